/*
 * A process-wide singleton that wraps a private GWT HandlerManager. Handlers added through it
 * receive only the filter events fired through this same instance, and a fire reaches only the
 * handlers already registered.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.filecopy.events;

import com.ca.arcflash.ui.client.model.ArchiveSourceFilterModel;
import com.google.gwt.event.shared.HandlerManager;

public class FileCopyEventsManager {
    
    private static final FileCopyEventsManager _instance = new FileCopyEventsManager();
    private HandlerManager eventBus;

    private FileCopyEventsManager() {
        // With a null source, events fired through this bus carry no source object.
        eventBus = new HandlerManager(null);
    }

    public static FileCopyEventsManager getInstance() {
        return _instance;
    }
    
    public void registerFileCopyAddFilterEventHandler(FileCopyAddOrUpdateFilterEventHandler handler){
        eventBus.addHandler(FileCopyAddOrUpdateFilterEvent.TYPE, handler);
    }

    public void fireFileCopyAddOrUpdateFilterEvent(ArchiveSourceFilterModel filterInfo, boolean isAddFilter){
        eventBus.fireEvent(new FileCopyAddOrUpdateFilterEvent(filterInfo, isAddFilter));
    }
    
}
