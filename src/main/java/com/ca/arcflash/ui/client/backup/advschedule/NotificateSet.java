/*
 * Keeps one red label for each distinct error message inside a field set. The field set is shown
 * while at least one message remains and hidden when the last one is removed. Callers put the set
 * into their layout with getNotificateFieldSet and then add or remove messages by their text.
 */
package com.ca.arcflash.ui.client.backup.advschedule;

import com.ca.arcflash.ui.client.UIContext;
import com.extjs.gxt.ui.client.widget.form.FieldSet;
import com.extjs.gxt.ui.client.widget.form.LabelField;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A box of error messages about a schedule; it shows while it holds a message.
 */
public class NotificateSet {

	private final FieldSet notificateFieldSet = new FieldSet();
	/**
	 * Keyed by the message text, so a message is shown only once. LinkedHashMap keeps labels in
	 * the order they were added.
	 */
	private final Map<String, LabelField> errors = new LinkedHashMap<String, LabelField>();

	public NotificateSet() {
		notificateFieldSet.setHeadingHtml(UIContext.Constants.notifications());
		notificateFieldSet.setVisible(false);
	}

	public FieldSet getNotificateFieldSet() {
		return notificateFieldSet;
	}

	public void showDisplayErrorNotificateSet(String message) {
		// Adding a message that is already shown adds no second label, but the set is still made
		// visible and laid out again.
		if (!errors.containsKey(message)) {
			LabelField label = new LabelField(message);
			label.addStyleName("x-form-invalid-msg");
			errors.put(message, label);
			notificateFieldSet.add(label);
		}
		notificateFieldSet.setVisible(true);
		// The forced layout draws a label that was added after the field set was rendered.
		notificateFieldSet.layout(true);
	}

	public void removeMessageFromErrorNotificationSet(String message) {
		LabelField label = errors.remove(message);
		if (label != null) {
			notificateFieldSet.remove(label);
		}
		// Removing an unknown message changes nothing except re-checking visibility.
		notificateFieldSet.setVisible(!errors.isEmpty());
	}
}
