/*
 * Pairs a converter id with the editing status reported for it after a save; converterId is 0 and
 * status is null until filled in.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.node;

import java.io.Serializable;

public class OffsiteVCMConverterSavingStatus implements Serializable {
	private static final long serialVersionUID = 1L;
	private int converterId;
	private OffsiteVCMConverterEditingStatus status;

	public OffsiteVCMConverterSavingStatus() {
	}

	public int getConverterId() {
		return converterId;
	}

	public OffsiteVCMConverterEditingStatus getStatus() {
		return status;
	}
}
