/*
 * Pairs a source host name with its converter node, whose only field is the converter name.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.node;

import java.io.Serializable;

public class RPSSourceNode implements Serializable {
	private static final long serialVersionUID = 1L;
	private ConverterNode converterNode;
	private String hostname;

	public RPSSourceNode() {
	}

	/**
	 * Null until set, so check it before calling getConverterName.
	 */
	public ConverterNode getConverterNode() {
		return converterNode;
	}

	public String getHostname() {
		return hostname;
	}

	/**
	 * Static nested, so it serializes without a reference to an enclosing RPSSourceNode.
	 */
	public static class ConverterNode implements Serializable {
		private static final long serialVersionUID = 1L;
		private String converterName;

		public ConverterNode() {
		}

		public String getConverterName() {
			return converterName;
		}
	}
}
