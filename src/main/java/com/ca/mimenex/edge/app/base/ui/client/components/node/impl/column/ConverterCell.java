/*
 * A grid cell for a node's converter column. It shows plain text for local nodes and a clickable
 * link for nodes imported from RHA, RPS or RPS replication. render decides which form to use and
 * binds click on the link. handleBrowserEvent then sends click events to onClick, which opens a
 * modal ConverterManagerWindow limited to that node's converter id.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.column;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.cell.WidgetEventCell;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.offsitevcm.ConverterManagerWindow;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.cell.client.ValueUpdater;
import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.util.Util;

import java.util.ArrayList;

public class ConverterCell extends WidgetEventCell<Node>
{

    public ConverterCell()
    {
        // Registers for click so that the cell receives those browser events.
        super("click");
    }

    @Override
    protected void handleBrowserEvent(Cell.Context context, Node value, NativeEvent event, ValueUpdater<Node> valueUpdater)
    {
        if ("click".equals(event.getType()))
        {
            onClick(value);
        }
    }

    private void onClick(Node node)
    {
        ConverterManagerWindow window = new ConverterManagerWindow();
        window.ensureDebugId("c3bdbb24-7351-4d9e-99b0-3d11aeb99585");
        window.setModal(true);
        ArrayList<Integer> converterIdList = new ArrayList<Integer>();
        // The window's converter list is seeded with only this node's converter id.
        converterIdList.add(node.getConverterId());
        window.getSpecificConverters().addAll(converterIdList);
        window.setShowAll(true);
        window.show();
    }

    @Override
    protected Object render(Cell.Context context, Node value)
    {

        String converter = value.getConverter();
        // A null or empty converter renders an empty string and no link.
        if (Util.isEmptyString(converter))
        {
            return "";
        }

        // Only nodes imported from a remote source get a clickable converter link
        if (!isRemoteNode(value))
        {
            // The literal "(Local)", compared case-insensitively, is replaced by the localized
            // word in parentheses. Any other value is shown as it is.
            if ("(Local)".equalsIgnoreCase(converter))
            {
                return "(" + ComponentNode.getUIConsts().nodeViewColumnConverterLocal() + ")";
            }
            return value.getConverter();
        }

        Widget link = Gxt3Factory.createLink(converter);
        link.ensureDebugId("8b1fa127-7793-404d-a601-55ef9e067446");
        bind(link, "click");
        return link;
    }

    private boolean isRemoteNode(Node node)
    {
        return node.isImportedFromRHA() || node.isImportedFromRPS() || node.isImportedFromRPSReplication();
    }
}
