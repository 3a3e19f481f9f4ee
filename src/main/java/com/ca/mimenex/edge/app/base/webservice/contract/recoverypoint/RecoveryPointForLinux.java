package com.ca.mimenex.edge.app.base.webservice.contract.recoverypoint;

import java.io.Serializable;

public class RecoveryPointForLinux implements Serializable {
	private static final long serialVersionUID = 1L;
	private String linuxencryptAlgoName;

	public RecoveryPointForLinux() {
	}

	public String getLinuxencryptAlgoName() {
		return linuxencryptAlgoName;
	}
}
