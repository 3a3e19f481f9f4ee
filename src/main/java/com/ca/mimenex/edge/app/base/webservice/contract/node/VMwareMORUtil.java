package com.ca.mimenex.edge.app.base.webservice.contract.node;

/**
 * Bitmaps of the VMware managed object types that a browse of the vSphere inventory returns.
 */
public class VMwareMORUtil {

	/**
	 * Each type is a single distinct bit so types combine with |; a new type needs the next free
	 * bit, 0x20.
	 */
	public static final int DATACENTER = 0x1;
	public static final int FOLDER = 0x2;
	public static final int CLUSTER = 0x4;
	public static final int HOST = 0x8;
	public static final int RESOURCE_POOL = 0x10;

	private VMwareMORUtil() {
	}

	/** The object types that make up the tree in which a VM location is chosen. */
	public static int getVMLocationTreeBitmap() {
		// All five bits together: 0x1|0x2|0x4|0x8|0x10 = 0x1F, which is 31.
		return DATACENTER | FOLDER | CLUSTER | HOST | RESOURCE_POOL;
	}
}
