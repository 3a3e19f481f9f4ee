/*
 * A monitored task: its id, the module it belongs to, its target, its TaskStatus, its end time and
 * a TaskDetail with the result's code, message and raw data. BeanModelTag marks the class for GXT
 * bean models, which read its values through the getters. Each setter stores its value with no
 * checks, and object fields stay null until set.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.taskmonitor;

import com.ca.mimenex.edge.app.base.webservice.contract.log.Module;
import com.extjs.gxt.ui.client.data.BeanModelTag;
import java.io.Serializable;
import java.util.Date;

public class Task implements Serializable, BeanModelTag {
	private static final long serialVersionUID = 1L;
	private TaskDetail details;
	private Date endTime;
	private int id;
	private Module module;
	private TaskStatus status;
	private String target;

	public Task() {
	}

	public TaskDetail getDetails() {
		return details;
	}

	public Date getEndTime() {
		return endTime;
	}

	public int getId() {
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

	public void setDetails(TaskDetail details) {
		this.details = details;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setModule(Module module) {
		this.module = module;
	}

	public void setStatus(TaskStatus status) {
		this.status = status;
	}

	public void setTarget(String target) {
		this.target = target;
	}
}
