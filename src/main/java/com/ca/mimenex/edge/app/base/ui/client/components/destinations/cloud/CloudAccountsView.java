/*
 * Shows the cloud storage accounts of the current gateway in a paged grid with checkboxes, and
 * reloads it from the server when a refresh event or a gateway change is received. The grid's
 * first load is deferred until after it is first attached. After that, paging, sorting and events
 * all reload through one loader. Its RPC proxy turns each GXT paging request into the shared
 * config field and sends it with the gateway id. Selection changes, and the opening of the context
 * menu, push the selected accounts to the cloud account event manager. Clicking an account name
 * opens that account for editing.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.destinations.cloud;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.model.CloudSubVendorType;
import com.ca.arcflash.webservice.data.archive.ArchiveCloudDestInfo;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.cell.WidgetCell;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.cloud.events.CloudAccountRefreshEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.cloud.events.CloudAccountRefreshEventHandler;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.cloud.events.CloudAccountsEventManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.GatewayChangedEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.GatewayChangedEventHandler;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.filecopy.FileCopyUtils;
import com.ca.mimenex.edge.app.base.webservice.contract.common.EdgeSortOrder;
import com.ca.mimenex.edge.app.base.webservice.contract.common.PagingConfig;
import com.google.gwt.cell.client.AbstractCell;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.cell.client.ValueUpdater;
import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.core.client.IdentityValueProvider;
import com.sencha.gxt.core.client.Style;
import com.sencha.gxt.core.client.util.Util;
import com.sencha.gxt.data.client.loader.RpcProxy;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.SortDir;
import com.sencha.gxt.data.shared.SortInfo;
import com.sencha.gxt.data.shared.loader.LoadResultListStoreBinding;
import com.sencha.gxt.data.shared.loader.PagingLoadConfig;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;
import com.sencha.gxt.data.shared.loader.PagingLoader;
import com.sencha.gxt.widget.core.client.container.NorthSouthContainer;
import com.sencha.gxt.widget.core.client.event.BeforeShowContextMenuEvent;
import com.sencha.gxt.widget.core.client.event.RefreshEvent;
import com.sencha.gxt.widget.core.client.grid.CheckBoxSelectionModel;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.ColumnModel;
import com.sencha.gxt.widget.core.client.grid.Grid;
import com.sencha.gxt.widget.core.client.selection.SelectionChangedEvent;
import com.sencha.gxt.widget.core.client.toolbar.PagingToolBar;

import java.util.ArrayList;
import java.util.List;

public class CloudAccountsView extends NorthSouthContainer 
		implements CloudAccountRefreshEventHandler, GatewayChangedEventHandler {

	/**
	 * The store uses the id key from this to identify rows.
	 */
	private final CloudAccountGridColumns props = GWT.create(CloudAccountGridColumns.class);

	/**
	 * This one loader is bound to the paging toolbar and the grid, and it is also called by both
	 * event handlers, so every reload goes through the same proxy.
	 */
	private PagingLoader<PagingLoadConfig, PagingLoadResult<ArchiveCloudDestInfo>> loader;
	private final CloudAccountServiceAsync cloudService = GWT.create(CloudAccountService.class);
	/**
	 * Holds null after the selection is cleared through the grid, but holds whatever list the
	 * selection model returns when the context menu is about to open, which may be empty.
	 */
	private List<ArchiveCloudDestInfo> selectedCloudAccounts;
	/**
	 * Created on the first load and then changed in place on each later load, so values set only
	 * on the first load, such as the count, carry over.
	 */
	private PagingConfig config;
	private Grid<ArchiveCloudDestInfo> grid;
	private static final UIConstants uiConstants = GWT.create(UIConstants.class);
	
	public CloudAccountsView() {
		CloudAccountsEventManager.getInstance().registerCloudAccountRefreshEvent(this);
		NodeManager.getInstance().registerEventHandler(this);
		// selection
		IdentityValueProvider<ArchiveCloudDestInfo> identity = new IdentityValueProvider<ArchiveCloudDestInfo>();
		
		// select all the items in current page when select all check box checked.
		final CheckBoxSelectionModel<ArchiveCloudDestInfo> sm = new CheckBoxSelectionModel<ArchiveCloudDestInfo>(
				identity) {
			// When the header "select all" box is checked, every row of the page just loaded is
			// selected before the base refresh runs. This keeps the header and the rows consistent
			// across page changes.
			@Override
			protected void onRefresh(RefreshEvent event) {
				if (isSelectAllChecked()) {
					selectAll();
				}
				super.onRefresh(event);
			}
		};

		// The checkbox column comes first, so the column indexes used below are shifted by one
		// from the data columns.
		ColumnModel<ArchiveCloudDestInfo> columnModel = new ColumnModel<ArchiveCloudDestInfo>(getConfigs(sm));
		
		ListStore<ArchiveCloudDestInfo> store = new ListStore<ArchiveCloudDestInfo>(props.id());
		loader = getLoader(store);
		
		// The page size of 50 becomes the load config's limit, and so the count sent on the first
		// request.
		PagingToolBar pagingBar = Gxt3Factory.createTStylePagingToolBar(50);
		pagingBar.ensureDebugId("1ce6b2fe-8afb-4171-8fa5-a3ba816eaae4");
		pagingBar.bind(loader);
		
		setSouthWidget(pagingBar);

		grid = new Grid<ArchiveCloudDestInfo>(store, columnModel) {

			@Override
			protected void onAfterFirstAttach() {
				super.onAfterFirstAttach();
				// The load is deferred so that the first request starts after the attach has
				// finished and the grid and its load mask are in the DOM.
				Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {

					public void execute() {
						CloudAccountsView.this.loader.load();
					}
				});
			}

		};
		grid.ensureDebugId("e71032b6-1567-45ea-8aca-c3d31174c2a6");
		grid.setSelectionModel(sm);

		grid.setLoadMask(true);
		grid.setLoader(loader);
		
		grid.setContextMenu(new CloudAccountMenu(this));
		
		grid.getView().setStripeRows(true);
		grid.getView().setColumnLines(true);

		grid.setId("cloudAccountViewID");
		// Index 4 is the bucket or container name column (0 checkbox, 1 account name, 2 vendor, 3
		// URL). It takes up the spare width, is at least 150 pixels wide and has no upper limit.
		grid.getView().setAutoExpandColumn(columnModel.getColumn(4));
		grid.getView().setAutoExpandMax(Integer.MAX_VALUE);
		grid.getView().setAutoExpandMin(150);
		
		grid.getSelectionModel().setSelectionMode(Style.SelectionMode.MULTI);
		grid.getSelectionModel().addSelectionChangedHandler(new SelectionChangedEvent.SelectionChangedHandler<ArchiveCloudDestInfo>() {
			@Override
			public void onSelectionChanged(SelectionChangedEvent<ArchiveCloudDestInfo> event) {
				// An empty selection is passed on as null rather than as an empty list.
				if(event.getSelection() == null || event.getSelection().size() == 0){
					selectedCloudAccounts = null;
				}
				else{
					selectedCloudAccounts = event.getSelection();
				}
				CloudAccountsEventManager.getInstance().fireCloudAccountSelectionChangedEvent(selectedCloudAccounts);
			}
		});
		
		grid.addBeforeShowContextMenuHandler(new BeforeShowContextMenuEvent.BeforeShowContextMenuHandler(){
			@Override
			public void onBeforeShowContextMenu(BeforeShowContextMenuEvent event)
			{
				// Reads the selection again just before the menu opens, so menu listeners see the
				// rows as they are at that moment.
				selectedCloudAccounts = grid.getSelectionModel().getSelectedItems();
				CloudAccountsEventManager.getInstance().fireCloudAccountSelectionChangedEvent(selectedCloudAccounts);
			}
		});
		
		setWidget( grid );
	}

	/**
	 * Internal use, get the store load proxy and bind to the cloud account list store.
	 * @param store
	 */
	private PagingLoader<PagingLoadConfig, PagingLoadResult<ArchiveCloudDestInfo>> getLoader(
			final ListStore<ArchiveCloudDestInfo> store) {
		RpcProxy<PagingLoadConfig, PagingLoadResult<ArchiveCloudDestInfo>> proxy = new RpcProxy<PagingLoadConfig, PagingLoadResult<ArchiveCloudDestInfo>>() {
			@Override
			public void load(PagingLoadConfig loadConfig,
					final AsyncCallback<PagingLoadResult<ArchiveCloudDestInfo>> callback) {
				// Updates the config field from this request; the same object is then sent to the
				// service.
				getPagingConfig(loadConfig);
				int gatewayId = 0;
				gatewayId = LibraryContext.getCurrent().getGatewayConstant().getId().getRecordId();
				// Masks the whole view during the call; both callback paths remove the mask.
				mask(LibraryContext.getCurrent().getConstants().loading());
				cloudService.getAllCloudAccounts(config, gatewayId, new BaseAsyncCallback<PagingLoadResult<ArchiveCloudDestInfo>>() {

					@Override
					public void onSuccess(PagingLoadResult<ArchiveCloudDestInfo> result) {
						unmask();
						// The loader is given the result first. Then the store is cleared and
						// refilled directly with the result data, and the changes are committed,
						// so the store ends up holding exactly this page.
						callback.onSuccess(result);
						store.clear();
						store.addAll(result.getData());
						store.commitChanges();
					}
					
					@Override
					public void onFailure(Throwable caught){
						// On failure the loader's callback is not called; handling is left to
						// BaseAsyncCallback.
						unmask();
						super.onFailure(caught);
					}
				});
			}
		};

		PagingLoader<PagingLoadConfig, PagingLoadResult<ArchiveCloudDestInfo>> loader = new PagingLoader<PagingLoadConfig, PagingLoadResult<ArchiveCloudDestInfo>>(
				proxy);
		// With remote sorting, a header click triggers a reload that carries the sort info,
		// instead of sorting the loaded rows locally.
		loader.setRemoteSort(true);

		loader.addLoadHandler(new LoadResultListStoreBinding<PagingLoadConfig, ArchiveCloudDestInfo, PagingLoadResult<ArchiveCloudDestInfo>>(
				store));

		return loader;
	}

	/**
	 * On the first call the offset is clamped to at least 0, the count is taken from the limit,
	 * and the order is ascending. On later calls only the start index and the direction change.
	 * For example, going to page 2 with a descending sort gives start index 50 and DESC, while the
	 * count stays 50 from the first call.
	 */
	private void getPagingConfig(PagingLoadConfig loadConfig) {
		if (this.config == null) {
			this.config = new PagingConfig();
			this.config.setStartIndex(loadConfig.getOffset() < 0 ? 0 : loadConfig.getOffset());
			this.config.setCount(loadConfig.getLimit());
			this.config.setOrderType(EdgeSortOrder.ASC);
		} else {
			this.config.setStartIndex(loadConfig.getOffset());
			// Only the first sort entry is read, and only its direction; the sorted column is not
			// passed on.
			SortInfo sortInfo = loadConfig.getSortInfo().isEmpty() ? null : loadConfig.getSortInfo().get(0);
			this.config.setOrderType(sortInfo == null ? EdgeSortOrder.ASC
					: sortInfo.getSortDir() == SortDir.DESC ? EdgeSortOrder.DESC
							: EdgeSortOrder.ASC);
		}
	}

	/**
     * initiate show columns in grid view
     *
     * @param sm 
     */
	private List<ColumnConfig<ArchiveCloudDestInfo, ?>> getConfigs(CheckBoxSelectionModel<ArchiveCloudDestInfo> sm) {
		WidgetCell<ArchiveCloudDestInfo> vendorNameRenderer = new WidgetCell<ArchiveCloudDestInfo>() {
			@Override
			protected Object render(Cell.Context context, ArchiveCloudDestInfo value) {
				// The long sub-vendor type is narrowed to an int id, looked up as a
				// CloudSubVendorType, and then turned into a display name.
				CloudSubVendorType subVenType =CloudSubVendorType.getCloudSubVendorById(new Long(value.getCloudSubVendorType()).intValue());
				return FileCopyUtils.getSubVendorDisplayName(subVenType);
			}
		};
		WidgetCell<ArchiveCloudDestInfo> cloudUrlRenderer = new WidgetCell<ArchiveCloudDestInfo>() {
			@Override
			protected Object render(Cell.Context context, ArchiveCloudDestInfo value) {
			    return value.getcloudVendorURL();	
			}
		};
		WidgetCell<ArchiveCloudDestInfo> bucketNameRenderer = new WidgetCell<ArchiveCloudDestInfo>() {
			@Override
			protected Object render(Cell.Context context, ArchiveCloudDestInfo value) {
			    return value.getcloudBucketName();	
			}
		};
		WidgetCell<ArchiveCloudDestInfo> siteRenderer = new WidgetCell<ArchiveCloudDestInfo>() {
			@Override
			protected Object render(Cell.Context context, ArchiveCloudDestInfo value) {
				return value.getSiteName();	
			}
		};
		
		// Uses AccountNameCell, so this column renders a clickable link instead of plain text.
		ColumnConfig<ArchiveCloudDestInfo, ArchiveCloudDestInfo> accountName = 
				Gxt3Factory.createColumnConfig("accountName", uiConstants.storageName(), 220, 
						new AccountNameCell());
		
		ColumnConfig<ArchiveCloudDestInfo, ArchiveCloudDestInfo> vendorName = Gxt3Factory.createColumnConfig("cloudVendorType",
				UIContext.Constants.cloudVendorType(), 220, vendorNameRenderer);
		
		ColumnConfig<ArchiveCloudDestInfo, ArchiveCloudDestInfo> cloudUrl = Gxt3Factory.createColumnConfig("cloudVendorURL",
				UIContext.Constants.CloudVendorURL(), 300, cloudUrlRenderer);
		
		ColumnConfig<ArchiveCloudDestInfo, ArchiveCloudDestInfo> cloudBucketName = Gxt3Factory.createColumnConfig("cloudBucketName",
					uiConstants.bucketOrContainerNameHeader(), 250,	bucketNameRenderer);
		
		ColumnConfig<ArchiveCloudDestInfo, ArchiveCloudDestInfo> siteColumn = 
			Gxt3Factory.createColumnConfig("siteName", uiConstants.siteName() , 150, siteRenderer);
		// The site column is hidden by default. The cell set after it replaces the renderer given
		// to the factory.
		siteColumn.setHidden(true);
		siteColumn.setCell(new WidgetCell<ArchiveCloudDestInfo>(){
			@Override
			protected Object render(Cell.Context context, ArchiveCloudDestInfo value) {
				String nodeSiteName = value.getSiteName();
				// An empty or missing site name renders as empty text. Otherwise the label's
				// tooltip repeats the name, so a truncated name can still be read.
				if (Util.isEmptyString(nodeSiteName)) {
					return "";
				}
				final Label l = Gxt3Factory.createTextWithNoPadding(nodeSiteName);
				l.setTitle(nodeSiteName);
				return l;
			}
		});
		
		// The order here fixes the column indexes, including the auto-expand index 4 used in the
		// constructor.
		List<ColumnConfig<ArchiveCloudDestInfo, ?>> configs = new ArrayList<ColumnConfig<ArchiveCloudDestInfo, ?>>();
		configs.add(sm.getColumn());
		configs.add(accountName);
		configs.add(vendorName);
		configs.add(cloudUrl);
		configs.add(cloudBucketName);
		configs.add(siteColumn);
		return configs;
	}
	/**
	 * Link style cell to render anchor
	 */
	public class AccountNameCell extends AbstractCell<ArchiveCloudDestInfo>
	{
		
		/**
		 * Passing "click" makes the cell receive click events in onBrowserEvent; without it,
		 * clicks would not reach the cell.
		 */
		public AccountNameCell() {
			super("click");
		}
		@Override
		public void render(Context context, ArchiveCloudDestInfo value, SafeHtmlBuilder sb) {
			// An Anchor widget is built only to serialize its element into the row HTML, so it has
			// no handlers. Clicks are handled by onBrowserEvent.
			Anchor link = new Anchor();
			link.getElement().getStyle().setCursor(com.google.gwt.dom.client.Style.Cursor.POINTER);
			link.getElement().getStyle().setTextDecoration(com.google.gwt.dom.client.Style.TextDecoration.UNDERLINE);
			link.setText(value.getAccountName());
			sb.appendHtmlConstant(link.getElement().getString());
		}		
		@Override
		public void onBrowserEvent(Context context, Element parent, ArchiveCloudDestInfo value, NativeEvent event,
				ValueUpdater<ArchiveCloudDestInfo> valueUpdater) {
			super.onBrowserEvent(context, parent, value, event, valueUpdater);
			// The base handler runs first, and then only click events are considered.
			if (event.getType().equals("click")) {
				Element target = event.getEventTarget().cast();
				// Only clicks inside the rendered anchor count; the edit opens the clicked row.
				if (parent.getFirstChildElement().isOrHasChild(target)) {
					// A row without a value has no account to edit, so the click is ignored.
					if(value == null)
						return;
					CloudAccountUtil.doEdit(value);
				}
			}
		}
		
	}
	@Override
	public void onCloudAccountRefreshed(CloudAccountRefreshEvent event) {
		// Reloads through the proxy, which reads the gateway id again and reuses the stored
		// config.
		loader.load();
	}
	
	@Override
	public void onGatewayChanged(GatewayChangedEvent event) {
		// The gateway id is read when each load runs, so this reload lists the accounts of the
		// newly selected gateway.
		loader.load();
	}	
}
