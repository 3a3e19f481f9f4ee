package com.ca.mimenex.edge.app.base.webservice.log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.mimenex.edge.app.base.webservice.IActivityLogService;
import com.ca.mimenex.edge.app.base.webservice.contract.common.PagingResult;
import com.ca.mimenex.edge.app.base.webservice.contract.common.ServerDate;
import com.ca.mimenex.edge.app.base.webservice.contract.log.ActivityLog;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogExportMessage;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogJobType;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogPagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.log.Module;
import com.ca.mimenex.edge.app.base.webservice.contract.log.Severity;
import com.ca.mimenex.edge.app.base.webservice.contract.log.SortColumn;
import com.ca.mimenex.edge.app.base.webservice.standin.StandInStore;

/**
 * Stand-in for the management server's activity log service: keeps the entries in the in-memory
 * store of the back-end stand-in (StandInStore), shared with the web service stand-in, and
 * filters, sorts and pages them there. It exports no file: there is no log export job to run.
 */
public class ActivityLogServiceImpl implements IActivityLogService {

	@Override
	public void addLog(ActivityLog log) throws EdgeServiceFault {
		StandInStore.addLog(log);
	}

	@Override
	public PagingResult<ActivityLog> getLogs(LogPagingConfig pageConfig, LogFilter filter) throws EdgeServiceFault {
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
		List<ActivityLog> deleted = new ArrayList<ActivityLog>();
		for (ActivityLog log : StandInStore.logs) {
			if (matches(log, filter)) {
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
		StandInStore.log(Severity.Information, Module.Common, 0, null,
				"Asked: export of the activity log. The back-end stand-in writes no export file.");
	}

	@Override
	public LogExportMessage logExportCommunicate(LogExportMessage message) throws EdgeServiceFault {
		return null;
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
		if (!contains(log.getNodeName(), filter.getNodeName()) || !contains(log.getMessage(), filter.getMessage())) {
			return false;
		}
		Date start = toDate(filter.getStartDate());
		Date end = toDate(filter.getEndDate());
		if (start != null && log.getTime().before(start) || end != null && log.getTime().after(end)) {
			return false;
		}
		return true;
	}

	private static boolean contains(String value, String part) {
		if (part == null || part.isEmpty()) {
			return true;
		}
		return value != null && value.toLowerCase().contains(part.toLowerCase());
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
		Collections.sort(logs, asc ? comparator : Collections.reverseOrder(comparator));
	}
}
