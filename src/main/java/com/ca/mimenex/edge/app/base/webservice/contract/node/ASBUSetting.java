/*
 * Holds the synchronization setting of one branch: its status, schedule, retry interval and count,
 * and sync file path. contentEqualsOther compares two settings field by field, for example to see
 * whether a save would change anything.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.node;

import com.ca.mimenex.edge.app.base.webservice.contract.scheduler.ScheduleData;
import java.io.Serializable;

public class ASBUSetting implements Serializable {
	private static final long serialVersionUID = 1L;
	private int branchID;
	private int retryInterval;
	private int retryTimes;
	private ScheduleData schedule;
	private ASBUSettingStatus status;
	private String syncFilePath;

	public ASBUSetting() {
	}

	public int getBranchID() {
		return branchID;
	}

	public void setBranchID(int branchID) {
		this.branchID = branchID;
	}

	public int getRetryInterval() {
		return retryInterval;
	}

	public void setRetryInterval(int retryInterval) {
		this.retryInterval = retryInterval;
	}

	public int getRetryTimes() {
		return retryTimes;
	}

	public void setRetryTimes(int retryTimes) {
		this.retryTimes = retryTimes;
	}

	public ScheduleData getSchedule() {
		return schedule;
	}

	public void setSchedule(ScheduleData schedule) {
		this.schedule = schedule;
	}

	public ASBUSettingStatus getStatus() {
		return status;
	}

	public void setStatus(ASBUSettingStatus status) {
		this.status = status;
	}

	public String getSyncFilePath() {
		return syncFilePath;
	}

	public void setSyncFilePath(String syncFilePath) {
		this.syncFilePath = syncFilePath;
	}

	/**
	 * True when the other setting holds the same values, so that saving it would change nothing.
	 */
	public boolean contentEqualsOther(ASBUSetting other) {
		// Passing null gives false rather than throwing.
		if (other == null) {
			return false;
		}
		// branchID is boxed to Integer for same, so it compares by value, and the schedule
		// comparison depends on how ScheduleData defines equals.
		return same(status, other.status)
				&& retryInterval == other.retryInterval
				&& retryTimes == other.retryTimes
				&& same(branchID, other.branchID)
				&& same(syncFilePath, other.syncFilePath)
				&& same(schedule, other.schedule);
	}

	/**
	 * Compares two values where null is allowed: two nulls are equal, while null and "" are not,
	 * so a syncFilePath of null differs from an empty path.
	 */
	private static boolean same(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}

	/**
	 * Also used for the status in AutoDiscoverySetting.
	 */
	public enum ASBUSettingStatus {
		enabled,
		disabled,
		useGlobalSchedule;
	}
}
