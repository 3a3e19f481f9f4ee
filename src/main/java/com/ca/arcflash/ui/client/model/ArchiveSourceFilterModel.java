/*
 * Stores one file copy source filter or criterion as named properties of BaseModelData. Each typed
 * getter and setter reads and writes the property under the key of the same name. Nothing here
 * checks or converts values: bounds, names and operators are kept as the strings they were set to.
 * The two flags read as null until they are set.
 */
package com.ca.arcflash.ui.client.model;

import com.extjs.gxt.ui.client.data.BaseModelData;

/**
 * One include or exclude filter, or one file size or age criterion, of a file copy source.
 */
public class ArchiveSourceFilterModel extends BaseModelData {

	private static final long serialVersionUID = 1L;

	public String getFilterOrCriteriaType() {
		return get("filterOrCriteriaType");
	}

	public void setFilterOrCriteriaType(String filterOrCriteriaType) {
		set("filterOrCriteriaType", filterOrCriteriaType);
	}

	public String getFilterOrCriteriaName() {
		return get("filterOrCriteriaName");
	}

	public void setFilterOrCriteriaName(String filterOrCriteriaName) {
		set("filterOrCriteriaName", filterOrCriteriaName);
	}

	/**
	 * The lower and higher bounds are both strings, so any numeric or date meaning is left to the
	 * code that reads them.
	 */
	public String getFilterOrCriteriaLowerValue() {
		return get("filterOrCriteriaLowerValue");
	}

	public void setFilterOrCriteriaLowerValue(String filterOrCriteriaLowerValue) {
		set("filterOrCriteriaLowerValue", filterOrCriteriaLowerValue);
	}

	public String getFilterOrCriteriaHigherValue() {
		return get("filterOrCriteriaHigherValue");
	}

	public void setFilterOrCriteriaHigherValue(String filterOrCriteriaHigherValue) {
		set("filterOrCriteriaHigherValue", filterOrCriteriaHigherValue);
	}

	public String getLocFilterOrCriteriaLowerValue() {
		return get("locFilterOrCriteriaLowerValue");
	}

	public void setLocFilterOrCriteriaLowerValue(String locFilterOrCriteriaLowerValue) {
		set("locFilterOrCriteriaLowerValue", locFilterOrCriteriaLowerValue);
	}

	public String getCriteriaOperator() {
		return get("criteriaOperator");
	}

	public void setCriteriaOperator(String criteriaOperator) {
		set("criteriaOperator", criteriaOperator);
	}

	/**
	 * A Boolean rather than a boolean, so callers must handle null when the flag was never set.
	 */
	public Boolean getIsCriteria() {
		return get("isCriteria");
	}

	public void setIsCriteria(Boolean isCriteria) {
		set("isCriteria", isCriteria);
	}

	/**
	 * Also a Boolean that can be null, separate from isCriteria.
	 */
	public Boolean getIsDefaultFilter() {
		return get("isDefaultFilter");
	}

	public void setIsDefaultFilter(Boolean isDefaultFilter) {
		set("isDefaultFilter", isDefaultFilter);
	}
}
