/*
 * Serializable bean with a username, a role name, permission strings, a current time value and an
 * expired int.
 */
package com.mimenex.edge.rbac.webservice.contract.rbac;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LoginD2DDetailParameter implements Serializable {
	private static final long serialVersionUID = 1L;

	private String username;
	private String role;
	/**
	 * Starts as an empty list and has no setter, so callers add permissions to the list returned
	 * by getPermissions.
	 */
	private List<String> permissions = new ArrayList<String>();
	/**
	 * A long that reads 0 until setCurrentTime runs.
	 */
	private long currentTime;
	private int expired;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public List<String> getPermissions() {
		return permissions;
	}

	public long getCurrentTime() {
		return currentTime;
	}

	public void setCurrentTime(long currentTime) {
		this.currentTime = currentTime;
	}

	public int getExpired() {
		return expired;
	}

	public void setExpired(int expired) {
		this.expired = expired;
	}
}
