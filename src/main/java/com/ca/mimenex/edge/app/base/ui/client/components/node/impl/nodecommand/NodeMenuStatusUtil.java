/*
 * Static rules that decide whether the login and restore menu items apply to one node. Restore
 * defers to the login rule for every node that is not imported from RHA or an RPS replica.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.nodecommand;

import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeEntityUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.common.ApplicationUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.common.HostTypeUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.common.Utils;
import com.ca.mimenex.edge.app.base.webservice.contract.node.entity.NodeEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.PolicyDeployStatus;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.PlanTaskType;

public class NodeMenuStatusUtil
{
    /**
     * Checks run in order and the first decision wins. A running remote deploy disables; a
     * non-physical host is enabled only with a plan id above 0; a remote conversion plan on an RHA
     * or RPS replica import needs a successful plan deploy; Linux nodes are enabled; otherwise D2D
     * installed or any plan enables. Example: a physical non-Linux node with no plan and without
     * D2D installed returns false.
     */
    public static boolean loginD2dMenuItemStatus(NodeEntity node)
    {
        int remoteDeployStatus = node.getRemoteDeployInfoSummary() == null ? Integer.MIN_VALUE : node.getRemoteDeployInfoSummary().getDeployTaskStatus();
        if(NodeEntityUtil.isRemoteDeployJobRunning(remoteDeployStatus))
            return false;

        int hostType = node.getNodeSummary().getHostType();
        // A missing plan gives id 0, which counts as no plan in the checks below.
        int policyId = node.getPlanSummary() == null ? 0 : node.getPlanSummary().getId();
        if (!HostTypeUtil.isPhysicsMachine(hostType))
        {
            if (policyId > 0)
                return true;
            return false;
        }
        int policyContentFlag = node.getPlanSummary() == null ? 0 : node.getPlanSummary().getContentFlag();
        if (Utils.hasBit(policyContentFlag, PlanTaskType.RemoteConversion)
                && (HostTypeUtil.isNodeImportFromRHA(hostType) || HostTypeUtil.isNodeImportFromRPSReplica(hostType)))
        {
            // Any deploy status other than DeployedSuccessfully disables the item for these
            // imported nodes.
            int policyDeployStatus = node.getPlanSummary() == null ? 0 : node.getPlanSummary().getDeployStatus();
            if(policyDeployStatus == PolicyDeployStatus.DeployedSuccessfully)
                return true;
            else
                return false;
        }
        if (HostTypeUtil.isLinuxNode(hostType))
            return true;
        int appStatus = node.getNodeSummary().getAppStatus();
        if (ApplicationUtil.isD2DInstalled(appStatus) || policyId > 0)
            return true;
        return false;
    }
    
    public static boolean isRestoreEnabled(NodeEntity node)
    {
        int hostType = node.getNodeSummary().getHostType();
        int policyContentFlag = node.getPlanSummary() == null ? 0 : node.getPlanSummary().getContentFlag();
        // RHA imports are never restorable. RPS replica imports are restorable only with the
        // MspServerReplication plan flag, whatever their deploy or install state.
        if(HostTypeUtil.isNodeImportFromRHA(hostType)){
            return false;
        }else if (HostTypeUtil.isNodeImportFromRPSReplica(hostType)) {
            if (Utils.hasBit(policyContentFlag, PlanTaskType.MspServerReplication))
                return true;
            return false;
        } else {
            return NodeMenuStatusUtil.loginD2dMenuItemStatus(node);
        }
    }
}
