/*
 * Shows backup servers and their media groups in a tree grid, with a right-click menu to update or
 * delete a primary server's domain. loadData fetches the servers and adds them as root rows. For
 * each server it then starts separate calls for plan count, status and media groups, and each call
 * fills its row when it returns. A shared two-second timer in TimerManager redraws every row and
 * re-sends the selection to the summary tab. The timer runs while the ASBU group is selected and
 * stops when another group is. The before-show handler sets domainName, domainId and allowDeleted,
 * and the menu item handlers then read them, so the handler must run first.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.destinations.arcservebackup.impl;

import com.mimenex.edge.rbac.model.PermissionIdentity;
import com.ca.arcflash.ui.client.UIContext;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.components.asbu.ASBUService;
import com.ca.mimenex.edge.app.base.ui.client.components.asbu.ASBUServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.arcservebackup.impl.column.ASBUNodeCellFactory;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.arcservebackup.impl.column.ASBUNodeComparator;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.arcservebackup.impl.column.ASBUNodeStatusCell;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.arcservebackup.model.ASBUModel;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.arcservebackup.model.TreeLevel;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.GatewayChangedEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.GatewayChangedEventHandler;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.GroupSelectionChangedEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.GroupSelectionChangedEventHandler;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.RequireNodesRefreshEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.RequireNodesRefreshEventHandler;
import com.ca.mimenex.edge.app.base.ui.client.event.ViewStackChangeEvent;
import com.ca.mimenex.edge.app.base.ui.client.exception.ClientException;
import com.ca.mimenex.edge.app.base.ui.client.main.TimerManager;
import com.ca.mimenex.edge.app.base.ui.client.rbac.RBACUtils;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ASBUMediaGroupInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ASBUMediaGroupType;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ASBURegularGroup;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ASBUServerClass;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ASBUServerInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ASBUServerStatus;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ASBUServerStatusInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.DeleteASBUBackupServerResult;
import com.google.gwt.cell.client.AbstractCell;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.user.client.Command;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.sencha.gxt.core.client.Style;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.TreeStore;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.container.SimpleContainer;
import com.sencha.gxt.widget.core.client.event.BeforeShowEvent;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.ColumnModel;
import com.sencha.gxt.widget.core.client.grid.GridViewConfig;
import com.sencha.gxt.widget.core.client.menu.Item;
import com.sencha.gxt.widget.core.client.menu.Menu;
import com.sencha.gxt.widget.core.client.menu.MenuItem;
import com.sencha.gxt.widget.core.client.selection.SelectionChangedEvent;
import com.sencha.gxt.widget.core.client.selection.StoreSelectionModel;
import com.sencha.gxt.widget.core.client.treegrid.TreeGrid;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own tree-store key provider, row-style source and selection listener. It also
 * handles the add window closing and node-group selection changes.
 */
public class ASBUDestinationView extends Composite implements
		GroupSelectionChangedEventHandler,
		ModelKeyProvider<ASBUModel>, GridViewConfig<ASBUModel>, AddWindowCloseEventHandler,
		SelectionChangedEvent.SelectionChangedHandler<ASBUModel> {

	private TreeGrid<ASBUModel> grid;

    /**
     * Holds the last server list built by loadData as its children; the store, not this model, is
     * what the grid shows.
     */
    private ASBUModel rootModel;
	
	private TreeStore<ASBUModel> store;

	private ASBUServiceAsync service = GWT
			.<ASBUServiceAsync> create(ASBUService.class);

	/**
	 * Set by the context menu's before-show handler only for primary servers; used in the "delete
	 * with plans" message.
	 */
	private String domainName;

	/**
	 * Set from the selected row each time the menu opens, then used by the update lookup and by
	 * deleteASBUDomain.
	 */
	private int domainId;
	
	/**
	 * When true, the delete item shows a refusal message instead of deleting. It is set only for
	 * primary servers whose own plan count, or that of any root server in the same domain, is
	 * above zero.
	 */
	private Boolean allowDeleted;

	
	private ASBUNodeSummaryTab nodeSummaryTab;
	
	public ASBUDestinationView(ASBUNodeSummaryTab nodeSummaryTab){
		// Registered for the view's whole life, unlike the gateway and refresh handlers, which are
		// added and removed with attach and detach.
		NodeManager.getInstance().registerEventHandler((GroupSelectionChangedEventHandler) this);
		this.nodeSummaryTab = nodeSummaryTab;
		
		// Must run before refresh, because refresh reads grid, which only initGridConfig creates.
		initGridConfig();
		refresh();		
	}
	
	GatewayChangedEventHandler gatewayHandler = new GatewayChangedEventHandler(){
		@Override
		public void onGatewayChanged(GatewayChangedEvent event) {
			refresh();
		}
	};

	RequireNodesRefreshEventHandler refreshHandler = new RequireNodesRefreshEventHandler(){
		@Override
		public void onRequireNodesRefresh(RequireNodesRefreshEvent event) {
			refresh();
		}		
	};
	
	@Override
    protected void onAttach() {
    	// These three registrations are undone in onDetach, so a detached view stops reloading on
    	// add-window close, refresh requests or gateway changes.
    	ASBUManager.getInstance().registerCloseAddWindowEventHandler(this);
    	ASBUManager.getInstance().registerEventHandler(refreshHandler);
    	NodeManager.getInstance().registerEventHandler(gatewayHandler);
        super.onAttach();
    }

    @Override
    protected void onDetach() {
    	ASBUManager.getInstance().removeCloseAddWindowEventHandler(this);
    	ASBUManager.getInstance().unregisterEventHandler(refreshHandler);
    	NodeManager.getInstance().unregisterEventHandler(gatewayHandler);
        super.onDetach();
    }	
	
	/**
	 * Adds parentNode's children under it, depth first, and asks for each child's plan count.
	 * parentNode must already be in the store and have a non-null child list; deeper levels are
	 * skipped when their list is null or empty.
	 */
	private void processFolder(TreeStore<ASBUModel> store,ASBUModel parentNode) {
		// Create a TreeModel structure
		for (ASBUModel nodeVo : parentNode.getChildren()) {
            store.add(parentNode, nodeVo);
            loadPlanCount(nodeVo);
			if (nodeVo.getChildren() != null && nodeVo.getChildren().size() > 0) {
                processFolder(store, nodeVo);
			}
		}

	}

	public Menu createNodeMenu(final StoreSelectionModel<ASBUModel> selectionModel){

		// Sets the menu element's width to auto before the normal auto-size so items are not cut
		// to a fixed width.
		final Menu nodeViewMenu = new Menu() {
			@Override
			protected void doAutoSize() {
				this.getElement().setWidth("auto");
				super.doAutoSize();
			}
        };

        nodeViewMenu.addBeforeShowHandler(new BeforeShowEvent.BeforeShowHandler() {
            @Override
            public void onBeforeShow(BeforeShowEvent event) {
            	// The grid allows multi-select, but the menu acts only on the single item the
            	// selection model reports; with nothing selected the menu is not shown.
            	ASBUModel model = selectionModel.getSelectedItem();
            	if (model == null) {
            		event.setCancelled(true);
            		return;
            	}
                domainId = model.getDomainId();
        		// Items are rebuilt on every show so permissions and enabled state match the row
        		// clicked.
        		nodeViewMenu.clear();

	            final MenuItem updateNodeMenuItem = new MenuItem(DestinationsComponent.uiMessages.asbuUpdate());
	            updateNodeMenuItem.addSelectionHandler(new SelectionHandler<Item>() {

					@Override
					public void onSelection(SelectionEvent<Item> event) {
    	            	// Loads the servers of the chosen domain and opens the add window in
    	            	// update mode for the server whose host name equals the domain name,
    	            	// ignoring case.
    	            	service.getASBUServerListWithoutGroup(LibraryContext.getCurrent().getGatewayConstant().getId(), domainId, new BaseAsyncCallback<List<ASBUServerInfo>>(){

							@Override
							public void onSuccess(
									List<ASBUServerInfo> result) {
								super.onSuccess(result);
								if ( result != null && result.size() > 0) {
									AddWindow addWindow = new AddWindow(true);
									for (ASBUServerInfo server : result) {
										if(server.getHostName().equalsIgnoreCase(server.getDomainName())){
											addWindow.bindData(server);
										    ViewStackChangeEvent.fire("NodeComponentContainer", addWindow);
										}
									}
								}
							}

							@Override
							public void onFailure(Throwable caught) {
								super.onFailure(caught);
							}
    	            		
    	            	});
					}
	            });
	            MenuItem deleteNodeMenuItem = new MenuItem(DestinationsComponent.commonConstants.delete());
	            deleteNodeMenuItem.addSelectionHandler(new SelectionHandler<Item>() {

					@Override
					public void onSelection(SelectionEvent<Item> event) {
						// A true allowDeleted means plans still use the domain, so only an error
						// box is shown and nothing is sent.
						if(allowDeleted){
							String confirmWithPlanMessage = ComponentNode.getUimessages().nodeButtonGroupDeleteConfirmWithPlan(domainName);
							Gxt3Factory.showErrorMessageBox(ComponentNode.getCommonConstants().error(), confirmWithPlanMessage);
						}else{
							Gxt3Factory.showConfirmMessageBox(
									ComponentNode.getCommonConstants().confirm(), 
									DestinationsComponent.uiMessages.asbuDeleteConfirm(), 
									new Command() {
										@Override
										public void execute() {
											mask(UIContext.Messages.deletingMimenexBackupServer());
											
											service.deleteASBUDomain(domainId, new BaseAsyncCallback<List<DeleteASBUBackupServerResult>>(){

												@Override
												public void onSuccess(
														List<DeleteASBUBackupServerResult> resultList) {
													super.onSuccess(resultList);
													if ( resultList != null && resultList.size() > 0) {
														// Only the first result is checked. "Proctected"
														// shows the with-plan message, and any other code
														// that is not Successful shows a generic failure.
														// The list is reloaded only when at least one result
														// came back.
														DeleteASBUBackupServerResult result = resultList.get(0);
														if(result.getReturnCode()==DeleteASBUBackupServerResult.DeleteASBUBackupServerReturnCode.Proctected){
															String confirmWithPlanMessage = ComponentNode.getUimessages().nodeButtonGroupDeleteConfirmWithPlan(domainName);
															Gxt3Factory.showErrorMessageBox(confirmWithPlanMessage);
														}else if(result.getReturnCode()!=DeleteASBUBackupServerResult.DeleteASBUBackupServerReturnCode.Successful){
															Gxt3Factory.showErrorMessageBox(ComponentNode.getCommonConstants().error(), DestinationsComponent.uiMessages.asbuDeleteFail());
														}
														refresh();
													}
													// Runs after any reply, even an empty one, telling
													// listeners that no server is selected, and removes
													// the mask set before the call.
													ASBUManager.getInstance().fireServerSelectionChangedEvent(null);
													unmask();
												}

												@Override
												public void onFailure(
														Throwable caught) {
													unmask();
													super.onFailure(caught);
												}
											});
										}
									},
									null
							);
						}
					}
	            });
	            boolean hasChild = false;
            	if(RBACUtils.hasPermission(PermissionIdentity.ASBU_UPDATE)){
            		nodeViewMenu.add(updateNodeMenuItem);
            		hasChild = true;
            	}
            	if(RBACUtils.hasPermission(PermissionIdentity.ASBU_DELETE)){
            		nodeViewMenu.add(deleteNodeMenuItem);
            		hasChild = true;
            	}
            	// With neither permission granted, the menu would be empty, so showing it is
            	// cancelled.
            	if(!hasChild){
            		event.setCancelled(true);
            		return;
            	}
	            ASBUServerClass type =  model.getServerClass();
	            // Only primary servers can be updated or deleted; member servers and group rows
	            // get both items disabled.
	            if(type != null && type == ASBUServerClass.Primary){
	            	domainName = model.getDomainName();
	            	domainId = model.getDomainId();
	                updateNodeMenuItem.enable();
	              // A plan count of -1 means the count has not arrived yet, so delete stays
	              // disabled until it does.
	              if(model.getPlanCount() == -1){
	            	  deleteNodeMenuItem.disable();
	              }else{
	            	  deleteNodeMenuItem.enable();
	              // Also checks every root server in the same domain. Example: primary with 0
	              // plans and a member with 3 gives allowDeleted true. A member still at -1
	              // disables delete, but the scan goes on and a later count above zero still sets
	              // allowDeleted.
	              if(model.getPlanCount() <= 0){
	            	  allowDeleted=false;
	            		for(ASBUModel asbuModel:store.getRootItems()){
	            			if(domainId == asbuModel.getDomainId()){
		            			if(asbuModel.getPlanCount() == -1){
		            				deleteNodeMenuItem.disable();
		            			}else if(asbuModel.getPlanCount() > 0){
		            				allowDeleted = true;
		            				break;
		            			}
	            			}
	            		}
	              }else{
	            	  allowDeleted = true;

	              }
	              }
	            }else{
	                updateNodeMenuItem.disable();
	                deleteNodeMenuItem.disable();
	            }
            
            }
        });
        return nodeViewMenu;
	}

	public void initGridConfig() {
		// The store uses getKey below to identify rows, so two rows with the same key would be
		// treated as one item.
		this.store = new TreeStore<ASBUModel>(this);
		
		ColumnModel<ASBUModel> cm = new ColumnModel<ASBUModel>(createColumns());
		grid = Gxt3Factory.createTreeGrid(this.store, cm);
		grid.setView(Gxt3Factory.<ASBUModel>createTreeGridView());
		grid.getView().setColumnLines(true);
		grid.getView().setEmptyText(DestinationsComponent.uiMessages.asbuEmptyMessgae());
		grid.getView().setViewConfig(this);
		// The last visible column grows to fill the space, between 120 pixels and no upper limit.
		grid.getView().setAutoExpandMax(Integer.MAX_VALUE);
		grid.getView().setAutoExpandMin(120);
		// getColumnCount(true) counts visible columns only. With site name hidden, 7 of 8 columns
		// are visible, so index 6, the primary server column, expands.
		grid.getView().setAutoExpandColumn(cm.getColumn(cm.getColumnCount(true) - 1));
		grid.getSelectionModel().setSelectionMode(Style.SelectionMode.MULTI);
    	grid.getSelectionModel().addSelectionChangedHandler(this);
    	// The menu keeps this selection model and reads it again each time it opens.
    	grid.setContextMenu(createNodeMenu(grid.getSelectionModel()));

		SimpleContainer container = new SimpleContainer();
		container.setWidget(grid);
		initWidget(container);
	}
	
	public TreeStore<ASBUModel> getStore() {
		return this.store;
	}
	
	@Override
	public String getKey(ASBUModel item) {
		// Joins tree level, name, server id, domain name and group id. Groups get a generated
		// unique group id, so two same-named groups on one server still have different keys.
		return item.getTreeLevel().name() + item.getName() + item.getServerId() + item.getDomainName() + item.getGroupId();
	}

	public void loadData() {
		// Starts or re-arms the status timer before the request, so redraws begin even while the
		// list is loading.
		startTimer();
        mask(UIContext.Messages.loadingRpsHostInfo(UIContext.productNameASBU));
		// Passes 0 as the domain id, while the update menu passes the selected row's domainId.
		service.getASBUServerListWithoutGroup(LibraryContext.getCurrent().getGatewayConstant().getId(), 0, 
			new BaseAsyncCallback<List<ASBUServerInfo>>() {
				@Override
				public void onFailure(Throwable caught) {
					super.onFailure(caught);
                    unmask();
				}

				@Override
				public void onSuccess(List<ASBUServerInfo> servers) {
					super.onSuccess(servers);
					// Clears the whole tree first, so a reload replaces rows instead of adding
					// duplicates.
					store.clear();
	                rootModel = new ASBUModel();
					List<ASBUModel> serverList = new ArrayList<ASBUModel>();
					for (ASBUServerInfo server : servers) {
						ASBUModel serverModel = new ASBUModel();

						serverModel.setName(server.getHostName());
						serverModel.setServerClass(server.getServerClass());
						// -1 marks the plan count as not yet loaded; loadPlanCount overwrites it
						// with the result, or with 0 on failure.
						serverModel.setPlanCount(-1);
						serverModel.setServerId(server.getServerId());
						serverModel.setDomainName(server.getDomainName());
						serverModel.setDomainId(server.getDomainId());
						serverModel.setServerStatus(ASBUServerStatus.LOADING);
						serverModel.setTreeLevel(TreeLevel.SERVER);
						serverModel.setSiteName(server.getSiteName());

						serverList.add(serverModel);

						// These three calls reply later, after this method has added the roots
						// below, so their store updates find rows that already exist.
						loadPlanCount(serverModel);
						loadASBUStatus(serverModel);
						loadMediaGroup(serverModel);
					}
					rootModel.setChildren(serverList);
					for(ASBUModel rootChild:rootModel.getChildren()){
						store.add(rootChild);
					}
					unmask();
				}
		});
		
	}
	
	private void loadMediaGroup(final ASBUModel serverModel) {
		service.getASBUMediaGroupList(serverModel.getServerId(), new BaseAsyncCallback<List<ASBUMediaGroupInfo>>() {
			// Does not call the base failure handler, so a failed group load leaves the server
			// with whatever children it already had.
			@Override
			public void onFailure(Throwable caught) {
				// failures are silently ignored
			}
			@Override
			public void onSuccess(List<ASBUMediaGroupInfo> mediaGroup) {
				super.onSuccess(mediaGroup);
				if(mediaGroup!=null && !mediaGroup.isEmpty()){
					List<ASBUModel> groupList = new ArrayList<ASBUModel>();
					for (ASBUMediaGroupInfo group : mediaGroup) {
						ASBUModel groupModel = new ASBUModel();
						// A generated id keeps group keys distinct, since the group name alone may
						// repeat.
						groupModel.setGroupId(HTMLPanel.createUniqueId());
						groupModel.setName(group.getName());
						groupModel.setServerName(serverModel.getName());
						groupModel.setTreeLevel(TreeLevel.GROUP);
						groupModel.setPlanCount(-1);
						groupModel.setGroupNum(group.getNumber());
						// Tape groups of the regular or FSD kind get localized labels, other tape
						// groups show their regular type's name, and non-tape groups show their
						// media type's name.
						if(group.getType() == ASBUMediaGroupType.TAPE_GROUP){
							if(group.getRegularType()==ASBURegularGroup.TSI_REGULAR_GROUP){
								groupModel.setGroupType(DestinationsComponent.uiMessages.regularGroup());
							}else if(group.getRegularType()==ASBURegularGroup.TSI_FSD_GROUP){
								groupModel.setGroupType(DestinationsComponent.uiMessages.fsdGroup());
							}else{
								groupModel.setGroupType(group.getRegularType().getName());
							}
						}else{
							groupModel.setGroupType(group.getType().getName());
						}
						groupModel.setGroupRegularType(group.getRegularType().getValue());
						groupModel.setServerId(serverModel.getServerId());
						groupList.add(groupModel);
					}
                    // Clears existing group rows before adding new ones, so repeated loads from
                    // group reselection do not duplicate children.
                    store.removeChildren(serverModel);
					serverModel.setChildren(groupList);
                	// Also asks for each group's plan count, which uses the group name as a
                	// filter.
                	processFolder(store,serverModel);
                    grid.expandAll();
				}
			}

		});
	}

	private List<ColumnConfig<ASBUModel, ?>> createColumns() {
		List<ColumnConfig<ASBUModel, ?>> columns = new ArrayList<ColumnConfig<ASBUModel, ?>>();

		/**
		 * An Empty Cell(For the Marker column)
		 */
		Cell<ASBUModel> markerCell = new AbstractCell<ASBUModel>() {
			@Override
			public void render(Context context, ASBUModel value, SafeHtmlBuilder sb) {
				// Renders a non-breaking space so the marker column keeps its row height with no
				// content.
				sb.appendHtmlConstant("&nbsp;");
			}
		};

		// Marker Column
		ColumnConfig<ASBUModel, ASBUModel> markerColumn = Gxt3Factory.createColumnConfig("marker", "", 30, markerCell);
		markerColumn.setHideable(false);
		columns.add(markerColumn);
		
		
		// This is column index 1, the position refreshStatus checks to find the status cell.
		ColumnConfig<ASBUModel, ASBUModel> statusColumn = Gxt3Factory.createColumnConfig("dsstatus", "",30, new ASBUNodeStatusCell(), false);
		statusColumn.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
		statusColumn.setHideable(false);
		columns.add(statusColumn);
		columns.add(Gxt3Factory.createColumnConfig("name", DestinationsComponent.uiMessages.asbuName(), 150, ASBUNodeCellFactory.createNameCell(), ASBUNodeComparator.NAME));
		columns.add(Gxt3Factory.createColumnConfig("groupType", DestinationsComponent.uiMessages.asbuGroupType(), 100, ASBUNodeCellFactory.createGroupTypeCell(), ASBUNodeComparator.GROUP_TYPE));
		columns.add(Gxt3Factory.createColumnConfig("planCount", DestinationsComponent.uiMessages.planCount(), 100, ASBUNodeCellFactory.createPlanCountCell(), ASBUNodeComparator.PLAN_COUNT));
		columns.add(Gxt3Factory.createColumnConfig("serverClass", DestinationsComponent.uiMessages.asbuServerType(), 100, ASBUNodeCellFactory.createServerClassCell(), ASBUNodeComparator.SERVER_TYPE));
		columns.add(Gxt3Factory.createColumnConfig("domainName", DestinationsComponent.uiMessages.asbuPrimaryServer(), 150, ASBUNodeCellFactory.createDomainNameCell(), ASBUNodeComparator.PRIMARY_SERVER));
		
		ColumnConfig<ASBUModel, ASBUModel> siteColumnConfig = Gxt3Factory.createColumnConfig("siteName", DestinationsComponent.uiConstants.nodeSiteName(), 120, ASBUNodeCellFactory.createSiteNameCell(), ASBUNodeComparator.SITE_NAME);
		siteColumnConfig.setHidden(true);
		columns.add(siteColumnConfig);
		return columns;
	}

	@Override
	public String getColStyle(ASBUModel model,
			ValueProvider<? super ASBUModel, ?> valueProvider, int rowIndex,
			int colIndex) {
		// No per-cell style is added; only row styles vary.
		return "";
	}

	@Override
	public String getRowStyle(ASBUModel model, int rowIndex) {
		// Server rows get the alternate-row style and group rows get none, which sets servers
		// apart from their groups.
		return model.getTreeLevel() == TreeLevel.GROUP ? "" : grid
				.getAppearance().styles().rowAlt();
	}

	public void refresh() {
		loadData();
		// Runs at once, before loadData's reply arrives; the rows loaded later reach the grid
		// through store updates.
		grid.getView().refresh(true);
	}

    /**
     * Clears the shared slot as well as cancelling, so refreshStatus stops re-arming and the next
     * startTimer makes a new timer.
     */
    private void cancelTimer() {
    	if (TimerManager.getInstance().getResourcesASBUNodeViewTimer() != null) {
    		TimerManager.getInstance().getResourcesASBUNodeViewTimer().cancel();
    		TimerManager.getInstance().setResourcesASBUNodeViewTimer(null);
        }
	}

    /**
     * Reuses the timer kept in TimerManager when one exists; scheduling again resets any pending
     * run to 2000 ms from now.
     */
    private void startTimer() {
        if (TimerManager.getInstance().getResourcesASBUNodeViewTimer() == null) {
        	TimerManager.getInstance().setResourcesASBUNodeViewTimer(new Timer() {
                public void run() {
                	refreshStatus();
                }
            });
        }
        TimerManager.getInstance().getResourcesASBUNodeViewTimer().schedule(2000);
    }

    /**
     * store.update on every row redraws it with the status and plan-count values the async
     * callbacks wrote into the models.
     */
    private void refreshStatus() {
    	List<ASBUModel> models = store.getAll();
    	// Hides the status cell's tooltip before the redraw, found by its fixed position in
    	// createColumns.
    	if( grid.getColumnModel().getColumns().get(1).getCell() instanceof ASBUNodeStatusCell){
    		ASBUNodeStatusCell c = (ASBUNodeStatusCell)grid.getColumnModel().getColumns().get(1).getCell();
			c.hideToolTip();
    	}
		for(ASBUModel model:models){
			store.update(model);
		}
		// Sends the selected row to the summary tab again so its details track the refreshed data.
		if(grid.getSelectionModel().getSelectedItem()!=null){
			nodeSummaryTab.onSelect(grid.getSelectionModel().getSelectedItem());	
		}
		// Re-arms only while the timer is still registered, so cancelTimer ends this two-second
		// loop.
		if (TimerManager.getInstance().getResourcesASBUNodeViewTimer() != null) {
			TimerManager.getInstance().getResourcesASBUNodeViewTimer().schedule(2000);
		}
	}

    private void loadASBUStatus(final ASBUModel nodeModel) {
		service.getAsbuServerStatus(nodeModel.getServerId(), new BaseAsyncCallback<ASBUServerStatusInfo>() {
			@Override
			public void onFailure(Throwable caught) {
				String errStr = null;
				if (caught instanceof ClientException) {
					errStr = ((ClientException) caught).getDisplayMessage();
					// Cuts the message before the " For more information," marker when it appears
					// past index 5. Example: "Server down. For more information, see log" becomes
					// "Server down.", cut at index 12.
					if (errStr != null && errStr.length() > 1 && errStr.indexOf(" For more information,") > 5) {
						errStr = errStr.substring(0, errStr.indexOf(" For more information,"));
					}
				} else {
					errStr = caught.getMessage();
				}
				nodeModel.setFailMsg(errStr);
				nodeModel.setServerStatus(ASBUServerStatus.UNAVALIABLE);
				store.update(nodeModel);
			}

			@Override
			public void onSuccess(ASBUServerStatusInfo asbuStatus) {
				super.onSuccess(asbuStatus);
				if (asbuStatus == null) {
					nodeModel.setServerStatus(ASBUServerStatus.UNAVALIABLE);
				} else {
					// Status 0 is available, 1 is a warning and 2 is unavailable, and those last
					// two keep the server's message. Any other value, or a null reply, also counts
					// as unavailable.
					if (asbuStatus.getValue() == 0) {
						nodeModel.setServerStatus(ASBUServerStatus.AVALIABLE);
					} else if (asbuStatus.getValue() == 1) {
						nodeModel.setServerStatus(ASBUServerStatus.WARNING);
						nodeModel.setFailMsg(asbuStatus.getMessage());
					} else if (asbuStatus.getValue() == 2) {
						nodeModel.setServerStatus(ASBUServerStatus.UNAVALIABLE);
						nodeModel.setFailMsg(asbuStatus.getMessage());
					} else {
						nodeModel.setServerStatus(ASBUServerStatus.UNAVALIABLE);
						nodeModel.setFailMsg(asbuStatus.getMessage());
					}
				}
				store.update(nodeModel);
			}
		});
	}
	
	@Override
	public void onAddWindowClose(AddWindowCloseEvent event) {
		refresh();
	}

	@Override
	public void onSelectionChanged(SelectionChangedEvent<ASBUModel> event) {
		List<ASBUModel> model = event.getSelection();
		// The first selected row is announced as the selected group, then the full selection, even
		// when empty, is sent as the server selection.
		if(model!=null&&model.size()>0){
			ASBUManager.getInstance().fireGroupSelectedEvent(model.get(0));
		}
		ASBUManager.getInstance().fireServerSelectionChangedEvent(event.getSelection().toArray(new ASBUModel[0]));
	}
	
	private void loadPlanCount(final ASBUModel nodeModel) {
    	// Group rows ask for plans using their group name, and server rows pass an empty string
    	// for the whole server.
    	service.getASBUPlanCount(nodeModel.getServerId(), nodeModel.getTreeLevel() == TreeLevel.GROUP ? nodeModel.getName() : "",
				new BaseAsyncCallback<Integer>() {
			@Override
			public void onFailure(Throwable caught) {
				// A failure records 0 rather than -1, so the delete check treats the row as loaded
				// with no plans.
				nodeModel.setPlanCount(0);
				store.update(nodeModel);
			}

			@Override
			public void onSuccess(Integer planCount) {
				super.onSuccess(planCount);
				nodeModel.setPlanCount(planCount);
				store.update(nodeModel);
			}
		});
    }

	@Override
	public void onGroupSelectionChanged(GroupSelectionChangedEvent event) {
		// Selecting the ASBU group reloads groups and status for every root server and starts the
		// redraw timer; selecting any other group stops the timer. Plan counts of the servers are
		// not reloaded here.
		if(event.getSelectGroup().getModelKey().equals("ASBU")){
			startTimer();
			for(ASBUModel serverModel:store.getRootItems()){
                store.removeChildren(serverModel);
				loadMediaGroup(serverModel);
				// Shows the loading state until the new status reply replaces it.
				serverModel.setServerStatus(ASBUServerStatus.LOADING);
				loadASBUStatus(serverModel);
			}
		}else{
			cancelTimer();
		}
		
	}
}
