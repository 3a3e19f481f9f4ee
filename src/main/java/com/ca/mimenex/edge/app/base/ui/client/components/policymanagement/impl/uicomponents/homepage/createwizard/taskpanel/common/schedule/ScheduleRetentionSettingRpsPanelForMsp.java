/*
 * A variant of the replication retention panel whose loading step ignores each period schedule's
 * enabled flag and leaves the containers' enabled state untouched. It overrides only applyValue.
 * Saving still goes through the inherited buildValue, which sets the flag from whether a field is
 * filled.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.common.schedule;

import com.ca.arcflash.webservice.data.EveryDaySchedule;
import com.ca.arcflash.webservice.data.EveryMonthSchedule;
import com.ca.arcflash.webservice.data.EveryWeekSchedule;
import com.ca.arcflash.webservice.data.PeriodSchedule;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PlanReplicationTaskModel;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.WizardComponent;

public class ScheduleRetentionSettingRpsPanelForMsp extends ScheduleRetentionSettingRpsPanel  {

    public ScheduleRetentionSettingRpsPanelForMsp(WizardComponent comp) {
        super(comp);
    }

    
    /**
     * A period's field is filled whenever its schedule exists and has a non-zero count. For
     * example, a day schedule that is disabled but holds 5 shows 5 here, while the parent panel
     * would show an empty field. Saving that 5 through buildValue then turns the day schedule back
     * on.
     */
    @Override
    public void applyValue(PlanReplicationTaskModel value) {
    	   	
    	PeriodSchedule periodSchedule = value.rpsSchedule.getPeriodSchedule();

    	
	    	//day
	    	EveryDaySchedule daySchedule = periodSchedule.getDaySchedule();
	        // A count of 0 still clears the field, which matches the 0 that buildValue stores for
	        // an empty one.
	        if (daySchedule != null && daySchedule.getRetentionCount() != 0 )
	        {
	             txDailyRetain.setValue(Integer.valueOf(daySchedule.getRetentionCount()));
	        } 
	        else
	        {
	        	txDailyRetain.setValue(null);
	        }
	        
	    
	        //week
	        EveryWeekSchedule weekSchedule = periodSchedule.getWeekSchedule();
	        if (weekSchedule != null && weekSchedule.getRetentionCount() != 0 )
	        {
	        	 txWeeklyRetain.setValue(Integer.valueOf(weekSchedule.getRetentionCount()));
	        }
	        else
	        {
	        	txWeeklyRetain.setValue(null);
	        }
	                        
	        //month
	        EveryMonthSchedule monthSchedule = periodSchedule.getMonthSchedule();
	        if (monthSchedule != null && monthSchedule.getRetentionCount() != 0 )
	        {
	        	 txMonthlyRetain.setValue(Integer.valueOf(monthSchedule.getRetentionCount()));

	         }
	        else
	        {
	        	txMonthlyRetain.setValue(null);
	        }
    	
	        //repeat retain
	        txRepeatRetain.setValue(Integer.valueOf(value.rpsPolicy.getRpsSettings().getRpsRetentionSettings().getRetentionCount()));
    }
    
}
