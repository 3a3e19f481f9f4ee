/*
 * Builds and sends a diagnostic-data collection request for one node or a list of nodes. The
 * dialog's destination, credentials and log level go into the inherited diagObj, and then the
 * request goes to the node service. A single node is routed by its kind: Linux, Windows agent, VM
 * backup through a proxy, or a Central Management fallback. A list of nodes is sent in one
 * request. The base window is told at construction whether the selection is Linux-only.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl;

import com.ca.arcflash.ui.client.homepage.CollectDiagnosticDataWindow;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.webservice.contract.common.EdgeApplicationType;
import com.ca.mimenex.edge.app.base.webservice.contract.common.Utils;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeDetail;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.PlanTaskType;
import com.ca.mimenex.edge.app.base.webservice.contract.vSphere.VSphereProxyInfo;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.List;

public class CollectDiagnosticDataWindowForEdge extends CollectDiagnosticDataWindow {
    
    private NodeServiceAsync nodeService = NodeManager.getInstance().getNodeService();
    
    /**
     * Only one of these is set, by the list or the single-node constructor;
     * doCollectDiagnosticData takes the single-node path when nodes is null.
     */
    private List<Node> nodes;
    private Node node;
    
    /**
     * Stores the list and tells the base window whether every selected node is Linux.
     */
    public CollectDiagnosticDataWindowForEdge(List<Node> context) {
        super(checkIfOnlyLinuxIsSelected(context));
        this.nodes = context;
    }
    
    /**
     * Returns false as soon as one node is neither a Linux node nor has Linux D2D installed, so
     * [Windows, Linux] gives false; an empty list gives true.
     */
    private static boolean checkIfOnlyLinuxIsSelected(List<Node> context){
        for(int i=0; i<context.size(); i++){
            if(!context.get(i).isLinuxNode() && !context.get(i).isLinuxD2DInstalled()){
                return false;
            }
        }
        return true;
    }
    
    public CollectDiagnosticDataWindowForEdge(Node node){
        super(node.isLinuxNode() || node.isLinuxD2DInstalled());
        this.node = node;
    }
    /**
     * Leaves both nodes and node null and tells the base window the selection is not Linux-only.
     */
    public CollectDiagnosticDataWindowForEdge(){
        super(false);
    }
    protected void doCollectDiagnosticData(){
        // Fills diagObj before any branch, so every request below carries the same settings; a
        // null or empty username or password is sent as an empty string.
        diagObj.setUploadDestination(pathSelection.getDestination());
        
        if(pathSelection.getUsername() != null && !pathSelection.getUsername().isEmpty()) {
            diagObj.setUserName(pathSelection.getUsername());
        }else {
            diagObj.setUserName("");
        }
        
        if(pathSelection.getPassword() != null && !pathSelection.getPassword().isEmpty()) {
            diagObj.setPassword(pathSelection.getPassword());
        }else {
            diagObj.setPassword("");
        }
        diagObj.setDestinationType(0);
        // The Windows event information checkbox maps to 1 (checked) or 0 for advanced log
        // collection.
        if (windowsEventInformationLevel.getValue()) {
            diagObj.setAdvancedLogCollection(1);
        } else{
            diagObj.setAdvancedLogCollection(0);
        }
        // The single node takes the first matching test in order: Linux, then the Windows D2D
        // backup plan bit or an installed D2D agent, then the VM backup plan bit, then the Central
        // Management application type; if none matches, nothing is sent and the window stays open.
        if(nodes == null){
            if(node.isLinuxNode() || node.isLinuxD2DInstalled()){
                // The window closes and the success popup shows before the server answers; a later
                // failure adds the failure popup on top.
                window.hide();
                collectDiagInformationSubmissionSuccessPopup(windowsEventInformationLevel.getValue());
                nodeService.triggerCollectDiagnosticDataForLinuxNode(node, diagObj, new BaseAsyncCallback<Integer>() {
                    @Override
                    public void onFailure(Throwable caught) {
                        super.onFailure(caught);
                        collectDiagInformationSubmissionFailedPopup();
                    }
                    
                    @Override
                    public void onSuccess(Integer result) {
                    }
                });
            }
            else if(Utils.hasBit(node.getPolicyContentFlag(), PlanTaskType.WindowsD2DBackup) || node.isD2dInstalled()){
                window.hide();
                collectDiagInformationSubmissionSuccessPopup(windowsEventInformationLevel.getValue());
                nodeService.triggerCollectDiagnosticData(node, diagObj, new BaseAsyncCallback<Integer>() {
                    @Override
                    public void onFailure(Throwable caught) {
                        super.onFailure(caught);
                        collectDiagInformationSubmissionFailedPopup();
                    }
                    
                    @Override
                    public void onSuccess(Integer result) {
                    }
                });
            }
            else if(Utils.hasBit(node.getPolicyContentFlag(), PlanTaskType.WindowsVMBackup)){
                // For VM backups the data is collected on the proxy for this host, so the proxy is
                // looked up first and the window stays open until its details load; a null proxy
                // counts as a failure.
                nodeService.getVSphereProxyInfoByHostId(node.getId(), new BaseAsyncCallback<VSphereProxyInfo>() {
                    
                    @Override
                    public void onFailure(Throwable caught) {
                        super.onFailure(caught);
                        collectDiagInformationSubmissionFailedPopup();
                    }
                    
                    @Override
                    public void onSuccess(VSphereProxyInfo vSphereProxyInfo) {
                        if (vSphereProxyInfo != null) {
                            collectDiagnosticDataFromProxy(vSphereProxyInfo);
                        } else {
                            collectDiagInformationSubmissionFailedPopup();
                        }
                    }
                });
            }
            else if (LibraryContext.getCurrent().getApplicationType() == EdgeApplicationType.CentralManagement) {
                window.hide();
                collectDiagInformationSubmissionSuccessPopup(windowsEventInformationLevel.getValue());
                nodeService.triggerCollectDiagnosticData(node, diagObj, new BaseAsyncCallback<Integer>() {
                    @Override
                    public void onFailure(Throwable caught) {
                        super.onFailure(caught);
                        collectDiagInformationSubmissionFailedPopup();
                    }
    
                    @Override
                    public void onSuccess(Integer result) {
                    }
                });
            }
        }else{
            // Several selected nodes go in one request carrying the whole list.
            window.hide();
            collectDiagInformationSubmissionSuccessPopup(windowsEventInformationLevel.getValue());
            nodeService.triggerCollectDiagnosticData(nodes, diagObj, new BaseAsyncCallback<Integer>() {
                @Override
                public void onFailure(Throwable caught) {
                    super.onFailure(caught);
                    collectDiagInformationSubmissionFailedPopup();
                }
                
                @Override
                public void onSuccess(Integer result) {
                }
            });
        }
    }
    
    /**
     * Resolves the proxy id to its NodeDetail and only then hides the window and triggers
     * collection on the proxy; this lookup uses a plain AsyncCallback, so on failure it just shows
     * the failure popup and makes no super.onFailure call.
     */
    private void collectDiagnosticDataFromProxy(VSphereProxyInfo vSphereProxyInfo) {
        nodeService.getNodeDetailInformation(vSphereProxyInfo.getvSphereProxyId(), new AsyncCallback<NodeDetail>() {
            @Override
            public void onFailure(Throwable caught) {
                collectDiagInformationSubmissionFailedPopup();
            }
            
            @Override
            public void onSuccess(NodeDetail result) {
                window.hide();
                collectDiagInformationSubmissionSuccessPopup(windowsEventInformationLevel.getValue());
                nodeService.triggerCollectDiagnosticData(result, diagObj, new BaseAsyncCallback<Integer>() {
                    @Override
                    public void onFailure(Throwable caught) {
                        super.onFailure(caught);
                        collectDiagInformationSubmissionFailedPopup();
                    }

                    @Override
                    public void onSuccess(Integer result) {
                    }
                });
                
            }
        });
    }
    
}
