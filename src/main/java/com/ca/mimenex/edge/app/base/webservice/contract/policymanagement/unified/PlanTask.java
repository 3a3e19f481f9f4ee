package com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified;

import java.io.Serializable;

/**
 * One task of a plan, in the order the plan lists its tasks.
 */
public class PlanTask implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * id is the key other settings hold as taskId; the no-argument constructor leaves both fields
	 * null.
	 */
	private String id;
	private String name;

	public PlanTask() {
	}

	public PlanTask(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
