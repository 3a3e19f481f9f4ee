/*
 * Opens the edit dialog for the nodes selected in the node list and decides when that edit action
 * is available. execute picks one window from the selection. With several nodes it uses a
 * multi-node window; with one node the window depends on the node's kind. The chosen window is
 * then shown modally. isEnabled on a list refuses a mix of Linux and non-Linux nodes before
 * deferring to the inherited check, while isEnabled on a single node filters out imported nodes,
 * nodes with a deploy job running, and virtual machines that are not Windows or are deleted.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.command;

import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeUtils;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register.LinuxD2DNodeWindow;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register.LinuxD2DServerWindow;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register.MultiLinuxD2DNodeWindow;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register.UpdateMultipleNodeWindow;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register.UpdateNodeWindow;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register.UpdateVMNodeWindow;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.node.VMStatus;
import com.ca.mimenex.edge.app.base.webservice.contract.node.entity.NodeEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.node.entity.NodeSummary;
import com.ca.mimenex.edge.app.base.webservice.contract.node.entity.PlanSummary;
import com.extjs.gxt.ui.client.widget.Window;

import java.util.ArrayList;
import java.util.List;

class UpdateNodeCommand extends AbstractNodeCommand
{
  public void execute(List<Node> context)
  {
    if (context.isEmpty()) {
      return;
    }

    // Two variables are needed because the dialogs come from two different GXT Window classes; the
    // branches below assign exactly one of them.
    Window updateWindow = null;
    com.sencha.gxt.widget.core.client.Window updateVmwareSnapshotWindow = null;
    Node node = context.get(0);

    // With several nodes, a single Linux node or Linux D2D server anywhere in the selection sends
    // the whole batch to the Linux window, keyed by node ids.
    if (context.size() > 1) {
      if (isLinuxNodeOrServerExists(context))
      {
        updateWindow = new MultiLinuxD2DNodeWindow(getNodeIds(context));
      }
      else {
        // Other batches are reduced to entities that carry only the node id and, when the node has
        // a policy name, a PlanSummary with that name.
        List<NodeEntity> nodeEntities = new ArrayList<>();
        if (context != null) {
          for (Node node2convert : context) {
            NodeEntity nodeEntity = new NodeEntity();
            NodeSummary nodeSummary = new NodeSummary();
            nodeSummary.setId(node2convert.getId());
            nodeEntity.setNodeSummary(nodeSummary);
            if (node2convert.getPolicyName() != null) {
              PlanSummary planSummary = new PlanSummary();
              planSummary.setName(node2convert.getPolicyName());
              nodeEntity.setPlanSummary(planSummary);
            }
            nodeEntities.add(nodeEntity);
          }
        }
        updateVmwareSnapshotWindow = new UpdateMultipleNodeWindow(nodeEntities);
      }
    }
    else if (node.isLinuxNode()) {
      updateWindow = new LinuxD2DNodeWindow(true, node.getId());
    }
    else if (NodeUtils.isLinuxD2DServer(node)) {
      updateVmwareSnapshotWindow = new LinuxD2DServerWindow(true, node.getId());
    }
    else if (!node.isPhysicalMachine()) {
      updateVmwareSnapshotWindow = new UpdateVMNodeWindow(node);
    }
    else {
      updateVmwareSnapshotWindow = new UpdateNodeWindow(node);
    }

    if (updateWindow != null) {
      updateWindow.ensureDebugId("9234d5c0-5799-4fa3-a878-e43eb547f310");

      updateWindow.setModal(true);
      updateWindow.show();
    }
    else if (updateVmwareSnapshotWindow != null) {
      updateVmwareSnapshotWindow.ensureDebugId("9234d5c0-5799-4fa3-a878-e43eb547f310");

      updateVmwareSnapshotWindow.setModal(true);
      updateVmwareSnapshotWindow.show();
    }
  }

  /**
   * Returns true as soon as one node is a Linux node or a Linux D2D server; an empty list gives
   * false.
   */
  private boolean isLinuxNodeOrServerExists(List<Node> nodes)
  {
    for (Node node : nodes) {
      if ((node.isLinuxNode()) || (NodeUtils.isLinuxD2DServer(node))) {
        return true;
      }
    }

    return false;
  }

  /**
   * A selection that mixes Linux and non-Linux nodes is disabled whatever the inherited check
   * would say.
   */
  public boolean isEnabled(List<Node> context)
  {
    if (isMixedOS(context)) {
      return false;
    }

    return super.isEnabled(context);
  }

  /**
   * Tracks both kinds in one pass and stops early once both are seen; for [Linux, Windows,
   * Windows] it returns true at the second node. Empty lists and lists of one kind give false.
   */
  private boolean isMixedOS(List<Node> nodes)
  {
    boolean linux = false;
    boolean nonLinux = false;
    for (Node node : nodes) {
      if ((node.isLinuxNode()) || (NodeUtils.isLinuxD2DServer(node)))
        linux = true;
      else {
        nonLinux = true;
      }
      if ((linux) && (nonLinux)) {
        return true;
      }
    }

    return false;
  }

  /**
   * A single node is editable unless it was imported from RPS replication or RHA, or a remote
   * deploy job is running for it.
   */
  public boolean isEnabled(Node node)
  {
    if ((node.isImportedFromRPSReplication()) || (node.isImportedFromRHA())) {
      return false;
    }

    if (NodeUtils.isRemoteDeployJobRunning(node.getDeployTaskStatus(), node.getRemoteDeployStatus())) {
      return false;
    }

    // VMware and Hyper-V virtual machines must also run Windows and must not be in the DELETED
    // state; other non-physical nodes skip this test.
    if ((!node.isPhysicalMachine()) && ((node.isVMwareMachine()) || (node.isHyperVMachine())))
    {
      if ((!node.isVmWindowsOS()) || (node.getVmStatus() == VMStatus.DELETED.getValue())) {
        return false;
      }
    }

    return true;
  }
}
