/*
 * Shows one job's type, phase, start time, elapsed time and progress in label rows over a progress
 * bar. The constructor lays out the rows and wires Cancel, Close and Help, then calls
 * getJobMonitorHistory and startJobMonitorTimer. Those hooks run from the base constructor, so a
 * subclass override runs before that subclass's own field initializers. PupulateUI fills the
 * labels from whatever JobMonitorModel a caller passes in. The hooks, cancelJob and onHelp are
 * empty here.
 */
package com.ca.arcflash.ui.client.homepage;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.Utils;
import com.ca.arcflash.ui.client.model.JobMonitorModel;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.ProgressBar;
import com.extjs.gxt.ui.client.widget.Window;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.Label;

import java.util.Date;

/**
 * Details of a running job: type, phase, start and elapsed time, progress. Subclasses fetch the
 * job, cancel it and open its help.
 */
public class JobMonitorDetailWindow extends Window {

	protected final String jobType;
	protected final long jobID;
	protected JobMonitorModel jobMonitorModel;

	protected final Button cancelButton = new Button(UIContext.Constants.jobMonitorCancelJobButton());
	protected final FlexTable progressTable = new FlexTable();
	protected final ProgressBar progressBar = new ProgressBar();

	private final Label jobNameLabel = new Label();
	private final Label phaseLabel = new Label();
	private final Label startTimeLabel = new Label();
	private final Label elapsedLabel = new Label();

	public JobMonitorDetailWindow(String jobType, long jobID) {
		this.jobType = jobType;
		this.jobID = jobID;
		setHeadingHtml(UIContext.Constants.jobMonitorDetail());
		setWidth(480);
		setResizable(false);
		// Each addRow appends to progressTable, so this call order fixes the row order: type,
		// phase, start time, elapsed time.
		addRow(UIContext.Constants.Jobtype(), jobNameLabel);
		addRow(UIContext.Constants.jobMonitorLabelPhase(), phaseLabel);
		addRow(UIContext.Constants.jobMonitorStartTime(), startTimeLabel);
		addRow(UIContext.Constants.jobMonitorLabelElapsedTime(), elapsedLabel);
		add(progressTable);
		add(progressBar);

		cancelButton.addSelectionListener(new SelectionListener<ButtonEvent>() {
			@Override
			public void componentSelected(ButtonEvent ce) {
				MessageBox.confirm(UIContext.Messages.messageBoxTitleWarning(UIContext.productNameD2D),
						getCancelJobWarningMessage(), new Listener<MessageBoxEvent>() {
							@Override
							public void handleEvent(MessageBoxEvent be) {
								// Only the Yes button cancels. The button is disabled before
								// cancelJob, so it cannot be clicked again while the cancel is
								// pending.
								if (Dialog.YES.equals(be.getButtonClicked().getItemId())) {
									cancelButton.disable();
									cancelJob();
								}
							}
						});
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
		// Both hooks run last, after every widget exists, so overrides may already update the
		// labels and bar.
		getJobMonitorHistory();
		startJobMonitorTimer();
	}

	protected void addRow(String name, Label value) {
		// getRowCount gives the next free row index: 0 on the first call, 3 on the fourth.
		int row = progressTable.getRowCount();
		progressTable.setText(row, 0, name);
		progressTable.setWidget(row, 1, value);
	}

	/**
	 * Shows the job as it stands now.
	 */
	protected void PupulateUI(JobMonitorModel model) {
		// A null model leaves every label and the bar as they were.
		if (model == null) {
			return;
		}
		// A missing job type becomes 0 and a missing method becomes -1 before Utils.jobType2String
		// turns them into text.
		long type = model.getJobType() == null ? 0 : model.getJobType();
		long method = model.getJobMethod() == null ? -1 : model.getJobMethod();
		jobNameLabel.setText(Utils.jobType2String(type, method));
		phaseLabel.setText(Utils.jobMonitorPhase2String(model));
		// A missing start time shows an empty string; a missing elapsed time shows NA instead.
		startTimeLabel.setText(model.getStartTime() == null ? "" : Utils.formatDateToServerTime(new Date(model
				.getStartTime())));
		elapsedLabel.setText(model.getElapsedTime() == null ? UIContext.Constants.NA() : Utils
				.milseconds2String(model.getElapsedTime()));
		// getProgress writes into these one-element arrays. The bar is updated only when it
		// returns true; otherwise it keeps its previous value and text.
		double[] value = new double[1];
		String[] text = new String[1];
		if (Utils.getProgress(model, value, text)) {
			progressBar.updateProgress(value[0], text[0]);
		}
	}

	/**
	 * Public and overridable, so a subclass can change the confirmation text.
	 */
	public String getCancelJobWarningMessage() {
		return UIContext.Constants.jobMonitorCancelAlertMessage();
	}

	/**
	 * Loads the throughput history of the job; the window shows none by itself.
	 */
	protected void getJobMonitorHistory() {
	}

	/**
	 * Starts refreshing the job; subclasses that are refreshed from outside leave it empty.
	 */
	protected void startJobMonitorTimer() {
	}

	protected void cancelJob() {
	}

	protected void onHelp() {
	}
}
