package com.ca.arcflash.jobscript.heartbeat;

import com.ca.arcflash.jobscript.base.JobScript;

public class HeartBeatJobScript extends JobScript {
	private static final long serialVersionUID = 1L;

	private Long heartBeatFrequencyInSeconds;
	private String heartBeatMonitorHostName;
	private String heartBeatMonitorProtocol;
	private Integer heatBeatTimeoutInSeconds;

	public Long getHeartBeatFrequencyInSeconds() {
		return heartBeatFrequencyInSeconds;
	}

	public void setHeartBeatFrequencyInSeconds(Long heartBeatFrequencyInSeconds) {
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

	public Integer getHeatBeatTimeoutInSeconds() {
		return heatBeatTimeoutInSeconds;
	}

	public void setHeatBeatTimeoutInSeconds(Integer heatBeatTimeoutInSeconds) {
		this.heatBeatTimeoutInSeconds = heatBeatTimeoutInSeconds;
	}
}
