/*
 * Names the states an instant VM can report. Unknown is first, at ordinal 0.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.instantvm;

public enum InstantVmStatus {
	Unknown,
	Prepare,
	PowerON,
	PowerOff,
	Suspended,
	NotExist,
	Abnormal,
	ConnectionError,
	Error,
	PendingUI;
}
