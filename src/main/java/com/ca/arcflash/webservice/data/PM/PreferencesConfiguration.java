package com.ca.arcflash.webservice.data.PM;

import java.io.Serializable;

public class PreferencesConfiguration implements Serializable {
	private static final long serialVersionUID = 1L;

	private AutoUpdateSettings updateSettings = new AutoUpdateSettings();

	public AutoUpdateSettings getupdateSettings() {
		return updateSettings;
	}

	public void setupdateSettings(AutoUpdateSettings updateSettings) {
		this.updateSettings = updateSettings;
	}
}
