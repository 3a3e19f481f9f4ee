/*
 * Declares the wizard's fixed display strings as a GWT Constants interface. GWT.create returns a
 * generated class that reads each string, at GWT compile time, from a properties file named after
 * this interface. Each method name is its key, and a file is chosen for each compiled locale.
 * Lookup is exact and case-sensitive, so a method and its key must be spelled the same. Constants
 * methods take no arguments, so any {0} in a value is returned literally rather than filled in.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configwizard.i18n;

import com.google.gwt.i18n.client.Constants;

/**
 * Each method is implicitly public and abstract. A new method needs a matching key in the default
 * properties file, or the GWT compile fails.
 */
public interface UIConstants extends Constants {
	/**
	 * The key looked up here is the method name itself. Renaming a method means renaming its key
	 * in every locale file as well.
	 */
	String next();

	String previous();

	String cancel();

	String finish();

	String help();

	String save();

	String confirm();

	String information();

	String error();

	String warning();

	String applianceTitle();

	String licenseAgreementTitle();

	String licenseAgreementDescription();

	String registrationTitle();

	String registrationDescription();

	String licenseAgreement();

	String licenseDisagreement();

	/**
	 * Keys that share a prefix such as registration are still independent. GWT gives prefixes no
	 * meaning, and each method resolves on its own.
	 */
	String registrationEmailAddress();

	String registrationPassword();

	String registrationConfirmPassword();

	String registrationCreateAccount();

	String registrationConnectUsingProxy();

	String registrationProxySetting();

	String proxySettingsDescription();

	String proxyServer();

	String proxyPort();

	String proxyAuthentication();

	String proxyUserName();

	String proxyPassword();

	/**
	 * Values are fixed when the client is compiled. An edited properties file takes effect only
	 * after the GWT module is rebuilt.
	 */
	String dateAndTimeTitle();

	String dateAndTimeDescription();

	String date();

	String time();

	String timeZone();

	String timeNotation();

	String daylightSavingsTime();

	/**
	 * A value comes back exactly as written, with no HTML escaping. Whether markup characters
	 * render depends on the widget that receives the string.
	 */
	String confirmPasswordNotMatch();

	String expConfigurationHeader();

	String applianceManagementPageDescription();

	String applianceManagementDescription();

	String applianceManagementType();

	String applianceManagementStandalone();

	String applianceManagementNonStandalone();

	String applianceManagementConsoleURL();

	String userName();

	String password();

	String confirmPassword();

	String adminPasswordPageTitle();

	String adminPasswordPageDescription();

	String administrator();

	String dataStorePageTitle();

	String dataStorePageDescription();

	String dataStoreCompression();

	String dataStoreDeduplication();

	String dataStoreEncryption();

	String dataStoreName();

	String dataStoreStandard();

	String enabled();

	String rpsElevatedPageTitle();

	String rpsElevatedPageDescription();

	String rpsElevatedCrossWAN();

	String rpsElevatedProxyServer();

	String rpsElevatedNonCrossWAN();

	/**
	 * Each locale is a separate compiled permutation, so a given call always returns the same text
	 * within a loaded page. Changing locale means loading the page again.
	 */
	String planCreatePageTitle();

	String planCreatePageDescription();

	String planModifyPageDescription();

	String planSessionPassword();

	String planConfirmSessionPassword();

	String planSessionPasswordWarning();

	String planAddNodesMethod();

	String planTypeAgentBased();

	String planTypeAgentless();

	String planTypeLinuxMachine();

	String planWindowsBackupServer();

	String planLinuxBackupServer();

	String planAddNodesByHostNameIP();

	String planAddNodesByAD();

	String planAddNodesByVcenterEsx();

	String planAddNodesByHyperV();

	String planAddNodesByLinux();

	String planAddNodesByHostHostNameIP();

	String planAddNodesByHostDescription();

	String planAddNodesByHostAddtoList();

	String planAddNodesByHostProtectedNodes();

	String planAddNodesByHostNodeName();

	String planAddNodesByHostRemove();

	String planAddNodesByHostEmptyText();

	String planAddNodesByADPageTitle();

	String planAddNodesByADPageDescription();

	String planAddNodesByADFilter();

	String planAddNodesByADBrowse();

	String planAddNodesByADResult();

	String planAddNodesByADSearch();

	String planAddNodesByADName();

	String planAddNodesByADApply();

	String planAddNodesByADReturn();

	String planAddNodesByADObjectType();

	String planAddNodesByVCenterPageTitle();

	String planAddNodesByVCenterPageDescription();

	String planAddNodesByVCenterPort();

	String planAddNodesByVCenterProtocol();

	String planAddNodesByVCenterHTTPS();

	String planAddNodesByVCenterHTTP();

	String planAddNodesByVCenterResult();

	String planAddNodesByHypervResult();

	String planAddNodesByHypervConnect();

	String planAddNodesByADDomain();

	/**
	 * If a locale-specific file lacks a key, the value from the default file is used, so partial
	 * translations still compile.
	 */
	String verified();

	String emailAndAlertsPageTitle();

	String emailAndAlertsPageDescription();

	String emailEnabled();

	String emailService();

	String emailServer();

	String emailPort();

	String authenticationsetting();

	String accountName();

	String subject();

	String defaultSubjectDescription();

	String from();

	String defaultFrom();

	String recipients();

	String recipientsDescription();

	String options();

	String useSSL();

	String sendSTARTTLS();

	String useHTML();

	String emailAndAlertsConnectUsingProxy();

	String emailAndAlertsProxySetting();

	String sendEmailTest();

	String sendAlerts();

	String successfulJobs();

	String failedJobs();

	String nodeRebootWarning();

	String replicatetoRPSElevated();

	/**
	 * This name starts with a capital letter, so its key in every properties file must too.
	 */
	String RPSElevatedPlan();

	String selectAPlan();

	String monday();

	String tuesday();

	String wednesday();

	String thursday();

	String friday();

	String saturday();

	String sunday();

	String scheduleSummary();

	String scheduleDesc();

	/**
	 * This entry takes no parameters and lives here. The other scheduleDesDetail texts take
	 * arguments and live in the Messages interface's own properties file, so moving a text between
	 * the two interfaces also means moving its key.
	 */
	String scheduleDesDetail3();

	String planConfirmationPageTitle();

	String planConfirmationPageDescription();

	String protectionPlan();

	String addAPlan();

	String planName();

	String nodesProtected();

	String destination();

	String rpsElevated();

	String firstFullBackup();

	String backupSchedule();

	String editNodes();

	String editSchedule();

	String cantConnectToServer();

	String validateWarningVMNotReachable();

	String validateWarningVMNotWindowsOS();

	String validated();

	String notValidated();

	String validatingNode();

	String domain();

	String discoveringFromAd();

	String discoveringFromAdFailed();

	String adDiscoverDialogNameFilter();

	String discoveryElapsedTime();

	String discoveryPhase();

	String discoveryProcessedNodeNum();

	String discoveryStatus();

	String discoveryCanceled();

	/**
	 * NA is looked up under the key NA, in exactly that case.
	 */
	String NA();

	String incomplete();

	String idle();

	String finished();

	String failed();

	String cancelled();

	String active();

	String discoveryPhaseFinished();

	String discoveryPhaseUpdateData();

	String discoveryPhaseD2D();

	String discoveryPhaseMimeNex();

	String discoveryPhaseExchange();

	String discoveryPhaseNode();

	String discoveryPhaseSQL();

	String discoveryMonitor();

	String discoveryMonitorVSphere();

	String discoveryRunning();

	String nextStepsPageTitle();

	String nextStepsPageDescription();

	String addNodes();

	String customizePlans();

	String addDestinations();

	String clickFinish();

	String validating();

	String registerToConsole();

	String addingDataStore();

	String updatingDataStore();

	String planAddNodesByHyperVTitle();

	String planAddNodesByHyperVDescription();

	String addNodesNotVerifiedMessage();

	String importNodesNoNodeVerifiedWarning();

	String dailyIncremental();

	String hyperVHost();

	String hyperVVM();

	/**
	 * am and pm are plain constants. They are separate from the locale data that GWT's own date
	 * formatting uses.
	 */
	String am();

	String pm();

	String testingEmail();

	String consoleUrlFormatError();

	String addingNodes();

	String datastoreExist();

	String creatingPlan();

	String updatingPlan();

	String newPlanName();

	/**
	 * Byte is a legal method name even though java.lang.Byte exists, because methods and types
	 * live in separate namespaces. Its key is Byte.
	 */
	String Byte();

	String KB();

	String MB();

	String GB();

	String TB();

	String skipPlanCreation();

	String savePlanEdit();

	String cancelPlanEdit();

	String cancelPlanCreation();

	String cancelConfirmHeader();

	String cancelConfirm();

	String dataCenter();

	String folder();

	String hostsystem();

	String resourcePool();

	String clustercomputeresource();

	String virtualapp();

	String virtualmachine();

	String testEmailContent();

	String emailConfigConfirm();

	String changingNodeTypeConfirm();

	String cancelWizardConfirm();

	String cancelWizardConfirmNotShow();

	String noNodeProtected();

	String noNodeProtectedbyAD();

	String creatPlanHelpTitle();

	String modifyPlanHelpTitle();

	String addNodesHelpTitle();

	String notFinishEmailConfig();

	String dataStoreFreeSize();

	String localHostmachineWarnning();

	String planNameExists();

	String filterTooltip();

	String browsing();

	String selectARPSPlan();

	String deletePlan();

	String deletePlanTitle();

	String noProxySetting();

	String policyNameTooLong();

	String welcomePageTitle();

	/**
	 * The key must match this exact spelling, welcomePageDescrtiption, or the lookup misses it.
	 */
	String welcomePageDescrtiption();

	String welcomePageDescription2();

	String welcomePageDoNotShow();

	String welcomePageProtectionPlan();

	String welcomePageProtectionPlanDesc();

	String welcomePagePlans();

	String welcomePagePlansDescription();

	String welcomePageBackup();

	String welcomePageBackupDescription();

	String welcomePageReplicate();

	String welcomePageRelicateDescription();

	String welcomePageSchedule();

	String welcomePageScheduleDescription();

	String backupServer();

	String backupServerAdd();

	String addNodePageTitle();

	String addNodePlan();

	String addLinuxNodeDescription();

	String addWindowsBackupServer();

	String addLinuxBackupServer();

	String addWindowsBackupServerDesc();

	String addWindowsBackupServerWarning();

	String addWindowsBackupServerValidateError();

	String planBackupDestinationTitle();

	String planBackupDestinationDescription();

	String planBackupDestinationRPSEmptyText();

	String planBackupDestinationDSEmptyText();

	String planBackupDestinationType();

	String planBackupDestinationDSonRPS();

	String planBackupDestinationNetworkShare();

	String planBackupDestinationVolumn();

	String planBackupDestinationDataStore();

	String planBackupDestinationRPS();

	String planBackupDestinationRPSElevated();

	String planBackupDestinationCreate();

	String planRPSElevatedPlan();

	String mspAddRemoteURLTitle();

	String mspAddRemoteURLDescription();

	String mspRemoteConsoleURL();

	String loading();

	String mspNoPlan();

	String backupScheduleTitle();

	String backupScheduleDescription();

	String backupScheduleNotification();

	String backupScheduleInstallTime();

	String backupScheduleInstallTimeProxy();

	String backupScheduleFirstBackupTime();

	String backupScheduleDailyBackupTime();

	String disabled();

	String protectedNodes();

	String replication();

	String agentless();

	String agentBased();

	String linux();

	String modifyPlan();

	String selectPlanBeforePrevious();

	String destinationFolder();

	String inputShareFolder();

	String inputLocalFolder();

	String shareFolderEmptyText();

	String localFolderEmptyText();

	String replicateOverWanTitle();

	String replicateOverWanDescription();

	String destinationConsole();

	String thisConsole();

	String remoteComsole();

	String replicationHelpTile();

	String mspNeedRemoteConsole();

	String backupScheduleFirstBackup();

	String backupScheduleDailyBackup();

	String enableSessionPw();

	String addNodesDescription();

	String backupScheduleDescriptionLinux();

	String backupScheduleDescriptionProxy();

	/**
	 * Declaration order has no effect, since lookup is by name. Methods can be reordered or
	 * appended freely.
	 */
	String addRPSDescription();

}
