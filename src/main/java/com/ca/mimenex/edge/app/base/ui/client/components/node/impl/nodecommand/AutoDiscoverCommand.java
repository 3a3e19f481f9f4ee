/*
 * Asks for confirmation and, only after the user agrees, calls the node service's manual
 * discovery. No node selection or argument is read, so the command behaves the same wherever it is
 * invoked.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.nodecommand;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.google.gwt.user.client.Command;

/**
 * Asks for confirmation, then starts a manual node discovery on the server; it needs no node
 * selection.
 */
class AutoDiscoverCommand implements Command {

	@Override
	public void execute() {
		// The discovery request sits inside a command handed to the confirm box, so calling
		// execute alone only opens the box.
		Gxt3Factory.showConfirmMessageBox(ComponentNode.getUIConsts().manualDiscoveryConfirmTitle(),
				ComponentNode.getUIConsts().manualDiscoveryConfirmMsg(), new Command() {
					@Override
					public void execute() {
						// The Void callback expects no result; reply handling belongs to
						// BaseAsyncCallback.
						NodeManager.getInstance().getNodeService().doManualDiscovery(new BaseAsyncCallback<Void>());
					}
				}, null);
	}
}
