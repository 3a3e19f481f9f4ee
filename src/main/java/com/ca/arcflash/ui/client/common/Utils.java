/*
 * Collects static helpers for the agent UI on top of the console's Utils, which provides
 * isEmptyOrNull among others. Numeric job codes, phases, compression levels and days become
 * localized text from the UIContext constants, with unknown codes falling to an empty or generic
 * text. Sizes, durations and dates become display strings. Local and UNC paths are checked and
 * normalized, and normalized paths key a page-wide cache of connection credentials. Job monitor
 * and merge status beans are copied into GXT model objects for the UI.
 */
package com.ca.arcflash.ui.client.common;

import com.ca.arcflash.ui.client.FlashUIConstants;
import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.model.CloudModel;
import com.ca.arcflash.ui.client.model.JobMonitorModel;
import com.ca.arcflash.ui.client.model.MergeJobMonitorModel;
import com.ca.arcflash.ui.client.model.MergeStatusModel;
import com.ca.arcflash.webservice.data.JobMonitor;
import com.ca.arcflash.webservice.data.merge.MergeStatus;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.i18n.client.NumberFormat;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Helpers of the agent UI library: job, status and size texts, path checks, time-of-day fields.
 * The console's own helpers are inherited.
 */
public class Utils extends com.ca.mimenex.edge.app.base.ui.client.common.Utils {

	/**
	 * One shared reference to the UIContext constants that all the text helpers read.
	 */
	private static final FlashUIConstants constants = UIContext.Constants;

	public static final double PROGRESS_VALUE_0 = 0;

	/**
	 * Epoch zero, the smallest date these helpers offer.
	 */
	public static final Date minDate = new Date(0);
	public static final Date maxDate = new Date(4102444799000L); // 2099-12-31

	/**
	 * A static map shared by every caller for the life of the page. Keys are normalized,
	 * lower-cased paths and values hold the original path, user name and password in that order.
	 */
	private static final Map<String, String[]> connectionInfo = new HashMap<String, String[]>();

	public static String getProductName() {
		return UIContext.productNameD2D;
	}

	/** 1 finished, 2 failed, 3 crashed, 4 canceled, 5 missed. */
	public static String backupStatus2String(long status) {
		// The status is cast to int before the switch, and any code not listed returns an empty
		// string.
		switch ((int) status) {
		case 1:
			return constants.backupStatusFinished();
		case 2:
			return constants.backupStatusFailed();
		case 3:
			return constants.backupStatusCrashed();
		case 4:
			return constants.backupStatusCanceled();
		case 5:
			return constants.backupStatusMissed();
		default:
			return "";
		}
	}

	/**
	 * Several codes share one window title, for example 0 and 3 both give the backup title. Codes
	 * not listed fall back to the generic job detail title.
	 */
	public static String jobType2String(long jobType) {
		switch ((int) jobType) {
		case 0:
		case 3:
			return constants.jobMonitorBackupWindow();
		case 1:
		case 5:
			return constants.JobMonitorRestoreWindow();
		case 2:
			return constants.jobMonitorExportWindow();
		case 8:
		case 70:
			return constants.JobMonitorFileCopyWindow();
		case 9:
			return constants.JobMonitorFileCopyPurgeWindow();
		case 10:
			return constants.JobMonitorFileCopyRestoreWindow();
		case 11:
		case 13:
		case 15:
		case 16:
		case 20:
			return constants.JobMonitorCatalogWindow();
		case 14:
			return constants.JobMonitorFileCopyCatalogWindow();
		case 22:
		case 24:
			return constants.JobMonitorReplicationWindow();
		case 30:
		case 31:
		case 32:
			return constants.mergeJob();
		case 42:
			return constants.jobMonitorBMRWindow();
		default:
			return constants.jobMonitorDetail();
		}
	}

	/** The job type, with the backup method (0 full, 1 incremental, 2 resync) for backups. */
	public static String jobType2String(long jobType, long jobMethod) {
		// Only types 0 and 3 get the method suffix, and only for methods 0 to 2. Type 0 with
		// method 1 gives the backup title, " - " and the incremental text. Type 3 with method 7
		// gives the plain title.
		String text = jobType2String(jobType);
		if (jobType == 0 || jobType == 3) {
			if (jobMethod == 0) {
				text += " - " + constants.jobMonitorFullBackup();
			} else if (jobMethod == 1) {
				text += " - " + constants.jobMonitorIncrementBackup();
			} else if (jobMethod == 2) {
				text += " - " + constants.jobMonitorResynctBackup();
			}
		}
		return text;
	}

	public static String jobType2StringWithoutJobMethod(long jobType) {
		return jobType2String(jobType);
	}

	public static String getJobStatusLabelString(long jobType) {
		return jobType2String(jobType);
	}

	/** Text of a job phase; phases have no texts of their own, so the phase number is shown. */
	public static String jobMonitorPhase2String(long phase) {
		// The canceling phase has its own text. Any other phase prints the phase label and number,
		// such as the label followed by " 7".
		if (phase == JobMonitorModel.PHASE_CANCELING) {
			return constants.JobMonitorCancelMaskText();
		}
		return constants.jobMonitorLabelPhase() + " " + phase;
	}

	public static String jobMonitorPhase2String(JobMonitorModel model) {
		// A null phase gives an empty string instead of failing on unboxing.
		return model.getJobPhase() == null ? "" : jobMonitorPhase2String(model.getJobPhase());
	}

	/** As jobMonitorPhase2String, naming the disk being processed when there is one. */
	public static String jobVsphereMonitorPhase2String(long phase, String diskName) {
		String text = jobMonitorPhase2String(phase);
		// The disk name is added in parentheses only when it is not empty, for example the phase
		// label, " 7 (disk0)".
		return isEmptyOrNull(diskName) ? text : text + " (" + diskName + ")";
	}

	public static boolean isJobDone(long jobType, long jobPhase, int jobStatus) {
		// A job counts as done at the job-end phase, or as soon as its status is neither 0 nor 6,
		// whatever its type.
		return jobPhase == JobMonitorModel.PHASE_BACKUP_PHASE_JOB_END || (jobStatus != 0 && jobStatus != 6);
	}

	public static String VSphereJobMonitorTransferMode(String mode) {
		// An empty or null transfer mode shows as N/A.
		return isEmptyOrNull(mode) ? constants.NA() : mode;
	}

	/** 0 none, 1 standard, 9 maximum. */
	public static String getCompressLevel(long level) {
		if (level == 0) {
			return constants.settingsCompressionNone();
		} else if (level == 9) {
			return constants.settingsCompressionMax();
		}
		// Every level other than 0 and 9, for example 1 or 5, shows as standard compression.
		return constants.compressionEnable();
	}

	/** 0 none, otherwise the algorithm is on. */
	public static String jobMonitorEncrytionAlgorithm2String(long algorithm) {
		// Only 0 shows as disabled. Any other value, including negative ones, shows as enabled.
		return algorithm == 0 ? constants.encryptionDisable() : constants.encryptionEnable();
	}

	/** 1 Sunday .. 7 Saturday. */
	public static String getDayofWeek(int day) {
		// Values outside 1 to 7 return an empty string.
		switch (day) {
		case 1:
			return constants.scheduleSunday();
		case 2:
			return constants.scheduleMonday();
		case 3:
			return constants.scheduleTuesday();
		case 4:
			return constants.scheduleWednesday();
		case 5:
			return constants.scheduleThursday();
		case 6:
			return constants.scheduleFriday();
		case 7:
			return constants.scheduleSaturday();
		default:
			return "";
		}
	}

	public static String bytes2String(long bytes) {
		String[] units = { " B", " KB", " MB", " GB", " TB" };
		double value = bytes;
		int unit = 0;
		// Divides by 1024 until the value is under 1024 or the unit reaches TB. 1536 gives "1.5
		// KB" and 1024^5 gives "1024 TB". Negative sizes stay in bytes.
		while (value >= 1024 && unit < units.length - 1) {
			value /= 1024;
			unit++;
		}
		// At most two decimals with no trailing zeros, so 1.50 prints as "1.5".
		return NumberFormat.getFormat("0.##").format(value) + units[unit];
	}

	public static String bytes2MBString(long bytes) {
		// Always shows megabytes, whatever the size. 1572864 bytes gives "1.5 MB".
		return NumberFormat.getFormat("0.##").format(bytes / (1024D * 1024D)) + " MB";
	}

	public static String milseconds2String(long milliseconds) {
		// Integer division drops the part below one second, so 1999 ms shows as 00:00:01.
		return seconds2String(milliseconds / 1000);
	}

	/** hh:mm:ss */
	public static String seconds2String(long seconds) {
		long hours = seconds / 3600;
		long minutes = (seconds % 3600) / 60;
		// 3725 seconds gives 01:02:05. Hours are not wrapped at 24, and more than 99 hours print
		// with more digits.
		return prefixZero((int) hours, 2) + ":" + prefixZero((int) minutes, 2) + ":" + prefixZero((int) (seconds % 60), 2);
	}

	public static String prefixZero(int value, int length) {
		String text = String.valueOf(value);
		// Only pads with zeros and never cuts, so prefixZero(123, 2) stays "123".
		while (text.length() < length) {
			text = "0" + text;
		}
		return text;
	}

	public static String formatDateToServerTime(Date date) {
		return date == null ? "" : FormatUtil.getTimeDateFormat().format(date);
	}

	/** Shows the date at the server's offset from UTC, in milliseconds. */
	public static String formatDateToServerTime(Date date, long serverTimeZoneOffset) {
		if (date == null) {
			return "";
		}
		// getTimezoneOffset is the local offset in minutes, positive west of UTC. Adding it turns
		// the instant into a date whose local text shows UTC wall time, and adding the server
		// offset then shows the server's wall time. At UTC-5 with the server at +3600000 ms, 12:00
		// UTC first shows as 07:00, then 12:00, then 13:00.
		return formatDateToServerTime(new Date(date.getTime() + serverTimeZoneOffset
				+ date.getTimezoneOffset() * 60000L));
	}

	/** A date the server sent as its local time, read as local time here. */
	public static Date serverTimeToLocalTime(Date serverTime) {
		// Returns the same Date object unchanged.
		return serverTime;
	}

	public static boolean is24Hours() {
		// An "a" in the locale's hour-minute pattern is an AM/PM marker, so its absence means a
		// 24-hour clock.
		return !DateTimeFormat.getFormat(DateTimeFormat.PredefinedFormat.HOUR_MINUTE).getPattern().contains("a");
	}

	public static boolean isHourPrefix() {
		// True when the pattern starts with two hour letters, such as "HH:mm", so that hours are
		// shown with two digits.
		return DateTimeFormat.getFormat(DateTimeFormat.PredefinedFormat.HOUR_MINUTE).getPattern().matches("^[hH]{2}.*");
	}

	public static boolean isMinutePrefix() {
		return DateTimeFormat.getFormat(DateTimeFormat.PredefinedFormat.HOUR_MINUTE).getPattern().contains("mm");
	}

	public static int minHour() {
		// Used with maxHour, this gives an hour range of 0 to 23 or 1 to 12, depending on the
		// locale's clock.
		return is24Hours() ? 0 : 1;
	}

	public static int maxHour() {
		return is24Hours() ? 23 : 12;
	}

	/** A local path: a drive letter, colon and backslash, e.g. C:\backup. */
	public static boolean isValidLocalPath(String path) {
		// Needs a letter, a colon and a backslash. "C:\backup" passes, while "C:" and "C:backup"
		// fail.
		return path != null && path.matches("^[a-zA-Z]:\\\\.*");
	}

	/** A UNC path: \\server\share[\folder...]. */
	public static boolean isValidRemotePath(String path) {
		// Needs two leading backslashes, a server name and a share name, where neither name is
		// empty or contains \ / : * ? " < > |. After that, anything may follow a further
		// backslash. "\\srv\share\x" passes, while "\\srv" and "\\srv\" fail.
		return path != null && path.matches("^\\\\\\\\[^\\\\/:*?\"<>|]+\\\\[^\\\\/:*?\"<>|]+(\\\\.*)?$");
	}

	/** As isValidRemotePath; when allowLocal, a local path passes too. */
	public static boolean isValidRemotePath(String path, boolean allowLocal) {
		return isValidRemotePath(path) || (allowLocal && isValidLocalPath(path));
	}

	/** Forward slashes become backslashes and a trailing backslash is dropped. */
	public static String getNormalizedPath(String path) {
		if (path == null) {
			return null;
		}
		// Surrounding spaces are trimmed before slashes are converted, so " C:/data/ " is handled
		// like "C:\data\".
		String normalized = path.trim().replace('/', '\\');
		// Trailing backslashes are removed while the text is longer than 3 characters. "C:\data\\"
		// becomes "C:\data" and "C:\" stays as it is.
		while (normalized.length() > 3 && normalized.endsWith("\\")) {
			normalized = normalized.substring(0, normalized.length() - 1);
		}
		return normalized;
	}

	/** Remembers the credentials that reached a path, for the rest of the session. */
	public static void cacheConnectionInfo(String path, String userName, String password) {
		if (path != null) {
			// Normalizing and lower-casing the key lets "\\SRV\Share\" and "\\srv\share" share one
			// entry. A later call for the same key replaces the earlier credentials.
			connectionInfo.put(getNormalizedPath(path).toLowerCase(), new String[] { path, userName, password });
		}
	}

	/** The path, user name and password cached for the path, or null. */
	public static String[] getConnectionInfo(String path) {
		// The lookup normalizes the path the same way as cacheConnectionInfo, so any spelling that
		// normalizes to the same key finds the entry.
		return path == null ? null : connectionInfo.get(getNormalizedPath(path).toLowerCase());
	}

	/**
	 * The buckets a cache lists for the mode: "all" keeps all, otherwise only those of the given
	 * host (the region).
	 */
	public static CloudModel[] filterBuckets(CloudModel[] buckets, String mode, String hostName) {
		// With null buckets, mode "all" (in any case) or an empty host name, the given array
		// itself is returned, not a copy.
		if (buckets == null || "all".equalsIgnoreCase(mode) || isEmptyOrNull(hostName)) {
			return buckets;
		}
		List<CloudModel> kept = new ArrayList<CloudModel>();
		for (CloudModel bucket : buckets) {
			// Buckets without a region are always kept. Others must match the host name, ignoring
			// case.
			if (bucket.getRegion() == null || hostName.equalsIgnoreCase(bucket.getRegion())) {
				kept.add(bucket);
			}
		}
		return kept.toArray(new CloudModel[kept.size()]);
	}

	/** Fills value[0] (0..1) and text[0] with the job's progress; false when it has none. */
	public static boolean getProgress(JobMonitorModel model, double[] value, String[] text) {
		if (model.getProgress() == null) {
			return false;
		}
		// Progress is a percentage, stored as a fraction, so 45 becomes 0.45 and shows as "45%" in
		// the locale's percent format. Both arrays must have at least one element.
		value[0] = model.getProgress() * 0.01;
		text[0] = NumberFormat.getPercentFormat().format(value[0]);
		return true;
	}

	public static String getCatalogProgress(JobMonitorModel model) {
		// A null catalog progress shows as N/A. Otherwise 30 gives "30%".
		return model.getCatalogProgress() == null ? constants.NA()
				: NumberFormat.getPercentFormat().format(model.getCatalogProgress() * 0.01);
	}

	public static void getMergeProgress(MergeJobMonitorModel monitor, double[] value, String[] text) {
		// Unlike getProgress, a null monitor or null progress is treated as 0 percent, so value[0]
		// and text[0] are always filled.
		double progress = monitor == null || monitor.getProgress() == null ? 0 : monitor.getProgress();
		value[0] = progress * 0.01;
		text[0] = NumberFormat.getPercentFormat().format(value[0]);
	}

	/** The session being merged out of all sessions, as "current/total". */
	public static String getVHDMergeProgress(MergeJobMonitorModel monitor) {
		if (monitor == null || monitor.getTotalSessions() == null) {
			return "";
		}
		// Reads as current over total, for example "3/10".
		return monitor.getCurrentSession() + "/" + monitor.getTotalSessions();
	}

	/** 1 running, 2 paused manually, otherwise not running. */
	public static String getMergeStatusMessage(int status) {
		// Only status 2 gets the paused text. Every other value gets the plain merge job text.
		if (status == 2) {
			return constants.mergeJobPanelStatusJobPausedManually();
		}
		return constants.mergeJob();
	}

	public static JobMonitorModel convert2JobMonitorModel(JobMonitor monitor) {
		JobMonitorModel model = new JobMonitorModel();
		// Copies the web service bean field by field, and a null monitor fails here on the first
		// getter call.
		model.setID(monitor.getJobId());
		model.setJobType(monitor.getJobType());
		model.setJobStatus(monitor.getJobStatus());
		model.setJobPhase(monitor.getJobPhase());
		model.setJobMethod(monitor.getJobMethod());
		model.setProgress(monitor.getProgress());
		model.setStartTime(monitor.getStartTime());
		model.setBackupStartTime(monitor.getBackupStartTime());
		model.setElapsedTime(monitor.getElapsedTime());
		model.setEstimateBytesJob(monitor.getEstimateBytesJob());
		model.setTransferBytesJob(monitor.getTransferBytesJob());
		// A job monitor of one machine runs no virtual machine jobs.
		model.setTotalVMJobCount(0L);
		model.setD2dUuid(monitor.getD2dUuid());
		model.setVmInstanceUUID(monitor.getVmInstanceUUID());
		model.setVmHostName(monitor.getVmHostName());
		model.setd2dServerName(monitor.getD2dServerName());
		model.setAgentNodeName(monitor.getAgentNodeName());
		model.setServerNodeName(monitor.getServerNodeName());
		model.setHistoryProductType(monitor.getHistoryProductType());
		model.setNodeId(monitor.getNodeId());
		model.setRunningServerId(monitor.getRunningServerId());
		model.setRunningOnRPS(monitor.isRunningOnRPS());
		model.setSourceRPSId(monitor.getSourceRPSId());
		model.setTargetRPSId(monitor.getTargetRPSId());
		model.setLinuxNode(monitor.isLinuxNode());
		return model;
	}

	public static MergeStatusModel mergeStatus2MergeStatusModel(MergeStatus status) {
		MergeStatusModel model = new MergeStatusModel();
		// The status enum is stored by its ordinal, and a null status stays null.
		model.setStatus(status.getStatus() == null ? null : status.getStatus().ordinal());
		model.setCanResume(status.isCanResume());
		model.setRecoverySet(status.isRecoverySet());
		model.setD2dUuid(status.getD2dUuid());
		model.setVmInstanceUUID(status.getVmInstanceUUID());
		model.setVmHostName(status.getVmHostName());
		model.setd2dServerName(status.getD2dServerName());
		model.setAgentNodeName(status.getAgentNodeName());
		model.setServerNodeName(status.getServerNodeName());
		model.setHistoryProductType(status.getHistoryProductType());
		model.setNodeId(status.getNodeId());
		model.setRunningServerId(status.getRunningServerId());
		model.setRunningOnRPS(status.isRunningOnRPS());
		model.setJobId(status.getJobId());
		model.setJobMonitorId(status.getJobMonitorId());
		model.setJobType(status.getJobType());
		model.setStartTime(status.getStartTime());
		// When a job monitor is present, its job id, monitor id, type and start time overwrite the
		// values just copied from the status. That is why this block comes last.
		if (status.getJobMonitor() != null) {
			JobMonitor monitor = status.getJobMonitor();
			MergeJobMonitorModel jobMonitor = new MergeJobMonitorModel();
			// The nested model stores the job id as an int, so the long id is narrowed here.
			jobMonitor.setJobId((int) monitor.getJobId());
			jobMonitor.setJobMonitorId(monitor.getJobMonitorId());
			// A null progress stays null instead of becoming 0.
			jobMonitor.setProgress(monitor.getProgress() == null ? null : monitor.getProgress().doubleValue());
			jobMonitor.setElapsedTime(monitor.getElapsedTime());
			jobMonitor.setVHDMerge(monitor.isVHDMerge());
			jobMonitor.setCurrentSession(monitor.getCurrentSession());
			jobMonitor.setTotalSessions(monitor.getTotalSessions());
			model.setJobId(monitor.getJobId());
			model.setJobMonitorId(monitor.getJobMonitorId());
			model.setJobType(monitor.getJobType());
			model.setStartTime(monitor.getStartTime());
			model.jobMonitor = jobMonitor;
		}
		return model;
	}
}
