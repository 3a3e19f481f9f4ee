/*
 * Charts compressed recovery point sizes over time, optionally adding a warning line and a maximum
 * line derived from the datastore volume's maximum size. refresh first rebuilds the data series
 * from the list, then asks the node service for the maximum size, and only pushes the series to
 * the chart inside that callback, so both lines are drawn together. If that call fails, the chart
 * shows the data series alone. The chart, the series field and the base configuration come from
 * DashboardPortlet.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.reportdashboard.impl;

import com.ca.arcflash.ui.client.common.FormatUtil;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Utils;
import com.ca.mimenex.edge.app.base.ui.client.common.chartwrapper.UIChartFactory;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.reportdashboard.ComponentReportDashboard;
import com.ca.mimenex.edge.app.base.webservice.contract.dashboard.RecoveryPointDataItem;
import com.ca.mimenex.edge.app.base.webservice.contract.model.ChartConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.model.ChartSeries;
import com.ca.mimenex.edge.app.base.webservice.contract.model.ChartType;
import com.ca.mimenex.edge.app.base.webservice.contract.model.DataPoint;
import com.ca.mimenex.edge.app.base.webservice.contract.model.Series;
import com.google.gwt.i18n.client.NumberFormat;

import java.util.List;

public class ActualDataPanel extends DashboardPortlet {

    private NodeServiceAsync nodeService = NodeManager.getInstance().getNodeService();

    public ActualDataPanel(int defaultHeight, String title){
        super(defaultHeight, title);
        ChartConfig chartConfig = initChartConfig();
        // The chart is created once here; later refreshes change only its series and Y axis
        // bounds.
        chart = UIChartFactory.getInstance().create(ChartType.Combi2D, chartConfig);
        this.add(chart);
    }

    public void refresh(List<RecoveryPointDataItem> dataList) {
        // Cleared first so that a null or empty list removes the previous data. chartSeries can
        // stay null when there is no data and no maximum size.
        chartSeries = null;
        if (dataList != null && !dataList.isEmpty()) {
            chartSeries = new ChartSeries();
            List<DataPoint> dataPointsActualData = chartSeries.addSeries(ComponentReportDashboard.UISTRINGS.actualData(),
                    "#38324C", Series.AREA);
            for (RecoveryPointDataItem recoveryPoint : dataList) {
                addActualDataDP(recoveryPoint, dataPointsActualData);
            }
        }
        // Drawing waits for this reply so the trend lines can be added to the same series before
        // the chart updates.
        nodeService.getRPSDatastoreVolumeMaxSize(new BaseAsyncCallback<Long>() {

            @Override
            public void onFailure(Throwable caught) {
                chart.update(chartSeries);
                forceLayout();
            }

            @Override
            public void onSuccess(Long result) {
                // A maximum of zero adds no lines and leaves the axis bounds as they were.
                if(result != 0L){
                    if (chartSeries == null) {
                        // Created here when the data list was empty, so the lines still show
                        // without any data points.
                        chartSeries = new ChartSeries();
                    }
                    // The maximum arrives in KB and is converted to GB, matching the units of the
                    // data points.
                    double maxSize = Utils.KbToPrecisionGb(result);
                    DataPoint dp;
                    List<DataPoint> dataPoints = chartSeries.addSeries(ComponentReportDashboard.UISTRINGS.maxSizeWarning(),
                            "#9a0000", Series.TRENDLINES);
                    dp = new DataPoint();
                    // The warning line sits at 75% of the maximum; for example, a 200 GB maximum
                    // gives a threshold of 150.00 GB.
                    String thresholdValue = NumberFormat.getFormat("0.00").format(maxSize * 0.75);
                    dp.setValue(maxSize * 0.75);
                    dp.setColor("#ff7200");
                    dp.setDisplayValue(ComponentReportDashboard.UISTRINGS.maxSizeWarning());
                    String sizeStr = thresholdValue + " " + ComponentReportDashboard.UISTRINGS.GB();
                    // The tooltip places the threshold value, then the percentage text on a second
                    // line after an escaped HTML line break.
                    String summary = ComponentReportDashboard.UISTRINGS.thresholdValue() + ": " + sizeStr + "&lt;br&gt;";
                    dp.setTooltip(summary + ComponentReportDashboard.UISTRINGS.thresholdPercentige());
                    dataPoints.add(dp);
                    dp = new DataPoint();
                    dp.setValue(maxSize);
                    dp.setColor("#9a0000");
                    dp.setDisplayValue(ComponentReportDashboard.UIMESSAGES.maxSize(NumberFormat.getFormat("0.00").format(maxSize)));
                    dp.setTooltip(ComponentReportDashboard.UISTRINGS.maxStorageValue() + ": "
                            + NumberFormat.getFormat("0.00").format(maxSize) + " " + ComponentReportDashboard.UISTRINGS.GB());
                    dataPoints.add(dp);
                    // Axis bounds round to a multiple of ten, max up and min down: 200 GB gives max 200
                    // and min 150; 123 GB gives max 130 and min 90 from floor(92.25/10)*10.
                    chart.getConfig().setYAxisMaxValue(Math.ceil(maxSize / 10) * 10);
                    chart.getConfig().setYAxisMinValue(Math.floor((maxSize * 0.75) / 10) * 10);

                }
                // Runs whether or not lines were added, so the data series is always drawn once
                // the size is known.
                chart.update(chartSeries);
                ActualDataPanel.this.forceLayout();
            }

        });

    }

    /**
     * Adds one point per recovery point: its value is the compressed size in GB, its label is the
     * server date in short format, and its tooltip shows the date, series name and size to two
     * decimals.
     */
    private void addActualDataDP(RecoveryPointDataItem recoveryPoint, List<DataPoint> dataPointsActualData) {
        DataPoint dp = new DataPoint();
        double value = Utils.KbToPrecisionGb(recoveryPoint.getCompressedInKB());
        dp.setValue(value);
        // The server date is converted through Utils before formatting.
        dp.setLabel(FormatUtil.getShortDateFormat().format(Utils.fromServerDatetoDate(recoveryPoint.getServerDate())));
        String summary = dp.getLabel() + "&lt;br&gt;" + ComponentReportDashboard.UISTRINGS.actualData();
        String sizeStr = NumberFormat.getFormat("0.00").format(value) + " " + ComponentReportDashboard.UISTRINGS.GB();
        dp.setTooltip(summary + ": " + sizeStr);
        dataPointsActualData.add(dp);
    }

}
