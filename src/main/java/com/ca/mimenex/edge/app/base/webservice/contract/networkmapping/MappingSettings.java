/*
 * Serializable holder for a list of HostMappings; the list starts empty and the getter returns it
 * directly, so callers fill it in place.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.networkmapping;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MappingSettings implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<HostMappings> hostMappingsList = new ArrayList<HostMappings>();
    
    public MappingSettings() {
    }
    
    public List<HostMappings> getHostMappingsList() {
        return hostMappingsList;
    }
}
