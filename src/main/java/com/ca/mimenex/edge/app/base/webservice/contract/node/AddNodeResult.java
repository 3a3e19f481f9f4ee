/*
 * Carries the ids produced by adding nodes: converter ids, a list of per-request node id groups
 * and vCloud group ids. Each field is null until set.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.node;

import java.io.Serializable;
import java.util.List;

public class AddNodeResult implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<Integer> converterIdList;
	private List<AddNodeInfo> nodeIdList;
	private List<Integer> vCloudGroupIds;

	public AddNodeResult() {
	}

	public List<Integer> getConverterIdList() {
		return converterIdList;
	}

	public void setConverterIdList(List<Integer> converterIdList) {
		this.converterIdList = converterIdList;
	}

	public List<AddNodeInfo> getNodeIdList() {
		return nodeIdList;
	}

	/**
	 * vCloudGroupIds has no setter in this class and stays null unless it is filled another way,
	 * such as deserialization.
	 */
	public List<Integer> getvCloudGroupIds() {
		return vCloudGroupIds;
	}

	/**
	 * Wraps one list of node ids so that nodeIdList can hold several separate groups.
	 */
	public static class AddNodeInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		private List<Integer> nodeIds;

		public AddNodeInfo() {
		}

		public List<Integer> getNodeIds() {
			return nodeIds;
		}

		public void setNodeIds(List<Integer> nodeIds) {
			this.nodeIds = nodeIds;
		}
	}

	public void setNodeIdList(List<AddNodeInfo> nodeIdList) {
		this.nodeIdList = nodeIdList;
	}
}
