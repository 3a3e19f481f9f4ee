/*
 * Builds a wizard page that shows a grey step label and a title above a data store settings panel,
 * and turns the wizard's Next and Previous clicks into SaveEvent and CancelEvent for handlers
 * registered on this page. While building, the page reads the current page title text and the RPS
 * node from the frame's wizard model, so both must be set on the model before the page is
 * constructed. Busy events from the panel mask the whole frame, and the panel's data load events
 * go to the frame itself.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardwidget;

import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.ConfigWizardManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardframework.IExpConfigWizardPage;
import com.ca.mimenex.edge.app.base.ui.client.components.datastore.DataStoreSettingPanel;
import com.ca.mimenex.edge.app.base.ui.client.components.datastore.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.Event.BusyEvent;
import com.ca.mimenex.edge.app.base.ui.client.event.CancelEvent;
import com.ca.mimenex.edge.app.base.ui.client.event.SaveEvent;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.container.BorderLayoutContainer;

public class ExpWizardPageDataStoreSetting extends Composite implements IExpConfigWizardPage, SaveEvent.HasSaveHandlers,
        CancelEvent.HasCancelHandlers
{
	private ExpWizardFrameDataStoreSetting wizardFrame;
	private DataStoreSettingPanel dataStoreSetting;
	
	/**
	 * Created once through GWT deferred binding and shared by all instances; it supplies the page
	 * title text.
	 */
	public static final UIConstants uiConst = GWT.create(UIConstants.class);

    public ExpWizardPageDataStoreSetting(ExpWizardFrameDataStoreSetting wizardFrame)
    {
        this.wizardFrame = wizardFrame;
        // wizardFrame is assigned first because the initPanel helpers read its wizard model; until
        // initPanel runs, dataStoreSetting is null.
        initPanel();
    }

    protected void initPanel()
    {
        BorderLayoutContainer.BorderLayoutData layoutData = null;
        BorderLayoutContainer borderLayout = new BorderLayoutContainer();

        // The north region is 36 pixels high with 6 pixels above and below, since Margins takes
        // top, right, bottom, left; each region gets its own new layout data object.
        layoutData = new BorderLayoutContainer.BorderLayoutData(36);
        layoutData.setMargins(new Margins(6, 0, 6, 0));
        borderLayout.setNorthWidget(createTitleContent(), layoutData);

        layoutData = new BorderLayoutContainer.BorderLayoutData();
        layoutData.setMargins(new Margins(0));
        borderLayout.setCenterWidget(createContent(), layoutData);

        initWidget(borderLayout);
    }

    private Widget createTitleContent()
    {
        HTML pageTitle = new HTML();
        pageTitle.addStyleName("expConfigWizardDescriptionStyle");
        // Example: with current page title text "Step 2" the result is a grey "Step 2 | " followed
        // by the data store title in normal colour; both strings are inserted as HTML.
        pageTitle.setHTML("<font color = \"#868686\">" + wizardFrame.getWizardModel().getCurPageTitleText()
						+ " | " + "</font>" + getPageTitle());

        return pageTitle;
    }

    private Widget createContent()
    {
        dataStoreSetting = new DataStoreSettingPanel(wizardFrame.getWizardModel().getRpsNode(), null);
        dataStoreSetting.addBusyHandler(BusyEvent.createMaskHandler(wizardFrame));
        dataStoreSetting.addDataLoadHandler(wizardFrame);
        return dataStoreSetting;
    }

    public DataStoreSettingPanel getDataStoreSettingPanel()
    {
        return this.dataStoreSetting;
    }

    public HandlerRegistration addCancelHandler(CancelEvent.CancelHandler handler)
    {
        return addHandler(handler, CancelEvent.TYPE);
    }

    public HandlerRegistration addSaveHandler(SaveEvent.SaveHandler handler)
    {
        return addHandler(handler, SaveEvent.TYPE);
    }

    @Override
    public String getPageHeader()
    {
        return ConfigWizardManagement.UISTRINGS.expConfigurationHeader();
    }

    @Override
    public String getPageTitle()
    {
        return uiConst.createDataStore();
    }

    @Override
    public Widget getPageWidget()
    {
        // Returns the composite itself, so the wizard shows the bordered layout built in
        // initPanel.
        return this;
    }

    @Override
    public void refreshData()
    {

    }

    @Override
	public void onNextBtnClick() 
    {
		fireEvent(new SaveEvent());
	}

    @Override
	public void onPreviousBtnClick() 
    {
		fireEvent(new CancelEvent());
	}

	@Override
	public void onCancelBtnClick() {
		
	}


    @Override
	public String getHelpTitle()
    {
		return null;
	}

	@Override
	public String getHelpUrl() 
	{
		return LibraryContext.getCurrent().getExtenerLinks().getDataStoreCreateHelp();
	}
}
