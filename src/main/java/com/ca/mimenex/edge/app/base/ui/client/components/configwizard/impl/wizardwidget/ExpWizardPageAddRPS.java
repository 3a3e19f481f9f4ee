/*
 * A wizard page shows an RPSAddPanel below a title bar and implements the page interface that the
 * wizard frame drives. It turns the Next click into a SaveEvent and the Previous click into a
 * CancelEvent, and handlers such as the frame receive them through addSaveHandler and
 * addCancelHandler. The title shows the wizard model's current page title in grey, then a
 * separator, then this page's own title.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardwidget;

import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.ConfigWizardManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardframework.IExpConfigWizardPage;
import com.ca.mimenex.edge.app.base.ui.client.components.datastore.RPSAddPanel;
import com.ca.mimenex.edge.app.base.ui.client.components.datastore.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.event.CancelEvent;
import com.ca.mimenex.edge.app.base.ui.client.event.SaveEvent;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.container.BorderLayoutContainer;

public class ExpWizardPageAddRPS extends Composite implements IExpConfigWizardPage,SaveEvent.HasSaveHandlers, CancelEvent.HasCancelHandlers {

	private ExpWizardFrameAddRPS wizardFrame;
	private RPSAddPanel rpsAddPanel;
	public static final UIConstants uiConstants = (UIConstants) GWT.create(UIConstants.class);
	/**
	 * wizardFrame must be set before initPanel, because the title reads the wizard model through
	 * it.
	 */
	public ExpWizardPageAddRPS(ExpWizardFrameAddRPS wizardFrame){
		this.wizardFrame = wizardFrame;
		initPanel();
	}

	protected void initPanel(){
		 BorderLayoutContainer borderLayout = new BorderLayoutContainer();
		 // The title takes a north region 36 pixels high, with 6-pixel margins above and below.
		 BorderLayoutContainer.BorderLayoutData layoutData = new BorderLayoutContainer.BorderLayoutData(36.0);
		 layoutData.setMargins(new Margins(6, 0, 6, 0));
		 borderLayout.setNorthWidget(createTitleContent(), layoutData);


		 layoutData = new BorderLayoutContainer.BorderLayoutData();
		 layoutData.setMargins(new Margins(0));
		 // createContent creates rpsAddPanel here, so getRpsAddPanel returns it once the
		 // constructor finishes.
		 borderLayout.setCenterWidget(createContent(), layoutData);

		 initWidget(borderLayout);
	}

	private Widget createTitleContent(){
		HTML pageTitle =new HTML();
		pageTitle.addStyleName("expConfigWizardDescriptionStyle");
		// The model's current page title and the " | " separator are wrapped in grey font markup,
		// and getPageTitle's text follows unstyled.
		pageTitle.setHTML("<font color = \"#868686\">" + wizardFrame.getWizardModel().getCurPageTitleText() + " | " + "</font>" + getPageTitle());

		return pageTitle;
	}

	private Widget createContent(){
		rpsAddPanel = new RPSAddPanel();
		return  rpsAddPanel;
	}
	public RPSAddPanel getRpsAddPanel() {
		return rpsAddPanel;
	}
	/**
	 * This changes only the reference that getRpsAddPanel returns; the panel placed in the layout
	 * during construction stays in place.
	 */
	public void setRpsAddPanel(RPSAddPanel rpsAddPanel) {
		this.rpsAddPanel = rpsAddPanel;
	}
	@Override
	public Widget getPageWidget() {
		return this;//this can also be the real widget of this page.
	}
	@Override
	public String getPageHeader() {
		return ConfigWizardManagement.UISTRINGS.expConfigurationHeader();
	}
	@Override
	public String getPageTitle() {
		return uiConstants.wizardAddServer();
	}
	@Override
	public void refreshData() {
	}
	/**
	 * Fires the SaveEvent that reaches the handlers added through addSaveHandler, such as the
	 * frame's onSave.
	 */
	@Override
	public void onNextBtnClick() {
		 fireEvent(new SaveEvent());
	}
	/**
	 * Previous does not move back a page here; it fires the CancelEvent that the registered cancel
	 * handlers receive.
	 */
	@Override
	public void onPreviousBtnClick() {
		fireEvent(new CancelEvent());
	}
	/**
	 * Clicking Cancel fires no event from this page.
	 */
	@Override
	public void onCancelBtnClick() {
	}
	@Override
	public String getHelpTitle() {
		return null;
	}
	/**
	 * The help link comes from whichever library context is current when this is called.
	 */
	@Override
	public String getHelpUrl() {
		return LibraryContext.getCurrent().getExtenerLinks().getAddServerWindowHelp();
	}

	/**
	 * Both handler types are registered on this widget, so the events passed to fireEvent in the
	 * button methods reach them.
	 */
	@Override
	public HandlerRegistration addCancelHandler(CancelEvent.CancelHandler handler) {
		return addHandler(handler, CancelEvent.TYPE);
	}
	@Override
	public HandlerRegistration addSaveHandler(SaveEvent.SaveHandler handler) {
		return addHandler(handler, SaveEvent.TYPE);
	}
}
