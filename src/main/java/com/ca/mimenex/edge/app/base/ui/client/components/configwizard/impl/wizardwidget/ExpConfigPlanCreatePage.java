/*
 * Drives the plan-creation page of a configuration wizard, where the user names a plan, picks how
 * nodes are added (Windows, vSphere or Linux backup) and, for the last two, picks a backup server
 * or proxy. applyValue fills the widgets from the wizard model, and buildValue writes them back.
 * validate runs three checks in order: the field check, then plan-name uniqueness (first against
 * the model's other plans, then on the server), then the backup server. For vSphere that last step
 * can query the remote node, fall back to deployment settings and register the proxy as a node.
 * The handlers share the combo store, the rpsNodes map, proxyInfo, addProxyInfo and one lazily
 * created proxy window.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardwidget;

import com.ca.arcflash.webservice.data.vsphere.VSphereProxy;
import com.ca.mimenex.edge.app.base.ui.client.common.AutoSizeComboBox;
import com.ca.mimenex.edge.app.base.ui.client.common.AutoSizeComboBox.AutoSizeComboBoxCell;
import com.ca.mimenex.edge.app.base.ui.client.common.AutoSizeComboBoxUtil;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.ConfigurationService;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.ConfigurationServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.ConfigWizardManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardframework.ExpConfigWizardBasePage;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardframework.IExpConfigWizardFrame;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.AddLinuxNodeModel;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.AddWindowsNodeModel;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.BackupDestinationModel;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.ExpConfigModelConvertUtilities.AddNodesType;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.ExpConfigModelConvertUtilities.PlanType;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.ExpConfigPlanModel;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.ExpConfigWizardModel;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeService;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register.LinuxD2DServerWindow;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register.VMServerWindow;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.LinuxD2DServerModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.servicecontracts.PolicyManagementService;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.servicecontracts.PolicyManagementServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.event.SaveEvent;
import com.ca.mimenex.edge.app.base.ui.client.exception.BusinessLogicException;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.Protocol;
import com.ca.mimenex.edge.app.base.webservice.contract.configuration.DeployD2DSettings;
import com.ca.mimenex.edge.app.base.webservice.contract.node.AddNodeResult;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeDetail;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeManagedStatus;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.RemoteNodeInfo;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style.Unit;
import com.google.gwt.editor.client.Editor;
import com.google.gwt.editor.client.EditorError;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell.TriggerAction;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.core.client.util.Util;
import com.sencha.gxt.data.shared.LabelProvider;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.widget.core.client.Component;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer.HBoxLayoutAlign;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer.VerticalLayoutData;
import com.sencha.gxt.widget.core.client.event.HideEvent;
import com.sencha.gxt.widget.core.client.event.HideEvent.HideHandler;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent.SelectHandler;
import com.sencha.gxt.widget.core.client.event.TriggerClickEvent;
import com.sencha.gxt.widget.core.client.event.TriggerClickEvent.TriggerClickHandler;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.form.Validator;
import com.sencha.gxt.widget.core.client.form.error.DefaultEditorError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fills and reads the wizard's current plan model. The plan type is never stored on the page; it
 * is read back from the add-type combo's display text whenever it is needed.
 */
public class ExpConfigPlanCreatePage extends ExpConfigWizardBasePage<ExpConfigWizardModel> {

    private TextField txtPlanName;

    /**
     * Holds three localized task strings, and every branch on plan type compares the combo's text
     * against those same strings.
     */
    private AutoSizeComboBox<String> cboAddType;
    private AutoSizeComboBox<Node> cboBackupServer;
    /**
     * Keyed by node id as a string, so two nodes with the same id count as the same entry for
     * findModel and for removal.
     */
    private ListStore<Node> backupServerStore;
    private TextButton btnAdd;
    /**
     * Row with the backup-server label, add button and combo; initComboBackupServer hides it for
     * Windows backup.
     */
    private Component backupServerPanel;

    private PolicyManagementServiceAsync policyService = GWT.create(PolicyManagementService.class);
    private NodeServiceAsync nodeService = GWT.create(NodeService.class);
    private ConfigurationServiceAsync configurationService = GWT.create(ConfigurationService.class);

    /**
     * Created at most once by createHbbuProxyWindow and reused by the add button and by RPS
     * auto-validation.
     */
    private VMServerWindow addServerWindow;

    /**
     * Last proxy details saved through the proxy window; fed back into the window each time the
     * add button opens it, so earlier input is shown again.
     */
    private VSphereProxy addProxyInfo = new VSphereProxy();

    /**
     * Managed RPS nodes from the latest Windows/vSphere list load, keyed by id; the selection
     * listener uses it to tell RPS nodes from ordinary proxies.
     */
    private Map<Integer, Node> rpsNodes = new HashMap<Integer, Node>();

    /**
     * Built by validateBackupServer from the chosen node, then updated with protocol, port and
     * node id by the later asynchronous steps of that same validation.
     */
    private VSphereProxy proxyInfo;
    private Label descriptionLabel;
    private VerticalLayoutContainer contentPanel;
    private Label backupServerLabel;

    public ExpConfigPlanCreatePage(IExpConfigWizardFrame<ExpConfigWizardModel> wizardFrame) {
        super(wizardFrame);
    }

    /*
     * (non-Javadoc)
     * @see com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardframework.ExpConfigWizardBasePage
     * #initContentPanel()
     */
    @Override
    public VerticalLayoutContainer initContentPanel() {
        // Builds the widgets once; their values are set later by applyValue, which runs the
        // add-type change logic.
        contentPanel = new VerticalLayoutContainer();
        descriptionLabel = Gxt3Factory.createTextForExpConfig(ConfigWizardManagement.UISTRINGS.planCreatePageDescription());
        contentPanel.add(descriptionLabel, new VerticalLayoutData(1d, -1, new Margins(0, 0, 10, 0)));
        txtPlanName = new TextField();
        txtPlanName.setAllowBlank(false);
        txtPlanName.setWidth(LongFieldWidth);
        // Rejects null, empty or all-whitespace names, then names longer than 64 characters. A
        // 65-character name fails; the length is taken on the untrimmed value, so surrounding
        // spaces count toward the limit.
        txtPlanName.addValidator(new Validator<String>() {

            @Override
            public List<EditorError> validate(Editor<String> editor, String value) {
                if (value == null || value.trim().isEmpty()) {
                    List<EditorError> errors = new ArrayList<EditorError>();
                    errors.add(new DefaultEditorError(editor, ComponentPolicyManagement.UISTRINGS.planNameError(), ""));
                    return errors;
                } else {
                    if (value.length() > 64) {
                        List<EditorError> errors = new ArrayList<EditorError>();
                        errors.add(new DefaultEditorError(editor, ConfigWizardManagement.UISTRINGS.policyNameTooLong(), ""));
                        return errors;
                    }
                    return null;
                }
            }
        });
        contentPanel.add(Gxt3Factory.createFormLayout3(ConfigWizardManagement.UISTRINGS.planName(), txtPlanName), new VerticalLayoutData(1d, -1,
                new Margins(0, 0, 10, 20)));
        cboAddType = AutoSizeComboBoxUtil.createAutoSizeSimpleComboBox();
        cboAddType.setEditable(false);
        cboAddType.setTriggerAction(TriggerAction.ALL);
        cboAddType.setWidth(LongFieldWidth);
        // The order of these three entries is only what the user sees; plan type is chosen by
        // string equality, not by index.
        cboAddType.getStore().add(ComponentPolicyManagement.UISTRINGS.planTaskBackup());
        cboAddType.getStore().add(ComponentPolicyManagement.UISTRINGS.planTaskVsphereBackup());
        cboAddType.getStore().add(ComponentPolicyManagement.UISTRINGS.planTaskLinuxBackup());
        contentPanel.add(Gxt3Factory.createFormLayout3(ConfigWizardManagement.UISTRINGS.planAddNodesMethod(), cboAddType), new VerticalLayoutData(1d, -1,
                new Margins(0, 0, 10, 20)));

        // Each add-type change resets the backup-server row (visibility, label, hint, store and
        // value) for the new type.
        cboAddType.addValueChangeHandler(new ValueChangeHandler<String>() {
            public void onValueChange(ValueChangeEvent<String> event) {
                initComboBackupServer(event.getValue());
            }
        });

        // Uses the node id as the store key, so a proxy added after the window closes replaces
        // nothing when a node with its id is already listed.
        this.backupServerStore = new ListStore<Node>(new ModelKeyProvider<Node>() {
            public String getKey(Node item) {
                return String.valueOf(item.getId());
            }
        });
        HorizontalPanel hPanel = new HorizontalPanel();

        // Shows each node by hostname; entries with a null hostname get a null label.
        cboBackupServer = new AutoSizeComboBox(new AutoSizeComboBoxCell(this.backupServerStore, new LabelProvider<Node>() {

            public String getLabel(Node item) {
                return item.getHostname();
            }

        }), false);
        cboBackupServer.setAllowBlank(false);
        // Every click on the trigger arrow reloads the list from the server for the current add
        // type, so the list is never cached between openings.
        cboBackupServer.addTriggerClickHandler(setupMouseDownListener());
        cboBackupServer.addSelectionHandler(setupSelectionListener());
        cboBackupServer.ensureDebugId("477e4cfe-a39e-4c20-9eb8-13433a405de8");
        Gxt3Factory.setUnEditable(cboBackupServer);
        cboBackupServer.setWidth(FieldWidth);

        btnAdd = new TextButton(ConfigWizardManagement.UISTRINGS.backupServerAdd());
        btnAdd.setMinWidth(ButtonWidth);
        // For Linux, a new Linux server window is built on every click; when it closes after a
        // successful add, the Linux list reloads with the new server preselected. For other types,
        // the shared proxy window is reused and seeded with the last saved proxy details.
        btnAdd.addSelectHandler(new SelectHandler() {

            @Override
            public void onSelect(SelectEvent event) {
                if (cboAddType.getValue().equals(ComponentPolicyManagement.UISTRINGS.planTaskLinuxBackup())) {
                    final LinuxD2DServerWindow addServerWindow = new LinuxD2DServerWindow(true);
                    addServerWindow.addHideHandler(new HideHandler() {

                        @Override
                        public void onHide(HideEvent event) {
                            if (addServerWindow.isSuccessfully()) {
                                LinuxD2DServerModel model = new LinuxD2DServerModel();
                                // Only the host id and name are copied; loadLinuxBackupServer
                                // matches the new server by id alone.
                                model.setId(addServerWindow.getHostID());
                                model.setName(addServerWindow.getServerName());

                                loadLinuxBackupServer(model);
                            }
                        }

                    });
                    addServerWindow.setModal(true);
                    addServerWindow.show();
                } else {
                    // The proxy window is built lazily, so its hide handler is registered only
                    // once however often the button is pressed.
                    if (addServerWindow == null) {
                        createHbbuProxyWindow();
                    }
                    addServerWindow.setProxyInfo(addProxyInfo);
                    addServerWindow.setModal(true);
                    addServerWindow.show();
                }
            }
        });
        btnAdd.getElement().getStyle().setMarginRight(5, Unit.PX);
        hPanel.add(btnAdd);
        hPanel.add(cboBackupServer);

        // Fixed width keeps the label column lined up with the other form rows; its text is
        // swapped per plan type in initComboBackupServer.
        backupServerLabel = new Label(ConfigWizardManagement.UISTRINGS.backupServer());
        backupServerLabel.setWidth("200px");
        backupServerPanel = Gxt3Factory.createFormLayout3(backupServerLabel, hPanel, HBoxLayoutAlign.MIDDLE);
        contentPanel.add(backupServerPanel, new VerticalLayoutData(-1, -1, new Margins(0, 0, 10, 20)));

        return contentPanel;
    }

    /**
     * Masks the wizard, empties the list and fetches the proxy candidates for the default
     * gateway's record id. On success it rebuilds rpsNodes and the store, then opens the dropdown
     * only when something was listed.
     */
    private void loadWindowsBackupServer() {
        this.getWizardFrame().mask(ConfigWizardManagement.UISTRINGS.browsing());
        this.backupServerStore.clear();
        this.cboBackupServer.clearInvalid();
        // On failure the mask set above is lifted so the wizard stays usable.
        nodeService.getHBBUProxy(this.getExpWizardModel().getDefaultGateway().getId().getRecordId(), new BaseAsyncCallback<List<Node>>() {
            @Override
            public void onSuccess(List<Node> result) {
                getWizardFrame().unmask();
                // Cleared so that entries from an earlier load cannot be matched by the selection
                // listener after they are gone from the list.
                rpsNodes.clear();
                if (result != null) {
                    for (Node node : result) {
                        if (node.getRpsManagedStatus() == NodeManagedStatus.Managed) {
                            rpsNodes.put(node.getId(), node);
                        }

                        // A node is left out only when both hostname and password are empty;
                        // hostname "" with password "x" is still listed, and so is any managed RPS
                        // node that passes this test.
                        if (!(Util.isEmptyString(node.getHostname()) && Util.isEmptyString(node.getPassword())))
                            backupServerStore.add(node);
                    }
                }
                if (backupServerStore.size() > 0) {
                    cboBackupServer.expand();
                } else {
                    cboBackupServer.collapse();
                }
            }

            @Override
            public void onFailure(Throwable caught) {
                super.onFailure(caught);
                getWizardFrame().unmask();
            }
        });
    }

    /**
     * With items listed, it either selects the given node or, when none is given, opens the
     * dropdown so the user picks one. With an empty store it closes the dropdown.
     */
    private void setBackupServer(Node selectedNode) {
        if (this.backupServerStore.size() > 0) {
            if (selectedNode == null) {
                cboBackupServer.expand();
            } else {
                cboBackupServer.setValue(selectedNode);
            }
        } else {
            cboBackupServer.collapse();
        }
    }

    /**
     * Loads the Linux backup servers for the default gateway. When a server model is passed, as
     * after the add window succeeds, the node with that id is selected; when null is passed, as
     * from a trigger click, the dropdown is simply opened.
     */
    private void loadLinuxBackupServer(final LinuxD2DServerModel selectedLinuxServer) {
        this.getWizardFrame().mask(ConfigWizardManagement.UISTRINGS.browsing());
        this.backupServerStore.clear();
        this.cboBackupServer.clearInvalid();
        NodeManager.getInstance().getNodeService().getLinuxBackupserverList(
                this.getWizardFrame().getWizardModel().getDefaultGateway().getId().getRecordId(), new BaseAsyncCallback<List<Node>>() {
                    @Override
                    public void onSuccess(List<Node> result) {
                        getWizardFrame().unmask();

                        if (result != null) {
                            Node selectedNode = null;
                            for (Node node : result) {
                                // Compares ids by int value; if no node matches, selectedNode
                                // stays null and the dropdown opens instead.
                                if (selectedLinuxServer != null && selectedLinuxServer.getId().intValue() == node.getId()) {
                                    selectedNode = node;
                                }

                                backupServerStore.add(node);
                            }

                            // Reached only for a non-null result; with a null result the store
                            // stays empty and the dropdown is left as it was.
                            setBackupServer(selectedNode);
                        }
                    }

                    @Override
                    public void onFailure(Throwable caught) {
                        super.onFailure(caught);
                        getWizardFrame().unmask();
                        cboBackupServer.focus();
                    }
                });
    }

    /**
     * Chooses which list to load from the add type at click time, so the combo always shows
     * servers for the current type.
     */
    private TriggerClickHandler setupMouseDownListener() {
        return new TriggerClickHandler() {
            public void onTriggerClick(TriggerClickEvent event) {
                if (cboAddType.getValue().equals(ComponentPolicyManagement.UISTRINGS.planTaskLinuxBackup())) {
                    loadLinuxBackupServer(null);
                } else {
                    loadWindowsBackupServer();
                }
            }
        };
    }

    /**
     * Runs after the proxy window saves. It drops the RPS entry whose agent UUID matches the saved
     * proxy, so the same agent is not listed twice. It then builds a node from the saved proxy
     * details, adds it to the store if its id is not already present, and selects it.
     */
    private void addProxySuccessHandle() {
        // Drop the listed RPS node that runs the same agent as the saved proxy
        if (addServerWindow.getAgentUUIDInProxy() != null) {
            for (Integer key : rpsNodes.keySet()) {
                Node rpsNode = rpsNodes.get(key);
                if (rpsNode != null && addServerWindow.getAgentUUIDInProxy().equalsIgnoreCase(rpsNode.getD2DUUID())) {
                    this.cboBackupServer.getStore().remove(rpsNode);
                    // Breaks right after removing, because continuing to iterate keySet after a
                    // removal would throw ConcurrentModificationException.
                    rpsNodes.remove(key);
                    break;
                }
            }
        }

        Node node = new Node();
        addProxyInfo = addServerWindow.getProxyInfo();
        node.setId(addProxyInfo.getVSphereProxyHostID());
        node.setHostname(addProxyInfo.getVSphereProxyName());
        node.setPassword(addProxyInfo.getVSphereProxyPassword());
        node.setUsername(addProxyInfo.getVSphereProxyUsername());
        node.setD2dPort(String.valueOf(addProxyInfo.getVSphereProxyPort()));
        // Maps "https" in any case to 2 and everything else to 1, e.g. "HTTPS" gives 2 and "http"
        // gives 1; the selection listener reads 1 back as "http".
        node.setD2dProtocol(addProxyInfo.getVSphereProxyProtocol().equalsIgnoreCase("https") ? 2 : 1);

        // findModel looks up by the id key, so a re-saved proxy with an existing id is only
        // reselected, not added twice.
        if (this.cboBackupServer.getStore().findModel(node) == null) {
            this.cboBackupServer.getStore().add(node);
        }
        this.cboBackupServer.setValue(node);

        this.cboBackupServer.clearInvalid();
    }

    /**
     * Builds the proxy window and hooks its hide event without showing it; callers set the proxy
     * info and call show themselves.
     */
    private void createHbbuProxyWindow() {

        addServerWindow = new VMServerWindow();
        addServerWindow.setProxyInfo(addProxyInfo);

        addServerWindow.addHideHandler(new HideHandler() {

            @Override
            public void onHide(HideEvent event) {
                if (addServerWindow.isSaved()) {
                    addProxySuccessHandle();
                }
            }

        });
        addServerWindow.setModal(true);

    }

    /**
     * Picking a listed RPS node in vSphere mode triggers an automatic save of that node as a
     * proxy. The node's fields are converted to proxy info, loaded into the proxy window, and OK
     * is fired from code. Linux selections, null selections and nodes not in rpsNodes are ignored.
     */
    private SelectionHandler<Node> setupSelectionListener() {
        return new SelectionHandler<Node>() {

            @Override
            public void onSelection(SelectionEvent<Node> selectEvent) {
                if (cboAddType.getValue().equals(ComponentPolicyManagement.UISTRINGS.planTaskLinuxBackup())) {
                    return;
                }

                if (selectEvent.getSelectedItem() == null)
                    return;
                if (!rpsNodes.containsKey(selectEvent.getSelectedItem().getId())) {
                    return;
                }
                Node rpsNode = rpsNodes.get(selectEvent.getSelectedItem().getId());
                VSphereProxy value = new VSphereProxy();
                value.setVSphereProxyHostID(rpsNode.getId());
                value.setVSphereProxyName(rpsNode.getHostname());
                value.setVSphereProxyPassword(rpsNode.getPassword());
                // The stored port is a string; a non-numeric value makes parseInt throw
                // NumberFormatException here, before any masking.
                value.setVSphereProxyPort(Integer.parseInt(rpsNode.getD2dPort()));
                value.setVSphereProxyProtocol((rpsNode.getD2dProtocol() == 1) ? "http" : "https");
                value.setVSphereProxyUsername(rpsNode.getUsername());

                if (addServerWindow == null) {
                    createHbbuProxyWindow();
                }
                addServerWindow.setProxyInfo(value);

                // The mask stays on until the save handler below runs; fireOkClick is what leads
                // to that handler.
                mask(ComponentNode.getUIConsts().validatingNode());
                // A one-shot handler. On success the proxy is added and selected; on failure the
                // selection is cleared so an unvalidated RPS node is not kept. Removing the
                // handler afterwards keeps later manual saves through the add button from reaching
                // this logic.
                addServerWindow.setSaveHandler(new SaveEvent.SaveHandler() {

                    @Override
                    public void onSave(SaveEvent event) {
                        if (addServerWindow.isSaved()) {
                            addProxySuccessHandle();
                        } else {
                            cboBackupServer.setValue(null);
                        }
                        addServerWindow.setSaveHandler(null);
                        unmask();
                    }

                });
                addServerWindow.fireOkClick();
            }
        };
    }

    /*
     * (non-Javadoc)
     * @see com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardframework.ExpConfigWizardBasePage
     * #initBottomPanel()
     */
    @Override
    public VerticalLayoutContainer initBottomPanel() {
        // Uses the shared cancel panel from the base page, so this page defines no bottom buttons
        // of its own.
        return getCancelPlanCreationPanel();
    }

    /**
     * Resets the backup-server row for the given add-type text. The row is hidden only for Windows
     * backup, the list and value are cleared for every type, and the label and hint differ between
     * vSphere and Linux. A text that matches neither keeps the previous label and hint.
     */
    private void initComboBackupServer(String type) {
        backupServerPanel.setVisible(!type.equals(ComponentPolicyManagement.UISTRINGS.planTaskBackup()));

        this.backupServerStore.clear();
        this.cboBackupServer.clear();
        this.cboBackupServer.clearInvalid();
        if (type.equals(ComponentPolicyManagement.UISTRINGS.planTaskVsphereBackup())) {
            this.backupServerLabel.setText(ComponentPolicyManagement.UISTRINGS.planVMBackupVSphereProxyDlg_Title());
            this.cboBackupServer.setEmptyText(ConfigWizardManagement.UISTRINGS.planWindowsBackupServer());
            this.cboBackupServer.setToolTip(ConfigWizardManagement.UISTRINGS.planWindowsBackupServer());
        } else if (type.equals(ComponentPolicyManagement.UISTRINGS.planTaskLinuxBackup())) {
            this.backupServerLabel.setText(ConfigWizardManagement.UISTRINGS.backupServer());
            this.cboBackupServer.setEmptyText(ConfigWizardManagement.UISTRINGS.planLinuxBackupServer());
            this.cboBackupServer.setToolTip(ConfigWizardManagement.UISTRINGS.planLinuxBackupServer());
        }
        // Forces a relayout because the row's visibility may have changed and the container does
        // not recalculate on its own.
        contentPanel.forceLayout();
    }

    @Override
    public String getPageHeader() {
        return ConfigWizardManagement.UISTRINGS.expConfigurationHeader();
    }

    @Override
    public String getPageTitle() {
        // Edit mode only changes the title text; the page behaves the same for create and modify.
        if (this.getExpWizardModel().getisEdit()) {
            return ConfigWizardManagement.UISTRINGS.modifyPlan();
        } else {
            return ConfigWizardManagement.UISTRINGS.planCreatePageTitle();
        }
    }

    /**
     * Runs only the plan-name field's validators (non-blank and at most 64 characters); uniqueness
     * is checked asynchronously in validatePlanName.
     */
    private boolean validateUIData() {
        return this.txtPlanName.validate();
    }

    /**
     * Checks the name against the other plans in the wizard model first, skipping the one being
     * edited by its UI id, with a case-sensitive exact match, so "Plan A" and "plan a" both pass.
     * Only if no local clash is found does it ask the server. A result above 0 is treated as an
     * existing plan of that name. Every failure is reported with a null throwable.
     */
    private void validatePlanName(final AsyncCallback<Void> callback) {

        List<ExpConfigPlanModel> plans = this.getExpWizardModel().getPlanInfoList();
        for (ExpConfigPlanModel plan : plans) {

            if (plan.getGloableIdInUI() == getExpWizardModel().getCurPlanModel().getGloableIdInUI())
                continue;

            if (plan.getPlanName().equals(this.txtPlanName.getValue())) {
                txtPlanName.markInvalid(ConfigWizardManagement.UISTRINGS.planNameExists());
                callback.onFailure(null);

                return;
            }
        }

        this.policyService.getPolicyIdByName(this.txtPlanName.getValue(), new BaseAsyncCallback<Integer>() {
            @Override
            public void onSuccess(Integer result) {
                if (result > 0) {
                    txtPlanName.markInvalid(ConfigWizardManagement.UISTRINGS.planNameExists());
                    callback.onFailure(null);
                } else {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFailure(Throwable caught) {
                super.onFailure(caught);
                callback.onFailure(null);
            }
        });
    }

    /**
     * vSphere needs a selected proxy, from which proxyInfo is built and then checked remotely.
     * Linux needs only a non-blank selection. Windows backup passes at once. Success or failure is
     * reported on the given callback.
     */
    private void validateBackupServer(final AsyncCallback<Void> callback) {

        if (cboAddType.getValue().equals(ComponentPolicyManagement.UISTRINGS.planTaskVsphereBackup())) {
            if (!this.cboBackupServer.validate()) {
                callback.onFailure(null);
                return;
            }

            // Safe to dereference only because the combo rejects blank values, so validate() has
            // already ensured a selection.
            final Node node = cboBackupServer.getValue();

            proxyInfo = new VSphereProxy();
            proxyInfo.setVSphereProxyHostID(node.getId());
            if (node.getHostname() != null && !node.getHostname().isEmpty()) {
                proxyInfo.setVSphereProxyName(node.getHostname());
            } else {
                // A node without a hostname is named from its VM name through the localized
                // unknown-VM message.
                proxyInfo.setVSphereProxyName(ComponentNode.getUimessages().unknown_vm(node.getVmName()));
            }
            // Listed nodes may carry no password; in that case the credentials are fetched from
            // the node details first.
            if (node.getPassword() != null && !node.getPassword().isEmpty()) {
                proxyInfo.setVSphereProxyUsername(node.getUsername());
                proxyInfo.setVSphereProxyPassword(node.getPassword());
                validateProxyInternal(callback);
            } else {
                nodeService.getNodeDetailInformation(node.getId(), new AsyncCallback<NodeDetail>() {

                    @Override
                    public void onFailure(Throwable caught) {
                        // A failed detail lookup still goes on to validation, with username and
                        // password left unset in proxyInfo.
                        validateProxyInternal(callback);
                    }

                    @Override
                    public void onSuccess(NodeDetail result) {
                        proxyInfo.setVSphereProxyUsername(result.getUsername());
                        proxyInfo.setVSphereProxyPassword(result.getPassword());
                        validateProxyInternal(callback);
                    }
                });
            }

        } else if (cboAddType.getValue().equals(ComponentPolicyManagement.UISTRINGS.planTaskLinuxBackup())) {
            if (!this.cboBackupServer.validate()) {
                callback.onFailure(null);
                return;
            } else {
                callback.onSuccess(null);
            }
        } else {
            callback.onSuccess(null);
        }
    }

    /**
     * Masks the page while validateProxy runs. A proxy with no node id yet (id 0 or below) is then
     * registered as a physical node on the default gateway, and its new id is stored in proxyInfo.
     * Both failure paths unmask, mark the combo with the same error and report failure.
     */
    private void validateProxyInternal(final AsyncCallback<Void> callback) {
        mask(ConfigWizardManagement.UISTRINGS.validatingNode());
        validateProxy(new BaseAsyncCallback<Void>() {
            @Override
            public void onFailure(Throwable caught) {
                unmask();
                cboBackupServer.markInvalid(ConfigWizardManagement.UISTRINGS.addWindowsBackupServerValidateError());
                callback.onFailure(null);
            }

            @Override
            public void onSuccess(Void result) {
                if (proxyInfo.getVSphereProxyHostID() <= 0) {
                    addProxyToDB();
                } else {
                    unmask();
                    cboBackupServer.clearInvalid();
                    callback.onSuccess(null);
                }
            }

            private void addProxyToDB() {
                NodeRegistrationInfo node = new NodeRegistrationInfo();
                node.setPhysicsMachine(true);
                node.setGatewayId(getExpWizardModel().getDefaultGateway().getId());
                node.setNodeName(proxyInfo.getVSphereProxyName());
                node.setUsername(proxyInfo.getVSphereProxyUsername());
                node.setPassword(proxyInfo.getVSphereProxyPassword());
                List<NodeRegistrationInfo> nodeList = new ArrayList<NodeRegistrationInfo>();
                nodeList.add(node);

                nodeService.addNodes(nodeList, new AsyncCallback<AddNodeResult>() {

                    @Override
                    public void onSuccess(AddNodeResult result) {
                        // Takes the first id of the first entry, matching the single registration
                        // sent in nodeList.
                        int nodeid = result.getNodeIdList().get(0).getNodeIds().get(0);
                        proxyInfo.setVSphereProxyHostID(nodeid);
                        unmask();
                        cboBackupServer.clearInvalid();
                        callback.onSuccess(null);
                    }

                    @Override
                    public void onFailure(Throwable caught) {
                        unmask();
                        cboBackupServer.markInvalid(ConfigWizardManagement.UISTRINGS.addWindowsBackupServerValidateError());
                        callback.onFailure(null);
                    }
                });
            }
        });
    }

    /**
     * Queries the remote node with the current proxyInfo. A known protocol in the reply overwrites
     * proxyInfo's protocol and port. An unknown protocol, or any failure other than the one error
     * code checked below, falls back to the deployment settings. A null reply leaves proxyInfo as
     * is. Every path except that error code ends in validateProxyInfo.
     */
    private void validateProxy(final BaseAsyncCallback<Void> callback) {
        this.nodeService.queryRemoteNodeInfo(getExpWizardModel().getDefaultGateway(), proxyInfo.getVSphereProxyHostID(),
                proxyInfo.getVSphereProxyName(), proxyInfo.getVSphereProxyUsername(), proxyInfo.getVSphereProxyPassword(),
                proxyInfo.getVSphereProxyProtocol(), proxyInfo.getVSphereProxyPort(), new AsyncCallback<RemoteNodeInfo>() {

                    @Override
                    public void onFailure(Throwable caught) {

                        // For any error other than this error code, fall back to the deployment settings
                        if (!(caught instanceof BusinessLogicException
                                && ((BusinessLogicException) caught).getErrorCode().equals("12884901897"))) {
                            // The fallback continues to validateProxyInfo even when the settings
                            // load fails, keeping whatever protocol and port proxyInfo already
                            // had.
                            loadD2DSetting(new AsyncCallback<Void>() {
                                @Override
                                public void onFailure(Throwable caught) {
                                    validateProxyInfo(callback);
                                }

                                @Override
                                public void onSuccess(Void result) {
                                    validateProxyInfo(callback);
                                }
                            });

                        } else {
                            callback.onFailure(caught);
                        }
                    }

                    @Override
                    public void onSuccess(RemoteNodeInfo result) {
                        if (result != null) {
                            if (result.getD2DProtocol() == Protocol.UnKnown) {
                                loadD2DSetting(new AsyncCallback<Void>() {
                                    @Override
                                    public void onFailure(Throwable caught) {
                                        validateProxyInfo(callback);
                                    }

                                    @Override
                                    public void onSuccess(Void result) {
                                        validateProxyInfo(callback);
                                    }
                                });
                                // Returns so validateProxyInfo runs once, from the settings
                                // callback, rather than a second time below.
                                return;
                            }

                            // Writes upper-case protocol names; addProxySuccessHandle compares
                            // with equalsIgnoreCase, so both cases map the same way.
                            proxyInfo.setVSphereProxyProtocol((result.getD2DProtocol() == Protocol.Https ? "HTTPS" : "HTTP"));
                            // The reply's port number is boxed through Integer.valueOf before
                            // being stored as the proxy port.
                            proxyInfo.setVSphereProxyPort(Integer.valueOf(result.getD2DPortNumber()));
                        }

                        validateProxyInfo(callback);
                    }
                });
    }

    /**
     * Copies the deployment settings' protocol and port into proxyInfo, so proxyInfo must already
     * be built. The raw callback gets a null value on success and the original error on failure.
     */
    public void loadD2DSetting(final AsyncCallback callback) {
        this.configurationService.getDeployD2DSettings(new BaseAsyncCallback<DeployD2DSettings>() {
            @Override
            public void onFailure(Throwable caught) {
                callback.onFailure(caught);
            }

            @Override
            public void onSuccess(DeployD2DSettings settings) {
                proxyInfo.setVSphereProxyProtocol((settings.getProtocol() == Protocol.Https ? "HTTPS" : "HTTP"));
                proxyInfo.setVSphereProxyPort(settings.getPort());
                callback.onSuccess(null);
            }
        });
    }

    /**
     * For a proxy that already has a node id, sends the current credentials to the server. It does
     * not wait for that call: the callback succeeds at once, and the update's result is not looked
     * at.
     */
    private void validateProxyInfo(final BaseAsyncCallback<Void> callback) {
        if (proxyInfo.getVSphereProxyHostID() > 0) {
            nodeService.updateEdgeConnectionCredential(proxyInfo.getVSphereProxyHostID(), proxyInfo.getVSphereProxyUsername(),
                    proxyInfo.getVSphereProxyPassword(), new AsyncCallback<Void>() {

                        @Override
                        public void onFailure(Throwable caught) {
                        }

                        @Override
                        public void onSuccess(Void result) {
                        }

                    });
        }

        callback.onSuccess(null);
    }

    /**
     * Maps the combo text to a plan type; text matching none of the three strings falls back to
     * WindowsBackup.
     */
    private PlanType getPlanType() {
        PlanType uiPlanType = null;
        if (cboAddType.getCurrentValue().equals(ComponentPolicyManagement.UISTRINGS.planTaskBackup())) {
            uiPlanType = PlanType.WindowsBackup;
        } else if (cboAddType.getCurrentValue().equals(ComponentPolicyManagement.UISTRINGS.planTaskVsphereBackup())) {
            uiPlanType = PlanType.VsphereBackup;
        } else if (cboAddType.getCurrentValue().equals(ComponentPolicyManagement.UISTRINGS.planTaskLinuxBackup())) {
            uiPlanType = PlanType.LinuxBackup;
        } else {
            uiPlanType = PlanType.WindowsBackup;
        }
        return uiPlanType;
    }

    @Override
    public String getHelpTitle() {
        return ConfigWizardManagement.UISTRINGS.creatPlanHelpTitle();
    }

    @Override
    public String getHelpUrl() {
        return LibraryContext.getCurrent().getExtenerLinks().getPlanCreateHelpForAppliance();
    }

    /**
     * Writes the plan name and type into the current plan. When the type differs from the one
     * stored, the plan's nodes, node ids, add-node models and destination are reset, and the
     * add-nodes method is set for the new type. For example, switching from WindowsBackup to
     * LinuxBackup empties the node list and sets AddNodesType.Linux. An unchanged type keeps all
     * of these.
     */
    @Override
    public void buildValue(ExpConfigWizardModel value) {
        ExpConfigPlanModel planInfo = value.getCurPlanModel();
        planInfo.setPlanName(txtPlanName.getValue());

        PlanType uiPlanType = getPlanType();

        if (planInfo.getPlanType() != uiPlanType) {
            planInfo.getNodeList().clear();
            planInfo.getNodeIDs().clear();
            planInfo.setAddWindowsNodeModel(new AddWindowsNodeModel());
            planInfo.setAddLinuxNodeModel(new AddLinuxNodeModel());
            switch (uiPlanType) {
            case VsphereBackup:
                planInfo.setAddNodesType(AddNodesType.VcenterEsX);
                break;
            case WindowsBackup:
                planInfo.setAddNodesType(AddNodesType.HostNameIP);
                break;
            case LinuxBackup:
                planInfo.setAddNodesType(AddNodesType.Linux);
                break;
            }
            planInfo.setDestinationModel(new BackupDestinationModel());
        }

        planInfo.setPlanType(uiPlanType);

        // The selected server is stored only for vSphere and Linux; for Windows backup the plan's
        // existing backup server is left untouched.
        if (planInfo.getPlanType() == PlanType.VsphereBackup || planInfo.getPlanType() == PlanType.LinuxBackup) {
            planInfo.setBackupServer(cboBackupServer.getValue());
        }

    }

    @Override
    public void applyValue(ExpConfigWizardModel value) {
        ExpConfigPlanModel planModel = value.getCurPlanModel();

        // Both branches load the plan name; edit mode changes only the description text.
        if (value.getisEdit()) {
            descriptionLabel.setText(ConfigWizardManagement.UISTRINGS.planModifyPageDescription());
            txtPlanName.setValue(planModel.getPlanName());
        } else {
            descriptionLabel.setText(ConfigWizardManagement.UISTRINGS.planCreatePageDescription());
            txtPlanName.setValue(planModel.getPlanName());
        }

        PlanType planType = planModel.getPlanType();
        // setValue with events on lets the change handler reset the row; a plan type matching none
        // of the three leaves the combo on its previous value.
        if (planType == PlanType.WindowsBackup) {
            cboAddType.setValue(ComponentPolicyManagement.UISTRINGS.planTaskBackup(), true);
        } else if (planType == PlanType.VsphereBackup) {
            cboAddType.setValue(ComponentPolicyManagement.UISTRINGS.planTaskVsphereBackup(), true);
        } else if (planType == PlanType.LinuxBackup) {
            cboAddType.setValue(ComponentPolicyManagement.UISTRINGS.planTaskLinuxBackup(), true);
        }
        // Called directly as well, because no change event fires when the combo already held this
        // value. The saved backup server must be set after this, since this call clears the combo.
        initComboBackupServer(cboAddType.getCurrentValue());

        if (planType == PlanType.VsphereBackup || planType == PlanType.LinuxBackup) {
            cboBackupServer.setValue(planModel.getBackupServer(), true);
        }

    }

    /**
     * Runs the checks in a fixed order: the synchronous field check, then the name uniqueness
     * check, then the backup-server check. The first failure calls onFailure(null) and stops the
     * chain, so the server is queried only for a name that passed the field validators.
     */
    @Override
    public void validate(final AsyncCallback<Void> callback) {
        if (!validateUIData()) {
            callback.onFailure(null);
        } else {
            validatePlanName(new AsyncCallback<Void>() {

                @Override
                public void onFailure(Throwable caught) {
                    callback.onFailure(null);
                }

                @Override
                public void onSuccess(Void result) {

                    validateBackupServer(callback);

                }
            });
        }

    }

}
