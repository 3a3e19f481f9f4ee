/*
 * Asynchronous twin of MSPService, and the type that GWT.create returns for client calls; each
 * method takes the same arguments plus an AsyncCallback, and the result arrives there instead of
 * being returned.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.customer;

import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.PolicyInfo;
import com.ca.mimenex.edge.app.msp.webservice.contract.Customer;
import com.ca.mimenex.edge.app.msp.webservice.contract.CustomerDetail;
import com.ca.mimenex.edge.app.msp.webservice.contract.CustomerPagingConfig;
import com.ca.mimenex.edge.app.msp.webservice.contract.PlanPagingConfig;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;

import java.util.List;

public interface MSPServiceAsync {
	public void getCustomers(CustomerPagingConfig loadConfig, AsyncCallback<PagingLoadResult<CustomerDetail>> callback);

	/**
	 * The int results of addCustomer and modifyCustomer arrive boxed as Integer, and the void
	 * methods use AsyncCallback<Void>.
	 */
	public void addCustomer(Customer customer, AsyncCallback<Integer> callback);

	public void modifyCustomer(Customer customer, AsyncCallback<Integer> callback);

	public void deleteCustomers(List<Integer> customerIDList, AsyncCallback<Void> callback);

	public void getAvailableMspPlans(int customerID, PlanPagingConfig pageConfig,
			AsyncCallback<PagingLoadResult<PolicyInfo>> callback);

	public void assignMspPlans(int customerID, List<Integer> planIDList, AsyncCallback<Void> callback);

	public void getWindowsLocalUsers(AsyncCallback<List<String>> callback);
}
