/*
 * Names the node-list columns a sort can be requested on, one constant per column.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.node;

public enum NodeSortCol {
	hostname,
	nodeDescription,
	vmname,
	os,
	policy,
	lastBackupResult,
	lastBackupTime,
	jobs,
	d2dStatus,
	converter,
	vcenter,
	verifyStatus,
	siteName;
}
