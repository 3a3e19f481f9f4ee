package com.ca.arcflash.ui.client.common.filecopy;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.webservice.data.AdvanceSchedule;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.form.CheckBox;

/**
 * When a file copy or archive runs: after each backup, or by the schedule of the backups it copies
 * from. It keeps the schedule it was given and gives it back.
 */
public class FileCopySchedulePanel extends VerticalLayoutContainer {

	private final CheckBox afterBackup = new CheckBox();
	/**
	 * Held only to hand back from getScheduleData; the panel neither shows nor edits it, and it
	 * stays null until set.
	 */
	private AdvanceSchedule scheduleData;

	/**
	 * @param isArchiveTask true for an archive, false for a file copy
	 */
	public FileCopySchedulePanel(boolean isArchiveTask) {
		afterBackup.setBoxLabel(isArchiveTask ? UIContext.Constants.archiveScheduleAfterBackup()
				: UIContext.Constants.fileCopyScheduleAfterBackup());
		// Shown checked and locked: the panel offers no other choice, so nothing is read back from
		// the box.
		afterBackup.setValue(true);
		afterBackup.setEnabled(false);
		add(afterBackup);
	}

	public AdvanceSchedule getScheduleData() {
		return scheduleData;
	}

	public void setScheduleData(AdvanceSchedule scheduleData) {
		this.scheduleData = scheduleData;
	}

	/**
	 * A file copy runs after each backup, so it is valid with whatever schedule it was given, none
	 * for a new task.
	 */
	public boolean validate() {
		return true;
	}
}
