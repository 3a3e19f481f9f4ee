/*
 * Serializable summary of one bundled license, holding the license object, its display name and
 * four long counts.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.license.bundled;

import java.io.Serializable;

public class LicenseInformation implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Written fully qualified because BundledLicense lives in another package.
	 */
	private com.ca.arcflash.webservice.edge.license.BundledLicense license;
	private String licenseName;
	/**
	 * total, available, needed and used are independent fields; no method here derives one from
	 * another, so whoever fills the bean keeps them consistent.
	 */
	private long total;
	private long available;
	private long needed;
	private long used;

	public com.ca.arcflash.webservice.edge.license.BundledLicense getLicense() {
		return license;
	}

	public void setLicense(com.ca.arcflash.webservice.edge.license.BundledLicense license) {
		this.license = license;
	}

	public String getLicenseName() {
		return licenseName;
	}

	public void setLicenseName(String licenseName) {
		this.licenseName = licenseName;
	}

	public long getTotal() {
		return total;
	}

	public void setTotal(long total) {
		this.total = total;
	}

	public long getAvailable() {
		return available;
	}

	public void setAvailable(long available) {
		this.available = available;
	}

	public long getNeeded() {
		return needed;
	}

	public void setNeeded(long needed) {
		this.needed = needed;
	}

	public long getUsed() {
		return used;
	}

	public void setUsed(long used) {
		this.used = used;
	}
}
