/*
 * Base for proxy windows where the user types the node details into an input panel. validate turns
 * the finished input into the shared nodeInfo, which subclasses then pass to an add handler.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.instantvm.innercomp.proxy;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.common.component.NodeInputForInstantVMPanel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;

public abstract class BaseProxyInputWindow extends BaseProxyWindow {
	protected NodeInputForInstantVMPanel inputPanel;

	@Override
	protected void initInnerPanel() {
		this.setHeadingText(ComponentPolicyManagement.UISTRINGS
				.planVMBackupSelectProxyByEnterIP());
		this.setPixelSize(450, 400);

		inputPanel = new NodeInputForInstantVMPanel();
		this.setWidget(Gxt3Factory.wrapWidgetWithWhiteBackground(inputPanel));
	}

	@Override
	protected boolean validate() {
		// When the input is incomplete, validate returns false and nodeInfo keeps whatever it held
		// before.
		if (inputPanel.isInputfinsh()) {
			nodeInfo = inputPanel.getNodeInfo();
			// The gateway id comes from the current library context, not from the panel.
			nodeInfo.setGatewayId(LibraryContext.getCurrent()
					.getGatewayConstant().getId());
			return true;
		}

		return false;
	}

}
