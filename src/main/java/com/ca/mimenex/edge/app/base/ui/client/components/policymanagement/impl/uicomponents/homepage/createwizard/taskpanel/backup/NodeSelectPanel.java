/*
 * Lets a user move nodes from a filtered, paged list of candidates on the left into a chosen list
 * on the right, between two SuperNodeView grids, with four arrow buttons in between. The left grid
 * is filled through a PagingToolBar whose loader calls refreshNodes, which reads the group and
 * name filters, fetches one page from the node service and disables every ID already on the right.
 * The arrow handlers move IDs: moving right adds IDs to the right view and disables them on the
 * left, and moving left reverses both. Subclasses can hook the checkCanProtected and
 * checkCanUnProtected checks and the node filter, and callers read the result with
 * getProtectedNodeIDs.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.node.images.ImageBundles;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeGroupFilterWidget;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.model.NodeGroupTreeModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.controls.NodeNameTextField;
import com.ca.mimenex.edge.app.base.webservice.contract.common.EdgeSortOrder;
import com.ca.mimenex.edge.app.base.webservice.contract.node.EdgeNodeFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodePagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeSortCol;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.Command;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.AbstractImagePrototype;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.data.client.loader.RpcProxy;
import com.sencha.gxt.data.shared.SortDir;
import com.sencha.gxt.data.shared.SortInfo;
import com.sencha.gxt.data.shared.loader.PagingLoadConfig;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;
import com.sencha.gxt.data.shared.loader.PagingLoader;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HorizontalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.SimpleContainer;
import com.sencha.gxt.widget.core.client.container.VBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.toolbar.PagingToolBar;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class NodeSelectPanel extends HorizontalLayoutContainer {

	/**
	 * Right-hand grid of chosen nodes, seeded from the constructor's ids; its IDs are the panel's
	 * result and the set that refreshNodes disables on the left.
	 */
	private SuperNodeView protectedNodeView;

	/**
	 * Left-hand grid of candidate nodes, refilled by refreshNodes with one page at a time.
	 */
	private SuperNodeView unprotectedNodeView;

	
	private NodeGroupFilterWidget nodeGroupFilterWidget;
	private NodeNameTextField nodeNameFilterField;
	private NodeUIConstants constants = ComponentNode.getUIConsts();
	protected Label specialText;
	/**
	 * Shared by both filter handlers, which call first() so any filter change reloads from the
	 * first page.
	 */
	private PagingToolBar pagingBar;
	/**
	 * When true, moving nodes that already carry a policy name asks for confirmation first.
	 */
	private boolean checkPlan;
	
	
	/**
	 * Left and right panes get their widths as HorizontalLayoutData with height 1, so both fill
	 * the full height; the button column gets no layout data and keeps its own 30px width.
	 */
	public NodeSelectPanel(List<Integer> ids, List<ColumnConfig<Node, ?>> leftColumnConfigs, 
							List<ColumnConfig<Node, ?>> rightColumnConfigs, double leftWidth,
							double rigthtWidth, boolean checkPlan) {
		this.checkPlan = checkPlan;
		HorizontalLayoutContainer main = this;
		main.ensureDebugId("4e14d217-70fc-4d6b-bd4d-8006453897cd");
		main.add(createLeftPanel(leftColumnConfigs),new HorizontalLayoutData(leftWidth,1));
		main.add(createButtonPanel());
		main.add(createRightPanel(ids, rightColumnConfigs),new HorizontalLayoutData(rigthtWidth,1));
		
	}


	/**
	 * Builds the column of four arrow images; each handler reads the views only at click time, so
	 * both views exist by then.
	 */
	private Widget createButtonPanel() {
		VBoxLayoutContainer main = new VBoxLayoutContainer();
		main.ensureDebugId("8415e9b4-fd64-44de-a23f-21480203841e");
		main.setVBoxLayoutAlign(VBoxLayoutContainer.VBoxLayoutAlign.CENTER);
		main.setHeight(400);
		main.setWidth(30);
		SimpleContainer holder = new SimpleContainer();
		holder.ensureDebugId("1872927f-6df4-4405-878f-ee50378ac7dc");
		// Spacer that pushes the arrows down the 400px column.
		holder.setHeight(200);
		holder.setWidth(10);
		main.add(holder);
		
		ImageBundles imageBundles = NodeManager.getInstance().getImageBundles();
		
		Image image;
		
		image = AbstractImagePrototype.create(imageBundles.move_all_right()).createImage();
		image.setTitle(ComponentPolicyManagement.UISTRINGS.assignPolicy_ToNodes_DialogBox_ToolTip_AddAllNodes());
		image.getElement().getStyle().setCursor(Style.Cursor.POINTER);
		// Move-all-right: all nodes in the left view (the page refreshNodes last set) go through
		// checkCanProtected, then the plan check.
		image.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				final List<Node> nodes = unprotectedNodeView.getNodes();
				checkCanProtected(nodes, new Command() {
					 
					@Override
					public void execute() {
						// The nodes are read again here rather than reused from the captured list;
						// with checkPlan on and any node having a policy, the move only happens
						// inside the confirm command. The last argument is null, so no command is
						// supplied for the other choice.
						if(checkPlan && checkHasPlan(unprotectedNodeView.getNodes())){
							Gxt3Factory.showConfirmMessageBox(ComponentNode.getCommonConstants().confirm(), constants.GroupWindowAddSourceToPlan(), 
									new Command() {
										
										@Override
										public void execute() {
											List<Integer> ids = unprotectedNodeView.getIDs();
											// Adding to the right and disabling on the left keeps
											// the same ID from being offered twice.
											protectedNodeView.addIDs(ids);
											unprotectedNodeView.disableIDs(ids);
											
										}
									}, null);
						}else {
							List<Integer> ids = unprotectedNodeView.getIDs();
							protectedNodeView.addIDs(ids);
							unprotectedNodeView.disableIDs(ids); 
						}
						
					}
				});
			}
			
		});
		
		main.add(image);
		
		image = AbstractImagePrototype.create(imageBundles.move_right()).createImage();
		image.setTitle(ComponentPolicyManagement.UISTRINGS.assignPolicy_ToNodes_DialogBox_ToolTip_AddSelectedNodes());
		image.getElement().getStyle().setCursor(Style.Cursor.POINTER);
		// Move-selected-right: same flow as move-all-right but limited to the left grid's current
		// selection.
		image.addClickHandler(new ClickHandler() {
			
			@Override
			public void onClick(ClickEvent event) {
				final List<Node> nodes = unprotectedNodeView.getSelectedNodes();
				checkCanProtected(nodes, new Command() {
					

					@Override
					public void execute() {
						if(checkPlan && checkHasPlan(unprotectedNodeView.getSelectedNodes())){
							Gxt3Factory.showConfirmMessageBox(ComponentNode.getCommonConstants().confirm(), constants.GroupWindowAddSourceToPlan(), 
									new Command() {
										
										@Override
										public void execute() {
											List<Integer> ids = unprotectedNodeView.getSelectedIDs();
											protectedNodeView.addIDs(ids);
											unprotectedNodeView.disableIDs(ids);	
										}
									}, null);
						}else {
							List<Integer> ids = unprotectedNodeView.getSelectedIDs();
							protectedNodeView.addIDs(ids);
							unprotectedNodeView.disableIDs(ids); 
						}
						
						
					}
				});
			}
			
		});
		main.add(image, new BoxLayoutContainer.BoxLayoutData(new Margins(10, 0, 0, 0)));
		
		image = AbstractImagePrototype.create(imageBundles.move_left()).createImage();
		image.setTitle(ComponentPolicyManagement.UISTRINGS.assignPolicy_ToNodes_DialogBox_ToolTip_RemoveSelectedNodes());
		image.getElement().getStyle().setCursor(Style.Cursor.POINTER);
		// Move-selected-left: un-disables the IDs on the left before removing them on the right,
		// so both calls read the same right-hand selection.
		image.addClickHandler(new ClickHandler() {
			
			@Override
			public void onClick(ClickEvent event) {
				final List<Node> nodes = protectedNodeView.getSelectedNodes();
				checkCanUnProtected(nodes, new Command() {
					
					@Override
					public void execute() {
						unprotectedNodeView.unDisableIDs(protectedNodeView.getSelectedIDs());
						protectedNodeView.removeIDs(protectedNodeView.getSelectedIDs());
					}
				});
			}
			
		});
		main.add(image, new BoxLayoutContainer.BoxLayoutData(new Margins(10, 0, 0, 0)));
		
		image = AbstractImagePrototype.create(imageBundles.move_all_left()).createImage();
		image.setTitle(ComponentPolicyManagement.UISTRINGS.assignPolicy_ToNodes_DialogBox_ToolTip_RemoveAllNodes());
		image.getElement().getStyle().setCursor(Style.Cursor.POINTER);
		// Move-all-left: empties the right view and re-enables those IDs on the left.
		image.addClickHandler(new ClickHandler() {
			
			@Override
			public void onClick(ClickEvent event) {
				final List<Node> nodes = protectedNodeView.getNodes();
				checkCanUnProtected(nodes, new Command() {
					
					@Override
					public void execute() {
						unprotectedNodeView.unDisableIDs(protectedNodeView.getIDs());
						protectedNodeView.removeIDs(protectedNodeView.getIDs());
					}
				});
			}
			
		});
		main.add(image, new BoxLayoutContainer.BoxLayoutData(new Margins(10, 0, 0, 0)));
		
		return main;
	}

	/**
	 * Returns true as soon as one node has a policy name that is not null and not blank after
	 * trim; an empty list gives false. For example, names null and "  " give false, while null and
	 * "P1" give true.
	 */
	public boolean checkHasPlan(List<Node> nodes){
		for (Node node : nodes) {
			if(node.getPolicyName() != null && !"".equals(node.getPolicyName().trim())){
				return true;
			}
		}
		return false;
	}
	
	




	/**
	 * Builds title, filter bar and the left grid with its paging bar; remote sort is set on both
	 * grid and loader so sort clicks go to the server through refreshNodes.
	 */
	protected Widget createLeftPanel(List<ColumnConfig<Node, ?>> leftColumnConfigs) {
		VerticalLayoutContainer main = new VerticalLayoutContainer();
		main.ensureDebugId("e6092d63-485b-40f2-adce-b70fac5fed65");
		
		Widget title = Gxt3Factory.createText(ComponentPolicyManagement.UISTRINGS.planTaskBackupSourceSelectLeftTitle());
		main.add(title);
		title.getElement().getStyle().setFontSize(15, Style.Unit.PT);
		main.add(new HTML("<HR>"));
		
		main.add(createFilterPanel());
		main.add(new HTML("<HR>"));
		
		
		unprotectedNodeView = new SuperNodeView(leftColumnConfigs, SuperNodeView.commonDataLoader);
		unprotectedNodeView.ensureDebugId("7267ba04-a9aa-4ec8-a10d-443a60a14817");
		// Width -1 keeps the grid's own width and height 1 gives it the remaining height after the
		// title, filters and paging bar.
		main.add(unprotectedNodeView,new VerticalLayoutContainer.VerticalLayoutData(-1, 1));
		unprotectedNodeView.setRemoteSort(true);
		// Pages hold 50 nodes; this number becomes the limit that refreshNodes sends as the page
		// size.
		pagingBar = new PagingToolBar(50);
		pagingBar.addStyleName("no-btn-margin");
		RpcProxy<PagingLoadConfig, PagingLoadResult<Node>> proxy = new RpcProxy<PagingLoadConfig, PagingLoadResult<Node>>() {

			@Override
			public void load(
					PagingLoadConfig loadConfig,
					AsyncCallback<PagingLoadResult<Node>> callback) {
				onLoadUnprotectedPagingResult(loadConfig, callback);

			}
		};
		PagingLoader<PagingLoadConfig, PagingLoadResult<Node>> loader = new PagingLoader<PagingLoadConfig, PagingLoadResult<Node>>(
				proxy);
		loader.setRemoteSort(true);
		pagingBar.bind(loader);
		main.add(pagingBar, new VerticalLayoutContainer.VerticalLayoutData(-1,-1,new Margins(0, 0, 20, 0)));
		return main;
	
	}

	/**
	 * Hook between the loader and refreshNodes, so subclasses can change how a page is loaded.
	 */
	protected void onLoadUnprotectedPagingResult(PagingLoadConfig loadConfig, AsyncCallback<PagingLoadResult<Node>> callback) {
		refreshNodes(loadConfig, callback);
	}
	
	/**
	 * Default lets every move go ahead by running the command at once; an override can run it
	 * later or not at all to block the move.
	 */
	protected void checkCanProtected(List<Node> nodes, Command callback) {
		callback.execute();
	}
	
	/**
	 * Same hook for moves back to the left; the default runs the command at once.
	 */
	protected void checkCanUnProtected(List<Node> nodes, Command callback) {
		callback.execute();
	}

	
	/**
	 * Builds the 30px filter row: a group chooser and a node-name field, each resetting paging
	 * when it changes.
	 */
	private Widget createFilterPanel() {
		HBoxLayoutContainer  main = new HBoxLayoutContainer();
		main.setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.MIDDLE);
		main.ensureDebugId("3eef1107-7eb9-4cd2-a129-8d57c08f2f8e");
		Widget groupLabel = Gxt3Factory.createText(ComponentPolicyManagement.UISTRINGS.nodeListView_Column_Groups());
		groupLabel.ensureDebugId("c7d9ec3f-7d19-440c-87a1-87c8b42dd138");
		main.add(groupLabel);
		main.setHeight(30);
		nodeGroupFilterWidget = new NodeGroupFilterWidget();
		nodeGroupFilterWidget.setWidth(180);
		List<Integer> excludeGroups = new ArrayList<Integer>();
		// group type hidden from the group filter
		excludeGroups.add(Integer.valueOf(-32));
		// The excluded types are passed as a list, so more group types can be hidden by adding to
		// it.
		nodeGroupFilterWidget.setExcludeGroupTypes(excludeGroups);
		nodeGroupFilterWidget.addValueChangeHandler(new ValueChangeHandler<NodeGroupTreeModel>() {
			@Override
			public void onValueChange(ValueChangeEvent<NodeGroupTreeModel> event) {
				pagingBar.first();
			}
		});
		main.add(nodeGroupFilterWidget, new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 0, 5)));
		
		
		
		nodeNameFilterField = new NodeNameTextField() {
			@Override
			protected void onNameChanged() {
				pagingBar.first();
			}
		};
		nodeNameFilterField.setWidth(170);
		// The tooltip joins two localized texts with a <br>, so it is rendered as HTML.
		nodeNameFilterField.setToolTip(ComponentNode.getUIConsts().searchNode() + ".<br>" + LibraryContext.getCurrent().getConstants().filterTooltip());
		main.add(nodeNameFilterField, new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 0, 5)));
		 
		return main;
		
	}
	
	/**
	 * Turns a GXT paging request into a node-service call and hands the result back to the
	 * loader's callback.
	 */
	protected void refreshNodes(final PagingLoadConfig loadConfig, final AsyncCallback<PagingLoadResult<Node>> callback) {
		NodeGroupTreeModel groupModel = nodeGroupFilterWidget.getValue();
		// Without a chosen group there is nothing to query, so the left view is emptied and no
		// service call is made.
		if (groupModel == null) {
			unprotectedNodeView.clearIDs();
			return;
		}
		EdgeNodeFilter nodeFilter = constructEdgeNodeFilter();
		int groupType = groupModel.getType();
		int groupID = groupModel.getId();
		NodePagingConfig currentLoadConfig = new NodePagingConfig();
		currentLoadConfig.setStartpos(loadConfig.getOffset());
		currentLoadConfig.setPagesize(loadConfig.getLimit());
		// Only the first sort entry counts; with no sort info the order is ASC, and only an
		// explicit DESC gives DESC.
		SortInfo sortInfo = loadConfig.getSortInfo().isEmpty() ? null : loadConfig.getSortInfo().get(0);
        currentLoadConfig.setOrderType(sortInfo != null && sortInfo.getSortDir() == SortDir.DESC ? EdgeSortOrder.DESC : EdgeSortOrder.ASC);
        // The sort column is always hostname, whichever grid column was clicked.
        currentLoadConfig.setOrderCol(NodeSortCol.hostname);
        
		NodeServiceAsync nodeService = NodeManager.getInstance().getNodeService();
		// Masked until the call ends; both onSuccess and onFailure unmask.
		unprotectedNodeView.mask();
		nodeService.getNodes(groupType, groupID, nodeFilter, currentLoadConfig, 
				new BaseAsyncCallback<PagingLoadResult<Node>>() {
					@Override
					public void onFailure(Throwable caught) {
						unprotectedNodeView.unmask();
						callback.onFailure(caught);
						// Runs after unmasking and the loader callback so the view and paging bar
						// are settled before the base class handles the error.
						super.onFailure(caught);
					}
					
					@Override
					public void onSuccess(PagingLoadResult<Node> result) {
						//receive Node
						List<Node> nodes = result.getData();
						//exclude ids
						List<Integer> excludeIds = protectedNodeView.getIDs();
						List<Integer> ids = new LinkedList<Integer>();
						for (Node n : nodes) {
							ids.add(n.getId());
						}
						// The loader gets the raw result first so the paging bar updates its page
						// count.
						callback.onSuccess(result);
						unprotectedNodeView.unmask();
						unprotectedNodeView.setIDs(ids);
						// Must follow setIDs so the disabled marks apply to the newly set page;
						// for example, if the right view holds 7 and the page brings 5, 6 and 7,
						// node 7 is shown but disabled.
						unprotectedNodeView.disableIDs(excludeIds);
					}
		});
	}




	/**
	 * The 30px spacer and the extra rule mirror the left filter row and its rules, so the two
	 * grids start at the same height.
	 */
	private Widget createRightPanel(List<Integer> ids, List<ColumnConfig<Node, ?>> rightColumnConfigs) {
		VerticalLayoutContainer main = new VerticalLayoutContainer();
		main.ensureDebugId("4d177871-a48f-4e6b-8af6-5045ed8d0de6");
		
		Widget title = Gxt3Factory.createText(ComponentPolicyManagement.UISTRINGS.planTaskBackupSourceSelectRightTitle());
		main.add(title);
		title.getElement().getStyle().setFontSize(15, Style.Unit.PT);
		main.add(new HTML("<HR>"));
		
		SimpleContainer holder = new SimpleContainer();
		holder.ensureDebugId("d4393aea-4fa2-4233-a25d-20cd2f5c608f");
		holder.setHeight(30);
		main.add(holder);
		main.add(new HTML("<HR>"));
		
		protectedNodeView = new SuperNodeView(rightColumnConfigs, SuperNodeView.commonDataLoader);
		protectedNodeView.ensureDebugId("75c214a2-4c6d-4325-b854-e402f2cfae4d");
		protectedNodeView.setIDs(ids);
		main.add(protectedNodeView,new VerticalLayoutContainer.VerticalLayoutData(-1, 1,new Margins(0, 0, 20, 0)));
		
		return main;
	}


	/**
	 * The panel's result: the IDs currently in the right view.
	 */
	public List<Integer> getProtectedNodeIDs() {
		return protectedNodeView.getIDs();
	}



	/**
	 * Adds to the right view only; the left view disables these IDs on its next load, when
	 * refreshNodes reads the right view's IDs.
	 */
	public void addSelectedId(List<Integer> ids) {
		protectedNodeView.addIDs(ids);
		
	}
	
	/**
	 * Starts from configNodeFilter so subclasses can change the base filter, then adds the name
	 * typed in the filter field.
	 */
	private EdgeNodeFilter constructEdgeNodeFilter() {
		EdgeNodeFilter nodeFilter = configNodeFilter();
        nodeFilter.setNodeName(nodeNameFilterField.getValue());
		return nodeFilter;
	}

	protected EdgeNodeFilter configNodeFilter() {
		EdgeNodeFilter nodeFilter = new EdgeNodeFilter();
		// Every query is limited to the gateway of the current library context.
		nodeFilter.setGatewayId(LibraryContext.getCurrent().getGatewayConstant().getId().getRecordId());
		return nodeFilter;
	}


	@Override
	protected void onLoad() {
		mask();
		nodeGroupFilterWidget.loadDataAsync(new BaseAsyncCallback<Void>() {
			@Override
			public void onFailure(Throwable caught) {
				unmask();
				super.onFailure(caught);
			}

			@Override
			public void onSuccess(Void result) {
				unmask();
				// Sets the 180px width again once the group data is loaded.
				nodeGroupFilterWidget.setWidth(180);
			}
		});
	}
}
