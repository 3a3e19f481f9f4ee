/*
 * Mutable wrapper for a gateway record number, compared, hashed and printed by that number alone.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.gateway;

import java.io.Serializable;

public class GatewayId implements Serializable {
	private static final long serialVersionUID = 1L;

	private int recordId;

	/** The id of no gateway. */
	public static final GatewayId INVALID_GATEWAY_ID = new GatewayId(0);

	public GatewayId() {
	}

	public GatewayId(int recordId) {
		this.recordId = recordId;
	}

	/**
	 * Only positive numbers are valid; INVALID_GATEWAY_ID and a no-argument instance both hold 0.
	 */
	public boolean isValid() {
		return recordId > 0;
	}

	@Override
	public boolean equals(Object obj) {
		// instanceof is false for null, so equals(null) returns false.
		return obj instanceof GatewayId && ((GatewayId) obj).recordId == recordId;
	}

	@Override
	public int hashCode() {
		return recordId;
	}

	@Override
	public String toString() {
		return String.valueOf(recordId);
	}

	public int getRecordId() {
		return recordId;
	}

	public void setRecordId(int recordId) {
		this.recordId = recordId;
	}
}
