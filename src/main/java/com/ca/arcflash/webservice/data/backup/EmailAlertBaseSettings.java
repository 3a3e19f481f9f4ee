/*
 * Carries the shared mail-alert settings: message text, sender, mail server and login, an optional
 * proxy with its own login, recipients, and flags for HTML, TLS, SSL and authentication.
 * BackupEmail extends this class, so each of these fields also travels with those alert settings.
 * Apart from getRecipientsAsArray, each method only stores or returns one field.
 */
package com.ca.arcflash.webservice.data.backup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EmailAlertBaseSettings implements Serializable {
	private static final long serialVersionUID = 1L;

	private String content;
	private String fromAddress;
	/**
	 * Held exactly as given; this class neither encodes nor alters it, so getMailPassword returns
	 * whatever string was set.
	 */
	private String mailPassword;
	/**
	 * An int, so it holds a code rather than text; its meaning is set by the readers, and it is 0
	 * by default.
	 */
	private int mailServiceName;
	private String mailUser;
	private String proxyAddress;
	private String proxyPassword;
	/**
	 * Both ports are plain ints with no range check and default to 0.
	 */
	private int proxyPort;
	private String proxyUsername;
	/**
	 * Starts as an empty ArrayList, so on a new object getRecipients and getRecipientsAsArray give
	 * empty results rather than null; only setRecipients(null) makes them null.
	 */
	private List<String> recipients = new ArrayList<String>();
	private String smtp;
	private int smtpPort;
	private String subject;
	private String url;
	private boolean enableHTMLFormat;
	private boolean enableProxy;
	private boolean enableSettings;
	private boolean enableSsl;
	private boolean enableTls;
	private boolean mailAuth;
	private boolean proxyAuth;

	/**
	 * Copies the list into a new array sized to it, so later changes to the array do not touch the
	 * list. For example, two recipients give a length-2 array in list order, an empty list gives a
	 * length-0 array, and a null list gives null instead of throwing.
	 */
	public String[] getRecipientsAsArray() {
		return recipients == null ? null : recipients.toArray(new String[recipients.size()]);
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getFromAddress() {
		return fromAddress;
	}

	public void setFromAddress(String fromAddress) {
		this.fromAddress = fromAddress;
	}

	public String getMailPassword() {
		return mailPassword;
	}

	public void setMailPassword(String mailPassword) {
		this.mailPassword = mailPassword;
	}

	public int getMailServiceName() {
		return mailServiceName;
	}

	public void setMailServiceName(int mailServiceName) {
		this.mailServiceName = mailServiceName;
	}

	public String getMailUser() {
		return mailUser;
	}

	public void setMailUser(String mailUser) {
		this.mailUser = mailUser;
	}

	public String getProxyAddress() {
		return proxyAddress;
	}

	public void setProxyAddress(String proxyAddress) {
		this.proxyAddress = proxyAddress;
	}

	public String getProxyPassword() {
		return proxyPassword;
	}

	public void setProxyPassword(String proxyPassword) {
		this.proxyPassword = proxyPassword;
	}

	public int getProxyPort() {
		return proxyPort;
	}

	public void setProxyPort(int proxyPort) {
		this.proxyPort = proxyPort;
	}

	public String getProxyUsername() {
		return proxyUsername;
	}

	public void setProxyUsername(String proxyUsername) {
		this.proxyUsername = proxyUsername;
	}

	/**
	 * Returns the live list, not a copy, so adding to it changes this object's recipients
	 * directly.
	 */
	public List<String> getRecipients() {
		return recipients;
	}

	/**
	 * Keeps the caller's list reference, so any later change the caller makes to that list shows
	 * up here.
	 */
	public void setRecipients(List<String> recipients) {
		this.recipients = recipients;
	}

	public String getSmtp() {
		return smtp;
	}

	public void setSmtp(String smtp) {
		this.smtp = smtp;
	}

	public int getSmtpPort() {
		return smtpPort;
	}

	public void setSmtpPort(int smtpPort) {
		this.smtpPort = smtpPort;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public boolean isEnableHTMLFormat() {
		return enableHTMLFormat;
	}

	public void setEnableHTMLFormat(boolean enableHTMLFormat) {
		this.enableHTMLFormat = enableHTMLFormat;
	}

	public boolean isEnableProxy() {
		return enableProxy;
	}

	public void setEnableProxy(boolean enableProxy) {
		this.enableProxy = enableProxy;
	}

	public boolean isEnableSettings() {
		return enableSettings;
	}

	public void setEnableSettings(boolean enableSettings) {
		this.enableSettings = enableSettings;
	}

	public boolean isEnableSsl() {
		return enableSsl;
	}

	public void setEnableSsl(boolean enableSsl) {
		this.enableSsl = enableSsl;
	}

	/**
	 * TLS and SSL are separate flags, and nothing here stops both from being true.
	 */
	public boolean isEnableTls() {
		return enableTls;
	}

	public void setEnableTls(boolean enableTls) {
		this.enableTls = enableTls;
	}

	public boolean isMailAuth() {
		return mailAuth;
	}

	public void setMailAuth(boolean mailAuth) {
		this.mailAuth = mailAuth;
	}

	public boolean isProxyAuth() {
		return proxyAuth;
	}

	public void setProxyAuth(boolean proxyAuth) {
		this.proxyAuth = proxyAuth;
	}
}
