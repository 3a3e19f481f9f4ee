/*
 * Edits the backup throttle setting with a checkbox, a whole-number field and a unit label laid
 * out in a row. Ticking the box enables the field; unticking disables and clears it. applyValue
 * fills the controls from a BackupConfiguration. validate checks the field only while the box is
 * ticked. buildValue writes the field back, or zero when the box is unticked, so zero stands for
 * no throttling.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.ErrorAlignedNumberField;
import com.ca.arcflash.webservice.data.backup.BackupConfiguration;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.HasValidateValue;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.form.CheckBox;

public class ThrottlePanel extends HBoxLayoutContainer implements HasValidateValue<BackupConfiguration> {
	private ErrorAlignedNumberField throttleField;
	private CheckBox throttleCheckBox;
 
	/**
	 * Bounds for the field. isThrottlingValid also uses them when the field is not rendered.
	 */
	private static Integer allowMaxThrottleValue = new Integer(99999);
	private static Integer allowMinThrottleValue = new Integer(1);

	public ThrottlePanel() {
		final HBoxLayoutContainer internalContainer = this;
		
		internalContainer.setHBoxLayoutAlign(HBoxLayoutAlign.MIDDLE);
		internalContainer.ensureDebugId("951905b0-6c02-41ba-ba6c-153e34b7f403");

		throttleCheckBox = new CheckBox();
		throttleCheckBox.ensureDebugId("5648D570-34E8-4cfe-A80B-2C1FA0586F65");
		throttleCheckBox.setBoxLabel(UIContext.Constants.destinationThrottleDescription());
		throttleCheckBox.addValueChangeHandler(new ValueChangeHandler<Boolean>() {

			public void onValueChange(ValueChangeEvent<Boolean> event) {
				throttleField.setEnabled(throttleCheckBox.getValue());
				// Clearing on untick means a later tick starts with an empty field, which fails
				// the required check until it is filled.
				if (throttleCheckBox.getValue() == false)
					throttleField.clear();
			}
		});
		internalContainer.add(throttleCheckBox);
		
		throttleField = new ErrorAlignedNumberField();
		throttleField.ensureDebugId("CD0AF3A7-5525-4dac-BF49-288767104BCF");
		throttleField.setWidth(100);
		// The field is required and limited to whole numbers from 1 to 99999. It starts disabled
		// because the box starts unticked.
		throttleField.setAllowBlank(false);
		throttleField.setMinValue(1);
		throttleField.setEnabled(false);
		throttleField.setAllowDecimals(false);
		throttleField.setAllowNegative(false);
		throttleField.setMaxValue(allowMaxThrottleValue);
		throttleField.setMinValue(allowMinThrottleValue);
		internalContainer.add(throttleField);

		Label label = Gxt3Factory.createText(UIContext.Constants.destinationThrottleUnit());
		label.getElement().getStyle().setPadding(0.0, Style.Unit.PX);
		label.ensureDebugId("4652894f-064b-44e0-a1c8-37dc17e11157");
		internalContainer.add(label,  new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 0, 5)));
		
	}

	@Override
	public boolean validate() {
		boolean isValid = true;
		// An unticked box is always valid, whatever the field holds.
		if (throttleCheckBox.getValue()) {
			
			// A rendered field validates itself with its own rules and error display. Before
			// rendering, the range is checked directly instead.
			if (throttleField.isRendered()) {
				isValid = throttleField.validate();
				
			} else {
				isValid = isThrottlingValid();
			}
			
		}
		return isValid;
	}
	
	/**
	 * Accepts values from 1 to 99999 inclusive; for example, 0 and 100000 both fail.
	 */
	private boolean isThrottlingValid() {
		Long value = ((Integer) throttleField.getValue()).longValue();
		if (value >= 1 && value <= allowMaxThrottleValue)
			return true;
		else
			return false;
	}

	@Override
	public void buildValue(BackupConfiguration value) {
		if (throttleCheckBox.getValue()) {
			// The field's Integer value is widened to long for the configuration.
			value.setThrottling(((Integer)throttleField.getValue()).longValue());
		} else {
			value.setThrottling(0);
		}
	}

	@Override
	public void applyValue(BackupConfiguration value) {
		// Any nonzero throttle ticks the box and enables the field; zero leaves both off. Only
		// positive values are copied into the field, so 500 shows 500, while 0 leaves the field as
		// it was.
		throttleCheckBox.setValue(value.getThrottling() != 0);
		throttleField.setEnabled(throttleCheckBox.getValue());
		if (value.getThrottling() > 0)
			throttleField.setValue((int) value.getThrottling());
	}
}
