/*
 * Power state of a virtual machine: on, off or suspended.
 */
package com.ca.arcflash.webservice.edge.data.d2dstatus;

public enum VMPowerStatus {
	power_on, power_off, suspended;
}
