package com.ca.mimenex.edge.app.base.webservice.contract.taskmonitor;

import java.io.Serializable;

public class TaskDetail implements Serializable {
	private static final long serialVersionUID = 1L;
	private int code;

	public TaskDetail() {
	}

	public int getCode() {
		return code;
	}
}
