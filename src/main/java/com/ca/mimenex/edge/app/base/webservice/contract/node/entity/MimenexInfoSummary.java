/*
 * Holds a gdbId and an ABFuncServerType for a node; only getters are declared, so a new instance
 * reads 0 and null. equals compares both fields and hashCode returns gdbId, so equal instances
 * hash alike.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.node.entity;

import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ABFuncServerType;
import java.io.Serializable;

public class MimenexInfoSummary implements Serializable {
	private static final long serialVersionUID = 1L;
	private int gdbId;
	private ABFuncServerType mimenexServerType;

	public MimenexInfoSummary() {
	}

	public int getGdbId() {
		return gdbId;
	}

	public ABFuncServerType getMimenexServerType() {
		return mimenexServerType;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof MimenexInfoSummary)) {
			return false;
		}
		MimenexInfoSummary o = (MimenexInfoSummary) obj;
		return gdbId == o.gdbId
				&& same(mimenexServerType, o.mimenexServerType);
	}

	@Override
	public int hashCode() {
		return gdbId;
	}

	private static boolean same(Object a, Object b) {
		// Null matches only null; otherwise the first value's equals decides.
		return a == null ? b == null : a.equals(b);
	}
}
