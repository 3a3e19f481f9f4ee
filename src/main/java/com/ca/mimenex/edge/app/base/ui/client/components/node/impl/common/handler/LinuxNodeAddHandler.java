/*
 * Registers a Linux backup server node. It copies the request into a NodeRegistrationInfoForLinux
 * with the current gateway id, validates the server through the node service, and imports it with
 * addNodes. The caller then receives the Linux info with its new id. The request and callback are
 * kept in static fields read by the async callbacks, so a second call made before the first
 * completes replaces them. Some outcomes are passed to the caller: selected business error codes,
 * non-business failures, and error codes returned inside a successful validation reply. Other
 * business errors ask the user whether to force the import.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.common.handler;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register.AddNodesWindow;
import com.ca.mimenex.edge.app.base.ui.client.exception.BusinessLogicException;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.node.AddNodeResult;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfoForLinux;
import com.ca.mimenex.edge.app.base.webservice.contract.node.ProtectionType;
import com.ca.mimenex.edge.app.base.webservice.contract.node.RegistrationNodeResultForLinux;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;

import java.util.ArrayList;
import java.util.List;

public class LinuxNodeAddHandler {

    /**
     * A copy of the caller's request. The caller gets this object back on success, not the one it
     * passed in.
     */
    private static NodeRegistrationInfoForLinux nodeRegInfo;

    private static AsyncCallback<NodeRegistrationInfo> outterCallback;

    public static void handleLinuxAddOperation(
        NodeRegistrationInfo _nodeRegInfo, AsyncCallback<NodeRegistrationInfo> _outterCallback) {
        outterCallback = _outterCallback;
        nodeRegInfo = convertToNodeForLinux(_nodeRegInfo);
        validateLinuxServer();

    }

    /**
     * Only name, credentials, protocol, port and gateway id are carried over; any other fields of
     * the input, such as its id, are not.
     */
    private static NodeRegistrationInfoForLinux convertToNodeForLinux(NodeRegistrationInfo _nodeRegInfo) {
        NodeRegistrationInfoForLinux regForLinux = new NodeRegistrationInfoForLinux();
        regForLinux.setNodeName(_nodeRegInfo.getNodeName());
        regForLinux.setUsername(_nodeRegInfo.getUsername());
        regForLinux.setPassword(_nodeRegInfo.getPassword());
        regForLinux.setD2dProtocol(_nodeRegInfo.getD2dProtocol());
        regForLinux.setD2dPort(_nodeRegInfo.getD2dPort());
        regForLinux.setGatewayId(AddNodesWindow.getCurGatewayEntity().getId());
        return regForLinux;
    }

    private static void validateLinuxServer() {
        // The superclass forwards failures to outterCallback. The overrides below decide which
        // failures reach it and which become a confirm box instead.
        NodeManager.getInstance()
                .getNodeService()
                .validateLinuxD2DServer(
                        nodeRegInfo,
                        new OutterContainedAsyncCallback<RegistrationNodeResultForLinux, NodeRegistrationInfo>(outterCallback) {

                            @Override
                            public void onFailure(Throwable caught) {
                                if (caught instanceof BusinessLogicException) {
                                    BusinessLogicException exception = (BusinessLogicException) caught;
                                    // These three codes are passed to the caller. Both branches
                                    // call super, so they behave the same.
                                    if ("12884901891".equals(exception.getErrorCode())
                                            || "12884902004".equals(exception.getErrorCode())) {
                                        super.onFailure(caught);
                                    } else if("12884902005".equals(exception.getErrorCode())) {
                                        super.onFailure(caught);
                                    } else {
                                    	// this error message will replace the message in the exception.
                                    	showForceManaged(ComponentNode.getUimessages().forceManageLinuxD2D());
                                    }
                                } else {
                                    // A non-business failure is passed to the caller without
                                    // offering a forced import.
                                    super.onFailure(caught);
                                }
                            }

                            @Override
                            public void onSuccess(RegistrationNodeResultForLinux registrationResult) {
                                // A successful reply can still carry errors. A null first message
                                // means the server is valid. Otherwise the first message and the
                                // first entry of the second code array become the exception, so
                                // both arrays must hold at least one element.
                                String[] result = registrationResult.getErrorCodes();
                                if (result[0] == null) {
                                    // The backup-server flag and node UUID from validation are
                                    // stored on the request so addNodes sends them.
                                    nodeRegInfo.setExistLinuxBackupServer(registrationResult.isExistLinuxBackupServer());
                                    nodeRegInfo.setNodeUUID(registrationResult.getNodeUUID());
                                    doImportNode();
                                } else {
                                    /* Show the error from server directly */
                                    BusinessLogicException exception = new BusinessLogicException();
                                    exception.setDisplayMessage(result[0]);
                                    exception.setErrorCode(registrationResult.getErrorCodes2()[0]);
                                    // Calling super rather than outterCallback directly also runs
                                    // the BaseAsyncCallback handling.
                                    super.onFailure(exception);//call the failure method
                                }
                            }

                        });
    }

	/**
	 * YES imports the node despite the failed validation. Any other hide button fails the caller
	 * with a null Throwable.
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
     * The gateway id is read again from the window at import time, and the protection type is
     * fixed to LINUX_D2D_SERVER. The same path is used after validation and after a forced import.
     */
    private static void doImportNode() {
        List<NodeRegistrationInfo> nodes = new ArrayList<NodeRegistrationInfo>();
        GatewayEntity gateway = AddNodesWindow.getCurGatewayEntity();
        nodeRegInfo.setGatewayId(gateway.getId());
        nodeRegInfo.setProtectionType(ProtectionType.LINUX_D2D_SERVER);
        nodes.add(nodeRegInfo);
        NodeManager.getInstance()
                .getNodeService()
                .addNodes(
                        nodes,
                        new OutterContainedAsyncCallback<AddNodeResult, NodeRegistrationInfo>(outterCallback) {

                            @Override
                            public void onSuccess(AddNodeResult result) {
                                NodeManager.getInstance().fireRequireNodesRefreshEvent();
                                // Expects at least one node id in the first entry of the reply,
                                // and the first id becomes the node's id.
                                nodeRegInfo.setId(result.getNodeIdList().get(0).getNodeIds().get(0));
                                outterCallback.onSuccess(nodeRegInfo);
                            }
                        });
    }

}
