/*
 * Declares the localized text for the appliance wizard as a GWT Constants interface.
 * GWT.create(UIConstants.class) builds an implementation where each zero-argument method returns
 * the string stored under a key equal to the method name, taken from the properties file for the
 * current locale. That value is fixed when the application is compiled for that locale.
 * BaseAsyncCallback holds one instance and reads warning(), error() and cantConnectToServer() from
 * it for dialog titles and text. Text that needs inserted values is declared in UIMessages,
 * because Constants methods cannot take arguments.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.appliance.i18n;

import com.google.gwt.i18n.client.Constants;

/**
 * Every method needs a matching key in the default properties file, or GWT compilation fails for
 * lack of a value, so adding a method means adding its key as well. Renaming a method changes its
 * key in the same way.
 */
public interface UIConstants extends Constants {

	/**
	 * Each method here returns String, so the stored value is used exactly as written, with no
	 * parsing and no placeholder substitution.
	 */
	String next();
	String previous();
	String cancel();
	String finish();
	String help();
	String save();
	String confirm();
	String information();
	/**
	 * error() and the warning() on the next line supply the dialog titles that BaseAsyncCallback
	 * passes to its message box, so removing or renaming either one breaks that class at compile
	 * time.
	 */
	String error();
	String warning();
	
	String applianceTitle();
	
	String licenseAgreementTitle();
	String licenseAgreementDescription();
	
	String registrationTitle();
	String registrationDescription();
	String licenseAgreement();
	String licenseDisagreement();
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
	
	String dateAndTimeTitle();
	String dateAndTimeDescription();
	String date();
	String time();
	String timeZone();
	String timeNotation();
	String daylightSavingsTime();
	
	String confirmPasswordNotMatch();
	
	String applianceManagementPageTitle();
	String applianceManagementPageDescription();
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
	 * Keys are case-sensitive and are matched to properties entries only by name, so the grouping
	 * into blank-line blocks has no effect on lookup.
	 */
	String planCreatePageTitle();
	String planCreatePageDescription();
	String planSessionPassword();
	String planSessionPasswordWarning();
	
	String planAddNodesMethod();
	String planAddNodesByHostNameIP();
	String planAddNodesByAD();
	String planAddNodesByVcenterEsx();
	String planAddNodesByHyperV();
	
	String planAddNodesByHostPageTitle();
	String planAddNodesByHostPageDescription();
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
	
	String backupSchedulePageTitle();
	String backupSchedulePageDescription();
	String dailyBackupSetting();
	/**
	 * FirstFullBackupSetting, RPSElevatedPlan and the later NA, Byte, KB, MB, GB and TB keep their
	 * capitals in the key. Their properties entries must use exactly the same capitalization to be
	 * found.
	 */
	String FirstFullBackupSetting();
	String at();
	String nodeRebootWarning();
	String replicatetoRPSElevated();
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
	/**
	 * scheduleDesc, scheduleDesDetail2 and scheduleDesDetail3 are fixed text. scheduleDesDetail1,
	 * 4 and 5 take arguments, so they are declared in UIMessages, where {0}-style placeholders are
	 * filled in.
	 */
	String scheduleDesc();
	String scheduleDesDetail2();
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
	
	/**
	 * BaseAsyncCallback uses cantConnectToServer in two ways: as a blocking browser alert before a
	 * reload when the status is 0, and as the message of its error box for other connection
	 * failures.
	 */
	String cantConnectToServer();
	String validateWarningVMNotReachable();
	String validateWarningVMNotWindowsOS();
	String validated();
	String notValidated();
	String validatingNode();
	
	String domain();
	String discoveringFromAd();
	String adDiscoverDialogNameFilter();
	String discoveryElapsedTime();
	String discoveryPhase();
	String discoveryProcessedNodeNum();
	String discoveryStatus();
	
	String discoveryCanceled();	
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
	String am();
	String pm();
	String testingEmail();
	
	String consoleUrlFormatError();
	String consoleUrlUseIpError();
	String addingNodes();
	String datastoreExist();
	String creatingPlan();
	String updatingPlan();
	String newPlanName();

	/**
	 * A Constants method cannot receive a size value, so each of these returns only fixed text.
	 * Any number shown next to it has to be joined on by the caller.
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
	
	/**
	 * testEmailContent is plain fixed text like the rest. If it ever needs an inserted value, it
	 * must move to UIMessages as a method with parameters.
	 */
	String testEmailContent();
	String emailConfigConfirm();
	String changingNodeTypeConfirm();
	
	String cancelWizardConfirm();
	String noNodeProtected();
	String noNodeProtectedbyAD();
	String creatPlanHelpTitle();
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
	/**
	 * Each call returns the value compiled for the locale the page loaded with, so switching
	 * locale takes a page reload rather than another call.
	 */
	String applianceProductName();
}
