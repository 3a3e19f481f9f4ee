/*
 * Builds the archive-destination step of a plan wizard, where the user picks a server and a media
 * group from lists fetched through the async service, can turn on multiplexing with a stream
 * count, and sets compression and encryption. The server combo's trigger loads servers and resets
 * everything that depends on the server. The media-group combo's trigger loads the groups of the
 * chosen server. Choosing a group stores it in selectedMediaGroup, switches grid columns and the
 * multiplexing option, loads the group's media into the grid through the loader, and fires a
 * destination-change event. applyValue restores the controls from a saved model, buildValue writes
 * them back, and validate gates the step. The encryption flag and the gateway both come from the
 * earlier wizard task that the archive source points to.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.archive;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.common.cell.WidgetCell;
import com.ca.mimenex.edge.app.base.ui.client.components.asbu.ASBUService;
import com.ca.mimenex.edge.app.base.ui.client.components.asbu.ASBUServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.images.ImageBundles;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIMessages;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.PlanManager;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.HasValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.ArchiveJobDestinationModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.ArchivePolicyEventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.EventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PlanReplicationTaskModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PolicyBackupEventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.UnifiedPolicyModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.WizardComponent;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ASBUMediaFlag;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ASBUMediaGroupInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ASBUMediaGroupType;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ASBUMediaInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ASBURegularGroup;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ASBUServerInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayId;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.TaskType;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.core.client.util.Util;
import com.sencha.gxt.data.client.loader.RpcProxy;
import com.sencha.gxt.data.shared.LabelProvider;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.loader.ListLoadConfig;
import com.sencha.gxt.data.shared.loader.ListLoadResult;
import com.sencha.gxt.data.shared.loader.ListLoader;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.event.InvalidEvent;
import com.sencha.gxt.widget.core.client.event.TriggerClickEvent;
import com.sencha.gxt.widget.core.client.event.ValidEvent;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.form.IntegerField;
import com.sencha.gxt.widget.core.client.form.SimpleComboBox;
import com.sencha.gxt.widget.core.client.form.validator.MaxNumberValidator;
import com.sencha.gxt.widget.core.client.form.validator.MinNumberValidator;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.Grid;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

public class ArchiveDestinationPanel extends MyVerticalLayoutContainer implements HasValidateValue<ArchivePolicyEventModel>
{
    Logger log = Logger.getLogger("ArchiveDestinationPanel");
    
    /**
     * One async service proxy shared by every panel of this class; it serves the server list, the
     * media-group list and the media list.
     */
    private static ASBUServiceAsync service = GWT.create(ASBUService.class);
    private static final ImageBundles imageBundles = GWT.create(ImageBundles.class);
    
    private UIConstants uiConstants = ComponentPolicyManagement.UISTRINGS;
    private UIMessages uiMessage = ComponentPolicyManagement.UIMESSAGES;
        
    private CheckBox enableMultiplexing;
    private IntegerField streamNum;
    private SimpleComboBox<ASBUServerInfo> asbuServerCombo;
    private SimpleComboBox<ASBUMediaGroupInfo> mediaGroupCombo;
    private Image mediaGroupInfoImage = new Image();
    private Image multiplexingInfoImage = new Image();
    /**
     * Width in pixels shared by both combos and by the container that holds the media-group combo.
     */
    private int MAX_COMBOBOX_WIDTH = 180;
        
    //Grid
    private String DEFAULT_GRID_HEIGHT = "100PX";
    /**
     * Per-row height in pixels used when the grid is sized to its rows: 5 rows give "150PX".
     */
    private int DEFAULT_ROW_HEIGHT = 30;
    private String MAX_GRID_HEIGHT = "370PX";
    /**
     * More rows than this switch the grid to MAX_GRID_HEIGHT instead of sizing it per row.
     */
    private int MAX_GRID_ROWS = 12;
    
	private ListStore<ASBUMediaInfo> store;    
    /**
     * Static, and reassigned in every constructor, so mask and unmask calls made through it act on
     * the most recently constructed panel.
     */
    private static ArchiveDestinationPanel instance;
	/**
	 * Wraps the RPC proxy built in the constructor; each load() call runs that proxy's load
	 * method.
	 */
	private ListLoader <ListLoadConfig, ListLoadResult<ASBUMediaInfo>> loader; 
	private Grid<ASBUMediaInfo> grid;    
    private Label labelMediaDetails;
    /**
     * The group whose media the grid shows; it is set only in onASBUMediaGroupChange and is read
     * by the proxy, by the cell renderers and by the icon generator.
     */
    private ASBUMediaGroupInfo selectedMediaGroup = null;
    /**
     * The device, slot and serial-number columns are shown or hidden in onASBUMediaGroupChange,
     * depending on whether the group is a tape group or a changer group.
     */
    private ColumnConfig<ASBUMediaInfo, ASBUMediaInfo> deviceCol;
    private ColumnConfig<ASBUMediaInfo, ASBUMediaInfo> slotCol;
    private ColumnConfig<ASBUMediaInfo, ASBUMediaInfo> snCol;
    private ColumnConfig<ASBUMediaInfo, ASBUMediaInfo> seq;
    private ColumnConfig<ASBUMediaInfo, ASBUMediaInfo> randomId;
    private ColumnConfig<ASBUMediaInfo, ASBUMediaInfo> groupName;
    
    //Encryption
    private CompressionEncryptionPanel compressionEncryptionPanel;
    
    //Number Validator
    private MinNumberValidator<Integer> minNumberValidator = new MinNumberValidator<Integer>(1);
    /**
     * The two validators are added to streamNum when multiplexing is checked and removed when it
     * is unchecked; validate checks the same 1..32 range again by hand.
     */
    private MaxNumberValidator<Integer> maxNumberValidator = new MaxNumberValidator<Integer>(32);
    
    //WizardComponent
    private WizardComponent comp;
    
    public ArchiveDestinationPanel(WizardComponent comp)
    {
    	instance = this;
    	
    	this.comp = comp;
    	
        asbuServerCombo = new SimpleComboBox<ASBUServerInfo>(new LabelProvider<ASBUServerInfo>(){

            @Override
            public String getLabel(ASBUServerInfo item) {
                // Falls back to the host name when the server has no display name, so the combo
                // never shows an empty label.
                if(Util.isEmptyString(item.getDisplayName())){
                    return item.getHostName();
                }
                else{
                    return item.getDisplayName();
                }
            }
        });
        Gxt3Factory.setUnEditable(asbuServerCombo);
        asbuServerCombo.setAllowBlank(false);
        asbuServerCombo.setWidth(MAX_COMBOBOX_WIDTH);
        asbuServerCombo.ensureDebugId("45a96320-13ee-4d10-89ea-7c6f1a404899");
        asbuServerCombo.addTriggerClickHandler(initServerList());        
        add(PlanGuiUtil.createFormLayout3(uiConstants.archiveASBUServer(), asbuServerCombo),PlanGuiUtil.createLineLayoutData3());
        
        mediaGroupCombo = new SimpleComboBox<ASBUMediaGroupInfo>(new LabelProvider<ASBUMediaGroupInfo>(){
        
            @Override
            public String getLabel(ASBUMediaGroupInfo item) {
                
                return item.getName();
            }
        });
        
        mediaGroupCombo.addSelectionHandler(new SelectionHandler<ASBUMediaGroupInfo>() {
        	
            @Override
			public void onSelection(SelectionEvent<ASBUMediaGroupInfo> event) {
				// The true flag makes the change also reload the media grid from the server.
				onASBUMediaGroupChange(event.getSelectedItem(), true);
			}
        });
        
        Gxt3Factory.setUnEditable(mediaGroupCombo);
        mediaGroupCombo.setWidth(MAX_COMBOBOX_WIDTH);
        mediaGroupCombo.ensureDebugId("45a96320-13ee-4d10-89ea-7c6f1a404569");
        mediaGroupCombo.addTriggerClickHandler(initMediaGroupList());       
        mediaGroupCombo.setAllowBlank(false);
        
        // The info icon next to the media-group combo is hidden while the combo is invalid and
        // shown again once it validates.
        mediaGroupCombo.addInvalidHandler(new InvalidEvent.InvalidHandler() {
        	@Override
        	public void onInvalid(InvalidEvent event) {
        		mediaGroupInfoImage.setVisible(false);
        	}
        });
        
        mediaGroupCombo.addValidHandler(new ValidEvent.ValidHandler() {
        	@Override
        	public void onValid(ValidEvent event) {
        		mediaGroupInfoImage.setVisible(true);
        	}
        });

        HBoxLayoutContainer p = new HBoxLayoutContainer();
        p.setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.MIDDLE);
        
        MyVerticalLayoutContainer mediaGroupC =  new MyVerticalLayoutContainer();
        mediaGroupC.add(mediaGroupCombo);
        mediaGroupC.setWidth(MAX_COMBOBOX_WIDTH);
        p.add(mediaGroupC);
        
        mediaGroupInfoImage.setResource(ComponentNode.getImagebundles().infoicon());
    	mediaGroupInfoImage.setTitle(ComponentPolicyManagement.UIMESSAGES.archiveMediaGroupInfo());
    	p.add(mediaGroupInfoImage);
    	        
        add(PlanGuiUtil.createFormLayout3(uiConstants.archiveMediaGroup(), p),PlanGuiUtil.createLineLayoutData3());
        
        // Add Multiplexing
        enableMultiplexing = new CheckBox();
        enableMultiplexing.setBoxLabel(uiConstants.archiveEnableMultiplexing());
        HorizontalPanel multiplexingContainer =  new HorizontalPanel();
        multiplexingContainer.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
        multiplexingContainer.add(enableMultiplexing);       
        
        MyVerticalLayoutContainer m =  new MyVerticalLayoutContainer();
        streamNum = Gxt3Factory.createIntegerField();
        streamNum.setWidth(70);
        // Defaults to 4 streams and stays disabled until the multiplexing checkbox is checked.
        streamNum.setValue(4);
        streamNum.setEnabled(false);
        streamNum.setAllowNegative(false);
        streamNum.setAllowDecimals(false);
        m.add(streamNum);
        m.setWidth(70);
        multiplexingContainer.add(m);        
        
        Label labelField = Gxt3Factory.createText(PlanManager.uiConstants.archiveEnableStreams());
        labelField.getElement().getStyle().setPaddingLeft(5, Style.Unit.PX);
        multiplexingContainer.add(labelField);
        
        ValueChangeHandler<Boolean> multipleValueChangeHandler = new ValueChangeHandler<Boolean>(){

            @SuppressWarnings("unchecked")
            @Override
            public void onValueChange(ValueChangeEvent<Boolean> event) {
                CheckBox enableMultiple = (CheckBox)event.getSource();
                // Checking the box makes the stream count required and bounded to 1..32.
                // Unchecking drops those rules so a blank or out-of-range value no longer blocks
                // the step. validate() runs right away so error marks follow the checkbox at once.
                if(enableMultiple.getValue()){
                    streamNum.setEnabled(true);
                    streamNum.setAllowBlank(false);
                    streamNum.addValidator(minNumberValidator);
                    streamNum.addValidator(maxNumberValidator);
                    streamNum.validate();
                }
                else{
                    streamNum.setEnabled(false);
                    streamNum.setAllowBlank(true);
                    streamNum.removeValidator(minNumberValidator);
                    streamNum.removeValidator(maxNumberValidator);
                    streamNum.validate();
                }
            }
            
        };
        enableMultiplexing.addValueChangeHandler(multipleValueChangeHandler);

        MyVerticalLayoutContainer mImage =  new MyVerticalLayoutContainer();
        multiplexingInfoImage.setResource(ComponentNode.getImagebundles().infoicon());
        multiplexingInfoImage.setTitle(ComponentPolicyManagement.UIMESSAGES.archiveMultiplexingInfo());
    	mImage.add(multiplexingInfoImage);
    	mImage.setWidth(70);
    	// Hidden until a group of the TSI_FSD_GROUP regular type is chosen, which is also when
    	// multiplexing is forced off.
    	multiplexingInfoImage.setVisible(false);
    	multiplexingContainer.add(mImage);
    		    	
    	add(PlanGuiUtil.createFormLayout3(uiConstants.archiveMultiplexing(), multiplexingContainer),PlanGuiUtil.createLineLayoutData3());
    	
		// Receives the encryption flag from getEncryption before it is shown and before it is
		// validated.
		compressionEncryptionPanel  = new CompressionEncryptionPanel();
        add(PlanGuiUtil.wrapFieldSet3(compressionEncryptionPanel, PlanManager.uiConstants.encryptionAndCompression()));

    	//Grid
        store = new ListStore<ASBUMediaInfo>(new ModelKeyProvider<ASBUMediaInfo>() {
            @Override
            public String getKey(ASBUMediaInfo item) {
                // Rows are keyed by the item's toString value.
                return item.toString();
            }
        });
        
        RpcProxy<ListLoadConfig, ListLoadResult<ASBUMediaInfo>> proxy = new RpcProxy<ListLoadConfig, ListLoadResult<ASBUMediaInfo>>() {

            @Override
            public void load(ListLoadConfig loadConfig, final AsyncCallback <ListLoadResult<ASBUMediaInfo>> callback) {
                // Nothing is requested until both a server and a media group are chosen.
                if(asbuServerCombo.getValue()==null || selectedMediaGroup==null){
                    return;
                }
                instance.mask(UIContext.Messages.loadingMediaGroupDetails());
                // The old rows are cleared and the grid shrinks to its default height before the
                // request, so stale media are not shown while the mask is up.
                store.clear();
                grid.setHeight(DEFAULT_GRID_HEIGHT);
                grid.getView().layout();
				service.getASBUMediaList(asbuServerCombo.getValue().getServerId(), selectedMediaGroup.getNumber(), new BaseAsyncCallback<List<ASBUMediaInfo>>() {
					
		            @Override
		            public void onFailure(Throwable caught) {
		            	callback.onFailure(caught);
		            	instance.unmask();
		            }

		            @Override
		            public void onSuccess(List<ASBUMediaInfo> result) {
		            	store.clear();
		                store.addAll(result);
		                
		                instance.unmask();
		                // Example: 20 results exceed 12, so the height is "370PX"; 5 results give
		                // 30 * 5 = "150PX"; 3 or fewer keep the "100PX" default that was set
		                // before the request.
		                if(result.size() > MAX_GRID_ROWS) {
		                    grid.setHeight(MAX_GRID_HEIGHT);
		                } else if(result.size() > 3){
		                    grid.setHeight(DEFAULT_ROW_HEIGHT * result.size() +"PX");
		                }
		                grid.getView().layout();
		            }
				});
            }

        };

        loader = new ListLoader<ListLoadConfig, ListLoadResult<ASBUMediaInfo>>(proxy);
        loader.setRemoteSort(true);
        
        grid = Gxt3Factory.createSingleSelectGrid(store, createColumnModel());
        grid.setSelectionModel(null);
        grid.setBorders(true);        
        // Column 7 is the random-ID column, the last one that createColumnModel adds, so it takes
        // up any spare width.
        grid.getView().setAutoExpandColumn(grid.getColumnModel().getColumn(7));
        grid.getView().setTrackMouseOver(false);
        grid.ensureDebugId("3f3851c8-8176-424c-8e49-1a0cbac1b783");
        grid.setId("media");
        grid.setHeight(DEFAULT_GRID_HEIGHT);
        
        labelMediaDetails = Gxt3Factory.createText(uiConstants.archiveGroupDetail());
        labelMediaDetails.getElement().getStyle().setFontWeight(Style.FontWeight.BOLD);
        // Top margin of 20 pixels separates the media-details heading from the encryption fieldset
        // above it.
        add(labelMediaDetails, MyVerticalLayoutContainer.getLayoutData(-1, -1, new Margins(20, 0, 0, 0)));
        add(grid,PlanGuiUtil.createLineLayoutData3());        
    }
    
    /**
     * Builds eight columns in this order: icon, device, slot, group name, serial number, media
     * name, sequence and random ID. Each cell renders the whole ASBUMediaInfo row value, and
     * several of them also read selectedMediaGroup.
     */
    protected List<ColumnConfig<ASBUMediaInfo, ?>> createColumnModel() {
		WidgetCell<ASBUMediaInfo> mediaIconCell = new WidgetCell<ASBUMediaInfo>(){
            @Override
            protected Object render(Cell.Context context, ASBUMediaInfo value) {                
                return generateMediaIconWidget(value);
            }
		};
		
		// Shared by the device and slot columns; the text follows the selected group's type, not
		// the column. For a changer group it is the slot message for the slot number, for a tape
		// group it is the device label followed by the device number, and otherwise it is the
		// not-available text.
		WidgetCell<ASBUMediaInfo> colCell1 = new WidgetCell<ASBUMediaInfo>(){
            @Override
            protected Object render(Cell.Context context, ASBUMediaInfo value) {
            	String colName=uiConstants.archiveMediaNA();
            	if(selectedMediaGroup!=null)
            	{
            		if (selectedMediaGroup.getType() == ASBUMediaGroupType.CHANGER_GROUP)
            		{
            			colName = uiMessage.archiveSlotName(value.getSlotNo());
            		}
            		else if (selectedMediaGroup.getType() == ASBUMediaGroupType.TAPE_GROUP)
            		{
            			colName = uiConstants.archiveMediaDevice() + value.getDeviceNo();
            		} 
            	}
                return	colName;
            }
		};
		
		WidgetCell<ASBUMediaInfo> colCell2 = new WidgetCell<ASBUMediaInfo>(){
            @Override
            protected Object render(Cell.Context context, ASBUMediaInfo value) {
            	String mediaSN="";
            	// The serial number is wrapped in angle brackets, with the not-available text
            	// inside them when the serial is empty.
            	if (value.getSerialNo().isEmpty()){
            		mediaSN = "<" +  uiConstants.archiveMediaNA()+ ">";
            	}else{
            		mediaSN = "<" + value.getSerialNo() + ">";
            	}
            	return mediaSN;
            }
        };
        WidgetCell<ASBUMediaInfo> colCell3 = new WidgetCell<ASBUMediaInfo>(){
            @Override
            protected Object render(Cell.Context context, ASBUMediaInfo value) {
            	String mediaName = value.getName();
            	if (mediaName.isEmpty()){
	            	// Used only when the media name is empty: if the TSI_TF_BLANK bit is set in
	            	// the slot flag, the cell shows the blank-media text, otherwise the
	            	// not-available text, both in angle brackets.
	            	if ((value.getSlotFlag() & ASBUMediaFlag.TSI_TF_BLANK.getValue())==ASBUMediaFlag.TSI_TF_BLANK.getValue()){
	            		mediaName = "<" + uiConstants.archiveBlankMedia() + ">";
	            	}else{
	            		mediaName = "<" + uiConstants.archiveMediaNA() + ">";
	            	}
	            }
                return mediaName;
            }
        };
        WidgetCell<ASBUMediaInfo> colGroupNameCell = new WidgetCell<ASBUMediaInfo>(){
            @Override
            protected Object render(Cell.Context context, ASBUMediaInfo value) {
                return selectedMediaGroup.getName();
            }
        };
        WidgetCell<ASBUMediaInfo> colSeqCell = new WidgetCell<ASBUMediaInfo>(){
            @Override
            protected Object render(Cell.Context context, ASBUMediaInfo value) {
                
                long seq = value.getSequence();
                // A sequence of 0 is rendered as an empty cell.
                if (seq == 0)
                    return "";
                return seq;
            }
        };
        WidgetCell<ASBUMediaInfo> colRandomIdCell = new WidgetCell<ASBUMediaInfo>(){
            @Override
            protected Object render(Cell.Context context, ASBUMediaInfo value) {
                if (value.getRandomId() == 0)
                    return "";

                long id = value.getRandomId();
                // Example: a random ID of 171 gives "AB", which the loop pads to "00AB"; 74565
                // gives "12345" and stays as it is.
                String hexId = Long.toHexString(id).toUpperCase();
                // pad to at least 4 hex digits
                for (int i = 4; hexId.length() < i; ) {
                    hexId = "0" + hexId;
                }
                
                return hexId;
            }
        };
        List<ColumnConfig<ASBUMediaInfo, ?>> configs = new ArrayList<ColumnConfig<ASBUMediaInfo, ?>>();
        configs.add(Gxt3Factory.createColumnConfig("mediaIcon", "", 30, mediaIconCell));
        deviceCol = Gxt3Factory.createColumnConfig("deviceName", uiConstants.archiveMediaDevice(), 140, colCell1);
        configs.add(deviceCol);
        // Starts hidden because the slot column is the default; onASBUMediaGroupChange swaps them
        // for tape groups.
        deviceCol.setHidden(true);
        slotCol = Gxt3Factory.createColumnConfig("slotName", uiConstants.archiveMediaSlot(), 80, colCell1);
        configs.add(slotCol);
        groupName = Gxt3Factory.createColumnConfig("groupName", uiConstants.archiveGroupName(), 160, colGroupNameCell);
        configs.add(groupName);
        snCol = Gxt3Factory.createColumnConfig("SN", uiConstants.archiveMediaSN(), 80, colCell2);
        configs.add(snCol);
        configs.add(Gxt3Factory.createColumnConfig("mediaName", uiConstants.archiveMdediaName(), 160, colCell3));
        seq = Gxt3Factory.createColumnConfig("sequence", uiConstants.archiveSequence(), 60, colSeqCell);
        configs.add(seq);
        randomId = Gxt3Factory.createColumnConfig("randomId", uiConstants.archiveRandomId(), 80, colRandomIdCell);
        configs.add(randomId);
        
        return configs;
    }

    private Object generateMediaIconWidget(ASBUMediaInfo value) {
        Image image = new Image();
        // The media icon is set only while a group is selected; without one the cell gets an empty
        // Image.
        if(selectedMediaGroup!=null){
            image.setResource(imageBundles.media());
            image.setPixelSize(16, 16);
        }
        return image;
    }
    
    private TriggerClickEvent.TriggerClickHandler initServerList(){
    	return new TriggerClickEvent.TriggerClickHandler(){
    		
            public void onTriggerClick(TriggerClickEvent event) {
                loadServerList();
            }
    	};
    }
    
    /**
     * Opening the server list invalidates any chosen group, so the group list, the group value,
     * the grid rows, the grid height and the details heading are all reset before the new servers
     * are fetched.
     */
    private void loadServerList(){
        //clear the combo box list and clear the combo box value.
        mediaGroupCombo.getStore().clear();
        mediaGroupCombo.clear();
		grid.getStore().clear();
		grid.setHeight(DEFAULT_GRID_HEIGHT);
		grid.getView().layout();
		labelMediaDetails.setText(uiConstants.archiveGroupDetail());
    	
    	instance.mask(UIContext.Messages.loadingRpsHostInfo(UIContext.productNameASBU));
        // The gateway sent with the request comes from the task that the archive source points to,
        // as resolved in getGatewayEntity.
        service.getASBUServerListWithoutGroup(getGatewayId(), 0, new BaseAsyncCallback<List<ASBUServerInfo>>(){
            @Override
            public void onSuccess(List<ASBUServerInfo> result) {
                asbuServerCombo.getStore().clear();
                // The store is always cleared first, so an empty result leaves the combo with no
                // choices rather than the old list.
                if (result.size() != 0){
                    asbuServerCombo.getStore().addAll(result);
                }
                asbuServerCombo.focus();
                asbuServerCombo.expand();
                instance.unmask();                
            }
            @Override
            public void onFailure(Throwable caught) {
                // The base callback's failure handling runs first, then the mask is removed so the
                // panel stays usable.
                super.onFailure(caught);
                instance.unmask();
                asbuServerCombo.focus();
            }
        });
    }
    
private TriggerClickEvent.TriggerClickHandler initMediaGroupList()
    {
		return new TriggerClickEvent.TriggerClickHandler(){			
            public void onTriggerClick(TriggerClickEvent event) {

				loadMediaGroupList();
            }		
		};
	}
    
	private void loadMediaGroupList()
	{
	    // Group lists belong to a server, so nothing is loaded until a valid server is chosen.
	    if (!asbuServerCombo.validate() || (asbuServerCombo.getValue() == null))
	    {
	        return;
		}
		
		instance.mask(UIContext.Messages.loadingMediaGroupList());
		// The old groups are removed before the request, so a failure leaves an empty list rather
		// than another server's groups.
		mediaGroupCombo.getStore().clear();
		ASBUServerInfo asbuServer = asbuServerCombo.getValue();
		service.getASBUMediaGroupList(asbuServer.getServerId(), new BaseAsyncCallback<List<ASBUMediaGroupInfo>>() {
			
			@Override
			public void onFailure(Throwable caught) {
				super.onFailure(caught);
				instance.unmask();
				mediaGroupCombo.focus();
			}

			@Override
			public void onSuccess(List<ASBUMediaGroupInfo> result) {
				mediaGroupCombo.getStore().addAll(result);
				mediaGroupCombo.focus();
				mediaGroupCombo.expand();
				instance.unmask();
			}
			
		});

    }
	
    /**
     * Called both from user selection (reload true) and from applyValue (reload false, so no
     * request is made while a saved plan is restored). It reads asbuServerCombo and
     * archiveASBUMediaGroup without checking them for null when it builds the destination model.
     */
    private void onASBUMediaGroupChange(ASBUMediaGroupInfo archiveASBUMediaGroup, boolean reLoadMediaGroup)
    {
    	selectedMediaGroup = archiveASBUMediaGroup;
        // Writing the value back and validating it fires the valid handler, which shows the
        // media-group info icon.
        mediaGroupCombo.setValue(selectedMediaGroup, true);
        mediaGroupCombo.validate();
    	if(asbuServerCombo.getValue() != null && archiveASBUMediaGroup != null){
    		labelMediaDetails.setText(uiMessage.archiveMediaGroupDetails(asbuServerCombo.getValue().getHostName(), archiveASBUMediaGroup.getName()));
            // Tape groups show the device column; changer groups show the slot and serial-number
            // columns; other types keep whatever columns were last shown.
            if (selectedMediaGroup.getType() == ASBUMediaGroupType.TAPE_GROUP)
            {
                deviceCol.setHidden(false);
                slotCol.setHidden(true);
                snCol.setHidden(true);
            } else if (selectedMediaGroup.getType() == ASBUMediaGroupType.CHANGER_GROUP)
            {
                deviceCol.setHidden(true);
                slotCol.setHidden(false);
                snCol.setHidden(false);
            }
            // Multiplexing is unchecked and disabled for the TSI_FSD_GROUP regular type, with the
            // info icon explaining why; any other type enables it again.
            if(selectedMediaGroup.getRegularType() == ASBURegularGroup.TSI_FSD_GROUP){
            	multiplexingInfoImage.setVisible(true);
            	enableMultiplexing.setValue(false);
            	enableMultiplexing.disable();
            }else{
            	enableMultiplexing.enable();
            	multiplexingInfoImage.setVisible(false);
            }
        }
        // Reconfiguring with the same store and column model redraws the grid, so the hidden flags
        // changed above take effect.
        grid.reconfigure(store, grid.getColumnModel());
        if (reLoadMediaGroup)
        {
        	loader.load();
        }
        ASBUServerInfo asbuServer = asbuServerCombo.getValue();
        // Carries the same server and group fields that buildValue writes, and goes to PlanManager
        // along with the wizard's current task index.
        ArchiveJobDestinationModel model = new ArchiveJobDestinationModel();
        model.setDomainName(asbuServer.getDomainName());
        model.setDestServerName(asbuServer.getHostName());
        model.setGrpName(archiveASBUMediaGroup.getName());
        model.setServerId(asbuServer.getServerId());
        int index = comp.getCurrentIndex();
        PlanManager.getInstance().fireDestinationChangeEvent(model, index);
    }
    
    /**
     * Refreshes the encryption checkbox from the source task each time the step is shown. It loads
     * media only while the grid is empty, which is how a plan restored by applyValue gets its
     * rows.
     */
    protected void asbuDestinationBeforeShow() {
    	compressionEncryptionPanel.setEncryptionCheckBox(getEncryption());
        if (store.getAll().size() == 0)
        {
        	loader.load();
        }
    }

    @Override
    public void buildValue(ArchivePolicyEventModel value) {
    	
    	compressionEncryptionPanel.buildValue(value);
    	
        ArchiveJobDestinationModel archiveJobDestination = value.getArchiveDestinationModel();
        // Multiplexing is stored as 1 or 0; the stream count is written only when multiplexing is
        // on and a count was entered, so turning it off leaves any earlier count in the model.
        archiveJobDestination.setEnableMultiplexing((enableMultiplexing.getValue())?1:0);
        if(enableMultiplexing.getValue() && (streamNum.getValue() != null)){
            archiveJobDestination.setMaxStreamNum(streamNum.getValue());
        }
    	// Assumes validate() has passed, since both combo values are read without null checks.
    	archiveJobDestination.setDomainName(asbuServerCombo.getValue().getDomainName());
        archiveJobDestination.setServerId(asbuServerCombo.getValue().getServerId());
        archiveJobDestination.setDestServerName(asbuServerCombo.getValue().getHostName());
        archiveJobDestination.setGrpName(mediaGroupCombo.getValue().getName());
        archiveJobDestination.setGrpNumber(mediaGroupCombo.getValue().getNumber());
        if(mediaGroupCombo.getValue().getType() != null){
        	archiveJobDestination.setMediaGroupType(mediaGroupCombo.getValue().getType().getValue());
        }
        if(mediaGroupCombo.getValue().getRegularType() != null){
        	// The regular type is saved as the decimal string of its numeric value; applyValue
        	// parses it back with Long.valueOf.
        	archiveJobDestination.setRegularType(String.valueOf(mediaGroupCombo.getValue().getRegularType().getValue()));
        }
        // Media name is always written as empty; the destination is identified by server and
        // group.
        archiveJobDestination.setMediaName("");
    }


    @Override
    public void applyValue(ArchivePolicyEventModel value) {
    	compressionEncryptionPanel.applyValue(value);
    	
        ArchiveJobDestinationModel archiveJobDestination = value.getArchiveDestinationModel();
        if(archiveJobDestination != null){
            // A value of 1 restores the checkbox and the saved stream count; any other value
            // leaves the checkbox as it is.
            if(archiveJobDestination.getEnableMultiplexing() == 1){
                enableMultiplexing.setValue(true);
                streamNum.setValue(value.getArchiveDestinationModel().getMaxStreamNum());
                streamNum.setEnabled(true);
            }
            String serverName = archiveJobDestination.getDestServerName();
            String domainName = archiveJobDestination.getDomainName();
            // The server is restored only when both host and domain name are non-empty. A
            // stand-alone ASBUServerInfo is added to the store so the combo can show it before the
            // real list is fetched; loadServerList later clears it.
            if(serverName != null && !serverName.isEmpty() && domainName != null && !domainName.isEmpty()){
                ASBUServerInfo serverInfo = new ASBUServerInfo();
                serverInfo.setDomainName(domainName);
                serverInfo.setHostName(serverName);
                int serverId = archiveJobDestination.getServerId();
                serverInfo.setServerId(serverId);
                asbuServerCombo.getStore().add(serverInfo);
                asbuServerCombo.setValue(serverInfo,true);
            }
            String groupName = archiveJobDestination.getGrpName();
            if(groupName != null && !groupName.isEmpty()){
                ASBUMediaGroupInfo groupInfo = new ASBUMediaGroupInfo();
                groupInfo.setName(archiveJobDestination.getGrpName());
                groupInfo.setNumber(archiveJobDestination.getGrpNumber());
                groupInfo.setType(ASBUMediaGroupType.fromValue(archiveJobDestination.getMediaGroupType()));
                // A missing regular type is passed as -1; otherwise the stored string is parsed,
                // for example "5" becomes 5L.
                groupInfo.setRegularType(ASBURegularGroup.fromValue(archiveJobDestination.getRegularType() == null?-1:Long.valueOf(archiveJobDestination.getRegularType())));
                mediaGroupCombo.getStore().add(groupInfo);
                mediaGroupCombo.setValue(groupInfo,true);
                // Passing false skips the media request here; asbuDestinationBeforeShow loads the
                // grid when the step is shown.
                onASBUMediaGroupChange(groupInfo, false);
            }
        }
    }

    /**
     * Checks run in order: compression/encryption, then server, then media group, then the stream
     * count when multiplexing is on, and stop at the
     * first failure so only one field is marked.
     */
    @Override
    public boolean validate() {
   	 	// The encryption flag is refreshed first, because the source task chosen earlier in the
   	 	// wizard can change between visits.
   	 	compressionEncryptionPanel.setEncryptionCheckBox(getEncryption());
    	
        if (!compressionEncryptionPanel.validate()){
            return false;
        }
        else if(!asbuServerCombo.validate()||(asbuServerCombo.getValue()==null)){
            asbuServerCombo.markInvalid(uiConstants.archiveASBUServerRequired());
            return false;
        }
        else if(!mediaGroupCombo.validate() || (mediaGroupCombo.getValue()==null)){
            mediaGroupCombo.markInvalid(uiConstants.archiveASBUMediaGroupRequired());
            return false;
        }
        else if(Boolean.TRUE.equals(enableMultiplexing.getValue()) && (!streamNum.validate() || streamNum.getValue() == null
                || streamNum.getValue() < 1 || streamNum.getValue() > 32)){
            return false;
        }
        else {
            return true;
        }
    }
    /**
     * Looks through the wizard's tasks from index 0 up to and including the current one for the
     * task whose id matches the archive source id, ignoring case. It returns that task's
     * encryption setting: from the backup RPS destination for the three backup types, or from the
     * replication RPS destination for the two replication types. Any other matching type, no
     * match, or an empty or null source id gives false.
     */
    public boolean getEncryption() {
    	UnifiedPolicyModel model = (UnifiedPolicyModel)comp.getWizardFrame().getWizardModel();
    	int currentIndex = comp.getCurrentIndex();
    	EventModel currentEvent = model.getEvents().get(currentIndex);
    	
    	// An empty id means the current task carries no archive model, so the result is false.
    	String sourceID = "";
    	if(currentEvent.getEventModel() instanceof ArchivePolicyEventModel){
    		ArchivePolicyEventModel asbuModel = (ArchivePolicyEventModel)currentEvent.getEventModel();
    		sourceID = asbuModel.getArchiveSourceModel().getSelectedSourceId();
    	}

    	if(sourceID != null && !sourceID.equalsIgnoreCase("")){
    		// get encryption value
    		for(int i = 0; i <= currentIndex; i++){
    			EventModel em = model.getEvents().get(i);
    			String taskId = em.getId();
    			if(sourceID.equalsIgnoreCase(taskId)){
    				if(em.getEventType() == TaskType.BackUP ||
    				   em.getEventType() == TaskType.VSphereBackUP ||
    				   em.getEventType() == TaskType.LinuxBackUP){
    					PolicyBackupEventModel backupModel = em.getPolicyBackupEventModel();
    					return backupModel.backupSettingsModel.getBackupRpsDestSetting().isEnableEncryption();
    				}
    				else if(em.getEventType() == TaskType.Replication||
    						em.getEventType() == TaskType.MspServerReplication){
    					PlanReplicationTaskModel replicationModel = em.getPlanReplicationTaskModel();
    					return replicationModel.rpsDestSetting.isEnableEncryption();
    				}
    				return false;
    			}
    		}
    		return false;
    	}
    	return false;
    }
    
	/**
	 * Resolves which gateway server lists are fetched through. The default gateway from
	 * LibraryContext is used for backup sources, for sources that cannot be found and for an empty
	 * source id, while a replication source gives its replication task's site entity.
	 */
	private GatewayEntity getGatewayEntity() {		 
		 GatewayEntity gatewayEntity = LibraryContext.getCurrent().getGatewayConstant();
		 
	    	UnifiedPolicyModel model = (UnifiedPolicyModel)comp.getWizardFrame().getWizardModel();
	    	int currentIndex = comp.getCurrentIndex();
	    	EventModel currentEvent = model.getEvents().get(currentIndex);
	    	
	    	String sourceID = "";
	    	if(currentEvent.getEventModel() instanceof ArchivePolicyEventModel){
	    		ArchivePolicyEventModel asbuModel = (ArchivePolicyEventModel)currentEvent.getEventModel();
	    		sourceID = asbuModel.getArchiveSourceModel().getSelectedSourceId();
	    	}
	    	
	    	if(sourceID == null || sourceID.equalsIgnoreCase("")){
	    		log.warning("asbu task, getGatewayEntity() sourceID is null!");
	    		return gatewayEntity;
	    	}

    		// The same scan as in getEncryption: only tasks up to the current index are
    		// considered, matched by id without regard to case.
    		for(int i = 0; i <= currentIndex; i++){
    			EventModel em = model.getEvents().get(i);
    			String taskId = em.getId();
    			if(sourceID.equalsIgnoreCase(taskId)){
    				log.info("asbu task, getGatewayEntity() TaskType is " + em.getEventType());
    				
    				if(em.getEventType() == TaskType.BackUP ||
    				   em.getEventType() == TaskType.VSphereBackUP ||
    				   em.getEventType() == TaskType.LinuxBackUP){
    					return gatewayEntity;
    				}
    				else if(em.getEventType() == TaskType.Replication ||
    						em.getEventType() == TaskType.MspServerReplication){
    					PlanReplicationTaskModel replicationModel = em.getPlanReplicationTaskModel();
    					return replicationModel.getSiteEntity();
    				}
    			}
    		}
    		
    		// A matching task of any other type, or no match at all, falls back to the default
    		// gateway.
    		return gatewayEntity;
	}
	
	private GatewayId getGatewayId(){
		// The server-list request sends only the resolved entity's id.
		return getGatewayEntity().getId();
	}
}
