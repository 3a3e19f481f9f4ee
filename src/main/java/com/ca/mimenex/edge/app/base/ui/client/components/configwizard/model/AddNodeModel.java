/*
 * Holds one node entry of an add-node form, keeping every value in the inherited key-value store
 * under the TAG constants and casting it back to its type on read. Subclasses add their own keys,
 * such as the domain.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model;

import com.ca.arcflash.common.NotPrintAttribute;
import com.ca.mimenex.edge.app.base.webservice.contract.node.AdminAccountValidationResult;

public class AddNodeModel extends BaseModelData {

	private static final long serialVersionUID = -3293813390784621290L;
	public static final String TAG_ID = "id";
	public static final String TAG_NAME = "name";
	public static final String TAG_USERNAME = "username";
	public static final String TAG_PASSWORD = "password";
	public static final String TAG_DESCRIPTION = "description";
	public static final String TAG_VERIFY = "verify";
	public static final String TAG_VALIDATION_RESULT = "ValidationResult";
	public static final String TAG_VALIDATING = "Validating";
	public static final String TAG_TYPE = "type";
	

	public AddNodeModel() {
		super();
		// Stores 0 so getId can unbox a value on a newly built model; the type, by contrast, gets
		// no default here.
		setId(0);
	}

	public int getId() {
		return ((Integer) get(TAG_ID)).intValue();
	}

	public void setId(int value) {
		set(TAG_ID, Integer.valueOf(value));
	}

	public String getName() {
		return (String) get(TAG_NAME);
	}

	public void setName(String value) {
		set(TAG_NAME, value);
	}

	public String getUsername() {
		return (String) get(TAG_USERNAME);
	}

	public void setUsername(String value) {
		set(TAG_USERNAME, value);
	}

	@NotPrintAttribute
	public String getPassword() {
		return (String) get(TAG_PASSWORD);
	}

	public void setPassword(@NotPrintAttribute String value) {
		set(TAG_PASSWORD, value);
	}
	
	@NotPrintAttribute
	public String getDescription() {
		return (String)get(TAG_DESCRIPTION);
	}
	
	public void  setDescription(@NotPrintAttribute String value)
	{
		set(TAG_DESCRIPTION, value);
	}

	public Boolean getPasswordVerified() {
		// TAG_VERIFY is a non-empty constant, so this branch always runs and returns whatever
		// Boolean setPasswordVerified stored.
		if (TAG_VERIFY != null && !"".equals(TAG_VERIFY))
		{
			return (Boolean) get(TAG_VERIFY);
		}
		else
		{
			return null;
		}
	}

	public void setPasswordVerified(Boolean passwordVerified) {
		set(TAG_VERIFY, passwordVerified);
	}

	public AdminAccountValidationResult getValidationResult(){
		// The stored value is cast back; setValidationResult only puts an
		// AdminAccountValidationResult or null under this key.
		return (AdminAccountValidationResult) get(TAG_VALIDATION_RESULT);
	}
	
	public void setValidationResult(AdminAccountValidationResult value){
		set(TAG_VALIDATION_RESULT, value);
	}
	
	public Boolean isValidating(){
		return (Boolean) get(TAG_VALIDATING);
	}
	
	public void setValidating(Boolean validating){
		set(TAG_VALIDATING, validating);
	}
	
	public int getType(){
		// The stored Integer is unboxed to int; its value comes only from setType, since the
		// constructor stores no type.
		return (Integer)get(TAG_TYPE);
	}
	
	public void setType(int value){
		set(TAG_TYPE, value);
	}
}
