/*
 * Builds the advanced settings tab for a Linux backup plan. It has three sections (throttle,
 * pre/post script and e-mail alerts), each placed under a titled label and stacked in one vertical
 * container. The shared task context drives it: a Linux backup server change reloads the script
 * list from the policy service, and a destination change switches between the throttle and e-mail
 * sections. buildValue and applyValue pass one model to all three panels, but the throttle panel
 * gets only its backupSettingsModel part.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup.linux;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.HasValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.LinuxD2DServerModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.LinuxPolicyBackupEventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.MyTabItem;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup.EmailAlertPanel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup.PlanBackupTaskContext;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup.ThrottlePanel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.servicecontracts.PolicyManagementService;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.servicecontracts.PolicyManagementServiceAsync;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.Command;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.dom.ScrollSupport;

import java.util.ArrayList;
import java.util.List;

public class LinuxBackupAdvancedTabItem extends MyTabItem implements HasValidateValue<LinuxPolicyBackupEventModel> {
    /**
     * One asynchronous RPC proxy, created through GWT deferred binding, shared by every instance
     * of this tab.
     */
    private static PolicyManagementServiceAsync service = GWT.create(PolicyManagementService.class);

    private ThrottlePanel throttlePanel = new ThrottlePanel();
    private LinuxPrePostScriptPanel prePostPanel = new LinuxPrePostScriptPanel();

    private EmailAlertPanel emailAlertPanel;

    /**
     * Section containers in the order the constructor adds them. The destination listener looks
     * them up by index, so index 0 must stay the throttle section and index 2 the e-mail section.
     */
    private List<Widget> children = new ArrayList<Widget>();
    private PlanBackupTaskContext context;

    /**
     * Last destination kind reported by the context; it stays false until the first destination
     * change arrives.
     */
    private boolean isToRps = false;

    /**
     * The e-mail panel needs the context and the scroll container, so it is built here rather than
     * as a field initializer. All sections are collected in children before init() adds them to
     * the layout.
     */
    public LinuxBackupAdvancedTabItem(final PlanBackupTaskContext context, ScrollSupport parentContainer) {
        this.context = context;

        emailAlertPanel = new EmailAlertPanel(context, true, parentContainer, true);

        children.add(wrapFieldSet(throttlePanel, ComponentPolicyManagement.UISTRINGS.planSettingAdvancedThrottle()));
        children.add(wrapFieldSet(prePostPanel, ComponentPolicyManagement.UISTRINGS.planSettingAdvancedPropostscript()));
        children.add(wrapFieldSet(emailAlertPanel, ComponentPolicyManagement.UISTRINGS.policyDetailsPanel_PreferencesSettings_SectionName_EmailAlerts()));
        // Each Linux backup server change fetches the script list again for the newly selected
        // server.
        context.onLinuxD2DServerChange(new Command() {
            @Override
            public void execute() {
                refreshPrepostScript();
            }
        });
        if (context != null) {
            context.onDestinationChange(new Command() {
                @Override
                public void execute() {
                    isToRps = context.isToRps();
                    // Throttling is shown for local destinations, e-mail alerts for RPS destinations
                    MyVerticalLayoutContainer throttleContainer = (MyVerticalLayoutContainer) children.get(0);
                    MyVerticalLayoutContainer emailContainer = (MyVerticalLayoutContainer) children.get(2);
                    emailContainer.hide();
                    if (isToRps) {
                        throttleContainer.hide();
                        emailContainer.show();
                    } else {
                        emailContainer.hide();
                        throttleContainer.show();
                    }
                }
            });
        }
        init();
    }

    protected void init() {
        // The container returned by PlanGuiUtil.wrap3 for this tab receives the sections in list
        // order.
        MyVerticalLayoutContainer m = PlanGuiUtil.wrap3(this);
        for (Widget w : children) {
            m.add(w);
        }
    }

    /**
     * Asks the service for the scripts on the Linux backup server currently held by the context,
     * identified by its id. On success the list goes to the pre/post script panel; failures are
     * handled by BaseAsyncCallback, since onFailure is not overridden here.
     */
    private void refreshPrepostScript() {
       LinuxD2DServerModel linuxD2DServer = context.getLinuxD2DServer();
       service.getPrepostScriptList(linuxD2DServer.getId(), new BaseAsyncCallback<List<String>>() {
           @Override
           public void onSuccess(List<String> result) {
               prePostPanel.refreshPrepostScripts(result);
           }
       });
    }

    /**
     * Stacks a label styled subItemTitle above the given widget, both with the same line layout
     * data, so each section reads as a titled group.
     */
    private Widget wrapFieldSet(Widget c, String n) {
        MyVerticalLayoutContainer container = new MyVerticalLayoutContainer();
        Label label = new Label(n);
        label.addStyleName("subItemTitle");
        container.add(label, PlanGuiUtil.createLineLayoutData3());
        container.add(c, PlanGuiUtil.createLineLayoutData3());

        return container;
    }

    /**
     * Copies the UI state into the model: the throttle panel writes only
     * value.backupSettingsModel, while the script and e-mail panels receive the whole model.
     */
    @Override
    public void buildValue(LinuxPolicyBackupEventModel value) {
        throttlePanel.buildValue(value.backupSettingsModel);
        prePostPanel.buildValue(value);
        emailAlertPanel.buildValue(value);
    }

    /**
     * Loads the model into the three panels, split the same way as in buildValue.
     */
    @Override
    public void applyValue(LinuxPolicyBackupEventModel value) {
        throttlePanel.applyValue(value.backupSettingsModel);
        prePostPanel.applyValue(value);
        emailAlertPanel.applyValue(value);
    }

    /**
     * Stops at the first failing check, throttle first and then e-mail alerts; the pre/post script
     * panel takes no part in this check.
     */
    public boolean validate() {
        if (!throttlePanel.validate()) {
            return false;
        }
        if (!emailAlertPanel.validate()) {
            return false;
        }
        return true;
    }

}
