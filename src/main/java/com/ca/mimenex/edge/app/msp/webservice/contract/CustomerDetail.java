/*
 * Serializable bean that pairs a Customer with its own number, description and list of PolicyInfo
 * plans, each read and written directly through one accessor.
 */
package com.ca.mimenex.edge.app.msp.webservice.contract;

import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.PolicyInfo;
import java.io.Serializable;
import java.util.List;

public class CustomerDetail implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Stored as passed, so the same Customer object may also be held elsewhere; it is null on a
	 * new CustomerDetail until setCustomer runs.
	 */
	private Customer customer;
	private String description;
	private int id;
	private List<PolicyInfo> plans;

	public CustomerDetail() {
	}

	public Customer getCustomer() {
		return customer;
	}

	public String getDescription() {
		return description;
	}

	public int getId() {
		return id;
	}

	public List<PolicyInfo> getPlans() {
		return plans;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setPlans(List<PolicyInfo> plans) {
		this.plans = plans;
	}
}
