package com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardwidget;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.Utils;
import com.ca.mimenex.edge.app.base.ui.client.common.cell.WidgetCell;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.ConfigWizardManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardframework.ExpConfigWizardBasePage;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardframework.IExpConfigWizardFrame;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.AddDiscoveredNodeModel;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.ExpConfigWizardModel;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeService;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayId;
import com.ca.mimenex.edge.app.base.webservice.contract.node.AdminAccountValidationResult;
import com.ca.mimenex.edge.app.base.webservice.contract.node.AdminAccountValidationResultWithMessage;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveredNode;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveredNodeFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.data.client.loader.RpcProxy;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.Store;
import com.sencha.gxt.data.shared.loader.LoadResultListStoreBinding;
import com.sencha.gxt.data.shared.loader.PagingLoadConfig;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;
import com.sencha.gxt.data.shared.loader.PagingLoadResultBean;
import com.sencha.gxt.data.shared.loader.PagingLoader;
import com.sencha.gxt.messages.client.DefaultMessages;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.form.StoreFilterField;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.Grid;
import com.sencha.gxt.widget.core.client.selection.SelectionChangedEvent;
import com.sencha.gxt.widget.core.client.toolbar.FillToolItem;
import com.sencha.gxt.widget.core.client.toolbar.PagingToolBar;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Vertical layout panel holding, top to bottom, the search field, the node grid, its paging
 * toolbar, the credential row and the return/add buttons.
 */
public class ExpSubPanelADResult extends VerticalLayoutContainer {

    /**
     * Filters only the rows already loaded into the store, so it searches the current page rather
     * than every discovered node.
     */
    private StoreFilterField<AddDiscoveredNodeModel> txtSearch;
    private TextField txtAdminUsername;
    private PasswordField txtAdminPassword;
    private TextButton btnApply;
    private TextButton btnReturn;
    private TextButton btnAddtoList;
    private HBoxLayoutContainer buttonContainer;

    private Grid<AddDiscoveredNodeModel> nodeGrid;
    private ListStore<AddDiscoveredNodeModel> store;

    private PagingToolBar pagingBar;
    private ColumnConfig<AddDiscoveredNodeModel, AddDiscoveredNodeModel> nameConfig;
    /**
     * Fixed pixel height given to the grid in the constructor; static, so every instance shares
     * the same value.
     */
    private static int ADGridHeight = 280;
    /**
     * Kept to read the default gateway for validation requests and to mask or unmask the whole
     * wizard while a batch runs.
     */
    private IExpConfigWizardFrame<ExpConfigWizardModel> wizardFrame;
    /**
     * Used only for validateAdminAccountList; page loading goes through NodeManager's node service
     * instead.
     */
    private final NodeServiceAsync NodeService = GWT.create(NodeService.class);

    public ExpSubPanelADResult(final IExpConfigWizardFrame<ExpConfigWizardModel> wizardFrame) {

        this.wizardFrame = wizardFrame;
        setPixelSize(ExpConfigAddNodePage.LeftPanelWidth, ExpPanelNodesProtected.PanelHeight);

        // The search field must exist before createNodeGrid runs, because that method binds it to
        // the new store.
        txtSearch = new StoreFilterField<AddDiscoveredNodeModel>() {
            @Override
            protected boolean doSelect(Store<AddDiscoveredNodeModel> store, AddDiscoveredNodeModel parent,
                    AddDiscoveredNodeModel item, String filter) {
                // Matching is done on the node name only; domain and username columns are not
                // searched.
                return Utils.doRegexSelect(item.getName(), filter);
            }
        };

        txtSearch.setToolTip(ConfigWizardManagement.UISTRINGS.filterTooltip());
        txtSearch.setEmptyText(ComponentNode.getUIConsts().searchNode());
        txtSearch.setWidth(ExpPanelAddNodeBase.FieldWidth + 40);

        add(Gxt3Factory.createFormLayout(ConfigWizardManagement.UISTRINGS.planAddNodesByADResult(), txtSearch, "200px"),
                new VerticalLayoutData(1, -1, new Margins(0, 0, 10, 0)));

        // createNodeGrid also builds pagingBar and nameConfig, so it has to run before pagingBar
        // is added below and before the grid view uses nameConfig.
        nodeGrid = createNodeGrid();
        nodeGrid.setHeight(ADGridHeight);

        add(nodeGrid, new VerticalLayoutData(1, -1, new Margins(0)));
        add(pagingBar, new VerticalLayoutData(1, -1, new Margins(0, 0, 10, 0)));
        add(initCredentialPanel(), new VerticalLayoutData(1, -1, new Margins(0)));
        add(initButtonPanel(), new VerticalLayoutData(1, -1, new Margins(0)));

    }

    /**
     * Wires the grid's data path: the paging toolbar drives the loader, the loader calls the
     * proxy, the proxy calls loadData, and the load handler binding copies each returned page into
     * the store the grid shows.
     */
    private Grid<AddDiscoveredNodeModel> createNodeGrid() {
        // The store needs a proxy
        RpcProxy<PagingLoadConfig, PagingLoadResult<AddDiscoveredNodeModel>> proxy = new RpcProxy<PagingLoadConfig, PagingLoadResult<AddDiscoveredNodeModel>>() {
            @Override
            public void load(final PagingLoadConfig loadConfig,
                    final AsyncCallback<PagingLoadResult<AddDiscoveredNodeModel>> callback) {
                // A fresh, empty filter is sent on every load, so the only thing that changes
                // between requests is the paging and sort information in loadConfig.
                loadData(getNodeFilter(), loadConfig, new BaseAsyncCallback<PagingLoadResult<AddDiscoveredNodeModel>>() {

                    @Override
                    public void onFailure(Throwable caught) {
                        super.onFailure(caught);
                        // The grid's own load mask is cleared here before the loader hears of the
                        // failure, so a failed load does not leave the grid masked.
                        nodeGrid.unmask();
                        callback.onFailure(caught);
                    }

                    @Override
                    public void onSuccess(PagingLoadResult<AddDiscoveredNodeModel> result) {
                        super.onSuccess(result);
                        callback.onSuccess(result);
                    }
                });
            }
        };

        PagingLoader<PagingLoadConfig, PagingLoadResult<AddDiscoveredNodeModel>> loader = new PagingLoader<PagingLoadConfig, PagingLoadResult<AddDiscoveredNodeModel>>(
                proxy);
        // Sort requests go to the server inside the load config instead of sorting just the loaded
        // page in the browser.
        loader.setRemoteSort(true);

        initializePagingToolBar();
        pagingBar.bind(loader);

        // Rows are keyed by their toString value, so store.update(item) in the apply and
        // validation code finds the existing row by that key and redraws it.
        store = new ListStore<AddDiscoveredNodeModel>(new ModelKeyProvider<AddDiscoveredNodeModel>() {
            @Override
            public String getKey(AddDiscoveredNodeModel item) {
                return item.toString();
            }
        });

        loader.addLoadHandler(new LoadResultListStoreBinding<PagingLoadConfig, AddDiscoveredNodeModel, PagingLoadResult<AddDiscoveredNodeModel>>(
                store));

        // The grid allows several rows to be selected at once; every button rule and the apply
        // action work on that selection.
        Grid<AddDiscoveredNodeModel> grid = Gxt3Factory.createMultiSelectGrid(store, createColumns());
        grid.ensureDebugId("8ccc4261-ee81-4a52-8f84-7b20f278868d");
        grid.setLoadMask(true);
        grid.setBorders(true);

        grid.getView().setAutoExpandColumn(nameConfig);
        // Each selection change re-evaluates both buttons, so Apply and Add to List follow the
        // current selection without other code calling refreshBtnStatus.
        grid.getSelectionModel().addSelectionChangedHandler(
                new SelectionChangedEvent.SelectionChangedHandler<AddDiscoveredNodeModel>() {
                    @Override
                    public void onSelectionChanged(SelectionChangedEvent<AddDiscoveredNodeModel> event) {
                        refreshBtnStatus();
                    }
                });

        txtSearch.bind(store);
        return grid;
    }

    /**
     * Builds the username field on one row and, on the next, the password field followed by the
     * Apply button.
     */
    private Widget initCredentialPanel() {
        VBoxLayoutContainer vContainer = new VBoxLayoutContainer();
        txtAdminUsername = new TextField();
        txtAdminUsername.ensureDebugId("C1C54199-7BDB-40d9-94C3-A51963275C13");
        txtAdminUsername.setWidth(ExpPanelAddNodeBase.FieldWidth);
        txtAdminUsername.addKeyUpHandler(new KeyUpHandler() {

            @Override
            public void onKeyUp(KeyUpEvent event) {
                // Runs the field's validation on each keystroke before the buttons are
                // re-evaluated from the current typed value.
                txtAdminUsername.isCurrentValid();
                refreshBtnStatus();
            }
        });
        vContainer.add(Gxt3Factory.createFormLayout(ConfigWizardManagement.UISTRINGS.userName(), txtAdminUsername,
                "120px"), new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 5, 0)));

        HBoxLayoutContainer hContainer = new HBoxLayoutContainer();
        txtAdminPassword = Gxt3Factory.createPasswordField();
        txtAdminPassword.setWidth(ExpPanelAddNodeBase.FieldWidth);
        txtAdminPassword.addKeyUpHandler(new KeyUpHandler() {

            @Override
            public void onKeyUp(KeyUpEvent event) {
                txtAdminPassword.isCurrentValid();
                refreshBtnStatus();
            }
        });
        hContainer.add(txtAdminPassword, new BoxLayoutContainer.BoxLayoutData(new Margins(0, 25, 0, 0)));

        btnApply = new TextButton();
        btnApply.setMinWidth(ExpConfigWizardBasePage.ButtonWidth);
        btnApply.setText(ConfigWizardManagement.UISTRINGS.planAddNodesByADApply());
        btnApply.addSelectHandler(new SelectEvent.SelectHandler() {
            @Override
            public void onSelect(SelectEvent event) {
                // Every selected row receives the same username and password, and each change is
                // committed right away so the username column shows it before validation starts.
                List<AddDiscoveredNodeModel> lstSelected = nodeGrid.getSelectionModel().getSelectedItems();
                for (AddDiscoveredNodeModel item : lstSelected) {
                    item.setUsername(txtAdminUsername.getValue());
                    item.setPassword(txtAdminPassword.getValue());
                    nodeGrid.getStore().update(item);
                    nodeGrid.getStore().commitChanges();
                }
                // The selection is read again here rather than reusing lstSelected, and that list
                // becomes the work list for the batched validation.
                verifyAccount(nodeGrid.getSelectionModel().getSelectedItems());
            }
        });
        hContainer.add(btnApply);
        Label password = new Label(ConfigWizardManagement.UISTRINGS.password());
        password.setWidth("120px");
        vContainer.add(Gxt3Factory.createFormLayout3(password, hContainer),
                new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 5, 0)));
        vContainer.setHeight(65);

        return vContainer;
    }

    /**
     * Return sits at the left and Add to List is pushed to the right by the fill item; neither
     * does anything until handlers are set through the public setters.
     */
    private Widget initButtonPanel() {
        buttonContainer = new HBoxLayoutContainer();
        buttonContainer.setPack(BoxLayoutContainer.BoxLayoutPack.START);
        btnReturn = new TextButton(ConfigWizardManagement.UISTRINGS.planAddNodesByADReturn());
        btnReturn.setMinWidth(ExpConfigWizardBasePage.ButtonWidth);
        btnReturn.ensureDebugId("e0e6006e-250c-4a4e-a965-7c9d6d88f906");
        buttonContainer.add(btnReturn, new BoxLayoutContainer.BoxLayoutData(new Margins(0)));
        buttonContainer.add(new FillToolItem());
        btnAddtoList = new TextButton(ConfigWizardManagement.UISTRINGS.planAddNodesByHostAddtoList());
        btnAddtoList.setMinWidth(ExpConfigWizardBasePage.ButtonWidth);
        btnAddtoList.ensureDebugId("e0e6006e-250c-4a4e-a965-7c9d6d88fca6");
        buttonContainer.add(btnAddtoList, new BoxLayoutContainer.BoxLayoutData(new Margins(0)));
        // Starts disabled because no row is selected yet; refreshBtnStatus turns it on once a
        // selection exists.
        btnAddtoList.setEnabled(false);
        return buttonContainer;
    }

    /**
     * Moving to the first page makes the loader request offset zero again, which runs the proxy
     * and loadData and replaces the store contents.
     */
    public void onNodeFilterChanged() {
        pagingBar.first();
    }

    /**
     * Protected so a subclass can supply pages another way; the callback gets rows already
     * converted to AddDiscoveredNodeModel.
     */
    protected void loadData(DiscoveredNodeFilter filter, PagingLoadConfig config,
            final AsyncCallback<PagingLoadResult<AddDiscoveredNodeModel>> callback) {

        NodeManager.getInstance().getNodeService()
                .getDiscoveryADResult(filter, config, new BaseAsyncCallback<PagingLoadResult<DiscoveredNode>>() {
                    @Override
                    public void onFailure(Throwable caught) {
                        super.onFailure(caught);
                        callback.onFailure(caught);
                    }

                    @Override
                    public void onSuccess(PagingLoadResult<DiscoveredNode> result) {
                        super.onSuccess(result);
                        // A failure is reported through BaseAsyncCallback and then passed on to
                        // callback.onFailure, which reaches the proxy's onFailure branch.
                        callback.onSuccess(ConvertToModel(result));
                        // After each successful page the header of the first column is set to 20
                        // pixels high.
                        nodeGrid.getView().getHeader().getHead(0).setHeight(20);
                    }
                });

    }

    /**
     * Maps each discovered node's id, hostname and domain into a new row model; username, password
     * and verification state stay unset, so the verified column renders empty for fresh rows. A
     * null result gives an empty page with offset 0 and total 0, while a result with null data
     * keeps its own offset and total. Example: offset 50, total 120, 50 nodes gives 50 rows with
     * offset 50 and total 120.
     */
    private PagingLoadResult<AddDiscoveredNodeModel> ConvertToModel(PagingLoadResult<DiscoveredNode> result) {
        List<AddDiscoveredNodeModel> modelList = new LinkedList<AddDiscoveredNodeModel>();
        if (result == null || result.getData() == null)
            return createPagingLoadResult(modelList, result == null ? 0 : result.getOffset(),
                    result == null ? 0 : result.getTotalLength());

        for (DiscoveredNode node : result.getData()) {
            AddDiscoveredNodeModel model = new AddDiscoveredNodeModel();
            model.setId(node.getId());
            model.setName(node.getHostname());
            model.setDomain(node.getDomain());
            modelList.add(model);
        }
        return createPagingLoadResult(modelList, result.getOffset(), result.getTotalLength());
    }

    /**
     * The bean constructor takes total before offset, the reverse of this method's parameters, so
     * callers pass offset second and total third.
     */
    protected PagingLoadResult<AddDiscoveredNodeModel> createPagingLoadResult(List<AddDiscoveredNodeModel> modelList,
            int offset, int total) {
        return new PagingLoadResultBean<AddDiscoveredNodeModel>(modelList, total, offset);
    }

    private DiscoveredNodeFilter getNodeFilter() {
        return new DiscoveredNodeFilter();
    }

    private void initializePagingToolBar() {
        // The page size of 50 is what the loader asks the server for on each page.
        pagingBar = new PagingToolBar(50);
        pagingBar.ensureDebugId("dbde7ea5-eb79-4bf1-9cf6-6740aee4f95d");
        pagingBar.setBorders(true);
        pagingBar.setEnableOverflow(true);
        pagingBar.getElement().getStyle().setHeight(23, Style.Unit.PX);

        // Shrinks the padding and font of the toolbar's child widgets present at this point,
        // matching the 23 pixel bar height set just above.
        int len = pagingBar.getWidgetCount();
        for (int i = 0; i < len; i++) {
            Widget widget = pagingBar.getWidget(i);
            widget.getElement().getStyle().setPadding(0, Style.Unit.PX);
            widget.getElement().getStyle().setFontSize(12, Style.Unit.PX);
        }

        PagingToolBar.PagingToolBarMessages message = new PagingToolBar.PagingToolBarMessages() {

            @Override
            public String afterPageText(int pages) {
                return DefaultMessages.getMessages().pagingToolBar_afterPageText(pages);
            }

            @Override
            public String beforePageText() {
                return DefaultMessages.getMessages().pagingToolBar_beforePageText();
            }

            @Override
            public String displayMessage(int start, int end, int totalnum) {
                // Returns an empty string so the toolbar shows no "displaying x to y of z" text,
                // while every other label comes from the library's default messages.
                return "";
            }

            @Override
            public String emptyMessage() {
                return DefaultMessages.getMessages().pagingToolBar_emptyMsg();
            }

            @Override
            public String firstText() {
                return DefaultMessages.getMessages().pagingToolBar_firstText();
            }

            @Override
            public String lastText() {
                return DefaultMessages.getMessages().pagingToolBar_lastText();
            }

            @Override
            public String nextText() {
                return DefaultMessages.getMessages().pagingToolBar_nextText();
            }

            @Override
            public String prevText() {
                return DefaultMessages.getMessages().pagingToolBar_prevText();
            }

            @Override
            public String refreshText() {
                return DefaultMessages.getMessages().pagingToolBar_refreshText();
            }
        };

        pagingBar.setMessages(message);
    }

    /**
     * Builds four columns: name, domain, username and a verification icon, each drawn by a
     * WidgetCell from the whole row model.
     */
    private List<ColumnConfig<AddDiscoveredNodeModel, ?>> createColumns() {
        List<ColumnConfig<AddDiscoveredNodeModel, ?>> configs = new ArrayList<ColumnConfig<AddDiscoveredNodeModel, ?>>();

        WidgetCell<AddDiscoveredNodeModel> nameCell = new WidgetCell<AddDiscoveredNodeModel>() {
            @Override
            protected Object render(Cell.Context context, AddDiscoveredNodeModel value) {
                return value.getName();
            }
        };
        // Kept in a field because the grid view auto-expands this column to fill spare width.
        nameConfig = Gxt3Factory.createColumnConfig("name", ConfigWizardManagement.UISTRINGS.planAddNodesByADName(),
                170, nameCell, false);
        nameConfig.setHideable(false);
        nameConfig.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
        configs.add(nameConfig);

        WidgetCell<AddDiscoveredNodeModel> domainCell = new WidgetCell<AddDiscoveredNodeModel>() {
            @Override
            protected Object render(Cell.Context context, AddDiscoveredNodeModel value) {
                return value.getDomain();
            }
        };
        ColumnConfig<AddDiscoveredNodeModel, AddDiscoveredNodeModel> domainConfig = Gxt3Factory.createColumnConfig(
                "domain", ConfigWizardManagement.UISTRINGS.domain(), 80, domainCell, false);
        domainConfig.setHideable(false);
        domainConfig.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
        configs.add(domainConfig);

        WidgetCell<AddDiscoveredNodeModel> userNameCell = new WidgetCell<AddDiscoveredNodeModel>() {
            @Override
            protected Object render(Cell.Context context, AddDiscoveredNodeModel value) {
                return value.getUsername();
            }
        };
        ColumnConfig<AddDiscoveredNodeModel, AddDiscoveredNodeModel> userNameConfig = Gxt3Factory.createColumnConfig(
                "username", ConfigWizardManagement.UISTRINGS.userName(), 90, userNameCell, false);
        userNameConfig.setHideable(false);
        userNameConfig.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
        configs.add(userNameConfig);

        WidgetCell<AddDiscoveredNodeModel> verifyCell = new WidgetCell<AddDiscoveredNodeModel>() {
            @Override
            protected Object render(Cell.Context context, AddDiscoveredNodeModel value) {
                // Picks an icon from two nullable flags. If both are null the row was never
                // checked and shows nothing; a spinner wins while validating is true; otherwise
                // passwordVerified chooses between the success or warning icons and the error
                // icon.
                Image image = null;
                if (value.getPasswordVerified() == null && value.isValidating() == null) {
                    return "";
                }
                if (value.isValidating() != null && value.isValidating()) {
                    image = new Image(ConfigWizardManagement.imageBundles.deployrunning());
                    image.setTitle(ConfigWizardManagement.UISTRINGS.validatingNode());
                    return image;
                }

                // Reached only when validating is null or false and at least one flag is set; a
                // verified row is split by its stored validation result into success, the
                // non-Windows warning, or the not-reachable warning for any other verified result.
                if (value.getPasswordVerified()) {
                    if (value.getValidationResult() == AdminAccountValidationResult.Succeed) {
                        image = new Image(ConfigWizardManagement.imageBundles.successful());
                        image.ensureDebugId("d1079e8f-1c42-4068-8a9d-20bbf32e384d");
                        image.setTitle(ConfigWizardManagement.UISTRINGS.validated());
                    } else if (value.getValidationResult() == AdminAccountValidationResult.NotAppliedToNonWindowsOS) {
                        image = new Image(ConfigWizardManagement.imageBundles.warning());
                        image.ensureDebugId("6b514f3a-f07a-48c2-95d5-67aa0291c99b");
                        image.setTitle(ConfigWizardManagement.UISTRINGS.validateWarningVMNotWindowsOS());

                    } else {
                        image = new Image(ConfigWizardManagement.imageBundles.warning());
                        image.ensureDebugId("5e79aa7c-8ddf-49d3-bfbd-268f9bda9350");
                        image.setTitle(ConfigWizardManagement.UISTRINGS.validateWarningVMNotReachable());

                    }

                } else {
                    image = new Image(ConfigWizardManagement.imageBundles.error());
                    image.ensureDebugId("d081957f-e256-4ddd-a2f1-70c158283ba7");
                    image.setTitle(ConfigWizardManagement.UISTRINGS.notValidated());
                }

                return image;
            }
        };
        ColumnConfig<AddDiscoveredNodeModel, AddDiscoveredNodeModel> verifyConfig = Gxt3Factory.createColumnConfig(
                "verify", ConfigWizardManagement.UISTRINGS.verified(), 60, verifyCell, false);
        verifyConfig.setHideable(false);
        verifyConfig.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
        configs.add(verifyConfig);

        return configs;
    }

    /**
     * Apply needs a non-empty username, a non-empty password and at least one selected row; Add to
     * List needs only a selection. Example: a username, no password and two rows selected enables
     * Add to List but leaves Apply disabled.
     */
    public void refreshBtnStatus() {
        if (txtAdminUsername.getCurrentValue() != null && !"".equals(txtAdminUsername.getCurrentValue())
                && txtAdminPassword.getCurrentValue() != null && !"".equals(txtAdminPassword.getCurrentValue())
                && nodeGrid.getSelectionModel().getSelectedItems() != null
                && nodeGrid.getSelectionModel().getSelectedItems().size() != 0) {
            btnApply.setEnabled(true);
        } else {
            btnApply.setEnabled(false);
        }

        List<AddDiscoveredNodeModel> lstSelected = nodeGrid.getSelectionModel().getSelectedItems();
        if (lstSelected == null || lstSelected.size() == 0) {
            btnAddtoList.setEnabled(false);
        } else {
            btnAddtoList.setEnabled(true);
        }
    }

    /**
     * Adds a handler rather than replacing one, so calling this twice makes both handlers run on
     * each click.
     */
    public void setReturnSelectHandler(SelectEvent.SelectHandler returnSelectHandler) {
        this.btnReturn.addSelectHandler(returnSelectHandler);
    }

    public void setAddToListSelectHandler(SelectEvent.SelectHandler addToListHandler) {
        this.btnAddtoList.addSelectHandler(addToListHandler);
    }

    /**
     * Pending rows for the running validation; validateCredential removes each batch from it, and
     * an empty list tells validateNext to stop.
     */
    List<AddDiscoveredNodeModel> toDoList = new ArrayList<AddDiscoveredNodeModel>();

    /**
     * Resets the progress counters, shows the spinner on every row to be checked, commits so the
     * grid redraws, then starts the first batch.
     */
    protected void verifyAccount(List<AddDiscoveredNodeModel> lstData) {

        toDoList = lstData;
        total = toDoList.size();
        current = 0;
        for (AddDiscoveredNodeModel data : lstData) {
            data.setValidating(true);

            nodeGrid.getStore().update(data);
        }

        nodeGrid.getStore().commitChanges();

        validateCredential(toDoList);
    }

    /**
     * total is the number of rows in the current run and current is how many have been sent so
     * far; both feed the mask's progress text.
     */
    Integer total = 0, current = 0;

    // Validates at most ten nodes per request; the remaining ones follow once the response arrives.
    protected void validateCredential(final List<AddDiscoveredNodeModel> list) {
        // Every node in the batch is checked against the wizard's default gateway.
        final GatewayId gatewayId = wizardFrame.getWizardModel().getDefaultGateway().getId();
        final List<AddDiscoveredNodeModel> topTen = new ArrayList<AddDiscoveredNodeModel>();
        // Takes up to ten rows from the front of the list. Example: 23 rows give batches of 10, 10
        // and 3, with the mask showing 10 of 23, 20 of 23 and 23 of 23.
        int count = list.size() > 10 ? 10 : list.size();
        current += count;

        maskPanel(ComponentNode.getUimessages().renderingNodeIndicator(current, total));

        for (int i = 0; i < count; i++) {
            topTen.add(list.get(i));
        }

        // Removing the batch from the shared list is what lets validateNext later see an empty
        // list and finish.
        for (AddDiscoveredNodeModel data : topTen) {
            list.remove(data);
        }

        // Builds the request nodes from the row's name as hostname plus the credentials copied in
        // by Apply.
        List<Node> nodeList = new ArrayList<Node>();
        for (AddDiscoveredNodeModel data : topTen) {
            Node node = new Node();
            node.setHostname(data.getName());
            node.setUsername(data.getUsername());
            node.setPassword(data.getPassword());
            node.setGatewayId(gatewayId);
            nodeList.add(node);
        }

        NodeService.validateAdminAccountList(nodeList,
                new BaseAsyncCallback<List<AdminAccountValidationResultWithMessage>>() {
                    @Override
                    public void onFailure(Throwable caught) {
                        super.onFailure(caught);
                        // A failed request marks every row of the batch as not verified and clears
                        // its spinner, so those rows show the error icon.
                        for (AddDiscoveredNodeModel data : topTen) {
                            data.setPasswordVerified(false);
                            data.setValidating(false);
                            nodeGrid.getStore().update(data);
                        }
                        validateNext();
                    }

                    @Override
                    public void onSuccess(List<AdminAccountValidationResultWithMessage> resultList) {
                        super.onSuccess(resultList);

                        // Results are matched to rows by position, so the server's list is read in
                        // the same order as the batch was sent.
                        for (int i = 0; i < resultList.size(); i++) {
                            AdminAccountValidationResultWithMessage result = resultList.get(i);
                            AddDiscoveredNodeModel data = topTen.get(i);

                            // Succeed, NotAppliedToNonWindowsOS and NotReachable all count as
                            // verified and only decide which icon is shown; any other result marks
                            // the row not verified.
                            if (result.getValidationResult() != AdminAccountValidationResult.Succeed
                                    && result.getValidationResult() != AdminAccountValidationResult.NotAppliedToNonWindowsOS
                                    && result.getValidationResult() != AdminAccountValidationResult.NotReachable) {
                                data.setPasswordVerified(false);
                            } else {
                                data.setPasswordVerified(true);
                            }
                            data.setValidating(false);

                            // The raw result is stored as well so the verify cell can choose among
                            // the success and warning icons.
                            data.setValidationResult(result.getValidationResult());

                            nodeGrid.getStore().update(data);
                        }
                        validateNext();
                    }

                    // Shared by both outcomes, so onFailure also goes on after marking its batch
                    // as not verified.
                    private void validateNext() {
                        nodeGrid.getStore().commitChanges();

                        // The frame is unmasked when no nodes remain; otherwise the next batch is
                        // sent.
                        if (toDoList.size() == 0) {
                            unmaskPanel();
                        } else {
                            // Sends the next batch only after this response, so requests never
                            // overlap and the mask text advances one batch at a time.
                            validateCredential(toDoList);
                        }

                        // Buttons are re-evaluated after each batch.
                        refreshBtnStatus();
                    }
                });
    }

    /**
     * Masks the wizard frame with empty text, as used by getVerifiedModelList.
     */
    private void maskPanel() {
        wizardFrame.mask("");
    }

    private void maskPanel(String s) {
        wizardFrame.mask(s);
    }

    private void unmaskPanel() {
        wizardFrame.unmask();
    }

    /**
     * Returns the grid's current selection whether or not those rows were verified.
     */
    public List<AddDiscoveredNodeModel> getSelectedList() {

        return nodeGrid.getSelectionModel().getSelectedItems();

    }

    /**
     * Keeps only selected rows whose passwordVerified is true; rows never checked (null) or failed
     * (false) are left out and cause one warning box after the loop. Example: three selected rows,
     * one verified and two unchecked, return a list of one and show the warning once.
     */
    public List<AddDiscoveredNodeModel> getVerifiedModelList() {

        // The mask is set and cleared around a loop that makes no server call, so it covers only
        // this in-browser pass over the selection.
        maskPanel();
        List<AddDiscoveredNodeModel> retval = new LinkedList<AddDiscoveredNodeModel>();
        boolean hasError = false;
        List<AddDiscoveredNodeModel> selectedItems = nodeGrid.getSelectionModel().getSelectedItems();
        for (int i = 0; i < selectedItems.size(); i++) {
            AddDiscoveredNodeModel modelData = selectedItems.get(i);
            if (modelData.getPasswordVerified() != null && modelData.getPasswordVerified()) {
                retval.add(modelData);
            } else {
                hasError = true;
            }
        }
        unmaskPanel();

        if (hasError) {
            Gxt3Factory.showWarningMessageBox(ConfigWizardManagement.UISTRINGS.addNodesNotVerifiedMessage());
        }

        return retval;
    }

}
