/*
 * Describes one cloud archive destination. It holds vendor type and sub-type codes, the bucket
 * name in plain and encoded form, a region, an endpoint URL and account credentials. It also holds
 * an optional proxy with its own credentials. The class is a flat Serializable bean with no logic,
 * so consistency between fields, such as the encoded name matching the plain bucket name, is not
 * checked here. An ArchiveConfiguration holds one of these by reference as its cloud
 * configuration.
 */
package com.ca.arcflash.webservice.data.archive;

import java.io.Serializable;

public class ArchiveCloudDestInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String accountName;
	private long cloudSubVendorType;
	private String encodedCloudBucketName;
	private int id;
	/**
	 * Boxed, so it starts null, unlike the primitive fields; unboxing it into a long while it is
	 * null throws NullPointerException.
	 */
	private Long RRSFlag;
	private String siteName;
	private String cloudBucketName;
	private String cloudBucketRegionName;
	private String cloudProxyPassword;
	/**
	 * Held as a long with no range check against valid port numbers.
	 */
	private long cloudProxyPort;
	private String cloudProxyServerName;
	private String cloudProxyUserName;
	/**
	 * Stored as plain text in the object and included by Java serialization, since no field here
	 * is transient.
	 */
	private String cloudVendorPassword;
	private long cloudVendorType;
	private String cloudVendorURL;
	private String cloudVendorUserName;
	private boolean cloudProxyRequireAuth;
	private boolean cloudUseProxy;
	/**
	 * gatewayId and id are both primitive ints, so an unset value reads as 0 and cannot be told
	 * apart from a real 0.
	 */
	private int gatewayId;

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public long getCloudSubVendorType() {
		return cloudSubVendorType;
	}

	public void setCloudSubVendorType(long cloudSubVendorType) {
		this.cloudSubVendorType = cloudSubVendorType;
	}

	public String getEncodedCloudBucketName() {
		return encodedCloudBucketName;
	}

	public void setEncodedCloudBucketName(String encodedCloudBucketName) {
		this.encodedCloudBucketName = encodedCloudBucketName;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public Long getRRSFlag() {
		return RRSFlag;
	}

	public void setRRSFlag(Long RRSFlag) {
		this.RRSFlag = RRSFlag;
	}

	public String getSiteName() {
		return siteName;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}

	/**
	 * Accessors from here on put a lower-case letter after get, set or is. Bean introspection
	 * still derives the property names cloudBucketName, cloudProxyPort and so on. The is prefix
	 * works for the two flags because they are primitive boolean.
	 */
	public String getcloudBucketName() {
		return cloudBucketName;
	}

	public void setcloudBucketName(String cloudBucketName) {
		this.cloudBucketName = cloudBucketName;
	}

	public String getcloudBucketRegionName() {
		return cloudBucketRegionName;
	}

	public void setcloudBucketRegionName(String cloudBucketRegionName) {
		this.cloudBucketRegionName = cloudBucketRegionName;
	}

	public String getcloudProxyPassword() {
		return cloudProxyPassword;
	}

	public void setcloudProxyPassword(String cloudProxyPassword) {
		this.cloudProxyPassword = cloudProxyPassword;
	}

	public long getcloudProxyPort() {
		return cloudProxyPort;
	}

	public void setcloudProxyPort(long cloudProxyPort) {
		this.cloudProxyPort = cloudProxyPort;
	}

	public String getcloudProxyServerName() {
		return cloudProxyServerName;
	}

	public void setcloudProxyServerName(String cloudProxyServerName) {
		this.cloudProxyServerName = cloudProxyServerName;
	}

	public String getcloudProxyUserName() {
		return cloudProxyUserName;
	}

	public void setcloudProxyUserName(String cloudProxyUserName) {
		this.cloudProxyUserName = cloudProxyUserName;
	}

	public String getcloudVendorPassword() {
		return cloudVendorPassword;
	}

	public void setcloudVendorPassword(String cloudVendorPassword) {
		this.cloudVendorPassword = cloudVendorPassword;
	}

	public long getcloudVendorType() {
		return cloudVendorType;
	}

	public void setcloudVendorType(long cloudVendorType) {
		this.cloudVendorType = cloudVendorType;
	}

	public String getcloudVendorURL() {
		return cloudVendorURL;
	}

	public void setcloudVendorURL(String cloudVendorURL) {
		this.cloudVendorURL = cloudVendorURL;
	}

	public String getcloudVendorUserName() {
		return cloudVendorUserName;
	}

	public void setcloudVendorUserName(String cloudVendorUserName) {
		this.cloudVendorUserName = cloudVendorUserName;
	}

	public boolean iscloudProxyRequireAuth() {
		return cloudProxyRequireAuth;
	}

	public void setcloudProxyRequireAuth(boolean cloudProxyRequireAuth) {
		this.cloudProxyRequireAuth = cloudProxyRequireAuth;
	}

	public boolean iscloudUseProxy() {
		return cloudUseProxy;
	}

	public void setcloudUseProxy(boolean cloudUseProxy) {
		this.cloudUseProxy = cloudUseProxy;
	}

	public int getGatewayId() {
		return gatewayId;
	}

	public void setGatewayId(int gatewayId) {
		this.gatewayId = gatewayId;
	}
}
