/*
 * Builds a three-card wizard for importing nodes from an RHA control service: the first card
 * collects server, protocol, port and credentials, the second shows elapsed time while the node
 * list is fetched, and the third lists the returned RHASourceNode rows for multi-selection. Saved
 * control services are loaded once in the background and fill the server combo, and picking one
 * copies its settings into the form. Connect builds a fresh RHAControlService, starts the
 * asynchronous listing call, switches to the second card and starts a one-second ticking timer.
 * The callback stops that timer and moves to the third card on success or back to the first on
 * failure. Add to List wraps each selected row together with the shared controlService and passes
 * it to the parent window.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register;

import com.ca.arcflash.ui.client.common.Utils;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.cell.WidgetCell;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.Protocol;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryVirtualMachineInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfoForRHA;
import com.ca.mimenex.edge.app.base.webservice.contract.node.RHAControlService;
import com.ca.mimenex.edge.app.base.webservice.contract.node.RHASourceNode;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell.TriggerAction;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer.BoxLayoutData;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer.BoxLayoutPack;
import com.sencha.gxt.widget.core.client.container.CardLayoutContainer;
import com.sencha.gxt.widget.core.client.container.Container;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer.HBoxLayoutAlign;
import com.sencha.gxt.widget.core.client.container.VBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VBoxLayoutContainer.VBoxLayoutAlign;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer.VerticalLayoutData;
import com.sencha.gxt.widget.core.client.event.BlurEvent;
import com.sencha.gxt.widget.core.client.event.BlurEvent.BlurHandler;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent.SelectHandler;
import com.sencha.gxt.widget.core.client.form.IntegerField;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.form.StringComboBox;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.Grid;
import com.sencha.gxt.widget.core.client.selection.SelectionChangedEvent;
import com.sencha.gxt.widget.core.client.toolbar.LabelToolItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends the add-node sub component base, which supplies parentWindow used when selected rows are
 * handed over.
 */
public class AddNodesSubComponentFromRHA extends AddNodeBaseSubComponet {
    
    /**
     * Holds the three cards in order and switches between them with setActiveWidget during
     * connect, completion, failure and back.
     */
    private CardLayoutContainer contentLayout;
    private VerticalLayoutContainer pageOne;
    private VerticalLayoutContainer pageTwo;
    private VerticalLayoutContainer pageThree;
    
    private StringComboBox serverNameField;
    private StringComboBox protocolField;
    private TextField userNameField;
    private PasswordField passwordField;
    private IntegerField portField;
    /**
     * Shows the elapsed time on the second card; it is written only by updateMonitorStatus.
     */
    private LabelToolItem elapsedTime;
    private TextButton btConnect;
    private TextButton btBack;
    private TextButton btAddtoList;
    
    /**
     * Both handlers re-evaluate whether Connect may be enabled, one after each key release and one
     * when a field loses focus.
     */
    private KeyUpHandler keyUpHandler;
    private BlurHandler blueHandler;
    
    /**
     * Saved control services from initEntry; refreshByServerName searches it by server name to
     * refill the form.
     */
    private List<RHAControlService> lstEntry;
    
    private LabelToolItem browseServerText;
    
    /**
     * Seconds counted since the current browse started; reset to zero by stopMonitorTimer so the
     * next browse starts over.
     */
    private long elapsedSeconds = 0;
    
    /**
     * Timer period in seconds, converted to milliseconds when scheduling, so 1 gives 1000 ms.
     */
    private static final int REFRESH_INTERVAL = 1;

    private Timer timer;
    
    private Grid<RHASourceNode> grid;
    
    /**
     * Settings of the most recent Connect; each node added to the list keeps a reference to this
     * object, and every Connect assigns a new instance, so nodes added earlier keep the settings
     * they were browsed with.
     */
    private RHAControlService controlService;
    
    /**
     * Generated through GWT deferred binding and shared by all instances; only its key provider is
     * used, to key the grid store.
     */
    private static AddNodeProperties addNodeProperties = GWT.<AddNodeProperties>create(AddNodeProperties.class);

    
    /**
     * Both constructors build the full content; this one leaves parentWindow to whatever the base
     * class sets.
     */
    public AddNodesSubComponentFromRHA(){
        initContent();
    }
    
    public AddNodesSubComponentFromRHA(IAddNodesService parentWindow){
        super(parentWindow);
        initContent();
    }

    /**
     * The handlers must exist before the pages are built, because getPageOne attaches them to the
     * fields; building the pages first would attach null handlers. The saved-server request is
     * sent last, after serverNameField exists to receive entries.
     */
    public void initContent() {
        keyUpHandler = new KeyUpHandler(){
            @Override
            public void onKeyUp(KeyUpEvent event) {
                refreshBtnStatus();
            }
        };
        
        blueHandler = new BlurHandler(){
            @Override
            public void onBlur(BlurEvent event) {
                refreshBtnStatus();
            }
        };
        
        contentLayout = new CardLayoutContainer();
        setWidget(contentLayout);
        contentLayout.add(getPageOne());
        contentLayout.add(getPageTwo());
        contentLayout.add(getPageThree());

        
        initEntry();
    }
    
    /**
     * Builds the connection form in a FlexTable with labels in column 1 and inputs in column 2,
     * rows 1 to 5, and the Connect button below it.
     */
    private Container getPageOne() {
        pageOne = new VerticalLayoutContainer();
        pageOne.setStyleName("blueBackground");
        VBoxLayoutContainer cPanel = new VBoxLayoutContainer();
        cPanel.setVBoxLayoutAlign(VBoxLayoutAlign.CENTER);
        cPanel.setPack(BoxLayoutPack.CENTER);
        cPanel.ensureDebugId("3052bd98-3c69-45d3-bfa7-0cb006543029");
        FlexTable connectTable = new FlexTable();
        connectTable.setCellSpacing(10);
        
        connectTable.setWidget(1, 1, new LabelToolItem(ComponentNode.getUIConsts().fieldLabelImportFromRHAWindowHostName()));
        
        serverNameField = new StringComboBox();
        serverNameField.ensureDebugId("d4e9ea62-59a9-4373-afd9-8b90ad4a5cf2");
        serverNameField.setWidth(160);
        // Keeps typed text that does not match a list entry, so a server name that is not saved
        // can still be entered.
        serverNameField.setClearValueOnParseError(false);
        serverNameField.setAllowBlank(false);
        serverNameField.addKeyUpHandler(keyUpHandler);
        serverNameField.setTriggerAction(TriggerAction.ALL);
        serverNameField.focus();
        // Fires only when an entry is picked from the list, whose items come from lstEntry, so the
        // matching saved settings are available.
        serverNameField.addSelectionHandler(new SelectionHandler<String>() {

            @Override
            public void onSelection(SelectionEvent<String> event) {
                String selectedServer = event.getSelectedItem();
                refreshByServerName(selectedServer);
            }
        });
        serverNameField.addBlurHandler(blueHandler);
        connectTable.setWidget(1, 2, serverNameField);
        
        connectTable.setWidget(2, 1, new LabelToolItem(ComponentNode.getUIConsts().converterManagerWindow_Column_Protocol()));
        
        // Not editable, so its value is always one of the two labels added below: index 0 is the
        // HTTP label and index 1 the HTTPS label, which refreshByServerName relies on.
        protocolField = new StringComboBox();
        protocolField.setEditable(false);
        protocolField.setTriggerAction(TriggerAction.ALL);
        protocolField.add(ComponentNode.getUIConsts().fieldLabelImportFromRHAWindowHttp());
        protocolField.add(ComponentNode.getUIConsts().fieldLabelImportFromRHAWindowHttps());
        protocolField.setValue(protocolField.getStore().get(0));
        protocolField.setWidth(160);
        // Switching protocol resets the port to a default: the HTTP label (compared ignoring case)
        // gives 8088, anything else 443. A port typed by hand is overwritten by this.
        protocolField.addSelectionHandler(new SelectionHandler<String>() {

            @Override
            public void onSelection(SelectionEvent<String> event) {
                String protocol = event.getSelectedItem();
                if(protocol.equalsIgnoreCase(ComponentNode.getUIConsts().fieldLabelImportFromRHAWindowHttp()))
                {
                    portField.setValue(8088);
                }
                else
                {
                    portField.setValue(443);
                }
            }
        });
        connectTable.setWidget(2, 2, protocolField);
        
        connectTable.setWidget(3, 1, new LabelToolItem(ComponentNode.getUIConsts().converterManagerWindow_Column_Port()));
        
        portField = new IntegerField();
        portField.ensureDebugId("C1C54199-7BDB-40d9-94C3-A51966275C13");
        portField.setWidth(160);
        portField.setAllowBlank(false);
        portField.addKeyUpHandler(keyUpHandler);
        // Matches the HTTP default selected above.
        portField.setValue(8088);
        portField.addBlurHandler(blueHandler);
        connectTable.setWidget(3, 2, portField);
        
        connectTable.setWidget(4, 1, new LabelToolItem(ComponentNode.getUIConsts().converterManagerWindow_Column_Username()));
        
        userNameField = new TextField();
        userNameField.ensureDebugId("C1C54199-7BDB-40d9-94C3-A51963275C13");
        userNameField.setWidth(160);
        userNameField.setAllowBlank(false);
        userNameField.addKeyUpHandler(keyUpHandler);
        userNameField.addBlurHandler(blueHandler);
        connectTable.setWidget(4, 2, userNameField);
        
        connectTable.setWidget(5, 1, new LabelToolItem(ComponentNode.getUIConsts().converterManagerWindow_Column_Password()));
        
        passwordField = Gxt3Factory.createPasswordField();
        passwordField.ensureDebugId("C1C54199-7BDB-40d9-94C3-A51963276513");
        passwordField.setWidth(160);
        passwordField.setAllowBlank(false);
        passwordField.addKeyUpHandler(keyUpHandler);
        passwordField.addBlurHandler(blueHandler);
        connectTable.setWidget(5, 2, passwordField);
        
        cPanel.add(connectTable);
        
        HBoxLayoutContainer addToListContainer = new HBoxLayoutContainer();
        addToListContainer.ensureDebugId("8da69617-29ca-44ce-a1f0-894abe879836");
        addToListContainer.setPack(BoxLayoutPack.END);
        addToListContainer.setHBoxLayoutAlign(HBoxLayoutAlign.MIDDLE);
        btConnect = new TextButton(ComponentNode.getUIConsts().addFromFileBrowse());
        // Order matters here: the request is sent first and the card switch and timer start follow
        // in the same handler, and the GWT callback runs only later on the event loop, so the
        // timer exists by the time the callback stops it.
        btConnect.addSelectHandler(new SelectHandler() {
            
            @Override
            public void onSelect(SelectEvent event) {
                controlService = new RHAControlService();
                controlService.setServer(serverNameField.getValue());
                controlService.setUserName(userNameField.getValue());
                controlService.setPassword(passwordField.getValue());
                controlService.setPort(portField.getValue());
                // The displayed protocol label maps to Http when it matches the localized HTTP
                // label (any case), as in the selection handler above; any other label is sent as
                // Https.
                controlService.setProtocol(ComponentNode.getUIConsts().fieldLabelImportFromRHAWindowHttp().equalsIgnoreCase(protocolField.getValue()) ? Protocol.Http.ordinal() : Protocol.Https.ordinal());
                NodeManager.getInstance().getNodeService().getRHASourceNodeList(controlService, new BaseAsyncCallback<List<RHASourceNode>>() {

                    @Override
                    public void onSuccess(List<RHASourceNode> result) {
                        // Stops the ticking and resets the counter before showing results, whether
                        // or not any nodes came back.
                        stopMonitorTimer();
                        
                        contentLayout.setActiveWidget(pageThree);
                        
                        // Null and empty results both show an information box on the results card
                        // and leave the grid unchanged.
                        if(result == null || result.size() == 0)
                        {
                            Gxt3Factory.showInfoMessageBox(ComponentNode.getCommonConstants().information(),
                                    ComponentNode.getUIConsts().nodeImportFromRHAWindow_noNodeDiscovered());
                        }
                        else{
                            // Rows are appended, not replaced; the Back button clears the store so
                            // repeated browses do not pile up rows.
                            grid.getStore().addAll(result);
                            grid.getStore().commitChanges();
                        }
                        
                        super.onSuccess(result);
                    }

                    @Override
                    public void onFailure(Throwable caught) {
                        // The password is cleared on failure, which also leaves Connect disabled
                        // until the user types a password again, since refreshBtnStatus requires a
                        // non-empty password.
                        passwordField.clear();
                        stopMonitorTimer();
                        contentLayout.setActiveWidget(pageOne);
                        super.onFailure(caught);
                    }
                    
                });
                
                // Labels the waiting card with the server being browsed before it is shown.
                browseServerText.setLabel(ComponentNode.getUimessages().browseHypervisor(serverNameField.getValue()));
                contentLayout.setActiveWidget(pageTwo);
                
                startMonitorTimer();
            }
        });
        // Disabled until refreshBtnStatus or refreshByServerName finds the form complete.
        btConnect.setEnabled(false);
        addToListContainer.add(btConnect, new BoxLayoutData(new Margins(5, 0, 0, 0)));
        
        pageOne.add(cPanel, new VerticalLayoutData(1, 1, new Margins(10, 10, 0, 10)));
        pageOne.add(addToListContainer, new VerticalLayoutData(1, -1, new Margins(0, 10, 10, 0)));
        
        return pageOne;
    }
    
    /**
     * Waiting card with the browsed server label and an elapsed-time row; it has no buttons, so it
     * is left only by the listing callback.
     */
    private Container getPageTwo() {
        elapsedTime = new LabelToolItem();
        pageTwo = new VerticalLayoutContainer();
        pageTwo.setStyleName("blueBackground");
        VBoxLayoutContainer cPanel = new VBoxLayoutContainer();
        cPanel.setVBoxLayoutAlign(VBoxLayoutAlign.CENTER);
        cPanel.setPack(BoxLayoutPack.CENTER);
        
        browseServerText = new LabelToolItem();
            
        cPanel.add(browseServerText);
        
        FlexTable monitorTable = new FlexTable();
        monitorTable.setWidget(1, 1, new LabelToolItem(ComponentNode.getUIConsts().discoveryElapsedTime()));
        monitorTable.setWidget(1, 2, elapsedTime);
        cPanel.add(monitorTable);
        
        pageTwo.add(cPanel, new VerticalLayoutData(1, 1, new Margins(10, 10, 0, 10)));
        
        return pageTwo;
    }
    
    /**
     * Results card: a multi-select grid keyed by addNodeProperties, plus Back and Add to List
     * buttons.
     */
    private Container getPageThree() {
        pageThree = new VerticalLayoutContainer();
        pageThree.setStyleName("blueBackground");
        ListStore<RHASourceNode> store = new ListStore<RHASourceNode>(addNodeProperties.name());
        grid = Gxt3Factory.createMultiSelectGrid(store, createColumns());
        grid.ensureDebugId("a65b9c16-0fab-4950-8fff-bf1a1ba4e34c");
        grid.setLoadMask(true);
        grid.setBorders(true);
        grid.getView().setEmptyText(ComponentNode.getUIConsts().registerUnmanagedNodeWindowEmptyText());
        // Add to List is enabled only while one or more rows are selected; a null or empty
        // selection disables it.
        grid.getSelectionModel().addSelectionChangedHandler(new SelectionChangedEvent.SelectionChangedHandler<RHASourceNode>() {

            @Override
            public void onSelectionChanged(SelectionChangedEvent<RHASourceNode> event) {
                if(grid.getSelectionModel().getSelectedItems() != null && grid.getSelectionModel().getSelectedItems().size() > 0){
                    btAddtoList.setEnabled(true);
                } else {
                    btAddtoList.setEnabled(false);
                }
                
            }
        });
        
        VerticalLayoutContainer contentPanel = new VerticalLayoutContainer();
        contentPanel.add(grid, new VerticalLayoutData(-1, -1, new Margins(0)));
        
        HBoxLayoutContainer addToListContainer = new HBoxLayoutContainer();
        addToListContainer.ensureDebugId("8da69617-29ca-44ce-a1f0-894abe879836");
        addToListContainer.setHBoxLayoutAlign(HBoxLayoutAlign.TOP);
        BoxLayoutData flex = new BoxLayoutData(new Margins(5, 0, 0, 0));
        flex.setFlex(1);
        
        btBack = new TextButton(ComponentNode.getUIConsts().browseSettings());
        // Returns to the form and empties the grid; the form fields keep their values, so Connect
        // can be pressed again directly.
        btBack.addSelectHandler(new SelectHandler() {
            
            @Override
            public void onSelect(SelectEvent event) {
                contentLayout.setActiveWidget(pageOne);
                grid.getStore().clear();
            }
        });
        
        btAddtoList = new TextButton(ComponentNode.getUIConsts().addToList());
        btAddtoList.ensureDebugId("f528f85f-2568-4136-820d-61f2e85c0ac7");
        // Creates one NodeRegistrationInfoForRHA per selected row, naming it after the row's node
        // name and attaching the row and the current controlService. With three rows selected the
        // parent window receives three calls.
        btAddtoList.addSelectHandler(new SelectHandler() {

            @Override
            public void onSelect(SelectEvent event) {
                List<RHASourceNode> selectedItems = grid.getSelectionModel().getSelectedItems();
                
                for(RHASourceNode model : selectedItems){
                    NodeRegistrationInfoForRHA nodeInfo = new NodeRegistrationInfoForRHA();
                    nodeInfo.setNodeName(model.getNodeName());
                    nodeInfo.setSourceNode(model);
                    nodeInfo.setControlService(controlService);
                    parentWindow.addToNodeList(nodeInfo);
                }
            }
        });
        addToListContainer.add(btBack, new BoxLayoutData(new Margins(5, 0, 0, 10)));
        // An empty label with flex 1 takes the free width, pushing Back to the left edge and Add
        // to List to the right.
        addToListContainer.add(new LabelToolItem(), flex);
        addToListContainer.add(btAddtoList, new BoxLayoutData(new Margins(5, 0, 0, 0)));
        
        pageThree.add(contentPanel, new VerticalLayoutData(1, 1, new Margins(10)));
        pageThree.add(addToListContainer, new VerticalLayoutData(1, -1, new Margins(0, 10, 10, 0)));
        
        return pageThree;
    }
    
    /**
     * Builds six read-only columns, each rendered from one RHASourceNode getter by a WidgetCell;
     * none can be hidden and all are left-aligned.
     */
    private List<ColumnConfig<RHASourceNode, ?>> createColumns(){
        List<ColumnConfig<RHASourceNode, ?>> configs = new ArrayList<ColumnConfig<RHASourceNode, ?>>();
        
        WidgetCell<RHASourceNode> nameCell = new WidgetCell<RHASourceNode>(){

            @Override
            protected Object render(com.google.gwt.cell.client.Cell.Context context, RHASourceNode value) {
                return value.getNodeName();
            }
            
        };
        
        ColumnConfig<RHASourceNode, RHASourceNode> nameConfig = Gxt3Factory.createColumnConfig("name", ComponentNode.getUIConsts().nodeImportFromRHAWindow_column_nodeName(), 150, nameCell, false);
        nameConfig.setHideable(false);
        nameConfig.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
        configs.add(nameConfig);
        
        WidgetCell<RHASourceNode> vmNameCell = new WidgetCell<RHASourceNode>(){

            @Override
            protected Object render(com.google.gwt.cell.client.Cell.Context context, RHASourceNode value) {
                return value.getVmName();
            }
            
        };
        
        ColumnConfig<RHASourceNode, RHASourceNode> vmNameConfig = Gxt3Factory.createColumnConfig("vmName", ComponentNode.getUIConsts().nodeImportFromRHAWindow_column_vmName(), 160, vmNameCell, false);
        vmNameConfig.setHideable(false);
        vmNameConfig.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
        configs.add(vmNameConfig);
        
        WidgetCell<RHASourceNode> scenarioNameCell = new WidgetCell<RHASourceNode>(){

            @Override
            protected Object render(com.google.gwt.cell.client.Cell.Context context, RHASourceNode value) {
                return value.getScenarioName();
            }
            
        };
        
        ColumnConfig<RHASourceNode, RHASourceNode> scenarioNameConfig = Gxt3Factory.createColumnConfig("scenarioName", ComponentNode.getUIConsts().nodeImportFromRHAWindow_column_scenarioName(), 120, scenarioNameCell, false);
        scenarioNameConfig.setHideable(false);
        scenarioNameConfig.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
        configs.add(scenarioNameConfig);
        
        WidgetCell<RHASourceNode> convertorCell = new WidgetCell<RHASourceNode>(){

            @Override
            protected Object render(com.google.gwt.cell.client.Cell.Context context, RHASourceNode value) {
                return value.getConverter();
            }
            
        };
        
        ColumnConfig<RHASourceNode, RHASourceNode> convertorConfig = Gxt3Factory.createColumnConfig("converter", ComponentNode.getUIConsts().nodeImportFromRHAWindow_column_converter(), 120, convertorCell, false);
        convertorConfig.setHideable(false);
        convertorConfig.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
        configs.add(convertorConfig);
        
        WidgetCell<RHASourceNode> destinationCell = new WidgetCell<RHASourceNode>(){

            @Override
            protected Object render(com.google.gwt.cell.client.Cell.Context context, RHASourceNode value) {
                return value.getRecoveryPointFolder();
            }
            
        };
        
        ColumnConfig<RHASourceNode, RHASourceNode> destinationConfig = Gxt3Factory.createColumnConfig("recoveryPointFolder", ComponentNode.getUIConsts().nodeImportFromRHAWindow_column_recoveryPointFolder(), 200, destinationCell, false);
        destinationConfig.setHideable(false);
        destinationConfig.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
        configs.add(destinationConfig);
        
        WidgetCell<RHASourceNode> infoCell = new WidgetCell<RHASourceNode>(){

            @Override
            protected Object render(com.google.gwt.cell.client.Cell.Context context, RHASourceNode value) {
                // Maps the node status to a text: Same and Changed get their own labels, and every
                // other status, including any value added later, shows the New label.
                switch(value.getStatus()) {
                case Same:
                    return ComponentNode.getUIConsts().RHANodeListWizardPage_Column_Configuration_Same();
                case Changed:
                    return ComponentNode.getUIConsts().RHANodeListWizardPage_Column_Configuration_Changed();
                default:
                    return ComponentNode.getUIConsts().RHANodeListWizardPage_Column_Configuration_New();
                }
            }
            
        };
        
        ColumnConfig<RHASourceNode, RHASourceNode> infoConfig = Gxt3Factory.createColumnConfig("configuration", ComponentNode.getUIConsts().nodeImportFromRHAWindow_column_configuration(), 150, infoCell, false);
        infoConfig.setHideable(false);
        infoConfig.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
        configs.add(infoConfig);
        
        return configs;
    }
    
    /**
     * Connect is enabled only when server, user name and password are non-empty and the port holds
     * a number; the port is checked only for null, so any parsed integer passes. The null check on
     * btConnect covers handlers firing before the button is created.
     */
    private void refreshBtnStatus(){
        if(btConnect != null){
            if(serverNameField.getCurrentValue() != null && !"".equals(serverNameField.getCurrentValue())
                    && portField.getCurrentValue() != null
                    && userNameField.getCurrentValue() != null && !"".equals(userNameField.getCurrentValue())
                    && passwordField.getCurrentValue() != null && !"".equals(passwordField.getCurrentValue()))
            {
                btConnect.setEnabled(true);
            } else {
                btConnect.setEnabled(false);
            }
        }
    }
    
    /**
     * Passes null as the request argument and fills lstEntry and the server list in the order
     * returned; until the reply arrives the combo has no entries.
     */
    private void initEntry(){
        NodeServiceAsync nodeService= NodeManager.getInstance().getNodeService();
        nodeService.getRHAControlServiceList(null, new BaseAsyncCallback<List<RHAControlService>>() {

            @Override
            public void onSuccess(List<RHAControlService> serverList) {
                lstEntry = serverList;
                
                for(RHAControlService entry : serverList)
                {
                    serverNameField.add(entry.getServer());
                }
            }
        });
    }
    
    /**
     * Every entry whose server equals the name exactly is applied in turn, so with duplicate names
     * the last match wins. Http maps to protocol index 0, any other protocol value to index 1.
     */
    private void refreshByServerName(String serverName) {
        for(RHAControlService entry : lstEntry)
        {
            if(entry.getServer().equals(serverName))
            {
                if(entry.getProtocol() == Protocol.Http.ordinal())
                {
                    protocolField.setValue(protocolField.getStore().get(0));
                }
                else
                {
                    protocolField.setValue(protocolField.getStore().get(1));
                }
                
                // The port is set after the protocol, so the saved port is what remains in the
                // field.
                portField.setValue(entry.getPort());
                userNameField.setValue(entry.getUserName());
                passwordField.setValue(entry.getPassword());
                
                if(btConnect != null)
                {
                    // Enabled directly without refreshBtnStatus, trusting the saved entry to be
                    // complete.
                    btConnect.setEnabled(true);
                }
            }
        }
    }
    
    /**
     * Shows the first tick at once, so the label reads one second as soon as the waiting card
     * appears, then adds one every REFRESH_INTERVAL seconds.
     */
    protected void startMonitorTimer(){
        updateMonitorStatus();
        timer = new Timer() {
            @Override
            public void run() {
                updateMonitorStatus();
            }
        };
        timer.schedule(REFRESH_INTERVAL * 1000);
        timer.scheduleRepeating(REFRESH_INTERVAL * 1000);
    }
    
    /**
     * Each tick adds one second and formats the total as milliseconds; after 65 ticks the label is
     * built from 65000 ms.
     */
    protected void updateMonitorStatus() {
        elapsedSeconds += 1;
        elapsedTime.setLabel(Utils.milseconds2String(elapsedSeconds * 1000));
    }

    /**
     * Must follow startMonitorTimer, since timer is only assigned there.
     */
    protected void stopMonitorTimer() {
        timer.cancel();     
        elapsedSeconds = 0;
        
    }
    
    /**
     * Copies host name and credentials from a discovered virtual machine into a registration
     * record and marks it as a VMware VM.
     */
    protected NodeRegistrationInfo createNodeInfoFromModel(DiscoveryVirtualMachineInfo model) {
        NodeRegistrationInfo node = new NodeRegistrationInfo();
        node.setNodeName(model.getVmHostName());
        node.setUsername(model.getUserName());
        node.setPassword(model.getPassword());
        node.setVMWareVM(true);
        return node;
    }

    /**
     * Label under which this import option is listed.
     */
    @Override
    public String getName() {
        return ComponentNode.getUIConsts().menuItemImportNodesFromRHA();
    }
    
    /**
     * Only the key provider is declared; GXT generates it from the property path "name" on
     * RHASourceNode, and the grid store uses it to key its rows.
     */
    public interface AddNodeProperties extends PropertyAccess<RHASourceNode> {
        ModelKeyProvider<RHASourceNode> name();
    }

}
