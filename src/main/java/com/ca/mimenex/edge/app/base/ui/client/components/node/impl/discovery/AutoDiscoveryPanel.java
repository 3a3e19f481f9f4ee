/*
 * Manages a grid of discovery sources and starts a discovery run over them, leaving the server
 * calls to subclasses. On render it stacks the subclass's input panel, an Add/Modify/Delete button
 * bar and a single-select grid, and every Attach event reloads the grid through onGetSourceList.
 * Add, modify and delete mask the host and hand the shared uiCallback to the subclass hook; on
 * success it reloads the grid, which unmasks the host when the list arrives. Selecting a row
 * enables Modify and Delete. startDiscovery may run only after render and only when the grid has
 * at least one row.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.discovery;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.GxtFactory;
import com.ca.mimenex.edge.app.base.ui.client.common.MessageBoxUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.extjs.gxt.ui.client.data.BaseModelData;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.ComponentEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.SelectionChangedEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedListener;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.util.Margins;
import com.extjs.gxt.ui.client.widget.Component;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.button.ButtonBar;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.layout.RowData;
import com.extjs.gxt.ui.client.widget.layout.RowLayout;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.List;

public abstract class AutoDiscoveryPanel<M extends AutoDiscoveryPanel.SourceModelData> extends DiscoveryPanel {

    /**
     * Row model stored in the property map under the TAG_* keys, so the grid columns can bind to
     * those keys.
     */
    public static class SourceModelData extends BaseModelData {
        private static final long serialVersionUID = 5080407447995918603L;
        public static final String TAG_ID = "id";
        public static final String TAG_USERNAME = "username";
        public static final String TAG_PASSWORD = "password";

        /**
         * Starts at id 0 so getId, which unboxes the stored Integer, has a value before any real
         * id is set.
         */
        public SourceModelData() {
            setId(0);
        }

        public int getId() {
            return (Integer) get(TAG_ID);
        }

        public void setId(int value) {
            set(TAG_ID, value);
        }

        public String getUsername() {
            return (String) get(TAG_USERNAME);
        }

        public void setUsername(String value) {
            set(TAG_USERNAME, value);
        }

        public String getPassword() {
            return (String) get(TAG_PASSWORD);
        }

        public void setPassword(String value) {
            set(TAG_PASSWORD, value);
        }
    }

    /**
     * Create the inputs at top.
     */
    protected abstract Component createSourcePanel();

    /**
     * Create the data grid's columns.
     */
    protected abstract ColumnModel createColumnModel();

    /**
     * The warning message which shows when grid is empty.
     */
    protected abstract String getGridEmptyText();

    /**
     * The column id which want to be auto expanded.
     */
    protected abstract String getAutoExpandColumn();

    /**
     * Get fill data of grid.
     */
    protected abstract void onGetSourceList(AsyncCallback<List<M>> rpcCallback);

    /**
     * Input validation.
     * 
     * @return if it's valid, return true; otherwise return false.
     */
    protected abstract boolean validate();

    /**
     * Add one source to grid, After it's completed, please call "onRefresh" to update grid's fill data.
     */
    protected abstract void onAddSource(AsyncCallback<Void> rpcCallback);

    /**
     * Update one source to grid, After it's completed, please call "onRefresh" to update grid's fill data.
     */
    protected abstract void onUpdateSource(int id, AsyncCallback<Void> rpcCallback);

    /**
     * Delete one source to grid, After it's completed, please call "onRefresh" to update grid's fill data.
     */
    protected abstract void onDeleteSource(int id, AsyncCallback<Void> rpcCallback);

    /**
     * Start discovery.
     */
    protected abstract void onStartDiscovery(AsyncCallback<Void> rpcCallback);

    /**
     * The panel which is the parent of this grid panel. This is used to mask the host while operation is going.
     */
    protected Component host;
    /**
     * The three buttons are created in createButtonsPanel; the shared listener tells them apart by
     * identity, and onSelectionChanged toggles the last two.
     */
    private Button addButton;
    private Button updateButton;
    private Button deleteButton;
    /**
     * Null until onRender runs, so onRefresh, onModify, onDelete and startDiscovery work only
     * after rendering.
     */
    private Grid<M> grid;

    public AutoDiscoveryPanel(Component host) {
        // The host is required because every operation masks and unmasks it.
        assert host != null : "host is null.";
        this.host = host;

    }

    protected Grid<M> getSourceGrid() {
        return grid;
    }

    @Override
    protected void onRender(Element parent, int index) {
        super.onRender(parent, index);

        // Row layout with width 1 and height -1 sizes the input and button panels to their
        // content, while RowData(1, 1) gives the grid all remaining height.
        setLayout(new RowLayout());

        add(createSourcePanel(), new RowData(1, -1));
        add(createButtonsPanel(), new RowData(1, -1, new Margins(0, 0, 6, 0)));
        grid = createSourceGrid();
        add(grid, new RowData(1, 1));
        // Reloads on every attach, not just the first, so re-showing the panel picks up sources
        // changed elsewhere.
        addListener(Events.Attach, new Listener<ComponentEvent>() {

            @Override
            public void handleEvent(ComponentEvent event) {
                onRefresh();
            }
        });
    }

    private Component createButtonsPanel() {
        ButtonBar panel = new ButtonBar();
        panel.ensureDebugId("b7d0cd47-df85-4e6e-8172-12661f747c82");
        
        panel.ensureDebugId("0e68d011-8100-42b0-865c-ec187a72b1c1");

        panel.setMinButtonWidth(80);

        SelectionListener<ButtonEvent> listener = new SelectionListener<ButtonEvent>() {

            @Override
            public void componentSelected(ButtonEvent event) {
                // One listener serves all three buttons and dispatches on the event source.
                if (event.getSource() == addButton) {
                    onAdd();
                } else if (event.getSource() == updateButton) {
                    onModify();
                } else if (event.getSource() == deleteButton) {
                    onDelete();
                }
            }
        };

        addButton = new Button(ComponentNode.getCommonConstants().add(), listener);
        addButton.ensureDebugId("cac16ba4-95cf-4ec6-b053-350ab5c0f068");
        
        addButton.ensureDebugId("efdd0922-225a-449c-8e90-8c3fcd7bde13");
        

        panel.add(addButton);

        updateButton = new Button(ComponentNode.getCommonConstants().modify(), listener);
        updateButton.ensureDebugId("e7a1988d-4c54-46eb-a5a8-a954474dbaa7");
        
        updateButton.ensureDebugId("20146058-c1b4-40b8-a1e3-9f4ee8b5da43");
        

        // Modify and Delete start disabled because nothing is selected yet; onSelectionChanged
        // enables them.
        updateButton.disable();

        panel.add(updateButton);

        deleteButton = new Button(ComponentNode.getCommonConstants().delete(), listener);
        deleteButton.ensureDebugId("746693a5-9a6d-4e23-a802-de1dfc521297");
        
        deleteButton.ensureDebugId("88933866-c12e-43cf-b911-58b96444d9e2");
        

        deleteButton.disable();

        panel.add(deleteButton);

        return panel;
    }

    private Grid<M> createSourceGrid() {
        // The store starts empty and is filled only by onRefresh.
        ListStore<M> store = new ListStore<M>();
        ColumnModel cm = createColumnModel();
        grid = GxtFactory.createSingleSelectGrid(store, cm);
        grid.ensureDebugId("b0fb9a98-d6e2-4d3b-bf9a-fd3e2bc9decb");
        

        grid.setBorders(true);
        // Null or empty disables auto-expand; otherwise the named column takes the spare width,
        // with no upper limit.
        String autoExpandColumn = getAutoExpandColumn();
        if (autoExpandColumn != null && !autoExpandColumn.isEmpty()) {
            grid.setAutoExpandColumn(autoExpandColumn);
            grid.setAutoExpandMax(Integer.MAX_VALUE);
        }

        String gridEmptyText = getGridEmptyText();
        if (gridEmptyText != null && !gridEmptyText.isEmpty()) {
            grid.getView().setEmptyText(gridEmptyText);
        }

        grid.getSelectionModel().addSelectionChangedListener(new SelectionChangedListener<M>() {

            @Override
            public void selectionChanged(SelectionChangedEvent<M> se) {
                // getSelectedItem is null when the selection is cleared, which disables Modify and
                // Delete.
                onSelectionChanged(se.getSelectedItem());
            }
        });

        return grid;
    }

    /**
     * Reloads without a completion callback, as used by the Attach listener and by uiCallback
     * after a successful change.
     */
    protected void onRefresh() {
        onRefresh(null);
    }

    protected void onRefresh(final AsyncCallback<List<M>> callBack) {
        // Keeps an existing mask, for example the one onAdd set, so the host stays covered from
        // the change until the reloaded list arrives.
        if (!host.isMasked()) {
            host.mask(ComponentNode.getCommonConstants().waiting());
        }
        // Clearing first means a failed load leaves the grid empty rather than showing stale rows.
        grid.getStore().removeAll();
        onGetSourceList(new BaseAsyncCallback<List<M>>() {

            @Override
            public void onFailure(Throwable caught) {
                super.onFailure(caught);
                host.unmask();
            }

            @Override
            public void onSuccess(List<M> result) {
                // A null or empty result leaves the grid empty, and the grid then shows the empty
                // text.
                if (result != null && !result.isEmpty()) {
                    grid.getStore().add(result);
                }
                host.unmask();
                // callBack is notified only on success; on failure the base callback handles the
                // error and the host is unmasked.
                if (callBack != null) {
                    callBack.onSuccess(result);
                }
            }
        });
    }

    /**
     * Shared by add, modify and delete. On success the mask stays on and onRefresh removes it once
     * the list is loaded; on failure it only unmasks.
     */
    private AsyncCallback<Void> uiCallback = new AsyncCallback<Void>() {

        @Override
        public void onSuccess(Void result) {
            onRefresh();
        }

        @Override
        public void onFailure(Throwable caught) {
            host.unmask();
        }
    };

    protected void onAdd() {
        // Input is validated before masking, so an invalid form never masks the host.
        if (!validate()) {
            return;
        }

        host.mask(ComponentNode.getCommonConstants().waiting());

        onAddSource(uiCallback);
    }

    protected void onModify() {
        // Modify acts on the selected row; with nothing selected it returns without masking.
        M selectedModel = grid.getSelectionModel().getSelectedItem();
        if (selectedModel == null) {
            return;
        }

        if (!validate()) {
            return;
        }

        host.mask(ComponentNode.getCommonConstants().waiting());

        // Sends only the selected row's id; the new values come from the subclass's own inputs,
        // which validate checked.
        onUpdateSource(selectedModel.getId(), uiCallback);
    }

    protected void onDelete() {
        M selectedModel = grid.getSelectionModel().getSelectedItem();
        // Delete needs a selection but no validation, because it does not read the inputs.
        if (selectedModel == null) {
            return;
        }
        host.mask(ComponentNode.getCommonConstants().waiting());

        onDeleteSource(selectedModel.getId(), uiCallback);
    }

    protected void onSelectionChanged(M selectedItem) {
        updateButton.setEnabled(selectedItem != null);
        deleteButton.setEnabled(selectedItem != null);
    }

    /**
     * Defaults to the grid's empty text; subclasses may override it to give a different warning.
     */
    protected String getEmptyDiscoveryItemWarning() {
        return getGridEmptyText();
    }

    @Override
    public void startDiscovery(final AsyncCallback<Void> hostCallback) {
        assertAfterRender();

        // With no sources it warns the user and fails the caller with a null cause, without asking
        // the subclass to start anything.
        if (grid.getStore().getCount() == 0) {
            MessageBox.alert(ComponentNode.getCommonConstants().warning(), getEmptyDiscoveryItemWarning(), null);
            hostCallback.onFailure(null);
            return;
        }

        // Uses the in-progress message only when the host is not already masked, so an existing
        // mask and its text are kept.
        if (!host.isMasked()) {
            host.mask(ComponentNode.getUIConsts().adDiscoverDialogDiscoverInProgress());
        }
        // Both outcomes unmask the host before passing the result to the caller, so the caller
        // sees an unmasked host.
        onStartDiscovery(new AsyncCallback<Void>() {

            @Override
            public void onFailure(Throwable caught) {
                host.unmask();
                hostCallback.onFailure(caught);
            }

            @Override
            public void onSuccess(Void result) {
                host.unmask();
                hostCallback.onSuccess(result);
            }
        });
    }

    /**
     * Wraps a callback so failures unmask the host and show the error through MessageBoxUtil,
     * while success runs the base handling and then forwards to uiCallback.
     */
    protected AsyncCallback<Void> createRpcAsyncCallback(final AsyncCallback<Void> uiCallback) {
        return new BaseAsyncCallback<Void>() {

            @Override
            public void onFailure(Throwable caught) {
                host.unmask();
                MessageBoxUtil.handleFailure(caught);
            }

            @Override
            public void onSuccess(Void result) {
                super.onSuccess(result);
                uiCallback.onSuccess(result);
            }
        };
    }
}
