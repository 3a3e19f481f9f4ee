/*
 * Bundles a BackupEmail and an AutoUpdateSettings into one Serializable preferences object. Both
 * are created with the instance, so a new object returns no null from its getters until a setter
 * stores null.
 */
package com.ca.arcflash.webservice.data.PM;

import java.io.Serializable;

public class PreferencesConfiguration implements Serializable {
	private static final long serialVersionUID = 1L;

	private com.ca.arcflash.webservice.data.backup.BackupEmail emailAlerts = new com.ca.arcflash.webservice.data.backup.BackupEmail();
	private AutoUpdateSettings updateSettings = new AutoUpdateSettings();

	public com.ca.arcflash.webservice.data.backup.BackupEmail getEmailAlerts() {
		return emailAlerts;
	}

	public void setEmailAlerts(com.ca.arcflash.webservice.data.backup.BackupEmail emailAlerts) {
		this.emailAlerts = emailAlerts;
	}

	public AutoUpdateSettings getupdateSettings() {
		return updateSettings;
	}

	public void setupdateSettings(AutoUpdateSettings updateSettings) {
		this.updateSettings = updateSettings;
	}
}
