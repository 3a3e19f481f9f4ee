/*
 * Polls the node's job monitor list every 60 seconds while attached and hands each non-empty list
 * to one shared JobStatusProgressPanel, which runs its own 3-second progress polling. Attaching
 * sends the first poll at once. Detaching cancels the timer and clears the layout, which stops the
 * panel's timer too. When the number of monitors falls, the recent job history panel is refreshed
 * 5 seconds later.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.destinations.arcservebackup.impl.jobmonitor;

import com.ca.arcflash.webservice.data.FlashJobMonitor;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.layout.AutoHeightLayout;
import com.ca.mimenex.edge.app.base.ui.client.components.jobhistory.JobHistoryService;
import com.ca.mimenex.edge.app.base.ui.client.components.jobhistory.JobHistoryServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.jobstatus.DataLoadEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.jobstatus.RecentJobHistoryPanel;
import com.ca.mimenex.edge.app.base.webservice.contract.asbumonitor.ASBUJobMonitorModel;
import com.ca.mimenex.edge.app.base.webservice.contract.asbumonitor.JobMonitorModel;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.Timer;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.Composite;

import java.util.List;

/**
 *
 * This class is used for the job monitor progress bars of a node.
 */
public class JobStatusView extends Composite implements DataLoadEvent.HasDataLoadHandlers {
	private int nodeId;
	private String hostname;
	private String nodeTypeName;
	protected Timer jobStatusTimer;
	private JobStatusProgressPanel progressPanel = new JobStatusProgressPanel();
	private JobHistoryServiceAsync service = GWT.create(JobHistoryService.class);
	private AutoHeightLayout layout = new AutoHeightLayout();
	private AutoHeightLayout jobStatusProgressLayout = new AutoHeightLayout(new Margins(5));

	private RecentJobHistoryPanel jobHistoryPanel;
	/**
	 * Monitor count from the last successful poll, used to notice that jobs have ended.
	 */
	private int monitorSize = 0;

	public JobStatusView(int nodeId, String hostname, String nodeTypeName) {
		this.nodeId = nodeId;
		this.hostname = hostname;
		this.nodeTypeName = nodeTypeName;
		layout.addWidget(jobStatusProgressLayout.asWidget());
		initWidget(layout.asWidget());
		jobStatusTimer = new Timer() {
			@Override
			public void run() {
				// Each tick passes the 60000 ms interval on to the next one.
				loadJobStatus(60000);
			}
		};
	}

	/**
	 * load the job monitors and refresh the progress UI
	 */
	public void loadJobStatus(final int timerScheduleMillis) {
		JobMonitorModel model = new ASBUJobMonitorModel();
		model.setJobType(71L);
		// The view's nodeId goes into the serverId field, here and again in refreshJobStatus.
		model.setServerId(nodeId);
		service.findJobMonitors(model, new BaseAsyncCallback<List<FlashJobMonitor>>() {
			@Override
			public void onSuccess(List<FlashJobMonitor> result) {
				super.onSuccess(result);
				if (result != null && result.size() > 0) {
					refreshJobStatus(result);
					jobStatusTimer.schedule(timerScheduleMillis);
					// A lower count means some jobs ended. For example, 3 monitors followed by 2
					// queues a history refresh, while 2 followed by 3 does not.
					if (result.size() < monitorSize) {
						deferToRefresh();
					}
					monitorSize = result.size();
				} else {
					// Clearing the layout detaches the progress panel, which cancels its timer.
					removeAllJobMonitors();
					if (monitorSize > 0) {
						deferToRefresh();
						monitorSize = 0;
					}
				}

			}

			@Override
			public void onFailure(Throwable caught) {
				super.onFailure(caught);
				jobStatusTimer.schedule(timerScheduleMillis);
			}
		});
	}

	private void deferToRefresh() {
		Timer timeRefresh = new Timer() {

			@Override
			public void run() {
				// jobHistoryPanel must have been set through setJobHistoryPanel before this runs.
				jobHistoryPanel.refresh();
			}
		};
		timeRefresh.schedule(5000);
	}

	protected void refreshJobStatus(List<FlashJobMonitor> monitors) {
		// Passes this view's nodeId as the panel's serverId and 0 as its nodeId; init cancels the
		// panel's pending tick before refreshUIByTime sends a new request.
		progressPanel.init(monitors, nodeId, 0, hostname, nodeTypeName);
		progressPanel.refreshUIByTime(3000);
		jobStatusProgressLayout.addWidget(progressPanel);
	}

	private void removeAllJobMonitors() {
		jobStatusProgressLayout.clearWidgets();
	}

	@Override
	protected void onAttach() {
		// run() calls loadJobStatus directly, so the first poll is sent before super.onAttach.
		jobStatusTimer.run();
		super.onAttach();
	}

	@Override
	protected void onDetach() {
		if (progressPanel != null) {
			// Removed from the layout so the panel is detached only once, which stops its timer;
			// the first poll on attach adds it again.
			removeAllJobMonitors();
		}
		jobStatusTimer.cancel();
		super.onDetach();
	}

	/**
	 * @param jobHistoryPanel
	 *            the jobHistoryPanel to set
	 */
	public void setJobHistoryPanel(RecentJobHistoryPanel jobHistoryPanel) {
		this.jobHistoryPanel = jobHistoryPanel;
	}

	@Override
	public HandlerRegistration addDataLoadHandler(DataLoadEvent.DataLoadHandler handler) {
		// Registers the handler on this widget for DataLoadEvent.TYPE.
		return this.addHandler(handler, DataLoadEvent.TYPE);
	}
}
