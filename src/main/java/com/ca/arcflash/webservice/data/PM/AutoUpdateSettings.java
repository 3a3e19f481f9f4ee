/*
 * Groups schedule, server-choice and proxy values into one Serializable bean, which a
 * PreferencesConfiguration holds by reference. Numbers are stored as given with no range check.
 * The staging-server array and the ProxySettings are kept by reference, so edits made through a
 * getter reach this object.
 */
package com.ca.arcflash.webservice.data.PM;

import java.io.Serializable;

public class AutoUpdateSettings implements Serializable {
	private static final long serialVersionUID = 1L;

	private int scheduledHour;
	private int scheduledWeekDay;
	private int serverType;
	/**
	 * Starts null, and the getter returns this same array, so element writes by a caller change
	 * these settings.
	 */
	private StagingServerSettings[] stagingServers;
	private int iCAServerStatus;
	private ProxySettings proxySettings;
	private boolean backupsConfigured;
	private boolean scheduleType;

	public int getScheduledHour() {
		return scheduledHour;
	}

	public void setScheduledHour(int scheduledHour) {
		this.scheduledHour = scheduledHour;
	}

	public int getScheduledWeekDay() {
		return scheduledWeekDay;
	}

	public void setScheduledWeekDay(int scheduledWeekDay) {
		this.scheduledWeekDay = scheduledWeekDay;
	}

	public int getServerType() {
		return serverType;
	}

	public void setServerType(int serverType) {
		this.serverType = serverType;
	}

	public StagingServerSettings[] getStagingServers() {
		return stagingServers;
	}

	public void setStagingServers(StagingServerSettings[] stagingServers) {
		this.stagingServers = stagingServers;
	}

	/**
	 * Introspection yields the property name iCAServerStatus unchanged, because the first letter
	 * after get is already lower case.
	 */
	public int getiCAServerStatus() {
		return iCAServerStatus;
	}

	public void setiCAServerStatus(int iCAServerStatus) {
		this.iCAServerStatus = iCAServerStatus;
	}

	/**
	 * Even with a lower-case letter after get and set, bean introspection still derives the
	 * property name proxySettings.
	 */
	public ProxySettings getproxySettings() {
		return proxySettings;
	}

	public void setproxySettings(ProxySettings proxySettings) {
		this.proxySettings = proxySettings;
	}

	public boolean isBackupsConfigured() {
		return backupsConfigured;
	}

	public void setBackupsConfigured(boolean backupsConfigured) {
		this.backupsConfigured = backupsConfigured;
	}

	public boolean isScheduleType() {
		return scheduleType;
	}

	public void setScheduleType(boolean scheduleType) {
		this.scheduleType = scheduleType;
	}
}
