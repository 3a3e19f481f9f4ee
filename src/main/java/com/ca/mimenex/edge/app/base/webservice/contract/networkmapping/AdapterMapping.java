/*
 * Pairs the settings of a source adapter with those of a destination adapter. Two flags record
 * whether the pair is mapped and whether the source settings are to be used.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.networkmapping;

import java.io.Serializable;

public class AdapterMapping implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Both adapter fields are null until they are set, so readers must allow for a missing side.
	 */
	private AdapterInfo destAdapterSettings;
	/**
	 * Both flags default to false on a new mapping.
	 */
	private boolean mapped;
	private AdapterInfo srcAdapterSettings;
	private boolean useSourceSettings;

	public AdapterMapping() {
	}

	public AdapterInfo getDestAdapterSettings() {
		return destAdapterSettings;
	}

	public void setDestAdapterSettings(AdapterInfo destAdapterSettings) {
		this.destAdapterSettings = destAdapterSettings;
	}

	public boolean isMapped() {
		return mapped;
	}

	public void setMapped(boolean mapped) {
		this.mapped = mapped;
	}

	public AdapterInfo getSrcAdapterSettings() {
		return srcAdapterSettings;
	}

	public boolean isUseSourceSettings() {
		return useSourceSettings;
	}

	public void setUseSourceSettings(boolean useSourceSettings) {
		this.useSourceSettings = useSourceSettings;
	}
}
