/*
 * Serializable maximum and minimum connection counts for a connection pool. Nothing here checks
 * that the minimum stays at or below the maximum, and DBConfigInfo.equals compares both counts.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.configuration;

import java.io.Serializable;

public class DBConnectionPoolConfig implements Serializable {
	private static final long serialVersionUID = 1L;

	private int maxConnections;
	private int minConnections;

	public int getMaxConnections() {
		return maxConnections;
	}

	public void setMaxConnections(int maxConnections) {
		this.maxConnections = maxConnections;
	}

	public int getMinConnections() {
		return minConnections;
	}

	public void setMinConnections(int minConnections) {
		this.minConnections = minConnections;
	}
}
