package com.ca.mimenex.edge.app.base.webservice.contract.common;

import com.ca.arcflash.webservice.edge.data.d2dstatus.VMPowerStatus;
import com.ca.mimenex.edge.app.base.webservice.contract.d2dstatus.D2DStatusInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistory;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobStatus;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeProtectionStatus;
import com.ca.mimenex.edge.app.base.webservice.contract.node.entity.NodeEntity;

import java.util.List;

/**
 * Works out a node's protection status and picks, from a node's latest job histories, the one of
 * each kind of job. Job type codes: 0 backup, 2 copy recovery point, 3 VM backup, 8 file copy,
 * 11 catalog, 13 granular restore catalog, 15 VM catalog, 22 outgoing and 24 incoming
 * replication, 40 and 41 virtual standby, 70 file archive, 71 archive to tape.
 */
public class NodeStatusUtil {
	/**
	 * Compared with the whole heartbeat status, not tested as bits, so a value carrying further
	 * bits counts as neither.
	 */
	private static final int HEARTBEAT_ACTIVE = 0x1000;
	private static final int HEARTBEAT_PAUSED = 0x4000;

	public static NodeProtectionStatus getNodeProtectionStatus(Node node) {
		// An empty plan name counts as no plan, the same as null.
		if (node == null || StringUtil.isEmptyOrNull(node.getPolicyName())) {
			return NodeProtectionStatus.UnprotectedWithAnyPlan;
		}
		return getProtectedStatus(node.getD2dLastBackupJobStatus());
	}

	public static NodeProtectionStatus getNodeEntityProtectionStatus(NodeEntity node) {
		if (node == null || node.getPlanSummary() == null) {
			return NodeProtectionStatus.UnprotectedWithAnyPlan;
		}
		// With a plan but no job summary the node is protected yet has no job to rate.
		if (node.getJobSummary() == null) {
			return NodeProtectionStatus.ProtectedWithNoJob;
		}
		return getProtectedStatus(JobStatus.parse(node.getJobSummary().getLastBackupJobStatus()));
	}

	/**
	 * Null and All both mean no job; any status not listed, new constants included, falls to
	 * warning.
	 */
	private static NodeProtectionStatus getProtectedStatus(JobStatus lastBackupStatus) {
		if (lastBackupStatus == null) {
			return NodeProtectionStatus.ProtectedWithNoJob;
		}
		switch (lastBackupStatus) {
		case Finished:
		case BackupJob_PROC_EXIT:
			return NodeProtectionStatus.ProtectedSuccessful;
		case Failed:
		case Crash:
		case LicenseFailed:
			return NodeProtectionStatus.ProtectedWithError;
		case All:
			return NodeProtectionStatus.ProtectedWithNoJob;
		default:
			return NodeProtectionStatus.ProtectedWithWarning;
		}
	}

	/**
	 * 0 when the heartbeat is active, 1 when paused, 2 otherwise (timed out or unknown).
	 */
	public static int getVSBHeartBeatStatus(D2DStatusInfo info) {
		if (info == null) {
			return 2;
		}
		if (info.getHeartbeatStatus() == HEARTBEAT_ACTIVE) {
			return 0;
		}
		if (info.getHeartbeatStatus() == HEARTBEAT_PAUSED) {
			return 1;
		}
		return 2;
	}

	/**
	 * 0 when the standby VM runs, 1 when it is powered off, 2 otherwise.
	 */
	public static int getStandbyVMStatus(D2DStatusInfo info) {
		if (info == null || info.getVmPowerStatus() == null) {
			return 2;
		}
		if (info.getVmPowerStatus() == VMPowerStatus.power_on) {
			return 0;
		}
		if (info.getVmPowerStatus() == VMPowerStatus.power_off) {
			return 1;
		}
		return 2;
	}

	public static JobHistory getBackupJobHistory(List<JobHistory> histories) {
		// Agent and VM backup share one slot: whichever started last is returned.
		return find(histories, 0, 3);
	}

	/**
	 * Outgoing replication when outgoing is true, else incoming replication.
	 */
	public static JobHistory getReplicationJobHistory(List<JobHistory> histories, boolean outgoing) {
		return outgoing ? find(histories, 22) : find(histories, 24);
	}

	public static JobHistory getFileCopyJobHistory(List<JobHistory> histories) {
		return find(histories, 8);
	}

	public static JobHistory getFileArchiveJobHistory(List<JobHistory> histories) {
		return find(histories, 70);
	}

	public static JobHistory getArchive2TapeJobHistory(List<JobHistory> histories) {
		return find(histories, 71);
	}

	public static JobHistory getCopyRecovryPointJobHistory(List<JobHistory> histories) {
		return find(histories, 2);
	}

	public static JobHistory getCatalogJobHistory(List<JobHistory> histories) {
		return find(histories, 11, 15);
	}

	public static JobHistory getGRTCatalogJobHistory(List<JobHistory> histories) {
		return find(histories, 13);
	}

	public static JobHistory getVSBJobHistory(List<JobHistory> histories) {
		return find(histories, 40, 41);
	}

	/**
	 * The most recently started history whose job type is one of the given types, or null.
	 */
	private static JobHistory find(List<JobHistory> histories, long... jobTypes) {
		// A null list, an empty list or no matching type all give null; null entries are skipped.
		if (histories == null) {
			return null;
		}
		JobHistory latest = null;
		for (JobHistory history : histories) {
			if (history == null || !contains(jobTypes, history.getJobType())) {
				continue;
			}
			// isLater needs a strictly later start, so on equal dates the earlier list entry wins.
			if (latest == null || isLater(history, latest)) {
				latest = history;
			}
		}
		return latest;
	}

	private static boolean isLater(JobHistory a, JobHistory b) {
		// A history without a start date never replaces one, but any dated history replaces an
		// undated one; among undated ones only, the first stays.
		if (a.getJobUTCStartDate() == null) {
			return false;
		}
		return b.getJobUTCStartDate() == null || a.getJobUTCStartDate().after(b.getJobUTCStartDate());
	}

	/**
	 * Linear scan; the type lists passed here hold at most two values.
	 */
	private static boolean contains(long[] values, long value) {
		for (long v : values) {
			if (v == value) {
				return true;
			}
		}
		return false;
	}
}
