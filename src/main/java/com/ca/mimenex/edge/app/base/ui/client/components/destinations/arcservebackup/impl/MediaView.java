/*
 * Shows the media of one ASBU group in a grid with checkbox multi-selection and fills it from the
 * ASBU service. The constructor builds the grid, and building the columns also creates the
 * checkbox selection model. It then starts an asynchronous load that masks the widget until the
 * callback converts each ASBUMediaInfo into an ASBUModel row. Selecting rows forwards the first
 * selected item to ASBUManager, where MediaPanel listens. While attached, the view also waits for
 * the add window to close and then navigates back to the ASBU destination list.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.destinations.arcservebackup.impl;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.asbu.ASBUService;
import com.ca.mimenex.edge.app.base.ui.client.components.asbu.ASBUServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.arcservebackup.impl.column.ASBUNodeCellFactory;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.arcservebackup.impl.column.ASBUNodeComparator;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.arcservebackup.model.ASBUModel;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.main.ResourcesTreeStoreModel;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ASBUMediaInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ASBURegularGroup;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.sencha.gxt.core.client.IdentityValueProvider;
import com.sencha.gxt.core.client.Style;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.grid.CheckBoxSelectionModel;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.Grid;
import com.sencha.gxt.widget.core.client.selection.SelectionChangedEvent;

import java.util.ArrayList;
import java.util.List;

public class MediaView extends Composite implements ModelKeyProvider<ASBUModel>, AddWindowCloseEventHandler, SelectionChangedEvent.SelectionChangedHandler<ASBUModel> {

    private Grid<ASBUModel> grid;
    /**
     * The server id and group number of this group choose which media to load, and its regular
     * type and name are copied into every row model.
     */
    private ASBUModel groupModel;
    /**
     * Assigned in createColumns and installed on the grid in initGridConfig, so createColumns must
     * run first; it does, because it is an argument to the grid factory call.
     */
    private CheckBoxSelectionModel<ASBUModel> sm;
    private ASBUServiceAsync service = (ASBUServiceAsync) GWT.create(ASBUService.class);

    public MediaView(ASBUModel groupModel) {
        this.groupModel = groupModel;
        
        initGridConfig();

        loadData();
    }

    private List<ColumnConfig<ASBUModel, ?>> createColumns() {
        List<ColumnConfig<ASBUModel, ?>> columns = new ArrayList<ColumnConfig<ASBUModel, ?>>();
        // Icon-only status column, 30 px wide, with no header text and no comparator; it cannot be
        // hidden.
        ColumnConfig<ASBUModel, ASBUModel> statusColumn = Gxt3Factory.createColumnConfig("dsstatus", "", 30, ASBUNodeCellFactory.createMediaImageCell(), null);
        statusColumn.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
        statusColumn.setHideable(false);

        IdentityValueProvider<ASBUModel> identity = new IdentityValueProvider<ASBUModel>();
        sm = new CheckBoxSelectionModel<ASBUModel>(identity);
        // The checkbox column comes from the selection model and is added first, so it is column 0
        // and the status column is column 1.
        columns.add(sm.getColumn());

        columns.add(statusColumn);
        // The header reads media device for TSI_FSD_GROUP groups and media slot for every other
        // group; the SLOT comparator makes the column sortable.
        columns.add(Gxt3Factory.createColumnConfig("soltName", groupModel.getGroupRegularType() == ASBURegularGroup.TSI_FSD_GROUP.getValue() ? 
                DestinationsComponent.uiMessages.mediaDevice() : DestinationsComponent.uiMessages.mediaSlot(),
                        80, ASBUNodeCellFactory.createSlotNameCell(), ASBUNodeComparator.SLOT));
        columns.add(Gxt3Factory.createColumnConfig("groupName", DestinationsComponent.uiMessages.groupName(), 180, ASBUNodeCellFactory.createGroupNameCell(),ASBUNodeComparator.GROUP_NAME));
        columns.add(Gxt3Factory.createColumnConfig("mediaName", DestinationsComponent.uiMessages.mediaName(), 250, ASBUNodeCellFactory.createMediaNameCell(),ASBUNodeComparator.MEDIA_NAME));
        columns.add(Gxt3Factory.createColumnConfig("sequence", DestinationsComponent.uiMessages.seq(), 100, ASBUNodeCellFactory.createSequenceCell(), ASBUNodeComparator.SEQ));
        columns.add(Gxt3Factory.createColumnConfig("randomId", DestinationsComponent.uiMessages.randomId(), 100, ASBUNodeCellFactory.createRandomIdCell(), ASBUNodeComparator.ID));
        columns.add(Gxt3Factory.createColumnConfig("serialNo", DestinationsComponent.uiMessages.serialNo(), 200, ASBUNodeCellFactory.createSerialNoCell(), ASBUNodeComparator.SERIAL_NO));
        return columns;
    }
    
    public void initGridConfig(){
    	ListStore<ASBUModel> store = new ListStore<ASBUModel>(this);
		
        grid = Gxt3Factory.createSingleSelectGrid(store, createColumns());
        grid.getView().setStripeRows(true);
        grid.getView().setColumnLines(true);
        grid.getView().setAutoExpandMax(Integer.MAX_VALUE);
        grid.getView().setAutoExpandMin(100);
        // Index 7 counts from the checkbox column: checkbox, status, slot, group name, media name,
        // sequence, random id, serial number. The serial number column therefore takes the spare
        // width, at least 100 px and with no upper bound.
        grid.getView().setAutoExpandColumn(grid.getColumnModel().getColumn(7));
        grid.getView().setEmptyText(ComponentNode.getUimessages().noMedia());
        
        grid.getSelectionModel().setSelectionMode(Style.SelectionMode.MULTI);
        grid.setSelectionModel(sm);
        // The handler is added after sm is installed, so it listens on the checkbox selection
        // model.
        grid.getSelectionModel().addSelectionChangedHandler(this);
        initWidget(grid);
    }

    @Override
    public String getKey(ASBUModel item) {
        // The key joins slot name, media name and serial number with no separator; rows that
        // produce the same string count as one entry in the store.
        return item.getSlotName() + item.getMediaName() + item.getSerialNo();
    }

    public void loadData() {
        // Masks the grid with a loading text. Both callback branches unmask, so the mask lasts
        // until the call returns.
        mask(DestinationsComponent.commonConst.loading());
        service.getASBUMediaList(groupModel.getServerId(),groupModel.getGroupNum(), new BaseAsyncCallback<List<ASBUMediaInfo>>() {

            @Override
            public void onFailure(Throwable caught) {
                super.onFailure(caught);
                unmask();
            }

            @Override
            public void onSuccess(List<ASBUMediaInfo> medias) {
                super.onSuccess(medias);
                ListStore<ASBUModel> store = grid.getStore();
                // Clearing before adding replaces the previous load's rows, so a refresh does not
                // duplicate media.
                store.clear();
                
                // Rows are collected first and added in one addAll call. An empty result leaves
                // the store empty, and the grid then shows the no-media text.
                List<ASBUModel> mediaList = new ArrayList<ASBUModel>();
                for (ASBUMediaInfo media : medias) {
                    ASBUModel mediaGroup = new ASBUModel();
                    // Per-media fields come from the service result, while the group regular type
                    // and the group name (setName) come from groupModel, so every row carries its
                    // parent group's values.
                    mediaGroup.setGroupRegularType(groupModel.getGroupRegularType());
                    mediaGroup.setMediaName(media.getName());
                    mediaGroup.setSerialNo(media.getSerialNo());
                    mediaGroup.setSlotName(media.getSlotNo());
                    mediaGroup.setDriverName(media.getDeviceNo());
                    mediaGroup.setBlockSize(media.getBlockSize());
                    mediaGroup.setCreated(media.getCreated());
                    mediaGroup.setDensityCodeString(media.getDensityCodeString());
                    mediaGroup.setExpirationDate(media.getExpirationDate());
                    mediaGroup.setFormatCode(media.getFormatCode());
                    mediaGroup.setMagazineNo(media.getMagazineNo());
                    mediaGroup.setTapeType(media.getTapeType());
                    mediaGroup.setSlotFlag(media.getSlotFlag());
                    mediaGroup.setSlotType(media.getSlotType());
                    mediaGroup.setSequence(media.getSequence());
                    mediaGroup.setMediumTypeString(media.getMediumTypeString());
                    mediaGroup.setRandomId(media.getRandomId());
                    mediaGroup.setSequence(media.getSequence());
                    mediaGroup.setName(groupModel.getName());
                    mediaGroup.setWirteProtected(media.isWirteProtected());
                    mediaGroup.setExpiration(media.isExpiration());
                    mediaGroup.setmBWritten(media.getmBWritten());
                    mediaGroup.setLastWriteTime(media.getLastWriteTime());
                    mediaGroup.setMediaPoolName(media.getMediaPoolName());
                    mediaGroup.setMediaStatusInPool(media.getMediaStatusInPool());
                    mediaGroup.setExpirationDateInPool(media.getExpirationDateInPool());
                    mediaList.add(mediaGroup);
                }
                store.addAll(mediaList);
                unmask();
            }
        });

    }
    
    /**
     * loadData returns as soon as the request is sent, so the view refresh runs at once and the
     * new rows appear later, when the callback fills the store.
     */
    public void refresh(){
    	loadData();
    	grid.getView().refresh(true);
    }
    
    @Override
    protected void onAttach() {
        ASBUManager.getInstance().registerCloseAddWindowEventHandler(this);
        super.onAttach();
    }

    @Override
    protected void onDetach() {
        ASBUManager.getInstance().removeCloseAddWindowEventHandler(this);
        super.onDetach();
    }

    @Override
    public void onAddWindowClose(AddWindowCloseEvent event) {
        // Returns to the ASBU destination list by firing a tree-click for a new "ASBU" tree model
        // that carries a fresh ASBUDestinationPanel.
        ResourcesTreeStoreModel model = new ResourcesTreeStoreModel(DestinationsComponent.uiMessages.ASBUDestination(), "ASBU");
        model.setContentPanel(new ASBUDestinationPanel());
        NodeManager.getInstance().fireTreeItemClickedEvent(model);
    }

    @Override
    public void onSelectionChanged(SelectionChangedEvent<ASBUModel> event) {
        // An empty or null selection fires no event; with several rows checked, only the first
        // item in the selection list is forwarded.
        if(event.getSelection() != null && event.getSelection().size() > 0){
            ASBUManager.getInstance().fireMediaItemSelectionEvent(event.getSelection().get(0));
        }
    }

    /**
     * @return the groupModel
     */
    public ASBUModel getGroupModel() {
        return groupModel;
    }

}
