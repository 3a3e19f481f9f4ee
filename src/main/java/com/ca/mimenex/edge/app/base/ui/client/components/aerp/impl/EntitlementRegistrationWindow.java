package com.ca.mimenex.edge.app.base.ui.client.components.aerp.impl;

import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.sencha.gxt.widget.core.client.Window;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.event.SelectEvent;

/**
 * Plain stand-in for the product registration window: the registration service of the maker is
 * not part of this console, so the window only shows its title and a close button. It shows itself
 * when built, as the help menu only constructs it.
 */
public class EntitlementRegistrationWindow extends Window
{
    public EntitlementRegistrationWindow()
    {
        setHeadingText(LibraryContext.getCurrent().getConstants().manageRegistration());
        setModal(true);
        setResizable(false);
        setPixelSize(400, 150);
        TextButton closeButton = new TextButton(LibraryContext.getCurrent().getConstants().close());
        closeButton.addSelectHandler(new SelectEvent.SelectHandler()
        {
            @Override
            public void onSelect(SelectEvent event)
            {
                // Close only hides the window; nothing is saved or sent.
                hide();
            }
        });
        addButton(closeButton);
        // Shown from the constructor because callers only build the window; without this call it
        // never appears.
        show();
    }
}
