/*
 * GXT property-access interface for DiscoveryOption. Instances come from GWT.create, and the
 * generator matches each method name to a bean property of the same name.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configuration.model;

import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryOption;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;

public interface DiscoveryOptionProperties  extends PropertyAccess<DiscoveryOption> {
    
        /**
         * Supplies the store key for each DiscoveryOption, read from its id property.
         */
        ModelKeyProvider<DiscoveryOption> id();

    
    /**
     * 
     * @return A value provider for {@link DiscoveryOption#userName}.
     */
    ValueProvider<DiscoveryOption, String> userName();

    
   
    /**
     * 
     * @return A value provider for {@link DiscoveryOption#computerNameFilter}.
     */
    ValueProvider<DiscoveryOption, String> computerNameFilter();
}
