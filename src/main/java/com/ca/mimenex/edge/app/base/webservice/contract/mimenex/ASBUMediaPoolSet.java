/*
 * Serializable named list of ASBUMediaPool entries.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.mimenex;

import java.io.Serializable;
import java.util.List;

/**
 * A named set of media pools of a media group.
 */
public class ASBUMediaPoolSet implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	/**
	 * The list is stored and returned as given, not copied, so callers share it; it is null until
	 * set.
	 */
	private List<ASBUMediaPool> mediaPools;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<ASBUMediaPool> getMediaPools() {
		return mediaPools;
	}

	public void setMediaPools(List<ASBUMediaPool> mediaPools) {
		this.mediaPools = mediaPools;
	}
}
