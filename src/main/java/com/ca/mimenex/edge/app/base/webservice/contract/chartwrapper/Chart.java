package com.ca.mimenex.edge.app.base.webservice.contract.chartwrapper;

import com.ca.mimenex.edge.app.base.webservice.contract.model.ChartConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.model.ChartModel;
import com.ca.mimenex.edge.app.base.webservice.contract.model.ChartSeries;
import com.ca.mimenex.edge.app.base.webservice.contract.model.ChartType;
import com.ca.mimenex.edge.app.base.webservice.contract.model.DataPoint;
import com.ca.mimenex.edge.app.base.webservice.contract.model.Series;

import java.util.List;

/**
 * Builds the chart XML that the browser chart library draws: the attributes of the chart element
 * and its data. A pie chart takes the points of the first series as set elements; the other chart
 * types take category labels from the first series and one dataset per series.
 */
public class Chart {
	private ChartType chartType;
	private ChartConfig config;
	/**
	 * Optional. When null, category labels are the point labels of the first series.
	 */
	private CategoryGenerator categoryGenerator;
	/**
	 * Width and height are held for callers; the XML built here does not use them.
	 */
	private int chartWidth;
	private int chartHeight;

	public Chart(ChartType chartType, ChartConfig config) {
		this.chartType = chartType;
		this.config = config;
	}

	public ChartType getChartType() {
		return chartType;
	}

	public ChartConfig getConfig() {
		return config;
	}

	public void setCategoryGenerator(CategoryGenerator categoryGenerator) {
		this.categoryGenerator = categoryGenerator;
	}

	public int getChartWidth() {
		return chartWidth;
	}

	public void setChartWidth(int chartWidth) {
		this.chartWidth = chartWidth;
	}

	public int getChartHeight() {
		return chartHeight;
	}

	public void setChartHeight(int chartHeight) {
		this.chartHeight = chartHeight;
	}

	/**
	 * Attributes of the chart element taken from the configuration: legend and axis names.
	 */
	public String getChartAttribute(ChartModel model) {
		StringBuilder sb = new StringBuilder();
		// showLegend is always written as "1" or "0". An axis name is written only when it is not
		// null, so an empty label still gives an empty attribute.
		sb.append(attribute("showLegend", config.isShowLegend() ? "1" : "0"));
		if (config.getxAxisLabel() != null) {
			sb.append(attribute("xAxisName", config.getxAxisLabel()));
		}
		if (config.getyAxisLabel() != null) {
			sb.append(attribute("yAxisName", config.getyAxisLabel()));
		}
		// trim drops the space that attribute puts before each name, so the result starts with the
		// first name, e.g. "showLegend='1' yAxisName='Jobs'".
		return sb.toString().trim();
	}

	/**
	 * The data elements for the model, or null when the model holds no series.
	 */
	public String getChartDataXML(ChartModel model) {
		// A null model also fails instanceof, so it gives null as well.
		if (!(model instanceof ChartSeries)) {
			return null;
		}
		List<Series> seriesList = ((ChartSeries) model).getSeries();
		if (seriesList == null || seriesList.isEmpty()) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		if (chartType == ChartType.Pie) {
			// A pie chart uses only the first series; any others are ignored.
			for (DataPoint point : points(seriesList.get(0))) {
				sb.append("<set").append(attribute("label", point.getLabel()))
						.append(attribute("value", point.getValue())).append(pointAttributes(point)).append("/>");
			}
			return sb.toString();
		}
		sb.append("<categories>");
		// Categories come only from the first series. Each dataset then writes all its points by
		// position, and nothing checks that every series has the same number of points.
		List<DataPoint> first = points(seriesList.get(0));
		for (int i = 0; i < first.size(); i++) {
			String label = categoryGenerator == null ? first.get(i).getLabel()
					: categoryGenerator.getCategoryLabel(i, first.get(i));
			sb.append("<category").append(attribute("label", label)).append("/>");
		}
		sb.append("</categories>");
		for (Series series : seriesList) {
			sb.append("<dataset").append(attribute("seriesName", series.getName()));
			if (series.getColor() != null) {
				sb.append(attribute("color", series.getColor()));
			}
			// Only area series get renderAs; other series carry no type attribute.
			if (Series.AREA.equals(series.getType())) {
				sb.append(attribute("renderAs", series.getType()));
			}
			sb.append(">");
			for (DataPoint point : points(series)) {
				sb.append("<set").append(attribute("value", point.getValue())).append(pointAttributes(point))
						.append("/>");
			}
			sb.append("</dataset>");
		}
		return sb.toString();
	}

	private static List<DataPoint> points(Series series) {
		List<DataPoint> points = series.getDataPoints();
		// A series without data points contributes no elements instead of failing.
		return points == null ? new java.util.ArrayList<DataPoint>() : points;
	}

	private static String pointAttributes(DataPoint point) {
		StringBuilder sb = new StringBuilder();
		if (point.getTooltip() != null) {
			sb.append(attribute("toolText", point.getTooltip()));
		}
		if (point.getColor() != null) {
			sb.append(attribute("color", point.getColor()));
		}
		if (point.getDisplayValue() != null) {
			sb.append(attribute("displayValue", point.getDisplayValue()));
		}
		return sb.toString();
	}

	/**
	 * A single-quoted attribute; quotes and less-than signs in the value are escaped, entities such
	 * as the tooltips' &lt;br&gt; are kept.
	 */
	private static String attribute(String name, Object value) {
		// A null value gives an empty attribute, e.g. label=''.
		String text = value == null ? "" : String.valueOf(value);
		// For example, a<b's becomes a&lt;b&apos;s. The ampersand is left alone, so entities
		// already in the text pass through.
		return " " + name + "='" + text.replace("<", "&lt;").replace("'", "&apos;") + "'";
	}
}
