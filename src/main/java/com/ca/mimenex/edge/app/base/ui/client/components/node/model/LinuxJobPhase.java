package com.ca.mimenex.edge.app.base.ui.client.components.node.model;

import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;

/**
 * Phases a Linux backup server reports for a running job, by the number it reports, with the text
 * the job monitor shows for each.
 */
public enum LinuxJobPhase {
	START(1),
	CONNECT_NODE(2),
	CONNECT_TARGET(3),
	INSTALL_BUILD(4),
	CREATE_DISK_LAYOUT(5),
	BACKUP_VOLUME(6),
	RESTORE_VOLUME(7),
	RESTORE_FILES(8),
	WRAPUP(9),
	CANCEL_JOB(10);

	private final int value;

	/**
	 * The value is the number the server reports, not the ordinal. START has ordinal 0 but value
	 * 1.
	 */
	private LinuxJobPhase(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/**
	 * The monitor text of a phase, or "" for a phase without one of its own (the volume phases
	 * take the volume name and are worded by the caller).
	 */
	public static String displayMessage(int phase) {
		// Phases are matched by value, so reordering the constants does not change the result.
		if (phase == START.value) {
			return ComponentNode.getUIConsts().linuxJobMonitorStart();
		} else if (phase == CONNECT_NODE.value) {
			return ComponentNode.getUIConsts().linuxJobMonitorConnectNode();
		} else if (phase == CONNECT_TARGET.value) {
			return ComponentNode.getUIConsts().linuxJobMonitorConnectTarget();
		} else if (phase == INSTALL_BUILD.value) {
			return ComponentNode.getUIConsts().linuxJobMonitorInstallBuild();
		} else if (phase == CREATE_DISK_LAYOUT.value) {
			return ComponentNode.getUIConsts().linuxJobMonitorCreateDiskLayout();
		} else if (phase == RESTORE_FILES.value) {
			return ComponentNode.getUIConsts().linuxJobMonitorRestoreFiles();
		} else if (phase == WRAPUP.value) {
			return ComponentNode.getUIConsts().linuxJobMonitorWrapup();
		} else if (phase == CANCEL_JOB.value) {
			return ComponentNode.getUIConsts().linuxJobMonitorCancelJob();
		}
		// Returned for BACKUP_VOLUME (6), RESTORE_VOLUME (7) and any number outside 1 to 10, such
		// as 0 or 11.
		return "";
	}
}
