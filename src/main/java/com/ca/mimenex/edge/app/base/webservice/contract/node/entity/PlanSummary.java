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

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof PlanSummary)) {
			return false;
		}
		PlanSummary o = (PlanSummary) obj;
		return contentFlag == o.contentFlag
				&& deployReason == o.deployReason
				&& deployStatus == o.deployStatus
				&& same(deployWarning, o.deployWarning)
				&& enableStatus == o.enableStatus
				&& id == o.id
				&& same(name, o.name);
	}

	@Override
	public int hashCode() {
		return id;
	}

	private static boolean same(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}
}
