/*
 * Serializable carrier for a d2d name and uuid, a data store name and uuid, a destination path
 * with its user name and password, four counts, two flags and a policy uuid. Nothing is validated
 * or derived: each setter stores its argument unchanged and each getter returns it.
 */
package com.ca.arcflash.rps.webservice.replication;

import java.io.Serializable;

public class ManualMergeItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private String d2dname;
	private String d2duuid;
	private String datastorename;
	private String datastoreuuid;
	/**
	 * Destination path, user name and password are independent strings; nothing here checks that
	 * they are set together.
	 */
	private String destinationFullPath;
	private String destinationPassWord;
	private String destinationUserName;
	/**
	 * The four counts are boxed Integer, so each reads null until set, and unboxing a null one
	 * into an int throws NullPointerException.
	 */
	private Integer dailyCount;
	private Integer monthlyCount;
	private Integer retentionCount;
	private Integer weeklyCount;
	/**
	 * Primitive booleans, unlike the counts, read false when never set.
	 */
	private boolean periodEnabled;
	private boolean usingpolicyconfig;
	private String policyuuid;

	public String getD2dname() {
		return d2dname;
	}

	public void setD2dname(String d2dname) {
		this.d2dname = d2dname;
	}

	public String getD2duuid() {
		return d2duuid;
	}

	public void setD2duuid(String d2duuid) {
		this.d2duuid = d2duuid;
	}

	public String getDatastorename() {
		return datastorename;
	}

	public void setDatastorename(String datastorename) {
		this.datastorename = datastorename;
	}

	public String getDatastoreuuid() {
		return datastoreuuid;
	}

	public void setDatastoreuuid(String datastoreuuid) {
		this.datastoreuuid = datastoreuuid;
	}

	public String getDestinationFullPath() {
		return destinationFullPath;
	}

	public void setDestinationFullPath(String destinationFullPath) {
		this.destinationFullPath = destinationFullPath;
	}

	public String getDestinationPassWord() {
		return destinationPassWord;
	}

	public void setDestinationPassWord(String destinationPassWord) {
		this.destinationPassWord = destinationPassWord;
	}

	public String getDestinationUserName() {
		return destinationUserName;
	}

	public void setDestinationUserName(String destinationUserName) {
		this.destinationUserName = destinationUserName;
	}

	public Integer getDailyCount() {
		return dailyCount;
	}

	public void setDailyCount(Integer dailyCount) {
		this.dailyCount = dailyCount;
	}

	public Integer getMonthlyCount() {
		return monthlyCount;
	}

	public void setMonthlyCount(Integer monthlyCount) {
		this.monthlyCount = monthlyCount;
	}

	public Integer getRetentionCount() {
		return retentionCount;
	}

	public void setRetentionCount(Integer retentionCount) {
		this.retentionCount = retentionCount;
	}

	public Integer getWeeklyCount() {
		return weeklyCount;
	}

	public void setWeeklyCount(Integer weeklyCount) {
		this.weeklyCount = weeklyCount;
	}

	public boolean isPeriodEnabled() {
		return periodEnabled;
	}

	public void setPeriodEnabled(boolean periodEnabled) {
		this.periodEnabled = periodEnabled;
	}

	/**
	 * The getter uses the is prefix on the lowercase field name, so bean-style property lookup
	 * sees this property as usingpolicyconfig.
	 */
	public boolean isUsingpolicyconfig() {
		return usingpolicyconfig;
	}

	public void setUsingpolicyconfig(boolean usingpolicyconfig) {
		this.usingpolicyconfig = usingpolicyconfig;
	}

	public String getPolicyuuid() {
		return policyuuid;
	}

	public void setPolicyuuid(String policyuuid) {
		this.policyuuid = policyuuid;
	}
}
