package com.ca.mimenex.edge.app.base.webservice.contract.node.entity;

import java.io.Serializable;

public class D2DInfoSummary implements Serializable {
	private static final long serialVersionUID = 1L;
	private String majorVersion;

	public D2DInfoSummary() {
	}

	public String getMajorVersion() {
		return majorVersion;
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
		return same(majorVersion, o.majorVersion);
	}

	@Override
	public int hashCode() {
		return majorVersion == null ? 0 : majorVersion.hashCode();
	}

	private static boolean same(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}
}
