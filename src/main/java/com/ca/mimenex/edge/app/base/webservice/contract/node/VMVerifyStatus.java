/*
 * Aggregates a VM verification: an overall int status plus a list of VMStatusDetail entries.
 * CheckType names each check, and CheckStatus gives the status codes.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.node;

import java.io.Serializable;
import java.util.List;

public class VMVerifyStatus implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<VMStatusDetail> details;
	private int status;

	public VMVerifyStatus() {
	}

	public List<VMStatusDetail> getDetails() {
		return details;
	}

	public int getStatus() {
		return status;
	}

	public enum CheckType {
		CBT,
		APPLICATIONS,
		VMTOOLS,
		DISK_INFO,
		POWER_STATUS,
		CREDENTIAL,
		ESXSERVER,
		HYPERV_CREDENTIAL,
		INTEGRATION_SERVICE,
		HYPERV_SERVER,
		HYPERV_DATACONSISTENCY,
		HWSNAPSHOT_SUPPORT;
	}

	public enum CheckStatus {
		/**
		 * Each value equals the constant's ordinal today, but value() stays fixed if the constants
		 * are reordered, so code converting ints should use value() rather than ordinal().
		 */
		OK(0),
		WARNING(1),
		ERROR(2),
		CHECKING(3),
		WAITING(4),
		INVALID(5);

		private int value;

		private CheckStatus(int value) {
			this.value = value;
		}

		public int value() {
			return value;
		}
	}
}
