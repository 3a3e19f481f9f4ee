package com.ca.mimenex.edge.app.base.webservice.contract.node;

import java.io.Serializable;

/**
 * Version of a product installed on a node, as the node list reports it.
 */
public class ProductVersionInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The major version is kept as text, not as a number.
	 */
	private String majorversion;

	public ProductVersionInfo() {
	}

	public String getMajorversion() {
		return majorversion;
	}
}
