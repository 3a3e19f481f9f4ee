/*
 * Abstraction over one kind of backup destination, typed by its data D. Destination screens use it
 * to read plans, protected nodes and recovery points, and to start restore, delete, replication
 * and merge, without knowing how the destination stores them. Loading methods report through an
 * AsyncCallback, while getDestinationData, getDestBrowser, getDestinationSettingUI and doRestore
 * act directly.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.destinations;

import com.ca.arcflash.rps.webservice.replication.ManualMergeItem;
import com.ca.arcflash.rps.webservice.replication.ManualReplicationItem;
import com.ca.arcflash.webservice.data.restore.RecoveryPoint;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.impl.DestinationSettingPanel;
import com.ca.mimenex.edge.app.base.webservice.contract.destination.DestinationBrowser;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.node.PlanInDestination;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.node.ProtectedNodeInDestination;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.Date;
import java.util.List;

public interface IDestinationProvider<D> {
    public D getDestinationData();

    public DestinationBrowser getDestBrowser();

    public DestinationSettingPanel<D> getDestinationSettingUI();

    public void loadPlanFromDestination(AsyncCallback<List<PlanInDestination>> callback);

    /**
     * NodeDetailLoadAlgrorithmProvider calls this once per slice of its node list, passing its
     * updateFromServer flag through unchanged, and counts the slice as done on either success or
     * failure.
     */
    public void loadProtectedNodeDetailFromDestination(List<ProtectedNodeInDestination> nodeList, boolean updateFromServer,
            AsyncCallback<List<ProtectedNodeInDestination>> callback);

    public void loadRecoveryPointList(ProtectedNodeInDestination protectedNode, Date StartDate, Date EndDate,
            AsyncCallback<List<RecoveryPoint>> callback);

    /**
     * Returns a batch loader for the given nodes; the loader calls back into a provider through
     * loadProtectedNodeDetailFromDestination.
     */
    public NodeDetailLoadAlgrorithmProvider getBatchLoadProvider(List<ProtectedNodeInDestination> nodeList);

    public void deleteRecoveryPoints(List<ProtectedNodeInDestination> nodeList, AsyncCallback<Void> callback);

    public void doRestore();

    public void startReplicationNow(List<ManualReplicationItem> selectedItems, AsyncCallback<Void> callback);

    public void startMergeNow(List<ManualMergeItem> selectedItems, AsyncCallback<Void> callback);

    public void getRecoveryPointsByNodeList(List<ProtectedNodeInDestination> nodeList, Date startDate, Date endDate,
            AsyncCallback<List<RecoveryPoint>> callback);
}
