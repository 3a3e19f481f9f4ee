/*
 * Shows recovery-server nodes in a paged, single-select grid for the instant VM wizard, with a
 * toolbar above it and a paging bar below it. The toolbar holds a label naming the selected host
 * and a name filter. Each page load goes from the PagingLoader through an RpcProxy into
 * onLoadPagingResult. That method picks the Linux or Windows query from the linux flag, fills the
 * shared nodeFilter and asks the node service for a page. Changing the flag or the filter has no
 * effect until the next load, which refresh starts by moving the paging bar to its first page.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.instantvm.wizard.impl.grid;

import com.ca.mimenex.edge.app.base.ui.client.common.CommonCheckBoxSelectionModel;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.InstantVMUIContext;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.column.NodeColumnConfigFactory;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.column.NodeNameCell;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.column.PlanCell;
import com.ca.mimenex.edge.app.base.webservice.contract.common.EdgeSortOrder;
import com.ca.mimenex.edge.app.base.webservice.contract.node.EdgeNodeFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodePagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeSortCol;
import com.ca.mimenex.edge.app.base.webservice.contract.node.filter.NotnullFilterType;
import com.ca.mimenex.edge.app.base.webservice.contract.node.filter.OSFilterType;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.Style;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.client.loader.RpcProxy;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;
import com.sencha.gxt.data.shared.SortDir;
import com.sencha.gxt.data.shared.SortInfo;
import com.sencha.gxt.data.shared.loader.LoadResultListStoreBinding;
import com.sencha.gxt.data.shared.loader.PagingLoadConfig;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;
import com.sencha.gxt.data.shared.loader.PagingLoader;
import com.sencha.gxt.widget.core.client.button.ToggleButton;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.grid.CheckBoxSelectionModel;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.ColumnModel;
import com.sencha.gxt.widget.core.client.grid.Grid;
import com.sencha.gxt.widget.core.client.selection.SelectionChangedEvent;
import com.sencha.gxt.widget.core.client.toolbar.LabelToolItem;
import com.sencha.gxt.widget.core.client.toolbar.PagingToolBar;
import com.sencha.gxt.widget.core.client.toolbar.ToolBar;

import java.util.List;

/**
 * 
 * Recovery server grid for instant vm wizard
 * 
 */
public class RecoveryServerGrid extends VerticalLayoutContainer {

	/**
	 * The implementation is generated by GWT; only id() is used here, as the key provider for the
	 * store.
	 */
	private static NodeProperties nodeProperties = GWT.create(NodeProperties.class);
	public final static Integer GridHeight = 400;
	public final static Integer GridWidth = 858;

	private ListStore<Node> store;
	private PagingLoader<PagingLoadConfig, PagingLoadResult<Node>> loader;
	private Grid<Node> nodeGrid;
	private LabelToolItem title;
	private PagingToolBar pagingBar;
	private TextField filterField;
	/**
	 * Read on every load to pick the query, so the default of false means Windows servers are
	 * listed until setLinux(true) is called.
	 */
	private boolean linux = false; // indicate which the OS type is for recovery
									// server, linux or windows.
	private EdgeNodeFilter nodeFilter = new EdgeNodeFilter();

	/**
	 * createListGrid must run before the two adds after it, because it is what assigns nodeGrid
	 * and pagingBar.
	 */
	public RecoveryServerGrid() {
		add(createToolBar(), new VerticalLayoutData(1, -1));
		createListGrid();
		add(nodeGrid, new VerticalLayoutData(1, GridHeight));
		add(pagingBar, new VerticalLayoutData(1, -1));
		setBorders(true);
	}

	private void createListGrid() {
		store = new ListStore<Node>(nodeProperties.id());
		loader = createLoader(store);
		// Later code reads and replaces this list by index, so the factory must return a mutable
		// list with at least five columns.
		List<ColumnConfig<Node, ?>> cfgList = NodeColumnConfigFactory.getColumnsByGroup(-41);
		CheckBoxSelectionModel<Node> sm = new CommonCheckBoxSelectionModel<Node>();
		// Inserting the checkbox column at index 0 shifts every factory column up by one. The
		// set(1) and set(2) calls below therefore replace the factory's first and second columns,
		// and indexes 3 to 5 refer to its third to fifth columns.
		cfgList.add(0, sm.getColumn());
		ColumnConfig<Node, Node> cfColPlan = Gxt3Factory.createColumnConfig("policy", ComponentNode.getUIConsts().nodeViewColumnPolicy(), 250, new PlanCell(), false);
		ColumnConfig<Node, Node> cfColNodeName = Gxt3Factory.createColumnConfig("name", ComponentNode.getUIConsts().nodeViewColumnNodeName(), 230,
				new NodeNameCell() {
					@Override
					protected Object render(Cell.Context context, Node value) {

						// The parent cell may render a Label widget; returning its text makes this
						// column show a plain string instead.
						Object temp = super.render(context, value);

						if (temp instanceof Label) {
							return ((Label) temp).getText();
						} else {
							return temp;
						}
					}

				}, false);

		cfgList.set(1, cfColNodeName);
		cfgList.set(2, cfColPlan);
		cfgList.get(3).setHidden(false);
		cfgList.get(4).setHidden(false);
		cfgList.get(5).setHidden(true);

		nodeGrid = new Grid<Node>(store, new ColumnModel<Node>(cfgList));
		nodeGrid.setSelectionModel(sm);
		nodeGrid.getView().setStripeRows(true);
		nodeGrid.getView().setColumnLines(true);
		nodeGrid.setWidth(GridWidth);
		// The checkbox column stays, but only one row can be selected at a time, so
		// getSelectedItem is enough to read the choice.
		nodeGrid.getSelectionModel().setSelectionMode(Style.SelectionMode.SINGLE);
		nodeGrid.setBorders(false);
		nodeGrid.ensureDebugId("");
		nodeGrid.setLoader(loader);
		nodeGrid.getView().setAutoExpandMax(Integer.MAX_VALUE);
		nodeGrid.getView().setAutoExpandMin(100);
		// The plan column grows to fill whatever width the other columns leave, and never shrinks
		// below 100 pixels.
		nodeGrid.getView().setAutoExpandColumn(cfColPlan);
		nodeGrid.setHeight(GridHeight);

		nodeGrid.getSelectionModel().addSelectionChangedHandler(new SelectionChangedEvent.SelectionChangedHandler<Node>() {

			@Override
			public void onSelectionChanged(SelectionChangedEvent<Node> event) {
				// Reads the model rather than the event's item list, so when a reload or deselect
				// empties the selection the label goes back to the placeholder text.
				Node select = nodeGrid.getSelectionModel().getSelectedItem();
				if (select == null) {
					title.setLabel(InstantVMUIContext.Constants.noNodeIsSelected());
				} else {
					title.setLabel(select.getHostname());
				}
			}

		});

		// Ten rows per page, so each load asks the server for a limit of 10.
		pagingBar = new PagingToolBar(10);
		pagingBar.ensureDebugId("00993a2a-44dc-4bc9-82ad-f95b60e7d867");
		pagingBar.bind(loader);
		pagingBar.getElement().getStyle().setHeight(23, com.google.gwt.dom.client.Style.Unit.PX);

		// Moves label items down by 4 pixels and text boxes by 3 so they line up vertically in the
		// 23-pixel bar.
		int len = pagingBar.getWidgetCount();
		Widget widget;
		for (int i = 0; i < len; i++) {
			widget = pagingBar.getWidget(i);
			if (widget instanceof LabelToolItem) {
				widget.getElement().getStyle().setPaddingTop(4, com.google.gwt.dom.client.Style.Unit.PX);
			} else if (widget instanceof TextBox) {
				widget.getElement().getStyle().setMarginTop(3, com.google.gwt.dom.client.Style.Unit.PX);
			}
		}

		// Takes out the widget second from the end, then puts a 445-pixel spacer just before the
		// last widget, pushing that widget to the right. Both positions are counted from the end,
		// so adding widgets to the bar beforehand changes which one is removed.
		pagingBar.remove(pagingBar.getWidgetCount() - 2);

		LabelToolItem space = new LabelToolItem("");
		space.setWidth(445);
		pagingBar.insert(space, pagingBar.getWidgetCount() - 1);
	}

	private PagingLoader<PagingLoadConfig, PagingLoadResult<Node>> createLoader(ListStore<Node> store) {

		RpcProxy<PagingLoadConfig, PagingLoadResult<Node>> proxy = new RpcProxy<PagingLoadConfig, PagingLoadResult<Node>>() {

			@Override
			public void load(PagingLoadConfig loadConfig, AsyncCallback<PagingLoadResult<Node>> callback) {

				// Hands every load to this class, so the query always uses the current linux flag
				// and nodeFilter at the moment of the load.
				onLoadPagingResult(loadConfig, callback);
			}
		};

		PagingLoader<PagingLoadConfig, PagingLoadResult<Node>> loader = new PagingLoader<PagingLoadConfig, PagingLoadResult<Node>>(proxy);
		// Sort changes from column headers are sent in the load config instead of sorting the
		// store locally; getNodePagingConfig uses only their direction.
		loader.setRemoteSort(true);
		// Puts each returned page into the store, replacing its rows.
		loader.addLoadHandler(new LoadResultListStoreBinding<PagingLoadConfig, Node, PagingLoadResult<Node>>(store));
		return loader;
	}

	private void onLoadPagingResult(PagingLoadConfig loadConfig, AsyncCallback<PagingLoadResult<Node>> callback) {
		if (linux) {
			loadLinuxBackupServer(loadConfig, callback);
		} else {
			loadWindowsBackupServer(loadConfig, callback);
		}
	}

	private void loadLinuxBackupServer(PagingLoadConfig loadConfig, AsyncCallback<PagingLoadResult<Node>> callback) {

		// This writes into the shared nodeFilter, so the name text set by the filter button
		// persists across loads. The hostname/username not-null bits set by a Windows load are
		// cleared here.
		this.nodeFilter.setOsBitmap(OSFilterType.Linux.getValue());
		this.nodeFilter.setNotnullfieldBitmap(0);
		// The gateway id is read again on every load rather than stored, so each request uses the
		// current library context.
		this.nodeFilter.setGatewayId(LibraryContext.getCurrent().getGatewayConstant().getId().getRecordId());
		NodePagingConfig config = getNodePagingConfig(loadConfig);

		NodeManager.getInstance().getNodeService().getNodes(-31, 0, this.nodeFilter, config, callback);
	}

	private void loadWindowsBackupServer(PagingLoadConfig loadConfig, AsyncCallback<PagingLoadResult<Node>> callback) {

		this.nodeFilter.setOsBitmap(OSFilterType.Windows.getValue());
		// Ors the hostname and username flags, so only Windows nodes that have both fields set are
		// returned.
		this.nodeFilter.setNotnullfieldBitmap(NotnullFilterType.Hostname.getValue() | NotnullFilterType.Username.getValue());
		this.nodeFilter.setGatewayId(LibraryContext.getCurrent().getGatewayConstant().getId().getRecordId());
		NodePagingConfig config = getNodePagingConfig(loadConfig);

		NodeManager.getInstance().getNodeService()
				.getNodes(-9, -1, this.nodeFilter, config, callback);
	}

	private static NodePagingConfig getNodePagingConfig(PagingLoadConfig loadConfig) {
		NodePagingConfig config = new NodePagingConfig();
		// A negative offset is treated as 0; for example, an offset of -10 becomes a start
		// position of 0.
		config.setStartpos(loadConfig.getOffset() < 0 ? 0 : loadConfig.getOffset());
		config.setPagesize(loadConfig.getLimit());

		// Only the first sort entry counts. With no sort info, sortInfo is null and the order is
		// ascending.
		SortInfo sortInfo = loadConfig.getSortInfo().isEmpty() ? null : loadConfig.getSortInfo().get(0);
		config.setOrderType(sortInfo != null && sortInfo.getSortDir() == SortDir.DESC ? EdgeSortOrder.DESC : EdgeSortOrder.ASC);
		// The result is always ordered by hostname, whichever header was clicked; only the
		// direction follows the click.
		config.setOrderCol(NodeSortCol.hostname);
		return config;
	}

	private ToolBar createToolBar() {
		ToolBar toolBar = Gxt3Factory.createToolBar();
		toolBar.ensureDebugId("480b6e82-418c-47b4-9b43-9e02957ecb0d");

		title = new LabelToolItem(InstantVMUIContext.Constants.noNodeIsSelected());
		title.setWidth(150);
		title.ensureDebugId("480b6e82-418c-47b4-9b43-9e02957exk0d");
		toolBar.add(title);

		LabelToolItem space = new LabelToolItem("");
		space.setWidth(450);
		toolBar.add(space);

		filterField = new TextField();
		filterField.ensureDebugId("c4794b3c-c71f-47f5-a4b7-1c93434si92l");
		filterField.setWidth(180);
		// A blank field is accepted, so its value, empty or null, can go into the node-name
		// filter.
		filterField.setAllowBlank(true);
		toolBar.add(filterField);

		ToggleButton filterButton = new ToggleButton(ComponentNode.getUIConsts().filterButtonGroupTitle());
		filterButton.addSelectHandler(new SelectEvent.SelectHandler() {

			@Override
			public void onSelect(SelectEvent event) {
				// The name is written into whichever filter object the grid holds now. The load
				// methods do not overwrite this field, so the name stays in effect for later pages
				// until it is changed.
				nodeFilter.setNodeName(filterField.getValue());
				refresh();
			}
		});
		filterButton.getElement().getStyle().setMarginTop(3, com.google.gwt.dom.client.Style.Unit.PX);
		toolBar.add(filterButton);

		return toolBar;
	}

	/**
	 * 
	 * @return return which the OS type is for recovery server, linux or
	 *         windows.
	 */
	public boolean isLinux() {
		return linux;
	}

	public void setLinux(boolean linux) {
		// Does not reload; call refresh afterwards so the grid shows servers of the new OS.
		this.linux = linux;
	}

	public EdgeNodeFilter getNodeFilter() {
		return nodeFilter;
	}

	/**
	 * The new filter's OS, not-null and gateway fields are overwritten on the next load; its other
	 * fields, such as the node name, are kept.
	 */
	public void setNodeFilter(EdgeNodeFilter nodeFilter) {
		this.nodeFilter = nodeFilter;
	}

	public void clearNodeFilter() {
		// Only the filter object is reset; the text in filterField stays and goes back into the
		// filter on the next click of the filter button.
		this.nodeFilter = new EdgeNodeFilter();
	}

	public void refresh() {
		// Loads page one from offset 0, which goes through the proxy and so uses the current flag
		// and filter.
		this.pagingBar.first();
	}

	public Node getSelectedNode() {
		return nodeGrid.getSelectionModel().getSelectedItem();
	}

	public void firstSelectedNode() {
		// Selects the row at store index 0, so it finds a row only after a load has filled the
		// store.
		nodeGrid.getSelectionModel().select(0, true);
	}

	public void setEmptyText(String text) {
		// A null text becomes an empty string before it reaches the view.
		nodeGrid.getView().setEmptyText(text == null ? "" : text);
	}

	public interface NodeProperties extends PropertyAccess<Node> {
		ModelKeyProvider<Node> id();

		ValueProvider<Node, String> hostname();

		ValueProvider<Node, String> vmName();

		ValueProvider<Node, String> hyperVisor();

		ValueProvider<Node, String> osDescription();
	}
}
