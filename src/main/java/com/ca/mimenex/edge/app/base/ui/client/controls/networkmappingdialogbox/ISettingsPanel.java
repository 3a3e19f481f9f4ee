/*
 * Contract for a settings panel that can toggle its host column and source-adapter info, build its
 * UI, load a MappingSettings model and finish editing with a boolean result.
 */
package com.ca.mimenex.edge.app.base.ui.client.controls.networkmappingdialogbox;

import com.ca.mimenex.edge.app.base.webservice.contract.networkmapping.MappingSettings;

public interface ISettingsPanel {
	void setHostColumnVisible(boolean bVisible);
	void setSourceAdapterInfoVisible(boolean bVisible);
	void initializeUI();
	void initializeData(MappingSettings settingsModel);
	boolean completeEditing();
}
