/*
 * Serializable gateway description, holding an id, a name, a uuid and a local flag, with a static
 * copy helper.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.gateway;

import java.io.Serializable;

public class GatewayEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private GatewayId id;
	private String name;
	private String uuid;
	private boolean local;

	/**
	 * A copy of the entity, or null for null; the id is shared.
	 */
	public static GatewayEntity clone(GatewayEntity source) {
		if (source == null) {
			return null;
		}
		GatewayEntity copy = new GatewayEntity();
		// The GatewayId is mutable, so setRecordId on either copy's id changes both.
		copy.id = source.id;
		copy.name = source.name;
		copy.uuid = source.uuid;
		// Fields are copied one by one; a new field must be added here, or copies will drop it.
		copy.local = source.local;
		return copy;
	}

	public GatewayId getId() {
		return id;
	}

	public void setId(GatewayId id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public boolean isLocal() {
		return local;
	}

	public void setLocal(boolean local) {
		this.local = local;
	}
}
