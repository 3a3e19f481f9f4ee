/*
 * Shows monitor details for an ASBU job from a model the caller supplies, instead of polling for
 * it. The two refresh hooks are left empty, and the owner pushes new data through refreshUI, which
 * stores the model and repopulates the window. Cancelling and help both read the stored model, and
 * the cancel button is shown only to users who hold the cancel-job permission.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.jobstatus.detailwindow;

import com.mimenex.edge.rbac.model.PermissionIdentity;
import com.ca.mimenex.edge.app.base.ui.client.common.OnLineHelpTopics;
import com.ca.mimenex.edge.app.base.ui.client.rbac.RBACUtils;
import com.ca.mimenex.edge.app.base.webservice.contract.asbumonitor.JobMonitorModel;
import com.google.gwt.user.client.rpc.AsyncCallback;

public class ASBUJobMonitorDetailWindow extends JobMonitorDetailWindow {

	public ASBUJobMonitorDetailWindow(JobMonitorModel result, String jobType,
			long jobID, int nodeId, String hostname, String nodeTypeName,
			String uuid, String vmInstanceUUID) {
		super(jobType, jobID);

		this.jobMonitorModel = result;
		if (RBACUtils.hasPermission(PermissionIdentity.MONITOR_CANCEL_JOB)) {
			this.cancelButton.setVisible(true);
		} else {
			this.cancelButton.setVisible(false);
		}
	}

	protected void getJobMonitorHistory() {
		// we do not want to refresh the detail model periodly
	}

	protected void startJobMonitorTimer() {
		// we do not want to refresh the detail model periodly
	}

    public void refreshUI(JobMonitorModel result) {
        jobMonitorModel = result;
        PupulateUI(result);
    }
	
	protected void cancelJob() {
		// The flag is set before the call returns. A failed call re-enables the button and clears
		// the flag, while a successful one disables the button so the job cannot be cancelled
		// twice.
		cancelled = true;
		try {
			service.cancelJob(jobMonitorModel, new AsyncCallback<Boolean>() {
				public void onFailure(Throwable caught) {
					ASBUJobMonitorDetailWindow.this.cancelButton.enable();
					cancelled = false;
				}

				@Override
				public void onSuccess(Boolean result) {
					ASBUJobMonitorDetailWindow.this.cancelButton.disable();
					cancelled = true;
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void onHelp() {
		OnLineHelpTopics.showHelpURL(JobMonitorHelpLinkURL
				.getHelpLinkByJobType(jobMonitorModel.getJobType()));
	}

}
