/*
 * Declares GXT PropertyAccess getters that GWT generates, reading ArchiveCloudDestInfo fields for
 * a grid. The Editor.Path annotations bind vendorName to the cloudVendorType property and
 * cloudVendorURL to the cloudVendorURL property.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.destinations.cloud;

import com.ca.arcflash.webservice.data.archive.ArchiveCloudDestInfo;
import com.google.gwt.editor.client.Editor;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;

public interface CloudAccountGridColumns extends PropertyAccess<ArchiveCloudDestInfo> {

    ModelKeyProvider<ArchiveCloudDestInfo> id();
    
    ValueProvider<ArchiveCloudDestInfo, String> accountName();
    
    @Editor.Path("cloudVendorType")
    ValueProvider<ArchiveCloudDestInfo, ArchiveCloudDestInfo> vendorName();
    
    @Editor.Path("cloudVendorURL")
    ValueProvider<ArchiveCloudDestInfo, String> cloudVendorURL();
}
