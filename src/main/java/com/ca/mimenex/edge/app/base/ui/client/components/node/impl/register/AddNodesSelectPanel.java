/*
 * Keeps the list of nodes picked for registration and shows them in a multi-select grid before
 * they are submitted. addToNodeList checks a NodeRegistrationInfo against the ones already chosen,
 * and if it is new stores it in mapSelectedMap and a matching grid row in lstSelectedNodes, both
 * under the same key. The Clear All button removes the selected rows through removeFromNodeList,
 * but only after checkCanBeDeleted allows it, and then fires a NodeNotToAddEvent with those rows.
 * addNodes sends the values of mapSelectedMap to the node service, so the two maps and the grid
 * store must be kept in step.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.cell.WidgetCell;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.NodeNotToAddEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register.NodeHyperVisorWindow.DiscoveredVMModelData;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.node.AddNodeResult;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfoForLinux;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfoForRHA;
import com.ca.mimenex.edge.app.base.webservice.contract.node.ProtectionType;
import com.google.gwt.cell.client.Cell.Context;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.core.client.util.Padding;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.widget.core.client.ContentPanel;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer.BoxLayoutData;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer.BoxLayoutPack;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer.HBoxLayoutAlign;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer.VerticalLayoutData;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent.SelectHandler;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.Grid;
import com.sencha.gxt.widget.core.client.selection.SelectionChangedEvent;
import com.sencha.gxt.widget.core.client.selection.SelectionChangedEvent.SelectionChangedHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AddNodesSelectPanel extends ContentPanel
{


    /* ------------------------------------
     * Members
     * ------------------------------------  */

    private Grid<DiscoveredVMModelData> grid;
    private TextButton btClearAll;
    /**
     * Grid rows keyed by the same string as mapSelectedMap, so removeFromNodeList can find the row
     * for a key.
     */
    private Map<String, DiscoveredVMModelData> lstSelectedNodes = new HashMap<String, DiscoveredVMModelData>();
    
    /**
     * Registration infos that addNodes submits; the key is the RHA key, the node name, or the VM
     * instance UUID, depending on the kind of node.
     */
    private Map<String, NodeRegistrationInfo> mapSelectedMap = new HashMap<String, NodeRegistrationInfo>(); //use map to box duplicate VMNode
    /**
     * Counter for row ids; it starts at 10, goes up by one per added row and is never reset.
     */
    private int id = 10;
    
    
    /* ------------------------------------
     * Constructor
     * ------------------------------------  */
    
    /**
     * Constuctor
     */
    public AddNodesSelectPanel() 
    {
        // The panel sets itself up through this alias; cp is the same object as this.
        ContentPanel cp = this;
        cp.ensureDebugId("982ed85e-6c23-4b93-bc09-96cf08d1b498");
	    cp.setHeaderVisible(false);
        cp.setBorders(false);
        cp.setBodyBorder(false);
        cp.setBodyStyleName("blueBackground");
        VerticalLayoutContainer contentPanel = new VerticalLayoutContainer();
        contentPanel.ensureDebugId("d360d6ba-9420-440e-825d-e93fa5f6c7d3");
        contentPanel.setStyleName("blueBackground");
         
        // Builds the grid before it is added below; its selection handler reads btClearAll, which
        // is only assigned afterwards, but the handler runs only when the selection changes.
        initializeGrid();            
        
       
        // Fractions of 1.0 let the grid take the full width and the remaining height, with a
        // 10-pixel margin.
        contentPanel.add(grid, new VerticalLayoutData(1.0, 1.0, new Margins(10)));
        btClearAll = new TextButton(ComponentNode.getUIConsts().clearAll());
        btClearAll.ensureDebugId("345EFB2F-1500-4cde-9D1F-23469CFAF233");
        btClearAll.addSelectHandler(new SelectHandler()
        {
            public void onSelect(SelectEvent event)
            {
                removeSeleted();
            }
            
        });
        
        // Starts disabled because nothing is selected yet; the grid's selection handler turns it
        // on and off.
        btClearAll.setEnabled(false);
        
        HBoxLayoutContainer c = new HBoxLayoutContainer();
        c.setPadding(new Padding(5));
        c.setHBoxLayoutAlign(HBoxLayoutAlign.MIDDLE);
        // END packing pushes the button to the right edge of the bar.
        c.setPack(BoxLayoutPack.END);
        BoxLayoutData layoutData = new BoxLayoutData(new Margins(0, 5, 6, 5));
        c.add(btClearAll, layoutData);
        // A height of -1 lets the button bar use its own computed height, leaving the rest to the
        // grid.
        contentPanel.add(c, new VerticalLayoutData(1.0,-1, new Margins(0)));
        cp.add(contentPanel);
    }
    
    /* ------------------------------------
     * Implementation
     * ------------------------------------  */
    protected void initializeGrid()
    {
        // define grid columns        
        
        List<ColumnConfig<DiscoveredVMModelData, ?>> configs = new ArrayList<ColumnConfig<DiscoveredVMModelData, ?>>();
        
        // Shows the display name, or the unknown-VM message built from the VM name when the name
        // is null or empty.
        WidgetCell<DiscoveredVMModelData> nameCell = new WidgetCell<DiscoveredVMModelData>()
        {
            @Override
            protected Object render(Context context, DiscoveredVMModelData value)
            {
                String name = value.getName();
                return (name == null || name.isEmpty())
                    ? ComponentNode.getUimessages().unknown_vm(value.getVmName())
                    : name;
            }
        };
        
        // The columns render the whole model through custom cells, so the property string only
        // names the column.
        ColumnConfig<DiscoveredVMModelData, DiscoveredVMModelData> nameConfig = Gxt3Factory.createColumnConfig("name", // property
                ComponentNode.getUIConsts().nodeViewColumnNodeName(), // header
                80, // width
                nameCell, // cell
                false); // sortable
        nameConfig.setHideable(false);
        configs.add(nameConfig);
        
        WidgetCell<DiscoveredVMModelData> vmNameCell = new WidgetCell<DiscoveredVMModelData>()
        {
            @Override
            protected Object render(Context context, DiscoveredVMModelData value)
            {
                return value.getVmName();
            }
        };
        
        ColumnConfig<DiscoveredVMModelData, DiscoveredVMModelData> vmNameConfig = Gxt3Factory.createColumnConfig(
                                                                                            "vmName", // property
                                                                                            ComponentNode.getUIConsts().vmName(), // header
                                                                                            100, // width
                                                                                            vmNameCell, // cell
                                                                                            false); // sortable
        vmNameConfig.setHideable(false);
        configs.add(vmNameConfig);
        
        WidgetCell<DiscoveredVMModelData> hyperVisorCell = new WidgetCell<DiscoveredVMModelData>()
        {
            @Override
            protected Object render(Context context, DiscoveredVMModelData value)
            {
                return value.getHyperVisor();
            }
        };
        
        ColumnConfig<DiscoveredVMModelData, DiscoveredVMModelData> hyperVisorConfig = Gxt3Factory.createColumnConfig(
                                                                                                "hypervisor", // property
                                                                                                ComponentNode.getUIConsts().esxVcHost(), // header
                                                                                                100, // width
                                                                                                hyperVisorCell, // cell
                                                                                                false); // sortable
        hyperVisorConfig.setHideable(false);
        configs.add(hyperVisorConfig);
        
        // The store key joins the VM UUID and the display name, so the store treats two rows as
        // the same item only when both parts match; this key differs from the model key used in
        // the maps.
        ListStore<DiscoveredVMModelData> store = new ListStore<DiscoveredVMModelData>(new ModelKeyProvider<DiscoveredVMModelData>()
        {
            @Override
            public String getKey(DiscoveredVMModelData item)
            {                
                return item.getVmUuid() + item.getName();
            }
        });
         
        // create the grid
        grid = Gxt3Factory.createMultiSelectGrid(store, configs);
        grid.ensureDebugId("a65b9c16-0fab-4950-8fff-bf1a1ba4e34c");
        grid.setLoadMask(true);
        grid.setBorders(true);
        // The name column takes up any spare width.
        grid.getView().setAutoExpandColumn(nameConfig);
        grid.getView().setEmptyText(ComponentNode.getUIConsts().emptySelectedNode());
        
        // Clear All is enabled only while at least one row is selected.
        grid.getSelectionModel().addSelectionChangedHandler(new SelectionChangedHandler<DiscoveredVMModelData>()
        {
            public void onSelectionChanged(SelectionChangedEvent<DiscoveredVMModelData> event)
            {
                List<DiscoveredVMModelData> selected = grid.getSelectionModel().getSelectedItems();
                if(selected == null || selected.size() == 0)
                {
                    btClearAll.setEnabled(false);
                }
                else
                {
                    btClearAll.setEnabled(true);
                }
            }

        });
        
    }

    /**
     * Removes each selected row from both maps and the store, then tells NodeManager listeners
     * which rows were dropped; nothing changes when checkCanBeDeleted returns false.
     */
    private void removeSeleted()
    {  
        if(checkCanBeDeleted())
        {
            List<DiscoveredVMModelData> selected = grid.getSelectionModel().getSelectedItems();
            for(DiscoveredVMModelData item :selected)
            {
                // Rows are removed by their model key, the same key addToNodeList used for both
                // maps.
                String key = item.getModelKey();
               removeFromNodeList(key);
               grid.getStore().commitChanges();
             
                
            }
           
            // The event carries the list of rows selected for removal.
            NodeNotToAddEvent event = new NodeNotToAddEvent(selected);
            NodeManager.getInstance().fireEvent(event);
        }

       
    }
    
    /**
     * Unless all nodes are removed, the Linux backup servers that can't be deleted
     * can't be removed while other Linux nodes stay in the list
     */
    private boolean checkCanBeDeleted()
    {
        List<DiscoveredVMModelData> all = grid.getStore().getAll();
        List<DiscoveredVMModelData> selected = grid.getSelectionModel().getSelectedItems();
        // Removing every row is always allowed, whatever kinds of rows are in the list.
        if(all.size() == selected.size())
        {
            return true;
        }
        
        boolean allUnAbleToDeleteBackupServerAreSelected = isAllUnAbleToDeleteBackupServerAreSelected();
        boolean isLinuxNodeExist = isLinuxNodeExist();
        
        // Refuses removal when every non-deletable backup server is selected while some Linux row
        // stays unselected. Example: rows B (canBeDeleted false, not Linux), L (Linux) and W;
        // selecting only B gives 3 against 1 selected, all undeletable selected true, Linux
        // unselected true, so an error shows and false is returned; selecting B and L gives Linux
        // 1 of 1, so removal goes ahead.
        if(allUnAbleToDeleteBackupServerAreSelected && isLinuxNodeExist)
        {
            Gxt3Factory.showErrorMessageBox( 
                    ComponentNode.getUIConsts().error(), 
                     ComponentNode.getUIConsts().linuxBackupServerCannotBeRemoved());
                return false;
        }
        return true;
    }
    
 
    /**
     * remove node from all pages list
     * @param nodeId
     */
    public void removeFromNodeList(String nodeId)
    {
        // Does nothing for an unknown key; otherwise the store row and both map entries go
        // together, so the three stay in step.
        if(lstSelectedNodes.containsKey(nodeId))
        {
            DiscoveredVMModelData modelData =  lstSelectedNodes.get(nodeId);
            grid.getStore().remove(modelData);
            lstSelectedNodes.remove(nodeId); 
            mapSelectedMap.remove(nodeId);
        }
    }
   
    
    /**
     * if some Linux nodes are not selected
     */
    private boolean isLinuxNodeExist()
    {
        // Counts every Linux row and how many of them are selected.
        int totalLinuxNodeCount = 0;
        int selectedLinuxNodeCount = 0;
        
        List<DiscoveredVMModelData> all = grid.getStore().getAll();
        List<DiscoveredVMModelData> selected = grid.getSelectionModel().getSelectedItems();
        
        for(DiscoveredVMModelData data : all)
        {
            if(data.isLinuxNode())
            {
                totalLinuxNodeCount++;
                
                if(selected.contains(data))
                {
                    selectedLinuxNodeCount++;
                }
            }
        }
        
        // True when at least one Linux row is unselected; false when there are no Linux rows.
        return  (totalLinuxNodeCount != selectedLinuxNodeCount);
        
    }

    
    
    /**
     * if all un-able to delete backup server are selected
     */
    private  boolean isAllUnAbleToDeleteBackupServerAreSelected()
    {
        int totalUnableDeletedBackupServerCount = 0;
        int selectedUnableDeletedBackupServerCount = 0;
        
        List<DiscoveredVMModelData> all = grid.getStore().getAll();
        List<DiscoveredVMModelData> selected = grid.getSelectionModel().getSelectedItems();
        
        for(DiscoveredVMModelData data : all)
        {
            if(!data.isCanBeDeleted())
            {
                totalUnableDeletedBackupServerCount++;
                
                if(selected.contains(data))
                {
                    selectedUnableDeletedBackupServerCount++;
                }
            }
        }
        
        // With no undeletable rows this returns false, so checkCanBeDeleted lets the removal go
        // ahead.
        if(totalUnableDeletedBackupServerCount == 0)
            return false;
        
        return  (totalUnableDeletedBackupServerCount == selectedUnableDeletedBackupServerCount);
    }

    
    
    /**
     * Add selected node to the selected node's List. return true mean this node info is exist 
     * @param info
     */
    public boolean addToNodeList(NodeRegistrationInfo info)
    {
        // The result is true when the info matched one already chosen, and in that case nothing is
        // stored.
        boolean hasDuplicate = false;
        String hid = "";
        // RHA entries are matched only by their own key; when that key is null, no duplicate check
        // is made and the entry is stored under a null key, which HashMap allows.
        if(info instanceof NodeRegistrationInfoForRHA)
        {
            NodeRegistrationInfoForRHA nodeInfoForRHA = (NodeRegistrationInfoForRHA) info;
            hid = nodeInfoForRHA.getKey();
            
            if(hid != null)
            {
                hasDuplicate = mapSelectedMap.get(hid) == null? false:true;
            }
        }
        else if (info.isPhysicsMachine() || info.isLinux() || info.getProtectionType() == ProtectionType.LINUX_D2D_SERVER)
        {
            // A physical or Linux node is keyed by node name and counts as a duplicate if a stored
            // physical or Linux entry has the same name, or a stored VM's host name equals it; for
            // example, adding physical "srv1" while a VM with host name "srv1" is stored returns
            // true.
            hid = info.getNodeName();  
            
            Iterator<String> iterator = mapSelectedMap.keySet().iterator();
            while(iterator.hasNext())
            {
                String key = iterator.next();
                NodeRegistrationInfo nodeInfo = mapSelectedMap.get(key);
                if(nodeInfo.isPhysicsMachine() || nodeInfo.isLinux() || nodeInfo.getProtectionType() == ProtectionType.LINUX_D2D_SERVER)
                {
                    // Compares from the stored entry's side, so every stored physical or Linux
                    // entry is expected to have a node name.
                    if(nodeInfo.getNodeName().equals(hid))
                    {
                        hasDuplicate = true;
                    }
                }
                else if(nodeInfo.isVMWareVM() || nodeInfo.isHyperVVM())
                {
                    String vmHostName = nodeInfo.getVmRegistrationInfo().getVmInfo().getVmHostName();
                    
                    if(vmHostName != null && vmHostName.equals(hid) )
                    {
                        hasDuplicate = true;
                    }
                }
            }
            
           
        }
        else if (info.isVMWareVM() || info.isHyperVVM())
        {
            // Mirrors the branch above for a VM: it matches a stored physical or Linux entry by
            // the VM's host name, and a stored VM by its instance UUID.
            Iterator<String> iterator = mapSelectedMap.keySet().iterator();
            while(iterator.hasNext())
            {
                String key = iterator.next();
                NodeRegistrationInfo nodeInfo = mapSelectedMap.get(key);
                if(nodeInfo.isPhysicsMachine() || nodeInfo.isLinux() || nodeInfo.getProtectionType() == ProtectionType.LINUX_D2D_SERVER)
                {
                    String vmHostName = info.getVmRegistrationInfo().getVmInfo().getVmHostName();
                    if(vmHostName != null && vmHostName.equals(nodeInfo.getNodeName()))
                    {
                        hasDuplicate = true;
                    }
                }
                else if(nodeInfo.isVMWareVM() || nodeInfo.isHyperVVM())
                {
                    // Setting hid inside the loop does not decide the key; it is set again below
                    // after the loop.
                    hid = info.getVmRegistrationInfo().getVmInfo().getVmInstanceUuid();
                    if( hid.equals(nodeInfo.getVmRegistrationInfo().getVmInfo().getVmInstanceUuid()))
                    {
                        hasDuplicate = true;
                    }
                }
            }
            
            // The key is set here as well, so it is right even when the map is empty or holds no
            // VM entries.
            hid = info.getVmRegistrationInfo().getVmInfo().getVmInstanceUuid();
        }
        
        if(!hasDuplicate)
        {
            // The same key goes into both maps, so removeFromNodeList can clear both from the
            // row's model key.
            mapSelectedMap.put(hid, info);
            
            DiscoveredVMModelData  modelData = new DiscoveredVMModelData();
            modelData.setModelKey(hid);
            // Post-increment, so the first row gets id 10 and the next one 11.
            modelData.setId((id++));
            // Row fields depend on the kind of node: RHA rows show the node name and source VM
            // name, physical or Linux rows show only the node name, and VM rows show the host name
            // (or the unknown-VM message), the VM name, the hypervisor and the UUID.
            if(info instanceof NodeRegistrationInfoForRHA)
            {
                NodeRegistrationInfoForRHA nodeInfoForRHA = (NodeRegistrationInfoForRHA)info;
                modelData.setName(nodeInfoForRHA.getNodeName());
                modelData.setVmName(nodeInfoForRHA.getSourceNode().getVmName());
            }
            else if(info.isPhysicsMachine()|| info.isLinux() || info.getProtectionType() == ProtectionType.LINUX_D2D_SERVER)
            {
                modelData.setName(info.getNodeName());
            }
            else
            {
                modelData.setName(info.getVmRegistrationInfo().getVmInfo().getVmHostName() == null? ComponentNode.getUimessages().unknown_vm(info.getVmRegistrationInfo().getVmInfo().getVmName()) : info.getVmRegistrationInfo().getVmInfo().getVmHostName());
                modelData.setVmName(info.getVmRegistrationInfo().getVmInfo().getVmName());
                // For a Hyper-V cluster VM, the hypervisor column shows the cluster virtual name
                // instead of the ESX host.
                if(info.isHyperVClusterVM())
                    modelData.setHyperVisor(info.getVmRegistrationInfo().getVmInfo().getClusterVirtualName());
                else
                    modelData.setHyperVisor(info.getVmRegistrationInfo().getVmInfo().getVmEsxHost());
                modelData.setVmUuid(info.getVmRegistrationInfo().getVmInfo().getVmInstanceUuid());
            }
            
            // Only Linux registration infos can be marked non-deletable, based on
            // isExistLinuxBackupServer; every other row is deletable, which is what
            // checkCanBeDeleted counts.
            if(info instanceof NodeRegistrationInfoForLinux)
            {
                NodeRegistrationInfoForLinux nodeInfoForLinux = (NodeRegistrationInfoForLinux)info;
                modelData.setCanBeDeleted(nodeInfoForLinux.isExistLinuxBackupServer());
            }
            else
            {
                modelData.setCanBeDeleted(true);
            }
            
            modelData.setLinuxNode(info.isLinux());
            // Each row records the gateway that AddNodesWindow holds as current at the moment it
            // is added.
            GatewayEntity gateway = AddNodesWindow.getCurGatewayEntity();
            modelData.setGateway(gateway);
            
            //add model to selected nodes list
            lstSelectedNodes.put(hid, modelData);
            // The row is added to the store and committed only if the store does not already
            // contain an equal model.
            if(! grid.getStore().getAll().contains(modelData))
            {
                grid.getStore().add(modelData);
                grid.getStore().commitChanges();
            }
        }
        
        return hasDuplicate;
    }
    
    /**
     * Returns the live map rather than a copy, so changes made by callers reach addNodes but are
     * not reflected in lstSelectedNodes or the grid.
     */
    public Map<String, NodeRegistrationInfo> getMapSelectedMap()
    {
        return mapSelectedMap;
    }
    
    /**
     * @return true if the selected nodes were submitted to be added
     */
    public boolean addNodes(AsyncCallback<AddNodeResult> callback)
    {
            
        // Copies the chosen infos into a list in the map's iteration order.
        List<NodeRegistrationInfo> nodes = new ArrayList<NodeRegistrationInfo>(mapSelectedMap.values());

        // With nothing chosen, it returns false and makes no service call.
        if (nodes.size() == 0)
        {
            // no node to register, unusual case, cancel
            return false;
        }

        // The call is asynchronous, so true means only that the request was sent; the outcome
        // reaches the callback.
        NodeManager.getInstance().getNodeService().addNodes(nodes, callback);
        return true;
    }

}
