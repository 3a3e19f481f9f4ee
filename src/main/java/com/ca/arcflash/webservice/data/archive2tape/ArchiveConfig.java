/*
 * Pairs an archive2tape ArchiveSchedule with an Archive2TapeSource; both start null, so each must
 * be set on a new instance before its contents are read.
 */
package com.ca.arcflash.webservice.data.archive2tape;

import java.io.Serializable;

public class ArchiveConfig implements Serializable {
	private static final long serialVersionUID = 1L;

	private ArchiveSchedule schedule;
	private Archive2TapeSource source;

	public ArchiveSchedule getSchedule() {
		return schedule;
	}

	public void setSchedule(ArchiveSchedule schedule) {
		this.schedule = schedule;
	}

	public Archive2TapeSource getSource() {
		return source;
	}

	public void setSource(Archive2TapeSource source) {
		this.source = source;
	}
}
