package com.ca.mimenex.edge.app.rps.webservice;

import com.ca.arcflash.rps.webservice.data.ds.DataStoreSettingInfo;
import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.mimenex.edge.app.base.webservice.contract.node.RPSSourceNode;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.node.RpsNode;
import java.util.Date;
import java.util.List;

/**
 * Back-end web service methods for recovery point servers, as the node and job views need them.
 */
public interface IEdgeRPSService {

	DataStoreSettingInfo getDataStoreByGuid(int nodeId, String dataStoreUuid) throws EdgeServiceFault;

	/**
	 * Returns a list, unlike getDataStoreByGuid, which returns one setting for the same node and
	 * data store.
	 */
	List<DataStoreSettingInfo> getDataStoreHistoryByGuid(int nodeId, String dsId, Date timeStamp) throws EdgeServiceFault;

	/**
	 * Builds a list of RPSSourceNode from a single RpsNode, whose credentials, port and protocol
	 * travel with the request.
	 */
	List<RPSSourceNode> importNodeFromRpsServer(RpsNode rpsNode) throws EdgeServiceFault;
}
