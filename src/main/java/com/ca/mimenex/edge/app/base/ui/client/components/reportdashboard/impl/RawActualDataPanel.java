/*
 * Draws a two-series area chart comparing the raw size and the actual stored size of recovery
 * points. Each point is in gigabytes and labelled with the item's short-format server date. A null
 * or empty list clears the chart.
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

public class RawActualDataPanel extends DashboardPortlet {

    public RawActualDataPanel(int defaultHeight, String title) {
        super(defaultHeight, title);

        ChartConfig chartConfig = initChartConfig();

        chart = UIChartFactory.getInstance().create(ChartType.Area2D, chartConfig);

        this.add(chart);
    }

    /**
     * Each list item adds one point to each series, in list order. Both series therefore have the
     * same length and the same date labels.
     */
    public void refresh(List<RecoveryPointDataItem> dataList) {
        ChartSeries series = null;
        // For a null or empty list the series stays null. Null is then stored in chartSeries and
        // passed to chart.update.
        if (null != dataList && !dataList.isEmpty()) {
            series = new ChartSeries();

            List<DataPoint> dataPointsRawData = series.addSeries(ComponentReportDashboard.UISTRINGS.rawData(), "#40b1df");
            List<DataPoint> dataPointsActualData = series.addSeries(ComponentReportDashboard.UISTRINGS.actualData(), "#38324c");

            for (RecoveryPointDataItem recoveryPoint : dataList) {
                addRawDataDP(recoveryPoint, dataPointsRawData);

                addActualDataDP(recoveryPoint, dataPointsActualData);
            }
        }

        chartSeries = series;
        chart.update(series);

        // Forces a relayout so the portlet adjusts to the updated chart.
        this.forceLayout();
    }

    private void addRawDataDP(RecoveryPointDataItem recoveryPoint, List<DataPoint> dataPointsRawData) {
        DataPoint dp = new DataPoint();

        // The raw size in KB is converted to gigabytes with Utils.KbToPrecisionGb. The tooltip
        // formats that value to two decimal places.
        double value = Utils.KbToPrecisionGb(recoveryPoint.getRawInKB());
        dp.setValue(value);
        dp.setLabel(FormatUtil.getShortDateFormat().format(Utils.fromServerDatetoDate(recoveryPoint.getServerDate())));

        String summary = dp.getLabel() + "&lt;br&gt;" + ComponentReportDashboard.UISTRINGS.rawData();
        // gb
        String sizeStr = NumberFormat.getFormat("0.00").format(value) + " " + ComponentReportDashboard.UISTRINGS.GB();

        dp.setTooltip(summary + ": " + sizeStr);

        dataPointsRawData.add(dp);

    }

    private void addActualDataDP(RecoveryPointDataItem recoveryPoint, List<DataPoint> dataPointsActualData) {
        DataPoint dp = new DataPoint();

        // The raw size is converted here only to work out the percentage in the tooltip. The
        // plotted value is the compressed size.
        double rawValue = Utils.KbToPrecisionGb(recoveryPoint.getRawInKB());
        double value = Utils.KbToPrecisionGb(recoveryPoint.getCompressedInKB());
        dp.setValue(value);
        dp.setLabel(FormatUtil.getShortDateFormat().format(Utils.fromServerDatetoDate(recoveryPoint.getServerDate())));

        String summary = dp.getLabel() + "&lt;br&gt;" + ComponentReportDashboard.UISTRINGS.actualData();
        // gb
        String sizeStr = NumberFormat.getFormat("0.00").format(value) + " " + ComponentReportDashboard.UISTRINGS.GB();

        NumberFormat formatter = NumberFormat.getFormat("0.00");

        // The percentage is compressed GB divided by raw GB, times 100. For example, 4 GB actual
        // from 10 GB raw gives "40.00".
        String persentageStr = ComponentReportDashboard.UIMESSAGES.persentageOfRawSize(formatter.format(value / rawValue * 100));

        dp.setTooltip(summary + ": " + sizeStr + "&lt;br&gt;" + persentageStr);

        dataPointsActualData.add(dp);
    }

}
