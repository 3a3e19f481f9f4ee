/*
 * Base for commands that act on a list of selected nodes, with helpers that turn the selection
 * into ids for service calls.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.command;

import com.ca.mimenex.edge.app.base.ui.client.common.command.IContextCommand;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeUtils;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;

import java.util.ArrayList;
import java.util.List;

abstract class AbstractNodeCommand implements IContextCommand<List<Node>>{
	abstract public boolean isEnabled(Node node);

	/**
	 * Enabled as soon as any one node qualifies, and an empty list gives false. Old-version nodes
	 * skip isEnabled(Node) and use isOldVersionEnabled instead, which is false unless a subclass
	 * overrides it.
	 */
	public boolean isEnabled(List<Node> context) {
		for (Node node : context) {
			if(NodeUtils.isNodeOldVersion(node)){
				if(isOldVersionEnabled()){
					return true;
				}
			}else{
				if(isEnabled(node)){
					return true;
				}
			}
		}
		
		return false;
	}
	
	public boolean isOldVersionEnabled(){
		return false;
	}
	
	protected int[] getNodeIds(List<Node> nodes) {
		int[] ids = new int[nodes.size()];
		for (int i = 0 ; i < nodes.size(); i++) {
			ids[i] = nodes.get(i).getId();
		}
		
		return ids;
	}
	
	protected List<Integer> getNodeIdList(List<Node> nodes){
		List<Integer> nodeIds = new ArrayList<Integer>();
		for (Node node : nodes) {
			nodeIds.add(node.getId());
		}
		
		return nodeIds;
	}
}
