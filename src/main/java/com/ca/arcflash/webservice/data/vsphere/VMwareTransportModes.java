package com.ca.arcflash.webservice.data.vsphere;

/**
 * The VMware transport mode names a plan lists, in the order it tries them.
 */
public class VMwareTransportModes {
	/**
	 * These are compile-time constants that callers inline, so changing one means recompiling
	 * those callers.
	 */
	public static final String SAN = "SAN";
	public static final String HotAdd = "HotAdd";
	public static final String NBD = "NBD";
	public static final String NBDSSL = "NBDSSL";
}
