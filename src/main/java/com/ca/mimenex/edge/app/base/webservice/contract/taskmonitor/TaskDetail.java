package com.ca.mimenex.edge.app.base.webservice.contract.taskmonitor;

import java.io.Serializable;

public class TaskDetail implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * There is no setter for code, so a plain new instance reports 0.
	 */
	private int code;
	private String message;
	/** A deployment target, a data store status or an action's task data, by the kind of task. */
	private Serializable rawData;

	public TaskDetail() {
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Serializable getRawData() {
		return rawData;
	}

	public void setRawData(Serializable rawData) {
		this.rawData = rawData;
	}
}
