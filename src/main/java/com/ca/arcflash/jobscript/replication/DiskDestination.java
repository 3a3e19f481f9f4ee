/*
 * Pairs one DiskModel with the VMStorage it goes to; Virtualization keeps a list of these pairs to
 * place each disk.
 */
package com.ca.arcflash.jobscript.replication;

import java.io.Serializable;

public class DiskDestination implements Serializable {
	private static final long serialVersionUID = 1L;

	private DiskModel disk;
	private VMStorage storage;

	public DiskModel getDisk() {
		return disk;
	}

	public void setDisk(DiskModel disk) {
		this.disk = disk;
	}

	public VMStorage getStorage() {
		return storage;
	}

	public void setStorage(VMStorage storage) {
		this.storage = storage;
	}
}
