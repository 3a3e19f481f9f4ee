/*
 * Declares the parameterized, localized texts for the policy-management screens; GWT generates the
 * implementation, reading each text under the method's own name and filling its numbered
 * placeholders from the arguments, the first argument into {0}, the second into {1}. Client code
 * reaches it through ComponentPolicyManagement.UIMESSAGES, so renaming a method or reordering its
 * parameters changes which text is read or where each value lands.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n;

import com.google.gwt.i18n.client.Messages;

public interface UIMessages extends Messages
{
    /**
     * maxLength fills {0}, so the limit quoted in the text is whatever number the caller passes,
     * not a figure written into the text.
     */
    String editPolicyDialogBox_Message_PolicyNameTooLong(int maxLength);

    /**
     * Methods with no parameters, like this one, return a fixed localized text that differs only
     * by the active locale.
     */
    String policyDetailsPanel_BackupSettings_Text_ThrottleBackup_NoLimit();

    /**
     * The VM backup panel declares its own action, repeat and throttle texts further down, under
     * separate names, so rewording one set leaves the other untouched.
     */
    String policyDetailsPanel_BackupSettings_Text_ThrottleBackup_LimitBackupWriteSpeed(long amount);

    /**
     * amount and timeUnit are separate arguments, so a translation can put the number and the unit
     * word in whichever order its language needs.
     */
    String policyDetailsPanel_BackupSettings_Text_RepeatEvery(int amount, String timeUnit);

    /**
     * dataSize and logType arrive as ready-made strings, so any size unit or rounding is decided
     * by the caller, not by this message.
     */
    String policyDetailsPanel_BackupSettings_Text_TruncateLog(String dataSize, String logType);

    String policyDetailsPanel_BackupSettings_Text_SnapshotType_Software();

    String policyDetailsPanel_BackupSettings_Text_SnapshotType_Hardware();

    String policyDetailsPanel_BackupSettings_Text_FailoverToSoftwareSnapshot();

    String policyDetailsPanel_BackupSettings_Text_UseTransportableSnapshot();

    String policyDetailsPanel_BackupSettings_Text_NotifyOn_MissedJobs();

    String policyDetailsPanel_BackupSettings_Text_NotifyOn_FailedJobs();

    String policyDetailsPanel_BackupSettings_Text_NotifyOn_SuccessfulJobs();

    String policyDetailsPanel_BackupSettings_Text_NotifyOn_FailedBackupRpsJobs();

    String policyDetailsPanel_BackupSettings_Text_NotifyOn_SuccessfulBackupRpsJobs();

    String policyDetailsPanel_BackupSettings_Text_NotifyOn_FailedRpsJobs();

    String policyDetailsPanel_BackupSettings_Text_NotifyOn_SuccessfulRpsJobs();

    String policyDetailsPanel_BackupSettings_Text_NotifyOn_MergeFailure();

    String policyDetailsPanel_BackupSettings_Text_NotifyOn_MergeSuccess();

    String policyDetailsPanel_BackupSettings_Text_NotifyOn_InsufficientDestSpace(String lowestSpaceAt);

    String policyDetailsPanel_BackupSettings_Text_NotifyOn_InsufficientDataStoreSpace(String lowestSpaceAt);

    String policyDetailsPanel_BackupSettings_Text_NotifyOn_NewUpdatesAvailable();

    String policyDetailsPanel_BackupSettings_Text_NotifyOn_SrmPkiAlert();

    String policyDetailsPanel_BackupSettings_Text_Actions_Username(String username);

    String policyDetailsPanel_BackupSettings_Text_Actions_Command(String command);

    /**
     * exitCode is declared before command, so {0} is the exit code and {1} the command; for exit
     * code 3 and command backup.cmd, those two values fill them in that order.
     */
    String policyDetailsPanel_BackupSettings_Text_Actions_OnExitCode(int exitCode, String command);

    String policyDetailsPanel_PreferencesSettings_Text_StagingServer(String serverName, int portNumber);

    String policyDetailsPanel_PreferencesSettings_Text_UpdateSchedule_Never();

    String policyDetailsPanel_PreferencesSettings_Text_UpdateSchedule_AutoCheck(String frequency, String dayOfWeek, String time);
    
    String policyDetailsPanel_PreferencesSettings_Text_NewsFeed_ShowNewsAndInfo( String site );

    String policyDetailsPanel_PreferencesSettings_Text_SocialNetworking_ShowLinks(String linkHints);
    
    String policyDetailsPanel_VirtualConversionSettings_Text_DiskDestination( int diskCount, String esxTo );
    
    String policyDetailsPanel_VirtualConversionSettings_Text_NetworkAdapter( String networkAdapter, String nicNumber, String networkName );
    
    String policyDetailsPanel_ScheduledExportSettings_Text_ExportAfter(int amount);
    
    String policyDetailsPanel_ScheduledExportSettings_Text_KeepNRecoveryPoints(int amount);

    String policyDetailsPanel_VMBackupSettings_Text_Actions_Username(String username);

	String policyDetailsPanel_VMBackupSettings_Text_Actions_OnExitCode(int exitCode,
			String command);

	String policyDetailsPanel_VMBackupSettings_Text_Actions_Command(String command);

	String policyDetailsPanel_VMBackupSettings_Text_RepeatEvery(int amount, String timeUnit);

	String policyDetailsPanel_VMBackupSettings_Text_ThrottleBackup_LimitBackupWriteSpeed(long amount);

	String policyDetailsPanel_VMBackupSettings_Text_ThrottleBackup_NoLimit();

	/**
	 * All six arguments are strings, from startTime to containerType, so the hour, minutes and
	 * am/pm marker must each be formatted by the caller before this assembles them.
	 */
	String policyDetailsPanel_BackupSettings_StartTimeFormat(String startTime, String startDate,
			String hour, String minutes, String ampm, String containerType);

	String nodeListView_Tooltip(String statusDetails);

    String policyDeployStatus_WithReason(String nodeName, String errorMessage);

    /**
     * The four period counts come in as strings, followed by numOfMinWord and numOfHrWord, which
     * are passed as separate arguments so the caller supplies those words alongside the counts.
     */
    String formatRetentionTime(String min, String hr, String days, String mons, String numOfMinWord, String numOfHrWord);

    String policyManagementAssignToNodesDialogNotes(String policyName, String productName);

    /**
     * These three each take only a policy name, so the duplicate warning, copy caption and default
     * copy name are all built from that single value.
     */
    String policyNameDuplicate(String policyName);
    String policyCopyDialog_copyPolicy(String orignPolicyName);
    String policyCopyDefaultName(String orignPolicyName);
    
    String assignPolicy_ToNodes_DialogBox_Caption(String productType);

    String policyDetailsPanel_BackupSettings_RecoveryPointTimeFormat(String startTime, String startDate,
            String hour, String minutes);

    String policyDetailsPanel_BackupSettings_Label_BackupSetsTimeWeek(String dayOfWeek);
 
    String policyDetailsPanel_BackupSettings_Label_BackupSetsTimeMonth(String nth, String dayOfWeek);

    String policyDetailsPanel_BackupSettings_Label_BackupSetsTimeEveryMonth(String dayOfMonth);

    String forceManageProxyConfirmMessage(String typeName,String productName);
    String proxyNotUse32Bit(String proxyName);

    String planTaskVSBSourceTitle(String productName);

    String PolicyDetailsPanel_ScheduleDetailInfo(String start, String startTime, String amPm);
    String PolicyDetailsPanel_ThrottleDetailInfo(String throttle, String start, String end);
    String PolicyDetailsPanel_ReplicationThrottleDetailInfo(String throttle, String start, String end);
    String PolicyDetailsPanel_ReplicationThrottleDetailInfoKbps(String throttle, String start, String end);
    String PolicyDetailsPanel_MergeDetailInfo(String start, String end);
    String PolicyDetailsPanel_ReplicationSourceInfo(int nodes, String product);

    String planSettingVSBTaskDisk(int diskNumber);
    String planSettingVSBTaskNetWorkAdpterName(String adapterName);
    String planSettingVSBTaskNetworkNIC_NetWork(String nicNo, String networkName);

    String PolicyDetailsPanel_ScheduleDetailStartAtInfo(String start);        

    String policyDetailsPanel_BackupSettings_Text_NotifyOn_HBBU_FailedJobs();
    String policyDetailsPanel_BackupSettings_Text_NotifyOn_HBBU_SuccessfulJobs();
    String policyDetailsPanel_BackupSettings_Text_NotifyOn_HBBU_MergeSkip();
    String policyDetailsPanel_BackupSettings_Text_NotifyOn_HBBU_HyperviorNotReach();
    String policyDetailsPanel_BackupSettings_Text_NotifyOn_HBBU_LicenseFailure();
    String policyDetailsPanel_BackupSettings_Text_NotifyOn_HBBU_CheckRecoveryPointFailure();
      
    /**
     * The bounds here and in valueRangeMessage are boxed Integer values, whereas most other counts
     * in this interface are primitive int.
     */
    String numberField_minText(Integer minValue);
    String numberField_maxText(Integer maxValue);

    String timezoneDifferent(String serviceType, String serviceTimezone);

    String retriveInfoFromVCHost(String virtualCenter);
    String failedToRetriveInfoFromVCHost(String virtualCenter);

    String scheduleDescriptionBackup(String duration, String frequency);
    String scheduleDescriptionBackupNonRepeat(String backupAt, String endAt);
    /**
     * throttle is a boxed Long, unlike the primitive long taken by the two write-speed texts.
     */
    String scheduleDescriptionThrottle(Long throttle, String duration);
    String scheduleTimeRange(String startTime, String endTime);
	String scheduleDescriptionDailyBackup(String dateList);
	String scheduleDescriptionWeeklyBackup(String dateList);
	String scheduleDescriptionMonthlyBackup(String dateList);
    /**
     * The overlap texts take schedules and times already rendered as strings, so each caller
     * decides how the clashing entries are described before they are reported.
     */
    String scheduleMergeItemOverLap(String currentSchedule, String selectedTime, String conflictSchedule);
    String scheduleThrottleItemOverLap(String schedule, String startTime, String endTime);
    String scheduleItemOverLapWithDay(
            String schedule, String startDay, String endDay, String category);
    /**
     * The declaration wraps across two lines but still takes four strings, which fill {0} through
     * {3} in the order listed.
     */
    String scheduleReplicationItemOverLap(String scheduleNumber, String repeatOrBackup, String repeatOrSchedule,
        String modeName);

    String planTaskLastTaskWarning(String taskType);

    String valueRangeMessage(Integer minValue, Integer maxValue);

    String planTaskMspReplicateNoFoundMspPlan(String rpsHost);

    String agentMustBeInstalledOrUpdatedNotes(int agentPort);

    String backupDestPanel_EncryptSession();
    String backupDestPanel_EncryptionInfo();

    String archiveMediaGroupInfo();
    String archiveMultiplexingInfo();
    String archiveCompressionInfo();
    String archiveMediaGroupDetails(String mediaPoolName,String expriedDate);  
    String archiveSlotName(String slotName);

    String archiveSourceRptTypeWarning();
    String archiveSourceNoEnableRecoveryPointsType();
    /**
     * number is passed as a string, not an int, so it is shown exactly as the caller formatted it.
     */
    String archiveSourceCatalogInfo(String number,String type);
    String newArchiveSourceNoInstallASBUAgent(String type);
    String newArchiveSourcePlsUpgradeRPS(String type);

    String archiveDestPanel_EncryptionInfo();
    String archiveFieldIsRequired();

    String timeFormat(String hour, String minutes, String ampm);

    String poolNameCannotContainsSpecialChar();
    String poolNameCannotDuplicated();

    String poolMuxDifferent_MultiplexingEnable();
    String poolMuxDifferent_MultiplexingDisable();

    String passwordNotEquals();

    String unableToDeleteCloudAccount_Single(String dependencies);
    String unableToDeleteCloudAccount_Multiple(String dependencies);

    String scheduleCatalogExchNotNecessary(String arcserverName);

    String scheduleGRTUtilityCatalogExchNotNecessary(String arcserverName);

    /**
     * Like agentMustBeInstalledOrUpdatedNotes, this takes the port as an int; targetHostname fills
     * {0} and backupPort fills {1}.
     */
    String planTaskReplicateRpsUsed(String targetHostname, int backupPort);

	/**
	 * rpsVersion is a string, so the version shown is exactly the text the caller passes, with no
	 * numeric formatting.
	 */
	String rpsVertionLower(String rpsName, String rpsVersion);

	String pausePlanCheckRPSVersionLow();
}
