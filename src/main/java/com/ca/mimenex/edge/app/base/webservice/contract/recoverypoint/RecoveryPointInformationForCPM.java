package com.ca.mimenex.edge.app.base.webservice.contract.recoverypoint;

import java.io.Serializable;

public class RecoveryPointInformationForCPM implements Serializable {
	private static final long serialVersionUID = 1L;
	private boolean backByWindowsAgent;
	private RPBrowserType browser;
	private Object protectedNode;
	private String recoveryPoint;
	private String sessionPassword;
	private boolean windowsSession;

	public RecoveryPointInformationForCPM() {
	}

	public boolean isBackByWindowsAgent() {
		return backByWindowsAgent;
	}

	public void setBackByWindowsAgent(boolean backByWindowsAgent) {
		this.backByWindowsAgent = backByWindowsAgent;
	}

	public RPBrowserType getBrowser() {
		return browser;
	}

	public Object getProtectedNode() {
		return protectedNode;
	}

	public String getRecoveryPoint() {
		return recoveryPoint;
	}

	public String getSessionPassword() {
		return sessionPassword;
	}

	public void setSessionPassword(String sessionPassword) {
		this.sessionPassword = sessionPassword;
	}

	public boolean isWindowsSession() {
		return windowsSession;
	}

	public void setWindowsSession(boolean windowsSession) {
		this.windowsSession = windowsSession;
	}
}
