/*
 * Flat record filled through one setter per field, with no logic: nothing derives one value from
 * another, checks ranges or ties the node counts together, so any total must be worked out by the
 * caller. Without an equals override two instances match only when they are the same object.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.policymanagement;

import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.PlanEnableStatus;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.PlanStatus;

import java.io.Serializable;

/**
 * A plan as the plan list shows it: identity, status, content flag (bits of PlanTaskType) and how
 * many of its nodes are in each deployment state.
 */
public class PolicyInfo implements Serializable {
	/**
	 * Fixed serialization id; Java serialization compares it, so changing it breaks reading
	 * instances serialized before.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Numeric id beside policyUuid; the two are set separately and nothing here keeps them in
	 * step.
	 */
	private int policyId;
	private String policyName;
	private String policyUuid;
	/**
	 * Overall status, separate from the enabled state below; both are references and read null
	 * until set.
	 */
	private PlanStatus policyStatus;
	private PlanEnableStatus enabled;
	/**
	 * Message that goes with enabled, set independently of it.
	 */
	private String enableMessage;
	private int contentflag;
	/**
	 * A plain int code; its values are not defined in this class.
	 */
	private int planDeployReason;
	private String deployErrorMessage;
	private String siteName;
	/**
	 * This and the counts below default to 0 and take any int; no setter rejects negatives.
	 */
	private int protectedNodeCount;
	private int toBeDeployedNodeCount;
	private int scheduleDeployedNodeCount;
	private int deployingD2DNodeCount;
	private int deployingNodeCount;
	/**
	 * successNodeCount and sucNodeCount are separate fields with their own accessors; setting one
	 * leaves the other unchanged.
	 */
	private int successNodeCount;
	/**
	 * Likewise apart from errNodeCount further down; neither is derived from the other.
	 */
	private int failedNodeCount;
	private int sucNodeCount;
	private int warningNodeCount;
	private int errNodeCount;
	/**
	 * Kept apart from the node counts and set on its own.
	 */
	private int activeJobCount;

	public int getPolicyId() {
		return policyId;
	}

	public void setPolicyId(int policyId) {
		this.policyId = policyId;
	}

	public String getPolicyName() {
		return policyName;
	}

	public void setPolicyName(String policyName) {
		this.policyName = policyName;
	}

	public String getPolicyUuid() {
		return policyUuid;
	}

	public void setPolicyUuid(String policyUuid) {
		this.policyUuid = policyUuid;
	}

	public PlanStatus getPolicyStatus() {
		return policyStatus;
	}

	public void setPolicyStatus(PlanStatus policyStatus) {
		this.policyStatus = policyStatus;
	}

	public PlanEnableStatus getEnabled() {
		return enabled;
	}

	public void setEnabled(PlanEnableStatus enabled) {
		this.enabled = enabled;
	}

	public String getEnableMessage() {
		return enableMessage;
	}

	public void setEnableMessage(String enableMessage) {
		this.enableMessage = enableMessage;
	}

	public int getContentflag() {
		return contentflag;
	}

	public void setContentflag(int contentflag) {
		this.contentflag = contentflag;
	}

	public int getPlanDeployReason() {
		return planDeployReason;
	}

	public void setPlanDeployReason(int planDeployReason) {
		this.planDeployReason = planDeployReason;
	}

	public String getDeployErrorMessage() {
		return deployErrorMessage;
	}

	public void setDeployErrorMessage(String deployErrorMessage) {
		this.deployErrorMessage = deployErrorMessage;
	}

	public String getSiteName() {
		return siteName;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}

	public int getProtectedNodeCount() {
		return protectedNodeCount;
	}

	public void setProtectedNodeCount(int protectedNodeCount) {
		this.protectedNodeCount = protectedNodeCount;
	}

	public int getToBeDeployedNodeCount() {
		return toBeDeployedNodeCount;
	}

	public void setToBeDeployedNodeCount(int toBeDeployedNodeCount) {
		this.toBeDeployedNodeCount = toBeDeployedNodeCount;
	}

	public int getScheduleDeployedNodeCount() {
		return scheduleDeployedNodeCount;
	}

	public void setScheduleDeployedNodeCount(int scheduleDeployedNodeCount) {
		this.scheduleDeployedNodeCount = scheduleDeployedNodeCount;
	}

	public int getDeployingD2DNodeCount() {
		return deployingD2DNodeCount;
	}

	public void setDeployingD2DNodeCount(int deployingD2DNodeCount) {
		this.deployingD2DNodeCount = deployingD2DNodeCount;
	}

	public int getDeployingNodeCount() {
		return deployingNodeCount;
	}

	public void setDeployingNodeCount(int deployingNodeCount) {
		this.deployingNodeCount = deployingNodeCount;
	}

	public int getSuccessNodeCount() {
		return successNodeCount;
	}

	public void setSuccessNodeCount(int successNodeCount) {
		this.successNodeCount = successNodeCount;
	}

	public int getFailedNodeCount() {
		return failedNodeCount;
	}

	public void setFailedNodeCount(int failedNodeCount) {
		this.failedNodeCount = failedNodeCount;
	}

	public int getSucNodeCount() {
		return sucNodeCount;
	}

	public void setSucNodeCount(int sucNodeCount) {
		this.sucNodeCount = sucNodeCount;
	}

	public int getWarningNodeCount() {
		return warningNodeCount;
	}

	public void setWarningNodeCount(int warningNodeCount) {
		this.warningNodeCount = warningNodeCount;
	}

	public int getErrNodeCount() {
		return errNodeCount;
	}

	public void setErrNodeCount(int errNodeCount) {
		this.errNodeCount = errNodeCount;
	}

	public int getActiveJobCount() {
		return activeJobCount;
	}

	public void setActiveJobCount(int activeJobCount) {
		this.activeJobCount = activeJobCount;
	}
}
