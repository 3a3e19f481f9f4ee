/*
 * Holds the display options that one chart is drawn with, as plain properties that a caller sets
 * one by one before handing the object over with the chart's data. Every boolean starts false,
 * every number starts at zero and every String or Double starts null until it is set. Only the y
 * axis bounds document a meaning for null, which lets the chart choose that bound itself.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.model;

import java.io.Serializable;

/**
 * Display options of a chart.
 */
public class ChartConfig implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Bottom is the only position, so legendPosition is either Bottom or null when it was never
	 * set.
	 */
	public enum LegendPositoin {
		Bottom
	}

	/**
	 * Each boolean option stays false unless its setter is called, so a new ChartConfig turns
	 * every such option off.
	 */
	private boolean showLegend;
	private LegendPositoin legendPosition;
	private boolean needResetMaxYAxisValue;
	private boolean checkRepeatedLabel;
	private boolean rotateLabels;
	private boolean adjustDiv;
	private boolean formatNumber;
	private boolean formatNumberScale;
	/**
	 * The three number scale strings are kept as text and are not parsed here; each is null until
	 * set.
	 */
	private String numberScaleValue;
	private String numberScaleUnit;
	private String defaultNumberScale;
	/**
	 * Both axis labels are null until set.
	 */
	private String xAxisLabel;
	private String yAxisLabel;
	private boolean integerYAxisValue;
	/**
	 * Double rather than double, so that null can stand for no bound; a primitive would default to
	 * 0.0 and silently pin the axis at zero.
	 */
	private Double yAxisMaxValue;
	private Double yAxisMinValue;
	private boolean drawAnchors;
	/**
	 * Both heights default to 0 and are not range-checked, so a negative value is stored as given.
	 */
	private int minChartHeight;
	private int scrollVisibleHeight;

	public boolean isShowLegend() {
		return showLegend;
	}

	public void setShowLegend(boolean showLegend) {
		this.showLegend = showLegend;
	}

	public LegendPositoin getLegendPosition() {
		return legendPosition;
	}

	public void setLegendPosition(LegendPositoin legendPosition) {
		this.legendPosition = legendPosition;
	}

	public boolean isNeedResetMaxYAxisValue() {
		return needResetMaxYAxisValue;
	}

	public void setNeedResetMaxYAxisValue(boolean needResetMaxYAxisValue) {
		this.needResetMaxYAxisValue = needResetMaxYAxisValue;
	}

	public boolean isCheckRepeatedLabel() {
		return checkRepeatedLabel;
	}

	public void setCheckRepeatedLabel(boolean checkRepeatedLabel) {
		this.checkRepeatedLabel = checkRepeatedLabel;
	}

	public boolean isRotateLabels() {
		return rotateLabels;
	}

	public void setRotateLabels(boolean rotateLabels) {
		this.rotateLabels = rotateLabels;
	}

	public boolean isAdjustDiv() {
		return adjustDiv;
	}

	public void setAdjustDiv(boolean adjustDiv) {
		this.adjustDiv = adjustDiv;
	}

	public boolean isFormatNumber() {
		return formatNumber;
	}

	public void setFormatNumber(boolean formatNumber) {
		this.formatNumber = formatNumber;
	}

	public boolean isFormatNumberScale() {
		return formatNumberScale;
	}

	public void setFormatNumberScale(boolean formatNumberScale) {
		this.formatNumberScale = formatNumberScale;
	}

	public String getNumberScaleValue() {
		return numberScaleValue;
	}

	public void setNumberScaleValue(String numberScaleValue) {
		this.numberScaleValue = numberScaleValue;
	}

	public String getNumberScaleUnit() {
		return numberScaleUnit;
	}

	public void setNumberScaleUnit(String numberScaleUnit) {
		this.numberScaleUnit = numberScaleUnit;
	}

	public String getDefaultNumberScale() {
		return defaultNumberScale;
	}

	public void setDefaultNumberScale(String defaultNumberScale) {
		this.defaultNumberScale = defaultNumberScale;
	}

	/**
	 * Bean introspection reads getxAxisLabel as the property xAxisLabel, but reads
	 * getYAxisMaxValue as YAxisMaxValue, because it keeps a name whose first two letters are upper
	 * case; code that looks these properties up by name must use those exact spellings.
	 */
	public String getxAxisLabel() {
		return xAxisLabel;
	}

	public void setxAxisLabel(String xAxisLabel) {
		this.xAxisLabel = xAxisLabel;
	}

	public String getyAxisLabel() {
		return yAxisLabel;
	}

	public void setyAxisLabel(String yAxisLabel) {
		this.yAxisLabel = yAxisLabel;
	}

	public boolean isIntegerYAxisValue() {
		return integerYAxisValue;
	}

	public void setIntegerYAxisValue(boolean integerYAxisValue) {
		this.integerYAxisValue = integerYAxisValue;
	}

	/**
	 * @return the upper bound of the y axis, or null to let the chart choose it
	 */
	public Double getYAxisMaxValue() {
		return yAxisMaxValue;
	}

	public void setYAxisMaxValue(Double yAxisMaxValue) {
		this.yAxisMaxValue = yAxisMaxValue;
	}

	/**
	 * @return the lower bound of the y axis, or null to let the chart choose it
	 */
	public Double getYAxisMinValue() {
		return yAxisMinValue;
	}

	public void setYAxisMinValue(Double yAxisMinValue) {
		this.yAxisMinValue = yAxisMinValue;
	}

	public boolean isDrawAnchors() {
		return drawAnchors;
	}

	public void setDrawAnchors(boolean drawAnchors) {
		this.drawAnchors = drawAnchors;
	}

	public int getMinChartHeight() {
		return minChartHeight;
	}

	public void setMinChartHeight(int minChartHeight) {
		this.minChartHeight = minChartHeight;
	}

	public int getScrollVisibleHeight() {
		return scrollVisibleHeight;
	}

	public void setScrollVisibleHeight(int scrollVisibleHeight) {
		this.scrollVisibleHeight = scrollVisibleHeight;
	}
}
