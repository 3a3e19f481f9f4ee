package com.ca.mimenex.edge.app.rps.webservice.contract.rps.node;

import java.io.Serializable;
import java.util.Date;

public class ProtectedNodeInDestination implements Serializable {
	private static final long serialVersionUID = 1L;
	private Object destination;
	private boolean haveSessions;
	private boolean integral;
	private boolean linux;
	private Date mostRecentRecoveryPoint;
	private int nodeId;
	private String nodeName;
	private Object nodeUuid;
	private Object parentDataStoreName;
	private Object parentDataStoreUUID;
	private int parentRpsNodeId;
	private Object password;
	private int recoveryCount;
	private Object username;

	public ProtectedNodeInDestination() {
	}

	public Object getDestination() {
		return destination;
	}

	public void setDestination(Object destination) {
		this.destination = destination;
	}

	public boolean isHaveSessions() {
		return haveSessions;
	}

	public boolean isIntegral() {
		return integral;
	}

	public boolean isLinux() {
		return linux;
	}

	public Date getMostRecentRecoveryPoint() {
		return mostRecentRecoveryPoint;
	}

	public int getNodeId() {
		return nodeId;
	}

	public String getNodeName() {
		return nodeName;
	}

	public Object getNodeUuid() {
		return nodeUuid;
	}

	public Object getParentDataStoreName() {
		return parentDataStoreName;
	}

	public Object getParentDataStoreUUID() {
		return parentDataStoreUUID;
	}

	public int getParentRpsNodeId() {
		return parentRpsNodeId;
	}

	public Object getPassword() {
		return password;
	}

	public int getRecoveryCount() {
		return recoveryCount;
	}

	public Object getUsername() {
		return username;
	}
}
