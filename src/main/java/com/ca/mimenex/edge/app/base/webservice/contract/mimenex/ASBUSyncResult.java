package com.ca.mimenex.edge.app.base.webservice.contract.mimenex;

import java.io.Serializable;

/**
 * Result of adding or updating a backup server domain. Codes that need details come as
 * subclasses.
 */
public class ASBUSyncResult implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * resultCode is null until set, and needPopUpMessage starts false.
	 */
	private ResultCode resultCode;
	private boolean needPopUpMessage;

	public ResultCode getResultCode() {
		return resultCode;
	}

	public void setResultCode(ResultCode resultCode) {
		this.resultCode = resultCode;
	}

	public boolean isNeedPopUpMessage() {
		return needPopUpMessage;
	}

	public void setNeedPopUpMessage(boolean needPopUpMessage) {
		this.needPopUpMessage = needPopUpMessage;
	}
}
