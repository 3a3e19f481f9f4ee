/*
 * Stacks a gateway selector above a lazily loaded resource tree and keeps the two in step. The
 * tree's RpcProxy builds the root items from the sub-components, filtered by RBAC permission and
 * by a count of hosts with VSB tasks. It loads every other node's children through the
 * sub-component that matches its group resource type. After each load, a deferred command restores
 * a remembered selection, and a user selection is broadcast through NodeManager as a group-changed
 * event. The gateway list is fetched on attach, by a 15-second polling timer and on each trigger
 * click; a gateway with a new record id is stored in LibraryContext and fires a gateway-changed
 * event, which this panel answers by reloading the tree.
 */
package com.ca.mimenex.edge.app.base.ui.client.main;

import com.mimenex.edge.rbac.model.PermissionIdentity;
import com.ca.mimenex.edge.app.base.ui.client.common.AutoSizeComboBox;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.cell.WidgetCell;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.arcservebackup.impl.DestinationsComponent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeSubComponent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.D2DNodeSubComponent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodegroupTreeStoreModel;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.GatewayChangedEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.GatewayChangedEventHandler;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.RequireNodeGroupRefreshEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.RequireNodeGroupRefreshEventHandler;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.vsb.VirtualStandbySubComponent;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.PlanSubComponent;
import com.ca.mimenex.edge.app.base.ui.client.rbac.RBACUtils;
import com.ca.mimenex.edge.app.base.ui.client.service.EdgeGatewayServiceAsync;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayId;
import com.extjs.gxt.ui.client.data.BaseTreeModel;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.editor.client.Editor;
import com.google.gwt.event.logical.shared.BeforeSelectionEvent;
import com.google.gwt.event.logical.shared.BeforeSelectionHandler;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.Style;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.client.loader.RpcProxy;
import com.sencha.gxt.data.shared.IconProvider;
import com.sencha.gxt.data.shared.LabelProvider;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;
import com.sencha.gxt.data.shared.TreeStore;
import com.sencha.gxt.data.shared.loader.ChildTreeStoreBinding;
import com.sencha.gxt.data.shared.loader.LoadHandler;
import com.sencha.gxt.data.shared.loader.TreeLoader;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.BeforeShowContextMenuEvent;
import com.sencha.gxt.widget.core.client.event.TriggerClickEvent;
import com.sencha.gxt.widget.core.client.selection.StoreSelectionModel;
import com.sencha.gxt.widget.core.client.tree.Tree;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The panel is its own key provider, icon provider and selection handler, so the tree store is
 * keyed by getModelKey strings and the findModelWithKey lookups below match against those strings.
 */
public class NodeGroupPanel extends VerticalLayoutContainer implements RequireNodeGroupRefreshEventHandler,
        ModelKeyProvider<ResourcesTreeStoreModel>,
        IconProvider<ResourcesTreeStoreModel>, BeforeSelectionHandler<ResourcesTreeStoreModel>,
        SelectionHandler<ResourcesTreeStoreModel> {
    /**
     * Renders a plain name for normal items and wraps highlighted items in an HTML span; the
     * widget is built again on each render.
     */
    private static class NodeGroupCell extends WidgetCell<ResourcesTreeStoreModel> {
        private NodeGroupCell() {

        }

        @Override
        protected Object render(Cell.Context context, ResourcesTreeStoreModel value) {
            if (value.isHighlight()) {
                // The name is escaped before it is joined into the markup, so any tags inside a
                // name show as text within the highlight span.
                return new HTML("<span class='x-tree3-node-text-highlight'>" + SafeHtmlUtils.fromString(value.getName()).asString() + "</span>");
            }
            return value.getName();
        }
    }

    /**
     * Supplies the context menu, which is bound to the tree's selection model further down.
     */
    IProtectedMachineGroupPanelController controller = ApplicationControllerFactory
            .getProtectedMachineGroupPanelNewController();
    private Tree<ResourcesTreeStoreModel, ResourcesTreeStoreModel> tree;
    /**
     * The selection to restore after each load. It can be a placeholder NodegroupTreeStoreModel
     * built from an id and type with an empty name, which the post-load step swaps for the store's
     * matching instance.
     */
    private ResourcesTreeStoreModel selectedModel;
    private TreeLoader<ResourcesTreeStoreModel> loader;
    /**
     * Reused across root loads: it is cleared on each VSB count reply, handed to the loader and
     * then walked again to expand each root.
     */
    private List<ResourcesTreeStoreModel> rootTreeStoreModels;
    private NodeServiceAsync nodeService = NodeManager.getInstance().getNodeService();
    /**
     * Set whenever a sub-component loads children. It allows the post-load step one try at
     * expanding the group of type -12 while the remembered model is still missing from the store.
     */
    private boolean needplanExpended = true;
    /**
     * Static, so there is one combo box for all instances; the static helpers act on whichever
     * combo createGatewayPanel built most recently.
     */
    private static AutoSizeComboBox<GatewayEntity> gatewayComboBox;

    private List<NodeSubComponent> subs;

    /**
     * The gateway panel is built first because it creates the static combo box and registers the
     * polling timer that onAttach later schedules.
     */
    public NodeGroupPanel(List<NodeSubComponent> subs) {
        this.subs = subs;
        setBorders(false);
        add(createGatewayPanel(), new VerticalLayoutData(1, -1));
        // A null load config means the root level; any other config is a parent whose children
        // come from its sub-component. Either way the callback is always answered, with an empty
        // list when the parent has no type or no sub-component matches, so the loader finishes and
        // the node shows no children.
        RpcProxy<ResourcesTreeStoreModel, List<ResourcesTreeStoreModel>> proxy = new RpcProxy<ResourcesTreeStoreModel, List<ResourcesTreeStoreModel>>() {
            @Override
            public void load(final ResourcesTreeStoreModel loadConfig,
                    final AsyncCallback<List<ResourcesTreeStoreModel>> callback) {
                if (loadConfig == null) {
                    loadRootResourceItem(callback);
                } else {
                    if(loadConfig.getGroupResourceType() != null) {
                        NodeSubComponent subComponent = getSubComponent(loadConfig.getGroupResourceType());
                        if(subComponent != null) {
                            // Re-arms the plans-group expansion for the post-load step of this
                            // load.
                            needplanExpended = true;
                            subComponent.getTreeItem(loadConfig, callback);
                        }
                        else
                            callback.onSuccess(new ArrayList<ResourcesTreeStoreModel>());
                    }
                    else
                        callback.onSuccess(new ArrayList<ResourcesTreeStoreModel>());
                }
            }
        };

        // hasChildren is answered from isLeaf, so expand arrows appear before any children have
        // been fetched.
        loader = new TreeLoader<ResourcesTreeStoreModel>(proxy) {
            @Override
            public boolean hasChildren(ResourcesTreeStoreModel parent) {
                return !parent.isLeaf();
            }

            @Override
            protected void onLoadSuccess(ResourcesTreeStoreModel loadConfig, final List<ResourcesTreeStoreModel> result) {
                // The super call runs first so the ChildTreeStoreBinding has put the result into
                // the store before the deferred command looks models up in it.
                super.onLoadSuccess(loadConfig, result);
                // Deferred so the lookup and selection run after the current browser event has
                // finished and the new children are in place.
                Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {
                    public void execute() {
                        // Example: on the first root load nothing is remembered, so the model
                        // keyed "(-9,-1)" becomes the selection and the plans-group expansion is
                        // turned off.
                        if (selectedModel == null) {
                            selectedModel = tree.getStore().findModelWithKey("(-9,-1)");
                            needplanExpended = false;
                        } else if (selectedModel != null
                                && selectedModel.getModelKey().equalsIgnoreCase("(-31,0)")
                                && result != null
                                && !(result.isEmpty())
                                && result.get(0) instanceof NodegroupTreeStoreModel
                                && tree.getStore().findModelWithKey("(-31,0)") == null) {
                            selectedModel = tree.getStore().findModelWithKey("(-9,-1)");
                            needplanExpended = false;
                        } else if (selectedModel != null
                                && tree.getStore().findModel(selectedModel) == null
                                && needplanExpended
                                && NodeGroupPanel.this.expentAllPlansGroup()) {
                            needplanExpended = false;
                        }

                        // Selecting only when the store holds the model keeps a stale selection
                        // from firing a group change for a node the tree no longer shows. The
                        // store's own model is selected, as a placeholder carries no panel.
                        if (selectedModel != null && tree.getStore().findModel(selectedModel) != null) {
                            selectedModel = tree.getStore().findModel(selectedModel);
                            tree.getSelectionModel().select(selectedModel, false);
                        }
                    }
                });
            }
        };
        // Keyed by getKey, so stores lookups compare getModelKey strings.
        TreeStore<ResourcesTreeStoreModel> store = new TreeStore<ResourcesTreeStoreModel>(this);

        // The binding adds each loaded list under its parent in the store, or at the root for a
        // null config.
        loader.addLoadHandler((LoadHandler) new ChildTreeStoreBinding<ResourcesTreeStoreModel>(store));
        tree = Gxt3Factory.createTree(store, new NodeGroupCell());
        tree.setCell(new NodeGroupCell());
        tree.ensureDebugId("3e242122-4baa-4af6-9af9-efc0df469b00");
        // One item at a time, matching onSelection, which reads a single selected item.
        tree.getSelectionModel().setSelectionMode(Style.SelectionMode.SINGLE);
        tree.setContextMenu(controller.getMenu((StoreSelectionModel<ResourcesTreeStoreModel>) tree
                .getSelectionModel()));
        tree.setIconProvider(this);
        tree.setBorders(false);
        tree.setLoader(loader);

        // The before-selection handler runs ahead of onSelection: it cancels non-selectable items
        // and records whether the context menu may open.
        tree.getSelectionModel().addBeforeSelectionHandler(this);
        tree.getSelectionModel().addSelectionHandler(this);
        tree.addBeforeShowContextMenuHandler(new BeforeShowContextMenuEvent.BeforeShowContextMenuHandler() {

            @Override
            public void onBeforeShowContextMenu(BeforeShowContextMenuEvent event) {
                // Suppresses the menu when the last item clicked was not selectable, so menu
                // actions never target an item that could not be selected.
                if (!canShowContext) {
                    event.setCancelled(true);
                }

            }

        });

        add(tree, new VerticalLayoutData(1, 1));
        // Receives RequireNodeGroupRefreshEvent through onRequireNodesRefresh.
        NodeManager.getInstance().registerEventHandler(this);
        // The reload is asynchronous, so clearing a remembered group selection right after
        // refreshData still happens before the post-load step. That step then falls back to the
        // model keyed "(-9,-1)".
        GatewayChangedEventHandler gatewayHandler = new GatewayChangedEventHandler() {

            @Override
            public void onGatewayChanged(GatewayChangedEvent event) {
                refreshData();
                if(selectedModel instanceof NodegroupTreeStoreModel)
                    selectedModel = null;
            }
        };
        NodeManager.getInstance().registerEventHandler(gatewayHandler);
    }

    /**
     * Changes the entities in place so the local gateway shows the localized site name. A null or
     * empty list is ignored, and null entries are skipped.
     */
    private static void addDisplayNameForLocal(List<GatewayEntity> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        for (GatewayEntity gateway : list) {
            if (gateway != null && gateway.isLocal()) {
                gateway.setName(ComponentNode.getUIConsts().localSiteName());
            }
        }
    }

    /**
     * Replaces the combo contents and shows the combo only when there is more than one gateway or
     * the single gateway is not local. It then reselects the gateway held in LibraryContext,
     * matched on record id and uuid, or the first entry.
     */
    private static void loadGatewayBySelectd(List<GatewayEntity> result) {
        addDisplayNameForLocal(result);
        gatewayComboBox.getStore().clear();
        gatewayComboBox.getStore().addAll(result);

        // Example: a single local gateway hides the combo and records that there are no multiple
        // sites; two gateways show it and set the flag to true.
        if (result.size() == 1 && result.get(0).isLocal()) {
            gatewayComboBox.setVisible(false);
            LibraryContext.getCurrent().setHasMuiltiSites(false);
        } else {
            gatewayComboBox.setVisible(true);
            LibraryContext.getCurrent().setHasMuiltiSites(true);
        }

        GatewayEntity curGateway = LibraryContext.getCurrent().getGatewayConstant();
        if (curGateway != null) {
            boolean findFlg = false;
            for(GatewayEntity gateway : result) {
                String uuid = gateway.getUuid();
                // Both the record id and the uuid must match; a null uuid matches only a null
                // uuid. Example: a context gateway with uuid null does not match a polled one
                // whose uuid is set.
                if (gateway.getId().getRecordId() == curGateway.getId().getRecordId()
                        && (uuid == null ? curGateway.getUuid() == null : uuid.equals(curGateway.getUuid()))) {
                    loadGatewayValue(gateway);
                    findFlg = true;
                }
            }
            // With no match, the first entry is chosen, and changeGateway then sees a different
            // record id and fires a gateway change.
            if(!findFlg && result.size() > 0) {
                loadGatewayValue(gatewayComboBox.getStore().get(0));
            }
        }
        else if (result.size() > 0) {
            loadGatewayValue(gatewayComboBox.getStore().get(0));
        }


    }

    /**
     * Null is ignored. If the dropdown was open while the store was refilled, it is focused and
     * expanded again so it stays open during polling.
     */
    private static void loadGatewayValue(GatewayEntity gateway) {
        if(gateway == null)
            return;
        gatewayComboBox.setValue(gateway);
        changeGateway(gateway);
        if (gatewayComboBox.isExpanded()) {
            gatewayComboBox.focus();
            gatewayComboBox.expand();
        }
    }
    /**
     * The store is keyed by String.valueOf of the gateway id, which calls its toString, and the
     * label shows the gateway name.
     */
    public AutoSizeComboBox<GatewayEntity> createAutoSizeCoboBox() {
        ListStore<GatewayEntity> store = new ListStore<GatewayEntity>(new ModelKeyProvider<GatewayEntity>()

        {

            public String getKey(GatewayEntity item) {

                return String.valueOf(item.getId());

            }

        });

        AutoSizeComboBox.AutoSizeComboBoxCell<GatewayEntity> cell = new AutoSizeComboBox.AutoSizeComboBoxCell<GatewayEntity>(store,
                new LabelProvider<GatewayEntity>()

                {

                    public String getLabel(GatewayEntity item) {

                        return item.getName();

                    }

                });
        return new AutoSizeComboBox<GatewayEntity>(cell);
    }

    /**
     * PropertyAccess definitions that GWT generates at compile time; key reads the id path and
     * nameLabel reads the name path.
     */
    public interface GatewayEntityProperties extends PropertyAccess<GatewayEntity> {
        @Editor.Path("id")
        ModelKeyProvider<GatewayEntity> key();

        @Editor.Path("name")
        LabelProvider<GatewayEntity> nameLabel();

        ValueProvider<GatewayEntity, String> name();

        ValueProvider<GatewayEntity, String> description();

        ValueProvider<GatewayEntity, String> uuid();

        ValueProvider<GatewayEntity, Date> createTime();

        ValueProvider<GatewayEntity, Date> updateTime();

        ValueProvider<GatewayEntity, Boolean> localGateway();
    }
    /**
     * Builds the non-editable combo: a user selection goes through changeGateway, and a trigger
     * click refetches the list. It also registers the polling timer with TimerManager without
     * starting it.
     */
    private Widget createGatewayPanel() {
        gatewayComboBox = createAutoSizeCoboBox();
        gatewayComboBox.setEditable(false);
        gatewayComboBox.ensureDebugId("b4abbf13-93d1-4887-a692-64b716f45fc8");
        gatewayComboBox.addSelectionHandler(new SelectionHandler<GatewayEntity>() {

            @Override
            public void onSelection(SelectionEvent<GatewayEntity> event) {
                changeGateway(event.getSelectedItem());
            }
        });
        gatewayComboBox.addTriggerClickHandler(setupMouseDownListener());
        // The timer reschedules itself 15000 ms after each reply, on success or failure. Polls
        // therefore never overlap, and polling stops only when the timer is cancelled.
        TimerManager.getInstance().setResourcesGatewayTimer(new Timer() {
            public void run() {
                EdgeGatewayServiceAsync.INSTANCE.getAllValidGateways(new BaseAsyncCallback<List<GatewayEntity>>() {
                    @Override
                    public void onFailure(Throwable caught) {
                        super.onFailure(caught);
                        TimerManager.getInstance().getResourcesGatewayTimer()
                                .schedule(15000);
                    }

                    @Override
                    public void onSuccess(List<GatewayEntity> result) {
                        loadGatewayBySelectd(result);
                        TimerManager.getInstance().getResourcesGatewayTimer()
                                .schedule(15000);
                    }
                });
            }
        });
        return gatewayComboBox;
    }

    /**
     * Fires a gateway change only when no gateway is set yet or the record id differs. Example:
     * polling returns record id 5 with a new name while 5 is current, so only the cached name of a
     * non-local gateway is updated and the tree is not reloaded every 15 seconds.
     */
    private static void changeGateway(GatewayEntity gateway) {
        if (gateway != null) {
            GatewayEntity contextGateway = LibraryContext.getCurrent().getGatewayConstant();
            if (contextGateway == null || contextGateway.getId().getRecordId() != gateway.getId().getRecordId()) {
                LibraryContext.getCurrent().setGatewayConstant(gateway);
                NodeManager.getInstance().fireGatewayChangedEvent(gateway);
            }else {
                //update the gateway context cache for name
                GatewayEntity curGateway = LibraryContext.getCurrent().getGatewayConstant();
                if(curGateway != null && !curGateway.isLocal() && !curGateway.getName().equals(gateway.getName())) {
                    curGateway.setName(gateway.getName());
                }
            }
        }
    }

    /**
     * Selects by GatewayId equality and stores the gateway in LibraryContext without firing a
     * change event. If several entries match, the last one wins; if none match, nothing changes.
     */
    public static void selectGatewayComboBoxById(GatewayId gatewayId) {

        List<GatewayEntity> gateways = gatewayComboBox.getStore().getAll();

        for (GatewayEntity gateway : gateways) {
            if (gatewayId.equals(gateway.getId())) {
                gatewayComboBox.setValue(gateway);
                LibraryContext.getCurrent().setGatewayConstant(gateway);
            }
        }
    }

    /**
     * A one-off reload: a null or empty reply shows an error box and leaves the combo as it was,
     * instead of clearing it.
     */
    public static void gatewayComboBoxReLoadData() {
        EdgeGatewayServiceAsync.INSTANCE.getAllValidGateways(new BaseAsyncCallback<List<GatewayEntity>>() {
            @Override
            public void onFailure(Throwable caught) {
                super.onFailure(caught);
            }

            @Override
            public void onSuccess(List<GatewayEntity> result) {
                if (result == null || result.isEmpty()) {
                    Gxt3Factory.showErrorMessageBox(ComponentNode.getUIConsts().gatewayError());
                } else {
                    loadGatewayBySelectd(result);
                }
            }
        });
    }

    /**
     * Refreshes the entries just before the dropdown opens. Unlike loadGatewayBySelectd, it
     * changes neither the selected value nor the combo's visibility.
     */
    private TriggerClickEvent.TriggerClickHandler setupMouseDownListener() {
        return new TriggerClickEvent.TriggerClickHandler() {

            @Override
            public void onTriggerClick(TriggerClickEvent event) {
                EdgeGatewayServiceAsync.INSTANCE.getAllValidGateways(new AsyncCallback<List<GatewayEntity>>() {
                    public void onFailure(Throwable caught) {
                        gatewayComboBox.focus();
                    }

                    public void onSuccess(List<GatewayEntity> result) {
                        // An empty reply keeps the previous entries and does not open the list.
                        if (result.isEmpty()) {
                            Gxt3Factory.showErrorMessageBox(ComponentNode.getUIConsts().gatewayError());
                            return;
                        }
                        addDisplayNameForLocal(result);
                        gatewayComboBox.getStore().clear();
                        gatewayComboBox.getStore().addAll(result);
                        gatewayComboBox.focus();
                        gatewayComboBox.expand();
                    }
                });
            }

        };
    }

    /**
     * Cancels polling while the panel is off screen; onAttach starts it again.
     */
    @Override
    protected void onDetach() {
        super.onDetach();
        if (TimerManager.getInstance().getResourcesGatewayTimer() != null) {
            TimerManager.getInstance().getResourcesGatewayTimer().cancel();
        }
    }

    /**
     * Loads the gateways at once, and the first timer poll follows 15000 ms later. The timer must
     * already exist, which the constructor ensures through createGatewayPanel.
     */
    @Override
    protected void onAttach() {
        super.onAttach();
        EdgeGatewayServiceAsync.INSTANCE.getAllValidGateways(new AsyncCallback<List<GatewayEntity>>() {
            public void onFailure(Throwable caught) {
            }

            public void onSuccess(List<GatewayEntity> result) {
                loadGatewayBySelectd(result);
            }
        });
        TimerManager.getInstance().getResourcesGatewayTimer().schedule(15000);
    }

    /**
     * Null and non-selectable items are ignored, so neither the remembered selection nor listeners
     * see them.
     */
    public void onSelection(SelectionEvent<ResourcesTreeStoreModel> event) {
        if (event.getSelectedItem() == null || !event.getSelectedItem().isSelectAble()) {
            return;
        }
        selectedModel = event.getSelectedItem();
        NodeManager.getInstance().fireGroupChangedEvent(selectedModel);
    }

    /**
     * Written by onBeforeSelection and read by the context-menu handler in the constructor.
     */
    private boolean canShowContext = true;

    public void onBeforeSelection(BeforeSelectionEvent<ResourcesTreeStoreModel> event) {
        if (!event.getItem().isSelectAble()) {
            event.cancel();
            canShowContext = false;
        } else {
            canShowContext = true;
        }
    }

    /**
     * Builds a placeholder model from the group id and type so the post-load step can find and
     * select the store's matching model after the reload.
     */
    @Override
    public void onRequireNodesRefresh(RequireNodeGroupRefreshEvent event) {
        if (event.getSelectedNodeGroupID() != null) {
            int selectedID = event.getSelectedNodeGroupID();
            int selectedType = event.getSelectedNodeGroupType();
            selectedModel = new NodegroupTreeStoreModel(selectedID, selectedType, "");
        }

        refreshData();
    }

    /**
     * Remembers the model and reloads; the post-load step selects it once the store holds a
     * matching model.
     */
    public void setSelectedModel(NodegroupTreeStoreModel model) {

        selectedModel = model;
        refreshData();
    }

    @Override
    public ImageResource getIcon(ResourcesTreeStoreModel model) {
        return model.getIcon();
    }

    @Override
    public String getKey(ResourcesTreeStoreModel item) {
        return item.getModelKey();
    }

    /**
     * Clears the node selection by firing null, then reloads from the root. The reload happens
     * only when the store already has items and a loader exists, so an empty store is not reloaded
     * here.
     */
    public void refreshData() {
        NodeManager.getInstance().fireNodeSelectionChangedEvent(null);
        if (tree.getStore() != null && tree.getStore().getAll().size() > 0 && loader != null)
            loader.load();
    }

    /**
     * Answers a root load: the store is cleared first, and with no sub-components the callback
     * gets null. Otherwise the roots are built once the VSB host count comes back.
     */
    private void loadRootResourceItem(final AsyncCallback<List<ResourcesTreeStoreModel>> callback) {
        tree.getStore().clear();
        if (subs == null || subs.isEmpty()) {
            callback.onSuccess(null);
            return;
        }
        if (rootTreeStoreModels == null)
            rootTreeStoreModels = new ArrayList<ResourcesTreeStoreModel>();
        // the virtual standby root is only shown when some host has a VSB task
        AsyncCallback<Integer> haveVsbGroupCallback = new BaseAsyncCallback<Integer>() {
            @Override
            public void onSuccess(Integer result) {
                rootTreeStoreModels.clear();
                // A positive count includes the VSB root when the user has MANAGE_VSB; a count of
                // zero or less skips VSB entirely in the branch below.
                if (result > 0) {
                    for (NodeSubComponent sub : subs) {

                        ResourcesTreeStoreModel rooTreeStoreModel = sub.getRootTreeItem();
                        if (rooTreeStoreModel != null) {

                            // Each known sub-component type needs its own view permission; any
                            // other type is always shown.
                            if (sub instanceof D2DNodeSubComponent) {
                                if (RBACUtils.hasPermission(PermissionIdentity.NODE_VIEW)) {
                                    rootTreeStoreModels.add(rooTreeStoreModel);
                                }
                            } else if (sub instanceof PlanSubComponent) {
                                if (RBACUtils.hasPermission(PermissionIdentity.PLAN_VIEW)) {
                                    rootTreeStoreModels.add(rooTreeStoreModel);
                                }
                            } else if (sub instanceof DestinationsComponent) {

                                // Destinations appear when the user holds any one of the three
                                // view permissions.
                                if (RBACUtils.hasPermission(PermissionIdentity.DATASTORE_VIEW)
                                        || RBACUtils.hasPermission(PermissionIdentity.ASBU_VIEW)
                                        || RBACUtils.hasPermission(PermissionIdentity.CLOUDACCOUNT_VIEW)) {
                                    rootTreeStoreModels.add(rooTreeStoreModel);
                                }
                            } else if (sub instanceof VirtualStandbySubComponent) {
                                if (RBACUtils.hasPermission(PermissionIdentity.MANAGE_VSB)) {
                                    rootTreeStoreModels.add(rooTreeStoreModel);
                                }
                            } else {
                                rootTreeStoreModels.add(rooTreeStoreModel);
                            }
                        }
                    }
                } else {
                    for (NodeSubComponent sub : subs) {

                        if (sub instanceof VirtualStandbySubComponent) {
                            continue;
                        }
                        ResourcesTreeStoreModel rooTreeStoreModel = sub.getRootTreeItem();
                        if (rooTreeStoreModel != null) {

                            if (sub instanceof D2DNodeSubComponent) {
                                if (RBACUtils.hasPermission(PermissionIdentity.NODE_VIEW)) {
                                    rootTreeStoreModels.add(rooTreeStoreModel);
                                }
                            } else if (sub instanceof PlanSubComponent) {
                                if (RBACUtils.hasPermission(PermissionIdentity.PLAN_VIEW)) {
                                    rootTreeStoreModels.add(rooTreeStoreModel);
                                }
                            } else if (sub instanceof DestinationsComponent) {

                                if (RBACUtils.hasPermission(PermissionIdentity.DATASTORE_VIEW)
                                        || RBACUtils.hasPermission(PermissionIdentity.ASBU_VIEW)
                                        || RBACUtils.hasPermission(PermissionIdentity.CLOUDACCOUNT_VIEW)) {
                                    rootTreeStoreModels.add(rooTreeStoreModel);
                                }
                            } else {
                                rootTreeStoreModels.add(rooTreeStoreModel);
                            }
                        }
                    }
                }
                // The roots are handed to the loader first, so the binding has added them to the
                // store before expendRootTreeItem expands them.
                callback.onSuccess(rootTreeStoreModels);

                // Expanding each root starts its child loads through the proxy.
                expendRootTreeItem();
            }

            @Override
            public void onFailure(Throwable caught) {
                super.onFailure(caught);
                // Passes the failure on so the loader's load ends instead of waiting.
                callback.onFailure(caught);
            }
        };
        nodeService.getCountOfHostWithVSBTask(haveVsbGroupCallback);
    }

    /**
     * Expands every root from the latest root load, in list order.
     */
    private void expendRootTreeItem() {
        for (ResourcesTreeStoreModel model : rootTreeStoreModels) {
            tree.setExpanded(model, true);
        }
    }

    /**
     * Expands the first group of type -12 found in the store and returns true; it returns false
     * when no such group is loaded.
     */
    private boolean expentAllPlansGroup() {
        for (ResourcesTreeStoreModel model : tree.getStore().getAll()) {
            if (model instanceof NodegroupTreeStoreModel) {
                NodegroupTreeStoreModel nodesmodel = (NodegroupTreeStoreModel) model;
                int type = nodesmodel.getType();
                if (type == -12) {
                    tree.setExpanded(model, true);
                    return true;
                }

            }
        }
        return false;
    }

    /**
     * Linear search by identity of the type enum; returns the first match, or null when none
     * matches.
     */
    public NodeSubComponent getSubComponent(ResourcesTreeStoreModel.GroupResourceType type) {
        for(NodeSubComponent component : subs) {
            if(component.getGroupResourceType() == type)
                return component;
        }
        return null;
    }

    /**
     * Keeps its values in the BaseTreeModel property map. Unset properties read as empty name,
     * null icon, not selectable and not highlighted.
     */
    public static class BaseTreeStoreModel extends BaseTreeModel {
        public BaseTreeStoreModel(String name) {
            this(name, null);
        }

        public BaseTreeStoreModel(String name, ImageResource icon) {
            setName(name);
            setIcon(icon);
        }

        public void setName(String name) {
            set("name", name);
        }

        public String getName() {
            return get("name", "");
        }

        public ImageResource getIcon() {
            return (ImageResource) get("icon", null);
        }

        public void setIcon(ImageResource icon) {
            set("icon", icon);
        }

        public boolean isSelectAble() {
            return get("selectable", false);
        }

        public void setSelectAble(boolean selectable) {
            set("selectable", selectable);
        }

        public boolean isHighlight() {
            return get("highlight", false);
        }

        public void setHighlight(boolean value) {
            set("highlight", value);
        }

        /**
         * Two BaseTreeStoreModel instances are equal when their names are equal, so "A" equals "A"
         * whatever the icon or flags; other objects fall back to the inherited check.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj instanceof BaseTreeStoreModel) {
                BaseTreeStoreModel target = (BaseTreeStoreModel) obj;
                return compareEquals(getName(), target.getName());
            }
            return super.equals(obj);
        }

        /**
         * A null value equals only null; otherwise the first value's equals decides.
         */
        protected boolean compareEquals(Object a, Object b) {
            if (a == null) {
                return b == null;
            } else {
                return a.equals(b);
            }
        }
    }

    /**
     * Gives callers the tree itself, including its store and selection model.
     */
    public Tree<ResourcesTreeStoreModel, ResourcesTreeStoreModel> getTree() {
        return tree;
    }
}
