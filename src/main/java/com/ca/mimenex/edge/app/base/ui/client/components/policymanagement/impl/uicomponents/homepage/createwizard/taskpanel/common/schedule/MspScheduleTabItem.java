/*
 * Replication schedule tab for MSP plans that builds one of two layouts from the isServer flag.
 * The server layout holds a grid whose add menu offers only merge schedules, plus a retention
 * settings panel; the client layout holds only a grid whose add menu offers backup and throttle
 * schedules. buildValue and applyValue pass the model's rpsSchedule to the grid and, on the server
 * side only, the whole model to the retention panel; validate follows the same split.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.common.schedule;

import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.HasValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PlanReplicationTaskModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.MyTabItem;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.WizardComponent;
import com.sencha.gxt.widget.core.client.Component;
import com.sencha.gxt.widget.core.client.button.TextButton;

public class MspScheduleTabItem extends MyTabItem implements HasValidateValue<PlanReplicationTaskModel>
{
	private ScheduleGridPanelRps schedulePanel;
	private ScheduleRetentionSettingRpsPanelForMsp periodScheduleSettings;
	/**
	 * Fixed at construction; it decides whether periodScheduleSettings exists, so each method that
	 * touches that panel checks this flag first.
	 */
	private boolean isServer;
    public MspScheduleTabItem(boolean isServer, WizardComponent component)
    {
    	 this.isServer = isServer;
    	 if (isServer)
    	 {
    		 schedulePanel = new ScheduleGridPanelMspServerRps();
    		 schedulePanel.ensureDebugId("e32ba5a5-9124-4bee-8ce8-f7cea9a2935f");
    		 this.add(schedulePanel);
 			 // periodScheduleSettings is created only here, so it stays null in the client layout.
 			 this.add(createRpsPeriodScheduleContainer(component));
    	 }else
    	 {
    		 schedulePanel = new ScheduleGridPanelMspClientRps();
    		 schedulePanel.ensureDebugId("6de19c40-0234-478a-91c6-57d682a5b8f1");
    		 this.add(schedulePanel);
    	 }
    }
    
    private Component createRpsPeriodScheduleContainer(
 			WizardComponent component )
    {
 		periodScheduleSettings = new ScheduleRetentionSettingRpsPanelForMsp( component);
 		return periodScheduleSettings;
    }    
    /**
     * Grid variant whose add button is switched to server mode before it is returned; the client
     * variant below does the same with client mode.
     */
    public class ScheduleGridPanelMspServerRps extends ScheduleGridPanelRps
    {
		@Override
		protected TextButton createAddScheduleMenu()
		{
			AddScheduleReplicationButton addScheduleButton=new AddScheduleReplicationButton(this);
			addScheduleButton.enabelMspMenuItems(true);
			return addScheduleButton;
		}   	
    }
    
    public class ScheduleGridPanelMspClientRps extends ScheduleGridPanelRps
    {
		@Override
		protected TextButton createAddScheduleMenu()
		{
			AddScheduleReplicationButton addScheduleButton=new AddScheduleReplicationButton(this);
			addScheduleButton.enabelMspMenuItems(false);
			return addScheduleButton;
		}
    }
    
    @Override
	public void buildValue(PlanReplicationTaskModel value)
	{
    	schedulePanel.buildValue(value.rpsSchedule);  		
    	if (isServer)
    	{
    		periodScheduleSettings.buildValue(value);
    	}
	}
    
	@Override
	public void applyValue(PlanReplicationTaskModel value)
	{
		  schedulePanel.applyValue(value.rpsSchedule);
		  if (isServer)
		  {
			  periodScheduleSettings.applyValue(value);
		  }
	}
	
	@Override
    	public boolean validate()
    		{
    		if (isServer)
    		{
    			// Short-circuits: if the grid fails validation, the retention panel is not
    			// validated.
    			return schedulePanel.validate() && periodScheduleSettings.validate();
    		}else
    		{
    			return schedulePanel.validate();
    		}
    	
	}

}
