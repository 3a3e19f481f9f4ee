/*
 * Declares GWT Messages whose strings take runtime arguments that are substituted into each
 * localized pattern.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configuration.i18n;

import com.google.gwt.i18n.client.Messages;

public interface ConfigurationUIMessages extends Messages {
    String settingsTestMailSubject(String machineName);

    String settingsTestMailContent(String mimeNexContatctUrl);

    String enableAutoDiscoveryToolTip(String BRAND);
}
