/*
 * Declares the fixed, argument-free UI texts; GWT generates one implementation per locale at
 * compile time, and UIContext.Constants holds one instance. Each method name is its properties
 * key, since no Key annotation overrides it, so renaming a method means renaming that entry in
 * every locale file. A key absent from the default file stops the GWT compile. Every method
 * returns String and takes no parameters, so no value can be inserted into these texts; anything
 * with placeholders belongs in FlashUIMessages.
 */
package com.ca.arcflash.ui.client;

import com.google.gwt.i18n.client.Constants;

/**
 * Fixed strings of the agent UI library; GWT.create binds them to FlashUIConstants*.properties.
 */
public interface FlashUIConstants extends Constants {

	/**
	 * Keys are matched case-sensitively, so a properties entry named activitylogcolumnjobid would
	 * not bind to this method.
	 */
	String activityLogColumnJobID();

	/**
	 * Values here are not passed through MessageFormat, so an apostrophe or brace in the
	 * properties text appears exactly as written, unlike in FlashUIMessages.
	 */
	String advancedActionsAfterBackupEditboxTooltip();

	String advancedActionsCmdEditBoxTooltip();

	String advancedActionsCmdFailJobTooltip();

	String advancedActionsCmdOnExitCodeTooltip();

	String advancedActionsCmdRunJobTooltip();

	String advancedActionsPasswordTooltip();

	String advancedActionsSnapshotEditboxTooltip();

	/**
	 * Label and tooltip are separate keys; a locale file missing either one falls back to its
	 * parent locale and finally to the default file.
	 */
	String advancedButtonSettings();

	String advancedButtonSettingsTooltip();

	String advancedCheckBoxEnableEmailOnSrmPkiAlert();

	String advancedCheckboxFailJob();

	String advancedCheckboxOnExitCode();

	String advancedCheckboxRunJob();

	String advancedCheckboxUseTransportableSnapshot();

	String advancedCheckBoxUseTransportableSnapshotTooltip();

	String advancedHardwareSnapshotRadioButton();

	String advancedHardwareSnapshotRadioButtonToolTip();

	String advancedLabelActions();

	String advancedPostCommandBlank();

	String advancedPostSnapCommandBlank();

	String advancedPreCommandBlank();

	String advancedSoftwareSnapshotRadioButton();

	/**
	 * Underscores are ordinary key characters, so the properties entry is
	 * archiveDest_Error_InvalidUncPath verbatim.
	 */
	String archiveDest_Error_InvalidUncPath();

	String archiveDest_Error_NoShareFolder();

	String archiveDest_Error_NotAllowLocalHost();

	/**
	 * The capital first letter is part of the key, so ArchiveDestination and archiveDestination
	 * would be two unrelated entries.
	 */
	String ArchiveDestination();

	String ArchiveDestinationCannotbeSourceMessage();

	String ArchiveEnableEncryptionDescription();

	String ArchiveFileCopyDescription();

	String ArchiveFileCopyLabel();

	String ArchiveFilePattern();

	String ArchiveFilesDescription();

	/**
	 * Each of the three operator texts is its own key; adding another operator needs a new method
	 * here and a default entry, or the compile fails.
	 */
	String ArchiveFileSizeOperatorbetween();

	String ArchiveFileSizeOperatorgreaterthan();

	String ArchiveFileSizeOperatorlessthan();

	String ArchiveFilesLabelDelete();

	String ArchiveFileVersionsLabel();

	String ArchiveFolderPattern();

	String ArchivePolicy();

	String ArchivePolicyType();

	String ArchiveSourceisNotBackupVolumeMessage();

	String ArchiveSourceSelectionLabel();

	/**
	 * ArchiveToCloud and archiveToTape differ in initial case; each entry must copy its own
	 * method's case.
	 */
	String ArchiveToCloud();

	String archiveToTape();

	String archiving();

	String AutoUpdateBrowserProxySettings();

	String AutoUpdateConfigureProxySettings();

	String azureAccountName();

	String azureAccountNameToolTip();

	String azureArchiveContainerLabel();

	String azureBucketNameInvalidSpecialChar();

	String azureBucketVerificationFailed();

	String azureContainer();

	String azureContainerTooltip();

	String azureSecretKey();

	String azureSecretKeyToolTip();

	String backupDest_Error_InvalidUncPath();

	String backupDest_Error_NotAllowLocalHost();

	String backupJobAlerts();

	String backupNowWindowSubmitSuccessful();

	String backupsetNumberTooltip();

	String backupSettingsDestinationCannotBeBlank();

	String backupSettingsGRTEnableTooltip();

	String backupsLabelWithBraces();

	/**
	 * The backup status texts are independent keys; nothing here maps a status value to one of
	 * them.
	 */
	String backupStatusAll();

	String backupStatusCanceled();

	String backupStatusCrashed();

	String backupStatusFailed();

	String backupStatusFinished();

	String backupStatusMissed();

	/**
	 * backupTypeFull and backupTypeIncremental are texts only; scheduleSimpleFullBackup and
	 * jobMonitorFullBackup are separate keys with their own entries.
	 */
	String backupTypeFull();

	String backupTypeIncremental();

	String bootVolume();

	String BrowseArchiveTooltip();

	String BrowseCopyDestinationTooltip();

	String browseEmptyFolder();

	String browseFailed();

	String browseFileName();

	String browseFolderName();

	String browseSelectFile();

	String browseSelectFolder();

	String browseWindowNewTooltip();

	String browseWindowUpTooltip();

	/**
	 * Short keys such as cancel, close, ok, yes and no are reached through the same
	 * UIContext.Constants instance, so editing one entry changes the text wherever that method is
	 * called.
	 */
	String cancel();

	String cantConnectToServer();

	String checkForUpdates();

	String close();

	String CloudAccessKey();

	String CloudAccessKeyTooltip();

	String cloudArchiveBucketExtentionLabel();

	String cloudArchiveBucketLabel();

	/**
	 * UIContext copies this value into its static cloudBucketMimeNexLabel when that class loads;
	 * later reads of the field see that copy, not this method.
	 */
	String cloudBucketMimeNexLabel();

	String CloudBucketName();

	String cloudBucketNameInvalid();

	String CloudBucketNameTooltip();

	String cloudBucketVerificationFailed();

	String CloudEucalyptusQueryId();

	String CloudEucalyptusQueryIdTooltip();

	String CloudEucalyptusSecretKey();

	String cloudHostName();

	String cloudRegion();

	String CloudRegionNameTooltip();

	String CloudSecretKey();

	String CloudSecretKeyTooltip();

	String cloudTestConnectionMessage();

	String cloudVendorType();

	String CloudVendorTypeToolTip();

	String CloudVendorURL();

	String coldStandbyHeartBeatCommandPauseResult();

	String coldStandbyHeartBeatCommandResumeResult();

	String coldStandbyMemorySizeLimitESX();

	String coldStandbyMemorySizeLimitHyperV();

	String coldStandbySettingDataStore();

	String coldStandbySettingDatastoreChangedWarning();

	String coldStandbySettingEmailAlertAutoFailover();

	String coldStandbySettingEmailAlertManualFailover();

	String coldStandbySettingEmailAlertMissHeatbeat();

	String coldStandbySettingEmailAlertNotReachable();

	String coldStandbySettingEmailAlertProvisionFailure();

	String coldStandbySettingEmailAlertReplicationSpace();

	String coldStandbySettingHeartbeatFrequencyTip();

	String coldStandbySettingHeartbeatTimeoutTip();

	String coldStandbySettingHypervLocation();

	String coldStandbySettingHypervPath();

	String coldStandbySettingHypervPathInvalid();

	String coldStandbySettingHyperVVMPathTip();

	String coldStandbySettingIsHostOSGreaterEqualW2K8SP2();

	String coldStandbySettingIsHyperVRoleInstalled();

	String coldStandbySettingSourceDisk();

	String coldStandbySettingStandinHeartBeatRequire();

	String coldStandbySettingStandinMonitorServer();

	String coldStandbySettingStandinRecoveryTypeAutomatic();

	String coldStandbySettingVirtualizationFailedToConnectVM();

	String coldStandbySettingVirtualizationHyperV();

	String coldStandbySettingVirtualizationNoESXNode();

	String coldStandbySettingVirtualizationServerName();

	String coldStandbySettingVirtualizationType();

	String coldStandbySettingVirtualizationTypeVMware();

	String coldStandbySettingVMAdapterConnection();

	String coldStandbySettingVMAdapterName();

	String coldStandbySettingVMAdapterType();

	String coldStandbySettingVMButtonAdd();

	String coldStandbySettingVMButtonDel();

	String coldStandbySettingVMCPUCountTip();

	String coldStandbySettingVMDatastore();

	String coldStandbySettingVMDiffDatastore();

	String coldStandbySettingVMDiffPath();

	String coldStandbySettingVMDiskDel();

	String coldStandbySettingVMESXVMDatastoreTip();

	String coldStandbySettingVMMemory();

	String coldStandbySettingVMNetworkDel();

	String coldStandbySettingVMNetworkDesc();

	String coldStandbySettingVMNetworkWarning();

	String coldStandbySettingVMPath();

	String coldStandbySettingVMResourcePool();

	String coldStandbySettingVMSameDatastore();

	String coldStandbySettingVMSameDatastoreTip();

	String coldStandbySettingVMSameNetworkConnectionTip();

	String coldStandbySettingVMSameNetworkTypeTip();

	String coldStandbySettingVMSamePath();

	String coldStandbySettingVMSamePathTip();

	String coldStandbySnapshotRevertToSnapshot();

	String coldStandbySnapshotSelectOne();

	String coldStandbySnapshotStartFailoverFailed();

	String coldStandbySnapshotWhetherToStart();

	String coldStandbyTaskMergeBoxTitle();

	String coldStandbyTaskMergeQuestion();

	/**
	 * Read once by UIContext during its static initialisation into UIContext.companyName.
	 */
	String companyName();

	String compressionDisable();

	String compressionEnable();

	String confirmEncryptionPassword();

	String confirmMsgTitle();

	String D2DUpdateInstallButtonLabel();

	String D2DUpdateRebootAgreementLabel();

	String D2DUpdateRebootDescription();

	String days();

	String Destination();

	String destinationBackupAll();

	String destinationBackupDestination();

	String destinationBackupVolumes();

	String destinationCatalogLabel();

	String destinationCatalogTitle();

	String destinationCatalogTooltip();

	String destinationFolderCreationMessage();

	String destinationFolderCreationTitle();

	String destinationLabelDestination();

	String destinationLabelDestinationType();

	String destinationSelDestBrowseButtonTooltip();

	String destinationSelDestEditBoxTooltipForEdge();

	String destinationSelDestValidateButtonTooltip();

	String destinationSelectAtLeastOneVolume();

	String destinationSelectAtLeastOneVolumeButDest();

	String destinationThresholdAlertPercent();

	String destinationThresholdValueBlank();

	String destinationThrottleDescription();

	String destinationThrottleUnit();

	String diskSpaceAlerts();

	String emptyJobHistroyText();

	String enableEmailAlertSettings();

	String encryptionAlgorithm();

	String encryptionDisable();

	String encryptionEnable();

	String encryptionPassword();

	String EnterFullPathForArchiveLocationTooltip();

	String EnterFullPathForCopy();

	String EnterValidAccessKeyMessage();

	String EnterValidAccountNameMessage();

	String EnterValidQueryIdMessage();

	String EnterValidSecretKeyMessage();

	/**
	 * Despite the Message suffix, this is a Constants key with no arguments, unlike
	 * FlashUIMessages methods such as EnterValidPortMessage, which take a String.
	 */
	String EnterValidURLMessage();

	String EucalyptusCloudSecretKeyTooltip();

	String EucalyptusEnterValidSecretKeyMessage();

	String eucalyptusURLFormat();

	String ExportAfter();

	String exportIntervalTooLow();

	String failed();

	String falseValue();

	String fileCopydailyBackups();

	String fileCopymonthlyBackups();

	String fileCopyweeklyBackups();

	String FilesNotAccessedCriteriaName();

	String FilesNotCreatedCriteriaName();

	String FilesNotModifiedCriteriaName();

	String FilesSizeCriteriaName();

	String First();

	String Format();

	String forWindowsVMOnlyLabel();

	/**
	 * GB, KB and MB are unit labels; MB also exists in FlashUIMessages with a String argument, as
	 * a separate key in a separate file.
	 */
	String GB();

	/**
	 * googleMail, liveMail, yahooMail and otherMail are plain display texts; nothing in this
	 * interface stores a mail server setting.
	 */
	String googleMail();

	String HeartBeatPropertiesWindowFrequency();

	String HeartBeatPropertiesWindowTimeout();

	String help();

	String homepageRecentBackupColumnDateTimeHeader();

	String homepageRecentBackupColumnNameHeader();

	String homepageRecentBackupColumnStatusHeader();

	String homepageRecentBackupColumnTypeHeader();

	String InstallUpdatesDialogHeader();

	String InstallUpdatesDialogTitle();

	String invalidSchedule();

	String IsProxyRequiresAuthenticationLabel();

	String jobMonitorArchiveToTapeWindow();

	String jobMonitorASBUServer();

	String jobMonitorBackupSession();

	String jobMonitorBackupWindow();

	String jobMonitorBMRWindow();

	String jobMonitorCancelAlertMessage();

	String jobMonitorCancelButton();

	String jobMonitorCancelJobButton();

	String JobMonitorCancelMaskText();

	String JobMonitorCatalogWindow();

	/**
	 * jobMonitorCompressionLevel and jobMonitorCompressLevel are two distinct keys, and each needs
	 * its own entry.
	 */
	String jobMonitorCompressionLevel();

	String jobMonitorCompressLevel();

	String jobMonitorCompressRate();

	String jobMonitorCurrentSession();

	String jobMonitorDedupeRate();

	String jobMonitorDetail();

	String jobMonitorDiskLabel();

	String jobMonitorEncryptionStatus();

	String jobMonitorEstimatedTime();

	String jobMonitorExportWindow();

	String JobMonitorFileArchiveWindow();

	String JobMonitorFileCopyCatalogWindow();

	String JobMonitorFileCopyDeleteWindow();

	String JobMonitorFileCopyPurgeWindow();

	String JobMonitorFileCopyRestoreWindow();

	String JobMonitorFileCopyWindow();

	String jobMonitorFullBackup();

	String jobMonitorGroupName();

	String jobMonitorIncrementBackup();

	String JobMonitorJumpstartWindow();

	String jobMonitorLabelElapsedTime();

	String jobMonitorLabelPhase();

	String jobMonitorNoLimit();

	String jobMonitorOverDataReduction();

	String jobMonitorProgressTitle();

	String jobMonitorProtection();

	String jobMonitorReadThroughput();

	String JobMonitorReplicationWindow();

	String JobMonitorRestoreWindow();

	String jobMonitorResynctBackup();

	String jobMonitorSourceDataForASBU();

	String jobMonitorSourceRecovery();

	String jobMonitorStartTime();

	String JobMonitorStatus();

	String jobMonitorThroughputTitle();

	String jobMonitorTransferMode();

	String jobMonitorValueDisabled();

	String jobMonitorValueEnabled();

	String jobMonitorVappCancelAlertMessage();

	String jobMonitorVolumeLabel();

	String jobMonitorWriteSpeedLimit();

	String jobMonitorWriteThroughput();

	String Jobtype();

	String KB();

	String Keep();

	/**
	 * The text cannot include the limit itself, since it takes no argument; FlashUIMessages
	 * methods such as keepRecoveryPointsCountExceedMax take a long for that.
	 */
	String keepRecoveryPointsCountTooLow();

	String Last();

	String liveMail();

	/**
	 * An implementation exists only in GWT-compiled client code; outside it GWT.create throws
	 * instead of binding, so server-side code cannot read these texts.
	 */
	String loadingIndicatorText();

	String loginConnectWindow();

	String loginPasswordTooltip();

	String loginUsernameErrorMessage();

	String loginUsernameExample();

	String loginUsernameTooltip();

	String matched();

	String MaxFileVersionsDesription();

	String MB();

	String mergeJob();

	String mergeJobPanelActionButtonResume();

	String mergeJobPanelActionButtonResumeToolTip();

	String mergeJobPanelDetailButton();

	String mergeJobPanelDetailButtonToolTip();

	String mergeJobPanelStatusJobPausedManually();

	String months();

	String mustConfigEmailSettins();

	String NA();

	String no();

	String NodeName();

	String Nopoliciesbeenconfigured();

	String noShareFolderAvailable();

	String notMatched();

	String ok();

	String otherMail();

	String Password();

	String PatchDescription();

	String PatchDetailsLabel();

	String PatchDownloaded();

	String PatchID();

	String PatchInstalled();

	String PatchNotDownloadedYet();

	String PatchPublishedDate();

	String PatchReboot();

	String PatchSize();

	String PatchStatus();

	String PatchVersion();

	String periodBackupType();

	String periodDailyBackup();

	String periodMonthlyBackup();

	String periodWeeklyBackup();

	String pkiAlerts();

	String planFileCopyRetentionTimeZero();

	String powerOnWithIPSettings();

	String preferencesCheckboxEnableEmail();

	String preferencesCheckboxEnableEmailOnHBBUFailure();

	String preferencesCheckboxEnableEmailOnHBBUHyperviorNotReach();

	String preferencesCheckboxEnableEmailOnHBBUMergeSkip();

	String preferencesCheckboxEnableEmailOnHBBURecoveryPointCheckFailure();

	String preferencesCheckboxEnableEmailOnHBBUSuccess();

	String preferencesCheckboxEnableEmailOnMergeFailure();

	String preferencesCheckboxEnableEmailOnMergeSuccess();

	String preferencesCheckboxEnableEmailOnMissedJobs();

	String preferencesCheckboxEnableEmailOnSuccess();

	String preferencesCheckboxEnableSpaceNotification();

	String preferencesRpsCheckboxEnableEmail();

	String preferencesRPSCheckboxEnableEmailOnHBBUFailure();

	String preferencesRPSCheckboxEnableEmailOnHBBUSuccess();

	String preferencesRpsCheckboxEnableEmailOnSuccess();

	/**
	 * Copied by UIContext into a static field at class load, as are the D2D, RPS, VCM and vSphere
	 * names and both short names; properties are compiled into the generated code, so a changed
	 * entry takes effect only after a GWT recompile.
	 */
	String productNameASBU();

	String productNameD2D();

	String productNameRPS();

	/**
	 * productNameRPSAPP is the only product name here that UIContext does not copy into a static
	 * field.
	 */
	String productNameRPSAPP();

	String productNameVCM();

	String productNamevSphere();

	String productShortNameD2D();

	String productShortNameRPS();

	String ProvidePasswordforEncryption();

	String provistionPointName();

	/**
	 * Keys in this group share the provistionPoint prefix exactly as written, and properties
	 * entries must match it letter for letter.
	 */
	String provistionPointPowerOnVM();

	String provistionPointPowerOnVMSucceed();

	String provistionPointShutDownVM();

	String provistionPointShutDownVMConfirm();

	String provistionPointShutDownVMFails();

	String provistionPointShutDownVMSucceeds();

	String proxyPasswordEmptyError();

	String ProxyPasswordLabel();

	String ProxyServer();

	String proxyServerDetailsEmptyError();

	String proxyServerEmptyError();

	String ProxyServerLabel();

	String proxyServerPortError();

	String ProxyServerPortLabel();

	/**
	 * GWT reads these properties files as UTF-8, so translated text can be stored directly without
	 * escapes.
	 */
	String ProxySettingsWindowLabel();

	String proxyUserNameEmptyError();

	String ProxyUsernameLabel();

	String recoveryPointsCopyBrowseWinTitle();

	String recoveryPointsToCopyHeader();

	String recoveryPointsTooltipValidation();

	String recoveryPointsValidation();

	String ReenterPassowrdforValidate();

	String restoreBackupLocation();

	String restoreBrowse();

	String restoreLoading();

	String restoreUnableToFindVolumes();

	String RetentionTimeLabel();

	String rpsAlertCheckboxEnableEmailOnFailed();

	String rpsAlertCheckboxEnableEmailOnSuccess();

	String rpsBackupBrowseLocation();

	String rpsChangeDatastore();

	String rpsChangeDatastore_Replication();

	String rpsCreateFailed();

	String rpsCreatingDataStore();

	String rpsDataBrowseLocation();

	String rpsDedupAbnormalBlock();

	String rpsDedupAbnormalRestore();

	String rpsDedupBlockSize();

	String rpsDedupCopying();

	String rpsDedupDeleted();

	String rpsDedupDeleting();

	String rpsDeduplication();

	String rpsDedupModifying();

	String rpsDedupRunning();

	String rpsDedupStarting();

	String rpsDedupStopped();

	String rpsDedupStopping();

	String rpsDsEncryptionPasswordSecNotMatch();

	/**
	 * rpsEnableNAT is a prefix of rpsEnableNATDevice, but the two are separate keys and both need
	 * entries.
	 */
	String rpsEnableNAT();

	String rpsEnableNATDevice();

	String rpsEnableNATDeviceToolTip();

	String rpsHashBrowseLocation();

	String rpsIndexBrowseLocation();

	String rpsNatAddress();

	String rpsNoDatastore();

	/**
	 * Some keys end in ToolTip and others in Tooltip, as in advancedButtonSettingsTooltip; each
	 * entry must follow its own method's capitalisation.
	 */
	String rpsRepEnableProxyToolTip();

	String rpsRepMakeupSettingLater();

	String rpsRepMakeupSettingLaterPlanDetail();

	String rpsRepMakeupSettingRetry();

	String rpsRepMakeupSettingStart();

	String rpsRepMakeupSettingTimes();

	String rpsRepMakeupSettingTimesPlanDetail();

	String rpsRepMakeupSettingWhen();

	String rpsRepProxyHostname();

	String rpsRepProxyPassword();

	String rpsRepProxyPort();

	String rpsRepProxyRequireAuthentication();

	String rpsRepProxyUsername();

	String rpsSettingBrowseInvalidFolder();

	String rpsSettingBrowseInvalidShareFolder();

	String rpsSettingBrowseLocation();

	String rpsSettingBrowseNoShareFolder();

	String rpsSettingsBasicDataPathError();

	String rpsSettingsBasicHashPathError();

	String rpsSettingsBasicIndexPathError();

	String rpsSettingsBasicStorePathError();

	/**
	 * The properties entry must be named RrsLable exactly, matching this method.
	 */
	String RrsLable();

	String scheduleAddWindowHeader();

	String scheduleArchiveAddWindowHeader();

	String scheduleArchiveEditWindowHeader();

	String scheduleCatalogExch32BitWarn();

	String scheduleCopyFilesFromSelectedBackupTypes();

	String scheduleCopyFilesFromTheFirstOfEvery();

	String scheduleCopyToTapeStartTimeBeforeEndTime();

	/**
	 * A separate key from the one above without the 15Mins suffix; the number is part of the key,
	 * not a value inserted at run time.
	 */
	String scheduleCopyToTapeStartTimeBeforeEndTime15Mins();

	String scheduledExportSettingsDestinationCannotBeBlank();

	String scheduledExportSettingsDestinationError();

	String scheduledExportToolTipBackupNumber();

	String scheduleEditWindowHeader();

	/**
	 * Weekday names are separate keys, one per method; nothing in this interface ties them to day
	 * numbers.
	 */
	String scheduleFriday();

	/**
	 * These unit labels carry no number, so any amount shown beside them comes from the caller.
	 */
	String scheduleLabelDays();

	String scheduleLabelHours();

	String scheduleLabelMinutes();

	String scheduleMergeType();

	String scheduleMonday();

	String scheduleReplicationStartTimeBeforeEndTime();

	String scheduleReplicationStartTimeBeforeEndTime15Mins();

	String scheduleRpsAddWindowHeader();

	String scheduleRpsEditWindowHeader();

	String scheduleSaturday();

	String scheduleSimpleFullBackup();

	String scheduleSimpleIncrementalBackup();

	String scheduleSimpleResyncBackup();

	String scheduleStartAt();

	String scheduleStartDateTooltip();

	String scheduleStartHourForAutoUpdateTooltip();

	/**
	 * scheduleStartTimeAM and scheduleStartTimePM are plain texts; any choice between them is made
	 * by the caller.
	 */
	String scheduleStartTimeAM();

	/**
	 * The trailing 1 is part of the key name.
	 */
	String scheduleStartTimeAutoUpdateTooltip1();

	String scheduleStartTimePM();

	String scheduleStopAt();

	String scheduleSunday();

	String scheduleThrottleType();

	String scheduleThursday();

	String scheduleTuesday();

	String scheduleWednesday();

	String seconds();

	String SelectBucketMessage();

	String SelectContainerMessage();

	String selectLinuxBackupServerTitle();

	String SelectRegionMessage();

	String sessionPasswordReType();

	String settingCopyDestSameBkDestErr();

	String settingsCheckBoxPurgeExchange();

	String settingsCheckBoxPurgeExchangeTooltip();

	String settingsCheckBoxPurgeSQL();

	String settingsCheckBoxPurgeSQLTooltip();

	String settingsCompreesionStandard();

	String settingsCompressionMax();

	String settingsCompressionNone();

	String settingsLabelCompression();

	String settingsLabelCompressionMaxTooltip();

	String settingsLabelCompressionNoneTooltip();

	String settingsLabelCompressionStandardTooltip();

	String settingsLabelCompressionVHD();

	String settingsLabelEncryption();

	String settingsLabelPurgeLog();

	String settingsLabelSessionPassword();

	String settingsLabelSnapshot();

	String settingsLableGRTEnableAfterBackup();

	String settingsNoCompressionVHD();

	/**
	 * Daily, weekly and monthly purge texts are three separate entries; choosing among them is up
	 * to the caller.
	 */
	String settingsPurgeLogDaily();

	String settingsPurgeLogMonthly();

	String settingsPurgeLogWeekly();

	String settingsRetentionCountErrorTooLow();

	String settingsTestMailDesp();

	String successful();

	String systemVolume();

	/**
	 * Returned as a plain string like every other key; whatever the value holds is not parsed or
	 * checked by this interface.
	 */
	String timeDateFormat();

	String ToolTipBrowserProxySettings();

	/**
	 * trueValue and falseValue are ordinary text keys; the generated methods return String, never
	 * boolean.
	 */
	String trueValue();

	String unknown();

	String UseLocalDiskOrFolder();

	String UseProxyLabel();

	String UserName();

	String UseRPS();

	String validating();

	String verifySessionPassword();

	String virtualStandyNameTranslate();

	String yahooMail();

	String years();

	String yes();

	/**
	 * Declarations from here on are not alphabetical; placement has no effect on which properties
	 * entry binds.
	 */
	String coldStandbyDisableAutoOfflieCopyResult();

	String coldStandbyenEnableAutoOfflieCopyResult();

	String coldStandbySettingEmailAlertConversionSuccess();

	String coldStandbySettingEmailAlertReplicationError();

	String archiveScheduleAfterBackup();

	String backupNow();

	String backupNowName();

	String collectAdvancedWindowsEvents();

	String collectDiagnosticData();

	String collectDiagnosticDataDestination();

	String collectDiagnosticDataFailed();

	String collectDiagnosticDataSubmitted();

	String collectDiagnosticDataSubmittedAdvanced();

	/**
	 * These four threshold texts take no values; a text that needs a range inserted has to be a
	 * FlashUIMessages method, as alertThresholdRange is.
	 */
	String cpuAlertUtilThreshold();

	String deleteActivityLog();

	String deleteAllLogs();

	String deleteLogsBefore();

	String diskAlertUtilThreshold();

	String emailSettings();

	String fileCopyScheduleAfterBackup();

	String jobMonitorTotalSize();

	String jobMonitorTransferredSize();

	String mailService();

	String memoryAlertUtilThreshold();

	String mergeJobPanelActionButtonPause();

	String networkAlertUtilThreshold();

	/**
	 * Last key of the interface; a new text can go anywhere in the list as long as its method and
	 * its default entry are added together.
	 */
	String notifications();

	/**
	 * powerOnVMWithIPSettings is a different key from powerOnWithIPSettings above; each has its
	 * own entry.
	 */
	String powerOnVMWithIPSettings();
}
