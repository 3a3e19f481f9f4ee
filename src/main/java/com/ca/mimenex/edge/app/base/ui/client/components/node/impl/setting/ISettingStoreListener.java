/*
 * Callbacks that end a panel's save, with an error or null, or its load.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.setting;

public interface ISettingStoreListener
{
    void dataSaveFinished(Throwable e);
    void dataLoadFinished();
}
