/*
 * Starts a remote agent deploy from selected nodes, with state kept in static fields shared by
 * every caller. triggerDeployfromNode resets that state, converts the input to nodes and keeps
 * only those not pending or in process. It then fetches the common deploy settings asynchronously,
 * stamps the product type on them and fires a DataLoadEvent on a private event bus. Handlers
 * register through addDataLoadHandler. continueDeployAfterShowInfo stores the target details and,
 * if there are any, sends the deploy request, then shows an info message and asks for a node
 * refresh.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.deploy;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.ConfigurationService;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.ConfigurationServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeService;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeUtils;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.jobstatus.DataLoadEvent;
import com.ca.mimenex.edge.app.base.webservice.contract.configuration.DeployD2DSettings;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DeployTargetDetail;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.taskmonitor.TaskStatus;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.shared.HandlerManager;
import com.google.gwt.event.shared.HandlerRegistration;

import java.util.ArrayList;
import java.util.List;

public class DeployfromNodeTrigger {

	/**
	 * Private bus with no source; handlers added here stay registered until their registration is
	 * removed.
	 */
	private static HandlerManager eventBus = new HandlerManager(null);
	
	private static final ConfigurationServiceAsync configurationService = (ConfigurationServiceAsync) GWT
            .create(ConfigurationService.class);
    private final static NodeServiceAsync service = (NodeServiceAsync) GWT
            .create(NodeService.class);

    static List<DeployTargetDetail> deployDetails;
    static List<Node> nodes = null;
    /**
     * Held as a string and parsed with Integer.parseInt when settings arrive, so a non-numeric
     * value throws inside the settings callback and the load event is not fired.
     */
    static String productTypeInThisDeploy = "0";
    static String productDisplayInfo = "";
    static DeployD2DSettings commonSetting = null;
    
	public static<T> void triggerDeployfromNode(T[] _nodes, final String productType){
		// State is cleared before the early returns, so an empty or failed call leaves null fields
		// rather than values from a previous deploy.
		nodes = null;
		commonSetting = null;
		deployDetails = null;
		productTypeInThisDeploy = productType;
		if(_nodes==null||_nodes.length==0)
			return;
		
		// A null result ends the call with nodes still null and no settings request sent.
		Node[] contextNodes = NodeUtils.changeRpsNodeToNodeForDeploy( _nodes);
        // Get context node failed...
        if (contextNodes == null)
            return;
		
		nodes = new ArrayList<Node>();
		
		for(int i=0; i<contextNodes.length; i++)
		{
			// Compares against enum ordinals, so it depends on the declaration order of TaskStatus
			// matching the stored numbers.
			if(contextNodes[i].getDeployTaskStatus() != TaskStatus.Pending.ordinal() 
					&& contextNodes[i].getDeployTaskStatus() != TaskStatus.InProcess.ordinal())
				nodes.add(contextNodes[i]);
		}
		
		
		// get the common setting
		
		configurationService.getDeployD2DSettings(new BaseAsyncCallback<DeployD2DSettings>() {
        	@Override
            public void onSuccess(DeployD2DSettings settings) {
            	commonSetting = settings;
            	commonSetting.setProductType(Integer.parseInt(productType));
            	eventBus.fireEvent(new DataLoadEvent(false));
            }
        });
			
	}
	
	public static HandlerRegistration addDataLoadHandler(DataLoadEvent.DataLoadHandler handler)
    {
        return eventBus.addHandler(DataLoadEvent.TYPE, handler);
    }
	
	
	public static void continueDeployAfterShowInfo(List<DeployTargetDetail> detail)
	{
		
		deployDetails = detail;
		// An empty detail list ends the flow with no request and no message.
		if(deployDetails.size() == 0)
			return;
		
		// build display message
		productDisplayInfo = UIContext.Messages.messageBoxTitleInformation(UIContext.productShortNameRPS);
		
		doDeploy();
		
		
	}
	
	
	protected static void doDeploy()
	{
		service.startRemoteDeploy(deployDetails, new BaseAsyncCallback<Void>(){
        	@Override
            public void onSuccess(Void result) {
        	    
        	    // The shown count is read from deployDetails when the reply arrives.
        	    Gxt3Factory.displayInfo(productDisplayInfo, ComponentNode.getUimessages().deployAgentFromNodes(deployDetails.size()));
        	    NodeManager.getInstance().fireRequireNodesRefreshEvent();
        	}
        });
		
	}
	
}
