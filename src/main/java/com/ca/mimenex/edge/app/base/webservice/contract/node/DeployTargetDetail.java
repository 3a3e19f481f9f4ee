package com.ca.mimenex.edge.app.base.webservice.contract.node;

import com.ca.mimenex.edge.app.base.webservice.contract.configuration.RebootType;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.Protocol;
import java.io.Serializable;
import java.util.Date;

public class DeployTargetDetail implements Serializable {
	private static final long serialVersionUID = 1L;
	private boolean checkDestinationVersion;
	private Object finalDetailMessage;
	private Object finalTitleMessage;
	private Object installDirectory;
	private boolean installDriver;
	private Object planIds;
	private Object port;
	private int productType;
	private Protocol protocol;
	private RebootType rebootType;
	private Date startDeploymentTime;
	private Object taskstatus;

	public DeployTargetDetail() {
	}

	public void setCheckDestinationVersion(boolean checkDestinationVersion) {
		this.checkDestinationVersion = checkDestinationVersion;
	}

	public Object getFinalDetailMessage() {
		return finalDetailMessage;
	}

	public Object getFinalTitleMessage() {
		return finalTitleMessage;
	}

	public Object getInstallDirectory() {
		return installDirectory;
	}

	public boolean isInstallDriver() {
		return installDriver;
	}

	public void setPlanIds(Object planIds) {
		this.planIds = planIds;
	}

	public Object getPort() {
		return port;
	}

	public void setProductType(int productType) {
		this.productType = productType;
	}

	public Protocol getProtocol() {
		return protocol;
	}

	public RebootType getRebootType() {
		return rebootType;
	}

	public Date getStartDeploymentTime() {
		return startDeploymentTime;
	}

	public void setStartDeploymentTime(Date startDeploymentTime) {
		this.startDeploymentTime = startDeploymentTime;
	}

	public Object getTaskstatus() {
		return taskstatus;
	}
}
