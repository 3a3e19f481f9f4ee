/*
 * GWT RPC contract for customer management: paged customer listing, add, modify, bulk delete,
 * paged listing and assignment of plans per customer, and listing Windows local user names. The
 * relative path ties the proxy from GWT.create to the servlet at service/mspservice under the
 * module base URL. Every method here needs a matching method in MSPServiceAsync.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.customer;

import com.ca.mimenex.edge.app.base.ui.client.exception.ClientException;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.PolicyInfo;
import com.ca.mimenex.edge.app.msp.webservice.contract.Customer;
import com.ca.mimenex.edge.app.msp.webservice.contract.CustomerDetail;
import com.ca.mimenex.edge.app.msp.webservice.contract.CustomerPagingConfig;
import com.ca.mimenex.edge.app.msp.webservice.contract.PlanPagingConfig;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;

import java.util.List;

@RemoteServiceRelativePath("service/mspservice")
public interface MSPService extends RemoteService {
	public PagingLoadResult<CustomerDetail> getCustomers(CustomerPagingConfig loadConfig) throws ClientException;

	/**
	 * MSPAddCustomerWindow reads a result of 0 as an already existing customer and any other value
	 * as the new customer's ID.
	 */
	public int addCustomer(Customer customer) throws ClientException;

	public int modifyCustomer(Customer customer) throws ClientException;

	public void deleteCustomers(List<Integer> customerIDList) throws ClientException;

	public PagingLoadResult<PolicyInfo> getAvailableMspPlans(int customerID, PlanPagingConfig pageConfig)
			throws ClientException;

	public void assignMspPlans(int customerID, List<Integer> planIDList) throws ClientException;

	public List<String> getWindowsLocalUsers() throws ClientException;
}
