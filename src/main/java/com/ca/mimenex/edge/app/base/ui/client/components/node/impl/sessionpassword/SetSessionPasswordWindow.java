/*
 * Shows a modal window where session passwords for one or more nodes are listed, added, edited,
 * removed and saved through the node service. The constructor collects the host ids and keeps the
 * node only when exactly one is passed. That single node drives the heading, the loading of
 * existing passwords and a fixed override flag, while several nodes get an override checkbox and a
 * grid that starts empty. onRender builds the toolbar, the editable grid and the checkbox, and
 * loading the grid fetches passwords for a lone host. One shared button listener routes every
 * click; Save runs validation, an optional confirmation and the asynchronous save, whose message
 * dialogs then close the window or reopen a row for editing.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.sessionpassword;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.GxtFactory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.MessageBoxUtil;
import com.ca.mimenex.edge.app.base.ui.client.common.OnLineHelpTopics;
import com.ca.mimenex.edge.app.base.ui.client.common.Utils;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIMessages;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.model.SessionPasswordModelData;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BaseListLoader;
import com.extjs.gxt.ui.client.data.ListLoadResult;
import com.extjs.gxt.ui.client.data.ListLoader;
import com.extjs.gxt.ui.client.data.RpcProxy;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedListener;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.Label;
import com.extjs.gxt.ui.client.widget.VerticalPanel;
import com.extjs.gxt.ui.client.widget.Window;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.CheckBox;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.extjs.gxt.ui.client.widget.grid.CellEditor;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.EditorGrid;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.extjs.gxt.ui.client.widget.layout.RowData;
import com.extjs.gxt.ui.client.widget.layout.RowLayout;
import com.extjs.gxt.ui.client.widget.toolbar.SeparatorToolItem;
import com.extjs.gxt.ui.client.widget.toolbar.ToolBar;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.AbstractImagePrototype;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SetSessionPasswordWindow  extends Window
{

	private final static int DEFAULT_WIDTH = 700;
	private final static int DEFAULT_HEIGHT = 400;
	
	/**
	 * Action codes passed to getMessageboxListener to choose what happens after a message dialog
	 * closes: close the window on success, or resume editing the row that failed validation.
	 */
	private final static int ACTION_TYPE_SAVE_SUCCEED = 1;
	private final static int ACTION_TYPE_MESSAGE_PASSWORD_EMPTY = 2;
	private final static int ACTION_TYPE_MESSAGE_PASSWORDS_NOT_MATCH = 3;
	
	private NodeServiceAsync nodeService = NodeManager.getInstance().getNodeService();
	
	private NodeUIConstants uiConstants;
	private NodeUIMessages uiMessages;
	
	private EditorGrid<SessionPasswordModelData> grid;
	private ListStore<SessionPasswordModelData> store;
	
	private GridCellRenderer<SessionPasswordModelData> passwordCellRender;
	private GridCellRenderer<SessionPasswordModelData> confirmPasswordCellRender;

	
	/**
	 * Set only when the constructor receives exactly one node; null for several nodes or a null
	 * list, which switches the heading, checkbox and override behaviour.
	 */
	private Node node;
	/**
	 * Ids of every node passed in, in list order; never null, but empty when the constructor gets
	 * a null list, and then validate refuses to save.
	 */
	private List<Integer> hostIdList;
	
	private Button btnAdd;
	private Button btnDelete;
	private Button btnSave;
	private Button btnCancel;
	private Button btnHelp;
	private CheckBox cbOverrideCurrentPasswords;

	private VerticalPanel titlePanel;
	private Label descriptionLabel;
    /**
     * Created once and registered on all five buttons; each handler tells the buttons apart by
     * comparing the clicked button to these fields.
     */
    private SelectionListener<ButtonEvent> selectionListener = null;

	public SetSessionPasswordWindow(List<Node> nodeList)
	{
		// Example: two nodes with ids 5 and 9 give hostIdList [5, 9] and node null; a single node
		// with id 5 gives [5] and keeps that node.
		hostIdList = new ArrayList<Integer>();
		if(nodeList != null)
		{
			if(nodeList.size() == 1)
			{
				node = nodeList.get(0);
			}else{
				node = null;
			}
			for(Node node : nodeList)
			{
				hostIdList.add(node.getId());
			}
		}
		
		uiConstants = ComponentNode.getUIConsts();
		uiMessages = ComponentNode.getUimessages();
		setModal(true);
		setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
		// The listener must exist before addButtons runs, because each button registers the
		// listener field as it is at that moment; in the reverse order they would register null.
		initButtonSelectionListener();
		addButtons();
	}
	
	
	@Override
	protected void onRender(Element parent, int pos)
	{
		super.onRender(parent, pos);		
		setLayout(new RowLayout());
		
		// With a single node, the heading includes its hostname; otherwise it uses a generic
		// title.
		if(node != null)
		{
			setHeadingHtml(uiMessages.setSessionPasswordWindow_title(node.getHostname()));
		}else{
			setHeadingHtml(uiConstants.setSessionPasswordWindow_title());
		}
		
		initTitlePanel();
		add(titlePanel, new RowData(1d, -1));
		
		//add grid
		ContentPanel contentPanel = new ContentPanel();
		contentPanel.ensureDebugId("dda715b7-a9d0-4769-8003-b8cf221ca965");
        contentPanel.ensureDebugId("e383335a-c0cc-474a-b944-d21dde31ce7e");
		contentPanel.setLayout(new RowLayout());
		contentPanel.setHeaderVisible(false);
		contentPanel.setScrollMode(Style.Scroll.AUTOY);
	
		//add tool bar;
		ToolBar toolBar = new ToolBar();
		toolBar.ensureDebugId("2225e837-7225-41d3-be83-29bf39d63ac8");
        toolBar.ensureDebugId("e15296bb-b8bf-486e-8635-badaf5fdf7d4");
		toolBar.setSpacing(4);
		
		btnAdd = new Button(uiConstants.setSessionPasswordWindow_btnAdd_title());
		btnAdd.ensureDebugId("51b2e17a-98c8-4e34-9162-244c3d2386c9");
        btnAdd.ensureDebugId("0cdf29f5-739a-4c36-be99-6b02b18fd932");
		btnAdd.setIcon(AbstractImagePrototype.create(ComponentNode.getImagebundles().create_16()));
		btnAdd.addSelectionListener(selectionListener);
		toolBar.add(btnAdd);
		toolBar.add(new SeparatorToolItem());
		btnDelete = new Button(uiConstants.setSessionPasswordWindow_btnDelete_title());
		btnDelete.ensureDebugId("8f1c9e6a-5b23-4dd3-acbe-d525f82cd05f");
        btnDelete.ensureDebugId("d22742fd-caa3-47ef-81e9-82ffd466e874");
		btnDelete.setIcon(AbstractImagePrototype.create(ComponentNode.getImagebundles().delete()));
		btnDelete.addSelectionListener(selectionListener);
		// Stays disabled until the grid's selection listener sees a selected row.
		btnDelete.setEnabled(false);
		toolBar.add(btnDelete);
		contentPanel.setTopComponent(toolBar);
		
		// The toolbar buttons are created before the grid, so btnDelete already exists when the
		// grid's selection listener first runs.
		initializeGrid();
		contentPanel.add(grid, new RowData(1, 1));
		add(contentPanel, new RowData(1, 1));
		
		// The checkbox exists only in multi-node mode; with a single node,
		// isOverrideCurrentPasswords always returns true and no choice is offered.
		if(node == null)
		{
			cbOverrideCurrentPasswords = new CheckBox();
			cbOverrideCurrentPasswords.setBoxLabel(uiConstants.setSessionPasswordWindow_overrideCurrentPasswords());
			add(cbOverrideCurrentPasswords, new RowData(1, -1));
		}
	}
	    
	private SessionPasswordModelData createEmptySessionPasswordModel() 
	{
		return new SessionPasswordModelData();
    }
	
	private void initButtonSelectionListener()
	{
		if(selectionListener == null)
		{
			selectionListener = new SelectionListener<ButtonEvent>()
			{
				public void componentSelected(ButtonEvent ce)
				{
					Button btnClicked = ce.getButton();
					if(btnClicked == btnSave)
					{
						onSave();
					}else if(btnClicked == btnCancel){
						hide();
					}else if(btnClicked == btnHelp){
						OnLineHelpTopics.showHelpURL(LibraryContext.getCurrent().getExtenerLinks().getSetSessionPasswordWindowHelp());
					}else if(btnClicked == btnAdd){
						// Ending any edit in progress first commits the pending cell value before
						// a new row is appended.
						grid.stopEditing();
						
						store.add(createEmptySessionPasswordModel());
						
						// Opens the editor on the new last row, column index 1; with three rows
						// already present, the new row has index 3.
						grid.startEditing(store.getCount() - 1, 1);
					}else if(btnClicked == btnDelete){
						// Every selected row is removed from the store only; the server sees the
						// change only when Save sends the remaining list.
						List<SessionPasswordModelData> selectedModelList = grid.getSelectionModel().getSelectedItems();
						if(selectedModelList != null)
						{
							for(SessionPasswordModelData modelData : selectedModelList)
							{
								store.remove(modelData);
							}
						}
					}
				}
			};
		}
	}
	
	private void initTitlePanel()
	{
		titlePanel = new VerticalPanel();
		titlePanel.ensureDebugId("b18ffd7a-a1c1-4064-928e-22ef847fccaa");
        titlePanel.ensureDebugId("3022c176-0156-4e74-aa3e-f61b9c957ca7");
		titlePanel.addStyleName("wizardWindowTitlePanel");
		descriptionLabel = new Label();
		descriptionLabel.ensureDebugId("fdc5325a-df61-4690-8c8d-8c8c733bfb1a");
        descriptionLabel.ensureDebugId("4ea2e525-f5be-45f5-b34e-7bb4df2109c4");
		descriptionLabel.setStyleName("wizardWindowDescription");
		descriptionLabel.setHtml(uiConstants.setSessionPasswordWindow_description());
		titlePanel.add(descriptionLabel);
	}
	
	
	private void addButtons()
	{
		btnSave = new Button(uiConstants.setSessionPasswordWindow_btnSave_title());
		btnSave.ensureDebugId("b3e896a7-e049-43a1-b565-bef92646e2e3");
        btnSave.ensureDebugId("6898db36-d716-4745-a4fd-175e5718a79a");
		btnSave.addSelectionListener(selectionListener);
		
		addButton(btnSave);
		
		btnCancel = new Button(uiConstants.setSessionPasswordWindow_btnCancel_title());
		btnCancel.ensureDebugId("d0425555-f4cd-4fdb-86a8-ed0ef8a9b8d1");
        btnCancel.ensureDebugId("f17b2627-d025-449a-8d90-3417bd26e3fe");
		btnCancel.addSelectionListener(selectionListener);
		addButton(btnCancel);
		
		btnHelp = new Button(LibraryContext.getCurrent().getConstants().help());
		btnHelp.ensureDebugId("fa5758a5-d6ad-49b9-ae79-e3dc35d021b0");
        btnHelp.ensureDebugId("e25d6b5f-88fd-4c45-9534-d0930fb1914d");
		btnHelp.addSelectionListener(selectionListener);
		addButton(btnHelp);
	}
	
	
	private ColumnModel createColumnModel() 
	{
		List<ColumnConfig> configs = new ArrayList<ColumnConfig>();

		ColumnConfig column = null;
		TextField<String> textField = null;
		
		//password
		passwordCellRender = this.getPasswordFieldRender();
		column = Utils.createColumnConfig("password", uiConstants.setSessionPasswordWindow_column_password(), 
				150, passwordCellRender, true);
		
		textField = new TextField<String>();
		textField.ensureDebugId("84215a50-d667-4c12-94cd-bacedf780518");
		// Password editors mask their input and reject a blank value inside the cell editor;
		// validate repeats the empty check for rows never edited.
		textField.setAllowBlank(false);
		textField.setPassword(true);
		column.setEditor(new CellEditor(textField));
		configs.add(column);
		
		//confirm password
		confirmPasswordCellRender = this.getPasswordFieldRender();
		column = Utils.createColumnConfig("confirmPassword", uiConstants.setSessionPasswordWindow_column_confirmPassword(), 
				150, confirmPasswordCellRender, true);
		textField = new TextField<String>();
		textField.ensureDebugId("a3b67700-d31f-413f-9a92-c3aca813219b");
		textField.setAllowBlank(false);
		textField.setPassword(true);
		column.setEditor(new CellEditor(textField));
		configs.add(column);
		
		//comment
		column = Utils.createColumnConfig("comment", uiConstants.setSessionPasswordWindow_column_comment(), 
				150, null, true);
		textField = new TextField<String>();
		textField.ensureDebugId("f5fa2bd9-cb48-4954-9336-8727cb467c2d");
		column.setEditor(new CellEditor(textField));
		configs.add(column);
		
		
		//create time
		column = Utils.createColumnConfig("createTime", uiConstants.setSessionPasswordWindow_column_createTime(), 
				150, getTimeFieldRender(), true);
		configs.add(column);
		
		return new ColumnModel(configs); 
	}
	
	
	private void initializeGrid() 
	{
		RpcProxy<ListLoadResult<SessionPasswordModelData>> proxy = new RpcProxy<ListLoadResult<SessionPasswordModelData>>() {
			@Override
			protected void load(Object loadConfig, AsyncCallback<ListLoadResult<SessionPasswordModelData>> callback) 
			{
				onLoadSessionPassword(callback);
			}
		};
		// The proxy sends every load request to onLoadSessionPassword, which calls the node
		// service instead of reading local data.
		ListLoader<ListLoadResult<SessionPasswordModelData>> loader = new BaseListLoader<ListLoadResult<SessionPasswordModelData>>(proxy);

		store = new ListStore<SessionPasswordModelData>(loader);

		ColumnModel cm = createColumnModel();

		// The store must be built before the grid, and the grid must exist before loader.load,
		// because onLoadSessionPassword clears the grid's store and masks the grid.
		grid = GxtFactory.createMultiEditSelectGrid(store, cm);
		grid.ensureDebugId("c4972b9d-619b-4e97-9bf5-b87d3e296b1a");
		grid.setLoadMask(false);
		grid.setAutoExpandColumn("comment");
		grid.setAutoExpandMax(Integer.MAX_VALUE);
		
		String emptyText = uiConstants.setSessionPasswordWindow_emptyGridText();
		
		// With several hosts nothing is fetched, so the empty text says that passwords were not
		// loaded rather than that none exist.
		if((hostIdList != null) && (hostIdList.size() > 1))
		{
			emptyText = uiConstants.setSessionPasswordWindow_passwordNotLoaded();
		}
		grid.getView().setEmptyText(emptyText);
		
		grid.getSelectionModel().addSelectionChangedListener(new SelectionChangedListener<SessionPasswordModelData>()
		{
			public void selectionChanged(SelectionChangedEvent<SessionPasswordModelData> select)
			{
				if(select.getSelectedItem() == null)
				{
					btnDelete.setEnabled(false);
				}else{
					btnDelete.setEnabled(true);
				}
			}
		});
		// Starts the first fetch right away while the window renders.
		loader.load();
	}

	
	private GridCellRenderer<SessionPasswordModelData> getPasswordFieldRender() 
	{
		return new GridCellRenderer<SessionPasswordModelData>()
		{

			@Override
			public Object render(SessionPasswordModelData model, String property, ColumnData config, int rowIndex, int colIndex,
					ListStore<SessionPasswordModelData> store, Grid<SessionPasswordModelData> grid) 
			{
				// Each character becomes one asterisk, so a stored "abc" shows as "***" and null
				// or empty shows nothing.
				String value = model.get(property);
				String displayValue = "";
				if((value != null) && (value.length()>0))
				{
					for(int i = 0;i < value.length(); i++)
					{
						displayValue += "*";
					}
				}
				
				if(property == "password")
				{
					confirmPasswordCellRender.render(model, "confirmPassword", config, rowIndex, colIndex + 1, store, grid);
				}else{
					String password = model.getPassword();
					String confirmPassword = model.getConfirmPassword();
					
					// In the confirm column, a non-null confirmation that differs from the
					// password is replaced by a red mismatch note; password "abc" with
					// confirmation "abd" shows the note, while a null confirmation still shows
					// asterisks.
					if((confirmPassword != null) && (!confirmPassword.equals(password)))
					{
						displayValue = " <font color=\"red\">" + uiConstants.setSessionPasswordWindow_passwordMismatching() + "</font>";
					}
				}
				return new Html(displayValue);
			}
			
		};
	}


	private GridCellRenderer<SessionPasswordModelData> getTimeFieldRender() 
	{
		return new GridCellRenderer<SessionPasswordModelData>()
		{

			@Override
			public Object render(SessionPasswordModelData model, String property, ColumnData config,
					int rowIndex, int colIndex, ListStore<SessionPasswordModelData> store,
					Grid<SessionPasswordModelData> grid) 
			{
				// Reads the property as a Date and shows it through Utils.formatDateTime, or an
				// empty string when no time is set.
				Date value = model.get(property);
				if(value != null)
				{
					return Utils.formatDateTime(value);
				}
				return "";
			}
			
		};
	}


	private void onSave()
	{
		if(!validate())
		{
			return;
		}
		
		// Captured as finals so the confirmation handler below can still use them after onSave has
		// returned.
		final List<SessionPasswordModelData> passwordList = store.getModels();
		final boolean override = isOverrideCurrentPasswords();
		
		// Overriding with an empty list would clear the current passwords, so the user must
		// confirm first; only a YES answer sends the save.
		if(override && (passwordList.size() == 0))
		{
			MessageBoxUtil.confirm(uiConstants.setSessionPasswordWindow_message_overrideWithEmptyPassword(),
				new DialogHideEvent.DialogHideHandler()
				{
					@Override
					public void onDialogHide(DialogHideEvent event) 
					{
						if(event.getHideButton() == Dialog.PredefinedButton.YES)
						{
							
							// The save callback, and with it the window mask, is only created here
							// after YES, so cancelling leaves the window unmasked.
							nodeService.saveSessionPassword(hostIdList, passwordList, override, getSaveSessionPasswordCalback());
						}
					}
				});
		}else{
			nodeService.saveSessionPassword(hostIdList, passwordList, isOverrideCurrentPasswords(), getSaveSessionPasswordCalback());
		}
	}

	private boolean validate()
	{
		// Rows are checked in order and the first bad row stops the scan; an error dialog names
		// the problem, and its listener reopens that row's cell.
		List<SessionPasswordModelData> passwordList = store.getModels();
		for(int i = 0; i< passwordList.size(); i++)
		{
			SessionPasswordModelData modelData = passwordList.get(i);
			if((modelData.getPassword() == null) || (modelData.getPassword().length() == 0))
			{
				MessageBoxUtil.error(uiConstants.setSessionPasswordWindow_passwordEmpty(), getMessageboxListener(ACTION_TYPE_MESSAGE_PASSWORD_EMPTY, i));
				return false;
			}
			
			// Reached only with a non-empty password, so a null confirmation counts as a mismatch
			// here.
			if(!modelData.getPassword().equals(modelData.getConfirmPassword()))
			{
				MessageBoxUtil.error(uiConstants.setSessionPasswordWindow_passwordsNotMatch(), getMessageboxListener(ACTION_TYPE_MESSAGE_PASSWORDS_NOT_MATCH, i));
				return false;
			}
		}
		
		// With no host ids there is nothing to save to, so false is returned without any message.
		if((hostIdList == null) || (hostIdList.size() == 0))
		{
			return false;
		}
		
		return true;
	}
	
	private AsyncCallback<Void> getSaveSessionPasswordCalback()
	{
		// The window is masked as soon as the callback is built, just before the service call;
		// both outcomes remove the mask.
		mask(ComponentNode.getCommonConstants().loading());
		return new BaseAsyncCallback<Void>()
		{
			@Override
			public void onFailure(Throwable caught)
			{
				super.onFailure(caught);
				unmask();
			}

			@Override
			public void onSuccess(Void result)
			{
				unmask();
				// Closing the success dialog hides the whole window through the SAVE_SUCCEED
				// action.
				MessageBoxUtil.info(uiConstants.setSessionPasswordWindow_saveSucceed(), getMessageboxListener(ACTION_TYPE_SAVE_SUCCEED, -1));
			}
		};
	}
	
	
	private DialogHideEvent.DialogHideHandler getMessageboxListener(final int actionType, final int row) 
	{
		return new DialogHideEvent.DialogHideHandler()
		{
			@Override
			public void onDialogHide(DialogHideEvent event) 
			{
				if(actionType == ACTION_TYPE_SAVE_SUCCEED)
				{
					SetSessionPasswordWindow.this.hide();
				}else if(actionType == ACTION_TYPE_MESSAGE_PASSWORDS_NOT_MATCH){
					// Both validation errors reopen column index 1 of the failing row, the same
					// cell the Add button opens for a new row.
					grid.startEditing(row, 1);
				}else if(actionType == ACTION_TYPE_MESSAGE_PASSWORD_EMPTY){
					grid.startEditing(row, 1);
				}
			}
		};
	}
	
	
	private void onLoadSessionPassword(final AsyncCallback<ListLoadResult<SessionPasswordModelData>> callback) 
	{
		// Only a single host has its passwords fetched; with several or no hosts the loader gets
		// no result and the grid keeps its empty text.
		if((hostIdList != null) && (hostIdList.size() == 1))
		{
			// Clears the rows already shown before the fetch, so a reload never keeps stale rows.
			grid.getStore().removeAll();
			nodeService.getSessionPasswordForHostId(hostIdList.get(0), getSourceNodeListCallback(callback));
		}
	}
	
	private AsyncCallback<ListLoadResult<SessionPasswordModelData>> getSourceNodeListCallback(final AsyncCallback<ListLoadResult<SessionPasswordModelData>> callback)
    {
        // The grid, not the whole window, is masked while the fetch runs; both outcomes remove the
        // mask.
        grid.mask(ComponentNode.getCommonConstants().loading());
        return new BaseAsyncCallback<ListLoadResult<SessionPasswordModelData>>()
        {
            @Override
            public void onFailure(Throwable caught)
            {
                super.onFailure(caught);
                grid.unmask();
            }

            @Override
            public void onSuccess(ListLoadResult<SessionPasswordModelData> result)
            {
                // Passing the result to the loader's callback fills the store, which redraws the
                // grid before the mask is removed.
                callback.onSuccess(result);
                grid.unmask();
            }
        };
    }
	
	private boolean isOverrideCurrentPasswords()
	{
		// A single node always overrides; with several nodes the checkbox decides, and true is the
		// fallback when no checkbox was created.
		if(node != null)
		{
			return true;
		}
		
		if(cbOverrideCurrentPasswords != null)
		{
			return cbOverrideCurrentPasswords.getValue();
		}
		return true;
	}
	

	
}
