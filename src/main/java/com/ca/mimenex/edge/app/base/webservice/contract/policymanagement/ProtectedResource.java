/*
 * Pairs a ProtectedResourceIdentifier with display strings: names, plan, hypervisor, description
 * and site. It has no equals of its own, so two instances match only when they are the same
 * object; compare resources through getIdentifier, whose equals checks id and type.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.policymanagement;

import java.io.Serializable;

/**
 * A resource a plan protects, as the plan wizard lists it.
 */
public class ProtectedResource implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Null until setIdentifier runs; the getter returns the stored object itself, so changing its
	 * id or type changes this resource.
	 */
	private ProtectedResourceIdentifier identifier;
	private String name;
	private String vmName;
	private String planName;
	private String hypervisor;
	private String description;
	private String siteName;

	public ProtectedResourceIdentifier getIdentifier() {
		return identifier;
	}

	public void setIdentifier(ProtectedResourceIdentifier identifier) {
		this.identifier = identifier;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getVmName() {
		return vmName;
	}

	public void setVmName(String vmName) {
		this.vmName = vmName;
	}

	public String getPlanName() {
		return planName;
	}

	public void setPlanName(String planName) {
		this.planName = planName;
	}

	public String getHypervisor() {
		return hypervisor;
	}

	public void setHypervisor(String hypervisor) {
		this.hypervisor = hypervisor;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getSiteName() {
		return siteName;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}
}
