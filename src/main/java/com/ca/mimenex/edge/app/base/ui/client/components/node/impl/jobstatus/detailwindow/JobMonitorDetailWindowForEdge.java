/*
 * Adapts the arcflash job monitor window for the edge console. Updates are pushed in through
 * refreshUI, because the history and timer hooks are empty, and cancelJob sends the cancel request
 * through the shared node service. The cancel button is shown only when the user has
 * MONITOR_CANCEL_JOB permission and the job type is not 42.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.jobstatus.detailwindow;

import com.mimenex.edge.rbac.model.PermissionIdentity;
import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.BaseAsyncCallback;
import com.ca.arcflash.ui.client.model.JobMonitorModel;
import com.ca.mimenex.edge.app.base.ui.client.common.OnLineHelpTopics;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.rbac.RBACUtils;

public class JobMonitorDetailWindowForEdge extends com.ca.arcflash.ui.client.homepage.JobMonitorDetailWindow
{
    /**
     * One node service proxy is shared by every instance.
     */
    private static NodeServiceAsync nodeService = NodeManager.getInstance().getNodeService();

    private int nodeId;
    private String hostname;
    private boolean setHeading;
    private String d2dUuid;
    private String vmInstanceUUID;

    public JobMonitorDetailWindowForEdge(JobMonitorModel result, String jobType, long jobID, int nodeId, String hostname, String nodeTypeName, String d2dUuid, String vmInstanceUUID)
    {
        super(jobType, jobID);
        if (RBACUtils.hasPermission(PermissionIdentity.MONITOR_CANCEL_JOB) && !(result.getJobType() == 42))
        {
            cancelButton.setVisible(true);
        }
        else
        {
            cancelButton.setVisible(false);
        }
        jobMonitorModel = result;
        this.nodeId = nodeId;
        this.hostname = hostname;
        this.d2dUuid = d2dUuid;
        this.vmInstanceUUID = vmInstanceUUID;
    }

    protected void getJobMonitorHistory()
    {
        // Intentionally empty: no history is loaded in this window.
    }

    protected void startJobMonitorTimer()
    {
        // Intentionally empty: updates arrive through refreshUI.
    }

    /**
     * Stores and shows the latest model. The setHeading flag appends the host name to the heading
     * only on the first call, so later refreshes do not add it again.
     */
    public void refreshUI(JobMonitorModel result)
    {
        jobMonitorModel = result;
        PupulateUI(result);
        if (!setHeading)
        {
            setHeadingHtml(getHeadingHtml() + " - " + hostname);
            setHeading = true;
        }
    }

    protected void cancelJob()
    {
        // When the model reports that the job runs on an RPS, the running server id is targeted
        // instead of this window's nodeId.
        int d2dNodeOrRPSNodeId = jobMonitorModel.isRunningOnRPS() ? jobMonitorModel.getRunningServerId() : nodeId;
        // jobType must hold a number, since Long.valueOf throws NumberFormatException otherwise.
        nodeService.cancelJobById(d2dNodeOrRPSNodeId, hostname, jobID, Long.valueOf(jobType), d2dUuid, vmInstanceUUID,
                jobMonitorModel.getHistoryProductType() == 3, new BaseAsyncCallback<Integer>()
                {

                    @Override
                    public void onFailure(Throwable caught)
                    {
                        // On failure the button is re-enabled so the user can retry. On success it
                        // is disabled, and the window is masked with the cancel text and then
                        // hidden.
                        super.onFailure(caught);
                        JobMonitorDetailWindowForEdge.this.cancelButton.enable();
                    }

                    @Override
                    public void onSuccess(Integer result)
                    {
                        JobMonitorDetailWindowForEdge.this.cancelButton.disable();
                        JobMonitorDetailWindowForEdge.this.mask(UIContext.Constants.JobMonitorCancelMaskText());
                        JobMonitorDetailWindowForEdge.this.hide();
                    }

                });
    }

    protected void onHelp()
    {
        // The help link is chosen from the job type of the current model.
        OnLineHelpTopics.showHelpURL(JobMonitorHelpLinkURL.getHelpLinkByJobType(jobMonitorModel.getJobType()));
    }
}
