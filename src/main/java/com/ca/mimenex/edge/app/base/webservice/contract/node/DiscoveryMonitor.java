package com.ca.mimenex.edge.app.base.webservice.contract.node;

import java.io.Serializable;

public class DiscoveryMonitor implements Serializable {
	private static final long serialVersionUID = 1L;
	private DiscoveryPhase discoveryPhase;
	private Object discoveryStatus;
	private Object elapsedTime;
	private Object option;
	private int processedNodeNum;
	private String serverErrors;

	public DiscoveryMonitor() {
	}

	public DiscoveryPhase getDiscoveryPhase() {
		return discoveryPhase;
	}

	public Object getDiscoveryStatus() {
		return discoveryStatus;
	}

	public Object getElapsedTime() {
		return elapsedTime;
	}

	public Object getOption() {
		return option;
	}

	public int getProcessedNodeNum() {
		return processedNodeNum;
	}

	public String getServerErrors() {
		return serverErrors;
	}

	public static class DiscoverServerError implements Serializable {
		private static final long serialVersionUID = 1L;
		private Object errorMsg;
		private String name;

		public DiscoverServerError() {
		}

		public Object getErrorMsg() {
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
