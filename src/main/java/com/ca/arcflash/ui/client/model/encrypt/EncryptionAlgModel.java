/*
 * Pairs an algorithm name with a type number; setAlgType boxes an int, and getAlgType returns that
 * Integer, or null until it is set.
 */
package com.ca.arcflash.ui.client.model.encrypt;

import com.extjs.gxt.ui.client.data.BaseModelData;

/**
 * An encryption algorithm choice.
 */
public class EncryptionAlgModel extends BaseModelData {

	private static final long serialVersionUID = 1L;

	public String getName() {
		return get("name");
	}

	public void setName(String name) {
		set("name", name);
	}

	public Integer getAlgType() {
		return get("algType");
	}

	public void setAlgType(int algType) {
		set("algType", algType);
	}
}
