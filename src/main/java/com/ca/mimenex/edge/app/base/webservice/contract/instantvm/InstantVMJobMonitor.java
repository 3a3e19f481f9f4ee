/*
 * Extends FlashJobMonitor with fields for an instant VM job: the hypervisor, the proxy, the VM
 * name and path, the RecoveryPoint used and the job's UUID. This class declares only getters for
 * these fields, and they read null until filled in.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.instantvm;

import com.ca.arcflash.webservice.data.FlashJobMonitor;
import com.ca.arcflash.webservice.data.restore.RecoveryPoint;

public class InstantVMJobMonitor extends FlashJobMonitor {
	private static final long serialVersionUID = 1L;
	private String hypervisor;
	private String ivmJobUUID;
	private String proxy;
	private RecoveryPoint recoveryPoint;
	private String vmName;
	private String vmPath;

	public InstantVMJobMonitor() {
	}

	public String getHypervisor() {
		return hypervisor;
	}

	public String getIvmJobUUID() {
		return ivmJobUUID;
	}

	public String getProxy() {
		return proxy;
	}

	public RecoveryPoint getRecoveryPoint() {
		return recoveryPoint;
	}

	public String getVmName() {
		return vmName;
	}

	public String getVmPath() {
		return vmPath;
	}
}
