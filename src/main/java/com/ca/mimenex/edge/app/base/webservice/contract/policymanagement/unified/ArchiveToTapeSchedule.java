/*
 * Holds the media pool set chosen for an archive to tape task and a flag for sharing that pool, as
 * a mutable serializable bean.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified;

import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ASBUMediaPoolSet;

import java.io.Serializable;

/**
 * The media pool set an archive to tape task uses.
 */
public class ArchiveToTapeSchedule implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Null until set; nothing here creates a default pool set.
	 */
	private ASBUMediaPoolSet mediaPoolSet;
	private boolean sharedMediaPool;

	public ASBUMediaPoolSet getMediaPoolSet() {
		return mediaPoolSet;
	}

	public void setMediaPoolSet(ASBUMediaPoolSet mediaPoolSet) {
		this.mediaPoolSet = mediaPoolSet;
	}

	public boolean isSharedMediaPool() {
		return sharedMediaPool;
	}

	public void setSharedMediaPool(boolean sharedMediaPool) {
		this.sharedMediaPool = sharedMediaPool;
	}
}
