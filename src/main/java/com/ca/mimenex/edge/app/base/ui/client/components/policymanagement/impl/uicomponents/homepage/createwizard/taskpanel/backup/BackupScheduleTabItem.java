/*
 * Builds a backup-schedule tab that switches between two layouts: a recovery-point layout and a
 * recovery-set layout. The recovery-point layout has the schedule grid, start time, retention,
 * catalog and, for HBBU, a VM recovery point check. The recovery-set layout has the set-backup
 * panel, sets panel, catalog panel and, for HBBU, a VM recovery set check. A combo box picks the
 * layout, but an RPS destination hides the combo and forces the recovery-point layout. applyValue
 * fills the panels from a PolicyBackupEventModel and picks the layout, buildValue writes the
 * active layout's panels and a start time back, and validate checks only the active layout. The
 * schedule grid calls back through UpdateControls to keep retention counts, catalog and VM check
 * enabling, and start-time enabling in step with its backup types.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup;

import com.ca.arcflash.ui.client.common.Utils;
import com.ca.arcflash.webservice.data.AdvanceSchedule;
import com.ca.arcflash.webservice.data.D2DTime;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.HasValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PolicyBackupEventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.MyTabItem;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.common.schedule.ScheduleCatalogGenerationPanel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.common.schedule.ScheduleGridPanelBackup;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.common.schedule.ScheduleRecoverySetBackupPanel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.common.schedule.ScheduleRecoverySetStartDateTimePanel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.common.schedule.ScheduleRecoverySetsPanel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.common.schedule.ScheduleRetentionSettingPanel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.common.schedule.ScheduleVMRecoveryPointCheckPanel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.common.schedule.ScheduleVMRecoverySetCheckPanel;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.user.client.Command;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.widget.core.client.Component;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.form.StringComboBox;

import java.util.Date;

/**
 * Implements UpdateControls so the schedule grid, which is built with this tab as its listener,
 * can push per-backup-type changes into the retention, catalog and VM check panels.
 */
public class BackupScheduleTabItem extends MyTabItem implements
		HasValidateValue<PolicyBackupEventModel>, ScheduleGridPanelBackup.UpdateControls {
	
	private ScheduleGridPanelBackup scheduleSettings;
	private ScheduleRetentionSettingPanel scheduleRetentionSettings;
	private ScheduleRecoverySetsPanel scheduleRecoverySetsPanel;
	private ScheduleRecoverySetBackupPanel scheduleRecoverySetBackupPanel;
	private ScheduleCatalogGenerationPanel scheduleCatalogGenerationPanel;
	private ScheduleVMRecoveryPointCheckPanel scheduleVMRecoveryPointCheckPanel;
	/**
	 * Catalog panel used in the recovery-set layout; scheduleCatalogGenerationPanel plays the same
	 * role in the recovery-point layout.
	 */
	private CatalogPanel scheduleCatalogRecoverySetPanel;
	private ScheduleVMRecoverySetCheckPanel scheduleVMRecoverySetCheckPanel;
	
	private StringComboBox recoveryPointBox;// type of recovery point
	/**
	 * Holds the labelled combo row so that the whole row can be hidden when the destination is an
	 * RPS.
	 */
	private MyVerticalLayoutContainer recoveryPointTypeContainer = new MyVerticalLayoutContainer();
	private ScheduleRecoverySetStartDateTimePanel startTimePanel;
	/**
	 * Its enabled state decides in buildValue whether a start time is written at all.
	 */
	private MyVerticalLayoutContainer startTimeContainer = new MyVerticalLayoutContainer();
	private static UIConstants uiConstants = ComponentPolicyManagement.UISTRINGS;

	/**
	 * The order matters: index 0 means recovery points and index 1 means recovery sets, and
	 * setRecoveryPanel, buildValue, applyValue and validate all test these indexes.
	 */
	private static final String[] recoveryPointType = new String[] { uiConstants.recoveryPointbyPoints(), uiConstants.recoveryPointbySets() };

	/**
	 * Set only by the destination-change command, so it stays false if no context was given or the
	 * command has not run yet.
	 */
	private boolean isToRps = false;
	private boolean isHBBU = false;
	
	public BackupScheduleTabItem(final PlanBackupTaskContext context, boolean isHBBU) {
		this.isHBBU = isHBBU;
		scheduleRecoverySetBackupPanel = new ScheduleRecoverySetBackupPanel();
		scheduleRetentionSettings = new ScheduleRetentionSettingPanel();
		scheduleRecoverySetsPanel = new ScheduleRecoverySetsPanel(false);
		scheduleCatalogGenerationPanel = new ScheduleCatalogGenerationPanel();
		scheduleVMRecoveryPointCheckPanel = new ScheduleVMRecoveryPointCheckPanel();
		// The VM check panels start hidden; setRecoveryPanel shows one of them only when isHBBU is
		// true.
		scheduleVMRecoveryPointCheckPanel.hide();
		scheduleCatalogRecoverySetPanel = new CatalogPanel();
		scheduleVMRecoverySetCheckPanel = new ScheduleVMRecoverySetCheckPanel();
		scheduleVMRecoverySetCheckPanel.hide();
		
		startTimePanel = new ScheduleRecoverySetStartDateTimePanel();
		// Passing this lets grid edits call updateRetetntionCount, hideRetentionCount and
		// enableStartTime on this tab.
		scheduleSettings = new ScheduleGridPanelBackup(this);
		scheduleSettings.ensureDebugId("4f8db16a-842b-4fc4-b707-c3c915572ab4");

		recoveryPointBox = createRecoveryPointCombox();
		// With a null context no destination command is registered, so the combo box alone chooses
		// the layout.
		if(context != null)
			context.onDestinationChange(new Command() {
				@Override
				public void execute() {
					// The row is hidden first and shown again only for non-RPS destinations; for
					// RPS the combo is reset to entry 0 so that later reads of its selected index
					// also give the recovery-point layout.
					recoveryPointTypeContainer.hide();
					isToRps = context.isToRps();
					if(!isToRps)
						recoveryPointTypeContainer.show();
					else
						recoveryPointBox.setValue(recoveryPointBox.getStore().get(0));
					// For example, a non-RPS destination with "by sets" selected gives index 1 and
					// the set layout, while any RPS destination gives 0.
					int recoveryType = isToRps ? 0 : recoveryPointBox.getSelectedIndex();
					setRecoveryPanel(recoveryType);
				}
			});
		// HBBU turns on the GRT catalog checkbox and its comment label in both catalog panels,
		// since either one can be shown depending on the layout.
		if(isHBBU) {
			scheduleCatalogGenerationPanel.showCheckboxGenerateGRTCatalog(true);
			scheduleCatalogGenerationPanel.setVisible4HbbuCommentLabel();
			scheduleCatalogRecoverySetPanel.showCheckboxGenerateGRTCatalog(true);
			scheduleCatalogRecoverySetPanel.setVisible4HbbuCommentLabel();
		}
		// Runs last because it adds the panels built above to the wrapper.
		init();
	}

	private void init() {
		// The wrapper fixes the tab content at 870 pixels wide.
		MyVerticalLayoutContainer wrapper = PlanGuiUtil.createCertainWidthVerticalWrapper(this, 870);
		this.add(wrapper, PlanGuiUtil.createButtonMainTabLayoutData3());

		recoveryPointTypeContainer.add(
				PlanGuiUtil.createFormLayout3(uiConstants.recoveryPointManage(), recoveryPointBox),
				PlanGuiUtil.createLineLayoutData3());
		
		startTimeContainer.add(createStartTimePanel(), PlanGuiUtil.createLineLayoutData3());

		// Every panel is added here in display order; which ones are visible is settled later by
		// setRecoveryPanel, called from applyValue, the combo handler and the destination command.
		wrapper.add(recoveryPointTypeContainer,
				PlanGuiUtil.createLineLayoutData3());
		wrapper.add(scheduleSettings, PlanGuiUtil.createLineLayoutData3());
		wrapper.add(scheduleRecoverySetBackupPanel,
				PlanGuiUtil.createLineLayoutData3());
		wrapper.add(startTimeContainer, PlanGuiUtil.createLineLayoutData3());

		wrapper.add(scheduleRetentionSettings,
				PlanGuiUtil.createLineLayoutData3());
		wrapper.add(scheduleRecoverySetsPanel,
				PlanGuiUtil.createLineLayoutData3());
		wrapper.add(scheduleCatalogGenerationPanel,
				PlanGuiUtil.createLineLayoutData3());
		wrapper.add(scheduleCatalogRecoverySetPanel,
				PlanGuiUtil.createLineLayoutData3());
		wrapper.add(scheduleVMRecoveryPointCheckPanel,
				PlanGuiUtil.createLineLayoutData3());
		wrapper.add(scheduleVMRecoverySetCheckPanel,
				PlanGuiUtil.createLineLayoutData3());
	}

	private Component createStartTimePanel() {
		return PlanGuiUtil.createFormLayout3(
				Gxt3Factory.createText(uiConstants.scheduleStartTime()),
				startTimePanel, HBoxLayoutContainer.HBoxLayoutAlign.MIDDLE);
	}
	
	private StringComboBox createRecoveryPointCombox() {
		StringComboBox cpCombox = new StringComboBox();
		// ALL makes the trigger list every entry, and together with the non-editable, non-blank
		// settings the user can only choose one of the two fixed types.
		cpCombox.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
		cpCombox.setEditable(false);
		cpCombox.setAllowBlank(false);
		cpCombox.setWidth(280);
		cpCombox.addSelectionHandler(getSelectionChangedListener());
		for(int i = 0; i< recoveryPointType.length; i++) {
			cpCombox.add(recoveryPointType[i]);
		}
		// Defaults to entry 0, the recovery-point layout.
		cpCombox.setValue(cpCombox.getStore().get(0));
		return cpCombox;
	}
	
	private SelectionHandler<String> getSelectionChangedListener()
	{
		return new SelectionHandler<String>() {
			@Override
			public void onSelection(SelectionEvent<String> event) {
				// Maps the chosen string back to its store position, 0 or 1, to pick the layout.
				setRecoveryPanel(recoveryPointBox.getStore().indexOf(event.getSelectedItem()));
			}
		};
	}
	
	/**
	 * Hides every panel, then shows one group: 0 gives the recovery-point layout, and any other
	 * value gives the recovery-set layout.
	 */
	void setRecoveryPanel(int recoveryType) {
		scheduleSettings.hide();
		scheduleRecoverySetBackupPanel.hide();
		scheduleRetentionSettings.hide();
		scheduleRecoverySetsPanel.hide();
		startTimeContainer.hide();
		scheduleCatalogGenerationPanel.hide();
		scheduleCatalogRecoverySetPanel.hide();
		scheduleVMRecoveryPointCheckPanel.hide();
		scheduleVMRecoverySetCheckPanel.hide();

		if(recoveryType==0)
		{
			scheduleSettings.show();
			startTimeContainer.show();
			scheduleRetentionSettings.show();
			scheduleCatalogGenerationPanel.show();
			if(isHBBU)
				scheduleVMRecoveryPointCheckPanel.show();
		} else {
			scheduleRecoverySetBackupPanel.show();
			scheduleRecoverySetsPanel.show();
			scheduleCatalogRecoverySetPanel.show();
			if(isHBBU)
				scheduleVMRecoverySetCheckPanel.show();
			// Refresh the layout of current tab
			scheduleRecoverySetBackupPanel.forceLayout();
			scheduleRecoverySetsPanel.forceLayout();
			scheduleCatalogRecoverySetPanel.forceLayout();
		}
	}

	@Override
	public void buildValue(PolicyBackupEventModel pvalue) {
		AdvanceSchedule value = pvalue.getBackupSettingsModel().getAdvanceSchedule();
		// Both branches write into the same backup settings model; only the panels of the active
		// layout contribute, so values left in the hidden layout are not written.
		if(isToRps || recoveryPointBox.getSelectedIndex() == 0) {
			scheduleSettings.buildValue(value);
			scheduleRetentionSettings.buildValue(pvalue.getBackupSettingsModel());
			scheduleCatalogGenerationPanel.buildValue(pvalue.getBackupSettingsModel());
			scheduleVMRecoveryPointCheckPanel.buildValue(pvalue.getBackupSettingsModel());
		} else {
			scheduleRecoverySetsPanel.buildValue(pvalue.getBackupSettingsModel());
			scheduleRecoverySetBackupPanel.buildValue(pvalue.getBackupSettingsModel());
			scheduleCatalogRecoverySetPanel.buildValue(pvalue.getBackupSettingsModel());
			scheduleVMRecoverySetCheckPanel.buildValue(pvalue.getBackupSettingsModel());
		}
		
		// When the container is disabled the stored start time becomes 0L, which applyValue reads
		// back as "no start time".
		if(startTimeContainer.isEnabled()) {
			// build startdatetime
			D2DTime d2dTime = startTimePanel.getUserSetTime();
			// java.util.Date's deprecated constructor expects the year minus 1900, and
			// d2dTime.getMonth() is passed to it unchanged.
			Date startDate = new Date(d2dTime.getYear() - 1900, d2dTime.getMonth(),
					d2dTime.getDay(), d2dTime.getHourOfday(),
					d2dTime.getMinute());
			
			// The converted date is stored as epoch milliseconds in the advance schedule.
			Date startDateNew = Utils.serverTimeToLocalTime(startDate);
			value.setScheduleStartTime(startDateNew.getTime());
		} else
			value.setScheduleStartTime(0L);
	}

	@Override
	public void applyValue(PolicyBackupEventModel pvalue) {
		
		AdvanceSchedule value = pvalue.getBackupSettingsModel().getAdvanceSchedule();
		// In RPS mode the combo is left alone and setRecoveryPanel is not called here; the layout
		// comes from the destination command.
		if(isToRps) {
			scheduleSettings.applyValue(value);
			scheduleRetentionSettings.applyValue(pvalue.getBackupSettingsModel());
			scheduleCatalogGenerationPanel.applyValue(pvalue.getBackupSettingsModel());
			scheduleVMRecoveryPointCheckPanel.applyValue(pvalue.getBackupSettingsModel());
		} else {
			// The stored retention policy chooses the combo entry, 1 for backup sets and 0
			// otherwise, before that layout's panels are filled.
			boolean isUseRecoverySet = pvalue.getBackupSettingsModel().getRetentionPolicy().isUseBackupSet();
			if(isUseRecoverySet) {
				recoveryPointBox.setValue(recoveryPointBox.getStore().get(1));
				scheduleRecoverySetBackupPanel.applyValue(pvalue.getBackupSettingsModel());
				scheduleRecoverySetsPanel.applyValue(pvalue.getBackupSettingsModel());
				scheduleCatalogRecoverySetPanel.applyValue(pvalue.getBackupSettingsModel());
				scheduleVMRecoverySetCheckPanel.applyValue(pvalue.getBackupSettingsModel());
			} else {
				recoveryPointBox.setValue(recoveryPointBox.getStore().get(0));
				scheduleSettings.applyValue(value);
				scheduleRetentionSettings.applyValue(pvalue.getBackupSettingsModel());
				scheduleCatalogGenerationPanel.applyValue(pvalue.getBackupSettingsModel());
				scheduleVMRecoveryPointCheckPanel.applyValue(pvalue.getBackupSettingsModel());
			}
			// Shows the layout that matches the combo entry chosen just above.
			setRecoveryPanel(recoveryPointBox.getSelectedIndex());
		}
		
		long startTime = value.getScheduleStartTime();
		// A stored start time of 0 means none was set, so the panel shows the current time. The
		// container is then enabled only when the grid has at least one backup schedule, which in
		// turn decides whether buildValue writes a start time.
		startTimePanel.setStartDateTime(startTime == 0L? new Date() : new Date(startTime));
		
		// need move to separate method
		startTimeContainer.setEnabled(scheduleSettings.getBackupScheduleCount() > 0);
	}

	@Override
	public boolean validate() {
		// With an RPS destination the recovery-point layout is used, so the retention settings
		// and the schedule grid are checked.
		if(isToRps) {
			if (!scheduleRetentionSettings.validate()) {
				return false;
			}
			if (!scheduleSettings.validate()) {
				return false;
			}
		} else {
			// The recovery-point branch repeats the RPS checks. Checks stop at the first panel
			// that fails.
			if(recoveryPointBox.getSelectedIndex() == 0) { // recovery points
				if (!scheduleRetentionSettings.validate()) {
					return false;
				}
				
				if (!scheduleSettings.validate()) {
					return false;
				}
			} else {
				// In recovery-set mode the sets panel is checked before the set-backup panel, and
				// false is returned as soon as one fails.
				if(!scheduleRecoverySetsPanel.validate()){
					return false;
				}
				if(!scheduleRecoverySetBackupPanel.validate()) {
					return false;
				}
			}
		}
		return true;
	}

	@Override
	public void updateRetetntionCount(int backupType, int count) {
		scheduleRetentionSettings.updateRetetntionCount(backupType, count);
		
		scheduleCatalogGenerationPanel.enableCatalog(backupType);
		scheduleVMRecoveryPointCheckPanel.enableRecoveryPointCheck(backupType);
	}

	@Override
	public void hideRetentionCount(int backupType) {
		scheduleRetentionSettings.disableRetentionCount(backupType);
				
		scheduleCatalogGenerationPanel.disableCatalog(backupType);
		scheduleVMRecoveryPointCheckPanel.disableRecoveryPointCheck(backupType);
	}

	@Override
	public int getRetentionCount(int backupType) {
		return scheduleRetentionSettings.getRetentionCount(backupType);
	}

	@Override
	public void enableStartTime(boolean enabled) {
		startTimeContainer.setEnabled(enabled);
	}
}
