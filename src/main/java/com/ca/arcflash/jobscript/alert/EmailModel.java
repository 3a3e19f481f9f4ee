/*
 * Serializable bean holding what is needed to send an alert e-mail: content and subject, sender
 * and recipients, mail server host and port, login, proxy settings and transport flags. It
 * performs no sending or validation itself; every field is a plain value behind a getter and
 * setter, so numbers start at zero, booleans at false, and strings and the recipients array at
 * null until set.
 */
package com.ca.arcflash.jobscript.alert;

import java.io.Serializable;

public class EmailModel implements Serializable {
	private static final long serialVersionUID = 1L;

	private String content;
	private String fromAddress;
	private String mailPassword;
	/**
	 * An int code with no named values in this class; zero until set.
	 */
	private int mailService;
	private String mailUser;
	private String proxyAddress;
	private String proxyPassword;
	private int proxyPort;
	private String proxyUsername;
	/**
	 * The setter stores the given array itself, so a caller that later changes that array changes
	 * this model too.
	 */
	private String[] recipients;
	/**
	 * Fields named SMTP and URL give the bean properties getSMTP and getURL, and smptPort's
	 * spelling carries into getSmptPort and setSmptPort.
	 */
	private String SMTP;
	private int smptPort;
	private String subject;
	private String URL;
	/**
	 * enableProxy and proxyAuth are separate flags; setting enableProxy to false does not clear
	 * the proxy address, port or login, which keep their values.
	 */
	private boolean enableProxy;
	/**
	 * Only a flag; content is stored the same way whether or not it is set.
	 */
	private boolean htmlFormat;
	private boolean mailAuth;
	private boolean proxyAuth;
	/**
	 * useSsl and useTls are independent booleans, and nothing here stops both from being true at
	 * once.
	 */
	private boolean useSsl;
	private boolean useTls;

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

	public int getMailService() {
		return mailService;
	}

	public void setMailService(int mailService) {
		this.mailService = mailService;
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

	public String[] getRecipients() {
		return recipients;
	}

	public void setRecipients(String[] recipients) {
		this.recipients = recipients;
	}

	public String getSMTP() {
		return SMTP;
	}

	public void setSMTP(String SMTP) {
		this.SMTP = SMTP;
	}

	public int getSmptPort() {
		return smptPort;
	}

	public void setSmptPort(int smptPort) {
		this.smptPort = smptPort;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getURL() {
		return URL;
	}

	public void setURL(String URL) {
		this.URL = URL;
	}

	public boolean isEnableProxy() {
		return enableProxy;
	}

	public void setEnableProxy(boolean enableProxy) {
		this.enableProxy = enableProxy;
	}

	public boolean isHtmlFormat() {
		return htmlFormat;
	}

	public void setHtmlFormat(boolean htmlFormat) {
		this.htmlFormat = htmlFormat;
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

	public boolean isUseSsl() {
		return useSsl;
	}

	public void setUseSsl(boolean useSsl) {
		this.useSsl = useSsl;
	}

	public boolean isUseTls() {
		return useTls;
	}

	public void setUseTls(boolean useTls) {
		this.useTls = useTls;
	}
}
