/*
 * Holds a locale, a country and a list of local drive letters as GXT model properties, each null
 * until set.
 */
package com.ca.arcflash.ui.client.model;

import com.extjs.gxt.ui.client.data.BaseModelData;

/**
 * What the agent server reports about itself at sign-in.
 */
public class VersionInfoModel extends BaseModelData {

	private static final long serialVersionUID = 1L;

	public String getLocale() {
		return get("locale");
	}

	public void setLocale(String locale) {
		set("locale", locale);
	}

	public String getCountry() {
		return get("country");
	}

	public void setCountry(String country) {
		set("country", country);
	}

	/**
	 * Returns the stored list, or null when setLocalDriverLetters was never called.
	 */
	public java.util.List<String> getLocalDriverLetters() {
		return get("localDriverLetters");
	}

	public void setLocalDriverLetters(java.util.List<String> localDriverLetters) {
		set("localDriverLetters", localDriverLetters);
	}
}
