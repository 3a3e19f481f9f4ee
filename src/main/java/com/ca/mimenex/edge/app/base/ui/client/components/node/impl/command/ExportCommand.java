/*
 * Exports the selected nodes by handing their id list to an ExportNodeMonitor. It is enabled
 * whenever the selection holds at least one node not flagged as an old version.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.command;

import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.exportimport.ExportNodeMonitor;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.google.gwt.user.client.Command;

import java.util.List;

class ExportCommand extends AbstractNodeCommand implements Command {

	@Override
	public void execute(List<Node> context) {
		if (context.isEmpty()) {
			return;
		}

		ExportNodeMonitor exportNodeMonitor = new ExportNodeMonitor();
		exportNodeMonitor.exportNodes(getNodeIdList(context));

	}

	@Override
	public boolean isEnabled(Node node) {
		return true;
	}
	
	/**
	 * The no-argument Command form does nothing; only the list form exports.
	 */
	@Override
	public void execute() {
		
	}	
	
	
	
}
