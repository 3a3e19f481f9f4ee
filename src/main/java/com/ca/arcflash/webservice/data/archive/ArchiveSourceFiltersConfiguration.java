/*
 * Describes one filter or criterion applied to an archive source. It holds a name, a type, an
 * operator, lower and higher bound values, a separate locFilterOrCriteriaLowerValue, and flags
 * marking it as a criterion and as a default filter. Every value is kept as text, and none is
 * parsed or compared in this class.
 */
package com.ca.arcflash.webservice.data.archive;

import java.io.Serializable;

public class ArchiveSourceFiltersConfiguration implements Serializable {
	private static final long serialVersionUID = 1L;

	private String criteriaOperator;
	/**
	 * No check keeps the lower value at or below the higher one, and either may be null.
	 */
	private String filterOrCriteriaHigherValue;
	private String filterOrCriteriaLowerValue;
	private String filterOrCriteriaName;
	private String filterOrCriteriaType;
	private String locFilterOrCriteriaLowerValue;
	/**
	 * The accessor isIsCriteria introspects as a boolean property named isCriteria, and
	 * isIsDefaultFilter as isDefaultFilter.
	 */
	private boolean isCriteria;
	private boolean isDefaultFilter;

	public String getCriteriaOperator() {
		return criteriaOperator;
	}

	public void setCriteriaOperator(String criteriaOperator) {
		this.criteriaOperator = criteriaOperator;
	}

	public String getFilterOrCriteriaHigherValue() {
		return filterOrCriteriaHigherValue;
	}

	public void setFilterOrCriteriaHigherValue(String filterOrCriteriaHigherValue) {
		this.filterOrCriteriaHigherValue = filterOrCriteriaHigherValue;
	}

	public String getFilterOrCriteriaLowerValue() {
		return filterOrCriteriaLowerValue;
	}

	public void setFilterOrCriteriaLowerValue(String filterOrCriteriaLowerValue) {
		this.filterOrCriteriaLowerValue = filterOrCriteriaLowerValue;
	}

	public String getFilterOrCriteriaName() {
		return filterOrCriteriaName;
	}

	public void setFilterOrCriteriaName(String filterOrCriteriaName) {
		this.filterOrCriteriaName = filterOrCriteriaName;
	}

	public String getFilterOrCriteriaType() {
		return filterOrCriteriaType;
	}

	public void setFilterOrCriteriaType(String filterOrCriteriaType) {
		this.filterOrCriteriaType = filterOrCriteriaType;
	}

	public String getLocFilterOrCriteriaLowerValue() {
		return locFilterOrCriteriaLowerValue;
	}

	public void setLocFilterOrCriteriaLowerValue(String locFilterOrCriteriaLowerValue) {
		this.locFilterOrCriteriaLowerValue = locFilterOrCriteriaLowerValue;
	}

	public boolean isIsCriteria() {
		return isCriteria;
	}

	public void setIsCriteria(boolean isCriteria) {
		this.isCriteria = isCriteria;
	}

	public boolean isIsDefaultFilter() {
		return isDefaultFilter;
	}

	public void setIsDefaultFilter(boolean isDefaultFilter) {
		this.isDefaultFilter = isDefaultFilter;
	}
}
