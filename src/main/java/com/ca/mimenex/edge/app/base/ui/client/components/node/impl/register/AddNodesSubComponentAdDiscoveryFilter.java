/*
 * Builds a panel for managing AD discovery sources, with fields for domain controller, user name,
 * password and name filter, Add/Modify/Delete buttons, and a grid of saved sources. Add and Modify
 * validate the form and Delete needs a selected row; each then masks the parent and calls the node
 * service through NodeManager, and a successful call leads to onRefresh, which clears the grid,
 * fetches the source list again, converts each DiscoveryOption into an ADSourceModelData row and
 * unmasks. Selecting rows copies the first row into the form and toggles the buttons and the
 * parent's browse action. The parent reads the selected rows back as DiscoveryOption objects
 * through getDiscoveryOptionsFromGrid.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.cell.WidgetCell;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.discovery.ADDiscoveryPanel.ADSourceModelData;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayId;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryApplication;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryOption;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.core.client.util.Padding;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent.SelectHandler;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.Grid;
import com.sencha.gxt.widget.core.client.selection.SelectionChangedEvent;
import com.sencha.gxt.widget.core.client.toolbar.LabelToolItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class AddNodesSubComponentAdDiscoveryFilter extends VerticalLayoutContainer {
    /**
     * Blank values are allowed here and validate() never checks this field, so the domain
     * controller may be sent empty or null.
     */
    private TextField dcField;
    private TextField usernameField;
    private PasswordField passwordField;
    private TextField filterField;

    private TextButton addButton;
    private TextButton updateButton;
    private TextButton deleteButton;
    private Grid<ADSourceModelData> grid;

    /**
     * Supplies the site label and name widgets for table row 0, the mask shown while requests run,
     * and the browse action that grid selection turns on and off.
     */
    private AddNodesSubComponetAdDiscovery parent;
    /**
     * The column configs are kept as fields because initGrid needs nameConfig, which createColumns
     * assigns, to set the auto-expand column.
     */
    private ColumnConfig<ADSourceModelData, ADSourceModelData> filterConfig;
    private ColumnConfig<ADSourceModelData, ADSourceModelData> nameConfig;
    private ColumnConfig<ADSourceModelData, ADSourceModelData> dcConfig;

    /**
     * Generated property access; its id() key provider keys the grid store by each row's id.
     */
    private static ADFilterProperties adFilterProperties = GWT.create(ADFilterProperties.class);

    public AddNodesSubComponentAdDiscoveryFilter(final AddNodesSubComponetAdDiscovery parent) {
        this.parent = parent;
        FlexTable table = new FlexTable();
        table.ensureDebugId("b704f9e2-c094-42c3-9610-89d8ca022188");
        table.setCellSpacing(10);
        table.setWidget(0, 1, parent.sitelabel);
        table.setWidget(0, 2, parent.siteName);

        LabelToolItem domainControlerlabel = new LabelToolItem();
        domainControlerlabel.ensureDebugId("e2e1da61-5080-4fc1-9f07-b73f02f37a15");
        domainControlerlabel.setLabel(ComponentNode.getCommonConstants().donmaincontroler());
        table.setWidget(1, 1, domainControlerlabel);
        dcField = new TextField();
        dcField.setAllowBlank(true);
        dcField.ensureDebugId("4ca99b7c-49a9-4469-1508-d63f56b568ca");
        dcField.setWidth(180);
        table.setWidget(1, 2, dcField);

        LabelToolItem userNamelabel = new LabelToolItem();
        userNamelabel.ensureDebugId("4ca99b7c-49a9-4469-8a08-d63f56b568ca");
        userNamelabel.setLabel(ComponentNode.getCommonConstants().username());
        table.setWidget(2, 1, userNamelabel);
        usernameField = new TextField();
        usernameField.ensureDebugId("e2e1da61-5080-4fc1-9f07-b73f02f37a74");
        usernameField.setEmptyText(ComponentNode.getUIConsts().adDiscoverDialogUserNameEmptyText());
        usernameField.setAllowBlank(false);
        usernameField.setWidth(180);
        table.setWidget(2, 2, usernameField);

        LabelToolItem passwordlabel = new LabelToolItem();
        passwordlabel.ensureDebugId("232a4133-d8a1-458d-9fcd-41d4be8dba8c");
        passwordlabel.setLabel(ComponentNode.getCommonConstants().password());
        table.setWidget(3, 1, passwordlabel);
        passwordField = new PasswordField();
        passwordField.ensureDebugId("c954e1b1-76bf-45bf-8b00-b8d501cf4573");
        passwordField.setAllowBlank(false);
        passwordField.setWidth(180);
        table.setWidget(3, 2, passwordField);

        LabelToolItem filterlabel = new LabelToolItem();
        filterlabel.ensureDebugId("9f831e04-fcb4-458b-9e51-1ccc641cbbb7");
        filterlabel.setLabel(ComponentNode.getUIConsts().adDiscoverDialogNameFilter());
        table.setWidget(4, 1, filterlabel);
        filterField = new TextField();
        filterField.ensureDebugId("081347f9-852e-454a-9023-533764963dd9");
        filterField.setAllowBlank(false);
        // Starts as "*" so the required filter field passes validation before the user types
        // anything; the value is sent as the computer name filter.
        filterField.setValue("*");
        filterField.setWidth(180);
        table.setWidget(4, 2, filterField);

        /* create button line */
        final HBoxLayoutContainer buttonContainer = new HBoxLayoutContainer();
        buttonContainer.setWidth(300);
        buttonContainer.setHeight(34);
        buttonContainer.ensureDebugId("2a77c93f-5944-4d8b-baee-ab0468d419bd");
        buttonContainer.setPadding(new Padding(5));
        addButton = new TextButton(ComponentNode.getUIConsts().setSessionPasswordWindow_btnAdd_title());
        addButton.ensureDebugId("70caf18b-ef14-425e-ac3a-1d0622f418c6");
        updateButton = new TextButton(ComponentNode.getUIConsts().nodeImportFromAD_Modify());
        updateButton.ensureDebugId("200d7ca3-1fd1-45b8-bd61-e0400020442e");
        // Modify and Delete start disabled; the selection handler enables them only while exactly
        // one row is selected.
        updateButton.setEnabled(false);
        deleteButton = new TextButton(ComponentNode.getCommonConstants().delete());
        deleteButton.ensureDebugId("fde18699-e3be-4b4d-ad58-02bbdf4c0c02");
        deleteButton.setEnabled(false);

        addButton.addSelectHandler(new SelectHandler() {
            public void onSelect(SelectEvent event) {
                // Stops before masking if user name, password or filter is blank, so no request is
                // sent and the mask is never shown.
                if (!validate()) {
                    return;
                }

                // The mask is removed by createRpcAsyncCallback on failure, or on success by the
                // refresh that uiCallback starts.
                parent.mask(ComponentNode.getCommonConstants().waiting());
                onAddSource(uiCallback);
            }
        });

        updateButton.addSelectHandler(new SelectHandler() {
            public void onSelect(SelectEvent event) {
                ADSourceModelData selectedModel = grid.getSelectionModel().getSelectedItem();
                if (selectedModel == null) {
                    return;
                }

                // Sends the form's current values under the selected row's id; the form holds that
                // row's values from selection time, plus any edits made since.
                if (!validate()) {
                    return;
                }

                parent.mask(ComponentNode.getCommonConstants().waiting());
                onUpdateSource(selectedModel.getId(), uiCallback);
            }
        });

        deleteButton.addSelectHandler(new SelectHandler() {
            public void onSelect(SelectEvent event) {
                // Delete skips validate() because only the row id is sent.
                ADSourceModelData selectedModel = grid.getSelectionModel().getSelectedItem();
                if (selectedModel == null) {
                    return;
                }

                parent.mask(ComponentNode.getCommonConstants().waiting());
                onDeleteSource(selectedModel.getId(), uiCallback);
            }
        });

        buttonContainer.add(addButton, new BoxLayoutContainer.BoxLayoutData(new Margins(0, 5, 0, 0)));
        buttonContainer.add(updateButton, new BoxLayoutContainer.BoxLayoutData(new Margins(0, 5, 0, 0)));
        buttonContainer.add(deleteButton, new BoxLayoutContainer.BoxLayoutData(new Margins(0, 5, 0, 0)));

        // Must run before add(grid) and onRefresh, because both use the grid field that initGrid
        // creates.
        initGrid();

        add(table);
        // -1 keeps the button row at its own size, while the grid's weights of 1 let it fill the
        // remaining width and height.
        add(buttonContainer, new VerticalLayoutContainer.VerticalLayoutData(-1, -1, new Margins(5, 5, 5, 5)));
        add(grid, new VerticalLayoutContainer.VerticalLayoutData(1, 1, new Margins(5, 10, 10, 10)));

        // Loads the saved sources into the grid, with the parent masked until the list returns.
        onRefresh(); // first query
    }

    private void initGrid()
    {
        ListStore<ADSourceModelData> store = new ListStore<ADSourceModelData>(adFilterProperties.id());

        // Multi-select, so getDiscoveryOptionsFromGrid can return several sources at once.
        grid = Gxt3Factory.createMultiSelectGrid(store, this.createColumns());
        grid.ensureDebugId("a65b9c16-0fab-4950-8fff-bf1a1ba4e34c");
        grid.setLoadMask(true);
        grid.setBorders(true);
        // Depends on createColumns, called on the line above, having already assigned nameConfig.
        grid.getView().setAutoExpandColumn(nameConfig);
        grid.getView().setEmptyText(ComponentNode.getUIConsts().adDiscoverPanelListEmptyText());

        grid.getSelectionModel().addSelectionChangedHandler(new SelectionChangedEvent.SelectionChangedHandler<ADSourceModelData>() {

            @Override
            public void onSelectionChanged(SelectionChangedEvent<ADSourceModelData> event) {
                // With nothing selected, Modify, Delete and the parent's browse action are all
                // turned off, and the form keeps whatever it last showed.
                if (event.getSelection() == null || event.getSelection().size() == 0) {
                    updateButton.setEnabled(false);
                    deleteButton.setEnabled(false);
                    parent.enableBrowse(false);
                    return;
                }
                // With two or more rows selected, Modify and Delete are off but browse stays on,
                // so several sources can be browsed together.
                updateButton.setEnabled(event.getSelection().size() == 1);
                deleteButton.setEnabled(event.getSelection().size() == 1);
                parent.enableBrowse(true);

                // Only the first selected row is copied into the form, so pressing Add now would
                // create a new source with that row's values unless they are edited.
                usernameField.setValue(event.getSelection().get(0).getUsername());
                passwordField.setValue(event.getSelection().get(0).getPassword());
                filterField.setValue(event.getSelection().get(0).getFilter());
                dcField.setValue(event.getSelection().get(0).getDC());
            }
        });
    }

    /**
     * Builds three read-only columns, user name, filter and domain controller, each 150 pixels
     * wide, left-aligned and not hideable.
     */
    protected List<ColumnConfig<ADSourceModelData, ?>> createColumns()
    {
        List<ColumnConfig<ADSourceModelData, ?>> configs =
                new ArrayList<ColumnConfig<ADSourceModelData, ?>>();
        WidgetCell<ADSourceModelData> nameCell = new WidgetCell<ADSourceModelData>()
        {
            @Override
            protected Object render(Cell.Context context, ADSourceModelData value) {
                // The cell receives the whole row model, because each column's value type is
                // ADSourceModelData itself.
                return value.getUsername();
            }
        };
        nameConfig = Gxt3Factory.createColumnConfig("username", ComponentNode.getCommonConstants().username(), 150, nameCell, false);
        nameConfig.setHideable(false);
        nameConfig.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
        configs.add(nameConfig);

        WidgetCell<ADSourceModelData> filterCell = new WidgetCell<ADSourceModelData>()
        {
            @Override
            protected Object render(Cell.Context context, ADSourceModelData value) {
                return value.getFilter();
            }
        };
        filterConfig = Gxt3Factory.createColumnConfig("filter", ComponentNode.getUIConsts().adDiscoverDialogNameFilter(), 150, filterCell, false);
        filterConfig.setHideable(false);
        filterConfig.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
        configs.add(filterConfig);

        WidgetCell<ADSourceModelData> dcCell = new WidgetCell<ADSourceModelData>()
        {
            @Override
            protected Object render(Cell.Context context, ADSourceModelData value) {
                return value.getDC();
            }
        };
        dcConfig = Gxt3Factory.createColumnConfig("domainControler", ComponentNode.getCommonConstants().donmaincontroler(), 150, dcCell, false);
        dcConfig.setHideable(false);
        dcConfig.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
        configs.add(dcConfig);

        return configs;
    }

    /**
     * Refresh with no follow-up, used by the constructor and by uiCallback after a successful add,
     * update or delete.
     */
    protected void onRefresh() {
        onRefresh(null);
    }

    /**
     * Masks the parent, empties the grid and fetches the list; callBack may be null and is only
     * told of success, after the rows are in the store and the mask is gone.
     */
    protected void onRefresh(final AsyncCallback<List<ADSourceModelData>> callBack)
    {
        this.parent.mask(ComponentNode.getCommonConstants().waiting());
        // Clearing before the request means a failed fetch leaves the grid empty, showing its
        // empty text.
        grid.getStore().clear();
        onGetSourceList(new BaseAsyncCallback<List<ADSourceModelData>>() {
            @Override
            public void onFailure(Throwable caught) {
                super.onFailure(caught);
                parent.unmask();
            }

            @Override
            public void onSuccess(final List<ADSourceModelData> result) {
                // A null or empty result adds nothing, so the grid shows its empty text.
                if (result != null && !result.isEmpty()) {
                    grid.getStore().addAll(result);
                }

                parent.unmask();

                if (callBack != null) {
                    callBack.onSuccess(result);
                }
            }

        });
    }

    /**
     * Built when the object is created, before the constructor body runs, so the button handlers
     * always find it set; on success it reloads the list, and onRefresh removes the mask.
     */
    private AsyncCallback<Void> uiCallback = new AsyncCallback<Void>() {
        @Override
        public void onSuccess(Void result) {
            onRefresh();
        }

        @Override
        public void onFailure(Throwable caught) {
            parent.unmask();
        }
    };

    /**
     * Get list of AD source
     */
    protected void onGetSourceList(final AsyncCallback<List<ADSourceModelData>> uiCallback)
    {
        // Asks the node service for the stored sources and hands the converted rows to the given
        // callback.
        NodeManager.getInstance().getNodeService().getADSourceList(new BaseAsyncCallback<List<DiscoveryOption>>() {
            @Override
            public void onFailure(Throwable caught) {
                super.onFailure(caught);
                // Base failure handling runs first, then the caller's callback gets the same error
                // so it can remove its mask.
                uiCallback.onFailure(caught);
            }

            @Override
            public void onSuccess(List<DiscoveryOption> result) {
                uiCallback.onSuccess(convertToModel(result));
            }

        });
    }

    /**
     * Null input gives null; otherwise each option becomes a row in the same order, with computer
     * name filter shown as filter and target computer name shown as domain controller.
     */
    private List<ADSourceModelData> convertToModel(List<DiscoveryOption> result)
    {
        if (result == null) {
            return null;
        }

        List<ADSourceModelData> retval = new LinkedList<ADSourceModelData>();
        for (DiscoveryOption option : result) {
            ADSourceModelData data = new ADSourceModelData();
            data.setId(option.getId());
            data.setUsername(option.getUserName());
            data.setPassword(option.getPassword());
            data.setFilter(option.getComputerNameFilter());
            data.setDC(option.getTargetComputerName());

            retval.add(data);
        }
        return retval;
    }

    protected boolean validate()
    {
        // && stops at the first field that fails, so the later fields are not checked in that
        // call.
        return usernameField.validate() &&
               passwordField.validate() &&
               filterField.validate();
    }

    protected void onAddSource(AsyncCallback<Void> uiCallback)
    {
        // Id 0 marks a new source; the gateway id comes from the window's current gateway entity
        // when the button is pressed.
        DiscoveryOption option = createDiscoveryOption(0,
                                                       AddNodesWindow.getCurGatewayEntity().getId(),
                                                       usernameField.getValue(),
                                                       passwordField.getValue(),
                                                       filterField.getValue(),
                                                       dcField.getValue());
        NodeManager.getInstance().getNodeService().addADSource(option, createRpcAsyncCallback(uiCallback));
    }

    private DiscoveryOption createDiscoveryOption(int id,
                                                 GatewayId gatewayId,
                                                 String username,
                                                 String password,
                                                 String filter,
                                                 String domainControler)
    {
        DiscoveryOption option = new DiscoveryOption();
        option.setId(id);
        option.setGatewayId(gatewayId);
        option.setUserName(username);
        option.setPassword(password);
        option.setTargetComputerName(domainControler);

        // Every option built here gets an application filter holding only the NONE value.
        Set<DiscoveryApplication> set = new HashSet<DiscoveryApplication>();
        set.add(DiscoveryApplication.EDGE_DISCOVERY_NODE_APPLICATION_NONE);
        option.setApplicationFilter(set);
        // A null or empty filter leaves the computer name filter unset rather than storing an
        // empty string.
        if (filter != null && !filter.isEmpty()) {
            option.setComputerNameFilter(filter);
        }
        return option;
    }

    protected void onUpdateSource(int id, AsyncCallback<Void> uiCallback)
    {
        DiscoveryOption option = createDiscoveryOption(id,
                                                      AddNodesWindow.getCurGatewayEntity().getId(),
                                                      usernameField.getValue(),
                                                      passwordField.getValue(),
                                                      filterField.getValue(),
                                                      dcField.getValue());
        NodeManager.getInstance().getNodeService().updateADSource(option, createRpcAsyncCallback(uiCallback));
    }

    protected void onDeleteSource(int id, AsyncCallback<Void> uiCallback)
    {
        // Sends only the id; the form values play no part in a delete.
        NodeManager.getInstance().getNodeService().deleteADSource(id, createRpcAsyncCallback(uiCallback));
    }

    protected AsyncCallback<Void> createRpcAsyncCallback(final AsyncCallback<Void> uiCallback)
    {
        // On failure the mask is removed and base handling runs, but uiCallback is not called; on
        // success base handling runs first, then uiCallback starts the refresh.
        return new BaseAsyncCallback<Void>()
        {
            @Override
            public void onFailure(Throwable caught) {
                parent.unmask();
                super.onFailure(caught);
            }

            @Override
            public void onSuccess(Void result) {
                super.onSuccess(result);
                uiCallback.onSuccess(result);
            }
        };
    }

    public DiscoveryOption[] getDiscoveryOptionsFromGrid()
    {
        // Uses only the selected rows, in selection order; for example, two selected rows give an
        // array of two options, both with the current gateway id, and no selection gives an empty
        // array.
        List<ADSourceModelData> dataList = grid.getSelectionModel().getSelection();
        DiscoveryOption[] retval = new DiscoveryOption[dataList.size()];
        for (int i = 0; i < retval.length; i++) {
            ADSourceModelData data = dataList.get(i);
            retval[i] = createDiscoveryOption(data.getId(),
                                              AddNodesWindow.getCurGatewayEntity().getId(),
                                              data.getUsername(),
                                              data.getPassword(),
                                              data.getFilter(),
                                              data.getDC());
        }
        return retval;
    }

    /**
     * Gives the ListStore a key provider that reads each row's id.
     */
    public interface ADFilterProperties extends PropertyAccess<ADSourceModelData> {
        ModelKeyProvider<ADSourceModelData> id();
    }
}
