/*
 * Turns the automatic standby copy on or off for the selected nodes; the constructor flag fixes
 * the direction for each instance.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.command;

import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeUtils;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.coldstandby.VSBActionHandler;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;

import java.util.List;

class VirtualStandbyCommand extends AbstractNodeCommand
{
  private boolean enable;

  public VirtualStandbyCommand(boolean enable)
  {
    this.enable = enable;
  }

  public void execute(List<Node> context)
  {
    if (context.isEmpty()) {
      return;
    }

    // All selected node ids go out in one call; an empty selection returns before this point.
    int[] nodeIds = getNodeIds(context);
    VSBActionHandler.changeAutoOfflieCopyStatus(nodeIds, this.enable);
  }

  /**
   * Only nodes whose VSB task deployed successfully and that run Windows qualify.
   */
  public boolean isEnabled(Node node)
  {
    return (NodeUtils.isNodeHasVSBTaskDeployedSuccess(node)) && (node.isVmWindowsOS());
  }
}
