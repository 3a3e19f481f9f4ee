/*
 * Declares the localized strings used by the client UI in this package as a GWT Constants
 * interface. Calling GWT.create(UIConstants.class) makes the GWT compiler generate an
 * implementation in which each no-argument method returns the value stored under the property key
 * equal to the method name. That value comes from the properties file for the page's locale, or
 * from the default file when the locale's file lacks the key. The interface holds no state and
 * needs no call order: every getter is independent and returns one fixed string per locale. Adding
 * or renaming a method therefore means adding or renaming the matching key in the properties
 * files.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n;

import com.google.gwt.i18n.client.Constants;

/**
 * Extending Constants rather than Messages means every value comes back exactly as written in the
 * properties file, with no argument substitution. That is why every method here takes no
 * parameters, and GWT's generator rejects a Constants method that declares any.
 */
public interface UIConstants extends Constants {

	/**
	 * The key is the method name, taken verbatim and case-sensitively, so this getter reads
	 * componentName. If the default properties file lacks the key, GWT stops at compile time
	 * instead of returning null at runtime, so an absent entry surfaces in the build.
	 */
	String componentName();

	/**
	 * Underscores stay part of the key. The properties entry must be named
	 * homepage_PanelTitle_Policies exactly, with no conversion to dots or camel case.
	 */
	String homepage_PanelTitle_Policies();

	/**
	 * Each tab label is its own key, so a locale file can translate one and leave the other to
	 * fall back to the default file's value.
	 */
	String homepage_Tab_PolicyDetails();

	String homepage_Tab_PolicyAssignment();
	
	/**
	 * The value is fixed when the module loads for the chosen locale, so repeated calls return the
	 * same string. Showing another language takes a page reload with a different locale; calling
	 * the getter again does not do it.
	 */
	String toolbar_Button_Refresh();
	
	/**
	 * Button text and its tooltip are split into two keys, so each can differ in length and
	 * wording per locale without touching the other.
	 */
	String toolbar_Button_Refresh_Tooltip();
	
	/**
	 * Declaration order and blank lines have no effect on lookup. Placing the two menu-item keys
	 * right after toolbar_Button_New only groups them for readers.
	 */
	String toolbar_Button_New();
	String toolbar_MenuItem_NewLocalVCMPolicy();
	String toolbar_MenuItem_NewRemoteVCMPolicy();

	String toolbar_Button_New_Tooltip();
	
	String toolbar_Button_Edit();
	
	String toolbar_Button_Edit_Tooltip();
	
	String toolbar_Button_Delete();
	
	String toolbar_Button_Delete_Tooltip();
	
	String toolbar_Button_DeployNow();
	
	/**
	 * Enable and Disable are two separate keys. Because a Constants getter takes no flag argument,
	 * choosing between them is left to the calling code.
	 */
	String toolbar_Button_Enable();
	
	String toolbar_Button_Disable();
	
	String toolbar_Button_DeployNow_Tooltip();
	
	String toolbar_Button_Copy();
	
	String toolbar_Button_Copy_Tooltip();
	/**
	 * Mixed case inside the name, as in vSphere, is part of the key, so the properties entry must
	 * read toolbar_Button_New_vSphere_Policy with the same capitalisation.
	 */
	String toolbar_Button_New_vSphere_Policy();
	String policyList_LoadData_MessageTitle();
	
	/**
	 * The failure text is returned as plain text. Any error detail a caller wants to show has to
	 * be concatenated to it, since this getter accepts nothing to insert.
	 */
	String policyList_LoadData_FailedToLoadData();
	
	/**
	 * The four policyType getters give one label per type. The interface offers no lookup by a
	 * type value, so any mapping from a type to its label has to live in calling code.
	 */
	String policyType_BackupPolicy();
	String policyType_LocalVCMPolicy();
	String policyType_RemoteVCMPolicy();
	String policyType_VMBackupPolicy();
	
	/**
	 * The six title getters cover create and edit for three variants, and each is its own key.
	 * Another variant would need a new pair of methods plus entries in the default properties file
	 * at least.
	 */
	String editPolicyDialogBox_Title_CreatePolicy(); 

	String editPolicyDialogBox_Title_EditPolicy(); 

	String editPolicyDialogBox_Title_CreateLocalVCMPolicy(); 

	String editPolicyDialogBox_Title_EditLocalVCMPolicy(); 

	String editPolicyDialogBox_Title_CreateRemoteVCMPolicy(); 

	String editPolicyDialogBox_Title_EditRemoteVCMPolicy();
	
	String editPolicyDialogBox_Loading();
	
	String editPolicyDialogBox_Saving();
	
	String editPolicyDialogBox_Label_PolicyName();
	
	String editPolicyDialogBox_Label_BackupSettings(); 

	String editPolicyDialogBox_Label_VirtualConvertionSettings(); 
	
	String editPolicyDialogBox_Label_VMBackupSettings();
	
	/**
	 * The default-name keys differ per variant. A placeholder such as {0} written into one of
	 * these values would be returned literally, because Constants performs no formatting.
	 */
	String editPolicyDialogBox_DefaultPolicyName();
	
	String editPolicyDialogBox_DefaultPolicyName_VCM();
	
	String editPolicyDialogBox_DefaultPolicyName_RemoteVCM();
	
	String editPolicyDialogBox_DefaultPolicyName_VSphere();
	
	String editPolicyDialogBox_Button_Save();
	
	String editPolicyDialogBox_Button_Cancel();
	
	/**
	 * GWT reads Constants properties files as UTF-8, so translated values with non-Latin
	 * characters can be written directly in them without escape sequences.
	 */
	String editPolicyDialogBox_Message_NoPolicyName();
	
	String editPolicyDialogBox_Message_PolicySuccessfullySaved();
	
	String createPolicy_Message_Title();
	
	/**
	 * The confirmation text is returned as is. Single quotes in it need no doubling, unlike a
	 * Messages value, where an apostrophe opens a quoted section.
	 */
	String createPolicy_Message_ConfirmForAssignNow();
	
	/**
	 * This key has a lowercase word after its underscore, copyPolicy_policyIdNotSpecified, while
	 * its neighbours use capitals. Lookup matches case exactly, so the properties entry must copy
	 * this spelling.
	 */
	String copyPolicy_policyIdNotSpecified();
	
	String policyNameIsRequired();
	
	/**
	 * The policyCopyDialog keys keep lowercase suffixes such as _title and _buttonSave. A
	 * properties entry written policyCopyDialog_Title would not match this getter.
	 */
	String policyCopyDialog_title();
	
	String policyCopyDialog_retrievePolicyNameFailed();
	
	/**
	 * Entries in a properties file that match no method here are not read by any getter, so
	 * renaming a method leaves its old entry in the file with no effect.
	 */
	String policyCopyDialog_buttonSave();
	
	String policyCopyDialog_buttonCancel();
	
	String policyCopyDialog_saving();
	
	String policyCopyDialog_editAfterSave();
	
	String deletePolicies_Title();
	
	/**
	 * Confirm and OneConfirm are separate keys. With no count parameter available, the
	 * one-versus-many choice between them happens in the caller.
	 */
	String deletePolicies_Message_Confirm();

	String deletePolicies_Message_OneConfirm();
	
	String deletePolicies_Message_NoSelection();
	
	/**
	 * AllSuccessful, OneSuccessful and NotAllSuccessful are three fixed outcome texts. None of
	 * them carries a count, so any numbers in a summary must be joined to them by calling code.
	 */
	String deletePolicies_Message_AllSuccessful();
	
	String deletePolicies_Message_OneSuccessful();
	
	String deletePolicies_Message_NotAllSuccessful();
	
	/**
	 * The ErrorDesc keys return descriptions only. Nothing in this interface maps a backend error
	 * code to one of them.
	 */
	String deletePolicies_ErrorDesc_DBError(); 
	String deletePolicies_ErrorDesc_PolicyIsInUse(); 
	
	String deployNow_Title();
	
	String deployNow_Message_Succeeded();
	
	String deployNow_Message_Failed();
	
	String deployNow_Message_NoPolicyList();
	String enablePlan_Title();
	/**
	 * The key is enablePlan_Message_Submited, with that spelling. A properties entry spelled any
	 * other way is not found, and if the default file has no entry under this exact name, the
	 * build stops.
	 */
	String enablePlan_Message_Submited();

	String policyDetailsPanel_Text_NoPolicySelected();
	String policyDetailsPanel_Text_LoadingData();
	String policyDetailsPanel_MessageTitle_LoadPolicyData();
	String policyDetailsPanel_Message_FailedToGetPolicyContent();
	String policyDetailsPanel_Common_NotSet();
	String policyDetailsPanel_Common_Unknown();
	/**
	 * Only the unit word is returned. A value such as 30 has to be combined with it by the caller,
	 * since this getter cannot hold or format a number.
	 */
	String policyDetailsPanel_Common_Unit_Seconds();
	
	String policyDetailsPanel_Text_MultiPoliciesSelected();
	
	String policyDetailsPanel_GeneralInfo_PanelName();
	String policyDetailsPanel_GeneralInfo_Label_PolicyName();
	String policyDetailsPanel_GeneralInfo_Label_CreationTime();
	String policyDetailsPanel_GeneralInfo_Label_ModificationTime();
	
	
	String policyDetailsPanel_Subscription_UseName();
	String policyDetailsPanel_Subscription_Region();
	String policyDetailsPanel_Subscription_ProxySettingHeader();
	String policyDetailsPanel_Subscription_ProxyServer();
	String policyDetailsPanel_Subscription_ProxyServerPort();
	
	/**
	 * The BackupSettings label keys that follow are flat, unrelated keys to GWT. The shared prefix
	 * only sorts them together in source and in the properties files.
	 */
	String policyDetailsPanel_BackupSettings_Label_UseRps();
	String policyDetailsPanel_BackupSettings_Label_ServerName();
	String policyDetailsPanel_BackupSettings_Label_ServerPolicy();
	String policyDetailsPanel_BackupSettings_Label_BackupDestination();
	
	String policyDetailsPanel_BackupSettings_Label_BackupSource();
	String policyDetailsPanel_BackupSettings_Label_RecoveryPoints();
	String policyDetailsPanel_BackupSettings_Label_RetentionPolicy();
	
	String policyDetailsPanel_BackupSettings_Label_UseTimeRange();
	
	String policyDetailsPanel_BackupSettings_Label_BackupSetsCount();
	String policyDetailsPanel_BackupSettings_Label_BackupSetsSchedule();
	/**
	 * SpecifiedBackupSetsTime and its First and Last variants are three independent keys. Each
	 * needs its own entry, and nothing here links their values.
	 */
	String policyDetailsPanel_BackupSettings_Label_SpecifiedBackupSetsTime();
	String policyDetailsPanel_BackupSettings_Label_SpecifiedBackupSetsTimeFirst();
	String policyDetailsPanel_BackupSettings_Label_SpecifiedBackupSetsTimeLast();
	
	/**
	 * Sunday through Saturday are seven separate getters, followed by LastDay, rather than one
	 * String[] constant, which Constants would also allow. Code turning a day index into text must
	 * therefore call the matching getter itself.
	 */
	String policyDetailsPanel_BackupSettings_Label_BackupSetsTimeSunday();
	String policyDetailsPanel_BackupSettings_Label_BackupSetsTimeMonday();
	String policyDetailsPanel_BackupSettings_Label_BackupSetsTimeTuesday();
	String policyDetailsPanel_BackupSettings_Label_BackupSetsTimeWednesday();
	String policyDetailsPanel_BackupSettings_Label_BackupSetsTimeThursday();
	String policyDetailsPanel_BackupSettings_Label_BackupSetsTimeFriday();
	String policyDetailsPanel_BackupSettings_Label_BackupSetsTimeSaturday();
	String policyDetailsPanel_BackupSettings_Label_BackupSetsTimeLastDay();
	
	String policyDetailsPanel_BackupSettings_Label_ProtectionNode();
	String policyDetailsPanel_BackupSettings_Label_DataStore();
	String policyDetailsPanel_BackupSettings_Label_SiteName();
	String policyDetailsPanel_BackupSettings_Label_RecoveryPointServer();
	String policyDetailsPanel_BackupSettings_Label_ScheduleReplication();
	String policyDetailsPanel_BackupSettings_Label_ScheduleMerge();
	String policyDetailsPanel_BackupSettings_Label_ScheduleThrottle();
	/**
	 * The key is spelled ScheduleRepicationThrottle and differs from the ScheduleReplication key
	 * two lines above. Each is looked up only by its own exact name.
	 */
	String policyDetailsPanel_BackupSettings_Label_ScheduleRepicationThrottle();
	
	String policyDetailsPanel_BackupSettings_Label_PrePostActions();
	String policyDetailsPanel_BackupSettings_Label_EmailAlerts();
	/**
	 * The lowercase suffix in EmailAlerts_disable belongs to the key, so the properties entry must
	 * end in _disable, not _Disable.
	 */
	String policyDetailsPanel_BackupSettings_Label_EmailAlerts_disable();
	String policyDetailsPanel_BackupSettings_Label_Compression();
	String policyDetailsPanel_BackupSettings_Label_Encryption();
	String policyDetailsPanel_BackupSettings_Label_ThrottleBackup();
	String policyDetailsPanel_BackupSettings_Label_FullBackup();
	String policyDetailsPanel_BackupSettings_Label_IncrementalBackup();
	String policyDetailsPanel_BackupSettings_Label_VerifyBackup();
	String policyDetailsPanel_BackupSettings_Label_SnapshotType();
	
	String policyDetailsPanel_BackupSettings_Label_TruncateLog();
	
	String policyDetailsPanel_BackupSettings_Label_AdministratorAccount();
	
	String policyDetailsPanel_BackupSettings_Label_Notification();
	String policyDetailsPanel_BackupSettings_Label_Actions();
	
	String policyDetailsPanel_BackupSettings_Label_Email_Service();
	String policyDetailsPanel_BackupSettings_Label_Email_MailServer();
	String policyDetailsPanel_BackupSettings_Label_Email_MailServerPort();
	String policyDetailsPanel_BackupSettings_Label_Email_MailServerRequiresAuth();
	String policyDetailsPanel_BackupSettings_Label_Email_MailServerAccount();
	String policyDetailsPanel_BackupSettings_Label_Email_Subject();
	String policyDetailsPanel_BackupSettings_Label_Email_From();
	String policyDetailsPanel_BackupSettings_Label_Email_Recipients();
	String policyDetailsPanel_BackupSettings_Label_Email_UseSsl();
	String policyDetailsPanel_BackupSettings_Label_Email_SendStartTls();
	String policyDetailsPanel_BackupSettings_Label_Email_UseHtmlFormat();
	String policyDetailsPanel_BackupSettings_Label_Email_UseProxy();
	String policyDetailsPanel_BackupSettings_Label_Email_ProxyServer();
	String policyDetailsPanel_BackupSettings_Label_Email_ProxyServerPort();
	String policyDetailsPanel_BackupSettings_Label_Email_ProxyServerRequiresAuth();
	String policyDetailsPanel_BackupSettings_Label_Email_ProxyServerUsername();
	
	
	String policyDetailsPanel_BackupSettings_Text_EntireMachine();
	String policyDetailsPanel_BackupSettings_Text_VolumeSeparator();
	/**
	 * Singular and plural unit words are paired as separate keys. Constants has no plural rules,
	 * so picking Minute for 1 and Minutes for 5 is up to the caller; the same holds for the Hour
	 * and Day pairs.
	 */
	String policyDetailsPanel_BackupSettings_Text_Minute();
	String policyDetailsPanel_BackupSettings_Text_Minutes();
	String policyDetailsPanel_BackupSettings_Text_Hour();
	String policyDetailsPanel_BackupSettings_Text_Hours();
	String policyDetailsPanel_BackupSettings_Text_Day();
	String policyDetailsPanel_BackupSettings_Text_Days();
	String policyDetailsPanel_BackupSettings_Text_Never();
	String policyDetailsPanel_BackupSettings_Text_Daily();
	String policyDetailsPanel_BackupSettings_Text_Weekly();
	String policyDetailsPanel_BackupSettings_Text_Monthly();
	
	/**
	 * The three compression labels are independent strings. This interface does not tie them to
	 * any compression level value; that pairing has to be made by the code that calls them.
	 */
	String policyDetailsPanel_BackupSettings_Text_NoCompression();
	String policyDetailsPanel_BackupSettings_Text_StandardCompression();
	String policyDetailsPanel_BackupSettings_Text_MaximumCompression();
	
	String policyDetailsPanel_BackupSettings_Text_DontSendNotification();
	String policyDetailsPanel_BackupSettings_Text_SendNotificationOn();
	
	String policyDetailsPanel_BackupSettings_Text_RunCommandBeforeJob();
	String policyDetailsPanel_BackupSettings_Text_RunCommandAfterSnapshot();
	String policyDetailsPanel_BackupSettings_Text_RunCommandAfterBackup();
	String policyDetailsPanel_BackupSettings_Text_RunTheJob();
	String policyDetailsPanel_BackupSettings_Text_FailTheJob();
	
	/**
	 * Yes and No here are scoped to this prefix and are distinct from the Catalog_Yes and
	 * Catalog_No keys declared later, so each pair is translated separately.
	 */
	String policyDetailsPanel_BackupSettings_Text_Yes();
	String policyDetailsPanel_BackupSettings_Text_No();
	String policyDetailsPanel_BackupSettings_Text_EmailSettings();
	
	String policyDetailsPanel_AdvanceSchedule_Label_Enable();
	
	String policyDetailsPanel_ArchivingSettings_Label_EnableArchive();
	String policyDetailsPanel_ArchivingSettings_Label_Destination_Destination();
	String policyDetailsPanel_ArchivingSettings_Label_Destination_RetentionTime();
	String policyDetailsPanel_ArchivingSettings_Label_Destination_FileVersions();
	/**
	 * The key is spelled Cloud_EnbleProxy. The properties file must use the same letters for this
	 * getter to find its value.
	 */
	String policyDetailsPanel_ArchivingSettings_Label_Destination_Cloud_EnbleProxy();
	String policyDetailsPanel_ArchivingSettings_Label_Schedule_NumberOfBackups();
	String policyDetailsPanel_ArchivingSettings_Label_Advanced_Compression();
	String policyDetailsPanel_ArchivingSettings_Label_Advanced_Encryption();
	String policyDetailsPanel_ArchivingSettings_Label_Advanced_EnableEncryption();
	
	
	
	/**
	 * The VirtualConversionSettings section and label keys share a prefix only by naming. GWT
	 * treats each one as an unrelated flat key.
	 */
	String policyDetailsPanel_VirtualConversionSettings_SectionName_VirtualizationServer();
	String policyDetailsPanel_VirtualConversionSettings_SectionName_VirtualMachine();
	String policyDetailsPanel_VirtualConversionSettings_SectionName_StandInSettings();
	String policyDetailsPanel_VirtualConversionSettings_Label_ServerSettings();
	String policyDetailsPanel_VirtualConversionSettings_Label_VirtualizationType();
	String policyDetailsPanel_VirtualConversionSettings_Label_ESXHostOrVCenter();
	String policyDetailsPanel_VirtualConversionSettings_Label_HyperVHostName();
	String policyDetailsPanel_VirtualConversionSettings_Label_Protocol();
	String policyDetailsPanel_VirtualConversionSettings_Label_Port();
	String policyDetailsPanel_VirtualConversionSettings_Label_Username();
	String policyDetailsPanel_VirtualConversionSettings_Label_ESXSettings();
	String policyDetailsPanel_VirtualConversionSettings_Label_ESXNode();
	String policyDetailsPanel_VirtualConversionSettings_Label_Monitoring();
	String policyDetailsPanel_VirtualConversionSettings_Label_Monitor();
	String policyDetailsPanel_VirtualConversionSettings_Label_UseMonitorAsProxy();
	String policyDetailsPanel_VirtualConversionSettings_Label_VMSettings();
	String policyDetailsPanel_VirtualConversionSettings_Label_VMName();
	String policyDetailsPanel_VirtualConversionSettings_Label_Networks();
	String policyDetailsPanel_VirtualConversionSettings_Label_CPUCount();
	String policyDetailsPanel_VirtualConversionSettings_Label_Memory();
	String policyDetailsPanel_VirtualConversionSettings_Label_Recovery();
	String policyDetailsPanel_VirtualConversionSettings_Label_HeartBeatProperties();
	String policyDetailsPanel_VirtualConversionSettings_Label_Timeout();
	String policyDetailsPanel_VirtualConversionSettings_Label_Frequency();
	
	/**
	 * Each ScheduledExport label is a separate constant, so an absent translation for one of them
	 * falls back to the default file for that key alone.
	 */
	String policyDetailsPanel_ScheduledExportSettings_Label_EnableScheduledExport();
	String policyDetailsPanel_ScheduledExportSettings_Label_ExportAfter();
	String policyDetailsPanel_ScheduledExportSettings_Label_Destination();
	String policyDetailsPanel_ScheduledExportSettings_Label_Keep();
	String policyDetailsPanel_ScheduledExportSettings_Label_Format();
	String policyDetailsPanel_ScheduledExportSettings_Label_EncryptionAlgorithm();
	
	String policyDetailsPanel_PreferencesSettings_PanelName();
	String policyDetailsPanel_PreferencesSettings_SectionName_General();
	String policyDetailsPanel_PreferencesSettings_SectionName_EmailAlerts();
	String policyDetailsPanel_PreferencesSettings_SectionName_AutoUpdate();
	String policyDetailsPanel_PreferencesSettings_Label_NewsFeed();
	String policyDetailsPanel_PreferencesSettings_Label_SocialNetworking();
	String policyDetailsPanel_PreferencesSettings_Label_TrayNotifications();
	String policyDetailsPanel_PreferencesSettings_Label_Videos();
	String policyDetailsPanel_PreferencesSettings_Label_CpuUsage();
	String policyDetailsPanel_PreferencesSettings_Label_MemoryUsage();
	String policyDetailsPanel_PreferencesSettings_Label_DiskThroughput();
	String policyDetailsPanel_PreferencesSettings_Label_NetworkIO();
	String policyDetailsPanel_PreferencesSettings_Label_DownloadServer();
	String policyDetailsPanel_PreferencesSettings_Label_UpdateSchedule();
	String policyDetailsPanel_PreferencesSettings_Text_PkiAlertThresholds();
	
	String policyDetailsPanel_VMBackupSettings_Label_BackupDestination();
	String policyDetailsPanel_VMBackupSettings_Label_Hostname();
	String policyDetailsPanel_VMBackupSettings_Label_UserName();
	String policyDetailsPanel_VMBackupSettings_Label_Protocol();
	String policyDetailsPanel_VMBackupSettings_Label_Port();
	String policyDetailsPanel_VMBackupSettings_Label_CompressionLevel();
	String policyDetailsPanel_VMBackupSettings_Label_EncryptionAlgorithm();
	String policyDetailsPanel_VMBackupSettings_Label_ThrottleBackup();
	String policyDetailsPanel_VMBackupSettings_Label_TruncateLog();
	String policyDetailsPanel_VMBackupSettings_Label_Actions();
	String policyDetailsPanel_VMBackupSettings_Text_RunCommandBeforeJob();
	String policyDetailsPanel_VMBackupSettings_Text_FailTheJob();
	String policyDetailsPanel_VMBackupSettings_Text_RunTheJob();
	String policyDetailsPanel_VMBackupSettings_Text_RunCommandAfterSnapshot();
	String policyDetailsPanel_VMBackupSettings_Text_RunCommandAfterBackup();
	
	/**
	 * These VMBackupSettings unit and compression keys mirror the BackupSettings ones but are
	 * separate entries. Changing one text in the properties file does not change its counterpart.
	 */
	String policyDetailsPanel_VMBackupSettings_Text_Never();
	String policyDetailsPanel_VMBackupSettings_Text_Daily();
	String policyDetailsPanel_VMBackupSettings_Text_Weekly();
	String policyDetailsPanel_VMBackupSettings_Text_Monthly();
	String policyDetailsPanel_VMBackupSettings_Text_Minutes();
	/**
	 * Here the plural Minutes is declared before the singular Minute. Declaration order has no
	 * effect, since each getter reads only its own key.
	 */
	String policyDetailsPanel_VMBackupSettings_Text_Minute();
	String policyDetailsPanel_VMBackupSettings_Text_Hours();
	String policyDetailsPanel_VMBackupSettings_Text_Hour();
	String policyDetailsPanel_VMBackupSettings_Text_Days();
	String policyDetailsPanel_VMBackupSettings_Text_Day();
	String policyDetailsPanel_VMBackupSettings_Text_NoCompression();
	String policyDetailsPanel_VMBackupSettings_Text_StandardCompression();
	String policyDetailsPanel_VMBackupSettings_Text_MaximumCompression();
	
	/**
	 * The name NotProviedScriptAndCommanTip is the key exactly as written. Its properties entry
	 * must repeat that spelling.
	 */
	String policyDetailsPanel_VMBackupSettings_Text_NotProviedScriptAndCommanTip();
	
	/**
	 * Catalog_FS and Catalog_EX are used as named. Their values come solely from the properties
	 * files, not from anything in this interface.
	 */
	String policyDetailsPanel_BackupSettings_Text_Catalog_Yes();
	String policyDetailsPanel_BackupSettings_Text_Catalog_No();
	String policyDetailsPanel_BackupSettings_Text_Catalog_FS();
	String policyDetailsPanel_BackupSettings_Text_Catalog_EX();
	
	String policyDetailsPanel_BackupSettings_Label_Catalogs();
	
	
	/**
	 * The Linux keys keep lowercase words after the underscore, such as
	 * summaryServerScriptBeforeJob. Lookup is case-sensitive, so entries must keep that form.
	 */
	String policyDetailsPanel_Linux_RecoverySet_Number();
	String policyDetailsPanel_Linux_summaryServerScriptBeforeJob();
	String policyDetailsPanel_Linux_summaryServerScriptAfterJob();
	String policyDetailsPanel_Linux_summaryTargetScriptBeforeJob();
	String policyDetailsPanel_Linux_summaryTargetScriptAfterJob();
	String policyDetailsPanel_Linux_summaryTargetScriptBeforeSnapshot();
	String policyDetailsPanel_Linux_summaryTargetScriptAfterSnapshot();
	
	/**
	 * These no-selection and multi-selection texts are distinct keys from the policyDetailsPanel
	 * ones earlier, so each panel's wording can differ.
	 */
	String policyAssignmentManager_Text_NoPolicySelected();
	
	String policyAssignmentManager_Text_MultiPoliciesSelected();
	
	String nodeAssignmentPanel_Button_Refresh();
	
	String nodeAssignmentPanel_Button_AssignAndUnassign();
	
	String nodeAssignmentPanel_Button_AssignAndUnassign_ToolTip();
	
	String assignPolicy_ToNodes_DialogBox_Text_Processing();
	String assignPolicy_ToNodes_DialogBox_ToolTip_AddAllNodes();
	String assignPolicy_ToNodes_DialogBox_ToolTip_AddSelectedNodes();
	String assignPolicy_ToNodes_DialogBox_ToolTip_RemoveSelectedNodes();
	String assignPolicy_ToNodes_DialogBox_ToolTip_RemoveAllNodes();
	
	
	String assignPolicy_ToNodes_MessageTitle();
	
	/**
	 * The Comfirm spelling and the _vcm and _vSphere suffixes are all part of three separate keys.
	 * Each suffix's case must match its properties entry exactly.
	 */
	String assignPolicy_ToNodes_Message_ComfirmForUnassign();
	String assignPolicy_ToNodes_Message_ComfirmForUnassign_vcm();
	String assignPolicy_ToNodes_Message_ComfirmForUnassign_vSphere();
	/**
	 * Text only: the getter cannot take the backend error, so any detail shown alongside it must
	 * be appended by the caller.
	 */
	String assignPolicy_ToNodes_Message_FailedToCallBackendAPI();
	
	String assignPolicy_ToNodes_Message_AllSuccessful();
	
	String assignPolicy_ToNodes_Message_NotAllSuccessful();
	
	String assignPolicy_ToNodes_ErrorDesc_DBError(); 

	
	String unassignPolicy_ToNodes_MessageTitle();
	
	/**
	 * SelectNodesFirst, Confirm and the result keys for unassigning are independent from the
	 * assignPolicy ones above, even where their wording may match.
	 */
	String unassignPolicy_ToNodes_Message_SelectNodesFirst();
	
	String unassignPolicy_ToNodes_Message_Confirm();
	
	String unassignPolicy_ToNodes_Message_FailedToCallBackendAPI();
	
	String unassignPolicy_ToNodes_Message_AllSuccessful();
	
	String unassignPolicy_ToNodes_Message_NotAllSuccessful();
	
	String nodeListView_Loading();
	
	/**
	 * Column header getters return a header label only. Column order and width are not defined by
	 * this interface.
	 */
	String nodeListView_Column_Node();
	
	String nodeListView_Column_VmName();
	String nodeListView_Column_HyperVisor();
	String nodeListView_Column_Groups();
	String nodeListView_Column_Applications();
	String nodeListView_Column_Products();
	
	
	String nodeListView_Column_Policy();
	
	String nodeListView_Column_DeployStatus();
	
	
	/**
	 * Four deploy-status strings. No mapping from a status code is offered here, so any switch
	 * from status to text lives in calling code.
	 */
	String policyDeployStatus_ToBeDeployed();
	
	String policyDeployStatus_Deploying();
	
	String policyDeployStatus_DeployedSuccessfully();
	
	String policyDeployStatus_DeploymentFailed();
	
	//Linux Deploy Status
	String policyDeployStatus_DeployingD2D(); 
	/**
	 * The Succeed, Rebooting, Proxy and Scheduled variants each need their own properties entry. A
	 * locale file that omits one shows the default file's value for that key.
	 */
	String policyDeployStatus_DeployD2DSucceed();
	String policyDeployStatus_DeployD2DRebooting();
	String policyDeployStatus_DeployingD2DToProxy();
	String policyDeployStatus_DeployD2DToProxySucceed();
	String policyDeployStatus_DeployD2DScheduled();
	String policyDeployStatus_DeployD2DToProxyScheduled();
	//MSP Remote console Deploy Status
	String policyDeployStatus_DeployingD2DToMonitor();
	String policyDeployStatus_DeployD2DToMonitorSucceed();
	String policyDeployStatus_DeployD2DToMonitorScheduled();
	
	/**
	 * The deploy-reason keys are plain labels, one per reason. Adding a reason means a new getter
	 * plus its properties entry.
	 */
	String policyDeployReason_PolicyAssigned();	
	String policyDeployReason_PolicyUnassigned();
	String policyDeployReason_PolicyContentChanged();
	String policyDeployReason_ReDeployPeriodically();
	String policyDeployReason_ReDeployManually();
	String policyDeployReason_EnablePlan();
	String policyDeployReason_DisablePlan();
	/**
	 * Impl is simply part of these key names. Each properties entry must start with
	 * multiItemOperationResultReporterImpl_ exactly.
	 */
	String multiItemOperationResultReporterImpl_Successful();
	
	String multiItemOperationResultReporterImpl_Warning();
	
	String multiItemOperationResultReporterImpl_Failed();
	
	String multiItemOperationResultReporterImpl_Column_Name();
	
	String multiItemOperationResultReporterImpl_Column_Result();
	
	String multiItemOperationResultReporterImpl_Column_Description();
	
	
	String policyListViewImpl_Loading();
	
	String policyListViewImpl_Column_Name();
	
	String policyListViewImpl_Column_Type();
	
	
	/**
	 * The text is returned whole. Any host or user name a caller wants to include has to be
	 * concatenated outside this getter.
	 */
	String vmNodeListViewImpl_ValidateSuccessfully();
	
	String vmNodeListViewImpl_Column_UserName();
	
	String vmNodeListViewImpl_Column_Verified();
	
	String vmCredentialWindow_Title();
	
	String vmCredentialWindow_Label_HostName();
	
	String vmCredentialWindow_Label_UserName();
	
	/**
	 * Only the label for a password field comes from here. Constants values are compiled into the
	 * client script, so they hold fixed text, not runtime input.
	 */
	String vmCredentialWindow_Label_Password();
	
	String vmCredentialWindow_Button_OK();
	
	String vmCredentialWindow_Button_Cancel();
	
	String vmCredentialWindow_Validating();
	
	/**
	 * These archiving schedule keys share the ArchivingSettings prefix with the group declared
	 * much earlier. Grouping in source and in the properties files is independent of lookup.
	 */
	String policyDetailsPanel_ArchivingSettings_Label_Schedule_StartTime();
	
	String policyDetailsPanel_ArchivingSettings_Label_Schedule_EndTime();
	
	String policyDetailsPanel_ArchivingSettings_Label_Schedule_Weekdays();
	
	String policyDetailsPanel_ArchivingSettings_Label_Schedule_Monthly();
	
	String policyDetailsPanel_ArchivingSettings_Label_Schedule_Default();

	String policyDetailsPanel_ArchivingSettings_Label_Schedule_Type();
	
	String policyDetailsPanel_ArchivingSettings_Label_Schedule_MonthlyDate();
	
	String policyDetailsPanel_ArchivingSettings_Label_Schedule_TheFirst();
	
	String policyDetailsPanel_ArchivingSettings_Label_Schedule_TheLast();
	
	String policyDetailsPanel_ArchivingSettings_Label_Schedule_Daily();
	
	/**
	 * From here on the getters carry an explicit public modifier. Interface methods are public and
	 * abstract anyway, so this changes nothing for the generator or for callers.
	 */
	public String plans();
	public String allPlans();
	public String planStatus();
	/**
	 * Despite Count in the name, this returns a String constant from the properties file, not a
	 * computed number.
	 */
	public String planActiveJobCount(); 
	public String planName();
	public String siteName();
	public String planNodesProtected();
	

	public String planViewNoPlansInSelectedGroup();
	
	public String planSettings();
	public String planSettingsSource();
	public String planSettingsDest();
	public String planSettingsSchedule();
	public String planSettingsAdvanced();
	
	public String planSettingsLinuxD2DServer();
	public String planSettingsLinuxSourceExcludedVolume();
	public String planSettingsLinuxSourceExcludedVolumeToolTip();
	public String planSettingsLinuxSourceExcludedFiles();
	public String planSettingsLinuxSourceExcludedFilesToolTip();
	
	public String planSettingsDestination();
	
	public String planSettingAdvancedThrottle();
	/**
	 * The key is spelled planSettingAdvancedPropostscript and must be matched letter for letter in
	 * every locale file that translates it.
	 */
	public String planSettingAdvancedPropostscript();

	public String planSettingAdvancedScriptRunOnServer();
	public String planSettingAdvancedScriptRunOnSourceNode();

	public String planSettingAdvancedScriptBeforeJobIsStarted();
	/**
	 * planSettingAdvacnedScriptAfterJobIsOver and the Advacned key two lines down use that
	 * spelling, unlike their Advanced neighbours. Each entry must repeat the spelling of its own
	 * getter.
	 */
	public String planSettingAdvacnedScriptAfterJobIsOver();

	public String planSettingAdvacnedScriptBeforeSnapshotIsTaken();
	public String planSettingAdvancedScriptAfterSnapshoIsTaken();

	public String planSettingAdvancedScriptNone();
	
	public String planSettingLinuxDestinationSourceLocal();
	public String planSettingLinuxDestinationNfs();
	public String planSettingLinuxDestinationCifs();
	public String planSettingLinuxInvalidBackupDestination();
	public String planSettingLinuxDestinationSourceLocalDescription();
	/**
	 * The key ends in ValidateSucced, exactly as written here.
	 */
	public String planSettingLinuxDestinationValidateSucced();
	public String planSettingLinuxAddLinuxServer();

	public String planSettingRecoverySetWarning();
	public String planSettingVSBTaskESXHost();
	public String planSettingVSBTaskVCenter();
	public String planSettingVSBTaskESXNode();
	public String planSettingVSBTaskHypervHost();
	public String planSettingVSBTaskVMBasic();
	public String planSettingVSBTaskVMDataStore();
	public String planSettingVSBTaskVMDataPath();
	public String planSettingVSBTaskVMNetWork();
	public String planSettingVSBTaskVirtualMachineStart();
	/**
	 * This getter and the next use the planSettig prefix rather than planSetting. Keys are matched
	 * literally, so their properties entries must use planSettig too.
	 */
	public String planSettigVSBTaskVMStartAuto();
	public String planSettigVSBTaskVMStartManu();
	public String planSettingVSBTaskHeartBeatTimeout();
	/**
	 * plansettingVSBTaskHeartbeatFrequency starts with a lowercase word after plan, making it a
	 * different key from any planSetting entry. Only this exact spelling is looked up.
	 */
	public String plansettingVSBTaskHeartbeatFrequency();
	public String planSettingVSBTaskVirtualiztionServer();
	public String planSettingVSBTaskVirtualMachine();
	public String planSettingVSBTaskSpecifySameNIC();
	public String planSettingVSBTaskSpecifyDiffNIC();
	public String planSettingVSBTaskStandinSetting();
	
	
	public String planActions();
	public String planActionTitle();
	public String planActionAdd();
	public String planActionModify();
	public String planActionCopy();
	public String planActionDelete();
	public String planActionRemove();
	public String planActionRefresh();

	/**
	 * Each plan status has its own key. In-progress and result forms, such as Deploying and
	 * DeploySuccess, are separate strings, and the calling code chooses which one to show.
	 */
	public String planStatusDeploying(); 
	public String planStatusDeploySuccess();
	public String planStatusDeployFailed();
	public String planStatusDeleting();
	public String planStatusDeleteFailed();
	public String planStatusModifying();
	public String planStatusModifySuccess();
	public String planStatusModifyFailed();
	public String planStatusCreateSuccess();
	public String planStatusPending();
	public String planStatusEnabled();
	public String planStatusDisable();
	public String planStatusEnabling(); 
	public String planStatusDisabling();

	/**
	 * The node-status keys are independent of the plan-status keys above, even where the wording
	 * overlaps, so each set must be translated on its own.
	 */
	public String planNodeStatusPendingOnScheduleOfProxy();
	public String planNodeStatusPendingOnSchedule();
	public String planNodeStatusPending();
	public String planNodeStatusDeploying(); 
	public String planNodeStatusSuccess();
	public String planNodeStatusFailed();
	public String planNodeStatusDeployingD2D();
	public String planNodeStatusDeployingD2DToProxy();

	
	public String planTaskSelectReminder();
	
	public String planTaskBackup();
	public String planTaskVsphereBackup();
	public String planTaskLinuxBackup();
	
	public String planTaskReplicate();
	public String planTaskConversion();
	public String planTaskConversionForMsp();
	public String planTaskConversionForRHA();
	public String planTaskFilecopy();
	public String planTaskFileArchive();
	public String planTaskMspServerReplicate();
	public String planTaskMspClientReplicate();
	/**
	 * PlanTaskArchiveToTape begins with a capital P. Java allows this and the key keeps the
	 * capital, so a properties entry written planTaskArchiveToTape would not match.
	 */
	public String PlanTaskArchiveToTape();
	
	public String planTaskTask();
	public String planTaskTaskType();
	public String planTaskDeleteTask();
	

	/**
	 * Error texts are returned as fixed sentences. The condition each one describes is not checked
	 * by this interface.
	 */
	public String planTaskReplicateNoRpsError();
	public String planTaskVSBNoFullMachieBackupOrReplication();
	public String planTaskNoBackupTask();
	public String planTaskCopyRecoveryPoints();
	public String planTaskBackupAdvTruncate();
	public String planTaskBackupAdvSnapshot();
	public String planTaskBackupAdvActions();
	public String planTaskBackupSourceVolumnConfig();
	public String planTaskBackupRetention();
	public String planTaskReplicateDestination();
	public String planTaskReplicateSourceFrom();
	public String planTaskMspServerReplicateSourceFromCustomer();
	public String planTaskReplicateRpsUsed();
	public String planTaskReplicateDatastoreError();
	public String planTaskReplicateDatastoreErrorNoInfo();
	public String planTaskDeduplicateDatastoreError();
	public String planTaskReplicateMakeup();
	
	/**
	 * The create, edit and copy titles are three keys. A shared title would need a single getter
	 * used from each place instead.
	 */
	public String planTitleCreate();
	public String planTitleEdit();
	public String planTitleCopy();
	public String planTitleBtnSave();

	public String planSaving();
	public String planValidating();
	
	public String planTaskCreateTitle();

	public String managingRPSServer();
	public String planTaskBackupSourceSelectTitle();
	public String planTaskBackupSourceSelectLeftTitle();
	public String planTaskBackupSourceSelectRightTitle();
	public String planTaskBackupSourceSelectLeftWarning();

	public String planConversionTaskSource();

	public String planVMBackupProxyNameTooltip();
	public String planVMBackupProxySetButton();
	public String planVMBackupSelectProxyFromNodeList();
	public String planVMBackupSelectProxyByEnterIP();
	
	/**
	 * The proxy name, username and password getters return field labels. The matching Alert
	 * getters below are separate keys, so a label and its alert can be worded differently.
	 */
	public String planVMBackupVSphereProxyName();
	public String planVMBackupVSphereProxyUsername();
	public String planVMBackupVSphereProxyPassword();
	
	public String planVMBackupVSphereProxyNameAlert();
	public String planVMBackupVSphereProxyUsernameAlert();
	public String planVMBackupVSphereProxyPasswordAlert();

	public String planVMBackupVSphereProxyDlg_Title();
	public String planVMBackupVSphereProxyDlg_Button_OK();
	public String planVMBackupVSphereProxyDlg_Button_Save();
	public String planVMBackupVSphereProxyDlg_Button_Cancel();
	public String planVMBackupVSphereProxyDlg_Alt();
	
	/**
	 * The transport-method keys are independent labels. Their display order, including the Up and
	 * Down button texts, is not defined here.
	 */
	public String planVMBackupVSphereTransportMethodsTitle();
	public String planVMBackupVSphereChooseMethodByVMware();
	public String planVMBackupVSphereChooseMethodByUser();
	public String planVMBackupVSphereNBDSSL();
	public String planVMBackupVSphereNBD();
	public String planVMBackupVSphereSAN();
	public String planVMBackupVSphereHotAdd();
	public String planVMBackupVSphereUpButton();
	public String planVMBackupVSphereDownButton();
	public String planVMBackupVSphereNote();
	public String planVMBackupVSphereTransport();
	
	/**
	 * Each quiescence option is its own key, so adding an option means adding a getter and its
	 * entry.
	 */
	public String planVMBackupVSphereVMwareQuiescenceTitle();
	public String planVMBackupVSphereVMwareQuiescenceDescription();
	public String planVMBackupVSphereVMwareQuiescenceByVMTool();
	public String planVMBackupVSphereVMwareQuiescenceByVSS();
	public String planVMBackupVSphereVMwareDoNotQuiescence();
	public String planVMBackupVSphereVMwareCrashConsistent();
	
	public String planVMBackupVSphereHyperVConsistencyTitle();
	public String planVMBackupVSphereHyperVConsistencyDescription();
	public String planVMBackupVSphereHyperVConsistencyVSSMethod();
	public String planVMBackupVSphereHyperVConsistencySavedVMMethod();
	
	public String planVMBackupVSphereHyperVSeparationTitle();
	public String planVMBackupVSphereHyperVSeparationDescription();
	public String planVMBackupVSphereHyperVSeparationIndividually();
	
	public String planVMBackupVSphereCheckRecoveryPointTitle();
	public String planVMBackupVSphereCheckRecoveryPointDescription();
	
	public String planTaskVSBVirtualStandBySource();
	public String planTaskVSBSourceSetting();
	public String planTaskVSBHeartBeatProperties();
	/**
	 * The key is spelled planTaskVSBProtocolRecomandDesc and must be written that way in the
	 * properties file.
	 */
	public String planTaskVSBProtocolRecomandDesc(); 
	public String planTaskVSBHyperVConnectSuccessful();
	public String planTaskVSBConnectButton();
	public String planVSBTaskHasVSBAlready();

	public String planTaskVSBVMNamePrefix();
	public String planTaskVSBVMNotice();
	public String planTaskVSBVMResourcePool();
	public String planTaskVSBVMResourcePoolTip();
	public String planTaskVSBVMCPU();
	public String planTaskVSBRecoveryPointCountTip();
	public String planTaskVSBShareSameDataStoreLabel();
	public String planTaskVSBShareSamePathLabel();
	public String planTaskVSBHyperVPathBrowse();
	public String planTaskVSBSameNumberOfNICLabel();
	
	/**
	 * These already-exists and cannot-delete texts are fixed sentences. Whether the condition
	 * holds is decided by the code that shows them.
	 */
	public String planFilecopyTaskHasFilecopyAlready();
	public String planFilecopyTaskHasFileArchiveAlready();
	public String planReplicationNotDelete();
	public String planTaskNotDeleteHasDependASBU();
	public String planFilecopyEnableCatalog();
	public String planCopyRecoveryPointsTaskHasExistedAlready();
	public String planTaskCopyRecoveryPointsNoBackupTask();
	public String planTaskArchiveNoBackupTask();
	public String planTaskArchiveHasExistedAlready();
	public String planTaskArchiveNoRpsForLinuxBackupTask();
	
	public String planCopySettings();
	public String planCopyRecoveryPointsFrom();
	public String planTaskReplicationCannotChangeHasDependVSB();
	
	public String planAdvanceUserName();
	public String planAdvancePassword();
	public String planAdvanceRunCommandBefore();
	public String planAdvanceRunCommandAfterSnapshot();
	public String planAdvanceRunCommandAfterBackup();
	public String planAdvanceRunCommandAfterBackupfailed();
	public String planAdvanceTruncateSQLLog();
	public String planAdvanceTruncateExchangeLog();
	public String planAdvanceRunCommands();
	
	/**
	 * The MspReplicate labels and messages form a flat group of keys with no structure beyond the
	 * shared prefix.
	 */
	public String planTaskMspReplicateTargetServerLabel();
	public String planTaskMspReplicateConnectTargetServer();
	public String planTaskMspReplicateTargetPlanLabel();
	public String planTaskMspReplicateNoMspPlan();
	public String planTaskMspReplicateConcurrentRepJobLabel();
	
	public String planTaskFileCopyRpsError();

	/**
	 * Only the message text lives here. The name format rule it refers to is not enforced by this
	 * interface.
	 */
	public String planNameFormatErrorMsg();
	public String connectingEsxServer();
	public String connectingMonitor();
	
	public String deletePlanShareConfirmMessage();
	
	/**
	 * The recoveryPoint keys are single labels. Any count shown with them, such as 7 daily
	 * backups, has to come from calling code, since these getters take no argument.
	 */
	public String recoveryPointManage();
	public String recoveryPointbyPoints();
	public String recoveryPointbySets();
	public String recoveryPointRegularBackups();
	public String recoveryPointDailyBackup();
	public String recoveryPointWeeklyBackup();
	public String recoveryPointMonthlyBackup();
	public String recoveryPointDailyArchive();
	public String recoveryPointWeeklyArchive();
	public String recoveryPointMonthlyArchive();
	public String recoveryPointDaysArchive();
	public String recoveryPointWeeksArchive();
	public String recoveryPointMonthsArchive();
	
	public String addSchedule();

	public String deleteSchedule();

	public String addBackupSchedule();

	public String addRegularBackupSchedule();

	public String addOnceDailyBackupSchedule();

	public String addOnceWeeklyBackupSchedule();

	public String addOnceMonthlyBackupSchedule();

	public String addMergeSchedule();

	public String addThrottleSchedule();

	public String scheduleType();

	public String scheduleDescription();

	public String scheduleTime();
	
	public String scheduleMergeDescription();

	public String addReplicationSchedule();

	public String addReplicationThrottleSchedule();

    public String addReplicationMergeSchedule();

	public String addArchiveSchedule();

	/**
	 * Four generic dialog titles. If several dialogs use one of them, editing its single
	 * properties entry changes every one of those dialogs.
	 */
	public String errorTitle();

	public String confirmTitle();

	public String warningTitle();

	public String infoTitle();

	public String retentionCount();

	/**
	 * The Daily, Weekly and Monthly already-exists messages are separate keys, so each limit
	 * message can be translated independently.
	 */
	public String alreadyHaveOnceDailyBackupSchedule();

	public String alreadyHaveOnceWeeklyBackupSchedule();
	
	public String alreadyHaveOnceMonthlyBackupSchedule();

	public String selectADay();

	public String throughputLimit();

	public String recoveryPointNumbers();

	public String recoveryPointNumbersReplication();

	public String recoveryPointNumbersArchive();
	public String recoveryPointNotificationArchive();

	public String recoveryPointNotification();

	public String recoveryPointNotificationReplication();

	public String recoverySetNumbers();

	public String replicationJobSchedule();

	public String replicationJobType();

	public String archiveJobSchedule();
	
	public String recoverySetStart();
	
	public String recoverySetWeekly();
	
	public String recoverySetMonthly();
	
	public String startRecoverySetWithFirstBackup();
	
	public String startRecoverySetWithLastBackup();
	
	public String recoverySetOnThe();

	/**
	 * recoverSetOn, without the y, is a different key from recoverySetOnThe above. Each getter
	 * reads only its own entry.
	 */
	public String recoverSetOn();
	
	public String recoverySetWithThe();

	public String recoverySetDate();

	public String recoverySetRecoveryPoint();

	public String recoverySetNumbersRetain();

	public String recoverySetLastDay();
	
	public String regularScheduleRepeat();

	public String regularScheduleEvery();

	public String regularScheduleUntil();
	
	/**
	 * A validation message is plain text. The check it reports is performed wherever this getter
	 * is called.
	 */
	public String regularScheduleRepeatValueRequired();

	public String scheduleDelConfirm();
	
	/**
	 * A second set of weekday keys, independent of the BackupSetsTime ones in the
	 * policyDetailsPanel group. Translating one set does not translate the other.
	 */
	public String scheduleDayTitleSunday();
	
	public String scheduleDayTitleMonday();
	
	public String scheduleDayTitleTuesday();
	
	public String scheduleDayTitleWednesday();
	
	public String scheduleDayTitleThursday();
	
	public String scheduleDayTitleFriday();
	
	public String scheduleDayTitleSaturday();
	
	public String scheduleDetailRecoverySetStartDateAndTime();
	
	public String scheduleSameBackupSchedule();
	
	public String scheduleConflictSchedule();
	
	public String scheduleWithoutRegularBackup();

	/**
	 * Three throughput unit labels. No conversion happens here: for a limit of 60 shown in one
	 * unit, the number comes from the caller and only the unit label comes from this getter.
	 */
	public String scheduleThrottleUnitMBMin();

	public String scheduleThrottleUnitMbps();

	public String scheduleThrottleUnitKbps();
	
	public String scheduleStartTime();
	
	public String scheduleRecoveryPointCountExceed();
	
	public String scheduleGenerateFileSystemCatalog();
	
	public String scheduleGenerateExchangeCatalog();

	/**
	 * ForBackup here and ForBackupNew further down are two distinct keys with separate values.
	 * Neither falls back to the other.
	 */
	public String scheduleGenerateExchangeCatalogForBackup(); 
	
	public String scheduleGenerateCatalogDaily();
	
	public String scheduleGenerateCatalogWeekly();
	
	public String scheduleGenerateCatalogMonthly();
	
	public String scheduleGenerateCatalogCustom();
	
	public String scheduleCatalogExch32BitWarn();
	
	public String scheduleRecoveryPointRetention();
	
	/**
	 * The value is returned as a raw string. How it is rendered, whether as text or as markup,
	 * depends on the widget that displays it.
	 */
	public String scheduleCatalogExchUtilityLink();
	
	public String scheduleCatalogExchUtilityLinkShort();
	
	public String scheduleMicrosoftExchangeServers();
	public String scheduleGenerateExchangeCatalogForBackupNew();
	public String pauseThisPlan();
	
	public String total();
	
	public String noPlanSelectedMsg();
	
	/**
	 * Two pause confirmations are separate keys. The choice between confirmPausePlan and
	 * confirmPausePlanStat is left to the caller.
	 */
	public String confirmPausePlan();
	
	public String confirmPausePlanStat();
	
	public String archiveSourceDescription(); 
	
	public String archiveMediaPoolLabel();
	public String recoveryPointTypeLabel();
	public String archiveSourceDaily();
	public String archiveSourceWeekly();
	public String archiveSourceMonthly();
	public String archiveSourceRestore();
	
	/**
	 * The multiplexing and stream labels are independent constants, with no grouping beyond their
	 * archive prefix.
	 */
	public String archiveMultiplexing();
	public String archiveEnableMultiplexing();
	public String archiveEnableStreams();
	
	public String archiveASBUServer();
	public String archiveMediaGroup();
	public String archiveMediaSlot();
	public String archiveMediaSN();
	/**
	 * The key is spelled archiveMdediaName, next to archiveMediaSN and the other archiveMedia
	 * keys; only that exact spelling is read.
	 */
	public String archiveMdediaName();
	public String archiveGroupName();
	public String archiveSequence();
	public String archiveRandomId();
	public String archiveAppend();
	public String archiveOverwrite();
	public String archiveMode();
	
			
	public String archiveGroupDetail(); 
	public String archiveMediaNA();  
	public String archiveBlankMedia();       
	public String archiveMediaDevice();
	public String archiveASBUServerRequired();
	public String archiveASBUMediaGroupRequired();
	
	public String planAddWindowsNode();
	public String planAddNodeFromAD();
	public String planAddNodeFromFile();
	public String planAddNodeFromHyperv();
	
	/**
	 * Label keys for encryption and compression are plain strings. Values entered in the fields
	 * they label are not stored here.
	 */
	public String encryptionAndCompression();
	public String confirmSessionPassword();
	public String sessionPassword();
	public String enableEncryption();
	public String encryption();
	public String enableCompression();
	public String compression(); 
	public String operation();
	public String ejectMedia();
	public String nonEjectMedia();
	public String defaultDeviceSetting();
	public String ejectMediaUponCompletion();
	public String disableFileEstimate();
	public String fileEstimate();
	
	/**
	 * The command-related labels form a flat list. Getters such as runJob and failJob each read
	 * one fixed entry.
	 */
	public String runCommands();
	public String usernameCommands();
	public String passwordCommands();
	public String beforeJob();
	public String onExitCode();
	public String runJob();
	public String failJob();
	public String runPostCommands();
	public String afterJob(); 
	public String doNotRunCommands();
	public String runJobCompleted();
	public String runJobIncompleted();
	public String runJobFailed();
	
	/**
	 * logAll, logSummary and logDisabled are three option labels. Mapping them to a setting value
	 * happens in calling code.
	 */
	public String jobLogOptions();
	public String logAll();
	public String logSummary();
	public String logDisabled();
	
	public String emailAlerts();
	public String jobCompleted();
	public String jobIncompleted();
	public String jobCanceledByUser();
	public String jobCrashed();
	public String jobFailed();
	public String virusDeleted();
	public String mediaNotAvailable();
	public String formatBlankTape();
	
	public String jobAlerts();
	public String enableEmailAlerts();
	public String emailSettings();
	
	public String appendData();
	public String mimenexBackupDatabases();
	public String jobScripts();
	
	public String catalogFiles();
	public String backupVerification();
	public String none();
	public String scan();
	public String calculate();
	public String compare(); 
	
	public String excludesMultiplexingBackups();
	public String exclude();
	public String include();
	
	public String advancedActionsUserNameTooltip();
	
	public String agentRebootManagementTitle();
	public String agentRebootAtOnce();
	public String agentRebootNot();
	public String agentRebootSchedule();
	
	public String planNameError(); 
	
	public String selectRecoveryPointsToCopyMsg();
	public String selectRecoveryPointLocationMsg();
	

	/**
	 * The short, general names from here on, such as path and none, are still literal keys.
	 * Entries named path and none must exist in the default properties file.
	 */
	public String path();
	public String sourcePath();
	public String filters();
	public String filterAll();
	public String fileSourcesToCopy();
	public String fileSourcesToArchive();
	public String addSource();

	public String addSourcePath();
	public String addFilter();
	public String modifyFilter();
	public String specifyFilters();
	public String filterDescription();
	public String btnApply();
	
	public String addFileSource();
	public String folderNameMatches();
	public String fileNameMatches();
	public String recoveryPointLocationLabel();
	
	public String fileRetentionLabel();
	public String fileCreatedWithinLabel();
	public String fileVersionLessThanLabel();
	/**
	 * fileVersionLabel1 and fileVersionLabel2 are two separate keys. If a number such as 5 is
	 * shown between them, calling code assembles that sentence, since a Constants value cannot
	 * hold the number.
	 */
	public String fileVersionLabel1();
	public String fileVersionLabel2();
	public String filesRetentionHeader();
	public String fileCopyRetentionHeader();
	
	public String invalidFilesRetentionMsg();

	public String proxySettingsLabel();
	public String addCloudAccount();
	public String accountDetails();
	public String storageName();
	
	public String fileCopyDestinationLabel();
	public String fileCopyDestionationPath();
	public String amazons3StorageLabel();
	
	/**
	 * Each validation prompt is its own key. The fields they refer to are checked outside this
	 * interface.
	 */
	public String invalidCloudVendorMsg();
	public String invalidCloudAccountMsg();
	public String enterStorageName();
	public String enterCloudVendor();
	public String enterCloudUrl();
	public String enterAccountName();
	public String enterKey();
	public String enterKeyId();
	public String enterContainerName();
	public String enterBucketName();
	public String enterQueryId();
	public String enterBucketRegion();
	public String enableProxySettings();
	public String cloudStorageLabel();

	public String addCloudButtonLabel();

	public String selectOrAddStorageLabel();
	/**
	 * The destinationType_ getters return labels only. No type enumeration is defined here, so the
	 * link between a label and a destination kind is made by the caller.
	 */
	public String destinationType_CloudStorage();
	public String destinationType_NetworkShare();
	public String destinationType_ProtectedNode();

	/**
	 * browse_network_share_label is entirely lowercase with underscores. The key must be written
	 * that way in every properties file that defines it.
	 */
	public String browse_network_share_label();

	public String compressionLevelLabel();
	public String configureProxyMsg();
	public String configureCloudStorageMessage();
	
	public String bucketOrContainerNameHeader();
	public String fileArchiveJobWarning();
	public String fileCopyDependentTask();
	
	public String firstOfEveryLabel();
	
	/**
	 * CustomFilterDisplayText and the file-type getters after it start with a capital letter.
	 * Their keys keep that capital, so the entry must be AllFiles, not allFiles.
	 */
	public String CustomFilterDisplayText();
	public String AllFiles();
	public String AudioFiles();
	public String ExecutableFiles();
	public String HelpFiles();
	public String HyperVFiles();
	public String ImageFiles();
	public String InternetFiles();
	public String OfficeFiles();
	public String SQLFiles();
	public String TempFiles();
	public String VideoFiles();
	public String VMWareFiles();
	public String ZipFiles();
	
	
	public String filter_fileType();

	public String filter_fileName();

	public String filter_folderName();
	/**
	 * The four criteria_ labels are independent strings. Matching logic for is, contains and their
	 * negations does not live in this interface.
	 */
	public String criteria_is();
	public String criteria_isNot();
	public String criteria_contains();
	public String criteria_doesNotContain();
	
	public String sourceFolderSelectionMessage();
	public String filterSelectionNote();
	public String sourcePathNote();
	public String modifyEncryptionCompressionNote();
	public String fileCopyPFCCheckMessage();
	/**
	 * HBBUTruncateLogNote is used as named. Its key begins with the four capitals exactly as
	 * declared.
	 */
	public String HBBUTruncateLogNote();
	public String canNotGetFQDNName();
	public String siteNoRps();
	public String currentSite();
	/**
	 * The last key in the interface. Any getter added after it still needs an entry in the default
	 * properties file before the module compiles.
	 */
	public String loadingSiteInfo();
}
