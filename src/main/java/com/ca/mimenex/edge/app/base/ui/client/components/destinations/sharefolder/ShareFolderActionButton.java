/*
 * Builds an Actions button whose drop-down menu refreshes, deletes or edits the share-folder
 * destinations shown in a ShareFolderView. The view supplies the current selection. A before-show
 * handler sets which items are enabled from the selection size each time the menu opens. One
 * onSelection method, which the button itself implements, handles all three items by comparing
 * object identity. Delete asks for confirmation, then calls the destination service and reloads
 * the view on success.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.destinations.sharefolder;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.DestinationService;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.DestinationServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIConstants;
import com.ca.mimenex.edge.app.base.webservice.contract.destination.sharefolder.ShareFolderDestinationInfo;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.event.BeforeShowEvent;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;
import com.sencha.gxt.widget.core.client.menu.Item;
import com.sencha.gxt.widget.core.client.menu.Menu;
import com.sencha.gxt.widget.core.client.menu.MenuItem;

import java.util.List;

public class ShareFolderActionButton extends TextButton implements SelectionHandler<Item>
{
    /**
     * Static and shared by every button: the UI text constants and the async RPC proxy to the
     * destination service.
     */
    private static NodeUIConstants nodeConstants = ComponentNode.getUIConsts();
    private MenuItem freshItem;
    private MenuItem deleteItem;
    private MenuItem updateItem;
    private ShareFolderView shareFolderView;
    private static DestinationServiceAsync destinationService = (DestinationServiceAsync) GWT.create(DestinationService.class);
    
    public ShareFolderActionButton(String debugId, final ShareFolderView shareFolderView)
    {
        ensureDebugId(debugId);

        setText(UIContext.Constants.advancedLabelActions());
        this.shareFolderView = shareFolderView;
        Menu menu = new Menu();

        menu.ensureDebugId("f8f1a64c-03fd-4bc9-a2bc-1fee6d2a3000");
        
        // The handler runs on every opening, so the enabled state follows the live selection. For
        // example, 0 selected disables both, 1 enables both, and 3 enables Delete but disables
        // Update.
        menu.addBeforeShowHandler(new BeforeShowEvent.BeforeShowHandler(){

            @Override
            public void onBeforeShow(BeforeShowEvent event)
            {
                if(shareFolderView.getSelectionItems().size() > 0)
                {
                    deleteItem.setEnabled(true);
                    if(shareFolderView.getSelectionItems().size() == 1)
                    {
                        updateItem.setEnabled(true);
                    }
                    else
                    {
                        updateItem.setEnabled(false);
                    }
                }
                else
                {
                    deleteItem.setEnabled(false);
                    updateItem.setEnabled(false);
                }
            }});
        // The items are created after the handler is added but before the menu can open, so the
        // fields the handler reads are set by the time it runs.
        addDashboardMenuItems(menu);

        setMenu(menu);
    }
    
    @Override
    public void onSelection(SelectionEvent<Item> event)
    {
        // Compares by reference against the item fields set in addDashboardMenuItems, so only
        // those exact instances are recognised.
        if (event.getSelectedItem() == deleteItem)
        {
            final List<ShareFolderDestinationInfo> selectedItems = shareFolderView.getSelectionItems();
            // Only the first selected folder is checked and deleted. With several selected, the
            // others are left alone.
            if (selectedItems.size() > 0)
            {
                // A folder that any plan still uses (plan count above zero) is not sent to the
                // service; a warning is shown instead.
                if(selectedItems.get(0).getPlanCount() == 0)
                {
                    Gxt3Factory.showConfirmMessageBox(nodeConstants.confirmMessageofDeletSF(),
                        new DialogHideEvent.DialogHideHandler()
                        {
                            public void onDialogHide(DialogHideEvent event)
                            {
                                // Any other way of closing the dialog leaves the folder in place.
                                if (event.getHideButton() == Dialog.PredefinedButton.YES)
                                {
                                    destinationService.deleteShareFolderById(selectedItems.get(0).getDestinationId(), new BaseAsyncCallback<Void>()
                                    {
                                        @Override
                                        public void onFailure(Throwable caught)
                                        {
                                            // Failure is left to BaseAsyncCallback, and the view
                                            // is not reloaded.
                                            super.onFailure(caught);
                                        }
    
                                        @Override
                                        public void onSuccess(Void result)
                                        {
                                            // The view's onLoad moves its paging bar to the first
                                            // page, which reads the list from the server again
                                            // without the deleted folder.
                                            shareFolderView.onLoad();
                                        }
                                    });
                                }
                            }
                        });
                }
                else
                {
                    Gxt3Factory.showWarningMessageBox(nodeConstants.shareFoldercannotDelete());
                }
                           
            }
        }
        else if (event.getSelectedItem() == updateItem)
        {
            // Taking index 0 relies on the before-show handler enabling Update only when exactly
            // one folder is selected.
            ShareFolderDestinationInfo SelectedItem = shareFolderView.getSelectionItems().get(0);
            shareFolderView.showUpdateWindow(SelectedItem);
        }
        else if (event.getSelectedItem() == freshItem)
        {
            shareFolderView.onLoad();
        }
    }
    
    /**
     * Each item registers this button as its selection handler, so all three arrive in
     * onSelection. The menu order is Refresh, Delete, Update.
     */
    private void addDashboardMenuItems(Menu menu)
    {
        
        freshItem = new MenuItem(nodeConstants.refresh());
        freshItem.ensureDebugId("89bdad84-4199-4733-8b05-2c280ac66576");
        freshItem.addSelectionHandler(this);
        menu.add(freshItem);
        
        deleteItem = new MenuItem(nodeConstants.deleteShareFolder());
        deleteItem.ensureDebugId("89bdad84-4199-4733-8b05-2c280ac66676");
        deleteItem.addSelectionHandler(this);
        menu.add(deleteItem);
        
        updateItem = new MenuItem(nodeConstants.updateShareFolder());
        updateItem.ensureDebugId("89bdad84-4199-4733-8b05-2c280ac69676");
        updateItem.addSelectionHandler(this);
        menu.add(updateItem);
    }
}
