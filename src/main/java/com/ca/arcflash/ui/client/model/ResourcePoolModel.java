/*
 * Holds a pool name and a poolMoref string as GXT model properties; both getters return null until
 * their setters run.
 */
package com.ca.arcflash.ui.client.model;

import com.extjs.gxt.ui.client.data.BaseModelData;

/**
 * A resource pool of an ESX server.
 */
public class ResourcePoolModel extends BaseModelData {

	private static final long serialVersionUID = 1L;

	public String getPoolName() {
		return get("poolName");
	}

	public void setPoolName(String poolName) {
		set("poolName", poolName);
	}

	public String getPoolMoref() {
		return get("poolMoref");
	}

	public void setPoolMoref(String poolMoref) {
		set("poolMoref", poolMoref);
	}
}
