/*
 * Starts a backup for the nodes under a list of policies, reusing the BackupNowWindow dialog and
 * replacing only its doBackup step. The policy ids come in through the constructor and are sent in
 * one asynchronous call to the policy management service, together with the chosen backup type and
 * the name typed in nameTextField. A task monitor dialog then follows the submitted work.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.TaskMonitorDialog;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.backup.BackupNowWindow;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.servicecontracts.PolicyManagementService;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.servicecontracts.PolicyManagementServiceAsync;
import com.google.gwt.core.client.GWT;

import java.util.List;

public class BackupNowWindowForPolicys extends BackupNowWindow
{
    /**
     * One service proxy made by GWT.create is shared by every window of this class.
     */
    private static PolicyManagementServiceAsync policyService = GWT.create(PolicyManagementService.class);

    private List<Integer> policyIdList;

    public BackupNowWindowForPolicys(List<Integer> policyIds)
    {
        super();
        this.policyIdList = policyIds;
    }

    @Override
    protected void doBackup(int backupType, boolean convert)
    {
        // The call returns at once, and the outcome reaches the callback below, which either
        // reopens the buttons or closes the window.
        policyService.backupNodesByPolicyIdList(policyIdList, backupType, nameTextField.getCurrentValue(),
                new BaseAsyncCallback<Integer>()
                {
                    @Override
                    public void onFailure(Throwable caught)
                    {
                        super.onFailure(caught);
                        // On failure the window stays open, and turning OK and Cancel back on lets
                        // the user change the settings and submit again.
                        okButton.setEnabled(true);
                        cancelButton.setEnabled(true);
                    }

                    @Override
                    public void onSuccess(Integer result)
                    {
                        // The integer the service returns is passed to the task monitor dialog,
                        // which is shown before this window is hidden.
                        TaskMonitorDialog<Integer> taskMonitorDialog = new TaskMonitorDialog<Integer>(result.intValue(),
                                ComponentNode.getUIConsts().submittingbackupJobs());

                        taskMonitorDialog.show();

                        window.hide();
                    }
                });
    }
}
