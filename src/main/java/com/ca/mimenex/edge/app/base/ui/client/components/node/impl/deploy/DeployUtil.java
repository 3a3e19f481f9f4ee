/*
 * Maps a deploy target's task status to display status and icon, and supplies the regular
 * expression that absolute install directories must match.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.deploy;

import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.taskmonitor.TaskStatusInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DeployTargetDetail;
import com.ca.mimenex.edge.app.base.webservice.contract.taskmonitor.TaskStatus;

public class DeployUtil {

	public static TaskStatusInfo getDeployTotalStatus(DeployTargetDetail detail)
	{
		TaskStatusInfo info = new TaskStatusInfo();
		info.totalStatusMsg = detail.getFinalTitleMessage();
		info.detailStatusString = detail.getFinalDetailMessage();
		TaskStatus overallStatus = TaskStatus.parseTaskStatus(detail
				.getTaskstatus());
		
		// Error, Warning and OK keep their status with a matching icon. WarnningCanContinue keeps
		// its own status but shares the warning icon. Any other parsed value is shown as InProcess
		// with the running icon.
		if(overallStatus == TaskStatus.Error)
		{
			info.totalStatus = overallStatus;
			info.totalStatusIcon = ComponentNode.getImagebundles().VMStatusError();
		}
		else if(overallStatus == TaskStatus.Warning)
		{
			info.totalStatus = overallStatus;
			info.totalStatusIcon = ComponentNode.getImagebundles().VMStatusWarning();
		}
		else if(overallStatus == TaskStatus.OK)
		{
			info.totalStatus = overallStatus;
			info.totalStatusIcon = ComponentNode.getImagebundles().VMStatusOK();
		}
		else if(overallStatus == TaskStatus.WarnningCanContinue)
		{
            info.totalStatus = overallStatus;
            info.totalStatusIcon = ComponentNode.getImagebundles().VMStatusWarning();
        }
		else
		{
			info.totalStatus = TaskStatus.InProcess;
			info.totalStatusIcon = ComponentNode.getImagebundles().deployrunning();
		}
		
		return info;
	}
	
	
	/**
	 * One path segment: one or more characters outside a set that includes backslash, slash,
	 * colon, wildcard, quote, angle brackets and the dot; spaces are allowed.
	 */
	private static String directroy = "[^\\\\/:\\*\\?\"<>\\|@¬&\\(=!%;',\\.]+";
	/**
	 * Root is one drive letter with a colon or the literal %ProgramFiles%, then any number of
	 * backslash-separated segments and an optional trailing backslash. "C:\Backup\Agent\" matches,
	 * while "C:/Backup" and "D:\app.v2" do not.
	 */
	private static String absoluteDirReg = "^([A-Za-z]{1}:|%ProgramFiles%)(\\\\"+directroy+")*(\\\\)?$";
	
	public static String getAbsoluteDirRegEx() {
		return absoluteDirReg;
	}
}
