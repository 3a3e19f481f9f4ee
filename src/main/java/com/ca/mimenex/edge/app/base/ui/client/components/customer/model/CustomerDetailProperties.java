/*
 * Declares GXT PropertyAccess getters over CustomerDetail; GWT generates the implementation,
 * matching each method name to a bean property, so id() keys store rows by their id and the other
 * getters read customer, description and plans.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.customer.model;

import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.PolicyInfo;
import com.ca.mimenex.edge.app.msp.webservice.contract.Customer;
import com.ca.mimenex.edge.app.msp.webservice.contract.CustomerDetail;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;

import java.util.List;

public interface CustomerDetailProperties extends PropertyAccess<CustomerDetail>
{
	ModelKeyProvider<CustomerDetail> id();
	
	ValueProvider<CustomerDetail, Customer> customer();
	
	ValueProvider<CustomerDetail, String> description();
	
	ValueProvider<CustomerDetail, List<PolicyInfo>> plans();
}
