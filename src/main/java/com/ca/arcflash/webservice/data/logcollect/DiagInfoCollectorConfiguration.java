/*
 * Holds where collected diagnostic data is uploaded and how: a destination string, login fields, a
 * destination type code and an int for advanced collection. The setters come before the getters,
 * but each method touches only one field, so no call order matters.
 */
package com.ca.arcflash.webservice.data.logcollect;

import java.io.Serializable;

public class DiagInfoCollectorConfiguration implements Serializable {
	private static final long serialVersionUID = 1L;
	private String uploadDestination;
	private String userName;
	private String password;
	private int destinationType;
	/**
	 * An int rather than a boolean, so it can store more than on and off; it is 0 by default.
	 */
	private int advancedLogCollection;

	public void setUploadDestination(String uploadDestination) {
		this.uploadDestination = uploadDestination;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setDestinationType(int destinationType) {
		this.destinationType = destinationType;
	}

	public void setAdvancedLogCollection(int advancedLogCollection) {
		this.advancedLogCollection = advancedLogCollection;
	}

	public String getUploadDestination() {
		return uploadDestination;
	}

	public String getUserName() {
		return userName;
	}

	public String getPassword() {
		return password;
	}

	public int getDestinationType() {
		return destinationType;
	}

	public int getAdvancedLogCollection() {
		return advancedLogCollection;
	}
}
