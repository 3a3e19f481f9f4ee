/*
 * Drives the Active Directory discovery page of the add-nodes dialog by switching a card layout
 * between a filter card, where discovery options are entered, a monitor card showing live
 * progress, and a result card owned by an AddNodesSubComponetByDiscovery. Pressing browse reads
 * options from the filter grid and starts discovery through the node service, masking the panel
 * until the RPC returns. The DiscoverListener built in initContent reports running state through
 * updateDiscoveryTrigger, which chooses the card. The isRunning and checkingResult flags are
 * shared by the RPC callbacks, the buttons and that trigger, and decide whether an ended run shows
 * results or the filter again.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.MessageBoxUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeService;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.discovery.DiscoverySource;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.toolbar.listener.DiscoverListener;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryMonitor;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryOption;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryPhase;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryStatus;
import com.google.gwt.core.client.GWT;
import com.google.gwt.i18n.client.NumberFormat;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.FlexTable;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.CardLayoutContainer;
import com.sencha.gxt.widget.core.client.container.Container;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.SimpleContainer;
import com.sencha.gxt.widget.core.client.container.VBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.toolbar.LabelToolItem;

public class AddNodesSubComponetAdDiscovery extends AddNodeBaseSubComponet implements DiscoverListener.IDiscoveryTrigger {
    /**
     * Zero-padded two-digit format applied to each part in milseconds2String, so 5 prints as 05;
     * values of 100 or more keep all their digits.
     */
    public static final NumberFormat simpleNumberFormat = NumberFormat.getFormat("00");

    private TextButton btBrowse;

    private TextButton btCancel, btJumpToResult;
    
    private CardLayoutContainer contentLayout;

    private AddNodesSubComponentAdDiscoveryFilter discoveryPanel;

    private BaseAsyncCallback<Void> hostCallback;

    private VerticalLayoutContainer filter, monitor, result;

    /**
     * checkingResult is true while the user is on, or should return to, the result card; isRunning
     * is set when the start RPC succeeds and is cleared by the next non-running trigger update,
     * which turns it into checkingResult.
     */
    private boolean checkingResult, isRunning;

    private LabelToolItem userName, filterName, elapsedTime, phase, processedNodeNum, discoveryStatus;

    /**
     * Kept in step with adResult through setClosed.
     */
    private boolean isClosed = false;
    
    private AddNodesSubComponetByDiscovery adResult;
    
    /*
     * @param service
     *            the parent window
     */
    public AddNodesSubComponetAdDiscovery(IAddNodesService service) {
        super(service);

        initContent();
    }

    public AddNodesSubComponetAdDiscovery() {
        super();

        initContent();
    }

    /**
     * Both constructors call this after super, so every field it builds is ready before any
     * button, trigger or monitor update can reach it.
     */
    public void initContent() {
        contentLayout = new CardLayoutContainer();
        setWidget(contentLayout);
        // Cards are added in the order filter, monitor, result wrapper; switching happens only
        // through setActiveWidget on the stored containers.
        contentLayout.add(createFilterPanel());
        contentLayout.add(createMonitorPanel());

        // The result component is built from the current parentWindow and told to use this panel
        // as its back panel; setParentWindow forwards any later parent window to it.
        adResult = new AddNodesSubComponetByDiscovery(parentWindow);
        adResult.setBackPanel(this);
        result = adResult.getPanel();
        
        SimpleContainer simpleContainer = new SimpleContainer();
        simpleContainer.add(result);
        contentLayout.add(simpleContainer);

        // Success of the start RPC sets isRunning, so the next updateDiscoveryTrigger call with
        // running false moves to the result card, and shows the finished message.
        hostCallback = new BaseAsyncCallback<Void>() {

            @Override
            public void onSuccess(Void result) {
                isRunning = true;
                Gxt3Factory.showInfoMessageBox(ComponentNode.getUIConsts().adDiscoverDialogDiscoveryFinished());
            }

            @Override
            public void onFailure(Throwable caught) {
                super.onFailure(caught);
            }

        };

        // Passes this panel to the listener both as the trigger for the ActivityDirectory source
        // and as its discovery panel; the listener is not stored in a field.
        DiscoverListener listener = new DiscoverListener<>(this, DiscoverySource.ActivityDirectory);
        listener.setDiscoveryPanle(this);
    }

    /**
     * Set the parent window.
     * @param parentWindow the parent window
     */
    @Override
    public void setParentWindow(IAddNodesService parentWindow) {
        // adResult is null-checked because it exists only once initContent has run.
        super.setParentWindow(parentWindow);
        if (adResult != null) {
            adResult.setParentWindow(parentWindow);
        }
    }
    
    /*
     * Create filter panel.
     * 
     * @return The container for filter panel.
     */
    private Container createFilterPanel() {

        discoveryPanel = new AddNodesSubComponentAdDiscoveryFilter(this);
        
        filter = new VerticalLayoutContainer();
        filter.setStyleName("blueBackground");

        // The filter grid takes all remaining height; the button row below it takes its natural
        // height (-1) with right and bottom margins of 10.
        filter.add(discoveryPanel, new VerticalLayoutContainer.VerticalLayoutData(1, 1, new Margins(0)));
        filter.add(createAddtoListPanel(), new VerticalLayoutContainer.VerticalLayoutData(1, -1, new Margins(0, 10, 10,
                0)));

        return filter;
    }

    /*
     * Create monitor panel.
     * 
     * @return The container for monitor panel.
     */
    private Container createMonitorPanel() {

        monitor = new VerticalLayoutContainer();
        monitor.setStyleName("blueBackground");

        FlexTable table = new FlexTable();
        table.setCellSpacing(10);

        userName = new LabelToolItem();
        filterName = new LabelToolItem();
        elapsedTime = new LabelToolItem();
        phase = new LabelToolItem();
        processedNodeNum = new LabelToolItem();
        discoveryStatus = new LabelToolItem();

        // Column 1 holds fixed captions and column 2 the value labels that setMonitor rewrites on
        // each progress update.
        table.setWidget(1, 1, new LabelToolItem(ComponentNode.getCommonConstants().username()));
        table.setWidget(1, 2, userName);
        table.setWidget(2, 1, new LabelToolItem(ComponentNode.getUIConsts().adDiscoverDialogNameFilter()));
        table.setWidget(2, 2, filterName);
        table.setWidget(3, 1, new LabelToolItem(ComponentNode.getUIConsts().discoveryElapsedTime()));
        table.setWidget(3, 2, elapsedTime);
        table.setWidget(4, 1, new LabelToolItem(ComponentNode.getUIConsts().discoveryPhase()));
        table.setWidget(4, 2, phase);
        table.setWidget(5, 1, new LabelToolItem(ComponentNode.getUIConsts().discoveryProcessedNodeNum()));
        table.setWidget(5, 2, processedNodeNum);
        table.setWidget(6, 1, new LabelToolItem(ComponentNode.getUIConsts().discoveryStatus()));
        table.setWidget(6, 2, discoveryStatus);

        VBoxLayoutContainer center = new VBoxLayoutContainer();
        center.setVBoxLayoutAlign(VBoxLayoutContainer.VBoxLayoutAlign.CENTER);
        center.setPack(BoxLayoutContainer.BoxLayoutPack.CENTER);

        center.add(new LabelToolItem(ComponentNode.getUIConsts().discoveringFromAd()));
        center.add(table);

        monitor.add(center, new VerticalLayoutContainer.VerticalLayoutData(1, 1, new Margins(0)));
        monitor.add(createCancelPanel(), new VerticalLayoutContainer.VerticalLayoutData(1, -1, new Margins(0, 10, 10, 0)));

        return monitor;
    }
    
    /**
     * Enable or disable the browse button.
     * 
     * @param enabled
     *            enable or disable
     */
    public void enableBrowse(boolean enabled) {
        // Browse starts disabled in createAddtoListPanel, and in this class only this method turns
        // it on.
        this.btBrowse.setEnabled(enabled);
    }

    /*
     * Create add to list panel which holds the browse button and the result button.
     * 
     * @return The container for add to list panel.
     */
    private Container createAddtoListPanel() {
        // create the browse and result buttons
        this.btBrowse = new TextButton(ComponentNode.getUIConsts().addFromFileBrowse());
        this.btBrowse.ensureDebugId("345EFB2F-1500-4cde-9D1F-23469CFAF8D3");
        this.btBrowse.setEnabled(false);
        this.btBrowse.addSelectHandler(new SelectEvent.SelectHandler() {

            @Override
            public void onSelect(SelectEvent event) {
                // A new run turns history view off on adResult, the opposite of what the result
                // button does.
                adResult.setViewHistory(false);
                discover();
            }

        });
        
        btJumpToResult = new TextButton(ComponentNode.getUIConsts().adDiscoverResult());
        this.btJumpToResult.ensureDebugId("345EFB2F-1500-9D1F-4cde-23469CFAF8D3");
        this.btJumpToResult.addSelectHandler(new SelectEvent.SelectHandler() {

            @Override
            public void onSelect(SelectEvent event) {
                // Setting checkingResult keeps later trigger updates on the result card; the
                // filter change is signalled before refresh so the reload uses the current filter.
                checkingResult = true;
                adResult.setViewHistory(true);
                contentLayout.setActiveWidget(result);
                adResult.onNodeFilterChanged();
                adResult.refresh();
            }

        });

        // adds the buttons to add to list panel
        HBoxLayoutContainer addToListContainer = new HBoxLayoutContainer();
        addToListContainer.ensureDebugId("8da69617-29ca-44ce-a1f0-894abe879836");
        addToListContainer.setPack(BoxLayoutContainer.BoxLayoutPack.END);
        addToListContainer.add(btJumpToResult, new BoxLayoutContainer.BoxLayoutData(new Margins(5, 5, 0, 10)));
        addToListContainer.add(this.btBrowse, new BoxLayoutContainer.BoxLayoutData(new Margins(5, 0, 0, 0)));

        return addToListContainer;
    }

    /*
     * Create cancel panel which holds cancel button.
     * 
     * @return The container for cancel panel.
     */
    private Container createCancelPanel() {
        // create the cancel button
        btCancel = new TextButton(ComponentNode.getUIConsts().cancel());
        btCancel.ensureDebugId("345EFB2F-1500-4cde-9D1F-23469CFAF8D3");
        btCancel.addSelectHandler(new SelectEvent.SelectHandler() {

            @Override
            public void onSelect(SelectEvent event) {
                // The button stays disabled until the cancel RPC returns, on success or failure,
                // so only one cancel request is in flight from this button.
                btCancel.disable();
                AsyncCallback<Void> callback = new BaseAsyncCallback<Void>() {
                    @Override
                    public void onFailure(Throwable caught) {
                        super.onFailure(caught);
                        btCancel.enable();
                    }

                    @Override
                    public void onSuccess(Void result) {
                        Gxt3Factory.showInfoMessageBox(ComponentNode.getUIConsts().discoveryCanceled());
                        btCancel.enable();
                    }
                };

                // A fresh async proxy is created here through GWT.create, whereas discover uses
                // the service held by NodeManager.
                NodeServiceAsync nodeService = GWT.create(NodeService.class);
                nodeService.cancelDiscovery(callback);
            }

        });

        // adds the button to the cancel panel
        HBoxLayoutContainer addToListContainer = new HBoxLayoutContainer();
        addToListContainer.ensureDebugId("8da69617-29ca-44ce-a1f0-894abe879836");
        addToListContainer.setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.TOP);
        addToListContainer.setPack(BoxLayoutContainer.BoxLayoutPack.END);
        addToListContainer.add(btCancel, new BoxLayoutContainer.BoxLayoutData(new Margins(5, 0, 0, 0)));

        return addToListContainer;
    }

    /*
     * Trigger the AD discovery.
     */
    private void discover() {
        // The mask goes up before the options are read; it is removed by the success callback
        // below or by the failure path in createRpcAsyncCallback.
        maskPanel();

        // get user's input
        DiscoveryOption[] options = discoveryPanel.getDiscoveryOptionsFromGrid();

        // The call goes through the createRpcAsyncCallback wrapper, which handles failures itself
        // by unmasking and reporting; on success the inner callback unmasks and hands over to
        // hostCallback.
        NodeManager.getInstance().getNodeService()
                .startADDiscovery(options, createRpcAsyncCallback(new AsyncCallback<Void>() {

            @Override
            public void onFailure(Throwable caught) {
                unmaskPanel();
                hostCallback.onFailure(caught);
            }

            @Override
            public void onSuccess(Void result) {
                unmaskPanel();
                hostCallback.onSuccess(result);
            }
        }));
    }
    /**
     * Convert the RPC callback to an instance of BaseAsyncCallback to handle
     * failure / success.
     * 
     * @param uiCallback
     *            the UI callback
     * @return the RPC callback
     */
    protected AsyncCallback<Void> createRpcAsyncCallback(final AsyncCallback<Void> uiCallback) {
        // On success the base class handling runs first and then the given UI callback; on failure
        // the UI callback is not called and the error goes to MessageBoxUtil instead.
        return new BaseAsyncCallback<Void>() {

            @Override
            public void onFailure(Throwable caught) {
                unmaskPanel();
                MessageBoxUtil.handleFailure(caught);
            }

            @Override
            public void onSuccess(Void result) {
                super.onSuccess(result);
                uiCallback.onSuccess(result);
            }

        };
    }
    /*
     * Mask the panel while the request is in progress.
     */
    private void maskPanel() {
        // Masks this component with the validating-and-saving text until unmaskPanel runs.
        mask(ComponentNode.getUIConsts().validatingAndSaving());
    }

    /*
     * Remove the mask from the panel.
     */
    private void unmaskPanel() {
        unmask();
    }

    /**
     * Clearing checkingResult makes the next non-running trigger update show the filter card
     * instead of results.
     */
    public void backToFilterPanel() {
        checkingResult = false;
        contentLayout.setActiveWidget(filter);
    }

    @Override
    public void updateDiscoveryTrigger(DiscoverySource source, boolean running) {
        // Running always shows the monitor. When not running, a pending isRunning from a
        // successful start becomes checkingResult; for example after browse succeeds and the run
        // ends, isRunning true gives checkingResult true, so the result card is shown. With
        // neither flag set the filter card is shown.
        if (running) {
            contentLayout.setActiveWidget(monitor);
        } else {
            if (isRunning) {
                checkingResult = true;
                isRunning = false;
            }

            if (checkingResult) {
                // The filter change is signalled only when switching onto the result card, not on
                // repeated updates while it is already active.
                if (contentLayout.getActiveWidget() != result) {
                    contentLayout.setActiveWidget(result);
                    adResult.onNodeFilterChanged();
                }
            } else {
                contentLayout.setActiveWidget(filter);
            }
        }
    }

    public void setMonitor(DiscoveryMonitor result) {
        // Elapsed time, phase, processed count and status come straight from the snapshot; phase
        // and status must be non-null because they are switched on below.
        elapsedTime.setLabel(milseconds2String(result.getElapsedTime()));
        phase.setLabel(phaseToString(result.getDiscoveryPhase()));
        processedNodeNum.setLabel(String.valueOf(result.getProcessedNodeNum()));
        discoveryStatus.setLabel(statusToString(result.getDiscoveryStatus()));
        // Without options on the snapshot, user name and name filter both show the NA text.
        if (result.getOption() != null) {
            userName.setLabel(result.getOption().getUserName());
            filterName.setLabel(result.getOption().getComputerNameFilter());
        } else {
            userName.setLabel(ComponentNode.getUIConsts().NA());
            filterName.setLabel(ComponentNode.getUIConsts().NA());
        }
    }

    /**
     * @param milseconds
     *            milseconds
     */
    public static String milseconds2String(long milseconds) {
        // Whole seconds are split into hours, minutes and seconds; for example 3725000 ms gives
        // value 3725, hours 1, mins (3725 - 3600) / 60 = 2 and secs 3725 % 60 = 5, printed as
        // 01:02:05. Leftover milliseconds are dropped by integer division.
        long value = milseconds / 1000;
        long hours = value / 3600;
        long mins = (value - hours * 3600) / 60;
        long secs = value % 60;

        return simpleNumberFormat.format(hours) + ":" + simpleNumberFormat.format(mins) + ":"
                + simpleNumberFormat.format(secs);
    }

    private String phaseToString(DiscoveryPhase discoveryPhase) {
        // Each listed phase maps to its own UI text; any other phase shows NA, and a null phase
        // throws NullPointerException at the switch.
        switch (discoveryPhase) {
        case DISCOVERY_PHASE_END:
            return ComponentNode.getUIConsts().discoveryPhaseFinished();
        case DISCOVERY_PHASE_UPDATE_DATA:
            return ComponentNode.getUIConsts().discoveryPhaseUpdateData();
        case DISCOVERY_PHASE_D2D:
            return ComponentNode.getUIConsts().discoveryPhaseD2D();
        case DISCOVERY_PHASE_MIMENEX:
            return ComponentNode.getUIConsts().discoveryPhaseMimeNex();
        case DISCOVERY_PHASE_EXCHANGE:
            return ComponentNode.getUIConsts().discoveryPhaseExchange();
        case DISCOVERY_PHASE_NODE:
            return ComponentNode.getUIConsts().discoveryPhaseNode();
        case DISCOVERY_PHASE_SQL:
            return ComponentNode.getUIConsts().discoveryPhaseSQL();
        default:
            return ComponentNode.getUIConsts().NA();
        }
    }

    private String statusToString(DiscoveryStatus discoveryStatus) {
        // Maps the six listed statuses to their UI text; other values show NA and a null status
        // throws NullPointerException at the switch.
        switch (discoveryStatus) {
        case DISCOVERY_STATUS_ACTIVE:
            return ComponentNode.getUIConsts().active();
        case DISCOVERY_STATUS_CANCELLED:
            return ComponentNode.getUIConsts().cancelled();
        case DISCOVERY_STATUS_FAILED:
            return ComponentNode.getUIConsts().failed();
        case DISCOVERY_STATUS_FINISHED:
            return ComponentNode.getUIConsts().finished();
        case DISCOVERY_STATUS_IDLE:
            return ComponentNode.getUIConsts().idle();
        case DISCOVERY_STATUS_INCOMPLETE:
            return ComponentNode.getUIConsts().incomplete();
        default:
            return ComponentNode.getUIConsts().NA();
        }
    }

    /**
     * test if the window is closed.
     * 
     * @return is closed
     */
    public boolean isClosed() {
        return this.isClosed;
    }

    /**
     * set the closed flag.
     * 
     * @param isClosed
     *            set closed
     */
    public void setClosed(boolean isClosed) {
        // The flag is copied to adResult when it exists so both parts agree on the closed state.
        this.isClosed = isClosed;
        
        if (adResult != null) {
            adResult.setClosed(isClosed);
        }
    }

    @Override
    public String getName() {
        // The dialog title text is used as this sub-component's name.
        return ComponentNode.getUIConsts().adDiscoverDialogTitle();
    }
    
    public void refreshADResult() {
        if (adResult != null) {
            // Nothing happens before adResult exists; after reloading results the container is
            // laid out again with forceLayout.
            adResult.refresh();
            forceLayout();
        }
    }
}
