/*
 * Shows a paged grid of share-folder destinations for the current gateway, loaded page by page
 * through the destination service. An RpcProxy turns the GXT paging config into the service's
 * config, masks the view during the call, and turns the reply back into a GXT page for the store.
 * The paging bar built on that proxy drives every load: onLoad jumps to page 1, and gateway
 * changes reload the current page. A context menu offers Delete and Update. getSelectionItems and
 * showUpdateWindow let ShareFolderActionButton act on the same grid selection.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.destinations.sharefolder;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.ResUserPasswordWindow;
import com.ca.mimenex.edge.app.base.ui.client.common.Utils;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.DestinationService;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.DestinationServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.GatewayChangedEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.GatewayChangedEventHandler;
import com.ca.mimenex.edge.app.base.webservice.contract.common.PagingResult;
import com.ca.mimenex.edge.app.base.webservice.contract.common.SimpleSortPagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.destination.sharefolder.ShareFolderDestinationInfo;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.client.loader.RpcProxy;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;
import com.sencha.gxt.data.shared.loader.PagingLoadConfig;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.BeforeShowEvent;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;
import com.sencha.gxt.widget.core.client.event.HideEvent;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.Grid;
import com.sencha.gxt.widget.core.client.menu.Menu;
import com.sencha.gxt.widget.core.client.menu.MenuItem;

import java.util.ArrayList;
import java.util.List;

public class ShareFolderView extends Composite
{
    private static NodeUIConstants nodeConstants = ComponentNode.getUIConsts();
    private static DestinationServiceAsync destinationService = (DestinationServiceAsync) GWT.create(DestinationService.class);
    /**
     * Rows requested per page; handed to the paging bar when it is created.
     */
    private static Integer pageSize = 50;
    private Gxt3Factory.PagingBarWrapper<ShareFolderDestinationInfo> wrapper;
    private Grid<ShareFolderDestinationInfo> grid;

    /**
     * The store identifies rows by this key, so two folders whose toString values are equal count
     * as the same record.
     */
    protected ModelKeyProvider<ShareFolderDestinationInfo> keyProvider = new ModelKeyProvider<ShareFolderDestinationInfo>()
    {

        @Override
        public String getKey(ShareFolderDestinationInfo dataModel)
        {
            return dataModel.toString();
        }
        
    };
    
    /**
     * Runs when the widget is attached, and is also called directly after a delete or a saved
     * update to reload. first() goes to page 1, which starts a load through the proxy. The wrapper
     * is set in the constructor, so it exists before any attach.
     */
    @Override
    public void onLoad()
    {
        super.onLoad();
        wrapper.getPagingBar().first();
    }
    
    public ShareFolderView()
    {
        ShareFolderInfoPropertyAccess accessor = GWT.create(ShareFolderInfoPropertyAccess.class);
        // The path column takes the whole model as its cell value so SharedFolderNameCell can
        // render it, while the plan count column reads its value through the generated accessor.
        ColumnConfig<ShareFolderDestinationInfo, ShareFolderDestinationInfo> pathCol = Gxt3Factory.createColumnConfig("path",
                nodeConstants.shareFolderPathCol(), 400, new SharedFolderNameCell(), true, true);
        
        ColumnConfig<ShareFolderDestinationInfo, Integer> planCountCol = Gxt3Factory.createColumnConfig(accessor.planCount(),
                nodeConstants.planCountCol(), 150, true);

        List<ColumnConfig<ShareFolderDestinationInfo, ?>> configList = new ArrayList<ColumnConfig<ShareFolderDestinationInfo, ?>>();

        configList.add(pathCol);
        configList.add(planCountCol);

        RpcProxy<PagingLoadConfig, PagingLoadResult<ShareFolderDestinationInfo>> proxy = new RpcProxy<PagingLoadConfig, PagingLoadResult<ShareFolderDestinationInfo>>(){

            @Override
            public void load(PagingLoadConfig loadConfig, final AsyncCallback<PagingLoadResult<ShareFolderDestinationInfo>> callback)
            {
                // Turns GXT's offset, limit and sort into the service's own paging config.
                SimpleSortPagingConfig pagingConfig = Utils.getCPMPagingConfigure(loadConfig);
                // Masks the view until the reply arrives. Both callback branches unmask, so an
                // error does not leave it masked.
                mask(LibraryContext.getCurrent().getConstants().loading());
                // The gateway id is read on every load, so a refresh after a gateway change
                // fetches that gateway's folders.
                destinationService.getShareFolderList(pagingConfig, LibraryContext.getCurrent().getGatewayConstant().getId(), new BaseAsyncCallback<PagingResult<ShareFolderDestinationInfo>>(){

                    @Override
                    public void onFailure(Throwable caught)
                    {
                        unmask();
                        super.onFailure(caught);
                    }

                    @Override
                    public void onSuccess(PagingResult<ShareFolderDestinationInfo> shareFolderResult)
                    {
                        unmask();
                        // Turns the service's paging result back into a PagingLoadResult, which
                        // the loader writes into the store and the paging bar uses for page
                        // counts.
                        callback.onSuccess(Utils.getGXT3PagingResultFromCPMPagingResult(shareFolderResult));
                    }});
            }};
        final ListStore<ShareFolderDestinationInfo> store = new ListStore<ShareFolderDestinationInfo>(keyProvider);
        // Ties the store, proxy and page size together. The paging bar created here issues every
        // load.
        wrapper = Gxt3Factory.createTStyleGridPagingBar(store, proxy, pageSize, true);
        grid = Gxt3Factory.createSingleSelectGrid(store, configList, nodeConstants.emptyShareFolder());
        // The plan count column takes up whatever width remains, with no upper limit.
        grid.getView().setAutoExpandColumn(planCountCol);
        grid.getView().setAutoExpandMax(Integer.MAX_VALUE);
        grid.setContextMenu(createMenu());
        // refresh() reloads the page currently shown instead of returning to page 1, with the
        // gateway id read again inside the proxy.
        GatewayChangedEventHandler gatewayHandler = new GatewayChangedEventHandler(){

            @Override
            public void onGatewayChanged(GatewayChangedEvent event)
            {
                wrapper.getPagingBar().refresh();
            }};
        // The handler is registered with the NodeManager singleton, once for each view built.
        NodeManager.getInstance().registerEventHandler(gatewayHandler);
        
        VerticalLayoutContainer container = new VerticalLayoutContainer();
        // The grid takes all remaining height (1, 1), and the paging bar keeps its own height
        // (-1).
        container.add(grid, new VerticalLayoutContainer.VerticalLayoutData(1, 1));
        container.add(wrapper.getPagingBar(), new VerticalLayoutContainer.VerticalLayoutData(1, -1));

        initWidget(container);
    }

    /**
     * Builds the grid's right-click menu. Unlike the Actions button, Delete here is never
     * disabled; the handler checks the selection itself.
     */
    private Menu createMenu()
    {
        Menu menu = new Menu();
        SelectionHandler<MenuItem> deletehandler = new SelectionHandler<MenuItem>(){

            @Override
            public void onSelection(SelectionEvent<MenuItem> event)
            {
                final List<ShareFolderDestinationInfo> SelectedItems = grid.getSelectionModel().getSelectedItems();
                // Context menu opens without a selection check, so an empty selection does nothing;
                // only the first item is considered.
                if(SelectedItems.isEmpty())
                {
                    return;
                }
                // Same rule as the Actions button: a folder that a plan still uses is refused with
                // a warning.
                if(SelectedItems.get(0).getPlanCount() == 0)
                {
                    Gxt3Factory.showConfirmMessageBox(nodeConstants.confirmMessageofDeletSF(),
                        new DialogHideEvent.DialogHideHandler()
                        {
                            public void onDialogHide(DialogHideEvent event)
                            {
                                if (event.getHideButton() == Dialog.PredefinedButton.YES)
                                {
                                    // Uses the list captured at click time, so the folder deleted
                                    // is the one selected then, even if the selection changes
                                    // while the dialog is open.
                                    destinationService.deleteShareFolderById(SelectedItems.get(0).getDestinationId(), new BaseAsyncCallback<Void>()
                                    {
                                        @Override
                                        public void onFailure(Throwable caught)
                                        {
                                            super.onFailure(caught);
                                        }
    
                                        @Override
                                        public void onSuccess(Void result)
                                        {
                                            // Returning to page 1 reloads the list without the
                                            // deleted folder.
                                            wrapper.getPagingBar().first();
                                        }
                                    });
                                }
                            }
                        });
                }
                else
                {
                    Gxt3Factory.showWarningMessageBox(nodeConstants.shareFoldercannotDelete());
                }
                           
            }};
            
            SelectionHandler<MenuItem> updatehandler = new SelectionHandler<MenuItem>(){

                @Override
                public void onSelection(SelectionEvent<MenuItem> event)
                {
                    // getSelectedItem returns null with no selection; the menu keeps this item
                    // disabled then.
                    ShareFolderDestinationInfo SelectedItem = grid.getSelectionModel().getSelectedItem();
                    showUpdateWindow(SelectedItem);
                }};            
           
            
            MenuItem deleteItem = new MenuItem(nodeConstants.deleteShareFolder(), deletehandler);
            // Final so the before-show handler below can switch it on and off.
            final MenuItem updateItem = new MenuItem(nodeConstants.updateShareFolder(), updatehandler);
            menu.add(deleteItem);
            menu.add(updateItem);
            // Checked again on every opening, so the Update state follows the current selection.
            menu.addBeforeShowHandler(new BeforeShowEvent.BeforeShowHandler() {

                @Override
                public void onBeforeShow(BeforeShowEvent event)
                {
                    // Update is enabled only for a single selection, so its handler never
                    // receives null.
                    if(grid.getSelectionModel().getSelectedItems().size() != 1)
                    {
                        updateItem.setEnabled(false);
                    }
                    else
                    {
                        updateItem.setEnabled(true);
                    }
                   
                }
            }); 
            
            return menu;
        
    }
    
    /**
     * Returns the grid's live selection. The Actions button uses it both to enable items and to
     * pick the folder to act on.
     */
    public List<ShareFolderDestinationInfo> getSelectionItems()
    {
        return grid.getSelectionModel().getSelectedItems();
    }
    
    /**
     * GWT.create generates the implementation; planCount() gives the plan count column its value
     * provider from the model's plan count getter.
     */
    public interface ShareFolderInfoPropertyAccess extends PropertyAccess<ShareFolderDestinationInfo>
    {
        ValueProvider<ShareFolderDestinationInfo, Integer> planCount();
    }

    /** Opens the credentials window of the folder; the list is read again once saved, so the folder reopens with the credentials it keeps. */
    public void showUpdateWindow(ShareFolderDestinationInfo folder)
    {
        // Fills the window with the folder's path, user name and password.
        final ResUserPasswordWindow updateWindow = new ResUserPasswordWindow(true, folder.getPath(), folder.getUserName(), folder.getPassword());
        updateWindow.addHideHandler(new HideEvent.HideHandler() {
            public void onHide(HideEvent hide) {
                // Only a hide that was not a cancel reloads the list, going back to page 1 through
                // onLoad.
                if (!updateWindow.getCancelled()) {
                    onLoad();
                }
            }
        });
        updateWindow.show();
    }
}
