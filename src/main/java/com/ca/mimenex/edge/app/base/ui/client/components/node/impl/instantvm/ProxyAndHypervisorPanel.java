/*
 * Builds the Instant VM sub-panel where the user names the VM, adds a description, sees the chosen
 * recovery point, verifies its session password, and picks the VM location (hypervisor) and the
 * recovery server (proxy). Choosing a hypervisor or proxy entry opens a window, and that window
 * fires a fulfill event that this panel handles. A finished hypervisor choice stores the wrapper
 * and updates the combo. It then picks a proxy: either the Hyper-V host itself or the first
 * matching node returned by the node service. The resource panel given through setPanel has its
 * browse button toggled to match. The hypervisorWrapper and proxy fields are the shared state that
 * fillInstantVMConfigure copies into the StartInstantVMOperation.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.instantvm;

import com.ca.arcflash.instantvm.HypervisorType;
import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.webservice.data.restore.RecoveryPoint;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.FlexTableBuilder;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.ModelbasedComboBox;
import com.ca.mimenex.edge.app.base.ui.client.common.Utils;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.InstantVMService;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.InstantVMServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.wizard.impl.window.SessionPassordValidationWindow;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.RecoveryPointService;
import com.ca.mimenex.edge.app.base.ui.client.components.node.RecoveryPointServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIMessages;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeView;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.common.handler.AgentNodeAddHandler;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.instantvm.innercomp.hypervisor.SpecifyESXWindow;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.instantvm.innercomp.hypervisor.SpecifyHypervWindow;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.instantvm.innercomp.proxy.BaseDBNodeWindow;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.instantvm.innercomp.proxy.InputNodeWindow;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.instantvm.innercomp.proxy.LinuxInputNodeWindow;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.instantvm.innercomp.proxy.LinuxNodeFromDBWindow;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.instantvm.innercomp.proxy.NodeFromDBWindow;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.instantvm.utils.IInstantVMSubPanel;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.instantvm.utils.SpecifyHypervisorFullfillEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.instantvm.utils.SpecifyProxyFullfillEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.recoverypoint.RecoveryPointsGrid;
import com.ca.mimenex.edge.app.base.ui.client.event.WidgetFulfillEvent;
import com.ca.mimenex.edge.app.base.webservice.contract.common.EdgeSortOrder;
import com.ca.mimenex.edge.app.base.webservice.contract.common.PagingResult;
import com.ca.mimenex.edge.app.base.webservice.contract.common.SortablePagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.common.StringUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.destination.DestinationBrowser;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.HypervisorWrapper;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.StartInstantVMOperation;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.VMInfoInCPM;
import com.ca.mimenex.edge.app.base.webservice.contract.node.D2DConnectInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryVmwareEntityInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.EdgeNodeFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeDetail;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeGroup;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodePagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeSortCol;
import com.ca.mimenex.edge.app.base.webservice.contract.node.entity.NodeEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.node.entity.NodeSummary;
import com.ca.mimenex.edge.app.base.webservice.contract.node.filter.NodeFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.node.filter.NotnullFilterType;
import com.ca.mimenex.edge.app.base.webservice.contract.node.filter.OSFilterType;
import com.ca.mimenex.edge.app.base.webservice.contract.recoverypoint.RecoveryPointForLinux;
import com.ca.mimenex.edge.app.base.webservice.contract.recoverypoint.RecoveryPointInformationForCPM;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.data.shared.SortDir;
import com.sencha.gxt.data.shared.SortInfo;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.event.BlurEvent;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.toolbar.LabelToolItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as one sub-panel of the Instant VM flow through IInstantVMSubPanel. It is also the listener
 * for both the hypervisor and proxy selection windows, so the two onWidgetFullfill overloads are
 * where those windows report back.
 */
public class ProxyAndHypervisorPanel extends Composite implements IInstantVMSubPanel, SpecifyHypervisorFullfillEvent.SpecifyHypervisorFullfilHandler, SpecifyProxyFullfillEvent.SpecifyProxyFullfilHandler {

    /**
     * Static, so all instances share it. constants supplies the fixed labels, including the prefix
     * and suffix texts that combineVMName compares against.
     */
    private static NodeUIConstants constants = ComponentNode.getUIConsts();
    private static NodeUIMessages uiMsg = (NodeUIMessages)GWT.create(NodeUIMessages.class);

    /**
     * Its store holds two entries whose values are selection windows. Once a server is chosen, the
     * displayed value becomes a plain model carrying only the node name and a null command.
     */
    private ModelbasedComboBox<ModelbasedComboBox.IModelComboBoxSelectCommand> proxyComboBox;
    /**
     * Follows the same pattern: the two store entries open the VMware or Hyper-V windows. After a
     * finished choice the combo shows the string built by getHypervisorDisplayName.
     */
    private ModelbasedComboBox<ModelbasedComboBox.IModelComboBoxSelectCommand> hyperVisorComboBox;

    private ModelbasedComboBox<ModelbasedComboBox.IModelComboBoxSelectCommand> vmNameSelection; // prefix/suffix of vm name combo.
    private TextField vmNameField; // vm name input field.
    private TextField descriptionField; // vm's description input field.
    /**
     * Read-only display of the recovery point summary from getRecoveryPointString. It is disabled
     * so the user cannot edit it.
     */
    private TextField recoveryPoint;
    private PasswordField recoveryPointPassword;
    private TextButton btnVerify;
    /**
     * Shown in place of the Verify button when setControlEnabled(true) is called.
     */
    private Image okImage;
    /**
     * Info icon beside the recovery server label. resetNfsImage shows it with a tooltip chosen by
     * hypervisor type, or hides it.
     */
    private Image nfsImage;
    /**
     * Holds the computed full VM name. fillInstantVMConfigure reads the display name from this
     * label, so it reflects the name as of the last blur of vmNameField or the last selection in
     * vmNameSelection.
     */
    private LabelToolItem vmFullName;

    private final Integer controlSpacing = 5; // space between controls.
    private final Integer buttonSpacing = 10; // space between control and button.

    /**
     * True when the recovery point is not a Windows session. It decides which proxy windows are
     * offered, which node group is searched, and whether the Hyper-V host can serve as proxy.
     */
    private boolean isLinuxNode;    

    /**
     * Set only when a hypervisor window finishes and null until then. Later cancels keep the
     * previous value.
     */
    private HypervisorWrapper hypervisorWrapper;
    /**
     * The recovery server passed to the operation. It is written by a finished proxy window, by
     * the automatic pick in resetProxy, or by the Hyper-V branch of resetProxyAfterHypervisorSet.
     */
    private NodeRegistrationInfo proxy;

    private BaseDBNodeWindow cachedDBNodeWindow = null;

    /**
     * Async service proxies created through GWT.create. Each panel instance holds its own pair.
     */
    private RecoveryPointServiceAsync recoveryPointServ = (RecoveryPointServiceAsync)GWT.create(RecoveryPointService.class);
    private InstantVMServiceAsync instantVMServ = (InstantVMServiceAsync)GWT.create(InstantVMService.class);

    /**
     * Supplied by the caller and changed in place: validatePasswordCorrectness writes the typed
     * session password into it.
     */
    private RecoveryPointInformationForCPM recoveryPointInNode;
    private SessionPassordValidationWindow.IHandlerAfterSessionValidation handlerAfterSessionValidation;
    /**
     * Must be set through setPanel before a hypervisor choice finishes. The asynchronous proxy
     * lookups call its browse-button methods without a null check.
     */
    private InstantVMResourcePanel resourcePanel;

    /**
     * Builds a seven-row, two-column table in this order: title, VM name, description, recovery
     * point, password, VM location, recovery server. If hasPassword is false, the password row is
     * hidden and may stay blank. handler may be null, in which case a successful verify does
     * nothing further.
     */
    public ProxyAndHypervisorPanel(
            RecoveryPointInformationForCPM recoveryPointInNode,
            boolean hasPassword,
            SessionPassordValidationWindow.IHandlerAfterSessionValidation handler) {
        this.recoveryPointInNode = recoveryPointInNode;
        this.handlerAfterSessionValidation = handler;
        // Derived once here. All Linux/Windows branching in this class reads this field rather
        // than asking the recovery point again.
        this.isLinuxNode = !recoveryPointInNode.isWindowsSession();

        FlexTableBuilder tableBuilder = new FlexTableBuilder(7, 2, "100%");
        tableBuilder.setColWidth(0, "220px");
        // Spacing and widths come from InstantVMAddPanel's shared constants, so the rows line up
        // with the other Instant VM sub-panels that use them.
        tableBuilder.getTable().setCellSpacing(InstantVMAddPanel.InstantVmCellSpacing);
        // add statement 1, vm details.
        LabelToolItem vmDetailLabel = new LabelToolItem(constants.vmDetails());
        vmDetailLabel.ensureDebugId("07198d93-2fa7-45e9-9d61-bb51e83fdd5a");
        vmDetailLabel.addStyleName("subTitleInstantvm");
        tableBuilder.addWidget(vmDetailLabel, 2);
        // add statement 2, vm name.
        vmNameSelection = ModelbasedComboBox.createModelComboBox();
        vmNameSelection.ensureDebugId("95bcc173-0bce-47a0-8f5d-516229c3369b");
        // Changing prefix/suffix resets the editable part to the default affix for that position
        // and recomputes the full name. The field and the label are read only when a selection
        // happens, so they need not exist yet when this handler is registered.
        vmNameSelection.addSelectionHandler(new SelectionHandler<ModelbasedComboBox.ComboBoxModel<ModelbasedComboBox.IModelComboBoxSelectCommand>>() {
            @Override
            public void onSelection(SelectionEvent<ModelbasedComboBox.ComboBoxModel<ModelbasedComboBox.IModelComboBoxSelectCommand>> event) {
                vmNameField.setValue(combineDefaultVMName(event.getSelectedItem().getPropName()));
                vmFullName.setLabel(combineVMName());
            }
        });
        vmNameSelection.getStore().add(new ModelbasedComboBox.ComboBoxModel<ModelbasedComboBox.IModelComboBoxSelectCommand>(constants.prefix(), null));
        vmNameSelection.getStore().add(new ModelbasedComboBox.ComboBoxModel<ModelbasedComboBox.IModelComboBoxSelectCommand>(constants.suffix(), null));
        // Selects the first entry, the prefix option, so the default name starts as "udpivm_".
        vmNameSelection.setValue(vmNameSelection.getStore().get(0));
        vmNameSelection.setWidth(InstantVMAddPanel.fieldWidthMini);

        vmNameField = new TextField();
        vmNameField.ensureDebugId("b604acdf-59d0-4d08-9be5-16ef97970ee8");
        // With the prefix option selected, combineDefaultVMName yields "udpivm_"; with the suffix
        // option it would yield "_udpivm".
        vmNameField.setValue(combineDefaultVMName(vmNameSelection.getText()));
        vmNameField.setAllowBlank(false);
        // Sized so that the combo, the 5-pixel gap and this field together take up
        // fieldWidthShort.
        vmNameField.setWidth(InstantVMAddPanel.fieldWidthShort - InstantVMAddPanel.fieldWidthMini - controlSpacing);
        // Recomputes the full name on blur only; typing alone does not update vmFullName.
        vmNameField.addBlurHandler(new BlurEvent.BlurHandler(){
            @Override
            public void onBlur(BlurEvent event) {
                vmFullName.setLabel(combineVMName());
            }
        });

        this.vmFullName = new LabelToolItem();
        // Must run after vmNameSelection and vmNameField are created, because combineVMName reads
        // both. For node "server01", the prefix option and field "udpivm_", the label becomes
        // "udpivm_server01".
        vmFullName.setLabel(combineVMName());
        vmFullName.ensureDebugId("11a72438-98d9-4e06-a6b3-4adc2eb85b65");     
        tableBuilder.addWidget(new LabelToolItem(constants.vmName()));               
        tableBuilder.addWidget(arrangeControlsInHorizon(vmNameSelection, vmNameField, vmFullName));       

        // add statement 3, description.
        descriptionField = new TextField();
        descriptionField.ensureDebugId("32e9dd71-a4b1-4303-b151-d098737491a6");
        descriptionField.setWidth(InstantVMAddPanel.fieldWidthLong);
        tableBuilder.addWidget(new LabelToolItem(constants.nodeDescription()));
        tableBuilder.addWidget(descriptionField);
        
        // recovery point for UDP.
        recoveryPoint = new TextField();
        recoveryPoint.setEnabled(false);
        recoveryPoint.ensureDebugId("64ff7c19-9ae0-435e-9b2a-4e8de670d4b7");        
        recoveryPoint.setWidth(InstantVMAddPanel.fieldWidthLong);
        // Filled once from the recovery point given to the constructor; nothing in this class
        // refreshes it afterwards.
        recoveryPoint.setValue(getRecoveryPointString(recoveryPointInNode));
        tableBuilder.addWidget(new LabelToolItem(constants.recoveryPoint()));
        tableBuilder.addWidget(recoveryPoint);
        
        // recovery point password.
        recoveryPointPassword = Gxt3Factory.createPasswordField();
        recoveryPointPassword.ensureDebugId("710b0a08-5128-4377-a0e5-44ac85f33229");
        recoveryPointPassword.setAllowBlank(false);
        recoveryPointPassword.setWidth(InstantVMAddPanel.fieldWidthShort);
        // Starts visible. Whether it or the Verify button shows later is decided by
        // setControlEnabled.
        okImage = createImage(ComponentNode.getImagebundles().VMStatusOK());
        okImage.ensureDebugId("84924769-7d45-484a-a975-46616e568f04");
        tableBuilder.addWidget(new LabelToolItem(constants.recoveryPointPassword()));
        btnVerify = new TextButton(constants.verify());
        btnVerify.ensureDebugId("84ca925e-139e-4a1d-b491-4201f5f5c3f1");
        btnVerify.addSelectHandler(new SelectEvent.SelectHandler(){
            @Override
            public void onSelect(SelectEvent event) {
                // validate() with allowBlank false stops an empty password here, before any server
                // call. When the password row is hidden, allowBlank is true, so this check passes.
                if (!recoveryPointPassword.validate()) {
                    return;
                }
                
                validatePasswordCorrectness();
            }
            
        });

        tableBuilder.addWidget(createPasswordField(recoveryPointPassword, okImage, btnVerify));
        if (!hasPassword) {
            // Counting the title row as 0, row 4 is the password row. Hiding it removes the label,
            // field, OK image and Verify button together.
            tableBuilder.getTable().getRowFormatter().setVisible(4, false);
            recoveryPointPassword.setAllowBlank(true);
        }       

        // add statement 5, specify hypervisor option box.
        hyperVisorComboBox = ModelbasedComboBox.createModelComboBox();
        hyperVisorComboBox.ensureDebugId("d12ad11d-d9e6-41ac-9b6f-756638a6c2a0");
        // Each store value is the window that opens when its entry is chosen.
        // bindSpecifyHypervisorHandler later attaches this panel to every value that is a Widget.
        hyperVisorComboBox.getStore().add(
                new ModelbasedComboBox.ComboBoxModel<ModelbasedComboBox.IModelComboBoxSelectCommand>(constants.selectLocationFromVMwareVSphere(), new SpecifyESXWindow()));
        SpecifyHypervWindow hypervwindow = new SpecifyHypervWindow();
        hypervwindow.ensureDebugId("589c67ea-8601-4daf-8c34-7b2d72a20715");
        hyperVisorComboBox.getStore().add(
                new ModelbasedComboBox.ComboBoxModel<ModelbasedComboBox.IModelComboBoxSelectCommand>(constants.selectLocationFromMicrosoftHyperV(), hypervwindow));

        // allowBlank false makes validateUI fail until a location has been chosen.
        hyperVisorComboBox.setAllowBlank(false);
        hyperVisorComboBox.setWidth(InstantVMAddPanel.fieldWidthLong);
        tableBuilder.addWidget(new LabelToolItem(constants.vmLocation()));
        tableBuilder.addWidget(hyperVisorComboBox);

        // add statement 6, specify proxy OR recovery server.
        proxyComboBox = ModelbasedComboBox.createModelComboBox();
        proxyComboBox.ensureDebugId("451bed11-b864-4687-b438-80f12f5ca73f");
        // Linux recovery points get the Linux node-list and add-server windows; Windows ones get
        // the general windows. Each pair offers "pick from the list" first and "add new" second.
        if (isLinuxNode) {
            LinuxInputNodeWindow linuxInput = new LinuxInputNodeWindow();
            linuxInput.ensureDebugId("58e407c1-ebcd-4495-8070-030222c93dc0");
            proxyComboBox.getStore().add(new ModelbasedComboBox.ComboBoxModel<ModelbasedComboBox.IModelComboBoxSelectCommand>(constants.selectAServerFromNodeList(),new LinuxNodeFromDBWindow()));
            proxyComboBox.getStore().add(new ModelbasedComboBox.ComboBoxModel<ModelbasedComboBox.IModelComboBoxSelectCommand>(constants.addAServer(), linuxInput));
        }
        else {
            InputNodeWindow inputNodeWin = new InputNodeWindow();
            inputNodeWin.ensureDebugId("c5dc5468-f285-480e-80c1-5a3f1b27f161");
            proxyComboBox.getStore().add(new ModelbasedComboBox.ComboBoxModel<ModelbasedComboBox.IModelComboBoxSelectCommand>(constants.selectAServerFromNodeList(),new NodeFromDBWindow()));
            proxyComboBox.getStore().add(new ModelbasedComboBox.ComboBoxModel<ModelbasedComboBox.IModelComboBoxSelectCommand>(constants.addAServer(), inputNodeWin));
        }

        proxyComboBox.setAllowBlank(false);
        // Stays disabled until a hypervisor choice finishes. resetProxyAfterHypervisorSet then
        // enables it, or keeps it locked when the Hyper-V host itself is used.
        proxyComboBox.disable();
        proxyComboBox.setWidth(InstantVMAddPanel.fieldWidthShort);
        // Hidden until resetNfsImage decides which tooltip applies.
        nfsImage = createInformationImage(uiMsg.recoveryServerTooltip());
        nfsImage.setVisible(false);
        tableBuilder.addWidget(createLabelWithInfoIcon(constants.recoveryServer(), nfsImage));
        tableBuilder.addWidget(proxyComboBox);

        // Handlers are bound after initWidget and after both stores are filled. Entries added to
        // either store later would not get this panel as their fulfill listener.
        initWidget(tableBuilder.getTable());        

        bindSpecifyProxyHandler(this);
        bindSpecifyHypervisorHandler(this);
    }
    
    public void setPanel(InstantVMResourcePanel panel) {
        resourcePanel = panel;
    }

    @Override
    public void onWidgetFullfill(SpecifyHypervisorFullfillEvent event) {
        if (event.getFullfillAction() == WidgetFulfillEvent.WidgetFulfillAction.Finish) {
            hypervisorWrapper = event.getData();
            String textValue = getHypervisorDisplayName(event.getData());
            // The location text stored in the wrapper is the same string shown in the combo, for
            // example "host(Hyper-V label)".
            hypervisorWrapper.setVmLocation(textValue);
            setHyperVisorCombo(textValue);
            resetProxyAfterHypervisorSet(event);
            resetNfsImage(event);
        }
        else {
            if (hypervisorWrapper != null) {
                String textValue = getHypervisorDisplayName(hypervisorWrapper);

                hyperVisorComboBox.clear();
                hyperVisorComboBox.getCell().clearViewData("component");
                setHyperVisorCombo(textValue);
            } else {
                hyperVisorComboBox.clear();
                hyperVisorComboBox.getCell().clearViewData("component");
                hyperVisorComboBox.setValue(null);
            }
        }
    }

    @Override
    public void onWidgetFullfill(SpecifyProxyFullfillEvent event) {
        if (event.getFullfillAction() == WidgetFulfillEvent.WidgetFulfillAction.Finish) {
            ModelbasedComboBox.ComboBoxModel<ModelbasedComboBox.IModelComboBoxSelectCommand> model = new ModelbasedComboBox.ComboBoxModel<ModelbasedComboBox.IModelComboBoxSelectCommand>(
                    event.getData().getNodeName(), null);
            proxyComboBox.setValue(model, true);
            proxy = event.getData();
        }
        else if (event.getFullfillAction() == WidgetFulfillEvent.WidgetFulfillAction.CANCEL) {
            if (proxy != null) {
                ModelbasedComboBox.ComboBoxModel<ModelbasedComboBox.IModelComboBoxSelectCommand> model = new ModelbasedComboBox.ComboBoxModel<ModelbasedComboBox.IModelComboBoxSelectCommand>(
                        proxy.getNodeName(), null);
                proxyComboBox.setValue(model, true);
            } else {
                proxyComboBox.setValue(null, true);
            }
        }
    }

    /**
     * Only Windows recovery points show the icon: VMware gets the recovery server tooltip and
     * Hyper-V the not-NFS variant. Linux points, or any other hypervisor type, hide it.
     */
    private void resetNfsImage(SpecifyHypervisorFullfillEvent event) {
        if (!isLinuxNode && event.getData().getHypervisorType() == HypervisorType.VMWARE) {
            //display info icon
            nfsImage.setTitle(uiMsg.recoveryServerTooltip());
            nfsImage.setVisible(true);
        }
        else if (!isLinuxNode && event.getData().getHypervisorType() == HypervisorType.HYPERV) {
            //display info icon
            nfsImage.setTitle(uiMsg.recoveryServerTooltipNotNfs());
            nfsImage.setVisible(true);
        }
        else {
            nfsImage.setVisible(false);
        }
    }

    /**
     * Picks a default recovery server: it asks the node service for the first page of candidate
     * nodes, takes the first one, and fetches its detail to fill proxy. On an empty page or either
     * failure, the browse button is disabled and proxy keeps its previous value.
     */
    private void resetProxy(SpecifyHypervisorFullfillEvent event) {
        final NodeGroup group = new NodeGroup();
        EdgeNodeFilter filter = new EdgeNodeFilter();

        if (!isLinuxNode) {
            filter.setOsBitmap(OSFilterType.Windows.getValue());
            // The two bits are ORed, so Windows candidates must have both a hostname and a
            // username recorded.
            filter.setNotnullfieldBitmap(NotnullFilterType.Hostname.getValue() | NotnullFilterType.Username.getValue());
            // Only the group's type and id reach getNodes; the name set here is not sent.
            group.setId(-1);
            group.setType(-9);
            group.setName("All Nodes");
        }
        else {
            filter.setOsBitmap(OSFilterType.Linux.getValue());
            group.setId(0);
            group.setType(-31);
            group.setName("Linux Nodes Group");
        }

        NodePagingConfig currentLoadConfig = new NodePagingConfig();
        currentLoadConfig.setStartpos(0);
        // Only the first row of this page of at most 10 is ever used.
        currentLoadConfig.setPagesize(10);
                
        // sortInfo is null here, so the order type is ASC and the page is sorted by hostname
        // ascending.
        SortInfo sortInfo = null;
        currentLoadConfig.setOrderType(
                        sortInfo != null && sortInfo.getSortDir() == SortDir.DESC? EdgeSortOrder.DESC : EdgeSortOrder.ASC);
        currentLoadConfig.setOrderCol(NodeSortCol.hostname);

        // Load nodes.
        NodeManager.getInstance().getNodeService().getNodes(group.getType(), group.getId(), filter, currentLoadConfig, new BaseAsyncCallback<PagingLoadResult<Node>>() {
            
            @Override
            public void onFailure(Throwable caught) {
                resourcePanel.setBrowseButtonDisable();
            }

            @Override
            public void onSuccess(PagingLoadResult<Node> _result) {
                List<Node> nodes = _result.getData();
                if (nodes != null && nodes.size() != 0) {
                    // The detail call supplies the D2D protocol, port and credentials that are
                    // copied into proxy below.
                    NodeManager.getInstance().getNodeService().getNodeDetailInformation(nodes.get(0).getId(), new BaseAsyncCallback<NodeDetail>() {
                        @Override
                        public void onSuccess(NodeDetail detail) {
                            D2DConnectInfo connInfo = detail.getD2dConnectInfo();
                            proxy = new NodeRegistrationInfo();
                            proxy.setD2dProtocol(connInfo.getProtocol());
                            proxy.setD2dPort(connInfo.getPort());
                            proxy.setUsername(connInfo.getUsername());
                            proxy.setPassword(connInfo.getPassword());
                            proxy.setNodeName(detail.getHostname());
                            proxy.setId(detail.getId());

                            ModelbasedComboBox.ComboBoxModel<ModelbasedComboBox.IModelComboBoxSelectCommand> model = new ModelbasedComboBox.ComboBoxModel<ModelbasedComboBox.IModelComboBoxSelectCommand>(
                                    detail.getHostname(), null);
                            // Fires value change so that bound listeners learn about the automatic
                            // pick.
                            proxyComboBox.setValue(model, true);

                            // A Linux proxy calls setBrowseButtonUse(false). A Windows proxy calls
                            // setBrowseButtonUse(true) and publishes the hostname through
                            // InstantVMPathSelectionPanel's static currentNodeName, which is
                            // shared across all instances.
                            if (isLinuxNode) {
                                resourcePanel.setBrowseButtonUse(false);
                            }
                            else {
                                resourcePanel.setBrowseButtonUse(true);
                                InstantVMPathSelectionPanel.currentNodeName = detail.getHostname();
                            }
                        }
                        @Override
                        public void onFailure(Throwable caught) {
                            resourcePanel.setBrowseButtonDisable();
                        }
                    });
                }
                else {
                    resourcePanel.setBrowseButtonDisable();
                }
            }
        });
    }

    /**
     * Builds the paging request used by validatePasswordCorrectness: start 0, count 10. With
     * sortInfo fixed at null, sortColumnId is null, so the result is ascending by hostname. The
     * other column branches are reached only with a non-null sortInfo.
     */
    private static SortablePagingConfig<NodeSortCol> getSortablePagingConfig() {
        SortablePagingConfig<NodeSortCol> pagingConfig = new SortablePagingConfig<NodeSortCol>();
        pagingConfig.setStartIndex(0);
        pagingConfig.setCount(10);
        
        SortInfo sortInfo = null;
        pagingConfig.setAsc(sortInfo == null || sortInfo.getSortDir() != SortDir.DESC);
        String sortColumnId = sortInfo == null ? null : sortInfo.getSortField();
        if (sortColumnId == null || sortColumnId == "nodeName") {
            pagingConfig.setSortColumn(NodeSortCol.hostname);
        }
        else if (sortColumnId == "nodeDescription") {
            pagingConfig.setSortColumn(NodeSortCol.nodeDescription);
        }
        else if (sortColumnId == NodeView.nodeProperties.vmName().getPath()) {
            pagingConfig.setSortColumn(NodeSortCol.vmname);
        }
        else {
            pagingConfig.setSortColumn(NodeSortCol.hostname);
        }
        return pagingConfig;
    }

    /**
     * Scans the groups for the one matching the node kind: type -12 for Windows, type -31 for
     * Linux. The Linux group's id is forced to 0 on the returned object, matching the id used with
     * type -31 elsewhere in this class. Returns null when no group matches or the list is empty.
     */
    private NodeGroup getPlanGroup(List<NodeGroup> result) {
        for (NodeGroup group : result) {
            if (!isLinuxNode && -12 == group.getType()) {
                return group;
            }
            
            if (isLinuxNode && -31 == group.getType()) {
                group.setId(0);
                return group;
            }
        }
        return null;
    }

    /**
     * For a Windows recovery point on Hyper-V, the Hyper-V server itself becomes the recovery
     * server: its name is shown and the combo is locked. Every other case (Linux, or VMware)
     * re-enables the combo and lets resetProxy pick a default node.
     */
    private void resetProxyAfterHypervisorSet(SpecifyHypervisorFullfillEvent event) {
        if (!isLinuxNode && event.getData().getHypervisorType() == HypervisorType.HYPERV) {
            ModelbasedComboBox.ComboBoxModel<ModelbasedComboBox.IModelComboBoxSelectCommand> model = new ModelbasedComboBox.ComboBoxModel<ModelbasedComboBox.IModelComboBoxSelectCommand>(
                    hypervisorWrapper.getHyperVisor().getServerName(), null);
            proxyComboBox.setValue(model, true);
            proxyComboBox.disable();

            final NodeRegistrationInfo nodeInfo = new NodeRegistrationInfo();
            final NodeDetail nodeDetail = event.getData().getNodeDetail();
            // Without a node detail, the host is registered through importNode straight away. With
            // one, the management status returned by the service decides what happens.
            if (nodeDetail == null) {
                importNode(nodeInfo);
            } else {
                // check how the Hyper-V server node is currently managed
                instantVMServ.queryEdgeMgrStatusForNode(nodeDetail.getId(), new BaseAsyncCallback<Integer>() {
                    @Override
                    public void onFailure(Throwable caught) {
                        super.onFailure(caught);
                    }
    
                    @Override
                    public void onSuccess(Integer result) {
                        // Status 2 asks the user to confirm before importNode runs, and 0 imports
                        // at once. Any other value reuses the existing node's D2D connection data
                        // with no new registration.
                        if (2 == result.intValue()) {
                            showForceManaged(ComponentNode.getUimessages().forceManageLinuxD2D(), nodeInfo);
                        } else if (0 == result.intValue()) {
                            importNode(nodeInfo);
                        } else {
                            nodeInfo.setId(nodeDetail.getId());
                            nodeInfo.setNodeName(nodeDetail.getHostname());
                            nodeInfo.setUsername(nodeDetail.getD2dConnectInfo().getUsername());
                            nodeInfo.setPassword(nodeDetail.getD2dConnectInfo().getPassword());
                            nodeInfo.setD2dProtocol(nodeDetail.getD2dConnectInfo().getProtocol());
                            nodeInfo.setD2dPort(nodeDetail.getD2dConnectInfo().getPort());
                            proxy = nodeInfo;
                            // Mirrors the Windows success path of resetProxy: it enables browsing
                            // and publishes the hostname.
                            resourcePanel.setBrowseButtonUse(true);
                            InstantVMPathSelectionPanel.currentNodeName = nodeDetail.getHostname();
                        }
                    }
                });
            }
        } else {
            proxyComboBox.enable();
            resetProxy(event);
        }
    }

    /**
     * Registers the Hyper-V host using the hypervisor's server name and credentials, filled into
     * the caller's nodeInfo. proxy is set to the registration returned by the service, not to
     * nodeInfo. On failure this method touches none of proxy, the browse button or
     * currentNodeName.
     */
    private void importNode(NodeRegistrationInfo nodeInfo) {
        nodeInfo.setNodeName(hypervisorWrapper.getHyperVisor().getServerName());
        nodeInfo.setUsername(hypervisorWrapper.getHyperVisor().getUsername());
        nodeInfo.setPassword(hypervisorWrapper.getHyperVisor().getPassword());
        AgentNodeAddHandler.handleAgentAddOperation(nodeInfo, new BaseAsyncCallback<NodeRegistrationInfo>() {
            @Override
            public void onSuccess(NodeRegistrationInfo result) {
                proxy = result;
                resourcePanel.setBrowseButtonUse(true);
                InstantVMPathSelectionPanel.currentNodeName = result.getNodeName();
            }
        });
    }
    
    /**
     * YES proceeds with importNode. Any other button clears and unlocks the proxy combo so the
     * user can choose a server by hand, while the proxy field keeps whatever value it had.
     */
    private void showForceManaged(String message, final NodeRegistrationInfo nodeInfo) {
        Gxt3Factory.showConfirmMessageBox(ComponentNode.getCommonConstants().warning(), message, new DialogHideEvent.DialogHideHandler(){

            @Override
            public void onDialogHide(DialogHideEvent event) {
                if (event.getHideButton() == Dialog.PredefinedButton.YES) {
                    importNode(nodeInfo);
                } else {
                    proxyComboBox.clear();
                    proxyComboBox.enable();
                }
            }});
    }

    /**
     * Lets the owner react to proxy changes, including those made by the setValue(..., true) calls
     * in this class.
     */
    public void bindProxyValueSetHandler(ValueChangeHandler<ModelbasedComboBox.ComboBoxModel<ModelbasedComboBox.IModelComboBoxSelectCommand>> handler) {
        proxyComboBox.addValueChangeHandler(handler);
    }

    /**
     * Attaches handler to each proxy-store entry whose value is a Widget, so that window's
     * SpecifyProxyFullfillEvent reaches it. The method is public, so more handlers can be attached
     * after construction.
     */
    public void bindSpecifyProxyHandler(SpecifyProxyFullfillEvent.SpecifyProxyFullfilHandler handler) {
        List<ModelbasedComboBox.ComboBoxModel<ModelbasedComboBox.IModelComboBoxSelectCommand>> models = proxyComboBox.getStore().getAll();
        for (ModelbasedComboBox.ComboBoxModel<ModelbasedComboBox.IModelComboBoxSelectCommand> model : models) {
            if (model.getPropValue() != null && model.getPropValue() instanceof Widget) {
                ((Widget)model.getPropValue()).addHandler(handler, SpecifyProxyFullfillEvent.TYPE);
            }
        }
    }

    public void bindSpecifyHypervisorHandler(SpecifyHypervisorFullfillEvent.SpecifyHypervisorFullfilHandler handler) {
        List<ModelbasedComboBox.ComboBoxModel<ModelbasedComboBox.IModelComboBoxSelectCommand>> models = hyperVisorComboBox.getStore().getAll();
        for (ModelbasedComboBox.ComboBoxModel<ModelbasedComboBox.IModelComboBoxSelectCommand> model : models) {
            if (model.getPropValue() instanceof Widget) {
                ((Widget)model.getPropValue()).addHandler(handler, SpecifyHypervisorFullfillEvent.TYPE);
            }
        }
    }

    /**
     * A null text clears the combo and disables its tooltip. Otherwise a model with no command and
     * that text is shown, and the same text becomes the tooltip.
     */
    private void setHyperVisorCombo(String textValue) {
        if (textValue != null) {
            ModelbasedComboBox.ComboBoxModel<ModelbasedComboBox.IModelComboBoxSelectCommand> model = new ModelbasedComboBox.ComboBoxModel<ModelbasedComboBox.IModelComboBoxSelectCommand>(
                    textValue, null);
            hyperVisorComboBox.setValue(model);
            hyperVisorComboBox.setToolTip(textValue);
            hyperVisorComboBox.getToolTip().enable();

        } else {
            hyperVisorComboBox.setValue(null);
            hyperVisorComboBox.getToolTip().disable();
        }
    }

    /**
     * Hyper-V gives "server(label)". VMware gives the server name followed by the inventory path
     * built by the vCenter or ESX variant.
     */
    private String getHypervisorDisplayName(HypervisorWrapper hypervisorWrapper) {
        if (hypervisorWrapper.getHypervisorType() == HypervisorType.HYPERV) {
            return hypervisorWrapper.getHyperVisor().getServerName() + "(" + constants.specifyHypervisorType_HyperV() + ")";
        } else {
            if (hypervisorWrapper.getHyperVisor().isVCenter()) {
                return getVcenterDisplayName(hypervisorWrapper.getHyperVisor().getServerName(), hypervisorWrapper.getVmWareEntity());
            } else {
                return getESXHostDisplayName(hypervisorWrapper.getHyperVisor().getServerName(), hypervisorWrapper.getVmWareEntity());
            }
        }
    }

    /**
     * Walks from the chosen entity up through its parents, keeping only resource pools and vApps
     * (case-insensitive) and prepending each one so the list reads root-first. Example: pool "P",
     * whose parent is vApp "A", whose parent has an empty type, gives "server->A->P". The walk
     * stops at a null parent or at an empty or null type.
     */
    private String getESXHostDisplayName(String serverName, DiscoveryVmwareEntityInfo selectedEntity) {
        List<String> list = new ArrayList<String>();
        while (selectedEntity != null) {
            if (StringUtil.isEmptyOrNull(selectedEntity.getType())) {
                break;
            }
            if (selectedEntity.getType().equalsIgnoreCase("resourcePool")
                    || selectedEntity.getType().equalsIgnoreCase("virtualapp")) {
                list.add(0, selectedEntity.getName());
            }
            selectedEntity = selectedEntity.getParent();
        }
        StringBuilder b = new StringBuilder();
        b.append(serverName);
        for (String ename : list) {
            b.append("->" + ename);
        }
        return b.toString();
    }

    /**
     * Same walk, but it keeps every entity except folders. Example: pool "P" under a non-folder
     * entity "H" under folder "F" gives "server->H->P".
     */
    private String getVcenterDisplayName(String serverName, DiscoveryVmwareEntityInfo selectedEntity) {
        List<String> list = new ArrayList<String>();
        while (selectedEntity != null) {
            if (StringUtil.isEmptyOrNull(selectedEntity.getType())) {
                break;
            }
            if (!selectedEntity.getType().equalsIgnoreCase("folder")) {
                list.add(0, selectedEntity.getName());
            }
            selectedEntity = selectedEntity.getParent();
        }
        StringBuilder b = new StringBuilder();
        b.append(serverName);
        for (String ename : list) {
            b.append("->" + ename);
        }
        return b.toString();
    }

    /**
     * Evaluated left to right with short-circuit: if the hypervisor combo fails, the other two are
     * not validated and show no error marks. The password field is not part of this check.
     */
    @Override
    public boolean validateUI() {
        return hyperVisorComboBox.validate() && proxyComboBox.validate() && vmNameField.validate();
    }

    @Override
    public void fillInstantVMConfigure(StartInstantVMOperation oper) {
        VMInfoInCPM vmInfo = oper.getVmInfo();
        vmInfo.setVmDisplayName(vmFullName.getLabel());
        vmInfo.setDescription(descriptionField.getCurrentValue());
        
        oper.setHypervisorWrapper(hypervisorWrapper);
        oper.setProxyInfo(proxy);
    }

    /**
     * Output has the shape "time, type retention". A Linux recovery point uses the Linux
     * backup-type mapping. A missing recovery point leaves all three parts empty, which leaves
     * only the separators.
     */
    private String getRecoveryPointString(RecoveryPointInformationForCPM recoveryPointInNode) {
        String nodeName = recoveryPointInNode.getProtectedNode().getNodeName();
        String session = "";

        RecoveryPoint value = recoveryPointInNode.getRecoveryPoint();
        String dateTime = "";

        if (value instanceof RecoveryPoint && value != null) {
            dateTime = Utils.formatDateTime(value.getTime());
        }

        String backupType = "";

        // Checked before the general RecoveryPoint branch so that Linux points get the Linux
        // mapping.
        if ((Object) value instanceof RecoveryPointForLinux && value != null) {
            backupType = Utils.linuxBackupType2String(value.getBackupType());
        } else if (value instanceof RecoveryPoint && value != null) {
            backupType = Utils.backupType2String(value.getBackupType());
        }

        String timeGroup = "";

        if (value instanceof RecoveryPoint && value != null) {
            timeGroup = getPeriodRetentionString(value.getPeriodRetentionFlag());
        }

        return dateTime + ", " + backupType + " " + timeGroup;
    }

    /**
     * Maps the retention flag: 1 is daily, 2 weekly and 4 monthly. Any other value, including 0 or
     * a combination such as 3, falls through to regular.
     */
    private String getPeriodRetentionString(int retentionType) {
        switch(retentionType)
        {
            case 1:
                return ComponentNode.getUIConsts().daily();
            case 2:
                return ComponentNode.getUIConsts().weekly();
            case 4:
                return ComponentNode.getUIConsts().monthly();
            default:
                return ComponentNode.getUIConsts().regular();
        }
    }
    
    @SuppressWarnings("unused")
    private String getStringByRPTimeGroupType(RecoveryPointsGrid.RecoveryPointTimeGroup group) {
        RecoveryPointsGrid.RPTimeGroupType type = group.getGroupType();
        long recoveryCount = group.getRecoveryPointCount();
        String countString = recoveryCount < 0? "" : (" (" + recoveryCount + ")");
        switch (type) {
        case Today:
            return ComponentNode.getUIConsts().today() + countString;
        case Yesterday:
            return ComponentNode.getUIConsts().yesterday() + countString;
        case Last7Days:
            return ComponentNode.getUIConsts().last7days() + countString;
        case Last30Days:
            return ComponentNode.getUIConsts().last30days() + countString;
        case Older:
            return ComponentNode.getUIConsts().orlder() + countString;
        }

        return "";
    }
    
    /**
     * Uses the affix "udpivm" with connector "_" and no node name. That gives "udpivm_" for the
     * prefix option and "_udpivm" for the suffix option.
     */
    private String combineDefaultVMName(String setting) {
        return combineVMName(setting, "udpivm", "_", "");
    }
    
    /**
     * Joins the typed affix with the protected node's name and no connector, since the default
     * affix already carries the underscore. Example: suffix option, field "_udpivm", node "srv"
     * gives "srv_udpivm".
     */
    private String combineVMName() {
        return combineVMName(
                vmNameSelection.getText(),
                vmNameField.getValue(),
                "",
                recoveryPointInNode.getProtectedNode().getNodeName());
    }
    
    /**
     * Any setting other than the prefix label, including null, is treated as suffix.
     */
    private String combineVMName(String setting, String affix, String connector, String name) {
        StringBuilder sb = new StringBuilder();
        if (constants.prefix().equals(setting)) {
            sb.append(affix).append(connector).append(name);            
        } else {
            sb.append(name).append(connector).append(affix);
        }
        
        return sb.toString();
    }
    
    private Image createInformationImage(String tooltip) {
        Image image = createImage(ComponentNode.getImagebundles().infoicon());
        // An empty tooltip leaves the image without a title.
        if (!"".equals(tooltip)) {
            image.setTitle(tooltip);
        }
        return image;
    }

    private Image createImage(ImageResource resource) {
        Image image = new Image();
        image.setResource(resource);
        return image;
    }
    
    /**
     * Places the widget and the image side by side in a HorizontalPanel.
     */
    private Widget attachIconToWidget(Widget widget, Image image) {
        final HorizontalPanel wrapper = new HorizontalPanel();
        wrapper.add(widget);
        wrapper.add(image);
        return wrapper;
    }
    
    /**
     * The label gets a 5-pixel right gap and the icon 5 pixels above and below; the whole row is
     * limited to fieldWidthShort.
     */
    private Widget createLabelWithInfoIcon(String labelContent, Image image) {
        HBoxLayoutContainer c = new HBoxLayoutContainer();
        c.setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.TOP);
        c.add(new LabelToolItem(labelContent), new BoxLayoutContainer.BoxLayoutData(new Margins(0, 5, 0, 0)));
        
        HorizontalPanel wrapper = new HorizontalPanel();
        wrapper.add(image);
        c.add(wrapper, new BoxLayoutContainer.BoxLayoutData(new Margins(5, 0, 5, 0)));
        c.setWidth(InstantVMAddPanel.fieldWidthShort);
        return c;
    }

    /**
     * Masks the panel and stores the typed password into recoveryPointInNode before any call, and
     * every completion path, success or failure, unmasks. A true result runs the post-validation
     * handler if one was given; false shows the session-password error box.
     */
    private void validatePasswordCorrectness() {
        mask(LibraryContext.getCurrent().getConstants().loading());
        recoveryPointInNode.setSessionPassword(recoveryPointPassword.getText());

        // Linux sessions in an RPS data store are validated through the first Linux backup server found.
        if (!recoveryPointInNode.isBackByWindowsAgent() && isLinuxNode &&
                DestinationBrowser.RPBrowserType.DataStoreUsingRPS == recoveryPointInNode.getBrowser().getBrowserType()) {

            // Looks up the group of type -31, id 0, with no filters and the paging from
            // getSortablePagingConfig. When the page is empty, param stays null.
            List<NodeFilter> filers = new ArrayList<NodeFilter>();
            NodeGroup ng = new NodeGroup();
            ng.setId(0);
            ng.setType(-31);
            NodeManager.getInstance().getNodeService().getPagingNodes(ng, filers, getSortablePagingConfig(), new BaseAsyncCallback<PagingResult<NodeEntity>>(){
                @Override
                public void onFailure(Throwable caught) {
                    unmask();
                    super.onFailure(caught);
                }

                @Override
                public void onSuccess(PagingResult<NodeEntity> result) {
                    RecoveryPointInformationForCPM param = null;
                    List<NodeEntity> entites = result.getData();
                    if (entites != null && entites.size() != 0) {
                        // The first server's summary becomes the browser for the check.
                        // generateParameter4CheckPassword does not copy the password, so it is set
                        // on the new object here.
                        param = generateParameter4CheckPassword(recoveryPointInNode, entites.get(0).getNodeSummary());
                        param.setSessionPassword(recoveryPointPassword.getText());
                    }

                    recoveryPointServ.validateRecoveryPointPassword(param, new BaseAsyncCallback<Boolean>(){
                        @Override
                        public void onSuccess(Boolean result) {
                            unmask();
                            if (result) {
                                if (handlerAfterSessionValidation != null) {
                                    handlerAfterSessionValidation.doAfterValidation();
                                }
                            }
                            else {
                                Gxt3Factory.showErrorMessageBox(UIContext.Constants.verifySessionPassword());
                            }
                        }

                        @Override
                        public void onFailure(Throwable caught) {
                            unmask();
                            super.onFailure(caught);
                        }
                    });
                }
            });
        }
        else {
            // All other cases send recoveryPointInNode itself, which already carries the password
            // set above.
            recoveryPointServ.validateRecoveryPointPassword(recoveryPointInNode, new BaseAsyncCallback<Boolean>(){
                @Override
                public void onSuccess(Boolean result) {
                    unmask();
                    if (result) {
                        if (handlerAfterSessionValidation != null) {
                            handlerAfterSessionValidation.doAfterValidation();
                        }
                    }
                    else {
                        Gxt3Factory.showErrorMessageBox(UIContext.Constants.verifySessionPassword());
                    }
                }

                @Override
                public void onFailure(Throwable caught) {
                    unmask();
                    super.onFailure(caught);
                }
            });
        }
    }

    /**
     * For a Windows-agent point it returns the same object, not a copy. Otherwise it builds a new
     * object whose browser points at the given Linux server's id and hostname, while keeping the
     * original browser type, destination and sub-destination. The session password is not copied.
     */
    private RecoveryPointInformationForCPM generateParameter4CheckPassword(RecoveryPointInformationForCPM rpForCPM, NodeSummary linuxServer) {
        RecoveryPointInformationForCPM result = new RecoveryPointInformationForCPM();

        if (rpForCPM.isBackByWindowsAgent()) { // windows or others,
            result = rpForCPM;
        } else { // UDP, UDP+
            DestinationBrowser browser = new DestinationBrowser();
            browser.setBrowserId(linuxServer.getId());
            browser.setBrowserName(linuxServer.getHostname());
            browser.setBrowserType(rpForCPM.getBrowser().getBrowserType());
            browser.setDestinationId(rpForCPM.getBrowser().getDestinationId());
            browser.setDestinationType(rpForCPM.getBrowser().getDestinationType());
            browser.setSubDest(rpForCPM.getBrowser().getSubDest());

            result.setBackByWindowsAgent(rpForCPM.isBackByWindowsAgent());
            result.setBrowser(browser);
            result.setProtectedNode(rpForCPM.getProtectedNode());
            result.setRecoveryPoint(rpForCPM.getRecoveryPoint());
            result.setWindowsSession(rpForCPM.isWindowsSession());
        }
        return result;
    }

    @Override
    public void setControlEnabled(boolean enabled) {
        okImage.setVisible(enabled);
        btnVerify.setVisible(!enabled);
        recoveryPointPassword.setEnabled(!enabled);
        hyperVisorComboBox.setEnabled(enabled);
        proxyComboBox.setEnabled(enabled);
    }

    /**
     * The first widget gets no margin. Each later one gets a left margin of buttonSpacing (10) if
     * it is a TextButton, else controlSpacing (5). In the VM name row that gives combo, 5 px,
     * field, 5 px, label.
     */
    private HBoxLayoutContainer arrangeControlsInHorizon(Widget ...widgets) {
        HBoxLayoutContainer container = new HBoxLayoutContainer();
        container.ensureDebugId("469b6ba0-4b62-4e9e-b8ed-56676c7d3667");
        container.setWidth(InstantVMAddPanel.fieldWidthLong);
        container.setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.MIDDLE);
        
        boolean isFirst = true;
        for (Widget widget : widgets) {
            if (isFirst) {
                isFirst = false;
                container.add(widget);   
            } else {
                container.add(widget, new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 0, widget instanceof TextButton? buttonSpacing : controlSpacing)));
            }
            
        }
        
        return container;
    }
    
    /**
     * Lays out the password with a 5-pixel right gap, then the OK image in a wrapper with 5-pixel
     * top, right and bottom margins, then the button with a 5-pixel right gap.
     */
    private HBoxLayoutContainer createPasswordField(PasswordField password, Image image, TextButton btn) {
        HBoxLayoutContainer c = new HBoxLayoutContainer();
        c.setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.TOP);
        c.add(password, new BoxLayoutContainer.BoxLayoutData(new Margins(0, 5, 0, 0)));
        
        HorizontalPanel wrapper = new HorizontalPanel();
        wrapper.add(image);
        c.add(wrapper, new BoxLayoutContainer.BoxLayoutData(new Margins(5, 5, 5, 0)));
        c.add(btn, new BoxLayoutContainer.BoxLayoutData(new Margins(0, 5, 0, 0)));
        return c;
    }
}
