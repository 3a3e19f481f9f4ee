/*
 * Holds link strings under fixed property keys; each getter reads what its setter stored and
 * returns null for a key that was never set.
 */
package com.ca.arcflash.ui.client.model;

import com.extjs.gxt.ui.client.data.BaseModelData;

/**
 * Help and web links, by key; the server may replace any key.
 */
public class ExternalLinksModel extends BaseModelData {

	private static final long serialVersionUID = 1L;

	public String getJobMonitorPanelHelp() {
		return get("jobMonitorPanelHelp");
	}

	public void setJobMonitorPanelHelp(String jobMonitorPanelHelp) {
		set("jobMonitorPanelHelp", jobMonitorPanelHelp);
	}

	/**
	 * This key starts with an upper-case "VMJobMonitorHelp", unlike the other keys here; the
	 * getter and setter must use the same spelling.
	 */
	public String getVMJobMonitorHelp() {
		return get("VMJobMonitorHelp");
	}

	public void setVMJobMonitorHelp(String VMJobMonitorHelp) {
		set("VMJobMonitorHelp", VMJobMonitorHelp);
	}

	public String getPreferencesAutoUpdateSettings() {
		return get("preferencesAutoUpdateSettings");
	}

	public void setPreferencesAutoUpdateSettings(String preferencesAutoUpdateSettings) {
		set("preferencesAutoUpdateSettings", preferencesAutoUpdateSettings);
	}
}
