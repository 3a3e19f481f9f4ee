/*
 * Asynchronous client-side counterpart of ASBUService, which browser code uses to call the same
 * server operations without blocking. Each method returns void and delivers its result to the
 * AsyncCallback passed last, through onSuccess or onFailure. GWT pairs these methods with the
 * synchronous ones by name and parameter types, so the order here need not match.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.asbu;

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
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.List;

public interface ASBUServiceAsync
{
    public void createOrUpdateASBUServers(MimenexConnectInfo connectInfo, String type, AsyncCallback<ASBUSyncResult> callback);

    public void deleteASBUDomain(int domainId, AsyncCallback<List<DeleteASBUBackupServerResult>> callback);

    public void getASBUMediaGroupList(int serverId, AsyncCallback<List<ASBUMediaGroupInfo>> callback);

    /**
     * Parameters are matched to ASBUService.getASBUPlanCount by position and type, not by name:
     * the int goes where that method takes serverId, and the String goes where it takes planUUID.
     */
    public void getASBUPlanCount(int domainId, String planName,AsyncCallback<Integer> callback);

    public void getASBUMediaList(int serverId, int mediaGroupId, AsyncCallback<List<ASBUMediaInfo>> callback);

    public void getASBUMediaPoolSet(int serverId, String mediaGroup, AsyncCallback<List<ASBUMediaPoolSet>> callback);

    public void getASBUServerList(GatewayId gatewayId, int serverId,
            AsyncCallback<List<ASBUServerInfo>> callback);

    public void getASBUServerListWithoutGroup(GatewayId gatewayId, int serverId, AsyncCallback<List<ASBUServerInfo>> callback);

    public void getASBUDeviceList(int serverId, int mediaGroupId, AsyncCallback<List<ASBUDeviceInformation>> callback);

    public void getArchiveToTapeUUID(AsyncCallback<String> callback);

    /**
     * The int passed here arrives as the domainId argument of ASBUService.getAsbuServerStatus.
     */
    public void getAsbuServerStatus(int serverId, AsyncCallback<ASBUServerStatusInfo> callback);
}
