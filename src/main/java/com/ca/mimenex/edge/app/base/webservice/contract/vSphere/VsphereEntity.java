package com.ca.mimenex.edge.app.base.webservice.contract.vSphere;

import java.io.Serializable;
import java.util.List;

public class VsphereEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String children;
	private Object entityId;
	private VsphereEntityType entityType;
	private String name;
	private String password;
	private Integer port;
	private Object protocol;
	private int status;
	private String userName;
	private List<VsphereEntity> vcenters;

	public VsphereEntity() {
	}

	public String getChildren() {
		return children;
	}

	public Object getEntityId() {
		return entityId;
	}

	public VsphereEntityType getEntityType() {
		return entityType;
	}

	public void setEntityType(VsphereEntityType entityType) {
		this.entityType = entityType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public Integer getPort() {
		return port;
	}

	public void setPort(Integer port) {
		this.port = port;
	}

	public Object getProtocol() {
		return protocol;
	}

	public void setProtocol(Object protocol) {
		this.protocol = protocol;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public List<VsphereEntity> getVcenters() {
		return vcenters;
	}
}
