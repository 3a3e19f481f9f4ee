/*
 * Shows the job monitors of one selected resource node through a single shared view that polls the
 * job history service on a timer. getInstance builds the view once and, on each later call,
 * cancels the timer, clears the monitors and retargets the view at the new node before loading
 * again. loadJobStatus keeps one request in flight at a time through the static isLoading flag.
 * Its callback either refreshes the view or, when noRefreshFlg was set because the node changed
 * mid-request, discards the result. Both callback paths reschedule the timer while the view is
 * attached.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.jobstatus;

import com.ca.arcflash.webservice.data.FlashJobMonitor;
import com.ca.mimenex.edge.app.base.ui.client.components.jobhistory.JobHistoryService;
import com.ca.mimenex.edge.app.base.ui.client.components.jobhistory.JobHistoryServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.main.TimerManager;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class JobStatusView4Resurce extends JobStatusView {

	/**
	 * The one shared view; the static flags below belong to it, so every caller sees the same
	 * loading state.
	 */
	private static JobStatusView4Resurce instance;

	private static JobHistoryServiceAsync historyService = GWT.create(JobHistoryService.class);

	private static Logger logger = Logger.getLogger("JobStatusView4Resurce");

	/**
	 * True from the moment a request is sent until its callback runs; loadJobStatus returns early
	 * while it is set.
	 */
	private static boolean isLoading = false;

	/**
	 * Set when the node changes while a request is still pending, so that request's result, which
	 * belongs to the old node, is thrown away instead of shown.
	 */
	private static boolean noRefreshFlg = false;

	private JobStatusView4Resurce(int nodeId, String hostname, String nodeTypeName, String datastoreUUID) {
		super(nodeId, hostname, nodeTypeName);
		this.nodeId = nodeId;
		this.nodeTypeName = nodeTypeName;
		this.datastoreUUID = datastoreUUID;
	}

	public static JobStatusView4Resurce getInstance(int nodeId, String hostname, String nodeTypeName, String datastoreUUID) {
		if (instance == null) {
			logger.info("getInstance instance==null enter nodeId=" + nodeId + " hostname=" + hostname + " nodeTypeName" + nodeTypeName
					+ " datastoreUUID="+datastoreUUID);
			// The datastore UUID is applied through the setter after construction rather than
			// through the constructor argument.
			instance = new JobStatusView4Resurce(nodeId, hostname, nodeTypeName, "");
			instance.setDataStoreUUID(datastoreUUID);
		} else {
			logger.info("getInstance instance!=null enter nodeId=" + nodeId + " hostname=" + hostname + " nodeTypeName" + nodeTypeName
					+ " datastoreUUID="+datastoreUUID);
			//during refreshing,if node selected is changed, leave timer stop
			instance.cancelTimer();
			instance.removeAllJobMonitors();
			// Copying isLoading here marks a pending response as stale; the loadJobStatus call
			// below then returns early because that request is still in flight.
			noRefreshFlg = isLoading;
			logger.info("getInstance instance!=null nodeId="+ nodeId + " noRefreshFlg="+noRefreshFlg);
			instance.updateNodeInfo(nodeId, hostname, nodeTypeName, datastoreUUID);
			instance.loadJobStatus(3000);
		}

		return instance;
	}

	/**
	 * Loads the job monitors of the current node and reschedules the refresh timer.
	 */
	@Override
	public void loadJobStatus(final int timerScheduleMillis) {

		// A node id of zero or below has nothing to query, so the timer is only rescheduled and
		// the loading flag cleared.
		if(nodeId<=0){
			logger.log(Level.WARNING, "loadJobStatus nodeId="+nodeId+" nodeTypeName="+nodeTypeName+" datastoreUUID="+datastoreUUID);
			isLoading = false;
			TimerManager.getInstance().getResourcesJobStatusTimer().schedule( timerScheduleMillis);
			return;
		}

		if(isLoading)
		{
			return;
		}

		AsyncCallback<List<FlashJobMonitor>> callback = new AsyncCallback<List<FlashJobMonitor>>() {

			@Override
			public void onFailure(Throwable caught) {
				logger.info("loadJobStatus end Error caught" + nodeId+ " nodeTypeName="+nodeTypeName +" Message="+caught.getMessage());
				isLoading = false;
				// A failed call clears the displayed monitors by refreshing with an empty list.
				refreshJobStatus(new ArrayList<FlashJobMonitor>());
				if (isAttached())
				 TimerManager.getInstance().getResourcesJobStatusTimer().schedule(
						 timerScheduleMillis);
			}

			@Override
			public void onSuccess(List<FlashJobMonitor> result) {
				isLoading = false;
				if(noRefreshFlg)
				{
					logger.info("loadJobStatus end noRefreshFlg==true");
					// Stale data for the previous node: the monitors are cleared again and the
					// flag is reset, so only the next response is shown.
					instance.removeAllJobMonitors();
					noRefreshFlg = false;
					if (isAttached())
					TimerManager.getInstance().getResourcesJobStatusTimer().schedule(
							 timerScheduleMillis);
					return;
				}

				logger.info("loadJobStatus end result.size="
						+ ((result == null)?0:result.size()));
				refreshJobStatus(result);
				if (isAttached())
				 TimerManager.getInstance().getResourcesJobStatusTimer().schedule(
						 timerScheduleMillis);
			}

		};
		// Set before dispatch so a second call arriving before the callback is ignored.
		isLoading = true;
		// The node type prefix picks the service call; only RPS nodes pass the datastore UUID.
		if ((nodeTypeName.startsWith("LinuxD2D")) ||(nodeTypeName.startsWith("D2D")) )
		{
			logger.info("getJobMonitorsForNodeView enter nodeId=" + nodeId + " nodeTypeName=" + nodeTypeName);
			historyService.getJobMonitorsForNodeView(nodeId,callback);
		}
		else if (nodeTypeName.startsWith("RPS")) {
			logger.info("getJobMonitorsForNodeView enter nodeId=" + nodeId + " nodeTypeName=" + nodeTypeName
					+ " datastoreUUID="+datastoreUUID);
			historyService.getJobMonitorsForRpsView(nodeId, datastoreUUID, callback);
		}
		else if (nodeTypeName.startsWith("ASBU")) {
			logger.info("getJobMonitorsForNodeView enter nodeId=" + nodeId + " nodeTypeName=" + nodeTypeName);
			historyService.getJobMonitorsForAsbuView(nodeId, callback);
		}
		else
		{
			// For any other node type no request is sent and the timer is not rescheduled, so
			// polling stops for that node.
			isLoading = false;
		}
	}

	@Override
	protected void onAttach() {
		super.onAttach();

		// Only valid nodes start polling on attach; onDetach cancels the timer so a hidden view
		// stops polling, and a load still pending then reschedules nothing.
		if(nodeId > 0){
			loadJobStatus(3000);
		}

	}

	@Override
	protected void onDetach() {
		super.onDetach();

		cancelTimer();
	}

}
