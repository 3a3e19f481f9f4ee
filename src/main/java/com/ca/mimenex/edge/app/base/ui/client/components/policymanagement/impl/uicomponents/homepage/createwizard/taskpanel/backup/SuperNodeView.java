/*
 * Shows a grid of nodes that is driven by a list of node ids, not by the nodes themselves. Callers
 * add, remove, set or clear ids, and each change reloads the grid. On a reload the proxy hands a
 * copy of the current ids to an ILoadDataByIds implementation, then pushes the returned nodes into
 * the grid's store. The id list and a separate list of disabled ids are shared state. After each
 * load, and after each disable change, rows whose ids are in the disabled list get a disabled
 * style. The grid also reloads every time the view is attached.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Element;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.data.client.loader.RpcProxy;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;
import com.sencha.gxt.data.shared.loader.ListLoadConfig;
import com.sencha.gxt.data.shared.loader.ListLoadResult;
import com.sencha.gxt.data.shared.loader.ListLoadResultBean;
import com.sencha.gxt.data.shared.loader.ListLoader;
import com.sencha.gxt.data.shared.loader.LoadResultListStoreBinding;
import com.sencha.gxt.widget.core.client.container.SimpleContainer;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.Grid;

import java.util.ArrayList;
import java.util.List;

public class SuperNodeView extends SimpleContainer {

    private static NodeProperties nodeProperties = (NodeProperties) GWT.create(NodeProperties.class);
    private Grid<Node> nodeGrid;
    private ArrayList<Integer> allIds = new ArrayList<Integer>();
    private ArrayList<Integer> disableIds = new ArrayList<Integer>();
    /**
     * Source of the nodes for a given id list. It is set through the constructor or
     * setInnerIdLoader and read at each load, so a replacement takes effect on the next reload.
     */
    private ILoadDataByIds innerIdLoader;

    private ListLoader<ListLoadConfig, ListLoadResult<Node>> loader;

    public SuperNodeView(List<ColumnConfig<Node, ?>> columnModel, ILoadDataByIds idLoader) {

        this(columnModel, idLoader, false);
    }

    public SuperNodeView(List<ColumnConfig<Node, ?>> columnModel, ILoadDataByIds idLoader, boolean singleSelect) {

        this.innerIdLoader = idLoader;

        // Proxy that the loader calls on every load. It ignores the load config and works only
        // from a copy of allIds.
        RpcProxy<ListLoadConfig, ListLoadResult<Node>> proxy = new RpcProxy<ListLoadConfig, ListLoadResult<Node>>() {

            @Override
            public void load(ListLoadConfig loadConfig, final AsyncCallback<ListLoadResult<Node>> callback) {

                List<Integer> ids = getIDs();
                // With no ids, an empty result is delivered at once and the id loader is not
                // called, so clearing the ids empties the grid.
                if (ids.size() == 0) {
                    callback.onSuccess(new ListLoadResultBean<Node>(new ArrayList<Node>()));
                    return;
                }

                // With ids present but no id loader set, the load stops here and the callback is
                // not called. An id loader must be in place before ids are added.
                if (innerIdLoader == null) {
                    return;
                }

                innerIdLoader.load(getIDs(), new BaseAsyncCallback<ListLoadResult<Node>>() {
                    @Override
                    public void onSuccess(ListLoadResult<Node> result) {
                        // allIds is rebuilt from what came back, so any id with no returned node
                        // drops out. For example, ids [3, 5, 9] with nodes 3 and 9 returned leaves
                        // allIds as [3, 9].
                        allIds.clear();
                        for (Node node : result.getData()) {
                            _addId(node.getId());
                        }
                        // The result is handed on first so the store binding fills the store. Only
                        // after that can diableRows find the rows to style.
                        callback.onSuccess(result);
                        diableRows();
                    }

                    @Override
                    public void onFailure(Throwable caught) {
                        super.onFailure(caught);
                    }
                });
            }
        };

        loader = new ListLoader<ListLoadConfig, ListLoadResult<Node>>(proxy);
        // Store rows are keyed by node id through the generated property access.
        ListStore<Node> store = new ListStore<Node>(nodeProperties.id());
        loader.addLoadHandler(new LoadResultListStoreBinding<ListLoadConfig, Node, ListLoadResult<Node>>(store));

        List<ColumnConfig<Node, ?>> cm = columnModel;

        if (singleSelect) {
            nodeGrid = Gxt3Factory.createSingleSelectGrid(store, cm);

        } else {
            nodeGrid = Gxt3Factory.createMultiSelectGrid(store, cm);
        }

        nodeGrid.setBorders(false);
        nodeGrid.setBorders(true);
        add(nodeGrid);

    }

    public void setInnerIdLoader(ILoadDataByIds idLolder) {
        this.innerIdLoader = idLolder;
    }

    public Grid<Node> getGrid() {
        return nodeGrid;
    }

    /**
     * Reloads from the current ids each time the widget is attached, so ids set before it was
     * shown get loaded then.
     */
    @Override
    protected void onAttach() {
        onDataChanged();
        super.onAttach();
    }

    public void setRemoteSort(boolean remoteSort) {
        loader.setRemoteSort(remoteSort);
    }

    /**
     * Walks the store rows in order and adds or removes the disabled style on each rendered row,
     * according to disableIds. The view returns null for rows it has not rendered yet, and those
     * rows are skipped.
     */
    private void diableRows() {
        int count = nodeGrid.getStore().size();
        for (int i = 0; i < count; i++) {
            Element el = nodeGrid.getView().getRow(i);
            if (el != null) {
                Node node = nodeGrid.getStore().get(i);
                if (disableIds.size() > 0 && disableIds.contains(node.getId())) {
                    el.addClassName("x-item-disabled");
                } else {
                    el.removeClassName("x-item-disabled");
                }
            }
        }
    }

    /**
     * Returns a shallow copy, so callers can change the returned list without touching allIds.
     */
    public List<Integer> getIDs() {
        return (List<Integer>) allIds.clone();
    }

    public List<Node> getNodes() {
        List<Node> nodes = new ArrayList<Node>();
        for (Node node : nodeGrid.getStore().getAll()) {
            nodes.add(node);
        }
        return nodes;
    }

    public List<Node> getSelectedNodes() {
        List<Node> nodes = new ArrayList<Node>();
        for (Node node : nodeGrid.getSelectionModel().getSelection()) {
            nodes.add(node);
        }
        return nodes;
    }

    public List<Integer> getSelectedIDs() {
        List<Node> nodes = getSelectedNodes();
        List<Integer> ids = new ArrayList<Integer>();
        for (Node node : nodes) {
            ids.add(Integer.valueOf(node.getId()));
        }
        return ids;
    }

    /**
     * Drops each id from both lists and then reloads. Ids that are not present are ignored.
     */
    public void removeIDs(List<Integer> ids) {

        for (Integer id : ids) {
            // id is an Integer, so this calls remove(Object), which removes by value rather than
            // by index.
            allIds.remove(id);
            disableIds.remove(id);
        }

        onDataChanged();
    }

    public void disableIDs(List<Integer> ids) {
        for (Integer id : ids) {
            disableIds.add(id);
        }
        diableRows();
    }

    public void unDisableIDs(List<Integer> ids) {
        for (Integer id : ids) {
            disableIds.remove(id);
        }
        diableRows();
    }

    /**
     * Appends only ids not yet present, which keeps allIds free of duplicates, then reloads. A
     * null list only triggers the reload.
     */
    public void addIDs(List<Integer> ids) {
        if (ids != null) {
            for (int id : ids) {
                _addId(id);
            }
        }
        onDataChanged();
    }

    /**
     * Replaces the id list and forgets all disabled ids. A null list leaves everything unchanged
     * and does not reload.
     */
    public void setIDs(List<Integer> ids) {
        if (ids == null) {
            return;
        }

        allIds.clear();
        disableIds.clear();

        addIDs(ids);
    }

    /**
     * Empties the ids and reloads, which shows an empty grid. disableIds is kept, so those ids are
     * still disabled if they are added again.
     */
    public void clearIDs() {
        allIds.clear();
        onDataChanged();
    }

    /**
     * Empties only the grid store and leaves allIds untouched, so the next reload (for example on
     * attach) brings the rows back.
     */
    public void clearUIOnly() {
        nodeGrid.getStore().clear();
    }

    private void _addId(int id) {
        if (!allIds.contains(id)) {
            allIds.add(id);
        }
    }

    private void onDataChanged() {
        loader.load();
    }

    static public interface ILoadDataByIds {
        public void load(List<Integer> ids, AsyncCallback<ListLoadResult<Node>> callback);
    }

    static public interface NodeProperties extends PropertyAccess<Node> {

        ModelKeyProvider<Node> id();
    }

    /**
     * Shared id loader that fetches nodes through the node service. The service is looked up once,
     * when this static instance is created.
     */
    static public final ILoadDataByIds commonDataLoader = new ILoadDataByIds() {

        private NodeServiceAsync nodeService = NodeManager.getInstance().getNodeService();

        @Override
        public void load(List<Integer> ids, AsyncCallback<ListLoadResult<Node>> callback) {
            nodeService.getNodeListByIDs(ids, callback);
        }

    };

}
