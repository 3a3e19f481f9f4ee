/*
 * Actions drop-down for the dashboard, offering Refresh and Cancel. It listens to DashboardManager
 * multi-selection events, keeps the latest selected JobHistory array and re-evaluates whether
 * Cancel is enabled after each event. Refresh fires a dashboard-wide refresh through
 * DashboardManager. Cancel asks for confirmation, converts the selection into CancelJobParameter
 * objects, masks the main panel while the cancelMultipleJobs RPC runs, and on success opens a
 * modal TaskMonitorDialog with the returned integer.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.dashboard.impl;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.Utils;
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
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.menu.Item;
import com.sencha.gxt.widget.core.client.menu.Menu;
import com.sencha.gxt.widget.core.client.menu.MenuItem;

import java.util.ArrayList;
import java.util.List;

public class DashboardActionsButton extends TextButton  implements
SelectionHandler<Item>, DashboardMulSelectionEventHandler
{
	/**
	 * GWT RPC async proxy; cancelMultipleJobs returns its result through the supplied callback.
	 */
	private JobHistoryServiceAsync historyService = GWT.create(JobHistoryService.class);
	private static UIConstants UISTRINGS = ComponentNewDashboard.UISTRINGS;
	
    private MenuItem refreshMenuItem;
    private MenuItem cancelMenuItem;
    
    private DashboardMainPanel mainPanel;
	
	/**
	 * Stays null until the first selection event arrives; each event replaces it.
	 */
	private JobHistory[] selectedJobHistories;
    
    @Override
    public void onDashboardMulSelection(DashboardMulSelectionEvent event)
    {
    	selectedJobHistories = event.getJobHistories();
    	updateMenu();
    }
    
    /**
     * Scans in selection order and settles on the first job that is Active, Waiting or a paused
     * merge. That job alone decides the outcome: for selection [Active type 60, Active type 1],
     * the first job enables and then disables Cancel and returns, so Cancel stays disabled.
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
    			// these job types cannot be cancelled from here
    			if (jobHistory.getJobType() == 60L 
    					|| jobHistory.getJobType() == 61L 
    					|| jobHistory.getJobType() == 80L
    					) {
    				cancelMenuItem.disable();
    			}
    			return;
    		}
    	}
    	cancelMenuItem.disable();
    }
    
    /**
     * True only for job types 30, 31 or 32 in Stop status while the main panel's filter is
     * JobsInProgress. This reads mainPanel, so it needs the constructor to have assigned it.
     */
    private boolean isPauseMergeJob(JobHistory selected)
	{
		if ( (selected.getJobType() == 30L || selected.getJobType() == 32L || selected.getJobType() == 31L)
				&& mainPanel.getItem().getFilterType() == DashboardFilterType.JobsInProgress
				&& selected.getJobStatus() == JobStatus.Stop )
		{
			return true;
		}
		else
			return false;
	}

    /**
     * mainPanel is assigned before registering with the DashboardManager singleton, so no
     * selection event can reach updateMenu or isPauseMergeJob while it is still null.
     */
    public DashboardActionsButton(String debugId, DashboardMainPanel mainPanel)
    {
    	ensureDebugId(debugId);
    	setText(UIContext.Constants.advancedLabelActions());
        
        Menu menu = new Menu();
        addDashboardMenuItems(menu);
        menu.ensureDebugId("f8f1a64c-03fd-4bc9-a2bc-1fee6d2a3ef0");
        
        setMenu(menu);
        
        this.mainPanel = mainPanel;
        
        DashboardManager.getInstance().registerDashboardMulSelectionEventHandler(this);
    }

  private void addDashboardMenuItems(Menu menu)
    {   
        refreshMenuItem = new MenuItem(UISTRINGS.refresh());
        refreshMenuItem.ensureDebugId("89bdad84-4199-4733-8b05-2c280ac61676");
        refreshMenuItem.addSelectionHandler(this);
        menu.add(refreshMenuItem);
        
        cancelMenuItem = new MenuItem(UIContext.Constants.jobMonitorCancelButton());
        cancelMenuItem.ensureDebugId("9e957f4b-6e47-434a-b914-09ea9ab729f3");
        // This is only the starting state; updateMenu sets the real state on each selection event.
        cancelMenuItem.setEnabled(disabled);
        cancelMenuItem.addSelectionHandler(this);
        menu.add(cancelMenuItem);
    }

    /**
     * Menu items are matched by identity against the stored fields. For Cancel, nothing happens
     * until the user confirms, and only the button whose item id is "yes" proceeds.
     */
    @Override
    public void onSelection(SelectionEvent<Item> event)
    {
        if (event.getSelectedItem() == refreshMenuItem)
        {
            refreshDashboard();
        }
        else if (event.getSelectedItem() == cancelMenuItem)
        {
            MessageBox box =
            MessageBox.confirm(UIContext.Constants.confirmMsgTitle(),
            		ComponentNewDashboard.UISTRINGS.cancelMultipleJobsAlertMessage(),
                    new Listener<MessageBoxEvent>()
                    {
                        @Override
                        public void handleEvent(MessageBoxEvent be)
                        {
                            if ( be.getButtonClicked().getItemId().equals("yes"))
                            {
                                cancelDashboard();
                            }

                        }
                    });
            Utils.setMessageBoxDebugId(box);
        }
    }
    
    /**
     * Goes through DashboardManager so that every registered dashboard listener reloads, not only
     * this panel.
     */
    private void refreshDashboard()
    {
        DashboardManager.getInstance().fireDashboardRefreshEvent();
    }
    
    /**
     * Relies on a selection event having set selectedJobHistories, which is also the only way
     * Cancel becomes enabled. Both callback paths unmask mainPanel, which pairs with the mask
     * applied just before the RPC.
     */
    private void cancelDashboard()
    {
    	if(selectedJobHistories.length == 0) {
    		return;
    	}
    	
    	AsyncCallback<Integer> callback = new AsyncCallback<Integer>(){
    		public void onFailure(Throwable caught)
    		{
    			mainPanel.unmask();
    		}

			public void onSuccess(Integer result)
    		{
				mainPanel.unmask();

				TaskMonitorDialog dialog = new TaskMonitorDialog(result, ComponentNewDashboard.UISTRINGS.jobCanceling());
				dialog.setModal(true);
				dialog.ensureDebugId("e1b76557-2f2f-4e57-97af-b668afd3aa11");
				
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

			// Type 15 jobs are dropped after their parameter is built, so they never reach the
			// server.
			if (jobHistory.getJobType() == 15L)
				continue;

			// A Waiting job whose server id is "0" and whose target RPS id is positive is
			// addressed through the RPS. For example, serverId "0", targetRPSId "7" and agentId
			// "12" give nodeId 12 and serverId 7. Any other job keeps its own node id and uses its
			// server id when one is present. A non-numeric id string throws NumberFormatException
			// before any request is sent.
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
		// If every selected job was type 15, there is no mask and no call, so no unmask is ever
		// expected.
		if (jobParameters.size() > 0) {
			mainPanel.mask();
			
			historyService.cancelMultipleJobs(jobParameters, callback);
		}
    }
}
