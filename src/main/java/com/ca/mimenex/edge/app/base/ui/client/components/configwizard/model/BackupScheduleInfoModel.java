/*
 * Holds a plan's backup schedule: dates for the upgrade and the first full backup, and times of
 * day kept as hour-minute strings. Both dates default to the moment of construction; the upgrade
 * time defaults to "21:00" and the first full and incremental times to "22:00".
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model;

import java.io.Serializable;
import java.util.Date;

public class BackupScheduleInfoModel implements Serializable 
{
	private static final long serialVersionUID = 5174898799839779879L;
	private Date upgradeDate = new Date();
	private Date firstFullBackupDate = new Date();
	private String upgradeTime = "21:00";	
	private String firstFullBakcupTime = "22:00";
	private String incrementalBackupTime = "22:00";
	public Date getUpgradeDate() {
		// Returns the stored Date itself rather than a copy, so changing it changes the schedule;
		// the same holds for the other date.
		return upgradeDate;
	}
	public void setUpgradeDate(Date upgradeDate) {
		this.upgradeDate = upgradeDate;
	}
	public Date getFirstFullBackupDate() {
		return firstFullBackupDate;
	}
	public void setFirstFullBackupDate(Date firstFullBackupDate) {
		this.firstFullBackupDate = firstFullBackupDate;
	}
	public String getUpgradeTime() {
		return upgradeTime;
	}
	public void setUpgradeTime(String upgradeTime) {
		this.upgradeTime = upgradeTime;
	}
	public String getFirstFullBakcupTime() {
		return firstFullBakcupTime;
	}
	public void setFirstFullBakcupTime(String firstFullBakcupTime) {
		this.firstFullBakcupTime = firstFullBakcupTime;
	}
	public String getIncrementalBackupTime() {
		return incrementalBackupTime;
	}
	public void setIncrementalBackupTime(String incrementalBackupTime) {
		this.incrementalBackupTime = incrementalBackupTime;
	}
}
