package com.ca.mimenex.edge.app.base.webservice.contract.policymanagement;

/**
 * Kind of place a plan backs up to.
 */
public enum PlanDestinationType {
	/**
	 * Inserting a constant before SharedFolder shifts its ordinal.
	 */
	RPS,
	SharedFolder
}
