/*
 * Serializable bean describing a snapshot by its GUID strings, time fields and a power-on flag;
 * implementing BeanModelTag lets GXT wrap it in a bean model built from its getters.
 */
package com.ca.arcflash.ha.model;

import com.extjs.gxt.ui.client.data.BeanModelTag;
import java.io.Serializable;

public class VMSnapshotsInfo implements Serializable, BeanModelTag {
	private static final long serialVersionUID = 1L;

	/**
	 * Kept apart from snapGuid; the class sets no link between the two GUIDs.
	 */
	private String bootableSnapGuid;
	private String snapGuid;
	/**
	 * Held as a long beside timestamp; the class does not apply it to timestamp or fix its unit.
	 */
	private long timeZoneOffset;
	private long timestamp;
	private boolean powerOnWithIPSettings;

	public String getBootableSnapGuid() {
		return bootableSnapGuid;
	}

	public void setBootableSnapGuid(String bootableSnapGuid) {
		this.bootableSnapGuid = bootableSnapGuid;
	}

	public String getSnapGuid() {
		return snapGuid;
	}

	public void setSnapGuid(String snapGuid) {
		this.snapGuid = snapGuid;
	}

	public long getTimeZoneOffset() {
		return timeZoneOffset;
	}

	public void setTimeZoneOffset(long timeZoneOffset) {
		this.timeZoneOffset = timeZoneOffset;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setPowerOnWithIPSettings(boolean powerOnWithIPSettings) {
		this.powerOnWithIPSettings = powerOnWithIPSettings;
	}
}
