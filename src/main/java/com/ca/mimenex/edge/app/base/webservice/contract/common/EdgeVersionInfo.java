/*
 * Describes the console's version and locale: the version and update strings, language, country,
 * time zone id and offset. Each value is stored and read through a plain getter and setter.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.common;

import java.io.Serializable;

public class EdgeVersionInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String versionString;
	/**
	 * The update number and build number are strings, so comparing them as text puts "10" before
	 * "9".
	 */
	private String updateNumber;
	private String updateBuildNumber;
	private String language;
	/**
	 * Country is held apart from language, and nothing here combines them into a locale.
	 */
	private String country;
	/**
	 * The time zone id and the numeric offset are set separately, and nothing here keeps them in
	 * agreement.
	 */
	private String timeZoneID;
	/**
	 * A new instance holds 0, which cannot be told apart from a zone whose offset really is 0.
	 */
	private int timeZoneOffset;

	public String getVersionString() {
		return versionString;
	}

	public void setVersionString(String versionString) {
		this.versionString = versionString;
	}

	public String getUpdateNumber() {
		return updateNumber;
	}

	public void setUpdateNumber(String updateNumber) {
		this.updateNumber = updateNumber;
	}

	public String getUpdateBuildNumber() {
		return updateBuildNumber;
	}

	public void setUpdateBuildNumber(String updateBuildNumber) {
		this.updateBuildNumber = updateBuildNumber;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getTimeZoneID() {
		return timeZoneID;
	}

	public void setTimeZoneID(String timeZoneID) {
		this.timeZoneID = timeZoneID;
	}

	public int getTimeZoneOffset() {
		return timeZoneOffset;
	}

	public void setTimeZoneOffset(int timeZoneOffset) {
		this.timeZoneOffset = timeZoneOffset;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}
}
