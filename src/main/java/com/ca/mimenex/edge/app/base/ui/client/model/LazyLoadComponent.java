/*
 * Component whose content panel is created on the first getMainContent call and loads its real
 * widget later. Activation passes through to the loaded widget when it implements IActivatable.
 * onLoaded activates again once loading finishes.
 */
package com.ca.mimenex.edge.app.base.ui.client.model;

import com.ca.mimenex.edge.app.base.ui.client.common.LazyLoadPanel;
import com.google.gwt.user.client.ui.Widget;

public abstract class LazyLoadComponent extends EdgeComponent
		implements LazyLoadPanel.IWidgetLoader
{
	private LazyLoadPanel panel;
	
	@Override
	public Widget getMainContent() 
	{
		if (panel == null)
			panel = new LazyLoadPanel(this);
		return panel;
	}

	@Override
	public void activate() 
	{
		super.activate();
		
		// The panel exists only after getMainContent, so that call must come before activate or
		// deactivate.
		Widget widget = panel.getWidget();
		if (widget instanceof IActivatable)
		{
			((IActivatable)widget).activate();
		}
	}

	@Override
	public void deactivate() 
	{
		super.deactivate();
		
		Widget widget = panel.getWidget();
		if (widget instanceof IActivatable)
		{
			((IActivatable)widget).deactivate();
		}
	}

	@Override
	public void onLoaded() 
	{
		this.activate();
	}
	
	public Widget getWidget()
	{
		return panel.getWidget();
	}
}
