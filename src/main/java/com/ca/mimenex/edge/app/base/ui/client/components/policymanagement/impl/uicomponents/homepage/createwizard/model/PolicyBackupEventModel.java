/*
 * Groups the settings of a backup task: the protected resource list, the backup configuration, RPS
 * email alert settings and preferences, each built as a default object when the event is created.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model;

import com.ca.arcflash.rps.webservice.data.policy.RpsEmailAlertSettings;
import com.ca.arcflash.webservice.data.PM.PreferencesConfiguration;
import com.ca.arcflash.webservice.data.backup.BackupConfiguration;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.MyModelData;

public class PolicyBackupEventModel extends MyModelData{
	
	/**
	 * Public and without setters, so callers reach these two through the field or the getters
	 * below and edit them in place.
	 */
	public PolicyBackupSourceModel policyBackupSourceModel = new PolicyBackupSourceModel();
	public BackupConfiguration backupSettingsModel = new BackupConfiguration();
	private RpsEmailAlertSettings rpsEmailAlertSettings=new RpsEmailAlertSettings();
	private PreferencesConfiguration preferenceConfiguration = new PreferencesConfiguration();

	public PolicyBackupEventModel()
	{
		// Runs only on the preference object built here; a PreferencesConfiguration passed later
		// to setPreferenceConfiguration keeps whatever schedule type it already has.
		preferenceConfiguration.getupdateSettings().setScheduleType(false);
	}
	public PolicyBackupSourceModel getPolicyBackupSource()
	{
		return policyBackupSourceModel;
	}
	
	public BackupConfiguration getBackupSettingsModel() {
		return backupSettingsModel;
	}
	
	public PreferencesConfiguration getPreferenceConfiguration() {
		return preferenceConfiguration;
	}

	public void setPreferenceConfiguration(
			PreferencesConfiguration preferenceConfiguration) {
		this.preferenceConfiguration = preferenceConfiguration;
	}
	public RpsEmailAlertSettings getRpsEmailAlertSettings() {
        return rpsEmailAlertSettings;
    }
    
    public void setRpsEmailAlertSettings(RpsEmailAlertSettings value) {
        this.rpsEmailAlertSettings = value;
    }
}
