/*
 * Shows a modal dialog that starts a backup at once. A radio group picks incremental, which is
 * selected at start, or full, and a text field takes a name. OK turns both buttons off and calls
 * doBackup with 0 for full or 1 for incremental. Cancel only hides the window. doBackup is
 * protected, so a subclass can read nameTextField and submit; here it only hides the window.
 */
package com.ca.arcflash.ui.client.vsphere.homepage;

import com.ca.arcflash.ui.client.UIContext;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.widget.Window;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.FormPanel;
import com.extjs.gxt.ui.client.widget.form.Radio;
import com.extjs.gxt.ui.client.widget.form.RadioGroup;
import com.extjs.gxt.ui.client.widget.form.TextField;

/**
 * Starts a backup of virtual machines now: incremental (1) or full (0), under a name. OK disables
 * both buttons and hands the choice to doBackup.
 */
public class VSphereBackupNowWindow extends Window {

	protected final Button okButton = new Button(UIContext.Constants.ok());
	protected final Button cancelButton = new Button(UIContext.Constants.cancel());
	protected final TextField<String> nameTextField = new TextField<String>();

	private final Radio fullRadio = new Radio();
	private final Radio incrementalRadio = new Radio();

	public VSphereBackupNowWindow() {
		setHeadingHtml(UIContext.Constants.backupNow());
		setModal(true);
		setWidth(420);
		setResizable(false);
		FormPanel form = new FormPanel();
		form.setHeaderVisible(false);
		form.setBorders(false);
		incrementalRadio.setBoxLabel(UIContext.Constants.backupTypeIncremental());
		// With incremental checked from the start, one of the two radios is always on when OK is
		// first pressed.
		incrementalRadio.setValue(true);
		fullRadio.setBoxLabel(UIContext.Constants.backupTypeFull());
		RadioGroup group = new RadioGroup();
		group.setOrientation(com.extjs.gxt.ui.client.Style.Orientation.VERTICAL);
		group.add(incrementalRadio);
		group.add(fullRadio);
		group.setHideLabel(true);
		form.add(group);
		nameTextField.setFieldLabel(UIContext.Constants.backupNowName());
		form.add(nameTextField);
		add(form);

		okButton.addSelectionListener(new SelectionListener<ButtonEvent>() {
			@Override
			public void componentSelected(ButtonEvent ce) {
				// Both buttons go off before doBackup so a second click cannot submit twice.
				// Nothing in this class turns them on again.
				okButton.setEnabled(false);
				cancelButton.setEnabled(false);
				// Only a checked full radio gives 0. Anything else, including a null value, gives
				// 1. This button always passes false for convertForBackupSet.
				doBackup(Boolean.TRUE.equals(fullRadio.getValue()) ? 0 : 1, false);
			}
		});
		cancelButton.addSelectionListener(new SelectionListener<ButtonEvent>() {
			@Override
			public void componentSelected(ButtonEvent ce) {
				hide();
			}
		});
		addButton(okButton);
		addButton(cancelButton);
	}

	/**
	 * Submits the backup; the console's window sends it to the machines' proxy.
	 */
	protected void doBackup(int backupType, boolean convertForBackupSet) {
		// The base version closes the dialog without submitting anything, so an override that
		// submits decides for itself when to hide.
		hide();
	}
}
