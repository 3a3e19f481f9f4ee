/*
 * Carries the outcome of validating a storage appliance as a single Reason, either SUCCESS or one
 * of three failure causes. The reason is null until setReason runs.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.storageappliance;

import java.io.Serializable;

public class StorageApplianceValidationResponse implements Serializable {
	private static final long serialVersionUID = 1L;
	private Reason reason;

	public StorageApplianceValidationResponse() {
	}

	public Reason getReason() {
		return reason;
	}

	public void setReason(Reason reason) {
		this.reason = reason;
	}

	public enum Reason {
		SUCCESS,
		AUTHENTICTION,
		ACCOUNT_NAME_ALREADY_EXIST,
		BUCKET_NAME_ALREADY_EXIST;
	}
}
