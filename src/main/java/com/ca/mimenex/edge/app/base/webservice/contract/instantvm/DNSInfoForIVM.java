/*
 * Carries the settings for updating DNS records for an instant VM. It holds the DNS server kind,
 * the account and password, a key file path, a time-to-live, and a list of DNSUpdateSetting
 * entries.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.instantvm;

import com.ca.mimenex.edge.app.base.webservice.contract.node.DNSUpdateSetting;
import java.io.Serializable;
import java.util.List;

public class DNSInfoForIVM implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * dnsType holds one of these two codes. An instance whose type was never set reads 0, which is
	 * MICROSOFT_DNS, so that is the default kind.
	 */
	public static final int MICROSOFT_DNS = 0;
	public static final int BIND_SERVER = 1;
	private String dnsAccount;
	/**
	 * dnsList starts null until set, so callers must check it before iterating.
	 */
	private List<DNSUpdateSetting> dnsList;
	private String dnsPassword;
	private int dnsType;
	private String keyFilePath;
	/**
	 * timeToLive is an Integer rather than an int, so null can mean no value was given. dnsType,
	 * by contrast, can never be null.
	 */
	private Integer timeToLive;

	public DNSInfoForIVM() {
	}

	public String getDnsAccount() {
		return dnsAccount;
	}

	public void setDnsAccount(String dnsAccount) {
		this.dnsAccount = dnsAccount;
	}

	public List<DNSUpdateSetting> getDnsList() {
		return dnsList;
	}

	public void setDnsList(List<DNSUpdateSetting> dnsList) {
		this.dnsList = dnsList;
	}

	public String getDnsPassword() {
		return dnsPassword;
	}

	public void setDnsPassword(String dnsPassword) {
		this.dnsPassword = dnsPassword;
	}

	public int getDnsType() {
		return dnsType;
	}

	public void setDnsType(int dnsType) {
		this.dnsType = dnsType;
	}

	public String getKeyFilePath() {
		return keyFilePath;
	}

	public void setKeyFilePath(String keyFilePath) {
		this.keyFilePath = keyFilePath;
	}

	public Integer getTimeToLive() {
		return timeToLive;
	}

	public void setTimeToLive(Integer timeToLive) {
		this.timeToLive = timeToLive;
	}
}
