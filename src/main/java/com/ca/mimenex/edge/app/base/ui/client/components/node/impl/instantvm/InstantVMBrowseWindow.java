/*
 * A browse window that reuses the RPS browse window's tree but sends both of its data loads, the
 * volume list and the folder items, through the node service. Each load passes the connection
 * context given at construction, so browsing targets the machine it names. The tree is built as
 * this package's own MyTreePanel.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.instantvm;

import com.ca.arcflash.ui.client.model.FileModel;
import com.ca.mimenex.edge.app.base.ui.client.common.RpsBrowseWindow;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeService;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.webservice.contract.common.ConnectionContext;
import com.extjs.gxt.ui.client.store.TreeStore;
import com.extjs.gxt.ui.client.widget.treepanel.TreePanel;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.List;

/**
 * The browse window of the instant VM path: it browses the folders of the machine the connection
 * context names, through the node service.
 */
public class InstantVMBrowseWindow extends RpsBrowseWindow
{
    /**
     * One async proxy is shared by every instance.
     */
    private static NodeServiceAsync nodeService = GWT.create(NodeService.class);

    private ConnectionContext context;

    public InstantVMBrowseWindow(boolean showFiles, String title, ConnectionContext context)
    {
        super(null, showFiles, title);
        this.context = context;
    }

    @Override
    protected TreePanel<FileModel> createTreePanel(TreeStore<FileModel> store)
    {
        return new MyTreePanel(store);
    }

    @Override
    protected void getVolumes(int volumeType, AsyncCallback<List<FileModel>> callback)
    {
        // The volume type and callback pass through unchanged, with the stored context added in
        // front.
        nodeService.getVolumes(context, volumeType, callback);
    }

    @Override
    protected void getFileItems(String path, String userName, String password, boolean browseFiles, int fileType,
            AsyncCallback<List<FileModel>> callback)
    {
        // The path, credentials and browse flags go to the server as given, together with the
        // stored context.
        nodeService.getFileItems(context, path, userName, password, browseFiles, fileType, callback);
    }
}
