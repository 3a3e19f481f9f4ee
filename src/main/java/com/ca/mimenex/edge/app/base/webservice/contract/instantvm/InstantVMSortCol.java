/*
 * Names the columns an instant VM list can be sorted by.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.instantvm;

public enum InstantVMSortCol {
	name,
	recoveryPoint,
	vmLocation,
	recoveryServer,
	description;
}
