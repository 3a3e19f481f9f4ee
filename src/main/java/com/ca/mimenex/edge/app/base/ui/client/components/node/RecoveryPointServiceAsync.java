/*
 * Client-side counterpart of RecoveryPointService. GWT RPC requires each method here to mirror a
 * method there, with the same parameters in the same order and a trailing AsyncCallback typed to
 * the synchronous return type. Calls return at once. Results arrive in onSuccess, and a thrown
 * ClientException arrives in onFailure.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node;

import com.ca.arcflash.webservice.data.restore.RecoveryPoint;
import com.ca.mimenex.edge.app.base.webservice.contract.destination.sharefolder.SharedFolderBrowseParam;
import com.ca.mimenex.edge.app.base.webservice.contract.recoverypoint.MachineConfigure;
import com.ca.mimenex.edge.app.base.webservice.contract.recoverypoint.RecoveryPointInformationForCPM;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.node.ProtectedNodeInDestination;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.Date;
import java.util.List;

public interface RecoveryPointServiceAsync {

    /**
     * The parameter name differs from the synchronous interface, but only the order and types must
     * match.
     */
    void getRecoveryPointsByTimePeriod(int nodeType, ProtectedNodeInDestination nodeName, Date startTime, Date endTime, AsyncCallback<List<RecoveryPoint>> callback);

    void validateRecoveryPointPassword(RecoveryPointInformationForCPM rpInfoCPM, AsyncCallback<Boolean> callback);
    
    void getRecoveryPointMachineConfig(RecoveryPointInformationForCPM rpInfoCPM, AsyncCallback<MachineConfigure> callback);

    void getRecoveryPointsFromSharedFolder(SharedFolderBrowseParam sharePath, Date startDate, Date endDate, AsyncCallback<List<RecoveryPoint>> callback);
    
    void getRecoveryPointsByNodeList(int nodeType, List<ProtectedNodeInDestination> nodeNames, Date startTime, Date endTime, AsyncCallback<List<RecoveryPoint>> callback);

}
