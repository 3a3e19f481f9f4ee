package com.ca.mimenex.edge.app.base.webservice.contract.common;

/**
 * The console applications; the servlet init parameter "EdgeApplicationType" names one of them.
 */
public enum EdgeApplicationType {
	/**
	 * The init parameter must give a constant's exact name; renaming a constant breaks existing
	 * configurations.
	 */
	CentralManagement, VirtualConversionManager, vShpereManager, Report
}
