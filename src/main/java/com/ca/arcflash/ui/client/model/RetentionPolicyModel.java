package com.ca.arcflash.ui.client.model;

import com.extjs.gxt.ui.client.data.BaseModelData;

/**
 * How recovery points are kept: by time range or by backup sets.
 */
public class RetentionPolicyModel extends BaseModelData {

	private static final long serialVersionUID = 1L;

	/**
	 * Neither setter clears the other, so both flags can be true, or both null.
	 */
	public Boolean isUseTimeRange() {
		return get("useTimeRange");
	}

	public void setUseTimeRange(Boolean useTimeRange) {
		set("useTimeRange", useTimeRange);
	}

	public Boolean isUseBackupSet() {
		return get("useBackupSet");
	}

	public void setUseBackupSet(Boolean useBackupSet) {
		set("useBackupSet", useBackupSet);
	}
}
