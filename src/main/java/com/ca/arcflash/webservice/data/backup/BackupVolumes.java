package com.ca.arcflash.webservice.data.backup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BackupVolumes implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Starts empty and non-null. setVolumes keeps the caller's list itself, not a copy, so later
	 * changes to it show here.
	 */
	private List<String> volumes = new ArrayList<String>();
	// A plan that names no volumes backs up the whole machine, as the plan editor shows it.
	private boolean fullMachine = true;

	public List<String> getVolumes() {
		return volumes;
	}

	public void setVolumes(List<String> volumes) {
		this.volumes = volumes;
	}

	public boolean isFullMachine() {
		return fullMachine;
	}

	public void setFullMachine(boolean fullMachine) {
		this.fullMachine = fullMachine;
	}
}
