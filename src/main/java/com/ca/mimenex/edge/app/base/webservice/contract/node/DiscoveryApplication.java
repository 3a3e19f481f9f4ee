/*
 * Names application kinds as single-bit values so that several can be OR'ed into one int mask. It
 * also adds two tests for agent bits within a node's application status.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.node;

import com.ca.mimenex.edge.app.base.webservice.contract.common.IBit;

public enum DiscoveryApplication implements IBit {
	/**
	 * Zero sets no bit, so it never shows up in a mask test. The other constants are 1, 2, 4 and
	 * 8, and each can be OR'ed with the rest.
	 */
	EDGE_DISCOVERY_NODE_APPLICATION_NONE(0),
	EDGE_DISCOVERY_NODE_APPLICATION_SQL(1),
	EDGE_DISCOVERY_NODE_APPLICATION_EXCH(2),
	EDGE_DISCOVERY_NODE_APPLICATION_MIMENEX(4),
	EDGE_DISCOVERY_NODE_APPLICATION_LINUXD2D(8);

	private int value;

	private DiscoveryApplication(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	// Bits of a node's application status that tell which agent is installed.
	public static final int D2D_INSTALLED = 0x10;
	private static final int D2D_ON_DEMAND_INSTALLED = 0x20;

	/**
	 * For example 0x30 has both bits set, so this method and isD2DODInstalled both return true.
	 * With 0x20 only isD2DODInstalled returns true.
	 */
	public static boolean isD2DInstalled(int appStatus) {
		return (appStatus & D2D_INSTALLED) != 0;
	}

	public static boolean isD2DODInstalled(int appStatus) {
		return (appStatus & D2D_ON_DEMAND_INSTALLED) != 0;
	}
}
