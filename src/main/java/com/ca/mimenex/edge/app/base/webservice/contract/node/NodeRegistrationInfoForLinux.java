package com.ca.mimenex.edge.app.base.webservice.contract.node;

public class NodeRegistrationInfoForLinux extends NodeRegistrationInfo {
	private static final long serialVersionUID = 1L;
	private boolean existLinuxBackupServer;
	private int linuxBackupServerIdUsedForValidation;

	public NodeRegistrationInfoForLinux() {
	}

	public boolean isExistLinuxBackupServer() {
		return existLinuxBackupServer;
	}

	public void setLinuxBackupServerIdUsedForValidation(int linuxBackupServerIdUsedForValidation) {
		this.linuxBackupServerIdUsedForValidation = linuxBackupServerIdUsedForValidation;
	}
}
