package com.ca.mimenex.edge.app.base.webservice.contract.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One or more named series of data points. Each addSeries call opens a new series and returns its
 * list of points, which the caller fills.
 */
public class ChartSeries extends ChartModel {
	private static final long serialVersionUID = 1L;

	private List<String> seriesNames = new ArrayList<String>();
	private List<String> seriesColors = new ArrayList<String>();
	private List<Series> seriesTypes = new ArrayList<Series>();
	private List<List<DataPoint>> seriesList = new ArrayList<List<DataPoint>>();

	/**
	 * Adds a series with no name, color or type (for example the slices of a pie).
	 */
	public List<DataPoint> addSeries() {
		return addSeries(null, null, null);
	}

	public List<DataPoint> addSeries(String name, String color) {
		return addSeries(name, color, null);
	}

	public List<DataPoint> addSeries(String name, String color, Series type) {
		List<DataPoint> dataPoints = new ArrayList<DataPoint>();
		seriesNames.add(name);
		seriesColors.add(color);
		seriesTypes.add(type);
		seriesList.add(dataPoints);
		return dataPoints;
	}

	public List<String> getSeriesNames() {
		return seriesNames;
	}

	public List<String> getSeriesColors() {
		return seriesColors;
	}

	/**
	 * @return the type of each series, null where none was given
	 */
	public List<Series> getSeriesTypes() {
		return seriesTypes;
	}

	public List<List<DataPoint>> getSeriesList() {
		return seriesList;
	}
}
