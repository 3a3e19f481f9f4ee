/*
 * Lets the user set the order of the four VMware transport modes for a vSphere backup plan, and
 * saves or restores that order on the plan model. A single-column grid shows one row per mode, and
 * its ListStore holds the order itself. Up and down buttons move the selected row by one position.
 * A selection listener enables or disables those buttons according to where the selected row sits.
 * buildValue copies the rows into the model's transport list in their current order, and
 * applyValue rebuilds the rows from a saved list.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup;

import com.ca.arcflash.webservice.data.vsphere.VMwareTransportModes;
import com.ca.mimenex.edge.app.base.ui.client.common.GxtFactory;
import com.ca.mimenex.edge.app.base.ui.client.common.Utils;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.HasValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PolicyBackupEventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.VSpherePolicyBackupEventModel;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedListener;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.extjs.gxt.ui.client.widget.layout.FlowData;
import com.google.gwt.user.client.ui.AbstractImagePrototype;

import java.util.ArrayList;
import java.util.List;

public class VSphereBackupTransportMethodPanel extends LayoutContainer implements
        HasValidateValue<PolicyBackupEventModel> {

    /**
     * The grid is set to single selection, so the selection model has at most one selected item
     * for the buttons to act on.
     */
    protected Grid<VSphereTransportModel> transportGrid;
    /**
     * Row order in this store is the value that gets saved; moving rows here is the only thing the
     * buttons change.
     */
    protected ListStore<VSphereTransportModel> transportStore;
    /**
     * Pixel width used for both arrow buttons.
     */
    private static int Button_Width = 20;
    private Button upButton;
    private Button downButton;

    public VSphereBackupTransportMethodPanel() {
        HorizontalPanel horizontalPanel = new HorizontalPanel();
        horizontalPanel.setSpacing(10);
        // The renderer ignores the property name and draws every cell from the row's mode, through
        // generateTransportTypeWidget.
        GridCellRenderer<VSphereTransportModel> typeRenderer = new GridCellRenderer<VSphereTransportModel>() {
            @Override
            public Object render(final VSphereTransportModel model, String property, ColumnData config, int rowIndex,
                    int colIndex, ListStore<VSphereTransportModel> store, Grid<VSphereTransportModel> grid) {
                return generateTransportTypeWidget(model);
            }
        };

        // build columnmodel
        List<ColumnConfig> configs = new ArrayList<ColumnConfig>();
        ColumnConfig configJobType = Utils.createColumnConfig("type",
                ComponentPolicyManagement.UISTRINGS.planVMBackupVSphereTransport(), 200, typeRenderer);
        configJobType.setAlignment(Style.HorizontalAlignment.LEFT);
        configJobType.setResizable(true);
        configJobType.setSortable(false);

        configs.add(configJobType);
        ColumnModel columnModel = new ColumnModel(configs);

        // build store
        transportStore = new ListStore<VSphereTransportModel>();

        transportGrid = GxtFactory.createSingleSelectGrid(transportStore, columnModel);
        transportGrid.setBorders(true);
        transportGrid.setAutoHeight(true);
        transportGrid.setAutoWidth(true);
        transportGrid.setStripeRows(true);
        transportGrid.setAutoExpandColumn("type");

        // The listener uses upButton and downButton, which are created later in this constructor.
        // No selection may happen before they exist. For example, with four rows, selecting index
        // 0 disables up, selecting index 3 disables down, and selecting index 1 or 2 enables both.
        transportGrid.getSelectionModel().addSelectionChangedListener(
                new SelectionChangedListener<VSphereTransportModel>() {

                    @Override
                    public void selectionChanged(SelectionChangedEvent<VSphereTransportModel> se) {
                        if (se.getSelectedItem() == null) {
                            upButton.disable();
                            downButton.disable();
                        }
                        else {
                            upButton.enable();
                            downButton.enable();
                            int curIndex = transportStore.indexOf(se.getSelectedItem());
                            if (curIndex == 0) {
                                upButton.disable();
                            }
                            else if (curIndex == (transportStore.getCount() - 1)) {
                                downButton.disable();
                            }
                        }
                    }
                });
        horizontalPanel.add(transportGrid);
        // Loads the default rows, so the grid is never empty before applyValue runs.
        initTransportGrid();
        LayoutContainer buttonContainer = new LayoutContainer();
        SelectionListener<ButtonEvent> buttonSelectionListener = new SelectionListener<ButtonEvent>() {
            @Override
            public void componentSelected(ButtonEvent ce) {
                onButtonSelection(ce.getButton());
            }
        };
        upButton = new Button();
        upButton.setIcon(AbstractImagePrototype.create(ComponentPolicyManagement.imageBundles.up_arrow()));
        upButton.setWidth(Button_Width);
        upButton.addSelectionListener(buttonSelectionListener);

        downButton = new Button();
        downButton.setIcon(AbstractImagePrototype.create(ComponentPolicyManagement.imageBundles.down_arrow()));
        downButton.setWidth(Button_Width);
        downButton.addSelectionListener(buttonSelectionListener);
        // Both buttons start disabled because nothing is selected yet.
        upButton.disable();
        downButton.disable();
        buttonContainer.add(upButton, new FlowData(5, 0, 5, 0));
        buttonContainer.add(downButton, new FlowData(0, 0, 10, 0));
        horizontalPanel.add(buttonContainer);

        this.add(horizontalPanel);
    }

    /**
     * Moves the selected row one place by removing it and inserting it again at the neighbouring
     * index. Example: with the row at index 2 and up pressed, it is removed and then inserted at
     * index 1, and index 1 is selected. It is reselected at its new index so that it stays
     * selected and the listener sets the buttons for that position. Moves past either end are
     * ignored, and nothing happens when no row is selected.
     */
    private void onButtonSelection(Button button) {
        VSphereTransportModel selectedItem = transportGrid.getSelectionModel().getSelectedItem();
        if (selectedItem != null) {
            int curIndex = transportStore.indexOf(selectedItem);
            if (button == upButton) {
                if (curIndex != 0) {
                    transportStore.remove(curIndex);
                    transportStore.insert(selectedItem, curIndex - 1);
                    transportGrid.getSelectionModel().select(curIndex - 1, true);
                }
            }
            else if (button == downButton) {
                if (curIndex < (transportStore.getCount() - 1)) {
                    transportStore.remove(curIndex);
                    transportStore.insert(selectedItem, curIndex + 1);
                    transportGrid.getSelectionModel().select(curIndex + 1, true);
                }
            }
        }
    }

    /**
     * Despite its name, this method returns the localized label string for a mode. NBD, NBDSSL and
     * SAN each get their own label. Every other mode string, HotAdd included, gets the HotAdd
     * label, so an unknown saved mode is shown as HotAdd.
     */
    protected Object generateTransportTypeWidget(VSphereTransportModel model) {
        String transportMethod;
        if (VMwareTransportModes.NBD.equals(model.getMode())) {
            transportMethod = ComponentPolicyManagement.UISTRINGS.planVMBackupVSphereNBD();
        }
        else if (VMwareTransportModes.NBDSSL.equals(model.getMode())) {
            transportMethod = ComponentPolicyManagement.UISTRINGS.planVMBackupVSphereNBDSSL();
        }
        else if (VMwareTransportModes.SAN.equals(model.getMode())) {
            transportMethod = ComponentPolicyManagement.UISTRINGS.planVMBackupVSphereSAN();
        }
        else {
            transportMethod = ComponentPolicyManagement.UISTRINGS.planVMBackupVSphereHotAdd();
        }
        return transportMethod;

    }

    /**
     * Default order is SAN, HotAdd, NBD, NBDSSL; this is what buildValue saves if the user never
     * reorders and applyValue gets no list.
     */
    private void initTransportGrid() {
        transportStore.add(new VSphereTransportModel(VMwareTransportModes.SAN));
        transportStore.add(new VSphereTransportModel(VMwareTransportModes.HotAdd));
        transportStore.add(new VSphereTransportModel(VMwareTransportModes.NBD));
        transportStore.add(new VSphereTransportModel(VMwareTransportModes.NBDSSL));

    }

    @Override
    public void buildValue(PolicyBackupEventModel value) {
        List<String> transportList = new ArrayList<String>();
        for (VSphereTransportModel model : transportStore.getModels()) {
            transportList.add(model.getMode());
        }
        ((VSpherePolicyBackupEventModel) value).setVmwareTransports(transportList);
    }

    @Override
    public void applyValue(PolicyBackupEventModel value) {
        List<String> transportList = ((VSpherePolicyBackupEventModel) value).getVmwareTransports();
        // A null or empty saved list leaves the current rows as they are, so a plan without stored
        // transports keeps the default order.
        if (transportList == null || transportList.size() == 0) {
            return;
        }

        // Replaces every row with exactly the saved modes in their saved order. Duplicate or
        // unknown mode strings are added unchanged and are not checked.
        transportStore.removeAll();
        for (String mode : transportList) {
            transportStore.add(new VSphereTransportModel(mode));
        }

    }

    @Override
    public boolean validate() {
        return true;
    }

}
