/*
 * Edits the retention part of an ArchiveConfiguration. There are two radio-selected modes: keep a
 * number of file versions (the default) or keep files created within a number of days, months or
 * years. applyValue fills the fields from the configuration, buildValue writes them back, and
 * validate checks ranges and shows an error box on the first failure. The duration is stored as a
 * backslash-separated "month\day\year" string, and buildValue sets at most one of its parts to a
 * nonzero value.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.filecopy;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.webservice.data.archive.ArchiveConfiguration;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.HasValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.extjs.gxt.ui.client.widget.form.LabelField;
import com.sencha.gxt.core.client.GXT;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.core.client.util.Padding;
import com.sencha.gxt.core.client.util.ToggleGroup;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer.BoxLayoutData;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.form.IntegerField;
import com.sencha.gxt.widget.core.client.form.Radio;
import com.sencha.gxt.widget.core.client.form.StringComboBox;

public class FileCopyRetentionTimePanel extends MyVerticalLayoutContainer implements HasValidateValue<ArchiveConfiguration> {

	private Radio retentionValRadio;
	private StringComboBox retentionUnitCombo;
	private IntegerField retentionValField;
	/**
	 * Holds both radios so that selecting one clears the other.
	 */
	private ToggleGroup retentionGrp = new ToggleGroup();
	private Radio versionValRadio = new Radio();
	private IntegerField versionValField;
	private LabelField versionValLabel;
	
	/**
	 * These indexes must follow the order in which the constructor adds units to the combo (days,
	 * months, years), since buildValue and validate map the selected index to a unit through them.
	 */
	private static final int DAY_INDEX = 0;
	private static final int MONTH_INDEX = 1;
	private static final int YEAR_INDEX = 2;
	
	/**
	 * The width is applied to the version label only when running under IE.
	 */
	public static final int LabelWidth = 200;
	
	private static final UIConstants uiConstants = ComponentPolicyManagement.UISTRINGS;
	
	public FileCopyRetentionTimePanel() {
		versionValRadio.ensureDebugId("6dbfd2c5-c615-4898-a8e7-6e713007620d");
		versionValRadio.setBoxLabel(uiConstants.fileVersionLabel1());
		versionValRadio.setValue(true);
		retentionGrp.add(versionValRadio);
		retentionGrp.setValue(versionValRadio);
		
		versionValField = new IntegerField();
		versionValField.ensureDebugId("83f22b48-f27d-4713-8fef-460fa16663ae");
		versionValField.setAllowNegative(false);
		versionValField.setAllowDecimals(false);
		versionValField.setWidth(40);
		
		versionValLabel = new LabelField();
		versionValLabel.setValue(uiConstants.fileVersionLabel2());
		if (GXT.isIE()) {
			versionValLabel.setWidth(LabelWidth);
		}
		
		HBoxLayoutContainer versionContainer = new HBoxLayoutContainer();
		versionContainer.setPadding(new Padding(0, 0, 5, 0));
		versionContainer.add(versionValRadio, new BoxLayoutData(new Margins(1, 0, 0, 0)));
		versionContainer.add(versionValField);
		versionContainer.add(versionValLabel, new BoxLayoutData(new Margins(1, 0, 0, 10)));
		
		retentionValRadio = new Radio();
		retentionValRadio.ensureDebugId("6dbfd2c5-c615-4898-a8e7-6e713007620d");
		retentionValRadio.setBoxLabel(uiConstants.fileCreatedWithinLabel());
		retentionValRadio.setValue(false);
		retentionGrp.add(retentionValRadio);
		
		HBoxLayoutContainer retentionFieldContainer = new HBoxLayoutContainer();
		retentionFieldContainer.setHeight(40);
		retentionFieldContainer.ensureDebugId("9f20b00d-b44b-4505-9ad1-ba6b2a990a5e");
		
		retentionValField = new IntegerField();
		retentionValField.ensureDebugId("327a2f47-c719-41cb-9934-5f6f4ba7f303");
		retentionValField.setAllowNegative(false);
		retentionValField.setAllowDecimals(false);
		retentionValField.setWidth(40);
		
		retentionFieldContainer.add(retentionValField);

		retentionUnitCombo = new StringComboBox();
		Gxt3Factory.setUnEditable(retentionUnitCombo);
		retentionUnitCombo.ensureDebugId("34df380c-1530-40e3-97f1-5d3f24bd405d");
		retentionUnitCombo.setWidth(140);
		// The order of these three calls fixes the combo indexes that DAY_INDEX, MONTH_INDEX and
		// YEAR_INDEX rely on.
		retentionUnitCombo.add(UIContext.Constants.days());
		retentionUnitCombo.add(UIContext.Constants.months());
		retentionUnitCombo.add(UIContext.Constants.years());
		
		retentionFieldContainer.add(retentionUnitCombo, new BoxLayoutData(new Margins(0, 0, 0, 10)));
		HBoxLayoutContainer retentionContainer = new HBoxLayoutContainer();
		retentionContainer.add(retentionValRadio, new BoxLayoutData(new Margins(2, 0, 0, 0)));
		retentionContainer.add(retentionFieldContainer);
		MyVerticalLayoutContainer rententionSettingContainer = new MyVerticalLayoutContainer();
		rententionSettingContainer.add(versionContainer);
		rententionSettingContainer.add(retentionContainer, PlanGuiUtil.createLineLayoutData5());
		add(PlanGuiUtil.createFormLayout5(uiConstants.fileCopyRetentionHeader(), rententionSettingContainer), PlanGuiUtil.createLineLayoutData3());
	}
	
	@Override
	public void applyValue(ArchiveConfiguration cfg) {
		// A null retention string leaves the duration fields and radio as they were.
		if (cfg.getFilesRetentionTime() != null) {
			String strRetentionTime = cfg.getFilesRetentionTime();
			// stored as month\day\year
			String[] strRetentionValues = strRetentionTime.split("\\\\");
			if (strRetentionValues.length == 3) {
				// Months are tested before days and years, and the first positive part wins; a
				// non-numeric part makes Integer.valueOf throw NumberFormatException.
				if (Integer.valueOf(strRetentionValues[0]) > 0) {
					retentionValField.setValue(Integer.valueOf(strRetentionValues[0]));
					retentionUnitCombo.setValue(UIContext.Constants.months());					
				} else if (Integer.valueOf(strRetentionValues[1]) > 0) {
					retentionValField.setValue(Integer.valueOf(strRetentionValues[1]));
					retentionUnitCombo.setValue(UIContext.Constants.days());
				} else if (Integer.valueOf(strRetentionValues[2]) > 0) {
					retentionValField.setValue(Integer.valueOf(strRetentionValues[2]));
					retentionUnitCombo.setValue(UIContext.Constants.years());
				}
				
				// If no part was positive, the field keeps any earlier value, and the radio
				// follows whatever the field now holds.
				if (retentionValField.getValue() != null && retentionValField.getValue() > 0) {
					retentionValRadio.setValue(true);
				} else {
					retentionValRadio.setValue(false);
				}
			}
		}
		
		// A count of zero or less leaves the version field unchanged.
		if (cfg.getFileVersionRetentionCount() > 0) {
			versionValField.setValue(cfg.getFileVersionRetentionCount());
		}
		
		// Sets the version radio to the opposite of the duration radio, so exactly one mode shows
		// as selected after loading.
		if (retentionValRadio.getValue()) {
			versionValRadio.setValue(false);
		} else {
			versionValRadio.setValue(true);
		}
	}

	@Override
	public void buildValue(ArchiveConfiguration cfg) {
		// Example: duration radio on, value 6 and "months" (index 1) selected gives "6\0\0". With
		// the version radio on, or no unit selected, the result is "0\0\0".
		int day = 0;
		int month = 0;
		int year = 0;
		
		if (retentionValRadio.getValue() && retentionValField.getValue() != null) {
			if (retentionUnitCombo.getSelectedIndex() == DAY_INDEX) {
				day = retentionValField.getValue();
			} else if (retentionUnitCombo.getSelectedIndex() == MONTH_INDEX) {
				month = retentionValField.getValue();
			} else if (retentionUnitCombo.getSelectedIndex() == YEAR_INDEX) {
				year = retentionValField.getValue();
			}
		}
		String strRetentionTime = month + "\\" + day + "\\" + year;
		cfg.setFilesRetentionTime(strRetentionTime);
		
		// The version count is written whenever its field has a value, whichever radio is
		// selected; an empty field leaves the configuration's existing count in place.
		if (versionValField.getValue() != null) {
			cfg.setFileVersionRetentionCount(versionValField.getValue());
		}
	}

	@Override
	public boolean validate() {
		// Both fields are checked whenever they hold a value, regardless of which mode is
		// selected.
		if (retentionValField.getValue() == null && versionValField.getValue() == null) {
			Gxt3Factory.showErrorMessageBox(uiConstants.invalidFilesRetentionMsg());
			return false;
		}

		if (retentionValField.getValue() != null) {
			Integer retentionVal = retentionValField.getValue();
			switch (retentionUnitCombo.getSelectedIndex()) {
			// Accepted ranges are 0–31 days, 0–12 months and 0–100 years; zero passes here.
			case DAY_INDEX:
				if (retentionVal < 0 || retentionVal > 31) {
					Gxt3Factory.showErrorMessageBox(uiConstants.invalidFilesRetentionMsg());
					return false;
				}
				break;
				
			case MONTH_INDEX:
				if (retentionVal < 0 || retentionVal > 12) {
					Gxt3Factory.showErrorMessageBox(uiConstants.invalidFilesRetentionMsg());
					return false;
				}
				break;
				
			case YEAR_INDEX:
				if (retentionVal < 0 || retentionVal > 100) {
					Gxt3Factory.showErrorMessageBox(uiConstants.invalidFilesRetentionMsg());
					return false;
				}
				break;
				
			default:
				// A value entered with no unit selected (index -1) fails validation.
				Gxt3Factory.showErrorMessageBox(uiConstants.invalidFilesRetentionMsg());
				return false;
			}
		}

		if (versionValField.getValue() != null) {
			Integer	versionVal = versionValField.getValue();
			// Only version counts from 1 to 100 pass; the limits shown in the messages come from
			// UIContext, not from these literals.
			if (versionVal > 100) {
				Gxt3Factory.showErrorMessageBox(UIContext.Messages.MaximumNumberFileVersionsMessage(UIContext.maxFileVersions));
				return false;
			} else if (versionVal <= 0) {
				Gxt3Factory.showErrorMessageBox(UIContext.Messages.MinimumNumberFileVersionsMessage(UIContext.minFileVersions));
				return false;
			}
		}

		return true;
	}
	
}
