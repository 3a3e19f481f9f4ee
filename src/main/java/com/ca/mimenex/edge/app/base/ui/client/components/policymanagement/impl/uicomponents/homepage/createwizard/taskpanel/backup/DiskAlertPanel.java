/*
 * Builds a row that turns the low-disk-space email alert on or off and sets its threshold as
 * either a percentage or megabytes, and maps it to the email alerts of a PolicyBackupEventModel. A
 * value-change handler on the checkbox enables or disables the number and unit fields. A selection
 * handler on the unit resets the threshold whenever the unit changes, and it uses oldValue, which
 * applyValue also updates, to detect a real change. When a plan context is given, a
 * destination-change callback hides the whole row for RPS destinations, and validate then accepts
 * anything.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.webservice.data.backup.BackupEmail;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.HasValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PolicyBackupEventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.Command;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.widget.core.client.Component;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.form.DoubleField;
import com.sencha.gxt.widget.core.client.form.NumberField;
import com.sencha.gxt.widget.core.client.form.StringComboBox;

public class DiskAlertPanel extends MyVerticalLayoutContainer implements HasValidateValue<PolicyBackupEventModel> {
	
	/**
	 * The starting threshold, which is also restored on every switch of unit.
	 */
	private static final double DEFAUL_MEASURE_VALUE = 5;	
	private static final String MeasureUnitPercent = "%";
	private static final String MeasureUnitMegabyte = "MB";
	
	private CheckBox enableSpaceNotification;
	private NumberField<Double> spaceMeasureNum;
	private StringComboBox spaceMeasureUnit;
	private boolean isRpsDestination = false;
	private Component diskSpacePanel;
	/**
	 * The last unit the selection handler acted on. Without it, reselecting the same unit would
	 * wipe the entered threshold.
	 */
	private String oldValue;
	
	public DiskAlertPanel(final PlanBackupTaskContext context){
		
		HBoxLayoutContainer diskPanel = new HBoxLayoutContainer();
		diskPanel.ensureDebugId("528d287f-422a-4e6b-a6b8-3271ec461919");
		enableSpaceNotification = new CheckBox();
		enableSpaceNotification.ensureDebugId("704fa4e1-c526-45ae-8158-bda9df3645e7");
		enableSpaceNotification.setBoxLabel("");
		enableSpaceNotification
				.addValueChangeHandler(new ValueChangeHandler<Boolean>() {

					@Override
					public void onValueChange(ValueChangeEvent<Boolean> event) {
						spaceMeasureNum.setEnabled(enableSpaceNotification
								.getValue());
						spaceMeasureUnit.setEnabled(enableSpaceNotification
								.getValue());
					}
				});
		diskPanel.add(enableSpaceNotification);
		
		spaceMeasureNum = (NumberField<Double>) new DoubleField() ;
		spaceMeasureNum.ensureDebugId("8a9dad3f-231d-4e59-a24a-aaf64344d555");
		spaceMeasureNum.setAllowNegative(false);
		spaceMeasureNum.setAllowBlank(false);
		spaceMeasureNum.setEnabled(false);
		spaceMeasureNum.setWidth(100);
		spaceMeasureNum.setValue(DEFAUL_MEASURE_VALUE);
		diskPanel.add(spaceMeasureNum);

		spaceMeasureUnit = new StringComboBox();
		spaceMeasureUnit.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
		spaceMeasureUnit.ensureDebugId("1750d838-bf6e-4bfc-89fb-f38e87752f60");
		spaceMeasureUnit.setEnabled(false);
		spaceMeasureUnit.setWidth(60);
		spaceMeasureUnit.add(MeasureUnitPercent);
		spaceMeasureUnit.add(MeasureUnitMegabyte);
		spaceMeasureUnit.setValue(MeasureUnitPercent);
		oldValue=MeasureUnitPercent;
		
		// Switching the unit resets the threshold to the default value
		spaceMeasureUnit.addSelectionHandler(new SelectionHandler<String>(){
			
			// Only two units exist, so any real change hits one of the two branches. For example,
			// 20 % switched to MB becomes 5 MB.
			public void onSelection(SelectionEvent<String> event) {
				String value=spaceMeasureUnit.getValue();
				if(value.equals(oldValue)){
					return;
				}
		
				if (MeasureUnitPercent.equals(value)&& MeasureUnitMegabyte.equals(oldValue)) {
					oldValue=MeasureUnitPercent;
					spaceMeasureNum.setValue(DEFAUL_MEASURE_VALUE);
				}		
				if (MeasureUnitMegabyte.equals(value)&& MeasureUnitPercent.equals(oldValue)) {					
					oldValue = MeasureUnitMegabyte;
					spaceMeasureNum.setValue(DEFAUL_MEASURE_VALUE);
				}
			}	
		});
		

		diskPanel.add(spaceMeasureUnit);
		
		diskSpacePanel=PlanGuiUtil.createFormLayout3(
				UIContext.Constants.preferencesCheckboxEnableSpaceNotification(), diskPanel);
		
		add(diskSpacePanel,PlanGuiUtil.createLineLayoutData3());
		if(context != null)
		{
			context.onDestinationChange(new Command(){
	
				@Override
				public void execute() {
					// The RPS flag is cached here so that validate can skip the threshold checks
					// while the row is hidden.
					isRpsDestination=context.isToRps();
					if(isRpsDestination)
					{
						diskSpacePanel.hide();
					}else
					{
						diskSpacePanel.show();
					}
				}
			});
		}
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		// The superclass call re-enables every child, so the number and unit fields are then set
		// back to follow the checkbox state.
		super.setEnabled(enabled);
		
		spaceMeasureNum.setEnabled(enableSpaceNotification.getValue());
		spaceMeasureUnit.setEnabled(enableSpaceNotification.getValue());
	}
	
	
	@Override
	public void buildValue(PolicyBackupEventModel value) {
		// The threshold and unit are written only when the alert is on. When it is off, the model
		// keeps whatever threshold and unit it already held.
		BackupEmail emailValue = value.getPreferenceConfiguration()
				.getEmailAlerts();
		emailValue.setEnableSpaceNotification(enableSpaceNotification.getValue());
		if (emailValue.isEnableSpaceNotification()) {
			emailValue.setSpaceMeasureNum(spaceMeasureNum.getValue());
			emailValue.setSpaceMeasureUnit(spaceMeasureUnit.getValue());
		}
	}
	
	@Override
	public void applyValue(PolicyBackupEventModel value) {
		BackupEmail emailValue = value.getPreferenceConfiguration()
				.getEmailAlerts();
		// When the panel itself is disabled, the alert is shown as off and the stored threshold is
		// not loaded, so the fields keep their defaults.
		enableSpaceNotification.setValue(isEnabled() && emailValue.isEnableSpaceNotification());
		spaceMeasureNum.setEnabled(isEnabled() && emailValue.isEnableSpaceNotification());
		spaceMeasureUnit.setEnabled(isEnabled() && emailValue.isEnableSpaceNotification());

		if(isEnabled() && emailValue.isEnableSpaceNotification()){
			spaceMeasureNum.setValue(emailValue.getSpaceMeasureNum());
			spaceMeasureUnit.setValue(emailValue.getSpaceMeasureUnit());
			// The unit is synced so that the next selection compares against the loaded unit and
			// not against the initial percent.
			oldValue=emailValue.getSpaceMeasureUnit();
		}
	}

	@Override
	public boolean validate() {
		if (isRpsDestination) {
			return true;
		}
		if (!enableSpaceNotification.getValue()) {
			return true;
		}

		// A blank threshold is rejected even though the field disallows blanks, because the value
		// can still be null until it is validated.
		if (spaceMeasureNum.getValue() == null) {
			spaceMeasureNum.markInvalid(UIContext.Constants
					.destinationThresholdValueBlank());
			return false;
		} else {
			if (MeasureUnitPercent.equals(spaceMeasureUnit.getValue())) {
				// The percentage is truncated before the comparison. For example, 100.9 becomes
				// 100 and passes, while 101 fails; megabyte values have no upper bound.
				if (spaceMeasureNum.getValue().longValue() > 100) {
					spaceMeasureNum.markInvalid(UIContext.Constants
							.destinationThresholdAlertPercent());
					return false;
				}
			}
		}

		return true;
	}
}
