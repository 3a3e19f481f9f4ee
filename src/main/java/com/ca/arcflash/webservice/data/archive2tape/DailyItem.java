/*
 * Holds a single enabled flag, false on a new instance, used as the daily part of
 * ArchiveSourceItem.
 */
package com.ca.arcflash.webservice.data.archive2tape;

import java.io.Serializable;

public class DailyItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private boolean enabled;

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
