package com.ca.mimenex.edge.app.base.webservice.contract.node.entity;

import java.io.Serializable;

public class PlanSummary implements Serializable {
	private static final long serialVersionUID = 1L;
	private Object contentFlag;

	public PlanSummary() {
	}

	public Object getContentFlag() {
		return contentFlag;
	}
}
