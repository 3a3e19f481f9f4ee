package com.ca.mimenex.edge.app.base.ui.client.components.configuration.impl;

/**
 * Told by a sub-configuration when it loads, saves or deletes its data, or runs another
 * asynchronous operation; a null throwable means the operation succeeded.
 */
public interface IConfigurationObserver
{
    void loadingData();

    void dataLoadFinished();

    void savingData();

    void dataSaveFinished(Throwable caught);

    void deletingData();

    void dataDeleteFinished(Throwable caught);

    /**
     * message is the masking text shown while the operation runs.
     */
    void asyncOperationLaunched(String message);

    void asyncOperationFinished();

    /**
     * The panel applies this only for the shown entry or the one being saved.
     */
    void setDeleteEnabled(boolean enabled);
}
