package com.ca.mimenex.edge.app.base.webservice.contract.log;

/**
 * Severity of an activity log entry, and the severity choices of the log filter (in the order the
 * filter box lists them).
 */
public enum Severity {
	/**
	 * All is ordinal 0. Reordering the constants changes the filter box order.
	 */
	All, Information, Warning, Error, ErrorAndWarning
}
