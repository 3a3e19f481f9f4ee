package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.archive;

/**
 * Which kinds of recovery points (daily, weekly, monthly) the source of an archive task keeps.
 */
public class RecoveryPointsType {

	/**
	 * No setters exist, so the three flags cannot change after construction.
	 */
	private boolean daily;
	private boolean weekly;
	private boolean monthly;

	public RecoveryPointsType(boolean daily, boolean weekly, boolean monthly) {
		this.daily = daily;
		this.weekly = weekly;
		this.monthly = monthly;
	}

	public boolean isDaily() {
		return daily;
	}

	public boolean isWeekly() {
		return weekly;
	}

	public boolean isMonthly() {
		return monthly;
	}
}
