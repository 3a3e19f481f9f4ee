/*
 * Static helpers for the schedule panels. They define code constants for schedule kinds, job
 * types, and interval and throttle units, and they turn those codes, weekdays, days of the month
 * and times into localized display text. The time helpers inspect the localized time-date pattern
 * to learn whether hours start at 0 or 1 and whether hours and minutes are zero-padded, and they
 * format hour-minute pairs through the shared short time format. Two predicates sort schedule
 * items into repeating backups and once-only backups by their type codes.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.common.schedule;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.Utils;
import com.ca.arcflash.ui.client.model.DayTimeModel;
import com.ca.arcflash.webservice.data.DayTime;
import com.ca.mimenex.edge.app.base.ui.client.common.FormatUtil;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIMessages;
import com.google.gwt.resources.client.ImageResource;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ScheduleUtils 
{
    /**
     * Schedule type codes.
     */
    public class ScheduleTypeModel
    {    	
        //repeat backup
        public static final int RepeatJob = 0;
        
        //Once backups
        public static final int OnceDailyBackup = 1;
        /**
         * Codes 1 to 3 are the once-only kinds that isOnceBackup tests for; 0 is the only kind
         * isRegularBackup accepts.
         */
        public static final int OnceWeeklyBackup = 2;
        public static final int OnceMonthlyBackup = 3;  
    }
    
    /**
     * These interval unit codes are read by getScheduleRepeatStr. They reuse the same numbers as
     * the throttle unit codes below, so a value means nothing without knowing which set it belongs
     * to.
     */
    public static final int Minute_Unit = 0;
    public static final int Hour_Unit = 1;
    public static final int MB_MIN_Unit = 0;
    public static final int Mbps_Unit = 1;
    public static final int Kbps_Unit = 2;
    
    /**
     * Job type codes. The three backup codes 0 to 2 are the ones isRegularBackup accepts; throttle
     * 3 and merge 4 are rejected there.
     */
    public static final int FULL_BACKUP = 0;
    public static final int VERIFY_BACKUP = 2;
    public static final int INC_BACKUP = 1;
    
    public static final int THROTTLE = 3;
    public static final int MERGE = 4;
    
    public static final int MAX_SCHEDULE_ITEM_COUNT = 12;
    public static final int MAX_THROTTLE_ITEM_COUNT = 4;
    public static final int MAX_MERGE_ITEM_COUNT = 2;
    
    public static final int SELECTED = 1;
    
    /**
     * Read once when the class loads. Later changes to the ComponentPolicyManagement fields are
     * not seen here.
     */
    private static UIMessages uiMessages = ComponentPolicyManagement.UIMESSAGES; 
    private static UIConstants uiConstants = ComponentPolicyManagement.UISTRINGS;
    
    /**
     * Weekday names indexed from 0 for Sunday to 6 for Saturday, resolved once when the class
     * loads.
     */
    public static final String[] oneWeek = {
    	UIContext.Constants.scheduleSunday(),
    	UIContext.Constants.scheduleMonday(),
    	UIContext.Constants.scheduleTuesday(),
    	UIContext.Constants.scheduleWednesday(),
    	UIContext.Constants.scheduleThursday(),
    	UIContext.Constants.scheduleFriday(),
    	UIContext.Constants.scheduleSaturday()
    };
	    
    
    /**
     * Maps a job type code to its label. Any code outside 0 to 4 gets the not-available label
     * rather than an error.
     */
    public static String getJobTypeStr(int backupType) {
    	String str;
        switch(backupType) {
        case FULL_BACKUP:
        	str=UIContext.Constants.scheduleSimpleFullBackup();
        	break;
        case INC_BACKUP:
        	str=UIContext.Constants.scheduleSimpleIncrementalBackup();
        	break;
        case VERIFY_BACKUP:
        	str=UIContext.Constants.scheduleSimpleResyncBackup();
        	break;
        case THROTTLE:
        	str=UIContext.Constants.scheduleThrottleType();
        	break;
        case MERGE:
        	str=UIContext.Constants.scheduleMergeType();
        	break;
        default:
        	str = UIContext.Constants.NA();
        	break;
        }
        return str;
    }
    
    /**
     * Builds a new list on each call, ordered full, resync, incremental. This is not the numeric
     * order of their codes, which is 0, 2, 1.
     */
    public static List<FlashFieldSetModel> getBackupTypeModels()
    {    	
    	FlashFieldSetModel full = new FlashFieldSetModel(UIContext.Constants.scheduleSimpleFullBackup(), FULL_BACKUP);
    	FlashFieldSetModel resync = new FlashFieldSetModel(UIContext.Constants.scheduleSimpleResyncBackup(), VERIFY_BACKUP);
    	FlashFieldSetModel increment = new FlashFieldSetModel(UIContext.Constants.scheduleSimpleIncrementalBackup(), INC_BACKUP);
    	
    	List<FlashFieldSetModel> lists = new ArrayList<FlashFieldSetModel>();
    	lists.add(full);
    	lists.add(resync);
    	lists.add(increment);
    	
    	return lists;
    }
    /**
     * Joins the count and the unit label with a space. For example, 15 with Minute_Unit gives 15
     * followed by the minutes label. An unknown unit still prints the count, followed by the
     * not-available label.
     */
    public static String getScheduleRepeatStr(int interval, int intervalUnit) 
    {
        String str;        
		switch(intervalUnit) 
		{
			case Minute_Unit:
				str = UIContext.Constants.scheduleLabelMinutes();  
				break;
			case Hour_Unit:
				str = UIContext.Constants.scheduleLabelHours(); 
				break;
			default:
        		str = UIContext.Constants.NA();
        		break;
        }
        
        return interval + " " + str; 
    }
    
    public static String formatTime(DayTimeModel model)
    {
    	return formatTime(model.getHour(), model.getMinutes()); 
    }
    
    /**
     * Only hour and minute reach the short time format; the month and day calls just move the
     * value off today's date. setMonth(12) rolls over to January of the following year, as Date
     * does for month values past 11.
     */
    public static String formatTime(int hour, int minutes)
    {    	
    	Date date = new Date();
    	date.setMonth(12);	//month is from 0 to 11
    	date.setDate(1);
    	date.setHours(hour);
    	date.setMinutes(minutes);
    	
    	return formatTime(date); 
    }
    
    public static String formatTime(Date date)
    {    	
    	return FormatUtil.getShortTimeFormat().format(date);
    }
    
    	
	/**
	 * Joins the numbers in month/day/year order with no zero padding. For example, month 3 and day
	 * 7 give 3/7/ followed by the year.
	 */
	public static String formatDate(int year, int month, int day)
	{
		return String.valueOf(month) +"/"+ String.valueOf(day) +"/"+ String.valueOf(year);		  
	}
	
    /**
     * Orders by hour, then by minute. A null first argument returns -1 whatever the second is, and
     * a null second with a non-null first returns 1. The intValue calls throw if a model has a
     * null hour or minute.
     */
    public static int compareDayTimeModel(DayTimeModel model1, DayTimeModel model2)
    {
        if(model1 == null)
            return -1;
        else if(model2 == null)
            return 1;
        if(model1.getHour().intValue() > model2.getHour().intValue())
            return 1;
        if(model1.getHour().intValue() < model2.getHour().intValue())
            return -1;
        if(model1.getMinutes().intValue() > model2.getMinutes().intValue())
            return 1;
        if(model1.getMinutes().intValue() < model2.getMinutes().intValue())
            return -1;
        else
            return 0;
    }
    
    public static void showMesssageBox3(String title, String msgContent, ImageResource msgType)
    {   
        Gxt3Factory.showErrorMessageBox(title, msgContent, msgType, null);
    } 
    
    
    /**
     * Pattern letters H (0 to 23) and k (1 to 24) mark a 24-hour clock, while h and K mark a
     * 12-hour one. The whole pattern is searched, so a letter anywhere in it counts.
     */
    public static boolean is24Hours()
    {
    	String fmt = UIContext.Constants.timeDateFormat();
    	if(fmt.indexOf('H') > -1 || fmt.indexOf('k') > -1)
    	{
    		return true;
    	}
    	else {
        	return false;
    	}
    }
    
    /**
     * Hour fields H and K start at 0, while h and k start at 1, so this gives the lowest hour
     * value the pattern can show.
     */
    public static int minHour()
    {
    	String fmt = UIContext.Constants.timeDateFormat();
    	if(fmt.indexOf('H') > -1 || fmt.indexOf('K') > -1)
    	{
    		return 0;
    	}
    	else {
        	return 1;
    	}
    }
    
    /**
     * A doubled hour letter means the hour is zero-padded to two digits, so 9 is shown as 09. The
     * minute check below applies the same rule with mm.
     */
    public static boolean isHourPrefix()
    {
    	String fmt = UIContext.Constants.timeDateFormat();
    	if(fmt.indexOf("HH") > -1 || fmt.indexOf("hh") > -1 || fmt.indexOf("KK") > -1 || fmt.indexOf("kk") > -1)
    	{
    		return true;
    	}
    	else {
        	return false;
    	}
    }
    
    public static boolean isMinutePrefix()
    {
    	String fmt = UIContext.Constants.timeDateFormat();
    	if(fmt.indexOf("mm") > -1)
    	{
    		return true;
    	}
    	else {
        	return false;
    	}
    }
    
    /**
     * Left-pads with zeros up to digit characters. For example, prefixZero(5, 2) gives 05. A value
     * that is already digit characters long, or longer, comes back unchanged because the loop
     * count is zero or negative.
     */
    public static String prefixZero(int val, int digit)
    {
    	String str = Integer.toString(val);
    	int pre = digit - str.length();
    	for(int i=0; i < pre; i++)
    	{
    		str = '0' + str;
    	}
    	return str;
    }
    
    /**
     * Turns a 0-based index into the 1-to-7 numbering that is passed to Utils.getDayofWeek. Index
     * 0 gives 1 and index 5 gives 6, while index 6 gives (6 + 1) % 7 = 0, which the check raises
     * to 7. Index -1 also ends up as 7.
     */
    public static String getWeekDayByIndex(int index)
    {
    	int dayofWeek = (index + 1) % 7;
    	if(dayofWeek == 0)
    		dayofWeek = 7;
    	
    	return Utils.getDayofWeek(dayofWeek);
    }
    
    /**
     * Both ends go through formatTime, so they follow the locale's short time format before being
     * placed in the range message.
     */
    public static String getTimeRange(DayTimeModel startTime, DayTimeModel endTime)
    {
    	return uiMessages.scheduleTimeRange(
    			formatTime(startTime),
    			formatTime(endTime));
    }
    
    /**
     * Uses 0 for Sunday through 6 for Saturday and returns an empty string for anything else. This
     * differs from getDayOfWeekString, which counts from 1 and falls back to Sunday.
     */
    public static String getDayDisplayName(int nDay)
    {
    	switch(nDay)
		{
			case 0:
				return ComponentNode.getUIConsts().sunday();
				
			case 1:			
				return  ComponentNode.getUIConsts().monday();
				
			case 2:			
				return  ComponentNode.getUIConsts().tuesday();	
				
			case 3:			
				return  ComponentNode.getUIConsts().wednesday();	
				
			case 4:			
				return  ComponentNode.getUIConsts().thursday();
				
			case 5:			
				return  ComponentNode.getUIConsts().friday();
				
			case 6:			
				return  ComponentNode.getUIConsts().saturday();
		}
    	return "";
    }
    
    
    
    public static String getDayOfWeekString (int dayOfWeek)
    {
    	
    	String valueString = "";
    	String strDay = "";
    	
     
    		// dayOfWeek runs from 1 (Sunday) to 7 (Saturday)
    		switch (dayOfWeek)
    		{
    			case 1:
    				strDay = ComponentPolicyManagement.UISTRINGS
    					.policyDetailsPanel_BackupSettings_Label_BackupSetsTimeSunday();
    				break;
     
    			case 2:
    				strDay = ComponentPolicyManagement.UISTRINGS
    					.policyDetailsPanel_BackupSettings_Label_BackupSetsTimeMonday();
    				break;
     
    			case 3:
    				strDay = ComponentPolicyManagement.UISTRINGS
    					.policyDetailsPanel_BackupSettings_Label_BackupSetsTimeTuesday();
    				break;
     
    			case 4:
    				strDay = ComponentPolicyManagement.UISTRINGS
    					.policyDetailsPanel_BackupSettings_Label_BackupSetsTimeWednesday();
    				break;
     
    			case 5:
    				strDay = ComponentPolicyManagement.UISTRINGS
    					.policyDetailsPanel_BackupSettings_Label_BackupSetsTimeThursday();
    				break;
     
    			case 6:
    				strDay = ComponentPolicyManagement.UISTRINGS
    					.policyDetailsPanel_BackupSettings_Label_BackupSetsTimeFriday();
    				break;
     
    			case 7:
    				strDay = ComponentPolicyManagement.UISTRINGS
    					.policyDetailsPanel_BackupSettings_Label_BackupSetsTimeSaturday();
    				break;
     
    			// Any value outside 1 to 7, such as 0, is shown as Sunday.
    			default:
    				strDay = ComponentPolicyManagement.UISTRINGS
    					.policyDetailsPanel_BackupSettings_Label_BackupSetsTimeSunday();
    				break;
     
    		}
    		
    		
    		
    		valueString = ComponentPolicyManagement.UIMESSAGES
    					.policyDetailsPanel_BackupSettings_Label_BackupSetsTimeWeek(strDay);
    		
    		return valueString;
    	
    }
    
    
    
    
    public static String getDayOfMonthString (Integer dayOfMonth )
    {
    		String valueString = "";
    		
    		// dayOfMonth is unboxed for this test, so a null argument throws here. The value 32
    		// selects the last-day label, and every other value is printed as its number in the
    		// every-month message.
    		if ( dayOfMonth == 32 )
    		{
  		
    			valueString = ComponentPolicyManagement.UISTRINGS
					.policyDetailsPanel_BackupSettings_Label_BackupSetsTimeLastDay();
    		}
    		else
    		{
    			valueString = ComponentPolicyManagement.UIMESSAGES
				.policyDetailsPanel_BackupSettings_Label_BackupSetsTimeEveryMonth(dayOfMonth.toString());
    		}
    		
    		
    		return valueString;
    }
    
    
    
    
    
    /**
     * A weekNum of 0 gives the Last label, and any other value, positive or negative, gives First.
     * weekday is shifted down by one for getWeekDayByIndex, which shifts it back, so 1 reaches
     * Utils.getDayofWeek as 1 and 7 as 7.
     */
    public static String getWeekNumofMonthString(int weekNum, int weekday)
    {		//weekday should be from 1(sunday) to 7(saturday)
    	
    	//week num of Month 0 means the last week of month 
    	//week num of Month < 0 means the first week of month

    	String weekNumStr =  ( weekNum == 0 ? UIContext.Constants.Last() : UIContext.Constants.First() );

    	String weekDayStr = getWeekDayByIndex(weekday - 1);
    	return ComponentPolicyManagement.UIMESSAGES.policyDetailsPanel_BackupSettings_Label_BackupSetsTimeMonth(weekNumStr, weekDayStr);
    }	
    
    /**
     * Copies hour and minute into a new DayTime; a null model throws on the first getter call.
     */
    public static DayTime ConvertToDayTime(DayTimeModel dailyBackupTime){
    	DayTime time = new DayTime();
    	time.setHour(dailyBackupTime.getHour());
    	time.setMinute(dailyBackupTime.getMinutes());
    	return time;
    }    
    
    /**
     * True only for a repeating item whose job is one of the three backup codes. Throttle and
     * merge items, and once-only items, give false. A null type code throws on intValue.
     */
    public static boolean isRegularBackup(ScheduleItemModel itemModel){
    	if(itemModel.getScheduleType().intValue() == ScheduleTypeModel.RepeatJob && 
    			(itemModel.getJobType().intValue() == FULL_BACKUP ||  itemModel.getJobType().intValue() == INC_BACKUP
    			||itemModel.getJobType().intValue() == VERIFY_BACKUP))
			return true;
    	
    	return false;
    }
    
    /**
     * True for schedule types 1 to 3, whatever the job type; a repeating item of type 0 gives
     * false.
     */
    public static boolean isOnceBackup(ScheduleItemModel itemModel){
    	if(itemModel.getScheduleType().intValue() == ScheduleTypeModel.OnceDailyBackup
    			|| itemModel.getScheduleType().intValue() == ScheduleTypeModel.OnceWeeklyBackup	
    			||	itemModel.getScheduleType().intValue() == ScheduleTypeModel.OnceMonthlyBackup)
			return true;
    	
    	return false ;
    	
    }
        
    /**
     * The Mbps and Kbps codes get their own labels. Every other code, including 0, falls back to
     * the MB per minute label.
     */
    public static String getThrottleUnit(int throttleUnit)
    {
    	String throttleUnitString;
    	
		if(throttleUnit == Mbps_Unit)
		{
			throttleUnitString = uiConstants.scheduleThrottleUnitMbps();
		}
		else if(throttleUnit == Kbps_Unit)
		{
			throttleUnitString = uiConstants.scheduleThrottleUnitKbps();
		}
		else
		{
			throttleUnitString = uiConstants.scheduleThrottleUnitMBMin();
		}		
    	
    	return throttleUnitString;
    }
}
