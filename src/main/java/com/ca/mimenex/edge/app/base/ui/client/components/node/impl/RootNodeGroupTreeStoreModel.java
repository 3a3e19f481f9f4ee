/*
 * Top entry of the resources tree, highlighted and not selectable, which shows the D2D node
 * sub-component's content panel instead of holding one of its own.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl;

import com.ca.mimenex.edge.app.base.ui.client.main.ResourcesTreeStoreModel;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.user.client.ui.Widget;

public class RootNodeGroupTreeStoreModel extends ResourcesTreeStoreModel {

    private static final long serialVersionUID = -6808523684784944550L;

    public RootNodeGroupTreeStoreModel(String name, ImageResource icon, boolean isLeaf) {
        super(name, "Nodes", icon, isLeaf);
        setHighlight(true);
        setSelectAble(false);
    }

    @Override
    public void setContentPanel(Widget contentPanel) {
        // Content always comes from getContentPanel, so setting a panel is rejected when
        // assertions are enabled and ignored otherwise.
        assert false : "This should not be called.";
    }

    @Override
    public Widget getContentPanel() {
        return D2DNodeSubComponent.getInstance().getContentPanel();
    }

}
