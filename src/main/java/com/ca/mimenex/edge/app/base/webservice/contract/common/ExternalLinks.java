/*
 * Holds a flat set of String link values, one field each, that a caller fills through the setters
 * and reads back through the matching getters. There is no logic beyond storing and returning
 * references. No setter checks for null, empty or repeated values, so any getter may return null
 * until its setter has run. The class implements Serializable with a fixed version id, so a filled
 * instance can be written out and read back whole, each field as a plain String.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.common;

import java.io.Serializable;

/**
 * Help and support links of the console, one field per link. Values come from the server in the
 * language asked for.
 */
public class ExternalLinks implements Serializable {
	/**
	 * The explicit id keeps the serialized form stable across recompiles. Standard Java
	 * serialization lets this class add or drop fields without a new id: a field missing from an
	 * older stream reads back as null, and a field in the stream that this class no longer
	 * declares is skipped. Changing this number makes every previously written instance fail to
	 * deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Every field starts as null because the class declares no constructor and no initializers, so
	 * a reader must cope with a link that was never supplied. Declaration order has no effect on
	 * Java serialization, which matches fields by name. Renaming a field therefore changes its
	 * serialized name, and any existing stream that still holds the old name loses that value.
	 */
	private String addASBUServerWindowHelp;
	private String addNewGroupWindowHelp;
	private String addServerWindowHelp;
	private String adminAccountHelp;
	private String asbuSettingRunNowHelp;
	private String autoManagedNodeWindowHelp;
	private String backupLink;
	private String bmrLink;
	private String brandingPanelCaSupportLink;
	private String brandingPanelEdgeKnowledgeMenuLink;
	private String brandingPanelProvideYFDLinkInternal;
	private String brandingPanelVideosCASupportLink;
	private String brandingPanelVideosLink;
	private String catalogLink;
	private String cloudConfigurationSettingsHelp;
	private String configurationASBUSettingHelp;
	private String configurationAddCustomerHelp;
	private String configurationAutoDiscoverySettingHelp;
	private String configurationD2DSettingHelp;
	private String configurationDBPanelHelp;
	private String configurationEdgeUpdateSettingHelp;
	private String configurationEmailServerSettingsHelp;
	private String configurationNodeDeleteSettingHelp;
	private String configurationSRMSettingHelp;
	private String configurationWizardHelp;
	private String configureConverterHelp;
	private String copRecoveryPointLink;
	private String credentialWindowHelp;
	private String dataStoreCreateHelp;
	private String dataStoreEditHelp;
	private String dataStoreEstimatedHelp;
	private String defaultHelpLink;
	private String deployD2DConfigurationHelp;
	private String dnsUpateSettingWindow;
	private String exchangeGranularRestoreUtility;
	private String fileCopyAddHelp;
	private String fileCopyBackupLink;
	private String fileCopyCatalogLink;
	private String fileCopyPurgeLink;
	private String fileCopyRecoveryLink;
	private String filearchiveNowWindowHelp;
	private String filecopyNowWindowHelp;
	private String grtCatalogLink;
	private String instantVMAddEsxServer;
	private String instantVMAddHyperVServer;
	private String instantVMHypervisor;
	private String instantVMRecoveryPoint;
	private String instantVMRecoveryServer;
	private String instantVMSettings;
	private String ipV4AddressDialog;
	private String mergeLink;
	private String mergeNowWindowHelp;
	private String modifyGroupWindowHelp;
	private String networkAdapterWindow;
	private String nodeWindowHelp;
	private String nodeWindowHelpForAppliance;
	private String ondemandCatalogLink;
	private String ondemandVMCatalogLink;
	/**
	 * The fields from here through pFCVirtualRDMDiskSolutionLink share a lowercase p followed by
	 * FC. Their accessors capitalize this as PFC, which changes the derived bean property name;
	 * see getPFCApplicationFailSolutionLink.
	 */
	private String pFCApplicationFailSolutionLink;
	private String pFCCBTFailSolutionLink;
	private String pFCCredentialInvalidSolutionLink;
	private String pFCHyperVCredentailInvalidSolutionLink;
	private String pFCHyperVDCCannotGetVMbyGuidSolutionLink;
	private String pFCHyperVDCIntegrationServiceNotOKSolutionLink;
	private String pFCHyperVDCVMnotRunningSolutionLink;
	private String pFCHyperVDCannotAccessVMSolutionLink;
	private String pFCHyperVDiskOnRemoteShareSolutionLink;
	private String pFCHyperVDiskTypeNotSupportedSolutionLink;
	private String pFCHyperVFSTypeNotSupportedSolutionLink;
	private String pFCHyperVInteServiceIncompatibleSolutionLink;
	private String pFCHyperVInteServiceInvalidSolutionLink;
	private String pFCHyperVInteServiceOutOfDateSolutionLink;
	private String pFCHyperVPhysicalDiskSolutionLink;
	private String pFCHyperVScopedSnapshotEnabledSolutionLink;
	private String pFCHyperVVMCredentialInvalidSolutionLink;
	private String pFCHyperVVMPowerStateInvalidSolutionLink;
	private String pFCIDEDiskNotSupportSolutionLink;
	private String pFCIndepedentDiskSolutionLink;
	private String pFCNFSDataStoreSolutionLink;
	private String pFCNotEnoughSCSISlotSolutionLink;
	private String pFCNotSupportDynamicDiskSolutionLink;
	private String pFCNotSupportESXVersionSolutionLink;
	private String pFCNotSupportStorageSpacesSolutionLink;
	private String pFCPhysicalRDMDiskSolutionLink;
	private String pFCSATADiskNotSupportSolutionLink;
	private String pFCSharedSCSIDeviceSolutionLink;
	private String pFCTotalHelpLink;
	private String pFCVIXInvalidSolutionLink;
	private String pFCVMToolsInvalidSolutionLink;
	private String pFCVirtualRDMDiskSolutionLink;
	private String planBackupTaskSelectSourceNodeHelp;
	private String planCreateHelp;
	private String planCreateHelpForAppliance;
	private String planEditHelp;
	private String planScheduleAddHelp;
	private String planScheduleAddReplicationHelp;
	private String planVsphereBackupTaskSelectSourceNodeHelp;
	private String releaseNotesURL;
	private String replicateNowWindowHelp;
	private String replicationInLink;
	private String replicationOutLink;
	private String restoreLink;
	private String rpsCoversionLink;
	private String rpsMergeLink;
	private String sendFeedbackHelpMenuLink;
	private String sessionPassordValidationWindow;
	private String setSessionPasswordWindowHelp;
	private String settingWindowHelp;
	private String sharedFolderHelp;
	private String siteAddHelp;
	private String siteModifyHelp;
	private String siteStateHelp;
	private String siteUpdateUrlEmailSettingHelp;
	private String siteUpdateUrlHelp;
	private String specifyHypervisorHelp;
	private String srmSettingRunNowHelp;
	private String standbyNetworkConfigureDialogHelp;
	private String statusMonitorPanelHelp;
	private String updateDNSWindow;
	private String updateNodeHelp;
	private String virtualStandbyJobMonitorURL;
	private String virtualStandbyRecoveryPointSnapshotsHelp;
	private String vmBackupLink;
	private String vmCatalogLink;
	private String vmMergeLink;
	private String vmRecoveryLink;
	private String wizardWindowHelp;
	/**
	 * This field is declared after the alphabetical run above, and its accessors likewise sit at
	 * the end of the class. Both placements are harmless, since neither serialization nor the
	 * JavaBeans convention depends on order.
	 */
	private String aDDiscoverDialogHelp;

	/**
	 * Each getter returns the stored reference unchanged, and null if the setter never ran.
	 * Because String is immutable, a caller cannot alter this object's state through the returned
	 * value. Each getter is paired with a setter of the same suffix, and tools built on the
	 * JavaBeans convention treat that pair as one read-write property.
	 */
	public String getAddASBUServerWindowHelp() {
		return addASBUServerWindowHelp;
	}

	/**
	 * Each setter overwrites its field with whatever is passed, including null or an empty string.
	 * No earlier value is kept, so two calls leave only the second value. The fields are plain and
	 * unsynchronized, so an instance filled on one thread needs some happens-before edge, such as
	 * a volatile write, a lock or a concurrent hand-off, before another thread reads it.
	 */
	public void setAddASBUServerWindowHelp(String addASBUServerWindowHelp) {
		this.addASBUServerWindowHelp = addASBUServerWindowHelp;
	}

	public String getAddNewGroupWindowHelp() {
		return addNewGroupWindowHelp;
	}

	public void setAddNewGroupWindowHelp(String addNewGroupWindowHelp) {
		this.addNewGroupWindowHelp = addNewGroupWindowHelp;
	}

	public String getAddServerWindowHelp() {
		return addServerWindowHelp;
	}

	public void setAddServerWindowHelp(String addServerWindowHelp) {
		this.addServerWindowHelp = addServerWindowHelp;
	}

	public String getAdminAccountHelp() {
		return adminAccountHelp;
	}

	public void setAdminAccountHelp(String adminAccountHelp) {
		this.adminAccountHelp = adminAccountHelp;
	}

	public String getAsbuSettingRunNowHelp() {
		return asbuSettingRunNowHelp;
	}

	public void setAsbuSettingRunNowHelp(String asbuSettingRunNowHelp) {
		this.asbuSettingRunNowHelp = asbuSettingRunNowHelp;
	}

	public String getAutoManagedNodeWindowHelp() {
		return autoManagedNodeWindowHelp;
	}

	public void setAutoManagedNodeWindowHelp(String autoManagedNodeWindowHelp) {
		this.autoManagedNodeWindowHelp = autoManagedNodeWindowHelp;
	}

	public String getBackupLink() {
		return backupLink;
	}

	public void setBackupLink(String backupLink) {
		this.backupLink = backupLink;
	}

	public String getBmrLink() {
		return bmrLink;
	}

	public void setBmrLink(String bmrLink) {
		this.bmrLink = bmrLink;
	}

	public String getBrandingPanelCaSupportLink() {
		return brandingPanelCaSupportLink;
	}

	public void setBrandingPanelCaSupportLink(String brandingPanelCaSupportLink) {
		this.brandingPanelCaSupportLink = brandingPanelCaSupportLink;
	}

	public String getBrandingPanelEdgeKnowledgeMenuLink() {
		return brandingPanelEdgeKnowledgeMenuLink;
	}

	public void setBrandingPanelEdgeKnowledgeMenuLink(String brandingPanelEdgeKnowledgeMenuLink) {
		this.brandingPanelEdgeKnowledgeMenuLink = brandingPanelEdgeKnowledgeMenuLink;
	}

	public String getBrandingPanelProvideYFDLinkInternal() {
		return brandingPanelProvideYFDLinkInternal;
	}

	public void setBrandingPanelProvideYFDLinkInternal(String brandingPanelProvideYFDLinkInternal) {
		this.brandingPanelProvideYFDLinkInternal = brandingPanelProvideYFDLinkInternal;
	}

	public String getBrandingPanelVideosCASupportLink() {
		return brandingPanelVideosCASupportLink;
	}

	public void setBrandingPanelVideosCASupportLink(String brandingPanelVideosCASupportLink) {
		this.brandingPanelVideosCASupportLink = brandingPanelVideosCASupportLink;
	}

	public String getBrandingPanelVideosLink() {
		return brandingPanelVideosLink;
	}

	public void setBrandingPanelVideosLink(String brandingPanelVideosLink) {
		this.brandingPanelVideosLink = brandingPanelVideosLink;
	}

	public String getCatalogLink() {
		return catalogLink;
	}

	public void setCatalogLink(String catalogLink) {
		this.catalogLink = catalogLink;
	}

	public String getCloudConfigurationSettingsHelp() {
		return cloudConfigurationSettingsHelp;
	}

	public void setCloudConfigurationSettingsHelp(String cloudConfigurationSettingsHelp) {
		this.cloudConfigurationSettingsHelp = cloudConfigurationSettingsHelp;
	}

	public String getConfigurationASBUSettingHelp() {
		return configurationASBUSettingHelp;
	}

	public void setConfigurationASBUSettingHelp(String configurationASBUSettingHelp) {
		this.configurationASBUSettingHelp = configurationASBUSettingHelp;
	}

	public String getConfigurationAddCustomerHelp() {
		return configurationAddCustomerHelp;
	}

	public void setConfigurationAddCustomerHelp(String configurationAddCustomerHelp) {
		this.configurationAddCustomerHelp = configurationAddCustomerHelp;
	}

	public String getConfigurationAutoDiscoverySettingHelp() {
		return configurationAutoDiscoverySettingHelp;
	}

	public void setConfigurationAutoDiscoverySettingHelp(String configurationAutoDiscoverySettingHelp) {
		this.configurationAutoDiscoverySettingHelp = configurationAutoDiscoverySettingHelp;
	}

	public String getConfigurationD2DSettingHelp() {
		return configurationD2DSettingHelp;
	}

	public void setConfigurationD2DSettingHelp(String configurationD2DSettingHelp) {
		this.configurationD2DSettingHelp = configurationD2DSettingHelp;
	}

	public String getConfigurationDBPanelHelp() {
		return configurationDBPanelHelp;
	}

	public void setConfigurationDBPanelHelp(String configurationDBPanelHelp) {
		this.configurationDBPanelHelp = configurationDBPanelHelp;
	}

	public String getConfigurationEdgeUpdateSettingHelp() {
		return configurationEdgeUpdateSettingHelp;
	}

	public void setConfigurationEdgeUpdateSettingHelp(String configurationEdgeUpdateSettingHelp) {
		this.configurationEdgeUpdateSettingHelp = configurationEdgeUpdateSettingHelp;
	}

	public String getConfigurationEmailServerSettingsHelp() {
		return configurationEmailServerSettingsHelp;
	}

	public void setConfigurationEmailServerSettingsHelp(String configurationEmailServerSettingsHelp) {
		this.configurationEmailServerSettingsHelp = configurationEmailServerSettingsHelp;
	}

	public String getConfigurationNodeDeleteSettingHelp() {
		return configurationNodeDeleteSettingHelp;
	}

	public void setConfigurationNodeDeleteSettingHelp(String configurationNodeDeleteSettingHelp) {
		this.configurationNodeDeleteSettingHelp = configurationNodeDeleteSettingHelp;
	}

	public String getConfigurationSRMSettingHelp() {
		return configurationSRMSettingHelp;
	}

	public void setConfigurationSRMSettingHelp(String configurationSRMSettingHelp) {
		this.configurationSRMSettingHelp = configurationSRMSettingHelp;
	}

	public String getConfigurationWizardHelp() {
		return configurationWizardHelp;
	}

	public void setConfigurationWizardHelp(String configurationWizardHelp) {
		this.configurationWizardHelp = configurationWizardHelp;
	}

	public String getConfigureConverterHelp() {
		return configureConverterHelp;
	}

	public void setConfigureConverterHelp(String configureConverterHelp) {
		this.configureConverterHelp = configureConverterHelp;
	}

	public String getCopRecoveryPointLink() {
		return copRecoveryPointLink;
	}

	public void setCopRecoveryPointLink(String copRecoveryPointLink) {
		this.copRecoveryPointLink = copRecoveryPointLink;
	}

	public String getCredentialWindowHelp() {
		return credentialWindowHelp;
	}

	public void setCredentialWindowHelp(String credentialWindowHelp) {
		this.credentialWindowHelp = credentialWindowHelp;
	}

	public String getDataStoreCreateHelp() {
		return dataStoreCreateHelp;
	}

	public void setDataStoreCreateHelp(String dataStoreCreateHelp) {
		this.dataStoreCreateHelp = dataStoreCreateHelp;
	}

	public String getDataStoreEditHelp() {
		return dataStoreEditHelp;
	}

	public void setDataStoreEditHelp(String dataStoreEditHelp) {
		this.dataStoreEditHelp = dataStoreEditHelp;
	}

	public String getDataStoreEstimatedHelp() {
		return dataStoreEstimatedHelp;
	}

	public void setDataStoreEstimatedHelp(String dataStoreEstimatedHelp) {
		this.dataStoreEstimatedHelp = dataStoreEstimatedHelp;
	}

	public String getDefaultHelpLink() {
		return defaultHelpLink;
	}

	public void setDefaultHelpLink(String defaultHelpLink) {
		this.defaultHelpLink = defaultHelpLink;
	}

	public String getDeployD2DConfigurationHelp() {
		return deployD2DConfigurationHelp;
	}

	public void setDeployD2DConfigurationHelp(String deployD2DConfigurationHelp) {
		this.deployD2DConfigurationHelp = deployD2DConfigurationHelp;
	}

	public String getDnsUpateSettingWindow() {
		return dnsUpateSettingWindow;
	}

	public void setDnsUpateSettingWindow(String dnsUpateSettingWindow) {
		this.dnsUpateSettingWindow = dnsUpateSettingWindow;
	}

	public String getExchangeGranularRestoreUtility() {
		return exchangeGranularRestoreUtility;
	}

	public void setExchangeGranularRestoreUtility(String exchangeGranularRestoreUtility) {
		this.exchangeGranularRestoreUtility = exchangeGranularRestoreUtility;
	}

	public String getFileCopyAddHelp() {
		return fileCopyAddHelp;
	}

	public void setFileCopyAddHelp(String fileCopyAddHelp) {
		this.fileCopyAddHelp = fileCopyAddHelp;
	}

	public String getFileCopyBackupLink() {
		return fileCopyBackupLink;
	}

	public void setFileCopyBackupLink(String fileCopyBackupLink) {
		this.fileCopyBackupLink = fileCopyBackupLink;
	}

	public String getFileCopyCatalogLink() {
		return fileCopyCatalogLink;
	}

	public void setFileCopyCatalogLink(String fileCopyCatalogLink) {
		this.fileCopyCatalogLink = fileCopyCatalogLink;
	}

	public String getFileCopyPurgeLink() {
		return fileCopyPurgeLink;
	}

	public void setFileCopyPurgeLink(String fileCopyPurgeLink) {
		this.fileCopyPurgeLink = fileCopyPurgeLink;
	}

	public String getFileCopyRecoveryLink() {
		return fileCopyRecoveryLink;
	}

	public void setFileCopyRecoveryLink(String fileCopyRecoveryLink) {
		this.fileCopyRecoveryLink = fileCopyRecoveryLink;
	}

	public String getFilearchiveNowWindowHelp() {
		return filearchiveNowWindowHelp;
	}

	public void setFilearchiveNowWindowHelp(String filearchiveNowWindowHelp) {
		this.filearchiveNowWindowHelp = filearchiveNowWindowHelp;
	}

	public String getFilecopyNowWindowHelp() {
		return filecopyNowWindowHelp;
	}

	public void setFilecopyNowWindowHelp(String filecopyNowWindowHelp) {
		this.filecopyNowWindowHelp = filecopyNowWindowHelp;
	}

	public String getGrtCatalogLink() {
		return grtCatalogLink;
	}

	public void setGrtCatalogLink(String grtCatalogLink) {
		this.grtCatalogLink = grtCatalogLink;
	}

	public String getInstantVMAddEsxServer() {
		return instantVMAddEsxServer;
	}

	public void setInstantVMAddEsxServer(String instantVMAddEsxServer) {
		this.instantVMAddEsxServer = instantVMAddEsxServer;
	}

	public String getInstantVMAddHyperVServer() {
		return instantVMAddHyperVServer;
	}

	public void setInstantVMAddHyperVServer(String instantVMAddHyperVServer) {
		this.instantVMAddHyperVServer = instantVMAddHyperVServer;
	}

	public String getInstantVMHypervisor() {
		return instantVMHypervisor;
	}

	public void setInstantVMHypervisor(String instantVMHypervisor) {
		this.instantVMHypervisor = instantVMHypervisor;
	}

	public String getInstantVMRecoveryPoint() {
		return instantVMRecoveryPoint;
	}

	public void setInstantVMRecoveryPoint(String instantVMRecoveryPoint) {
		this.instantVMRecoveryPoint = instantVMRecoveryPoint;
	}

	public String getInstantVMRecoveryServer() {
		return instantVMRecoveryServer;
	}

	public void setInstantVMRecoveryServer(String instantVMRecoveryServer) {
		this.instantVMRecoveryServer = instantVMRecoveryServer;
	}

	public String getInstantVMSettings() {
		return instantVMSettings;
	}

	public void setInstantVMSettings(String instantVMSettings) {
		this.instantVMSettings = instantVMSettings;
	}

	/**
	 * Under the JavaBeans decapitalization rule, the text after get is IpV4AddressDialog, whose
	 * second character is lowercase. Only the first letter is lowered, giving the property
	 * ipV4AddressDialog, which matches the field name exactly.
	 */
	public String getIpV4AddressDialog() {
		return ipV4AddressDialog;
	}

	public void setIpV4AddressDialog(String ipV4AddressDialog) {
		this.ipV4AddressDialog = ipV4AddressDialog;
	}

	public String getMergeLink() {
		return mergeLink;
	}

	public void setMergeLink(String mergeLink) {
		this.mergeLink = mergeLink;
	}

	public String getMergeNowWindowHelp() {
		return mergeNowWindowHelp;
	}

	public void setMergeNowWindowHelp(String mergeNowWindowHelp) {
		this.mergeNowWindowHelp = mergeNowWindowHelp;
	}

	public String getModifyGroupWindowHelp() {
		return modifyGroupWindowHelp;
	}

	public void setModifyGroupWindowHelp(String modifyGroupWindowHelp) {
		this.modifyGroupWindowHelp = modifyGroupWindowHelp;
	}

	public String getNetworkAdapterWindow() {
		return networkAdapterWindow;
	}

	public void setNetworkAdapterWindow(String networkAdapterWindow) {
		this.networkAdapterWindow = networkAdapterWindow;
	}

	public String getNodeWindowHelp() {
		return nodeWindowHelp;
	}

	public void setNodeWindowHelp(String nodeWindowHelp) {
		this.nodeWindowHelp = nodeWindowHelp;
	}

	public String getNodeWindowHelpForAppliance() {
		return nodeWindowHelpForAppliance;
	}

	public void setNodeWindowHelpForAppliance(String nodeWindowHelpForAppliance) {
		this.nodeWindowHelpForAppliance = nodeWindowHelpForAppliance;
	}

	public String getOndemandCatalogLink() {
		return ondemandCatalogLink;
	}

	public void setOndemandCatalogLink(String ondemandCatalogLink) {
		this.ondemandCatalogLink = ondemandCatalogLink;
	}

	public String getOndemandVMCatalogLink() {
		return ondemandVMCatalogLink;
	}

	public void setOndemandVMCatalogLink(String ondemandVMCatalogLink) {
		this.ondemandVMCatalogLink = ondemandVMCatalogLink;
	}

	/**
	 * Under the JavaBeans decapitalization rule, the text after get is
	 * PFCApplicationFailSolutionLink, whose first two characters are both uppercase. The name is
	 * therefore kept as it is, and the derived property is PFCApplicationFailSolutionLink, while
	 * the field is pFCApplicationFailSolutionLink. The same holds for every PFC accessor down to
	 * getPFCVirtualRDMDiskSolutionLink. Code that binds by field name sees the pFC form, while
	 * code that binds through Introspector-style getters sees the PFC form.
	 */
	public String getPFCApplicationFailSolutionLink() {
		return pFCApplicationFailSolutionLink;
	}

	/**
	 * The setter derives the same PFC property name as its getter, so the two still form one
	 * read-write property under that convention. Renaming only one of them would split it into a
	 * read-only property and a write-only property.
	 */
	public void setPFCApplicationFailSolutionLink(String pFCApplicationFailSolutionLink) {
		this.pFCApplicationFailSolutionLink = pFCApplicationFailSolutionLink;
	}

	public String getPFCCBTFailSolutionLink() {
		return pFCCBTFailSolutionLink;
	}

	public void setPFCCBTFailSolutionLink(String pFCCBTFailSolutionLink) {
		this.pFCCBTFailSolutionLink = pFCCBTFailSolutionLink;
	}

	public String getPFCCredentialInvalidSolutionLink() {
		return pFCCredentialInvalidSolutionLink;
	}

	public void setPFCCredentialInvalidSolutionLink(String pFCCredentialInvalidSolutionLink) {
		this.pFCCredentialInvalidSolutionLink = pFCCredentialInvalidSolutionLink;
	}

	public String getPFCHyperVCredentailInvalidSolutionLink() {
		return pFCHyperVCredentailInvalidSolutionLink;
	}

	public void setPFCHyperVCredentailInvalidSolutionLink(String pFCHyperVCredentailInvalidSolutionLink) {
		this.pFCHyperVCredentailInvalidSolutionLink = pFCHyperVCredentailInvalidSolutionLink;
	}

	public String getPFCHyperVDCCannotGetVMbyGuidSolutionLink() {
		return pFCHyperVDCCannotGetVMbyGuidSolutionLink;
	}

	public void setPFCHyperVDCCannotGetVMbyGuidSolutionLink(String pFCHyperVDCCannotGetVMbyGuidSolutionLink) {
		this.pFCHyperVDCCannotGetVMbyGuidSolutionLink = pFCHyperVDCCannotGetVMbyGuidSolutionLink;
	}

	public String getPFCHyperVDCIntegrationServiceNotOKSolutionLink() {
		return pFCHyperVDCIntegrationServiceNotOKSolutionLink;
	}

	public void setPFCHyperVDCIntegrationServiceNotOKSolutionLink(String pFCHyperVDCIntegrationServiceNotOKSolutionLink) {
		this.pFCHyperVDCIntegrationServiceNotOKSolutionLink = pFCHyperVDCIntegrationServiceNotOKSolutionLink;
	}

	public String getPFCHyperVDCVMnotRunningSolutionLink() {
		return pFCHyperVDCVMnotRunningSolutionLink;
	}

	public void setPFCHyperVDCVMnotRunningSolutionLink(String pFCHyperVDCVMnotRunningSolutionLink) {
		this.pFCHyperVDCVMnotRunningSolutionLink = pFCHyperVDCVMnotRunningSolutionLink;
	}

	public String getPFCHyperVDCannotAccessVMSolutionLink() {
		return pFCHyperVDCannotAccessVMSolutionLink;
	}

	public void setPFCHyperVDCannotAccessVMSolutionLink(String pFCHyperVDCannotAccessVMSolutionLink) {
		this.pFCHyperVDCannotAccessVMSolutionLink = pFCHyperVDCannotAccessVMSolutionLink;
	}

	public String getPFCHyperVDiskOnRemoteShareSolutionLink() {
		return pFCHyperVDiskOnRemoteShareSolutionLink;
	}

	public void setPFCHyperVDiskOnRemoteShareSolutionLink(String pFCHyperVDiskOnRemoteShareSolutionLink) {
		this.pFCHyperVDiskOnRemoteShareSolutionLink = pFCHyperVDiskOnRemoteShareSolutionLink;
	}

	public String getPFCHyperVDiskTypeNotSupportedSolutionLink() {
		return pFCHyperVDiskTypeNotSupportedSolutionLink;
	}

	public void setPFCHyperVDiskTypeNotSupportedSolutionLink(String pFCHyperVDiskTypeNotSupportedSolutionLink) {
		this.pFCHyperVDiskTypeNotSupportedSolutionLink = pFCHyperVDiskTypeNotSupportedSolutionLink;
	}

	public String getPFCHyperVFSTypeNotSupportedSolutionLink() {
		return pFCHyperVFSTypeNotSupportedSolutionLink;
	}

	public void setPFCHyperVFSTypeNotSupportedSolutionLink(String pFCHyperVFSTypeNotSupportedSolutionLink) {
		this.pFCHyperVFSTypeNotSupportedSolutionLink = pFCHyperVFSTypeNotSupportedSolutionLink;
	}

	public String getPFCHyperVInteServiceIncompatibleSolutionLink() {
		return pFCHyperVInteServiceIncompatibleSolutionLink;
	}

	public void setPFCHyperVInteServiceIncompatibleSolutionLink(String pFCHyperVInteServiceIncompatibleSolutionLink) {
		this.pFCHyperVInteServiceIncompatibleSolutionLink = pFCHyperVInteServiceIncompatibleSolutionLink;
	}

	public String getPFCHyperVInteServiceInvalidSolutionLink() {
		return pFCHyperVInteServiceInvalidSolutionLink;
	}

	public void setPFCHyperVInteServiceInvalidSolutionLink(String pFCHyperVInteServiceInvalidSolutionLink) {
		this.pFCHyperVInteServiceInvalidSolutionLink = pFCHyperVInteServiceInvalidSolutionLink;
	}

	public String getPFCHyperVInteServiceOutOfDateSolutionLink() {
		return pFCHyperVInteServiceOutOfDateSolutionLink;
	}

	public void setPFCHyperVInteServiceOutOfDateSolutionLink(String pFCHyperVInteServiceOutOfDateSolutionLink) {
		this.pFCHyperVInteServiceOutOfDateSolutionLink = pFCHyperVInteServiceOutOfDateSolutionLink;
	}

	public String getPFCHyperVPhysicalDiskSolutionLink() {
		return pFCHyperVPhysicalDiskSolutionLink;
	}

	public void setPFCHyperVPhysicalDiskSolutionLink(String pFCHyperVPhysicalDiskSolutionLink) {
		this.pFCHyperVPhysicalDiskSolutionLink = pFCHyperVPhysicalDiskSolutionLink;
	}

	public String getPFCHyperVScopedSnapshotEnabledSolutionLink() {
		return pFCHyperVScopedSnapshotEnabledSolutionLink;
	}

	public void setPFCHyperVScopedSnapshotEnabledSolutionLink(String pFCHyperVScopedSnapshotEnabledSolutionLink) {
		this.pFCHyperVScopedSnapshotEnabledSolutionLink = pFCHyperVScopedSnapshotEnabledSolutionLink;
	}

	public String getPFCHyperVVMCredentialInvalidSolutionLink() {
		return pFCHyperVVMCredentialInvalidSolutionLink;
	}

	public void setPFCHyperVVMCredentialInvalidSolutionLink(String pFCHyperVVMCredentialInvalidSolutionLink) {
		this.pFCHyperVVMCredentialInvalidSolutionLink = pFCHyperVVMCredentialInvalidSolutionLink;
	}

	public String getPFCHyperVVMPowerStateInvalidSolutionLink() {
		return pFCHyperVVMPowerStateInvalidSolutionLink;
	}

	public void setPFCHyperVVMPowerStateInvalidSolutionLink(String pFCHyperVVMPowerStateInvalidSolutionLink) {
		this.pFCHyperVVMPowerStateInvalidSolutionLink = pFCHyperVVMPowerStateInvalidSolutionLink;
	}

	public String getPFCIDEDiskNotSupportSolutionLink() {
		return pFCIDEDiskNotSupportSolutionLink;
	}

	public void setPFCIDEDiskNotSupportSolutionLink(String pFCIDEDiskNotSupportSolutionLink) {
		this.pFCIDEDiskNotSupportSolutionLink = pFCIDEDiskNotSupportSolutionLink;
	}

	public String getPFCIndepedentDiskSolutionLink() {
		return pFCIndepedentDiskSolutionLink;
	}

	public void setPFCIndepedentDiskSolutionLink(String pFCIndepedentDiskSolutionLink) {
		this.pFCIndepedentDiskSolutionLink = pFCIndepedentDiskSolutionLink;
	}

	public String getPFCNFSDataStoreSolutionLink() {
		return pFCNFSDataStoreSolutionLink;
	}

	public void setPFCNFSDataStoreSolutionLink(String pFCNFSDataStoreSolutionLink) {
		this.pFCNFSDataStoreSolutionLink = pFCNFSDataStoreSolutionLink;
	}

	public String getPFCNotEnoughSCSISlotSolutionLink() {
		return pFCNotEnoughSCSISlotSolutionLink;
	}

	public void setPFCNotEnoughSCSISlotSolutionLink(String pFCNotEnoughSCSISlotSolutionLink) {
		this.pFCNotEnoughSCSISlotSolutionLink = pFCNotEnoughSCSISlotSolutionLink;
	}

	public String getPFCNotSupportDynamicDiskSolutionLink() {
		return pFCNotSupportDynamicDiskSolutionLink;
	}

	public void setPFCNotSupportDynamicDiskSolutionLink(String pFCNotSupportDynamicDiskSolutionLink) {
		this.pFCNotSupportDynamicDiskSolutionLink = pFCNotSupportDynamicDiskSolutionLink;
	}

	public String getPFCNotSupportESXVersionSolutionLink() {
		return pFCNotSupportESXVersionSolutionLink;
	}

	public void setPFCNotSupportESXVersionSolutionLink(String pFCNotSupportESXVersionSolutionLink) {
		this.pFCNotSupportESXVersionSolutionLink = pFCNotSupportESXVersionSolutionLink;
	}

	public String getPFCNotSupportStorageSpacesSolutionLink() {
		return pFCNotSupportStorageSpacesSolutionLink;
	}

	public void setPFCNotSupportStorageSpacesSolutionLink(String pFCNotSupportStorageSpacesSolutionLink) {
		this.pFCNotSupportStorageSpacesSolutionLink = pFCNotSupportStorageSpacesSolutionLink;
	}

	public String getPFCPhysicalRDMDiskSolutionLink() {
		return pFCPhysicalRDMDiskSolutionLink;
	}

	public void setPFCPhysicalRDMDiskSolutionLink(String pFCPhysicalRDMDiskSolutionLink) {
		this.pFCPhysicalRDMDiskSolutionLink = pFCPhysicalRDMDiskSolutionLink;
	}

	public String getPFCSATADiskNotSupportSolutionLink() {
		return pFCSATADiskNotSupportSolutionLink;
	}

	public void setPFCSATADiskNotSupportSolutionLink(String pFCSATADiskNotSupportSolutionLink) {
		this.pFCSATADiskNotSupportSolutionLink = pFCSATADiskNotSupportSolutionLink;
	}

	public String getPFCSharedSCSIDeviceSolutionLink() {
		return pFCSharedSCSIDeviceSolutionLink;
	}

	public void setPFCSharedSCSIDeviceSolutionLink(String pFCSharedSCSIDeviceSolutionLink) {
		this.pFCSharedSCSIDeviceSolutionLink = pFCSharedSCSIDeviceSolutionLink;
	}

	/**
	 * Like the other PFC accessors, this pair derives the property PFCTotalHelpLink, while the
	 * field is pFCTotalHelpLink, because the first two characters after get are uppercase.
	 */
	public String getPFCTotalHelpLink() {
		return pFCTotalHelpLink;
	}

	public void setPFCTotalHelpLink(String pFCTotalHelpLink) {
		this.pFCTotalHelpLink = pFCTotalHelpLink;
	}

	public String getPFCVIXInvalidSolutionLink() {
		return pFCVIXInvalidSolutionLink;
	}

	public void setPFCVIXInvalidSolutionLink(String pFCVIXInvalidSolutionLink) {
		this.pFCVIXInvalidSolutionLink = pFCVIXInvalidSolutionLink;
	}

	public String getPFCVMToolsInvalidSolutionLink() {
		return pFCVMToolsInvalidSolutionLink;
	}

	public void setPFCVMToolsInvalidSolutionLink(String pFCVMToolsInvalidSolutionLink) {
		this.pFCVMToolsInvalidSolutionLink = pFCVMToolsInvalidSolutionLink;
	}

	public String getPFCVirtualRDMDiskSolutionLink() {
		return pFCVirtualRDMDiskSolutionLink;
	}

	public void setPFCVirtualRDMDiskSolutionLink(String pFCVirtualRDMDiskSolutionLink) {
		this.pFCVirtualRDMDiskSolutionLink = pFCVirtualRDMDiskSolutionLink;
	}

	public String getPlanBackupTaskSelectSourceNodeHelp() {
		return planBackupTaskSelectSourceNodeHelp;
	}

	public void setPlanBackupTaskSelectSourceNodeHelp(String planBackupTaskSelectSourceNodeHelp) {
		this.planBackupTaskSelectSourceNodeHelp = planBackupTaskSelectSourceNodeHelp;
	}

	public String getPlanCreateHelp() {
		return planCreateHelp;
	}

	public void setPlanCreateHelp(String planCreateHelp) {
		this.planCreateHelp = planCreateHelp;
	}

	public String getPlanCreateHelpForAppliance() {
		return planCreateHelpForAppliance;
	}

	public void setPlanCreateHelpForAppliance(String planCreateHelpForAppliance) {
		this.planCreateHelpForAppliance = planCreateHelpForAppliance;
	}

	public String getPlanEditHelp() {
		return planEditHelp;
	}

	public void setPlanEditHelp(String planEditHelp) {
		this.planEditHelp = planEditHelp;
	}

	public String getPlanScheduleAddHelp() {
		return planScheduleAddHelp;
	}

	public void setPlanScheduleAddHelp(String planScheduleAddHelp) {
		this.planScheduleAddHelp = planScheduleAddHelp;
	}

	public String getPlanScheduleAddReplicationHelp() {
		return planScheduleAddReplicationHelp;
	}

	public void setPlanScheduleAddReplicationHelp(String planScheduleAddReplicationHelp) {
		this.planScheduleAddReplicationHelp = planScheduleAddReplicationHelp;
	}

	public String getPlanVsphereBackupTaskSelectSourceNodeHelp() {
		return planVsphereBackupTaskSelectSourceNodeHelp;
	}

	public void setPlanVsphereBackupTaskSelectSourceNodeHelp(String planVsphereBackupTaskSelectSourceNodeHelp) {
		this.planVsphereBackupTaskSelectSourceNodeHelp = planVsphereBackupTaskSelectSourceNodeHelp;
	}

	/**
	 * The text after get is ReleaseNotesURL, whose second character is lowercase. Decapitalizing
	 * gives releaseNotesURL, matching the field even though the name ends in an uppercase run.
	 */
	public String getReleaseNotesURL() {
		return releaseNotesURL;
	}

	public void setReleaseNotesURL(String releaseNotesURL) {
		this.releaseNotesURL = releaseNotesURL;
	}

	public String getReplicateNowWindowHelp() {
		return replicateNowWindowHelp;
	}

	public void setReplicateNowWindowHelp(String replicateNowWindowHelp) {
		this.replicateNowWindowHelp = replicateNowWindowHelp;
	}

	public String getReplicationInLink() {
		return replicationInLink;
	}

	public void setReplicationInLink(String replicationInLink) {
		this.replicationInLink = replicationInLink;
	}

	public String getReplicationOutLink() {
		return replicationOutLink;
	}

	public void setReplicationOutLink(String replicationOutLink) {
		this.replicationOutLink = replicationOutLink;
	}

	public String getRestoreLink() {
		return restoreLink;
	}

	public void setRestoreLink(String restoreLink) {
		this.restoreLink = restoreLink;
	}

	public String getRpsCoversionLink() {
		return rpsCoversionLink;
	}

	public void setRpsCoversionLink(String rpsCoversionLink) {
		this.rpsCoversionLink = rpsCoversionLink;
	}

	public String getRpsMergeLink() {
		return rpsMergeLink;
	}

	public void setRpsMergeLink(String rpsMergeLink) {
		this.rpsMergeLink = rpsMergeLink;
	}

	public String getSendFeedbackHelpMenuLink() {
		return sendFeedbackHelpMenuLink;
	}

	public void setSendFeedbackHelpMenuLink(String sendFeedbackHelpMenuLink) {
		this.sendFeedbackHelpMenuLink = sendFeedbackHelpMenuLink;
	}

	public String getSessionPassordValidationWindow() {
		return sessionPassordValidationWindow;
	}

	public void setSessionPassordValidationWindow(String sessionPassordValidationWindow) {
		this.sessionPassordValidationWindow = sessionPassordValidationWindow;
	}

	public String getSetSessionPasswordWindowHelp() {
		return setSessionPasswordWindowHelp;
	}

	public void setSetSessionPasswordWindowHelp(String setSessionPasswordWindowHelp) {
		this.setSessionPasswordWindowHelp = setSessionPasswordWindowHelp;
	}

	public String getSettingWindowHelp() {
		return settingWindowHelp;
	}

	public void setSettingWindowHelp(String settingWindowHelp) {
		this.settingWindowHelp = settingWindowHelp;
	}

	public String getSharedFolderHelp() {
		return sharedFolderHelp;
	}

	public void setSharedFolderHelp(String sharedFolderHelp) {
		this.sharedFolderHelp = sharedFolderHelp;
	}

	public String getSiteAddHelp() {
		return siteAddHelp;
	}

	public void setSiteAddHelp(String siteAddHelp) {
		this.siteAddHelp = siteAddHelp;
	}

	public String getSiteModifyHelp() {
		return siteModifyHelp;
	}

	public void setSiteModifyHelp(String siteModifyHelp) {
		this.siteModifyHelp = siteModifyHelp;
	}

	public String getSiteStateHelp() {
		return siteStateHelp;
	}

	public void setSiteStateHelp(String siteStateHelp) {
		this.siteStateHelp = siteStateHelp;
	}

	public String getSiteUpdateUrlEmailSettingHelp() {
		return siteUpdateUrlEmailSettingHelp;
	}

	public void setSiteUpdateUrlEmailSettingHelp(String siteUpdateUrlEmailSettingHelp) {
		this.siteUpdateUrlEmailSettingHelp = siteUpdateUrlEmailSettingHelp;
	}

	public String getSiteUpdateUrlHelp() {
		return siteUpdateUrlHelp;
	}

	public void setSiteUpdateUrlHelp(String siteUpdateUrlHelp) {
		this.siteUpdateUrlHelp = siteUpdateUrlHelp;
	}

	public String getSpecifyHypervisorHelp() {
		return specifyHypervisorHelp;
	}

	public void setSpecifyHypervisorHelp(String specifyHypervisorHelp) {
		this.specifyHypervisorHelp = specifyHypervisorHelp;
	}

	public String getSrmSettingRunNowHelp() {
		return srmSettingRunNowHelp;
	}

	public void setSrmSettingRunNowHelp(String srmSettingRunNowHelp) {
		this.srmSettingRunNowHelp = srmSettingRunNowHelp;
	}

	public String getStandbyNetworkConfigureDialogHelp() {
		return standbyNetworkConfigureDialogHelp;
	}

	public void setStandbyNetworkConfigureDialogHelp(String standbyNetworkConfigureDialogHelp) {
		this.standbyNetworkConfigureDialogHelp = standbyNetworkConfigureDialogHelp;
	}

	public String getStatusMonitorPanelHelp() {
		return statusMonitorPanelHelp;
	}

	public void setStatusMonitorPanelHelp(String statusMonitorPanelHelp) {
		this.statusMonitorPanelHelp = statusMonitorPanelHelp;
	}

	public String getUpdateDNSWindow() {
		return updateDNSWindow;
	}

	public void setUpdateDNSWindow(String updateDNSWindow) {
		this.updateDNSWindow = updateDNSWindow;
	}

	public String getUpdateNodeHelp() {
		return updateNodeHelp;
	}

	public void setUpdateNodeHelp(String updateNodeHelp) {
		this.updateNodeHelp = updateNodeHelp;
	}

	/**
	 * Decapitalizing VirtualStandbyJobMonitorURL gives virtualStandbyJobMonitorURL, matching the
	 * field, because only the leading character is checked and lowered.
	 */
	public String getVirtualStandbyJobMonitorURL() {
		return virtualStandbyJobMonitorURL;
	}

	public void setVirtualStandbyJobMonitorURL(String virtualStandbyJobMonitorURL) {
		this.virtualStandbyJobMonitorURL = virtualStandbyJobMonitorURL;
	}

	public String getVirtualStandbyRecoveryPointSnapshotsHelp() {
		return virtualStandbyRecoveryPointSnapshotsHelp;
	}

	public void setVirtualStandbyRecoveryPointSnapshotsHelp(String virtualStandbyRecoveryPointSnapshotsHelp) {
		this.virtualStandbyRecoveryPointSnapshotsHelp = virtualStandbyRecoveryPointSnapshotsHelp;
	}

	public String getVmBackupLink() {
		return vmBackupLink;
	}

	public void setVmBackupLink(String vmBackupLink) {
		this.vmBackupLink = vmBackupLink;
	}

	public String getVmCatalogLink() {
		return vmCatalogLink;
	}

	public void setVmCatalogLink(String vmCatalogLink) {
		this.vmCatalogLink = vmCatalogLink;
	}

	public String getVmMergeLink() {
		return vmMergeLink;
	}

	public void setVmMergeLink(String vmMergeLink) {
		this.vmMergeLink = vmMergeLink;
	}

	public String getVmRecoveryLink() {
		return vmRecoveryLink;
	}

	public void setVmRecoveryLink(String vmRecoveryLink) {
		this.vmRecoveryLink = vmRecoveryLink;
	}

	public String getWizardWindowHelp() {
		return wizardWindowHelp;
	}

	public void setWizardWindowHelp(String wizardWindowHelp) {
		this.wizardWindowHelp = wizardWindowHelp;
	}

	/**
	 * The lowercase a right after get is what lets the derived property equal the field name.
	 * Decapitalizing aDDiscoverDialogHelp leaves it as it is because its first character is
	 * already lowercase. A getter spelled getADDiscoverDialogHelp would yield ADDiscoverDialogHelp
	 * instead, since its first two characters would both be uppercase and so left as they are.
	 */
	public String getaDDiscoverDialogHelp() {
		return aDDiscoverDialogHelp;
	}

	/**
	 * The setter uses the same lowercase a as the getter above. Both therefore derive the property
	 * aDDiscoverDialogHelp and pair into one read-write property, and changing the case in only
	 * one of them would break that pairing.
	 */
	public void setaDDiscoverDialogHelp(String aDDiscoverDialogHelp) {
		this.aDDiscoverDialogHelp = aDDiscoverDialogHelp;
	}
}
