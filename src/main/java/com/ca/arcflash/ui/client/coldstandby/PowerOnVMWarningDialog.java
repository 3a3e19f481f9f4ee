/*
 * Shows a modal OK/Cancel warning with a message and a checkbox for applying the configured IP
 * settings at power-on. onButtonPressed records whether OK was pressed before the dialog hides, so
 * callers read isOKButtonClick and getUsingIPConfigurationEnable once it has closed.
 */
package com.ca.arcflash.ui.client.coldstandby;

import com.ca.arcflash.ui.client.UIContext;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.CheckBox;
import com.extjs.gxt.ui.client.widget.form.LabelField;

/**
 * Asks before a standby virtual machine is powered on, and whether it uses the IP settings
 * configured for it. Read isOKButtonClick once it hides.
 */
public class PowerOnVMWarningDialog extends Dialog {

	private final LabelField messageField = new LabelField();
	private final CheckBox usingIPConfiguration = new CheckBox();
	private boolean okButtonClick;

	public PowerOnVMWarningDialog() {
		setHeadingHtml(UIContext.Messages.messageBoxTitleWarning(UIContext.productNameVCM));
		setButtons(Dialog.OKCANCEL);
		// The dialog hides on any button, and that happens inside super.onButtonPressed.
		setHideOnButtonClick(true);
		setModal(true);
		setWidth(420);
		usingIPConfiguration.setBoxLabel(UIContext.Constants.powerOnVMWithIPSettings());
		add(messageField);
		add(usingIPConfiguration);
	}

	@Override
	protected void onButtonPressed(Button button) {
		// The flag is set before the super call hides the dialog, so hide listeners already see
		// the answer. Cancel sets it to false again.
		okButtonClick = button == getButtonById(Dialog.OK);
		super.onButtonPressed(button);
	}

	public void setMessage(String message) {
		messageField.setValue(message);
	}

	public void setUsingIPConfigurationEnable(boolean enable) {
		usingIPConfiguration.setValue(enable);
	}

	public boolean getUsingIPConfigurationEnable() {
		// A checkbox with no value reads as false.
		return Boolean.TRUE.equals(usingIPConfiguration.getValue());
	}

	public boolean isOKButtonClick() {
		return okButtonClick;
	}
}
