/*
 * Shows a node's recovery points in a two-level tree grid: five fixed time-range groups at the
 * root, each expanding to the recovery points the destination provider returns for that range. The
 * tree loader asks the proxy for roots with a null config, which builds the groups locally, and
 * for a group's children, which calls the provider with that group's begin and end dates. Cell
 * renderers turn each point into columns, and the date column shares per-group state with the
 * loaders so that a date is printed only on the first row that carries it. The group's count label
 * changes as its points load, and the context menu records the selected point for
 * getRecoveryPoint().
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.recoverypoint;

import com.mimenex.edge.rbac.model.PermissionIdentity;
import com.ca.arcflash.webservice.data.restore.RecoveryPoint;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.MessageBoxUtil;
import com.ca.mimenex.edge.app.base.ui.client.common.Utils;
import com.ca.mimenex.edge.app.base.ui.client.common.cell.WidgetCell;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.IDestinationProvider;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.utils.InstantVMUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.rbac.RBACUtils;
import com.ca.mimenex.edge.app.base.webservice.contract.recoverypoint.RecoveryPointForLinux;
import com.ca.mimenex.edge.app.base.webservice.contract.recoverypoint.RecoveryPointInformationForCPM;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.node.ProtectedNodeInDestination;
import com.google.gwt.cell.client.AbstractCell;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.sencha.gxt.core.client.Style;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.client.loader.RpcProxy;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.TreeStore;
import com.sencha.gxt.data.shared.loader.ChildTreeStoreBinding;
import com.sencha.gxt.data.shared.loader.TreeLoader;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.container.SimpleContainer;
import com.sencha.gxt.widget.core.client.event.BeforeShowEvent;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.ColumnModel;
import com.sencha.gxt.widget.core.client.grid.GridViewConfig;
import com.sencha.gxt.widget.core.client.menu.Menu;
import com.sencha.gxt.widget.core.client.menu.MenuItem;
import com.sencha.gxt.widget.core.client.treegrid.TreeGrid;
import com.sencha.gxt.widget.core.client.treegrid.TreeGridView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecoveryPointsGrid extends Composite {

    /**
     * Order matters: loadGroup adds the root groups in this order, and each value picks a date
     * range in getBeginTime and getEndTime.
     */
    public enum RPTimeGroupType {
        Today, Yesterday, Last7Days, Last30Days, Older
    }

    /**
     * Gives each group its fixed id ("1" to "5") as its key and gives each recovery point its
     * toString() value, so the store needs these to differ across all rows.
     */
    class KeyProvider implements ModelKeyProvider<RecoveryPoint> {
        @Override
        public String getKey(RecoveryPoint item) {
            if (item instanceof RecoveryPointTimeGroup) {
                return ((RecoveryPointTimeGroup) item).getId();
            }

            return item.toString();
        }
    }

    /**
     * Synthetic root row that holds no recovery point data; the loader, row style and every cell
     * renderer test for this type to tell group rows from real points.
     */
    public class RecoveryPointTimeGroup extends RecoveryPoint {
        private static final long serialVersionUID = 1L;

        private String id;
        private RPTimeGroupType groupType;
        /**
         * -1 means the group has not been loaded and its label shows no count; loadRecoveryPoints
         * sets it to 0 before the request and to the result size on success.
         */
        private int recoveryPointCount = -1;

        public RecoveryPointTimeGroup(String id, RPTimeGroupType type) {
            super();
            this.groupType = type;
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public RPTimeGroupType getGroupType() {
            return groupType;
        }

        public void setGroupType(RPTimeGroupType groupType) {
            this.groupType = groupType;
        }

        public int getRecoveryPointCount() {
            return recoveryPointCount;
        }

        public void setRecoveryPointCount(int recoveryPointCount) {
            this.recoveryPointCount = recoveryPointCount;
        }
    }

    private TreeGrid<RecoveryPoint> treeGrid;
    private TreeStore<RecoveryPoint> treeStore;
    /**
     * Per group, the formatted dates already printed by the date column; it is cleared when the
     * roots reload and a group's entry is dropped when that group reloads, so the first row of
     * each date shows its date again.
     */
    private Map<RPTimeGroupType, List<String>> lastRenderGroup = new HashMap<RPTimeGroupType, List<String>>();
    private IDestinationProvider<?> destinationProvider;
    private ProtectedNodeInDestination node;
    /**
     * Set only when the context menu opens on a real recovery point; null until then.
     */
    private RecoveryPoint recoveryPoint;

    public RecoveryPointsGrid(IDestinationProvider<?> destinationProvider, ProtectedNodeInDestination node) {
        this.destinationProvider = destinationProvider;
        this.node = node;
        // Only group rows report children, so recovery point rows never show an expand control or
        // trigger a load.
        final TreeLoader<RecoveryPoint> loader = new TreeLoader<RecoveryPoint>(createDataProxy()) {

            @Override
            public boolean hasChildren(RecoveryPoint parent) {
                return parent instanceof RecoveryPointTimeGroup;
            }
        };

        treeStore = new TreeStore<RecoveryPoint>(new KeyProvider());
        // Copies each load's result into the store under the parent that was loaded, or as roots
        // when the parent was null.
        loader.addLoadHandler(new ChildTreeStoreBinding<RecoveryPoint>(treeStore));

        List<ColumnConfig<RecoveryPoint, ?>> ccs = createColumns();
        ColumnModel<RecoveryPoint> cm = new ColumnModel<RecoveryPoint>(ccs);

        TreeGridView<RecoveryPoint> treeView = createTreeGridView();

        GridViewConfig<RecoveryPoint> viewConfig = new GridViewConfig<RecoveryPoint>() {

            @Override
            public String getColStyle(RecoveryPoint model, ValueProvider<? super RecoveryPoint, ?> valueProvider, int rowIndex, int colIndex) {
                return "";
            }

            @Override
            public String getRowStyle(RecoveryPoint model, int rowIndex) {
                if (model instanceof RecoveryPointTimeGroup) {
                    // Group rows get the alternate-row style so they stand out from the recovery
                    // points beneath them.
                    return treeGrid.getAppearance().styles().rowAlt();
                }
                else {
                    return "";
                }
            }
        };

        treeView.setEmptyText(ComponentNode.getUIConsts().noRecoveryPointForNode());
        treeView.setViewConfig(viewConfig);
        treeView.setTrackMouseOver(false);

        // The last column (catalog) takes up any leftover width, never narrower than 120 pixels.
        treeView.setAutoExpandColumn(ccs.get(ccs.size() - 1));
        treeView.setAutoExpandMax(Integer.MAX_VALUE);
        treeView.setAutoExpandMin(120);

        treeGrid = Gxt3Factory.createTreeGrid(treeStore, cm);
        treeGrid.setTreeLoader(loader);
        treeGrid.ensureDebugId("e762548c-c7e8-4679-a20a-5dee44c8a776");
        // With caching off, expanding a group again reloads its children, which reruns
        // loadRecoveryPoints and refreshes its count.
        treeGrid.setCaching(false);
        treeGrid.setBorders(true);
        treeGrid.getSelectionModel().setSelectionMode(Style.SelectionMode.SINGLE);
        treeGrid.setView(treeView);
        treeGrid.setContextMenu(null);

        SimpleContainer container = new SimpleContainer() {

            @Override
            protected void onAfterFirstAttach() {
                super.onAfterFirstAttach();

                // loadGroup calls back at once without a server round trip, so the root groups can
                // already be in the store when load() returns.
                loader.load();
                if (treeStore.getRootItems().size() > 0) {
                    final RecoveryPoint model = treeStore.getRootItems().get(0);
                    // Expanding the first group (Today) and its children is deferred until the
                    // browser has rendered, and skipped if the view is still not ready.
                    Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {
                        public void execute() {
                            if(treeGrid.isViewReady()) {
                                treeGrid.setExpanded(model, true, true);
                            }
                        }
                    });
                }
            }
        };

        container.setWidget(treeGrid);

        initWidget(container);
    }

    /**
     * Builds a menu whose items are rebuilt each time it opens, based on the row selected at that
     * moment.
     */
    private Menu getGridContextMenu() {
        final Menu recoveryPointMenu = new Menu() {
            @Override
            protected void doAutoSize() {
                // Width is reset to auto before sizing so the menu fits its current items instead
                // of an earlier width.
                getElement().setWidth("auto");
                super.doAutoSize();
            }
        };

        recoveryPointMenu.addBeforeShowHandler(new BeforeShowEvent.BeforeShowHandler() {
            @Override
            public void onBeforeShow(BeforeShowEvent event) {
                // Items from the last opening are cleared first, so a menu opened on a different
                // point never shows stale entries.
                recoveryPointMenu.clear();
                RecoveryPoint rp = treeGrid.getSelectionModel().getSelectedItem();
                // Nothing selected, or a group row selected, cancels the menu so it does not open.
                if (rp == null || rp instanceof RecoveryPointTimeGroup) {
                    event.setCancelled(true);
                    return;
                }
                recoveryPoint = rp;
                RecoveryPointInformationForCPM rpInformation = new RecoveryPointInformationForCPM(destinationProvider.getDestBrowser(), node,
                        rp);
                // The instant VM item is built only if the recovery point info could be filled in;
                // otherwise an error box appears and the menu opens empty.
                if (InstantVMUtil.fillRecoveryPointInfoForCPM(rpInformation)) {
                    MenuItem instanceVmMenuItem = InstantVMUtil.createInstanceVMMenuItem(destinationProvider, rpInformation);
                    // Even when the info is valid, the item is added only for users with the
                    // instant VM management permission.
                    if (RBACUtils.hasPermission(PermissionIdentity.MANAGE_INSTANT_VM)) {
                        recoveryPointMenu.add(instanceVmMenuItem);
                    }
                }
                else {
                    MessageBoxUtil.error(ComponentNode.getUIConsts().incorrectOSOrBackupType());
                }
            }
        });

        return recoveryPointMenu;
    }

    /**
     * Tree view that keeps the user's scroll position when one row is redrawn.
     */
    private TreeGridView<RecoveryPoint> createTreeGridView() {
        TreeGridView<RecoveryPoint> treeView = new TreeGridView<RecoveryPoint>() {

            @Override
            protected void refreshRow(int row) {
                // Scroll offset is saved before the redraw because refreshRow can move it back
                // toward the top.
                int scrollTopCache = getScroller().getScrollTop();
                super.refreshRow(row);
                int scrollTopNew = getScroller().getScrollTop();
                int scrollTopMax = getScroller().getScrollHeight() - getScroller().getClientHeight();

                // It is restored only if the redraw moved it up and the saved offset still fits
                // the new content height; e.g. saved 300, now 0 and max 500 gives 300 again.
                if (scrollTopNew < scrollTopCache
                        && scrollTopCache <= scrollTopMax) {
                    getScroller().setScrollTop(scrollTopCache);
                }
            }
        };

        return treeView;
    }

    private List<ColumnConfig<RecoveryPoint, ?>> createColumns() {
        List<ColumnConfig<RecoveryPoint, ?>> configs = new ArrayList<ColumnConfig<RecoveryPoint, ?>>();

        // state marker
        Cell<RecoveryPoint> markerCell = new AbstractCell<RecoveryPoint>() {
            @Override
            public void render(Cell.Context context, RecoveryPoint value, SafeHtmlBuilder sb) {
                // Renders a blank non-breaking space, so the 30-pixel first column shows nothing.
                sb.appendHtmlConstant("&nbsp;");
            }
        };
        // Column order here sets display order, and createColumns' last entry is the one the
        // constructor auto-expands.
        ColumnConfig<RecoveryPoint, RecoveryPoint> markerColumn = Gxt3Factory.<RecoveryPoint> createColumnConfig(
                "marker", "", 30, markerCell, false);
        markerColumn.setHideable(false);
        configs.add(markerColumn);

        // Date
        ColumnConfig<RecoveryPoint, RecoveryPoint> dateConfig = Gxt3Factory.<RecoveryPoint> createColumnConfig(
                "date", ComponentNode.getUIConsts().dateColumn(), 160, createDateCell(), false);
        dateConfig.setHideable(false);
        dateConfig.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
        configs.add(dateConfig);

        // Session NAME
        ColumnConfig<RecoveryPoint, RecoveryPoint> sessionNameConfig = Gxt3Factory.<RecoveryPoint> createColumnConfig(
                "sessionname", ComponentNode.getUIConsts().sessionColumn(), 200, createSessionNameCell(), false);
        sessionNameConfig.setHideable(false);
        sessionNameConfig.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
        configs.add(sessionNameConfig);

        // Time
        ColumnConfig<RecoveryPoint, RecoveryPoint> timeConfig = Gxt3Factory.<RecoveryPoint> createColumnConfig(
                "time", ComponentNode.getUIConsts().timeColumn(), 180, createTimeCell(), false);
        timeConfig.setHideable(false);
        timeConfig.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
        configs.add(timeConfig);

        // BackupType
        ColumnConfig<RecoveryPoint, RecoveryPoint> backupTypeConfig = Gxt3Factory.<RecoveryPoint> createColumnConfig(
                "backuptype", ComponentNode.getUIConsts().backupTypeColumn(), 180, createBackupTypeCell(), false);
        backupTypeConfig.setHideable(false);
        backupTypeConfig.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
        configs.add(backupTypeConfig);

        // Backup Schedule
        ColumnConfig<RecoveryPoint, RecoveryPoint> backupScheduleConfig = Gxt3Factory.<RecoveryPoint> createColumnConfig(
                "backupSchedule", ComponentNode.getUIConsts().backupScheduleColumn(), 180, createBackupUpScheduleCell(), false);
        backupScheduleConfig.setHideable(false);
        backupScheduleConfig.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
        configs.add(backupScheduleConfig);

        // Catalog
        ColumnConfig<RecoveryPoint, RecoveryPoint> catalogConfig = Gxt3Factory.<RecoveryPoint> createColumnConfig(
                "catalog", ComponentNode.getUIConsts().isCatalogColumn(), 180, createCatalogCell(), false);
        catalogConfig.setHideable(false);
        catalogConfig.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
        configs.add(catalogConfig);

        return configs;
    }

    private Cell<RecoveryPoint> createDateCell() {
        return new WidgetCell<RecoveryPoint>() {
            @Override
            protected Object render(Cell.Context context, RecoveryPoint value) {
                // Group rows show their label with count in this column, as in "Today (3)" when
                // three points loaded.
                if (value instanceof RecoveryPointTimeGroup) {
                    return getStringByRPTimeGroupType((RecoveryPointTimeGroup) value);
                }
                else if (value instanceof RecoveryPoint && value != null) {
                    // A recovery point's parent is always a group row, since only groups have
                    // children, so the cast below holds.
                    RecoveryPoint parent = treeStore.getParent(value);

                    RPTimeGroupType type = ((RecoveryPointTimeGroup) parent).getGroupType();
                    Date rpTime = value.getTime();
                    String onlyDate = Utils.formatDate(rpTime);
                    // The date is printed only for the first row of each date within a group;
                    // later rows of the same date return an empty string, and reloading clears
                    // this list for the group.
                    List<String> dateList = lastRenderGroup.get(type);
                    if (dateList == null) {
                        dateList = new ArrayList<String>();
                        dateList.add(onlyDate);
                        RecoveryPointsGrid.this.lastRenderGroup.put(type, dateList);
                        return onlyDate;
                    }
                    else if (!dateList.contains(onlyDate)) {
                        RecoveryPointsGrid.this.lastRenderGroup.get(type).add(onlyDate);
                        return onlyDate;
                    }
                    else {
                        return "";
                    }
                }
                else {
                    return "";
                }
            }
        };
    }

    private Cell<RecoveryPoint> createSessionNameCell() {
        return new WidgetCell<RecoveryPoint>() {

            @Override
            protected Object render(Cell.Context context, RecoveryPoint value) {
                if (value instanceof RecoveryPointTimeGroup) {
                    return "";
                }
                else if (value instanceof RecoveryPoint && value != null) {
                    String path = value.getPath();
                    // Keeps the text after the last backslash; with no backslash lastIndexOf gives
                    // -1, so the whole path is shown, e.g. "a\\b" gives "b" and "b" gives "b".
                    String sessionName = path.substring(path.lastIndexOf("\\") + 1);
                    return sessionName;
                }
                else {
                    return "";
                }
            }
        };
    }

    private Cell<RecoveryPoint> createTimeCell() {
        return new WidgetCell<RecoveryPoint>() {

            @Override
            protected Object render(Cell.Context context, RecoveryPoint value) {
                if (value instanceof RecoveryPointTimeGroup) {
                    return "";
                }
                else if (value instanceof RecoveryPoint && value != null) {
                    Date rpTime = value.getTime();
                    return Utils.formatDateTimeWithTimeZone(rpTime);
                }
                else {
                    return "";
                }
            }
        };
    }

    private Cell<RecoveryPoint> createBackupTypeCell() {
        return new WidgetCell<RecoveryPoint>() {

            @Override
            protected Object render(Cell.Context context, RecoveryPoint value) {
                if (value instanceof RecoveryPointTimeGroup) {
                    return "";
                }
                else if (value instanceof RecoveryPointForLinux && value != null) {
                    return Utils.linuxBackupType2String(value.getBackupType());
                }
                else if (value instanceof RecoveryPoint && value != null) {
                    return Utils.backupType2String(value.getBackupType());
                }
                else {
                    return "";
                }
            }
        };
    }

    private Cell<RecoveryPoint> createBackupUpScheduleCell() {
        return new WidgetCell<RecoveryPoint>() {

            @Override
            protected Object render(Cell.Context context, RecoveryPoint value) {
                if (value instanceof RecoveryPointTimeGroup) {
                    return "";
                }
                else if (value instanceof RecoveryPoint && value != null) {
                    // The period retention flag is turned into a schedule label by
                    // getPeriodRetentionString.
                    return getPeriodRetentionString(value.getPeriodRetentionFlag());
                }
                else {
                    return "";
                }
            }
        };
    }

    private Cell<RecoveryPoint> createCatalogCell() {
        return new WidgetCell<RecoveryPoint>() {
            @Override
            protected Object render(Cell.Context context, RecoveryPoint value) {
                if (value instanceof RecoveryPointTimeGroup) {
                    return "";
                }
                else if (value instanceof RecoveryPoint && value != null) {
                    // Only catalog status 1 shows yes; any other status value shows no.
                    if (value.getFsCatalogStatus() == 1) {
                        return ComponentNode.getCommonConstants().yes();
                    }
                    else {
                        return ComponentNode.getCommonConstants().no();
                    }
                }
                else {
                    return "";
                }
            }
        };
    }

    /**
     * Proxy behind the tree loader: a null config loads the root groups and a group config loads
     * its points; any other config never calls the callback.
     */
    private RpcProxy<RecoveryPoint, List<RecoveryPoint>> createDataProxy() {
        return new RpcProxy<RecoveryPoint, List<RecoveryPoint>>() {
            @Override
            public void load(RecoveryPoint loadConfig, AsyncCallback<List<RecoveryPoint>> callback) {
                if (loadConfig == null) {
                    loadGroup(callback);
                }
                else if (loadConfig instanceof RecoveryPointTimeGroup) {
                    loadRecoveryPoints((RecoveryPointTimeGroup) loadConfig, callback);
                }
            }
        };
    }

    private void loadGroup(AsyncCallback<List<RecoveryPoint>> callback) {
        // Date bookkeeping is reset because every group and row is about to be replaced.
        lastRenderGroup.clear();
        mask(LibraryContext.getCurrent().getConstants().loading());

        List<RecoveryPoint> modelList = new ArrayList<RecoveryPoint>();
        RecoveryPointTimeGroup todayTreeModel = new RecoveryPointTimeGroup("1", RPTimeGroupType.Today);
        RecoveryPointTimeGroup yesterdayModel = new RecoveryPointTimeGroup("2", RPTimeGroupType.Yesterday);
        RecoveryPointTimeGroup last7Model = new RecoveryPointTimeGroup("3", RPTimeGroupType.Last7Days);
        RecoveryPointTimeGroup last30Model = new RecoveryPointTimeGroup("4", RPTimeGroupType.Last30Days);
        RecoveryPointTimeGroup orderModel = new RecoveryPointTimeGroup("5", RPTimeGroupType.Older);
        modelList.add(todayTreeModel);
        modelList.add(yesterdayModel);
        modelList.add(last7Model);
        modelList.add(last30Model);
        modelList.add(orderModel);
        // The groups are returned at once, so the mask is shown and removed within the same call.
        callback.onSuccess(modelList);

        unmask();
    }

    private void loadRecoveryPoints(final RecoveryPointTimeGroup group, final AsyncCallback<List<RecoveryPoint>> callback) {

        RPTimeGroupType rptype = group.getGroupType();
        // This group's printed-date list is dropped so its freshly loaded rows print their dates
        // again.
        this.lastRenderGroup.remove(rptype);
        Date beginTime = getBeginTime(rptype);
        Date endTime = getEndTime(rptype, beginTime);

        // Set to 0 before the request so the label shows "(0)" while loading, and stays 0 on a
        // null result or a failure.
        group.setRecoveryPointCount(0);
        this.destinationProvider.loadRecoveryPointList(node, beginTime, endTime, new BaseAsyncCallback<List<RecoveryPoint>>() {

            @Override
            public void onFailure(Throwable caught) {
                super.onFailure(caught);
                callback.onFailure(caught);
            }

            @Override
            public void onSuccess(List<RecoveryPoint> result) {
                // A null result is passed on as an empty list, which leaves the group with no
                // children and a count of 0.
                if (result != null) {
                    group.setRecoveryPointCount(result.size());
                    callback.onSuccess(result);
                }
                else {
                    callback.onSuccess(new ArrayList<RecoveryPoint>());
                }
            }

        });
    }

    /**
     * Builds the group label as the localized range name plus " (n)" once the group has loaded,
     * e.g. count 0 gives "Yesterday (0)" and count -1 gives just "Yesterday".
     */
    private String getStringByRPTimeGroupType(RecoveryPointTimeGroup group) {
        RPTimeGroupType type = group.getGroupType();
        long recoveryCount = group.getRecoveryPointCount();

        String countString = recoveryCount < 0 ? "" : " (" + recoveryCount + ")";

        switch (type) {
        case Today:
            return ComponentNode.getUIConsts().today() + countString;
        case Yesterday:
            return ComponentNode.getUIConsts().yesterday() + countString;
        case Last7Days:
            return ComponentNode.getUIConsts().last7days() + countString;
        case Last30Days:
            return ComponentNode.getUIConsts().last30days() + countString;
        case Older:
            return ComponentNode.getUIConsts().orlder() + countString;
        }

        return "";
    }

    /**
     * Flag 1 maps to daily, 2 to weekly, 4 to monthly, and any other value, including 0, maps to
     * regular.
     */
    private String getPeriodRetentionString(int retentionType) {
        switch (retentionType) {
        case 1:
            return ComponentNode.getUIConsts().daily();
        case 2:
            return ComponentNode.getUIConsts().weekly();
        case 4:
            return ComponentNode.getUIConsts().monthly();
        default:
            return ComponentNode.getUIConsts().regular();
        }
    }

    /**
     * Every range starts from midnight today; e.g. Last7Days goes back 6 days, so it takes in
     * today and the 6 days before it.
     */
    private Date getBeginTime(RPTimeGroupType type) {
        Date beginTime = Utils.getBeginOfDate(new Date());

        switch (type) {
        case Today:
            break;
        case Yesterday:
            beginTime = Utils.addDays(beginTime, -1);
            break;
        case Last7Days:
            beginTime = Utils.addDays(beginTime, -6);
            break;
        case Last30Days:
            beginTime = Utils.addDays(beginTime, -29);
            break;
        case Older:
            // Older has no lower date limit of its own, so it starts from this fixed instant.
            beginTime = new Date(-1422129152L);
            break;
        default:
            // Not reached for the five values of the enum, since each has its own case.
            beginTime = null;
            break;
        }

        return beginTime;
    }

    /**
     * The range ends one second before the computed end date; Today, Yesterday, Last7Days and
     * Last30Days all end just before the next midnight after their last day, so Last7Days and
     * Last30Days also take in today and yesterday.
     */
    private Date getEndTime(RPTimeGroupType type, Date beginTime) {
        Date endDate = beginTime;

        switch (type) {
        case Today:
            endDate = Utils.addDays(beginTime, 1);
            break;
        case Yesterday:
            endDate = Utils.addDays(beginTime, 1);
            break;
        case Last7Days:
            endDate = Utils.addDays(beginTime, 7);
            break;
        case Last30Days:
            endDate = Utils.addDays(beginTime, 30);
            break;
        case Older:
            // Older ends one second before midnight 29 days ago, which is where Last30Days begins,
            // so these two ranges do not overlap.
            endDate = Utils.addDays(Utils.getBeginOfDate(new Date()), -29);
            break;
        default:
            break;
        }

        // Taking off 1000 ms keeps the end inside the range; e.g. Today from 00:00 ends at
        // 23:59:59 the same day.
        return new Date(endDate.getTime() - 1000);
    }

    /**
     * Reloads the root groups, which clears the date state, replaces every row and resets each
     * group's count to unloaded.
     */
    public void refresh() {
        treeGrid.getTreeLoader().load();
    }

    /**
     * Returns the recovery point last selected when the context menu opened, or null if the menu
     * was never opened on a real point.
     */
    public RecoveryPoint getRecoveryPoint() {
        return recoveryPoint;
    }
}
