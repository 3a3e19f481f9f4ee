/*
 * Edits one boolean of a backup configuration, whether to check recovery points, through a single
 * checkbox shown under a title label. The constructor builds both widgets and adds them to the
 * panel once. applyValue loads the flag into the checkbox, buildValue writes the checkbox state
 * back, and validate accepts any state.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.common.schedule;

import com.ca.arcflash.webservice.data.backup.BackupConfiguration;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.HasValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.widget.core.client.form.CheckBox;

/**
 * The Class ScheduleVMRecoverySetCheckPanel.
 */
public class ScheduleVMRecoverySetCheckPanel extends MyVerticalLayoutContainer implements HasValidateValue<BackupConfiguration> {

    private CheckBox cbRecoverySetCheck = new CheckBox();
    private static UIConstants uiConstants = ComponentPolicyManagement.UISTRINGS;
    private Label labelChectRecoveryPoipTitle = Gxt3Factory.createText(uiConstants.planVMBackupVSphereCheckRecoveryPointTitle());

    /**
     * Instantiates a new recovery point check panel.
     */
    public ScheduleVMRecoverySetCheckPanel() {
    	
    	// The title label stays on one line, while the checkbox's label, which shows the same
    	// text, may wrap (see the style set below).
    	labelChectRecoveryPoipTitle.getElement().getStyle().setWhiteSpace(Style.WhiteSpace.NOWRAP);
    	
    	cbRecoverySetCheck.ensureDebugId("2df941bc-2b87-4f02-a4cd-87095fe4df2e");
    	cbRecoverySetCheck.setVisible(true);
    	cbRecoverySetCheck.setBoxLabel(uiConstants.planVMBackupVSphereCheckRecoveryPointTitle());
    	cbRecoverySetCheck.getElement().getStyle().setWhiteSpace(Style.WhiteSpace.NORMAL);
    	
        // The label and checkbox, laid out by the shared helper, become this panel's only child.
        this.add(PlanGuiUtil.createFormLayout3(labelChectRecoveryPoipTitle, cbRecoverySetCheck));
    }

    @Override
    public void buildValue(BackupConfiguration backupConfig) {
    	// A checkbox whose value was never set returns null, so null is written as false rather
    	// than passed through.
    	backupConfig.setCheckRecoveryPoint(cbRecoverySetCheck.getValue()!=null ? cbRecoverySetCheck.getValue():false);
    }

    @Override
    public void applyValue(BackupConfiguration backupConfig) {
    	cbRecoverySetCheck.setValue(backupConfig.isCheckRecoveryPoint());
    }

	@Override
	public boolean validate() {
		// Checked and unchecked are both valid choices, so nothing can fail here.
		return true;
	}
}
