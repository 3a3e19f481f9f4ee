package com.ca.mimenex.edge.app.base.webservice.contract.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The series a chart draws. Each addSeries call opens a new series and returns its list of
 * points, which the caller fills.
 */
public class ChartSeries extends ChartModel {
	private static final long serialVersionUID = 1L;

	/**
	 * Starts empty rather than null, so addSeries can append at once.
	 */
	private List<Series> series = new ArrayList<Series>();

	/**
	 * Adds a series with no name, color or type (for example the slices of a pie).
	 */
	public List<DataPoint> addSeries() {
		return addSeries(null, null, null);
	}

	public List<DataPoint> addSeries(String name, String color) {
		return addSeries(name, color, null);
	}

	/**
	 * @param type how the series is drawn, Series.AREA or Series.TRENDLINES
	 */
	public List<DataPoint> addSeries(String name, String color, String type) {
		Series added = new Series(name, color, type);
		series.add(added);
		// The live list is returned, not a copy, so points the caller adds to it become part of
		// the chart data.
		return added.getDataPoints();
	}

	public List<Series> getSeries() {
		return series;
	}

	public void setSeries(List<Series> series) {
		this.series = series;
	}
}
