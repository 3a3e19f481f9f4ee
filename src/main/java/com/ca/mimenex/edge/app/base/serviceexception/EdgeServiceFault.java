/*
 * Checked exception that carries an EdgeServiceFaultBean next to its message. The two factory
 * methods pass the same message to the exception and to the bean, so either can be read later.
 */
package com.ca.mimenex.edge.app.base.serviceexception;

/**
 * The fault every back-end web service method declares; its bean carries the error code.
 */
public class EdgeServiceFault extends Exception {

	private static final long serialVersionUID = -4372563880472213906L;

	/**
	 * Null only when a caller passes null to a constructor; both factories always set it.
	 */
	private EdgeServiceFaultBean faultInfo;

	public EdgeServiceFault(String message, EdgeServiceFaultBean faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	public EdgeServiceFault(String message, EdgeServiceFaultBean faultInfo, Throwable cause) {
		super(message, cause);
		this.faultInfo = faultInfo;
	}

	public EdgeServiceFaultBean getFaultInfo() {
		return faultInfo;
	}

	public static EdgeServiceFault getFault(String code, String message) {
		return new EdgeServiceFault(message, new EdgeServiceFaultBean(code, message));
	}

	/**
	 * Builds the same fault as the two-argument factory, but also stores the parameters that fill
	 * the localised text for the code.
	 */
	public static EdgeServiceFault getFault(String code, Object[] parameters, String message) {
		EdgeServiceFaultBean bean = new EdgeServiceFaultBean(code, message);
		bean.setMessageParameters(parameters);
		return new EdgeServiceFault(message, bean);
	}
}
