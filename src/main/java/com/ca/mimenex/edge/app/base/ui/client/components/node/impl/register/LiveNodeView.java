/*
 * Shows a paged grid of the nodes whose ids are the keys of the given value-pair list, with a
 * checkbox on each row, and reports the checked nodes back to its owning window. A GXT paging
 * loader drives an RPC proxy, which sends all those ids plus the current paging and sort config to
 * the node service. The live grid view asks for windows of up to 50 rows as the user scrolls. The
 * first load starts only after the grid is first attached. Selection changes switch the parent
 * dialog's OK button, and the parent later reads the selection through the two getters.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.CommonCheckBoxSelectionModel;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.column.NodeNameCell;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.column.SimpleCellFactory;
import com.ca.mimenex.edge.app.base.webservice.contract.common.ValuePair;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.core.client.resources.ThemeStyles;
import com.sencha.gxt.data.client.loader.RpcProxy;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.loader.PagingLoadConfig;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;
import com.sencha.gxt.data.shared.loader.PagingLoader;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.container.SimpleContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.grid.CheckBoxSelectionModel;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.ColumnModel;
import com.sencha.gxt.widget.core.client.grid.Grid;
import com.sencha.gxt.widget.core.client.grid.LiveGridView;
import com.sencha.gxt.widget.core.client.grid.LiveToolItem;
import com.sencha.gxt.widget.core.client.selection.SelectionChangedEvent;
import com.sencha.gxt.widget.core.client.toolbar.ToolBar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LiveNodeView extends SimpleContainer {
	private NodeServiceAsync nodeService = NodeManager.getInstance().getNodeService();
	
	/**
	 * Rows per request: used as the live view's cache size, which also sets the limit of the first
	 * load.
	 */
	private final static int PAGESIZE = 50;

	private Grid<Node> grid;
	/**
	 * Created in the constructor before the grid; the deferred first load reads this field, so it
	 * must be set by then.
	 */
	private PagingLoader<PagingLoadConfig, PagingLoadResult<Node>> gridLoader;

	public LiveNodeView(final List<ValuePair<Integer, String>> unManagedNodesMap, final ManageNodesWindow parent) {
		RpcProxy<PagingLoadConfig, PagingLoadResult<Node>> proxy = new RpcProxy<PagingLoadConfig, PagingLoadResult<Node>>() {
			@Override
			public void load(PagingLoadConfig loadConfig, final AsyncCallback<PagingLoadResult<Node>> callback) {
				// The id list is rebuilt from the caller's list on every load, so each page
				// request carries every id and the server picks the page from loadConfig; an empty
				// list gives an empty id list.
				List<Integer> ids = new ArrayList<Integer>();
				for(Iterator<ValuePair<Integer, String>> iterator = unManagedNodesMap.iterator();iterator.hasNext();){
					ValuePair<Integer, String> valuePair = iterator.next();
					ids.add(valuePair.getKey());
				}
				// On failure the base callback's handling runs and the loader's callback is told,
				// so the load ends.
				nodeService.getNodePagingListByIDs(ids, loadConfig, new BaseAsyncCallback<PagingLoadResult<Node>>() {

					@Override
					public void onFailure(Throwable caught) {
						super.onFailure(caught);
						callback.onFailure(caught);
					}

					@Override
					public void onSuccess(PagingLoadResult<Node> result) {
						callback.onSuccess(result);
					}
				});
			}
		};

		ListStore<Node> store = new ListStore<Node>(new ModelKeyProvider<Node>() {
			@Override
			public String getKey(Node item) {
				// Keys are the node id as text, e.g. id 42 gives "42"; two nodes with the same id
				// share one key.
				return "" + item.getId();
			}
		});

		gridLoader = new PagingLoader<PagingLoadConfig, PagingLoadResult<Node>>(proxy);
		// Sorting by a column header is sent to the server in loadConfig rather than done in the
		// store.
		gridLoader.setRemoteSort(true);
		ColumnConfig<Node, Node> nodeNameColumn = Gxt3Factory.createColumnConfig("name", ComponentNode.getUIConsts()
				.nodeViewColumnNodeName(), 120, new NodeNameCell(), true);
		// The console cell is built from the same value-pair list that supplies the ids.
		ColumnConfig<Node, Node> otherConsoleColumn = Gxt3Factory.createColumnConfig("otherConsoleName", ComponentNode
				.getUIConsts().managedByConsole(), 120, SimpleCellFactory.createManagedConsoleCell(unManagedNodesMap), true);
		CheckBoxSelectionModel<Node> selectionModel = new CommonCheckBoxSelectionModel<Node>();
		List<ColumnConfig<Node, ?>> columns = new ArrayList<ColumnConfig<Node, ?>>();
		columns.add(0, selectionModel.getColumn());
		columns.add(nodeNameColumn);
		columns.add(otherConsoleColumn);

		final LiveGridView<Node> liveGridView = new LiveGridView<Node>();
		liveGridView.setForceFit(true);
		// The cache size doubles as the page size, so each fetch asks for at most 50 rows.
		liveGridView.setCacheSize(PAGESIZE);
		liveGridView.setStripeRows(true);
		liveGridView.setColumnLines(true);
		liveGridView.setAutoExpandMax(Integer.MAX_VALUE);

		ColumnModel<Node> cm = new ColumnModel<Node>(columns);
		this.grid = new Grid<Node>(store, cm) {
			@Override
			protected void onAfterFirstAttach() {
				super.onAfterFirstAttach();
				// Deferred so the first load runs after first attach has finished; it asks for
				// rows from offset 0 with a limit equal to the cache size of 50.
				Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {
					public void execute() {
						gridLoader.load(0, liveGridView.getCacheSize());
					}
				});
			}
		};
		this.grid.setSelectionModel(selectionModel);
		this.grid.setLoadMask(true);
		this.grid.setLoader(gridLoader);
		this.grid.setView(liveGridView);
		// The parent's OK button is enabled only while nodes are selected
		grid.getSelectionModel().addSelectionChangedHandler(new SelectionChangedEvent.SelectionChangedHandler<Node>() {
			public void onSelectionChanged(SelectionChangedEvent<Node> event) {
				if(LiveNodeView.this.grid.getSelectionModel().getSelection().size() > 0)
					parent.getButton(Dialog.PredefinedButton.OK).setEnabled(true);
				else
					parent.getButton(Dialog.PredefinedButton.OK).setEnabled(false);
			}
		});

		ToolBar toolBar = new ToolBar();
		// The live tool item reports which rows of the total are in view, following the grid's
		// scrolling.
		toolBar.add(new LiveToolItem(this.grid));
		toolBar.addStyleName(ThemeStyles.get().style().borderTop());
		// Only the top border is kept, so the toolbar joins the grid above it.
		toolBar.getElement().getStyle().setProperty("borderBottom", "none");

		VerticalLayoutContainer verticalLayoutContainer = new VerticalLayoutContainer();
		verticalLayoutContainer.setBorders(true);
		verticalLayoutContainer.add(this.grid, new VerticalLayoutContainer.VerticalLayoutData(1, 1));
		// The grid takes all the height left after the toolbar's fixed 32 pixels.
		verticalLayoutContainer.add(toolBar, new VerticalLayoutContainer.VerticalLayoutData(1, 32));
		this.add(verticalLayoutContainer);
	}
	
	/**
	 * Copies the selection into a new list, so callers may change the result without touching the
	 * grid's selection; it is empty when nothing is checked.
	 */
	public List<Node> getSelectedNodes(){
		List<Node> nodes = new ArrayList<Node>();
		for(Node node: this.grid.getSelectionModel().getSelection()){
			nodes.add(node);
		}
		
		return nodes;
	}
	
	/**
	 * Maps each selected node to its id in selection order; each call builds a separate list.
	 */
	public List<Integer> getSelectedIDs(){
		List<Node> nodes = getSelectedNodes();
		List<Integer> ids = new ArrayList<Integer>();
		for(Node node: nodes){
			ids.add(node.getId());
		}
		return ids;
	}
}
