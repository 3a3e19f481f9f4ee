/*
 * Proxy window where the node is entered by hand; on OK the validated nodeInfo goes to the agent
 * add handler along with the finish callback. It also listens for hypervisor events and keeps the
 * wrapper from a Finish event. If a wrapper is stored when the panel is built, the input panel is
 * pre-filled from it.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.instantvm.innercomp.proxy;

import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.common.handler.AgentNodeAddHandler;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.instantvm.utils.SpecifyHypervisorFullfillEvent;
import com.ca.mimenex.edge.app.base.ui.client.event.WidgetFulfillEvent;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.HypervisorWrapper;
import com.google.gwt.user.client.ui.Widget;

public class InputNodeWindow extends BaseProxyInputWindow implements
		SpecifyHypervisorFullfillEvent.SpecifyHypervisorFullfilHandler {

	private HypervisorWrapper hypervisorWrapper;
	@SuppressWarnings("unused")
	private Widget bindedHypevInputWidget;

	@Override
	protected void onClickOK() {

		if (validate()) {
			// Reached only when validate succeeded, so nodeInfo holds the panel input plus the
			// gateway id.
			AgentNodeAddHandler.handleAgentAddOperation(nodeInfo,
					getProxyFinishCallback());
		}
	}

	@Override
	protected void initInnerPanel() {

		super.initInnerPanel();

		// Must come after super.initInnerPanel, which creates inputPanel; only a wrapper stored
		// before this point is applied.
		if (hypervisorWrapper != null) {
			inputPanel.extractValueFromHypervisor(hypervisorWrapper);
		}

	}

	@Override
	public void onWidgetFullfill(SpecifyHypervisorFullfillEvent event) {
		// Cancel and any other action leave the stored hypervisor unchanged.
		if (event.getFullfillAction() == WidgetFulfillEvent.WidgetFulfillAction.Finish) {
			bindedHypevInputWidget = event.getFullfilledWidget();
			hypervisorWrapper = event.getData();
		}
	}
}
