/*
 * Builds a two-pane license view: the left pane lists licenses fetched from the license service,
 * and the right pane pages, fifty rows at a time, through the nodes returned for the chosen
 * license. Selecting a left row stores it in selectedLicense, empties the node store and moves the
 * paging bar to its first page, which runs the node loader through its proxy. After each license
 * reload, a row is reselected or the node grid is cleared, so the right pane follows the left. The
 * widgets are built once and reused by later apply calls, and the license grid reloads every time
 * it is attached.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.license.impl;

import com.ca.arcflash.webservice.edge.license.BundledLicense;
import com.ca.arcflash.webservice.edge.license.LicenseDef;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.cell.WidgetCell;
import com.ca.mimenex.edge.app.base.ui.client.components.license.LicenseService;
import com.ca.mimenex.edge.app.base.ui.client.components.license.LicenseServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.license.i18n.LicenseUIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.webservice.contract.license.LicenseNodePagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.license.LicensedNodeInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.license.bundled.LicenseInformation;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.logical.shared.AttachEvent;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.data.client.loader.RpcProxy;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.loader.LoadResultListStoreBinding;
import com.sencha.gxt.data.shared.loader.PagingLoadConfig;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;
import com.sencha.gxt.data.shared.loader.PagingLoadResultBean;
import com.sencha.gxt.data.shared.loader.PagingLoader;
import com.sencha.gxt.messages.client.DefaultMessages;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.SimpleContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer.VerticalLayoutData;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.Grid;
import com.sencha.gxt.widget.core.client.selection.SelectionChangedEvent;
import com.sencha.gxt.widget.core.client.toolbar.PagingToolBar;
import com.sencha.gxt.widget.core.client.toolbar.PagingToolBar.PagingToolBarMessages;

import java.util.ArrayList;
import java.util.List;

public class NceLicensePanel {
	/**
	 * Shared across all instances; supplies the localized labels used by both grids, the button
	 * and the loading masks.
	 */
	private static LicenseUIConstants constants = (LicenseUIConstants) GWT.create(LicenseUIConstants.class);
	private LicenseServiceAsync service = GWT.create(LicenseService.class);
	/**
	 * Besides the grid, the license load callback reads its store and selection model to restore a
	 * selection.
	 */
	private Grid<LicenseInformation> licenseGrid;
	/**
	 * Set only by the selection-changed handler and cleared during a reload; while it is null the
	 * node proxy returns an empty page and skips the service call.
	 */
	private LicenseInformation selectedLicense;
	/**
	 * Loader for the license list only; the node grid's loader is a local in createRightColumnView
	 * and is reached through pagingBar.
	 */
	private PagingLoader<PagingLoadConfig, PagingLoadResult<LicenseInformation>> loader;
	private VerticalLayoutContainer leftContainer;
	private VerticalLayoutContainer rightContainer;
	private ListStore<LicensedNodeInfo> right_store;
	private PagingToolBar pagingBar;
	private Grid<LicensedNodeInfo> nodeGrid;

	/**
	 * Both containers are built on the first call and only re-added later, so grid state and
	 * loaders survive repeated calls. Building both panes here matters: the license load callback
	 * and the selection handler use nodeGrid, right_store and pagingBar, which exist only after
	 * createRightColumnView has run.
	 */
	public void apply(SimpleContainer left, SimpleContainer right) {
		// left
		left.clear();

		if (leftContainer == null) {
			leftContainer = new VerticalLayoutContainer();

			leftContainer.add(this.createLicenseGrid(), new VerticalLayoutData(1, 1, new Margins()));
			leftContainer.add(this.createAddLicenseContainer(), new VerticalLayoutData(1, -1, new Margins(10, 0, 0, 0)));
		}

		// Re-adding leftContainer reattaches the license grid, and its attach handler then reloads
		// the license list.
		left.add(leftContainer);
		// right
		right.clear();

		if (rightContainer == null) {
			rightContainer = new VerticalLayoutContainer();

			rightContainer.add(this.createRightColumnView(), new VerticalLayoutData(1, 1, new Margins(50, 10, 50, 10)));
		}

		right.add(rightContainer);
	}

	private Widget createRightColumnView() {
		VerticalLayoutContainer rightColumnViewContainer = new VerticalLayoutContainer();

		// Fifty is the page size; it becomes the limit in each PagingLoadConfig sent to the node
		// proxy.
		this.pagingBar = new PagingToolBar(50);
		PagingToolBarMessages message = new PagingToolBarMessages() {

			@Override
			public String afterPageText(int page) {
				return DefaultMessages.getMessages().pagingToolBar_afterPageText(
						page);
			}

			@Override
			public String beforePageText() {
				return DefaultMessages.getMessages()
						.pagingToolBar_beforePageText();
			}

			@Override
			public String displayMessage(int start, int end, int total) {
				// Returning an empty string hides the "displaying start to end of total" text the
				// toolbar would otherwise show.
				return "";
			}

			@Override
			public String emptyMessage() {
				return ComponentNode.getUIConsts().noData();
			}

			@Override
			public String firstText() {
				return DefaultMessages.getMessages().pagingToolBar_firstText();
			}

			@Override
			public String lastText() {
				return DefaultMessages.getMessages()
						.pagingToolBar_lastText();
			}

			@Override
			public String nextText() {
				return DefaultMessages.getMessages()
						.pagingToolBar_nextText();
			}

			@Override
			public String prevText() {
				return DefaultMessages.getMessages()
						.pagingToolBar_prevText();
			}

			@Override
			public String refreshText() {
				return DefaultMessages.getMessages()
						.pagingToolBar_refreshText();
			}
		};
		this.pagingBar.setMessages(message);
		this.pagingBar.addStyleName("no-btn-margin");

		RpcProxy<PagingLoadConfig, PagingLoadResult<LicensedNodeInfo>> proxy = new RpcProxy<PagingLoadConfig, PagingLoadResult<LicensedNodeInfo>>() {

			@Override
			public void load(PagingLoadConfig loadConfig,
					AsyncCallback<PagingLoadResult<LicensedNodeInfo>> callback) {
				this.onLoadPagingResult(loadConfig, callback);
			}

			private void onLoadPagingResult(PagingLoadConfig loadConfig,
					final AsyncCallback<PagingLoadResult<LicensedNodeInfo>> callback) {
				// With no license chosen, an empty result with offset 0 and total 0 is returned at
				// once, so the grid and paging bar show an empty state without a server call.
				if (NceLicensePanel.this.selectedLicense == null) {
					callback.onSuccess(new PagingLoadResultBean<LicensedNodeInfo>(new ArrayList<LicensedNodeInfo>(), 0, 0));
					return;
				}

				// Only the offset and limit from the paging bar are copied into the request.
				LicenseNodePagingConfig pageConfig = new LicenseNodePagingConfig();
				pageConfig.setStartIndex(loadConfig.getOffset());
				pageConfig.setLimit(loadConfig.getLimit());

				NceLicensePanel.this.nodeGrid.mask(NceLicensePanel.constants.loading());

				NceLicensePanel.this.service.getNodeListOfNceLicense(pageConfig,
						new BaseAsyncCallback<PagingLoadResult<LicensedNodeInfo>>() {
							// Failure first gets the base callback handling, then is passed to the
							// loader so the paging bar ends its load, and the mask is always
							// removed.
							public void onFailure(Throwable caught) {
								super.onFailure(caught);
								callback.onFailure(caught);
								NceLicensePanel.this.nodeGrid.unmask();
							}

							public void onSuccess(
									PagingLoadResult<LicensedNodeInfo> result) {
								callback.onSuccess(result);
								NceLicensePanel.this.nodeGrid.unmask();
							}
						});
			}
		};
		PagingLoader<PagingLoadConfig, PagingLoadResult<LicensedNodeInfo>> loader = new PagingLoader<PagingLoadConfig, PagingLoadResult<LicensedNodeInfo>>(
				proxy);
		// Remote sort is on, but the view disables column sorting below, so the user cannot start
		// a sort from the headers.
		loader.setRemoteSort(true);
		this.pagingBar.bind(loader);

		// Items are keyed by toString, so two nodes whose toString values match are treated as the
		// same row by the store.
		this.right_store = new ListStore<LicensedNodeInfo>(
				new ModelKeyProvider<LicensedNodeInfo>() {
					public String getKey(LicensedNodeInfo item) {
						return item.toString();
					}
		});

		// Each loaded page replaces the contents of right_store, which the node grid displays.
		loader.addLoadHandler(new LoadResultListStoreBinding(this.right_store));

		this.nodeGrid = Gxt3Factory.createSingleSelectGrid(this.right_store,
				this.createRightColumnModel());

		this.nodeGrid.getView().setTrackMouseOver(false);
		// The node-name column absorbs spare width but never shrinks below 120 pixels.
		this.nodeGrid.getView().setAutoExpandColumn(this.nodeGrid.getColumnModel().getColumn(0));
		this.nodeGrid.getView().setAutoExpandMin(120);
		this.nodeGrid.setBorders(true);
		this.nodeGrid.getView().setSortingEnabled(false);

		rightColumnViewContainer.add(this.nodeGrid, new VerticalLayoutData(1,
				1));
		rightColumnViewContainer.add(this.pagingBar);
		return rightColumnViewContainer;
	}

	private List<ColumnConfig<LicensedNodeInfo, ?>> createRightColumnModel() {
		List<ColumnConfig<LicensedNodeInfo, ?>> configs = new ArrayList<ColumnConfig<LicensedNodeInfo, ?>>();

		configs
				.add(Gxt3Factory
						.createColumnConfig(
								"nodeName", constants.nodeName(), 150, new WidgetCell<LicensedNodeInfo>() {
									@Override
									protected Object render(
											Cell.Context context,
											LicensedNodeInfo nodeInfo) {
										return nodeInfo.getNodeName();
									}
								}));
		configs
				.add(Gxt3Factory
						.createColumnConfig(
								"clientType", constants.clientType(), 80,
								new WidgetCell<LicensedNodeInfo>() {
									
									@Override
									protected Object render(
											Cell.Context context,
											LicensedNodeInfo nodeInfo) {
										// Turns the numeric client type into a localized label
										// through the client-type enum.
										return getClientTypeMsg(nodeInfo.getClientType());
									}
									
									private String getClientTypeMsg(int clientType){
										LicenseDef.UDP_CLIENT_TYPE type = LicenseDef.UDP_CLIENT_TYPE.parseByValue(clientType);
										switch(type){
										case UDP_CLIENT_HBBU:
											return constants.clientType_HBBU();
										case UDP_LINUX_AGENT:
											return constants.clientType_Linux();		
										case UDP_WINDOWS_AGENT:
											return constants.clientType_Win();
										// Any other client type renders as an empty cell instead
										// of a label.
										default:
											return "";
										}
									}
								}));

		return configs;
	}

	private void refreshLicenseList() {
		// Both the refresh button and the attach handler call this; the proxy masks the license
		// grid while the request runs.
		this.loader.load();
	}

	private Widget createAddLicenseContainer() {
		HorizontalPanel addContainer = new HorizontalPanel();

		TextButton refreshButton = new TextButton(constants.refresh());
		refreshButton.addSelectHandler(new SelectEvent.SelectHandler() {

			public void onSelect(SelectEvent event) {
				// Masks right away on click; the proxy's load applies the same mask again before
				// calling the service.
				NceLicensePanel.this.licenseGrid.mask(NceLicensePanel.constants.loading());
				NceLicensePanel.this.refreshLicenseList();
			}
		});
		addContainer.add(refreshButton);

		return addContainer;
	}

	private Widget createLicenseGrid() {
		// Guards against building a second grid and loader; apply already calls this once only,
		// while leftContainer is null.
		if (this.licenseGrid != null) {
			return this.licenseGrid;
		}
		RpcProxy<PagingLoadConfig, PagingLoadResult<LicenseInformation>> proxy = new RpcProxy<PagingLoadConfig, PagingLoadResult<LicenseInformation>>() {

			@Override
			public void load(PagingLoadConfig loadConfig,
					final AsyncCallback<PagingLoadResult<LicenseInformation>> callback) {
				// No paging values are sent; the service returns the whole license list as one
				// result.
				NceLicensePanel.this.licenseGrid.mask(NceLicensePanel.constants.loading());
				NceLicensePanel.this.service
						.getNceLicenseList(new BaseAsyncCallback<PagingLoadResult<LicenseInformation>>() {

							public void onSuccess(PagingLoadResult<LicenseInformation> result) {
								// The result goes to the loader first so the store is filled
								// before the selection logic below reads it.
								callback.onSuccess(result);
								NceLicensePanel.this.licenseGrid.unmask();
								
								// keep the previously selected license selected after reload
								if(NceLicensePanel.this.selectedLicense != null){
									BundledLicense oldlic = NceLicensePanel.this.selectedLicense.getLicense();
									// Cleared before the scan, so it becomes non-null again only
									// if a row is reselected, since select fires the
									// selection-changed handler that sets it. Rows match only when
									// they hold the very same BundledLicense object, as the
									// comparison uses ==.
									NceLicensePanel.this.selectedLicense = null;
									for(LicenseInformation license : NceLicensePanel.this.licenseGrid.getStore().getAll()){
										if(oldlic == license.getLicense()){
											NceLicensePanel.this.licenseGrid.getSelectionModel().select(license, false);
										}
									}
								}
								
								// No row was restored: the first license is selected, which loads
								// its nodes, or, if the list is empty, the node grid is emptied.
								// For example, a reload that returns three licenses and no match
								// selects row 0.
								if(NceLicensePanel.this.selectedLicense == null){
									if(NceLicensePanel.this.licenseGrid.getStore().size() >0){
										NceLicensePanel.this.licenseGrid.getSelectionModel().select(0, false);
									}else{
										// Clears rows only; the paging bar is not reset here.
										NceLicensePanel.this.nodeGrid.getStore().clear();
									}
								}
							}

							public void onFailure(Throwable caught) {
								super.onFailure(caught);
								// On failure the store, selection and node grid are left
								// unchanged; only the mask is removed.
								NceLicensePanel.this.licenseGrid.unmask();
							}

						});
			}
		};

		this.loader = new PagingLoader<PagingLoadConfig, PagingLoadResult<LicenseInformation>>(
				proxy);

		ListStore<LicenseInformation> store = new ListStore<LicenseInformation>(new ModelKeyProvider<LicenseInformation>() {
			public String getKey(LicenseInformation item) {
				return item.toString();
			}
		});

		this.loader.addLoadHandler(new LoadResultListStoreBinding(store));

		List<ColumnConfig<LicenseInformation, ?>> cm = this.createLeftColumnModel();
		this.licenseGrid = Gxt3Factory.createSingleSelectGrid(store, cm);

		this.licenseGrid.setLoader(this.loader);
		this.licenseGrid.getView().setTrackMouseOver(false);
		this.licenseGrid.getView().setAutoExpandColumn(cm.get(0));
		this.licenseGrid.getView().setAutoExpandMin(120);
		this.licenseGrid.setBorders(true);
		this.licenseGrid.getView().setSortingEnabled(false);

		// Detach events are ignored; each attach, including the one after apply re-adds the
		// container, fetches the list again.
		this.licenseGrid.addAttachHandler(new AttachEvent.Handler() {
			public void onAttachOrDetach(AttachEvent event) {
				if(event.isAttached()){
					NceLicensePanel.this.refreshLicenseList();
				}
			}
		});
		
		this.licenseGrid.getSelectionModel().addSelectionChangedHandler(
				new SelectionChangedEvent.SelectionChangedHandler<LicenseInformation>() {

					@Override
					public void onSelectionChanged(
							SelectionChangedEvent<LicenseInformation> se) {
						// Empty selections are ignored, so deselecting keeps the previous
						// selectedLicense and its node rows.
						if(se.getSelection() != null && !se.getSelection().isEmpty())
						{
							NceLicensePanel.this.selectedLicense = se.getSelection().get(0);
							// Old rows are cleared before paging restarts, so nodes of the
							// previous license are not left on screen while the new page loads.
							NceLicensePanel.this.right_store.clear();
							// Jumping to the first page makes the node loader request offset 0 for
							// the newly selected license.
							NceLicensePanel.this.pagingBar.first();
						}
					}
				});

		return this.licenseGrid;
	}

	/**
	 * Neither column is sortable, matching the view setting that disables sorting on the license
	 * grid.
	 */
	private List<ColumnConfig<LicenseInformation, ?>> createLeftColumnModel() {
		List<ColumnConfig<LicenseInformation, ?>> configs = new ArrayList<ColumnConfig<LicenseInformation, ?>>();

		configs
				.add(Gxt3Factory
						.createColumnConfig(
								"licenseName", constants.columnNameLicense(), 400,
								new WidgetCell<LicenseInformation>() {

									@Override
									protected Object render(
											Cell.Context context,
											LicenseInformation license) {
										return license.getLicenseName();
									}
								},
								false));
		configs.add(Gxt3Factory.createColumnConfig("licenseTotalNumber", constants
				.columnNameTotal(), 80, new WidgetCell<LicenseInformation>() {

			@Override
			protected Object render(
					Cell.Context context,
					LicenseInformation license) {
				// The second column, labelled with the total-number constant, shows the value
				// returned by getUsed.
				return license.getUsed();
			}
		}, false));

		return configs;
	}
}
