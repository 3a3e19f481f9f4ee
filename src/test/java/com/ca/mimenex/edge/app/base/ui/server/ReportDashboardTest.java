/*
 * Drives the node and job history servlets through one signed-in session, then checks the
 * dashboard figures they feed: the last backup status of a node group and today's recovery point
 * totals. A separate test checks the chart XML made for a combination chart with an area series.
 */
package com.ca.mimenex.edge.app.base.ui.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ca.mimenex.edge.app.base.webservice.contract.chartwrapper.ChartFactory;
import com.ca.mimenex.edge.app.base.webservice.contract.dashboard.RecoveryPointDataItem;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayId;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistory;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistoryPagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.model.ChartSeries;
import com.ca.mimenex.edge.app.base.webservice.contract.model.ChartType;
import com.ca.mimenex.edge.app.base.webservice.contract.model.DataPoint;
import com.ca.mimenex.edge.app.base.webservice.contract.model.Series;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeGroup;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.reportdashboard.BackupStatusByGroup;
import com.ca.mimenex.edge.app.base.webservice.standin.StandInSettings;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpSession;

import org.junit.Test;

/** The servlet calls that feed the Dashboard's portlets. */
public class ReportDashboardTest {

    @Test
    public void portletsCountTheLastBackupsOfTheGroupAndTheDataOfTheirRecoveryPoints() throws Exception {
        HttpSession session = ServletTestSupport.signedInSession();
        NodeServiceImpl nodes = ServletTestSupport.bind(new NodeServiceImpl(), session);
        // The first node is the one backed up later; the second, registered inline, never is, so
        // the group holds one backed-up node and one idle node.
        int backedUp = add(nodes, "node-dashboard-backup");
        NodeGroup group = new NodeGroup();
        group.setName("group-dashboard");
        int groupId = nodes.createNewNodeGroup(GatewayId.INVALID_GATEWAY_ID, group, new int[] { backedUp, add(nodes, "node-dashboard-idle") });
        // Today's totals are read before the backup so the checks compare differences and hold
        // whatever totals were already recorded.
        long rawBefore = today(nodes.getRecoveryPointData()).getRawInKB();
        long storedBefore = today(nodes.getRecoveryPointData()).getCompressedInKB();

        // Only the first node's host id is passed, so the idle node gets no job history.
        nodes.backupForEDGE(new int[] { backedUp }, 0, null);
        // The first item of the node's job history list is taken as the backup just run.
        JobHistory backup = ServletTestSupport.bind(new JobHistoryServiceImpl(), session)
                .getD2DJobHistoryList(backedUp, new JobHistoryPagingConfig(), null).getData().get(0);
        // Straight after the backup the group status counts no successful backup.
        assertEquals(0, nodes.getLastBackupStatusByGroup(0, groupId).getSuccessful());
        // Moving the job's start back by 60000 ms, one minute, is what makes the next status count
        // it as successful.
        backup.setJobUTCStartDate(new Date(backup.getJobUTCStartDate().getTime() - 60000));

        BackupStatusByGroup status = nodes.getLastBackupStatusByGroup(0, groupId);
        assertEquals(1, status.getSuccessful());
        // With two nodes in the group, the counts split into one successful node and one without
        // backup job history.
        assertEquals(1, status.getNoBkpJobHistory());
        RecoveryPointDataItem today = today(nodes.getRecoveryPointData());
        // Each difference must equal the setting read under its key and parsed as a long; a value
        // that is not a number fails with NumberFormatException before comparing.
        assertEquals(Long.parseLong(StandInSettings.get("recoveryPoint.rawKB")), today.getRawInKB() - rawBefore);
        assertEquals(Long.parseLong(StandInSettings.get("recoveryPoint.storedKB")), today.getCompressedInKB() - storedBefore);
    }

    /** The actual data storage portlet's combination chart draws its data series as an area. */
    @Test
    public void anAreaSeriesOfACombinationChartIsDrawnAsAnArea() {
        ChartSeries series = new ChartSeries();
        // One empty data point is added so the area series has a point to render.
        series.addSeries("Actual data", "#38324C", Series.AREA).add(new DataPoint());
        String xml = ChartFactory.getInstance().create(ChartType.Combi2D).getChartDataXML(series);
        // The XML is passed as the failure message, so a failed check prints the whole chart
        // document.
        assertTrue(xml, xml.contains("<dataset seriesName='Actual data' color='#38324C' renderAs='Area'>"));
    }

    /**
     * Registers a node under the name and returns the host id the service gives it, which the test
     * uses as the node's id.
     */
    private static int add(NodeServiceImpl nodes, String name) throws Exception {
        NodeRegistrationInfo info = new NodeRegistrationInfo();
        info.setNodeName(name);
        return nodes.registerNode(false, info).getHostID();
    }

    /** The item of today, the last of the days listed. */
    private static RecoveryPointDataItem today(List<RecoveryPointDataItem> items) {
        // The last item is taken as today, which requires a non-empty list; an empty one throws
        // IndexOutOfBoundsException.
        RecoveryPointDataItem today = items.get(items.size() - 1);
        // Only the day of the month is compared, through the Date's getDate, not the month or
        // year.
        assertEquals(Calendar.getInstance().get(Calendar.DATE), today.getServerDate().getDate());
        return today;
    }
}
