/*
 * Renders a node's host name in a grid cell and turns clicks on it into the LoginD2D node command.
 * The constructor registers "click" as the event the cell handles. render builds the display name
 * from the node's server type, host name and VM name. It returns a link widget bound to "click"
 * when LoginD2D is enabled for the node, and a plain string otherwise. Clicks on that link reach
 * handleBrowserEvent, which passes the node to onClick.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.column;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.cell.WidgetEventCell;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.nodecommand.NodeCommands;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ABFuncServerType;
import com.ca.mimenex.edge.app.base.webservice.contract.node.entity.NodeEntity;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.cell.client.ValueUpdater;
import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.util.Util;

import java.util.Arrays;

public class NodeEntityNameCell extends WidgetEventCell<NodeEntity>
{
    public NodeEntityNameCell()
    {
        // Registering "click" here is what lets handleBrowserEvent receive clicks from widgets
        // bound in render.
        super("click");
    }
    
    @Override
    protected void handleBrowserEvent(Cell.Context context,
            NodeEntity value,
            NativeEvent event,
            ValueUpdater<NodeEntity> valueUpdater)
    {
        String eventType = event.getType();
        if ("click".equals(eventType))
        {
            onClick(value);
        }
    }
    
    private void onClick(NodeEntity object)
    {
        // The command works on a list of nodes, so the single clicked node is wrapped in a
        // one-element list.
        NodeCommands.LoginD2D.execute(Arrays.asList(object));
    }
    
    @Override
    protected Object render(Cell.Context context, NodeEntity value)
    {
        ABFuncServerType serverType;
        String hostname=null;
        // A node with no mimenex summary is treated as UN_KNOWN, so it gets the plain host name
        // and no primary-server annotation.
        if (value.getMimenexInfoSummary()==null)
        {
            serverType=ABFuncServerType.UN_KNOWN;
        }
        else
        {
            serverType=value.getMimenexInfoSummary().getMimenexServerType();
        }
        // Only GDB_PRIMARY_SERVER gets the annotated name from gdbPostAnnotation; every other
        // type, including the UN_KNOWN fallback, shows the raw host name.
        if (serverType==ABFuncServerType.GDB_PRIMARY_SERVER)
        {
            hostname=ComponentNode.getUimessages().gdbPostAnnotation
                    (value.getNodeSummary().getHostname());
        }
        else
        {
            hostname=value.getNodeSummary().getHostname();
        }
        // An empty or null name falls back to the unknown_vm message built from the VM name, so
        // getVmInfoSummary must be non-null for nodes without a host name.
        hostname= Util.isEmptyString(hostname)?
                ComponentNode.getUimessages().unknown_vm(value.getVmInfoSummary().getVmName()):hostname;
        // The name is clickable only while LoginD2D is enabled for this node; otherwise the plain
        // text is returned and clicks do nothing.
        if (NodeCommands.LoginD2D.isEnabled(Arrays.asList(value)))
        {
            Widget widget = Gxt3Factory.createLink(hostname);
            widget.ensureDebugId("1a9bf070-f0e4-4df6-8fa7-e88c57be7e66");
            // Binding the link to "click" routes its clicks through handleBrowserEvent to onClick.
            bind(widget, "click");
            return widget;
        }
        
        return hostname;
    }
}
