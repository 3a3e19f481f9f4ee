package com.ca.mimenex.edge.app.base.webservice.contract.node;

import com.ca.mimenex.edge.app.base.webservice.contract.scheduler.ScheduleData;
import java.io.Serializable;

public class NodeDeleteSetting implements Serializable {
	private static final long serialVersionUID = 1L;
	private ScheduleData schedule;
	private NodeDeleteSettingStatus status;

	public NodeDeleteSetting() {
	}

	public ScheduleData getSchedule() {
		return schedule;
	}

	public void setSchedule(ScheduleData schedule) {
		this.schedule = schedule;
	}

	public NodeDeleteSettingStatus getStatus() {
		return status;
	}

	public void setStatus(NodeDeleteSettingStatus status) {
		this.status = status;
	}

	/**
	 * True when the other setting holds the same values, so that saving it would change nothing.
	 */
	public boolean contentEqualsOther(NodeDeleteSetting other) {
		// A null other always counts as different.
		if (other == null) {
			return false;
		}
		// Schedules are compared with ScheduleData.equals, so this check is only as exact as that
		// method.
		return same(status, other.status)
				&& same(schedule, other.schedule);
	}

	/**
	 * Two nulls match; null against a value does not.
	 */
	private static boolean same(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}

	public enum NodeDeleteSettingStatus {
		enabled,
		disabled;
	}
}
