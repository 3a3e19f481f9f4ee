/*
 * Shows a modal dialog that runs a merge now for a list of protected nodes, letting the user
 * choose how many daily, weekly, monthly and custom recovery points to keep. On construction it
 * builds a grid and four spinner fields, then loads the nodes' recovery points in the background.
 * It counts those points per node and per retention flag, and seeds each field with the largest
 * count found across the nodes. When that load succeeds, even with no points, it queries the
 * status of the first node's parent data store and keeps the result in dsInfo. OK is enabled only
 * while every field is valid and at least one differs from the loaded counts. Pressing it asks for
 * confirmation, then submits one merge item per node if the data store state allows it.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.ManualMerge;

import com.ca.arcflash.rps.webservice.data.datastore.DataStoreRunningState;
import com.ca.arcflash.rps.webservice.data.datastore.DataStoreStatus;
import com.ca.arcflash.rps.webservice.data.ds.DataStoreStatusListElem;
import com.ca.arcflash.rps.webservice.replication.ManualMergeItem;
import com.ca.arcflash.webservice.data.restore.RecoveryPoint;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.OnLineHelpTopics;
import com.ca.mimenex.edge.app.base.ui.client.common.Utils;
import com.ca.mimenex.edge.app.base.ui.client.common.cell.WidgetCell;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.DestinationService;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.DestinationServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.IDestinationProvider;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIConstants;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.node.ProtectedNodeInDestination;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.SortDir;
import com.sencha.gxt.data.shared.Store;
import com.sencha.gxt.widget.core.client.ContentPanel;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.BlurEvent;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.IntegerSpinnerField;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.Grid;
import com.sencha.gxt.widget.core.client.toolbar.FillToolItem;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * T is only passed through to the destination provider, which supplies both the recovery point
 * query and the merge submission.
 */
public class ManualMergeWindow<T> extends Dialog {
    /**
     * Shared by every instance and used only for the data store status query; recovery points and
     * the merge submission go through destinationProvider instead.
     */
    protected final static DestinationServiceAsync destinationService = GWT.create(DestinationService.class);
    private NodeUIConstants uiConstants = ComponentNode.getUIConsts();
    /**
     * Refers to the dialog itself so anonymous handlers, such as the Cancel handler, can hide it.
     */
    private Dialog window;
    private ListStore<NodeRecoveryPointSInfo> store;
    private Grid<NodeRecoveryPointSInfo> grid;
    private IntegerSpinnerField dailyRetainField;
    private IntegerSpinnerField weeklyRetainField;
    private IntegerSpinnerField monthlyRetainField;
    private IntegerSpinnerField customRetainField;
    private KeyUpHandler keyUpHandler;
    private List<ProtectedNodeInDestination> nodeList;
    private IDestinationProvider<T> destinationProvider;
    /**
     * Stays null until the status query succeeds; submitMergeJob refuses to run while it or its
     * status is null.
     */
    private DataStoreStatusListElem dsInfo = null;
    private TextButton okButton;
    private TextButton cancelButton;
    /**
     * Baseline counts that validate compares the fields against. They start at 1440, the fields'
     * maximum, and are replaced by per-category maxima once recovery points load; if the load
     * fails or returns nothing they keep this starting value.
     */
    private int dailyRetainNum = 1440;
    private int weeklyRetainNum = 1440;
    private int monthlyRetainNum = 1440;
    private int customRetainNum = 1440;

    public ManualMergeWindow(List<ProtectedNodeInDestination> nodeList, IDestinationProvider<T> destinationProvider) {
        this.nodeList = nodeList;
        this.destinationProvider = destinationProvider;
        this.window = this;
        this.ensureDebugId("183c2797-8277-4576-bef5-b76d34d5f95b"); //$NON-NLS-1$

        setSize("500px", "500px"); //$NON-NLS-1$ //$NON-NLS-2$
        setMaximizable(true);
        setMinHeight(500);
        setMinWidth(500);
        setModal(true);
        setHeadingHtml(uiConstants.manualMergeWindowHeading());

        // OK and Cancel are created here so addButtons can fetch them with getButton and attach
        // its own handlers.
        setPredefinedButtons(PredefinedButton.OK, PredefinedButton.CANCEL);

        // Must be assigned before createField runs, because each field registers this handler when
        // it is created.
        this.keyUpHandler = new KeyUpHandler() {

            @Override
            public void onKeyUp(KeyUpEvent event) {
                // Enter submits through the same select handler as a click, but only while OK is
                // enabled; any other key re-checks the fields so OK follows the current input.
                if (event.getNativeKeyCode() == KeyCodes.KEY_ENTER) {
                    if (okButton.isEnabled())
                        okButton.fireEvent(new SelectEvent());
                } else
                    okButton.setEnabled(validate());
            }

        };

        // The panel holds a vertical layout in which the grid fills the free space above and the
        // table of spinner fields sits below.
        com.sencha.gxt.widget.core.client.ContentPanel cp = new ContentPanel();
        cp.setHeaderVisible(false);
        cp.setBorders(false);
        cp.setBodyBorder(false);

        VerticalLayoutContainer vlayout = new VerticalLayoutContainer();
        vlayout.setStyleName("blueBackground");
        cp.add(vlayout);

        VBoxLayoutContainer cPanel = new VBoxLayoutContainer();
        cPanel.setVBoxLayoutAlign(VBoxLayoutContainer.VBoxLayoutAlign.LEFT);
        cPanel.setPack(BoxLayoutContainer.BoxLayoutPack.START);
        cPanel.ensureDebugId("885ab2ae-efe2-4268-978d-ca37a3579bf2"); //$NON-NLS-1$

        FlexTable table = new FlexTable();
        table.setCellSpacing(6);
        table.ensureDebugId("1b077cee-e65c-4075-b561-a67c8de941e6"); //$NON-NLS-1$
        cPanel.add(table);
        // Each row index comes from getRowCount, so each label and field pair lands on the next
        // empty row: 0, 1, 2, then 3.
        int row = table.getRowCount();
        Label dailyRetaionLabel = Gxt3Factory.createText(uiConstants.mergeRecoveryPointDailyRetain());
        dailyRetaionLabel.setWidth("240px"); //$NON-NLS-1$
        table.getFlexCellFormatter().setWidth(row, 0, "50%");
        table.setWidget(row, 0, dailyRetaionLabel);
        dailyRetainField = createField("ce5bce0f-c5ea-4813-87ea-245e9e41b2bb");
        table.getFlexCellFormatter().setWidth(row, 1, "50%");
        table.setWidget(row, 1, dailyRetainField);

        row = table.getRowCount();
        Label weeklyRetainLabel = Gxt3Factory.createText(uiConstants.mergeRecoveryPointWeeklyRetain());
        weeklyRetainLabel.setWidth("240px"); //$NON-NLS-1$
        table.setWidget(row, 0, weeklyRetainLabel);
        weeklyRetainField = createField("563683c3-380e-4d98-8bb5-88444e809e71");
        table.setWidget(row, 1, weeklyRetainField);

        row = table.getRowCount();
        Label monthlyRetainLabel = Gxt3Factory.createText(uiConstants.mergeRecoveryPointMonthlyRetain());
        monthlyRetainLabel.setWidth("240px"); //$NON-NLS-1$
        table.setWidget(row, 0, monthlyRetainLabel);
        monthlyRetainField = createField("13a90758-5f33-4ad3-9e1b-3f929d7433cf");
        table.setWidget(row, 1, monthlyRetainField);

        row = table.getRowCount();
        Label customRetaionLabel = Gxt3Factory.createText(uiConstants.mergeRecoveryPointRegularRetain());
        customRetaionLabel.setWidth("240px"); //$NON-NLS-1$
        table.setWidget(row, 0, customRetaionLabel);
        customRetainField = createField("02068c21-d5dc-4ef3-874a-c7596b7ea43c");
        table.setWidget(row, 1, customRetainField);

        grid = initGrid();
        // Width 1 and height 1 give the grid all remaining space, while the field panel below uses
        // height -1 so it keeps its own size.
        vlayout.add(grid, new VerticalLayoutContainer.VerticalLayoutData(1, 1, new Margins(10, 10, 10, 10)));
        vlayout.add(cPanel, new VerticalLayoutContainer.VerticalLayoutData(1, -1, new Margins(0, 10, 10, 10)));
        this.add(cp);

        // addButtons must run before initRetainNum, because the load callback and validate both
        // use okButton.
        addButtons();
        initRetainNum();
    }

    /**
     * Every grid column is built here, so all five are left-aligned and sortable and each one
     * renders through the given cell.
     */
    private ColumnConfig<NodeRecoveryPointSInfo, ?> createGridConfig(String name, String displayName, int width, WidgetCell<NodeRecoveryPointSInfo> render) {
        ColumnConfig<NodeRecoveryPointSInfo, ?> config = Gxt3Factory.<NodeRecoveryPointSInfo> createColumnConfig(name, displayName, width, render, false);
        config.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
        config.setSortable(true);
        return config;
    }

    @SuppressWarnings("deprecation")
    private Grid<NodeRecoveryPointSInfo> initGrid() {
        // Each renderer returns one property of the row object; the four count renderers return an
        // int, boxed to the Object the cell displays.
        WidgetCell<NodeRecoveryPointSInfo> nodeNameRenderer = new WidgetCell<NodeRecoveryPointSInfo>() {

            @Override
            protected Object render(Cell.Context context, NodeRecoveryPointSInfo value) {
                return value.getNodeName();
            }
        };

        WidgetCell<NodeRecoveryPointSInfo> dayRenderer = new WidgetCell<NodeRecoveryPointSInfo>() {
            @Override
            protected Object render(Cell.Context context, NodeRecoveryPointSInfo value) {
                return value.getDayRetain();
            }
        };

        WidgetCell<NodeRecoveryPointSInfo> weekRenderer = new WidgetCell<NodeRecoveryPointSInfo>() {
            @Override
            protected Object render(Cell.Context context, NodeRecoveryPointSInfo value) {
                return value.getWeekRetain();
            }
        };

        WidgetCell<NodeRecoveryPointSInfo> monthRenderer = new WidgetCell<NodeRecoveryPointSInfo>() {
            @Override
            protected Object render(Cell.Context context, NodeRecoveryPointSInfo value) {
                return value.getMonthRetain();
            }
        };

        WidgetCell<NodeRecoveryPointSInfo> customRenderer = new WidgetCell<NodeRecoveryPointSInfo>() {
            @Override
            protected Object render(Cell.Context context, NodeRecoveryPointSInfo value) {
                return value.getCustomReatin();
            }
        };

        // NodeRecoveryPointSInfo does not override toString, so the key is the object's default
        // identity string and each row instance gets its own key even when two nodes share a name.
        store = new ListStore<NodeRecoveryPointSInfo>(new ModelKeyProvider<NodeRecoveryPointSInfo>() {

            @Override
            public String getKey(NodeRecoveryPointSInfo item) {
                return item.toString();
            }
        });

        // Rows sort ascending by node name, ignoring case, so "alpha" and "Alpha" compare equal.
        Comparator<NodeRecoveryPointSInfo> comparator = new Comparator<NodeRecoveryPointSInfo>() {

            @Override
            public int compare(NodeRecoveryPointSInfo o1, NodeRecoveryPointSInfo o2) {
                return o1.getNodeName().compareToIgnoreCase(o2.getNodeName());
            }

        };

        store.addSortInfo(new Store.StoreSortInfo(comparator, SortDir.ASC));

        List<ColumnConfig<NodeRecoveryPointSInfo, ?>> columns = new ArrayList<ColumnConfig<NodeRecoveryPointSInfo, ?>>();
        ColumnConfig<NodeRecoveryPointSInfo, ?> nodeNameConfig = createGridConfig("nodeName", uiConstants.mergeNowGridNodeColumnName(), 120, nodeNameRenderer); //$NON-NLS-1$
        ColumnConfig<NodeRecoveryPointSInfo, ?> dayConfig = createGridConfig("day", uiConstants.mergeNowGridDayColumnName(), 75, dayRenderer); //$NON-NLS-1$
        ColumnConfig<NodeRecoveryPointSInfo, ?> weekConfig = createGridConfig("week", uiConstants.mergeNowGridWeekColumnName(), 75, weekRenderer); //$NON-NLS-1$
        ColumnConfig<NodeRecoveryPointSInfo, ?> monthConfig = createGridConfig("month", uiConstants.mergeNowGridMonthColumnName(), 75, monthRenderer); //$NON-NLS-1$
        ColumnConfig<NodeRecoveryPointSInfo, ?> customConfig = createGridConfig("custom", uiConstants.mergeNowGridCustomColumnName(), 75, customRenderer); //$NON-NLS-1$

        columns.add(nodeNameConfig);
        columns.add(dayConfig);
        columns.add(weekConfig);
        columns.add(monthConfig);
        columns.add(customConfig);

        // The grid is single-select, but selection has no handler here and does not narrow the
        // merge, which covers all of nodeList.
        grid = Gxt3Factory.createSingleSelectGrid(store, columns);
        grid.ensureDebugId("d9a2d162-6d77-44fb-92e2-824f8a1cd25b");
        grid.setBorders(true);
        grid.getView().setStripeRows(true);
        grid.getView().setColumnLines(true);
        // The custom column stretches to take any width the fixed columns leave.
        grid.getView().setAutoExpandColumn(customConfig);

        return grid;
    }

    /**
     * Builds one count field that requires a whole number from 0 to 1440. Key-up, spinner
     * selection and blur all re-run validate, so OK is enabled or disabled as soon as the value
     * changes by typing, by the spinner arrows or on leaving the field.
     */
    @SuppressWarnings("deprecation")
    private IntegerSpinnerField createField(String debugId) {
        IntegerSpinnerField field = new IntegerSpinnerField();
        field.ensureDebugId(debugId);
        field.setAllowBlank(false);
        field.setMinValue(0);
        field.setMaxValue(1440);
        field.setAllowNegative(false);
        field.setAllowDecimals(false);
        field.setWidth(100);
        field.addHandler(keyUpHandler, KeyUpEvent.getType());
        field.addSelectionHandler(new SelectionHandler<Integer>() {

            @Override
            public void onSelection(SelectionEvent<Integer> event) {
                okButton.setEnabled(validate());
            }
        });
        field.addBlurHandler(new BlurEvent.BlurHandler() {

            @Override
            public void onBlur(BlurEvent event) {
                okButton.setEnabled(validate());
            }

        });
        return field;
    }

    /**
     * Rebuilds the button bar: it is cleared, then Help is placed at the left, a FillToolItem
     * takes the middle space, and OK and Cancel sit at the right. OK and Cancel are fetched before
     * the clear so the same predefined instances, with their handlers, are added back.
     */
    @SuppressWarnings("deprecation")
    private void addButtons() {
        setButtonAlign(BoxLayoutContainer.BoxLayoutPack.END);

        TextButton btnHelp = new TextButton(ComponentNode.getUIConsts().help(), new SelectEvent.SelectHandler() {

            @Override
            public void onSelect(SelectEvent event) {
                OnLineHelpTopics.showHelpURL(LibraryContext.getCurrent().getExtenerLinks().getMergeNowWindowHelp());
            }
        });

        btnHelp.addStyleName("ca-tertiaryText"); //$NON-NLS-1$

        okButton = getButton(PredefinedButton.OK);
        okButton.addSelectHandler(new SelectEvent.SelectHandler() {

            @Override
            public void onSelect(SelectEvent event) {
                // Enter can reach this handler too, so the fields are checked again before
                // anything else.
                if (!validate()) {
                    return;
                }

                // OK is disabled while the checks run; each path below enables it again after
                // showing its message.
                okButton.disable();
                // Keeping zero of every kind is refused with a warning, so 0, 0, 0, 0 never
                // reaches a confirmation.
                if (dailyRetainField.getCurrentValue() == 0 && weeklyRetainField.getCurrentValue() == 0 &&
                    monthlyRetainField.getCurrentValue() == 0 && customRetainField.getCurrentValue() == 0) {
                    Gxt3Factory.showWarningMessageBox(uiConstants.mergeCannotRunMessage());
                    okButton.enable();
                    return;
                }

                // The sum picks the confirmation text: daily 1 with all others 0 gives 1 and the
                // one-recovery-point prompt, while daily 3 and weekly 2 give 5 and the ordinary
                // prompt. Either way submitMergeJob runs only if the user answers Yes.
                int totalCount = dailyRetainField.getCurrentValue() + weeklyRetainField.getCurrentValue() + monthlyRetainField.getCurrentValue() + customRetainField.getCurrentValue();
                if (totalCount == 1) {
                    Gxt3Factory.showConfirmMessageBox(uiConstants.mergeToOneRecoveryPointConfirm(), new DialogHideEvent.DialogHideHandler() {
                        @Override
                        public void onDialogHide(DialogHideEvent event) {
                            if (event.getHideButton() == PredefinedButton.YES) {
                                submitMergeJob();
                            }
                        }
                    });
                    // OK is enabled again right after the confirmation box opens, without waiting
                    // for the answer.
                    okButton.enable();
                    return;
                }

                Gxt3Factory.showConfirmMessageBox(uiConstants.mergeSubmitConfirm(), new DialogHideEvent.DialogHideHandler() {
                    @Override
                    public void onDialogHide(DialogHideEvent event) {
                        if (event.getHideButton() == PredefinedButton.YES) {
                            submitMergeJob();
                        }
                    }
                });
                okButton.enable();
            }
        });
        // OK starts disabled and stays so until a field changes to a valid value that differs from
        // the baseline counts.
        okButton.setEnabled(false);
        // With focus on OK, Enter fires it through the shared key handler.
        okButton.addHandler(keyUpHandler, KeyUpEvent.getType());

        cancelButton = getButton(PredefinedButton.CANCEL);
        cancelButton.addSelectHandler(new SelectEvent.SelectHandler() {

            @Override
            public void onSelect(SelectEvent event) {
                window.hide();
            }
        });
        getButton(PredefinedButton.CANCEL).addStyleName("ca-tertiaryText"); //$NON-NLS-1$

        getButtonBar().clear();
        getButtonBar().setPack(BoxLayoutContainer.BoxLayoutPack.START);

        addButton(btnHelp);

        getButtonBar().add(new FillToolItem());
        addButton(okButton);
        addButton(cancelButton);
    }

    /**
     * Returns true only when every field passes its own checks (required, whole number, within its
     * range) and at least one field differs from its baseline. For example, with baselines 5, 0,
     * 0, 1, unchanged fields give false, and changing daily to 3 gives true.
     */
    private boolean validate() {
        if (!dailyRetainField.validate()) {
            return false;
        }

        if (!weeklyRetainField.validate()) {
            return false;
        }

        if (!monthlyRetainField.validate()) {
            return false;
        }

        if (!customRetainField.validate()) {
            return false;
        }

        if (dailyRetainField.getCurrentValue() == dailyRetainNum && weeklyRetainField.getCurrentValue() == weeklyRetainNum &&
            monthlyRetainField.getCurrentValue() == monthlyRetainNum && customRetainField.getCurrentValue() == customRetainNum) {
            return false;
        }

        return true;
    }

    /**
     * Loads recovery points for all nodes and turns them into per-node rows and field defaults.
     * The grid is masked during the call and unmasked on both success and failure.
     */
    @SuppressWarnings("deprecation")
    private void initRetainNum() {
        grid.mask();
        // Fixed lower bound of the query range; the upper bound is one day after the start of the
        // current date, as computed by Utils.
        final Date beginTime = new Date(-1422129152L);
        final Date endTime = Utils.addDays(Utils.getBeginOfDate(new Date()), 1);

        this.destinationProvider.getRecoveryPointsByNodeList(nodeList, beginTime, endTime, new BaseAsyncCallback<List<RecoveryPoint>>() {
            public void onFailure(Throwable caught) {
                super.onFailure(caught);
                grid.unmask();
            }

            public void onSuccess(List<RecoveryPoint> result) {
                grid.unmask();
                // A null or empty result shows an error and leaves the fields unset with the
                // baselines at 1440; the status query at the end still runs.
                if (result == null || result.isEmpty()) {
                    Gxt3Factory.showErrorMessageBox(uiConstants.mergeNoRecoveryPointForNodes());
                } else {
                    store.clear();
                    // Groups recovery points by node UUID. A node's name and ID are copied from
                    // the first matching nodeList entry when its first point is seen, and stay
                    // unset if no entry matches.
                    Map<String, NodeRecoveryPointSInfo> map = new HashMap<String, NodeRecoveryPointSInfo>();

                    for (RecoveryPoint rpoint : result) {
                        NodeRecoveryPointSInfo info;
                        if (!map.containsKey(rpoint.getNodeUuid())) {
                            info = new NodeRecoveryPointSInfo();
                            map.put(rpoint.getNodeUuid(), info);
                            for (ProtectedNodeInDestination node : nodeList) {
                                if (node.getNodeUuid().equals(rpoint.getNodeUuid())) {
                                    info.setNodeName(node.getNodeName());
                                    info.setNodeId(node.getNodeId());
                                    break;
                                }
                            }
                        } else {
                            info = map.get(rpoint.getNodeUuid());
                        }

                        // Increments one counter on the object already held in the map; the
                        // returned value is that same instance.
                        info = calNodeRecoveryPointCount(info, rpoint);
                    }

                    // Baselines are reset to zero so the maxima below come from the loaded data
                    // alone, not from the starting 1440.
                    ManualMergeWindow.this.dailyRetainNum = 0;
                    ManualMergeWindow.this.weeklyRetainNum = 0;
                    ManualMergeWindow.this.monthlyRetainNum = 0;
                    ManualMergeWindow.this.customRetainNum = 0;
                    // Each baseline becomes the largest count of its kind on any node. For
                    // example, node A with 3 daily and 1 custom and node B with 5 daily give daily
                    // 5, weekly 0, monthly 0 and custom 1.
                    for (String key : map.keySet()) {
                        NodeRecoveryPointSInfo info = map.get(key);
                        store.add(info);

                        ManualMergeWindow.this.dailyRetainNum = Math.max(ManualMergeWindow.this.dailyRetainNum, info.getDayRetain());
                        ManualMergeWindow.this.weeklyRetainNum = Math.max(ManualMergeWindow.this.weeklyRetainNum, info.getWeekRetain());
                        ManualMergeWindow.this.monthlyRetainNum = Math.max(ManualMergeWindow.this.monthlyRetainNum, info.getMonthRetain());
                        ManualMergeWindow.this.customRetainNum = Math.max(ManualMergeWindow.this.customRetainNum, info.getCustomReatin());
                    }

                    dailyRetainField.setValue(ManualMergeWindow.this.dailyRetainNum);
                    weeklyRetainField.setValue(ManualMergeWindow.this.weeklyRetainNum);
                    monthlyRetainField.setValue(ManualMergeWindow.this.monthlyRetainNum);
                    customRetainField.setValue(ManualMergeWindow.this.customRetainNum);
                    // A kind that no node has is disabled at 0, so it cannot be raised.
                    if (ManualMergeWindow.this.dailyRetainNum == 0) {
                        dailyRetainField.disable();
                    }

                    if (ManualMergeWindow.this.weeklyRetainNum == 0) {
                        weeklyRetainField.disable();
                    }

                    if (ManualMergeWindow.this.monthlyRetainNum == 0) {
                        monthlyRetainField.disable();
                    }

                    if (ManualMergeWindow.this.customRetainNum == 0) {
                        customRetainField.disable();
                    } else {
                        // When custom points exist, at least one must be kept, so this field can
                        // no longer go down to 0.
                        customRetainField.setMinValue(1);
                    }

                    // The fields now equal the baselines, so this disables OK until the user
                    // changes a value.
                    okButton.setEnabled(validate());
                }

                // The status is queried only for the first node's RPS and data store, so nodeList
                // must not be empty. This runs only on success, so after a failed load dsInfo
                // stays null.
                getDataStoreStatusInfo(nodeList.get(0).getParentRpsNodeId(), nodeList.get(0).getParentDataStoreUUID());
            }
        });
    }

    /**
     * Adds one to a single counter of info, chosen by the point's retention flag, and returns the
     * same instance. For example, a flag of 2 raises weekRetain by one, and a flag of 8 raises
     * customReatin.
     */
    private NodeRecoveryPointSInfo calNodeRecoveryPointCount(NodeRecoveryPointSInfo info, RecoveryPoint rpoint) {
        // 1 = daily, 2 = weekly, 4 = monthly; any other flag counts as custom
        switch (rpoint.getPeriodRetentionFlag()) {
            case 1:
                info.setDayRetain(info.getDayRetain() + 1);
                break;
            case 2:
                info.setWeekRetain(info.getWeekRetain() + 1);
                break;
            case 4:
                info.setMonthRetain(info.getMonthRetain() + 1);
                break;
            default:
                info.setCustomReatin(info.getCustomReatin() + 1);
                break;
        }

        return info;
    }

    /**
     * Masks the whole dialog while the status is fetched. Success stores the result in dsInfo and
     * disables OK when it or its status is null; failure also disables OK and leaves dsInfo
     * unchanged.
     */
    private void getDataStoreStatusInfo(int rpsNodeId, String dataStoreUuid) {
        mask(uiConstants.mergeTaskDsStatusQueryMaskText());
        destinationService.getDsStatusByRpsIdAndDsUuid(rpsNodeId, dataStoreUuid, new BaseAsyncCallback<DataStoreStatusListElem>() {

            @Override
            public void onSuccess(DataStoreStatusListElem result) {
                unmask();
                dsInfo = result;
                if (dsInfo == null || dsInfo.getDataStoreStatus() == null) {
                    okButton.disable();
                }
            }

            @Override
            public void onFailure(Throwable caught) {
                super.onFailure(caught);
                unmask();
                okButton.disable();
            }

        });
    }

    /**
     * Checks the data store state, then sends one merge item per node, each with the same four
     * counts read from the fields at submission time.
     */
    private void submitMergeJob() {
        // This is reached only through OK. Field edits can re-enable OK while dsInfo or its status
        // is still null, so a missing status is refused like a data store that is not running.
        DataStoreStatus dsStatus = dsInfo == null ? null : dsInfo.getDataStoreStatus();
        // Only RUNNING and ABNORMAL_RESTORE_ONLY allow the merge. Any other overall status shows
        // an error and enables OK again so the user can retry later.
        if (dsStatus == null || (dsStatus.getOverallStatus() != DataStoreRunningState.RUNNING.getValue()
                && dsStatus.getOverallStatus() != DataStoreRunningState.ABNORMAL_RESTORE_ONLY.getValue())) {
            Gxt3Factory.showErrorMessageBox(uiConstants.mergeDataStoreNotRunningMessage());
            okButton.enable();
            return;
        }

        List<ManualMergeItem> mergeItems = new ArrayList<ManualMergeItem>();
        for (ProtectedNodeInDestination node : nodeList) {
            ManualMergeItem item = new ManualMergeItem();
            mergeItems.add(item);

            // The destination path and credentials are copied per node from nodeList.
            item.setD2duuid(node.getNodeUuid());
            item.setD2dname(node.getNodeName());
            item.setDestinationFullPath(node.getDestination());
            item.setDestinationUserName(node.getUsername());
            item.setDestinationPassWord(node.getPassword());
            item.setDatastoreuuid(node.getParentDataStoreUUID());
            item.setDatastorename(node.getParentDataStoreName());
            item.setDailyCount(dailyRetainField.getCurrentValue());
            item.setWeeklyCount(weeklyRetainField.getCurrentValue());
            item.setMonthlyCount(monthlyRetainField.getCurrentValue());
            item.setRetentionCount(customRetainField.getCurrentValue());
            // The counts come from this dialog rather than from a policy, and period retention is
            // turned on.
            item.setUsingpolicyconfig(false);
            item.setPolicyuuid("");
            item.setPeriodEnabled(true);
        }

        // The dialog stays masked until the call returns. Success shows a confirmation and closes
        // the dialog, while failure only unmasks it so the user can try again.
        mask(uiConstants.mergeSubmitMaskText());
        this.destinationProvider.startMergeNow(mergeItems, new BaseAsyncCallback<Void>() {
            public void onFailure(Throwable caught) {
                super.onFailure(caught);
                unmask();
            }

            public void onSuccess(Void result) {
                unmask();
                Gxt3Factory.showInfoMessageBox(uiConstants.mergeNowSubmitSuccess());
                hide();
            }

        });
    }

    /**
     * Per-node tally of recovery points by retention kind, used as one grid row. Each counter
     * starts at 0 and is raised one point at a time by calNodeRecoveryPointCount.
     */
    class NodeRecoveryPointSInfo {
        private int nodeId;
        private String nodeUUID;
        private String nodeName;
        private int dayRetain = 0;
        private int weekRetain = 0;
        private int monthRetain = 0;
        private int customReatin = 0;

        public int getNodeId() {
            return nodeId;
        }

        public void setNodeId(int nodeId) {
            this.nodeId = nodeId;
        }

        public String getNodeUUID() {
            return nodeUUID;
        }

        public void setNodeUUID(String nodeUUID) {
            this.nodeUUID = nodeUUID;
        }

        public String getNodeName() {
            return nodeName;
        }

        public void setNodeName(String nodeName) {
            this.nodeName = nodeName;
        }

        public int getDayRetain() {
            return dayRetain;
        }

        public void setDayRetain(int dayRetain) {
            this.dayRetain = dayRetain;
        }

        public int getWeekRetain() {
            return weekRetain;
        }

        public void setWeekRetain(int weekRetain) {
            this.weekRetain = weekRetain;
        }

        public int getMonthRetain() {
            return monthRetain;
        }

        public void setMonthRetain(int monthRetain) {
            this.monthRetain = monthRetain;
        }

        public int getCustomReatin() {
            return customReatin;
        }

        public void setCustomReatin(int customReatin) {
            this.customReatin = customReatin;
        }

    }
}
