package com.ca.mimenex.edge.app.base.webservice.contract.destination.sharefolder;

import com.ca.mimenex.edge.app.base.webservice.contract.destination.DestinationBrowser;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.node.ProtectedNodeInDestination;

import java.io.Serializable;

/**
 * What a shared folder query needs: the host that browses the folder and, for a node's recovery
 * points, that node.
 */
public class SharedFolderBrowseParam implements Serializable {
	private static final long serialVersionUID = 1L;

	private DestinationBrowser browser;
	/**
	 * Left null by both constructors; set it only when a single node's recovery points are
	 * queried.
	 */
	private ProtectedNodeInDestination currentNode;

	public SharedFolderBrowseParam() {
	}

	public SharedFolderBrowseParam(DestinationBrowser browser) {
		this.browser = browser;
	}

	public DestinationBrowser getBrowser() {
		return browser;
	}

	public void setBrowser(DestinationBrowser browser) {
		this.browser = browser;
	}

	public ProtectedNodeInDestination getCurrentNode() {
		return currentNode;
	}

	public void setCurrentNode(ProtectedNodeInDestination currentNode) {
		this.currentNode = currentNode;
	}
}
