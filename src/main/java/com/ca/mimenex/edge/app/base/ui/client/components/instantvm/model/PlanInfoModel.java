/*
 * Holds a plan's settings as the instant VM wizard reads them, with plain getters and setters and
 * no checks. Kinds such as planType and destinationType are raw ints kept as given, so the reader
 * decides whether destination, shareFolder or rpsList applies. Being Serializable, it can be
 * written out only when its ShareFolderDestinationInfo, RpsNode and Node values are serializable
 * too.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.instantvm.model;

import com.ca.mimenex.edge.app.base.webservice.contract.destination.sharefolder.ShareFolderDestinationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.node.RpsNode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The plan that protects the instant VM's source node, as far as the wizard needs it: its kind,
 * where it keeps recovery points (a path, a shared folder or recovery point servers) and its
 * proxy server.
 */
public class PlanInfoModel implements Serializable {
	private static final long serialVersionUID = -2793405761833265026L;

	private String uuid;
	private String name;
	private int planType;
	private int nodeOS;
	private int destinationType;
	private String destination;
	private ShareFolderDestinationInfo shareFolder;
	/**
	 * Starts as an empty list, so getRpsList returns a non-null list for a new instance; it
	 * becomes null only through setRpsList(null).
	 */
	private List<RpsNode> rpsList = new ArrayList<RpsNode>();
	private Node proxyServer;

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getPlanType() {
		return planType;
	}

	public void setPlanType(int planType) {
		this.planType = planType;
	}

	public void setNodeOS(int nodeOS) {
		this.nodeOS = nodeOS;
	}

	public int getDestinationType() {
		return destinationType;
	}

	public void setDestinationType(int destinationType) {
		this.destinationType = destinationType;
	}

	public String getDestination() {
		return destination;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	public ShareFolderDestinationInfo getShareFolder() {
		return shareFolder;
	}

	public void setShareFolder(ShareFolderDestinationInfo shareFolder) {
		this.shareFolder = shareFolder;
	}

	public List<RpsNode> getRpsList() {
		return rpsList;
	}

	/**
	 * Replaces the list object instead of copying into it, so from then on the caller's list is
	 * shared.
	 */
	public void setRpsList(List<RpsNode> rpsList) {
		this.rpsList = rpsList;
	}

	public Node getProxyServer() {
		return proxyServer;
	}

	public void setProxyServer(Node proxyServer) {
		this.proxyServer = proxyServer;
	}

}
