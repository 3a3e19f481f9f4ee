package com.ca.arcflash.webservice.service;

/**
 * Thrown by the local services when a request cannot be served.
 */
public class ServiceException extends Exception {
	private static final long serialVersionUID = 1L;

	public ServiceException(String message) {
		super(message);
	}

	/**
	 * Keeps the cause, so the underlying stack trace travels with it.
	 */
	public ServiceException(String message, Throwable cause) {
		super(message, cause);
	}
}
