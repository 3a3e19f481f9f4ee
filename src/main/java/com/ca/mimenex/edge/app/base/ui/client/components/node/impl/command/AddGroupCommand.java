/*
 * Opens a modal window for creating a new node group.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.command;

import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.group.AddNewGroupWindow;
import com.google.gwt.user.client.Command;

class AddGroupCommand implements Command{

	@Override
	public void execute() {
		AddNewGroupWindow window = new AddNewGroupWindow();
		window.ensureDebugId("d3a86916-5e32-4864-a3e8-b1cbe70e2224");
		// Being modal, the window blocks the page behind it until it closes.
		window.setModal(true);
		window.show();
	}
	
}
