/*
 * Declares the localized text for node management screens as a GWT Messages interface. The
 * implementation GWT generates looks up the key named after each method in the current locale's
 * properties files. It then fills placeholders by parameter position: {0} gets the first argument,
 * {1} the second, and so on. Methods without parameters return fixed text, and the others return
 * text completed from their arguments at call time.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.i18n;

import com.google.gwt.i18n.client.Messages;

public interface NodeUIMessages extends Messages
{
	/**
	 * Each method needs a default value, from the default properties file or an annotation. A key
	 * with no default makes GWT code generation fail, so a new method here must be added to the
	 * properties files too.
	 */
	String button_OK();
	
	String button_Cancel();
	
	String button_Help();
	
	String button_Back();
	
	String button_Previous();
	
	String button_Next();
	
	String button_Finish();
	
	String button_CreateAndBoot();
	
	String button_CreateOnly();
	

	/**
	 * The text follows MessageFormat rules, so a literal apostrophe in a translation must be
	 * written twice. A single one opens a quoted section and can swallow the {0} placeholder.
	 */
	String nodeButtonGroupDeleteConfirm(String nodeName);
	
	String nodeGroupButtonGroupDeleteConfirm(String groupName);
	
	/**
	 * The int reaches the text as a number, so the pattern can give {0} a MessageFormat number
	 * style.
	 */
	String nodeImportCountOverflowWarning(int max);
	
	String asbuSyncWarnInfo(int howLong);
	
	/**
	 * d2dName fills {0} and howLong fills {1}. Reordering the parameters would swap what every
	 * translation shows.
	 */
	String d2dSyncWarnInfo(String d2dName, int howLong);
	
	String asbuNeverSyncWarnInfo();
	
	String d2dNeverSyncWarnInfo(String d2dName);

	/**
	 * d fills {0} here and {1} in d2dLowerVersion. The digits shown depend on any number style
	 * written in the pattern.
	 */
	String asbuLowerVersion(double d);

	String d2dLowerVersion(String d2dName, double d);

	/**
	 * major, minor and updateNumber fill {0}, {1} and {2} in that order.
	 */
	String d2dReleaseNumber(String major, String minor, String updateNumber);

	String d2dUpdateNumber(String updateNumber);
	
	String forceManageIt(String nodeName);
	
	String forceManageMonitor(String nodeName, String monitorName);	
	
	String forceManageLinuxD2D();
	
	String forceManageRps(String nodeName, String rpsName);
	
	String rpsManaged(String nodeName);

	/**
	 * Parameter names play no part in lookup, only position, so annotaion as spelled still maps to
	 * {0}.
	 */
	String gdbPostAnnotation(String annotaion);
	
	String hostName(String hostName, String ip);
	
	/**
	 * For example, renderingNodeIndicator(3, 10) puts 3 in {0} and 10 in {1}.
	 */
	String renderingNodeIndicator(int index, int nodeNum);

	String errorWebservice(String errorMessage, String exceptionMessage);
	
	String nodeButtonGroupSyncD2DLaunched(String nodeName);

	String waitingMessage(String target);

	String deployAgentFromNodes(int selectedNodes);

	String deploySettingWarnningMessage(String unavaliableNode);

	String noD2DOfProperVersion(String currentD2Dversion);
	
	String discover_server_warning(String unableConnectedServer);
	
	String discover_error_template(String serverName, String errorMessage);
	
	/**
	 * Most vmStatus_ methods take no arguments and return fixed text. The exceptions take a VM
	 * name or an exception detail.
	 */
	String vmStatus_Waiting();
	
	String vmStatus_Checking();
	
	String vmStatus_Solution();
	
	String vmStatus_Help();
	
	String vmStatus_CBT_With_Snapshot();
	
	String vmStatus_CBT_Failed();
	
	String vmStatus_Credential_Not_Provide();
	
	String vmStatus_Credential_Failed();
	
	String vmStatus_VMDisk_Skip();
	
	String vmStatus_VMDisk_Virtual();
	
	String vmStatus_VMDisk_Physical();
	
    String vmStatus_VMToolsState_NotInstall();
	
	String vmStatus_VMToolsState_OutOfDate();
	
	String vmStatus_VMPowerState_PowerOff();
	
	String vmStatus_VMPowerState_Suspended();
	
	String vmStatus_VMPowerState_Failed();
	

	String vmStatus_OK();
	
	String vmStatus_CBT_OK();
	
	String vmStatus_VMTOOLS_OK();
	
	String vmStatus_DiskInfo_OK();
	
	String vmStatus_Credential_OK();
	
	String vmStatus_VMPowerState_OK();

	String vmStatus_Application_OK();
	
	String vmStatus_Warning();
	
	String vmStatus_Error();
	
	/**
	 * vmName fills {0}. vmStatus_VM_Deleted and vmStatus_deleted_tooltip take a VM name the same
	 * way.
	 */
	String vmStatus_ToolTip_Title(String vmName);
	
	String vmStatus_CheckItem_CBT();
	
	String vmStatus_CheckItem_Application();
	
	String vmStatus_CheckItem_VMTOOLS();
	
	String vmStatus_CheckItem_Disk();
	
	String vmStatus_CheckItem_PowerState();
	
	String vmStatus_CheckItem_Credential();
	
	String vmStatus_CheckItem_ESXServer();
	
	String vmStatus_ToolTip_Column_Item();
	
	String vmStatus_ToolTip_Column_Result();

	/**
	 * The detail string is inserted as it is and not parsed as pattern syntax, so braces or
	 * apostrophes inside an exception message appear literally.
	 */
	String vmStatus_Verify_Failed(String detailedExpcetion);
	
	String vmStatus_Server_Connect_Failed();
	
	String vmStatus_VIX_NOT_INSTALL();
	
	String vmStatus_VIX_OUT_OF_DATE();
	
    String vmStatus_Shared_SCSI_Device();
    
    String vmStatus_VMDisk_IDE_WindowsOS();
    
    String vmStatus_VMDisk_SATA_WindowsOS();
    
    String vmStatus_VMDisk_Slot_Invalid();
    
    String vmStatus_ESXVersion_Not_Support();

    String vmStatus_Has_Dynamic_Disk();

    String vmStatus_Application_VMTools_Invalid();
    
    String vmStatus_VMDisk_DataStore_NFS();
    
    String vmStatus_Application_No_Check();
    
    String vmStatus_Credential_No_Check();
    
    String vmStatus_VM_Deleted(String vmName);

    String vmStatus_Has_StorageSpaces_Disk();
    
    String vmStatus_CheckItem_HyperVCredential();
    
    String vmStatus_HyperVCredential_OK();
    
    String vmStatus_HyperVCredential_Error();
    
    String vmStatus_CheckItem_HyperVInteService();
    
    String vmStatus_HyperVInteService_NotInstall();
    
    String vmStatus_HyperVInteService_OutOfDate();
    
    String vmStatus_HyperVInteService_OK();
    
    String vmStatus_CheckItem_HyperVServer();
    
    String vmStatus_HyperV_Connect_Failed();
    
    String vmStatus_HyperVInteService_Incompatible();
    
    String vmStatus_CheckItem_HyperVDataConsistency();
    
    String vmStatus_HyperVDataConsistency_OK();
    
    String vmStatus_HyperV_DC_Failed();

    String vmStatus_HyperVHyperVDiskInfo_OK();

    String vmStatus_HyperVDiskType_NotSupported();

    String vmStatus_HyperVDiskType_Unknown();

    String vmStatus_HyperVFSType_NotSupported();
    
    String vmStatus_HyperVFSType_Unkown();

    String vmStatus_HyperVScopedSnapshot_Enabled();

    String vmStatus_HyperVScopedSnapshot_Unkown();

    String vmStatus_HyperVIntegrationService_InBad();

    String vmStatus_HyperVServiceBadState_Unkown();
    
    String vmStatus_HyperVPhysicalDisk();

    String vmStatus_HyperVPhysicalDisk_Unknow();

    String vmStatus_HyperVDiskOnRemoteShare();

    String vmStatus_HyperVDiskOnRemoteShare_Unknow();

    String vmStatus_HyperVDC_CannotGetVMbyGuid();

    String vmStatus_HyperVDC_VMnotRunning();

    String vmStatus_HyperVDC_IntegrationServiceNotOK();

    String vmStatus_HyperVCannotAccessVM();

    String vmStatus_HyperVVMDataConsistentSnapshotNotSupported();
    
    String vmStatus_HyperVVMHasShadowStorageOnDifferentVolume();
    
    String vmStatus_HyperVVMHasShadowStorageOnDifferentVolume_Unknown();
    
    String vmStatus_HyperVInteService_LostCommunication();
    
    String vmStatus_HyperVVMHasStorageSpace();

    String vmStatus_HyperVVMHasStorageSpace_Unknown();
    
    String vmStatus_VMware_VM_Need_toConfigure_StorageAppliance();
    
    String vmStatus_VMware_VM_Need_toConfigure_StorageAppliance_NFS();
    
    String vmStatus_VMware_VM_HWSnapshotSupport_Check_Failed();
    
    String vmStatus_CheckItem_HWSnapshotSupport();
    
	String connectProxyHostFailed(String hostName);
	
	String discoveringVC();
	
    String browseHypervisor(String errorMessage);
	
	String nodeGroupDisplayName(String nodeGroupName, String nodeNum);
	
	String updateMultipleNodeHeadInfo();

	/**
	 * checkedCount is an int in {0}. The same text serves every count, including 0 and 1, because
	 * the parameter has no plural annotation.
	 */
	String updateMultipleNodeDialogInfo(int checkedCount);
	
	String connectMonitorFailed(String displayName);

	String vmStatus_deleted_tooltip(String vmName);
	
	String remoteNodeImportPageDesc(int validNodeCount);
	
	String keepWithPolicyNotSupport(String policyName);
	
	String keepWithPolicyNotSupportDetail(String msg);
	
	String cantReachNode();
	
	String addUnmanagedNode();
	
	String addUnmanagedOthersNode();
	
	String setSessionPasswordWindow_title(String nodeName);
	
	String connectFailedWrongNetwork(String ostName);
	
	String connectFailedExecuteCheckMachine(String hostName);
	
	String connectFailedExecutePwdExpired(String hostName);
	
	String linuxJobMonitorBackupVolume(String volume);
	
	String linuxJobMonitorRestoreVolume(String volume);

	String datastoreStatusMessage(String systemErrorInfo);
	
	String rps_StartDataStoreFailed();
	
	String rps_StopDataStoreFailed();

	String unknown_vm(String vmName);

	String deployfailedtime(String deployfailedtime);
	
	String deploySubmittedTime(String deploySubmittedTime);

	String unprotectedWithCurrentPlan();
	
	String remoteDeployStatusDesc(String status);
	
	String protectionDestination();
	
	String ASBUDestination();	
	
	String asbuDestination_AddASBUServerWizard();

	String ASBUServerStatus_Online();

	String ASBUServerStatus_Unavailable();

	String ASBUServerStatus_Warning();
	
	String addASBUPageHeaderMessage();

	String addASBUNodeNameOrIpAddress();

	String addASBUAuthenticationType();

	String addASBUFooterMessage();

	String addASBUWindowsAuthentication();

	String addASBUMimenexBackupAuthentication();	
	
	String addASBUServers();	

	String updateASBUServers();

	String asbuName();

	String asbuGroupType();

	String planCount();

	String asbuServerType();	

	String asbuPrimaryServer();
	
	String asbuEmptyMessgae();
	
	String nodeButtonGroupDeleteConfirmWithPlan(String nodeName);
	
	String asbuUpdate();

	String asbuHeaderDetail();

	String mediaHeader();

	String mediaHeaderTwo();

	String mediumType();

	String densityCode();

	String formatType();

	String blockSize();

	String sequence();
	
	String writeProtect();
	
	String serialNoLabel();

	String expiration();

	String isExpiration();

	String wirteProtected();

	String mbWritten();

	String lastWriteTime();

	String mediaPoolName();

	String mediaStatusInPool();

	String expirationDateInPool();
	
	String tapeIsInScratchSet();
	
	String tapeIsInSaveSet();
	
	String deviceHeader();
	
	String libraryGroup();
	
	String regularGroup();
	
	String fsdGroup();
	
	String groupType();	
	
	String noDeviceUnderGroup();
	
	String planHeader();
	
	String mediaName();

	String serialNo();
	
	String mediaSlot();
	
	String mediaDevice();
	
	String asbuDeleteConfirm();

	String asbuJobMonitorCancelConfirm();	
	
	String asbuJobMonitorRelatedNodesCancelConfirm(String sourceName, String targetServerName);
	
	String asbuDeleteFail();
	
	String noMedia();
	
	String noDevice();
	
	String noPlan();

	/**
	 * Both values are Strings, so any number formatting is done before the call. maxValue fills
	 * {0} and maxMemory fills {1}.
	 */
	String MaxMemoryMB(String maxValue, String maxMemory);

	String jobCanceledSuccessfulSingle(String sourceName);

	String jobCanceledFailedSingle(String sourceName);


	String randomId();

	String groupName();

	String seq();
	
	/**
	 * string and string2 are named as written. Only their position decides which placeholder each
	 * fills, here and in the next three methods.
	 */
	String primaryRoleChangeAndNoPlanUseServer(String string);

    String syncSuccessWithMemberServersDeleted(String string, String string2);

    String primaryRoleChangeAndHasPlanUseServer(String string, String string2);
    
    String memberRoleChangeAndHasPlanUseServer(String string);
    
    String forceManageAsbu();
    
    String serverName();
    
    String planName();

	String createInstantVMConfirmation();
	
	String addNetworkAdapter(String name);

	String recoveryServerTooltip();

	String recoveryServerTooltipNotNfs();
	
	/**
	 * host, protocol and port fill {0}, {1} and {2}. port is the only numeric argument.
	 */
	String gatewayDownloadLink(String host, String protocol, int port);

	/**
	 * steps(2, 5) puts index 2 in {0} and total 5 in {1}.
	 */
	String steps(int index, int total);

	String regirstrationEmailContent(String gatewayDownloadPageLink);
	
	/**
	 * nodeIds arrives as one String, so joining several ids is done by the caller. nodeType fills
	 * {0} and nodeIds {1}.
	 */
	String forceDeleteConfirmMessage(String nodeType, String nodeIds);
	
	/**
	 * percentage is a String, so the caller formats the number, and any percent sign comes from
	 * the pattern or the caller.
	 */
	String updateNodeTaskInprogress(String nodeDisplayName, String percentage);
	
	String manageNodeTaskInprogress(String nodeDisplayName, String percentage);
	
	String submitJobTaskInprogress(String jobName, String percentage);
	
	String sendRegistrationEmailsTaskInprogress(String emailAddress, String percentage);
	
	String taskFinishedForUpdateNode(String nodeDisplayName);
	
	String taskFinishedForManageNode(String nodeDisplayName);
	
	String taskFinishedForSubmitJob(String jobName);
	
	String taskFinishedForSentEmail(String emailAddress);
	
	String taskFinishedForCancelJob(String jobName);
	
	/**
	 * taskSuccessful, taskFailed, taskWarnning and taskUnManaged each take only the task name as
	 * {0}.
	 */
	String taskSuccessful(String taskName);
	
	String taskFailed(String taskName);
	
	String taskWarnning(String taskName);
	
	String taskUnManaged(String taskName);
	
	String taskFailedDialogTitle(String taskName);
	
	String connectWarnningNoCifsOrNfs(String nodeName);
	
	/**
	 * siteAction fills {0} and siteName fills {1}. Translations that put the name first must still
	 * refer to it as {1}.
	 */
	String siteStatusConfirmMessage(String siteAction, String siteName);
	
	String linuxDownLoadLabel(String packageType);
	
	String replicateWindowTitleForNode(String node);
	
	/**
	 * The count is an int in {0}. As with the other window titles, one text covers singular and
	 * plural.
	 */
	String replicateWindowTitleForNodes(int shouldBeReplication);
	
	String replicationDataStoreStatusNotRunningMessage(String datastoreName);
	
	String filecopyWindowTitleForNode(String node);
	
	String filecopyWindowTitleForNodes(int shouldBeFileCopy);
	
	String filecopyDataStoreStatusNotRunningMessage(String datastoreName);
	
	String fileArchiveWindowTitleForNode(String node);
	
	String fileArchiveWindowTitleForNodes(int shouldBeFileArchive);
	
	String fileArchiveDataStoreStatusNotRunningMessage(String datastoreName);
	
	String siteUpgradingTimeout();
	
	/**
	 * The hours value arrives as a String, so the caller decides how it is formatted.
	 */
	String siteUpgradingTimeoutDetailedMessage(String siteUpgradingTimeoutHours);
}
