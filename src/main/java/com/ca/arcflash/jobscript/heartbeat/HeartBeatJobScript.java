/*
 * Heartbeat job script: how often to send, how long before a timeout, and the host, protocol, port
 * and login of the monitor that receives them. Members are plain fields with getters and setters
 * and no checks.
 */
package com.ca.arcflash.jobscript.heartbeat;

import com.ca.arcflash.jobscript.base.JobScript;

public class HeartBeatJobScript extends JobScript {
	private static final long serialVersionUID = 1L;

	/**
	 * Frequency is a long in seconds while the timeout is an int in seconds; the class does not
	 * check that the timeout exceeds the frequency.
	 */
	private long heartBeatFrequencyInSeconds;
	private String heartBeatMonitorHostName;
	/**
	 * A free string with no check against a set of schemes; the port beside it starts at zero.
	 */
	private String heartBeatMonitorProtocol;
	private String heartBeatMonitorPassword;
	private int heartBeatMonitorPort;
	private String heartBeatMonitorUserName;
	/**
	 * Spelled heatBeat, so the accessors are getHeatBeatTimeoutInSeconds and
	 * setHeatBeatTimeoutInSeconds; zero until set.
	 */
	private int heatBeatTimeoutInSeconds;

	public long getHeartBeatFrequencyInSeconds() {
		return heartBeatFrequencyInSeconds;
	}

	public void setHeartBeatFrequencyInSeconds(long heartBeatFrequencyInSeconds) {
		this.heartBeatFrequencyInSeconds = heartBeatFrequencyInSeconds;
	}

	public String getHeartBeatMonitorHostName() {
		return heartBeatMonitorHostName;
	}

	public void setHeartBeatMonitorHostName(String heartBeatMonitorHostName) {
		this.heartBeatMonitorHostName = heartBeatMonitorHostName;
	}

	public String getHeartBeatMonitorProtocol() {
		return heartBeatMonitorProtocol;
	}

	public void setHeartBeatMonitorProtocol(String heartBeatMonitorProtocol) {
		this.heartBeatMonitorProtocol = heartBeatMonitorProtocol;
	}

	public String getHeartBeatMonitorPassword() {
		return heartBeatMonitorPassword;
	}

	public void setHeartBeatMonitorPassword(String heartBeatMonitorPassword) {
		this.heartBeatMonitorPassword = heartBeatMonitorPassword;
	}

	public int getHeartBeatMonitorPort() {
		return heartBeatMonitorPort;
	}

	public void setHeartBeatMonitorPort(int heartBeatMonitorPort) {
		this.heartBeatMonitorPort = heartBeatMonitorPort;
	}

	public String getHeartBeatMonitorUserName() {
		return heartBeatMonitorUserName;
	}

	public void setHeartBeatMonitorUserName(String heartBeatMonitorUserName) {
		this.heartBeatMonitorUserName = heartBeatMonitorUserName;
	}

	public int getHeatBeatTimeoutInSeconds() {
		return heatBeatTimeoutInSeconds;
	}

	public void setHeatBeatTimeoutInSeconds(int heatBeatTimeoutInSeconds) {
		this.heatBeatTimeoutInSeconds = heatBeatTimeoutInSeconds;
	}
}
