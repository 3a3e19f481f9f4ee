package com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified;

/**
 * State of a plan as a whole, as the plan list shows it.
 */
public enum PlanStatus {
	Pending,
	CreateSuccess,
	Deploying,
	DeployingRpsPolicy,
	DeploySuccess,
	DeployFailed,
	DeployRpsPolicyFailed,
	DeployAsbuPolicyFailed,
	Modifying,
	ModifySucess,
	ModifyFailed,
	Deleting,
	DeleteFailed;

	/**
	 * @return true while the plan is being deployed, modified or deleted; it cannot be changed then
	 */
	public boolean isInProgress() {
		// DeployingRpsPolicy counts as in progress; Pending and every Success or Failed state do
		// not.
		return this == Deploying || this == DeployingRpsPolicy || this == Modifying || this == Deleting;
	}
}
