/*
 * Asynchronous twin of DestinationService that browser code actually calls.
 * GWT.create(DestinationService.class) returns a proxy implementing this interface; each call
 * returns at once, and the result or failure arrives later in the AsyncCallback. GWT pairs each
 * method here with the sync method of the same name and parameters, with the callback added last.
 * The callback's type is the boxed sync return type, so long becomes Long, boolean becomes Boolean
 * and void becomes Void. A method added to only one of the two interfaces fails the GWT build.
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
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.List;

/**
 * Method order differs from DestinationService; only names and parameter lists have to match.
 */
public interface DestinationServiceAsync {
    public void getShareFolderList(SimpleSortPagingConfig config, GatewayId gatewayId,
            AsyncCallback<PagingResult<ShareFolderDestinationInfo>> callback);

    /**
     * Nothing is available right after the call returns, so any code that needs the folder has to
     * run in onSuccess.
     */
    public void getSharedFolderWithpassword(int nodeId, AsyncCallback<ShareFolderDestinationInfo> callback);

    public void getPlansFromDataStore(int rpsServerId, String dataStoreId, AsyncCallback<List<PlanInDestination>> callback);

    public void getNodesDetailFromDataStore(int rpsServerId, List<ProtectedNodeInDestination> nodeList,
            AsyncCallback<List<ProtectedNodeInDestination>> callback);

    public void getPlansFromSharedFolder(SharedFolderBrowseParam sflParam, AsyncCallback<List<PlanInDestination>> callback);

    public void getNodesDetailFromSharedFolder(SharedFolderBrowseParam sflParam,
            List<ProtectedNodeInDestination> nodeList,
            AsyncCallback<List<ProtectedNodeInDestination>> callback);

    public void getMappedNetworkPathOnDestination(GatewayId gatewayId, String destRemoteFolder,
            AsyncCallback<List<NetworkPathModel>> callback);

    public void getMntPathFromVolumeGUID(GatewayId gatewayId, String volumeGuid, AsyncCallback<String> callback);

    /**
     * The int parameter stays unboxed; only the long return type becomes Long in the callback.
     */
    public void validateDest(GatewayId gatewayId, String destRemoteFolder, String userName, String password, String domain,
            int nodeId, AsyncCallback<Long> callback);

    public void getDestDriveType(GatewayId gatewayId, String destRemoteFolder, AsyncCallback<Long> callback);
    
    public void validateDestForMode(GatewayId gatewayId, String destRemoteFolder, String userName, String password, String domain, AsyncCallback<Long> callback);

    public void getFileFolderWithCredentials(GatewayId gatewayId, String location, String userName, String password,
            boolean filter, int type, AsyncCallback<List<FileModel>> callback);

    public void getVolumesFromDestination(GatewayId gatewayId, int rpsServerId, AsyncCallback<List<FileModel>> callback);

    public void createFolderOnDestination(GatewayId gatewayId, String parentPath, String folderName,
            AsyncCallback<Boolean> callback);

    public void getDataStoreSetting(int rpsServerId, String dataStoreId, AsyncCallback<DataStoreSettingInfo> callback);

    /**
     * Integer stays boxed in both interfaces, so a null server id is passed through unchanged.
     */
    public void getHashRoleEnvInfo(Integer rpsServerId, String dataStoreId,
            AsyncCallback<RpsHashRoleEnvInfo> callback);

    /**
     * Marking a parameter final on an interface method has no effect on implementations.
     */
    public void getDataStoreDedupeRequiredMinMemSizeByte(int rpsServerId, String dataStoreUUID,
            final AsyncCallback<Long> callback);

    public void saveDataStoreSetting(DataStoreSettingInfo dataStoreSetting, AsyncCallback<String> callback);

    public void importRPSNodes(NodeRegistrationInfo[] registrationInfo, ImportNodeType nodeType,
            AsyncCallback<AddRpsNodesResult> callback);

    /**
     * Void callbacks receive null in onSuccess; all the caller learns is that the call finished
     * without an exception.
     */
    public void markRpsNodeAsManaged(NodeRegistrationInfo nodeInfo, boolean isManage, AsyncCallback<Void> callback);

    /**
     * The sync method returns a primitive boolean, so the Boolean that arrives here is never null.
     */
    public void checkDataStoreDuplicate(DataStoreSettingInfo dataStoreSetting, AsyncCallback<Boolean> callback);

    /**
     * onSuccess only means the server method returned without throwing.
     */
    public void startReplicationNow(int rpsServerId, List<ManualReplicationItem> selectedItems, AsyncCallback<Void> callback);

    public void startFilecopyNow(int rpsServerId, List<ManualFilecopyItem> selectedItems, AsyncCallback<Void> callback);
    
    public void deleteShareFolderById(int id, AsyncCallback<Void> callback);

    public void startMergeNow(int rpsServerId, List<ManualMergeItem> selectedItems, AsyncCallback<Void> callback);

    public void getRpsNodesByGroup(int rpsServerId, int groupId, boolean includeSubItems,
            AsyncCallback<List<RpsNode>> callback);

    public void getDsStatusByRpsIdAndDsUuid(int rpsServerId, String dsUuid,
            AsyncCallback<DataStoreStatusListElem> callback);

    public void updateShareFolder(String preSharedFolderName, String newSharedFolderName, String computerName,
            GatewayId gatewayId, AsyncCallback<Void> callback);

    public void queryRpsManagedStatus(NodeRegistrationInfo nodeInfo,
            AsyncCallback<NodeManageResult> callback);

    public void startFileArchiveNow(int rpsServerId, List<ManualFilecopyItem> selectedItems, AsyncCallback<Void> callback);

}
