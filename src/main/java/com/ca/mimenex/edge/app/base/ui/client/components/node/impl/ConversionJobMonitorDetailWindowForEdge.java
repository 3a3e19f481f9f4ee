/*
 * Shows the progress window for a conversion job with the node name added to its heading. It also
 * lets a user with cancel permission cancel the job through the node service. The constructor
 * keeps the ids needed for cancelling, sets the heading once, and hides the cancel button without
 * the permission. refreshUI updates the heading and then passes the job's monitor data to the
 * inherited refresh.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl;

import com.mimenex.edge.rbac.model.PermissionIdentity;
import com.ca.arcflash.ui.client.coldstandby.JobMonitorDetailWindow;
import com.ca.arcflash.ui.client.common.BaseAsyncCallback;
import com.ca.arcflash.ui.client.common.Utils;
import com.ca.arcflash.webservice.data.ConvertJobMonitor;
import com.ca.arcflash.webservice.data.FlashJobMonitor;
import com.ca.mimenex.edge.app.base.ui.client.common.OnLineHelpTopics;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.jobstatus.detailwindow.JobMonitorHelpLinkURL;
import com.ca.mimenex.edge.app.base.ui.client.rbac.RBACUtils;

public class ConversionJobMonitorDetailWindowForEdge extends JobMonitorDetailWindow {
    private static NodeServiceAsync nodeService = NodeManager.getInstance().getNodeService();
    private FlashJobMonitor jobMonitor;
    private int nodeId;
    private String hostname;
    private String d2dUuid;
    /**
     * Becomes true once the heading has been handled, so later refreshes don't append the node
     * name again.
     */
    private boolean setHeading;
    private String vmInstanceUUID;

    public ConversionJobMonitorDetailWindowForEdge(FlashJobMonitor result, int nodeId, String hostname,
            String nodeTypeName, String d2dUuid, String vmInstanceUUID) {
        this.jobMonitor = result;
        this.nodeId = nodeId;
        this.hostname = hostname;
        this.d2dUuid = d2dUuid;
        this.vmInstanceUUID = vmInstanceUUID;
        setHeaderText(result);
        setModal(true);
        
        // The cancel button is shown only when the user holds the MONITOR_CANCEL_JOB permission.
        if (RBACUtils.hasPermission(PermissionIdentity.MONITOR_CANCEL_JOB)) {
            cancelButton.setVisible(true);
        } else {
            cancelButton.setVisible(false);
        }
    }

    /**
     * Does nothing unless a job model is loaded and its id is zero or more.
     */
    protected void cancelJob() {
        if (jobMonitorModel != null) {
            if (jobMonitorModel.getId() >= 0) {
                int d2dNodeOrRPSNodeId = nodeId;
                // A job running on an RPS server is cancelled through that server's id instead of
                // the node id.
                if (jobMonitor.isRunningOnRPS()) {
                    d2dNodeOrRPSNodeId = jobMonitor.getRunningServerId();
                }
                // The historyProductType == 3 comparison is passed as a boolean argument to the
                // cancel call.
                nodeService.cancelJobById(d2dNodeOrRPSNodeId, hostname, this.jobMonitor.getJobId(), this.jobMonitor
                        .getJobType(), d2dUuid, vmInstanceUUID,
                        jobMonitor.getHistoryProductType() == 3,
                        new BaseAsyncCallback<Integer>() {
                            @Override
                            public void onFailure(Throwable caught) {
                                super.onFailure(caught);
                                // A failed cancel re-enables the button so the user can retry;
                                // success leaves it disabled.
                                cancelButton.enable();
                            }

                            @Override
                            public void onSuccess(Integer result) {
                                cancelButton.disable();
                            }
                        });
            }
        }
    }

    /**
     * Example: heading "Conversion" and server "srv1" with no VM instance UUID gives "Conversion -
     * srv1". With a UUID, the VM host name is used, or unknown_vm of the server name if the host
     * name is empty. setHeading is set only when a heading exists, so an empty heading is retried
     * on the next refresh.
     */
    private void setHeaderText(FlashJobMonitor result) {
        if (!setHeading) {
            if (getHeadingHtml() != null && getHeadingHtml().trim().length() > 0) {
                String nodeName = Utils.isEmptyOrNull(result.getD2dServerName()) ? "" : result.getD2dServerName();
                if (!Utils.isEmptyOrNull(result.getVmInstanceUUID())) {
                    if (Utils.isEmptyOrNull(result.getVmHostName())) {
                        nodeName = ComponentNode.getUimessages().unknown_vm(nodeName);
                    } else {
                        nodeName = result.getVmHostName();
                    }
                }

                if (!Utils.isEmptyOrNull(nodeName)) {
                    setHeadingHtml(getHeadingHtml() + " - " + nodeName);
                }
                setHeading = true;
            }
        }
    }

    protected void onHelp() {
        OnLineHelpTopics.showHelpURL(JobMonitorHelpLinkURL.getHelpLinkByJobType(jobMonitor.getJobType()));
    }

    public void refreshUI(FlashJobMonitor result) {
        setHeaderText(result);
        // The check is on the monitor given at construction, while the cast applies to the monitor
        // passed in.
        if (!(jobMonitor instanceof ConvertJobMonitor)) {
            return;
        }
        ConvertJobMonitor info = (ConvertJobMonitor) result;        
        refresh(info.getJobMonitor());
    }

}
