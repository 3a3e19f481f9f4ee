package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.cell.WidgetCell;
import com.ca.mimenex.edge.app.base.ui.client.common.validator.UserNameValidator;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.NodeNotToAddEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.NodeNotToAddEventHandler;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register.NodeDiscoveryWindow.DiscoveredNodeModelData;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register.NodeHyperVisorWindow.DiscoveredVMModelData;
import com.ca.mimenex.edge.app.base.ui.client.controls.NodeNameTextField;
import com.ca.mimenex.edge.app.base.webservice.contract.common.EdgeApplicationType;
import com.ca.mimenex.edge.app.base.webservice.contract.node.AdminAccountValidationResult;
import com.ca.mimenex.edge.app.base.webservice.contract.node.AdminAccountValidationResultWithMessage;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveredNode;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveredNodeFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.google.gwt.cell.client.Cell.Context;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Element;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.data.client.loader.RpcProxy;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;
import com.sencha.gxt.data.shared.loader.LoadResultListStoreBinding;
import com.sencha.gxt.data.shared.loader.PagingLoadConfig;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;
import com.sencha.gxt.data.shared.loader.PagingLoadResultBean;
import com.sencha.gxt.data.shared.loader.PagingLoader;
import com.sencha.gxt.messages.client.DefaultMessages;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer.BoxLayoutData;
import com.sencha.gxt.widget.core.client.container.Container;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer.VerticalLayoutData;
import com.sencha.gxt.widget.core.client.event.BlurEvent;
import com.sencha.gxt.widget.core.client.event.BlurEvent.BlurHandler;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent.SelectHandler;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.Grid;
import com.sencha.gxt.widget.core.client.selection.SelectionChangedEvent;
import com.sencha.gxt.widget.core.client.selection.SelectionChangedEvent.SelectionChangedHandler;
import com.sencha.gxt.widget.core.client.toolbar.LabelToolItem;
import com.sencha.gxt.widget.core.client.toolbar.PagingToolBar;
import com.sencha.gxt.widget.core.client.toolbar.PagingToolBar.PagingToolBarMessages;
import com.sencha.gxt.widget.core.client.toolbar.ToolBar;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Implements NodeNotToAddEventHandler so that NodeManager can call enableRows when nodes are taken
 * back off the list of nodes to add.
 */
public class AddNodesSubComponetByDiscovery extends AddNodeBaseSubComponet implements NodeNotToAddEventHandler
{
    /**
     * Passes the service to the base class, then builds the widgets; both constructors end in
     * initContent, so every instance registers with NodeManager.
     */
    public AddNodesSubComponetByDiscovery(IAddNodesService addNodesService)
    {
        super(addNodesService);
        initContent();
    }
    
    /**
     * Uses the base class's no-argument constructor and then builds the same content.
     */
    public AddNodesSubComponetByDiscovery()
    {
        initContent();
    }

    /**
     * The two handlers must be assigned before getPanel runs, because getTopContainer attaches
     * them to the credential fields; both only recompute whether Add to List is enabled.
     */
    public void initContent()
    {
        keyUpHandler = new KeyUpHandler()
        {
            @Override
            public void onKeyUp(KeyUpEvent event)
            {
                refreshBtnStatus();
            }
        };
        blueHandler = new BlurHandler()
        {
            @Override
            public void onBlur(BlurEvent event)
            {
                refreshBtnStatus();
            }
        };
        // Builds and adds the whole layout once; later code reads fields such as nodeGrid,
        // pagingBar and btAddtoList that are set during this call.
        add(getPanel());
        // Paired with the unregisterEventHandler call in onDetach.
        NodeManager.getInstance().registerEventHandler(this);
    }
    
    /**
     * Order matters here: createNodeGrid also creates pagingBar, and createUperPanel adds both
     * nodeGrid and pagingBar, so the grid must exist before the upper panel is built.
     */
    public VerticalLayoutContainer getPanel()
    {
        VerticalLayoutContainer lc = new VerticalLayoutContainer();
        lc.setStyleName("blueBackground");
         
        nodeGrid = createNodeGrid();
        nodeGrid.getSelectionModel().addSelectionChangedHandler(new SelectionChangedHandler<DiscoveredNodeModelData>()
        {
            @Override
            public void onSelectionChanged(SelectionChangedEvent<DiscoveredNodeModelData> event)
            {
                // btAddtoList is created further down in this method by createAddtoListPanel, but
                // this handler only runs on a selection change, after the button exists. A null or
                // empty selection disables the button.
                if (event.getSelection() == null || event.getSelection().isEmpty())
                {
                    btAddtoList.setEnabled(false);
                }
                else
                {
                    btAddtoList.setEnabled(true);
                }
            }
        });

        // The upper panel takes all remaining height (1) while the button row keeps its own height
        // (-1), so the grid grows with the window.
        lc.add(createUperPanel(), new VerticalLayoutData(1, 1, new Margins(0)));
        lc.add(createAddtoListPanel(), new VerticalLayoutData(1, -1, new Margins(0, 10, 10, 0)));
        return lc;
    }

    /**
     * Lays out the shared credentials in row 1 of a FlexTable: label and username in columns 1 and
     * 2, label and password in columns 3 and 4. verifyNodes copies these values onto each selected
     * row.
     */
    private Widget getTopContainer()
    {
        FlexTable topContainer = new FlexTable();
        topContainer.setCellSpacing(5);
        topContainer.ensureDebugId("e6e49bd5-4df3-442f-8021-d08b234e8187");
        LabelToolItem labelUserName = new LabelToolItem();
        labelUserName.ensureDebugId("ede8bd9a-e576-46d8-b9f7-6fd5d61bcac9");
        labelUserName.setLabel(ComponentNode.getUIConsts().newUserName());
        topContainer.setWidget(1, 1, labelUserName);

        userNameField = new TextField();
        userNameField.ensureDebugId("C1C54199-7BDB-40d9-94C3-A51963275C13");
        userNameField.setWidth(150);
        // Prefilled with the global default user; the password is prefilled only when a global
        // default exists, otherwise it starts empty and fails validation until typed.
        userNameField.setValue(UIContext.getGlobalDefaultUser());
        userNameField.addKeyUpHandler(keyUpHandler);
        userNameField.addBlurHandler(blueHandler);
        // The username has a format validator and may not be blank; the password only may not be
        // blank. Both checks run in verifyNodes before anything is sent.
        userNameField.addValidator(new UserNameValidator(UIContext.Constants.loginUsernameErrorMessage()));
        userNameField.setAllowBlank(false);
        topContainer.setWidget(1, 2, userNameField);

        LabelToolItem labelPassword = new LabelToolItem();
        labelPassword.ensureDebugId("66584b3a-aa96-415d-86e7-54d4d9863618");
        labelPassword.setLabel(ComponentNode.getCommonConstants().password());
        topContainer.setWidget(1, 3, labelPassword);

        passwordField = Gxt3Factory.createPasswordField();
        passwordField.ensureDebugId("C1C54199-7BDB-40d9-94C3-A51963276513");
        passwordField.setWidth(138);
        passwordField.addKeyUpHandler(keyUpHandler);
        passwordField.addBlurHandler(blueHandler);
        passwordField.setAllowBlank(false);
        if (UIContext.hasGlobalDefaultPassword())
        {
            passwordField.setValue(UIContext.getGlobalDefaultPassword());
        }
        topContainer.setWidget(1, 4, passwordField);
        return topContainer;
    }

    private Container createUperPanel()
    {
        VerticalLayoutContainer panel = new VerticalLayoutContainer();
        panel.ensureDebugId("2e0bf16a-b432-4515-91f9-9da858b718c6");
        panel.add(getTopContainer(), new VerticalLayoutData(-1, -1, new Margins(0, 10, 10, 6)));
        panel.add(createNodeFilter(), new VerticalLayoutData(1, -1, new Margins(0, 10, 0, 10)));
        panel.add(nodeGrid, new VerticalLayoutData(1, 1, new Margins(0, 10, 0, 10)));
        panel.add(pagingBar, new VerticalLayoutData(1, -1, new Margins(0, 10, 10, 10)));
        return panel;
    }

    /**
     * Each filter field reports a change through onNameChanged, which reloads the grid from page
     * one; the values themselves are read by getNodeFilter on every load, not stored here.
     */
    private Container createNodeFilter()
    {
        ToolBar panel = new ToolBar();
        panel.setBorders(true);
        panel.ensureDebugId("ab656934-f5a0-489d-a94b-0b2b92f8ae79");
        panel.setSpacing(8);
        panel.add(new LabelToolItem(ComponentNode.getUIConsts().nodeViewColumnNodeName()));
        nodeNameField = new NodeNameTextField()
        {
            @Override
            protected void onNameChanged()
            {
                onNodeFilterChanged();
            }
        };
        nodeNameField.setWidth(140);
        nodeNameField.ensureDebugId("58da666f-e943-4aab-b7be-8583c733249d");
        panel.add(nodeNameField);
        panel.add(new LabelToolItem(ComponentNode.getUIConsts().columnHeaderDomain()));
        // The domain field is always shown, but getNodeFilter only uses it in the central
        // management application type.
        domainNameField = new NodeNameTextField()
        {
            @Override
            protected void onNameChanged()
            {
                onNodeFilterChanged();
            }
        };
        domainNameField.ensureDebugId("d28e2b1c-d887-4f0b-abc8-1ba7523d3afe");
        panel.add(domainNameField);
        domainNameField.setWidth(142);
        return panel;
    }
    
    /**
     * Builds the loader, paging bar, store and grid together; pagingBar is created here rather
     * than in createUperPanel, so this must run first.
     */
    private Grid<DiscoveredNodeModelData> createNodeGrid()
    {
        RpcProxy<PagingLoadConfig, PagingLoadResult<DiscoveredNodeModelData>> proxy = new RpcProxy<PagingLoadConfig, PagingLoadResult<DiscoveredNodeModelData>>()
        {
            // Called by the loader for every page change, sort or refresh; it reads the filter
            // fields at that moment, so a filter change takes effect on the next load.
            public void load(PagingLoadConfig loadConfig, final AsyncCallback<PagingLoadResult<DiscoveredNodeModelData>> callback)
            {
                loadData(getNodeFilter(), loadConfig, new BaseAsyncCallback<PagingLoadResult<DiscoveredNodeModelData>>()
                {
                    public void onFailure(Throwable caught)
                    {
                        super.onFailure(caught);
                        // The grid's load mask is removed here before the failure is passed on, so
                        // a failed query does not leave the grid masked.
                        nodeGrid.unmask();
                        callback.onFailure(caught);
                    }

                    @Override
                    public void onSuccess(PagingLoadResult<DiscoveredNodeModelData> result)
                    {
                        super.onSuccess(result);
                        callback.onSuccess(result);
                    }
                });
            }
        };

        PagingLoader<PagingLoadConfig, PagingLoadResult<DiscoveredNodeModelData>> loader = new PagingLoader<PagingLoadConfig, PagingLoadResult<DiscoveredNodeModelData>>(proxy);
        // Sorting is done by the server: the sort info travels in loadConfig to loadData.
        loader.setRemoteSort(true);
        // Creates pagingBar and binds it below, so the bar's buttons drive the loader and each
        // load fetches one page.
        initializePagingToolBar();
        pagingBar.bind(loader);

        // Rows are keyed by the id provider from DiscoveredNodeProperties; the binding below
        // replaces the store contents with each loaded page.
        ListStore<DiscoveredNodeModelData> store = new ListStore<DiscoveredNodeModelData>(discoveredNodeProperties.id());
        loader.addLoadHandler(new LoadResultListStoreBinding<PagingLoadConfig, DiscoveredNodeModelData, PagingLoadResult<DiscoveredNodeModelData>>(store));

        // createColumns runs as an argument here, which sets nameConfig before setAutoExpandColumn
        // reads it below.
        Grid<DiscoveredNodeModelData> grid = Gxt3Factory.createMultiSelectGrid(store, createColumns());
        grid.ensureDebugId("8ccc4261-ee81-4a52-8f84-7b20f278868d");
        grid.setLoadMask(true);
        grid.setBorders(true);
        grid.getView().setAutoExpandColumn(nameConfig);
        grid.getView().setEmptyText(ComponentNode.getUIConsts().emptySelectedNode());
        // Keeps the Add to List button in step with the selection, in the same way as the handler
        // added in getPanel.
        grid.getSelectionModel().addSelectionChangedHandler(new SelectionChangedHandler<DiscoveredNodeModelData>()
        {
            public void onSelectionChanged(SelectionChangedEvent<DiscoveredNodeModelData> event)
            {
                refreshBtnStatus();
            }
        });
        return grid;
    }

    /**
     * Builds a new filter on each load. With name "srv" and domain "corp", central management
     * sends both patterns; any other application type sends only "srv" and leaves the domain
     * pattern unset.
     */
    private DiscoveredNodeFilter getNodeFilter()
    {
        DiscoveredNodeFilter filter = new DiscoveredNodeFilter();
        filter.setNamePattern(nodeNameField.getValue());
        if (LibraryContext.getCurrent().getApplicationType() == EdgeApplicationType.CentralManagement)
        {            
            filter.setDomainPattern(domainNameField.getValue());
        }
        return filter;
    }

    /**
     * isViewHistory picks the query: when set, the unmanaged-nodes query is used, otherwise the
     * discovery result query. Both results pass through ConvertToModel before reaching the
     * loader's callback. Protected so subclasses can supply the data another way.
     */
    protected void loadData(DiscoveredNodeFilter filter, PagingLoadConfig config, final AsyncCallback<PagingLoadResult<DiscoveredNodeModelData>> callback)
    {
        if (isViewHistory)
        {
            NodeManager.getInstance().getNodeService().getUnmanageNodesWithFilter(filter, config, new BaseAsyncCallback<PagingLoadResult<DiscoveredNode>>()
            {
                public void onFailure(Throwable caught)
                {
                    super.onFailure(caught);
                    callback.onFailure(caught);
                }

                @Override
                public void onSuccess(PagingLoadResult<DiscoveredNode> result)
                {
                    callback.onSuccess(ConvertToModel(result));
                };
            });
        }
        else
        {
            NodeManager.getInstance().getNodeService().getDiscoveryADResult(filter, config, new BaseAsyncCallback<PagingLoadResult<DiscoveredNode>>()
            {
                public void onFailure(Throwable caught)
                {
                    super.onFailure(caught);
                    callback.onFailure(caught);
                }
                
                @Override
                public void onSuccess(PagingLoadResult<DiscoveredNode> result)
                {
                    callback.onSuccess(ConvertToModel(result));
                }                
            });
        }
    }

    /**
     * Copies id, hostname as name, domain and gateway id of each node into a new row model,
     * keeping the server's offset and total so the paging bar shows the right page. Example:
     * offset 50, total 120 and 50 nodes give 50 rows on page two of three.
     */
    private PagingLoadResult<DiscoveredNodeModelData> ConvertToModel(PagingLoadResult<DiscoveredNode> result)
    {
        List<DiscoveredNodeModelData> modelList = new LinkedList<DiscoveredNodeModelData>();
        if (result != null && result.getData() != null)
        {
            for (DiscoveredNode node : result.getData())
            {
                DiscoveredNodeModelData model = new DiscoveredNodeModelData();
                model.setId(node.getId());
                model.setName(node.getHostname());
                model.setDomain(node.getDomain());
                model.setGatewayId(node.getGatewayId());
                modelList.add(model);
            }
            return createPagingLoadResult(modelList, result.getOffset(), result.getTotalLength());
        }
        // A null result gives an empty page with offset 0 and total 0; a result with null data
        // keeps its own offset and total but has no rows.
        return createPagingLoadResult(modelList, result == null ? 0 : result.getOffset(), result == null ? 0 : result.getTotalLength());
    }

    /**
     * Takes offset before total, while PagingLoadResultBean's constructor takes total before
     * offset, so the call below passes them in the bean's order.
     */
    protected PagingLoadResult<DiscoveredNodeModelData> createPagingLoadResult(List<DiscoveredNodeModelData> modelList, int offset, int total)
    {
        return new PagingLoadResultBean<DiscoveredNodeModelData>(modelList, total, offset);
    }
    
    private void initializePagingToolBar()
    {
        // The page size 50 becomes the limit of each load config that reaches loadData.
        pagingBar = new PagingToolBar(50);
        pagingBar.ensureDebugId("dbde7ea5-eb79-4bf1-9cf6-6740aee4f95d");
        pagingBar.setBorders(true);
        pagingBar.setEnableOverflow(true);
        pagingBar.addStyleName("no-btn-margin");
        PagingToolBarMessages message = new PagingToolBar.PagingToolBarMessages()
        {
            @Override
            public String afterPageText(int page)
            {
                return DefaultMessages.getMessages().pagingToolBar_afterPageText(page);
            }

            @Override
            public String beforePageText()
            {
                return DefaultMessages.getMessages().pagingToolBar_beforePageText();
            }

            @Override
            public String displayMessage(int start, int end, int total)
            {
                // Returning an empty string hides the record range text; the other labels come
                // from the GXT default messages.
                return "";
            }

            @Override
            public String emptyMessage()
            {
                return DefaultMessages.getMessages().pagingToolBar_emptyMsg();
            }

            @Override
            public String firstText()
            {
                return DefaultMessages.getMessages().pagingToolBar_firstText();
            }

            @Override
            public String lastText()
            {
                return DefaultMessages.getMessages().pagingToolBar_lastText();
            }

            @Override
            public String nextText()
            {
                return DefaultMessages.getMessages().pagingToolBar_nextText();
            }

            @Override
            public String prevText()
            {
                return DefaultMessages.getMessages().pagingToolBar_prevText();
            }

            @Override
            public String refreshText()
            {
                return DefaultMessages.getMessages().pagingToolBar_refreshText();
            }
        };

        pagingBar.setMessages(message);
    }

    /**
     * Builds the bottom row: Browse Settings on the left, an empty flexible label as a spacer, and
     * Add to List pushed to the right end.
     */
    private Container createAddtoListPanel()
    {
        btAddtoList = new TextButton(ComponentNode.getUIConsts().addToList());
        btAddtoList.ensureDebugId("4a718335-42f1-4237-b47b-3121da5d6424");
        btAddtoList.ensureDebugId("345EFB2F-1500-4cde-9D1F-23469CFAF8D3");
        // Starts disabled and is enabled only while the grid has a selection, through
        // refreshBtnStatus or the selection handler in getPanel.
        btAddtoList.setEnabled(false);
        btAddtoList.addSelectHandler(new SelectHandler()
        {
            public void onSelect(SelectEvent event)
            {
                verifyNodes();
            }
        });

        btBrowseSetting = new TextButton(ComponentNode.getUIConsts().browseSettings());
        btBrowseSetting.ensureDebugId("4a718335-4237-b47b-42f1-3121da5d6424");
        btBrowseSetting.addSelectHandler(new SelectHandler()
        {
            public void onSelect(SelectEvent event)
            {
                // Needs setBackPanel to have been called first; the same backPanel is the one
                // masked during validation.
                backPanel.backToFilterPanel();
            }
        });

        HBoxLayoutContainer addToListContainer = new HBoxLayoutContainer();
        BoxLayoutData flex = new BoxLayoutData(new Margins(5, 0, 0, 0));
        flex.setFlex(1);

        addToListContainer.add(btBrowseSetting, new BoxLayoutData(new Margins(5, 0, 0, 10)));
        addToListContainer.add(new LabelToolItem(), flex);
        addToListContainer.add(btAddtoList, new BoxLayoutData(new Margins(5, 0, 0, 0)));
        return addToListContainer;
    }

    /**
     * Going to the first page triggers a fresh load, which picks up the current filter values;
     * refresh does the same.
     */
    public void onNodeFilterChanged()
    {
        pagingBar.first();
    }

    /**
     * Builds a CredentialWindow for one row from its name and the username and password stored on
     * that row.
     */
    protected CredentialWindow instantiateCredentailWindow(DiscoveredNodeModelData model)
    {
        return new CredentialWindow(model.getName(), model.getUsername(), model.getPassword());
    }

    /**
     * Collects the selected rows whose passwordVerified is true, in selection order; a null flag
     * counts as not verified.
     */
    private List<DiscoveredNodeModelData> getVerifiedModelList()
    {
        List<DiscoveredNodeModelData> retval = new LinkedList<DiscoveredNodeModelData>();

        List<DiscoveredNodeModelData> selectedItems = nodeGrid.getSelectionModel().getSelectedItems();
        for (int i = 0; i < selectedItems.size(); i++)
        {
            DiscoveredNodeModelData modelData = selectedItems.get(i);
            if (modelData.getPasswordVerified() != null && modelData.getPasswordVerified())
            {
                retval.add(modelData);
            }
        }
        return retval;
    }
    
    /**
     * Nothing happens unless both credential fields pass validation.
     */
    private void verifyNodes()
    {
        if(userNameField.validate() && passwordField.validate())
        {
            List<DiscoveredNodeModelData> lstSelected = nodeGrid.getSelectionModel().getSelectedItems();
            
            for(DiscoveredNodeModelData item : lstSelected)
            {
                // The typed credentials overwrite those on every selected row, including rows
                // verified earlier, and each update is committed so the username column
                // re-renders.
                item.setUsername(userNameField.getValue());
                item.setPassword(passwordField.getValue());
                nodeGrid.getStore().update(item);
                nodeGrid.getStore().commitChanges();
            }
            
            // The selection is read again rather than reusing lstSelected; verifyAccount then
            // queues only the rows not yet verified.
            verifyAccount(nodeGrid.getSelectionModel().getSelectedItems());
        }
    }

    /**
     * Reached from the last successful batch in validateCredential. Each verified row becomes a
     * NodeRegistrationInfo passed to parentWindow, and those rows are then disabled in the grid.
     */
    private void addNodestoList()
    {
        List<DiscoveredNodeModelData> verifiedNodes = getVerifiedModelList();

        // With no verified rows nothing is added and no warning is shown; only the mask set by
        // validateCredential is removed.
        if (verifiedNodes.isEmpty())
        {
            unmaskPanel();
            return;
        }

        for (int i = 0; i < verifiedNodes.size(); i++)
        {
            DiscoveredNodeModelData model = verifiedNodes.get(i);
            NodeRegistrationInfo nodeInfo = createNodeInfoFromModel(model);

            parentWindow.addToNodeList(nodeInfo);
        }

        Gxt3Factory.disableRows(nodeGrid, verifiedNodes);
        
        List<DiscoveredNodeModelData> lstSelected = nodeGrid.getSelectionModel().getSelectedItems();
        boolean hasError = false;
        // Any selected row whose flag is false or null sets hasError, which shows a single warning
        // for all such rows. Example: five selected, three verified gives three added rows and one
        // warning.
        for(DiscoveredNodeModelData data : lstSelected)
        {
            if (data.getPasswordVerified() != null && data.getPasswordVerified())
            {
                continue;
            }
            
            hasError = true;
        }
        
        if (hasError)
            Gxt3Factory.showWarningMessageBox(ComponentNode.getCommonConstants().warning(), ComponentNode.getUIConsts().addNodesNotVerifiedMessage());
        
        unmaskPanel();
    }

    /**
     * Marks the node as a physical machine and carries over the row's id, name, stored credentials
     * and gateway id. Protected so subclasses can change what is registered.
     */
    protected NodeRegistrationInfo createNodeInfoFromModel(DiscoveredNodeModelData model)
    {
        NodeRegistrationInfo node = new NodeRegistrationInfo();
        node.setId(model.getId());
        node.setNodeName(model.getName());
        node.setUsername(model.getUsername());
        node.setPassword(model.getPassword());
        node.setPhysicsMachine(true);
        node.setGatewayId(model.getGatewayId());
        return node;
    }

    /**
     * Masks backPanel, not this component, so the surrounding panel is blocked while batches run.
     */
    private void maskPanel(String s)
    {
        backPanel.mask(s);
    }

    private void unmaskPanel()
    {
        backPanel.unmask();
    }

    /**
     * Enables Add to List when at least one row is selected; called on key up and blur in the
     * credential fields and on each selection change.
     */
    private void refreshBtnStatus()
    {
        List<DiscoveredNodeModelData> lstSelected = nodeGrid.getSelectionModel().getSelectedItems();
        if (lstSelected == null || lstSelected.size() == 0)
        {
            btAddtoList.setEnabled(false);
        }
        else
        {
            btAddtoList.setEnabled(true);
        }
    }

    private NodeNameTextField nodeNameField;
    
    private NodeNameTextField domainNameField;

    private TextButton btAddtoList;

    private TextButton btBrowseSetting;

    private PagingToolBar pagingBar;

    private Grid<DiscoveredNodeModelData> nodeGrid;
    /**
     * Queue of rows still waiting for validation, shared by verifyAccount and the callbacks of
     * validateCredential; each batch removes its rows from the front.
     */
    List<DiscoveredNodeModelData> toDoList = new ArrayList<DiscoveredNodeModelData>();
    /**
     * Progress counters for the mask text: total is the queue length when a run starts, and
     * current is the number of rows sent so far.
     */
    Integer total = 0, current = 0;

    /**
     * Marks each queued row as validating so the verified column shows the running icon, then
     * commits and starts the first batch.
     */
    protected void verifyAccount(List<DiscoveredNodeModelData> lstData)
    {
        // Rows that were already verified are skipped, so they keep their earlier
        // verdict and are not sent to the service again.
        for (DiscoveredNodeModelData data : lstData)
        {
            if (data.getPasswordVerified() != null && data.getPasswordVerified())
                continue;

            toDoList.add(data);
            data.setValidating(true);
            nodeGrid.getStore().update(data);
        }
        // Example: 23 unverified rows give total 23; validateCredential then sends batches of 10,
        // 10 and 3, with current at 10, 20 and 23.
        total = toDoList.size();
        current = 0;
        nodeGrid.getStore().commitChanges();
        // Even with nothing queued, validateCredential runs once with an empty batch;
        // addNodestoList is only reached through its success callback.
        validateCredential(toDoList);
    }

    // Validates the next batch of up to ten nodes; the rest are handled after this batch succeeds.
    protected void validateCredential(List<DiscoveredNodeModelData> list)
    {
        final List<DiscoveredNodeModelData> topTen = new ArrayList<DiscoveredNodeModelData>();
        // count is at most ten; with 3 rows left it is 3.
        int count = list.size() > 10 ? 10 : list.size();

        // current is advanced before masking, so the mask text gets the count up to the end of
        // this batch, for example 20 and 23 while the second of three batches runs.
        current = current + count;
        maskPanel(ComponentNode.getUimessages().renderingNodeIndicator(current, total));
        
        for (int i = 0; i < count; i++)
        {
            topTen.add(list.get(i));
        }

        for (DiscoveredNodeModelData data : topTen)
        {
            list.remove(data);
        }

        List<Node> nodeList = new ArrayList<Node>();
        
        for (DiscoveredNodeModelData data : topTen)
        {
            Node node = new Node();

            node.setHostname(data.getName());
            node.setUsername(data.getUsername());
            node.setPassword(data.getPassword());
            // Every node uses the gateway currently chosen in AddNodesWindow, not the gateway id
            // stored on the row.
            node.setGatewayId(AddNodesWindow.getCurGatewayEntity().getId());
            nodeList.add(node);
        }

        // The results are matched to topTen by position, so result i must belong to the i-th node
        // sent.
        NodeManager.getInstance().getNodeService().validateAdminAccountList(nodeList, new BaseAsyncCallback<List<AdminAccountValidationResultWithMessage>>()
                {
                    @Override
                    public void onFailure(Throwable caught)
                    {
                        super.onFailure(caught);
                        unmaskPanel();
                    }

                    @Override
                    public void onSuccess(List<AdminAccountValidationResultWithMessage> resultList)
                    {
                        super.onSuccess(resultList);

                        for (int i = 0; i < resultList.size(); i++)
                        {
                            AdminAccountValidationResultWithMessage result = resultList.get(i);

                            DiscoveredNodeModelData data = topTen.get(i);
                            // Succeed, NotAppliedToNonWindowsOS and NotReachable all count as
                            // verified, so such rows can be added; every other result marks the
                            // row as failed. The exact result is kept for the icon in the verified
                            // column.
                            if (result.getValidationResult() == AdminAccountValidationResult.Succeed || result.getValidationResult() == AdminAccountValidationResult.NotAppliedToNonWindowsOS || result.getValidationResult() == AdminAccountValidationResult.NotReachable)
                            {
                                data.setPasswordVerified(true);
                            }
                            else
                            {
                                data.setPasswordVerified(false);
                            }
                            data.setValidating(false);
                            data.setValidationResult(result.getValidationResult());
                            nodeGrid.getStore().update(data);
                        }

                        nodeGrid.getStore().commitChanges();
                        // After the last batch the queue is empty, which leads to addNodestoList;
                        // otherwise the next batch starts unless the component has been marked
                        // closed, in which case the remaining rows are not sent.
                        if (toDoList.size() == 0)
                        {
                            addNodestoList();
                        }
                        else if (!isClosed)
                        {
                            validateCredential(toDoList);
                        }
                    }
                });
    }
    
    /**
     * backPanel is used for masking and by the Browse Settings button.
     */
    public AddNodesSubComponetAdDiscovery getBackPanel()
    {
        return backPanel;
    }

    public void setBackPanel(AddNodesSubComponetAdDiscovery backPanel)
    {
        this.backPanel = backPanel;
    }

    /**
     * Read between batches in validateCredential; setting it stops further batches once the
     * current one returns.
     */
    public boolean isClosed()
    {
        return isClosed;
    }

    public void setClosed(boolean isClosed)
    {
        this.isClosed = isClosed;
    }
    
    /**
     * Builds the name, domain, username and verified columns; each cell renders from the whole row
     * model. nameConfig is kept in a field for the grid's auto-expand column.
     */
    private List<ColumnConfig<DiscoveredNodeModelData, ?>> createColumns()
    {
        List<ColumnConfig<DiscoveredNodeModelData, ?>> configs = new ArrayList<ColumnConfig<DiscoveredNodeModelData, ?>>();
        WidgetCell<DiscoveredNodeModelData> nameCell = new WidgetCell<DiscoveredNodeModelData>()
                {
                    @Override
                    protected Object render(Context context, DiscoveredNodeModelData value)
                    {
                        return value.getName();
                    }
                };
        nameConfig = Gxt3Factory.createColumnConfig("name", ComponentNode.getUIConsts().nodeViewColumnNodeName(), 150, nameCell, false);
        nameConfig.setHideable(false);
        nameConfig.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
        configs.add(nameConfig);

        WidgetCell<DiscoveredNodeModelData> domainCell = new WidgetCell<DiscoveredNodeModelData>()
        {
            @Override
            protected Object render(Context context, DiscoveredNodeModelData value)
            {
                return value.getDomain();
            }
        };
        ColumnConfig<DiscoveredNodeModelData, DiscoveredNodeModelData> domainConfig = Gxt3Factory.createColumnConfig("domain", ComponentNode.getUIConsts().columnHeaderDomain(), 100, domainCell, false);
        domainConfig.setHideable(false);
        domainConfig.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
        configs.add(domainConfig);
      
        WidgetCell<DiscoveredNodeModelData> userNameCell = new WidgetCell<DiscoveredNodeModelData>()
        {
            @Override
            protected Object render(Context context, DiscoveredNodeModelData value)
            {
                return value.getUsername();
            }
        };
        ColumnConfig<DiscoveredNodeModelData, DiscoveredNodeModelData> userNameConfig = Gxt3Factory.createColumnConfig("username", ComponentNode.getCommonConstants().username(), 90, userNameCell, false);
        userNameConfig.setHideable(false);
        userNameConfig.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
        configs.add(userNameConfig);     
        
        WidgetCell<DiscoveredNodeModelData> verifyCell = new WidgetCell<DiscoveredNodeModelData>()
        {
            @Override
            protected Object render(Context context, DiscoveredNodeModelData value)
            {
                Image image = null;

                // A row that was never queued shows nothing.
                if (value.getPasswordVerified() == null && value.getValidating() == null)
                {
                    return "";
                }

                // A row still waiting for its batch shows the running icon.
                if (value.getValidating() != null && value.getValidating())
                {
                    image = new Image(ComponentNode.getImagebundles().deployrunning());
                    image.setTitle(ComponentNode.getUIConsts().validatingNode());
                    return image;
                }

                // Verified rows show a success icon for Succeed and a warning icon for the other
                // two accepted results; the final else covers NotReachable as set by
                // validateCredential. Rows that failed show the error icon.
                if (value.getPasswordVerified())
                {
                    if (value.getValidationResult() == AdminAccountValidationResult.Succeed)
                    {
                        image = new Image(ComponentNode.getImagebundles().successful());
                        image.ensureDebugId("0ae4b838-a3a1-42f9-8394-b5779c198bc7");
                        image.ensureDebugId("d1079e8f-1c42-4068-8a9d-20bbf32e384d");
                        image.setTitle(ComponentNode.getCommonConstants().validated());
                    }
                    else if (value.getValidationResult() == AdminAccountValidationResult.NotAppliedToNonWindowsOS)
                    {
                        image = new Image(ComponentNode.getImagebundles().status_small_warning());
                        image.ensureDebugId("735f03ed-15fc-47ff-a2e6-7ee668f9a8b7");
                        image.ensureDebugId("6b514f3a-f07a-48c2-95d5-67aa0291c99b");
                        image.setTitle(ComponentNode.getUIConsts().validateWarningVMNotWindowsOS());
                    }
                    else
                    {
                        image = new Image(ComponentNode.getImagebundles().status_small_warning());
                        image.ensureDebugId("0e02855b-07dc-4eb0-a053-35cb6db386f5");
                        image.ensureDebugId("5e79aa7c-8ddf-49d3-bfbd-268f9bda9350");
                        image.setTitle(ComponentNode.getUIConsts().validateWarningVMNotReachable());
                    }
                }
                else
                {
                    image = new Image(ComponentNode.getImagebundles().error());
                    image.ensureDebugId("34f8c69b-be1e-49fa-b841-b27680d29ed3");
                    image.ensureDebugId("d081957f-e256-4ddd-a2f1-70c158283ba7");
                    image.setTitle(ComponentNode.getCommonConstants().notValidated());
                }

                return image;
            }
        };
        ColumnConfig<DiscoveredNodeModelData, DiscoveredNodeModelData> verifyConfig = Gxt3Factory.createColumnConfig("validating", ComponentNode.getUIConsts().verified(), 70, verifyCell, false);
        verifyConfig.setHideable(false);
        verifyConfig.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
        configs.add(verifyConfig);
        return configs;
    }
    
    /**
     * Title used for this sub component.
     */
    @Override
    public String getName()
    {
        return ComponentNode.getUIConsts().adDiscoverDialogTitle();
    }
    
    private AddNodesSubComponetAdDiscovery backPanel;
    private boolean isClosed = false;
    private KeyUpHandler keyUpHandler;
    private BlurHandler blueHandler;
    private TextField userNameField;
    private PasswordField passwordField;
    private ColumnConfig<DiscoveredNodeModelData, DiscoveredNodeModelData> nameConfig;
    /**
     * Read on each load, so a change takes effect the next time the grid loads, for example after
     * refresh.
     */
    private boolean isViewHistory = false;

    public boolean isViewHistory()
    {
        return isViewHistory;
    }

    public void setViewHistory(boolean isViewHistory)
    {
        this.isViewHistory = isViewHistory;
    }
    
    /**
     * GXT generates the implementation through GWT.create; id() supplies the store key for each
     * row.
     */
    public static interface DiscoveredNodeProperties extends PropertyAccess<DiscoveredNodeModelData>
    {
        ModelKeyProvider<DiscoveredNodeModelData> id();
    }
    
    /**
     * Static, so it is created once when the class is loaded and shared by all instances.
     */
    private static DiscoveredNodeProperties discoveredNodeProperties = (DiscoveredNodeProperties)GWT.create(DiscoveredNodeProperties.class);
        
    /**
     * Reloads from the first page with the current filter and isViewHistory.
     */
    public void refresh()
    {
        pagingBar.first();
    }

    @Override
    protected void onDetach()
    {
        // Stops enableRows events once the widget leaves the page, matching the registration in
        // initContent.
        NodeManager.getInstance().unregisterEventHandler(this);
        super.onDetach();
    }

    // Re-enables the rows of nodes that were removed from the list of nodes to add.
    @Override
    public void enableRows(NodeNotToAddEvent event)
    {
        // Only rows of the current page are checked, since the store holds one loaded page.
        List<DiscoveredVMModelData> infos = event.getRemovedNodes();
        int count = nodeGrid.getStore().size();
        for (int i = 0; i < count; i++)
        {
            // getRow can return null for a row that is not rendered; such rows are skipped.
            Element el = nodeGrid.getView().getRow(i);
            if (el != null)
            {
                DiscoveredNodeModelData object = nodeGrid.getStore().get(i);
                for (DiscoveredVMModelData info : infos)
                {
                    // Matching is by name, ignoring case, so a removed node named "HostA"
                    // re-enables a row named "hosta". Only the CSS class is removed; the row's
                    // verified state is unchanged.
                    if (info.getName().equalsIgnoreCase(object.getName()))
                    {
                        el.removeClassName("x-item-disabled");
                        break;
                    }
                }                
            }
        }
    }
}
