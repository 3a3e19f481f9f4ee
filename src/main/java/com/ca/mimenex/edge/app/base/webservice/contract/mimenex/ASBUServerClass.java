package com.ca.mimenex.edge.app.base.webservice.contract.mimenex;

/**
 * Class of a backup server within its domain.
 */
public enum ASBUServerClass {
	/**
	 * Primary comes first and is ordinal 0.
	 */
	Primary,
	Member,
	Secondary,
	DataMover
}
