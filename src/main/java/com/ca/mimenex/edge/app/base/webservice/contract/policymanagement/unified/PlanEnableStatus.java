package com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified;

/**
 * Whether a plan is enabled or paused; the value is the number stored with the plan's nodes.
 */
public enum PlanEnableStatus {
	/**
	 * These match ordinal today, but the stored number goes through getValue.
	 */
	Disable(0),
	Enable(1);

	private int value;

	private PlanEnableStatus(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
