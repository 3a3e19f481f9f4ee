/*
 * Lets the user pick one recovery point for an instant VM and checks it before the wizard moves
 * on. The page holds a description label, a six-row destination table and a recovery point grid.
 * The first applyValue fills the table and combo boxes from the plan and remembers the plan in
 * planInfo. Combo box changes build a new DestinationBrowser in the shared wizard model and reload
 * the grid. validate chains asynchronous checks that end in exactly one onSuccess or onFailure
 * call on the caller's callback.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.instantvm.wizard.impl;

import com.ca.arcflash.rps.webservice.data.datastore.DataStoreRunningState;
import com.ca.arcflash.rps.webservice.data.ds.DataStoreStatusListElem;
import com.ca.mimenex.edge.app.base.ui.client.common.AutoSizeComboBox;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.FlexTableBuilder;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.Utils;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.InstantVMUIContext;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.model.InstantVMWizardModel;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.model.PlanInfoModel;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.utils.InstantVMUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.wizard.IWizardFrame;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.wizard.impl.grid.RecoveryPointGroupGrid;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.wizard.impl.window.SessionPassordValidationWindow;
import com.ca.mimenex.edge.app.base.ui.client.components.node.RecoveryPointService;
import com.ca.mimenex.edge.app.base.ui.client.components.node.RecoveryPointServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.webservice.contract.destination.DestinationBrowser;
import com.ca.mimenex.edge.app.base.webservice.contract.destination.sharefolder.ShareFolderDestinationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeDetail;
import com.ca.mimenex.edge.app.base.webservice.contract.node.RemoteNodeInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.recoverypoint.MachineConfigure;
import com.ca.mimenex.edge.app.base.webservice.contract.recoverypoint.RecoveryPointInformationForCPM;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.node.RpsNode;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.data.shared.LabelProvider;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.HideEvent;
import com.sencha.gxt.widget.core.client.toolbar.LabelToolItem;

import java.util.List;

/**
 * Wizard page for the recovery point step. Most of its state lives in the frame's
 * InstantVMWizardModel: the browser, the protected node, the chosen recovery point and the machine
 * configuration that the next steps read.
 */
public class InstantVMRecoveryPointPage extends InstantVMWizardPage {

    /**
     * One RPC proxy shared by every instance of the page. It is used only to fetch the machine
     * configuration of the chosen recovery point.
     */
    private static RecoveryPointServiceAsync recoveryPointServ = (RecoveryPointServiceAsync) GWT
            .create(RecoveryPointService.class);

    /**
     * These five values are the only inputs showDestination handles. Each one picks a fixed set of
     * visible table rows and a description text.
     */
    public static final int DESTINATION_DATA_STORE = 0;
    public static final int DESTINATION_SHARE_FOLDER_WINDOWS = 1;
    public static final int DESTINATION_SHARE_FOLDER_LINUX = 2;
    public static final int DESTINATION_LOCAL_DISK_WINDOWS = 3;
    public static final int DESTINATION_LOCAL_DISK_LINUX = 4;

    /**
     * Its text is replaced by showDestination so that it matches the kind of destination being
     * browsed.
     */
    private Label descriptionLabel;

    /**
     * Holds the plan's RPS list. It is filled in applyValueByPlan and shown through rpsComboBox.
     */
    private ListStore<RpsNode> rpsStore;
    private AutoSizeComboBox<RpsNode> rpsComboBox;
    /**
     * Holds the wizard model's Linux server list. It is filled only when a share folder is browsed
     * through a Linux server.
     */
    private ListStore<Node> linuxStore;
    private AutoSizeComboBox<Node> linuxComboBox;
    /**
     * The destination table. showDestination uses these row indexes: 1 share folder, 2 RPS, 3 data
     * store, 4 Linux server, 5 local disk. No code here hides row 0, the location type.
     */
    private FlexTable table;

    /**
     * Lists the recovery points for the current browser. validate reads the selected entry from
     * it.
     */
    private RecoveryPointGroupGrid recoveryPointsgrid;

    private LabelToolItem locationTypeField;
    private LabelToolItem dataStoreField;

    private LabelToolItem shareFolderField;

    /**
     * Stays null until the first applyValue that has a plan. applyValue uses it as a guard so the
     * plan is loaded only once. The change handlers and getLinuxServerFromWizardModel also read
     * it, so they expect it to be set already.
     */
    private PlanInfoModel planInfo;
    private LabelToolItem localDiskField;

    /**
     * The page keeps the frame and reads and writes its wizard model through getWizardFrame.
     */
    public InstantVMRecoveryPointPage(IWizardFrame<InstantVMWizardModel> wizardFrame) {
        super(wizardFrame);
    }

    @Override
    public String getPageTitle() {
        // The localized title for this wizard step.
        return InstantVMUIContext.Constants.selectRecoveryPoint();
    }

    @Override
    public void buildValue(InstantVMWizardModel wizardModel) {
        RecoveryPointInformationForCPM rpForCPM = getWizardFrame().getWizardModel()
                .getRpForCPM();
        wizardModel.setBackByLinuxServer(!rpForCPM.isBackByWindowsAgent());
        wizardModel.setLinuxOS(!rpForCPM.isWindowsSession());
        wizardModel.setProtectedNode(rpForCPM.getProtectedNode());
    }

    @Override
    public void applyValue(InstantVMWizardModel wizardModel) {
        if (wizardModel == null || wizardModel.getPlanInfo() == null) {
            return;
        }
        if (planInfo == null) {
            applyValueByPlan(wizardModel);
            refreshRecoveryPointGrid();
        }
        // An empty or null node UUID puts the Windows lower-version warning on the grid.
        if (Utils.isEmptyOrNull(wizardModel.getProtectedNode().getNodeUuid())) {
            recoveryPointsgrid.showNotification(InstantVMUIContext.Constants.warnMsg_windows_rp_lowerVersion());
        }
    }

    /**
     * Sets up the destination rows from the plan's destination type. Type 2 means local disk, type
     * 0 means a data store on an RPS, and any other value means a network share. The chosen
     * showDestination layout hides the rows that do not apply.
     */
    private void applyValueByPlan(InstantVMWizardModel wizardModel) {
        planInfo = wizardModel.getPlanInfo();
        if (planInfo.getDestinationType() == 2) {
            locationTypeField.setLabel(InstantVMUIContext.Constants.localDisk());
            localDiskField.setLabel(planInfo.getDestination());
            // For local disk, plan type 3 or 2 uses the Linux layout and also shows the local
            // folder error on the grid. All other plan types use the Windows layout.
            if (planInfo.getPlanType() == 3
                    || planInfo.getPlanType() == 2) {
                showDestination(DESTINATION_LOCAL_DISK_LINUX);
                recoveryPointsgrid.showNotification(InstantVMUIContext.Constants.localFolderError());
            } else {
                showDestination(DESTINATION_LOCAL_DISK_WINDOWS);
            }
        } else if (planInfo.getDestinationType() == 0) {
            showDestination(DESTINATION_DATA_STORE);
            locationTypeField.setLabel(InstantVMUIContext.Constants.dataStoreOnRPS());
            List<RpsNode> rpsList = planInfo.getRpsList();
            rpsStore.clear();
            rpsStore.addAll(rpsList);
            // Selects the first RPS in the list. The data store label is taken from the first data
            // store model of that RPS, which is the same choice the RPS change handler makes.
            rpsComboBox.setValue(rpsList.get(0));
            DataStoreStatusListElem ds = rpsList.get(0).getDataStoreModels().get(0);
            dataStoreField.setLabel(ds.getDataStoreSetting().getDisplayName());
        } else {// network share
            locationTypeField.setLabel(InstantVMUIContext.Constants.networkShare());
            ShareFolderDestinationInfo shareFolder = planInfo.getShareFolder();
            // Shows the share folder path when the plan has a share folder. Otherwise it falls
            // back to the plan's plain destination string.
            shareFolderField.setLabel((shareFolder == null ? planInfo.getDestination() : shareFolder.getPath()));
            // A share is browsed through a Linux server when the plan type is 3, or when the plan
            // type is 0 and the model says the backup was made by a Linux server. In every other
            // case it goes through an RPS.
            if ((planInfo.getPlanType() == 3)
                    || (planInfo.getPlanType() == 0 && wizardModel.isBackByLinuxServer())) {
                showDestination(DESTINATION_SHARE_FOLDER_LINUX);
                List<Node> linuxList = wizardModel.getLinuxServerList();
                linuxStore.clear();
                linuxStore.addAll(linuxList);
                // Selects the plan's proxy server in the combo box, which is filled from the
                // wizard model's Linux server list rather than from the plan.
                linuxComboBox.setValue(planInfo.getProxyServer());
            } else {
                showDestination(DESTINATION_SHARE_FOLDER_WINDOWS);
                List<RpsNode> rpsList = planInfo.getRpsList();
                // With no RPS to browse through, it shows an error and leaves the combo box empty.
                // planInfo is still set, so applyValue will not try this setup again.
                if (rpsList == null || rpsList.size() == 0) {
                    Gxt3Factory.showErrorMessageBox(InstantVMUIContext.Constants.errorMsg_noRecoveryPoint());
                    return;
                }
                rpsStore.clear();
                rpsStore.addAll(rpsList);
                rpsComboBox.setValue(rpsList.get(0));
            }
        }
    }

    /**
     * Shows and hides table rows 1 to 5 and sets the description text. For example,
     * DESTINATION_DATA_STORE shows rows 2 (RPS) and 3 (data store) and hides the share folder,
     * Linux server and local disk rows. Row 0 is never changed here. Any value outside 0 to 4
     * changes nothing.
     */
    private void showDestination(int type) {
        switch (type) {
        case DESTINATION_DATA_STORE:
            table.getRowFormatter().setVisible(1, false);
            table.getRowFormatter().setVisible(2, true);
            table.getRowFormatter().setVisible(3, true);
            table.getRowFormatter().setVisible(4, false);
            table.getRowFormatter().setVisible(5, false);
            this.descriptionLabel.setText(InstantVMUIContext.Constants.browseRecPointFromRPSDesc());
            break;
        case DESTINATION_SHARE_FOLDER_WINDOWS:
            table.getRowFormatter().setVisible(1, true);
            table.getRowFormatter().setVisible(2, true);
            table.getRowFormatter().setVisible(3, false);
            table.getRowFormatter().setVisible(4, false);
            table.getRowFormatter().setVisible(5, false);
            this.descriptionLabel.setText(InstantVMUIContext.Constants.browseRecPointFromNetworkByRPSDesc());
            break;
        case DESTINATION_SHARE_FOLDER_LINUX:
            table.getRowFormatter().setVisible(1, true);
            table.getRowFormatter().setVisible(2, false);
            table.getRowFormatter().setVisible(3, false);
            table.getRowFormatter().setVisible(4, true);
            table.getRowFormatter().setVisible(5, false);
            this.descriptionLabel.setText(InstantVMUIContext.Constants.browseRecPointFromNetworkByLinuxServerDesc());
            break;
        case DESTINATION_LOCAL_DISK_WINDOWS:
            table.getRowFormatter().setVisible(1, false);
            table.getRowFormatter().setVisible(2, false);
            table.getRowFormatter().setVisible(3, false);
            table.getRowFormatter().setVisible(4, false);
            table.getRowFormatter().setVisible(5, true);
            this.descriptionLabel.setText(InstantVMUIContext.Constants.browseRecPointFromLocalDiskByAgentDesc());
            break;
        case DESTINATION_LOCAL_DISK_LINUX:
            table.getRowFormatter().setVisible(1, false);
            table.getRowFormatter().setVisible(2, false);
            table.getRowFormatter().setVisible(3, false);
            table.getRowFormatter().setVisible(4, false);
            table.getRowFormatter().setVisible(5, true);
            this.descriptionLabel.setText(InstantVMUIContext.Constants.browseRecPointFromNetworkByLinuxServerDesc());
            break;
        default:
            break;
        }
    }

    @Override
    public void validate(final AsyncCallback<Void> callback) {
        final RecoveryPointInformationForCPM rpForCPM = this.recoveryPointsgrid.getSelectedRecoveryPoint();
        if (rpForCPM != null) {
            validateRpForCPM(rpForCPM, callback);
        } else {
            // The failure is signalled with null, not an exception. The message box shows the
            // reason to the user.
            callback.onFailure(null);
            Gxt3Factory.showErrorMessageBox(InstantVMUIContext.Constants.errorMsg_recoveryPoint());
        }
    }

    /**
     * Masks the frame while the remote checks run. A data store browser first checks the RPS
     * version and then the data store state. Every other browser type goes through
     * validateRpsForShareFolder.
     */
    private void validateRpForCPM(final RecoveryPointInformationForCPM rpForCPM, final AsyncCallback<Void> outCallback) {
        getWizardFrame().mask(LibraryContext.getCurrent().getConstants().loading());
        if (rpForCPM.getBrowser().getBrowserType() == DestinationBrowser.RPBrowserType.DataStoreUsingRPS) {
            validateDatastore(rpForCPM, outCallback);
        } else {
            validateRpsForShareFolder(rpForCPM, outCallback);
        }
    }

    /**
     * A Linux session backed up by a Linux server only needs getLinuxVersionInfo to succeed,
     * because its result is ignored. Any other case needs the browsing node's major version to be
     * 6 or higher. Both paths then go on to validateSessionPassword.
     */
    private void validateRpsForShareFolder(final RecoveryPointInformationForCPM rpForCPM,
            final AsyncCallback<Void> outCallback) {
        if (this.getWizardModel().isLinuxOS() && this.getWizardModel().isBackByLinuxServer()) {
            NodeManager.getInstance().getNodeService()
                    .getLinuxVersionInfo(rpForCPM.getBrowser().getBrowserId(), new BaseAsyncCallback<String>() {

                        @Override
                        public void onFailure(Throwable caught) {
                            // The base callback handles the error first. The caller's callback is
                            // then failed so the wizard stays on this page.
                            super.onFailure(caught);
                            outCallback.onFailure(null);
                        }

                        @Override
                        public void onSuccess(String result) {
                            validateSessionPassword(rpForCPM, outCallback);
                        }
                    });
        } else {
            NodeManager.getInstance().getNodeService()
                    .getNodeDetailInformation(rpForCPM.getBrowser().getBrowserId(), new BaseAsyncCallback<NodeDetail>() {

                        @Override
                        public void onFailure(Throwable caught) {
                            super.onFailure(caught);
                            outCallback.onFailure(null);
                        }

                        @Override
                        public void onSuccess(final NodeDetail result) {
                            GatewayEntity gateway = LibraryContext.getCurrent().getGatewayConstant();
                            final NodeDetail detail = result;
                            // Uses the connection details from the node detail (host, user,
                            // password, protocol, port) and the current gateway to ask the remote
                            // node for its version.
                            NodeManager.getInstance().getNodeService()
                                    .queryRemoteNodeInfo(gateway, 0, result.getHostname(),
                                            result.getD2dConnectInfo().getUsername(),
                                            result.getD2dConnectInfo().getPassword(),
                                            result.getD2dConnectInfo().getProtocol().toString(),
                                            result.getD2dConnectInfo().getPort(),
                                            new BaseAsyncCallback<RemoteNodeInfo>() {

                                                @Override
                                                public void onFailure(Throwable caught) {
                                                    super.onFailure(caught);
                                                    outCallback.onFailure(null);
                                                }

                                                @Override
                                                public void onSuccess(RemoteNodeInfo result) {
                                                    // The major version string must be non-null,
                                                    // non-empty and parse to a number of at least 6. For
                                                    // example, "6" passes, while "5" or "" fails with a
                                                    // message naming the host.
                                                    if (result.getD2DMajorVersion() != null
                                                            && !"".equals(result.getD2DMajorVersion())
                                                            && Integer.valueOf(result.getD2DMajorVersion())
                                                                    .compareTo(
                                                                            Integer.valueOf(6)) >= 0) {
                                                        validateSessionPassword(rpForCPM, outCallback);
                                                    } else {
                                                        outCallback.onFailure(null);
                                                        Gxt3Factory.showErrorMessageBox(InstantVMUIContext.Messages
                                                                .rpsVersion(detail.getHostname()));
                                                    }
                                                }
                                            });
                        }

                    });
        }
    }

    /**
     * Runs three calls in a row: the node details of the browsing RPS, its remote version, and
     * then the status of the data store named by the browser's sub-destination. Only a version of
     * 6 or higher and a usable data store reach the password check.
     */
    private void validateDatastore(final RecoveryPointInformationForCPM rpForCPM,
            final AsyncCallback<Void> outCallback) {
        NodeManager.getInstance().getNodeService()
                .getNodeDetailInformation(rpForCPM.getBrowser().getBrowserId(), new BaseAsyncCallback<NodeDetail>() {

                    @Override
                    public void onFailure(Throwable caught) {
                        super.onFailure(caught);
                        outCallback.onFailure(null);
                    }

                    @Override
                    public void onSuccess(NodeDetail result) {
                        GatewayEntity gateway = LibraryContext.getCurrent().getGatewayConstant();
                        final NodeDetail detail = result;
                        NodeManager.getInstance().getNodeService()
                                .queryRemoteNodeInfo(gateway, 0, result.getHostname(),
                                        result.getD2dConnectInfo().getUsername(),
                                        result.getD2dConnectInfo().getPassword(),
                                        result.getD2dConnectInfo().getProtocol().toString(),
                                        result.getD2dConnectInfo().getPort(),
                                        new BaseAsyncCallback<RemoteNodeInfo>() {

                                            @Override
                                            public void onFailure(Throwable caught) {
                                                super.onFailure(caught);
                                                outCallback.onFailure(null);
                                            }

                                            @Override
                                            public void onSuccess(RemoteNodeInfo result) {
                                                if (result.getD2DMajorVersion() != null
                                                        && !"".equals(result.getD2DMajorVersion())
                                                        && Integer.valueOf(result.getD2DMajorVersion()).compareTo(
                                                                Integer.valueOf(6)) >= 0) {
                                                    // The data store is identified by the browser's id
                                                    // together with its sub-destination.
                                                    instantVMServ.getDateStoreStatus(rpForCPM.getBrowser()
                                                            .getBrowserId(), rpForCPM.getBrowser().getSubDest(),
                                                            new BaseAsyncCallback<DataStoreStatusListElem>() {

                                                                @Override
                                                                public void onSuccess(DataStoreStatusListElem result) {
                                                                    // A null result or a null status is treated the same
                                                                    // as a data store that is not running.
                                                                    if (result == null
                                                                            || result.getDataStoreStatus() == null) {
                                                                        outCallback.onFailure(null);
                                                                        Gxt3Factory
                                                                                .showErrorMessageBox(InstantVMUIContext.Messages
                                                                                        .datastorenotrunning());
                                                                    } else {
                                                                        // Both RUNNING and ABNORMAL_RESTORE_ONLY count as
                                                                        // usable, because recovery only needs to read from
                                                                        // the data store. Any other overall status fails the
                                                                        // check.
                                                                        if (DataStoreRunningState.RUNNING.getValue() == result
                                                                                .getDataStoreStatus()
                                                                                .getOverallStatus()
                                                                                || DataStoreRunningState.ABNORMAL_RESTORE_ONLY
                                                                                        .getValue() == result
                                                                                        .getDataStoreStatus()
                                                                                        .getOverallStatus()) {
                                                                            validateSessionPassword(rpForCPM,
                                                                                    outCallback);
                                                                        } else {
                                                                            outCallback.onFailure(null);
                                                                            Gxt3Factory
                                                                                    .showErrorMessageBox(InstantVMUIContext.Messages
                                                                                            .datastorenotrunning());

                                                                        }
                                                                    }
                                                                }

                                                                @Override
                                                                public void onFailure(Throwable caught) {
                                                                    // Unlike the other handlers, this one does not call
                                                                    // super.onFailure. The user sees only the data store
                                                                    // not running message.
                                                                    outCallback.onFailure(null);
                                                                    Gxt3Factory.showErrorMessageBox(InstantVMUIContext.Messages
                                                                            .datastorenotrunning());
                                                                }

                                                            });
                                                } else {
                                                    outCallback.onFailure(null);
                                                    Gxt3Factory.showErrorMessageBox(InstantVMUIContext.Messages.rpsVersion(detail
                                                            .getHostname()));
                                                }
                                            }
                                        });
                    }

                });
    }

    /**
     * Builds the password check parameter using the Linux server chosen by
     * getLinuxServerFromWizardModel. If the recovery point has a session password, a window asks
     * for it before the machine configuration check. Without a password, the recovery point is
     * stored in the model and the check runs at once.
     */
    private void validateSessionPassword(final RecoveryPointInformationForCPM rpForCPM,
            final AsyncCallback<Void> outCallback) {
        boolean hasPassword = InstantVMUtil.hasPassword(rpForCPM.getRecoveryPoint());
        final RecoveryPointInformationForCPM rp = InstantVMUtil.generateParameter4CheckPassword(rpForCPM,
                getLinuxServerFromWizardModel());
        if (hasPassword) {
            // The window validates against rp, the generated parameter, not against rpForCPM. That
            // is why the password is copied back to rpForCPM afterwards.
            SessionPassordValidationWindow window = new SessionPassordValidationWindow(rp,
                    new SessionPassordValidationWindow.IHandlerAfterSessionValidation() {

                        @Override
                        public void doAfterValidation() {
                            // Masks the frame again so the machine configuration call runs under a
                            // mask.
                            getWizardFrame().mask(
                                    LibraryContext.getCurrent().getConstants().loading());
                            // Copies the password into the original recovery point before it is
                            // stored. buildValue and later steps read that stored object.
                            rpForCPM.setSessionPassword(rp.getSessionPassword());
                            getWizardFrame().getWizardModel().setRpForCPM(rpForCPM);
                            validateRecoveryPointMachineConfig(rpForCPM, outCallback);
                        }
                    }) {

                // Cancelling fails the caller's callback, so the wizard stays on this page.
                @Override
                protected void onClickCancel() {
                    super.onClickCancel();
                    outCallback.onFailure(null);
                }
            };
            // Runs whenever the window hides. It turns the Next button back on and removes the
            // mask.
            window.addHideHandler(new HideEvent.HideHandler() {

                @Override
                public void onHide(HideEvent event) {
                    getWizardFrame().btnNextButtonEnable(true);
                    unmask();
                }

            });
            window.show();
        } else {
            getWizardFrame().getWizardModel().setRpForCPM(rpForCPM);
            validateRecoveryPointMachineConfig(rpForCPM, outCallback);
        }
    }

    /**
     * Plan type 3 uses the plan's proxy server. Otherwise, or when no proxy is set, it falls back
     * to the first server in the wizard model's Linux server list. It returns null when that list
     * is null or empty.
     */
    private Node getLinuxServerFromWizardModel() {
        Node linuxServer = null;
        if (planInfo.getPlanType() == 3) {
            linuxServer = this.getWizardModel().getPlanInfo().getProxyServer();
        }
        if (linuxServer != null) {
            return linuxServer;
        }

        // Otherwise fall back to the first registered Linux server.
        List<Node> linuxServerList = this.getWizardModel().getLinuxServerList();
        if (linuxServerList != null && linuxServerList.size() > 0) {
            return linuxServerList.get(0);
        }
        return null;
    }

    @Override
    protected VerticalLayoutContainer initContentPanel() {
        VerticalLayoutContainer contentPanel = new VerticalLayoutContainer();
        // Init destination parameters.
        descriptionLabel = createDescriptionLabel(InstantVMUIContext.Constants.browseRecPointFromRPSDesc());
        contentPanel.add(
                descriptionLabel,
                new VerticalLayoutContainer.VerticalLayoutData(1, -1, new Margins(0, 0, MarginSpacing.intValue(), 0)));

        // The left margin is reduced by the cell spacing so the table's label column lines up with
        // the labels above and below it.
        FlexTable flexTable = createDestinationFlexTable();
        contentPanel.add(
                flexTable,
                new VerticalLayoutContainer.VerticalLayoutData(1, -1, new Margins(0, 0, MarginSpacing.intValue(),
                        MarginLeft.intValue() - CellSpacing.intValue())));

        // Init recovery point grid.
        Label rpGridDesc = createDescriptionLabel(InstantVMUIContext.Constants.selectRecPointFromGridDesc());
        contentPanel.add(rpGridDesc,
                new VerticalLayoutContainer.VerticalLayoutData(1, -1, new Margins(0, 0, 0, MarginLeft.intValue())));

        recoveryPointsgrid = new RecoveryPointGroupGrid();
        contentPanel.add(recoveryPointsgrid, new VerticalLayoutContainer.VerticalLayoutData(1, -1, new Margins(0, 0, 0,
                MarginLeft.intValue())));
        // Must run after createDestinationFlexTable, because the handlers attach to the combo
        // boxes created there.
        initHandlers();
        return contentPanel;
    }

    private FlexTable createDestinationFlexTable() {
        // Six rows of two columns, label and field, filled in the order the widgets are added.
        // These are the row indexes that showDestination uses.
        FlexTableBuilder tableBuilder = new FlexTableBuilder(6, 2, "100%");
        tableBuilder.getTable().setCellSpacing(CellSpacing);
        this.table = tableBuilder.getTable();
        tableBuilder.setColWidth(0, String.valueOf(LabelWidth));

        tableBuilder.addWidget(new LabelToolItem(InstantVMUIContext.Constants.locationType()));
        this.locationTypeField = new LabelToolItem(InstantVMUIContext.Constants.dataStoreOnRPS());
        tableBuilder.addWidget(this.locationTypeField);

        tableBuilder.addWidget(new LabelToolItem(InstantVMUIContext.Constants.shareFolder()));
        this.shareFolderField = new LabelToolItem();
        tableBuilder.addWidget(this.shareFolderField);

        tableBuilder.addWidget(new LabelToolItem(InstantVMUIContext.Constants.recoveryPointServer()));
        // Creates and stores rpsStore and rpsComboBox in the fields. The return value is not used
        // here.
        createRPSField();
        tableBuilder.addWidget(this.rpsComboBox);

        tableBuilder.addWidget(new LabelToolItem(InstantVMUIContext.Constants.dataStore()));
        this.dataStoreField = new LabelToolItem();
        tableBuilder.addWidget(this.dataStoreField);

        tableBuilder.addWidget(new LabelToolItem(InstantVMUIContext.Constants.linuxServer()));
        createLinuxServerField();
        tableBuilder.addWidget(this.linuxComboBox);

        tableBuilder.addWidget(new LabelToolItem(InstantVMUIContext.Constants.localDisk()));
        this.localDiskField = new LabelToolItem();
        tableBuilder.addWidget(this.localDiskField);

        // At the start rows 0, 2 and 3 are visible, which is the data store layout. This matches
        // the first description text.
        table.getRowFormatter().setVisible(1, false);
        table.getRowFormatter().setVisible(4, false);
        table.getRowFormatter().setVisible(5, false);
        return tableBuilder.getTable();
    }

    private AutoSizeComboBox<Node> createLinuxServerField() {
        // Each store key is the host name joined to the node id, so the same host can appear more
        // than once if the ids differ.
        linuxStore = new ListStore<Node>(new ModelKeyProvider<Node>() {
            @Override
            public String getKey(Node model) {
                return model.getHostname() + model.getId();
            }
        });
        linuxComboBox = new AutoSizeComboBox<Node>(new AutoSizeComboBox.AutoSizeComboBoxCell<Node>(linuxStore,
                new LabelProvider<Node>() {

                    @Override
                    public String getLabel(Node item) {
                        // The drop-down shows only the host name.
                        return item.getHostname();
                    }

                }), false);
        linuxComboBox.addStyleName("wizard-triggerfield");
        linuxComboBox.addStyleName("wizard-textfield");
        // Blank values are not allowed. setUnEditable below keeps the user from typing free text,
        // so a value must come from the store.
        linuxComboBox.setAllowBlank(false);
        linuxComboBox.ensureDebugId("c01270f4-24fd-425d-a4c6-cc416c415fb8");
        Gxt3Factory.setUnEditable(linuxComboBox);
        linuxComboBox.setWidth(FieldWidth);
        return linuxComboBox;
    }

    private AutoSizeComboBox<RpsNode> createRPSField() {
        // The key joins the node id, the node name and the object's hash code.
        rpsStore = new ListStore<RpsNode>(new ModelKeyProvider<RpsNode>() {
            @Override
            public String getKey(RpsNode model) {
                return model.getNode_id() + model.getNode_name() + model.hashCode();
            }

        });
        rpsComboBox = new AutoSizeComboBox<RpsNode>(new AutoSizeComboBox.AutoSizeComboBoxCell<RpsNode>(rpsStore,
                new LabelProvider<RpsNode>() {

                    @Override
                    public String getLabel(RpsNode item) {
                        // The drop-down shows only the RPS node name.
                        return item.getNode_name();
                    }

                }), false);
        rpsComboBox.addStyleName("wizard-triggerfield");
        rpsComboBox.addStyleName("wizard-textfield");
        rpsComboBox.setAllowBlank(false);
        rpsComboBox.ensureDebugId("50407a20-6c68-450b-84e8-e35930fd4889");
        Gxt3Factory.setUnEditable(rpsComboBox);
        rpsComboBox.setWidth(FieldWidth);
        return rpsComboBox;
    }

    /**
     * Changing either combo box builds a new browser in the wizard model and reloads the grid.
     * Both handlers read planInfo.
     */
    private void initHandlers() {
        // add handler if rps changed
        rpsComboBox.addValueChangeHandler(new ValueChangeHandler<RpsNode>() {

            @Override
            public void onValueChange(ValueChangeEvent<RpsNode> event) {
                RpsNode rps = event.getValue();
                // For a data store plan, the new RPS's first data store becomes the browse target
                // and its display name replaces the label. For a share plan, the share folder is
                // browsed again through the chosen RPS.
                if (planInfo.getDestinationType() == 0) {
                    DataStoreStatusListElem ds = rps.getDataStoreModels().get(0);
                    dataStoreField.setLabel(ds.getDataStoreSetting().getDisplayName());
                    refreshDatastore(rps, ds);
                } else {
                    refreshShareFolder4Windows();
                }
            }
        });

        // add handler if linux server changed
        linuxComboBox.addValueChangeHandler(new ValueChangeHandler<Node>() {

            @Override
            public void onValueChange(ValueChangeEvent<Node> event) {
                // A Linux server change always means a share folder browsed through that server.
                refreshShareFolder4Linux();
            }
        });
    }

    /**
     * Does nothing when either argument is null. Otherwise it browses the data store through the
     * RPS. The protected node's destination is cleared because a data store is not a path.
     */
    private void refreshDatastore(RpsNode rpsNode, DataStoreStatusListElem datastoreInfo) {
        if (rpsNode == null || datastoreInfo == null) {
            return;
        }
        DestinationBrowser browser = new DestinationBrowser(rpsNode, datastoreInfo);
        getWizardFrame().getWizardModel().setBrowser(browser);
        getWizardFrame().getWizardModel().getProtectedNode().setDestination(null);
        refreshRecoveryPointGrid();
    }

    /**
     * Needs both the plan's share folder and a selected RPS. Otherwise the model and grid stay as
     * they were.
     */
    private void refreshShareFolder4Windows() {
        ShareFolderDestinationInfo shareFolder = planInfo.getShareFolder();
        RpsNode rps = rpsComboBox.getValue();
        if (shareFolder == null || rps == null) {
            return;
        }
        DestinationBrowser browser = new DestinationBrowser(rps, shareFolder);
        getWizardFrame().getWizardModel().setBrowser(browser);
        // Sets the protected node's destination to the share path, so the grid looks up recovery
        // points under that folder.
        getWizardFrame().getWizardModel().getProtectedNode().setDestination(
                shareFolder.getPath());
        refreshRecoveryPointGrid();
    }

    /**
     * Works like refreshShareFolder4Windows, except the browser is built from the selected Linux
     * server instead of an RPS.
     */
    private void refreshShareFolder4Linux() {
        Node linuxServer = linuxComboBox.getValue();
        ShareFolderDestinationInfo shareFolder = planInfo.getShareFolder();
        if (shareFolder == null || linuxServer == null) {
            return;
        }
        DestinationBrowser browser = new DestinationBrowser(linuxServer, shareFolder);
        getWizardFrame().getWizardModel().setBrowser(browser);
        getWizardFrame().getWizardModel().getProtectedNode().setDestination(
                shareFolder.getPath());
        refreshRecoveryPointGrid();
    }

    @Override
    protected VerticalLayoutContainer initBottomPanel() {
        // The page has nothing in its bottom area, so it returns an empty container.
        return new VerticalLayoutContainer();
    }

    /**
     * Gives the grid the model's current browser and protected node and reloads it. It does
     * nothing when there is no model or no browser.
     */
    private void refreshRecoveryPointGrid() {
        InstantVMWizardModel wizardModel = getWizardFrame().getWizardModel();
        if (wizardModel == null || wizardModel.getBrowser() == null) {
            return;
        }
        // Local disk browsed through a Linux server is not listed
        if (DestinationBrowser.RPBrowserType.LocalDiskUsingLinuxServer == wizardModel.getBrowser().getBrowserType()) {
            return;
        }
        // A share browsed through a Linux server is skipped when the model has no Linux servers at
        // all.
        if (DestinationBrowser.RPBrowserType.SharedFolderUsingLinuxServer == wizardModel.getBrowser().getBrowserType()
                && (wizardModel.getLinuxServerList() == null || wizardModel.getLinuxServerList().size() == 0)) {
            return; // No registered Linux server to browse with
        }
        recoveryPointsgrid.setBrowser(wizardModel.getBrowser());
        recoveryPointsgrid.setNode(wizardModel.getProtectedNode());
        recoveryPointsgrid.refresh();
    }

    @Override
    public String getHelpUrl() {
        // Returns an empty string when no external link set is configured.
        if (LibraryContext.getCurrent().getExtenerLinks() != null) {
            return LibraryContext.getCurrent().getExtenerLinks().getInstantVMRecoveryPoint();
        } else {
            return "";
        }
    }

    /**
     * Loads the recovery point's machine configuration and checks that it has the volumes needed
     * to boot a VM. The result is stored in the model only when every check passes. Every other
     * outcome fails the callback and shows one message.
     */
    private void validateRecoveryPointMachineConfig(final RecoveryPointInformationForCPM rpForCPM,
            final AsyncCallback<Void> outCallback) {
        RecoveryPointInformationForCPM rp = InstantVMUtil.generateParameter4MachineConfig(rpForCPM,
                getLinuxServerFromWizardModel());
        recoveryPointServ.getRecoveryPointMachineConfig(rp, new BaseAsyncCallback<MachineConfigure>() {
            @Override
            public void onSuccess(MachineConfigure result) {
                // For a Windows session a null result is an error. The missing volume messages are
                // checked from both missing, to boot volume missing, to system volume missing. For
                // example, a result with a system volume but no boot volume shows noBootVolume.
                if (rpForCPM.isWindowsSession()) {
                    if (result == null) {
                        outCallback.onFailure(null);
                        Gxt3Factory.showErrorMessageBox(InstantVMUIContext.Constants.errorMsg_nullMachineConfig());
                    } else if (!(result.hasBootVol() || result.hasSysVol())) {
                        outCallback.onFailure(null);
                        Gxt3Factory.showErrorMessageBox(InstantVMUIContext.Constants.notBootAndSystemVolume());
                    } else if (!result.hasBootVol()) {
                        outCallback.onFailure(null);
                        Gxt3Factory.showErrorMessageBox(InstantVMUIContext.Constants.noBootVolume());
                    } else if (!result.hasSysVol()) {
                        outCallback.onFailure(null);
                        Gxt3Factory.showErrorMessageBox(InstantVMUIContext.Constants.noSystemVolume());
                    } else {
                        getWizardFrame().getWizardModel().setMachineConfig(result);
                        outCallback.onSuccess(null);
                    }
                } else {
                    // For a non-Windows session a null result passes, and null is stored as the
                    // machine configuration. A non-null result must report a version of at least
                    // 6.0, so 5.x fails with the Linux lower version message. It must also have a
                    // boot volume and a root volume.
                    if (result == null) {
                        getWizardFrame().getWizardModel().setMachineConfig(result);
                        outCallback.onSuccess(null);
                    } else if (result.getVersion() < 6.0) {
                        outCallback.onFailure(null);
                        Gxt3Factory.showErrorMessageBox(InstantVMUIContext.Constants.errorMsg_linux_rp_lowerVersion());
                    } else if (!result.hasBootVol()) {
                        outCallback.onFailure(null);
                        Gxt3Factory.showErrorMessageBox(InstantVMUIContext.Constants.noBootVolume());
                    } else if (!result.hasSysVol()) {
                        outCallback.onFailure(null);
                        Gxt3Factory.showErrorMessageBox(InstantVMUIContext.Constants.noRootVolumeForLinux());
                    } else {
                        getWizardFrame().getWizardModel().setMachineConfig(result);
                        outCallback.onSuccess(null);
                    }
                }
            }

            @Override
            public void onFailure(Throwable caught) {
                // The base callback reports the RPC error before the caller's callback is failed.
                super.onFailure(caught);
                outCallback.onFailure(null);
            }
        });
    }
}
