/*
 * Converts backup-plan settings between the UI models, the unified policy objects and the RPS and
 * tape-archive settings objects, and builds converter connection info for conversion tasks. Every
 * method is static and works only on its arguments, so the class holds no state, but several
 * methods change the objects they are given instead of only returning new ones. The RPS path runs
 * checkRpspolicy, then convertToRpsPolicy, then convertToRPSSettings and convertAdvSchedule;
 * convertAdvSchedule relies on getAdvScheduleDay and changeThrottleValue. Archive settings travel
 * through convertToArchivePolicyEventModel and convertToArchiveToTapeSettings, and proxy fields
 * through parseProxySetting and buildReplicationSetting.
 */
package com.ca.mimenex.edge.app.base.ui.server;

import com.ca.arcflash.ha.model.JobScriptCombo;
import com.ca.arcflash.jobscript.base.JobScript;
import com.ca.arcflash.rps.webservice.data.host.RpsHost;
import com.ca.arcflash.rps.webservice.data.policy.RPSBasicSettings;
import com.ca.arcflash.rps.webservice.data.policy.RPSDataStoreSettings;
import com.ca.arcflash.rps.webservice.data.policy.RPSPolicy;
import com.ca.arcflash.rps.webservice.data.policy.RPSReplicationSettings;
import com.ca.arcflash.rps.webservice.data.policy.RPSSettings;
import com.ca.arcflash.rps.webservice.data.policy.RpsEmailAlertSettings;
import com.ca.arcflash.rps.webservice.data.policy.RpsRetentionSetting;
import com.ca.arcflash.ui.client.model.ProxySettingsModel;
import com.ca.arcflash.ui.client.model.rps.RpsDatastore4D2dSettings;
import com.ca.arcflash.webservice.data.AdvanceSchedule;
import com.ca.arcflash.webservice.data.DailyScheduleDetailItem;
import com.ca.arcflash.webservice.data.ThrottleItem;
import com.ca.arcflash.webservice.data.archive2tape.Archive2TapeSource;
import com.ca.arcflash.webservice.data.archive2tape.ArchiveConfig;
import com.ca.arcflash.webservice.data.archive2tape.ArchiveSchedule;
import com.ca.arcflash.webservice.data.archive2tape.ArchiveSourceItem;
import com.ca.arcflash.webservice.data.archive2tape.DailyItem;
import com.ca.arcflash.webservice.data.archive2tape.MonthlyItem;
import com.ca.arcflash.webservice.data.archive2tape.WeeklyItem;
import com.ca.arcflash.webservice.data.backup.BackupConfiguration;
import com.ca.arcflash.webservice.data.backup.BackupRPSDestSetting;
import com.ca.arcflash.webservice.data.vsphere.VSphereBackupConfiguration;
import com.ca.arcflash.webservice.data.vsphere.VSphereBackupConfiguration4Plan;
import com.ca.arcflash.webservice.data.vsphere.VSphereProxy;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.ArchiveJobAdvanceModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.ArchivePolicyEventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.EventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.LinuxPolicyBackupEventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PlanReplicationTaskModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PolicyBackupEventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.UnifiedPolicyModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.VSpherePolicyBackupEventModel;
import com.ca.mimenex.edge.app.base.ui.client.exception.ClientException;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.Protocol;
import com.ca.mimenex.edge.app.base.webservice.contract.node.HostConnectInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.VCMConverterType;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.PolicyTypes;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.ArchiveToTapeAdvance;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.ArchiveToTapeDestinationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.ArchiveToTapeSchedule;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.ArchiveToTapeSettings;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.ArchiveToTapeSettingsWrapper;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.ArchiveToTapeSource;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.CommandConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.ConversionTask;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.EjectMediaOption;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.EmailAlertConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.EncryptionCompression;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.JobLogOption;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.JobVerifiicationOption;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.LinuxBackupLocationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.LinuxBackupSettings;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.SaveJobOption;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.TaskType;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.UnifiedPolicy;

import java.util.ArrayList;
import java.util.List;

/**
 * Stateless holder of static conversion helpers; callers never need an instance, and no call
 * depends on an earlier one except through the objects passed in.
 */
public class PlanHelper {
	
	/**
	 * Looks up the datastore through the service, using the host id of the setting's RPS host and
	 * the datastore name stored in the setting, then refreshes the display name and the
	 * compression, encryption and deduplication flags in place. The setting must already carry an
	 * RPS host. When the service returns null the setting is left as it was, and a ClientException
	 * from the lookup reaches the caller with nothing changed.
	 */
	public static void refreshDatastoreInfo(BackupRPSDestSetting rpsDestSetting, PolicyManagementServiceImpl policyManagementServiceImpl) throws ClientException {
		RpsDatastore4D2dSettings ds = policyManagementServiceImpl.getRPSDatastore(rpsDestSetting.getRpsHost().getRhostId(),
				rpsDestSetting.getRPSDataStore());
		if (ds != null) {
			rpsDestSetting.setRPSDataStoreDisplayName(ds.getDataStoreDisplayName());
			rpsDestSetting.setEnableCompression(ds.isEnableCompression());
			rpsDestSetting.setEnableEncryption(ds.isEnableEncryption());
			rpsDestSetting.setDedupe(ds.isEnableDeduplicate());
		}
	}
	
	/**
	 * Builds a new plan configuration by copying each field of the vSphere backup configuration
	 * one setter at a time. It covers the same fields as convertPlanConfToVSphereConfiguration,
	 * run in the opposite direction, so a field added to one method must be added to the other or
	 * it is lost on a round trip. Some setters run twice with the same value, which leaves the
	 * result unchanged.
	 */
	public static VSphereBackupConfiguration4Plan convertVSphereConfigurationToPlanConf(VSphereBackupConfiguration vsConf) {
		VSphereBackupConfiguration4Plan planConf = new VSphereBackupConfiguration4Plan();
		planConf.setAdminUserName(vsConf.getAdminUserName());
		planConf.setAdminPassword(vsConf.getAdminPassword());
		planConf.setAdvanceSchedule(vsConf.getAdvanceSchedule());
		planConf.setAllowSendEmail(vsConf.isAllowSendEmail());
		planConf.setBackupRpsDestSetting(vsConf.getBackupRpsDestSetting());
		planConf.setBackupStartTime(vsConf.getBackupStartTime());
		planConf.setChangedBackupDest(vsConf.isChangedBackupDest());
		planConf.setChangedBackupDestType(vsConf.getChangedBackupDestType());
		planConf.setCommandBeforeBackup(vsConf.getCommandBeforeBackup());
		planConf.setCommandAfterBackup(vsConf.getCommandAfterBackup());
		planConf.setCommandBeforeBackup(vsConf.getCommandBeforeBackup());
		planConf.setCommandAfterSnapshot(vsConf.getCommandAfterSnapshot());
		planConf.setRunCommandEvenFailed(vsConf.isRunCommandEvenFailed());
		planConf.setCompressionLevel(vsConf.getCompressionLevel());
		planConf.setD2dOrRPSDestType(vsConf.isD2dOrRPSDestType());
		planConf.setSoftwareOrHardwareSnapshotType(vsConf.isSoftwareOrHardwareSnapshotType());
		planConf.setFailoverToSoftwareSnapshot(vsConf.isFailoverToSoftwareSnapshot());
		planConf.setUseTrasportableSnapshot(vsConf.isUseTrasportableSnapshot());
		planConf.setDestination(vsConf.getDestination());
		planConf.setBackupDataFormat(vsConf.getBackupDataFormat());
		planConf.setEmail(vsConf.getEmail());
		planConf.setHasSendEmail(vsConf.isHasSendEmail());
		planConf.setEnableEncryption(vsConf.isEnableEncryption());
		planConf.setEncryptionAlgorithm(vsConf.getEncryptionAlgorithm());
		planConf.setEncryptionKey(vsConf.getEncryptionKey());
		planConf.setEnablePreExitCode(vsConf.isEnablePreExitCode());
		planConf.setEnableSpaceNotification(vsConf.isEnableSpaceNotification());
		planConf.setFullBackupSchedule(vsConf.getFullBackupSchedule());
		planConf.setGenerateCatalog(vsConf.isGenerateCatalog());
		planConf.setExchangeGRTSetting(vsConf.getExchangeGRTSetting());
		planConf.setGrowthRate(vsConf.getGrowthRate());
		planConf.setIncrementalBackupSchedule(vsConf.getIncrementalBackupSchedule());
		planConf.setUserName(vsConf.getUserName());
		planConf.setPassword(vsConf.getPassword());
		planConf.setPreAllocationBackupSpace(vsConf.getPreAllocationBackupSpace());
		planConf.setPreExitCode(vsConf.getPreExitCode());
		planConf.setPrePostUserName(vsConf.getPrePostUserName());
		planConf.setPrePostPassword(vsConf.getPrePostPassword());
		planConf.setPurgeExchangeLogDays(vsConf.getPurgeExchangeLogDays());
		planConf.setPurgeSQLLogDays(vsConf.getPurgeSQLLogDays());
		planConf.setSoftwareOrHardwareSnapshotType(vsConf.isSoftwareOrHardwareSnapshotType());
		planConf.setFailoverToSoftwareSnapshot(vsConf.isFailoverToSoftwareSnapshot());
		planConf.setUseTrasportableSnapshot(vsConf.isUseTrasportableSnapshot());
		planConf.setResyncBackupSchedule(vsConf.getResyncBackupSchedule());
		planConf.setRetentionCount(vsConf.getRetentionCount());
		planConf.setRetentionPolicy(vsConf.getRetentionPolicy());
		planConf.setSkipJob(vsConf.isSkipJob());
		planConf.setSpaceMeasureNum(vsConf.getSpaceMeasureNum());
		planConf.setSpaceMeasureUnit(vsConf.getSpaceMeasureUnit());
		planConf.setSpaceSavedAfterCompression(vsConf.getSpaceSavedAfterCompression());
		planConf.setStartTime(vsConf.getStartTime());
		planConf.setThrottling(vsConf.getThrottling());
		planConf.setVSphereProxy(vsConf.getvSphereProxy());
		planConf.setVmwareTransports(vsConf.getVmwareTransports());
		planConf.setVmwareQuiescenceMethod(vsConf.getVmwareQuiescenceMethod());
		planConf.setHyperVConsistentSnapshotType(vsConf.getHyperVConsistentSnapshotType());
		planConf.setHyperVSnapshotSeparationIndividually(vsConf.isHyperVSnapshotSeparationIndividually());
		planConf.setCheckRecoveryPoint(vsConf.isCheckRecoveryPoint());
		return planConf;
	}
	
	/**
	 * Reads the six proxy fields of a replication setting into a new proxy model. It is the
	 * reverse of the proxy part of buildReplicationSetting, so the two together let the proxy
	 * values round-trip through the UI.
	 */
	public static ProxySettingsModel parseProxySetting(RPSReplicationSettings replication) {
		ProxySettingsModel proxyModel = new ProxySettingsModel();
		proxyModel.setUseProxy(replication.isEnableProxy());
		proxyModel.setProxyServerName(replication.getProxyHostname());
		proxyModel.setProxyPort(replication.getProxyPort());
		proxyModel.setProxyRequiresAuth(replication.isProxyRequireAuthentication());
		proxyModel.setProxyUserName(replication.getProxyUsername());
		proxyModel.setProxyPassword(replication.getProxyPassword());
		return proxyModel;
	}
	
	/**
	 * Returns the entry for day n, scanning the list in order and taking the first match, so
	 * duplicate days after it are ignored. If no entry matches, including when the list is empty,
	 * it creates one for day n, appends it, and returns it; the list passed in therefore grows and
	 * must be modifiable. Example: days holds entries for 1 and 3 and n is 2, so a new day-2 entry
	 * is added (size 3) and a later call with n 2 returns that same entry.
	 */
	public static DailyScheduleDetailItem getAdvScheduleDay(List<DailyScheduleDetailItem> days, int n) {
		DailyScheduleDetailItem dItem = null;
		boolean bFound = false;
		for (DailyScheduleDetailItem d: days)
		{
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
	
	/**
	 * Rescales each throttle item of the day whose unit is not 2: multiplied by 1000 when increase
	 * is true, divided by 1000 when false. Items with unit 2 are never touched. Example: a value
	 * of 5 becomes 5000 with increase, and 5000 becomes 5 without it. A null day is a no-op.
	 */
	public static void changeThrottleValue(DailyScheduleDetailItem source, boolean increase) {
		if (source == null) {
			return;
		}
		for (ThrottleItem item : source.getThrottleItems()){
			if (item.getUnit() != 2){
				if (increase){
					item.setThrottleValue(item.getThrottleValue() * 1000);
				}
				else{
					item.setThrottleValue(item.getThrottleValue() / 1000);
				}
			}
		}
	}
	
	
	/**
	 * Fills a new archive UI model from the wrapped tape settings, writing into the destination,
	 * source, schedule and advance sub-models that the model returns from its getters, so those
	 * getters must give non-null objects. Enum options are stored as their integer values, and
	 * convertToArchiveToTapeSettings turns them back with fromValue. Only the first source item
	 * feeds the daily, weekly and monthly flags. The tape UUID is taken from the wrapper rather
	 * than the settings.
	 */
	public static ArchivePolicyEventModel convertToArchivePolicyEventModel(ArchiveToTapeSettingsWrapper settingsWrapper){
		ArchiveToTapeSettings settings = settingsWrapper.getArchiveToTapeSettings();
		ArchivePolicyEventModel model = new ArchivePolicyEventModel();
		model.getArchiveDestinationModel().setDestServerName(settings.getArchiveToTapeDestinationInfo().getDestServerName());
		model.getArchiveDestinationModel().setDomainName(settings.getArchiveToTapeDestinationInfo().getDomainName());
		model.getArchiveDestinationModel().setServerId(settings.getArchiveToTapeDestinationInfo().getServerId());
		model.getArchiveDestinationModel().setEnableMultiplexing(settings.getArchiveToTapeDestinationInfo().getEnableMultiplexing());
		model.getArchiveDestinationModel().setMaxStreamNum(settings.getArchiveToTapeDestinationInfo().getMaxStreamNum());
		model.getArchiveDestinationModel().setGrpName(settings.getArchiveToTapeDestinationInfo().getGrpName());
		model.getArchiveDestinationModel().setGrpNumber(settings.getArchiveToTapeDestinationInfo().getGrpNumber());
		model.getArchiveDestinationModel().setMediaName(settings.getArchiveToTapeDestinationInfo().getMediaName());
		model.getArchiveDestinationModel().setMediaGroupType(settings.getArchiveToTapeDestinationInfo().getMediaGroupType());
		model.getArchiveDestinationModel().setRegularType(settings.getArchiveToTapeDestinationInfo().getRegularType());
		
		// The selected source is identified by the task id of the settings' source.
		model.getArchiveSourceModel().setSelectedSourceId(settings.getSource().getTaskId());
		model.getArchiveSourceModel().setArchiveToTapeUUID(settingsWrapper.getArchiveToTapeUUID());
		
		model.getArchiveJobScheduleModel().setArchiveAdvanceSchedule(settings.getAdvanceSchedule());
		model.getArchiveJobScheduleModel().setMediaPoolSet(settings.getSchedule().getMediaPoolSet());
		model.getArchiveJobScheduleModel().setAchiveMediaUsageMode(settings.getArchiveMediaUsageMode());
		// Skips the frequency flags when the item list is null, empty, or starts with a null
		// entry, so the model keeps its defaults in those cases; any items after the first are not
		// read.
		if(settings.getArchiveConfig().getSource().getSourceItems()!=null&&!settings.getArchiveConfig().getSource().getSourceItems().isEmpty()&&settings.getArchiveConfig().getSource().getSourceItems().get(0)!=null){
			ArchiveSourceItem item = settings.getArchiveConfig().getSource().getSourceItems().get(0);
			// Each frequency flag is copied only when its item exists, so a missing item leaves
			// the model's default for that flag.
			if(item.getDailyItem() !=null){
				model.getArchiveSourceModel().setDailySelected(item.getDailyItem().isEnabled());
			}
			if(item.getWeeklyItem() !=null){
				model.getArchiveSourceModel().setWeeklySelected(item.getWeeklyItem().isEnabled());
			}
			if(item.getMonthlyItem() !=null){
				model.getArchiveSourceModel().setMonthlySelected(item.getMonthlyItem().isEnabled());
			}
		}
		
		// From here on the advance section and its nested objects (encryption, commands, log,
		// email, save and verification options) must all be present, because their getters are
		// dereferenced without checks.
		ArchiveToTapeAdvance advance = settings.getAdvance();
		
		model.getArchiveJobAdvance().setEnableCompression(advance.getEncryptionCompression().isEnableCompression());
		model.getArchiveJobAdvance().setEnableEncryption(advance.getEncryptionCompression().isEnableEncryption());
		model.getArchiveJobAdvance().setSessionPassword(advance.getEncryptionCompression().getSessionPassword());
		model.getArchiveJobAdvance().setDisableFileEstimate(advance.isDisableFileEstimate());
		model.getArchiveJobAdvance().setEjectMediaOption(advance.getEjectMediaOption().getValue());
		
		model.getArchiveJobAdvance().setEnableBeforeJob(advance.getCommandConfig().isEnableBeforeJob());
		model.getArchiveJobAdvance().setBeforeJobCommand(advance.getCommandConfig().getBeforeJobCommand());
		model.getArchiveJobAdvance().setOnExitCode(advance.getCommandConfig().isOnExitCode());
		model.getArchiveJobAdvance().setExitCode(advance.getCommandConfig().getExitCode());
		// A null before-job option is not copied, so the model keeps its own default instead of
		// receiving null.
		if(advance.getCommandConfig().getBeforeJobOption()!=null){
			model.getArchiveJobAdvance().setBeforeJobOption(advance.getCommandConfig().getBeforeJobOption());	
		}
		
		model.getArchiveJobAdvance().setEnableAfterJob(advance.getCommandConfig().isEnableAfterJob());
		model.getArchiveJobAdvance().setAfterJobCommand(advance.getCommandConfig().getAfterJobCommand());
		model.getArchiveJobAdvance().setAfterJobOption(advance.getCommandConfig().getAfterJobOption());
		model.getArchiveJobAdvance().setUsername(advance.getCommandConfig().getUsername());
		model.getArchiveJobAdvance().setPassword(advance.getCommandConfig().getPassword());
		
		// Job-log, eject-media and verification options are enum-like objects; the model keeps
		// only their integer codes.
		model.getArchiveJobAdvance().setJogLogOption(advance.getJobLogOption().getValue());
		
		model.getArchiveJobAdvance().setAlertCanceledByUser(advance.getEmailAlertConfig().isAlertCanceledByUser());
		model.getArchiveJobAdvance().setEnablEmailAlert(advance.getEmailAlertConfig().isEnablEmailAlert());
		model.getArchiveJobAdvance().setAlertFormatBlankTape(advance.getEmailAlertConfig().isAlertFormatBlankTape());
		model.getArchiveJobAdvance().setAlertJobComplete(advance.getEmailAlertConfig().isAlertJobComplete());
		model.getArchiveJobAdvance().setAlertJobFailed(advance.getEmailAlertConfig().isAlertJobFailed());
		model.getArchiveJobAdvance().setAlertCrashed(advance.getEmailAlertConfig().isAlertCrashed());
		model.getArchiveJobAdvance().setAlertJobInComplete(advance.getEmailAlertConfig().isAlertJobInComplete());
		model.getArchiveJobAdvance().setAlertMediaInAvailable(advance.getEmailAlertConfig().isAlertMediaInAvailable());
		model.getArchiveJobAdvance().setAlertVirusDetected(advance.getEmailAlertConfig().isAlertVirusDetected());
		// Copies field by field into the email-settings object the model already holds rather than
		// replacing it; when the source has no email settings, that object is left untouched.
		RpsEmailAlertSettings emailSettingsTo = model.getArchiveJobAdvance().getEmailAlertSettings();
		RpsEmailAlertSettings emailSettingsFrom = advance.getEmailAlertConfig().getEmailsetting();
		if(emailSettingsFrom!=null){
			emailSettingsTo.setEnableSettings(emailSettingsFrom.isEnableSettings());
			emailSettingsTo.setEnableHTMLFormat(emailSettingsFrom.isEnableHTMLFormat());
			emailSettingsTo.setEnableProxy(emailSettingsFrom.isEnableProxy());
			emailSettingsTo.setEnableSsl(emailSettingsFrom.isEnableSsl());
			emailSettingsTo.setEnableTls(emailSettingsFrom.isEnableTls());
			emailSettingsTo.setFromAddress(emailSettingsFrom.getFromAddress());
			emailSettingsTo.setMailAuth(emailSettingsFrom.isMailAuth());
			emailSettingsTo.setMailPassword(emailSettingsFrom.getMailPassword());
			emailSettingsTo.setMailServiceName(emailSettingsFrom.getMailServiceName());
			emailSettingsTo.setMailUser(emailSettingsFrom.getMailUser());
			emailSettingsTo.setProxyAddress(emailSettingsFrom.getProxyAddress());
			emailSettingsTo.setProxyAuth(emailSettingsFrom.isProxyAuth());
			emailSettingsTo.setProxyPassword(emailSettingsFrom.getProxyPassword());
			emailSettingsTo.setProxyPort(emailSettingsFrom.getProxyPort());
			emailSettingsTo.setProxyUsername(emailSettingsFrom.getProxyUsername());
			emailSettingsTo.setRecipients(emailSettingsFrom.getRecipients());
			emailSettingsTo.setSmtp(emailSettingsFrom.getSmtp());
			emailSettingsTo.setSmtpPort(emailSettingsFrom.getSmtpPort());
			emailSettingsTo.setSubject(emailSettingsFrom.getSubject());
			emailSettingsTo.setUrl(emailSettingsFrom.getUrl());	
		}
		
		// Save-job options become three independent append flags on the model.
		model.getArchiveJobAdvance().setAppendData(advance.getSaveJobOption().isAppendData());
		model.getArchiveJobAdvance().setAppendJobScript(advance.getSaveJobOption().isAppendJobScript());
		model.getArchiveJobAdvance().setAppendCatalogFile(advance.getSaveJobOption().isAppendCatalogFile());
		
		model.getArchiveJobAdvance().setVerificationOption(advance.getJobVerificationOption().getValue());
		
		
		return model;
	}
	
	
	/**
	 * Works out whether the policy backs up to an RPS server. A present vSphere configuration
	 * decides this; otherwise the plain backup configuration does, and a false isD2dOrRPSDestType
	 * means an RPS destination. For RPS it returns a new RPS policy carrying the event model's
	 * email alert settings. Otherwise it gives the active configuration a fresh, empty RPS
	 * destination setting and returns null, so callers read null as "no RPS policy" and must
	 * expect the policy to have been changed.
	 */
	public static RPSPolicy checkRpspolicy(UnifiedPolicy policy,PolicyBackupEventModel bem){
		
		boolean isRpsBackupDestination=false;
		boolean isVMBackup = (policy.getVSphereBackupConfiguration()!=null);
		
		if ( isVMBackup ) {
			isRpsBackupDestination = !policy.getVSphereBackupConfiguration().isD2dOrRPSDestType();
		} else {
			isRpsBackupDestination = !policy.getBackupConfiguration().isD2dOrRPSDestType();
		}
		
		if(isRpsBackupDestination){
			RPSPolicy rpsPolicy = convertToRpsPolicy(policy);
			rpsPolicy.getRpsSettings().setRpsEmailAlertSettings(bem.getRpsEmailAlertSettings());
			return rpsPolicy;
		}
		else{
			if ( isVMBackup ) {
				policy.getVSphereBackupConfiguration().setBackupRpsDestSetting(new BackupRPSDestSetting());
			} else {
				policy.getBackupConfiguration().setBackupRpsDestSetting(new BackupRPSDestSetting());
			}
		}
		return null;
	}
	
	/**
	 * Builds the RPS policy from whichever configuration is active, preferring vSphere when
	 * present. The retention count, catalog flag, policy id and name come from that configuration
	 * and its RPS destination setting. The advanced schedule is then passed to convertAdvSchedule
	 * with no previous policy, so only merge items move. That step empties the merge lists in the
	 * source configuration's schedule, so calling this twice on the same policy leaves the second
	 * RPS policy without merge items.
	 */
	public static RPSPolicy convertToRpsPolicy(UnifiedPolicy unifiedPolicy){
		RPSPolicy rpsPolicy = new RPSPolicy();
		VSphereBackupConfiguration vsConf = unifiedPolicy.getVSphereBackupConfiguration();
		if (vsConf != null) {
			// Catalog generation is set after convertToRPSSettings because that method always
			// creates fresh basic settings that would overwrite an earlier value.
			RPSSettings rpsSettings = convertToRPSSettings(vsConf.getBackupRpsDestSetting(), vsConf.getRetentionCount());
			rpsSettings.getRpsBasicSettings().setEnableCatalogGenerating(vsConf.isGenerateCatalog());
			rpsPolicy.setRpsSettings(rpsSettings);
			rpsPolicy.setId(vsConf.getBackupRpsDestSetting().getRPSPolicyUUID());
			rpsPolicy.setName(vsConf.getBackupRpsDestSetting().getRPSPolicy());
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
	 * Moves per-day items out of a backup schedule into one or two RPS policies. Days whose
	 * schedule detail list is null are skipped entirely, including their merge items. For each
	 * remaining day, lastRPSPolicy (if given) receives the schedule detail and throttle items, and
	 * rp (if given) receives the merge items. The matching day entry is created when missing.
	 * Example: day 3 holds merge items [m] and rp has no day 3, so rp gains a day-3 entry holding
	 * [m] and day 3 in the source list is left with an empty merge list.
	 */
	public static void convertAdvSchedule(List<DailyScheduleDetailItem> days, RPSPolicy lastRPSPolicy, RPSPolicy rp)
	{
		for (DailyScheduleDetailItem d: days)
		{
			if (d.getScheduleDetailItems() != null) {
				if (lastRPSPolicy != null) {
					// The day entry is looked up or created in the previous policy's schedule, so
					// that policy's advanced schedule must exist.
					DailyScheduleDetailItem source = getAdvScheduleDay(lastRPSPolicy.getAdvanceSchedule().getDailyScheduleDetailItems(), d.getDayofWeek());
					source.setScheduleDetailItems(d.getScheduleDetailItems());
					source.setThrottleItems(d.getThrottleItems());
					// Scaling runs after the throttle items are handed to the target, so it
					// changes those same item objects, multiplying by 1000 the values whose unit
					// is not 2.
					PlanHelper.changeThrottleValue(source, true);
					// The source day gets new empty lists rather than having clear called on the
					// lists just handed to the target, so the items now attached to the target
					// stay intact and are not left in both schedules.
					d.setScheduleDetailItems(new ArrayList<>());
					d.setThrottleItems(new ArrayList<ThrottleItem>());
				}
				if (rp != null) {
					// Merge items go to rp's matching day, creating it if absent; rp's advanced
					// schedule must exist for this lookup.
					DailyScheduleDetailItem target = getAdvScheduleDay(rp.getAdvanceSchedule().getDailyScheduleDetailItems(), d.getDayofWeek());
					target.setMergeDetailItems(d.getMergeDetailItems());
					d.setMergeDetailItems(new ArrayList<>());
				}
			}
		}
	}
	
	/**
	 * Builds fresh RPS settings holding the destination's datastore name and display name, the
	 * given retention count, basic settings with fixed session limits of 7 (unit 2) and 4, and an
	 * empty replication section. Callers set the catalog flag afterwards on the returned basic
	 * settings.
	 */
	public static RPSSettings convertToRPSSettings(BackupRPSDestSetting backupRPSDestSetting, int retent)
	{
		RPSSettings rpsSettings = new RPSSettings();
		RPSDataStoreSettings rpsDataStoreSettings = new RPSDataStoreSettings();
		rpsDataStoreSettings.setDataStoreName(backupRPSDestSetting.getRPSDataStore());
		rpsDataStoreSettings.setDataStoreDisplayName(backupRPSDestSetting.getRPSDataStoreDisplayName());
		rpsSettings.setRpsDataStoreSettings(rpsDataStoreSettings);
		RpsRetentionSetting rpsRetentionSetting = new RpsRetentionSetting();
		rpsRetentionSetting.setRetentionCount(retent);
		rpsSettings.setRpsRetentionSettings(rpsRetentionSetting);
		
		rpsSettings.setRpsBasicSettings(new RPSBasicSettings());
		rpsSettings.getRpsBasicSettings().setMaxIncrementalSessions(7);
		rpsSettings.getRpsBasicSettings().setMaxIncrementalSessionsUnit(2);
		rpsSettings.getRpsBasicSettings().setMaxSyntheticalAndFullSessions(4);
		rpsSettings.setRpsReplicationSettings(new RPSReplicationSettings());
		return rpsSettings;
	}

	/**
	 * Builds Linux backup settings from the UI model. The location info is filled only when
	 * isD2dOrRPSDestType is true; otherwise the settings keep whatever location the new object
	 * starts with. The exclusion options, the Linux server id and name, and the server and target
	 * scripts are always copied. The model's location info and Linux server fields are read
	 * directly and must be set.
	 */
	public static LinuxBackupSettings convertToLinuxBackupSetting(LinuxPolicyBackupEventModel model){
		BackupConfiguration bc = model.getBackupSettingsModel();
		LinuxBackupSettings settings = new LinuxBackupSettings();
		if(bc.isD2dOrRPSDestType()){
			LinuxBackupLocationInfo locationInfo = new LinuxBackupLocationInfo();
			locationInfo.setBackupDestLocation(model.backupLocationInfo.getSessionLocation());
			locationInfo.setBackupDestUser(model.backupLocationInfo.getUser());
			locationInfo.setBackupDestPasswd(model.backupLocationInfo.getPassword());
			locationInfo.setType(model.backupLocationInfo.getType());
			settings.setBackupLocationInfo(locationInfo);
		}
		
		settings.setExclude(model.isExclude());
		settings.setExcludeVolumes(model.getExcludeVolumes());
		settings.setExcludeFiles(model.getExcludeFiles());
		settings.setLinuxD2DServerId(model.linuxD2DServer.getId());
		settings.setLinuxD2DServerName(model.linuxD2DServer.getName());
		settings.setServerScriptAfterJob(model.getServerScriptAfterJob());
		settings.setServerScriptBeforeJob(model.getServerScriptBeforeJob());
		settings.setTargetScriptAfterJob(model.getTargetScriptAfterJob());
		settings.setTargetScriptAfterSnapshot(model.getTargetScriptAfterSnapshot());
		settings.setTargetScriptBeforeJob(model.getTargetScriptBeforeJob());
		settings.setTargetScriptBeforeSnapshot(model.getTargetScriptBeforeSnapshot());
		return settings;
	}

	/**
	 * Reverse of convertVSphereConfigurationToPlanConf: builds a new vSphere backup configuration
	 * from the plan configuration, one field at a time, over the same set of fields.
	 */
	public static VSphereBackupConfiguration convertPlanConfToVSphereConfiguration(VSphereBackupConfiguration4Plan planConf) {
		VSphereBackupConfiguration bc = new VSphereBackupConfiguration();
		bc.setAdminUserName(planConf.getAdminUserName());
		bc.setAdminPassword(planConf.getAdminPassword());
		bc.setAdvanceSchedule(planConf.getAdvanceSchedule());
		bc.setAllowSendEmail(planConf.isAllowSendEmail());
		bc.setBackupRpsDestSetting(planConf.getBackupRpsDestSetting());
		bc.setBackupStartTime(planConf.getBackupStartTime());
		bc.setChangedBackupDest(planConf.isChangedBackupDest());
		bc.setChangedBackupDestType(planConf.getChangedBackupDestType());
		bc.setCommandBeforeBackup(planConf.getCommandBeforeBackup());
		bc.setCommandAfterBackup(planConf.getCommandAfterBackup());
		bc.setRunCommandEvenFailed(planConf.isRunCommandEvenFailed());
		bc.setCommandAfterSnapshot(planConf.getCommandAfterSnapshot());
		bc.setCompressionLevel(planConf.getCompressionLevel());
		bc.setD2dOrRPSDestType(planConf.isD2dOrRPSDestType());
		bc.setDestination(planConf.getDestination());
		bc.setBackupDataFormat(planConf.getBackupDataFormat());
		bc.setEmail(planConf.getEmail());
		bc.setHasSendEmail(planConf.isHasSendEmail());
		bc.setEnableEncryption(planConf.isEnableEncryption());
		bc.setEncryptionAlgorithm(planConf.getEncryptionAlgorithm());
		bc.setEncryptionKey(planConf.getEncryptionKey());
		bc.setEnablePreExitCode(planConf.isEnablePreExitCode());
		bc.setEnableSpaceNotification(planConf.isEnableSpaceNotification());
		bc.setFullBackupSchedule(planConf.getFullBackupSchedule());
		bc.setGenerateCatalog(planConf.isGenerateCatalog());
		bc.setExchangeGRTSetting(planConf.getExchangeGRTSetting());
		bc.setGrowthRate(planConf.getGrowthRate());
		bc.setIncrementalBackupSchedule(planConf.getIncrementalBackupSchedule());
		bc.setUserName(planConf.getUserName());
		bc.setPassword(planConf.getPassword());
		bc.setPreAllocationBackupSpace(planConf.getPreAllocationBackupSpace());
		bc.setPreExitCode(planConf.getPreExitCode());
		bc.setPrePostUserName(planConf.getPrePostUserName());
		bc.setPrePostPassword(planConf.getPrePostPassword());
		bc.setPurgeExchangeLogDays(planConf.getPurgeExchangeLogDays());
		bc.setSoftwareOrHardwareSnapshotType(planConf.isSoftwareOrHardwareSnapshotType());
		bc.setFailoverToSoftwareSnapshot(planConf.isFailoverToSoftwareSnapshot());
		bc.setUseTrasportableSnapshot(planConf.isUseTrasportableSnapshot());
		bc.setPurgeSQLLogDays(planConf.getPurgeSQLLogDays());
		bc.setResyncBackupSchedule(planConf.getResyncBackupSchedule());
		bc.setRetentionCount(planConf.getRetentionCount());
		bc.setRetentionPolicy(planConf.getRetentionPolicy());
		bc.setSkipJob(planConf.isSkipJob());
		bc.setSpaceMeasureNum(planConf.getSpaceMeasureNum());
		bc.setSpaceMeasureUnit(planConf.getSpaceMeasureUnit());
		bc.setSpaceSavedAfterCompression(planConf.getSpaceSavedAfterCompression());
		bc.setStartTime(planConf.getStartTime());
		bc.setThrottling(planConf.getThrottling());
		bc.setvSphereProxy(planConf.getVSphereProxy());
		bc.setVmwareTransports(planConf.getVmwareTransports());
		bc.setVmwareQuiescenceMethod(planConf.getVmwareQuiescenceMethod());
		bc.setHyperVConsistentSnapshotType(planConf.getHyperVConsistentSnapshotType());
		bc.setHyperVSnapshotSeparationIndividually(planConf.isHyperVSnapshotSeparationIndividually());
		bc.setCheckRecoveryPoint(planConf.isCheckRecoveryPoint());
		return bc;
	}

	/**
	 * Fills an existing replication setting in place and always turns replication on. Host id,
	 * name, credentials, uuid and port come from the RPS host, and the protocol becomes 0 for HTTP
	 * and 1 otherwise. The target policy's id and name go into the nested replication-policy
	 * settings, which must already exist. The proxy fields come from the proxy model, mirroring
	 * parseProxySetting.
	 */
	public static void buildReplicationSetting(RPSReplicationSettings replication, RpsHost server, RPSPolicy policy,
			ProxySettingsModel proxy){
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
		replication.setEnableProxy(proxy.getUseProxy());
		replication.setProxyHostname(proxy.getProxyServerName());
		replication.setProxyPort(proxy.getProxyPort());
		replication.setProxyRequireAuthentication(proxy.getProxyRequiresAuth());
		replication.setProxyUsername(proxy.getProxyUserName());
		replication.setProxyPassword(proxy.getProxyPassword());
	}
	
	/**
	 * Gives every job script of the task's conversion combo the same generate type: 1 for a remote
	 * VCM policy task type, otherwise 2 when the source task is a remote replicate, otherwise 0.
	 * The remote VCM check runs first, so it wins when both conditions hold. A null task or a null
	 * combo changes nothing.
	 */
	public static void updateJobScriptGenerateType(ConversionTask conversionTask) {
		if (conversionTask == null) {
			return;
		}
		int taskType = conversionTask.getTaskType();
		int generateType = 0 ;
		if (PolicyTypes.isRemoteVCMPolicy(taskType)) {
			generateType = 1;
			
		} else if (conversionTask.isSourceTaskRemoteReplicate()) {
			generateType = 2; // For Replicate
		}
		JobScriptCombo jobScriptCombo = conversionTask.getConversionJobScript();
		if (jobScriptCombo != null) {
			// Each of the four scripts may be null; setGenerateType skips the null ones and sets
			// the rest.
			setGenerateType(jobScriptCombo.getAlertJobScript(), generateType);
			setGenerateType(jobScriptCombo.getFailoverJobScript(), generateType);
			setGenerateType(jobScriptCombo.getHbJobScript(), generateType);
			setGenerateType(jobScriptCombo.getRepJobScript(), generateType);
		}
	}
	
	private static void setGenerateType(JobScript jobScript, int generateType) {
		if (jobScript == null) {
			return;
		}
		jobScript.setGenerateType(generateType);
	}
	
	/**
	 * Chooses and stores the converter host for a conversion task, based on the plan event the
	 * task reads from. The task's source task id is used as a list index into the plan's events,
	 * not as an id to search for. A backup event to an RPS destination gives that RPS host as an
	 * Agent2RPSServer converter. A vSphere backup gives its RPS host, or its proxy host when not
	 * going to RPS. A replication event gives its RPS destination, with the converter type chosen
	 * from the plan's first event. Any other case, including a backup not going to RPS, stores
	 * null and replaces a previous converter.
	 */
	public static void updateConvertForConversionTask(ConversionTask task, UnifiedPolicyModel policyModel) {
		HostConnectInfo converter = null;
		int vsbSourceTaskIndex = task.getSourceTaskId();
		EventModel vsbSourceModel = policyModel.getEvents().get(vsbSourceTaskIndex);
		TaskType taskType = vsbSourceModel.getEventType();
		if (taskType == TaskType.BackUP) {
			PolicyBackupEventModel bem = vsbSourceModel.getPolicyBackupEventModel();
			BackupConfiguration backup = bem.getBackupSettingsModel();
			if (!backup.isD2dOrRPSDestType()) {
				//RPS destination
				BackupRPSDestSetting rps = backup.getBackupRpsDestSetting();
				converter = getConverterFromRpsDestSetting(rps, VCMConverterType.Agent2RPSServer);
			}
		} else if (taskType == TaskType.VSphereBackUP) {
			VSpherePolicyBackupEventModel vbem = vsbSourceModel.getVSpherePolicyBackupEventModel();
			BackupConfiguration backup = vbem.getBackupSettingsModel();
			if (!backup.isD2dOrRPSDestType()) {
				//RPS destination
				BackupRPSDestSetting rps = backup.getBackupRpsDestSetting();
				converter = getConverterFromRpsDestSetting(rps, VCMConverterType.HBBUProxy2RPSServer);
			} else {
				VSphereProxy proxyInfo = vbem.getVSphereProxy();
				converter = new HostConnectInfo();
				converter.setHostName(proxyInfo.getVSphereProxyName());
				converter.setPassword(proxyInfo.getVSphereProxyPassword());
				converter.setUserName(proxyInfo.getVSphereProxyUsername());
				// The protocol string is compared ignoring case, so "http" and "HTTP" give Http
				// and every other value, such as "HTTPS", gives Https.
				converter.setProtocol(proxyInfo.getVSphereProxyProtocol().equalsIgnoreCase("HTTP") ? Protocol.Http : Protocol.Https);
				converter.setPort(proxyInfo.getVSphereProxyPort());
				converter.setConverterType(VCMConverterType.HBBUProxy);
				converter.setHostId(proxyInfo.getVSphereProxyHostID());
			}
		} else if (taskType == TaskType.Replication || taskType == TaskType.MspServerReplication) {
			PlanReplicationTaskModel replicationModel = vsbSourceModel.getPlanReplicationTaskModel();
			BackupRPSDestSetting rpsSetting = replicationModel.rpsDestSetting;
			// The first event in the plan, at index 0, decides the replication converter type: a
			// vSphere backup selects the HBBU type, an MSP server replication selects the MSP
			// type, and anything else keeps the agent type.
			EventModel firstTask = policyModel.getEvents().get(0);
			VCMConverterType converterType = VCMConverterType.RPSServer2RPSServerForAgent;
			if (firstTask.getEventType() == TaskType.VSphereBackUP) {
				converterType = VCMConverterType.RPSServer2RPSServerForHBBU;
			} else if (firstTask.getEventType() == TaskType.MspServerReplication) {
				converterType = VCMConverterType.RPSServer2MSPRPSServer;
			} 
			converter = getConverterFromRpsDestSetting(rpsSetting, converterType);
		}
		task.setConverter(converter);
	}
	/**
	 * Returns null when the destination setting or its RPS host is missing. Otherwise it returns a
	 * new connection info holding the host's id, name, credentials and port, Http or Https
	 * depending on the host's HTTP flag, and the given converter type.
	 */
	private static HostConnectInfo getConverterFromRpsDestSetting(BackupRPSDestSetting rpsDestSetting, VCMConverterType converterType) {
		if (rpsDestSetting == null) {
			return null;
		}
		RpsHost rpsHost = rpsDestSetting.getRpsHost();
		
		if (rpsHost == null) {
			return null;
		}
		HostConnectInfo converter = new HostConnectInfo();
		converter.setHostId(rpsHost.getRhostId());
		converter.setHostName(rpsHost.getRhostname());
		converter.setPassword(rpsHost.getPassword());
		converter.setUserName(rpsHost.getUsername());
		converter.setProtocol(rpsHost.isHttpProtocol() ? Protocol.Http : Protocol.Https);
		converter.setPort(rpsHost.getPort());
		converter.setConverterType(converterType);
		
		return converter;
	}
	
	/**
	 * Reverse of convertToArchivePolicyEventModel: builds new tape settings from the UI model. It
	 * fills the destination info, archive config and source objects that the new settings object
	 * returns from its getters, so those must be non-null from construction. Integer option codes
	 * are turned back into enum-like objects with fromValue, and the email alert settings object
	 * is passed on as a whole rather than copied field by field.
	 */
	public static ArchiveToTapeSettings convertToArchiveToTapeSettings(ArchivePolicyEventModel model){
		ArchiveToTapeSettings settings = new ArchiveToTapeSettings();
		ArchiveToTapeDestinationInfo destinationInfo = settings.getArchiveToTapeDestinationInfo();
		destinationInfo.setDestServerName(model.getArchiveDestinationModel().getDestServerName());
		destinationInfo.setDomainName(model.getArchiveDestinationModel().getDomainName());
		destinationInfo.setServerId(model.getArchiveDestinationModel().getServerId());
		destinationInfo.setEnableMultiplexing(model.getArchiveDestinationModel().getEnableMultiplexing());
		// The maximum stream count is copied only when multiplexing is 1. Example: with
		// multiplexing 0, the destination keeps its own default stream count even if the model
		// holds another number.
		if(model.getArchiveDestinationModel().getEnableMultiplexing()==1){
			destinationInfo.setMaxStreamNum(model.getArchiveDestinationModel().getMaxStreamNum());
		}
		destinationInfo.setGrpName(model.getArchiveDestinationModel().getGrpName());
		destinationInfo.setGrpNumber(model.getArchiveDestinationModel().getGrpNumber());
		destinationInfo.setMediaName(model.getArchiveDestinationModel().getMediaName());
		destinationInfo.setMediaGroupType(model.getArchiveDestinationModel().getMediaGroupType());
		destinationInfo.setRegularType(model.getArchiveDestinationModel().getRegularType());
		
		ArchiveConfig archiveConfig = settings.getArchiveConfig();
		Archive2TapeSource source = new Archive2TapeSource();
		List<ArchiveSourceItem> archiveSourceItems = new ArrayList<ArchiveSourceItem>();
		// Always builds exactly one source item carrying the three frequency flags, matching
		// convertToArchivePolicyEventModel, which reads back only the first item.
		ArchiveSourceItem archiveSourceItem = new ArchiveSourceItem();
		DailyItem dailyItem = new DailyItem();
		WeeklyItem weeklyItem = new WeeklyItem();
		MonthlyItem monthlyItem = new MonthlyItem();
		
		dailyItem.setEnabled(model.getArchiveSourceModel().isDailySelected());
		weeklyItem.setEnabled(model.getArchiveSourceModel().isWeeklySelected());
		monthlyItem.setEnabled(model.getArchiveSourceModel().isMonthlySelected());
		
		ArchiveToTapeSource selectedSource = settings.getSource();
		selectedSource.setTaskId(model.getArchiveSourceModel().getSelectedSourceId());
		settings.setSource(selectedSource);
		
		archiveSourceItem.setDailyItem(dailyItem);
		archiveSourceItem.setWeeklyItem(weeklyItem);
		archiveSourceItem.setMonthlyItem(monthlyItem);
		
		archiveSourceItems.add(archiveSourceItem);
		source.setSourceItems(archiveSourceItems);
		
		archiveConfig.setSource(source);
		
		
		ArchiveSchedule schedule = new ArchiveSchedule();
		AdvanceSchedule advanceSchedule = model.getArchiveJobScheduleModel().getArchiveAdvanceSchedule();
		// The same daily detail list from the model's advanced schedule is handed to the archive
		// schedule's day items and, through setAdvanceSchedule, to the settings, so both refer to
		// the one schedule object from the model.
		schedule.setDayItems(advanceSchedule.getDailyScheduleDetailItems());
		
		archiveConfig.setSchedule(schedule);
		
		settings.setAdvanceSchedule(advanceSchedule);
		
		settings.setArchiveMediaUsageMode(model.getArchiveJobScheduleModel().getArchiveMediaUsageMode());
		
		// The media pool set and shared-pool flag go into a separate tape schedule object, apart
		// from the day-item schedule in the archive config.
		ArchiveToTapeSchedule schedule1 = new ArchiveToTapeSchedule();
		schedule1.setMediaPoolSet(model.getArchiveJobScheduleModel().getMediaPoolSet());
		schedule1.setSharedMediaPool(model.getArchiveJobScheduleModel().isSharedMediaPool());
		settings.setSchedule(schedule1);
		
		
		settings.setArchiveConfig(archiveConfig);
		
		ArchiveJobAdvanceModel advanceModel = model.getArchiveJobAdvance();
		ArchiveToTapeAdvance advance = new ArchiveToTapeAdvance();
		
		EncryptionCompression  encryptionCompression = new EncryptionCompression();
		encryptionCompression.setEnableCompression(advanceModel.isEnableCompression());
		encryptionCompression.setEnableEncryption(advanceModel.isEnableEncryption());
		encryptionCompression.setSessionPassword(advanceModel.getSessionPassword());
		
		advance.setEncryptionCompression(encryptionCompression);
		advance.setDisableFileEstimate(advanceModel.isDisableFileEstimate());
		advance.setEjectMediaOption(EjectMediaOption.fromValue(advanceModel.getEjectMediaOption()));
		
		CommandConfig commandConfig = new CommandConfig();
		commandConfig.setEnableBeforeJob(advanceModel.isEnableBeforeJob());
		commandConfig.setBeforeJobCommand(advanceModel.getBeforeJobCommand());
		commandConfig.setBeforeJobOption(advanceModel.getBeforeJobOption());
		commandConfig.setOnExitCode(advanceModel.isOnExitCode());
		commandConfig.setExitCode(advanceModel.getExitCode());
		commandConfig.setEnableAfterJob(advanceModel.isEnableAfterJob());
		commandConfig.setAfterJobCommand(advanceModel.getAfterJobCommand());
		commandConfig.setAfterJobOption(advanceModel.getAfterJobOption());
		commandConfig.setUsername(advanceModel.getUsername());
		commandConfig.setPassword(advanceModel.getPassword());
		
		advance.setCommandConfig(commandConfig);
		advance.setJobLogOption(JobLogOption.fromValue(advanceModel.getJogLogOption()));
		
		// The alert flags are copied one by one, while the email settings object from the model is
		// attached as is.
		EmailAlertConfig emailAlertConfig = new EmailAlertConfig();
		emailAlertConfig.setEnablEmailAlert(advanceModel.isEnablEmailAlert());
		emailAlertConfig.setAlertJobComplete(advanceModel.isAlertJobComplete());
		emailAlertConfig.setAlertJobInComplete(advanceModel.isAlertJobInComplete());
		emailAlertConfig.setAlertCanceledByUser(advanceModel.isAlertCanceledByUser());
		emailAlertConfig.setAlertJobFailed(advanceModel.isAlertJobFailed());
		emailAlertConfig.setAlertCrashed(advanceModel.isAlertCrashed());
		emailAlertConfig.setAlertVirusDetected(advanceModel.isAlertVirusDetected());
		emailAlertConfig.setAlertMediaInAvailable(advanceModel.isAlertMediaInAvailable());
		emailAlertConfig.setAlertFormatBlankTape(advanceModel.isAlertFormatBlankTape());
		emailAlertConfig.setEmailsetting(advanceModel.getEmailAlertSettings());
		
		advance.setEmailAlertConfig(emailAlertConfig);
		
		SaveJobOption saveJobOption = new SaveJobOption();
		saveJobOption.setAppendData(advanceModel.isAppendData());
		saveJobOption.setAppendJobScript(advanceModel.isAppendJobScript());
		saveJobOption.setAppendCatalogFile(advanceModel.isAppendCatalogFile());
		advance.setSaveJobOption(saveJobOption);
		advance.setJobVerificationOption(JobVerifiicationOption.fromValue(advanceModel.getVerificationOption()));
		
		settings.setAdvance(advance);
		return settings;
	}

}
