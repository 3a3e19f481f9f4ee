/*
 * Serializable summary of the D2D agent on a node: its version as major, minor and build strings,
 * status, managed state, port, protocol and UUID. equals compares every one of these fields, while
 * hashCode looks only at the major version.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.node.entity;

import java.io.Serializable;

import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.Protocol;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeManagedStatus;

public class D2DInfoSummary implements Serializable {
	private static final long serialVersionUID = 1L;
	private String majorVersion;
	private String minorVersion;
	private String buildNumber;
	private int status;
	private NodeManagedStatus managed;
	private int port;
	private Protocol protocol;
	private String uuid;

	public D2DInfoSummary() {
	}

	public String getMajorVersion() {
		return majorVersion;
	}

	public void setMajorVersion(String majorVersion) {
		this.majorVersion = majorVersion;
	}

	public String getMinorVersion() {
		return minorVersion;
	}

	public void setMinorVersion(String minorVersion) {
		this.minorVersion = minorVersion;
	}

	public String getBuildNumber() {
		return buildNumber;
	}

	public void setBuildNumber(String buildNumber) {
		this.buildNumber = buildNumber;
	}

	/** The agent's status as the console last reached it (the d2dStatus of NodeBkpStatus); 0 for none. */
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public NodeManagedStatus getManaged() {
		return managed;
	}

	public void setManaged(NodeManagedStatus managed) {
		this.managed = managed;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public Protocol getProtocol() {
		return protocol;
	}

	public void setProtocol(Protocol protocol) {
		this.protocol = protocol;
	}

	/** The agent's own id, as the agent reported it when the node was added. */
	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof D2DInfoSummary)) {
			return false;
		}
		D2DInfoSummary o = (D2DInfoSummary) obj;
		// Strings go through the null-safe same helper; status and port compare as ints, and
		// managed and protocol compare by reference with ==.
		return same(majorVersion, o.majorVersion) && same(minorVersion, o.minorVersion)
				&& same(buildNumber, o.buildNumber) && status == o.status
				&& managed == o.managed && port == o.port && protocol == o.protocol && same(uuid, o.uuid);
	}

	@Override
	public int hashCode() {
		// Hashing only majorVersion still agrees with equals, since equal summaries share it; but
		// summaries that differ only in, say, port or build all land in one hash bucket.
		return majorVersion == null ? 0 : majorVersion.hashCode();
	}

	private static boolean same(Object a, Object b) {
		// Two nulls match, one null does not, and otherwise the first argument's equals decides.
		return a == null ? b == null : a.equals(b);
	}
}
