/*
 * Placeholder component named "|" whose content is an empty div, newly built on every call.
 */
package com.ca.mimenex.edge.app.base.ui.client.model;

import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Widget;

public class SeparatorEdgeComponent extends EdgeComponent
{
	@Override
	public String getName() 
	{
		return "|";
	}

	@Override
	public Widget getMainContent() 
	{
		return new HTML("<div/>");
	}

}
