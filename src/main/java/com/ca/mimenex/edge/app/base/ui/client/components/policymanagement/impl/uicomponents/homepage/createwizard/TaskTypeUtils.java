/*
 * Static helpers for plan task types: which types end a plan's task list, so that
 * PlanTaskCreateComp refuses to add a task after them, and the localized display name for each
 * type.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard;

import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.TaskType;

public class TaskTypeUtils {

	/**
	 * Read once, when the class is initialized.
	 */
	private static UIConstants uiConstants = ComponentPolicyManagement.UISTRINGS;
	
	public static boolean isLastTaskType(TaskType taskType) {

		// Only these two types count as last; null and every other type give false.
		return (TaskType.MspClientReplication == taskType || TaskType.RemoteConversionForRHA == taskType);
	}

	public static String getTaskName(TaskType taskType) {

		// A null taskType throws NullPointerException at this switch; PlanTaskCreateComp calls
		// this only after isLastTaskType returned true, so it never passes null.
		switch (taskType) {
		case BackUP:
			return uiConstants.planTaskBackup();
		case VSphereBackUP:
			return uiConstants.planTaskVsphereBackup();
		case LinuxBackUP:
			return uiConstants.planTaskLinuxBackup();
		case Replication:
			return uiConstants.planTaskReplicate();
		case Conversion:
			return uiConstants.planTaskConversion();
		case RemoteConversion:
			return uiConstants.planTaskConversionForMsp();
		case FileCopy:
			return uiConstants.planTaskFilecopy();
		case FILE_ARCHIVE:
			return uiConstants.planTaskFileArchive();
		case CopyRecoveryPoints:
			return uiConstants.planTaskCopyRecoveryPoints();
		case MspServerReplication:
			return uiConstants.planTaskMspServerReplicate();
		case MspClientReplication:
			return uiConstants.planTaskMspClientReplicate();
		case RemoteConversionForRHA:
			return uiConstants.planTaskConversionForRHA();
		case ArchiveToTape:
			return uiConstants.PlanTaskArchiveToTape();
		// Types without a case get an empty name rather than an error.
		default:
			return "";
		}

	}
}
