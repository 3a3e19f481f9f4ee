/*
 * Adds nothing to FlashJobMonitor beyond its own serialVersionUID and a public no-argument
 * constructor.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.d2dstatus;

import com.ca.arcflash.webservice.data.FlashJobMonitor;

public class LinuxD2DJobMonitor extends FlashJobMonitor {
	private static final long serialVersionUID = 1L;

	public LinuxD2DJobMonitor() {
	}
}
