/*
 * Lists the protection states a node can report, from protected with a job result to not
 * connectable or not managed.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.node;

public enum NodeProtectionStatus {
	ProtectedSuccessful,
	ProtectedWithWarning,
	ProtectedWithError,
	ProtectedWithNoJob,
	UnprotectedWithAnyPlan,
	UnprotectedWithCurrentPlan,
	NodeNoUpdate,
	CannotConnect,
	CanBeConnect,
	BackupServerNotManaged;
}
