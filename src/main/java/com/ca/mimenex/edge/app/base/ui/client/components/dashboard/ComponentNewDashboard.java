/*
 * Registers the jobs dashboard as a lazily loaded component. getName supplies the localized title,
 * and load defers building DashboardHomepage behind a GWT.runAsync split point, so that code is
 * fetched only when load is first called. The caller's AsyncCallback receives either the new
 * widget or the fragment-loading failure. The static fields are GWT.create-generated string,
 * message and image resources; DashboardActionsButton and DashboardContextMenu read UISTRINGS from
 * here.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.dashboard;

import com.ca.mimenex.edge.app.base.ui.client.components.dashboard.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.dashboard.i18n.UIMessages;
import com.ca.mimenex.edge.app.base.ui.client.components.dashboard.impl.DashboardHomepage;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.images.ToolbarImages;
import com.ca.mimenex.edge.app.base.ui.client.model.LazyLoadComponent;
import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.RunAsyncCallback;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Widget;

public class ComponentNewDashboard extends LazyLoadComponent
{
	
	public static final UIConstants UISTRINGS = GWT.create(UIConstants.class);
	public static final UIMessages MESSAGES = GWT.create(UIMessages.class);
	
	public static final ToolbarImages imageBundles = GWT.create(ToolbarImages.class);

	
	@Override
	public String getName()
	{
		// The title comes from componentNameJobs, not componentName.
		return ComponentNewDashboard.UISTRINGS.componentNameJobs();
	}

	@Override
	public void load(final AsyncCallback<Widget> callback)
	{
		
		GWT.runAsync(new RunAsyncCallback()
		{
			public void onFailure(Throwable reason)
			{
				// we were unsuccessful in loading the widget
				callback.onFailure(reason);
			}

			// Each successful load builds a fresh DashboardHomepage rather than reusing one.
			public void onSuccess()
			{
				// our widget was successfully created, return it
				callback.onSuccess(new DashboardHomepage());
			}
		});
	}		
}
