/*
 * Runs getLogs, deleteLogs and the export through StandInStore.currentJobs first, so a job whose
 * time is up has logged its end before the list is read. The export is synchronous:
 * generateExportLogFile finishes the zip before it returns, so logExportCommunicate reports only
 * SUCCESS at 100 or FAIL. The file name is handed out once and then forgotten, and the name lives
 * in this instance, not in the shared store.
 */
package com.ca.mimenex.edge.app.base.webservice.log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceErrorCode;
import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.mimenex.edge.app.base.ui.client.common.CsvBuilder;
import com.ca.mimenex.edge.app.base.util.CommonUtil;
import com.ca.mimenex.edge.app.base.webservice.IActivityLogService;
import com.ca.mimenex.edge.app.base.webservice.contract.common.PagingResult;
import com.ca.mimenex.edge.app.base.webservice.contract.common.ServerDate;
import com.ca.mimenex.edge.app.base.webservice.contract.log.ActivityLog;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogExportMessage;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogExportProgress;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogJobType;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogPagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.log.Module;
import com.ca.mimenex.edge.app.base.webservice.contract.log.Severity;
import com.ca.mimenex.edge.app.base.webservice.contract.log.SortColumn;
import com.ca.mimenex.edge.app.base.webservice.standin.StandInSettings;
import com.ca.mimenex.edge.app.base.webservice.standin.StandInStore;

/**
 * Stand-in for the management server's activity log service: keeps the entries in the in-memory
 * store of the back-end stand-in (StandInStore), shared with the web service stand-in, and
 * filters, sorts and pages them there. An export writes the entries that the filter matches to a
 * zip file in the folder that the console's export servlet serves.
 */
public class ActivityLogServiceImpl implements IActivityLogService {

	/** The file of this client's last export, until its download is asked for or cancelled. */
	private String exportFile;

	@Override
	public void addLog(ActivityLog log) throws EdgeServiceFault {
		// An entry sent in is written by this server; one of no job has no job type.
		if (log.getNodeName() == null) {
			log.setNodeName(StandInSettings.getHost());
		}
		if (log.getJobId() == 0) {
			log.setJobType(-1);
		}
		StandInStore.addLog(log);
	}

	@Override
	public PagingResult<ActivityLog> getLogs(LogPagingConfig pageConfig, LogFilter filter) throws EdgeServiceFault {
		StandInStore.currentJobs(); // jobs whose time is up log their end
		List<ActivityLog> found = new ArrayList<ActivityLog>();
		for (ActivityLog log : StandInStore.logs) {
			if (matches(log, filter)) {
				found.add(log);
			}
		}
		sort(found, pageConfig);
		return StandInStore.page(found, pageConfig);
	}

	@Override
	public void deleteLogs(LogFilter filter) throws EdgeServiceFault {
		StandInStore.currentJobs(); // jobs whose time is up log their end first
		// Deleting before a day keeps that day's entries: only those older than its start go.
		ServerDate end = filter == null ? null : filter.getEndDate();
		Date day = end == null ? null : new GregorianCalendar(end.getYear(), end.getMonth(), end.getDate()).getTime();
		List<ActivityLog> deleted = new ArrayList<ActivityLog>();
		for (ActivityLog log : StandInStore.logs) {
			if (matches(log, filter) && (day == null || log.getTime().before(day))) {
				deleted.add(log);
			}
		}
		StandInStore.logs.removeAll(deleted);
	}

	@Override
	public PagingResult<ActivityLog> getLogsByIds(List<Long> logIds, LogPagingConfig pageConfig) throws EdgeServiceFault {
		List<ActivityLog> found = new ArrayList<ActivityLog>();
		for (ActivityLog log : StandInStore.logs) {
			if (logIds != null && logIds.contains(log.getId())) {
				found.add(log);
			}
		}
		sort(found, pageConfig);
		return StandInStore.page(found, pageConfig);
	}

	@Override
	public void generateExportLogFile(LogPagingConfig pageConfig, LogFilter filter) throws EdgeServiceFault {
		CsvBuilder csv = new CsvBuilder();
		csv.setHeaders(new String[] { "Severity", "Time", "Site name", "Node name", "Server name", "Job ID", "Job type", "Message" });
		// The export takes the page that getLogs returns for pageConfig, so it holds what
		// StandInStore.page keeps, not necessarily every match.
		for (ActivityLog log : getLogs(pageConfig, filter).getData()) {
			csv.addLine(String.valueOf(log.getSeverity()), String.valueOf(log.getTime()), log.getSiteName(), log.getTargetNodeName(),
					log.getNodeName(), log.getJobId() > 0 ? String.valueOf(log.getJobId()) : "",
					log.getJobType() < 0 ? "" : String.valueOf(LogJobType.parse(log.getJobType())), log.getMessage());
		}
		String name = "ActivityLog_" + System.currentTimeMillis() + ".zip";
		try {
			ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(CommonUtil.getReportFileTempDir(), name)));
			try {
				zip.putNextEntry(new ZipEntry("ActivityLog.csv"));
				zip.write(csv.getCsv().getBytes(StandardCharsets.UTF_8));
			} finally {
				zip.close();
			}
		} catch (IOException e) {
			throw EdgeServiceFault.getFault(EdgeServiceErrorCode.Common_Service_General, e.getMessage());
		}
		exportFile = name;
	}

	/**
	 * Answers the progress of the last export: written, with its file; a request to cancel drops
	 * the file.
	 */
	@Override
	public LogExportMessage logExportCommunicate(LogExportMessage message) throws EdgeServiceFault {
		LogExportProgress progress = new LogExportProgress();
		if (message.isRequestCancel() && exportFile != null) {
			new File(CommonUtil.getReportFileTempDir(), exportFile).delete();
			exportFile = null;
		}
		if (exportFile == null) {
			progress.setExportStatus(LogExportProgress.LogExportStatus.FAIL);
			progress.setErrorMsg("No export is running.");
		} else {
			progress.setExportStatus(LogExportProgress.LogExportStatus.SUCCESS);
			progress.setExportFileName(exportFile);
			progress.setExportProgress(100);
			exportFile = null;
		}
		LogExportMessage answer = new LogExportMessage();
		answer.setType(LogExportMessage.MessageType.RESPONSE);
		answer.setProgress(progress);
		return answer;
	}

	private static boolean matches(ActivityLog log, LogFilter filter) {
		if (filter == null) {
			return true;
		}
		Severity severity = filter.getSeverity();
		if (severity != null && severity != Severity.All) {
			if (severity == Severity.ErrorAndWarning) {
				if (log.getSeverity() != Severity.Error && log.getSeverity() != Severity.Warning) {
					return false;
				}
			} else if (severity != log.getSeverity()) {
				return false;
			}
		}
		if (filter.getModule() != null && filter.getModule() != Module.All && filter.getModule() != log.getModule()) {
			return false;
		}
		if (filter.getProductType() != null && filter.getProductType() != log.getProductType()) {
			return false;
		}
		if (filter.getJobType() != null && filter.getJobType() != LogJobType.All
				&& filter.getJobType() != LogJobType.parse(log.getJobType())) {
			return false;
		}
		if (filter.getJobId() > 0 && filter.getJobId() != log.getJobId()) {
			return false;
		}
		if (filter.getNodeId() > 0 && filter.getNodeId() != log.getHostId()) {
			return false;
		}
		if (!like(log.getTargetNodeName(), filter.getNodeName()) || !like(log.getNodeName(), filter.getServerName())
				|| !like(log.getMessage(), filter.getMessage())) {
			return false;
		}
		Date start = filter.getTimeFilter() == null ? null : StandInStore.since(filter.getTimeFilter());
		start = start == null ? toDate(filter.getStartDate()) : start;
		Date end = toDate(filter.getEndDate());
		if (start != null && log.getTime().before(start) || end != null && log.getTime().after(end)) {
			return false;
		}
		return true;
	}

	/**
	 * Whether the value matches the pattern, case aside, as the back end reads it: "*" stands for
	 * any text and "?" for one character; a pattern with neither matches the values that hold it.
	 */
	private static boolean like(String value, String pattern) {
		if (pattern == null || pattern.isEmpty()) {
			return true;
		}
		if (!pattern.contains("*") && !pattern.contains("?")) {
			pattern = "*" + pattern + "*";
		}
		StringBuilder regex = new StringBuilder();
		// The split keeps each wildcard as its own part; for example "job*7?" gives "job", "*",
		// "7", "?", which become a quoted "job", then ".*", a quoted "7", and ".".
		for (String part : pattern.split("((?<=[*?])|(?=[*?]))")) {
			regex.append(part.equals("*") ? ".*" : part.equals("?") ? "." : Pattern.quote(part));
		}
		return value != null && Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(value).matches();
	}

	private static Date toDate(ServerDate date) {
		if (date == null) {
			return null;
		}
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(date.getYear(), date.getMonth(), date.getDate(), date.getHour(), date.getMinute(), date.getSecond());
		return calendar.getTime();
	}

	private static void sort(List<ActivityLog> logs, LogPagingConfig config) {
		final SortColumn column = config == null || config.getSortColumn() == null ? SortColumn.Time : config.getSortColumn();
		final boolean asc = config != null && config.isAsc();
		Comparator<ActivityLog> comparator = new Comparator<ActivityLog>() {
			@Override
			public int compare(ActivityLog a, ActivityLog b) {
				int result;
				switch (column) {
				case Severity:
					result = a.getSeverity() == null || b.getSeverity() == null ? 0 : a.getSeverity().compareTo(b.getSeverity());
					break;
				case JobId:
					result = Long.compare(a.getJobId(), b.getJobId());
					break;
				case JobType:
					result = Integer.compare(a.getJobType(), b.getJobType());
					break;
				case ModuleId:
					result = a.getModule() == null || b.getModule() == null ? 0 : a.getModule().compareTo(b.getModule());
					break;
				case TargetNodeName:
				case ServerNodeName:
					result = String.valueOf(a.getNodeName()).compareToIgnoreCase(String.valueOf(b.getNodeName()));
					break;
				case SiteName:
					result = String.valueOf(a.getSiteName()).compareToIgnoreCase(String.valueOf(b.getSiteName()));
					break;
				default:
					result = a.getTime().compareTo(b.getTime());
				}
				return result != 0 ? result : Long.compare(a.getId(), b.getId());
			}
		};
		// With no config, asc is false, so the list comes out newest first; ties fall back to the
		// id, in the same direction.
		Collections.sort(logs, asc ? comparator : Collections.reverseOrder(comparator));
	}
}
