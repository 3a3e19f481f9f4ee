/*
 * Presents the instant VM wizard step where the user sets the new virtual machine's name,
 * description, file folder or datastore, CPU count, memory, network adapters and an optional
 * hostname change, and then starts the VM. applyValue fills the widgets from the wizard model,
 * reshaping table rows and validators for a Linux or Windows guest on VMware or Hyper-V.
 * buildValue does the reverse and packs the widget values into a VMInfoInCPM on the model.
 * onNextBtnClick first runs validate, which reports through an AsyncCallback because one Linux
 * check asks the server for node details; only on success does it build the value, ask whether to
 * power on and call startInstantVM. Widgets are created once in initContentPanel, and later steps
 * address table rows by index, so the row order set up there must stay fixed.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.instantvm.wizard.impl;

import com.ca.arcflash.ha.model.ESXServerInfo;
import com.ca.arcflash.ha.model.EsxHostInformation;
import com.ca.arcflash.instantvm.HypervisorType;
import com.ca.arcflash.jobscript.failover.NetworkAdapter;
import com.ca.arcflash.jobscript.replication.VMStorage;
import com.ca.arcflash.ui.client.UIContext;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.FlexTableBuilder;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.ModelbasedComboBox;
import com.ca.mimenex.edge.app.base.ui.client.common.Utils;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardwidget.ExpNotificationSet;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.InstantVMUIContext;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.model.BrowseContext;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.model.InstantVMWizardModel;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.utils.InstantVMUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.view.InstantVMSubComponent;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.wizard.IWizardFrame;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.wizard.impl.grid.NetworkAdapterGrid;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.wizard.impl.window.PathSelectionPanel;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.instantvm.InstantVMPathSelectionPanel;
import com.ca.mimenex.edge.app.base.ui.client.event.ViewStackChangeEvent;
import com.ca.mimenex.edge.app.base.ui.client.exception.BusinessLogicException;
import com.ca.mimenex.edge.app.base.ui.client.main.ResourcesTreeStoreModel;
import com.ca.mimenex.edge.app.base.ui.client.widget.InputInfoSliderPanel;
import com.ca.mimenex.edge.app.base.webservice.contract.common.ConnectionContext;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.AdapterForInstantVM;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.HypervisorWrapper;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.IPForInstantVM;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.InstantVMOperationResult;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.StartInstantVMOperation;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.VMInfoInCPM;
import com.ca.mimenex.edge.app.base.webservice.contract.node.HostConnectInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeDetail;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.recoverypoint.MachineConfigure;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.Command;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.data.shared.LabelProvider;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.form.SimpleComboBox;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.form.Validator;
import com.sencha.gxt.widget.core.client.form.ValueBaseField;
import com.sencha.gxt.widget.core.client.form.validator.MaxLengthValidator;
import com.sencha.gxt.widget.core.client.form.validator.MaxNumberValidator;
import com.sencha.gxt.widget.core.client.form.validator.RegExValidator;
import com.sencha.gxt.widget.core.client.toolbar.LabelToolItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class InstantVMSettingsPage extends InstantVMWizardPage {

    public static final Integer NetworkAdapterPanelHeight = 20;
    /**
     * Put before the protected node's name to form the default VM name, so a node named
     * "web01@corp" gives "udpivm_web01".
     */
    public static final String VM_NAME_PREFIX = "udpivm_"; //$NON-NLS-1$
    /**
     * Requires a leading letter and a final letter or digit, with only letters, digits, dots and
     * hyphens between them, so a valid hostname has at least two characters; the Linux pattern is
     * identical and only the length caps below differ.
     */
    private static final String REGEX_WINDOWS_HOSTNAME = "^[A-Za-z][A-Za-z0-9.-]*[A-Za-z0-9]$"; //$NON-NLS-1$
    private static final String REGEX_LINUX_HOSTNAME = "^[A-Za-z][A-Za-z0-9.-]*[A-Za-z0-9]$"; //$NON-NLS-1$

    /**
     * Allowed VM-name characters depend on the guest OS: Windows guests may use parentheses, Linux
     * guests a colon instead; Hyper-V patterns allow 1 to 100 characters and VMware patterns 1 to
     * 80, matching the MaxLengthValidator limits that changeValidator adds.
     */
    private static final String REGEX_HYPERV_VMNAME_FOR_WINDOWS = "^[A-Za-z0-9.\\-_()]{1,100}$"; //$NON-NLS-1$
    private static final String REGEX_HYPERV_VMNAME_FOR_LINUX = "^[A-Za-z0-9.\\-_:]{1,100}$"; //$NON-NLS-1$
    private static final String REGEX_VMWARE_VMNAME_FOR_WINDOWS = "^[A-Za-z0-9.\\-_()]{1,80}$"; //$NON-NLS-1$
    private static final String REGEX_VMWARE_VMNAME_FOR_LINUX = "^[A-Za-z0-9.\\-_:]{1,80}$"; //$NON-NLS-1$

    private static final int VMWAR_NAME_LENGTH = 80;
    private static final int HYPERV_NAME_LENGTH = 100;
    /**
     * Hostname length caps added by changeValidator: 15 characters for Windows guests and 66 for
     * Linux guests.
     */
    private static final int HOSTNAME_WINDOWS_LENGTH = 15;
    private static final int HOSTNAME_LINUX_LENGTH = 66;

    /**
     * Lower bound given to the memory slider; DEFAULT_MEMORY is both the slider's starting value
     * and the memory used when the model has no machine configuration.
     */
    private static final int MIN_MEMORY_SIZE = 512;
    private static int DEFAULT_MEMORY = 1024;
    private static final int SLIDER_WIDTH = 100;

    /**
     * Holds the choices 1..n, refilled by applyMachineConfig from the host's CPU count or, without
     * host info, from the source machine's CPU count.
     */
    private SimpleComboBox<Integer> cpuField;

    private LabelToolItem memoryMaxLabel;

    /**
     * Datastore choice, shown and read only for Linux guests on VMware, where it takes the place
     * of the folder rows.
     */
    private ModelbasedComboBox<VMStorage> vstorageComboBox;

    /**
     * Rows, filled two widgets per row by createVMSettingsFlexTable and addressed by index
     * elsewhere: 0 name, 1 description, 2 change-folder checkbox, 3 folder label, 4 path selector,
     * 5 datastore, 6 CPU, 7 memory.
     */
    private FlexTable settingsTable;
    private TextField vmNameField;
    private TextField descriptionField;

    private NetworkAdapterGrid networkAdapterGrid;

    /**
     * Shown only for Linux guests on Hyper-V; while unchecked, buildValue sends an empty config
     * path and validate does not check the path.
     */
    private CheckBox changeVmFileFolder;

    private CheckBox changeHostname;
    private TextField hostnameField;
    private TextField usernameField;

    private PasswordField passwordField;

    private PasswordField confirmPasswordField;

    private LabelToolItem vmPathDescField;
    private PathSelectionPanel vmPathSelection;

    /**
     * Single-column rows: 0 checkbox, 1 reboot notice, 2 warning notice, 3 hostname, 4 info text,
     * 5 user account, 6 password, 7 confirm password.
     */
    private FlexTable hostnameTable;

    private InputInfoSliderPanel memorySliderField;
    
    /**
     * Notice shown below the adapter grid; for Linux guests it is hidden while the hostname change
     * is checked.
     */
    private ExpNotificationSet notificationNetWork;

    public InstantVMSettingsPage(IWizardFrame<InstantVMWizardModel> wizardFrame) {
        super(wizardFrame);
    }

    @Override
    public String getPageTitle() {
        return InstantVMUIContext.Constants.virtualMachineSettings();
    }

    /**
     * Creates a new VMInfoInCPM from the widgets and stores it on the model, replacing any earlier
     * one. The storage target depends on the case: Linux on VMware sends the chosen datastore
     * name, Linux on Hyper-V sends the folder path only when the change-folder box is checked and
     * an empty path otherwise, and Windows guests send the path field.
     */
    @Override
    public void buildValue(InstantVMWizardModel wizardModel) {
        VMInfoInCPM vmInfo = new VMInfoInCPM();
        vmInfo.setVmDisplayName(this.vmNameField.getValue());
        vmInfo.setDescription(this.descriptionField.getCurrentValue());
        if (wizardModel.isLinuxOS() && wizardModel.getHypervisorWrapper().getHypervisorType() == HypervisorType.VMWARE) {
            vmInfo.setDatastoreName(vstorageComboBox.getValue().getPropName());
        } else if (wizardModel.isLinuxOS() && wizardModel.getHypervisorWrapper().getHypervisorType() == HypervisorType.HYPERV) {
            if (!changeVmFileFolder.getValue()) {
                vmInfo.setVmConfigPath("");
            } else {
                vmInfo.setVmConfigPath(vmPathSelection.getPath().getValue());
            }
        } else {
            vmInfo.setVmConfigPath(vmPathSelection.getPath().getValue());
        }
        vmInfo.setCPU(cpuField.getValue());
        vmInfo.setMemorySize(memorySliderField.getValue());
        vmInfo.setAdapterSetting(networkAdapterGrid.getAdapterList());
        // The DNS update info is copied only when the grid has one, so the VMInfoInCPM keeps its
        // own default otherwise.
        if (networkAdapterGrid.getUpdateDNSInfo() != null) {
            vmInfo.setUpdateDNSInfo(networkAdapterGrid.getUpdateDNSInfo());
        }
        // Hostname data goes out only when the change is checked; Linux guests send just the
        // hostname, Windows guests also the account and password.
        if (changeHostname.getValue()) {
            if (getWizardModel().isLinuxOS()) {
                vmInfo.setHostname(hostnameField.getValue());
            } else {
                vmInfo.setHostname(hostnameField.getValue());
                vmInfo.setUsername(usernameField.getValue());
                vmInfo.setPassword(passwordField.getValue());
            }
        }
        wizardModel.setVmInfo(vmInfo);
    }

    @Override
    public void applyValue(InstantVMWizardModel wizardModel) {
        // set VMName
        if (!active) {
            int end = wizardModel.getProtectedNode().getNodeName().indexOf("@");
            final String name = end >= 0 ? wizardModel.getProtectedNode().getNodeName().substring(0, end) : wizardModel
                    .getProtectedNode().getNodeName();
            vmNameField.setValue(VM_NAME_PREFIX + name);
        }

        changeValidator();

        // set stroage+path
        if (wizardModel.isLinuxOS()) {
            // Linux guests choose between datastore and folder rows by hypervisor; Windows guests
            // pass one host connection info to both the path browser and the adapter grid.
            applyVMPath4Linux(wizardModel);
        } else {
            HostConnectInfo hostConnectInfo = InstantVMUtil.getHostConnectInfo(wizardModel);
            applyVMPath4Windows(wizardModel, hostConnectInfo);
            networkAdapterGrid.setHostConnectInfo(hostConnectInfo);
        }

        // set machineConfig
        applyMachineConfig(wizardModel);

    }

    /**
     * Rebuilds the validators of the VM-name and hostname fields for the current model. Both loops
     * remove every existing validator first, so calling this on each applyValue leaves only the
     * rules for the current OS and hypervisor instead of piling up old ones. Each regex validator
     * builds its message only when it fails, from the field's current value, so the error names
     * the text that was rejected.
     */
    private void changeValidator() {
       
        // vm name length is limited per hypervisor (80 for VMware, 100 otherwise)
        final Iterator<Validator<String>> iter = vmNameField.getValidators().iterator();
        while (iter.hasNext()) {
            @SuppressWarnings("unused")
            Validator<?> validateTemp = iter.next();
            iter.remove();
        }
       
        // Regex and length cap come from the same hypervisor test; a VMware name of 81 valid
        // characters fails both the pattern and the 80-character cap.
        final String regEx = getRegExForVMName();
        vmNameField.addValidator(new RegExValidator(regEx) {

            @Override
            public RegExMessages getMessages() {
                return new RegExMessages() {
                    public String regExMessage() {
                        return getVMNameErrorMessage(vmNameField.getValue());
                    }
                };
            }

        });
        vmNameField.addValidator(new MaxLengthValidator(
                getWizardModel().getHypervisorWrapper().getHypervisorType() == HypervisorType.VMWARE ? VMWAR_NAME_LENGTH : HYPERV_NAME_LENGTH));
        // The VM name is required whatever the hypervisor.
        vmNameField.setAllowBlank(false);
        
        // hostname Length < 15 can not start with number, windows
        final Iterator<Validator<String>> iterHostname = hostnameField.getValidators().iterator();
        while (iterHostname.hasNext()) {
            @SuppressWarnings("unused")
            Validator<?> validateTemp = iterHostname.next();
            iterHostname.remove();
        }
       
        // Hostname rules depend only on the guest OS: a 16-character Windows hostname matches the
        // pattern but fails the 15-character cap, while a Linux guest accepts it.
        final String regExHostName = getRegExForHostName();
        hostnameField.addValidator(new RegExValidator(regExHostName) {

            @Override
            public RegExMessages getMessages() {
                return new RegExMessages() {
                    public String regExMessage() {
                        return getHostNameErrorMessage(hostnameField.getValue());
                    }
                };
            }

        });
        hostnameField.addValidator(new MaxLengthValidator(
                getWizardModel().isLinuxOS() ? HOSTNAME_LINUX_LENGTH : HOSTNAME_WINDOWS_LENGTH));
    }

    /**
     * Arranges the storage rows for Linux guests. On VMware, rows 2 to 4 are hidden, the datastore
     * row is shown and the combo is refilled from the host's datastores. On Hyper-V, the checkbox
     * row is shown, rows 3 and 4 follow the checkbox, the datastore row is hidden and the folder
     * browser is pointed at the hypervisor.
     */
    private void applyVMPath4Linux(InstantVMWizardModel wizardModel) {
        HypervisorWrapper hw = wizardModel.getHypervisorWrapper();

        // The network notice is kept in step with the hostname checkbox, as its change handler
        // does for Linux guests.
        if (changeHostname.getValue()) {
            notificationNetWork.setVisible(false);
        } else {
            notificationNetWork.setVisible(true);
        }

        if (hw.getHypervisorType() == HypervisorType.VMWARE) {
            // The current selection is read before the store is cleared so it can be restored
            // after the refill.
            ModelbasedComboBox.ComboBoxModel<VMStorage> defaultValue = vstorageComboBox.getValue();
            settingsTable.getRowFormatter().setVisible(2, false);
            settingsTable.getRowFormatter().setVisible(3, false);
            settingsTable.getRowFormatter().setVisible(4, false);
            settingsTable.getRowFormatter().setVisible(5, true);
            final EsxHostInformation hostInfo = wizardModel.getHypervisorWrapper().getHypervisorSupportInfo();
            // When the host reports no datastores, the store and the selection are left untouched.
            if (hostInfo != null && hostInfo.getVmStorages() != null && hostInfo.getVmStorages().length > 0) {
                vstorageComboBox.getStore().clear();
                for (VMStorage storage : hostInfo.getVmStorages()) {
                    ModelbasedComboBox.ComboBoxModel<VMStorage> model = new ModelbasedComboBox.ComboBoxModel<VMStorage>(storage.getName(),
                            storage);
                    vstorageComboBox.getStore().add(model);
                }
                // The earlier choice is kept only when the page is active and the host still lists
                // it; otherwise the first datastore is selected, e.g. an earlier "ds2" that the
                // host no longer lists gives way to the first entry.
                if (active && defaultValue != null && vstorageComboBox.getStore().hasRecord(defaultValue)) {
                    vstorageComboBox.setValue(defaultValue);
                } else {
                    vstorageComboBox.setValue(vstorageComboBox.getStore().get(0));
                }
            }
        } else if (hw.getHypervisorType() == HypervisorType.HYPERV) {
            settingsTable.getRowFormatter().setVisible(2, true);
            // Rows 3 and 4 follow the checkbox here, matching what the checkbox's own change
            // handler does when it is toggled.
            if (changeVmFileFolder.getValue()) {
                settingsTable.getRowFormatter().setVisible(3, true);
                settingsTable.getRowFormatter().setVisible(4, true);
            } else {
                settingsTable.getRowFormatter().setVisible(3, false);
                settingsTable.getRowFormatter().setVisible(4, false);
            }
            settingsTable.getRowFormatter().setVisible(5, false);
            vmPathDescField.setLabel(InstantVMUIContext.Messages.onHypervisor(hw.getHyperVisor().getServerName()));

            HostConnectInfo hostConnectInfo = InstantVMUtil.getHostConnectInfo(wizardModel);
            BrowseContext browseContext = new BrowseContext();
            browseContext.setHostInfo(hostConnectInfo);
            browseContext.setShowFiles(false);
            vmPathSelection.setBrowseContext(browseContext);
            // Without host connection info the folder cannot be browsed, so the path field is made
            // editable with a hint and the browse button is disabled; with it, the field is
            // read-only and the path comes from browsing.
            if (hostConnectInfo == null) {
                vmPathSelection.getPath().enable();
                vmPathSelection.getPath().setEmptyText(InstantVMUIContext.Constants.browseHyperv());
                vmPathSelection.getPath().setToolTip(InstantVMUIContext.Constants.browseHyperv());
                vmPathSelection.getBrowseButton().disable();
            } else {
                vmPathSelection.getPath().disable();
                vmPathSelection.getPath().setEmptyText(null);
                vmPathSelection.getBrowseButton().enable();
            }
        }
    }

    /**
     * Returns the browser name from the model, or an empty string when the model, its browser or
     * the name is null; it only supplies the folder label's first text, which applyValue later
     * replaces.
     */
    private String getBrowserName() {
        String name = "";
        if (null != getWizardModel() && null != getWizardModel().getBrowser() && null != getWizardModel().getBrowser().getBrowserName()) {
            return getWizardModel().getBrowser().getBrowserName();
        }
        return name;
    }

    /**
     * For Windows guests the folder rows 3 and 4 are shown and the checkbox and datastore rows are
     * hidden, so a folder is always required. The label names the recovery server, and the browser
     * uses the given host info, which may be null.
     */
    private void applyVMPath4Windows(InstantVMWizardModel wizardModel, HostConnectInfo hostConnectInfo) {
        notificationNetWork.setVisible(true);
        settingsTable.getRowFormatter().setVisible(2, false);
        settingsTable.getRowFormatter().setVisible(3, true);
        settingsTable.getRowFormatter().setVisible(4, true);
        settingsTable.getRowFormatter().setVisible(5, false);
        NodeRegistrationInfo nodeInfo = wizardModel.getRecoveryServer();
        vmPathDescField.setLabel(InstantVMUIContext.Messages.onRecoveryServer(nodeInfo.getNodeName()));

        BrowseContext browseContext = new BrowseContext();
        browseContext.setHostInfo(hostConnectInfo);
        browseContext.setShowFiles(false);
        vmPathSelection.setBrowseContext(browseContext);
    }

    /**
     * Builds a connection context for the machine that holds the VM files. For Linux on Hyper-V,
     * the hypervisor's node detail supplies protocol, host, port and credentials, and the result
     * is null when that detail is missing. In every other case the recovery server's registration
     * supplies them. Both branches attach the current gateway.
     */
    private ConnectionContext getContext() {
        ConnectionContext context = null;
        if (getWizardModel().isLinuxOS()
                && getWizardModel().getHypervisorWrapper().getHypervisorType() == HypervisorType.HYPERV) {
            NodeDetail detail = getWizardModel().getHypervisorWrapper().getNodeDetail();
            if (detail != null) {
                context = new ConnectionContext(detail.getD2dConnectInfo().getProtocol(), detail.getHostname(), detail
                        .getD2dConnectInfo().getPort());
                context.buildCredential(detail.getUsername(), detail.getPassword(), "");
                context.setGateway(LibraryContext.getCurrent().getGatewayConstant());
            }
        } else {
            NodeRegistrationInfo info = getWizardModel().getRecoveryServer();
            context = new ConnectionContext(info.getD2dProtocol(), info.getNodeName(), info.getD2dPort());
            context.buildCredential(info.getUsername(), info.getPassword(), "");
            context.setGateway(LibraryContext.getCurrent().getGatewayConstant());
        }
        return context;
    }

    /**
     * Sets the CPU, memory and adapter widgets from the source machine configuration. Without one,
     * it falls back to one CPU, DEFAULT_MEMORY and a single dynamic-IP adapter. When the page is
     * active, the CPU and memory already chosen are kept instead of being reset. Host support
     * info, when present, replaces the CPU range and memory maximum, and it is the only case in
     * which the adapter grid is initialised.
     */
    private void applyMachineConfig(InstantVMWizardModel wizardModel) {
        MachineConfigure machineConfig = wizardModel.getMachineConfig();
        if (machineConfig == null) {
            machineConfig = new MachineConfigure();
            machineConfig.setMemoryMBSize(DEFAULT_MEMORY);
            machineConfig.setCpuCount(1);
            NetworkAdapter adapter = new NetworkAdapter();
            adapter.setDynamicIP(true);

            List<NetworkAdapter> adapters = new ArrayList<NetworkAdapter>();
            adapters.add(adapter);
            machineConfig.setNetAdapters(adapters);
        }
        // Both values are read before the CPU store is cleared and refilled below.
        int cpuCount = active ? cpuField.getValue() : machineConfig.getCpuCount();

        int memoryMBSize = active ? memorySliderField.getValue() : machineConfig.getMemoryMBSize();
        cpuField.getStore().clear();
        for (int i = 1; i <= machineConfig.getCpuCount(); i++) {
            cpuField.getStore().add(i);
        }

        final EsxHostInformation hostInfo = wizardModel.getHypervisorWrapper().getHypervisorSupportInfo();
        if (hostInfo != null) {
            final ESXServerInfo supportInfo = hostInfo.getSupportInfo();
            if (supportInfo != null) {
                cpuField.getStore().clear();
                for (int i = 1; i <= supportInfo.getCpuCount(); i++) {
                    cpuField.getStore().add(i);
                }
                // Sizes arrive in bytes and are divided by 1048576, e.g. 8589934592 bytes gives
                // 8192 MB; the int division drops any partial megabyte.
                int maximumMemoryMB = (int) (supportInfo.getMemorySize() / (1024 * 1024));
                int availableMemoryMB = (int) (supportInfo.getAvailableMemorySize() / (1024 * 1024));
                memoryMaxLabel.setLabel(InstantVMUIContext.Messages.availableMemoryMB(Integer.toString(availableMemoryMB)));
                memorySliderField.setMaxValue(maximumMemoryMB);
            }

            networkAdapterGrid.init(hostInfo, machineConfig.getNetAdapters());

            // Linux guests give the grid the recovery server's name for its connection choice;
            // Windows guests hide the grid's connect setting.
            if (wizardModel.isLinuxOS()) {
                networkAdapterGrid.setLinuxServer(wizardModel.getRecoveryServer().getNodeName());
            } else {
                networkAdapterGrid.hideConnect();
            }

            // Only when the page is active are adapters already in the grid checked against this
            // host's networks and adapter types.
            if (this.active) {
                filterInvalidAdapters(hostInfo);
            }
        }
        // The store holds 1..n, so its size is the largest allowed count; a saved count of 8 with
        // 4 choices selects 4.
        cpuField.setValue(cpuCount > cpuField.getStore().size() ? cpuField.getStore().size() : cpuCount);

        memorySliderField.setValue(memoryMBSize);
    }

    /**
     * Removes each grid adapter whose network or adapter type is not offered by the host. A null
     * host array becomes an empty list, so in that case every adapter fails the test.
     */
    private void filterInvalidAdapters(EsxHostInformation hostInfo) {
        List<String> networkList = convertArray2List(hostInfo.getNetworkConnections());
        List<String> adapterList = convertArray2List(hostInfo.getNetworkAdapterTypes());
        List<AdapterForInstantVM> list = networkAdapterGrid.getAdapterList();

        if (list == null || list.size() == 0) {
            return;
        }

        for (AdapterForInstantVM adapter : list) {
            if (!networkList.contains(adapter.getNetworkType()) || !adapterList.contains(adapter.getAdapterType())) {
                networkAdapterGrid.remove(adapter);
            }
        }
    }

    /**
     * Returns a new list, empty for a null or empty array and never null, so callers can use
     * contains without null checks.
     */
    private List<String> convertArray2List(String[] array) {
        List<String> list = new ArrayList<String>();

        if (array == null || array.length == 0) {
            return list;
        }

        for (int i = 0; i < array.length; i++) {
            list.add(array[i]);
        }

        return list;
    }

    /**
     * Drops every MaxNumberValidator from the field and then adds the given one; validators of
     * other kinds stay in place.
     */
    @SuppressWarnings("unused")
    private <N extends Number> void replaceMaxDataValidatior(ValueBaseField<N> field, MaxNumberValidator<N> newMaxValidator) {
        Iterator<Validator<N>> iter = field.getValidators().iterator();
        while (iter.hasNext()) {
            Validator<?> validator = iter.next();
            if (validator instanceof MaxNumberValidator) {
                iter.remove();
            }
        }
        field.addValidator(newMaxValidator);
    }

    @Override
    public void validate(final AsyncCallback<Void> callback) {
        if (!vmNameField.validate()) {
            callback.onFailure(null);
            return;
        }
        if (!cpuField.validate()) {
            Gxt3Factory.showErrorMessageBox(InstantVMUIContext.Constants.errorMsg_cpuCount());
            callback.onFailure(null);
            return;
        }
        if (!memorySliderField.isValidate()) {
            callback.onFailure(null);
            return;
        }

        // Memory granularity depends on the hypervisor: on VMware 1026 MB is rejected (1026 % 4 =
        // 2) and 1024 accepted, while Hyper-V needs only an even size, so 1026 passes.
        if (getWizardModel().getHypervisorWrapper().getHypervisorType() == HypervisorType.VMWARE) {
            if (memorySliderField.getValue() % 4 != 0) {
                Gxt3Factory.showErrorMessageBox(InstantVMUIContext.Constants.errorMsg_memorySizeIntegralOf4());
                callback.onFailure(null);
                return;
            }
        } else {
            if (memorySliderField.getValue() % 2 != 0) {
                Gxt3Factory.showErrorMessageBox(InstantVMUIContext.Constants.errorMsg_memorySizeIntegralOf2());
                callback.onFailure(null);
                return;
            }
        }
        // The storage check mirrors buildValue: datastore for Linux on VMware, the folder only
        // when chosen for Linux on Hyper-V, and the folder always for Windows guests.
        if (getWizardModel().isLinuxOS()) {
            if (getWizardModel().getHypervisorWrapper().getHypervisorType() == HypervisorType.VMWARE) {
                if (!vstorageComboBox.validate()) {
                    Gxt3Factory.showErrorMessageBox(InstantVMUIContext.Constants.errorMsg_vmFilesDatastore());
                    callback.onFailure(null);
                    return;
                }
            } else {
                if (changeVmFileFolder.getValue() && !vmPathSelection.validate()) {
                    Gxt3Factory.showErrorMessageBox(InstantVMUIContext.Constants.errorMsg_vmFileFolder());
                    callback.onFailure(null);
                    return;
                }
            }
        } else {
            if (!vmPathSelection.validate()) {
                Gxt3Factory.showErrorMessageBox(InstantVMUIContext.Constants.errorMsg_vmFileFolder());
                callback.onFailure(null);
                return;
            }
        }

        // validate network settings
        List<AdapterForInstantVM> list = networkAdapterGrid.getAdapterList();
        // Linux guests need at least one adapter, and at least one adapter marked as the default
        // connection.
        if (getWizardModel().isLinuxOS()) {
            if (list == null || list.size() == 0) {
                Gxt3Factory.showErrorMessageBox(InstantVMUIContext.Constants.linuxIVMneedNetwork());
                callback.onFailure(null);
                return;
            }
            boolean temp = false;
            for (AdapterForInstantVM adapter : list) {
                if (adapter.isDefaultConnect()) {
                    temp = true;
                }
            }
            if (!temp) {
                Gxt3Factory.showErrorMessageBox(InstantVMUIContext.Constants.connectToServerError());
                callback.onFailure(null);
                return;
            }
        }

        // validate change hostname settings
        if (changeHostname.getValue()) {
            if (!hostnameField.validate()) {
                callback.onFailure(null);
                return;
            }

            if (!checkHostPassword()) {
                callback.onFailure(null);
                return;
            }
        }

        // validate gateway
        if (getWizardModel().isLinuxOS()) {
            // An adapter counts as having a gateway when autodns is set or any of its gateway
            // entries is non-empty; list is non-null here because the Linux branch above already
            // returned on an empty list.
            boolean hasGateway = false;
            for (AdapterForInstantVM adapter : list) {
                if (adapter.isAutodns()) {
                    hasGateway = true;
                    break;
                }
                List<String> gateWayList = adapter.getGateWayList();
                for (String gateWay : gateWayList) {
                    if (!Utils.isEmptyOrNull(gateWay)) {
                        hasGateway = true;
                    }
                }
            }
            // Without a gateway, validateNetworkSegment calls the callback itself, and the return
            // keeps onSuccess below from firing a second time.
            if (!hasGateway) {
                validateNetworkSegment(callback);
                return;
            }

            callback.onSuccess(null);
        } else {
            callback.onSuccess(null);
        }
    }

    /**
     * Treats null and empty alike and fails, marking the confirm field, when only one of the two
     * fields is filled or when both are filled but differ. For example, "abc" with an empty
     * confirmation fails the second test, and both fields empty pass.
     */
    private boolean checkHostPassword() {
        if ((passwordField.getValue() == null || "".equals(passwordField.getValue())) && //$NON-NLS-1$
                (confirmPasswordField.getValue() != null && !"".equals(confirmPasswordField.getValue()))) {
            confirmPasswordField.markInvalid(InstantVMUIContext.Constants.confirmPasswordNotMatch());
            return false;
        }

        if (!"".equals(passwordField.getValue()) && passwordField.getValue() != null && //$NON-NLS-1$
                (confirmPasswordField.getValue() == null || "".equals(confirmPasswordField.getValue()))) {
            confirmPasswordField.markInvalid(InstantVMUIContext.Constants.confirmPasswordNotMatch());
            return false;
        }

        if (passwordField.getValue() != null && confirmPasswordField.getValue() != null
                && !passwordField.getValue().equals(confirmPasswordField.getValue())) {
            confirmPasswordField.markInvalid(InstantVMUIContext.Constants.confirmPasswordNotMatch());
            return false;
        }

        return true;
    }

    /**
     * Fetches the recovery server's details and accepts when some adapter has a static IP in the
     * same segment as the server's address, or when an adapter has no IP entries. Otherwise it
     * asks the user to confirm: OK reports success and cancel reports failure. A failed fetch also
     * reports failure.
     */
    private void validateNetworkSegment(final AsyncCallback<Void> callback) {
        nodeService.getNodeDetailInformation(getWizardModel().getRecoveryServer().getId(), new AsyncCallback<NodeDetail>() {
            @Override
            public void onSuccess(NodeDetail result) {
                boolean flag = false;

                List<AdapterForInstantVM> list = networkAdapterGrid.getAdapterList();
                for (AdapterForInstantVM adapter : list) {

                    List<IPForInstantVM> ipList = adapter.getIpInfos();
                    if (ipList != null && ipList.size() > 0) {
                        for (IPForInstantVM item : ipList) {
                            if (!Utils.isEmptyOrNull(item.getIp())) {
                                // An adapter with a blank IP entry is skipped; only filled
                                // addresses are compared with the server's segment using that
                                // entry's subnet.
                                if (InstantVMUtil.checkSameSegment(result.getIpaddress(), item.getIp(), item.getSubnet())) {
                                    flag = true;
                                }
                            }
                        }
                    } else {
                        // An adapter without IP entries has no static address to compare, so it is
                        // treated as reaching the server.
                        flag = true;
                    }

                }

                if (!flag) {
                    Gxt3Factory.showConfirmMessageBox(UIContext.Constants.confirmMsgTitle(),
                            InstantVMUIContext.Constants.warnMsg_noGateway4Linux(), new Command() {
                                @Override
                                public void execute() {
                                    callback.onSuccess(null);
                                }
                            }, new Command() {

                                @Override
                                public void execute() {
                                    callback.onFailure(null);
                                }
                            });
                } else {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFailure(Throwable caught) {
                callback.onFailure(null);
            }
        });
    }

    @Override
    protected VerticalLayoutContainer initContentPanel() {
        final VerticalLayoutContainer contentPanel = new VerticalLayoutContainer();
        Label descriptionLabel = createDescriptionLabel(InstantVMUIContext.Constants.configVMSettings());
        contentPanel.add(descriptionLabel,
                new VerticalLayoutContainer.VerticalLayoutData(1, -1, new Margins(0, 0, MarginSpacing.intValue(), 0)));

        createVMSettingsFlexTable();
        // The left margin is reduced by CellSpacing to offset the table's own cell spacing against
        // the grid below.
        contentPanel.add(
                settingsTable,
                new VerticalLayoutContainer.VerticalLayoutData(1, -1, new Margins(0, 0, MarginSpacing.intValue(),
                        MarginLeft.intValue() - CellSpacing.intValue())));

        networkAdapterGrid = new NetworkAdapterGrid();
        contentPanel.add(
                networkAdapterGrid,
                new VerticalLayoutContainer.VerticalLayoutData(1, -1, new Margins(0, 0, MarginSpacing.intValue(),
                        MarginLeft.intValue())));
        
        createNotificationNetWork();
        contentPanel.add(notificationNetWork,
                new VerticalLayoutContainer.VerticalLayoutData(1, -1, new Margins(0, 0, MarginSpacing.intValue(), MarginLeft.intValue() )));

        createChangeHostnameFlexTable();
        contentPanel.add(
                hostnameTable,
                new VerticalLayoutContainer.VerticalLayoutData(1, -1, new Margins(0, 0, MarginSpacing.intValue(),
                        MarginLeft.intValue() - CellSpacing.intValue())));

        return contentPanel;
    }

    /**
     * Builds the network notice in a visible state; the storage steps and the hostname checkbox
     * later show or hide it.
     */
    private void createNotificationNetWork() {

        notificationNetWork = new ExpNotificationSet() {
            @Override
            protected Image getInfoIcon() {
                return new Image(NodeManager.getInstance().getImageBundles().infoicon());
            }
        };

        notificationNetWork.ensureDebugId("9bfce4e0-7767-4300-b6a8-6e03qzuj8604");
        notificationNetWork.addInfo(InstantVMUIContext.Constants.notificationNetWork());

        notificationNetWork.updateNotificationPanel();
        notificationNetWork.setVisible(true);
    }

    /**
     * Adds one widget per row in the order listed for hostnameTable. Rows 1 to 7 start hidden and
     * only the checkbox's change handler reveals them, so any new row shifts the indices that the
     * handler uses.
     */
    private void createChangeHostnameFlexTable() {
        FlexTableBuilder tableBuilder = new FlexTableBuilder(8, 1, "100%");
        tableBuilder.getTable().setCellSpacing(CellSpacing);
        hostnameTable = tableBuilder.getTable();

        createChangeHostnameCheckBox();
        tableBuilder.addWidget(changeHostname);

        HBoxLayoutContainer hostnameWrapper6 = new HBoxLayoutContainer();
        hostnameWrapper6.setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.MIDDLE);
        ExpNotificationSet notificationSet = new ExpNotificationSet() {
            @Override
            protected Image getInfoIcon() {
                return new Image(NodeManager.getInstance().getImageBundles().infoicon());
            }
        };
        notificationSet.ensureDebugId("9bfce4e0-7767-4300-b6a8-6e037f583604");
        notificationSet.addInfo(InstantVMUIContext.Constants.changeHostNameRebootInfo());
        notificationSet.updateNotificationPanel();
        hostnameWrapper6.add(notificationSet, new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 0, MarginLeft.intValue())));

        HBoxLayoutContainer hostnameWrapper62 = new HBoxLayoutContainer();
        hostnameWrapper62.setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.MIDDLE);
        ExpNotificationSet notificationSet2 = new ExpNotificationSet() {
            @Override
            protected Image getInfoIcon() {
                return new Image(NodeManager.getInstance().getImageBundles().infoicon());
            }
        };
        notificationSet2.ensureDebugId("9bfce4e0-7767-4300-b6a8-6e037fdky484");
        notificationSet2.addInfo(InstantVMUIContext.Constants.changeHostNameWarning());
        notificationSet2.updateNotificationPanel();
        hostnameWrapper62.add(notificationSet2, new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 0, MarginLeft.intValue())));

        HBoxLayoutContainer hostnameWrapper = new HBoxLayoutContainer();
        hostnameWrapper.setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.MIDDLE);
        LabelToolItem label = new LabelToolItem(InstantVMUIContext.Constants.hostname());
        label.setWidth(LabelWidth - MarginLeft.intValue());
        hostnameWrapper.add(label, new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 0, MarginLeft.intValue())));
        // createHostnameField also stores the field in hostnameField, which changeValidator and
        // validate depend on.
        hostnameWrapper.add(createHostnameField(), new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 0, CellSpacing.intValue())));

        LabelToolItem changeHostnameInfo = new LabelToolItem(InstantVMUIContext.Constants.changeHostnameInfo());
        changeHostnameInfo.setWidth(PanelWidth - MarginLeft.intValue());
        changeHostnameInfo.addStyleName("autoChangeLine");
        HBoxLayoutContainer hostnameWrapper5 = new HBoxLayoutContainer();
        hostnameWrapper5.setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.MIDDLE);
        hostnameWrapper5.add(changeHostnameInfo, new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 0, MarginLeft.intValue())));

        HBoxLayoutContainer hostnameWrapper2 = new HBoxLayoutContainer();
        hostnameWrapper2.setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.MIDDLE);
        LabelToolItem username = new LabelToolItem(InstantVMUIContext.Constants.userAccount());
        username.setWidth(LabelWidth - MarginLeft.intValue());
        hostnameWrapper2.add(username, new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 0, MarginLeft.intValue())));
        createUsernameField();
        hostnameWrapper2.add(usernameField, new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 0, CellSpacing.intValue())));

        // Both password fields are created here, before rows 6 and 7 add them.
        createPasswordField();

        HBoxLayoutContainer hostnameWrapper3 = new HBoxLayoutContainer();
        hostnameWrapper3.setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.MIDDLE);
        LabelToolItem password = new LabelToolItem(InstantVMUIContext.Constants.password());
        password.setWidth(LabelWidth - MarginLeft.intValue());
        hostnameWrapper3.add(password, new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 0, MarginLeft.intValue())));
        hostnameWrapper3.add(passwordField, new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 0, CellSpacing.intValue())));

        HBoxLayoutContainer hostnameWrapper4 = new HBoxLayoutContainer();
        hostnameWrapper4.setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.MIDDLE);
        LabelToolItem confirmPassword = new LabelToolItem(InstantVMUIContext.Constants.confirmPassword());
        confirmPassword.setWidth(LabelWidth - MarginLeft.intValue());
        hostnameWrapper4.add(confirmPassword, new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 0, MarginLeft.intValue())));
        hostnameWrapper4.add(confirmPasswordField, new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 0, CellSpacing.intValue())));

        tableBuilder.addWidget(hostnameWrapper6);
        tableBuilder.addWidget(hostnameWrapper62);

        tableBuilder.addWidget(hostnameWrapper);
        tableBuilder.addWidget(hostnameWrapper5);
        tableBuilder.addWidget(hostnameWrapper2);
        tableBuilder.addWidget(hostnameWrapper3);
        tableBuilder.addWidget(hostnameWrapper4);

        // normally hide
        hostnameTable.getRowFormatter().setVisible(1, false);
        hostnameTable.getRowFormatter().setVisible(2, false);
        hostnameTable.getRowFormatter().setVisible(3, false);
        hostnameTable.getRowFormatter().setVisible(4, false);
        hostnameTable.getRowFormatter().setVisible(5, false);
        hostnameTable.getRowFormatter().setVisible(6, false);
        hostnameTable.getRowFormatter().setVisible(7, false);
    }

    private TextField createHostnameField() {
        hostnameField = new TextField();
        hostnameField.ensureDebugId("b6af22d0-6c9d-4bcc-bb4c-0ee80e580218");
        hostnameField.setWidth(FieldWidth);
        hostnameField.setAllowBlank(false);
        return hostnameField;
    }

    private void createChangeHostnameCheckBox() {
        changeHostname = new CheckBox();

        changeHostname.setBoxLabel(InstantVMUIContext.Constants.changeOriginalHostname());
        changeHostname.ensureDebugId("8f91144b-b8f3-4834-98f3-e46f25f38f89");
        changeHostname.addValueChangeHandler(new ValueChangeHandler<Boolean>() {
            public void onValueChange(ValueChangeEvent<Boolean> event) {
                // On check, the hostname row 3 is shown. For Linux guests only that row stays
                // visible and the network notice is hidden; Windows guests also get the reboot and
                // warning notices, the info text and the account and password rows.
                if (event.getValue()) {
                    hostnameTable.getRowFormatter().setVisible(3, true);
                    if (InstantVMSettingsPage.this.getWizardModel().isLinuxOS()) {
                        notificationNetWork.setVisible(false);
                        hostnameTable.getRowFormatter().setVisible(1, false);
                        hostnameTable.getRowFormatter().setVisible(2, false);
                        hostnameTable.getRowFormatter().setVisible(4, false);
                        hostnameTable.getRowFormatter().setVisible(5, false);
                        hostnameTable.getRowFormatter().setVisible(6, false);
                        hostnameTable.getRowFormatter().setVisible(7, false);
                    } else {
                        hostnameTable.getRowFormatter().setVisible(1, true);
                        hostnameTable.getRowFormatter().setVisible(2, true);
                        hostnameTable.getRowFormatter().setVisible(4, true);
                        hostnameTable.getRowFormatter().setVisible(5, true);
                        hostnameTable.getRowFormatter().setVisible(6, true);
                        hostnameTable.getRowFormatter().setVisible(7, true);
                    }
                    hostnameField.setAllowBlank(false);
                } else {
                    hostnameTable.getRowFormatter().setVisible(1, false);
                    hostnameTable.getRowFormatter().setVisible(2, false);
                    hostnameTable.getRowFormatter().setVisible(3, false);
                    hostnameTable.getRowFormatter().setVisible(4, false);
                    hostnameTable.getRowFormatter().setVisible(5, false);
                    hostnameTable.getRowFormatter().setVisible(6, false);
                    hostnameTable.getRowFormatter().setVisible(7, false);
                    // The hostname becomes optional while the box is unchecked, and validate only
                    // checks it when the box is checked.
                    hostnameField.setAllowBlank(true);
                    
                    // For Linux guests the network notice returns when the hostname change is
                    // turned off.
                    if (InstantVMSettingsPage.this.getWizardModel().isLinuxOS()) {
                        notificationNetWork.setVisible(true);
                        notificationNetWork.updateNotificationPanel();
                    }
                    
                }
            }
        });
    }

    /**
     * Adds label and widget pairs, two per row, in the order listed for settingsTable.
     * applyVMPath4Linux, applyVMPath4Windows and the checkbox handler show and hide rows 2 to 5 by
     * index, so a row inserted above them shifts those indices.
     */
    private void createVMSettingsFlexTable() {
        FlexTableBuilder tableBuilder = new FlexTableBuilder(8, 2, "100%");
        tableBuilder.getTable().setCellSpacing(CellSpacing);
        settingsTable = tableBuilder.getTable();

        tableBuilder.setColWidth(0, String.valueOf(LabelWidth));

        createVMNameField();
        tableBuilder.addWidget(new LabelToolItem(InstantVMUIContext.Constants.vmName()));
        tableBuilder.addWidget(vmNameField);

        createDescriptionField();
        tableBuilder.addWidget(new LabelToolItem(InstantVMUIContext.Constants.description()));
        tableBuilder.addWidget(descriptionField);

        changeVmFileFolder = new CheckBox();
        changeVmFileFolder.setBoxLabel(InstantVMUIContext.Constants.changeVMFileFolder());

        tableBuilder.addWidget(changeVmFileFolder);
        // An empty label fills the checkbox row's second column so the folder label starts the
        // next row.
        tableBuilder.addWidget(new LabelToolItem(""));
        changeVmFileFolder.addValueChangeHandler(new ValueChangeHandler<Boolean>() {
            public void onValueChange(ValueChangeEvent<Boolean> event) {
                if (event.getValue()) {
                    settingsTable.getRowFormatter().setVisible(3, true);
                    settingsTable.getRowFormatter().setVisible(4, true);
                } else {
                    settingsTable.getRowFormatter().setVisible(3, false);
                    settingsTable.getRowFormatter().setVisible(4, false);
                }
            }
        });

        tableBuilder.addWidget(new LabelToolItem(InstantVMUIContext.Constants.vmFilesFolder()));
        // The first label text comes from the browser name and is replaced in applyVMPath4Linux or
        // applyVMPath4Windows.
        vmPathDescField = new LabelToolItem(InstantVMUIContext.Messages.onRecoveryServer(getBrowserName()));
        tableBuilder.addWidget(vmPathDescField);

        tableBuilder.addWidget(new LabelToolItem(""));
        createVMPathSelectionField();
        tableBuilder.addWidget(vmPathSelection);

        createVMStorageField();
        tableBuilder.addWidget(new LabelToolItem(InstantVMUIContext.Constants.vmFilesDatastore()));
        tableBuilder.addWidget(vstorageComboBox);

        // The datastore row starts hidden; only the Linux VMware branch of applyVMPath4Linux shows
        // it.
        this.settingsTable.getRowFormatter().setVisible(5, false);

        createCPUField();
        tableBuilder.addWidget(new LabelToolItem(InstantVMUIContext.Constants.cpuCount()));
        tableBuilder.addWidget(cpuField);

        HBoxLayoutContainer memoryWrapper = createMemoryField();
        tableBuilder.addWidget(new LabelToolItem(InstantVMUIContext.Constants.memorySizeMB()));
        tableBuilder.addWidget(memoryWrapper);
    }

    private void createVMStorageField() {
        vstorageComboBox = ModelbasedComboBox.createModelComboBox();
        vstorageComboBox.setWidth(FieldWidth);
        vstorageComboBox.setAllowBlank(false);
        vstorageComboBox.setToolTip(InstantVMUIContext.Constants.vmFilesDatastoreTip());
        vstorageComboBox.ensureDebugId("96babee1-80da-4010-ba33-0e76c4e4bef6");
    }

    /**
     * Picks the VM-name pattern by hypervisor and guest OS. The VMware Windows pattern is used
     * when the model or its hypervisor wrapper is missing, or when the type is neither Hyper-V nor
     * VMware.
     */
    private String getRegExForVMName() {
        String regEx = REGEX_VMWARE_VMNAME_FOR_WINDOWS;
        if (null != getWizardModel() && null != getWizardModel().getHypervisorWrapper()) {
            if (getWizardModel().getHypervisorWrapper().getHypervisorType() == HypervisorType.HYPERV) {
                regEx = getWizardModel().isLinuxOS() ? REGEX_HYPERV_VMNAME_FOR_LINUX : REGEX_HYPERV_VMNAME_FOR_WINDOWS;
            } else if (getWizardModel().getHypervisorWrapper().getHypervisorType() == HypervisorType.VMWARE) {
                regEx = getWizardModel().isLinuxOS() ? REGEX_VMWARE_VMNAME_FOR_LINUX : REGEX_VMWARE_VMNAME_FOR_WINDOWS;
            }
        } else {
            return regEx;
        }
        return regEx;
    }

    /**
     * Falls back to the Windows pattern when there is no model; both patterns are the same text.
     */
    private String getRegExForHostName() {
        if (null == getWizardModel()) {
            return REGEX_WINDOWS_HOSTNAME;
        }
        return getWizardModel().isLinuxOS() ? REGEX_LINUX_HOSTNAME : REGEX_WINDOWS_HOSTNAME;
    }

    /**
     * Builds the message shown by the VM-name regex validator, worded for the guest OS and quoting
     * the rejected name.
     */
    private String getVMNameErrorMessage(String vmName) {
        return getWizardModel().isLinuxOS() ? InstantVMUIContext.Messages.vmNameErrorForLinux(vmName)
                : InstantVMUIContext.Messages.vmNameErrorForWindows(vmName);
    }

    /**
     * Builds the message shown by the hostname regex validator, worded for the guest OS and
     * quoting the rejected hostname.
     */
    private String getHostNameErrorMessage(String hostName) {
        return getWizardModel().isLinuxOS() ? InstantVMUIContext.Messages.hostNameErrorForLinux(hostName)
                : InstantVMUIContext.Messages.hostNameErrorForWindows(hostName);
    }

    private void createVMNameField() {
        vmNameField = new TextField();
        vmNameField.ensureDebugId("c4794b3c-c71f-47f5-a4b7-1c93434e04b9");
        vmNameField.setWidth(FieldWidth);
        vmNameField.setAllowBlank(false);
    }

    private void createDescriptionField() {
        descriptionField = new TextField();
        descriptionField.ensureDebugId("ba97a3b6-bef3-49c9-bae2-55d7f6d9a8b2");
        descriptionField.setWidth(MaxFieldWidth);
        // The 512-character cap is set on the HTML input element, so longer text cannot be typed
        // at all and no validator is involved.
        descriptionField.getCell().getInputElement(descriptionField.getElement()).setMaxLength(512);
    }

    private void createUsernameField() {
        usernameField = new TextField();
        usernameField.ensureDebugId("bs97a3b6-bef3-49c9-bae2-55d7f6d99999");
        usernameField.setWidth(FieldWidth);
    }

    private void createPasswordField() {
        passwordField = new PasswordField();
        passwordField.ensureDebugId("bq97a3b6-bef3-49c9-bae2-55d7f6d88888");
        passwordField.setWidth(FieldWidth);

        confirmPasswordField = new PasswordField();
        confirmPasswordField.ensureDebugId("b3caa3b6-bef3-49c9-bae2-55d7f6ddea6v");
        confirmPasswordField.setWidth(FieldWidth);
    }

    private void createVMPathSelectionField() {
        vmPathSelection = new PathSelectionPanel(MaxFieldWidth);
        vmPathSelection.ensureDebugId("1ae42175-f834-4f9d-af25-f8801471b323");
        // The path is not typed by default; only the Linux Hyper-V case without host connection
        // info enables the field.
        vmPathSelection.getPath().setEnabled(false);
        vmPathSelection.setBrowseWindowTitle(InstantVMUIContext.Constants.vmFilesFolder());
    }

    private void createCPUField() {
        // Choices are plain integers shown as their decimal text.
        cpuField = Gxt3Factory.createSimpleComboBox(new LabelProvider<Integer>() {
            @Override
            public String getLabel(Integer item) {
                return item.toString();
            }
        });

        cpuField.setWidth(MinFieldWidth);
        cpuField.ensureDebugId("34a7f22d-7907-4b50-9650-fa7b427b96d5");
    }

    private HBoxLayoutContainer createMemoryField() {
        HBoxLayoutContainer memoryWrapper = new HBoxLayoutContainer();
        memoryWrapper.setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.MIDDLE);

        // When host support info exists, applyMachineConfig replaces the slider maximum with the
        // host's memory in MB.
        memorySliderField = new InputInfoSliderPanel(4, MIN_MEMORY_SIZE, 20000, DEFAULT_MEMORY, " "
                + InstantVMUIContext.Constants.unitMB());
        memorySliderField.ensureDebugId("c99673b3-b123-4bce-b6b0-636ed141c1d8");
        memorySliderField.setWidth(SLIDER_WIDTH);
        memorySliderField.setValue(DEFAULT_MEMORY);

        // Shows only the unit until applyMachineConfig replaces it with the host's available
        // memory.
        memoryMaxLabel = new LabelToolItem();
        memoryMaxLabel.setLabel(InstantVMUIContext.Constants.unitMB());
        memorySliderField.inputBlank(false);
        memoryWrapper.add(memorySliderField);
        memoryWrapper.add(memoryMaxLabel);

        return memoryWrapper;
    }

    /**
     * The page has no bottom controls, so an empty container is returned.
     */
    @Override
    protected VerticalLayoutContainer initBottomPanel() {
        return new VerticalLayoutContainer();
    }

    @Override
    public void onNextBtnClick() {
        validate(new AsyncCallback<Void>() {

            @Override
            public void onFailure(Throwable caught) {
                getWizardFrame().btnNextButtonEnable(true);
            }

            @Override
            public void onSuccess(Void result) {
                getWizardFrame().btnNextButtonEnable(true);
                buildValue(getWizardModel());
                final StartInstantVMOperation operation = InstantVMUtil.convert2StartInstantVMOperation(getWizardModel());
                operation.getProxyInfo().setGatewayId(LibraryContext.getCurrent().getGatewayConstant().getId());
                InstantVMUtil.showConfirmMessageBox4IVM(InstantVMUIContext.Constants.bootVM(),
                        InstantVMUIContext.Constants.bootVMMessage(), new SelectEvent.SelectHandler() {
                            public void onSelect(SelectEvent event) {
                                operation.getVmInfo().setNeedpowerOn(true);
                                createInstantVM(operation);
                            }
                        }, new SelectEvent.SelectHandler() {
                            public void onSelect(SelectEvent event) {
                                operation.getVmInfo().setNeedpowerOn(false);
                                createInstantVM(operation);
                            }
                        });
            }
        });
    }

    /**
     * Masks the wizard while the start request runs. On success it unmasks, closes the wizard,
     * fires a view change to "NodeComponentContainer" when the stack depth is 2, and signals a
     * group change for the instant VM tree model as infrastructure. On failure it unmasks,
     * replaces the display message for one specific error code with a message naming
     * InstantVMPathSelectionPanel.currentNodeName, and then defers to the base callback's
     * handling.
     */
    private void createInstantVM(StartInstantVMOperation operation) {
        getWizardFrame().mask(LibraryContext.getCurrent().getConstants().loading());
        instantVMServ.startInstantVM(operation, new BaseAsyncCallback<InstantVMOperationResult>() {

            @Override
            public void onSuccess(InstantVMOperationResult result) {
                getWizardFrame().unmask();
                getWizardFrame().exitWizard();
                if (getWizardModel().getStackDepth() == 2) {
                    ViewStackChangeEvent.fire("NodeComponentContainer");
                }
                ResourcesTreeStoreModel ivmModel = InstantVMSubComponent.getInstance().getTreeStoreModel();
                ivmModel.setGroupResourceType(ResourcesTreeStoreModel.GroupResourceType.INFRASTRUCTURE);
                NodeManager.getInstance().fireGroupChangedEvent(ivmModel);
            }

            @Override
            public void onFailure(Throwable caught) {
                getWizardFrame().unmask();
                if (caught instanceof BusinessLogicException
                        && ((BusinessLogicException) caught).getErrorCode().equals("12884901889")) {
                    ((BusinessLogicException) caught)
                            .setDisplayMessage(InstantVMUIContext.Messages.cannotConnectToRemoteAgent(InstantVMPathSelectionPanel.currentNodeName));
                }
                super.onFailure(caught);
            }
        });
    }

    @Override
    public String getHelpUrl() {
        if (LibraryContext.getCurrent().getExtenerLinks() != null) {
            return LibraryContext.getCurrent().getExtenerLinks().getInstantVMSettings();
        }
        return "";
    }
}
