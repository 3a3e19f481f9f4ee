/*
 * Standalone context menu offering modify and delete for storage appliances, following the same
 * enabling and confirmation rules as the actions button. It stores the selection from each
 * selection-changed event on the shared manager and sets item enablement just before showing.
 * Modify goes straight to StorageApplianceUtils.doEdit, while a confirmed delete becomes a delete
 * event on the manager. Its own delete handler then hands the event's array to
 * StorageApplianceUtils.deleteInfrastructures, so deletion only happens once the event has passed
 * through the manager.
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
import com.sencha.gxt.widget.core.client.event.BeforeShowEvent;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;
import com.sencha.gxt.widget.core.client.menu.Item;
import com.sencha.gxt.widget.core.client.menu.Menu;
import com.sencha.gxt.widget.core.client.menu.MenuItem;

public class StorageApplianceMenu extends Menu implements BeforeShowEvent.BeforeShowHandler, StorageApplianceSelectionChangedEventHandler, SelectionHandler<Item>, StorageApplianceDeleteEventHandler {

    private final StorageApplianceUIConstants uiConstants = GWT.create(StorageApplianceUIConstants.class);
    private final UIConstants commonConstants = GWT.create(UIConstants.class);
    /**
     * Set only by onPlanSelectionChanged. It stays null until the first such event, and the
     * before-show rules treat null like an empty selection.
     */
    private StorageApplianceInfo[] selectedInfrastructures;
    private MenuItem modifyInfraAction;
    private MenuItem deleteInfraAction;

    public StorageApplianceMenu() {
        super();
        this.ensureDebugId("a2676404-6385-4643-ae0e-8c3502b7bd22");

        modifyInfraAction = new MenuItem(uiConstants.modifyInfrastructure());
        modifyInfraAction.ensureDebugId("ddb50357-ceb1-4068-a713-81b5456631c0");
        modifyInfraAction.addSelectionHandler(this);
        this.add(modifyInfraAction);

        deleteInfraAction = new MenuItem(uiConstants.deleteInfrastructure());
        deleteInfraAction.ensureDebugId("83af5103-cf79-4df3-9f3a-838549819c1e");
        deleteInfraAction.addSelectionHandler(this);
        this.add(deleteInfraAction);

        // The menu listens to its own before-show event so the items' enabled state is recomputed
        // every time it opens.
        this.addBeforeShowHandler(this);
        // Registering with the singleton manager keeps this menu subscribed to selection and
        // delete events from every component that uses the manager.
        StorageApplianceEventsManager.getInstance().registerSelectionChangedEventHandler(this);
        StorageApplianceEventsManager.getInstance().registerDeleteEventHandler(this);
    }

    @Override
    public void onBeforeShow(BeforeShowEvent event) {
        // With two selected appliances, for example, the last branch runs: delete stays enabled
        // while modify is disabled. Zero or null disables both.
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

    @Override
    public void onSelection(SelectionEvent<Item> event) {
        Item item = event.getSelectedItem();
        if (item == modifyInfraAction) {
            StorageApplianceUtils.doEdit(selectedInfrastructures);
        } else if (item == deleteInfraAction) {
            String messageStr;
            // Exactly one item picks the singular confirmation message; any other length picks the
            // plural one.
            if (selectedInfrastructures.length == 1) {
                messageStr = uiConstants.deleteInfrastructures_Message_OneConfirm();
            } else {
                messageStr = uiConstants.deleteInfrastructures_Message_MultiConfirm();
            }

            Gxt3Factory.showConfirmMessageBox(
                    commonConstants.confirm(), messageStr, new DialogHideEvent.DialogHideHandler() {

                        @Override
                        public void onDialogHide(DialogHideEvent event) {
                            // Only a YES answer continues; every other way of closing the box
                            // returns without firing.
                            if (event.getHideButton() != Dialog.PredefinedButton.YES) {
                                return;
                            }
                            // selectedInfrastructures is read when the box closes, so a selection
                            // change while the box is open changes what gets deleted.
                            StorageApplianceEventsManager.getInstance().fireDeleteEvent(selectedInfrastructures);
                        }
                    });
        }
    }

    @Override
    public void onInfrastructureDelete(StorageApplianceDeleteEvent event) {
        // Deletes the array carried by the event rather than this menu's stored selection, so
        // delete events fired by other components are handled here too.
        StorageApplianceInfo[] infrastructures = event.getSelectedInfrastructures();
        StorageApplianceUtils.deleteInfrastructures(infrastructures);
    }
}
