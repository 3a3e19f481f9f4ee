/*
 * Adds no fields to NetworkAdapter; only the class marks it.
 */
package com.ca.arcflash.jobscript.failover;

public class VMwareNetworkAdapter extends NetworkAdapter {
	private static final long serialVersionUID = 1L;
}
