/*
 * Builds a panel with a description label and an integer field for how many file versions to keep,
 * and moves that count between the field and an ArchiveConfiguration. applyValue loads the count
 * into the field, buildValue writes it back, and validate checks it before it is used. The field
 * has a max-number validator plus a custom validator that runs on blur. The custom validator and
 * validate() both correct an out-of-range field in place and show an error box, as well as
 * reporting.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.filecopy;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.webservice.data.archive.ArchiveConfiguration;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.HasValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.ca.mimenex.edge.app.base.ui.client.i18n.UIConstants;
import com.google.gwt.core.client.GWT;
import com.google.gwt.editor.client.Editor;
import com.google.gwt.editor.client.EditorError;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.box.AlertMessageBox;
import com.sencha.gxt.widget.core.client.form.NumberField;
import com.sencha.gxt.widget.core.client.form.NumberPropertyEditor;
import com.sencha.gxt.widget.core.client.form.Validator;
import com.sencha.gxt.widget.core.client.form.validator.MaxNumberValidator;

import java.util.List;

public class FileCopyFileVersionPanel extends MyVerticalLayoutContainer implements HasValidateValue<ArchiveConfiguration> {

	private NumberField<Integer> nfFileVersions;
	/**
	 * Supplies the error box title; it is created through GWT deferred binding.
	 */
	private static final UIConstants commonConstants=GWT.create(UIConstants.class);

	public FileCopyFileVersionPanel ()
	{
		MyVerticalLayoutContainer fileVersionSettings = this;
		
			Label lblFileVersionsDescription = new Label(UIContext.Constants.MaxFileVersionsDesription());
			lblFileVersionsDescription.setStyleName("restoreWizardSubItemDescription");
			lblFileVersionsDescription.ensureDebugId("8890ac92-8e20-4c15-80de-ef3023f1c454");
			
			fileVersionSettings.add(lblFileVersionsDescription, MyVerticalLayoutContainer.getLayoutData(new Margins(0,0,10,0)));

			// The integer property editor makes getValue return an Integer, or null when the text
			// is blank or cannot be parsed.
			nfFileVersions = new NumberField<Integer>(new NumberPropertyEditor.IntegerPropertyEditor());
			nfFileVersions.ensureDebugId("FA8EBD79-49E8-47df-9A9F-35EB0CAFA993");
			// The field starts at 15 until applyValue replaces it with the loaded count.
			nfFileVersions.setValue(15);
			// This built-in validator marks values above UIContext.maxFileVersions invalid on the
			// field itself, apart from the clamping done by the custom validator below.
			nfFileVersions.addValidator(new MaxNumberValidator(UIContext.maxFileVersions));
			nfFileVersions.setEnabled(true);
			nfFileVersions.setWidth(80);
			nfFileVersions.setAllowBlank(false);
			nfFileVersions.setAllowNegative(false);
			nfFileVersions.setAllowDecimals(false);
	        // The custom validator reads the field's current value, not the value argument, and
	        // always returns null, so it never marks the field invalid. It only clamps the value
	        // and alerts. For example, entering 0 resets the field to UIContext.minFileVersions
	        // and shows the minimum message.
	        nfFileVersions.addValidator(new Validator<Integer>()
	         	   {
	         		   @Override
	        		public List<EditorError> validate(Editor<Integer> editor,Integer value) {
	        			   
	        			Number iFileVersionsRetentionCount=nfFileVersions.getValue();
	    				// The box is built with an empty message, and the text is set for the case
	    				// that fires. It is shown only when a limit is crossed.
	    				AlertMessageBox  msgError=new AlertMessageBox(commonConstants.error(),"");
	    				msgError.setModal(true);
	    				msgError.setMinWidth(350);
	    				if(iFileVersionsRetentionCount==null || iFileVersionsRetentionCount.intValue()==0)
	    				{
	    					msgError.setMessage(UIContext.Messages.MinimumNumberFileVersionsMessage(UIContext.minFileVersions));
	    					nfFileVersions.setValue((int)UIContext.minFileVersions);
	    					msgError.show();
	    				}
	    				else if(iFileVersionsRetentionCount.intValue()>UIContext.maxFileVersions)
	    				{
	    					msgError.setMessage(UIContext.Messages.MaximumNumberFileVersionsMessage(UIContext.maxFileVersions));
	    					nfFileVersions.setValue((int)UIContext.maxFileVersions);
	    					msgError.show();
	    				}
	        			return null;
	        		}    		   
	        	   });     
			
	        // The custom validator runs when focus leaves the field, so clamping happens as soon
	        // as the user tabs away.
	        nfFileVersions.setValidateOnBlur(true);  
			
			fileVersionSettings.add( 
					PlanGuiUtil.createFormLayout3(
						UIContext.Constants.ArchiveFileVersionsLabel(), 
						nfFileVersions), PlanGuiUtil.createLineLayoutData3());
					
	};

	@Override
	public void buildValue(ArchiveConfiguration value) {
		// buildValue does no range check and passes the field value as is, including null for a
		// blank field. validate() is the step that enforces the range.
		value.setFileVersionRetentionCount(this.nfFileVersions.getValue());
	}

	@Override
	public void applyValue(ArchiveConfiguration value) {

		nfFileVersions.setValue(value.getFileVersionRetentionCount());
	};
	
	@Override
	public boolean validate()
	{
		boolean bValidated=true;
		
		AlertMessageBox  msgError=new AlertMessageBox(commonConstants.error(),"");
		msgError.setModal(true);
		msgError.setMinWidth(400);
		
		// A null, zero or negative count is replaced by UIContext.minFileVersions, the minimum
		// message is shown, and the result becomes false.
		if (nfFileVersions.getValue()==null || (nfFileVersions.getValue() <= 0))
		{
			nfFileVersions.setValue((int)UIContext.minFileVersions);
			msgError.setMessage(UIContext.Messages.MinimumNumberFileVersionsMessage(UIContext.minFileVersions));
			msgError.show();
			bValidated = false;
		} 
		
		else if (nfFileVersions.getValue()>100)
		{
			nfFileVersions.setValue((int)UIContext.maxFileVersions); 
			msgError.setMessage(UIContext.Messages.MaximumNumberFileVersionsMessage(UIContext.maxFileVersions));
			msgError.show();
			bValidated = false;
			
		}	
		
		return bValidated;
	}


}
