/*
 * A plan summary as NodeEntity holds it: id, name, type, content flag, enable and deploy state and
 * deploy warning. equals compares all eight fields and hashCode uses only id, which equals also
 * requires, so the two agree.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.node.entity;

import java.io.Serializable;

public class PlanSummary implements Serializable {
	private static final long serialVersionUID = 1L;
	private int contentFlag;
	private int deployReason;
	private int deployStatus;
	private String deployWarning;
	private int enableStatus;
	private int id;
	private String name;
	private int type;

	public PlanSummary() {
	}

	public int getContentFlag() {
		return contentFlag;
	}

	public int getDeployReason() {
		return deployReason;
	}

	public int getDeployStatus() {
		return deployStatus;
	}

	public String getDeployWarning() {
		return deployWarning;
	}

	public int getEnableStatus() {
		return enableStatus;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setContentFlag(int contentFlag) {
		this.contentFlag = contentFlag;
	}

	public void setDeployStatus(int deployStatus) {
		this.deployStatus = deployStatus;
	}

	public void setEnableStatus(int enableStatus) {
		this.enableStatus = enableStatus;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof PlanSummary)) {
			return false;
		}
		PlanSummary o = (PlanSummary) obj;
		// Ints are compared by ==, deployWarning and name through same; two summaries equal except
		// for deployStatus 2 against 3 are unequal, and NodeEntity treats the node as changed.
		return contentFlag == o.contentFlag
				&& deployReason == o.deployReason
				&& deployStatus == o.deployStatus
				&& same(deployWarning, o.deployWarning)
				&& enableStatus == o.enableStatus
				&& id == o.id
				&& same(name, o.name)
				&& type == o.type;
	}

	@Override
	public int hashCode() {
		return id;
	}

	private static boolean same(Object a, Object b) {
		// Null matches only null.
		return a == null ? b == null : a.equals(b);
	}
}
