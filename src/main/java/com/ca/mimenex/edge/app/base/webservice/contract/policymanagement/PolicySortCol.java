package com.ca.mimenex.edge.app.base.webservice.contract.policymanagement;

/**
 * Columns the plan list can be sorted by.
 */
public enum PolicySortCol {
	/**
	 * The only sort column. orderCol in PlolicyPagingConfig is null until set to it.
	 */
	planName
}
