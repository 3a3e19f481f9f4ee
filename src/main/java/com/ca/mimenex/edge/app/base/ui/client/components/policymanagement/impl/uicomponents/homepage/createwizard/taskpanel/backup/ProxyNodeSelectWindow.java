/*
 * Runs a modal dialog in which the user picks the vSphere proxy for a VM backup plan, either from
 * a list of known nodes or by typing its host and credentials, then verifies that proxy before
 * closing. Both entry modes write into one shared VSphereProxy, proxyInfo, which must be set
 * through setProxyInfo before OK is pressed; each later step reads and updates that same object.
 * Pressing OK masks the window and starts a chain of asynchronous calls: a remote node lookup or a
 * direct connect, then onGetRemoteInfoSuccess, then either a managed-status check with an optional
 * take-over confirmation or registration in the node database. The chain ends in onVerifySuccess,
 * the only place that sets saved to true and hides the window, and every failure path in that
 * chain unmasks the window so the user can correct the input. Credential errors can open a nested
 * update dialog whose saved state decides whether the lookup is retried.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup;

import static com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement.UISTRINGS;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.PasswordTextField;
import com.ca.arcflash.ui.client.model.RetentionPolicyModel;
import com.ca.arcflash.ui.client.model.VSphereBackupSettingModel;
import com.ca.arcflash.ui.client.model.VSphereProxyModel;
import com.ca.arcflash.webservice.data.merge.RetentionPolicy;
import com.ca.arcflash.webservice.data.vsphere.VSphereProxy;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.CommonUtils;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.common.OnLineHelpTopics;
import com.ca.mimenex.edge.app.base.ui.client.common.validator.UserNameValidator;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeService;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register.AddNodesWindow;
import com.ca.mimenex.edge.app.base.ui.client.controls.ComboBoxEx;
import com.ca.mimenex.edge.app.base.ui.client.controls.ComboBoxEx.IdNameComboBoxCell;
import com.ca.mimenex.edge.app.base.ui.client.controls.ComboBoxEx.IdNameModel;
import com.ca.mimenex.edge.app.base.ui.client.exception.BusinessLogicException;
import com.ca.mimenex.edge.app.base.ui.client.exception.ClientException;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.Protocol;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.node.AddNodeResult;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeManageResult;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.RemoteNodeInfo;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.core.client.util.Util;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.MarginData;
import com.sencha.gxt.widget.core.client.container.SimpleContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;
import com.sencha.gxt.widget.core.client.event.HideEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.toolbar.FillToolItem;

import java.util.ArrayList;
import java.util.List;

public class ProxyNodeSelectWindow extends Dialog {
    /**
     * True only after the OK chain reaches onVerifySuccess; callers read it through isSaved once
     * the window hides, and both OK and Cancel reset it to false before doing anything else.
     */
    private boolean saved = false;
    private NodefromUserInputPanel editProxyPanel;
    private NodeFromDBPanel nodeListPanel;
    private static String importString = UISTRINGS.planVMBackupSelectProxyFromNodeList();
    private static String editString = UISTRINGS.planVMBackupSelectProxyByEnterIP();
    /**
     * The ids 1 and 2 are what the selector's selection handler compares: id 1 shows the node list
     * panel and any other id shows the manual entry panel.
     */
    IdNameModel importMethodModel = new IdNameModel(1, importString);
    IdNameModel editMethodModel = new IdNameModel(2, editString);
    private vSphereProxyUpdatePanel updatePanel;
    private ComboBoxEx<IdNameModel> box = new ComboBoxEx<IdNameModel>(new IdNameComboBoxCell());
    /**
     * This is the combo's own store; createHeaderComponents fills it with the two method models
     * and then sets it back on the same box.
     */
    private ListStore<IdNameModel> store = box.getStore();
    private VSphereBackupSourceTabitem vsphereBackupSourceTabItem;
    /**
     * The proxy being edited. The OK handler, the lookups and the registration all read and change
     * this one object in place, and the nested credential dialog writes username and password
     * straight into it through getProxyInfo.
     */
    private VSphereProxy proxyInfo;
    private boolean agentInstalledInProxy = true;
    /**
     * Used for the lookup, connect, register and mark-as-managed calls; the managed-status query
     * goes through NodeManager's service instead.
     */
    private NodeServiceAsync nodeService = (NodeServiceAsync) GWT.create(NodeService.class);
    /**
     * Outer-window reference handed to vSphereProxyUpdatePanel so that dialog can reach
     * getProxyInfo.
     */
    private ProxyNodeSelectWindow thisWindow = this;
    public VSphereProxy getProxyInfo() {
        return proxyInfo;
    }

    public boolean isAgentInstalledInProxy() {
        return agentInstalledInProxy;
    }

    /**
     * Must be called before OK is pressed, since the OK path dereferences proxyInfo without a null
     * check. It also passes the same object to the manual entry panel, so it can only run after
     * the constructor has created editProxyPanel.
     */
    public void setProxyInfo(VSphereProxy proxyInfo) {
        this.proxyInfo = proxyInfo;
        editProxyPanel.initEditProxyPanelDetails(proxyInfo);
    }

    public boolean isSaved() {
        return saved;
    }

    /**
     * Shows exactly one of the two panels. The OK handler chooses its path from
     * nodeListPanel.isVisible(), so this visibility is the real mode switch; the button caption
     * follows it, OK for the list and Save for manual entry. The selector combo's value is not
     * changed here.
     */
    public void setNodeListVisible(boolean visible) {
        nodeListPanel.setVisible(visible);
        editProxyPanel.setVisible(!visible);

        if (visible) {
            btnOK.setText(UISTRINGS.planVMBackupVSphereProxyDlg_Button_OK());
        } else {
            btnOK.setText(UISTRINGS.planVMBackupVSphereProxyDlg_Button_Save());
        }

    }

    TextButton btnHelp = new TextButton(ComponentNode.getUIConsts().help());
    TextButton btnCancel;
    TextButton btnOK;

    public ProxyNodeSelectWindow() {
        setHeadingHtml(UISTRINGS.planVMBackupVSphereProxyDlg_Title());

        setModal(true);
        setWidth(500);
        setHeight(600);

        setBorders(false);
        setPredefinedButtons(PredefinedButton.OK, PredefinedButton.CANCEL);

        btnOK = getButton(PredefinedButton.OK);
        btnCancel = getButton(PredefinedButton.CANCEL);

        // With buttons packed from the start and Help inserted at index 0, the FillToolItem at
        // index 1 takes the free space and pushes OK and Cancel to the right edge.
        setButtonAlign(BoxLayoutContainer.BoxLayoutPack.START);
        getButtonBar().insert(btnHelp, 0);
        getButtonBar().insert(new FillToolItem(), 1);

        SimpleContainer contentPanel = new SimpleContainer();
        contentPanel.ensureDebugId("3385ea64-5b0b-4fca-9a2d-b10e0c1e7f18");
        contentPanel.setBorders(false);

        MyVerticalLayoutContainer mainPanel = new MyVerticalLayoutContainer();
        mainPanel.ensureDebugId("37cc2381-fef3-4e0e-b3c9-417f6b6a3cd9");
        mainPanel.setBorders(false);
        mainPanel.add(createHeaderComponents());

        nodeListPanel = new NodeFromDBPanel();
        mainPanel.add(nodeListPanel);

        editProxyPanel = new NodefromUserInputPanel();
        mainPanel.add(editProxyPanel);

        // Opens in list mode, matching importMethodModel, the value the header combo starts with.
        setNodeListVisible(true);
        contentPanel.add(mainPanel, new MarginData(20));
        add(contentPanel);

        btnHelp.addSelectHandler(new SelectEvent.SelectHandler() {

            @Override
            public void onSelect(SelectEvent event) {

                OnLineHelpTopics.showHelpURL(LibraryContext.getCurrent().getExtenerLinks().getPlanCreateHelp());
            }

        });
        btnHelp.addStyleName("ca-tertiaryText");

        btnCancel.addSelectHandler(new SelectEvent.SelectHandler() {
            @Override
            public void onSelect(SelectEvent event) {
                // Clears saved, sets the selector value back to the list method and hands
                // proxyInfo to the manual entry panel again, as setProxyInfo does, before hiding.
                saved = false;
                box.setValue(importMethodModel);
                editProxyPanel.initEditProxyPanelDetails(proxyInfo);
                hide();
            }
        });
        btnCancel.addStyleName("ca-tertiaryText");
        btnCancel.setText(UISTRINGS.planVMBackupVSphereProxyDlg_Button_Cancel());
        btnOK.addSelectHandler(new SelectEvent.SelectHandler() {

            @Override
            public void onSelect(SelectEvent event) {
                // saved is cleared here and set only by onVerifySuccess, so it stays false if any
                // later step fails and the dialog is closed by other means.
                saved = false;
                Node node = null;
                // The mask stays on across the whole asynchronous chain; each branch below either
                // starts a request whose callbacks unmask or finish, or unmasks at once.
                mask();

                if (nodeListPanel.isVisible()) {
                    // With no node selected nothing is sent, and the window is unmasked again.
                    if ((node = nodeListPanel.getSelectedNode()) != null) {
                        // List mode copies host name, node id and credentials from the selected
                        // node. Because the id is then positive, a node with the agent installed
                        // later finishes without being registered again.
                        proxyInfo.setVSphereProxyName(node.getHostname());
                        proxyInfo.setVSphereProxyHostID(node.getId());
                        proxyInfo.setVSphereProxyUsername(node.getUsername());
                        proxyInfo.setVSphereProxyPassword(node.getPassword());

                        // The node stores its protocol as an ordinal of Protocol; only an exact
                        // match with Http's ordinal gives "http", and any other value gives
                        // "https".
                        if (node.getD2dProtocol() == Protocol.Http.ordinal()) {
                            proxyInfo.setVSphereProxyProtocol("http");
                        } else {
                            proxyInfo.setVSphereProxyProtocol("https");
                        }

                        // Example: a D2dPort of "8015" becomes 8015, and an empty string falls
                        // back to 8014. A string that is not a decimal integer makes
                        // Integer.valueOf throw NumberFormatException.
                        if (!Util.isEmptyString(node.getD2dPort())) {
                            proxyInfo.setVSphereProxyPort(Integer.valueOf(node.getD2dPort()));
                        } else {
                            proxyInfo.setVSphereProxyPort(8014);
                        }

                        // Protocol and port set above are provisional; onGetRemoteInfoSuccess
                        // overwrites both with what the remote node reports.
                        queryRemoteNodeInfo();
                    } else {
                        unmask();
                    }
                } else {
                    // Manual mode sends nothing until validaUI passes; a failed check only
                    // unmasks.
                    if (editProxyPanel.validaUI()) {
                        // -1 marks the proxy as not yet in the node database, so after a
                        // successful lookup the id <= 0 checks route it to addProxyToDB, which
                        // replaces -1 with the new node id.
                        proxyInfo.setVSphereProxyHostID(-1);
                        editProxyPanel.setValueToProxyInfo(proxyInfo);
                        // The protocol and port fields start hidden. A manual-mode lookup failing
                        // with 12884902003 or 12884902004 reveals them, and from then on OK
                        // connects directly with the entered protocol and port.
                        if (editProxyPanel.isProtocolAndPortVisible()) {
                            tryConnectProxy();
                        } else {
                            queryRemoteNodeInfo();
                        }
                    } else {
                        unmask();
                    }

                }
            }
        });
    }

    /**
     * Creates a new credential dialog on every call and replaces updatePanel, so the hide handler
     * reads the instance just shown. After that dialog closes, a save retries queryRemoteNodeInfo
     * with the username and password it wrote into proxyInfo, while Cancel or any other close just
     * unmasks.
     */
    private vSphereProxyUpdatePanel getUpdateCredentialPanel() {
        updatePanel = new vSphereProxyUpdatePanel(thisWindow);
        updatePanel.ensureDebugId("54c0d9d6-d515-473f-8762-decc65fb5960");
        updatePanel.setResizable(false);
        updatePanel.setWidth(450);
        updatePanel.addHideHandler(new HideEvent.HideHandler() {

            @Override
            public void onHide(HideEvent event) {
                if (updatePanel.isSaved()) {
                    queryRemoteNodeInfo();
                } else {
                    unmask();
                }

            }
        });

        return updatePanel;
    }

    /**
     * Asks the node service, through the current gateway, for details of the host in proxyInfo
     * using its id, name, credentials, protocol and port; success continues in
     * onGetRemoteInfoSuccess. Every failure branch below unmasks the window.
     */
    private void queryRemoteNodeInfo() {

        nodeService.queryRemoteNodeInfo(LibraryContext.getCurrent().getGatewayConstant(), proxyInfo.getVSphereProxyHostID(), proxyInfo
                .getVSphereProxyName(), proxyInfo.getVSphereProxyUsername(), proxyInfo.getVSphereProxyPassword(),
                proxyInfo.getVSphereProxyProtocol(), proxyInfo.getVSphereProxyPort(), new BaseAsyncCallback<RemoteNodeInfo>() {
                    @Override
                    public void onFailure(Throwable caught) {
                        if (caught instanceof BusinessLogicException) {
                            BusinessLogicException exception = (BusinessLogicException) caught;

                            // In list mode the codes 8589934594 and 8589934593 open the credential
                            // dialog so the user can retry with other credentials; any other code
                            // goes to the default failure handling.
                            if (nodeListPanel.isVisible()) {
                                if ("8589934594".equals(exception.getErrorCode())
                                    || "8589934593".equals(exception.getErrorCode())) {
                                    unmask();
                                    getUpdateCredentialPanel().show();
                                } else {
                                    super.onFailure(caught);
                                    unmask();
                                }
                            } else {
                                // In manual mode the same two codes only get the default handling,
                                // because the user can correct the credentials in the manual panel
                                // itself.
                                if ("8589934594".equals(exception.getErrorCode())
                                    || "8589934593".equals(exception.getErrorCode())) {
                                    super.onFailure(caught);
                                    unmask();
                                } else if ("12884902003".equals(exception.getErrorCode())
                                    || "12884902004".equals(exception.getErrorCode())) {
                                    // After the fields appear the user must press OK again, and
                                    // that press takes the tryConnectProxy branch.
                                    editProxyPanel.setProtocolAndPortVisible(true);
                                    unmask();
                                } else {
                                    super.onFailure(caught);
                                    unmask();
                                }
                            }
                        } else {
                            super.onFailure(caught);
                            unmask();
                        }
                    }

                    @Override
                    public void onSuccess(RemoteNodeInfo result) {
                        onGetRemoteInfoSuccess(result);
                    }

                });
    }

    /**
     * Connects straight to the agent at the entered protocol, host and port with the entered
     * credentials. The host name is trimmed only for this request, and proxyInfo keeps it as
     * stored. Success joins the same path as queryRemoteNodeInfo. Here the codes 8589934594 and
     * 8589934593 open the credential dialog, and other failures unmask and use the default
     * handling.
     */
    private void tryConnectProxy() {

        GatewayEntity gateway = LibraryContext.getCurrent().getGatewayConstant();
        nodeService.tryConnectD2D(gateway, proxyInfo.getVSphereProxyProtocol(), CommonUtils.trim(proxyInfo.getVSphereProxyName()),
                proxyInfo.getVSphereProxyPort(), proxyInfo.getVSphereProxyUsername(), proxyInfo.getVSphereProxyPassword(),
                new BaseAsyncCallback<RemoteNodeInfo>() {

                    @Override
                    public void onSuccess(RemoteNodeInfo result) {
                        onGetRemoteInfoSuccess(result);
                    }

                    @Override
                    public void onFailure(Throwable caught) {
                        if (nodeListPanel.isVisible()) {
                        }

                        if (caught instanceof BusinessLogicException) {
                            BusinessLogicException exception = (BusinessLogicException) caught;

                            if ("8589934594".equals(exception.getErrorCode())
                                || "8589934593".equals(exception.getErrorCode())) {
                                unmask();
                                getUpdateCredentialPanel().show();

                            } else {
                                super.onFailure(caught);
                                unmask();
                            }
                        } else {
                            super.onFailure(caught);
                            unmask();

                        }
                    }

                });
    }

    /**
     * Overwrites proxyInfo's protocol and port with what the remote node reports. For example, a
     * list node with protocol ordinal Http and an empty port starts as http and 8014, and a report
     * of a non-Http protocol on 8018 leaves https and 8018. Hosts with the agent installed go
     * through the managed-status check, and all others are registered directly.
     */
    private void onGetRemoteInfoSuccess(RemoteNodeInfo nodeInfo) {
        if (nodeInfo.getD2DProtocol() == Protocol.Http) {
            proxyInfo.setVSphereProxyProtocol("http");
        } else {
            proxyInfo.setVSphereProxyProtocol("https");
        }
        proxyInfo.setVSphereProxyPort(nodeInfo.getD2DPortNumber());

        if (nodeInfo.isD2DInstalled()) {
            // do duplicate check
            queryProxyManagedStatus(nodeInfo);
        } else {
            // add proxy to DB.
            addProxyToDB(nodeInfo);
        }
    }

    /**
     * Registers the proxy as a single node and stores the returned id in proxyInfo before
     * finishing with onVerifySuccess. The id is the first id of the first entry in the result, so
     * the result must hold at least one entry with at least one id, or List.get throws. On failure
     * the window is unmasked before the default handling.
     */
    private void addProxyToDB(final RemoteNodeInfo nodeInfo) {
        NodeRegistrationInfo node = getNodeRegistrationInfo(nodeInfo);
        List<NodeRegistrationInfo> nodeList = new ArrayList<NodeRegistrationInfo>();
        nodeList.add(node);

        nodeService.addNodes(nodeList, new BaseAsyncCallback<AddNodeResult>() {

            @Override
            public void onSuccess(AddNodeResult result) {
                // Example: a result whose first entry lists ids 42 and 43 sets the proxy host id
                // to 42.
                int nodeid = result.getNodeIdList().get(0).getNodeIds().get(0);
                proxyInfo.setVSphereProxyHostID(nodeid);
                onVerifySuccess();
            }

            @Override
            public void onFailure(Throwable caught) {
                unmask();
                super.onFailure(caught);
            }
        });

    }

    /**
     * Builds the header: a bold description, then the read-only method selector between two
     * horizontal rules. The combo starts on importMethodModel, and its selection handler switches
     * panels and the OK caption the same way setNodeListVisible does.
     */
    private VerticalLayoutContainer createHeaderComponents() {
        VerticalLayoutContainer panel = new VerticalLayoutContainer();
        panel.ensureDebugId("0794484e-94c6-4947-8d9c-e875cf20ed84");
        panel.setBorders(false);
        panel.setWidth("435px");

        Label description = Gxt3Factory.createText(UISTRINGS.planVMBackupVSphereProxyDlg_Alt());
        description.getElement().getStyle().setFontSize(12, Style.Unit.PT);
        description.getElement().getStyle().setFontWeight(Style.FontWeight.BOLD);
        panel.add(description);
        panel.add(new HTML("<HR>"));

        store.add(importMethodModel);
        store.add(editMethodModel);
        // The two panels do not exist yet when this runs; their initial visibility comes from
        // setNodeListVisible(true) later in the constructor.
        box.setValue(importMethodModel, true);
        box.setStore(store);
        box.setAllowBlank(false);
        box.setEditable(false);
        box.setWidth("435px");

        box.addSelectionHandler(new SelectionHandler<IdNameModel>() {

            @Override
            public void onSelection(SelectionEvent<IdNameModel> se) {
                // Ignores selection events that carry no item.
                if (se == null || se.getSelectedItem() == null) {
                    return;
                }

                // 1 selects a node from the node list, 2 means entering the proxy manually
                if (se.getSelectedItem().getId() == 1) {
                    nodeListPanel.setVisible(true);
                    editProxyPanel.setVisible(false);
                    btnOK.setText(UISTRINGS.planVMBackupVSphereProxyDlg_Button_OK());
                } else {
                    nodeListPanel.setVisible(false);
                    editProxyPanel.setVisible(true);
                    btnOK.setText(UISTRINGS.planVMBackupVSphereProxyDlg_Button_Save());
                }

            }

        });
        panel.add(box);
        panel.add(new HTML("<HR>"));

        return panel;
    }

    @Override
    protected void onShow() {
        // Masks the window before the node list panel loads its data and passes this window to
        // initData; super.onShow runs last.
        mask();
        nodeListPanel.initData(this);
        super.onShow();
    }

    /**
     * Marks the proxy as managed by this console, passing the overwrite flag. On success the id
     * check chooses between registering and finishing, exactly as in queryProxyManagedStatus.
     * Error 12884901905 prompts the user with the exception's additional info: YES repeats this
     * call with overwrite true, and anything else unmasks. Every other failure unmasks and uses
     * the default handling.
     */
    private void markProxyAsManaged(final RemoteNodeInfo nodeInfo, boolean overwrite) {
        NodeRegistrationInfo nodeRegistrationInfo = getNodeRegistrationInfo(nodeInfo);
        nodeService.markNodeAsManaged(nodeRegistrationInfo, overwrite, new BaseAsyncCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                // Add proxy info to DB, if the proxy does not exist.
                if (proxyInfo.getVSphereProxyHostID() <= 0) {
                    addProxyToDB(nodeInfo);
                } else {
                    onVerifySuccess();
                }
            }

            @Override
            public void onFailure(Throwable caught) {
                if (caught instanceof BusinessLogicException) {
                    BusinessLogicException exception = (BusinessLogicException) caught;
                    if ("12884901905".equals(exception.getErrorCode())) {
                        String addtioninfo = exception.getAddtionInfo();
                        String message = ComponentNode.getUimessages().forceManageIt(addtioninfo);
                        Gxt3Factory.showConfirmMessageBox(message, new DialogHideEvent.DialogHideHandler() {
                            @Override
                            public void onDialogHide(DialogHideEvent event) {
                                if (event.getHideButton() == Dialog.PredefinedButton.YES) {
                                    markProxyAsManaged(nodeInfo, true);
                                } else {
                                    unmask();
                                }

                            }
                        });
                    } else {
                        unmask();
                        super.onFailure(caught);
                    }
                }
                else {
                    unmask();
                    super.onFailure(caught);
                }
            }
        });

    }

    /**
     * Asks, through NodeManager's node service, whether the proxy is already managed. Only a
     * non-null result whose status is ManagedByAnotherConsole triggers the take-over prompt naming
     * that console; YES calls markProxyAsManaged with overwrite true, and anything else unmasks. A
     * null result or null status counts as not managed elsewhere and goes straight to the id
     * check, with no mark-as-managed call.
     */
    private void queryProxyManagedStatus(final RemoteNodeInfo nodeInfo) {
        NodeRegistrationInfo nodeRegistrationInfo = getNodeRegistrationInfo(nodeInfo);
        NodeManager.getInstance().getNodeService().queryNodeManagedStatus(nodeRegistrationInfo, new BaseAsyncCallback<NodeManageResult>() {
            @Override
            public void onSuccess(NodeManageResult result) {
                if (result != null && result.getManagedStatus() != null
                    && result.getManagedStatus() == NodeManageResult.NodeManagedStatusByConsole.ManagedByAnotherConsole) {
                    String message = ComponentNode.getUimessages().forceManageIt(result.getMnanagedConsoleName());
                    Gxt3Factory.showConfirmMessageBox(message, new DialogHideEvent.DialogHideHandler() {
                        @Override
                        public void onDialogHide(DialogHideEvent event) {
                            if (event.getHideButton() == Dialog.PredefinedButton.YES) {
                                markProxyAsManaged(nodeInfo, true);
                            } else {
                                unmask();
                            }

                        }
                    });
                } else {
                    // Add proxy info to DB, if the proxy does not exist.
                    if (proxyInfo.getVSphereProxyHostID() <= 0) {
                        addProxyToDB(nodeInfo);
                    } else {
                        onVerifySuccess();
                    }
                }
            }

            @Override
            public void onFailure(Throwable caught) {
                // Unmasks before the default failure handling so the window is usable again.
                unmask();
                super.onFailure(caught);
            }
        });
    }

    /**
     * Treats null, the empty string and whitespace-only strings as empty; for example "  " gives
     * true and " a " gives false.
     */
    private boolean isEmptyOrNull(String target) {
        if (target != null && !target.equals("") && !target.trim().equals("")) {
            return false;
        }
        return true;
    }

    public VSphereBackupSourceTabitem getVsphereBackupSourceTabItem() {
        return vsphereBackupSourceTabItem;
    }

    public void setVsphereBackupSourceTabItem(VSphereBackupSourceTabitem vsphereBackupSourceTabItem) {
        this.vsphereBackupSourceTabItem = vsphereBackupSourceTabItem;
    }

    /**
     * Dialog for retyping the proxy's username and password after a credential error. The name
     * field is disabled and shows proxyInfo's name as it was when this dialog was built. Username
     * starts from the global default user, and the password starts from the global default
     * password when one exists. isSaved tells the parent's hide handler whether to retry the
     * lookup.
     */
    private class vSphereProxyUpdatePanel extends Dialog {
        private TextField vSphereProxyProxyname;
        private TextField vSphereProxyUsername;
        private PasswordTextField vSphereProxyPassword;
        private ProxyNodeSelectWindow parentWindow;
        /**
         * Stays false unless OK passes its checks, so a dialog closed any other way reports that
         * nothing was saved.
         */
        private boolean isSaved = false;
        TextButton btnOK;
        TextButton btnCancel;

        public boolean isSaved() {
            return isSaved;
        }

        public vSphereProxyUpdatePanel(ProxyNodeSelectWindow parentWindow) {

            this.parentWindow = parentWindow;
            initLayout();
        }

        private void initLayout() {

            setHeadingHtml(ComponentNode.getUIConsts().updatenode());
            setPredefinedButtons(PredefinedButton.OK, PredefinedButton.CANCEL);
            btnOK = getButton(PredefinedButton.OK);
            btnCancel = getButton(PredefinedButton.CANCEL);
            btnCancel.addStyleName("ca-tertiaryText");
            btnCancel.setText(UISTRINGS.planVMBackupVSphereProxyDlg_Button_Cancel());
            btnOK.setText(UISTRINGS.planVMBackupVSphereProxyDlg_Button_OK());

            FlexTable main = new FlexTable();
            setWidget(main);
            Label label = Gxt3Factory.createText(UISTRINGS.planVMBackupVSphereProxyName());

            label.ensureDebugId("49ff8ff1-1f0d-4a2c-994f-5b321c69f3f2");
            // Each label pre-increments row and its field goes in column 1 of the same row, giving
            // name, username and password on rows 0, 1 and 2.
            int row = 0;
            main.setWidget(row, 0, label);

            vSphereProxyProxyname = new TextField();
            vSphereProxyProxyname.ensureDebugId("3f037ca6-7ba6-406f-a130-0c28bd77d689");
            vSphereProxyProxyname.setWidth(250);
            vSphereProxyProxyname.setAllowBlank(false);
            vSphereProxyProxyname.setEnabled(false);
            vSphereProxyProxyname.ensureDebugId("BBEFDDEC-DC57-48EB-9C4A-5D5DE2D4BF08");
            vSphereProxyProxyname.setValue(parentWindow.getProxyInfo().getVSphereProxyName());
            main.setWidget(row, 1, vSphereProxyProxyname);

            label = Gxt3Factory.createText(UISTRINGS.planVMBackupVSphereProxyUsername());
            label.ensureDebugId("0f718c92-1e55-4a77-a164-7ff34bd0088f");
            main.setWidget(++row, 0, label);

            vSphereProxyUsername = new TextField();
            vSphereProxyUsername.ensureDebugId("bf7222bf-8026-4b2e-bd5d-d27ef09444e0");
            vSphereProxyUsername.setWidth(250);
            vSphereProxyUsername.setAllowBlank(false);
            vSphereProxyUsername.ensureDebugId("A4F2F377-0D67-44D6-802E-33116CB06831");
            vSphereProxyUsername.setToolTip(UISTRINGS.planVMBackupVSphereProxyUsernameAlert());
            vSphereProxyUsername.setValue(UIContext.getGlobalDefaultUser());
            vSphereProxyUsername.addValidator(new UserNameValidator(UIContext.Constants.loginUsernameErrorMessage()));

            main.setWidget(row, 1, vSphereProxyUsername);

            label = Gxt3Factory.createText(UISTRINGS.planVMBackupVSphereProxyPassword());
            label.ensureDebugId("3d3e0d29-9d6d-471f-8718-69770d73fe22");
            main.setWidget(++row, 0, label);

            vSphereProxyPassword = new PasswordTextField();
            vSphereProxyPassword.ensureDebugId("f1d393ae-f97e-4fb4-a6e6-8f880fc194d0");
            vSphereProxyPassword.setAllowBlank(false);
            vSphereProxyPassword.ensureDebugId("87785603-64e3-493c-b4a6-00c50ff4263c");
            vSphereProxyPassword.setWidth(250);
            vSphereProxyPassword.setPassword(true);
            if (UIContext.hasGlobalDefaultPassword()) {
                vSphereProxyPassword.setValue(UIContext.getGlobalDefaultPassword());
            }
            vSphereProxyPassword.setToolTip(UISTRINGS.planVMBackupVSphereProxyPasswordAlert());
            main.setWidget(row, 1, vSphereProxyPassword);

            btnOK.addSelectHandler(new SelectEvent.SelectHandler() {
                @Override
                public void onSelect(SelectEvent event) {
                    // An empty username, one rejected by its validators, or an empty password
                    // returns without hiding, so the dialog stays open for correction.
                    if (vSphereProxyUsername.getValue() == null || vSphereProxyUsername.getValue().isEmpty()
                        || vSphereProxyUsername.validate() == false) {
                        return;
                    }
                    if (vSphereProxyPassword.getValue() == null || vSphereProxyPassword.getValue().isEmpty()) {
                        return;
                    }

                    isSaved = true;

                    // The values go straight into the parent's shared proxyInfo, so the lookup
                    // that is retried after hide uses them.
                    parentWindow.getProxyInfo().setVSphereProxyUsername(vSphereProxyUsername.getValue());
                    parentWindow.getProxyInfo().setVSphereProxyPassword(vSphereProxyPassword.getValue());

                    hide();
                }
            });

            btnCancel.addSelectHandler(new SelectEvent.SelectHandler() {
                @Override
                public void onSelect(SelectEvent event) {
                    isSaved = false;
                    hide();
                }
            });

            getButtonBar().add(new FillToolItem());
        }
    }

    private VSphereBackupSettingModel convertModel() {
        VSphereProxyModel model = new VSphereProxyModel();
        VSphereBackupSettingModel vbsModel = new VSphereBackupSettingModel();
        vbsModel.vSphereProxyModel = new VSphereProxyModel();
        vbsModel.retentionPolicy = new RetentionPolicyModel();
        model.setVSphereProxyName(proxyInfo.getVSphereProxyName());
        model.setVSphereProxyProtocol(proxyInfo.getVSphereProxyProtocol());
        model.setVSphereProxyPort(proxyInfo.getVSphereProxyPort());
        model.setVSphereProxyUsername(proxyInfo.getVSphereProxyUsername());
        model.setVSphereProxyPassword(proxyInfo.getVSphereProxyPassword());

        vbsModel.vSphereProxyModel = model;

        RetentionPolicy retentionPolicy = vsphereBackupSourceTabItem.getPolicyBackupEventModel().getBackupSettingsModel()
                .getRetentionPolicy();
        if (retentionPolicy != null) {
            vbsModel.retentionPolicy.setUseTimeRange(retentionPolicy.isUseTimeRange());
            vbsModel.retentionPolicy.setUseBackupSet(retentionPolicy.isUseBackupSet());
        }
        vbsModel.setCommandBeforeBackup(vsphereBackupSourceTabItem.getPolicyBackupEventModel().getBackupSettingsModel()
                .getCommandBeforeBackup());
        vbsModel.setCommandAfterBackup(vsphereBackupSourceTabItem.getPolicyBackupEventModel().getBackupSettingsModel()
                .getCommandAfterBackup());
        vbsModel.setCommandAfterSnapshot(vsphereBackupSourceTabItem.getPolicyBackupEventModel().getBackupSettingsModel()
                .getCommandAfterSnapshot());
        vbsModel.setPurgeExchangeLogDays(vsphereBackupSourceTabItem.getPolicyBackupEventModel().getBackupSettingsModel()
                .getPurgeExchangeLogDays());
        vbsModel.setPurgeSQLLogDays(vsphereBackupSourceTabItem.getPolicyBackupEventModel().getBackupSettingsModel()
                .getPurgeSQLLogDays());

        return vbsModel;
    }

    private void validateProxyInfo(final VSphereBackupSettingModel vsphereModel) {
        // input proxy check
        nodeService.validateProxyInfo(LibraryContext.getCurrent().getGatewayConstant().getId(),
                vsphereModel.vSphereProxyModel.getVSphereProxyName(), vsphereModel.vSphereProxyModel.getVSphereProxyProtocol(),
                vsphereModel.vSphereProxyModel.getvSphereProxyPort(), vsphereModel.vSphereProxyModel.getVSphereProxyUsername(),
                vsphereModel.vSphereProxyModel.getVSphereProxyPassword(), vsphereModel.retentionPolicy.isUseTimeRange(),
                vsphereModel.retentionPolicy.isUseBackupSet(), new BaseAsyncCallback<Integer>() {

                    @Override
                    public void onSuccess(Integer result) {
                        if (proxyInfo.getVSphereProxyHostID() > 0) {
                            nodeService.updateEdgeConnectionCredential(proxyInfo.getVSphereProxyHostID(), proxyInfo.getVSphereProxyUsername(),
                                    proxyInfo.getVSphereProxyPassword(), new BaseAsyncCallback<Void>() {
                                        @Override
                                        public void onSuccess(Void result) {

                                        }

                                        @Override
                                        public void onFailure(Throwable caught) {
                                        }
                                    });
                        }

                        if (result == 0) {
                            onVerifySuccess();
                        } else if (!isShowVIXNotInstallMessage(vsphereModel)) {
                            onVerifySuccess();
                        } else {
                            String warningMsg = "";
                            if (result == 1) {
                                warningMsg = UIContext.Messages.vSphereVixNotInstallWarning(vsphereModel.vSphereProxyModel
                                        .getVSphereProxyName());
                            } else if (result == 2) {
                                warningMsg = UIContext.Messages.vSphereVixOutOfDateWarning(vsphereModel.vSphereProxyModel
                                        .getVSphereProxyName());
                            }
                            Gxt3Factory.showConfirmMessageBox(UIContext.Messages.messageBoxTitleWarning(UIContext.productNamevSphere),
                                    UIContext.Messages.vSphereTestProxyWarningConfirmMsg(warningMsg), new DialogHideEvent.DialogHideHandler() {
                                        @Override
                                        public void onDialogHide(DialogHideEvent event) {
                                            if (event.getHideButton() == Dialog.PredefinedButton.YES) {
                                                onVerifySuccess();

                                            } else {
                                                unmask();
                                            }
                                        }
                                    });
                        }
                    }

                    @Override
                    public void onFailure(Throwable caught) {
                        String errorMessage = null;
                        if (caught instanceof BusinessLogicException) {
                            String errorCode = ((BusinessLogicException) caught).getErrorCode();

                            if (errorCode.equals("42949672987")) {
                                errorMessage = UIContext.Messages.vSphereTestProxyLowerVersion(vsphereModel.vSphereProxyModel
                                        .getVSphereProxyName());
                                String msg = UIContext.Messages.vSphereTestProxyWarningConfirmMsg(errorMessage);
                                Gxt3Factory.showConfirmMessageBox(UIContext.Messages.messageBoxTitleWarning(UIContext.productNamevSphere),
                                        msg, new DialogHideEvent.DialogHideHandler() {
                                            @Override
                                            public void onDialogHide(DialogHideEvent event) {
                                                if (event.getHideButton() == Dialog.PredefinedButton.YES) {
                                                    onVerifySuccess();

                                                } else {
                                                    unmask();
                                                }
                                            }
                                        });
                            }
                            if (errorCode.equals("4294967304")) {
                                unmask();
                                Gxt3Factory.showErrorMessageBox(UIContext.Messages.messageBoxTitleError(UIContext.productNamevSphere),
                                        errorMessage);
                            }
                            if (errorCode.equals("4294967297")) {
                                if (proxyInfo.getVSphereProxyHostID() > 0) {
                                    nodeService.updateEdgeConnectionCredential(proxyInfo.getVSphereProxyHostID(),
                                            proxyInfo.getVSphereProxyUsername(), proxyInfo.getVSphereProxyPassword(),
                                            new BaseAsyncCallback<Void>() {
                                                @Override
                                                public void onSuccess(Void result) {

                                                }

                                                @Override
                                                public void onFailure(Throwable caught) {
                                                }
                                            });
                                }

                                errorMessage = UIContext.Messages.vSphereTestProxyWarning(UIContext.productNameD2D,
                                        vsphereModel.vSphereProxyModel.getVSphereProxyName());
                                String msg = UIContext.Messages.vSphereTestProxyWarningConfirmMsg(errorMessage);
                                Gxt3Factory.showConfirmMessageBox(UIContext.Messages.messageBoxTitleWarning(UIContext.productNamevSphere),
                                        msg, new DialogHideEvent.DialogHideHandler() {
                                            @Override
                                            public void onDialogHide(DialogHideEvent event) {
                                                if (event.getHideButton() == Dialog.PredefinedButton.YES) {
                                                    onVerifySuccess();

                                                } else {
                                                    unmask();
                                                }
                                            }
                                        });
                            }
                            if (errorCode.equals("8589934593") || errorCode.equals("8589934595")) {
                                if (nodeListPanel.isVisible()) {
                                    unmask();
                                    getUpdateCredentialPanel().show();
                                } else {
                                    errorMessage = ((ClientException) caught).getDisplayMessage();
                                    Gxt3Factory.showErrorMessageBox(UIContext.Messages.messageBoxTitleError(UIContext.productNamevSphere),
                                            errorMessage);
                                    unmask();
                                }
                            }
                        } else {
                            errorMessage = ((ClientException) caught).getDisplayMessage();
                            Gxt3Factory.showErrorMessageBox(UIContext.Messages.messageBoxTitleError(UIContext.productNamevSphere),
                                    errorMessage);
                            unmask();
                        }
                    }
                });
    }

    /**
     * Returns false only when both purge day counts are 0 and the pre-backup, post-backup and
     * post-snapshot commands are all blank by isEmptyOrNull. For example, purge days 0 and 0 with
     * commands null, "" and "  " give false, while 7 SQL purge days or any non-blank command give
     * true.
     */
    protected boolean isShowVIXNotInstallMessage(VSphereBackupSettingModel config) {

        String pre = config.getCommandBeforeBackup();
        String post = config.getCommandAfterBackup();
        String postSnap = config.getCommandAfterSnapshot();

        if (config.getPurgeSQLLogDays() == 0 && config.getPurgeExchangeLogDays() == 0 && isEmptyOrNull(pre) && isEmptyOrNull(post)
            && isEmptyOrNull(postSnap)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * The only place saved becomes true. It unmasks and hides, so a caller reading isSaved after
     * the hide sees the verified proxyInfo.
     */
    private void onVerifySuccess() {
        saved = true;
        unmask();
        hide();
    }

    /**
     * Builds the registration request from two sources: name and credentials from proxyInfo, and
     * port, protocol, the agent-installed flag and the whole info object from the remote lookup.
     * PhysicsMachine is always set to true, and the gateway id comes from AddNodesWindow's current
     * gateway, while the lookups above use LibraryContext's gateway.
     */
    private NodeRegistrationInfo getNodeRegistrationInfo(RemoteNodeInfo nodeInfo) {
        NodeRegistrationInfo nodeRegistrationInfo = new NodeRegistrationInfo();
        nodeRegistrationInfo.setNodeName(proxyInfo.getVSphereProxyName());
        nodeRegistrationInfo.setUsername(proxyInfo.getVSphereProxyUsername());
        nodeRegistrationInfo.setPassword(proxyInfo.getVSphereProxyPassword());
        nodeRegistrationInfo.setD2dPort(nodeInfo.getD2DPortNumber());
        nodeRegistrationInfo.setD2dProtocol(nodeInfo.getD2DProtocol());
        nodeRegistrationInfo.setPhysicsMachine(true);
        nodeRegistrationInfo.setRegisterD2D(nodeInfo.isD2DInstalled());
        nodeRegistrationInfo.setNodeInfo(nodeInfo);
        nodeRegistrationInfo.setGatewayId(AddNodesWindow.getCurGatewayEntity().getId());
        return nodeRegistrationInfo;
    }
}
