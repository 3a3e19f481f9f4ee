/*
 * A subclass of GXT's VerticalLayoutContainer with an empty constructor; it adds no children,
 * layout or behavior of its own.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel;

import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;

public class PlanContentDefaultContainer extends VerticalLayoutContainer
{

	public PlanContentDefaultContainer()
	{
		
	}

}
