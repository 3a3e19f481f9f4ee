/*
 * Edits one email alert configuration: setSettings copies an IEmailConfigModel into the fields,
 * the user edits them, and saveSettings copies them back into a model the caller passes. The check
 * boxes for mail authentication, proxy and proxy authentication drive updateEnabled, which
 * switches their dependent fields on and off. OK runs validate and closes only when it counts zero
 * errors, setting the flag that isOkClicked reports; Cancel clears that flag and closes.
 * saveSettings does not look at the flag itself, so reading isOkClicked after the window hides is
 * what tells accepted edits from cancelled ones.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.common;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.model.EmailServerType;
import com.ca.arcflash.ui.client.model.IEmailConfigModel;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.ca.mimenex.edge.app.base.ui.client.controls.ComboBoxEx;
import com.ca.mimenex.edge.app.base.ui.client.controls.ComboBoxEx.IdNameComboBoxCell;
import com.ca.mimenex.edge.app.base.ui.client.controls.ComboBoxEx.IdNameModel;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.sencha.gxt.widget.core.client.Window;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.form.IntegerField;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.form.TextField;

import java.util.ArrayList;

/**
 * Dialog that edits the mail server, message and proxy settings of email alerts. setSettings loads
 * a model; after OK, saveSettings writes the fields back into one.
 */
public class PreferencesEmailSettingsWindow extends Window
{
	private static UIConstants uiConstants = ComponentPolicyManagement.UISTRINGS;

	private com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.TaskType taskType;
	/**
	 * Set true only by an OK press that passed validation and false by Cancel; setSettings does
	 * not reset it.
	 */
	private boolean okClicked = false;

	/**
	 * Holds one IdNameModel per mail service; the ids are the EmailServerType codes that
	 * setSettings matches and saveSettings writes.
	 */
	private ComboBoxEx<IdNameModel> serviceBox = new ComboBoxEx<IdNameModel>(new IdNameComboBoxCell());
	private TextField smtpField = new TextField();
	private IntegerField smtpPortField = new IntegerField();
	private CheckBox authBox = new CheckBox();
	private TextField mailUserField = new TextField();
	private PasswordField mailPwdField = new PasswordField();
	private TextField subjectField = new TextField();
	private TextField fromField = new TextField();
	private TextField recipientsField = new TextField();
	private CheckBox sslBox = new CheckBox();
	private CheckBox tlsBox = new CheckBox();
	private CheckBox htmlBox = new CheckBox();
	private CheckBox proxyBox = new CheckBox();
	private TextField proxyAddressField = new TextField();
	private IntegerField proxyPortField = new IntegerField();
	private CheckBox proxyAuthBox = new CheckBox();
	private TextField proxyUserField = new TextField();
	private PasswordField proxyPwdField = new PasswordField();

	public PreferencesEmailSettingsWindow()
	{
		setHeadingText(UIContext.Constants.emailSettings());
		setResizable(false);
		setWidth(520);

		MyVerticalLayoutContainer c = new MyVerticalLayoutContainer();
		setWidget(c);

		serviceBox.setEditable(false);
		serviceBox.setAllowBlank(false);
		// Four fixed entries; a stored service code that matches none of them leaves the box with
		// whatever value it already had.
		serviceBox.getStore().add(new IdNameModel(EmailServerType.Google.getType(), UIContext.Constants.googleMail()));
		serviceBox.getStore().add(new IdNameModel(EmailServerType.Yahoo.getType(), UIContext.Constants.yahooMail()));
		serviceBox.getStore().add(new IdNameModel(EmailServerType.Live.getType(), UIContext.Constants.liveMail()));
		serviceBox.getStore().add(new IdNameModel(EmailServerType.Other.getType(), UIContext.Constants.otherMail()));
		addRow(c, uiConstants.policyDetailsPanel_BackupSettings_Label_Email_Service(), serviceBox);
		addRow(c, uiConstants.policyDetailsPanel_BackupSettings_Label_Email_MailServer(), smtpField);
		// Blocks a minus sign while typing; the 1 to 65535 range is checked only in validate
		// through markPort.
		smtpPortField.setAllowNegative(false);
		addRow(c, uiConstants.policyDetailsPanel_BackupSettings_Label_Email_MailServerPort(), smtpPortField);
		authBox.setBoxLabel(uiConstants.policyDetailsPanel_BackupSettings_Label_Email_MailServerRequiresAuth());
		addRow(c, "", authBox);
		addRow(c, uiConstants.policyDetailsPanel_BackupSettings_Label_Email_MailServerAccount(), mailUserField);
		addRow(c, UIContext.Constants.Password(), mailPwdField);
		addRow(c, uiConstants.policyDetailsPanel_BackupSettings_Label_Email_Subject(), subjectField);
		addRow(c, uiConstants.policyDetailsPanel_BackupSettings_Label_Email_From(), fromField);
		// The tooltip shows the separator; getRecipients also accepts commas.
		recipientsField.setToolTip(";");
		addRow(c, uiConstants.policyDetailsPanel_BackupSettings_Label_Email_Recipients(), recipientsField);
		sslBox.setBoxLabel(uiConstants.policyDetailsPanel_BackupSettings_Label_Email_UseSsl());
		addRow(c, "", sslBox);
		tlsBox.setBoxLabel(uiConstants.policyDetailsPanel_BackupSettings_Label_Email_SendStartTls());
		addRow(c, "", tlsBox);
		htmlBox.setBoxLabel(uiConstants.policyDetailsPanel_BackupSettings_Label_Email_UseHtmlFormat());
		addRow(c, "", htmlBox);
		proxyBox.setBoxLabel(uiConstants.policyDetailsPanel_BackupSettings_Label_Email_UseProxy());
		addRow(c, "", proxyBox);
		addRow(c, uiConstants.policyDetailsPanel_BackupSettings_Label_Email_ProxyServer(), proxyAddressField);
		proxyPortField.setAllowNegative(false);
		addRow(c, uiConstants.policyDetailsPanel_BackupSettings_Label_Email_ProxyServerPort(), proxyPortField);
		proxyAuthBox.setBoxLabel(uiConstants.policyDetailsPanel_BackupSettings_Label_Email_ProxyServerRequiresAuth());
		addRow(c, "", proxyAuthBox);
		addRow(c, uiConstants.policyDetailsPanel_BackupSettings_Label_Email_ProxyServerUsername(), proxyUserField);
		addRow(c, UIContext.Constants.ProxyPasswordLabel(), proxyPwdField);

		// One handler serves all three check boxes, since any of them can change which dependent
		// fields are enabled.
		ValueChangeHandler<Boolean> toggle = new ValueChangeHandler<Boolean>()
		{
			@Override
			public void onValueChange(ValueChangeEvent<Boolean> event)
			{
				updateEnabled();
			}
		};
		authBox.addValueChangeHandler(toggle);
		proxyBox.addValueChangeHandler(toggle);
		proxyAuthBox.addValueChangeHandler(toggle);

		TextButton ok = new TextButton(UIContext.Constants.ok());
		ok.ensureDebugId("3d9b0e57-a2c6-4f18-8e74-b1c5d0f6e293");
		ok.addSelectHandler(new SelectEvent.SelectHandler()
		{
			@Override
			public void onSelect(SelectEvent event)
			{
				// validate marks every bad field before it returns, so a non-zero count keeps the
				// dialog open with all problems shown at once.
				if (validate() == 0)
				{
					okClicked = true;
					hide();
				}
			}
		});
		addButton(ok);
		TextButton cancel = new TextButton(UIContext.Constants.cancel());
		cancel.ensureDebugId("b6e1f4a0-7c38-4d92-a5e0-2f8d3b9c1e76");
		cancel.addSelectHandler(new SelectEvent.SelectHandler()
		{
			@Override
			public void onSelect(SelectEvent event)
			{
				// Clearing the flag lets a caller that reopens the window after an earlier OK tell
				// that this close was a cancel.
				okClicked = false;
				hide();
			}
		});
		addButton(cancel);
		// Sets the starting enabled state from the still unticked boxes, so the account, password
		// and proxy fields begin disabled.
		updateEnabled();
	}

	private void addRow(MyVerticalLayoutContainer c, String label, com.google.gwt.user.client.ui.Widget field)
	{
		// Every field, check boxes included, gets the same 260px width so the rows line up.
		field.setWidth("260px");
		c.add(PlanGuiUtil.createFormLayout3(label, field), PlanGuiUtil.createLineLayoutData3());
	}

	/**
	 * Proxy user and password need both the proxy box and the proxy auth box, so unticking proxy
	 * also disables them even while proxy auth stays ticked. An unticked (false) box and an unset
	 * (null) box count the same.
	 */
	private void updateEnabled()
	{
		boolean auth = Boolean.TRUE.equals(authBox.getValue());
		mailUserField.setEnabled(auth);
		mailPwdField.setEnabled(auth);
		boolean proxy = Boolean.TRUE.equals(proxyBox.getValue());
		proxyAddressField.setEnabled(proxy);
		proxyPortField.setEnabled(proxy);
		proxyAuthBox.setEnabled(proxy);
		boolean proxyAuth = proxy && Boolean.TRUE.equals(proxyAuthBox.getValue());
		proxyUserField.setEnabled(proxyAuth);
		proxyPwdField.setEnabled(proxyAuth);
	}

	/** The task whose alerts are edited. */
	public void setTaskType(com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.TaskType taskType)
	{
		this.taskType = taskType;
	}

	public boolean isOkClicked()
	{
		return okClicked;
	}

	/**
	 * Copies every model value into the fields; the model must not be null.
	 */
	public void setSettings(IEmailConfigModel model)
	{
		// Compares int codes with ==, and the loop does not stop at a match, so the last matching
		// entry wins.
		for (IdNameModel m : serviceBox.getStore().getAll())
			if (m.getId() == model.getMailService())
				serviceBox.setValue(m);
		smtpField.setValue(model.getSMTP());
		// A stored port of 0 or less shows as 25, the standard SMTP port, rather than blank.
		smtpPortField.setValue(model.getSmtpPort() > 0 ? model.getSmtpPort() : 25);
		authBox.setValue(model.isEnableMailAuth());
		mailUserField.setValue(model.getMailUser());
		mailPwdField.setValue(model.getMailPwd());
		subjectField.setValue(model.getSubject());
		fromField.setValue(model.getFromAddress());
		// Joins the list with ";" and no spaces, so ["p","q"] becomes "p;q". A null list shows as
		// an empty field.
		StringBuilder recipients = new StringBuilder();
		if (model.getRecipients() != null)
		{
			for (String r : model.getRecipients())
			{
				if (recipients.length() > 0)
					recipients.append(";");
				recipients.append(r);
			}
		}
		recipientsField.setValue(recipients.toString());
		sslBox.setValue(model.isEnableSsl());
		tlsBox.setValue(model.isEnableTls());
		htmlBox.setValue(model.getEnableHTMLFormat());
		proxyBox.setValue(model.isEnableProxy());
		proxyAddressField.setValue(model.getProxyAddress());
		// Unlike the mail port there is no default: 0 or less leaves the field blank, and validate
		// then demands a port if the proxy is used.
		proxyPortField.setValue(model.getProxyPort() > 0 ? model.getProxyPort() : null);
		proxyAuthBox.setValue(model.isEnableProxyAuth());
		proxyUserField.setValue(model.getProxyUsername());
		proxyPwdField.setValue(model.getProxyPassword());
		// Makes the enabled state match the loaded check box values, whether or not the setValue
		// calls above fired the toggle handler.
		updateEnabled();
	}

	/**
	 * Overwrites the model from the current field text without validating, so the fields must
	 * already have passed validate.
	 */
	public void saveSettings(IEmailConfigModel model)
	{
		// With no service chosen, the model keeps its old service code.
		if (serviceBox.getValue() != null)
			model.setMailService(serviceBox.getValue().getId());
		model.setSMTP(trim(smtpField.getCurrentValue()));
		// A blank port is stored as 0, which setSettings turns back into 25 on the next load.
		model.setSmtpPort(smtpPortField.getCurrentValue() == null ? 0 : smtpPortField.getCurrentValue());
		boolean auth = Boolean.TRUE.equals(authBox.getValue());
		model.setEnableMailAuth(auth);
		// With authentication off, the account and password are stored as null, dropping any text
		// still in the disabled fields. Passwords are stored as typed, not trimmed.
		model.setMailUser(auth ? trim(mailUserField.getCurrentValue()) : null);
		model.setMailPwd(auth ? mailPwdField.getCurrentValue() : null);
		// The subject is also stored as typed, without trimming.
		model.setSubject(subjectField.getCurrentValue());
		model.setFromAddress(trim(fromField.getCurrentValue()));
		model.setRecipients(getRecipients());
		model.setEnableSsl(Boolean.TRUE.equals(sslBox.getValue()));
		model.setEnableTls(Boolean.TRUE.equals(tlsBox.getValue()));
		model.setEnableHTMLFormat(Boolean.TRUE.equals(htmlBox.getValue()));
		boolean proxy = Boolean.TRUE.equals(proxyBox.getValue());
		model.setEnableProxy(proxy);
		// Proxy address and port are saved even when the proxy is off, so they are still there
		// when it is switched on again; only the proxy credentials are nulled.
		model.setProxyAddress(trim(proxyAddressField.getCurrentValue()));
		model.setProxyPort(proxyPortField.getCurrentValue() == null ? 0 : proxyPortField.getCurrentValue());
		// Follows the same rule as updateEnabled: proxy credentials count only when both proxy
		// boxes are ticked.
		boolean proxyAuth = proxy && Boolean.TRUE.equals(proxyAuthBox.getValue());
		model.setEnableProxyAuth(proxyAuth);
		model.setProxyUsername(proxyAuth ? trim(proxyUserField.getCurrentValue()) : null);
		model.setProxyPassword(proxyAuth ? proxyPwdField.getCurrentValue() : null);
	}

	/**
	 * Splits on ';' or ',' and drops blank pieces after trimming, so " p ; ,q" gives ["p","q"].
	 * Null text gives an empty list, which validate counts as an error.
	 */
	private ArrayList<String> getRecipients()
	{
		ArrayList<String> list = new ArrayList<String>();
		String text = recipientsField.getCurrentValue();
		if (text != null)
		{
			for (String r : text.split("[;,]"))
			{
				if (r.trim().length() > 0)
					list.add(r.trim());
			}
		}
		return list;
	}

	private static String trim(String s)
	{
		return s == null ? null : s.trim();
	}

	/**
	 * Null and whitespace-only text both count as blank.
	 */
	private static boolean isBlank(String s)
	{
		return s == null || s.trim().length() == 0;
	}

	/**
	 * Returns 1 or 0 so validate can add up the results. A valid field has any earlier error mark
	 * cleared, so a fixed field loses its mark on the next check.
	 */
	private static int mark(TextField field, boolean invalid)
	{
		if (invalid)
		{
			field.forceInvalid(UIContext.Constants.mustConfigEmailSettins());
			return 1;
		}
		field.clearInvalid();
		return 0;
	}

	/**
	 * When enabled, a port passes only in the range 1 to 65535 inclusive, so 0, 70000 or blank all
	 * fail. A disabled port is always cleared and counts as no error.
	 */
	private static int markPort(IntegerField field, boolean enabled)
	{
		Integer port = field.getCurrentValue();
		if (enabled && (port == null || port <= 0 || port > 65535))
		{
			field.forceInvalid(UIContext.Constants.proxyServerPortError());
			return 1;
		}
		field.clearInvalid();
		return 0;
	}

	/**
	 * Number of settings that are missing or wrong; 0 means the settings can be used.
	 */
	public int validate()
	{
		// Every check runs whatever the earlier results, and the sum is the number of marked
		// fields; a blank server plus an empty recipient list gives 2.
		int errors = 0;
		errors += mark(smtpField, isBlank(smtpField.getCurrentValue()));
		// The mail server port is always required, whatever the other settings.
		errors += markPort(smtpPortField, true);
		errors += mark(fromField, isBlank(fromField.getCurrentValue()));
		errors += mark(recipientsField, getRecipients().isEmpty());
		boolean auth = Boolean.TRUE.equals(authBox.getValue());
		// Only the account name is required when authentication is on; a blank password passes.
		errors += mark(mailUserField, auth && isBlank(mailUserField.getCurrentValue()));
		boolean proxy = Boolean.TRUE.equals(proxyBox.getValue());
		errors += mark(proxyAddressField, proxy && isBlank(proxyAddressField.getCurrentValue()));
		errors += markPort(proxyPortField, proxy);
		// A proxy user is required only when both proxy and proxy authentication are ticked.
		boolean proxyAuth = proxy && Boolean.TRUE.equals(proxyAuthBox.getValue());
		errors += mark(proxyUserField, proxyAuth && isBlank(proxyUserField.getCurrentValue()));
		return errors;
	}
}
