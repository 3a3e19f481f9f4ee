/*
 * Shows instant VM job progress from an InstantVMJobMonitor, with the VM name on the node row.
 * Each update sets the bar from the monitor's percentage and passes the snapshot on to the detail
 * window, if one was opened. Pressing the detail button hides any earlier window and opens a new
 * one, built from the job identifiers and the VM job UUID.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.jobstatus;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.Utils;
import com.ca.arcflash.webservice.data.FlashJobMonitor;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.jobstatus.detailwindow.InstantVMJobMonitorDetailWindow;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.InstantVMJobMonitor;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;

import java.util.Date;

public class InstantVMJobStatusProgressPanel extends CommonJobStatusProgressPanel {
	
	private InstantVMJobMonitorDetailWindow detailWindow;
	private String jobUUID;
	/**
	 * Shadows the base jobMonitor with the narrower type. It is set once in the constructor, and
	 * updateJobStatus replaces only the base field, so the window heading, its first refresh and
	 * the job type in the time row use this construction snapshot.
	 */
	private InstantVMJobMonitor jobMonitor;
	
	public InstantVMJobStatusProgressPanel(InstantVMJobMonitor jobMonitor, int nodeId, String hostname, String nodeTypeName) {
		super( jobMonitor, nodeId, hostname, nodeTypeName );
		jobUUID = jobMonitor.getIvmJobUUID();
		// nodeNameLabel exists by this point because both base layouts create it during super().
		nodeNameLabel.setText(uiConstants.nodeVMNamePrefix() + ": "
				+ jobMonitor.getVmName());
		this.jobMonitor = jobMonitor;
	}

	@Override
	protected void onDetailButtonClicked() {
		if (detailWindow != null)
			detailWindow.hide();

		detailWindow = new InstantVMJobMonitorDetailWindow(jobType, jobID,
				nodeId, hostname, nodeTypeName, jobUUID);
		detailWindow.ensureDebugId("70196bcb-1938-498e-be48-8755ba9f600e");
		// The VM name is HTML-escaped because the heading takes HTML; String.valueOf turns a null
		// name into the text null.
		detailWindow.setHeadingHtml(ComponentNode
				.getUIConsts().ivmJobMonitorHead() + " - " + SafeHtmlUtils.htmlEscape(String.valueOf(jobMonitor.getVmName())));

		detailWindow.setModal(true);
		detailWindow.show();
		refreshDetailWindow( jobMonitor );
	}
	
	@Override
	protected void updateProgress(FlashJobMonitor jobMonitor) {
		// Progress is a 0 to 100 percentage: 45 becomes 0.45 on the bar with the label 45%.
		bar.updateProgress(jobMonitor.getProgress() * 0.01, jobMonitor.getProgress() + "%");
		refreshDetailWindow( jobMonitor );
	}
	
	@Override
	public void updateTimeLabel(FlashJobMonitor model) {
		jobStartTime = model.getStartTime();
		jobTypeAndTimeLabel.setText(Utils.getJobStatusLabelString(jobMonitor.getJobType()) +": " +Utils.formatDateToServerTime(new Date(jobStartTime)));
	}

	@Override
	public void updateElapsedTime(FlashJobMonitor model) {
		String elapsedTime = model.getElapsedTime() <= 0 ? "N/A" : Utils
				.milseconds2String(model.getElapsedTime());
		elapsedTimeLabel.setText(UIContext.Constants
				.jobMonitorLabelElapsedTime() + ": " + elapsedTime);
	}

	protected void refreshDetailWindow( FlashJobMonitor jobMonitor ) {
		if (detailWindow != null)
			detailWindow.refreshUI( jobMonitor );
	}

	@Override
	protected void onCancelButtonClicked() {

	}

	/**
	 * With cancel off, the regular layout shows the detail button, subject to the permission
	 * check.
	 */
	@Override
	protected boolean isShowCancelButton() {
		return false;
	}

	@Override
	public void hideDetailWindow() {
		if (detailWindow != null && detailWindow.isVisible()) {
			detailWindow.hide();
		}
	}

}
