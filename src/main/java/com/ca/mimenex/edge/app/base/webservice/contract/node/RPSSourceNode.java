package com.ca.mimenex.edge.app.base.webservice.contract.node;

import java.io.Serializable;

public class RPSSourceNode implements Serializable {
	private static final long serialVersionUID = 1L;
	private Object converterNode;
	private Object hostname;

	public RPSSourceNode() {
	}

	public Object getConverterNode() {
		return converterNode;
	}

	public Object getHostname() {
		return hostname;
	}
}
