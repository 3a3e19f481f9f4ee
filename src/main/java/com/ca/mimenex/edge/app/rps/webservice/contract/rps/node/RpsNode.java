package com.ca.mimenex.edge.app.rps.webservice.contract.rps.node;

import com.ca.arcflash.rps.webservice.data.ds.DataStoreStatusListElem;
import java.io.Serializable;
import java.util.List;

public class RpsNode implements Serializable {
	private static final long serialVersionUID = 1L;
	private Object build_number;
	private List<DataStoreStatusListElem> dataStoreModels;
	private Object ip_address;
	private Object major_version;
	private Object minor_version;
	private int node_id;
	private Object node_name;
	private Object password;
	private Object port;
	private int protocol;
	private Object username;
	private String uuid;

	public RpsNode() {
	}

	public Object getBuild_number() {
		return build_number;
	}

	public List<DataStoreStatusListElem> getDataStoreModels() {
		return dataStoreModels;
	}

	public Object getIp_address() {
		return ip_address;
	}

	public Object getMajor_version() {
		return major_version;
	}

	public Object getMinor_version() {
		return minor_version;
	}

	public int getNode_id() {
		return node_id;
	}

	public void setNode_id(int node_id) {
		this.node_id = node_id;
	}

	public Object getNode_name() {
		return node_name;
	}

	public Object getPassword() {
		return password;
	}

	public Object getPort() {
		return port;
	}

	public int getProtocol() {
		return protocol;
	}

	public void setProtocol(int protocol) {
		this.protocol = protocol;
	}

	public Object getUsername() {
		return username;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
}
