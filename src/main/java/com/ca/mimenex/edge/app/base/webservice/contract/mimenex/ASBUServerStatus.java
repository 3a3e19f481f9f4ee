package com.ca.mimenex.edge.app.base.webservice.contract.mimenex;

/**
 * Health of a backup server as the destination view shows it.
 */
public enum ASBUServerStatus {
	/**
	 * The ordinals here are one above the ASBUServerStatusInfo values. For example, AVALIABLE is
	 * ordinal 1 but value 0 there.
	 */
	LOADING,
	AVALIABLE,
	WARNING,
	UNAVALIABLE
}
