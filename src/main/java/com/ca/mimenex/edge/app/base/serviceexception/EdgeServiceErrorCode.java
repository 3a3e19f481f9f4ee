package com.ca.mimenex.edge.app.base.serviceexception;

/**
 * Error codes of the back-end web service. A code is the area shifted left by 32 bits plus the
 * number of the error in that area, written in decimal; the client compares some of them as
 * plain strings.
 */
public class EdgeServiceErrorCode {

	// Common (area 1)
	public static final String Common_Service_General = "4294967297";
	/**
	 * Worked example: area 1 starts at 1 << 32 = 4294967296, so error 2 is 4294967298. Codes are
	 * strings, so compare them with equals.
	 */
	public static final String Common_Service_NOT_LOGIN = "4294967298";
	public static final String Common_Service_NOT_FOUND = "4294967299";
	public static final String Common_Service_Webservice_NotAvailable = "4294967301";
	public static final String Common_Service_Webservice_VersionNotMatch = "4294967302";
	/** The client reloads the page when a ServiceConnectException carries this code. */
	public static final String Common_Service_NOT_LOGIN_UI = "4294967309";

	// Login (area 2)
	/** The sign-in form clears the user name when the login fails with this code. */
	public static final String Login_NOTBuildInAdministrator = "8589934602";
	/** The user name or password given at sign-in is not accepted. */
	public static final String Login_WrongUserNameOrPassword = "8589934593";

	// Node (area 3)
	/** The node windows offer to manage the node by force on this code. */
	public static final String Node_D2D_Reg_Duplicate = "12884901905";

	// Agent functions (area 5)
	/** The node windows offer to manage the node by force on this code. */
	public static final String ABFunc_HaveManagedByAnotherServer = "21474836485";

	// Configuration (area 9)
	public static final String Configuration_GL_ERROR = "38654705665";

	// Plans (area 14)
	/** The plan panel reads the fault's parameters as host^edge^rpsId. */
	public static final String POLICY_RPS_MANAGED_BY_ANOTHER_CONSOLE = "60397977608";
}
