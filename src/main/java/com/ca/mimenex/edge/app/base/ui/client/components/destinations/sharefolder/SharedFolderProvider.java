/*
 * Adapts one shared folder destination and the browser chosen for it to IDestinationProvider, so
 * the generic detail view can query the folder. Plan, node detail and recovery point lookups each
 * wrap browserInfo in a new SharedFolderBrowseParam and call static async service proxies. The
 * provider also supplies the setting panel and the batch loader that the detail view uses.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.destinations.sharefolder;

import com.ca.arcflash.rps.webservice.replication.ManualMergeItem;
import com.ca.arcflash.rps.webservice.replication.ManualReplicationItem;
import com.ca.arcflash.webservice.data.restore.RecoveryPoint;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.DestinationCommonUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.DestinationServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.IDestinationProvider;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.NodeDetailLoadAlgrorithmProvider;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.impl.DestinationSettingPanel;
import com.ca.mimenex.edge.app.base.ui.client.components.node.RecoveryPointService;
import com.ca.mimenex.edge.app.base.ui.client.components.node.RecoveryPointServiceAsync;
import com.ca.mimenex.edge.app.base.webservice.contract.destination.DestinationBrowser;
import com.ca.mimenex.edge.app.base.webservice.contract.destination.sharefolder.ShareFolderDestinationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.destination.sharefolder.SharedFolderBrowseParam;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.node.PlanInDestination;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.node.ProtectedNodeInDestination;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.Date;
import java.util.List;

public class SharedFolderProvider implements IDestinationProvider<ShareFolderDestinationInfo>
{
    private ShareFolderDestinationInfo sharedfolder;
    private DestinationBrowser browserInfo;
    /**
     * Both service proxies are static, so all provider instances share them.
     */
    private static DestinationServiceAsync destinationService = DestinationCommonUtil.getDestinationService();
    private static RecoveryPointServiceAsync recoveryPointService = GWT.create(RecoveryPointService.class);

    public SharedFolderProvider(ShareFolderDestinationInfo sharedfolder, DestinationBrowser browser)
    {
        this.sharedfolder = sharedfolder;
        this.browserInfo = browser;
    }
    
    @Override
    public DestinationBrowser getDestBrowser()
    {
        return browserInfo;
    }
    
    @Override
    public ShareFolderDestinationInfo getDestinationData()
    {
        return sharedfolder;
    }
    
    @Override
    public DestinationSettingPanel<ShareFolderDestinationInfo> getDestinationSettingUI()
    {
        // Builds a new panel on every call, each bound to the same folder object.
        return new SharedFolderSettingPanel(sharedfolder);
    }
    
    @Override
    public void loadPlanFromDestination(AsyncCallback<List<PlanInDestination>> callback)
    {
        // Every lookup builds a fresh parameter from browserInfo, so a change to one call's
        // parameter never leaks into another.
        SharedFolderBrowseParam param = new SharedFolderBrowseParam(browserInfo);
        destinationService.getPlansFromSharedFolder(param, callback);
    }
    
    @Override
    public void loadProtectedNodeDetailFromDestination(List<ProtectedNodeInDestination> needToUpdates,
            boolean updateFromServer, AsyncCallback<List<ProtectedNodeInDestination>> callback)
    {
        // When no refresh is wanted, the callback receives the given list unchanged before this
        // method returns, with no server round trip.
        if(!updateFromServer)
            callback.onSuccess(needToUpdates);
        else
        {
            SharedFolderBrowseParam param = new SharedFolderBrowseParam(browserInfo);
            destinationService.getNodesDetailFromSharedFolder(param, needToUpdates, callback);
        }
    }

    @Override
    public void deleteRecoveryPoints(List<ProtectedNodeInDestination> listNodeInDataStores, AsyncCallback<Void> callback)
    {
        
    }

    @Override
    public void doRestore()
    {
        
    }

    @Override
    public void loadRecoveryPointList(ProtectedNodeInDestination node, Date beginTime, Date endTime,
            AsyncCallback<List<RecoveryPoint>> callback)
    {
        SharedFolderBrowseParam param = new SharedFolderBrowseParam(browserInfo);
        // Narrows the browse parameter to this one node before the time-range query.
        param.setCurrentNode(node);
        recoveryPointService.getRecoveryPointsFromSharedFolder(param,beginTime, endTime, callback);
    }

    @Override
    public void startReplicationNow(List<ManualReplicationItem> replicationitems, AsyncCallback<Void> callback)
    {
        
    }

    @Override
    public void getRecoveryPointsByNodeList(List<ProtectedNodeInDestination> nodeList, Date beginTime, Date endTime,
            AsyncCallback<List<RecoveryPoint>> callback)
    {
    }
    
    @Override
    public NodeDetailLoadAlgrorithmProvider getBatchLoadProvider(List<ProtectedNodeInDestination> nodeList)
    {
        // A new loader is built on each call, given the node list and this provider.
        return new NodeDetailLoadAlgrorithmProvider(nodeList, false, 1, 1, 5, this);
    }
    
    @Override
    public void startMergeNow(List<ManualMergeItem> mergeItems, AsyncCallback<Void> callback)
    {
        
    }

}
