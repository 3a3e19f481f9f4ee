/*
 * Shows a RunNowPanel in a modal, fixed-size window of 700 by 550. It also gives the panel a
 * reference to the window so the panel can close it. The button bar packs from the start: Help
 * sits on the left, and a fill item pushes OK and Cancel to the right. OK hands control to the
 * panel's onOK, which decides whether the window closes. Cancel simply hides the window.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configuration.impl.setting;

import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.OnLineHelpTopics;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.ComponentConfiguration;
import com.sencha.gxt.widget.core.client.Window;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.toolbar.FillToolItem;

public class RunNowDialog extends Window
{
    private static final int DEFAULT_WIDTH = 700;
    private static final int DEFAULT_HEIGHT = 550;
    private String helpLink;

    public RunNowDialog(final RunNowPanel panel)
    {
        // This check runs only when assertions are enabled.
        assert panel != null : "the run now panel is null.";

        setHeadingHtml(ComponentConfiguration.getUIConstants().node());
        setResizable(false);
        setModal(true);
        this.setWidth(DEFAULT_WIDTH);
        this.setHeight(DEFAULT_HEIGHT);
        add(panel);
        // Lets the panel hide this window, for example after a successful OK.
        panel.setOutWindow(this);

        setButtonAlign(BoxLayoutContainer.BoxLayoutPack.START);

        addHelpButton();

        // Takes up the remaining space, so the buttons added after it line up on the right.
        addButton(new FillToolItem());
        TextButton okButton = new TextButton(LibraryContext.getCurrent().getConstants().ok());
        okButton.ensureDebugId("edb8422f-67ff-473c-acd5-c9d075a51212");
        okButton.addSelectHandler(new SelectEvent.SelectHandler(){

            @Override
            public void onSelect(SelectEvent event) {
                // OK does not hide the window itself; closing is left to the panel.
                panel.onOK();
            }

        });
        addButton(okButton);
        TextButton cancelButton = new TextButton(LibraryContext.getCurrent().getConstants().cancel());
        cancelButton.ensureDebugId("ed08fac8-f13c-4f6a-a933-3dc6e36f2f05");
        cancelButton.addStyleName("ca-tertiaryText");
        cancelButton.addSelectHandler(new SelectEvent.SelectHandler(){

            @Override
            public void onSelect(SelectEvent event) {
                hide();
            }

        });
        addButton(cancelButton);
    }

    public void setHelpLink(String helpLink) {
        this.helpLink = helpLink;
    }

    private void addHelpButton()
    {
        TextButton helpButton = new TextButton(LibraryContext.getCurrent().getConstants().helpTooltip());
        helpButton.ensureDebugId("8e2aebcc-1271-49a5-9cc2-bdb32e24c38e");
        helpButton.addStyleName("ca-tertiaryText");
        helpButton.addSelectHandler(new SelectEvent.SelectHandler(){

            @Override
            public void onSelect(SelectEvent event){
                // The field is read when the button is clicked, so setHelpLink can be called after
                // construction. A null or empty link falls back to the default help link.
                String helpLink = RunNowDialog.this.helpLink;
                if ((helpLink == null) || (helpLink.isEmpty())) {
                    helpLink = LibraryContext.getCurrent().getExtenerLinks().getDefaultHelpLink();
                }
                OnLineHelpTopics.showHelpURL(helpLink);
            }

        });
        addButton(helpButton);
    }
}
