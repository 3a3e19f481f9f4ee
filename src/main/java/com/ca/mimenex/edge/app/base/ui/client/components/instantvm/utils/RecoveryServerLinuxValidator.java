/*
 * Checks whether a Linux node can act as the instant VM recovery server by chaining asynchronous
 * node-service calls, each started from the previous call's success handler.
 * handleLinuxAddOperation builds the Linux registration info and then asks for the node's Linux
 * version. If that succeeds, the node's managed state is checked. A success there stores the
 * node's registration info in the wizard model, unmasks the wizard frame and completes the
 * caller's callback. A "managed by others" reply instead asks the user whether to open a window
 * for taking the server over, while validateLinuxServer can offer a forced registration that also
 * clears existing data.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.instantvm.utils;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.InstantVMUIContext;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.model.InstantVMWizardModel;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.wizard.IWizardFrame;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.wizard.impl.window.LinuxD2DServerWindowForIVM;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.common.handler.OutterContainedAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register.AddNodesWindow;
import com.ca.mimenex.edge.app.base.ui.client.exception.BusinessLogicException;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.Protocol;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeDetail;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfoForLinux;
import com.ca.mimenex.edge.app.base.webservice.contract.node.RegistrationNodeResult;
import com.ca.mimenex.edge.app.base.webservice.contract.node.RegistrationNodeResultForLinux;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;
import com.sencha.gxt.widget.core.client.event.HideEvent;

public class RecoveryServerLinuxValidator {
    /**
     * Node under validation and the source of every registration object this class builds, so
     * later handlers see whatever it holds when they run.
     */
    private NodeDetail nodeInfo;
    /**
     * Receives the final outcome of every path; most failure paths pass null instead of the cause,
     * so callers cannot rely on the throwable.
     */
    private AsyncCallback<Void> callback;
    private InstantVMWizardModel model;
    private IWizardFrame wizardFrame;
    /**
     * Filled by handleLinuxAddOperation and read only by validateLinuxServer, so that method must
     * not run before handleLinuxAddOperation has been called.
     */
    private NodeRegistrationInfoForLinux nodeRegInfo;
    
    public RecoveryServerLinuxValidator(NodeDetail nodeInfo, AsyncCallback<Void> callback, InstantVMWizardModel model,
            IWizardFrame wizardFrame)
    {
        this.nodeInfo = nodeInfo;
        this.callback = callback;
        this.model = model;
        this.wizardFrame = wizardFrame;
    }

	/**
	 * Entry point for the chain; the conversion runs first so nodeRegInfo is set before any later
	 * handler can read it.
	 */
	public void handleLinuxAddOperation()
    {
        nodeRegInfo = convertToNodeForLinux(nodeInfo);
        validateVersion();
    }
    
    private void validateVersion()
    {
        // The returned version string is ignored, and only whether the call succeeds decides if
        // the managed check runs; on failure the base handler reports the error before the caller
        // is failed.
        NodeManager.getInstance().getNodeService().getLinuxVersionInfo(nodeInfo.getId(), new BaseAsyncCallback<String>() {
        public void onFailure(Throwable caught)
        {
            super.onFailure(caught);
            callback.onFailure(null);
        }
        
        public void onSuccess(String result)
        {
            validateManaged();
        }
    });

    }
    
    private void validateManaged()
    {
         // The node is sent as general registration info, not the Linux-specific nodeRegInfo built
         // earlier.
         NodeManager.getInstance().getNodeService().validateManaged(
                 InstantVMUtil.convert2NodeRegistrationInfo(nodeInfo),
                 new OutterContainedAsyncCallback<Integer, NodeRegistrationInfo>(null){
                        @Override
                        public void onFailure(Throwable caught) {      
                            // Only the "managed by others" business error leads to a prompt. Any
                            // other failure is reported and fails the callback.
                            if (caught instanceof BusinessLogicException)
                            {
                                BusinessLogicException exception = (BusinessLogicException) caught;       
                                if (InstantVMUIContext.LinuxBackup_NodeManagedByOthers.equals(exception.getErrorCode())) {
                                    showForceManagedBox(InstantVMUIContext.Constants.notManageCurrent());
                                    return;
                                }
                            }    
                            // The caller is failed first, then the error is reported through the
                            // outer callback's two-argument handler with no extra context.
                            callback.onFailure(null);
                            onFailure(caught, null);
                        }
    
                        @Override
                        public void onSuccess(Integer result)
                        {
                            // The Integer result is ignored; the registration info is rebuilt from
                            // nodeInfo and stored in the model before the frame is unmasked and
                            // the caller told of success.
                            NodeRegistrationInfo nodeReInfo = InstantVMUtil.convert2NodeRegistrationInfo(nodeInfo);
                            model.setRecoveryServer(nodeReInfo);
                            wizardFrame.unmask();
                            callback.onSuccess(null);
                        }
                 });
    }  
    
    /**
     * On YES the wizard is unmasked and a server window is opened with the node id, model and
     * callback, so completing the callback becomes that window's job; hiding the window re-enables
     * the Next button. Any other button fails the callback.
     */
    private void showForceManagedBox(String message)
    {
        Gxt3Factory.showConfirmMessageBox(ComponentNode.getCommonConstants().warning(),
                message, new DialogHideEvent.DialogHideHandler() {
                    @Override
                    public void onDialogHide(DialogHideEvent event)
                    {
                        if (event.getHideButton() == Dialog.PredefinedButton.YES)
                        {
                            wizardFrame.unmask();
                            LinuxD2DServerWindowForIVM updateWindow = new LinuxD2DServerWindowForIVM(true,
                                    nodeInfo.getId(), model, callback);
                            updateWindow.setModal(true);
                            updateWindow.addHideHandler(new HideEvent.HideHandler() {
                                
                                @Override
                                public void onHide(HideEvent event) {
                                    wizardFrame.btnNextButtonEnable(true);
                                }
                            });
                            updateWindow.show();

                        }
                        else
                        {
                            callback.onFailure(null);
                        }
                    }
                });
    }

    /**
     * Validates through the Linux-specific info from handleLinuxAddOperation. Business errors are
     * sorted by code: the two outer codes and three inner codes fail the caller and report the
     * error, two codes ask for forced management with different messages, and any other business
     * code also asks with the default message. Failures that are not business errors fail the
     * caller and are reported.
     */
    private void validateLinuxServer()
    {
        NodeManager.getInstance().getNodeService().validateLinuxD2DServer(nodeRegInfo,
        		new OutterContainedAsyncCallback<RegistrationNodeResultForLinux, NodeRegistrationInfo>(null)
                {
					@Override
                    public void onFailure(Throwable caught)
                    {
                        if (caught instanceof BusinessLogicException)
                        {
                            BusinessLogicException exception = (BusinessLogicException) caught;

                            if (!"12884901891".equals(exception.getErrorCode())
                                    && !"12884902004".equals(exception.getErrorCode()))
                            {
                                if ("12884902005".equals(exception.getErrorCode()))
                                {
                                    callback.onFailure(null);
                                    super.onFailure(exception);
                                }
                                else if ("12884901894".equals(exception.getErrorCode()))
                                {
                                    callback.onFailure(null);
                                    super.onFailure(exception);
                                }
                                else if ("55834574849".equals(exception.getErrorCode()))
                                {
                                    showForceManaged(ComponentNode.getUimessages().forceManageLinuxD2D());
                                }
                                else if ("55834574855".equals(exception.getErrorCode()))
                                {
                                    // Every period in the text gets a line break after it, so "A.
                                    // B." is shown as "A.<br/> B.<br/>" in the dialog.
                                    showForceManaged(ComponentNode.getUIConsts().oldDataExistOnLinuxD2DServer().replace(".", ".<br/>"));
                                }
                                else if ("12884901909".equals(exception.getErrorCode()))
                                {
                                    callback.onFailure(null);
                                    super.onFailure(exception);
                                }
                                else
                                {
                                    showForceManaged(ComponentNode.getUimessages().forceManageLinuxD2D());
                                }
                            }
                            else
                            {
                                callback.onFailure(null);
                                super.onFailure(exception);
                            }
                        }
                        else
                        {
                            callback.onFailure(null);
                            super.onFailure(caught);
                        }
                    }

                    @Override
                    public void onSuccess(RegistrationNodeResultForLinux registrationResult)
                    {
                        NodeRegistrationInfo nodeReInfo = InstantVMUtil.convert2NodeRegistrationInfo(nodeInfo);
                        model.setRecoveryServer(nodeReInfo);
                        wizardFrame.unmask();
                        callback.onSuccess(null);
                    }
                });
    }
    
    /**
     * YES starts registration with both force and clear-existing-data set to true; any other
     * button fails the callback without unmasking the frame.
     */
    private void showForceManaged(String message)
    {
        Gxt3Factory.showConfirmMessageBox(ComponentNode.getCommonConstants().warning(),
                message, new DialogHideEvent.DialogHideHandler()
                {
                    @Override
                    public void onDialogHide(DialogHideEvent event)
                    {
                        if (event.getHideButton() == Dialog.PredefinedButton.YES)
                        {
                            doValidateAndRegist(true, true);
                        }
                        else
                        {
                            callback.onFailure(null);
                        }
                    }
                });
    }
    
    /**
     * Registers with info from getNodeRegistrationInfo, not nodeRegInfo, so the gateway, protocol
     * and port come from different sources than in the validation step.
     */
    private void doValidateAndRegist(boolean isForce, boolean isClearExistingData)
    {
        final NodeRegistrationInfo registreationNode = getNodeRegistrationInfo();
        NodeManager.getInstance().getNodeService().registerLinuxD2DServer(registreationNode,
                isForce, isClearExistingData, new BaseAsyncCallback<RegistrationNodeResult>()
                {
                    @Override
                    public void onFailure(Throwable caught)
                    {
                        wizardFrame.unmask();
                        callback.onFailure(caught);
                    }

                    @Override
                    public void onSuccess(RegistrationNodeResult registrationResult)
                    {
                        // A null first entry means success, so the array must hold at least one
                        // entry; both branches fire the node refresh event after the outcome is
                        // handled.
                        String[] result = registrationResult.getErrorCodes();
                        if (result[0] == null)
                        {
                            model.setRecoveryServer(registreationNode);
                            wizardFrame.unmask();
                            callback.onSuccess(null);
                            NodeManager.getInstance().fireRequireNodesRefreshEvent();
                        }
                        else
                        {
                            // The failure is rebuilt as a business exception from the first
                            // display message and the first entry of the second code array, then
                            // reported through the base handler after the caller is failed with
                            // null.
                            BusinessLogicException exceptions = new BusinessLogicException();
                            exceptions.setDisplayMessage(result[0]);
                            exceptions.setErrorCode(registrationResult.getErrorCodes2()[0]);
                            wizardFrame.unmask();
                            callback.onFailure(null);
                            super.onFailure(exceptions);
                            NodeManager.getInstance().fireRequireNodesRefreshEvent();
                        }
                    }
                });
    }

    /**
     * Takes protocol and port from the node's own fields rather than its connect info, and takes
     * the gateway id from the library context.
     */
    public NodeRegistrationInfo getNodeRegistrationInfo()
    {
        NodeRegistrationInfo registreationNode = new NodeRegistrationInfo();
        registreationNode.setGatewayId(LibraryContext.getCurrent().getGatewayConstant().getId());
        registreationNode.setId(nodeInfo.getId());
        registreationNode.setNodeName(nodeInfo.getHostname());
        registreationNode.setNodeDescription(nodeInfo.getNodeDescription());
        registreationNode.setD2dProtocol(Protocol.parse(nodeInfo.getD2dProtocol()));
        registreationNode.setD2dPort(Integer.valueOf(nodeInfo.getD2dPort()));
        registreationNode.setUsername(nodeInfo.getD2dConnectInfo().getUsername());
        registreationNode.setPassword(nodeInfo.getD2dConnectInfo().getPassword());      
        return registreationNode;
    }

    /**
     * Takes protocol, port and credentials from the node's connect info, and takes the gateway
     * from the one currently selected in the add-nodes window.
     */
    private NodeRegistrationInfoForLinux convertToNodeForLinux(NodeDetail nodeInfo)
    {
        NodeRegistrationInfoForLinux regForLinux = new NodeRegistrationInfoForLinux();
        regForLinux.setNodeName(nodeInfo.getHostname());
        regForLinux.setUsername(nodeInfo.getD2dConnectInfo().getUsername());
        regForLinux.setPassword(nodeInfo.getD2dConnectInfo().getPassword());
        regForLinux.setD2dProtocol(nodeInfo.getD2dConnectInfo().getProtocol());
        regForLinux.setD2dPort(nodeInfo.getD2dConnectInfo().getPort());
        regForLinux.setGatewayId(AddNodesWindow.getCurGatewayEntity()
                .getId());
        regForLinux.setId(nodeInfo.getId());

        return regForLinux;
    }
}
