/*
 * Describes one node group by id, name and int type, plus a flag for whether it has children. That
 * flag has a getter but no setter, so code outside this class can only read it.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.node;

import java.io.Serializable;

public class NodeGroup implements Serializable {
	private static final long serialVersionUID = 1L;
	private boolean haveChildren;
	private int id;
	private String name;
	private int type;

	public NodeGroup() {
	}

	public boolean isHaveChildren() {
		return haveChildren;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
