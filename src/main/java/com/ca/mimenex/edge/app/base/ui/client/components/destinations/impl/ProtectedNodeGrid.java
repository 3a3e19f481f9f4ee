/*
 * Shows the plans found in a destination as parent rows of a two-level tree grid, with each plan's
 * protected nodes as child rows, and reports the selected nodes to value change handlers.
 * Attaching registers a refresh handler with NodeManager and loads the plans through the
 * destination provider. A batch load then fills in each node's recovery point count and latest
 * time, and adds each count into its plan row's total. A refresh event for a positive node id
 * reloads just that node and moves the plan total by the difference. A count of -1, or a missing
 * time with a nonzero count, renders as a loading image.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.destinations.impl;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.Utils;
import com.ca.mimenex.edge.app.base.ui.client.common.cell.WidgetCell;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.IDestinationProvider;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.RequireRecoveryPointNodeRefreshEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.RequireRecoveryPointNodeRefreshEventHandler;
import com.ca.mimenex.edge.app.base.webservice.contract.common.StringUtil;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.node.PlanInDestination;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.node.ProtectedNodeInDestination;
import com.google.gwt.cell.client.AbstractCell;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.event.logical.shared.HasValueChangeHandlers;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.core.client.Style;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.TreeStore;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.container.SimpleContainer;
import com.sencha.gxt.widget.core.client.event.BeforeShowContextMenuEvent;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.ColumnModel;
import com.sencha.gxt.widget.core.client.grid.GridViewConfig;
import com.sencha.gxt.widget.core.client.menu.Menu;
import com.sencha.gxt.widget.core.client.selection.SelectionChangedEvent;
import com.sencha.gxt.widget.core.client.treegrid.TreeGrid;
import com.sencha.gxt.widget.core.client.treegrid.TreeGridView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ProtectedNodeGrid extends Composite implements HasValueChangeHandlers<List<ProtectedNodeInDestination>>,
	ModelKeyProvider<ProtectedNodeTreeModel> {

	/**
	 * When true, nodes without sessions are deselected and left out of getValue, and the name cell
	 * greys them; it is read by createColumns, so the constructor sets it before building columns.
	 */
	private boolean filterNoRecoveryPointNode;

    /**
     * Node beans from the last load, in tree order; loadNodes clears and refills it, then hands it
     * to the batch loader.
     */
    private List<ProtectedNodeInDestination> nodeList = new ArrayList<ProtectedNodeInDestination>();
    private TreeStore<ProtectedNodeTreeModel> treeStore;
    private TreeGrid<ProtectedNodeTreeModel> treeGrid;
    
    public static NodeUIConstants nodeUiConstants = ComponentNode.getUIConsts();

    private IDestinationProvider<?> destinationProvider;
    
    /**
     * Defaults to multi-selection with the no-recovery-point filter on.
     */
    public ProtectedNodeGrid(IDestinationProvider<?> destinationProvider) {
    	this(destinationProvider, true,true);
    }

    /**
     * Uses treeGrid, so it can only be called after the constructor has finished.
     */
    void setTreeGridContexMenu(Menu menu,BeforeShowContextMenuEvent.BeforeShowContextMenuHandler handler){
    	this.treeGrid.setContextMenu(menu);
    	this.treeGrid.addBeforeShowContextMenuHandler(handler);
    }
    
    /**
     * The store is keyed by this object's getKey, so plan rows key on plan name and node rows on
     * the node's toString, and these keys need to be distinct within one load.
     */
    public ProtectedNodeGrid(IDestinationProvider<?> destinationProvider, boolean ismultiselected,boolean filterNoRecoveryPointNode) { 
    	this.destinationProvider = destinationProvider;
    	this.filterNoRecoveryPointNode = filterNoRecoveryPointNode;
    	SimpleContainer container = new SimpleContainer();
		container.setBorders(false); 

		treeStore = new TreeStore<ProtectedNodeTreeModel>(this);
		
		List<ColumnConfig<ProtectedNodeTreeModel, ?>> ccs = createColumns();
		
        ColumnModel<ProtectedNodeTreeModel> cm = new ColumnModel<ProtectedNodeTreeModel>(ccs);
        
        final TreeGridView<ProtectedNodeTreeModel> treeView = createTreeGridView();
        
		// Plan rows, which are not nodes, get the alternate-row style so they stand out from node
		// rows; treeGrid is read only at render time, after it has been assigned below.
		GridViewConfig<ProtectedNodeTreeModel> viewConfig = new GridViewConfig<ProtectedNodeTreeModel>() {
			@Override
			public String getColStyle(ProtectedNodeTreeModel model, ValueProvider<? super ProtectedNodeTreeModel, ?> valueProvider,
					int rowIndex, int colIndex) {
				return "";
			}

			@Override
			public String getRowStyle(ProtectedNodeTreeModel model, int rowIndex) {
				if(model.isNode()){
					return "";
				} else {
					return treeGrid.getAppearance().styles().rowAlt();
				}
			}
		};
		
        treeView.setEmptyText(ComponentNode.getUIConsts().noNodeInDataStore());
        treeView.setViewConfig(viewConfig);
        treeView.setTrackMouseOver(false);
        // The last column, the recovery point count, stretches to fill the remaining width and
        // never drops below 120 px.
        treeView.setAutoExpandColumn(ccs.get(ccs.size()-1));
        treeView.setAutoExpandMax(Integer.MAX_VALUE);
        treeView.setAutoExpandMin(120);
        treeView.setColumnLines(true);
		
		treeGrid = Gxt3Factory.createTreeGrid(treeStore, cm);
		treeGrid.ensureDebugId("64e2b394-0ced-41d3-8641-7dbd85f97e0b");
		treeGrid.setCaching(false);
		treeGrid.setBorders(true);
		treeGrid.getSelectionModel().setSelectionMode(Style.SelectionMode.SINGLE);

		treeGrid.setView(treeView);
       
		treeGrid.setAutoExpand(true);
		// The constructor flag decides the final selection mode and replaces the SINGLE mode set
		// above.
		if(ismultiselected)
        {
            treeGrid.getSelectionModel().setSelectionMode(Style.SelectionMode.MULTI);
        }
        else
        {
        	treeGrid.getSelectionModel().setSelectionMode(Style.SelectionMode.SINGLE);
        }
		// Every selection change fires the filtered node list from getValue, not the raw selected
		// rows.
		treeGrid.getSelectionModel().addSelectionChangedHandler(new SelectionChangedEvent.SelectionChangedHandler<ProtectedNodeTreeModel>(){
			@Override
			public void onSelectionChanged(SelectionChangedEvent<ProtectedNodeTreeModel> event) {
				ValueChangeEvent.fire(ProtectedNodeGrid.this, getValue());
			}
		});
		container.setWidget(treeGrid);
		
		initWidget(container);
	}
	
	@Override
	public HandlerRegistration addValueChangeHandler(ValueChangeHandler<List<ProtectedNodeInDestination>> handler) {
		return addHandler(handler, ValueChangeEvent.getType());
	}


	/**
	 * Builds the selected node list, skipping plan rows; with filtering on, nodes without sessions
	 * are also deselected. Example: selecting a plan and two nodes, one without sessions, returns
	 * one node and leaves two rows selected.
	 */
	public List<ProtectedNodeInDestination> getValue() {
	    final List<ProtectedNodeInDestination> selectedNodes = new ArrayList<ProtectedNodeInDestination>();
	    List<ProtectedNodeTreeModel> selectedModels = treeGrid.getSelectionModel().getSelectedItems();
	    for (ProtectedNodeTreeModel model : selectedModels) {
	    	if(model.getNode() != null){
	    		ProtectedNodeInDestination node = model.getNode();
	    		if (filterNoRecoveryPointNode&&!node.isHaveSessions())
	    		{
	    			treeGrid.getSelectionModel().deselect(model);
	    			continue;
	    		}
	    		selectedNodes.add(model.getNode());
	    	}
	    }

	    return selectedNodes;
	}
	
	/**
	 * Each attach re-registers the handler and reloads from the destination, so a grid that is
	 * detached and attached again shows fresh data.
	 */
	@Override
	protected void onAttach() {
		NodeManager.getInstance().registerEventHandler(gridRefreshHandler);
		loadNodes();
		super.onAttach();
	}

	/**
	 * Unregistering here stops refresh events from reaching a detached grid.
	 */
	@Override
	protected void onDetach() {
		NodeManager.getInstance().unregisterEventHandler(gridRefreshHandler);
		super.onDetach();
	}


	/**
	 * Ignores refresh events whose node id is zero or negative.
	 */
	RequireRecoveryPointNodeRefreshEventHandler gridRefreshHandler = new RequireRecoveryPointNodeRefreshEventHandler() {
		@Override
		public void onRequireRecoveryPointNodeRefresh(RequireRecoveryPointNodeRefreshEvent event) {
    		int nodeId = event.getNodeId();

    		if(nodeId > 0){
        		updateNodeDetailColumn(nodeId);
    		}
		}
	};
	
    /**
     * Wraps refreshRow so a row update does not jump the view. Example: scrollTop is 400 before
     * and 0 after, with a maximum of 600, so it is put back to 400; with a maximum of 300, it is
     * left at 0.
     */
    private TreeGridView<ProtectedNodeTreeModel> createTreeGridView() {
    	return new TreeGridView<ProtectedNodeTreeModel>() {

    		@Override
    		protected void refreshRow(int row) {
    			// restore the scroll position if refreshing the row moved it up
    			int scrollTopCache = this.getScroller().getScrollTop();

    			super.refreshRow(row);

    			int scrollTopNew = this.getScroller().getScrollTop();
    			int scrollTopMax = this.getScroller().getScrollHeight() - this.getScroller().getClientHeight();

    			if(scrollTopNew < scrollTopCache  && scrollTopCache <= scrollTopMax){
    				this.getScroller().setScrollTop(scrollTopCache);
    			}
    		}
    	};
    }
    
	/**
	 * Builds four fixed columns: spacer, name, latest recovery point and count. Each one takes the
	 * whole model as its value, so the cells choose between plan and node themselves.
	 */
	public List<ColumnConfig<ProtectedNodeTreeModel, ?>> createColumns() {
		List<ColumnConfig<ProtectedNodeTreeModel, ?>> configs = new ArrayList<ColumnConfig<ProtectedNodeTreeModel, ?>>();

		Cell<ProtectedNodeTreeModel> markerCell = new AbstractCell<ProtectedNodeTreeModel>(){
			@Override
			public void render(com.google.gwt.cell.client.Cell.Context context, ProtectedNodeTreeModel value, SafeHtmlBuilder sb) {
				sb.appendHtmlConstant("&nbsp;");
			}
		};
		
		// The marker column only renders a non-breaking space, as a 30 px gutter.
		ColumnConfig<ProtectedNodeTreeModel, ProtectedNodeTreeModel> markerColumn = Gxt3Factory.createColumnConfig("marker", "", 30, markerCell, false);
		markerColumn.setHideable(false);
		configs.add(markerColumn);
		
		ColumnConfig<ProtectedNodeTreeModel, ProtectedNodeTreeModel> nameColumn = Gxt3Factory.createColumnConfig("nodeName", nodeUiConstants.nodeName(), 300,new ProtectedNodeNameCell(filterNoRecoveryPointNode), false);
		nameColumn.setHideable(false);
		configs.add(nameColumn);

		ColumnConfig<ProtectedNodeTreeModel, ProtectedNodeTreeModel> mrrpColumn = Gxt3Factory.createColumnConfig("mostRecentRecoveryPoint", nodeUiConstants.mostRecentRp(), 180, createMostRecentRPCell(), false);
		mrrpColumn.setHideable(false);
		configs.add(mrrpColumn);
		
		ColumnConfig<ProtectedNodeTreeModel, ProtectedNodeTreeModel> rpCountColumn = Gxt3Factory.createColumnConfig("recoveryPointCount", nodeUiConstants.rpCount(),180,createRPcountCell(), false);
		rpCountColumn.setHideable(false);
		configs.add(rpCountColumn);
		
		return configs;
	}

	/**
	 * Plan rows stay blank. A node with a count of 0 and no time is blank. A node with no time but
	 * any other count, including -1, shows a loading image. Otherwise the time is formatted with
	 * its time zone.
	 */
	private Cell<ProtectedNodeTreeModel> createMostRecentRPCell(){
		return new WidgetCell<ProtectedNodeTreeModel>() {
			@Override
			protected Object render(com.google.gwt.cell.client.Cell.Context context, ProtectedNodeTreeModel value) {
				if (value.getNode() != null) {
					ProtectedNodeInDestination node = value.getNode();
					Date time = node.getMostRecentRecoveryPoint();
					if(node.getRecoveryCount() == 0 && time == null )
					{
						return "";
					}
					if(time == null){
						Image loddingImage = new Image();
						loddingImage.setResource(ComponentNode.getImagebundles().deployrunning());
						return loddingImage;
					}
					return Utils.formatDateTimeWithTimeZone(node.getMostRecentRecoveryPoint());
				}
				
				return "";
			}
		};
	}
	/**
	 * A count of -1 on a node or plan shows a loading image. Nodes get a text label, and plans get
	 * the raw count value.
	 */
	private Cell<ProtectedNodeTreeModel> createRPcountCell(){
		return new WidgetCell<ProtectedNodeTreeModel>() {
			@Override
			protected Object render(com.google.gwt.cell.client.Cell.Context context, ProtectedNodeTreeModel value){
				if ( value.getNode() != null){
					ProtectedNodeInDestination node = value.getNode();
					long count = node.getRecoveryCount();
					if(count == -1){
						Image loddingImage = new Image();
						loddingImage.setResource(ComponentNode.getImagebundles().deployrunning());
						return loddingImage;
					}
					
					Label countLabelField = Gxt3Factory.createText(String.valueOf(count));
					if(node.isHaveSessions()||(!filterNoRecoveryPointNode)){
						countLabelField.getElement().setAttribute("font-color", "gray");
					}
					return countLabelField;
				} else if(value.getPlan() != null){
					PlanInDestination plan = value.getPlan();
					long count = plan.getRecoveryPointCount();
					if(count == -1){
						Image loddingImage = new Image();
						loddingImage.setResource(ComponentNode.getImagebundles().deployrunning());
						return loddingImage;
					}
					return count;
				}
				return "";
			}
		};
	}
	
	/**
	 * Clears the list and the store and masks the grid until the plan request finishes, unmasking
	 * on failure as well as on success.
	 */
	private void loadNodes() {
		nodeList.clear();
		treeStore.clear();
		treeGrid.mask(ComponentNode.getCommonConstants().loading());
		destinationProvider.loadPlanFromDestination(new BaseAsyncCallback<List<PlanInDestination>>(){
			@Override
			public void onFailure(Throwable caught) {
				super.onFailure(caught);
				treeGrid.unmask();
			}
			@Override
			public void onSuccess(List<PlanInDestination> result) {
				treeGrid.unmask();
				// Each plan becomes a root row, and each of its nodes becomes a child row that
				// carries both plan and node; a null or empty result leaves the grid empty.
				if (result != null && result.size() > 0){
					for (PlanInDestination planRaw : result) {
						ProtectedNodeTreeModel planTreeModel = new ProtectedNodeTreeModel(planRaw);
						treeStore.add(planTreeModel);
						if(planRaw.getNodeList() != null && planRaw.getNodeList().size() > 0){
							for (ProtectedNodeInDestination nodeRaw : planRaw.getNodeList()) {
								ProtectedNodeTreeModel nodeTreeModel = new ProtectedNodeTreeModel(planRaw, nodeRaw);
								treeStore.add(planTreeModel, nodeTreeModel);
								nodeList.add(nodeRaw);
							}
						}
					}
				}
				
				// The batch update starts even when nodeList is empty. expandAll is only called
				// once the view has been rendered.
				destinationProvider.getBatchLoadProvider(nodeList).startBatchUpdate(getNodeDetailLoadCallback());
				if (treeGrid.isViewReady()) {
					treeGrid.expandAll();
				}
			}
		});
	}

   
	/**
	 * For each node row, searches the results for the first matching node. With a positive node
	 * id, the id, destination, uuid and name must all match; otherwise only the three strings must
	 * match. The count, time and Linux flag are copied into the row's node, and the count is added
	 * to the plan total. Example: a plan at -1 with nodes of 3 and 5 becomes 3, then 8.
	 */
	private BaseAsyncCallback<List<ProtectedNodeInDestination>> getNodeDetailLoadCallback() {
		BaseAsyncCallback<List<ProtectedNodeInDestination>> callback = new BaseAsyncCallback<List<ProtectedNodeInDestination>>(){
			@Override
			public void onFailure(Throwable caught) {
				super.onFailure(caught);
			}

			@Override
			public void onSuccess(List<ProtectedNodeInDestination> result) {
				List<ProtectedNodeTreeModel> models = treeStore.getAll();
				for (ProtectedNodeTreeModel model : models) {
					if(model.getNode() == null)
					{
						continue;
					}
					for (ProtectedNodeInDestination nodeInResult : result) {
						ProtectedNodeInDestination nodeInModel = model.getNode();

						boolean sameNode = false;

						if(nodeInModel.getNodeId() > 0){
							if(nodeInResult.getNodeId() == nodeInModel.getNodeId()
									&& StringUtil.isEqual(nodeInResult.getDestination(), nodeInModel.getDestination()) 
									&& StringUtil.isEqual(nodeInResult.getNodeUuid(), nodeInModel.getNodeUuid()) 
									&& StringUtil.isEqual(nodeInResult.getNodeName(), nodeInModel.getNodeName())){
								sameNode = true;
							}
						} else {
							if(StringUtil.isEqual(nodeInResult.getDestination(), nodeInModel.getDestination()) 
									&& StringUtil.isEqual(nodeInResult.getNodeUuid(), nodeInModel.getNodeUuid())
									&& StringUtil.isEqual(nodeInResult.getNodeName(), nodeInModel.getNodeName())){
								sameNode = true;
							}
						}


						if (sameNode) {
							ProtectedNodeTreeModel planModel =  treeStore.getParent(model);
							nodeInModel.setRecoveryCount(nodeInResult.getRecoveryCount());
							nodeInModel.setMostRecentRecoveryPoint(nodeInResult.getMostRecentRecoveryPoint());
							nodeInModel.setLinux(nodeInResult.isLinux());
							
							PlanInDestination paretentBean = planModel.getPlan();
							
							long parentRecoveryCount = paretentBean.getRecoveryPointCount();
							// -1 is replaced outright rather than summed, so the placeholder never
							// counts as a value.
							if(parentRecoveryCount == -1){
								parentRecoveryCount = nodeInModel.getRecoveryCount();
							} else {
								parentRecoveryCount += nodeInModel.getRecoveryCount();
							}
							
							paretentBean.setRecoveryPointCount(parentRecoveryCount);
							
							// Both rows are updated so the node cells and the plan total redraw.
							treeStore.update(model);
							treeStore.update(planModel);
							break;
						}
					}
				}
			}
			
		};
		
		return callback;
	}
	
	/**
	 * Finds only the first node row with this id (see the break), then reloads that node's detail
	 * alone.
	 */
	private void updateNodeDetailColumn(int nodeId){
		if(nodeId <= 0){
			return;
		}

		List<ProtectedNodeTreeModel> models = treeStore.getAll();
		for (final ProtectedNodeTreeModel model : models) {
			if(model.getNode() == null)
			{
				continue;
			}
			
			final ProtectedNodeInDestination node = model.getNode();
			if(node.getNodeId() != nodeId){
				continue;
			}

			List<ProtectedNodeInDestination> needToUpdate = new ArrayList<ProtectedNodeInDestination>();
			needToUpdate.add(node);
			
			// Captured before the request so the plan total can later be corrected by the change.
			// Example: a total of 8, an old count of 3 and a new count of 5 give 10.
			final long oldRecoveryCount = node.getRecoveryCount(); 
			
			destinationProvider.loadProtectedNodeDetailFromDestination(needToUpdate, false, new BaseAsyncCallback<List<ProtectedNodeInDestination>>(){
				@Override
				public void onFailure(Throwable caught) {
					super.onFailure(caught);
				}

				@Override
				public void onSuccess(List<ProtectedNodeInDestination> result) {
					if (result != null && result.size() > 0){
						ProtectedNodeInDestination newNode = result.get(0);
						
						node.setRecoveryCount(newNode.getRecoveryCount());
						node.setMostRecentRecoveryPoint(newNode.getMostRecentRecoveryPoint());

						if(model.getPlan() != null){
							PlanInDestination paretentBean = treeStore.getParent(model).getPlan();
							
							long parentRecoveryCount = paretentBean.getRecoveryPointCount();
							// A plan total that is still -1 takes the node's count instead of a
							// difference.
							if(parentRecoveryCount == -1){
								parentRecoveryCount = node.getRecoveryCount();
							} else {
								parentRecoveryCount -= oldRecoveryCount;
								parentRecoveryCount += node.getRecoveryCount();
							}
							
							paretentBean.setRecoveryPointCount(parentRecoveryCount);
						}
						
						treeStore.update(model);
						treeStore.update(treeStore.getParent(model));
					}
				}
			});
			
			break;
		}
	}
	 

	/**
	 * Node rows key on the node's toString, and plan rows key on the plan name.
	 */
	@Override
	public String getKey(ProtectedNodeTreeModel item) {
		if(item.getNode() != null) {
			return item.getNode().toString();
		}else{
			return item.getPlan().getPlanName();
		}
	}


	/**
	 * Does a full reload: the tree is cleared and rebuilt, so the selection is lost.
	 */
	public void refresh(){
		loadNodes();
	}
}
