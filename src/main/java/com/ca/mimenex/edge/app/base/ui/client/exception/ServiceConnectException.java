package com.ca.mimenex.edge.app.base.ui.client.exception;

/**
 * Failure to reach the back end or a lost session; the error code tells the client which.
 */
public class ServiceConnectException extends ClientException {

	private static final long serialVersionUID = -4381538251263750312L;

	private String errorCode;

	/**
	 * GWT RPC serialization needs this constructor. The error code and message stay null until
	 * they are set.
	 */
	public ServiceConnectException() {
	}

	public ServiceConnectException(String errorCode, String displayMessage) {
		this.errorCode = errorCode;
		setDisplayMessage(displayMessage);
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
}
