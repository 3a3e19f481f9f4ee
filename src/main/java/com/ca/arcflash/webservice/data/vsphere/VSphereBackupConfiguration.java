/*
 * Extends BackupConfiguration with settings for backing up virtual machines: a proxy, an ordered
 * list of transport names, a quiescence method code, a snapshot type code and a flag for taking
 * snapshots separately. Here the proxy starts null, unlike in VSphereBackupConfiguration4Plan,
 * where it starts as a new object.
 */
package com.ca.arcflash.webservice.data.vsphere;

import java.util.ArrayList;
import java.util.List;

public class VSphereBackupConfiguration extends com.ca.arcflash.webservice.data.backup.BackupConfiguration {
	private static final long serialVersionUID = 1L;

	private VSphereProxy vSphereProxy;
	/**
	 * Starts as an empty list, so callers can add to the result of getVmwareTransports directly;
	 * the getter returns the live list and the setter keeps the caller's reference.
	 */
	private List<String> vmwareTransports = new ArrayList<String>();
	private int vmwareQuiescenceMethod;
	private int hyperVConsistentSnapshotType;
	private boolean hyperVSnapshotSeparationIndividually;

	/**
	 * The lower-case v in getvSphereProxy makes the bean property vSphereProxy, while the plan
	 * variant's getVSphereProxy gives VSphereProxy, so name-based copying between the two classes
	 * will not pair these properties.
	 */
	public VSphereProxy getvSphereProxy() {
		return vSphereProxy;
	}

	public void setvSphereProxy(VSphereProxy vSphereProxy) {
		this.vSphereProxy = vSphereProxy;
	}

	public List<String> getVmwareTransports() {
		return vmwareTransports;
	}

	public void setVmwareTransports(List<String> vmwareTransports) {
		this.vmwareTransports = vmwareTransports;
	}

	public int getVmwareQuiescenceMethod() {
		return vmwareQuiescenceMethod;
	}

	public void setVmwareQuiescenceMethod(int vmwareQuiescenceMethod) {
		this.vmwareQuiescenceMethod = vmwareQuiescenceMethod;
	}

	public int getHyperVConsistentSnapshotType() {
		return hyperVConsistentSnapshotType;
	}

	public void setHyperVConsistentSnapshotType(int hyperVConsistentSnapshotType) {
		this.hyperVConsistentSnapshotType = hyperVConsistentSnapshotType;
	}

	public boolean isHyperVSnapshotSeparationIndividually() {
		return hyperVSnapshotSeparationIndividually;
	}

	public void setHyperVSnapshotSeparationIndividually(boolean hyperVSnapshotSeparationIndividually) {
		this.hyperVSnapshotSeparationIndividually = hyperVSnapshotSeparationIndividually;
	}
}
