package com.ca.mimenex.edge.app.base.webservice.contract.model;

/**
 * Kind of chart, with the chart file that draws it; the file name before the first dot names the
 * chart in the drawing library.
 */
public enum ChartType {
	Pie("Pie2D.swf"),
	Area2D("MSArea.swf"),
	Combi2D("MSCombi2D.swf");

	/**
	 * A relative file name; for example, Pie2D.swf names the chart Pie2D.
	 */
	private String swfPath;

	private ChartType(String swfPath) {
		this.swfPath = swfPath;
	}

	public String getSwfPath() {
		return swfPath;
	}
}
