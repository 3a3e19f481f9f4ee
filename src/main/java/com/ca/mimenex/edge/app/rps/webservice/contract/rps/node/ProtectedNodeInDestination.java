/*
 * Serializable bean for one node found in a destination. It holds the node's id, name and UUID,
 * the destination string, the parent data store by name and UUID, and the parent server id. It
 * also holds the latest recovery point date and a count, flags for sessions, integrity and Linux,
 * a username and password, and a plan by UUID and name. Accessors read or write one field with no
 * checks.
 */
package com.ca.mimenex.edge.app.rps.webservice.contract.rps.node;

import java.io.Serializable;
import java.util.Date;

public class ProtectedNodeInDestination implements Serializable {
	private static final long serialVersionUID = 1L;
	private String destination;
	private boolean haveSessions;
	private boolean integral;
	private boolean linux;
	/**
	 * Stored as the Date object passed in, not a copy, so changing that Date afterward changes
	 * what this bean returns.
	 */
	private Date mostRecentRecoveryPoint;
	private int nodeId;
	private String nodeName;
	private String nodeUuid;
	private String parentDataStoreName;
	private String parentDataStoreUUID;
	private int parentRpsNodeId;
	/**
	 * Not marked transient, so it is written out with the rest of the bean whenever the bean is
	 * serialized.
	 */
	private String password;
	/**
	 * An int count kept apart from mostRecentRecoveryPoint and haveSessions; nothing here keeps
	 * the three in step.
	 */
	private int recoveryCount;
	private String username;
	private String planUuid;
	private String planName;

	public ProtectedNodeInDestination() {
	}

	public String getDestination() {
		return destination;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	public boolean isHaveSessions() {
		return haveSessions;
	}

	public void setHaveSessions(boolean haveSessions) {
		this.haveSessions = haveSessions;
	}

	public boolean isIntegral() {
		return integral;
	}

	public boolean isLinux() {
		return linux;
	}

	public void setLinux(boolean linux) {
		this.linux = linux;
	}

	public Date getMostRecentRecoveryPoint() {
		return mostRecentRecoveryPoint;
	}

	public void setMostRecentRecoveryPoint(Date mostRecentRecoveryPoint) {
		this.mostRecentRecoveryPoint = mostRecentRecoveryPoint;
	}

	public int getNodeId() {
		return nodeId;
	}

	public void setNodeId(int nodeId) {
		this.nodeId = nodeId;
	}

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public String getNodeUuid() {
		return nodeUuid;
	}

	public void setNodeUuid(String nodeUuid) {
		this.nodeUuid = nodeUuid;
	}

	public String getParentDataStoreName() {
		return parentDataStoreName;
	}

	public String getParentDataStoreUUID() {
		return parentDataStoreUUID;
	}

	public int getParentRpsNodeId() {
		return parentRpsNodeId;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public int getRecoveryCount() {
		return recoveryCount;
	}

	public void setRecoveryCount(int recoveryCount) {
		this.recoveryCount = recoveryCount;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setPlanUuid(String planUuid) {
		this.planUuid = planUuid;
	}

	public void setPlanName(String planName) {
		this.planName = planName;
	}
}
