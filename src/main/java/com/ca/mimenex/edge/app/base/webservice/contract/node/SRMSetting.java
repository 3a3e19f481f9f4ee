/*
 * Serializable bean holding an SRM configuration: an enabled or disabled status, a schedule, and a
 * retry count and interval. contentEqualsOther compares two instances field by field.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.node;

import com.ca.mimenex.edge.app.base.webservice.contract.scheduler.ScheduleData;
import java.io.Serializable;

public class SRMSetting implements Serializable {
	private static final long serialVersionUID = 1L;
	private int retryInterval;
	private int retryTimes;
	private ScheduleData schedule;
	private SRMSettingStatus status;

	public SRMSetting() {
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

	public SRMSettingStatus getStatus() {
		return status;
	}

	public void setStatus(SRMSettingStatus status) {
		this.status = status;
	}

	/**
	 * True when the other setting holds the same values, so that saving it would change nothing.
	 */
	public boolean contentEqualsOther(SRMSetting other) {
		// A null argument is never equal, even though same() treats two nulls as equal.
		if (other == null) {
			return false;
		}
		// The schedule check relies on ScheduleData.equals. For example, two settings that are
		// both enabled, with 3 retries, interval 5 and null schedules, compare true.
		return same(status, other.status)
				&& retryInterval == other.retryInterval
				&& retryTimes == other.retryTimes
				&& same(schedule, other.schedule);
	}

	/**
	 * Null-safe equality: two nulls match, one null does not, and otherwise the first object's
	 * equals decides.
	 */
	private static boolean same(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}

	public enum SRMSettingStatus {
		enabled,
		disabled;
	}
}
