/*
 * Plain serializable holder for the appliance's default values: host names, IP address, protocol,
 * console and agent ports, destination paths, hash and deduplication settings, free data-store
 * size and version info. Setters store values as given, with no checks. Numeric fields are 0 and
 * object fields are null until set.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.appliance.model;

import com.ca.mimenex.edge.app.base.webservice.contract.common.EdgeVersionInfo;

import java.io.Serializable;

public class ApplianceDefaultSetting implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized forms compatible as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 22760731003531079L;

	private String hostName;
	private String hostNameWithDomain;
	private String ipAddress;
	private String protocol;
	private int consolePort;
	/**
	 * The capitalised field backs getAgentPort and setAgentPort; the setter assigns it without a
	 * this. prefix.
	 */
	private int AgentPort;
	private String backupDestination;
	/**
	 * Node count, hash memory and block size are stored as strings, so any parsing is up to the
	 * caller.
	 */
	private String concurrentActiveNodes;
	private String dataDestination;
	private String indexDestination;
	private String hashDestination;
	private String hashDestinationOnSSD;
	private String hashMemoryAllocation;
	private String deduplicationBlockSize;
	/**
	 * Kept as a long, so large sizes do not overflow an int.
	 */
	private long dataStoreFreeSize;
	private EdgeVersionInfo edgeVersionInfo;

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public String getProtocol() {
		return protocol;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	public int getConsolePort() {
		return consolePort;
	}

	public void setConsolePort(int consolePort) {
		this.consolePort = consolePort;
	}

	public int getAgentPort() {
		return AgentPort;
	}

	public void setAgentPort(int agentPort) {
		AgentPort = agentPort;
	}

	public String getBackupDestination() {
		return backupDestination;
	}

	public void setBackupDestination(String backupDestination) {
		this.backupDestination = backupDestination;
	}

	public String getConcurrentActiveNodes() {
		return concurrentActiveNodes;
	}

	public void setConcurrentActiveNodes(String concurrentActiveNodes) {
		this.concurrentActiveNodes = concurrentActiveNodes;
	}

	public String getDataDestination() {
		return dataDestination;
	}

	public void setDataDestination(String dataDestination) {
		this.dataDestination = dataDestination;
	}

	public String getIndexDestination() {
		return indexDestination;
	}

	public void setIndexDestination(String indexDestination) {
		this.indexDestination = indexDestination;
	}

	public String getHashDestination() {
		return hashDestination;
	}

	public void setHashDestination(String hashDestination) {
		this.hashDestination = hashDestination;
	}

	public String getHashDestinationOnSSD() {
		return hashDestinationOnSSD;
	}

	public void setHashDestinationOnSSD(String hashDestinationOnSSD) {
		this.hashDestinationOnSSD = hashDestinationOnSSD;
	}

	public String getHashMemoryAllocation() {
		return hashMemoryAllocation;
	}

	public void setHashMemoryAllocation(String hashMemoryAllocation) {
		this.hashMemoryAllocation = hashMemoryAllocation;
	}

	public String getDeduplicationBlockSize() {
		return deduplicationBlockSize;
	}

	public void setDeduplicationBlockSize(String deduplicationBlockSize) {
		this.deduplicationBlockSize = deduplicationBlockSize;
	}

	public long getDataStoreFreeSize() {
		return dataStoreFreeSize;
	}

	public void setDataStoreFreeSize(long dataStoreFreeSize) {
		this.dataStoreFreeSize = dataStoreFreeSize;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getHostNameWithDomain() {
		return hostNameWithDomain;
	}

	public void setHostNameWithDomain(String hostNameWithDomain) {
		this.hostNameWithDomain = hostNameWithDomain;
	}

	public EdgeVersionInfo getEdgeVersionInfo() {
		return edgeVersionInfo;
	}

	public void setEdgeVersionInfo(EdgeVersionInfo edgeVersionInfo) {
		this.edgeVersionInfo = edgeVersionInfo;
	}

}
