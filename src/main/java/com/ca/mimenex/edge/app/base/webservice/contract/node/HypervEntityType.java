/*
 * Numbers three Hyper-V entity kinds from 1 to 3. These are plain codes, not bits, so they do not
 * combine.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.node;

public enum HypervEntityType {
	HypervServer(1),
	HypervCluster(2),
	HypervStandAloneVMINCluster(3);

	private int value;

	private HypervEntityType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
