/*
 * Holds one point of a chart series as plain properties that a caller fills after
 * ChartSeries.addSeries returns the point list.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.model;

import java.io.Serializable;

/**
 * One point of a chart series: its value, axis label, color, text shown beside it and tooltip.
 */
public class DataPoint implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The value defaults to 0.0, so a point that is added but never set still draws as zero.
	 */
	private double value;
	/**
	 * The label, color, displayValue and tooltip are stored as given, with no check, and stay null
	 * until set.
	 */
	private String label;
	private String color;
	private String displayValue;
	private String tooltip;

	public double getValue() {
		return value;
	}

	public void setValue(double value) {
		this.value = value;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getDisplayValue() {
		return displayValue;
	}

	public void setDisplayValue(String displayValue) {
		this.displayValue = displayValue;
	}

	public String getTooltip() {
		return tooltip;
	}

	public void setTooltip(String tooltip) {
		this.tooltip = tooltip;
	}
}
