/*
 * Declares no typed properties, so any values go through BaseModelData's generic get and set.
 */
package com.ca.arcflash.ui.client.model;

import com.extjs.gxt.ui.client.data.BaseModelData;

public class ArchiveSettingsModel extends BaseModelData {
	private static final long serialVersionUID = 1L;
}
