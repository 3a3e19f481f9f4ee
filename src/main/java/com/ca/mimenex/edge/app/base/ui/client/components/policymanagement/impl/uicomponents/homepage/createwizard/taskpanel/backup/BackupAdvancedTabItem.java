/*
 * Builds the advanced backup tab from four sections, each wrapped in a titled fieldset: hardware
 * snapshot, log truncation, pre/post commands and email alerts. The tab passes value building,
 * value applying and validation on to those panels. The first three panels read and write the
 * backup settings model held inside the PolicyBackupEventModel, while the email panel takes the
 * whole event model. The constructor fills the child list first and then calls init to place the
 * children on screen.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup;

import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.HasValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PolicyBackupEventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.MyTabItem;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.dom.ScrollSupport;

import java.util.ArrayList;
import java.util.List;

public class BackupAdvancedTabItem extends MyTabItem implements HasValidateValue<PolicyBackupEventModel> {
    /**
     * children widgets.
     */
    private List<Widget> children = new ArrayList<Widget>();

    private UIConstants uiConstants = ComponentPolicyManagement.UISTRINGS;

    /**
     * The three settings panels are created when the object is built, so they exist before the
     * constructor wraps them.
     */
    private TruncateLogPanel truncateLogPanel = new TruncateLogPanel();

    private HardwareSnapshotPanel snapshotPanel = new HardwareSnapshotPanel();

    private ActionPanel actionPanel = new ActionPanel();

    /**
     * Created in the constructor because it needs the task context, the HBBU flag and the scroll
     * parent.
     */
    private EmailAlertPanel emailAlertPanel;

    /**
     * Constructor.
     */
    public BackupAdvancedTabItem(PlanBackupTaskContext context, boolean isHBBU, ScrollSupport parent) {
        children.add(PlanGuiUtil.wrapFieldSet3(snapshotPanel, uiConstants.planTaskBackupAdvSnapshot()));
        children.add(PlanGuiUtil.wrapFieldSet3(truncateLogPanel, uiConstants.planTaskBackupAdvTruncate()));
        children.add(PlanGuiUtil.wrapFieldSet3(actionPanel, uiConstants.planTaskBackupAdvActions()));
        emailAlertPanel = new EmailAlertPanel(context, isHBBU, parent, false);
        emailAlertPanel.ensureDebugId("c7c74b6f-b8a3-48b9-ad9b-b08df53cbe04");
        children.add(PlanGuiUtil.wrapFieldSet3(emailAlertPanel,uiConstants.policyDetailsPanel_PreferencesSettings_SectionName_EmailAlerts()));

        // Must run after children is filled, otherwise the tab's container would be empty.
        init();
    }

    public HardwareSnapshotPanel getSnapshotPanel() {
        return snapshotPanel;
    }

    /**
     * Replaces only the field. The panel already wrapped and shown stays on screen, while
     * buildValue, applyValue and validate switch to the new one.
     */
    public void setSnapshotPanel(HardwareSnapshotPanel snapshotPanel) {
        this.snapshotPanel = snapshotPanel;
    }

    public TruncateLogPanel getTruncateLogPanel() {
        return truncateLogPanel;
    }

    public void setTruncateLogPanel(TruncateLogPanel truncateLogPanel) {
        this.truncateLogPanel = truncateLogPanel;
    }

    public ActionPanel getActionPanel() {
        return actionPanel;
    }

    public void setActionPanel(ActionPanel actionPanel) {
        this.actionPanel = actionPanel;
    }

    /**
     * Passes the flag to the snapshot panel, which shows or hides its transportable checkbox
     * label.
     */
    public void showUseTransportableCheckboxLabel(boolean IsVisible) {
        snapshotPanel.setVisible4NonHbbuUseTransportableCheckboxLabel(IsVisible);
    }

    /**
     * Initialize UI.
     */
    protected void init() {

        MyVerticalLayoutContainer m = new MyVerticalLayoutContainer();
		m.ensureDebugId("a9069219-82a2-4202-b1b2-9994388c3eb5");
        // All sections go into one vertical container, which is added to the tab with the main tab
        // layout data.
        add(m, PlanGuiUtil.createMainTabLayoutData3());
        for (Widget w: this.children) {
            m.add(w);
        }

    }

    @Override
    public void buildValue(PolicyBackupEventModel value) {
    	// The first three panels receive the same settings object, so each writes its own fields
    	// into it.
    	snapshotPanel.buildValue(value.getBackupSettingsModel());
    	truncateLogPanel.buildValue(value.getBackupSettingsModel());
    	actionPanel.buildValue(value.getBackupSettingsModel());
        emailAlertPanel.buildValue(value);
    }

    @Override
    public void applyValue(PolicyBackupEventModel value) {
    	snapshotPanel.applyValue(value.getBackupSettingsModel());
    	truncateLogPanel.applyValue(value.getBackupSettingsModel());
    	actionPanel.applyValue(value.getBackupSettingsModel());
        emailAlertPanel.applyValue(value);
    }

    @Override
    public boolean validate() {
    	// The && chain stops at the first panel that fails, so later panels are not validated and
    	// their fields are not marked.
    	return snapshotPanel.validate() && truncateLogPanel.validate() && actionPanel.validate() && emailAlertPanel.validate();
    }
}
