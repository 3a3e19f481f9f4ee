package com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model;

/**
 * Windows node entered in the express configuration wizard, by host name, from a hypervisor or
 * from a directory: besides the base fields, the port and protocol to reach it and the domain
 * controller to search.
 */
public class AddWindowsNodeModel extends AddNodeModel {

	/**
	 * Same serialVersionUID as AddNodeModel.
	 */
	private static final long serialVersionUID = -3293813390784621290L;

	/**
	 * Boxed, so an unset port stays null instead of 0.
	 */
	private Integer port;
	private String protocol;
	/**
	 * Kept as given; null until set.
	 */
	private String dc;

	public AddWindowsNodeModel() {
		super();
	}

	public Integer getPort() {
		return port;
	}

	public void setPort(Integer port) {
		this.port = port;
	}

	public String getProtocol() {
		return protocol;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	public String getDc() {
		return dc;
	}

	public void setDc(String dc) {
		this.dc = dc;
	}
}
