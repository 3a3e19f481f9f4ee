/*
 * Serializable bean pairing a list of nodes with an int server type; the list starts empty and the
 * setter replaces it by reference.
 */
package com.ca.arcflash.ha.model;

import com.ca.arcflash.webservice.data.VWWareESXNode;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EsxServerInformation implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<VWWareESXNode> esxNodeList = new ArrayList<VWWareESXNode>();
	/**
	 * A plain int with no named values in this class; it is zero until set.
	 */
	private int serverType;

	public List<VWWareESXNode> getEsxNodeList() {
		return esxNodeList;
	}

	public void setEsxNodeList(List<VWWareESXNode> esxNodeList) {
		this.esxNodeList = esxNodeList;
	}

	public int getServerType() {
		return serverType;
	}

	public void setServerType(int serverType) {
		this.serverType = serverType;
	}
}
