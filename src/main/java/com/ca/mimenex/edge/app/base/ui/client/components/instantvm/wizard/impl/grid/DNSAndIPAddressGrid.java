/*
 * Edits an ordered list of DNS update entries, each pairing a DNS address with the VM IP addresses
 * to register. A toolbar sits above a grid in a two-row, one-column FlexTable. Add, remove, up and
 * down act on the ListStore behind the grid. Add opens DNSUpateSettingWindow with the adapter
 * lists that setAdapterForInstantVMList supplied, and adds its result when the dialog closes.
 * Callers load entries with setDNSUpdateSetting and read them back, in grid order, with
 * getDNSUpdateSetting.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.instantvm.wizard.impl.grid;

import com.ca.arcflash.ui.client.common.Utils;
import com.ca.mimenex.edge.app.base.ui.client.common.FlexTableBuilder;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.cell.WidgetCell;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.InstantVMUIContext;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.utils.InstantVMUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.wizard.impl.window.DNSUpateSettingWindow;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.AdapterForInstantVM;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DNSUpdateSetting;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.core.client.Style;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;
import com.sencha.gxt.widget.core.client.button.IconButton;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.DualListField;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.ColumnModel;
import com.sencha.gxt.widget.core.client.grid.Grid;
import com.sencha.gxt.widget.core.client.toolbar.SeparatorToolItem;
import com.sencha.gxt.widget.core.client.toolbar.ToolBar;

import java.util.ArrayList;
import java.util.List;

public class DNSAndIPAddressGrid {
    /**
     * Width of the grid is fixed at 600px and its height at 120px; CellSpacing is not read in this
     * class.
     */
    public static final Integer CellSpacing = Integer.valueOf(5);
    public static final Integer GridHeight = Integer.valueOf(120);
    public static final Integer GridWidth = Integer.valueOf(600);
    private ListStore<DNSUpdateSetting> store;
    private Grid<DNSUpdateSetting> grid;
    private FlexTable table;
    /**
     * Both adapter lists are null until setAdapterForInstantVMList is called, and until then the
     * add button does nothing.
     */
    private List<AdapterForInstantVM> sourceAdapters;
    private List<AdapterForInstantVM> adapters;
    private TextButton addButton;
    private TextButton removeButton;

    /**
     * GXT property access generated by GWT.create; dnsAddress feeds the first column, while the IP
     * column renders the whole entry.
     */
    public interface DNSUpdateSettingProperties extends PropertyAccess<DNSUpdateSetting> {
        ValueProvider<DNSUpdateSetting, String> dnsAddress();
        ValueProvider<DNSUpdateSetting, String> sourceIPAddresses();
        ValueProvider<DNSUpdateSetting, String> ipAddresses();
    }

    public DNSAndIPAddressGrid() {
        // Two rows in one column at full width: the toolbar is added first, then the grid, so each
        // fills one row.
        FlexTableBuilder tableBuilder = new FlexTableBuilder(2, 1, "100%");
        table = tableBuilder.getTable();
        tableBuilder.addWidget(createNorthToolBar());
        tableBuilder.addWidget(createGrid());
    }
    
    private ToolBar createNorthToolBar() {
        ToolBar toolBar = new ToolBar();
        addButton = new TextButton(InstantVMUIContext.Constants.addADNSAddress());
        addButton.ensureDebugId("8bbdd11c-5dc7-44af-886f-29031c5c93f8");

        addButton.setIcon(NodeManager.getInstance().getImageBundles().create_16());
        addButton.addSelectHandler(new SelectEvent.SelectHandler() {
            @Override
            public void onSelect(SelectEvent event) {
                // Without target adapters there is nothing to assign an IP from, so no dialog
                // opens.
                if (adapters == null || adapters.size() == 0)
                    return;
                // The current entries are passed so the dialog can see what is already configured.
                final DNSUpateSettingWindow addWindow = new DNSUpateSettingWindow(sourceAdapters, adapters, store.getAll());
                addWindow.ensureDebugId("bf1658b7-c323-4d7f-8b44-bfd91ed5dbed");
                addWindow.addDialogHideHandler(new DialogHideEvent.DialogHideHandler() {
                    @Override
                    public void onDialogHide(DialogHideEvent event) {
                        // A null setting means the dialog produced no entry, so nothing is added.
                        DNSUpdateSetting settings = addWindow.getDnsUpdateSetting();
                        if (settings != null)
                            store.add(settings);
                    }
                });
                addWindow.show();
            }
        });
        toolBar.add(addButton);
        toolBar.add(new SeparatorToolItem());
        removeButton = new TextButton(InstantVMUIContext.Constants.remove());
        removeButton.ensureDebugId("4b85ad83-be81-4f8e-b88d-20586e2e776d");
        removeButton.addSelectHandler(new SelectEvent.SelectHandler() {
            @Override
            public void onSelect(SelectEvent event) {
                // Selection is single-mode, so this is the one highlighted entry.
                DNSUpdateSetting selected = grid.getSelectionModel().getSelectedItem();
                store.remove(selected);
            }
        });
        toolBar.add(removeButton);
        toolBar.add(new SeparatorToolItem());

        // Reuses the up and down icons from GXT's dual-list appearance.
        DualListField.DualListFieldAppearance appearance =  GWT.create(DualListField.DualListFieldAppearance.class);
        IconButton up = new IconButton(appearance.up());
        up.ensureDebugId("0710b389-7adf-4188-a2a3-3083d7f2e98b");
        up.setToolTip(InstantVMUIContext.Constants.moveUp());
        up.addSelectHandler(new SelectEvent.SelectHandler() {
            @Override
            public void onSelect(SelectEvent event) {
                DNSUpdateSetting item = grid.getSelectionModel().getSelectedItem();
                if (item == null)
                    return;
                // Moves the item one row up by removing and reinserting it: at index 2 it goes to
                // 1, and at index 0 it stays put.
                int index = store.indexOf(item);
                if (index > 0) {
                    store.remove(index);
                    store.add(index - 1, item);
                }
                // Selects the item again after the move so repeated clicks keep moving the same
                // entry.
                grid.getSelectionModel().select(item, false);
            }
            
        });
        toolBar.add(up);
        IconButton down = new IconButton(appearance.down());
        down.ensureDebugId("95557164-3275-4cf6-b915-cbce959b34f2");
        down.setToolTip(InstantVMUIContext.Constants.moveDown());
        down.addSelectHandler(new SelectEvent.SelectHandler() {
            @Override
            public void onSelect(SelectEvent event) {
                DNSUpdateSetting item = grid.getSelectionModel().getSelectedItem();
                if (item == null)
                    return;
                int index = store.indexOf(item);
                // Moves the item one row down; the last row, at index size-1, is left where it is.
                if (index < store.size() - 1) {
                    store.remove(index);
                    store.add(index + 1, item);
                }
                grid.getSelectionModel().select(item, false);
            }
            
        });
        toolBar.add(down);
        return toolBar;
    }
    private Grid<DNSUpdateSetting> createGrid() {
        DNSUpdateSettingProperties properties = GWT.create(DNSUpdateSettingProperties.class);
        store = new ListStore<DNSUpdateSetting>(
                new ModelKeyProvider<DNSUpdateSetting>() {
                    @Override
                    public String getKey(DNSUpdateSetting item) {
                        return item.getDnsAddress() + item.getIpAddresses();
                    }
                });
        
        ColumnConfig<DNSUpdateSetting, String> dnsAddress = Gxt3Factory.
                createColumnConfig(properties.dnsAddress(), ComponentNode.getUIConsts().dnsPanelHeader(), 200, false);
        
        // The IP column draws a widget per row rather than text, which is why it is built with a
        // cell over the whole entry.
        Cell<DNSUpdateSetting> vmIPCell = new WidgetCell<DNSUpdateSetting>() {
            @Override
            protected Object render(Cell.Context context, DNSUpdateSetting value) {
                return getIPAddressesPanel(value.getIpAddresses());
            }
        };
        ColumnConfig<DNSUpdateSetting, DNSUpdateSetting> ipAddresses = Gxt3Factory.createColumnConfig("ipAddresses", InstantVMUIContext.Constants.vmIPAddresses(), 200, vmIPCell);
        
        List<ColumnConfig<DNSUpdateSetting, ?>> columns = new ArrayList<ColumnConfig<DNSUpdateSetting, ?>>();
        columns.add(dnsAddress);
        columns.add(ipAddresses);
        
        ColumnModel<DNSUpdateSetting> cm = new ColumnModel<DNSUpdateSetting>(columns);
        grid = new Grid<DNSUpdateSetting>(store, cm);
        grid.ensureDebugId("84f73986-d8a6-4d5d-9205-1a34ec79fef9");
        grid.getView().setStripeRows(true);
        grid.getView().setColumnLines(true);
        grid.getView().setTrackMouseOver(false);
        // The IP column absorbs any width left over, never narrower than 100px and with no upper
        // limit.
        grid.getView().setAutoExpandMax(Integer.MAX_VALUE);
        grid.getView().setAutoExpandColumn(ipAddresses);
        grid.getView().setAutoExpandMin(100);
        grid.getView().setEmptyText(ComponentNode.getUIConsts().noData());
        grid.getSelectionModel().setSelectionMode(Style.SelectionMode.SINGLE);

        grid.setHeight(GridHeight.intValue());
        grid.setWidth(GridWidth.intValue());
        return grid;
    }
    
    /**
     * An empty or null IP string shows a DHCP-enabled label instead of addresses.
     */
    private HBoxLayoutContainer getIPAddressesPanel(String ipAddresses) {
        if (Utils.isEmptyOrNull(ipAddresses)) {
            HBoxLayoutContainer hlc = new HBoxLayoutContainer();
            hlc.setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.MIDDLE);
            hlc.add(new Label(ComponentNode.getUIConsts().dhcpEnabled()));
            return hlc;
        } else {
            String[] ips = ipAddresses.split(";");
            return InstantVMUtil.getIPAddressesPanel(ips);
        }
    }

    public FlexTable getTable() {
        return table;
    }

    public void setDNSUpdateSetting(List<DNSUpdateSetting> dnsUpdateSettings) {
        // The store is cleared first, so a null or empty list leaves the grid empty rather than
        // keeping old rows.
        store.clear();
        if (dnsUpdateSettings == null || dnsUpdateSettings.size() == 0)
            return;
        store.addAll(dnsUpdateSettings);
    }
    
    /**
     * Returns a new list in grid order, and an empty list, never null, when there are no rows.
     */
    public List<DNSUpdateSetting> getDNSUpdateSetting() {
        List<DNSUpdateSetting> result = new ArrayList<DNSUpdateSetting>();
        if (store.getAll() == null || store.size() == 0)
            return result;
        // Commits any pending record edits so the returned entries carry their latest values.
        store.commitChanges();
        for (DNSUpdateSetting adapter : store.getAll()) {
            result.add(adapter);
        }
        return result;
    }

    /**
     * Moves each entry that matches dnsUpdateSetting by value to position index.
     */
    public void reorder(DNSUpdateSetting dnsUpdateSetting, int index) {
        if (dnsUpdateSetting == null || store.getAll() == null || store.size() == 0)
            return;
        // Iterates over a copy because the loop removes and reinserts items in the store.
        for (DNSUpdateSetting item : new ArrayList<DNSUpdateSetting>(store.getAll())) {
            if (equals(item, dnsUpdateSetting)) {
                store.remove(item);
                store.add(index, item);
            }
        }
    }
    
    /**
     * Two entries match when their DNS addresses are equal and both their source and VM IP strings
     * match under the null-or-empty rule below.
     */
    private boolean equals(DNSUpdateSetting item, DNSUpdateSetting model) {
        if (item == null || model == null)
            return false;
        if (item.getDnsAddress().equals(model.getDnsAddress())
            && equals(item.getSourceIPAddresses() ,  model.getSourceIPAddresses())
            && equals(item.getIpAddresses() , model.getIpAddresses())) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * A null and an empty string count as equal. Otherwise plain String.equals applies, so "a;b"
     * and "b;a" do not match.
     */
    private boolean equals(String ipAddress1, String ipAddress2) {
        if (Utils.isEmptyOrNull(ipAddress1)) {
            if (Utils.isEmptyOrNull(ipAddress2)) {
                return true;
            } else {
                return false;
            }
        } else {
            return ipAddress1.equals(ipAddress2);
        }
    }

    /**
     * Keeps both lists only to hand them to the add dialog.
     */
    public void setAdapterForInstantVMList(List<AdapterForInstantVM> sourceAdapters, List<AdapterForInstantVM> adapters) {
        this.sourceAdapters = sourceAdapters;
        this.adapters = adapters;
    }
}
