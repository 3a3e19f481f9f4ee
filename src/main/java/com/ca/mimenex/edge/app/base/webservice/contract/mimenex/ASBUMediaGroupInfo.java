/*
 * Serializable bean that describes a media group by name, number, kind and regular sub-kind.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.mimenex;

import java.io.Serializable;

/**
 * A media group of a backup server.
 */
public class ASBUMediaGroupInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private int number;
	/**
	 * Null until set; when filled through ASBUMediaGroupType.fromValue, an unknown value such as 2
	 * also gives null.
	 */
	private ASBUMediaGroupType type;
	/**
	 * Likewise, ASBURegularGroup.fromValue gives null for a value such as -1.
	 */
	private ASBURegularGroup regularType;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public ASBUMediaGroupType getType() {
		return type;
	}

	public void setType(ASBUMediaGroupType type) {
		this.type = type;
	}

	public ASBURegularGroup getRegularType() {
		return regularType;
	}

	public void setRegularType(ASBURegularGroup regularType) {
		this.regularType = regularType;
	}
}
