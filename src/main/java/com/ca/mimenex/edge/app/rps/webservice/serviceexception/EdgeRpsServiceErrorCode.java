package com.ca.mimenex.edge.app.rps.webservice.serviceexception;

/**
 * Error codes of the recovery point server part of the back end, numbered like
 * EdgeServiceErrorCode (area 14 shifted left by 32 bits, plus the error's number).
 */
public class EdgeRpsServiceErrorCode {

	/**
	 * 14 << 32 is 60129542144, so these are errors 1 and 2.
	 */
	public static final String Common_Service_General = "60129542145";
	public static final String Node_RPS_Reg_Duplicate = "60129542146";
}
