/*
 * Reports the progress of one discovery run as a serializable bean. It holds the phase and status,
 * the elapsed time, how many nodes were processed and the DiscoveryOption it carries. It also
 * holds a list of per-server errors built from the nested DiscoverServerError type.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.node;

import java.io.Serializable;
import java.util.List;

public class DiscoveryMonitor implements Serializable {
	private static final long serialVersionUID = 1L;
	private DiscoveryPhase discoveryPhase;
	private DiscoveryStatus discoveryStatus;
	private long elapsedTime;
	private DiscoveryOption option;
	/**
	 * Counts the nodes processed so far. It is a primitive int, so it reads 0 until set.
	 */
	private int processedNodeNum;
	/**
	 * Stored by reference and null until set, so readers should allow for a null list as well as
	 * an empty one.
	 */
	private List<DiscoverServerError> serverErrors;

	public DiscoveryMonitor() {
	}

	public DiscoveryPhase getDiscoveryPhase() {
		return discoveryPhase;
	}

	public DiscoveryStatus getDiscoveryStatus() {
		return discoveryStatus;
	}

	public long getElapsedTime() {
		return elapsedTime;
	}

	public DiscoveryOption getOption() {
		return option;
	}

	public int getProcessedNodeNum() {
		return processedNodeNum;
	}

	public List<DiscoverServerError> getServerErrors() {
		return serverErrors;
	}

	public void setDiscoveryPhase(DiscoveryPhase discoveryPhase) {
		this.discoveryPhase = discoveryPhase;
	}

	public void setDiscoveryStatus(DiscoveryStatus discoveryStatus) {
		this.discoveryStatus = discoveryStatus;
	}

	public void setElapsedTime(long elapsedTime) {
		this.elapsedTime = elapsedTime;
	}

	public void setOption(DiscoveryOption option) {
		this.option = option;
	}

	public void setProcessedNodeNum(int processedNodeNum) {
		this.processedNodeNum = processedNodeNum;
	}

	public void setServerErrors(List<DiscoverServerError> serverErrors) {
		this.serverErrors = serverErrors;
	}

	/**
	 * One entry per failing server, holding the server's name and its error text. Being a static
	 * nested class, it keeps no link to a DiscoveryMonitor and serializes on its own.
	 */
	public static class DiscoverServerError implements Serializable {
		private static final long serialVersionUID = 1L;
		private String errorMsg;
		private String name;

		public DiscoverServerError() {
		}

		public String getErrorMsg() {
			return errorMsg;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}
}
