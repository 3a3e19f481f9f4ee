/*
 * Collects one archive job's settings: an AdvanceSchedule, an array of source entries with their
 * filters, an optional cloud destination, drive-path destination credentials, compression,
 * encryption, retention values and several boolean switches. Unlike BackupConfiguration, no field
 * has an initializer, so a new instance has null references, null boxed numbers and false flags.
 * The object is only a carrier: no setter validates or cross-checks values. Nested objects and
 * arrays are shared by reference with whoever set them or got them.
 */
package com.ca.arcflash.webservice.data.archive;

import com.ca.arcflash.webservice.data.AdvanceSchedule;
import java.io.Serializable;

public class ArchiveConfiguration implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Starts null, so code reading the schedule has to check for that before dereferencing it.
	 */
	private AdvanceSchedule advanceSchedule;
	/**
	 * Each element carries a source path, copy and archive flags, and its own filter array; the
	 * getter returns this array itself, so element changes are visible here.
	 */
	private ArchiveSourceInfoConfiguration[] archiveSources;
	/**
	 * Null until set; setting bArchiveToCloud neither creates nor requires it.
	 */
	private ArchiveCloudDestInfo cloudConfig;
	/**
	 * Boxed Integer, null by default; unboxing a null into an int throws NullPointerException, so
	 * readers should test for null first.
	 */
	private Integer compressionLevel;
	private String encryptionPassword;
	private Integer fileVersionRetentionCount;
	/**
	 * Both retention times are free-form strings; no unit or format is parsed or checked in this
	 * class.
	 */
	private String filesRetentionTime;
	private String retentiontime;
	private String selectedSourceId;
	private String strArchiveDestinationPassword;
	private String strArchiveDestinationUserName;
	private String strArchiveToDrivePath;
	private String strScheduleMode;
	/**
	 * Boxed like compressionLevel, so an unset value is null rather than 0.
	 */
	private Integer iArchiveAfterNBackups;
	/**
	 * The b-prefixed accessors, such as isbArchiveToCloud, still introspect as boolean properties
	 * named bArchiveToCloud and the like, since each field is primitive boolean.
	 */
	private boolean bArchiveToCloud;
	private boolean bArchiveToDrive;
	/**
	 * The daily, weekly and monthly flags are independent, so any combination, including all or
	 * none, can be stored.
	 */
	private boolean bDailyBackup;
	/**
	 * This flag and encryptionPassword are independent fields; turning encryption on does not
	 * check that a password is set.
	 */
	private boolean bEncryption;
	private boolean bMonthlyBackup;
	private boolean bWeeklyBackup;
	private boolean bArchiveAfterBackup;

	public AdvanceSchedule getAdvanceSchedule() {
		return advanceSchedule;
	}

	public void setAdvanceSchedule(AdvanceSchedule advanceSchedule) {
		this.advanceSchedule = advanceSchedule;
	}

	public ArchiveSourceInfoConfiguration[] getArchiveSources() {
		return archiveSources;
	}

	public void setArchiveSources(ArchiveSourceInfoConfiguration[] archiveSources) {
		this.archiveSources = archiveSources;
	}

	public ArchiveCloudDestInfo getCloudConfig() {
		return cloudConfig;
	}

	public void setCloudConfig(ArchiveCloudDestInfo cloudConfig) {
		this.cloudConfig = cloudConfig;
	}

	public Integer getCompressionLevel() {
		return compressionLevel;
	}

	public void setCompressionLevel(Integer compressionLevel) {
		this.compressionLevel = compressionLevel;
	}

	public String getEncryptionPassword() {
		return encryptionPassword;
	}

	public void setEncryptionPassword(String encryptionPassword) {
		this.encryptionPassword = encryptionPassword;
	}

	public Integer getFileVersionRetentionCount() {
		return fileVersionRetentionCount;
	}

	public void setFileVersionRetentionCount(Integer fileVersionRetentionCount) {
		this.fileVersionRetentionCount = fileVersionRetentionCount;
	}

	public String getFilesRetentionTime() {
		return filesRetentionTime;
	}

	public void setFilesRetentionTime(String filesRetentionTime) {
		this.filesRetentionTime = filesRetentionTime;
	}

	public String getRetentiontime() {
		return retentiontime;
	}

	public void setRetentiontime(String retentiontime) {
		this.retentiontime = retentiontime;
	}

	public String getSelectedSourceId() {
		return selectedSourceId;
	}

	public void setSelectedSourceId(String selectedSourceId) {
		this.selectedSourceId = selectedSourceId;
	}

	public String getStrArchiveDestinationPassword() {
		return strArchiveDestinationPassword;
	}

	public void setStrArchiveDestinationPassword(String strArchiveDestinationPassword) {
		this.strArchiveDestinationPassword = strArchiveDestinationPassword;
	}

	public String getStrArchiveDestinationUserName() {
		return strArchiveDestinationUserName;
	}

	public void setStrArchiveDestinationUserName(String strArchiveDestinationUserName) {
		this.strArchiveDestinationUserName = strArchiveDestinationUserName;
	}

	public String getStrArchiveToDrivePath() {
		return strArchiveToDrivePath;
	}

	public void setStrArchiveToDrivePath(String strArchiveToDrivePath) {
		this.strArchiveToDrivePath = strArchiveToDrivePath;
	}

	public String getStrScheduleMode() {
		return strScheduleMode;
	}

	public void setStrScheduleMode(String strScheduleMode) {
		this.strScheduleMode = strScheduleMode;
	}

	public Integer getiArchiveAfterNBackups() {
		return iArchiveAfterNBackups;
	}

	public void setiArchiveAfterNBackups(Integer iArchiveAfterNBackups) {
		this.iArchiveAfterNBackups = iArchiveAfterNBackups;
	}

	public boolean isbArchiveToCloud() {
		return bArchiveToCloud;
	}

	public void setbArchiveToCloud(boolean bArchiveToCloud) {
		this.bArchiveToCloud = bArchiveToCloud;
	}

	public boolean isbArchiveToDrive() {
		return bArchiveToDrive;
	}

	public void setbArchiveToDrive(boolean bArchiveToDrive) {
		this.bArchiveToDrive = bArchiveToDrive;
	}

	public boolean isbDailyBackup() {
		return bDailyBackup;
	}

	public void setbDailyBackup(boolean bDailyBackup) {
		this.bDailyBackup = bDailyBackup;
	}

	public boolean isbEncryption() {
		return bEncryption;
	}

	public void setbEncryption(boolean bEncryption) {
		this.bEncryption = bEncryption;
	}

	public boolean isbMonthlyBackup() {
		return bMonthlyBackup;
	}

	public void setbMonthlyBackup(boolean bMonthlyBackup) {
		this.bMonthlyBackup = bMonthlyBackup;
	}

	public boolean isbWeeklyBackup() {
		return bWeeklyBackup;
	}

	public void setbWeeklyBackup(boolean bWeeklyBackup) {
		this.bWeeklyBackup = bWeeklyBackup;
	}

	public boolean isbArchiveAfterBackup() {
		return bArchiveAfterBackup;
	}

	public void setbArchiveAfterBackup(boolean bArchiveAfterBackup) {
		this.bArchiveAfterBackup = bArchiveAfterBackup;
	}
}
