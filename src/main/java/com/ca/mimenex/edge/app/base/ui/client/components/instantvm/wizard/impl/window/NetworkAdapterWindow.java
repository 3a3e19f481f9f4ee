/*
 * A dialog for adding or editing one network adapter of an instant VM: the user picks a virtual
 * network, an adapter type and a TCP/IP source adapter, then edits its IP, gateway, DNS and WINS
 * rows in a grid. On Linux it also offers a checkbox for the connection to the Linux backup
 * server. The caller fills the three combos with setVirtualNetworks, setAdapterTypes and
 * setTcpIpSettings, and for an edit passes the existing adapter to setInstantVMAdapter. OK copies
 * the choices into instantVMAdapter, which is either that adapter or a new one; Cancel sets it to
 * null. The list of existing adapters is shared, and OK may clear their default-connect flags.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.instantvm.wizard.impl.window;

import com.ca.mimenex.edge.app.base.ui.client.common.AutoSizeComboBox;
import com.ca.mimenex.edge.app.base.ui.client.common.FlexTableBuilder;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.Utils;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardwidget.ExpNotificationSet;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.InstantVMUIContext;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.model.TcpIpSetting;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.utils.InstantVMUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.wizard.impl.grid.TcpIpSettingsGrid;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.AdapterForInstantVM;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.IPForInstantVM;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.data.shared.LabelProvider;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.form.StringComboBox;
import com.sencha.gxt.widget.core.client.toolbar.LabelToolItem;

import java.util.ArrayList;
import java.util.List;

public class NetworkAdapterWindow extends BaseInstantVMWindow
{
	public static final int LabelWidth = 120;
	public static final int FieldWidth = 500;	

    /**
     * Result of the dialog: null until OK creates one or setInstantVMAdapter supplies one, and
     * reset to null by Cancel, so a caller can read getInstantVMAdapter after hide to tell OK from
     * Cancel.
     */
    private AdapterForInstantVM instantVMAdapter;
    
    /**
     * Chooses the Linux behaviour: which adapter types are kept, the extra notifications and
     * checkbox, the taller window and the conversion of adapters into grid rows.
     */
    private boolean linux;

    private StringComboBox virtualNetworkComboBox;
    private StringComboBox adapterTypeComboBox;
    /**
     * Backing store of the TCP/IP combo; entries are keyed by adapter name.
     */
    private ListStore<AdapterForInstantVM> tcpIpSettingsStore;
    private AutoSizeComboBox<AdapterForInstantVM> tcpIpSettingsComboBox;
    private TcpIpSettingsGrid tcpIpGrid;
    
    private Label addNetworkAdapterDesc;
    private ExpNotificationSet dnsNotificationSet;
    private ExpNotificationSet adapterNotificationSet;
    
    private CheckBox defaultConnect;
    
    /**
     * Adapters the caller already holds. It is the caller's own list object, and the Linux
     * default-connect check in onClickOK reads it and may set setDefaultConnect(false) on every
     * entry.
     */
    private List<AdapterForInstantVM> dataList;
    
    
    public CheckBox getDefaultConnect()
	{
		return defaultConnect;
	}

	/**
	 * Expects initInnerContainer to have created the checkbox already.
	 */
	public void setDefaultConnect(boolean defaultConnect)
	{
		this.defaultConnect.setValue(defaultConnect);
	}

	/**
	 * Dereferences widgets that only initInnerContainer assigns, so the base constructor must have
	 * built the inner container by the time super(title) returns.
	 */
	public NetworkAdapterWindow(String title, boolean linux, List<AdapterForInstantVM> existedDataList)
    {
        super(title);
        this.linux = linux;
        this.setSize("550px", "650px");
        if (!linux)
        {
        	// Outside Linux, the DNS note, the adapter-type note and the backup-server checkbox
        	// are hidden, and the window keeps the shorter 650px height.
        	this.dnsNotificationSet.setVisible(false);
        	this.adapterNotificationSet.setVisible(false);
        	defaultConnect.setVisible(false);
        }
        else
        {
        	// The Linux window is 40px taller, making room for the two notification panels and the
        	// checkbox.
        	this.setSize("550px", "690px");
        }
        this.dataList = existedDataList;
        if (null != tcpIpGrid)
		{
        	tcpIpGrid.setGloabalExistedDataList(existedDataList);
		}
    }

    /**
     * Replaces the choices and selects the first one; a null or empty array leaves the combo empty
     * with no value.
     */
    public void setVirtualNetworks(String[] NetworkConnections)
    {
        virtualNetworkComboBox.getStore().clear();
        if (NetworkConnections == null || NetworkConnections.length == 0)
            return;
        for (String value : NetworkConnections)
        {
            virtualNetworkComboBox.getStore().add(value);
        }
        virtualNetworkComboBox.setValue(virtualNetworkComboBox.getStore().get(0));
    }

    /**
     * Replaces the choices with the filtered list and preselects its first entry; if filtering
     * leaves nothing, the combo stays empty.
     */
    public void setAdapterTypes(String[] adapterTypes)
    {
        adapterTypeComboBox.getStore().clear();
        List<String> adapterTypeList = filterUnavailableItems4Linux(adapterTypes);

        if (adapterTypeList.size() == 0)
            return;
        for (String value : adapterTypeList)
        {
            adapterTypeComboBox.getStore().add(value);
        }

        adapterTypeComboBox.setValue(adapterTypeComboBox.getStore().get(0));
    }
    
    /**
     * Returns a new list and never null. On Linux it drops VMXNET2, E1000E and Legacy Network
     * Adapter, compared case-insensitively; otherwise it copies every entry. For example, on Linux
     * {"E1000", "vmxnet2", "VMXNET3"} becomes [E1000, VMXNET3].
     */
    private List<String> filterUnavailableItems4Linux(String[] adapterTypes) {
    	List<String> result = new ArrayList<String>();
    	if(adapterTypes == null || adapterTypes.length == 0) {
    		return result;
    	}
    	for(String value : adapterTypes) { 
    		if(linux) {
    			if(!("VMXNET2".equalsIgnoreCase(value) || "E1000E".equalsIgnoreCase(value) || "Legacy Network Adapter".equalsIgnoreCase(value))) {
        			result.add(value);
        		}
    		}
    		else {
    			result.add(value);
    		}
    	}
    	return result;
	}

	/**
	 * Selects the first adapter with events fired, so the value-change handler also sets the
	 * network and type combos and fills the grid. Calling setVirtualNetworks and setAdapterTypes
	 * first lets those combos find the adapter's values.
	 */
	public void setTcpIpSettings(List<AdapterForInstantVM> settings)
    {
        tcpIpSettingsStore.clear();
        if (settings == null || settings.size() == 0)
            return;
        for (AdapterForInstantVM adapter : settings)
        {
            tcpIpSettingsStore.add(adapter);
        }
        tcpIpSettingsComboBox.setValue(settings.get(0), true);
    }

    private AutoSizeComboBox<AdapterForInstantVM> createTcpIpSettingsComboBox()
    {
        // The store identifies entries by adapter name, so adapters are expected to have distinct
        // names.
        tcpIpSettingsStore = new ListStore<AdapterForInstantVM>(new ModelKeyProvider<AdapterForInstantVM>()
        {
            @Override
            public String getKey(AdapterForInstantVM model)
            {
                return model.getAdapterName();
            }
        });
        tcpIpSettingsComboBox = new AutoSizeComboBox<AdapterForInstantVM>(new AutoSizeComboBox.AutoSizeComboBoxCell<AdapterForInstantVM>(tcpIpSettingsStore,
                new LabelProvider<AdapterForInstantVM>()
                {
                    @Override
                    public String getLabel(AdapterForInstantVM item)
                    {
                    	// Display text falls back in order: a non-blank display name, then the
                    	// "automatic" text for a DHCP adapter, then the N/A text.
                    	if(item.getDisplayName() != null && !"".equals(item.getDisplayName().trim())) {
                    		return item.getDisplayName();
                    	}
                    	else if(item.isDhcp()) {
                    		return InstantVMUtil.constants.automatic();
                    	}
                    	else {
                    		return (InstantVMUtil.constants.NA());
                    	}
                    }
                }), false);
        tcpIpSettingsComboBox.addStyleName("wizard-triggerfield");
        tcpIpSettingsComboBox.addStyleName("wizard-textfield");
        tcpIpSettingsComboBox.setAllowBlank(false);
        tcpIpSettingsComboBox.ensureDebugId("");
        tcpIpSettingsComboBox.setWidth(NetworkAdapterWindow.FieldWidth);
        Gxt3Factory.setUnEditable(tcpIpSettingsComboBox);
        tcpIpSettingsComboBox.addValueChangeHandler(new ValueChangeHandler<AdapterForInstantVM>()
        {

            @Override
            public void onValueChange(ValueChangeEvent<AdapterForInstantVM> event)
            {
                AdapterForInstantVM adapter = event.getValue();
                // The network and type are copied only when the matching combo holds that value.
                // Otherwise, for example an adapter type filtered out on Linux, the earlier
                // selection stays.
                if (virtualNetworkComboBox.getStore().hasRecord(adapter.getNetworkType()))
                    virtualNetworkComboBox.setValue(adapter.getNetworkType());
                if (adapterTypeComboBox.getStore().hasRecord(adapter.getAdapterType()))
                    adapterTypeComboBox.setValue(adapter.getAdapterType());
                // The grid is always rebuilt from the newly selected adapter, replacing any rows
                // the user had edited.
                List<TcpIpSetting> data = InstantVMUtil.convert2TcpIpSettingList(adapter, linux);
                tcpIpGrid.setData(data);
            }

        });
        return tcpIpSettingsComboBox;
    }

    /**
     * Rebuilds the four lists of instantVMAdapter from the grid rows, so instantVMAdapter must be
     * non-null; onClickOK creates it first. A null list leaves the adapter unchanged, while an
     * empty list clears everything and turns on all three automatic flags.
     */
    private void saveTcpIpSettingToAdapterForInstantVM(List<TcpIpSetting> list)
    {
        if (list == null)
            return;

        instantVMAdapter.getIpInfos().clear();
        instantVMAdapter.getGateWayList().clear();
        instantVMAdapter.getDnsList().clear();
        instantVMAdapter.getWinsList().clear();

        for (TcpIpSetting item : list)
        {
            if (item.getType() == TcpIpSetting.TcpIpSettingType.IP)
            {
                IPForInstantVM ipInfo = new IPForInstantVM();
                ipInfo.setIp(item.getIpAddress());
                ipInfo.setSubnet(item.getSubnetMask());
                instantVMAdapter.getIpInfos().add(ipInfo);
            }
            else if (item.getType() == TcpIpSetting.TcpIpSettingType.Gateway)
            {
                instantVMAdapter.getGateWayList().add(item.getIpAddress());
            }
            else if (item.getType() == TcpIpSetting.TcpIpSettingType.DNS)
            {
                instantVMAdapter.getDnsList().add(item.getIpAddress());
            }
            else if (item.getType() == TcpIpSetting.TcpIpSettingType.WINS)
            {
                instantVMAdapter.getWinsList().add(item.getIpAddress());
            }
        }

        // Each automatic flag is derived from whether its list is empty. Example: rows holding one
        // Gateway and one DNS entry give dhcp=true, autodns=false and autowins=true.
        instantVMAdapter.setDhcp(instantVMAdapter.getIpInfos().size() <= 0);
        instantVMAdapter.setAutodns(instantVMAdapter.getDnsList().size() <= 0);
        instantVMAdapter.setAutowins(instantVMAdapter.getWinsList().size() <= 0);
    }

    private ExpNotificationSet createDNSNotification()
    {
        dnsNotificationSet = new ExpNotificationSet()
        {
            @Override
            protected Image getInfoIcon()
            {
                return new Image(NodeManager.getInstance().getImageBundles().infoicon());
            }
        };
        dnsNotificationSet.ensureDebugId("9bfce4e0-7767-4300-b6a8-6e037f584144"); //$NON-NLS-1$
        dnsNotificationSet.addInfo(InstantVMUIContext.Constants.dnsInfomation());

        dnsNotificationSet.updateNotificationPanel();
        return dnsNotificationSet;

    }
    
    private ExpNotificationSet createAdapterTypeNotification()
    {
        adapterNotificationSet = new ExpNotificationSet()
        {

        	@Override
            protected Image getInfoIcon()
            {
                return new Image(NodeManager.getInstance().getImageBundles().infoicon());
            }
        };
        adapterNotificationSet.ensureDebugId("8e41c04c-bd85-4363-ab9b-cf3df8c94f1b"); //$NON-NLS-1$
        adapterNotificationSet.addInfo(InstantVMUIContext.Constants.adapterTypeNotification4Linux());

        adapterNotificationSet.updateNotificationPanel();
        return adapterNotificationSet;

    }
    
    /**
     * Returns null after Cancel or before OK in add mode.
     */
    public AdapterForInstantVM getInstantVMAdapter()
    {
        return instantVMAdapter;
    }

    /**
     * Edit mode: hides the add note and locks the TCP/IP combo so the adapter cannot be swapped.
     * OK later writes into this same object instead of a new one.
     */
    public void setInstantVMAdapter(AdapterForInstantVM adapter)
    {
        instantVMAdapter = adapter;
        addNetworkAdapterDesc.setVisible(false);
        virtualNetworkComboBox.setValue(adapter.getNetworkType());
        adapterTypeComboBox.setValue(adapter.getAdapterType());
        tcpIpSettingsComboBox.setValue(adapter);
        tcpIpSettingsComboBox.setEnabled(false);
        // The grid is filled directly because setValue here is called without firing the
        // value-change handler.
        tcpIpGrid.setData(InstantVMUtil.convert2TcpIpSettingList(adapter, linux));
    }
    @Override
    protected VerticalLayoutContainer initInnerContainer()
    {
        VerticalLayoutContainer container = new VerticalLayoutContainer();
        addNetworkAdapterDesc = new Label(InstantVMUIContext.Constants.addNetworkAdapterNote());
        container.add(addNetworkAdapterDesc, new VerticalLayoutContainer.VerticalLayoutData(1, -1, new Margins(CellSpacing, 0, CellSpacing, 0)));        
        container.add(createDNSNotification());
        container.add(createAdapterTypeNotification());
        // Eight widgets are added below in this order: three label and combo pairs, the TCP/IP
        // grid and the backup-server checkbox.
        final FlexTableBuilder builder = new FlexTableBuilder(8, 1);
        builder.setColWidth(0, String.valueOf(FieldWidth));
        builder.getTable().setCellSpacing(CellSpacing);
        builder.setDefaultVerticalAlign(HasVerticalAlignment.ALIGN_TOP);
        
        builder.addWidget(new LabelToolItem(InstantVMUIContext.Constants.virtualNetwork()));
        virtualNetworkComboBox = new StringComboBox();
        virtualNetworkComboBox.setWidth(FieldWidth);
        Gxt3Factory.setUnEditable(virtualNetworkComboBox);
        builder.addWidget(virtualNetworkComboBox);

        builder.addWidget(new LabelToolItem(InstantVMUIContext.Constants.adapterType()));
        adapterTypeComboBox = new StringComboBox();
        adapterTypeComboBox.setWidth(FieldWidth);
        Gxt3Factory.setUnEditable(adapterTypeComboBox);
        builder.addWidget(adapterTypeComboBox);

        builder.addWidget(new LabelToolItem(InstantVMUIContext.Constants.tcpIpSettings()));
        // Assigns tcpIpSettingsStore and tcpIpSettingsComboBox itself, so the field can be added
        // right after the call.
        createTcpIpSettingsComboBox();
        builder.addWidget(tcpIpSettingsComboBox);
        tcpIpGrid = new TcpIpSettingsGrid(linux);
        tcpIpGrid.setWidth(FieldWidth);
        builder.addWidget(tcpIpGrid);
        defaultConnect = new CheckBox();
        defaultConnect.setBoxLabel(InstantVMUIContext.Constants.connectedToLinuxBackupServer());
        builder.addWidget(defaultConnect);
        container.add(builder.getTable());
        return container;
    }

    @Override
    protected void onClickCancel()
    {
        instantVMAdapter = null;
        this.hide();
    }

    @Override
    protected void onClickOK()
    {
    	// The default-connect conflict check runs only on Linux and only when other adapters
    	// exist; every other case saves straight away.
    	if(dataList != null && dataList.size() != 0 && linux) {
    		// count other adapters already marked as connected to the Linux backup server
    		int i = 0;
    		for(AdapterForInstantVM temp : dataList) {
    			// The adapter being edited is matched by name and not counted, so re-saving it
    			// with the box ticked does not trigger the prompt.
    			if(temp.isDefaultConnect() && !(temp.getAdapterName().equals(tcpIpSettingsComboBox.getValue().getAdapterName()))) {
    				i++;
    			}
    		}
    		// Only one adapter may be connected to the Linux backup server. If another one already
    		// is and this box is ticked, the user must confirm first; answering No saves nothing
    		// and keeps the window open.
    		if(i>0 && defaultConnect.getValue()) {
    			Gxt3Factory.showConfirmMessageBox(InstantVMUIContext.Constants.oneConnectToLinuxBackup(), new DialogHideEvent.DialogHideHandler() {
					
					@Override
        			public void onDialogHide(DialogHideEvent event) {
        				if (event.getHideButton() == Dialog.PredefinedButton.YES)
                        {
        					// Clears the flag on every listed adapter, including the one being
        					// edited, before the current dialog sets its own flag from the
        					// checkbox.
        					for(AdapterForInstantVM temp : dataList) { 
        						temp.setDefaultConnect(false);
        	        		}
        					if (instantVMAdapter == null)
        			        {
        			            instantVMAdapter = new AdapterForInstantVM();
        			        }
        			        instantVMAdapter.setAdapterName(tcpIpSettingsComboBox.getValue().getAdapterName());
        			        instantVMAdapter.setDisplayName(tcpIpSettingsComboBox.getValue().getDisplayName());
        			        instantVMAdapter.setNetworkType(virtualNetworkComboBox.getValue());
        			        instantVMAdapter.setAdapterType(adapterTypeComboBox.getValue());
        			        instantVMAdapter.setDefaultConnect(defaultConnect.getValue());
        			        saveTcpIpSettingToAdapterForInstantVM(tcpIpGrid.getData());
        			        
        			        hide();
                        }
        			}
        		});
    		}
    		else {
    			// Same save as in the confirmed path: the name and display name come from the
    			// selected TCP/IP source, the network and type come from their combos, then the
    			// grid rows are applied.
    			if (instantVMAdapter == null)
				{
				    instantVMAdapter = new AdapterForInstantVM();
				}
				instantVMAdapter.setAdapterName(tcpIpSettingsComboBox.getValue().getAdapterName());
				instantVMAdapter.setDisplayName(tcpIpSettingsComboBox.getValue().getDisplayName());
				instantVMAdapter.setNetworkType(virtualNetworkComboBox.getValue());
				instantVMAdapter.setAdapterType(adapterTypeComboBox.getValue());
				instantVMAdapter.setDefaultConnect(defaultConnect.getValue());
				saveTcpIpSettingToAdapterForInstantVM(tcpIpGrid.getData());
				
				hide();
    		}
    	}
    	else {
			// Non-Linux windows and windows with no existing adapters save without any check; on
			// non-Linux the hidden checkbox's value is still stored.
			if (instantVMAdapter == null)
			{
			    instantVMAdapter = new AdapterForInstantVM();
			}
			instantVMAdapter.setAdapterName(tcpIpSettingsComboBox.getValue().getAdapterName());
			instantVMAdapter.setDisplayName(tcpIpSettingsComboBox.getValue().getDisplayName());
			instantVMAdapter.setNetworkType(virtualNetworkComboBox.getValue());
			instantVMAdapter.setAdapterType(adapterTypeComboBox.getValue());
			instantVMAdapter.setDefaultConnect(defaultConnect.getValue());
			saveTcpIpSettingToAdapterForInstantVM(tcpIpGrid.getData());
			
			hide();
		}
    }

    /**
     * The network, adapter type and TCP/IP setting are required here. The TCP/IP combo is also
     * marked not-blank on its own.
     */
    @Override
    protected boolean validate()
    {
        if (Utils.isEmptyOrNull(virtualNetworkComboBox.getValue()))
        {   
        	Gxt3Factory.showErrorMessageBox(InstantVMUIContext.Constants.errorMsg_selectVirtualNetwork());
            return false;
        }
        if (Utils.isEmptyOrNull(adapterTypeComboBox.getValue()))
        {
        	Gxt3Factory.showErrorMessageBox(InstantVMUIContext.Constants.errorMsg_selectAdapterType());
            return false;
        }
        // The combo does not allow blank, so calling validate marks the field invalid instead of
        // showing a message box.
        if (tcpIpSettingsComboBox.getValue() == null)
        {
            tcpIpSettingsComboBox.validate();
            return false;
        }
        return true;
    }

	@Override
	protected String getHelpUrl() {
		// Returns an empty string when no external help links are configured.
		if (LibraryContext.getCurrent().getExtenerLinks()!= null) {
			return LibraryContext.getCurrent().getExtenerLinks().getNetworkAdapterWindow();
		} else {
			return "";
		}
	}
}
