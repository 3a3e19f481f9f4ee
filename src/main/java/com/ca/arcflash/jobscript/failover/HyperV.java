/*
 * Adds no fields; only the class itself marks this kind of Virtualization.
 */
package com.ca.arcflash.jobscript.failover;

public class HyperV extends Virtualization {
	private static final long serialVersionUID = 1L;
}
