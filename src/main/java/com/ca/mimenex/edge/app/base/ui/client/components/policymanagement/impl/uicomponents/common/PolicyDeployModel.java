/*
 * Plain holder for one node's plan deployment result: status and reason codes, messages, the
 * policy and node ids, a content flag and the plan enable status. The fields have package access,
 * so code in this package can set them directly, bypassing the setters. All numeric fields are
 * Integer and may be null. PolicyUIUtilities.getDeployStatusString takes int arguments, so passing
 * a null status, reason or content flag to it throws when unboxed.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.common;

public class PolicyDeployModel {

	Integer deployStatus;
	Integer deployReason;
	String errorMessage;
	String warningMessage;
	Integer policyId;
	Integer nodeId;
	Integer policyContentFlag;
	Integer planEnableStatus;

	public Integer getDeployStatus() {
		return deployStatus;
	}

	public void setDeployStatus(Integer deployStatus) {
		this.deployStatus = deployStatus;
	}

	public Integer getDeployReason() {
		return deployReason;
	}

	public void setDeployReason(Integer deployReason) {
		this.deployReason = deployReason;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getWarningMessage() {
		return warningMessage;
	}

	public void setWarningMessage(String warningMessage) {
		this.warningMessage = warningMessage;
	}

	public Integer getPolicyId() {
		return policyId;
	}

	public void setPolicyId(Integer policyId) {
		this.policyId = policyId;
	}

	public Integer getNodeId() {
		return nodeId;
	}

	public void setNodeId(Integer nodeId) {
		this.nodeId = nodeId;
	}

	public Integer getPolicyContentFlag() {
		return policyContentFlag;
	}

	public void setPolicyContentFlag(Integer policyContentFlag) {
		this.policyContentFlag = policyContentFlag;
	}

	public Integer getPlanEnableStatus() {
		return planEnableStatus;
	}

	public void setPlanEnableStatus(Integer planEnableStatus) {
		this.planEnableStatus = planEnableStatus;
	}
}
