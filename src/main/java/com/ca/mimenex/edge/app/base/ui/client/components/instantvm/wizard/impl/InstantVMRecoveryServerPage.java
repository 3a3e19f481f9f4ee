/*
 * Runs the instant VM wizard step where the user picks the recovery server, and checks that choice
 * with the server before the wizard moves on. applyValue sets the labels, radio choice and grid
 * filter for a Linux, VMware or Hyper-V target, and showControl then shows or hides rows of one
 * nine-row table. validate masks the wizard frame and sends the choice down one of four paths: the
 * RPS behind the chosen destination, the Hyper-V host itself, an agent picked in the grid, or a
 * node typed into the add panel. Replies from the remote service either store a recovery server in
 * the wizard model, ask the user to manage or install something, or fail the step. Each failure
 * path calls the wizard callback with a null throwable.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.instantvm.wizard.impl;

import com.ca.arcflash.instantvm.HypervisorType;
import com.ca.arcflash.ui.client.UIContext;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.FlexTableBuilder;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardwidget.ExpNotificationSet;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.InstantVMUIContext;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.model.InstantVMWizardModel;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.utils.RecoveryServerLinuxValidator;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.wizard.IWizardFrame;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.wizard.impl.grid.RecoveryServerGrid;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.wizard.impl.window.UpdateNodeWindowForIVM;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.common.component.NodeInputForInstantVMPanel;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.common.handler.AgentNodeAddHandler;
import com.ca.mimenex.edge.app.base.ui.client.exception.BusinessLogicException;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.Protocol;
import com.ca.mimenex.edge.app.base.webservice.contract.destination.DestinationBrowser;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.HypervisorWrapper;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.RecoveryServerResult;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeDetail;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HasValue;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.core.client.util.ToggleGroup;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;
import com.sencha.gxt.widget.core.client.event.HideEvent;
import com.sencha.gxt.widget.core.client.form.Radio;

public class InstantVMRecoveryServerPage extends InstantVMWizardPage {
    /**
     * Height in pixels given to the add-agent input panel in the last table row.
     */
    public static final Integer PanelHeight = 300;
    private Label descriptionLabel;
    private ToggleGroup proxyGroup;
    private Radio rpsRadio;
    private Radio selectAgentRadio;
    private Radio addAgentRadio;
    /**
     * Row indexes used throughout follow the order widgets are added in
     * createRecoveryServerFlexTable: 0-2 notifications, 3 RPS radio, 4 select radio, 5 select
     * label, 6 agent grid, 7 add radio, 8 add panel.
     */
    private FlexTable table;
    private RecoveryServerGrid selectAgentGrid;
    private NodeInputForInstantVMPanel addAgentPanel;

    /**
     * Hypervisor type last applied to the page; applyValue compares it with the model to decide
     * whether an active page needs rebuilding. Null until the first applyValue.
     */
    private HypervisorType hypervisorType = null;

    public InstantVMRecoveryServerPage(IWizardFrame<InstantVMWizardModel> wizardFrame) {
        super(wizardFrame);
    }

    @Override
    public String getPageTitle() {
        return InstantVMUIContext.Constants.recoveryServer();
    }

    @Override
    public void buildValue(InstantVMWizardModel wizardModel) {
        // do nothing
    }

    @Override
    public void applyValue(InstantVMWizardModel wizardModel) {
        // An active page is only rebuilt for a non-Linux destination whose
        // hypervisor type changed, or for Hyper-V.
        if (active) {
            if (getWizardModel().isLinuxOS()) {
                return;
            }
            if (getWizardModel().getHypervisorWrapper().getHypervisorType() == hypervisorType
                    && getWizardModel().getHypervisorWrapper().getHypervisorType() != HypervisorType.HYPERV) {
                return;
            }
        }

        // Recorded before the layout changes so the next applyValue on an active page can tell
        // whether the type changed.
        this.hypervisorType = getWizardModel().getHypervisorWrapper().getHypervisorType();

        // The filter is cleared first so a Hyper-V server name set on an earlier pass does not
        // stay applied to a VMware or Linux grid.
        selectAgentGrid.clearNodeFilter();
        if (wizardModel.isLinuxOS()) {
            descriptionLabel.setText(InstantVMUIContext.Constants.specifyLinuxRecoveryServerDesc());
            selectAgentRadio.setBoxLabel(InstantVMUIContext.Constants.selectLinuxAgent());
            addAgentRadio.setBoxLabel(InstantVMUIContext.Constants.addLinuxServer());
            // fireEvents is false, so the toggle handler does not run and showControl alone sets
            // the Linux rows.
            proxyGroup.setValue(selectAgentRadio, false);
            showControl();
        } else {
            // Replaces the placeholder label set when the table was built with the destination
            // browser's name.
            rpsRadio.setBoxLabel(InstantVMUIContext.Messages.useRPS(wizardModel.getBrowser().getBrowserName()));
            selectAgentRadio.setBoxLabel(InstantVMUIContext.Constants.selectWindowsAgent());
            addAgentRadio.setBoxLabel(InstantVMUIContext.Constants.addWindowsNode());
            HypervisorWrapper hw = wizardModel.getHypervisorWrapper();
            if (hw.getHypervisorType() == HypervisorType.VMWARE) { // VMWare
                descriptionLabel.setText(InstantVMUIContext.Constants.specifyWindowsAsRecoveryServerDesc());

                // Firing the change runs the toggle handler, which hides rows 5-7; showControl
                // runs after it so its own row settings win.
                proxyGroup.setValue(rpsRadio, true);

                showControl();
            } else if (hw.getHypervisorType() == HypervisorType.HYPERV) { // HyperV
                descriptionLabel.setText(InstantVMUIContext.Messages.hyperVRecoveryServer(hw.getHyperVisor()
                        .getServerName()));
                // The Hyper-V host is the only candidate: the grid filter is narrowed to its
                // server name, and validate routes Hyper-V through validateWinHyperV whichever
                // radio is set.
                selectAgentRadio.setValue(true);
                proxyGroup.setValue(selectAgentRadio, true);
                selectAgentGrid.getNodeFilter().setNodeName(hw.getHyperVisor().getServerName());
                // The toggle handler fired just above shows row 6, but showControl then hides it,
                // so Hyper-V shows only the notifications in rows 0 and 2.
                showControl();
            }
        }
        selectAgentGrid.setLinux(wizardModel.isLinuxOS());
        selectAgentGrid.refresh();
        // Hidden last, after the toggle handler and showControl, so the add-agent row stays hidden
        // on every path through this method.
        table.getRowFormatter().setVisible(7, false);
    }

    /**
     * Sets row visibility from the model's OS and hypervisor type. A non-Linux target that is
     * neither VMware nor Hyper-V changes no rows.
     */
    private void showControl() {
        if (getWizardModel().isLinuxOS()) {
            // update the linux panel
            table.getRowFormatter().setVisible(0, false); // check version notification
            table.getRowFormatter().setVisible(1, false); // check NFS notification
            table.getRowFormatter().setVisible(2, false); // agent check notification
            table.getRowFormatter().setVisible(3, false); // rps radio
            table.getRowFormatter().setVisible(4, false); // select agent radio
            // Select/Add agent table control
            table.getRowFormatter().setVisible(5, true); // select agent label
            table.getRowFormatter().setVisible(6, true); // select agent grid
            table.getRowFormatter().setVisible(7, false); // add agent radio
            table.getRowFormatter().setVisible(8, false); // add agent panel
        } else {
            // Row 5 is not set in this branch; the toggle handler fired from applyValue has
            // already hidden it.
            if (getWizardModel().getHypervisorWrapper().getHypervisorType() == HypervisorType.VMWARE) {
                table.getRowFormatter().setVisible(0, false); // check version notification
                table.getRowFormatter().setVisible(1, false); // check NFS notification
                table.getRowFormatter().setVisible(2, false); // agent check notification
                table.getRowFormatter().setVisible(3, true); // rps radio
                table.getRowFormatter().setVisible(4, true); // select agent radio
                // Select/Add agent table control
                table.getRowFormatter().setVisible(6, false); // select agent grid
                // Only destinations reached through an RPS keep the RPS radio. Any other browser
                // type forces the select-agent choice, which also fires the toggle handler, and
                // shows the grid directly.
                if (DestinationBrowser.RPBrowserType.DataStoreUsingRPS == getWizardModel().getBrowser()
                        .getBrowserType()
                        || DestinationBrowser.RPBrowserType.SharedFolderUsingRPS == getWizardModel().getBrowser()
                                .getBrowserType()) {
                    table.getRowFormatter().setVisible(3, true);
                } else {
                    proxyGroup.setValue(selectAgentRadio, true);
                    table.getRowFormatter().setVisible(3, false); // rps radio
                    table.getRowFormatter().setVisible(6, true); // select agent grid
                }

            } else if (getWizardModel().getHypervisorWrapper().getHypervisorType() == HypervisorType.HYPERV) {
                table.getRowFormatter().setVisible(0, true); // check version notification
                table.getRowFormatter().setVisible(1, false); // check NFS notification
                table.getRowFormatter().setVisible(2, true); // agent check notification
                table.getRowFormatter().setVisible(3, false); // rps radio
                table.getRowFormatter().setVisible(4, false); // select agent radio
                // Select/Add agent table control
                table.getRowFormatter().setVisible(5, false); // select agent label
                table.getRowFormatter().setVisible(6, false); // select agent grid
                table.getRowFormatter().setVisible(7, false); // add agent radio
                table.getRowFormatter().setVisible(8, false); // add agent panel
            }
        }

    }

    @Override
    public void validate(final AsyncCallback<Void> callback) {
        getWizardFrame().mask(LibraryContext.getCurrent().getConstants().loading());
        if (rpsRadio.getValue()) {
            // The destination browser's id is used as the node id of the RPS to check.
            validateRPS(getWizardModel().getBrowser().getBrowserId(), callback);
        } else if (!getWizardModel().isLinuxOS()
                && getWizardModel().getHypervisorWrapper().getHypervisorType() == HypervisorType.HYPERV) { // HyperV
            validateWinHyperV(callback);
        } else if (selectAgentRadio.getValue()) {
            Node agent = selectAgentGrid.getSelectedNode();
            if (agent == null) {
                getWizardFrame().unmask();
                // No grid row selected: the step fails at once with no remote call.
                callback.onFailure(null);
                Gxt3Factory.showErrorMessageBox(InstantVMUIContext.Constants.errorMsg_recoveryServer());

            } else {
                if (getWizardModel().isLinuxOS()) {
                    validateAgent4Linux(agent, callback);
                } else {
                    validateAgent(agent, callback);
                }
            }
        } else {// add node part
            validateAddAgentPanel(callback);
        }
    }

    private void validateAddAgentPanel(final AsyncCallback<Void> callback) {
        // Incomplete input fails the step locally; complete input is registered through
        // AgentNodeAddHandler, and the registration it returns becomes the recovery server.
        if (addAgentPanel.isInputfinsh()) {
            NodeRegistrationInfo nodeInfo = addAgentPanel.getNodeInfo();

            AgentNodeAddHandler.handleAgentAddOperation(nodeInfo, new BaseAsyncCallback<NodeRegistrationInfo>() {
                @Override
                public void onSuccess(NodeRegistrationInfo result) {
                    getWizardModel().setRecoveryServer(result);
                    callback.onSuccess(null);
                }

                @Override
                public void onFailure(Throwable caught) {
                    super.onFailure(caught);
                    callback.onFailure(null);
                    Gxt3Factory.showErrorMessageBox(InstantVMUIContext.Constants.errorMsg_recoveryServer());
                }
            });
        } else {
            getWizardFrame().unmask();
            callback.onFailure(null);
            Gxt3Factory.showErrorMessageBox(InstantVMUIContext.Constants.errorMsg_recoveryServer());
        }
    }

    /**
     * Checks a Windows agent picked in the grid. The two flags after the Linux flag are false
     * here, where validateRPS passes true and the Hyper-V flag, and validateWinHyperV passes false
     * and true.
     */
    private void validateAgent(final Node agent, final AsyncCallback<Void> callback) {
        GatewayEntity gateway = LibraryContext.getCurrent().getGatewayConstant();

        instantVMServ.validateRecoveryServerConnectAndManage(getWizardModel().getHypervisorWrapper()
                .getHypervisorType(), agent, gateway, getWizardModel().isLinuxOS(), false, false,
                new BaseAsyncCallback<RecoveryServerResult>() {

                    @Override
                    public void onFailure(Throwable caught) {
                        super.onFailure(caught);
                        callback.onFailure(null);
                    }

                    @Override
                    public void onSuccess(final RecoveryServerResult result) {
                        final RecoveryServerResult re = result;
                        String message = null;
                        // Two error codes mean the agent exists but is managed elsewhere or is not
                        // registered; both lead to the confirm box that lets the user take it over
                        // instead of failing outright.
                        if (result.isHasError()
                                && InstantVMUIContext.INSTANTVM_WINDOWS_AGENT_MANAGED_OTHERS
                                        .equals(result.getErrorCode())) {
                            message = InstantVMUIContext.Constants.windowsManage();
                        } else if (result.isHasError()
                                && InstantVMUIContext.INSTANTVM_WINDOWS_AGENT_NOT_REGISTER
                                        .equals(result.getErrorCode())) {
                            message = InstantVMUIContext.Constants.notRegist();
                        }

                        if (message != null) {
                            // isAdd is false because the result carries the existing node's detail
                            // and id.
                            forceMangeBox(message, callback, re, false);
                        } else {

                            if (!result.isHasError()) {
                                getWizardModel().setRecoveryServer(result.getRecoveryServer());
                                getWizardFrame().unmask();
                                callback.onSuccess(null);
                            } else {
                                // Errors with any other code fail the step and unmask the frame.
                                if (result.getErrorCode().equals(InstantVMUIContext.INSTANTVM_NFS_NOT_INSTALL)) {
                                    // needFire is true so the node list is refreshed after the
                                    // user agrees to an NFS install.
                                    showNFSInstall(result, callback, true);
                                } else {
                                    getWizardFrame().unmask();
                                    callback.onFailure(null);
                                    Gxt3Factory.showErrorMessageBox(InstantVMUIContext.Constants.errorMsg_recoveryServer());
                                }
                            }
                        }

                    }
                });
    }

    /**
     * Asks the user to manage the node. On YES a Node is built with the plan name as its policy
     * and handed, together with the wizard callback, to UpdateNodeWindowForIVM, which from then on
     * is given the job of finishing the step. On NO the step fails.
     */
    private void forceMangeBox(String message, final AsyncCallback<Void> callback, final RecoveryServerResult re,
            final boolean isAdd) {
        Gxt3Factory.showConfirmMessageBox(message, new DialogHideEvent.DialogHideHandler() {

            @Override
            public void onDialogHide(DialogHideEvent event) {
                if (event.getHideButton() == Dialog.PredefinedButton.YES) {
                    Node nodeObj = new Node();
                    // For an add there is no existing node, so the id is left unset; re then holds
                    // only the prefilled detail from getAddNodeDetail.
                    if (isAdd == false) {
                        nodeObj.setId(re.getNodeDetail().getId());
                    }
                    nodeObj.setPolicyName(getWizardModel().getPlanInfo().getName());
                    // Unmasked before the modal window opens so the user can work in it.
                    getWizardFrame().unmask();
                    UpdateNodeWindowForIVM updateWindow = new UpdateNodeWindowForIVM(nodeObj, callback,
                            getWizardModel(), isAdd, getWizardFrame());
                    updateWindow.initNodePanel(re.getNodeDetail());
                    // Re-enables the wizard's Next button whenever the update window closes,
                    // whether or not it succeeded.
                    updateWindow.addHideHandler(new HideEvent.HideHandler() {
                                @Override
                                public void onHide(HideEvent event) {
                                    getWizardFrame().btnNextButtonEnable(true);
                                }
                            });
                    updateWindow.setModal(true);
                    updateWindow.show();
                } else {
                    getWizardFrame().unmask();
                    callback.onFailure(null);
                }
            }
        });

    }

    /**
     * Shows the server's own error text as a yes/no question. YES marks the model to install NFS
     * and still accepts the returned recovery server, so the step succeeds; NO clears the flag and
     * fails the step.
     */
    private void showNFSInstall(final RecoveryServerResult result, final AsyncCallback<Void> callback,
            final boolean needFire) {
        Gxt3Factory.showConfirmMessageBox(result.getErrorMessage(), new DialogHideEvent.DialogHideHandler() {

            @Override
            public void onDialogHide(DialogHideEvent event) {
                if (event.getHideButton() == Dialog.PredefinedButton.YES) {
                    getWizardModel().setNeedInstallNFS(true);
                    getWizardModel().setRecoveryServer(result.getRecoveryServer());
                    if (needFire) {
                        NodeManager.getInstance().fireRequireNodesRefreshEvent();
                    }
                    callback.onSuccess(null);
                } else {
                    getWizardModel().setNeedInstallNFS(false);
                    callback.onFailure(null);
                }
            }
        });
    }

    /**
     * Fetches the Linux node's full detail by id, then hands it with the callback and frame to
     * RecoveryServerLinuxValidator, which ends the step.
     */
    private void validateAgent4Linux(final Node agent, final AsyncCallback<Void> callback) {
        nodeService.getNodeDetailInformation(agent.getId(), new AsyncCallback<NodeDetail>() {

            @Override
            public void onFailure(Throwable caught) {
                getWizardFrame().unmask();
                callback.onFailure(null);
                Gxt3Factory.showErrorMessageBox(InstantVMUIContext.Constants.errorMsg_recoveryServer());
            }

            @Override
            public void onSuccess(NodeDetail result) {
                if (result != null) {
                    RecoveryServerLinuxValidator rsv = new RecoveryServerLinuxValidator(result, callback,
                            getWizardModel(), getWizardFrame());
                    rsv.handleLinuxAddOperation();

                } else {
                    // A null detail fails the step without an error box, unlike the RPC failure
                    // above.
                    getWizardFrame().unmask();
                    callback.onFailure(null);
                }
            }
        });
    }

    /**
     * The RPS is identified only by id; the Hyper-V flag tells the service whether the target
     * hypervisor is Hyper-V.
     */
    private void validateRPS(int rpsId, final AsyncCallback<Void> callback) {
        Node agent = new Node();
        agent.setId(rpsId);

        GatewayEntity gateway = LibraryContext.getCurrent().getGatewayConstant();

        boolean isHyperV = getWizardModel().getHypervisorWrapper().getHypervisorType() == HypervisorType.HYPERV;

        instantVMServ.validateRecoveryServerConnectAndManage(getWizardModel().getHypervisorWrapper()
                .getHypervisorType(), agent, gateway, getWizardModel().isLinuxOS(), true, isHyperV,
                new BaseAsyncCallback<RecoveryServerResult>() {

                    @Override
                    public void onFailure(Throwable caught) {
                        super.onFailure(caught);
                        callback.onFailure(null);
                    }

                    @Override
                    public void onSuccess(final RecoveryServerResult result) {
                        // Unlike validateAgent, the NFS branch compares from the constant side and
                        // does not require isHasError, so that code opens the install dialog even
                        // when the error flag is false.
                        String message = null;
                        if (result.isHasError()
                                && InstantVMUIContext.INSTANTVM_WINDOWS_AGENT_MANAGED_OTHERS
                                        .equals(result.getErrorCode())) {
                            message = InstantVMUIContext.Constants.windowsManage();
                            forceMangeBox(message, callback, result, false);
                        } else if (result.isHasError()
                                && InstantVMUIContext.INSTANTVM_WINDOWS_AGENT_NOT_REGISTER
                                        .equals(result.getErrorCode())) {
                            message = InstantVMUIContext.Constants.notRegist();
                            forceMangeBox(message, callback, result, false);
                        } else if (result.isHasError()
                                && InstantVMUIContext.INSTANTVM_RPSAGENT_DONT_EXIST_CURRENT_CONSLE.equals(result
                                        .getErrorCode())) {
                            // The RPS is not known to this console, so a new result is built with
                            // a prefilled detail using the hostname the service returned, and the
                            // box opens in add mode.
                            message = InstantVMUIContext.Constants.notManageCurrent();
                            RecoveryServerResult re = new RecoveryServerResult();
                            re.setNodeDetail(getAddNodeDetail(true, result));
                            forceMangeBox(message, callback, re, true);
                        } else if (InstantVMUIContext.INSTANTVM_NFS_NOT_INSTALL.equals(result.getErrorCode())) {
                            showNFSInstall(result, callback, Boolean.TRUE);
                        } else if (result.isHasError()) {
                            getWizardFrame().unmask();
                            callback.onFailure(null);
                            Gxt3Factory.showErrorMessageBox(InstantVMUIContext.Constants.errorMsg_recoveryServer());
                        } else {
                            getWizardModel().setRecoveryServer(result.getRecoveryServer());
                            getWizardFrame().unmask();
                            callback.onSuccess(null);
                        }
                    }
                });
    }

    /**
     * Prefills the node form for the add case. With isRps true the hostname comes from the service
     * result; with false it is the Hyper-V server name and result is not read, so
     * validateWinHyperV can pass null. Username is the global default user, protocol is HTTP and
     * the port is the string 8014.
     */
    private NodeDetail getAddNodeDetail(boolean isRps, RecoveryServerResult result) {
        NodeDetail detail = new NodeDetail();
        if (isRps) {
            detail.setHostname(result.getNodeDetail().getHostname());
        } else {
            detail.setHostname(getWizardModel().getHypervisorWrapper().getHyperVisor().getServerName());
        }
        detail.setUsername(UIContext.getGlobalDefaultUser());
        detail.setD2dProtocol(Protocol.Http.ordinal());
        detail.setD2dPort("8014");

        return detail;
    }

    /**
     * Checks the Hyper-V host itself as the recovery server: the node carries only the host's
     * server name, so no grid selection is needed.
     */
    public void validateWinHyperV(final AsyncCallback<Void> callback) {
        Node node = new Node();
        node.setHostname(getWizardModel().getHypervisorWrapper().getHyperVisor().getServerName());

        GatewayEntity gateway = LibraryContext.getCurrent().getGatewayConstant();
        instantVMServ.validateRecoveryServerConnectAndManage(getWizardModel().getHypervisorWrapper()
                .getHypervisorType(), node, gateway, false, false, true,
                new BaseAsyncCallback<RecoveryServerResult>() {

                    @Override
                    public void onFailure(Throwable caught) {
                        // A host not managed by this console arrives as a BusinessLogicException
                        // rather than an error result, and opens the add-mode manage box with a
                        // detail built from the Hyper-V server name.
                        if (caught instanceof BusinessLogicException) {
                            BusinessLogicException exception = (BusinessLogicException) caught;
                            if (InstantVMUIContext.INSTANTVM_HYPERVAGENT_DONT_EXIST_CURRENT_CONSLE.equals(exception
                                    .getErrorCode())) {
                                String message = InstantVMUIContext.Messages.notBeManagedByCurrentConsole(getWizardModel()
                                        .getHypervisorWrapper().getHyperVisor().getServerName());
                                RecoveryServerResult re = new RecoveryServerResult();
                                re.setNodeDetail(getAddNodeDetail(false, null));
                                forceMangeBox(message, callback, re, true);
                            } else {
                                // Any other business error is left to the base callback's handling
                                // before the step fails.
                                super.onFailure(caught);
                                callback.onFailure(null);

                            }
                        } else {
                            super.onFailure(caught);
                            callback.onFailure(null);
                        }
                    }

                    @Override
                    public void onSuccess(final RecoveryServerResult result) {

                        // Same classification as validateAgent, minus the NFS case: takeover codes
                        // open the manage box, any other error fails, and a clean result is
                        // stored.
                        if (result.isHasError()
                                && InstantVMUIContext.INSTANTVM_WINDOWS_AGENT_MANAGED_OTHERS
                                        .equals(result.getErrorCode())) {
                            String message = InstantVMUIContext.Constants.windowsManage();
                            forceMangeBox(message, callback, result, false);
                        } else if (result.isHasError()
                                && InstantVMUIContext.INSTANTVM_WINDOWS_AGENT_NOT_REGISTER
                                        .equals(result.getErrorCode())) {
                            String message = InstantVMUIContext.Constants.notRegist();
                            forceMangeBox(message, callback, result, false);
                        } else if (result.isHasError()) {
                            getWizardFrame().unmask();
                            callback.onFailure(null);
                            Gxt3Factory.showErrorMessageBox(InstantVMUIContext.Constants.errorMsg_recoveryServer());
                        } else {
                            getWizardModel().setRecoveryServer(result.getRecoveryServer());
                            // Like validateAgent and validateRPS, this success path unmasks the
                            // frame.
                            getWizardFrame().unmask();
                            callback.onSuccess(null);
                        }
                    }
                });
    }

    @Override
    protected VerticalLayoutContainer initContentPanel() {
        VerticalLayoutContainer contentPanel = new VerticalLayoutContainer();
        // Picks the first description from the OS known at build time; applyValue sets it again
        // each time the page is rebuilt.
        descriptionLabel = createDescriptionLabel(getWizardModel().isLinuxOS() ? InstantVMUIContext.Constants
                .specifyLinuxRecoveryServerDesc()
                : InstantVMUIContext.Constants.specifyWindowsAsRecoveryServerDesc());
        contentPanel.add(descriptionLabel, new VerticalLayoutContainer.VerticalLayoutData(1, -1,
                new Margins(0, 0, MarginSpacing.intValue(), 0)));
        FlexTable flexTable = createRecoveryServerFlexTable();
        // The left margin is reduced by the cell spacing so the table's own spacing does not push
        // its content further right than the description.
        contentPanel.add(flexTable, new VerticalLayoutContainer.VerticalLayoutData(1, -1,
                new Margins(0, 0, 0, MarginLeft.intValue() - CellSpacing.intValue())));
        return contentPanel;
    }

    private FlexTable createRecoveryServerFlexTable() {
        // Nine rows and one column, one widget per row in the order added below.
        FlexTableBuilder tableBuilder = new FlexTableBuilder(9, 1, String.valueOf(PanelWidth));
        tableBuilder.setColWidth(0, String.valueOf(PanelWidth));
        tableBuilder.getTable().setCellSpacing(CellSpacing);
        table = tableBuilder.getTable();

        // Replaces the width set two lines above; the column ends at LabelWidth.
        tableBuilder.setColWidth(0, String.valueOf(LabelWidth));
        // Each notification overrides getInfoIcon so it shows the node manager's info image.
        ExpNotificationSet notificationSet = new ExpNotificationSet() {
            @Override
            protected Image getInfoIcon() {
                return new Image(NodeManager.getInstance().getImageBundles().infoicon());
            }
        };
        notificationSet.ensureDebugId("9bfce4e0-7767-4300-b6a8-6e037f584144");
        notificationSet.addInfo(InstantVMUIContext.Messages.checkversion());
        notificationSet.updateNotificationPanel();
        tableBuilder.addWidget(notificationSet);

        ExpNotificationSet notificationSet2 = new ExpNotificationSet() {
            @Override
            protected Image getInfoIcon() {
                return new Image(NodeManager.getInstance().getImageBundles().infoicon());
            }
        };
        notificationSet2.addInfo(InstantVMUIContext.Messages.checkNFS());
        notificationSet2.updateNotificationPanel();
        tableBuilder.addWidget(notificationSet2);

        ExpNotificationSet notificationSet3 = new ExpNotificationSet() {
            @Override
            protected Image getInfoIcon() {
                return new Image(NodeManager.getInstance().getImageBundles().infoicon());
            }
        };
        notificationSet3.addInfo(InstantVMUIContext.Messages.agentCheck());
        notificationSet3.updateNotificationPanel();
        tableBuilder.addWidget(notificationSet3);

        // All three radios share this group, so exactly one recovery-server choice is active and
        // its change event drives initHandlers.
        proxyGroup = new ToggleGroup();

        rpsRadio = new Radio();
        rpsRadio.ensureDebugId("1783c64d-565d-4fd6-aef7-45eac76d4722");
        // Placeholder label; applyValue puts the destination browser's name in its place for
        // non-Linux targets.
        rpsRadio.setBoxLabel(InstantVMUIContext.Messages.useRPS("RPS IP address"));
        proxyGroup.add(rpsRadio);

        tableBuilder.addWidget(rpsRadio);
        selectAgentRadio = new Radio();
        selectAgentRadio.ensureDebugId("b4c356e1-0498-49a2-a797-673a7dfc9e48");
        selectAgentRadio.setBoxLabel(InstantVMUIContext.Constants.selectWindowsAgent());
        proxyGroup.add(selectAgentRadio);
        tableBuilder.addWidget(selectAgentRadio);

        Label selectAgentLable = createDescriptionLabel(InstantVMUIContext.Constants.selectLinuxAgent());
        tableBuilder.addWidget(selectAgentLable);

        selectAgentGrid = new RecoveryServerGrid();
        tableBuilder.addWidget(selectAgentGrid);

        addAgentRadio = new Radio();
        addAgentRadio.ensureDebugId("b4c356e1-0498-49a2-a797-673a7dfc9e48");
        // Relabelled by applyValue to the add-node text for the current OS.
        addAgentRadio.setBoxLabel(InstantVMUIContext.Constants.selectWindowsAgent());
        proxyGroup.add(addAgentRadio);
        tableBuilder.addWidget(addAgentRadio);

        addAgentPanel = new NodeInputForInstantVMPanel();
        addAgentPanel.setHeight(PanelHeight);
        tableBuilder.addWidget(addAgentPanel);
        // Grid, add radio and add panel start hidden; rows 0-5 stay visible until applyValue calls
        // showControl.
        table.getRowFormatter().setVisible(6, false);
        table.getRowFormatter().setVisible(7, false);
        table.getRowFormatter().setVisible(8, false);
        // Registered after table is assigned because the handler changes rows on it.
        initHandlers();
        return tableBuilder.getTable();
    }

    private void initHandlers() {
        // Shows the row for the chosen radio and hides the other two; row 5, the Linux select
        // label, is hidden on every change. It runs only when the group value is set with events
        // on or the user clicks.
        proxyGroup.addValueChangeHandler(new ValueChangeHandler<HasValue<Boolean>>() {

            @Override
            public void onValueChange(ValueChangeEvent<HasValue<Boolean>> event) {
                if (event.getValue() == rpsRadio) {
                    table.getRowFormatter().setVisible(5, false);
                    table.getRowFormatter().setVisible(6, false);
                    table.getRowFormatter().setVisible(7, false);
                } else if (event.getValue() == selectAgentRadio) {
                    table.getRowFormatter().setVisible(5, false);
                    table.getRowFormatter().setVisible(6, true);
                    table.getRowFormatter().setVisible(7, false);
                } else {
                    table.getRowFormatter().setVisible(5, false);
                    table.getRowFormatter().setVisible(6, false);
                    table.getRowFormatter().setVisible(7, true);
                }

            }

        });

    }

    @Override
    protected VerticalLayoutContainer initBottomPanel() {
        // The page needs no bottom controls, so an empty container is returned.
        return new VerticalLayoutContainer();
    }

    @Override
    public String getHelpUrl() {
        // Returns an empty string when no external links are configured.
        if (LibraryContext.getCurrent().getExtenerLinks() != null) {
            return LibraryContext.getCurrent().getExtenerLinks().getInstantVMRecoveryServer();
        }
        return "";
    }

}
