/*
 * Lists customers in a paged, multi-select grid and lets the user add, edit or delete them through
 * a button bar. Rows arrive through a paging loader whose proxy forwards each page request to
 * onLoadPagingResult, which asks the remote customer service for one window of rows. The first
 * load is deferred until the grid is attached, and refresh reloads from the first page. Deletion
 * goes through a confirmation dialog, then doDelete, then a refresh on success. The
 * configuration-page interface methods are mostly no-ops, so this panel reports no unsaved
 * changes.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.customer.impl;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.impl.IConfigurationObserver;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.impl.ISubConfiguration;
import com.ca.mimenex.edge.app.base.ui.client.components.customer.MSPService;
import com.ca.mimenex.edge.app.base.ui.client.components.customer.MSPServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.customer.model.CustomerDetailProperties;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.PolicyInfo;
import com.ca.mimenex.edge.app.msp.webservice.contract.Customer;
import com.ca.mimenex.edge.app.msp.webservice.contract.CustomerDetail;
import com.ca.mimenex.edge.app.msp.webservice.contract.CustomerPagingConfig;
import com.google.gwt.cell.client.AbstractCell;
import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.event.logical.shared.AttachEvent;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.data.client.loader.RpcProxy;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.loader.LoadResultListStoreBinding;
import com.sencha.gxt.data.shared.loader.PagingLoadConfig;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;
import com.sencha.gxt.data.shared.loader.PagingLoader;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.button.ButtonBar;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.Grid;
import com.sencha.gxt.widget.core.client.selection.SelectionChangedEvent;
import com.sencha.gxt.widget.core.client.toolbar.PagingToolBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as a sub-configuration page and returns itself as its panel widget.
 */
public class MSPCustomerSettingPanel extends VerticalLayoutContainer
		implements ISubConfiguration
{
	/**
	 * Holds this panel so the anonymous handlers and callbacks, where "this" means the inner
	 * object, can pass the panel on or call refresh.
	 */
	private MSPCustomerSettingPanel customerPanel;
	private TextButton addButton;
	private TextButton editButton;
	private TextButton deleteButton;
	private Grid<CustomerDetail> grid;
	private PagingToolBar pagingBar;
	/**
	 * One shared RPC proxy for the customer service, used both for paged reads and for deletes.
	 */
	private static final MSPServiceAsync service = GWT
			.create(MSPService.class);
	private NodeUIConstants uiConstants = ComponentNode.getUIConsts();
	private UIConstants uiStrings = ComponentPolicyManagement.UISTRINGS;
	/**
	 * True from sending a getCustomers call until its reply arrives; onLoadPagingResult checks it
	 * to drop overlapping page requests.
	 */
	private boolean loading;
	
	public MSPCustomerSettingPanel()
	{
		this.customerPanel = this;
		
		// Pages hold 50 rows, so the loader's offsets step 0, 50, 100 and its limit is 50.
		pagingBar = new PagingToolBar(50);
		pagingBar.ensureDebugId("e1b9e289-a083-47ab-aa52-0d9f81821476");
		// The proxy does no work itself; every load from the paging toolbar or grid goes through
		// onLoadPagingResult.
		RpcProxy<PagingLoadConfig, PagingLoadResult<CustomerDetail>> proxy = new RpcProxy<PagingLoadConfig, PagingLoadResult<CustomerDetail>>()
		{

			@Override
			public void load(final PagingLoadConfig loadConfig,
					final AsyncCallback<PagingLoadResult<CustomerDetail>> callback)
			{
				onLoadPagingResult(loadConfig, callback);

			}
		};
		// Rows are keyed by customer id as text, so the store identifies a row by id alone.
		ListStore<CustomerDetail> store = new ListStore<CustomerDetail>(
				new ModelKeyProvider<CustomerDetail>()
				{
					@Override
					public String getKey(CustomerDetail item)
					{
						return String.valueOf(item.getId());
					}
				});

		final PagingLoader<PagingLoadConfig, PagingLoadResult<CustomerDetail>> loader = new PagingLoader<PagingLoadConfig, PagingLoadResult<CustomerDetail>>(
				proxy);
		loader.addLoadHandler(new LoadResultListStoreBinding<PagingLoadConfig, CustomerDetail, PagingLoadResult<CustomerDetail>>(store));
		// Sorting is marked remote, but every column below is set non-sortable, so the grid sends
		// no sort requests.
		loader.setRemoteSort(true);
		pagingBar.bind(loader);
		
		List<ColumnConfig<CustomerDetail, ?>> configList = new ArrayList<ColumnConfig<CustomerDetail, ?>>();
		
		ColumnConfig<CustomerDetail, Customer> nameConfig = new ColumnConfig<CustomerDetail, Customer>(
				props.customer(), 150, uiConstants.dnsServerUsernameLabel());
		nameConfig.setMenuDisabled(true);
		nameConfig.setSortable(false);
		AbstractCell<Customer> nameCell = new AbstractCell<Customer>() {

			@Override
			public void render(Context context, Customer value, SafeHtmlBuilder sb) {
				sb.appendEscaped(value.getName());
			}
			
		};
		nameConfig.setCell(nameCell);
		
		ColumnConfig<CustomerDetail, String> descConfig = new ColumnConfig<CustomerDetail, String>(
				props.description(), 150, uiConstants.nodeDescription());
		descConfig.setMenuDisabled(true);
		descConfig.setSortable(false);
		AbstractCell<String> descCell = new AbstractCell<String>() {

			@Override
			public void render(Context context, String value, SafeHtmlBuilder sb) {
				sb.appendEscaped(value);
			}
			
		};
		descConfig.setCell(descCell);

		ColumnConfig<CustomerDetail, List<PolicyInfo>> planConfig = new ColumnConfig<CustomerDetail, List<PolicyInfo>>(
				props.plans(), 150, uiConstants.selectPolicyDialogBox_Label_Policies());
		planConfig.setMenuDisabled(true);
		planConfig.setSortable(false);
		AbstractCell<List<PolicyInfo>> planCell = new AbstractCell<List<PolicyInfo>>() {

			@Override
			public void render(Context context, List<PolicyInfo> value, SafeHtmlBuilder sb) {
				// Writes each policy name escaped, followed by a line break, so a customer with
				// three plans shows three lines in one cell.
				for(PolicyInfo item:value) {
					sb.appendEscaped(item.getPolicyName()).appendHtmlConstant("<br>");
				}
			}
			
		};
		planConfig.setCell(planCell);
		
		configList.add(nameConfig);
		configList.add(descConfig);
		configList.add(planConfig);
		
		// The grid allows multiple selection, which the delete path relies on to remove several
		// customers in one call.
		grid = Gxt3Factory.createMultiSelectGrid(store, configList);
		grid.getView().setForceFit(true);
		grid.setLoadMask(true);
		grid.setLoader(loader);
		grid.setColumnReordering(true);
		grid.setHeight(400);

		grid.getView().setEmptyText(uiConstants.noData());
		grid.addAttachHandler(new AttachEvent.Handler()
		{
			@Override
			public void onAttachOrDetach(AttachEvent event)
			{
				if (event.isAttached())
				{
					// Loading is deferred until after the attach event completes, so the first
					// page is requested only once the grid is on screen.
					Scheduler.get().scheduleDeferred(
							new Scheduler.ScheduledCommand()
							{
								@Override
								public void execute()
								{
									loader.load();
								}
							});
				}
			}
		});
		grid.getSelectionModel().addSelectionChangedHandler(
				new SelectionChangedEvent.SelectionChangedHandler<CustomerDetail>()
				{

					@Override
					public void onSelectionChanged(
							SelectionChangedEvent<CustomerDetail> event)
					{
						// Add is enabled only with nothing selected, edit only with exactly one
						// row, delete with one or more; for example, two selected rows leave only
						// delete enabled.
						addButton.setEnabled(event.getSelection().isEmpty());
						editButton.setEnabled(event.getSelection().size() == 1);
						deleteButton.setEnabled(!event.getSelection().isEmpty());
					}
				});
		
		ButtonBar bar = new ButtonBar();
		bar.ensureDebugId("5224c26b-cd0f-4599-8501-44e0f2686a0d");
		
		bar.setWidth(350);
		bar.setMinButtonWidth(75);
		bar.setHorizontalSpacing(10);
		addButton = new TextButton(uiConstants.setSessionPasswordWindow_btnAdd_title());
		addButton.ensureDebugId("36a406e5-aff7-4553-91c6-dea3b0491fdb");
		addButton.addSelectHandler(new SelectEvent.SelectHandler()
		{
			@Override
			public void onSelect(SelectEvent event)
			{
				// Passing null opens the window for a new customer; it also receives this panel.
				MSPAddCustomerWindow window = new MSPAddCustomerWindow(null, customerPanel);
				window.ensureDebugId("80aa7575-8ed1-428e-b60e-ab850f097ec2");
				window.show();
			}
		});
		editButton = new TextButton(uiStrings.toolbar_Button_Edit());
		editButton.ensureDebugId("bc226969-e2b0-4962-88c1-2d9ac421fd7d");
		editButton.addSelectHandler(new SelectEvent.SelectHandler()
		{
			@Override
			public void onSelect(SelectEvent event)
			{
				// Opens the same window filled with the single selected row, which the selection
				// rules make the only possible case here.
				MSPAddCustomerWindow window = new MSPAddCustomerWindow(grid.getSelectionModel().getSelectedItem(), customerPanel);
				window.ensureDebugId("7070566b-b666-4c49-a1fc-82bbb496c9e3");
				window.show();
			}
		});
		deleteButton = new TextButton(uiConstants.setSessionPasswordWindow_btnDelete_title());
		deleteButton.ensureDebugId("2ebb1a39-2258-41ff-ad3f-ddbfbd98008d");
		deleteButton.addSelectHandler(new SelectEvent.SelectHandler()
		{
			@Override
			public void onSelect(SelectEvent event)
			{
				// Returns early when nothing is selected, so the confirmation dialog only appears
				// when there is something to delete.
				if(grid.getSelectionModel().getSelection()==null || grid.getSelectionModel().getSelection().size()==0)
					return;
				
				Gxt3Factory.showConfirmMessageBox(ComponentNode
						.getCommonConstants().confirm(), uiStrings.deletePlanShareConfirmMessage(), new DialogHideEvent.DialogHideHandler() {

							@Override
							public void onDialogHide(DialogHideEvent event) {
								// Any button other than YES closes the dialog without deleting.
								if(event.getHideButton()==Dialog.PredefinedButton.YES)
									doDelete();
							}});

			}
		});

		// Edit and delete start disabled because nothing is selected yet; add starts enabled.
		editButton.setEnabled(false);
		deleteButton.setEnabled(false);
		
		bar.add(addButton);
		bar.add(editButton);
		bar.add(deleteButton);
		
		// Components are stacked top to bottom in this order: buttons, grid, paging toolbar.
		add(bar);
		add(grid);
		add(pagingBar);
	}

	/**
	 * The name and the description both return the same localized string.
	 */
	@Override
	public String getName()
	{
		return uiConstants.userConfiguration();
	}

	@Override
	public String getDescription()
	{
		return uiConstants.userConfiguration();
	}
	
	/**
	 * Collects the ids of every selected row and removes them in one service call.
	 */
	private void doDelete(){
		List<Integer> deleteList = new ArrayList<Integer>();
		for(CustomerDetail model:grid.getSelectionModel().getSelectedItems()){
			deleteList.add(model.getId());
		}
		
		service.deleteCustomers(deleteList, new BaseAsyncCallback<Void>(){

			@Override
			public void onFailure(final Throwable caught) {
				super.onFailure(caught);
			}
			
			// Refreshes only after the server confirms the delete, returning the grid to its first
			// page; on failure the grid is left unchanged.
			public void onSuccess(final Void result){
				customerPanel.refresh();
			}
		});
	}
	
	/**
	 * Converts the loader's offset and limit into a CustomerPagingConfig, for example offset 100
	 * and limit 50 become start index 100 and count 50. A request that arrives while another is
	 * pending is dropped and its callback is not called.
	 */
	private void onLoadPagingResult(PagingLoadConfig loadConfig, final AsyncCallback<PagingLoadResult<CustomerDetail>> callback){
		
		// Ignore load requests while a previous request is still pending
		if (!loading)
		{
			loading = true;
			
			CustomerPagingConfig pageConfig = new CustomerPagingConfig();
			pageConfig.setStartIndex(loadConfig.getOffset());
			pageConfig.setCount(loadConfig.getLimit());
			
			service.getCustomers(pageConfig, new BaseAsyncCallback<PagingLoadResult<CustomerDetail>>(){

				@Override
				public void onFailure(final Throwable caught) {
					// The base callback handles the error first, then the loader is told of the
					// failure, and only then is the pending flag cleared and the load mask
					// removed.
					super.onFailure(caught);
					callback.onFailure(caught);
					loading = false;
					grid.unmask();
				}
				
				public void onSuccess(final PagingLoadResult<CustomerDetail> result){
					// Hands the page to the loader, which fills the store through the load-result
					// binding, and then clears the flag so later loads can proceed.
					callback.onSuccess(result);
					loading = false;
					grid.unmask();
				}
			});
		}
	}
	
	/**
	 * Moves the toolbar to the first page, which makes the bound loader fetch offset 0 again.
	 */
	public void refresh(){
		pagingBar.first();
	}
	
	/**
	 * Being static, this is created when the class is initialized, before any constructor runs, so
	 * the column setup above can use it.
	 */
	public static final CustomerDetailProperties props = GWT
			.create(CustomerDetailProperties.class);

	@Override
	public Widget getPanel() {
		return this;
	}

	/**
	 * Reports no run-now action, so runNow is never needed and does nothing.
	 */
	@Override
	public boolean hasRunNow() {
		return false;
	}

	@Override
	public void runNow() {
	}

	@Override
	public void help() {
	}

	/**
	 * Always reports no pending changes, because every edit is saved to the server immediately by
	 * the add, edit and delete actions.
	 */
	@Override
	public boolean isSettingChanged() {
		return false;
	}

	/**
	 * Observers are not kept, so this panel never notifies the configuration page of changes.
	 */
	@Override
	public void registerObserver(IConfigurationObserver observer) {
	}

	@Override
	public void clearObserver() {
	}

	/**
	 * Saving, deleting and resetting data at page level do nothing here.
	 */
	@Override
	public void saveData() {
	}

	@Override
	public void deleteData() {
	}

	@Override
	public void resetData() {
	}
}
