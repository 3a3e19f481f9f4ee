/*
 * Opens the group editor as a modal window for one node group. It reuses AddNewGroupWindow and
 * seeds it with a tree model converted from the selected NodeGroup.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.command;

import com.ca.mimenex.edge.app.base.ui.client.common.command.IContextCommand;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.group.AddNewGroupWindow;
import com.ca.mimenex.edge.app.base.ui.client.components.node.model.NodeGroupTreeModel;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeGroup;

class ModifyGroupCommand implements IContextCommand<NodeGroup> {

    @Override
    public boolean isEnabled(NodeGroup context) {
        // Only a non-null group whose type equals -7 can be edited; any other type keeps the
        // command disabled.
        return context!=null && context.getType()==-7;
    }

    @Override
    public void execute(NodeGroup context) {
        if (context == null) {
            return;
        }

        // The window works on the tree model rather than the web-service contract object, so the
        // group is converted first.
        NodeGroupTreeModel selectedGroup = NodeGroupTreeModel.convertFrom(context);

        AddNewGroupWindow window = new AddNewGroupWindow(selectedGroup);
        window.ensureDebugId("ebc6e43b-1fec-43be-b4d3-41ec0230336e");
        // Modal mode blocks the rest of the console until the edit is finished or cancelled.
        window.setModal(true);
        window.show();
    }

}
