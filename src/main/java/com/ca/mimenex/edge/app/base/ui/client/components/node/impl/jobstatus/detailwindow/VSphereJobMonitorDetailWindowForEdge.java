/*
 * Adapts the shared vSphere job monitor window to this console. The constructor sets Cancel
 * visibility from the role check, stores the node identifiers, parses the job type and asks the
 * node service for the VM's node detail. When that answer arrives, it sets isShowTranportMode and
 * hostType, and for job types 3 and 5 it also sets the visibility of progress table row 12.
 * startJobMonitorTimer is overridden empty, so the caller pushes each newer JobMonitorModel
 * through refreshUI. cancelJob, onHelp and the cancel warning all read the state set here.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.jobstatus.detailwindow;

import com.mimenex.edge.rbac.model.PermissionIdentity;
import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.BaseAsyncCallback;
import com.ca.arcflash.ui.client.common.Utils;
import com.ca.arcflash.ui.client.model.JobMonitorModel;
import com.ca.arcflash.ui.client.vsphere.homepage.VSphereJobMonitorDetailWindow;
import com.ca.mimenex.edge.app.base.ui.client.common.OnLineHelpTopics;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.rbac.RBACUtils;
import com.ca.mimenex.edge.app.base.webservice.contract.common.HostTypeUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeDetail;

public class VSphereJobMonitorDetailWindowForEdge extends VSphereJobMonitorDetailWindow {

    private int                             nodeId;
    private String                          hostname;
    private String                          d2dUuid;
    private boolean                         setHeading;
    private String                          vmInstanceUUID;

    /**
     * Both default to 0. They stay 0 when productType does not parse, or until the node detail
     * callback has run.
     */
    private int                             jobType            = 0;
    private int                             hostType           = 0;


    /**
     * One service instance shared by all windows, fetched when the class is initialized.
     */
    private static NodeServiceAsync         nodeService        = NodeManager.getInstance().getNodeService();

    public VSphereJobMonitorDetailWindowForEdge(JobMonitorModel result, String productType, long jobId,int nodeId,String hostname, String nodeTypeName,String d2dUuid,String vmInstanceUUID) {

        super(result);

        // Cancel needs the permission and is not offered for job type 42
        if(RBACUtils.hasPermission(PermissionIdentity.MONITOR_CANCEL_JOB)&&result.getJobType().longValue() != 42L)
            this.cancelButton.setVisible(true);
        else
            this.cancelButton.setVisible(false);

        this.jobMonitorModel = result;
        this.nodeId = nodeId;
        this.hostname = hostname;
        this.d2dUuid = d2dUuid;
        this.vmInstanceUUID = vmInstanceUUID;
        try
        {
            // A productType that is not an integer leaves jobType at 0.
            jobType = Integer.parseInt(productType);
        }
        catch (Exception ex)
        {

        }
        
        nodeService.getNodeDetailInformationByVMID(vmInstanceUUID, new BaseAsyncCallback<NodeDetail>(){
            @Override
            public void onSuccess(NodeDetail result) {
                // A null detail leaves isShowTranportMode, hostType and the row visibility as they
                // were.
                if(result==null){
                    return;
                }
                
                isShowTranportMode=result.isVMwareMachine();
                hostType = result.getRhostType();
                if (jobType == 3)
                {
                    progressTable.getRowFormatter().setVisible(12, isShowTranportMode);
                }
                else if (jobType == 5)
                {
                    progressTable.getRowFormatter().setVisible(12, isShowTranportMode);
                } 
                
            }
            
        });
    }

    /**
     * Empty override, so whatever the base does in this method does not run here; new content
     * arrives through refreshUI.
     */
    @Override
    public void startJobMonitorTimer()
    {
        // do nothing
    }

    /**
     * Appends the node name to the heading at most once, because setHeading blocks any later call
     * after a success. It waits until the heading is non-blank and the name is non-empty. A
     * refresh with an empty server name on a non-VM job therefore changes nothing, and a later
     * refresh can still set the name. VM naming follows the merge window's rule, except that a
     * missing server name gives an empty string rather than the unknown text.
     */
    private void setHeaderText(JobMonitorModel result) {
        if(!setHeading && getHeadingHtml()!=null && getHeadingHtml().trim().length()>0){
            String nodeName = Utils.isEmptyOrNull(result.getd2dServerName())?"":result.getd2dServerName();
            if (!Utils.isEmptyOrNull(result.getVmInstanceUUID())) {
                if(Utils.isEmptyOrNull(result.getVmHostName()))
                    nodeName = ComponentNode.getUimessages().unknown_vm(nodeName);
                else
                    nodeName = result.getVmHostName();
            }
            if(!Utils.isEmptyOrNull(nodeName)){
                setHeadingHtml(getHeadingHtml() + " - " + nodeName);
                setHeading = true;
            }
        }
    }
    
    /**
     * Stores the model first, so that setHeaderText, cancelJob and onHelp use the latest one; it
     * then calls PupulateUI.
     */
    public void refreshUI(JobMonitorModel result) {
        this.jobMonitorModel = result;
        setHeaderText(result);
        
        PupulateUI();
    }

    @Override
    protected void cancelJob() {
        // Targets the running server's id when the job is on an RPS, otherwise the node id given
        // to the constructor. The boolean argument is true only when getHistoryProductType returns
        // 3. Failure re-enables the Cancel button. Success disables it, masks the window and hides
        // it.
        int d2dNodeOrRPSNodeId = jobMonitorModel.isRunningOnRPS()?jobMonitorModel.getRunningServerId():nodeId;
        nodeService.cancelJobById(d2dNodeOrRPSNodeId, hostname, jobId, Long.valueOf(jobType),d2dUuid,vmInstanceUUID,jobMonitorModel.getHistoryProductType()==3,new BaseAsyncCallback<Integer>(){
            @Override
            public void onFailure(Throwable caught) {
                super.onFailure(caught);
                cancelButton.enable();
            }

            @Override
            public void onSuccess(Integer result) {
                cancelButton.disable();
                mask(UIContext.Constants.JobMonitorCancelMaskText());
                hide();
            }
        });
    }

    @Override
    protected void onHelp() {
        OnLineHelpTopics.showHelpURL(JobMonitorHelpLinkURL.getHelpLinkByJobType(jobMonitorModel.getJobType()));
    }
    
    @Override
    public String getCancelJobWarningMessage(){
        if(HostTypeUtil.isVapp(hostType)){
            return UIContext.Constants.jobMonitorVappCancelAlertMessage();
        }
        return UIContext.Constants.jobMonitorCancelAlertMessage();
    }
}
