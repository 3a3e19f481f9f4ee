/*
 * A modify action that reports itself disabled and, if executed, only shows an informational
 * popup.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.instantvm.view.command;

import com.ca.mimenex.edge.app.base.ui.client.common.command.IContextCommand;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.InstantVM;
import com.sencha.gxt.widget.core.client.info.Info;

import java.util.List;

public class ModifyIVMCommand implements IContextCommand<List<InstantVM>> {

	@Override
	public boolean isEnabled(List<InstantVM> context) {
		// Always false, so any caller that checks isEnabled never offers execute.
		return false;
	}

	@Override
	public void execute(List<InstantVM> context) {
		Info.display(ComponentNode.getCommonConstants().information(), "Developing...");
	}
}
