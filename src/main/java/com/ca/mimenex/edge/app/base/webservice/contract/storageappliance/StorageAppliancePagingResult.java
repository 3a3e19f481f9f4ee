/*
 * One page of storage appliances: the appliances on the page, the index where the page starts and
 * the total count across all pages.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.storageappliance;

import java.io.Serializable;
import java.util.List;

public class StorageAppliancePagingResult implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<StorageApplianceInfo> data;
	/**
	 * Has only a getter, so it stays 0 after the no-argument constructor.
	 */
	private int startIndex;
	private int totalCount;

	public StorageAppliancePagingResult() {
	}

	public List<StorageApplianceInfo> getData() {
		return data;
	}

	public void setData(List<StorageApplianceInfo> data) {
		this.data = data;
	}

	public int getStartIndex() {
		return startIndex;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
}
