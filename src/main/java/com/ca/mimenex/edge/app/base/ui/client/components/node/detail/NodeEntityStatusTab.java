/*
 * Shows a summary of the selected node in a "node summary" NodeDetailPanel and sets the header
 * status icon from the node's protection status. Selecting null hides the whole panel, and
 * selecting a node shows it again and refreshes both content and icon.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.detail;

import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.webservice.contract.common.NodeStatusUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeProtectionStatus;
import com.ca.mimenex.edge.app.base.webservice.contract.node.entity.NodeEntity;

public class NodeEntityStatusTab extends ItemDetailComposite<NodeEntity>
{
  private NodeDetailPanel panel; 
  /**
   * The same detail panel is reused and refilled on every selection rather than recreated.
   */
  private NodeStatusDetailPanel statusDetailPanel = new NodeStatusDetailPanel();

  public NodeEntityStatusTab()
  {
    panel = new NodeDetailPanel(ComponentNode.getUIConsts().nodeSummary(), statusDetailPanel);
    initWidget(panel);
  }

  @Override
  public void onSelect(NodeEntity item)
  {
    if(item != null)
    {
      statusDetailPanel.updateContainer(item);
      panel.setVisible(true);

      refreshIcon(item);
    }
    else {
      panel.setVisible(false);
    }
  }

  /**
   * Successful protection maps to Ok, protection with error to Error, and every other status to
   * Warning, so a selected node always shows a visible icon.
   */
  private void refreshIcon(NodeEntity node) {
    NodeProtectionStatus currentStatus = NodeStatusUtil.getNodeEntityProtectionStatus(node);
    switch (currentStatus) {
      case ProtectedSuccessful: {	  
        panel.setStatus(NodeDetailPanel.Status.Ok);
        break;
      }
      case ProtectedWithError: {
        panel.setStatus(NodeDetailPanel.Status.Error);
        break;
      }
      default: {
    	panel.setStatus(NodeDetailPanel.Status.Warning);
        break;
      }

    }
  }

}
