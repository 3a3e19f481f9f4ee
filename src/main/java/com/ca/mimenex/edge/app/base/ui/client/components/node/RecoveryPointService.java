/*
 * Declares the GWT RPC service for recovery points, which is paired with RecoveryPointServiceAsync
 * for client calls. Its methods list recovery points within a start/end date window by single
 * node, by node list or by shared folder. Other methods check a recovery point password and read a
 * recovery point's machine configuration. Server errors reach the client as ClientException.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node;

import com.ca.arcflash.webservice.data.restore.RecoveryPoint;
import com.ca.mimenex.edge.app.base.ui.client.exception.ClientException;
import com.ca.mimenex.edge.app.base.webservice.contract.destination.sharefolder.SharedFolderBrowseParam;
import com.ca.mimenex.edge.app.base.webservice.contract.recoverypoint.MachineConfigure;
import com.ca.mimenex.edge.app.base.webservice.contract.recoverypoint.RecoveryPointInformationForCPM;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.node.ProtectedNodeInDestination;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

import java.util.Date;
import java.util.List;

/**
 * The servlet path is resolved relative to the GWT module base URL.
 */
@RemoteServiceRelativePath("service/recoverypoint")
public interface RecoveryPointService extends RemoteService {
     
     /**
      * nodeType is an int code passed through to the server unchanged.
      */
     List<RecoveryPoint> getRecoveryPointsByTimePeriod(int nodeType,ProtectedNodeInDestination nodeInfo, Date startTime, Date endTime) throws ClientException;
     
     /**
      * Returns a boxed Boolean, so GWT RPC can carry the result as an object.
      */
     Boolean validateRecoveryPointPassword(RecoveryPointInformationForCPM rpInfoCPM) throws ClientException;
     
     MachineConfigure getRecoveryPointMachineConfig(RecoveryPointInformationForCPM rpInfoCPM) throws ClientException;
     
     List<RecoveryPoint> getRecoveryPointsFromSharedFolder(SharedFolderBrowseParam sharedFolderParam, Date startTime, Date endTime) throws ClientException;
     
     List<RecoveryPoint> getRecoveryPointsByNodeList(int nodeType, List<ProtectedNodeInDestination> nodes, Date startTime, Date endTime) throws ClientException;
}
