package com.ca.mimenex.edge.app.base.webservice.contract.apm;

import com.ca.mimenex.edge.app.base.webservice.contract.common.EdgeApplicationType;

/**
 * Which console application an update applies to; common updates apply to all.
 */
public enum EdgePatchType {
	/**
	 * Enum constants are serialized by name, so renaming one breaks peers that still send the old
	 * name.
	 */
	PATCH_COMMON, PATCH_CM, PATCH_VCM, PATCH_VSPHERE, PATCH_REPORT;

	/**
	 * The patch type of the given application; PATCH_COMMON for null.
	 */
	public static EdgePatchType fromEdgeAppType(EdgeApplicationType appType) {
		if (appType == null) {
			return PATCH_COMMON;
		}
		switch (appType) {
		case CentralManagement:
			return PATCH_CM;
		case VirtualConversionManager:
			return PATCH_VCM;
		case vShpereManager:
			return PATCH_VSPHERE;
		case Report:
			return PATCH_REPORT;
		// Any application type not listed above maps to PATCH_COMMON.
		default:
			return PATCH_COMMON;
		}
	}
}
