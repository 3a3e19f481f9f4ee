package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup;

import com.extjs.gxt.ui.client.data.BaseModelData;

/**
 * One row of the VMware transport mode list: the transport mode name.
 */
public class VSphereTransportModel extends BaseModelData {
    private static final long serialVersionUID = 1L;

    public VSphereTransportModel() {
    }

    public VSphereTransportModel(String mode) {
        setMode(mode);
    }

    public String getMode() {
        // The mode is stored under the model key "mode", so property lookups must use that key.
        // The no-argument constructor leaves it null.
        return get("mode");
    }

    public void setMode(String mode) {
        set("mode", mode);
    }
}
