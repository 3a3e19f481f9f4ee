/*
 * Drives the Hyper-V path column of a grid of VCMDataStoreModel rows. A click on the cell's button
 * calls doBrowse, which binds the row's path field, rejects share paths and opens a folder browser
 * backed by EdgeVCMServiceAsync. When the browser closes with OK, the chosen folder is written
 * into the field and the row is refreshed in its ListStore. The getters, setters and validate act
 * on whichever field the last doBrowse bound.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.model.FileModel;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.ResBrowseWindow;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.conversion.VCMDataStoreModel;
import com.ca.mimenex.edge.app.base.ui.client.service.EdgeVCMServiceAsync;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.cell.core.client.TextButtonCell;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.TextField;

import java.util.List;

public class HyperVPathBrowseCell extends TextButtonCell
{
    /**
     * Stays null until doBrowse runs, so before then the accessors below do nothing or return
     * null, and validate returns false.
     */
    private TextField hyperVPath;

    public void setHyperVPath(String path)
    {
        if (hyperVPath != null)
            hyperVPath.setValue(path);
    }

    public String getHyperVPath()
    {
        if (hyperVPath == null)
            return null;

        // An empty field holds no value once bound, so it is reported as null.
        String value = hyperVPath.getValue();
        if (value == null)
            return null;

        // Surrounding spaces are dropped, so "  D:\VMs " comes back as "D:\VMs".
        return value.trim();
    }

    public void setHyperVPathToolTip(String tip)
    {
        if (hyperVPath != null)
            hyperVPath.setToolTip(tip);
    }

    public boolean validate()
    {
        if (hyperVPath != null && hyperVPath.validate())
            return true;

        return false;
    }

    protected boolean isShareFolder(String path)
    {
        if (path == null)
            return false;

        // A path such as \\server\share, longer than 2 characters with two leading backslashes, is
        // refused with an error box. D:\VMs, or a bare \\ of length 2, passes. The caller must
        // stop when this returns true.
        if (path.length() > 2 && path.charAt(0) == '\\' && path.charAt(1) == '\\')
        {
            String strMsg = UIContext.Constants.coldStandbySettingHypervPathInvalid();
            showMessageBox("{90E8FBB6-C96D-470c-A687-7E7DB7CBDE0C}", strMsg);
            return true;
        }

        return false;
    }

    private void showBrowseDialog(final TextField textFieldPath, final ListStore<VCMDataStoreModel> liststore, final VCMDataStoreModel model)
    {
        String title = UIContext.Constants.coldStandbySettingHypervLocation();
        // The current text becomes the browser's starting folder.
        final String path = textFieldPath.getValue();

        final ResBrowseWindow browseDlg = new ResBrowseWindow(false, title);
        browseDlg.setDebugID("FADD20FE-AABB-4209-A600-3D823BEBD27D", "62BE7BDE-0136-47e8-9A9E-9AC0486C0981");
        browseDlg.setResizable(false);
        browseDlg.setMode(0);
        browseDlg.setInputFolder(path);
        browseDlg.setModal(true);
        // Volume lists, folder listings and folder creation all go through EdgeVCMServiceAsync.
        browseDlg.setFileService(new ResBrowseWindow.IFileService() {

            @Override
            public void getVolumes(AsyncCallback<List<FileModel>> callback) {
                EdgeVCMServiceAsync.INSTANCE.getVolumesByHostConnect(callback);
            }

            @Override
            public void getFiles(String parentFolder, String user, String password, boolean fileIncluded, AsyncCallback<List<FileModel>> callback)
            {
                EdgeVCMServiceAsync.INSTANCE.getFiles(parentFolder, user, password, fileIncluded, callback);
            }

            @Override
            public void createFolder(String parentFolder, String folderName, AsyncCallback<Boolean> callback)
            {
                EdgeVCMServiceAsync.INSTANCE.createFolderByHostConnect(parentFolder, folderName, callback);
            }
        });
        browseDlg.addDialogHideHandler(new DialogHideEvent.DialogHideHandler() {
            @Override
            public void onDialogHide(DialogHideEvent event) {
                // Only an OK close changes anything. A null destination becomes an empty string,
                // and updating the model in the store makes the grid redraw that row.
                if (browseDlg.getLastClicked() == "ok") {
                    String newDest = browseDlg.getDestination() == null ? "" : browseDlg.getDestination();
                    textFieldPath.setValue(newDest);
                    liststore.update(model);
                }
            }
        });

        browseDlg.render();
        browseDlg.show();
    }

    protected void showMessageBox(String debugID, String errorMsg)
    {
        Gxt3Factory.showErrorMessageBox(UIContext.Constants.failed(), errorMsg);
    }

    public void doBrowse(final ListStore<VCMDataStoreModel> liststore, final VCMDataStoreModel model, SelectEvent event)
    {
        // The row's own TextField becomes the field this cell works on, replacing any field bound
        // by an earlier click.
        hyperVPath = model.getHyperVPath();
        String replicationPath = hyperVPath.getValue();

        // With no path yet there is nothing to check, so the browser opens straight away.
        if (replicationPath == null || replicationPath.isEmpty())
        {
            showBrowseDialog(hyperVPath, liststore, model);
            return;
        }

        if (isShareFolder(replicationPath))
            return;

        // The path is checked on the server first, but the browser opens whether the check
        // succeeds or fails, so the call only delays the dialog until the server answers.
        EdgeVCMServiceAsync.INSTANCE.validateSource(hyperVPath.getValue(), "", "", "", true, new BaseAsyncCallback<Void>() {
            @Override
            public void onFailure(Throwable caught) {
                showBrowseDialog(hyperVPath, liststore, model);
            }

            @Override
            public void onSuccess(Void result) {
                showBrowseDialog(hyperVPath, liststore, model);
            }
        });
    }
}
