/*
 * Marks the warnings of the selected nodes as acknowledged through the node service and, on
 * success, asks the node group view to refresh.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.command;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.webservice.contract.common.StringUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;

import java.util.ArrayList;
import java.util.List;

public class AcknowledgeWarnningCommand extends AbstractNodeCommand{
	
	@Override
	public void execute(List<Node> context) {
		// A null or empty selection sends no request.
		if(context == null || context.isEmpty()){
			return;
		}
		
		List<Integer> nodeIds = new ArrayList<Integer>();
		for (Node node : context) {
			nodeIds.add(node.getId());
		}
	
		NodeManager.getInstance().getNodeService().setWarnningAcknowledged(nodeIds, new BaseAsyncCallback<Void>(){
			@Override
			public void onSuccess(Void result) {
				NodeManager.getInstance().fireRequireNodeGroupRefreshEvent(null);
			}
			
			@Override
			public void onFailure(Throwable caught) {
				super.onFailure(caught);
			}
		});
	}

	/**
	 * Enabled only for a node that has a non-empty warning not yet acknowledged. An acknowledged
	 * flag of 1 disables it, and any other value leaves it enabled.
	 */
	@Override
	public boolean isEnabled(Node node) {
		if(node == null){
			return false;
		}
		
		if(StringUtil.isEmptyOrNull(node.getWarning())){
			return false;
		}
		
		if(!StringUtil.isEmptyOrNull(node.getWarning()) && node.getWarnningAcknowledged() == 1){
			return false;
		}
		
		return true;
	}
	
	
}
