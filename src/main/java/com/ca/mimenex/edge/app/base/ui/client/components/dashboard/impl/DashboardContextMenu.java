/*
 * Right-click menu for the dashboard job grid, offering Refresh and Cancel. It receives
 * DashboardManager multi-selection events, stores the selected JobHistory array and enables Cancel
 * when any selected job can still be stopped. A before-show handler suppresses the menu unless the
 * view's filter is JobsInProgress and something is selected. Cancel confirms through Gxt3Factory,
 * masks the menu, sends every selected job to cancelMultipleJobs and opens a TaskMonitorDialog
 * with the returned integer.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.dashboard.impl;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.TaskMonitorDialog;
import com.ca.mimenex.edge.app.base.ui.client.components.dashboard.ComponentNewDashboard;
import com.ca.mimenex.edge.app.base.ui.client.components.dashboard.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.jobhistory.JobHistoryService;
import com.ca.mimenex.edge.app.base.ui.client.components.jobhistory.JobHistoryServiceAsync;
import com.ca.mimenex.edge.app.base.webservice.contract.common.StringUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.dashboard.DashboardFilterType;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.CancelJobParameter;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistory;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobStatus;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.user.client.Command;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.widget.core.client.event.BeforeShowEvent;
import com.sencha.gxt.widget.core.client.menu.Item;
import com.sencha.gxt.widget.core.client.menu.Menu;
import com.sencha.gxt.widget.core.client.menu.MenuItem;

import java.util.ArrayList;
import java.util.List;

public class DashboardContextMenu extends Menu implements SelectionHandler<Item>, DashboardMulSelectionEventHandler
{
	private JobHistoryServiceAsync historyService = GWT.create(JobHistoryService.class);
	private static UIConstants UISTRINGS = ComponentNewDashboard.UISTRINGS;
    private MenuItem refreshMenuItem;
    private MenuItem cancelMenuItem;
    /**
     * Its filter decides both whether the menu may open and whether a stopped job counts as a
     * paused merge.
     */
    private DashboardView view;
    
    private JobHistory[] selectedJobHistories;
	
    /**
     * Registration with DashboardManager comes last, after view and both menu items exist, because
     * incoming events touch all three.
     */
    public DashboardContextMenu(final DashboardView view)
    {
    	ensureDebugId("0f67de28-ef8a-4481-8330-2d9abfef9c00");
    	
        this.view = view;
        
        addDashboardMenuItems(this);
        addBeforeShowHandler(new BeforeShowEvent.BeforeShowHandler()
		{			
			@Override
			public void onBeforeShow(BeforeShowEvent event)
			{
				// Cancelling the event keeps the menu hidden. For example, with the filter on
				// completed jobs, or with no selection yet, right-clicking shows nothing.
				if ( view.getfilter().getJobStatusGroup() != DashboardFilterType.JobsInProgress )
				{
					event.setCancelled(true);
				}
				else
				{
					if ( selectedJobHistories == null || selectedJobHistories.length == 0)
					{
						event.setCancelled(true);
					} 
				}
			}
		});
        
        DashboardManager.getInstance().registerDashboardMulSelectionEventHandler(this);
    }

    private void addDashboardMenuItems(Menu menu)
    {        
        refreshMenuItem = new MenuItem(UISTRINGS.refresh());
        refreshMenuItem.ensureDebugId("b379d2bb-6d38-4b4c-95b1-2d73fc8f52b3");
        refreshMenuItem.addSelectionHandler(this);
        menu.add(refreshMenuItem);
        
        cancelMenuItem = new MenuItem(UIContext.Constants.jobMonitorCancelButton());
        cancelMenuItem.ensureDebugId("0739c64f-739f-4cda-b3e3-a4e2efdb75ef");
        // This is only the starting state; updateMenu sets the real state on each selection event.
        cancelMenuItem.setEnabled(disabled);
        cancelMenuItem.addSelectionHandler(this);
        menu.add(cancelMenuItem);
    }
    
	@Override
	public void onDashboardMulSelection(DashboardMulSelectionEvent event)
	{
		selectedJobHistories = event.getJobHistories();
		updateMenu();
	}
    
    /**
     * Cancel is enabled as soon as any selected job is Active, Waiting or a paused merge; no job
     * types are excluded here. A null or empty selection disables it.
     */
    private void updateMenu()
    {
    	if ( selectedJobHistories == null || selectedJobHistories.length == 0)
    	{
    		cancelMenuItem.disable();
    		return;
    	}
    	
    	for (JobHistory jobHistory : selectedJobHistories)
    	{
    		if ( jobHistory.getJobStatus() == JobStatus.Active
    				|| jobHistory.getJobStatus() == JobStatus.Waiting
    				|| isPauseMergeJob(jobHistory))
    		{
    			cancelMenuItem.enable();
    			return;
    		}
    	}
    	cancelMenuItem.disable();
    }
    
    /**
     * True only for job types 30, 31 or 32 in Stop status while the view's job status group is
     * JobsInProgress.
     */
    private boolean isPauseMergeJob(JobHistory selected)
	{
		if ( (selected.getJobType() == 30L || selected.getJobType() == 32L || selected.getJobType() == 31L)
				&& view.getfilter().getJobStatusGroup() == DashboardFilterType.JobsInProgress
				&& selected.getJobStatus() == JobStatus.Stop )
		{
			return true;
		}
		else
			return false;
	}

    /**
     * Items are matched by identity. The Command passed to the confirmation box runs
     * cancelDashboard only after the user confirms.
     */
    @Override
    public void onSelection(SelectionEvent<Item> event)
    {
        if (event.getSelectedItem() == refreshMenuItem)
        {
            DashboardManager.getInstance().fireDashboardRefreshEvent();
        }
        else if (event.getSelectedItem() == cancelMenuItem)
        {
            Gxt3Factory.showConfirmMessageBox(UIContext.Constants.confirmMsgTitle(),
            		ComponentNewDashboard.UISTRINGS.cancelMultipleJobsAlertMessage(),
                    new Command()
					{
						@Override
						public void execute() {
							cancelDashboard();
						}
					}, null);

        }
    }
    
    /**
     * Past the length guard, every selected job becomes a parameter with no type skipped, so the
     * list is never empty and mask and the RPC always run. Both callback paths unmask this menu.
     */
    private void cancelDashboard()
    {
    	if(selectedJobHistories.length == 0) {
    		return;
    	}
    	
    	AsyncCallback<Integer> callback = new AsyncCallback<Integer>(){
    		public void onFailure(Throwable caught)
    		{
    			DashboardContextMenu.this.unmask();
    		}

			public void onSuccess(Integer result)
    		{
				DashboardContextMenu.this.unmask();

				TaskMonitorDialog dialog = new TaskMonitorDialog(result, ComponentNewDashboard.UISTRINGS.jobCanceling());
				dialog.setModal(true);
				dialog.ensureDebugId("8946611e-1632-4350-a7dd-c713f0eeae9c");
				
				dialog.show();
    		}
    	};
    	
		List<CancelJobParameter> jobParameters = new ArrayList<CancelJobParameter>();
		for (int i = 0; i < selectedJobHistories.length; i++)
		{
			JobHistory jobHistory = selectedJobHistories[i];

			CancelJobParameter parameter = new CancelJobParameter();
			parameter.setJobId(jobHistory.getJobId());
			parameter.setJobType(jobHistory.getJobType());

			// A Waiting job with server id "0" and a positive target RPS id is addressed by agent
			// id and RPS id. For example, agentId "12" and targetRPSId "7" give nodeId 12 and
			// serverId 7. Otherwise the job's node id is used, plus the parsed server id when one
			// is present.
			if (jobHistory.getJobStatus() == JobStatus.Waiting && !StringUtil.isEmptyOrNull(jobHistory.getServerId())
					&& Integer.parseInt(jobHistory.getServerId()) == 0 && !StringUtil.isEmptyOrNull(jobHistory.getTargetRPSId())
					&& Integer.parseInt(jobHistory.getTargetRPSId()) > 0)
			{
				parameter.setNodeId(Integer.parseInt(jobHistory.getAgentId()));
				parameter.setServerId(Integer.parseInt(jobHistory.getTargetRPSId()));
			}
			else
			{
				parameter.setNodeId(jobHistory.getNodeId());
				if (!StringUtil.isEmptyOrNull(jobHistory.getServerId()))
					parameter.setServerId(Integer.parseInt(jobHistory.getServerId()));
			}

			jobParameters.add(parameter);
		}
		
		// The mask is applied to this menu, not to the dashboard panel.
		mask();
		historyService.cancelMultipleJobs(jobParameters, callback);
    }
}
