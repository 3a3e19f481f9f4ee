package com.ca.mimenex.edge.app.base.webservice.contract.license;

/**
 * The kind of machine a node is counted as for licensing.
 */
public enum LicenseMachineType {
	/**
	 * Undetected comes first and is ordinal 0. Inserting a constant shifts the ordinals of those
	 * after it.
	 */
	Undetected, VSHPERE_VM, HYPER_V_VM, Other
}
