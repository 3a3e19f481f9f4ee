package com.ca.arcflash.rps.webservice.replication;

import java.io.Serializable;

public class ManualMergeItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private Integer dailyCount;
	private Integer monthlyCount;
	private Integer retentionCount;
	private Integer weeklyCount;
	private boolean periodEnabled;
	private boolean usingpolicyconfig;
	private String policyuuid;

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
