/*
 * Pairs a path text field with a Browse button that opens a BrowseWindow seeded from the typed
 * path, and writes the chosen file or folder back into the field when the dialog closes with OK.
 * The window is created on the first click and reused afterwards, while setBrowseContext discards
 * it and empties the field whenever the new context points at a different host.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.instantvm.wizard.impl.window;

import com.ca.arcflash.ui.client.common.Utils;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.InstantVMUIContext;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.model.BrowseContext;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.utils.InstantVMUtil;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.TextField;

public class PathSelectionPanel extends HBoxLayoutContainer {
	public static final Integer CellSpacing = 5;
	public static int ButtonWidth = 100;

	private TextField path;
	private TextButton browseButton;
	private String browseWindowTitle = InstantVMUIContext.Constants.vmFilesFolder();
	
	private BrowseContext browseContext = new BrowseContext();
	private BrowseWindow browseWindow;

	public PathSelectionPanel(int width) {
		setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.MIDDLE);
		
		path = new TextField();
		path.ensureDebugId("c7f9f020-5350-40bf-a2aa-74fcfe0742a1");
		path.setWidth(width);
		path.setAutoValidate(false);
		add(path, new BoxLayoutContainer.BoxLayoutData(new Margins(0, CellSpacing, 0, 0)));

		browseButton = new TextButton(InstantVMUIContext.Constants.browse());
		browseButton.ensureDebugId("00890554-1623-4053-9d51-c72ce7b10edd");
		browseButton.setWidth(ButtonWidth);
		browseButton.addSelectHandler(new SelectEvent.SelectHandler() {
			public void onSelect(SelectEvent event) {
				showBrowseWindow();
			}// end onSelect()
		});// end of browseButton.addSelectHandler()
		add(browseButton, new BoxLayoutContainer.BoxLayoutData(new Margins(0)));
	}

	private void showBrowseWindow() {
		// Nothing happens when no browse context is set, since both the parsing and the window
		// need one.
		if (browseContext == null)
			return;

		//--------------------------------------------------
		//update browseContext
		//--------------------------------------------------
		parsePathValueToBrowseContext();	
		
		//--------------------------------------------------
		//show browse window
		//--------------------------------------------------
		if (browseWindow == null) {
			// Created once and cached; its hide handler stays attached, so later clicks only
			// refresh and reshow the same window.
			browseWindow = new BrowseWindow(browseWindowTitle, browseContext);
			browseWindow.addDialogHideHandler(new DialogHideEvent.DialogHideHandler() {
				@Override
				public void onDialogHide(DialogHideEvent event) {

					// after click ok button, update path value
					if (event.getHideButton() == Dialog.PredefinedButton.OK) {
						// The window's context replaces the panel's own, so the next parse and the
						// next isChanged call work from the selection just made.
						BrowseContext result = browseWindow.getContext();
						browseContext = result;
						if (result.isShowFiles()) {
							path.setValue(result.getFileName());
						} else {
							path.setValue(result.getFolderName());
						}
					}
				}
			});
		} else {
			browseWindow.refresh();
		}// end if-else

		browseWindow.show();
	}

	/**
	 * Splits the text field into folder and file names on the browse context. In file mode,
	 * slashes become backslashes and the text is split at the last backslash: C:/vm/disk.vhd gives
	 * folder C:\vm and file name C:\vm\disk.vhd (the whole path), C:\vm\ gives folder C:\vm with
	 * no file, and text without a backslash becomes the folder. In folder mode the raw, untrimmed
	 * text becomes the folder.
	 */
	private void parsePathValueToBrowseContext() {
		if (browseContext.isShowFiles()) {
			if (Utils.isEmptyOrNull(path.getValue())) {
				browseContext.setFolderName("");
				browseContext.setFileName("");
			} else {
				//format slash to backslash
				String pathValue = path.getValue().trim().replace("/", "\\");
				int index = pathValue.lastIndexOf("\\");
				if (index == -1) {
					browseContext.setFolderName(pathValue);
					browseContext.setFileName("");
				} else if (index == pathValue.length() - 1) {
					browseContext.setFolderName(pathValue.substring(0, index));
					browseContext.setFileName("");
				} else {
					browseContext.setFolderName(pathValue.substring(0, index));
					browseContext.setFileName(pathValue);
				}
			}// end if-else
		}else {
			browseContext.setFolderName(path.getValue());
			browseContext.setFileName("");
		}// end if-else
	}
	
	public TextField getPath() {
		return path;
	}

	public void setPath(TextField path) {
		this.path = path;
	}

	public TextButton getBrowseButton() {
		return browseButton;
	}

	public void setBrowseButton(TextButton browseButton) {
		this.browseButton = browseButton;
	}

	public String getBrowseWindowTitle() {
		return browseWindowTitle;
	}

	public void setBrowseWindowTitle(String browseWindowTitle) {
		this.browseWindowTitle = browseWindowTitle;
	}
	
	public BrowseContext getBrowseContext() {
		return browseContext;
	}

	/**
	 * The host comparison must run before the assignment, because isChanged compares against the
	 * context still held.
	 */
	public void setBrowseContext(BrowseContext browseContext) {
		//reset path and browse window when the host of browseContext has been changed
		if(isChanged(browseContext)){
			clear();
		}
		this.browseContext = browseContext;
	}

	/**
	 * Replaces the inherited container clear, so the field and button stay in the panel; only the
	 * text is emptied and the cached window dropped, which forces a new window on the next browse.
	 */
	@Override
	public void clear() {
		getPath().clear();
		browseWindow = null;
	}

	/**
	 * Fails on empty text or when no ":\" or ":/" appears anywhere in it: D:\vms passes, while a
	 * path like \\server\share fails.
	 */
	public boolean validate() {
		String destination = getPath().getValue();
		if (Utils.isEmptyOrNull(destination)) {
			return false;
		} else {
			if (!destination.contains(":\\")&&!destination.contains(":/"))
				return false;
		}

		return true;
	}

	/**
	 * A switch between null and non-null counts as a change. When both are non-null, only the host
	 * info is compared through InstantVMUtil.equals, so contexts that differ only in folder or
	 * file are not treated as changed.
	 */
	public boolean isChanged(BrowseContext browseContext) {
		if (this.browseContext == null && browseContext == null)
			return false;
		
		if (this.browseContext == null && browseContext != null)
			return true;
		
		if (this.browseContext != null && browseContext == null)
			return true;
		
		if (InstantVMUtil.equals(this.browseContext.getHostInfo(), browseContext.getHostInfo()))
			return false;

		return true;
	}
}
