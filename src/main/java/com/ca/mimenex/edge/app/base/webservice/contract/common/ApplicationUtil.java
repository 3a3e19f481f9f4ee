/*
 * Each static check takes a node's app status bitmap and answers whether one application is
 * installed. The D2D and D2D on-demand checks delegate to DiscoveryApplication, and the others
 * test a single EDGE_DISCOVERY_NODE_APPLICATION constant through Utils.hasBit.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.common;

import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryApplication;

/**
 * Tests on a node's installed-application bitmap (the app status).
 */
public class ApplicationUtil {

	public static boolean isD2DInstalled(int appStatus) {
		return DiscoveryApplication.isD2DInstalled(appStatus);
	}

	public static boolean isD2DODInstalled(int appStatus) {
		return DiscoveryApplication.isD2DODInstalled(appStatus);
	}

	public static boolean isSQLInstalled(int appStatus) {
		return Utils.hasBit(appStatus, DiscoveryApplication.EDGE_DISCOVERY_NODE_APPLICATION_SQL);
	}

	public static boolean isExchangeInstalled(int appStatus) {
		return Utils.hasBit(appStatus, DiscoveryApplication.EDGE_DISCOVERY_NODE_APPLICATION_EXCH);
	}

	public static boolean isMimenexInstalled(int appStatus) {
		return Utils.hasBit(appStatus, DiscoveryApplication.EDGE_DISCOVERY_NODE_APPLICATION_MIMENEX);
	}

	/**
	 * Linux D2D is tested through its own constant, not through
	 * DiscoveryApplication.isD2DInstalled.
	 */
	public static boolean isLinuxD2DInstalled(int appStatus) {
		return Utils.hasBit(appStatus, DiscoveryApplication.EDGE_DISCOVERY_NODE_APPLICATION_LINUXD2D);
	}
}
