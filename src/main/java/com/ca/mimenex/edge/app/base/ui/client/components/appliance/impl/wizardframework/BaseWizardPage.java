/*
 * Provides a default wizard page: a GXT composite that wraps a vertical box container and keeps
 * the wizard frame passed to its constructor. The step number and the next and previous page
 * indexes are all computed from the frame's current page index. The refresh, button-click and help
 * hooks default to doing nothing or returning null, so a subclass overrides only what it needs.
 * Subclasses must still supply the title, the description and the asynchronous checks run before
 * moving back or forward.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.wizardframework;

import com.ca.mimenex.edge.app.base.ui.client.components.appliance.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.i18n.UIMessages;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.container.VBoxLayoutContainer;

public abstract class BaseWizardPage<WizardModel> extends Composite
	implements IWizardPage
{
	public static UIConstants constants = GWT.create(UIConstants.class);
	public static UIMessages uiMessages = GWT.create(UIMessages.class);

	private IWizardFrame<WizardModel> wizardFrame = null;
	private VBoxLayoutContainer contentPanel = null;

	public static int FieldWidth = 250;
	public static int ButtonWidth = 120;
	/**
	 * Copied from FieldWidth when the class is initialized, so assigning FieldWidth later does not
	 * change this value.
	 */
	public static int AddNodeFieldWidth = FieldWidth;

	public BaseWizardPage(IWizardFrame<WizardModel> wizardFrame) {
		this.wizardFrame = wizardFrame;
		// initPanel must run before initWidget, because initWidget wraps whatever contentPanel
		// holds. An override of initPanel runs while this constructor is still executing, so the
		// subclass's own field initializers have not run yet.
		initPanel();
		initWidget(contentPanel);
	}

	protected void initPanel() {
		this.contentPanel = new VBoxLayoutContainer();
	}

	public IWizardFrame<WizardModel> getWizardFrame() {
		return wizardFrame;
	}

	protected VBoxLayoutContainer getContentPanel() {
		return contentPanel;
	}

	@Override
	public Widget getPageWidget() {
		return this;
	}

	@Override
	public int getPageStep() {
		return wizardFrame.getCurrentPageIndex() + 1;
	}

	@Override
	public int getNextPageIndex() {
		// Navigation is linear by default: at frame index 2, next is 3 and previous is 1. At index
		// 0, previous gives -1.
		return wizardFrame.getCurrentPageIndex() + 1;
	}

	@Override
	public int getPreviousPageIndex() {
		return wizardFrame.getCurrentPageIndex() - 1;
	}

	@Override
	public void refreshData() {
		// do nothing by default
	}

	@Override
	public void onNextBtnClick() {
		// do nothing by default
	}

	@Override
	public void onPreviousBtnClick() {
		// do nothing by default
	}

	@Override
	public String getHelpTitle() {
		return null;
	}

	@Override
	public String getHelpUrl() {
		return null;
	}

}
