/*
 * Lets the user choose where a converted virtual machine's disks are stored: either one datastore
 * shared by every disk (checkbox on, a single combo) or a per-disk grid plus a separate combo for
 * the VM's own datastore (checkbox off). setVmStorages fills the option list from the available
 * VMStorage array. applyValue loads a saved failover/replication script pair, restores the
 * checkbox and mode, then calls activate to refill the combos and grid rows from those saved
 * choices. buildValue writes the current choices back into both scripts, and validate checks that
 * a datastore is selected. setVmStorages must run before activate, because the combos and grid
 * rows are filled from vmStorages and dsstore.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.conversion;

import com.ca.arcflash.ha.model.JobScriptCombo;
import com.ca.arcflash.jobscript.failover.FailoverJobScript;
import com.ca.arcflash.jobscript.failover.Virtualization;
import com.ca.arcflash.jobscript.failover.VirtualizationType;
import com.ca.arcflash.jobscript.replication.DiskDestination;
import com.ca.arcflash.jobscript.replication.DiskModel;
import com.ca.arcflash.jobscript.replication.ReplicationDestination;
import com.ca.arcflash.jobscript.replication.ReplicationJobScript;
import com.ca.arcflash.jobscript.replication.VMStorage;
import com.ca.arcflash.jobscript.replication.VMwareESXStorage;
import com.ca.arcflash.jobscript.replication.VMwareVirtualCenterStorage;
import com.ca.arcflash.ui.client.UIContext;
import com.ca.mimenex.edge.app.base.ui.client.common.AutoSizeComboBox;
import com.ca.mimenex.edge.app.base.ui.client.common.AutoSizeComboBox.AutoSizeComboBoxCell;
import com.ca.mimenex.edge.app.base.ui.client.common.AutoSizeComboBoxUtil;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.common.cell.WidgetCell;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.PlanUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.HasValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.controls.ComboBoxEx;
import com.ca.mimenex.edge.app.base.ui.client.controls.ComboBoxEx.KeyNameModel;
import com.ca.mimenex.edge.app.base.webservice.contract.common.StringUtil;
import com.google.gwt.cell.client.Cell.Context;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.data.shared.LabelProvider;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer.BoxLayoutData;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent.SelectHandler;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.Grid;

import java.util.ArrayList;
import java.util.List;

public class VMDatastorePanel extends MyVerticalLayoutContainer  implements HasValidateValue<JobScriptCombo>
{
	private final static UIConstants uiConstants = ComponentPolicyManagement.UISTRINGS;
	
	/**
	 * Bytes per GiB (1024^3 = 1073741824, which fits in an int before widening to long); free
	 * sizes are divided by it with truncation, so 5.9 GiB is shown as 5.
	 */
	private long Gig = 1024 * 1024 * 1024;
	
	private HBoxLayoutContainer datastoreChangedWarningContainer;
	
	private MyVerticalLayoutContainer sameDatastoreLayout; 
	private Widget wDatastoreGrid;
	private Widget wDatastoreButtons;
	
	private MyVerticalLayoutContainer hDatatoreGridPanel;
	private HBoxLayoutContainer vmDatastorePanel;
	private Label vmDatastoreLabel;
	private AutoSizeComboBox<KeyNameModel> esxVMDatatore;
	
	private Grid<VCMDataStoreModel> datastoreGrid;
	private TextButton btnAddDataStore;
	private TextButton btnDelDataStore;
	
	private CheckBox cbShareSameDatastore;
	private AutoSizeComboBox<KeyNameModel> esxSameDatastore;
	// if user just want one datastore per storage group for failover job no matter how many drive 
	// are contained, isConfiguredSameDatstore will be true
	private boolean isConfiguredSameDatstore;
	/**
	 * Available datastores last passed to setVmStorages; setESXDatastore fills both combos from
	 * this array, and a null array leaves them empty.
	 */
	private VMStorage[] vmStorages;
	/**
	 * Set only by applyValue, together with originalFailoverJobScript, so the checks below can
	 * test this field for null and then use the failover script.
	 */
	private ReplicationJobScript originalReplicationJobScript; // save the orginal replication job script
	private FailoverJobScript originalFailoverJobScript;
	
	private SelectHandler btnSelectionListener;
	
	/**
	 * Datastore options shared by every combo cell in the grid, keyed by storage name; created in
	 * renderDatastoreGrid, so it exists before setVmStorages can fill it.
	 */
	private ListStore<KeyNameModel> dsstore;

	/**
	 * Starts in shared mode: the checkbox is on, so only the shared-combo area is visible and the
	 * grid and VM datastore row stay hidden.
	 */
	public VMDatastorePanel()
	{
		
		cbShareSameDatastore = new CheckBox();
		cbShareSameDatastore.ensureDebugId("582028bd-706d-4ad8-919f-8e504c4d04a4"); //$NON-NLS-1$
		cbShareSameDatastore.setBoxLabel(uiConstants.planTaskVSBShareSameDataStoreLabel());
		cbShareSameDatastore.setValue(true);
		MyVerticalLayoutContainer sameDatastoreContainer = new MyVerticalLayoutContainer();
		sameDatastoreContainer.ensureDebugId("380177c7-99f3-4b3e-8174-94faad7349b2"); //$NON-NLS-1$
		sameDatastoreContainer.add(cbShareSameDatastore);
		
		sameDatastoreLayout = new MyVerticalLayoutContainer();
		sameDatastoreLayout.ensureDebugId("a21fb8b1-534c-4240-aa24-7491bfdfef6a"); //$NON-NLS-1$
		sameDatastoreContainer.add(sameDatastoreLayout);
		
		vmDatastoreLabel = Gxt3Factory.createText(UIContext.Constants.coldStandbySettingVMDatastore());
		vmDatastoreLabel.ensureDebugId("c0788df6-95ec-4afb-a5db-f9bc9df12460"); //$NON-NLS-1$
		esxVMDatatore = AutoSizeComboBoxUtil.createAutoSizeCoboBox();
		
		esxVMDatatore.setEditable(false);
		esxVMDatatore.setAllowBlank(false);
		esxVMDatatore.setToolTip(UIContext.Constants.coldStandbySettingVMESXVMDatastoreTip());
		vmDatastorePanel = new HBoxLayoutContainer();
		vmDatastorePanel.ensureDebugId("01b48790-6b7b-452d-8934-82e63bbb0972"); //$NON-NLS-1$
		vmDatastorePanel.add(vmDatastoreLabel);
		vmDatastorePanel.add(esxVMDatatore);
		
		hDatatoreGridPanel = new MyVerticalLayoutContainer();
		hDatatoreGridPanel.ensureDebugId("199dcc8a-587a-40dd-8b68-df0cb18aca2f"); //$NON-NLS-1$
		// The grid and its buttons are built once here but are attached to hDatatoreGridPanel only
		// when setDatastoreVisible switches to per-disk mode.
		wDatastoreGrid = renderDatastoreGrid();
		wDatastoreButtons = renderDatastoreButtons();
		
		initDatastoreChangedWarningContainer();
		
		add(sameDatastoreContainer);
		add(vmDatastorePanel);
		add(hDatatoreGridPanel);
		add(datastoreChangedWarningContainer);
		
		sameDatastoreLayout.setVisible(true);
		hDatatoreGridPanel.setVisible(false);
		vmDatastorePanel.setVisible(false);
		datastoreChangedWarningContainer.setVisible(false);
		
		// Switches between the single shared combo and the per-disk grid each time the checkbox
		// changes.
		cbShareSameDatastore.addValueChangeHandler(new ValueChangeHandler<Boolean>()
		{
			@Override
			public void onValueChange(ValueChangeEvent<Boolean> event)
			{
				setDatastoreVisible(cbShareSameDatastore.getValue());
			}
		});
		
		// Attached to sameDatastoreLayout only in activate, where it is also configured and
		// filled.
		esxSameDatastore = AutoSizeComboBoxUtil.createAutoSizeCoboBox();
	}
	
	private void initDatastoreChangedWarningContainer()
	{
		datastoreChangedWarningContainer = new HBoxLayoutContainer();
		datastoreChangedWarningContainer.ensureDebugId("2c049f4d-2821-408c-a1a8-57c07a3da7ca");
		datastoreChangedWarningContainer.setStyleName("setting-text-label");
		Image image = new Image(UIContext.IconBundle.network_adapter_warning());
		datastoreChangedWarningContainer.add(image);

		Label warningLabel = Gxt3Factory.createText(UIContext.Constants.coldStandbySettingDatastoreChangedWarning());
		warningLabel.ensureDebugId("8a862452-1e1c-48cd-874f-0ee8c7072104");
		datastoreChangedWarningContainer.add(warningLabel);
	}
	
	/**
	 * True shows the shared combo; false shows the grid and VM datastore row. Both containers are
	 * cleared before their children are added back, so repeated toggles never add the same widget
	 * twice.
	 */
	private void setDatastoreVisible(boolean isVisible)
	{
		sameDatastoreLayout.setVisible(isVisible);
		hDatatoreGridPanel.setVisible(!isVisible);
		vmDatastorePanel.setVisible(!isVisible);
		
		if( !isVisible )
		{
			hDatatoreGridPanel.clear();
			hDatatoreGridPanel.add(wDatastoreButtons);
			hDatatoreGridPanel.add(wDatastoreGrid);
			
			vmDatastorePanel.clear();
			vmDatastoreLabel.setText(UIContext.Constants.coldStandbySettingVMDatastore());
			vmDatastorePanel.add(vmDatastoreLabel);
			vmDatastorePanel.add(esxVMDatatore);
		}
		
		// Forces a relayout so the container resizes after children are shown, hidden or re-added.
		forceLayout();
	}
	
	/**
	 * Rebuilds the panel from vmStorages and the saved scripts. sameDatastoreLayout is cleared
	 * first so repeated calls keep one combo. The steps run in this order: the VM datastore combo,
	 * then the grid rows, then the shared combo filled with its first entry as default, then that
	 * default replaced by the saved datastore of disk 0 if one matches.
	 */
	protected void activate()
	{
		sameDatastoreLayout.clear();
		esxSameDatastore.setAllowBlank(false);
		esxSameDatastore.setEditable(false);
		esxSameDatastore.setToolTip(UIContext.Constants.coldStandbySettingVMSameDatastoreTip());
		sameDatastoreLayout.add(esxSameDatastore);
		
		setVMDefaultDatatore();
		getVMDisk();
		setESXDatastore(esxSameDatastore, "142ac722-5ac3-4fe2-bdce-4a4e6a4a05a9", 220);
		setDefaultDatastoreConfigured(esxSameDatastore, 0);
		
		// When editing an existing plan, picking a different shared datastore shows the
		// datastore-changed warning.
		esxSameDatastore.addSelectionHandler(new SelectionHandler<ComboBoxEx.KeyNameModel>()
		{
			@Override
			public void onSelection(SelectionEvent<KeyNameModel> event)
			{
				setDataStoreWarningVisible(true);
			}
		});
	}
	
	/**
	 * Recreates the grid rows. There are five rows by default. When saved per-disk settings exist,
	 * there is one row per disk destination of the first replication destination, and each row
	 * preselects its saved storage if that name is still in dsstore. Without saved settings, each
	 * row gets the first datastore. Example: a saved layout of three disks gives rows Disk0 to
	 * Disk2. If dsstore is empty, the rows have no datastore and validate fails in per-disk mode.
	 */
	private void getVMDisk() 
	{
		int defaultDiskCount = 5;
		List<DiskDestination> list = null;
		if ( (originalReplicationJobScript != null) && !(isConfiguredSameDatstore)
				&& originalFailoverJobScript.getFailoverMechanism().size() > 0 )
		{
			defaultDiskCount = originalReplicationJobScript.getReplicationDestination().get(0).getDiskDestinations().size();
			list = originalReplicationJobScript.getReplicationDestination().get(0).getDiskDestinations();
		}
		
		ListStore<VCMDataStoreModel> vcmDatastoreList = datastoreGrid.getStore();
		vcmDatastoreList.clear();
		for(int i = 0; i< defaultDiskCount; i++)
		{
        	DiskModel diskModel = new DiskModel();
        	diskModel.setDiskNumber(i);
        	diskModel.setDiskType(0);
        	diskModel.setSignature("");
        	VCMDataStoreModel vcmDataStoreModel = new VCMDataStoreModel(diskModel);


			if(dsstore.size()>0)
			{
				if(dsstore.size() > 0)
				{
					if(list !=null && list.size() > 0)
					{
						// Lookup is by key, which is the storage name; a saved name no longer
						// offered leaves the row without a datastore.
						if(dsstore.findModelWithKey(list.get(i).getStorage().getName()) != null)
							vcmDataStoreModel.setEsxDataStoreComboBox3(dsstore.findModelWithKey(list.get(i).getStorage().getName()));
					}
					else
					{
						vcmDataStoreModel.setEsxDataStoreComboBox3(dsstore.get(0));
					}
				}
			}
        	vcmDatastoreList.add(vcmDataStoreModel);
		}
		
		// With one row or fewer, the delete button is disabled.
		setDatastoreDelButtonStatus();
	}
	
	private Widget renderDatastoreGrid()
	{
		// Shows each row as a disk icon with "Disk" plus the disk number, for example "Disk2".
		final WidgetCell<VCMDataStoreModel> sourceDiskRenderer = new WidgetCell<VCMDataStoreModel>()
		{
			@Override
			protected Object render(Context context, VCMDataStoreModel model)
			{
				HBoxLayoutContainer c = new HBoxLayoutContainer();
				c.add(new Image("images/disk.gif"));

				DiskModel diskModel = model.getDiskModel();
				String stringDisk = "Disk" + diskModel.getDiskNumber();
	
				c.add(new Label(stringDisk));
				return c;
			}
		};

		ColumnConfig<VCMDataStoreModel, ?> sourcedisk = Gxt3Factory.createColumnConfig("diskNumber", //$NON-NLS-1$
				UIContext.Constants.coldStandbySettingSourceDisk(), 90, sourceDiskRenderer, false);

        dsstore = new ListStore<KeyNameModel>(new ModelKeyProvider<KeyNameModel>() {
			@Override
			public String getKey(KeyNameModel item) {
				return item.getKey();
			}
        });
		AutoSizeComboBoxCell<KeyNameModel> dscell = new AutoSizeComboBoxCell<KeyNameModel>(dsstore, new LabelProvider<KeyNameModel>() {
			@Override
			public String getLabel(KeyNameModel item) {
				return item.getName();
			}
		});
		
		// ALL makes the dropdown list every datastore regardless of any text in the field.
		dscell.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
		dscell.setWidth(280);
		// Binds the column to the row's selected datastore, so picking from the cell writes the
		// choice straight into the row model.
		ColumnConfig<VCMDataStoreModel, KeyNameModel> datastore = new ColumnConfig<VCMDataStoreModel, KeyNameModel>(new ValueProvider<VCMDataStoreModel, KeyNameModel>()
		{
			@Override
			public KeyNameModel getValue(VCMDataStoreModel object)
			{
				return object.getEsxDataStoreComboBox3();
			}

			@Override
			public void setValue(VCMDataStoreModel object, KeyNameModel value)
			{
				object.setEsxDataStoreComboBox3(value);
			}

			@Override
			public String getPath() 
			{
				return "esxDataStoreComboBox3";
			}
		}, 290, UIContext.Constants.coldStandbySettingDataStore());
		datastore.setCell(dscell);
		datastore.setMenuDisabled(false);
		
		List<ColumnConfig<VCMDataStoreModel, ?>> datastoreColumnModel = new ArrayList<ColumnConfig<VCMDataStoreModel, ?>>();
		datastoreColumnModel.add(sourcedisk);
		datastoreColumnModel.add(datastore);
		
		ListStore<VCMDataStoreModel> datastoreStore = new ListStore<VCMDataStoreModel>(new ModelKeyProvider<VCMDataStoreModel>()
		{
			@Override
			public String getKey(VCMDataStoreModel item)
			{
				return item.toString();
			}
		});
	
		datastoreGrid = Gxt3Factory.createSingleSelectGridSkipFocusEvent(datastoreStore, datastoreColumnModel);
		datastoreGrid.ensureDebugId("369f935b-0b76-409e-a3fc-7fad32c82034"); //$NON-NLS-1$
		datastoreGrid.getView().setTrackMouseOver(false);
		// With auto-commit on, edits made in the combo cells are committed to the row models at
		// once, so buildValue and validate read the current choice without an explicit commit.
		datastoreGrid.getStore().setAutoCommit(true);
		
		return datastoreGrid;
	}
	
	private HBoxLayoutContainer renderDatastoreButtons()
	{
		HBoxLayoutContainer dataStoreButtonsLayout = new HBoxLayoutContainer();
		dataStoreButtonsLayout.ensureDebugId("445270a0-c2a8-4cbf-8787-a5410a0e90a6");
		btnAddDataStore = new TextButton(UIContext.Constants.coldStandbySettingVMButtonAdd());
		btnAddDataStore.ensureDebugId("fd04e0eb-eff2-4de9-adc2-82eca7151682");
		
		btnAddDataStore.setIcon(ComponentPolicyManagement.imageBundles.tran_add());
		btnAddDataStore.setWidth(80);
		// Both buttons share one lazily created handler, which tells them apart by event source.
		btnAddDataStore.addSelectHandler(getBtnSelectionListener());
		
		btnDelDataStore = new TextButton(UIContext.Constants.coldStandbySettingVMButtonDel());
		btnDelDataStore.ensureDebugId("22becf61-9c96-4af0-8045-ca69711f055f");
		btnDelDataStore.setWidth(80);
		btnDelDataStore.addSelectHandler(getBtnSelectionListener());
		
		dataStoreButtonsLayout.add(btnAddDataStore, new BoxLayoutData(new Margins(10)));
		dataStoreButtonsLayout.add(btnDelDataStore, new BoxLayoutData(new Margins(10)));
		return dataStoreButtonsLayout;
	}
	
	/**
	 * Fills the VM datastore combo and selects its first entry. When a saved configuration exists
	 * for the same virtualization type, it then selects the saved vmDatastore, matching names
	 * without regard to case. A type mismatch or an empty saved name returns early and keeps the
	 * first entry.
	 */
	private void setVMDefaultDatatore()
	{
		VirtualizationType virtualizationType = ConversionContext.getConversionContext().getVirtualizationType();
		
		ListStore<KeyNameModel> vmStore =  esxVMDatatore.getStore();
		vmStore.clear();
		setESXDatastore(esxVMDatatore, "{152080C4-86AC-4b75-91E9-EFC7DC2A3544}", 220);
		
		if ((originalReplicationJobScript != null)
				&& originalFailoverJobScript.getFailoverMechanism().size() > 0)
		{
			if (virtualizationType != originalReplicationJobScript.getVirtualType())
			{
				return;
			}
			
			String configurdVMStoreName = "";
			if (virtualizationType == VirtualizationType.VMwareVirtualCenter)
			{
				// The first replication destination is cast to the storage subtype that matches
				// the current virtualization type.
				VMwareVirtualCenterStorage storage = (VMwareVirtualCenterStorage) originalReplicationJobScript.getReplicationDestination().get(0);
				configurdVMStoreName = storage.getvmDatastore();
			}
			
			else if (virtualizationType == VirtualizationType.VMwareESX)
			{
				VMwareESXStorage storage = (VMwareESXStorage) originalReplicationJobScript.getReplicationDestination().get(0);
				configurdVMStoreName = storage.getvmDatastore();
			}

			if (StringUtil.isEmptyOrNull(configurdVMStoreName))
			{
				return;
			}
			vmStore =  esxVMDatatore.getStore();
			
			for (int m = 0; m < vmStore.size(); ++m)
			{
				KeyNameModel baseModel = vmStore.get(m);
				String newStorageName = baseModel.getKey();
				if (configurdVMStoreName.compareToIgnoreCase(newStorageName) == 0)
				{
					esxVMDatatore.setValue(baseModel);
					break;
				}
			}
			
			// Added only on this edit path, so selecting another VM datastore shows the change
			// warning only for a saved configuration.
			esxVMDatatore.addSelectionHandler(new SelectionHandler<ComboBoxEx.KeyNameModel>()
			{
				@Override
				public void onSelection(SelectionEvent<KeyNameModel> event)
				{
					setDataStoreWarningVisible(true);
				}
			});
		}		
	}
	
	/**
	 * Delete is enabled only while more than one row exists, so the button can never remove the
	 * last row.
	 */
	private void setDatastoreDelButtonStatus()
	{
		ListStore<VCMDataStoreModel> vcmDatastoreList = datastoreGrid.getStore();
		if(vcmDatastoreList.size() > 1)
			btnDelDataStore.enable();
		else
			btnDelDataStore.disable();
	}
	
	/**
	 * The warning is shown only when editing a plan that was loaded through applyValue with at
	 * least one failover mechanism.
	 */
	private void setDataStoreWarningVisible(boolean isVisible)
	{
		if (PlanUtil.isForEdit() && datastoreChangedWarningContainer != null
				&& originalReplicationJobScript != null
				&& originalFailoverJobScript.getFailoverMechanism().size() > 0)
		{
			datastoreChangedWarningContainer.setVisible(isVisible);
		}
	}
	
	/**
	 * Resets a datastore combo and fills it from vmStorages. Each entry's key is the storage name
	 * and its label combines the name with the free size in GiB; for example, 53687091200 free
	 * bytes shows as 50. The first entry is selected. If vmStorages is null, the method returns
	 * early, so the combo stays empty and setEnabled(true) is never reached.
	 */
	private void setESXDatastore(AutoSizeComboBox<KeyNameModel> esxDatastore, String debugID, int width) 
	{
		esxDatastore.clear();
		esxDatastore.setWidth(width);
		esxDatastore.setAllowBlank(false);
		esxDatastore.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
		esxDatastore.ensureDebugId(debugID);
		ListStore<KeyNameModel> listStore = esxDatastore.getStore();
		esxDatastore.setEditable(false);
		if(vmStorages == null) 
		{
			GWT.log("vmStorages is null");
			return;
		}
		listStore.clear();
		for(int i=0; i<vmStorages.length; i++) 
		{
			long storageTotolGB = vmStorages[i].getFreeSize() / Gig;
			String displayString = UIContext.Messages.coldStandbyDatastoreSize(vmStorages[i].getName(), storageTotolGB);
			KeyNameModel baseModel = new KeyNameModel(vmStorages[i].getName(), displayString);
			listStore.add(baseModel);
		}
		if (vmStorages.length > 0)
		{
			esxDatastore.setValue(listStore.get(0));
		}
		esxDatastore.setEnabled(true); 
	}
	
	/**
	 * Rebuilds only dsstore, which the grid cells use; the two standalone combos are refilled
	 * later by activate through setESXDatastore. A null or empty array leaves dsstore empty.
	 */
	public void setVmStorages(VMStorage[] vmStorages) 
	{
		this.vmStorages = vmStorages;

		dsstore.clear();

		if(vmStorages != null && vmStorages.length > 0) 
		{
			for(int i=0; i<vmStorages.length; i++) 
			{
				long storageTotolGB = vmStorages[i].getFreeSize() / Gig;
				String displayString = UIContext.Messages.coldStandbyDatastoreSize(vmStorages[i].getName(), storageTotolGB);
				KeyNameModel baseModel = new KeyNameModel(vmStorages[i].getName(), displayString);

				dsstore.add(baseModel);
			}
		}
	}
	
	/**
	 * Replaces the default selection with the datastore saved for the same virtualization type. In
	 * shared mode it uses the storage of the first disk destination of the first replication
	 * destination. Otherwise it searches every destination for the disk numbered diskID. The first
	 * name that matches without regard to case wins; with no match, the selection already made by
	 * setESXDatastore stays.
	 */
	private void setDefaultDatastoreConfigured(AutoSizeComboBox<KeyNameModel> esxDatastore, int diskID) {
		if(originalReplicationJobScript == null) 
		{
			return;
		}
		
		if ((originalReplicationJobScript.getVirtualType() != null) 
				&& (originalReplicationJobScript.getVirtualType() == ConversionContext.getConversionContext().getVirtualizationType()))
		{
			ListStore<KeyNameModel> listStore = esxDatastore.getStore();
			if(isConfiguredSameDatstore) 
			{
				if(originalReplicationJobScript.getReplicationDestination().size() >= 1)
				{
					ReplicationDestination replicationDestination = originalReplicationJobScript.getReplicationDestination().get(0);
					String oldStorageName = replicationDestination.getDiskDestinations().get(0).getStorage().getName();
					for(int m =0; m < listStore.size(); m++) 
					{
						KeyNameModel baseModel = listStore.get(m);
						String newStorageName = baseModel.getKey();
						if(oldStorageName.compareToIgnoreCase(newStorageName) == 0)
						{
							esxDatastore.setValue(baseModel);
							return;
						}
					}
				}	
			}
			else
			{
				for(int i = 0; i < originalReplicationJobScript.getReplicationDestination().size(); i ++)
				{
					ReplicationDestination replicationDestination = originalReplicationJobScript.getReplicationDestination().get(i);
					for(int j = 0; j < replicationDestination.getDiskDestinations().size(); j++)
					{
						DiskDestination diskDestination = replicationDestination.getDiskDestinations().get(j);
						if(diskDestination.getDisk().getDiskNumber() == diskID)
						{
							 String oldStorageName = diskDestination.getStorage().getName();
					
							 for(int m = 0; m < listStore.size(); m++)
							 {
							 	KeyNameModel baseModel = listStore.get(m);
							 	String newStorageName = baseModel.getKey();
							 	if(oldStorageName.compareToIgnoreCase(newStorageName) == 0)
							 	{
							 		esxDatastore.setValue(baseModel);
									return;
							 	}
							 }
						}
					}
				}
			}		
		}
	}
		
	/**
	 * Replaces the given destination list with the current choices. In shared mode it writes a
	 * single destination that pairs grid row 0's disk model with the shared combo's storage name,
	 * so the grid needs at least one row and the combo needs a value. In per-disk mode it writes
	 * one destination per grid row, in row order, using each row's datastore.
	 */
	private void setDiskDestination(List<DiskDestination> destinations)
	{
		ListStore<VCMDataStoreModel> datastoreStore = datastoreGrid.getStore();
		if (cbShareSameDatastore.getValue())
		{
			destinations.clear();
			int defaultCount = 1;

			for(int i = 0; i < defaultCount; i++)
			{
				VCMDataStoreModel store = datastoreStore.get(i);
				AutoSizeComboBox<KeyNameModel> row = esxSameDatastore;
				VMStorage vmstore = new VMStorage();
				vmstore.setName(row.getValue().getKey());
				
				DiskDestination diskDest = new DiskDestination();
				diskDest.setDisk(store.getDiskModel());
				diskDest.setStorage(vmstore);
				destinations.add(diskDest);			
			}
		}
		else
		{
			destinations.clear();
			for(int i = 0; i < datastoreStore.size(); i++)
			{
				VCMDataStoreModel store = datastoreStore.get(i);
				KeyNameModel row = store.getEsxDataStoreComboBox3();
				VMStorage vmstore = new VMStorage();
				vmstore.setName(row.getKey());
				
				DiskDestination diskDest = new DiskDestination();
				diskDest.setDisk(store.getDiskModel());
				diskDest.setStorage(vmstore);
				destinations.add(diskDest);
			}
		}
	}
	
	/**
	 * Records the sharing mode and rewrites the disk destinations of the first failover mechanism
	 * only.
	 */
	private void buildFailoverJobScript(FailoverJobScript failoverScript) 
	{	
		failoverScript.setConfiguredSameDatastore(cbShareSameDatastore.getValue());
		Virtualization vm = failoverScript.getFailoverMechanism().get(0);
		vm.getDiskDestinations().clear();
		setDiskDestination(vm.getDiskDestinations());
	}
	
	/**
	 * Sets the VM datastore from the shared combo in shared mode, otherwise from the VM datastore
	 * combo, then rewrites the disk destinations. Virtualization types other than vCenter and ESX
	 * leave the replication script unchanged.
	 */
	private void buildReplicationJobScript(ReplicationJobScript replicationScript)
	{
		VirtualizationType virtualizationType = ConversionContext.getConversionContext().getVirtualizationType();
		if (virtualizationType == VirtualizationType.VMwareVirtualCenter)
		{
			VMwareVirtualCenterStorage storage = (VMwareVirtualCenterStorage) replicationScript.getReplicationDestination().get(0);
			
			if (cbShareSameDatastore.getValue())
			{
				storage.setvmDatastore(esxSameDatastore.getValue().getKey());
			}
			else
			{
				storage.setvmDatastore(esxVMDatatore.getValue().getKey());
			}

			setDiskDestination(storage.getDiskDestinations());
		}
		else if (virtualizationType == VirtualizationType.VMwareESX)
		{
			VMwareESXStorage storage = (VMwareESXStorage) replicationScript.getReplicationDestination().get(0);
			
			if (cbShareSameDatastore.getValue())
			{
				storage.setvmDatastore(esxSameDatastore.getValue().getKey());
			}
			else
			{
				storage.setvmDatastore(esxVMDatatore.getValue().getKey());
			}

			setDiskDestination(storage.getDiskDestinations());
		}	
	}
	
	/**
	 * Both scripts are built from the same checkbox and grid state, so they receive matching disk
	 * destinations.
	 */
	@Override
	public void buildValue(JobScriptCombo value) 
	{
		buildFailoverJobScript(value.getFailoverJobScript());
		buildReplicationJobScript(value.getRepJobScript());
	}

	/**
	 * A failover script with no mechanism returns at once, leaving the originals null and the
	 * panel not activated. The originals and the sharing flag are stored before
	 * setDatastoreVisible and activate because both read them.
	 */
	@Override
	public void applyValue(JobScriptCombo value) 
	{
		if ((value.getFailoverJobScript().getFailoverMechanism().size() < 1))
		{
			return;
		}
		
		originalFailoverJobScript = value.getFailoverJobScript();
		originalReplicationJobScript = value.getRepJobScript();
		isConfiguredSameDatstore = originalFailoverJobScript.isConfiguredSameDatastore();
		cbShareSameDatastore.setValue(isConfiguredSameDatstore);
		
		setDatastoreVisible(isConfiguredSameDatstore);
		activate();
	}

	/**
	 * In shared mode it relies on the shared combo's no-blank rule. In per-disk mode it fails on
	 * the first row without a datastore and does not check the VM datastore combo. An empty grid
	 * passes.
	 */
	@Override
	public boolean validate() 
	{
		ListStore<VCMDataStoreModel> datastoreStore = datastoreGrid.getStore();
		if (cbShareSameDatastore.getValue())
		{
			if(!esxSameDatastore.validate()) 
			{
				return false;
			} 
		}
		else
		{
			for(int i = 0; i < datastoreStore.size(); i++)
			{
				VCMDataStoreModel store = datastoreStore.get(i);
				KeyNameModel row = store.getEsxDataStoreComboBox3();
				if(row == null)
				{
					return false;	
				}
			}
		}
		
		return true;
	}

	/**
	 * Created on first call and reused, so both buttons hold the same handler instance.
	 */
	public SelectHandler getBtnSelectionListener()
	{
		if(btnSelectionListener == null)
		{
			btnSelectionListener = new SelectHandler()
    		{
    			@Override
    			public void onSelect(SelectEvent ce)
    			{
    				TextButton btnSource = (TextButton) ce.getSource();
    				if(btnSource == btnAddDataStore)
    				{
    					ListStore<VCMDataStoreModel> vcmDatastoreList = datastoreGrid.getStore();
    					int count  = vcmDatastoreList.size();
    				
    					DiskModel diskModel = new DiskModel();
    					// The new disk is numbered by the current row count; for example, rows 0
    					// to 2 give a new Disk3, which keeps numbers contiguous.
    					diskModel.setDiskNumber(count);
    					diskModel.setDiskType(0);
    					diskModel.setSignature("");
    					VCMDataStoreModel vcmDataStoreModel = new VCMDataStoreModel(diskModel);

						// The new row gets the first datastore by default; with no options it
						// stays empty until the user picks one.
						if(dsstore.size()>0)
						{
							vcmDataStoreModel.setEsxDataStoreComboBox3(dsstore.get(0));
						}

    					vcmDatastoreList.add(vcmDataStoreModel);
    					
    					setDatastoreDelButtonStatus();
    				}
    				else if(btnSource == btnDelDataStore)
    				{
    					ListStore<VCMDataStoreModel> vcmDatastoreList = datastoreGrid.getStore();
    					VCMDataStoreModel selectedStoreModel = datastoreGrid.getSelectionModel().getSelectedItem();
    					if (selectedStoreModel != null)
    					{
    						vcmDatastoreList.remove(selectedStoreModel);
    						// renumber the remaining disks so they stay contiguous
    						for (int i = 0; i < vcmDatastoreList.size(); i++)
        					{
        						VCMDataStoreModel model = vcmDatastoreList.get(i);
        						model.getDiskModel().setDiskNumber(i);
        						// update refreshes the row so its "Disk" label shows the new
        						// number; for example, deleting Disk1 from 0, 1, 2 leaves rows
        						// labelled Disk0 and Disk1.
        						vcmDatastoreList.update(model);
        					}
        					
        					setDatastoreDelButtonStatus();
    					}
    					else
    					{
    						// Delete with no row selected only shows a message and leaves the grid
    						// unchanged.
    						ConversionContext.getConversionContext().showMessageBox("815a94ce-9af6-42bf-a910-96117ed4c6ae", UIContext.Constants.coldStandbySettingVMDiskDel());
    					}
    				}	
    			}
    		};	
		}
		return btnSelectionListener;
	}
}
