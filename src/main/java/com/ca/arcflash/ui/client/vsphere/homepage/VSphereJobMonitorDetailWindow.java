package com.ca.arcflash.ui.client.vsphere.homepage;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.homepage.JobMonitorDetailWindow;
import com.ca.arcflash.ui.client.model.JobMonitorModel;
import com.google.gwt.user.client.ui.Label;

/**
 * Details of a running job of a virtual machine; row 12 of the progress table shows how its disks
 * are read (the transport mode), when that applies.
 */
public class VSphereJobMonitorDetailWindow extends JobMonitorDetailWindow {

	protected final long jobId;
	protected boolean isShowTranportMode;

	public VSphereJobMonitorDetailWindow(JobMonitorModel model) {
		super(model.getJobType() == null ? "" : String.valueOf(model.getJobType()), model.getID() == null ? 0 : model
				.getID());
		// A null ID becomes 0, the same value handed to the base constructor.
		this.jobId = model.getID() == null ? 0 : model.getID();
		this.jobMonitorModel = model;
		// Pads the table with hidden empty rows, so the transport mode row added next lands at row
		// 12 however many rows the base built.
		while (progressTable.getRowCount() < 12) {
			addRow("", new Label());
			progressTable.getRowFormatter().setVisible(progressTable.getRowCount() - 1, false);
		}
		addRow(UIContext.Constants.jobMonitorTransferMode(), new Label());
		// The transport mode row starts hidden.
		progressTable.getRowFormatter().setVisible(12, false);
		PupulateUI();
	}

	protected void PupulateUI() {
		PupulateUI(jobMonitorModel);
	}

	/**
	 * Left empty, so this window starts no refresh timer of its own.
	 */
	@Override
	public void startJobMonitorTimer() {
	}
}
