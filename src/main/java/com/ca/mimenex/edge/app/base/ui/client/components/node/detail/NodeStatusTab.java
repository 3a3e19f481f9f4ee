/*
 * Summary tab for a selected node that wraps NodeStatusDetailPanel in a titled NodeDetailPanel and
 * sets the panel's header status icon from the node's protection status.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.detail;

import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeUtils;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeProtectionStatus;

public class NodeStatusTab extends ItemDetailComposite<Node> {

    private NodeDetailPanel panel;
    private NodeStatusDetailPanel statusDetailPanel;

    public NodeStatusTab() {
        statusDetailPanel = new NodeStatusDetailPanel();
        panel = new NodeDetailPanel(ComponentNode.getUIConsts().nodeSummary(), statusDetailPanel);
        this.initWidget(panel);
    }
    
    /**
     * A null selection only hides the panel and leaves the detail rows as they were.
     */
    @Override
    public void onSelect(Node item) {
        if(item != null) {
            statusDetailPanel.updateContainer(item);
            panel.setVisible(true);
            refreshIcon(item);
        } else {
            panel.setVisible(false);
        }
    }

    /**
     * Only ProtectedSuccessful gives Ok and only ProtectedWithError gives Error; every other
     * status, including ProtectedWithWarning, shows Warning.
     */
    private void refreshIcon(Node node) {
        NodeProtectionStatus currentStatus = NodeUtils.getNodeProtectionStatus(node);
        switch(currentStatus) {
        case ProtectedSuccessful:
            panel.setStatus(NodeDetailPanel.Status.Ok);
            break;
        case ProtectedWithError:
            panel.setStatus(NodeDetailPanel.Status.Error);
            break;
        default:
            panel.setStatus(NodeDetailPanel.Status.Warning);
            break;
        
        }
    }

}
