/*
 * Holds a parsed CSV table: the header names and one T object for each row. Both are stored as
 * given and stay null until set.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.node;

import java.io.Serializable;
import java.util.List;

public class CSVObject<T> implements Serializable {
	private static final long serialVersionUID = 1L;
	private String[] headers;
	private List<T> cSVNodes;

	public CSVObject() {
	}

	public String[] getHeaders() {
		return headers;
	}

	public void setHeaders(String[] headers) {
		this.headers = headers;
	}

	/**
	 * Accessor names use CSVNodes, while the field is cSVNodes.
	 */
	public List<T> getCSVNodes() {
		return cSVNodes;
	}

	public void setCSVNodes(List<T> cSVNodes) {
		this.cSVNodes = cSVNodes;
	}
}
