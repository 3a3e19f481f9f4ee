/*
 * Serializable set of criteria for querying the activity log: severity, module, product, job type
 * group, ids and names of node and server, a data store, message text, and a date range or a time
 * filter.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.log;

import com.ca.mimenex.edge.app.base.webservice.contract.common.ServerDate;
import com.ca.mimenex.edge.app.base.webservice.contract.filter.BaseFilter;
import java.io.Serializable;

public class LogFilter implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Null until set; besides single severities, Severity also offers All and ErrorAndWarning as
	 * choices.
	 */
	private Severity severity;
	private Module module;
	private LogProductType productType;
	/**
	 * Holds a LogJobType group rather than a raw code; LogJobType.parse maps codes into groups,
	 * for example both 0 and 3 to Backup.
	 */
	private LogJobType jobType;
	/**
	 * jobId, nodeId and serverId start at -1 rather than 0, so a filter that never sets them
	 * differs from one that asks for id 0.
	 */
	private int jobId = -1;
	private int nodeId = -1;
	private int serverId = -1;
	private String nodeName;
	private String serverName;
	private String dataStoreUUID;
	private String message;
	/**
	 * startDate and endDate are ServerDate values while timeFilter is a BaseFilter; all three are
	 * null until set, and the bean keeps them as given without relating one to another.
	 */
	private ServerDate startDate;
	private ServerDate endDate;
	private BaseFilter timeFilter;

	public Severity getSeverity() {
		return severity;
	}

	public void setSeverity(Severity severity) {
		this.severity = severity;
	}

	public Module getModule() {
		return module;
	}

	public void setModule(Module module) {
		this.module = module;
	}

	public LogProductType getProductType() {
		return productType;
	}

	public void setProductType(LogProductType productType) {
		this.productType = productType;
	}

	public LogJobType getJobType() {
		return jobType;
	}

	public void setJobType(LogJobType jobType) {
		this.jobType = jobType;
	}

	public int getJobId() {
		return jobId;
	}

	public void setJobId(int jobId) {
		this.jobId = jobId;
	}

	public int getNodeId() {
		return nodeId;
	}

	public void setNodeId(int nodeId) {
		this.nodeId = nodeId;
	}

	public int getServerId() {
		return serverId;
	}

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getDataStoreUUID() {
		return dataStoreUUID;
	}

	public void setDataStoreUUID(String dataStoreUUID) {
		this.dataStoreUUID = dataStoreUUID;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public ServerDate getStartDate() {
		return startDate;
	}

	public void setStartDate(ServerDate startDate) {
		this.startDate = startDate;
	}

	public ServerDate getEndDate() {
		return endDate;
	}

	public void setEndDate(ServerDate endDate) {
		this.endDate = endDate;
	}

	public BaseFilter getTimeFilter() {
		return timeFilter;
	}

	public void setTimeFilter(BaseFilter timeFilter) {
		this.timeFilter = timeFilter;
	}
}
