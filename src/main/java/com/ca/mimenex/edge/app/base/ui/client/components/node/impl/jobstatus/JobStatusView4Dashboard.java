/*
 * A dashboard version of the job status view, driven by one selected job history entry.
 * loadJobStatus asks the job history service for that entry's monitors, points the view at the
 * entry's agent id, hands the monitors to refreshJobStatus and reschedules the shared resources
 * job-status timer. Polling goes on after failures because both callbacks reschedule. With no
 * selection nothing is requested and the timer is not rescheduled, which stops the polling.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.jobstatus;

import com.ca.arcflash.webservice.data.FlashJobMonitor;
import com.ca.mimenex.edge.app.base.ui.client.components.jobhistory.JobHistoryService;
import com.ca.mimenex.edge.app.base.ui.client.components.jobhistory.JobHistoryServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.main.TimerManager;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistory;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.List;

public class JobStatusView4Dashboard extends JobStatusView {
	private JobHistoryServiceAsync historyService  = GWT.create(JobHistoryService.class);
	private JobHistory selected;
	private int agentId;
	
	public JobStatusView4Dashboard(JobHistory selected) {
		super(selected.getAgentOrserverId(),selected.getNodeName(),selected.getNodeTypeName());
		this.selected = selected;
		// A null agent id becomes 0.
		this.agentId = selected.getAgentId()!=null?Integer.valueOf(selected.getAgentId()):0;
	}
	
	public void setSelected(JobHistory his){

		this.selected = his;
		// A null entry clears the selection but keeps the previous agent id; loadJobStatus then
		// does nothing.
		if(his!=null){
			this.agentId = his.getAgentId()!=null?Integer.valueOf(his.getAgentId()):0;
		}
	}
	
	@Override
	public void loadJobStatus(final int timerScheduleMillis) {
		if(this.selected!=null){
			AsyncCallback<List<FlashJobMonitor>> callback = new AsyncCallback<List<FlashJobMonitor>>() {
				@Override
				public void onFailure(Throwable caught) {				
					TimerManager.getInstance().getResourcesJobStatusTimer().schedule(timerScheduleMillis);
				}
				@Override
				public void onSuccess(List<FlashJobMonitor> result) {
					JobStatusView4Dashboard.this.setNodeId(agentId);
					JobStatusView4Dashboard.this.refreshJobStatus(result);
					TimerManager.getInstance().getResourcesJobStatusTimer().schedule(timerScheduleMillis);
				}
			};
			historyService.getJobMonitorsForDashBoard(this.selected, callback);
		}
	}
	
}
