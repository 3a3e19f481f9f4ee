/*
 * Holds a snapshot of a backup job's progress: its phase and status, its sizes, speeds, merge
 * counts and the item currently being processed. The class has only getters, so its values reach
 * an instance another way, for example through Java deserialization, which sets fields without
 * setters. Every numeric field reads as zero and every String as null until it is filled.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.node;

import java.io.Serializable;

public class D2DBackupJobStatusInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * backupStartTime is a long, while ctBKStartTime is a String; the class does not convert one
	 * into the other.
	 */
	private long backupStartTime;
	private long compressLevel;
	private String ctBKStartTime;
	private String ctCurCatVol;
	private String curVolMntPoint;
	private String currentProcessDiskName;
	private long elapsedTime;
	private long encInfoStatus;
	/**
	 * Byte counts are long, so totals above 2,147,483,647 bytes, about 2 GB, fit without the
	 * overflow an int would hit.
	 */
	private long estimateBytesJob;
	private int id;
	private int jobMethod;
	private long jobPhase;
	private long jobStatus;
	private int jobType;
	private int sessionID;
	private int throttling;
	private long totalSizeRead;
	private long totalSizeWritten;
	private long transferBytesJob;
	private String transferMode;
	private long ulMergedSession;
	private String ulProcessedFolder;
	/**
	 * Counts merged sessions alongside ulMergedSession; the class does not check how the two
	 * relate.
	 */
	private long ulTotalMergedSessions;
	private String wszMailFolder;
	private long nReadSpeed;
	private long nWriteSpeed;

	public D2DBackupJobStatusInfo() {
	}

	public long getBackupStartTime() {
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

	public String getCurVolMntPoint() {
		return curVolMntPoint;
	}

	public String getCurrentProcessDiskName() {
		return currentProcessDiskName;
	}

	public long getElapsedTime() {
		return elapsedTime;
	}

	public long getEncInfoStatus() {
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

	public long getJobPhase() {
		return jobPhase;
	}

	public long getJobStatus() {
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

	public long getTotalSizeWritten() {
		return totalSizeWritten;
	}

	public long getTransferBytesJob() {
		return transferBytesJob;
	}

	public String getTransferMode() {
		return transferMode;
	}

	public long getUlMergedSession() {
		return ulMergedSession;
	}

	public String getUlProcessedFolder() {
		return ulProcessedFolder;
	}

	public long getUlTotalMergedSessions() {
		return ulTotalMergedSessions;
	}

	public String getWszMailFolder() {
		return wszMailFolder;
	}

	/**
	 * Bean introspection reads these accessors as the properties nReadSpeed and nWriteSpeed.
	 */
	public long getnReadSpeed() {
		return nReadSpeed;
	}

	public long getnWriteSpeed() {
		return nWriteSpeed;
	}
}
