/*
 * Forwards destination-related UI requests to back-end web services and turns some of the results
 * into client-side models. The requests cover shared folders, data stores, RPS nodes and manual
 * jobs. Each public method gets a service object, makes one remote call and returns the result,
 * sometimes reshaping arrays into lists of FileModel, NetworkPathModel or RpsSSD objects. Most
 * methods handle failures the same way: an EdgeServiceFault goes through proccessServiceException,
 * and any other exception becomes a general-error client exception. updateShareFolder,
 * markRpsNodeAsManaged and getHashRoleEnvInfo each depart from that scheme. No state is kept
 * between calls beyond the static logger and one constant.
 */
package com.ca.mimenex.edge.app.base.ui.server;

import com.ca.arcflash.rps.webservice.data.ManualFilecopyItem;
import com.ca.arcflash.rps.webservice.data.ds.DataStoreSettingInfo;
import com.ca.arcflash.rps.webservice.data.ds.DataStoreStatusListElem;
import com.ca.arcflash.rps.webservice.data.ds.HashRoleEnvInfo;
import com.ca.arcflash.rps.webservice.replication.ManualMergeItem;
import com.ca.arcflash.rps.webservice.replication.ManualReplicationItem;
import com.ca.arcflash.ui.client.model.FileModel;
import com.ca.arcflash.ui.client.model.NetworkPathModel;
import com.ca.arcflash.ui.client.model.VolumeModel;
import com.ca.arcflash.webservice.data.NetworkPath;
import com.ca.arcflash.webservice.data.browse.File;
import com.ca.arcflash.webservice.data.browse.FileFolderItem;
import com.ca.arcflash.webservice.data.browse.Folder;
import com.ca.arcflash.webservice.data.browse.Volume;
import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceErrorCode;
import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.mimenex.edge.app.base.ui.client.components.datastore.RpsHashRoleEnvInfo;
import com.ca.mimenex.edge.app.base.ui.client.components.datastore.RpsSSD;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.DestinationService;
import com.ca.mimenex.edge.app.base.ui.client.exception.BusinessLogicException;
import com.ca.mimenex.edge.app.base.ui.client.exception.ClientException;
import com.ca.mimenex.edge.app.base.webservice.IShareFolderManagementService;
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
import com.ca.mimenex.edge.app.rps.webservice.rps.IRPSDataStoreService;
import com.ca.mimenex.edge.app.rps.webservice.rps.IRPSNodeService;
import com.ca.mimenex.edge.app.rps.webservice.serviceexception.EdgeRpsServiceErrorCode;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Relies on getServiceClient(), getService(), proccessServiceException and
 * generateExceptionFromUI, none of which are declared here. Every method below depends on them for
 * service access and for converting errors.
 */
public class DestinationServiceImpl extends BaseServiceImpl implements DestinationService{
         
	private static final long serialVersionUID = 1L;

		
		/**
		 * All three getters cast the same object returned by getServiceClient().getService() to
		 * different interfaces, so that object must implement whichever interface a method needs.
		 * Otherwise a ClassCastException is raised inside the caller's try block and reported as a
		 * general service error.
		 */
		private IShareFolderManagementService getShareFolderService() throws EdgeServiceFault{
			return (IShareFolderManagementService)this.getServiceClient().getService();
		}
		private IRPSDataStoreService getDataStoreService() throws EdgeServiceFault{
			return (IRPSDataStoreService)this.getServiceClient().getService();
		}
		
		private IRPSNodeService getRpsNodeService() throws EdgeServiceFault{
			return (IRPSNodeService)this.getServiceClient().getService();
		}
		
		private static final Logger logger = Logger.getLogger(RecoveryPointServiceImpl.class);
		
		/**
		 * Fixed mode value that validateDestForMode sends to the back end, so callers of that
		 * method never choose the mode themselves.
		 */
		public static final int COPY_MODE = 2;
		
		@Override
		public PagingResult<ShareFolderDestinationInfo> getShareFolderList(
				SimpleSortPagingConfig shareFolderPagingConfig, GatewayId gatewayId)
				throws ClientException
		{
			try {
				return getShareFolderService().getSharedFolderDestinationList(shareFolderPagingConfig, gatewayId);
			}catch (EdgeServiceFault exception) {
				logger.error("getShareFolderList()", exception);
				// proccessServiceException builds the ClientException that is thrown. The second
				// catch maps every other failure to the general error code, so no raw exception
				// reaches the caller; most methods below repeat this pattern.
				throw proccessServiceException(exception);
			}catch (Exception e) {
				logger.error("getShareFolderList()", e);
				throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
			}
		}

		@Override
		public ShareFolderDestinationInfo getSharedFolderWithpassword(int destinationId)
				throws ClientException {
			try {
				return getShareFolderService().getSharedFolderWithpassword(destinationId);
			}catch (EdgeServiceFault exception) {
				logger.error("getSharedFolderWithpassword()", exception);
				throw proccessServiceException(exception);
			}catch (Exception e) {
				logger.error("getSharedFolderWithpassword()", e);
				throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
			}
		}
		@Override
		public List<PlanInDestination> getPlansFromSharedFolder(
				SharedFolderBrowseParam param) throws ClientException
		{
			try
			{
				return getShareFolderService().getPlansFromSharedFolder(param);
			}catch (EdgeServiceFault exception) {
				logger.error("getPlansFromSharedFolder()", exception);
				throw proccessServiceException(exception);
			}catch (Exception e) {
				logger.error("getPlansFromSharedFolder()", e);
				throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
			}
		}
		
		@Override
		public List<ProtectedNodeInDestination> getNodesDetailFromSharedFolder(
				SharedFolderBrowseParam param,
				List<ProtectedNodeInDestination> needUpdates)
				throws ClientException
		{
			try
			{
				// needUpdates is passed through unchanged, and the returned list comes straight
				// from the service with no merging done here.
				return getShareFolderService().getNodesDetailFromSharedFolder(param, needUpdates);
			}catch (EdgeServiceFault exception) {
				logger.error("getNodesDetailFromSharedFolder()", exception);
				throw proccessServiceException(exception);
			}catch (Exception e) {
				logger.error("getNodesDetailFromSharedFolder()", e);
				throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
			}
		}
		
		@Override
		public List<PlanInDestination> getPlansFromDataStore(int rpsNodeId,
				String DataStoreUUID) throws ClientException
		{
			try
			{		
				// The third argument is always false here; the list from the data-store node query
				// is returned as the plan list without conversion.
				return getDataStoreService().getNodesFromDataStroe(rpsNodeId, DataStoreUUID, false);
			}catch (EdgeServiceFault exception) {
				
				throw proccessServiceException(exception);
			}catch (Exception e) {
				logger.error("getPlansFromDataStore()", e);
				throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
			}
			
		}
		
		@Override
		public List<ProtectedNodeInDestination> getNodesDetailFromDataStore(
				int rpsNodeId, List<ProtectedNodeInDestination> originalNodeList) throws ClientException
		{
			try
			{
				return getDataStoreService().getNodesDetailFromDataStore(rpsNodeId, originalNodeList);
			}catch (EdgeServiceFault exception) {
				
				throw proccessServiceException(exception);
			}catch (Exception e) {
				logger.error("getNodesDetailFromDataStore()", e);
				throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
			}
		}
		
		@Override
		public List<NetworkPathModel> getMappedNetworkPathOnDestination(
				GatewayId gatewayId, String userName) throws ClientException {
			try {
				NetworkPath[] pathArr = getShareFolderService().getMappedNetworkPathOnDestination(gatewayId, userName);
				List<NetworkPathModel> modelList = new ArrayList<NetworkPathModel>();
				// A null or empty array from the service yields an empty list, never null. Each
				// entry copies only the drive letter and remote path into a new model.
				if (pathArr != null && pathArr.length > 0)
				{
					for (int i = 0; i < pathArr.length; i++) {
						NetworkPathModel model = new NetworkPathModel();
						model.setDriverletter(pathArr[i].getDriverletter());
						model.setRemotePath(pathArr[i].getRemotePath());
						modelList.add(model);
					}
				}
				return modelList;
			}catch (EdgeServiceFault exception) {
				
				throw proccessServiceException(exception);
			}catch (Exception e) {
				logger.error("getMappedNetworkPathOnDestination()", e);
				throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
			}
		}
		
		@Override
		public String getMntPathFromVolumeGUID(GatewayId gatewayId, String strGUID)
				throws ClientException {
			try {
				return getShareFolderService().getMntPathFromVolumeGUID(gatewayId, strGUID);
			}catch (EdgeServiceFault exception) {

				throw proccessServiceException(exception);
			}catch (Exception e) {
				logger.error("getMntPathFromVolumeGUID()", e);
				throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
			}
		}
		
		@Override
		public long validateDest(GatewayId gatewayId, String path, String domain,
				String user, String pwd, int mode) throws ClientException {
			try {
				return getShareFolderService().validateDest(gatewayId, path, domain, user, pwd);
			}catch (EdgeServiceFault exception) {
				logger.error("validateDest()", exception);
				throw proccessServiceException(exception);
			}catch (Exception e) {
				logger.error("validateDest()", e);
				throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
			}
		}
		
		@Override
		public long getDestDriveType(GatewayId gatewayId, String destLocation) throws ClientException {
			try {
				// The drive type is returned as the raw long from the service, with no mapping or
				// validation in this layer.
				return getShareFolderService().getDestDriveType(gatewayId, destLocation);
			}catch (EdgeServiceFault exception) {
				
				throw proccessServiceException(exception);
			}catch (Exception e) {
				logger.error("getDestDriveType()", e);
				throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
			}
		}
		
		@Override
		public long validateDestForMode(GatewayId gatewayId, String path, String domain,
				String user, String pwd) throws ClientException {
			try {
				// Unlike validateDest, this sends COPY_MODE as the mode on every call, whatever
				// the caller intends.
				return getShareFolderService().validateDestForMode(gatewayId, path, domain, user, pwd, COPY_MODE);
			}catch (EdgeServiceFault exception) {
				
				throw proccessServiceException(exception);
			}catch (Exception e) {
				logger.error("validateDestForMode()", e);
				throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
			}
		}
		
		@Override
		public List<FileModel> getFileFolderWithCredentials(GatewayId gatewayId,
				String inputFolder, String username, String password,
				boolean bIncludeFiles, int browseClient) throws ClientException {
			try {
				List<FileModel> modelList = new ArrayList<FileModel>();
				FileFolderItem item = getShareFolderService().getFileFolderWithCredentials(gatewayId, inputFolder, username, password);
				// A null FileFolderItem yields an empty list rather than null, so callers can
				// iterate the result directly. bIncludeFiles decides whether file entries follow
				// the folders.
				if (item != null) {
					modelList = ConvertToFileModelList(item, bIncludeFiles);
				}
				return modelList;
			}catch (EdgeServiceFault exception) {
				
				throw proccessServiceException(exception);
			}catch (Exception e) {
				logger.error("getFileFolderWithCredentials()", e);
				throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
			}
		}
		
		
		@Override
		public List<FileModel> getVolumesFromDestination(GatewayId gatewayId, int browseClient)
				throws ClientException {
			try {
				List<FileModel> modelList = new ArrayList<FileModel>();
				Volume[] volumes = getShareFolderService().getVolumesFromDestination(gatewayId);
				// Volumes keep the order the service returns them in; a null array gives an empty
				// list.
				if (volumes != null) {
					for (int i = 0; i < volumes.length; i++) {
						modelList.add(ConvertToVolumeModel(volumes[i]));
					}
				}
				return modelList;
			}catch (EdgeServiceFault exception) {
				
				throw proccessServiceException(exception);
			}catch (Exception e) {
				logger.error("getVolumesFromDestination()", e);
				throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
			}
		}
		
		@Override
		public boolean createFolderOnDestination(GatewayId gatewayId,
				String strPath, String strFolderName) throws ClientException {
			try {
				// The boolean outcome is returned unchanged, so a creation the service reports as
				// false is not turned into an exception here.
				return getShareFolderService().createFolderOnDestination(gatewayId, strPath, strFolderName);
			}catch (EdgeServiceFault exception) {
				
				throw proccessServiceException(exception);
			}catch (Exception e) {
				logger.error("createFolderOnDestination()", e);
				throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
			}
		}

		
		private FileModel ConvertToVolumeModel(Volume vol) {
			VolumeModel m = new VolumeModel();
			m.setGUID(vol.getGuid());
			m.setName(vol.getName());
			// The path is filled from the volume name, so path and name hold the same value on
			// every volume model built here.
			m.setPath(vol.getName());
			m.setType(vol.getType());
			m.setTotalSize(vol.getSize());
			m.setFreeSize(vol.getFreeSize());
			m.setLayout(vol.getLayOut());
			m.setFileSysType(vol.getFsType());
			m.setStatus(vol.getStatus());
			m.setSubStatus(vol.getSubStatus());
			m.setIsShow(vol.getIsShow());
			m.setMsgID(vol.getMsgID());
			m.setDisplayName(vol.getDisplayName());
			m.setIsdeduped(vol.getIsDeduped());
			m.setDataStore(vol.getDatastore());
			// isEmpty arrives as a string: only exactly "1" maps to true, while null, "0" or any
			// other value maps to false.
			if (vol.getIsEmpty() == null)
			{
				m.setIsEmpty(false);
			}else {
				m.setIsEmpty(vol.getIsEmpty().equals("1") ? true : false);
			}
			
			return m;
		}
		
		/**
		 * Builds one flat list with all folders first and then, only when includeFiles is true,
		 * all files. For example, 2 folders and 3 files give 5 models with includeFiles true and 2
		 * with false. A null folder or file array is skipped.
		 */
		private List<FileModel> ConvertToFileModelList(FileFolderItem item, boolean includeFiles)
		{
			List<FileModel> modelList = new ArrayList<FileModel>();
	
			if (item.getFolders() != null)
			{
				for (int i = 0; i < item.getFolders().length; i++) {
					modelList.add(ConvertToModel(item.getFolders()[i]));
				}
			}
			if (includeFiles && item.getFiles() != null)
			{
				for (int i = 0; i < item.getFiles().length; i++) {
					modelList.add(ConvertToModel(item.getFiles()[i]));
				}
			}
			
	
			return modelList;
		}
		
		private FileModel ConvertToModel(File file)
		{
			// Files always receive type 7, the same value the Folder overload gives to folders
			// whose path is empty.
			FileModel m = new FileModel();
			m.setName(file.getName());
			m.setPath(file.getPath());
			m.setType(7);
			return m;
		}
		

		
		private FileModel ConvertToModel(Folder folder)
		{
			FileModel m = new FileModel();
			m.setName(folder.getName());
			m.setPath(folder.getPath());
	
			// The path is compared with equals, so it must be non-null. An empty path gives type
			// 7, like a file, and any other path gives type 6.
			if (folder.getPath().equals(""))
			{
				m.setType(7);
			}
			else {
				m.setType(6);
			}
		
			return m;
		}
		
		
		@Override
		public DataStoreSettingInfo getDataStoreSetting(int nodeId, String dsId)
				throws ClientException {
			try {
				// Data-store setting calls go through the inherited getService() rather than the
				// typed getters above. A null setting is logged at debug level and returned as
				// null instead of raising an error, so callers must check for null.
				DataStoreSettingInfo settingInfo = getService().getDataStoreByGuid(nodeId, dsId);
				if(settingInfo != null){
					return settingInfo;
				}else{
					logger.debug("DestinationServiceImpl::getDataStoreSetting(): settingInfo = null");
					return null;
				}
			} catch (EdgeServiceFault e) {
				throw proccessServiceException(e);
			} catch (Exception e) {
				logger.error("getDataStoreSetting()", e);
				throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
			}
		}
		
		@Override
		public RpsHashRoleEnvInfo getHashRoleEnvInfo(Integer nodeID, String nodeName) throws ClientException {
			try {
				// info, its physical memory and its SSD list must all be non-null. A
				// NullPointerException from any of them is caught below and reported as a general
				// error.
				HashRoleEnvInfo info = getDataStoreService().getHashRoleEnvInfo(nodeID);
				RpsHashRoleEnvInfo rinfo = new RpsHashRoleEnvInfo();
				rinfo.setPhysMemory(byte2MB(info.getPhysMemory()));
				BigInteger freeMemory = info.getFreeMemory();
				// When the service reports no free memory, a fixed 4096 is stored instead of a
				// converted value.
				if (freeMemory==null){
					rinfo.setFreeMemory(4096);
				}else{
					rinfo.setFreeMemory(byte2MB(info.getFreeMemory()));
				}
				
				// The array is sized from the SSD list, so an empty list gives an empty array.
				// Each entry's value is converted from bytes to whole gigabytes by byte2GB.
				RpsSSD[] ssdlist = new RpsSSD[info.getSSDList().getSSD().size()] ;
				for (int i = 0; i < info.getSSDList().getSSD().size(); i++)
				{
					HashRoleEnvInfo.SSDList.SSD s = info.getSSDList().getSSD().get(i);
					RpsSSD ssd = new RpsSSD();
					ssd.setLabel(s.getLabel());
					ssd.setIops(s.getIops());
					ssd.setValue(byte2GB(s.getValue()));
					ssdlist[i] = ssd; 
				}
				// Logs the raw byte values from the service, before any conversion, together with
				// the caller's nodeName.
				logger.info("getHashRoleEnvInfo(): nodeName = " + nodeName + "physMemory = " + String.valueOf(info.getPhysMemory()) + " freeMemory = " + String.valueOf(info.getFreeMemory()));
				rinfo.setSSDList(ssdlist);
				return rinfo;
			} catch (EdgeServiceFault e) {
				logger.error("getHashRoleEnvInfo()", e);
				// For this one fault code, the service message carries a {0} placeholder, which is
				// filled with the caller's nodeName before the fault is converted. Faults with
				// other codes pass through with their messages unchanged.
				if("60129542417".equals(e.getFaultInfo().getCode())){
					String errorMessage = e.getFaultInfo().getMessage();
					e.getFaultInfo().setMessage(errorMessage.replace("{0}", nodeName));
				}
				throw proccessServiceException(e);
			} catch (Exception e) {
				logger.error("getHashRoleEnvInfo()", e);
				throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
			}
		}
		
		/**
		 * Divides by 1024 twice using BigInteger integer division, truncating at each step:
		 * 17,179,869,184 bytes gives 16,777,216 and then 16384. intValue keeps only the low 32
		 * bits, so a quotient beyond Integer.MAX_VALUE would not come back intact.
		 */
		private int byte2MB(BigInteger value){
			BigInteger v1024 = BigInteger.valueOf(1024);
			return value.divide(v1024).divide(v1024).intValue();
		}
		
		/**
		 * Three truncating divisions by 1024: 500,107,862,016 bytes gives 488,386,584, then
		 * 476,940, then 465, so fractional gigabytes are dropped.
		 */
		private int byte2GB(BigInteger value){
			BigInteger v1024 = BigInteger.valueOf(1024);
			return value.divide(v1024).divide(v1024).divide(v1024).intValue();
		}
		
		@Override
		public long getDataStoreDedupeRequiredMinMemSizeByte(int nodeID, String dataStoreId) throws ClientException {
			try {
				return getService().getDataStoreDedupeRequiredMinMemSizeByte(nodeID, dataStoreId);
			} catch (EdgeServiceFault e) {
				throw proccessServiceException(e);
			} catch (Exception e) {
				logger.error("getDataStoreDedupeRequiredMinMemSizeByte()", e);
				throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
			}
		}
		
		@Override
		public String saveDataStoreSetting(DataStoreSettingInfo settingInfo)
				throws ClientException {
			try {
				// The returned string comes straight from the service; the settings object is not
				// checked here before the call.
				return getService().saveDataStoreSetting(settingInfo);
			} catch (EdgeServiceFault e) {
				throw proccessServiceException(e);
			} catch (Exception e) {
				logger.error("saveDataStoreSetting()", e);
				throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
			}
		}

		@Override
		public boolean checkDataStoreDuplicate(DataStoreSettingInfo settingInfo)
				throws ClientException {
			try
			{
				return getService().checkDataStoreDuplicate(settingInfo);
			}catch (EdgeServiceFault e)
			{
				throw proccessServiceException(e);
			}catch (Exception e)
			{
				logger.error("checkDataStoreDuplicate()", e);
				throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
			}
		}
		
		
		@Override
		public AddRpsNodesResult importRPSNodes(NodeRegistrationInfo[] nodes,
				ImportNodeType type) throws ClientException{
			try {
				return getRpsNodeService().importRpsNodes(nodes, type);
			}catch (EdgeServiceFault exception) {
				logger.error("importRPSNodes",exception);
				throw proccessServiceException(exception);
			}catch (Exception e) {
				logger.error("importRPSNodes", e);
				// The RPS-node operations map unexpected failures to EdgeRpsServiceErrorCode's
				// general code rather than EdgeServiceErrorCode's.
				throw generateExceptionFromUI(EdgeRpsServiceErrorCode.Common_Service_General);
			}
		}

		@Override
		public void markRpsNodeAsManaged(NodeRegistrationInfo nodeInfo,
				boolean overwrite) throws ClientException {
			try {
				getRpsNodeService().markRpsNodeAsManaged(nodeInfo,overwrite);
			}catch (EdgeServiceFault exception) {
				logger.error("markRpsNodeAsManaged(NodeRegistrationInfo,boolean)", exception);
				// A duplicate-registration fault becomes a BusinessLogicException carrying the
				// host edge server taken from nodeInfo, so nodeInfo.getNodeInfo() must be non-null
				// on this path. Because the exception is thrown from inside this catch block, the
				// catch (Exception) below does not intercept it.
				if(EdgeServiceErrorCode.Node_D2D_Reg_Duplicate.equals(exception.getFaultInfo().getCode())){
					throw new BusinessLogicException(EdgeServiceErrorCode.Node_D2D_Reg_Duplicate, "Node_D2D_Reg_Duplicate", nodeInfo.getNodeInfo().getHostEdgeServer());
				}else{
					throw proccessServiceException(exception);
				}
			}catch (Exception e) {
				logger.error("markRpsNodeAsManaged(NodeRegistrationInfo,boolean)", e);
				throw generateExceptionFromUI(EdgeRpsServiceErrorCode.Common_Service_General);
			}
			
		}

		@Override
		public void startReplicationNow(int rpsNodeId,
				List<ManualReplicationItem> replicationItems)
				throws ClientException
		{
			try {
				// Completes normally whenever the service call raises no fault; there is no result
				// to check.
				getDataStoreService().startReplicationNow(rpsNodeId, replicationItems);
			}catch (EdgeServiceFault exception) {
				
				throw proccessServiceException(exception);
			}catch (Exception e) {
				logger.error("startReplicationNow()", e);
				throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
			}

		}
		
		@Override
		public void deleteShareFolderById(int destinationId) throws ClientException {
			try {
				getShareFolderService().deleteShareFolderByid(destinationId);
			}catch (EdgeServiceFault exception) {
				logger.error("deleteShareFolderById()", exception);
				throw proccessServiceException(exception);
			}catch (Exception e) {
				logger.error("deleteShareFolderById()", e);
				throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
			}
		}

		@Override
		public void startMergeNow(int rpsNodeId,
				List<ManualMergeItem> mergeItems)
				throws ClientException {
			try {
				// Merge, file copy and file archive go through the RPS node service, while
				// startReplicationNow goes through the data-store service. All four pass the RPS
				// node id and item list unchanged.
				getRpsNodeService().startMergeNow(rpsNodeId, mergeItems);
			}catch (EdgeServiceFault exception) {
				
				throw proccessServiceException(exception);
			}catch (Exception e) {
				logger.error("startMergeNow()", e);
				throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
			}

		}
		
		@Override
		public List<RpsNode> getRpsNodesByGroup(int gateway, int groupID, boolean includeDatastore) throws ClientException{
			try {
				logger.debug("getRpsNodesByGroup() gatewayid=" + gateway +" groupId=" + groupID + " includeDataStore=" +includeDatastore);
				List<RpsNode> rpsList = getRpsNodeService().getRpsNodesByGroup(gateway, groupID);
				// With includeDatastore true, each RPS node gets one extra cache lookup, and its
				// data-store summaries are attached to the returned objects in place. rpsList must
				// then be non-null, and a fault on any node aborts the whole call and discards the
				// list.
				if (includeDatastore)
				{
					for(RpsNode rps : rpsList) {
						logger.debug("getRpsNodesByGroup() includeDataStore rpsId=" + rps.getNode_id());
						rps.setDataStoreModels(getDataStoreService().getDataStoreSummariesByNodefromCache(rps.getNode_id()));
					}
				}
				return rpsList;
			}catch (EdgeServiceFault exception) {
				
				throw proccessServiceException(exception);
			}catch (Exception e) {
				logger.error("getRpsNodesByGroup()", e);
				throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
			}
		}
		
		@Override
		public DataStoreStatusListElem getDsStatusByRpsIdAndDsUuid(int rpsNodeId,
				String dsUuid) throws ClientException{
			try {
				// The summary for the single data store is returned directly, including a null
				// result from the service.
				return getDataStoreService().getDataStoreSummary(rpsNodeId, dsUuid);
			}catch (EdgeServiceFault exception) {
				
				throw proccessServiceException(exception);
			}catch (Exception e) {
				logger.error("getDsStatusByRpsIdAndDsUuid()", e);
				throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
			}

		}
		
		@Override
		public void updateShareFolder(String path, String username,
				String password, GatewayId gatewayId) throws ClientException {
			// Only EdgeServiceFault is caught here, so any other runtime exception propagates to
			// the caller unconverted.
			try {
				getShareFolderService().updateSharedFolder(path, username, password, gatewayId);
			}catch (EdgeServiceFault exception) {
				throw proccessServiceException(exception);
			}
		}
		
		@Override
		public void startFilecopyNow(int rpsNodeId,
				List<ManualFilecopyItem> filecopyitems)
				throws ClientException {
			try {
				getRpsNodeService().startFilecopyNow(rpsNodeId, filecopyitems);
			}catch (EdgeServiceFault exception) {
				
				throw proccessServiceException(exception);
			}catch (Exception e) {
				logger.error("startFilecopyNow()", e);
				throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
			}

		}

		@Override
		public NodeManageResult queryRpsManagedStatus(NodeRegistrationInfo nodeRegistrationInfo) throws ClientException {
			try {
				// Logs both kinds of failure before converting them, and like the other RPS-node
				// methods uses the RPS general error code for unexpected exceptions.
				return getRpsNodeService().queryRpsManagedStatus(nodeRegistrationInfo);
			}catch (EdgeServiceFault exception) {
				logger.error("queryRpsManagedStatus(NodeRegistrationInfo)", exception);
				throw proccessServiceException(exception);
			}catch (Exception e) {
				logger.error("queryRpsManagedStatus(NodeRegistrationInfo)", e);
				throw generateExceptionFromUI(EdgeRpsServiceErrorCode.Common_Service_General);
			}
		}
		
		@Override
		public void startFileArchiveNow(int rpsNodeId, List<ManualFilecopyItem> filearchiveItems) throws ClientException {
			try {
				getRpsNodeService().startFileArchiveNow(rpsNodeId, filearchiveItems);
			}catch (EdgeServiceFault exception) {
				throw proccessServiceException(exception);
			}catch (Exception e) {
				logger.error("startFileArchiveNow()", e);
				throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
			}
		}
		
}
