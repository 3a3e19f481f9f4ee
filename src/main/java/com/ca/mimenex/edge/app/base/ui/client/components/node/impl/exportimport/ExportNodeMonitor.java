/*
 * Exports nodes to a zip file on the server and then starts its download in the browser, showing a
 * progress box for the whole time. Either exportNodes method shows the box and asks the node
 * service to build the file, by a list of IDs or by a group. On success the returned path goes to
 * downloadFile, which calls into the host page, and the box is hidden afterwards; on failure the
 * box is hidden at once.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.exportimport;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodegroupTreeStoreModel;
import com.google.gwt.core.client.Scheduler;
import com.sencha.gxt.widget.core.client.box.AutoProgressMessageBox;

import java.util.List;

/**
 * Monitor export progress data
 */
public class ExportNodeMonitor {

    /**
     * One box serves every call on this instance, so when two exports overlap, the first to finish
     * hides it for both.
     */
    private AutoProgressMessageBox progressbar;

    // download this file type when get download file callback
    public static String NODE_EXPORT_TYPE = "nodeExportZipFile";

    /**
     * Sets up the box once with a title, height and progress text; auto() starts its self-running
     * bar, so no progress values need to be fed in later.
     */
    public ExportNodeMonitor() {
        progressbar = new AutoProgressMessageBox(ComponentNode.getUIConsts().exportNodes(), "   ");
        progressbar.setHeight(100);
        progressbar.setProgressText(ComponentNode.getUIConsts().exporting());
        progressbar.auto();
    }

    /**
     * Export nodes into zip file
     * 
     * @param ids
     *            : selected node ids
     */
    public void exportNodes(List<Integer> ids) {
        // The box is shown before the asynchronous request, so it stays visible until one of the
        // callbacks hides it.
        progressbar.show();
        NodeManager.getInstance().getNodeService()
                .generateExportNodeFile(ids, new BaseAsyncCallback<String>() {
                    public void onSuccess(String result) {
                        // The service's result string is passed as the path of the file to
                        // download, together with the fixed export type.
                        downloadFile("export", result, NODE_EXPORT_TYPE);

                        // Hiding is deferred until the browser returns to its event loop, after
                        // the download call has been made.
                        Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {
                            public void execute() {
                                progressbar.hide();
                            }
                        });
                    }

                    @Override
                    public void onFailure(Throwable caught) {
                        // The base callback's failure handling runs first, then the box is hidden
                        // directly, with no deferral.
                        super.onFailure(caught);
                        progressbar.hide();
                    }
                });

    }

    /**
     * Export all nodes in current selected group into zip file
     * 
     * @param groupModel
     *            : Selected group model
     */
    public void exportNodes(NodegroupTreeStoreModel groupModel) {
        progressbar.show();

        // groupModel must not be null, because its ID and type are read here before any request is
        // sent.
        int selectedID = groupModel.getId();
        int selectedType = groupModel.getType();

        // The request takes the record ID of the current gateway from LibraryContext, followed by
        // the group type and the group ID.
        NodeManager.getInstance().getNodeService()
                .generateExportNodeFileForGroup(LibraryContext.getCurrent().getGatewayConstant().getId().getRecordId(), selectedType, selectedID,
                        new BaseAsyncCallback<String>() {
                            public void onSuccess(String result) {
                                downloadFile("export", result, NODE_EXPORT_TYPE);
                                Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {
                                    public void execute() {
                                        progressbar.hide();
                                    }
                                });

                            }

                            @Override
                            public void onFailure(Throwable caught) {
                                super.onFailure(caught);
                                progressbar.hide();
                            }
                        });
    }

    /**
     * Hands the exported file to the page script for download
     */
    public native void downloadFile(String name, String path, String type) /*-{
                                                                           $wnd.navigateToCenterPage(name, path, type);
                                                                           }-*/;
}
