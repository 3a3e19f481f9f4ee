/*
 * Serializable description of a storage appliance. It holds how to reach it (host name, data IP,
 * port, protocol), how to log in (user name, password) and what it is (id, name, type, mode).
 * Fields are held exactly as set. The boxed port stays null when unset, while the int id starts at
 * 0.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.storageappliance;

import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.Protocol;
import java.io.Serializable;

public class StorageApplianceInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String dataIp;
	private String hostname;
	private int id;
	private ApplianceMode mode;
	private String name;
	private String password;
	private Integer port;
	private Protocol protocol;
	private String type;
	private String username;

	public StorageApplianceInfo() {
	}

	public String getDataIp() {
		return dataIp;
	}

	public void setDataIp(String dataIp) {
		this.dataIp = dataIp;
	}

	public String getHostname() {
		return hostname;
	}

	public void setHostname(String hostname) {
		this.hostname = hostname;
	}

	public int getId() {
		return id;
	}

	public ApplianceMode getMode() {
		return mode;
	}

	public void setMode(ApplianceMode mode) {
		this.mode = mode;
	}

	public String getName() {
		return name;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public Integer getPort() {
		return port;
	}

	public void setPort(Integer port) {
		this.port = port;
	}

	public Protocol getProtocol() {
		return protocol;
	}

	public void setProtocol(Protocol protocol) {
		this.protocol = protocol;
	}

	public String getType() {
		return type;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * Three appliance modes. The mode field is null until setMode runs, so readers must allow for
	 * no mode.
	 */
	public enum ApplianceMode {
		STANDALONE,
		CLUSTER,
		VFILER;
	}

	public void setId(int id) {
		this.id = id;
	}
}
