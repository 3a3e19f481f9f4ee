/*
 * Defines one wizard page: it supplies its widget, titles and help link, and reacts to the frame's
 * refresh and navigation buttons, with asynchronous validation inherited from
 * HasAsyncValidateValue.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.instantvm.wizard;

import com.ca.mimenex.edge.app.base.ui.client.components.wizard.HasAsyncValidateValue;
import com.google.gwt.user.client.ui.Widget;

public interface IWizardPage<M> extends HasAsyncValidateValue<M> {
	Widget getPageWidget();

	String getPageHeader();

	String getPageTitle();

	void refreshData();

	void onNextBtnClick();

	void onPreviousBtnClick();
	
	void onCancelBtnClick();
	
	String getHelpTitle();
	
	String getHelpUrl();

	void mask(String message);
	
	void unmask();

}
