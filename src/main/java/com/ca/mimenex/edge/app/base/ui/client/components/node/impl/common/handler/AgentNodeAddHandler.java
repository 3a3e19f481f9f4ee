/*
 * Registers one agent node and reports it to the caller. The request and the caller's callback are
 * stored in static fields. The admin account is then validated through the node service, and
 * addNodes is called with a one-element list. On success the node, now carrying its new id, goes
 * back to the caller. Two business error codes and all non-business failures go straight to the
 * caller, while other business errors show a confirm box that lets the user force the import.
 * Because the state is static, a second call made before the first finishes replaces the node and
 * callback that the pending replies read.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.common.handler;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register.AddNodesWindow;
import com.ca.mimenex.edge.app.base.ui.client.exception.BusinessLogicException;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.node.AddNodeResult;
import com.ca.mimenex.edge.app.base.webservice.contract.node.AdminAccountValidationResult;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.RemoteNodeInfo;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;

import java.util.ArrayList;
import java.util.List;

public class AgentNodeAddHandler {

    /**
     * Receives the final node or the failure. Being static, it is shared by every pending reply in
     * this class.
     */
    private static AsyncCallback<NodeRegistrationInfo> outterCallback;

    private static NodeRegistrationInfo nodeInfo;

    public static void handleAgentAddOperation(
        NodeRegistrationInfo _nodeInfo, AsyncCallback<NodeRegistrationInfo> _outterCallback) {
        outterCallback = _outterCallback;
        nodeInfo = _nodeInfo;
        GatewayEntity gateway = AddNodesWindow.getCurGatewayEntity();
        // The caller's object is changed in place, so after this call it carries the gateway id of
        // the window's current gateway and the physics-machine flag.
        nodeInfo.setGatewayId(AddNodesWindow.getCurGatewayEntity().getId());
        nodeInfo.setPhysicsMachine(true);

        // The validation result itself is ignored. On success, doImportNode reads the stored
        // nodeInfo rather than anything from the reply.
        NodeManager.getInstance().getNodeService().validateAdminAccount(
                gateway,
                nodeInfo.getNodeName(),
                nodeInfo.getUsername(), nodeInfo.getPassword(),
            new BaseAsyncCallback<AdminAccountValidationResult>() {

                @Override
                public void onFailure(Throwable caught) {
                    if (caught instanceof BusinessLogicException) {
                        BusinessLogicException exception = (BusinessLogicException) caught;
                        // These two codes end the operation without offering a forced import.
                        if ("8589934594".equals(exception.getErrorCode())
                            || "8589934593".equals(exception.getErrorCode())) {
                            outterCallback.onFailure(caught);
                        } else if("12884902001".equals(exception.getErrorCode())){
                        	// this error message will replace the message in the exception.
                        	showForceManaged(ComponentNode.getUimessages().forceManageLinuxD2D());
                        } else {
                        	// Any other business code offers a forced import. This branch and the
                        	// one above show the same message.
                        	showForceManaged(ComponentNode.getUimessages().forceManageLinuxD2D());
                        }
                    } else {
                    	// Failures that are not BusinessLogicException go straight to the caller.
                    	outterCallback.onFailure(caught);
                    }
                }

                @Override
                public void onSuccess(AdminAccountValidationResult result) {
                    doImportNode();
                }
            });
    }

	/**
	 * YES imports the node although validation failed. Any other hide button reports failure with
	 * a null Throwable, so the outer callback must accept null.
	 */
	private static void showForceManaged(String message) {
		Gxt3Factory.showConfirmMessageBox(ComponentNode.getCommonConstants().warning(), message,
				new DialogHideEvent.DialogHideHandler() {
					public void onDialogHide(DialogHideEvent event) {
						if (event.getHideButton() == Dialog.PredefinedButton.YES) {
							doImportNode();
						} else {
							outterCallback.onFailure(null);
						}
					}
				});
	}

    /**
     * Tests a connection to the node's D2D web service using the stored protocol, name, port and
     * credentials, and imports the node on success. The protocol must be non-null because toString
     * is called on it.
     */
    private static void tryConnectWebService() {
        GatewayEntity gateway = AddNodesWindow.getCurGatewayEntity();
        NodeManager.getInstance().getNodeService().tryConnectD2D(
                gateway,
                nodeInfo.getD2dProtocol().toString(),
                nodeInfo.getNodeName(),
                nodeInfo.getD2dPort(),
                nodeInfo.getUsername(),
                nodeInfo.getPassword(),
                new BaseAsyncCallback<RemoteNodeInfo>() {

                    @Override
                    public void onSuccess(RemoteNodeInfo result) {
                        doImportNode();
                    }

                    @Override
                    public void onFailure(Throwable caught) {
                        outterCallback.onFailure(caught);
                    }
                });
    }

    /**
     * Expects the reply to hold at least one entry with at least one node id. The first id of the
     * first entry becomes the node's id.
     */
    private static void doImportNode() {
        List<NodeRegistrationInfo> nodes = new ArrayList<NodeRegistrationInfo>();
        nodes.add(nodeInfo);
        NodeManager.getInstance().getNodeService().addNodes(
                nodes,
                new AsyncCallback<AddNodeResult>() {

                    // This is a plain AsyncCallback, so no BaseAsyncCallback handling runs and the
                    // error only reaches the caller.
                    @Override
                    public void onFailure(Throwable caught) {
                        outterCallback.onFailure(caught);

                    }

                    @Override
                    public void onSuccess(AddNodeResult result) {
                        // The refresh event is fired before the id is set and before the caller is
                        // told.
                        NodeManager.getInstance().fireRequireNodesRefreshEvent();
                        nodeInfo.setId(result.getNodeIdList().get(0).getNodeIds().get(0));
                        outterCallback.onSuccess(nodeInfo);
                    }
                });
    }

}
