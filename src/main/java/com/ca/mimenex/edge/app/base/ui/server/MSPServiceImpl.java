/*
 * Serves the client's requests for a managed service provider's customers by forwarding each to
 * the back end's IMSPService. These cover listing, adding, changing and deleting customers,
 * listing and assigning plans, and listing local Windows users. The service is fetched again from
 * the service client on every call. Paged answers become GXT PagingLoadResult beans, with a null
 * data list replaced by an empty one. Every method catches any exception and throws what
 * toClientException returns.
 */
package com.ca.mimenex.edge.app.base.ui.server;

import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceErrorCode;
import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.mimenex.edge.app.base.ui.client.components.customer.MSPService;
import com.ca.mimenex.edge.app.base.ui.client.exception.ClientException;
import com.ca.mimenex.edge.app.base.webservice.IMSPService;
import com.ca.mimenex.edge.app.base.webservice.contract.common.PagingResult;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.PolicyInfo;
import com.ca.mimenex.edge.app.msp.webservice.contract.Customer;
import com.ca.mimenex.edge.app.msp.webservice.contract.CustomerDetail;
import com.ca.mimenex.edge.app.msp.webservice.contract.CustomerPagingConfig;
import com.ca.mimenex.edge.app.msp.webservice.contract.PlanPagingConfig;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;
import com.sencha.gxt.data.shared.loader.PagingLoadResultBean;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * The GWT RPC service of a managed service provider's customers and the plans assigned to them.
 */
public class MSPServiceImpl extends BaseServiceImpl implements MSPService {

	private static final long serialVersionUID = 4413170412730583208L;
	private static final Logger logger = Logger.getLogger(MSPServiceImpl.class);

	private IMSPService getMspService() throws EdgeServiceFault {
		return (IMSPService) getServiceClient().getService();
	}

	/**
	 * Generic so that customer pages and plan pages share one conversion. Start index and total
	 * count are copied unchanged.
	 */
	private static <T> PagingLoadResult<T> toLoadResult(PagingResult<T> result) {
		List<T> data = result.getData() == null ? new ArrayList<T>() : result.getData();
		return new PagingLoadResultBean<T>(data, result.getTotalCount(), result.getStartIndex());
	}

	/**
	 * Returns the exception rather than throwing it, so each caller writes throw and the compiler
	 * sees the method end there. An EdgeServiceFault keeps its back-end meaning through
	 * proccessServiceException. Anything else, including a runtime exception, becomes the general
	 * service error. The method name passed in only labels the log entry.
	 */
	private ClientException toClientException(String method, Exception e) {
		logger.error(method, e);
		if (e instanceof EdgeServiceFault) {
			return proccessServiceException((EdgeServiceFault) e);
		}
		return generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
	}

	@Override
	public PagingLoadResult<CustomerDetail> getCustomers(CustomerPagingConfig loadConfig) throws ClientException {
		try {
			return toLoadResult(getMspService().getCustomers(loadConfig));
		} catch (Exception e) {
			throw toClientException("getCustomers", e);
		}
	}

	@Override
	public int addCustomer(Customer customer) throws ClientException {
		try {
			// The int is whatever the back end returns for the added customer, passed on
			// unchanged; modifyCustomer below does the same.
			return getMspService().addCustomer(customer);
		} catch (Exception e) {
			throw toClientException("addCustomer", e);
		}
	}

	@Override
	public int modifyCustomer(Customer customer) throws ClientException {
		try {
			return getMspService().modifyCustomer(customer);
		} catch (Exception e) {
			throw toClientException("modifyCustomer", e);
		}
	}

	@Override
	public void deleteCustomers(List<Integer> customerIDList) throws ClientException {
		try {
			// The whole id list goes to the back end in one call.
			getMspService().deleteCustomers(customerIDList);
		} catch (Exception e) {
			throw toClientException("deleteCustomers", e);
		}
	}

	@Override
	public PagingLoadResult<PolicyInfo> getAvailableMspPlans(int customerID, PlanPagingConfig pageConfig) throws ClientException {
		try {
			// Lists the plans available to this customer; pageConfig selects the page.
			return toLoadResult(getMspService().getAvailableMspPlans(customerID, pageConfig));
		} catch (Exception e) {
			throw toClientException("getAvailableMspPlans", e);
		}
	}

	@Override
	public void assignMspPlans(int customerID, List<Integer> planIDList) throws ClientException {
		try {
			// Assigns all listed plans to the customer in one back-end call.
			getMspService().assignMspPlans(customerID, planIDList);
		} catch (Exception e) {
			throw toClientException("assignMspPlans", e);
		}
	}

	@Override
	public List<String> getWindowsLocalUsers() throws ClientException {
		try {
			return getMspService().getWindowsLocalUsers();
		} catch (Exception e) {
			throw toClientException("getWindowsLocalUsers", e);
		}
	}
}
