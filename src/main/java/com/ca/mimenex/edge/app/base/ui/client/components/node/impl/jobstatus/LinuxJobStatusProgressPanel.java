/*
 * Shows the progress of one Linux job monitor in the node job status panel and opens a modal
 * detail window for it. The constructor takes the host name from the monitor when the monitor has
 * one. Each progress update stores the latest monitor and forwards it to any open detail window,
 * so the window and the panel stay in step. Cancelling is turned off for these jobs.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.jobstatus;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.Utils;
import com.ca.arcflash.webservice.data.FlashJobMonitor;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.jobstatus.detailwindow.LinuxJobMonitorDetailWindow;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;

import java.util.Date;

public class LinuxJobStatusProgressPanel extends CommonJobStatusProgressPanel {

	private LinuxJobMonitorDetailWindow detailWindow;
	
	private String jobUUID;
	/**
	 * Latest monitor seen; refreshDetailWindow replaces it on each update and the detail window
	 * and time label read it.
	 */
	private FlashJobMonitor jobMonitor;
	public LinuxJobStatusProgressPanel(FlashJobMonitor jobMonitor, int nodeId, String agentNodeName,
			String nodeTypeName) {
		super(jobMonitor, nodeId, agentNodeName, nodeTypeName);
		
		this.jobUUID = jobMonitor.getJobUUID();
		
		// The monitor's own agent node name wins over the name passed in; the argument is only a
		// fallback when the monitor has none.
		if(null != jobMonitor.getAgentNodeName() ){
			agentNodeName = jobMonitor.getAgentNodeName();
		}
		this.hostname = agentNodeName;
		this.nodeNameLabel.setText(uiConstants.nodeNamePrefix()
				+ ": " + agentNodeName);
		this.jobMonitor=  jobMonitor;
	}
	
	

	@Override
	protected boolean isShowCancelButton() {
		return false;
	}

	@Override
	protected void onCancelButtonClicked() {
		// cancelling is not supported for Linux jobs

	}

	@Override
	protected void onDetailButtonClicked() {

		// Any earlier window is hidden first so that repeated clicks leave only one window
		// visible.
		if (null != detailWindow) {
			detailWindow.hide();
		}
		
		detailWindow = new LinuxJobMonitorDetailWindow(jobMonitor, jobType, this.jobID, nodeId,
				hostname, nodeTypeName, jobUUID);
		detailWindow.ensureDebugId("70196bcb-1938-498e-be48-8755ba9f600e");
		
		// A heading is built only when the window has no non-blank title of its own.
		if (detailWindow.getTitle() == null
				|| detailWindow.getTitle().trim().length() <= 0) {
			String heading = null;
		
			// The numeric job type picks a heading constant; several types share one heading, such
			// as the four catalog types.
			if (jobMonitor.getJobType()==0L) {
	
				heading = UIContext.Constants.jobMonitorBackupWindow();
		
			} else if (jobMonitor.getJobType()==1L) {
			
				heading = UIContext.Constants.JobMonitorRestoreWindow();
			
			} else if (jobMonitor.getJobType()==2L) {
			
				heading = UIContext.Constants.jobMonitorExportWindow();
			
			} else if (jobMonitor.getJobType()==12L || jobMonitor.getJobType() == 11L 
					|| jobMonitor.getJobType() == 13L || jobMonitor.getJobType() == 16L) 
			{
				heading = UIContext.Constants.JobMonitorCatalogWindow();
		
			} else if (jobMonitor.getJobType()==8L) {
	
				heading = UIContext.Constants.JobMonitorFileCopyWindow();
	
			} else if (jobMonitor.getJobType()==70L) {
	
				heading = UIContext.Constants.JobMonitorFileArchiveWindow();
	
			} else if (jobMonitor.getJobType()==19L) {
	
				heading = UIContext.Constants.JobMonitorFileCopyDeleteWindow();
	
			} else if (jobMonitor.getJobType()==14L) {
	
				heading = UIContext.Constants.JobMonitorFileCopyCatalogWindow();
	
			} else if (jobMonitor.getJobType()==9L) {
				heading = UIContext.Constants.JobMonitorFileCopyPurgeWindow();
				
			} else if (jobMonitor.getJobType()==10L) {
				heading = UIContext.Constants.JobMonitorFileCopyRestoreWindow();
				
			} else if(jobMonitor.getJobType()==22L || jobMonitor.getJobType()==24L){
				heading = UIContext.Constants.JobMonitorReplicationWindow();
			}else if(jobMonitor.getJobType()==43L || jobMonitor.getJobType() == 44L){
				heading = UIContext.Constants.JobMonitorJumpstartWindow();
			} else if (jobMonitor.getJobType()==42L) {
				heading = UIContext.Constants.jobMonitorBMRWindow();
			}
		
			// The host name is HTML-escaped because it is inserted into HTML markup next to the
			// heading text.
			detailWindow.setHeadingHtml(heading + " - " + SafeHtmlUtils.htmlEscape(String.valueOf(hostname)));
		}
		detailWindow.setModal(true);
		detailWindow.show();
		// Pushes the current monitor into the new window right away instead of waiting for the
		// next poll.
		refreshDetailWindow(jobMonitor);

	}

	@Override
	protected void updateProgress(final FlashJobMonitor jobMonitor) {
		// Progress at or below 0 or above 100 is treated as unknown, so the bar gets 100.0 with
		// the active-job label; otherwise the percentage is scaled down, for example 45 becomes
		// 0.45.
		if (jobMonitor.getProgress() <= 0.000
				|| jobMonitor.getProgress() > 100.0) {

					bar.updateProgress(100.0d,
								ComponentNode.getUIConsts().jobActive());
		} else {

				bar.updateProgress(jobMonitor.getProgress() * 0.01d,
					jobMonitor.getProgress() + "%");
		}
		
		refreshDetailWindow(jobMonitor);

	}
	@Override
	public void updateTimeLabel(FlashJobMonitor model) 
	{
		jobStartTime = model.getStartTime();
		// The start time comes from the given model, while the job type label comes from the
		// stored monitor.
		jobTypeAndTimeLabel.setText(Utils.getJobStatusLabelString(jobMonitor.getJobType()) +": "+Utils.formatDateToServerTime(new Date(jobStartTime)));
	}
	
	@Override
	public void updateElapsedTime(FlashJobMonitor model) 
	{
		// A non-positive elapsed time is shown as N/A instead of being formatted.
		String elapsedTime = model.getElapsedTime() <= 0 ? "N/A" : Utils.milseconds2String(model.getElapsedTime());
		elapsedTimeLabel.setText(UIContext.Constants.jobMonitorLabelElapsedTime()+":"+" "+elapsedTime);
	}
	
	
	protected void refreshDetailWindow(final FlashJobMonitor jobMonitor) {

		this.jobMonitor = jobMonitor;
		if (null != detailWindow) {
			detailWindow.refreshUI(jobMonitor);
		}
	}

	@Override
	public void hideDetailWindow()
	{
		// Hides the window only when it exists and is visible, so calling this with no window open
		// does nothing.
		if(detailWindow!=null && detailWindow.isVisible())
		{
			detailWindow.hide();
		}
	}

}
