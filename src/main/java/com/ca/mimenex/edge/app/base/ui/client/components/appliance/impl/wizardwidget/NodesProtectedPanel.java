/*
 * Fixed-size panel that lists the nodes protected by the current plan in a multi-select grid, with
 * a Remove button that is enabled only while rows are selected. The refresh method rebuilds the
 * grid by loading the current plan model's node ids from the wizard service and turning each Node
 * into a NodeRegistrationInfo. addNode and addVMNode skip duplicates, by host name or VM instance
 * UUID. getProtectedNodes returns a copy of the grid's rows. Removing rows changes only the grid
 * store, not the plan model.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.wizardwidget;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.cell.WidgetCell;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.WizardService;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.WizardServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.wizardframework.IWizardFrame;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.model.AppliancePlanModel;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.model.AppliancePlanModel.AddNodesType;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.model.ApplianceWizardModel;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.Protocol;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryVirtualMachineInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.VMRegistrationInfo;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.core.client.util.Padding;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer.BoxLayoutData;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.Grid;
import com.sencha.gxt.widget.core.client.selection.SelectionChangedEvent;

import java.util.ArrayList;
import java.util.List;

public class NodesProtectedPanel extends VBoxLayoutContainer {
	private static UIConstants constants = GWT.create(UIConstants.class);
	private ColumnConfig<NodeRegistrationInfo, NodeRegistrationInfo> nameConfig;
	public Grid<NodeRegistrationInfo> grid;
	private ListStore<NodeRegistrationInfo> store;
	private TextButton btnRemove;
	/**
	 * The sizes set the layout: the button row is 300 - 25 = 275 wide and the grid is 315 - 80 =
	 * 235 high.
	 */
	private static int PanelWidth = 300;
	public static int PanelHeight = 315;
    private IWizardFrame<ApplianceWizardModel> wizardFrame;
    private WizardServiceAsync wizardService = GWT.create(WizardService.class);
    
	/**
	 * Children are added in display order: title, then grid, then button row, so initializeGrid
	 * must run before initializeButton.
	 */
	public NodesProtectedPanel(IWizardFrame<ApplianceWizardModel> wizardFrame) {
		this.wizardFrame = wizardFrame;
		this.setPixelSize(PanelWidth, PanelHeight);
		this.setPadding(new Padding(10));
		this.setStyleName("nodeProtectedPanelStyle");

		Label title = new Label(constants.planAddNodesByHostProtectedNodes());
		title.getElement().getStyle().setFontWeight(Style.FontWeight.BOLD);
		this.add(title);

		initializeGrid();
		initializeButton();
	}

	private void initializeButton() {
		btnRemove = new TextButton();
		btnRemove.setText(constants.planAddNodesByHostRemove());
		btnRemove.addStyleName("wizard-blue");
		// Starts disabled because nothing is selected yet; the grid's selection handler turns it
		// on and off later.
		btnRemove.setEnabled(false);
		btnRemove.setMinWidth(120);

		btnRemove.addSelectHandler(new SelectEvent.SelectHandler() {
			public void onSelect(SelectEvent event) {
				removeItems();
			}
		});

		HBoxLayoutContainer hContainer = new HBoxLayoutContainer();
		BoxLayoutData flex = new BoxLayoutData();
		flex.setFlex(1);
		hContainer.setWidth(PanelWidth - 25);
		// The empty label with flex 1 takes up the free width and pushes the Remove button to the
		// right edge.
		hContainer.add(new Label(), flex);
		hContainer.add(btnRemove);
		add(hContainer, new BoxLayoutData(new Margins(0, 0, 10, 0)));
	}

	private void initializeGrid() {
		List<ColumnConfig<NodeRegistrationInfo, ?>> configs = new ArrayList<ColumnConfig<NodeRegistrationInfo, ?>>();

		WidgetCell<NodeRegistrationInfo> nameCell = new WidgetCell<NodeRegistrationInfo>() {

			@Override
			protected Object render(Cell.Context context, NodeRegistrationInfo value) {
				String name = value.getNodeName();
				if (name != null && !name.isEmpty()) {
					return name;
				}

				String vmName = value.getVmRegistrationInfo().getVmInfo().getVmName();
				if( vmName != null && !vmName.isEmpty()) {
					return ComponentNode.getUimessages().unknown_vm(vmName);
				}

				return "";
			}
		};

		nameConfig = Gxt3Factory.createColumnConfig("name", constants.planAddNodesByHostNodeName(), 252, nameCell, false);
		nameConfig.setHideable(false);
		configs.add(nameConfig);
		// Rows are keyed by toString, so the store needs each item's toString to be distinct.
		store = new ListStore<NodeRegistrationInfo>(new ModelKeyProvider<NodeRegistrationInfo>() {
			@Override
			public String getKey(NodeRegistrationInfo item) {
				return item.toString();
			}
		});
		grid = Gxt3Factory.createMultiSelectGrid(store, configs);
		refreshEmptyText();
		grid.ensureDebugId("a65b9c16-0fab-4950-8fff-bf1a1ba4e34c");
		grid.setLoadMask(true);
		grid.setBorders(true);
		grid.setHeight(PanelHeight - 80);
		grid.getView().setAutoExpandColumn(nameConfig);
		// This replaces the text set by refreshEmptyText above; the next refresh sets it again
		// from the add-nodes type.
		grid.getView().setEmptyText(constants.planAddNodesByHostEmptyText());
		grid.getSelectionModel().addSelectionChangedHandler(new SelectionChangedEvent.SelectionChangedHandler<NodeRegistrationInfo>() {

			// Enables Remove for one or more selected rows and disables it when the selection is
			// empty or null.
			public void onSelectionChanged(SelectionChangedEvent<NodeRegistrationInfo> event) {
				List<NodeRegistrationInfo> selected = grid.getSelectionModel().getSelectedItems();
				if (selected != null && selected.size() != 0) {
					btnRemove.setEnabled(true);
				} else {
					btnRemove.setEnabled(false);
				}
			}

		});

		add(grid, new BoxLayoutData(new Margins(10, 0, 10, 0)));
	}
	
	/**
	 * Nodes added through Active Directory get their own empty-grid message; every other add-nodes
	 * type shares the default one.
	 */
	private void refreshEmptyText() {
		if (this.wizardFrame.getWizardModel().getCurPlanModel().getAddNodesType() == AddNodesType.ActiveDirectory) {
			grid.getView().setEmptyText(constants.noNodeProtectedbyAD());
		} else {
			grid.getView().setEmptyText(constants.noNodeProtected());
		}
	}

	/**
	 * Ignores a node whose name matches a listed name regardless of case. Listed rows with a null
	 * name never match, and a new node with a null name is always added.
	 */
	public void addNode(NodeRegistrationInfo nodeInfo){
		for(NodeRegistrationInfo node :store.getAll()){
			if(node.getNodeName() != null && node.getNodeName().equalsIgnoreCase(nodeInfo.getNodeName())){
				return;
			}
		}
		store.add(nodeInfo);
	}
	
	/**
	 * Duplicates are matched by VM instance UUID, so both the new row and every listed row must
	 * carry VM info, and the new row's UUID must not be null.
	 */
	public void addVMNode(NodeRegistrationInfo nodeInfo){
		for(NodeRegistrationInfo node :store.getAll()){
			if(nodeInfo.getVmRegistrationInfo().getVmInfo().getVmInstanceUuid().equals(node.getVmRegistrationInfo().getVmInfo().getVmInstanceUuid())){
				return;
			}
		}
		store.add(nodeInfo);
	}
	
	/**
	 * Clears the grid first so rows from an earlier plan are dropped. With no node ids it returns
	 * with an empty grid and makes no server call.
	 */
	public void refresh(){
		refreshEmptyText();
		if (store.getAll().size() > 0) {
			store.clear();
		}
		
		ApplianceWizardModel wizardModel = this.wizardFrame.getWizardModel();
        AppliancePlanModel currentPlanModel = wizardModel.getCurPlanModel();
        List<Integer> nodeIds = currentPlanModel.getNodeList();
        
        if (nodeIds.isEmpty()){
            return;
        }
        
        grid.mask();
        
        wizardService.getNodeListByIds(nodeIds, new BaseAsyncCallback<List<Node>>() {
            
            @Override
            public void onFailure(Throwable caught) {
                // Unmasks before the base handler runs, so the grid is usable again whatever that
                // handler does.
                grid.unmask();
                super.onFailure(caught);
            }
            
            @Override
            public void onSuccess(List<Node> result) {
                if (result != null && !result.isEmpty()) {
                    for (Node node : result) {
                        NodeRegistrationInfo nodeReg = new NodeRegistrationInfo();
                        nodeReg.setId(node.getId());
                        nodeReg.setNodeName(node.getHostname());
                        nodeReg.setUsername(node.getUsername());
                        nodeReg.setPassword(node.getPassword());
                        nodeReg.setNodeDescription(node.getNodeDescription());
                        // The port comes back as a string and is parsed to an int here.
                        nodeReg.setD2dPort(Integer.parseInt(node.getD2dPort()));
                        nodeReg.setD2dProtocol(Protocol.parse(node.getD2dProtocol()));
                        nodeReg.setPhysicsMachine(node.isPhysicalMachine());
                        nodeReg.setVMWareVM(node.isVMwareMachine());
                        
                        // VM info is built for every node, physical or virtual, so the name
                        // renderer and addVMNode can read it without null checks.
                        VMRegistrationInfo vmRegistrationInfo = new VMRegistrationInfo();
                        
                        DiscoveryVirtualMachineInfo vmInfo = new DiscoveryVirtualMachineInfo();
                        
                        vmInfo.setVmName(node.getVmName());
                        
                        vmInfo.setVmInstanceUuid(node.getVmInstanceUUID());
                        
                        vmRegistrationInfo.setVmInfo(vmInfo);
                        
                        nodeReg.setVmRegistrationInfo(vmRegistrationInfo);
                        
                        store.add(nodeReg);
                    }
                }
                // Unmasking after the loop covers a null or empty result too.
                grid.unmask();
            }
        });
    }

	/**
	 * Removes every selected row from the store; the plan model's node id list is not changed
	 * here.
	 */
	public void removeItems() {
		List<NodeRegistrationInfo> itemList = grid.getSelectionModel().getSelectedItems();
		for (NodeRegistrationInfo itemModel : itemList) {
			store.remove(itemModel);
		}

	}

	public List<NodeRegistrationInfo> getProtectedNodes() {
		// A new list is returned so callers can change it without changing the grid's store.
		List<NodeRegistrationInfo> nodeList = new ArrayList<NodeRegistrationInfo>();
		nodeList.addAll(this.store.getAll());
		return nodeList;
	}
}
