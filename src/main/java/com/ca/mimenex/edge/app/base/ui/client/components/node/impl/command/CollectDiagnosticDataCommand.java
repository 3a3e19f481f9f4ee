/*
 * Opens the diagnostic data collection window for the selected nodes. The window is built from the
 * single node when one is selected and from the whole list otherwise, and nothing opens for an
 * empty selection.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.command;

import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.CollectDiagnosticDataWindowForEdge;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeUtils;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;

import java.util.List;

public class CollectDiagnosticDataCommand extends  AbstractNodeCommand{
	
	@Override
	public void execute(List<Node> context) {
		if(context.isEmpty()){
			return;
		}
		
		CollectDiagnosticDataWindowForEdge collectDiaData = null;
		if(context.size() == 1){
			collectDiaData = new CollectDiagnosticDataWindowForEdge(context.get(0));
		}else{
			collectDiaData = new CollectDiagnosticDataWindowForEdge(context);
		}
		
		collectDiaData.show();
	}
	
	@Override
	public boolean isEnabled(Node node) {
		// Uses the per-node rule that NodeUtils also applies to the collect diagnostics menu item.
		return NodeUtils.collectDiagMenuItemStatus(node);
	}

}
