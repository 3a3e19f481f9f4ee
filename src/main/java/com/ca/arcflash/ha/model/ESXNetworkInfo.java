/*
 * Serializable bean for one network: a display name, a reference ID and a flag, each held in a
 * field behind a plain getter and setter with no checks.
 */
package com.ca.arcflash.ha.model;

import java.io.Serializable;

public class ESXNetworkInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String virtualName;
	private String virtualReferenceID;
	/**
	 * Named in capitals, so the bean property is isVDS and setVDS; it is false until set.
	 */
	private boolean VDS;

	public String getVirtualName() {
		return virtualName;
	}

	public void setVirtualName(String virtualName) {
		this.virtualName = virtualName;
	}

	public String getVirtualReferenceID() {
		return virtualReferenceID;
	}

	public void setVirtualReferenceID(String virtualReferenceID) {
		this.virtualReferenceID = virtualReferenceID;
	}

	public boolean isVDS() {
		return VDS;
	}

	public void setVDS(boolean VDS) {
		this.VDS = VDS;
	}
}
