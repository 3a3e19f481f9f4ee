package com.ca.mimenex.edge.app.base.webservice.contract.chartwrapper;

import com.ca.mimenex.edge.app.base.webservice.contract.model.DataPoint;

/**
 * Gives the category (x axis) label of a data point of a multi-series chart, in place of the
 * point's own label.
 */
public interface CategoryGenerator {
	/**
	 * index is the point's position in the first series, counting from 0.
	 */
	String getCategoryLabel(int index, DataPoint dataPoint);
}
