package com.ca.mimenex.edge.app.base.webservice.contract.policymanagement;

import java.io.Serializable;

/**
 * General record of a backup policy; ParsedBackupPolicyForUI carries its settings beside it.
 */
public class BackupPolicy implements Serializable {
	/**
	 * Declares no fields; only the serial version id is held.
	 */
	private static final long serialVersionUID = 1L;
}
