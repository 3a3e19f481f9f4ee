/*
 * Adds no fields to NetworkAdapter; only its class tells adapters apart.
 */
package com.ca.arcflash.jobscript.failover;

public class HyperVNetworkAdapter extends NetworkAdapter {
	private static final long serialVersionUID = 1L;
}
