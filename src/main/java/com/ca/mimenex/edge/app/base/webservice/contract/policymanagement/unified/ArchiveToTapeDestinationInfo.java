/*
 * Holds the destination of an archive to tape task as a mutable serializable bean: plain fields
 * with paired getters and setters, no validation and no derived values. A new instance has null
 * strings and zero numbers. ArchiveToTapeSettings creates one with each new instance, so its
 * destination is not null until a setter replaces it.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified;

import java.io.Serializable;

/**
 * The tape server and media group an archive to tape task writes to.
 */
public class ArchiveToTapeDestinationInfo implements Serializable {
	/**
	 * Java serialization compares this value with the one in the stream, so changing it makes
	 * instances serialized before the change fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private String destServerName;
	private String domainName;
	private int serverId;
	/**
	 * An int, not a boolean: the setter stores any value unchanged, and nothing here maps values
	 * to on or off.
	 */
	private int enableMultiplexing;
	/**
	 * Stored as given; no bound is checked here, so zero or negative values pass through.
	 */
	private int maxStreamNum;
	private String grpName;
	private int grpNumber;
	private String mediaName;
	private int mediaGroupType;
	private String regularType;

	public String getDestServerName() {
		return destServerName;
	}

	public void setDestServerName(String destServerName) {
		this.destServerName = destServerName;
	}

	public String getDomainName() {
		return domainName;
	}

	public void setDomainName(String domainName) {
		this.domainName = domainName;
	}

	public int getServerId() {
		return serverId;
	}

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}

	public int getEnableMultiplexing() {
		return enableMultiplexing;
	}

	public void setEnableMultiplexing(int enableMultiplexing) {
		this.enableMultiplexing = enableMultiplexing;
	}

	public int getMaxStreamNum() {
		return maxStreamNum;
	}

	public void setMaxStreamNum(int maxStreamNum) {
		this.maxStreamNum = maxStreamNum;
	}

	public String getGrpName() {
		return grpName;
	}

	public void setGrpName(String grpName) {
		this.grpName = grpName;
	}

	public int getGrpNumber() {
		return grpNumber;
	}

	public void setGrpNumber(int grpNumber) {
		this.grpNumber = grpNumber;
	}

	public String getMediaName() {
		return mediaName;
	}

	public void setMediaName(String mediaName) {
		this.mediaName = mediaName;
	}

	public int getMediaGroupType() {
		return mediaGroupType;
	}

	public void setMediaGroupType(int mediaGroupType) {
		this.mediaGroupType = mediaGroupType;
	}

	public String getRegularType() {
		return regularType;
	}

	public void setRegularType(String regularType) {
		this.regularType = regularType;
	}
}
