/*
 * Serves the client-side UI's node-management requests on the server by forwarding each call to
 * the back-end web service client from getServiceClient(), cast to whichever service interface the
 * call needs. Most methods follow one pattern: call the service, pass an EdgeServiceFault through
 * proccessServiceException, and turn any other exception into the Common_Service_General error
 * from generateExceptionFromUI. Some methods reshape data on the way. Schedule times are converted
 * between Date and "hours:minutes" text, node lists pass through checkLastSyncTime to adjust sync
 * warnings and build VCM monitor details, UI paging configs are translated into service paging
 * types, and file, folder and volume records become FileModel objects. Apart from the static
 * logger, the class keeps no state between calls.
 */
package com.ca.mimenex.edge.app.base.ui.server;

import com.mimenex.edge.rbac.model.Permission;
import com.mimenex.edge.rbac.model.PermissionIdentity;
import com.mimenex.edge.rbac.model.Role;
import com.mimenex.edge.rbac.model.User;
import com.mimenex.edge.rbac.webservice.contract.rbac.LoginD2DDetailParameter;
import com.ca.arcflash.ha.model.EsxHostInformation;
import com.ca.arcflash.ha.model.EsxServerInformation;
import com.ca.arcflash.ha.model.JobScriptCombo;
import com.ca.arcflash.ha.model.VMSnapshotsInfo;
import com.ca.arcflash.jobscript.failover.HyperV;
import com.ca.arcflash.jobscript.replication.ARCFlashStorage;
import com.ca.arcflash.ui.client.model.FileModel;
import com.ca.arcflash.ui.client.model.MergeStatusModel;
import com.ca.arcflash.ui.client.model.VolumeModel;
import com.ca.arcflash.ui.server.ConvertDataToModel;
import com.ca.arcflash.webservice.data.FlashJobMonitor;
import com.ca.arcflash.webservice.data.VWWareESXNode;
import com.ca.arcflash.webservice.data.browse.File;
import com.ca.arcflash.webservice.data.browse.FileFolderItem;
import com.ca.arcflash.webservice.data.browse.Folder;
import com.ca.arcflash.webservice.data.browse.Volume;
import com.ca.arcflash.webservice.data.logcollect.DiagInfoCollectorConfiguration;
import com.ca.arcflash.webservice.jni.WSJNI;
import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceErrorCode;
import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceFaultBean;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeService;
import com.ca.mimenex.edge.app.base.ui.client.components.node.model.NodeFromRHAModelData;
import com.ca.mimenex.edge.app.base.ui.client.components.node.model.NodeFromRPSModelData;
import com.ca.mimenex.edge.app.base.ui.client.components.node.model.RHAControlServiceModel;
import com.ca.mimenex.edge.app.base.ui.client.components.node.model.SessionPasswordModelData;
import com.ca.mimenex.edge.app.base.ui.client.exception.BusinessLogicException;
import com.ca.mimenex.edge.app.base.ui.client.exception.ClientException;
import com.ca.mimenex.edge.app.base.util.CommonUtil;
import com.ca.mimenex.edge.app.base.util.StringUtil;
import com.ca.mimenex.edge.app.base.webservice.EdgeWebServiceContext;
import com.ca.mimenex.edge.app.base.webservice.IDiscoveryService;
import com.ca.mimenex.edge.app.base.webservice.IEdgeD2DReSyncService;
import com.ca.mimenex.edge.app.base.webservice.IEdgeLinuxD2DService;
import com.ca.mimenex.edge.app.base.webservice.IEdgeSRMService;
import com.ca.mimenex.edge.app.base.webservice.IEdgeService;
import com.ca.mimenex.edge.app.base.webservice.IEdgeSyncService;
import com.ca.mimenex.edge.app.base.webservice.INodeService;
import com.ca.mimenex.edge.app.base.webservice.IProductDeployService;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ABFuncAuthMode;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.Protocol;
import com.ca.mimenex.edge.app.base.webservice.contract.common.ConnectionContext;
import com.ca.mimenex.edge.app.base.webservice.contract.common.D2DRole;
import com.ca.mimenex.edge.app.base.webservice.contract.common.EdgeApplicationType;
import com.ca.mimenex.edge.app.base.webservice.contract.common.EdgeSortOrder;
import com.ca.mimenex.edge.app.base.webservice.contract.common.PagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.common.PagingResult;
import com.ca.mimenex.edge.app.base.webservice.contract.common.ShowEULAModule;
import com.ca.mimenex.edge.app.base.webservice.contract.common.SortablePagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.common.Utils;
import com.ca.mimenex.edge.app.base.webservice.contract.d2dstatus.D2DMergeJobStatus;
import com.ca.mimenex.edge.app.base.webservice.contract.d2dstatus.RepJobMonitor4Edge;
import com.ca.mimenex.edge.app.base.webservice.contract.dashboard.RecoveryPointDataItem;
import com.ca.mimenex.edge.app.base.webservice.contract.discovery.DiscoveryItem;
import com.ca.mimenex.edge.app.base.webservice.contract.discovery.DiscoverySetting;
import com.ca.mimenex.edge.app.base.webservice.contract.filter.BaseFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.filter.FilterType;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayId;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.HypervisorWrapper;
import com.ca.mimenex.edge.app.base.webservice.contract.license.LicenseMachineType;
import com.ca.mimenex.edge.app.base.webservice.contract.node.ASBUSetting;
import com.ca.mimenex.edge.app.base.webservice.contract.node.AddNodeResult;
import com.ca.mimenex.edge.app.base.webservice.contract.node.AdminAccountValidationResult;
import com.ca.mimenex.edge.app.base.webservice.contract.node.AdminAccountValidationResultWithMessage;
import com.ca.mimenex.edge.app.base.webservice.contract.node.AutoDiscoverySetting;
import com.ca.mimenex.edge.app.base.webservice.contract.node.D2DBackupJobStatusInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.D2DSetting;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DeployTargetDetail;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveredNode;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveredNodeFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryESXOption;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryHyperVEntityInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryHyperVOption;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryMonitor;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryOption;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryVirtualMachineInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryVmwareEntityInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.ESXServer;
import com.ca.mimenex.edge.app.base.webservice.contract.node.EdgeNodeFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.node.HostConnectInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.HypervProtectionType;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Hypervisor;
import com.ca.mimenex.edge.app.base.webservice.contract.node.ImportNodeType;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeConvertUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeDeleteSetting;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeDetail;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeGroup;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeManageResult;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodePagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeSortCol;
import com.ca.mimenex.edge.app.base.webservice.contract.node.OffsiteVCMConverterInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.OffsiteVCMConverterSavingStatus;
import com.ca.mimenex.edge.app.base.webservice.contract.node.RHAControlService;
import com.ca.mimenex.edge.app.base.webservice.contract.node.RHASourceNode;
import com.ca.mimenex.edge.app.base.webservice.contract.node.RPSSourceNode;
import com.ca.mimenex.edge.app.base.webservice.contract.node.RegistrationNodeResult;
import com.ca.mimenex.edge.app.base.webservice.contract.node.RegistrationNodeResultForLinux;
import com.ca.mimenex.edge.app.base.webservice.contract.node.RemoteNodeInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.SRMSetting;
import com.ca.mimenex.edge.app.base.webservice.contract.node.SessionPassword;
import com.ca.mimenex.edge.app.base.webservice.contract.node.StandbyVMNetworkInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.VCMMonitor;
import com.ca.mimenex.edge.app.base.webservice.contract.node.VMRegistrationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.VMVerifyStatus;
import com.ca.mimenex.edge.app.base.webservice.contract.node.entity.NodeEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.node.entity.NodeVcloudSummary;
import com.ca.mimenex.edge.app.base.webservice.contract.node.filter.BitmapFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.node.filter.CommonNodeFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.node.filter.NodeFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.node.filter.NodeFilterGroup;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.ProtectedResource;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.ProtectedResourceIdentifier;
import com.ca.mimenex.edge.app.base.webservice.contract.reportdashboard.BackupStatusByGroup;
import com.ca.mimenex.edge.app.base.webservice.contract.taskmonitor.Task;
import com.ca.mimenex.edge.app.base.webservice.contract.vSphere.EsxVSphere;
import com.ca.mimenex.edge.app.base.webservice.contract.vSphere.VSphereProxyInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.vSphere.VsphereEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.vSphere.VsphereEntityType;
import com.ca.mimenex.edge.app.base.webservice.contract.vcm.ImportNodeFromRHAParameters;
import com.ca.mimenex.edge.app.base.webservice.contract.vcm.ImportNodeFromRHAResult;
import com.ca.mimenex.edge.app.base.webservice.contract.vcm.MonitorHyperVInfo;
import com.ca.mimenex.edge.app.rps.webservice.IEdgeRPSService;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.node.RpsNode;
import com.extjs.gxt.ui.client.data.BaseListLoadResult;
import com.extjs.gxt.ui.client.data.ListLoadResult;
import com.extjs.gxt.ui.client.data.ModelData;
import com.google.gson.Gson;
import com.sencha.gxt.data.shared.loader.ListLoadResultBean;
import com.sencha.gxt.data.shared.loader.PagingLoadConfig;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;
import com.sencha.gxt.data.shared.loader.PagingLoadResultBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.ws.WebServiceException;

import org.apache.commons.collections.CollectionUtils;
import org.apache.log4j.Logger;

/**
 * Extends BaseServiceImpl, from which getServiceClient, proccessServiceException,
 * generateExceptionFromUI and getErrorMessage are inherited, since none of them is declared here.
 */
public class NodeServiceImpl extends BaseServiceImpl implements NodeService {

	/**
	 * Shared by all instances. Most failure paths log here before converting the exception,
	 * usually tagged with the method name.
	 */
	private static final Logger logger = Logger.getLogger(NodeServiceImpl.class);

	/**
	 * Fixed serialization version for this class. Keep it unchanged unless serialized instances
	 * are meant to become incompatible.
	 */
	private static final long serialVersionUID = -1721642163675233280L;

	/**
	 * Returns the shared service client cast to INodeService, the interface most methods here use.
	 * The same getServiceClient().getService() object is also cast to IEdgeService,
	 * IEdgeRPSService, IEdgeLinuxD2DService, IDiscoveryService and several sync and deploy
	 * interfaces, so it must implement all of them. A missing interface shows up only when that
	 * call runs, as a ClassCastException. Methods with a general handler report it as
	 * Common_Service_General; the others let it propagate.
	 */
	private INodeService getNodeService() throws EdgeServiceFault {
		return (INodeService) getServiceClient().getService();
	}

	/**
	 * Casts the shared client to IEdgeService. It is used only by tryConnectMimenexBack.
	 */
	private IEdgeService getEdgeService() throws EdgeServiceFault {
		return (IEdgeService) getServiceClient().getService();
	}

	/**
	 * Casts the shared client to IEdgeRPSService. It is used only by importNodeFromRpsServer.
	 */
	private IEdgeRPSService getRpsNodeService() throws EdgeServiceFault {
		return (IEdgeRPSService) getServiceClient().getService();
	}

	/**
	 * Casts the shared client to IEdgeLinuxD2DService for the Linux registration, validation,
	 * backup, cancel and version calls.
	 */
	private IEdgeLinuxD2DService getLinuxService() throws EdgeServiceFault  {
		return (IEdgeLinuxD2DService) getServiceClient().getService();
	}

	/**
	 * Casts the shared client to IDiscoveryService for the discovery item and discovery setting
	 * calls near the end of the class.
	 */
	private IDiscoveryService getDiscoveryService() throws EdgeServiceFault  {
		return (IDiscoveryService) getServiceClient().getService();
	}

	/**
	 * Returns the ASBU setting for one branch. The value -1 selects the global setting instead,
	 * which goes through getGlobalASBUSetting and so also gets its schedule time rendered as text.
	 * Branch settings come back exactly as the service returns them, with no time conversion.
	 */
	public ASBUSetting getASBUSetting(int branchID) throws ClientException {
		try {
			if (branchID == -1) {
				return getGlobalASBUSetting();
			} else {
				return getNodeService().getASBUSetting(branchID);
			}
		} catch (EdgeServiceFault exception) {
			logger.error("getASBUSetting()", exception);
			throw proccessServiceException(exception);
		} catch (Exception e) {
			logger.error("getASBUSetting()", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Uses the same branch rule as getASBUSetting: -1 means the global D2D setting. Neither path
	 * converts schedule times, because getGlobalD2DSetting returns the service object unchanged.
	 */
	public D2DSetting getD2DSetting(int branchID) throws ClientException {
		try {
			if (branchID == -1) {
				return getGlobalD2DSetting();
			} else {
				return getNodeService().getD2DSetting(branchID);
			}
		} catch (EdgeServiceFault exception) {
			logger.error("getD2DSetting()", exception);
			throw proccessServiceException(exception);
		} catch (Exception e) {
			logger.error("getD2DSetting()", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Fetches the global ASBU setting and fills the schedule's text form from its Date so the UI
	 * can show it. For example, 14:30 becomes "14:30" and 9:05 becomes "9:5", because
	 * convertDate2String does no zero padding. A null schedule or schedule time throws a
	 * NullPointerException here, which ends as Common_Service_General.
	 */
	public ASBUSetting getGlobalASBUSetting() throws ClientException {
		try {
			ASBUSetting setting = getNodeService().getGlobalASBUSetting();
			setting.getSchedule().setScheduleTimeStr(convertDate2String(setting.getSchedule().getScheduleTime()));
			return setting;
		} catch (EdgeServiceFault exception) {
			logger.error("getGlobalASBUSetting()", exception);
			throw proccessServiceException(exception);
		} catch (Exception e) {
			logger.error("getGlobalASBUSetting()", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Returns the global D2D setting untouched. Unlike the ASBU, SRM and node-delete variants, it
	 * has no schedule text to fill.
	 */
	public D2DSetting getGlobalD2DSetting() throws ClientException {
		try {
			return getNodeService().getGlobalD2DSetting();
		} catch (EdgeServiceFault exception) {
			logger.error("getGlobalD2DSetting()", exception);
			throw proccessServiceException(exception);
		} catch (Exception e) {
			logger.error("getGlobalD2DSetting()", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Fetches the global SRM setting and, as for ASBU, writes the schedule's Date into its
	 * "hours:minutes" text field before returning it.
	 */
	@Override
	public SRMSetting getGlobalSRMSetting() throws ClientException {
		try {
			SRMSetting settings = getNodeService().getGlobalSRMSetting();
			settings.getSchedule().setScheduleTimeStr(convertDate2String(settings.getSchedule().getScheduleTime()));
			return settings;
		} catch (EdgeServiceFault exception) {
			logger.error("getGlobalSRMSetting()", exception);
			throw proccessServiceException(exception);
		} catch (Exception e) {
			logger.error("getGlobalSRMSetting()", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Fetches the global node-delete setting and fills the schedule text the same way.
	 * saveGlobalNodeDeleteSetting parses that text back, so both must keep the same format.
	 */
	@Override
	public NodeDeleteSetting getGlobalNodeDeleteSetting() throws ClientException {
		try {
			NodeDeleteSetting settings = getNodeService().getGlobalNodeDeleteSetting();
			settings.getSchedule().setScheduleTimeStr(convertDate2String(settings.getSchedule().getScheduleTime()));
			return settings;
		} catch (EdgeServiceFault exception) {
			logger.error("getGlobalSRMSetting()", exception);
			throw proccessServiceException(exception);
		} catch (Exception e) {
			logger.error("getGlobalSRMSetting()", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Saves a branch-level ASBU setting as given. Only the global save methods parse schedule
	 * text, so schedule text on a branch setting is not turned back into a Date here.
	 */
	public void saveASBUSetting(int branchID, ASBUSetting setting) throws ClientException {
		try {
			getNodeService().saveASBUSetting(branchID, setting);
		} catch (EdgeServiceFault exception) {
			logger.error("saveASBUSetting()", exception);
			throw proccessServiceException(exception);
		} catch (Exception e) {
			logger.error("saveASBUSetting()", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Saves a branch-level D2D setting unchanged; there is no schedule conversion on this path.
	 */
	public void saveD2DSetting(int branchID, D2DSetting setting) throws ClientException {
		try {
			getNodeService().saveD2DSetting(branchID, setting);
		} catch (EdgeServiceFault exception) {
			logger.error("saveD2DSetting()", exception);
			throw proccessServiceException(exception);
		} catch (Exception e) {
			logger.error("saveD2DSetting()", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Rebuilds the schedule Date from the text the UI edited, then saves the global ASBU setting.
	 * The text must be two integers around a colon. "7:45" gives today's date at 07:45. "745"
	 * throws ArrayIndexOutOfBoundsException and "a:b" throws NumberFormatException; both are
	 * reported as Common_Service_General before anything reaches the service.
	 */
	public void saveGlobalASBUSetting(ASBUSetting setting) throws ClientException {
		try {
			setting.getSchedule().setScheduleTime(convertString2Date(setting.getSchedule().getScheduleTimeStr()));
			getNodeService().saveGlobalASBUSetting(setting);
		} catch (EdgeServiceFault exception) {
			logger.error("saveGlobalASBUSetting()", exception);
			throw proccessServiceException(exception);
		} catch (Exception e) {
			logger.error("saveGlobalASBUSetting()", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Saves the global D2D setting with no schedule conversion, matching getGlobalD2DSetting,
	 * which produces none.
	 */
	public void saveGlobalD2DSetting(D2DSetting setting) throws ClientException {
		try {
			getNodeService().saveGlobalD2DSetting(setting);
		} catch (EdgeServiceFault exception) {
			logger.error("saveGlobalD2DSetting()", exception);
			throw proccessServiceException(exception);
		} catch (Exception e) {
			logger.error("saveGlobalD2DSetting()", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Parses the SRM schedule text into a Date first, under the same "H:M" rule as
	 * saveGlobalASBUSetting. A malformed string stops the save before the service call.
	 */
	@Override
	public void saveGlobalSRMSetting(SRMSetting setting) throws ClientException {
		try {
			setting.getSchedule().setScheduleTime(convertString2Date(setting.getSchedule().getScheduleTimeStr()));
			getNodeService().saveGlobalSRMSetting(setting);
		} catch (EdgeServiceFault exception) {
			logger.error("saveGlobalSRMSetting()", exception);
			throw proccessServiceException(exception);
		} catch (Exception e) {
			logger.error("saveGlobalSRMSetting()", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Parses the node-delete schedule text into a Date, then saves. This mirrors
	 * getGlobalNodeDeleteSetting, which produced the text.
	 */
	@Override
	public void saveGlobalNodeDeleteSetting(NodeDeleteSetting setting) throws ClientException {
		try {
			setting.getSchedule().setScheduleTime(convertString2Date(setting.getSchedule().getScheduleTimeStr()));
			getNodeService().saveGlobalNodeDeleteSetting(setting);
		} catch (EdgeServiceFault exception) {
			logger.error("saveGlobalNodeDeleteSetting()", exception);
			throw proccessServiceException(exception);
		} catch (Exception e) {
			logger.error("saveGlobalNodeDeleteSetting()", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Returns the monitor from getDiscoveryMonitor as is. ESX discovery has its own monitor, read
	 * through queryEsxDiscoveryMonitor.
	 */
	public DiscoveryMonitor queryDiscoveryMonitor() throws ClientException {
		try {
			return getNodeService().getDiscoveryMonitor();
		} catch (EdgeServiceFault exception) {
			logger.error("queryDiscoveryMonitor()", exception);
			throw proccessServiceException(exception);
		} catch (Exception e) {
			logger.error("queryDiscoveryMonitor()", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Passes the options array to discoverNodesFromAD. There is no null or empty check here, so
	 * the service decides what such input means.
	 */
	public void startADDiscovery(DiscoveryOption[] options) throws ClientException {
		try {
			getNodeService().discoverNodesFromAD(options);
		} catch (EdgeServiceFault exception) {
			logger.error("startADDiscovery()", exception);
			throw proccessServiceException(exception);
		} catch (Exception e) {
			logger.error("startADDiscovery()", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Cancels the discovery started through discoverNodesFromAD. ESX discovery is cancelled
	 * separately with cancelEsxDiscovery.
	 */
	public void cancelDiscovery() throws ClientException {
		try {
			getNodeService().cancelDiscovery();
		} catch (EdgeServiceFault exception) {
			logger.error("cancelDiscovery()", exception);
			throw proccessServiceException(exception);
		} catch (Exception e) {
			logger.error("cancelDiscovery()", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Starts a backup for one node with the backup type, value and convert flag forwarded. Only
	 * EdgeServiceFault is caught, so runtime exceptions reach the caller unwrapped and unlogged.
	 */
	@Override
	public void backupForEDGE(int id, String hostname, int backupType, String value, boolean convert)
			throws ClientException {
		try {
			getNodeService().backupForEDGE(id, hostname, backupType, value, convert);
		} catch (EdgeServiceFault exception) {
			throw proccessServiceException(exception);
		}
	}

	/**
	 * Builds the ESX group list with one locally made group first (id -103, type -9), followed by
	 * the service's groups in their original order. A successful call therefore always returns at
	 * least one entry.
	 */
	public List<NodeGroup> getNodeESXGroups(int gatewayId) throws ClientException {
		try {

			List<NodeGroup> result = new ArrayList<NodeGroup>();
			NodeGroup unAssignedGroup = new NodeGroup();
			unAssignedGroup.setId(-103);
			unAssignedGroup.setType(-9);
			result.add(unAssignedGroup);
			// A null list from the service fails in the loop below with a NullPointerException,
			// which is reported as Common_Service_General.
			final List<NodeGroup> groups = getNodeService().getNodeESXGroups(gatewayId);
			for (NodeGroup group : groups) {
				result.add(group);
			}
			return result;
		} catch (EdgeServiceFault exception) {
			logger.error("getNodeGroups()", exception);
			throw proccessServiceException(exception);
		} catch (Exception e) {
			logger.error("getNodeGroups()", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Returns the child groups of parentGroup under one gateway, straight from the service,
	 * without the extra leading group that getNodeESXGroups adds.
	 */
	public List<NodeGroup> getNodeGroupsByLayer(int gatewayid, NodeGroup parentGroup) throws ClientException {
		try {
			return getNodeService().getNodeGroupsByLayer(gatewayid, parentGroup);
		} catch (EdgeServiceFault exception) {
			logger.error("getNodeGroups()", exception);
			throw proccessServiceException(exception);
		} catch (Exception e) {
			logger.error("getNodeGroups()", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Fetches a group's nodes and runs checkLastSyncTime on them. That changes the Node objects in
	 * place (sync frequencies, warning flags, VCM monitor) before they are returned.
	 */
	public List<Node> getNodesByGroup(int gatewayId, int groupID, int groupType) throws ClientException {
		try {
			List<Node> nodeList = getNodeService().getNodesByGroup(gatewayId, groupID, groupType);
			checkLastSyncTime(nodeList); 
			return nodeList;
		} catch (EdgeServiceFault exception) {
			logger.error("getNodesByGroup(int)", exception);
			throw proccessServiceException(exception);
		} catch (Exception e) {
			logger.error("getNodesByGroup(int)", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Fetches the HBBU proxy nodes for a gateway and adjusts them through checkLastSyncTime, like
	 * every other node list returned here.
	 */
	@Override
	public List<Node> getHBBUProxy(int gatewayId) throws ClientException {
		try {
			List<Node> nodeList = getNodeService().getHBBUProxy(gatewayId);
			checkLastSyncTime(nodeList);
			return nodeList;
		} catch (EdgeServiceFault exception) {
			logger.error("getHBBUProxy", exception);
			throw proccessServiceException(exception);
		} catch (Exception e) {
			logger.error("getHBBUProxy", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Starts a full sync for the given host ids through the IEdgeSyncService view of the shared
	 * client.
	 */
	public void doMimeNexFullSynchronization(int[] hostID) throws ClientException {
		try {
			((IEdgeSyncService) getServiceClient().getService()).InvokeFullMimeNexSync(hostID);
		} catch (EdgeServiceFault exception) {
			logger.error("doMimeNexFullSynchronization(int[])", exception);
			throw proccessServiceException(exception);
		} catch (Exception e) {
			logger.error("doMimeNexFullSynchronization(int[])", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Starts an incremental sync with isConvert2Full passed unchanged. On a service fault, the
	 * error sent to the UI carries extra info taken from the fault message.
	 */
	public void doMimeNexIncrementalSynchronization(int[] hostID, boolean isConvert2Full) throws ClientException {
		try {
			((IEdgeSyncService) getServiceClient().getService()).InvokeIncMimeNexSync(hostID, isConvert2Full);
		} catch (EdgeServiceFault exception) {
			logger.error("doMimeNexIncrementalSynchronization(int[])", exception);
			// The cast requires proccessServiceException to return a BusinessLogicException for
			// this fault. Anything thrown inside this catch block bypasses the sibling Exception
			// handler below.
			BusinessLogicException blException = (BusinessLogicException) proccessServiceException(exception);
			// The extra info is the text before the first comma of the fault message, or "0" when
			// the message is null or empty. A message "3,host down" yields "3"; a message with no
			// comma yields the whole message.
			if (StringUtil.isEmptyOrNull(exception.getMessage())) {
				blException.setAddtionInfo("0");
			} else {
				String[] splitMessage = exception.getMessage().split(",");
				blException.setAddtionInfo(splitMessage[0]);
			}
			throw blException;
		} catch (Exception e) {
			logger.error("doMimeNexIncrementalSynchronization(int[])", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Returns the subset of hostIDs that the sync service reports as invalid, as boxed Integers,
	 * so an entry can be null if the service sends one.
	 */
	public Integer[] GetInvalidHost(int[] hostIDs) throws ClientException {
		try {
			return ((IEdgeSyncService)getServiceClient().getService()).GetInvalidHost(hostIDs);
		} catch (EdgeServiceFault exception) {
			logger.error("GetInvalidHost(int[])", exception);
			throw proccessServiceException(exception);
		} catch (Exception e) {
			logger.error("GetInvalidHost(int[])", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}
	
	/**
	 * Starts a D2D resync for the given hosts through the IEdgeD2DReSyncService view of the
	 * client.
	 */
	public void doD2DSynchronization(int[] hostID) throws ClientException {
		try {
			((IEdgeD2DReSyncService) getServiceClient().getService()).EdgeD2DReSync(hostID);
		} catch (EdgeServiceFault exception) {
			logger.error("doMimeNexIncrementalSynchronization(int)", exception);
			throw proccessServiceException(exception);
		} catch (Exception e) {
			logger.error("doD2DSynchronization(int)", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Asks the SRM service to probe the listed nodes. Every exception, service faults included,
	 * becomes Common_Service_General, so the fault's own code never reaches the UI.
	 */
	public void srmProbeNodes(List<Integer> nodesIDList) throws ClientException {
		try {
			((IEdgeSRMService) getServiceClient().getService()).SrmProbeNodes(nodesIDList);
		} catch (Exception e) {
			logger.error("srmProbeNodes()", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Asks the SRM service to run its delete probe on the listed nodes; like srmProbeNodes, any
	 * failure becomes the general error.
	 */
	public void nodeDeleteProbeNodes(List<Integer> nodesIDList) throws ClientException {
		try {
			// A null list means all deleted nodes: their ids are collected from getDeletedNodes,
			// in that order. An empty list is not expanded and is sent as is.
			if (nodesIDList == null) {
				nodesIDList = new ArrayList<Integer>();
				List<Node> deletedNodes = getDeletedNodes();
				for (Node node : deletedNodes) {
					nodesIDList.add(node.getId());
				}
			}
			((IEdgeSRMService) getServiceClient().getService()).NodeDeleteProbeNodes(nodesIDList);
		} catch (Exception e) {
			logger.error("nodeDeleteProbeNodes()", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Loads one page of discovered but unmanaged nodes for a UI grid, converting the GXT paging
	 * config into the service's SortablePagingConfig and back.
	 */
	public PagingLoadResult<DiscoveredNode> getUnmanageNodesWithFilter(DiscoveredNodeFilter filter,
			PagingLoadConfig config) throws ClientException {

		// Both arguments are required. If either is null, the service is skipped and
		// Common_Service_General is thrown after the if block.
		if (filter != null && config != null) {
			// The UI offset and limit become the start index and count, so offset 50 with limit 25
			// asks for rows 50 to 74. Sorting is fixed to ascending on column 1, whatever the grid
			// requested.
			SortablePagingConfig<Integer> pagingConfig = new SortablePagingConfig<Integer>();
			pagingConfig.setStartIndex(config.getOffset());
			pagingConfig.setCount(config.getLimit());
			pagingConfig.setAsc(true);
			pagingConfig.setSortColumn(1);

			PagingResult<DiscoveredNode> result;
			try {
				result = getNodeService().getDiscoveredNodes(filter, pagingConfig);
				// A null data list is replaced by an empty one, so the result bean always receives
				// a list.
				if (result.getData() == null) {
					result.setData(new ArrayList<DiscoveredNode>());
				}
				return new PagingLoadResultBean<DiscoveredNode>(result.getData(), result.getTotalCount(),
						result.getStartIndex());
			} catch (EdgeServiceFault exception) {
				logger.error("getUnmanageNodes()", exception);
				throw proccessServiceException(exception);
			} catch (Exception e) {
				logger.error("getUnmanageNodes()", e);
				throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
			}
		}
		throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
	}

	/**
	 * Creates or updates depending on the group id. An id of 0 means a new group, and the id
	 * returned by the service is passed back. Any other id updates that group with the assigned
	 * node ids and returns that same id.
	 */
	@Override
	public Integer createNewNodeGroup(GatewayId gatewayId, NodeGroup group, int[] assigedNodes) throws ClientException {
		try {
			if (group.getId() == 0) {
				return getNodeService().createNewNodeGroup(gatewayId, group, assigedNodes);
			} else {
				getNodeService().updateNewNodeGroup(group, assigedNodes);
				return group.getId();
			}
		} catch (EdgeServiceFault exception) {
			throw proccessServiceException(exception);
		} catch (Exception e) {
			logger.error("createNewNodeGroup(int[])", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Deletes one node, with keepCurrentSettings forwarded unchanged. Service faults are converted
	 * without being logged here.
	 */
	public void deleteNode(int id, boolean keepCurrentSettings) throws ClientException {
		try {
			getNodeService().deleteNode(id, keepCurrentSettings);
		} catch (EdgeServiceFault exception) {
			throw proccessServiceException(exception);
		} catch (Exception e) {
			logger.error("deleteNode(int[])", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Deletes an ESX group of the given type. deleteNodeESXGroupAndNodes is the variant that also
	 * removes its nodes.
	 */
	public void deleteNodeESXGroup(int groupID, int type) throws ClientException {
		try {
			getNodeService().deleteNodeESXGroup(groupID, type);
		} catch (EdgeServiceFault exception) {
			throw proccessServiceException(exception);
		} catch (Exception e) {
			logger.error("deleteNodeGroup(int[])", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Deletes an ESX group together with its nodes in one service call. Faults are converted
	 * without logging; other exceptions are logged and become the general error.
	 */
	public void deleteNodeESXGroupAndNodes(int groupID, int type) throws ClientException {
		try {
			getNodeService().deleteNodeESXGroupAndNodes(groupID, type);
		} catch (EdgeServiceFault exception) {
			throw proccessServiceException(exception);
		} catch (Exception e) {
			logger.error("deleteNodeESXGroupAndNodes(int,int)", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Reads the auto discovery settings of the requested type and renders the schedule Date as
	 * "H:M" text, matching what saveAutoDiscoverySettings later parses.
	 */
	@Override
	public AutoDiscoverySetting getAutoDiscoverySettings(AutoDiscoverySetting.SettingType settingType) throws ClientException {
		try {
			AutoDiscoverySetting autoDiscoverySetting = getNodeService().getAutoDiscoverySettings(settingType);
			autoDiscoverySetting.getSchedule().setScheduleTimeStr(
					convertDate2String(autoDiscoverySetting.getSchedule().getScheduleTime()));
			return autoDiscoverySetting;
		} catch (EdgeServiceFault exception) {
			throw proccessServiceException(exception);
		} catch (Exception e) {
			logger.error("getAutoDiscoverySettings()", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}

	}

	/**
	 * Formats a Date's hour and minute as "hour:minute" with no padding, so 08:05 gives "8:5". The
	 * deprecated getters read the JVM default time zone, and a null date throws
	 * NullPointerException.
	 */
	public String convertDate2String(Date date) {
		final StringBuilder sb = new StringBuilder();
		sb.append(date.getHours()).append(":").append(date.getMinutes());
		return sb.toString();
	}

	/**
	 * Parses "hour:minute" text into a Date. The date part and seconds come from the current
	 * moment and only the hour and minute are replaced, so "8:5" gives today at 08:05 plus
	 * whatever seconds the clock showed.
	 */
	public Date convertString2Date(String str) {
		final Date date = new Date();
		// Out-of-range values are not rejected, because Date normalizes them: "25:00" becomes
		// 01:00 on the next day. The string is split twice, once for each part.
		date.setHours(Integer.valueOf(str.split(":")[0]));
		date.setMinutes(Integer.valueOf(str.split(":")[1]));
		return date;
	}

	/**
	 * Turns the schedule text back into a Date before saving. A parse error becomes
	 * Common_Service_General and nothing is saved.
	 */
	@Override
	public void saveAutoDiscoverySettings(AutoDiscoverySetting settings, AutoDiscoverySetting.SettingType settingType)
			throws ClientException {
		try {
			settings.getSchedule().setScheduleTime(convertString2Date(settings.getSchedule().getScheduleTimeStr()));
			getNodeService().saveAutoDiscoverySettings(settings, settingType);
		} catch (EdgeServiceFault exception) {
			throw proccessServiceException(exception);
		} catch (Exception e) {
			logger.error("saveAutoDiscoverySettings(AutoDiscoverySetting)", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Submits remote deployment only when details is non-null and non-empty. Otherwise the call
	 * returns quietly without contacting any service.
	 */
	@Override
	public void startRemoteDeploy(List<DeployTargetDetail> details) throws ClientException {
		try {
			if (details != null && details.size() > 0) {
				((IProductDeployService) getServiceClient().getService()).submitRemoteDeploy(details);
			}
		} catch (EdgeServiceFault exception) {
			throw proccessServiceException(exception);
		} catch (Exception e) {
			logger.error("startDeploy()", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Returns the license text from the service, which may be null. The empty initial value is
	 * never returned, because both failure paths throw.
	 */
	@Override
	public String getLicenseText() throws ClientException {
		String licenseText = "";
		try {
			licenseText = getNodeService().getLicenseText();
		} catch (EdgeServiceFault exception) {
			throw proccessServiceException(exception);
		} catch (Exception e) {
			logger.error("getLicenseText()", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
		return licenseText;

	}

	/**
	 * Reads remote node information through the gateway's id, using the given node id, host name,
	 * credentials, protocol and port. Start and end are logged at debug level.
	 */
	@Override
	public RemoteNodeInfo queryRemoteNodeInfo(GatewayEntity gateway, int nodeId, final String hostname,
			final String username, final String password, final String protocol, final int port) throws ClientException {
		logger.debug("queryRemoteNodeInfo(String, String, String) - start");

		try {
			// A null gateway throws a NullPointerException here, which the general handler reports
			// as Common_Service_General.
			RemoteNodeInfo returnRemoteNodeInfo = getNodeService().queryRemoteNodeInfo(gateway.getId(), nodeId, hostname, username, password, protocol,
					port);

			logger.debug("queryRemoteNodeInfo(String, String, String) - end");
			return returnRemoteNodeInfo;
		} catch (EdgeServiceFault exception) {
			logger.error("queryRemoteNodeInfo(int)", exception);
			throw proccessServiceException(exception);
		} catch (Exception e) {
			logger.error("queryRemoteNodeInfo(int)", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Registers a node, then turns the two error codes the service returns into display messages,
	 * keeping the raw codes alongside.
	 */
	@Override
	public RegistrationNodeResult registerNode(boolean failedReadRemoteRegistry, NodeRegistrationInfo nodeInfo)
			throws ClientException {
		try {
			// When running as the VirtualConversionManager application, the node is flagged as a
			// VCM monitee before it is sent.
			if (EdgeWebServiceContext.getApplicationType() == EdgeApplicationType.VirtualConversionManager) {
				nodeInfo.setVCMMonitee(true);
			}

			RegistrationNodeResult result = getNodeService().registerNode(failedReadRemoteRegistry, nodeInfo);
			// The error array is read at indexes 0 and 1, so the service must return at least two
			// slots.
			String[] errors = result.getErrorCodes();
			// A duplicate-registration code at index 0, or a managed-by-another-server code at
			// index 1, aborts with a BusinessLogicException. Its extra info is the host id, "#"
			// and the host edge server, for example "12#server01".
			if (EdgeServiceErrorCode.Node_D2D_Reg_Duplicate.equals(errors[0])) {
				throw new BusinessLogicException(errors[0], "Node_D2D_Reg_Duplicate", result.getHostID()
						+ "#" + nodeInfo.getNodeInfo().getHostEdgeServer());
			} else if (EdgeServiceErrorCode.ABFunc_HaveManagedByAnotherServer.equals(errors[1])) {
				throw new BusinessLogicException(errors[1], "ABFunc_HaveManagedByAnotherServer",
						result.getHostID() + "#" + nodeInfo.getNodeInfo().getHostEdgeServer());
			}
			// Each remaining non-empty code is looked up with getErrorMessage. A null or empty
			// code leaves that slot null in both new arrays.
			String[] errorMessages = new String[2];
			String[] errorCodeValues = new String[2];
			if (errors[0] != null && errors[0].length() > 0) {
				errorMessages[0] = getErrorMessage(errors[0]);
				errorCodeValues[0] = errors[0];
			}
			if (errors[1] != null && errors[1].length() > 0) {
				errorMessages[1] = getErrorMessage(errors[1]);
				errorCodeValues[1] = errors[1];
			}
			// From here on, errorCodes holds display messages and errorCodes2 holds the raw codes.
			// Callers that need the code must read errorCodes2.
			result.setErrorCodes2(errorCodeValues);
			result.setErrorCodes(errorMessages);
			return result;

		} catch (EdgeServiceFault exception) {
			logger.error("registerNode(int)", exception);
			throw proccessServiceException(exception);
		} catch (Exception e) {
			// The BusinessLogicException thrown above lands in this handler, so it is rethrown
			// unchanged instead of being replaced by the general error.
			if(e instanceof BusinessLogicException)
				throw (BusinessLogicException)e;
			logger.error("registerNode(int)", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Returns the service's int answer for the host name under the given gateway; what each value
	 * means is decided by the service.
	 */
	@Override
	public int checkNodeExist(int gatewayId, String hostName) throws ClientException {
		try {
			return getNodeService().checkNodeExist(gatewayId, hostName);
		} catch (EdgeServiceFault exception) {
			logger.error("checkNodeExist(NodeRegistrationInfo)", exception);
			throw proccessServiceException(exception);
		} catch (Exception e) {
			logger.error("checkNodeExist(NodeRegistrationInfo)", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}
	
	/**
	 * Marks a node as managed, with overwrite forwarded. Two fault codes are turned into specific
	 * errors that carry the host edge server.
	 */
	@Override
	public void markNodeAsManaged(NodeRegistrationInfo nodeInfo, boolean overwrite) throws ClientException {
		try {
			getNodeService().markNodeAsManaged(nodeInfo, overwrite);
		} catch (EdgeServiceFault exception) {
			logger.error("markNodeAsManaged(NodeRegistrationInfo,boolean)", exception);
			// Duplicate-registration and managed-by-another-server faults become
			// BusinessLogicException with the host edge server as extra info. Every other fault
			// goes through proccessServiceException.
			if (EdgeServiceErrorCode.Node_D2D_Reg_Duplicate.equals(exception.getFaultInfo().getCode())) {
				throw new BusinessLogicException(EdgeServiceErrorCode.Node_D2D_Reg_Duplicate,
						"Node_D2D_Reg_Duplicate", nodeInfo.getNodeInfo().getHostEdgeServer());
			} else if (EdgeServiceErrorCode.ABFunc_HaveManagedByAnotherServer.equals(exception.getFaultInfo().getCode())) {
				throw new BusinessLogicException(EdgeServiceErrorCode.ABFunc_HaveManagedByAnotherServer,
						"ABFunc_HaveManagedByAnotherServer", nodeInfo.getNodeInfo().getHostEdgeServer());
			}
			throw proccessServiceException(exception);
		} catch (Exception e) {
			logger.error("markNodeAsManaged(NodeRegistrationInfo,boolean)", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Marks several nodes as managed in one call and returns the service's int result, with
	 * overWrite forwarded.
	 */
	@Override
	public int markMultiNodesAsManaged(List<Integer> nodeIds, boolean overWrite) throws ClientException {
		try {
			return getNodeService().markMultiNodesAsManaged(nodeIds, overWrite);
		} catch (EdgeServiceFault exception) {
			logger.error("markMultiNodesAsManaged(List<Integer> ,boolean)", exception);
			throw proccessServiceException(exception);
		} catch (Exception e) {
			logger.error("markMultiNodesAsManaged(List<Integer> ,boolean)", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Marks an RPS node as managed by its id, with overwrite forwarded. Unlike markNodeAsManaged,
	 * fault codes get no special mapping.
	 */
	@Override
	public void markRpsNodeAsManagedById(int rpsNodeId, boolean overwrite) throws ClientException {
		try {
			getNodeService().markRpsNodeAsManagedById(rpsNodeId, overwrite);
		} catch (EdgeServiceFault exception) {
			logger.error("markRpsNodeAsManaged(NodeRegistrationInfo,boolean)", exception);
			throw proccessServiceException(exception);
		} catch (Exception e) {
			logger.error("markRpsNodeAsManaged(NodeRegistrationInfo,boolean)", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Returns the managed status that the service computes for the registration info.
	 */
	@Override
	public NodeManageResult queryNodeManagedStatus(NodeRegistrationInfo nodeRegistrationInfo) throws ClientException {
		try {
			return getNodeService().queryNodeManagedStatus(nodeRegistrationInfo);
		} catch (EdgeServiceFault exception) {
			logger.error("queryNodeManagedStatus(NodeRegistrationInfo)", exception);
			throw proccessServiceException(exception);
		} catch (Exception e) {
			logger.error("queryNodeManagedStatus(NodeRegistrationInfo)", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Imports the given nodes as the given import type in one service call.
	 */
	@Override
	public void importNodes(NodeRegistrationInfo[] nodes, ImportNodeType type) throws ClientException {
		try {
			getNodeService().importNodes(nodes, type);
			return;
		} catch (EdgeServiceFault exception) {
			logger.error("importNodes", exception);
			throw proccessServiceException(exception);
		} catch (Exception e) {
			logger.error("importNodes", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Imports VMs found through an ESX option, with the import type and addEsxToADList forwarded
	 * unchanged.
	 */
	@Override
	public void importVMs(DiscoveryESXOption esxOption, VMRegistrationInfo[] vms, ImportNodeType type, boolean addEsxToADList)
			throws ClientException {
		try {
			getNodeService().importVMs(esxOption, vms, type, addEsxToADList);
			return;
		} catch (EdgeServiceFault exception) {
			logger.error("importVMs", exception);
			throw proccessServiceException(exception);
		} catch (Exception e) {
			logger.error("importVMs", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Checks an admin account on a computer through the given gateway. A null gateway fails on
	 * getId and ends as Common_Service_General.
	 */
	public AdminAccountValidationResult validateAdminAccount(GatewayEntity gateway, String computerName, String userName, String password)
			throws ClientException {
		try {
			return getNodeService().validateAdminAccount(gateway.getId(), computerName, userName, password);
		} catch (EdgeServiceFault exception) {
			logger.error("validateAdminAccount", exception);
			throw proccessServiceException(exception);
		} catch (Exception e) {
			logger.error("validateAdminAccount", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Validates the credentials of a whole node list in one call and returns the service's list of
	 * results with messages.
	 */
	@Override
	public List<AdminAccountValidationResultWithMessage> validateAdminAccountList(List<Node> nodeList)
			throws ClientException {
		try {
			return getNodeService().validateAdminAccountList(nodeList);
		} catch (EdgeServiceFault exception) {
			logger.error("validateAdminAccount", exception);
			throw proccessServiceException(exception);
		} catch (Exception e) {
			logger.error("validateAdminAccount", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Returns full node detail for a host id, as the service builds it.
	 */
	@Override
	public NodeDetail getNodeDetailInformation(int hostID) throws ClientException {
		try {
			return getNodeService().getNodeDetailInformation(hostID);
		} catch (EdgeServiceFault exception) {
			logger.error("getNodeDetailInformation", exception);
			throw proccessServiceException(exception);
		} catch (Exception e) {
			logger.error("getNodeDetailInformation", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Updates a node and returns two BusinessLogicException slots describing non-fatal errors,
	 * with a slot left null where no error occurred.
	 */
	@Override
	public BusinessLogicException[] updateNode(boolean failedReadRemoteRegistry, NodeRegistrationInfo nodeInfo)
			throws ClientException {
		try {
			// The returned array must have at least two entries. A duplicate-registration code at
			// index 0 or a managed-by-another-server code at index 1 throws instead of returning.
			String[] errors = getNodeService().updateNode(failedReadRemoteRegistry, nodeInfo);
			if (EdgeServiceErrorCode.Node_D2D_Reg_Duplicate.equals(errors[0])) {
				throw new BusinessLogicException(errors[0], "Node_D2D_Reg_Duplicate", nodeInfo.getNodeInfo()
						.getHostEdgeServer());
			} else if (EdgeServiceErrorCode.ABFunc_HaveManagedByAnotherServer.equals(errors[1])) {
				throw new BusinessLogicException(errors[1], "ABFunc_HaveManagedByAnotherServer", nodeInfo
						.getNodeInfo().getHostEdgeServer());
			}
			// Each non-empty code becomes an exception object holding the code and its display
			// message. These objects are returned for display, not thrown.
			BusinessLogicException[] errorMessages = new BusinessLogicException[2];
			if (errors[0] != null && errors[0].length() > 0) {
				errorMessages[0] = new BusinessLogicException();
				errorMessages[0].setDisplayMessage(getErrorMessage(errors[0]));
				errorMessages[0].setErrorCode(errors[0]);
			}
			if (errors[1] != null && errors[1].length() > 0) {
				errorMessages[1] = new BusinessLogicException();
				// For this one code, the looked-up message is used as a template and
				// Utils.getMessage fills in the node name. Other codes use the message as is.
				if ("12884901935".equals(errors[1])) {
					errorMessages[1].setDisplayMessage(Utils.getMessage(getErrorMessage(errors[1]),
							nodeInfo.getNodeName()));
				} else {
					errorMessages[1].setDisplayMessage(getErrorMessage(errors[1]));
				}
				errorMessages[1].setErrorCode(errors[1]);
			}
			return errorMessages;
		} catch (EdgeServiceFault exception) {
			logger.error("getNodeDetailInformation", exception);
			throw proccessServiceException(exception);
		} catch (Exception e) {
			// Rethrows the BusinessLogicException raised inside the try unchanged, so it is not
			// replaced by the general error.
			if(e instanceof BusinessLogicException)
				throw (BusinessLogicException)e;
			logger.error("getNodeDetailInformation", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Loads one page of nodes for a group. It translates the UI's EdgeNodeFilter into the
	 * service's list of NodeFilter objects and the NodePagingConfig into a SortablePagingConfig.
	 */
	public PagingLoadResult<Node> getNodes(int groupType, int groupId, EdgeNodeFilter filter, NodePagingConfig config)
			throws ClientException {
		try {
			// The group object carries only the id and type the caller passed.
			NodeGroup group = new NodeGroup();
			group.setId(groupId);
			group.setType(groupType);
			List<NodeFilter> filters = new ArrayList<NodeFilter>();
			// The common filter gathers the application, host type and OS bitmaps and the name
			// pattern. A null filter argument throws a NullPointerException here; it is not
			// caught, because only EdgeServiceFault is handled in this method.
			CommonNodeFilter filter1 = new CommonNodeFilter();
			filter1.setApplicationBitmap(filter.getApplicationBitmap());
			filter1.setHostTypeBitmap(filter.getHostTypeBitmap());
			filter1.setNodeNamePattern(filter.getNodeName());
			filter1.setOsBitmap(filter.getOsBitmap());
			filter1.setType(NodeFilter.NodeFilterType.Common);

			// Each remaining filter wraps one bitmap value, tagged with a NodeFilterType that
			// tells the service which attribute it applies to.
			BitmapFilter filter2 = new BitmapFilter();
			filter2.setBitmap(filter.getJobStatusBitmap());
			filter2.setType(NodeFilter.NodeFilterType.JobStatus);

			BitmapFilter filter3 = new BitmapFilter();
			filter3.setBitmap(filter.getProtectionTypeBitmap());
			filter3.setType(NodeFilter.NodeFilterType.PlanProtectionType);

			BitmapFilter filter4 = new BitmapFilter();
			filter4.setBitmap(filter.getNodeStatusBitmap());
			filter4.setType(NodeFilter.NodeFilterType.NodeStatus);

			BitmapFilter filter5 = new BitmapFilter();
			filter5.setBitmap(filter.getRemoteDeployBitmap());
			filter5.setType(NodeFilter.NodeFilterType.RemoteDeployStatus);
			
			BitmapFilter filter6 = new BitmapFilter();
			filter6.setBitmap(filter.getNotnullfieldBitmap());
			filter6.setType(NodeFilter.NodeFilterType.NotNullField);
			
			BitmapFilter filter7 = new BitmapFilter();
			filter7.setBitmap(filter.getNotnullfieldBitmap());
			filter7.setType(NodeFilter.NodeFilterType.NotNullField);
			
			BitmapFilter filter8 = new BitmapFilter();
			filter8.setBitmap(filter.getLastBackupStatusBitmap());
			filter8.setType(NodeFilter.NodeFilterType.LastBackupStatus);
			
			// The gateway id is carried as the bitmap value of the GateWay filter.
			BitmapFilter filter9 = new BitmapFilter();
			filter9.setBitmap(filter.getGatewayId());
			filter9.setType(NodeFilter.NodeFilterType.GateWay);
			
			// All nine filters are always sent in this order, whatever their values.
			filters.add(filter1);
			filters.add(filter2);
			filters.add(filter3);
			filters.add(filter4);
			filters.add(filter5);
			filters.add(filter6);
			filters.add(filter7);
			filters.add(filter8);
			filters.add(filter9);
			SortablePagingConfig<NodeSortCol> pagingConfig = new SortablePagingConfig<NodeSortCol>();
			// Ascending is chosen only for EdgeSortOrder.ASC. Any other order, including null,
			// sorts descending.
			pagingConfig.setAsc(config.getOrderType() == EdgeSortOrder.ASC);
			pagingConfig.setSortColumn(config.getOrderCol());
			// Page size and start position map directly, so page size 20 at start 40 asks for rows
			// 40 to 59.
			pagingConfig.setCount(config.getPagesize());
			pagingConfig.setStartIndex(config.getStartpos());

			// The service returns NodeEntity rows, which are converted one by one with
			// NodeConvertUtil, keeping their order. A null data list would throw a
			// NullPointerException in the loop, uncaught here.
			PagingResult<NodeEntity> nodeEntities = getNodeService().getPagingNodes(group, filters, pagingConfig);

			List<NodeEntity> nodeEntitiesList = nodeEntities.getData();
			List<Node> nodes =  new ArrayList<Node>();
			for(NodeEntity nodeEntity : nodeEntitiesList) {
				Node node = NodeConvertUtil.getNodeByNodeEntity(nodeEntity);
				nodes.add(node);
			}
			// Sync warnings and VCM monitor data are applied to the converted nodes before the
			// page is built.
			checkLastSyncTime(nodes);

			// The total count and start index come from the service, so the pager reflects the
			// whole result and not just this page.
			return new PagingLoadResultBean<Node>(nodes, nodeEntities.getTotalCount(), nodeEntities.getStartIndex());
		} catch (EdgeServiceFault exception) {
			throw proccessServiceException(exception);
		}
	}
	
	/**
	 * Passes the service's paging query straight through for callers that build NodeFilter lists
	 * themselves. Only faults are converted.
	 */
	@Override
	public PagingResult<NodeEntity> getPagingNodes(NodeGroup group, List<NodeFilter> nodeFilters, SortablePagingConfig<NodeSortCol> config) throws ClientException {
		try {
			return getNodeService().getPagingNodes(group, nodeFilters, config);
		} catch (EdgeServiceFault exception) {
			throw proccessServiceException(exception);
		}
	}

	/**
	 * Reloads a page through getNodes and indexes it by node id. If two nodes share an id, the
	 * later one in the page replaces the earlier one.
	 */
	public Map<Integer, Node> refreshNodeList(int groupType, int groupId, EdgeNodeFilter filter, NodePagingConfig config)
			throws ClientException {
		PagingLoadResult<Node> result = getNodes(groupType, groupId, filter, config);
		Map<Integer, Node> nodes = new HashMap<Integer, Node>();
		for (Node n : result.getData()) {
			nodes.put(n.getId(), n);
		}
		return nodes;
	}

	/**
	 * Returns the nodes the service lists as deleted. nodeDeleteProbeNodes uses it to build its id
	 * list when given null.
	 */
	public List<Node> getDeletedNodes() throws ClientException {
		try {
			return getNodeService().getDeletedNodes();
		} catch (EdgeServiceFault exception) {
			logger.error("getNodeDetailInformation", exception);
			throw proccessServiceException(exception);
		} catch (Exception e) {
			logger.error("getNodeDetailInformation", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Returns the proxy info the service gives for a host id, for use in D2D login.
	 */
	public VSphereProxyInfo getUUIDforD2DLogin(int hostid) throws ClientException {
		try {
			return getNodeService().getUUIDforD2DLogin(hostid);
		} catch (EdgeServiceFault exception) {
            logger.error("getUUIDforD2DLogin", exception);
			throw proccessServiceException(exception);
		} catch (Exception e) {
			logger.error("getUUIDforD2DLogin", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Returns the RPS proxy info for a remote node. Only faults are converted; runtime exceptions
	 * propagate.
	 */
	@Override
	public VSphereProxyInfo getRps4RemoteNode(int nodeId) throws ClientException {
		try {
			return getNodeService().getRps4RemoteNode(nodeId);
		} catch (EdgeServiceFault e) {
			throw proccessServiceException(e);
		}
	}

	/**
	 * Tests a D2D connection through the gateway with the given protocol, host, port and
	 * credentials, and returns the remote node info the service reads.
	 */
	@Override
	public RemoteNodeInfo tryConnectD2D(GatewayEntity gateway, String d2dProtocol, String d2dHost, int d2dPort, String d2dUserName,
			String d2dPassword) throws ClientException {
		try {
			return getNodeService().tryConnectD2D(gateway.getId(), d2dProtocol, d2dHost, d2dPort, d2dUserName, d2dPassword);
		} catch (EdgeServiceFault ex) {
			logger.error("tryConnectD2D", ex);
			throw proccessServiceException(ex);
		} catch (Exception e) {
			logger.error("tryConnectD2D", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Applies checkLastSyncTime to every node in the list, in place. A null list is ignored.
	 */
	private void checkLastSyncTime(List<Node> nodeList) {
		if (nodeList != null) {
			Iterator<Node> i = nodeList.iterator();
			while (i.hasNext()) {
				Node node = i.next();
				checkLastSyncTime(node);
			}
		}
	}
	
	/**
	 * Prepares a node for display. It sets sync frequencies in hours, clears stale-sync warnings
	 * when the last sync is recent enough, and turns stored VCM settings into a VCMMonitor.
	 */
	public void checkLastSyncTime(Node node) {
		long nowTime = System.currentTimeMillis();
		Calendar cal = Calendar.getInstance();
		
		// Both frequencies are read from CommonUtil on each call. They count days, as the
		// Calendar.DATE step below shows.
		final int d2dSyncRequency = CommonUtil.getD2DSyncFrequency();
		final int asbuSyncRequency = CommonUtil.getASBUSyncFrequency();
		
		// The D2D part applies only when a D2D product is installed and the frequency is positive.
		// With 0 or less, the node's frequency and warning stay as received.
		if ((node.isD2dInstalled() || node.isD2dOnDInstalled()) && d2dSyncRequency > 0) {
			// The frequency is stored in hours, so 3 days becomes 72.
			node.setD2dSyncFrequency(d2dSyncRequency * 24);
			Date d2dLastSyncTime = node.getD2dLastUpdateTime();

			// A null last-sync time leaves the warning untouched.
			if (d2dLastSyncTime != null) {
				cal.setTime(d2dLastSyncTime);
				cal.add(Calendar.DATE, d2dSyncRequency);
				// The warning is cleared only when last sync plus the frequency is still in the
				// future. With a 3-day frequency, a sync 2 days ago clears it, while one 4 days
				// ago leaves the flag as the service set it. This code never sets the flag to
				// true.
				if (cal.getTimeInMillis() > nowTime) {
					node.setD2dLastUpdateWarning(false);
				}
			}

		}

		// The ASBU part follows the same rules, gated on isMimenexInstalled and the ASBU
		// frequency.
		if (node.isMimenexInstalled() && asbuSyncRequency > 0) {
			node.setAsbuSyncFrequency(asbuSyncRequency * 24);
			Date asbuLastSyncTime = node.getAsbuLastUpdateTime();
			if (asbuLastSyncTime != null) {
				cal.setTime(asbuLastSyncTime);
				cal.add(Calendar.DATE, asbuSyncRequency);
				if (cal.getTimeInMillis() > nowTime) {
					node.setAsbuLastUpdateWarning(false);
				}
			}
		}
		
		// set VCM settings to VCMMonitor
		try {
			// When VCM settings are present, they are unmarshalled into a JobScriptCombo, and the
			// monitor's connection details are taken from it or from the node.
			if (node.getVcmSettings() != null) {
				VCMMonitor monitor = new VCMMonitor();
				// Any failure in unmarshalling or in the lookups below jumps to the catch. The
				// node then gets no monitor and keeps its raw settings.
				JobScriptCombo script = (JobScriptCombo) CommonUtil.unmarshal(node.getVcmSettings(), JobScriptCombo.class);				
				// Nodes imported from RHA take their details according to the failover script's
				// virtual type. All other nodes read the heartbeat job script.
				if (node.isImportedFromRHA()) {
					switch (script.getFailoverJobScript().getVirtualType()) {
					case HyperV:
						// For Hyper-V, the first failover mechanism is cast to HyperV and the
						// first replication destination to ARCFlashStorage. An empty list or a
						// different type throws, and the exception is caught below.
						HyperV hyperVInfo = (HyperV)script.getFailoverJobScript().getFailoverMechanism().get(0);
						monitor.setHostName(hyperVInfo.getHostName());
						monitor.setUserName(hyperVInfo.getUserName());
						monitor.setPassword(hyperVInfo.getPassword());
						monitor.setPort(((ARCFlashStorage)script.getRepJobScript().getReplicationDestination().get(0)).getMonitorPort());
						// Protocol text equal to "http" in any case gives Http. Any other value,
						// including null, gives Https.
						monitor.setProtocol("http".equalsIgnoreCase(((ARCFlashStorage)script.getRepJobScript().getReplicationDestination().get(0)).getMonitorProtocol()) ? Protocol.Http : Protocol.Https);
						break;
					case VMwareESX:
					case VMwareVirtualCenter:
						// converter info comes from the node itself
						monitor.setHostName(node.getConverter());
						monitor.setPort(node.getConverterPort());
						// The node stores the converter protocol as an int, compared with Http's
						// ordinal. Every other value maps to Https.
						monitor.setProtocol(node.getConverterProtocol() == Protocol.Http.ordinal() ? Protocol.Http : Protocol.Https);
						monitor.setUserName(node.getConverterUsername());
						monitor.setPassword(node.getConverterPassword());
						break;
					// Other virtual types leave the monitor empty, but it is still attached to the
					// node.
					default:
						break;
					}
				} else {
					// Non-RHA nodes take host, port, credentials and protocol from the heartbeat
					// job script, using the same "http" text rule.
					monitor.setHostName(script.getHbJobScript().getHeartBeatMonitorHostName());
					monitor.setPort(script.getHbJobScript().getHeartBeatMonitorPort());
					monitor.setProtocol("http".equalsIgnoreCase(script.getHbJobScript().getHeartBeatMonitorProtocol()) ? Protocol.Http : Protocol.Https);
					monitor.setUserName(script.getHbJobScript().getHeartBeatMonitorUserName());
					monitor.setPassword(script.getHbJobScript().getHeartBeatMonitorPassword());
				}
				node.setVcmMonitor(monitor);
				// The raw settings are cleared once converted, so the node sent back carries only
				// the monitor. Running this again on the same node skips the VCM step.
				node.setVcmSettings(null);
			}
		} catch (Exception e) {
			// Errors are logged and swallowed. The caller still gets its node list, with this node
			// lacking a monitor.
			logger.error(e.getMessage(), e);
		}
	}

	/**
	 * Adds an AD discovery source from the given option.
	 */
	public void addADSource(DiscoveryOption option) throws ClientException {
		try {
			getNodeService().addADSource(option);
		} catch (EdgeServiceFault exception) {
			logger.error("addADSource()", exception);
			throw proccessServiceException(exception);
		} catch (Exception e) {
			logger.error("addADSource()", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Adds an AD source for the wizard flow and returns the int the service gives back, unlike
	 * addADSource, which returns nothing.
	 */
	public int addADSourceforWizard(DiscoveryOption option) throws ClientException {
		try {
			return getNodeService().addADSourceforWizard(option);
		} catch (EdgeServiceFault exception) {
			logger.error("addADSource()", exception);
			throw proccessServiceException(exception);
		} catch (Exception e) {
			logger.error("addADSource()", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Deletes the AD source with the given id.
	 */
	public void deleteADSource(int id) throws ClientException {
		try {
			getNodeService().deleteADSource(id);
		} catch (EdgeServiceFault exception) {
			logger.error("deleteADSource()", exception);
			throw proccessServiceException(exception);
		} catch (Exception e) {
			logger.error("deleteADSource()", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Returns the stored AD sources as the service lists them.
	 */
	public List<DiscoveryOption> getADSourceList() throws ClientException {
		try {
			return getNodeService().getADSourceList();
		} catch (EdgeServiceFault exception) {
			logger.error("getADSourceList()", exception);
			throw proccessServiceException(exception);
		} catch (Exception e) {
			logger.error("getADSourceList()", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Updates an existing AD source with the given option.
	 */
	public void updateADSource(DiscoveryOption option) throws ClientException {
		try {
			getNodeService().updateADSource(option);
		} catch (EdgeServiceFault exception) {
			logger.error("updateADSource()", exception);
			throw proccessServiceException(exception);
		} catch (Exception e) {
			logger.error("updateADSource()", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Adds an ESX discovery source, which getEsxSourceList will then include.
	 */
	public void addEsxSource(DiscoveryESXOption esxOption) throws ClientException {
		try {
			getNodeService().addEsxSource(esxOption);
		} catch (EdgeServiceFault exception) {
			logger.error("addEsxSource()", exception);
			throw proccessServiceException(exception);
		} catch (Exception e) {
			logger.error("addEsxSource()", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Deletes the ESX source with the given id.
	 */
	public void deleteEsxSource(int id) throws ClientException {
		try {
			getNodeService().deleteEsxSource(id);
		} catch (EdgeServiceFault exception) {
			logger.error("deleteEsxSource()", exception);
			throw proccessServiceException(exception);
		} catch (Exception e) {
			logger.error("deleteEsxSource()", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Returns the stored ESX sources.
	 */
	public List<DiscoveryESXOption> getEsxSourceList() throws ClientException {
		try {
			return getNodeService().getEsxSourceList();
		} catch (EdgeServiceFault exception) {
			logger.error("getEsxSourceList()", exception);
			throw proccessServiceException(exception);
		} catch (Exception e) {
			logger.error("getEsxSourceList()", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Updates an existing ESX source.
	 */
	public void updateEsxSource(DiscoveryESXOption esxOption) throws ClientException {
		try {
			getNodeService().updateEsxSource(esxOption);
		} catch (EdgeServiceFault exception) {
			logger.error("updateEsxSource()", exception);
			throw proccessServiceException(exception);
		} catch (Exception e) {
			logger.error("updateEsxSource()", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Starts ESX discovery for the given options through discoverNodesFromESX; progress is read
	 * through queryEsxDiscoveryMonitor.
	 */
	@Override
	public void startEsxDiscovery(DiscoveryESXOption[] esxOptions) throws ClientException {
		try {
			getNodeService().discoverNodesFromESX(esxOptions);
		} catch (EdgeServiceFault exception) {
			logger.error("startEsxDiscovery()", exception);
			throw proccessServiceException(exception);
		} catch (Exception e) {
			logger.error("startEsxDiscovery()", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Cancels the ESX discovery started by startEsxDiscovery.
	 */
	@Override
	public void cancelEsxDiscovery() throws ClientException {
		try {
			getNodeService().cancelEsxDiscovery();
		} catch (EdgeServiceFault exception) {
			logger.error("cancelEsxDiscovery()", exception);
			throw proccessServiceException(exception);
		} catch (Exception e) {
			logger.error("cancelEsxDiscovery()", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Returns the ESX discovery monitor as is.
	 */
	@Override
	public DiscoveryMonitor queryEsxDiscoveryMonitor() throws ClientException {
		try {
			return getNodeService().getEsxDiscoveryMonitor();
		} catch (EdgeServiceFault exception) {
			logger.error("queryEsxDiscoveryMonitor()", exception);
			throw proccessServiceException(exception);
		} catch (Exception e) {
			logger.error("queryEsxDiscoveryMonitor()", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Returns vSphere proxy info for a host id.
	 */
	@Override
	public VSphereProxyInfo getVSphereProxyInfoByHostId(int hostId) throws ClientException {
		try {
			return getNodeService().getVSphereProxyInfoByHostId(hostId);
		} catch (EdgeServiceFault exception) {
			logger.error("getVSphereProxyInfoByHostId(int)", exception);
			throw proccessServiceException(exception);
		} catch (Exception e) {
			logger.error("getVSphereProxyInfoByHostId(int)", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Returns the list of EULA flags stored for a module. setEULAStatus writes a list of the same
	 * shape back.
	 */
	@Override
	public List<Boolean> getEULAStatus(ShowEULAModule module) throws ClientException {
		try {
			return getNodeService().getEULAStatus(module);
		} catch (EdgeServiceFault exception) {
			logger.error("getEULAStatus", exception);
			throw proccessServiceException(exception);
		} catch (Exception e) {
			logger.error("getEULAStatus", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Stores the EULA flags for a module as given.
	 */
	@Override
	public void setEULAStatus(ShowEULAModule module, List<Boolean> list) throws ClientException {
		try {
			getNodeService().setEULAStatus(module, list);
		} catch (EdgeServiceFault exception) {
			logger.error("setEULAStatus", exception);
			throw proccessServiceException(exception);
		} catch (Exception e) {
			logger.error("setEULAStatus", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Fetches the SRM nodes and adjusts them through checkLastSyncTime before returning them.
	 */
	public List<Node> getSRMNodes() throws ClientException {
		try {
			List<Node> nodeList = getNodeService().getSRMNodes();

			checkLastSyncTime(nodeList);
			return nodeList;
		} catch (EdgeServiceFault exception) {
			logger.error("getNodesByGroup(int)", exception);
			throw proccessServiceException(exception);
		} catch (Exception e) {
			logger.error("getNodesByGroup(int)", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Returns the current backup job status for a node.
	 */
	public D2DBackupJobStatusInfo getBackupJobStatusById(int nodeId) throws ClientException {
		try {
			return getNodeService().getBackupJobStatusById(nodeId);
		} catch (EdgeServiceFault e) {
			logger.error("getBackupJobStatusById", e);
			throw proccessServiceException(e);
		} catch (Exception e) {
			logger.error("getBackupJobStatusById", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Cancels a job identified by node, host and job id, and returns the service's boolean.
	 */
	@Override
	public boolean cancelJob(int nodeId, String hostName, long jobId) throws ClientException {
		try {
			return getNodeService().cancelJob(nodeId, hostName, jobId);
		} catch (EdgeServiceFault e) {
			logger.error("cancelJob", e);
			throw proccessServiceException(e);
		} catch (Exception e) {
			logger.error("cancelJob", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}
	
	/**
	 * Cancels a job using its full identity: node, host, job id and type, D2D uuid, VM instance
	 * uuid, and whether the cancel goes through RPS. Returns the service's int result.
	 */
	@Override
	public int cancelJobById(int nodeId, String hostName, long jobId, long jobType, String d2dUuid, String vmInstanceUuid, boolean isCancelJobFromRPS)
			throws ClientException {
		try {
			return getNodeService().cancelJobById(nodeId, hostName, jobId, jobType, d2dUuid, vmInstanceUuid, isCancelJobFromRPS);
		} catch (EdgeServiceFault e) {
			// Logs the fault's code and message at info level rather than error before converting
			// it. Runtime exceptions are not caught in this method.
			logger.info("cancelJob failed, error code = " + e.getFaultInfo().getCode() + ", error message = " + e.getFaultInfo().getMessage());
			throw proccessServiceException(e);
		}
	}

	/**
	 * Cancels the jobs of a whole group on a gateway. The three ids are logged at debug level
	 * first.
	 */
	@Override
	public void cancelJobByGroup(int gatewayId, int groupID, int groupType) throws ClientException {
		logger.debug("cancelJobByGroup() gateway ID:" + gatewayId);
		logger.debug("cancelJobByGroup() group ID:" + groupID);
		logger.debug("cancelJobByGroup() group Type:" + groupType);
		try {
			getNodeService().cancelJobByGroup(gatewayId, groupID, groupType);
		} catch (EdgeServiceFault e) {
			logger.error("cancelBackupByGroup", e);
			throw proccessServiceException(e);
		} catch (Exception e) {
			logger.error("cancelBackupByGroup", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Cancels a VM job and returns the service's boolean.
	 */
	@Override
	public boolean cancelVMJob(int nodeId, String hostName, long jobId) throws ClientException {
		try {
			return getNodeService().cancelVMJob(nodeId, hostName, jobId);
		} catch (EdgeServiceFault e) {
			logger.error("cancelVMJob", e);
			throw proccessServiceException(e);
		} catch (Exception e) {
			logger.error("cancelJob", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Cancels a waiting job for a node, further identified by the VM instance uuid.
	 */
	@Override
	public boolean cancelWaitingJob(Node node, String vmInstanceUuid) throws ClientException {
		try {
			return getNodeService().cancelWaitingJob(node, vmInstanceUuid);
		} catch (EdgeServiceFault e) {
			logger.error("cancelWaitingJob", e);
			throw proccessServiceException(e);
		} catch (Exception e) {
			logger.error("cancelWaitingJob", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);			
		}
	}

	/**
	 * Starts a backup for one VM node with the backup-set conversion flag forwarded. The inputs
	 * are logged at debug level first.
	 */
	@Override
	public void backupVMWithFlag(int nodeID, int backupType, String jobName, boolean convertForBackupSet) throws ClientException {
		logger.debug("Node ID:" + nodeID);
		logger.debug("Backup Type:" + backupType);
		logger.debug("Job Name:" + jobName);

		try {
			getNodeService().backupVMWithFlag(nodeID, backupType, jobName, convertForBackupSet);
		} catch (EdgeServiceFault e) {
			logger.error("backupVM", e);
			throw proccessServiceException(e);
		} catch (Exception e) {
			logger.error("backupVM", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}		
	}
	
	/**
	 * Submits a backup for a whole group on a gateway and returns the service's int result.
	 */
	@Override
	public int submitBackupJob(int gatewayId, int groupID, int groupType, int backupType, String jobName) throws ClientException {
		logger.debug("group ID:" + groupID);
		logger.debug("group Type:" + groupType);
		logger.debug("backupType:" + backupType);
		logger.debug("jobName:" + jobName);

		try {
			return getNodeService().submitBackupJob(gatewayId, groupID, groupType, backupType, jobName);
		} catch (EdgeServiceFault e) {
			logger.error("backupVM", e);
			throw proccessServiceException(e);
		} catch (Exception e) {
			logger.error("backupVM", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Deletes several nodes in one call, with keepCurrentSettings applied to all of them.
	 */
	@Override
	public void deleteNodes(int[] ids, boolean keepCurrentSettings) throws ClientException {
		try {
			getNodeService().deleteNodes(ids, keepCurrentSettings);
		} catch (EdgeServiceFault e) {
			logger.error("deleteNodes", e);
			throw proccessServiceException(e);
		} catch (Exception e) {
			logger.error("deleteNodes", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Backs up several nodes through backupNodesForEDGE. This overload returns the service's int,
	 * unlike the single-node void overload.
	 */
	@Override
	public int backupForEDGE(int[] ids, int backupType, String value) throws ClientException {
		try {
			return getNodeService().backupNodesForEDGE(ids, backupType, value);
		} catch (EdgeServiceFault e) {
			logger.error("backupForEDGE", e);
			throw proccessServiceException(e);
		} catch (Exception e) {
			logger.error("backupForEDGE", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Backs up several VMs with one backup type and name.
	 */
	@Override
	public void backupVM(int[] ids, int backupType, String backupName) throws ClientException {
		try {
			getNodeService().backupVMs(ids, backupType, backupName);
		} catch (EdgeServiceFault e) {
			logger.error("backupVM", e);
			throw proccessServiceException(e);
		} catch (Exception e) {
			logger.error("backupVM", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Submits VM verification for the given node ids.
	 */
	@Override
	public void verifyVMs(int[] nodeIDs) throws ClientException {
		try {
			getNodeService().verifyVMs(nodeIDs);
		} catch (EdgeServiceFault e) {
			logger.error("verifyVMs", e);
			throw proccessServiceException(e);
		} catch (Exception e) {
			logger.error("verifyVMs", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}

	}

	/**
	 * Returns the host name the service reports for a VM node.
	 */
	@Override
	public String queryVMHostName(int nodeID) throws ClientException {
		try {
			return getNodeService().queryVMHostName(nodeID);
		} catch (EdgeServiceFault e) {
			logger.error("queryVMHostName", e);
			throw proccessServiceException(e);
		} catch (Exception e) {
			logger.error("queryVMHostName", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Submits VM verification for a whole group on a gateway.
	 */
	@Override
	public void submitVerifyVMJobForGroup(int gatewayId, int groupID, int groupType) throws ClientException {
		try {
			getNodeService().submitVerifyVMJobForGroup(gatewayId, groupID, groupType);
		} catch (EdgeServiceFault e) {
			logger.error("submitVerifyVMJobForGroup", e);
			throw proccessServiceException(e);
		} catch (Exception e) {
			logger.error("submitVerifyVMJobForGroup", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Submits a full sync for a group through IEdgeSyncService.
	 */
	@Override
	public void submitMimeNexFullSyncForGroup(int groupID, int groupType) throws ClientException {
		try {
			((IEdgeSyncService) getServiceClient().getService()).submitMimeNexFullSyncForGroup(groupID, groupType);
		} catch (EdgeServiceFault exception) {
			logger.error("submitMimeNexFullSyncForGroup()", exception);
			throw proccessServiceException(exception);
		} catch (Exception e) {
			logger.error("submitMimeNexFullSyncForGroup()", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Submits an incremental sync for a group. Unlike the per-host variant, no extra info is added
	 * to the error.
	 */
	@Override
	public void submitMimeNexIncrementalSyncForGroup(int groupID, int groupType) throws ClientException {
		try {
			((IEdgeSyncService) getServiceClient().getService()).submitMimeNexIncrementalSyncForGroup(groupID, groupType);
		} catch (EdgeServiceFault exception) {
			logger.error("submitMimeNexIncrementalSyncForGroup()", exception);
			throw proccessServiceException(exception);
		} catch (Exception e) {
			logger.error("submitMimeNexIncrementalSyncForGroup()", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Submits a D2D sync for a group through IEdgeD2DReSyncService.
	 */
	@Override
	public void submitD2DSyncForGroup(int groupID, int groupType) throws ClientException {
		try {
			((IEdgeD2DReSyncService) getServiceClient().getService()).submitD2DSyncForGroup(groupID, groupType);
		} catch (EdgeServiceFault exception) {
			logger.error("submitD2DSyncForGroup()", exception);
			throw proccessServiceException(exception);
		} catch (Exception e) {
			logger.error("submitD2DSyncForGroup()", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Cancels replication for a node, host and VM instance, and returns the service's boolean.
	 */
	@Override
	public boolean cancelReplication(int nodeId, String hostName, String vmInstanceUUID) throws ClientException {
		try {
			return getNodeService().cancelReplication(nodeId, hostName, vmInstanceUUID);
		} catch (EdgeServiceFault e) {
			logger.error("cancelReplication", e);
			throw proccessServiceException(e);
		} catch (Exception e) {
			logger.error("cancelReplication", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Returns the replication job monitor for a node.
	 */
	@Override
	public RepJobMonitor4Edge getRepJobMonitorById(int nodeId) throws ClientException {

		try {
			return getNodeService().getRepJobMonitorById(nodeId);
		} catch (EdgeServiceFault e) {
			logger.error("getRepJobMonitorById", e);
			throw proccessServiceException(e);
		} catch (Exception e) {
			logger.error("getRepJobMonitorById", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Turns heartbeat on or off for the listed nodes in one call.
	 */
	@Override
	public void changeHeartBeatStatus(int[] nodeID, boolean enabled) throws ClientException {
		try {
			getNodeService().changeHeartBeatStatus(nodeID, enabled);
		} catch (EdgeServiceFault e) {
			logger.error("changeHeartBeatStatus", e);
			throw proccessServiceException(e);
		} catch (Exception e) {
			logger.error("changeHeartBeatStatus", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Turns auto offline copy on or off for the listed nodes, with forceSmartCopy forwarded.
	 */
	@Override
	public void changeAutoOfflieCopyStatus(int[] nodeID, boolean enabled, boolean forceSmartCopy) throws ClientException {
		try {
			getNodeService().changeAutoOfflieCopyStatus(nodeID, enabled, forceSmartCopy);
		} catch (EdgeServiceFault e) {
			logger.error("changeAutoOfflieCopyStatus", e);
			throw proccessServiceException(e);
		} catch (Exception e) {
			logger.error("changeAutoOfflieCopyStatus", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Turns heartbeat on or off for every node of a group.
	 */
	@Override
	public void changeHeartBeatStatusForGroup(int groupID, int groupType, boolean enabled) throws ClientException {
		try {
			getNodeService().changeHeartBeatStatusForGroup(groupID, groupType, enabled);
		} catch (EdgeServiceFault e) {
			logger.error("changeHeartBeatStatusForGroup", e);
			throw proccessServiceException(e);
		} catch (Exception e) {
			logger.error("changeHeartBeatStatusForGroup", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Turns auto offline copy on or off for every node of a group. This group form has no
	 * forceSmartCopy flag.
	 */
	@Override
	public void changeAutoOfflieCopyStatusForGroup(int groupID, int groupType, boolean enabled) throws ClientException {
		try {
			getNodeService().changeAutoOfflieCopyStatusForGroup(groupID, groupType, enabled);
		} catch (EdgeServiceFault e) {
			logger.error("changeAutoOfflieCopyStatusForGroup", e);
			throw proccessServiceException(e);
		} catch (Exception e) {
			logger.error("changeAutoOfflieCopyStatusForGroup", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Redeploys policies for the ESX source with that id.
	 */
	@Override
	public void redeployPolicyByESX(int esxID) throws ClientException {
		try {
			getNodeService().redeployPolicyByESX(esxID);
		} catch (EdgeServiceFault e) {
			logger.error("redeployPolicyByESX", e);
			throw proccessServiceException(e);
		} catch (Exception e) {
			logger.error("redeployPolicyByESX", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Returns the stored ESX option for an id.
	 */
	@Override
	public DiscoveryESXOption getESXInformation(int id) throws ClientException {
		try {
			return getNodeService().getESXInformation(id);
		} catch (EdgeServiceFault e) {
			logger.error("getESXInformation", e);
			throw proccessServiceException(e);
		} catch (Exception e) {
			logger.error("getESXInformation", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Returns the VM verify status for a node id.
	 */
	@Override
	public VMVerifyStatus getVMVerifyStatus(int id) throws ClientException {
		try {
			return getNodeService().getVMVerifyStatus(id);
		} catch (EdgeServiceFault e) {
			logger.error("getESXInformation", e);
			throw proccessServiceException(e);
		} catch (Exception e) {
			logger.error("getESXInformation", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Returns server information for an ESX option. Only faults are converted here, and they are
	 * not logged.
	 */
	@Override
	public EsxServerInformation getEsxServerInformation(DiscoveryESXOption esxOption) throws ClientException {
		try {
			return getNodeService().getEsxServerInformation(esxOption);
		} catch (EdgeServiceFault e) {
			throw proccessServiceException(e);
		}
	}

	/**
	 * Returns host information for one ESX node under the given option. Runtime exceptions
	 * propagate unwrapped.
	 */
	@Override
	public EsxHostInformation getEsxHostInformation(DiscoveryESXOption esxOption, VWWareESXNode esxNode) throws ClientException {
		try {
			return getNodeService().getEsxHostInformation(esxOption, esxNode);
		} catch (EdgeServiceFault e) {
			throw proccessServiceException(e);
		}
	}

	/**
	 * Lists the ESX servers reachable through the option.
	 */
	@Override
	public List<ESXServer> getDiscoveryEsxServers(DiscoveryESXOption esxOption) throws ClientException {
		try {
			return getNodeService().getDiscoveryEsxServers(esxOption);
		} catch (EdgeServiceFault e) {
			logger.error("getDiscoveryEsxServers", e);
			throw proccessServiceException(e);
		} catch (Exception e) {
			logger.error("getDiscoveryEsxServers", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Lists the VMs of one ESX server under the option.
	 */
	@Override
	public List<DiscoveryVirtualMachineInfo> getVmList(DiscoveryESXOption esxOption, ESXServer esxServer) throws ClientException {
		try {
			return getNodeService().getVmList(esxOption, esxServer);
		} catch (EdgeServiceFault e) {
			logger.error("getVmList", e);
			throw proccessServiceException(e);
		} catch (Exception e) {
			logger.error("getVmList", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Updates several nodes by id with shared credentials, forwarding forceManaged and
	 * usingOrignalCredential, and returns the service's int.
	 */
	@Override
	public int updateMultipleNodeByIds(int[] nodeID, String globalUsername, String globalPassword, boolean forceManaged,
			boolean usingOrignalCredential) throws ClientException {
		try {
			return getNodeService().updateMultipleNodeByIds(nodeID, globalUsername, globalPassword, forceManaged, usingOrignalCredential);
		} catch (EdgeServiceFault e) {
			logger.error("updateMultipleNodeByIds", e);
			throw proccessServiceException(e);
		} catch (Exception e) {
			logger.error("updateMultipleNodeByIds", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Updates every node of a group on a gateway with shared credentials, forwarding the same two
	 * flags as the by-id variant.
	 */
	@Override
	public int updateMultipleNodeForGroup(int gatewayId, int groupID, int groupType, String globalUsername, String globalPassword,
			boolean forceManaged, boolean usingOrignalCredential) throws ClientException {
		try {
			return getNodeService().updateMultipleNodeForGroup(gatewayId, groupID, groupType, globalUsername, globalPassword, forceManaged, usingOrignalCredential);
		} catch (EdgeServiceFault e) {
			logger.error("updateMultipleNodeForGroup", e);
			throw proccessServiceException(e);
		} catch (Exception e) {
			logger.error("updateMultipleNodeForGroup", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Returns the snapshots the service lists for a VM node.
	 */
	@Override
	public VMSnapshotsInfo[] getVMSnapshots(Node node) throws ClientException {
		try {
			return getNodeService().getVMSnapshots(node);
		} catch (EdgeServiceFault e) {
			logger.error("getVMSnapshots", e);
			throw proccessServiceException(e);
		} catch (Exception e) {
			logger.error("getVMSnapshots", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Shuts down a VM node and returns the service's int result.
	 */
	@Override
	public int shutDownVM(Node node) throws ClientException {
		try {
			return getNodeService().shutDownVM(node);
		} catch (EdgeServiceFault e) {
			logger.error("shutDownVM", e);
			throw proccessServiceException(e);
		} catch (Exception e) {
			logger.error("shutDownVM", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Returns the name of the snapshot the service reports as running.
	 */
	@Override
	public String getCurrentRunningSnapshot(Node node) throws ClientException {
		try {
			return getNodeService().getCurrentRunningSnapshot(node);
		} catch (EdgeServiceFault e) {
			logger.error("getCurrentRunningSnapshot", e);
			throw proccessServiceException(e);
		} catch (Exception e) {
			logger.error("getCurrentRunningSnapshot", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Starts failover for a node to the given snapshot.
	 */
	@Override
	public void startFailover(Node node, VMSnapshotsInfo vmSnapInfo) throws ClientException {
		try {
			getNodeService().startFailover(node, vmSnapInfo);
		} catch (EdgeServiceFault e) {
			logger.error("startFailover", e);
			throw proccessServiceException(e);
		} catch (Exception e) {
			logger.error("startFailover", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Returns the nodes from the given list that the service reports as running VMs.
	 */
	@Override
	public List<Node> getVMRunningList(List<Node> nodeList) throws ClientException {

		try {
			return getNodeService().getVMRunningList(nodeList);
		} catch (EdgeServiceFault e) {
			logger.error("getVMRunningList", e);
			throw proccessServiceException(e);
		} catch (Exception e) {
			logger.error("getVMRunningList", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Returns the service's string about the installed HBBU server.
	 */
	@Override
	public String getInstalldHbbuServer() throws ClientException {
		try {
			return getNodeService().getInstalldHbbuServer();
		} catch (EdgeServiceFault e) {
			logger.error("getInstalldHbbuServer", e);
			throw proccessServiceException(e);
		} catch (Exception e) {
			logger.error("getInstalldHbbuServer", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Lists the RHA source nodes of a control service and wraps each one in a NodeFromRHAModelData
	 * for a GXT grid.
	 */
	@Override
	public ListLoadResult<NodeFromRHAModelData> getSourceNodeList(RHAControlService controlService) throws ClientException {
		try {
			List<RHASourceNode> sourceNodeList = getNodeService().getSourceNodeList(controlService);
			List<NodeFromRHAModelData> resultList = new ArrayList<NodeFromRHAModelData>();
			// A null list from the service throws a NullPointerException in this loop, reported as
			// Common_Service_General.
			for (RHASourceNode sourceNode : sourceNodeList) {
				NodeFromRHAModelData modelData = new NodeFromRHAModelData();
				modelData.setConverter(sourceNode.getConverter());
				modelData.setName(sourceNode.getNodeName());
				modelData.setRecoveryPointFolder(sourceNode.getRecoveryPointFolder());
				modelData.setSourceNode(sourceNode);
				// The node's status is stored in the model's configuration field. The original
				// RHASourceNode is kept on the model as well.
				modelData.setConfiguration(sourceNode.getStatus());
				modelData.setScenarioName(sourceNode.getScenarioName());
				modelData.setConverterChanged(sourceNode.isConverterChanged());
				modelData.setRecoveryPointFolderChanged(sourceNode.isRecoveryPointFolderChanged());
				modelData.setVmName(sourceNode.getVmName());
				resultList.add(modelData);
			}
			// Uses the older GXT BaseListLoadResult type, as the interface requires.
			return new BaseListLoadResult<NodeFromRHAModelData>(resultList);
		} catch (EdgeServiceFault e) {
			logger.error("getSourceNodeList", e);
			throw proccessServiceException(e);
		} catch (Exception e) {
			logger.error("getSourceNodeList", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Returns the same RHA source node list without wrapping it into UI models.
	 */
	@Override
	public List<RHASourceNode> getRHASourceNodeList(RHAControlService controlService) throws ClientException {
		try {
			return getNodeService().getSourceNodeList(controlService);
		} catch (EdgeServiceFault e) {
			logger.error("getSourceNodeList", e);
			throw proccessServiceException(e);
		} catch (Exception e) {
			logger.error("getSourceNodeList", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Imports nodes from RHA as described by the parameters and returns the service's result.
	 */
	@Override
	public ImportNodeFromRHAResult importNodeFromRHA(ImportNodeFromRHAParameters parameters) throws ClientException {
		try {
			return getNodeService().importNodeFromRHA(parameters);
		} catch (EdgeServiceFault e) {
			logger.error("importNodeFromRHA", e);
			throw proccessServiceException(e);
		} catch (Exception e) {
			logger.error("importNodeFromRHA", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Returns offsite VCM converter info, limited to the given converters as the service
	 * interprets the list.
	 */
	@Override
	public List<OffsiteVCMConverterInfo> getOffsiteVCMConverters(List<Integer> specificConverters) throws ClientException {
		try {
			return getNodeService().getOffsiteVCMConverters(specificConverters);
		} catch (EdgeServiceFault exception) {
			logger.error("getOffsiteVCMConverters", exception);
			throw proccessServiceException(exception);
		} catch (Exception e) {
			logger.error("getOffsiteVCMConverters", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Lists nodes from an RPS server and keeps only each node's converter name and host name in
	 * the UI model.
	 */
	@Override
	public ListLoadResult<NodeFromRPSModelData> importNodeFromRpsServer(RpsNode rpsNode) throws ClientException {
		try {
			List<RPSSourceNode> sourceNodeList = getRpsNodeService().importNodeFromRpsServer(rpsNode);
			List<NodeFromRPSModelData> resultList = new ArrayList<NodeFromRPSModelData>();
			for (RPSSourceNode sourceNode : sourceNodeList) {
				NodeFromRPSModelData modelData = new NodeFromRPSModelData();
				// A source node whose converter node is null throws a NullPointerException here,
				// failing the whole list as Common_Service_General.
				modelData.setConverter(sourceNode.getConverterNode().getConverterName());
				modelData.setName(sourceNode.getHostname());
				resultList.add(modelData);
			}
			return new BaseListLoadResult<NodeFromRPSModelData>(resultList);
		} catch (EdgeServiceFault e) {
			logger.error("importNodeFromRpsServer", e);
			throw proccessServiceException(e);
		} catch (Exception e) {
			logger.error("importNodeFromRpsServer", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Saves the given converter info and returns one saving status list from the service.
	 */
	@Override
	public List<OffsiteVCMConverterSavingStatus> updateOffsiteVCMConverters(List<OffsiteVCMConverterInfo> converterInfoList)
			throws ClientException {
		try {
			return getNodeService().updateOffsiteVCMConverters(converterInfoList);
		} catch (EdgeServiceFault exception) {
			logger.error("saveOffsiteVCMConverters", exception);
			throw proccessServiceException(exception);
		} catch (Exception e) {
			logger.error("saveOffsiteVCMConverters", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Cancels the offsite converter update that updateOffsiteVCMConverters started.
	 */
	@Override
	public void cancelUpdatingOffsiteVCMConverters() throws ClientException {
		try {
			getNodeService().cancelUpdatingOffsiteVCMConverters();
		} catch (EdgeServiceFault exception) {
			logger.error("deleteOffsiteVCMConverterSavingSession", exception);
			throw proccessServiceException(exception);
		} catch (Exception e) {
			logger.error("deleteOffsiteVCMConverterSavingSession", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Lists the RHA control services whose names match the prefix, each wrapped in an
	 * RHAControlServiceModel for the grid.
	 */
	@Override
	public ListLoadResult<ModelData> getControlServiceList(String serverNamePrefix) throws ClientException {
		try {
			List<RHAControlService> controlServiceList = getNodeService().getControlServiceList(serverNamePrefix);
			List<ModelData> result = new ArrayList<ModelData>();
			for (RHAControlService controlService : controlServiceList) {
				result.add(new RHAControlServiceModel(controlService));
			}
			return new BaseListLoadResult<ModelData>(result);
		} catch (EdgeServiceFault e) {
			logger.error("Failed to get control service list.", e);
			throw proccessServiceException(e);
		} catch (Exception e) {
			logger.error("Failed to get control service list.", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Returns the same control service list without UI wrapping.
	 */
	@Override
	public List<RHAControlService> getRHAControlServiceList(String serverNamePrefix) throws ClientException {
		try {
			return getNodeService().getControlServiceList(serverNamePrefix);
		} catch (EdgeServiceFault e) {
			logger.error("Failed to get control service list.", e);
			throw proccessServiceException(e);
		} catch (Exception e) {
			logger.error("Failed to get control service list.", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Returns the network adapter count the service reports for the source machine.
	 */
	@Override
	public int getSourceMachineNetworkAdapterSize(Node node) throws ClientException {
		try {
			return getNodeService().getSourceMachineNetworkAdapterSize(node);
		} catch (EdgeServiceFault e) {
			logger.error("getSourceMachineNetworkAdapterSize", e);
			throw proccessServiceException(e);
		} catch (Exception e) {
			logger.error("getSourceMachineNetworkAdapterSize", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Returns the standby VM network info for a node.
	 */
	@Override
	public StandbyVMNetworkInfo getStandbyVMNetworkInfo(Node node) throws ClientException {
		try {
			return getNodeService().getStandbyVMNetworkInfo(node);
		} catch (EdgeServiceFault e) {
			logger.error("getStandbyVMNetworkInfo", e);
			throw proccessServiceException(e);
		} catch (Exception e) {
			logger.error("getStandbyVMNetworkInfo", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Saves standby VM network info for a node as given.
	 */
	@Override
	public void saveStandbyVMNetworkInfo(Node node, StandbyVMNetworkInfo standbyVMNetworkInfo) throws ClientException {
		try {
			getNodeService().saveStandbyVMNetworkInfo(node, standbyVMNetworkInfo);
		} catch (EdgeServiceFault e) {
			logger.error("saveStandbyVMNetworkInfo", e);
			throw proccessServiceException(e);
		} catch (Exception e) {
			logger.error("saveStandbyVMNetworkInfo", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Fetches the merge job status and converts only its inner status to the UI model. A null
	 * response fails on getStatus() with a NullPointerException and becomes
	 * Common_Service_General.
	 */
	@Override
	public MergeStatusModel getMergeJobStatusById(int nodeId) throws ClientException {
		try {
			D2DMergeJobStatus status = getNodeService().getMergeJobStatusById(nodeId);
			return ConvertDataToModel.mergeStatus2MergeStatusModel(status.getStatus());
		} catch (EdgeServiceFault e) {
			logger.error("getMergeJobStatusById failed.", e);
			throw proccessServiceException(e);
		} catch (Exception e) {
			logger.error("getMergeJobStatusById failed.", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Pauses a node's merge job and returns the service's int result.
	 */
	@Override
	public int pauseMergeJob(int nodeId) throws ClientException {
		try {
			return getNodeService().pauseMergeJob(nodeId);
		} catch (EdgeServiceFault e) {
			logger.error("pauseMergeJob failed.", e);
			throw proccessServiceException(e);
		} catch (Exception e) {
			logger.error("pauseMergeJob failed.", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Resumes a node's merge job and returns the service's int result.
	 */
	@Override
	public int resumeMergeJob(int nodeId) throws ClientException {
		try {
			return getNodeService().resumeMergeJob(nodeId);
		} catch (EdgeServiceFault e) {
			logger.error("resumeMergeJob failed.", e);
			throw proccessServiceException(e);
		} catch (Exception e) {
			logger.error("resumeMergeJob failed.", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Pauses the merge job of a VM by host id and returns the service's int result.
	 */
	public int pauseVMMergeJob(int vmHostId) throws ClientException {
		try {
			return getNodeService().pauseVMMergeJob(vmHostId);
		} catch (EdgeServiceFault e) {
			logger.error("pauseVMMergeJob failed.", e);
			throw proccessServiceException(e);
		} catch (Exception e) {
			logger.error("pauseVMMergeJob failed.", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Saves session passwords for several hosts. override is forwarded, so the service decides
	 * whether existing entries are replaced.
	 */
	@Override
	public void saveSessionPassword(List<Integer> hostIdList, List<SessionPasswordModelData> passwordList, boolean override)
			throws ClientException {
		try {
			List<SessionPassword> backendPasswordList = new ArrayList<SessionPassword>();
			// Each UI model is converted with getCurrentModelAsSessionPassword, keeping list
			// order. A null passwordList throws before any service call.
			for (SessionPasswordModelData modelData : passwordList) {
				backendPasswordList.add(modelData.getCurrentModelAsSessionPassword());
			}
			getNodeService().saveSessionPassword(hostIdList, backendPasswordList, override);
		} catch (EdgeServiceFault e) {
			logger.error("failed to save session password.", e);
			throw proccessServiceException(e);
		} catch (Exception e) {
			logger.error("failed to save session password.", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Returns a host's session passwords wrapped as SessionPasswordModelData for a grid.
	 */
	@Override
	public ListLoadResult<SessionPasswordModelData> getSessionPasswordForHostId(int hostId) throws ClientException {
		try {
			List<SessionPassword> passwordList = getNodeService().getSessionPasswordForHost(hostId);
			List<SessionPasswordModelData> result = new ArrayList<SessionPasswordModelData>();
			// A null list from the service yields an empty result rather than an error.
			if (passwordList != null) {
				for (SessionPassword sessionPassword : passwordList) {
					result.add(new SessionPasswordModelData(sessionPassword));
				}
			}
			return new BaseListLoadResult<SessionPasswordModelData>(result);
		} catch (EdgeServiceFault e) {
			logger.error("failed to get session password for host:" + hostId, e);
			throw proccessServiceException(e);
		} catch (Exception e) {
			logger.error("failed to get session password for host:" + hostId, e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Returns the job monitors the service lists for a job status key.
	 */
	@Override
	public List<FlashJobMonitor> getJobStatusInfoList(String jobStatusKey) throws ClientException {
		try {
			return getNodeService().getJobStatusInfoList(jobStatusKey);
		} catch (EdgeServiceFault e) {
			logger.error("getJobStatusInfoList", e);
			throw proccessServiceException(e);
		} catch (Exception e) {
			logger.error("getJobStatusInfoList", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Returns the protection type the service finds for a Hyper-V option.
	 */
	@Override
	public HypervProtectionType getHyperVProtectionType(DiscoveryHyperVOption hyperVOption) throws ClientException {
		try {
			return getNodeService().getHyperVProtectionType(hyperVOption);
		} catch (EdgeServiceFault e) {
			logger.error("getHyperVResourceType", e);
			throw proccessServiceException(e);
		} catch (Exception e) {
			logger.error("getHyperVResourceType", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Lists the VMs of a Hyper-V host. A web service failure is reported with one fixed error code
	 * instead of the general error.
	 */
	@Override
	public List<DiscoveryVirtualMachineInfo> getVMListFromHyperV(DiscoveryHyperVOption hyperVOption) throws ClientException {
		try {
			return getNodeService().getHypervVMList(hyperVOption);
		} catch (EdgeServiceFault e) {
			logger.error("getVMListFromHyperV", e);
			throw proccessServiceException(e);
		} catch (WebServiceException e) {
			// web service failures are reported with a fixed error code
			EdgeServiceFaultBean bean = new EdgeServiceFaultBean();
			// The fixed code replaces whatever the web service layer reported, and the fault is
			// then converted like any service fault. The original exception is not logged.
			bean.setCode("12884901951");
			// The fault message is empty; only the bean's code carries information.
			EdgeServiceFault fault = new EdgeServiceFault("", bean);
			throw proccessServiceException(fault);
		} catch (Exception e) {
			logger.error("getVMListFromHyperV", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Imports Hyper-V VMs, always as ImportNodeType.HyperV, with addHyperVToADList forwarded.
	 */
	@Override
	public void importHyperVVMs(DiscoveryHyperVOption hyperVOption, VMRegistrationInfo[] vms, boolean addHyperVToADList)
			throws ClientException {
		try {
			getNodeService().importHyperVVMs(hyperVOption, vms, ImportNodeType.HyperV, addHyperVToADList);
		} catch (EdgeServiceFault e) {
			logger.error("getVMListFromHyperV", e);
			throw proccessServiceException(e);
		} catch (Exception e) {
			logger.error("getVMListFromHyperV", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Returns the task list from the service.
	 */
	@Override
	public List<Task> getTaskList() throws ClientException {
		try {
			return getNodeService().getTaskList();
		} catch (EdgeServiceFault e) {
			logger.error("failed to get task list", e);
			throw proccessServiceException(e);
		} catch (Exception e) {
			logger.error("failed to get task list.", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Deletes the task with that id. The id is included in the log text on failure.
	 */
	@Override
	public void deleteTask(int taskID) throws ClientException {
		try {
			getNodeService().deleteTask(taskID);
		} catch (EdgeServiceFault e) {
			logger.error("failed to delete task: " + taskID, e);
			throw proccessServiceException(e);
		} catch (Exception e) {
			logger.error("failed to delete task: " + taskID, e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Saves a node filter group and returns the service's int, without logging.
	 */
	@Override
	public int saveNodeFilters(NodeFilterGroup filterGroup) throws ClientException {
		try {
			return getNodeService().saveNodeFilters(filterGroup);
		} catch (EdgeServiceFault e) {
			throw proccessServiceException(e);
		}
	}

	/**
	 * Deletes a node filter through the same deleteFilter service call that deleteFilter below
	 * uses.
	 */
	@Override
	public void deleteNodeFilter(int id) throws ClientException {
		try {
			getNodeService().deleteFilter(id);
		} catch (EdgeServiceFault e) {
			throw proccessServiceException(e);
		}
	}
	
	/**
	 * Registers a Linux node through the Linux service, with isForce forwarded. The result is
	 * returned without error-code conversion.
	 */
	@Override
	public RegistrationNodeResult registerLinuxNode(NodeRegistrationInfo nodeInfo, boolean isForce) throws ClientException {
		try {
			return getLinuxService().registerLinuxNode(nodeInfo, isForce);
		} catch (EdgeServiceFault exception) {
			logger.error("registerLinuxNode(NodeRegistrationInfo)", exception);
			throw proccessServiceException(exception);
		} catch (Exception e) {
			// Rethrows a BusinessLogicException unchanged; everything else becomes the general
			// error.
			if(e instanceof BusinessLogicException)
				throw (BusinessLogicException)e;
			logger.error("registerLinuxNode(NodeRegistrationInfo)", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}
	

	/**
	 * Registers a Linux D2D server, then converts the returned error codes as registerNode does,
	 * but for one slot only.
	 */
	@Override
	public RegistrationNodeResult registerLinuxD2DServer(NodeRegistrationInfo nodeInfo, boolean isForce,
			boolean isClearExistingData) throws ClientException {
		try {
			RegistrationNodeResult result = getLinuxService().registerLinuxD2DServer(nodeInfo, isForce, isClearExistingData);
			String[] errors = result.getErrorCodes();
			String[] errorMessages = new String[2];
			String[] errorCodeValues = new String[2];
			// Only index 0 of the returned codes is converted. Index 1 of both new arrays stays
			// null, whatever the service reported there.
			if (errors[0] != null && errors[0].length() > 0) {
				errorMessages[0] = getErrorMessage(errors[0]);
				errorCodeValues[0] = errors[0];
			}
			// errorCodes now holds display messages, and errorCodes2 holds the raw code.
			result.setErrorCodes2(errorCodeValues);
			result.setErrorCodes(errorMessages);
			return result;
		} catch (EdgeServiceFault exception) {
			logger.error("registerLinuxD2DServer(NodeRegistrationInfo)", exception);
			throw proccessServiceException(exception);
		} catch (Exception e) {
			if(e instanceof BusinessLogicException)
				throw (BusinessLogicException)e;
			logger.error("registerLinuxD2DServer(NodeRegistrationInfo)", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}
	
	/**
	 * Adds a list of nodes in one call and returns the service's AddNodeResult.
	 */
	@Override
	public AddNodeResult addNodes(List<NodeRegistrationInfo> nodeList) throws ClientException {
		try {
			return getNodeService().addNodes(nodeList);
		} catch (EdgeServiceFault e) {
			throw proccessServiceException(e);
		}
	}
	
	/**
	 * Wraps the nodes in the newer GXT ListLoadResultBean, not the BaseListLoadResult used by the
	 * RHA methods.
	 */
	@Override
	public com.sencha.gxt.data.shared.loader.ListLoadResult<Node> getNodeListByIDs(List<Integer> ids) throws ClientException {
		try {
			List<Node> nodes = getNodeService().getNodeListByIDs(ids);
			return new ListLoadResultBean<Node>(nodes);
		} catch (EdgeServiceFault e) {
			throw proccessServiceException(e);
		}
	}
	
	/**
	 * Loads one page of nodes restricted to the given ids.
	 */
	@Override
	public PagingLoadResult<Node> getNodePagingListByIDs(List<Integer> ids, PagingLoadConfig loadConfig) throws ClientException {
		try {
			// Offset and limit become the start index and count, and no sort order is passed. The
			// page total and start index come back from the service.
			PagingConfig config = new PagingConfig();
			config.setCount(loadConfig.getLimit());
			config.setStartIndex(loadConfig.getOffset());
			PagingResult<Node> result = getNodeService().getNodePagingListByIDs(ids, config);
			return new PagingLoadResultBean<Node>(result.getData(), result.getTotalCount(), result.getStartIndex());
		} catch (EdgeServiceFault e) {
			logger.error("getNodePagingListByIDs()", e);
			throw proccessServiceException(e);
		} catch (Exception e1) {
			if (e1 instanceof BusinessLogicException)
				throw (BusinessLogicException) e1;
			logger.error("getNodePagingListByIDs()", e1);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Validates a Linux node against a Linux D2D server and returns the service result unchanged.
	 */
	@Override
	public RegistrationNodeResult validateLinuxNode(NodeRegistrationInfo d2dServer, NodeRegistrationInfo nodeInfo) throws ClientException {
		try {
			return getLinuxService().validateLinuxNode(d2dServer,nodeInfo);
		} catch (EdgeServiceFault exception) {
			logger.error("validateLinuxNode(NodeRegistrationInfo)", exception);
			throw proccessServiceException(exception);
		} catch (Exception e) {
			if(e instanceof BusinessLogicException)
				throw (BusinessLogicException)e;
			logger.error("validateLinuxNode(NodeRegistrationInfo)", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}
	
	/**
	 * Validates a Linux D2D server and converts the first error code into a display message.
	 */
	@Override
	public RegistrationNodeResultForLinux validateLinuxD2DServer(NodeRegistrationInfo nodeInfo) throws ClientException {
		try {
			RegistrationNodeResultForLinux result = getLinuxService().validateLinuxD2DServer(nodeInfo);
			String[] errors = result.getErrorCodes();

			String[] errorMessages = new String[2];
			String[] errorCodeValues = new String[2];
			// As in registerLinuxD2DServer, only index 0 is converted, and index 1 of both new
			// arrays stays null.
			if (errors[0] != null && errors[0].length() > 0) {
				errorMessages[0] = getErrorMessage(errors[0]);
				errorCodeValues[0] = errors[0];
			}
			result.setErrorCodes2(errorCodeValues);
			result.setErrorCodes(errorMessages);
			return result;
		} catch (EdgeServiceFault exception) {
			logger.error("validateLinuxD2DServer(NodeRegistrationInfo)", exception);
			throw proccessServiceException(exception);
		} catch (Exception e) {
			if (e instanceof BusinessLogicException)
				throw (BusinessLogicException) e;
			logger.error("validateLinuxD2DServer(NodeRegistrationInfo)", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Returns the int the Linux service gives for whether the node is managed.
	 */
	@Override
	public int validateManaged(NodeRegistrationInfo nodeInfo) throws ClientException {
		try {
			// The -1 starting value is always replaced by the service result, or left behind when
			// an exception is thrown.
			int result = -1;
			result = getLinuxService().validateManaged(nodeInfo);
			return result;
		} catch (EdgeServiceFault exception) {
			logger.error("validateManaged(NodeRegistrationInfo)", exception);
			throw proccessServiceException(exception);
		} catch (Exception e) {
			if(e instanceof BusinessLogicException)
				throw (BusinessLogicException)e;
			logger.error("validateManaged(NodeRegistrationInfo)", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}
	
	/**
	 * Returns the count of hosts with a VSB task.
	 */
	@Override
	public int getCountOfHostWithVSBTask() throws ClientException {
		try {
			return getNodeService().getCountOfHostWithVSBTask();
		} catch (EdgeServiceFault e) {
			throw proccessServiceException(e);
		}
	}

	/**
	 * Starts a backup of the given type for a Linux node.
	 */
	@Override
	public void backupLinuxNode(int id, String hostname, int backupType) throws ClientException {
		try {
			getLinuxService().backupLinuxNode(id,hostname,backupType);
		} catch (EdgeServiceFault exception) {
			throw proccessServiceException(exception);
		}
	}

	/**
	 * Cancels a Linux job by node id and job UUID and returns the service's int.
	 */
	@Override
	public int cancelLinuxJob(int id, String jobUUID) throws ClientException {
		try {
			return getLinuxService().cancelLinuxJob(id, jobUUID);
		} catch (EdgeServiceFault exception) {
			throw proccessServiceException(exception);
		}
	}
	
	/**
	 * Returns the replication queue size for a node.
	 */
	@Override
	public int getReplicationQueueSize(int nodeId) throws ClientException {
		try {
			return getNodeService().getReplicationQueueSize(nodeId);
		} catch (EdgeServiceFault e) {
			throw proccessServiceException(e);
		}
	}
	
	/**
	 * Starts a manual discovery run. Only faults are converted.
	 */
	@Override
	public void doManualDiscovery() throws ClientException {
		try {
			getNodeService().doManualDiscovery();
		} catch (EdgeServiceFault e) {
			throw proccessServiceException(e);
		}
	}

	/**
	 * Starts an auto discovery run with the stored settings.
	 */
	@Override
	public void doAutoDiscovery() throws ClientException {
		try {
			getNodeService().doAutoDiscovery();
		} catch (EdgeServiceFault e) {
			throw proccessServiceException(e);
		}
		
	}

	/**
	 * Returns the saved filters of one filter type.
	 */
	@Override
	public List<BaseFilter> getFilters(FilterType filterType) throws ClientException {
		try {
			return getNodeService().getFilters(filterType);
		} catch (EdgeServiceFault e) {
			throw proccessServiceException(e);
		}
	}
	
	/**
	 * Deletes a saved filter by id.
	 */
	@Override
	public void deleteFilter(int id) throws ClientException {
		try {
			getNodeService().deleteFilter(id);
		} catch (EdgeServiceFault e) {
			throw proccessServiceException(e);
		}
	}

	/**
	 * Saves a filter and returns the service's int result.
	 */
	@Override
	public int saveFilters(BaseFilter filter) throws ClientException {
		try {
			return getNodeService().saveFilters(filter);
		} catch (EdgeServiceFault e) {
			throw proccessServiceException(e);
		}
	}
	
	/**
	 * Returns the root of the VMware entity tree for an ESX option. recursive is forwarded, so the
	 * service decides how deep the tree goes.
	 */
	@Override
	public DiscoveryVmwareEntityInfo getVmwareTreeRootEntity(DiscoveryESXOption esxOption,
			boolean recursive) throws ClientException {
		try {
			return getNodeService().getVmwareTreeRootEntity(esxOption, recursive);
		} catch (EdgeServiceFault e) {
			logger.error("getVmwareTreeRootEntity", e);
			throw proccessServiceException(e);
		}catch (Exception e) {
			logger.error("getVmwareTreeRootEntity", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}	

	/**
	 * Returns the Linux D2D server's connection info for a host.
	 */
	@Override
	public HostConnectInfo getLinuxD2DServerByHostId(int hostId) throws ClientException {
		try {
			return getLinuxService().getLinuxD2DServerInfoByHostId(hostId);
		} catch (EdgeServiceFault exception) {
			throw proccessServiceException(exception);
		}
	}
	
	/**
	 * Resumes a merge job on an RPS node for the given uuid and returns the service's status int.
	 */
	@Override
	public int resumeMergeJob4RPS(int rpsNodeId, String uuid) throws ClientException {
		try {
			int status = getNodeService().resumeMergeJob4RPS(rpsNodeId, uuid);
			return status;
		} catch (EdgeServiceFault exception) {
			throw proccessServiceException(exception);
		}
	}
	
	/**
	 * Updates the connection credentials stored for a host.
	 */
	@Override
	public void updateEdgeConnectionCredential(int hostID, String userName, String password) throws ClientException {
		try {
			getNodeService().updateEdgeConnectionCredential(hostID, userName, password);
		} catch (EdgeServiceFault exception) {
			throw proccessServiceException(exception);
		}
	}
	
	/**
	 * Returns the ids, from those given, that the service says need remote deployment.
	 */
	@Override
	public List<Integer> getNodesNeedRemoteDeploy(List<Integer> ids) throws ClientException {
		try {
			return getNodeService().getNodesNeedRemoteDeploy(ids);
		} catch (EdgeServiceFault exception) {
			throw proccessServiceException(exception);
		}		
	}

	/**
	 * Returns node detail looked up by VM instance UUID.
	 */
	@Override
	public NodeDetail getNodeDetailInformationByVMID(String vmInstanceUUID) throws ClientException {
		try {
			return getNodeService().getNodeDetailInformationByVMID(vmInstanceUUID);
		} catch (EdgeServiceFault exception) {
			logger.error("getNodeDetailInformationByVMID", exception);
			throw proccessServiceException(exception);
		} catch (Exception e) {
			logger.error("getNodeDetailInformationByVMID", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}	
	}

	/**
	 * Returns the auth uuid the service maps from the given uuid.
	 */
	@Override
	public String getNodeAuthUuid(String uuid) throws ClientException {
		try {
			return getNodeService().getNodeAuthUuid(uuid);
		} catch (EdgeServiceFault exception) {
			throw proccessServiceException(exception);
		}		
	}

	/**
	 * Tries a connection through the gateway with the given server, credentials, auth mode, port
	 * and protocol. Success means no exception; nothing is returned.
	 */
	@Override
	public void tryConnectMimenexBack(GatewayEntity gateway, String server, String user, String password,
			ABFuncAuthMode mode, int port, Protocol protocol)
			throws ClientException {
		try {
			getEdgeService().ConnectMimeNex(gateway, server, user, password, mode, port, protocol);
		} catch (EdgeServiceFault e) {
			throw proccessServiceException(e);
		}
	}

	/**
	 * Returns whether the given Linux D2D servers can be deleted.
	 */
	@Override
	public boolean checkLinuxD2DServerCanBeDeleted(int[] node) throws ClientException {
		try {
			return getLinuxService().checkLinuxD2DServerCanBeDeleted(node);
		} catch (EdgeServiceFault e) {
			throw proccessServiceException(e);
		}
	}
	
	/**
	 * Returns the stored Hyper-V option for an id.
	 */
	@Override
	public DiscoveryHyperVOption getHyperVInformation(int id) throws ClientException {
		try {
			return getNodeService().getHyperVInformation(id);
		} catch (EdgeServiceFault e) {
			logger.error("getHyperVInformation", e);
			throw proccessServiceException(e);
		} catch (Exception e) {
			logger.error("getHyperVInformation", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Updates an existing Hyper-V source.
	 */
	@Override
	public void updateHyperVSource(DiscoveryHyperVOption hyperVOption) throws ClientException {
		try {
			getNodeService().updateHyperVSource(hyperVOption);
		} catch (EdgeServiceFault exception) {
			logger.error("updateHyperVSource()", exception);
			throw proccessServiceException(exception);
		} catch (Exception e) {
			logger.error("updateHyperVSource()", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Redeploys policies for the Hyper-V source with that id.
	 */
	@Override
	public void redeployPolicyByHyperV(int hyperVID) throws ClientException {
		try {
			getNodeService().redeployPolicyByHyperV(hyperVID);
		} catch (EdgeServiceFault e) {
			logger.error("redeployPolicyByHyperV", e);
			throw proccessServiceException(e);
		} catch (Exception e) {
			logger.error("redeployPolicyByHyperV", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}
	
	/**
	 * Returns ESX and vSphere entries of the given types for a gateway.
	 */
	public List<EsxVSphere> getEsxInfoList(int gatewayid, List<VsphereEntityType> types) throws ClientException {
		try {
			return getNodeService().getEsxInfoList(gatewayid, types);
		} catch (EdgeServiceFault e) {
			throw proccessServiceException(e);
		}
	}

	/**
	 * Returns Hyper-V entries for a gateway, in the same EsxVSphere type as getEsxInfoList.
	 */
	public List<EsxVSphere> getHyperVInfoList(int gatewayid) throws ClientException {
		try {
			return getNodeService().getHyperVInfoList(gatewayid);
		} catch (EdgeServiceFault e) {
			throw proccessServiceException(e);
		}
	}

	/**
	 * Returns the VSB monitor's connection info for a host.
	 */
	@Override
	public HostConnectInfo getVsbMonitorByHostId(int hostId) throws ClientException {
		try {
			return getNodeService().getVsbMonitorByHostId(hostId);
		} catch (EdgeServiceFault e) {
			throw proccessServiceException(e);
		}
	}

	/**
	 * Sets the hypervisor for the listed nodes under a license machine type and returns the
	 * service's boolean.
	 */
	@Override
	public boolean specifyHypervisor(LicenseMachineType machineType, Hypervisor hypervisor, List<Integer> nodeIds)
			throws ClientException {
		try {
			return getNodeService().specifyHypervisor(machineType, hypervisor, nodeIds);
		} catch (EdgeServiceFault e) {
			throw proccessServiceException(e);
		}
	}

	/**
	 * Returns the hypervisor set for a host.
	 */
	@Override
	public Hypervisor getSpecifiedHypervisor(int hostId) throws ClientException {
		try {
			return getNodeService().getSpecifiedHypervisor(hostId);
		} catch (EdgeServiceFault e) {
			throw proccessServiceException(e);
		}
	}

	/**
	 * Returns the vCloud resource the service builds for the given entity.
	 */
	@Override
	public VsphereEntity getVcloudResource(VsphereEntity vcloudEntity) throws ClientException {
		try {
			return getNodeService().getVcloudResource(vcloudEntity);
		} catch (EdgeServiceFault e) {
			throw proccessServiceException(e);
		}
	}

	/**
	 * Returns protected resources for the identifiers, wrapped in a GXT ListLoadResultBean.
	 */
	@Override
	public com.sencha.gxt.data.shared.loader.ListLoadResult<ProtectedResource> getProtectedResources(List<ProtectedResourceIdentifier> resourceIds)
			throws ClientException {
		try {
			List<ProtectedResource> resources = getNodeService().getProtectedResources(resourceIds);
			return new ListLoadResultBean<ProtectedResource>(resources);
		} catch (EdgeServiceFault e) {
			throw proccessServiceException(e);
		}
	}

	/**
	 * Returns vCloud summaries for the node ids.
	 */
	@Override
	public List<NodeVcloudSummary> getVcloudPropertiesByNodeIds(List<Integer> nodeIds) throws ClientException {
		try {
			return getNodeService().getVcloudPropertiesByNodeIds(nodeIds);
		} catch (EdgeServiceFault e) {
			throw proccessServiceException(e);
		}
	}

	/**
	 * Returns the discovery items through IDiscoveryService.
	 */
	@Override
	public List<DiscoveryItem> getDiscoveryItemList() throws ClientException {
		try {
			return getDiscoveryService().getDiscoveryItemList();
		} catch (EdgeServiceFault e) {
			throw proccessServiceException(e);
		}
	}

	/**
	 * Saves one discovery setting.
	 */
	@Override
	public void saveDiscoverySetting(DiscoverySetting setting) throws ClientException {
		try {
			getDiscoveryService().saveDiscoverySetting(setting);
		} catch (EdgeServiceFault e) {
			throw proccessServiceException(e);
		}
	}

	/**
	 * Deletes the given discovery settings in one call.
	 */
	@Override
	public void deleteDiscoverySetting(List<DiscoverySetting> settings) throws ClientException {
		try {
			getDiscoveryService().deleteDiscoverySetting(settings);
		} catch (EdgeServiceFault e) {
			throw proccessServiceException(e);
		}
	}

	/**
	 * Runs discovery jobs for the given settings.
	 */
	@Override
	public void runDiscoveryJob(List<DiscoverySetting> settings) throws ClientException {
		try {
			getDiscoveryService().runDiscoveryJob(settings);
		} catch (EdgeServiceFault e) {
			throw proccessServiceException(e);
		}
	}

	/**
	 * Cancels remote deployment for the source nodes with the given error message, and returns the
	 * node list the deploy service sends back.
	 */
	@Override
	public List<Node> cancelDeployment(List<Node> sourceNodes, String errorMessage) throws ClientException {
		try {
			return ((IProductDeployService) getServiceClient().getService()).cancelRemoteDeploy(sourceNodes,
					errorMessage);
		} catch (EdgeServiceFault e) {
			throw proccessServiceException(e);
		}
	}

	/**
	 * Validates proxy connection info and returns the service's int result. Both flags are
	 * forwarded.
	 */
	@Override
	public int validateProxyInfo(GatewayId gatewayId, String hostName, String protocol, int port, String userName,
			String password, boolean isUseTimeRange, boolean isUseBackupSet) throws ClientException {
		try {
			return getNodeService().validateProxyInfo(gatewayId, hostName, protocol, port, userName, password,
					isUseTimeRange, isUseBackupSet);
		} catch (EdgeServiceFault e) {
			throw proccessServiceException(e);
		}
	}

	/**
	 * Returns recovery point data for the dashboard.
	 */
	@Override
	public List<RecoveryPointDataItem> getRecoveryPointData() throws ClientException {
		List<RecoveryPointDataItem> dataList = null;
		try {
			dataList = getNodeService().getRecoveryPointData();
		} catch (EdgeServiceFault e) {
			// A service fault is only logged, and the method returns null instead of throwing.
			// Callers must handle null.
			logger.error("getRecoveryPointData", e);
		}
		return dataList;
	}

	/**
	 * Asks the sync service to resync recovery point summary info.
	 */
	@Override
	public void resyncDashboardRecoveryPointInfo() throws ClientException {
		try {
			((IEdgeSyncService) getServiceClient().getService()).resyncRecoveryPointSummaryInfo();
		} catch (EdgeServiceFault e) {
			logger.error("resyncRecoveryPointSummaryInfo()", e);
			// A fault here becomes the general error directly; the fault's own code is not passed
			// through proccessServiceException.
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Returns the largest RPS datastore volume size the service reports.
	 */
	@Override
	public long getRPSDatastoreVolumeMaxSize() throws ClientException {
		long maxSize = 0;
		try {
			maxSize = getNodeService().getRPSDatastoreVolumeMaxSize();
		} catch (EdgeServiceFault e) {
			// On a fault, the logged error is swallowed and 0 is returned, so 0 also stands for
			// "could not read".
			logger.error("getRPSDatastoreVolumeMaxSize", e);
		}
		return maxSize;
	}

	/**
	 * Changes the credentials of the listed nodes. It casts the client to INodeService inline and
	 * maps any fault to the general error.
	 */
	@Override
	public void changeNodesCredentials(List<Integer> nodeIds, String userName, String password) throws ClientException {
		try {
			((INodeService) getServiceClient().getService()).changeNodesCredentials(nodeIds, userName, password);
		} catch (EdgeServiceFault e) {
			logger.error("changeNodesCredentials()", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

    /**
     * Returns the last backup status for a group.
     */
    @Override
    public BackupStatusByGroup getLastBackupStatusByGroup(int groupType, int groupId) throws ClientException {
        BackupStatusByGroup result = null;
        try {
            result = getNodeService().getLastBackupStatusByGroup(groupType, groupId);
        } catch (EdgeServiceFault e) {
            // A fault is logged and swallowed, so callers receive null.
            logger.error("getLastBackupStatusByGroup", e);
        }
        return result;
    }
    /**
     * Loads one page of AD discovery results, with the same paging conversion as
     * getUnmanageNodesWithFilter.
     */
    @Override
	public PagingLoadResult<DiscoveredNode> getDiscoveryADResult(
			DiscoveredNodeFilter filter, PagingLoadConfig config)
			throws ClientException {
		// Both arguments are required; a null filter or config skips the service and ends in the
		// general error below.
		if (filter != null && config != null) {
			SortablePagingConfig<Integer> pagingConfig = new SortablePagingConfig<Integer>();
			pagingConfig.setStartIndex(config.getOffset());
			pagingConfig.setCount(config.getLimit());
			pagingConfig.setAsc(true);
			pagingConfig.setSortColumn(1);

			PagingResult<DiscoveredNode> result;
			try {
				result = getNodeService().getDiscoveryADResult(filter,
						pagingConfig);
				if (result.getData() == null) {
					result.setData(new ArrayList<DiscoveredNode>());
				}
				return new PagingLoadResultBean<DiscoveredNode>(
						result.getData(), result.getTotalCount(),
						result.getStartIndex());
			} catch (EdgeServiceFault exception) {
				logger.error("getDiscoveryADResult()", exception);
				throw proccessServiceException(exception);
			} catch (Exception e) {
				logger.error("getDiscoveryADResult()", e);
				throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
			}
		}
		throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);

	}
    
    /**
     * Returns node detail found by IP or host name for the hypervisor.
     */
    @Override
    public NodeDetail getNodetailByIpOrHostName(HypervisorWrapper hw) throws ClientException {
    	NodeDetail nodeDetail = null;
        try {
        	nodeDetail = getNodeService().getNodetailByIpOrHostName(hw);
        	return nodeDetail;
        } catch (Exception e) {
            // Every failure, service faults included, becomes the same fixed error, so callers
            // cannot tell causes apart.
            throw generateExceptionFromUI("test"); 
        }
    }
    
    
    /**
     * Returns the Hyper-V adapter info for an instant VM, with the same single fixed error for
     * every failure.
     */
    @Override
    public MonitorHyperVInfo getAdapterForInstantVM(HypervisorWrapper hw) throws ClientException {
    	MonitorHyperVInfo hyperVInfo = null;
        try {
        	hyperVInfo = getNodeService().getAdapterForInstantVM(hw);
        	return hyperVInfo;
        } catch (Exception e) {
            throw generateExceptionFromUI("test"); 
        }
    }
    
    /**
     * Lists the volumes of a VM through the connection context and converts each one with
     * ConvertToVolumeModel.
     */
    @Override
	public List<FileModel> getVolumes(ConnectionContext context,
			int browseClient) throws ClientException {
		logger.debug("getVolumes() enter");
		try {
			Volume[] volumes = getNodeService().getVolumes4VM(context);
			// A null array from the service is returned as null, not as an empty list.
			if (volumes == null) {
				return null;
			}
			List<FileModel> modelList = new ArrayList<FileModel>();
			for (int i = 0; i < volumes.length; i++) {
				modelList.add(ConvertToVolumeModel(volumes[i]));
			}
			// The converted list is logged at debug level as a string.
			logger.debug("volumes:" + StringUtil
					.convertList2String(modelList));
			logger.debug("getVolumes() end");
			return modelList;
		} catch (EdgeServiceFault e) {
			logger.error("getVolumes()", e);
			throw proccessServiceException(e);
		}
	}

	/**
	 * Lists a folder's contents for browsing, with the credentials, file flag and browse client
	 * forwarded to the service.
	 */
	@Override
	public List<FileModel> getFileItems(
			ConnectionContext context, String inputFolder, String username,
			String password, boolean bIncludeFiles , int browseClient)
			throws ClientException {
		try {
			FileFolderItem item = getNodeService().getFileItems4VM(
					context, inputFolder, username, password, bIncludeFiles, browseClient);
			// A null item from the service is returned as null.
			if (item == null) {
				return null;
			}
			// Subfolders come first, followed by files when bIncludeFiles is true.
			List<FileModel> modelList = ConvertToFileModelList(item,
					bIncludeFiles);
			return modelList;
		} catch (EdgeServiceFault e) {
			logger.error("getFileItems()", e);
			throw proccessServiceException(e);
		}
	}

	/**
	 * Drops every remote connection held for the context.
	 */
	@Override
	public void cutAllRemoteConnections(ConnectionContext context) throws ClientException {
		try {
			getNodeService().cutAllRemoteConnections4VM(context);
		} catch (EdgeServiceFault e) {
			logger.error("cutAllRemoteConnections()", e);
			throw proccessServiceException(e);
		}
	}
	
	/**
	 * Creates subDir under parentPath through the connection context.
	 */
	@Override
	public void createFolder(ConnectionContext context ,
			String parentPath, String subDir, String username, String password)
			throws ClientException {
		try {
			getNodeService().createFolder4VM(context, parentPath, subDir);
		} catch (EdgeServiceFault e) {
			logger.error("createFolder()", e);
			throw proccessServiceException(e);
		}
	}
	
	/**
	 * Flattens a folder listing into FileModel objects, folders first and then files, each group
	 * in the service's order.
	 */
	private List<FileModel> ConvertToFileModelList(FileFolderItem item,
			boolean includeFiles) {
		List<FileModel> modelList = new ArrayList<FileModel>();

		if (item.getFolders() != null) {
			for (int i = 0; i < item.getFolders().length; i++) {
				modelList.add(ConvertToModel(item.getFolders()[i]));
			}
		}

		// Files are skipped entirely when includeFiles is false, even if the service sent them.
		if (includeFiles) {
			if (item.getFiles() != null) {
				for (int i = 0; i < item.getFiles().length; i++) {
					modelList.add(ConvertToModel(item.getFiles()[i]));
				}
			}
		}

		return modelList;
	}

	/**
	 * Builds a folder model from the folder's name and path.
	 */
	private FileModel ConvertToModel(Folder folder) {
		FileModel m = new FileModel();
		m.setName(folder.getName());
		m.setPath(folder.getPath());
		// An empty path gives type 7, the same type ConvertToModel gives files, and any other path
		// gives 6. A null path throws a NullPointerException.
		if (folder.getPath().equals("")) {
			m.setType(7);
		} else {
			m.setType(6);
		}
		return m;
	}

	/**
	 * Builds a file model with type 7.
	 */
	private FileModel ConvertToModel(File file) {
		FileModel m = new FileModel();
		m.setName(file.getName());
		m.setPath(file.getPath());
		m.setType(7);
		return m;
	}

	/**
	 * Copies a Volume into a VolumeModel. The volume name is used both as name and as path.
	 */
	private FileModel ConvertToVolumeModel(Volume vol) {
		VolumeModel m = new VolumeModel();
		m.setGUID(vol.getGuid());
		m.setName(vol.getName());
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
		// A null isEmpty counts as not empty. Only the exact string "1" means empty; any other
		// value, such as "0" or "true", gives false.
		if(vol.getIsEmpty() == null){
			m.setIsEmpty(false);
		}else{
			m.setIsEmpty(vol.getIsEmpty().equals("1"));
		}
		return m;
	}
	
	/**
	 * Starts diagnostic collection for one node.
	 */
	@Override
	public int triggerCollectDiagnosticData(Node node, DiagInfoCollectorConfiguration diagObj) throws ClientException {
		try {
			return getNodeService().triggerCollectDiagnosticData(node, diagObj);
		} catch (EdgeServiceFault e) {
			logger.error("triggerCollectDiagnosticData", e);
			// On a fault, the error is logged and 0 is returned instead of throwing, so 0 also
			// stands for failure here.
			return 0;
		}
	}

	/**
	 * Starts diagnostic collection for several nodes through triggerCollectDiagnosticDataForNodes.
	 * A fault also yields 0.
	 */
	@Override
	public int triggerCollectDiagnosticData(List<Node> nodes, DiagInfoCollectorConfiguration diagObj) throws ClientException {
		try {
			return getNodeService().triggerCollectDiagnosticDataForNodes(nodes, diagObj);
		} catch (EdgeServiceFault e) {
			logger.error("triggerCollectDiagnosticData", e);
			return 0;
		}
	}

	/**
	 * Starts diagnostic collection for a Linux node. A fault is logged and yields 0.
	 */
	@Override
	public int triggerCollectDiagnosticDataForLinuxNode(Node node, DiagInfoCollectorConfiguration diagObj) throws ClientException {
		try {
			return getNodeService().triggerCollectDiagnosticDataForLinuxNode(node, diagObj);
		} catch (EdgeServiceFault e) {
			logger.error("triggerCollectDiagnosticData", e);
			return 0;
		}
	}

	/**
	 * Generates an export file for the listed nodes and returns the string the service gives.
	 */
	@Override
	public String generateExportNodeFile(List<Integer> nodeIds) throws ClientException {
		try {
			return getNodeService().generateExportNodeFile(nodeIds);
		} catch (EdgeServiceFault exception) {
			logger.error("generateExportNodeFile", exception);
			throw proccessServiceException(exception);
		} catch (Exception e) {
			logger.error("generateExportNodeFile", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Generates an export file for every node of a group on a gateway.
	 */
	@Override
	public String generateExportNodeFileForGroup(int gatewayId, int groupType, int groupId) throws ClientException {
		try {
			return getNodeService().generateExportNodeFileForGroup(gatewayId, groupType, groupId);
		} catch (EdgeServiceFault exception) {
			logger.error("generateExportNodeFileForGroup", exception);
			throw proccessServiceException(exception);
		} catch (Exception e) {
			logger.error("generateExportNodeFileForGroup", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Imports nodes from a file path and returns the service's int result.
	 */
	@Override
	public int importNodesFromFile(String filePath) throws ClientException {
		try {
			return getNodeService().importNodesFromFile(filePath);
		} catch (EdgeServiceFault exception) {
			logger.error("importNodesFromFile", exception);
			throw proccessServiceException(exception);
		} catch (Exception e) {
			logger.error("importNodesFromFile", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

    /**
     * Marks warnings as acknowledged for the listed nodes.
     */
    @Override
    public void setWarnningAcknowledged(List<Integer> nodeIds) throws ClientException {
        try {
            getNodeService().setWarnningAcknowledged(nodeIds);
        } catch (EdgeServiceFault e) {
            logger.error("setWarnningAcknowledged", e);
            throw proccessServiceException(e);
        } catch (Exception e) {
            logger.error("setWarnningAcknowledged", e);
            throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        }
    }

	/**
	 * Returns the service's int answer for whether an ASBU agent is installed on the node.
	 */
	@Override
	public int isASBUAgentInstalled(int nodeId) throws ClientException {
		try {
			return getNodeService().isASBUAgentInstalled(nodeId);
		} catch (EdgeServiceFault e) {
			logger.error("isASBUAgentInstalled", e);
			throw proccessServiceException(e);
		} catch (Exception e) {
			logger.error("isASBUAgentInstalled", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        }
	}

	/**
	 * Returns the root of the Hyper-V entity tree for the option.
	 */
	@Override
	public DiscoveryHyperVEntityInfo getHyperVTreeRootEntity(DiscoveryHyperVOption hyperVOption)
			throws ClientException {
		try {
			return getNodeService().getHyperVTreeRootEntity(hyperVOption);
		} catch (EdgeServiceFault e) {
			logger.error("getHyperVTreeRootEntity", e);
			throw proccessServiceException(e);
		} catch (Exception e){
			logger.error("getHyperVTreeRootEntity", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Runs the FCPFC check for the listed nodes.
	 */
	@Override
	public void verifyFCPFC(List<Integer> nodeIds) throws ClientException {
		try {
			getNodeService().verifyFCPFC(nodeIds);
		} catch (EdgeServiceFault e) {
			logger.error("verifyFCPFC", e);
			throw proccessServiceException(e);
		} catch (Exception e){
			logger.error("verifyFCPFC", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Returns the gateway a node belongs to.
	 */
	@Override
	public GatewayEntity getGatewayByHostId(int nodeId) throws ClientException {
		try {
			return getNodeService().getGatewayByHostId(nodeId);
		} catch (EdgeServiceFault e) {
        	logger.error("getGatewayByHostId", e);
			throw proccessServiceException(e);
		} catch (Exception e){
        	logger.error("getGatewayByHostId", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}		
	}

	/**
	 * Builds the login detail for a user, serializes it to JSON with Gson, and returns the string
	 * encrypted by WSJNI.AFEncryptStringEx.
	 */
	@Override
	public String populateLoginD2DDetail(User user) throws ClientException {
		try {
			LoginD2DDetailParameter detail = new LoginD2DDetailParameter();
			detail.setUsername(user.getUsername());
			// The role is the category name of the first role in list order whose category is
			// non-null. With no such role, no role is set.
			List<Role> roles = user.getRoles();
			if (!CollectionUtils.isEmpty(roles)) {
				List<String> roleNames = new ArrayList<>();
				for (Role role : roles) {
					if (role.getRoleCategory() != null) {
						roleNames.add(role.getRoleCategory().name());
					}
				}
				if (roleNames != null && roleNames.size() > 0) {
					detail.setRole(roleNames.get(0));
				}
			}
			// Only RESTORE and BACKUP permissions are copied, by their identity names.
			// getPermissions() must return a list that accepts additions.
			List<Permission> permissions = user.getAllPermissions();
			if (permissions != null && permissions.size() > 0) {
				for (Permission permission : permissions) {
					if (permission.getIdentity() == PermissionIdentity.RESTORE
							|| permission.getIdentity() == PermissionIdentity.BACKUP) {
						detail.getPermissions().add(permission.getIdentity().toString());
					}
				}
			}
			// The detail carries the current time in milliseconds and an expiry value of 300 *
			// 1000 = 300000, so whoever decrypts it can check its age.
			detail.setCurrentTime(System.currentTimeMillis());

			detail.setExpired(300 * 1000);
			
			// Any failure in building, serializing or encrypting becomes Common_Service_General;
			// no partial string is returned.
			String encryptionJson = WSJNI.AFEncryptStringEx(new Gson().toJson(detail));
			return encryptionJson;
		} catch (Exception e) {
			logger.error("populateLoginD2DDetail", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Returns the version text for a Linux node.
	 */
	@Override
	public String getLinuxVersionInfo(int nodeId) throws ClientException {
		try {
			return getLinuxService().getLinuxVersionInfo(nodeId);
		} catch (EdgeServiceFault e) {
			logger.error("getLinuxVersionInfo failed", e);
			throw proccessServiceException(e);
		}
	}

	/**
	 * Returns the Linux backup servers of a gateway.
	 */
	@Override
	public List<Node> getLinuxBackupserverList(int gatewayId) throws ClientException {
		try {
			return getNodeService().getLinuxBackupserverList(gatewayId);
		} catch (EdgeServiceFault e) {
			logger.error("getLinuxBackupserverList failed", e);
			throw proccessServiceException(e);
		}
	}

	/**
	 * Starts file copy now on the listed agents.
	 */
	@Override
	public void startAgentFilecopyNow(List<Integer> nodeIdList) throws ClientException {
		try {
			getNodeService().startAgentFilecopyNow(nodeIdList);
		} catch (EdgeServiceFault e) {
			logger.error("startFilecopyNow() failed.", e);
			throw proccessServiceException(e);
		} catch (Exception e) {
			logger.error("startFilecopyNow()", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}		
	}

	/**
	 * Starts file archive now on the listed agents.
	 */
	@Override
	public void startAgentFileArchiveNow(List<Integer> nodeIdList) throws ClientException {
		try {
			getNodeService().startAgentFileArchiveNow(nodeIdList);
		} catch (EdgeServiceFault e) {
			logger.error("startAgentFileArchiveNow() failed.", e);
			throw proccessServiceException(e);
		} catch (Exception e) {
			logger.error("startAgentFileArchiveNow()", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Binds a policy to a host in the given D2D role.
	 */
	@Override
	public void bindPolicyD2DRole(int policyId, int hostId, D2DRole d2dRole)
			throws ClientException {
		try {
			getNodeService().bindPolicyD2DRole(policyId, hostId, d2dRole);
		} catch (EdgeServiceFault e) {
			logger.error("bindPolicyD2DRole() failed.", e);
			throw proccessServiceException(e);
		} catch (Exception e) {
			logger.error("bindPolicyD2DRole()", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

}
