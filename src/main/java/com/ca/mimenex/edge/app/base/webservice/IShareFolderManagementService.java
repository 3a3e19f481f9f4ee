/*
 * Declares fifteen shared-folder and destination calls, each one throwing EdgeServiceFault. Ten of
 * them take a GatewayId, and most put it first. The others are keyed by an int destinationId or by
 * a SharedFolderBrowseParam. Several pass user names and passwords as plain Strings.
 */
package com.ca.mimenex.edge.app.base.webservice;

import com.ca.arcflash.webservice.data.NetworkPath;
import com.ca.arcflash.webservice.data.browse.FileFolderItem;
import com.ca.arcflash.webservice.data.browse.Volume;
import com.ca.arcflash.webservice.data.restore.RecoveryPoint;
import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.mimenex.edge.app.base.webservice.contract.common.PagingResult;
import com.ca.mimenex.edge.app.base.webservice.contract.common.SimpleSortPagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.destination.sharefolder.ShareFolderDestinationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.destination.sharefolder.SharedFolderBrowseParam;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayId;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.node.PlanInDestination;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.node.ProtectedNodeInDestination;
import java.util.Date;
import java.util.List;

/**
 * Back-end web service methods for shared folders and destinations.
 */
public interface IShareFolderManagementService {

	boolean createFolderOnDestination(GatewayId gatewayId, String strPath, String strFolderName) throws EdgeServiceFault;

	void deleteShareFolderByid(int destinationId) throws EdgeServiceFault;

	long getDestDriveType(GatewayId gatewayId, String destLocation) throws EdgeServiceFault;

	FileFolderItem getFileFolderWithCredentials(GatewayId gatewayId, String inputFolder, String username, String password) throws EdgeServiceFault;

	NetworkPath[] getMappedNetworkPathOnDestination(GatewayId gatewayId, String userName) throws EdgeServiceFault;

	String getMntPathFromVolumeGUID(GatewayId gatewayId, String strGUID) throws EdgeServiceFault;

	/**
	 * The needUpdates list and the result share the ProtectedNodeInDestination type, so results
	 * from one call can be passed back as needUpdates on the next.
	 */
	List<ProtectedNodeInDestination> getNodesDetailFromSharedFolder(SharedFolderBrowseParam param, List<ProtectedNodeInDestination> needUpdates) throws EdgeServiceFault;

	List<PlanInDestination> getPlansFromSharedFolder(SharedFolderBrowseParam param) throws EdgeServiceFault;

	/**
	 * GatewayId comes after the paging config here, unlike most calls in this interface where it
	 * comes first.
	 */
	PagingResult<ShareFolderDestinationInfo> getSharedFolderDestinationList(SimpleSortPagingConfig shareFolderPagingConfig, GatewayId gatewayId) throws EdgeServiceFault;

	/**
	 * Returns by int id the same ShareFolderDestinationInfo type that
	 * getSharedFolderDestinationList pages over.
	 */
	ShareFolderDestinationInfo getSharedFolderWithpassword(int destinationId) throws EdgeServiceFault;

	Volume[] getVolumesFromDestination(GatewayId gatewayId) throws EdgeServiceFault;

	/**
	 * The path and credentials come before the GatewayId, the reverse of the order used by
	 * validateDest.
	 */
	void updateSharedFolder(String path, String username, String password, GatewayId gatewayId) throws EdgeServiceFault;

	long validateDest(GatewayId gatewayId, String path, String domain, String user, String pwd) throws EdgeServiceFault;

	/**
	 * Same parameters as validateDest plus a trailing int arg5; both return a long, not a boolean.
	 */
	long validateDestForMode(GatewayId gatewayId, String path, String domain, String user, String pwd, int arg5) throws EdgeServiceFault;

	/**
	 * Takes a startTime and an endTime Date beside the browse param.
	 */
	List<RecoveryPoint> getRecoveryPointsFromSharedFolder(SharedFolderBrowseParam sharedFolderParam, Date startTime, Date endTime) throws EdgeServiceFault;
}
