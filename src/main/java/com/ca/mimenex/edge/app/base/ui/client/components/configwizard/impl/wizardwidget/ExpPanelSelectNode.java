/*
 * Builds a wizard page that shows nodes in a paged grid, filtered by node group and node name, and
 * lets the user copy the selected rows into the protected-nodes panel. A change to either filter
 * calls the paging bar's first(). The bar's loader then runs the RPC proxy, which ends in
 * refreshNodes. That method turns the loader's offset, limit and sort direction into a
 * NodePagingConfig, builds an EdgeNodeFilter and calls the node service while the wizard frame is
 * masked. A selection handler enables the add button only while rows are selected, and the add
 * handler converts each selected Node and passes it on. loadData fills the group filter's choices;
 * while no group is chosen, refreshNodes requests nothing. Subclasses narrow the query through
 * constructEdgeNodeFilter and may replace the add handler.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardwidget;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.ConfigWizardManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardframework.ExpConfigWizardBasePage;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardframework.IExpConfigWizardFrame;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.ExpConfigModelConvertUtilities;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.ExpConfigWizardModel;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeGroupFilterWidget;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeView;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.column.PlanCell;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.column.SimpleCellFactory;
import com.ca.mimenex.edge.app.base.ui.client.components.node.model.NodeGroupTreeModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup.SuperNodeView;
import com.ca.mimenex.edge.app.base.ui.client.controls.NodeNameTextField;
import com.ca.mimenex.edge.app.base.webservice.contract.common.EdgeSortOrder;
import com.ca.mimenex.edge.app.base.webservice.contract.node.EdgeNodeFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodePagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeSortCol;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.data.client.loader.RpcProxy;
import com.sencha.gxt.data.shared.SortDir;
import com.sencha.gxt.data.shared.SortInfo;
import com.sencha.gxt.data.shared.loader.PagingLoadConfig;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;
import com.sencha.gxt.data.shared.loader.PagingLoader;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.selection.SelectionChangedEvent;
import com.sencha.gxt.widget.core.client.toolbar.PagingToolBar;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ExpPanelSelectNode extends ExpPanelAddNodeBase {
	/**
	 * Grid of candidate nodes; it is protected so that subclass add handlers can read its
	 * selection.
	 */
	protected SuperNodeView unprotectedNodeView;
	/**
	 * Page size is 50; each filter change calls first() on it, which reloads from offset 0.
	 */
	private PagingToolBar pagingBar;
	
	private NodeGroupFilterWidget nodeGroupFilterWidget;
	private NodeNameTextField nodeNameFilterField;
	/**
	 * Starts disabled and is enabled only while the grid has a selection.
	 */
	private TextButton btnAddtoList;
	
	/**
	 * Created empty below the paging bar; subclasses may set its text and style.
	 */
	protected Label specialText;

	public ExpPanelSelectNode(IExpConfigWizardFrame<ExpConfigWizardModel> wizardFrame, ExpPanelNodesProtected nodesProtectedPanel) {
		super(wizardFrame, nodesProtectedPanel);
		
		// Full width and preferred height, shared by the paging bar, the text label and the button
		// row.
		VerticalLayoutContainer.VerticalLayoutData layoutData = new VerticalLayoutContainer.VerticalLayoutData(1, -1, new Margins(0, 20, 10, 20));
		
		// filter panel
		this.add(createFilterPanel(), new VerticalLayoutContainer.VerticalLayoutData(1, -1, new Margins(10, 20, 10, 20)));
	
		// nodeview;
		unprotectedNodeView = new SuperNodeView(createLeftColumnModel(), SuperNodeView.commonDataLoader);
		unprotectedNodeView.ensureDebugId("7267ba04-a9aa-4ec8-a10d-443a60a14817");
		unprotectedNodeView.setHeight(310);
		unprotectedNodeView.getGrid().setHeight(310);
		// Keeps the add button in step with the selection: a null or empty selection disables it,
		// and anything else enables it.
		unprotectedNodeView.getGrid().getSelectionModel().addSelectionChangedHandler(new SelectionChangedEvent.SelectionChangedHandler<Node>() {

			@Override
			public void onSelectionChanged(SelectionChangedEvent<Node> event) {
				List<Node> selectedItems = null;
				
				selectedItems = unprotectedNodeView.getGrid().getSelectionModel().getSelectedItems();
				
				if ((selectedItems == null) || selectedItems.isEmpty()) {
					btnAddtoList.setEnabled(false);
				} else {
					btnAddtoList.setEnabled(true);
				}
				
			}
			
		});

		add(unprotectedNodeView, new VerticalLayoutContainer.VerticalLayoutData(1, -1, new Margins(0, 20, 0, 20)));
		unprotectedNodeView.setRemoteSort(true);
		
		pagingBar = new PagingToolBar(50);
		pagingBar.addStyleName("no-btn-margin");
		// The paging loader calls this proxy for every page; it delegates to
		// onLoadUnprotectedPagingResult so a subclass can change how pages are fetched.
		RpcProxy<PagingLoadConfig, PagingLoadResult<Node>> proxy=new RpcProxy<PagingLoadConfig,	PagingLoadResult<Node>>(){

			@Override
			public void load(PagingLoadConfig loadConfig, AsyncCallback<PagingLoadResult<Node>> callback) {
				onLoadUnprotectedPagingResult(loadConfig, callback);
			}
			
		};
		
		PagingLoader<PagingLoadConfig,PagingLoadResult<Node>> loader=new PagingLoader<PagingLoadConfig,PagingLoadResult<Node>>(proxy);
		// With remote sort on, the loader puts the clicked column and direction into the load
		// config instead of sorting the page locally; refreshNodes uses only the direction.
		loader.setRemoteSort(true);
		// Binding lets the bar's page buttons and first() drive this loader.
		pagingBar.bind(loader);
		
		add(pagingBar, layoutData);
		
		specialText = new Label();
		add(specialText, layoutData);
		
		// add
		btnAddtoList = new TextButton(ConfigWizardManagement.UISTRINGS.planAddNodesByHostAddtoList());
		btnAddtoList.setMinWidth(ExpConfigWizardBasePage.ButtonWidth);
		btnAddtoList.setEnabled(false);
		btnAddtoList.addSelectHandler(getAddtoListSelectHandler());

		HBoxLayoutContainer hContainer = new HBoxLayoutContainer();
		hContainer.setPixelSize(ExpPanelAddNodeBase.FieldWidth, 40);
		hContainer.setPack(BoxLayoutContainer.BoxLayoutPack.END);
		hContainer.add(btnAddtoList);

		// The button row goes through the base class's addWidget with an empty label.
		add(this.addWidget("", hContainer), layoutData);
		
	}
	
	/**
	 * Each selected Node is converted to a NodeRegistrationInfo and passed to the protected-nodes
	 * panel one at a time; the VM page overrides this to register VMs instead.
	 */
	protected SelectEvent.SelectHandler getAddtoListSelectHandler() {
		return new SelectEvent.SelectHandler() {
			
			@Override
			public void onSelect(SelectEvent event) {
				
				List<Node> nodeList = unprotectedNodeView.getSelectedNodes();
				for (Node node : nodeList) {
					NodeRegistrationInfo nodeInfo = ExpConfigModelConvertUtilities.convertNodeToNodeRegistrationInfo(node);
					nodesProtectedPanel.addNode(nodeInfo);
				}
			}
		};
	}
	
	/**
	 * Builds the filter row from a label, the group picker and the node-name field, each indented
	 * 5 px. Both filter controls react to a change by jumping to the first page, so a new filter
	 * always reloads from the start of the list.
	 */
	private Widget createFilterPanel()
	{
		HBoxLayoutContainer main = new HBoxLayoutContainer();
		
		main.setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.MIDDLE);
		main.ensureDebugId("3eef1107-7eb9-4cd2-a129-8d57c08f2f8e");
		
		Widget lf = Gxt3Factory.createText(ComponentPolicyManagement.UISTRINGS.nodeListView_Column_Groups());
		lf.ensureDebugId("c7d9ec3f-7d19-440c-87a1-87c8b42dd138");
		main.add(lf, new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 0, 5)));
		
		main.setHeight(30);
		nodeGroupFilterWidget = new NodeGroupFilterWidget();
		nodeGroupFilterWidget.setWidth(230);
		// group type excluded from the filter choices
		List<Integer> excludeGroups = new ArrayList<Integer>();
		excludeGroups.add(-32);
		nodeGroupFilterWidget.setExcludeGroupTypes(excludeGroups);
		nodeGroupFilterWidget.addValueChangeHandler(new ValueChangeHandler<NodeGroupTreeModel>() {

			@Override
			public void onValueChange(ValueChangeEvent<NodeGroupTreeModel> event) {
				pagingBar.first();
			}
		});
		main.add(nodeGroupFilterWidget, new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 0, 5)));
		
		// Anonymous subclass: a name change resets to page 1, just as a group change does.
		nodeNameFilterField = new NodeNameTextField() {
			@Override
			protected void onNameChanged() {
				pagingBar.first();
			}
		};
		
		nodeNameFilterField.setWidth(225);
		nodeNameFilterField.setToolTip(ComponentNode.getUIConsts().searchNode() + ".<br>" 
				+ LibraryContext.getCurrent().getConstants().filterTooltip());
		main.add(nodeNameFilterField, new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 0, 5)));
		
		return main;
		
	}

	
	/**
	 * Four columns: node name, VM name, plan and site. Whichever column the user sorts,
	 * refreshNodes orders the server query by hostname; only the direction follows the click.
	 */
	protected List<ColumnConfig<Node, ?>> createLeftColumnModel() {
		List<ColumnConfig<Node, ?>> configs = new ArrayList<ColumnConfig<Node, ?>>();
		
		configs.add(Gxt3Factory.createColumnConfig("hostname", ComponentNode.getUIConsts().nodeViewColumnNodeName(),
			    120, SimpleCellFactory.createNodeNameCell(), true));
		configs.add(Gxt3Factory.createColumnConfig(NodeView.nodeProperties.vmName(), ComponentNode.getUIConsts().nodeViewColumnVMName(), 100, true));
		configs.add(Gxt3Factory.createColumnConfig("plan", ComponentNode.getUIConsts().nodeViewColumnPolicy(), 150, new PlanCell(), false));
		
		ColumnConfig<Node, Node> siteColumn = Gxt3Factory.createColumnConfig("siteName", ComponentNode.getUIConsts().nodeSiteName(),
				121, SimpleCellFactory.createNodeSiteNameCell(), true);
		configs.add(siteColumn);

		return configs;
	}

	/**
	 * Hook between the proxy and refreshNodes, so a subclass can wrap or replace the fetch.
	 */
	protected void onLoadUnprotectedPagingResult(PagingLoadConfig loadConfig, AsyncCallback<PagingLoadResult<Node>> callback) {
		refreshNodes(loadConfig, callback);
		
	}
	
	/**
	 * Translates one loader request into a node service call and answers the loader through the
	 * given callback.
	 */
	protected void refreshNodes(final PagingLoadConfig loadConfig, final AsyncCallback<PagingLoadResult<Node>> callback)
	{
		// With no group chosen, the view's ID list is cleared and no service call is made.
		NodeGroupTreeModel groupModel =  nodeGroupFilterWidget.getValue();
		if (groupModel == null) {
			unprotectedNodeView.clearIDs();
			return;
		}
		
		EdgeNodeFilter nodeFilter = constructEdgeNodeFilter();
		
		int groupType = groupModel.getType();
		int groupID = groupModel.getId();

		// Example: page 3 with page size 50 gives offset 100 and limit 50, so startpos is 100 and
		// pagesize is 50.
		final NodePagingConfig currentLoadConfig = new NodePagingConfig();
		currentLoadConfig.setStartpos(loadConfig.getOffset());
		currentLoadConfig.setPagesize(loadConfig.getLimit());
		// Only the first sort entry counts. Descending gives DESC, and ascending or no sort gives
		// ASC; the column is fixed to hostname below.
		SortInfo sortInfo = loadConfig.getSortInfo().isEmpty()?null:loadConfig.getSortInfo().get(0);
		currentLoadConfig.setOrderType(sortInfo!=null&&sortInfo.getSortDir()==SortDir.DESC?EdgeSortOrder.DESC:EdgeSortOrder.ASC);
		currentLoadConfig.setOrderCol(NodeSortCol.hostname);
		
		NodeServiceAsync nodeService = NodeManager.getInstance().getNodeService();
		
		// The frame stays masked until one of the callbacks below unmasks it.
		wizardFrame.mask(ConfigWizardManagement.UISTRINGS.loading());
		nodeService.getNodes(groupType, groupID, nodeFilter, currentLoadConfig, 
				new BaseAsyncCallback<PagingLoadResult<Node>>(){

					@Override
					public void onFailure(Throwable caught) {
						// Unmasks the frame first, then forwards the failure to the loader, and
						// then lets the base callback do its own failure handling.
						wizardFrame.unmask();
						callback.onFailure(caught);
						super.onFailure(caught);
					}

					@Override
					public void onSuccess(PagingLoadResult<Node> result) {
						List<Node> nodes = result.getData();
						List<Integer> ids = new LinkedList<Integer>();
						
						for (Node n : nodes)
						{
							ids.add(n.getId());
						}
						// The loader gets the page first; the view then receives the ids of this
						// page's rows in the order the server returned them.
						callback.onSuccess(result);
						wizardFrame.unmask();
						unprotectedNodeView.setIDs(ids);
					}
		});
	}
	
	/**
	 * Base filter: the node name comes from the text field and the gateway is the default
	 * gateway's record id, so the wizard model must have a default gateway. Subclasses call this
	 * first and then add OS or host-type bits.
	 */
	protected EdgeNodeFilter constructEdgeNodeFilter() {
		EdgeNodeFilter nodeFilter = configNodeFilter();
		nodeFilter.setNodeName(nodeNameFilterField.getValue());
		nodeFilter.setGatewayId(this.wizardFrame.getWizardModel().getDefaultGateway().getId().getRecordId());
		
		return nodeFilter;
	}
	
	/**
	 * Factory hook for the filter object; override it to start from a preset filter.
	 */
	protected EdgeNodeFilter configNodeFilter() {
		return new EdgeNodeFilter();
	}

	/**
	 * Fetches the group picker's choices while the frame is masked; both success and failure
	 * unmask it.
	 */
	public void loadData() {
		wizardFrame.mask(ConfigWizardManagement.UISTRINGS.loading());
		nodeGroupFilterWidget.loadDataAsync(new BaseAsyncCallback<Void>(){

			@Override
			public void onFailure(Throwable caught) {
				wizardFrame.unmask();
				super.onFailure(caught);
				
			}

			@Override
			public void onSuccess(Void result) {

				wizardFrame.unmask();
				
			}
			
		});
	}
	
	/**
	 * Resets the page by clearing the name filter and dropping the grid selection; when rows were
	 * selected, the selection handler then disables the add button.
	 */
	@Override
	protected void doClean() {
		// clean the filter field
		this.nodeNameFilterField.clear();
		this.unprotectedNodeView.getGrid().getSelectionModel().deselectAll();
	}
}
