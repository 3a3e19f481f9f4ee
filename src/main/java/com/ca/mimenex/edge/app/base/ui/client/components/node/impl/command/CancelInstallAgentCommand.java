/*
 * Cancels scheduled agent deployments on the selected nodes. isEnabled combines the base any-node
 * rule with a veto that applies when every node is deleted as a VM and some node has a deployment
 * pending schedule. Old-version nodes always count as enabling. execute drops repeated node ids
 * before passing the nodes to CancelDeployment.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.command;

import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeUtils;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.deploy.CancelDeployment;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DeployStatus;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.node.VMStatus;

import java.util.ArrayList;
import java.util.List;

class CancelInstallAgentCommand extends AbstractNodeCommand {

	@Override
	public void execute(List<Node> context) {
		// The array is sized for the whole selection, so when ids repeat its tail stays null. The
		// first node seen for each id is the one kept.
		Node[] nodes = new Node[context.size()];
		int index = 0;
		List<Integer> idList = new ArrayList<Integer>();
		for (Node oneNode : context)
		{
			if (!idList.contains(oneNode.getId()))
			{
				idList.add(oneNode.getId());
				nodes[index] = oneNode;
				index++;
			}
		}
		CancelDeployment.triggerCancelDeploy(nodes);
	}
	
	@Override
	public boolean isEnabled(List<Node> context) {
		return !isGreyedOutAll(context) && super.isEnabled(context);
	}
	
	private boolean isGreyedOutAll(List<Node> nodes) {
		// An empty list is never greyed out here, so the base rule decides, and it gives false.
		if (nodes.isEmpty()) {
			return false;
		}

		for (Node node : nodes) {
			if (node.getVmStatus() != VMStatus.DELETED.getValue()) {
				return false;
			}
		}
		return hasScheduledDeployment(nodes);
	}

	@Override
	public boolean isEnabled(Node node) {
		if(NodeUtils.isRemoteDeployJobRunning(node.getDeployTaskStatus(), node.getRemoteDeployStatus())){
			return false;
		}
		
		if(NodeUtils.isRemoteNode(node) || node.isLinuxNode() || NodeUtils.isLinuxD2DServer(node)){
			return false;
		}
		
		// A node with no OS description is not ruled out by this check. A node with a description
		// must mention windows, matched case-insensitively.
		if(node.getOsDescription() != null){
			String OSDesc = node.getOsDescription().toLowerCase();
			if(!OSDesc.contains("windows")){
				return false;
			}
		}
		
		
		if (node.getRemoteDeployStatus() == DeployStatus.DEPLOY_PENDING_SCHEDULE.value()) {
			return true;
		}
		return false;
	}

	@Override
	public boolean isOldVersionEnabled(){
		return true;
	}
	
	/*
	 * true if any node has a deployment pending schedule
	 */
	public static boolean hasScheduledDeployment(List<Node> nodes) {
		if (nodes == null)
			return false;

		for (int i = 0; i < nodes.size(); i++) {
			Node node = nodes.get(i);
			if (node.getRemoteDeployStatus() == DeployStatus.DEPLOY_PENDING_SCHEDULE.value()) {
				return true;
			}
		}
		return false;
	}
}
