/*
 * Action run with a context that also decides its own enablement.
 */
package com.ca.mimenex.edge.app.base.ui.client.common.command;

public interface IContextCommand<C> extends IContextStatus<C>{
	
	void execute(C context);
}
