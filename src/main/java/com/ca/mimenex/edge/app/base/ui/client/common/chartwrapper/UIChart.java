package com.ca.mimenex.edge.app.base.ui.client.common.chartwrapper;

import com.ca.mimenex.edge.app.base.ui.client.components.dashboard.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.webservice.contract.chartwrapper.CategoryGenerator;
import com.ca.mimenex.edge.app.base.webservice.contract.chartwrapper.Chart;
import com.ca.mimenex.edge.app.base.webservice.contract.model.ChartConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.model.ChartModel;
import com.ca.mimenex.edge.app.base.webservice.contract.model.ChartSeries;
import com.ca.mimenex.edge.app.base.webservice.contract.model.ChartType;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.HTML;
import com.sencha.gxt.widget.core.client.container.SimpleContainer;

public class UIChart extends SimpleContainer implements HasChartClickHandlers {
    private static UIConstants UISTRINGS = GWT.create(UIConstants.class);

    protected ChartConfig config;

    private String chartDivId;
    private String chartId;
    private HTML chartHtml;

    private ChartModel currentChartModel;
    private String currentChartData;
    private Chart chart;

    private String emptyText;

    private String loadingText;

    /**
     * The chart div id is derived from the unique chart id, so the native drawing code can find
     * this chart's container.
     */
    public UIChart(Chart chart) {
        this.chart = chart;
        
        config = this.chart.getConfig();
        this.chartId = ChartManager.newChartId();
        this.chartDivId = "div_" + this.chartId;
        chartHtml = new HTML("<div id='" + chartDivId + "'></div>");
        chartHtml.ensureDebugId("ace34613-223b-4f6b-9f5e-b293206a6475");        
        add(chartHtml);
        emptyText = UISTRINGS.chartNoDataText();
        loadingText = UISTRINGS.loadingText();
    }    

    public void setEmptyText(String value)
    {
        emptyText = value;
    }

    public void setCategoryGenerator(CategoryGenerator gen) {
    	chart.setCategoryGenerator(gen);
    }

    @Override
    public void setPixelSize(int width, int height) {
        super.setPixelSize(width, height);
        chartHtml.setPixelSize(width, height);
        // Redraws at the new size; refresh does nothing until the chart is attached and has data.
        refresh();
    }

    @Override
    protected void onAttach(){
        // Registering on attach and unregistering on detach keeps click callbacks limited to
        // charts shown on the page.
        super.onAttach();
        ChartManager.getInstance().register(chartId, this);
    }

    @Override
    protected void onDetach() {
        super.onDetach();
        ChartManager.getInstance().unregister(chartId, this);
    }

    public String addXmlAttribute(String name, Object value)
    {
        return " " + name + "='" + value + "'";
    }

    /**
     * Builds a link that calls the global stub installed by ChartManager, which routes the click
     * back to this chart by id.
     */
    protected String addLinkAttribute(int seriesIndex, int dataPointIndex)
    {
        return " link=\"javascript:onChartClickedStub('" +
                chartId + "'," + seriesIndex + "," + dataPointIndex + ")\"";
    }

    protected void onChartClicked(int seriesIndex, int dataPointIndex)
    {
        ChartClickEvent.fire(this, seriesIndex, dataPointIndex);
    }

    /**
     * Gets the chart type.
     * 
     * @return the {@link ChartType} of this {@link UIChart}
     */
    public ChartType getChartType() {
        return chart.getChartType();
    }

    /**
     * Returns the chart special attribute in <chart></chart> tag. e.g. link,
     * showValue. These attributes are different by type.
     * 
     * @return the chart attribute.
     */
    protected String getChartAttribute()
    {
        return chart.getChartAttribute(currentChartModel);
    }

    protected String getChartAttribute(final ChartModel chartModel)
    {
        // Remembers the model so the no-argument overload can rebuild the attributes later.
        currentChartModel = chartModel;
        return chart.getChartAttribute(chartModel);
    }

    /**
     * Returns the data of the given series; empty by default.
     * 
     * @return the series data.
     */
    protected String getChartData(ChartSeries s)
    {
        return "";
    }

    /**
     * Update the chart from data model.
     */
    public void update(ChartModel chartModel) {
        updateChartWidthAndHeight();

        StringBuilder builder = new StringBuilder();
        // animation, hide about menu item, hide print menu item, background
        // color, tooltip color, tooltip alpha, font color, interactive legend.
        String commonChartAttribute = "animation='1' showAboutMenuItem='0' showPrintMenuItem='0' " +
        		"bgColor='#ffffff' tooltipbgcolor='#000000' toolTipBgAlpha='70' tooltipcolor='#ffffff' " +        		
                "interactivelegend='0' ";

        // Export settings
        String exportAttribute = "showExportDialog='1' " + "exportDialogMessage='" +
        		UISTRINGS.chartExportDialogText() + "' " + "exportEnabled='1' " +
                // not show "save as..." menu item
                "exportShowMenuItem='0' " +
                // use FusionChartsExportServer
                "exportAtClient='0' " + "exportAction='save' " + "exportFileName='DashboardChart' " +
                "exportHandler='" + ChartManager.getExportHandler() + "' " +
                "exportCallback='onChartExportedStub'";

        builder.append("<chart " + commonChartAttribute + " " + exportAttribute);

        String miscChartAttribute = getChartAttribute(chartModel);
        if (miscChartAttribute != null) {
            builder.append(" " + miscChartAttribute);
        }

        builder.append(">");
        String chartDataXml = getChartDataXML(chartModel);
        if(chartDataXml != null) builder.append(chartDataXml);
        builder.append("</chart>");
        currentChartData = builder.toString();

        refresh();
    }

    private String getChartDataXML(ChartModel chartModel) {
        String chartDataXML = chart.getChartDataXML(chartModel);
        return chartDataXML == null ? "" : chartDataXML;
    }

    private void updateChartWidthAndHeight() {
        int chartWidth = this.getOffsetWidth();
        int chartHeight = this.getOffsetHeight();
        // Always has scroll bar, so the width must less than the original width
        chartWidth -= 7;

        // Heights below the minimum are raised to it; heights under the scroll-visible height are
        // enlarged by 30% and capped there, so 200 becomes 260 if the cap allows.
        if (chartHeight < config.getMinChartHeight()) {
            chartHeight = config.getMinChartHeight();
        }
        else if (chartHeight < config.getScrollVisibleHeight()) {
            // enlarge chart height
            chartHeight = (int) (chartHeight * 1.3);
            if (chartHeight > config.getScrollVisibleHeight()) {
                chartHeight = config.getScrollVisibleHeight();
            }	            
        }
        else {
            // scroll bar shows, reduce chart height
            chartHeight -= 7;
        }
        
        setChartWidth(chartWidth);
        setChartHeight(chartHeight);
    }

    public void refresh() {
        // Nothing is drawn before attachment or before update has produced data, because the
        // target div is not yet in the document.
        if (chartHtml == null || !chartHtml.isAttached()) return;
        if (currentChartData == null) return;

        ChartType type = getChartType();
        assert (type != null) : "chart type is null.";

        // Set the width and height
        updateChartWidthAndHeight();
        // A hidden chart has no width: it is drawn once shown, when its size is set.
        if (chart.getChartWidth() <= 0) return;

        String chartURL = type.getSwfPath();
        // The chart name is the part of the path before the first dot, so a path with a dot in a
        // folder name would be cut short.
        String[] splited = chartURL.split("\\.");
        String chartName = "";
        if (splited.length > 0) {
        	chartName = splited[0];
        }

        drawChart(chartName, currentChartData, chartId, chartDivId, chart.getChartWidth(), 
        		chart.getChartHeight(), emptyText, loadingText);
    }

    private native void drawChart(String chartName, String chartData, String chartId, String chartDivId, int chartWidth,
    		int chartHeight, String emptyText, String loadingText) /*-{
		$wnd.FusionCharts.setCurrentRenderer('javascript');
        // A redraw replaces the chart drawn before under the same id.
        if ($wnd.FusionCharts.items[chartId]) $wnd.FusionCharts.items[chartId].dispose();
        var chartObj = new $wnd.FusionCharts(chartName,
                chartId, chartWidth, chartHeight, "0", "0");
        chartObj.enableDebugMode = false;
        chartObj.configure({ "ChartNoDataText": emptyText, "LoadingText": loadingText });
        chartObj.setDataXML(chartData);
        // A click on a data point reaches the chart's click handlers through the global stub.
        chartObj.addEventListener("dataplotClick", function(e, a) {
            $wnd.onChartClickedStub(chartId, a.datasetIndex || 0, a.dataIndex);
        });
        chartObj.setTransparent(true);
        chartObj.render(chartDivId);
        chartObj.setFormatNumberScale("0");
        chartObj.setChartParams("useRoundEdges=1");
        chartObj.setChartParams("showValues=0");
    }-*/;

    public String getChartData() {
        return currentChartData;
    }
    
    public ChartModel getCurrentChartModel() {
        return currentChartModel;
    }

    /**
     * Returns the configuration of the Chart.
     * 
     * @return the ChartConfig
     */
    public ChartConfig getConfig() {
        return this.config;
    }

    /**
     * Exports the chart.
     */
    @Deprecated
    public void export(AsyncCallback<String> callback) {
        // Only one export per chart runs at a time; a second request while one is pending is
        // ignored and its callback is never called.
        if (ChartManager.getInstance().isExporting(chartId)) return;
        ChartManager.getInstance().setExporting(chartId, callback);
        export(chartId);
    }

    private native void export(String chartId) /*-{
        var chartObj = $wnd.getChartFromId(chartId);
        chartObj.exportChart();
    }-*/;

    public int getChartWidth() {
        return chart.getChartWidth();
    }

    public void setChartWidth(int chartWidth) {
        chart.setChartWidth(chartWidth);
    }

    public int getChartHeight() {
        return chart.getChartHeight();
    }

    public void setChartHeight(int chartHeight) {
        chart.setChartHeight(chartHeight);
    }

    @Override
    public HandlerRegistration addChartClickHandler(ChartClickHandler handler) {
        return addHandler(handler, ChartClickEvent.getType());
    }
}
