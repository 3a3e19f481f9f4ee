package com.ca.mimenex.edge.app.base.ui.client.common.command;

public interface IContextStatus<C> {

	/**
	 * 
	 * @param context
	 * @return true if the status is enabled, otherwise false.
	 */
	boolean isEnabled(C context);
}
