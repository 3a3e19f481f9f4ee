/*
 * Serializable status report of a log export, holding its state, the output file name, error text
 * and a progress number.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.log;

import java.io.Serializable;

public class LogExportProgress implements Serializable {
	private static final long serialVersionUID = 1L;

	private LogExportStatus exportStatus;
	private String exportFileName;
	private String errorMsg;
	/**
	 * An int that reads 0 until set; the code places no range on it.
	 */
	private int exportProgress;

	/**
	 * Three states; errorMsg and exportFileName are independent fields, and nothing here ties
	 * either of them to a state.
	 */
	public enum LogExportStatus {
		RUNNING, SUCCESS, FAIL
	}

	public LogExportStatus getExportStatus() {
		return exportStatus;
	}

	public void setExportStatus(LogExportStatus exportStatus) {
		this.exportStatus = exportStatus;
	}

	public String getExportFileName() {
		return exportFileName;
	}

	public void setExportFileName(String exportFileName) {
		this.exportFileName = exportFileName;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public int getExportProgress() {
		return exportProgress;
	}

	public void setExportProgress(int exportProgress) {
		this.exportProgress = exportProgress;
	}
}
