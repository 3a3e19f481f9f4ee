package com.ca.mimenex.edge.app.base.webservice.contract.destination;

import com.ca.arcflash.rps.webservice.data.ds.DataStoreStatusListElem;
import com.ca.mimenex.edge.app.base.webservice.contract.destination.sharefolder.ShareFolderDestinationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayId;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.PlanDestinationType;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.node.RpsNode;

import java.io.Serializable;

/**
 * The host through which recovery points in a destination are browsed, and that destination: for
 * a data store the recovery point server's node id and the data store name, for a shared folder
 * its destination id, for a local disk its path.
 */
public class DestinationBrowser implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Which kind of host browses which kind of destination.
	 */
	public enum RPBrowserType {
		DataStoreUsingRPS,
		SharedFolderUsingRPS,
		SharedFolderUsingLinuxServer,
		LocalDiskUsingD2D,
		/**
		 * The constructors only ever set the first four types; these two are reached only through
		 * setBrowserType.
		 */
		LocalDiskUsingLinuxServer,
		LocalDiskUsingHBBUProxy
	}

	private RPBrowserType browserType;
	private int browserId;
	private String browserName;
	private GatewayId gatewayId;
	private PlanDestinationType destinationType;
	private int destinationId;
	private String subDest;

	public DestinationBrowser() {
	}

	/**
	 * A local disk path browsed through the agent of the node itself.
	 */
	public DestinationBrowser(Node node, String destination) {
		// this(node) has to come first; destinationType and destinationId then stay unset, null
		// and 0, for a local disk.
		this(node);
		this.browserType = RPBrowserType.LocalDiskUsingD2D;
		this.subDest = destination;
	}

	/**
	 * A shared folder browsed through a Linux backup server.
	 */
	public DestinationBrowser(Node linuxServer, ShareFolderDestinationInfo shareFolder) {
		this(linuxServer);
		this.browserType = RPBrowserType.SharedFolderUsingLinuxServer;
		setSharedFolder(shareFolder);
	}

	/**
	 * A data store browsed through its recovery point server.
	 */
	public DestinationBrowser(RpsNode rps, DataStoreStatusListElem dataStore) {
		// rps, dataStore and its data store setting must all be non-null, or construction throws.
		this(rps);
		this.browserType = RPBrowserType.DataStoreUsingRPS;
		// For a data store, destinationId is the server's node id, the same value as browserId;
		// the store itself is told apart only by subDest.
		this.destinationType = PlanDestinationType.RPS;
		this.destinationId = rps.getNode_id();
		this.subDest = dataStore.getDataStoreSetting().getDatastore_name();
	}

	/**
	 * A shared folder browsed through a recovery point server.
	 */
	public DestinationBrowser(RpsNode rps, ShareFolderDestinationInfo shareFolder) {
		this(rps);
		this.browserType = RPBrowserType.SharedFolderUsingRPS;
		setSharedFolder(shareFolder);
	}

	private DestinationBrowser(Node node) {
		this.browserId = node.getId();
		this.browserName = node.getHostname();
		this.gatewayId = node.getGatewayId();
	}

	/**
	 * Takes no gateway id, so gatewayId stays null for browsers built from an RpsNode.
	 */
	private DestinationBrowser(RpsNode rps) {
		this.browserId = rps.getNode_id();
		this.browserName = rps.getNode_name();
	}

	/**
	 * Leaves subDest null; a shared folder is known by destinationId alone.
	 */
	private void setSharedFolder(ShareFolderDestinationInfo shareFolder) {
		this.destinationType = PlanDestinationType.SharedFolder;
		this.destinationId = shareFolder.getDestinationId();
	}

	public RPBrowserType getBrowserType() {
		return browserType;
	}

	public void setBrowserType(RPBrowserType browserType) {
		this.browserType = browserType;
	}

	public int getBrowserId() {
		return browserId;
	}

	public void setBrowserId(int browserId) {
		this.browserId = browserId;
	}

	public String getBrowserName() {
		return browserName;
	}

	public void setBrowserName(String browserName) {
		this.browserName = browserName;
	}

	public GatewayId getGatewayId() {
		return gatewayId;
	}

	public void setGatewayId(GatewayId gatewayId) {
		this.gatewayId = gatewayId;
	}

	public PlanDestinationType getDestinationType() {
		return destinationType;
	}

	public void setDestinationType(PlanDestinationType destinationType) {
		this.destinationType = destinationType;
	}

	public int getDestinationId() {
		return destinationId;
	}

	public void setDestinationId(int destinationId) {
		this.destinationId = destinationId;
	}

	public String getSubDest() {
		return subDest;
	}

	public void setSubDest(String subDest) {
		this.subDest = subDest;
	}
}
