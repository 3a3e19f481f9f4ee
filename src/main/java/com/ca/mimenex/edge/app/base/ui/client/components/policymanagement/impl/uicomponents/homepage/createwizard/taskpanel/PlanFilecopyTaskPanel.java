/*
 * Shows the file-copy task of a plan as source, destination and schedule tabs, and moves a
 * PlanFilecopyTaskModel in and out of them. The three tabs share one FileCopyContext built from
 * the plan task component. applyValue stores the model and loads it into all three tabs, and
 * buildValue writes all three back. validate checks the tabs in display order, stops at the first
 * failure and shows that tab. Switching tabs also runs a lighter check on the newly selected tab.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel;

import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.PlanTaskComp;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PlanFilecopyTaskModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.filecopy.FileCopyContext;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.filecopy.FileCopyDestinationTabitem;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.filecopy.FileCopyScheduleTabitem;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.filecopy.FileCopySourceTabitem;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.HasAsyncValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.HasAsyncValidateValueNoMarkInvalid;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Widget;

public class PlanFilecopyTaskPanel extends TabPanelWithValidation implements HasAsyncValidateValue<PlanFilecopyTaskModel> {
    private FileCopySourceTabitem sourceTabitem;
    private FileCopyDestinationTabitem destinationTabitem;
    private FileCopyScheduleTabitem scheduleTabitem;

    public PlanFilecopyTaskPanel(final PlanTaskComp planTaskComp) {
        // One context object is handed to all three tabs, so any state one tab puts in it is seen
        // by the others.
        FileCopyContext context = new FileCopyContext(planTaskComp);
        sourceTabitem = new FileCopySourceTabitem(context);
        destinationTabitem = new FileCopyDestinationTabitem(context);
        scheduleTabitem = new FileCopyScheduleTabitem(context);

        this.add(sourceTabitem, ComponentPolicyManagement.UISTRINGS.planSettingsSource());
        this.add(destinationTabitem, ComponentPolicyManagement.UISTRINGS.planSettingsDest());
        this.add(this.scheduleTabitem, ComponentPolicyManagement.UISTRINGS.planSettingsSchedule());

        this.addSelectionHandler(new SelectionHandler<Widget>() {

            @Override
            public void onSelection(SelectionEvent<Widget> event) {
                // The selected item is the tab widget that was passed to add, so it can be tested
                // for the interface directly.
                Widget selectedTab = (event.getSelectedItem());
                // only tabs that support it are validated on selection
                if (selectedTab instanceof HasAsyncValidateValueNoMarkInvalid) {
                    ((HasAsyncValidateValueNoMarkInvalid) selectedTab).validateWithoutAsync();
                }
            }
        });
    }

    @Override
    public void validate(final AsyncCallback<Void> callback) {
        // The source check is synchronous. On failure the method returns before the asynchronous
        // destination check starts, so the caller gets a single failure with a null throwable.
        if (!sourceTabitem.validate()) {
            callback.onFailure(null);
            showTabItem(sourceTabitem);
            return;
        }

        // The schedule check waits for the destination result. A destination failure leaves the
        // schedule unchecked, and the destination tab is the one shown.
        destinationTabitem.validate(new AsyncCallback<Void>() {

            @Override
            public void onSuccess(Void result) {
                if (!scheduleTabitem.validate()) {
                    callback.onFailure(null);
                    showTabItem(scheduleTabitem);
                } else {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailure(Throwable caught) {
                // The destination's own throwable reaches the caller unchanged, unlike the null
                // sent when a synchronous tab fails.
                callback.onFailure(caught);
                showTabItem(destinationTabitem);
            }
        });
    }

    @Override
    protected Object getEventModel() {
        return pageModel;
    }

    /**
     * Holds the model from the last applyValue call, which getEventModel returns; it is null
     * before the first call.
     */
    private PlanFilecopyTaskModel pageModel;

    @Override
    public void buildValue(PlanFilecopyTaskModel value) {
        sourceTabitem.buildValue(value);
        destinationTabitem.buildValue(value);
        scheduleTabitem.buildValue(value);
    }

    @Override
    public void applyValue(PlanFilecopyTaskModel value) {
        pageModel = value;
        sourceTabitem.applyValue(value);
        destinationTabitem.applyValue(value);
        scheduleTabitem.applyValue(value);
    }
}
