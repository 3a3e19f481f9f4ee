/*
 * Adds a replication job monitor to the shared job fields. The getter and setter pass it through
 * by reference, and it stays null until it is set.
 */
package com.ca.arcflash.webservice.data;

public class ConvertJobMonitor extends FlashJobMonitor {
	private static final long serialVersionUID = 1L;

	private com.ca.arcflash.jobscript.replication.RepJobMonitor jobMonitor;

	public com.ca.arcflash.jobscript.replication.RepJobMonitor getJobMonitor() {
		return jobMonitor;
	}

	public void setJobMonitor(com.ca.arcflash.jobscript.replication.RepJobMonitor jobMonitor) {
		this.jobMonitor = jobMonitor;
	}
}
