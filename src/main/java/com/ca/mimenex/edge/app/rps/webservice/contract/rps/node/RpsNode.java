package com.ca.mimenex.edge.app.rps.webservice.contract.rps.node;

import com.ca.arcflash.rps.webservice.data.ds.DataStoreStatusListElem;
import java.io.Serializable;
import java.util.List;

public class RpsNode implements Serializable {
	private static final long serialVersionUID = 1L;
	private String build_number;
	private List<DataStoreStatusListElem> dataStoreModels;
	private String ip_address;
	private String major_version;
	private String minor_version;
	private int node_id;
	private String node_name;
	private String password;
	private int port;
	private int protocol;
	private String username;
	private String uuid;

	public RpsNode() {
	}

	public String getBuild_number() {
		return build_number;
	}

	public List<DataStoreStatusListElem> getDataStoreModels() {
		return dataStoreModels;
	}

	public String getIp_address() {
		return ip_address;
	}

	public String getMajor_version() {
		return major_version;
	}

	public String getMinor_version() {
		return minor_version;
	}

	public int getNode_id() {
		return node_id;
	}

	public void setNode_id(int node_id) {
		this.node_id = node_id;
	}

	public String getNode_name() {
		return node_name;
	}

	public void setNode_name(String node_name) {
		this.node_name = node_name;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public int getProtocol() {
		return protocol;
	}

	public void setProtocol(int protocol) {
		this.protocol = protocol;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
}
