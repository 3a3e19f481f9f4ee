/*
 * Subclass of RecoveryPoint that adds an encryption algorithm name. The name has only a getter, so
 * it stays null after the no-argument constructor.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.recoverypoint;

import com.ca.arcflash.webservice.data.restore.RecoveryPoint;

public class RecoveryPointForLinux extends RecoveryPoint {
	private static final long serialVersionUID = 1L;
	private String linuxencryptAlgoName;

	public RecoveryPointForLinux() {
	}

	public String getLinuxencryptAlgoName() {
		return linuxencryptAlgoName;
	}
}
