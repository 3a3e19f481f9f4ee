package com.ca.mimenex.edge.app.base.webservice.contract.networkmapping;

import java.io.Serializable;
import java.util.List;

public class HostMappings implements Serializable {
	private static final long serialVersionUID = 1L;
	private Object availableAdapters;
	private AdapterInfo defaultAdapter;
	private Object hostName;
	private List<AdapterMapping> mappingList;

	public HostMappings() {
	}

	public Object getAvailableAdapters() {
		return availableAdapters;
	}

	public AdapterInfo getDefaultAdapter() {
		return defaultAdapter;
	}

	public Object getHostName() {
		return hostName;
	}

	public List<AdapterMapping> getMappingList() {
		return mappingList;
	}
}
