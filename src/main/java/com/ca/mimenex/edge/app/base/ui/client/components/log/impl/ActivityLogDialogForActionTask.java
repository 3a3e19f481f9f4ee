/*
 * Shows a dialog listing the activity logs behind an action task's failures and warnings, using an
 * ActivityLogPanelForActionTask fed with log ids taken from the task data. The first constructor
 * only closes the dialog on OK. The second takes the node update window and, on OK, may chain
 * three steps: fetch the failed nodes, keep those that are Hyper-V or VMware machines, and, after
 * a yes in a confirm box, push the window's user name and password to them. Every branch of that
 * chain ends by hiding the dialog, whether a step is skipped, declined, succeeds or fails.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.log.impl;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register.UpdateMultipleNodeWindow;
import com.ca.mimenex.edge.app.base.webservice.contract.action.ActionTaskData;
import com.ca.mimenex.edge.app.base.webservice.contract.common.ValuePair;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.sencha.gxt.data.shared.loader.ListLoadResult;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent.DialogHideHandler;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent.SelectHandler;
import com.sencha.gxt.widget.core.client.info.Info;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActivityLogDialogForActionTask<T extends Serializable> extends Dialog {
   
    /**
     * Node service taken from the NodeManager singleton once per dialog and used by the credential
     * chain in the second constructor.
     */
    private NodeServiceAsync nodeService=
    NodeManager.getInstance().getNodeService();
     
    public ActivityLogDialogForActionTask(String taskName, ActivityLogColumn[] columns,ActionTaskData<T> taskData)
    {
        this.setHeadingHtml(ComponentNode.getUimessages().taskFailedDialogTitle(taskName));
        this.setHeight(500);
        
        this.setPredefinedButtons(PredefinedButton.OK);
        ActivityLogConfigForActionTask config = new ActivityLogConfigForActionTask(columns);
        
        // The panel gets the log ids once, here: failure log ids come first, then warning ids that
        // parse as non-zero numbers.
        ActivityLogPanelForActionTask activityLogWindow =new ActivityLogPanelForActionTask(config, getActivityLogIds(taskData));
        
        this.add(activityLogWindow); 
        
        this.getButton(PredefinedButton.OK).addSelectHandler(new SelectHandler() {
            
            @Override
            public void onSelect(SelectEvent event) {
                hide();                
            }
        });
    }

    public ActivityLogDialogForActionTask(String taskName, ActivityLogColumn[] columns,
            final ActionTaskData<T> taskData,final UpdateMultipleNodeWindow parent)
    {
        this.setHeadingHtml(ComponentNode.getUimessages().taskFailedDialogTitle(taskName));
        this.setHeight(500);
        
        this.setPredefinedButtons(PredefinedButton.OK);
        ActivityLogConfigForActionTask config = new ActivityLogConfigForActionTask(columns);
        
        ActivityLogPanelForActionTask activityLogWindow =new ActivityLogPanelForActionTask(config, getActivityLogIds(taskData));
        
        this.add(activityLogWindow); 
        
        this.getButton(PredefinedButton.OK).addSelectHandler(new SelectHandler() {
            
            @Override
            public void onSelect(SelectEvent event) {
                
                // Unless the parent window chose new credentials, the OK button just closes, as in
                // the first constructor.
                if(parent.isUseNewPredential()){
                    // The ids come from the keys of the failed entities, so this path requires T
                    // to hold Integer node ids.
                    List<Integer> nodeIds=getErrNodeIdlist(taskData);
                    nodeService.getNodeListByIDs(nodeIds, new BaseAsyncCallback<ListLoadResult<Node>>()
                    {
                        @Override
                        public void onSuccess(ListLoadResult<Node> result)
                        {
                            List<Node> nodes=result.getData();
                            final List<Integer> vmNodeIds=new ArrayList<Integer>();
                            for(Node node:nodes ){
                               // Only virtual machine nodes are offered the credential update;
                               // other failed nodes are left out here.
                               if(node.isHyperVMachine() || node.isVMwareMachine())
                               {
                                   vmNodeIds.add(node.getId());
                               }
                            }
                            // If none of the failed nodes is a virtual machine, no question is
                            // asked and the dialog closes.
                            if(vmNodeIds.size()>0)
                            {
                                Gxt3Factory.showErrorConfirmMessageBox(ComponentNode.getCommonConstants().confirm(),ComponentNode.getUIConsts()
                                .updateAccountWhenValidateFailed(), new DialogHideHandler()
                                {

                                    @Override
                                    public void onDialogHide(DialogHideEvent event) {
                                        // Any button other than YES closes the dialog without
                                        // changing credentials.
                                        if(event.getHideButton()==PredefinedButton.YES)
                                        {
                                            // Credentials are written only to the filtered VM ids,
                                            // using the user name and password held by the parent
                                            // window at the moment YES is clicked.
                                            nodeService.changeNodesCredentials(vmNodeIds, parent.getUsername(), parent.getPassword(),
                                                    new BaseAsyncCallback<Void>()
                                            {      
                                                @Override
                                                public void onSuccess(Void result)
                                                {
                                                    hide();
                                                    Info.display(ComponentNode.getCommonConstants().information(),ComponentNode.getUIConsts().updateNodeCredentialSucc());
                                                }
                                                @Override
                                                public void onFailure(Throwable caught)
                                                {
                                                    // The dialog is hidden first, then the base callback
                                                    // handles the error.
                                                    hide();
                                                    super.onFailure(caught);
                                                }
                                                
                                            });
                                        }else
                                        {
                                            hide();
                                        }
                                    }
                                    
                                });
                            }  else
                            {
                                hide();

                            }
                        } 
                        
                        @Override
                        public void onFailure(Throwable caught)
                        {
                            // A failed node lookup also closes the dialog and then leaves error
                            // handling to BaseAsyncCallback.
                            hide();                            
                            super.onFailure(caught);
                        }
                        

                    });
                }else
                {
                    hide();
                }
                
       
            }
        });
  
    }

    
    /**
     * Collects the key of every failed entity as a node id; the cast throws ClassCastException for
     * any key that is not an Integer.
     */
    private List<Integer> getErrNodeIdlist(ActionTaskData<T> taskData)
    {
        List<Integer> Ids=new ArrayList<Integer>();
        List<ValuePair<T, Long>> failureList = taskData.getFailedEntities();
        for (ValuePair<T, Long> failure : failureList) {
            Ids.add((Integer)failure.getKey());
        }
        return Ids;
    }
    /**
     * Builds the log id list from failures first and warnings after, keeping duplicates. Failure
     * values are already Long ids and are added as they are. Warning values are strings: "57"
     * becomes 57, while "0" or "abc" are skipped.
     */
    private List<Long> getActivityLogIds(ActionTaskData<T> taskData) {
        List<ValuePair<T, Long>> failureList =  taskData.getFailedEntities();
        List<ValuePair<T, String>> warnningList = taskData.getWanningEntities();
        List<Long> logIds = new ArrayList<Long>();
        for (ValuePair<T, Long> failure : failureList) {
            logIds.add(failure.getValue());
        }
        for (ValuePair<T, String> warning : warnningList) {
            // 0 doubles as the no-log marker, so a warning whose value parses to 0 is left out
            // just like one that does not parse.
            long logId = 0;
            try{
                logId = Long.parseLong(warning.getValue());
            } catch(Exception e){
                continue;
            }
            if(logId !=0 ){
                logIds.add(logId);    
            }
        }
        return logIds;
    }

}
