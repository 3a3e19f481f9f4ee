/*
 * Web service contract for managing tape backup servers and reading their setup. It creates or
 * updates servers from connection details and a host name, deletes a whole domain, and lists
 * servers by gateway and domain. It also reads a server's device, media, media group and pool-set
 * lists, its status, and the number of plans using a media group. Every operation reports failure
 * as an EdgeServiceFault.
 */
package com.ca.mimenex.edge.app.asbu.webservice;

import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayId;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ASBUDeviceInformation;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ASBUMediaGroupInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ASBUMediaInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ASBUMediaPoolSet;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ASBUServerInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ASBUServerStatusInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ASBUSyncResult;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.DeleteASBUBackupServerResult;
import com.ca.mimenex.edge.app.base.webservice.contract.node.MimenexConnectInfo;
import java.util.List;

/**
 * Back-end web service methods for tape backup servers, their media and devices.
 */
public interface IASBUService {

	ASBUSyncResult createOrUpdateASBUServers(MimenexConnectInfo connectInfo, String hostName) throws EdgeServiceFault;

	List<DeleteASBUBackupServerResult> deleteASBUDomain(int doamainId) throws EdgeServiceFault;

	/**
	 * Devices and media are chosen by server ID and a numeric group number, while pool sets and
	 * plan counts take the group's name instead.
	 */
	List<ASBUDeviceInformation> getASBUDeviceList(int serverId, int groupNum) throws EdgeServiceFault;

	List<ASBUMediaGroupInfo> getASBUMediaGroupList(int serverId) throws EdgeServiceFault;

	List<ASBUMediaInfo> getASBUMediaList(int serverId, int groupNum) throws EdgeServiceFault;

	List<ASBUMediaPoolSet> getASBUMediaPoolSet(int serverId, String groupName) throws EdgeServiceFault;

	int getASBUPlanCount(int serverId, String MediaGroupName) throws EdgeServiceFault;

	List<ASBUServerInfo> getASBUServerList(GatewayId gatewayId, int domainId) throws EdgeServiceFault;

	List<ASBUServerInfo> getASBUServerListWithoutGroup(GatewayId gatewayId, int domainId) throws EdgeServiceFault;

	ASBUServerStatusInfo getAsbuServerStatus(int serverId) throws EdgeServiceFault;
}
