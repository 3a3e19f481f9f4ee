/*
 * A dialog inside the instant VM wizard that collects a node's connection details and checks them
 * with the server before the wizard may go on. OK masks the window. An existing node goes through
 * tryCheckAgent to a remote-info query, then updateNode, sometimes forceMarkAsManaged, and then
 * serverAndNFScheck. A new node goes straight to validateRecoveryServerAddRPSAndHypervNode.
 * Successful paths store the recovery server on the shared wizard model and call the constructor's
 * callback with onSuccess(null). Cancel, declined prompts and several errors call onFailure(null),
 * while some errors only unmask and leave the window open for another try.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.instantvm.wizard.impl.window;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.InstantVMService;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.InstantVMServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.InstantVMUIContext;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.model.InstantVMWizardModel;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.wizard.IWizardFrame;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register.AddNodesWindow;
import com.ca.mimenex.edge.app.base.ui.client.controls.InstructionText;
import com.ca.mimenex.edge.app.base.ui.client.exception.BusinessLogicException;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.Protocol;
import com.ca.mimenex.edge.app.base.webservice.contract.common.StringUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.RecoveryServerResult;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeDetail;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.RemoteNodeInfo;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;
import com.sencha.gxt.widget.core.client.event.HideEvent;
import com.sencha.gxt.widget.core.client.info.Info;

import java.util.ArrayList;
import java.util.List;

/**
 * Both panels are built in initInnerContainer, so initNodePanel and onClickOK depend on that
 * having run first; until then nodeInfoPanel is null.
 */
public class UpdateNodeWindowForIVM extends BaseInstantVMWindow {
    
    /**
     * The node being edited. Its id goes into updates and credential changes, and its VMware or
     * Hyper-V flags decide whether failures lead to showVMCredentialErrorConfirm.
     */
    protected Node node;
    protected InstructionText warningText;
    protected TextButton btnOk;
    
    protected NodeInfoPanelForIVM nodeInfoPanel;
    /**
     * The caller's outcome channel. onSuccess(null) means the recovery server is now on the model;
     * onFailure(null) means the step was abandoned. It is often called after hide().
     */
    private AsyncCallback<Void> callback;
    /**
     * Taken from the NodeManager singleton when the window is built. tryConnectWebService and
     * queryRemoteNodeInfo fetch the service again instead of using this field.
     */
    protected NodeServiceAsync nodeService = NodeManager.getInstance().getNodeService();
    private InstantVMWizardModel model;
    /**
     * Chooses the path in onClickOK: false updates the existing node, true validates a new
     * recovery server node.
     */
    private boolean isAdd;
    /**
     * GWT RPC proxy made by GWT.create; it runs serverAndNFScheck and the add-node validation.
     */
    public InstantVMServiceAsync instantVMServ = GWT.create(InstantVMService.class);
    
    public UpdateNodeWindowForIVM(Node node, AsyncCallback<Void> callback, InstantVMWizardModel model, boolean isAdd, IWizardFrame<InstantVMWizardModel> iWizardFrame) {
        super(ComponentNode.getUIConsts().updatenode());
        this.node = node;
        this.callback = callback;
        this.model = model;
        this.isAdd = isAdd;
        setWidth(500);
        // Clears the mask set by onClickOK whenever the window hides, including the paths that
        // call hide() directly after their own unmask.
        addHideHandler(new HideEvent.HideHandler() {
            @Override
            public void onHide(HideEvent event) {
                unmask();
            }
        });
    }
    
    /**
     * Creates the warning text hidden; nothing in this class makes it visible.
     */
    private Widget getWaringPanel() {
        warningText = new InstructionText(InstructionText.TextType.Warning);
        warningText.ensureDebugId("98789077-31cb-4ec8-a77c-8603856c4bd1");
        warningText.setVisible(false);
        return warningText;
    }

    private Widget getNodeInfoPanel() {
        nodeInfoPanel = new NodeInfoPanelForIVM();
        
        return nodeInfoPanel;
    }
    
    /**
     * Copies only host name, username and password. Protocol, port and gateway id stay behind, so
     * the add path validates with these three fields alone.
     */
    private NodeDetail converterToDetail(NodeRegistrationInfo nodeRegistrationInfo) {
    	NodeDetail detail = new NodeDetail();
    	detail.setHostname(nodeRegistrationInfo.getNodeName());
    	detail.setUsername(nodeRegistrationInfo.getUsername());
    	detail.setPassword(nodeRegistrationInfo.getPassword());
    	return detail;
    }
    
    /**
     * Picks the first remote call. While the protocol and port fields are hidden, the node is
     * queried with queryRemoteNodeInfo. Once a failed query has revealed them, a later OK either
     * connects to the agent's web service or, if the panel says no agent is installed, skips the
     * server call entirely.
     */
    private void tryCheckAgent(final NodeRegistrationInfo nodeRegistrationInfo) {
        if (nodeInfoPanel.isVisibleForProtocolAndPort()) {
            if (nodeInfoPanel.isD2DInstalled()) {
                tryConnectWebService(nodeRegistrationInfo);
            } else {
                // A synthetic result with D2D not installed lets updateNode run without
                // registering the agent.
                RemoteNodeInfo nodeInfo = new RemoteNodeInfo();
                nodeInfo.setD2DInstalled(false);
                onQueryRemoteNodeInfoSucceed(nodeRegistrationInfo, nodeInfo);
            }
        } else {
            queryRemoteNodeInfo(nodeRegistrationInfo);
        }
    }

    private void tryConnectWebService(final NodeRegistrationInfo nodeRegistrationInfo) {
        // Uses the library's gateway constant, whereas queryRemoteNodeInfo uses AddNodesWindow's
        // current gateway.
        GatewayEntity gateway = LibraryContext.getCurrent().getGatewayConstant();
        // Any value other than Https, null included, becomes "http".
        String protocol = Protocol.Https == nodeRegistrationInfo.getD2dProtocol() ? "https" : "http";
        NodeManager.getInstance().getNodeService().tryConnectD2D(gateway, protocol, nodeRegistrationInfo.getNodeName(), nodeRegistrationInfo.getD2dPort(),
                nodeRegistrationInfo.getUsername(), nodeRegistrationInfo.getPassword(),
                new BaseAsyncCallback<RemoteNodeInfo>() {

                    @Override
                    public void onSuccess(RemoteNodeInfo result) {
                        onQueryRemoteNodeInfoSucceed(nodeRegistrationInfo, result);
                    }

                    // On failure, VMware and Hyper-V nodes get the offer to store the typed
                    // credentials. Other nodes fall back to the base callback's handling with the
                    // window still open.
                    @Override
            public void onFailure(Throwable caught) {
                unmask();
                if (node.isVMwareMachine() || node.isHyperVMachine()) {
                    showVMCredentialErrorConfirm(caught, nodeRegistrationInfo);
                } else {
                            super.onFailure(caught);
                        }
                        
                    }
                });
    }
    
    private void queryRemoteNodeInfo(final NodeRegistrationInfo nodeRegistrationInfo) {
        // The gateway id is written onto the registration info so the same object, passed on to
        // updateNode, carries it.
        GatewayEntity gateway = AddNodesWindow.getCurGatewayEntity();
        String protocol = Protocol.Https == nodeRegistrationInfo.getD2dProtocol() ? "https" : "http";
        nodeRegistrationInfo.setGatewayId(gateway.getId());
        NodeManager.getInstance().getNodeService().queryRemoteNodeInfo(gateway, node.getId(), nodeRegistrationInfo.getNodeName(),
                nodeRegistrationInfo.getUsername(), nodeRegistrationInfo.getPassword(), protocol,
                nodeRegistrationInfo.getD2dPort(), new BaseAsyncCallback<RemoteNodeInfo>() {

                    @Override
                    public void onFailure(Throwable caught) {
                        if (caught instanceof BusinessLogicException) {
                            BusinessLogicException exception = (BusinessLogicException) caught;
                            // For this pair of codes the password is cleared and focused so the
                            // user can retype it, and the window stays open.
                            if ("8589934594".equals(exception.getErrorCode())
                                    || "8589934593".equals(exception.getErrorCode())) {
                                nodeInfoPanel.cleanPassword();
                                nodeInfoPanel.passwordFocus();
                                super.onFailure(caught);
                                unmask();
                                unmask();
                            } else if ("12884902003".equals(exception.getErrorCode())
                                    || "12884902004".equals(exception.getErrorCode())) {
                                // For this pair no error is shown. The protocol and port fields
                                // are revealed and the layout redone, so the next OK in
                                // tryCheckAgent takes the web-service branch.
                                nodeInfoPanel.setVisibleForProtocolAndPort(true);
                                unmask();
                                forceLayout();
                            } else {
                                // Any other business error is handled the same way as a
                                // non-business failure below.
                                unmask();
                                if (node.isVMwareMachine() || node.isHyperVMachine()) {
                                    showVMCredentialErrorConfirm(caught, nodeRegistrationInfo);
                                } else {
                                    super.onFailure(caught);
                                    unmask();
                                }
                            }
                        } else {
                            unmask();
                            if (node.isVMwareMachine() || node.isHyperVMachine()) {
                                showVMCredentialErrorConfirm(caught, nodeRegistrationInfo);
                            } else {
                                super.onFailure(caught);
                                unmask();
                            }
                        }
                    }

                    @Override
                    public void onSuccess(RemoteNodeInfo result) {
                        // Showing the error box stops the update. When the box is closed
                        // it calls callback.onFailure(null).
                        if (result != null && !result.isD2DInstalled()) {
                            String message = InstantVMUIContext.Messages.agentInstall(nodeRegistrationInfo.getNodeName());
                            unmask();
                            showErrorBox(message);
                            return;
                        }
                        else if (Integer.valueOf(result.getD2DMajorVersion()).compareTo(6) < 0) {
                            String message = InstantVMUIContext.Messages.agentVersion(nodeRegistrationInfo.getNodeName());
                            unmask();
                            showErrorBox(message);
                            return;
                        }
                        onQueryRemoteNodeInfoSucceed(nodeRegistrationInfo, result);
                    }

                   
                });
    }
    
    /**
     * The window is not hidden here. Callers that want it gone hide it before showing the box.
     */
    private void showErrorBox(String message) {
        Gxt3Factory.showErrorMessageBox(message,
                new DialogHideEvent.DialogHideHandler() {
                    @Override
                    public void onDialogHide(DialogHideEvent event) {
                        callback.onFailure(null);
                    }
                });
    }
    
    /**
     * registerD2D is only ever set, never cleared, and only when the agent reports itself
     * installed. The remote info is attached before updateNode so the server receives both
     * together.
     */
    private void onQueryRemoteNodeInfoSucceed(final NodeRegistrationInfo registrationInfo, RemoteNodeInfo nodeInfo) {
        if (nodeInfo.isD2DInstalled()) {
            registrationInfo.setRegisterD2D(true);
        }
        registrationInfo.setNodeInfo(nodeInfo);
        nodeService.updateNode(false, registrationInfo, new BaseAsyncCallback<BusinessLogicException[]>() {

            @Override
                    public void onFailure(Throwable caught) {
                if (caught instanceof BusinessLogicException) {
                    BusinessLogicException exception = (BusinessLogicException) caught;
                    // These two codes are not shown to the user. The node is instead force-marked
                    // as managed, and the flow goes on from there.
                    if ("12884901905".equals(exception.getErrorCode()) || "21474836485".equals(exception.getErrorCode())) {
                        forceMarkAsManaged(registrationInfo);
                    } else {
                        unmask();
                        if (node.isVMwareMachine() || node.isHyperVMachine()) {
                            showVMCredentialErrorConfirm(caught, registrationInfo);
                        } else {
                            super.onFailure(caught);
                            unmask();
                        }
                    }
                } else {
                    unmask();
                    if (node.isVMwareMachine() || node.isHyperVMachine()) {
                        showVMCredentialErrorConfirm(caught, registrationInfo);
                    } else {
                        super.onFailure(caught);
                        unmask();
                    }
                }
            }

            @Override
            public void onSuccess(BusinessLogicException[] result) {
                // The result holds two slots; only both being null counts as success.
                if (result[0] == null && result[1] == null) {
                    // The server and NFS check runs asynchronously. The window is hidden and the
                    // callback is called only once it completes. With no error the recovery
                    // server is stored on the model, NFS-not-installed lets the user choose, and
                    // any other error is shown and reported as a failure.
                    instantVMServ.serverAndNFScheck(registrationInfo,
                            model.getHypervisorWrapper().getHypervisorType(),
                            false,
                            new BaseAsyncCallback<RecoveryServerResult>() {
                                
                                // A failed check unmasks and reports failure but does not hide the
                                // window, unlike the same failure after forceMarkAsManaged.
                                @Override
                                public void onFailure(Throwable caught) {
                                    unmask();
                                    super.onFailure(caught);
                                    callback.onFailure(null);
                                }
                                
                                @Override
                                public void onSuccess(RecoveryServerResult result) {
                                    if (!result.isHasError()) {
                                        model.setRecoveryServer(result.getRecoveryServer());
                                        unmask();
                                        hide();
                                        callback.onSuccess(null);
                                    } else if(result.getErrorCode().equals(InstantVMUIContext.INSTANTVM_NFS_NOT_INSTALL)) {
                                       showNFSInstall(result,callback); 
                                    } else {
                                        unmask();
                                        hide();
                                        showErrorBox(result.getErrorMessage());
                                    }
                                }
                            });
                } else {
                    // Only one error is shown. Slot 1 wins when both are set; for example, with
                    // result[0] set and result[1] null, result[0] is shown. The window stays open.
                    if (result[1] != null) {
                        super.onFailure(result[1]);
                        unmask();
                    } else {
                        super.onFailure(result[0]);
                        unmask();
                    }
                }
            }
        });
    }
    
    /**
     * Marks the node as managed, passing true, then fires a nodes-refresh event so node lists
     * reload. It then runs the same server and NFS check as a normal update.
     */
    private void forceMarkAsManaged(final NodeRegistrationInfo nodeRegistrationInfo) {
        nodeService.markNodeAsManaged(nodeRegistrationInfo, true, new BaseAsyncCallback<Void>() {

            @Override
            public void onSuccess(Void result) {
                NodeManager.getInstance().fireRequireNodesRefreshEvent();
                instantVMServ.serverAndNFScheck(nodeRegistrationInfo,
                        model.getHypervisorWrapper().getHypervisorType(),
                        false,
                        new BaseAsyncCallback<RecoveryServerResult>() {

                            // Here the window is hidden before failure is reported.
                            @Override
                            public void onFailure(Throwable caught) {
                                unmask();
                                hide();
                                super.onFailure(caught);
                                callback.onFailure(null);
                                
                            }

                            @Override
                            public void onSuccess(RecoveryServerResult result) {
                                // With no error, the recovery server is stored on the model and
                                // the wizard goes on. An NFS-not-installed error lets the user
                                // choose. Any other error is shown and reported as a failure.
                                if (!result.isHasError()) {
                                    model.setRecoveryServer(result.getRecoveryServer());
                                    unmask();
                                    hide();
                                    callback.onSuccess(null);
                                } else if (result.isHasError() && result.getErrorCode().equals(InstantVMUIContext.INSTANTVM_NFS_NOT_INSTALL)) {
                                    showNFSInstall(result, callback);
                                } else {
                                    unmask();
                                    hide();
                                    showErrorBox(result.getErrorMessage());
                                }

                            }

                        });
            }

            // If marking fails, the callback is not called. The window is unmasked and left open
            // for a retry.
            @Override
            public void onFailure(Throwable caught) {
                unmask();
                super.onFailure(caught);
            }
        });
    }
    
    /**
     * Only a YES press counts as consent. It stores the recovery server even though NFS is missing
     * and flags the model to install NFS. Any other way of closing the box records needInstallNFS
     * false and reports failure. Every caller passes the callback field as this parameter.
     */
    private void showNFSInstall(final RecoveryServerResult result, final AsyncCallback<Void> callback) {
        Gxt3Factory.showConfirmMessageBox(result.getErrorMessage(), new DialogHideEvent.DialogHideHandler() {

            @Override
            public void onDialogHide(DialogHideEvent event) {
                if (event.getHideButton() == Dialog.PredefinedButton.YES) {
                    model.setNeedInstallNFS(true);
                    model.setRecoveryServer(result.getRecoveryServer());
                    unmask();
                    hide();
                    callback.onSuccess(null);
                } else {
                    model.setNeedInstallNFS(false);
                    unmask();
                    hide();
                    callback.onFailure(null);
                }

            }

        });
    }
    
    /**
     * Fills the panel with details fetched by the caller. The panel must already exist, which
     * means initInnerContainer has run.
     */
    public void initNodePanel(NodeDetail nodeDetailResult){
        nodeInfoPanel.initPanel(nodeDetailResult);
    }
    
    /**
     * Builds the prompt from the business exception's display message, when present, followed by
     * two HTML line breaks and the fixed update-account text. Any other throwable gets the fixed
     * text alone.
     */
    private void showVMCredentialErrorConfirm(Throwable caught, final NodeRegistrationInfo nodeRegistrationInfo) {
        String message = "";
        if (caught instanceof BusinessLogicException) {
            BusinessLogicException exception = (BusinessLogicException) caught;
            message = exception.getDisplayMessage();
        }

        if (!StringUtil.isEmptyOrNull(message)) {
            message += "<br><br>";
        }
        message += ComponentNode.getUIConsts().updateAccountWhenValidateFailed();

        Gxt3Factory.showErrorConfirmMessageBox(ComponentNode.getCommonConstants().confirm(),
                message, new DialogHideEvent.DialogHideHandler() {
                    @Override
                    public void onDialogHide(DialogHideEvent event) {
                        // On YES the typed username and password are saved as this node's
                        // credentials. Even when that succeeds, the callback gets onFailure(null),
                        // so the wizard step does not go on; the user only sees an information
                        // toast.
                        if (event.getHideButton() == Dialog.PredefinedButton.YES) {
                            List<Integer> nodeIds = new ArrayList<Integer>();
                            nodeIds.add(node.getId());
                            nodeService.changeNodesCredentials(nodeIds,
                                    nodeRegistrationInfo.getUsername(),
                                    nodeRegistrationInfo.getPassword(),
                                    new BaseAsyncCallback<Void>() {
                                        @Override
                                        public void onSuccess(Void result) {
                                            unmask();
                                            hide();
                                            Info.display(ComponentNode.getCommonConstants().information(),
                                                    ComponentNode.getUIConsts().updateNodeCredentialSucc());
                                            callback.onFailure(null);
                                        }

                                        @Override
                                        public void onFailure(Throwable caught) {
                                            unmask();
                                            super.onFailure(caught);
                                            callback.onFailure(null);
                                        }
                                    });
                        } else {
                            // Declining unmasks and reports failure but leaves the window showing.
                            unmask();
                            callback.onFailure(null);
                        }
                    }
                });
    }

	public InstantVMWizardModel getModel() {
		return model;
	}

	public void setModel(InstantVMWizardModel model) {
		this.model = model;
	}

    /**
     * The warning text sits above the node info panel. Each uses full width (1) and its own
     * natural height (-1), with small margins.
     */
    @Override
    protected VerticalLayoutContainer initInnerContainer() {
        VerticalLayoutContainer mainContainer = new VerticalLayoutContainer();
        mainContainer.ensureDebugId("91526375-f775-478f-8d8f-35aaf450195f");
        mainContainer.setStyleName("blueBackground");
        mainContainer.add(getWaringPanel(), new VerticalLayoutContainer.VerticalLayoutData(1, -1, new Margins(5, 5, 5, 10)));
        mainContainer.add(getNodeInfoPanel(), new VerticalLayoutContainer.VerticalLayoutData(1, -1, new Margins(0, 5, 10, 10)));
        return mainContainer;
    }
    
    /**
     * The caller is told of the cancel before the window hides.
     */
    @Override
    protected void onClickCancel() {
        unmask();
        callback.onFailure(null);
        hide();
    }
    
    /**
     * The mask is applied before any server call and is removed by each outcome handler or by the
     * hide handler.
     */
    @Override
    protected void onClickOK() {
        mask();
        final NodeRegistrationInfo nodeRegistrationInfo = nodeInfoPanel.getNodeRegistrationInfoFromField();
        if (!isAdd) {
            // An update must carry the existing node's id, which the panel's fields do not supply.
            nodeRegistrationInfo.setId(node.getId());
            tryCheckAgent(nodeRegistrationInfo);
        } else {
           GatewayEntity gateway = LibraryContext.getCurrent().getGatewayConstant();
           NodeDetail detail =  converterToDetail(nodeRegistrationInfo);
           // The add path sends only the converted detail, the library gateway, the model's
           // hypervisor type and its Linux flag; no node is updated first.
           instantVMServ.validateRecoveryServerAddRPSAndHypervNode(model.getHypervisorWrapper().getHypervisorType(),
                  detail, gateway, model.isLinuxOS(), false, 
                  new BaseAsyncCallback<RecoveryServerResult>() {
            
                @Override
                public void onFailure(Throwable caught) {
                    unmask();
                    super.onFailure(caught);
                    callback.onFailure(null);
                }
    
                @Override
                public void onSuccess(RecoveryServerResult result) {
                    // Same outcome handling as after forceMarkAsManaged. An error other than
                    // NFS-not-installed is shown and reported as a failure.
                    if(!result.isHasError()) {
                        model.setRecoveryServer(result.getRecoveryServer()); 
                        unmask();
                        hide();
                        callback.onSuccess(null);
                    } else if (result.isHasError() && result.getErrorCode().equals(InstantVMUIContext.INSTANTVM_NFS_NOT_INSTALL)){
                        showNFSInstall(result, callback);
                    } else {
                        // Unlike the other generic-error paths, the window is not hidden before
                        // the error box appears.
                        unmask();
                        showErrorBox(result.getErrorMessage());
                    }
                }
                   
           });
        }
    }

    /**
     * Returns true unconditionally; the checks rest on the server calls made from onClickOK.
     */
    @Override
    protected boolean validate() {
        return true;
    }
    
    @Override
    protected String getHelpUrl() {
        // Without configured external links the help URL is an empty string.
        if (LibraryContext.getCurrent().getExtenerLinks() != null){
            return LibraryContext.getCurrent().getExtenerLinks().getUpdateNodeHelp();
        }
        return "";  
    }
    
}
