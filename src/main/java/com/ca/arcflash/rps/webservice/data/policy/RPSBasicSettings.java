/*
 * Holds general policy settings: whether catalogs are generated, a limit on incremental sessions
 * with a unit code, and a limit on synthetic and full sessions. All are primitives that read false
 * or 0 until set.
 */
package com.ca.arcflash.rps.webservice.data.policy;

import java.io.Serializable;

public class RPSBasicSettings implements Serializable {
	private static final long serialVersionUID = 1L;

	private boolean enableCatalogGenerating;
	/**
	 * The incremental limit is a long count paired with the int unit code in
	 * maxIncrementalSessionsUnit. That code's meanings are not defined here, so the count means
	 * nothing without it.
	 */
	private long maxIncrementalSessions;
	private int maxIncrementalSessionsUnit;
	/**
	 * Has no unit field of its own, unlike the incremental limit.
	 */
	private long maxSyntheticalAndFullSessions;

	public boolean isEnableCatalogGenerating() {
		return enableCatalogGenerating;
	}

	public void setEnableCatalogGenerating(boolean enableCatalogGenerating) {
		this.enableCatalogGenerating = enableCatalogGenerating;
	}

	public long getMaxIncrementalSessions() {
		return maxIncrementalSessions;
	}

	public void setMaxIncrementalSessions(long maxIncrementalSessions) {
		this.maxIncrementalSessions = maxIncrementalSessions;
	}

	public int getMaxIncrementalSessionsUnit() {
		return maxIncrementalSessionsUnit;
	}

	public void setMaxIncrementalSessionsUnit(int maxIncrementalSessionsUnit) {
		this.maxIncrementalSessionsUnit = maxIncrementalSessionsUnit;
	}

	public long getMaxSyntheticalAndFullSessions() {
		return maxSyntheticalAndFullSessions;
	}

	public void setMaxSyntheticalAndFullSessions(long maxSyntheticalAndFullSessions) {
		this.maxSyntheticalAndFullSessions = maxSyntheticalAndFullSessions;
	}
}
