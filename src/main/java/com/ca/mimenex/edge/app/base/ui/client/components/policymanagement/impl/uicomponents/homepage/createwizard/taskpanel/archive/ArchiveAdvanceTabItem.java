/*
 * Archive wizard tab that shows operation, backup verification, run commands and email alert
 * panels, each inside a titled field set, stacked in one vertical container. buildValue,
 * applyValue and validate fan out to five sub-panel fields in a fixed order, and all of them share
 * the same ArchivePolicyEventModel. validate passes only when every sub-panel passes.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.archive;

import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.PlanManager;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.HasValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.ArchivePolicyEventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.MyTabItem;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.List;

public class ArchiveAdvanceTabItem extends MyTabItem implements HasValidateValue<ArchivePolicyEventModel> {

    /**
     * Holds the field-set wrappers in display order. Only the constructor uses it, to fill the
     * main container.
     */
    private List<Widget> children = new ArrayList<Widget>();

    private OperationPanel operationPanel;

    private CommandPanel commandPanel;

    private JobLogOptionsPanel jobLogOptionsPanel;

    private EmailAlertsPanel emailAlertsPanel;

    private VerificationPanel verificationPanel;

    public ArchiveAdvanceTabItem() {
        operationPanel = new OperationPanel();
        commandPanel = new CommandPanel();
        jobLogOptionsPanel = new JobLogOptionsPanel();
        emailAlertsPanel = new EmailAlertsPanel();
        MyVerticalLayoutContainer mailContainer = new MyVerticalLayoutContainer();
        // The verification panel is handed the same container that the loop below fills with every
        // field set.
        this.verificationPanel = new VerificationPanel(mailContainer);

        children.add(PlanGuiUtil.wrapFieldSet3(operationPanel, PlanManager.uiConstants.operation()));
        children.add(PlanGuiUtil.wrapFieldSet3(verificationPanel, PlanManager.uiConstants.backupVerification()));
        children.add(PlanGuiUtil.wrapFieldSet3(commandPanel, PlanManager.uiConstants.runCommands()));
        children.add(PlanGuiUtil.wrapFieldSet3(emailAlertsPanel, PlanManager.uiConstants.emailAlerts()));
        
        // Adding the wrappers in list order fixes the on-screen order: operation, verification,
        // commands, then email alerts.
        for(Widget widget:children) {
        	mailContainer.add(widget);
        }

        add(mailContainer, PlanGuiUtil.createMainTabLayoutData3());

    }

    @Override
    public void buildValue(ArchivePolicyEventModel value) {
        // Each panel writes its own part of the shared model. If two panels ever set the same
        // property, the later call in this sequence wins.
        operationPanel.buildValue(value);
        commandPanel.buildValue(value);
        jobLogOptionsPanel.buildValue(value);
        emailAlertsPanel.buildValue(value);
        verificationPanel.buildValue(value);
    }

    @Override
    public void applyValue(ArchivePolicyEventModel value) {
        operationPanel.applyValue(value);
        commandPanel.applyValue(value);
        jobLogOptionsPanel.applyValue(value);
        emailAlertsPanel.applyValue(value);
        verificationPanel.applyValue(value);
    }

    @Override
    public boolean validate() {
        // The check short-circuits: the first panel that returns false stops the chain, so later
        // panels are not validated in that pass.
        return operationPanel.validate() && commandPanel.validate() && jobLogOptionsPanel.validate()
                && emailAlertsPanel.validate() && verificationPanel.validate();
    }

}
