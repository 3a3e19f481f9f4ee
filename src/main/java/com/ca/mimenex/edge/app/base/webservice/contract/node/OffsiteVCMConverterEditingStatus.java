/*
 * States of an offsite converter during editing and saving, including three separate
 * update-failure outcomes.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.node;

public enum OffsiteVCMConverterEditingStatus {
	NoChange,
	Modified,
	NeedInformation,
	InvalidPort,
	Updating,
	UpdatedOK,
	UpdatedFailed_LoginFailed,
	UpdatedFailed_Unreachable,
	UpdatedFailed_UnsatisfiedVersion,
	Cancelled;
}
