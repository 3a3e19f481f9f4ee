package com.ca.mimenex.edge.app.base.webservice;

import com.ca.arcflash.rps.webservice.data.host.RpsHost;
import com.ca.arcflash.rps.webservice.replication.HttpProxy;
import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.UnifiedPolicy;
import com.ca.mimenex.edge.app.msp.webservice.contract.MspReplicationDestination;
import java.util.List;

/**
 * Back-end web service methods for plans.
 */
public interface IPolicyManagementService {

	int createUnifiedPolicy(UnifiedPolicy policy) throws EdgeServiceFault;

	List<MspReplicationDestination> getMspReplicationDestinations(String localFQDNName, RpsHost remoteServer, HttpProxy clientHttpProxy) throws EdgeServiceFault;

	int getPolicyIdByName(String policyName) throws EdgeServiceFault;

	UnifiedPolicy loadUnifiedPolicyById(int policyId) throws EdgeServiceFault;
}
