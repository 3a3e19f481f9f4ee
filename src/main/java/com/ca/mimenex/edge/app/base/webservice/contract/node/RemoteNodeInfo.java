/*
 * Serializable bean describing what is installed on a remote machine: whether the console, the D2D
 * agent and RPS are present, the port and protocol of the console and of the agent, the agent's
 * version split into major, minor and build, its UUID, an update version, the OS type and a host
 * edge server name.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.node;

import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.Protocol;
import java.io.Serializable;

public class RemoteNodeInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private boolean consoleInstalled;
	private int consolePortNumber;
	/**
	 * An int, while the agent's protocol below uses the Protocol enum, so the two are not
	 * interchangeable.
	 */
	private int consoleProtocol;
	private boolean d2DInstalled;
	/**
	 * The three version parts are separate strings; compare them numerically only after parsing,
	 * since as text "10" sorts before "9".
	 */
	private String d2DMajorVersion;
	private String d2DMinorVersion;
	private String d2DBuildNumber;
	private int d2DPortNumber;
	private Protocol d2DProtocol;
	private String d2DUUID;
	private String hostEdgeServer;
	private String osType;
	/**
	 * Read and written through isRPSInstalled and setRPSInstalled; it is false until set, like the
	 * other booleans.
	 */
	private boolean rPSInstalled;
	private String updateVersionNumber;

	public RemoteNodeInfo() {
	}

	public boolean isConsoleInstalled() {
		return consoleInstalled;
	}

	public int getConsolePortNumber() {
		return consolePortNumber;
	}

	public int getConsoleProtocol() {
		return consoleProtocol;
	}

	public boolean isD2DInstalled() {
		return d2DInstalled;
	}

	public void setD2DInstalled(boolean d2DInstalled) {
		this.d2DInstalled = d2DInstalled;
	}

	public String getD2DMajorVersion() {
		return d2DMajorVersion;
	}

	public String getD2DMinorVersion() {
		return d2DMinorVersion;
	}

	public String getD2DBuildNumber() {
		return d2DBuildNumber;
	}

	public int getD2DPortNumber() {
		return d2DPortNumber;
	}

	public void setD2DPortNumber(int d2DPortNumber) {
		this.d2DPortNumber = d2DPortNumber;
	}

	public Protocol getD2DProtocol() {
		return d2DProtocol;
	}

	public void setD2DProtocol(Protocol d2DProtocol) {
		this.d2DProtocol = d2DProtocol;
	}

	public String getD2DUUID() {
		return d2DUUID;
	}

	public void setD2DUUID(String d2DUUID) {
		this.d2DUUID = d2DUUID;
	}

	public String getHostEdgeServer() {
		return hostEdgeServer;
	}

	public String getOsType() {
		return osType;
	}

	public void setOsType(String osType) {
		this.osType = osType;
	}

	public boolean isRPSInstalled() {
		return rPSInstalled;
	}

	public void setRPSInstalled(boolean rPSInstalled) {
		this.rPSInstalled = rPSInstalled;
	}

	public String getUpdateVersionNumber() {
		return updateVersionNumber;
	}

	public void setD2DMajorVersion(String d2DMajorVersion) {
		this.d2DMajorVersion = d2DMajorVersion;
	}

	public void setD2DMinorVersion(String d2DMinorVersion) {
		this.d2DMinorVersion = d2DMinorVersion;
	}

	public void setD2DBuildNumber(String d2DBuildNumber) {
		this.d2DBuildNumber = d2DBuildNumber;
	}
}
