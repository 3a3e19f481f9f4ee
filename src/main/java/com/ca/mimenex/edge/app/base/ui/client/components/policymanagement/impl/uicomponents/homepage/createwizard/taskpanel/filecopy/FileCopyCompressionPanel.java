/*
 * Edits the compression level of a file copy or archive configuration through a checkbox and,
 * while it is ticked, a pair of radio buttons. Ticking or unticking the checkbox fires a handler
 * that rebuilds the radios inside childContainer, so the radios exist only after the checkbox has
 * been set to true through an event-firing path. buildValue and applyValue convert between these
 * widgets and the numeric compression level. isExistingPlan reads the wizard model through the
 * shared FileCopyContext and locks the controls when the configuration names exactly one kind of
 * destination.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.filecopy;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.webservice.data.archive.ArchiveConfiguration;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.HasValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.EventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PlanFilecopyTaskModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.UnifiedPolicyModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.TaskType;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.ui.HasValue;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.core.client.util.ToggleGroup;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.form.Radio;
import com.sencha.gxt.widget.core.client.form.StringComboBox;

public class FileCopyCompressionPanel extends MyVerticalLayoutContainer implements HasValidateValue<ArchiveConfiguration>{

	private StringComboBox compressionOption;
	private CheckBox compressionCb;
	/**
	 * Keeps only one of the two radios selected; it is recreated together with them on each
	 * rebuild.
	 */
	private ToggleGroup compressionGrp;
	private Radio rbStandardCompression;
	private Radio rbMaxCompression;
	/**
	 * Shared wizard context; in this class it is used only to reach the wizard model in
	 * isExistingPlan.
	 */
	private FileCopyContext   context;
	
	/**
	 * Holds the level radios; it is emptied and refilled whenever the checkbox changes, and left
	 * empty while compression is off.
	 */
	private MyVerticalLayoutContainer childContainer;
	private static final UIConstants uiConstants = GWT.create(UIConstants.class);
	
	public FileCopyCompressionPanel(FileCopyContext context){
		this.context=context;
		
		final MyVerticalLayoutContainer compressionSettings=this;
		
		childContainer = new MyVerticalLayoutContainer();
		childContainer.ensureDebugId("3de817b6-77f5-4e9a-8ace-8144f185388a");
		
		compressionCb = new CheckBox();
		compressionCb.ensureDebugId("a5627500-e63b-4093-a637-feaa5707c190");
		compressionCb.setBoxLabel(UIContext.Constants.settingsLabelCompression());
		
		compressionSettings.add(compressionCb);
		
		// Runs on user clicks and on the setValue(..., true) calls in applyValue and
		// refreshFileCopyDestSettings, which is how the radios come to exist before their values
		// are read or set.
		compressionCb.addValueChangeHandler(new ValueChangeHandler<Boolean>(){

			public void onValueChange(ValueChangeEvent<Boolean> event) 
			{	
				// Clearing first keeps repeated toggles from stacking duplicate radio rows.
				childContainer.clear();
				if (compressionCb.getValue())
				{
					createCompressionFields();
				}
				// Re-adds the container on every change, with a 5-pixel top margin and a 17-pixel
				// left indent under the checkbox.
				compressionSettings.add(childContainer, MyVerticalLayoutContainer.getLayoutData(new Margins(5,0,0,17)));
			}

		});
		
		// Locks both the checkbox and the radio area when isExistingPlan holds; within this class
		// only refreshFileCopyDestSettings(true) enables them again.
		if( isExistingPlan() ){
			compressionCb.setEnabled(false);
			childContainer.setEnabled(false);
		}
		
	
	}
	
	/**
	 * Creates a fresh group and radios on each call, with standard preselected, so a newly ticked
	 * box maps to level 1 until the user picks maximum.
	 */
	protected void createCompressionFields() {
		compressionGrp = new ToggleGroup();

		rbStandardCompression = new Radio();
		rbStandardCompression.ensureDebugId("6dbfd2c5-c615-4898-a8e7-6e713007620d");
		rbStandardCompression.setBoxLabel(UIContext.Constants.settingsCompreesionStandard());
		rbStandardCompression.getElement().getStyle().setMarginRight(120, Style.Unit.PX);
		compressionGrp.add(rbStandardCompression);
		compressionGrp.setValue(rbStandardCompression);
		
		rbMaxCompression = new Radio();
		rbMaxCompression.ensureDebugId("6dbfd2c5-c615-4898-a8e7-6e713007620d");
		rbMaxCompression.setBoxLabel(UIContext.Constants.settingsCompressionMax());
		compressionGrp.add(rbMaxCompression);
		
		HorizontalPanel container=new HorizontalPanel();
		container.add(rbStandardCompression);
		container.add(rbMaxCompression);
		
		childContainer.add(FileCopyUtils.createFormLayout(uiConstants.compressionLevelLabel(), container, 183), PlanGuiUtil.createLineLayoutData3());
	}
	
	/**
	 * Writes 1 for standard, 9 for maximum and 0 when unticked; with the box ticked it reads
	 * rbStandardCompression, which exists only because the change handler built it. For example,
	 * ticked with maximum selected gives level 9.
	 */
	public void buildValue(ArchiveConfiguration value) {
		if (compressionCb.getValue()){
			value.setCompressionLevel(rbStandardCompression.getValue() ? 1 : 9);
		}else{
			value.setCompressionLevel(0);
		}
	}

	public void applyValue(ArchiveConfiguration value) {
		// A level other than 0, which buildValue writes when compression is off, turns the box
		// on. A level other than 1 or 9 keeps the standard default set by createCompressionFields.
		if (value.getCompressionLevel() != null && value.getCompressionLevel() != 0){
			compressionCb.setValue(true, true);
			if (value.getCompressionLevel() == 1){
				compressionGrp.setValue(rbStandardCompression);
			}else if (value.getCompressionLevel() == 9){
				compressionGrp.setValue(rbMaxCompression);
			}
		}else{
			compressionCb.setValue(false, true);
		}	
	}

	/**
	 * Always passes, since every widget state maps to one of the levels 0, 1 or 9.
	 */
	public boolean validate() {
		return true;
	}
	
	
	/**
	 * Takes the event at the wizard's current index and picks its file copy or archive
	 * configuration by the event's type. Returns true when exactly one destination kind is
	 * present: a non-empty drive path with no cloud config, or a cloud config with a null or empty
	 * path. Both present, neither present, or a missing task model or configuration gives false.
	 */
	public boolean isExistingPlan() {
		
		boolean isExistingPlan = false;
		
		UnifiedPolicyModel model = (UnifiedPolicyModel) context.getPlanTaskComp().getWizardFrame().getWizardModel();
		int index = context.getPlanTaskComp().getCurrentIndex();
		EventModel fileCopyEvent=model.getEvents().get( index );
		
		PlanFilecopyTaskModel fileCopyTaskModel= fileCopyEvent.getEventModel() instanceof PlanFilecopyTaskModel ? fileCopyEvent.getPlanFilecopyModle() : null;
		if( fileCopyTaskModel!=null ) {
			ArchiveConfiguration archiveConfiguration= fileCopyEvent.getEventType()==TaskType.FileCopy ? fileCopyTaskModel.getFileCopyConfiguration() : fileCopyTaskModel.getFileArchiveConfiguration();
			if( archiveConfiguration!=null ) {
				if( ( archiveConfiguration.getCloudConfig()==null
							&& archiveConfiguration.getStrArchiveToDrivePath()!=null
							&& !archiveConfiguration.getStrArchiveToDrivePath().isEmpty() ) ||
					( archiveConfiguration.getCloudConfig()!=null
						&& (archiveConfiguration.getStrArchiveToDrivePath()==null ||
								(archiveConfiguration.getStrArchiveToDrivePath()!=null && archiveConfiguration.getStrArchiveToDrivePath().isEmpty())) ) ) {
					isExistingPlan = true;
				}
			}
		}
		
		return isExistingPlan;
	}

	/**
	 * Sets enabled and the checkbox the opposite way: false disables the controls with compression
	 * ticked, so buildValue writes level 1 by default, and true enables them with compression
	 * unticked. Because setValue fires the handler, the radios are rebuilt or cleared to match.
	 */
	public void refreshFileCopyDestSettings( boolean enabled ){
		compressionCb.setEnabled(enabled);
		childContainer.setEnabled(enabled);
		compressionCb.setValue(!enabled, true);
	}
	
}
