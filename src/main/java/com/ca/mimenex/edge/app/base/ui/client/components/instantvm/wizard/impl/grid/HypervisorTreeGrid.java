/*
 * Builds a single-selection GXT tree grid that shows a VMware or Hyper-V inventory and turns the
 * selected node into a HypervisorWrapper for the instant VM wizard. The caller sets hypervisorHost
 * and hypervisorType first, then calls refresh or refreshWithCallback. Those calls ask the node
 * service for the root entity. For VMware the reply is flattened into the shared treeStore by
 * recursively walking its children. For Hyper-V a root node and one node per cluster server are
 * built. Root models are cached by name so a later refreshWithCallback can redraw without a server
 * call. getHypervisorWrapper then walks the selected entity's parent chain to gather location and
 * placement details.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.instantvm.wizard.impl.grid;

import com.ca.arcflash.instantvm.HypervisorType;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.InstantVMUIContext;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.model.HypervisorTreeModel;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.utils.InstantVMUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.webservice.contract.common.StringUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.HypervisorWrapper;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.VMWareInfoForIVM;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryESXOption;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryHyperVEntityInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryHyperVOption;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryVmwareEntityInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Hypervisor;
import com.ca.mimenex.edge.app.base.webservice.contract.vSphere.EsxVSphere;
import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.core.client.Style;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.IconProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;
import com.sencha.gxt.data.shared.TreeStore;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.ColumnModel;
import com.sencha.gxt.widget.core.client.treegrid.TreeGrid;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HypervisorTreeGrid {

	/**
	 * GXT property-access binding. GWT.create generates its implementation, and id() is the store
	 * key, so two models with the same id count as one entry.
	 */
	public interface HypervisorTreeProperties extends PropertyAccess<HypervisorTreeModel> {
		ModelKeyProvider<HypervisorTreeModel> id();

		ValueProvider<HypervisorTreeModel, String> name();
		
		ValueProvider<HypervisorTreeModel, String> type();
	}
	
	private TreeStore<HypervisorTreeModel> treeStore;
	private TreeGrid<HypervisorTreeModel> treeGrid;
	public static HypervisorTreeProperties treeProperties = GWT.create(HypervisorTreeProperties.class);
	
	private EsxVSphere hypervisorHost;
	private HypervisorType hypervisorType;
	
	/**
	 * Root models keyed by model name. It is created lazily by setCacheData, so a null map just
	 * means nothing has been cached yet.
	 */
	private HashMap<String, HypervisorTreeModel> cache;
	
	public HypervisorTreeGrid(){
		this.createHypervisorGrid();
	}
	
	/**
	 * Builds the store, the two columns and the grid, with the name column as the tree column. It
	 * must run before any refresh, because every other method uses treeStore and treeGrid.
	 */
	private TreeGrid<HypervisorTreeModel> createHypervisorGrid(){
		treeStore =  new TreeStore<HypervisorTreeModel>(treeProperties.id());
		
		ColumnConfig<HypervisorTreeModel, String> name = Gxt3Factory.createColumnConfig(
				treeProperties.name(), 
				InstantVMUIContext.Constants.name(), 
				300, 
		true);
		
		ColumnConfig<HypervisorTreeModel, String> type = Gxt3Factory.createColumnConfig(
				new ValueProvider<HypervisorTreeModel, String>() {
					@Override
					public String getValue(HypervisorTreeModel model) {
						String type = model.getType();
						if (type == null || type.isEmpty()) {
							return "";
						}
						else if ( type.equalsIgnoreCase("Datacenter") ) {
							return	InstantVMUIContext.Constants.datacenter();
						}
						else if ( type.equalsIgnoreCase("folder") ) {
							return InstantVMUIContext.Constants.folder();
						}
						else if ( type.equalsIgnoreCase("hostsystem") ) {
							return	InstantVMUIContext.Constants.hostsystem();
						}
						else if ( type.equalsIgnoreCase("resourcePool") ) {
							return	InstantVMUIContext.Constants.resourcePool();
						}
						else if ( type.equalsIgnoreCase("virtualApp") ) {
							return InstantVMUIContext.Constants.virtualapp();
						}
						else if ( type.equalsIgnoreCase("clustercomputeresource") ) {
							return	InstantVMUIContext.Constants.clustercomputeresource();
						}
						else if ( type.equalsIgnoreCase("virtualmachine") ) {
							return	InstantVMUIContext.Constants.virtualmachine();
						}
						else if ( type.equalsIgnoreCase("hypervCluster") ) {
							return	InstantVMUIContext.Constants.hypervCluster();
						}
						else if ( type.equalsIgnoreCase("hypervServerActive") ) {
							return	InstantVMUIContext.Constants.hypervServerActive();
						}
						else if ( type.equalsIgnoreCase("hypervServer") ) {
							return	InstantVMUIContext.Constants.hypervServer();
						}
						return "";
					}

					// Left empty because the column is display only, so grid edits never write
					// back to the model.
					@Override
					public void setValue(HypervisorTreeModel object, String value) {
					}

					@Override
					public String getPath() {
						return "Type";
					}
				}, 
				InstantVMUIContext.Constants.type(), 
				300, 
				true);
		
		List<ColumnConfig<HypervisorTreeModel, ?>> configs = new ArrayList<ColumnConfig<HypervisorTreeModel, ?>>();
		configs.add(name);
		configs.add(type);
		
		ColumnModel<HypervisorTreeModel> cm = new ColumnModel<HypervisorTreeModel>(configs);
		
		treeGrid = new TreeGrid<HypervisorTreeModel>(treeStore, cm, name);
		
		treeGrid.getView().setAutoExpandColumn(name);
		treeGrid.setBorders(true);
		
		treeGrid.getSelectionModel().setSelectionMode(Style.SelectionMode.SINGLE);
		
		// Icons use the same case-insensitive type matching. Null, empty and unrecognized types
		// fall back to the vCenter icon, and active and inactive Hyper-V servers share the host
		// icon.
		treeGrid.setIconProvider(new IconProvider<HypervisorTreeModel>() {
			@Override
			public ImageResource getIcon(HypervisorTreeModel model) {
					String type = model.getType();
					if (type == null || type.isEmpty()) {
						return ComponentNode.getImagebundles().vsphere_vcenter();
					}
					else if ( type.equalsIgnoreCase("Datacenter") ) {
						return ComponentNode.getImagebundles().vsphere_datacenter();
					}
					else if ( type.equalsIgnoreCase("folder") ) {
						return ComponentNode.getImagebundles().vsphere_folder();
					}
					else if ( type.equalsIgnoreCase("hostsystem") ) {
						return ComponentNode.getImagebundles().vsphere_esx();
					}
					else if ( type.equalsIgnoreCase("resourcePool") ) {
						return ComponentNode.getImagebundles().vsphere_resourcepool();
					}
					else if ( type.equalsIgnoreCase("clustercomputeresource") ) {
						return ComponentNode.getImagebundles().vsphere_cluster();
					}
					else if ( type.equalsIgnoreCase("virtualApp") ) {
						return ComponentNode.getImagebundles().vsphere_vapp();
					}
					else if ( type.equalsIgnoreCase("virtualmachine") ) {
						return ComponentNode.getImagebundles().vsphere_virtualmachine_off();
					}
					else if ( type.equalsIgnoreCase("hypervServer") ) {
						return ComponentNode.getImagebundles().HypervHost();
					}
					else if ( type.equalsIgnoreCase("hypervCluster") ) {
						return ComponentNode.getImagebundles().HypervCluster();
					}
					else if ( type.equalsIgnoreCase("hypervServerActive") ) {
						return ComponentNode.getImagebundles().HypervHost();
					}
					return ComponentNode.getImagebundles().vsphere_vcenter();
			}
		});
		treeGrid.ensureDebugId("e110c708-e543-44ae-81e2-21cb7f61072e");
		return treeGrid;
	}
	
	public TreeGrid<HypervisorTreeModel> getTreeGrid(){ 
		return treeGrid; 
	}
	
	public EsxVSphere getHypervisorHost() {
		return hypervisorHost;
	}

	public void setHypervisorHost(EsxVSphere hypervisorHost) {
		this.hypervisorHost = hypervisorHost;
	}

	public HypervisorType getHypervisorType() {
		return hypervisorType;
	}

	public void setHypervisorType(HypervisorType hypervisorType) {
		this.hypervisorType = hypervisorType;
	}

	/**
	 * Loads the tree and reports through the caller's callback instead of masking the grid. With
	 * no host, it reports failure with a null cause and empties the grid. A cached model found
	 * under the host's hostname is redrawn at once and reported as success. Otherwise the service
	 * is called, and failures go to both the base handler and the caller. Types other than VMWARE
	 * and HYPERV do nothing and never call the callback.
	 */
	public void refreshWithCallback(final AsyncCallback<?> unmask){
		if (hypervisorHost == null) {
			unmask.onFailure(null);
			treeStore.clear();
			return;
		}
		
		// The lookup uses the hostname, but setCacheData stores under the model name, so a hit
		// needs the two to match.
		HypervisorTreeModel cachedModel = getCacheData(hypervisorHost.getHostname());

		if(hypervisorType == HypervisorType.VMWARE){
			if(null!=cachedModel){
				refreshTreeGrid4VMware(cachedModel);
				unmask.onSuccess(null);
				return;
			}
			
			DiscoveryESXOption option = InstantVMUtil.convert2DiscoveryESXOption(hypervisorHost);
			// A successful VMware fetch goes through the public overload, which forces the cache
			// entry to be overwritten with the fresh tree.
			NodeManager.getInstance().getNodeService().getVmwareTreeRootEntity(option, true, new BaseAsyncCallback<DiscoveryVmwareEntityInfo>(){
				@Override
				public void onFailure(Throwable caught) {
					super.onFailure(caught);
					unmask.onFailure(caught);
				}
				@Override
				public void onSuccess(DiscoveryVmwareEntityInfo result) {
					refreshTreeGrid4VMware(result);
					unmask.onSuccess(null);
				}
			});
		}else if(hypervisorType == HypervisorType.HYPERV){
			if(null!=cachedModel){
				refreshTreeGrid4HyperV(cachedModel);
				unmask.onSuccess(null);
				return;
			}
			
			DiscoveryHyperVOption option = InstantVMUtil.convert2DiscoveryHyperVOption(hypervisorHost);
			NodeManager.getInstance().getNodeService().getHyperVTreeRootEntity(option, new BaseAsyncCallback<DiscoveryHyperVEntityInfo>(){
				@Override
				public void onFailure(Throwable caught) {
					super.onFailure(caught);
					unmask.onFailure(caught);
				}
				@Override
				public void onSuccess(DiscoveryHyperVEntityInfo result) {
					// This overload rebuilds the grid from the entity but does not write to the
					// cache.
					refreshTreeGrid4HyperV(result);
					unmask.onSuccess(null);
				}
			});
		}
	}
	
	/**
	 * Always fetches from the service and never reads the cache. The grid stays masked with the
	 * loading text until the reply arrives. Unmasking comes first in each handler, so a failure or
	 * an exception while rebuilding still leaves the grid usable.
	 */
	public void refresh(){
		treeGrid.mask(LibraryContext.getCurrent().getConstants().loading());
		if (hypervisorHost == null) {
			treeGrid.unmask();
			return;
		}
		if(hypervisorType == HypervisorType.VMWARE){
			DiscoveryESXOption option = InstantVMUtil.convert2DiscoveryESXOption(hypervisorHost);
			NodeManager.getInstance().getNodeService().getVmwareTreeRootEntity(option, true, new BaseAsyncCallback<DiscoveryVmwareEntityInfo>(){
				@Override
				public void onFailure(Throwable caught) {
					treeGrid.unmask();
					super.onFailure(caught);
				}
				@Override
				public void onSuccess(DiscoveryVmwareEntityInfo result) {
					treeGrid.unmask();
					refreshTreeGrid4VMware(result);
				}
			});
		}else if(hypervisorType == HypervisorType.HYPERV){
			DiscoveryHyperVOption option = InstantVMUtil.convert2DiscoveryHyperVOption(hypervisorHost);
			NodeManager.getInstance().getNodeService().getHyperVTreeRootEntity(option, new BaseAsyncCallback<DiscoveryHyperVEntityInfo>(){
				@Override
				public void onFailure(Throwable caught) {
					treeGrid.unmask();
					super.onFailure(caught);
				}
				@Override
				public void onSuccess(DiscoveryHyperVEntityInfo result) {
					treeGrid.unmask();
					refreshTreeGrid4HyperV(result);
				}
			});
		}
		
	}
	
	/**
	 * Entry point for a fresh VMware reply. A null root leaves the grid as it was. Otherwise the
	 * entity is converted and drawn, with refreshData set to true so the cache is replaced.
	 */
	public void refreshTreeGrid4VMware(DiscoveryVmwareEntityInfo root){
		if(null==root){
			return;
		}
		
		treeStore.clear();
		HypervisorTreeModel treeModel = InstantVMUtil.convert2HypervisorTreeModel(root);
		refreshTreeGrid4VMware(treeModel, true);
	}
	
	private void refreshTreeGrid4VMware(HypervisorTreeModel treeModel){
		refreshTreeGrid4VMware(treeModel, false);
	}
	
	/**
	 * The cache is written when refreshData is true or when the name is not cached yet, so a
	 * redraw from the cache never replaces the stored entry. The root is added first, because
	 * processVmwareEntity attaches children to models already in the store. The root is then
	 * expanded one level only, since the last argument false means a shallow expand.
	 */
	private void refreshTreeGrid4VMware(HypervisorTreeModel treeModel, boolean refreshData){
		if(null==treeModel){
			return;
		}
		
		if(refreshData || !hasCachedData(treeModel.getName())){
			setCacheData(treeModel);
		}
		
		treeStore.clear();
		treeStore.add(treeModel);
		processVmwareEntity(treeModel);
		treeGrid.setExpanded(treeModel, true, false);
	}
	
	/**
	 * Depth-first copy of the entity tree into the store, parent before child. Virtual machine
	 * children are skipped along with everything below them, so only containers and placement
	 * targets appear. Recursion happens only for children that have their own children.
	 */
	private void processVmwareEntity(HypervisorTreeModel parentModel){
		DiscoveryVmwareEntityInfo parentEntity = parentModel.getVmwareEntity();
		for(DiscoveryVmwareEntityInfo childEntity : parentEntity.getChildren()){
			if (!childEntity.getType().equalsIgnoreCase("virtualmachine") ) {
				HypervisorTreeModel childModel = InstantVMUtil.convert2HypervisorTreeModel(childEntity);
				treeStore.add(parentModel, childModel);
				if(childEntity.getChildren().size() > 0){
					processVmwareEntity(childModel);
				}
			}
		}
	}
	
	/**
	 * Rebuilds a Hyper-V view from a fresh entity. The root's id and name are the Hyper-V name. A
	 * cluster gets one child per server in getServerList, with the node equal to getActiveNodeName
	 * typed as active, and it is shown expanded. A standalone server has no children, so row 0,
	 * the root, is selected for it straight away.
	 */
	public void refreshTreeGrid4HyperV(DiscoveryHyperVEntityInfo entity) {
		if(null == entity){
			return;
		}
		
		treeStore.clear();
		
		HypervisorTreeModel root = new HypervisorTreeModel();
		root.setName(entity.getHypervName());
		if(entity.isCluster()){
			root.setType("hypervCluster");
		}else{
			root.setType("hypervServer");
		}
		root.setId(entity.getHypervName());
		treeStore.add(root);
		
		if(entity.isCluster()){
			for(String server : entity.getServerList()){
				HypervisorTreeModel child = new HypervisorTreeModel();
				child.setName(server);
				// The null check makes a missing active node name leave every server typed as a
				// plain server.
				if(entity.getActiveNodeName() != null && entity.getActiveNodeName().equals(server)){
					child.setType("hypervServerActive");
				}else{
					child.setType("hypervServer");
				}
				child.setId(server);
				treeStore.add(root, child);
			}
		}
		
		if(entity.isCluster()){
			treeGrid.setExpanded(root, true, false);
		}else{
			getTreeGrid().getSelectionModel().select(0, true);
		}
	}
	
	private void refreshTreeGrid4HyperV(HypervisorTreeModel treeModel){
		refreshTreeGrid4HyperV(treeModel, false);
	}
	
	/**
	 * Redraw of a cached Hyper-V root. It adds only that model, not any children, and selects row
	 * 0. The refreshData flag is not read here, and an existing cache entry is kept as it is.
	 */
	private void refreshTreeGrid4HyperV(HypervisorTreeModel treeModel, boolean refreshData){
		if(null==treeModel){
			return;
		}
		
		if(!hasCachedData(treeModel.getName())){
			setCacheData(treeModel);
		}
		
		treeStore.clear();
		treeStore.add(treeModel);
		getTreeGrid().getSelectionModel().select(0, true);
	}

	/**
	 * Returns null when nothing is selected or the selection is not a valid target. For VMware
	 * that means a type isAvailable rejects. For Hyper-V it means the cluster root. The Hyper-V
	 * location is the server name followed by the Hyper-V label in brackets, for example
	 * "hv01(<label>)". The server name on the hypervisor is replaced by the selected node's name,
	 * so a cluster member can be picked. A type other than the two handled ones still returns a
	 * wrapper, with a null hypervisor.
	 */
	public HypervisorWrapper getHypervisorWrapper() {
		HypervisorTreeModel select = treeGrid.getSelectionModel().getSelectedItem();
		if (select == null) {
			return null;
		}
		HypervisorWrapper wrapper = new HypervisorWrapper();
		String vmLocation = "";
		Hypervisor hypervisor = null;
		if(hypervisorType == HypervisorType.VMWARE){
			VMWareInfoForIVM vmWareInfo = getVMWareInfoForIVM(select.getVmwareEntity());
			if (vmWareInfo == null) {
				return null;
			}
			wrapper.setVmWareEntity(select.getVmwareEntity());
			wrapper.setVmWareInfo(vmWareInfo);
			vmLocation = getVmLocation(hypervisorHost.getHostname(), select.getVmwareEntity());
			wrapper.setVmLocation(vmLocation);
			hypervisor = InstantVMUtil.convert2Hypervisor(hypervisorHost);
		} else if(hypervisorType == HypervisorType.HYPERV){
			if(!hypervCanSelect()){
				return null;
			}
			vmLocation = select.getName() + "(" + InstantVMUIContext.Constants.microsoftHyperV() + ")";
			wrapper.setVmLocation(vmLocation);
			hypervisor = InstantVMUtil.convert2Hypervisor(hypervisorHost);
			hypervisor.setServerName(select.getName());
		}
		wrapper.setHyperVisor(hypervisor);
		wrapper.setHypervisorType(hypervisorType);
		return wrapper;
	}

	/**
	 * Assumes a current selection. Its only caller, getHypervisorWrapper, has already returned
	 * early when the selection is null.
	 */
	private boolean hypervCanSelect() {
		HypervisorTreeModel select = treeGrid.getSelectionModel().getSelectedItem();
		if(select.getType().equalsIgnoreCase("hypervCluster")){
			return false;
		}
		return true;
	}
	
	/**
	 * Walks from the selected entity up the parent chain and stops at a null parent or an entity
	 * with an empty type. It prepends each name so the path reads from the top down, leaving out
	 * folders and any entity named like the server. For example, pool RP1 under host esx1 under
	 * cluster C1 under datacenter DC, with server vc1, gives "vc1->DC->C1->esx1->RP1".
	 */
	private String getVmLocation(String serverName, DiscoveryVmwareEntityInfo vmwareEntity) {
		List<String> list = new ArrayList<String>();
		while ( vmwareEntity != null && !StringUtil.isEmptyOrNull(vmwareEntity.getType())) {
			if ( !vmwareEntity.getType().equalsIgnoreCase("folder") && !serverName.equals(vmwareEntity.getName())) {
				list.add(0, vmwareEntity.getName());
			}
			vmwareEntity = vmwareEntity.getParent();
		}
		StringBuilder b = new StringBuilder();
		b.append(serverName);
		for (String ename : list) {
			b.append("->" + ename);
		}
		return b.toString();
	}
	
	/**
	 * Collects placement details by walking up from the selected entity. Because of the isEmpty
	 * guard, the nearest resource pool or vApp wins, so a pool nested in another pool keeps the
	 * inner one. Cluster, host and datacenter are overwritten by each matching ancestor, so the
	 * outermost of each type is kept. Returns null when the selected type is not selectable.
	 */
	private VMWareInfoForIVM getVMWareInfoForIVM(DiscoveryVmwareEntityInfo entity) {
		if (!isAvailable(entity)) {
			return null;
		}
		VMWareInfoForIVM vmWareInfo = new VMWareInfoForIVM();
		while ( entity != null && !StringUtil.isEmptyOrNull(entity.getType()) ) {
			if ( entity.getType().equalsIgnoreCase("resourcePool")
					&& vmWareInfo.getResourcePool().isEmpty()) {
				vmWareInfo.setResourcePool(entity.getName());
				vmWareInfo.setResourcePoolRefID(entity.getRefId());
			} else if ( entity.getType().equalsIgnoreCase("virtualApp")
					&& vmWareInfo.getResourcePool().isEmpty()) {
				vmWareInfo.setResourcePool(entity.getName());
				vmWareInfo.setResourcePoolRefID(entity.getRefId());
			} else if ( entity.getType().equalsIgnoreCase("clustercomputeresource") ) {
				vmWareInfo.setCluster(true);
				vmWareInfo.setClusterName(entity.getName());
				vmWareInfo.setClusterRefID(entity.getRefId());
			} else if ( entity.getType().equalsIgnoreCase("hostsystem")) {
				vmWareInfo.setEsxHost(entity.getName());
				vmWareInfo.setEsxHostRefID(entity.getRefId());
			} else if ( entity.getType().equalsIgnoreCase("Datacenter") ) {
				vmWareInfo.setDatacenter(entity.getName());
				vmWareInfo.setDatacenterRefID(entity.getRefId());
			}
			entity = entity.getParent();
		}
		return vmWareInfo;
	}
	
	/**
	 * Only resource pool, virtual app, host cluster and standalone host can be selected.
	 */
	private boolean isAvailable(DiscoveryVmwareEntityInfo model) {
		String type = model.getType();
		if (type == null || type.isEmpty()) {
			return false;
		}
		else if ( type.equalsIgnoreCase("Datacenter") ) {
			return false;
		}
		else if ( type.equalsIgnoreCase("folder") ) {
			return false;
		}
		else if ( type.equalsIgnoreCase("hostsystem") ) {
			return true;
		}
		else if ( type.equalsIgnoreCase("resourcePool") ) {
			return true;
		}
		else if ( type.equalsIgnoreCase("clustercomputeresource") ) {
			return true;
		}
		else if ( type.equalsIgnoreCase("virtualApp") ) {
			return true;
		}
		else if ( type.equalsIgnoreCase("virtualmachine") ) {
			return false;
		}
		return false;
	}
	
	/**
	 * Returns null both when the map does not exist yet and when the name is absent.
	 */
	private HypervisorTreeModel getCacheData(String name){
		if(!hasCachedData(name)){
			return null;
		}else{
			return cache.get(name);
		}
	}
	
	private boolean hasCachedData(String name){
		if(null == cache ){
			return false;
		}else{
			return cache.containsKey(name);
		}
	}
	
	/**
	 * Replaces any earlier entry with the same name, so the latest model for a name always wins.
	 */
	private void setCacheData(HypervisorTreeModel model){
		if(null == cache){
			cache = new HashMap<String, HypervisorTreeModel>();
		}
		cache.put(model.getName(), model);
	}
}
