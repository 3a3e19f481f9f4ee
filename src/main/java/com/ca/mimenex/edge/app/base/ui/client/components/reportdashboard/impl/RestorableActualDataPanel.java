/*
 * Shows recovery points as a two-series area chart that compares the restorable size with the
 * compressed size of each point. The constructor builds the chart once, and every call to refresh
 * rebuilds the series from the given list and pushes them into that chart. Both series are filled
 * in the same loop, so each recovery point adds exactly one point to each series. Those two points
 * share a short-date label, and their tooltips give the size in GB.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.reportdashboard.impl;

import com.ca.arcflash.ui.client.common.FormatUtil;
import com.ca.mimenex.edge.app.base.ui.client.common.Utils;
import com.ca.mimenex.edge.app.base.ui.client.common.chartwrapper.UIChartFactory;
import com.ca.mimenex.edge.app.base.ui.client.components.reportdashboard.ComponentReportDashboard;
import com.ca.mimenex.edge.app.base.webservice.contract.dashboard.RecoveryPointDataItem;
import com.ca.mimenex.edge.app.base.webservice.contract.model.ChartConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.model.ChartSeries;
import com.ca.mimenex.edge.app.base.webservice.contract.model.ChartType;
import com.ca.mimenex.edge.app.base.webservice.contract.model.DataPoint;
import com.google.gwt.i18n.client.NumberFormat;

import java.util.List;

public class RestorableActualDataPanel extends DashboardPortlet {

    /**
     * The chart is created here from the config returned by initChartConfig and added to the
     * portlet. Later refreshes only hand it new series and never recreate it.
     */
    public RestorableActualDataPanel(int defaultHeight, String title) {
        super(defaultHeight, title);
        ChartConfig chartConfig = initChartConfig();
        chart = UIChartFactory.getInstance().create(ChartType.Area2D, chartConfig);
        this.add(chart);
    }

    public void refresh(List<RecoveryPointDataItem> dataList) {
        ChartSeries chartSeries = null;
        // A null or empty list leaves chartSeries null, and that null is both stored on the
        // portlet and passed to chart.update.
        if (dataList != null && !dataList.isEmpty()) {
            chartSeries = new ChartSeries();
            // Both series are added before the loop, so points are appended to them in step and
            // stay aligned by index and date label.
            List<DataPoint> dataPointsRestorableData = chartSeries.addSeries(ComponentReportDashboard.UISTRINGS.restorableData(), "#0066aa");
            List<DataPoint> dataPointsActualData = chartSeries.addSeries(ComponentReportDashboard.UISTRINGS.actualData(), "#38324c");
            for (RecoveryPointDataItem recoveryPoint : dataList) {
                addRestorableDataDP(recoveryPoint, dataPointsRestorableData);
                addActualDataDP(recoveryPoint, dataPointsActualData);
            }
        }
        // The series is kept on the portlet as well as handed to the chart, and the layout is then
        // forced so the updated chart is laid out again.
        this.chartSeries = chartSeries;
        chart.update(chartSeries);
        this.forceLayout();
    }

    private void addRestorableDataDP(RecoveryPointDataItem recoveryPoint, List<DataPoint> dataPointsRestorableData) {
        DataPoint dp = new DataPoint();
        double value = Utils.KbToPrecisionGb(recoveryPoint.getRestorableInKB());
        dp.setValue(value);
        // The label is the item's server date in the short date format, and the same text starts
        // the tooltip.
        dp.setLabel(FormatUtil.getShortDateFormat().format(Utils.fromServerDatetoDate(recoveryPoint.getServerDate())));
        String summary = dp.getLabel() + "&lt;br&gt;" + ComponentReportDashboard.UISTRINGS.restorableData();
        String sizeStr = NumberFormat.getFormat("0.00").format(value) + " " + ComponentReportDashboard.UISTRINGS.GB();
        dp.setTooltip(summary + ": " + sizeStr);
        dataPointsRestorableData.add(dp);
    }

    private void addActualDataDP(RecoveryPointDataItem recoveryPoint, List<DataPoint> dataPointsActualData) {
        DataPoint dp = new DataPoint();
        // The restorable size is converted again here only to compute the percentage shown in the
        // tooltip of the compressed-size point.
        double restorableValue = Utils.KbToPrecisionGb(recoveryPoint.getRestorableInKB());
        double value = Utils.KbToPrecisionGb(recoveryPoint.getCompressedInKB());
        dp.setValue(value);
        dp.setLabel(FormatUtil.getShortDateFormat().format(Utils.fromServerDatetoDate(recoveryPoint.getServerDate())));
        String summary = dp.getLabel() + "&lt;br&gt;" + ComponentReportDashboard.UISTRINGS.actualData();
        String sizeStr = NumberFormat.getFormat("0.00").format(value) + " " + ComponentReportDashboard.UISTRINGS.GB();
        NumberFormat formatter = NumberFormat.getFormat("0.00");
        // The percentage is the ratio of the two converted GB values, so a compressed size of 5
        // and a restorable size of 20 gives 5 / 20 * 100 = 25, formatted as "25.00".
        String percentageStr = ComponentReportDashboard.UIMESSAGES.persentageOfRestorableSize(formatter.format(value / restorableValue
                * 100));
        dp.setTooltip(summary + ": " + sizeStr + "&lt;br&gt;" + percentageStr);
        dataPointsActualData.add(dp);
    }

}
