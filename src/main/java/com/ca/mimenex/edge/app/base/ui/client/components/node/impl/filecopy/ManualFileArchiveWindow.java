/*
 * Dialog that lets a user pick one file archive task of a policy and start it at once for the
 * given nodes. The constructor builds the grid and buttons, then getFileArchiveTasks fetches the
 * policy's archive parameters. applyValue loads the policy to give each row readable current and
 * parent task names before filling the store, and getRpsDataStreStatus then caches the RPS node
 * list. okButtonClicked reads the selected row, checks its source data store against that cached
 * list when the row comes from an RPS, and sends the job to either the RPS destination service or
 * the agent node service.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.filecopy;

import com.ca.arcflash.rps.webservice.data.ManualFilecopyItem;
import com.ca.arcflash.rps.webservice.data.datastore.DataStoreRunningState;
import com.ca.arcflash.rps.webservice.data.ds.DataStoreStatusListElem;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.OnLineHelpTopics;
import com.ca.mimenex.edge.app.base.ui.client.common.cell.WidgetCell;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.DestinationService;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.DestinationServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeService;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIMessages;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.TaskTypeUtils;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.EventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.UnifiedPolicyModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.servicecontracts.PolicyManagementService;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.servicecontracts.PolicyManagementServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.exception.BusinessLogicException;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.PlanTask;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.TaskType;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.job.filecopyJob.ManualFilecopyParam;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.node.RpsNode;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.core.client.util.Util;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.widget.core.client.WidgetComponent;
import com.sencha.gxt.widget.core.client.Window;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.Grid;
import com.sencha.gxt.widget.core.client.toolbar.FillToolItem;

import java.util.ArrayList;
import java.util.List;

public class ManualFileArchiveWindow extends Window {

    private static final String DEFAULT_WIDTH = "600px";
    private static final String DEFAULT_HEIGHT = "450px";
    private static final int DEFAULT_MIN_BUTTON_WIDTH = 80;

    /**
     * Service proxies are static, so every instance of this window and its subclass shares the
     * same three async endpoints.
     */
    protected static final PolicyManagementServiceAsync policyService = GWT.create(PolicyManagementService.class);
    protected static final DestinationServiceAsync destinationService = GWT.create(DestinationService.class);
    protected static final NodeServiceAsync nodeService = GWT.create(NodeService.class);

    /**
     * Keyed by each item's toString value; applyValue clears it at its start and fills it.
     */
    private ListStore<ManualFilecopyParam> store;
    protected Grid<ManualFilecopyParam> grid;

    private TextButton helpButton;
    protected TextButton okButton;
    private TextButton cancelButton;

    protected NodeUIConstants uiConstants = ComponentNode.getUIConsts();
    private NodeUIMessages uiMessages = ComponentNode.getUimessages();
    /**
     * Null when the window is built for a policy; in that case getNodeUUIDList must be overridden,
     * because the default version iterates this list.
     */
    private List<Node> nodeList;
    private long policyId;
    /**
     * Stays null until getRpsDataStreStatus succeeds; okButtonClicked treats null as a failed data
     * store check for RPS-sourced rows.
     */
    private List<RpsNode> rpsNodeList;
    /**
     * Titles of the last FILE_ARCHIVE and last BackUP events seen in applyValue. They are used as
     * fallbacks for rows whose own task names stay null or empty, and are reset to null before
     * each load.
     */
    private String defaultcurrentTaskName;
    private String defaultParentTaskName;

    public ManualFileArchiveWindow(List<Node> nodeList, long policyId) {
        this.nodeList = nodeList;
        this.policyId = policyId;

        // With exactly one node the heading names its host, and with more it shows the node count.
        // With a null list no heading is set here, which leaves the heading to the subclass.
        if (nodeList != null) {
            if (nodeList.size() == 1) {
                String title = 
                        uiMessages.fileArchiveWindowTitleForNode(
                                nodeList.get(0).getHostname());
                setHeadingHtml(title);
            } else {
                setHeadingHtml(uiMessages.fileArchiveWindowTitleForNodes(nodeList.size()));
            }
        }
        setResizable(false);
        setModal(true);
        setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);

        // The grid and store must exist before getFileArchiveTasks runs, since its callback chain
        // clears and fills the store and selects the first row.
        setWidget(initGridView());
        addButtons();
        getFileArchiveTasks();
    }

    /**
     * Masks the window while fetching the archive parameters for policyId. On success it hands
     * them to applyValue and only then starts the RPS status query, so the RPS list is always
     * requested after the rows arrive. On failure the mask is removed before the default error
     * handling runs.
     */
    public void getFileArchiveTasks() {
        mask(uiConstants.fileArchiveTaskQueryMaskText());

        policyService
                .getFileArchiveParamsByPolicyId(
                        policyId,
                        new BaseAsyncCallback<List<ManualFilecopyParam>>() {
                            @Override
                            public void onFailure(Throwable caught) {
                                unmask();
                                super.onFailure(caught);
                            }

                            @Override
                            public void onSuccess(List<ManualFilecopyParam> result) {
                                // The mask comes off before applyValue because the policy load
                                // that applyValue starts does not mask the window itself.
                                unmask();
                                applyValue(result);
                                getRpsDataStreStatus();
                            }
                        });
    }

    /**
     * Empties the grid at once, then loads the unified policy asynchronously and adds the rows
     * only when it arrives, so the grid stays empty if that load fails.
     */
    public void applyValue(final List<ManualFilecopyParam> value) {
        store.clear();
        this.defaultcurrentTaskName = null;
        this.defaultParentTaskName = null;
        policyService.loadUnifiedPolicy((int)policyId,
                new BaseAsyncCallback<UnifiedPolicyModel>() {

                    @Override
                    public void onSuccess(UnifiedPolicyModel policyModel) {
                        List<PlanTask> planTasks = policyModel.getTasks();
                        List<EventModel> lstEvent = policyModel.getEvents();

                        // Titles are built from the 1-based event position. For example, events of
                        // types BackUP then FILE_ARCHIVE give titles numbered 1 and 2, and the
                        // second becomes defaultcurrentTaskName. Because the assignments
                        // overwrite, a later event of the same type wins.
                        for (int i = 0; i < lstEvent.size(); i++) {
                            EventModel eventModel = lstEvent.get(i);
                            TaskType taskType = eventModel.getEventType();
                            UIConstants uiConstants = ComponentPolicyManagement.UISTRINGS;
                            String title = uiConstants.planTaskTask() + " " + (i + 1)
                                    + " " + TaskTypeUtils.getTaskName(taskType);
                            if (taskType == TaskType.FILE_ARCHIVE) {
                                defaultcurrentTaskName = title;
                            }
                            if (taskType == TaskType.BackUP) {
                                defaultParentTaskName = title;
                            }
                            // Renames the plan task with the same id, compared case-insensitively,
                            // so the later lookups see the numbered title. Tasks with no matching
                            // event keep their own names.
                            for (PlanTask planTask : planTasks) {
                                if (eventModel.getId() != null
                                        && planTask.getId() != null
                                        && eventModel.getId().equalsIgnoreCase(
                                                planTask.getId())) {
                                    planTask.setName(title);
                                    break;
                                }
                            }
                        }

                        // Each row gets the first plan task whose name contains the file archive
                        // task name, so all rows share one current task.
                        for (ManualFilecopyParam fcParam : value) {
                            for (PlanTask planTask : planTasks) {
                                if (planTask.getName() != null && planTask.getName().contains(TaskTypeUtils.getTaskName(TaskType.FILE_ARCHIVE))) {
                                    fcParam.setCurrentTaskId(planTask.getId());
                                    fcParam.setCurrentTaskName(planTask.getName());
                                    break;
                                }
                            }
                        }

                        // Parent names are resolved by matching the row's parent task id to a plan
                        // task id, ignoring case. A row with no match keeps the name it already
                        // had.
                        for (ManualFilecopyParam fcParam : value) {
                            for (PlanTask planTask : planTasks) {
                                if (planTask.getId() != null
                                        && planTask.getId().equalsIgnoreCase(
                                                fcParam.getParentTaskId())) {
                                    fcParam.setParentTaskName(planTask
                                            .getName());
                                    break;
                                }
                            }
                        }

                        // Rows still lacking a name fall back to the event-based defaults. Those
                        // defaults stay null if the policy has no event of that type.
                        for (ManualFilecopyParam fcParam : value) {
                            if (fcParam.getCurrentTaskName() == null
                                    || fcParam.getCurrentTaskName().isEmpty()) {
                                fcParam.setCurrentTaskName(defaultcurrentTaskName);
                            }
                            if (fcParam.getParentTaskName() == null
                                    || fcParam.getParentTaskName().isEmpty()) {
                                fcParam.setParentTaskName(defaultParentTaskName);
                            }
                        }

                        store.addAll(value);
                        
                        // Pre-selects the first row so OK works without a click.
                        if (value != null && !value.isEmpty()) {
                            grid.getSelectionModel().select(0, true);
                        }
                    }

                    @Override
                    public void onFailure(Throwable caught) {

                        // Anything other than a BusinessLogicException is reported by the base
                        // callback. A BusinessLogicException is also reported unless it carries
                        // this one error code, in which case it is dropped without a message and
                        // the grid stays empty.
                        if (!(caught instanceof BusinessLogicException)) {
                            super.onFailure(caught);
                            return;
                        }
                        BusinessLogicException be = (BusinessLogicException) caught;
                        if (!"34359738372".equals(be.getErrorCode())) {
                            super.onFailure(caught);
                        }
                    }
                });

    }

    /**
     * Builds three widget-rendered columns over a single-select grid: the current task name, the
     * source details and the destination.
     */
    private Widget initGridView() {
        WidgetCell<ManualFilecopyParam> columnRender1 = new WidgetCell<ManualFilecopyParam>() {

            @Override
            protected Object render(Cell.Context context, ManualFilecopyParam value) {
                return value.getCurrentTaskName();
            }
        };

        // RPS-sourced rows, those with a source RPS host name, show the parent task, RPS host and
        // data store on three lines. Other rows show the parent task and, under the path label,
        // the value of srcDataStoreName.
        WidgetCell<ManualFilecopyParam> columnRender2 = new WidgetCell<ManualFilecopyParam>() {

            @Override
            protected Object render(Cell.Context context, ManualFilecopyParam value) {
                if (value.getSrcRpsHostName() != null) {
                    Label parentTaskLabel = new Label(uiConstants.fileArchiveSrcTask()
                            + ":" + value.getParentTaskName(), false);
                    Label srcRPSHostLabel = new Label(uiConstants.fileArchiveSrcRPS()
                            + ":" + value.getSrcRpsHostName(), false);
                    Label srcDatastoreLabel = new Label(uiConstants.fileArchiveSrcDS()
                            + ":" + value.getSrcDataStoreName(), false);

                    VerticalLayoutContainer container = new VerticalLayoutContainer();
                    container.add(parentTaskLabel);
                    container.add(srcRPSHostLabel);
                    container.add(srcDatastoreLabel);

                    return container;
                } else {
                    Label parentTaskLabel = new Label(uiConstants.fileArchiveSrcTask()
                            + ":" + value.getParentTaskName(), false);
                    Label srcPathLabel = new Label(uiConstants.fileArchiveSrcPath()
                            + ":" + value.getSrcDataStoreName(), false);

                    VerticalLayoutContainer container = new VerticalLayoutContainer();
                    container.add(parentTaskLabel);
                    container.add(srcPathLabel);

                    return container;
                }
            }
        };

        // Shows the drive path when the row archives to a drive and otherwise the cloud bucket,
        // both in square brackets. The text is set as plain text rather than HTML and is reused as
        // the tooltip.
        WidgetCell<ManualFilecopyParam> columnRender3 = new WidgetCell<ManualFilecopyParam>() {
            @Override

            protected Object render(Cell.Context context, ManualFilecopyParam value) {
                String columnValue = "";
                if (value.isbArchiveToDrive()) {
                    columnValue = "[" + value.getStrArchiveToDrivePath() + "]";
                } else {
                    columnValue = "[" + value.getStrCloudBucket() + "]";
                }
                 
                HTML htmlString = new HTML();
                htmlString.setText(columnValue);
                WidgetComponent  widgetCmp =new WidgetComponent(htmlString);
                widgetCmp.setTitle(columnValue);
                
                return  widgetCmp;                
            }
        };

        store = new ListStore<ManualFilecopyParam>(
                new ModelKeyProvider<ManualFilecopyParam>() {
                    @Override
                    public String getKey(ManualFilecopyParam item) {
                        return item.toString();
                    }
                });

        List<ColumnConfig<ManualFilecopyParam, ?>> columns = new ArrayList<ColumnConfig<ManualFilecopyParam, ?>>();

        ColumnConfig<ManualFilecopyParam, ?> column1 = createGridConfig(
                "taskRPS",
                uiConstants.fileArchiveGridHeard_Task(),
                120, columnRender1);
        ColumnConfig<ManualFilecopyParam, ?> column2 = createGridConfig(
                "srcRPS",
                uiConstants.fileArchiveGridHeard_Source(),
                300, columnRender2);
        ColumnConfig<ManualFilecopyParam, ?> column3 = createGridConfig(
                "destRPS",
                uiConstants.fileArchiveGridHeard_Destination(),
                160, columnRender3);
        
        // none of the columns is sortable
        ColumnConfig<ManualFilecopyParam, ?> column1IG = column1;
        column1IG.setSortable(false);
        ColumnConfig<ManualFilecopyParam, ?> column2IG = column2;
        column2IG.setSortable(false);
        ColumnConfig<ManualFilecopyParam, ?> column3IG = column3;
        column3IG.setSortable(false);

        columns.add(column1IG);
        columns.add(column2IG);
        columns.add(column3IG);

        // Single selection matters because okButtonClicked only ever reads the first selected
        // item.
        grid = Gxt3Factory.createSingleSelectGrid(store, columns);
        grid.ensureDebugId("83c7dd9a-2c93-467c-9664-8902d5a00e83");
      
        grid.setBorders(true);
        grid.getView().setStripeRows(true);
        grid.getView().setColumnLines(true);
        // The destination column takes up whatever width is left after the fixed 120-pixel and
        // 300-pixel columns.
        grid.getView().setAutoExpandColumn(column3IG);

        VerticalLayoutContainer verticalLayoutContainer = new VerticalLayoutContainer();
        verticalLayoutContainer.setBorders(true);

        // The grid is sized 580 by 375 pixels with 5-pixel top and left margins inside the 600 by
        // 450 window.
        verticalLayoutContainer.add(grid,
                new VerticalLayoutContainer.VerticalLayoutData(580, 375, new Margins(5, 0, 0, 5)));
        return verticalLayoutContainer;
    }

    private ColumnConfig<ManualFilecopyParam, ?> createGridConfig(
            String valueProvider, String header, int width,
            WidgetCell<ManualFilecopyParam> render) {
        ColumnConfig<ManualFilecopyParam, ?> result =
                Gxt3Factory.createColumnConfig(valueProvider, header, width,
                        render, false);
        result.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
        // Sortable is switched on here, but initGridView turns it off again for all three columns.
        result.setSortable(true);
        return result;
    }

    private void addButtons() {
        this.getButtonBar().setMinButtonWidth(DEFAULT_MIN_BUTTON_WIDTH);
        this.getButtonBar().setSpacing(5);

        okButton = new TextButton();
        okButton.ensureDebugId("d4f5838e-3a3d-4b43-994c-3c3a528c4c16");
        okButton.setText(ComponentNode.getCommonConstants().ok());
        okButton.addSelectHandler(new SelectEvent.SelectHandler() {
            public void onSelect(SelectEvent event) {
                okButtonClicked();
            }
        });

        cancelButton = new TextButton();
        cancelButton.ensureDebugId("087b0ea9-a7c5-4484-b5a3-5a4dde51d196");
        cancelButton.setText(ComponentNode.getCommonConstants().cancel());
        cancelButton.addSelectHandler(new SelectEvent.SelectHandler() {

            @Override
            public void onSelect(SelectEvent event) {
                hide();
            }
        });

        helpButton = new TextButton();
        helpButton.ensureDebugId("64ed48ba-d985-4e4d-b59a-ee8bdc24b11e");
        helpButton.setText(LibraryContext.getCurrent().getConstants().helpTooltip());
        helpButton.addSelectHandler(new SelectEvent.SelectHandler() {

            @Override
            public void onSelect(SelectEvent event) {
                OnLineHelpTopics
                        .showHelpURL(LibraryContext.getCurrent().getExtenerLinks().getFilearchiveNowWindowHelp());
            }
        });

        helpButton.addStyleName("ca-tertiaryText");
        cancelButton.addStyleName("ca-tertiaryText");
        // Clearing first leaves only these three buttons. With START packing Help stays at the
        // left, and the FillToolItem pushes OK and Cancel to the right edge.
        this.getButtonBar().clear();
        this.getButtonBar().setPack(BoxLayoutContainer.BoxLayoutPack.START);
        addButton(helpButton);
        this.getButtonBar().add(new FillToolItem());
        addButton(okButton);
        addButton(cancelButton);
    }

    /**
     * Returns one UUID per node in nodeList order, preferring the VM instance UUID and using the
     * D2D UUID when that is empty. The policy subclass overrides this because it passes no node
     * list.
     */
    protected List<String> getNodeUUIDList() {
        List<String> list = new ArrayList<String>();
        for (Node node : nodeList) {
            if (!Util.isEmptyString(node.getVmInstanceUUID())) {
                list.add(node.getVmInstanceUUID());
            } else {
                list.add(node.getD2DUUID());
            }
        }
        return list;
    }

    /**
     * OK is disabled and the window masked before anything else, so a second click cannot submit
     * twice. Every exit path below, including both service callbacks, re-enables OK and unmasks.
     */
    protected void okButtonClicked() {
        okButton.disable();
        mask(uiConstants.fileArchiveSubmitMaskText());

        // With nothing selected a warning is shown and the window stays open for another try.
        if (grid.getSelectionModel().getSelectedItems() != null
                && grid.getSelectionModel().getSelectedItems().size() > 0) {
            List<ManualFilecopyItem> list = new ArrayList<ManualFilecopyItem>();
            ManualFilecopyParam param = grid.getSelectionModel()
                    .getSelectedItems().get(0);
            // Only RPS-sourced rows are checked against data store status. If rpsNodeList is
            // still null, the check fails.
            if (param.getSrcRpsHostName() != null) {
                if (rpsNodeList == null || !preDataStoreStatusCheck(param.getSrcRpsHostName(),
                        param.getSrcDataStoreName())) {
                    String storeName = param.getSrcRpsHostName() + "["
                            + param.getSrcDataStoreName() + "]";
                    Gxt3Factory
                            .showWarningMessageBox(uiMessages.fileArchiveDataStoreStatusNotRunningMessage(storeName));
                    okButton.enable();
                    unmask();
                    return;
                }
            }

            // Builds one item per node UUID, each carrying the selected row's policy UUID; for
            // example, two nodes give two items with the same policy UUID.
            List<String> uuidList = getNodeUUIDList();
            for (String UUID : uuidList) {
                ManualFilecopyItem item = new ManualFilecopyItem();
                item.setPolicyUUID(param.getSrcPolicyUUID());
                item.setNodeUUID(UUID);
                list.add(item);
            }

            // A positive source RPS host id sends the items to that RPS. Otherwise the job goes to
            // the agents through the row's own node id list.
            if (param.getSrcRpsHostId() > 0) {
                destinationService.startFileArchiveNow(param.getSrcRpsHostId(),
                        list, new BaseAsyncCallback<Void>() {

                            @Override
                            public void onFailure(Throwable caught) {
                                super.onFailure(caught);
                                okButton.enable();
                                unmask();
                            }

                            @Override
                            public void onSuccess(Void result) {
                                okButton.enable();
                                unmask();
                                Gxt3Factory
                                        .showInfoMessageBox(uiConstants.fileArchiveSubmitSuccess());
                                // The window closes only on success; after a failure it stays open
                                // with OK enabled again.
                                hide();
                            }

                        });
            } else {
                nodeService.startAgentFileArchiveNow(param.getNodeIdList(),
                        new BaseAsyncCallback<Void>() {

                            @Override
                            public void onFailure(Throwable caught) {
                                super.onFailure(caught);
                                okButton.enable();
                                unmask();
                            }

                            @Override
                            public void onSuccess(Void result) {
                                okButton.enable();
                                unmask();
                                Gxt3Factory
                                        .showInfoMessageBox(uiConstants.fileArchiveSubmitSuccess());
                                hide();
                            }

                        });
            }

        } else {
            Gxt3Factory
                    .showWarningMessageBox(uiConstants.fileArchiveItemNoSelectWarning());
            okButton.enable();
            unmask();
        }

    }

    /**
     * Fetches the RPS nodes with their data store models and keeps them in rpsNodeList for
     * preDataStoreStatusCheck; it does not change the grid.
     */
    private void getRpsDataStreStatus() {
        mask(uiConstants.fileArchiveTaskQueryMaskText());

        // A missing or empty RPS list, or a failed query, leaves OK enabled; RPS-sourced rows then
        // fail the data store check in okButtonClicked.
        destinationService.getRpsNodesByGroup(0, -1, true,
                new BaseAsyncCallback<List<RpsNode>>() {
                    @Override
                    public void onSuccess(List<RpsNode> result) {
                        unmask();
                        rpsNodeList = result;
                    }

                    @Override
                    public void onFailure(Throwable caught) {
                        super.onFailure(caught);
                        unmask();
                    }
                });

    }

    /**
     * Finds the RPS by exact node name and then the data store by display name, accepting it only
     * when its overall status parses to RUNNING or ABNORMAL_RESTORE_ONLY. The first matching data
     * store decides, and if an RPS of that name lacks it, later RPS nodes are still searched. No
     * match anywhere returns false. rpsNodeList must be non-null, which okButtonClicked checks
     * before calling.
     */
    private boolean preDataStoreStatusCheck(String rpsNodeName,
            String dataStoreName) {
        for (RpsNode rpsNode : rpsNodeList) {
            if (rpsNodeName.equals(rpsNode.getNode_name())) {
                if (rpsNode.getDataStoreModels() != null
                        && rpsNode.getDataStoreModels().size() != 0) {
                    for (DataStoreStatusListElem item : rpsNode.getDataStoreModels()) {
                        if (dataStoreName.equals(item.getDataStoreSetting()
                                .getDisplayName())) {
                            DataStoreRunningState s = DataStoreRunningState
                                    .parseInt((int) item.getDataStoreStatus()
                                            .getOverallStatus());
                            if (s == DataStoreRunningState.RUNNING
                                    || s == DataStoreRunningState.ABNORMAL_RESTORE_ONLY) {
                                return true;
                            }

                            return false;
                        }
                    }
                }

            }

        }

        return false;
    }
}
