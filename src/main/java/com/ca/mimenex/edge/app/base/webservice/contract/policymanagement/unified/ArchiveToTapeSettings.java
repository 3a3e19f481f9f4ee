/*
 * Gathers every part of an archive to tape task into one serializable bean, which
 * ArchiveToTapeSettingsWrapper carries within a plan. The destination, source and archive
 * configuration are created with the instance, so a caller can fill them through their getters
 * without null checks. The advance schedule, the schedule and the advance options start null and
 * must be set before use. Each setter replaces a whole part, and null is accepted.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified;

import com.ca.arcflash.webservice.data.AdvanceSchedule;
import com.ca.arcflash.webservice.data.archive2tape.ArchiveConfig;

import java.io.Serializable;

/**
 * All settings of an archive to tape task. A new instance holds an empty destination, source and
 * archive configuration to fill in.
 */
public class ArchiveToTapeSettings implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Created eagerly, so getArchiveToTapeDestinationInfo().setServerId(...) works on a new
	 * instance.
	 */
	private ArchiveToTapeDestinationInfo archiveToTapeDestinationInfo = new ArchiveToTapeDestinationInfo();
	private ArchiveToTapeSource source = new ArchiveToTapeSource();
	/**
	 * Null by default, unlike the three eagerly created parts, so readers must check it.
	 */
	private AdvanceSchedule advanceSchedule;
	private ArchiveToTapeSchedule schedule;
	/**
	 * A bare int, zero on a new instance; no enum here maps its values.
	 */
	private int archiveMediaUsageMode;
	private ArchiveConfig archiveConfig = new ArchiveConfig();
	private ArchiveToTapeAdvance advance;

	public ArchiveToTapeDestinationInfo getArchiveToTapeDestinationInfo() {
		return archiveToTapeDestinationInfo;
	}

	public void setArchiveToTapeDestinationInfo(ArchiveToTapeDestinationInfo archiveToTapeDestinationInfo) {
		this.archiveToTapeDestinationInfo = archiveToTapeDestinationInfo;
	}

	public ArchiveToTapeSource getSource() {
		return source;
	}

	public void setSource(ArchiveToTapeSource source) {
		this.source = source;
	}

	public AdvanceSchedule getAdvanceSchedule() {
		return advanceSchedule;
	}

	public void setAdvanceSchedule(AdvanceSchedule advanceSchedule) {
		this.advanceSchedule = advanceSchedule;
	}

	public ArchiveToTapeSchedule getSchedule() {
		return schedule;
	}

	public void setSchedule(ArchiveToTapeSchedule schedule) {
		this.schedule = schedule;
	}

	public int getArchiveMediaUsageMode() {
		return archiveMediaUsageMode;
	}

	public void setArchiveMediaUsageMode(int archiveMediaUsageMode) {
		this.archiveMediaUsageMode = archiveMediaUsageMode;
	}

	public ArchiveConfig getArchiveConfig() {
		return archiveConfig;
	}

	/**
	 * Passing null removes the eager default, so later getter chains on archiveConfig throw
	 * NullPointerException.
	 */
	public void setArchiveConfig(ArchiveConfig archiveConfig) {
		this.archiveConfig = archiveConfig;
	}

	public ArchiveToTapeAdvance getAdvance() {
		return advance;
	}

	public void setAdvance(ArchiveToTapeAdvance advance) {
		this.advance = advance;
	}
}
