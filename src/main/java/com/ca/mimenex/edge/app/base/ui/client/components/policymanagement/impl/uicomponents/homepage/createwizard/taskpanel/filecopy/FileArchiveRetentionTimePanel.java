/*
 * Builds a wizard panel where the user picks how long archived files are kept, as years, months
 * and days from three read-only combo boxes, with a notification area below them. applyValue fills
 * the boxes from an ArchiveConfiguration's retention string, and buildValue writes them back into
 * one, in the order months, days, years joined by backslashes. validate() rejects a time where all
 * three boxes hold "0" and shows an error box. A selection in the months box runs the same check.
 * Otherwise the notification set is refreshed.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.filecopy;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.webservice.data.archive.ArchiveConfiguration;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.HasValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup.NotificationSet;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.form.StringComboBox;

public class FileArchiveRetentionTimePanel extends MyVerticalLayoutContainer implements HasValidateValue<ArchiveConfiguration>
{
     private StringComboBox cbRetentionMons;
     private StringComboBox cbRetentionDays;
     private StringComboBox cbRetentionYrs;
     protected NotificationSet notificationSet;
     
	 public FileArchiveRetentionTimePanel()
	 {
	     final MyVerticalLayoutContainer retentionSettings = this;
	     
	     HBoxLayoutContainer lcRetentionSettings = new HBoxLayoutContainer();
	     lcRetentionSettings.ensureDebugId("552a89e7-9aed-466d-bde0-2db7179cfbf9");
	     lcRetentionSettings.setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.MIDDLE);  
	     
	     cbRetentionMons = new StringComboBox();
	     Gxt3Factory.setUnEditable(cbRetentionMons);
	     cbRetentionMons.ensureDebugId("9504DDF8-66FD-4afe-955A-D7C137C339F9");
	     cbRetentionMons.setWidth(60);	  
	     cbRetentionMons.add("0");
	     // Months start at 0 so a retention made only of years or days can be picked; the list
	     // runs 0 to 12.
	     cbRetentionMons.setValue("0");
	     
	     for( int iMonth = 1 ; iMonth <= 12; iMonth++ )
	     {
	    	 cbRetentionMons.add(Integer.toString(iMonth));
	     }
	     
	     // Only the months box runs the check on selection; the years and days boxes are checked
	     // only when validate() is called.
	     cbRetentionMons.addSelectionHandler(getSelectionChangedListener());
	     
	     cbRetentionDays = new StringComboBox();	     
	     Gxt3Factory.setUnEditable(cbRetentionDays);
	     cbRetentionDays.ensureDebugId("7B643E05-6DA6-4094-84F6-846CD459AA13");
	     cbRetentionDays.setWidth(60);	
	     cbRetentionDays.add("0");
	     cbRetentionDays.setValue("0");
	     
	     // Days run 0 to 31, each added as its decimal string, which is the form the zero check
	     // and the stored string use.
	     for( int iday = 1 ; iday <= 31; iday++ )
	     {
	    	 cbRetentionDays.add(Integer.toString(iday));
	     }
	     
	     cbRetentionYrs = new StringComboBox();	     
	     Gxt3Factory.setUnEditable(cbRetentionYrs);
	     cbRetentionYrs.ensureDebugId("EAE977CF-2F48-410d-BCF3-3683FA6BB1A7");
	     cbRetentionYrs.setWidth(60);
	     cbRetentionYrs.add("0");

	     for( int iYear = 1 ; iYear <= 100 ; iYear++ )
	     {
	    	 cbRetentionYrs.add(Integer.toString(iYear));
	     }
	     // The default is set after the list is filled, so a new panel starts at 4 years, 0
	     // months, 0 days.
	     cbRetentionYrs.setValue("4");
	     
	     // The row shows years, months, days from left to right, while the stored string puts
	     // months first, so screen order and stored order are independent.
	     lcRetentionSettings.add(cbRetentionYrs);
	     Label lblYears = new Label(UIContext.Constants.years());
	     lblYears.setStyleName("restoreWizardSubItemDescription");
	     lblYears.ensureDebugId("f14a2fe8-57de-4325-b294-59e8378758ac");
	     lblYears.setWidth("60px");
	     lcRetentionSettings.add(lblYears);
	     
	     
	     lcRetentionSettings.add(cbRetentionMons);
	     Label lblMons = new Label(UIContext.Constants.months());
	     lblMons.setStyleName("restoreWizardSubItemDescription");
	     lblMons.ensureDebugId("66259efb-f3fb-48ce-bc40-662e526484e5");
	     lblMons.setWidth("60px");
	     lcRetentionSettings.add(lblMons);
	     
	     lcRetentionSettings.add(cbRetentionDays);
	     Label lblDays = new Label(UIContext.Constants.days());
	     lblDays.setStyleName("restoreWizardSubItemDescription");
	     lblDays.ensureDebugId("472e0167-5517-49a5-8002-034bee159acb");
	     lblDays.setWidth("60px");
	     lcRetentionSettings.add(lblDays);
             
	     retentionSettings.add(PlanGuiUtil.createFormLayout3(UIContext.Constants.RetentionTimeLabel(), lcRetentionSettings), PlanGuiUtil.createLineLayoutData3());
	     
	     notificationSet = new NotificationSet();
         retentionSettings.add(notificationSet, PlanGuiUtil.createLineLayoutData3());

	 }
	 
	@Override
	public void buildValue(ArchiveConfiguration value) {
		String strRetentionTime = "";
		
		// The Java literal "\\" is one backslash, so 2 months, 0 days and 4 years give "2\0\4";
		// applyValue reads the parts back in this same order.
		strRetentionTime = cbRetentionMons.getValue() + "\\" + cbRetentionDays.getValue() + "\\" + cbRetentionYrs.getValue();
		
		value.setRetentiontime(strRetentionTime);		
	}

	@Override
	public void applyValue(ArchiveConfiguration value) {		
		if (value.getRetentiontime() != null)
		{
			String strRetentionTime = value.getRetentiontime();
			// The regex "\\\\" matches one literal backslash, so "2\0\4" splits into
			// {"2","0","4"}; any other number of parts leaves the boxes as they were.
			String[] strRetentionValues = strRetentionTime.split("\\\\");
			
			if( strRetentionValues.length == 3 )
			{
				cbRetentionMons.setValue(strRetentionValues[0]);
				cbRetentionDays.setValue(strRetentionValues[1]);
				cbRetentionYrs.setValue(strRetentionValues[2]);
			}
		}		
	}
	
	
	private SelectionHandler<String> getSelectionChangedListener()
	{
		return new SelectionHandler<String>()
		{

			@Override
			public void onSelection(SelectionEvent<String> event) 
			{
				validateRetentionTime();
			}
			
		};
	}
	
	private boolean validateRetentionTime()
	{
		// Old notifications are cleared first, so a rejected time leaves the set empty and it is
		// only rebuilt when the time is non-zero.
		notificationSet.clear();
	
		// Compares the displayed strings, so 0 years, 0 months, 0 days fails, while 0 years, 0
		// months, 1 day passes.
		if (cbRetentionYrs.getValue().equals("0") && cbRetentionMons.getValue().equals("0") && cbRetentionDays.getValue().equals("0"))
   		{
   			Gxt3Factory.showErrorMessageBox(UIContext.Constants.planFileCopyRetentionTimeZero());
			return false;
   		}
		
		notificationSet.updateNotificationPanel();
		
		return true;
	}

	@Override
	public boolean validate() 
    {
    	// Returns the same result as the selection check, including showing the error box when all
    	// three values are zero.
    	return validateRetentionTime();
    }
}
