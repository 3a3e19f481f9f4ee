package com.ca.mimenex.edge.app.base.webservice.contract.gateway;

import java.io.Serializable;

public class GatewayUpdateStatus implements Serializable {
	private static final long serialVersionUID = 1L;

	private GatewayUpdateStatusCode statusCode;
	private GatewayUpdateMessageType messageType;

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
}
