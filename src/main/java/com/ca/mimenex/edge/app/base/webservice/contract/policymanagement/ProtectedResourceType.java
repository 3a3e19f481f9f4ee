package com.ca.mimenex.edge.app.base.webservice.contract.policymanagement;

/**
 * Kind of resource a plan protects: a node, or a group of virtual machines of a hypervisor host.
 */
public enum ProtectedResourceType {
	/**
	 * Enums serialize by constant name, so renaming one breaks reading older identifiers.
	 */
	node,
	group_esx
}
