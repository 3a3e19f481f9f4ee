/*
 * Extends the common node registration payload with one vCloud entity, typed as the shared
 * VsphereEntity rather than a vCloud-specific class.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.node;

import com.ca.mimenex.edge.app.base.webservice.contract.vSphere.VsphereEntity;

public class NodeRegistrationInfoForVcloud extends NodeRegistrationInfo {
	private static final long serialVersionUID = 1L;
	private VsphereEntity vCloudEntity;

	public NodeRegistrationInfoForVcloud() {
	}

	public void setvCloudEntity(VsphereEntity vCloudEntity) {
		this.vCloudEntity = vCloudEntity;
	}
}
