/*
 * Builds a node picker: a filter row with a group combo and a name field above a paged,
 * server-sorted grid of nodes. Every page load goes through the RPC proxy. The proxy reads the
 * selected group and the typed name pattern at that moment, converts the GXT paging config and
 * hands off to the group-based loader. initData must be called to fill the group combo. After
 * that, choosing a group or changing the name restarts paging at the first page, and the loader's
 * callback removes the mask set before loading.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.common.component;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.FlexTableBuilder;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.ModelbasedComboBox;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeView;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.column.NodeNameCell;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.column.SimpleCellFactory;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.common.handler.PseudoIdDataLoaderByGroup;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup.SuperNodeView;
import com.ca.mimenex.edge.app.base.ui.client.controls.NodeNameTextField;
import com.ca.mimenex.edge.app.base.webservice.contract.common.SortablePagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeGroup;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeSortCol;
import com.ca.mimenex.edge.app.base.webservice.contract.node.filter.CommonNodeFilter;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.data.client.loader.RpcProxy;
import com.sencha.gxt.data.shared.SortDir;
import com.sencha.gxt.data.shared.SortInfo;
import com.sencha.gxt.data.shared.loader.PagingLoadConfig;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;
import com.sencha.gxt.data.shared.loader.PagingLoader;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.toolbar.PagingToolBar;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class NodeFilterGrid extends Composite
{
	private VerticalLayoutContainer	      container;
	private SuperNodeView	              superNodeView;
	private PagingToolBar	              pagingBar;
	private NodeGroupFilterPanel		  groupFilterPanel;
	private NodeNameTextField			  nodeNameFilterField;
	private ColumnConfig<Node, Node>	  nodeDescColConfig;
	
	private PseudoIdDataLoaderByGroup innerLoader;

	/**
	 * Create the Node list panel.
	 */
	public NodeFilterGrid(boolean isWindows)
	{
		// createNodeListPanel fills container, so it must run before initWidget wraps it.
		createNodeListPanel(isWindows);

		initWidget(Gxt3Factory.wrapWidgetWithWhiteBackground(container));
	}

	private void createNodeListPanel(boolean isWindows)
	{
		container = new VerticalLayoutContainer();
		container.ensureDebugId("4c6b706a-c415-4453-ac47-76fa57e1922b");
		container.setBorders(false);
		
		// The filter panel is built first because it assigns groupFilterPanel and
		// nodeNameFilterField. The proxy and the selection handler below dereference both fields.
		container.add(createFilterPanel());

		// createColumnModel also sets nodeDescColConfig, which the auto-expand call below needs to
		// be non-null.
		superNodeView = new SuperNodeView(createColumnModel(), null, true);
		// The grid's rows are fetched by this loader, which receives the isWindows flag passed to
		// the constructor.
		innerLoader = new PseudoIdDataLoaderByGroup(superNodeView);
		innerLoader.setIsWindows(isWindows);
		superNodeView.setInnerIdLoader(innerLoader);
		superNodeView.ensureDebugId("1f80e509-9fad-4c6e-94f3-ca6cd84d490f");
		superNodeView.getGrid().getView().setAutoExpandColumn(nodeDescColConfig);
		container.add(superNodeView, new VerticalLayoutContainer.VerticalLayoutData(1, 1));
		// add page panel

		pagingBar = new PagingToolBar(50);
		pagingBar.addStyleName("no-btn-margin");
		// Every load arrives here with an offset and the toolbar's page size of 50. This includes
		// loads from the paging bar, a group selection or a name change. For example, the third
		// page asks for offset 100, limit 50.
		RpcProxy<PagingLoadConfig, PagingLoadResult<Node>> proxy = new RpcProxy<PagingLoadConfig, PagingLoadResult<Node>>()
		{
			@Override
			public void load(PagingLoadConfig loadConfig, final AsyncCallback<PagingLoadResult<Node>> callback)
			{
				ModelbasedComboBox.ComboBoxModel<NodeGroup> groupModel = groupFilterPanel.getSelectedItem();
				NodeGroup group = groupModel.getPropValue();
				CommonNodeFilter nodeFilter = new CommonNodeFilter();
				nodeFilter.setNodeNamePattern(nodeNameFilterField.getValue());
				SortablePagingConfig<NodeSortCol> sortConfig = NodeFilterGrid.getSortablePagingConfig(loadConfig);

				// Wraps the toolbar's callback so the mask set by initData or the selection
				// handler is removed before the result is passed on. This happens on both success
				// and failure.
				AsyncCallback<PagingLoadResult<Node>> callback_loader = new AsyncCallback<PagingLoadResult<Node>>()
				{
					@Override
					public void onFailure(Throwable caught)
					{
						unmask();
						callback.onFailure(caught);
					}

					@Override
					public void onSuccess(PagingLoadResult<Node> result)
					{
						unmask();
						callback.onSuccess(result);
					}
				};
				innerLoader.load(group, nodeFilter, sortConfig, callback_loader);
			}
		};

		PagingLoader<PagingLoadConfig, PagingLoadResult<Node>> loader = new PagingLoader<PagingLoadConfig, PagingLoadResult<Node>>(proxy);
		// Remote sort sends column-header sorting through the proxy instead of sorting the loaded
		// page in the browser. getSortablePagingConfig then chooses the server sort column.
		loader.setRemoteSort(true);
		pagingBar.bind(loader);
		
		// Selecting a group masks the grid and reloads from the first page; callback_loader does
		// the matching unmask. This also fires when NodeGroupFilterPanel.updateStore selects the
		// first group after loading.
		this.groupFilterPanel.setComboBoxSelectHandler(new SelectionHandler<ModelbasedComboBox.ComboBoxModel<NodeGroup>>() {
			@Override
			public void onSelection(SelectionEvent<ModelbasedComboBox.ComboBoxModel<NodeGroup>> event) {
				mask();
				pagingBar.first();
			}});
		container.add(pagingBar);
	}

	/**
	 * Return the selected node. 
	 * @return selected Node
	 */
	public Node getSelectedNode()
	{
		Node result = null;
		// Returns the first selected node, or null when nothing is selected.
		if(this.superNodeView.getSelectedNodes() != null && this.superNodeView.getSelectedNodes().size() > 0) {
			result = this.superNodeView.getSelectedNodes().get(0);
		}
		return result;
	}
	
	private List<ColumnConfig<Node, ?>> createColumnModel()
	{
		List<ColumnConfig<Node, ?>> configs = new ArrayList<ColumnConfig<Node, ?>>();

		// "nodeName" and "nodeDescription" are the column ids that getSortablePagingConfig checks
		// for when choosing the server sort column.
		configs.add(Gxt3Factory.createColumnConfig("nodeName", ComponentNode.getUIConsts().nodeViewColumnNodeName(), 120,
		        new NodeNameCell(), new Comparator<Node>()
					{
						@Override
						public int compare(Node o1, Node o2)
						{
							return o1.getHostname().compareTo(o2.getHostname());
						}
					}));
		configs.add(Gxt3Factory.createColumnConfig(NodeView.nodeProperties.vmName(), ComponentNode.getUIConsts().nodeViewColumnVMName(), 140, true));
		nodeDescColConfig = Gxt3Factory.createColumnConfig("nodeDescription", ComponentNode.getUIConsts().nodeDescription(), 160,
		        SimpleCellFactory.createNodeDescriptionCell(), false);
		configs.add(nodeDescColConfig);

		return configs;
	}

	public void initData(List<Integer> excludeGroups, List<Integer> includeGroups) {
		// The loading mask stays until a page load returns, or until group loading fails.
		this.mask(LibraryContext.getCurrent().getConstants().loading());
		this.groupFilterPanel.setIncludeGroupTypes(includeGroups);
		this.groupFilterPanel.setExcludeGroupTypes(excludeGroups);
		// Include and exclude types must be set before initGroup, because updateStore filters with
		// them when the groups arrive.
		this.groupFilterPanel.initGroup(new BaseAsyncCallback<Void>()
		{
			@Override
			public void onFailure(Throwable caught)
			{
				unmask();
				super.onFailure(caught);
			}
			
			@Override
			public void onSuccess(Void result)
			{
				// Requests the first page once the groups have loaded; by then the first group is
				// already selected.
				pagingBar.first();
			}});
	}
	
	/**
	 * Converts GXT paging settings into the service's config. Offset becomes the start index,
	 * limit becomes the count, and only the first SortInfo is used.
	 */
	private static SortablePagingConfig<NodeSortCol> getSortablePagingConfig(PagingLoadConfig loadConfig)
	{
		SortablePagingConfig<NodeSortCol> pagingConfig = new SortablePagingConfig<NodeSortCol>();
		pagingConfig.setStartIndex(loadConfig.getOffset());
		pagingConfig.setCount(loadConfig.getLimit());

		SortInfo sortInfo = loadConfig.getSortInfo().isEmpty() ? null : loadConfig.getSortInfo().get(0);
		// Ascending unless a sort exists and is DESC, so a load with no sort info is ascending.
		pagingConfig.setAsc(!(sortInfo != null && sortInfo.getSortDir() == SortDir.DESC));

		// With no sort info, or a field matching none of the checked ids, the sort column falls
		// back to hostname.
		String sortColumnId = sortInfo == null ? null : sortInfo.getSortField();
		if (sortColumnId == "nodeName" || sortColumnId == null)
		{
			pagingConfig.setSortColumn(NodeSortCol.hostname);
		}
		else if (sortColumnId == "nodeDescription")
		{
			pagingConfig.setSortColumn(NodeSortCol.nodeDescription);
		}
		else if (sortColumnId == NodeView.nodeProperties.vmName().getPath())
		{
			pagingConfig.setSortColumn(NodeSortCol.vmname);
		}
		else
		{
			pagingConfig.setSortColumn(NodeSortCol.hostname);
		}
		return pagingConfig;
	}
	
	private Widget createFilterPanel() {
		// Three widgets are added in this order: the groups label, the group combo, then the name
		// field.
		FlexTableBuilder builder = new FlexTableBuilder(1, 3, "98%");
		builder.getTable().setCellSpacing(3);
		
		Label groupsText = Gxt3Factory.createText(ComponentPolicyManagement.UISTRINGS.nodeListView_Column_Groups());
		builder.addWidget(groupsText);
		
		this.groupFilterPanel = new NodeGroupFilterPanel();
		builder.addWidget(groupFilterPanel);
		
		this.nodeNameFilterField = new NodeNameTextField(){
			@Override
			protected void onNameChanged()
			{
				// The proxy reads the name field at load time, so restarting at the first page is
				// enough to apply the new pattern.
				pagingBar.first();
			}
			
		};
		
		builder.addWidget(this.nodeNameFilterField);
		return builder.getTable();
	}
}
