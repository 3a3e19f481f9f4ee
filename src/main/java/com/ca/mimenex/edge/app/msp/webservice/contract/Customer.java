/*
 * Serializable bean describing a customer by number, name and description; each field starts as
 * zero or null and changes only through its setter.
 */
package com.ca.mimenex.edge.app.msp.webservice.contract;

import java.io.Serializable;

public class Customer implements Serializable {
	private static final long serialVersionUID = 1L;
	private String description;
	private int id;
	private String name;

	public Customer() {
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setId(int id) {
		this.id = id;
	}
}
