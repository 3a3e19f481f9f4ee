/*
 * Declares the wizard page contract: the page widget, title and description; checks before moving
 * back or forward that answer through a Boolean callback; refresh and click hooks; step and
 * neighbouring page indexes; and optional help text.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.wizardframework;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Widget;

/**
 * Define the interface for a wizard page
 * 
 */
public interface IWizardPage {

	Widget getPageWidget();

    String getPageTitle();

	String getPageDescription();
	
	void onBeforeMovingBack(AsyncCallback<Boolean> callback);

	void onBeforeMovingForward(AsyncCallback<Boolean> callback);

	void refreshData();

	void onNextBtnClick();

	void onPreviousBtnClick();

	int getPageStep();

	int getNextPageIndex();

	int getPreviousPageIndex();
	
	public String getHelpTitle();
	
	public String getHelpUrl();
}
