/*
 * A toolbar button whose drop-down menu offers modify and delete actions for storage appliances.
 * It stores the latest selection it receives from the shared events manager and sets which items
 * are enabled just before the menu opens. Modify goes straight to StorageApplianceUtils.doEdit. A
 * confirmed delete is fired as a delete event through the manager, and this button's own delete
 * handler then passes the event's array to StorageApplianceUtils.deleteInfrastructures.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.storageappliance;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.storageappliance.i18n.StorageApplianceUIConstants;
import com.ca.mimenex.edge.app.base.ui.client.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.webservice.contract.storageappliance.StorageApplianceInfo;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.event.BeforeShowEvent;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;
import com.sencha.gxt.widget.core.client.menu.Item;
import com.sencha.gxt.widget.core.client.menu.Menu;
import com.sencha.gxt.widget.core.client.menu.MenuItem;

public class StorageApplianceActionsButton extends TextButton implements BeforeShowEvent.BeforeShowHandler, 
        StorageApplianceSelectionChangedEventHandler, StorageApplianceDeleteEventHandler, SelectionHandler<Item> {

    private final StorageApplianceUIConstants uiConstants = GWT.create(StorageApplianceUIConstants.class);
    private final UIConstants commonConstants = GWT.create(UIConstants.class);
    /**
     * Latest selection received from the events manager. It stays null until the first
     * selection-changed event arrives, and it is read both when the menu opens and when a delete
     * confirmation is answered.
     */
    private StorageApplianceInfo[] selectedInfrastructures;
    private MenuItem modifyInfraAction;
    private MenuItem deleteInfraAction;
    
    /**
     * Builds the drop-down with the modify item first and the delete item second, routes both item
     * selections to onSelection on this same object, and then subscribes to the shared manager.
     */
    public StorageApplianceActionsButton() {
        super();
        this.setText(uiConstants.infraActionTitle());
        this.ensureDebugId("1ee5d028-a585-4c94-963f-94dc541d3373");
        
        Menu infraMenu = new Menu();
        infraMenu.ensureDebugId("3e4554d0-988f-428d-b072-946e8f6ac268");
        modifyInfraAction = new MenuItem(uiConstants.modifyInfrastructure());
        modifyInfraAction.ensureDebugId("3b3d6156-89f0-4c24-9524-a41233d078a6");
        modifyInfraAction.addSelectionHandler(this);
        infraMenu.add(modifyInfraAction);
        
        deleteInfraAction = new MenuItem(uiConstants.deleteInfrastructure());
        deleteInfraAction.ensureDebugId("00ab986e-032f-4ad3-a4a1-6be1df75399b");
        deleteInfraAction.addSelectionHandler(this);
        infraMenu.add(deleteInfraAction);
        
        // Item enabled state is recomputed each time the menu is about to open, so it follows
        // whatever selection was stored last.
        infraMenu.addBeforeShowHandler(this);
        this.setMenu(infraMenu);
        
        // Both subscriptions go through the singleton manager, so this button receives selection
        // and delete events fired by any component that uses it.
        StorageApplianceEventsManager.getInstance().registerSelectionChangedEventHandler(this);
        StorageApplianceEventsManager.getInstance().registerDeleteEventHandler(this);
    }

    @Override
    public void onBeforeShow(BeforeShowEvent event) {
        // Enabling follows the selection count: null or empty disables both items, exactly one
        // enables both, and two or more (for example three rows) leave only delete enabled.
        if (selectedInfrastructures == null || selectedInfrastructures.length == 0) {
            modifyInfraAction.setEnabled(false);
            deleteInfraAction.setEnabled(false);
        } else if (selectedInfrastructures.length == 1) {
            modifyInfraAction.setEnabled(true);
            deleteInfraAction.setEnabled(true);
        } else {
            modifyInfraAction.setEnabled(false);
            deleteInfraAction.setEnabled(true);
        }
    }

    @Override
    public void onPlanSelectionChanged(StorageApplianceSelectionChangedEvent event) {
        selectedInfrastructures = event.getSelectedInfrastructure();
    }
    
    /**
     * Implements of interface StorageApplianceDeleteEventHandler.
     */
    @Override
    public void onInfrastructureDelete(StorageApplianceDeleteEvent event){
        // Runs for every delete event fired on the shared manager, including the one this button
        // fires after a YES answer in onSelection.
        StorageApplianceUtils.deleteInfrastructures(event.getSelectedInfrastructures());
    }
    
    @Override
    public void onSelection(SelectionEvent<Item> event) {
        Item item = event.getSelectedItem();
        if (item == modifyInfraAction) {
            StorageApplianceUtils.doEdit(selectedInfrastructures);
        } else if (item == deleteInfraAction) {
            String messageStr;
            // Exactly one selected appliance picks the singular confirmation text; any other
            // length picks the plural text.
            if(selectedInfrastructures.length == 1) {
                messageStr = uiConstants.deleteInfrastructures_Message_OneConfirm();
            } else {
                messageStr = uiConstants.deleteInfrastructures_Message_MultiConfirm();
            }
            
            Gxt3Factory.showConfirmMessageBox(
                    commonConstants.confirm(), messageStr, new DialogHideEvent.DialogHideHandler() {
                        
                        @Override
                        public void onDialogHide(DialogHideEvent event) {
                            // Any outcome other than YES ends here and fires no event.
                            if(event.getHideButton() != Dialog.PredefinedButton.YES) {
                                return;
                            }
                            // The field is read when the dialog closes, not when it opened, so the
                            // event carries whatever selection is stored at that moment.
                            StorageApplianceEventsManager.getInstance().fireDeleteEvent(selectedInfrastructures);
                        }
                    });
        }
    }
}
