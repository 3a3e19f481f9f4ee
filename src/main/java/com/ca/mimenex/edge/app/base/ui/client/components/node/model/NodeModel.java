package com.ca.mimenex.edge.app.base.ui.client.components.node.model;

import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.extjs.gxt.ui.client.data.BeanModelMarker;

/**
 * Model to map with Node object. This class extends the GXT BeanModelMarker
 * to have map between the UI model object and server side model object
 *
 */
@BeanModelMarker.BEAN(Node.class)
public interface NodeModel extends BeanModelMarker {
    /**
     * Constants to map the Node object attributes with the UI model object
     */
	public static final String TAG_NAME = "hostname";
	/**
	 * Each value must match a property name on Node exactly, because the bean model reads
	 * attributes by these strings.
	 */
	public static final String TAG_VMNAME = "vmName";
	public static final String TAG_PLAN = "plan";
    public static final String TAG_HYPERVISOR = "hyperVisor";
	public static final String TAG_OS = "osDescription";
	public static final String TAG_APPLICATION = "application";
    public static final String TAG_PRODUCTS = "products";
	public static final String TAG_POLICY = "policyName";
	public static final String TAG_USERNAME = "userName";
	public static final String TAG_VERIFIED = "verified";	
	public static final String TAG_GROUP = "groups";
    public static final String TAG_CONVERTER = "converter";
    /**
     * This value contains a space, so it cannot match a bean property name and works only as a
     * plain key.
     */
    public static final String TAG_RPSSERVER = "RPS Server";
    
    /**
     * Standby VM keys for the virtual standby columns; they follow the same naming rule as the
     * other tags.
     */
    public static final String TAG_VSB_STANDBY_VM_NAME = "standbyVMName";
    public static final String TAG_VSB_STANDBY_VM_RECENT_SNAPSHOT = "standbyVMRecentSnapshot";
}
