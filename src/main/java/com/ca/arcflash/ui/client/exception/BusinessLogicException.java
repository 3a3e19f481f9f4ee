package com.ca.arcflash.ui.client.exception;

/**
 * A refused request: an error code callers compare, and the display message.
 */
public class BusinessLogicException extends ClientException {

	private static final long serialVersionUID = 1L;

	private String errorCode;

	/**
	 * GWT RPC needs this no-argument constructor to rebuild the exception; the code and message
	 * stay null.
	 */
	public BusinessLogicException() {
	}

	public BusinessLogicException(String errorCode, String displayMessage) {
		super(displayMessage);
		this.errorCode = errorCode;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
}
