/*
 * Modal dialog that wraps a NetworkMappingPanel and adds OK, Cancel and Help buttons. The
 * constructor only sets heading, size and modality, creates the panel and keeps the help link. The
 * layout, the panel's own initialize call and the buttons are built on the first show(), guarded
 * by isInited so later shows reuse them. OK closes the dialog only when the panel's
 * completeEditing returns true, Cancel closes it unconditionally, and Help opens the stored help
 * link when one was given.
 */
package com.ca.mimenex.edge.app.base.ui.client.controls.networkmappingdialogbox;

import com.ca.mimenex.edge.app.base.ui.client.common.OnLineHelpTopics;
import com.ca.mimenex.edge.app.base.ui.client.i18n.UIMessages;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.button.ButtonBar;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.ui.Widget;

public class NetworkMappingDialogBox extends Dialog {
    /**
     * Reference to this dialog, used by the anonymous button listeners below.
     */
    private NetworkMappingDialogBox outerThis = null;
    private UIMessages uiMessages = (UIMessages) GWT.create(UIMessages.class);
    private LayoutContainer dialogContent = null;
    private Button okButton = null;
    private Button cancelButton = null;
    private Button helpButton = null;
    private NetworkMappingPanel networkMappingPanel = null;
    private String helpLink;
    /**
     * Set at the end of initialize; it keeps show() from adding the content and rebuilding the
     * buttons on a second show.
     */
    private boolean isInited = false; 

    public NetworkMappingDialogBox(String caption, String helpLink) {
        outerThis = this;
        setHeadingHtml(caption);
        setSize(967, 600);
        setModal(true);
        networkMappingPanel = new NetworkMappingPanel();
        networkMappingPanel.ensureDebugId("45e9cda4-8b03-4793-9fc7-65ba04cc1d50");
        this.helpLink = helpLink;
    }
    
    /**
     * Returns the panel created in the constructor, so callers can reach it before the first show,
     * when the panel's initialize has not yet run.
     */
    public NetworkMappingPanel getNetworkMappingPanel() {
        return networkMappingPanel;
    }
    
    @Override
    public void show() {
        if (!isInited) {
            initialize();
        }
        super.show();
    }
    
    private void initialize() {
        networkMappingPanel.initialize();
        dialogContent = new LayoutContainer();
        dialogContent.ensureDebugId("fce18364-beda-4722-a724-3e1e957ac36c");
        dialogContent.setBorders(false);
        dialogContent.setLayout(new FitLayout());
        dialogContent.add((Widget) networkMappingPanel);
        setLayout(new FitLayout());
        add(dialogContent);
        initButtons();
        isInited = true;
    }
    
    private void initButtons() {
        ButtonBar buttonBar = getButtonBar();
        // Clears whatever the dialog's button bar already holds, so only the three buttons added
        // here appear.
        buttonBar.removeAll();
        okButton = new Button();
        okButton.ensureDebugId("74ea18f2-3c45-46e3-8f3f-2a9fead4d09b");
        okButton.setItemId("ok");
        okButton.setText(uiMessages.button_OK());
        okButton.addSelectionListener(new SelectionListener<ButtonEvent>() {
            @Override
            public void componentSelected(ButtonEvent ce) {
                if (outerThis.networkMappingPanel != null) {
                    // When completeEditing returns false the dialog stays open; passing the
                    // pressed button to hide lets the dialog record which button closed it.
                    if (outerThis.networkMappingPanel.completeEditing()) {
                        outerThis.hide(outerThis.okButton);
                    }
                }
            }
        });
        buttonBar.add(okButton);
        cancelButton = new Button();
        cancelButton.ensureDebugId("2d8cb39b-a86c-42e2-8b44-669ee8d7a3a8");
        cancelButton.setItemId("cancel");
        cancelButton.setText(uiMessages.button_Cancel());
        cancelButton.addSelectionListener(new SelectionListener<ButtonEvent>() {
            @Override
            public void componentSelected(ButtonEvent ce) {
                // Closes without calling completeEditing on the panel.
                outerThis.hide(outerThis.cancelButton);
            }
        });
        buttonBar.add(cancelButton);
        helpButton = new Button();
        helpButton.ensureDebugId("526406c3-8955-43d5-b03d-9c28c6a779a4");
        helpButton.setItemId("help");
        helpButton.setText(uiMessages.button_Help());
        helpButton.addSelectionListener(new SelectionListener<ButtonEvent>() {
            @Override
            public void componentSelected(ButtonEvent ce) {
                // With a null help link the Help button does nothing.
                if (outerThis.helpLink != null) {
                    OnLineHelpTopics.showHelpURL(outerThis.helpLink);
                }
            }
        });
        buttonBar.add(helpButton);
    }
}
