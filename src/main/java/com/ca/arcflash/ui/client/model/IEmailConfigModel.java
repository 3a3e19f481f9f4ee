/*
 * Declares the getters and setters of the mail alert settings, so panels can read and write them
 * without depending on the model class. EmailConfigModel implements it, and EmailAlertsModel does
 * so through EmailConfigModel.
 */
package com.ca.arcflash.ui.client.model;

import java.util.ArrayList;

/**
 * Mail server, proxy and message settings of email alerts, as the settings panels read and write them.
 */
public interface IEmailConfigModel {
	/**
	 * The HTML flag uses a get prefix, while the other boolean flags use is; implementers and
	 * callers must keep these exact names.
	 */
	boolean getEnableHTMLFormat();

	void setEnableHTMLFormat(boolean enableHTMLFormat);

	boolean isEnableMailAuth();

	void setEnableMailAuth(boolean enableMailAuth);

	boolean isEnableProxy();

	void setEnableProxy(boolean enableProxy);

	boolean isEnableProxyAuth();

	void setEnableProxyAuth(boolean enableProxyAuth);

	boolean isEnableSsl();

	void setEnableSsl(boolean enableSsl);

	boolean isEnableTls();

	void setEnableTls(boolean enableTls);

	String getFromAddress();

	void setFromAddress(String fromAddress);

	String getMailPwd();

	void setMailPwd(String mailPwd);

	int getMailService();

	void setMailService(int mailService);

	String getMailUser();

	void setMailUser(String mailUser);

	String getProxyAddress();

	void setProxyAddress(String proxyAddress);

	int getProxyPort();

	void setProxyPort(int proxyPort);

	String getProxyUsername();

	void setProxyUsername(String proxyUsername);

	String getProxyPassword();

	void setProxyPassword(String proxyPassword);

	String getSMTP();

	void setSMTP(String SMTP);

	int getSmtpPort();

	void setSmtpPort(int smtpPort);

	String getSubject();

	void setSubject(String subject);

	/**
	 * Declared with the concrete ArrayList type, so callers must pass an ArrayList rather than
	 * another List.
	 */
	ArrayList<String> getRecipients();

	void setRecipients(ArrayList<String> recipients);
}
