/*
 * Shows a modal dialog where the user picks one of two policy types: file copy (stored as 1,
 * checked by default) or the second radio, labelled from ArchiveFilesLabelDelete (stored as 2).
 * Changing the radio selection updates the stored type and, for type 2, shows a warning box. OK
 * and Cancel both hide the window, and Cancel also raises the cancel flag. Callers read
 * getPolicyType and isCancel once the window has closed.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.filecopy;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.common.OnLineHelpTopics;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIConstants;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.ui.HasValue;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.core.client.util.ToggleGroup;
import com.sencha.gxt.widget.core.client.Window;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.CssFloatLayoutContainer;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent.SelectHandler;
import com.sencha.gxt.widget.core.client.form.Radio;

public class FileCopyPolicySelectWindow extends Window {
	
	/**
	 * Starts at 1 to match the file-copy radio, which the constructor leaves checked; only
	 * onPolicyTypeChange changes it.
	 */
	private int policyType = 1;
	/**
	 * Only the Cancel handler sets this, so a window closed with OK keeps it false.
	 */
	private boolean cancel = false;
	
	protected UIConstants uiConstants = ComponentPolicyManagement.UISTRINGS;

	public FileCopyPolicySelectWindow() {
		setResizable(false);
		setModal(true);
		setHeadingHtml(UIContext.Constants.ArchivePolicyType());
		setSize("400px", "200px");

		definePolicyType();
		definePolicySelectButtons();
	}

	private void definePolicyType() {
		// The toggle group makes the two radios mutually exclusive and fires one value-change
		// event for the whole group, so a single handler covers both.
		final ToggleGroup rgArchiveOptions = new ToggleGroup();
		final Radio rbFilecopy = new Radio();
		rbFilecopy.ensureDebugId("C55B4EAC-0784-4c77-B8C2-F2B6751B638C");
		rbFilecopy.setBoxLabel(UIContext.Constants.ArchiveFileCopyLabel());
		rbFilecopy.setValue(true);
		rgArchiveOptions.add(rbFilecopy);

		final Radio rbArchive = new Radio();
		rbArchive.ensureDebugId("1157A9A5-B608-45f2-949B-2C62D9B0E356");
		rbArchive.setBoxLabel(UIContext.Constants.ArchiveFilesLabelDelete());

		rgArchiveOptions.add(rbArchive);
		rgArchiveOptions.addValueChangeHandler(new ValueChangeHandler<HasValue<Boolean>>() {

			@Override
			public void onValueChange(ValueChangeEvent<HasValue<Boolean>> event) {
				// The handler checks the file-copy radio first and maps it to 1, and the other
				// radio to 2; if neither reports checked, the stored type is left as it was.
				if (rbFilecopy.getValue()) {
					onPolicyTypeChange(1);
				} else if (rbArchive.getValue()) {
					onPolicyTypeChange(2);
				}
			}
		});

		MyVerticalLayoutContainer vContainer = new MyVerticalLayoutContainer();
		vContainer.getElement().setMargins(10);
		vContainer.add(rbFilecopy);
		vContainer.add(new Label(UIContext.Constants.ArchiveFileCopyDescription()),
				new CssFloatLayoutContainer.CssFloatData(-1, new Margins(0, 0, 10, 0)));
		vContainer.add(rbArchive);
		vContainer.add(new Label(UIContext.Constants.ArchiveFilesDescription()));

		add(vContainer);
	}

	/**
	 * The warning appears on every switch to type 2, including repeated switches back and forth,
	 * but the choice is stored either way.
	 */
	private void onPolicyTypeChange(int policyType) {
		this.policyType = policyType;
		if (policyType == 2) {
			Gxt3Factory.showWarningMessageBox(uiConstants.warningTitle(), UIContext.Messages.ArchiveDeletedFilesFoldersMessage());
		}
	}
	
	
	/**
	 * The Help button opens the help page without hiding the window, so the user can return to the
	 * choice.
	 */
	private void definePolicySelectButtons() {
		final int minWidth = 60;

		TextButton btOK = new TextButton(UIContext.Constants.ok());
		btOK.ensureDebugId("0a31bb6e-1b90-4d03-b24c-2fc2c9a0cf40");
		btOK.ensureDebugId("2E89AD3C-A5A4-4e7a-970B-5AB1949E096A");
		btOK.setMinWidth(minWidth);
		btOK.addSelectHandler(new SelectHandler() {
			@Override
			public void onSelect(SelectEvent event) {
				hide();
			}
		});

		addButton(btOK);
		// The OK button takes focus when the window is shown.
		setFocusWidget(btOK);

		TextButton btCancelJob = new TextButton(UIContext.Constants.cancel());
		btCancelJob.ensureDebugId("3d6dfd73-fcb9-4584-90f3-1acad3dd4fe1");
		btCancelJob.ensureDebugId("34172103-289A-4df3-A5AD-800ABC2A466C");
		btCancelJob.setMinWidth(minWidth);
		btCancelJob.addSelectHandler(new SelectHandler() {
			@Override
			public void onSelect(SelectEvent event) {
				cancel = true;
				hide();
			}
		});

		addButton(btCancelJob);

		TextButton btHelp = new TextButton(UIContext.Constants.help());
		btHelp.ensureDebugId("142deddb-1ca2-4f62-b1e7-f8748525e645");
		btHelp.ensureDebugId("40792684-954C-4e42-B502-838088CFA2F2");
		btHelp.setMinWidth(minWidth);
		btHelp.addSelectHandler(new SelectHandler() {
			@Override
			public void onSelect(SelectEvent event) {
				OnLineHelpTopics.showHelpURL(LibraryContext.getCurrent().getExtenerLinks().getFileCopyAddHelp());
			}
		});

		addButton(btHelp);
	}

	/**
	 * Returns 1 or 2, whichever radio was last selected, even when the dialog was cancelled, so
	 * check isCancel first.
	 */
	public int getPolicyType() {
		return policyType;
	}
	
	public boolean isCancel() {
		return cancel;
	}
}
