package com.ca.arcflash.ui.client.exception;

/**
 * The back-end service failed while handling a request.
 */
public class ServiceInternalException extends BusinessLogicException {

	private static final long serialVersionUID = 1L;

	/**
	 * GWT RPC needs this to deserialize; the code and message stay null.
	 */
	public ServiceInternalException() {
	}

	public ServiceInternalException(String errorCode, String displayMessage) {
		super(errorCode, displayMessage);
	}
}
