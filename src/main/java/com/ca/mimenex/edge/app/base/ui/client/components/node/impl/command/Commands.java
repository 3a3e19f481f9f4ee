/*
 * Enumerates toolbar-level node commands. Each constant pairs a display name from the UI constants
 * with a delegate Command, and execute forwards to that delegate.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.command;

import com.ca.mimenex.edge.app.base.ui.client.common.command.HasCommandName;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.google.gwt.user.client.Command;

public enum Commands implements Command, HasCommandName{
	/**
	 * SyncData has a null delegate, so only getCommandName is usable on it, since execute
	 * dereferences the delegate.
	 */
	AutoDiscover(new AutoDiscoverCommand(), ComponentNode.getUIConsts().manualDiscoveryConfirmTitle()),SyncData(null, ComponentNode.getUIConsts().nodeButtonGroupSyncData()), Export(new ExportCommand(), ComponentNode.getUIConsts().nodeButtonGroupExport()), Import(new ImportCommand(), ComponentNode.getUIConsts().nodeButtonGroupImport()), AddGroup(new AddGroupCommand(), ComponentNode.getCommonConstants().createNodeGroup())
	
	;

	private String name;
	private Command delegate;
	private Commands(Command command, String name){
		this.delegate = command;
		this.name = name;
	}
	@Override
	public void execute() {
		// With assertions enabled, this reports a null delegate before the call would fail.
		assert(this.delegate != null) : "the command is not valid.";
		
		this.delegate.execute();
	}
	@Override
	public String getCommandName() {
		return this.name;
	}

}
