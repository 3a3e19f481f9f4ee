/*
 * Base panel for the add-node forms: it strips the panel header and borders and builds a site
 * label and site name that subclasses place in their layouts. The two labels are visible only when
 * the library context reports multiple sites, and the name is read from the current gateway when
 * the panel is constructed. Subclasses supply getName and may override onSelected.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register;

import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.sencha.gxt.widget.core.client.ContentPanel;
import com.sencha.gxt.widget.core.client.toolbar.LabelToolItem;

public abstract class AddNodeBaseSubComponet extends ContentPanel {

    protected IAddNodesService parentWindow;
    protected LabelToolItem sitelabel;
    protected LabelToolItem siteName;

    public AddNodeBaseSubComponet() {
        this.setHeaderVisible(false);
        this.setBorders(false);
        this.setBodyBorder(false);
        this.setBodyStyleName("blueBackground");
        sitelabel = new LabelToolItem();
        siteName = new LabelToolItem();
        sitelabel.ensureDebugId("d2e73439-fbdb-4845-b2c9-2bec47e77047");
        sitelabel.setLabel(ComponentNode.getUIConsts().site());
        sitelabel.setVisible(LibraryContext.getCurrent().isHasMuiltiSites());
        siteName.ensureDebugId("d2e73439-fbdb-4845-b2c9-2bec47e76047");
        // The site name is captured once here, so it does not follow a later change of the current
        // gateway.
        siteName.setLabel(AddNodesWindow.getCurGatewayEntity().getName());
        siteName.setVisible(LibraryContext.getCurrent().isHasMuiltiSites());

    }

    /**
     * Runs the no-argument constructor first so the labels exist before the parent window is
     * stored.
     */
    public AddNodeBaseSubComponet(IAddNodesService parentWindow) {
        this();
        this.parentWindow = parentWindow;
    }

    public IAddNodesService getParentWindow() {
        return parentWindow;
    }

    /**
     * Does nothing by default; subclasses override it to react when their panel is selected.
     */
    public void onSelected() {

    }

    public abstract String getName();

    public void setParentWindow(IAddNodesService parentWindow) {
        this.parentWindow = parentWindow;
    }

}
