package com.ca.arcflash.ui.client.exception;

/**
 * The server could not reach the back-end service.
 */
public class ServiceConnectException extends BusinessLogicException {

	private static final long serialVersionUID = 1L;

	/**
	 * GWT RPC needs this to rebuild the exception on the client.
	 */
	public ServiceConnectException() {
	}

	public ServiceConnectException(String errorCode, String displayMessage) {
		super(errorCode, displayMessage);
	}
}
