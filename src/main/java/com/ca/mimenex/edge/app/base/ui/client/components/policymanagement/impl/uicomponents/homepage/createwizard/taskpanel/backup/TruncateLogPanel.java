/*
 * Edits how often the SQL and Exchange logs are purged, with one checkbox and one fixed-choice
 * combo box for each log type. Each checkbox enables its combo box, whose daily, weekly and
 * monthly entries map to 1, 7 and 30 days. buildValue turns the ticked state and the choice into a
 * day count on the BackupConfiguration, with 0 when unticked. applyValue does the reverse. A note
 * label starts hidden and is shown or hidden by setVisible4HbbuCommentLabel.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.webservice.data.backup.BackupConfiguration;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.HasValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.form.StringComboBox;

public class TruncateLogPanel extends MyVerticalLayoutContainer implements
		HasValidateValue<BackupConfiguration> {

	private StringComboBox purgeSQLComboBox;
	private CheckBox purgeSQLCheckBox;
	
	private CheckBox purgeExchangeCheckBox;
	private StringComboBox purgeExchangeComboBox;

	private Label hbbuTruncateLogNote;

	/**
	 * Day counts written to the configuration: 0 means no purge, and 1, 7 and 30 match the daily,
	 * weekly and monthly combo entries.
	 */
	public static final Long PURGE_LOG_NONE = new Long(0);
	public static final Long PURGE_LOG_DAILY = new Long(1);
	public static final Long PURGE_LOG_WEEKLY = new Long(7);
	public static final Long PURGE_LOG_MONTHLY = new Long(30);

	private static UIConstants uiConstants = ComponentPolicyManagement.UISTRINGS;
	private static final int CheckBoxWidth = 160;

	public TruncateLogPanel() {
		final MyVerticalLayoutContainer purgeContainer = this;

		// Note text that is added to the layout but stays hidden until
		// setVisible4HbbuCommentLabel(true) is called.
		hbbuTruncateLogNote = Gxt3Factory.createText(uiConstants.HBBUTruncateLogNote());
		hbbuTruncateLogNote.ensureDebugId("13a97944-b28e-4803-b9f8-2395c51fef27");
		purgeContainer.add(hbbuTruncateLogNote);
		hbbuTruncateLogNote.setVisible(false);

		purgeSQLCheckBox = new CheckBox();
		purgeSQLCheckBox.ensureDebugId("2F955273-52C2-4bc3-A842-DC7DA004847D");
		// SQL purge starts ticked with weekly chosen. The Exchange checkbox is given no starting
		// value here.
		purgeSQLCheckBox.setValue(true);
		purgeSQLCheckBox.setBoxLabel(uiConstants.planAdvanceTruncateSQLLog());
		purgeSQLCheckBox.setWidth(CheckBoxWidth);
		purgeSQLCheckBox.setToolTip(UIContext.Constants.settingsCheckBoxPurgeSQLTooltip());
		purgeSQLCheckBox.addValueChangeHandler(new ValueChangeHandler<Boolean>() {

			@Override
			public void onValueChange(ValueChangeEvent<Boolean> event) {
				// The combo can only be changed while its box is ticked.
				purgeSQLComboBox.setEnabled(purgeSQLCheckBox.getValue());
			}

		});

		purgeSQLComboBox = new StringComboBox();
        // The combo is non-editable and uses trigger action ALL, so the user can only pick one of
        // the three entries and the whole list shows on each open.
        purgeSQLComboBox.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
        purgeSQLComboBox.setEditable(false);
		purgeSQLComboBox.ensureDebugId("CA117B6F-CBF1-4b9a-9212-729DF6558633");

		purgeSQLComboBox.add(UIContext.Constants.settingsPurgeLogDaily());
		purgeSQLComboBox.add(UIContext.Constants.settingsPurgeLogWeekly());
		purgeSQLComboBox.add(UIContext.Constants.settingsPurgeLogMonthly());
		purgeSQLComboBox.setValue(UIContext.Constants.settingsPurgeLogWeekly());
    
		HBoxLayoutContainer hbc1 = new HBoxLayoutContainer();
		// The section label goes beside the SQL checkbox. The Exchange row below passes an empty
		// label instead.
		hbc1.add(PlanGuiUtil.createFormLayout3(UIContext.Constants.settingsLabelPurgeLog(), purgeSQLCheckBox), new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 10, 3)));
		hbc1.add(purgeSQLComboBox, new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 10, 0)));

		purgeContainer.add(hbc1);
		
		purgeExchangeCheckBox = new CheckBox();
		purgeExchangeCheckBox.ensureDebugId("AE3C4B8D-EDAD-4f2a-A16E-DF517BBA6BB1");
		purgeExchangeCheckBox.setVisible(true);
		purgeExchangeCheckBox.setBoxLabel(uiConstants.planAdvanceTruncateExchangeLog());
		purgeExchangeCheckBox.setWidth(CheckBoxWidth);
		purgeExchangeCheckBox.setToolTip(UIContext.Constants.settingsCheckBoxPurgeExchangeTooltip());
		purgeExchangeCheckBox.addValueChangeHandler(new ValueChangeHandler<Boolean>() {

			@Override
			public void onValueChange(ValueChangeEvent<Boolean> event) {
				purgeExchangeComboBox.setEnabled(purgeExchangeCheckBox.getValue());
			}
   
		});

		purgeExchangeComboBox = new StringComboBox();
		purgeExchangeComboBox.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
		purgeExchangeComboBox.setEditable(false);
		purgeExchangeComboBox.ensureDebugId("F06226D2-D510-4c3d-9524-2AF915172F85");

		purgeExchangeComboBox.setEditable(false);
		
		purgeExchangeComboBox.add(UIContext.Constants.settingsPurgeLogDaily());
		purgeExchangeComboBox.add(UIContext.Constants.settingsPurgeLogWeekly());
		purgeExchangeComboBox.add(UIContext.Constants.settingsPurgeLogMonthly());
		purgeExchangeComboBox.setValue(UIContext.Constants.settingsPurgeLogWeekly());

		HBoxLayoutContainer hbc2 = new HBoxLayoutContainer();
		hbc2.add(PlanGuiUtil.createFormLayout3("", purgeExchangeCheckBox), new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 10, 3)));
		hbc2.add(purgeExchangeComboBox, new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 10, 0)));

		purgeContainer.add(hbc2);
	}

	@Override
	public void buildValue(BackupConfiguration value) {
		// When ticked, the chosen entry becomes a day count, and anything not matched as daily or
		// weekly is written as monthly (30). When unticked, 0 is written, whatever the combo
		// shows.
		if (purgeSQLCheckBox.getValue())
		{
			if(purgeSQLComboBox.getValue() == UIContext.Constants.settingsPurgeLogDaily())
				value.setPurgeSQLLogDays(PURGE_LOG_DAILY);
			else if(purgeSQLComboBox.getValue() == UIContext.Constants.settingsPurgeLogWeekly())
				value.setPurgeSQLLogDays(PURGE_LOG_WEEKLY);
			else
				value.setPurgeSQLLogDays(PURGE_LOG_MONTHLY);
		}
		else
			value.setPurgeSQLLogDays(PURGE_LOG_NONE);
	
		// Same mapping for the Exchange log.
		if (purgeExchangeCheckBox.getValue())
		{
			if(purgeExchangeComboBox.getValue() == UIContext.Constants.settingsPurgeLogDaily())
				value.setPurgeExchangeLogDays(PURGE_LOG_DAILY);
			else if(purgeExchangeComboBox.getValue() == UIContext.Constants.settingsPurgeLogWeekly())
				value.setPurgeExchangeLogDays(PURGE_LOG_WEEKLY);
			else
				value.setPurgeExchangeLogDays(PURGE_LOG_MONTHLY);
		}
		else
			value.setPurgeExchangeLogDays(PURGE_LOG_NONE);
	}

	@Override
	public void applyValue(BackupConfiguration value) {

		// A count of zero unticks the box and disables its combo.
		if (value.getPurgeSQLLogDays() == 0)
		{
			purgeSQLCheckBox.setValue(false);
			purgeSQLComboBox.setEnabled(false);
		}
		else
		{
			purgeSQLCheckBox.setValue(true);
			// A count of 1 selects daily, 7 selects weekly, and any other nonzero count selects
			// monthly. For example, 30 and 14 both show monthly, so an unlisted count such as 14
			// is written back as 30 by the next buildValue.
			if (value.getPurgeSQLLogDays() == 1)
				purgeSQLComboBox.setValue(UIContext.Constants.settingsPurgeLogDaily());
			else if (value.getPurgeSQLLogDays() == 7)
				purgeSQLComboBox.setValue(UIContext.Constants.settingsPurgeLogWeekly());
			else 
				purgeSQLComboBox.setValue(UIContext.Constants.settingsPurgeLogMonthly());
		}
	
		// Same reading for the Exchange log.
		if (value.getPurgeExchangeLogDays() == 0)
		{
			purgeExchangeCheckBox.setValue(false);
			purgeExchangeComboBox.setEnabled(false);
		}
		else
		{
			purgeExchangeCheckBox.setValue(true);
			if (value.getPurgeExchangeLogDays() == 1)
				purgeExchangeComboBox.setValue(UIContext.Constants.settingsPurgeLogDaily());
			else if (value.getPurgeExchangeLogDays() == 7)
				purgeExchangeComboBox.setValue(UIContext.Constants.settingsPurgeLogWeekly());
			else 
				purgeExchangeComboBox.setValue(UIContext.Constants.settingsPurgeLogMonthly());
		}
	}

	@Override
	public boolean validate() {
		// Always reports valid; nothing in this panel is checked.
		return true;
	}

	/**
	 * Shows or hides the note label added at the top of the panel.
	 */
	public void setVisible4HbbuCommentLabel(boolean toSet) {
		hbbuTruncateLogNote.setVisible(toSet);
	}
}
