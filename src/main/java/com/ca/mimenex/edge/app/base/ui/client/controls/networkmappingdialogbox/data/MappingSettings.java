package com.ca.mimenex.edge.app.base.ui.client.controls.networkmappingdialogbox.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a list of host mappings; the list starts empty, never null, and callers change it in place
 * through the getter.
 */
public class MappingSettings {
    private List<HostMappings> hostMappingsList = new ArrayList<HostMappings>();
    
    public MappingSettings() {
    }
    
    public List<HostMappings> getHostMappingsList() {
        return hostMappingsList;
    }
}
