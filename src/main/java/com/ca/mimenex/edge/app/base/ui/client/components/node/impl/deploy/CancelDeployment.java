/*
 * Cancels scheduled agent deployments for the selected nodes and reports the outcome. Nodes whose
 * deploy status is not pending-schedule are dropped first. If none remain, an alert is shown and
 * the service is never called. Otherwise one async cancel request carries the whole list. The
 * reply is counted into successes and failures, summarized in a message box, and a node refresh
 * event is fired; a failed call only shows an alert.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.deploy;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeService;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DeployStatus;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.widget.core.client.box.AlertMessageBox;
import com.sencha.gxt.widget.core.client.box.MessageBox;

import java.util.ArrayList;
import java.util.List;

public class CancelDeployment {

	private final static NodeServiceAsync service = (NodeServiceAsync) GWT.create(NodeService.class);
	
	public static void triggerCancelDeploy(final Node[] nodes)
	{
	    final List<Node> sourceNodeList = new ArrayList<Node>();
	    // Keeps only nodes waiting on a scheduled deploy; nodes in any other deploy state are
	    // silently skipped.
	    for(int i=0; i<nodes.length; i++)
	    {
	        Node node = nodes[i];
	        if(node.getRemoteDeployStatus()==DeployStatus.DEPLOY_PENDING_SCHEDULE.value())
	            sourceNodeList.add(node);
	    }
	    
	    
	    if(sourceNodeList.size()==0)
		{
			AlertMessageBox d = new AlertMessageBox(ComponentNode.getCommonConstants().error(), ComponentNode.getUIConsts().noJobToBeCanceled());
			d.show();
			return;
		}
		
		String errorMessage = ComponentNode.getUIConsts().cancelErrorMessage();
		service.cancelDeployment(sourceNodeList, errorMessage, new AsyncCallback<List<Node>>(){
			@Override
			public void onFailure(Throwable caught) {

                AlertMessageBox d;
                // With one node the alert names its hostname; with several it shows only the
                // count, for example "4 " plus the failure text.
                if (sourceNodeList.size() == 1) {
                    d = new AlertMessageBox(ComponentNode.getCommonConstants()
                            .error(), ComponentNode.getUimessages()
                            .jobCanceledFailedSingle(
                                    sourceNodeList.get(0).getHostname()));
                } else {
                    d = new AlertMessageBox(ComponentNode.getCommonConstants()
                            .error(), sourceNodeList.size() + " "
                            + ComponentNode.getUIConsts().jobCanceledFaileds());
                }

                d.show();
			}

			@Override
			public void onSuccess(List<Node> result) {
			    // Counts are taken from the nodes the service returned, not from the request list,
			    // so a node missing from the reply is counted as neither success nor failure.
			    int succ = 0;
			    int failed = 0;
			    for (Node node : result)
			    {
    				if(node.isScheduleDeployCanceled())
    					succ++;
    				else
    				    failed++;
			    }
			    
			    String message = "";
			    String title = ComponentNode.getUIConsts().converterManagerWindow_Column_Status();
			    ImageResource icon = MessageBox.ICONS.info();
			    if(sourceNodeList.size()==1) {
			        String name = sourceNodeList.get(0).getHostname();
			        // Nodes without a hostname, null or empty, are named by their VM name instead.
			        if (name == null || "".equals(name)) {
			            name = sourceNodeList.get(0).getVmName();
			        }
			        // For single node failed case, there should be only one msg. 
			        if(succ != 0) {
			            message = ComponentNode.getUimessages().jobCanceledSuccessfulSingle(name);
			        } else {
			            message = ComponentNode.getUimessages().jobCanceledFailedSingle(name);
			            title = ComponentNode.getUIConsts().error();
			            icon = MessageBox.ICONS.error();
			        }
			        
			    } else {
			        // For example, 3 cancelled and 2 not gives "3 <success text>" then a newline
			        // and "2 <failure text>". Any failure switches the title and icon to error,
			        // while all successes keep the status title and info icon.
			        if (succ != 0) {
			            message = message + succ + " " + ComponentNode.getUIConsts().jobCanceledSuccessfuls();
			        }
			        if (failed != 0) {
			            if (!"".equals(message))
			                message = message + "\n";
			            message = message + failed + " " + ComponentNode.getUIConsts().jobCanceledFaileds();
			            title = ComponentNode.getUIConsts().error();
                        icon = MessageBox.ICONS.error();
			        }
			    }
			    Gxt3Factory.showErrorMessageBox(title, message, icon, null);
			    // Fired on both outcomes of a completed call so the node list shows the new deploy
			    // states.
			    NodeManager.getInstance().fireRequireNodesRefreshEvent();
			}});
	}
	
	
	
}
