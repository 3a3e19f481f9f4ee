package com.ca.arcflash.ui.client.restore;

import com.ca.arcflash.ui.client.model.BackupSettingsModel;

/**
 * What a restore is working on; the path panels put the credentials that reached the backup
 * destination into its backup model. Null until a restore sets it.
 */
public class RestoreContext {

	/**
	 * Static, so one backup model is shared across this client; each set replaces the previous
	 * one.
	 */
	private static BackupSettingsModel backupModel;

	public static BackupSettingsModel getBackupModel() {
		return backupModel;
	}

	public static void setBackupModel(BackupSettingsModel model) {
		backupModel = model;
	}
}
