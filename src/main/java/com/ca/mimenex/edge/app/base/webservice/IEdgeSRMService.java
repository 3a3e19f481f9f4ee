package com.ca.mimenex.edge.app.base.webservice;

import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceFault;
import java.util.List;

/**
 * Back-end web service methods for the probing of nodes.
 */
public interface IEdgeSRMService {

	/**
	 * Both methods take node ids as a List of Integer, not as an int array like the sync methods.
	 */
	void NodeDeleteProbeNodes(List<Integer> nodesIDList) throws EdgeServiceFault;

	void SrmProbeNodes(List<Integer> nodesIDList) throws EdgeServiceFault;
}
