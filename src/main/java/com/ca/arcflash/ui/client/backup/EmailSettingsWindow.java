/*
 * Builds a window whose single combo box picks the mail service that alert emails go through.
 * CreateMailServiceInfo supplies the three known services, and the constructor appends the entry
 * from getOtherMailServiceInfo so that it is listed last. The editable flag only enables or
 * disables the combo box.
 */
package com.ca.arcflash.ui.client.backup;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.model.EmailServerType;
import com.ca.arcflash.ui.client.model.MailServiceInfo;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.Window;
import com.extjs.gxt.ui.client.widget.form.ComboBox;

/**
 * Email settings of alerts: the mail service they are sent through.
 */
public class EmailSettingsWindow extends Window {

	/**
	 * Shows each MailServiceInfo by its "name" property, as set up in the constructor.
	 */
	private final ComboBox<MailServiceInfo> mailServiceCombo = new ComboBox<MailServiceInfo>();

	/**
	 * @param editable whether the mail service can be changed here
	 */
	public EmailSettingsWindow(boolean editable) {
		setHeadingHtml(UIContext.Constants.emailSettings());
		setWidth(400);
		ListStore<MailServiceInfo> store = CreateMailServiceInfo();
		// The "other" entry is added after the known services, so it is the last choice in the
		// list.
		store.add(getOtherMailServiceInfo());
		mailServiceCombo.setStore(store);
		mailServiceCombo.setDisplayField("name");
		mailServiceCombo.setFieldLabel(UIContext.Constants.mailService());
		// With TriggerAction.ALL, opening the list shows every entry, not only those that match
		// the text already in the field.
		mailServiceCombo.setTriggerAction(ComboBox.TriggerAction.ALL);
		mailServiceCombo.setEnabled(editable);
		add(mailServiceCombo);
	}

	/**
	 * The known mail services, without the "other" entry.
	 */
	public ListStore<MailServiceInfo> CreateMailServiceInfo() {
		// A new store is built on each call, so adding the "other" entry to it leaves other
		// callers' stores untouched.
		ListStore<MailServiceInfo> store = new ListStore<MailServiceInfo>();
		store.add(new MailServiceInfo(UIContext.Constants.googleMail(), EmailServerType.Google.getType()));
		store.add(new MailServiceInfo(UIContext.Constants.yahooMail(), EmailServerType.Yahoo.getType()));
		store.add(new MailServiceInfo(UIContext.Constants.liveMail(), EmailServerType.Live.getType()));
		return store;
	}

	/**
	 * Kept apart from the known services so that a caller decides where the catch-all entry goes.
	 */
	public MailServiceInfo getOtherMailServiceInfo() {
		return new MailServiceInfo(UIContext.Constants.otherMail(), EmailServerType.Other.getType());
	}
}
