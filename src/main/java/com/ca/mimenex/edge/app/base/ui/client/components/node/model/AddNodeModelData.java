/*
 * A serializable bean for one node row, made up of plain getters and setters with no checks or
 * defaults beyond Java's own. Each setter stores its argument as given, and each getter returns
 * the stored field. The two flags linuxNode and canBeDeleted are primitives, so they start as
 * false. The id starts at zero until it is set.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.model;

import com.ca.mimenex.edge.app.base.webservice.contract.node.AdminAccountValidationResult;

import java.io.Serializable;

/**
 * A node row of the add-node grids: the node and the credentials entered for it, and the state of
 * their check (null until checked).
 */
public class AddNodeModelData implements Serializable {
	/**
	 * Java serialization compares this id, so changing it breaks reading rows that were serialized
	 * with the old id.
	 */
	private static final long serialVersionUID = -4911466394386624019L;

	private int id;
	private String name;
	private String username;
	private String password;
	/**
	 * validating and passwordVerified are Boolean objects, so callers must check them for null
	 * before unboxing them to a boolean.
	 */
	private Boolean validating;
	private Boolean passwordVerified;
	private AdminAccountValidationResult validationResult;
	/**
	 * No code here derives modelKey; it changes only through setModelKey.
	 */
	private String modelKey;
	private boolean linuxNode;
	private boolean canBeDeleted;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public Boolean getValidating() {
		return validating;
	}

	public void setValidating(Boolean validating) {
		this.validating = validating;
	}

	public Boolean getPasswordVerified() {
		return passwordVerified;
	}

	public void setPasswordVerified(Boolean passwordVerified) {
		this.passwordVerified = passwordVerified;
	}

	public AdminAccountValidationResult getValidationResult() {
		return validationResult;
	}

	public void setValidationResult(AdminAccountValidationResult validationResult) {
		this.validationResult = validationResult;
	}

	public String getModelKey() {
		return modelKey;
	}

	public void setModelKey(String modelKey) {
		this.modelKey = modelKey;
	}

	public boolean isLinuxNode() {
		return linuxNode;
	}

	public void setLinuxNode(boolean linuxNode) {
		this.linuxNode = linuxNode;
	}

	public boolean isCanBeDeleted() {
		return canBeDeleted;
	}

	public void setCanBeDeleted(boolean canBeDeleted) {
		this.canBeDeleted = canBeDeleted;
	}
}
