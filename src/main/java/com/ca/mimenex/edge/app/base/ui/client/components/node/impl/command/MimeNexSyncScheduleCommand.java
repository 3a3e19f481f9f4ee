/*
 * Opens a modal node setting window of type NodeASBU for one selected node, titled with the ASBU
 * setting label.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.command;

import com.ca.mimenex.edge.app.base.ui.client.common.command.IContextCommand;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.setting.NodeSettingType;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.setting.SettingWindow;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeManagedStatus;

import java.util.List;

class MimeNexSyncScheduleCommand implements IContextCommand<List<Node>>{
	@Override
	public boolean isEnabled(List<Node> context) {
		// Enabled only for exactly one node that has MimeNex installed and a managed status of
		// Managed.
		if (context.size() != 1)
			return false;
		
		Node node = context.get(0);
		return node.isMimenexInstalled() && (node.getMimenexManaged() == NodeManagedStatus.Managed);
	}

	@Override
	public void execute(List<Node> context) {
		// execute repeats the single-node check, so a wrong selection size does nothing.
		if (context.size() != 1)
			return;
		
		// Only the node id is passed, so the window works from the id and not from the Node
		// object.
		int nodeId = context.get(0).getId();
		
		SettingWindow window = new SettingWindow(ComponentNode.getUIConsts().nodeButtonGroupASBUSetting(), NodeSettingType.NodeASBU, nodeId);
		window.ensureDebugId("74f33743-e6ab-4d55-b949-7b2e2dbbb6f9");
		window.setModal(true);
		window.show();
	}
}
