/*
 * Holds an ESX server name and its data center name as BaseModelData string properties. The
 * ESXName key keeps its capital letters, and each getter returns null until it is set.
 */
package com.ca.arcflash.ui.client.model;

import com.extjs.gxt.ui.client.data.BaseModelData;

/**
 * An ESX server and its data center.
 */
public class ESXServerModel extends BaseModelData {

	private static final long serialVersionUID = 1L;

	public String getESXName() {
		return get("ESXName");
	}

	public void setESXName(String ESXName) {
		set("ESXName", ESXName);
	}

	public String getDcName() {
		return get("dcName");
	}

	public void setDcName(String dcName) {
		set("dcName", dcName);
	}
}
