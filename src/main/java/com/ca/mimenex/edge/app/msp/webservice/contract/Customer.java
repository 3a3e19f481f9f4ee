package com.ca.mimenex.edge.app.msp.webservice.contract;

import java.io.Serializable;

public class Customer implements Serializable {
	private static final long serialVersionUID = 1L;
	private Object description;
	private Object id;
	private String name;

	public Customer() {
	}

	public void setDescription(Object description) {
		this.description = description;
	}

	public Object getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
