/*
 * Builds a two-pane GWT/GXT license screen. The left pane is a grid of licenses fetched from
 * LicenseService, with a key field plus add and refresh buttons. The right pane is a paged grid of
 * nodes for the selected license, a licensed/unlicensed filter and a release button. When the
 * license grid is attached, the license loader runs; when it returns, the earlier selection is
 * restored or the first row is selected. That selection sets selectedLicense, picks the node
 * column layout and restarts paging, which sends the node proxy to the service. Add and release
 * both end by reloading the license list, so the node page is refreshed through the same chain.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.license.impl;

import com.ca.arcflash.webservice.edge.license.BundledLicense;
import com.ca.arcflash.webservice.edge.license.LicenseDef.UDP_CLIENT_TYPE;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.CommonFormatterUtil;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.cell.WidgetCell;
import com.ca.mimenex.edge.app.base.ui.client.components.license.LicenseService;
import com.ca.mimenex.edge.app.base.ui.client.components.license.LicenseServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.license.i18n.LicenseUIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.webservice.contract.license.LicenseNodePagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.license.LicensedNodeInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.license.bundled.LicenseInformation;
import com.google.gwt.cell.client.Cell.Context;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.event.logical.shared.AttachEvent;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.regexp.shared.RegExp;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.util.DelayedTask;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.core.client.util.Util;
import com.sencha.gxt.data.client.loader.RpcProxy;
import com.sencha.gxt.data.shared.LabelProvider;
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
import com.sencha.gxt.widget.core.client.event.SelectEvent.SelectHandler;
import com.sencha.gxt.widget.core.client.form.SimpleComboBox;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.ColumnModel;
import com.sencha.gxt.widget.core.client.grid.Grid;
import com.sencha.gxt.widget.core.client.selection.SelectionChangedEvent;
import com.sencha.gxt.widget.core.client.selection.SelectionChangedEvent.SelectionChangedHandler;
import com.sencha.gxt.widget.core.client.toolbar.LabelToolItem;
import com.sencha.gxt.widget.core.client.toolbar.PagingToolBar;
import com.sencha.gxt.widget.core.client.toolbar.PagingToolBar.PagingToolBarMessages;

import java.util.ArrayList;
import java.util.List;

import static com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory.createColumnConfig;

public class CommonLicensePanel
{
	/**
	 * Shared by every instance; the column and cell code reads its localized labels and messages
	 * here.
	 */
	private static LicenseUIConstants constants = (LicenseUIConstants)GWT.create(LicenseUIConstants.class);
	/**
	 * Asynchronous RPC proxy used for every server call in this panel: listing licenses, adding a
	 * key, paging nodes and releasing nodes.
	 */
	private LicenseServiceAsync service = (LicenseServiceAsync)GWT.create(LicenseService.class);

	private Grid<LicenseInformation> licenseGrid;

	/**
	 * Row last selected in the license grid, set only by its selection handler. When it is null,
	 * the node proxy returns an empty page without calling the server.
	 */
	private LicenseInformation selectedLicense;

	/**
	 * Loader for the license grid; refreshLicenseList calls load on it, and its proxy ignores the
	 * paging config and fetches the whole list.
	 */
	private PagingLoader<PagingLoadConfig, PagingLoadResult<LicenseInformation>> loader;

	/**
	 * cm_two holds the node-name and client-type columns, and cm_three adds a socket column
	 * between them. cm_current records which of the two lists the node grid uses, compared by
	 * reference, so a reconfigure happens only when the layout actually changes.
	 */
	private List<ColumnConfig<LicensedNodeInfo, ?>> cm_two;
	private List<ColumnConfig<LicensedNodeInfo, ?>> cm_three;
	private List<ColumnConfig<LicensedNodeInfo, ?>> cm_current;

	private TextButton addButton;

	private TextField licenseKeyField;

	private VerticalLayoutContainer leftContainer;
	private VerticalLayoutContainer rightContainer;

	private SimpleComboBox<String> assignedComboBox;

	private TextButton releaseButton;

	private ListStore<LicensedNodeInfo> right_store;

	private PagingToolBar pagingBar;

	private Grid<LicensedNodeInfo> nodeGrid;

	private LicenseManagementWindow ownerWindow;

	/**
	 * Each call empties the two containers and fills them with the panes. The panes are built on
	 * the first call and reused afterwards, so widgets and handlers are created only once. The
	 * left pane is built before the right, but the fields it uses from the right pane (nodeGrid,
	 * cm_two, cm_three, pagingBar) are read only in async callbacks and selection events, after
	 * both panes exist.
	 */
	public void apply(SimpleContainer left, SimpleContainer right)
	{
		left.clear();
		if (leftContainer == null)
		{
			leftContainer = new VerticalLayoutContainer();
			leftContainer.add(createLicenseGrid(), new VerticalLayoutData(1.0D, 1.0D, new Margins(0, 0, 0, 0)));
			leftContainer.add(createAddLicenseContainer(), new VerticalLayoutData(1.0D, -1.0D, new Margins(10, 0, 0,
					0)));
		}
		left.add(leftContainer);

		right.clear();
		if (rightContainer == null)
		{
			rightContainer = new VerticalLayoutContainer();

			rightContainer.add(createAssignedSelectionContainer(), new VerticalLayoutData(1.0D, -1.0D, new Margins(10,
					10, 10, 10)));
			rightContainer.add(createRightColumnView(), new VerticalLayoutData(1.0D, 1.0D, new Margins(0, 10, 10, 10)));
			rightContainer.add(createReleaseContainer(), new VerticalLayoutData(1.0D, -1.0D, new Margins(0, 10, 10, 10)));
		}
		right.add(rightContainer);
	}

	private Widget createReleaseContainer()
	{
		HorizontalPanel releaseContainer = new HorizontalPanel();
		releaseButton = new TextButton(constants.release());
		releaseButton.disable();
		// The button is enabled only from the node grid selection handler, when the licensed-nodes
		// filter is chosen and at least one row is selected. A node row can only exist after a
		// load for a non-null selectedLicense.
		releaseButton.addSelectHandler(new SelectHandler()
		{
			@Override
			public void onSelect(SelectEvent event)
			{
				final List<LicensedNodeInfo> list = nodeGrid.getSelectionModel().getSelectedItems();
				// Copies the selected rows into a new list, which stays empty if the selection is
				// null or empty, before passing it to the service.
				final List<LicensedNodeInfo> nodeList = new ArrayList<LicensedNodeInfo>();
				if ((list != null) && !list.isEmpty())
				{
					for (final LicensedNodeInfo model : list)
					{
						nodeList.add(model);
					}
				}
				service.releaseNodeFromLicense(selectedLicense.getLicense(), nodeList, new BaseAsyncCallback<Void>()
				{
					@Override
					public void onFailure(Throwable caught)
					{
						super.onFailure(caught);
					}

					@Override
					public void onSuccess(Void result)
					{
						// Masks the license grid until the reload ends. The license proxy masks it
						// again and unmasks it on success or failure; reselecting the same license
						// then restarts node paging.
						licenseGrid.mask(constants.loading());
						refreshLicenseList();
					}
				});
			}
		});
		releaseContainer.add(releaseButton);
		return releaseContainer;
	}

	private Widget createRightColumnView()
	{
		VerticalLayoutContainer rightColumnViewContainer = new VerticalLayoutContainer();
		// Insert node grid, default fetch 50 items/page
		pagingBar = new PagingToolBar(50);

		// Takes the standard GXT paging texts but returns an empty displayMessage, so no range
		// summary is shown. The empty-page text comes from the node UI constants.
		PagingToolBarMessages message = new PagingToolBarMessages()
		{
			@Override
			public String afterPageText(int total)
			{
				return DefaultMessages.getMessages().pagingToolBar_afterPageText(total);
			}

			@Override
			public String beforePageText()
			{
				return DefaultMessages.getMessages().pagingToolBar_beforePageText();
			}

			@Override
			public String displayMessage(int offset, int limit, int total)
			{
				return "";
			}

			@Override
			public String emptyMessage()
			{
				return ComponentNode.getUIConsts().noData();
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
		pagingBar.addStyleName("no-btn-margin");
		// Connects the paging loader to getNodeListByLicenseId. It turns the GXT offset and limit
		// into a LicenseNodePagingConfig and uses the filter combo to choose licensed or
		// unlicensed nodes.
		RpcProxy<PagingLoadConfig, PagingLoadResult<LicensedNodeInfo>> proxy = new RpcProxy<PagingLoadConfig, PagingLoadResult<LicensedNodeInfo>>()
		{
			@Override
			public void load(PagingLoadConfig loadConfig, AsyncCallback<PagingLoadResult<LicensedNodeInfo>> callback)
			{
				onLoadPagingResult(loadConfig, callback);
			}

			private void onLoadPagingResult(final PagingLoadConfig loadConfig, final AsyncCallback<PagingLoadResult<LicensedNodeInfo>> callback)
			{
				if (selectedLicense == null)
				{
					// Empty list with offset 0 and total 0, so the paging bar shows an empty page
					// instead of stale counts.
					callback.onSuccess(new PagingLoadResultBean<LicensedNodeInfo>(new ArrayList<LicensedNodeInfo>(), 0, 0));
					return;
				}
				LicenseNodePagingConfig pageConfig = new LicenseNodePagingConfig();
				pageConfig.setStartIndex(loadConfig.getOffset());
				pageConfig.setLimit(loadConfig.getLimit());
				boolean isAssigned = false;
				// Index 0 is the licensed-nodes entry, because it is added to the combo first;
				// index 1 (unlicensed) leaves isAssigned false.
				if (assignedComboBox.getSelectedIndex() == 0)
				{
					isAssigned = true;
				}

				// Masked here and unmasked on both success and failure, so a failed call does not
				// leave the grid locked.
				nodeGrid.mask(constants.loading());
				service.getNodeListByLicenseId(selectedLicense.getLicense(), isAssigned, pageConfig,
						new BaseAsyncCallback<PagingLoadResult<LicensedNodeInfo>>()
						{
							@Override
							public void onFailure(Throwable caught)
							{
								super.onFailure(caught);
								callback.onFailure(caught);
								nodeGrid.unmask();
							}

							@Override
							public void onSuccess(PagingLoadResult<LicensedNodeInfo> result)
							{
								callback.onSuccess(result);
								nodeGrid.unmask();
							}
						});

			}
		};

		// This loader is local and reachable only through pagingBar; pagingBar.first() is how the
		// rest of the panel reloads nodes.
		PagingLoader<PagingLoadConfig, PagingLoadResult<LicensedNodeInfo>> loader = new PagingLoader<PagingLoadConfig, PagingLoadResult<LicensedNodeInfo>>(proxy);
		loader.setRemoteSort(true);

		pagingBar.bind(loader);

		// Rows are keyed by toString, so two nodes whose toString values match share one key in
		// the store.
		right_store = new ListStore<LicensedNodeInfo>(new ModelKeyProvider<LicensedNodeInfo>()
		{
			@Override
			public String getKey(LicensedNodeInfo item)
			{
				return item.toString();
			}
		});
		loader.addLoadHandler(new LoadResultListStoreBinding<PagingLoadConfig, LicensedNodeInfo, PagingLoadResult<LicensedNodeInfo>>(
				right_store));
		cm_two = createRightColumnModel(false);
		cm_three = createRightColumnModel(true);
		// The grid starts with the two-column layout until a per-socket license is selected.
		cm_current = cm_two;
		nodeGrid = Gxt3Factory.createSingleSelectGrid(right_store, cm_current);
		nodeGrid.getView().setTrackMouseOver(false);
		nodeGrid.getView().setAutoExpandColumn(cm_current.get(0));
		// The first column, the node name, absorbs extra width but never shrinks below 120 pixels.
		nodeGrid.getView().setAutoExpandMin(120);
		nodeGrid.setBorders(true);
		nodeGrid.getView().setSortingEnabled(false);
		// Checks the filter on every selection change. Any unlicensed-view selection, or an empty
		// selection, keeps release disabled, because only assigned nodes can be released.
		nodeGrid.getSelectionModel().addSelectionChangedHandler(new SelectionChangedHandler<LicensedNodeInfo>()
		{
			@Override
			public void onSelectionChanged(SelectionChangedEvent<LicensedNodeInfo> se)
			{
				boolean isAssigned = false;
				if (assignedComboBox.getSelectedIndex() == 0)
				{
					isAssigned = true;
				}
				if (isAssigned && (se.getSelection() != null) && !se.getSelection().isEmpty())
				{
					releaseButton.enable();
				}
				else
				{
					releaseButton.disable();
				}
			}
		});

		rightColumnViewContainer.add(nodeGrid, new VerticalLayoutData(1.0D, 1.0D));
		rightColumnViewContainer.add(pagingBar);

		return rightColumnViewContainer;
	}

	/**
	 * Returns the node name column, then the socket count column when socketColumn is true, then
	 * the client type column. For example, true gives three columns and false gives two.
	 */
	private List<ColumnConfig<LicensedNodeInfo, ?>> createRightColumnModel(boolean socketColumn)
	{
		List<ColumnConfig<LicensedNodeInfo, ?>> configs = new ArrayList<ColumnConfig<LicensedNodeInfo, ?>>();
		configs.add(createColumnConfig("nodeName", constants.nodeName(), 150, new WidgetCell<LicensedNodeInfo>()
		{
			@Override
			protected Object render(Context context, LicensedNodeInfo nodeInfo)
			{
				return nodeInfo.getNodeName();
			}
		}));
		if (socketColumn)
		{
			configs.add(createColumnConfig("socketNum", constants.socketNum(), 110, new WidgetCell<LicensedNodeInfo>()
			{
				@Override
				protected Object render(Context context, LicensedNodeInfo nodeInfo)
				{
					return nodeInfo.getUsed_num();
				}
			}));
		}

		configs.add(createColumnConfig("clientType", constants.clientType(), 80, new WidgetCell<LicensedNodeInfo>()
		{
			@Override
			protected Object render(Context context, LicensedNodeInfo nodeInfo)
			{
				return getClientTypeMsg(nodeInfo.getClientType());
			}

			private String getClientTypeMsg(int clientType)
			{
				// Maps the numeric client type to an enum and then to a label. Any enum value
				// other than the three agent kinds shows an empty cell.
				UDP_CLIENT_TYPE type = UDP_CLIENT_TYPE.parseByValue(clientType);
				switch (type)
				{
					case UDP_CLIENT_HBBU:
						return constants.clientType_HBBU();
					case UDP_LINUX_AGENT:
						return constants.clientType_Linux();
					case UDP_WINDOWS_AGENT:
						return constants.clientType_Win();
					default:
						return "";
				}
			}
		}));

		return configs;
	}

	/**
	 * Reloads the license grid. On success its proxy restores the selection, which in turn reloads
	 * the node page.
	 */
	private void refreshLicenseList()
	{
		loader.load();
	}

	private Widget createAssignedSelectionContainer()
	{
		SimpleContainer assignedContainer = new SimpleContainer();

		assignedComboBox = new SimpleComboBox<String>(new LabelProvider<String>()
		{
			@Override
			public String getLabel(String item)
			{
				return item;
			}
		});
		assignedComboBox.setWidth("100%");
		assignedComboBox.setHeight(30);
		Gxt3Factory.setUnEditable(assignedComboBox);
		assignedComboBox.add(constants.licensedNodes());
		assignedComboBox.add(constants.unlicensedNodes());
		// Defaults to the licensed-nodes entry, which matches the release button's enabling rule.
		assignedComboBox.setValue(assignedComboBox.getStore().get(0));
		assignedComboBox.addValueChangeHandler(new ValueChangeHandler<String>()
		{
			@Override
			public void onValueChange(ValueChangeEvent<String> event)
			{

				// Clears the rows from the old filter first, then jumps to page one; the proxy
				// reloads from offset 0 with the new filter value.
				right_store.clear();
				pagingBar.first();
			}
		});

		assignedContainer.add(assignedComboBox);

		return assignedContainer;
	}

	private Widget createAddLicenseContainer()
	{
		HorizontalPanel addContainer = new HorizontalPanel();

		createLicenseKeyField();

		addButton = new TextButton(constants.add());
		addButton.disable();
		addButton.addSelectHandler(new SelectHandler()
		{
			@Override
			public void onSelect(SelectEvent event)
			{
				// Normalizes the text first, so the key sent is uppercase, hyphenated and at most
				// 29 characters, even if the debounce task has not run yet.
				formatLicenseKeyField();
				licenseGrid.mask(constants.loading());
				String key = licenseKeyField.getCurrentValue();
				service.addLicense(key, new BaseAsyncCallback<Integer>()
				{
					@Override
					public void onFailure(Throwable caught)
					{
						licenseGrid.unmask();
						super.onFailure(caught);
					}

					@Override
					public void onSuccess(Integer result)
					{
						licenseGrid.unmask();
						// Results 0 and 1 clear the key field and reload the list. Result 3 shows
						// the bad-license warning. Any other result is ignored without a message.
						switch (result)
						{
							case 0:
							case 1:
								cleanInputKey();
								refreshLicenseList();
								break;
							case 3:
								Gxt3Factory.showWarningMessageBox(ComponentNode.getUIConsts().warning(), constants
										.badLicense());
								break;
							default:
								break;
						}
					}

					private void cleanInputKey()
					{
						licenseKeyField.clear();

					}
				});
			}
		});
		// Reloads the license list on demand; reselecting the current license also refreshes the
		// node page.
		TextButton refreshButton = new TextButton(constants.refresh());
		refreshButton.addSelectHandler(new SelectHandler()
		{
			@Override
			public void onSelect(SelectEvent event)
			{
				licenseGrid.mask(constants.loading());
				refreshLicenseList();
			}
		});

		addContainer.add(licenseKeyField);
		addContainer.add(new HTML("&nbsp;"));
		addContainer.add(addButton);
		addContainer.add(refreshButton);

		return addContainer;
	}

	/**
	 * Uppercases the text and inserts a hyphen at indices 5, 11, 17 and 23 when the character
	 * there is not already one. For example, a 25-character input "abcdefghijklmnopqrstuvwxy"
	 * becomes "ABCDE-FGHIJ-KLMNO-PQRST-UVWXY". Each index is checked after the earlier inserts,
	 * and only when the string is longer than that index. A null value is left alone.
	 */
	private void formatLicenseKeyField()
	{
		String s = licenseKeyField.getCurrentValue();
		if (s == null)
			return;
		s = s.toUpperCase();
		int[] checkpoints = new int[] { 5, 11, 17, 23 };
		for (int cp : checkpoints)
		{
			if (s.length() > cp && s.charAt(cp) != '-')
			{
				s = s.substring(0, cp) + '-' + s.substring(cp);
			}
		}
		// 如果连续输入了多个-符号，则转换为一个
		s = s.replaceAll("-+", "-");
		// 如果输入字符过多，过多的部分将被丢弃
		if (s.length() > 29)
		{
			s = s.substring(0, 29);
		}
		// 设置更新后的值到UI
		if (!s.equals(licenseKeyField.getCurrentValue()))
		{
			// The original value is set to the formatted text, so the key-up check treats it as
			// unchanged and does not schedule another run until the user edits again.
			licenseKeyField.setText(s);
			licenseKeyField.setOriginalValue(s);
		}
	}

	private void createLicenseKeyField()
	{
		licenseKeyField = new TextField();
		licenseKeyField.setWidth(300);
		licenseKeyField.setToolTip(constants.licenseKeyFormat());
		licenseKeyField.addKeyUpHandler(new KeyUpHandler()
		{
			// Each qualifying key-up calls delay again, so formatting and validation run once,
			// about a second after typing pauses.
			DelayedTask task = new DelayedTask()
			{
				public void onExecute()
				{
					formatLicenseKeyField();
					// After formatting the text is at most 29 characters, the exact length of this
					// pattern, so a match here means the whole key is five uppercase alphanumeric
					// groups joined by hyphens.
					if (licenseKeyField.getCurrentValue() != null
							&& RegExp.compile("[A-Z0-9]{5}(-[A-Z0-9]{5}){4}").test(licenseKeyField.getCurrentValue()))
						addButton.enable();
					else
						addButton.disable();
				}
			};

			@Override
			public void onKeyUp(KeyUpEvent event)
			{
				// Keys that leave the text equal to the original value, such as arrow keys after a
				// format, do not restart the task.
				if (!Util.equalWithNull(licenseKeyField.getCurrentValue(), licenseKeyField.getOriginalValue()))
				{
					task.delay(1000);
				}
			}
		});
		licenseKeyField.setContextMenu(null);
	}

	private Widget createLicenseGrid()
	{
		// Guards against building a second loader and grid; apply already calls this only once, on
		// its first call.
		if (licenseGrid != null)
		{
			return licenseGrid;
		}
		RpcProxy<PagingLoadConfig, PagingLoadResult<LicenseInformation>> proxy = new RpcProxy<PagingLoadConfig, PagingLoadResult<LicenseInformation>>()
		{
			@Override
			public void load(PagingLoadConfig loadConfig, final AsyncCallback<PagingLoadResult<LicenseInformation>> callback)
			{
				licenseGrid.mask(constants.loading());
				service.getLicenseList(new BaseAsyncCallback<PagingLoadResult<LicenseInformation>>()
				{
					@Override
					public void onSuccess(PagingLoadResult<LicenseInformation> result)
					{
						callback.onSuccess(result);
						licenseGrid.unmask();
						// Clears selectedLicense and selects the row whose license is the same
						// reference as the old one. The selection handler below then sets
						// selectedLicense again and reloads nodes. If nothing matched, it stays
						// null and the next block takes over.
						if (selectedLicense != null)
						{
							BundledLicense oldlic = selectedLicense.getLicense();
							selectedLicense = null;
							for (LicenseInformation license : licenseGrid.getStore().getAll())
							{
								if (oldlic == license.getLicense())
								{
									licenseGrid.getSelectionModel().select(license, false);
								}
							}
						}
						// With no previous selection, or none restored, the first license is
						// selected. If the list is empty, the node grid is simply cleared, because
						// nothing will trigger a node load.
						if (selectedLicense == null)
						{
							if (licenseGrid.getStore().size() > 0)
							{
								licenseGrid.getSelectionModel().select(0, false);
							}
							else
							{
								nodeGrid.getStore().clear();
							}
						}

					}

					@Override
					public void onFailure(Throwable caught)
					{
						super.onFailure(caught);
						licenseGrid.unmask();
					}
				});
			}
		};

		loader = new PagingLoader<PagingLoadConfig, PagingLoadResult<LicenseInformation>>(proxy);

		ListStore<LicenseInformation> store = new ListStore<LicenseInformation>(new ModelKeyProvider<LicenseInformation>()
		{
			@Override
			public String getKey(LicenseInformation item)
			{
				return item.toString();
			}
		});
		loader.addLoadHandler(new LoadResultListStoreBinding<PagingLoadConfig, LicenseInformation, PagingLoadResult<LicenseInformation>>(
				store));

		List<ColumnConfig<LicenseInformation, ?>> cm = createLeftColumnModel();
		licenseGrid = Gxt3Factory.createSingleSelectGrid(store, cm);
		licenseGrid.setLoader(loader);
		licenseGrid.getView().setTrackMouseOver(false);
		licenseGrid.getView().setAutoExpandColumn(cm.get(0));
		licenseGrid.getView().setAutoExpandMin(120);
		licenseGrid.setBorders(true);
		licenseGrid.getView().setSortingEnabled(false);
		// Reloads every time the grid is attached, so each apply that shows the left pane brings
		// fresh license data.
		licenseGrid.addAttachHandler(new AttachEvent.Handler()
		{
			@Override
			public void onAttachOrDetach(AttachEvent event)
			{
				if (event.isAttached())
				{
					refreshLicenseList();
				}
			}
		});

		licenseGrid.getSelectionModel().addSelectionChangedHandler(new SelectionChangedHandler<LicenseInformation>()
		{

			@Override
			public void onSelectionChanged(SelectionChangedEvent<LicenseInformation> se)
			{
				// An empty selection is ignored, so selectedLicense keeps its last value and the
				// node grid is not reloaded.
				if ((se.getSelection() != null) && !se.getSelection().isEmpty())
				{
					selectedLicense = se.getSelection().get(0);
					if (needShowSocketNum(selectedLicense))
					{
						if (cm_current != cm_three)
						{
							cm_current = cm_three;
							// The auto-expand column is cleared before the reconfigure and then
							// set to the new list's first column, because cm_two and cm_three hold
							// separate ColumnConfig objects.
							nodeGrid.getView().setAutoExpandColumn(null);
							nodeGrid.reconfigure(right_store, new ColumnModel<LicensedNodeInfo>(cm_current));
							nodeGrid.getView().setAutoExpandColumn(cm_current.get(0));
						}

					}
					else
					{
						if (cm_current != cm_two)
						{
							cm_current = cm_two;
							nodeGrid.getView().setAutoExpandColumn(null);
							nodeGrid.reconfigure(right_store, new ColumnModel<LicensedNodeInfo>(cm_current));
							nodeGrid.getView().setAutoExpandColumn(cm_current.get(0));
						}
					}
					// Every new selection, including the one made after a reload, empties the node
					// rows and reloads page one for that license.
					right_store.clear();
					pagingBar.first();
				}

			}

			// True only for the per-socket bundled licenses listed here, which get the extra
			// socket-count column.
			private boolean needShowSocketNum(LicenseInformation selectedLicense)
			{
				BundledLicense[] needCheck = new BundledLicense[] {
						BundledLicense.UDPLIC_STANDARD_Per_SOCKET_Essentials, BundledLicense.UDPLIC_STANDARD_Per_SOCKET,
						BundledLicense.UDPLIC_ADVANCED_Per_SOCKET_Essentials,
						BundledLicense.UDPLIC_ADVANCED_Per_SOCKET, BundledLicense.UDPLIC_PREMIUM_Per_SOCKET_Essentials,
						BundledLicense.UDPLIC_PREMIUM_Per_SOCKET,
						BundledLicense.UDPLIC_PREMIUM_Per_SOCKET_Essentials_PLUS,
						BundledLicense.UDPLIC_PREMIUM_Per_SOCKET_PLUS };
				for (BundledLicense n : needCheck)
				{
					if (n == selectedLicense.getLicense())
						return true;
				}
				return false;
			}

		});

		return licenseGrid;
	}

	private List<ColumnConfig<LicenseInformation, ?>> createLeftColumnModel()
	{
		List<ColumnConfig<LicenseInformation, ?>> configs = new ArrayList<ColumnConfig<LicenseInformation, ?>>();
		configs.add(createColumnConfig("licenseName", constants.columnNameLicense(), 80,
				new WidgetCell<LicenseInformation>()
				{
					@Override
					protected Object render(Context context, LicenseInformation license)
					{
						return license.getLicenseName();
					}
				}, false));

		configs.add(createColumnConfig("licenseTotalNumber", constants.columnNameTotal(), 80,
				new WidgetCell<LicenseInformation>()
				{
					@Override
					protected Object render(Context context, LicenseInformation license)
					{
						// Managed-capacity licenses show unlimited for a negative total, or a
						// formatted data size otherwise. Every other license shows the raw count.
						long n = license.getTotal();
						BundledLicense[] unlimited = new BundledLicense[] {
								BundledLicense.UDPLIC_STANDARD_Managed_Capacity,
								BundledLicense.UDPLIC_ADVANCED_Managed_Capacity,
								BundledLicense.UDPLIC_PREMIUM_Managed_Capacity,
								BundledLicense.UDPLIC_PREMIUM_Managed_Capacity_PLUS };
						for (BundledLicense b : unlimited)
						{
							if (b.equals(license.getLicense()))
							{
								if (n < 0)
								{
									return constants.unlimited();
								} 
								else
								{
									return CommonFormatterUtil.getDataSizeString(n);
								}
							}
						}
						return n;
					}
				}, false));

		configs.add(createColumnConfig("licenseRemainedNumber", constants.columnNameAvailable(), 80,
				new WidgetCell<LicenseInformation>()
				{
					@Override
					protected Object render(Context context, LicenseInformation license)
					{
						// A negative available value is shown as 0. For the capacity licenses,
						// unlimited is decided by the total, not by this value, so a negative
						// total with a positive available still shows unlimited.
						long n = license.getAvailable();
						if (n < 0)
						{
							n = 0;
						}

						BundledLicense[] unlimited = new BundledLicense[] {
								BundledLicense.UDPLIC_STANDARD_Managed_Capacity,
								BundledLicense.UDPLIC_ADVANCED_Managed_Capacity,
								BundledLicense.UDPLIC_PREMIUM_Managed_Capacity,
								BundledLicense.UDPLIC_PREMIUM_Managed_Capacity_PLUS };
						for (BundledLicense b : unlimited)
						{
							if (b.equals(license.getLicense()))
							{
								if (license.getTotal() < 0)
								{
									return constants.unlimited();
								}
								else
								{
									return CommonFormatterUtil.getDataSizeString(n);
								}
							}
						}

						return n;
					}
				}, false));

			configs.add(createColumnConfig("unlicensedNumber", constants.columnNameNeeded(), 80,
					new WidgetCell<LicenseInformation>()
					{
						@Override
						protected Object render(Context context, LicenseInformation license)
						{
							// Capacity licenses show the capacity label instead of a count. For
							// others, a positive need appears in a red label, and zero or a
							// negative value shows 0.
							BundledLicense[] unlimited = new BundledLicense[] {
									BundledLicense.UDPLIC_STANDARD_Managed_Capacity,
									BundledLicense.UDPLIC_ADVANCED_Managed_Capacity,
									BundledLicense.UDPLIC_PREMIUM_Managed_Capacity,
									BundledLicense.UDPLIC_PREMIUM_Managed_Capacity_PLUS};
							for (BundledLicense b : unlimited)
							{
								if (b.equals(license.getLicense()))
								{
									return constants.capacity();
								}
							}
	
							if (license.getNeeded() > 0)
							{
								LabelToolItem label = new LabelToolItem(String.valueOf(license.getNeeded()));
								label.getElement().getStyle().setColor("red");
								return label;
								}
							return 0;
							}
					}, false));

		return configs;
	}

	public void setOwnerWindow(LicenseManagementWindow ownerWindow)
	{
		this.ownerWindow = ownerWindow;
	}
}
