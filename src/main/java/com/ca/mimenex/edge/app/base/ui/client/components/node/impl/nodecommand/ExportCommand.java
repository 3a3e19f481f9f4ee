/*
 * Takes no selection and only fires the node manager's export event.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.nodecommand;

import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.google.gwt.user.client.Command;

class ExportCommand implements Command
{

    @Override
    public void execute()
    {
        NodeManager.getInstance().fireExportEvent();
    }

}
