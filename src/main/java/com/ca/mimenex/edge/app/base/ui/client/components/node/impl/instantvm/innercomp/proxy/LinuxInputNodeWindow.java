/*
 * Linux variant of the hand-entry proxy window: it adds the node through the Linux add handler and
 * shows its own heading.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.instantvm.innercomp.proxy;

import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.common.handler.LinuxNodeAddHandler;

public class LinuxInputNodeWindow extends BaseProxyInputWindow {

	@Override
	protected void initInnerPanel() {
		super.initInnerPanel();

		// Overwrites the heading set by the superclass, so it has to follow the super call.
		this.setHeadingText(ComponentNode.getUIConsts().addLinuxD2DServerByIPName());
	}

	@Override
	protected void onClickOK() {
		if (validate()) {
			LinuxNodeAddHandler.handleLinuxAddOperation(nodeInfo,
					getProxyFinishCallback());
		}
	}

}
