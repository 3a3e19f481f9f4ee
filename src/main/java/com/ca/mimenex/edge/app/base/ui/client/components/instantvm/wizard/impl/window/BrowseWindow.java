/*
 * Shows a dialog for picking a folder or, in file mode, a file on the host named by a
 * BrowseContext, using a lazily loaded tree fed by InstantVMService. The tree's RPC proxy lists
 * volumes at the root when the context has no folder; otherwise it lists the contents of the
 * context folder or of the node being expanded, and the loader binds each result into the store
 * under its parent. Selecting a node copies its full path into a read-only destination field. The
 * up button, the new-folder button and the OK-button state all work from that field and the tree
 * selection. On OK the chosen path is written back into the context object, which the caller reads
 * with getContext.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.instantvm.wizard.impl.window;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.model.FileModel;
import com.ca.arcflash.ui.client.model.VolumeModel;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.FlexTableBuilder;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.Utils;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.InstantVMService;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.InstantVMServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.InstantVMUIContext;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.model.BrowseContext;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.FlexTable;
import com.sencha.gxt.core.client.Style;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.data.client.loader.RpcProxy;
import com.sencha.gxt.data.shared.IconProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.TreeStore;
import com.sencha.gxt.data.shared.loader.ChildTreeStoreBinding;
import com.sencha.gxt.data.shared.loader.TreeLoader;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.toolbar.FillToolItem;
import com.sencha.gxt.widget.core.client.toolbar.LabelToolItem;
import com.sencha.gxt.widget.core.client.toolbar.ToolBar;
import com.sencha.gxt.widget.core.client.tree.Tree;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to its own tree's selection, so each pick updates the destination field and the OK
 * button state.
 */
public class BrowseWindow extends BaseInstantVMWindow implements SelectionHandler<FileModel> {
	public final static Integer TreeHeight = 220;
	public final static Integer FieldWidth = 363;
	private InstantVMServiceAsync service = GWT.create(InstantVMService.class);
	/**
	 * Mode flag copied from the context in initData: true picks a file (a type 7 entry), false
	 * picks a folder.
	 */
	private boolean showFiles = false;
	private BrowseContext context;
	private TextField destinationField;
	private LabelToolItem treeTitle;
	private Tree <FileModel, String> tree;
	private TreeLoader <FileModel> loader;
	private FlexTable table;
	private TextButton createButton;
	/**
	 * Names from the most recent non-empty getVolumes result; isVolume treats a path equal to one
	 * of these as a drive root.
	 */
	private List<String> volumeList = new ArrayList<String>();
	/**
	 * Model remembered by onLoadSuccess or onClickOK, selected again by refresh when the store
	 * still holds items.
	 */
	private FileModel selectedModel;
	
	public BrowseWindow(String text, BrowseContext context) {
		super(text);
		this.context = context;
		this.setSize("400px", "400px");
		getHelpButton().setVisible(false);
		this.setHideOnButtonClick(true);
		initData();
	}
	
	/**
	 * Normalizes the context paths, sets the mode, starts the first root load and fills the title
	 * and destination field from the context. It uses loader, table, createButton, treeTitle and
	 * destinationField, so those widgets must already be built. With a null context nothing is
	 * loaded or filled in.
	 */
	private void initData() {
		if(context == null)
			return;
		
		// Runs before loader.load so that the proxy and onLoadSuccess work with the cleaned paths.
		processBrowseContextIfNeed();

		showFiles = context.isShowFiles();
		// New folders can be created only in folder mode.
		createButton.setVisible(!showFiles);
		this.loader.load();
				
		this.showDestinationTable(showFiles);
		if(showFiles) {
			this.treeTitle.setLabel(InstantVMUIContext.Constants.browseSelectFile());
			this.destinationField.setValue(context.getFileName());
		} else {
			this.treeTitle.setLabel(InstantVMUIContext.Constants.browseSelectFolder());
			this.destinationField.setValue(context.getFolderName());
		}
		// Evaluated here because no selection event has fired yet, so the result rests on the
		// field value alone.
		getOkButton().setEnabled(isEnableOKButton());
	}

	private void processBrowseContextIfNeed() {
		// remove end '\'
		String fileName = removeEndSeparatorChar(context.getFileName());
		context.setFileName(fileName);
		
		String folderName = removeEndSeparatorChar(context.getFolderName());
		context.setFolderName(folderName);
	}
	
	/**
	 * Trims the path, turns every forward slash into a backslash and strips all trailing
	 * backslashes; null or empty input is returned unchanged. Example: " D:/vms/base/ " becomes
	 * "D:\vms\base", and "C:\" becomes "C:".
	 */
	private String removeEndSeparatorChar(String pathName) {
		if(!Utils.isEmptyOrNull(pathName)) {
			pathName = pathName.trim().replace("/", "\\");
			while(pathName.endsWith("\\")) {
				pathName = pathName.substring(0, pathName.length()-1);
			}
		}
		return pathName;
	}
	
	@Override
	protected VerticalLayoutContainer initInnerContainer() {
		VerticalLayoutContainer container = new VerticalLayoutContainer();
		
		// The toolbar takes the full width and its natural height.
		container.add(createToolBar(), new VerticalLayoutContainer.VerticalLayoutData(1, -1, new Margins(0) ));
		
		container.add(createTreePanel());
					
		FlexTable flexTable = createDestinationFlexTable();
		container.add(flexTable);

		
		return container;
	}
	
	private FlexTable createDestinationFlexTable() {
		FlexTableBuilder tableBuilder = new FlexTableBuilder(4, 1, "100%");
		table = tableBuilder.getTable();
		tableBuilder.addWidget(new LabelToolItem(InstantVMUIContext.Constants.browseFolderName()));
		tableBuilder.addWidget(new LabelToolItem(InstantVMUIContext.Constants.browseFileName()));
		
		destinationField = new TextField();
		destinationField.setWidth(FieldWidth);
		// The user cannot type here; selection, the up button and initData set the value, and
		// onClickOK and the create button read it.
		destinationField.setEnabled(false);
		tableBuilder.addWidget(destinationField);
		
		return tableBuilder.getTable();
	}
	
	/**
	 * Toggles rows 0 and 1 in opposite directions, so exactly one shows: row 0 in folder mode, row
	 * 1 in file mode.
	 */
	private void showDestinationTable(boolean showFiles) {
		table.getRowFormatter().setVisible(0, !showFiles);
		table.getRowFormatter().setVisible(1, showFiles);
	}

	
	private Tree <FileModel, String> createTreePanel() {
		// A root load (null loadConfig) with no context folder lists volumes; every other load
		// lists the children of the context folder or of the expanded node. With a null context
		// the callback is never called.
		RpcProxy<FileModel, List<FileModel>> proxy = new RpcProxy<FileModel, List<FileModel>>() {

			@Override
			public void load(FileModel loadConfig, AsyncCallback<List<FileModel>> callback) {
				if(context == null) {
					return;
				}

				if(loadConfig == null && Utils.isEmptyOrNull(context.getFolderName())) {
					loadVolumes(callback);
				} else {
					loadFiles(loadConfig, callback);
				}
			}
		};
		
		loader = new TreeLoader<FileModel>(proxy) {
			@Override
			public boolean hasChildren(FileModel parent) {
				// Entries of type 7, which the icon provider draws with the file icon, are leaves;
				// every other entry gets an expand control before its children are fetched.
				if(parent.getType() == 7) {
					return false;
				} else {
					return true;
				}
			}
			@Override
			protected void onLoadSuccess(FileModel loadConfig, List<FileModel> result) {
				// After the stored result is in place, selects each returned item whose full path
				// equals the context file name, ignoring case, so reopening in file mode reselects
				// the earlier file.
				super.onLoadSuccess(loadConfig, result);
				if (!Utils.isEmptyOrNull(context.getFileName()) && result != null && !result.isEmpty()) {
					for(FileModel item : result) {
						String fileName=getFileName(item);
						if(fileName.equalsIgnoreCase(context.getFileName())) {
							tree.getSelectionModel().select(item, false);
							selectedModel=item;
						}
					}
				}
			}
		};
		
		// Store keys come from toString, so two models with equal toString text cannot both sit in
		// the store.
		TreeStore<FileModel> store = new TreeStore<FileModel>(new ModelKeyProvider<FileModel>() {

			@Override
			public String getKey(FileModel item) {
				return item.toString();
			}
			
		});

		// Puts a root load's result in the store as roots, and any other result as children of the
		// loaded parent.
		loader.addLoadHandler(new ChildTreeStoreBinding<FileModel>(store));
		
		tree = new Tree<FileModel, String>(store, new ValueProvider<FileModel, String>() {

			@Override
			public String getValue(FileModel object) {
				return object.getName();
			}

			@Override
			public void setValue(FileModel object, String value) {
			}

			@Override
			public String getPath() {
				return "name";
			}
			
		});
		tree.setLoader(loader);
		
		// VolumeModel gets the drive icon, type 7 the file icon and type 6 the folder icon; other
		// types get no icon.
		tree.setIconProvider(new IconProvider<FileModel>() {

			@Override
			public ImageResource getIcon(FileModel model) {
				if(model instanceof VolumeModel) {
					return ComponentNode.getImagebundles().drive();
				} else if(model.getType() == 7){
					return ComponentNode.getImagebundles().file();
				} else if(model.getType() == 6) {
					return ComponentNode.getImagebundles().folder();
				}
				return null;
			}
			
		});
		

		tree.getSelectionModel().setSelectionMode(Style.SelectionMode.SINGLE);
		// Every selection change goes to onSelection.
		tree.getSelectionModel().addSelectionHandler(this);
		tree.setBorders(true);
		tree.setHeight(TreeHeight);
		return tree;
	}
	
	/**
	 * Lists the folder named by the expanded node's full path, or the context folder for a root
	 * load, and passes the context's show-files flag on to the service. BaseAsyncCallback reports
	 * a failure, and the failure is also handed to the loader's callback so the request ends.
	 */
	protected void loadFiles(FileModel loadConfig, final AsyncCallback<List<FileModel>> callback) {
		if(context == null)
			return;
			
		String parentFolder = context.getFolderName();
		
		if(loadConfig != null) {
			parentFolder = getFileName(loadConfig);
		} 
		
		BaseAsyncCallback<List<FileModel>> msgCallback = new BaseAsyncCallback<List<FileModel>>() {
			public void onFailure(Throwable caught) {
				super.onFailure(caught);
				callback.onFailure(caught);
			}
			public void onSuccess(List<FileModel> result) {	
				callback.onSuccess(result);
			}
		};
		
		service.getFiles(context.getHostInfo(), parentFolder, context.isShowFiles(), msgCallback);
	}
	/**
	 * Builds a model's full path. A volume gives its name as is; any other model gives its path, a
	 * backslash and its name, so path "C:\data" and name "vm" give "C:\data\vm". Null gives "".
	 */
	private String getFileName(FileModel model){
		if(model == null)
			return "";
		if(model instanceof VolumeModel) {
			return model.getName();
		}
		return model.getPath() + "\\" + model.getName();
	}
	/**
	 * Fetches the host's volumes for the root level and records their names for isVolume. A null
	 * or empty result leaves the previously recorded names in place.
	 */
	protected void loadVolumes(final AsyncCallback<List<FileModel>> callback) {
		if(context == null)
			return;
		
		BaseAsyncCallback<List<FileModel>> volumeCallback = new BaseAsyncCallback<List<FileModel>>() {
			public void onFailure(Throwable caught) {
				super.onFailure(caught);
				callback.onFailure(caught);
			}
			public void onSuccess(List<FileModel> result) {
				if(result != null && !result.isEmpty()) {
					volumeList.clear();
					for(FileModel item : result) {
						volumeList.add(item.getName());
					}
				}
				callback.onSuccess(result);
			}			
		};
		service.getVolumes(context.getHostInfo(), volumeCallback);
	}

	private ToolBar createToolBar() {
		ToolBar toolBar = new ToolBar();
		toolBar.ensureDebugId("7e659d4c-395e-41d0-9c35-23785f5d66a6");
		toolBar.setHorizontalSpacing(5);
		
		treeTitle = new LabelToolItem(InstantVMUIContext.Constants.browseSelectFolder());
		treeTitle.ensureDebugId("5d4199ff-2771-473c-a266-d69e82c81485");
		toolBar.add(treeTitle);
		toolBar.add(new FillToolItem());
		
		toolBar.add(generateUpButton());
		
		toolBar.add(generateCreateButton());
		
		return toolBar;
	}

	private TextButton generateCreateButton() {
		createButton = new TextButton();
		createButton.ensureDebugId("f58a08d1-745d-481a-8e20-a580493a3099");
		createButton.setIcon(NodeManager.getInstance().getImageBundles().newfolder());
		createButton.setTitle(UIContext.Constants.browseWindowNewTooltip());
		// Opens CreateFolderWindow under the path in the destination field; an empty field only
		// shows an error.
		createButton.addSelectHandler(new SelectEvent.SelectHandler() {
			public void onSelect(SelectEvent event) {
				if(context == null)
					return; 
				
				final String parentFolder = destinationField.getValue();
				
				if(Utils.isEmptyOrNull(parentFolder)) {
					Gxt3Factory.showErrorMessageBox(InstantVMUIContext.Constants.errorMsg_selectFolder());
					return;
				}
				final CreateFolderWindow window = new CreateFolderWindow(context.getHostInfo(), parentFolder);
				window.ensureDebugId("58f389d2-6646-4e4e-8c90-5031820555de");
				window.addDialogHideHandler(new DialogHideEvent.DialogHideHandler() {
					
					@Override
					public void onDialogHide(DialogHideEvent event) {
						// A non-null name means the server confirmed the folder. With a selection,
						// its children are reloaded and it is expanded; without one, the field
						// path becomes the context folder and the root level is loaded again from
						// it.
						String folderName = window.getFolderName();
						if(folderName != null) {
							FileModel selected = tree.getSelectionModel().getSelectedItem();

							if(selected != null) {
								loader.loadChildren(selected);
								tree.setExpanded(selected, true);
							} else {
								context.setFolderName(destinationField.getValue());
								loader.load();
							}
						}
					}
				});
				
				window.show();
			}
		});
		return createButton;
	}

	private TextButton generateUpButton() {
		TextButton upButton = new TextButton();
		upButton.ensureDebugId("7b92355f-c4de-4e42-915d-edf80ffd00bc");
		upButton.setIcon(NodeManager.getInstance().getImageBundles().up());
		upButton.setTitle(UIContext.Constants.browseWindowUpTooltip());
		// Moves up one level. A selected volume stays put. A selected node with a parent in the
		// store selects and collapses that parent, and onSelection then updates the field. With no
		// selection, or a node at root level, the field path is used to reload the tree one level
		// higher.
		upButton.addSelectHandler(new SelectEvent.SelectHandler() {
			public void onSelect(SelectEvent event) {
				FileModel selected = tree.getSelectionModel().getSelectedItem();
				if(selected == null) {
					showParentDirByDestinationField();
					return;
				}

				if(selected instanceof VolumeModel) {
					return;
				}

				FileModel parent = tree.getStore().getParent(selected);
				if(parent == null) {
					showParentDirByDestinationField();
					return;
				}

				tree.getSelectionModel().select(parent, false);
				tree.setExpanded(parent, false);
			}
		});
		
		return upButton;
	}
	
	/**
	 * Replaces the tree with the contents of the parent of the field path. Example: "C:\data\vm"
	 * reloads with "C:\data" as the context folder, while "C:" yields "", so the root load lists
	 * volumes.
	 */
	private void showParentDirByDestinationField() {
		String currentPath = destinationField.getValue();
		
		if(Utils.isEmptyOrNull(currentPath))
			return;
		
		String parentFolder = getParentFolder(currentPath);
		destinationField.setValue(parentFolder);
		context.setFolderName(parentFolder);
		tree.getStore().clear();
		loader.load();
		getOkButton().setEnabled(isEnableOKButton());
	}
	
	/**
	 * Cuts the path at its last backslash; empty input, volume paths and paths without a backslash
	 * give "". When the path equals the context file name it climbs one more level: with that file
	 * name, "C:\data\a.vhd" becomes "C:\data" and then "C:".
	 */
	protected String getParentFolder(String path) {
		String result="";
		if(Utils.isEmptyOrNull(path)) {
			return result;
		}
		if (isVolume(path)) {
			return result;
		}
		int endIndex = path.lastIndexOf("\\");
		if(endIndex > -1) {
			result = path.substring(0, endIndex);
			if(path.equalsIgnoreCase(context.getFileName())) {
				result = getParentFolder(result);
			}
		}
		return result;
	}
	
	/**
	 * True for paths ending in ":" or ":\", such as "C:" or "C:\", and for a case-sensitive match
	 * with a name from the last volume listing.
	 */
	private boolean isVolume(String path) {
		if(path.endsWith(":")) {
			return true;
		}
		if(path.endsWith(":\\")) {
			return true;
		}
		if(volumeList.contains(path)) {
			return true;
		}
		return false;
	}

	
	@Override
	protected void onClickCancel() {

	}

	@Override
	protected void onClickOK() {
		if(context == null)
			context = new BrowseContext();
			
		selectedModel=tree.getSelectionModel().getSelectedItem();
		if(showFiles) {
			context.setFolderName(selectedModel.getPath());
			context.setFileName(getFileName(selectedModel));
		} else {
			context.setFolderName(destinationField.getValue());
			context.setFileName(null);
		}
	}
	
	@Override
	protected boolean validate() {
		if(showFiles) {
			FileModel model = tree.getSelectionModel().getSelectedItem();
			if(model == null || model.getType() != 7) {
				Gxt3Factory.showErrorMessageBox(InstantVMUIContext.Constants.errorMsg_selectFile());
				return false;
			}
		} else {
			if(Utils.isEmptyOrNull(destinationField.getValue())) {
				Gxt3Factory.showErrorMessageBox(InstantVMUIContext.Constants.errorMsg_selectFolder());
				return false;
			}
		}
		
		return true;
	}

	@Override
	protected String getHelpUrl() {
		return "";
	}

	public BrowseContext getContext() {
		return context;
	}

	public void setContext(BrowseContext context) {
		this.context = context;
	}

	@Override
	public void onSelection(SelectionEvent<FileModel> event) {	
		// Events without a selected item are ignored, so the field keeps its last value.
		if(event.getSelectedItem()==null){
			return;
		}
		FileModel model=event.getSelectedItem();
		destinationField.setValue(getFileName(model));
		getOkButton().setEnabled(isEnableOKButton());
	}
	
	/**
	 * File mode needs a selected type 7 entry. Folder mode rejects a selected volume, an empty
	 * field and any field value that isVolume accepts, so a drive root such as "C:" cannot be
	 * confirmed as a folder.
	 */
	protected boolean isEnableOKButton() {
		FileModel model = tree.getSelectionModel().getSelectedItem();
		if(showFiles) {
			if(model != null && model.getType() == 7) {	
				return true;
			} else {	
				return false;
			}
		} else {
			if(model != null && model instanceof VolumeModel) {
				return false;
			}
 
			String path = destinationField.getValue();
			if(Utils.isEmptyOrNull(path)) {
				return false;
			} else if(isVolume(path)){
				return false;
			} else {
				return true;
			}
		}
	}
	
	/**
	 * Loads the root level when the store is empty; otherwise selects the remembered model again,
	 * which updates the field through onSelection.
	 */
	public void refresh(){
		if(tree.getStore().getAll().size()==0){
			loader.load();
		} else {
			if(selectedModel!=null){
				tree.getSelectionModel().select(selectedModel, false);
			}				
		}		
	}
}
