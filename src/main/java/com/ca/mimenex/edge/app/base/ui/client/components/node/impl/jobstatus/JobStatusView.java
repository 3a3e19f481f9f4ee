package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.jobstatus;

import com.ca.arcflash.ui.client.common.Utils;
import com.ca.arcflash.webservice.data.ConvertJobMonitor;
import com.ca.arcflash.webservice.data.FlashJobMonitor;
import com.ca.arcflash.webservice.data.JobMonitor;
import com.ca.arcflash.webservice.data.merge.MergeStatus;
import com.ca.mimenex.edge.app.base.ui.client.common.layout.AutoHeightLayout;
import com.ca.mimenex.edge.app.base.ui.client.components.jobhistory.JobHistoryService;
import com.ca.mimenex.edge.app.base.ui.client.components.jobhistory.JobHistoryServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.main.TimerManager;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.Composite;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The running jobs of one node (or of one RPS data store) as a column of progress panels, one per
 * job monitor. loadJobStatus polls the job history service through the shared job status timer of
 * the TimerManager; each refresh keeps the panels of jobs still running, adds panels for new jobs,
 * drops finished ones and fires a DataLoadEvent telling whether any job is shown.
 */
public class JobStatusView extends Composite implements DataLoadEvent.HasDataLoadHandlers {
	/**
	 * All views share one service proxy.
	 */
	private static JobHistoryServiceAsync service = GWT.create(JobHistoryService.class);

	protected int nodeId;
	protected String hostname;
	protected String nodeTypeName;
	protected String datastoreUUID;

	private AutoHeightLayout layout = new AutoHeightLayout(new Margins(0, 0, 5, 0));
	/**
	 * Panels by job key (the job monitor id, else job type and id).
	 */
	private Map<String, Widget> panels = new HashMap<String, Widget>();
	private RecentJobHistoryPanel jobHistoryPanel;
	private Timer jobStatusTimer;
	/**
	 * Bumped by cancelTimer so that callbacks of loads begun before it schedule nothing.
	 */
	private int loadGeneration;

	public JobStatusView(int nodeId, String hostname, String nodeTypeName) {
		this.nodeId = nodeId;
		this.hostname = hostname;
		this.nodeTypeName = nodeTypeName;
		initWidget(layout.asWidget());
		jobStatusTimer = new Timer() {
			@Override
			public void run() {
				// Every run after the first reloads with 3000 ms, whatever interval the first
				// loadJobStatus call was given.
				loadJobStatus(3000);
			}
		};
		// The view constructed last owns the shared timer until onAttach hands it to the view that
		// is attached.
		TimerManager.getInstance().setResourcesJobStatusTimer(jobStatusTimer);
	}

	/**
	 * Loads the job monitors of the node and schedules the next load after timerScheduleMillis.
	 * The node type picks the service method: D2D and LinuxD2D nodes, RPS servers (with the data
	 * store) or ASBU servers; a node id of zero or less loads nothing.
	 */
	public void loadJobStatus(final int timerScheduleMillis) {
		if (nodeId <= 0 || nodeTypeName == null) {
			return;
		}
		// Captured per request. If cancelTimer runs before the reply, the generations differ and
		// the reply schedules nothing.
		final int generation = loadGeneration;
		AsyncCallback<List<FlashJobMonitor>> callback = new AsyncCallback<List<FlashJobMonitor>>() {
			@Override
			public void onFailure(Throwable caught) {
				if (generation == loadGeneration) {
					jobStatusTimer.schedule(timerScheduleMillis);
				}
			}

			@Override
			public void onSuccess(List<FlashJobMonitor> result) {
				// A stale reply is still shown; only the rescheduling is skipped.
				refreshJobStatus(result);
				if (generation == loadGeneration) {
					jobStatusTimer.schedule(timerScheduleMillis);
				}
			}
		};
		// For a node type matching none of these prefixes, no request is sent. No callback then
		// runs, so polling stops until loadJobStatus is called again.
		if (nodeTypeName.startsWith("LinuxD2D") || nodeTypeName.startsWith("D2D")) {
			service.getJobMonitorsForNodeView(nodeId, callback);
		} else if (nodeTypeName.startsWith("RPS")) {
			service.getJobMonitorsForRpsView(nodeId, datastoreUUID, callback);
		} else if (nodeTypeName.startsWith("ASBU")) {
			service.getJobMonitorsForAsbuView(nodeId, callback);
		}
	}

	/**
	 * Shows the given monitors; null counts as none. When fewer jobs run than before, the job
	 * history panel is reloaded, as the missing jobs have ended.
	 */
	protected void refreshJobStatus(List<FlashJobMonitor> monitors) {
		if (monitors == null) {
			monitors = new ArrayList<FlashJobMonitor>();
		}
		// Keys in this reply. Any panel whose key is not here belongs to an ended job and is
		// removed below.
		Set<String> seen = new HashSet<String>();
		for (FlashJobMonitor monitor : monitors) {
			if (monitor == null) {
				continue;
			}
			String key = getKey(monitor);
			seen.add(key);
			Widget panel = panels.get(key);
			if (panel == null) {
				panel = createPanel(monitor);
				// A monitor of a kind createPanel does not handle gets no panel. It is looked up
				// again on every refresh, and it never counts as an ended job.
				if (panel != null) {
					panels.put(key, panel);
					layout.addWidget(panel);
				}
			} else {
				updatePanel(panel, monitor);
			}
		}
		boolean jobEnded = false;
		// The keys are iterated over a copy, because removing from the map while iterating its key
		// set would throw ConcurrentModificationException.
		for (String key : new ArrayList<String>(panels.keySet())) {
			if (!seen.contains(key)) {
				removePanel(panels.remove(key));
				jobEnded = true;
			}
		}
		layout.doLayout();
		// The event carries true when no panel is left to show.
		fireEvent(new DataLoadEvent(panels.isEmpty()));
		// The history is reloaded only when a panel was removed. An empty reply after an empty
		// view does not reload it.
		if (jobEnded && jobHistoryPanel != null) {
			jobHistoryPanel.refresh();
		}
	}

	private static String getKey(FlashJobMonitor monitor) {
		if (monitor.getJobMonitorId() != null) {
			return monitor.getJobMonitorId();
		}
		// With no monitor id, job type 1 and job id 42 give the key "1:42".
		return monitor.getJobType() + ":" + monitor.getJobId();
	}

	/**
	 * Picks the panel by the monitor's kind, in the order the dashboard uses: Instant VM, Linux,
	 * agent job, merge, conversion. Other monitors get no panel.
	 */
	private Widget createPanel(FlashJobMonitor monitor) {
		// The order matters. A JobMonitor that reports a Linux node must get the Linux panel, so
		// the Linux test comes before the JobMonitor test.
		if (monitor instanceof com.ca.mimenex.edge.app.base.webservice.contract.instantvm.InstantVMJobMonitor) {
			return new InstantVMJobStatusProgressPanel(
					(com.ca.mimenex.edge.app.base.webservice.contract.instantvm.InstantVMJobMonitor) monitor,
					nodeId, hostname, nodeTypeName);
		} else if (monitor instanceof com.ca.mimenex.edge.app.base.webservice.contract.d2dstatus.LinuxD2DJobMonitor
				|| monitor.isLinuxNode()) {
			return new LinuxJobStatusProgressPanel(monitor, nodeId, hostname, nodeTypeName);
		} else if (monitor instanceof JobMonitor) {
			JobStatusProgressPanel panel = new JobStatusProgressPanel(Utils.convert2JobMonitorModel((JobMonitor) monitor),
					nodeId, hostname, nodeTypeName);
			panel.setPurgeJobMonitor((JobMonitor) monitor);
			return panel;
		} else if (monitor instanceof MergeStatus) {
			return new MergeJobStatusProgressPanel(Utils.mergeStatus2MergeStatusModel((MergeStatus) monitor), nodeId,
					hostname, nodeTypeName);
		} else if (monitor instanceof ConvertJobMonitor) {
			return new ConversionJobStatusProgressPanel(monitor, nodeId, hostname, nodeTypeName);
		}
		return null;
	}

	private void updatePanel(Widget panel, FlashJobMonitor monitor) {
		// When the panel kind and the monitor kind do not match, the panel keeps its old values.
		if (panel instanceof CommonJobStatusProgressPanel) {
			((CommonJobStatusProgressPanel) panel).updateJobStatus(monitor);
		} else if (panel instanceof JobStatusProgressPanel && monitor instanceof JobMonitor) {
			((JobStatusProgressPanel) panel).setPurgeJobMonitor((JobMonitor) monitor);
			((JobStatusProgressPanel) panel).refreshUI(Utils.convert2JobMonitorModel((JobMonitor) monitor));
		} else if (panel instanceof MergeJobStatusProgressPanel && monitor instanceof MergeStatus) {
			((MergeJobStatusProgressPanel) panel).refreshUI(Utils.mergeStatus2MergeStatusModel((MergeStatus) monitor));
		}
	}

	private void removePanel(Widget panel) {
		if (panel instanceof CommonJobStatusProgressPanel) {
			((CommonJobStatusProgressPanel) panel).hideDetailWindow();
		} else if (panel instanceof JobStatusProgressPanel) {
			((JobStatusProgressPanel) panel).hideDetailWindow();
		} else if (panel instanceof MergeJobStatusProgressPanel) {
			((MergeJobStatusProgressPanel) panel).hideDetailWindow();
		}
		// The panel's detail window is hidden first, so it does not stay open after its panel is
		// gone.
		layout.removeWidget(panel);
	}

	public void removeAllJobMonitors() {
		for (Widget panel : new ArrayList<Widget>(panels.values())) {
			removePanel(panel);
		}
		// Clearing the map makes the next refresh build every panel again. No DataLoadEvent is
		// fired here.
		panels.clear();
		layout.clearWidgets();
	}

	/**
	 * Stops polling until the next loadJobStatus call.
	 */
	public void cancelTimer() {
		// The generation is bumped before the cancel, so a reply already in flight cannot
		// reschedule the timer afterwards.
		loadGeneration++;
		jobStatusTimer.cancel();
	}

	/**
	 * Points the view at another node; the caller clears the panels and loads again.
	 */
	public void updateNodeInfo(int nodeId, String hostname, String nodeTypeName, String datastoreUUID) {
		// The old node's panels stay until removeAllJobMonitors is called or the next refresh
		// drops them.
		this.nodeId = nodeId;
		this.hostname = hostname;
		this.nodeTypeName = nodeTypeName;
		this.datastoreUUID = datastoreUUID;
	}

	public void setNodeId(int nodeId) {
		this.nodeId = nodeId;
	}

	public void setDataStoreUUID(String datastoreUUID) {
		this.datastoreUUID = datastoreUUID;
	}

	public void setJobHistoryPanel(RecentJobHistoryPanel jobHistoryPanel) {
		this.jobHistoryPanel = jobHistoryPanel;
	}

	@Override
	public HandlerRegistration addDataLoadHandler(DataLoadEvent.DataLoadHandler handler) {
		return addHandler(handler, DataLoadEvent.TYPE);
	}

	@Override
	protected void onAttach() {
		// This view's timer becomes the shared one again, so the subclasses' polling, which
		// schedules the shared timer, reaches the view on screen.
		TimerManager.getInstance().setResourcesJobStatusTimer(jobStatusTimer);
		super.onAttach();
	}
}
