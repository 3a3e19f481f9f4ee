/*
 * Serializable bean pairing a server date with three recovery point sizes, raw, compressed and
 * restorable, each held in a field marked InKB.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.dashboard;

import com.ca.mimenex.edge.app.base.webservice.contract.common.ServerDate;
import java.io.Serializable;

public class RecoveryPointDataItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private ServerDate serverDate;
	/**
	 * Longs, not ints: an int caps at 2,147,483,647 KB, about 2 TB, which a long avoids; all three
	 * read 0 until set.
	 */
	private long rawInKB;
	private long compressedInKB;
	private long restorableInKB;

	public ServerDate getServerDate() {
		return serverDate;
	}

	public void setServerDate(ServerDate serverDate) {
		this.serverDate = serverDate;
	}

	public long getRawInKB() {
		return rawInKB;
	}

	public void setRawInKB(long rawInKB) {
		this.rawInKB = rawInKB;
	}

	public long getCompressedInKB() {
		return compressedInKB;
	}

	public void setCompressedInKB(long compressedInKB) {
		this.compressedInKB = compressedInKB;
	}

	public long getRestorableInKB() {
		return restorableInKB;
	}

	public void setRestorableInKB(long restorableInKB) {
		this.restorableInKB = restorableInKB;
	}
}
