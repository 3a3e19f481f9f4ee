package com.ca.mimenex.edge.app.base.webservice.contract.model;

import java.io.Serializable;

/**
 * Data that a chart draws; see ChartSeries.
 */
public class ChartModel implements Serializable {
	/**
	 * Carries no data itself; subclasses such as ChartSeries hold what is drawn.
	 */
	private static final long serialVersionUID = 1L;
}
