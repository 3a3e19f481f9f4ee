package com.ca.mimenex.edge.app.base.webservice.contract.model;

/**
 * How a series of a combined chart is drawn.
 */
public enum Series {
	AREA,
	TRENDLINES
}
