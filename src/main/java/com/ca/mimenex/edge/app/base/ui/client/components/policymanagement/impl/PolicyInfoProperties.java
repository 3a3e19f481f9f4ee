package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl;

import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.PolicyInfo;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;

/**
 * Property access of the plan list: plans are keyed by their id, and the count columns read the
 * plan's node and job counts.
 */
public interface PolicyInfoProperties extends PropertyAccess<PolicyInfo> {

	/**
	 * The grid store keys each row by the plan id, so two plans with the same id count as one row.
	 */
	ModelKeyProvider<PolicyInfo> policyId();

	ValueProvider<PolicyInfo, Integer> protectedNodeCount();

	/**
	 * The count columns read boxed values, so a plan without a count gives null, not 0.
	 */
	ValueProvider<PolicyInfo, Integer> sucNodeCount();

	ValueProvider<PolicyInfo, Integer> warningNodeCount();

	ValueProvider<PolicyInfo, Integer> errNodeCount();

	ValueProvider<PolicyInfo, Integer> activeJobCount();
}
