package com.ca.mimenex.edge.app.base.webservice.d2d;

import java.util.Map;

import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.ca.mimenex.edge.app.base.webservice.standin.StandInStore;

/**
 * Stand-in for the back end's agent service (stubs/): looks up a recovery point server that the
 * console registered, by its uuid.
 */
public class D2DEdgeServiceImpl {

	/**
	 * Fills the first element of each array with the server's node id, host name, protocol and
	 * port; leaves them untouched when no server has the uuid.
	 */
	public static void GetRpsConnInfoByUUID(String uuid, int[] rhostid, String[] hostname, String[] protocol, int[] port) {
		for (Map.Entry<Integer, NodeRegistrationInfo> entry : StandInStore.rpsServers.entrySet()) {
			NodeRegistrationInfo info = entry.getValue();
			if (uuid != null && uuid.equals(info.getNodeUid())) {
				rhostid[0] = entry.getKey();
				hostname[0] = info.getNodeName();
				protocol[0] = info.getD2dProtocol() == null ? null : info.getD2dProtocol().name();
				port[0] = info.getD2dPort();
				return;
			}
		}
	}
}
