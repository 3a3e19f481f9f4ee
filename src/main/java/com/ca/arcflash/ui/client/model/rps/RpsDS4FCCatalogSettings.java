package com.ca.arcflash.ui.client.model.rps;

import com.extjs.gxt.ui.client.data.BaseModelData;

/**
 * Where a data store of a recovery point server keeps its files.
 */
public class RpsDS4FCCatalogSettings extends BaseModelData {

	private static final long serialVersionUID = 1L;

	/**
	 * The path is a string and null until set.
	 */
	public String getDataStorePath() {
		return get("dataStorePath");
	}

	public void setDataStorePath(String dataStorePath) {
		set("dataStorePath", dataStorePath);
	}
}
