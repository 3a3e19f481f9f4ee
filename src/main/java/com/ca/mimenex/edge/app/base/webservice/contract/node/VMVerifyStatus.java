package com.ca.mimenex.edge.app.base.webservice.contract.node;

import java.io.Serializable;
import java.util.List;

public class VMVerifyStatus implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<VMStatusDetail> details;
	private int status;

	public VMVerifyStatus() {
	}

	public List<VMStatusDetail> getDetails() {
		return details;
	}

	public int getStatus() {
		return status;
	}

	public enum CheckType {
		;
	}
}
