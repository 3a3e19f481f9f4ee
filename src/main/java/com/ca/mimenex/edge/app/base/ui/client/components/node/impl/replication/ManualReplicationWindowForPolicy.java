/*
 * Opens the replication window for a whole policy instead of chosen nodes: it passes no node list,
 * sets a general title, and takes the node UUIDs from the selected replication pair.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.replication;

import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.PolicyInfo;

import java.util.List;

public class ManualReplicationWindowForPolicy extends ManualReplicationWindow {

	public ManualReplicationWindowForPolicy(PolicyInfo policy) {
		super(null, policy.getPolicyName());
		String title = uiConstants.replicationWindowTitle();
		setHeadingHtml(title);
	}

	@Override
	protected List<String> getReplicateNodeUUIDList() {
		return this.grid.getSelectionModel().getSelectedItems().get(0).getNodeUuidList();
	}
}
