/*
 * Provides the settings panel for a shared folder destination, reusing DestinationSettingPanel and
 * supplying a freshly constructed JobHistoryFilter.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.destinations.sharefolder;

import com.ca.mimenex.edge.app.base.ui.client.components.destinations.impl.DestinationSettingPanel;
import com.ca.mimenex.edge.app.base.webservice.contract.destination.sharefolder.ShareFolderDestinationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistoryFilter;

public class SharedFolderSettingPanel extends DestinationSettingPanel<ShareFolderDestinationInfo>
{

    public SharedFolderSettingPanel(ShareFolderDestinationInfo shareFolderDestinationInfo)
    {
        super(shareFolderDestinationInfo);
    }
    
    @Override
    protected JobHistoryFilter getJobHistoryFilter()
    {
        // Returns a new filter on every call, so callers can change it without affecting later
        // calls.
        return new JobHistoryFilter();
    }
    
}
