/*
 * Builds the stacked status rows shown for a selected node, fed either by a Node or by a
 * NodeEntity. Each row or sub-panel is created on first need, added to the shared AutoHeightLayout
 * and kept in a field. Later updates only toggle its visibility and refresh its content, so a
 * non-null field also means the widget is already in the layout. Each update runs the same way:
 * the remote deploy row first, then either the reboot row or the protection-dependent rows, and
 * finally a single layout pass.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.detail;

import com.ca.mimenex.edge.app.base.ui.client.common.Utils;
import com.ca.mimenex.edge.app.base.ui.client.common.layout.AutoHeightLayout;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.detail.StatusItem3Column.StatusLevel;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIMessages;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeUtils;
import com.ca.mimenex.edge.app.base.webservice.contract.common.NodeStatusUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.configuration.RebootType;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DeployStatus;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeProtectionStatus;
import com.ca.mimenex.edge.app.base.webservice.contract.node.entity.NodeEntity;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.Composite;

import java.util.Date;

public  class NodeStatusDetailPanel extends Composite
{

    /**
     * Localized constants and messages come from ComponentNode once per panel and are reused by
     * every row this class builds.
     */
    private NodeUIConstants uiConstants = ComponentNode.getUIConsts();
    private NodeUIMessages uiMessages =ComponentNode.getUimessages();
    /**
     * These three rows stay null until first shown; once set they are never cleared, only hidden.
     */
    private StatusItem2Column needRebootStatusItem; 
    private StatusItem2Column planProtectedStatusItem; 
    private StatusItem2Column remoteDeployStatusItem; 
    
    /**
     * Shared by both update paths, so a Node update and a NodeEntity update refresh the same panel
     * instance.
     */
    private MostRecentJobStatusPanel mostRecentJobStatusPanel;              
    private VirtualStandByStatusPanel virtualStandByStatusPanel;
    private AutoHeightLayout layout;
    
    public NodeStatusDetailPanel()
    {
        layout = new AutoHeightLayout(new Margins(0));        
        this.initWidget(layout.asWidget());
    }

    
    /**
     * A reboot-pending deploy status takes precedence over protection status. In that branch the
     * job status and virtual standby panels are not touched and keep whatever visibility the
     * previous update left.
     */
    public void updateContainer(Node node) {
        
        
        //show remote deploy status
        showRemoteDeployStatus(node.getInstallationType(), node.getRemoteDeployStatus(),node.getRemoteDeployTime());
      
        
        // Both "deployed but needs reboot" and "reboot timed out" route to the same reboot row.
        if(  (node.getRemoteDeployStatus() == DeployStatus.DEPLOY_SUCCESS_NEEDREBOOT.value()) ||
             (node.getRemoteDeployStatus() == DeployStatus.DEPLOY_COMPLETE_REBOOTTIMEOUT.value()))
        {
            this.showNeedRebootStatus();
            
            //hide protection status
            if (planProtectedStatusItem != null) {
                planProtectedStatusItem.setVisible(false);
            }
            
        }else
        {
            if (this.needRebootStatusItem != null) {
                this.needRebootStatusItem.setVisible(false);
            }
            
            // Protection status is derived from the whole node by NodeUtils, not read from a
            // single field.
            NodeProtectionStatus nodeStatus = NodeUtils.getNodeProtectionStatus(node);
            
            // Only these three protected states show job history; every other state, including
            // ProtectedWithNoJob, gets the unprotected-style row instead.
            if (nodeStatus == NodeProtectionStatus.ProtectedSuccessful
                || nodeStatus == NodeProtectionStatus.ProtectedWithWarning
                || nodeStatus == NodeProtectionStatus.ProtectedWithError) {
                
                if (this.planProtectedStatusItem != null) {
                    this.planProtectedStatusItem.setVisible(false);
                }
                
                this.showMostrecentJobStatus(node);
                this.showVSBStatus(node);
            } else {
                this.showPlanUnprotectedStatus(node.getPolicyName(), nodeStatus);
                this.hideJobStatusAndVSBStatus();
            }

        }
        
        // Needed after the visibility changes above so the auto-height layout recomputes its size.
        layout.doLayout();
    }
    
    /**
     * On reuse, a null level is passed, so updateContent keeps the Error icon set at construction
     * and only rewrites the text.
     */
    private void showNeedRebootStatus()
    {
        if(needRebootStatusItem == null)
        {
            needRebootStatusItem = new StatusItem2Column(StatusItem3Column.StatusLevel.Error, uiConstants.deployStatusDeploySuccessNeedReboot());
            needRebootStatusItem.ensureDebugId("4c58fbb7-0af5-4ab0-b18d-0c9710b7c76a");
            // addWidget appends, so this row's position depends on when it was first created
            // relative to the other rows.
            this.layout.addWidget(needRebootStatusItem);
        }else
        {
            needRebootStatusItem.setVisible(true);
            this.needRebootStatusItem.updateContent(null, uiConstants.deployStatusDeploySuccessNeedReboot());
        }
        
    }

    /**
     * Unlike the Node variant, this path has no reboot branch and never shows or hides the virtual
     * standby panel.
     */
    public void updateContainer(NodeEntity node) {
        
        
        // A missing deploy summary becomes 0, 0 and null. A null time never creates or refreshes
        // the deploy row, because showRemoteDeployStatusItem returns early.
        int installationType = node.getRemoteDeployInfoSummary() == null ? 0 : node
                .getRemoteDeployInfoSummary().getInstallationType();
        int deployStatus = node.getRemoteDeployInfoSummary() == null ? 0 : node
                .getRemoteDeployInfoSummary().getDeployStatus();
        Date deployTime = node.getRemoteDeployInfoSummary() == null ? null : node
                .getRemoteDeployInfoSummary().getDeployTime();
        
        //show remote deploy status
        showRemoteDeployStatus(installationType, deployStatus, deployTime);
        
        // Status for entities comes from NodeStatusUtil rather than NodeUtils.
        NodeProtectionStatus nodeStatus = NodeStatusUtil.getNodeEntityProtectionStatus(node);
        if (nodeStatus == NodeProtectionStatus.ProtectedSuccessful
            || nodeStatus == NodeProtectionStatus.ProtectedWithWarning
            || nodeStatus == NodeProtectionStatus.ProtectedWithError) {
            
            if (this.planProtectedStatusItem != null) {
                this.planProtectedStatusItem.setVisible(false);
            }
            
            this.showMostrecentJobStatusForNodeEntity(node);
        } else {
            // With no plan summary the plan name is an empty string rather than null.
            String planName = node.getPlanSummary() == null ? "" : node.getPlanSummary().getName();
            this.showPlanUnprotectedStatus(planName, nodeStatus);
            this.hideJobStatusAndVSBStatus();
        }

        
        
        layout.doLayout();
    }
    /**
     * Shows the deploy row when the status is pending schedule, or when the installation type
     * equals the RebootSchedule ordinal and the deploy time is later than now. Example: a
     * scheduled type with a time one hour ahead gives compareTo > 0 and shows the row; once that
     * time has passed, the row is hidden. The int is compared with the enum ordinal, so the
     * comparison depends on the declaration order of RebootType.
     */
    private void showRemoteDeployStatus(int installationType, int remoteDeployStatus, Date remoteDeployTime)
    {
        if (remoteDeployStatus == DeployStatus.DEPLOY_PENDING_SCHEDULE.value()) {
            showRemoteDeployStatusItem(remoteDeployTime);
        }else if (installationType == RebootType.RebootSchedule.ordinal()
                && remoteDeployTime != null
                && remoteDeployTime.compareTo(new Date()) > 0) {
            showRemoteDeployStatusItem(remoteDeployTime);
        } else {
            if (this.remoteDeployStatusItem != null) {
                this.remoteDeployStatusItem.setVisible(false);
            }
        }
        
    }
    
    /**
     * Returns on a null time without changing the row's current visibility.
     */
    private void showRemoteDeployStatusItem(Date deployStartTime) {        
        if(deployStartTime == null)
            return;
        String time = Utils.formatDateTimeWithTimeZone(deployStartTime);
        if (remoteDeployStatusItem == null) {
            remoteDeployStatusItem = new StatusItem2Column(StatusItem3Column.StatusLevel.Info, uiMessages.remoteDeployStatusDesc(time));
            remoteDeployStatusItem.ensureDebugId("93640405-cf4b-4957-83d8-c2dd3d3a921e");
            // Inserted at index 0 so it sits above every other row, whenever it is first created.
            this.layout.insertWidget(remoteDeployStatusItem, 0);
        } else {
            remoteDeployStatusItem.setVisible(true);
            // A null level keeps the Info icon from construction.
            remoteDeployStatusItem.updateContent(null,  uiMessages.remoteDeployStatusDesc(time));
        }
    }
    
    /**
     * The row is built on first need; later calls update both its icon level and its text.
     */
    private void showPlanUnprotectedStatus(String planName, NodeProtectionStatus status) {

        // The text and the level are derived separately from the same status, so both switches
        // must be kept in step when a status is added.
        String statusMessageString = this.getMessageAccordingProtectedStatus(planName, status);
        StatusLevel statusLevel = this.getStatusLevel(status);

        if (planProtectedStatusItem == null) {
            planProtectedStatusItem = new StatusItem2Column(statusLevel, statusMessageString);
            planProtectedStatusItem.ensureDebugId("3c58fbb7-0af5-4ab0-b18d-0c9710b7c76a");
            this.layout.addWidget(planProtectedStatusItem);
        } else {
            planProtectedStatusItem.setVisible(true);
            planProtectedStatusItem.updateContent(statusLevel, statusMessageString);
        }
    }

    /**
     * Maps a non-protected status to its text; any status not listed, including the protected
     * ones, yields an empty string. A null status throws NullPointerException from the switch. The
     * planName parameter is not used by any branch.
     */
    private String getMessageAccordingProtectedStatus(String planName, NodeProtectionStatus status)
    {
        String statusMessageString = "";
        switch (status)
        {
        case UnprotectedWithAnyPlan:
            statusMessageString = uiConstants.nodeStatus_noPlan();
            break;
        case UnprotectedWithCurrentPlan:
            statusMessageString = uiMessages.unprotectedWithCurrentPlan();
            break;
        case CannotConnect:
            statusMessageString = uiConstants.nodeCannotConnect();
            break;
        case CanBeConnect:
            statusMessageString = uiConstants.nodeCanbeConnect();
            break;
        case BackupServerNotManaged:
            statusMessageString = uiConstants.backupServerNotManaged();
            break;
        case ProtectedWithNoJob:
            statusMessageString = uiConstants.nodeStatusHavePlanNoJob();
            break;
        case NodeNoUpdate:
            statusMessageString = uiConstants.nodeNoLinuD2DUUID();
            break;
        default:
            break;
        }
        return statusMessageString;
    }
    /**
     * Defaults to Warning, so only CannotConnect (Error) and CanBeConnect (Ok) change the result.
     * NodeNoUpdate, which has a message above, falls to the default and gets Warning.
     */
    private StatusLevel getStatusLevel(NodeProtectionStatus status) {
        StatusLevel statusLevel = StatusLevel.Warning;
        switch (status) {
        case UnprotectedWithAnyPlan:
            statusLevel = StatusLevel.Warning;
            break;
        case UnprotectedWithCurrentPlan:
            statusLevel = StatusLevel.Warning;
            break;
        case CannotConnect:
            statusLevel = StatusLevel.Error;
            break;
        case CanBeConnect:
            statusLevel =  StatusLevel.Ok;
            break;
        case BackupServerNotManaged:
            statusLevel = StatusLevel.Warning;
            break;
        case ProtectedWithNoJob:
            statusLevel = StatusLevel.Warning;
            break;
        default:
            break;
        }
        return statusLevel;
    }

    /**
     * Only hides; panels never created stay null and are not created here.
     */
    private void hideJobStatusAndVSBStatus() {
        if (this.mostRecentJobStatusPanel != null) {
            this.mostRecentJobStatusPanel.setVisible(false);
        }

        if (this.virtualStandByStatusPanel != null) {
            this.virtualStandByStatusPanel.setVisible(false);
        }
    }
    /**
     * On first use, the content is filled before the panel is added to the layout; after that it
     * is reshown and refilled in place.
     */
    private void showMostrecentJobStatus(Node node)
    {   
        if (this.mostRecentJobStatusPanel == null) {
            this.mostRecentJobStatusPanel = new MostRecentJobStatusPanel();
            mostRecentJobStatusPanel.updateContainer(node);
            mostRecentJobStatusPanel.ensureDebugId("36ce7963-c1eb-46d3-8b12-9dbc6eda89e6");
            this.layout.addWidget(mostRecentJobStatusPanel);            
        }else
        {
            mostRecentJobStatusPanel.setVisible(true);
            mostRecentJobStatusPanel.updateContainer(node);
        }
    }
    
    /**
     * Hides the panel, if it exists, whenever any of the three conditions fails, so a node that
     * stops qualifying no longer shows stale standby data.
     */
    private void showVSBStatus(Node node)
    {
        //show the VSB status widget for Windows VMs whose policy has a VSB task and policy deploy status 3
        if( node.isVmWindowsOS()
            && node.getPolicyDeployStatus() == 3
            && com.ca.mimenex.edge.app.base.webservice.contract.common.Utils.hasVSBTask(node.getPolicyContentFlag()) )
        {
            if(this.virtualStandByStatusPanel == null)
            {
                virtualStandByStatusPanel = new VirtualStandByStatusPanel();
                virtualStandByStatusPanel.ensureDebugId("1687f483-9a67-4f22-acfc-3f6d10f9739b");
                virtualStandByStatusPanel.updateContent(node); 
                this.layout.addWidget(this.virtualStandByStatusPanel);
            }else
            {
                virtualStandByStatusPanel.setVisible(true);
                virtualStandByStatusPanel.updateContent(node);
            }
        }else
        {
            if(this.virtualStandByStatusPanel != null)
            {
                this.virtualStandByStatusPanel.setVisible(false);
            }            
        }
    }

    /**
     * Same lazy create-or-refresh pattern as showMostrecentJobStatus, using the NodeEntity
     * overload of updateContainer. It shares the same field and debug id.
     */
    private void showMostrecentJobStatusForNodeEntity(NodeEntity node) {
        if (this.mostRecentJobStatusPanel == null) {
            mostRecentJobStatusPanel = new MostRecentJobStatusPanel();
            mostRecentJobStatusPanel.updateContainer(node);
            mostRecentJobStatusPanel.ensureDebugId("36ce7963-c1eb-46d3-8b12-9dbc6eda89e6");
            this.layout.addWidget(mostRecentJobStatusPanel);
        } else {
            mostRecentJobStatusPanel.setVisible(true);
            mostRecentJobStatusPanel.updateContainer(node);
        }
    }
    
}
