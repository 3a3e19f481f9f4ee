package com.ca.mimenex.edge.app.base.webservice.contract.instantvm;

import java.io.Serializable;

public class VMWareInfoForIVM implements Serializable {
	private static final long serialVersionUID = 1L;
	private boolean cluster;
	private Object esxHost;
	private String resourcePool;

	public VMWareInfoForIVM() {
	}

	public void setCluster(boolean cluster) {
		this.cluster = cluster;
	}

	public Object getEsxHost() {
		return esxHost;
	}

	public String getResourcePool() {
		return resourcePool;
	}
}
