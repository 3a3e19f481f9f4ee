/*
 * Builds the archive wizard's encryption section as four labelled rows stacked vertically: an
 * encryption checkbox, a session password, its confirmation and a compression checkbox. Encryption
 * drives the other rows through encryptCheckBoxChanged, which runs on each user toggle and again
 * from applyValue. That method makes the passwords required and enabled and ticks compression, or
 * else empties, disables and unticks them. buildValue and applyValue move values between these
 * widgets and the model's archive job advance settings. validate checks the two password fields,
 * and the confirmation field is checked against the first by its validator.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.archive;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.PlanManager;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.HasValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.ArchivePolicyEventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.common.schedule.validator.ConfirmPasswordValidator;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.Component;
import com.sencha.gxt.widget.core.client.container.CssFloatLayoutContainer;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.form.PasswordField;

public class CompressionEncryptionPanel extends MyVerticalLayoutContainer implements
        HasValidateValue<ArchivePolicyEventModel> {

	private CheckBox compressionCheckBox =new CheckBox();
	private CheckBox encryptionCheckBox = new CheckBox();
	private Image encryptionInfoImage = new Image();
	private Image compressionInfoImage = new Image();
	private PasswordField sessionPasswordField = Gxt3Factory.createPasswordField();
	private PasswordField confirmSessionPasswordField = Gxt3Factory.createPasswordField();
	/**
	 * Form-row wrappers built in the constructor; encryptCheckBoxChanged enables and disables
	 * these whole rows, not only the fields inside them.
	 */
	private Component sessionPasswordContainer;
	private Component confirmSessionPasswordContainer;
	private Component compressionCheckBoxContainer;
	/**
	 * Adds the rows in display order: encryption, session password, confirmation, compression.
	 * Both password rows are stored in fields before any user can toggle encryption, and the
	 * change handler depends on them.
	 */
	protected CompressionEncryptionPanel() {
		MyVerticalLayoutContainer compressionEncryptionContainer = this;

		compressionEncryptionContainer.add(createEncryption(),PlanGuiUtil.createLineLayoutData3());

		sessionPasswordContainer = createSessionPassword();

		
		confirmSessionPasswordContainer = createConfirmSessionPassword();
		
        compressionCheckBoxContainer = createCompression();
		
		compressionEncryptionContainer.add(sessionPasswordContainer,PlanGuiUtil.createLineLayoutData3());
		compressionEncryptionContainer.add(confirmSessionPasswordContainer,PlanGuiUtil.createLineLayoutData3());
		compressionEncryptionContainer.add(compressionCheckBoxContainer,PlanGuiUtil.createLineLayoutData3());

		
	}

	

	/**
	 * Puts the confirmation field in a 200-pixel float cell with a 5-pixel bottom margin and
	 * labels the row. Its validator compares the entry with sessionPasswordField each time the
	 * confirmation field validates.
	 */
	private Component createConfirmSessionPassword() {
		MyVerticalLayoutContainer confirmSessionPasswordContainer = new MyVerticalLayoutContainer();
		HorizontalPanel confirmSessionPasswordHContainer = new HorizontalPanel();
		confirmSessionPasswordHContainer.add(confirmSessionPasswordField);
		confirmSessionPasswordField.addValidator(new ConfirmPasswordValidator(sessionPasswordField));
		confirmSessionPasswordContainer.add(confirmSessionPasswordHContainer, new CssFloatLayoutContainer.CssFloatData(200, new Margins(0, 0, 5, 0)));
		return PlanGuiUtil.createFormLayout3(PlanManager.uiConstants.confirmSessionPassword(), confirmSessionPasswordContainer);
	}

	/**
	 * Uses the same layout as the confirmation row but has no validator of its own, so its rules
	 * come only from the allowBlank setting that encryptCheckBoxChanged changes.
	 */
	private Component createSessionPassword() {
		MyVerticalLayoutContainer sessionPasswordContainer = new MyVerticalLayoutContainer();
		HorizontalPanel sessionPasswordHContainer = new HorizontalPanel();
		sessionPasswordHContainer.add(sessionPasswordField);
		sessionPasswordContainer.add(sessionPasswordHContainer,new CssFloatLayoutContainer.CssFloatData(200, new Margins(0, 0, 5, 0)));
		return PlanGuiUtil.createFormLayout3(PlanManager.uiConstants.sessionPassword(), sessionPasswordContainer);
	}

	/**
	 * Encryption starts checked. Its handler passes the checkbox's new value to
	 * encryptCheckBoxChanged, so each user toggle rewires the password and compression rows.
	 */
	private Component createEncryption() {
		encryptionCheckBox.setBoxLabel("");
		encryptionCheckBox.setValue(true);
		encryptionCheckBox.addValueChangeHandler(new ValueChangeHandler<Boolean>() {
			@Override
			public void onValueChange(ValueChangeEvent<Boolean> event) {
				CheckBox enableEncryption = (CheckBox) event.getSource();
				encryptCheckBoxChanged(enableEncryption.getValue());
			}

		});
        HorizontalPanel encryptionHContainer = new HorizontalPanel();
        encryptionHContainer.add(encryptionCheckBox);
        encryptionInfoImage.setResource(ComponentNode.getImagebundles().infoicon());
        encryptionInfoImage.setTitle(ComponentPolicyManagement.UIMESSAGES.archiveDestPanel_EncryptionInfo());
        encryptionHContainer.add(encryptionInfoImage);
		
		return PlanGuiUtil.createFormLayout3(PlanManager.uiConstants.encryption(), encryptionHContainer);
	}

	/**
	 * Keeps the dependent widgets in step with encryption. Turning it on makes both passwords
	 * required, enables their rows and ticks compression. Turning it off empties and disables both
	 * fields and unticks compression.
	 */
	private void encryptCheckBoxChanged(boolean selected) {
		if (selected) {
			sessionPasswordField.setAllowBlank(false);
			confirmSessionPasswordField.setAllowBlank(false);
			sessionPasswordContainer.setEnabled(true);
			confirmSessionPasswordContainer.setEnabled(true);
			compressionCheckBox.setValue(true);
		} else {
			sessionPasswordField.setAllowBlank(true);
			sessionPasswordField.setValue(null);
			confirmSessionPasswordField.setAllowBlank(true);
			confirmSessionPasswordField.setValue(null);
			sessionPasswordContainer.setEnabled(false);
			confirmSessionPasswordContainer.setEnabled(false);
			compressionCheckBox.setValue(false);
			// Validation runs again now that the fields are optional and empty, so any error state
			// left over from required mode is recomputed.
			sessionPasswordField.validate();
			confirmSessionPasswordField.validate();
		}

	}

	/**
	 * Compression starts checked and has no handler; only encryptCheckBoxChanged and applyValue
	 * change it in code.
	 */
	private Component createCompression() {
		compressionCheckBox.setBoxLabel("");
		compressionCheckBox.setValue(true);
        HorizontalPanel compressionHContainer = new HorizontalPanel();
        compressionHContainer.add(compressionCheckBox);
        compressionInfoImage.setResource(ComponentNode.getImagebundles().infoicon());
        compressionInfoImage.setTitle(ComponentPolicyManagement.UIMESSAGES.archiveCompressionInfo());
        compressionHContainer.add(compressionInfoImage);
		return PlanGuiUtil.createFormLayout3(PlanManager.uiConstants.compression(), compressionHContainer);
	}

	@Override
	public void buildValue(ArchivePolicyEventModel value) {
		value.getArchiveJobAdvance().setEnableCompression(compressionCheckBox.getValue());
		value.getArchiveJobAdvance().setEnableEncryption(encryptionCheckBox.getValue());
		value.getArchiveJobAdvance().setSessionPassword(sessionPasswordField.getValue());

	}

	@Override
	public void applyValue(ArchivePolicyEventModel value) {
		encryptionCheckBox.setValue(value.getArchiveJobAdvance().isEnableEncryption());
		sessionPasswordField.setValue(value.getArchiveJobAdvance().getSessionPassword());
		confirmSessionPasswordField.setValue(value.getArchiveJobAdvance().getSessionPassword());
		encryptCheckBoxChanged(encryptionCheckBox.getValue());
		compressionCheckBox.setValue(value.getArchiveJobAdvance().isEnableCompression());
	}

	@Override
	public boolean validate() {
		// The && short-circuits: when the session password fails, the confirmation field is not
		// validated in this call.
		return sessionPasswordField.validate() && confirmSessionPasswordField.validate();
	}



	/**
	 * When true, encryption is forced on and locked. Firing the change event runs
	 * encryptCheckBoxChanged, which enables the passwords and checks compression; no event fires
	 * when the box is already checked, so the passwords are made required here too. When false,
	 * the box is only unlocked and keeps its current value.
	 */
	public void setEncryptionCheckBox(boolean isEncrypt) {
		if(isEncrypt){
			encryptionCheckBox.disable();
			encryptionCheckBox.setValue(true, true);
			sessionPasswordField.setAllowBlank(false);
			confirmSessionPasswordField.setAllowBlank(false);
			encryptionInfoImage.setVisible(true);
		}else{
			encryptionCheckBox.enable();
			encryptionInfoImage.setVisible(false);
		}
	}

}
