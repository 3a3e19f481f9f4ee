/*
 * Shows a merge job's status, start time, elapsed time and progress, and pauses the job through
 * the IPauseAction passed to the constructor. refreshUI rewrites three fixed table rows and the
 * bar on each call, so the caller decides how often the view updates. The pause button is disabled
 * while a request is pending and is re-enabled only if the request fails. After a successful pause
 * it stays disabled until a later refreshUI sets it from the new model.
 */
package com.ca.arcflash.ui.client.homepage;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.Utils;
import com.ca.arcflash.ui.client.model.MergeStatusModel;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.widget.ProgressBar;
import com.extjs.gxt.ui.client.widget.Window;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.FlexTable;

import java.util.Date;

/**
 * Details of a merge job: status, start and elapsed time, progress; it can pause the job.
 */
public class MergeJobDetailWindow extends Window {

	/**
	 * Pauses the merge job the window shows.
	 */
	public interface IPauseAction {
		void pause(AsyncCallback<Integer> callback);
	}

	private final IPauseAction pauseAction;
	private final FlexTable table = new FlexTable();
	private final ProgressBar progressBar = new ProgressBar();
	private final Button pauseButton = new Button(UIContext.Constants.mergeJobPanelActionButtonPause());

	public MergeJobDetailWindow(IPauseAction pauseAction) {
		this.pauseAction = pauseAction;
		setHeadingHtml(UIContext.Constants.mergeJob());
		setWidth(460);
		setAutoHeight(true);
		setResizable(false);
		add(table);
		add(progressBar);
		pauseButton.addSelectionListener(new SelectionListener<ButtonEvent>() {
			@Override
			public void componentSelected(ButtonEvent ce) {
				// Disabled before the call, so clicks during the request send no second pause.
				pauseButton.disable();
				MergeJobDetailWindow.this.pauseAction.pause(new AsyncCallback<Integer>() {
					@Override
					public void onFailure(Throwable caught) {
						// A failed request re-enables the button so the user can try again.
						pauseButton.enable();
					}

					// Success leaves the button disabled; the next refreshUI decides its state.
					@Override
					public void onSuccess(Integer result) {
					}
				});
			}
		});
		addButton(pauseButton);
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
	 * Shows the merge job as it stands now; pausing is offered while it runs.
	 */
	public void refreshUI(MergeStatusModel model) {
		// model must not be null, though its fields may be. A missing status becomes 0 before
		// getMergeStatusMessage maps it to text.
		int status = model.getStatus() == null ? 0 : model.getStatus();
		// Rows are written at fixed indices 0 to 2, so repeated calls overwrite the table instead
		// of appending to it.
		table.setText(0, 0, UIContext.Constants.JobMonitorStatus());
		table.setText(0, 1, Utils.getMergeStatusMessage(status));
		table.setText(1, 0, UIContext.Constants.jobMonitorStartTime());
		table.setText(1, 1, model.getStartTime() == null ? "" : Utils.formatDateToServerTime(new Date(model
				.getStartTime())));
		table.setText(2, 0, UIContext.Constants.jobMonitorLabelElapsedTime());
		// Shows NA when there is no jobMonitor, or when it has no elapsed time.
		table.setText(2, 1, model.jobMonitor == null || model.jobMonitor.getElapsedTime() == null ? UIContext.Constants
				.NA() : Utils.milseconds2String(model.jobMonitor.getElapsedTime()));
		double[] value = new double[1];
		String[] text = new String[1];
		// The bar is then updated from whatever getMergeProgress left in the one-element arrays.
		// There is no success check here, unlike the job monitor window.
		Utils.getMergeProgress(model.jobMonitor, value, text);
		progressBar.updateProgress(value[0], text[0]);
		// Enabled only when the model carries a jobMonitor; a model without one disables pausing.
		pauseButton.setEnabled(model.jobMonitor != null);
	}

	protected void onHelp() {
	}
}
