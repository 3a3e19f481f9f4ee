/*
 * Remote deployment state of a node: deploy status, task status, installation type and deploy
 * time. equals compares all four, hashCode only deployStatus, so equal summaries always hash
 * alike.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.node.entity;

import java.io.Serializable;
import java.util.Date;

public class RemoteDeployInfoSummary implements Serializable {
	private static final long serialVersionUID = 1L;
	private int deployStatus;
	private int deployTaskStatus;
	private int installationType;
	private Date deployTime;

	public RemoteDeployInfoSummary() {
	}

	public int getDeployStatus() {
		return deployStatus;
	}

	public int getDeployTaskStatus() {
		return deployTaskStatus;
	}

	public int getInstallationType() {
		return installationType;
	}

	public Date getDeployTime() {
		return deployTime;
	}

	public void setDeployStatus(int deployStatus) {
		this.deployStatus = deployStatus;
	}

	public void setDeployTaskStatus(int deployTaskStatus) {
		this.deployTaskStatus = deployTaskStatus;
	}

	public void setDeployTime(Date deployTime) {
		this.deployTime = deployTime;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof RemoteDeployInfoSummary)) {
			return false;
		}
		RemoteDeployInfoSummary o = (RemoteDeployInfoSummary) obj;
		// deployTime goes through same, so two Dates match when their millisecond values are
		// equal, and two nulls match as well.
		return deployStatus == o.deployStatus
				&& deployTaskStatus == o.deployTaskStatus
				&& installationType == o.installationType
				&& same(deployTime, o.deployTime);
	}

	@Override
	public int hashCode() {
		return deployStatus;
	}

	private static boolean same(Object a, Object b) {
		// Null matches only null; otherwise the first value's equals decides.
		return a == null ? b == null : a.equals(b);
	}
}
