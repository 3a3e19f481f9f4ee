/*
 * Date and time page of the appliance wizard: it shows only a title and description, with padding
 * on its empty content panel, and it lets the user move back or forward at any time.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.wizardwidget;

import com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.wizardframework.BaseWizardPage;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.wizardframework.IWizardFrame;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.model.ApplianceWizardModel;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.core.client.util.Padding;
import com.sencha.gxt.widget.core.client.container.VBoxLayoutContainer;

public class DateTimePage extends BaseWizardPage<ApplianceWizardModel> {
	
	public DateTimePage(IWizardFrame<ApplianceWizardModel> wizardFrame) {
		super(wizardFrame);
		initContent();
	}

	private void initContent() {
		
		// The content panel comes from the base page; only its left padding is set here, matching
		// the other wizard pages.
		VBoxLayoutContainer contentPanel = getContentPanel();
		
		contentPanel.setPadding(new Padding(0, 0, 0, 20));

	}
	
	@Override
	public String getPageTitle() {
		
		return constants.dateAndTimeTitle();
	}
	
	@Override
	public String getPageDescription() {
		return constants.dateAndTimeDescription();
	}
		
	@Override
	public void onBeforeMovingBack(final AsyncCallback<Boolean> callback) {
		
		callback.onSuccess(true);
	}
	
	@Override
	public void onBeforeMovingForward(final AsyncCallback<Boolean> callback) {
		
		// Like moving back, moving forward has nothing to check and always goes ahead.
		callback.onSuccess(true);
	}
	
}
