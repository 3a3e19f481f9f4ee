/*
 * An empty subclass of MyVerticalLayoutContainer that adds only a no-argument constructor.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel;

import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;

public class MyTabItem extends MyVerticalLayoutContainer
{

	public MyTabItem()
	{
	}
}
