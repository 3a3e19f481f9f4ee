package com.ca.arcflash.webservice.data.backup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BackupVolumes implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<String> volumes = new ArrayList<String>();
	private boolean fullMachine;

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
