/*
 * Chooses whether a Hyper-V target is protected standalone or as a cluster.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.node;

public enum HypervProtectionType {
	STANDALONE,
	CLUSTER;
}
