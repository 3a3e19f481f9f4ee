package com.ca.mimenex.edge.app.base.webservice;

import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceFault;

/**
 * Back-end web service methods for the resynchronisation of agent data.
 */
public interface IEdgeD2DReSyncService {

	/**
	 * Hosts come as an int array. The group variant takes groupID first, then groupType.
	 */
	void EdgeD2DReSync(int[] hostID) throws EdgeServiceFault;

	void submitD2DSyncForGroup(int groupID, int groupType) throws EdgeServiceFault;
}
