/*
 * Detail tab that shows the task panels for the selected item. onSelect turns the item into a
 * target name according to its type and binds itself to the shared NodeTaskDispatcher, which fills
 * the container with panels for tasks under that name. A null selection unbinds the tab.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.taskmonitor;

import com.ca.mimenex.edge.app.base.ui.client.components.node.detail.ItemDetailComposite;
import com.ca.mimenex.edge.app.base.ui.client.components.node.detail.NodeDetailPanel;
import com.ca.mimenex.edge.app.base.webservice.contract.common.StringUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.node.entity.NodeEntity;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.node.RPSDataStoreNode;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.node.RpsNode;
import com.sencha.gxt.core.client.dom.ScrollSupport;
import com.sencha.gxt.widget.core.client.container.FlowLayoutContainer;

public class NodeTaskListTab<T> extends ItemDetailComposite<T> {
	private String targetName;
	NodeDetailPanel panel = new NodeDetailPanel("");

	private FlowLayoutContainer container;
	
	public NodeTaskListTab(int productType) {
		panel.setBorders(false);
		panel.expand();
		panel.setHeaderVisible(false);
		panel.setVisible(false);
		container = new FlowLayoutContainer();
		// Scrolls automatically once the task panels outgrow the tab.
		container.setScrollMode(ScrollSupport.ScrollMode.AUTO);
		
		panel.setWidget(container);
		
		initWidget(panel);
	}
	
	@Override
	public void onSelect(T item) {
		if( null != item) {
			// Old panels are cleared before rebinding, so a target with no tasks never shows the
			// previous item's panels.
			container.clear();
			if (item instanceof Node) {
			    Node agentNode = (Node)item;
			    // A missing hostname falls back to the VM name. Example: id 7 with an empty
			    // hostname and VM name vm1 gives "7_vm1".
			    if (StringUtil.isEmptyOrNull(agentNode.getHostname())) {
		             targetName = agentNode.getId() + "_" + agentNode.getVmName();
			    } else {
			        targetName = agentNode.getId() + "_" + agentNode.getHostname();
			    }
			} else if(item instanceof RPSDataStoreNode) {
				RPSDataStoreNode datastore = (RPSDataStoreNode) item;
				// Datastores use node name then datastore name in brackets, for example
				// "node1(ds1)", with no id prefix.
				targetName = datastore.getNode_name() + "(" + datastore.getDatastoreInfo().getDataStoreSetting().getDatastore_name() + ")"; 
			} else if (item instanceof RpsNode) {
				RpsNode rpsNode = (RpsNode) item;
				targetName = rpsNode.getNode_id() + "_" + rpsNode.getNode_name();
			} else if (item instanceof NodeEntity) {
			    NodeEntity nodeEntity = (NodeEntity) item;
			    String hostName = nodeEntity.getNodeSummary().getHostname();
                if (StringUtil.isEmptyOrNull(hostName)) {
                    // A missing VM summary yields an empty suffix, so id 7 gives "7_".
                    String vmname = nodeEntity.getVmInfoSummary() == null ? "" : nodeEntity.getVmInfoSummary().getVmName();
                    targetName = nodeEntity.getNodeSummary().getId() + "_" + vmname;
                } else {
                    targetName = nodeEntity.getNodeSummary().getId() + "_" + hostName;
                }
			}
			// An item of none of these types keeps the previous targetName, and the dispatcher
			// binds with that earlier value.
			NodeTaskDispatcher.getInstance().bindTaskTab(this);
		} else {
		    NodeTaskDispatcher.getInstance().disBindTaskTab();
			targetName = null;
		}
	}
	
	public String getBindedTarget() {
		return targetName;
	}

	public FlowLayoutContainer getContainer() {
		return container;
	}
}
