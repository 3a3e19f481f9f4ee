/*
 * Gives static access to virtual standby texts by forwarding each call to UIContext constants or
 * messages. Callers such as JobMonitorDetailWindow can then use one class for these texts.
 */
package com.ca.arcflash.ui.client.coldstandby;

import com.ca.arcflash.ui.client.UIContext;

/**
 * Texts of virtual standby screens.
 */
public class VCMMessages {

	public static String coldStandbyenEnableAutoOfflieCopyResult() {
		return UIContext.Constants.coldStandbyenEnableAutoOfflieCopyResult();
	}

	public static String coldStandbyDisableAutoOfflieCopyResult() {
		return UIContext.Constants.coldStandbyDisableAutoOfflieCopyResult();
	}

	public static String coldStandbySettingEmailAlertReplicationError() {
		return UIContext.Constants.coldStandbySettingEmailAlertReplicationError();
	}

	public static String coldStandbySettingEmailAlertConversionSuccess() {
		return UIContext.Constants.coldStandbySettingEmailAlertConversionSuccess();
	}

	/**
	 * Arguments are passed in the order converted, then total. JobMonitorDetailWindow, for
	 * example, passes 7 and 10 for 7 of 10 sessions.
	 */
	public static String virtualConversionMonitorTitle(int convertedSessions, int totalSessions) {
		return UIContext.Messages.virtualConversionMonitorTitle(convertedSessions, totalSessions);
	}
}
