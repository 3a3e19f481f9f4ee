/*
 * Serializable bean for a user: a username, the roles held and a flat list of all permissions.
 */
package com.mimenex.edge.rbac.model;

import java.io.Serializable;
import java.util.List;

public class User implements Serializable {
	private static final long serialVersionUID = 1L;

	private String username;
	private List<Role> roles;
	/**
	 * Set independently of roles; nothing here derives it from the roles' permission lists, so
	 * callers keep the two in step.
	 */
	private List<Permission> allPermissions;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public List<Role> getRoles() {
		return roles;
	}

	public void setRoles(List<Role> roles) {
		this.roles = roles;
	}

	public List<Permission> getAllPermissions() {
		return allPermissions;
	}

	public void setAllPermissions(List<Permission> allPermissions) {
		this.allPermissions = allPermissions;
	}
}
