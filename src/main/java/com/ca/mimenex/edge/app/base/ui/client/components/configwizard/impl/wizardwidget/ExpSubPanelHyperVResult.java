/*
 * Shows the Hyper-V discovery result as a checkbox tree and turns the checked virtual machines
 * into registration entries in the parent page's protected-nodes panel. initHyperVEntityGrid fills
 * the tree store under one root, and the search field filters it by VM name. refreshBtnStatus
 * keeps the add button in step with the check state and the credential inputs. When credentials
 * are required, the add button copies them onto the checked VMs and validates each one, masking
 * the panel until the shared counter of pending validations falls back to zero. Without
 * credentials, the checked VMs are registered at once.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardwidget;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.cell.WidgetCell;
import com.ca.mimenex.edge.app.base.ui.client.common.checkboxtreegrid.CheckboxTreeGrid;
import com.ca.mimenex.edge.app.base.ui.client.common.checkboxtreegrid.CheckboxTreeGridView;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.ConfigWizardManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardframework.ExpConfigWizardBasePage;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register.AddNodesWindow;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.node.AdminAccountValidationResult;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryESXOption;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryVirtualMachineInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.HypervEntityType;
import com.ca.mimenex.edge.app.base.webservice.contract.node.HypervProtectionType;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.VMRegistrationInfo;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.core.client.util.Padding;
import com.sencha.gxt.data.shared.IconProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.SortDir;
import com.sencha.gxt.data.shared.Store;
import com.sencha.gxt.data.shared.TreeStore;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.SimpleContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.CheckChangedEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.StoreFilterField;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.ColumnModel;
import com.sencha.gxt.widget.core.client.toolbar.FillToolItem;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpSubPanelHyperVResult extends VerticalLayoutContainer
{
    /**
     * Filters the tree store by VM name; it is bound to the store in createNodeGrid, so it must be
     * built before that method runs.
     */
    private StoreFilterField<DiscoveryVirtualMachineInfo> txtSearch;
    private TextButton btnReturn;
    private TextButton btnAddtoList;
    private HBoxLayoutContainer buttonContainer;
    private CheckboxTreeGrid<DiscoveryVirtualMachineInfo> hyperVEntityTreeGrid;
    private CheckboxTreeGridView<DiscoveryVirtualMachineInfo> hyperVEntityTreeGridView;
    private TreeStore<DiscoveryVirtualMachineInfo> hyperVEntityTreeStore;
    /**
     * Fixed pixel height given to the container that holds the tree grid.
     */
    private static int GridHeight = 270;

    /**
     * Parent page whose nodesProtectedPanel receives the registrations, whose inputPanel supplies
     * the host credentials and whose wizard model supplies the default gateway.
     */
    private ExpPanelAddNodeByHyperV parentPage;
    private ExpSubPanelVMUserCrendential credentialPanel;

    /**
     * Number of validations still pending; the add handler raises it and validateNodeCount lowers
     * it, and the panel is unmasked when it reaches zero.
     */
    private int validateNodeCount = 0;

    public ExpSubPanelHyperVResult(ExpPanelAddNodeByHyperV parentPage)
    {
        super();
        this.parentPage = parentPage;
        setPixelSize(ExpConfigAddNodePage.LeftPanelWidth, ExpPanelNodesProtected.PanelHeight);

        // The search field is created first because createNodeGrid binds it to the tree store it
        // builds.
        txtSearch = new StoreFilterField<DiscoveryVirtualMachineInfo>() {
            @Override
            protected boolean doSelect(Store<DiscoveryVirtualMachineInfo> store, DiscoveryVirtualMachineInfo parent,
                    DiscoveryVirtualMachineInfo item, String filter) {
                // Cluster and server rows always pass the filter, so the grouping rows of the tree
                // stay in place and only VM rows are matched against the text.
                if (HypervEntityType.HypervCluster.getValue() == item.getVmType()
                        || HypervEntityType.HypervServer.getValue() == item.getVmType()) {
                    return true;
                }
                // Do case insensitive filtering
                if (item.getVmName().toLowerCase().contains(filter.toLowerCase())) {
                    return true;
                }
                return false;
            }
        };
        txtSearch.setEmptyText(ComponentNode.getUIConsts().searchNode());
        txtSearch.setToolTip(ConfigWizardManagement.UISTRINGS.filterTooltip());
        txtSearch.setWidth(ExpPanelAddNodeBase.FieldWidth + 40);

        VerticalLayoutData layoutData = new VerticalLayoutData(1, -1, new Margins(0, 0, 10, 0));

        // Children are stacked top to bottom: the search form, the tree grid, the credential panel
        // and the button row, all sharing the width.
        add(Gxt3Factory.createFormLayout(ConfigWizardManagement.UISTRINGS.planAddNodesByHypervResult(), txtSearch,
                "200px"), layoutData);

        add(createNodeGrid(), layoutData);
        add(createCredentailPanel(), new VerticalLayoutData(1, -1));

        add(initButtonPanel(), layoutData);

    }

    private VerticalLayoutContainer createCredentailPanel() {
        credentialPanel = new ExpSubPanelVMUserCrendential();
        // Toggling whether credentials are needed enables or disables the user name and password
        // inputs and then re-evaluates the add button.
        credentialPanel.addValueChangeHandler(new ValueChangeHandler<Boolean>() {

            @Override
            public void onValueChange(ValueChangeEvent<Boolean> event) {
                credentialPanel.enableCredential(event.getValue());
                refreshBtnStatus();
            }
        });
        // Each key typed in the user name or password field re-checks the add button, so it
        // enables as soon as both fields hold text.
        credentialPanel.addUserNameKeyUpHandler(new KeyUpHandler() {

            @Override
            public void onKeyUp(KeyUpEvent event) {
                refreshBtnStatus();
            }
        });
        credentialPanel.addPasswordeKeyUpHandler(new KeyUpHandler() {

            @Override
            public void onKeyUp(KeyUpEvent event) {
                refreshBtnStatus();
            }
        });
        return credentialPanel;
    }

    private SimpleContainer createNodeGrid()
    {
        SimpleContainer gridContainer = new SimpleContainer();
        gridContainer.setHeight(GridHeight);

        // Store keys come from each item's toString, so two items with equal strings would collide
        // in the tree store.
        class KeyProvider implements ModelKeyProvider<DiscoveryVirtualMachineInfo> {
            public String getKey(DiscoveryVirtualMachineInfo item) {
                return item.toString();
            }
        }

        hyperVEntityTreeStore = new TreeStore<DiscoveryVirtualMachineInfo>(new KeyProvider());

        List<ColumnConfig<DiscoveryVirtualMachineInfo, ?>> columns = createColumns();
        ColumnModel<DiscoveryVirtualMachineInfo> cm = new ColumnModel<DiscoveryVirtualMachineInfo>(columns);

        // The first column, the VM name, is the tree column that carries the expand arrows and
        // checkboxes.
        hyperVEntityTreeGrid = new CheckboxTreeGrid<DiscoveryVirtualMachineInfo>(hyperVEntityTreeStore, cm,
                columns.get(0));
        hyperVEntityTreeGrid.setAutoLoad(true);
        hyperVEntityTreeGrid.setBorders(true);
        hyperVEntityTreeGrid.setCaching(true);
        hyperVEntityTreeGrid.setAutoExpand(true);
        // Icons follow the entity type: cluster and server rows get their own icons, and every
        // other type is drawn as a VM.
        hyperVEntityTreeGrid.setIconProvider(new IconProvider<DiscoveryVirtualMachineInfo>() {
            @Override
            public ImageResource getIcon(DiscoveryVirtualMachineInfo model) {
                if (model.getVmType() == HypervEntityType.HypervCluster.getValue()) {
                    return ComponentNode.getImagebundles().HypervCluster();
                } else if (model.getVmType() == HypervEntityType.HypervServer.getValue()) {
                    return ComponentNode.getImagebundles().HypervHost();
                } else {
                    return ComponentNode.getImagebundles().HypervVM();
                }
            }
        });
        // Every check or uncheck re-evaluates whether the add button may be used.
        hyperVEntityTreeGrid.addCheckChangedHandler(new CheckChangedEvent.CheckChangedHandler<DiscoveryVirtualMachineInfo>() {
            public void onCheckChanged(CheckChangedEvent<DiscoveryVirtualMachineInfo> event) {
                refreshBtnStatus();
            }
        });

        hyperVEntityTreeGridView = hyperVEntityTreeGrid.getTreeView();
        // The last column, the verification status column, takes up any spare width.
        hyperVEntityTreeGridView.setAutoExpandColumn(columns.get(columns.size() - 1));
        txtSearch.bind(hyperVEntityTreeStore);

        Comparator<DiscoveryVirtualMachineInfo> comparator = new Comparator<DiscoveryVirtualMachineInfo>() {
            @Override
            public int compare(DiscoveryVirtualMachineInfo o1, DiscoveryVirtualMachineInfo o2) {
                // Sorts by type value in descending order, then by name ignoring case; for
                // example, a row of type 2 sorts before a row of type 1 because 1 - 2 = -1, and
                // two VMs of the same type are ordered alphabetically.
                int ret = o2.getVmType() - o1.getVmType();
                if (ret == 0) {
                    return o1.getVmName().compareToIgnoreCase(o2.getVmName());
                } else {
                    return ret;
                }
            }
        };
        hyperVEntityTreeStore.addSortInfo(new Store.StoreSortInfo<DiscoveryVirtualMachineInfo>(comparator, SortDir.ASC));

        gridContainer.add(hyperVEntityTreeGrid);
        return gridContainer;
    }

    private Widget initButtonPanel()
    {
        buttonContainer = new HBoxLayoutContainer();
        buttonContainer.setPack(BoxLayoutContainer.BoxLayoutPack.START);

        btnReturn = new TextButton(ConfigWizardManagement.UISTRINGS.planAddNodesByADReturn());
        buttonContainer.add(btnReturn, new BoxLayoutContainer.BoxLayoutData(new Margins(0)));
        btnReturn.setMinWidth(ExpConfigWizardBasePage.ButtonWidth);

        buttonContainer.add(new FillToolItem());

        btnAddtoList = new TextButton(ConfigWizardManagement.UISTRINGS.planAddNodesByHostAddtoList());
        btnAddtoList.setMinWidth(ExpConfigWizardBasePage.ButtonWidth);
        // Only checked items with a non-empty instance UUID are handled, which skips the cluster
        // and server grouping rows.
        btnAddtoList.addSelectHandler(new SelectEvent.SelectHandler() {
            @Override
            public void onSelect(SelectEvent event) {
                // The credential path first stamps the typed credentials on the items and counts
                // them in validateNodeCount, then validates them; items are added to the protected
                // list only as their validations finish.
                if (credentialPanel.isNeedCredentail()) {
                    // Passing true asks the grid for the checked selection in its cascading form
                    // when the credentials are stamped and counted.
                    List<DiscoveryVirtualMachineInfo> selectedList = hyperVEntityTreeGrid.getCheckedSelection(true);
                    for (DiscoveryVirtualMachineInfo item : selectedList) {
                        if (item.getVmInstanceUuid() != null && !item.getVmInstanceUuid().isEmpty()) {
                            item.setUserName(credentialPanel.getUserName());
                            item.setPassword(credentialPanel.getPassword());
                            updateTreeGridItem(item);
                            validateNodeCount++;
                        }
                    }

                    // Validation runs over the checked selection without the cascade argument.
                    verifyAccount(hyperVEntityTreeGrid.getCheckedSelection());
                } else {
                    // Without credentials no validation runs, and each checked VM is registered at
                    // once with whatever credentials it already carries.
                    for (DiscoveryVirtualMachineInfo info : hyperVEntityTreeGrid.getCheckedSelection()) {
                        if (info.getVmInstanceUuid() != null && !info.getVmInstanceUuid().isEmpty()) {
                            parentPage.nodesProtectedPanel.addVMNode(createRegistrationNode(info));
                        }
                    }
                }
            }

        });

        buttonContainer.add(btnAddtoList, new BoxLayoutContainer.BoxLayoutData(new Margins(0)));
        // Starts disabled, because nothing is checked yet; refreshBtnStatus enables it later.
        btnAddtoList.setEnabled(false);
        return buttonContainer;
    }

    /**
     * Acts only on items the store already holds. It pushes the changed fields into the grid,
     * commits them and leaves the row checked, so validation updates never uncheck a row.
     */
    private void updateTreeGridItem(DiscoveryVirtualMachineInfo oitem) {
        if (hyperVEntityTreeGrid.getStore().getAll().contains(oitem)) {
            hyperVEntityTreeGrid.getStore().update(oitem);
            hyperVEntityTreeGrid.getStore().commitChanges();
            hyperVEntityTreeGrid.setChecked(oitem);
        }
    }

    /**
     * Called once per finished validation, whatever its outcome. The mask lifts only when the
     * count drops from 1 to 0.
     */
    private void validateNodeCount() {
        validateNodeCount--;
        if (validateNodeCount == 0) {
            unmask();
        }
    }

    /**
     * Masks the panel with a validation message; each item with a non-empty instance UUID is then
     * validated, and validateNodeCount unmasks the panel when the last one finishes.
     */
    protected void verifyAccount(List<DiscoveryVirtualMachineInfo> lstData) {
        mask(ComponentNode.getUIConsts().validateUsernamePassword());

        for (DiscoveryVirtualMachineInfo item : lstData) {
            if (item.getVmInstanceUuid() != null && !item.getVmInstanceUuid().isEmpty()) {
                validateCredential(item);
            }
        }
    }

    /**
     * Picks one of three outcomes. A non-Windows guest or a stopped VM skips the remote check: it
     * is marked verified with a skip result and added at once. Any other VM is checked against its
     * host through the current gateway.
     */
    protected void validateCredential(DiscoveryVirtualMachineInfo item) {
        final DiscoveryVirtualMachineInfo oitem = item;
        String hostName = item.getVmHostName();
        String userName = item.getUserName();
        String password = item.getPassword();

        // Reads the guest OS without a null check, so the item must carry a guest OS value.
        if (!oitem.getVmGuestOS().toLowerCase().contains("windows")) {
            oitem.setPasswordVerified(true);
            oitem.setValidationResult(AdminAccountValidationResult.NotAppliedToNonWindowsOS.toString());
            updateTreeGridItem(oitem);
            validateNodeCount();
            parentPage.nodesProtectedPanel.addVMNode(createRegistrationNode(oitem));
            refreshBtnStatus();
        } else if (!oitem.isbRunning()) {
            oitem.setPasswordVerified(true);
            oitem.setValidationResult(AdminAccountValidationResult.NotReachable.toString());
            updateTreeGridItem(oitem);
            validateNodeCount();
            parentPage.nodesProtectedPanel.addVMNode(createRegistrationNode(oitem));
            refreshBtnStatus();
        } else {
            GatewayEntity gateway = AddNodesWindow.getCurGatewayEntity();
            // The remote call is asynchronous; the row, the counter and the button are all updated
            // in the callback and not after this call returns.
            NodeManager.getInstance().getNodeService()
                    .validateAdminAccount(gateway, hostName, userName, password,
                            new BaseAsyncCallback<AdminAccountValidationResult>() {
                                @Override
                                public void onFailure(Throwable caught) {
                                    // A failed call marks the row unverified, which shows the
                                    // failed icon, and the VM is not added to the protected list.
                                    oitem.setPasswordVerified(false);
                                    updateTreeGridItem(oitem);
                                    validateNodeCount();
                                    refreshBtnStatus();
                                }

                                @Override
                                public void onSuccess(AdminAccountValidationResult result) {
                                    super.onSuccess(result);
                                    // A successful call marks the row verified and stores the
                                    // returned result as text for the verify cell, then registers
                                    // the VM.
                                    oitem.setPasswordVerified(true);
                                    oitem.setValidationResult(result.toString());
                                    updateTreeGridItem(oitem);
                                    validateNodeCount();
                                    parentPage.nodesProtectedPanel.addVMNode(createRegistrationNode(oitem));
                                    refreshBtnStatus();
                                }
                            });
        }
    }

    /**
     * Builds the outer registration record. Its gateway comes from the wizard model's default
     * gateway, while the nested node record built by createNodeInfoFromModel takes the gateway
     * currently selected in the add-nodes window.
     */
    private NodeRegistrationInfo createRegistrationNode(DiscoveryVirtualMachineInfo data)
    {
        NodeRegistrationInfo nodeInfo = new NodeRegistrationInfo();
        nodeInfo.setNodeName(data.getVmHostName());

        nodeInfo.setUsername(data.getUserName());
        nodeInfo.setPassword(data.getPassword());

        nodeInfo.setVMWareVM(false);
        nodeInfo.setHyperVVM(true);
        // Only VMs of the standalone-in-cluster type are flagged as cluster VMs; VMs grouped under
        // a host row are not.
        if (data.getVmType() == HypervEntityType.HypervStandAloneVMINCluster.getValue()) {
            nodeInfo.setHyperVClusterVM(true);
        }

        nodeInfo.setPhysicsMachine(false);

        VMRegistrationInfo vm = new VMRegistrationInfo();
        vm.setNodeInfo(createNodeInfoFromModel(data));
        vm.setVmInfo(data);

        // The discovery option holds the host name taken from the VM, together with the user name
        // and password typed into the parent page's input panel.
        DiscoveryESXOption option = new DiscoveryESXOption();

        option.setEsxServerName(data.getVmEsxHost());
        option.setEsxUserName(parentPage.inputPanel.getUserName());
        option.setEsxPassword(parentPage.inputPanel.getPassword());

        nodeInfo.setVmRegistrationInfo(vm);
        nodeInfo.setDiscoveryESXOption(option);
        nodeInfo.setGatewayId(parentPage.wizardFrame.getWizardModel().getDefaultGateway().getId());

        return nodeInfo;
    }


    /**
     * Builds the nested node record from the same VM fields. Its gateway comes from
     * AddNodesWindow.getCurGatewayEntity, the same source that validateCredential uses.
     */
    protected NodeRegistrationInfo createNodeInfoFromModel(DiscoveryVirtualMachineInfo model) {
        NodeRegistrationInfo node = new NodeRegistrationInfo();
        node.setNodeName(model.getVmHostName());
        node.setUsername(model.getUserName());
        node.setPassword(model.getPassword());
        node.setGatewayId(AddNodesWindow.getCurGatewayEntity().getId());
        node.setVMWareVM(false);
        node.setHyperVVM(true);
        if (model.getVmType() == HypervEntityType.HypervStandAloneVMINCluster.getValue()) {
            node.setHyperVClusterVM(true);
        }
        return node;
    }

    private List<ColumnConfig<DiscoveryVirtualMachineInfo, ?>> createColumns()
    {
        List<ColumnConfig<DiscoveryVirtualMachineInfo, ?>> configs = new ArrayList<ColumnConfig<DiscoveryVirtualMachineInfo, ?>>();

        ColumnConfig<DiscoveryVirtualMachineInfo, String> cc1 = new ColumnConfig<DiscoveryVirtualMachineInfo, String>(new ValueProvider<DiscoveryVirtualMachineInfo, String>()
        {
            @Override
            public String getValue(DiscoveryVirtualMachineInfo object) {
                return object.getVmName();
            }

            @Override
            public void setValue(DiscoveryVirtualMachineInfo object, String value) {
                object.setVmName(value);
            }

            @Override
            public String getPath() {
                return "vmName";
            }
        });
        cc1.setHeader(ConfigWizardManagement.UISTRINGS.planAddNodesByADName());
        cc1.setWidth(250);

        // The type column shows the host label for cluster and server rows and the VM label for
        // all other rows; setValue does nothing, so edits to this column are dropped.
        ColumnConfig<DiscoveryVirtualMachineInfo, String> cc2 = new ColumnConfig<DiscoveryVirtualMachineInfo, String>(new ValueProvider<DiscoveryVirtualMachineInfo, String>()
        {
            @Override
            public String getValue(DiscoveryVirtualMachineInfo object) {
                if (object.getVmType() == HypervEntityType.HypervCluster.getValue()
                        || object.getVmType() == HypervEntityType.HypervServer.getValue()) {
                    return ConfigWizardManagement.UISTRINGS.hyperVHost();
                } else {
                    return ConfigWizardManagement.UISTRINGS.hyperVVM();
                }
            }

            @Override
            public void setValue(DiscoveryVirtualMachineInfo object, String value) {
            }

            @Override
            public String getPath() {
                return "vmType";
            }
        });
        cc2.setHeader(ConfigWizardManagement.UISTRINGS.planAddNodesByADObjectType());
        cc2.setWidth(170);

        configs.add(cc1);
        configs.add(cc2);

        // The third column draws the verification status through createVerifyCell, at a width of
        // 40 pixels.
        ColumnConfig<DiscoveryVirtualMachineInfo, DiscoveryVirtualMachineInfo> cc3 = Gxt3Factory.createColumnConfig(
                "verify", "", 40,
                createVerifyCell(), false);
        configs.add(cc3);

        return configs;
    }

    private Cell<DiscoveryVirtualMachineInfo> createVerifyCell()
    {
        // Builds a widget for each row according to its verification state. With no state, the row
        // shows an empty container; a failed check shows the failed icon; a verified row shows the
        // warning icon if its result is the non-Windows or not-reachable skip result, and the okay
        // icon otherwise.
        return new WidgetCell<DiscoveryVirtualMachineInfo>()
        {
            @Override
            protected Object render(Cell.Context context, DiscoveryVirtualMachineInfo value)
            {
                ImageResource icon = null;
                String tooltip = "";

                // A null isPasswordVerified means the row has not been validated, so no icon is
                // drawn.
                if (value != null && value.isPasswordVerified() != null)
                {
                    if (value.isPasswordVerified())
                    {
                        if(value.getValidationResult() == AdminAccountValidationResult.NotAppliedToNonWindowsOS.toString()
                                || value.getValidationResult() == AdminAccountValidationResult.NotReachable.toString()) {
                            icon = ComponentNode.getImagebundles().status_warning_16x16();
                            tooltip = ComponentNode.getUIConsts().validateTooltipStatusSkipped();
                        } else {
                            icon = ComponentNode.getImagebundles().status_okay_16x16();
                            tooltip = ComponentNode.getUIConsts().validateTooltipStatusSuccessful();
                        }
                    }
                    else
                    {
                        icon = ComponentNode.getImagebundles().status_failed_16x16();
                        tooltip = ComponentNode.getUIConsts().validateTooltipStatusFailed();
                    }
                }
                HBoxLayoutContainer c = new HBoxLayoutContainer();
                c.setPadding(new Padding(5));
                c.setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.TOP);

                if(icon != null)
                {
                    Image image = new Image(icon);
                    image.setTitle(tooltip);
                    c.add(image, new BoxLayoutContainer.BoxLayoutData(new Margins(0, 5, 0, 0)));
                }
                return c;
            }
        };
    }

    /**
     * After the check box changed, need to synchronize the status of buttons immediately.
     */
    public void refreshBtnStatus() {
        List<DiscoveryVirtualMachineInfo> selectedItems = hyperVEntityTreeGrid.getCheckedSelection();

        // The button is disabled when nothing is checked. When credentials are required, it is
        // enabled only if both the user name and the password are non-empty; otherwise any checked
        // row is enough.
        if (selectedItems == null || selectedItems.isEmpty()) {
            btnAddtoList.setEnabled(false);
        } else {
            if (credentialPanel.isNeedCredentail()) {
                if (credentialPanel.getUserName() == null || credentialPanel.getUserName().isEmpty()
                        || credentialPanel.getPassword() == null || credentialPanel.getPassword().isEmpty()) {
                    btnAddtoList.setEnabled(false);
                } else {
                    btnAddtoList.setEnabled(true);
                }
            } else {
                btnAddtoList.setEnabled(true);
            }
        }

    }

    public void setReturnSelectHandler(SelectEvent.SelectHandler returnSelectHandler)
    {
        // Adds a handler to the return button; the handler's behaviour is supplied by the caller.
        btnReturn.addSelectHandler(returnSelectHandler);
    }

    /**
     * Load the Hyper-V server or cluster and its VMs into the tree grid.
     */
    public void initHyperVEntityGrid (DiscoveryVirtualMachineInfo root, List<DiscoveryVirtualMachineInfo> hyperVEntity,
            HypervProtectionType type, String hypervServerName) {

        // Clears the store and re-adds the root. For a standalone server, every entity goes
        // directly under the root, which takes the server's name.
        hyperVEntityTreeStore.clear();
        hyperVEntityTreeStore.add(root);

        if (type == HypervProtectionType.STANDALONE) {
            root.setVmName(hypervServerName);
            root.setVmType(HypervEntityType.HypervServer.getValue());

            for (DiscoveryVirtualMachineInfo item : hyperVEntity) {
                hyperVEntityTreeStore.add(root, item);
            }
        } else {
            // In the cluster case the root takes the cluster name read from the first entity, so
            // the list must not be empty here.
            root.setVmName(hyperVEntity.get(0).getClusterVirtualName() + "(" + ComponentNode.getUIConsts().clusteredvms()
                    + ")");
            root.setVmType(HypervEntityType.HypervCluster.getValue());

            // Maps each host name to the server row made for it, so that all VMs on one host share
            // a single parent row.
            Map<String, DiscoveryVirtualMachineInfo> childHypervServers = new HashMap<String, DiscoveryVirtualMachineInfo>();
            for (DiscoveryVirtualMachineInfo item : hyperVEntity) {
                // Standalone-in-cluster VMs hang directly under the root. Other VMs are grouped
                // under a server row per host: VMs A and B on host h1 and C on h2 give root → h1
                // (A, B) and root → h2 (C).
                if(item.getVmType() == HypervEntityType.HypervStandAloneVMINCluster.getValue()){
                    hyperVEntityTreeStore.add(root, item);
                }
                else{
                    if(!childHypervServers.containsKey(item.getVmEsxHost())){
                        DiscoveryVirtualMachineInfo hypervData = new DiscoveryVirtualMachineInfo();
                        hypervData.setVmName(item.getVmEsxHost());
                        hypervData.setVmType(HypervEntityType.HypervServer.getValue());
                        childHypervServers.put(item.getVmEsxHost(), hypervData);
                        hyperVEntityTreeStore.add(root, hypervData);
                        hyperVEntityTreeStore.add(hypervData, item);
                    }
                    else{
                        DiscoveryVirtualMachineInfo hypervServer = childHypervServers.get(item.getVmEsxHost());
                        hyperVEntityTreeStore.add(hypervServer, item);
                    }
                }
            }

        }
        // Commits the renamed and retyped root to the grid and leaves it checked.
        updateTreeGridItem(root);
        // Validates the search field once the store holds the new rows.
        txtSearch.validate();
    }
}
