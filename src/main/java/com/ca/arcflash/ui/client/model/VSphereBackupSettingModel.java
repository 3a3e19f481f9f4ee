/*
 * Keeps command strings and log purge day counts as nullable GXT model properties, and holds the
 * proxy and the retention policy as two public fields outside the property map.
 */
package com.ca.arcflash.ui.client.model;

import com.extjs.gxt.ui.client.data.BaseModelData;

/**
 * The settings of a host-based backup that its proxy checks.
 */
public class VSphereBackupSettingModel extends BaseModelData {

	private static final long serialVersionUID = 1L;

	/**
	 * Plain fields, so a get by property name does not reach them; each is null until code assigns
	 * it.
	 */
	public VSphereProxyModel vSphereProxyModel;
	public RetentionPolicyModel retentionPolicy;

	public String getCommandBeforeBackup() {
		return get("commandBeforeBackup");
	}

	public void setCommandBeforeBackup(String commandBeforeBackup) {
		set("commandBeforeBackup", commandBeforeBackup);
	}

	public String getCommandAfterBackup() {
		return get("commandAfterBackup");
	}

	public void setCommandAfterBackup(String commandAfterBackup) {
		set("commandAfterBackup", commandAfterBackup);
	}

	public String getCommandAfterSnapshot() {
		return get("commandAfterSnapshot");
	}

	public void setCommandAfterSnapshot(String commandAfterSnapshot) {
		set("commandAfterSnapshot", commandAfterSnapshot);
	}

	/**
	 * Nullable Long: an unset day count returns null, not 0.
	 */
	public Long getPurgeSQLLogDays() {
		return get("purgeSQLLogDays");
	}

	public void setPurgeSQLLogDays(Long purgeSQLLogDays) {
		set("purgeSQLLogDays", purgeSQLLogDays);
	}

	public Long getPurgeExchangeLogDays() {
		return get("purgeExchangeLogDays");
	}

	public void setPurgeExchangeLogDays(Long purgeExchangeLogDays) {
		set("purgeExchangeLogDays", purgeExchangeLogDays);
	}
}
