package com.ca.mimenex.edge.app.base.webservice.contract.node;

import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.Protocol;
import java.io.Serializable;

public class HostConnectInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private VCMConverterType converterType;
	private Object hostId;
	private String hostName;
	private Object password;
	private Object port;
	private Protocol protocol;
	private Object userName;
	private Object uuid;

	public HostConnectInfo() {
	}

	public void setConverterType(VCMConverterType converterType) {
		this.converterType = converterType;
	}

	public Object getHostId() {
		return hostId;
	}

	public String getHostName() {
		return hostName;
	}

	public Object getPassword() {
		return password;
	}

	public Object getPort() {
		return port;
	}

	public Protocol getProtocol() {
		return protocol;
	}

	public void setProtocol(Protocol protocol) {
		this.protocol = protocol;
	}

	public Object getUserName() {
		return userName;
	}

	public Object getUuid() {
		return uuid;
	}
}
