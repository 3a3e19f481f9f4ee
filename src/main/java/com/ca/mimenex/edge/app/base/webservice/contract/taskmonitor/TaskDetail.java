package com.ca.mimenex.edge.app.base.webservice.contract.taskmonitor;

import com.ca.mimenex.edge.app.base.webservice.contract.node.DeployTargetDetail;
import java.io.Serializable;

public class TaskDetail implements Serializable {
	private static final long serialVersionUID = 1L;
	private int code;
	private String message;
	private DeployTargetDetail rawData;

	public TaskDetail() {
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public DeployTargetDetail getRawData() {
		return rawData;
	}
}
