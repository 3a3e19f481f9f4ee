/*
 * Gathers the inputs for starting an instant VM. It holds a HypervisorWrapper for the target, the
 * proxy's NodeRegistrationInfo, the RecoveryPointInformationForCPM to start from, the VMInfoInCPM
 * with the new VM's settings, and the needInstallNFS flag.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.instantvm;

import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.recoverypoint.RecoveryPointInformationForCPM;
import java.io.Serializable;

public class StartInstantVMOperation implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Every field starts null, or false for the flag, and nothing here checks that the needed ones
	 * were set before the object is used.
	 */
	private HypervisorWrapper hypervisorWrapper;
	private NodeRegistrationInfo proxyInfo;
	private RecoveryPointInformationForCPM recoveryPointForCPM;
	private VMInfoInCPM vmInfo;
	private boolean needInstallNFS;

	public StartInstantVMOperation() {
	}

	public HypervisorWrapper getHypervisorWrapper() {
		return hypervisorWrapper;
	}

	public void setHypervisorWrapper(HypervisorWrapper hypervisorWrapper) {
		this.hypervisorWrapper = hypervisorWrapper;
	}

	public NodeRegistrationInfo getProxyInfo() {
		return proxyInfo;
	}

	public void setProxyInfo(NodeRegistrationInfo proxyInfo) {
		this.proxyInfo = proxyInfo;
	}

	public void setRecoveryPointForCPM(RecoveryPointInformationForCPM recoveryPointForCPM) {
		this.recoveryPointForCPM = recoveryPointForCPM;
	}

	public VMInfoInCPM getVmInfo() {
		return vmInfo;
	}

	public void setVmInfo(VMInfoInCPM vmInfo) {
		this.vmInfo = vmInfo;
	}

	public void setNeedInstallNFS(boolean needInstallNFS) {
		this.needInstallNFS = needInstallNFS;
	}

	public RecoveryPointInformationForCPM getRecoveryPointForCPM() {
		return recoveryPointForCPM;
	}
}
