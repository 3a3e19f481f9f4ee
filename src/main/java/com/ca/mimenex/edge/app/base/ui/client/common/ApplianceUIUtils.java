package com.ca.mimenex.edge.app.base.ui.client.common;

import com.ca.mimenex.edge.app.base.ui.client.components.configuration.ComponentConfiguration;
import com.sencha.gxt.core.client.util.DateWrapper;

import java.util.Date;

public class ApplianceUIUtils {
		
	/**
	 * This function is used to get the protocol from url.
	 * @param url
	 * @return
	 */
	public static String getProtocolByUrl(String url)
	{
		// This assumes the url contains "://"; without it, indexOf returns -1 and substring
		// throws.
		return url.substring(0, url.indexOf("://"));
	}
	
	/**
	 * This function is used to get host name by url.
	 * @param url
	 * @return
	 */
	public static String getHostNameByUrl(String url)
	{
		return url.substring(url.lastIndexOf("://") + 3, url.lastIndexOf(":"));
	}
	
	
	/**
	 * This function is used to get port by url.
	 * @param url
	 * @return
	 */
	public static int getPortByUrl(String url)
	{
		String port = url.substring(url.lastIndexOf(":") + 1);
		
		if(port.contains("/"))
		{
			port = port.substring(0, port.indexOf("/"));
		}
		
		return Integer.parseInt(port);
	}
	
	/**
	 * This API is used to get timestamp according to the day, hour and minute.
	 * Use scenario is used to get daily backup time, example :
	 * If the target day is Friday, daily time is 12 : 00 and current day is Wednesday 22 : 00,
	 * The timestamp will be the Friday 12 : 00. 
	 * @param targetDay
	 * @param hour
	 * @param minute
	 * @return
	 */
	public static long getSpecificDay(int targetDay, int hour, int minute)
	{
		DateWrapper dateWrapper = new DateWrapper();
		
		Date serverDate = com.ca.arcflash.ui.client.common.Utils.serverTimeToLocalTime(dateWrapper.asDate());
		
		dateWrapper = new DateWrapper(serverDate);
		int dayofWeek = dateWrapper.getDayInWeek();
		int curHour = dateWrapper.getHours();
		int curMinute = dateWrapper.getMinutes();
		Date curDate = dateWrapper.asDate();
		
		// If the day is later in this week, move forward by the difference. If it is earlier, wrap
		// into next week with +7. For example, target Monday(1) from Wednesday(3) gives 1-3+7 = 5
		// days.
		if(targetDay > dayofWeek)
		{
			curDate.setHours(hour);
			curDate.setMinutes(minute);
			dateWrapper = new DateWrapper(curDate);
			dateWrapper = dateWrapper.addDays(targetDay - dayofWeek);
		}
		else if(targetDay < dayofWeek)
		{
			curDate.setHours(hour);
			curDate.setMinutes(minute);
			dateWrapper = new DateWrapper(curDate);
			dateWrapper = dateWrapper.addDays(targetDay - dayofWeek + 7);
		}
		else
		{
			// On the same day, a time equal to the current minute still counts as today; only an
			// earlier time moves a full week ahead.
			if((hour > curHour) || ((hour == curHour) && (minute >= curMinute)))
			{
				curDate.setHours(hour);
				curDate.setMinutes(minute);
				dateWrapper = new DateWrapper(curDate);
			}
			else
			{
				curDate.setHours(hour);
				curDate.setMinutes(minute);
				dateWrapper = new DateWrapper(curDate);
				dateWrapper = dateWrapper.addDays(7);
			}
		}
		
		return dateWrapper.getTime();
	}
	
	/**
	 * This function is validate the string to prevent contains invalid character.
	 * The invalid characters are:  @  ?  +  ,  =  :  ;  *  [  ]  <  >  "  |
	 * @param value the string you want to check.
	 * @return null：legal :other invalid tips
	 */
	public static String ValidationInvalidChar (String value) {
		
		// Returns null when none of the listed characters are present; value must not be null.
		if (value.indexOf('@') < 0 && value.indexOf('?') < 0 && value.indexOf('+') < 0 && value.indexOf(',') < 0 &&
				value.indexOf('=') < 0 && value.indexOf(':') < 0 && value.indexOf(';') < 0 && value.indexOf('*') < 0 &&
				value.indexOf('[') < 0 && value.indexOf(']') < 0 && value.indexOf('<') < 0 && value.indexOf('>') < 0 &&
				value.indexOf('"') < 0 && value.indexOf('|') < 0) {
			return null;
		} 
		return ComponentConfiguration.getUIConstants().settingsProxyUsernameFormatErrorMsg();
	}
	
	/**
	 * This function is used to validate the string whether  is conform to the format or not.
	 * The string format is login@domain.com and . is not verify
	 * @param value
	 * @return null：legal :other invalid tips
	 */
	public static String ValidationEmailFromFieldFormat (String value) {
		if (value == null) {
			value = "";
		}
		int pos = value.indexOf(";");
		// A ";" anywhere except the first character rejects the value, because this field takes a
		// single address.
		if(pos > 0){
			return ComponentConfiguration.getUIConstants().settingsInvalidEmailFormatErrorMsg();
		}
				
		String regex1 = "[A-Z0-9!#$%^&*?`~._%+-\\\\$]+@[A-Z0-9!#$%^&*()+-.{}`~]+\\.[A-Z0-9!#$%^&*()+-.`~{}]{2,}";
		String regex2= "[\\w]{1,}[\\s][\\w]{1,}[<]{1}"+ regex1 +"[>]{1}";
		// This form accepts a domain with no dot, for example "a@host".
		String regex3="[A-Z0-9!#$%^&*?`~._%+-\\\\$]+@[A-Z0-9!#$%^&*()+-.{}`~]{2,}";
		if (value.toUpperCase().matches(regex1) || value.toUpperCase().matches(regex2)||value.toUpperCase().matches(regex3)) {
			return null;
		} 
		
		return ComponentConfiguration.getUIConstants().settingsInvalidEmailFormatErrorMsg();
	}
	
	/**
	 * This function is used to validate the string whether  is conform to the format or not.
	 * The string holds one or more addresses separated by ;, each in the format login@domain.com
	 * @param value
	 * @return null：legal :other invalid tips
	 */
	public static String ValidationEmailFormat (String value) {
		if (value == null) {
			value = "";
		}
		String emailStr = value;
		String subStr = "";
		String retStr = "";
		
		int pos = emailStr.indexOf(";");
		if (pos == -1) {
			if (value.toUpperCase().matches("[A-Z0-9._%+-\\\\$]+@[A-Z0-9.-]+\\.[A-Z]{2,}")) {
				return null;
			} else {
				return ComponentConfiguration.getUIConstants().settingsInvalidEmailFormatErrorMsg();
			}
		}
		if (pos == 0) {
			
			return ComponentConfiguration.getUIConstants().settingsInvalidEmailFormatErrorMsg();
		}
		if (pos > 0) {
			subStr = emailStr.substring(0, pos);
			// Splits at the first ";" and recurses on both halves, so every address in a list is
			// checked. A trailing ";" leaves an empty part, and that part fails the check.
			retStr = ValidationEmailFormat(subStr.trim());
			if (retStr != null) {
				return retStr;
			}
			subStr = emailStr.substring(pos + 1);
			retStr = ValidationEmailFormat(subStr.trim());
			if (retStr != null) {
				return retStr;
			}
		}
		return null;
		
	}
	
	/**
	 * This function is used to validate the string whether  is conform to the format or not.
	 * The string format is HH:MM AM or HH:MM PM.
	 * @param value
	 * @return null：legal :other invalid tips
	 */
	public static String ValidataionTimeFormat (String value) {
		String timeStr = value.trim();
		// The hour must be 1-12 with an optional leading zero; spaces before AM/PM are optional.
		if (timeStr.toUpperCase().matches("(0?[1-9]|(1[0-2])):[0-5][0-9]\\s*[AP]M")) {
			return null;
		} 
			return "time format shuld be HH:MMAM or HH:MMPM";
	}
	
	
	public static String getDomainByUserName(String userName)
	{
		String domain = "";
		// "/" is checked before "\\". A name with no separator is returned whole as its own
		// domain.
		if(userName.contains("/"))
		{
			domain = userName.substring(0, userName.indexOf("/"));
		}
		else if(userName.contains("\\"))
		{
			domain = userName.substring(0, userName.indexOf("\\"));
		}
		else
		{
			return userName;
		}
		
		return domain;
	}

	/**
	 * Returns the part after the first separator, or the whole name when there is none.
	 */
	public static String getUserNameNoDomain(String userName)
	{
		String userNameNoDomain = "";
		if(userName.contains("/"))
		{
			userNameNoDomain = userName.substring(userName.indexOf("/") + 1);
		}
		else if(userName.contains("\\"))
		{
			userNameNoDomain = userName.substring(userName.indexOf("\\") + 1);
		}
		else
		{
			return userName;
		}
		
		return userNameNoDomain;
	}
	
	public static String trimString(String toTrim)
	{
		if(toTrim == null)
		{
			return null;
		}
		
		return toTrim.trim();
	}
}
