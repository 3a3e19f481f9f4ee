/*
 * Names a role a D2D agent can take; WindowsProxy is the only role defined.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.common;

public enum D2DRole {
	WindowsProxy
}
