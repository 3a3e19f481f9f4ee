/*
 * Loads, edits and saves the auto-discovery schedule for one setting type, and lists the
 * individual discovery sources (Active Directory, ESX, Hyper-V) in a grid with Add, Delete and Run
 * Now actions. loadSettingData fetches the setting through an RpcProxy and Loader, copies it into
 * the schedule UI, then fills the grid with initADList and arms a 10-second timer whose
 * refreshADList merges fresh results into the grid and re-arms itself. saveSettingData verifies
 * the schedule, rebuilds the setting from the UI with getUIData and sends it to the service. The
 * fields setting and oldSetting hold the working and last-known values that isSettingChanged and
 * resetUIData compare against. The inner modal windows each edit one discovery source, save it
 * through the node service and then call initADList on this panel to reload the grid.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configuration.impl.setting;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.MessageBoxUtil;
import com.ca.mimenex.edge.app.base.ui.client.common.OnLineHelpTopics;
import com.ca.mimenex.edge.app.base.ui.client.common.PasswordTextField;
import com.ca.mimenex.edge.app.base.ui.client.common.Utils;
import com.ca.mimenex.edge.app.base.ui.client.common.cell.WidgetCell;
import com.ca.mimenex.edge.app.base.ui.client.common.cell.WidgetEventCell;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.ComponentConfiguration;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register.AddNodesWindow;
import com.ca.mimenex.edge.app.base.ui.client.exception.BusinessLogicException;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.Protocol;
import com.ca.mimenex.edge.app.base.webservice.contract.common.StringUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.discovery.DiscoveryItem;
import com.ca.mimenex.edge.app.base.webservice.contract.discovery.DiscoverySetting;
import com.ca.mimenex.edge.app.base.webservice.contract.discovery.DiscoverySettingForAD;
import com.ca.mimenex.edge.app.base.webservice.contract.discovery.DiscoverySettingForESX;
import com.ca.mimenex.edge.app.base.webservice.contract.discovery.DiscoverySettingForHyperV;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.node.ASBUSetting;
import com.ca.mimenex.edge.app.base.webservice.contract.node.AutoDiscoverySetting;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryHyperVOption;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryStatus;
import com.ca.mimenex.edge.app.base.webservice.contract.node.HypervProtectionType;
import com.ca.mimenex.edge.app.base.webservice.contract.scheduler.ScheduleData;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.cell.client.Cell.Context;
import com.google.gwt.cell.client.ValueUpdater;
import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.dom.ScrollSupport.ScrollMode;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.data.client.loader.RpcProxy;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.loader.BeforeLoadEvent;
import com.sencha.gxt.data.shared.loader.LoadEvent;
import com.sencha.gxt.data.shared.loader.LoadExceptionEvent;
import com.sencha.gxt.data.shared.loader.Loader;
import com.sencha.gxt.data.shared.loader.LoaderHandler;
import com.sencha.gxt.data.shared.loader.PagingLoadConfig;
import com.sencha.gxt.widget.core.client.Component;
import com.sencha.gxt.widget.core.client.Dialog.PredefinedButton;
import com.sencha.gxt.widget.core.client.Window;
import com.sencha.gxt.widget.core.client.button.ButtonBar;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer.BoxLayoutData;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer.VerticalLayoutData;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent.DialogHideHandler;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent.SelectHandler;
import com.sencha.gxt.widget.core.client.form.FieldSet;
import com.sencha.gxt.widget.core.client.form.NumberField;
import com.sencha.gxt.widget.core.client.form.NumberPropertyEditor;
import com.sencha.gxt.widget.core.client.form.SimpleComboBox;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.Grid;
import com.sencha.gxt.widget.core.client.menu.Item;
import com.sencha.gxt.widget.core.client.menu.Menu;
import com.sencha.gxt.widget.core.client.menu.MenuItem;
import com.sencha.gxt.widget.core.client.toolbar.LabelToolItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AutoDiscoverySettingPanel extends SettingPanelBase {
    /**
     * Working copy of the setting: it is null until the first successful load, then replaced by
     * getUIData output on every save attempt.
     */
    private AutoDiscoverySetting setting;
    /**
     * Last loaded or last successfully saved setting. getUIData copies the schedule ID from it, so
     * it must be non-null, with a schedule, before any save or change check runs.
     */
    private AutoDiscoverySetting oldSetting;
    /**
     * Passed unchanged to every getAutoDiscoverySettings and saveAutoDiscoverySettings call so
     * this panel reads and writes only its own type.
     */
    private AutoDiscoverySetting.SettingType settingType;
    /**
     * Components that onUIStatusChanged enables when the panel becomes enabled.
     */
    List<Component> ads = new ArrayList<Component>();
    private Grid<DiscoveryItem> adGrid;
    /**
     * Self reference used by the anonymous handlers and the inner windows to reach this panel; it
     * is assigned only after init() returns.
     */
    private AutoDiscoverySettingPanel thisPanel;
    /**
     * Single-shot timer that drives the periodic grid refresh; it is re-armed after every refresh
     * instead of repeating on its own.
     */
    private Timer loadDiscoveryItemTimer;
    /**
     * True while initADList has a full reload in flight, so the timer does not merge results into
     * a store that is about to be cleared and refilled.
     */
    private boolean isLoading = false;
    /**
     * Identity of grid rows that refreshADList reselects after each merge; rows match on id,
     * username and hostname.
     */
    private Set<SelectedItem> selectedItems = new HashSet<SelectedItem>();
    /**
     * Held as a field and not a local so it exists before createButtons wires its handler.
     */
    private TextButton deleteButton = new TextButton(ComponentNode.getUIConsts()
            .btn_Delete_DeleteNode_title());

    public AutoDiscoverySettingPanel(
            AutoDiscoverySetting.SettingType settingType) {
        super(-1, false, true);
        this.settingType = settingType;
        // thisPanel and the timer are assigned only after init() has returned, so they are still
        // null while init() runs.
        this.init();
        this.thisPanel = this;

        // Refreshes the discovery list every 10 seconds, postponing while a full load is running
        loadDiscoveryItemTimer = new Timer() {
            @Override
            public void run() {
                if (isLoading) {
                    schedule(10000);
                } else {
                    // refreshADList re-arms this same timer from both its success and failure
                    // callbacks, which keeps the 10-second cycle going until the panel stops
                    // scheduling it.
                    refreshADList(10000);
                }
            }
        };
    }

    @Override
    protected Widget createCommonSettingView() {
        VerticalLayoutContainer container = new VerticalLayoutContainer();
        container.ensureDebugId("4ea2cdbc-4f10-4f1f-974c-129d0acca78a");
        // The field set returned here is empty and hidden, so only the discovery list below is
        // visible.
        Widget usage = createADFieldSet();
        usage.setVisible(false);
        container.add(usage);

        container.add(this.createADList());
        return container;
    }

    /**
     * Builds the bar above the grid: Add opens a menu of the three source types, Delete removes
     * the selected sources and Run Now starts discovery for them.
     */
    private Widget createButtons() {
        ButtonBar bar = new ButtonBar();
        bar.ensureDebugId("5224c21b-cd0f-4599-8501-44e0f2686a0d");
        bar.setMinButtonWidth(75);
        TextButton addButton = new TextButton(
                ComponentNode.getUIConsts().setSessionPasswordWindow_btnAdd_title());
        addButton.ensureDebugId("9224c21b-cd0f-4599-8501-44e0f2686a0d");

        Menu menu = new Menu();
        MenuItem adItem = new MenuItem(ComponentConfiguration
                .getUIConstants().addDiscoveryFromAD());
        adItem.ensureDebugId("9224c21b-cd1f-4599-8501-44e0f2686a0d");
        // Each menu item opens its window with a freshly created setting; the window treats id 0
        // as a new entry, so it shows the add heading and skips loading values.
        adItem.addSelectionHandler(new SelectionHandler<Item>() {

            @Override
            public void onSelection(SelectionEvent<Item> event) {
                DiscoveryADConfigurationWindow adDiscoveryConfig = new DiscoveryADConfigurationWindow(
                        new DiscoverySettingForAD(), thisPanel);
                adDiscoveryConfig.show();
            }
        });
        MenuItem esxItem = new MenuItem(
                ComponentConfiguration.getUIConstants().addDiscoveryFromESX());
        esxItem.ensureDebugId("9224c21b-cd1f-4599-8521-44e0f2686a0d");
        esxItem.addSelectionHandler(new SelectionHandler<Item>() {

            @Override
            public void onSelection(SelectionEvent<Item> event) {
                DiscoveryESXConfigurationWindow esxDiscoveryConfig = new DiscoveryESXConfigurationWindow(
                        new DiscoverySettingForESX(), thisPanel);
                esxDiscoveryConfig.show();
            }
        });
        MenuItem hypervItem = new MenuItem(
                ComponentConfiguration.getUIConstants().addDiscoveryFromHyperV());
        hypervItem.ensureDebugId("9224c21b-cd1f-4599-8531-44e0f2686a0d");
        hypervItem.addSelectionHandler(new SelectionHandler<Item>() {

            @Override
            public void onSelection(SelectionEvent<Item> event) {
                DiscoveryHyperVConfigurationWindow hypervDiscoveryConfig = new DiscoveryHyperVConfigurationWindow(
                        new DiscoverySettingForHyperV(), thisPanel);
                hypervDiscoveryConfig.show();
            }
        });
        menu.add(adItem);
        menu.add(esxItem);
        menu.add(hypervItem);
        // With a menu attached, pressing Add opens the three choices instead of acting directly.
        addButton.setMenu(menu);

        deleteButton.ensureDebugId("9124c21b-cd0f-4599-8501-44e0f2686a0d");
        deleteButton.addSelectHandler(new SelectHandler() {

            @Override
            public void onSelect(SelectEvent event) {
                onDeleteButtonClicked();
            }
        });

        TextButton runButton = new TextButton(ComponentConfiguration.getUIConstants().runNow());
        runButton.ensureDebugId("9234c21b-cd0f-4599-8501-44e0f2686a0d");
        runButton.addSelectHandler(new SelectHandler() {
            @Override
            public void onSelect(SelectEvent event) {
                // The size check only guards the copy loop; with no rows selected the service is
                // still called, with an empty list.
                List<DiscoverySetting> settings = new ArrayList<DiscoverySetting>();
                List<DiscoveryItem> selectItemList = adGrid.getSelectionModel().getSelectedItems();
                if (selectItemList.size() > 0) {
                    for (int i = 0; i < selectItemList.size(); i++) {
                        DiscoverySetting discoverySetting = selectItemList.get(i).getDiscoverySetting();
                        settings.add(discoverySetting);
                    }
                }
                // The job request is fire-and-forget from the grid's point of view: success only
                // shows a notice and the grid picks up status changes through the periodic
                // refresh.
                NodeManager.getInstance().getNodeService().runDiscoveryJob(settings, new BaseAsyncCallback<Void>() {
                    @Override
                    public void onFailure(Throwable caught) {
                        super.onFailure(caught);
                    }

                    @Override
                    public void onSuccess(Void result) {
                        // The notice is shown with an empty title.
                        Gxt3Factory.displayInfo("", ComponentNode.getUIConsts().adDiscoverDialogDiscoveryFinished());
                    }
                });
            }
        });

        bar.add(addButton, new BoxLayoutData(new Margins(5)));
        bar.add(deleteButton, new BoxLayoutData(new Margins(5)));
        bar.add(runButton, new BoxLayoutData(new Margins(5)));
        return bar;
    }

    /**
     * Returns silently when nothing is selected. The settings are collected before the
     * confirmation box so the deleted set is exactly the selection at click time, even if the
     * selection changes while the box is open.
     */
    private void onDeleteButtonClicked() {
        List<DiscoveryItem> selectItemList = adGrid.getSelectionModel().getSelectedItems();
        if (selectItemList.size() <= 0)
            return;
        final List<DiscoverySetting> settings = new ArrayList<DiscoverySetting>();
        for (int i = 0; i < selectItemList.size(); i++) {
            DiscoverySetting discoverySetting = selectItemList.get(i).getDiscoverySetting();
            settings.add(discoverySetting);
        }
        Gxt3Factory.showConfirmMessageBox(ComponentConfiguration.getUIConstants().deleteHypervisorForAutoDiscoveryConfirm(), new DialogHideHandler() {

            @Override
            public void onDialogHide(DialogHideEvent event) {
                // Only the YES button deletes; closing the box any other way does nothing.
                if (event.getHideButton() == PredefinedButton.YES) {
                    // The panel stays masked until the service answers; both callbacks unmask
                    // before doing anything else.
                    mask();
                    NodeManager.getInstance().getNodeService()
                            .deleteDiscoverySetting(settings, new BaseAsyncCallback<Void>() {
                                @Override
                                public void onFailure(Throwable caught) {
                                    unmask();
                                    super.onFailure(caught);
                                }

                                @Override
                                public void onSuccess(Void result) {
                                    unmask();
                                    // A full reload is used here because refreshADList only
                                    // updates rows already in the store and would leave the
                                    // deleted rows visible.
                                    thisPanel.initADList();
                                }
                            });
                }
            }
        });
    }

    private Widget createADList() {
        // Row key is the setting id followed by the hostname, or by nothing when the hostname is
        // null: id 7 with hostname "esx01" gives "7esx01", an AD entry with id 7 and no hostname
        // gives "7". ListStore.update in refreshADList finds the row to replace by this key.
        ListStore<DiscoveryItem> adStore = new ListStore<DiscoveryItem>(
                new ModelKeyProvider<DiscoveryItem>() {

                    @Override
                    public String getKey(DiscoveryItem item) {
                        return String.valueOf(item.getDiscoverySetting().getId())
                                + (item.getDiscoverySetting().getHostname() != null ?
                                item.getDiscoverySetting().getHostname() : "");
                    }
                });
        List<ColumnConfig<DiscoveryItem, ?>> configList = new ArrayList<ColumnConfig<DiscoveryItem, ?>>();
        // Narrow, fixed status column for the icon; it cannot be hidden from the column menu.
        ColumnConfig<DiscoveryItem, DiscoveryItem> statusColumnConfig = Gxt3Factory.createColumnConfig("statusIcon", "", 30,
                this.createStatusIconCell());
        statusColumnConfig.setHideable(false);
        configList.add(statusColumnConfig);
        configList.add(Gxt3Factory.createColumnConfig("hostName",
                ComponentConfiguration.getUIConstants().nodeRegion(), 150, new HostNameCell()));
        configList.add(Gxt3Factory.createColumnConfig("username",
                ComponentNode.getCommonConstants().username(), 150, this.createUserNameCell()));
        configList.add(Gxt3Factory.createColumnConfig("filter",
                ComponentNode.getUIConsts().adDiscoverDialogNameFilter(), 150, this.createFilterCell()));
        configList.add(Gxt3Factory.createColumnConfig("startTime",
                ComponentConfiguration.getUIConstants().lastJobStartTime(), 200, this.createStartTimeCell()));
        configList.add(Gxt3Factory.createColumnConfig("endTime", ComponentConfiguration.getUIConstants().lastJobEndTime(), 200,
                this.createEndTimeCell()));
        configList.add(Gxt3Factory.createColumnConfig("result", ComponentConfiguration.getUIConstants().lastDiscoveryResult(), 200,
                this.createResultCell()));
        // The site column is built like the others but starts hidden.
        ColumnConfig siteColumn =Gxt3Factory.createColumnConfig("siteName", ComponentConfiguration.getUIConstants().configureSiteName(), 120,
                this.createSiteNameCell());
        siteColumn.setHidden(true);
        configList.add(siteColumn);
        configList.add(Gxt3Factory.createColumnConfig("filterType", ComponentConfiguration.getUIConstants()
                .filterType(), 200, this.createTypeCell()));
        configList.add(Gxt3Factory.createColumnConfig("existNodesNumber", ComponentConfiguration.getUIConstants()
                .existNodesNum(), 200, this.createExistNumberCell()));
        // Multi-select grid: its selection is what Delete and Run Now act on.
        adGrid = Gxt3Factory.createMultiSelectGrid(adStore, configList);
        adGrid.ensureDebugId("d0fs9a98-d6e2-4a3b-bf4a-f53e2hc9deva");
        adGrid.setBorders(true);
        // Force-fit shrinks or stretches the columns to the grid width, so the configured widths
        // act as proportions.
        adGrid.getView().setForceFit(true);
        adGrid.setHeight(200);
        FieldSet fs = new FieldSet();
        fs.ensureDebugId("das78a76-dcda-4da6-85c6-86cb57564e3f");
        fs.setHeadingHtml(ComponentConfiguration.getUIConstants().adList_CPM());
        adGrid.getView().setEmptyText(ComponentConfiguration.getUIConstants().adList_NoData_CPM());
        VerticalLayoutContainer contentPanel = new VerticalLayoutContainer();
        contentPanel.setScrollMode(ScrollMode.AUTOX);
        contentPanel.add(createButtons());
        // Layout data (1,1) lets the grid take all remaining width and height below the button
        // bar.
        contentPanel.add(adGrid, new VerticalLayoutData(1,1));
        fs.add(contentPanel);
        return fs;
    }

    /**
     * Maps the item's discovery history status to an icon: idle returns null so the cell is empty,
     * pending and active get the two running images, finished gets the OK icon, and cancelled and
     * failed share the failure icon. Any other status falls through to an Image with no resource.
     * Every item needs a history with a status, since the switch reads it directly.
     */
    private Cell<DiscoveryItem> createStatusIconCell() {
        return new WidgetCell<DiscoveryItem>() {

            @Override
            protected Object render(Context context,
                    DiscoveryItem item) {
                Image image = new Image();
                switch (item.getDiscoveryHistory().getStatus()) {
                case DISCOVERY_STATUS_IDLE:
                    image = null;
                    break;
                case DISCOVERY_STATUS_PENDING:
                    image.setResource(ComponentNode.getImagebundles().waitingJobRunning());
                    break;
                case DISCOVERY_STATUS_ACTIVE:
                    image.setResource(ComponentNode.getImagebundles().backupJobRunning());
                    break;
                case DISCOVERY_STATUS_FINISHED:
                    image.setResource(ComponentNode.getImagebundles().status_okay_16x16());
                    break;
                case DISCOVERY_STATUS_CANCELLED:
                case DISCOVERY_STATUS_FAILED:
                    image.setResource(ComponentNode.getImagebundles().status_failed_16x16());
                    break;
                default:
                    break;
                }
                return image;
            }
        };
    }

    private Cell<DiscoveryItem> createUserNameCell() {
        return new WidgetCell<DiscoveryItem>() {

            @Override
            protected Object render(Context context,
                    DiscoveryItem item) {

                // Shows the stored username as is, including any domain prefix.
                return item.getDiscoverySetting().getUsername();
            }
        };
    }

    private Cell<DiscoveryItem> createFilterCell() {
        return new WidgetCell<DiscoveryItem>() {

            @Override
            protected Object render(Context context,
                    DiscoveryItem item) {

                // A null filter is shown as "*", the same default the AD window puts in its filter
                // field.
                return item.getDiscoverySetting().getFilter() != null ?
                        item.getDiscoverySetting().getFilter() : "*";
            }
        };
    }

    private Cell<DiscoveryItem> createStartTimeCell() {
        return new WidgetCell<DiscoveryItem>() {

            @Override
            protected Object render(Context context,
                    DiscoveryItem item) {

                // Not-yet-started jobs show an empty string; otherwise the start time is formatted
                // with the time zone by Utils.
                return item.getDiscoveryHistory().getStartTime() == null ? "" :
                        (Utils.formatDateTimeWithTimeZoneD2D(item.getDiscoveryHistory().getStartTime()));
            }
        };
    }

    private Cell<DiscoveryItem> createEndTimeCell() {
        return new WidgetCell<DiscoveryItem>() {

            @Override
            protected Object render(Context context,
                    DiscoveryItem item) {
                // Empty while the job has no end time, that is, while it has not finished or has
                // never run.
                return item.getDiscoveryHistory().getEndTime() == null ? "" :
                        Utils.formatDateTimeWithTimeZoneD2D(item.getDiscoveryHistory().getEndTime());
            }
        };
    }

    private Cell<DiscoveryItem> createResultCell() {
        return new WidgetCell<DiscoveryItem>() {

            @Override
            protected Object render(Context context,
                    DiscoveryItem item) {
                // A result is shown only once the job has an end time. If the status is not FAILED
                // and the result is not -1, the count is shown, for example a result of 12 becomes
                // "12 " followed by the machines-discovered text; a FAILED status or a result of
                // -1 shows the failed text. Without an end time the cell is left empty.
                if (item.getDiscoveryHistory().getEndTime() != null) {
                    if (item.getDiscoveryHistory().getStatus() != DiscoveryStatus.DISCOVERY_STATUS_FAILED
                            && item.getDiscoveryHistory().getResult() != -1) {
                        return item.getDiscoveryHistory().getResult() + " "
                                + ComponentConfiguration.getUIConstants()
                                .machinesDiscovered();
                    } else {
                        return ComponentConfiguration.getUIConstants().discoveryFailed();
                    }
                } else {
                    return null;
                }
            }
        };
    }

    private Cell<DiscoveryItem> createSiteNameCell() {
        return new WidgetCell<DiscoveryItem>() {

            @Override
            protected Object render(Context context, DiscoveryItem item) {
                if (item.getDiscoverySetting() != null) {
                    // Null and empty site names both render as an empty cell.
                    if (StringUtil.isEmptyOrNull(item.getDiscoverySetting().getSiteName())) {
                        return null;
                    } else {
                        return item.getDiscoverySetting().getSiteName();
                    }
                } else {
                    return null;
                }
            }
        };

    }

    private Cell<DiscoveryItem> createTypeCell() {
        return new WidgetCell<DiscoveryItem>() {

            @Override
            protected Object render(Context context, DiscoveryItem item) {
                if (item.getDiscoverySetting() != null) {
                    // Any setting that is neither AD nor ESX is labelled Hyper-V.
                    if (item.getDiscoverySetting() instanceof DiscoverySettingForAD) {
                        return ComponentConfiguration.getUIConstants().ADType();
                    } else if (item.getDiscoverySetting() instanceof DiscoverySettingForESX) {
                        return ComponentConfiguration.getUIConstants().ESXType();
                    } else {
                        return ComponentConfiguration.getUIConstants().HyperVType();
                    }
                } else {
                    return null;
                }
            }
        };
    }

    private Cell<DiscoveryItem> createExistNumberCell() {
        return new WidgetCell<DiscoveryItem>() {

            @Override
            protected Object render(Context context, DiscoveryItem item) {
                if (item.getDiscoveryHistory() != null) {
                    // Shows the existing-node count from the history; the cell stays empty when
                    // the item has no history.
                    return item.getDiscoveryHistory().getExistNodeNum();
                } else {
                    return null;
                }
            }
        };
    }

    /**
     * Clickable host column: each row renders as a link, and clicking it opens the edit window
     * that matches the row's setting type, passing the row's own setting object so a successful
     * save writes into it.
     */
    public class HostNameCell
    extends WidgetEventCell<DiscoveryItem> {

        public HostNameCell() {
            // Registers "click" as the browser event this cell consumes, so handleBrowserEvent
            // receives it.
            super("click");
        }

        @Override
        protected void handleBrowserEvent(Context context,
                DiscoveryItem value, NativeEvent event,
                ValueUpdater<DiscoveryItem> valueUpdater) {
            if ("click".equals(event.getType())) {
                this.onClick(value);
            }
        }

        private void onClick(DiscoveryItem item) {
            // The final branch treats any setting that is not AD or ESX as Hyper-V and casts it,
            // the same split used by the type column.
            if (item.getDiscoverySetting() instanceof DiscoverySettingForAD) {
                DiscoveryADConfigurationWindow adDiscoveryConfig = new DiscoveryADConfigurationWindow((DiscoverySettingForAD)item.getDiscoverySetting(),
                        thisPanel);
                adDiscoveryConfig.show();
            } else if (item.getDiscoverySetting() instanceof DiscoverySettingForESX) {
                DiscoveryESXConfigurationWindow esxDiscoveryConfig = new DiscoveryESXConfigurationWindow((DiscoverySettingForESX)item.getDiscoverySetting(),
                        thisPanel);
                esxDiscoveryConfig.show();
            } else {
                DiscoveryHyperVConfigurationWindow hypervDiscoveryConfig = new DiscoveryHyperVConfigurationWindow((DiscoverySettingForHyperV) item.getDiscoverySetting(),
                        thisPanel);
                hypervDiscoveryConfig.show();
            }
        }

        @Override
        protected Object render(Context context,
                DiscoveryItem item) {
            Widget link;
            if (item.getDiscoverySetting() instanceof DiscoverySettingForAD) {
                link = Gxt3Factory.createLink(item.getDiscoverySetting().getUsername().split("\\\\")[0]);
            } else {
                link = Gxt3Factory.createLink(item.getDiscoverySetting().getHostname());
            }
            link.ensureDebugId("1a9bf070-f0e4-4df6-0fa7-e88c57be7e66");
            // Binds the link's click so the cell's click handling sees it and opens the window.
            this.bind(link, "click");
            return link;
        }

    }

    /**
     * Full reload: masks the grid, flags isLoading for the timer, fetches every item and replaces
     * the store contents. It is called after the initial load, after a delete and after each
     * window save. On failure the grid is unmasked and the previous rows are kept.
     */
    public void initADList() {
        adGrid.mask();
        isLoading = true;
        NodeManager
        .getInstance()
        .getNodeService()
        .getDiscoveryItemList(
                new BaseAsyncCallback<List<DiscoveryItem>>() {
                    @Override
                    public void onFailure(Throwable caught) {
                        super.onFailure(caught);
                        adGrid.unmask();
                        isLoading = false;
                    }

                    @Override
                    public void onSuccess(List<DiscoveryItem> result) {
                        // Clear then addAll replaces the whole row set, so removed entries
                        // disappear and new ones appear, which the incremental refresh cannot do.
                        adGrid.getStore().clear();
                        adGrid.getStore().addAll(result);
                        adGrid.unmask();
                        // Enabling the grid is part of a successful load only; a failed load
                        // leaves the enabled state untouched.
                        adGrid.enable();
                        isLoading = false;
                    }
                });

    }

    private Widget createADFieldSet() {
        // Returns an empty field set, which createCommonSettingView keeps hidden.
        return new FieldSet();
    }

    /**
     * Incremental refresh: fetches all items but only replaces rows whose setting id already
     * exists in the store, so server-side additions and removals are not shown until the next
     * initADList. It then reselects rows that match selectedItems, and both callbacks re-arm the
     * timer with the same delay so polling continues after failures.
     */
    public void refreshADList(final int scheduleMillis) {
        NodeManager.getInstance().getNodeService()
                .getDiscoveryItemList(new BaseAsyncCallback<List<DiscoveryItem>>() {
                    @Override
                    public void onFailure(Throwable caught) {
                        super.onFailure(caught);
                        loadDiscoveryItemTimer.schedule(scheduleMillis);
                    }

                    @Override
                    public void onSuccess(List<DiscoveryItem> result) {
                        for (DiscoveryItem item : result) {
                            for (DiscoveryItem model :
                                    adGrid.getStore().getAll()) {
                                // For each returned item the first store row with the same setting
                                // id is replaced; store.update locates the row to replace by the
                                // id-plus-hostname key, not by this id test.
                                if (model.getDiscoverySetting().getId() == item.getDiscoverySetting().getId()) {
                                    adGrid.getStore().update(item);
                                    break;
                                }
                            }
                        }
                        for (DiscoveryItem model : adGrid.getStore().getAll()) {
                            for (SelectedItem selected : selectedItems) {
                                DiscoverySetting setting = model.getDiscoverySetting();
                                // A row matches a saved selection when the ids are equal, the
                                // usernames are the same reference, and the hostnames are both
                                // null or equal by content.
                                if (selected.getId() == setting.getId() && selected.getUsername() == setting.getUsername()
                                        && (selected.getHostname() == null ? setting.getHostname() == null
                                                : selected.getHostname().equals(setting.getHostname()))) {
                                    // Passing true keeps rows that are already selected instead of
                                    // replacing the selection.
                                    adGrid.getSelectionModel().select(model, true);
                                    break;
                                }
                            }
                        }
                        // Re-arms only after the merge, so a slow response never overlaps with the
                        // next refresh.
                        loadDiscoveryItemTimer.schedule(scheduleMillis);
                    }
                });
    }

    /**
     * Tells the observer a save has started, then verifies only when the setting is enabled. A
     * non-empty message is shown in a warning box and, once the box closes, reported to the
     * observer as a BusinessLogicException carrying that message; nothing is sent to the server in
     * that case.
     */
    @Override
    public void saveSettingData() {
        getObserver().savingData();
        if (this.isSettingEnabled()) {
            final String str = verifySettingData();

            if ((str != null) && (!str.isEmpty())) {
                Gxt3Factory
                .showWarningMessageBox(
                        ComponentConfiguration.getUIConstants().warning(),
                        str, new DialogHideHandler() {
                            @Override
                            public void onDialogHide(
                                    DialogHideEvent event) {
                                getObserver()
                                        .dataSaveFinished(
                                                new BusinessLogicException(
                                                null,
                                                str));
                            }
                        });
                return;
            }
        }

        // oldSetting must still hold the last known value when getUIData runs, because the
        // schedule ID is copied from it. If the save fails, setting keeps the unsaved UI data
        // while oldSetting keeps the previous value, which is what resetUIData restores.
        this.oldSetting = setting;
        setting = this.getUIData();
        this.getService().saveAutoDiscoverySettings(setting, settingType,
                new AsyncCallback<Void>() {
                    @Override
                    public void onFailure(Throwable caught) {
                        getObserver().dataSaveFinished(caught);
                        MessageBoxUtil.handleFailure(caught);
                    }

                    @Override
                    public void onSuccess(Void result) {
                        getObserver().dataSaveFinished(null);
                        // After a successful save the just-sent value becomes the baseline for
                        // later change checks and resets.
                        oldSetting = setting;
                    }
                });
    }

    /**
     * Builds a new setting from the UI: the panel's status code is mapped to the matching
     * ASBUSettingStatus, with any unrecognised code left as enabled. The schedule comes from the
     * schedule panel but keeps the schedule ID of oldSetting, so the server updates the existing
     * schedule instead of getting a new one.
     */
    private AutoDiscoverySetting getUIData() {
        AutoDiscoverySetting setting = new AutoDiscoverySetting();
        com.ca.mimenex.edge.app.base.webservice.contract.node.ASBUSetting.ASBUSettingStatus settingStatus = ASBUSetting.ASBUSettingStatus.enabled;
        short status = this.getSettingStatus();
        switch (status) {
        case SettingStatus.Enable:
            settingStatus = ASBUSetting.ASBUSettingStatus.enabled;
            break;
        case SettingStatus.Disable:
            settingStatus = ASBUSetting.ASBUSettingStatus.disabled;
            break;
        case SettingStatus.UseGlobal:
            settingStatus = ASBUSetting.ASBUSettingStatus.useGlobalSchedule;
            break;
        default:
            break;
        }
        setting.setStatus(settingStatus);
        ScheduleData schedule = this.getSchedulePanel().getValues();
        schedule.setScheduleID(this.oldSetting.getSchedule().getScheduleID());
        setting.setSchedule(schedule);
        return setting;
    }

    @Override
    public String verifySettingData() {
        // A disabled setting is never checked and always passes.
        if (!this.isSettingEnabled()) {
            return null;
        }
        try {
            // Returns null when the schedule panel reports nothing, and its message otherwise.
            String str = this.getSchedulePanel().isDataValid();
            if ((str != null) && (!str.isEmpty())) {
                return str;
            }
            return null;
        } catch (Throwable caught) {
            // Any throwable from validation is shown to the user and its message returned, so
            // saveSettingData treats a non-empty message as a validation failure.
            MessageBoxUtil.handleFailure(caught);
            return caught.getMessage();
        }
    }

    /**
     * Signals loadingData, then loads the setting for settingType through a proxy and Loader. On
     * success the result becomes both setting and oldSetting, the UI is filled and the observer
     * told the load is done; only then is the grid reloaded and the refresh timer armed. On
     * failure the observer is released and the error shown, and neither the grid load nor the
     * timer is started.
     */
    @Override
    public void loadSettingData() {
        getObserver().loadingData();
        RpcProxy<PagingLoadConfig, AutoDiscoverySetting> proxy = new RpcProxy<PagingLoadConfig, AutoDiscoverySetting>() {
            @Override
            public void load(PagingLoadConfig loadConfig,
                    AsyncCallback<AutoDiscoverySetting> callback) {
                AutoDiscoverySettingPanel.this.getService()
                        .getAutoDiscoverySettings(settingType, callback);
            }
        };
        Loader<PagingLoadConfig, AutoDiscoverySetting> loader = new Loader<PagingLoadConfig, AutoDiscoverySetting>(
                proxy);
        loader.addLoaderHandler(new LoaderHandler<PagingLoadConfig, AutoDiscoverySetting>() {

            @Override
            public void onBeforeLoad(BeforeLoadEvent<PagingLoadConfig> event) {
            }

            @Override
            public void onLoadException(
                    LoadExceptionEvent<PagingLoadConfig> event) {
                getObserver().dataLoadFinished();
                MessageBoxUtil.handleFailure(event.getException());
            }

            @Override
            public void onLoad(
                    LoadEvent<PagingLoadConfig, AutoDiscoverySetting> event) {
                setting = event.getLoadResult();
                oldSetting = setting;
                setUIData();
                getObserver().dataLoadFinished();

                initADList();
                // GWT's Timer.schedule cancels any pending run before scheduling, so repeated
                // loads do not stack timers.
                loadDiscoveryItemTimer.schedule(10000);
            }
        });
        loader.load();
    }

    /**
     * Copies setting into the UI and does nothing while setting is null. The status enum becomes
     * code 1 for enabled, 2 for disabled and 3 for the global schedule; an unmatched status keeps
     * the default of 1.
     */
    private void setUIData() {
        if (setting != null) {
            short status = 1;
            switch (setting.getStatus()) {
            case enabled:
                status = 1;
                break;
            case disabled:
                status = 2;
                break;
            case useGlobalSchedule:
                status = 3;
                break;
            default:
                break;
            }

            // The schedule panel receives a clone of the schedule, not the object held in setting.
            getSchedulePanel().setValues(setting.getSchedule().clone());
            this.setSettingStatus(status);
        }
    }

    @Override
    protected void onUIStatusChanged(boolean enabled) {
        // Only the enabling direction is handled; a change to disabled leaves the components in
        // ads as they are.
        if (enabled) {
            for (Component temp : ads) {
                temp.setEnabled(enabled);
            }
        }

    }

    @Override
    public String getDescription() {
        return ComponentConfiguration.getUIConstants()
                .autoDiscoverySettingDescription();
    }

    @Override
    public String getName() {
        return ComponentConfiguration.getUIConstants().autoDiscoverySetting();
    }

    @Override
    public Widget getPanel() {
        return this;
    }

    @Override
    public void resetUIData() {
        // Does nothing before the first load. For a global setting whose UI is disabled, the reset
        // is skipped unless the stored status is enabled; in every other case the UI is rewritten
        // from oldSetting.
        if (this.oldSetting != null) {
            if (this.isSettingForGlobal()) {
                if (!this.isSettingEnabled()) {
                    if(oldSetting.getStatus() != ASBUSetting.ASBUSettingStatus.enabled){
                        return;
                    }
                }
            }
            this.setting = this.oldSetting;
            this.setUIData();
        }
    }

    /**
     * No panel-level run action: discovery is started per source from the grid's Run Now button.
     */
    @Override
    public boolean hasRunNow() {
        return false;
    }

    @Override
    public void runNow() {

    }

    @Override
    public boolean isSettingChanged() {
        // With nothing loaded the panel always reports a change. Otherwise it compares setting
        // with a fresh getUIData result, which also requires oldSetting to be set.
        if (this.setting == null) {
            return true;
        }
        return !this.setting.contentEqualsOther(this.getUIData());
    }

    @Override
    public void help() {
        // Opens the help topic for auto-discovery configuration from the current library context's
        // external links.
        OnLineHelpTopics
        .showHelpURL(LibraryContext
                .getCurrent()
                .getExtenerLinks()
                .getConfigurationAutoDiscoverySettingHelp());
    }

    /**
     * Identity of a selected grid row (setting id, hostname, username) used by refreshADList to
     * restore the selection. It does not override equals or hashCode, so a HashSet of these holds
     * instances by identity, not by field values.
     */
    public class SelectedItem {
        private int id;
        private String hostname;
        private String username;

        public SelectedItem(int id, String hostname, String username) {
            this.id = id;
            this.hostname = hostname;
            this.username = username;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getHostname() {
            return hostname;
        }

        public void setHostname(String hostname) {
            this.hostname = hostname;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

    }

    /**
     * Modal base window for editing one discovery source. The constructor builds the subclass
     * fields through createConfigurationPart before the subclass constructor body runs, so
     * subclasses fill values in initValue afterwards and createConfigurationPart must not rely on
     * fields the subclass constructor sets.
     */
    abstract class DiscoveryConfigurationWindow extends Window{
        protected AutoDiscoverySettingPanel parentPanel;
        protected TextButton okButton;
        protected TextButton cancelButton;
        protected TextField domainControlerField;
        protected TextField hostnameField;
        protected TextField usernameField;
        protected PasswordTextField passwordField;
        protected TextField filterField;
        /**
         * Alias of this window for the anonymous callbacks, which mask, unmask and hide it.
         */
        protected DiscoveryConfigurationWindow currectPanel;
        protected LabelToolItem sitelabel;
        protected LabelToolItem siteName;

        /**
         * The setting being edited: new for Add, or the grid row's own object for an edit, so
         * saves write into that object before the server call.
         */
        private DiscoverySetting discoverySetting;

        public DiscoveryConfigurationWindow(DiscoverySetting discoverySetting, AutoDiscoverySettingPanel parentPanel) {
            this.discoverySetting = discoverySetting;
            this.currectPanel = this;
            this.parentPanel = parentPanel;
            setModal(true);
            // Id 0 marks a new entry and gives the add heading; any other id gives the modify
            // heading.
            setHeadingHtml(discoverySetting.getId() == 0 ? ComponentConfiguration.getUIConstants()
                    .addDiscovery() : ComponentConfiguration.getUIConstants()
                            .modifyDiscovery());
            // Default size for the ESX window; the AD and Hyper-V windows lower the height to 240
            // after this constructor returns.
            setPixelSize(350, 300);
            createConfigurationPart();
            addButtons();
        }

        public abstract void createConfigurationPart();

        public abstract void saveSetting();

        public abstract boolean validate();

        private void addButtons(){
            okButton = new TextButton(ComponentNode.getCommonConstants().ok());
            okButton.ensureDebugId("4d307732-92b2-4f7e-a9b3-94c6219ec08d");
            okButton.addSelectHandler(new SelectHandler(){
                @Override
                public void onSelect(SelectEvent event) {
                    // Before every save the setting gets the current gateway's id; the Hyper-V
                    // window relies on this because it reads the gateway id back from its setting
                    // instead of the library context.
                    discoverySetting.setGatewayId(LibraryContext.getCurrent().getGatewayConstant().getId());
                    saveSetting();
                }
            });
            cancelButton = new TextButton(ComponentNode.getCommonConstants().cancel());
            cancelButton.ensureDebugId("3895a9e7-ad93-4163-98bc-e5ea536036ea");
            cancelButton.addSelectHandler(new SelectHandler(){
                @Override
                public void onSelect(SelectEvent event) {
                    // Cancel only hides the window: field values are copied into the setting only
                    // inside saveSetting, so an edited row is unchanged.
                    hide();
                }
            });
            addButton(okButton);
            addButton(cancelButton);
        }
    }

    /**
     * Edits an Active Directory source: domain controller, credentials and a name filter.
     */
    class DiscoveryADConfigurationWindow extends DiscoveryConfigurationWindow {

        private DiscoverySettingForAD currentDiscoverySetting;

        public DiscoveryADConfigurationWindow(DiscoverySettingForAD discoverySetting, AutoDiscoverySettingPanel parentPanel) {
            super(discoverySetting, parentPanel);
            this.setHeight(240);
            currentDiscoverySetting = discoverySetting;
            initValue();
        }

        @Override
        public void createConfigurationPart() {
            FlexTable table = new FlexTable();
            sitelabel = new LabelToolItem();
            siteName = new LabelToolItem();

            sitelabel.ensureDebugId("d2e73439-fbdb-4845-b2c9-2bec47e77007");
            sitelabel.setLabel(ComponentNode.getUIConsts().site());
            // The site caption and name are shown only when the library context reports multiple
            // sites.
            sitelabel.setVisible(LibraryContext.getCurrent().isHasMuiltiSites());

            siteName.ensureDebugId("d2e73439-fbdb-4845-b2c9-2bec47e76007");
            // The site shown is the current gateway entity taken from AddNodesWindow.
            siteName.setLabel(AddNodesWindow.getCurGatewayEntity().getName());
            siteName.setVisible(LibraryContext.getCurrent().isHasMuiltiSites());
            table.setWidget(0, 0, sitelabel);
            table.setWidget(0, 1, siteName);
            Label domainControlerLabel = Gxt3Factory.createText(ComponentNode.getCommonConstants().donmaincontroler());
            domainControlerLabel.ensureDebugId("590a96c6-abd6-4dab-8719-c669001a3444");
            domainControlerField = new TextField();
            domainControlerField.ensureDebugId("c10b7228-d17f-48f1-bca4-9fe5f695b498");
            table.setWidget(1, 0, domainControlerLabel);
            table.setWidget(1, 1, domainControlerField);
            Label usernameLabel = Gxt3Factory.createText(ComponentNode.getCommonConstants().username());
            usernameLabel.ensureDebugId("590a96c6-abd6-4dab-8719-c669001a34d5");
            usernameField = new TextField();
            usernameField.ensureDebugId("c10b7228-d17f-48f1-bca4-9fe5f695b49d");
            usernameField.setEmptyText(ComponentNode.getUIConsts().adDiscoverDialogUserNameEmptyText());
            usernameField.setToolTip(ComponentNode.getUIConsts().adDiscoverDialogUserNameEmptyText());
            // Disallowing blank makes validate() fail on an empty field.
            usernameField.setAllowBlank(false);
            table.setWidget(2, 0, usernameLabel);
            table.setWidget(2, 1, usernameField);
            Label passwordLabel = Gxt3Factory.createText(ComponentNode.getCommonConstants().password());
            passwordLabel.ensureDebugId("590a96c6-abd6-4dab-8719-c669001a34d0");
            passwordField = new PasswordTextField();
            passwordField.ensureDebugId("1d27b957-804c-414e-adf6-c1f02ce272c4");
            passwordField.setAllowBlank(false);
            table.setWidget(3, 0, passwordLabel);
            table.setWidget(3, 1, passwordField);
            Label filterLabel = Gxt3Factory.createText(ComponentNode.getUIConsts().adDiscoverDialogNameFilter());
            filterLabel.ensureDebugId("590a96c6-abd6-4dab-8719-c669001a34d2");
            filterField = new TextField();
            filterField.ensureDebugId("590a96c6-abd6-4dab-8719-c669001a34dc");
            filterField.setAllowBlank(false);
            // New entries start with the "*" filter; initValue overwrites it for existing entries.
            filterField.setValue("*");
            table.setWidget(4, 0, filterLabel);
            table.setWidget(4, 1, filterField);
            add(table);
        }

        public void initValue(){
            // Only an existing entry (non-zero id) copies stored values into the fields; a new one
            // keeps the defaults set in createConfigurationPart.
            if(currentDiscoverySetting.getId() != 0){
                domainControlerField.setValue(currentDiscoverySetting.getDomainControler());
                usernameField.setValue(currentDiscoverySetting.getUsername());
                passwordField.setValue(currentDiscoverySetting.getPassword());
                filterField.setValue(currentDiscoverySetting.getFilter());
            }
        }

        /**
         * Stops when validation fails. Otherwise it copies the fields into the setting, sets the
         * gateway id when a gateway is known, masks the window and saves. Success reloads the
         * parent grid and closes the window; failure unmasks, reports the error to the panel's
         * observer and shows it, leaving the window open for another try.
         */
        public void saveSetting(){
            if(!validate())
                return;
            currentDiscoverySetting.setDomainControler(domainControlerField.getCurrentValue());
            currentDiscoverySetting.setUsername(usernameField.getValue());
            currentDiscoverySetting.setPassword(passwordField.getValue());
            currentDiscoverySetting.setFilter(filterField.getValue());
            GatewayEntity gatewayEntity = LibraryContext.getCurrent().getGatewayConstant();
            if(gatewayEntity != null)
                currentDiscoverySetting.setGatewayId(gatewayEntity.getId());
            currectPanel.mask();
            NodeManager.getInstance().getNodeService().saveDiscoverySetting(currentDiscoverySetting, new AsyncCallback<Void>() {

                @Override
                public void onFailure(Throwable caught) {
                    currectPanel.unmask();
                    getObserver().dataSaveFinished(caught);
                    MessageBoxUtil.handleFailure(caught);
                }

                @Override
                public void onSuccess(Void result) {
                    parentPanel.initADList();
                    currectPanel.hide();
                }
            });
        }

        public boolean validate(){
            // The && chain stops at the first invalid field, so fields after it are not validated
            // or marked on that click.
            return usernameField.validate() && passwordField.validate() && filterField.validate() && domainControlerField.validate();
        }
    }

    /**
     * Edits an ESX source: host, protocol, port and credentials.
     */
    class DiscoveryESXConfigurationWindow extends DiscoveryConfigurationWindow {

        private DiscoverySettingForESX currentDiscoverySetting;
        private SimpleComboBox<String> comboBoxProtocol;
        protected NumberField<Integer> portField;

        public DiscoveryESXConfigurationWindow(DiscoverySettingForESX discoverySetting, AutoDiscoverySettingPanel parentPanel) {
            super(discoverySetting, parentPanel);
            currentDiscoverySetting = discoverySetting;
            initValue();
        }

        @Override
        public void createConfigurationPart() {
            FlexTable table = new FlexTable();

            sitelabel = new LabelToolItem();
            siteName = new LabelToolItem();

            sitelabel.ensureDebugId("d2e73439-fbdb-4845-b2c9-2bec47e77097");
            sitelabel.setLabel(ComponentNode.getUIConsts().site());
            sitelabel.setVisible(LibraryContext.getCurrent().isHasMuiltiSites());

            siteName.ensureDebugId("d2e73439-fbdb-4845-b2c9-2bec47e76097");
            siteName.setLabel(AddNodesWindow.getCurGatewayEntity().getName());
            siteName.setVisible(LibraryContext.getCurrent().isHasMuiltiSites());
            table.setWidget(0, 0, sitelabel);
            table.setWidget(0, 1, siteName);
            Label hostnameLabel = Gxt3Factory.createText(ComponentNode.getUIConsts().addNodeConnectTypeEsx());
            hostnameLabel.ensureDebugId("c10b7228-d17f-48f1-bca4-9fe5f695b49d");
            hostnameField = new TextField();
            hostnameField.ensureDebugId("c10b7228-d37f-48f1-bca4-9fe5f695b49d");
            hostnameField.setAllowBlank(false);
            table.setWidget(1, 0, hostnameLabel);
            table.setWidget(1, 1, hostnameField);
            Label protocolLabel = Gxt3Factory.createText(ComponentNode.getUIConsts().converterManagerWindow_Column_Protocol());
            protocolLabel.ensureDebugId("46968657-f4cf-4bc2-a057-4b7f737d7095");
            comboBoxProtocol = Gxt3Factory.createSimpleComboBox();
            comboBoxProtocol.ensureDebugId("c10b7228-d37f-48f1-bca6-9fe5f695b49d");
            comboBoxProtocol.add(ComponentNode.getUIConsts().fieldLabelImportFromRHAWindowHttp());
            comboBoxProtocol.add(ComponentNode.getUIConsts().fieldLabelImportFromRHAWindowHttps());
            // HTTPS, the second entry, is the default selection, matching the default port of 443.
            comboBoxProtocol.setValue(comboBoxProtocol.getStore().get(1));
            comboBoxProtocol.addSelectionHandler(new SelectionHandler<String>() {
                @Override
                public void onSelection(SelectionEvent<String> event) {

                    // Picking HTTP sets port 80 and anything else sets 443, overwriting any port
                    // typed earlier.
                    if (event.getSelectedItem().equalsIgnoreCase(ComponentNode
                            .getUIConsts().fieldLabelImportFromRHAWindowHttp())) {
                        portField.setValue(80);
                    } else {
                        portField.setValue(443);
                    }
                }
            });
            table.setWidget(2, 0, protocolLabel);
            table.setWidget(2, 1, comboBoxProtocol);
            Label portLabel = Gxt3Factory.createText(ComponentNode.getUIConsts().converterManagerWindow_Column_Port());
            portLabel.ensureDebugId("91614a20-a9b0-4694-87b8-318879c83811");
            portField = new NumberField(
                    new NumberPropertyEditor.IntegerPropertyEditor());
            portField.ensureDebugId("C1C54199-7BDB-40d9-94C3-A51966275C13");
            portField.setAllowBlank(false);
            portField.setValue(443);
            add(portLabel);
            add(portField);
            table.setWidget(3, 0, portLabel);
            table.setWidget(3, 1, portField);
            Label usernameLabel = Gxt3Factory.createText(ComponentNode.getCommonConstants().username());
            usernameLabel.ensureDebugId("590a96c6-abd6-4dab-8719-c669001a340c");
            usernameField = new TextField();
            usernameField.ensureDebugId("c10b7228-d17f-48f1-bca4-9fe5f695b49d");
            // New ESX entries start with the username "root"; initValue replaces it for existing
            // entries.
            usernameField.setValue("root");
            usernameField.setAllowBlank(false);
            table.setWidget(4, 0, usernameLabel);
            table.setWidget(4, 1, usernameField);
            Label passwordLabel = Gxt3Factory.createText(ComponentNode.getCommonConstants().password());
            passwordLabel.ensureDebugId("590a96c6-abd6-4dab-8719-c669001a341c");
            passwordField = new PasswordTextField();
            passwordField.ensureDebugId("1d27b957-804c-414e-adf6-c1f02ce272c4");
            passwordField.setAllowBlank(false);
            table.setWidget(5, 0, passwordLabel);
            table.setWidget(5, 1, passwordField);
            add(table);
        }

        public void initValue(){
            // For an existing entry, a stored Http protocol selects the first combo entry and any
            // other value selects HTTPS. The stored port is applied after the protocol, so it is
            // what the field finally shows.
            if(currentDiscoverySetting.getId() != 0){
                hostnameField.setValue(currentDiscoverySetting.getHostname());
                usernameField.setValue(currentDiscoverySetting.getUsername());
                passwordField.setValue(currentDiscoverySetting.getPassword());

                if (currentDiscoverySetting.getProtocol() == Protocol.Http) {
                    comboBoxProtocol.setValue(comboBoxProtocol.getStore().get(0));
                } else {
                    comboBoxProtocol.setValue(comboBoxProtocol.getStore().get(1));
                }
                portField.setValue(currentDiscoverySetting.getPort());
            }
        }

        public void saveSetting(){
            if(!validate())
                return;
            currentDiscoverySetting.setHostname(hostnameField.getValue());
            currentDiscoverySetting.setUsername(usernameField.getValue());
            currentDiscoverySetting.setPassword(passwordField.getValue());

            // Index 0 is HTTP; any other index, including -1 when nothing is selected, saves
            // HTTPS.
            currentDiscoverySetting.setProtocol(comboBoxProtocol.getSelectedIndex() == 0 ? Protocol.Http : Protocol.Https);
            currentDiscoverySetting.setPort(portField.getValue());

            GatewayEntity gatewayEntity = LibraryContext.getCurrent().getGatewayConstant();
            if(gatewayEntity != null)
                currentDiscoverySetting.setGatewayId(gatewayEntity.getId());

            // The window stays masked until saveDiscoverySetting answers; the success path hides
            // it, the failure path unmasks it.
            currectPanel.mask();
            NodeManager.getInstance().getNodeService().saveDiscoverySetting(currentDiscoverySetting, new AsyncCallback<Void>() {

                @Override
                public void onFailure(Throwable caught) {
                    currectPanel.unmask();
                    getObserver().dataSaveFinished(caught);
                    MessageBoxUtil.handleFailure(caught);
                }

                @Override
                public void onSuccess(Void result) {
                    parentPanel.initADList();
                    currectPanel.hide();
                }
            });
        }

        public boolean validate(){
            // Checked in order and stopping at the first invalid field, like the AD window.
            return hostnameField.validate() && usernameField.validate() && passwordField.validate() && portField.validate();
        }
    }

    /**
     * Edits a Hyper-V source; saving first asks the server for the host's protection type and then
     * stores the setting with that type.
     */
    class DiscoveryHyperVConfigurationWindow extends DiscoveryConfigurationWindow{
        private DiscoverySettingForHyperV currentDiscoverySetting;
        /**
         * Protection type stored on an existing entry and null for a new one. It is sent to the
         * server with the lookup and used to detect a change from cluster to standalone.
         */
        private HypervProtectionType hypervProtectionType;

        public DiscoveryHyperVConfigurationWindow(DiscoverySettingForHyperV discoverySetting, AutoDiscoverySettingPanel parentPanel) {
            super(discoverySetting, parentPanel);
            this.setHeight(240);
            currentDiscoverySetting = discoverySetting;
            initValue();
        }

        @Override
        public void createConfigurationPart() {
            FlexTable table = new FlexTable();
            sitelabel = new LabelToolItem();
            siteName = new LabelToolItem();

            sitelabel.ensureDebugId("d2e73439-fbdb-4845-b2c9-2bec47e77087");
            sitelabel.setLabel(ComponentNode.getUIConsts().site());
            sitelabel.setVisible(LibraryContext.getCurrent().isHasMuiltiSites());

            siteName.ensureDebugId("d2e73439-fbdb-4845-b2c9-2bec47e76087");
            siteName.setLabel(AddNodesWindow.getCurGatewayEntity().getName());
            siteName.setVisible(LibraryContext.getCurrent().isHasMuiltiSites());
            table.setWidget(0, 0, sitelabel);
            table.setWidget(0, 1, siteName);
            Label hostnameLabel = Gxt3Factory.createText(ComponentNode.getUIConsts().addNodeFromHyperVFieldName());
            hostnameLabel.ensureDebugId("c10b7228-d37f-48f1-bca4-9fe5f691b49d");
            hostnameField = new TextField();
            hostnameField.ensureDebugId("c10b7128-d37f-48f1-bca4-9fe5f695b49d");
            hostnameField.setAllowBlank(false);
            table.setWidget(1, 0, hostnameLabel);
            table.setWidget(1, 1, hostnameField);
            Label usernameLabel = Gxt3Factory.createText(ComponentNode.getCommonConstants().username());
            usernameLabel.ensureDebugId("c10b7228-d37f-48f1-bca4-9fe5f695b42d");
            usernameField = new TextField();
            usernameField.ensureDebugId("c10b7228-d17f-48f1-bca4-9fe5f695b49d");
            // New Hyper-V entries start with the username "Administrator".
            usernameField.setValue("Administrator");
            usernameField.setAllowBlank(false);
            table.setWidget(2, 0, usernameLabel);
            table.setWidget(2, 1, usernameField);
            Label passwordLabel = Gxt3Factory.createText(ComponentNode.getCommonConstants().password());
            passwordLabel.ensureDebugId("c10b7228-d37f-48f1-bca4-9fe5f695b40d");
            passwordField = new PasswordTextField();
            passwordField.ensureDebugId("1d27b957-804c-414e-adf6-c1f02ce272c4");
            passwordField.setAllowBlank(false);
            add(passwordLabel);
            add(passwordField);
            table.setWidget(3, 0, passwordLabel);
            table.setWidget(3, 1, passwordField);
            add(table);
        }

        public void initValue(){
            if(currentDiscoverySetting.getId() != 0){
                hostnameField.setValue(currentDiscoverySetting.getHostname());
                usernameField.setValue(currentDiscoverySetting.getUsername());
                passwordField.setValue(currentDiscoverySetting.getPassword());
                hypervProtectionType = currentDiscoverySetting.getHypervType();
            }
        }

        @Override
        public void saveSetting() {
            if(!validate())
                return;
            currentDiscoverySetting.setHostname(hostnameField.getValue());
            currentDiscoverySetting.setUsername(usernameField.getValue());
            currentDiscoverySetting.setPassword(passwordField.getValue());

            currectPanel.mask();
            DiscoveryHyperVOption option = new DiscoveryHyperVOption();
            option.setServerName(currentDiscoverySetting.getHostname());
            option.setUsername(currentDiscoverySetting.getUsername());
            option.setPassword(currentDiscoverySetting.getPassword());
            // For a new entry this gateway id is the one the OK handler assigned just before
            // calling saveSetting.
            option.setGatewayId(currentDiscoverySetting.getGatewayId());
            option.setHypervProtectionType(hypervProtectionType);
            NodeManager.getInstance().getNodeService()
                    .getHyperVProtectionType(option, new BaseAsyncCallback<HypervProtectionType>() {

                        @Override
                        public void onFailure(Throwable caught) {
                            // A failure that is not a BusinessLogicException is reported by the
                            // base callback and the window is unmasked.
                            if (caught instanceof BusinessLogicException) {
                                BusinessLogicException businessLogicException = (BusinessLogicException) caught;
                                String errorCode = businessLogicException.getErrorCode();

                                // these error codes mean the server is treated as a standalone Hyper-V host
                                if (errorCode.equals("12884901979") ||
                                        errorCode.equals("12884901988") ||
                                        errorCode.equals("12884901989")) {
                                    // An entry that was saved as a cluster is not silently turned
                                    // standalone: the user gets an info box and nothing is saved.
                                    boolean isChangedFromClusterToStandalone = hypervProtectionType != null && hypervProtectionType == HypervProtectionType.CLUSTER;
                                    if (isChangedFromClusterToStandalone) {
                                        Gxt3Factory.showInfoMessageBox(ComponentNode.getUIConsts().newAddNodesHeader(), ComponentNode.getUIConsts().changeHyperVToStandAloneWarning());
                                        currectPanel.unmask();
                                    } else {
                                        // Otherwise the save goes ahead as a standalone host, with
                                        // the window still masked from saveSetting.
                                        saveHyperVServer(HypervProtectionType.STANDALONE);
                                    }
                                } else {
                                    super.onFailure(caught);
                                    currectPanel.unmask();
                                }
                            } else {
                                super.onFailure(caught);
                                currectPanel.unmask();
                            }
                        }

                        @Override
                        public void onSuccess(HypervProtectionType result) {
                            // The type reported by the server is stored on the setting before
                            // saving.
                            saveHyperVServer(result);
                        }
                    });
        }

        /**
         * Stores the protection type on the setting and saves it. It relies on the window already
         * being masked: success reloads the parent grid and hides the window, failure unmasks it,
         * reports to the panel's observer and shows the error.
         */
        public void saveHyperVServer(HypervProtectionType result) {
            currentDiscoverySetting.setHypervType(result);
            NodeManager.getInstance().getNodeService().saveDiscoverySetting(
                    currentDiscoverySetting, new AsyncCallback<Void>() {

                @Override
                public void onFailure(Throwable caught) {
                    currectPanel.unmask();
                    getObserver().dataSaveFinished(caught);
                    MessageBoxUtil.handleFailure(caught);
                }

                @Override
                public void onSuccess(Void result) {
                    parentPanel.initADList();
                    currectPanel.hide();
                }
            });
        }

        @Override
        public boolean validate() {
            // Hyper-V has no port or filter, so only host and credentials are checked, stopping at
            // the first invalid field.
            return hostnameField.validate() && usernameField.validate() && passwordField.validate();
        }
    }

}
