package com.ca.mimenex.edge.app.base.ui.client.components.configuration.impl;

import com.google.gwt.user.client.ui.Widget;

/**
 * One entry of the configuration page: its name and description in the list, the panel shown for
 * it, and the actions the page's buttons start on it. Progress is reported to the registered
 * observer.
 */
public interface ISubConfiguration
{
    String getName();

    String getDescription();

    Widget getPanel();

    /**
     * Called each time the entry is shown, before its panel is attached.
     */
    void registerObserver(IConfigurationObserver observer);

    void clearObserver();

    void resetData();

    void saveData();

    void deleteData();

    boolean hasRunNow();

    void runNow();

    /**
     * True when unsaved edits exist; leaving the entry then asks to save or discard them.
     */
    boolean isSettingChanged();

    void help();
}
