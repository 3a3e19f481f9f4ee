/*
 * Callback that receives each fired SiteChangeEvent through onSiteChanged.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.site.impl;

import com.google.gwt.event.shared.EventHandler;

public interface SiteChangeEventHandler extends EventHandler {
    void onSiteChanged(SiteChangeEvent evt);
}
