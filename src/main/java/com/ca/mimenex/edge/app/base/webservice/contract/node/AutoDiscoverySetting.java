package com.ca.mimenex.edge.app.base.webservice.contract.node;

import com.ca.mimenex.edge.app.base.ui.client.components.configuration.impl.setting.ASBUSettingStatus;
import java.io.Serializable;

public class AutoDiscoverySetting implements Serializable {
	private static final long serialVersionUID = 1L;
	private Object schedule;
	private ASBUSettingStatus status;

	public AutoDiscoverySetting() {
	}

	public Object getSchedule() {
		return schedule;
	}

	public ASBUSettingStatus getStatus() {
		return status;
	}

	public void setStatus(ASBUSettingStatus status) {
		this.status = status;
	}

	public enum SettingType {
		AD;
	}
}
