/*
 * Toolbar icon bundle that GWT builds into the ComponentPolicyManagement.imageBundles field; each
 * accessor returns the image from the file named in its @Source, resolved relative to this
 * package.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.images;

import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.ImageResource;

/**
 * Toolbar images provider.
 */
public interface ToolbarImages extends ClientBundle
{
    @Source("toolbar_refresh.gif") ImageResource refresh();
    @Source("toolbar_add.gif") ImageResource add();
    @Source("toolbar_tran_add.png") ImageResource tran_add();
    @Source("toolbar_edit.gif") ImageResource edit();
    @Source("toolbar_delete.gif") ImageResource delete();
    /**
     * delete_task uses a white 16x16 png rather than the toolbar gif that delete uses, as the up
     * and down arrows do.
     */
    @Source("remove_white_16x16.png") ImageResource delete_task();
    @Source("toolbar_deploy.gif") ImageResource deploy();
    @Source("toolbar_copy.gif") ImageResource copy();
    @Source("d2d_policy.gif") ImageResource policy();
    @Source("up_arrow_white_16x16.png") ImageResource up_arrow();
    @Source("down_arrow_white_16x16.png") ImageResource down_arrow();
}
