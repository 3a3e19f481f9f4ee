/*
 * Client entry component for the configuration area: it supplies the localized name, the main
 * panel and activation, and gives shared static access to the configuration RPC proxy and the
 * localized text. GWT.create builds the proxy and text bundles once for the class, while each
 * instance creates its homepage panel lazily on the first getMainContent call.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configuration;

import com.ca.mimenex.edge.app.base.ui.client.components.configuration.i18n.ConfigurationUIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.i18n.ConfigurationUIMessages;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.impl.ConfigurationHomepage;
import com.ca.mimenex.edge.app.base.ui.client.model.EdgeComponent;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.ui.Widget;

public class ComponentConfiguration extends EdgeComponent
{
    private static final ConfigurationServiceAsync  service                = (ConfigurationServiceAsync) GWT
                                                                                   .create(ConfigurationService.class);
    private static final ConfigurationUIConstants   commonConstants        = (ConfigurationUIConstants) GWT.create(ConfigurationUIConstants.class);
    private static final ConfigurationUIMessages   commonMessages        = (ConfigurationUIMessages) GWT.create(ConfigurationUIMessages.class);
    private ConfigurationHomepage  panel;

    @Override
    public String getName() {
        return commonConstants.configuration();
    }

    public static ConfigurationUIConstants getUIConstants() {
        return commonConstants;
    }

    public static ConfigurationUIMessages getUIMessages() {
        return commonMessages;
    }

    public static ConfigurationServiceAsync getService()
    {
        return service;
    }

    @Override
    public Widget getMainContent()
    {
        // Because the panel is created lazily, repeated calls return the same panel, and its state
        // is kept between displays.
        if (panel == null)
        {
            panel = new ConfigurationHomepage();
        }
        return panel;
    }

    @Override
    public void activate()
    {
        // Requires getMainContent to have run on this instance first; otherwise panel is still
        // null and this throws NullPointerException.
        panel.activate();
    }

}
