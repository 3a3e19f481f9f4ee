/*
 * Declares two remote-deploy calls that throw EdgeServiceFault: submitRemoteDeploy takes
 * DeployTargetDetail entries and returns nothing, and cancelRemoteDeploy takes nodes with an error
 * message and returns a Node list.
 */
package com.ca.mimenex.edge.app.base.webservice;

import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DeployTargetDetail;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import java.util.List;

/**
 * Back-end web service methods for the deployment of agents.
 */
public interface IProductDeployService {

	List<Node> cancelRemoteDeploy(List<Node> sourceNodes, String errorMessage) throws EdgeServiceFault;

	void submitRemoteDeploy(List<DeployTargetDetail> details) throws EdgeServiceFault;
}
