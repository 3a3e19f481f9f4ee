/*
 * The plan-side twin of VSphereBackupConfiguration, adding the same virtual machine backup fields
 * to BackupConfiguration. Here the proxy is created eagerly, so getVSphereProxy returns an object
 * on a new instance. Neither class extends the other, so a field added to one must be added to the
 * other by hand.
 */
package com.ca.arcflash.webservice.data.vsphere;

import java.util.ArrayList;
import java.util.List;

public class VSphereBackupConfiguration4Plan extends com.ca.arcflash.webservice.data.backup.BackupConfiguration {
	private static final long serialVersionUID = 1L;

	/**
	 * The field has the same name as its type; in new VSphereProxy() the name still resolves to
	 * the type because a type is expected there, and the bean property is VSphereProxy.
	 */
	private VSphereProxy VSphereProxy = new VSphereProxy();
	/**
	 * An empty list to start; the getter returns it live, and the setter replaces it with the
	 * caller's reference.
	 */
	private List<String> vmwareTransports = new ArrayList<String>();
	private int vmwareQuiescenceMethod;
	private int hyperVConsistentSnapshotType;
	private boolean hyperVSnapshotSeparationIndividually;

	public VSphereProxy getVSphereProxy() {
		return VSphereProxy;
	}

	public void setVSphereProxy(VSphereProxy VSphereProxy) {
		this.VSphereProxy = VSphereProxy;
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
