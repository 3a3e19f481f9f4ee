package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model;

import com.ca.mimenex.edge.app.base.ui.client.components.wizard.MyModelData;

/**
 * A Linux backup server that a Linux backup plan runs on: node id, display name, time zone offset
 * (milliseconds) and the site it belongs to.
 */
public class LinuxD2DServerModel extends MyModelData {
	/**
	 * Null until set. siteId is an int, so it reads 0 until set.
	 */
	private Integer id;
	private String name;
	/**
	 * Milliseconds, as the class says. For example, eight hours ahead is 8 × 3,600,000 =
	 * 28,800,000, which fits well inside an Integer.
	 */
	private Integer timezone;
	private int siteId;
	private String siteName;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getTimezone() {
		return timezone;
	}

	public void setTimezone(Integer timezone) {
		this.timezone = timezone;
	}

	public int getSiteId() {
		return siteId;
	}

	public void setSiteId(int siteId) {
		this.siteId = siteId;
	}

	public String getSiteName() {
		return siteName;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}
}
