package com.ca.arcflash.ui.client.model;

import com.extjs.gxt.ui.client.data.BaseModelData;

/**
 * A mapped network drive: its letter and the share it maps.
 */
public class NetworkPathModel extends BaseModelData {

	private static final long serialVersionUID = 1L;

	/**
	 * The key is "driverletter", all lower case. Any other spelling finds nothing.
	 */
	public String getDriverletter() {
		return get("driverletter");
	}

	public void setDriverletter(String driverletter) {
		set("driverletter", driverletter);
	}

	public String getRemotePath() {
		return get("remotePath");
	}

	public void setRemotePath(String remotePath) {
		set("remotePath", remotePath);
	}
}
