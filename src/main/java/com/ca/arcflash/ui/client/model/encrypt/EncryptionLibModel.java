/*
 * Holds a library name and type as GXT properties and keeps its algorithms in a public array field
 * outside the property map, so the array is null until something assigns it.
 */
package com.ca.arcflash.ui.client.model.encrypt;

import com.extjs.gxt.ui.client.data.BaseModelData;

/**
 * An encryption library and the algorithms it offers.
 */
public class EncryptionLibModel extends BaseModelData {

	private static final long serialVersionUID = 1L;

	public EncryptionAlgModel[] algorithms;

	public String getLibName() {
		return get("libName");
	}

	public void setLibName(String libName) {
		set("libName", libName);
	}

	public Integer getLibType() {
		return get("libType");
	}

	public void setLibType(int libType) {
		set("libType", libType);
	}
}
