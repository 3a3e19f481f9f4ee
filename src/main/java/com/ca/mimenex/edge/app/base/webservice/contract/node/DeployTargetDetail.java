/*
 * Holds the settings and progress of deploying to one node. The settings are the install
 * directory, driver flag, port, protocol and reboot type, and the progress is a task status, a
 * start time and the final messages. Some fields have only setters and others only getters, so
 * reading and writing happen on different members.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.node;

import com.ca.mimenex.edge.app.base.webservice.contract.configuration.RebootType;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.Protocol;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class DeployTargetDetail implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * checkDestinationVersion, planIds, productType and serverName can be set but are not read
	 * within this class.
	 */
	private boolean checkDestinationVersion;
	/**
	 * Both final messages have getters only and stay null unless filled another way, such as
	 * deserialization.
	 */
	private String finalDetailMessage;
	private String finalTitleMessage;
	private String installDirectory;
	private boolean installDriver;
	private int nodeID;
	private List<Integer> planIds;
	private int port;
	private int productType;
	private Protocol protocol;
	private RebootType rebootType;
	private String serverName;
	/**
	 * The Date is stored and returned without copying, so a caller that changes the returned Date
	 * changes this detail as well.
	 */
	private Date startDeploymentTime;
	/**
	 * taskstatus is a plain int that is not tied to DeployStatus in this class.
	 */
	private int taskstatus;

	public DeployTargetDetail() {
	}

	public void setCheckDestinationVersion(boolean checkDestinationVersion) {
		this.checkDestinationVersion = checkDestinationVersion;
	}

	public String getFinalDetailMessage() {
		return finalDetailMessage;
	}

	public String getFinalTitleMessage() {
		return finalTitleMessage;
	}

	public String getInstallDirectory() {
		return installDirectory;
	}

	public void setInstallDirectory(String installDirectory) {
		this.installDirectory = installDirectory;
	}

	public boolean isInstallDriver() {
		return installDriver;
	}

	public void setInstallDriver(boolean installDriver) {
		this.installDriver = installDriver;
	}

	public void setNodeID(int nodeID) {
		this.nodeID = nodeID;
	}

	public void setPlanIds(List<Integer> planIds) {
		this.planIds = planIds;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public void setProductType(int productType) {
		this.productType = productType;
	}

	public Protocol getProtocol() {
		return protocol;
	}

	public void setProtocol(Protocol protocol) {
		this.protocol = protocol;
	}

	public RebootType getRebootType() {
		return rebootType;
	}

	public void setRebootType(RebootType rebootType) {
		this.rebootType = rebootType;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public Date getStartDeploymentTime() {
		return startDeploymentTime;
	}

	public void setStartDeploymentTime(Date startDeploymentTime) {
		this.startDeploymentTime = startDeploymentTime;
	}

	public int getTaskstatus() {
		return taskstatus;
	}

	public void setTaskstatus(int taskstatus) {
		this.taskstatus = taskstatus;
	}

	public int getNodeID() {
		return nodeID;
	}
}
