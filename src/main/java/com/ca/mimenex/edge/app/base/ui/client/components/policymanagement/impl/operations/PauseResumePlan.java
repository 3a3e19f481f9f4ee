/*
 * Sends one asynchronous request that enables or disables the plans whose ids are given to the
 * constructor, with the direction fixed by the constructor flag. When the server call succeeds, an
 * information box appears (only when enabling), and the plan manager fires a plan-group-changed
 * event so views can refresh. The no-argument enablePlan passes null for both the reboot type and
 * the reboot time.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.operations;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.PlanManager;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.servicecontracts.PolicyManagementService;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.servicecontracts.PolicyManagementServiceAsync;
import com.ca.mimenex.edge.app.base.webservice.contract.configuration.RebootType;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.google.gwt.core.client.GWT;

import java.util.Date;
import java.util.List;

public class PauseResumePlan {

	private static PolicyManagementServiceAsync policyService = GWT.create(PolicyManagementService.class);
	private UIConstants constants = ComponentPolicyManagement.UISTRINGS;

	private List<Integer> planIds = null;
	/**
	 * Selects enable (true) or disable (false); it must be non-null because onSuccess unboxes it.
	 */
	private Boolean isEnablePlan = null;

	public PauseResumePlan(List<Integer> planIds, Boolean enablePlan) {
		this.planIds = planIds;
		this.isEnablePlan = enablePlan;
	}

	public void enablePlan() {
		enablePlan(null, null);
	}

	public void enablePlan(RebootType rebootType, Date rebootTime) {
		policyService.enablePolicies(isEnablePlan, planIds, rebootType, rebootTime, new BaseAsyncCallback<Void>() {
			@Override
			public void onSuccess(Void result) {
				// Disabling reaches the event below without any message box.
				if (isEnablePlan) {
					MessageBox.info(constants.enablePlan_Title(), constants.enablePlan_Message_Submited(), null);
				}
				// Fired after a successful call in both directions, so listeners see disabled
				// plans too.
				PlanManager.getInstance().firePlanGroupChangedEvent();
			}
		});

	}
}
