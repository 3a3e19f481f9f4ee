/*
 * A GWT event that carries one archive source filter and an add flag; dispatch passes both values,
 * unchanged, to the handler's onAddOrUpdateFilter.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.filecopy.events;

import com.ca.arcflash.ui.client.model.ArchiveSourceFilterModel;
import com.google.gwt.event.shared.GwtEvent;

public class FileCopyAddOrUpdateFilterEvent extends GwtEvent<FileCopyAddOrUpdateFilterEventHandler> {
    
    private ArchiveSourceFilterModel filterInfo;
    
    private boolean isAddFilter;
    
    public FileCopyAddOrUpdateFilterEvent(ArchiveSourceFilterModel filterInfo, boolean isAddFilter){
        this.filterInfo = filterInfo;
        this.isAddFilter = isAddFilter;
    }
    
    /**
     * The single key under which handlers are registered and through which this event is routed to
     * them.
     */
    public static final Type<FileCopyAddOrUpdateFilterEventHandler> TYPE = new Type<FileCopyAddOrUpdateFilterEventHandler>();
    
    @Override
    public Type<FileCopyAddOrUpdateFilterEventHandler> getAssociatedType() {
        return TYPE;
    }

    @Override
    protected void dispatch(FileCopyAddOrUpdateFilterEventHandler handler) {
        handler.onAddOrUpdateFilter(filterInfo, isAddFilter);
    }

}
