/*
 * A panel that moves a replication task's retention counts between the wizard's input fields and a
 * PlanReplicationTaskModel, on top of the shared retention-settings base panel. buildValue writes
 * the daily, weekly and monthly fields into the model's period schedule, and writes the repeat
 * count into the replication retention settings. applyValue reads these values back in the other
 * direction. An empty field matches a schedule that is disabled or holds a count of zero, so a
 * value that is saved and then loaded keeps its shape. validate defers to the base panel's check.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.common.schedule;

import com.ca.arcflash.webservice.data.EveryDaySchedule;
import com.ca.arcflash.webservice.data.EveryMonthSchedule;
import com.ca.arcflash.webservice.data.EveryWeekSchedule;
import com.ca.arcflash.webservice.data.PeriodSchedule;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.HasValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PlanReplicationTaskModel;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.WizardComponent;

public class ScheduleRetentionSettingRpsPanel extends ScheduleRetentionSettingBasePanel implements HasValidateValue<PlanReplicationTaskModel> {

    public ScheduleRetentionSettingRpsPanel(WizardComponent comp) {
        super(comp);
    }
    
    
    /**
     * Returns the replication wording for the recovery-point notice, in place of the text the
     * inherited panel would otherwise use.
     */
    @Override
    protected String getRecoveryPointNumbersNotificationLabel() {
    	return uiConstants.recoveryPointNotificationReplication();
    }
    

    /**
     * Mutates the schedule and settings objects reached through value and returns nothing. The
     * txDailyRetain-style fields are inherited, since they are not declared in this class.
     */
    @Override
    public void buildValue(PlanReplicationTaskModel value) {
    	
    	PeriodSchedule periodSchedule = value.rpsSchedule.getPeriodSchedule();
    	
    	//day
		if ( txDailyRetain.getValue() != null )
		{
			// A filled field turns the period on with that count. For example, 7 in the daily
			// field gives an enabled day schedule that retains 7.
			periodSchedule.getDaySchedule().setEnabled(true);
			periodSchedule.getDaySchedule().setRetentionCount(txDailyRetain.getValue());
		}
		else
		{
			// An empty field turns the period off and stores a count of 0, which applyValue later
			// reads back as an empty field.
			periodSchedule.getDaySchedule().setEnabled(false);
			periodSchedule.getDaySchedule().setRetentionCount(0);
		}
    	
    	//week
		if ( txWeeklyRetain.getValue() != null)
		{
			periodSchedule.getWeekSchedule().setEnabled(true);
			periodSchedule.getWeekSchedule().setRetentionCount(txWeeklyRetain.getValue());
		}
		else
		{
			periodSchedule.getWeekSchedule().setEnabled(false);
			periodSchedule.getWeekSchedule().setRetentionCount(0);
		}
    	
		//month
		if ( txMonthlyRetain.getValue() != null )
		{
			periodSchedule.getMonthSchedule().setEnabled(true);
			periodSchedule.getMonthSchedule().setRetentionCount(txMonthlyRetain.getValue());
		}
		else
		{
			periodSchedule.getMonthSchedule().setEnabled(false);
			periodSchedule.getMonthSchedule().setRetentionCount(0);
		}
    	
		
		//repeat retention settings        
		value.rpsPolicy.getRpsSettings()
				.getRpsRetentionSettings()
				.setRetentionCount(txRepeatRetain.getValue());
		
    }

    /**
     * Works in reverse of buildValue. A period counts as set only when its schedule exists, is
     * enabled and keeps a non-zero count; then its container is enabled and the field shows the
     * count. Otherwise the container is disabled and the field is cleared.
     */
    @Override
    public void applyValue(PlanReplicationTaskModel value) {
    	   	
    	PeriodSchedule periodSchedule = value.rpsSchedule.getPeriodSchedule();


    	//day
    	EveryDaySchedule daySchedule = periodSchedule.getDaySchedule();
        // For example, a day schedule that is enabled but has a count of 0 fails the last test, so
        // the field ends up empty, just as if the schedule were disabled.
        if ( daySchedule != null && daySchedule.isEnabled() && daySchedule.getRetentionCount() != 0 )
        {
        	 //Enable daily backup checkbox.
        	 dailybkContainer.setEnabled(true);
             txDailyRetain.setValue(Integer.valueOf(daySchedule.getRetentionCount()));
        }
        else
        {
        	dailybkContainer.setEnabled(false);
        	txDailyRetain.setValue(null);
        }
        
               
        //week
        EveryWeekSchedule weekSchedule = periodSchedule.getWeekSchedule();
        if ( weekSchedule != null && weekSchedule.isEnabled() && weekSchedule.getRetentionCount() != 0 )
        {
        	 //Enable week backup checkbox.
        	 txWeeklyRetain.setValue(Integer.valueOf(weekSchedule.getRetentionCount()));
        	 weeklybkContainer.setEnabled(true);
        }
        else
        {
        	weeklybkContainer.setEnabled(false);
        	txWeeklyRetain.setValue(null);
        }
                        
        //month
        EveryMonthSchedule monthSchedule = periodSchedule.getMonthSchedule();
        if (monthSchedule != null && monthSchedule.isEnabled() && monthSchedule.getRetentionCount() != 0 )
        {
        	//Enable month backup checkbox.
        	 txMonthlyRetain.setValue(Integer.valueOf(monthSchedule.getRetentionCount()));
        	 monthlybkContainer.setEnabled(true);
        }
        else
        {
        	monthlybkContainer.setEnabled(false);
        	txMonthlyRetain.setValue(null);
        }
        
        //repeat retain
        txRepeatRetain.setValue(Integer.valueOf(value.rpsPolicy.getRpsSettings().getRpsRetentionSettings().getRetentionCount()));
    }

    /**
     * Validation is the inherited validateValue result, with no extra checks for replication.
     */
    @Override
    public boolean validate() {
        return super.validateValue();
    }
}
