/*
 * Status panel whose heading names the backup method of the shown job. The heading is refreshed
 * whenever the job changes.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.detail;

import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIConstants;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistory;

public class BackupStatusPanel extends BaseStatusPanel {
	
	/**
	 * Instance initializers run after super() returns, so this is set before the constructor body
	 * calls getBackupJobTitle.
	 */
	private NodeUIConstants uiConstants = ComponentNode.getUIConsts();
	


	public BackupStatusPanel(JobHistory backupJob) {
		super(backupJob);
		
		// The base constructor leaves the title empty, so the heading must be set here.
		this.setJobHeading(getBackupJobTitle());
		
	}

	/**
	 * Maps the job method code to a heading: 0 gives the full-backup text, 1 incremental, 2
	 * verify, and any other value the generic last-backup text.
	 */
	private String getBackupJobTitle() {
		String lastbackup = "";
		long jobMethod = job.getJobMethod();
		if(jobMethod == 0 ){
			lastbackup = uiConstants.nodeBackupStatusFull();
		}else if(jobMethod == 1){
			lastbackup = uiConstants.nodeBackupStatusInc();
		}else if(jobMethod == 2){
			lastbackup = uiConstants.nodeBackupStatusVerify();
		}else{
			lastbackup = uiConstants.nodeStatusLastBackup();
		}
		return lastbackup;
	}
	
	@Override
	public void updateContent(JobHistory newJob) {
		super.updateContent(newJob);
		// The base update does not touch the title, so the heading is recomputed from the new
		// job's method.
		this.setJobHeading(getBackupJobTitle());
	}
}
