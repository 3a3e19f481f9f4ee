/*
 * Serializable bundle that ties a recovery point to the destination browser and the protected node
 * it was found under, plus a session password and two flags about the session. The three-argument
 * constructor fills only the browser, the node and the recovery point. The password and both flags
 * keep their defaults, null and false, until their setters run. No field is checked, so null is
 * accepted everywhere.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.recoverypoint;

import com.ca.arcflash.webservice.data.restore.RecoveryPoint;
import com.ca.mimenex.edge.app.base.webservice.contract.destination.DestinationBrowser;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.node.ProtectedNodeInDestination;
import java.io.Serializable;

public class RecoveryPointInformationForCPM implements Serializable {
	private static final long serialVersionUID = 1L;
	private boolean backByWindowsAgent;
	private DestinationBrowser browser;
	private ProtectedNodeInDestination protectedNode;
	private RecoveryPoint recoveryPoint;
	/**
	 * Kept as plain text and not marked transient, so it is written out with the rest of the
	 * object whenever the object is serialized. Null until setSessionPassword is called.
	 */
	private String sessionPassword;
	private boolean windowsSession;

	public RecoveryPointInformationForCPM() {
	}

	public RecoveryPointInformationForCPM(DestinationBrowser browser, ProtectedNodeInDestination protectedNode,
			RecoveryPoint recoveryPoint) {
		this.browser = browser;
		this.protectedNode = protectedNode;
		this.recoveryPoint = recoveryPoint;
	}

	public boolean isBackByWindowsAgent() {
		return backByWindowsAgent;
	}

	public void setBackByWindowsAgent(boolean backByWindowsAgent) {
		this.backByWindowsAgent = backByWindowsAgent;
	}

	public DestinationBrowser getBrowser() {
		return browser;
	}

	public void setBrowser(DestinationBrowser browser) {
		this.browser = browser;
	}

	public ProtectedNodeInDestination getProtectedNode() {
		return protectedNode;
	}

	public void setProtectedNode(ProtectedNodeInDestination protectedNode) {
		this.protectedNode = protectedNode;
	}

	public RecoveryPoint getRecoveryPoint() {
		return recoveryPoint;
	}

	public void setRecoveryPoint(RecoveryPoint recoveryPoint) {
		this.recoveryPoint = recoveryPoint;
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
