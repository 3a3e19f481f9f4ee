package com.ca.mimenex.edge.app.base.webservice.contract.networkmapping;

import java.io.Serializable;

public class IPv4Address implements Serializable {
	private static final long serialVersionUID = 1L;

	public IPv4Address() {
	}
}
