/*
 * Same shape as the sibling subclass: ReplicationDestination plus a datastore name, with accessors
 * spelled getvmDatastore and setvmDatastore.
 */
package com.ca.arcflash.jobscript.replication;

public class VMwareVirtualCenterStorage extends ReplicationDestination {
	private static final long serialVersionUID = 1L;

	private String vmDatastore;

	public String getvmDatastore() {
		return vmDatastore;
	}

	public void setvmDatastore(String vmDatastore) {
		this.vmDatastore = vmDatastore;
	}
}
