/*
 * Callback for filter events; it receives the filter and the flag exactly as they were given to
 * the event's constructor.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.filecopy.events;

import com.ca.arcflash.ui.client.model.ArchiveSourceFilterModel;
import com.google.gwt.event.shared.EventHandler;

public interface FileCopyAddOrUpdateFilterEventHandler extends EventHandler {
    
    public void onAddOrUpdateFilter(ArchiveSourceFilterModel filterInfo, boolean isAddFilter);

}
