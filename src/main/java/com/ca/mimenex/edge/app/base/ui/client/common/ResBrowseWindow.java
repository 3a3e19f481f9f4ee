package com.ca.mimenex.edge.app.base.ui.client.common;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.exception.BusinessLogicException;
import com.ca.arcflash.ui.client.model.FileModel;
import com.ca.arcflash.ui.client.model.VolumeModel;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.DestinationService;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.DestinationServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.module.PathSelectResources;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayId;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.KeyDownEvent;
import com.google.gwt.event.dom.client.KeyDownHandler;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.AbstractImagePrototype;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.core.client.Style;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.core.client.util.Padding;
import com.sencha.gxt.data.client.loader.RpcProxy;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.TreeStore;
import com.sencha.gxt.data.shared.loader.ChildTreeStoreBinding;
import com.sencha.gxt.data.shared.loader.TreeLoader;
import com.sencha.gxt.widget.core.client.ContentPanel;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.box.MessageBox;
import com.sencha.gxt.widget.core.client.container.VBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;
import com.sencha.gxt.widget.core.client.event.HideEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.FieldSet;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.selection.SelectionChangedEvent;
import com.sencha.gxt.widget.core.client.tree.Tree;

import java.util.ArrayList;
import java.util.List;

/**
 * Nothing visible exists after construction; render creates the widgets and starts the first
 * listing, and the tree itself appears only after the first listing succeeds.
 */
public class ResBrowseWindow extends Dialog {
    /**
     * Set by the first render call so that later calls return at once and the widgets are not
     * built twice.
     */
    private boolean isRender = false;
    /**
     * Points at this window so the anonymous handlers below can reach it, since inside them this
     * refers to the handler.
     */
    private ResBrowseWindow thisWindow;
    /**
     * When true, the fileIncluded flag sent for top-level and ordinary listings asks for files
     * too, the labels use file wording, and createTree trims the last path segment once.
     */
    private boolean showFiles = false;
    /**
     * A new store replaces this one after every successful top-level listing, so outside code
     * holding an older reference sees a store that the visible tree no longer uses.
     */
    public TreeStore<FileModel> store;
    private MyTree tree;
    /**
     * Null until the first listing succeeds, which is why the credential dialog checks it before
     * reloading a node.
     */
    private TreeLoader<FileModel> loader;
    /**
     * Disabled in render, so it only changes through code: selection, folder creation and the up
     * button set its value.
     */
    private TextField folderField;
    private FieldSet notificationSet;
    /**
     * Holds "ok" or "cancel" as set by the two button handlers just before hiding; it stays null
     * if the window is hidden some other way.
     */
    private String lastClicked;

    /**
     * Shows the loading text until a non-empty listing arrives, then is hidden; the error and
     * empty-folder messages are also written here.
     */
    private Label treeStatusLabel;
    public VerticalLayoutContainer treeContainer;
    /**
     * The first listing runs inside render, so a replacement passed to setFileService must be set
     * before render is called.
     */
    private IFileService service = new DefaultFileService();
    /**
     * A null, empty or blank value means volumes are listed. The up button, the one-time file-name
     * trim in createTree and getParentFolder's trailing-backslash strip all rewrite this field.
     */
    private String inputFolder;
    /**
     * Fallback credentials for nodes that carry none; createTree turns null into an empty string.
     */
    private String user;
    private String password;
    /**
     * Extra root entries that getVolumeCallBack appends after the local volumes; getParentFolder
     * also uses them as the top for the up button on network paths.
     */
    private List<FileModel> networkPathDrive = null;
    /**
     * Set through setMode. A non-zero value turns off the volume filter in path selection mode and
     * is passed on to the per-node credential dialog.
     */
    private int testMode = 0;
    private VerticalLayoutContainer buttonContainer;
    /**
     * Volumes whose names start with this prefix are dropped from the root list in path selection
     * mode.
     */
    private static final String volumeGuid = "\\\\?\\Volume{";
    /**
     * The folder under which the new-folder button creates its child; it is set when the button is
     * clicked and read again in the dialog's hide handler.
     */
    String parentDir;
    /**
     * Stored under the "driveType" key on each local volume by getVolumeCallBack; the network
     * counterpart goes on each network drive.
     */
    public static String localDriveType = "localDrive";
    public static String networkDriveType = "networkDrive";
    private static String actualPath;
    /**
     * Both debug ids are applied in render, so setDebugID takes effect only when it is called
     * before render.
     */
    private String cancelID = "7BCCEC1E-7A1C-42e8-9247-82E1DF27D3A1";
    private String okID = "01155BB0-71B7-4f35-A550-0038F662FB9C";
    /**
     * When on, and testMode is 0, the root listing keeps only volumes whose name is at most three
     * characters and does not begin with volumeGuid.
     */
    private boolean PathSelectionMode = false;
    /**
     * Makes the file-name trim in createTree run once for each input folder; setInputFolder clears
     * it again.
     */
    private boolean fileNameTrimmed = false;
    public void setFileService(IFileService service) {
        this.service = service;
    }

    public boolean isPathSelectionMode() {
        return PathSelectionMode;
    }

    public void setPathSelectionMode(boolean pathSelectionMode) {
        PathSelectionMode = pathSelectionMode;
    }

    public String getInputFolder() {
        return inputFolder;
    }

    /**
     * Also writes the static actualPath, which is shared by all instances. With showFiles, the
     * next listing trims a file name off the new input folder.
     */
    public void setInputFolder(String inputFolder) {
        // A null folder stays null, which isListRoots treats as a request for the volume list.
        if (inputFolder != null) {
            inputFolder = inputFolder.trim();
        }
        this.inputFolder = inputFolder;
        actualPath = inputFolder;
        fileNameTrimmed = false;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * True only for paths that begin with two backslashes and are not GUID paths. For example,
     * "\\srv\share" gives true, while "\\?\Volume{x}\" and "C:\data" give false.
     */
    public boolean isRemote() {
        if (isGUIDPath(inputFolder)) {
            return false;
        }
        return (inputFolder == null) ? false : inputFolder.startsWith("\\\\");
    }

    /**
     * The TreeLoader calls load with the node being expanded. Network nodes go through the first
     * branch, a node with no path gets the root volume list, and any other node is listed as a
     * folder.
     */
    RpcProxy<FileModel, List<FileModel>> proxy = new RpcProxy<FileModel, List<FileModel>>() {

        @Override
        public void load(FileModel loadConfig, final AsyncCallback<List<FileModel>> callback) {
            GWT.log("Proxy Load", null);
            FileModel fileModel = loadConfig;
            // fullPath is null when there is no load config or its path is null; only then is the
            // volume branch taken.
            String fullPath = (fileModel != null ? fileModel.getPath() : null);
            // A network node's own networkPath wins. When that is empty, the path is built as path
            // plus backslash plus name.
            if (isNetworkPath(fileModel)) {
                fullPath = fileModel.getNetworkPath();
                if (fullPath == null || fullPath.length() == 0) {
                    fullPath = fileModel.getPath() + "\\" + fileModel.getName();
                }
                String userName = fileModel.getUserName();

                // With no user name the callback is not called here. The credential dialog's OK
                // puts credentials on the node and asks the loader to reload it, and Cancel
                // collapses the node.
                if (userName == null || userName.length() == 0) {
                    showUsernamePasswordDialog(fullPath, fileModel);
                    return;
                } else {
                    final String newUserName = fileModel.getUserName();
                    final String newPasswd = fileModel.getPassword();
                    // Each child is marked as a network path and given the parent's credentials,
                    // so expanding a child goes through this same branch again without another
                    // prompt.
                    AsyncCallback<List<FileModel>> proxyCallBack = new BaseAsyncCallback<List<FileModel>>() {
                        @Override
                        public void onFailure(Throwable caught) {
                            callback.onFailure(caught);
                        }

                        @Override
                        public void onSuccess(List<FileModel> result) {
                            int count = result == null ? 0 : result.size();
                            for (int i = 0; i < count; i++) {
                                result.get(i).setIsNetworkPath(true);
                                result.get(i).setUserName(newUserName);
                                result.get(i).setPassword(newPasswd);
                            }
                            callback.onSuccess(result);
                        }
                    };
                    // Network folders are always listed with fileIncluded set to false, whatever
                    // showFiles says.
                    service.getFiles(fullPath, newUserName, newPasswd, false, proxyCallBack);
                }
            } else if (fullPath == null) {

                // getVolumeCallBack marks the results as volumes and appends any network drives
                // before the loader's callback receives them.
                AsyncCallback<List<FileModel>> proxyCallBackFinal = getVolumeCallBack(callback);
                service.getVolumes(proxyCallBackFinal);
            } else {
                // A volume's path already names the folder to list. Other nodes hold their parent
                // in path, so for example path "C:\data" with name "logs" becomes "C:\data\logs".
                // An empty name leaves the path unchanged.
                if (loadConfig.isVolume() == null || !(loadConfig.isVolume()).booleanValue()) {
                    String temp = loadConfig.getName();
                    if (temp == null || temp.length() == 0) {
                    } else {
                        fullPath = loadConfig.getPath() + "\\" + loadConfig.getName();
                    }
                }

                // Credentials are taken from the node first, then from the window, and finally
                // fall back to an empty string, so the service never receives null here.
                String userName = fileModel.getUserName();
                if (userName == null || userName.length() == 0) {
                    userName = user;
                }
                if (userName == null) {
                    userName = "";
                }
                String passwd = fileModel.getPassword();
                if (passwd == null || passwd.length() == 0) {
                    passwd = password;
                }
                if (passwd == null) {
                    passwd = "";
                }
                service.getFiles(fullPath, userName, passwd, showFiles, callback);
            }
        }
    };

    /**
     * Only stores the flag and the title; no widgets or service calls happen until render.
     */
    public ResBrowseWindow(boolean showFiles, String title) {
        this.showFiles = showFiles;
        thisWindow = this;
        setHeadingHtml(title);
    }

    /**
     * Credentials given here become the window-level fallback used by createTree and the proxy.
     */
    public ResBrowseWindow(boolean showFiles, String title, String user, String password) {
        this(showFiles, title);
        this.user = user;
        this.password = password;
    }

    /**
     * Stores the list for later root listings. If a tree with roots already exists, the entries
     * are also added to the current store right away; before then they appear only in the next
     * volume listing.
     */
    public void addNetworkDrive(List<FileModel> networkDrive) {
        this.networkPathDrive = networkDrive;

        if (this.store != null && this.store.getRootCount() > 0 && this.networkPathDrive != null)
            this.store.add(networkPathDrive);
    }

    /**
     * Builds a header with the prompt and a toolbar (up and new folder), a tree area showing a
     * loading label, a read-only path field and a hidden notification set. It then starts the
     * first listing and wires up the OK and Cancel buttons.
     */
    public void render() {
        if (isRender) return;

        isRender = true;
        PathSelectResources.cssBundles.css().ensureInjected();
        setWidth(400);
        setHeight(500);

        // The predefined buttons must exist before the getButton calls at the end of this method
        // configure them.
        setPredefinedButtons(PredefinedButton.OK, PredefinedButton.CANCEL);
        VerticalLayoutContainer container = new VerticalLayoutContainer();
        container.setWidth("380");
        container.setBorders(true);

        /******** prompt and toolbar *********/
        FlexTable tableHeader = new FlexTable();
        tableHeader.setWidth("100");
        tableHeader.setBorderWidth(0);
        tableHeader.setCellPadding(0);
        tableHeader.setCellSpacing(0);

        VBoxLayoutContainer cl = new VBoxLayoutContainer();
        cl.setPadding(new Padding(5));
        cl.setVBoxLayoutAlign(VBoxLayoutContainer.VBoxLayoutAlign.LEFT);
        Label label = new Label();
        if (!showFiles) {
            label.setText(UIContext.Constants.browseSelectFolder());
        } else {
            label.setText(UIContext.Constants.browseSelectFile());
        }
        cl.add(label);
        tableHeader.getFlexCellFormatter().setWidth(0, 0, "70%");
        tableHeader.setWidget(0, 0, cl);

        // toolbar
        buttonContainer = new VerticalLayoutContainer();

        FlexTable buttonInnerContainer = new FlexTable();

        new Image(UIContext.IconBundle.logWarning());

        Image upIcon = new Image(PathSelectResources.imageBundles.up2());
        upIcon.ensureDebugId("0E276D4E-B443-4380-BB19-E9C9EC6DBF3B");
        upIcon.setTitle(UIContext.Constants.browseWindowUpTooltip());
        upIcon.setStyleName("homepage_task_icon");
        // The up button clears the store, moves inputFolder to its parent and rebuilds the tree.
        // When getParentFolder returns null the folder becomes null, so createTree lists volumes;
        // for example "C:\a\b" goes to "C:\a", "C:\a" goes to "C:", and "C:" goes to the volume
        // list.
        upIcon.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                if (store != null) {
                    store.clear();
                }

                String parentFolder = getParentFolder();
                inputFolder = parentFolder;
                folderField.setValue(inputFolder);
                if (null != tree) {
                    // The old tree is removed now, and the new one is added only when the listing
                    // succeeds, so a failed listing leaves the area without a tree.
                    treeContainer.remove(tree);
                }
                createTree();
            }
        });
        buttonInnerContainer.setWidget(0, 0, upIcon);

        Image newfolderIcon = new Image(PathSelectResources.imageBundles.newfolder());
        newfolderIcon.ensureDebugId("65DB88CC-73EF-4417-8CEA-3D402C2F76CB");
        newfolderIcon.setTitle(UIContext.Constants.browseWindowNewTooltip());
        newfolderIcon.setStyleName("homepage_task_icon");
        // The new folder's parent is the path field's value when that is non-empty. Otherwise the
        // code checks the store's root items: with none it does nothing, and with some it either
        // shows a warning box or uses the first root item's path, depending on whether parentDir
        // is already set.
        newfolderIcon.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {

                if (thisWindow.folderField.getValue() != null && thisWindow.folderField.getValue().length() > 0) {
                    ResBrowseWindow.this.parentDir = thisWindow.folderField.getValue();
                } else {
                    List<FileModel> list = thisWindow.store.getRootItems();
                    if (list != null && list.size() > 0) {
                        if (ResBrowseWindow.this.parentDir == null || ResBrowseWindow.this.parentDir == "") {
                            Gxt3Factory.showErrorMessageBox(UIContext.Constants.destinationFolderCreationTitle(), UIContext.Constants.destinationFolderCreationMessage(),
                                    MessageBox.ICONS.warning(), null);
                            return;
                        } else {
                            ResBrowseWindow.this.parentDir = list.get(0).getPath();
                        }
                    } else {
                        return;
                    }
                }

                // The wrapping div lets a long parent path break across lines inside the dialog.
                String message = "<div style=\"word-wrap: break-word; word-break: break-all\"> " + UIContext.Messages.browseWindowCreateAFolderUnder(ResBrowseWindow.this.parentDir)
                        + "</div>";
                final CreateFolderDlg box = new CreateFolderDlg(UIContext.Constants.browseWindowNewTooltip(), message);

                box.addDialogHideHandler(new DialogHideEvent.DialogHideHandler() {
                    @Override
                    public void onDialogHide(DialogHideEvent event) {
                        // Only YES creates the folder. The separator is added only when the parent
                        // does not already end with one, so "C:\" with "new" gives "C:\new" and
                        // "C:\data" gives "C:\data\new".
                        if (event.getHideButton() == PredefinedButton.YES) {
                            String subDir = box.getValue();
                            String path;
                            if (parentDir.endsWith("\\")) {
                                path = parentDir + subDir;
                            } else {
                                path = parentDir + "\\" + subDir;
                            }

                            if (parentDir == null || parentDir.length() == 0 || subDir == null || subDir.length() == 0)
                                return;
                            // createFolderHandler receives the full new path so that it can show
                            // it and refresh the view once the server answers.
                            service.createFolder(parentDir, subDir, createFolderHandler(path));
                        }
                    }
                });
                box.show();

            }
        });
        buttonInnerContainer.setWidget(0, 1, newfolderIcon);
        buttonContainer.add(buttonInnerContainer, new VerticalLayoutContainer.VerticalLayoutData(1, -1, new Margins(0)));
        tableHeader.setWidget(0, 1, buttonContainer);

        // The toolbar stays hidden until the first top-level listing finishes; callback shows it
        // on both success and failure.
        buttonContainer.hide();

        tableHeader.getCellFormatter().setAlignment(0, 1, HasHorizontalAlignment.ALIGN_RIGHT, HasVerticalAlignment.ALIGN_MIDDLE);
        tableHeader.getCellFormatter().setWidth(0, 1, "30%");
        container.add(tableHeader, new VerticalLayoutContainer.VerticalLayoutData(1, -1, new Margins(4)));

        /******** tree panel *********/
        treeContainer = new VerticalLayoutContainer();
        treeContainer.setWidth("100%");
        treeContainer.setHeight(310);
        container.add(treeContainer, new VerticalLayoutContainer.VerticalLayoutData(1, -1, new Margins(4)));

        treeStatusLabel = new Label();
        treeStatusLabel.addStyleName("browseLoading");
        treeStatusLabel.setText(UIContext.Constants.restoreLoading());
        treeStatusLabel.setWidth("190");
        // The loading label sits in the tree area, and a successfully built tree is added below it
        // after the label is hidden.
        treeContainer.add(treeStatusLabel);

        /********* address bar *************/
        label = new Label();
        if (!showFiles)
            label.setText(UIContext.Constants.browseFolderName());
        else
            label.setText(UIContext.Constants.browseFileName());

        container.add(label, new VerticalLayoutContainer.VerticalLayoutData(1, -1, new Margins(4)));

        folderField = new TextField();
        folderField.ensureDebugId("6FDFA845-BBAB-46a8-8CC4-1A4CF852E8E1");
        // The field starts with the input folder as it was before createTree trims a file name
        // from it.
        folderField.setValue(getInputFolder());
        folderField.setWidth("100%");
        folderField.disable();
        container.add(folderField, new VerticalLayoutContainer.VerticalLayoutData(1, -1, new Margins(4)));

        /*********** notification box ***************/
        notificationSet = new FieldSet();
        notificationSet.ensureDebugId("3C490EA4-3A30-4621-BA55-D127C049D9E5");
        notificationSet.setHeadingHtml(UIContext.Messages.backupSettingsNodifications(1));
        notificationSet.setCollapsible(true);
        notificationSet.setVisible(false);
        container.add(notificationSet);

        // This must come after the widgets above exist, because callback writes to
        // treeStatusLabel, buttonContainer and treeContainer.
        createTree();

        // link bottom button

        this.getButton(PredefinedButton.CANCEL).setWidth(80);
        this.getButton(PredefinedButton.CANCEL).ensureDebugId(cancelID);
        // The click is recorded before hiding so that hide listeners can already read
        // getLastClicked.
        this.getButton(PredefinedButton.CANCEL).addSelectHandler(new SelectEvent.SelectHandler() {
            public void onSelect(SelectEvent event) {
                lastClicked = "cancel";
                thisWindow.hide();
            }
        });

        this.getButton(PredefinedButton.OK).setWidth(80);
        this.getButton(PredefinedButton.OK).ensureDebugId(okID);

        // OK does no validation; the chosen path is whatever folderField holds at that moment.
        this.getButton(PredefinedButton.OK).addSelectHandler(new SelectEvent.SelectHandler() {
            public void onSelect(SelectEvent ce) {
                lastClicked = "ok";
                thisWindow.hide();
            }
        });

        // The whole layout is added at once and then laid out, since the dialog's size was fixed
        // above.
        ResBrowseWindow.this.add(container);
        forceLayout();
    }

    /**
     * On success the new path is shown. If a tree node is selected, its children are dropped, the
     * node is marked with the new path and reloaded through the loader. Otherwise the whole tree
     * is rebuilt, but only when the folder was created directly under inputFolder. Failures go to
     * BaseAsyncCallback's default handling.
     */
    private BaseAsyncCallback<Boolean> createFolderHandler(final String path) {
        return new BaseAsyncCallback<Boolean>() {
            @Override
            public void onFailure(Throwable caught) {
                super.onFailure(caught);
            }

            @Override
            public void onSuccess(Boolean result) {
                thisWindow.folderField.setValue(path);
                if (thisWindow.tree != null && thisWindow.tree.getSelectionModel().getSelectedItem() != null) {
                    FileModel file = thisWindow.tree.getSelectionModel().getSelectedItem();
                    store.removeChildren(file);
                    file.setCreateFolder(path);
                    thisWindow.loader.loadChildren(file);
                } else {
                    // compareTo returns zero only for identical strings, so a difference such as a
                    // trailing backslash skips the rebuild.
                    if (inputFolder.compareTo(parentDir) == 0) {
                        if (store != null) {
                            store.clear();
                        }
                        thisWindow.folderField.setValue(path);
                        if (null != tree) {
                            treeContainer.remove(tree);
                        }
                        createTree();
                    }
                }
            }

        };
    }

    public String getLastClicked() {
        return lastClicked;
    }

    /**
     * Returns an empty string before render, because the field does not exist yet.
     */
    public String getDestination() {
        if (folderField != null)
            return folderField.getValue();
        else
            return "";
    }

    /**
     * True for null, empty or whitespace-only input, for example "  ".
     */
    public boolean isListRoots() {
        return !(inputFolder != null && inputFolder.trim().length() != 0);
    }

    /**
     * Results go to the shared callback. Exceptions thrown while preparing the call, such as from
     * the trim below, end in the volume-error text instead of a listing.
     */
    public void createTree() {
        try {
            // isRemote is false whenever isListRoots is true, so in effect volumes are listed only
            // when no input folder is set.
            if (isListRoots() && !isRemote()) {
                // listing all the roots
                service.getVolumes(getVolumeCallBack(callback));
            } else {
                // This rewrites the fields themselves, so later calls to getUser and getPassword
                // return an empty string instead of null.
                if (user == null) {
                    user = "";
                }
                if (password == null) {
                    password = "";
                }
                if (showFiles && !fileNameTrimmed) {
                    int iIndex = inputFolder.lastIndexOf("\\");
                    // Trims the file name off once so the listing is of the containing folder;
                    // later rebuilds such as the up button already hold a folder. With no
                    // backslash the index is -1 and substring throws, and the catch below turns
                    // that into the "unable to find volumes" text.
                    inputFolder = inputFolder.substring(0, iIndex);
                    fileNameTrimmed = true;
                }
                // The trimmed folder is kept in inputFolder, so the up button later starts from
                // the containing folder.
                service.getFiles(inputFolder, user, password, showFiles, callback);
            }

        } catch (Exception e) {
            treeStatusLabel.setText(UIContext.Constants.restoreUnableToFindVolumes());
        }
    }

    /**
     * Used when a top-level listing fails with the credential error code. On OK it stores the
     * entered credentials and lists inputFolder again with files excluded; on Cancel it shows the
     * failure text and closes the whole browse window.
     */
    public void showUsernamePasswordDialog_for_top(String path) {
        String user = "";
        if (getUser() != null) {
            user = getUser();
        }

        String pwd = "";
        if (getPassword() != null) {
            pwd = getPassword();
        }

        final ResUserPasswordWindow dlg = new ResUserPasswordWindow(path, user, pwd);
        dlg.setModal(true);
        dlg.addHideHandler(new HideEvent.HideHandler() {
            @Override
            public void onHide(HideEvent event) {
                if (!dlg.getCancelled()) {
                    ResBrowseWindow.this.setUser(dlg.getUsername());
                    ResBrowseWindow.this.setPassword(dlg.getPassword());
                    // Retrying through callback means a second credential failure opens this
                    // dialog again.
                    service.getFiles(inputFolder, getUser(), getPassword(), false, callback);
                } else {
                    treeStatusLabel.setText(UIContext.Constants.browseFailed());
                    thisWindow.hide();
                }
            }
        });
        dlg.show();

    }

    /**
     * The per-node version called from the proxy. OK copies the credentials to both the window and
     * the node, so that the node's next load passes the user-name check and is listed; Cancel
     * collapses the node.
     */
    public void showUsernamePasswordDialog(String path, FileModel config) {
        String user = "";
        if (getUser() != null) {
            user = getUser();
        }

        String pwd = "";
        if (getPassword() != null) {
            pwd = getPassword();
        }

        final ResUserPasswordWindow dlg = new ResUserPasswordWindow(path, user, pwd);
        dlg.setModal(true);
        dlg.setMode(testMode);
        final FileModel fileConfig = config;

        dlg.addHideHandler(new HideEvent.HideHandler() {
            @Override
            public void onHide(HideEvent event) {
                if (!dlg.getCancelled()) {
                    String username = dlg.getUsername();
                    setUser(username);

                    String passwd = dlg.getPassword();
                    setPassword(passwd);

                    fileConfig.setUserName(username);
                    fileConfig.setPassword(passwd);
                    // Without a loader there is no tree to reload, so the entered credentials are
                    // only stored.
                    if (loader != null) {
                        loader.loadChildren(fileConfig);
                    }
                } else {
                    // need to collapse the folder. Otherwise, you cannot open
                    // it again.
                    Tree.TreeNode<FileModel> node = tree.getNode(fileConfig);
                    if (node != null)
                        tree.getView().collapse(node);
                }
            }
        });
        dlg.show();

    }

    /**
     * Handles the top-level listing only, since child loads go through the loader's own callback.
     * Success builds a fresh loader, store and tree; failure reports through treeStatusLabel.
     */
    private BaseAsyncCallback<List<FileModel>> callback = new BaseAsyncCallback<List<FileModel>>() {
        @Override
        public void onFailure(Throwable caught) {
            buttonContainer.show();

            // When volumes were being listed, every failure gets the generic handling plus the
            // volume-error text.
            if (!isRemote() && isListRoots()) {
                super.onFailure(caught);
                treeStatusLabel.setText(UIContext.Constants.restoreUnableToFindVolumes());
                return;
            }

            // One specific error code opens the credential prompt for the path field's value, and
            // another shows the no-share-folder text without the generic error handling. Any other
            // code or exception type gets the generic handling and the browse-failed text.
            if (caught instanceof BusinessLogicException) {
                String errorCode = ((BusinessLogicException) caught).getErrorCode();
                if (errorCode != null && errorCode.equals("12884901893")) {
                    showUsernamePasswordDialog_for_top(getDestination());
                } else if (errorCode != null && errorCode.equals("12884901894")) {
                    treeStatusLabel.setText(UIContext.Constants.noShareFolderAvailable());
                } else {
                    super.onFailure(caught);
                    treeStatusLabel.setText(UIContext.Constants.browseFailed());
                }
            } else {
                super.onFailure(caught);
                treeStatusLabel.setText(UIContext.Constants.browseFailed());
            }

        }

        @Override
        public void onSuccess(List<FileModel> result) {
            // An empty result shows the empty-folder text for a folder listing and the
            // volume-error text for a root listing, and no tree is built.
            if (result == null || result.size() == 0) {
                if (isRemote() || !isListRoots()) {

                    treeStatusLabel.setText(UIContext.Constants.browseEmptyFolder());
                } else {
                    treeStatusLabel.setText(UIContext.Constants.restoreUnableToFindVolumes());

                }

            } else {
                treeStatusLabel.setVisible(false);
                // The loader is bound to the proxy, and the ChildTreeStoreBinding load handler
                // puts each loaded child list under its parent in the new store.
                loader = new TreeLoader<FileModel>(proxy);

                // Keys join path and name with a backslash, for example "C:\data" and "logs" give
                // "C:\data\logs", so two models with the same path and name share a key.
                store = new TreeStore<FileModel>(new ModelKeyProvider<FileModel>() {
                    @Override
                    public String getKey(FileModel item) {
                        return item.getPath() + "\\" + item.getName();
                    }
                });

                loader.addLoadHandler(new ChildTreeStoreBinding<FileModel>(store));

                boolean emptyWindow = false;

                for (int i = 0; i < result.size(); i++) {
                    // For remote listings each top-level model gets the window's credentials,
                    // which the proxy's ordinary branch then prefers when the node is expanded.
                    if (isRemote()) {
                        result.get(i).setUserName(user);
                        result.get(i).setPassword(password);
                    }

                    boolean isGuidVolumeAllowed = true;
                    boolean bAddVolume = true;
                    boolean beAddVolume = true;

                    if (bAddVolume && beAddVolume) {
                        if (testMode == 0 && isPathSelectionMode() && result.get(i) != null && result.get(i) instanceof VolumeModel) {
                            String volume = result.get(i).getName();

                            // A name such as "C:\" has three characters and is kept, while a
                            // longer name or one starting with the volumeGuid prefix is dropped.
                            if (volume != null && (volume.startsWith(volumeGuid) || volume.length() > 3)) {
                                isGuidVolumeAllowed = false;
                            }
                        }

                        if (isGuidVolumeAllowed) {
                            store.add(result.get(i));
                        }
                    }
                }

                // Tree labels show the model's name. setValue does nothing, so the tree never
                // writes back to the model.
                ValueProvider<FileModel, String> valueProvider = new ValueProvider<FileModel, String>() {

                    @Override
                    public String getValue(FileModel model) {
                        if (model instanceof FileModel) {
                            return model.getName();
                        }
                        return null;
                    }

                    @Override
                    public void setValue(FileModel object, String value) {
                    }

                    @Override
                    public String getPath() {
                        return "name";
                    }
                };

                if (!emptyWindow) {
                    // A model whose type is 7 is treated as a leaf with no expand arrow; any other
                    // type, including null, can be expanded, and a null model cannot.
                    tree = new MyTree(store, valueProvider) {
                        @Override
                        protected boolean hasChildren(FileModel model) {
                            if (model != null) {
                                Integer type = model.getType();
                                if (type != null && type.intValue() == 7) {

                                    return false;
                                } else {
                                    return true;
                                }
                            }
                            return false;
                        }
                    };
                    tree.ensureDebugId("2525a4f5-8f95-4ff4-aa32-8b5fd3ac19b9");
                    tree.setBorders(true);
                    tree.setWidth("100%");
                    tree.setHeight(312);

                    /*********** tree selection status control ********/
                    tree.getSelectionModel().setSelectionMode(Style.SelectionMode.SINGLE);
                    // The loader attached here is what makes expanding a node call the proxy.
                    tree.setLoader(loader);
                    // Builds the full path of the selected node into folderField. Network and
                    // ordinary nodes use path plus backslash plus name, and volumes use their path
                    // alone. Because an empty path returns at the first check, the networkPath
                    // fallback is reached only when the path is null.
                    tree.getSelectionModel().addSelectionChangedHandler(new SelectionChangedEvent.SelectionChangedHandler<FileModel>() {
                        @Override
                        public void onSelectionChanged(SelectionChangedEvent<FileModel> se) {
                            if (se.getSelection() != null && !se.getSelection().isEmpty()) {
                                FileModel fileModel = se.getSelection().get(0);

                                String dest = fileModel.getPath();

                                if (dest != null && dest.isEmpty()) {
                                    return;
                                }

                                if (isNetworkPath(fileModel)) {
                                    if (dest != null && dest.length() != 0)
                                        dest = dest + "\\" + fileModel.getName();
                                    else
                                        dest = fileModel.getNetworkPath();
                                } else if (fileModel.isVolume() != null && fileModel.isVolume()) {

                                } else {
                                    dest = dest + "\\" + fileModel.getName();
                                }
                                thisWindow.folderField.setValue(dest);

                                // Selecting a UNC node with a user name makes its credentials the
                                // window's, so later top-level listings such as the up button or a
                                // credential retry use them.
                                if (isNetworkPath(fileModel) || dest.startsWith("\\\\")) {
                                    if (fileModel.getUserName() != null) {
                                        setUser(fileModel.getUserName());
                                        setPassword(fileModel.getPassword());
                                    }
                                }
                            }
                        }
                    });

                    treeContainer.add(tree);
                }

                else {
                    store = new TreeStore<FileModel>(new ModelKeyProvider<FileModel>() {
                        @Override
                        public String getKey(FileModel item) {
                            return item.getPath() + "\\" + item.getName();
                        }
                    });

                    tree = new MyTree(store, valueProvider) {
                        @Override
                        protected boolean hasChildren(FileModel model) {
                            if (model != null) {
                                Integer type = model.getType();
                                if (type != null && type.intValue() == 7) {

                                    return false;
                                } else {
                                    return true;
                                }
                            }
                            return false;
                        }
                    };
                    tree.setBorders(true);
                    tree.setStateful(true);
                    tree.setWidth("100%");
                    tree.setHeight(312);
                    treeContainer.add(tree);
                }

            }

            // Reached after every success, including an empty result, so the toolbar also appears
            // for an empty folder.
            buttonContainer.show();
        }
    };

    /**
     * Replaces anything already in the set with a warning icon and the message, then shows and
     * expands it. It needs render to have run, since notificationSet is created there.
     */
    public void updateNotificationSet(String message) {
        removeNotificationSet();
        this.addWaringIcon();

        notificationSet.add(new Label(message));
        notificationSet.setVisible(true);
        notificationSet.expand();
        notificationSet.forceLayout();

    }

    /**
     * Empties and hides the set; updateNotificationSet calls this first so that messages do not
     * pile up.
     */
    public void removeNotificationSet() {
        notificationSet.clear();
        notificationSet.setVisible(false);
    }

    /**
     * Only the warning image is added to the notification set.
     */
    private void addWaringIcon() {
        Image warningImage = getWaringIcon();
        FlexTable tableData = new FlexTable();
        tableData.getCellFormatter().setVerticalAlignment(0, 1, HasVerticalAlignment.ALIGN_TOP);
        notificationSet.add(warningImage);
    }

    private Image getWaringIcon() {
        return AbstractImagePrototype.create(UIContext.IconBundle.logWarning()).createImage();
    }

    /**
     * YES starts disabled and is enabled only while the name field holds non-blank text. Any
     * button hides the dialog, and the outer hide handler checks which button was used.
     */
    class CreateFolderDlg extends Dialog {

        private CreateFolderDlg thisDlg = this;
        private com.sencha.gxt.widget.core.client.form.TextField folderNameField = Gxt3Factory.createTextField();
        private ContentPanel contentPanel = new ContentPanel();

        public CreateFolderDlg(String dlgName, String message) {
            ensureDebugId("b1a4d683-8c7b-4fa1-a0d6-ad4528a0e9b5");
            setHeadingText(dlgName);
            // Hiding on a button click is what fires the DialogHideEvent that the new-folder
            // handler listens to.
            setHideOnButtonClick(true);
            setWidth(500);
            setClosable(false);
            initMainPanel(message);
            initButtons();
            this.add(contentPanel);
        }

        /**
         * Surrounding whitespace is trimmed, so " new " creates "new".
         */
        public String getValue() {
            return folderNameField.getValue().trim();
        }

        private void initMainPanel(String message) {
            contentPanel.ensureDebugId("907ccc3a-8695-441b-8215-12c878957fb3");
            contentPanel.setWidth(450);
            contentPanel.setBodyStyle("padding: 10px;");
            contentPanel.setHeaderVisible(false);
            contentPanel.setBorders(false);
            contentPanel.setBodyBorder(false);

            VerticalLayoutContainer formPanel = new VerticalLayoutContainer();
            formPanel.ensureDebugId("4d8584f9-cb37-473c-9ce9-60ded3a3c5d8");

            HTML mes = new HTML(message);
            formPanel.add(mes);

            HTML blankHtml = new HTML("&nbsp;");
            formPanel.add(blankHtml);

            folderNameField.ensureDebugId("66cfe3cc-ff18-4f15-a0a3-d38516cd9a04");
            folderNameField.setWidth(450);
            // Value-change, key-down and key-up handlers all refresh the YES button, so its state
            // follows the text while the user types and not only when the value is committed.
            folderNameField.addValueChangeHandler(new ValueChangeHandler<String>() {
                @Override
                public void onValueChange(ValueChangeEvent<String> event) {
                    enableButton();
                }
            });
            folderNameField.addKeyDownHandler(new KeyDownHandler() {
                @Override
                public void onKeyDown(KeyDownEvent event) {
                    enableButton();
                }
            });
            folderNameField.addKeyUpHandler(new KeyUpHandler() {
                @Override
                public void onKeyUp(KeyUpEvent event) {
                    enableButton();
                }
            });
            formPanel.add(folderNameField);

            contentPanel.add(formPanel);
        }

        private void initButtons() {
            setPredefinedButtons(PredefinedButton.YES, PredefinedButton.NO);
            this.getButton(PredefinedButton.YES).ensureDebugId("1e26db5c-d14e-4bb4-a690-71f0097ae53f");
            this.getButton(PredefinedButton.NO).ensureDebugId("253cae77-744c-43c9-94a2-8f0f1335d190");
            this.getButton(PredefinedButton.YES).disable();
        }

        private void enableButton() {
            // getCurrentValue reads the text as typed, before the field commits it, and blank or
            // whitespace-only text keeps YES disabled.
            if (folderNameField.getCurrentValue() == null || "".equals(folderNameField.getCurrentValue().trim())) {
                thisDlg.getButton(PredefinedButton.YES).disable();
            } else {
                thisDlg.getButton(PredefinedButton.YES).enable();
            }
        }

    }

    /**
     * The asynchronous operations the window needs; every result arrives through the callback
     * given in the call.
     */
    public interface IFileService {

        void getFiles(String parentFolder, String user, String password, boolean fileIncluded, AsyncCallback<List<FileModel>> callback);

        void getVolumes(AsyncCallback<List<FileModel>> callback);

        void createFolder(String parentFolder, String folderName, AsyncCallback<Boolean> callback);
    }

    /**
     * Forwards each call to the DestinationService RPC using the current gateway id. The service
     * proxy is static, so all instances share it.
     */
    public static class DefaultFileService implements ResBrowseWindow.IFileService {
        private static DestinationServiceAsync service = GWT.create(DestinationService.class);

        /**
         * The gateway id is read from the current LibraryContext on every call, not stored.
         */
        private GatewayId getDefaultGatewayId() {
            return LibraryContext.getCurrent().getGatewayConstant().getId();
        }

        @Override
        public void getFiles(String parentFolder, String user, String password, boolean fileIncluded, AsyncCallback<List<FileModel>> callback) {
            service.getFileFolderWithCredentials(getDefaultGatewayId(), parentFolder, user, password, fileIncluded, 0, callback);
        }

        @Override
        public void getVolumes(AsyncCallback<List<FileModel>> callback) {
            service.getVolumesFromDestination(getDefaultGatewayId(), 0, callback);
        }

        @Override
        public void createFolder(String parentFolder, String folderName, AsyncCallback<Boolean> callback) {
            service.createFolderOnDestination(getDefaultGatewayId(), parentFolder, folderName, callback);
        }
    }

    /**
     * Strips a trailing backslash from inputFolder itself, then cuts the last segment. A GUID path
     * returns null when there is no separator from index 5 onward. A remote path returns null when
     * it matches a network drive root, ignoring case, and otherwise is cut only past the share. A
     * local path returns null when it has no separator.
     */
    private String getParentFolder() {
        if (inputFolder == null || inputFolder.length() == 0)
            return null;
        if (inputFolder.charAt(inputFolder.length() - 1) == '\\') {
            inputFolder = inputFolder.substring(0, inputFolder.length() - 1);
        }
        int index1;
        int index2;
        if (isGUIDPath(inputFolder)) {
            index1 = inputFolder.indexOf("\\", 5);
            if (index1 == -1)// only one level
                return null;
            index2 = inputFolder.lastIndexOf("\\");

            if (index2 < index1)// only one level
                return null;
            return inputFolder.substring(0, index2);
        }
        if (isRemote()) {
            if (networkPathDrive != null && networkPathDrive.size() > 0) {
                String reomtePath;
                for (int i = 0, count = networkPathDrive.size(); i < count; i++) {
                    reomtePath = (networkPathDrive.get(i)).getNetworkPath();
                    if (reomtePath != null && reomtePath.charAt(reomtePath.length() - 1) == '\\') {
                        reomtePath = reomtePath.substring(0, reomtePath.length() - 1);
                    }
                    if (inputFolder.equalsIgnoreCase(reomtePath)) {
                        return null;
                    }
                }
            }

            // For "\\srv\share\dir" the first separator from index 3 is at 5 and the last is at
            // 11, giving "\\srv\share". For "\\srv\share" both are at 5, so the path comes back
            // unchanged and the up button stays on the share.
            index1 = inputFolder.indexOf("\\", 3);
            index2 = inputFolder.lastIndexOf("\\");

            if (index1 != -1 && index2 > index1)
                return inputFolder.substring(0, index2);
            else
                return inputFolder;
        } else {
            int index = inputFolder.lastIndexOf("\\");
            if (index >= 0)
                return inputFolder.substring(0, index);
            return null;
        }
    }

    /**
     * Stored as testMode; it has to be set before the root listing for the volume filter to see
     * it.
     */
    public void setMode(int mode) {
        testMode = mode;
    }

    /**
     * Marks every returned volume as a volume with the local drive type, then appends the network
     * drives with the network drive type. It creates a list when the result is null, so network
     * drives alone still reach the wrapped callback; failures are passed on unchanged.
     */
    private AsyncCallback<List<FileModel>> getVolumeCallBack(final AsyncCallback<List<FileModel>> callBack) {
        AsyncCallback<List<FileModel>> volumeCallBack = new BaseAsyncCallback<List<FileModel>>() {
            @Override
            public void onFailure(Throwable caught) {
                callBack.onFailure(caught);
            }

            @Override
            public void onSuccess(List<FileModel> result) {
                int count = result == null ? 0 : result.size();
                FileModel fileModel;
                for (int i = 0; i < count; i++) {
                    fileModel = result.get(i);
                    fileModel.setIsVolume(true);
                    fileModel.set("driveType", localDriveType);
                }
                if (networkPathDrive != null) {
                    result = result == null ? new ArrayList<FileModel>() : result;
                    // addAll adds to the list the service returned, so the network entries become
                    // part of that same list.
                    result.addAll(networkPathDrive);

                    count = networkPathDrive.size();
                    for (int i = 0; i < count; i++) {
                        fileModel = networkPathDrive.get(i);
                        fileModel.set("driveType", networkDriveType);
                    }
                }
                callBack.onSuccess(result);
            }
        };
        return volumeCallBack;
    }

    /**
     * Treats a null model or a null flag as not a network path, so callers need no null checks of
     * their own.
     */
    private boolean isNetworkPath(FileModel fileModel) {
        return fileModel != null && fileModel.isNetworkPath() != null && fileModel.isNetworkPath();
    }

    /**
     * Any path that starts with backslash, backslash, question mark, backslash counts as a GUID
     * path, and isRemote and getParentFolder handle it on its own.
     */
    private boolean isGUIDPath(String path) {
        return path != null && path.startsWith("\\\\?\\");
    }

    /**
     * Only stores the ids; render applies them, so a call made after render leaves the buttons'
     * ids unchanged.
     */
    public void setDebugID(String cancelID, String okID) {
        this.cancelID = cancelID;
        this.okID = okID;
    }
}
