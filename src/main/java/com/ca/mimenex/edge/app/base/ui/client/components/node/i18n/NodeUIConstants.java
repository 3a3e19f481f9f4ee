/*
 * Declares localized UI text through GWT's Constants mechanism: every method takes no arguments
 * and returns String. GWT.create on this interface yields a generated class that returns, for each
 * method, the value stored under the method's name in NodeUIConstants.properties or a locale file
 * beside it, such as NodeUIConstants_fr.properties. Values are read when the module is compiled
 * and fixed per locale permutation. Nothing is loaded or stored at run time, so calls may come in
 * any order once an instance exists.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.i18n;

import com.google.gwt.i18n.client.Constants;

public interface NodeUIConstants extends Constants
{
	/**
	 * The default properties file must hold a value for this method and every other one here, or
	 * the generator stops the compile. A locale file that leaves a key out falls back to its
	 * parent locale and then to the default file.
	 */
	String componentTitle();
	
	/**
	 * Renaming any method here changes its lookup key. The entry in every properties file must be
	 * renamed in step: a missed default entry breaks the compile, and a missed translated entry
	 * quietly shows the default text instead.
	 */
	String syncFilePath();
	String retryTimes();
	String retryInterval();
	String seconds();
	
	/**
	 * everyNumOfDays, every() and days() are three unrelated keys. Translating one leaves the
	 * others untouched, so a translator has to keep related wording consistent by hand.
	 */
	String everyNumOfDays();
	String everyNumOfHours();
	String everySelDayOfWeek();
	String everySelDayOfMonth();
	
	String forever();
	String endDate();
	String numberOfTimes();
	
	String beginning();
	String end();
	String repeatMethod();
	
	/**
	 * The seven weekday names are seven separate String keys. Constants also supports String[]
	 * methods filled from a comma-separated value, but none is used here, so no single call
	 * returns them as a list.
	 */
	String monday();
	String tuesday();
	String wednesday();
	String thursday();
	String friday();
	String saturday();
	String sunday();
	
	String scheduledTime();
	/**
	 * The generator matches names character for character, so the properties entry has to be
	 * spelled colonSymbo exactly as the method is.
	 */
	String colonSymbo();
	String scheduleTimeHint();
	String reoccurrence();
	String startFrom();
	String repeatUtil();
	String every();
	String days();
	String hours();
	String from();
	String time();

	/**
	 * Each value is static text fixed per locale. Any progress or state it describes has to be
	 * tracked by the caller; these methods only return wording.
	 */
	String loadingSettings();
	String savingSettings();
	String deletingSettings();
	
	/**
	 * These return message wording only. The date comparison or weekday check that leads to
	 * showing them happens in callers, and changing that logic does not change the text here.
	 */
	String msgEndDateOlderThanStartDate();
	String msgNoWeekDaySelected();
	
	String enable();
	String disable();
	String useGlobal();
	String maxCharLength();
	String unlimited();
	
	/**
	 * Range texts are returned verbatim. If a value spells out limits, for example 0 to 99,
	 * changing the limits enforced elsewhere does not update the text, and editing the text does
	 * not change the limits.
	 */
	String rangeRetryTimes();
	String rangeRetryInterval();
	String rangeRepeatDays();
	String rangeRepeatHours();
	String rangeRepeatDaysForASBU();
	String rangeNumTimes();
	String rangeScheduleDayNum();
	
	String msgSettingNotCorrect();
	String warning();
	/**
	 * These seven keys start with an uppercase letter, and so must their property keys. An entry
	 * written as mimeNexBackup would be a different key, leaving MimeNexBackup without a value in
	 * that file.
	 */
	String MimeNexBackup();
	String MimeNexD2D();
	String MimeNexD2DR165();
	String MimeNexD2DForLinux();
	String Exchange();
	String SQLServer();
	String MimeNexD2DOnD();
	
	String loginUsernameExample();
	
	/**
	 * The eight nodeGroupView keys share a prefix only by naming convention. The generator treats
	 * each one separately, so each needs its own entry.
	 */
	String nodeGroupViewAllGroups();
	String nodeGroupViewPolicyUnassigned();
	String nodeGroupViewExchange();
	String nodeGroupViewSQLServer();
	String nodeGroupViewUnassignedNodes();
	String nodeGroupViewFailedToLoad();
	String nodeGroupViewD2D();
	String nodeGroupViewD2DOD();
	
	String selectedNodeGroupLabel();
	
	/**
	 * nodeViewColumnNodeName is distinct from nodeName and vmName declared further down. The same
	 * word can therefore be translated differently as a column header and as a form label.
	 */
	String nodeViewColumnNodeName();
	String nodeViewColumnOS();
	String nodeViewColumnApplication();
	String nodeViewColumnProduct();
	String nodeViewNoNodesInSelectedGroup();
	
	String nodeViewColumnVMName();
	String nodeViewColumnHyperVisor();
	String loginD2DError();
	
	/**
	 * Each of these column keys is looked up by its exact spelling, nodeViewColumJobs included.
	 * Properties entries must copy the method names letter for letter.
	 */
	String nodeViewColumJobs();
	String nodeViewColumnLastBackupResult();
	String nodeViewColumnLastBackupTime();
	String nodeViewColumnLastConversionResult();
	String nodeViewColumnLastConversionTime();
	String nodeViewColumnConverter();
	String nodeViewColumnRPSserver();
	String nodeViewColumnStandbyVMName();
	String nodeViewColumnStandbyVMRecentSnapshot();
	String nodeViewColumnvCenter();
	
	/**
	 * These three keys spell nodeview with a lowercase v, unlike the nodeViewColumn keys above.
	 * Lookup is case-sensitive, so their properties entries need this exact casing to be found.
	 */
	String nodeviewColumnVdc();
	String nodeviewColumnOrganization();
	String nodeviewColumnvCloud();
	
	String nodeViewColumnAgentVersion();
	
	String remoteSiteNodeNotification();
	String loginLinuxD2DError();
	
	/**
	 * The adDiscoverDialog keys and the esxDiscover keys below are independent entries. Sharing a
	 * prefix gives no fallback between them; each must be defined in the default file.
	 */
	String adDiscoverDialogTitle();
	String adDiscoverDialogUserNameEmptyText();
	String adDiscoverDialogDiscoverInProgress();
	String adDiscoverDialogDiscoveryFinished();
	String adDiscoverDialogNameFilter();
	String adDiscoverDialogStartDiscovery();
	
	String adDiscoverPanelListEmptyText();
	String esxDiscoverPanelListEmptyText();
	String esxDiscoverDialogTitle();
	String noADtoDiscoverWarning();
	String registerUnmanagedNodeWindowEmptyText();
	
	String columnHeaderDomain();
	
	/**
	 * Button-group titles and button labels are separate keys. Changing a label's wording does not
	 * reach any title, tooltip or confirmation text that repeats the same words.
	 */
	String actionButtonGroupASBUSetting();
	String actionButtonGroupSRMLaunched();
	String actionButtonGroupTitle();
    
	String actionButtonHeartBeat();
	String actionButtonVirtualStandby();
	String actionButtonResume();
	String actionButtonPause();
    
    
	String filterButtonGroupTitle();
	
	String nodeButtonGroupASBUSetting();
	
	/**
	 * Each sync action has a plain key and one ending in Launched. They are two independent
	 * entries, and each needs its own value in the default properties file.
	 */
	String nodeButtonGroupFullSyncMimeNexBackup();
	String nodeButtonGroupFullSyncMimeNexBackupLaunched();
	
	String nodeButtonGroupIncrementalSyncMimeNexBackup();
	String nodeButtonGroupIncrementalSyncMimeNexBackupLaunched();
	
	String nodeButtonGroupSyncD2D();
	String nodeButtonGroupSyncD2DLaunched();
	
	String nodeButtonGroupSyncData();
	String nodeButtonGroupTitle();
	String nodeButtonGroupDeleteFinished();
	String nodeButtonGroupDeleteNodesFinished();
	String nodeButtonGroupRefreshButtonToolTip();
    /**
     * The uneven indentation from here on has no effect. The generator reads only method names and
     * return types, and all methods are equal members of the interface.
     */
    String nodeButtonGroupExport();
    String nodeButtonGroupImport();
    String nodeExportForGroup();
    String nodeGroupButtonGroupTitle();
    String nodeButtonGroupDeleteGroupFinished();
    
    
	/**
	 * NA is an all-uppercase key, distinct from deployStatusNA further down. Both need their own
	 * entry, and nothing ties their values together.
	 */
	String NA();
	String incomplete();
	String idle();
	String finished();
	String failed();
	String cancelled();
	String active();
	
	/**
	 * The discoveryPhase keys are plain strings, not an enumeration. Mapping a phase value to one
	 * of these methods is left to callers, and a new phase needs a new method plus a default
	 * entry.
	 */
	String discoveryPhaseFinished();
	String discoveryPhaseUpdateData();
	String discoveryPhaseD2D();
	String discoveryPhaseMimeNex();
	String discoveryPhaseExchange();
	String discoveryPhaseNode();
	String discoveryPhaseSQL();
	
	String discoveryCanceled();
	String discoveryMonitor();
	String discoveryMonitorVSphere();
	String discoveryRunning();
	
	String discoveryPhase();
	String discoveryProcessedNodeNum();
	String discoveryElapsedTime();
	String discoveryStatus();
	
    String validatingAndSaving();
    
    /**
     * Long texts such as an agreement still have to be single property values. Line breaks inside
     * the value need properties-file continuation or escape syntax to survive loading.
     */
    String licenseAgreement();
    String licenseIAgree();
    String licenseIDisagree();
    String licenseScrollDown();
    String licenseNotShowAgain();
    String licenseNext();
    String licenseCancel();
    String licensePrint();
   
    /**
     * Because values are fixed when the module is compiled, editing a deploy message in a
     * properties file only takes effect after the module is compiled again.
     */
    String deployStatusNA();
    String deployMsgInstallPathInvalid();
    String deployMenuItem();
    String deployRpsMenuItem();
    String installationSettings();
    String rebootScheduleTitle();
    String agentInstallation();
    String rebootAtOnce();
    String rebootAtOnceInPlan();
    String rebootSchedule();
    String installPath();
    String rebootWarningMsg();
    String installDriver();
    String DiverInstallText();
    String driverNotInstallText();
    String scheduleRebootHourTooltip();
    String scheduleRebootTimeTooltip();
    /**
     * Values may differ between locales in length and punctuation. Callers placing these texts in
     * fixed-width layouts cannot rely on the default file's length.
     */
    String protocolHttpsRecommendInfo();
    String productInstallandUpgrade();
    String productInstallStartTimelbl();
    String planDescForAgent();
    String planDescForProxy();
    String planDeployAfterInstall();
    String deployTimePassed();
    String deployButton();
    String nodeHyperVWindowTitle();
    String selectNodes();
    String discoverNodes();
    String nodeHyperVPageDesc();
    String nodeHyperVPageDesc_VSphere();
    String esxVcHost();
    String scanNode();
    String promptSelectNodeMessage();
    String upload();
    String date();
    /**
     * dayOfTheMonth, everySelDayOfMonth and rangeScheduleDayNum are separate keys, each translated
     * on its own, although they may appear on the same schedule panel.
     */
    String dayOfTheMonth();
    
    String schedulePanelScheduleDayNumTxtToolTip();
    
    /**
     * Underscores, as in nodeImportFromRHAWindow_description, are ordinary characters of the key.
     * The properties entry is written exactly as the method name, underscore included.
     */
    String nodeImportFromRHAWindowTitle();
    String nodeImportFromRHAWindow_description();
    String nodeImportFromRHAWindow_emptyText();
    String nodeImportFromRHAWindow_btnConnect_title();
    String nodeImportFromRHAWindow_btnImport_title();
    String nodeImportFromRHAWindow_btnCancel_title();
    String fieldLabelImportFromRHAWindowHostName();
    String fieldLabelImportFromRHAWindowPort();
    String fieldLabelImportFromRHAWindowProtocol();
    String fieldLabelImportFromRHAWindowHttp();
    String fieldLabelImportFromRHAWindowHttps();
    String fieldLabelImportFromRHAWindowUserName();
    String fieldLabelImportFromRHAWindowPassword();
    String fieldLabelImportFromRPSWindowRPSServer();
    /**
     * Success and failure texts are separate keys. A caller chooses between them; this interface
     * holds no status and cannot pick one by itself.
     */
    String updateNodeSucc();
    String addNodeSucc();
    String noD2DOrAB();
    String nuWithError();
    String nuVMWithError();
    String naWithError();
    String manageD2DFailed();
    String manageABFailed();
    String unInfo();
    String port();
    String rootpwd();
    String rootuser();
    String updatingNode();
    String addingNode();
    String validate();
    String validatingNode();
    /**
     * updatenode, updateNodeSucc, updatingNode, menuItemUpdateNode and updateNodes further down
     * are five distinct keys. Case-sensitive lookup keeps updatenode apart from any camel-cased
     * spelling.
     */
    String updatenode();
    String addnodebyIPhost();
    String ipNodeName();
    String manageD2D();
    String manageAB();
    String installed();
    String refresh();
    String authTypeForAB();
    String windowsAuthForAB();
    String caABAuthForAB();
    String asbuNotManagedByEdge();
    String fullSyncRequired();
    
    String menuItemUpdateNode();
    String menuItemLoginD2D();
    
    String titleLoginD2D();
        
    String menuItemBackupNow();
    String menuItemCancelBackup();
    
    
    /**
     * nodeViewColumnPolicy, nodeViewColumnVCMPolicy and nodeViewColumnVspherePolicy below are
     * separate entries. Adding a column of this kind means adding a method here and a default
     * value.
     */
    String nodeViewColumnPolicy();
    String nodeViewColumnVCMPolicy();
    String useHttps();
   
   
   /**
    * Indentation shifts again here without effect; interface members form one flat list whatever
    * their layout.
    */
   String mimenexBackupNote();
   String memberASBUServer();
   String branchASBUServer();
   
   String menuItemReplicationNow();
   String menuItemMergeNow();
   String warnInfoAllowedImportFileType();
   String addNodeMenuItemVSphereEdgeServer();
   String nodeDescription();
   String nodeSiteName();
   
   String nodeViewColumnVspherePolicy();
   String warnInfoImportNodeFromVSphere();
   String verified();
   String pfcStatus();
   String vmName();
   String hyperVisor();
   /**
    * Tooltip and warning texts for the same action are separate keys. A locale file may translate
    * one and fall back to the default for the other, mixing languages in one dialog.
    */
   String applyGlobalPasswordButtonTooltip();
   String applyGlobalPasswordNoSelectionWarning();
   String validateUsernamePassword();
   String validateSuccessful();
   String validateWarningVMNotReachable();
   String validateWarningVMNotWindowsOS();
   String nodeCredentials();
   String nodeCredentialDesc();
   String importingNodes();
   String importNodesSuccessfulMessage();
   String importNodesNoNodeVerifiedWarning();
   String importNodesSomeNodesVerifyFailedWarning();
   String validateTooltipStatusSuccessful();
   String validateTooltipStatusFailed();
   String validateTooltipStatusSkipped();
   String importNodeEmptyHostName();
   String importVMNotConnectedState();
   String addVMsFromVspherSucc();
   /**
    * The GroupWindow keys begin with an uppercase G. Property keys must match that casing, or
    * these methods find no value.
    */
   String GroupWindowAvailableNodes();
   String GroupWindowCreateConfirm();
   String GroupWindowCreating();
   String GroupWindowGroupName();
   String GroupWindowModifing();
   String GroupWindowModifyConfirm();
   String GroupWindowNoAvailableNodes();
   String GroupWindowNoAvailableNodesLeft();
   String GroupWindowNoSelectedNodesRight();
   String GroupWindowSelectedNodes();
   String GroupWindowSelectNodesLeft();
   String GroupWindowSelectNodesRight();
   String GroupWindowTitleAdd();
   String GroupWindowTitleModify();
   String GroupWindowAddSourceToPlan();
   
   String lastSyncFailed();
   String loginD2DMonitor();
   
   /**
    * protocolHTTP and protocolHTTPS are separate from the fieldLabelImportFromRHAWindowHttp keys
    * above. The same protocol name can be worded differently in each place.
    */
   String protocolHTTP();
   String protocolHTTPS();
   String protocol();
   
   //mimenex type
   String mimenexTypeBranchPrimary();
   /**
    * These keys are four independent strings. How a stored server type maps to one of them is
    * decided by callers, not by anything declared here.
    */
   String mimenexTypeGDBPrimary();
   String mimenexTypePrimary();
   String mimenexTypeStandalone();
   String mimenexTypeMember();
   
   String fullSyncConfirm();
   
   String continueAddNodesFromADConfirm();
   String noNodeDiscovered();
   
   String filterNodeName();
   String addLinuxNodeByIPName();
   String addLinuxD2DServerByIPName();
   String addHBBUProxyServerByIPName();
   String deleteNodeMaskMessage();
   String addLinuxBackupServerDesc();
   
   String menuItemImportNodesFromRHA();
   String noVMNodesToImportFromVSphere();
   String VMImportFromVShpereWindowMachineName();
   String VMImportFromVShpereWindowAdministratorRequired();
   String VMImportFromVShpereWindowConnectSuccessful();
   String VMImportFromVShpereWindowConnectFail();
   
   // import vsphere vm confrim overwrite dialog
   String ImportVSphereVMConfirmOverwriteDialogBox_Desc();
   String ImportVSphereVMConfirmOverwriteDialogBox_Column_Hostname();
   String ImportVSphereVMConfirmOverwriteDialogBox_Column_Hypervisor();
   String ImportVSphereVMConfirmOverwriteDialogBox_Column_VMName();

   
   /**
    * _Confirm_NoOverrite is matched exactly as spelled. The properties entry has to carry the same
    * letters to be found.
    */
   String ImportVSphereVMConfirmOverwriteDialogBox_Confirm_NoOverrite();
   String ImportVSphereVMConfirmOverwriteDialogBox_Confirm_Cancel();
   String ImportVSphereVM_Adding();
   String importVM_AddToADList();
   
   /**
    * The group-name keys are plain labels. Whatever identifies a group internally is kept
    * elsewhere, so renaming a label's text does not rename the group it names.
    */
   String warningLowFreeDisk();
   String warningNoSetting();
   String errorNotAccess();
   String defaultNodeGroup();
   String esxNodeGroup();
   String hypervNodeGroup();
   String customNodeGroup();
   String gdbNodeGroup();
   String planGroup();
   String remoteNodesGroup();
   String winProxyGroup();
   String linuxD2DGroup();
   String linuxNodeGroup();
   String virtualStandbyGroup();
   String virtualStandbyGroup_All();
   String virtualStandbyGroup_ActionRequired();
   String virtualStandbyGroup_VMRunning();
   String virtualStandbyGroup_SourceRunning();
   String virtualStandbyGroup_SourceAndVMRunning();
   String restoreMenu();
   String restoreFromLinuxBackupServerMenu();
   String restoreFileMenu();
   String restoreVmMenu();
   String replicationMenu();
   String replicationFail_NoPlan();
   String replicationFail_NotSamePlan();
   String replicationFail_PlanNoReplicationTask();
   /**
    * Interface methods are implicitly public, so this modifier changes nothing. The declaration
    * behaves exactly like its neighbours for the generator and for callers.
    */
   public String nodeButtonGroupDeleteConfirm();
   String backupJobSubmitConfirmForNodes();
   String loadingVMHostName();
   /**
    * The nodeStatus and nodeBackupStatus keys are static phrases. If a value needs a time or count
    * inserted, Constants supplies no substitution, so the caller must assemble the final text.
    */
   String nodeStatusLastBackup();
   String nodeBackupStatusInc();
   String nodeBackupStatusFull();
   String nodeBackupStatusVerify();
   String nodeReplicationStatusDes();
   String nodeReplicationInStatusDes();
   String nodeStatusLastVSB();
   String nodeStatusLastCopyRecPoint();
   String nodeStatusLastFileCopy();
   String nodeStatusLastFileArchive();
   String nodeStatusLastArchive2Tape();
   String nodeStatusNextStandby();
   String nodeStatusVM();
   String nodeStatusVSBMonitor();
   String nodeStatusVSBActive();
   String nodeStatusVSBPaused();
   String nodeStatusVMPowerRunning();
   String nodeStatusVMPowerSuspend();
   String nodeStatusVMPowerOff();
   String nodeStatusHeartBeatActive();
   String nodeStatusHeartBeatPause();
   String nodeStatusHeartBeatTimeout();
   String nodeStatusDuration();
   String menuItemPreFlightCheck();
   String verifyVMSJobSubmit();
   
   /**
    * Product and hypervisor names are stored as translatable values. A locale file may override
    * them, so callers comparing against these strings would see different text per locale.
    */
   String productNamevSphere();
   String verifyVMSJobUnderActions();
   String verifyVMSUnderHypervisorJobSubmit();
   String d2dVersionLower4Restore();
   String submitPauseHeartBeatConfirm();
   String submitResumeHeartBeatConfirm();
   String submitPauseAutoOfflineCopyConfirm();
   String submitResumeAutoOfflineCopyConfirm();
   String updateESX();
   String updateHYPERV();
   String redeployPolicyConfirm();
   String redeployPolicyConfirmHyperV();
   String labelNodeGroupFilter();
   /**
    * The selectPolicyDialogBox_ keys use an underscore after the dialog name. That underscore is
    * part of the key, not a nesting level understood by the generator.
    */
   String selectPolicyDialogBox_Label_Policies();
   String selectPolicyDialogBox_Loading();
   String updateMultipleNodeSubmit();
   String useExistingCredentials();
   String specifyNewCredentials();
   String addNewESXServerForDiscoveryConfirm();
   String standbyVM();
   String menuStandbyVM();
   String nodeImportFromRHAWindow_column_nodeName();
   String nodeImportFromRHAWindow_column_vmName();
   String nodeImportFromRHAWindow_column_converter();
   String nodeImportFromRHAWindow_column_recoveryPointFolder();
   String nodeImportFromRHAWindow_column_configuration();
   String nodeImportFromRHAWindow_column_scenarioName();
   String nodeImportFromRHAWindow_mask_ImportNodesFromRHA();
   String nodeImportFromRHAWindow_importNodeFromRHASuccess();
   String nodeImportFromRHAWindow_importNodeFromRHASuccessConfirm();
   String nodeImportFromRHAWindow_noNodesForImportFromRHA();
   String nodeImportFromRHAWindow_noNodeDiscovered();
   String nodeImportFromRPSWindow_noNodeDiscovered();
   String nodeImportFromAD_Modify();
   /**
    * The 26 converterManagerWindow_ keys, from _Title through _Status_Cancelled, are each looked
    * up on their own. A missing default entry for any one of them stops the compile.
    */
   String converterManagerWindow_Title();
   String converterManagerWindow_Desc();
   String converterManagerWindow_Column_Converter();
   String converterManagerWindow_Column_Username();
   String converterManagerWindow_Column_Password();
   String converterManagerWindow_Column_Port();
   String converterManagerWindow_Column_Protocol();
   String converterManagerWindow_Column_Status();
   String converterManagerWindow_Button_Update();
   String converterManagerWindow_Button_Cancel();
   String converterManagerWindow_Button_Close();
   String converterManagerWindow_LoadingMessage();
   String converterManagerWindow_UpdatingMessage();
   String converterManagerWindow_CancellingMessage();
   String converterManagerWindow_Message_ConfirmClosure();
   String converterManagerWindow_Message_ConfirmCancellation();
   String converterManagerWindow_Status_NoChange();
   String converterManagerWindow_Status_NeedInformation();
   String converterManagerWindow_Status_InvalidPort();
   String converterManagerWindow_Status_Modified();
   String converterManagerWindow_Status_Updating();
   String converterManagerWindow_Status_UpdatedOK();
   String converterManagerWindow_Status_UpdatedFailed_Unreachable();
   String converterManagerWindow_Status_UpdatedFailed_UnsatisfiedVersion();
   String converterManagerWindow_Status_UpdatedFailed_LoginFailed();
   String converterManagerWindow_Status_Cancelled();
   /**
    * The _Same, _Changed and _New suffixes are separate keys. The generator does not treat them as
    * a set, so adding a fourth case means declaring a fourth method.
    */
   String RHANodeListWizardPage_Column_Configuration_Same();
   String RHANodeListWizardPage_Column_Configuration_Changed();
   String RHANodeListWizardPage_Column_Configuration_New();
   String nodeViewColumnConverterLocal();
   /**
    * networkSettingHeader and menuNetworkSettingHeader are distinct keys. A menu entry and a
    * window header can carry different wording for the same feature.
    */
   String networkSettingHeader();
   String menuNetworkSettingHeader();
   String networkAdapterSetting();
   String globalDNSSetting();
   String networkAdapterSettingNote();
   String networkAdapterSettingPanelHeader();
   String noSourceMachineAdapter();
   String networkSettingPanelHeader();
   String sourceNetworkdetailFieldSetHeader();
   String ipAddressLabel();
   String gatewayLabel();
   String gatewayError();
   String dnsServerLabel();
   String winsServerLabel();
   String vmNetworkSettingFieldSetHeader();
   String autoConfigureRadioButton();
   String customizedConifigureRadioButton();
   String ipPanelHeader();
   String addAddress();
   String removeAddress();
   String ipGridEmptyText();
   String gatewayPanelHeader();
   String dnsPanelHeader();
   String emptyText();
   String winsPanelHeader();
   /**
    * The inputXFormat texts only describe an expected format. Validation of IP, subnet, gateway,
    * DNS or WINS values is done by callers, and the wording here can drift from it.
    */
   String inputIPAddress();
   String inputIPFormat();
   String inputSubnet();
   String inputSubnetFormat();
   String inputGatewayFormat();
   String inputDnsFormat();
   String inputWinsFormat();
   String maskNetworkSeting();
   String keepWithPolicy();
   String sourceMachineNetworkAdapterColumn();
   String virtualNetworkColumn();
   String virtualNICTypeColumn();
   String save();
   String close();
   String help();
   String error();
   String saveNetworkSettingSuccessful();
   String notConsistentWithPolicy();
   String closeNetworkSettingWithWarning();
   /**
    * Each duplicate warning has its own key, so each field's message can be worded separately.
    */
   String duplicateIP();
   String duplicateGateway();
   String duplicateDNS();
   String duplicateWINS();
   String validateFailed();
   String vmNetworkNotConfigure();
   String vmNetworConfigureTooltip();
   String importRemotenodesFromFileWindowTitle();
   String importRemoteNodesBrowseLabel();
   String importFromCsvHostType();
   String scenarioNameForRemoteNodesImportedFromFile();
   /**
    * Field-set headers and field labels for the DNS dialog are separate entries. Updating one
    * leaves the others as they were.
    */
   String dnsRedirectionTitle();
   String dnsIPAddressFieldSetHeader();
   String dhcpEnabled();
   String sourceIPAddresses();
   String standbyVMIPAddresses();
   String dnsServerPropertiesFieldSetHeader();
   String dnsServerPropertiesFieldSetLabel();
   String timeToLiveLabel();
   String ttlSecondLabel();
   String dnsSecurityFieldSetHeader();
   String dnsAuthLabel();
   String dnsAuthTypeLabel();  
   String microsoftDNS();
   String bindServer();
   String dnsServerUsernameLabel();
   String dnsServerPasswordLabel();
   String dnsServerPasswordConfirmLabel();
   String dnsPasswordNotMatch();
   
   String sourceMachineAdapter();
   String standbyVMUnavailable();
   String getVirtualNetworkAndNicFailed();
   String readPolicyFailed();
   String retrieveSourceAdapterFailed();
   String pauseMergeJobSuccessful();
   String resumeMergeJobSuccessful();
   
   /**
    * Required-field messages are looked up by exact name, subnetMaskRequred and
    * duplicatedIPaddress included. Their properties entries must use the same spelling.
    */
   String ipAddressRequired();
   String subnetMaskRequred();
   String duplicatedIPaddress();
   String moreThanTwoWINS();
   String virtualNetworkFieldRequired();
   String nicTypeFieldRequired();
   String keyFilePathLabel();
   String noData();
   String menuItemSetSessionPassword();
   
   /**
    * The setSessionPasswordWindow_ keys cover column titles, buttons and messages under one
    * prefix. Each still needs its own default value.
    */
   String setSessionPasswordWindow_title();
   String setSessionPasswordWindow_description();
   String setSessionPasswordWindow_column_password();
   String setSessionPasswordWindow_column_confirmPassword();
   String setSessionPasswordWindow_column_comment();
   String setSessionPasswordWindow_column_createTime();

   String setSessionPasswordWindow_btnCancel_title();
   String setSessionPasswordWindow_btnSave_title();
   String setSessionPasswordWindow_btnAdd_title();
   String setSessionPasswordWindow_btnDelete_title();
   String setSessionPasswordWindow_emptyGridText();
   String setSessionPasswordWindow_saveSucceed();
   String setSessionPasswordWindow_passwordEmpty();
   String setSessionPasswordWindow_passwordsNotMatch();
   String setSessionPasswordWindow_overrideCurrentPasswords();
   String setSessionPasswordWindow_passwordNotLoaded();
   String setSessionPasswordWindow_message_overrideWithEmptyPassword();
   String setSessionPasswordWindow_passwordMismatching();
   String btn_Delete_DeleteNode_title();
   
   /**
    * Prefix texts come back verbatim, so any trailing space or punctuation the caller needs before
    * a name must be inside the property value itself.
    */
   String nodeNamePrefix();
   String nodeVMNamePrefix();   
   String nodeImportFromRPSWindowTitle();
   String vmBackupJobWaiting();
   String nodeSummary();
   String nodeHyperVWizardPageDesc();
   String nodeHyperVServerWindowTitle();
   String addNodeFromHyperVFieldName();
   /**
    * The taskMonitorWindow_ keys are independent of the job status keys further down. The same
    * state can be worded differently in each place.
    */
   String taskMonitorWindow_Header();
   String taskMonitorWindow_Failure();
   String taskMonitorWindow_Warning();
   String taskMonitorWindow_Active();
   String taskMonitorWindow_Finish();
   String taskMonitorWindow_NoActivities();
   /**
    * The addType keys and the node-type keys that follow are distinct. A locale can translate the
    * picker option and the grid label differently.
    */
   String addTypeNodeName();
   String addTypeFile();
   String addTypeCsvFile();
   String physicsMachine();
   String linuxNode();
   String linuxBackupServer();
   String esxHypervisor();
   String esxNode();
   String hypervHypervisor();
   String hypervNode();
   String addTypeEsx();
   String addTypeHyperV();
   String addNodesTypeText();
   String addNodes();
   String addNodesFromList();
   String addNewNodes();
   String addToList();
   String clearAll();
   String cancel();
   String addFromFileUpload();
   String addFromFileBrowse();
   String addFromFileApplyPassword();
   String addFromFileBrowseTip();
   String addNodeConnect();
   String addNodeConnectTypeEsx();
   String emptySelectedNode();
   String addVappFromVcloudDesc();
   String addVappVcentersDesc();
   String addVappVcenterConfigDesc();
   String addVappFromVcloudVcloudDirector();
   String login();
   String addVappsFromVMwareVcloudTitle();
   /**
    * vcenterGridNameColumn, vcenterGridUserNameColumn and vcenterGirdPasswordColumn are matched as
    * spelled, so the third needs a property key with Gird in it.
    */
   String vcenterGridNameColumn();
   String vcenterGridUserNameColumn();
   String vcenterGirdPasswordColumn();
   String returnToLogin();
   String returnToVcloud();
   String verifyVcenter();
   String vappFilterEmptyText();
   String connectingVcloud();
   String vCloudDirectorEmpty();
   String vCloudVcenterEmpty();
   String vCloudVcenterVerifyFailed();
   String vCloudVcenterVerifySuccess();
   String vCloudVcenterWaitingVerify();
   String addingVcloudResource();
   String inputVcenterReson();
   String recentEvents();
   /**
    * Each connectFailed reason has its own key. Selecting the right one for a failure is left to
    * callers; nothing here maps error codes to messages.
    */
   String connectFailedNoModules();
   String connectWarnningNoModules();
   String connectFailedNotRootUser();
   String connectFailedNoNfs();
   String connectFailedNoPerl();
   String connectFailedNoCifs();
   String connectFailedWrongUserAccount();
   String connectFailedWithSSHKey();
   String connectFailedNotSupportedPlatform();
   String connectFailedNotSupportedArch();
   String connectFailedNotSupportedLinuxPlatform();
   String connectFailedNotSupportedOSVersion();
   String connectFailedUndefinedReason();
   String invalidRootPasswd();
   String viewLogs();
   /**
    * The Url keys return whatever text the properties file holds. The generator does not check it
    * as an address, and a locale file may override it.
    */
   String linuxDownLoadLabel();
   String linuUdpAgentUrl();
   String linuxRestoreUtilityUrl();
   String linuUdpAgentLabel();
   String linuxRestoreUtilityLabel();   
  
   /**
    * Job monitor phase texts are returned unchanged. Any throughput figure or elapsed time shown
    * beside them is formatted by callers.
    */
   String linuxJobMonitorProcessData();
   String linuxJobMonitorReadThroughput();
   String linuxJobMonitorWriteThroughput();
   String linuxJobMonitorHead();
   String linuxJobMonitorConnectTarget();
   String linuxJobMonitorCreateDiskLayout();
   String linuxJobMonitorWrapup();
   String linuxJobMonitorConnectNode();
   String linuxJobMonitorRestoreFiles();
   String linuxJobMonitorStart();
   String linuxJobMonitorInstallBuild();
   String linuxJobMonitorCancelJob();
   
   /**
    * The jobPhase keys are independent of the ivmJob keys further down, although both describe
    * progress states.
    */
   String jobPhaseMonitoring();
   String jobPhaseMigrationData();
   String jobPhaseWaitingForReboot();
   String jobPhaseBootSystem();
   String jobPhaseReadyForUse();
   String jobPhaseRunning();
   
   String nodeFilterNameLabel();
   String apply();
   String searchNode();
   String noneFilterApplied();
   
   /**
    * A jobStatusType_ value and its matching protectionType_ or nodeStatus_ value are unrelated
    * keys. The underscore builds no hierarchy the generator knows about.
    */
   String applicationType();
   String jobStatusType();
   String jobStatusType_BackupFailure();
   String jobStatusType_RestoreFailure();
   String jobStatusType_MergeFailure();
   String jobStatusType_CatalogFailure();
   String jobStatusType_ReplicationFailure();
   String jobStatusType_ConversionFailure();
   String jobStatusType_CopyToTapeFailure();
   String protectionType();
   String protectionType_Backup();
   String protectionType_Conversion();
   String protectionType_Replication();
   
   /**
    * nodeStatus, nodeStatus_noPlan and nodeStatusHavePlanNoJob are three flat keys. Casing differs
    * between noPlan and HavePlanNoJob, and each property key must follow its method exactly.
    */
   String nodeStatus();
   String nodeStatus_Protected();
   String nodeStatus_Unprotected();
   String nodeStatus_noPlan();
   String nodeStatusHavePlanNoJob();
   String nodeCannotConnect();
   String nodeCanbeConnect();
   String backupServerNotManaged();
   
   String mostRecentJobsByTask();
   String virtualStandbyStatus();
   String osType();

   /**
    * The osType_ values label choices only. The operating-system value behind each choice is
    * defined by callers, not by this text.
    */
   String osType_Windows();
   String osType_Linux();
   String osType_Others();
   
   String installationStatus();
   String installationStatus_NotInstalled();
   String installationStatus_OldVersion();
   String installationStatus_InstallFailed();
   String standbyVMWindow_columnSnapshot();
   String standbyVMSnapshotStatus_Active();
   
   String site();
   String newAddNodeEnterIp();
   String newUserName();
   String newRootUserName();
   String newAddDescription();
   String newNonRootCredential();
   String newNonRootUserName();
   String noNodesSelected();
   /**
    * The job state keys and the lastBackupStatus_ keys further down are separate sets. A job
    * outcome can therefore be worded differently in each view.
    */
   String jobActive();
   String jobFinished();
   String jobCanceled();
   String jobCrashed();
   String jobWaiting();
   String jobSkipped();
   String jobStopped();
   String jobMissed();
   String jobFailed();
   String jobLicenseFailed();
   String jobIncomplete();
   String addNodesNotVerifiedMessage();
   String localhostNotAllowForLinuxNode();
   
   /**
    * Questions meant for several nodes at once are plain text too. Any node count must be added by
    * the caller, since Constants takes no arguments.
    */
   String coldStandbyTaskMergeQuestionForMultipleNodes();
   
   String manualDiscoveryConfirmTitle();
   String manualDiscoveryConfirmMsg();
   String newAddNodesHeader();
   String newAddvAppsHeader();
   String invalideCSV();
   String sourceNodes();
   String noRecentEvent();
   String waitingJob();
   
   //user configuration
   String userConfiguration();
   /**
    * These user and customer keys can be translated apart from the site and plan keys that follow.
    */
   String duplicatedUser();
   String editCustomer();
   String addCustomer();
   
   //plan selection
   String planName();
   /**
    * The plan selection keys pair left-side and right-side texts by name only. Each pair member is
    * its own entry and needs its own default value.
    */
   String availablePlan();
   String selectedPlans();
   String noAvailablePlans();
   String noAvailablePlansLeft();
   String noSelectedPlansRight();
   String selectPlansLeft();
   String selectPlansRight();
   String removeAllPlan();
   String removeSelectedPlan();
   String addAllPlan();
   String addSelectedPlan();
   
   /**
    * The site keys share a prefix only by convention. Translating one site label does not affect
    * the registration or gateway keys that follow.
    */
   String siteConfiguration();
   String siteLabel();
   String siteStatus();
   String siteName();
   String siteAddress();
   String siteEmail();
   String siteLastContactTime();
   String siteGatewayHostName();
   String siteGatewayVersion();
   String addSites();
   String noSiteSelectedMsg();
   String modifySite();
   String gengateRegUrl();
   String sendRegUrl();
   String allSites();
   String siteDescription();
   String siteHeartbeatInterval();
   String siteNoData();
   String siteActions();
   String siteModifyitem();
   String siteShareItem();
   String siteDeleteitem();
   String siteRefreshItem();
   String siteCreateURLItem();
   String siteSendURLItem();
   String siteUpdateURLItem();
   /**
    * A confirmation message and its action label are separate keys, so a confirmation can be
    * reworded without touching the menu or button text.
    */
   String upgradeGateway();
   String upgradeGatewayConfirmMessage();
   String siteDeleteTitle();
   String siteDeleteConfirmMessage();
   String siteDeleteFailMessage();
   
   String siteHostName();
   String regHostName();
   String regProtocol();
   String regPort();
   String gatewayProtocol();
   String gatewayPort();
   String gatewayUsername();
   String gatewayPassword();
   String siteAlreadyExit();
   String siteNullMessage();
   String siteEmailValidateError();
   String sendRegTo();
   String sendRegRecipient();
   String sendRegSubject();
   String sendRegSubjectText();
   /**
    * Registration texts are stored as they should appear. Any host, port or key value shown inside
    * them is inserted by callers, with no substitution done here.
    */
   String sendRegistrationPreText();
   String registrationStepInstallTitle();
   String registrationStepRegisterTitle();
   String registrationStep1();
   String registrationStep2();
   String registrationChangeStep1();
   String registrationChangeStep2();
   String registrationCommand();
   /**
    * site_registrationAction1 to 4 are four distinct keys. Their numbering implies no ordering the
    * generator enforces.
    */
   String site_registrationAction1();
   String site_registrationAction2();
   String site_registrationAction3();
   String site_registrationAction4();
   String udpConsoleConnectionURL();
   String gatewayAuthorizationCode();
   
   String downLoadLink();
   String buttonCopyToClipBoard();
   String copyToClipBoardSuccess();
   
   String siteNoConfigEmailWarning();
   
   /**
    * Each tooltip key is separate from the label it accompanies. A locale may define a label yet
    * fall back to the default tooltip.
    */
   String siteHeartbeatTooltip();
   String siteURLTooltip();
   String siteEmailTooltip();
   String regHostNameTooltip();
   String regProtocolTooltip();
   String regPortTooltip();
   String gatewayProtocolTooltip();
   String gatewayPortTooltip();
   String gatewayUsernameTooltip();
   String gatewayPasswordTooltip();
   String sendRegToTooltip();
   String sendRegSubjectTooltip();
   String sendRegistrationTextTooltip();
   
   String configEmail();
   String sendEmail();
   String siteShareRegistration();
   
   String emailAndAlertConfiguration();
   
   /**
    * The SendMail keys begin with an uppercase S. Property keys must match that casing exactly for
    * lookup to succeed.
    */
   String SendMailMask();
   String SendMailSuccess();
   String SendMailFail();
   String SendSiteRegistrationMail();
   String SendMailButtonRetry();
   String SendMailButtonSendLater();
   String SendMailButtonCancel();
   
   String downloadLinkPreText();
   
   String siteSelector();
   String siteNoSelectWarn();
   
   /**
    * Titles for adding and modifying a site are separate keys, so the same wizard can show
    * different headings depending on which one the caller uses.
    */
   String addSiteWizardTitle();
   String modifySiteWizardTitle();
   String addSiteWizardSiteNameTitle();
   String addSiteWizardSiteNameDescription();
   String externalConsoleURL();
   String siteRegistrationKey();
   String siteRegistrationKeyDescription();
   String consoleURL();
   String consoleURLWarningText();
   String saveUrlAsDefaultValue();
   String shareRegistrationInstallation();
   String shareRegistrationRegistation();
   String shareRegistrationDescription();
   String shareRegistrationKeyChange();
   String shareRegistrationSubject();
   String shareRegistrationSendEnable();
   
   String globalEmailSetting();
   String globalEmailSettingDescription();
   String globalEmailNoSettingWarning();
   String userName();
   String sengderAddress();
   String enterAnEmailAddress();
   String enterOrSelectAServer();
   String confirmation();
   String confirmationDescription();
   String sendEmailUsingUDPmail();
   /**
    * yes and no are general-purpose keys. Changing their text affects every place that shows them,
    * unlike screen-specific keys such as licenseIAgree.
    */
   String yes();
   String no();
   
   String finsishAddSiteWizard();
   String updateConsoleURL();
   
   String remoteSites();
   String remoteSitesTitle();
   
   /**
    * The siteStatus keys list display texts for states. Mapping stored states to these methods is
    * done by callers, and a new state needs a new method with a default entry.
    */
   String siteStatusOnLine();
   String siteStatusOffLine();
   String siteStatusNeverConnect();
   String siteStatusNeedToUpdate();
   String siteStatusNotifyingGatewayToUpdate();
   String siteStatusFailedToNotifyGatewayToUpgrade();
   String siteStatusGetUpdateInfo();
   String siteStatusFailedToGetUpdateInfo();
   String siteStatusDownloadingUpdates();
   String siteStatusFailedToDownloadUpdates();
   String siteStatusInstallingUpdates();
   String siteStatusFailedToInstallUpdates();
   String siteStatusUpdatedSuccessfully();
   String siteStatusUpdatedSuccessfullyNeedReboot();
   
   /**
    * A task name, its progress text and its action label are separate keys, so each can be worded
    * to suit its own position.
    */
   String sendRegistrationEmailsTaskName();
   String sendingRegistrationEmails();
   String sendRegistrationEmails();
   String localSiteName();
   String minutes();
   String duplicateFilter();
   String oldDataExistOnLinuxD2DServer();
   String forceManageItFailedWithRunningJob();
   String useSshKey();
   String custmoerAccountDescription();
   String deleteAllLinuxD2DServerError();
   String linuxBackupServerCannotBeRemoved();
   String adDiscoverResult();
   String discoveringFromAd();
   String exportWarningMessage();
   String noNodeSelectedMsg();
   String noMediaSelectedMsg();
   String browseSettings();
   
   /**
    * The specifyHypervisorType_ and specifyHypervisorLabel_ keys are flat names. Their shared
    * prefix links them only for readers.
    */
   String specifyHypervisor();
   String specifyHypervisorType();
   String specifyHypervisorType_ESX();
   String specifyHypervisorType_HyperV();
   String specifyHypervisorType_Other();
   String specifyHypervisorLabel_OtherServer();
   String specifyHypervisorSubmitted();
   String specifyHypervisorLabel_Esx();
   String specifyHypervisorLabel_Socket();
   String specifyHypervisorSucceed();
   /**
    * previous, next and finish are short general keys, distinct from licenseNext. A wizard and the
    * license dialog can word the same step differently.
    */
   String previous();
   String next();
   String finish();
   String clusterVM();
   String standAloneVM();
   String hypervStandAloneAndClusterNote();
   String hypervStandAloneNote();
   String hypervClusterNote();
   String instantVHD();
   String instantVM();
   String addInstanceVM();
   /**
    * The session and recovery point password labels are separate keys and may be worded
    * differently in different dialogs.
    */
   String sessionValidateTitle();
   String sessionPassword();
   String sessionEncryptDesc();
   String recoveryPointTime();
   String bootVM();
   String instantVmPoweOn();
   String vmDetails();
   String vmProxy();
   String proxyWarnning();
   String hostNameAddPrefix();
   String vmPath();
   String resource();
   String resourceGeneral();
   String resourcePool();
   String cpuCount();
   String memorySizeMB();
   String unitMB();
   /**
    * Adapter and address labels are returned as-is. Any address validation is done by callers,
    * whatever format a label's text mentions.
    */
   String networkAdapter();
   String vmNetWork();
   String addAdapter();
   String remove();
   String adapterType();
   String automaticSetting();
   String specifyIP();
   String customizeAdapter();
   String ipAddress();
   String subnetmask();
   String dnsAddress();
   String gatewayAddress();
   String winsAddress();
   String proxyNotInstallAgent();
   String proxyNotDefineError();
   String postAction();
   String ipSubnetTip();
   String invalidAddress();
   /**
    * The destination description keys for ESX, Hyper-V and cluster targets are three entries, each
    * needing its own default value.
    */
   String specifyDestTitle();
   String destEsxdesc();
   String destHypervdesc();
   String hypervClusterDesc();
   String instantVirtualMachines();
   String instantVMTitle();
   /**
    * Power state texts are separate from the nodeStatusVMPower keys above. The same state can be
    * worded differently in each place.
    */
   String powerOff();
   String powerOn();
   String abnormal();
   String notExist();
   String connectionError();
   String viewLog();
   String status();
   String vmLocation();
   String recoveryServer();
   String vmFilesPathCapacity();
   String description();
   /**
    * The vmSettings keys form a label set for one view. Adding a setting row means adding a method
    * here and an entry in the default properties file.
    */
   String vmSettings();
   String vmSettingsSharedFolder();
   String vmSettingsRPSserver();
   String vmSettingsDataStore();
   String vmSettingsRecoveryPoint();
   String vmSettingsHyperVisor();
   String vmSettingsHyperV();
   String vmSettingsVCenter();
   String vmSettingsESX();
   String vmSettingsNetworkAdapter();
   String automatic();
   String ip();
   String dns();
   String deleteConfirmMessage();
   String stopInstantVMJobLaunched();
   String recoveryPointPassword();
   String suffix();
   String prefix();
   String selectLocationFromVMwareVSphere();
   String selectLocationFromMicrosoftHyperV();
   String selectAServerFromNodeList();
   String addAServer();
   String keepAdapterSettings();
   String vmPathOnRecoveryServer();
   String verify();
   String createVM();   
   /**
    * The ivmJob keys name job states as fixed strings. Choosing among them from a job's state is
    * left to callers.
    */
   String ivmJobStopped();
   String ivmJobStopping();
   String ivmJobStart();
   String ivmJobCreated();
   String ivmJobRunning();
   String ivmJobFailed();
   String ivmJobInit();
   String ivmJobMonitorHead();
   
   String createAndBoot();
   String createOnly();
   String createVMInfo();
   String sharedFolder();
   String addSharedFolder();
   String shareFolderPathCol();
   String planCountCol();
   String dataSize();
   String emptyShareFolder();
   /**
    * The recovery point manager keys cover buttons, columns and empty-state messages. Each is
    * translated on its own.
    */
   String recoveryPointManager();
   String exit();
   String summary();
   String restore();
   String noNodeInDataStore();
   String noRecoveryPointForNode();
   String nodeName();
   String mostRecentRp();
   String rpCount();
   String recoveryPoint();
   /**
    * Relative date labels such as today or last7days are fixed text. Computing which range a date
    * falls into is done elsewhere.
    */
   String today();
   String yesterday();
   String last7days();
   String last30days();
   String orlder();
   String daily();
   String weekly();
   String monthly();
   String regular();
   String dateColumn();
   String sessionColumn();
   String timeColumn();
   String backupTypeColumn();
   String backupScheduleColumn();
   String isCatalogColumn();
   String browseRecoveryPoints();
   String notProtected();
   String dataStoreSetting();
   String noRecentEventInDS();
   String destination();
   String incorrectOSOrBackupType();
   String browseVappNodeMenuItem();
   String pfcStatusColumnDetail();
   String clusteredvms();
   /**
    * The purge keys hold labels for counts but no counts. The numbers shown beside them are
    * supplied by callers at run time.
    */
   String purgeJobSubmitted();
   String confirmDeleteMessage();
   String purgeFailedTooltip();
   String purgeStatusMonitor();
   String purge();
   String totalPurgeNodes();
   String totalPurgedNodes();
   String currentNodeName();
   String totalPurgeSession();
   String totalPurgedSession();
   String noJobToBeCanceled();
   String jobCanceledSuccessfuls();
   String jobCanceledFaileds();
   String updateNodeCredentialSucc();
   String updateNodeFailedSaveAccountConfirm();
   String updateAccountWhenValidateFailed();
   String filterApplied();
   
   /**
    * The lastBackupStatus_ keys are distinct from the job state keys above. A locale may translate
    * the two sets differently.
    */
   String lastBackupStatus_Success();
   String lastBackupStatus_Failed();
   String lastBackupStatus_Cancel();
   String lastBackupStatus_Missed();
   String lastBackupStatus_NoBackups();
   String lastBackupStatus();
   String deployStatusDeploySuccessNeedReboot();
   String cancelErrorMessage();
   String cancelDeployment();
   String changeHyperVToStandAloneWarning();
   String agentMustBeInstalledorUpdatedDlgTitle();
   String agentMustBeInstalledorUpdatedNotInstalled();
   String noAsbuSelectedMsg();
   
   /**
    * Menu item and confirmation keys for the same action are separate entries. Renaming one does
    * not rename the other.
    */
   String menuItemCollectDiagnosticData();
   String menuItemPlanUpdate();
   String verifyCollectDiagnosticDataJobSubmit();
   String collectDiagnosticDataJobSubmitConfirmForNodes();
   
   /**
    * The manage and update task keys parallel the registration email task keys above. Each name,
    * progress text and label is still its own entry.
    */
   String managedByConsole();
   String manage();
   String unmanagedNodes();
   String failedNodes();
   String updatingNodes();
   String unManaged();
   String updateNodes();
   String updateNodesTaskName();
   String manageNodesTaskName();
   String managingNodes();
   String manageNodes();
   String complete();
   String progressInformation();
   String submitBackupJobsTaskName();
   String submittingbackupJobs();
   String submitBackupJobs();
   String result();
   
   /**
    * deleteCloudAccounts_Message_MultiConfirm and _OneConfirm are two keys because Constants
    * cannot vary text by count. The caller picks one according to how many accounts are selected.
    */
   String cloudAccountHeader();
   String addCloudAccount();
   String accountNameHeader();
   String cloudVendorHeader();
   String cloudUrlHeader();
   String deleteCloudAccounts_Message_MultiConfirm();
   String deleteCloudAccounts_Message_OneConfirm();
   
   /**
    * Each of these VM condition keys is an independent label, so a condition's wording can change
    * without affecting the others.
    */
   String vmdisconnected();
   String vmorphaned();
   String vminaccessible();
   String vminvalid();
   
   String exportNodes();
   String exporting();
   String uploading();
   String importNodes();
   String connectWarnningNoCifsAndNfs();
   
   /**
    * The asbuServer role keys are distinct from memberASBUServer and branchASBUServer above, so
    * the same role can be worded differently in two places.
    */
   String asbuServerMember();
   String asbuServerSecondary();
   String asbuServerDataMover();
   String asbuServerPrimary();
   
   /**
    * ReplicationGridHeard_Source and _Destination begin with an uppercase R, unlike the other
    * replication keys. Their property keys must follow that casing.
    */
   String replicationWindowTitle();
   String replicationRpsItemNoSelectWarning();
   String replicationSubmitFail();
   String replicationSubmitSuccess();
   String ReplicationGridHeard_Source();
   String ReplicationGridHeard_Destination();
   String replicationTaskQueryMaskText();
   String replicationSubmitMaskText();
   String replicationSubmitConfirm();
   String replicationDataStoreStatusNotRunningMessage();
   
   String deleteShareFolder();
   String updateShareFolder();
   String confirmMessageofDeletSF();
   String shareFoldercannotDelete();
   String acknowledged();
   String upgradeWarning();
   
   /**
    * The mergeNowGrid column keys and the mergeRecoveryPoint retain keys are separate sets, each
    * needing its own default values.
    */
   String manualMergeWindowHeading();
   String mergeRecoveryPointDailyRetain();
   String mergeRecoveryPointWeeklyRetain();
   String mergeRecoveryPointMonthlyRetain();
   String mergeRecoveryPointRegularRetain();
   String mergeToOneRecoveryPointConfirm();
   String mergeCannotRunMessage();
   String mergeNoRecoveryPointForNodes();
   String mergeNowSubmitSuccess();
   String mergeSubmitConfirm();
   String mergeSubmitMaskText();
   String mergeTaskDsStatusQueryMaskText();
   String mergeDataStoreNotRunningMessage();
   String mergeNowGridNodeColumnName();
   String mergeNowGridDayColumnName();
   String mergeNowGridWeekColumnName();
   String mergeNowGridMonthColumnName();
   String mergeNowGridCustomColumnName();
   String createTime();
   
   /**
    * menuItemFCPreFlightCheck and FCPFCJobUnderActions differ from menuItemPreFlightCheck and
    * verifyVMSJobUnderActions above, so each pre-flight action keeps its own wording.
    */
   String menuItemFCPreFlightCheck();
   String nodeList();
   String nodeAlreadyExist();
   String FCPFCJobUnderActions();
   String messageBoxTitleInformation();
   String haveNoavailableRPS();
   
   /**
    * The filecopy keys are matched as spelled, with filecopy written in lowercase after the first
    * letter. Property keys must use the same casing.
    */
   String filecopyMenuItem();
   
   String filecopyFail_NoPlan();
   String filecopyFail_NotSamePlan();
   String filecopyFail_PlanNoFilecopyTask();
   
   String filecopyTaskQueryMaskText();
   String filecopySubmitMaskText();
   String filecopySubmitConfirm();
   String filecopyRpsItemNoSelectWarning();
   String filecopySubmitSuccess();
   /**
    * The GridHeard suffix is part of these key names. The properties file has to spell it
    * identically for each column header.
    */
   String filecopyGridHeard_Task();
   String filecopyGridHeard_Source();
   String filecopyGridHeard_Destination();
   String filecopyWindowTitle();
   String filecopySrcTask();
   String filecopySrcRPS();
   String filecopySrcDS();
   String filecopySrcPath();
   String nodeNoLinuD2DUUID();
   
   /**
    * The fileArchive keys mirror the filecopy keys name for name. They are separate entries, so
    * rewording one group does not carry over to the other.
    */
   String fileArchiveMenuItem();
   String fileArchiveFail_NoPlan();
   String fileArchiveFail_NotSamePlan();
   String fileArchiveFail_PlanNoFileArchiveTask();
   String fileArchiveTaskQueryMaskText();
   String fileArchiveSubmitMaskText();
   String fileArchiveSubmitConfirm();
   String fileArchiveItemNoSelectWarning();
   String fileArchiveSubmitSuccess();
   String fileArchiveGridHeard_Task();
   String fileArchiveGridHeard_Source();
   String fileArchiveGridHeard_Destination();
   String fileArchiveWindowTitle();
   String fileArchiveSrcTask();
   String fileArchiveSrcRPS();
   String fileArchiveSrcDS();
   String fileArchiveSrcPath();

}
