/*
 * Reuses the backup node picker unchanged except for its node query, which it limits to the
 * EDGE_NODE_IMPORT_FROM_RHA host type.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.conversion;

import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup.BackupNodeSelectWindow;
import com.ca.mimenex.edge.app.base.webservice.contract.node.EdgeNodeFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.node.HostType;

import java.util.List;

public class RemoteNodesFromRHASelectWindow extends BackupNodeSelectWindow{

	public RemoteNodesFromRHASelectWindow(List<Integer> duplicateList) {
		super(duplicateList);
	}

	@Override
	protected EdgeNodeFilter constructEdgeNodeFilter() {
		EdgeNodeFilter nodeFilter = super.constructEdgeNodeFilter();
		// Keeps the base filter's other criteria and sets the host-type bitmap to this single host
		// type.
		nodeFilter.setHostTypeBitmap(HostType.EDGE_NODE_IMPORT_FROM_RHA.getValue());
		return nodeFilter;
	}

}
