/*
 * Three management states; Unknown comes first, so its ordinal is 0.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.node;

public enum NodeManagedStatus {
	Unknown,
	Managed,
	Unmanaged;
}
