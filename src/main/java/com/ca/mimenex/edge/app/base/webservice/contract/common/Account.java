/*
 * Equality covers all three of user name, password and domain, and hashCode is built from the same
 * three fields. Two accounts that differ only in password are therefore unequal, which matters
 * wherever accounts are used as map keys or compared for changes.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.common;

import java.io.Serializable;

/**
 * The console's own Windows account: user name, password and domain.
 */
public class Account implements Serializable {
	private static final long serialVersionUID = 1L;

	private String username;
	private String password;
	private String domain;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	/**
	 * The user name qualified with the domain, "domain\\user", or the bare user name when there is
	 * no domain.
	 */
	public String getQualityUsername() {
		// An empty domain counts as no domain. For example, domain "" with user "admin" gives
		// "admin", and domain "CORP" gives CORP\admin with a single backslash.
		if (domain == null || domain.isEmpty()) {
			return username;
		}
		return domain + "\\" + username;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// Uses instanceof, so an instance of a subclass with the same three values also compares
		// equal.
		if (!(obj instanceof Account)) {
			return false;
		}
		Account other = (Account) obj;
		return StringUtil.isEqual(username, other.username) && StringUtil.isEqual(password, other.password)
				&& StringUtil.isEqual(domain, other.domain);
	}

	@Override
	public int hashCode() {
		// Each null field contributes 0. The running value is multiplied by 31 before each next
		// field is added, so field order affects the hash.
		int result = username == null ? 0 : username.hashCode();
		result = 31 * result + (password == null ? 0 : password.hashCode());
		return 31 * result + (domain == null ? 0 : domain.hashCode());
	}
}
