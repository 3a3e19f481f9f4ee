package com.ca.mimenex.edge.app.base.webservice.standin;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import com.ca.arcflash.webservice.data.backup.BackupConfiguration;
import com.ca.mimenex.edge.app.base.webservice.contract.action.ActionTaskData;
import com.ca.mimenex.edge.app.base.webservice.contract.common.PagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.common.PagingResult;
import com.ca.mimenex.edge.app.base.webservice.contract.filter.BaseFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistory;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobStatus;
import com.ca.mimenex.edge.app.base.webservice.contract.log.ActivityLog;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogProductType;
import com.ca.mimenex.edge.app.base.webservice.contract.log.Module;
import com.ca.mimenex.edge.app.base.webservice.contract.log.Severity;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.UnifiedPolicy;
import com.ca.mimenex.edge.app.base.webservice.contract.taskmonitor.Task;
import com.ca.mimenex.edge.app.base.webservice.contract.taskmonitor.TaskDetail;
import com.ca.mimenex.edge.app.base.webservice.contract.taskmonitor.TaskStatus;

/**
 * Stand-in for the management server's database: what the console sends is kept in memory, in
 * static maps shared by every client (each client gets a new service instance), keyed by the ids
 * this store hands out. Nothing survives a restart.
 */
public class StandInStore {

	private static final AtomicInteger ids = new AtomicInteger();

	/** Nodes, keyed by node id, as the console registered them. */
	public static final Map<Integer, com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo> nodes = new ConcurrentSkipListMap<Integer, com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo>();
	/** Nodes deleted with their settings kept, keyed by node id. */
	public static final Map<Integer, com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo> deletedNodes = new ConcurrentSkipListMap<Integer, com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo>();
	/** Plan assigned to each node: node id to plan id. */
	public static final Map<Integer, Integer> nodePlans = new ConcurrentHashMap<Integer, Integer>();
	/** Node groups made by the console, and those of the hypervisors machines were imported from, keyed by group id. */
	public static final Map<Integer, com.ca.mimenex.edge.app.base.webservice.contract.node.NodeGroup> groups = new ConcurrentSkipListMap<Integer, com.ca.mimenex.edge.app.base.webservice.contract.node.NodeGroup>();
	/** Members of each group: group id to node ids. */
	public static final Map<Integer, List<Integer>> groupMembers = new ConcurrentHashMap<Integer, List<Integer>>();
	/** Gateway each group belongs to: group id to gateway record id. */
	public static final Map<Integer, Integer> groupGateways = new ConcurrentHashMap<Integer, Integer>();
	/** Ids of the nodes registered as Linux backup servers. */
	public static final List<Integer> linuxBackupServers = new CopyOnWriteArrayList<Integer>();
	/** Plans, keyed by plan id. */
	public static final Map<Integer, com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.UnifiedPolicy> plans = new ConcurrentSkipListMap<Integer, com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.UnifiedPolicy>();
	/** Whether each plan is enabled: plan id to flag. */
	public static final Map<Integer, Boolean> planEnabled = new ConcurrentHashMap<Integer, Boolean>();
	/** Recovery point servers, keyed by node id. */
	public static final Map<Integer, com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo> rpsServers = new ConcurrentSkipListMap<Integer, com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo>();
	/** Data stores, keyed by data store uuid. */
	public static final Map<String, com.ca.arcflash.rps.webservice.data.ds.DataStoreSettingInfo> dataStores = new ConcurrentSkipListMap<String, com.ca.arcflash.rps.webservice.data.ds.DataStoreSettingInfo>();
	/** Server of each data store: data store uuid to recovery point server node id. */
	public static final Map<String, Integer> dataStoreServers = new ConcurrentHashMap<String, Integer>();
	/** Shared folders, keyed by destination id. */
	public static final Map<Integer, com.ca.mimenex.edge.app.base.webservice.contract.destination.sharefolder.ShareFolderDestinationInfo> sharedFolders = new ConcurrentSkipListMap<Integer, com.ca.mimenex.edge.app.base.webservice.contract.destination.sharefolder.ShareFolderDestinationInfo>();
	/** Cloud accounts, keyed by account id. */
	public static final Map<Integer, com.ca.arcflash.webservice.data.archive.ArchiveCloudDestInfo> cloudAccounts = new ConcurrentSkipListMap<Integer, com.ca.arcflash.webservice.data.archive.ArchiveCloudDestInfo>();
	/** Sites, keyed by site id; each site has its own gateway. */
	public static final Map<Integer, com.ca.mimenex.edge.app.base.webservice.contract.gateway.SiteInfo> sites = new ConcurrentSkipListMap<Integer, com.ca.mimenex.edge.app.base.webservice.contract.gateway.SiteInfo>();
	/** Gateways, keyed by gateway record id. */
	public static final Map<Integer, com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity> gateways = new ConcurrentSkipListMap<Integer, com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity>();
	/** Storage appliances, keyed by appliance id. */
	public static final Map<Integer, com.ca.mimenex.edge.app.base.webservice.contract.storageappliance.StorageApplianceInfo> storageAppliances = new ConcurrentSkipListMap<Integer, com.ca.mimenex.edge.app.base.webservice.contract.storageappliance.StorageApplianceInfo>();
	/** Settings the console saves whole, keyed by a name of the setting (and its scope). */
	public static final Map<String, Object> settings = new ConcurrentHashMap<String, Object>();
	/** Activity log, oldest first. */
	public static final List<ActivityLog> logs = new CopyOnWriteArrayList<ActivityLog>();
	/** Jobs asked of the server, oldest first; read them through currentJobs(), which ends those whose time is up. */
	public static final List<JobHistory> jobs = new CopyOnWriteArrayList<JobHistory>();
	/** Tasks of actions run on many entities at once (cancelling jobs), keyed by task id, that the console polls. */
	public static final Map<Integer, Task> tasks = new ConcurrentSkipListMap<Integer, Task>();
	/** Agent deployments asked for and not cancelled, keyed by node id; each ends with its job. */
	public static final Map<Integer, com.ca.mimenex.edge.app.base.webservice.contract.node.DeployTargetDetail> deployments = new ConcurrentHashMap<Integer, com.ca.mimenex.edge.app.base.webservice.contract.node.DeployTargetDetail>();
	/** Instant VMs started and not stopped, keyed by their uuid. */
	public static final Map<String, com.ca.mimenex.edge.app.base.webservice.contract.instantvm.InstantVM> instantVMs = new ConcurrentHashMap<String, com.ca.mimenex.edge.app.base.webservice.contract.instantvm.InstantVM>();
	/** Folders made through the browse windows, by full path (every server browsed holds them). */
	public static final java.util.Set<String> folders = new java.util.concurrent.CopyOnWriteArraySet<String>();
	/** State each plan's last change left it in: plan id to status. */
	public static final Map<Integer, com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.PlanStatus> planStatus = new ConcurrentHashMap<Integer, com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.PlanStatus>();
	/** Role each node is bound to in plans (a backup proxy): node id to role. */
	public static final Map<Integer, com.ca.mimenex.edge.app.base.webservice.contract.common.D2DRole> nodeRoles = new ConcurrentHashMap<Integer, com.ca.mimenex.edge.app.base.webservice.contract.common.D2DRole>();
	/** Tape (backup) servers, keyed by server id; each is the primary server of its own domain. */
	public static final Map<Integer, com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ASBUServerInfo> asbuServers = new ConcurrentSkipListMap<Integer, com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ASBUServerInfo>();

	static {
		// The gateway of the console's own site, on this machine.
		com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity local = new com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity();
		local.setId(new com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayId(nextId()));
		local.setName(StandInSettings.getHost());
		local.setUuid(newUuid());
		local.setLocal(true);
		gateways.put(local.getId().getRecordId(), local);
	}

	public static int nextId() {
		return ids.incrementAndGet();
	}

	public static String newUuid() {
		return UUID.randomUUID().toString();
	}

	/**
	 * The page of the list that the paging config asks for; a null config or a count of zero or
	 * less gives the rest of the list.
	 */
	public static <T> PagingResult<T> page(List<T> all, PagingConfig config) {
		int start = config == null ? 0 : Math.max(0, config.getStartIndex());
		int count = config == null ? 0 : config.getCount();
		return fill(new PagingResult<T>(), all, start, count);
	}

	public static <T, R extends PagingResult<T>> R fill(R result, List<T> all, int start, int count) {
		int from = Math.min(start, all.size());
		int to = count <= 0 ? all.size() : Math.min(all.size(), from + count);
		result.setData(new ArrayList<T>(all.subList(from, to)));
		result.setTotalCount(all.size());
		result.setStartIndex(from);
		return result;
	}

	public static void setting(String name, Object value) {
		if (value == null) {
			settings.remove(name);
		} else {
			settings.put(name, value);
		}
	}

	@SuppressWarnings("unchecked")
	public static <T> T setting(String name) {
		return (T) settings.get(name);
	}

	/**
	 * Adds an entry to the activity log and returns it: it tells of the node (its target), is
	 * written by this server and belongs to no job.
	 */
	public static ActivityLog log(Severity severity, Module module, int hostId, String nodeName, String message) {
		ActivityLog log = entry(severity, module, hostId, nodeName, message);
		addLog(log);
		return log;
	}

	private static ActivityLog entry(Severity severity, Module module, int hostId, String nodeName, String message) {
		ActivityLog log = new ActivityLog();
		log.setSeverity(severity);
		log.setModule(module);
		log.setHostId(hostId);
		log.setTargetNodeName(nodeName);
		log.setSiteName(""); // this console's own site
		log.setNodeName(StandInSettings.getHost());
		log.setJobType(-1);
		log.setMessage(message);
		return log;
	}

	public static void addLog(ActivityLog log) {
		synchronized (logs) {
			log.setId(logs.isEmpty() ? 1 : logs.get(logs.size() - 1).getId() + 1);
			if (log.getTime() == null) {
				log.setTime(new Date());
			}
			logs.add(log);
		}
	}

	/**
	 * Records a job that the console asked for, and an activity log entry that says what was
	 * asked. The job runs on this server for the node, as its agent would, and ends as finished
	 * when its time is up (see currentJobs) unless it is cancelled before.
	 */
	public static JobHistory recordJob(Module module, String action, int nodeId, String nodeName, long jobType) {
		JobHistory job = addJob(action, nodeId, nodeName, jobType, new Date());
		addLog(jobEntry(job, Severity.Information, module, "Asked: " + action + (nodeName == null ? "" : " (" + nodeName + ")")
				+ ". Recorded as job " + job.getJobId() + "."));
		return job;
	}

	/** A job of the node (0 for none) that runs from the start time. */
	private static JobHistory addJob(String action, int nodeId, String nodeName, long jobType, Date start) {
		JobHistory job = new JobHistory();
		synchronized (jobs) {
			job.setHistoryId(jobs.size() + 1);
			job.setJobId(jobs.size() + 1);
		}
		job.setJobType(jobType);
		job.setJobStatus(JobStatus.Active);
		job.setJobUTCStartDate(start);
		job.setJobLocalStartDate(start);
		job.setJobDisplayName(action);
		job.setProductType(LogProductType.D2D.getValue());
		job.setNodeId(nodeId);
		job.setNodeName(nodeName);
		job.setAgentNodeName(nodeName);
		job.setAgentId(String.valueOf(nodeId));
		job.setServerId("0");
		job.setSourceRPSId("0");
		job.setTargetRPSId("0");
		job.setServerName(StandInSettings.getHost());
		job.setServerNodeName(StandInSettings.getHost());
		job.setJobUUID(newUuid());
		Integer planId = nodePlans.get(nodeId);
		UnifiedPolicy plan = planId == null ? null : plans.get(planId);
		if (plan != null) {
			job.setPlanId(plan.getId());
			job.setPlanName(plan.getName());
			job.setPlanUuid(plan.getUuid());
		}
		jobs.add(job);
		return job;
	}

	private static ActivityLog jobEntry(JobHistory job, Severity severity, Module module, String message) {
		ActivityLog log = entry(severity, module, job.getNodeId(), job.getNodeName(), message);
		log.setJobId(job.getJobId());
		log.setJobType((int) job.getJobType());
		log.setProductType(LogProductType.D2D);
		return log;
	}

	/** How long a job runs: the setting job.seconds, 60 seconds when it is not set. */
	public static long runMillis() {
		String seconds = StandInSettings.get("job.seconds");
		return 1000L * (seconds == null || seconds.isEmpty() ? 60 : Long.parseLong(seconds));
	}

	/**
	 * The jobs, oldest first, after those waiting for a start time that has come have started and
	 * those that have run their time have ended as finished, each with an activity log entry of its
	 * end.
	 */
	public static synchronized List<JobHistory> currentJobs() {
		long now = System.currentTimeMillis();
		for (JobHistory job : jobs) {
			long end = job.getJobUTCStartDate().getTime() + runMillis() + pausedMillis(job);
			if (job.getJobStatus() == JobStatus.Waiting && job.getJobUTCStartDate().getTime() <= now) {
				job.setJobStatus(JobStatus.Active);
			}
			if (job.getJobStatus() == JobStatus.Active && end <= now) {
				end(job, JobStatus.Finished, Severity.Information, new Date(end), "Job " + job.getJobId() + " finished.");
				if (isBackup(job)) {
					mergeOverRetention(job, new Date(end));
				} else if (job.getJobType() == NodeArea.MERGE_JOB) {
					merge(job);
				} else if (job.getJobDisplayName().startsWith(NodeArea.DEPLOY_JOB)) {
					installAgent(job.getNodeId());
				}
			}
		}
		return jobs;
	}

	/** A finished agent deployment leaves the node with the agent, on the port and protocol it was deployed with. */
	private static void installAgent(int nodeId) {
		com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo node = nodes.get(nodeId);
		com.ca.mimenex.edge.app.base.webservice.contract.node.DeployTargetDetail deploy = deployments.get(nodeId);
		if (node != null && deploy != null) {
			node.setD2dPort(deploy.getPort());
			node.setD2dProtocol(deploy.getProtocol());
			node.setNodeInfo(NodeArea.agent(deploy.getProtocol(), node.getNodeName(), deploy.getPort()));
		}
	}

	/** Ids of the backup jobs whose recovery points a finished merge has merged away. */
	private static final java.util.Set<Long> mergedBackups = new java.util.concurrent.CopyOnWriteArraySet<Long>();

	/** Whether the recovery point of the backup job has been merged away. */
	public static boolean isMerged(JobHistory backup) {
		return mergedBackups.contains(backup.getJobId());
	}

	/** The node's finished backups whose recovery points it still holds, oldest first. */
	private static List<JobHistory> recoveryPointBackups(int nodeId) {
		List<JobHistory> backups = new ArrayList<JobHistory>();
		for (JobHistory job : jobs) {
			if (job.getNodeId() == nodeId && isBackup(job) && job.getJobStatus() == JobStatus.Finished && !isMerged(job)) {
				backups.add(job);
			}
		}
		return backups;
	}

	/** The backup settings of the plan assigned to the node, or null. */
	private static BackupConfiguration backupOf(int nodeId) {
		Integer planId = nodePlans.get(nodeId);
		UnifiedPolicy plan = planId == null ? null : plans.get(planId);
		return plan == null ? null : backupOf(plan);
	}

	/** A finished merge leaves the node as many recovery points as its plan keeps, the newest. */
	private static void merge(JobHistory merge) {
		BackupConfiguration config = backupOf(merge.getNodeId());
		List<JobHistory> backups = recoveryPointBackups(merge.getNodeId());
		for (int i = 0; config != null && i < backups.size() - config.getRetentionCount(); i++) {
			mergedBackups.add(backups.get(i).getJobId());
		}
	}

	/**
	 * The time each merge job has spent paused, by job id; while it is paused, that time less the
	 * time it was paused at.
	 */
	private static final Map<Long, Long> pausedMillis = new ConcurrentHashMap<Long, Long>();

	/** How long the running job has spent paused. */
	public static long pausedMillis(JobHistory job) {
		Long paused = pausedMillis.get(job.getJobId());
		return paused == null ? 0 : paused;
	}

	/** Whether the job backs up a node (a job of no node is the server's own). */
	public static boolean isBackup(JobHistory job) {
		return job.getNodeId() > 0 && (job.getJobType() == NodeArea.BACKUP_JOB || job.getJobType() == NodeArea.VM_BACKUP_JOB);
	}

	/** The node's last backup that has ended, or null when none has. */
	public static JobHistory lastEndedBackup(int nodeId) {
		JobHistory last = null;
		for (JobHistory job : currentJobs()) {
			if (job.getNodeId() == nodeId && isBackup(job) && job.getJobUTCEndDate() != null) {
				last = job;
			}
		}
		return last;
	}

	/**
	 * After a backup ends, starts the merge of the node's recovery points once there are more of
	 * them than its plan keeps, unless a merge of the node is running or paused.
	 */
	private static void mergeOverRetention(JobHistory backup, Date time) {
		BackupConfiguration config = backupOf(backup.getNodeId());
		if (config == null || mergeOf(backup.getNodeId()) != null) {
			return;
		}
		int points = recoveryPointBackups(backup.getNodeId()).size();
		if (points > config.getRetentionCount()) {
			JobHistory merge = addJob("Merge recovery points", backup.getNodeId(), backup.getNodeName(), NodeArea.MERGE_JOB, time);
			ActivityLog log = jobEntry(merge, Severity.Information, Module.MergeJob, "Merge job " + merge.getJobId() + " started: "
					+ backup.getNodeName() + " has " + points + " recovery points, its plan keeps " + config.getRetentionCount() + ".");
			log.setTime(time);
			addLog(log);
		}
	}

	/** The backup settings of the plan: its agent backup task's, else its host-based one's. */
	public static BackupConfiguration backupOf(UnifiedPolicy plan) {
		return plan.getBackupConfiguration() != null ? plan.getBackupConfiguration() : plan.getVSphereBackupConfiguration();
	}

	/** The merge job of the node that runs or is paused, or null. */
	public static JobHistory mergeOf(int nodeId) {
		for (JobHistory job : currentJobs()) {
			if (job.getNodeId() == nodeId && job.getJobType() == NodeArea.MERGE_JOB
					&& (job.getJobStatus() == JobStatus.Active || job.getJobStatus() == JobStatus.Stop)) {
				return job;
			}
		}
		return null;
	}

	/**
	 * Pauses the merge job if it runs (it stops where it is), or resumes it if it is paused, with a
	 * log entry; false when it is in neither state.
	 */
	public static synchronized boolean pauseMerge(JobHistory merge, boolean pause) {
		currentJobs();
		JobStatus from = pause ? JobStatus.Active : JobStatus.Stop;
		if (merge.getJobType() != NodeArea.MERGE_JOB || merge.getJobStatus() != from) {
			return false;
		}
		merge.setJobStatus(pause ? JobStatus.Stop : JobStatus.Active);
		long now = System.currentTimeMillis();
		pausedMillis.put(merge.getJobId(), pausedMillis(merge) + (pause ? -now : now));
		addLog(jobEntry(merge, Severity.Information, Module.MergeJob, "Merge job " + merge.getJobId() + (pause ? " paused." : " resumed.")));
		return true;
	}

	/** The job with the id, or null. */
	public static JobHistory findJob(long jobId) {
		for (JobHistory job : currentJobs()) {
			if (job.getJobId() == jobId) {
				return job;
			}
		}
		return null;
	}

	/**
	 * Cancels a running, waiting or paused job: it ends as canceled, with a log entry. Returns the
	 * id of the log entry that tells of the cancel, or its negative when the job had already ended.
	 */
	public static synchronized long cancelJob(JobHistory job) {
		currentJobs();
		if (job.getJobStatus() != JobStatus.Active && job.getJobStatus() != JobStatus.Waiting && job.getJobStatus() != JobStatus.Stop) {
			ActivityLog log = jobEntry(job, Severity.Error, Module.CancelMutipleJob, "Job " + job.getJobId()
					+ " has already ended (" + job.getJobStatus() + "), so it cannot be canceled.");
			addLog(log);
			return -log.getId();
		}
		if (job.getJobStatus() == JobStatus.Waiting) {
			// It never started: it ends where it is canceled. A waiting job is a scheduled agent
			// deployment, which is cancelled with it.
			job.setJobUTCStartDate(new Date());
			job.setJobLocalStartDate(job.getJobUTCStartDate());
			deployments.remove(job.getNodeId());
		}
		return end(job, JobStatus.Canceled, Severity.Warning, new Date(), "Job " + job.getJobId() + " canceled.").getId();
	}

	private static ActivityLog end(JobHistory job, JobStatus status, Severity severity, Date time, String message) {
		job.setJobStatus(status);
		job.setJobUTCEndDate(time);
		job.setJobLocalEndDate(time);
		Module module = Module.Common;
		for (ActivityLog log : logs) {
			if (log.getJobId() == job.getJobId()) {
				module = log.getModule();
				break;
			}
		}
		ActivityLog log = jobEntry(job, severity, module, message);
		log.setTime(time);
		addLog(log);
		return log;
	}

	/**
	 * The start of a time filter's range: for type 2 the last amount of minutes (unit 1), hours
	 * (2) or days (3), for type 3 its time stamp; null for the other types, which set none.
	 */
	public static Date since(BaseFilter filter) {
		if (filter.getType() == 2) {
			long unit = filter.getUnit() == 1 ? 60000L : filter.getUnit() == 2 ? 3600000L : 86400000L;
			return new Date(System.currentTimeMillis() - filter.getAmount() * unit);
		}
		return filter.getType() == 3 ? filter.getTimeStamp() : null;
	}

	/** Keeps the task of an action run on many entities, ended now, and returns its id. */
	public static int addTask(Module module, ActionTaskData<?> data) {
		TaskDetail detail = new TaskDetail();
		detail.setRawData(data);
		Task task = new Task();
		task.setId(nextId());
		task.setModule(module);
		task.setStatus(data.getFailedEntities().isEmpty() ? TaskStatus.OK : TaskStatus.Error);
		task.setEndTime(new Date());
		task.setDetails(detail);
		tasks.put(task.getId(), task);
		return task.getId();
	}
}
