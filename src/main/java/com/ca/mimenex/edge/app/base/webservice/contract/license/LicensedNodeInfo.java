/*
 * Serializable bean for one licensed node, holding its name, a used count and an int client type
 * code.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.license;

import java.io.Serializable;

public class LicensedNodeInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String nodeName;
	/**
	 * Keeps the underscore in its name, so the bean accessors are getUsed_num and setUsed_num.
	 */
	private int used_num;
	private int clientType;

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public int getUsed_num() {
		return used_num;
	}

	public void setUsed_num(int used_num) {
		this.used_num = used_num;
	}

	public int getClientType() {
		return clientType;
	}

	public void setClientType(int clientType) {
		this.clientType = clientType;
	}
}
