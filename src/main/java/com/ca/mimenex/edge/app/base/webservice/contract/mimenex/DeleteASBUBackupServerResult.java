/*
 * Serializable result of removing one backup server, carrying one of three return codes.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.mimenex;

import java.io.Serializable;

/**
 * Result of removing one backup server of a domain.
 */
public class DeleteASBUBackupServerResult implements Serializable {
	private static final long serialVersionUID = 1L;

	public enum DeleteASBUBackupServerReturnCode {
		Successful,
		Proctected,
		Failed
	}

	/**
	 * Null until set, which makes a fourth case besides the three codes.
	 */
	private DeleteASBUBackupServerReturnCode returnCode;

	public DeleteASBUBackupServerReturnCode getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(DeleteASBUBackupServerReturnCode returnCode) {
		this.returnCode = returnCode;
	}
}
