/*
 * A GXT model record for one NIC type choice, keeping a display name and a value string in the
 * BaseModelData property map under the DISPLAYNAME and VALUE keys.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.coldstandby;

import com.extjs.gxt.ui.client.data.BaseModelData;

public class NICTypeModel extends BaseModelData {

    private static final long serialVersionUID = 420949961135253741L;
    public static final String DISPLAYNAME = "DisplayName";
    public static final String VALUE = "NICTypeValue";
    public static final String KEEP_WITH_POLICY = "KEEP_WITH_POLICY";

    /**
     * Casts whatever is stored under VALUE, so the key must hold a String; it returns null when
     * nothing has been set.
     */
    public String getValue() {
        return (String) get(VALUE);
    }

    public void setValue(String value) {
        set(VALUE, value);
    }

    public String getDisplayName() {
        return (String) get(DISPLAYNAME);
    }

    public void setDisplayName(String displayName) {
        set(DISPLAYNAME, displayName);
    }
}
