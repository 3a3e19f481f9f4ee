package com.ca.mimenex.edge.app.base.webservice.contract.chartwrapper;

import com.ca.mimenex.edge.app.base.webservice.contract.model.ChartConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.model.ChartType;

/**
 * Creates the chart data builder for a chart type.
 */
public class ChartFactory {
	/**
	 * The factory holds no state; every create call returns a new Chart.
	 */
	private static final ChartFactory INSTANCE = new ChartFactory();

	private ChartFactory() {
	}

	public static ChartFactory getInstance() {
		return INSTANCE;
	}

	/**
	 * A chart of the type with a default configuration.
	 */
	public Chart create(ChartType type) {
		// Each call gets its own new ChartConfig, so charts created this way never share a
		// configuration.
		return create(type, new ChartConfig());
	}

	/**
	 * A chart of the type with the given configuration; null when either is missing.
	 */
	public Chart create(ChartType type, ChartConfig config) {
		if (type == null || config == null) {
			return null;
		}
		return new Chart(type, config);
	}
}
