/*
 * Supplies the current context that commands and statuses are evaluated against.
 */
package com.ca.mimenex.edge.app.base.ui.client.common.command;

public interface IContextProvider<C> {

	C getContext();
}
