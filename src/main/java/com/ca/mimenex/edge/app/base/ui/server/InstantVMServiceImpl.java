/*
 * Relays instant-VM requests from the UI to backend web-service interfaces and turns backend
 * faults into ClientException after logging. The requests cover start, stop, power, paging,
 * recovery-server checks, volume and folder browsing. Its larger part builds an
 * InstantVMWizardModel in two ways. From the node view it loads the node's plan by name, sorts it
 * into integer plan and destination codes, and fills gateway lists of share folders, RPS nodes,
 * Linux servers and hypervisors. It then derives the protected node and a DestinationBrowser from
 * that plan. From the destination view it starts with a given browser and builds a pseudo plan out
 * of the same lists. The private list loaders log and swallow every exception and return an empty
 * list, so a failed lookup leaves the wizard with fewer choices instead of failing the call.
 */
package com.ca.mimenex.edge.app.base.ui.server;

import com.ca.arcflash.instantvm.HypervisorType;
import com.ca.arcflash.rps.webservice.data.ds.DataStoreSettingInfo;
import com.ca.arcflash.rps.webservice.data.ds.DataStoreStatusListElem;
import com.ca.arcflash.rps.webservice.data.host.RpsHost;
import com.ca.arcflash.rps.webservice.data.policy.RPSDataStoreSettings;
import com.ca.arcflash.rps.webservice.data.policy.RPSPolicy;
import com.ca.arcflash.rps.webservice.data.policy.RPSReplicationSettings;
import com.ca.arcflash.ui.client.model.FileModel;
import com.ca.arcflash.ui.client.model.VolumeModel;
import com.ca.arcflash.webservice.data.backup.BackupConfiguration;
import com.ca.arcflash.webservice.data.backup.BackupRPSDestSetting;
import com.ca.arcflash.webservice.data.browse.File;
import com.ca.arcflash.webservice.data.browse.FileFolderItem;
import com.ca.arcflash.webservice.data.browse.Folder;
import com.ca.arcflash.webservice.data.browse.Volume;
import com.ca.arcflash.webservice.data.vsphere.VSphereBackupConfiguration;
import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceErrorCode;
import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.InstantVMService;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.model.InstantVMWizardModel;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.model.PlanInfoModel;
import com.ca.mimenex.edge.app.base.ui.client.exception.ClientException;
import com.ca.mimenex.edge.app.base.webservice.IInstantVMService;
import com.ca.mimenex.edge.app.base.webservice.INodeService;
import com.ca.mimenex.edge.app.base.webservice.IPolicyManagementService;
import com.ca.mimenex.edge.app.base.webservice.IShareFolderManagementService;
import com.ca.mimenex.edge.app.base.webservice.contract.common.PagingResult;
import com.ca.mimenex.edge.app.base.webservice.contract.common.SimpleSortPagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.destination.DestinationBrowser;
import com.ca.mimenex.edge.app.base.webservice.contract.destination.sharefolder.ShareFolderDestinationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayId;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.InstantVM;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.InstantVMFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.InstantVMOperationResult;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.InstantVMPagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.InstantVMPagingResult;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.ProtectedNodeWithRecoveryPoints;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.RecoveryPointInfoForInstantVM;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.RecoveryServerResult;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.StartInstantVMOperation;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.StopInstantVMOperation;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryESXOption;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryHyperVOption;
import com.ca.mimenex.edge.app.base.webservice.contract.node.HostConnectInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeDetail;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.RPSPolicyWrapper;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.UnifiedPolicy;
import com.ca.mimenex.edge.app.base.webservice.contract.recoverypoint.RecoveryPointInformationForCPM;
import com.ca.mimenex.edge.app.base.webservice.contract.vSphere.EsxVSphere;
import com.ca.mimenex.edge.app.base.webservice.contract.vSphere.VsphereEntityType;
import com.ca.mimenex.edge.app.base.webservice.contract.vcm.MonitorHyperVInfo;
import com.ca.mimenex.edge.app.base.webservice.instantvm.InstantVMServiceUtil;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.node.ProtectedNodeInDestination;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.node.RpsNode;
import com.ca.mimenex.edge.app.rps.webservice.rps.IRPSDataStoreService;
import com.ca.mimenex.edge.app.rps.webservice.rps.IRPSNodeService;
import com.ca.mimenex.edge.app.rps.webservice.serviceexception.EdgeRpsServiceErrorCode;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;
import com.sencha.gxt.data.shared.loader.PagingLoadResultBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Most public methods wrap one backend call. An EdgeServiceFault goes through
 * proccessServiceException, and any other exception is logged and becomes a Common_Service_General
 * ClientException. The validation, Hyper-V monitor and host-browse methods catch only
 * EdgeServiceFault, so other runtime exceptions leave them unchanged.
 */
public class InstantVMServiceImpl extends BaseServiceImpl implements
		InstantVMService {

	private static final long serialVersionUID = 1L;

	/**
	 * Each of these accessors casts the object returned by getServiceClient().getService() to a
	 * different backend interface. If that object does not implement the requested interface, the
	 * cast throws ClassCastException, which the callers' generic catch turns into a general error.
	 */
	private IInstantVMService getInstantVMService() throws EdgeServiceFault {
		return (IInstantVMService) getServiceClient().getService();
	}

    private INodeService getNodeService() throws EdgeServiceFault
    {
        return (INodeService) getServiceClient().getService();
    }
    
	private IRPSNodeService getRpsNodeService() throws EdgeServiceFault {
		return (IRPSNodeService) getServiceClient().getService();
	}

	private IShareFolderManagementService getShareFolderService()
			throws EdgeServiceFault {
		return (IShareFolderManagementService) getServiceClient().getService();
	}

	private IRPSDataStoreService getDataStoreService() throws EdgeServiceFault {
		return (IRPSDataStoreService) getServiceClient().getService();
	}

	private IPolicyManagementService getServiceManagementService() throws EdgeServiceFault {
		return (IPolicyManagementService) getServiceClient().getService();
	}
	
	private static final Logger logger = Logger.getLogger(com.ca.mimenex.edge.app.base.webservice.recoverypoints.RecoveryPointServiceImpl.class);
	
	/**
	 * Returns the backend result as it is. A backend fault keeps its own error through
	 * proccessServiceException; anything else is logged with the operation's toString and reported
	 * as a general error.
	 */
	@Override
	public InstantVMOperationResult startInstantVM(
			StartInstantVMOperation operationPara) throws ClientException {
		try {
			return getInstantVMService().startInstantVM(operationPara);
		} catch (EdgeServiceFault exception) {
			logger.error("Failed to start instant vm. with parameter:"+operationPara.toString(), exception);
			throw proccessServiceException(exception);
		}catch (Exception e) {
			logger.error("Failed to start instant vm. with parameter:"+operationPara.toString(), e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Stops the given instant VMs one at a time in input order and returns one result per VM in
	 * the same order. A null input returns null and an empty list returns an empty list. The
	 * forceRemove flag is left at the StopInstantVMOperation default. A fault on any VM ends the
	 * loop and throws, so VMs earlier in the list are already stopped but their results are not
	 * returned.
	 */
	@Override
	public List<InstantVMOperationResult> stopInstantVM(List<InstantVM> ivms) throws ClientException {
		try {
			
			if( ivms == null ){
				return null;
			}
			List<InstantVMOperationResult> list = new ArrayList<InstantVMOperationResult>();
			for(InstantVM vm : ivms){
				StopInstantVMOperation opera = new StopInstantVMOperation();
				opera.setInstantVMJobUUID(vm.getUuid());
				logger.info("Stop InstantVM: " + vm.getUuid());
				
				InstantVMOperationResult result = getInstantVMService().stopInstantVM(opera);
				// isResult() is read from the returned object, so a null result throws here and is
				// reported through the general-error path.
				logger.info("return: " + result.isResult());
				
				list.add(result);
			}
			
			return list;
		} catch (EdgeServiceFault exception) {
			logger.error("stopInstantVM()", exception);
			throw proccessServiceException(exception);
		}catch (Exception e) {
			logger.error("stopInstantVM()", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}
	
	
	/**
	 * The backend method takes config before filter, the reverse of this method's parameter order.
	 * Total count and start index pass straight through so the client grid can page.
	 */
	@Override
	public PagingLoadResult<InstantVM> getInstantVMs(InstantVMFilter filter,
			InstantVMPagingConfig config) throws ClientException {
		try {
		    InstantVMPagingResult result = getInstantVMService()
					.getInstantVMPagingNodes(config, filter);
			// A null data list is replaced by an empty one so PagingLoadResultBean never carries
			// null rows.
			return new PagingLoadResultBean<InstantVM>(result.getData() == null ? new ArrayList<InstantVM>() : result.getData(), result.getTotalCount(),
					result.getStartIndex());
		} catch (EdgeServiceFault exception) {
			logger.error("getInstantVMs()", exception);
			throw proccessServiceException(exception);
		}catch (Exception e) {
			logger.error("getInstantVMs()", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}

	}

	/**
	 * Returns the backend's long code unchanged; this layer gives it no meaning and does no checks
	 * of its own.
	 */
	@Override
	public long powerOnIVM(String instantVMJobUUID, String ivmUUID) throws ClientException 
	{
		try {
			return getInstantVMService().powerOnIVM(instantVMJobUUID, ivmUUID);
		} catch (EdgeServiceFault exception) {
			logger.error("powerOnIVM()", exception);
			throw proccessServiceException(exception);
		}catch (Exception e) {
			logger.error("powerOnIVM()", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}	
	}

	/**
	 * Same pattern as powerOnIVM: forwards both UUIDs and returns the backend code unchanged.
	 */
	@Override
	public long powerOffIVM(String instantVMJobUUID, String ivmUUID) throws ClientException 
	{
		try {
			return getInstantVMService().powerOffIVM(instantVMJobUUID, ivmUUID);
		} catch (EdgeServiceFault exception) {
			logger.error("powerOffIVM()", exception);
			throw proccessServiceException(exception);
		}catch (Exception e) {
			logger.error("powerOffIVM()", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}		
	}

	/**
	 * Only EdgeServiceFault is caught here, so any other exception reaches the caller unwrapped.
	 */
	@Override
	public MonitorHyperVInfo getMonitorHyperVInfoFromConsole(HostConnectInfo monitorInfo) throws ClientException 
	{
		try {
			return getInstantVMService().getMonitorHyperVInfoFromConsole(monitorInfo);
		} catch (EdgeServiceFault e) {
			logger.error("getMonitorHyperVInfoFromConsole() webservice");
			throw proccessServiceException(e);
		}
	}

	/**
	 * Single-VM stop that, unlike the list variant, sets forceRemove on the operation before
	 * sending it.
	 */
	@Override
	public InstantVMOperationResult stopInstantVM(String instantVMJobUUID,
			boolean forceRemove) throws ClientException 
	{
		try {
			StopInstantVMOperation opera = new StopInstantVMOperation();
			opera.setInstantVMJobUUID(instantVMJobUUID);
			opera.setForceRemove(forceRemove);
			logger.info("Stop InstantVM: " + instantVMJobUUID + " , forceRemove: " + forceRemove);
			
			InstantVMOperationResult result = getInstantVMService().stopInstantVM(opera);
			logger.info("return: " + result.isResult());
			
			return result;
		} catch (EdgeServiceFault exception) {
			logger.error("stopInstantVM()", exception);
			throw proccessServiceException(exception);
		}catch (Exception e) {
			logger.error("stopInstantVM()", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}
	
	/**
	 * Fetches the gateway's share folders in one page: start index 0, at most 10000 rows, empty
	 * sort column, ascending. NFS shares are kept only when backByLinuxServer is true. For
	 * example, with shares [SMB a, NFS b] and backByLinuxServer false, the result is [a]. On any
	 * exception it returns what was collected so far, never null.
	 */
	private List<ShareFolderDestinationInfo> getSharedFolderDestinationList(boolean backByLinuxServer, GatewayId gateway ){
		List<ShareFolderDestinationInfo> result = new ArrayList<ShareFolderDestinationInfo>();
		try{
			SimpleSortPagingConfig shareFolderPagingConfig = new SimpleSortPagingConfig();
			shareFolderPagingConfig.setStartIndex(0);
			shareFolderPagingConfig.setCount(10000);
			shareFolderPagingConfig.setSortColumn("");
			shareFolderPagingConfig.setAsc(true);
			
			logger.debug("[IVM] Begin getSharedFolderDestinationList");
			PagingResult<ShareFolderDestinationInfo> pagingResult = this
					.getShareFolderService().getSharedFolderDestinationList(
							shareFolderPagingConfig, gateway);
			// Both a null page and a page with null data leave the result empty instead of
			// throwing.
			if( pagingResult != null && pagingResult.getData() != null ){
				for (ShareFolderDestinationInfo info : pagingResult.getData()) {
					// NFS shares are only usable through a Linux backup server
					if( info.isNFS() ){
						if( backByLinuxServer ){
							result.add(info);
						}
					}else{
						result.add(info);
					}
				}
			}
		}catch(Exception e){
			logger.error("[IVM] getSharedFolderDestinationList()", e);
		}
		
		logger.info("[IVM Wizard] the size of share folder list is " + result.size());
		return result;
	}
	
	/**
	 * Returns the backend list object itself when it is non-null, otherwise an empty list. A null
	 * gateway throws inside the try, so it is logged and an empty list comes back.
	 */
	private List<RpsNode> getRPSList(GatewayId gateway, boolean includeDatastore){
		List<RpsNode> result = new ArrayList<RpsNode>(0);
		try{
			logger.debug("[IVM] Begin getNodesByGroup: " + gateway);
			List<RpsNode> rpsList = getRpsNodeService().getRpsNodesByGroup(gateway.getRecordId(), -1);
			if( rpsList != null ){
				result = rpsList;
			}
			
			// When includeDatastore is true, every node's data store models are overwritten with
			// cached summaries. If one lookup throws, the nodes before it keep their new
			// summaries, the later ones keep whatever they had, and the partly filled list is
			// still returned.
			if( includeDatastore ){
				//Handle DataStore
				logger.debug("[IVM] getDataStoreSummariesByNodefromCache");
				for(RpsNode rps : result){
					rps.setDataStoreModels(getDataStoreService().getDataStoreSummariesByNodefromCache(rps.getNode_id()));
				}
				
			}
		}catch(Exception e){
			logger.error("[IVM] getRPSList()", e);
		}
		
		logger.info("[IVM Wizard] the size of RPS list is " + result.size());
		return result;
	}
	
	/**
	 * Loads the Linux backup servers registered under the given gateway record id. A null answer
	 * or any exception yields an empty list.
	 */
	private List<Node> getLinuxServerList(int gatewayId){
		List<Node> result = new ArrayList<Node>(0);
		try{
			logger.debug("[IVM] Begin getLinuxServerList");
			List<Node> list = getNodeService().getLinuxBackupserverList(gatewayId);
			if( list != null ){
				result = list;
			}
		}catch(Exception e){
			logger.error("[IVM] getLinuxServerList()", e);
		}
		
		logger.info("[IVM Wizard] the size of Linux Server list is " + result.size());
		return result;
    }
    
    /**
     * Asks for both ESX servers and vCenters in a single call, so the VMware list mixes both
     * entity types.
     */
    private List<EsxVSphere> getVmwareList(int gatewayid)
    {
        List<EsxVSphere> result = new ArrayList<EsxVSphere>(0);
        try
        {
            logger.debug("[IVM] Begin getVmwareList");
            List<VsphereEntityType> types = new ArrayList<VsphereEntityType>();
            types.add(VsphereEntityType.esxServer);
            types.add(VsphereEntityType.vCenter);
            List<EsxVSphere> list = getNodeService().getEsxInfoList(gatewayid, types);
            if (list != null)
            {
                result = list;
            }
        }
        catch (Exception e)
        {
            logger.error("[IVM] getVmwareList()", e);
        }

        logger.info("[IVM Wizard] the size of Vmware Server list is " + result.size());
        return result;
    }
	
    /**
     * Hyper-V counterpart of getVmwareList, with the same empty-list fallback on null or failure.
     */
    private List<EsxVSphere> getHyperVList(int gatewayid)
    {
        List<EsxVSphere> result = new ArrayList<EsxVSphere>(0);
        try
        {
            logger.debug("[IVM] Begin getHyperVList()");
            List<EsxVSphere> list = getNodeService().getHyperVInfoList(gatewayid);
            if (list != null)
            {
                result = list;
            }
        }
        catch (Exception e)
        {
            logger.error("[IVM] getHyperVList()", e);
        }

        logger.info("[IVM Wizard] the size of Hyper-V Server list is " + result.size());
        return result;
    }
    
	/**
	 * Resolves the plan in two steps, name to id and then id to policy. Any failure returns null
	 * instead of throwing, including a null policy that fails at toString, so callers must treat
	 * null as "no plan".
	 */
	private UnifiedPolicy loadUnifiedPolicyByName(String policyName){
		try{
			logger.info("[IVM]Begin loadUnifiedPolicyByName(): " + policyName);
			
			IPolicyManagementService policyService = getServiceManagementService();

			int policyId = policyService.getPolicyIdByName(policyName);
			logger.info("[IVM]get policy Id : " + policyId);
			
			UnifiedPolicy policy = policyService.loadUnifiedPolicyById(policyId);
			logger.info("[IVM]get policy : " + policy.toString());
			
			return policy;
		}catch(Exception e){
			logger.error("[IVM]loadUnifiedPolicyByName()", e);
			return null;
		}
	}
	
	// plan types: 0 none, 1 D2D, 2 HBBU, 3 Linux, 4 MSP server
	private PlanInfoModel parseUnifiedPolicy(UnifiedPolicy policy) {
		// Only uuid and name are copied for every plan; destination and RPS data are filled only
		// when one of the recognised configurations is present.
		PlanInfoModel planInfo = new PlanInfoModel();
		planInfo.setUuid(policy.getUuid());
		planInfo.setName(policy.getName());
		
		// Linux is tested first because a Linux plan also carries a BackupConfiguration
		// (parseLinuxPlan reads it). Testing the D2D branch first would misfile a Linux plan as
		// type 1.
		if( policy.getLinuxBackupsetting() != null ){
			planInfo.setPlanType(3);
			parseLinuxPlan(policy, planInfo);
		} else if( policy.getBackupConfiguration() != null ){
			planInfo.setPlanType(1);
			parseD2DPlan(policy, planInfo);
		} else if( policy.getVSphereBackupConfiguration() != null ){
			planInfo.setPlanType(2);
			parseHBBUPlan(policy, planInfo);
		}else if( policy.getMspServerReplicationSettings() != null ){
			planInfo.setPlanType(4);
			parseMSPServerPlan(policy, planInfo);
		}else{
			// A policy with none of the four configurations keeps no destination or server data
			// beyond uuid and name.
			planInfo.setPlanType(0);
		}
		
		return planInfo;
	}
	
	// destination types: 0 data store, 1 shared folder, 2 local disk
	private void parseD2DPlan(UnifiedPolicy policy, PlanInfoModel planInfo){
		// Node OS code 1 is used here, against 0 for HBBU and MSP server plans and 2 for Linux
		// plans.
		planInfo.setNodeOS(1);
		
		BackupConfiguration d2dConfig = policy.getBackupConfiguration();
		// When isD2dOrRPSDestType is true the destination is a path; otherwise the backup goes to
		// an RPS data store.
		if( d2dConfig.isD2dOrRPSDestType() ){
			// a drive letter path means a local disk, anything else a shared folder
			if( d2dConfig.getDestination().contains(":\\") || d2dConfig.getDestination().contains(":/") ){
				planInfo.setDestinationType(2);
			}else{
				planInfo.setDestinationType(1);
			}
			planInfo.setDestination(d2dConfig.getDestination());
		}else{
			planInfo.setDestinationType(0);
			
			// The plan's backup RPS, with its single configured data store, becomes the first
			// entry of the RPS list; replication targets are appended after it.
			BackupRPSDestSetting backupRPSDestSetting = d2dConfig.getBackupRpsDestSetting();
			RpsNode rpsNode = convertBackupRPSDestSetting2RpsNode(backupRPSDestSetting);
			
			List<RpsNode> rpsList = new ArrayList<RpsNode>();
			rpsList.add(rpsNode);
			planInfo.setRpsList(rpsList);
		}
		
		// For D2D plans replication targets are parsed for both destination kinds; the HBBU and
		// Linux parsers do it only in their RPS branch.
		parseReplicationPlan(policy.getRpsPolices(), planInfo);
	}
	
	private void parseHBBUPlan(UnifiedPolicy policy, PlanInfoModel planInfo){
		planInfo.setNodeOS(0);
		VSphereBackupConfiguration hbbuConfig = policy.getVSphereBackupConfiguration();
		// The proxy Node carries only id and hostname; generateDestinationBrowser later uses it as
		// the browsing host for local-disk HBBU plans.
		Node proxy = new Node();
		proxy.setId(hbbuConfig.getvSphereProxy().getVSphereProxyHostID());
		proxy.setHostname(hbbuConfig.getvSphereProxy().getVSphereProxyName());
		planInfo.setProxyServer(proxy);
		
		if( hbbuConfig.isD2dOrRPSDestType() ){
			if( hbbuConfig.getDestination().contains(":\\") || hbbuConfig.getDestination().contains(":/") ){
				planInfo.setDestinationType(2);
			}else{
				planInfo.setDestinationType(1);
			}
			planInfo.setDestination(hbbuConfig.getDestination());
		}else{
			planInfo.setDestinationType(0);
			
			BackupRPSDestSetting backupRPSDestSetting = hbbuConfig.getBackupRpsDestSetting();
			RpsNode rpsNode = convertBackupRPSDestSetting2RpsNode(backupRPSDestSetting);
			
			List<RpsNode> rpsList = new ArrayList<RpsNode>();
			rpsList.add(rpsNode);
			planInfo.setRpsList(rpsList);
			
			parseReplicationPlan(policy.getRpsPolices(), planInfo);
		}
	}
	
	private void parseLinuxPlan(UnifiedPolicy policy, PlanInfoModel planInfo){
		planInfo.setNodeOS(2);
		Node linuxServer = new Node();
		// This Linux server Node is partial too; setLinuxServer2PlanInfoById may swap it for the
		// full node with the same id from the gateway's list.
		linuxServer.setId(policy.getLinuxBackupsetting().getLinuxD2DServerId());
		linuxServer.setHostname(policy.getLinuxBackupsetting().getLinuxD2DServerName());
		planInfo.setProxyServer(linuxServer);
		BackupConfiguration linuxConfig = policy.getBackupConfiguration();
		
		if( linuxConfig.isD2dOrRPSDestType() ){
			// Linux plans choose local disk from the backup location's type code 3 instead of from
			// the path text that the D2D and HBBU parsers inspect.
			if( policy.getLinuxBackupsetting().getBackupLocationInfo().getType() == 3 ){
				planInfo.setDestinationType(2);
			}else{
				planInfo.setDestinationType(1);
			}
			// The destination comes from the Linux backup setting, not from
			// BackupConfiguration.getDestination().
			planInfo.setDestination(policy.getLinuxBackupsetting().getBackupLocationInfo().getBackupDestLocation());
		}else{
			planInfo.setDestinationType(0);
			
			BackupRPSDestSetting backupRPSDestSetting = linuxConfig.getBackupRpsDestSetting();
			RpsNode rpsNode = convertBackupRPSDestSetting2RpsNode(backupRPSDestSetting);
			
			List<RpsNode> rpsList = new ArrayList<RpsNode>();
			rpsList.add(rpsNode);
			planInfo.setRpsList(rpsList);
            
            parseReplicationPlan(policy.getRpsPolices(), planInfo);
		}
	}
	
	private void parseMSPServerPlan(UnifiedPolicy policy, PlanInfoModel planInfo){
		planInfo.setNodeOS(0);
		// MSP server plans always count as data store destinations and get no backup RPS. Their
		// RPS list is filled only by the replication step below, and only when replication is
		// enabled.
		planInfo.setDestinationType(0);
		
		RPSReplicationSettings mspServerConfig = policy.getMspServerReplicationSettings();
		loadRpsNode2PlanInfo(mspServerConfig, policy.getRpsPolices(), planInfo);
	}

	private void parseReplicationPlan(List<RPSPolicyWrapper> list, PlanInfoModel planInfo) {
	    // With zero or one RPS policy nothing is added. With two or more, each policy's
	    // replication settings are checked, and each enabled one appends its target RPS. For
	    // example, policies P1 (replication enabled) and P2 (disabled) append one node.
	    if (list == null || list.size() <= 1) {
	        return;
	    }
	    
	    for (RPSPolicyWrapper wrapper : list) {
	        RPSReplicationSettings rpsRepSettings = wrapper.getRpsPolicy().getRpsSettings().getRpsReplicationSettings();
	        loadRpsNode2PlanInfo(rpsRepSettings, list, planInfo);
	    }
    }

    private void loadRpsNode2PlanInfo(RPSReplicationSettings rpsRepSettings, List<RPSPolicyWrapper> list, PlanInfoModel planInfo) {
        // Nothing is added when replication is off. Otherwise the target RPS is built from the
        // settings and given the data store of the RPS policy whose id matches the replication
        // policy UUID.
        if( !rpsRepSettings.isEnableReplication() ) {
            return;
        }

        RpsNode rpsNode = getRpsNode(rpsRepSettings);
        String rpsPolicyUuid = rpsRepSettings.getReplicationPolicySettings().getUuid();
        RPSPolicy rpsPolicy = getRPSPolicyByUuid(list, rpsPolicyUuid);
        // A target whose policy is not found in the list is dropped. Appending needs
        // planInfo.getRpsList() to return an existing mutable list.
        if( rpsPolicy != null ) {
            setDataStoreModels(rpsNode, rpsPolicy.getRpsSettings().getRpsDataStoreSettings());
            planInfo.getRpsList().add(rpsNode);
        }
    }
	
    /**
     * Linear search in which the first wrapper whose policy id equals the UUID, ignoring case,
     * wins; null or empty input returns null.
     */
    private RPSPolicy getRPSPolicyByUuid(List<RPSPolicyWrapper> list, String rpsPolicyUuid) {
        if (list == null || list.size() == 0) {
            return null;
        }

        for (RPSPolicyWrapper wrapper : list) {
            if (wrapper.getRpsPolicy().getId().equalsIgnoreCase(rpsPolicyUuid)) {
                return wrapper.getRpsPolicy();
            }
        }

        return null;
    }

    /**
     * Copies host id, name, UUID, credentials and port from the replication settings into a new
     * RpsNode with no data stores yet.
     */
    private RpsNode getRpsNode(RPSReplicationSettings rpsRepSettings){
		RpsNode result = new RpsNode();
		result.setNode_id(rpsRepSettings.getHostId());
		result.setNode_name(rpsRepSettings.getHostName());
		result.setUuid(rpsRepSettings.getUuid());
		result.setUsername(rpsRepSettings.getUserName());
		result.setPassword(rpsRepSettings.getPassword());
		result.setPort(rpsRepSettings.getPort());
		// Protocol code 0 in the settings becomes 1 and any other value becomes 2. This matches
		// the 1/2 coding that convertBackupRPSDestSetting2RpsNode derives from isHttpProtocol.
		result.setProtocol(rpsRepSettings.getProtocol() == 0 ? 1 : 2);
		
		return result; 
	}
	
    /**
     * Replaces the node's data store list with exactly one entry that holds only a name and a
     * display name, with no status data.
     */
    private void setDataStoreModels(RpsNode rpsNode, RPSDataStoreSettings rpsDataStoreSettings) {
        DataStoreSettingInfo dsSettings = new DataStoreSettingInfo();
        dsSettings.setDatastore_name(rpsDataStoreSettings.getDataStoreName());
        dsSettings.setDisplayName(rpsDataStoreSettings.getDataStoreDisplayName());

        DataStoreStatusListElem datastore = new DataStoreStatusListElem();
        datastore.setDataStoreSetting(dsSettings);
        List<DataStoreStatusListElem> list = new ArrayList<DataStoreStatusListElem>(1);
        list.add(datastore);
        rpsNode.setDataStoreModels(list);
    }

	private RpsNode convertBackupRPSDestSetting2RpsNode(
			BackupRPSDestSetting backupRPSDestSetting) {
		// A null setting or a setting with no RPS host gives null instead of a partly filled node.
		if( backupRPSDestSetting == null || backupRPSDestSetting.getRpsHost() == null ){
			return null;
		}
		
		RpsNode result = new RpsNode();
		
		RpsHost rpsHost = backupRPSDestSetting.getRpsHost();
		result.setNode_id(rpsHost.getRhostId());
		result.setNode_name(rpsHost.getRhostname());
		result.setUuid(rpsHost.getUuid());
		result.setUsername(rpsHost.getUsername());
		result.setPassword(rpsHost.getPassword());
		result.setPort(rpsHost.getPort());
		// HTTP maps to protocol 1 and everything else to 2, the same coding getRpsNode uses.
		result.setProtocol(rpsHost.isHttpProtocol() ? 1 : 2);
		
		DataStoreSettingInfo dsSettings = new DataStoreSettingInfo();
		dsSettings.setDatastore_name(backupRPSDestSetting.getRPSDataStore());
		dsSettings.setDisplayName(backupRPSDestSetting.getRPSDataStoreDisplayName());

		DataStoreStatusListElem datastore = new DataStoreStatusListElem();
		datastore.setDataStoreSetting(dsSettings);
		// Always exactly one data store entry. generateDestinationBrowser reads element 0 of this
		// list when browsing a data store.
		List<DataStoreStatusListElem> list = new ArrayList<DataStoreStatusListElem>(1);
		list.add(datastore);
		result.setDataStoreModels(list);
		
		return result;
	}
	

	
	@Override
	public RecoveryPointInfoForInstantVM getRecoveryPointInfo(int rpsNodeId,
			RecoveryPointInformationForCPM rp) throws ClientException {
	    return null;
	}
	
	/**
	 * The steps run in a fixed order. The flags and gateway id come first because
	 * loadDestinationInfoByPlanInfo reads them. The plan must be parsed before destinations are
	 * resolved, and the browser is built last because it needs the resolved share folder, proxy
	 * and RPS list. A plan that cannot be loaded returns null instead of an exception.
	 */
	@Override
	public InstantVMWizardModel getWizardModel4NodeView(Node node) throws ClientException {
		try{
			logger.info("[IVM Wizard]getWizardModel4NodeView() start. Node: " + InstantVMServiceUtil.printObject(node));
			InstantVMWizardModel wizardModel = new InstantVMWizardModel();
			
			wizardModel.setGatewayId(node.getGatewayId());
			// The Linux OS flag is set for Linux nodes and for virtual machines whose OS is not
			// Windows. A physical Windows machine leaves it false. A non-Windows VM gets it true
			// while backByLinuxServer stays false.
			if( node.isLinuxNode() || (!node.isPhysicalMachine() && !node.isVmWindowsOS()) ){
				wizardModel.setLinuxOS(true);
			}
			wizardModel.setBackByLinuxServer(node.isLinuxNode());
			wizardModel.setVMInVMware(node.isVMwareMachine());
			wizardModel.setVMInHyperV(node.isHyperVMachine());
			
			// The node's plan name is the only link to its backup settings here; a missing or
			// unloadable plan ends the wizard setup with null.
			UnifiedPolicy policy = loadUnifiedPolicyByName(node.getPolicyName());
			if( policy == null ){
				logger.error("[IVM Wizard]can't get UnifiedPolicy: " + node.getPolicyName());
				return null;
			}
			PlanInfoModel planInfo = parseUnifiedPolicy(policy);
			wizardModel.setPlanInfo(planInfo);
			
			loadDestinationInfoByPlanInfo(wizardModel, planInfo);
			loadHypervisorInfo(wizardModel);
			
			// Built from the parsed plan, so plan type and destination type decide the node UUID,
			// name and destination it carries.
			ProtectedNodeInDestination protectedNode = generateProtectedNode(node, wizardModel.getPlanInfo());
			wizardModel.setProtectedNode(protectedNode);			
			DestinationBrowser browser = generateDestinationBrowser(node, wizardModel);
			wizardModel.setBrowser(browser);
			logger.info("[IVM Wizard]getWizardModel4NodeView() return InstantVMWizardModel: " + InstantVMServiceUtil.printObject(wizardModel));
			return wizardModel;
		}catch(Exception e){
			logger.error("[IVM Wizard]getWizardModel4NodeView()", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	private void loadDestinationInfoByPlanInfo(InstantVMWizardModel wizardModel, PlanInfoModel planInfo){
		// The Linux server list is loaded whenever the Linux OS flag is set, whatever the
		// destination type. Every Linux node has that flag, so the list exists below whenever
		// backByLinuxServer is true.
		if( wizardModel.isLinuxOS() ){
			wizardModel.setLinuxServerList(getLinuxServerList(wizardModel.getGatewayId().getRecordId()));
		}
		
		// For a share folder, the plan's folder is matched by path. Linux-backed nodes then
		// resolve their proxy among the Linux servers. Other nodes have the plan's RPS list
		// replaced by all gateway RPS nodes, without data stores, so any of them can browse the
		// share.
		if( planInfo.getDestinationType() == 1 ){
			wizardModel.setShareFolderList(getSharedFolderDestinationList(wizardModel.isBackByLinuxServer(),wizardModel.getGatewayId()));
			setShareFolder2PlanInfoByDestination(wizardModel.getShareFolderList(), planInfo);
			
			if( wizardModel.isBackByLinuxServer() ){
				setLinuxServer2PlanInfoById(wizardModel.getLinuxServerList(), planInfo);
			}else{
				wizardModel.setRpsList(getRPSList(wizardModel.getGatewayId(),false));
				planInfo.setRpsList(wizardModel.getRpsList());
			}
		} else if( planInfo.getDestinationType() == 0 ){
			wizardModel.setRpsList(getRPSList(wizardModel.getGatewayId(),true));
			filterRPSAndDataStoreInCurrentSite(wizardModel.getRpsList(), planInfo);
		}
	}
	
	/**
	 * Collects the foreign nodes first and removes them afterwards, because removing during the
	 * for-each would throw ConcurrentModificationException. For example, plan RPS ids [5, 9]
	 * against site ids [5] leaves [5].
	 */
	private void filterRPSAndDataStoreInCurrentSite(List<RpsNode> rpsListInCurrentSite, PlanInfoModel planInfo){
		List<RpsNode> listInOtherSite = new ArrayList<RpsNode>();
		for(RpsNode rps : planInfo.getRpsList()){
			if(!isInCurrentSite(rpsListInCurrentSite, rps)){
				listInOtherSite.add(rps);
			}
		}
		planInfo.getRpsList().removeAll(listInOtherSite);
	}
	
	/**
	 * Matches on node id alone; no other RpsNode field is compared.
	 */
	private boolean isInCurrentSite(List<RpsNode> rpsListInSite, RpsNode rps){
		for(RpsNode item : rpsListInSite){
			if( rps.getNode_id() == item.getNode_id() ){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Local-disk plans are browsed on the node itself for D2D, and through the proxy server for
	 * HBBU and any other plan type. Data store plans are browsed on the first remaining RPS with
	 * its first data store. Share folders are browsed through the Linux proxy for Linux nodes, or
	 * through the first RPS for other nodes.
	 */
	private DestinationBrowser generateDestinationBrowser(Node node, InstantVMWizardModel wizardModel){
		if( node == null || wizardModel == null || wizardModel.getPlanInfo() == null ){
			return null;
		}
		PlanInfoModel planInfo = wizardModel.getPlanInfo();
		
		DestinationBrowser browser = null;
		if( planInfo.getDestinationType() == 2 ){
			if( planInfo.getPlanType() == 1 ){
				browser = new DestinationBrowser(node, planInfo.getDestination());
			}else if( planInfo.getPlanType() == 2 ){
				browser = new DestinationBrowser(planInfo.getProxyServer(), planInfo.getDestination());
				browser.setBrowserType(DestinationBrowser.RPBrowserType.LocalDiskUsingHBBUProxy);
			}else{
				// Linux Plan
				browser = new DestinationBrowser(planInfo.getProxyServer(), planInfo.getDestination());
				browser.setBrowserType(DestinationBrowser.RPBrowserType.LocalDiskUsingLinuxServer);
			}
			
		}else if (planInfo.getDestinationType() == 0 ){
			// After site filtering the first entry is the plan's backup RPS when that RPS is in
			// this gateway; otherwise it is the first remaining replication target.
			List<RpsNode> rpsList = planInfo.getRpsList();
			if( rpsList == null || rpsList.size()==0 ){
				logger.error("there is no RPS in Console, so can't browse data store.");
				return null;
			}
			
			// An RPS here with an empty data store list throws on get(0), and
			// getWizardModel4NodeView reports that as a general error.
			browser = new DestinationBrowser(rpsList.get(0), rpsList.get(0).getDataStoreModels().get(0));
		}else{
			// shared folder
			ShareFolderDestinationInfo shareFolder = planInfo.getShareFolder(); 
			// The share folder is set only when setShareFolder2PlanInfoByDestination found a path
			// match, so an unmatched path ends here with null.
			if( shareFolder == null ){
				logger.error("can't find share folder: " + planInfo.getDestination());
				return null;
			}
			if(node.isLinuxNode()){
				/**	Linux Plan or D2D Plan (share folder using linux server)
				 */
				browser = new DestinationBrowser(planInfo.getProxyServer(), shareFolder);
			}else{
				/**	Other:D2D plan(map to RPS) / HBBU plan(map to RPS)
				 */
				List<RpsNode> list = planInfo.getRpsList();
				if( list == null || list.size()==0 ){
					logger.error("there is no RPS in Console, so can't browse share folder: " + planInfo.getDestination());
					return null;
				}
				
				browser = new DestinationBrowser(list.get(0), shareFolder);
			}
		}
		
		logger.debug("[IVM]generateDestinationBrowser: " + InstantVMServiceUtil.parseObjectToXmlString(browser));
		return browser;
	}
	
	/**
	 * Only credentials, plan identity and (for share folders) the destination path are taken from
	 * the node and plan. The node UUID and name depend on the plan type.
	 */
	private ProtectedNodeInDestination generateProtectedNode(Node node, PlanInfoModel planInfo){
		ProtectedNodeInDestination protectedNode = new ProtectedNodeInDestination();
		protectedNode.setNodeId(node.getId());
		
		protectedNode.setUsername(node.getUsername());
		protectedNode.setPassword(node.getPassword());
		
		protectedNode.setPlanUuid(planInfo.getUuid());
		protectedNode.setPlanName(planInfo.getName());
		
		if (planInfo.getDestinationType() == 1) {
			protectedNode.setDestination(planInfo.getDestination());
		}else{
			protectedNode.setDestination(null);
		}
		
		// For HBBU plans the node is identified as a VM: instance UUID, and name
		// vmName@hypervisor. For example, VM web01 on hypervisor host1(abc) gives web01@host1.
		if (planInfo.getPlanType() == 2){
			protectedNode.setNodeUuid(node.getVmInstanceUUID());
			String hypervisor = preprocessHypervisorName(node.getHyperVisor());
			protectedNode.setNodeName(node.getVmName() + "@" + hypervisor);
		}else{
			protectedNode.setNodeUuid(node.getD2DUUID());
			protectedNode.setNodeName(node.getHostname());
		}
		
		// An empty or null UUID falls back to the D2D UUID from node details, even for HBBU nodes.
		// A fault there is only logged and leaves the UUID as it was.
		if (protectedNode.getNodeUuid() == null || "".equals(protectedNode.getNodeUuid())) {
			logger.debug(" nodeUUID is null, get it from nodeDetail again.");
			try {
				NodeDetail nodeDetail = this.getNodeService().getNodeDetailInformation(
						protectedNode.getNodeId());
				protectedNode.setNodeUuid(nodeDetail.getD2DUUID());
			} catch (EdgeServiceFault e) {
				logger.error("load uuid from getNodeDetailInformation()", e);
			}
			logger.debug("protectedNode.getNodeUuid() is: "+protectedNode.getNodeUuid());
		}
		
		return protectedNode;
	}
	
	/**
	 * Cuts the name at its first '(' and keeps any whitespace before it. For example, "host1 (x)"
	 * becomes "host1 " with a trailing space, and a name without '(' is returned whole.
	 */
	private String preprocessHypervisorName(String hyperVisor) {
		int index = hyperVisor.indexOf("(");
		return index >= 0 ? hyperVisor.substring(0, index) : hyperVisor;
	}
	
	@Override
	public InstantVMWizardModel getWizardModel4DestinationView(DestinationBrowser browser, ProtectedNodeInDestination protectedNodeInDS) throws ClientException {
		try{
			logger.info("[IVM Wizard]getWizardModel4DestinationView() start. DestinationBrowser: " +InstantVMServiceUtil.printObject(browser));
			logger.info("[IVM Wizard]getWizardModel4DestinationView() start. ProtectedNodeInDestination: " +InstantVMServiceUtil.printObject(protectedNodeInDS));
			InstantVMWizardModel wizardModel = new InstantVMWizardModel();
			
			wizardModel.setGatewayId(browser.getGatewayId());
			wizardModel.setBrowser(browser);
			wizardModel.setProtectedNode(protectedNodeInDS);
			loadDestinationInfoByBrowser(wizardModel, browser);
			loadHypervisorInfo(wizardModel);
			
			PlanInfoModel planInfo = createPseudoPlanInfo(wizardModel);
			wizardModel.setPlanInfo(planInfo);
			
			logger.info("[IVM Wizard]getWizardModel4DestinationView() return InstantVMWizardModel: " + InstantVMServiceUtil.printObject(wizardModel));
			return wizardModel;
		}catch(Exception e){
			logger.error("[IVM Wizard]getWizardModel4DestinationView()", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}
	
	private PlanInfoModel createPseudoPlanInfo(InstantVMWizardModel wizardModel) {
		PlanInfoModel planInfo = new PlanInfoModel();
		// Plan type 0 because no real plan is loaded; only the destination fields and servers are
		// derived from the browser.
		planInfo.setPlanType(0);
		
		DestinationBrowser browser = wizardModel.getBrowser();
		// A data store browser yields destination type 0 and the single RPS whose id equals the
		// browser id, cut down to the browsed data store.
		if( browser.getBrowserType() == DestinationBrowser.RPBrowserType.DataStoreUsingRPS ){
			planInfo.setDestinationType(0);
			setRPSAndDataStore2PlanInfoByBrowser(wizardModel.getRpsList(), browser, planInfo);
		}else{
			planInfo.setDestinationType(1);
			// For share folders the path comes from the protected node, and the folder is matched
			// by the browser's destination id, not by path.
			planInfo.setDestination(wizardModel.getProtectedNode().getDestination());
			planInfo.setShareFolder(getShareFolderByDestinationId(wizardModel.getShareFolderList(), browser.getDestinationId()));
			
			if( browser.getBrowserType() == DestinationBrowser.RPBrowserType.SharedFolderUsingLinuxServer ){
				// Picks the Linux server whose id matches the plan's proxy, or the first listed
				// server when there is no proxy.
				setLinuxServer2PlanInfoById(wizardModel.getLinuxServerList(), planInfo);
			}else{
				// shared folder browsed through an RPS
				for(RpsNode rps : wizardModel.getRpsList()){
					// Only the first RPS whose node id equals the browser id is added; no match
					// leaves the plan's RPS list unchanged.
					if(rps.getNode_id() == browser.getBrowserId()){
						planInfo.getRpsList().add(rps);
						break;
					}
				}
			}
		}
		return planInfo;
	}
	
	private void loadHypervisorInfo(InstantVMWizardModel wizardModel) {
		
		// Both lists are keyed by the gateway record id, so the gateway id must be set on the
		// model before this call.
		wizardModel.setHyperVList(getHyperVList(wizardModel.getGatewayId().getRecordId()));
		wizardModel.setVmwareList(getVmwareList(wizardModel.getGatewayId().getRecordId()));
	}

	/**
	 * Linux servers are always loaded here. Data store browsers add RPS nodes with data stores.
	 * RPS share browsers add non-NFS shares and RPS nodes without data stores. Linux share
	 * browsers add shares including NFS and set both Linux flags. Other browser types load nothing
	 * more.
	 */
	private void loadDestinationInfoByBrowser(InstantVMWizardModel wizardModel, DestinationBrowser browser){
		wizardModel.setLinuxServerList(getLinuxServerList(wizardModel.getGatewayId().getRecordId()));
		
		if( browser.getBrowserType() == DestinationBrowser.RPBrowserType.DataStoreUsingRPS ){
			wizardModel.setRpsList(getRPSList(wizardModel.getGatewayId(),true));
		}else if(browser.getBrowserType() == DestinationBrowser.RPBrowserType.SharedFolderUsingRPS ){
			wizardModel.setShareFolderList(getSharedFolderDestinationList(false,wizardModel.getGatewayId()));
			wizardModel.setRpsList(getRPSList(wizardModel.getGatewayId(),false));
		}else if(browser.getBrowserType() == DestinationBrowser.RPBrowserType.SharedFolderUsingLinuxServer ){
			wizardModel.setShareFolderList(getSharedFolderDestinationList(true, wizardModel.getGatewayId()));
			wizardModel.setBackByLinuxServer(true);
			wizardModel.setLinuxOS(true);
		}
	}
	
	/**
	 * Exact, case-sensitive path match, and the first hit wins. With no match the plan's share
	 * folder stays unset, which makes generateDestinationBrowser return null for shared folder
	 * plans.
	 */
	private void setShareFolder2PlanInfoByDestination(List<ShareFolderDestinationInfo> shareFolderList, PlanInfoModel planInfo){
		for(ShareFolderDestinationInfo shareFolder : shareFolderList){
			if( shareFolder.getPath().equals(planInfo.getDestination()) ){
				planInfo.setShareFolder(shareFolder);
				break;
			}
		}
	}
	
	/**
	 * Returns the first folder with the given destination id, or null for a null or empty list or
	 * no match.
	 */
	private ShareFolderDestinationInfo getShareFolderByDestinationId(List<ShareFolderDestinationInfo> shareFolderList, int DestinationId){
		if( shareFolderList == null || shareFolderList.size()==0 ){
			return null;
		}
		
		for(ShareFolderDestinationInfo shareFolder : shareFolderList){
			if( shareFolder.getDestinationId() == DestinationId ){
				return shareFolder;
			}
		}
		return null;
	}
	
	/**
	 * Swaps the plan's partial proxy node for the full node with the same id. A plan without a
	 * proxy gets the first listed server. For example, proxy id 7 against [3, 7] gives node 7, and
	 * against [3] stays the partial node 7. An empty list only logs a warning.
	 */
	private void setLinuxServer2PlanInfoById(List<Node> linuxServerList, PlanInfoModel planInfo){
		if( linuxServerList == null || linuxServerList.size()==0 ){
			logger.warn("[IVM Wizard]There is no available Linux Backup Server in current Site!");
		}else{
			if( planInfo.getProxyServer() != null ){
				for(Node node : linuxServerList){
					if( node.getId() == planInfo.getProxyServer().getId() ){
						planInfo.setProxyServer(node);
						break;
					}
				}
			}
			
			if( planInfo.getProxyServer() == null){
				planInfo.setProxyServer(linuxServerList.get(0));
			}
		}
	}
	
	/**
	 * Narrows the matched RPS's data store list in place. That node object is also in the model's
	 * RPS list, so the model sees only the browsed data store too.
	 */
	private void setRPSAndDataStore2PlanInfoByBrowser(List<RpsNode> rpsList, DestinationBrowser browser, PlanInfoModel planInfo){
		for(RpsNode rps : rpsList){
			if( rps.getNode_id() == browser.getBrowserId() ){

				rps.setDataStoreModels(getDataStoreByBrowser(browser, rps));
				planInfo.getRpsList().add(rps);
				break;
			}
		}
	}
	
	/**
	 * Returns at most one entry: the first data store whose name matches the browser's
	 * sub-destination, ignoring case. No match, or no data stores, gives an empty list.
	 */
	private List<DataStoreStatusListElem> getDataStoreByBrowser(DestinationBrowser browser, RpsNode rps){
		List<DataStoreStatusListElem> result = new ArrayList<DataStoreStatusListElem>();
		List<DataStoreStatusListElem> dsList = rps.getDataStoreModels();
		
		if( dsList == null || dsList.size() == 0 ){
			return result;
		}else{
			for(DataStoreStatusListElem ds : dsList){
				if( ds.getDataStoreSetting().getDatastore_name().equalsIgnoreCase(browser.getSubDest()) ){
					result.add(ds);
					break;
				}
			}
			return result;
		}
	}
	
	/**
	 * Adds the cached data store summaries to the node detail before returning it. Unlike the
	 * other methods, general failures here use the RPS service's Common_Service_General code.
	 */
	@Override
	public RpsNode getNodeById(int rpsnodeid) throws ClientException {
		try {
			RpsNode rps = getRpsNodeService().getRpsNodeDetailInformation(
					rpsnodeid);
		
			rps.setDataStoreModels(getDataStoreService().getDataStoreSummariesByNodefromCache(rps.getNode_id()));
			return rps;
		} catch (EdgeServiceFault exception) {
			logger.error("getNodesById(int)", exception);
			throw proccessServiceException(exception);
		}catch (Exception e) {
			logger.error("getNodesById(int)", e);
			throw generateExceptionFromUI(EdgeRpsServiceErrorCode.Common_Service_General);
		}
	}

	@Override
	public DataStoreStatusListElem getDateStoreStatus(int nodeId,
			String guid) throws ClientException {
		try {
			// Returns the backend summary for the node and data store GUID without changing it.
			return this.getDataStoreService().getDataStoreSummary(nodeId, guid);

		} catch (EdgeServiceFault exception) {
			logger.error(" getDateStoreStatus failed :", exception);
			throw proccessServiceException(exception);
		}catch (Exception e) {
			logger.error(" getDateStoreStatus failed :", e);
			throw generateExceptionFromUI(EdgeRpsServiceErrorCode.Common_Service_General);
		}
	}
	
	/**
	 * Passes the browser, protected node and time window straight to the backend and returns its
	 * recovery points.
	 */
	@Override
	public ProtectedNodeWithRecoveryPoints getRecoveryPointsByNode(DestinationBrowser browser, ProtectedNodeInDestination node, Date beginTime, Date endTime) throws ClientException{
		try {
			return this.getInstantVMService().getRecoveryPointsByNode(browser, node, beginTime, endTime);

		} catch (EdgeServiceFault exception) {
			logger.error("Failed to getRecoveryPointsByNode", exception);
			throw proccessServiceException(exception);
		}catch (Exception e) {
			logger.error("Failed to getRecoveryPointsByNode", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}
	
	/**
	 * Returns the backend's integer status for the node unchanged.
	 */
	@Override
	public int queryEdgeMgrStatusForNode(int nodeID) throws ClientException {
		try {
			return this.getInstantVMService().queryEdgeMgrStatusForNode(nodeID);

		} catch (EdgeServiceFault exception) {
			logger.error("Failed to queryEdgeMgrStatusForNode", exception);
			throw proccessServiceException(exception);
		}catch (Exception e) {
			logger.error("Failed to queryEdgeMgrStatusForNode", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}
	
	/**
	 * Forwards the ESX discovery options and returns the backend's integer result.
	 */
	@Override
	public int saveVMWareInfoToDB(DiscoveryESXOption esxOption)
			throws ClientException {
		try {
			return this.getInstantVMService().saveVMWareInfoToDB(esxOption);

		} catch (EdgeServiceFault exception) {
			logger.error("Failed to saveVMWareInfoToDB", exception);
			throw proccessServiceException(exception);
		}catch (Exception e) {
			logger.error("Failed to saveVMWareInfoToDB", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Hyper-V counterpart of saveVMWareInfoToDB, with the same error handling.
	 */
	@Override
	public int saveHyperVInfoToDB(DiscoveryHyperVOption hyperVOption)
			throws ClientException {
		try {
			return this.getInstantVMService().saveHyperVInfoToDB(hyperVOption);

		} catch (EdgeServiceFault exception) {
			logger.error("Failed to saveHyperVInfoToDB", exception);
			throw proccessServiceException(exception);
		}catch (Exception e) {
			logger.error("Failed to saveHyperVInfoToDB", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}
	
	/**
	 * Each of the five recovery-server checks below forwards its arguments unchanged and converts
	 * only EdgeServiceFault.
	 */
	@Override
	public RecoveryServerResult validateRecoveryServerConnectAndManage(HypervisorType type, Node agent,
			GatewayEntity gateway, boolean isLinux, boolean isRps, boolean isHyperV) throws ClientException {
		try {
            return this.getInstantVMService().validateRecoveryServerConnectAndManage(type, agent, gateway, isLinux,
                    isRps, isHyperV);
		} catch (EdgeServiceFault e) {
			throw proccessServiceException(e);
		}
	}
	
	@Override
	public RecoveryServerResult validateRecoveryServerAddRPSAndHypervNode(HypervisorType type, NodeDetail detail,
			GatewayEntity gateway, boolean isLinux, boolean isRps) throws ClientException {
		try {
			return this.getInstantVMService().validateRecoveryServerAddRPSAndHypervNode(type, detail,
					gateway, isLinux, isRps);
		} catch (EdgeServiceFault e) {
			throw proccessServiceException(e);
		}
	}
	
	@Override
	public RecoveryServerResult validateRecoveryServerUpdateNode(HypervisorType type, NodeDetail detail,
			GatewayEntity gateway, boolean isLinux) throws ClientException {
		try {
			return this.getInstantVMService().validateRecoveryServerUpdateNode(type, detail,
					gateway, isLinux);
		} catch (EdgeServiceFault e) {
			throw proccessServiceException(e);
		}
	}
	
	@Override
	public RecoveryServerResult validateRecoveryServerVersionAndInstall(HypervisorType type, NodeDetail detail,
			GatewayEntity gateway, boolean isLinux) throws ClientException {
		try {
			return this.getInstantVMService().validateRecoveryServerVersionAndInstall(type, detail,
					gateway, isLinux);
		} catch (EdgeServiceFault e) {
			throw proccessServiceException(e);
		}
	}
	
	/**
	 * Forwards the registration info, hypervisor type and addNode flag unchanged; only
	 * EdgeServiceFault is converted.
	 */
	@Override
	public RecoveryServerResult serverAndNFScheck(NodeRegistrationInfo regInfo, HypervisorType type, boolean addNode) throws ClientException {
		try {
			return this.getInstantVMService().serverAndNFScheck(regInfo, type, addNode);
		} catch (EdgeServiceFault e) {
			throw proccessServiceException(e);
		}
	}
	
	/**
	 * The volume list comes from getService() rather than the typed accessors above. A null array
	 * gives an empty list, and each volume is converted in order.
	 */
	@Override
	public List<FileModel> getVolumes(HostConnectInfo hostInfo) throws ClientException {
		List<FileModel> result = new ArrayList<FileModel>();
		Volume[] volumes;
		try {
			volumes = getService().getVolumesByHostConnect(hostInfo);
		} catch (EdgeServiceFault e) {
			throw proccessServiceException(e);
		}
			if (volumes != null) {
				for (Volume volume : volumes) {
					result.add(convert(volume));
				}
			}

		return result;
	}

	private FileModel convert(Volume vol) {
		VolumeModel m = new VolumeModel();
		m.setGUID(vol.getGuid());
		m.setName(vol.getName());
		// The path is set to the volume name as well, so the UI opens a volume by its name.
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
		// Only the string "1" counts as empty; null or any other value gives false.
		if (vol.getIsEmpty() == null) {
			m.setIsEmpty(false);
		} else {
			m.setIsEmpty(vol.getIsEmpty().equals("1"));
		}

		return m;
	}

	@Override
	public List<FileModel> getFiles(HostConnectInfo hostInfo, String parentFolder, boolean fileIncluded)
			throws ClientException {
		List<FileModel> files = new ArrayList<FileModel>();
		FileFolderItem item;
		try {
			// The host credentials are also passed as separate arguments, taken from the same
			// HostConnectInfo.
			item = getService().getFiles(hostInfo, parentFolder, hostInfo.getUserName(), hostInfo.getPassword());
		} catch (EdgeServiceFault e) {
			throw proccessServiceException(e);
		}
		
		if (item == null){
			return files;
		}
		// Folders are listed before files, and files are added only when fileIncluded is true. A
		// null item or null arrays give an empty result for that part.
		if (item.getFolders() != null) {
			for (Folder folder : item.getFolders()) {
				files.add(convert(folder));
			}
		}
		if (fileIncluded) {
			if (item.getFiles() != null) {
				for (File file : item.getFiles()) {
					files.add(convert(file));
				}
			}
		}
		return files;
	}

	private FileModel convert(Folder folder) {
		FileModel m = new FileModel();
		m.setName(folder.getName());
		m.setPath(folder.getPath());
		// A folder whose path is empty gets type 7, the code convert(File) gives every file; any
		// other folder gets 6.
		if (folder.getPath().equals(""))
			// Root
			m.setType(7);
		else
			m.setType(6);
		return m;
	}

	private FileModel convert(File file) {
		FileModel m = new FileModel();
		m.setName(file.getName());
		m.setPath(file.getPath());
		m.setType(7);
		return m;
	}
	
	@Override
	public boolean createFolder(HostConnectInfo hostInfo, String parentFolder, String folderName) throws ClientException {
    
		try {
			// Returns the backend's boolean for the folder creation under parentFolder unchanged.
			return getService().createFolderByHostConnect(hostInfo, parentFolder, folderName);
		} catch (EdgeServiceFault e) {
			throw proccessServiceException(e);
		}
	}	
}
