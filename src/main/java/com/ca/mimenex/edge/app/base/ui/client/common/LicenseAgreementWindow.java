/*
 * Modal, fixed-size window 500 pixels wide. Its heading, note text and button label all come from
 * the current LibraryContext's constants.
 */
package com.ca.mimenex.edge.app.base.ui.client.common;

import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.widget.Window;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.LabelField;

/**
 * Opened from the about window's license agreement link: shows the license agreement notes with a
 * close button.
 */
public class LicenseAgreementWindow extends Window
{
    public LicenseAgreementWindow()
    {
        setHeadingHtml(LibraryContext.getCurrent().getConstants().licenseAgreement());
        setModal(true);
        setResizable(false);
        setWidth(500);
        LabelField notes = new LabelField(LibraryContext.getCurrent().getConstants().licenseAgreementNotes());
        add(notes);
        addButton(new Button(LibraryContext.getCurrent().getConstants().close(), new SelectionListener<ButtonEvent>()
        {
            @Override
            public void componentSelected(ButtonEvent ce)
            {
                // Only hides the window; nothing else is undone or saved.
                hide();
            }
        }));
    }
}
