/*
 * Serializable bean for one dashboard group: a name, an icon path, two header strings, a job
 * filter selector and a saved time filter. Fields change only through plain setters with no
 * checks, so each may be null; only iconPath starts with a value.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.dashboard;

import com.ca.mimenex.edge.app.base.webservice.contract.filter.BaseFilter;
import java.io.Serializable;

public class DashboardGroupItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	/** No icon art is named for the groups: a blank image of the client module until one is set. */
	private String iconPath = "console/clear.cache.gif";
	private String bHeader;
	private String eHeader;
	private DashboardFilterType filterType;
	private BaseFilter filter;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIconPath() {
		return iconPath;
	}

	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}

	/**
	 * The lowercase b after get and set makes the JavaBeans property name bHeader; the e accessors
	 * below work the same way.
	 */
	public String getbHeader() {
		return bHeader;
	}

	public void setbHeader(String bHeader) {
		this.bHeader = bHeader;
	}

	public String geteHeader() {
		return eHeader;
	}

	public void seteHeader(String eHeader) {
		this.eHeader = eHeader;
	}

	public DashboardFilterType getFilterType() {
		return filterType;
	}

	public void setFilterType(DashboardFilterType filterType) {
		this.filterType = filterType;
	}

	public BaseFilter getFilter() {
		return filter;
	}

	public void setFilter(BaseFilter filter) {
		this.filter = filter;
	}
}
