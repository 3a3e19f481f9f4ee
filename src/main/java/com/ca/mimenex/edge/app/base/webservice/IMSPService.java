/*
 * Declares the customer and plan operations that IEdgeService inherits: paging, adding, changing
 * and deleting customers, paging a customer's available plans, and assigning plans by id. It also
 * returns a list of local Windows user names.
 */
package com.ca.mimenex.edge.app.base.webservice;

import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.mimenex.edge.app.base.webservice.contract.common.PagingResult;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.PolicyInfo;
import com.ca.mimenex.edge.app.msp.webservice.contract.Customer;
import com.ca.mimenex.edge.app.msp.webservice.contract.CustomerDetail;
import com.ca.mimenex.edge.app.msp.webservice.contract.CustomerPagingConfig;
import com.ca.mimenex.edge.app.msp.webservice.contract.PlanPagingConfig;

import java.util.List;

/**
 * Back-end web service methods for the customers of a managed service provider and their plans.
 */
public interface IMSPService {

	PagingResult<CustomerDetail> getCustomers(CustomerPagingConfig loadConfig) throws EdgeServiceFault;

	/**
	 * addCustomer and modifyCustomer both take a whole Customer and return an int.
	 */
	int addCustomer(Customer customer) throws EdgeServiceFault;

	int modifyCustomer(Customer customer) throws EdgeServiceFault;

	void deleteCustomers(List<Integer> customerIDList) throws EdgeServiceFault;

	PagingResult<PolicyInfo> getAvailableMspPlans(int customerID, PlanPagingConfig pageConfig) throws EdgeServiceFault;

	/**
	 * Takes the customer id and the ids of the plans to assign as a list of Integer.
	 */
	void assignMspPlans(int customerID, List<Integer> planIDList) throws EdgeServiceFault;

	List<String> getWindowsLocalUsers() throws EdgeServiceFault;
}
