package com.ca.mimenex.edge.app.base.webservice.contract.policymanagement;

/**
 * Task type codes of a conversion (virtual standby) task: 2 local, 4 remote, 8 remote for a
 * replication scenario.
 */
public class PolicyTypes {
	public static final int VCM = 2;
	public static final int REMOTE_VCM = 4;
	public static final int REMOTE_VCM_FOR_RHA = 8;

	private PolicyTypes() {
	}

	/**
	 * True for the two remote codes, 4 and 8; the local code 2 and any other value give false.
	 */
	public static boolean isRemoteVCMPolicy(int policyType) {
		return policyType == REMOTE_VCM || policyType == REMOTE_VCM_FOR_RHA;
	}
}
