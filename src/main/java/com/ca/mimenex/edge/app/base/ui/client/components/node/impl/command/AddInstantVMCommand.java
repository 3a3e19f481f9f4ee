/*
 * Opens the instant VM wizard for a single selected node, inside the view stack named
 * NodeComponentContainer.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.command;

import com.ca.mimenex.edge.app.base.ui.client.common.command.IContextCommand;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.wizard.impl.InstantVMWizard;
import com.ca.mimenex.edge.app.base.ui.client.event.ViewStackChangeEvent;
import com.ca.mimenex.edge.app.base.webservice.contract.common.IBit;
import com.ca.mimenex.edge.app.base.webservice.contract.common.Utils;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.PlanTaskType;

import java.util.List;

class AddInstantVMCommand implements IContextCommand<List<Node>>{
	@Override
	public boolean isEnabled(List<Node> context) {
		// Enabled only when exactly one node is selected and its policy content flag passes the
		// Utils.hasBit check against the listed backup and replication plan task types. An empty
		// selection or two nodes gives false.
		return context.size() == 1
				&& Utils.hasBit(context.get(0).getPolicyContentFlag(), new IBit[]{PlanTaskType.WindowsD2DBackup, PlanTaskType.WindowsVMBackup, PlanTaskType.LinuxBackup, PlanTaskType.Replication, PlanTaskType.MspClientReplication, PlanTaskType.MspServerReplication});
	}

	@Override
	public void execute(List<Node> context) {
		// The single-node check is repeated here because execute can be called without isEnabled.
		if (context.size() == 1)
		{
			InstantVMWizard wizard = new InstantVMWizard(context.get(0), "NodeComponentContainer");
			ViewStackChangeEvent.fire("NodeComponentContainer", wizard);		
		}
	}
}
