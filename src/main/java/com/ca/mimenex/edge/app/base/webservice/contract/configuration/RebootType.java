package com.ca.mimenex.edge.app.base.webservice.contract.configuration;

/**
 * When a node reboots after the agent is installed; the ordinal is stored as the installation type.
 */
public enum RebootType {
	/**
	 * The ordinal is stored, so add new constants only at the end.
	 */
	RebootAtOnce, RebootSchedule
}
