/*
 * Adds to the registration result a flag saying whether a Linux backup server exists, false by
 * default.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.node;

public class RegistrationNodeResultForLinux extends RegistrationNodeResult {
	private static final long serialVersionUID = 1L;
	private boolean existLinuxBackupServer;

	public RegistrationNodeResultForLinux() {
	}

	public boolean isExistLinuxBackupServer() {
		return existLinuxBackupServer;
	}
}
