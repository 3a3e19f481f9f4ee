package com.ca.mimenex.edge.app.base.serviceexception;

import java.io.Serializable;

/**
 * Detail of a fault raised by the back-end web service: the error code, the server's message and
 * the parameters that fill the localised text for the code.
 */
public class EdgeServiceFaultBean implements Serializable {

	private static final long serialVersionUID = 3380517251618066493L;

	/**
	 * Where the fault comes from; Edge is the console's own back end, the others are products it
	 * talks to on the console's behalf.
	 */
	public enum FaultType {
		/**
		 * Values are compared by name across the service, so renaming one changes what callers
		 * receive.
		 */
		Edge, D2D, ASBU, RPS, RPSRemote, LinuxD2D
	}

	private String code;
	private String message;
	/**
	 * Stored as given, not copied. Every element must be Serializable, or serializing the bean
	 * fails.
	 */
	private Object[] messageParameters;
	/**
	 * Defaults to Edge, so a fault from another product must set its type explicitly.
	 */
	private FaultType faultType = FaultType.Edge;

	public EdgeServiceFaultBean() {
	}

	public EdgeServiceFaultBean(String code, String message) {
		this.code = code;
		this.message = message;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Object[] getMessageParameters() {
		return messageParameters;
	}

	public void setMessageParameters(Object[] messageParameters) {
		this.messageParameters = messageParameters;
	}

	public FaultType getFaultType() {
		return faultType;
	}

	public void setFaultType(FaultType faultType) {
		this.faultType = faultType;
	}
}
