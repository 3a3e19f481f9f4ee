/*
 * Declares the parameterised UI texts; UIContext.Messages holds one GWT-generated instance. Each
 * method name is its lookup key, and the parameters fill the pattern's placeholders by position,
 * arg0 into {0}, arg1 into {1} and so on. Patterns follow MessageFormat quoting, so even methods
 * without parameters need a literal apostrophe written twice in the properties file.
 */
package com.ca.arcflash.ui.client;

import com.google.gwt.i18n.client.Messages;

/**
 * Parameterised strings of the agent UI library; GWT.create binds them to FlashUIMessages*.properties.
 */
public interface FlashUIMessages extends Messages {

	String ArchiveDeletedFilesFoldersMessage();

	String ArchiveSettingsNodifications();

	String ArchiveSourceCannotbeBackupDestination();

	String backupSettingsDestChainOneOnLocal(String arg0);

	String backupSettingsNodifications(int arg0);

	/**
	 * With two int arguments, the pattern can place arg0 as {0} and arg1 as {1} in any order.
	 */
	String backupSettingsNodificationsWithError(int arg0, int arg1);

	String backupSettingsOnSystemVolumeNotSelect(String arg0);

	String browseWindowCreateAFolderUnder(String arg0);

	String coldStandbyDatastoreSize(String arg0, long arg1);

	String coldStandbyInvalidHyperVPath(String arg0);

	String connectToNetworkPath(String arg0);

	String D2DUpdateLinkText(String arg0);

	String deletingMimenexBackupServer();

	String EncryptionPasswordNotverifiedMessage();

	String EnterConfirmEncryptionPasswordMessage();

	String EnterEncryptionPasswordMessage();

	String EnterPortMessage();

	String EnterProxyPasswordMessage();

	String EnterProxyServerNameMessage();

	String EnterProxyUserNameMessage();

	String EnterValidArchiveDestination();

	String enterValidBackupSchedule();

	String EnterValidNumberOfBackupsRangeMessage(String arg0);

	String EnterValidProxyPasswordMessage();

	String EnterValidProxyServerNameMessage();

	String EnterValidProxyUserNameMessage();

	String EnterValidUniqueArchiveDestination();

	String FailedToValidateProxyServerName();

	String HBBURunCommandNote(String arg0);

	String InstallingUpdateMessage();

	String jobMonitorPhaseBackupMergeSessions(long arg0, long arg1);

	/**
	 * Three arguments of mixed type; for example (40, a, b) supplies 40 to {0}, a to {1} and b to
	 * {2}.
	 */
	String jobMonitorProgressBarLabel(int arg0, String arg1, String arg2);

	String jobMonitorThroughout(String arg0);

	String jobMonitorThroughoutGBPerMin(String arg0);

	String keepRecoveryPointsCountExceedMax(long arg0);

	String loadingMediaGroupDetails();

	String loadingMediaGroupList();

	String loadingRpsHostInfo(String arg0);

	String MaximumNumberFileVersionsMessage(long arg0);

	/**
	 * A separate key from the no-argument MB in FlashUIConstants; the two live in different
	 * properties files.
	 */
	String MB(String arg0);

	String messageBoxTitleError(String arg0);

	String messageBoxTitleInformation(String arg0);

	String messageBoxTitleWarning(String arg0);

	String MinimumNumberFileVersionsMessage(long arg0);

	String PatchDetailsDialogDescription(String arg0);

	String rpsMessageFailLoadDedupStore(String arg0, String arg1);

	String scheduledExportToolTipRecoveryPoint(String arg0);

	String scheduleReplicationMaxItemEx(int arg0, String arg1);

	String SelectArchiveSourceErrorMessage();

	String SelectCopyAndArchiveSourceErrorMessage();

	String settingsBackupSetCountExceedMax(long arg0);

	String settingsExportIntervalExceedMax(long arg0);

	String testConnectionSuccess();

	String unknown_vm(String arg0);

	String virtualConversionMonitorProcessing(String arg0);

	String virtualConvesionSnapshotPowerOnAnother(String arg0, String arg1);

	String vSphereTestProxyWarningConfirmMsg(String arg0);

	/**
	 * ArchiveToCloudErrors.getMessage passes the vendor code with its AzError_ or Error_ prefix
	 * stripped, so AzError_Timeout becomes Timeout, or passes an empty string when its key is
	 * null.
	 */
	String cloudErrorMessage(String arg0);

	String EnterValidPortMessage(String arg0);

	String InValidCharactersServerNameFoundMessage(String arg0);

	/**
	 * Both counts are int and fill {0} and {1}.
	 */
	String virtualConversionMonitorTitle(int arg0, int arg1);

	String vSphereTestProxyLowerVersion(String arg0);

	String vSphereTestProxyWarning(String arg0, String arg1);

	String vSphereVixNotInstallWarning(String arg0);

	String vSphereVixOutOfDateWarning(String arg0);

	String alertThresholdRange(String arg0);
}
