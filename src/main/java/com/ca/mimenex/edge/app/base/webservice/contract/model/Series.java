package com.ca.mimenex.edge.app.base.webservice.contract.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One named series of a chart: its color, how it is drawn (AREA, TRENDLINES, or null for the
 * chart's own kind) and its data points.
 */
public class Series implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Values for type. A null type means the series is drawn as the chart's own kind.
	 */
	public static final String AREA = "Area";
	public static final String TRENDLINES = "TrendLines";

	private String name;
	private String color;
	private String type;
	/**
	 * Both constructors start this list empty, so getDataPoints returns null only after
	 * setDataPoints(null).
	 */
	private List<DataPoint> dataPoints = new ArrayList<DataPoint>();

	public Series() {
	}

	public Series(String name, String color, String type) {
		this.name = name;
		this.color = color;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public List<DataPoint> getDataPoints() {
		return dataPoints;
	}

	public void setDataPoints(List<DataPoint> dataPoints) {
		this.dataPoints = dataPoints;
	}
}
