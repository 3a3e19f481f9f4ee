/*
 * Edits four whole-number percentages, for CPU, memory, disk and network, in one form. Each field
 * is limited to a required integer from 1 to 100. The getters turn a blank field into 0 and the
 * setters write a value straight into the field. verifySettingData checks the fields against those
 * limits and returns a message for the first one that fails.
 */
package com.ca.arcflash.ui.client.backup;

import com.ca.arcflash.ui.client.UIContext;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.form.FormPanel;
import com.extjs.gxt.ui.client.widget.form.NumberField;

/**
 * Usage thresholds, in percent, above which a resource alert is emailed: CPU, memory, disk and
 * network.
 */
public class SRMPkiAlertSettingPanel extends LayoutContainer {

	/**
	 * Field initializers run before the constructor body, so the four fields already exist when
	 * the constructor adds them to the form.
	 */
	private final NumberField cpuField = createField(UIContext.Constants.cpuAlertUtilThreshold());
	private final NumberField memoryField = createField(UIContext.Constants.memoryAlertUtilThreshold());
	private final NumberField diskField = createField(UIContext.Constants.diskAlertUtilThreshold());
	private final NumberField networkField = createField(UIContext.Constants.networkAlertUtilThreshold());

	public SRMPkiAlertSettingPanel() {
		FormPanel form = new FormPanel();
		form.setHeaderVisible(false);
		form.setBorders(false);
		form.setLabelWidth(200);
		form.add(cpuField);
		form.add(memoryField);
		form.add(diskField);
		form.add(networkField);
		add(form);
	}

	/**
	 * Each limit set here is enforced later by validate() in verifySettingData. Blank input,
	 * decimals, negatives and values outside 1 to 100 all fail.
	 */
	private static NumberField createField(String label) {
		NumberField field = new NumberField();
		field.setFieldLabel(label);
		// Makes getValue() return an Integer, which valueOf then reads with intValue().
		field.setPropertyEditorType(Integer.class);
		field.setAllowDecimals(false);
		field.setAllowNegative(false);
		field.setAllowBlank(false);
		field.setMinValue(1);
		field.setMaxValue(100);
		return field;
	}

	/**
	 * A blank field returns 0. That is below the 1 minimum, so a caller can tell an unset
	 * threshold from a real one.
	 */
	private static int valueOf(NumberField field) {
		return field.getValue() == null ? 0 : field.getValue().intValue();
	}

	public int getCpuAlertUtilThreshold() {
		return valueOf(cpuField);
	}

	public void setCpuAlertUtilThreshold(int threshold) {
		cpuField.setValue(threshold);
	}

	public int getMemoryAlertUtilThreshold() {
		return valueOf(memoryField);
	}

	public void setMemoryAlertUtilThreshold(int threshold) {
		memoryField.setValue(threshold);
	}

	public int getDiskAlertUtilThreshold() {
		return valueOf(diskField);
	}

	public void setDiskAlertUtilThreshold(int threshold) {
		diskField.setValue(threshold);
	}

	public int getNetworkAlertUtilThreshold() {
		return valueOf(networkField);
	}

	public void setNetworkAlertUtilThreshold(int threshold) {
		networkField.setValue(threshold);
	}

	/**
	 * @return the message for the first threshold that is blank or outside 1 to 100, or null
	 */
	public String verifySettingData() {
		// Fields are checked in this order and the loop stops at the first failure. If both CPU
		// and disk are invalid, only the CPU message is returned.
		NumberField[] fields = { cpuField, memoryField, diskField, networkField };
		for (NumberField field : fields) {
			if (!field.validate()) {
				// The message names the failing field by its label.
				return UIContext.Messages.alertThresholdRange(field.getFieldLabel());
			}
		}
		return null;
	}
}
