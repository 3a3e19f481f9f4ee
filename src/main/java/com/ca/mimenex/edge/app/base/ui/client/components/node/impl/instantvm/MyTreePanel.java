/*
 * Shows a GXT tree of FileModel entries through a custom view. Labels are HTML-encoded with spaces
 * kept visible, and icons are chosen first by a driveType attribute and then by the model's type.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.instantvm;

import com.ca.arcflash.ui.client.model.FileModel;
import com.extjs.gxt.ui.client.store.TreeStore;
import com.extjs.gxt.ui.client.util.Format;
import com.extjs.gxt.ui.client.util.IconHelper;
import com.extjs.gxt.ui.client.widget.treepanel.TreePanel;
import com.google.gwt.user.client.ui.AbstractImagePrototype;

class MyTreePanel extends TreePanel<FileModel> {

	public MyTreePanel(TreeStore<FileModel> store) {
		super(store);
		
		// Replaces the default view and binds it to this panel and store.
		this.view = new MyTreePanelView<FileModel>();
		this.view.bind(this, store); 
	}

	public TreeNode getNode(FileModel model) {
		return findNode(model);
	}
	
	
	public void refresh(FileModel model) {
		super.refresh(model);
	}

	@Override
	protected String getText(FileModel model) {
		// Encoding must come first, because replacing spaces beforehand would let htmlEncode turn
		// each &nbsp; into &amp;nbsp;.
		String text = Format.htmlEncode(model.getName());
		// Spaces become &nbsp; so that runs of spaces in names are not collapsed when shown.
		text = text.replace(" ", "&nbsp;");
		return text;

	}
	
	@Override
    protected AbstractImagePrototype calculateIconStyle(FileModel model) {
		// A driveType attribute takes precedence over the model type. Any value other than the
		// network drive type gets the plain drive icon.
		String driveType = (String) model.get("driveType");
		if (driveType != null) {
			if (InstantVMBrowseWindow.networkDriveType.equals(driveType)) {
				return IconHelper.createStyle("network-drive-icon");				
			}
			else {
				return IconHelper.createStyle("drive-icon");
			}
		}
		
		if (model != null) {
			// Type 6 gets the folder icon and type 7 the file icon. Every other type falls through
			// to the default icon.
			switch (model.getType()) {
				case 6:
					return IconHelper.createStyle("folder-icon");					
				case 7:
					return IconHelper.createStyle("file-icon");
				default:
					break;
			}
		}
		
		return super.calculateIconStyle(model);
    }
}
