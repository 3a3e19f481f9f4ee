/*
 * Extends Node with an auth UUID, D2D and Mimenex connection info, and a Mimenex port and
 * protocol. NodeConvertUtil.fillNode can fill the inherited fields because it is generic over Node
 * subclasses.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.node;

public class NodeDetail extends Node {
	private static final long serialVersionUID = 1L;
	private String authUUID;
	private D2DConnectInfo d2dConnectInfo;
	private MimenexConnectInfo mimenexConnectInfo;
	/**
	 * The Mimenex port is kept as a String, like d2dPort in Node. mimenexProtocol is an int, and
	 * authUUID has a getter only.
	 */
	private String mimenexPort;
	private int mimenexProtocol;

	public NodeDetail() {
	}

	public String getAuthUUID() {
		return authUUID;
	}

	public D2DConnectInfo getD2dConnectInfo() {
		return d2dConnectInfo;
	}

	public void setD2dConnectInfo(D2DConnectInfo d2dConnectInfo) {
		this.d2dConnectInfo = d2dConnectInfo;
	}

	public MimenexConnectInfo getMimenexConnectInfo() {
		return mimenexConnectInfo;
	}

	public void setMimenexConnectInfo(MimenexConnectInfo mimenexConnectInfo) {
		this.mimenexConnectInfo = mimenexConnectInfo;
	}

	public String getMimenexPort() {
		return mimenexPort;
	}

	public void setMimenexPort(String mimenexPort) {
		this.mimenexPort = mimenexPort;
	}

	public int getMimenexProtocol() {
		return mimenexProtocol;
	}
}
