/*
 * Asks the user to confirm, then registers a node as the instant VM recovery server through two
 * chained remote calls. A YES answer in showForceManaged starts doImportNode, which builds
 * registration info from either the node's connect info or its own credentials, depending on
 * isRps, and queries the remote node. If the query finds an agent with major version 6 or higher,
 * onQueryRemoteNodeInfoSucceed adds the node and stores the registration on the wizard model.
 * Every outcome of this flow unmasks the wizard frame and reports to the single callback given at
 * construction: onFailure on cancel or error, onSuccess once the node is added.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.instantvm.utils;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.InstantVMUIContext;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.model.InstantVMWizardModel;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.wizard.IWizardFrame;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register.AddNodesWindow;
import com.ca.mimenex.edge.app.base.ui.client.exception.BusinessLogicException;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.Protocol;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.node.AddNodeResult;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeDetail;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.RemoteNodeInfo;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;

import java.util.ArrayList;
import java.util.List;

public class AddRpsAgentForIVM
{
    /**
     * Source of the hostname, node id and credentials for both the remote query and the final
     * registration.
     */
    private NodeDetail              nodeInfo;
    private AsyncCallback<Void>     callback;
    private InstantVMWizardModel    model;
    private IWizardFrame            wizardFrame;
    /**
     * Chooses where credentials come from: true uses the node's D2D connect info, false uses the
     * node's own username and password.
     */
    private boolean                 isRps;

    /**
     * Only stores its arguments; no remote call happens until showForceManaged is answered.
     */
    public AddRpsAgentForIVM(boolean isRps, NodeDetail nodeDetail, 
    						 AsyncCallback<Void> callback,
                             InstantVMWizardModel model, 
                             IWizardFrame wizardFrame)
    {
    	this.nodeInfo = nodeDetail;
        this.callback = callback;
        this.model = model;
        this.wizardFrame = wizardFrame;
        this.isRps = isRps;
    }

    /**
     * YES starts the import; any other way of closing the box ends the flow with onFailure(null),
     * so callers must accept a null cause.
     */
    public void showForceManaged(String message)
    {
        Gxt3Factory.showConfirmMessageBox(message, new DialogHideEvent.DialogHideHandler()
        {
            @Override
            public void onDialogHide(DialogHideEvent event)
            {
                if (event.getHideButton() == Dialog.PredefinedButton.YES)
                {
                    doImportNode();
                }
                else
                {
                    wizardFrame.unmask();
                    callback.onFailure(null);
                }
            }
        });
    }


    /**
     * Takes credentials, protocol and port from the node's D2D connect info. The gateway id is
     * read from AddNodesWindow's current gateway, which must be non-null or getId() throws.
     */
    public NodeRegistrationInfo getRpsNodeRegistrationInfo()
    {
        NodeRegistrationInfo nodeRegistrationInfo = new NodeRegistrationInfo();
        
        nodeRegistrationInfo.setNodeName(nodeInfo.getHostname());        
        nodeRegistrationInfo.setUsername(nodeInfo.getD2dConnectInfo().getUsername());
        nodeRegistrationInfo.setPassword(nodeInfo.getD2dConnectInfo().getPassword());
        nodeRegistrationInfo.setD2dProtocol(nodeInfo.getD2dConnectInfo().getProtocol());
        nodeRegistrationInfo.setD2dPort(nodeInfo.getD2dConnectInfo().getPort());

        nodeRegistrationInfo.setGatewayId(AddNodesWindow.getCurGatewayEntity().getId());
        
        // The backup registration flag is only ever set to true here, otherwise it keeps the
        // object's default.
        if (nodeInfo.isMimenexInstalled())
        {
            nodeRegistrationInfo.setRegisterMimeNexBackup(true);
        }

        return nodeRegistrationInfo;
    }

    /**
     * Uses the node's own credentials with fixed HTTP and port 8014, and sets no gateway id.
     */
    public NodeRegistrationInfo getHyperVNodeRegistrationInfo()
    {
        NodeRegistrationInfo nodeRegistrationInfo = new NodeRegistrationInfo();
        
        nodeRegistrationInfo.setNodeName(nodeInfo.getHostname());        
        nodeRegistrationInfo.setUsername(nodeInfo.getUsername());
        nodeRegistrationInfo.setPassword(nodeInfo.getPassword());
        nodeRegistrationInfo.setD2dProtocol(Protocol.Http);
        nodeRegistrationInfo.setD2dPort(8014);
        
        return nodeRegistrationInfo;
    }
    
    /**
     * Start the add node process for a node.<br>
     * First call queryRemoteNodeInfo, should validate the node before is it
     * could be added.
     */
    private void doImportNode()
    {

        // The same gateway entity is passed to the query, while the final registration reads it
        // again later.
        final GatewayEntity gateway = AddNodesWindow.getCurGatewayEntity();
        
        NodeRegistrationInfo info = null;
        if(isRps)
        {
        	info = getRpsNodeRegistrationInfo();
        }
        else
        {
        	info = getHyperVNodeRegistrationInfo();
        }
            
        // Final copy so the anonymous callback below can read the chosen info.
        final NodeRegistrationInfo regInfo = info;
        

        // Only Protocol.Https maps to "https"; any other value, null included, becomes "http",
        // e.g. the fixed Http value from getHyperVNodeRegistrationInfo gives "http" with port
        // 8014.
        String protocol = Protocol.Https == regInfo.getD2dProtocol() ? "https" : "http";
        NodeManager.getInstance().getNodeService().queryRemoteNodeInfo(gateway, nodeInfo.getId(), regInfo.getNodeName(), regInfo.getUsername(), regInfo.getPassword(), protocol, regInfo.getD2dPort(),
                new BaseAsyncCallback<RemoteNodeInfo>()
                {
                    @Override
                    public void onFailure(Throwable caught)
                    {
                        // Only business errors carry a code; the listed codes stop here and pass
                        // the original exception on.
                        if (caught instanceof BusinessLogicException)
                        {
                            BusinessLogicException exception = (BusinessLogicException) caught;
                            // node already managed by a gateway
                            if ("8589934594".equals(exception.getErrorCode()) || "8589934593".equals(exception.getErrorCode()))
                            {
                            	wizardFrame.unmask();
                            	callback.onFailure(caught);
                                return;
                            }
                            // agent version not supported
                            else if ("12884902003".equals(exception.getErrorCode()) || "12884902004".equals(exception.getErrorCode()))
                            {
                            	wizardFrame.unmask();
                            	callback.onFailure(caught);
                                return;
                            }
                        }
                        // Any other failure, including non-business exceptions, is passed on
                        // unchanged.
                        wizardFrame.unmask();
                    	callback.onFailure(caught);
                    }

                    @Override
                    public void onSuccess(RemoteNodeInfo result)
                    {
                        // A null result counts the same as a node without the agent installed.
                        if (result != null && result.isD2DInstalled())
                        {
                            // Major version 5 fails this check and shows the version error, while
                            // 6 and above proceed to registration.
                            if (Integer.valueOf(result.getD2DMajorVersion()).compareTo(6) < 0)
                            {
                                Gxt3Factory.showErrorMessageBox(InstantVMUIContext.Constants.errMsg_udpVersion());
                                wizardFrame.unmask();
                                callback.onFailure(null);
                            }
                            else
                            {
                                onQueryRemoteNodeInfoSucceed(result);
                            }
                        }
                        else
                        {
                        	wizardFrame.unmask();
                            Gxt3Factory.showErrorMessageBox(InstantVMUIContext.Messages.proxyNotInstallAgent(nodeInfo.getHostname()));
                            callback.onFailure(null);
                        }
                        
                    }
                });

    }
    
	/**
	 * Sends a single-element list, so the success handler can read the new id from the first
	 * entry.
	 */
	public void onQueryRemoteNodeInfoSucceed(RemoteNodeInfo remoteInfo) {
		
		List<NodeRegistrationInfo> nodes = new ArrayList<NodeRegistrationInfo>();
		
		// Final so the callback can write the assigned id back into the same object that goes to
		// the model.
		final NodeRegistrationInfo regInfo = getNodeRegistrationInfo(remoteInfo);
		nodes.add(regInfo);

        NodeManager.getInstance().getNodeService().addNodes(nodes, new AsyncCallback<AddNodeResult>()
        {
            @Override
            public void onFailure(Throwable caught)
            {
            	wizardFrame.unmask();
                callback.onFailure(caught);
            }

            @Override
            public void onSuccess(AddNodeResult result)
            {
            	// With one node sent, the first id of the first result entry belongs to it.
            	regInfo.setId(result.getNodeIdList().get(0).getNodeIds().get(0));
            	
                // The model receives the registration only after the id is filled in, so the
                // wizard sees a persisted node.
                model.setRecoveryServer(regInfo);
                
                wizardFrame.unmask();
                
            	callback.onSuccess(null);
            }
        });
	}
	
	/**
	 * Credentials are the ones used for the remote query, while port, protocol and console settings come
	 * from the remote query.
	 */
	private NodeRegistrationInfo getNodeRegistrationInfo(RemoteNodeInfo remoteInfo) {
		// Builds fresh info instead of reusing the query info, so port and protocol are the values
		// the agent reported.
		NodeRegistrationInfo nodeRegistrationInfo = new NodeRegistrationInfo();
		
		// user input
		nodeRegistrationInfo.setNodeName(nodeInfo.getHostname());
		// Uses the same credential source as the query so the stored login matches the one that
		// was verified.
		nodeRegistrationInfo.setUsername(isRps ? nodeInfo.getD2dConnectInfo().getUsername() : nodeInfo.getUsername());
		nodeRegistrationInfo.setPassword(isRps ? nodeInfo.getD2dConnectInfo().getPassword() : nodeInfo.getPassword());
		
		// remote node info
		nodeRegistrationInfo.setD2dPort(remoteInfo.getD2DPortNumber());
		nodeRegistrationInfo.setD2dProtocol(remoteInfo.getD2DProtocol());
		// Always registered as a physical machine, whatever the remote info says.
		nodeRegistrationInfo.setPhysicsMachine(true);
		nodeRegistrationInfo.setRegisterD2D(remoteInfo.isD2DInstalled());

		// not user input
		nodeRegistrationInfo.setNodeInfo(remoteInfo);
		// The gateway is read from the static current entity again, so it must not change while
		// the query is pending.
		nodeRegistrationInfo.setGatewayId(AddNodesWindow.getCurGatewayEntity().getId());

		nodeRegistrationInfo.setConsoleInstalled(remoteInfo
				.isConsoleInstalled());
		nodeRegistrationInfo
				.setConsolePort(remoteInfo.getConsolePortNumber());
		nodeRegistrationInfo.setConsoleProtocol(remoteInfo
				.getConsoleProtocol());

		return nodeRegistrationInfo;
	}
}
