package com.ca.mimenex.edge.app.base.webservice.contract.taskmonitor;

import com.ca.mimenex.edge.app.base.webservice.contract.log.Module;
import java.io.Serializable;

public class Task implements Serializable {
	private static final long serialVersionUID = 1L;
	private TaskDetail details;
	private Object endTime;
	private Object id;
	private Module module;
	private TaskStatus status;
	private String target;

	public Task() {
	}

	public TaskDetail getDetails() {
		return details;
	}

	public Object getEndTime() {
		return endTime;
	}

	public Object getId() {
		return id;
	}

	public Module getModule() {
		return module;
	}

	public TaskStatus getStatus() {
		return status;
	}

	public String getTarget() {
		return target;
	}
}
