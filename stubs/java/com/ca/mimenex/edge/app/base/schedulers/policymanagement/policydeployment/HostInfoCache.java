package com.ca.mimenex.edge.app.base.schedulers.policymanagement.policydeployment;

import com.ca.mimenex.edge.app.base.appdaos.EdgeHost;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.ca.mimenex.edge.app.base.webservice.standin.StandInStore;

/**
 * Stand-in for the back end's host cache (stubs/): reads the nodes and recovery point servers of
 * the back-end stand-in's store.
 */
public class HostInfoCache {

	private static final HostInfoCache instance = new HostInfoCache();

	public static HostInfoCache getInstance() {
		return instance;
	}

	/** The host with the id, or null when neither a node nor a server has it. */
	public EdgeHost getHostInfo(int hostId) {
		NodeRegistrationInfo info = StandInStore.nodes.get(hostId);
		if (info == null) {
			info = StandInStore.rpsServers.get(hostId);
		}
		if (info == null) {
			return null;
		}
		EdgeHost host = new EdgeHost();
		host.setRhostname(info.getNodeName());
		return host;
	}
}
