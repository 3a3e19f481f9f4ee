/*
 * Gathers the backup settings as a flat Serializable bean: credentials, destination, schedules,
 * pre/post commands, encryption, retention, throttling, space-notification values and snapshot
 * options. advanceSchedule, backupRpsDestSetting, backupVolumes, email and retentionPolicy are
 * created with the instance, while the three BackupSchedule fields and startTime start null. No
 * setter validates or cross-checks anything. Every getter returns the stored reference, so changes
 * made through a returned nested object alter this configuration.
 */
package com.ca.arcflash.webservice.data.backup;

import com.ca.arcflash.webservice.data.AdvanceSchedule;
import com.ca.arcflash.webservice.data.D2DTime;
import java.io.Serializable;

/**
 * A backup task's settings. A new one holds the parts the plan wizard's panels read, with the
 * values those panels start with: standard compression, 31 recovery points, software snapshots,
 * SQL logs truncated weekly.
 */
public class BackupConfiguration implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The credential strings here and below are ordinary non-transient fields, so Java
	 * serialization writes them along with the rest of the object.
	 */
	private String adminPassword;
	private String adminUserName;
	/**
	 * Created eagerly so readers can dereference it on a fresh instance; setAdvanceSchedule can
	 * still store null.
	 */
	private AdvanceSchedule advanceSchedule = new AdvanceSchedule();
	private boolean allowSendEmail;
	/**
	 * An int code with no range check, 0 by default.
	 */
	private int backupDataFormat;
	/**
	 * Created with the instance alongside the destination string; the two are set independently,
	 * so this object may be filled in while destination is null.
	 */
	private BackupRPSDestSetting backupRpsDestSetting = new BackupRPSDestSetting();
	/**
	 * A raw long with no unit or epoch conversion in this class; it is separate from the D2DTime
	 * startTime field, and neither is derived from the other.
	 */
	private long backupStartTime;
	private BackupVolumes backupVolumes = new BackupVolumes();
	/**
	 * changedBackupDest and changedBackupDestType are set independently; the type code keeps
	 * whatever was last written, even when the flag is false.
	 */
	private boolean changedBackupDest;
	private int changedBackupDestType;
	/**
	 * The three command strings are stored verbatim; no quoting, path resolution or emptiness
	 * check happens here.
	 */
	private String commandAfterBackup;
	private String commandAfterSnapshot;
	private String commandBeforeBackup;
	/**
	 * The default of 1 is a bare int code; setCompressionLevel accepts any int, including
	 * negatives.
	 */
	private int compressionLevel = 1;
	private String destination;
	private BackupEmail email = new BackupEmail();
	/**
	 * encryptionAlgorithm, encryptionKey and enableEncryption are independent; enabling encryption
	 * does not require a key or an algorithm to be set first.
	 */
	private int encryptionAlgorithm;
	private String encryptionKey;
	/**
	 * A raw long, 0 by default, stored with no interpretation of its bits or value.
	 */
	private long exchangeGRTSetting;
	/**
	 * The full, incremental and resync schedules have no initializer, so each reads null until set
	 * and callers must check before use.
	 */
	private BackupSchedule fullBackupSchedule;
	/**
	 * growthRate and the two space doubles default to 0.0; a NaN or infinite value passes the
	 * setters unchanged.
	 */
	private double growthRate;
	private BackupSchedule incrementalBackupSchedule;
	/**
	 * This userName and password pair is separate from the admin and pre/post credential pairs,
	 * and each pair is set on its own.
	 */
	private String password;
	private long preAllocationBackupSpace;
	/**
	 * Boxed and null until set; enablePreExitCode is a separate flag, so a code can be set while
	 * the flag is false, and unboxing a null code throws NullPointerException.
	 */
	private Integer preExitCode;
	private String prePostPassword;
	private String prePostUserName;
	/**
	 * Boxed Long, so a stored 0 and an unset null are distinct; a caller that stores null and
	 * later unboxes either purge field gets NullPointerException.
	 */
	private Long purgeExchangeLogDays = 0L;
	private Long purgeSQLLogDays = 7L;
	private BackupSchedule resyncBackupSchedule;
	/**
	 * A plain int beside the separate retentionPolicy object; neither setter updates the other.
	 */
	private int retentionCount = 31;
	private com.ca.arcflash.webservice.data.merge.RetentionPolicy retentionPolicy = new com.ca.arcflash.webservice.data.merge.RetentionPolicy();
	private double spaceMeasureNum;
	/**
	 * Free text paired with spaceMeasureNum; nothing here checks the unit or converts the number.
	 */
	private String spaceMeasureUnit;
	private double spaceSavedAfterCompression;
	private D2DTime startTime;
	/**
	 * A long taken as given, 0 by default, with no unit attached in this class.
	 */
	private long throttling;
	private String userName;
	private boolean checkRecoveryPoint;
	/**
	 * Independent of backupRpsDestSetting and destination; toggling it neither clears nor creates
	 * either of them.
	 */
	private boolean d2dOrRPSDestType;
	private boolean enableEncryption;
	private boolean enablePreExitCode;
	private boolean enableSpaceNotification;
	/**
	 * failoverToSoftwareSnapshot and useTrasportableSnapshot default to false and are stored
	 * beside softwareOrHardwareSnapshotType without cross-checks.
	 */
	private boolean failoverToSoftwareSnapshot;
	/**
	 * generateCatalog and checkRecoveryPoint start false and are plain flags with no link to any
	 * schedule field.
	 */
	private boolean generateCatalog;
	/**
	 * allowSendEmail and hasSendEmail are separate flags with no link to the email object, which
	 * exists even when both are false.
	 */
	private boolean hasSendEmail;
	private boolean runCommandEvenFailed;
	private boolean skipJob;
	/**
	 * The only boolean here that starts true; every other one takes Java's default of false.
	 */
	private boolean softwareOrHardwareSnapshotType = true;
	/**
	 * The field and its accessors keep the spelling Trasportable, which bean introspection exposes
	 * as the property useTrasportableSnapshot.
	 */
	private boolean useTrasportableSnapshot;

	public String getAdminPassword() {
		return adminPassword;
	}

	public void setAdminPassword(String adminPassword) {
		this.adminPassword = adminPassword;
	}

	public String getAdminUserName() {
		return adminUserName;
	}

	public void setAdminUserName(String adminUserName) {
		this.adminUserName = adminUserName;
	}

	public AdvanceSchedule getAdvanceSchedule() {
		return advanceSchedule;
	}

	public void setAdvanceSchedule(AdvanceSchedule advanceSchedule) {
		this.advanceSchedule = advanceSchedule;
	}

	public boolean isAllowSendEmail() {
		return allowSendEmail;
	}

	public void setAllowSendEmail(boolean allowSendEmail) {
		this.allowSendEmail = allowSendEmail;
	}

	public int getBackupDataFormat() {
		return backupDataFormat;
	}

	public void setBackupDataFormat(int backupDataFormat) {
		this.backupDataFormat = backupDataFormat;
	}

	public BackupRPSDestSetting getBackupRpsDestSetting() {
		return backupRpsDestSetting;
	}

	public void setBackupRpsDestSetting(BackupRPSDestSetting backupRpsDestSetting) {
		this.backupRpsDestSetting = backupRpsDestSetting;
	}

	public long getBackupStartTime() {
		return backupStartTime;
	}

	public void setBackupStartTime(long backupStartTime) {
		this.backupStartTime = backupStartTime;
	}

	public BackupVolumes getBackupVolumes() {
		return backupVolumes;
	}

	public void setBackupVolumes(BackupVolumes backupVolumes) {
		this.backupVolumes = backupVolumes;
	}

	public boolean isChangedBackupDest() {
		return changedBackupDest;
	}

	public void setChangedBackupDest(boolean changedBackupDest) {
		this.changedBackupDest = changedBackupDest;
	}

	public int getChangedBackupDestType() {
		return changedBackupDestType;
	}

	public void setChangedBackupDestType(int changedBackupDestType) {
		this.changedBackupDestType = changedBackupDestType;
	}

	public String getCommandAfterBackup() {
		return commandAfterBackup;
	}

	public void setCommandAfterBackup(String commandAfterBackup) {
		this.commandAfterBackup = commandAfterBackup;
	}

	public String getCommandAfterSnapshot() {
		return commandAfterSnapshot;
	}

	public void setCommandAfterSnapshot(String commandAfterSnapshot) {
		this.commandAfterSnapshot = commandAfterSnapshot;
	}

	public String getCommandBeforeBackup() {
		return commandBeforeBackup;
	}

	public void setCommandBeforeBackup(String commandBeforeBackup) {
		this.commandBeforeBackup = commandBeforeBackup;
	}

	public int getCompressionLevel() {
		return compressionLevel;
	}

	public void setCompressionLevel(int compressionLevel) {
		this.compressionLevel = compressionLevel;
	}

	public String getDestination() {
		return destination;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	public BackupEmail getEmail() {
		return email;
	}

	public void setEmail(BackupEmail email) {
		this.email = email;
	}

	public int getEncryptionAlgorithm() {
		return encryptionAlgorithm;
	}

	public void setEncryptionAlgorithm(int encryptionAlgorithm) {
		this.encryptionAlgorithm = encryptionAlgorithm;
	}

	public String getEncryptionKey() {
		return encryptionKey;
	}

	public void setEncryptionKey(String encryptionKey) {
		this.encryptionKey = encryptionKey;
	}

	public long getExchangeGRTSetting() {
		return exchangeGRTSetting;
	}

	public void setExchangeGRTSetting(long exchangeGRTSetting) {
		this.exchangeGRTSetting = exchangeGRTSetting;
	}

	public BackupSchedule getFullBackupSchedule() {
		return fullBackupSchedule;
	}

	public void setFullBackupSchedule(BackupSchedule fullBackupSchedule) {
		this.fullBackupSchedule = fullBackupSchedule;
	}

	public double getGrowthRate() {
		return growthRate;
	}

	public void setGrowthRate(double growthRate) {
		this.growthRate = growthRate;
	}

	public BackupSchedule getIncrementalBackupSchedule() {
		return incrementalBackupSchedule;
	}

	public void setIncrementalBackupSchedule(BackupSchedule incrementalBackupSchedule) {
		this.incrementalBackupSchedule = incrementalBackupSchedule;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public long getPreAllocationBackupSpace() {
		return preAllocationBackupSpace;
	}

	public void setPreAllocationBackupSpace(long preAllocationBackupSpace) {
		this.preAllocationBackupSpace = preAllocationBackupSpace;
	}

	public Integer getPreExitCode() {
		return preExitCode;
	}

	public void setPreExitCode(Integer preExitCode) {
		this.preExitCode = preExitCode;
	}

	public String getPrePostPassword() {
		return prePostPassword;
	}

	public void setPrePostPassword(String prePostPassword) {
		this.prePostPassword = prePostPassword;
	}

	public String getPrePostUserName() {
		return prePostUserName;
	}

	public void setPrePostUserName(String prePostUserName) {
		this.prePostUserName = prePostUserName;
	}

	public Long getPurgeExchangeLogDays() {
		return purgeExchangeLogDays;
	}

	public void setPurgeExchangeLogDays(Long purgeExchangeLogDays) {
		this.purgeExchangeLogDays = purgeExchangeLogDays;
	}

	public Long getPurgeSQLLogDays() {
		return purgeSQLLogDays;
	}

	public void setPurgeSQLLogDays(Long purgeSQLLogDays) {
		this.purgeSQLLogDays = purgeSQLLogDays;
	}

	public BackupSchedule getResyncBackupSchedule() {
		return resyncBackupSchedule;
	}

	public void setResyncBackupSchedule(BackupSchedule resyncBackupSchedule) {
		this.resyncBackupSchedule = resyncBackupSchedule;
	}

	public int getRetentionCount() {
		return retentionCount;
	}

	/**
	 * Accepts zero or negative counts as is; the default of 31 is only an initial value.
	 */
	public void setRetentionCount(int retentionCount) {
		this.retentionCount = retentionCount;
	}

	public com.ca.arcflash.webservice.data.merge.RetentionPolicy getRetentionPolicy() {
		return retentionPolicy;
	}

	public void setRetentionPolicy(com.ca.arcflash.webservice.data.merge.RetentionPolicy retentionPolicy) {
		this.retentionPolicy = retentionPolicy;
	}

	public double getSpaceMeasureNum() {
		return spaceMeasureNum;
	}

	public void setSpaceMeasureNum(double spaceMeasureNum) {
		this.spaceMeasureNum = spaceMeasureNum;
	}

	public String getSpaceMeasureUnit() {
		return spaceMeasureUnit;
	}

	public void setSpaceMeasureUnit(String spaceMeasureUnit) {
		this.spaceMeasureUnit = spaceMeasureUnit;
	}

	public double getSpaceSavedAfterCompression() {
		return spaceSavedAfterCompression;
	}

	public void setSpaceSavedAfterCompression(double spaceSavedAfterCompression) {
		this.spaceSavedAfterCompression = spaceSavedAfterCompression;
	}

	public D2DTime getStartTime() {
		return startTime;
	}

	public void setStartTime(D2DTime startTime) {
		this.startTime = startTime;
	}

	public long getThrottling() {
		return throttling;
	}

	public void setThrottling(long throttling) {
		this.throttling = throttling;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public boolean isCheckRecoveryPoint() {
		return checkRecoveryPoint;
	}

	public void setCheckRecoveryPoint(boolean checkRecoveryPoint) {
		this.checkRecoveryPoint = checkRecoveryPoint;
	}

	public boolean isD2dOrRPSDestType() {
		return d2dOrRPSDestType;
	}

	public void setD2dOrRPSDestType(boolean d2dOrRPSDestType) {
		this.d2dOrRPSDestType = d2dOrRPSDestType;
	}

	public boolean isEnableEncryption() {
		return enableEncryption;
	}

	public void setEnableEncryption(boolean enableEncryption) {
		this.enableEncryption = enableEncryption;
	}

	public boolean isEnablePreExitCode() {
		return enablePreExitCode;
	}

	public void setEnablePreExitCode(boolean enablePreExitCode) {
		this.enablePreExitCode = enablePreExitCode;
	}

	public boolean isEnableSpaceNotification() {
		return enableSpaceNotification;
	}

	public void setEnableSpaceNotification(boolean enableSpaceNotification) {
		this.enableSpaceNotification = enableSpaceNotification;
	}

	public boolean isFailoverToSoftwareSnapshot() {
		return failoverToSoftwareSnapshot;
	}

	public void setFailoverToSoftwareSnapshot(boolean failoverToSoftwareSnapshot) {
		this.failoverToSoftwareSnapshot = failoverToSoftwareSnapshot;
	}

	public boolean isGenerateCatalog() {
		return generateCatalog;
	}

	public void setGenerateCatalog(boolean generateCatalog) {
		this.generateCatalog = generateCatalog;
	}

	public boolean isHasSendEmail() {
		return hasSendEmail;
	}

	public void setHasSendEmail(boolean hasSendEmail) {
		this.hasSendEmail = hasSendEmail;
	}

	public boolean isRunCommandEvenFailed() {
		return runCommandEvenFailed;
	}

	public void setRunCommandEvenFailed(boolean runCommandEvenFailed) {
		this.runCommandEvenFailed = runCommandEvenFailed;
	}

	public boolean isSkipJob() {
		return skipJob;
	}

	public void setSkipJob(boolean skipJob) {
		this.skipJob = skipJob;
	}

	public boolean isSoftwareOrHardwareSnapshotType() {
		return softwareOrHardwareSnapshotType;
	}

	public void setSoftwareOrHardwareSnapshotType(boolean softwareOrHardwareSnapshotType) {
		this.softwareOrHardwareSnapshotType = softwareOrHardwareSnapshotType;
	}

	public boolean isUseTrasportableSnapshot() {
		return useTrasportableSnapshot;
	}

	public void setUseTrasportableSnapshot(boolean useTrasportableSnapshot) {
		this.useTrasportableSnapshot = useTrasportableSnapshot;
	}
}
