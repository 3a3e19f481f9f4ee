/*
 * Builds a form panel where a backup plan chooses between software and hardware snapshots and
 * whether to use transportable snapshots, and maps those choices to and from a
 * BackupConfiguration. The constructor stacks a hidden note, the radio pair and the transportable
 * checkbox, in that order. A change handler on the radio group disables the checkbox for software
 * snapshots. For hardware snapshots it enables the checkbox and, in HBBU mode, appends an
 * information block with a button that opens the storage appliance window. applyValue sets the
 * controls from a configuration, buildValue writes them back, and the two setVisible4 methods set
 * the mode flag.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.webservice.data.backup.BackupConfiguration;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.ComponentConfiguration;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.HasValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.storageappliance.AddStorageApplianceWindow;
import com.extjs.gxt.ui.client.util.IconHelper;
import com.extjs.gxt.ui.client.widget.form.LabelField;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.ui.AbstractImagePrototype;
import com.google.gwt.user.client.ui.HasValue;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.core.client.util.Padding;
import com.sencha.gxt.core.client.util.ToggleGroup;
import com.sencha.gxt.widget.core.client.Component;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.CssFloatLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.form.Radio;

public class HardwareSnapshotPanel extends MyVerticalLayoutContainer implements HasValidateValue<BackupConfiguration> {
	
	private Radio softwareSnapshotRadio;
	private Radio hardwareSnapshotRadio;
	private ToggleGroup snapshotRadioGroup;
	private ToggleGroup snapshotCheckBoxGroup;
	private CheckBox useTransportableCheckbox;	
	private Label useSnapshotNote;
	private VBoxLayoutContainer vBox;
	private static final int CheckBoxWidth = 210;
	/**
	 * Defaults to true, so the storage appliance hint appears on hardware selection unless
	 * setVisible4NonHbbuUseTransportableCheckboxLabel has been called; each setVisible4 method
	 * overwrites it.
	 */
	private boolean bIsHBBUmode = true;
	public static final String ICON_SMALL_INFORMATION = "images/Infoicon.png";	
	private LabelField lblAddStorageAppliceMessage;
	
	/**
	 * Alias for this, used inside the anonymous change handler (where this would mean the handler)
	 * to append the hint block to the panel.
	 */
	MyVerticalLayoutContainer snapshotContainer = this;

	public HardwareSnapshotPanel() {	
		useSnapshotNote = Gxt3Factory.createText("");
		useSnapshotNote.ensureDebugId("2ada47eb-bdb0-42da-9485-e3298807cdeb");
		useSnapshotNote.setVisible(false);
		snapshotContainer.add(useSnapshotNote);		
		snapshotContainer.add(rendersnapShotRadioOption(), PlanGuiUtil.createLineLayoutData3());
		// Margins run top, right, bottom, left: the negative top margin of 10 pulls the checkbox
		// row up under the radios and the left margin of 20 indents it.
		snapshotContainer.add(rendersnapShotCheckBoxOption(), MyVerticalLayoutContainer.getLayoutData(new Margins(-10, 0, 10, 20)));
	}
	
	private Component rendersnapShotRadioOption()
	{
		snapshotRadioGroup = new ToggleGroup();
		initSoftwareSnapshotRadio(snapshotRadioGroup);
		initHardwareSnapshotRadio(snapshotRadioGroup);

		MyVerticalLayoutContainer snapshotRadioContainer = new MyVerticalLayoutContainer();
		snapshotRadioContainer.ensureDebugId("85fadbdf-55ae-402f-9def-87fcc73522f8");
		snapshotRadioContainer.add(softwareSnapshotRadio, new CssFloatLayoutContainer.CssFloatData(500, new Margins(0, 0, 5, 0)));
		snapshotRadioContainer.add(hardwareSnapshotRadio, new CssFloatLayoutContainer.CssFloatData(500, new Margins(0, 0, 5, 0)));

		// Runs whenever the selected radio changes, including from applyValue, which sets the
		// group with events requested. The handler reads useTransportableCheckbox only when it
		// runs, so it does not matter that the checkbox is created later, in
		// rendersnapShotCheckBoxOption.
		snapshotRadioGroup.addValueChangeHandler(new ValueChangeHandler<HasValue<Boolean>>() {
			@SuppressWarnings({"unchecked" })
			@Override
			public void onValueChange(ValueChangeEvent<HasValue<Boolean>> event) {
				distinguishSnapShotRadioSelection();
			}

			private void distinguishSnapShotRadioSelection()
			{
				if (softwareSnapshotRadio.getValue()) 
				{
					useTransportableCheckbox.disable();
					// vBox stays null until the hint block has been built once, that is, until
					// hardware was chosen in HBBU mode.
					if ( vBox != null)
					{
						vBox.hide();
					}
				}
				else
				{
					if(bIsHBBUmode)
					{
						// Hardware snapshot in HBBU mode: show the storage appliance hint
						snapshotContainer.add(rendersnapShotwarningpopup(),PlanGuiUtil.createLineLayoutData3());
					}
					useTransportableCheckbox.enable();
				}
			}
		});

		return PlanGuiUtil.createFormLayout3(UIContext.Constants.settingsLabelSnapshot(), snapshotRadioContainer);
	}

	private void initSoftwareSnapshotRadio(ToggleGroup snapshotRadioGroup)
	{
		softwareSnapshotRadio = new Radio();
		softwareSnapshotRadio.setBoxLabel(UIContext.Constants.advancedSoftwareSnapshotRadioButton());	
		softwareSnapshotRadio.ensureDebugId("3b7cf181-e963-4799-8157-d9994021f8e0");		
		snapshotRadioGroup.add(softwareSnapshotRadio);
	}
	
	private void initHardwareSnapshotRadio(ToggleGroup snapshotRadioGroup)
	{
		hardwareSnapshotRadio = new Radio();
		hardwareSnapshotRadio.setBoxLabel(UIContext.Constants.advancedHardwareSnapshotRadioButton());
		hardwareSnapshotRadio.setToolTip(UIContext.Constants.advancedHardwareSnapshotRadioButtonToolTip());
		hardwareSnapshotRadio.ensureDebugId("d196766e-a084-4c1f-b713-2f95e9c9d904");		
		snapshotRadioGroup.add(hardwareSnapshotRadio);
	}

	private void initUseTransportableCheckbox(ToggleGroup snapshotCheckBoxGroup)
	{
		useTransportableCheckbox = new CheckBox();
		useTransportableCheckbox.ensureDebugId("89c4f657-c116-4403-bc28-9e0fd1cd5928");
		useTransportableCheckbox.setBoxLabel(UIContext.Constants.advancedCheckboxUseTransportableSnapshot());	
		useTransportableCheckbox.setToolTip(UIContext.Constants.advancedCheckBoxUseTransportableSnapshotTooltip());
		snapshotCheckBoxGroup.add(hardwareSnapshotRadio);
	}	
	
	private Component rendersnapShotCheckBoxOption()
	{
        snapshotCheckBoxGroup = new ToggleGroup();
        initUseTransportableCheckbox(snapshotCheckBoxGroup);

		MyVerticalLayoutContainer snapshotCheckBoxContainer = new MyVerticalLayoutContainer();
		snapshotCheckBoxContainer.ensureDebugId("a89dc891-1ac6-4bb3-a249-889ba31db167");
        snapshotCheckBoxContainer.add(useTransportableCheckbox);
		return PlanGuiUtil.createFormLayout3("", snapshotCheckBoxContainer);
	}
	
	private Component rendersnapShotwarningpopup()
	{
		// Kept in a field so the software branch of the radio handler can hide this block later.
		vBox = new VBoxLayoutContainer();		
		HBoxLayoutContainer hBox = new HBoxLayoutContainer();
		hBox.setPadding(new Padding(5));
		hBox.setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.TOP);
		hBox.setHeight(60);
		AbstractImagePrototype addStorageApplianceWarningImage = IconHelper.create(ICON_SMALL_INFORMATION, 16, 16);	
		Image AddSAWarningImage = addStorageApplianceWarningImage.createImage();
		hBox.add(AddSAWarningImage, new BoxLayoutContainer.BoxLayoutData(new Margins(0, 5, 0, 0)));			
		lblAddStorageAppliceMessage = new LabelField(); 
		lblAddStorageAppliceMessage.ensureDebugId("7c7232be-5dfc-4640-b946-5f49f1923dd0");
		lblAddStorageAppliceMessage.setValue(ComponentConfiguration.getUIConstants().configureInfrastructureDetails());
		hBox.add(lblAddStorageAppliceMessage, new BoxLayoutContainer.BoxLayoutData(new Margins(0, 5, 0, 0)));

		TextButton addStorageApplianceButton = new TextButton(ComponentConfiguration.getUIConstants().addStorageAppliance());
		addStorageApplianceButton.ensureDebugId("8a52167c-a2c7-4b01-ba86-241ed0b0fb3e");
		addStorageApplianceButton.addSelectHandler(new SelectEvent.SelectHandler()
		{
			@Override
			public void onSelect(SelectEvent event) {
				// Each click creates and shows a new storage appliance window.
				new AddStorageApplianceWindow(null).show();
			}
		});
		
		vBox.add(hBox);
		vBox.add(addStorageApplianceButton);		
    	return vBox;  		
	}


	@Override
	public void buildValue(BackupConfiguration value) {
		// true means software snapshot and false means hardware, matching the branch in
		// applyValue.
		value.setSoftwareOrHardwareSnapshotType(softwareSnapshotRadio.getValue());
		// Failover to software snapshot is written as true whatever the user selected.
		value.setFailoverToSoftwareSnapshot(true);
		// Written even while the checkbox is disabled for software snapshots, so its last value is
		// kept in the configuration.
		value.setUseTrasportableSnapshot(useTransportableCheckbox.getValue());
	}

	@Override
	public void applyValue(BackupConfiguration value) {
		// Example: a configuration whose flag is false selects the hardware radio and enables the
		// checkbox; if the selection changes, the radio handler also runs and, in HBBU mode, adds
		// the hint block.
		if(value.isSoftwareOrHardwareSnapshotType())
		{
			snapshotRadioGroup.setValue(softwareSnapshotRadio, true);
			// The checkbox state is set here directly as well, so it matches the chosen type even
			// if the group's handler does not fire.
			useTransportableCheckbox.disable();
		}
		else
		{
			snapshotRadioGroup.setValue(hardwareSnapshotRadio, true);
			useTransportableCheckbox.setEnabled(true);
		}
		
		// Restored after the enabled state is set, for either snapshot type.
		useTransportableCheckbox.setValue(value.isUseTrasportableSnapshot());
	}

	@Override
	public boolean validate() {
		// No field needs checking: every combination of radio and checkbox is accepted.
		return true;
	}
	
	public void setVisible4HbbuUseSnapshotLabel( final boolean isVisible )
	{
		// Marks HBBU mode, so a hardware selection adds the storage appliance hint, and shows or
		// hides the note that the constructor created empty.
		bIsHBBUmode = true;
		useSnapshotNote.setVisible(isVisible);
	}
	
	public void setVisible4NonHbbuUseTransportableCheckboxLabel( final boolean isVisible )
	{
		// Leaves HBBU mode, so a hardware selection no longer adds the hint, and shows or hides
		// the transportable checkbox.
		bIsHBBUmode = false;
		useTransportableCheckbox.setVisible(isVisible);
	}
}
