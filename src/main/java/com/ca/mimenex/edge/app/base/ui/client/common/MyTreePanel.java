/*
 * Tree panel for FileModel nodes that renders through MyTreePanelView. Node text is HTML-encoded
 * with spaces kept visible. Icons come from the driveType property first, then from the model's
 * type code, and otherwise from the base panel.
 */
package com.ca.mimenex.edge.app.base.ui.client.common;

import com.ca.arcflash.ui.client.model.FileModel;
import com.extjs.gxt.ui.client.store.TreeStore;
import com.extjs.gxt.ui.client.util.Format;
import com.extjs.gxt.ui.client.util.IconHelper;
import com.extjs.gxt.ui.client.widget.treepanel.TreePanel;
import com.google.gwt.user.client.ui.AbstractImagePrototype;

/**
 * Tree panel for file models that renders through MyTreePanelView.
 */
class MyTreePanel extends TreePanel<FileModel>
{
    public MyTreePanel(TreeStore<FileModel> store)
    {
        super(store);
        // Replaces the view chosen by the base constructor and binds the new view to this panel
        // and store.
        view = new MyTreePanelView<FileModel>();
        view.bind(this, store);
    }

    /**
     * Exposes the inherited findNode lookup to callers.
     */
    public TreeNode getNode(FileModel model)
    {
        return findNode(model);
    }

    @Override
    public void refresh(FileModel model)
    {
        super.refresh(model);
    }

    @Override
    protected String getText(FileModel model)
    {
        String text = Format.htmlEncode(model.getName());
        // Spaces become non-breaking, so "a  b" renders as "a&nbsp;&nbsp;b" and repeated spaces
        // are not collapsed.
        text = text.replace(" ", "&nbsp;");
        return text;
    }

    @Override
    protected AbstractImagePrototype calculateIconStyle(FileModel model)
    {
        String driveType = (String) model.get("driveType");
        // Any non-null driveType decides the icon ahead of the type code; every value other than
        // networkDriveType gets the plain drive icon.
        if (driveType != null)
        {
            if (RpsBrowseWindow.networkDriveType.equals(driveType))
            {
                return IconHelper.createStyle("network-drive-icon");
            }
            else
            {
                return IconHelper.createStyle("drive-icon");
            }
        }

        if (model != null)
        {
            switch (model.getType())
            {
            case 6: // folder
                return IconHelper.createStyle("folder-icon");
            case 7: // file
                return IconHelper.createStyle("file-icon");
            default:
                break;
            }
        }

        return super.calculateIconStyle(model);
    }
}
