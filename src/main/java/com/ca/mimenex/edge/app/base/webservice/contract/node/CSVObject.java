package com.ca.mimenex.edge.app.base.webservice.contract.node;

import java.io.Serializable;

public class CSVObject implements Serializable {
	private static final long serialVersionUID = 1L;

	public CSVObject() {
	}
}
