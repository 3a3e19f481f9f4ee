/*
 * Criteria for listing sites: a name pattern and an int flag on gateway validity, both passed as
 * given.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.gateway;

import java.io.Serializable;

public class SiteFilter implements Serializable {
	private static final long serialVersionUID = 1L;

	private String namePattern;
	/**
	 * An int rather than a boolean, so it reads 0 until set.
	 */
	private int isGatewayValid;

	public String getNamePattern() {
		return namePattern;
	}

	public void setNamePattern(String namePattern) {
		this.namePattern = namePattern;
	}

	public int getIsGatewayValid() {
		return isGatewayValid;
	}

	public void setIsGatewayValid(int isGatewayValid) {
		this.isGatewayValid = isGatewayValid;
	}
}
