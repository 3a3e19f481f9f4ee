/*
 * Shows a pie chart of how many nodes ended their last backup in each status, for a node group
 * picked from a combo box, and lets the user click a slice to open the resource view filtered by
 * that group and status. The constructor fills the combo store, asks the node service for the
 * default group's counts and wires the selection and click handlers. Each server reply goes
 * through refresh(BackupStatusByGroup), which rebuilds the slices and stores them in dpList. The
 * slice click handler reads dpList by slice index and hands the slice's label to goToResourcePage.
 * So the slice order and dpList must stay in step.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.reportdashboard.impl;

import com.mimenex.edge.rbac.model.PermissionIdentity;
import com.ca.mimenex.edge.app.base.ui.client.common.AutoSizeComboBox;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.chartwrapper.ChartClickEvent;
import com.ca.mimenex.edge.app.base.ui.client.common.chartwrapper.ChartClickHandler;
import com.ca.mimenex.edge.app.base.ui.client.common.chartwrapper.UIChartFactory;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.reportdashboard.ComponentReportDashboard;
import com.ca.mimenex.edge.app.base.ui.client.components.reportdashboard.NodeGroupModel;
import com.ca.mimenex.edge.app.base.ui.client.main.MainContentPanel;
import com.ca.mimenex.edge.app.base.ui.client.rbac.RBACUtils;
import com.ca.mimenex.edge.app.base.webservice.contract.model.ChartConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.model.ChartSeries;
import com.ca.mimenex.edge.app.base.webservice.contract.model.ChartType;
import com.ca.mimenex.edge.app.base.webservice.contract.model.DataPoint;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeGroup;
import com.ca.mimenex.edge.app.base.webservice.contract.node.filter.LastBackupFilterType;
import com.ca.mimenex.edge.app.base.webservice.contract.reportdashboard.BackupStatusByGroup;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.user.client.Event;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.data.shared.LabelProvider;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;

import java.util.List;

public class LastBackupStatusPanel extends DashboardPortlet {
    /**
     * One async node service handle, used for both the group list and the status counts.
     */
    private NodeServiceAsync nodeService = NodeManager.getInstance().getNodeService();
    private AutoSizeComboBox<NodeGroupModel> selectNodesCombo;
    /**
     * Entries are keyed and labelled by display name. The two fixed entries are always added
     * first, so index 0 is the all-groups entry.
     */
    private ListStore<NodeGroupModel> nodeGroupStore;
    private VerticalLayoutContainer chartPanel;
    /**
     * Holds the data points of the chart's current series, in slice order. It is replaced on every
     * refresh, and the chart click handler indexes into it.
     */
    private List<DataPoint> dpList; //DPs for pie chart

    public LastBackupStatusPanel(int defaultHeight, String title) {
        super(defaultHeight, title);

        chart = UIChartFactory.getInstance().create(ChartType.Pie);

        nodeGroupStore = new ListStore<NodeGroupModel>(new ModelKeyProvider<NodeGroupModel>() {

            @Override
            public String getKey(NodeGroupModel item) {
                return item.getDisplayName();
            }
        });

        selectNodesCombo = new AutoSizeComboBox<NodeGroupModel>(new AutoSizeComboBox.AutoSizeComboBoxCell<NodeGroupModel>(nodeGroupStore, new LabelProvider<NodeGroupModel>() {

            @Override
            public String getLabel(NodeGroupModel item) {
                return item.getDisplayName();
            }
        }), false) {
            // Click handling is taken over here, so a click does not reach the default trigger
            // behaviour.
            @Override
            public void onBrowserEvent(Event event) {
                // a click reloads the groups before opening the list, or closes an open list
                switch (event.getTypeInt()) {
                case Event.ONCLICK:
                    if (!selectNodesCombo.isExpanded()) {
                        // The list is not opened here. updateItems reloads the groups and expands
                        // the combo only once the server replies.
                        updateItems();
                    }
                    else {
                        selectNodesCombo.setExpanded(false);
                    }
                    break;

                default:
                    super.onBrowserEvent(event);
                    break;
                }
            }
        };

        selectNodesCombo.setEditable(false);

        // The two fixed entries are added synchronously, so nodeGroupStore.get(0) below already
        // exists before the async group list returns.
        NodeGroup allNodes = new NodeGroup();
        allNodes.setId(-1);
        allNodes.setType(-9);
        allNodes.setName(ComponentNode.getUIConsts().nodeGroupViewAllGroups());
        nodeGroupStore.add(new NodeGroupModel(allNodes));

        NodeGroup allAssignedNodes = new NodeGroup();
        allAssignedNodes.setId(-103);
        allAssignedNodes.setType(-9); //all node's type
        allAssignedNodes.setName(ComponentNode.getUIConsts().nodeGroupViewPolicyUnassigned());
        nodeGroupStore.add(new NodeGroupModel(allAssignedNodes));

        // Groups arrive asynchronously and are appended after the fixed entries. Only groups whose
        // type is -12 are kept.
        nodeService.getNodeESXGroups(0, new BaseAsyncCallback<List<NodeGroup>>() {
            @Override
            public void onFailure(Throwable caught) {
                super.onFailure(caught);
            }

            @Override
            public void onSuccess(List<NodeGroup> result) {
                for (NodeGroup nodeGroup : result) {
                    if (nodeGroup.getType() == -12) {
                        nodeGroupStore.add(new NodeGroupModel(nodeGroup));
                    }
                }
            }
        });

        selectNodesCombo.ensureDebugId("9ab98a6b-c9f4-4940-ab2c-3753d88c9f50");
        // The combo starts on the first fixed entry, the one with id -1 and type -9.
        selectNodesCombo.setValue(nodeGroupStore.get(0));
        selectNodesCombo.setWidth(270);
        selectNodesCombo.setTriggerAction(ComboBoxCell.TriggerAction.ALL);

        NodeGroup selectedGroup = nodeGroupStore.get(0).getNodeGroup();
        // First load of the chart, using the type and id of that default entry.
        nodeService.getLastBackupStatusByGroup(selectedGroup.getType(), selectedGroup.getId(), new BaseAsyncCallback<BackupStatusByGroup>() {
            @Override
            public void onFailure(Throwable caught) {
                super.onFailure(caught);
            }

            @Override
            public void onSuccess(BackupStatusByGroup result) {
                refresh(result);
            }
        });

        selectNodesCombo.addSelectionHandler(new SelectionHandler<NodeGroupModel>() {

            @Override
            public void onSelection(SelectionEvent<NodeGroupModel> event) {
                // Every pick reloads the counts for the chosen group's type and id. The chart
                // redraws when the reply arrives.
                nodeService.getLastBackupStatusByGroup(event.getSelectedItem().getNodeGroup().getType(), event.getSelectedItem().getNodeGroup().getId(), new BaseAsyncCallback<BackupStatusByGroup>() {

                    @Override
                    public void onFailure(Throwable caught) {
                        super.onFailure(caught);
                    }

                    @Override
                    public void onSuccess(BackupStatusByGroup result) {
                        refresh(result);
                    }
                });
            }
        });

        chartPanel = new VerticalLayoutContainer();
        chartPanel.ensureDebugId("4e8106da-cb28-495b-a29b-9fe83298ae27");
        chartPanel.setHeight(300);

        ChartConfig chartConfig = chart.getConfig();
        chartConfig.setShowLegend(true);
        chartConfig.setFormatNumber(true);
        chartConfig.setFormatNumberScale(true);
        chartConfig.setNeedResetMaxYAxisValue(false);
        chartConfig.setCheckRepeatedLabel(true);
        chartConfig.setRotateLabels(false);
        chartConfig.setMinChartHeight(300);// same as the panel's height
        chartConfig.setLegendPosition(ChartConfig.LegendPositoin.Bottom);
        chartConfig.setIntegerYAxisValue(true);

        // The flex layout data made next is not passed to either add call below.
        chart.setVisible(true);
        BoxLayoutContainer.BoxLayoutData flex = new BoxLayoutContainer.BoxLayoutData(new Margins(0));
        flex.setFlex(1);

        chartPanel.add(selectNodesCombo, new VerticalLayoutContainer.VerticalLayoutData(-1, -1));
        chartPanel.add(chart, new VerticalLayoutContainer.VerticalLayoutData(1, -1));

        add(chartPanel);

        // The slice-click navigation is only wired up when the user holds the node-view
        // permission. Without it, clicks do nothing.
        if (RBACUtils.hasPermission(PermissionIdentity.NODE_VIEW)) {
            chart.addChartClickHandler(new ChartClickHandler() {
                @Override
                public void onChartClick(ChartClickEvent event) {
                    // The event's data point index is used as a position in dpList. This works
                    // because refresh adds slices in the same order it fills dpList.
                    goToResourcePage(dpList.get(event.getDataPointIndex()).getDisplayValue());
                    chart.refresh();
                }
            });
        }
    }

    /**
     * Turns a slice's display label back into a last-backup filter by comparing it with the same
     * localized strings that getNodeStatusTypeStringByIndex produced. It then switches to the
     * resource tab with the combo's current group.
     */
    private void goToResourcePage(String nodeStatusDisplayValue) {
        String nodeDispalyName = nodeStatusDisplayValue.toString();

        LastBackupFilterType nodeStatus;
        if (nodeDispalyName.equals(ComponentNode.getUIConsts().lastBackupStatus_Success())) {
            nodeStatus = LastBackupFilterType.Successful;
        }
        else if (nodeDispalyName.equals(ComponentNode.getUIConsts().lastBackupStatus_Failed())) {
            nodeStatus = LastBackupFilterType.Failed;
        }
        else if (nodeDispalyName.equals(ComponentNode.getUIConsts().lastBackupStatus_NoBackups())) {
            nodeStatus = LastBackupFilterType.Others;
        }
        else if (nodeDispalyName.equals(ComponentNode.getUIConsts().lastBackupStatus_Cancel())) {
            nodeStatus = LastBackupFilterType.Cancel;
        }
        else {
            // Any label that matches none of the four strings above falls through to Missed.
            nodeStatus = LastBackupFilterType.Missed;
        }

        MainContentPanel.changeToResourceTabWithNodeGroupandFilter(selectNodesCombo.getCurrentValue().getNodeGroup(), nodeStatus);
    }

    /**
     * Resets the combo to the first entry, the all-groups entry, and reloads its counts. The
     * parent dashboard calls this on every refresh.
     */
    public void refresh() {
        selectNodesCombo.setValue(nodeGroupStore.get(0));
        nodeService.getLastBackupStatusByGroup(selectNodesCombo.getValue().getNodeGroup().getType(), selectNodesCombo.getValue().getNodeGroup().getId(), new BaseAsyncCallback<BackupStatusByGroup>() {
            @Override
            public void onFailure(Throwable caught) {
                super.onFailure(caught);
            }

            @Override
            public void onSuccess(BackupStatusByGroup result) {
                refresh(result);
            }
        });
    }

    /**
     * Builds a fresh series and points dpList at its single data list before anything else, so the
     * click handler never sees slices from an older reply.
     */
    private void refresh(BackupStatusByGroup result) {
        ChartSeries series = new ChartSeries();
        dpList = series.addSeries();

        if (result == null) {
            // A null reply clears the chart. It returns before chartSeries is set or the layout is
            // forced.
            chart.update(series);
            return;
        }

        // Only statuses with a count above zero get a slice. For example, successful 3, failed 0
        // and missed 2 give two slices, [Successful, Missed], so a click on index 1 maps to the
        // missed label.
        if (result.getSuccessful() > 0) {
            dpList.add(createPieChartDataPoint(BackupStatusByGroup.NodeStatusType.Successful, result.getSuccessful(), "#11AA11"));
        }
        if (result.getFailed() > 0) {
            dpList.add(createPieChartDataPoint(BackupStatusByGroup.NodeStatusType.Failed, result.getFailed(), "#CB0B34"));
        }
        if (result.getCancelled() > 0) {
            dpList.add(createPieChartDataPoint(BackupStatusByGroup.NodeStatusType.Cancelled, result.getCancelled(), "#0066AA"));
        }
        if (result.getMissed() > 0) {
            dpList.add(createPieChartDataPoint(BackupStatusByGroup.NodeStatusType.Missed, result.getMissed(), "#8D3C96"));
        }
        if (result.getNoBkpJobHistory() > 0) {
            dpList.add(createPieChartDataPoint(BackupStatusByGroup.NodeStatusType.NoJobHistory, result.getNoBkpJobHistory(), "#A1A1A1"));
        }

        // Kept on the portlet as the series currently shown, then pushed to the chart. forceLayout
        // makes the container resize around the redrawn chart.
        chartSeries = series;
        chart.update(series);
        chartPanel.forceLayout();
    }

    /**
     * The label and the display value are the same localized string. goToResourcePage depends on
     * that string to map a click back to a filter. The tooltip shows the status and the node
     * count.
     */
    private DataPoint createPieChartDataPoint(BackupStatusByGroup.NodeStatusType type, int value, String color) {
        DataPoint dp = new DataPoint();

        String displayLabel = "";
        // The label is chosen by the enum constant's ordinal. The case order in
        // getNodeStatusTypeStringByIndex must therefore follow the order of the NodeStatusType
        // constants.
        displayLabel = getNodeStatusTypeStringByIndex(type.ordinal());
        String label = getNodeStatusTypeStringByIndex(type.ordinal());

        dp.setDisplayValue(displayLabel);
        dp.setLabel(label);
        dp.setValue(value);
        dp.setColor(color);
        dp.setTooltip(ComponentReportDashboard.UISTRINGS.status() + ": " + label + "&lt;br&gt;" + ComponentReportDashboard.UISTRINGS.nodeCount() + ": " + value);

        return dp;
    }

    /**
     * Rebuilds the combo list from scratch each time the closed combo is clicked. It then opens
     * the list after the server returns the groups.
     */
    private void updateItems() {
        // Masking blocks input while the store is empty and the reply is pending. Both callback
        // paths unmask.
        selectNodesCombo.mask();

        // The fixed entries are re-added right after the clear, in the same order as in the
        // constructor, so index 0 stays the all-groups entry.
        nodeGroupStore.clear();

        NodeGroup allNodes = new NodeGroup();
        allNodes.setId(-1);
        allNodes.setType(-9);
        allNodes.setName(ComponentNode.getUIConsts().nodeGroupViewAllGroups());
        nodeGroupStore.add(new NodeGroupModel(allNodes));

        NodeGroup allAssignedNodes = new NodeGroup();
        allAssignedNodes.setId(-103);

        allAssignedNodes.setType(-9); // all node's type

        allAssignedNodes.setName(ComponentNode.getUIConsts().nodeGroupViewPolicyUnassigned());
        nodeGroupStore.add(new NodeGroupModel(allAssignedNodes));

        nodeService.getNodeESXGroups(0, new BaseAsyncCallback<List<NodeGroup>>() {
            @Override
            public void onFailure(Throwable caught) {
                // On failure the mask is removed, but the list is not expanded. Only the two fixed
                // entries remain in the store.
                selectNodesCombo.unmask();
                super.onFailure(caught);
            }

            @Override
            public void onSuccess(List<NodeGroup> result) {
                for (NodeGroup nodeGroup : result) {
                    if (nodeGroup.getType() == -12) {
                        nodeGroupStore.add(new NodeGroupModel(nodeGroup));
                    }
                }
                // The list is expanded only after the groups with type -12 have been appended.
                selectNodesCombo.expand();
                selectNodesCombo.unmask();
            }
        });
    }

    /**
     * Maps an ordinal 0 to 4 to a localized status label: failed, cancel, missed, no backups,
     * success.
     */
    private String getNodeStatusTypeStringByIndex(int index) {
        String statusString = "";
        switch (index) {
        case 0:
            statusString = ComponentNode.getUIConsts().lastBackupStatus_Failed();
            break;

        case 1:
            statusString = ComponentNode.getUIConsts().lastBackupStatus_Cancel();
            break;

        case 2:
            statusString = ComponentNode.getUIConsts().lastBackupStatus_Missed();
            break;

        case 3:
            statusString = ComponentNode.getUIConsts().lastBackupStatus_NoBackups();
            break;

        case 4:
            statusString = ComponentNode.getUIConsts().lastBackupStatus_Success();
            break;
        // Any other index yields an empty string, which goToResourcePage would treat as Missed.
        default:
            break;
        }

        return statusString;
    }

}
