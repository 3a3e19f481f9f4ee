/*
 * Exposes the four instant-VM actions as enum constants, each pairing a shared command object with
 * a display label. Every isEnabled and execute call is forwarded unchanged to that command, so the
 * enum adds no rules of its own.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.instantvm.view.command;

import com.ca.mimenex.edge.app.base.ui.client.common.command.HasCommandName;
import com.ca.mimenex.edge.app.base.ui.client.common.command.IContextCommand;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.utils.InstantVMUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.InstantVM;

import java.util.List;

public enum InstantVMCommands implements IContextCommand<List<InstantVM>>, HasCommandName {
	/**
	 * Labels are resolved once, when the enum class is initialized. Power always carries the
	 * power-off label, even though its command also powers VMs on.
	 */
	Modify(new ModifyIVMCommand(), ComponentNode.getCommonConstants().modify()),
	Power(new PowerIVMCommand(), InstantVMUtil.constants.powerOff()), 
	ViewLog(new ViewIVMLogCommand(), InstantVMUtil.constants.viewLog()), 
	Delete(new DeleteIVMCommand(), ComponentNode.getCommonConstants().delete());

	/**
	 * One command instance per constant, shared by every caller for the life of the page.
	 */
	private IContextCommand<List<InstantVM>> delegate;
	private String name;

	InstantVMCommands(IContextCommand<List<InstantVM>> command, String name) {
		this.delegate = command;
		this.name = name;
	}
	
	@Override
	public boolean isEnabled(List<InstantVM> context) {
		return delegate.isEnabled(context);
	}

	@Override
	public void execute(List<InstantVM> context) {
		delegate.execute(context);
	}

	@Override
	public String getCommandName() {
		return name;
	}
}
