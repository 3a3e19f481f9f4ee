/*
 * Opens the standby network configuration dialog for a node. The action is enabled only when
 * exactly one node is selected and NodeUtils reports that it has a VSB task.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.command;

import com.ca.mimenex.edge.app.base.ui.client.common.command.IContextCommand;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeUtils;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.coldstandby.StandbyNetworkConfigurationDialog;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;

import java.util.List;

class VMNetworkConfigureCommand
  implements IContextCommand<List<Node>>
{
  public boolean isEnabled(List<Node> context)
  {
    return (context.size() == 1) && (NodeUtils.isNodeHasVSBTask(context.get(0)));
  }

  public void execute(List<Node> context)
  {
    // The size is checked again so execute does nothing on an empty or multi-node list, even if it
    // is called without isEnabled.
    if (context.size() == 1)
      new StandbyNetworkConfigurationDialog(context.get(0)).show();
  }
}
