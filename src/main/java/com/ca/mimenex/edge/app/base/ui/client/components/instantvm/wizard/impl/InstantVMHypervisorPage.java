/*
 * Drives the wizard page where the user picks where an instant VM will run, on either a VMware
 * vSphere server or a Hyper-V server or cluster. A radio pair switches which server row is
 * visible. Changing the radio or a server combo box masks the page and reloads a shared
 * HypervisorTreeGrid for that hypervisor type and host. Add windows append new servers to the
 * matching store and refresh the grid. On validation, the grid's selected wrapper is stored in the
 * wizard model and completed asynchronously. VMware goes through ESXgetNetWorkHandler; Hyper-V
 * fetches adapter support info and then node detail before the wizard callback is resolved.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.instantvm.wizard.impl;

import com.ca.arcflash.ha.model.EsxHostInformation;
import com.ca.arcflash.instantvm.HypervisorType;
import com.ca.arcflash.jobscript.failover.NetworkAdapter;
import com.ca.mimenex.edge.app.base.ui.client.common.AutoSizeComboBox;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.FlexTableBuilder;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.InstantVMUIContext;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.model.InstantVMWizardModel;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.utils.ESXgetNetWorkHandler;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.wizard.IWizardFrame;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.wizard.impl.grid.HypervisorTreeGrid;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.wizard.impl.window.AddHyperVWindow;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.wizard.impl.window.AddVMwareWindow;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.HypervisorWrapper;
import com.ca.mimenex.edge.app.base.webservice.contract.node.HostConnectInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeDetail;
import com.ca.mimenex.edge.app.base.webservice.contract.vSphere.EsxVSphere;
import com.ca.mimenex.edge.app.base.webservice.contract.vcm.MonitorHyperVInfo;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HasValue;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.core.client.util.ToggleGroup;
import com.sencha.gxt.data.shared.LabelProvider;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.Radio;
import com.sencha.gxt.widget.core.client.toolbar.LabelToolItem;

import java.util.List;

public class InstantVMHypervisorPage extends InstantVMWizardPage {
    /**
     * Kept as a field so the radio handler can show or hide the server rows after construction.
     * Row 1 is the VMware row and row 2 the Hyper-V row, in the order createHypervisorFlexTable
     * adds them.
     */
    private FlexTable table;

    /**
     * Groups the two radios so selecting one deselects the other. Its value change handler in
     * initHandlers drives row visibility and grid reloads.
     */
    private ToggleGroup  hypervisorGroup;
    private Radio        vmwareRadio;
    private Radio        hyperVRadio;
    private ListStore<EsxVSphere>            vmwareStore;
    private AutoSizeComboBox<EsxVSphere>     vmwareComboBox;
    private ListStore<EsxVSphere>            hyperVStore;
    private AutoSizeComboBox<EsxVSphere>     hyperComboBox;
    private TextButton                               addVMwareButton;
    private TextButton                               addHyperVButton;
    /**
     * Single grid shared by both hypervisor types. Its type and host are reset on every refresh,
     * and its selected wrapper is what validate reads.
     */
    private HypervisorTreeGrid      hypervisorTreeGrid;

    public InstantVMHypervisorPage(IWizardFrame<InstantVMWizardModel> wizardFrame) {
        super(wizardFrame);
    }

    @Override
    public String getPageTitle() {
        return InstantVMUIContext.Constants.vmLocation();
    }

    @Override
    public void buildValue(InstantVMWizardModel wizardModel) {

    }


    /**
     * Removes the page mask once a tree grid refresh has finished.
     */
    private AsyncCallback<Object>       unmask=new AsyncCallback<Object>() {

        @Override
        public void onFailure(Throwable caught) {
            unmask();
        }

        @Override
        public void onSuccess(Object result) {
            unmask();
        }

    };
    /**
     * Final step of the Hyper-V chain: looks up the node for the wrapper and attaches it. Both
     * branches report success to outCallback, so a failed lookup lets the wizard continue with the
     * wrapper's node detail left unset.
     */
    private void loadNodeDetail(final HypervisorWrapper wrapper,final AsyncCallback<Void> outCallback){

        NodeManager.getInstance().getNodeService().getNodetailByIpOrHostName(wrapper, new BaseAsyncCallback<NodeDetail>(){

            @Override
            public void onSuccess(NodeDetail result) {
                wrapper.setNodeDetail(result);
                outCallback.onSuccess(null);
            }

            @Override
            public void onFailure(Throwable caught) {
                outCallback.onSuccess(null);
            }
        });
    }
    /**
     * Builds connection info from the stored Hyper-V credentials and asks the console for the
     * host's adapter types, server info and networks. These are packed into an EsxHostInformation
     * on the wrapper before the node detail is loaded. The outer callback therefore only completes
     * after both calls, or fails right away if this first call fails.
     */
    private void getAdapterInfoFromHyperV(final HypervisorWrapper hw,final AsyncCallback<Void> outCallback){
        HostConnectInfo info=new HostConnectInfo();
        info.setId(hw.getHyperVisor().getId());
        info.setUserName(hw.getHyperVisor().getUsername());
        info.setGatewayId(hw.getHyperVisor().getGatewayId());
        info.setPassword(hw.getHyperVisor().getPassword());
        info.setHostName(hw.getHyperVisor().getServerName());
        instantVMServ.getMonitorHyperVInfoFromConsole(info, new BaseAsyncCallback<MonitorHyperVInfo>() {

            @Override
            public void onSuccess(MonitorHyperVInfo result) {
                // EsxHostInformation is reused as the generic support-info holder, so later pages
                // can read Hyper-V adapter types and networks the same way as for ESX.
                EsxHostInformation supportInfo=new EsxHostInformation();
                supportInfo.setNetworkAdapterTypes(result.getNetworkAdapterTypes());
                supportInfo.setSupportInfo(result.getServerInfo());
                supportInfo.setNetworkConnections(result.getNetworks());
                hw.setHypervisorSupportInfo(supportInfo);
                loadNodeDetail(hw,outCallback);
            }

            @Override
            public void onFailure(Throwable caught) {
                // The wizard callback is failed before the message box is shown, so the wizard can
                // stop waiting even while the user reads the message.
                outCallback.onFailure(null);
                Gxt3Factory.showInfoMessageBox(ComponentPolicyManagement.UIMESSAGES.failedToRetriveInfoFromVCHost(hw.getHyperVisor().getServerName()));
            }
        });;
    }

    @Override
    public void applyValue(InstantVMWizardModel wm) {
        // Fills the page only while the active flag is false and a plan exists. Lists that are
        // null or empty leave the existing store contents untouched rather than clearing them.
        if(!active && wm != null && wm.getPlanInfo() != null){
            List<EsxVSphere> list1 = wm.getVmwareList();
            if(list1 != null && list1.size() > 0){
                vmwareStore.clear();
                vmwareStore.addAll(list1);
            }

            List<EsxVSphere> list2 = wm.getHyperVList();
            if(list2 != null && list2.size() > 0){
                hyperVStore.clear();
                hyperVStore.addAll(list2);
            }

            if (wm.isVMInHyperV()) {
                // Passing true fires the group's value change handler, which shows the matching
                // server row and reloads the tree grid for that type.
                hypervisorGroup.setValue(hyperVRadio, true);
            } else {
                hypervisorGroup.setValue(vmwareRadio, true);
            }

            // For a Linux VM, the radio for the other hypervisor is disabled, which locks the user
            // to the hypervisor the VM is already in. For example, a Linux VM in Hyper-V gets the
            // VMware radio disabled.
            if (wm.isLinuxOS() && wm.isVMInHyperV()) {
                vmwareRadio.disable();
            }
            if (wm.isLinuxOS() && wm.isVMInVMware()) {
                hyperVRadio.disable();
            }
        }
    }

    @Override
    public void validate(final AsyncCallback<Void> callback) {
        // The wrapper is null when nothing is selected in the grid. In that case the else branch
        // reports which kind of node is missing.
        final HypervisorWrapper wrapper=hypervisorTreeGrid.getHypervisorWrapper();
        if (wrapper !=null) {
            getWizardFrame().getWizardModel().setHypervisorWrapper(wrapper);

            // Masks the whole wizard frame rather than this page. The page's own mask is used only
            // for grid refreshes.
            getWizardFrame().mask(LibraryContext.getCurrent().getConstants().loading());
            if(wrapper.getHypervisorType() == HypervisorType.VMWARE){
                ESXgetNetWorkHandler nwh = new ESXgetNetWorkHandler();
                nwh.handleESXPostAction(wrapper, callback);
            }else if(wrapper.getHypervisorType() == HypervisorType.HYPERV){
                //whether we get the adapter info from HyperV(only legacy adapter need to continue try)
                if (getWizardModel().isLinuxOS() && !validaAdapter()) {
                    Gxt3Factory.showConfirmMessageBox(InstantVMUIContext.Constants.legacyAdapter(), new DialogHideEvent.DialogHideHandler() {
                        public void onDialogHide(DialogHideEvent event) {
                            if (event.getHideButton() == Dialog.PredefinedButton.YES) {
                                getAdapterInfoFromHyperV(wrapper, callback);
                            } else {
                                callback.onFailure(null);
                            }
                        }
                    }) ;
                } else {
                    getAdapterInfoFromHyperV(wrapper, callback);
                }
            }

        } else {
            // With no selection, the error message follows the type the grid was last refreshed
            // for, not the radio state directly. The callback is failed before the message box
            // appears.
            if (hypervisorTreeGrid.getHypervisorType() == HypervisorType.VMWARE) {
                callback.onFailure(null);
                Gxt3Factory.showErrorMessageBox(InstantVMUIContext.Constants.errorMsg_selectWMwareNode());
            } else {
                callback.onFailure(null);
                Gxt3Factory.showErrorMessageBox(InstantVMUIContext.Constants.errorMsg_selectHyperVNode());
            }
        }
    }

    /**
     * Returns false only when every configured network adapter is a legacy adapter.
     */
    private boolean validaAdapter(){
        // Starts at true so that a missing machine config or an empty adapter list counts as
        // acceptable. For example, adapters of types "Legacy Network Adapter" and "Network
        // Adapter" stop at the second one and return true. A list containing only legacy adapters
        // exits the loop with false.
        boolean isLegacy=true;
        if(getWizardModel().getMachineConfig()!=null)
        {
            if(getWizardModel().getMachineConfig().getNetAdapters()==null ||
                    getWizardModel().getMachineConfig().getNetAdapters().size()==0)
            {
                isLegacy=true;
            }
            else
            {
                isLegacy=false;
                for (NetworkAdapter adapter : getWizardModel().getMachineConfig().getNetAdapters()) {
                    // The comparison is case-insensitive. Any other type, including a null adapter
                    // type, ends the loop with true.
                    if ("Legacy Network Adapter".equalsIgnoreCase(adapter.getAdapterType())) {
                        continue;
                    }
                    else
                    {
                        isLegacy=true;
                        break;
                    }
                }
            }
        }
        else
        {
            isLegacy=true;
        }
        return isLegacy;
    }

    @Override
    protected VerticalLayoutContainer initContentPanel() {
        VerticalLayoutContainer contentPanel = new VerticalLayoutContainer();

        Label descriptionLabel = createDescriptionLabel(InstantVMUIContext.Constants.specifyVMLocationDesc());
        // A width of 1.0 fills the container width and a height of -1 keeps the widget's own
        // height. The bottom margin separates the label from the table.
        contentPanel.add(descriptionLabel, new VerticalLayoutContainer.VerticalLayoutData(1.0, -1, new Margins(0, 0, MarginSpacing.intValue(), 0)));

        FlexTable flexTable = createHypervisorFlexTable();
        // The left margin is reduced by CellSpacing, since the table adds its own cell spacing, so
        // cell contents line up with the labels indented by MarginLeft.
        contentPanel.add(flexTable, new VerticalLayoutContainer.VerticalLayoutData(1.0, -1, new Margins(0, 0, MarginSpacing.intValue(), MarginLeft.intValue() - CellSpacing.intValue())));

        Label hypervisorGridDesc = createDescriptionLabel(InstantVMUIContext.Constants.selectVMLocationFromGridDesc());
        contentPanel.add(hypervisorGridDesc, new VerticalLayoutContainer.VerticalLayoutData(1.0, -1, new Margins(0, 0, 0, MarginLeft.intValue())));

        // Must be created here before any handler can fire, because every refresh path, the add
        // windows and validate all use this field.
        hypervisorTreeGrid = new HypervisorTreeGrid();
        // Given a fixed height of 300 pixels, unlike the other rows, which size to their content.
        contentPanel.add(hypervisorTreeGrid.getTreeGrid(), new VerticalLayoutContainer.VerticalLayoutData(1.0, 300, new Margins(0, 0, 0, MarginLeft.intValue())));
        return contentPanel;
    }

    /**
     * Used for both server rows, each with its own debug id. The button reloads the grid with
     * whatever type and host it currently holds, without setting the page mask that the combo-box
     * path uses.
     */
    private TextButton createRefreshButton(String debugID) {
        TextButton refreshButton = new TextButton(InstantVMUIContext.Constants.refresh());
        refreshButton.ensureDebugId(debugID);
        refreshButton.setWidth(ButtonWidth);

        refreshButton.addSelectHandler(new SelectEvent.SelectHandler() {
            public void onSelect(SelectEvent event) {
                hypervisorTreeGrid.refresh();
            }
        });

        return refreshButton;
    }

    private FlexTable createHypervisorFlexTable() {
        // The table is sized for three rows of label plus field. Widgets are added in pairs, so
        // the order below fixes which row index each field ends up in.
        FlexTableBuilder tableBuilder = new FlexTableBuilder(3, 2, "100%");
        tableBuilder.getTable().setCellSpacing(CellSpacing);
        table = tableBuilder.getTable();

        tableBuilder.setColWidth(0, String.valueOf(LabelWidth));
        tableBuilder.addWidget(new LabelToolItem(InstantVMUIContext.Constants.hypervisorType()));
        HorizontalPanel locationType = createHypervisorTypeField();
        tableBuilder.addWidget(locationType);

        tableBuilder.addWidget(new LabelToolItem(InstantVMUIContext.Constants.vCenterOrESXServer()));
        HBoxLayoutContainer vmware = createVMwareField();
        tableBuilder.addWidget(vmware);

        tableBuilder.addWidget(new LabelToolItem(InstantVMUIContext.Constants.hyperVServerOrCluster()));
        HBoxLayoutContainer hyperV = createHyperVField();
        tableBuilder.addWidget(hyperV);

        // Starts in the VMware state, with the VMware row shown and the Hyper-V row hidden, before
        // any radio value has been applied.
        table.getRowFormatter().setVisible(1, true);
        table.getRowFormatter().setVisible(2, false);
        // Must run after both combo boxes and the toggle group exist. Calling it earlier would
        // register handlers on null fields.
        initHandlers();
        return tableBuilder.getTable();
    }

    private HBoxLayoutContainer createHyperVField() {
        // Keys join id, hostname and the object's hashCode, so two different objects with the same
        // id and hostname still get separate keys. Duplicate hostnames are instead blocked by
        // addHyperV2List.
        hyperVStore = new ListStore<EsxVSphere>(new ModelKeyProvider<EsxVSphere>() {
            public String getKey(EsxVSphere model) {
                return model.getId()+model.getHostname()+model.hashCode();
            }
        });

        hyperComboBox = new AutoSizeComboBox<EsxVSphere>(new AutoSizeComboBox.AutoSizeComboBoxCell<EsxVSphere>(hyperVStore, new LabelProvider<EsxVSphere>() {
            public String getLabel(EsxVSphere item) {
                return item.getHostname();
            }
        }), false);
        hyperComboBox.addStyleName("wizard-triggerfield");
        hyperComboBox.addStyleName("wizard-textfield");
        // A blank selection passes field validation. Whether a location was chosen is checked in
        // validate through the tree grid's selection instead.
        hyperComboBox.setAllowBlank(true);
        hyperComboBox.ensureDebugId("08becd6b-dc8f-4ab0-a23c-f68c0550bfdc");
        Gxt3Factory.setUnEditable(hyperComboBox);
        hyperComboBox.setWidth(FieldWidth);

        addHyperVButton = new TextButton(InstantVMUIContext.Constants.add());
        addHyperVButton.ensureDebugId("bc50d627-d48c-4c40-9780-32efe10731a6");
        addHyperVButton.setWidth(ButtonWidth);
        addHyperVButton.addSelectHandler(new SelectEvent.SelectHandler() {
            public void onSelect(SelectEvent event) {
                final AddHyperVWindow window = new AddHyperVWindow();
                window.setWizardModel(getWizardModel());
                // Runs whenever the window closes. A null hypervisor means nothing was added, so
                // the store and grid stay as they are. Otherwise the grid is pointed at the new
                // host and rebuilt from the entity info the window already loaded, without going
                // through refreshHyperVTreeGrid.
                window.addDialogHideHandler(new DialogHideEvent.DialogHideHandler() {
                    @Override
                    public void onDialogHide(DialogHideEvent event) {
                        EsxVSphere hypervisor = window.getHypervisor();
                        if (hypervisor != null) {
                            addHyperV2List(hypervisor);
                            hypervisorTreeGrid.setHypervisorHost(hypervisor);
                            hypervisorTreeGrid.refreshTreeGrid4HyperV(window.getHyperVEntityInfo());
                        }
                    }
                });
                window.show();
            }
        });

        HBoxLayoutContainer c = new HBoxLayoutContainer();
        c.setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.MIDDLE);
        // Right margins of CellSpacing separate combo box, add button and refresh button. The last
        // button gets no margin.
        c.add(hyperComboBox, new BoxLayoutContainer.BoxLayoutData(new Margins(0, CellSpacing, 0, 0)));
        c.add(addHyperVButton, new BoxLayoutContainer.BoxLayoutData(new Margins(0, CellSpacing, 0, 0)));
        c.add(createRefreshButton("cde527d1-c8c4-4d35-a454-d973c45e79fc"), new BoxLayoutContainer.BoxLayoutData(new Margins(0)));

        return c;
    }

    private HBoxLayoutContainer createVMwareField() {
        // Uses the same key scheme as the Hyper-V store, and duplicate hostnames are filtered by
        // addVMware2List.
        vmwareStore = new ListStore<EsxVSphere>(new ModelKeyProvider<EsxVSphere>() {
            public String getKey(EsxVSphere model) {
                return model.getId()+model.getHostname()+model.hashCode();
            }
        });

        vmwareComboBox = new AutoSizeComboBox<EsxVSphere>(new AutoSizeComboBox.AutoSizeComboBoxCell<EsxVSphere>(vmwareStore, new LabelProvider<EsxVSphere>() {
            public String getLabel(EsxVSphere item) {
                return item.getHostname();
            }
        }), false);
        vmwareComboBox.addStyleName("wizard-triggerfield");
        vmwareComboBox.addStyleName("wizard-textfield");
        vmwareComboBox.setAllowBlank(true);
        vmwareComboBox.ensureDebugId("30f57209-798c-4be3-acfd-76a9c2e849fb");
        Gxt3Factory.setUnEditable(vmwareComboBox);
        vmwareComboBox.setWidth(FieldWidth);

        addVMwareButton = new TextButton(InstantVMUIContext.Constants.add());
        addVMwareButton.ensureDebugId("00890554-1623-4053-9d51-c72ce7b10edd");
        addVMwareButton.setWidth(ButtonWidth);
        addVMwareButton.addSelectHandler(new SelectEvent.SelectHandler() {
            public void onSelect(SelectEvent event) {
                final AddVMwareWindow window = new AddVMwareWindow();
                window.setWizardModel(getWizardModel());
                // Mirrors the Hyper-V add flow. On close with a result, the server is added or
                // reselected, and the grid is rebuilt from the VMware entity the window returned.
                window.addDialogHideHandler(new DialogHideEvent.DialogHideHandler() {
                    @Override
                    public void onDialogHide(DialogHideEvent event) {
                        EsxVSphere hypervisor = window.getHypervisor();
                        if (hypervisor != null) {
                            addVMware2List(hypervisor);
                            hypervisorTreeGrid.setHypervisorHost(hypervisor);
                            hypervisorTreeGrid.refreshTreeGrid4VMware(window.getVmwareEntity());
                        }
                    }
                });
                window.show();
            }
        });

        HBoxLayoutContainer c = new HBoxLayoutContainer();
        c.setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.MIDDLE);
        c.add(vmwareComboBox, new BoxLayoutContainer.BoxLayoutData(new Margins(0, CellSpacing, 0, 0)));
        c.add(addVMwareButton, new BoxLayoutContainer.BoxLayoutData(new Margins(0, CellSpacing, 0, 0)));
        c.add(createRefreshButton("dc461290-c87f-4471-9019-243381f656ee"), new BoxLayoutContainer.BoxLayoutData(new Margins(0)));

        return c;
    }

    private HorizontalPanel createHypervisorTypeField() {
        HorizontalPanel hPanel = new HorizontalPanel();
        hypervisorGroup = new ToggleGroup();

        vmwareRadio = new Radio();
        vmwareRadio.ensureDebugId("273d906c-2db0-45f5-8a77-84a9bc2f4321");
        vmwareRadio.setBoxLabel(InstantVMUIContext.Constants.vmwareVSphere());
        // The fixed 120-pixel right margin spaces the two radio options apart on the same line.
        vmwareRadio.getElement().getStyle().setMarginRight(120.0, Style.Unit.PX);
        hypervisorGroup.add(vmwareRadio);
        hPanel.add(vmwareRadio);

        hyperVRadio = new Radio();
        hyperVRadio.ensureDebugId("02e5e35d-8808-4314-91fd-e4e72048000d");
        hyperVRadio.setBoxLabel(InstantVMUIContext.Constants.microsoftHyperV());
        hypervisorGroup.add(hyperVRadio);
        hPanel.add(hyperVRadio);

        return hPanel;
    }

    private void initHandlers() {
        // event.getValue() is the radio that became selected. Any value other than the VMware
        // radio is treated as Hyper-V, which shows row 2, hides row 1 and reloads for that type.
        hypervisorGroup.addValueChangeHandler(new ValueChangeHandler<HasValue<Boolean>>() {
            @Override
            public void onValueChange(ValueChangeEvent<HasValue<Boolean>> event) {
                if (event.getValue() == vmwareRadio) {
                    table.getRowFormatter().setVisible(1, true);
                    table.getRowFormatter().setVisible(2, false);
                    refreshVMwareTreeGrid();
                } else {
                    table.getRowFormatter().setVisible(1, false);
                    table.getRowFormatter().setVisible(2, true);
                    refreshHyperVTreeGrid();
                }
            }
        });

        // Picking a different server in either combo box reloads the grid for that server.
        vmwareComboBox.addValueChangeHandler(new ValueChangeHandler<EsxVSphere>() {
            @Override
            public void onValueChange(ValueChangeEvent<EsxVSphere> event) {
                refreshVMwareTreeGrid();
            }
        });

        hyperComboBox.addValueChangeHandler(new ValueChangeHandler<EsxVSphere>() {
            @Override
            public void onValueChange(ValueChangeEvent<EsxVSphere> event) {
                refreshHyperVTreeGrid();
            }
        });
    }

    /**
     * Matching is by hostname, ignoring case. For example, adding "HOST1" when "host1" is already
     * listed selects the existing entry and adds nothing. An unmatched server is appended and
     * selected. Each stored entry must have a non-null hostname for this comparison.
     */
    private void addHyperV2List(EsxVSphere hyperV) {
        List<EsxVSphere> list = hyperVStore.getAll();
        if (list != null && list.size() > 0) {
            for (EsxVSphere entity : list) {
                if (entity.getHostname().equalsIgnoreCase(hyperV.getHostname())) {
                    hyperComboBox.setValue(entity);
                    return;
                }
            }
        }
        hyperVStore.add(hyperV);
        hyperComboBox.setValue(hyperV);
    }

    /**
     * Same rule as addHyperV2List, applied to the VMware store and combo box.
     */
    private void addVMware2List(EsxVSphere vmware) {
        List<EsxVSphere> list = vmwareStore.getAll();
        if (list != null && list.size() > 0) {
            for (EsxVSphere entity : list) {
                if (entity.getHostname().equalsIgnoreCase(vmware.getHostname())) {
                    vmwareComboBox.setValue(entity);
                    return;
                }
            }
        }
        vmwareStore.add(vmware);
        vmwareComboBox.setValue(vmware);
    }

    @Override
    protected VerticalLayoutContainer initBottomPanel() {
        // This page has no bottom content, so an empty container is returned.
        return new VerticalLayoutContainer();
    }

    private void refreshHyperVTreeGrid() {
        // The mask stays until the shared unmask callback runs after the grid finishes loading.
        // Type and host are both set before the refresh so the grid never loads with the previous
        // type's host. The host may be null when nothing is selected in the combo box.
        mask(LibraryContext.getCurrent().getConstants().loading());
        EsxVSphere hyperV = hyperComboBox.getValue();
        hypervisorTreeGrid.setHypervisorType(HypervisorType.HYPERV);
        hypervisorTreeGrid.setHypervisorHost(hyperV);
        hypervisorTreeGrid.refreshWithCallback(unmask);
    }

    private void refreshVMwareTreeGrid() {
        // Same sequence as refreshHyperVTreeGrid, for the VMware type and combo box.
        mask(LibraryContext.getCurrent().getConstants().loading());
        EsxVSphere vmware = vmwareComboBox.getValue();
        hypervisorTreeGrid.setHypervisorType(HypervisorType.VMWARE);
        hypervisorTreeGrid.setHypervisorHost(vmware);
        hypervisorTreeGrid.refreshWithCallback(unmask);
    }

    @Override
    public String getHelpUrl() {
        // Returns an empty string when no external link set is configured, so callers always get a
        // non-null value.
        if(LibraryContext.getCurrent().getExtenerLinks()!=null){
            return LibraryContext.getCurrent().getExtenerLinks().getInstantVMHypervisor();
        }else{
            return "" ;
        }
    }
}
