/*
 * Pair of calls a container uses to switch a part on and off.
 */
package com.ca.mimenex.edge.app.base.ui.client.model;

public interface IActivatable
{
	public void activate();
	public void deactivate();
}
