package com.ca.mimenex.edge.app.base.webservice.contract.node;

import java.io.Serializable;

public class NodeDeleteSetting implements Serializable {
	private static final long serialVersionUID = 1L;
	private Object schedule;
	private NodeDeleteSettingStatus status;

	public NodeDeleteSetting() {
	}

	public Object getSchedule() {
		return schedule;
	}

	public NodeDeleteSettingStatus getStatus() {
		return status;
	}

	public void setStatus(NodeDeleteSettingStatus status) {
		this.status = status;
	}

	public enum NodeDeleteSettingStatus {
		enabled,
		disabled;
	}
}
