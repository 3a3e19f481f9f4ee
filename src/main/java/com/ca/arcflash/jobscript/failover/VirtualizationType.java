/*
 * Names match the Virtualization subclasses HyperV, VMwareESX and VMwareVirtualCenter.
 */
package com.ca.arcflash.jobscript.failover;

public enum VirtualizationType {
	HyperV, VMwareESX, VMwareVirtualCenter;
}
