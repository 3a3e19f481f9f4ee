/*
 * Holds the details for adding a node as key-value entries in BaseModelData, each read and written
 * through a typed accessor. The keys are the TAG_ constants. The constructor stores id 0, so getId
 * has a value to unbox on a new instance. The type entry is never preset, so setType should run
 * before getType is unboxed. Password and description carry the NotPrintAttribute marker on both
 * accessors.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.appliance.model;

import com.ca.arcflash.common.NotPrintAttribute;
import com.ca.mimenex.edge.app.base.webservice.contract.node.AdminAccountValidationResult;

public class AddNodeModel extends BaseModelData {

	final static public String TAG_ID = "id";
	final static public String TAG_NAME = "name";
	final static public String TAG_USERNAME = "username";
	final static public String TAG_PASSWORD = "password";
	final static public String TAG_DESCRIPTION = "description";
	final static public String TAG_VERIFY = "verify";
	/**
	 * These two keys keep the account-check result and an in-progress flag next to the node's own
	 * fields.
	 */
	final static public String TAG_VALIDATION_RESULT = "ValidationResult";
	final static public String TAG_VALIDATING = "Validating";
	final static public String TAG_TYPE = "type";

	public AddNodeModel() {
		setId(0);
	}

	public int getId() {
		return get(TAG_ID);
	}

	public void setId(int id) {
		set(TAG_ID, id);
	}

	public String getName() {
		return get(TAG_NAME);
	}

	public void setName(String name) {
		set(TAG_NAME, name);
	}

	public String getUsername() {
		return get(TAG_USERNAME);
	}

	public void setUsername(String username) {
		set(TAG_USERNAME, username);
	}

	@NotPrintAttribute
	public String getPassword() {
		return get(TAG_PASSWORD);
	}

	public void setPassword(@NotPrintAttribute String password) {
		set(TAG_PASSWORD, password);
	}

	@NotPrintAttribute
	public String getDescription() {
		return get(TAG_DESCRIPTION);
	}

	public void setDescription(@NotPrintAttribute String description) {
		set(TAG_DESCRIPTION, description);
	}

	public Boolean getPasswordVerified() {
		if (TAG_VERIFY == null || "".equals(TAG_VERIFY)) {
			return null;
		}
		return get(TAG_VERIFY);
	}

	public void setPasswordVerified(Boolean passwordVerified) {
		set(TAG_VERIFY, passwordVerified);
	}

	public AdminAccountValidationResult getValidationResult() {
		return get(TAG_VALIDATION_RESULT);
	}

	public void setValidationResult(AdminAccountValidationResult result) {
		set(TAG_VALIDATION_RESULT, result);
	}

	public Boolean isValidating() {
		return get(TAG_VALIDATING);
	}

	public void setValidating(Boolean value) {
		set(TAG_VALIDATING, value);
	}

	/**
	 * The int return unboxes whatever is stored under "type".
	 */
	public int getType() {
		return get(TAG_TYPE);
	}

	public void setType(int type) {
		set(TAG_TYPE, type);
	}
}
