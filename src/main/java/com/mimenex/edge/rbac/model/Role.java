package com.mimenex.edge.rbac.model;

import java.io.Serializable;
import java.util.List;

public class Role implements Serializable {
	private static final long serialVersionUID = 1L;

	/** Kind of role; its name is handed to agents when logging in to them. */
	public enum RoleCategory {
	}

	/**
	 * Stored and returned as given, not copied.
	 */
	private List<Permission> permissions;
	/**
	 * RoleCategory declares no constants, so this field can only hold null.
	 */
	private RoleCategory roleCategory;

	public List<Permission> getPermissions() {
		return permissions;
	}

	public void setPermissions(List<Permission> permissions) {
		this.permissions = permissions;
	}

	public RoleCategory getRoleCategory() {
		return roleCategory;
	}

	public void setRoleCategory(RoleCategory roleCategory) {
		this.roleCategory = roleCategory;
	}
}
