/*
 * Holds one backup policy split into separate settings parts (general policy data, subscription,
 * backup, archive, scheduled export, preferences, a JobScriptCombo and VM backup settings) so the
 * whole set can be serialized as one object. Every field starts as null and is reached only
 * through a plain getter and setter. No setter checks or copies its argument, so the caller and
 * this object share the same references. Nothing here keeps the parts consistent with each other;
 * whoever fills the object decides which parts are set.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.servicecontracts.datacontracts;

import com.ca.arcflash.ha.model.JobScriptCombo;
import com.ca.arcflash.ui.client.model.ArchiveSettingsModel;
import com.ca.arcflash.ui.client.model.BackupSettingsModel;
import com.ca.arcflash.ui.client.model.PreferencesModel;
import com.ca.arcflash.ui.client.model.ScheduledExportSettingsModel;
import com.ca.arcflash.ui.client.model.SubscriptionModel;
import com.ca.arcflash.ui.client.model.VMBackupSettingModel;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.BackupPolicy;

import java.io.Serializable;

public class ParsedBackupPolicyForUI implements Serializable {

    /**
     * Serialized forms carry this value; changing it makes previously serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Kept as the contract BackupPolicy type, unlike the other fields, which use UI model classes.
     */
    private BackupPolicy generalInfo;

    private SubscriptionModel subscriptionSettingsModel;

    private BackupSettingsModel backupSettings;

    private ArchiveSettingsModel archiveSettingsModel;

    private ScheduledExportSettingsModel scheduledExportSettingsModel;

    private PreferencesModel preferencesSettings;

    private JobScriptCombo vcmSettings;
    
    private VMBackupSettingModel vmBackupConfiguration;

	/**
	 * Either accessor may be called before any value is set; the getter then returns null.
	 */
	public void setVmBackupConfiguration(VMBackupSettingModel vmBackupConfiguration) {
		this.vmBackupConfiguration = vmBackupConfiguration;
	}

	public VMBackupSettingModel getVmBackupConfiguration() {
		return vmBackupConfiguration;
	}

    public BackupPolicy getGeneralInfo() {
        return generalInfo;
    }

    public void setGeneralInfo(BackupPolicy generalInfo) {
        this.generalInfo = generalInfo;
    }

    public BackupSettingsModel getBackupSettings() {
        return backupSettings;
    }

    public void setBackupSettings(BackupSettingsModel backupSettings) {
        this.backupSettings = backupSettings;
    }

    public ArchiveSettingsModel getArchiveSettingsModel() {
        return archiveSettingsModel;
    }

    public void setArchiveSettingsModel(ArchiveSettingsModel archiveSettingsModel) {
        this.archiveSettingsModel = archiveSettingsModel;
    }

    public ScheduledExportSettingsModel getScheduledExportSettingsModel() {
        return scheduledExportSettingsModel;
    }

    public void setScheduledExportSettingsModel(ScheduledExportSettingsModel scheduledExportSettingsModel) {
        this.scheduledExportSettingsModel = scheduledExportSettingsModel;
    }

    public PreferencesModel getPreferencesSettings() {
        return preferencesSettings;
    }

    public void setPreferencesSettings(PreferencesModel preferencesSettings) {
        this.preferencesSettings = preferencesSettings;
    }

    public JobScriptCombo getVcmSettings() {
        return vcmSettings;
    }

    public void setVcmSettings(JobScriptCombo vcmSettings) {

        this.vcmSettings = vcmSettings;
    }

    public SubscriptionModel getSubscriptionSettingsModel() {

        return subscriptionSettingsModel;
    }

    public void setSubscriptionSettingsModel(SubscriptionModel subscriptionSettingsModel) {

        this.subscriptionSettingsModel = subscriptionSettingsModel;
    }
}
