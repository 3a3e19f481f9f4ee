/*
 * Narrows the shared node-selection page to Linux machines by adding OS and host-type bits to the
 * base filter; layout, paging and adding stay as in the base page.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardwidget;

import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardframework.IExpConfigWizardFrame;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.ExpConfigWizardModel;
import com.ca.mimenex.edge.app.base.webservice.contract.node.EdgeNodeFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.node.HostType;
import com.ca.mimenex.edge.app.base.webservice.contract.node.filter.OSFilterType;

public class ExpPanelSelectNodeLinux extends ExpPanelSelectNode {

	public ExpPanelSelectNodeLinux( IExpConfigWizardFrame<ExpConfigWizardModel> wizardFrame, ExpPanelNodesProtected nodesProtectedPanel) {
		super(wizardFrame, nodesProtectedPanel);
		
		
	}
	
	@Override
	protected EdgeNodeFilter constructEdgeNodeFilter() {
		// The name and gateway come from the base filter, and the Linux OS value and Linux host
		// type are then set on top.
		EdgeNodeFilter filter = super.constructEdgeNodeFilter();
		filter.setOsBitmap(OSFilterType.Linux.getValue());
		filter.setHostTypeBitmap(HostType.EDGE_NODE_LINUX.getValue());
		
		return filter;
	}
}
