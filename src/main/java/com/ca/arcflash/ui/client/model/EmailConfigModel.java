/*
 * Keeps every mail alert setting as a named property of the GXT model map, so each getter reads
 * the value its matching setter stored under the same string key. Boolean and int getters turn a
 * missing key into false or 0, while String and list getters return null. EmailAlertsModel
 * inherits all of this unchanged, and the IEmailConfigModel interface lets panels work with either
 * through the same methods.
 */
package com.ca.arcflash.ui.client.model;

import com.extjs.gxt.ui.client.data.BaseModelData;
import java.util.ArrayList;

/**
 * Mail server, proxy and message settings of email alerts.
 */
public class EmailConfigModel extends BaseModelData implements IEmailConfigModel {

	private static final long serialVersionUID = 1L;

	/**
	 * Reads the flag through an unchecked cast to Boolean; an unset key gives false, so callers
	 * cannot tell an unset flag from one set to false.
	 */
	public boolean getEnableHTMLFormat() {
		Boolean value = get("enableHTMLFormat");
		return value == null ? false : value;
	}

	public void setEnableHTMLFormat(boolean enableHTMLFormat) {
		set("enableHTMLFormat", enableHTMLFormat);
	}

	public boolean isEnableMailAuth() {
		Boolean value = get("enableMailAuth");
		return value == null ? false : value;
	}

	public void setEnableMailAuth(boolean enableMailAuth) {
		set("enableMailAuth", enableMailAuth);
	}

	public boolean isEnableProxy() {
		Boolean value = get("enableProxy");
		return value == null ? false : value;
	}

	public void setEnableProxy(boolean enableProxy) {
		set("enableProxy", enableProxy);
	}

	public boolean isEnableProxyAuth() {
		Boolean value = get("enableProxyAuth");
		return value == null ? false : value;
	}

	public void setEnableProxyAuth(boolean enableProxyAuth) {
		set("enableProxyAuth", enableProxyAuth);
	}

	public boolean isEnableSsl() {
		Boolean value = get("enableSsl");
		return value == null ? false : value;
	}

	public void setEnableSsl(boolean enableSsl) {
		set("enableSsl", enableSsl);
	}

	public boolean isEnableTls() {
		Boolean value = get("enableTls");
		return value == null ? false : value;
	}

	public void setEnableTls(boolean enableTls) {
		set("enableTls", enableTls);
	}

	public String getFromAddress() {
		return get("fromAddress");
	}

	public void setFromAddress(String fromAddress) {
		set("fromAddress", fromAddress);
	}

	/**
	 * Null until set; no String setting here gets a default.
	 */
	public String getMailPwd() {
		return get("mailPwd");
	}

	public void setMailPwd(String mailPwd) {
		set("mailPwd", mailPwd);
	}

	/**
	 * Unset gives 0, which a caller cannot tell from an explicit 0. Because setMailService boxes
	 * an int, the key must hold an Integer; a value of another type put under "mailService" by a
	 * direct set call makes the cast here throw ClassCastException.
	 */
	public int getMailService() {
		Integer value = get("mailService");
		return value == null ? 0 : value;
	}

	public void setMailService(int mailService) {
		set("mailService", mailService);
	}

	public String getMailUser() {
		return get("mailUser");
	}

	public void setMailUser(String mailUser) {
		set("mailUser", mailUser);
	}

	public String getProxyAddress() {
		return get("proxyAddress");
	}

	public void setProxyAddress(String proxyAddress) {
		set("proxyAddress", proxyAddress);
	}

	public int getProxyPort() {
		Integer value = get("proxyPort");
		return value == null ? 0 : value;
	}

	public void setProxyPort(int proxyPort) {
		set("proxyPort", proxyPort);
	}

	public String getProxyUsername() {
		return get("proxyUsername");
	}

	public void setProxyUsername(String proxyUsername) {
		set("proxyUsername", proxyUsername);
	}

	public String getProxyPassword() {
		return get("proxyPassword");
	}

	public void setProxyPassword(String proxyPassword) {
		set("proxyPassword", proxyPassword);
	}

	/**
	 * The key is the upper-case "SMTP", while the port uses "smtpPort"; keys are case-sensitive,
	 * so each must match its setter exactly.
	 */
	public String getSMTP() {
		return get("SMTP");
	}

	public void setSMTP(String SMTP) {
		set("SMTP", SMTP);
	}

	public int getSmtpPort() {
		Integer value = get("smtpPort");
		return value == null ? 0 : value;
	}

	public void setSmtpPort(int smtpPort) {
		set("smtpPort", smtpPort);
	}

	public String getSubject() {
		return get("subject");
	}

	public void setSubject(String subject) {
		set("subject", subject);
	}

	/**
	 * Returns whatever list was stored, or null if setRecipients was never called.
	 */
	public ArrayList<String> getRecipients() {
		return get("recipients");
	}

	public void setRecipients(ArrayList<String> recipients) {
		set("recipients", recipients);
	}
}
