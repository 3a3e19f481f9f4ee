/*
 * Shows the results of a Hyper-V discovery as a checkbox tree and turns the checked entries into
 * node registrations. initHyperVEntityGrid fills the tree store with a single root row and the
 * discovered entries as its children. The store is sorted by name and filtered through the search
 * field. Each check change runs refreshBtnStatus, which enables the add button only while at least
 * one row is checked. Clicking add builds a NodeRegistrationInfo for each checked entry that has
 * an instance UUID and passes it to parentPage.nodesProtectedPanel. The server name and
 * credentials are read from parentPage.inputPanel at click time.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.wizardwidget;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.Utils;
import com.ca.mimenex.edge.app.base.ui.client.common.checkboxtreegrid.CheckboxTreeGrid;
import com.ca.mimenex.edge.app.base.ui.client.common.checkboxtreegrid.CheckboxTreeGridView;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryESXOption;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryVirtualMachineInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.VMRegistrationInfo;
import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.data.shared.IconProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.SortDir;
import com.sencha.gxt.data.shared.Store;
import com.sencha.gxt.data.shared.TreeStore;
import com.sencha.gxt.widget.core.client.button.ButtonBar;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.SimpleContainer;
import com.sencha.gxt.widget.core.client.container.VBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.event.CheckChangedEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.StoreFilterField;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.ColumnModel;
import com.sencha.gxt.widget.core.client.toolbar.FillToolItem;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class AddNodesByHyperVResultPanel extends VBoxLayoutContainer {


	private StoreFilterField<DiscoveryVirtualMachineInfo> txtSearch;

	private TextButton btnReturn;
	private TextButton btnAddtoList;

	private ButtonBar buttonContainer;
	
	private CheckboxTreeGrid<DiscoveryVirtualMachineInfo> hyperVEntityTreeGrid;
	private CheckboxTreeGridView<DiscoveryVirtualMachineInfo> hyperVEntityTreeGridView;
	private TreeStore<DiscoveryVirtualMachineInfo> hyperVEntityTreeStore;
	private static int GridHeight = 215;
	private static UIConstants constants = (UIConstants) GWT.create(UIConstants.class);
	private AppliancePlanAddNodesByHyperVPage parentPage;
	
	public AddNodesByHyperVResultPanel(AppliancePlanAddNodesByHyperVPage parentPage) {
		this.parentPage = parentPage;
		setStyleName("nodeProtectedPanelStyle");
		setPixelSize(480, NodesProtectedPanel.PanelHeight);
		// The filter field must exist before createNodeGrid runs, because that method binds it to
		// the tree store.
		txtSearch = new StoreFilterField<DiscoveryVirtualMachineInfo>() {

			@Override
			protected boolean doSelect(Store<DiscoveryVirtualMachineInfo> store, DiscoveryVirtualMachineInfo parent,
					DiscoveryVirtualMachineInfo item, String filter) {
				// Hyper-V host rows always pass the filter
				if (item.getVmType() == -1){
					return true;
				}else{
					// Other rows are kept or hidden by applying Utils.doRegexSelect to the VM name
					// and the typed filter text.
					return Utils.doRegexSelect(item.getVmName(), filter);
				}
			}
		};
		txtSearch.setEmptyText(ComponentNode.getUIConsts().searchNode());
		txtSearch.setToolTip(constants.filterTooltip());
		txtSearch.setWidth(AppliancePlanAddNodesByVCenterPage.AddNodeVcenterFieldWidth);
		add(Gxt3Factory.createFormLayout(constants.planAddNodesByHypervResult(), txtSearch, "220px"), new BoxLayoutData(
				new Margins(10)));
		// The grid goes between the search form and the button bar, with no top margin so it sits
		// directly under the form.
		add(createNodeGrid(), new BoxLayoutData(new Margins(0, 10, 10, 10)));
		add(initButtonPanel(), new BoxLayoutData(new Margins(0, 10, 10, 10)));
	}

	private SimpleContainer createNodeGrid() {

		SimpleContainer gridContainer = new SimpleContainer();
		gridContainer.setHeight(GridHeight);
		class KeyProvider implements ModelKeyProvider<DiscoveryVirtualMachineInfo> {
			@Override
			public String getKey(DiscoveryVirtualMachineInfo item) {
				// The store identifies rows by this key, so each item added must produce a
				// distinct toString value.
				return item.toString();
			}
		}
		hyperVEntityTreeStore = new TreeStore<DiscoveryVirtualMachineInfo>(new KeyProvider());
		List<ColumnConfig<DiscoveryVirtualMachineInfo, ?>> columns = createColumns();
		ColumnModel<DiscoveryVirtualMachineInfo> cm = new ColumnModel<DiscoveryVirtualMachineInfo>(columns);
		// The first column, the name column, is the tree column that carries the expand toggles
		// and checkboxes.
		hyperVEntityTreeGrid = new CheckboxTreeGrid<DiscoveryVirtualMachineInfo>(hyperVEntityTreeStore, cm, columns.get(0));
		hyperVEntityTreeGrid.setAutoLoad(true);
		hyperVEntityTreeGrid.setBorders(true);
		hyperVEntityTreeGrid.setCaching(true);
		hyperVEntityTreeGrid.setAutoExpand(true);
		hyperVEntityTreeGrid.setIconProvider(new IconProvider<DiscoveryVirtualMachineInfo>() {
			public ImageResource getIcon(DiscoveryVirtualMachineInfo model) {
				if (model.getVmType() == -1){
					return ComponentNode.getImagebundles().HypervHost();
				}else{
					return ComponentNode.getImagebundles().HypervVM();
				}
			}
		});
		hyperVEntityTreeGrid.addCheckChangedHandler(new CheckChangedEvent.CheckChangedHandler<DiscoveryVirtualMachineInfo>(){

			@Override
			public void onCheckChanged(CheckChangedEvent<DiscoveryVirtualMachineInfo> event) {
				refreshBtnStatus();
				
			}
			
		});
		hyperVEntityTreeGridView = hyperVEntityTreeGrid.getTreeView();
		// The last column, the type column, absorbs any width left over after the fixed column
		// widths.
		hyperVEntityTreeGridView.setAutoExpandColumn(columns.get(columns.size() - 1));
		// Binding makes text typed in the search field apply doSelect to every row of this store.
		txtSearch.bind(hyperVEntityTreeStore);
		
		Comparator<DiscoveryVirtualMachineInfo> comparator = new Comparator<DiscoveryVirtualMachineInfo>() {
			@Override
			public int compare(DiscoveryVirtualMachineInfo o1, DiscoveryVirtualMachineInfo o2) {
				// Names are compared with String.compareTo, so the order is case-sensitive, with
				// uppercase letters before lowercase; children are sorted within their parent.
				return o1.getVmName().compareTo(o2.getVmName());
			}
		};
		hyperVEntityTreeStore.addSortInfo(new Store.StoreSortInfo<DiscoveryVirtualMachineInfo>(comparator, SortDir.ASC));
		gridContainer.add(hyperVEntityTreeGrid);
		return gridContainer;
	}

	private Widget initButtonPanel() {
		buttonContainer = new ButtonBar();
		buttonContainer.setMinButtonWidth(AppliancePlanAddNodesByVCenterPage.ButtonWidth);
		buttonContainer.setWidth(AppliancePlanAddNodesByVCenterPage.ButtonContainerWidth);
		buttonContainer.setPack(BoxLayoutPack.START);

		btnReturn = new TextButton(constants.planAddNodesByADReturn());
		btnReturn.addStyleName("wizard-white");
		buttonContainer.add(btnReturn, new BoxLayoutData(new Margins(0, 5, 0, 0)));

		buttonContainer.add(new FillToolItem());

		btnAddtoList = new TextButton(constants.planAddNodesByHostAddtoList());
		btnAddtoList.addStyleName("wizard-blue");
		btnAddtoList.addSelectHandler(new SelectEvent.SelectHandler() {
			
			@Override
			public void onSelect(SelectEvent event) {
				// The checked selection can include the root row as well as the entries under it.
				List<DiscoveryVirtualMachineInfo> list = hyperVEntityTreeGrid.getCheckedSelection();
				DiscoveryVirtualMachineInfo vm = null;
				for (Iterator<DiscoveryVirtualMachineInfo> it = list.iterator(); it.hasNext(); ){
					vm = it.next();
					// Only checked entries with a non-null, non-empty instance UUID are
					// registered; the rest are skipped without notice.
					if (vm.getVmInstanceUuid() != null && !vm.getVmInstanceUuid().isEmpty()){
						parentPage.nodesProtectedPanel.addVMNode(createRegistrationNode(vm));
					}
				}
				
				
			}
		});
		buttonContainer.add(btnAddtoList, new BoxLayoutData(new Margins(0, 5, 0, 0)));
		// The button starts disabled until a check change calls refreshBtnStatus.
		btnAddtoList.setEnabled(false);
		return buttonContainer;
	}
	
	/**
	 * Create a registration node from the vm info data 
	 */
	private NodeRegistrationInfo createRegistrationNode(DiscoveryVirtualMachineInfo data){
		// The outer record is named after the VM host name and flagged as a Hyper-V VM rather than
		// a VMware VM or a physical machine.
		NodeRegistrationInfo nodeInfo = new NodeRegistrationInfo();
		nodeInfo.setNodeName(data.getVmHostName());
		nodeInfo.setVMWareVM(false);
		nodeInfo.setHyperVVM(true);
		nodeInfo.setPhysicsMachine(false);
		
		VMRegistrationInfo vm = new VMRegistrationInfo();
		// The nested record comes from createNodeInfoFromModel, and the discovery object itself
		// becomes the VM info.
		vm.setNodeInfo(createNodeInfoFromModel(data));
		vm.setVmInfo(data);
		// Stores the Hyper-V server name typed in the input panel as the VM's host, read at the
		// moment of the click.
		vm.getVmInfo().setVmEsxHost(parentPage.inputPanel.getHyperVServerName());
		
		// A DiscoveryESXOption carries the Hyper-V server name, user name and password with the
		// registration.
		DiscoveryESXOption option = new DiscoveryESXOption();
		option.setEsxServerName(parentPage.inputPanel.getHyperVServerName());
		option.setEsxUserName(parentPage.inputPanel.getUserName());
		option.setEsxPassword(parentPage.inputPanel.getPassword());
		
		nodeInfo.setVmRegistrationInfo(vm);
		nodeInfo.setDiscoveryESXOption(option);
		
		return nodeInfo;
		
	}
	
	/**
	 * Builds the nested node record with only the host name and the VMware flag set. It is
	 * protected so that subclasses can supply a different record.
	 */
	protected NodeRegistrationInfo createNodeInfoFromModel(DiscoveryVirtualMachineInfo model) {
		NodeRegistrationInfo node = new NodeRegistrationInfo();
		node.setNodeName(model.getVmHostName());
		node.setVMWareVM(true);

		return node;
	}

	private List<ColumnConfig<DiscoveryVirtualMachineInfo, ?>> createColumns() {
		List<ColumnConfig<DiscoveryVirtualMachineInfo, ?>> configs = new ArrayList<ColumnConfig<DiscoveryVirtualMachineInfo, ?>>();
		// The name column reads and writes the VM name under the path "name".
		ColumnConfig<DiscoveryVirtualMachineInfo, String> cc1 = new ColumnConfig<DiscoveryVirtualMachineInfo, String>(
				new ValueProvider<DiscoveryVirtualMachineInfo, String>() {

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
						return "name";
					}
				});
		
		cc1.setHeader(constants.planAddNodesByADName());
		// The fixed widths of 250 and 170 add up to 420.
		cc1.setWidth(250);
		
		ColumnConfig<DiscoveryVirtualMachineInfo, String> cc2 = new ColumnConfig<DiscoveryVirtualMachineInfo, String>(
				new ValueProvider<DiscoveryVirtualMachineInfo, String>() {

					@Override
					public String getValue(DiscoveryVirtualMachineInfo object) {
						// A type of -1 shows the host label; every other value shows the VM label.
						return object.getVmType() == -1 ? constants.hyperVHost():
							constants.hyperVVM();
					}

					@Override
					public void setValue(DiscoveryVirtualMachineInfo object, String value) {
						
						// Writing the value back maps the host label to -1 and any other text to
						// 1. For example, a row of type 3 shows the VM label, and writing that
						// label back stores 1.
						if (constants.hyperVHost().equals(value)){
							object.setVmType(-1);
						}else{
							object.setVmType(1);
						}
					}

					@Override
					public String getPath() {
						return "type";
					}
				});

		cc2.setHeader(constants.planAddNodesByADObjectType());
		cc2.setWidth(170);

		
		configs.add(cc1);
		configs.add(cc2);
		return configs;
	}
	
	/**
	 * A null or empty checked selection disables the add button; one or more checked rows enable
	 * it.
	 */
	public void refreshBtnStatus(){
		List<DiscoveryVirtualMachineInfo> selectedItems = hyperVEntityTreeGrid.getCheckedSelection();
		if (selectedItems != null && !selectedItems.isEmpty()){
			btnAddtoList.setEnabled(true);
		}else{
			btnAddtoList.setEnabled(false);
		}
	}
	
	/**
	 * This adds a handler instead of replacing one, so calling it twice registers both handlers.
	 */
	public void setReturnSelectHandler(SelectEvent.SelectHandler returnSelectHandler){
		btnReturn.addSelectHandler(returnSelectHandler);
	}
	
	public void initHyperVEntityGrid(DiscoveryVirtualMachineInfo root, List<DiscoveryVirtualMachineInfo> hyperVEntity){
		// Clearing first means each call replaces the previous results, leaving the root as the
		// only top-level row. An empty list leaves only the root.
		hyperVEntityTreeStore.clear();
		hyperVEntityTreeStore.add(root);
		for (DiscoveryVirtualMachineInfo item : hyperVEntity){
			hyperVEntityTreeStore.add(root, item);
		}
		
	}


}
