/*
 * Declares the localized text for the configuration pages as a GWT Constants interface. Each
 * no-argument method returns one fixed string, looked up by the method name in the properties file
 * of the active locale. No runtime values are substituted into these strings. The block comments
 * group the keys by the page that uses them. Text that needs arguments lives in the companion
 * Messages interface.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configuration.i18n;

import com.google.gwt.i18n.client.Constants;

/**
 * Only GWT.create supplies an implementation of this interface. By default the method name is the
 * properties key, so renaming a method means renaming its key in every locale file too.
 */
public interface ConfigurationUIConstants extends Constants {
    /* Homepage */
    String configuration();

    /**
     * Database Settings
     */
    String dbConfig();

    String configDBConnection();

    String save();

    String delete();

    String reset();

    String sqlServer();

    String sqlServerMachine();

    String sqlServerInst();

    String authentication();

    String sqlWinAuth();

    String sqlMixAuth();

    String userName();

    String password();

    String sqlServerPort();

    String dbConnectionPool();

    String maxConnections();

    String minConnections();

    String test();

    String testingSqlServer();

    String testingSqlServerSuccess();

    String testingSqlServerFailed();

    /**
     * autoDetect and the range texts below are display strings only. The port and connection
     * limits they describe are not defined or enforced in this interface.
     */
    String autoDetect();
    String maxSqlCharLength();
    String rangeSqlPort();
    String rangeMaxDbConn();
    String rangeMinDbConn();

    String warning();
    String information();
    /**
     * dbSaveConfirm sits with the warning and information titles, which suggests it is shown in a
     * confirm dialog under one of them before the database settings are saved.
     */
    String dbSaveConfirm();

    /**
     * node data synchronize settings
     */
    String asbuSetting();

    String asbuSettingDescription();

    String d2dSetting();

    String srmSetting();

    String srmSettingDescription();

    String nodeDataDeletionSetting();

    String nodeDataDeletionServiceLaunch();

    String autoDiscoverySetting();

    String autoDiscoverySettingDescription();

    String autoDiscoveryESXSetting();

    String autoDiscoveryESXSettingDescription();

    String emailAlertSetting();

    String emailSetting();

    String policyEmailSetting();

    String policyEmailSettingDesc();

    /**
     * The key follows the method name's exact case, so ITManagement and
     * ITmanagementRertyDescription must keep their spelling as it stands. Changing either spelling
     * changes the key being looked up.
     */
    String ITManagement();

    String ITManagementDescription();

    String ITmanagementRertyDescription();

    String ITManagementChecked();

    String syncFilePath();
    String retryTimes();
    String retryInterval();
    String seconds();

    String loadingSettings();
    String savingSettings();

    String enable();
    String disable();
    String useGlobal();

    String maxCharLength();
    String unlimited();
    String rangeRetryTimes();
    String rangeRetryInterval();

    /**
     * These validation texts pair with the database fields declared above: server name, instance,
     * user, port and the two pool sizes. invalidConnNumber is a third, separate connection-count
     * message.
     */
    String invalidSQLServerName();
    String invalidSQLServerInst();
    String invalidSQLServerUser();
    String invalidSQLServerPort();
    String invalidMaxConnNumber();
    String invalidMinConnNumber();
    String invalidConnNumber();

    String userNameExceedsMax();

    String adUsernameTip();

    String ad();

    /**
     * The underscore and suffix are part of the key. Each of these four entries needs its own line
     * in every locale file.
     */
    String adList_CPM();

    String adList_HBBU();

    String adList_NoData_CPM();

    String adList_NoData_HBBU();

    String adUsername();

    String adPassword();

    String messageBoxTitleError();

    String messageBoxTitleInformation();

    /**
     * email alert
     */
    String mailService();

    /**
     * Each mail provider has a separate display name and server string. Both are translatable
     * keys, not values fixed in code.
     */
    String googleMail();

    String googleMailServer();

    String yahooMail();

    String yahooMailServer();

    String liveMail();

    String liveMailServer();

    String otherMail();

    String mailPassword();

    String settingsMailServerPort();

    String useSsl();

    String useSslToolTip();

    /**
     * starttllsToolTip is matched by its exact spelling. It is a separate key from starttls, which
     * holds the label itself.
     */
    String starttllsToolTip();

    String mailUser();

    String settingsMailUserTooltip();

    String starttls();

    String mailUserNameEmptyError();

    String proxyUserNameEmptyError();

    String proxyServerEmptyError();

    String requiresAuth();

    String settingsMailServerError();

    String settingsFromFieldError();

    String settingsRecipientsError();

    String settingsMailServer();

    String settingsSubject();

    String settingsFrom();

    String settingsRecipients();

    String settingsInvalidEmailFormatErrorMsg();

    String settingsInvalidPortMsg();

    String settingsMailServerTooltip();

    String settingsSubjectTooltip();

    String settingsFromTooltip();

    String settingsMailPasswdTooltip();

    String settingsRecipientsTooltip();

    String settingsProxyServer();

    String settingsProxyPort();

    String settingsProxyUsername();

    String settingsProxyUserTooltip();

    String settingsProxyPassword();

    String settingsProxyPasswordTooltip();

    String settingsProxyUsernameFormatErrorMsg();

    String settingsProxyServerTooltip();

    String settingsEnableProxy();

    String settingsEmailSettings();

    String settingsEmailNotification();

    String enableAutoDiscovery();

    String settingsTestMailText();

    String settingsTestMailTooltip();

    String settingsSendMailMask();

    String settingsSendTestMailSuccess();

    String advancedDefaultEmailSubject();

    String advancedUseHTMLFormat();

    String useHTMLFormatToolTip();

    String confirmDeleteEmailSettingMessage();

    String settingNoEmailConfiguration();

    /**
     * These validation texts pair with the sync-path, retry and account fields declared earlier in
     * this interface.
     */
    String invalidSyncPath();
    String invalidRetryTimes();
    String invalidRetryInterval();
    String invalidUserName();
    String invalidPassword();

    String runNow();
    String inc2Full();
    String node();

    String selectOneAtleastToSync();
    String selectOneAtleastToProbe();

    /**
     * Edge Auto Update Settings
     */
    String edgeAutoUpdateSetting();

    /**
     * vcm configuration
     */
    String cmDbConfig();

    String cmConfigDescriptionForVSphere();

    String cmDbConfigDescription();

    String cmDbServer();

    String cmMachineName();

    String cmPort();

    String testingCmServer();

    String https();

    String gettingCmDbConfiguration();

    String getCmDbConfigurationFailed();

    String invalidCmServerName();

    String invalidCmPort();

    String testCmServerSuccessfully();

    String testCmServerFailed();

    /* Clear the deleted nodes warning message */
    String confirmClearDeletedNodes();

    /**
     * Remote Node Push Install
     */
    String detectPortAndProtocol();
    String gettingPortAndProtocol();
    String getPortAndProtocolSuccessfully();

    /* Authenticated user is change the configuration tab */
    String confirmConfigurationToSave();
    
    /**
     * Add new predefined setting of admin account for edge
     */
    String adminAccountSettingName();
    
    String adminAccountSettingDescription();
    
    String adminAccountSettingDetailComments();

    /**
     * Add new predefined setting of deploy d2d settings for edge
     */
    String deployD2DSettings_Name();

    String deployD2DSettings_Description();

    /**
     * Neo Manual and Auto Discovery
     */
    String addDiscoveryFromAD();

    String addDiscoveryFromESX();

    String addDiscoveryFromHyperV();

    String addDiscovery();

    String modifyDiscovery();

    String nodeRegion();

    String lastJobStartTime();

    String lastJobEndTime();

    String lastDiscoveryResult();

    String filterType();

    /**
     * The upper-case type keys must stay in upper case to match their properties entries.
     */
    String ADType();

    String ESXType();

    String HyperVType();
    
    String existNodesNum();
    
    String machinesDiscovered();

    String discoveryFailed();

    String deleteHypervisorConfirm();

    String deleteADConfirm();

    String deleteHypervisorForAutoDiscoveryConfirm();

    /**
     * Infrastructure configurations
     */
    String configureInfrastructureDetails();
    
    String configureSiteName();
    
    String addStorageAppliance();
    
    /*factory**/
    String factoryResetTitle();
    String factoryResetDescription();
    /**
     * currrentVersionLabel is looked up by this exact spelling.
     */
    String currrentVersionLabel();
    String originalVersionLabel();
    String preserveData();
    String factoryResetBtn();
    String factoryResetMessageWithPreserveData();
    String factoryResetMessageWithoutPreserveData();
    String factoryResetMessageBoxTitle();
    /**
     * These are separate keys from reset() in the database group, so the factory-reset dialog's
     * buttons can carry their own wording.
     */
    String btnReset();
    String btnCancel();
	/**
	 * user and role
	 */
	String userManagementTitle();
	String userManagementDescription();
	String userManagementBtn();
}
