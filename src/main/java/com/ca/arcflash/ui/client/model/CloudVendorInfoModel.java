/*
 * Holds a vendor choice as BaseModelData properties. type and subVendorType are plain Integers,
 * not enum constants, so the same number reads differently: 1 is WindowsAzure as a vendor but
 * AmazonS3Compatible as a sub-vendor.
 */
package com.ca.arcflash.ui.client.model;

import com.extjs.gxt.ui.client.data.BaseModelData;

/**
 * A cloud vendor choice: display name, vendor type and sub-vendor type.
 */
public class CloudVendorInfoModel extends BaseModelData {

	private static final long serialVersionUID = 1L;

	public String getName() {
		return get("name");
	}

	public void setName(String name) {
		set("name", name);
	}

	public Integer getType() {
		return get("type");
	}

	public void setType(Integer type) {
		set("type", type);
	}

	public Integer getSubVendorType() {
		return get("subVendorType");
	}

	public void setSubVendorType(Integer subVendorType) {
		set("subVendorType", subVendorType);
	}
}
