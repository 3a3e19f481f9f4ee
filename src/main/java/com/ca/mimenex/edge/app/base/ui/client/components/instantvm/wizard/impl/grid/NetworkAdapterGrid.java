/*
 * A GWT/GXT panel that edits the network adapters of an instant VM. It shows a toolbar with add
 * and DNS-update buttons, a grid of adapters, and two notification panels stacked below. Add, edit
 * and DNS actions each open a dialog and apply its result in that dialog's hide handler. `init`
 * supplies the hypervisor, whose network and adapter type lists the add and edit dialogs need.
 * Deleting or editing an adapter also drops DNS update settings in `updateDNSInfo` that matched
 * its old addresses. `setLinuxServer` switches the panel into a Linux mode that hides the DNS
 * controls, and `getAdapterList` returns the adapters enriched with hypervisor network IDs.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.instantvm.wizard.impl.grid;

import com.ca.arcflash.ha.model.ESXNetworkInfo;
import com.ca.arcflash.ha.model.EsxHostInformation;
import com.ca.arcflash.jobscript.failover.NetworkAdapter;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.Utils;
import com.ca.mimenex.edge.app.base.ui.client.common.cell.WidgetCell;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardwidget.ExpNotificationSet;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.InstantVMUIContext;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.utils.InstantVMUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.wizard.impl.networkadapter.EditDeleteActionCell;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.wizard.impl.window.NetworkAdapterWindow;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.wizard.impl.window.UpdateDNSWindow;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.AdapterForInstantVM;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.DNSInfoForIVM;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DNSUpdateSetting;
import com.ca.mimenex.edge.app.base.webservice.contract.node.HostConnectInfo;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.ui.Image;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;
import com.sencha.gxt.widget.core.client.button.ToggleButton;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.ColumnModel;
import com.sencha.gxt.widget.core.client.grid.Grid;
import com.sencha.gxt.widget.core.client.toolbar.FillToolItem;
import com.sencha.gxt.widget.core.client.toolbar.LabelToolItem;
import com.sencha.gxt.widget.core.client.toolbar.SeparatorToolItem;
import com.sencha.gxt.widget.core.client.toolbar.ToolBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NetworkAdapterGrid extends VerticalLayoutContainer {
    /**
     * GXT generates this accessor through GWT.create. `getAdapterName` is the store's model key,
     * so rows are identified by adapter name.
     */
    public interface AdapterProperties extends PropertyAccess<AdapterForInstantVM> {
        ModelKeyProvider<AdapterForInstantVM> getAdapterName();

        ValueProvider<AdapterForInstantVM, String> getNetworkType();

        ValueProvider<AdapterForInstantVM, String> getAdapterType();
    }

    /**
     * One generated accessor instance is shared by every grid.
     */
    public static AdapterProperties adapterProperties = GWT.<AdapterProperties> create(AdapterProperties.class);
    public static final Integer HeadHeight = 35;
    /**
     * Fixed pixel height given to the grid row of the vertical layout; the other rows take width 1
     * (full) and height -1 (their natural size).
     */
    public static final Integer GridHeight = 100;
    private Grid<AdapterForInstantVM> grid;
    private ListStore<AdapterForInstantVM> store;

    private ToggleButton addButton;
    private SeparatorToolItem separator4UpdateDNS;
    private ToggleButton updateDNSButton;
    private EsxHostInformation hypervisor;
    /**
     * Starts empty rather than null, so `generateTcpIpSettingsList4AddButton` still works before
     * `init` and then offers only the custom entry.
     */
    private List<AdapterForInstantVM> sourceAdapters = new ArrayList<AdapterForInstantVM>();
    /**
     * Only `setLinuxServer` sets this, and nothing shown resets it. Its value at click time is
     * passed to each add or edit window.
     */
    private boolean linux = false;
    private String linuxServer;
    private ExpNotificationSet adapterNotification4Linux;
    /**
     * Stays null until the DNS window returns non-null settings. While it is non-null, add and
     * edit show the DNS warning and edit or delete prune stale entries from it.
     */
    private DNSInfoForIVM updateDNSInfo;
    private ExpNotificationSet updateDNSNotification;
    private HostConnectInfo hostConnectInfo;

    /**
     * Each factory assigns the fields that later methods use. Because of that, `init` and
     * `setLinuxServer` must only run after construction. Children are added in the order toolbar,
     * grid, DNS warning, Linux note.
     */
    public NetworkAdapterGrid() {
        add(this.createToolBar(), new VerticalLayoutData(1, -1));
        add(this.createAdapterGrid(), new VerticalLayoutData(1, GridHeight));
        add(this.createUpdateDNSNotification(), new VerticalLayoutData(1, -1));
        add(this.createAdapterNotification4Linux(), new VerticalLayoutData(1, -1));

        this.setBorders(true);
    }

    /**
     * Built once with a fixed warning text and hidden. Add or edit shows it while DNS settings
     * exist, and a non-null result from the DNS window hides it again.
     */
    private ExpNotificationSet createUpdateDNSNotification() {
        this.updateDNSNotification = new ExpNotificationSet() {
            @Override
            protected Image getInfoIcon() {
                return new Image(NodeManager.getInstance().getImageBundles().infoicon());
            }
        };
        this.updateDNSNotification.ensureDebugId("94abb72f-7443-40b7-92c6-52b0ffaaa8e1");
        this.updateDNSNotification.addInfo(InstantVMUIContext.Constants.updateDNSWarningMsg());
        this.updateDNSNotification.updateNotificationPanel();
        this.updateDNSNotification.setVisible(false);

        return this.updateDNSNotification;
    }

    /**
     * Created without content. `setLinuxServer` fills it, and `init` decides its visibility.
     */
    private ExpNotificationSet createAdapterNotification4Linux() {
        this.adapterNotification4Linux = new ExpNotificationSet() {
            @Override
            protected Image getInfoIcon() {
                return new Image(NodeManager.getInstance().getImageBundles().infoicon());
            }
        };
        this.adapterNotification4Linux.ensureDebugId("026f740b-f159-4be5-97ee-4cbb59f21ed7");
        return this.adapterNotification4Linux;
    }

    private Grid<AdapterForInstantVM> createAdapterGrid() {
        // The store is keyed by adapter name, matching how `hasSourceRecordInGrid` compares
        // records.
        this.store = new ListStore<AdapterForInstantVM>(adapterProperties.getAdapterName());

        ColumnConfig<AdapterForInstantVM, String> vmNetworkCol = Gxt3Factory.createColumnConfig(
                adapterProperties.getNetworkType(), InstantVMUIContext.Constants.virtualNetwork(), 150, true);
        ColumnConfig<AdapterForInstantVM, String> adapterTypeCol = Gxt3Factory.createColumnConfig(
                adapterProperties.getAdapterType(), InstantVMUIContext.Constants.type(), 150, true);

        // IP Addresses cell & column
        Cell<AdapterForInstantVM> cell = new WidgetCell<AdapterForInstantVM>() {
            @Override
            protected Object render(Cell.Context context, AdapterForInstantVM value) {
                String ipAddresses = InstantVMUtil.getIPAddresses(value);
                if (Utils.isEmptyOrNull(ipAddresses)) {
                    return ComponentNode.getUIConsts().automatic();
                } else {
                    return InstantVMUtil.getIPAddressesPanel(ipAddresses.split(";"));
                }
            }
        };

        // The column value is the whole adapter and the column is not sortable, because the cell
        // reads the addresses itself.
        ColumnConfig<AdapterForInstantVM, AdapterForInstantVM> ipCol = Gxt3Factory.createColumnConfig("ipsetting",
                InstantVMUIContext.Constants.ipAddresses(), 150, cell, false);

        // Edit/delete action cell
        EditDeleteActionCell<AdapterForInstantVM> actionCell = new EditDeleteActionCell<AdapterForInstantVM>() {
            @Override
            protected void deleteButtonClicked(AdapterForInstantVM value) {
                // The row is removed first, then any DNS update settings matching this adapter's
                // DNS servers and IPs are dropped. This only happens when DNS info and its list
                // exist.
                store.remove(value);
                if (updateDNSInfo != null && updateDNSInfo.getDnsList() != null) {
                    List<DNSUpdateSetting> garbage = getDNSUpdateSettingsByAdapter(value);
                    updateDNSInfo.getDnsList().removeAll(garbage);
                }
            }

            @Override
            protected void editButtonClicked(final AdapterForInstantVM value) {
                // The window receives the current rows together with the Linux flag. `hypervisor`
                // is dereferenced here without the null check that the add button performs.
                final NetworkAdapterWindow editWindow = new NetworkAdapterWindow(
                        InstantVMUIContext.Messages.editNetworkAdapterTitle(value.getDisplayName()), linux, grid
                                .getStore().getAll());
                editWindow.setVirtualNetworks(hypervisor.getNetworkConnections());
                editWindow.setAdapterTypes(hypervisor.getNetworkAdapterTypes());
                // A one-element list restricts the TCP/IP choice in the edit window to the adapter
                // being edited.
                List<AdapterForInstantVM> list = new ArrayList<AdapterForInstantVM>(1);
                list.add(value);
                editWindow.setTcpIpSettings(list);
                editWindow.setInstantVMAdapter(value);
                editWindow.setDefaultConnect(value.isDefaultConnect());

                editWindow.ensureDebugId("6f92639a-9ea1-4e60-b0e6-fe4476b1ccc7");
                editWindow.addDialogHideHandler(new DialogHideEvent.DialogHideHandler() {
                    @Override
                    public void onDialogHide(DialogHideEvent event) {
                        // A null result leaves the store and the DNS settings unchanged.
                        AdapterForInstantVM adapter = editWindow.getInstantVMAdapter();
                        if (adapter != null) {
                            if (updateDNSInfo != null) {
                                updateDNSNotification.updateNotificationPanel();
                                updateDNSNotification.setVisible(true);
                            }
                            // The edited record is updated, and then every row is re-sent to the
                            // store, so the view redraws all rows and not only this one.
                            store.update(adapter);
                            List<AdapterForInstantVM> list = store.getAll();
                            for (AdapterForInstantVM edm : list) {
                                store.update(edm);
                            }
                            // Compares the DNS settings matched by the pre-edit value with those
                            // matched by the returned adapter and removes the ones no longer
                            // matched.
                            filterGarbage4DNSUpdateSetting(value, adapter);
                        }
                    }
                });
                editWindow.show();
            }
        };
        ColumnConfig<AdapterForInstantVM, AdapterForInstantVM> actionCol = Gxt3Factory.createColumnConfig("action",
                InstantVMUIContext.Constants.colTitleActions(), 100, actionCell, false);

        // This column must stay first, because `hideConnect` hides it by index 0.
        ColumnConfig<AdapterForInstantVM, AdapterForInstantVM> connect = Gxt3Factory.createColumnConfig("conect", "",
                25, InstantVMUtil.createIVMDefaultConnectCell(), false);

        List<ColumnConfig<AdapterForInstantVM, ?>> cols = new ArrayList<ColumnConfig<AdapterForInstantVM, ?>>();
        cols.add(connect);
        cols.add(vmNetworkCol);
        cols.add(adapterTypeCol);
        cols.add(ipCol);
        cols.add(actionCol);

        this.grid = new Grid<AdapterForInstantVM>(this.store, new ColumnModel<AdapterForInstantVM>(cols));
        this.grid.getView().setStripeRows(true);
        this.grid.getView().setColumnLines(true);
        // With no maximum, the IP column expands to take all width left over by the fixed-width
        // columns.
        this.grid.getView().setAutoExpandMax(Integer.MAX_VALUE);
        this.grid.getView().setAutoExpandColumn(ipCol);
        this.grid.setBorders(true);

        this.grid.ensureDebugId("684de549-8936-4a5d-9854-ed4832c63c66");
        return this.grid;
    }

    private ToolBar createToolBar() {
        ToolBar toolBar = new ToolBar();
        toolBar.ensureDebugId("7e659d4c-395e-41d0-9c35-23785f5d66a6");
        toolBar.setHorizontalSpacing(5);

        LabelToolItem title = new LabelToolItem(InstantVMUIContext.Constants.networkAdapters());
        title.ensureDebugId("5d4199ff-2771-473c-a266-d69e82c81485");
        toolBar.add(title);
        toolBar.add(new FillToolItem());

        addButton = new ToggleButton(InstantVMUIContext.Constants.addAnAdapter());
        addButton.ensureDebugId("f58a08d1-745d-481a-8e20-a580493a3099");
        addButton.setIcon(NodeManager.getInstance().getImageBundles().create_16());
        addButton.addSelectHandler(new SelectEvent.SelectHandler() {
            @Override
            public void onSelect(SelectEvent event) {
                // Without hypervisor data there are no virtual networks or adapter types to offer,
                // so the click does nothing.
                if (hypervisor == null) {
                    return;
                }
                final NetworkAdapterWindow addWindow = new NetworkAdapterWindow(
                        InstantVMUIContext.Constants.addNetworkAdapterTitle(), linux, grid.getStore().getAll());
                addWindow.setVirtualNetworks(hypervisor.getNetworkConnections());
                addWindow.setAdapterTypes(hypervisor.getNetworkAdapterTypes());
                // The options are the source adapters not already in the grid, plus one custom
                // TCP/IP entry.
                addWindow.setTcpIpSettings(generateTcpIpSettingsList4AddButton());

                addWindow.ensureDebugId("6ad57da9-ef2f-46e4-b7c4-9ff385a0c7fc");
                // The first adapter added is pre-checked as the default connection; later ones
                // start unchecked.
                if ((grid.getStore().getAll() == null) || (grid.getStore().getAll().size() == 0)) {
                    addWindow.getDefaultConnect().setValue(true);
                } else {
                    addWindow.getDefaultConnect().setValue(false);
                }
                addWindow.addDialogHideHandler(new DialogHideEvent.DialogHideHandler() {
                    @Override
                    public void onDialogHide(DialogHideEvent event) {
                        AdapterForInstantVM adapter = addWindow.getInstantVMAdapter();
                        if (adapter != null) {
                            if (updateDNSInfo != null) {
                                updateDNSNotification.updateNotificationPanel();
                                updateDNSNotification.setVisible(true);
                            }
                            // Added adapters go to the end of the store. All rows are then
                            // refreshed the same way as after an edit.
                            store.add(adapter);
                            List<AdapterForInstantVM> list = store.getAll();
                            for (AdapterForInstantVM edm : list) {
                                store.update(edm);
                            }
                        }
                    }
                });
                addWindow.show();
            }
        });
        toolBar.add(addButton);

        this.separator4UpdateDNS = new SeparatorToolItem();
        toolBar.add(separator4UpdateDNS);

        updateDNSButton = new ToggleButton(InstantVMUIContext.Constants.updateDNS());
        updateDNSButton.ensureDebugId("7b92355f-c4de-4e42-915d-edf80ffd00bc");
        updateDNSButton.setIcon(NodeManager.getInstance().getImageBundles().deploy());
        updateDNSButton.addSelectHandler(new SelectEvent.SelectHandler() {
            @Override
            public void onSelect(SelectEvent event) {
                // The window receives the host connection, the source and current adapters, and
                // any existing DNS settings, so reopening it starts from the previous result.
                final UpdateDNSWindow updateDNSWindow = new UpdateDNSWindow(ComponentNode.getUIConsts()
                        .globalDNSSetting());
                updateDNSWindow.ensureDebugId("0b5fe5fe-5c0d-4aca-bf51-fe7db35010c4");
                updateDNSWindow.setHostConnectInfo(hostConnectInfo);
                updateDNSWindow.setAdapterForInstantVMList(sourceAdapters, grid.getStore().getAll());
                updateDNSWindow.setUpdateDNSInfo(updateDNSInfo);
                updateDNSWindow.addDialogHideHandler(new DialogHideEvent.DialogHideHandler() {
                    @Override
                    public void onDialogHide(DialogHideEvent event) {
                        // Only a non-null result replaces the stored settings and hides the
                        // warning. A null result keeps the previous settings.
                        if (updateDNSWindow.getUpdateDNSInfo() != null) {
                            updateDNSInfo = updateDNSWindow.getUpdateDNSInfo();
                            updateDNSNotification.setVisible(false);
                        }
                    }
                });
                updateDNSWindow.show();
            }
        });
        toolBar.add(updateDNSButton);

        return toolBar;
    }

    /**
     * For example, with source adapters A and B and B already in the grid, the result is [A,
     * custom]. The custom entry is always appended last.
     */
    protected List<AdapterForInstantVM> generateTcpIpSettingsList4AddButton() {
        List<AdapterForInstantVM> result = new ArrayList<AdapterForInstantVM>();
        for (AdapterForInstantVM source : this.sourceAdapters) {
            if (!this.hasSourceRecordInGrid(source)) {
                result.add(source);
            }
        }

        // provide an option for custom TCP/IP settings.
        AdapterForInstantVM custom = new AdapterForInstantVM();
        // The custom entry's adapter name comes from its own `toString()`. Since the store keys
        // rows by adapter name, that value identifies the row if this entry is added.
        custom.setAdapterName(custom.toString());
        custom.setDisplayName(InstantVMUIContext.Constants.customTcpIpSettings());
        result.add(custom);

        return result;
    }

    /**
     * Matches on adapter name only. A source with a null name never counts as present.
     */
    private boolean hasSourceRecordInGrid(AdapterForInstantVM source) {
        for (AdapterForInstantVM item : this.store.getAll()) {
            if ((source.getAdapterName() != null) && source.getAdapterName().equals(item.getAdapterName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The `NetworkAdapter` list is converted and replaces any earlier source list. The Linux
     * note's visibility follows the current flag, so calling `setLinuxServer` before `init` keeps
     * the note shown.
     */
    public void init(EsxHostInformation hypervisorSupportInfo, List<NetworkAdapter> sourceAdapters) {
        this.hypervisor = hypervisorSupportInfo;
        this.sourceAdapters = InstantVMUtil.convert2AdapterForInstantVMList(sourceAdapters);
        this.adapterNotification4Linux.setVisible(linux);
    }

    /**
     * @return the linuxServer
     */
    public String getLinuxServer() {
        return this.linuxServer;
    }

    /**
     * @param linuxServer the linuxServer to set
     */
    public void setLinuxServer(String linuxServer) {
        // Clearing first means repeated calls replace the message instead of stacking one message
        // per call.
        this.linux = true;
        this.linuxServer = linuxServer;
        this.adapterNotification4Linux.clear();
        this.adapterNotification4Linux.addInfo(InstantVMUIContext.Messages.networkAdapterNotification4Linux(linuxServer));
        this.adapterNotification4Linux.updateNotificationPanel();
        this.adapterNotification4Linux.setVisible(true);

        // In Linux mode the DNS update controls are hidden together with their separator.
        this.separator4UpdateDNS.setVisible(false);
        this.updateDNSButton.setVisible(false);
    }

    public void hideConnect() {
        // Index 0 is the default-connect column added first in `createAdapterGrid`.
        this.grid.getColumnModel().getColumn(0).setHidden(true);
    }

    public List<AdapterForInstantVM> getAdapterList() {
        List<AdapterForInstantVM> result = new ArrayList<AdapterForInstantVM>();
        // An empty store returns an empty list without committing anything.
        if ((this.grid.getStore().getAll() == null) || (this.grid.getStore().getAll().size() == 0)) {
            return result;
        }
        // Applies pending record edits to the models before they are read and returned.
        this.store.commitChanges();
        for (AdapterForInstantVM adapter : this.grid.getStore().getAll()) {
            // Mutates the store's own adapter objects in place, so the returned list holds the
            // same instances the grid shows.
            this.loadESXNetworkInfo(adapter);
            result.add(adapter);
        }

        return result;
    }

    private void loadESXNetworkInfo(AdapterForInstantVM adapter) {
        // Runs only after `init`, because `hypervisor` must be set. If there is no network list,
        // the adapter keeps its current network ID and VDS flag.
        if (this.hypervisor.getNetworkConnectionsMOB() == null) {
            return;
        }

        for (ESXNetworkInfo network : this.hypervisor.getNetworkConnectionsMOB()) {
            // The network is matched by its virtual name against the adapter's network type. The
            // first match supplies the reference ID and VDS flag, and the loop stops there.
            if (network.getVirtualName().equals(adapter.getNetworkType())) {
                adapter.setNetworkID(network.getVirtualReferenceID());
                adapter.setVDS(network.isVDS());
                break;
            }
        }
    }

    /**
     * Unlike the delete button, this removes only the row and leaves the DNS update settings
     * untouched.
     */
    public void remove(AdapterForInstantVM value) {
        this.store.remove(value);
    }

    public DNSInfoForIVM getUpdateDNSInfo() {

        return this.updateDNSInfo;
    }

    private List<DNSUpdateSetting> getDNSUpdateSettingsByAdapter(AdapterForInstantVM adapter) {
        List<DNSUpdateSetting> result = new ArrayList<DNSUpdateSetting>();
        String ipAddresses = InstantVMUtil.getIPAddresses(adapter);
        // An adapter with no IP string or no DNS servers matches nothing, so callers remove
        // nothing for it.
        if (Utils.isEmptyOrNull(ipAddresses) || adapter.getDnsList().size() == 0) {
            return result;
        }
        String[] array = ipAddresses.split(";");
        List<String> ipList = Arrays.asList(array);
        List<String> dnsList = adapter.getDnsList();

        for (DNSUpdateSetting item : this.updateDNSInfo.getDnsList()) {
            if (dnsList.contains(item.getDnsAddress()) && ipList.contains(item.getIpAddresses())) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * If old matched {s1, s2} and new matches {s2}, only s1 is removed. If new matches nothing,
     * every old match is removed.
     */
    private void filterGarbage4DNSUpdateSetting(AdapterForInstantVM oldAdapter, AdapterForInstantVM newAdapter) {
        if (this.updateDNSInfo == null || this.updateDNSInfo.getDnsList() == null) {
            return;
        }

        List<DNSUpdateSetting> oldList = getDNSUpdateSettingsByAdapter(oldAdapter);
        List<DNSUpdateSetting> newList = getDNSUpdateSettingsByAdapter(newAdapter);
        if (newList.size() == 0) {
            this.updateDNSInfo.getDnsList().removeAll(oldList);
        } else {
            List<DNSUpdateSetting> garbage = new ArrayList<DNSUpdateSetting>();
            for (DNSUpdateSetting oldItem : oldList) {
                if (!newList.contains(oldItem)) {
                    garbage.add(oldItem);
                }
            }
            this.updateDNSInfo.getDnsList().removeAll(garbage);
        }
    }

    /**
     * When DNS settings exist and the host connection differs from the stored one, the stored key
     * file path is reset to an empty string before the new connection is kept.
     */
    public void setHostConnectInfo(HostConnectInfo hostConnectInfo) {
        if (this.updateDNSInfo != null && this.isChanged(hostConnectInfo)) {
            this.updateDNSInfo.setKeyFilePath("");
        }
        this.hostConnectInfo = hostConnectInfo;
    }

    private boolean isChanged(HostConnectInfo hostConnectInfo) {
        // The first call compares against a null stored connection, and `InstantVMUtil.equals`
        // decides the result.
        return !InstantVMUtil.equals(this.hostConnectInfo, hostConnectInfo);
    }
}
