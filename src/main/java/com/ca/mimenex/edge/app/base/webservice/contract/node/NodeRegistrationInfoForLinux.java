/*
 * Extends the common node registration payload with three Linux fields: a flag for whether a Linux
 * backup server already exists, the id of a backup server used in validation, and the node's UUID.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.node;

public class NodeRegistrationInfoForLinux extends NodeRegistrationInfo {
	private static final long serialVersionUID = 1L;
	private boolean existLinuxBackupServer;
	/**
	 * An int, so it reads 0 until its setter is called.
	 */
	private int linuxBackupServerIdUsedForValidation;
	private String nodeUUID;

	public NodeRegistrationInfoForLinux() {
	}

	public boolean isExistLinuxBackupServer() {
		return existLinuxBackupServer;
	}

	public void setExistLinuxBackupServer(boolean existLinuxBackupServer) {
		this.existLinuxBackupServer = existLinuxBackupServer;
	}

	public void setLinuxBackupServerIdUsedForValidation(int linuxBackupServerIdUsedForValidation) {
		this.linuxBackupServerIdUsedForValidation = linuxBackupServerIdUsedForValidation;
	}

	public void setNodeUUID(String nodeUUID) {
		this.nodeUUID = nodeUUID;
	}
}
