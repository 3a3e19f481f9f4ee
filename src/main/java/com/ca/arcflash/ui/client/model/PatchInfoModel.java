package com.ca.arcflash.ui.client.model;

import com.extjs.gxt.ui.client.data.BaseModelData;

/**
 * The answer of a check for updates: status 0 when it ran, otherwise an error status and message.
 */
public class PatchInfoModel extends BaseModelData {

	private static final long serialVersionUID = 1L;

	/**
	 * Unset reads as 0, the same status as a check that ran.
	 */
	public int getError_Status() {
		Integer value = get("error_Status");
		return value == null ? 0 : value;
	}

	public void setError_Status(int error_Status) {
		set("error_Status", error_Status);
	}

	public String getErrorMessage() {
		return get("errorMessage");
	}

	public void setErrorMessage(String errorMessage) {
		set("errorMessage", errorMessage);
	}
}
