/*
 * Holds the flat, serializable view of one node: host identity, installed applications, plan and
 * deployment state, job state, VM properties and D2D version details. NodeConvertUtil.fillNode
 * fills most of these fields from the summaries of a NodeEntity, and NodeDetail adds connection
 * details. The class keeps no rules of its own; each accessor reads or writes one field, and
 * several fields have only a getter or only a setter here.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.node;

import com.ca.mimenex.edge.app.base.webservice.contract.d2dstatus.D2DStatusInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayId;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistory;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobStatus;
import com.ca.mimenex.edge.app.base.webservice.contract.license.LicenseMachineType;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ABFuncServerType;
import com.ca.mimenex.edge.app.base.webservice.contract.node.entity.NodeVcloudSummary;
import com.ca.mimenex.edge.app.base.webservice.contract.synchistory.SyncStatusInfo;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class Node implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * These are the raw application bits from the node summary. fillNode also passes this value to
	 * ApplicationUtil to derive d2dInstalled and mimenexInstalled. The setters do not recompute
	 * those two flags, so a caller that changes this value through setAppStatus must update them
	 * as well.
	 */
	private int appStatus;
	/**
	 * asbuLastUpdateTime has a getter but no setter here, and fillNode does not set it, so it
	 * reads null on a node built from a NodeEntity. asbuLastUpdateWarning and asbuSyncFrequency
	 * can be set, but fillNode does not fill them either.
	 */
	private Date asbuLastUpdateTime;
	private boolean asbuLastUpdateWarning;
	private int asbuSyncFrequency;
	/**
	 * fillNode sets this only when the D2D summary has a non-zero status. It is therefore null on
	 * a new node whose summary is missing or reports 0, so check for null before calling
	 * getD2dStatus.
	 */
	private NodeBkpStatus bkpStatus;
	/**
	 * consoleInstalled, the converter fields, crossSiteVsb and the two CollectDiag fields have
	 * getters only, and fillNode never sets them. On nodes built there they keep Java defaults:
	 * false, null, or 0 for the int converter id, port and protocol.
	 */
	private boolean consoleInstalled;
	private String converter;
	private int converterId;
	private String converterPassword;
	private int converterPort;
	private int converterProtocol;
	private String converterUsername;
	private boolean crossSiteVsb;
	private String currentConsoleIPForCollectDiag;
	private String currentConsoleMachineNameForCollectDiag;
	/**
	 * The version parts are Strings copied from the D2D summary. fillNode fills major, minor and
	 * build number but not d2dUpdateversionnumber, which only its setter writes.
	 */
	private String d2DMajorversion;
	/**
	 * Holds the uuid from the D2D summary, or null when a new node's entity has no such summary.
	 */
	private String d2DUUID;
	private String d2dBuildnumber;
	/**
	 * Derived in fillNode from appStatus through ApplicationUtil, not read from the D2D summary.
	 */
	private boolean d2dInstalled;
	/**
	 * Holds JobStatus.parse of the raw last-backup status in the job summary; the next field holds
	 * that job's start time.
	 */
	private JobStatus d2dLastBackupJobStatus;
	private Date d2dLastBackupStartTime;
	/**
	 * Getter only and not filled by fillNode, like d2dOnDInstalled below.
	 */
	private Date d2dLastUpdateTime;
	private boolean d2dLastUpdateWarning;
	/**
	 * Copied as is from the D2D summary and null when there is none. mimenexManaged uses the same
	 * enum but fillNode does not fill it.
	 */
	private NodeManagedStatus d2dManaged;
	private String d2dMinorversion;
	private boolean d2dOnDInstalled;
	/**
	 * Kept as text, because fillNode writes String.valueOf of the summary's port. A port of 8014
	 * is stored as "8014" and must be parsed before it can be used as a number.
	 */
	private String d2dPort;
	/**
	 * Stored as the ordinal of a Protocol value, or 0 when the summary has none, so the number
	 * depends on the order of that enum's constants.
	 */
	private int d2dProtocol;
	private int d2dSyncFrequency;
	private String d2dUpdateversionnumber;
	/**
	 * A plain new Node() reads 0 here. Only nodes passed through fillNode hold Integer.MIN_VALUE
	 * when there is no remote deploy summary, so a test for that marker does not match on nodes
	 * built any other way.
	 */
	private int deployTaskStatus;
	/**
	 * Has a setter but no getter in this class, as does nodeType.
	 */
	private DiscoveryESXOption discoveryESXOption;
	/**
	 * fillNode takes this from the plan summary, along with the policy fields and warning.
	 */
	private int enableStatus;
	private String error;
	private String esxName;
	private boolean exchangeInstalled;
	/**
	 * Taken from the Mimenex summary's gdb id, together with mimenexType, when that summary is
	 * present.
	 */
	private int gDBId;
	/**
	 * Copied from the node summary; the setter stores the GatewayId reference it is given.
	 */
	private GatewayId gatewayId;
	/**
	 * hostname, id, nodeDescription, osDescription, siteName and localSite come from the node
	 * summary. When there is no node summary they keep the values the node already had.
	 */
	private String hostname;
	/**
	 * Each host-kind flag comes from its own HostTypeUtil test of the summary's host type. This
	 * class does not enforce that only one of physicalMachine, vMwareMachine, hyperVMachine and
	 * linuxNode is true.
	 */
	private boolean hyperVMachine;
	/**
	 * The hypervisor name from the VM summary, filled together with vmName, vmInstanceUUID and
	 * vmStatus.
	 */
	private String hyperVisor;
	private int id;
	/**
	 * The three imported flags have getters only, and fillNode does not set them.
	 */
	private boolean importedFromRHA;
	private boolean importedFromRPS;
	private boolean importedFromRPSReplication;
	/**
	 * installationType, remoteDeployStatus and remoteDeployTime come from the remote deploy
	 * summary. Unlike deployTaskStatus, they keep their old values when that summary is missing.
	 */
	private int installationType;
	/**
	 * Settable, but fillNode leaves it alone, so it is null on a node built from a NodeEntity.
	 */
	private String ipaddress;
	/**
	 * jobRunning and waitingJobRunning copy the job summary's two running flags.
	 */
	private boolean jobRunning;
	private ProductVersionInfo linuxD2DInfoSummary;
	private boolean linuxD2DInstalled;
	private boolean linuxNode;
	private boolean localSite;
	/**
	 * The setter stores the list reference it receives; fillNode passes the latest job histories
	 * from the job summary.
	 */
	private List<JobHistory> lstJobHistory;
	private LicenseMachineType machineType;
	/**
	 * Not filled by fillNode; only setMimenexBackupVersion writes it.
	 */
	private String mimenexBackupVersion;
	/**
	 * Derived in fillNode from appStatus, like d2dInstalled.
	 */
	private boolean mimenexInstalled;
	private NodeManagedStatus mimenexManaged;
	private ABFuncServerType mimenexType;
	private String nodeDescription;
	/**
	 * Only written within this class: there is setNodeType but no getter.
	 */
	private int nodeType;
	private String osDescription;
	/**
	 * Stored and returned exactly as given; this class does not transform it.
	 */
	private String password;
	private boolean physicalMachine;
	/**
	 * The policy fields come from the plan summary. policyIDForEsx takes the plan id, and content
	 * flag, deploy reason, deploy status, name and type are copied one to one.
	 */
	private int policyContentFlag;
	private int policyDeployReason;
	private int policyDeployStatus;
	private int policyIDForEsx;
	private String policyName;
	private int policyType;
	/**
	 * An Integer, so it can be null; fillNode copies the summary's value without substituting a
	 * default.
	 */
	private Integer protectionTypeBitmap;
	/**
	 * proxyInfos, linuxD2DInfoSummary, rhostType, rpsManagedStatus and timezone have getters only
	 * and keep their defaults on nodes built by fillNode.
	 */
	private ProductVersionInfo proxyInfos;
	private int remoteDeployStatus;
	private Date remoteDeployTime;
	private int rhostType;
	private NodeManagedStatus rpsManagedStatus;
	private String runningVMName;
	private boolean scheduleDeployCanceled;
	private String siteName;
	private boolean specifyHypervisorEnabled;
	private boolean sqlServerInstalled;
	/**
	 * Set only through setSyncStatus; fillNode does not touch it.
	 */
	private SyncStatusInfo syncStatus;
	private Integer timezone;
	private String username;
	/**
	 * vMImportFromVSphere has a getter only. vMRunning and runningVMName change only through their
	 * setters.
	 */
	private boolean vMImportFromVSphere;
	private boolean vMRunning;
	private boolean vMwareMachine;
	/**
	 * fillNode writes this on every call, null included, so refilling a node from an entity that
	 * lacks this summary clears it. vsbSatusInfo behaves the same way.
	 */
	private NodeVcloudSummary vcloudProperties;
	/**
	 * vcmMonitor and vcmSettings are set only through their setters.
	 */
	private VCMMonitor vcmMonitor;
	private String vcmSettings;
	/**
	 * A plain int that fillNode does not fill; it reads 0 until setVerifyStatus is called.
	 */
	private int verifyStatus;
	private String vmInstanceUUID;
	private String vmName;
	private int vmStatus;
	/**
	 * Set in fillNode from the host type. setVmWindowsOS writes it without checking linuxNode.
	 */
	private boolean vmWindowsOS;
	private D2DStatusInfo vsbSatusInfo;
	private boolean waitingJobRunning;
	/**
	 * fillNode copies the plan's deploy warning here, while error is set only through setError.
	 */
	private String warning;
	/**
	 * An int rather than a boolean, stored as setWarnningAcknowledged gives it.
	 */
	private int warnningAcknowledged;

	public Node() {
	}

	public int getAppStatus() {
		return appStatus;
	}

	public void setAppStatus(int appStatus) {
		this.appStatus = appStatus;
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

	public void setBkpStatus(NodeBkpStatus bkpStatus) {
		this.bkpStatus = bkpStatus;
	}

	public boolean isConsoleInstalled() {
		return consoleInstalled;
	}

	public String getConverter() {
		return converter;
	}

	public int getConverterId() {
		return converterId;
	}

	public String getConverterPassword() {
		return converterPassword;
	}

	public int getConverterPort() {
		return converterPort;
	}

	public int getConverterProtocol() {
		return converterProtocol;
	}

	public String getConverterUsername() {
		return converterUsername;
	}

	public boolean isCrossSiteVsb() {
		return crossSiteVsb;
	}

	public String getCurrentConsoleIPForCollectDiag() {
		return currentConsoleIPForCollectDiag;
	}

	public String getCurrentConsoleMachineNameForCollectDiag() {
		return currentConsoleMachineNameForCollectDiag;
	}

	public String getD2DMajorversion() {
		return d2DMajorversion;
	}

	public void setD2DMajorversion(String d2DMajorversion) {
		this.d2DMajorversion = d2DMajorversion;
	}

	public String getD2DUUID() {
		return d2DUUID;
	}

	public void setD2DUUID(String d2DUUID) {
		this.d2DUUID = d2DUUID;
	}

	public String getD2dBuildnumber() {
		return d2dBuildnumber;
	}

	public void setD2dBuildnumber(String d2dBuildnumber) {
		this.d2dBuildnumber = d2dBuildnumber;
	}

	public boolean isD2dInstalled() {
		return d2dInstalled;
	}

	public void setD2dInstalled(boolean d2dInstalled) {
		this.d2dInstalled = d2dInstalled;
	}

	public JobStatus getD2dLastBackupJobStatus() {
		return d2dLastBackupJobStatus;
	}

	public void setD2dLastBackupJobStatus(JobStatus d2dLastBackupJobStatus) {
		this.d2dLastBackupJobStatus = d2dLastBackupJobStatus;
	}

	public Date getD2dLastBackupStartTime() {
		return d2dLastBackupStartTime;
	}

	public void setD2dLastBackupStartTime(Date d2dLastBackupStartTime) {
		this.d2dLastBackupStartTime = d2dLastBackupStartTime;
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

	public void setD2dManaged(NodeManagedStatus d2dManaged) {
		this.d2dManaged = d2dManaged;
	}

	public String getD2dMinorversion() {
		return d2dMinorversion;
	}

	public void setD2dMinorversion(String d2dMinorversion) {
		this.d2dMinorversion = d2dMinorversion;
	}

	public boolean isD2dOnDInstalled() {
		return d2dOnDInstalled;
	}

	public String getD2dPort() {
		return d2dPort;
	}

	public void setD2dPort(String d2dPort) {
		this.d2dPort = d2dPort;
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

	public void setD2dUpdateversionnumber(String d2dUpdateversionnumber) {
		this.d2dUpdateversionnumber = d2dUpdateversionnumber;
	}

	public int getDeployTaskStatus() {
		return deployTaskStatus;
	}

	public void setDeployTaskStatus(int deployTaskStatus) {
		this.deployTaskStatus = deployTaskStatus;
	}

	public void setDiscoveryESXOption(DiscoveryESXOption discoveryESXOption) {
		this.discoveryESXOption = discoveryESXOption;
	}

	public int getEnableStatus() {
		return enableStatus;
	}

	public void setEnableStatus(int enableStatus) {
		this.enableStatus = enableStatus;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public String getEsxName() {
		return esxName;
	}

	public boolean isExchangeInstalled() {
		return exchangeInstalled;
	}

	public int getGDBId() {
		return gDBId;
	}

	public void setGDBId(int gDBId) {
		this.gDBId = gDBId;
	}

	public GatewayId getGatewayId() {
		return gatewayId;
	}

	public void setGatewayId(GatewayId gatewayId) {
		this.gatewayId = gatewayId;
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

	public void setHyperVMachine(boolean hyperVMachine) {
		this.hyperVMachine = hyperVMachine;
	}

	public String getHyperVisor() {
		return hyperVisor;
	}

	public void setHyperVisor(String hyperVisor) {
		this.hyperVisor = hyperVisor;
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

	public int getInstallationType() {
		return installationType;
	}

	public void setInstallationType(int installationType) {
		this.installationType = installationType;
	}

	public String getIpaddress() {
		return ipaddress;
	}

	public void setIpaddress(String ipaddress) {
		this.ipaddress = ipaddress;
	}

	public boolean isJobRunning() {
		return jobRunning;
	}

	public void setJobRunning(boolean jobRunning) {
		this.jobRunning = jobRunning;
	}

	public ProductVersionInfo getLinuxD2DInfoSummary() {
		return linuxD2DInfoSummary;
	}

	public boolean isLinuxD2DInstalled() {
		return linuxD2DInstalled;
	}

	public void setLinuxD2DInstalled(boolean linuxD2DInstalled) {
		this.linuxD2DInstalled = linuxD2DInstalled;
	}

	public boolean isLinuxNode() {
		return linuxNode;
	}

	public void setLinuxNode(boolean linuxNode) {
		this.linuxNode = linuxNode;
	}

	public boolean isLocalSite() {
		return localSite;
	}

	public void setLocalSite(boolean localSite) {
		this.localSite = localSite;
	}

	public List<JobHistory> getLstJobHistory() {
		return lstJobHistory;
	}

	public void setLstJobHistory(List<JobHistory> lstJobHistory) {
		this.lstJobHistory = lstJobHistory;
	}

	public LicenseMachineType getMachineType() {
		return machineType;
	}

	public void setMachineType(LicenseMachineType machineType) {
		this.machineType = machineType;
	}

	public String getMimenexBackupVersion() {
		return mimenexBackupVersion;
	}

	public void setMimenexBackupVersion(String mimenexBackupVersion) {
		this.mimenexBackupVersion = mimenexBackupVersion;
	}

	public boolean isMimenexInstalled() {
		return mimenexInstalled;
	}

	public void setMimenexInstalled(boolean mimenexInstalled) {
		this.mimenexInstalled = mimenexInstalled;
	}

	public NodeManagedStatus getMimenexManaged() {
		return mimenexManaged;
	}

	public void setMimenexManaged(NodeManagedStatus mimenexManaged) {
		this.mimenexManaged = mimenexManaged;
	}

	public ABFuncServerType getMimenexType() {
		return mimenexType;
	}

	public void setMimenexType(ABFuncServerType mimenexType) {
		this.mimenexType = mimenexType;
	}

	public String getNodeDescription() {
		return nodeDescription;
	}

	public void setNodeDescription(String nodeDescription) {
		this.nodeDescription = nodeDescription;
	}

	public void setNodeType(int nodeType) {
		this.nodeType = nodeType;
	}

	public String getOsDescription() {
		return osDescription;
	}

	public void setOsDescription(String osDescription) {
		this.osDescription = osDescription;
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

	public void setPhysicalMachine(boolean physicalMachine) {
		this.physicalMachine = physicalMachine;
	}

	public int getPolicyContentFlag() {
		return policyContentFlag;
	}

	public void setPolicyContentFlag(int policyContentFlag) {
		this.policyContentFlag = policyContentFlag;
	}

	public int getPolicyDeployReason() {
		return policyDeployReason;
	}

	public void setPolicyDeployReason(int policyDeployReason) {
		this.policyDeployReason = policyDeployReason;
	}

	public int getPolicyDeployStatus() {
		return policyDeployStatus;
	}

	public void setPolicyDeployStatus(int policyDeployStatus) {
		this.policyDeployStatus = policyDeployStatus;
	}

	public int getPolicyIDForEsx() {
		return policyIDForEsx;
	}

	public void setPolicyIDForEsx(int policyIDForEsx) {
		this.policyIDForEsx = policyIDForEsx;
	}

	public String getPolicyName() {
		return policyName;
	}

	public void setPolicyName(String policyName) {
		this.policyName = policyName;
	}

	public int getPolicyType() {
		return policyType;
	}

	public void setPolicyType(int policyType) {
		this.policyType = policyType;
	}

	public Integer getProtectionTypeBitmap() {
		return protectionTypeBitmap;
	}

	public void setProtectionTypeBitmap(Integer protectionTypeBitmap) {
		this.protectionTypeBitmap = protectionTypeBitmap;
	}

	public ProductVersionInfo getProxyInfos() {
		return proxyInfos;
	}

	public int getRemoteDeployStatus() {
		return remoteDeployStatus;
	}

	public void setRemoteDeployStatus(int remoteDeployStatus) {
		this.remoteDeployStatus = remoteDeployStatus;
	}

	public Date getRemoteDeployTime() {
		return remoteDeployTime;
	}

	public void setRemoteDeployTime(Date remoteDeployTime) {
		this.remoteDeployTime = remoteDeployTime;
	}

	public int getRhostType() {
		return rhostType;
	}

	public NodeManagedStatus getRpsManagedStatus() {
		return rpsManagedStatus;
	}

	public String getRunningVMName() {
		return runningVMName;
	}

	public void setRunningVMName(String runningVMName) {
		this.runningVMName = runningVMName;
	}

	public boolean isScheduleDeployCanceled() {
		return scheduleDeployCanceled;
	}

	public void setScheduleDeployCanceled(boolean scheduleDeployCanceled) {
		this.scheduleDeployCanceled = scheduleDeployCanceled;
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

	public SyncStatusInfo getSyncStatus() {
		return syncStatus;
	}

	public void setSyncStatus(SyncStatusInfo syncStatus) {
		this.syncStatus = syncStatus;
	}

	public Integer getTimezone() {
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

	public void setVMRunning(boolean vMRunning) {
		this.vMRunning = vMRunning;
	}

	public boolean isVMwareMachine() {
		return vMwareMachine;
	}

	public void setVMwareMachine(boolean vMwareMachine) {
		this.vMwareMachine = vMwareMachine;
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

	public String getVcmSettings() {
		return vcmSettings;
	}

	public void setVcmSettings(String vcmSettings) {
		this.vcmSettings = vcmSettings;
	}

	public int getVerifyStatus() {
		return verifyStatus;
	}

	public void setVerifyStatus(int verifyStatus) {
		this.verifyStatus = verifyStatus;
	}

	public String getVmInstanceUUID() {
		return vmInstanceUUID;
	}

	public void setVmInstanceUUID(String vmInstanceUUID) {
		this.vmInstanceUUID = vmInstanceUUID;
	}

	public String getVmName() {
		return vmName;
	}

	public void setVmName(String vmName) {
		this.vmName = vmName;
	}

	public int getVmStatus() {
		return vmStatus;
	}

	public void setVmStatus(int vmStatus) {
		this.vmStatus = vmStatus;
	}

	public boolean isVmWindowsOS() {
		return vmWindowsOS;
	}

	public void setVmWindowsOS(boolean vmWindowsOS) {
		this.vmWindowsOS = vmWindowsOS;
	}

	public D2DStatusInfo getVsbSatusInfo() {
		return vsbSatusInfo;
	}

	public void setVsbSatusInfo(D2DStatusInfo vsbSatusInfo) {
		this.vsbSatusInfo = vsbSatusInfo;
	}

	public boolean isWaitingJobRunning() {
		return waitingJobRunning;
	}

	public void setWaitingJobRunning(boolean waitingJobRunning) {
		this.waitingJobRunning = waitingJobRunning;
	}

	public String getWarning() {
		return warning;
	}

	public void setWarning(String warning) {
		this.warning = warning;
	}

	public int getWarnningAcknowledged() {
		return warnningAcknowledged;
	}

	public void setWarnningAcknowledged(int warnningAcknowledged) {
		this.warnningAcknowledged = warnningAcknowledged;
	}
}
