package com.ca.mimenex.edge.app.base.ui.client.components.appliance.model;

import com.ca.mimenex.edge.app.base.webservice.contract.node.EmailServerSetting.EmailService;

/**
 * A predefined mail service offered in the e-mail pages: its display name, SMTP server, port and
 * security options, and the service value stored in the e-mail setting.
 */
public class MailServiceInfo
{
	private String name;
	private String mailServer;
	/**
	 * A plain int, so 0 until a port is set.
	 */
	private int smtpport;
	/**
	 * ssl and tls are separate flags; nothing here keeps only one of them set.
	 */
	private boolean ssl;
	private boolean tls;
	/**
	 * The value written to the e-mail setting for this service; null until set.
	 */
	private EmailService mailServerValue;

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getMailServer()
	{
		return mailServer;
	}

	public void setMailServer(String mailServer)
	{
		this.mailServer = mailServer;
	}

	public int getSmtpport()
	{
		return smtpport;
	}

	public void setSmtpport(int smtpport)
	{
		this.smtpport = smtpport;
	}

	public boolean isSsl()
	{
		return ssl;
	}

	public void setSsl(boolean ssl)
	{
		this.ssl = ssl;
	}

	public boolean isTls()
	{
		return tls;
	}

	public void setTls(boolean tls)
	{
		this.tls = tls;
	}

	public EmailService getMailServerValue()
	{
		return mailServerValue;
	}

	public void setMailServerValue(EmailService mailServerValue)
	{
		this.mailServerValue = mailServerValue;
	}
}
