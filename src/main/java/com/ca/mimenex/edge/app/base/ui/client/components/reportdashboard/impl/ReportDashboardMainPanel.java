/*
 * Lays out the four report portlets of the dashboard and refreshes them together. The last-backup
 * panel loads its own data. The recovery point list is fetched once and shared by the three
 * storage panels.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.reportdashboard.impl;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.reportdashboard.ComponentReportDashboard;
import com.ca.mimenex.edge.app.base.ui.client.controls.PortalWrapperForReport;
import com.ca.mimenex.edge.app.base.webservice.contract.dashboard.RecoveryPointDataItem;

import java.util.List;

public class ReportDashboardMainPanel extends PortalWrapperForReport {
    private RawActualDataPanel rawActualDataPanel;
    private ActualDataPanel actualdataPanel;
    private LastBackupStatusPanel lastBackupStatusPanel;
    private RestorableActualDataPanel restorableDataPanel;
    private NodeServiceAsync nodeService = NodeManager.getInstance().getNodeService();
    /**
     * Lowest height, in pixels, that getPortletHeight will return.
     */
    private int MinHeight = 395;

    public ReportDashboardMainPanel(int columns) {
        super(columns);

        // Every portlet gets the same height.
        int portletHeight = getPortletHeight();

        lastBackupStatusPanel = new LastBackupStatusPanel(portletHeight, ComponentReportDashboard.UISTRINGS.lastBackupStatus());
        // The first two portlets are added with 0 as the second argument of add, and the last two
        // with 1.
        add(lastBackupStatusPanel, 0);

        restorableDataPanel = new RestorableActualDataPanel(portletHeight, ComponentReportDashboard.UISTRINGS.restorableAndActualDataStorage());
        add(restorableDataPanel, 0);
        rawActualDataPanel = new RawActualDataPanel(portletHeight, ComponentReportDashboard.UISTRINGS.rawAndActualDataStorage());
        add(rawActualDataPanel, 1);
        actualdataPanel = new ActualDataPanel(portletHeight, ComponentReportDashboard.UISTRINGS.actualDataStorage());
        add(actualdataPanel, 1);

        // Loads data as soon as all four portlets exist.
        refresh();
    }

    public int getPortletHeight() {
    	// 30 is margin height
        int height = (getWidget().getParent().getOffsetHeight() - 30) / 2;
        height = (height < MinHeight) ? MinHeight : height;
        return height;
    }

    public void refresh() {
        // This resets the backup panel to its first group, the all-groups entry, whatever group
        // was picked before.
        lastBackupStatusPanel.refresh();
        nodeService.getRecoveryPointData(new BaseAsyncCallback<List<RecoveryPointDataItem>>() {
            @Override
            public void onFailure(Throwable caught) {
                super.onFailure(caught);
            }

            @Override
            public void onSuccess(List<RecoveryPointDataItem> result) {
                // One server reply is passed to all three storage panels, so their charts show the
                // same set of recovery points.
                rawActualDataPanel.refresh(result);
                actualdataPanel.refresh(result);
                restorableDataPanel.refresh(result);
            }
        });
    }
}
