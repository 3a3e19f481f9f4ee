/*
 * Serializable message of a log export exchange, tagged as a request or a response and carrying a
 * cancel flag and the export progress.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.log;

import java.io.Serializable;

public class LogExportMessage implements Serializable {
	private static final long serialVersionUID = 1L;

	private MessageType type;
	/**
	 * A primitive flag that is false unless set, while progress stays null until set.
	 */
	private boolean requestCancel;
	private LogExportProgress progress;

	public enum MessageType {
		REQUEST, RESPONSE
	}

	public MessageType getType() {
		return type;
	}

	public void setType(MessageType type) {
		this.type = type;
	}

	public boolean isRequestCancel() {
		return requestCancel;
	}

	public void setRequestCancel(boolean requestCancel) {
		this.requestCancel = requestCancel;
	}

	public LogExportProgress getProgress() {
		return progress;
	}

	public void setProgress(LogExportProgress progress) {
		this.progress = progress;
	}
}
