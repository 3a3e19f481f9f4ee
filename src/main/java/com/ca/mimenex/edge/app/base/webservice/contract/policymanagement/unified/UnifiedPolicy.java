/*
 * Represents a whole plan as one serializable object: its identity, the kinds of task it holds,
 * their order codes and one configuration slot per task kind. taskList drives the rest.
 * hasLinuxBackupTask reads it, and generateOrderList turns it into orderList by mapping each
 * TaskType through toTaskOrder. orderList therefore goes stale whenever taskList changes and
 * generateOrderList is not called again. The lists start empty and the preferences are created
 * eagerly; every other configuration slot starts null.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified;

import com.ca.arcflash.rps.webservice.data.host.RpsHost;
import com.ca.arcflash.rps.webservice.data.policy.RPSReplicationSettings;
import com.ca.arcflash.webservice.data.PM.PreferencesConfiguration;
import com.ca.arcflash.webservice.data.archive.ArchiveConfiguration;
import com.ca.arcflash.webservice.data.backup.BackupConfiguration;
import com.ca.arcflash.webservice.data.export.ScheduledExportConfiguration;
import com.ca.arcflash.webservice.data.vsphere.VSphereBackupConfiguration;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayId;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DeployTargetDetail;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.ProtectedResourceIdentifier;
import com.ca.mimenex.edge.app.msp.webservice.contract.MspReplicationDestination;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A plan as one object: its identity, the kinds of task it holds (taskList) and their order
 * (orderList, codes of TaskOrder), the plan tasks, the protected resources and one configuration
 * per kind of task.
 */
public class UnifiedPolicy implements Serializable {
	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private String uuid;
	/**
	 * A boolean; PlanEnableStatus gives 0 and 1 for the same two states, but nothing here converts
	 * between them.
	 */
	private boolean enable;
	private GatewayId gatewayId;
	/**
	 * Kinds of task in plan order; nothing prevents duplicates, and each entry yields exactly one
	 * order code.
	 */
	private List<TaskType> taskList = new ArrayList<TaskType>();
	/**
	 * Integer codes from TaskOrder.getValue(), rebuilt by generateOrderList; setOrderList stores
	 * any list without checking it against taskList.
	 */
	private List<Integer> orderList = new ArrayList<Integer>();
	private List<PlanTask> planTaskList = new ArrayList<PlanTask>();
	private List<ProtectedResourceIdentifier> protectedResources = new ArrayList<ProtectedResourceIdentifier>();
	private BackupConfiguration backupConfiguration;
	private VSphereBackupConfiguration vSphereBackupConfiguration;
	private LinuxBackupSettings linuxBackupsetting;
	/**
	 * Created eagerly, so getPreferencesConfiguration returns an object on a new instance.
	 */
	private PreferencesConfiguration preferencesConfiguration = new PreferencesConfiguration();
	/**
	 * One wrapper per RPS policy, each linked to a plan task by its own taskId.
	 */
	private List<RPSPolicyWrapper> rpsPolices = new ArrayList<RPSPolicyWrapper>();
	private RPSReplicationSettings mspServerReplicationSettings;
	private RpsHost mspServer;
	private MspReplicationDestination mspReplicationDestination;
	/**
	 * A single conversion task, not a list, unlike the file copy and archive to tape slots.
	 */
	private ConversionTask conversionConfiguration;
	/**
	 * A list, so a plan can hold several file copy tasks, each with its own taskId.
	 */
	private List<FileCopySettingWrapper> fileCopySettingsWrapper = new ArrayList<FileCopySettingWrapper>();
	private ArchiveConfiguration fileArchiveConfiguration;
	private ScheduledExportConfiguration exportConfiguration;
	private DeployTargetDetail deployD2Dsetting;
	/**
	 * A list, so a plan can hold several archive to tape tasks, each wrapper carrying its own
	 * taskId and source type.
	 */
	private List<ArchiveToTapeSettingsWrapper> archiveToTapeSettingsWrapperList = new ArrayList<ArchiveToTapeSettingsWrapper>();

	/**
	 * Returns false instead of throwing when taskList is null, which setTaskList allows; for
	 * [BackUP, LinuxBackUP] it returns true.
	 */
	public boolean hasLinuxBackupTask() {
		return taskList != null && taskList.contains(TaskType.LinuxBackUP);
	}

	/**
	 * Rebuilds the order list from the task list: one TaskOrder code per task, in task order.
	 */
	public void generateOrderList() {
		// Builds a fresh list and assigns it at the end, so a list taken earlier from getOrderList
		// is left unchanged and no longer reflects this plan.
		List<Integer> orders = new ArrayList<Integer>();
		// A null taskList yields an empty orderList, not null.
		if (taskList != null) {
			for (TaskType taskType : taskList) {
				// Example: [VSphereBackUP, Replication, RemoteConversion, ArchiveToTape] gives [1,
				// 2, 3, 9].
				orders.add(toTaskOrder(taskType).getValue());
			}
		}
		orderList = orders;
	}

	/**
	 * All backup kinds share one order code, as do the replication kinds and the conversion kinds.
	 */
	private static TaskOrder toTaskOrder(TaskType taskType) {
		// Switching on a null element throws NullPointerException, so taskList must not contain
		// null.
		switch (taskType) {
		case BackUP:
		case VSphereBackUP:
		case LinuxBackUP:
			return TaskOrder.BackUP;
		case Replication:
		// MspServerReplication shares code 2 with Replication, while MspClientReplication keeps
		// its own code 7.
		case MspServerReplication:
			return TaskOrder.Replication;
		case MspClientReplication:
			return TaskOrder.MspClientReplication;
		case Conversion:
		case RemoteConversion:
		case RemoteConversionForRHA:
			return TaskOrder.Conversion;
		case FileCopy:
			return TaskOrder.FileCopy;
		case FILE_ARCHIVE:
			return TaskOrder.FILE_ARCHIVE;
		case CopyRecoveryPoints:
			return TaskOrder.CopyRecoveryPoints;
		case AgentInstallation:
			return TaskOrder.AgentInstallation;
		// Every other TaskType has a case, so only ArchiveToTape reaches this branch; a TaskType
		// added without its own case would also map to code 9.
		default:
			return TaskOrder.ArchiveToTape;
		}
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public boolean isEnable() {
		return enable;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	public GatewayId getGatewayId() {
		return gatewayId;
	}

	public void setGatewayId(GatewayId gatewayId) {
		this.gatewayId = gatewayId;
	}

	/**
	 * Returns the live list, so adding to it changes this plan but not orderList.
	 */
	public List<TaskType> getTaskList() {
		return taskList;
	}

	/**
	 * Does not refresh orderList; call generateOrderList afterwards to keep the two in step.
	 */
	public void setTaskList(List<TaskType> taskList) {
		this.taskList = taskList;
	}

	public List<Integer> getOrderList() {
		return orderList;
	}

	public void setOrderList(List<Integer> orderList) {
		this.orderList = orderList;
	}

	public List<PlanTask> getPlanTaskList() {
		return planTaskList;
	}

	public void setPlanTaskList(List<PlanTask> planTaskList) {
		this.planTaskList = planTaskList;
	}

	public List<ProtectedResourceIdentifier> getProtectedResources() {
		return protectedResources;
	}

	public void setProtectedResources(List<ProtectedResourceIdentifier> protectedResources) {
		this.protectedResources = protectedResources;
	}

	public BackupConfiguration getBackupConfiguration() {
		return backupConfiguration;
	}

	public void setBackupConfiguration(BackupConfiguration backupConfiguration) {
		this.backupConfiguration = backupConfiguration;
	}

	public VSphereBackupConfiguration getVSphereBackupConfiguration() {
		return vSphereBackupConfiguration;
	}

	public void setVSphereBackupConfiguration(VSphereBackupConfiguration vSphereBackupConfiguration) {
		this.vSphereBackupConfiguration = vSphereBackupConfiguration;
	}

	public LinuxBackupSettings getLinuxBackupsetting() {
		return linuxBackupsetting;
	}

	public void setLinuxBackupsetting(LinuxBackupSettings linuxBackupsetting) {
		this.linuxBackupsetting = linuxBackupsetting;
	}

	public PreferencesConfiguration getPreferencesConfiguration() {
		return preferencesConfiguration;
	}

	public void setPreferencesConfiguration(PreferencesConfiguration preferencesConfiguration) {
		this.preferencesConfiguration = preferencesConfiguration;
	}

	public List<RPSPolicyWrapper> getRpsPolices() {
		return rpsPolices;
	}

	public void setRpsPolices(List<RPSPolicyWrapper> rpsPolices) {
		this.rpsPolices = rpsPolices;
	}

	public RPSReplicationSettings getMspServerReplicationSettings() {
		return mspServerReplicationSettings;
	}

	public void setMspServerReplicationSettings(RPSReplicationSettings mspServerReplicationSettings) {
		this.mspServerReplicationSettings = mspServerReplicationSettings;
	}

	public RpsHost getMspServer() {
		return mspServer;
	}

	public void setMspServer(RpsHost mspServer) {
		this.mspServer = mspServer;
	}

	public MspReplicationDestination getMspReplicationDestination() {
		return mspReplicationDestination;
	}

	public void setMspReplicationDestination(MspReplicationDestination mspReplicationDestination) {
		this.mspReplicationDestination = mspReplicationDestination;
	}

	public ConversionTask getConversionConfiguration() {
		return conversionConfiguration;
	}

	public void setConversionConfiguration(ConversionTask conversionConfiguration) {
		this.conversionConfiguration = conversionConfiguration;
	}

	public List<FileCopySettingWrapper> getFileCopySettingsWrapper() {
		return fileCopySettingsWrapper;
	}

	public void setFileCopySettingsWrapper(List<FileCopySettingWrapper> fileCopySettingsWrapper) {
		this.fileCopySettingsWrapper = fileCopySettingsWrapper;
	}

	public ArchiveConfiguration getFileArchiveConfiguration() {
		return fileArchiveConfiguration;
	}

	public void setFileArchiveConfiguration(ArchiveConfiguration fileArchiveConfiguration) {
		this.fileArchiveConfiguration = fileArchiveConfiguration;
	}

	public ScheduledExportConfiguration getExportConfiguration() {
		return exportConfiguration;
	}

	public void setExportConfiguration(ScheduledExportConfiguration exportConfiguration) {
		this.exportConfiguration = exportConfiguration;
	}

	public DeployTargetDetail getDeployD2Dsetting() {
		return deployD2Dsetting;
	}

	public void setDeployD2Dsetting(DeployTargetDetail deployD2Dsetting) {
		this.deployD2Dsetting = deployD2Dsetting;
	}

	public List<ArchiveToTapeSettingsWrapper> getArchiveToTapeSettingsWrapperList() {
		return archiveToTapeSettingsWrapperList;
	}

	public void setArchiveToTapeSettingsWrapperList(List<ArchiveToTapeSettingsWrapper> archiveToTapeSettingsWrapperList) {
		this.archiveToTapeSettingsWrapperList = archiveToTapeSettingsWrapperList;
	}
}
