/*
 * Two hypervisor kinds; ordinals and names follow declaration order.
 */
package com.ca.arcflash.instantvm;

public enum HypervisorType {
	VMWARE, HYPERV;
}
