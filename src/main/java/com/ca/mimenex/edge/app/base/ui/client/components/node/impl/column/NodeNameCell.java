/*
 * Renders a node's display name in a grid cell, either as plain text or as a link that runs the
 * LoginD2D command for that single node. render decides the form from the command's enabled state
 * and the user's MIMENEX permission, and handleBrowserEvent forwards clicks to onClick.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.column;

import com.mimenex.edge.rbac.model.PermissionIdentity;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.cell.WidgetEventCell;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.command.NodeCommands;
import com.ca.mimenex.edge.app.base.ui.client.rbac.RBACUtils;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ABFuncServerType;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.cell.client.ValueUpdater;
import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.util.Util;

import java.util.Arrays;

public class NodeNameCell extends WidgetEventCell<Node> {

    public NodeNameCell() {
        super("click");
    }

    @Override
    protected void handleBrowserEvent(Cell.Context context, Node value, NativeEvent event, ValueUpdater<Node> valueUpdater) {
        if ("click".equals(event.getType())) {
            onClick(value);
        }

    }

    private void onClick(Node node) {
        // Wraps the node in a one-element list because the command takes a list of nodes.
        NodeCommands.LoginD2D.execute(Arrays.asList(node));
    }

    @Override
    protected Object render(Cell.Context context, Node value) {
        String hostname = null;
        // GDB primary servers get their hostname passed through the gdbPostAnnotation message;
        // other types use the raw hostname.
        if (value.getMimenexType() == ABFuncServerType.GDB_PRIMARY_SERVER) {
            hostname = ComponentNode.getUimessages().gdbPostAnnotation(value.getHostname());
        } else {
            hostname = value.getHostname();
        }
        // An empty name falls back to the unknown-VM text built from the VM name.
        String str = Util.isEmptyString(hostname) ? ComponentNode.getUimessages().unknown_vm(value.getVmName())
                : hostname;
        // When the command is disabled for this node, a plain string is returned, so no click can
        // reach onClick.
        if (!NodeCommands.LoginD2D.isEnabled(Arrays.asList(value))) {
            return str;
        } else {
            Widget link = Gxt3Factory.createLink(str);
            link.ensureDebugId("1a9bf070-f0e4-4df6-8fa7-e88c57be7e66");
            // Without the permission the link is still shown but is not bound to the click event.
            if (RBACUtils.hasPermission(PermissionIdentity.MIMENEX)) {
                bind(link, "click");
            }
            return link;
        }
    }

}
