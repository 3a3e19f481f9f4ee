package com.ca.mimenex.edge.app.base.webservice.contract.node;

import com.ca.mimenex.edge.app.base.webservice.contract.d2dstatus.D2DStatusInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistory;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ABFuncServerType;
import com.ca.mimenex.edge.app.base.webservice.contract.node.entity.NodeVcloudSummary;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class Node implements Serializable {
	private static final long serialVersionUID = 1L;
	private Object appStatus;
	private Date asbuLastUpdateTime;
	private boolean asbuLastUpdateWarning;
	private int asbuSyncFrequency;
	private NodeBkpStatus bkpStatus;
	private boolean consoleInstalled;
	private String converter;
	private Object converterId;
	private Object converterPassword;
	private Object converterPort;
	private int converterProtocol;
	private Object converterUsername;
	private boolean crossSiteVsb;
	private Object currentConsoleIPForCollectDiag;
	private Object currentConsoleMachineNameForCollectDiag;
	private String d2DMajorversion;
	private String d2DUUID;
	private String d2dBuildnumber;
	private boolean d2dInstalled;
	private Object d2dLastBackupJobStatus;
	private Date d2dLastBackupStartTime;
	private Date d2dLastUpdateTime;
	private boolean d2dLastUpdateWarning;
	private NodeManagedStatus d2dManaged;
	private String d2dMinorversion;
	private boolean d2dOnDInstalled;
	private String d2dPort;
	private int d2dProtocol;
	private int d2dSyncFrequency;
	private String d2dUpdateversionnumber;
	private int deployTaskStatus;
	private DiscoveryESXOption discoveryESXOption;
	private int enableStatus;
	private String error;
	private Object esxName;
	private boolean exchangeInstalled;
	private int gDBId;
	private Object gatewayId;
	private String hostname;
	private boolean hyperVMachine;
	private Object hyperVisor;
	private int id;
	private boolean importedFromRHA;
	private boolean importedFromRPS;
	private boolean importedFromRPSReplication;
	private Object installationType;
	private Object ipaddress;
	private boolean jobRunning;
	private Object linuxD2DInfoSummary;
	private boolean linuxD2DInstalled;
	private boolean linuxNode;
	private boolean localSite;
	private List<JobHistory> lstJobHistory;
	private Object machineType;
	private String mimenexBackupVersion;
	private boolean mimenexInstalled;
	private NodeManagedStatus mimenexManaged;
	private ABFuncServerType mimenexType;
	private String nodeDescription;
	private int nodeType;
	private String osDescription;
	private String password;
	private boolean physicalMachine;
	private int policyContentFlag;
	private Object policyDeployReason;
	private int policyDeployStatus;
	private int policyIDForEsx;
	private String policyName;
	private int policyType;
	private Integer protectionTypeBitmap;
	private Object proxyInfos;
	private int remoteDeployStatus;
	private Object remoteDeployTime;
	private int rhostType;
	private NodeManagedStatus rpsManagedStatus;
	private Object runningVMName;
	private boolean scheduleDeployCanceled;
	private String siteName;
	private boolean specifyHypervisorEnabled;
	private boolean sqlServerInstalled;
	private Object syncStatus;
	private Object timezone;
	private String username;
	private boolean vMImportFromVSphere;
	private boolean vMRunning;
	private boolean vMwareMachine;
	private NodeVcloudSummary vcloudProperties;
	private VCMMonitor vcmMonitor;
	private Object vcmSettings;
	private VMVerifyStatus verifyStatus;
	private String vmInstanceUUID;
	private String vmName;
	private int vmStatus;
	private boolean vmWindowsOS;
	private D2DStatusInfo vsbSatusInfo;
	private boolean waitingJobRunning;
	private String warning;
	private int warnningAcknowledged;

	public Node() {
	}

	public Object getAppStatus() {
		return appStatus;
	}

	public Date getAsbuLastUpdateTime() {
		return asbuLastUpdateTime;
	}

	public boolean isAsbuLastUpdateWarning() {
		return asbuLastUpdateWarning;
	}

	public void setAsbuLastUpdateWarning(boolean asbuLastUpdateWarning) {
		this.asbuLastUpdateWarning = asbuLastUpdateWarning;
	}

	public int getAsbuSyncFrequency() {
		return asbuSyncFrequency;
	}

	public void setAsbuSyncFrequency(int asbuSyncFrequency) {
		this.asbuSyncFrequency = asbuSyncFrequency;
	}

	public NodeBkpStatus getBkpStatus() {
		return bkpStatus;
	}

	public boolean isConsoleInstalled() {
		return consoleInstalled;
	}

	public String getConverter() {
		return converter;
	}

	public Object getConverterId() {
		return converterId;
	}

	public Object getConverterPassword() {
		return converterPassword;
	}

	public Object getConverterPort() {
		return converterPort;
	}

	public int getConverterProtocol() {
		return converterProtocol;
	}

	public Object getConverterUsername() {
		return converterUsername;
	}

	public boolean isCrossSiteVsb() {
		return crossSiteVsb;
	}

	public Object getCurrentConsoleIPForCollectDiag() {
		return currentConsoleIPForCollectDiag;
	}

	public Object getCurrentConsoleMachineNameForCollectDiag() {
		return currentConsoleMachineNameForCollectDiag;
	}

	public String getD2DMajorversion() {
		return d2DMajorversion;
	}

	public String getD2DUUID() {
		return d2DUUID;
	}

	public String getD2dBuildnumber() {
		return d2dBuildnumber;
	}

	public boolean isD2dInstalled() {
		return d2dInstalled;
	}

	public Object getD2dLastBackupJobStatus() {
		return d2dLastBackupJobStatus;
	}

	public Date getD2dLastBackupStartTime() {
		return d2dLastBackupStartTime;
	}

	public Date getD2dLastUpdateTime() {
		return d2dLastUpdateTime;
	}

	public boolean isD2dLastUpdateWarning() {
		return d2dLastUpdateWarning;
	}

	public void setD2dLastUpdateWarning(boolean d2dLastUpdateWarning) {
		this.d2dLastUpdateWarning = d2dLastUpdateWarning;
	}

	public NodeManagedStatus getD2dManaged() {
		return d2dManaged;
	}

	public String getD2dMinorversion() {
		return d2dMinorversion;
	}

	public boolean isD2dOnDInstalled() {
		return d2dOnDInstalled;
	}

	public String getD2dPort() {
		return d2dPort;
	}

	public int getD2dProtocol() {
		return d2dProtocol;
	}

	public void setD2dProtocol(int d2dProtocol) {
		this.d2dProtocol = d2dProtocol;
	}

	public int getD2dSyncFrequency() {
		return d2dSyncFrequency;
	}

	public void setD2dSyncFrequency(int d2dSyncFrequency) {
		this.d2dSyncFrequency = d2dSyncFrequency;
	}

	public String getD2dUpdateversionnumber() {
		return d2dUpdateversionnumber;
	}

	public int getDeployTaskStatus() {
		return deployTaskStatus;
	}

	public void setDiscoveryESXOption(DiscoveryESXOption discoveryESXOption) {
		this.discoveryESXOption = discoveryESXOption;
	}

	public int getEnableStatus() {
		return enableStatus;
	}

	public String getError() {
		return error;
	}

	public Object getEsxName() {
		return esxName;
	}

	public boolean isExchangeInstalled() {
		return exchangeInstalled;
	}

	public int getGDBId() {
		return gDBId;
	}

	public Object getGatewayId() {
		return gatewayId;
	}

	public String getHostname() {
		return hostname;
	}

	public void setHostname(String hostname) {
		this.hostname = hostname;
	}

	public boolean isHyperVMachine() {
		return hyperVMachine;
	}

	public Object getHyperVisor() {
		return hyperVisor;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public boolean isImportedFromRHA() {
		return importedFromRHA;
	}

	public boolean isImportedFromRPS() {
		return importedFromRPS;
	}

	public boolean isImportedFromRPSReplication() {
		return importedFromRPSReplication;
	}

	public Object getInstallationType() {
		return installationType;
	}

	public Object getIpaddress() {
		return ipaddress;
	}

	public boolean isJobRunning() {
		return jobRunning;
	}

	public Object getLinuxD2DInfoSummary() {
		return linuxD2DInfoSummary;
	}

	public boolean isLinuxD2DInstalled() {
		return linuxD2DInstalled;
	}

	public boolean isLinuxNode() {
		return linuxNode;
	}

	public boolean isLocalSite() {
		return localSite;
	}

	public List<JobHistory> getLstJobHistory() {
		return lstJobHistory;
	}

	public Object getMachineType() {
		return machineType;
	}

	public String getMimenexBackupVersion() {
		return mimenexBackupVersion;
	}

	public boolean isMimenexInstalled() {
		return mimenexInstalled;
	}

	public NodeManagedStatus getMimenexManaged() {
		return mimenexManaged;
	}

	public ABFuncServerType getMimenexType() {
		return mimenexType;
	}

	public String getNodeDescription() {
		return nodeDescription;
	}

	public void setNodeType(int nodeType) {
		this.nodeType = nodeType;
	}

	public String getOsDescription() {
		return osDescription;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public boolean isPhysicalMachine() {
		return physicalMachine;
	}

	public int getPolicyContentFlag() {
		return policyContentFlag;
	}

	public Object getPolicyDeployReason() {
		return policyDeployReason;
	}

	public int getPolicyDeployStatus() {
		return policyDeployStatus;
	}

	public int getPolicyIDForEsx() {
		return policyIDForEsx;
	}

	public String getPolicyName() {
		return policyName;
	}

	public int getPolicyType() {
		return policyType;
	}

	public Integer getProtectionTypeBitmap() {
		return protectionTypeBitmap;
	}

	public void setProtectionTypeBitmap(Integer protectionTypeBitmap) {
		this.protectionTypeBitmap = protectionTypeBitmap;
	}

	public Object getProxyInfos() {
		return proxyInfos;
	}

	public int getRemoteDeployStatus() {
		return remoteDeployStatus;
	}

	public Object getRemoteDeployTime() {
		return remoteDeployTime;
	}

	public int getRhostType() {
		return rhostType;
	}

	public NodeManagedStatus getRpsManagedStatus() {
		return rpsManagedStatus;
	}

	public Object getRunningVMName() {
		return runningVMName;
	}

	public boolean isScheduleDeployCanceled() {
		return scheduleDeployCanceled;
	}

	public String getSiteName() {
		return siteName;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}

	public boolean isSpecifyHypervisorEnabled() {
		return specifyHypervisorEnabled;
	}

	public boolean isSqlServerInstalled() {
		return sqlServerInstalled;
	}

	public Object getSyncStatus() {
		return syncStatus;
	}

	public Object getTimezone() {
		return timezone;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public boolean isVMImportFromVSphere() {
		return vMImportFromVSphere;
	}

	public boolean isVMRunning() {
		return vMRunning;
	}

	public boolean isVMwareMachine() {
		return vMwareMachine;
	}

	public NodeVcloudSummary getVcloudProperties() {
		return vcloudProperties;
	}

	public void setVcloudProperties(NodeVcloudSummary vcloudProperties) {
		this.vcloudProperties = vcloudProperties;
	}

	public VCMMonitor getVcmMonitor() {
		return vcmMonitor;
	}

	public void setVcmMonitor(VCMMonitor vcmMonitor) {
		this.vcmMonitor = vcmMonitor;
	}

	public Object getVcmSettings() {
		return vcmSettings;
	}

	public void setVcmSettings(Object vcmSettings) {
		this.vcmSettings = vcmSettings;
	}

	public VMVerifyStatus getVerifyStatus() {
		return verifyStatus;
	}

	public String getVmInstanceUUID() {
		return vmInstanceUUID;
	}

	public String getVmName() {
		return vmName;
	}

	public int getVmStatus() {
		return vmStatus;
	}

	public boolean isVmWindowsOS() {
		return vmWindowsOS;
	}

	public D2DStatusInfo getVsbSatusInfo() {
		return vsbSatusInfo;
	}

	public boolean isWaitingJobRunning() {
		return waitingJobRunning;
	}

	public String getWarning() {
		return warning;
	}

	public int getWarnningAcknowledged() {
		return warnningAcknowledged;
	}
}
