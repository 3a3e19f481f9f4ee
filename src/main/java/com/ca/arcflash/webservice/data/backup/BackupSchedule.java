/*
 * Holds one repeating backup schedule: an interval count, an int code for its unit and an on/off
 * flag, all stored as given with no checks.
 */
package com.ca.arcflash.webservice.data.backup;

import java.io.Serializable;

public class BackupSchedule implements Serializable {
	private static final long serialVersionUID = 1L;

	private int interval;
	/**
	 * The unit's meaning is decided by the readers of this object; it is 0 by default.
	 */
	private int intervalUnit;
	private boolean enabled;

	public int getInterval() {
		return interval;
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}

	public int getIntervalUnit() {
		return intervalUnit;
	}

	public void setIntervalUnit(int intervalUnit) {
		this.intervalUnit = intervalUnit;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
