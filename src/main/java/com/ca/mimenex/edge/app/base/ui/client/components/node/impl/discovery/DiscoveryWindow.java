/*
 * Shows a modal dialog for discovering nodes from one source, either ESX or, for any other source,
 * AD. The constructor builds the help, start and cancel buttons. The source-specific title and
 * discovery panel are built only when the window renders, so the start actions need a rendered
 * window. The start button sends ESX through an offer to save the host typed in the form as a new
 * source. Other sources start discovery at once. Starting hands the work to the panel's
 * startDiscovery, and the window closes with a notice only when that call succeeds.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.discovery;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.OnLineHelpTopics;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.event.WindowEvent;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.Info;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.Window;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.layout.FitData;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.toolbar.FillToolItem;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.user.client.Element;

public class DiscoveryWindow extends Window {

    /**
     * Assigned in onRender and null before that; onStartDiscovery and promptToAddNewServer
     * dereference it.
     */
    private DiscoveryPanel discoveryPanel;
    
    /**
     * Set to true on every start request, before the outcome is known, so it stays true even when
     * discovery fails; nothing in this class resets it.
     */
    public boolean isStartClicked = false;
    
    private DiscoverySource source;
    
    /**
     * Buttons are added here so they exist before rendering; everything that depends on the source
     * is deferred to onRender.
     */
    public DiscoveryWindow(DiscoverySource source) {
        this.source = source;
        addButtons();
    }

    @Override
    protected void onRender(Element parent, int pos) {
        // The superclass renders first so the window's elements exist before the layout and child
        // panel are applied.
        super.onRender(parent, pos);
        
        setLayout(new FitLayout());
        setHeadingHtml(createWindowTitle());
        setModal(true);
        setSize(550, 400);
        setResizable(false);

        // FitLayout with FitData(4) makes the single panel fill the window with a 4-pixel margin.
        discoveryPanel = createDiscoveryPanel();
        add(discoveryPanel, new FitData(4));        
    }

    private String createWindowTitle() {
        // Only ESX gets its own title; every other source value falls through to the AD title.
        switch (source) {
        case ESX:
            return ComponentNode.getUIConsts().esxDiscoverDialogTitle();
        default:
            return ComponentNode.getUIConsts().adDiscoverDialogTitle();  
        }
    }

    /**
     * create related discovery panel in order to discover node from different source currently : AD and ESX discovery are
     * supported
     */
    private DiscoveryPanel createDiscoveryPanel() {
        // As with the title, any source other than ESX gets the AD panel, which the ESX-only cast
        // in promptToAddNewServer relies on.
        switch (source) {
        case ESX:
            return new EsxDiscoveryPanel(this);
        default:
            return new ADDiscoveryPanel(this);
        } 
    }

    private void addButtons() {
        Button okButton = new Button(ComponentNode.getUIConsts().adDiscoverDialogStartDiscovery());
        okButton.ensureDebugId("92f67ca9-86c8-4249-95e4-0e4a7a3c2f81");
        okButton.ensureDebugId("34d32ca3-05c6-4e57-b6da-c4fe86a94fbb");
        okButton.addSelectionListener(new SelectionListener<ButtonEvent>() {

            @Override
            public void componentSelected(ButtonEvent ce) {
                // For ESX, the user may first be asked to save the host in the form as a new
                // source; other sources start immediately.
                if (source == DiscoverySource.ESX) {
                    promptToAddNewServer();
                } else {
                    onStartDiscovery();
                }
            }
        });

        Button cancelButton = new Button(ComponentNode.getCommonConstants().cancel());
        cancelButton.ensureDebugId("36429bda-839b-4319-98dd-27ffeb39de65");
        cancelButton.ensureDebugId("3efdb508-f643-458e-8f7e-df15ccfc897c");
        cancelButton.addSelectionListener(new SelectionListener<ButtonEvent>() {

            @Override
            public void componentSelected(ButtonEvent ce) {
                onCancel();
            }
        });

        Button helpButton = new Button(LibraryContext.getCurrent().getConstants().helpTooltip());
        helpButton.ensureDebugId("8ac20b71-c5c9-4e40-854f-617943fa68c9");
        helpButton.ensureDebugId("01c5116b-1a72-4283-bdef-47c5b9da1da7");
        helpButton.addSelectionListener(new SelectionListener<ButtonEvent>() {

            @Override
            public void componentSelected(ButtonEvent ce) {
               onHelp();
            }
        });
        
        helpButton.addStyleName("ca-tertiaryText");
        cancelButton.addStyleName("ca-tertiaryText");
        
        // With left alignment, help sits at the left and the FillToolItem pushes start and cancel
        // to the right edge, so the order of these adds matters.
        setButtonAlign(Style.HorizontalAlignment.LEFT);
        addButton(helpButton);
        getButtonBar().add(new FillToolItem());
        addButton(okButton);
        addButton(cancelButton);
    }

    protected void onHelp() {
        // The same help topic is opened whatever the source.
        OnLineHelpTopics.showHelpURL(LibraryContext.getCurrent().getExtenerLinks().getaDDiscoverDialogHelp());
    }

    protected void onCancel() {
        hide();
    }
    
    protected void onStartDiscovery() {
        // The flag is set before the asynchronous call, so it records the request rather than the
        // result.
        isStartClicked = true;
        discoveryPanel.startDiscovery(new BaseAsyncCallback<Void>() {

            @Override
            public void onSuccess(Void result) {
                // The window hides only on success; on failure it stays open and
                // BaseAsyncCallback's own failure handling runs.
                hide();
                Info.display(ComponentNode.getCommonConstants().information(),
                        ComponentNode.getUIConsts().adDiscoverDialogDiscoveryFinished());

            }

            @Override
            public void onFailure(Throwable caught) {
                super.onFailure(caught);
            }
        });
    }
    
    @Override
    protected void onKeyPress(WindowEvent we) {
        super.onKeyPress(we);
        // Enter calls onStartDiscovery directly, so for ESX it does not go through the add-server
        // prompt that the start button uses.
        if (KeyCodes.KEY_ENTER == we.getKeyCode()) {
            onStartDiscovery();
        }
    }

    private void promptToAddNewServer() {
        // The cast holds because this is called only when source is ESX, for which
        // createDiscoveryPanel returns an EsxDiscoveryPanel.
        final EsxDiscoveryPanel esxDiscoveryPanel = (EsxDiscoveryPanel) discoveryPanel;
        
        // The prompt appears only when the form holds a host, user and password and that host is
        // not already in the grid.
        if (esxDiscoveryPanel.newServerNeedTobeAdded()) {
            MessageBox.confirm(ComponentNode.getCommonConstants().confirm(), ComponentNode.getUIConsts()
                    .addNewESXServerForDiscoveryConfirm(), new Listener<MessageBoxEvent>() {
                public void handleEvent(MessageBoxEvent be) {
                    if (be.getButtonClicked().getItemId().equals(Dialog.YES)) {                       
                        // On Yes, the source is saved and the grid refreshed before discovery
                        // starts. If validation, the save or the refresh fails, the callback never
                        // fires and discovery does not start.
                        esxDiscoveryPanel.addNewServerToStore(new BaseAsyncCallback<Void>() {
                            public void onSuccess(Void result) {
                                onStartDiscovery();
                            }
                        });                        
                    } else {
                        // Any answer other than Yes starts discovery with the grid's current
                        // entries, without saving the form.
                        onStartDiscovery();
                    }
                }
                
            });
        } else {
            onStartDiscovery();
        }
    }
}
