/*
 * Mutable wrapper for a site record number; equality and hash use that number alone.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.gateway;

import java.io.Serializable;

public class SiteId implements Serializable {
	private static final long serialVersionUID = 1L;

	private int recordId;

	public SiteId() {
	}

	public SiteId(int recordId) {
		this.recordId = recordId;
	}

	/**
	 * new SiteId(3) equals new SiteId(3) but not new GatewayId(3), as instanceof requires a
	 * SiteId.
	 */
	@Override
	public boolean equals(Object obj) {
		return obj instanceof SiteId && ((SiteId) obj).recordId == recordId;
	}

	@Override
	public int hashCode() {
		return recordId;
	}

	public int getRecordId() {
		return recordId;
	}

	public void setRecordId(int recordId) {
		this.recordId = recordId;
	}
}
