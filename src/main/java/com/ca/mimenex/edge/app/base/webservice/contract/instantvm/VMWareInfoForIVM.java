/*
 * Records where an instant VM is placed: the datacenter, host, cluster and resource pool, each
 * stored as a name plus a separate ref ID string. A flag says whether the target is a cluster.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.instantvm;

import java.io.Serializable;

public class VMWareInfoForIVM implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * cluster reads false by default, and nothing here keeps clusterName and clusterRefID
	 * consistent with that flag.
	 */
	private boolean cluster;
	private String clusterName;
	/**
	 * Each ref ID sits beside its name, and setting one never changes the other, so callers must
	 * update both together.
	 */
	private String clusterRefID;
	private String datacenter;
	private String datacenterRefID;
	private String esxHost;
	private String esxHostRefID;
	private String resourcePool;
	private String resourcePoolRefID;

	public VMWareInfoForIVM() {
	}

	public boolean isCluster() {
		return cluster;
	}

	public void setCluster(boolean cluster) {
		this.cluster = cluster;
	}

	public String getClusterName() {
		return clusterName;
	}

	public void setClusterName(String clusterName) {
		this.clusterName = clusterName;
	}

	public void setClusterRefID(String clusterRefID) {
		this.clusterRefID = clusterRefID;
	}

	public String getDatacenter() {
		return datacenter;
	}

	public void setDatacenter(String datacenter) {
		this.datacenter = datacenter;
	}

	public String getDatacenterRefID() {
		return datacenterRefID;
	}

	public void setDatacenterRefID(String datacenterRefID) {
		this.datacenterRefID = datacenterRefID;
	}

	public String getEsxHost() {
		return esxHost;
	}

	public void setEsxHost(String esxHost) {
		this.esxHost = esxHost;
	}

	public void setEsxHostRefID(String esxHostRefID) {
		this.esxHostRefID = esxHostRefID;
	}

	public String getResourcePool() {
		return resourcePool;
	}

	public void setResourcePool(String resourcePool) {
		this.resourcePool = resourcePool;
	}

	public void setResourcePoolRefID(String resourcePoolRefID) {
		this.resourcePoolRefID = resourcePoolRefID;
	}
}
