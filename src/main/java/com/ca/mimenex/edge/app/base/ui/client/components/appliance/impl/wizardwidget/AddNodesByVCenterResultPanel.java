/*
 * Shows a vCenter discovery result as a checkable tree and turns the checked virtual machines into
 * registration entries for the parent wizard page. The constructor builds the filter field, then
 * the tree grid, then the button bar. The filter field has to exist before createNodeGrid runs,
 * because that method binds it to the tree store. initVmwareEntityGrid fills the store from one
 * root entity by walking its children depth first, and the store keeps entries sorted by entity
 * type rank and then by name. Every check change re-evaluates whether btnAddtoList is enabled, and
 * pressing it converts each checked virtual machine with createRegistrationNode, using the
 * connection settings held in parentPage.inputPanel.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.wizardwidget;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.Utils;
import com.ca.mimenex.edge.app.base.ui.client.common.checkboxtreegrid.CheckboxTreeGrid;
import com.ca.mimenex.edge.app.base.ui.client.common.checkboxtreegrid.CheckboxTreeGridView;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.Protocol;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryESXOption;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryVirtualMachineInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryVmwareEntityInfo;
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
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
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
import java.util.List;

/**
 * Represent the VCenter result panel
 *
 */
public class AddNodesByVCenterResultPanel extends VBoxLayoutContainer
{

	/**
	 * Filter box bound to vmwareEntityTreeStore inside createNodeGrid, so it is only usable after
	 * the constructor has called createNodeGrid.
	 */
	private StoreFilterField<DiscoveryVmwareEntityInfo> txtSearch;

	private TextButton btnReturn;

	private TextButton btnAddtoList;

	private ButtonBar buttonContainer; 	

	private CheckboxTreeGrid<DiscoveryVmwareEntityInfo> vmwareEntityTreeGrid;

	private CheckboxTreeGridView<DiscoveryVmwareEntityInfo> vmwareEntityTreeGridView;

	private TreeStore<DiscoveryVmwareEntityInfo> vmwareEntityTreeStore;

	private static int GridHeight = 215;
	
	private static UIConstants constants = GWT.create(UIConstants.class);

	private AppliancePlanAddNodesByVCenterPage parentPage;

	/**
	 * Constructor.
	 */
	public AddNodesByVCenterResultPanel(final AppliancePlanAddNodesByVCenterPage parentPage)
	{
		super();
		this.parentPage = parentPage;		
		setStyleName("nodeProtectedPanelStyle");	
		setPixelSize(480, NodesProtectedPanel.PanelHeight);
		txtSearch = new StoreFilterField<DiscoveryVmwareEntityInfo>()
		{
			@Override
			protected boolean doSelect(Store<DiscoveryVmwareEntityInfo> store, DiscoveryVmwareEntityInfo parent,
					DiscoveryVmwareEntityInfo item, String filter)
			{				
				// Entities typed exactly "hostsystem" are kept whatever the filter text is, and
				// this check is case-sensitive; datacenters, folders, clusters and other container
				// types fall through to the final false.
				if("hostsystem".equals(item.getType()))
				{
					return true;
				}

				if (item.getType() != null && item.getType().equalsIgnoreCase("virtualmachine"))
				{
					// A virtual machine (type matched ignoring case) is kept when
					// Utils.doRegexSelect accepts its name against the filter text.
					if(Utils.doRegexSelect(item.getName(), filter))
					{
						return true;
					}
				}

				return false;
			}
		};
		
		
		txtSearch.setEmptyText(ComponentNode.getUIConsts().searchNode());
		txtSearch.setToolTip(constants.filterTooltip());
		txtSearch.setWidth(AppliancePlanAddNodesByVCenterPage.AddNodeVcenterFieldWidth);
		add(Gxt3Factory.createFormLayout(constants.planAddNodesByVCenterResult(), txtSearch, "220px"),
				new BoxLayoutData(new Margins(10)));
				
		add(createNodeGrid(), new BoxLayoutData(new Margins(0,10,10,10)));
		 		
		add(initButtonPanel(), new BoxLayoutData(new Margins(0,10,10,10)));		
		
	}
	
	private SimpleContainer createNodeGrid()
	{
		SimpleContainer gridContainer =  new SimpleContainer();
		gridContainer.setHeight(GridHeight);
		
		// The tree store keys each entity by its toString result, so two distinct entities need
		// distinct toString values to coexist in the store.
		class KeyProvider implements ModelKeyProvider<DiscoveryVmwareEntityInfo>
		{
			public String getKey(DiscoveryVmwareEntityInfo item)
			{
				return item.toString();
			}
		}

		vmwareEntityTreeStore = new TreeStore<DiscoveryVmwareEntityInfo>(new KeyProvider());
		List<ColumnConfig<DiscoveryVmwareEntityInfo, ?>> columns = createColumns();
		ColumnModel<DiscoveryVmwareEntityInfo> cm = new ColumnModel<DiscoveryVmwareEntityInfo>(columns);

		// The first column, the name column, is passed as the tree column.
		vmwareEntityTreeGrid = new CheckboxTreeGrid<DiscoveryVmwareEntityInfo>(vmwareEntityTreeStore, cm, columns.get(0));
		vmwareEntityTreeGrid.setAutoLoad(true);
		vmwareEntityTreeGrid.setBorders(true);
		vmwareEntityTreeGrid.setCaching(true);
		// Maps the entity type, ignoring case, to a vSphere icon, and a null, empty or
		// unrecognised type falls back to the vCenter icon. A virtual machine's icon depends on
		// getVMInfo().isbRunning(), so virtual machine entries need non-null VM info.
		vmwareEntityTreeGrid.setIconProvider(new IconProvider<DiscoveryVmwareEntityInfo>()
		{

			@Override
			public ImageResource getIcon(DiscoveryVmwareEntityInfo model)
			{
				String type = model.getType();
				if (type != null && !type.isEmpty())
				{
					if (type.equalsIgnoreCase("datacenter"))
					{
						return ComponentNode.getImagebundles().vsphere_datacenter();
					}
					else if (type.equalsIgnoreCase("folder"))
					{
						return ComponentNode.getImagebundles().vsphere_folder();
					}					
					else if (type.equalsIgnoreCase("hostsystem"))
					{
						return ComponentNode.getImagebundles().vsphere_esx();
					}
					else if (type.equalsIgnoreCase("resourcePool"))
					{
						return ComponentNode.getImagebundles().vsphere_resourcepool();
					}
					else if (type.equalsIgnoreCase("clustercomputeresource"))
					{
						return ComponentNode.getImagebundles().vsphere_cluster();
					}
					else if (type.equalsIgnoreCase("virtualapp"))
					{
						return ComponentNode.getImagebundles().vsphere_vapp();
					}
					else if (type.equalsIgnoreCase("virtualmachine"))
					{
						if(model.getVMInfo().isbRunning())
						{
							return ComponentNode.getImagebundles().vsphere_virtualmachine_on();
						}
						else
						{
							return ComponentNode.getImagebundles().vsphere_virtualmachine_off();
						}
				}
					else
					{
						return ComponentNode.getImagebundles().vsphere_vcenter();
					}
				}
				else
				{
					return ComponentNode.getImagebundles().vsphere_vcenter();
				}
			}
		});
		
		// Any check or uncheck re-evaluates whether btnAddtoList should be enabled.
		vmwareEntityTreeGrid.addCheckChangedHandler(new CheckChangedEvent.CheckChangedHandler<DiscoveryVmwareEntityInfo>()
		{
			@Override
			public void onCheckChanged(CheckChangedEvent<DiscoveryVmwareEntityInfo> event) {
				refreshBtnStatus();
				
			}
		});
		vmwareEntityTreeGridView = vmwareEntityTreeGrid.getTreeView();
		
		// The last column, the type column, stretches to fill any width the fixed column widths
		// leave over.
		vmwareEntityTreeGridView.setAutoExpandColumn(columns.get(columns.size() - 1));

		txtSearch.bind(vmwareEntityTreeStore);
		// Orders siblings by type rank first and then by name ignoring case. For example, folder
		// "B" sorts before hostsystem "A", and two folders "beta" and "Alpha" sort as Alpha, beta.
		Comparator<DiscoveryVmwareEntityInfo> comparator = new Comparator<DiscoveryVmwareEntityInfo>()
		{
			@Override
			public int compare(DiscoveryVmwareEntityInfo o1, DiscoveryVmwareEntityInfo o2)
			{				
				int ret = compareEntityType(o1, o2);
				
				if(ret == 0)
					return o1.getName().compareToIgnoreCase(o2.getName());
				
				return ret;

			}
		};

		vmwareEntityTreeStore.addSortInfo(new Store.StoreSortInfo<DiscoveryVmwareEntityInfo>(comparator, SortDir.ASC));

		gridContainer.add(vmwareEntityTreeGrid);
		
		return gridContainer;
	}

	/**
	 * Walks the rank list and returns true if type1 is found first, false if type2 is found first,
	 * and true if neither is listed. For example, with type1 "hostsystem" and type2 "folder", the
	 * first pass matches type2 on "folder" and returns false, so the host sorts after the folder.
	 * Matching ignores case, so "virtualApp" also matches "virtualapp". Both arguments must be
	 * non-null.
	 */
	private boolean isLeftEntityType(String type1, String type2)
	{
		String[] array = { "folder", "datacenter",
				"clustercomputeresource", "hostsystem", "resourcepool",
				"virtualApp", "virtualmachine" };
		for (String temp : array)
		{
			if (type1.equalsIgnoreCase(temp))
			{
				return true;
			}
			
			if (type2.equalsIgnoreCase(temp))
			{
				return false;
			}
		}

		return true;
	}
	
	/**
	 * Equal types, ignoring case, return 0 so the comparator falls back to the name. Otherwise
	 * isLeftEntityType decides between -1 and 1, and the result is never 0 for different types.
	 */
	private int compareEntityType(DiscoveryVmwareEntityInfo m1, DiscoveryVmwareEntityInfo m2)
	{
		if (m1.getType().equalsIgnoreCase(m2.getType()))
		{
			return 0;
		}

		if (isLeftEntityType(m1.getType(), m2.getType()))
		{
			return -1;
		}

		return 1;
	}

	/**
	 * Builds the bar with btnReturn on the left and a FillToolItem pushing btnAddtoList to the
	 * right. btnAddtoList starts disabled until refreshBtnStatus sees a checked entry.
	 */
	private Widget initButtonPanel()
	{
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
		btnAddtoList.addSelectHandler(new SelectEvent.SelectHandler() 
		{

			@Override
			public void onSelect(SelectEvent event) 
			{			
				// Only checked entries typed "virtualmachine" (any case) are registered, with one
				// addVMNode call each; checked folders, hosts and other containers are skipped.
				for(DiscoveryVmwareEntityInfo info : vmwareEntityTreeGrid.getCheckedSelection())
				{
					if (info.getType() != null && info.getType().equalsIgnoreCase("virtualmachine"))
					{
						parentPage.nodesProtectedPanel.addVMNode(createRegistrationNode(info));
					}
					
				}
			}
					
		});
		buttonContainer.add(btnAddtoList, new BoxLayoutData(new Margins(0, 5, 0, 0)));		
		btnAddtoList.setEnabled(false);
		return buttonContainer;
	
	}
	
	/**
	 * Builds an outer registration entry named after the VM's host name and flagged as a VMware VM
	 * rather than a physical machine. It nests a VMRegistrationInfo holding a second node info and
	 * the raw VM info. The ESX connection option is read from parentPage.inputPanel at the moment
	 * of the call, so the entry uses whatever credentials the input panel currently shows.
	 */
	private NodeRegistrationInfo createRegistrationNode(DiscoveryVmwareEntityInfo data)
	{
		NodeRegistrationInfo nodeInfo = new NodeRegistrationInfo();
		nodeInfo.setNodeName(data.getVMInfo().getVmHostName());
		nodeInfo.setVMWareVM(true);
		nodeInfo.setPhysicsMachine(false);
		VMRegistrationInfo vm = new VMRegistrationInfo();
		vm.setNodeInfo(createNodeInfoFromModel(data.getVMInfo()));
		vm.setVmInfo(data.getVMInfo());

		DiscoveryESXOption option = new DiscoveryESXOption();
		option.setEsxServerName(parentPage.inputPanel.getEsxServerName());
		option.setEsxUserName(parentPage.inputPanel.getUserName());
		option.setEsxPassword(parentPage.inputPanel.getPassword());	
		option.setPort(parentPage.inputPanel.getPort());
		// Only a protocol string equal to "HTTP", ignoring case, gives Http. "https", an empty
		// string or null all give Https.
		option.setProtocol("HTTP".equalsIgnoreCase(parentPage.inputPanel.getProtocol())? Protocol.Http:Protocol.Https);
				
		nodeInfo.setVmRegistrationInfo(vm);
		nodeInfo.setDiscoveryESXOption(option);
		
		return nodeInfo;
	}
	
	
	/**
	 * Returns a new node info carrying only the VM host name and the VMware flag, which
	 * createRegistrationNode nests inside VMRegistrationInfo.
	 */
	protected NodeRegistrationInfo createNodeInfoFromModel(DiscoveryVirtualMachineInfo model){
		NodeRegistrationInfo node = new NodeRegistrationInfo();
		node.setNodeName(model.getVmHostName());
		node.setVMWareVM(true);
		return node;
	}

	/**
	 * Returns two columns: the entity name at 250 pixels and a localised type label at 170 pixels.
	 * The type column shows an empty string for null, empty or unrecognised types. Callers rely on
	 * this order, because index 0 becomes the tree column and the last index the auto-expand
	 * column.
	 */
	private List<ColumnConfig<DiscoveryVmwareEntityInfo, ?>> createColumns()
	{

		List<ColumnConfig<DiscoveryVmwareEntityInfo, ?>> configs = new ArrayList<ColumnConfig<DiscoveryVmwareEntityInfo, ?>>();
		
		ColumnConfig<DiscoveryVmwareEntityInfo, String> cc1 = new ColumnConfig<DiscoveryVmwareEntityInfo, String>(
				new ValueProvider<DiscoveryVmwareEntityInfo, String>()
				{

					@Override
					public String getValue(DiscoveryVmwareEntityInfo object)
					{
						return object.getName();
					}

					@Override
					public void setValue(DiscoveryVmwareEntityInfo object, String value)
					{
						object.setType(value);

					}

					@Override
					public String getPath()
					{
						return "name";
					}

				});
		cc1.setHeader(constants.planAddNodesByADName());
		cc1.setWidth(250);
		
		
		ColumnConfig<DiscoveryVmwareEntityInfo, String> cc2 = new ColumnConfig<DiscoveryVmwareEntityInfo, String>(
				new ValueProvider<DiscoveryVmwareEntityInfo, String>()
				{

					@Override
					public String getValue(DiscoveryVmwareEntityInfo object)
					{
						String type = object.getType();
						if (type != null && !type.isEmpty())
						{
							if (type.equalsIgnoreCase("datacenter"))
							{
								return constants.dataCenter();
							}
							else if (type.equalsIgnoreCase("folder"))
							{
								return constants.folder();
							}
							else if (type.equalsIgnoreCase("hostsystem"))
							{
								return constants.hostsystem();
							}
							else if (type.equalsIgnoreCase("resourcePool"))
							{
								return constants.resourcePool();
							}
							else if (type.equalsIgnoreCase("clustercomputeresource"))
							{
								return constants.clustercomputeresource();
							}
							else if (type.equalsIgnoreCase("virtualapp"))
							{
								return constants.virtualapp();
							}
							else if (type.equalsIgnoreCase("virtualmachine"))
							{
								return constants.virtualmachine();
							}
							else
							{
								return "";
							}
						}
						else
						{
							return "";
						}
					}

					@Override
					public void setValue(DiscoveryVmwareEntityInfo object, String value)
					{
						object.setType(value);
					}

					@Override
					public String getPath()
					{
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
	 * Enables btnAddtoList exactly when the checked selection is non-null and non-empty; it runs
	 * on every check change.
	 */
	public void refreshBtnStatus() {
        List<DiscoveryVmwareEntityInfo> selectedItems = vmwareEntityTreeGrid.getCheckedSelection();
        if (selectedItems != null && !selectedItems.isEmpty())
        {
           
            btnAddtoList.setEnabled(true);
        }
        else
        {            
            btnAddtoList.setEnabled(false);
        }
        
    }

	
	/**
	 * @param returnSelectHandler
	 *            the returnSelectHandler to add
	 */
	public void setReturnSelectHandler(SelectEvent.SelectHandler returnSelectHandler)
	{
		// Adds to, rather than replaces, btnReturn's select handlers.
		btnReturn.addSelectHandler(returnSelectHandler);
	}

	/**
	 * @param addToListHandler
	 *            the AddToListHandler to add
	 */
	public void setAddToListSelectHandler(SelectEvent.SelectHandler addToListHandler)
	{
		// Adds a handler next to the built-in one from initButtonPanel, so both the caller's
		// handler and the addVMNode loop run on each press.
		btnAddtoList.addSelectHandler(addToListHandler);
	}

	/**
	 * Clearing first makes each call replace the previous result instead of merging with it; the
	 * root is added as the only top-level entry before its descendants.
	 */
	public void initVmwareEntityGrid(DiscoveryVmwareEntityInfo vmwareEntity)
	{
		vmwareEntityTreeStore.clear();
		vmwareEntityTreeStore.add(vmwareEntity);		
		processResult(vmwareEntityTreeStore, vmwareEntity);
	}

	/**
	 * Adds descendants depth first, and each parent is already in the store before its children
	 * are attached. For example, root R with children A (child A1) and B adds A under R, then A1
	 * under A, then B under R. Recursion depth equals the tree depth.
	 */
	private void processResult(TreeStore<DiscoveryVmwareEntityInfo> store, DiscoveryVmwareEntityInfo server)
	{
		for (DiscoveryVmwareEntityInfo child : server.getChildren())
		{
			store.add(server, child);
			// Leaves are not recursed into; getChildren must return a non-null list for every
			// entity reached.
			if (child.getChildren().size() > 0)
			{
				processResult(store, child);
			}
		}
	}
	
}
