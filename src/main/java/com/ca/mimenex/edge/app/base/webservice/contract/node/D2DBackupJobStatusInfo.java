package com.ca.mimenex.edge.app.base.webservice.contract.node;

import java.io.Serializable;

public class D2DBackupJobStatusInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private Object backupStartTime;
	private long compressLevel;
	private String ctBKStartTime;
	private String ctCurCatVol;
	private Object curVolMntPoint;
	private Object currentProcessDiskName;
	private int elapsedTime;
	private Object encInfoStatus;
	private long estimateBytesJob;
	private int id;
	private int jobMethod;
	private JobMonitorModel jobPhase;
	private Object jobStatus;
	private int jobType;
	private int sessionID;
	private int throttling;
	private long totalSizeRead;
	private double totalSizeWritten;
	private long transferBytesJob;
	private Object transferMode;
	private Object ulMergedSession;
	private Object ulProcessedFolder;
	private Object ulTotalMergedSessions;
	private Object wszMailFolder;
	private long nReadSpeed;
	private Object nWriteSpeed;

	public D2DBackupJobStatusInfo() {
	}

	public Object getBackupStartTime() {
		return backupStartTime;
	}

	public long getCompressLevel() {
		return compressLevel;
	}

	public String getCtBKStartTime() {
		return ctBKStartTime;
	}

	public String getCtCurCatVol() {
		return ctCurCatVol;
	}

	public Object getCurVolMntPoint() {
		return curVolMntPoint;
	}

	public Object getCurrentProcessDiskName() {
		return currentProcessDiskName;
	}

	public int getElapsedTime() {
		return elapsedTime;
	}

	public Object getEncInfoStatus() {
		return encInfoStatus;
	}

	public long getEstimateBytesJob() {
		return estimateBytesJob;
	}

	public int getId() {
		return id;
	}

	public int getJobMethod() {
		return jobMethod;
	}

	public JobMonitorModel getJobPhase() {
		return jobPhase;
	}

	public Object getJobStatus() {
		return jobStatus;
	}

	public int getJobType() {
		return jobType;
	}

	public int getSessionID() {
		return sessionID;
	}

	public int getThrottling() {
		return throttling;
	}

	public long getTotalSizeRead() {
		return totalSizeRead;
	}

	public double getTotalSizeWritten() {
		return totalSizeWritten;
	}

	public long getTransferBytesJob() {
		return transferBytesJob;
	}

	public Object getTransferMode() {
		return transferMode;
	}

	public Object getUlMergedSession() {
		return ulMergedSession;
	}

	public Object getUlProcessedFolder() {
		return ulProcessedFolder;
	}

	public Object getUlTotalMergedSessions() {
		return ulTotalMergedSessions;
	}

	public Object getWszMailFolder() {
		return wszMailFolder;
	}

	public long getnReadSpeed() {
		return nReadSpeed;
	}

	public Object getnWriteSpeed() {
		return nWriteSpeed;
	}
}
