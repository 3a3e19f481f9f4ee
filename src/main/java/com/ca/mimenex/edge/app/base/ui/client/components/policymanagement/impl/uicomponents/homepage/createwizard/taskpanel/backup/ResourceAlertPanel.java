/*
 * Edits the SRM PKI alert part of a BackupEmail: a checkbox turns on the alert, and a settings
 * panel holds CPU, memory, disk and network thresholds. The checkbox's change handler, setEnabled
 * and applyValue each set the settings panel's enabled state from the checkbox. buildValue writes
 * the form into the value, applyValue loads it back, and validate checks the thresholds only while
 * the checkbox is ticked.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.backup.SRMPkiAlertSettingPanel;
import com.ca.arcflash.webservice.data.backup.BackupEmail;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.HasValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.sencha.gxt.widget.core.client.form.CheckBox;

public class ResourceAlertPanel extends MyVerticalLayoutContainer implements HasValidateValue<BackupEmail> {

	private CheckBox enableEmailOnSrmPkiAlert = new CheckBox();
	private SRMPkiAlertSettingPanel alertSettingPanel;

	public ResourceAlertPanel() {
		enableEmailOnSrmPkiAlert.ensureDebugId("4ae7cbe6-d663-4ea1-a7de-7f1d233e0027");
		enableEmailOnSrmPkiAlert.setBoxLabel("");
		add(PlanGuiUtil.createFormLayout3(
                UIContext.Constants
                        .advancedCheckBoxEnableEmailOnSrmPkiAlert(),
                enableEmailOnSrmPkiAlert), PlanGuiUtil.createLineLayoutData3());
		enableEmailOnSrmPkiAlert.setValue(false);

		enableEmailOnSrmPkiAlert.addValueChangeHandler(new ValueChangeHandler<Boolean>() {

			@Override
			public void onValueChange(ValueChangeEvent<Boolean> event) {
				// Keeps the threshold panel editable only while the alert checkbox is ticked.
				alertSettingPanel.setEnabled(enableEmailOnSrmPkiAlert.getValue());
			}
		});

		alertSettingPanel = new SRMPkiAlertSettingPanel();
		alertSettingPanel.ensureDebugId("9c90ef54-abfd-4789-95a4-f21084e90761");
		// Starts disabled to match the checkbox's initial false value.
		alertSettingPanel.setEnabled(false);
		add(PlanGuiUtil.createFormLayout3("", alertSettingPanel), PlanGuiUtil.createLineLayoutData3());
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// Re-applies the checkbox state after the container's enable change, so the threshold
		// panel follows the checkbox rather than the container.
		alertSettingPanel.setEnabled(enableEmailOnSrmPkiAlert.getValue());
	}

	@Override
	public void buildValue(BackupEmail value) {
		// The flag is true only when this panel is enabled and the checkbox is ticked. Otherwise
		// the value's existing thresholds are left untouched.
		value.setEnableSrmPkiAlert(isEnabled() && enableEmailOnSrmPkiAlert.getValue());
		if (isEnabled() && enableEmailOnSrmPkiAlert.getValue()) {
			value.setCpuThreshold(alertSettingPanel.getCpuAlertUtilThreshold());
			value.setMemoryThreshold(alertSettingPanel.getMemoryAlertUtilThreshold());
			value.setDiskThreshold(alertSettingPanel.getDiskAlertUtilThreshold());
			value.setNetworkThreshold(alertSettingPanel.getNetworkAlertUtilThreshold());
		}
	}

	@Override
	public void applyValue(BackupEmail value) {
		// A disabled panel always shows the alert as off, whatever the value holds.
		enableEmailOnSrmPkiAlert.setValue(isEnabled() && value.isEnableSrmPkiAlert());
		alertSettingPanel.setEnabled(enableEmailOnSrmPkiAlert.getValue());
		if (isEnabled() && value.isEnableSrmPkiAlert()) {
			alertSettingPanel.setCpuAlertUtilThreshold(value.getCpuThreshold());
			alertSettingPanel.setMemoryAlertUtilThreshold(value.getMemoryThreshold());
			alertSettingPanel.setDiskAlertUtilThreshold(value.getDiskThreshold());
			alertSettingPanel.setNetworkAlertUtilThreshold(value.getNetworkThreshold());
		} else {
			// When the alert is off or the panel disabled, fixed defaults are shown: 85 for CPU,
			// 85 for memory, 50 for disk and 60 for network.
			alertSettingPanel.setCpuAlertUtilThreshold(85);
			alertSettingPanel.setMemoryAlertUtilThreshold(85);
			alertSettingPanel.setDiskAlertUtilThreshold(50);
			alertSettingPanel.setNetworkAlertUtilThreshold(60);
		}
	}

	@Override
	public boolean validate() {
		if(!enableEmailOnSrmPkiAlert.getValue()) {
			return true;
		}
		
		// Any non-null result from verifySettingData counts as a failure.
		if (alertSettingPanel.verifySettingData() != null) {
			return false;
		}

		return true;
	}

}
