/*
 * Carries two optional text patterns, one for a node's domain and one for its name, as a
 * serializable value. Both stay null until set, and nothing here checks their syntax.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.node;

import java.io.Serializable;

public class DiscoveredNodeFilter implements Serializable {
	private static final long serialVersionUID = 1L;
	private String domainPattern;
	private String namePattern;

	public DiscoveredNodeFilter() {
	}

	public String getDomainPattern() {
		return domainPattern;
	}

	public void setDomainPattern(String domainPattern) {
		this.domainPattern = domainPattern;
	}

	public String getNamePattern() {
		return namePattern;
	}

	public void setNamePattern(String namePattern) {
		this.namePattern = namePattern;
	}
}
