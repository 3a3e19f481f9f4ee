/*
 * Builds the appliance setup wizard frame. It registers its pages in a fixed order, sets the
 * browser window title, and reloads to the console address after an hour without key presses or
 * mouse movement. AppliancePlanCreatePage finds its next page by offset from its own index, so the
 * four add-nodes pages must follow it directly in the order HostNameIP, AD, VCenter, HyperV, then
 * the schedule page.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.wizardwidget;

import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.wizardframework.BaseWizardFrame;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.wizardframework.IWizardPage;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.model.ApplianceWizardModel;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.model.ModelConvertUtilities;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.Event;
import com.google.gwt.user.client.Event.NativePreviewEvent;
import com.google.gwt.user.client.Event.NativePreviewHandler;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.Window;

import java.util.List;

public class ApplianceWizard extends BaseWizardFrame<ApplianceWizardModel> {

    public static UIConstants constants = (UIConstants) GWT.create(UIConstants.class);

    private CompletedPage completedPage;

    private Timer detectInactiveTimer;

    /**
     * Inactivity limit in milliseconds: 3600000 ms is one hour.
     */
    private static final int INTERVAL_ACTIVE_TIMEOUT = 3600000;

    public ApplianceWizard(ApplianceWizardModel model) {
        super(model);
        // Registers the frame's wizardModel with ModelConvertUtilities.
        ModelConvertUtilities.setModel(wizardModel);
        Window.setTitle(LibraryContext.getCurrent().getConstants().productNameUPM());
    }

    @Override
    public String getName() {
        return constants.applianceTitle();
    }

    @Override
    protected void getWizardPages(List<IWizardPage> pageList) {

        // The inactivity timer starts when the pages are built.
        addTimerAndEventHandler();

        pageList.add(new ApplianceManagementPage(this));
        pageList.add(new ApplianceDataStorePage(this));
        pageList.add(new EmailandAlertsPage(this));
        pageList.add(new RPSElevatedPage(this));
        pageList.add(new AppliancePlanCreatePage(this));
        pageList.add(new AppliancePlanAddNodesByHostPage(this));
        pageList.add(new AppliancePlanAddNodesByADPage(this));
        pageList.add(new AppliancePlanAddNodesByVCenterPage(this));
        pageList.add(new AppliancePlanAddNodesByHyperVPage(this));
        pageList.add(new BackupSchedulePage(this));
        pageList.add(new PlanConfirmationPage(this));
        // Kept in a field so a cancel can flag the wizard as finished.
        completedPage = new CompletedPage(this);
        pageList.add(completedPage);
    }

    @Override
    protected void onCancelButtonClick() {
        completedPage.flagWizardFinished();
    }

    private void addTimerAndEventHandler() {
        detectInactiveTimer = new Timer() {
            public void run() {
                reload();
            }

        };
        detectInactiveTimer.schedule(INTERVAL_ACTIVE_TIMEOUT);

        // restart the inactivity timer on key presses and mouse movement
        Event.addNativePreviewHandler(new NativePreviewHandler() {

            @Override
            public void onPreviewNativeEvent(NativePreviewEvent event) {
                if (event.getTypeInt() == Event.ONKEYPRESS || event.getTypeInt() == Event.ONMOUSEMOVE) {
                    // Timer.schedule cancels any pending run, so each key press or mouse move
                    // restarts the full hour.
                    detectInactiveTimer.schedule(INTERVAL_ACTIVE_TIMEOUT);
                }

            }

        });

    }

    /**
     * Cuts the current address at "Wizard/UDPWizardUI", or at "UDPWizardUI" when the first is
     * absent or at index 0, and appends "?wizard=true". For example,
     * "/app/Wizard/UDPWizardUI.html" becomes "/app/?wizard=true". Location.replace swaps the
     * current history entry instead of adding one.
     */
    private void reload() {
        String wizardUrl = Window.Location.getHref();
        int consoleUrlEnd = wizardUrl.indexOf("Wizard/UDPWizardUI");
        if (consoleUrlEnd == 0 || consoleUrlEnd == -1) {
            consoleUrlEnd = wizardUrl.indexOf("UDPWizardUI");
        }

        String consoleUrl = wizardUrl.substring(0, consoleUrlEnd);
        consoleUrl += "?wizard=true";

        Window.Location.replace(consoleUrl);
    }
}
