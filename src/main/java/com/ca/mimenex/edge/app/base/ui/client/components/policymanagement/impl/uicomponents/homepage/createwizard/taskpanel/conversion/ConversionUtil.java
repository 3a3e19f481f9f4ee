/*
 * Converts email alert settings field by field between the web service's EmailAlertBaseSettings
 * and the job script's EmailModel, using two stateless static methods. The two directions mark
 * "enabled" differently. Settings that are null or disabled give an EmailModel with nothing
 * copied. A model with no usable from address gives settings with enableSettings false and nothing
 * else copied.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.conversion;

import com.ca.arcflash.jobscript.alert.EmailModel;
import com.ca.arcflash.webservice.data.backup.EmailAlertBaseSettings;

import java.util.ArrayList;
import java.util.List;

public class ConversionUtil
{
	public static EmailModel convertEmailAlertBaseSettingsToEmailModel(EmailAlertBaseSettings emailBaseSettings)
	{
		EmailModel emailModel = new EmailModel();
		// Null or disabled input returns a freshly constructed EmailModel with none of the fields
		// below set.
		if(emailBaseSettings==null || emailBaseSettings.isEnableSettings() == false)
		{
			return emailModel;
		}
		
		emailModel.setContent(emailBaseSettings.getContent());
		emailModel.setHtmlFormat(emailBaseSettings.isEnableHTMLFormat());
		emailModel.setEnableProxy(emailBaseSettings.isEnableProxy());
		emailModel.setUseSsl(emailBaseSettings.isEnableSsl());
		emailModel.setUseTls(emailBaseSettings.isEnableTls());
		emailModel.setFromAddress(emailBaseSettings.getFromAddress());
		emailModel.setMailAuth(emailBaseSettings.isMailAuth());
		emailModel.setMailPassword(emailBaseSettings.getMailPassword());
		emailModel.setMailService(emailBaseSettings.getMailServiceName());
		emailModel.setMailUser(emailBaseSettings.getMailUser());
		emailModel.setProxyAddress(emailBaseSettings.getProxyAddress());
		emailModel.setProxyAuth(emailBaseSettings.isProxyAuth());
		emailModel.setProxyPassword(emailBaseSettings.getProxyPassword());
		emailModel.setProxyPort(emailBaseSettings.getProxyPort());
		emailModel.setProxyUsername(emailBaseSettings.getProxyUsername());
		// Recipients are taken in array form here; the reverse direction rebuilds a list.
		emailModel.setRecipients(emailBaseSettings.getRecipientsAsArray());
		emailModel.setSMTP(emailBaseSettings.getSmtp());
		emailModel.setSmptPort(emailBaseSettings.getSmtpPort());
		emailModel.setSubject(emailBaseSettings.getSubject());
		emailModel.setURL(emailBaseSettings.getUrl());
		
		return emailModel;
	}
	
	public static EmailAlertBaseSettings convertEmailModelToEmailAlertBaseSettings(EmailModel emailModel)
	{
		EmailAlertBaseSettings emailBaseSettings = new EmailAlertBaseSettings();
		// The from address alone decides enablement: null, "" or "   " (empty after trim) all
		// count as missing.
		if ((emailModel == null)
				|| (emailModel.getFromAddress() == null)
				|| (emailModel.getFromAddress().trim().length() == 0))
		{
			emailBaseSettings.setEnableSettings(false);
			return emailBaseSettings;
		}
		
		// Only reached with a non-blank from address, so the result is marked enabled.
		emailBaseSettings.setEnableSettings(true);		
		emailBaseSettings.setContent(emailModel.getContent());
		emailBaseSettings.setEnableHTMLFormat(emailModel.isHtmlFormat());
		emailBaseSettings.setEnableProxy(emailModel.isEnableProxy());
		emailBaseSettings.setEnableSsl(emailModel.isUseSsl());
		emailBaseSettings.setEnableTls(emailModel.isUseTls());
		emailBaseSettings.setFromAddress(emailModel.getFromAddress());		
		emailBaseSettings.setMailAuth(emailModel.isMailAuth());
		emailBaseSettings.setMailPassword(emailModel.getMailPassword());
		emailBaseSettings.setMailServiceName(emailModel.getMailService());
		emailBaseSettings.setMailUser(emailModel.getMailUser());		
		emailBaseSettings.setProxyAddress(emailModel.getProxyAddress());
		emailBaseSettings.setProxyAuth(emailModel.isProxyAuth());
		emailBaseSettings.setProxyPassword(emailModel.getProxyPassword());
		emailBaseSettings.setProxyPort(emailModel.getProxyPort());
		emailBaseSettings.setProxyUsername(emailModel.getProxyUsername());
		
		// The array is copied into a new list element by element. A null array leaves recipients
		// unset, and an empty array gives an empty list.
		String[] recipients = emailModel.getRecipients();
		if (recipients != null)
		{
			List<String> recipientsList = new ArrayList<String>();
			for (String recipient : recipients)
			{
				recipientsList.add(recipient);
			}
			emailBaseSettings.setRecipients(recipientsList);
		}
		
		emailBaseSettings.setSmtp(emailModel.getSMTP());
		emailBaseSettings.setSmtpPort(emailModel.getSmptPort());
		emailBaseSettings.setSubject(emailModel.getSubject());
		emailBaseSettings.setUrl(emailModel.getURL());
	
		return emailBaseSettings;
	}
}
