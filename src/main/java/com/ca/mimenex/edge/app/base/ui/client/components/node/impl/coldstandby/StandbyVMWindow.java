/*
 * Builds a GXT dialog that lists a standby VM's snapshots and lets the user power the VM on from a
 * chosen snapshot or shut the running VM down. Calling show() triggers the list loader, whose
 * proxy calls getSnapshots; that fills the store and then asks the node service which snapshot is
 * running, and that callback bolds the matching row and enables power-off. Selecting a row sets
 * selectedSnapshotInfo and enables power-on; power-on shows a warning dialog and then starts
 * failover. The async callbacks and the cell renderer share the highlight fields, and
 * getWarningMessage reads them.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.coldstandby;

import com.ca.arcflash.ha.model.VMSnapshotsInfo;
import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.coldstandby.PowerOnVMWarningDialog;
import com.ca.arcflash.ui.client.common.BaseAsyncCallback;
import com.ca.arcflash.ui.client.common.GxtFactory;
import com.ca.arcflash.ui.client.common.Utils;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.MessageBoxUtil;
import com.ca.mimenex.edge.app.base.ui.client.common.OnLineHelpTopics;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ABFuncServerType;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BaseListLoader;
import com.extjs.gxt.ui.client.data.BeanModel;
import com.extjs.gxt.ui.client.data.BeanModelFactory;
import com.extjs.gxt.ui.client.data.BeanModelLookup;
import com.extjs.gxt.ui.client.data.BeanModelReader;
import com.extjs.gxt.ui.client.data.ListLoadResult;
import com.extjs.gxt.ui.client.data.ListLoader;
import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.data.RpcProxy;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedListener;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.event.WindowEvent;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.store.Store;
import com.extjs.gxt.ui.client.store.StoreSorter;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.Label;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.Window;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.extjs.gxt.ui.client.widget.grid.GridSelectionModel;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.layout.TableData;
import com.extjs.gxt.ui.client.widget.layout.TableLayout;
import com.extjs.gxt.ui.client.widget.toolbar.FillToolItem;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.AbstractImagePrototype;
import com.google.gwt.user.client.ui.Anchor;
import com.sencha.gxt.core.client.util.Util;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StandbyVMWindow extends Window {
    public static final String GRID_COLUMN_KEY_SNAPSHOT = "snapshot";
    private static final int DIALOG_WIDTH = 700;
    private static final int GRID_HEIGHT = 300;
    private static final int DIALOG_HEIGHT = 400;
    /**
     * Static, so every window instance issues its calls through the same node service proxy.
     */
    private static final NodeServiceAsync nodeService = NodeManager.getInstance().getNodeService();
    /**
     * Wraps each VMSnapshotsInfo bean in a BeanModel so the grid can display it; getSnapshots and
     * the list reader both rely on this.
     */
    protected BeanModelFactory factory = BeanModelLookup.get()
            .getFactory(VMSnapshotsInfo.class);
    protected static NodeUIConstants uiConstants = ComponentNode.getUIConsts();
    
    private Node selectedNode;
    private ListLoader<ListLoadResult<ModelData>> loader;
    private ListStore<BeanModel> store;
    private StoreSorter<BeanModel> storeSorter;
    private Grid<BeanModel> grid;
    private GridCellRenderer<BeanModel> snapshotNameRender;
    protected HorizontalPanel textPanel = new HorizontalPanel();
    protected Anchor link;
    protected Label textLabel;
    /**
     * Set by updateLinkText when the source machine reports at least one network adapter;
     * powerOnVM passes it to the warning dialog as the checkbox's starting state.
     */
    protected boolean usingTCPIPSetting = false;
    private Button btnPowerOff;
    private Button btnPowerOn;
    private Button btnCancel;
    private Button btnHelp;
    protected static final String SNAPSHOT_NAME_LABEL_KEY  = "snapshotNameLabelKey";
    /**
     * The row currently shown in bold as running. The renderer or the running-snapshot callback
     * sets it, clearOldRunning resets it to null, and getWarningMessage compares its timestamp
     * with the selection.
     */
    protected BeanModel currentHighligthedModel=null;
    /**
     * Null before the first running-snapshot lookup, NULL_STRING when nothing is running, and
     * otherwise the GUID of the running snapshot.
     */
    protected String currentHighlightedUUID=null;
    // Sentinel compared by identity: marks that no snapshot is currently running
    protected static String NULL_STRING=new String();
    /**
     * Mirrors the grid's single selection. While it is null the power-on button stays disabled.
     */
    protected VMSnapshotsInfo selectedSnapshotInfo;
    /**
     * Created lazily once and reused, so clearOldRunning always acts on the same shared highlight
     * fields.
     */
    protected BaseAsyncCallback<String> currentSnapshotCallback;
    protected BaseAsyncCallback<Integer> shutdownVMCallback;
    /**
     * Rebuilt on each confirmed power-on in startVMNow, and read by startFailover, which must
     * therefore run after it.
     */
    protected BaseAsyncCallback<Void> failoverCallback;

	/**
	 * A single listener shared by all four buttons; it tells them apart by reference identity.
	 */
	private SelectionListener<ButtonEvent> selectionListener;

    /**
     * Only builds the layout. Snapshot data is not fetched until show() runs the loader.
     */
    public StandbyVMWindow(Node node) {
        selectedNode = node;
        init();
    }

    /**
     * Assembles the heading, grid, network link and buttons. Order matters because the buttons
     * must exist before any selection or callback touches them.
     */
    protected void init(){
        String nodeName=null;
        // A GDB primary server gets its hostname wrapped in an annotation; other node types use
        // the hostname unchanged.
        if(selectedNode.getMimenexType()==ABFuncServerType.GDB_PRIMARY_SERVER){
            nodeName=ComponentNode.getUimessages().gdbPostAnnotation(selectedNode.getHostname());
        }else{
            nodeName=selectedNode.getHostname();
        }
        // An empty name falls back to an "unknown" message built from the VM name, so the heading
        // is never left with a bare " - ".
        nodeName = Util.isEmptyString(nodeName)?ComponentNode.getUimessages().unknown_vm(selectedNode.getVmName()):nodeName;
        setHeadingHtml(ComponentNode.getUIConsts().standbyVM()+" - "+nodeName);
        setSize(DIALOG_WIDTH, DIALOG_HEIGHT);
        TableLayout layout = new TableLayout();
        layout.setWidth("100%");
        layout.setHeight("100%");
        setLayout(layout);
        // Table layout rows follow call order: the grid first, the network link second, then the
        // buttons in the button bar.
        addSnapshtoGrid();
        addNetworkSettingLabel();
        addButtons();
    }

    private void addSnapshtoGrid(){
        // The proxy ignores the load config and always fetches the full snapshot list for the
        // selected node.
        RpcProxy<VMSnapshotsInfo[]> proxy = new RpcProxy<VMSnapshotsInfo[]>() {

            @Override
            protected void load(Object loadConfig,
                    AsyncCallback<VMSnapshotsInfo[]> callback) {
                getSnapshots(callback);
            }

        };
        loader = new BaseListLoader(proxy,
                new BeanModelReader());
        store = new ListStore<BeanModel>(loader);
        // The ascending direction and the custom sorter apply when the grid sorts the snapshot
        // column, so rows are ordered by timestamp rather than by label text.
        store.setSortDir(Style.SortDir.ASC);
        store.setStoreSorter(getStoreSorter());
        ColumnModel columnModel = new ColumnModel(getColumnConfigs());
        grid = new Grid<BeanModel>(store, columnModel);
        grid.ensureDebugId("172f36e5-c54d-4b9c-937f-b0b384b75351");
        // The single column stretches to fill the width left over from its 450-pixel setting.
        grid.setAutoExpandColumn(GRID_COLUMN_KEY_SNAPSHOT);
        grid.getView().setEmptyText(UIContext.Constants.NA());
        grid.setStripeRows(true);
        grid.setLoadMask(true);
        GridSelectionModel<BeanModel> selectionModel = grid.getSelectionModel();
        // Single selection guarantees that selectedSnapshotInfo refers to at most one snapshot.
        selectionModel.setSelectionMode(Style.SelectionMode.SINGLE);
        selectionModel
                .addSelectionChangedListener(new SelectionChangedListener<BeanModel>() {
                    @Override
                    public void selectionChanged(
                            SelectionChangedEvent<BeanModel> se) {
                        // Deselecting yields a null item, which clears selectedSnapshotInfo and
                        // disables power-on again.
                        selectedSnapshotInfo = se.getSelectedItem() == null ? null
                                : (VMSnapshotsInfo) se.getSelectedItem().getBean();
                        btnPowerOn.setEnabled(selectedSnapshotInfo != null);
                    }
                });
        ContentPanel contentPanel =new ContentPanel();
        contentPanel.ensureDebugId("8f682afe-0e1d-4bdd-b83f-d11359627d35");
        contentPanel.setHeaderVisible(false);
        contentPanel.setLayout(new FitLayout());
        contentPanel.add(grid);
        contentPanel.setHeight(GRID_HEIGHT);
        TableData data = new TableData();
        data.setVerticalAlign(Style.VerticalAlignment.TOP);
        data.setPadding(4);
        add(contentPanel, data);
    }
    
    private void addNetworkSettingLabel() {
        link = new Anchor();
        textLabel = new Label();
        textLabel.ensureDebugId("16b5b064-b704-4071-a3ea-535762c8371f");
        link.getElement().getStyle()
                .setCursor(com.google.gwt.dom.client.Style.Cursor.POINTER);
        link.getElement()
                .getStyle()
                .setTextDecoration(
                        com.google.gwt.dom.client.Style.TextDecoration.UNDERLINE);
        // Opens the network configuration dialog. Its BeforeHide listener re-queries the adapter
        // count, so the link text reflects whatever was just configured.
        link.addClickHandler(new ClickHandler() {
            public void onClick(ClickEvent event) {
            	StandbyNetworkConfigurationDialog configurationDialog = new StandbyNetworkConfigurationDialog(selectedNode);
            	configurationDialog.addListener(Events.BeforeHide, new Listener<WindowEvent>(){
           		 @Override
           	        public void handleEvent(WindowEvent be) {
           			updateLinkText();        
           	        }
           		 });
            	configurationDialog.show();
            }
        });
        textPanel.add(link);
        TableData textData = new TableData();
        add(textPanel,textData);
        // Populates the link text as soon as the window is built, without waiting for show().
        updateLinkText();
    }

    /**
     * Asks the service how many network adapters the source machine has. Any positive count, for
     * example 2, switches the link to the "power on with IP settings" text and sets
     * usingTCPIPSetting to true; a count of 0 shows "not configured" and sets it to false.
     */
    protected void updateLinkText() {
    	 nodeService.getSourceMachineNetworkAdapterSize(selectedNode, new AsyncCallback<Integer>() {
             @Override
             public void onFailure(Throwable caught) {
                 // On failure usingTCPIPSetting keeps its previous value; only the texts are
                 // updated.
                 textLabel.setHtml(uiConstants.vmNetworkNotConfigure());
                 link.setTitle(uiConstants.vmNetworConfigureTooltip());
             }

             @Override
             public void onSuccess(Integer result) {
                 if(result>0) {
                 	link.setText(UIContext.Constants.powerOnWithIPSettings());
                 	usingTCPIPSetting = true;
                 } else {
                 	 link.setText(uiConstants.vmNetworkNotConfigure());
                 	 usingTCPIPSetting = false;
                 }
                 link.setTitle(uiConstants.vmNetworConfigureTooltip());
             }
         });
	}

    /**
     * Wraps the loader's callback. It forwards the result first, then clears the store and adds
     * one model per snapshot, so the rows end up as the models built here.
     */
    protected void getSnapshots(final AsyncCallback<VMSnapshotsInfo[]> callback) {
        BaseAsyncCallback<VMSnapshotsInfo[]> loadCallback =new BaseAsyncCallback<VMSnapshotsInfo[]>() {
            public void onFailure(Throwable caught) {
                callback.onFailure(caught);
                // A failed load empties the grid and shows an error naming the monitor host, so
                // stale rows from a previous load do not remain.
                store.removeAll();
                MessageBoxUtil.error(ComponentNode.getUimessages().connectMonitorFailed(selectedNode.getVcmMonitor().getHostName()));
            }

            public void onSuccess(VMSnapshotsInfo[] result) {
                callback.onSuccess(result);
                store.removeAll();
                // A null array leaves the store empty and the grid shows its N/A empty text.
                if (result != null) {
                    for (VMSnapshotsInfo info : result) {
                        BeanModel model = factory.createModel(info);
                        store.add(model);
                    }
                }
                // The running-snapshot lookup starts only after the store is refilled, so the
                // highlight search scans the new models.
                getCurrentRunningSnapShot();
            }
        };
        nodeService.getVMSnapshots(selectedNode, loadCallback);
    }




 /**
  * Returns a single column whose id matches the auto-expand key and the sorter's property check;
  * all three must stay equal.
  */
 private List<ColumnConfig> getColumnConfigs() {
        List<ColumnConfig> configs = new ArrayList<ColumnConfig>();
        ColumnConfig column = new ColumnConfig();
        column.setId(GRID_COLUMN_KEY_SNAPSHOT);
        column.setHeaderHtml(uiConstants.standbyVMWindow_columnSnapshot());
        column.setWidth(450);
        column.setRowHeader(true);
        column.setRenderer(getSnapshotNameRender());
        configs.add(column);
        return configs;
    }

/**
 * Created once and cached. Each render builds a fresh Label and stores it in the model under
 * SNAPSHOT_NAME_LABEL_KEY, so the highlight code can later restyle the label that is actually
 * displayed.
 */
private GridCellRenderer<BeanModel> getSnapshotNameRender() {
    if (snapshotNameRender == null) {
        snapshotNameRender = new GridCellRenderer<BeanModel>() {
            @Override
            public Object render(BeanModel model,
                    String property, ColumnData config, int rowIndex,
                    int colIndex, ListStore<BeanModel> store,
                    Grid<BeanModel> grid) {
                Label label = new Label();
                label.ensureDebugId("b6498863-217f-4e0c-91cb-abcd9a0715c8");
                model.set(SNAPSHOT_NAME_LABEL_KEY, label);
                VMSnapshotsInfo snapshot = model.<VMSnapshotsInfo>getBean();
                // A row is highlighted only when a real GUID is known, meaning neither null nor
                // the sentinel, and it equals either the snapshot's GUID or its bootable GUID.
                if(currentHighlightedUUID!=null && currentHighlightedUUID!=NULL_STRING 
                        && (currentHighlightedUUID.equals(snapshot.getSnapGuid())
                        || currentHighlightedUUID.equals(snapshot.getBootableSnapGuid())) ){
                    label.setHtml(getSnapshotName(snapshot,true));
                    highlightLabel(label,true);
 	                    // Recording the model here keeps the highlight tracked when rows are
 	                    // re-rendered after the running-snapshot callback has run.
 	                    currentHighligthedModel=model;
 	                }else{
 	                    label.setHtml(getSnapshotName(snapshot,false));
 	                }
 	                return label;
 	            }
      };
  }
  return snapshotNameRender;
}

  /**
   * Formats the snapshot time in the server's time zone using the snapshot's own offset. A
   * timestamp of 0 or less yields N/A with no "Active" suffix, even when active is true.
   */
  private String getSnapshotName(VMSnapshotsInfo snapshot,boolean active){
      String snapshotName=UIContext.Constants.NA();
      if(snapshot.getTimestamp()>0){
          snapshotName = Utils.formatDateToServerTime(new Date(snapshot.getTimestamp()), snapshot.getTimeZoneOffset());
          if(active){
              // For example, an active snapshot with a positive timestamp renders as the formatted
              // date followed by " (" plus the Active status text plus ")".
              snapshotName+= " ("+StandbyVMWindow.uiConstants.standbyVMSnapshotStatus_Active()+")";
          }
      }
      return snapshotName;
  }

    /**
     * Help sits on the left, and the FillToolItem pushes power-off, power-on and cancel to the
     * right. Both power buttons start disabled: the grid selection enables power-on and a running
     * snapshot enables power-off.
     */
    private void addButtons() {
        setButtonAlign(Style.HorizontalAlignment.LEFT);
        btnHelp = new Button(UIContext.Constants.help(),
    	        getSelectionListener());
    	btnHelp.addStyleName("ca-tertiaryText");
    	btnHelp.ensureDebugId("32494355-9532-4144-b1b1-a294dc76de0a");
    	addButton(btnHelp);
    	
        getButtonBar().add(new FillToolItem());
        btnPowerOff = new Button(UIContext.Constants.provistionPointShutDownVM(),
                getSelectionListener());
        btnPowerOff.setIcon(AbstractImagePrototype.create(UIContext.IconBundle.power_off_vm()));
        btnPowerOff.ensureDebugId("eaeeb623-a9e6-4442-8e2e-52e236db8b4c");
        btnPowerOff.disable();
        btnPowerOn = new Button(UIContext.Constants.provistionPointPowerOnVM(),
                getSelectionListener());
        btnPowerOn.setIcon(AbstractImagePrototype.create(UIContext.IconBundle.power_on_vm()));
        btnPowerOn.ensureDebugId("63b63bf8-47d3-4dc7-a24e-a02f3d7e1a4c");
        btnPowerOn.disable();
        btnCancel = new Button(UIContext.Constants.cancel(),
                getSelectionListener());
        btnCancel.ensureDebugId("7b23e76e-090b-4225-9530-50f767d60551");
        btnCancel.addStyleName("ca-tertiaryText");
        addButton(btnPowerOff);
        addButton(btnPowerOn);
        addButton(btnCancel);
    }

    private SelectionListener<ButtonEvent> getSelectionListener() {
    	if(selectionListener == null){
    		selectionListener = new SelectionListener<ButtonEvent>() {
    			public void componentSelected(ButtonEvent ce) {
    				Button btn = ce.getButton();
    				// Dispatch compares object identity, so each branch fires only for the exact
    				// button instance created in addButtons.
    				if (btn == btnCancel) {
    					hide();
    				} else if (btn == btnPowerOn) {
    					powerOnVM();
    				} else if (btn == btnPowerOff) {
    					MessageBox messageBox = new MessageBox();
    		            messageBox.setButtons("yesno");
    		            messageBox.setIcon(MessageBox.WARNING);
    		            messageBox.setTitleHtml(UIContext.Messages
    		                    .messageBoxTitleWarning(UIContext.productNameVCM));
    		            String msgStr = UIContext.Constants.provistionPointShutDownVMConfirm();
    		            messageBox.setMessage(msgStr);
    		            Utils.setMessageBoxDebugId(messageBox);
    		            messageBox.addCallback(new Listener<MessageBoxEvent>() {
    						@Override
    						public void handleEvent(MessageBoxEvent be) {
    							// The button is disabled while the user answers, which prevents a
    							// second shutdown request. Choosing "no" re-enables it, and the
    							// shutdown callback re-enables it on failure.
    							btnPowerOff.disable();
		    					if (be.getButtonClicked().getItemId()
		    	                        .equals("yes")) {
		    	                    nodeService.shutDownVM(selectedNode,
		    	                            getShutdownVMCallback());
		    	                } else {
		    	                    btnPowerOff.enable();
		    	                }
		    				}
    		            });
    		            messageBox.show();
    				}
    				else if (btn == btnHelp) {
    					// Opens the help page for standby snapshots from the current library
    					// context's external links.
    					OnLineHelpTopics.showHelpURL(LibraryContext.getCurrent()
                    			.getExtenerLinks().getVirtualStandbyRecoveryPointSnapshotsHelp());    					
    				}
    			}
			};	
    	}    	
		return selectionListener;
	}

    /**
     * Masks the window for the whole power-on flow. Each path unmasks it except success, which
     * hides the window instead.
     */
    private void powerOnVM(){
        mask();
        // Guards against a missing selection, for example when power-on is invoked with nothing
        // chosen.
        if(selectedSnapshotInfo == null){
        	MessageBox.info(UIContext.Messages
        			.messageBoxTitleInformation(UIContext.productNameD2D), UIContext.Constants.coldStandbySnapshotSelectOne(), null);
        	unmask();
        	return;
        }
        final PowerOnVMWarningDialog warningDialog = new PowerOnVMWarningDialog();	
    	warningDialog.ensureDebugId("c3c89a7f-ae9b-4a21-9ba4-0cd8e384b6f4");
    	// The message is computed before showing the dialog, so it reflects the highlight state at
    	// the moment of the click.
    	warningDialog.setMessage(getWarningMessage());				   
        warningDialog.setUsingIPConfigurationEnable(usingTCPIPSetting);
        warningDialog.addListener(Events.BeforeHide, new Listener<WindowEvent>(){
        	 @Override
        	public void handleEvent(WindowEvent be) {
        		// Only the OK path copies the dialog's IP-settings choice onto the selected
        		// snapshot before starting failover. Closing the dialog any other way just
        		// unmasks.
        		if(warningDialog.isOKButtonClick()) {
        			selectedSnapshotInfo.setPowerOnWithIPSettings(warningDialog.getUsingIPConfigurationEnable());
        			startVMNow();
        		} else {
        			unmask();
        		}        		
        	}
        	
        	protected void startVMNow() {
        		// A failure shows a modal error and unmasks so the user can retry. A success
        		// delegates to afterStartFailoverSuccessful.
        		failoverCallback = new BaseAsyncCallback<Void>() {
                    @Override
                    public void onFailure(Throwable caught) {
                        MessageBox msg = new MessageBox();
                        msg.setIcon(MessageBox.ERROR);
                        msg.setTitleHtml(UIContext.Messages
                                .messageBoxTitleError(UIContext.productNameVCM));
                        msg.setMessage(UIContext.Constants
                                .coldStandbySnapshotStartFailoverFailed());
                        msg.setModal(true);
                        Utils.setMessageBoxDebugId(msg);
                        msg.show();
                        unmask();
                    }

                    @Override
                    public void onSuccess(Void result) {
                    	afterStartFailoverSuccessful();
                    }
                };
        		startFailover();
        	}
        });                    
        warningDialog.show();
    }
    
    /**
     * Shows a success notice and closes the window. It is protected, so subclasses can change what
     * follows a started failover.
     */
    protected void afterStartFailoverSuccessful() {
    	GxtFactory.displayInfo(UIContext.Constants.successful(), UIContext.Constants
                 .provistionPointPowerOnVMSucceed());
         hide();
    }

    /**
     * Picks one of three texts. With no running row it is the plain start question. If the running
     * row's timestamp differs from the selection's, the message names both times. If the
     * timestamps are equal, it is the revert message. The comparison uses timestamps, not GUIDs.
     */
    protected String getWarningMessage() {
		String msgStr = UIContext.Constants.coldStandbySnapshotWhetherToStart();
		if(currentHighligthedModel!=null){
		    if(((VMSnapshotsInfo)currentHighligthedModel.getBean()).getTimestamp()!=selectedSnapshotInfo.getTimestamp()){
		        String onSnapshotBackupedTime = Utils.formatDateToServerTime(new Date(((VMSnapshotsInfo)currentHighligthedModel.getBean()).getTimestamp()), 
		                ((VMSnapshotsInfo)currentHighligthedModel.getBean()).getTimeZoneOffset());
       
		        String toPowerOn = Utils.formatDateToServerTime(new Date(selectedSnapshotInfo.getTimestamp()),
		                selectedSnapshotInfo.getTimeZoneOffset());
        
		        msgStr = UIContext.Messages
            	.virtualConvesionSnapshotPowerOnAnother(onSnapshotBackupedTime, toPowerOn);
	    	}else{
	    	    msgStr = UIContext.Constants.coldStandbySnapshotRevertToSnapshot();
        	}
		}
		return msgStr;
	}

    /**
     * Relies on failoverCallback having been assigned in startVMNow just before this call.
     */
    protected void startFailover(){
        nodeService.startFailover(selectedNode,selectedSnapshotInfo, failoverCallback);
    }

    /**
     * Both outcomes first un-bold the previous running row, so at most one row is highlighted at a
     * time.
     */
    private BaseAsyncCallback<String> getCurrentSnapshotCallback() {
        if (currentSnapshotCallback == null) {
            currentSnapshotCallback = new BaseAsyncCallback<String>() {
                public void onFailure(Throwable caught) {
                    clearOldRunning();
                    // A failed lookup is treated as "nothing running": the sentinel is stored and
                    // power-off is disabled.
                    setCurrentHighlightUUID(null);
                }

                public void onSuccess(String result) {
                    clearOldRunning();
                    setCurrentHighlightUUID(result);
                    if(result==null){
                        return;
                    }
                    int size=store.getCount();
                    // Scans the rows in store order and stops at the first one whose GUID or
                    // bootable GUID matches the result.
                    for(int i=0;i<size;i++){
                        BeanModel model = store.getAt(i);
                        VMSnapshotsInfo info = model.<VMSnapshotsInfo>getBean();
                        if(result.equals(info.getSnapGuid())
                                || result.equals(info.getBootableSnapGuid())){
                           currentHighligthedModel=model;
                           // Uses the Label the renderer stored on the model, so the visible cell
                           // changes without re-rendering the grid.
                           Label snapshotLabel = model.get(SNAPSHOT_NAME_LABEL_KEY);
                           snapshotLabel.setHtml(getSnapshotName(info,true));
                           highlightLabel(snapshotLabel,true);
                           break;
                        }
                    }
                }

                private void setCurrentHighlightUUID(String result) {
                    // A null or empty result stores the sentinel and disables power-off; any other
                    // GUID is stored and enables power-off.
                    if(result == null || result.length()==0){
                        currentHighlightedUUID = NULL_STRING;
                        btnPowerOff.disable();
                    }else{
                        currentHighlightedUUID = result;
                        btnPowerOff.enable();
                    }
                }

                private void clearOldRunning() {
                    if(currentHighligthedModel!=null){
                        Label snapshotNameLabel = (Label) currentHighligthedModel.get(SNAPSHOT_NAME_LABEL_KEY);
                        VMSnapshotsInfo snapshot = currentHighligthedModel.<VMSnapshotsInfo>getBean();
                        snapshotNameLabel.setHtml(getSnapshotName(snapshot,false));
                        highlightLabel(snapshotNameLabel,false);
                        currentHighligthedModel=null;
                    }
                }
            };
        }
        return currentSnapshotCallback;
    }

    /**
     * Cached once. A positive result code from the service is treated as a failed shutdown, and
     * only 0 or below counts as success.
     */
    protected BaseAsyncCallback<Integer> getShutdownVMCallback() {
        if (shutdownVMCallback == null) {
            shutdownVMCallback = new BaseAsyncCallback<Integer>() {
                public void onFailure(Throwable caught) {
                    btnPowerOff.enable();
                    showFailWarning();
                }
                
                private void showFailWarning(){
                    MessageBox box = MessageBox
                            .alert(UIContext.Messages
                                    .messageBoxTitleWarning(UIContext.productNameVCM), UIContext.Constants
                                    .provistionPointShutDownVMFails(), null);
                    Utils.setMessageBoxDebugId(box);
                }

                public void onSuccess(Integer result) {
                    if(result>0){
                        showFailWarning();
                    }else{
                        GxtFactory.displayInfo(UIContext.Constants.successful(), UIContext.Constants
                                .provistionPointShutDownVMSucceeds());
                        // After a successful shutdown, the running snapshot is re-queried so the
                        // highlight and the power-off state are refreshed before the window
                        // closes.
                        highlightCurrentSnapShot();                   
                        hide();
                    }
                }            
            };
        }
        return shutdownVMCallback;
    }

    protected void highlightCurrentSnapShot() {
        getCurrentRunningSnapShot();      
    }

    /**
     * Every lookup shares the one cached callback, so overlapping requests update the same
     * highlight fields.
     */
    protected void getCurrentRunningSnapShot(){
        nodeService.getCurrentRunningSnapshot(selectedNode, getCurrentSnapshotCallback());
    }
    
    /**
     * Toggles only the label's font weight; the "Active" suffix is handled separately by
     * getSnapshotName.
     */
    protected void highlightLabel(Label label,boolean highlight){
    	if(highlight)
    		label.setStyleAttribute("font-weight", "bold");
    	else
    		label.setStyleAttribute("font-weight", "normal");
    }

    /**
     * Each show reloads the snapshot list, so reopening the window refreshes it along with the
     * running-snapshot highlight.
     */
    @Override
    public void show() {
        super.show();
        loader.load();
    }

    /**
     * Orders the snapshot column numerically by timestamp. Long.compare avoids the overflow that
     * subtracting two longs could cause, and other properties fall back to the default comparison.
     */
    public StoreSorter<BeanModel> getStoreSorter() {
        if (storeSorter == null) {
            storeSorter = new StoreSorter<BeanModel>() {

                @Override
                public int compare(Store<BeanModel> store, BeanModel m1,
                        BeanModel m2, String property) {
                    if (property.equals(GRID_COLUMN_KEY_SNAPSHOT)) {
                        VMSnapshotsInfo s1 = (VMSnapshotsInfo) m1.getBean();
                        VMSnapshotsInfo s2 = (VMSnapshotsInfo) m2.getBean();
                        return Long.compare(s1.getTimestamp(), s2.getTimestamp());
                    }

                    return super.compare(store, m1, m2, property);
                }
            };
        }
        return storeSorter;
    }
}
