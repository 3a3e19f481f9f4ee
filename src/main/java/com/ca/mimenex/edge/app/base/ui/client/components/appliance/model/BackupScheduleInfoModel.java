/*
 * Holds one plan's backup schedule. Times, first-full-backup day and the replicate flag are map
 * entries with built-in defaults. The replication destination is a plain field.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.appliance.model;

import com.ca.mimenex.edge.app.base.ui.client.components.appliance.i18n.UIConstants;
import com.ca.mimenex.edge.app.msp.webservice.contract.MspReplicationDestination;
import com.google.gwt.core.client.GWT;

public class BackupScheduleInfoModel extends BaseModelData {
	private MspReplicationDestination rpsElevatedPlan;
	/**
	 * Static localized constants created once with GWT.create; they supply the default day name.
	 */
	public static UIConstants constants = GWT.create(UIConstants.class);

	public BackupScheduleInfoModel() {
		
	}

	public String getBackupTime() {
		// Returns "10:00PM" when no time has been stored.
		return get("BackupTime", "10:00PM");
	}

	public void setBackupTime(String value) {
		set("BackupTime", value);
	}

	public String getFirstFullBackupDay() {
		return get("FirstFullBackupDay", constants.friday());
	}

	public void setFirstFullBackupDay(String value) {
		set("FirstFullBackupDay", value);
	}

	/**
	 * The getter and setter use the same "FirsrFullBackupTime" key, so they stay paired; changing
	 * one key alone would lose the stored value.
	 */
	public String getFirstFullBackupTime() {
		return get("FirsrFullBackupTime", "9:00PM");
	}

	public void setFirstFullBackupTime(String value) {
		set("FirsrFullBackupTime", value);
	}

	public boolean getIsReplicate() {
		// Returns false when no flag has been stored.
		return get("IsReplicate", false);
	}

	public void setIsReplicate(boolean value) {
		set("IsReplicate", value);
	}

	public MspReplicationDestination getRpsElevatedPlan() {
		return rpsElevatedPlan;
	}

	public void setRpsElevatedPlan(MspReplicationDestination rpsElevatedPlan) {
		this.rpsElevatedPlan = rpsElevatedPlan;
	}

}
