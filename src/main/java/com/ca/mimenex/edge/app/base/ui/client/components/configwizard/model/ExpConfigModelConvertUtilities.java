/*
 * Converts the configuration wizard's UI models into the web-service objects a plan is saved as,
 * chiefly a UnifiedPolicy. convertUnifiedPolicyfromUIModel drives the work. It picks a backup
 * configuration builder by plan type, lists the protected nodes, adds RPS policies when the
 * destination is a data store, sets up agent deployment and appends one task per piece. The
 * builders share the schedule parsing in buildAdvanceSchedule. The RPS path relies on
 * convertToRpsPolicy reading the configuration already stored on the policy, so that configuration
 * must be set first. All methods are static and the class holds only constants; the string helpers
 * at the end turn 12-hour time text into 24-hour values.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model;

import com.ca.arcflash.rps.webservice.data.host.RpsHost;
import com.ca.arcflash.rps.webservice.data.policy.MspReplicationSettings;
import com.ca.arcflash.rps.webservice.data.policy.RPSBasicSettings;
import com.ca.arcflash.rps.webservice.data.policy.RPSDataStoreSettings;
import com.ca.arcflash.rps.webservice.data.policy.RPSPolicy;
import com.ca.arcflash.rps.webservice.data.policy.RPSReplicationSettings;
import com.ca.arcflash.rps.webservice.data.policy.RPSSettings;
import com.ca.arcflash.rps.webservice.data.policy.RpsEmailAlertSettings;
import com.ca.arcflash.rps.webservice.data.policy.RpsRetentionSetting;
import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.Utils;
import com.ca.arcflash.ui.client.model.EmailServerType;
import com.ca.arcflash.ui.client.model.ProxySettingsModel;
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
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.Protocol;
import com.ca.mimenex.edge.app.base.webservice.contract.configuration.DeployD2DSettings;
import com.ca.mimenex.edge.app.base.webservice.contract.configuration.RebootType;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayId;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DeployTargetDetail;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.RemoteNodeInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.ProtectedResourceIdentifier;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.ProtectedResourceType;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.LinuxBackupLocationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.LinuxBackupSettings;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.RPSPolicyWrapper;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.TaskType;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.UnifiedPolicy;
import com.ca.mimenex.edge.app.msp.webservice.contract.MspReplicationDestination;
import com.sencha.gxt.core.client.util.DateWrapper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ExpConfigModelConvertUtilities {

	/**
	 * Written into the replication settings in both replication branches of
	 * convertUnifiedPolicyfromUIModel, together with MakeupRetryTimes.
	 */
	private static final int MakeupRetryStart = 10;
	private static final int MakeupRetryTimes = 1;
	
	
	public static final int DEFAULT_MAX_NODE_NUMBER = 20;
	public static final int MAX_NODE_NUMBER_LIMIT = 9999;
	public static final int MAX_NODE_NUMBER_UNLIMIT = 10000;

	/**
	 * Selects which configuration convertUnifiedPolicyfromUIModel builds: Windows and Linux plans
	 * get a BackupConfiguration, vSphere plans a VSphereBackupConfiguration.
	 */
	public static enum PlanType {
		WindowsBackup, VsphereBackup, LinuxBackup
	}

	public static enum AddNodesType {
		HostNameIP, ActiveDirectory, VcenterEsX,HyperV, Linux, SelectNode
	}

	/**
	 * Only DataStore sends a plan to an RPS data store with an RPS policy task; every other value
	 * is handled as a folder destination with its own path, credentials, compression and
	 * encryption.
	 */
	public static enum DestinationType {
		DataStore, NetWorkShare, Volume,LinuxVolume,NFSShare,CIFSShare
	}
	
	
	/**
	 * Returns null for a null node. The port string goes through Integer.parseInt, so a blank or
	 * non-numeric port throws NumberFormatException.
	 */
	public static NodeRegistrationInfo convertNodeToNodeRegistrationInfo(Node node) {
		if (node == null) {
			return null;
		}
		NodeRegistrationInfo nodeInfo = getNodeRegistrationInfo(node.getHostname(), node.getUsername(), node.getPassword(), Protocol.parse(node.getD2dProtocol()),
				Integer.parseInt(node.getD2dPort()), node.getGatewayId());
		// getNodeRegistrationInfo always sets the id to 0, so the node's own id has to be applied
		// after the call.
		nodeInfo.setId(node.getId());
		return nodeInfo;
	} 
	
	/**
	 * Builds a registration record with id 0 and registration turned on. The same protocol and
	 * port are written both to the record and to its nested RemoteNodeInfo, which is marked as
	 * having RPS installed.
	 */
	public static NodeRegistrationInfo getNodeRegistrationInfo(String name, String userName,String password, Protocol protocol, int port, GatewayId gatewayId) {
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
		node.setGatewayId(gatewayId);
		
		return node;
	}
	
	
	public static Date getFirstFullBackupDate(BackupScheduleInfoModel scheduleModel) {		
		return getDateFromDayTime(scheduleModel.getFirstFullBackupDate(), scheduleModel.getFirstFullBakcupTime());
	}
	
	/**
	 * Combines a calendar date with 12-hour time text: a date plus "09:30" with the PM suffix
	 * gives that date at 21:30.
	 */
	public static Date getDateFromDayTime(Date date,String time)
	{
		Date newDate = date;
		// These fields are cleared on the passed Date object itself rather than a copy, so the
		// caller's date is left at midnight after this call.
		newDate.setHours(0);
		newDate.setMinutes(0);
		newDate.setSeconds(0);
		DateWrapper wrapper = new DateWrapper(newDate);
		// toDayTime turns the text into 24-hour values that are added to midnight through
		// DateWrapper, so "12:05" with the AM suffix yields 00:05.
		DayTime dayTime = toDayTime(time);
		int hour =  dayTime.getHour();
		int minute =  dayTime.getMinute();
		DateWrapper newWrapper = wrapper.addHours(hour).addMinutes(minute);		
		return newWrapper.asDate();
	}

	public static UnifiedPolicy convertUnifiedPolicyfromUIModel(ExpConfigWizardModel wizardModel,ExpConfigPlanModel currentPlanModel,GatewayEntity gateway) {

		UnifiedPolicy unifiedPolicy = new UnifiedPolicy();

		ExpConfigPlanModel planModel = currentPlanModel;

		BackupScheduleInfoModel scheduleModel = planModel.getBackupScheduelInfo();
		BackupDestinationModel destinationModel = planModel.getDestinationModel();

		unifiedPolicy.setName(planModel.getPlanName());
		unifiedPolicy.setId(planModel.getPlanId());
		unifiedPolicy.setEnable(true);

		// Each plan type stores one configuration on the policy and appends its matching backup
		// task; the RPS step further down reads whichever configuration was stored here.
		if (planModel.getPlanType() == PlanType.WindowsBackup) {
			BackupConfiguration backupConfig = buildBackupConfiguration(planModel);
			unifiedPolicy.setBackupConfiguration(backupConfig);
			unifiedPolicy.getTaskList().add(TaskType.BackUP);
		} else if (planModel.getPlanType() == PlanType.VsphereBackup) {
			VSphereBackupConfiguration vmBackConfig = buildVMBackupConfigruation(planModel);
			unifiedPolicy.setVSphereBackupConfiguration(vmBackConfig);
			unifiedPolicy.getTaskList().add(TaskType.VSphereBackUP);
		} else if (planModel.getPlanType() == PlanType.LinuxBackup) {
			
			LinuxBackupSettings  linuxBackupSetting = new LinuxBackupSettings();
			unifiedPolicy.setLinuxBackupsetting(linuxBackupSetting);
			
			// Linux plans reuse the BackupConfiguration builder, so they share its destination,
			// encryption and schedule handling.
			BackupConfiguration backupConfig = buildBackupConfiguration(planModel);
			unifiedPolicy.setBackupConfiguration(backupConfig);
			
			// The location info is filled only for non-data-store destinations, because
			// isD2dOrRPSDestType was set true exactly when the destination type is not DataStore.
			if(backupConfig.isD2dOrRPSDestType())
			{	
				LinuxBackupLocationInfo locationInfo = new LinuxBackupLocationInfo ();
			
				locationInfo.setBackupDestLocation(destinationModel.getLinuxModel().getSessionLocation());
				locationInfo.setBackupDestUser(destinationModel.getLinuxModel().getUser());
				locationInfo.setBackupDestPasswd(destinationModel.getLinuxModel().getPassword());
				locationInfo.setType(destinationModel.getLinuxModel().getType());
				linuxBackupSetting.setBackupLocationInfo(locationInfo);
			}
			
			linuxBackupSetting.setLinuxD2DServerId(planModel.getBackupServer().getId());
			
			unifiedPolicy.getTaskList().add(TaskType.LinuxBackUP);
			
		}

		// A null id list gives an empty protected-resource list; each id becomes one identifier of
		// type node.
		List<Integer> ids = planModel.getNodeIDs();
		List<ProtectedResourceIdentifier> identifiers = new ArrayList<ProtectedResourceIdentifier>();
		if (ids != null) {
			for (Integer id : ids) {
				ProtectedResourceIdentifier identifier = new ProtectedResourceIdentifier();
				identifier.setId(id);
				identifier.setType(ProtectedResourceType.node);
				identifiers.add(identifier);
			}
		}
		unifiedPolicy.setProtectedResources(identifiers);

		// Email alerts are disabled for the plan
		BackupEmail backupEmail =unifiedPolicy.getPreferencesConfiguration().getEmailAlerts();		
		backupEmail.setEnableSettings(false);	
		
		// A Data Store destination adds an RPS policy task, plus a replication task when the plan is replicated
		if (destinationModel.getDestinationType() == DestinationType.DataStore) {
		
			// convertToRpsPolicy reads the configuration stored by the plan-type branch above,
			// which is why this block must come after it; it returns null when that configuration
			// has no RPS destination setting.
			RPSPolicy  lastRPSPolicy  = convertToRpsPolicy(unifiedPolicy);
			if(lastRPSPolicy  !=  null)
			{
				RPSPolicyWrapper  rpsPolicyWrapper = new RPSPolicyWrapper();		
				rpsPolicyWrapper.setRpsPolicy(lastRPSPolicy);
				// The task id is the current time in milliseconds as decimal text; the additions
				// run left to right, so the long sum is formed before string concatenation, e.g.
				// 123456 becomes "123456".
				String taskId = System.currentTimeMillis() + 0 + "";
				rpsPolicyWrapper.setTaskId(taskId);
				unifiedPolicy.getRpsPolices().add(rpsPolicyWrapper);
			}
			
			RpsEmailAlertSettings emailSetting = lastRPSPolicy.getRpsSettings().getRpsEmailAlertSettings();
			emailSetting.setEnableSettings(false);
			// Replication takes one of two paths: an MSP replication when the replication model is
			// elevated and names an elevated plan, otherwise a replication to another RPS
			// described by the model's RPS replication settings.
			if (planModel.isReplicated()) {
				if(planModel.getReplicationModel().isbRPSElevated() && planModel.getReplicationModel().getRpsElevatedModel().getRpsElevatedPlan()  !=  null)
				{			
					RPSElevatedModel   rpsElevatedModel =  planModel.getReplicationModel().getRpsElevatedModel();
					MspReplicationDestination mspReplicationDestination =  rpsElevatedModel.getRpsElevatedPlan();
					RpsHost mspServe =   rpsElevatedModel.getRemoteServe();					
					ProxySettingsModel proxySettingsModel =  rpsElevatedModel.getProxySetting();
					
					RPSReplicationSettings rep =   lastRPSPolicy.getRpsSettings().getRpsReplicationSettings();					
					
					RpsHost repServer = mspReplicationDestination.getReplicationServer();
					RPSPolicy repPolicy = mspReplicationDestination.getReplicationRpsPolicy();
					
					// The credentials entered for the remote MSP server are written onto the
					// replication server object taken from the MSP destination before
					// buildReplicationSetting reads them.
					repServer.setUsername(mspServe.getUsername());
					repServer.setPassword(mspServe.getPassword());
					
					buildReplicationSetting(rpsElevatedModel.isUseProxy(),rep, repServer, repPolicy, proxySettingsModel);
					rep.setMakeupRetryStart(MakeupRetryStart);
					rep.setMakeupRetryTimes(MakeupRetryTimes);		
					// The target plan uuid, the MSP server and the MSP plan settings go into the
					// replication settings; the policy also records the server and destination so
					// the MSP client replication task can use them.
					rep.setTargetPlanUuid(mspReplicationDestination.getMspPlanSettings().getMspPlanUuid());					
					MspReplicationSettings mspReplicationSettings = new MspReplicationSettings();
					mspReplicationSettings.setMspServer(mspServe);
					mspReplicationSettings.setMspPlanSettings(mspReplicationDestination.getMspPlanSettings());					
					rep.setMspReplicationSettings(mspReplicationSettings);					
					unifiedPolicy.setMspServer(mspServe);
					unifiedPolicy.setMspReplicationDestination(mspReplicationDestination);
					
					unifiedPolicy.getTaskList().add(TaskType.MspClientReplication);
				}
				else
				{					
					// The wrapper added just above is the last in the list; its replication
					// settings get pointed at the new policy rp, which is wrapped and appended
					// after it as a second RPS policy.
					RPSPolicyWrapper  rpsPolicyWrapper =  unifiedPolicy.getRpsPolices().get(unifiedPolicy.getRpsPolices().size()-1);				
					RPSPolicy  rp =  new RPSPolicy();
					RPSPolicyWrapper  rpsWrapper = new RPSPolicyWrapper();
					rpsWrapper.setRpsPolicy(rp);
					String taskId = System.currentTimeMillis() + 0 + "";
					rpsWrapper.setTaskId(taskId);
					
					BackupRPSDestSetting rpsDest = buildRpsDestSetting(planModel.getReplicationModel().getRPSReplicationModel()); 
					// temp keeps the new policy's starting settings so their email alert settings
					// can be carried over, as convertToRPSSettings never sets email alert
					// settings; the retention count is likewise read from those starting settings
					// before they are replaced.
					RPSSettings  temp =  rp.getRpsSettings();
					
					rp.setRpsSettings(convertToRPSSettings(rpsDest,rp.getRpsSettings().getRpsRetentionSettings().getRetentionCount()));
					
					rp.getRpsSettings().setRpsEmailAlertSettings(temp.getRpsEmailAlertSettings());					
					rp.getRpsSettings().setConcurrentReplicationJobCount(0);
					
					RPSReplicationSettings rep = rpsPolicyWrapper.getRpsPolicy().getRpsSettings().getRpsReplicationSettings();					
					// The proxy is off on this path, so null proxy settings are passed;
					// buildReplicationSetting reads the proxy only when its flag is true.
					buildReplicationSetting(false,rep, rpsDest.getRpsHost(), rp, null);
					rep.setMakeupRetryStart(MakeupRetryStart);
					rep.setMakeupRetryTimes(MakeupRetryTimes);			
					unifiedPolicy.getRpsPolices().add(rpsWrapper);					
					unifiedPolicy.getTaskList().add(TaskType.Replication);	
					
				}				
			}
		}

		DeployTargetDetail deployTargetDetail = new DeployTargetDetail();

		// Agents are installed with a scheduled reboot. The start time is the first full backup
		// date at the upgrade time, converted with Utils.serverTimeToLocalTime. The install path,
		// protocol, port and driver flag come from the default deploy settings.
		deployTargetDetail.setRebootType(RebootType.RebootSchedule);
		Date deployDate = getDateFromDayTime(scheduleModel.getFirstFullBackupDate(),scheduleModel.getUpgradeTime());
		deployDate = Utils.serverTimeToLocalTime(deployDate);
		deployTargetDetail.setStartDeploymentTime(deployDate);

		DeployD2DSettings deployD2DSettings = DeployD2DSettings.getDefaultSettings();
		deployTargetDetail.setInstallDirectory(deployD2DSettings.getInstallPath());

		deployTargetDetail.setProtocol(deployD2DSettings.getProtocol());
		deployTargetDetail.setPort(deployD2DSettings.getPort());
		deployTargetDetail.setInstallDriver(deployD2DSettings.isAllowInstallDriver());
		unifiedPolicy.setDeployD2Dsetting(deployTargetDetail);
		
		
		
		// Agent installation is appended after every other task, and generateOrderList runs only
		// once the task list is complete.
		unifiedPolicy.getTaskList().add(TaskType.AgentInstallation);				
		unifiedPolicy.generateOrderList();
		unifiedPolicy.setGatewayId(gateway.getId());
		
		return unifiedPolicy;
	}

	/**
	 * Maps the wizard's email choices onto a BackupEmail and, when an RPS policy is given, copies
	 * them into its RPS email alert settings. Email is enabled only when the settings are valid
	 * and at least one of the success or failure alerts is chosen.
	 */
	private static void buildEmailAlert(BackupEmail backupEmail, RPSPolicy lastRPSPolicy, ExpConfigWizardModel wizardModel) {

		EmailAndAlertsInfoModel emailUIModel = wizardModel.getEmailAndAlertsInfo();

		boolean isEmailSettingValid = emailUIModel.isEmailIsValid();
		boolean successEmail = emailUIModel.isAlertForSuccessfulJob();
		boolean failedEmail = emailUIModel.isAlertForFailedJob();

		backupEmail.setEnableSettings(isEmailSettingValid && (successEmail || failedEmail)? true:false);
		
		// A success alert turns on both the job-success and merge-success flags; a failure alert
		// turns on the general email flag and merge-failure flag.
		if (isEmailSettingValid && successEmail) {
			backupEmail.setEnableEmailOnMergeSuccess(true);
			backupEmail.setEnableEmailOnSuccess(true);
		}

		if (isEmailSettingValid && failedEmail) {
			backupEmail.setEnableEmail(true);
			backupEmail.setEnableEmailOnMergeFailure(true);
		}

		if (isEmailSettingValid && emailUIModel.getEmailSetting() != null) {
			// Numeric flags from the UI model become booleans by comparing with 0, while the proxy
			// and authentication details are copied only when their flag equals exactly 1.
			backupEmail.setEnableSsl( emailUIModel.getEmailSetting().getSsl_flag()!=0);
			backupEmail.setEnableHTMLFormat( emailUIModel.getEmailSetting().getTemplateSetting().getHtml_flag() != 0);
			backupEmail.setEnableTls(emailUIModel.getEmailSetting().getTls_flag()!=0);

			if (emailUIModel.getEmailSetting().getProxy_flag() == 1) {
				backupEmail.setEnableProxy(true);
				backupEmail.setProxyAddress(emailUIModel.getEmailSetting().getProxy_server());
				backupEmail.setProxyAuth( emailUIModel.getEmailSetting().getProxy_auth_flag() != 0);
				backupEmail.setProxyPassword(emailUIModel.getEmailSetting().getProxy_user_password());
				backupEmail.setProxyPort(emailUIModel.getEmailSetting().getProxy_port());
				backupEmail.setProxyUsername(emailUIModel.getEmailSetting().getProxy_user_name());
			}

			backupEmail.setSmtp(emailUIModel.getEmailSetting().getSmtp());
			backupEmail.setSmtpPort(emailUIModel.getEmailSetting().getPort());

			// A mail server value outside the four listed cases leaves the service type at 0.
			int emailtype = 0;
			switch (emailUIModel.getEmailSetting().getMail_server()) {
			case GoogleMail:
				emailtype =  EmailServerType.Google.getType();
				break;
			case YahooMail:
				emailtype =  EmailServerType.Yahoo.getType();
				break;
			case LiveMail:
				emailtype =  EmailServerType.Live.getType();
				break;
			case Other:
				emailtype =  EmailServerType.Other.getType();
				break;
			default:
				break;
			}
			backupEmail.setMailServiceName( emailtype);
			
			if (emailUIModel.getEmailSetting().getAuth_flag() == 1) {
				backupEmail.setMailAuth( true);
				backupEmail.setMailUser(emailUIModel.getEmailSetting().getUser_name());
				backupEmail.setMailPassword( emailUIModel.getEmailSetting().getUser_password());
			}
			
			backupEmail.setSubject(emailUIModel.getEmailSetting().getTemplateSetting().getSubject());
			backupEmail.setFromAddress( emailUIModel.getEmailSetting().getTemplateSetting().getFrom_addrs());
			
			// Recipients arrive as one semicolon-separated string: "one;two" gives two entries,
			// text without a semicolon gives one, and String.split drops trailing empty pieces, so
			// "one;two;" also gives two.
			String[]  recipients =      emailUIModel.getEmailSetting().getTemplateSetting().getRecipients().split(";"); 	
			List<String>  recepientList =  new ArrayList<String>();
            for(int i=0;i<recipients.length;i++)
            {
            	recepientList.add(recipients[i]);
            }
			backupEmail.setRecipients(recepientList);
		}

		if (lastRPSPolicy != null) {

			// Copy the email alert settings to the RPS policy
			RpsEmailAlertSettings emailSetting = lastRPSPolicy.getRpsSettings().getRpsEmailAlertSettings();
			emailSetting.setEnableSettings(backupEmail.isEnableSettings());
			emailSetting.setEnableEmailOnMergeSuccess(backupEmail.isEnableEmailOnMergeSuccess());
			emailSetting.setEnableEmailOnSuccess(backupEmail.isEnableEmailOnSuccess());
			emailSetting.setEnableEmail(backupEmail.isEnableEmail());
			emailSetting.setEnableEmailOnMergeFailure( backupEmail.isEnableEmailOnMergeFailure());
			emailSetting.setEnableSsl(backupEmail.isEnableSsl());
			emailSetting.setEnableHTMLFormat(backupEmail.isEnableHTMLFormat());
			emailSetting.setEnableTls(backupEmail.isEnableTls());
			emailSetting.setEnableProxy(backupEmail.isEnableProxy());

			if (backupEmail.isEnableProxy()) {

				emailSetting.setProxyAddress(backupEmail.getProxyAddress());
				emailSetting.setProxyAuth( backupEmail.isProxyAuth());
				emailSetting.setProxyPassword(backupEmail.getProxyPassword());
				emailSetting.setProxyPort( backupEmail.getProxyPort());
				emailSetting.setProxyUsername(backupEmail.getProxyUsername());
			}

			emailSetting.setSmtp(backupEmail.getSmtp());
			emailSetting.setSmtpPort(backupEmail.getSmtpPort());
			emailSetting.setMailServiceName( backupEmail.getMailServiceName());
			emailSetting.setMailAuth( backupEmail.isMailAuth());
			if (backupEmail.isMailAuth()) {
				emailSetting.setMailUser(backupEmail.getMailUser());
				emailSetting.setMailPassword(backupEmail.getMailPassword());
			}
			// This overwrites the enable flag copied from backupEmail above with the UI model's
			// own isEnableSetting value.
			emailSetting.setEnableSettings(emailUIModel.isEnableSetting());
			emailSetting.setSubject(backupEmail.getSubject());
			emailSetting.setFromAddress(backupEmail.getFromAddress());
			emailSetting.setRecipients(backupEmail.getRecipients());
		}

	}

	/**
	 * Turns on replication to the given server and target policy; the protocol is stored as 0 for
	 * HTTP and 1 otherwise. isUseProxy is unboxed, so it must not be null, and proxy must be
	 * non-null whenever it is true.
	 */
	private static void buildReplicationSetting(Boolean  isUseProxy, RPSReplicationSettings replication, RpsHost server, RPSPolicy policy, ProxySettingsModel proxy) {

		replication.setEnableReplication( true);
	    replication.setHostId(server.getRhostId());
		replication.setHostName( server.getRhostname());
		replication.setUserName( server.getUsername());
		replication.setPassword( server.getPassword());
		replication.setUuid( server.getUuid());
		replication.setProtocol( server.isHttpProtocol() ? 0 : 1);
		replication.setPort( server.getPort());
		replication.getReplicationPolicySettings().setUuid( policy.getId());
		replication.getReplicationPolicySettings().setName( policy.getName());

		replication.setEnableProxy( isUseProxy);
		if (isUseProxy) {
			replication.setProxyHostname( proxy.getProxyServerName());
			replication.setProxyPort( proxy.getProxyPort());
			replication.setProxyRequireAuthentication(proxy.getProxyRequiresAuth());
			replication.setProxyUsername( proxy.getProxyUserName());
			replication.setProxyPassword( proxy.getProxyPassword());
		}

	}

	/**
	 * Builds the daily schedule. The start time is the first full backup date at the first full
	 * backup time, converted with Utils.serverTimeToLocalTime; the run time comes from the
	 * incremental backup time text.
	 */
	public static AdvanceSchedule buildAdvanceSchedule(ExpConfigPlanModel planModel) {

		BackupScheduleInfoModel scheduleModel = planModel.getBackupScheduelInfo();
		AdvanceSchedule advanceSchedule = new AdvanceSchedule();

		// getFirstFullBackupDate resets the model's stored first full backup date to midnight in
		// place while building the result.
		Date date = getFirstFullBackupDate(scheduleModel);
		Date startDate = Utils.serverTimeToLocalTime(date);
		advanceSchedule.setScheduleStartTime( startDate.getTime());
		
		String time = scheduleModel.getIncrementalBackupTime();				
		// Same parsing as toDayTime: "12:45" with the AM suffix gives 0:45, "07:10" with the PM
		// suffix gives 19:10.
		int hour = Integer.valueOf(time.split(":")[0]);		
	
		if (hour == 12) {
			if (time.endsWith(UIContext.Constants.scheduleStartTimeAM()))
				hour = 0;
		} else {
			if (time.endsWith(UIContext.Constants.scheduleStartTimePM()))
				hour = hour + 12;
		}
		
		int minute = Integer.valueOf(time.substring(time.indexOf(":") + 1,
				time.indexOf(":") + 3));				
		advanceSchedule.getPeriodSchedule().getDaySchedule().setDayTime( new DayTime(hour, minute));
		// The daily incremental schedule is enabled on all seven days with backup type 1 and a
		// retention count of 7.
		advanceSchedule.getPeriodSchedule().getDaySchedule().setBkpType(1);
		advanceSchedule.getPeriodSchedule().getDaySchedule().setEnabled(true);
		advanceSchedule.getPeriodSchedule().getDaySchedule().setDayEnabled(new Boolean[] { true, true, true, true, true, true, true });
		advanceSchedule.getPeriodSchedule().getDaySchedule().setRetentionCount(7);
		
		return advanceSchedule;
	}

	/**
	 * Copies host id, name, credentials, uuid, port, protocol and display name, then the data
	 * store name, display name and compression, encryption and dedupe flags, into a fresh
	 * BackupRPSDestSetting.
	 */
	public static BackupRPSDestSetting buildRpsDestSetting(RPSReplicationModel rpsReplicationModel) {
		BackupRPSDestSetting rpsSetting = new BackupRPSDestSetting();
		
		rpsSetting.getRpsHost().setRhostId( rpsReplicationModel.getRpsHost().getHostId());
		rpsSetting.getRpsHost().setRhostname( rpsReplicationModel.getRpsHost().getHostName());
		rpsSetting.getRpsHost().setUsername( rpsReplicationModel.getRpsHost().getUserName());
		rpsSetting.getRpsHost().setPassword( rpsReplicationModel.getRpsHost().getPassword());
		rpsSetting.getRpsHost().setUuid( rpsReplicationModel.getRpsHost().getUuid());
		rpsSetting.getRpsHost().setPort(rpsReplicationModel.getRpsHost().getPort());
		rpsSetting.getRpsHost().setHttpProtocol( rpsReplicationModel.getRpsHost().getIsHttpProtocol());
		rpsSetting.getRpsHost().setDisplayName(rpsReplicationModel.getRpsHost().getDisplayName());

		rpsSetting.setRPSDataStore(rpsReplicationModel.getDataStoreSetting().getDataStoreName());
		rpsSetting.setRPSDataStoreDisplayName( rpsReplicationModel.getDataStoreSetting().getDataStoreDisplayName());
		rpsSetting.setEnableCompression( rpsReplicationModel.getDataStoreSetting().isEnableCompression());
		rpsSetting.setEnableEncryption( rpsReplicationModel.getDataStoreSetting().isEnableEncryption());
		rpsSetting.setDedupe(rpsReplicationModel.getDataStoreSetting().isEnableDeduplicate());
		
		return rpsSetting;
	}

	public static BackupConfiguration buildBackupConfiguration(ExpConfigPlanModel planModel) {

		BackupConfiguration backupConfig = new BackupConfiguration();
		BackupDestinationModel destinationModel = planModel.getDestinationModel();

		backupConfig.setD2dOrRPSDestType(destinationModel.getDestinationType() != DestinationType.DataStore);

		// For a data store, encryption stays off on the backup configuration while the session
		// password is still stored as the key; compression, destination path and credentials are
		// not set on this path.
		if (destinationModel.getDestinationType() == DestinationType.DataStore) {
			backupConfig.setBackupRpsDestSetting( buildRpsDestSetting(destinationModel.getRpsReplicationModel()));
			backupConfig.setEnableEncryption( false);
			backupConfig.setEncryptionKey( planModel.getSessionPassword());
		} else {
			// Folder destinations encrypt only when the model's flag equals 1; otherwise algorithm
			// 0 and an empty key are written.
			backupConfig.setEnableEncryption( destinationModel.getEnableEncryption() == 1);
			if (backupConfig.isEnableEncryption()) {
				backupConfig.setEncryptionAlgorithm( destinationModel.getEncryptionMethod());
				backupConfig.setEncryptionKey(planModel.getSessionPassword());
			} else {
				backupConfig.setEncryptionAlgorithm( 0);
				backupConfig.setEncryptionKey("");
			}

			backupConfig.setCompressionLevel( destinationModel.getCompressionMethod());

			backupConfig.setDestination( destinationModel.getDestinationFolder());
			backupConfig.setUserName( destinationModel.getUsername());
			backupConfig.setPassword( destinationModel.getPassword());
		}

		backupConfig.setAdvanceSchedule( buildAdvanceSchedule(planModel));

		// Every configuration built here uses backup data format 1.
		backupConfig.setBackupDataFormat(1);

		return backupConfig;
	}

	/**
	 * Follows the same destination and encryption rules as buildBackupConfiguration. It then adds
	 * a fixed retention count of 31, a new RetentionPolicy and D2DTime, and a vSphere proxy built
	 * from the plan's backup server.
	 */
	public static VSphereBackupConfiguration buildVMBackupConfigruation(ExpConfigPlanModel planModel) {

		VSphereBackupConfiguration vmBackConfig = new VSphereBackupConfiguration();
		BackupDestinationModel destinationModel = planModel.getDestinationModel();

		vmBackConfig.setD2dOrRPSDestType(destinationModel.getDestinationType() != DestinationType.DataStore);

		if (destinationModel.getDestinationType() == DestinationType.DataStore) {
			vmBackConfig.setBackupRpsDestSetting( buildRpsDestSetting(destinationModel.getRpsReplicationModel()));
			vmBackConfig.setEnableEncryption( false);
			vmBackConfig.setEncryptionKey( planModel.getSessionPassword());
		} else {
			vmBackConfig.setEnableEncryption( destinationModel.getEnableEncryption() == 1);
			if (vmBackConfig.isEnableEncryption()) {
				vmBackConfig.setEncryptionAlgorithm( destinationModel.getEncryptionMethod());
				vmBackConfig.setEncryptionKey( planModel.getSessionPassword());
			} else {
				vmBackConfig.setEncryptionAlgorithm( 0);
				vmBackConfig.setEncryptionKey("");
			}

			vmBackConfig.setCompressionLevel( destinationModel.getCompressionMethod());

			vmBackConfig.setDestination( destinationModel.getDestinationFolder());
			vmBackConfig.setUserName( destinationModel.getUsername());
			vmBackConfig.setPassword( destinationModel.getPassword());
		}

		vmBackConfig.setAdvanceSchedule( buildAdvanceSchedule(planModel));

		vmBackConfig.setBackupDataFormat(1);
		vmBackConfig.setRetentionCount(31);
		RetentionPolicy retentionPolicy = new RetentionPolicy();

		D2DTime startTime = new D2DTime();
		vmBackConfig.setStartTime(startTime );
		vmBackConfig.setRetentionPolicy(retentionPolicy );
		VSphereProxy proxy = new VSphereProxy();
		proxy.setVSphereProxyHostID( planModel.getBackupServer().getId());
		proxy.setVSphereProxyName( planModel.getBackupServer().getHostname());
		proxy.setVSphereProxyPassword( planModel.getBackupServer().getPassword());
		// The port goes through Integer.valueOf, so non-numeric text throws NumberFormatException;
		// the protocol is "HTTPS" only when the server's protocol value is 2, and "HTTP" for any
		// other value.
		proxy.setVSphereProxyPort(Integer.valueOf(planModel.getBackupServer().getD2dPort()));
		proxy.setVSphereProxyProtocol( planModel.getBackupServer().getD2dProtocol() == 2 ? "HTTPS" : "HTTP");
		proxy.setVSphereProxyUsername( planModel.getBackupServer().getUsername());
		vmBackConfig.setvSphereProxy(proxy);
		return vmBackConfig;
	}

	/**
	 * Builds the policy from the vSphere configuration when one is set, otherwise from the
	 * BackupConfiguration used by Windows and Linux plans. The catalog flag, policy uuid and
	 * policy name come from that configuration and its RPS destination setting.
	 */
	private static RPSPolicy convertToRpsPolicy(UnifiedPolicy unifiedPolicy) {

		
			RPSPolicy rpsPolicy = new RPSPolicy();		
			VSphereBackupConfiguration vsConf = unifiedPolicy.getVSphereBackupConfiguration();

			if (vsConf != null) {
				RPSSettings rpsSettings = convertToRPSSettings(vsConf.getBackupRpsDestSetting(), vsConf.getRetentionCount());
				if (rpsSettings == null)
					return null;
				rpsSettings.getRpsBasicSettings().setEnableCatalogGenerating( vsConf.isGenerateCatalog());

				rpsPolicy.setRpsSettings(rpsSettings);

				rpsPolicy.setId(vsConf.getBackupRpsDestSetting().getRPSPolicyUUID());
				rpsPolicy.setName( vsConf.getBackupRpsDestSetting().getRPSPolicy());
				// With no lastRPSPolicy, only merge items move into the new policy's schedule;
				// schedule and throttle items stay in the configuration.
				convertAdvSchedule(vsConf.getAdvanceSchedule().getDailyScheduleDetailItems(), null, rpsPolicy);
			} else {
				RPSSettings rpsSettings = convertToRPSSettings(unifiedPolicy.getBackupConfiguration().getBackupRpsDestSetting(),  unifiedPolicy.getBackupConfiguration().getRetentionCount());
				if (rpsSettings == null)
					return null;
				rpsSettings.getRpsBasicSettings().setEnableCatalogGenerating(unifiedPolicy.getBackupConfiguration().isGenerateCatalog());

			
					rpsPolicy.setRpsSettings(rpsSettings);

					rpsPolicy.setId(unifiedPolicy.getBackupConfiguration().getBackupRpsDestSetting().getRPSPolicyUUID());
					rpsPolicy.setName(unifiedPolicy.getBackupConfiguration().getBackupRpsDestSetting().getRPSPolicy());
					convertAdvSchedule(unifiedPolicy.getBackupConfiguration().getAdvanceSchedule().getDailyScheduleDetailItems(), null, rpsPolicy);			
			}
			
			return rpsPolicy;		
	}

	/**
	 * Returns null for a null destination setting. Session limits are fixed at 7 incremental
	 * sessions with unit value 2 and 4 synthetic and full sessions. An empty
	 * RPSReplicationSettings is attached for the replication branches to fill.
	 */
	private static RPSSettings convertToRPSSettings(BackupRPSDestSetting backupRPSDestSetting, int retentionCount) {
		if (backupRPSDestSetting == null)
			return null;
		RPSSettings rpsSettings = new RPSSettings();
		RPSDataStoreSettings rpsDataStoreSettings = new RPSDataStoreSettings();
		rpsDataStoreSettings.setDataStoreName( backupRPSDestSetting.getRPSDataStore());
		rpsDataStoreSettings.setDataStoreDisplayName( backupRPSDestSetting.getRPSDataStoreDisplayName());
		rpsSettings.setRpsDataStoreSettings( rpsDataStoreSettings);
		RpsRetentionSetting rpsRetentionSetting = new RpsRetentionSetting();
		rpsRetentionSetting.setRetentionCount( retentionCount);
		rpsSettings.setRpsRetentionSettings(rpsRetentionSetting);
		rpsSettings.setRpsBasicSettings( new RPSBasicSettings());
		rpsSettings.getRpsBasicSettings().setMaxIncrementalSessions( 7L);
		rpsSettings.getRpsBasicSettings().setMaxIncrementalSessionsUnit( 2);
		rpsSettings.getRpsBasicSettings().setMaxSyntheticalAndFullSessions( 4L);
		rpsSettings.setRpsReplicationSettings( new RPSReplicationSettings());
		return rpsSettings;
	}

	/**
	 * Moves per-day items from a configuration's schedule into policies, matching days by day of
	 * week and skipping days whose schedule item list is null. With lastRPSPolicy, schedule and
	 * throttle items go to its matching day, throttle values are scaled up, and the source day
	 * gets empty lists. With rp, merge items are handed over the same way. Items are moved, not
	 * copied.
	 */
	private static void convertAdvSchedule(List<DailyScheduleDetailItem> days, RPSPolicy lastRPSPolicy, RPSPolicy rp) {
		for (DailyScheduleDetailItem detailItem : days) {
			if (detailItem.getScheduleDetailItems() != null) {
				if (lastRPSPolicy != null) {
					DailyScheduleDetailItem source = getAdvScheduleDay(lastRPSPolicy.getAdvanceSchedule().getDailyScheduleDetailItems(),
							detailItem.getDayofWeek());
					source.setScheduleDetailItems(detailItem.getScheduleDetailItems());
					source.setThrottleItems(detailItem.getThrottleItems());
					changeThrottleValue(source, true);
					detailItem.setScheduleDetailItems(new ArrayList<ScheduleDetailItem>());
					detailItem.setThrottleItems(new ArrayList<ThrottleItem>());
				}
				if (rp != null) {
					DailyScheduleDetailItem target = getAdvScheduleDay(rp.getAdvanceSchedule().getDailyScheduleDetailItems(),
							detailItem.getDayofWeek());
					target.setMergeDetailItems(detailItem.getMergeDetailItems());
					detailItem.setMergeDetailItems(new ArrayList<MergeDetailItem>());
				}
			}
		}
	}

	/**
	 * Find-or-create: returns the first entry with the given day, otherwise appends a new entry
	 * for that day to the list and returns it, so the list grows by at most one per call.
	 */
	private static DailyScheduleDetailItem getAdvScheduleDay(List<DailyScheduleDetailItem> days, int dayOfWeek) {
		DailyScheduleDetailItem newItem = null;
		for (DailyScheduleDetailItem detailItem : days) {
			if (detailItem.getDayofWeek() == dayOfWeek) {
				return detailItem;
			}
		}

		newItem = new DailyScheduleDetailItem();
		newItem.setDayofWeek(dayOfWeek);
		days.add(newItem);
		return newItem;
	}

	private static void changeThrottleValue(DailyScheduleDetailItem source, boolean increase) {
		if (source == null)
			return;

		// Scales throttle values by 1000 in either direction, skipping items with unit 2
		for (ThrottleItem item : source.getThrottleItems()) {
			// Increasing turns 5 into 5000; decreasing divides with truncation, so 1500 becomes 1.
			if (item.getUnit() != 2) {
				if (increase)
					item.setThrottleValue((item.getThrottleValue() * 1000L));
				else
					item.setThrottleValue((item.getThrottleValue() / 1000L));

			}
		}
	}
	
	
	/**
	 * The hour is the text before the first colon: 12 with the AM suffix becomes 0, any other hour
	 * with the PM suffix gains 12, and "12:30" with the PM suffix stays 12:30. The minute is the
	 * two characters after the first colon; fewer than two throws StringIndexOutOfBoundsException
	 * and non-digits throw NumberFormatException.
	 */
	public static DayTime toDayTime(String time)
	{
		int hour = Integer.valueOf(time.split(":")[0]);		
		if (hour == 12) {
			if (time.endsWith(UIContext.Constants.scheduleStartTimeAM()))
				hour = 0;
		} else {
			if (time.endsWith(UIContext.Constants.scheduleStartTimePM()))
				hour = hour + 12;
		}		
		int minute = Integer.valueOf(time.substring(time.indexOf(":") + 1,time.indexOf(":") + 3));
        return new DayTime(hour, minute);
	}
	
	/**
	 * Returns only the hour, using the same AM and PM rules as toDayTime.
	 */
	public static int getHourfromString(String time)
	{
		int hour = Integer.valueOf(time.split(":")[0]);		
		if (hour == 12) {
			if (time.endsWith(UIContext.Constants.scheduleStartTimeAM()))
				hour = 0;
		} else {
			if (time.endsWith(UIContext.Constants.scheduleStartTimePM()))
				hour = hour + 12;
		}
		
		return hour;
	}
	
	/**
	 * Returns only the minute, read from the two characters after the first colon, e.g. "08:05"
	 * gives 5.
	 */
	public static int getMinutefromString(String time)
	{
		return Integer.valueOf(time.substring(time.indexOf(":") + 1,time.indexOf(":") + 3));		
	}
}
