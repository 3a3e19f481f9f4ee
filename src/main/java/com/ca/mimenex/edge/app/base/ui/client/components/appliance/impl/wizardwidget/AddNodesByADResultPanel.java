package com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.wizardwidget;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.Utils;
import com.ca.mimenex.edge.app.base.ui.client.common.cell.WidgetCell;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.WizardService;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.WizardServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.images.ImageBundles;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.model.AddDiscoveredNodeModel;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeService;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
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
import com.sencha.gxt.widget.core.client.button.ButtonBar;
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
 * Stacks the search field, grid, paging bar, credential row and button bar top to bottom; the
 * owning page passed in is what gets masked while credentials are validated.
 */
public class AddNodesByADResultPanel extends VerticalLayoutContainer 
{
	/**
	 * Filters only the rows of the current page already in the store by matching each row's name
	 * against the typed text; it does not send a new request to the server.
	 */
	private StoreFilterField<AddDiscoveredNodeModel> txtSearch;
	private TextField txtAdminUsername;
	private PasswordField txtAdminPassword;
	private TextButton btnApply;
	private TextButton btnReturn;
	private TextButton btnAddtoList;
	private ButtonBar buttonContainer;

	private Grid<AddDiscoveredNodeModel> nodeGrid;
	private ListStore<AddDiscoveredNodeModel> store;
	private PagingToolBar pagingBar;
	/**
	 * Kept as a field because createColumns builds it and createNodeGrid later makes it the
	 * auto-expand column, which takes up the width left over by the fixed-width columns.
	 */
	private ColumnConfig<AddDiscoveredNodeModel, AddDiscoveredNodeModel> nameConfig;
	
	/**
	 * Grid height in pixels, applied in the constructor right after the grid is built.
	 */
	private static int ADGridHeight = 140;
	private ImageBundles images = (ImageBundles) GWT.create(ImageBundles.class);
	private static UIConstants constants = (UIConstants) GWT.create(UIConstants.class);
	private final WizardServiceAsync wizardService = (WizardServiceAsync) GWT.create(WizardService.class);
	/**
	 * Target of maskPanel and unmaskPanel, so the mask covers the whole page and not just this
	 * panel.
	 */
	private AppliancePlanAddNodesByADPage parent;
	private final NodeServiceAsync NodeService = (NodeServiceAsync)GWT.create(NodeService.class);
	
	public AddNodesByADResultPanel(AppliancePlanAddNodesByADPage parent)
	{
		this.parent = parent;
		setStyleName("nodeProtectedPanelStyle");
		setPixelSize(480, NodesProtectedPanel.PanelHeight);
		
		// Must exist before createNodeGrid runs, because that method binds this field to the new
		// store as its last step.
		txtSearch = new StoreFilterField<AddDiscoveredNodeModel>()
		{
			@Override
			protected boolean doSelect(
					Store<AddDiscoveredNodeModel> store,
					AddDiscoveredNodeModel parent,
					AddDiscoveredNodeModel item, String filter) 
			{				
				// Runs once per row whenever the filter text changes; a row for which this returns
				// false is hidden from the grid.
				return Utils.doRegexSelect(item.getName(), filter);
			}
		};
		txtSearch.addStyleName("wizard-textfield");
		txtSearch.addStyleName("wizard-triggerfield");
		txtSearch.setToolTip(constants.filterTooltip());
		txtSearch.setEmptyText(ComponentNode.getUIConsts().searchNode());
		txtSearch.setWidth(240);
		
		add(Gxt3Factory.createFormLayout(constants.planAddNodesByADResult(), txtSearch, "220px"), new VerticalLayoutData(1, -1, new Margins(10, 10, 5, 10)));
		
		// createNodeGrid also creates pagingBar, so this call has to come before pagingBar is
		// added two lines below.
		nodeGrid = createNodeGrid();
		nodeGrid.setHeight(ADGridHeight);
		add(nodeGrid, new VerticalLayoutData(1, -1, new Margins(0, 10, 0, 10)));

		add(pagingBar, new VerticalLayoutData(1, -1, new Margins(0, 10, 5, 10)));
		
		add(initCredentialPanel(), new VerticalLayoutData(1, -1, new Margins(0, 5, 0, 10)));
		
		add(initButtonPanel(), new VerticalLayoutData(1, -1, new Margins(0, 10, 0, 10)));
	}
	
	private Grid<AddDiscoveredNodeModel> createNodeGrid() 
	{
		// Each page the loader asks for goes through loadData; both results and failures are
		// handed on to the loader's callback so its load cycle finishes either way.
		RpcProxy<PagingLoadConfig, PagingLoadResult<AddDiscoveredNodeModel>> proxy = new RpcProxy<PagingLoadConfig, PagingLoadResult<AddDiscoveredNodeModel>>() 
		{
			@Override
			public void load(PagingLoadConfig loadConfig, final AsyncCallback<PagingLoadResult<AddDiscoveredNodeModel>> callback) 
			{
				loadData(getNodeFilter(), loadConfig, new BaseAsyncCallback<PagingLoadResult<AddDiscoveredNodeModel>>()
				{
					@Override
					public void onFailure(Throwable caught)
					{
						super.onFailure(caught);
						// On failure the grid's load mask is removed here before the loader is
						// told of the error.
						nodeGrid.unmask();
						callback.onFailure(caught);

					}

					@Override
					public void onSuccess(PagingLoadResult<AddDiscoveredNodeModel> result)
					{
						super.onSuccess(result);

						callback.onSuccess(result);					
					}
				});
			}
		};
		PagingLoader<PagingLoadConfig, PagingLoadResult<AddDiscoveredNodeModel>> loader = new PagingLoader<PagingLoadConfig, PagingLoadResult<AddDiscoveredNodeModel>>(proxy);
		// Sort state is sent to the server with each page request instead of the rows being sorted
		// on the client.
		loader.setRemoteSort(true);

		// Creates pagingBar, which must exist before bind; once bound, the toolbar's first,
		// previous, next, last and refresh buttons drive this loader.
		initializePagingToolBar();
		pagingBar.bind(loader);

		// Rows are keyed by the model's toString value; store.update later finds a row by this
		// key, so two rows with the same toString would share one entry.
		store = new ListStore<AddDiscoveredNodeModel>(new ModelKeyProvider<AddDiscoveredNodeModel>()
		{
			@Override
			public String getKey(AddDiscoveredNodeModel item)
			{
				return item.toString();
			}
		});
		// Each completed load replaces the store's contents with the rows of that page.
		loader.addLoadHandler(new LoadResultListStoreBinding<PagingLoadConfig, AddDiscoveredNodeModel, PagingLoadResult<AddDiscoveredNodeModel>>(
				store));

		final Grid<AddDiscoveredNodeModel> grid = Gxt3Factory.createMultiSelectGrid(store, createColumns());
		grid.ensureDebugId("8ccc4261-ee81-4a52-8f84-7b20f278868d");
		grid.setLoadMask(true);
		grid.setBorders(true);
		grid.getView().setAutoExpandColumn(nameConfig);
        
		// Selecting or clearing rows changes which buttons may be used, so both buttons are
		// re-evaluated each time.
		grid.getSelectionModel().addSelectionChangedHandler(new SelectionChangedEvent.SelectionChangedHandler<AddDiscoveredNodeModel>()
		{
            @Override
            public void onSelectionChanged(SelectionChangedEvent<AddDiscoveredNodeModel> event)
            {            
            	refreshBtnStatus();
            }
		});

		// Binding after the store exists makes the search field filter this store's rows.
		txtSearch.bind(store);
		return grid;
	}

	/**
	 * Builds the username row, then the password row with the Apply button beside the password
	 * field, inside a 65 px tall vertical box.
	 */
	private Widget initCredentialPanel()
	{
		VBoxLayoutContainer vContainer = new VBoxLayoutContainer();
		
		txtAdminUsername = new TextField();
		txtAdminUsername.addStyleName("wizard-textfield"); 
		txtAdminUsername.ensureDebugId("C1C54199-7BDB-40d9-94C3-A51963275C13");
		txtAdminUsername.setWidth(AppliancePlanAddNodesByADPage.AddNodeADFieldWidth);
		// Re-evaluates the buttons on every key so Apply turns on as soon as both fields hold text
		// and a row is selected.
		txtAdminUsername.addKeyUpHandler(new KeyUpHandler()
		{
			public void onKeyUp(KeyUpEvent event)
			{
				txtAdminUsername.isCurrentValid();
				refreshBtnStatus();
			}
		});
		Label name = new Label(constants.userName());					
		name.setWidth("150px");
		vContainer.add( Gxt3Factory.createFormLayout3(name, txtAdminUsername) ,
				new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 5, 0)));
		
		HBoxLayoutContainer hContainer = new HBoxLayoutContainer();
		txtAdminPassword = Gxt3Factory.createPasswordField();
		txtAdminPassword.addStyleName("wizard-textfield"); 
		txtAdminPassword.setWidth(AppliancePlanAddNodesByADPage.AddNodeADFieldWidth);
		// Same per-keystroke button refresh as the username field.
		txtAdminPassword.addKeyUpHandler(new KeyUpHandler()
		{
			public void onKeyUp(KeyUpEvent event)
			{
				txtAdminPassword.isCurrentValid();
				refreshBtnStatus();
			}
		});
		Label password = new Label(constants.password());
		password.setWidth("150px");
		hContainer.add(txtAdminPassword, new BoxLayoutContainer.BoxLayoutData(new Margins(0, 10, 0, 0)));
		
		btnApply = new TextButton();
		btnApply.setMinWidth(80);
		btnApply.setText(constants.planAddNodesByADApply());
		btnApply.addStyleName("wizard-blue"); 
		btnApply.addSelectHandler(new SelectEvent.SelectHandler() 
		{
			@Override
			public void onSelect(SelectEvent event) 
			{
				// Copies the typed credentials onto every selected row so they appear in the
				// username column and are sent with validation, then validates that same
				// selection.
				List<AddDiscoveredNodeModel> lstSelected = nodeGrid.getSelectionModel().getSelectedItems();
				for(AddDiscoveredNodeModel item: lstSelected)
				{
					item.setUsername(txtAdminUsername.getValue());
					item.setPassword(txtAdminPassword.getValue());
					nodeGrid.getStore().update(item);
					nodeGrid.getStore().commitChanges();
				}
				
				verifyAccount(nodeGrid.getSelectionModel().getSelectedItems());
			}
		});
		hContainer.add(btnApply);
		
		vContainer.add( Gxt3Factory.createFormLayout3(password, hContainer) ,
				new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 5, 0)));
		
		vContainer.setHeight(65);
		
		return vContainer;
	}
	
	private Widget initButtonPanel() 
	{
		// Return sits at the left and the fill item pushes Add to List to the right edge; the
		// owning page attaches both buttons' actions through the setters below.
		this.buttonContainer = new ButtonBar();
		this.buttonContainer.getElement().getStyle().setPaddingLeft(0, Style.Unit.PX);
		this.buttonContainer.getElement().getStyle().setPaddingTop(0, Style.Unit.PX);
		this.buttonContainer.ensureDebugId("8da69617-29ca-44ce-a1f0-894abe879836");
		this.buttonContainer.setMinButtonWidth(AppliancePlanAddNodesByADPage.ButtonWidth);
		this.buttonContainer.setWidth(AppliancePlanAddNodesByADPage.ButtonContainerWidth);
		this.buttonContainer.setPack(BoxLayoutContainer.BoxLayoutPack.START);
		
		this.btnReturn = new TextButton(constants.planAddNodesByADReturn());
		this.btnReturn.ensureDebugId("e0e6006e-250c-4a4e-a965-7c9d6d88f906");
		this.btnReturn.addStyleName("wizard-white");
		this.buttonContainer.add(btnReturn, new BoxLayoutContainer.BoxLayoutData(new Margins(0, 5, 0, 0)));
		
		buttonContainer.add(new FillToolItem());
		
		this.btnAddtoList = new TextButton(constants.planAddNodesByHostAddtoList());
		this.btnAddtoList.ensureDebugId("e0e6006e-250c-4a4e-a965-7c9d6d88fca6");
		this.btnAddtoList.addStyleName("wizard-blue");
		this.buttonContainer.add(btnAddtoList, new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 0, 0)));		
		// Starts disabled because nothing is selected yet; refreshBtnStatus enables it once a row
		// is selected.
		btnAddtoList.setEnabled(false);

		return this.buttonContainer;
	}
	
    /**
     * Jumps to the first page, which starts a new load through the proxy and loadData.
     */
    public void onNodeFilterChanged()
    {
        this.pagingBar.first();
    }
    
	/**
	 * Fetches one page of unmanaged nodes and converts it to grid models. On failure the caller's
	 * callback is told of the failure, so the loader completes on this path too.
	 */
	protected void loadData(DiscoveredNodeFilter filter, PagingLoadConfig config,  final AsyncCallback<PagingLoadResult<AddDiscoveredNodeModel>> callback)
	{
		wizardService.getUnmanageNodesWithFilter(filter, config, new BaseAsyncCallback<PagingLoadResult<DiscoveredNode>>()
		{
			@Override
			public void onFailure(Throwable caught)
			{
				super.onFailure(caught);
				callback.onFailure(caught);
			}
			
			@Override
			public void onSuccess(PagingLoadResult<DiscoveredNode> result)
			{
				super.onSuccess(result);
				// Hands the converted page to the loader, which then fills the store through the
				// load binding.
				callback.onSuccess(ConvertToModel(result));
				// Resets the grid's header row to 20 px after each successful load.
				nodeGrid.getView().getHeader().getHead(0).setHeight(20);
			}
		});
	}
	
	/**
	 * Maps each DiscoveredNode to a row with its id, hostname as the name and its domain; no
	 * credential or verification state is set here. A null result gives an empty page at offset 0
	 * of total 0, and null data keeps the server's offset and total with no rows. For example,
	 * offset 50, total 120 and 50 nodes yields 50 rows at offset 50 of 120.
	 */
	private PagingLoadResult<AddDiscoveredNodeModel> ConvertToModel(PagingLoadResult<DiscoveredNode> result)
	{
		List<AddDiscoveredNodeModel> modelList = new LinkedList<AddDiscoveredNodeModel>();
		if(result == null)
			return createPagingLoadResult(modelList, 0, 0);
		if(result.getData() == null)
			return createPagingLoadResult(modelList, result.getOffset(), result.getTotalLength());
		
		for(DiscoveredNode node : result.getData())
		{
			AddDiscoveredNodeModel model = new AddDiscoveredNodeModel();
			model.setId(node.getId());
			model.setName(node.getHostname());
			model.setDomain(node.getDomain());
			modelList.add(model);
		}

		return createPagingLoadResult(modelList, result.getOffset(), result.getTotalLength());
	}
	
    /**
     * Takes offset before total, while the bean's constructor takes total before offset, so the
     * two are swapped in the call.
     */
    protected PagingLoadResult<AddDiscoveredNodeModel> createPagingLoadResult(List<AddDiscoveredNodeModel> modelList, int offset, int total)
    {
        return new PagingLoadResultBean<AddDiscoveredNodeModel>(modelList, total, offset);
    }
    
	/**
	 * No criteria are set on the filter, so only the paging and sort values in the load config
	 * narrow each request.
	 */
	private DiscoveredNodeFilter getNodeFilter()
	{
		return new DiscoveredNodeFilter();
	}
	
	private void initializePagingToolBar()
    {
        // Shows 50 rows per page; the loader asks the server for pages of this size.
        this.pagingBar = new PagingToolBar(50);
        this.pagingBar.ensureDebugId("dbde7ea5-eb79-4bf1-9cf6-6740aee4f95d");
        this.pagingBar.setBorders(true);
        this.pagingBar.setEnableOverflow(true);
        this.pagingBar.getElement().getStyle().setHeight(23, Style.Unit.PX);

        // Removes padding and sets a 12 px font on each toolbar item so the items fit the 23 px
        // bar height set above.
        int len = this.pagingBar.getWidgetCount();
        for (int i = 0; i < len; ++i)
        {
            Widget w = pagingBar.getWidget(i);
            w.getElement().getStyle().setPadding(0, Style.Unit.PX);
            w.getElement().getStyle().setFontSize(12, Style.Unit.PX);
        }

        // Every text comes from GXT's default messages except displayMessage.
        PagingToolBar.PagingToolBarMessages message = new PagingToolBar.PagingToolBarMessages()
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
                // Empty, so the toolbar shows no range-of-total text.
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

        this.pagingBar.setMessages(message);
    }
	
	/**
	 * Builds four columns: name, domain, username and verification status. Each cell gets the
	 * whole row model and picks the value it shows, and the name column is stored in nameConfig
	 * for auto-expansion.
	 */
	private List<ColumnConfig<AddDiscoveredNodeModel, ?>> createColumns()
	{
		List<ColumnConfig<AddDiscoveredNodeModel, ?>> configs = new ArrayList<ColumnConfig<AddDiscoveredNodeModel, ?>>();

		WidgetCell<AddDiscoveredNodeModel> nameCell = new WidgetCell<AddDiscoveredNodeModel>()
		{
			@Override
			protected Object render(Cell.Context context, AddDiscoveredNodeModel value)
			{
				return value.getName();
			}
		};
		nameConfig = Gxt3Factory.createColumnConfig("name", constants.planAddNodesByADName(), 170, nameCell, false);
		nameConfig.setHideable(false);
		nameConfig.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
		configs.add(nameConfig);

		WidgetCell<AddDiscoveredNodeModel> domainCell = new WidgetCell<AddDiscoveredNodeModel>()
		{
			@Override
			protected Object render(Cell.Context context, AddDiscoveredNodeModel value)
			{
				return value.getDomain();
			}
		};
		ColumnConfig<AddDiscoveredNodeModel, AddDiscoveredNodeModel> domainConfig = Gxt3Factory.createColumnConfig("domain",constants.domain(), 80, domainCell, false);
		domainConfig.setHideable(false);
		domainConfig.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
		configs.add(domainConfig);
		
		WidgetCell<AddDiscoveredNodeModel> userNameCell = new WidgetCell<AddDiscoveredNodeModel>()
		{
			@Override
			protected Object render(Cell.Context context, AddDiscoveredNodeModel value)
			{
				return value.getUsername();
			}
		};
		ColumnConfig<AddDiscoveredNodeModel, AddDiscoveredNodeModel> userNameConfig = Gxt3Factory.createColumnConfig("username",constants.userName(), 90, userNameCell, false);
		userNameConfig.setHideable(false);
		userNameConfig.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
		configs.add(userNameConfig);
		
		WidgetCell<AddDiscoveredNodeModel> verifyCell = new WidgetCell<AddDiscoveredNodeModel>()
		{
			@Override
			protected Object render(Cell.Context context, AddDiscoveredNodeModel value)
			{
				// Picks what the status column shows: blank when both the verified flag and the
				// validating flag are null, a running icon while validating, and otherwise an icon
				// chosen by the verified flag and the stored validation result.
				Image image = null;  
            	if(value.getPasswordVerified() == null && value.isValidating() == null)
            	{
                	return "";
            	}
            	else if(value.isValidating() != null && value.isValidating())
            	{
            		image = new Image(images.deployrunning());
            		image.setTitle(constants.validatingNode());
            		return image;
            	}
            	else 
            	{
                	// A row marked verified still shows a warning unless its result is Succeed;
                	// for example, a NotReachable result gets the warning icon with the
                	// not-reachable tooltip.
                	if(value.getPasswordVerified())
                	{
                		if(value.getValidationResult() == AdminAccountValidationResult.Succeed)
                		{
	                		image = new Image(images.successful());
	                		image.ensureDebugId("d1079e8f-1c42-4068-8a9d-20bbf32e384d");
	                		image.setTitle(constants.validated());                			
                		}
                		else if(value.getValidationResult() == AdminAccountValidationResult.NotAppliedToNonWindowsOS)
                		{
                			image = new Image(images.warning());
                			image.ensureDebugId("6b514f3a-f07a-48c2-95d5-67aa0291c99b");
	                		image.setTitle(constants.validateWarningVMNotWindowsOS());
                		}
                		else // VM not reachable
                		{
                			image = new Image(images.warning());
                			image.ensureDebugId("5e79aa7c-8ddf-49d3-bfbd-268f9bda9350");
	                		image.setTitle(constants.validateWarningVMNotReachable());
                		}
                	}
                	else
                	{
                		// Rows whose verified flag is false get the error icon, whatever their
                		// stored result.
                		image = new Image(images.error());
                		image.ensureDebugId("d081957f-e256-4ddd-a2f1-70c158283ba7");
                		image.setTitle(constants.notValidated());
                	}
                	return image;
            	}
			}
		};
		ColumnConfig<AddDiscoveredNodeModel, AddDiscoveredNodeModel> verifyConfig = Gxt3Factory.createColumnConfig("verify", constants.verified(), 60, verifyCell, false);
		verifyConfig.setHideable(false);
		verifyConfig.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
		configs.add(verifyConfig);
		
		return configs;
	}

	/**
	 * Apply needs a non-empty username, a non-empty password and at least one selected row, while
	 * Add to List needs only a selection. It reads the fields' current text, so it reflects a
	 * keystroke before the field's value is committed.
	 */
	public void refreshBtnStatus()
	{
		if (txtAdminUsername.getCurrentValue() == null || "".equals(txtAdminUsername.getCurrentValue()) ||
				txtAdminPassword.getCurrentValue() == null || "".equals(txtAdminPassword.getCurrentValue()) ||
				nodeGrid.getSelectionModel().getSelectedItems() == null || nodeGrid.getSelectionModel().getSelectedItems().size() == 0) 
		{
			this.btnApply.setEnabled(false);
		}
		else
		{
			this.btnApply.setEnabled(true);
		}
		
		List<AddDiscoveredNodeModel> lstSelected = nodeGrid.getSelectionModel().getSelectedItems();
		if(lstSelected == null || lstSelected.size() == 0 )
		{
        	this.btnAddtoList.setEnabled(false);
		}
		else
		{
			this.btnAddtoList.setEnabled(true);
		}
	}
	
	/**
	 * Adds the page's handler to Return; each call adds one more handler instead of replacing the
	 * earlier one.
	 */
	public void setReturnSelectHandler(SelectEvent.SelectHandler returnSelectHandler) 
	{
		btnReturn.addSelectHandler(returnSelectHandler);
	}
	
	/**
	 * Adds the page's handler to Add to List; as with Return, repeated calls stack handlers.
	 */
	public void setAddToListSelectHandler(SelectEvent.SelectHandler addToListHandler)
	{
		btnAddtoList.addSelectHandler(addToListHandler);
	}
	
	/**
	 * State shared with validateCredential and its callbacks: the rows still to send, how many
	 * were selected when Apply was pressed, and how many have been sent so far, which feeds the
	 * mask's progress text.
	 */
	List<AddDiscoveredNodeModel> toDoList = new ArrayList<AddDiscoveredNodeModel>();
	Integer total =  0;
	Integer current = 0;
	protected void verifyAccount(List<AddDiscoveredNodeModel> lstData)
	{
		toDoList = lstData;
		total = toDoList.size();
		current = 0;
		
		for(AddDiscoveredNodeModel data : lstData)
		{
			data.setValidating(true);
			nodeGrid.getStore().update(data);
		}
		nodeGrid.getStore().commitChanges();
		
		validateCredential(toDoList);
	}
	
	/**
	 * Sends up to 10 nodes per request and chains the next batch from the success callback, so
	 * only one request is in flight at a time. For example, 23 selected rows run as 10, 10 and 3,
	 * and the mask reads 10/23, 20/23 and 23/23. On failure the batch's rows are marked as not
	 * verified and the chain continues with the next batch.
	 */
	protected void validateCredential(List<AddDiscoveredNodeModel> list)
	{
		final List<AddDiscoveredNodeModel> topTen = new ArrayList<AddDiscoveredNodeModel>();
		//verify 10 at a time
		int count  = list.size() > 10 ? 10 : list.size();
		// current counts rows sent, so the mask reports progress as of this batch leaving, not as
		// of its answer.
		current += count;
		maskPanel(ComponentNode.getUimessages().renderingNodeIndicator(current, total));
		
		for(int i = 0;i< count;i++)
		{
			topTen.add(list.get(i));
		}
			
		for(AddDiscoveredNodeModel data : topTen)
		{
			list.remove(data);
		}

		// Only hostname, username and password are sent for each row.
		List<Node> nodeList = new ArrayList<Node>();
		for(AddDiscoveredNodeModel data : topTen)
		{
			Node node = new Node();
			node.setHostname(data.getName());
			node.setUsername(data.getUsername());
			node.setPassword(data.getPassword());
			nodeList.add(node);
		}
		NodeService.validateAdminAccountList(nodeList, 
				new BaseAsyncCallback<List<AdminAccountValidationResultWithMessage>>()
		{

			@Override
			public void onFailure(Throwable caught) 
			{
				super.onFailure(caught);
				// The whole batch is marked not verified and no longer validating, so those rows
				// show the error icon.
				for(AddDiscoveredNodeModel data : topTen)
				{
					data.setPasswordVerified(false);
					data.setValidating(false);
					nodeGrid.getStore().update(data);
				}
				validateNext();
			}

			@Override
			public void onSuccess(
					List<AdminAccountValidationResultWithMessage> resultList)
			{
				super.onSuccess(resultList);
				// Results are paired with topTen by index, so the i-th result is taken to belong
				// to the i-th row that was sent.
				for(int i = 0; i< resultList.size(); i++)
				{
					AdminAccountValidationResultWithMessage result = resultList.get(i);
					AddDiscoveredNodeModel data  = topTen.get(i);
					// Succeed, NotAppliedToNonWindowsOS and NotReachable all count as verified;
					// the exact result is also kept so the status column can choose between the
					// success and warning icons.
					if(result.getValidationResult() == AdminAccountValidationResult.Succeed
							|| result.getValidationResult() == AdminAccountValidationResult.NotAppliedToNonWindowsOS
							|| result.getValidationResult() == AdminAccountValidationResult.NotReachable)
						data.setPasswordVerified(true);
					else
						data.setPasswordVerified(false);
					
					data.setValidating(false);
					data.setValidationResult(result.getValidationResult());
					nodeGrid.getStore().update(data);
				}
				
				validateNext();
			}

			// Shared by both outcomes: the next batch is sent, or the panel unmasked when none is left.
			private void validateNext()
			{
				// Commits the rows updated by whichever outcome ran before deciding whether
				// another batch follows.
				nodeGrid.getStore().commitChanges();
				
				if(toDoList.size() == 0)
				{
					unmaskPanel();
				}
				else
				{
					validateCredential(toDoList);
				}
				// Runs after every batch so the buttons match the selection once validation ends.
				refreshBtnStatus();
			}
		});
	}
	

	
	
	private void maskPanel() 
	{
		parent.mask();
	}
	private void maskPanel(String message) 
	{
		parent.mask(message);
	}
	private void unmaskPanel() 
	{
		parent.unmask();
	}
	
	/**
	 * Returns the selection model's selected rows as they are, whether or not they were verified.
	 */
	public List<AddDiscoveredNodeModel> getSelectedList()
	{
		return nodeGrid.getSelectionModel().getSelectedItems();
	}
	
	/**
	 * Returns only selected rows whose verified flag is true; rows marked false or never validated
	 * are left out, and one warning box is shown if any were. For example, three selected rows
	 * with two verified return those two and show the warning once.
	 */
	public List<AddDiscoveredNodeModel> getVerifiedModelList()
	{
		this.maskPanel();
		List<AddDiscoveredNodeModel> retval = new LinkedList<AddDiscoveredNodeModel>();
		boolean hasError = false;
		
		List<AddDiscoveredNodeModel> selectedItems = this.nodeGrid.getSelectionModel().getSelectedItems();
		for (int i = 0; i < selectedItems.size(); ++i)
		{
			AddDiscoveredNodeModel modelData = selectedItems.get(i);
			if (modelData.getPasswordVerified() != null && modelData.getPasswordVerified())
			{
				retval.add(modelData);
			}
			else
			{
				hasError = true;
			}
		}
		
		this.unmaskPanel();
		if (hasError)
		{
			Gxt3Factory.showWarningMessageBox(AddNodesByADResultPanel.constants.
					addNodesNotVerifiedMessage());
		}
		
		return retval;
	}
}
