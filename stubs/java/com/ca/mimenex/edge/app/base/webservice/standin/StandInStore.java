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

import com.ca.mimenex.edge.app.base.webservice.contract.common.PagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.common.PagingResult;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistory;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobStatus;
import com.ca.mimenex.edge.app.base.webservice.contract.log.ActivityLog;
import com.ca.mimenex.edge.app.base.webservice.contract.log.Module;
import com.ca.mimenex.edge.app.base.webservice.contract.log.Severity;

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
	/** Node groups made by the console, keyed by group id. */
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
	/** Jobs asked of the server, oldest first. None runs: there are no machines to run them on. */
	public static final List<JobHistory> jobs = new CopyOnWriteArrayList<JobHistory>();
	/** Tasks the server ran for the console's task monitor (imports of node files), keyed by task id. */
	public static final Map<Integer, com.ca.mimenex.edge.app.base.webservice.contract.taskmonitor.Task> tasks = new ConcurrentSkipListMap<Integer, com.ca.mimenex.edge.app.base.webservice.contract.taskmonitor.Task>();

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

	/** Adds an entry to the activity log and returns it. */
	public static ActivityLog log(Severity severity, Module module, int hostId, String nodeName, String message) {
		ActivityLog log = new ActivityLog();
		log.setSeverity(severity);
		log.setModule(module);
		log.setHostId(hostId);
		log.setNodeName(nodeName);
		log.setMessage(message);
		addLog(log);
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
	 * asked. The job is kept as waiting: this stand-in commands no machine, so nothing else
	 * changes.
	 */
	public static JobHistory recordJob(Module module, String action, int nodeId, String nodeName, long jobType) {
		JobHistory job = new JobHistory();
		Date now = new Date();
		synchronized (jobs) {
			job.setHistoryId(jobs.size() + 1);
			job.setJobId(jobs.size() + 1);
		}
		job.setJobType(jobType);
		job.setJobStatus(JobStatus.Waiting);
		job.setJobUTCStartDate(now);
		job.setJobLocalStartDate(now);
		job.setJobDisplayName(action);
		job.setNodeId(nodeId);
		job.setNodeName(nodeName);
		job.setServerName(StandInSettings.getHost());
		job.setJobUUID(newUuid());
		Integer planId = nodePlans.get(nodeId);
		if (planId != null) {
			job.setPlanId(planId);
		}
		jobs.add(job);
		ActivityLog log = log(Severity.Information, module, nodeId, nodeName,
				"Asked: " + action + (nodeName == null ? "" : " (" + nodeName + ")")
						+ ". Recorded as job " + job.getJobId() + "; the back-end stand-in runs no job.");
		log.setJobId(job.getJobId());
		log.setJobType((int) jobType);
		return job;
	}
}
