/*
 * Shows a caption above three check boxes in the archive wizard and maps the boxes to three
 * boolean flags of the model's archive job advance settings. The constructor builds the label and
 * the box group. buildValue copies the box states into the model, and applyValue copies the model
 * flags back onto the boxes. validate accepts any combination of boxes.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.archive;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.PlanManager;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.HasValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.ArchivePolicyEventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.container.CssFloatLayoutContainer;
import com.sencha.gxt.widget.core.client.form.CheckBox;

public class AppendDataPanel extends MyVerticalLayoutContainer  implements HasValidateValue<ArchivePolicyEventModel> {

	
	/**
	 * The boxes are created at field initialisation. That way createAppendData, called from the
	 * constructor, can label and place them, and buildValue and applyValue can read or set them
	 * later.
	 */
	private CheckBox databaseCheckBox = new CheckBox(); 
	private CheckBox jobScriptsCheckBox = new CheckBox();  
    private CheckBox catalogCheckBox = new CheckBox();  
     

	public AppendDataPanel() {
		MyVerticalLayoutContainer appendDataContainer = this;
		Label labelField = Gxt3Factory.createText(PlanManager.uiConstants.appendData());
		labelField.setStyleName("schedule_item_lable");
		appendDataContainer.add(labelField);
		// The box group goes under the caption with the shared line layout data, so it lines up
		// with other rows of the wizard form.
		appendDataContainer.add(createAppendData(),PlanGuiUtil.createLineLayoutData3());
	}
	
	private IsWidget createAppendData()
	{
		MyVerticalLayoutContainer appendDataMainContainer = new MyVerticalLayoutContainer();
		MyVerticalLayoutContainer appendDataContainer = new MyVerticalLayoutContainer();
		// The column of boxes is placed in a HorizontalPanel, and that panel is added to the outer
		// container with a 200-pixel float width and a 5-pixel bottom margin.
		HorizontalPanel appendDataHContainer = new HorizontalPanel();
		
	databaseCheckBox.setBoxLabel(PlanManager.uiConstants.mimenexBackupDatabases());
	jobScriptsCheckBox.setBoxLabel(PlanManager.uiConstants.jobScripts());
	catalogCheckBox.setBoxLabel(PlanManager.uiConstants.catalogFiles());
	
	appendDataContainer.add(databaseCheckBox,PlanGuiUtil.createLineLayoutData3());
	// Only the job scripts box gets its own float data: 200 pixels wide, with a 20-pixel right
	// margin and a 10-pixel bottom margin. The other two boxes use the shared line layout.
	appendDataContainer.add(jobScriptsCheckBox,new CssFloatLayoutContainer.CssFloatData(200,new Margins(0,20,10,0)));
	appendDataContainer.add(catalogCheckBox,PlanGuiUtil.createLineLayoutData3());
	appendDataHContainer.add(appendDataContainer);
	appendDataMainContainer.add(appendDataHContainer,new CssFloatLayoutContainer.CssFloatData(200,new Margins(0,0,5,0)));
	
	// The form layout is given an empty label text, so the caption added in the constructor is the
	// only heading for the group.
	return PlanGuiUtil.createFormLayout3("", appendDataMainContainer);
	}
		 
		@Override
		public void buildValue(ArchivePolicyEventModel value) {
			// The database box maps to appendData, the scripts box to appendJobScript and the
			// catalog box to appendCatalogFile. getArchiveJobAdvance must return a non-null
			// object, or each of these calls throws.
			value.getArchiveJobAdvance().setAppendData(databaseCheckBox.getValue());
			value.getArchiveJobAdvance().setAppendJobScript(jobScriptsCheckBox.getValue());
			value.getArchiveJobAdvance().setAppendCatalogFile(catalogCheckBox.getValue());
			
		}

		@Override
		public void applyValue(ArchivePolicyEventModel value) {
			// This mapping mirrors buildValue one for one, so a model applied and then built again
			// keeps all three flags unchanged.
			databaseCheckBox.setValue(value.getArchiveJobAdvance().isAppendData());
			jobScriptsCheckBox.setValue(value.getArchiveJobAdvance().isAppendJobScript());
			catalogCheckBox.setValue(value.getArchiveJobAdvance().isAppendCatalogFile());
		}

		@Override
		public boolean validate() {
			// No combination of boxes is rejected, so this panel never blocks the parent tab's
			// validation.
			return true;
		}

	
}
