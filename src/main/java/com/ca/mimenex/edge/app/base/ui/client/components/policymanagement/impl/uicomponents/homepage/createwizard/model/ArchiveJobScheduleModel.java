/*
 * Holds the schedule side of an archive-to-tape task for the wizard panels: the advanced schedule,
 * the media pool set, a shared-pool flag and an int media usage mode. The fields are stored
 * exactly as given.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model;

import com.ca.arcflash.webservice.data.AdvanceSchedule;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.MyModelData;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ASBUMediaPoolSet;

/**
 * Schedule of an archive to tape task: the advanced schedule, the media pool and how media are used.
 */
public class ArchiveJobScheduleModel extends MyModelData {
	/**
	 * Starts as a fresh instance, so callers can read it before any setter runs.
	 */
	private AdvanceSchedule archiveAdvanceSchedule = new AdvanceSchedule();
	/**
	 * Null until a pool set is assigned.
	 */
	private ASBUMediaPoolSet mediaPoolSet;
	private boolean sharedMediaPool;
	/**
	 * Starts at 0; this class sets no range for the mode.
	 */
	private int archiveMediaUsageMode = 0;

	public AdvanceSchedule getArchiveAdvanceSchedule() {
		return archiveAdvanceSchedule;
	}

	public void setArchiveAdvanceSchedule(AdvanceSchedule archiveAdvanceSchedule) {
		this.archiveAdvanceSchedule = archiveAdvanceSchedule;
	}

	public ASBUMediaPoolSet getMediaPoolSet() {
		return mediaPoolSet;
	}

	public void setMediaPoolSet(ASBUMediaPoolSet mediaPoolSet) {
		this.mediaPoolSet = mediaPoolSet;
	}

	public boolean isSharedMediaPool() {
		return sharedMediaPool;
	}

	public void setSharedMediaPool(boolean sharedMediaPool) {
		this.sharedMediaPool = sharedMediaPool;
	}

	public int getArchiveMediaUsageMode() {
		return archiveMediaUsageMode;
	}

	public void setAchiveMediaUsageMode(int archiveMediaUsageMode) {
		this.archiveMediaUsageMode = archiveMediaUsageMode;
	}
}
