/*
 * Enum whose only constant is Unknown, so no other status can be expressed.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.d2dstatus;

public enum D2DStatus {
	Unknown;
}
