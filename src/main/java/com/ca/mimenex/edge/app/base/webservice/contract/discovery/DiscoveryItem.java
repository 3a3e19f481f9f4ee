/*
 * Joins a discovery source's settings with a run history record of the nested DiscoveryHistory
 * type; both start null and are replaced, not merged, by their setters.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.discovery;

import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryStatus;
import java.io.Serializable;
import java.util.Date;

public class DiscoveryItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private DiscoveryHistory discoveryHistory;
	private DiscoverySetting discoverySetting;

	public DiscoveryItem() {
	}

	public DiscoveryHistory getDiscoveryHistory() {
		return discoveryHistory;
	}

	public void setDiscoveryHistory(DiscoveryHistory discoveryHistory) {
		this.discoveryHistory = discoveryHistory;
	}

	public DiscoverySetting getDiscoverySetting() {
		return discoverySetting;
	}

	/**
	 * Data of a discovery run: status, start and end times, an int result and existNodeNum, each
	 * null or 0 until set.
	 */
	public static class DiscoveryHistory implements Serializable {
		private static final long serialVersionUID = 1L;
		private DiscoveryStatus status;
		private Date startTime;
		private Date endTime;
		private int result;
		private int existNodeNum;

		public DiscoveryHistory() {
		}

		public DiscoveryStatus getStatus() {
			return status;
		}

		public void setStatus(DiscoveryStatus status) {
			this.status = status;
		}

		public Date getStartTime() {
			return startTime;
		}

		/**
		 * The Date is stored by reference, so changing it after the call also changes this
		 * history.
		 */
		public void setStartTime(Date startTime) {
			this.startTime = startTime;
		}

		public Date getEndTime() {
			return endTime;
		}

		public void setEndTime(Date endTime) {
			this.endTime = endTime;
		}

		public int getResult() {
			return result;
		}

		public void setResult(int result) {
			this.result = result;
		}

		public int getExistNodeNum() {
			return existNodeNum;
		}

		public void setExistNodeNum(int existNodeNum) {
			this.existNodeNum = existNodeNum;
		}
	}

	/**
	 * Setter of the outer class, placed after the nested type; it sets DiscoveryItem's setting,
	 * not anything in the history.
	 */
	public void setDiscoverySetting(DiscoverySetting discoverySetting) {
		this.discoverySetting = discoverySetting;
	}
}
