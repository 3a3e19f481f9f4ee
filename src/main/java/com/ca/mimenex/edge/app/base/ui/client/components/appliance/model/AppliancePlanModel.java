/*
 * Describes one backup plan being built in the wizard. The plan name, session password and
 * node-add method live as map entries with defaults. Node lists, plan type, status, id and
 * schedule are plain fields. The constructor stamps a UI id from the current time in milliseconds.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.appliance.model;

import com.ca.arcflash.common.NotPrintAttribute;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AppliancePlanModel extends BaseModelData {
	public static enum PlanType {
		WindowsBackup, VsphereBackup
	};
	
	public static enum PlanStatus{
		BeforeCreation,
		Creating,
		Created
	};

	public static enum AddNodesType {
		HostNameIP, ActiveDirectory, VcenterEsX, HyperV
	}

	/**
	 * The node objects and the node id list are kept separately. Their setters replace the list
	 * references rather than copying.
	 */
	private List<NodeRegistrationInfo> nodes = new ArrayList<NodeRegistrationInfo>();
	private List<Integer> nodeIDs = new ArrayList<Integer>();
	private PlanType planType;
	/**
	 * Epoch milliseconds at construction, so two plans built in the same millisecond get the same
	 * value.
	 */
	private long gloableIdInUI; 
	
	private int planId;

	public void setPlanStatus(PlanStatus status) {
		this.status = status;
	}

	public PlanStatus getPlanStatus() {
		return status;
	}

	public void setPlanId(int planId) {
		this.planId = planId;
	}

	public int getPlanId() {
		return planId;
	}

	private BackupScheduleInfoModel scheduleInfo = new BackupScheduleInfoModel();
	/**
	 * A new plan starts in BeforeCreation.
	 */
	private PlanStatus status = PlanStatus.BeforeCreation;

	public String getPlanName() {
		// Returns "" when no name has been stored.
		return get("planName", "");
	}

	public void setPlanName(String planName) {
		set("planName", planName);
	}

	@NotPrintAttribute
	public String getSessionPassword() {
		return get("sessionPassword", "");
	}

	public void setSessionPassword(@NotPrintAttribute String value) {
		set("sessionPassword", value);
	}

	public AddNodesType getAddNodesType() {
		// Returns HostNameIP when no method has been stored.
		return get("addNodesType", AddNodesType.HostNameIP);
	}

	public void setAddNodesType(AddNodesType type) {
		set("addNodesType", type);
	}

	/**
	 * Returns the live schedule object, so changes made by callers are kept in the plan.
	 */
	public BackupScheduleInfoModel getBackupScheduelInfo() {
		return scheduleInfo;
	}

	public void setBackupScheduleInfo(BackupScheduleInfoModel value) {
		this.scheduleInfo = value;
	}

	public List<Integer> getNodeList() {
		return nodeIDs;
	}

	public void setNodeList(List<Integer> value) {
		this.nodeIDs = value;
	}

	public List<NodeRegistrationInfo> getNodes() {
		return nodes;
	}

	public void setNodes(List<NodeRegistrationInfo> nodes) {
		this.nodes = nodes;
	}

	public PlanType getPlanType() {
		return planType;
	}

	public void setPlanType(PlanType planType) {
		this.planType = planType;
	}
	
	/**
	 * Return the global id to identify the plan in UI.
	 */
	public long getGloableIdInUI(){
		return gloableIdInUI;
	}
	
	public AppliancePlanModel(){
		gloableIdInUI = new Date().getTime();
	}
}
