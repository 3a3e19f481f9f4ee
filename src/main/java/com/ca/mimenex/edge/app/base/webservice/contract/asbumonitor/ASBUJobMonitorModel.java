/*
 * Has the same fields as JobMonitorModel under a separate type, adding only its own
 * serialVersionUID.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.asbumonitor;


public class ASBUJobMonitorModel extends JobMonitorModel {
	private static final long serialVersionUID = 1L;

}
