/*
 * Contract for objects that expose a command name as a string.
 */
package com.ca.mimenex.edge.app.base.ui.client.common.command;

public interface HasCommandName {

	String getCommandName();
}
