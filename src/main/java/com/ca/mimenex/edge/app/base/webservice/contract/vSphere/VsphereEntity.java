/*
 * A node in a tree of vSphere inventory entities, typed by VsphereEntityType. It has a name, an
 * entity id, an int status code, and a port, protocol, user name and password. children nests
 * further VsphereEntity objects, so a whole hierarchy serializes as one object graph. vcenters is
 * a second list of the same type.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.vSphere;

import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.Protocol;
import java.io.Serializable;
import java.util.List;

public class VsphereEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * children, entityId and vcenters have only getters, so they stay null after the no-argument
	 * constructor.
	 */
	private List<VsphereEntity> children;
	private String entityId;
	private VsphereEntityType entityType;
	private String name;
	private String password;
	private Integer port;
	private Protocol protocol;
	private int status;
	private String userName;
	private List<VsphereEntity> vcenters;

	public VsphereEntity() {
	}

	public List<VsphereEntity> getChildren() {
		return children;
	}

	public String getEntityId() {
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

	public Protocol getProtocol() {
		return protocol;
	}

	public void setProtocol(Protocol protocol) {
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
