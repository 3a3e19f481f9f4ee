/*
 * Static helpers that classify a NodeEntity or a raw int code: whether the agent version is old,
 * whether the node is a Linux D2D server, whether it was imported remotely, and whether a remote
 * deploy job is in progress. There is also a parse that falls back to a default. No method keeps
 * state.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl;

import com.ca.mimenex.edge.app.base.webservice.contract.common.HostTypeUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DeployStatus;
import com.ca.mimenex.edge.app.base.webservice.contract.node.ProtectionType;
import com.ca.mimenex.edge.app.base.webservice.contract.node.entity.NodeEntity;

public class NodeEntityUtil {
    public static boolean isNodeOldVersion(NodeEntity node) {
        // A missing summary and a missing major version both count as old, as does the exact
        // string "16". A value such as "17" is not old.
        String majorVersion = node.getD2dInfoSummary() == null ? null : node.getD2dInfoSummary().getMajorVersion();
        if (majorVersion == null) {
            return true;
        } else if ("16".equals(majorVersion)) {
            return true;
        }
        return false;
    }

    public static boolean isLinuxD2DServer(NodeEntity node) {
        // This is a bit test that is true only when every bit of the LINUX_D2D_SERVER value is
        // set, whatever other bits hold. It assumes getNodeSummary() is non-null.
        if ((node.getNodeSummary().getProtectionTypeBitmap() & ProtectionType.LINUX_D2D_SERVER.getValue()) == ProtectionType.LINUX_D2D_SERVER
                .getValue()) {
            return true;
        }
        return false;
    }

    public static boolean isRemoteNode(int hostType) {
        // True when HostTypeUtil reports that the host type came from either an RHA import or an
        // RPS replica import.
        if (HostTypeUtil.isNodeImportFromRHA(hostType) || HostTypeUtil.isNodeImportFromRPSReplica(hostType)) {
            return true;
        }

        return false;
    }

    public static int parseInt(String strValue, int defaultValue) {
        // A null input returns the default without logging anything.
        if (strValue == null) {
            return defaultValue;
        }

        int result = defaultValue;
        try {
            result = Integer.parseInt(strValue);
        } catch (NumberFormatException e) {
            // A non-numeric input such as "12a" prints the stack trace and returns the default,
            // while "42" returns 42.
            e.printStackTrace();
            result = defaultValue;
        }

        return result;
    }
    
    public static boolean isRemoteDeployJobRunning(int deployStatus) {
        // True for exactly the eight listed in-progress states. Any other code, including unknown
        // ones, counts as not running.
        if (deployStatus == DeployStatus.DEPLOY_PENDING_FOR_DEPLOY.value()
                || deployStatus == DeployStatus.DEPLOY_CONNECTING.value()
                || deployStatus == DeployStatus.DEPLOY_INSTALLING.value()
                || deployStatus == DeployStatus.DEPLOY_THIRD_PARTY.value()
                || deployStatus == DeployStatus.DEPLOY_COPYING_IMAGE.value()
                || deployStatus == DeployStatus.DEPLOY_REBOOTING.value()
                || deployStatus == DeployStatus.DEPLOY_DIRECT_CONNECT_WS.value()
                || deployStatus == DeployStatus.DEPLOY_PENDING.value()) {
            return true;
        }
        return false;
    }

}
