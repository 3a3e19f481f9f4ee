/*
 * Bundles the input of one discovery request: the application kinds to look for, a computer-name
 * filter, a single target name, the credentials to log on with, the gateway, and an id and task
 * id. All values are stored as given, with no checks.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.node;

import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayId;
import java.io.Serializable;
import java.util.Set;

public class DiscoveryOption implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * A Set, so each DiscoveryApplication appears at most once, and the caller's set is kept by
	 * reference. OR'ing the getValue of SQL and EXCH gives 1|2 = 3.
	 */
	private Set<DiscoveryApplication> applicationFilter;
	private String computerNameFilter;
	private int id;
	/**
	 * Held as plain text. It is not transient, so it is included when the object is serialized.
	 */
	private String password;
	private String targetComputerName;
	private int taskId;
	private String userName;
	private GatewayId gatewayId;

	public DiscoveryOption() {
	}

	public void setApplicationFilter(Set<DiscoveryApplication> applicationFilter) {
		this.applicationFilter = applicationFilter;
	}

	public String getComputerNameFilter() {
		return computerNameFilter;
	}

	public void setComputerNameFilter(String computerNameFilter) {
		this.computerNameFilter = computerNameFilter;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getTargetComputerName() {
		return targetComputerName;
	}

	public void setTargetComputerName(String targetComputerName) {
		this.targetComputerName = targetComputerName;
	}

	public void setTaskId(int taskId) {
		this.taskId = taskId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public GatewayId getGatewayId() {
		return gatewayId;
	}

	public void setGatewayId(GatewayId gatewayId) {
		this.gatewayId = gatewayId;
	}
}
