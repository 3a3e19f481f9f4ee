/*
 * Declares the fixed, parameterless UI strings of the client. Through GWT's Constants mechanism,
 * GWT.create produces an implementation in which each method returns the string stored under a key
 * equal to the method name in the active locale's properties file, so callers such as LoginForm
 * read labels like loginPanelUsername() without holding any text themselves.
 */
package com.ca.mimenex.edge.app.base.ui.client.i18n;

import com.google.gwt.i18n.client.Constants;

public interface UIConstants extends Constants {
	/**
	 * Keys are case-sensitive and follow the method name exactly, so renaming a method here, or
	 * fixing its spelling, means renaming the entry in every locale file as well.
	 */
	String productNameUPM();
	
	String productNameUVS();
	
    String productName();

    String footerCopyRight();

    String filterTooltip();

    String loginPanelUsername();

    String loginPanelPassword();

    String loginPanelLoginButtonCaption();

    String loginPanelLoginButtonTooltip();

    String helpTooltip();

    String logout();

    String logoutWarning();

    String closeBrowser();

    /**
     * Upper-case names such as NA and the Edge-prefixed entries below keep their capitals in the
     * key, so the properties entries must match that casing.
     */
    String NA();

    String next();

    String previous();

    String ok();

    String yes();

    String no();

    String cancel();

    String finish();

    String help();

    String knowledge();

    String solutionGuide();

    String liveChat();

    String close();

    String unknown();

    String waiting();

    String confirm();

    String information();

    String warning();

    String error();

    /**
     * Constants methods cannot take arguments; a text that needs a value inserted belongs in
     * UIMessages instead.
     */
    String unknownErroWithCode();

    String unknownError();

    String donmaincontroler();

    String username();

    String password();

    String port();

    String protocol();

    String https();

    String http();

    String loading();

    String PFCCheckingmsg();

    String add();

    String delete();

    String modify();

    String logExportFail();

    String start();

    String stop();

    String createNodeGroup();

    String editNodeGroup();

    String deleteNodeGroup();

    String aboutWindowTitle();

    String aboutWindowCopyRight();

    String releaseNotes();

    String licenseAgreement();

    String aboutWindowWarning();
    
    String onlineSupport();
    
    String licenseAgreementNotes();
    
    String windowsAgentGuid();
    
    String linuxAgentGuid();
    
    String sendFeedback();
    
	String sendFeedbackOnlyEn();

	String EdgeUpdateInformation();

	String EdgeAutoUpdateMessageBoxTitle();

	String EdgeCheckingForUpdates();

	String EdgeAutoUpdateNewPatchAvailabe();

	String checkupdateisBeingProcessed();

	String EdgeUpdateScheduleDescription();

	String EdgeDownloadServerUnavailable();

	String EdgeAutoUpdateNotTurnOn();

	String EdgeNewPatchAvailable();

	String EdgeUpdateRestartServiceDescription();
	
	String D2DUpdateInformation();

	String D2DUpdateFail();

	String EdgePatchInstallFinish();
	
	String EdgeApmUpToDate();	
	
	String EdgePatchInstallFail();	
	
	/**
	 * The underscore is part of the key; it is not a separator for nested lookups.
	 */
	String updateStatusSummary_NewPatch();
	String updateStatusSummary_ServerUnavailable();
	String updateStatusSummary_ScheduleDisabled();

	String footerHorWidgetFeedbackTxt();
	String brandingPanelSupMenuTxt();
	String brandingPanelVideosTxt();
	String brandingPanelVideosTxtNonEng();
	String brandingPanelProvideYFDTxt();

	String windowTitleValidateCredential();
	
	String hostname();
	String processing();
	
	String manageLicense();
	String manageRegistration();
	String about();
	String utc();
	
	String update();
	String save();
	String actions();
	String viewDetails();
	
	String RecoveryPointServers();
	String recoveryPointServerList();
	String testCloudConnection();
	
	String welcome();
	String gettingStarted();
	String gettingStartedDesc();
	
	String step1();
	String step2();
	String step3();
	
	String step1Desc();
	String step2Desc();
	String step3Desc();
	
	String doNotShow();
	
	String validated();
	String notValidated();
	
	String wizardNext();
	String wizardBack();
	String wizardFinish();
	String wizardRunNow();
	String wizardCancel();
	String wizardHelp();
	
	String reset();
	
	/**
	 * Size unit labels are bare words here; a figure and its unit can be joined by a message
	 * pattern such as UIMessages.dataSizeFree(dataSize, unit).
	 */
	String Byte();
	
	String KB();
	
	String MB();
	
	String GB();
	
	String TB();
	String navigation();
	String useLinuxBrowser();
	String rpsBrowserNotFound();
	String linuxBrowserNotFound();
	String browserSelect();
	String saving();
	
	String cloudAccountSave();
	String openD2DWindowEdgeBrowserInfo();
	String currentSite();
	String allSites();
}
