/*
 * Puts an actions button into a content header and keeps the header's heading in step with the
 * selected node. The constructor adds the button to the header toolbar, makes the header the
 * widget, and registers with the NodeManager singleton so selection events reach
 * onNodeEntitySelectionChanged. The button's menu gets its target nodes from the context provider
 * passed in. onShow forces a layout when the toolbar renders shorter than its first widget.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.detail;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.mimenex.edge.app.base.ui.client.common.ContentHeader;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.command.IContextProvider;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeEntityContextMenu;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.NodeEntitySelectionChangedEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.NodeEntitySelectionChangedEventHandler;
import com.ca.mimenex.edge.app.base.webservice.contract.node.entity.NodeEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.node.entity.VmInfoSummary;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.util.Util;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.button.TextButton;

import java.util.List;

public class NodeDetailActionView extends Composite implements NodeEntitySelectionChangedEventHandler {
    private ContentHeader header = new ContentHeader();    
    public NodeDetailActionView(IContextProvider<List<NodeEntity>> contextProvider) {
        header.getToolBar().add(createActions(contextProvider));
        initWidget(header);
        // Registration comes last so that a selection event can only arrive once the header and
        // button already exist.
        NodeManager.getInstance().registerEventHandler(this);
    }

    private Widget createActions(IContextProvider<List<NodeEntity>> contextProvider) {
        TextButton actionButton = new TextButton(LibraryContext.getCurrent().getConstants().actions());
        actionButton.ensureDebugId("f4156c74-89ec-4535-a0eb-811960235094");
        // The menu keeps the provider rather than a list, so its actions run on whatever the
        // provider returns when the menu is used.
        NodeEntityContextMenu menu = new NodeEntityContextMenu(contextProvider);
        actionButton.setMenu(menu);
        return actionButton;
    }
    
    @Override
    public void onNodeEntitySelectionChanged(NodeEntitySelectionChangedEvent event) {
        // Only a selection of exactly one node changes the heading; a null, empty or multiple
        // selection leaves the previous heading in place.
        if (event.getSelectNode() != null && event.getSelectNode().length == 1) {
            NodeEntity selectedNode = event.getSelectNode()[0];
            String selectedNodeName = selectedNode.getNodeSummary().getHostname();
            // A node with no hostname is titled with the unknown-VM message, filled with its VM
            // name, or with "" when it has no VM summary.
            if (Util.isEmptyString(selectedNodeName)) {
                VmInfoSummary vmInfoSummary = selectedNode.getVmInfoSummary();
                String vmname = vmInfoSummary == null ? "" : vmInfoSummary.getVmName();
                selectedNodeName = UIContext.Messages.unknown_vm(vmname);
            }
            header.setHeading(selectedNodeName);
        }
    }
    
    @Override
    protected void onShow()
    {
        super.onShow();
        // If the toolbar is shorter than its first child, the button is clipped, so the header is
        // laid out again once it is visible.
        if (this.header.getToolBar().getOffsetHeight() < this.header.getToolBar().getWidget(0).getOffsetHeight()) {
            this.header.forceLayout();
        }
    }
}
