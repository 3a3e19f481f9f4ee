package com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified;

import com.ca.arcflash.rps.webservice.data.policy.NatReplicationSettings;
import com.ca.arcflash.rps.webservice.data.policy.RPSPolicy;

import java.io.Serializable;

/**
 * A recovery point server policy of a plan with the plan task it belongs to and, for a
 * replication to another site, that site and its NAT settings.
 */
public class RPSPolicyWrapper implements Serializable {
	private static final long serialVersionUID = 1L;

	private RPSPolicy rpsPolicy;
	/**
	 * Ties the policy to a PlanTask id in the same plan.
	 */
	private String taskId;
	/**
	 * siteId, siteName and natReplicationSettings apply only to a replication to another site;
	 * otherwise siteId stays 0 and the others null.
	 */
	private int siteId;
	private String siteName;
	private NatReplicationSettings natReplicationSettings;

	public RPSPolicy getRpsPolicy() {
		return rpsPolicy;
	}

	public void setRpsPolicy(RPSPolicy rpsPolicy) {
		this.rpsPolicy = rpsPolicy;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public int getSiteId() {
		return siteId;
	}

	public void setSiteId(int siteId) {
		this.siteId = siteId;
	}

	public String getSiteName() {
		return siteName;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}

	public NatReplicationSettings getNatReplicationSettings() {
		return natReplicationSettings;
	}

	public void setNatReplicationSettings(NatReplicationSettings natReplicationSettings) {
		this.natReplicationSettings = natReplicationSettings;
	}
}
