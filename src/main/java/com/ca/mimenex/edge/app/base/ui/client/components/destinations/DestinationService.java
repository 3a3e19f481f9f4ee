/*
 * Server-side contract of the GWT RPC destination service. Browser code calls it through
 * DestinationServiceAsync, and the calls run on the server behind the path given below. It covers
 * shared folder listing and editing, browsing and validating destination paths, reading and saving
 * data store settings, importing and managing RPS nodes, and starting replication, merge, file
 * copy and archive jobs. Every parameter and return type must be serializable by GWT RPC. A
 * ClientException thrown on the server reaches the client callback's onFailure.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.destinations;

import com.ca.arcflash.rps.webservice.data.ManualFilecopyItem;
import com.ca.arcflash.rps.webservice.data.ds.DataStoreSettingInfo;
import com.ca.arcflash.rps.webservice.data.ds.DataStoreStatusListElem;
import com.ca.arcflash.rps.webservice.replication.ManualMergeItem;
import com.ca.arcflash.rps.webservice.replication.ManualReplicationItem;
import com.ca.arcflash.ui.client.model.FileModel;
import com.ca.arcflash.ui.client.model.NetworkPathModel;
import com.ca.mimenex.edge.app.base.ui.client.components.datastore.RpsHashRoleEnvInfo;
import com.ca.mimenex.edge.app.base.ui.client.exception.ClientException;
import com.ca.mimenex.edge.app.base.webservice.contract.common.PagingResult;
import com.ca.mimenex.edge.app.base.webservice.contract.common.SimpleSortPagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.destination.sharefolder.ShareFolderDestinationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.destination.sharefolder.SharedFolderBrowseParam;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayId;
import com.ca.mimenex.edge.app.base.webservice.contract.node.ImportNodeType;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeManageResult;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.node.AddRpsNodesResult;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.node.PlanInDestination;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.node.ProtectedNodeInDestination;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.node.RpsNode;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

import java.util.List;

/**
 * Resolved relative to the module's base URL; the server servlet must be mapped to the same path,
 * so changing it means changing both sides.
 */
@RemoteServiceRelativePath("service/jobdestination")
public interface DestinationService extends RemoteService {

    /**
     * Returns one page of results, shaped by the paging and sort settings in config and wrapped in
     * PagingResult.
     */
    public PagingResult<ShareFolderDestinationInfo> getShareFolderList(
            SimpleSortPagingConfig config, GatewayId gatewayId) throws ClientException;

    public ShareFolderDestinationInfo getSharedFolderWithpassword(int nodeId) throws ClientException;

    public List<PlanInDestination> getPlansFromDataStore(int rpsServerId, String dataStoreId) throws ClientException;

    /**
     * Takes a list of nodes and returns a list of the same element type, so the caller sends nodes
     * it already holds and gets back a new list for them.
     */
    public List<ProtectedNodeInDestination> getNodesDetailFromDataStore(int rpsServerId, List<ProtectedNodeInDestination> nodeList)
            throws ClientException;

    public List<PlanInDestination> getPlansFromSharedFolder(SharedFolderBrowseParam sflParam) throws ClientException;

    /**
     * Shared folder counterpart of the two data store calls above; the folder is identified by
     * SharedFolderBrowseParam instead of a server id and data store id.
     */
    public List<ProtectedNodeInDestination> getNodesDetailFromSharedFolder(SharedFolderBrowseParam sflParam,
            List<ProtectedNodeInDestination> nodeList) throws ClientException;

    public List<NetworkPathModel> getMappedNetworkPathOnDestination(GatewayId gatewayId, String destRemoteFolder)
            throws ClientException;

    public String getMntPathFromVolumeGUID(GatewayId gatewayId, String volumeGuid) throws ClientException;

    /**
     * Credentials go as plain parameters, so they travel inside the RPC request; nodeId is the
     * only parameter that validateDestForMode lacks.
     */
    public long validateDest(GatewayId gatewayId, String destRemoteFolder, String userName, String password, String domain, int nodeId)
            throws ClientException;

    public long getDestDriveType(GatewayId gatewayId, String destRemoteFolder) throws ClientException;

    public long validateDestForMode(GatewayId gatewayId, String destRemoteFolder, String userName, String password, String domain)
            throws ClientException;

    public List<FileModel> getFileFolderWithCredentials(GatewayId gatewayId, String location, String user, String passwd,
            boolean filter, int type) throws ClientException;

    public List<FileModel> getVolumesFromDestination(GatewayId gatewayId, int rpsServerId) throws ClientException;

    public boolean createFolderOnDestination(GatewayId gatewayId, String parentPath, String folderName) throws ClientException;

    public DataStoreSettingInfo getDataStoreSetting(int rpsServerId, String dataStoreId) throws ClientException;

    /**
     * Takes Integer rather than int, so a null server id can be sent; the server decides how to
     * handle it.
     */
    public RpsHashRoleEnvInfo getHashRoleEnvInfo(Integer rpsServerId, String dataStoreId) throws ClientException;

    public long getDataStoreDedupeRequiredMinMemSizeByte(int rpsServerId, String dataStoreUUID) throws ClientException;

    /**
     * Returns a String rather than a boolean, so the caller has to interpret the text the server
     * sends back.
     */
    public String saveDataStoreSetting(DataStoreSettingInfo dataStoreSetting) throws ClientException;

    /**
     * Takes an array rather than a list; GWT RPC can serialize either.
     */
    public AddRpsNodesResult importRPSNodes(NodeRegistrationInfo[] registrationInfo, ImportNodeType nodeType)
            throws ClientException;

    /**
     * Handles both directions: isManage decides whether the node is marked as managed or as not
     * managed.
     */
    public void markRpsNodeAsManaged(NodeRegistrationInfo nodeInfo, boolean isManage) throws ClientException;

    public boolean checkDataStoreDuplicate(DataStoreSettingInfo dataStoreSetting) throws ClientException;

    public void startReplicationNow(int rpsServerId, List<ManualReplicationItem> selectedItems) throws ClientException;

    public void deleteShareFolderById(int id) throws ClientException;

    public void startMergeNow(int rpsServerId, List<ManualMergeItem> selectedItems) throws ClientException;

    public List<RpsNode> getRpsNodesByGroup(int rpsServerId, int groupId, boolean includeSubItems) throws ClientException;

    public DataStoreStatusListElem getDsStatusByRpsIdAndDsUuid(int rpsServerId, String dsUuid) throws ClientException;

    public void updateShareFolder(String preSharedFolderName, String newSharedFolderName, String computerName,
            GatewayId gatewayId) throws ClientException;

    public void startFilecopyNow(int rpsServerId, List<ManualFilecopyItem> selectedItems) throws ClientException;

    /**
     * Has no public modifier, like queryRpsManagedStatus below, but interface methods are public
     * anyway.
     */
    void startFileArchiveNow(int rpsServerId, List<ManualFilecopyItem> selectedItems) throws ClientException;

    NodeManageResult queryRpsManagedStatus(NodeRegistrationInfo nodeInfo)
            throws ClientException;
}
