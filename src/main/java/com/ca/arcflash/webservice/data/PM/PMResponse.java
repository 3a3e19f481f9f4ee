/*
 * Carries the outcome of a request as an error message, a numeric error code and a failure flag.
 * The three are set independently, and nothing here derives the flag from the code or the message.
 */
package com.ca.arcflash.webservice.data.PM;

import java.io.Serializable;

public class PMResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	private String m_ErrorMessage;
	private int m_iResponseError;
	private boolean isRequestFailed;

	public String getM_ErrorMessage() {
		return m_ErrorMessage;
	}

	public void setM_ErrorMessage(String m_ErrorMessage) {
		this.m_ErrorMessage = m_ErrorMessage;
	}

	public int getM_iResponseError() {
		return m_iResponseError;
	}

	public void setM_iResponseError(int m_iResponseError) {
		this.m_iResponseError = m_iResponseError;
	}

	public boolean isIsRequestFailed() {
		return isRequestFailed;
	}

	public void setIsRequestFailed(boolean isRequestFailed) {
		this.isRequestFailed = isRequestFailed;
	}
}
