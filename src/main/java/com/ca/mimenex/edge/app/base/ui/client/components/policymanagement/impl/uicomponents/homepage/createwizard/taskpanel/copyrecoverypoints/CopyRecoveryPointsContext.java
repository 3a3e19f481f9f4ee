/*
 * Holds the PlanTaskComp given to a copy-recovery-points panel, which the panel follows to the
 * wizard frame and its plan model when comparing destinations.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.copyrecoverypoints;

import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.PlanTaskComp;

public class CopyRecoveryPointsContext {
	private PlanTaskComp planTaskComp;
	
	public CopyRecoveryPointsContext(PlanTaskComp planTaskComp) {
		super();
		this.planTaskComp = planTaskComp;
	}

	/**
	 * @return the planTaskComp
	 */
	public PlanTaskComp getPlanTaskComp() {
		return planTaskComp;
	}
}
