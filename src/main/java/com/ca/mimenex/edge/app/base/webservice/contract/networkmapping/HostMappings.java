/*
 * Groups the adapter data of one host by name: the adapters it has, its default adapter and its
 * list of adapter mappings. No field has an initializer, so every getter may return null.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.networkmapping;

import java.io.Serializable;
import java.util.List;

public class HostMappings implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The lists are returned as stored, not copied.
	 */
	private List<AdapterInfo> availableAdapters;
	private AdapterInfo defaultAdapter;
	private String hostName;
	private List<AdapterMapping> mappingList;

	public HostMappings() {
	}

	public List<AdapterInfo> getAvailableAdapters() {
		return availableAdapters;
	}

	public AdapterInfo getDefaultAdapter() {
		return defaultAdapter;
	}

	public String getHostName() {
		return hostName;
	}

	public List<AdapterMapping> getMappingList() {
		return mappingList;
	}
}
