/*
 * Lets the user choose where a converted virtual machine and its disks are stored, either as one
 * shared path or as a VM path plus a per-disk grid of paths, switched by a check box. applyValue
 * stores the incoming failover and replication scripts, sets the check box and calls activate,
 * which fills the path fields and rebuilds the grid rows from defaults. Defaults come from the
 * stored scripts when their virtualization type matches the current conversion context; otherwise
 * they come from the volume with the most free space in the list passed to setHyperVVolumes.
 * buildValue writes the chosen paths back into both scripts. validate rejects paths that start
 * with two backslashes and paths that lie on no known volume.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.conversion;

import com.ca.arcflash.ha.model.JobScriptCombo;
import com.ca.arcflash.jobscript.failover.FailoverJobScript;
import com.ca.arcflash.jobscript.failover.Virtualization;
import com.ca.arcflash.jobscript.replication.ARCFlashStorage;
import com.ca.arcflash.jobscript.replication.DiskDestination;
import com.ca.arcflash.jobscript.replication.DiskModel;
import com.ca.arcflash.jobscript.replication.ReplicationDestination;
import com.ca.arcflash.jobscript.replication.ReplicationJobScript;
import com.ca.arcflash.jobscript.replication.VMStorage;
import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.model.FileModel;
import com.ca.arcflash.ui.client.model.VolumeModel;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.common.cell.WidgetCell;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.HyperVPathBrowseCell;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.PlanUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.HasValidateValue;
import com.ca.mimenex.edge.app.base.webservice.contract.common.StringUtil;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.core.client.resources.CommonStyles;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.core.client.util.Padding;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.CssFloatLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.event.CompleteEditEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.Grid;
import com.sencha.gxt.widget.core.client.grid.editing.GridInlineEditing;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the apply/build/validate cycle of HasValidateValue for a JobScriptCombo, so its state
 * flows between applyValue, the widgets and buildValue.
 */
public class VMPathPanel extends MyVerticalLayoutContainer implements HasValidateValue<JobScriptCombo>
{
    private static final UIConstants uiConstants = ComponentPolicyManagement.UISTRINGS;

    /**
     * Holds sameHyperVPathSelection while the check box is checked; activate clears it and adds
     * the panel again, so repeated activation never stacks copies.
     */
    private MyVerticalLayoutContainer samePathLayout;
    private Label vmPathLabel;
    private HyperVPathSelectionPanel hyperVVMPathSelection;
    private HBoxLayoutContainer vmPathPanel;
    private HyperVPathSelectionPanel sameHyperVPathSelection;
    /**
     * Cache filled on the first call to getMaxFreeVolPath. Once set, it is not recomputed, so
     * volumes supplied later do not change the default.
     */
    private String defaultHypervPath;
    private Grid<VCMDataStoreModel> datastoreGrid;
    private TextButton btnAddDataStore;
    private TextButton btnDelDataStore;
    private MyVerticalLayoutContainer hDatatoreGridPanel;
    /**
     * The grid and button widgets are built once and re-added by setDatastoreVisible each time the
     * per-disk view is shown.
     */
    private Widget wDatastoreGrid;
    private Widget wDatastoreButtons;

    private HBoxLayoutContainer datastoreChangedWarningContainer;
    /**
     * Volume list supplied by setHyperVVolumes. It may be null, in which case the default path
     * falls back and every volume check fails.
     */
    private List<FileModel> hyperVVolumes;
    private CheckBox cbShareSamePath;
    /**
     * Copied from the failover script in applyValue. When false and a replication script is
     * present, getVMDisk sizes the grid from that script instead of using five rows.
     */
    private boolean isConfiguredSameDatstore;

    /**
     * Both stay null until applyValue runs. While the replication script is null, the default-path
     * helpers fall back to the largest-free-volume path.
     */
    private ReplicationJobScript originalReplicationJobScript = null;
    private FailoverJobScript originalFailoverScript = null;
    
	/**
	 * Created lazily by getBtnSelectionListener and shared by the add and delete buttons, which it
	 * tells apart by event source.
	 */
	private SelectEvent.SelectHandler btnSelectionListener;

    public VMPathPanel()
    {
        this.ensureDebugId("4b6ff629-7b30-4b6e-bd76-4887fc759d1a");
        Widget content = createVmPath();
        this.add(content);
    }

    /**
     * Order matters here: the grid and buttons are built before setDatastoreVisible, which re-adds
     * them. The two selection panels are created last, so setDatastoreVisible must be called with
     * true at this point, because the false branch adds hyperVVMPathSelection, which is still
     * null.
     */
    private Widget createVmPath()
    {
        MyVerticalLayoutContainer datastoreContainer = new MyVerticalLayoutContainer();
        datastoreContainer.ensureDebugId("a3b6f4e7-750f-4d58-9160-f59ddcbd7561");
        cbShareSamePath = new CheckBox();
        cbShareSamePath.ensureDebugId("3da82f5f-b7c2-47d3-b43b-2555169c504a");
        cbShareSamePath.setBoxLabel(uiConstants.planTaskVSBShareSamePathLabel());
        // Starts in shared-path mode; applyValue later overwrites this from the stored failover
        // script.
        cbShareSamePath.setValue(true);

        
        	MyVerticalLayoutContainer samePathContainer = new MyVerticalLayoutContainer();
            samePathContainer.ensureDebugId("411e54e6-f6b7-45b0-b392-ede6a6c85266");
            samePathContainer.add(cbShareSamePath);
            samePathLayout = new MyVerticalLayoutContainer();
            samePathLayout.ensureDebugId("252638cc-e47d-461f-bc2e-5907b9b46f78");
            samePathContainer.add(samePathLayout);
            
            vmPathLabel = Gxt3Factory.createText(UIContext.Constants.coldStandbySettingVMDatastore());
            vmPathLabel.ensureDebugId("e1c94d0a-1999-47c6-aa3a-6cebf35a71ed");
            vmPathPanel = new com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer();
            vmPathPanel.ensureDebugId("c7eeba07-30a9-49cb-8906-19a39e86ab35");
            vmPathPanel.add(vmPathLabel);
            
            hDatatoreGridPanel = new MyVerticalLayoutContainer();
            hDatatoreGridPanel.ensureDebugId("588fac82-087a-49be-bf27-2b1631008d6f");
            wDatastoreGrid = renderDatastoreGrid();
            wDatastoreButtons = renderDatastoreButtons();
            initDatastoreChangedWarningContainer();
            
            datastoreContainer.add(samePathContainer);
            datastoreContainer.add(vmPathPanel);
            datastoreContainer.add(hDatatoreGridPanel);
            datastoreContainer.add(datastoreChangedWarningContainer, new CssFloatLayoutContainer.CssFloatData(
            		-1.0, new Margins(0, 0, 0, 18)));
        
            // Leaves only the shared-path area showing and keeps the datastore warning hidden
            // until something shows it.
            setDatastoreVisible(true);

            samePathLayout.setVisible(true);
            hDatatoreGridPanel.setVisible(false);
            vmPathPanel.setVisible(false);
            datastoreChangedWarningContainer.setVisible(false);
            
            // Each toggle switches between the shared path and the per-disk grid without losing
            // rows already in the store.
            cbShareSamePath.addValueChangeHandler(new ValueChangeHandler<Boolean>()
            {
                @Override
                public void onValueChange(ValueChangeEvent<Boolean> event)
                {
                    setDatastoreVisible(cbShareSamePath.getValue());
                }
            });

            // One panel supplies the shared path; the other supplies the VM location path used in
            // per-disk mode.
            sameHyperVPathSelection = new HyperVPathSelectionPanel(150, "30c9158c-c7d6-443c-9494-5b64d8cb769c");
            hyperVVMPathSelection = new HyperVPathSelectionPanel(150, "7ccf937f-86e6-414d-b48f-9ebe6b46bc04");
            hyperVVMPathSelection.setHyperVPathToolTip(UIContext.Constants.coldStandbySettingHyperVVMPathTip());
         
        return datastoreContainer;
    }

    /**
     * Builds a warning row of an icon and a localized message; it is shown only through
     * setDataStoreWarningVisible.
     */
    private void initDatastoreChangedWarningContainer()
    {
        datastoreChangedWarningContainer = new HBoxLayoutContainer();
        datastoreChangedWarningContainer.ensureDebugId("a72144e3-eb88-42bb-810f-b1af9a3dd3ca");
        datastoreChangedWarningContainer.setStyleName("setting-text-label");

        Image image = new Image(UIContext.IconBundle.network_adapter_warning());

        datastoreChangedWarningContainer.add(image);

        Label warningLabel = new Label(UIContext.Constants.coldStandbySettingDatastoreChangedWarning());
        warningLabel.ensureDebugId("075792ee-746b-4e1a-affb-6c53bec54e2b");

        datastoreChangedWarningContainer.add(warningLabel);

    }

    /**
     * true shows only the shared path; false shows the VM path row and the grid. Clearing before
     * re-adding keeps repeated toggles from adding duplicate widgets, and the label is switched
     * from the datastore text set at construction to the VM path text.
     */
    private void setDatastoreVisible(boolean isVisible)
    {
        samePathLayout.setVisible(isVisible);
        hDatatoreGridPanel.setVisible(!isVisible);
        vmPathPanel.setVisible(!isVisible);
        if (!isVisible)
        {
            hDatatoreGridPanel.clear();
            hDatatoreGridPanel.add(wDatastoreButtons);
            hDatatoreGridPanel.add(wDatastoreGrid);
            
            vmPathPanel.clear();
            vmPathLabel.setText(UIContext.Constants.coldStandbySettingVMPath());
            vmPathPanel.add(vmPathLabel);
            vmPathPanel.add(hyperVVMPathSelection);
        }

    }

    
    /**
     * Builds a three-column grid: disk label, editable storage path, and a browse button that
     * writes the chosen path into the row.
     */
    private Widget renderDatastoreGrid() {
        WidgetCell<VCMDataStoreModel> sourceDiskRenderer = new WidgetCell<VCMDataStoreModel>()
        {
            @Override
            protected Object render(Cell.Context context, final VCMDataStoreModel model)
            {
                HBoxLayoutContainer c = new HBoxLayoutContainer();
                c.add(new Image("images/disk.gif"));
                DiskModel diskModel = model.getDiskModel();
                String stringDisk = "Disk" + diskModel.getDiskNumber() ;
                c.add(new Label(stringDisk));
                return c;
            }

        };
        ColumnConfig<VCMDataStoreModel, ?> sourcedisk =  Gxt3Factory.createColumnConfig("diskNumber", UIContext.Constants.coldStandbySettingSourceDisk(), 90, sourceDiskRenderer, false);

        
        // A row is created with a null path. The first read fills in the default for its disk
        // number, so rendering a row is what gives it a path.
        ValueProvider<VCMDataStoreModel, String> dsProperties = new ValueProvider<VCMDataStoreModel, String>()
         {


           @Override
           public String getValue(VCMDataStoreModel object)
           {
             if (object.getHyperVPath().getValue() == null)
                 object.getHyperVPath().setValue(getDefaultHyperVPath(object.getDiskModel().getDiskNumber()));
              return object.getHyperVPath().getValue();
           }


           @Override
           public void setValue(VCMDataStoreModel object, String value)
           {
           	object.getHyperVPath().setValue(value);
           }


           @Override
           public String getPath()
           {
             return UIContext.Constants.coldStandbySettingHypervPath();
           }

         };
        
        ColumnConfig<VCMDataStoreModel, String> datastore =  new ColumnConfig<VCMDataStoreModel, String>(
        		dsProperties, 300,UIContext.Constants.coldStandbySettingHypervPath());       
        datastore.setSortable(false);
        datastore.setResizable(true);
        datastore.setColumnTextClassName(CommonStyles.get().inlineBlock());

        
        // The button column always shows the same browse caption and ignores writes, because the
        // path itself lives in the datastore column.
        ColumnConfig<VCMDataStoreModel, String> btnstore =  new ColumnConfig<VCMDataStoreModel, String>(
                new ValueProvider<VCMDataStoreModel, String>()
        {
            public String getValue(VCMDataStoreModel object)
            {
                return uiConstants.planTaskVSBHyperVPathBrowse();
            }

            public void setValue(VCMDataStoreModel object, String value)
            {
            }

            public String getPath()
            {
                return "";
            }

        }, 90,"");
        final HyperVPathBrowseCell pathCell = new HyperVPathBrowseCell();
        pathCell.addSelectHandler(new SelectEvent.SelectHandler()
        {

            @Override
            public void onSelect(SelectEvent event)
            {
                // Finds the clicked row by the cell context index and turns on auto-commit so the
                // browsed path lands in the store right away.
                Cell.Context c = event.getContext();
                int row = c.getIndex();
                VCMDataStoreModel model = datastoreGrid.getStore().get(row);
                datastoreGrid.getStore().setAutoCommit(true);
                pathCell.doBrowse(datastoreGrid.getStore(), model, event);

            }

        });
        btnstore.setCell(pathCell);

        btnstore.setSortable(false);
        btnstore.setResizable(true);
        btnstore.setColumnTextClassName(CommonStyles.get().inlineBlock());

        List<ColumnConfig<VCMDataStoreModel, ?>> ccl = new ArrayList<ColumnConfig<VCMDataStoreModel, ?>>();
        ccl.add(sourcedisk);
        ccl.add(datastore);
        ccl.add(btnstore);
        // Rows are keyed by the model's toString value.
        ListStore<VCMDataStoreModel> datastoreStore = new ListStore<VCMDataStoreModel>(
                new ModelKeyProvider<VCMDataStoreModel>()
        {
            @Override
            public String getKey(VCMDataStoreModel item)
            {
                return item.toString();
            }
        });

        datastoreGrid = Gxt3Factory.createSingleSelectGrid(datastoreStore, ccl);
        datastoreGrid.ensureDebugId("3491f13f-9964-4dde-9c79-d0d49581e627");
        datastoreGrid.getStore().setAutoCommit(true);

        // Only the path column has an editor. Blank input is not allowed, and validating on
        // completion shows the error state after each edit.
        GridInlineEditing<VCMDataStoreModel> editing = new GridInlineEditing<VCMDataStoreModel>(datastoreGrid);
        final TextField field = new TextField();
        field.setAllowBlank(false);
        editing.addEditor(datastore, field);
        editing.addCompleteEditHandler(new CompleteEditEvent.CompleteEditHandler<VCMDataStoreModel>()
        {
            public void onCompleteEdit(CompleteEditEvent<VCMDataStoreModel> event)
            {
                field.validate();
            }
        });

        return datastoreGrid;
    }

    public String getMaxFreeVolPath()
    {
        if (StringUtil.isEmptyOrNull(defaultHypervPath))
        {
            String volPath = "c:\\udpvm";
            if (hyperVVolumes != null && hyperVVolumes.size() > 0)
            {
                FileModel fileModel = hyperVVolumes.get(0);
                if ((fileModel instanceof VolumeModel))
                {
                    VolumeModel volModel = (VolumeModel) fileModel;
                    for (FileModel fileItem : hyperVVolumes)
                    {
                        if (fileItem instanceof VolumeModel)
                        {
                            VolumeModel tempVol = (VolumeModel) fileItem;
                            if (volModel.getFreeSize() < tempVol.getFreeSize())
                            {
                                volModel = tempVol;
                            }
                        }
                    }
                    String volName = volModel.getName().toLowerCase();
                    if (volName.endsWith("\\"))
                        volPath = volName + "udpvm";
                    else
                    {
                        volPath = volName + "\\" + "udpvm";
                    }
                }
            }
            defaultHypervPath = volPath;
        }
        return defaultHypervPath;
    }

    /**
     * Disk id -1 is passed so the shared path normally takes the fallback rather than a per-disk
     * match. Rows are rebuilt last, so their lazily filled defaults read the scripts that
     * applyValue has just stored.
     */
    protected void activate()
    {
        samePathLayout.clear();
        this.sameHyperVPathSelection.setHyperVPathToolTip(UIContext.Constants.coldStandbySettingVMSamePathTip());
        setDefaultHyperVPath(sameHyperVPathSelection,-1);
        samePathLayout.add(sameHyperVPathSelection);
        setDefaultVMHyperVPath();
        getVMDisk();
    }

    private void getVMDisk()
    {
    	// New plans get five rows. When editing a per-disk configuration, the row count comes from
    	// the disk list of the first replication destination.
    	int defaultDiskCount = 5;
    	if (this.originalReplicationJobScript != null && !isConfiguredSameDatstore)
    	{
    		defaultDiskCount = originalReplicationJobScript.getReplicationDestination().get(0).getDiskDestinations().size();
    	}
    	
        ListStore<VCMDataStoreModel> vcmDatastoreList = this.datastoreGrid.getStore();
        vcmDatastoreList.clear();
        // Rows are numbered 0 to count minus one with type 0 and an empty signature; their paths
        // stay null until first read.
        for(int i = 0; i < defaultDiskCount; i++)
        {
        	DiskModel diskModel = new DiskModel();
            diskModel.setDiskNumber(i);
            diskModel.setDiskType(0);
            diskModel.setSignature("");
            VCMDataStoreModel vcmDataStoreModel = new VCMDataStoreModel(diskModel);
            vcmDatastoreList.add(vcmDataStoreModel);            
        }
        setDatastoreDelButtonStatus();
    }
    /**
     * Builds the add and delete buttons with fixed widths; both use the same lazily created
     * listener.
     */
    private Widget renderDatastoreButtons()
    {
        HBoxLayoutContainer dataStoreButtonsLayout = new HBoxLayoutContainer();
        dataStoreButtonsLayout.ensureDebugId("a6749122-5f80-453d-ac4e-7e5fa4709e36");
        dataStoreButtonsLayout.setPadding(new Padding(5));
        btnAddDataStore = new TextButton(UIContext.Constants.coldStandbySettingVMButtonAdd());
        btnAddDataStore.setIcon(ComponentPolicyManagement.imageBundles.tran_add());
        btnAddDataStore.ensureDebugId("fd04e0eb-eff2-4de9-adc2-82eca7151682");

        btnAddDataStore.setWidth(80);
        btnDelDataStore = new TextButton(UIContext.Constants.coldStandbySettingVMButtonDel());
        btnDelDataStore.ensureDebugId("22becf61-9c96-4af0-8045-ca69711f055f");

        btnDelDataStore.setWidth(80);
        dataStoreButtonsLayout.add(btnAddDataStore, new BoxLayoutContainer.BoxLayoutData(new Margins(10, 10, 10, 0)));
        dataStoreButtonsLayout.add(btnDelDataStore, new BoxLayoutContainer.BoxLayoutData(new Margins(10, 0, 10, 0)));

        btnAddDataStore.addSelectHandler(getBtnSelectionListener());
        btnDelDataStore.addSelectHandler(getBtnSelectionListener());
        return dataStoreButtonsLayout;
    }

    /**
     * Uses the stored VM location path only when the context's virtualization type equals the
     * replication script's type and its first destination is an ARCFlashStorage. A null or
     * different destination type gives an empty path.
     */
    private void setDefaultVMHyperVPath()
    {
        if (this.originalReplicationJobScript == null || this.originalReplicationJobScript.getReplicationDestination().size() < 1)
        {
            hyperVVMPathSelection.setHyperVPath(getMaxFreeVolPath());
            return;
        }
        if (ConversionContext.getConversionContext().getVirtualizationType() != originalReplicationJobScript.getVirtualType())
        {
            hyperVVMPathSelection.setHyperVPath(getMaxFreeVolPath());
        }
        else
        {
            String defaultPathString = "";
            ReplicationDestination destination = originalReplicationJobScript.getReplicationDestination().get(0);
            if ((null != destination) && (destination instanceof ARCFlashStorage))
            {
               ARCFlashStorage arcFlashStorage = (ARCFlashStorage)destination;
               defaultPathString = arcFlashStorage.getVMLocationPath();
           	}
            hyperVVMPathSelection.setHyperVPath(defaultPathString);
        }
    }

    /**
     * Delete is enabled only when there are two or more rows, so the UI cannot remove the last
     * row.
     */
    private void setDatastoreDelButtonStatus()
    {
        ListStore<VCMDataStoreModel> vcmDatastoreList = this.datastoreGrid.getStore();
        if (vcmDatastoreList.size() > 1)
            btnDelDataStore.enable();
        else
        {
            btnDelDataStore.disable();
        }
    }
    
    /**
     * Builds an Ext XTemplate through JSNI from the given template. Its sizeStyle helper returns
     * display:none when sizes is missing or has neither height nor width, and display:block
     * otherwise.
     */
    private native String getCommonBoxTemplate(String template) /*-{
		return new $wnd.Ext.XTemplate(
				template,
				{
					sizeStyle : function(sizes) {
						if (!sizes) {
							return 'display:none;'
						} else {
							return 'display:'
									+ (sizes.height || sizes.width ? 'block;'
											: 'none;');
						}
					}
				});
    }-*/;

    /**
     * Stores the list reference as given. Because of the cache, it affects the default path only
     * if set before getMaxFreeVolPath first runs.
     */
    public void setHyperVVolumes(List<FileModel> hyperVVolumes)
    {
        this.hyperVVolumes = hyperVVolumes;
    }

    /**
     * For example, disk.gif gives an img tag pointing at images/disk.gif followed by a space.
     */
    private String getImageHtml(String picName)
    {
        return "<img src=\"images/" + picName + "\"> ";
    }

	/**
	 * Empties the caller's list in place and refills it. Shared mode writes exactly one entry,
	 * using row 0's disk and the shared path, so the grid must hold at least one row. Per-disk
	 * mode writes one entry per row, reading the row value directly, so a row never read through
	 * the column keeps a null path.
	 */
	private void setDiskDestination(List<DiskDestination> destinations) {
		ListStore<VCMDataStoreModel> datastoreStore = datastoreGrid.getStore();
		String path = "";
		
		VCMDataStoreModel store;
		VMStorage vmstore;
		DiskDestination diskDest;		
		

        if (cbShareSamePath.getValue())
		{
			destinations.clear();
			int defaultCount = 1;
			for (int i = 0; i < defaultCount; i++) {
				store = datastoreStore.get(i);
				path = sameHyperVPathSelection.getHyperVPath();
				vmstore = new VMStorage();
				vmstore.setName(path);
				diskDest = new DiskDestination();
				diskDest.setDisk(store.getDiskModel());
				diskDest.setStorage(vmstore);
				destinations.add(diskDest);
			}
		} 
		else 
		{
			destinations.clear();
			for (int i = 0; i < datastoreStore.size(); i++) 
			{
				store = datastoreStore.get(i);
				path = store.getHyperVPath().getValue();
				vmstore = new VMStorage();
				vmstore.setName(path);
				diskDest = new DiskDestination();
				diskDest.setDisk(store.getDiskModel());
				diskDest.setStorage(vmstore);
				destinations.add(diskDest);
			}
		}
		
	}
	
    /**
     * Check if the value is valid
     *
     * @param path
     *            as value
     * @return a boolean value
     */
    protected boolean checkHyperVPathValidte(String path, boolean isCheckVolume)
    {
        if(path != null)
        {
            if(isShareFolder(path))
            {
                return false;
            }
            if (isCheckVolume)
            {
                if(!isValidateVolumes(path))
                {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Verify if share folder
     *
     * @param path
     *            as the current path
     * @return the result
     */
    protected boolean isShareFolder(String path)
    {
        if(path == null)
            return false;

        if(path.length() > 2 && path.charAt(0) == '\\' && path.charAt(1) == '\\')
        {
            String strMsg = UIContext.Constants.coldStandbySettingHypervPathInvalid();

            // show alert dialog
            ConversionContext.getConversionContext().showMessageBox("{6007D9A6-F167-47ca-93EB-1D833DF7C632}", strMsg);
            return true;
        }

        return false;
    }

    /**
     * Verify if the path is valid volume
     *
     * @param path
     *            current path
     * @return the result
     */
    protected boolean isValidateVolumes(String path)
    {
        boolean bRet = false;
        if (!path.endsWith("\\"))
            path = path + "\\";

        if (hyperVVolumes != null)
        {
            for(FileModel fileModel : this.hyperVVolumes)
            {
                if (path.toLowerCase().startsWith(fileModel.getPath().toLowerCase()))
                {
                    bRet = true;
                    break;
                }
            }
        }

        if (!bRet)
        {
            String volPath = path;
            if (path.length() > 3)
                volPath = path.substring(0, 3);
            // show alert dialog
            String msg = UIContext.Messages.coldStandbyInvalidHyperVPath(volPath);
            ConversionContext.getConversionContext().showMessageBox("{0F0E1B55-5300-4252-9A26-81AF1A0F3B6C}", msg);
        }

        return bRet;
    }

    /**
     * Searches every replication destination for a disk whose number equals diskID, and the first
     * match wins. With no match, it falls back to the first disk path of the last destination that
     * has disks, or an empty string. The type check here reads the failover script.
     */
    private void setDefaultHyperVPath(HyperVPathSelectionPanel selectionPanel, int diskID)
    {
        if (this.originalReplicationJobScript == null || this.originalReplicationJobScript.getReplicationDestination().size() < 1)
        {
            selectionPanel.setHyperVPath(getMaxFreeVolPath());
            return;
        }
        if (ConversionContext.getConversionContext().getVirtualizationType() != originalFailoverScript.getVirtualType() )
        {
            selectionPanel.setHyperVPath(getMaxFreeVolPath());
        }
        else
        {
            String defaultPathString = "";
            for (int i = 0; i < originalReplicationJobScript.getReplicationDestination().size(); i++)
            {
                ReplicationDestination replicationDestination = originalReplicationJobScript.getReplicationDestination().get(i);

                for(int j = 0; j < replicationDestination.getDiskDestinations().size(); j++)
                {
                    DiskDestination diskDestination = replicationDestination.getDiskDestinations().get(j);
                    if(j==0)
                        defaultPathString = diskDestination.getStorage().getName();
                    if(diskDestination.getDisk().getDiskNumber()== diskID)
                    {
                        selectionPanel.setHyperVPath(diskDestination.getStorage().getName());
                        return;
                    }
                }

            }

            selectionPanel.setHyperVPath(defaultPathString);
        }
    }

    /**
     * Same lookup as setDefaultHyperVPath but returns the path. The datastore column uses it to
     * fill a row the first time its path is read.
     */
    private String getDefaultHyperVPath(int diskID)
    {
        if (this.originalReplicationJobScript == null || this.originalReplicationJobScript.getReplicationDestination().size() < 1)
        {
            return getMaxFreeVolPath();
        }
        if (ConversionContext.getConversionContext().getVirtualizationType() != originalFailoverScript.getVirtualType() )
        {
            return getMaxFreeVolPath();
        }
        else
        {
            String defaultPathString = "";
            for (int i = 0; i < originalReplicationJobScript.getReplicationDestination().size(); i++)
            {
                ReplicationDestination replicationDestination = originalReplicationJobScript.getReplicationDestination().get(i);

                for(int j = 0; j < replicationDestination.getDiskDestinations().size(); j++)
                {
                    DiskDestination diskDestination = replicationDestination.getDiskDestinations().get(j);
                    if(j==0)
                        defaultPathString = diskDestination.getStorage().getName();
                    if(diskDestination.getDisk().getDiskNumber()== diskID)
                    {
                        return diskDestination.getStorage().getName();
                    }
                }

            }

            return defaultPathString;
        }
    }

    /**
     * Acts only when the plan is being edited and a replication script was applied; otherwise the
     * warning keeps its current visibility.
     */
    private void setDataStoreWarningVisible(boolean isVisible)
    {
    	if(datastoreChangedWarningContainer != null) 
    	{
            if (PlanUtil.isForEdit() && this.originalReplicationJobScript != null)
            {
                datastoreChangedWarningContainer.setVisible(isVisible);
            }			
		}
    }
    
	/**
	 * Records the check box state and rewrites the disk destinations of the first failover
	 * mechanism, so the script must have at least one mechanism.
	 */
	private void buildFailoverJobScript(FailoverJobScript failoverScript)
	{
		failoverScript.setConfiguredSameDatastore(cbShareSamePath.getValue());
		Virtualization vm = failoverScript.getFailoverMechanism().get(0);
		setDiskDestination(vm.getDiskDestinations());
	}

	/**
	 * Assumes the first replication destination is an ARCFlashStorage. In shared mode the VM
	 * location and the single disk destination get the same path.
	 */
	private void buildReplicationJobScript(ReplicationJobScript replicationScript)
	{
        ARCFlashStorage storage = (ARCFlashStorage) replicationScript.getReplicationDestination().get(0);
        if (cbShareSamePath.getValue())
        {
            storage.setVMLocationPath(sameHyperVPathSelection.getHyperVPath());
        }
        else
        {
            storage.setVMLocationPath(hyperVVMPathSelection.getHyperVPath());            
        }

        setDiskDestination(storage.getDiskDestinations());
	}

	/**
	 * Each script gets its own freshly filled disk destination list from the same grid state.
	 */
	@Override
	public void buildValue(JobScriptCombo value) {
		buildFailoverJobScript(value.getFailoverJobScript());
		buildReplicationJobScript(value.getRepJobScript());	

	}

	@Override
	public void applyValue(JobScriptCombo value) {
        // With no failover mechanism, nothing is applied and the stored scripts keep their
        // previous values.
        if (value.getFailoverJobScript().getFailoverMechanism().size() < 1)
        {
            return ;
        }

        // The scripts must be stored before activate, because the default-path helpers and
        // getVMDisk read them.
        this.originalFailoverScript = value.getFailoverJobScript();
        this.originalReplicationJobScript = value.getRepJobScript();
        
		isConfiguredSameDatstore = originalFailoverScript.isConfiguredSameDatastore();
		cbShareSamePath.setValue(isConfiguredSameDatstore);
		// Called directly because setting the check box value here does not fire the change
		// handler.
		setDatastoreVisible(isConfiguredSameDatstore);
        activate();		
	}
	
	/**
	 * Shared mode checks only the shared path. Per-disk mode checks the VM path and then every
	 * row. Checking stops at the first failure, so at most one message box appears per call.
	 */
	@Override
	public boolean validate()
	{
		ListStore<VCMDataStoreModel> datastoreStore = datastoreGrid.getStore();
		if (cbShareSamePath.getValue())
		{
			if (!sameHyperVPathSelection.validate())
				return false;
			
			if (!this.checkHyperVPathValidte(sameHyperVPathSelection.getHyperVPath(), true))
			{
				return false;
			}

		} 
		else 
		{
			if(!hyperVVMPathSelection.validate())
			{
				return false;
			}
			
			if (!this.checkHyperVPathValidte(hyperVVMPathSelection.getHyperVPath(), true))
			{
				return false;
			}
			
			
			VCMDataStoreModel store;
			for (int i = 0; i < datastoreStore.size(); i++) {
				store = datastoreStore.get(i);
				if (!store.getHyperVPath().validate())
					return false;
				if (!this.checkHyperVPathValidte(store.getHyperVPath().getValue(), true))
				{
					return false;
				}
			}
		}	
		
		return true;
	}
	
	/**
	 * Adding gives the new row the current row count as its disk number, for example Disk3 after
	 * Disk0 to Disk2. Deleting removes the selected row and renumbers the rest from 0, so removing
	 * Disk1 of three leaves Disk0 and Disk1. Calling update redraws each renumbered row.
	 */
	public SelectEvent.SelectHandler getBtnSelectionListener() {
		if (btnSelectionListener == null)
			btnSelectionListener = new SelectEvent.SelectHandler() {
				@Override
				public void onSelect(SelectEvent event) {
					TextButton btnSource = (TextButton) event.getSource();
					if (btnSource == btnAddDataStore)
					{
						ListStore<VCMDataStoreModel> vcmDatastoreList = datastoreGrid.getStore();
						int count = vcmDatastoreList.size();
						DiskModel diskModel = new DiskModel();
						diskModel.setDiskNumber(count);
						diskModel.setDiskType(0);
						diskModel.setSignature("");

						VCMDataStoreModel vcmDataStoreModel = new VCMDataStoreModel(diskModel);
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
							for(int i = 0; i < vcmDatastoreList.size(); i++ )
							{
								VCMDataStoreModel model = vcmDatastoreList.get(i);
								model.getDiskModel().setDiskNumber(i);
								vcmDatastoreList.update(model);
							}
							setDatastoreDelButtonStatus();
						}
						else
						{
				            // Delete with no selected row only shows a message and changes
				            // nothing.
				            ConversionContext.getConversionContext().showMessageBox("815a94ce-9af6-42bf-a910-96117ed4c6ae", UIContext.Constants.coldStandbySettingVMDiskDel());
						}
					}

				}
			};
		return btnSelectionListener;
	}

}
