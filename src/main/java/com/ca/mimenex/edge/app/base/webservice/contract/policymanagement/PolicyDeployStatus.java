package com.ca.mimenex.edge.app.base.webservice.contract.policymanagement;

/**
 * Deploy status codes of a plan on a node.
 */
public class PolicyDeployStatus {
	/**
	 * Codes are not contiguous (9 to 11, 13 to 20 and others are unused). Test against the
	 * constants, never a numeric range.
	 */
	public static final int ToBeDeployed = 1;
	public static final int Deploying = 2;
	public static final int DeployedSuccessfully = 3;
	public static final int DeploymentFailed = 4;
	public static final int DeployingD2D = 5;
	public static final int DeployD2DSucceeded = 6;
	public static final int DeployD2DFailed = 7;
	public static final int DeployD2DRebooting = 8;
	public static final int DeployD2DScheduled = 12;
	public static final int DeployingPolicy = 21;
	public static final int DeployPolicyFailed = 41;

	private PolicyDeployStatus() {
	}

	/**
	 * @return true while the deployment is going on or waits for its turn
	 */
	public static boolean isInPrograss(int status) {
		// Five codes count here. ToBeDeployed (1) does not, while DeployD2DScheduled (12) and
		// DeployD2DRebooting (8) do.
		return status == Deploying || status == DeployingPolicy || status == DeployingD2D
				|| status == DeployD2DRebooting || status == DeployD2DScheduled;
	}

	public static boolean isFailed(int status) {
		// Codes 4, 7 and 41. The success codes 3 and 6, and ToBeDeployed, pass neither this check
		// nor isInPrograss.
		return status == DeploymentFailed || status == DeployD2DFailed || status == DeployPolicyFailed;
	}
}
