/*
 * Turns what the appliance setup wizard collected into web-service objects: a node registration
 * record, a deduplicating data store setting, and a complete backup plan. The plan builder first
 * fills an agent or vSphere backup configuration from the wizard's time and day strings. It then
 * derives a separate RPSPolicy from that configuration and writes the same email alert choices
 * into both the plan preferences and that policy's alert settings. Optional MSP replication is
 * added next, and the task list is ordered last. A static wizard model is kept through
 * setModel/getModel, but the conversion methods read only the model they are passed.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.appliance.model;

import com.ca.arcflash.rps.webservice.data.ds.DataStoreCommonInfo;
import com.ca.arcflash.rps.webservice.data.ds.DataStoreSettingInfo;
import com.ca.arcflash.rps.webservice.data.ds.DedupSettingInfo;
import com.ca.arcflash.rps.webservice.data.host.RpsHost;
import com.ca.arcflash.rps.webservice.data.policy.MspReplicationSettings;
import com.ca.arcflash.rps.webservice.data.policy.RPSBasicSettings;
import com.ca.arcflash.rps.webservice.data.policy.RPSDataStoreSettings;
import com.ca.arcflash.rps.webservice.data.policy.RPSPolicy;
import com.ca.arcflash.rps.webservice.data.policy.RPSReplicationSettings;
import com.ca.arcflash.rps.webservice.data.policy.RPSSettings;
import com.ca.arcflash.rps.webservice.data.policy.RpsEmailAlertSettings;
import com.ca.arcflash.rps.webservice.data.policy.RpsRetentionSetting;
import com.ca.arcflash.ui.client.model.EmailServerType;
import com.ca.arcflash.webservice.data.AdvanceSchedule;
import com.ca.arcflash.webservice.data.D2DTime;
import com.ca.arcflash.webservice.data.DailyScheduleDetailItem;
import com.ca.arcflash.webservice.data.MergeDetailItem;
import com.ca.arcflash.webservice.data.ScheduleDetailItem;
import com.ca.arcflash.webservice.data.DayTime;
import com.ca.arcflash.webservice.data.ThrottleItem;
import com.ca.arcflash.webservice.data.backup.BackupConfiguration;
import com.ca.arcflash.webservice.data.backup.BackupEmail;
import com.ca.arcflash.webservice.data.backup.BackupRPSDestSetting;
import com.ca.arcflash.webservice.data.merge.RetentionPolicy;
import com.ca.arcflash.webservice.data.vsphere.VSphereBackupConfiguration;
import com.ca.arcflash.webservice.data.vsphere.VSphereProxy;
import com.ca.mimenex.edge.app.base.ui.client.common.ApplianceUIUtils;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.Protocol;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DeployTargetDetail;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.RemoteNodeInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.ProtectedResourceIdentifier;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.ProtectedResourceType;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.RPSPolicyWrapper;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.TaskType;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.UnifiedPolicy;
import com.ca.mimenex.edge.app.msp.webservice.contract.MspReplicationDestination;
import com.google.gwt.core.client.GWT;

import java.util.ArrayList;
import java.util.List;

public class ModelConvertUtilities {

    /**
     * Copied into the replication settings as the makeup retry start value whenever a replication
     * task is built; MakeupRetryTimes below is copied the same way.
     */
    private static final int MakeupRetryStart = 10;
    private static final int MakeupRetryTimes = 1;
    /**
     * Localized UI strings; the plan builder compares the chosen full-backup day against these day
     * names, and getHourfromString uses their am/pm markers.
     */
    public static UIConstants constants = (UIConstants) GWT.create(UIConstants.class);

    /**
     * Shared by every caller in the same runtime through getModel/setModel;
     * convertUnifiedPolicyfromUIModel has a parameter with the same name that hides this field, so
     * it never reads it.
     */
    private static ApplianceWizardModel wizardModel = null;

    public static final int DEFAULT_MAX_NODE_NUMBER = 20;

    public static final int MAX_NODE_NUMBER_LIMIT = 9999;    
    /**
     * Stored as the data store's maximum node count when the concurrent active nodes setting
     * spells out "no limit" instead of a number.
     */
    public static final int MAX_NODE_NUMBER_UNLIMIT = 10000;    
   
    /**
     * Builds a new registration record with id 0, flagged to register the agent, and an attached
     * RemoteNodeInfo marked as having RPS installed with the same protocol and port; gateway is
     * dereferenced, so a null gateway throws NullPointerException.
     */
    public static NodeRegistrationInfo getNodeRegistrationInfo(
            String name,
            String userName,
            String password,
            Protocol protocol,
            int port,
            GatewayEntity gateway) {
        NodeRegistrationInfo node = new NodeRegistrationInfo();
        node.setId(0);
        node.setNodeName(name);
        node.setUsername(userName);
        node.setPassword(password);
        node.setD2dProtocol(protocol);
        node.setD2dPort(port);
        node.setRegisterD2D(true);
        RemoteNodeInfo nodeInfo = new RemoteNodeInfo();
        nodeInfo.setRPSInstalled(true);
        nodeInfo.setD2DProtocol(protocol);
        nodeInfo.setD2DPortNumber(port);
        node.setNodeInfo(nodeInfo);
        node.setGatewayId(gateway.getId());
        return node;
    }

    /**
     * Fills and returns the model's own DataStoreSettingInfo object rather than a new one, so the
     * wizard model sees the changes; values come from the appliance defaults, with encryption,
     * compression and global deduplication switched on using fixed method codes.
     */
    public static DataStoreSettingInfo getDataStoreSetting(ApplianceWizardModel model) {
        DataStoreSettingInfo dataStoreSetting = model.getDataStoreSettingInfo();
        ApplianceDefaultSetting applianceDefaultSetting = model.getApplianceDefaultSetting();
        DataStoreCommonInfo commonInfo = new DataStoreCommonInfo();
        commonInfo.setStorePath(applianceDefaultSetting.getBackupDestination());
        dataStoreSetting.setDSCommSetting(commonInfo);
        dataStoreSetting.setEnableEncryption(1L);
        dataStoreSetting.setEncryptionMethod(3);
        dataStoreSetting.setEnableCompression(1L);
        dataStoreSetting.setCompressionMethod(1);
        String activeNode = applianceDefaultSetting.getConcurrentActiveNodes();
        int activeNodeCount;
        // "No Limit" and "No-Limit" match in any case, but "No_Limit" only in exactly this case;
        // any other text goes through digit extraction, so "50 nodes" gives 50. A null setting
        // throws here.
        if (activeNode.equalsIgnoreCase("No Limit") || activeNode.equalsIgnoreCase("No-Limit") || activeNode.equals("No_Limit")) {
            activeNodeCount = MAX_NODE_NUMBER_UNLIMIT;
        } else {
            activeNodeCount = getIntValueFromString(activeNode);
        }
        dataStoreSetting.setMaxNodeCount(activeNodeCount);
        dataStoreSetting.setEnableGDD(1L);
        DedupSettingInfo dedupeSetting;
        // Reuses an existing dedup setting so any of its fields not set below keep their values; a
        // new one is created and attached only when none exists.
        if (dataStoreSetting.getGDDSetting() == null) {
            dedupeSetting = new DedupSettingInfo();
            dataStoreSetting.setGDDSetting(dedupeSetting);
        } else {
            dedupeSetting = dataStoreSetting.getGDDSetting();
        }
        // Block and memory sizes keep only the digits of their strings, e.g. "64 KB" becomes 64.
        dedupeSetting.setBlockSize(getIntValueFromString(applianceDefaultSetting.getDeduplicationBlockSize()));
        dedupeSetting.setMemorySize(getIntValueFromString(applianceDefaultSetting.getHashMemoryAllocation()));
        dedupeSetting.setDataStorePath(applianceDefaultSetting.getDataDestination());
        dedupeSetting.setIndexStorePath(applianceDefaultSetting.getIndexDestination());
        String enableSsdFS = applianceDefaultSetting.getHashDestinationOnSSD();
        // Hash role mode is 2 when the SSD flag ends in "1" or is exactly "true", otherwise 1; so
        // "1" gives 2 while "TRUE" or "false" give 1. A null flag throws.
        int enableSsdFsInt = (enableSsdFS.endsWith("1") || enableSsdFS.equals("true")) ? 2 : 1;
        dedupeSetting.setHashRoleMode(enableSsdFsInt);
        dedupeSetting.setHashStorePath(applianceDefaultSetting.getHashDestination());
        dedupeSetting.setDataCapacity(0);
        return dataStoreSetting;
    }

    /**
     * Joins every digit in the string, wherever it occurs, into one number: "1,024 MB" gives 1024
     * and "4k8" gives 48, and a minus sign is dropped. Null or empty input returns 0, but a
     * non-empty string with no digits makes parseInt("") throw NumberFormatException, as does a
     * digit run too large for an int.
     */
    private static int getIntValueFromString(String str) {
        if (str == null || str.isEmpty()) {
            return 0;
        }
        String strNum = "";
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) >= '0' && str.charAt(i) <= '9') {
                strNum = strNum + str.charAt(i);
            }
        }
        return Integer.parseInt(strNum);
    }

    /**
     * Builds the plan in a fixed order: backup configuration, protected nodes, derived RPS policy,
     * email alerts, optional replication, then agent installation and task ordering. The RPS
     * policy has to exist before the email and replication steps, because both write into its
     * settings.
     */
    public static UnifiedPolicy convertUnifiedPolicyfromUIModel(ApplianceWizardModel wizardModel, AppliancePlanModel currentPlanModel, GatewayEntity gateway) {
        UnifiedPolicy policyModel = new UnifiedPolicy();
        AppliancePlanModel appliancePlanInfo = currentPlanModel;
        BackupScheduleInfoModel backupInfo = appliancePlanInfo.getBackupScheduelInfo();
        ApplianceInfoModel applianceInfo = wizardModel.getApplianceManagementInfo();
        DataStoreSettingInfo dataStoreSettingInfo = wizardModel.getDataStoreSettingInfo();
        RPSElevatedModel rpsElevatedModel = wizardModel.getRpsElevatedModel();
        policyModel.setName(appliancePlanInfo.getPlanName());
        policyModel.setId(appliancePlanInfo.getPlanId());
        policyModel.setEnable(true);
        // This one destination object is shared by whichever backup configuration is built below,
        // and convertToRpsPolicy later reads the data store name and display name from it.
        BackupRPSDestSetting rpsSetting = new BackupRPSDestSetting();
        rpsSetting.setRPSDataStore(dataStoreSettingInfo.getDatastore_name());
        rpsSetting.setRPSDataStoreDisplayName(dataStoreSettingInfo.getDisplayName());
        rpsSetting.setRpsHost(applianceInfo.getApplianceRpsHost());
        AdvanceSchedule advanceSchedule = new AdvanceSchedule();
        String time = backupInfo.getFirstFullBackupTime();
        // Converts a 12-hour string to 24-hour form: "12:15 AM" gives 0, "12:15 PM" stays 12,
        // "3:05 pm" gives 15, and a string with no am/pm suffix is taken as already 24-hour. The
        // suffix must be the last characters, and the literal "am"/"pm" are matched in any case,
        // unlike getHourfromString.
        int hour = Integer.valueOf(time.split(":")[0]);
        if (hour == 12) {
            hour = (time.toLowerCase().endsWith("am")) ? 0 : hour;
        } else {
            hour = time.toLowerCase().endsWith("pm") ? (hour + 12) : hour;
        }
        // Reads exactly the two characters after the first colon, so "3:05 PM" gives 5; fewer than
        // two characters there throws StringIndexOutOfBoundsException.
        int minute = Integer.valueOf(time.substring(time.indexOf(":") + 1, time.indexOf(":") + 3));
        // Maps the localized day name to Monday=1 through Sunday=7; the checks are independent
        // ifs, and a name that matches none keeps the default 5.
        int targetDay = 5;
        if (backupInfo.getFirstFullBackupDay().equals(constants.sunday())) {
            targetDay = 7;
        }
        if (backupInfo.getFirstFullBackupDay().equals(constants.monday())) {
            targetDay = 1;
        }
        if (backupInfo.getFirstFullBackupDay().equals(constants.tuesday())) {
            targetDay = 2;
        }
        if (backupInfo.getFirstFullBackupDay().equals(constants.wednesday())) {
            targetDay = 3;
        }
        if (backupInfo.getFirstFullBackupDay().equals(constants.thursday())) {
            targetDay = 4;
        }
        if (backupInfo.getFirstFullBackupDay().equals(constants.friday())) {
            targetDay = 5;
        }
        if (backupInfo.getFirstFullBackupDay().equals(constants.saturday())) {
            targetDay = 6;
        }
        // The first full backup day and time become the schedule start time through
        // ApplianceUIUtils.getSpecificDay.
        advanceSchedule.setScheduleStartTime(ApplianceUIUtils.getSpecificDay(targetDay, hour, minute));
        time = backupInfo.getBackupTime();
        hour = Integer.valueOf(time.split(":")[0]);
        if (hour == 12) {
            hour = (time.toLowerCase().endsWith("am")) ? 0 : hour;
        } else {
            hour = time.toLowerCase().endsWith("pm") ? (hour + 12) : hour;
        }
        minute = Integer.valueOf(time.substring(time.indexOf(":") + 1, time.indexOf(":") + 3));
        // The daily backup time is parsed the same way, e.g. "9:30 PM" gives 21:30, and the daily
        // schedule is enabled on all seven days with a retention count of 7.
        advanceSchedule.getPeriodSchedule().getDaySchedule().setDayTime(new DayTime(hour, minute));
        advanceSchedule.getPeriodSchedule().getDaySchedule().setBkpType(1);
        advanceSchedule.getPeriodSchedule().getDaySchedule().setEnabled(true);
        advanceSchedule.getPeriodSchedule().getDaySchedule().setDayEnabled(new Boolean[] { true, true, true, true, true, true, true });
        advanceSchedule.getPeriodSchedule().getDaySchedule().setRetentionCount(7);

        // Nodes added by host name/IP or Active Directory get an agent backup configuration and
        // the BackUP task; any other add-nodes type, null included, gets a vSphere configuration
        // whose proxy is the appliance's RPS host.
        if (appliancePlanInfo.getAddNodesType() == AppliancePlanModel.AddNodesType.HostNameIP || appliancePlanInfo.getAddNodesType() == AppliancePlanModel.AddNodesType.ActiveDirectory) {
            //need to create file backup configuration
            BackupConfiguration backupConfig = new BackupConfiguration();
            policyModel.setBackupConfiguration(backupConfig);
            backupConfig.setEncryptionKey(wizardModel.getDataStoreSettingInfo().getEncryptionPwd());
            backupConfig.setD2dOrRPSDestType(false);
            backupConfig.setAdvanceSchedule(advanceSchedule);
            backupConfig.setBackupDataFormat(1);
            backupConfig.setBackupRpsDestSetting(rpsSetting);
            policyModel.getTaskList().add(TaskType.BackUP);
        } else {
            VSphereBackupConfiguration vmBackConfig = new VSphereBackupConfiguration();
            policyModel.setVSphereBackupConfiguration(vmBackConfig);
            vmBackConfig.setEncryptionKey(wizardModel.getDataStoreSettingInfo().getEncryptionPwd());
            vmBackConfig.setAdvanceSchedule(advanceSchedule);
            vmBackConfig.setBackupDataFormat(1);
            vmBackConfig.setBackupRpsDestSetting(rpsSetting);
            vmBackConfig.setD2dOrRPSDestType(false);
            // This retention count of 31 is later copied into the RPS retention setting by
            // convertToRpsPolicy; the agent branch sets no retention count here, so that path
            // carries whatever BackupConfiguration already holds.
            vmBackConfig.setRetentionCount(31);
            RetentionPolicy retentionPolicy = new RetentionPolicy();
            D2DTime startTime = new D2DTime();
            vmBackConfig.setStartTime(startTime);
            vmBackConfig.setRetentionPolicy(retentionPolicy);
            policyModel.getTaskList().add(TaskType.VSphereBackUP);
            VSphereProxy proxy = new VSphereProxy();
            proxy.setVSphereProxyHostID(applianceInfo.getApplianceRpsHost().getRhostId());
            proxy.setVSphereProxyName(applianceInfo.getApplianceRpsHost().getRhostname());
            proxy.setVSphereProxyPassword(applianceInfo.getApplianceRpsHost().getPassword());
            proxy.setVSphereProxyPort(applianceInfo.getApplianceAgentPort());
            // The proxy takes the protocol as text, whereas buildReplicationSetting encodes the
            // same host flag as 0 for http and 1 otherwise.
            proxy.setVSphereProxyProtocol(applianceInfo.getApplianceRpsHost().isHttpProtocol() ? "http" : "https");
            proxy.setVSphereProxyUsername(applianceInfo.getApplianceRpsHost().getUsername());
            vmBackConfig.setvSphereProxy(proxy);
        }
        // Each node id becomes a protected resource of type node; a null id list leaves the plan
        // with an empty resource list rather than none.
        List<Integer> ids = appliancePlanInfo.getNodeList();
        List<ProtectedResourceIdentifier> identifiers = new ArrayList<ProtectedResourceIdentifier>();
        if (ids != null) {
            for (Integer id : ids) {
                ProtectedResourceIdentifier identifier = new ProtectedResourceIdentifier();
                identifier.setId(id);
                identifier.setType(ProtectedResourceType.node);
                identifiers.add(identifier);
            }
        }
        policyModel.setProtectedResources(identifiers);
        // convertToRpsPolicy creates a new RPSPolicy on each call, so the wrapper is always added
        // and lastRPSPolicy can be dereferenced below.
        RPSPolicy lastRPSPolicy = convertToRpsPolicy(policyModel);
        if (lastRPSPolicy != null) {
            RPSPolicyWrapper rpsPolicyWrapper = new RPSPolicyWrapper();
            rpsPolicyWrapper.setRpsPolicy(lastRPSPolicy);
            if (lastRPSPolicy != null) {
                // The long millisecond count plus 0 is computed before the string concatenation,
                // so the task id is just the current millisecond count written as decimal text.
                String taskId = System.currentTimeMillis() + 0 + "";
                rpsPolicyWrapper.setTaskId(taskId);
            }

            policyModel.getRpsPolices().add(rpsPolicyWrapper);
        }

        
        // Every email choice is written twice, into the RPS policy's alert settings and into the
        // plan's preference email settings, from the same UI model; a change to one copy needs the
        // same change to the other.
        EmailAndAlertsInfoModel emailUIModel = wizardModel.getEmailAndAlertsInfo();
        BackupEmail backupEmail = policyModel.getPreferencesConfiguration().getEmailAlerts();
        RpsEmailAlertSettings emailSetting = lastRPSPolicy.getRpsSettings().getRpsEmailAlertSettings();
        boolean isEmailSettingValid = emailUIModel.isEmailIsValid();
        boolean successEmail = emailUIModel.isAlertForSuccessfulJob();
        boolean failedEmail = emailUIModel.isAlertForFailedJob();
        // Alerts are enabled only when the UI marked the email setup valid and at least one of
        // success or failure alerts was chosen; valid with neither chosen leaves both copies
        // disabled.
        emailSetting.setEnableSettings(isEmailSettingValid && (successEmail || failedEmail));        
        
        backupEmail.setEnableSettings(isEmailSettingValid && (successEmail || failedEmail));        
        // Choosing success alerts turns on both job and merge success mail; choosing failure
        // alerts turns on the general email flag and merge failure mail.
        if (isEmailSettingValid && successEmail) {
            emailSetting.setEnableEmailOnMergeSuccess(true);
            emailSetting.setEnableEmailOnSuccess(true);
            backupEmail.setEnableEmailOnMergeSuccess(true);
            backupEmail.setEnableEmailOnSuccess(true);
        }
        if (isEmailSettingValid && failedEmail) {
            emailSetting.setEnableEmail(true);
            emailSetting.setEnableEmailOnMergeFailure(true);
            
            backupEmail.setEnableEmail(true);
            backupEmail.setEnableEmailOnMergeFailure(true);
        }
        if (isEmailSettingValid) {
            if (emailUIModel.getEmailSetting() != null) {
                // The UI stores these switches as integers; any nonzero value counts as on.
                emailSetting.setEnableSsl((emailUIModel.getEmailSetting().getSsl_flag()) != 0);
                emailSetting.setEnableHTMLFormat((emailUIModel.getEmailSetting().getTemplateSetting().getHtml_flag()) != 0);
                emailSetting.setEnableTls((emailUIModel.getEmailSetting().getTls_flag()) != 0);
                
                backupEmail.setEnableSsl((emailUIModel.getEmailSetting().getSsl_flag()) != 0);
                backupEmail.setEnableHTMLFormat((emailUIModel.getEmailSetting().getTemplateSetting().getHtml_flag()) != 0);
                backupEmail.setEnableTls((emailUIModel.getEmailSetting().getTls_flag()) != 0);

                // Proxy details are copied only when the proxy flag is exactly 1; other values
                // leave the proxy fields as they were.
                if (emailUIModel.getEmailSetting().getProxy_flag() == 1) {
                    emailSetting.setEnableProxy(true);
                    emailSetting.setProxyAddress(emailUIModel.getEmailSetting().getProxy_server());
                    emailSetting.setProxyAuth((emailUIModel.getEmailSetting().getProxy_auth_flag()) != 0);
                    emailSetting.setProxyPassword(emailUIModel.getEmailSetting().getProxy_user_password());
                    emailSetting.setProxyPort(emailUIModel.getEmailSetting().getProxy_port());
                    emailSetting.setProxyUsername(emailUIModel.getEmailSetting().getProxy_user_name());

                    backupEmail.setEnableProxy(true);
                    backupEmail.setProxyAddress(emailUIModel.getEmailSetting().getProxy_server());
                    backupEmail.setProxyAuth((emailUIModel.getEmailSetting().getProxy_auth_flag()) != 0);
                    backupEmail.setProxyPassword(emailUIModel.getEmailSetting().getProxy_user_password());
                    backupEmail.setProxyPort(emailUIModel.getEmailSetting().getProxy_port());
                    backupEmail.setProxyUsername(emailUIModel.getEmailSetting().getProxy_user_name());
                }
                emailSetting.setSmtp(emailUIModel.getEmailSetting().getSmtp());
                emailSetting.setSmtpPort(emailUIModel.getEmailSetting().getPort());
                
                backupEmail.setSmtp(emailUIModel.getEmailSetting().getSmtp());
                backupEmail.setSmtpPort(emailUIModel.getEmailSetting().getPort());

                // Stays 0 when the chosen mail server is none of the four listed types.
                int emailtype = 0;
                switch (emailUIModel.getEmailSetting().getMail_server()) {
                    case GoogleMail:
                        emailtype = EmailServerType.Google.getType();
                        break;
                    case YahooMail:
                        emailtype = EmailServerType.Yahoo.getType();
                        break;
                    case LiveMail:
                        emailtype = EmailServerType.Live.getType();
                        break;
                    case Other:
                        emailtype = EmailServerType.Other.getType();
                        break;
                    default:
                        break;
                }
                emailSetting.setMailServiceName(emailtype);
                
                backupEmail.setMailServiceName(emailtype);
                // Sign-in credentials are copied only when the auth flag is exactly 1.
                if (emailUIModel.getEmailSetting().getAuth_flag() == 1) {
                    emailSetting.setMailAuth(true);
                    emailSetting.setEnableSettings(emailUIModel.isEnableSetting());
                    emailSetting.setMailUser(emailUIModel.getEmailSetting().getUser_name());
                    emailSetting.setMailPassword(emailUIModel.getEmailSetting().getUser_password());
                    
                    backupEmail.setMailAuth(true);
                    backupEmail.setMailUser(emailUIModel.getEmailSetting().getUser_name());
                    backupEmail.setMailPassword(emailUIModel.getEmailSetting().getUser_password());
                }

                emailSetting.setSubject(emailUIModel.getEmailSetting().getTemplateSetting().getSubject());
                emailSetting.setFromAddress(emailUIModel.getEmailSetting().getTemplateSetting().getFrom_addrs());
                
                backupEmail.setSubject(emailUIModel.getEmailSetting().getTemplateSetting().getSubject());
                backupEmail.setFromAddress(emailUIModel.getEmailSetting().getTemplateSetting().getFrom_addrs());

                // Recipients are split on semicolons, so "a;b" gives two entries; String.split
                // drops trailing empty strings, so "a;" gives one, but a leading ";" yields an
                // empty first entry. Both email copies then hold the same list instance.
                String[] recipients = emailUIModel.getEmailSetting().getTemplateSetting().getRecipients().split(";");
                List<String> recepientList = new ArrayList<String>();
                for (int i = 0; i < recipients.length; i++) {
                    recepientList.add(recipients[i]);
                }
                emailSetting.setRecipients(recepientList);
                backupEmail.setRecipients(recepientList);
            }
        }
        // Replication is configured only when the user asked to replicate and an MSP destination
        // plan was chosen.
        if (backupInfo.getIsReplicate() && backupInfo.getRpsElevatedPlan() != null) {
            MspReplicationDestination mspReplicationDestination = backupInfo.getRpsElevatedPlan();
            //create replication setting
            RpsHost mspServe = rpsElevatedModel.getRemoteServe();
            ProxySettingsModel proxySettingsModel = rpsElevatedModel.getProxySetting();
            RPSReplicationSettings rep = lastRPSPolicy.getRpsSettings().getRpsReplicationSettings();
            RpsHost repServer = mspReplicationDestination.getReplicationServer();
            RPSPolicy repPolicy = mspReplicationDestination.getReplicationRpsPolicy();
            // The replication server gets its credentials from the MSP server entered in the
            // wizard before buildReplicationSetting copies them into the replication settings.
            repServer.setUsername(mspServe.getUsername());
            repServer.setPassword(mspServe.getPassword());
            buildReplicationSetting(rpsElevatedModel.isUseProxy(), rep, repServer, repPolicy, proxySettingsModel);
            // These retry values and the target plan UUID are set after buildReplicationSetting,
            // on the replication settings object that convertToRPSSettings created empty.
            rep.setMakeupRetryStart(MakeupRetryStart);
            rep.setMakeupRetryTimes(MakeupRetryTimes);
            rep.setTargetPlanUuid(mspReplicationDestination.getMspPlanSettings().getMspPlanUuid());
            MspReplicationSettings mspReplicationSettings = new MspReplicationSettings();
            mspReplicationSettings.setMspServer(mspServe);
            mspReplicationSettings.setMspPlanSettings(mspReplicationDestination.getMspPlanSettings());
            rep.setMspReplicationSettings(mspReplicationSettings);
            policyModel.setMspServer(mspServe);
            policyModel.setMspReplicationDestination(mspReplicationDestination);
            policyModel.getTaskList().add(TaskType.MspClientReplication);
        }
        // Agent installation is added to every plan, and the order list is generated only after
        // all tasks are in the task list so it covers each of them; the gateway is dereferenced,
        // so it must not be null.
        policyModel.setDeployD2Dsetting(new DeployTargetDetail());
        policyModel.getTaskList().add(TaskType.AgentInstallation);
        policyModel.generateOrderList();
        policyModel.setGatewayId(gateway.getId());
        return policyModel;
    }

    /**
     * Copies the target server's identity, credentials, port and protocol (0 for http, 1
     * otherwise), and the target policy's id and name, into the replication settings. Proxy
     * details are filled only when isUseProxy is true; the Boolean is unboxed in the if, so null
     * throws NullPointerException.
     */
    private static void buildReplicationSetting(
            Boolean isUseProxy,
            RPSReplicationSettings replication,
            RpsHost server,
            RPSPolicy policy,
            ProxySettingsModel proxy) {
        replication.setEnableReplication(true);
        replication.setHostId(server.getRhostId());
        replication.setHostName(server.getRhostname());
        replication.setUserName(server.getUsername());
        replication.setPassword(server.getPassword());
        replication.setUuid(server.getUuid());
        replication.setProtocol(server.isHttpProtocol() ? 0 : 1);
        replication.setPort(server.getPort());
        replication.getReplicationPolicySettings().setUuid(policy.getId());
        replication.getReplicationPolicySettings().setName(policy.getName());
        replication.setEnableProxy(isUseProxy);
        if (isUseProxy) {
            replication.setProxyHostname(proxy.getProxyServer());
            replication.setProxyPort(proxy.getProxyPort());
            replication.setProxyRequireAuthentication(proxy.getIsRequireAuth());
            replication.setProxyUsername(proxy.getProxyUserName());
            replication.setProxyPassword(proxy.getProxyPassword());
        }
    }

    /**
     * A vSphere configuration takes precedence; without one the agent backup configuration is used
     * and must be present. Either way the retention count, catalog flag and RPS destination feed a
     * new RPSPolicy, and the daily schedule items are passed on with no previous policy.
     */
    private static RPSPolicy convertToRpsPolicy(UnifiedPolicy unifiedPolicy) {
        RPSPolicy rpsPolicy = new RPSPolicy();
        VSphereBackupConfiguration vsConf = unifiedPolicy.getVSphereBackupConfiguration();
        if (vsConf != null) {
            RPSSettings rpsSettings = convertToRPSSettings(vsConf.getBackupRpsDestSetting(), vsConf.getRetentionCount());
            rpsSettings.getRpsBasicSettings().setEnableCatalogGenerating(vsConf.isGenerateCatalog());
            rpsPolicy.setRpsSettings(rpsSettings);
            rpsPolicy.setId(vsConf.getBackupRpsDestSetting().getRPSPolicyUUID());
            rpsPolicy.setName(vsConf.getBackupRpsDestSetting().getRPSPolicy());

            // With no previous policy passed, only the merge items of each day move into the new
            // policy's schedule.
            convertAdvSchedule(vsConf.getAdvanceSchedule().getDailyScheduleDetailItems(), null, rpsPolicy);


        } else {
            RPSSettings rpsSettings = convertToRPSSettings(unifiedPolicy.getBackupConfiguration().getBackupRpsDestSetting(), unifiedPolicy.getBackupConfiguration().getRetentionCount());
            rpsSettings.getRpsBasicSettings().setEnableCatalogGenerating(unifiedPolicy.getBackupConfiguration().isGenerateCatalog());
            rpsPolicy.setRpsSettings(rpsSettings);
            rpsPolicy.setId(unifiedPolicy.getBackupConfiguration().getBackupRpsDestSetting().getRPSPolicyUUID());
            rpsPolicy.setName(unifiedPolicy.getBackupConfiguration().getBackupRpsDestSetting().getRPSPolicy());
            convertAdvSchedule(unifiedPolicy.getBackupConfiguration().getAdvanceSchedule().getDailyScheduleDetailItems(), null, rpsPolicy);
        }
        return rpsPolicy;
    }

    /**
     * Creates fresh RPS settings from the destination's data store name and the given retention
     * count, with fixed basic limits of 7 incremental sessions in unit 2 and 4 synthetic or full
     * sessions; the empty replication settings are filled in later only when replication is
     * requested.
     */
    private static RPSSettings convertToRPSSettings(BackupRPSDestSetting backupRPSDestSetting, int retent) {
        RPSSettings rpsSettings = new RPSSettings();
        RPSDataStoreSettings rpsDataStoreSettings = new RPSDataStoreSettings();
        rpsDataStoreSettings.setDataStoreName(backupRPSDestSetting.getRPSDataStore());
        rpsDataStoreSettings.setDataStoreDisplayName(backupRPSDestSetting.getRPSDataStoreDisplayName());
        rpsSettings.setRpsDataStoreSettings(rpsDataStoreSettings);
        RpsRetentionSetting rpsRetentionSetting = new RpsRetentionSetting();
        rpsRetentionSetting.setRetentionCount(retent);
        rpsSettings.setRpsRetentionSettings(rpsRetentionSetting);
        rpsSettings.setRpsBasicSettings(new RPSBasicSettings());
        rpsSettings.getRpsBasicSettings().setMaxIncrementalSessions(7L);
        rpsSettings.getRpsBasicSettings().setMaxIncrementalSessionsUnit(2);
        rpsSettings.getRpsBasicSettings().setMaxSyntheticalAndFullSessions(4L);
        rpsSettings.setRpsReplicationSettings(new RPSReplicationSettings());
        return rpsSettings;
    }

    /*
     * Moves per-day schedule, throttle and merge items from the backup schedule
     * into the matching days of the RPS policy schedules.
     */
    private static void convertAdvSchedule(List<DailyScheduleDetailItem> days, RPSPolicy lastRPSPolicy, RPSPolicy rp) {
        // Days whose schedule detail list is null are skipped entirely, including their merge
        // items. Moving a list means the target takes the same list object and the source day gets
        // a fresh empty one, so the items are never shared between the two.
        for (DailyScheduleDetailItem d : days) {
            if (d.getScheduleDetailItems() != null) {
                if (lastRPSPolicy != null) {
                    DailyScheduleDetailItem source = getAdvScheduleDay(lastRPSPolicy.getAdvanceSchedule().getDailyScheduleDetailItems(), d.getDayofWeek());
                    source.setScheduleDetailItems(d.getScheduleDetailItems());
                    source.setThrottleItems(d.getThrottleItems());
                    // Schedule and throttle lists move into the previous policy's matching day,
                    // where throttle values are scaled up by 1000.
                    changeThrottleValue(source, true);
                    d.setScheduleDetailItems(new ArrayList<ScheduleDetailItem>());
                    d.setThrottleItems(new ArrayList<ThrottleItem>());
                }

                if (rp != null) {
                    // getAdvScheduleDay adds the day if it is missing, so target is never null,
                    // but rp must already have an advance schedule.
                    DailyScheduleDetailItem target = getAdvScheduleDay(rp.getAdvanceSchedule().getDailyScheduleDetailItems(), d.getDayofWeek());
                    target.setMergeDetailItems(d.getMergeDetailItems());
                    d.setMergeDetailItems(new ArrayList<MergeDetailItem>());
                }
            }
        }
    }

    /**
     * Returns the first entry for day of week n, or appends a new entry for n to the list passed
     * in and returns it; e.g. with days 1 and 2 present, n=5 adds and returns a new day-5 entry.
     */
    private static DailyScheduleDetailItem getAdvScheduleDay(List<DailyScheduleDetailItem> days, int n) {
        DailyScheduleDetailItem dItem = null;
        boolean bFound = false;
        for (DailyScheduleDetailItem d : days) {
            if (d.getDayofWeek() == n) {
                bFound = true;
                dItem = d;
                break;
            }
        }

        if (!bFound) {
            dItem = new DailyScheduleDetailItem();
            dItem.setDayofWeek(n);
            days.add(dItem);
        }

        return dItem;
    }

    /*
     * Multiplies (or divides) throttle values by 1000, except for items with unit 2.
     */
    private static void changeThrottleValue(DailyScheduleDetailItem source,
                                            boolean increase) {
        // A null day is ignored. For example, a value of 5 with unit 1 becomes 5000 when
        // increasing, and 5500 becomes 5 when decreasing because integer division truncates;
        // unit-2 items keep their value either way.
        if (source == null) {
            return;
        }
        for (ThrottleItem item : source.getThrottleItems()) {
            int type = item.getUnit();
            if (type != 2) {
                if (increase) {
                    item.setThrottleValue(item.getThrottleValue() * 1000);
                } else {
                    item.setThrottleValue(item.getThrottleValue() / 1000);
                }
            }
        }
    }

    /**
     * Returns whatever model was last stored by setModel, or null before the first call.
     */
    public static ApplianceWizardModel getModel() {
        return wizardModel;
    }

    public static void setModel(ApplianceWizardModel model) {
        ModelConvertUtilities.wizardModel = model;
    }

    /**
     * Same 12-hour conversion as in the plan builder, but it matches the localized am/pm markers
     * case-sensitively. A time of 7:45 ending in the pm marker gives 19, 12:10 ending in the am
     * marker gives 0, and a string without a marker is taken as already 24-hour.
     */
    static public int getHourfromString(String time) {
        int hour = Integer.valueOf(time.split(":")[0]);
        if (hour == 12) {
            hour = (time.endsWith(constants.am())) ? 0 : hour;
        } else {
            hour = time.endsWith(constants.pm()) ? (hour + 12) : hour;
        }
        return hour;
    }

    /**
     * Takes the two characters after the first colon, so "7:45 PM" gives 45; "7:5" throws
     * StringIndexOutOfBoundsException and a non-numeric pair throws NumberFormatException.
     */
    static public int getMinutefromString(String time) {
        return Integer.valueOf(time.substring(time.indexOf(":") + 1, time.indexOf(":") + 3));
    }
}
