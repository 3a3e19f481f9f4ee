/*
 * Seven kinds of vSphere inventory entity, used to type a VsphereEntity.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.vSphere;

public enum VsphereEntityType {
	vCenter,
	esxServer,
	vCloudDirector,
	organization,
	virtualDataCenter,
	vAPP,
	vm;
}
