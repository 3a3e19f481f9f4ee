package com.ca.mimenex.edge.app.base.ui.client.components.configuration.impl;

import com.ca.arcflash.webservice.data.PM.AutoUpdateSettings;

/**
 * Holds the update settings model that the update settings form edits.
 */
public interface IUpdateSettingHost
{
    /**
     * May return null; the form then skips saving and testing.
     */
    AutoUpdateSettings getUpdateSettingModel();

    void setUpdateSettingModel(AutoUpdateSettings model);
}
