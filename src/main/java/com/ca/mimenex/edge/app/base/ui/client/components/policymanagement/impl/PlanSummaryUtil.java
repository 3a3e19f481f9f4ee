/*
 * Static helpers that turn plan settings into display strings for summary panels. They cover the
 * mail provider name, localized yes/no text and a recipient list joined by "; ".
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.model.EmailServerType;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;

import java.util.List;

public class PlanSummaryUtil {
	
	/**
	 * A null type returns an empty string. Google, Yahoo and Live get their own names, and Other
	 * or any unmatched value shows the "other mail" text.
	 */
	public static String getMailServiceName(Integer mailService){
		if(mailService == null) {
			return "";
		}
		else if( mailService.intValue() == EmailServerType.Google.getType()){
			return UIContext.Constants.googleMail(); 
		}else if(  mailService.intValue() == EmailServerType.Yahoo.getType()){
			return UIContext.Constants.yahooMail();
		}else if( mailService.intValue() == EmailServerType.Live.getType()){
			return UIContext.Constants.liveMail();
		}else if( mailService.intValue() == EmailServerType.Other.getType()) {
			return UIContext.Constants.otherMail();
		}
		else
			return UIContext.Constants.otherMail();		
	}
	
	public static String getBooleanValue(boolean bool) {
		return bool ? ComponentPolicyManagement.UISTRINGS.policyDetailsPanel_BackupSettings_Text_Yes()
					: ComponentPolicyManagement.UISTRINGS.policyDetailsPanel_BackupSettings_Text_No();
	}
	

	/**
	 * A null list returns "", as does an empty one. Entries are joined in order, so ["a", "b"]
	 * becomes "a; b".
	 */
	public static String getMailRecipientsValue(List<String> recipients) {
		if(recipients == null)
			return "";
		
		int index = 0;
		String ret = "";
		for(String address: recipients) {
			if(index > 0)
				ret += "; ";
			
			ret += address;
			
			index ++;			
		}
		return ret;
	}
	
}
