package com.ca.mimenex.edge.app.base.ui.client.common;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.model.FileModel;
import com.extjs.gxt.ui.client.data.BaseTreeLoader;
import com.extjs.gxt.ui.client.data.RpcProxy;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedListener;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.store.TreeStore;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.Window;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.FormPanel;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.extjs.gxt.ui.client.widget.treepanel.TreePanel;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Browses the folders of the recovery point server the path selection panel is logged on to: the
 * tree starts with the server's volumes and the mapped network drives (or with the allowed base
 * folder only), and loads each folder's children when it is opened. A network folder that refuses
 * the current credentials asks for others and tries again. OK takes the folder field as the
 * destination; getLastClicked tells "ok" from "cancel".
 */
public class RpsBrowseWindow extends Window
{
    /**
     * Tag stored under "driveType" on each root entry: volumes from the server get this one,
     * entries given to addNetworkDrive get networkDriveType.
     */
    public static String localDriveType = "localDrive";
    public static String networkDriveType = "networkDrive";

    private static final String OK = "ok";
    private static final String CANCEL = "cancel";
    /** Type of a file entry, which has no children. */
    private static final int TYPE_FILE = 7;

    private final IRpsPathValidator validator;
    private final boolean showFiles;
    private BaseTreeLoader<FileModel> loader;
    private TextField<String> folderField = new TextField<String>();
    private List<FileModel> networkDrives = new ArrayList<FileModel>();
    /**
     * Starts as cancel, so a window hidden any way other than a passed OK reads as "cancel".
     */
    private String lastClicked = CANCEL;
    private String user;
    private String password;
    private String allowedBaseDir;
    private String formatStr;
    private String productName;
    private int browseClient;
    private int mode;

    public RpsBrowseWindow(IRpsPathValidator validator, boolean showFiles, String title)
    {
        this.validator = validator;
        this.showFiles = showFiles;
        setHeadingHtml(title);
        setResizable(false);
        setWidth(500);

        // The first level is loaded with no config and each opened folder with its own entry,
        // which is how load tells roots from children.
        loader = new BaseTreeLoader<FileModel>(new RpcProxy<List<FileModel>>()
        {
            @Override
            protected void load(Object loadConfig, AsyncCallback<List<FileModel>> callback)
            {
                if (loadConfig instanceof FileModel)
                {
                    loadChildren((FileModel) loadConfig, callback);
                }
                else
                {
                    loadRoots(callback);
                }
            }
        })
        {
            @Override
            public boolean hasChildren(FileModel parent)
            {
                // Every entry that is not a file shows an expander, even an empty folder, until it
                // is opened.
                return parent.getType() != TYPE_FILE;
            }
        };
        TreeStore<FileModel> store = new TreeStore<FileModel>(loader);
        TreePanel<FileModel> tree = createTreePanel(store);
        tree.setHeight(300);
        tree.setBorders(true);
        tree.getSelectionModel().addSelectionChangedListener(new SelectionChangedListener<FileModel>()
        {
            @Override
            public void selectionChanged(SelectionChangedEvent<FileModel> se)
            {
                // A cleared selection leaves the field as it was, so a typed or initial folder is
                // not wiped.
                if (se.getSelectedItem() != null)
                {
                    folderField.setValue(getFullPath(se.getSelectedItem()));
                }
            }
        });
        add(tree);

        FormPanel form = new FormPanel();
        form.setHeaderVisible(false);
        form.setBorders(false);
        folderField.setFieldLabel(UIContext.Constants.rpsSettingBrowseLocation());
        form.add(folderField);
        add(form);

        addButton(new Button(UIContext.Constants.ok(), new SelectionListener<ButtonEvent>()
        {
            @Override
            public void componentSelected(ButtonEvent ce)
            {
                onOk();
            }
        }));
        addButton(new Button(UIContext.Constants.cancel(), new SelectionListener<ButtonEvent>()
        {
            @Override
            public void componentSelected(ButtonEvent ce)
            {
                lastClicked = CANCEL;
                hide();
            }
        }));
    }

    /**
     * The tree's first level is loaded once the window is rendered, so that the settings made
     * after construction apply to it.
     */
    @Override
    protected void onRender(Element parent, int pos)
    {
        super.onRender(parent, pos);
        loader.load();
    }

    /**
     * The tree that shows the folders.
     */
    protected TreePanel<FileModel> createTreePanel(TreeStore<FileModel> store)
    {
        return new MyTreePanel(store);
    }

    /**
     * The volumes of the server.
     */
    protected void getVolumes(int volumeType, AsyncCallback<List<FileModel>> callback)
    {
        LibraryContext.getCurrent().getLibraryService().getVolumes(RpsPathSelectionPanel.currentNodeid,
                RpsPathSelectionPanel.rpsNodeRegistrationInfo, volumeType, callback);
    }

    /**
     * The children of a folder of the server.
     */
    protected void getFileItems(String path, String userName, String password, boolean browseFiles, int fileType,
            AsyncCallback<List<FileModel>> callback)
    {
        LibraryContext.getCurrent().getLibraryService().getFileItems(RpsPathSelectionPanel.currentNodeid,
                RpsPathSelectionPanel.rpsNodeRegistrationInfo, path, userName, password, browseFiles, fileType, callback);
    }

    private void loadRoots(final AsyncCallback<List<FileModel>> callback)
    {
        // With a base folder, the tree has that folder as its only root and the server is not
        // asked for volumes. It is marked as a volume so getFullPath returns it unchanged.
        if (allowedBaseDir != null && !allowedBaseDir.isEmpty())
        {
            FileModel base = new FileModel();
            base.setName(allowedBaseDir);
            base.setPath(allowedBaseDir);
            base.setIsVolume(true);
            List<FileModel> roots = new ArrayList<FileModel>();
            roots.add(base);
            callback.onSuccess(roots);
            return;
        }
        getVolumes(browseClient, new AsyncCallback<List<FileModel>>()
        {
            @Override
            public void onFailure(Throwable caught)
            {
                // The failure is passed on so the loader ends this load.
                showError();
                callback.onFailure(caught);
            }

            @Override
            public void onSuccess(List<FileModel> result)
            {
                List<FileModel> roots = new ArrayList<FileModel>();
                // A null result counts as no volumes; the network drives are still listed, after
                // the volumes.
                if (result != null)
                {
                    for (FileModel volume : result)
                    {
                        volume.set("driveType", localDriveType);
                        roots.add(volume);
                    }
                }
                // The drive list is kept across loads, so each reload of the first level shows all
                // drives added so far.
                roots.addAll(networkDrives);
                callback.onSuccess(roots);
            }
        });
    }

    private void loadChildren(final FileModel parent, final AsyncCallback<List<FileModel>> callback)
    {
        final String path = getFullPath(parent);
        // Credentials saved on the folder by an earlier prompt win over the window's; getUsername
        // and getPassword return "" rather than null, so saved empty values win too.
        String folderUser = parent.getUserName() != null ? parent.getUserName() : user;
        String folderPassword = parent.getPassword() != null ? parent.getPassword() : password;
        getFileItems(path, folderUser, folderPassword, showFiles, browseClient, new AsyncCallback<List<FileModel>>()
        {
            @Override
            public void onFailure(final Throwable caught)
            {
                // "\\\\" is two backslashes, the start of a network path. Only those get a
                // credentials prompt; any other failure alerts and ends the load.
                if (!path.startsWith("\\\\"))
                {
                    showError();
                    callback.onFailure(caught);
                    return;
                }
                // A network folder: other credentials may open it.
                final RpsUserPasswordWindow dlg = new RpsUserPasswordWindow(validator, path, getUser(), getPassword());
                dlg.setModal(true);
                dlg.addListener(com.extjs.gxt.ui.client.event.Events.Hide,
                        new com.extjs.gxt.ui.client.event.Listener<com.extjs.gxt.ui.client.event.WindowEvent>()
                        {
                            @Override
                            public void handleEvent(com.extjs.gxt.ui.client.event.WindowEvent be)
                            {
                                // Cancel ends the load with the first failure. Otherwise the load
                                // is retried with the new credentials, and a failing retry prompts
                                // again, until success or cancel.
                                if (dlg.getCancelled())
                                {
                                    callback.onFailure(caught);
                                }
                                else
                                {
                                    // Kept window-wide for later folders and on the folder for its
                                    // own reloads.
                                    setUser(dlg.getUsername());
                                    setPassword(dlg.getPassword());
                                    parent.setUserName(dlg.getUsername());
                                    parent.setPassword(dlg.getPassword());
                                    loadChildren(parent, callback);
                                }
                            }
                        });
                dlg.show();
            }

            @Override
            public void onSuccess(List<FileModel> result)
            {
                List<FileModel> children = new ArrayList<FileModel>();
                if (result != null)
                {
                    for (FileModel child : result)
                    {
                        // A child without a path gets its parent's full path, from which
                        // getFullPath builds its own: parent "C:\data" and child "logs" give
                        // "C:\data\logs".
                        if (child.getPath() == null || child.getPath().isEmpty())
                        {
                            child.setPath(path);
                        }
                        children.add(child);
                    }
                }
                callback.onSuccess(children);
            }
        });
    }

    /**
     * A volume's path is the volume itself, a mapped network drive's is its network path, any other
     * entry's is its parent path and its name.
     */
    private static String getFullPath(FileModel model)
    {
        // A mapped drive with no path of its own is reached by its network path.
        if (Boolean.TRUE.equals(model.isNetworkPath()) && model.getNetworkPath() != null && (model.getPath() == null || model.getPath().isEmpty()))
        {
            return model.getNetworkPath();
        }
        if (Boolean.TRUE.equals(model.isVolume()))
        {
            return model.getPath();
        }
        // A null path counts as empty, so the name gets a leading backslash.
        String parent = model.getPath() == null ? "" : model.getPath();
        // No backslash is doubled: "C:\" and "data" give "C:\data"; "C:\data" and "logs" give
        // "C:\data\logs".
        return parent.endsWith("\\") ? parent + model.getName() : parent + "\\" + model.getName();
    }

    private void onOk()
    {
        String destination = getDestination();
        // Case-insensitive prefix check: with base "D:\Backup", "d:\backup\jobs" passes. An empty
        // field fails while a base folder is set.
        if (allowedBaseDir != null && !allowedBaseDir.isEmpty()
                && (destination == null || !destination.toLowerCase().startsWith(allowedBaseDir.toLowerCase())))
        {
            showError();
            return;
        }
        lastClicked = OK;
        hide();
    }

    private void showError()
    {
        // An unset or empty message falls back to the generic browse failure text.
        String message = formatStr == null || formatStr.isEmpty() ? UIContext.Constants.browseFailed() : formatStr;
        MessageBox.alert(productName == null ? getHeadingHtml() : productName, message, null);
    }

    /**
     * Mapped network drives shown beside the volumes.
     */
    public void addNetworkDrive(List<FileModel> networkDrive)
    {
        // A null list adds nothing. Drives add up on each call and show only in a later load of
        // the first level.
        if (networkDrive != null)
        {
            for (FileModel drive : networkDrive)
            {
                drive.set("driveType", networkDriveType);
                networkDrives.add(drive);
            }
        }
    }

    /**
     * The folder shown in the folder field when the window opens.
     */
    public void setInputFolder(String inputFolder)
    {
        folderField.setValue(inputFolder);
    }

    public String getDestination()
    {
        return folderField.getValue();
    }

    /**
     * "ok" when the window was closed with OK, else "cancel".
     */
    public String getLastClicked()
    {
        return lastClicked;
    }

    /**
     * Only folders under this one may be chosen; the tree then starts with it.
     */
    public void setAllowedBaseDir(String allowedBaseDir)
    {
        this.allowedBaseDir = allowedBaseDir;
    }

    /**
     * The message shown when browsing fails or the folder is not allowed.
     */
    public void setFormatStr(String formatStr)
    {
        this.formatStr = formatStr;
    }

    /**
     * The title of the error messages.
     */
    public void setProductName(String productName)
    {
        this.productName = productName;
    }

    /**
     * Which side is browsed: 2 the server's own folders, 0 share folders; sent as the volume and
     * file type of the requests.
     */
    public void setBrowseClient(int browseClient)
    {
        this.browseClient = browseClient;
    }

    /**
     * The destination mode the folder is chosen for (0 is a backup destination).
     */
    public void setMode(int mode)
    {
        this.mode = mode;
    }

    public String getUser()
    {
        return user;
    }

    public void setUser(String user)
    {
        this.user = user;
    }

    public String getPassword()
    {
        return password;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }
}
