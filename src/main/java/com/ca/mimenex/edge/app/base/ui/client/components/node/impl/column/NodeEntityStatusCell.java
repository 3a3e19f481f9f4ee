/*
 * Renders a node's protection status as a clickable 16x16 icon and routes clicks on it to a
 * per-node handler. The constructor registers the click event type, render binds the image to that
 * event, and handleBrowserEvent forwards only clicks to onClick.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.column;

import com.ca.mimenex.edge.app.base.ui.client.common.cell.WidgetEventCell;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.webservice.contract.common.NodeStatusUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeProtectionStatus;
import com.ca.mimenex.edge.app.base.webservice.contract.node.entity.NodeEntity;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.cell.client.ValueUpdater;
import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.ui.Image;

public class NodeEntityStatusCell extends WidgetEventCell<NodeEntity> {

    public NodeEntityStatusCell() {
        super("click");
    }

    @Override
    protected void handleBrowserEvent(Cell.Context context, NodeEntity value, NativeEvent event,
            ValueUpdater<NodeEntity> valueUpdater) {
        // Any other event type reaching this cell is ignored.
        if ("click".equals(event.getType())) {
            onClick(value);
        }
    }

    private void onClick(NodeEntity node) {
    }

    @Override
    protected Object render(Cell.Context context, NodeEntity value) {
        NodeProtectionStatus status = NodeStatusUtil.getNodeEntityProtectionStatus(value);
        Image img = new Image();
        img.ensureDebugId("5cd5e94f-fcea-43e5-acda-9b1685ff5b7a");
        img.getElement().getStyle().setCursor(Style.Cursor.POINTER);
        // Success and connectable share the okay icon, error and cannot-connect share the failed
        // icon, and every other status gets the warning icon; a null status would throw
        // NullPointerException at the switch.
        switch (status) {
        case ProtectedSuccessful:
        case CanBeConnect:
            img.setResource(ComponentNode.getImagebundles().status_okay_16x16());
            break;
        case ProtectedWithError:
        case CannotConnect:
            img.setResource(ComponentNode.getImagebundles().status_failed_16x16());
            break;
        default:
            img.setResource(ComponentNode.getImagebundles().status_warning_16x16());
            break;
        }
        bind(img, "click");
        return img;
    }
}
