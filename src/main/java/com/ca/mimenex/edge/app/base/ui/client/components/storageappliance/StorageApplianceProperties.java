/*
 * GXT PropertyAccess definition whose implementation is generated through GWT.create, mapping each
 * method name to the matching StorageApplianceInfo property. id() supplies the unique key a GXT
 * store uses to tell models apart, and the other methods give typed value providers.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.storageappliance;

import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.Protocol;
import com.ca.mimenex.edge.app.base.webservice.contract.storageappliance.StorageApplianceInfo;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;

public interface StorageApplianceProperties extends PropertyAccess<StorageApplianceInfo> {

    ModelKeyProvider<StorageApplianceInfo> id();

    ValueProvider<StorageApplianceInfo, String> hostname();

    ValueProvider<StorageApplianceInfo, String> type();

    ValueProvider<StorageApplianceInfo, String> username();

    ValueProvider<StorageApplianceInfo, Integer> port();

    ValueProvider<StorageApplianceInfo, Protocol> protocol();

}
