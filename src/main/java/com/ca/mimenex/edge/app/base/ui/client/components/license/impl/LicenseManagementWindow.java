/*
 * Builds a fixed-size window around the license management panel, with a single close button. Both
 * the panel and the button are created in the constructor, so each new window starts with a fresh
 * panel.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.license.impl;

import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.components.license.i18n.LicenseUIConstants;
import com.google.gwt.core.client.GWT;
import com.sencha.gxt.widget.core.client.Window;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.event.SelectEvent;

/**
 * The window of the help menu's license item: it holds the license management panel, which lists
 * the licenses and adds keys through the license service.
 */
public class LicenseManagementWindow extends Window
{
    /**
     * GWT.create binds the localized constants once, and every instance of this window shares
     * them.
     */
    private static LicenseUIConstants constants = GWT.create(LicenseUIConstants.class);

    public LicenseManagementWindow()
    {
        setHeadingText(constants.licenseWindowHeader());
        setPixelSize(960, 600);
        setResizable(false);

        LicenseManagementPanel panel = new LicenseManagementPanel();
        // The panel is given its owner window before it is added, so it can refer back to this
        // window.
        panel.setOwnerWindow(this);
        add(panel);

        TextButton closeButton = new TextButton(LibraryContext.getCurrent().getConstants().close());
        closeButton.addSelectHandler(new SelectEvent.SelectHandler()
        {
            @Override
            public void onSelect(SelectEvent event)
            {
                // Close only hides the window object, so whoever holds it may show it again.
                hide();
            }
        });
        addButton(closeButton);
    }
}
