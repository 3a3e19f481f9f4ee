package com.ca.mimenex.edge.app.base.webservice.contract.node;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

public class AddNodeResult implements Serializable {
	private static final long serialVersionUID = 1L;
	private Collection<? extends Integer> converterIdList;
	private List<AddNodeInfo> nodeIdList;
	private List<Integer> vCloudGroupIds;

	public AddNodeResult() {
	}

	public Collection<? extends Integer> getConverterIdList() {
		return converterIdList;
	}

	public List<AddNodeInfo> getNodeIdList() {
		return nodeIdList;
	}

	public List<Integer> getvCloudGroupIds() {
		return vCloudGroupIds;
	}

	public static class AddNodeInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		private List<int> nodeIds;

		public AddNodeInfo() {
		}

		public List<int> getNodeIds() {
			return nodeIds;
		}
	}
}
