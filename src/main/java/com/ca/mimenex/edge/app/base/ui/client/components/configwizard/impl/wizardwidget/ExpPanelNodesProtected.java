/*
 * Wizard panel listing the nodes a plan will protect, in a multi-select grid backed by a ListStore
 * keyed by node name, VM name and VM UUID. The Remove button is enabled only while rows are
 * selected, and it deletes them from the store. addNode and addVMNode replace a matching row
 * before appending, so callers can add a node again without creating a duplicate. applyValue fills
 * the store from the plan's node list, or, when the plan carries node IDs, from an asynchronous
 * NodeService lookup that converts each Node while the grid is masked. buildValue writes the store
 * back as the plan's node list.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardwidget;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.cell.WidgetCell;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.ConfigWizardManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardframework.ExpConfigWizardBasePage;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardframework.IExpConfigWizardFrame;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.ExpConfigModelConvertUtilities;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.ExpConfigPlanModel;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.ExpConfigWizardModel;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeService;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.HasAsyncValidateValue;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.Protocol;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryVirtualMachineInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.VMRegistrationInfo;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.loader.ListLoadResult;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.Grid;
import com.sencha.gxt.widget.core.client.selection.SelectionChangedEvent;

import java.util.ArrayList;
import java.util.List;

public class ExpPanelNodesProtected extends VerticalLayoutContainer implements HasAsyncValidateValue<ExpConfigWizardModel>{
    
    /**
     * Fixed panel size in pixels. The grid takes PanelHeight - 60 = 410 of the 470 height, which
     * leaves room for the button row.
     */
    private static int PanelWidth = 300;
    public static int PanelHeight = 470;
    
    private ColumnConfig<NodeRegistrationInfo, NodeRegistrationInfo> nameConfig;
    public Grid<NodeRegistrationInfo> grid;
    private ListStore<NodeRegistrationInfo> store;
    
    private TextButton btnRemove;
    private IExpConfigWizardFrame<ExpConfigWizardModel> wizardFrame;
    
    /**
     * GWT.create builds the RPC proxy that applyValue uses to look up nodes by ID.
     */
    private final NodeServiceAsync nodeService = GWT.create(NodeService.class);

    public ExpPanelNodesProtected(IExpConfigWizardFrame<ExpConfigWizardModel> wizardFrame) {
        // wizardFrame must be set before initializeGrid, because refreshEmptyText reads the
        // current plan through it. The grid is added before the button row, so the button sits
        // below the grid.
        this.wizardFrame = wizardFrame;

        setPixelSize(PanelWidth, PanelHeight);
        this.addStyleName("blueBackground");
        this.setBorders(true);
        
        initializeGrid();
        initializeButton();
    }
    
    private void initializeButton() {
        btnRemove = new TextButton();
        btnRemove.setText(ConfigWizardManagement.UISTRINGS.planAddNodesByHostRemove());
        btnRemove.setMinWidth(ExpConfigWizardBasePage.ButtonWidth);
        
        btnRemove.addSelectHandler(new SelectEvent.SelectHandler() {
            @Override
            public void onSelect(SelectEvent event) {
                removeItems();
            }
        });
        
        HBoxLayoutContainer hContainer = new HBoxLayoutContainer();
        hContainer.setPack(BoxLayoutContainer.BoxLayoutPack.END);
        hContainer.setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.MIDDLE);

        hContainer.add(btnRemove);
        // The button starts disabled because no row is selected yet. The grid's selection handler
        // turns it on and off.
        btnRemove.setEnabled(false);
        
        add(hContainer, new VerticalLayoutData(1.0, -1, new Margins(10)));
    }
    
    private void initializeGrid() {
    	List<ColumnConfig<NodeRegistrationInfo, ?>> configs = new ArrayList<ColumnConfig<NodeRegistrationInfo, ?>>();

    	// Show the node name, or the VM name when the node has none
    	WidgetCell<NodeRegistrationInfo> nameCell = new WidgetCell<NodeRegistrationInfo>() {
	    	@Override
			protected Object render(Cell.Context context, NodeRegistrationInfo value) {
				// Example: a row with no node name and the VM name "vm01" shows the unknown_vm
				// message for "vm01". A row with neither name shows a blank cell. The VM branch
				// expects the VM registration and VM info to be present.
				String name = value.getNodeName();
				if(name != null && !name.isEmpty()){
					return name;
				}else{
					String vmName = value.getVmRegistrationInfo().getVmInfo().getVmName();
					if(vmName != null && !vmName.isEmpty()){
						return ComponentNode.getUimessages().unknown_vm(vmName);
					}else{
						return "";
					}
				}
			}
		};
    	
    	nameConfig = Gxt3Factory.createColumnConfig("name", ConfigWizardManagement.UISTRINGS.planAddNodesByHostNodeName(), 252, nameCell, false);
		nameConfig.setHideable(false);
		configs.add(nameConfig);

        store = new ListStore<NodeRegistrationInfo>(new ModelKeyProvider<NodeRegistrationInfo>() {
			@Override
			public String getKey(NodeRegistrationInfo item) {
				// The key joins node name, VM name and VM UUID. A node with no VM info keys as its
				// name alone, for example "host1", and two VMs with the same name stay apart by
				// UUID. Only a null node name is replaced by an empty string; a null VM name or
				// UUID is appended as the text "null".
				String nodeName = item.getNodeName() != null ? item.getNodeName() : "";
				String vmName = "";
				String vmUUID = "";
				if (item.getVmRegistrationInfo() != null && item.getVmRegistrationInfo().getVmInfo() != null) {
					vmName = item.getVmRegistrationInfo().getVmInfo().getVmName();
					vmUUID = item.getVmRegistrationInfo().getVmInfo().getVmInstanceUuid();
				}
				return nodeName + vmName + vmUUID;
			}
        });

        grid = Gxt3Factory.createMultiSelectGrid(store, configs);
        refreshEmptyText();
        
        grid.ensureDebugId("a65b9c16-0fab-4950-8fff-bf1a1ba4e34c");
        grid.setLoadMask(true);
        
        grid.setBorders(true);
        grid.setHeight(PanelHeight - 60);

        grid.getView().setAutoExpandColumn(nameConfig);
        grid.getView().setEmptyText(ConfigWizardManagement.UISTRINGS.planAddNodesByHostEmptyText());
        grid.getSelectionModel().addSelectionChangedHandler(new SelectionChangedEvent.SelectionChangedHandler<NodeRegistrationInfo>(){

            @Override
            public void onSelectionChanged(SelectionChangedEvent<NodeRegistrationInfo> event) {
                
                List<NodeRegistrationInfo> selected = grid.getSelectionModel().getSelectedItems();
                if(selected == null || selected.size() == 0){
                    btnRemove.setEnabled(false);
                    return;
                }
                
                btnRemove.setEnabled(true);
                
            }
            
        });
        
        add(grid, new VerticalLayoutData(1.0, -1, new Margins(10, 20, 0, 20)));
    }
    
    private void refreshEmptyText() {
        
        // The empty-grid message depends on how nodes are added to the current plan, so applyValue
        // refreshes it each time.
        if (wizardFrame.getWizardModel().getCurPlanModel().getAddNodesType() == ExpConfigModelConvertUtilities.AddNodesType.ActiveDirectory) {
            grid.getView().setEmptyText(ConfigWizardManagement.UISTRINGS.noNodeProtectedbyAD());
        } else {
            grid.getView().setEmptyText(ConfigWizardManagement.UISTRINGS.noNodeProtected());
        }
        
    }
    
    public void removeItems() {
        // Deleting from the store also removes the rows from the grid, so later getProtectedNodes
        // and buildValue calls leave them out.
        List<NodeRegistrationInfo> itemList = grid.getSelectionModel().getSelectedItems();

        for (NodeRegistrationInfo itemModel : itemList) {
            store.remove(itemModel);
        }
    }

    public List<NodeRegistrationInfo> getProtectedNodes(){
        
        // The nodes are copied into a new list, so callers can change the result without adding or
        // removing store rows.
        List<NodeRegistrationInfo> nodeList = new ArrayList<NodeRegistrationInfo>();
        nodeList.addAll(store.getAll());

        return nodeList;
    }
    
    /**
     * Replaces any node whose name matches ignoring case, so adding "HOST1" after "host1" keeps
     * one row. Only the first match is removed, and existing rows with no name are skipped.
     */
    public void addNode(NodeRegistrationInfo nodeInfo) {
        
        for(NodeRegistrationInfo node : store.getAll()) {
            if(node.getNodeName() != null && node.getNodeName().equalsIgnoreCase(nodeInfo.getNodeName())) {
                store.remove(node) ;
                break;
            }
        }

        // The new node is appended at the end, so a replaced node moves to the bottom of the grid.
        store.add(nodeInfo);
    }

    public void addVMNode(NodeRegistrationInfo nodeInfo) {
        
        for(NodeRegistrationInfo node : store.getAll()) {
        	// Matching here uses the exact, case-sensitive VM instance UUID rather than the name,
        	// and only the first match is replaced. The incoming node and every stored node it is
        	// compared with are expected to carry VM info with a UUID.
        	if (nodeInfo.getVmRegistrationInfo().getVmInfo().getVmInstanceUuid().equals(node.getVmRegistrationInfo().getVmInfo().getVmInstanceUuid())) {
                store.remove(node) ;
                break;
            }
        }

        store.add(nodeInfo);
    }
    
    
    @Override
    public void buildValue(ExpConfigWizardModel value) {
        List<NodeRegistrationInfo> protectedNodes = new ArrayList<NodeRegistrationInfo>();
        // A fresh list is stored in the plan, so later edits to the grid leave the plan's list
        // unchanged until buildValue runs again.
        protectedNodes.addAll(store.getAll());

        value.getCurPlanModel().setNodeList(protectedNodes);
    }

    @Override
    public void applyValue(ExpConfigWizardModel value) {
        // The empty text is refreshed because the add-nodes type may differ from when the panel
        // was built.
        refreshEmptyText();
        
        if(store.getAll().size() > 0){
            // Earlier rows are dropped so a plan applied again does not inherit nodes from a
            // previous one. The grid starts empty while a lookup is pending.
            store.clear();
        }
        
        ExpConfigPlanModel currentPlanModel = value.getCurPlanModel();
        
        List<Integer> nodeIds = currentPlanModel.getNodeIDs();
        // Without node IDs, the plan's node list is shown as it is and no server call is made.
        // With IDs, that list is ignored and rows come only from the lookup.
        if(nodeIds.isEmpty()){
            store.addAll(currentPlanModel.getNodeList());
            return;
        }
        
        grid.mask();
        
        nodeService.getNodeListByIDs(nodeIds, new BaseAsyncCallback<ListLoadResult<Node>>(){
            @Override
            public void onFailure(Throwable caught) {
                // The grid is unmasked before BaseAsyncCallback's default failure handling, so it
                // is usable again.
                grid.unmask();
                super.onFailure(caught);
            }

            @Override
            public void onSuccess(ListLoadResult<Node> result) {
                // The finally block unmasks the grid even if the conversion throws, for example
                // when Integer.parseInt meets a port that is not a number.
                try {
                if(result != null && result.getData() != null){
                    for (Node node : result.getData()) {
                            // Each Node becomes a NodeRegistrationInfo with credentials, port,
                            // protocol, machine type, gateway, and VM info holding the VM name and
                            // instance UUID. This lets the rows render and key the same way as
                            // nodes added locally.
                            NodeRegistrationInfo nodeReg = new NodeRegistrationInfo();
                            nodeReg.setId(node.getId());
                            nodeReg.setNodeName(node.getHostname());
                            nodeReg.setUsername(node.getUsername());
                            nodeReg.setPassword(node.getPassword());
                            nodeReg.setNodeDescription(node.getNodeDescription());
                            nodeReg.setD2dPort(Integer.parseInt(node.getD2dPort()));
                            nodeReg.setD2dProtocol(Protocol.parse(node.getD2dProtocol()));
                            nodeReg.setPhysicsMachine(node.isPhysicalMachine());
                            nodeReg.setGatewayId(node.getGatewayId());
                            nodeReg.setVMWareVM(node.isVMwareMachine());
                            VMRegistrationInfo vmRegistrationInfo = new VMRegistrationInfo();
                            DiscoveryVirtualMachineInfo vmInfo = new DiscoveryVirtualMachineInfo();
                            vmInfo.setVmName(node.getVmName());
                            vmInfo.setVmInstanceUuid(node.getVmInstanceUUID());
                            vmRegistrationInfo.setVmInfo(vmInfo);
                            nodeReg.setVmRegistrationInfo(vmRegistrationInfo);

                            store.add(nodeReg);
                    }    
                }
                } finally {
                    grid.unmask();
                }
            }
        });
    }

    @Override
    public void validate(AsyncCallback<Void> callback) {
        // This page always passes validation, even when the list has no nodes.
        callback.onSuccess(null);
    }

}
