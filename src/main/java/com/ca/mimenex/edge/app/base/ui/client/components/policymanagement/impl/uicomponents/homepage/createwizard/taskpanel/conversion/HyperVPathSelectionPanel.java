/*
 * Holds a Hyper-V folder path in a required text field with a browse button beside it. The button
 * opens a modal folder browser that starts at the typed path. The browser's volume, folder and
 * create-folder requests go through EdgeVCMServiceAsync. Pressing OK copies the chosen destination
 * back into the field. getHyperVPath reads the field, and validate fails while it is blank.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.conversion;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.model.FileModel;
import com.ca.mimenex.edge.app.base.ui.client.common.ResBrowseWindow;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.service.EdgeVCMServiceAsync;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.TextField;

import java.util.List;

/**
 * A Hyper-V location: a path field and a button that browses the Hyper-V server's folders.
 */
public class HyperVPathSelectionPanel extends HBoxLayoutContainer
{
	private TextField pathField;

	public HyperVPathSelectionPanel(int fieldWidth, String debugId)
	{
		setHBoxLayoutAlign(HBoxLayoutAlign.MIDDLE);
		pathField = new TextField();
		// The caller's debug id names the field, and the button gets the same id with "-browse"
		// added. Two panels on one page therefore need two distinct ids.
		pathField.ensureDebugId(debugId);
		pathField.setAllowBlank(false);
		pathField.setWidth(fieldWidth);
		// The 5-pixel right margin separates the field from the button.
		add(pathField, new BoxLayoutContainer.BoxLayoutData(new Margins(0, 5, 0, 0)));

		TextButton browseButton = new TextButton(ComponentPolicyManagement.UISTRINGS.planTaskVSBHyperVPathBrowse());
		browseButton.ensureDebugId(debugId + "-browse");
		browseButton.addSelectHandler(new SelectEvent.SelectHandler()
		{
			@Override
			public void onSelect(SelectEvent event)
			{
				showBrowseDialog();
			}
		});
		add(browseButton);
	}

	/**
	 * A new browser window is built on each click, so nothing is carried over between browses.
	 */
	private void showBrowseDialog()
	{
		final ResBrowseWindow browseDlg = new ResBrowseWindow(false, UIContext.Constants.coldStandbySettingHypervLocation());
		browseDlg.setResizable(false);
		browseDlg.setMode(0);
		// The browser opens at whatever the field holds, which may be empty.
		browseDlg.setInputFolder(pathField.getValue());
		browseDlg.setModal(true);
		browseDlg.setFileService(new ResBrowseWindow.IFileService()
		{
			@Override
			public void getVolumes(AsyncCallback<List<FileModel>> callback)
			{
				// Volumes and new folders are requested through the host-connect calls of the
				// service; the dialog supplies no credentials to either.
				EdgeVCMServiceAsync.INSTANCE.getVolumesByHostConnect(callback);
			}

			@Override
			public void getFiles(String parentFolder, String user, String password, boolean fileIncluded,
					AsyncCallback<List<FileModel>> callback)
			{
				// Listing passes on the user, password and files flag exactly as the browser
				// supplies them.
				EdgeVCMServiceAsync.INSTANCE.getFiles(parentFolder, user, password, fileIncluded, callback);
			}

			@Override
			public void createFolder(String parentFolder, String folderName, AsyncCallback<Boolean> callback)
			{
				EdgeVCMServiceAsync.INSTANCE.createFolderByHostConnect(parentFolder, folderName, callback);
			}
		});
		browseDlg.addDialogHideHandler(new DialogHideEvent.DialogHideHandler()
		{
			@Override
			public void onDialogHide(DialogHideEvent event)
			{
				// Only the OK button changes the field; closing the dialog any other way leaves it
				// as it was. A null destination clears the field to an empty string.
				if ("ok".equals(browseDlg.getLastClicked()))
					pathField.setValue(browseDlg.getDestination() == null ? "" : browseDlg.getDestination());
			}
		});
		browseDlg.show();
	}

	public void setHyperVPath(String path)
	{
		pathField.setValue(path);
	}

	/** The trimmed path, or null when the field is empty. */
	public String getHyperVPath()
	{
		// Reads the typed text even before it is committed and strips outer spaces, so "  D:\VMs "
		// gives "D:\VMs".
		String value = pathField.getCurrentValue();
		return value == null ? null : value.trim();
	}

	public void setHyperVPathToolTip(String tip)
	{
		pathField.setToolTip(tip);
	}

	public boolean validate()
	{
		return pathField.validate();
	}
}
