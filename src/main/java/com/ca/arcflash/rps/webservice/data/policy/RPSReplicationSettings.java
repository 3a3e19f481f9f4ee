/*
 * Holds how a policy replicates to another server. It covers the target host by id, name, port and
 * protocol code, login credentials, an optional proxy with its own host, port and credentials, two
 * retry numbers, the target plan and its replication policy, and an optional
 * MspReplicationSettings. It is a serializable bean, and each accessor reads or writes one field
 * directly. The nested ReplicationPolicySettings is created with the object, while
 * mspReplicationSettings starts null, so only the latter needs a null check on a fresh object.
 */
package com.ca.arcflash.rps.webservice.data.policy;

import java.io.Serializable;

public class RPSReplicationSettings implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Three ids live in this class: targetPlanUuid, the outer uuid and the nested policy's uuid.
	 * Each is set on its own, and none is derived from another.
	 */
	private String targetPlanUuid;
	private int hostId;
	private String hostName;
	/**
	 * The retry settings are plain ints that read 0 until set. This class does not act on them.
	 */
	private int makeupRetryStart;
	private int makeupRetryTimes;
	private String password;
	private int port;
	/**
	 * An int code whose values are not defined here, unlike RpsHost, which holds a boolean
	 * httpProtocol.
	 */
	private int protocol;
	/**
	 * The proxy host, port and credentials are stored whether or not enableProxy or
	 * proxyRequireAuthentication is set. This class does not link them to those switches.
	 */
	private String proxyHostname;
	private String proxyPassword;
	private int proxyPort;
	private String proxyUsername;
	/**
	 * Created eagerly, so getReplicationPolicySettings() is non-null on a new object until it is
	 * replaced.
	 */
	private ReplicationPolicySettings replicationPolicySettings = new ReplicationPolicySettings();
	private String userName;
	private String uuid;
	/**
	 * Three primitive switches, each false until set.
	 */
	private boolean enableProxy;
	private boolean enableReplication;
	private boolean proxyRequireAuthentication;
	/**
	 * Null until set, unlike replicationPolicySettings.
	 */
	private MspReplicationSettings mspReplicationSettings;

	/** Id and name of the plan's replication policy on the target server. */
	public static class ReplicationPolicySettings implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * Distinct from the outer class's uuid field. Both types have a getUuid accessor, so check
		 * which object a call reaches.
		 */
		private String uuid;
		private String name;

		public String getUuid() {
			return uuid;
		}

		public void setUuid(String uuid) {
			this.uuid = uuid;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}

	public String getTargetPlanUuid() {
		return targetPlanUuid;
	}

	public void setTargetPlanUuid(String targetPlanUuid) {
		this.targetPlanUuid = targetPlanUuid;
	}

	public int getHostId() {
		return hostId;
	}

	public void setHostId(int hostId) {
		this.hostId = hostId;
	}

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public int getMakeupRetryStart() {
		return makeupRetryStart;
	}

	public void setMakeupRetryStart(int makeupRetryStart) {
		this.makeupRetryStart = makeupRetryStart;
	}

	public int getMakeupRetryTimes() {
		return makeupRetryTimes;
	}

	public void setMakeupRetryTimes(int makeupRetryTimes) {
		this.makeupRetryTimes = makeupRetryTimes;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public int getProtocol() {
		return protocol;
	}

	public void setProtocol(int protocol) {
		this.protocol = protocol;
	}

	public String getProxyHostname() {
		return proxyHostname;
	}

	public void setProxyHostname(String proxyHostname) {
		this.proxyHostname = proxyHostname;
	}

	public String getProxyPassword() {
		return proxyPassword;
	}

	public void setProxyPassword(String proxyPassword) {
		this.proxyPassword = proxyPassword;
	}

	public int getProxyPort() {
		return proxyPort;
	}

	public void setProxyPort(int proxyPort) {
		this.proxyPort = proxyPort;
	}

	public String getProxyUsername() {
		return proxyUsername;
	}

	public void setProxyUsername(String proxyUsername) {
		this.proxyUsername = proxyUsername;
	}

	public ReplicationPolicySettings getReplicationPolicySettings() {
		return replicationPolicySettings;
	}

	public void setReplicationPolicySettings(ReplicationPolicySettings replicationPolicySettings) {
		this.replicationPolicySettings = replicationPolicySettings;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public boolean isEnableProxy() {
		return enableProxy;
	}

	public void setEnableProxy(boolean enableProxy) {
		this.enableProxy = enableProxy;
	}

	public boolean isEnableReplication() {
		return enableReplication;
	}

	public void setEnableReplication(boolean enableReplication) {
		this.enableReplication = enableReplication;
	}

	public boolean isProxyRequireAuthentication() {
		return proxyRequireAuthentication;
	}

	public void setProxyRequireAuthentication(boolean proxyRequireAuthentication) {
		this.proxyRequireAuthentication = proxyRequireAuthentication;
	}

	public MspReplicationSettings getMspReplicationSettings() {
		return mspReplicationSettings;
	}

	public void setMspReplicationSettings(MspReplicationSettings mspReplicationSettings) {
		this.mspReplicationSettings = mspReplicationSettings;
	}
}
