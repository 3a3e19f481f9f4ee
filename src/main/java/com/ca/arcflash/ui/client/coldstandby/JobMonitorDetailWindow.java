/*
 * Shows a four-row table with progress, elapsed time, total size and transferred size of a virtual
 * standby conversion, filled from the RepJobMonitor given to refresh. The cancel button disables
 * itself and calls the cancelJob hook. The help button calls onHelp. Both hooks do nothing here
 * and are meant for subclasses to override. The close button only hides the window.
 */
package com.ca.arcflash.ui.client.coldstandby;

import com.ca.arcflash.jobscript.replication.RepJobMonitor;
import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.Utils;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.widget.Window;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.google.gwt.user.client.ui.FlexTable;

/**
 * Details of a running virtual standby job: the sessions converted so far, sizes and elapsed time.
 * Subclasses cancel the job and open its help.
 */
public class JobMonitorDetailWindow extends Window {

	/**
	 * The last monitor passed to refresh, including null. Subclasses can read it in cancelJob.
	 */
	protected RepJobMonitor jobMonitorModel;

	protected final Button cancelButton = new Button(UIContext.Constants.jobMonitorCancelJobButton());

	private final FlexTable table = new FlexTable();

	public JobMonitorDetailWindow() {
		setHeadingHtml(UIContext.Constants.jobMonitorDetail());
		setWidth(460);
		setResizable(false);
		add(table);
		cancelButton.addSelectionListener(new SelectionListener<ButtonEvent>() {
			@Override
			public void componentSelected(ButtonEvent ce) {
				// The button is disabled before cancelJob runs, so repeated clicks ask only once.
				// Nothing in this class enables it again.
				cancelButton.disable();
				cancelJob();
			}
		});
		addButton(cancelButton);
		addButton(new Button(UIContext.Constants.close(), new SelectionListener<ButtonEvent>() {
			@Override
			public void componentSelected(ButtonEvent ce) {
				hide();
			}
		}));
		addButton(new Button(UIContext.Constants.help(), new SelectionListener<ButtonEvent>() {
			@Override
			public void componentSelected(ButtonEvent ce) {
				onHelp();
			}
		}));
	}

	/**
	 * Shows the job as it stands now.
	 */
	public void refresh(RepJobMonitor monitor) {
		// Stored before the null check, so refresh(null) clears the model but leaves the table
		// showing the last values.
		jobMonitorModel = monitor;
		if (monitor == null) {
			return;
		}
		int total = monitor.getTotalSessionNumbers();
		// A null list of sessions still to convert counts as 0, meaning all sessions are done.
		int toConvert = monitor.getToRepSessions() == null ? 0 : monitor.getToRepSessions().length;
		table.setText(0, 0, UIContext.Constants.jobMonitorProgressTitle());
		// Converted sessions are the total minus those still to convert. With 10 in total and 3
		// left, the progress reads 7 of 10.
		table.setText(0, 1, VCMMessages.virtualConversionMonitorTitle(total - toConvert, total));
		table.setText(1, 0, UIContext.Constants.jobMonitorLabelElapsedTime());
		table.setText(1, 1, Utils.milseconds2String(monitor.getRepElapsedTime()));
		table.setText(2, 0, UIContext.Constants.jobMonitorTotalSize());
		table.setText(2, 1, Utils.bytes2String(monitor.getRepTotalSize()));
		table.setText(3, 0, UIContext.Constants.jobMonitorTransferredSize());
		table.setText(3, 1, Utils.bytes2String(monitor.getRepTransedSize()));
	}

	protected void cancelJob() {
	}

	protected void onHelp() {
	}
}
