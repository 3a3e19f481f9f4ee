/*
 * Serializable bean for one activity log entry, carrying when and where it was written, its
 * severity and module, the job it concerns and its text.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.log;

import java.io.Serializable;
import java.util.Date;

public class ActivityLog implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The primitive ids, codes and counts here read 0 when never set, so an unset value cannot be
	 * told apart from a real 0.
	 */
	private long id;
	private Severity severity;
	/**
	 * The getter and setter pass the same mutable Date object through, so a caller that changes it
	 * also changes this entry.
	 */
	private Date time;
	private Module module;
	private String nodeName;
	private String targetNodeName;
	private String targetVMName;
	private long jobId;
	/**
	 * A raw int code, not a LogJobType group; LogJobType.parse maps it, for example 31 to Merge
	 * and any code it does not list to Other.
	 */
	private int jobType;
	private String message;
	/**
	 * Null until set; otherwise one of the product codes 1 to 4 that getValue returns.
	 */
	private LogProductType productType;
	private int hostId;
	private String siteName;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public Severity getSeverity() {
		return severity;
	}

	public void setSeverity(Severity severity) {
		this.severity = severity;
	}

	public Date getTime() {
		return time;
	}

	public void setTime(Date time) {
		this.time = time;
	}

	public Module getModule() {
		return module;
	}

	public void setModule(Module module) {
		this.module = module;
	}

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public String getTargetNodeName() {
		return targetNodeName;
	}

	public void setTargetNodeName(String targetNodeName) {
		this.targetNodeName = targetNodeName;
	}

	public String getTargetVMName() {
		return targetVMName;
	}

	public void setTargetVMName(String targetVMName) {
		this.targetVMName = targetVMName;
	}

	public long getJobId() {
		return jobId;
	}

	public void setJobId(long jobId) {
		this.jobId = jobId;
	}

	public int getJobType() {
		return jobType;
	}

	public void setJobType(int jobType) {
		this.jobType = jobType;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public LogProductType getProductType() {
		return productType;
	}

	public void setProductType(LogProductType productType) {
		this.productType = productType;
	}

	public int getHostId() {
		return hostId;
	}

	public void setHostId(int hostId) {
		this.hostId = hostId;
	}

	public String getSiteName() {
		return siteName;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}
}
