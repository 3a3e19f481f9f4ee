/*
 * Lets the user turn on session-password encryption and enter the password twice. A checkbox
 * enables or disables the password fields. Both fields have a 23-character limit, and the retype
 * field must match the first. Editing the first field revalidates a non-empty retype field.
 * setPassword, getPassword and validate all go by the checkbox state, and an info icon appears
 * when the checkbox is made read-only.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIMessages;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.common.StringUtil;
import com.google.gwt.editor.client.Editor;
import com.google.gwt.editor.client.EditorError;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.sencha.gxt.core.client.util.Util;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.form.error.DefaultEditorError;
import com.sencha.gxt.widget.core.client.form.validator.AbstractValidator;
import com.sencha.gxt.widget.core.client.form.validator.MaxLengthValidator;

import java.util.Collections;
import java.util.List;

public class SessionPasswordPanel extends MyVerticalLayoutContainer {

	private static UIMessages uiMessages = ComponentPolicyManagement.UIMESSAGES;

	private CheckBox enableSessionPasswordCheckBox;
	private Image encryptionInfoImage = new Image();
	private PasswordField sessionPasswordField;
	private PasswordField sessionPasswordReTypeField;
	private MyVerticalLayoutContainer passwordInputPanel;

	public SessionPasswordPanel() {
		enableSessionPasswordCheckBox = new CheckBox();
		enableSessionPasswordCheckBox.ensureDebugId("c6b33493-a410-4463-a5a3-347bc87b3f81");
		enableSessionPasswordCheckBox.setValue(false);
		enableSessionPasswordCheckBox.setBoxLabel("");

		HorizontalPanel encryptionHContainer = new HorizontalPanel();
		encryptionHContainer.add(PlanGuiUtil.createFormLayout3(
				uiMessages.backupDestPanel_EncryptSession(),
				enableSessionPasswordCheckBox));
		encryptionInfoImage.setResource(ComponentNode.getImagebundles().infoicon());
		// hidden by default; shown when the checkbox is made non-editable
		encryptionInfoImage.setTitle(ComponentPolicyManagement.UIMESSAGES.backupDestPanel_EncryptionInfo());
		encryptionInfoImage.setVisible(false);
		encryptionHContainer.add(encryptionInfoImage);
		this.add(encryptionHContainer, PlanGuiUtil.createLineLayoutData3());

		enableSessionPasswordCheckBox.addValueChangeHandler(new ValueChangeHandler<Boolean>() {
			@Override
			public void onValueChange(ValueChangeEvent<Boolean> event) {
				enablePasswordControls(enableSessionPasswordCheckBox.getValue());
			}
		});

		passwordInputPanel = new MyVerticalLayoutContainer();
		passwordInputPanel.ensureDebugId("c6b33493-a410-4463-a5a3-447bc87b3f81");
		sessionPasswordField = Gxt3Factory.createPasswordField();
		sessionPasswordField.ensureDebugId("c6b33493-a410-4463-a5a3-247bc87b3f81");
		sessionPasswordField.setWidth(250);
		// Only the first field refuses blanks; an empty retype field fails through the match check
		// below whenever the first holds text.
		sessionPasswordField.setAllowBlank(false);
		sessionPasswordField.addValidator(new MaxLengthValidator(23));
		sessionPasswordField.addValueChangeHandler(new ValueChangeHandler<String>() {

			@Override
			public void onValueChange(ValueChangeEvent<String> event) {
				// Revalidates the retype field so a mismatch error appears or clears as soon as
				// the first password changes; an empty retype field is left alone to avoid
				// flagging it before the user types.
				if (!Util.isEmptyString(sessionPasswordReTypeField.getValue())) {
					sessionPasswordReTypeField.validate();
				}
			}
		});
		this.passwordInputPanel.add(
				PlanGuiUtil.createFormLayout3(UIContext.Constants.settingsLabelSessionPassword(),
						sessionPasswordField), PlanGuiUtil.createLineLayoutData3());

		sessionPasswordReTypeField = Gxt3Factory.createPasswordField();
		sessionPasswordReTypeField.addValidator(new AbstractValidator<String>() {
			@Override
			public List<EditorError> validate(Editor<String> editor, String value) {
				String val = sessionPasswordField.getValue();
				// Null and null count as equal, so two empty fields pass this check.
				if (!Util.equalWithNull(val, value)) {
					return Collections.<EditorError> singletonList(new DefaultEditorError(editor,
							UIContext.Constants.verifySessionPassword(), value));
				}
				return null;
			}
		});
		sessionPasswordReTypeField.ensureDebugId("93e3debd-e4c6-4a2c-a254-94f29d57c199");
		sessionPasswordReTypeField.setWidth(250);
		sessionPasswordReTypeField.addValidator(new MaxLengthValidator(23));
		this.passwordInputPanel.add(
				PlanGuiUtil.createFormLayout3(UIContext.Constants.sessionPasswordReType(),
						sessionPasswordReTypeField), PlanGuiUtil.createLineLayoutData3());

		add(passwordInputPanel);

		// Starts with encryption off and the fields disabled.
		setEnablePassword(false);
	}

	public void setPassword(String password) {
		// A non-empty password ticks the checkbox, but null or empty does not untick it.
		if (!StringUtil.isEmptyOrNull(password)) {
			setEnablePassword(true);
		}

		sessionPasswordField.setValue(password);
		sessionPasswordReTypeField.setValue(password);
	}

	public boolean validate() {
		// While encryption is off, both fields are skipped, so stale or invalid text never blocks
		// the form.
		if (isEnablePassword()) {
			if (!sessionPasswordField.validate()) {
				return false;
			}
			if (!sessionPasswordReTypeField.validate()) {
				return false;
			}
		}
		return true;

	}

	public String getPassword() {
		// Returns an empty string when encryption is off, even if the fields still hold text.
		return isEnablePassword() ? sessionPasswordField.getValue() : "";
	}

	private boolean isEnablePassword() {
		return enableSessionPasswordCheckBox.getValue();
	}

	public void setEnablePassword(boolean isEnabled) {
		// Setting the checkbox in code does not fire its change handler, so the fields are updated
		// directly on the next line.
		enableSessionPasswordCheckBox.setValue(isEnabled);
		enablePasswordControls(isEnabled);
	}

	public void setEnableSessionPasswordCheckBoxEditabel(boolean isEditable) {
		enableSessionPasswordCheckBox.setEnabled(isEditable);
		// The info icon appears exactly when the checkbox is locked.
		encryptionInfoImage.setVisible(!isEditable);
	}

	private void enablePasswordControls(boolean isEnabled) {
		if (!isEnabled) {
			// Clears error markers when disabling so disabled fields do not keep showing old
			// validation errors.
			sessionPasswordField.clearInvalid();
			sessionPasswordReTypeField.clearInvalid();
		}
		passwordInputPanel.setEnabled(isEnabled);
		sessionPasswordField.setEnabled(isEnabled);
		sessionPasswordReTypeField.setEnabled(isEnabled);
	}
}
