/*
 * Draws a status icon for a node row and shows a hover tooltip with the node's status details.
 * render picks one of three icons from the node's protection status, wraps it in a horizontal
 * container, binds mouseover and mouseout on the icon and records the container under the row
 * index. handleBrowserEvent looks that container up again and stores it in the shared
 * statusImagePanel field. It then either builds and shows a tooltip for that container or hides
 * the one it already has.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.column;

import com.ca.mimenex.edge.app.base.ui.client.common.cell.WidgetEventCell;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.detail.NodeStatusDetailPanel;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeUtils;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeProtectionStatus;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.cell.client.ValueUpdater;
import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.RootPanel;

import java.util.HashMap;
import java.util.Map;
import com.sencha.gxt.core.client.Style;
import com.sencha.gxt.core.client.util.Point;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.event.XEvent;
import com.sencha.gxt.widget.core.client.tips.ToolTipConfig;

public class NodeStatusCell extends WidgetEventCell<Node>{
    /**
     * Panel the hover code acts on; render and handleBrowserEvent both overwrite it, so it holds
     * whichever row was last rendered or hovered.
     */
    HBoxLayoutContainer statusImagePanel;
    /**
     * One container per row index; rendering the same index again replaces the earlier entry.
     */
    private final Map<Integer, HBoxLayoutContainer> panelsByIndex = new HashMap<Integer, HBoxLayoutContainer>();
    public NodeStatusCell(){
        // Registers the two event types that render later binds on each icon image.
        super("mouseout", "mouseover");
    }
    
    @Override
    protected void handleBrowserEvent(Cell.Context context,
            Node value, NativeEvent event,
            ValueUpdater<Node> valueUpdater) {
        HBoxLayoutContainer panel = panelsByIndex.get(context.getIndex());
        // A row this cell has not rendered has no panel, so the event is ignored.
        if(panel == null){
            return;
        }
        statusImagePanel = panel;
        if("mouseover".equals(event.getType())){
            onMouseOver(event,value);
        }else if("mouseout".equals(event.getType())){
            // statusImagePanel holds the panel rendered for this row; its tooltip exists only
            // after a mouseover on that panel.
            if(statusImagePanel.getToolTip() != null){
                statusImagePanel.getToolTip().hide();
            }
        }
    }
    
    private void onMouseOver(NativeEvent event ,Node value){
        // A fresh detail panel is built on every mouseover, filled from the node, then serialized
        // to HTML for the tooltip body.
        NodeStatusDetailPanel statusPanel = new NodeStatusDetailPanel();
        statusPanel.updateContainer(value);
        // Attaching and then detaching the panel lets any attach-time setup run before its element
        // is turned into a string.
        RootPanel.get().add(statusPanel);
        RootPanel.get().remove(statusPanel);
        String s = DOM.toString(statusPanel.getElement());
        ToolTipConfig config = new ToolTipConfig();
        config.setBodyHtml(s);
        config.setAnchor(Style.Side.LEFT);
        config.setMaxWidth(400);
        // The config is set before getToolTip() is called on the lines below, which rely on the
        // panel now having a tooltip.
        statusImagePanel.setToolTipConfig(config);
        
        Point p = event.<XEvent>cast().<XEvent>cast().getXY();
        
        // Offsets are the event's page position plus 10 pixels; a mouseover at (200, 50) gives
        // offsets 210 and 60.
        statusImagePanel.getToolTip().getToolTipConfig().setMouseOffsetX(p.getX()+10);
        statusImagePanel.getToolTip().getToolTipConfig().setMouseOffsetY(p.getY()+10);
        statusImagePanel.getToolTip().show();
    }

    @Override
    protected Object render(Cell.Context context,
            Node value) {
        NodeProtectionStatus s = NodeUtils.getNodeProtectionStatus(value);
        Image img = new Image();
        img.ensureDebugId("5cd5e94f-fcea-43e5-acda-9b1685ff5b7a");    //$NON-NLS-1$
        // ProtectedSuccessful and CanBeConnect show the okay icon, ProtectedWithError and
        // CannotConnect the failed icon, and every other status the warning icon.
        switch(s){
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
        bind(img, "mouseout");
        bind(img,"mouseover");
        // Each render stores the panel for its row index, which the hover handlers then look up.
        statusImagePanel = new HBoxLayoutContainer();
        panelsByIndex.put(context.getIndex(), statusImagePanel);
        statusImagePanel.setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.MIDDLE);
        statusImagePanel.setBorders(false);
        statusImagePanel.add(img);
        return statusImagePanel;
    }

}
