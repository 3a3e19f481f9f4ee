/*
 * GWT RPC contract for ASBU operations that the browser client calls on the server: syncing and
 * deleting server domains, listing servers with or without grouping, media groups, media, media
 * pool sets and devices, counting plans, and reading server status. GWT serves it under the
 * module-relative path service/asbu and pairs it with ASBUServiceAsync, so any change to a method
 * here must be made there too, with the same name and parameter types plus a trailing callback.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.asbu;

import com.ca.mimenex.edge.app.base.ui.client.exception.ClientException;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ASBUDeviceInformation;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ASBUMediaGroupInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ASBUMediaInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ASBUMediaPoolSet;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ASBUServerInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ASBUServerStatusInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ASBUSyncResult;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.DeleteASBUBackupServerResult;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayId;
import com.ca.mimenex.edge.app.base.webservice.contract.node.MimenexConnectInfo;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

import java.util.List;

@RemoteServiceRelativePath("service/asbu")
public interface ASBUService extends RemoteService
{

    /**
     * A ClientException raised on the server is serialized back and reaches the client through the
     * async callback's onFailure, not as a thrown exception.
     */
    public ASBUSyncResult createOrUpdateASBUServers(MimenexConnectInfo connectInfo, String type) throws ClientException;

    public java.util.List<DeleteASBUBackupServerResult> deleteASBUDomain(int domainId) throws ClientException;

    public java.util.List<ASBUServerInfo> getASBUServerList(GatewayId gatewayId, int serverId) throws ClientException;

    public java.util.List<ASBUServerInfo> getASBUServerListWithoutGroup(GatewayId gatewayId, int serverId) throws ClientException;

    public java.util.List<ASBUMediaGroupInfo> getASBUMediaGroupList(int serverId) throws ClientException;

    /**
     * Returns a primitive int, so the async mirror receives it as AsyncCallback<Integer>.
     */
    public int getASBUPlanCount(int serverId, String planUUID) throws ClientException;

    public java.util.List<ASBUMediaInfo> getASBUMediaList(int serverId, int mediaGroupId) throws ClientException;

    public java.util.List<ASBUMediaPoolSet> getASBUMediaPoolSet(int serverId, String mediaGroup) throws ClientException;

    public java.util.List<ASBUDeviceInformation> getASBUDeviceList(int serverId, int mediaGroupId) throws ClientException;

    public String getArchiveToTapeUUID() throws ClientException;

    public ASBUServerStatusInfo getAsbuServerStatus(int domainId) throws ClientException;
}
