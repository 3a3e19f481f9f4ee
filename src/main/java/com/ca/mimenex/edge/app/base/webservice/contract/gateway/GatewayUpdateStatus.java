/*
 * One update status report from a gateway: a status code, a message type, an int error code,
 * detail text and the gateway's version; every field starts null or 0.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.gateway;

import com.ca.mimenex.edge.app.base.webservice.contract.common.Version;

import java.io.Serializable;

public class GatewayUpdateStatus implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Both enums' fromValue methods return null for an unknown number, so values built with them
	 * can leave these fields null.
	 */
	private GatewayUpdateStatusCode statusCode;
	private GatewayUpdateMessageType messageType;
	/**
	 * Primitive, so no error and an unset code both read 0.
	 */
	private int errorCode;
	private String detailedMessage;
	private Version gatewayVersion;

	public GatewayUpdateStatusCode getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(GatewayUpdateStatusCode statusCode) {
		this.statusCode = statusCode;
	}

	public GatewayUpdateMessageType getMessageType() {
		return messageType;
	}

	public void setMessageType(GatewayUpdateMessageType messageType) {
		this.messageType = messageType;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getDetailedMessage() {
		return detailedMessage;
	}

	public void setDetailedMessage(String detailedMessage) {
		this.detailedMessage = detailedMessage;
	}

	public Version getGatewayVersion() {
		return gatewayVersion;
	}

	public void setGatewayVersion(Version gatewayVersion) {
		this.gatewayVersion = gatewayVersion;
	}
}
