/*
 * A dialog that loads offsite VCM converter records from the node service into an editable grid,
 * tracks an editing status for each row, and sends the edited rows back for saving. When the
 * dialog is shown, loadConverters fills the grid and keeps the server's list in originalInfoList.
 * Each cell edit writes into the row's model and calls onFieldValueChanged, which compares the row
 * against that list to choose a status. Update sends every row whose status needs resending. The
 * reply sets each row's status, and rows saved successfully are copied back into originalInfoList.
 * Callers should set showAll and fill the list from getSpecificConverters before showing, since
 * loading reads both.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.offsitevcm;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.GxtFactory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.OnLineHelpTopics;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.Protocol;
import com.ca.mimenex.edge.app.base.webservice.contract.node.OffsiteVCMConverterEditingStatus;
import com.ca.mimenex.edge.app.base.webservice.contract.node.OffsiteVCMConverterInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.OffsiteVCMConverterSavingStatus;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.BaseModel;
import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.ComponentEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.util.Margins;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.Html;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.button.ButtonBar;
import com.extjs.gxt.ui.client.widget.form.ComboBox;
import com.extjs.gxt.ui.client.widget.form.NumberField;
import com.extjs.gxt.ui.client.widget.form.SimpleComboBox;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.extjs.gxt.ui.client.widget.grid.ColumnConfig;
import com.extjs.gxt.ui.client.widget.grid.ColumnData;
import com.extjs.gxt.ui.client.widget.grid.ColumnModel;
import com.extjs.gxt.ui.client.widget.grid.Grid;
import com.extjs.gxt.ui.client.widget.grid.GridCellRenderer;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.layout.RowData;
import com.extjs.gxt.ui.client.widget.layout.RowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Row models, the grid store and originalInfoList are shared by the renderers' change listeners,
 * the button handlers and the asynchronous callbacks, all of which run on the single GWT client
 * thread.
 */
public class ConverterManagerWindow extends Dialog {
	/**
	 * Holds this dialog so the anonymous listeners and callbacks can reach its fields and methods.
	 */
	private ConverterManagerWindow outerThis;

	private NodeUIConstants uiConstants;

	private NodeServiceAsync nodeService;

	/**
	 * Pixel margin used on the left, right and outer edges of the description text and the grid.
	 */
	private int dialogPadding = 12;
	private LayoutContainer dialogContent;

	private Grid<ConverterListViewModelData> converterGrid;

	private Button updateButton;
	private Button closeButton;

	/**
	 * Converter ids. When showAll is false they filter what the server returns; when it is true,
	 * the matching rows are preselected in the full list.
	 */
	private List<Integer> specificConverters;
	/**
	 * The list returned by the last load. It serves as the baseline for change detection and is
	 * updated in place for rows that saved successfully.
	 */
	private List<OffsiteVCMConverterInfo> originalInfoList;
	/**
	 * True from beforeUpdating until postUpdating. While it is set, the update button acts as a
	 * cancel button.
	 */
	private boolean isUpdating;
	/**
	 * When true, loading passes a null filter so every converter is fetched.
	 */
	private boolean showAll = false;
	
	public ConverterManagerWindow()
	{
		outerThis = this;
		uiConstants = ComponentNode.getUIConsts();
		nodeService = NodeManager.getInstance().getNodeService();

		specificConverters = new ArrayList<Integer>();
		originalInfoList = null;
		isUpdating = false;

		setHeadingHtml(uiConstants.converterManagerWindow_Title());
		setSize(780, 540);
		setLayout(new FitLayout());

		final Text descriptionText = new Text(uiConstants.converterManagerWindow_Desc());
		descriptionText.ensureDebugId("90ef8522-a866-4975-a9da-1a254af28856");

		// List view
		initializeConverterListView();

		//
		// Content
		//
		dialogContent = new LayoutContainer();
		dialogContent.ensureDebugId("5b92e5da-f0eb-4e88-9522-a1162ade11c3");
		dialogContent.ensureDebugId("a909d216-4a40-45a0-9b22-0e9846d93579");
		dialogContent.setLayout(new RowLayout(Style.Orientation.VERTICAL));

		// The description takes its natural height (-1). The grid below gets the rest of the
		// vertical space (1d) and has a smaller top margin.
		dialogContent.add(descriptionText, new RowData(1d, -1, new Margins(dialogPadding, dialogPadding, 0, dialogPadding)));
		dialogContent.add(converterGrid, new RowData(1d, 1d, new Margins(8, dialogPadding, dialogPadding, dialogPadding)));

		setLayout(new FitLayout());
		add(dialogContent);

		//
		// Button bar
		//
		ButtonBar buttonBar = this.getButtonBar();
		// Clears the dialog's default buttons so that only the update, close and help buttons
		// appear.
		buttonBar.removeAll();

		Button updateButton = new Button();
		updateButton.ensureDebugId("dc4047d1-669e-4cda-86a5-6927b0a01f9c");
		updateButton.setText(uiConstants.converterManagerWindow_Button_Update());
		updateButton.ensureDebugId("344393b6-d386-4bb4-bb8a-2704ca6c3754");
		// One button, two roles. Before an update it starts one; during an update its text reads
		// Cancel, as set by beforeUpdating, and it asks to cancel.
		updateButton.addSelectionListener(new SelectionListener<ButtonEvent>() {
			public void componentSelected(ButtonEvent event) {
				// needUpdate is true only if at least one row is Modified, or has a retryable
				// failure or Cancelled status. Rows with NeedInformation or InvalidPort never
				// count.
				if (!outerThis.isUpdating) {
					// Check whether anything to update
					if (!outerThis.needUpdate()) {
						MessageBox.info(outerThis.getHeadingHtml(), "There is no change need to be updated, or the change is invalid.", null);
						return;
					}
					
					doUpdate();
				} else {
					// Cancellation is only requested after the user confirms with YES; any other
					// answer leaves the running update alone.
					MessageBox.confirm(outerThis.getHeadingHtml(), outerThis.uiConstants.converterManagerWindow_Message_ConfirmCancellation(), new Listener<MessageBoxEvent>() {
						public void handleEvent(MessageBoxEvent event) {
							if (event.getButtonClicked().getItemId().equals(Dialog.YES)) {
								outerThis.cancelUpdating();
							}
						}
					});
				}
			}
		});
		buttonBar.add(updateButton);
		this.updateButton = updateButton;

		Button closeButton = new Button();
		closeButton.ensureDebugId("e02d02fa-19e2-4dd9-94cb-1beb316a812e");
		closeButton.setText(uiConstants.converterManagerWindow_Button_Close());
		closeButton.ensureDebugId("750cf9fb-f653-4d21-8152-c495e10384dd");
		closeButton.addSelectionListener(new SelectionListener<ButtonEvent>() {
			public void componentSelected(ButtonEvent event) {
				// Closing asks for confirmation while edits remain unsent, or while any row is
				// incomplete or has a bad port. Otherwise the dialog hides at once.
				if (outerThis.needUpdate() || outerThis.needInformation() || outerThis.hasInvalidPort()) {
					MessageBox.confirm(outerThis.getHeadingHtml(), outerThis.uiConstants.converterManagerWindow_Message_ConfirmClosure(), new Listener<MessageBoxEvent>() {
						public void handleEvent(MessageBoxEvent event) {
							if (event.getButtonClicked().getItemId().equals(Dialog.YES)) {
								outerThis.hide();
							}
						}
					});
				} else {
					outerThis.hide();
				}
			}
		});
		buttonBar.add(closeButton);
		this.closeButton = closeButton;
		
		Button helpButton = new Button(
				LibraryContext.getCurrent().getConstants().helpTooltip());

		helpButton.ensureDebugId("778810d3-dd38-4f7e-b845-a8397b02639d");
		helpButton.ensureDebugId("81f85f24-1c76-472e-9952-4fe68314f8ec");
		helpButton.addSelectionListener(new SelectionListener<ButtonEvent>() {
			@Override
			public void componentSelected(ButtonEvent ce) {
				OnLineHelpTopics
						.showHelpURL(LibraryContext.getCurrent()
								.getExtenerLinks()
								.getConfigureConverterHelp());
			}
		});
		addButton(helpButton);

		// Stays disabled until the first load ends, because unmaskEx enables it again.
		this.updateButton.disable();

		// Reloads from the server each time the dialog is shown, so every showing discards any
		// edits still in the grid.
		addListener(Events.Show, new Listener<ComponentEvent>() {
			public void handleEvent(ComponentEvent event) {
				outerThis.onDialogShow();
			}
		});
	}

	/**
	 * Returns the live list rather than a copy, so callers add ids to it directly before showing
	 * the dialog.
	 */
	public List<Integer> getSpecificConverters()
	{
		return this.specificConverters;
	}
	
	/**
	 * A grid row. The converter fields are stored as BaseModel properties under the DataIds keys,
	 * which are also the grid column ids. The status widget is an ordinary field.
	 */
	class ConverterListViewModelData extends BaseModel {
		private static final long serialVersionUID = 1L;

		/**
		 * Property keys shared by the getters, the setters and the ColumnConfig ids, so each
		 * column reads the matching property.
		 */
		public class DataIds
		{
			public final static String Id = "Id";
			public final static String Hostname = "Hostname";
			public final static String Username = "Username";
			public final static String Password = "Password";
			public final static String Port = "Port";
			public final static String Protocol = "Protocol";
			public final static String Status = "Status";
		}
		
		public Integer getId()
		{
			return get(DataIds.Id);
		}
		
		public void setId(Integer id)
		{
			set(DataIds.Id, id);
		}
		
		public String getHostname()
		{
			return get(DataIds.Hostname);
		}

		public void setHostname(String hostname)
		{
			set(DataIds.Hostname, hostname);
		}
		
		public String getUsername()
		{
			return get(DataIds.Username);
		}
		
		public void setUsername(String username)
		{
			set(DataIds.Username, username);
		}

		public String getPassword()
		{
			return get(DataIds.Password);
		}
		
		public void setPassword(String password)
		{
			set(DataIds.Password, password);
		}

		public Integer getPort()
		{
			return get(DataIds.Port);
		}

		public void setPort(Integer port)
		{
			set(DataIds.Port, port);
		}

		public Protocol getProtocol()
		{
			return get(DataIds.Protocol);
		}
		
		public void setProtocol(Protocol protocol)
		{
			set(DataIds.Protocol, protocol);
		}
		
		public OffsiteVCMConverterEditingStatus getStatus()
		{
			return get(DataIds.Status);
		}
		
		public void setStatus(OffsiteVCMConverterEditingStatus status)
		{
			set(DataIds.Status, status);
		}
		
		/**
		 * The status cell's widget, captured when the cell renders. Later status changes rewrite
		 * its HTML instead of re-rendering the row.
		 */
		private Html statusHtml = null;
		public Html getStatusHtml()
		{
			return statusHtml;
		}
		
		public void setStatusHtml(Html statusHtml)
		{
			this.statusHtml = statusHtml;
		}
	}

	/**
	 * Builds the converter grid. The port, protocol, username and password cells are live input
	 * widgets whose change listeners write straight into the row model. The host name is plain
	 * text, and the status is an Html widget.
	 */
	private void initializeConverterListView() {
		//
		// Column renderer
		//
		GridCellRenderer<ConverterListViewModelData> portRender = new GridCellRenderer<ConverterListViewModelData>() {
			// Each edit of the port cell stores the new value in the row and then recomputes the
			// row's status.
			public Object render(final ConverterListViewModelData modelData, String property, ColumnData columnData, int rowIndex, int colIndex, ListStore<ConverterListViewModelData> dataStore, Grid<ConverterListViewModelData> grid) {
				final NumberField numberField = new NumberField();
				numberField.setWidth(70);
				numberField.setAllowDecimals(false);
				numberField.setAllowNegative(false);
				numberField.setValue(modelData.getPort());
				numberField.addListener(Events.Change, new Listener<BaseEvent>() {
					@Override
					public void handleEvent(BaseEvent event) {
						Number number = numberField.getValue();
						// A cleared field stores null, and isConverterNeedInformation then marks
						// the row NeedInformation.
						if (number == null) {
							// Empty/cleared value.  
							modelData.setPort(null);
						} else {
							int newValue = numberField.getValue().intValue();
							modelData.setPort(newValue);							
						}
						
						outerThis.onFieldValueChanged(modelData);
					}
				});

				return numberField;
			}
		};

		// Offers HTTP and HTTPS. Index 0 maps to Protocol.Http and any other index maps to
		// Protocol.Https.
		GridCellRenderer<ConverterListViewModelData> protocolRender = new GridCellRenderer<ConverterListViewModelData>() {
			public Object render(final ConverterListViewModelData modelData, String property, ColumnData columnData, int rowIndex, int colIndex, ListStore<ConverterListViewModelData> dataStore, Grid<ConverterListViewModelData> grid) {
				final SimpleComboBox<String> comboBox = new SimpleComboBox<String>();
				comboBox.setWidth(70);
				comboBox.setEditable(false);
				comboBox.setTriggerAction(ComboBox.TriggerAction.ALL);
				comboBox.add("HTTP");
				comboBox.add("HTTPS");
				// Any protocol other than Http, null included, is shown as HTTPS.
				comboBox.setSimpleValue(modelData.getProtocol() == Protocol.Http ? "HTTP" : "HTTPS");
				comboBox.addListener(Events.Change, new Listener<BaseEvent>() {
					@Override
					public void handleEvent(BaseEvent event) {
						int newValue = comboBox.getSelectedIndex();

						Protocol newProtocol = (newValue == 0) ? Protocol.Http : Protocol.Https;
						modelData.setProtocol(newProtocol);

						outerThis.onFieldValueChanged(modelData);
					}
				});

				return comboBox;
			}
		};

		// The username is capped at 256 characters. A cleared field is stored as an empty string,
		// which the NeedInformation check treats as missing.
		GridCellRenderer<ConverterListViewModelData> usernameRender = new GridCellRenderer<ConverterListViewModelData>() {
			public Object render(final ConverterListViewModelData modelData, String property, ColumnData columnData, int rowIndex, int colIndex, ListStore<ConverterListViewModelData> dataStore, Grid<ConverterListViewModelData> grid) {
				final TextField<String> textField = new TextField<String>();
				textField.ensureDebugId("658b7f66-0187-4fbf-9cfe-43c6df3fc0fa");
				textField.setWidth(110);
				textField.setMaxLength(256);
				textField.setValue(modelData.getUsername());
				textField.addListener(Events.Change, new Listener<BaseEvent>() {
					@Override
					public void handleEvent(BaseEvent event) {
						String newValue = textField.getValue();
						// Turning null into an empty string keeps the equals comparison in
						// isConverterInfoChanged and the trim check from receiving null after an
						// edit.
						newValue = (newValue == null) ? "" : newValue;
						modelData.setUsername(newValue);
						
						outerThis.onFieldValueChanged(modelData);
					}
				});

				return textField;
			}
		};

		GridCellRenderer<ConverterListViewModelData> passwordRender = new GridCellRenderer<ConverterListViewModelData>() {
			public Object render(final ConverterListViewModelData modelData, String property, ColumnData columnData, int rowIndex, int colIndex, ListStore<ConverterListViewModelData> dataStore, Grid<ConverterListViewModelData> grid) {
				final TextField<String> textField = new TextField<String>();
				textField.ensureDebugId("2567d9c4-5761-4dfd-8440-1cfc88c74365");
				textField.setWidth(110);
				textField.setPassword(true);
				textField.setMaxLength(2048);
				textField.setValue(modelData.getPassword());
				textField.addListener(Events.Change, new Listener<BaseEvent>() {
					@Override
					public void handleEvent(BaseEvent event) {
						String newValue = textField.getValue();
						// As with the username, an empty field is stored as an empty string. An
						// empty password does not make the row NeedInformation.
						newValue = (newValue == null) ? "" : newValue;
						modelData.setPassword(newValue);

						outerThis.onFieldValueChanged(modelData);
					}
				});

				return textField;
			}
		};

		// Renders the status text and keeps a reference to its widget on the row, which
		// updateConverterUI needs later.
		GridCellRenderer<ConverterListViewModelData> statusRender = new GridCellRenderer<ConverterListViewModelData>() {
			public Object render(ConverterListViewModelData modelData, String property, ColumnData columnData, int rowIndex, int colIndex, ListStore<ConverterListViewModelData> dataStore, Grid<ConverterListViewModelData> grid) {
				Html statusHtml = new Html(getStatusHtml(modelData.getStatus()));

				// Save the status HTML control.
				// After change the status, we only need to change the html code of this control.
				modelData.setStatusHtml(statusHtml);
				return statusHtml;
			}
		};

		//
		// Column configuration
		//
		List<ColumnConfig> columnList = new ArrayList<ColumnConfig>();
		ColumnConfig column;
		
		// The host name column has no renderer, so it shows the stored value and cannot be edited.
		// It is also the auto-expand column.
		column = new ColumnConfig();
		column.setId(ConverterListViewModelData.DataIds.Hostname);
		column.setHeaderHtml(uiConstants.converterManagerWindow_Column_Converter());
		column.setWidth(180);
		columnList.add(column);

		column = new ColumnConfig();
		column.setId(ConverterListViewModelData.DataIds.Port);
		column.setHeaderHtml(uiConstants.converterManagerWindow_Column_Port());
		column.setWidth(80);
		column.setRenderer(portRender);
		columnList.add(column);

		column = new ColumnConfig();
		column.setId(ConverterListViewModelData.DataIds.Protocol);
		column.setHeaderHtml(uiConstants.converterManagerWindow_Column_Protocol());
		column.setWidth(80);
		column.setRenderer(protocolRender);
		columnList.add(column);

		column = new ColumnConfig();
		column.setId(ConverterListViewModelData.DataIds.Username);
		column.setHeaderHtml(uiConstants.converterManagerWindow_Column_Username());
		column.setWidth(120);
		column.setRenderer(usernameRender);
		columnList.add(column);

		column = new ColumnConfig();
		column.setId(ConverterListViewModelData.DataIds.Password);
		column.setHeaderHtml(uiConstants.converterManagerWindow_Column_Password());
		column.setWidth(120);
		column.setRenderer(passwordRender);
		columnList.add(column);

		column = new ColumnConfig();
		column.setId(ConverterListViewModelData.DataIds.Status);
		column.setHeaderHtml(uiConstants.converterManagerWindow_Column_Status());
		column.setWidth(160);
		column.setRenderer(statusRender);
		columnList.add(column);

		ColumnModel columnModel = new ColumnModel(columnList);

		//
		// Data store
		//
		ListStore<ConverterListViewModelData> dataStore = new ListStore<ConverterListViewModelData>();

		//
		// Grid
		//
		converterGrid = GxtFactory.<ConverterListViewModelData>createSingleSelectGrid(dataStore, columnModel);
		// The grid allows a single selection, but loadConverters still passes a list of rows to
		// select.
		converterGrid.ensureDebugId("bd0b59ee-70cd-4e8d-be3b-e0b9205b09a2");
		converterGrid.setBorders(true);
		converterGrid.setAutoExpandColumn(ConverterListViewModelData.DataIds.Hostname);
	}

	/**
	 * Recomputes one row's status after an edit. A missing port or a blank username gives
	 * NeedInformation. Otherwise a port from 1 to 65535 gives Modified or NoChange, depending on
	 * the original record. Any other port gives InvalidPort. For example, with username "admin",
	 * port 70000 gives InvalidPort, while port 443 matching the original gives NoChange.
	 */
	private void onFieldValueChanged(ConverterListViewModelData modelData) {
		// Validations
		if (isConverterNeedInformation(modelData)) {
			modelData.setStatus(OffsiteVCMConverterEditingStatus.NeedInformation);
		} else if ((modelData.getPort() > 0) && (modelData.getPort() <= 65535)) {
			// The converter info is correct.
			// Check status, if the converter info is changed, the status need to be changed too.
			if (isConverterInfoChanged(modelData)) {
				modelData.setStatus(OffsiteVCMConverterEditingStatus.Modified);
			} else {
				modelData.setStatus(OffsiteVCMConverterEditingStatus.NoChange);
			}
		} else {
			modelData.setStatus(OffsiteVCMConverterEditingStatus.InvalidPort);
		}
		outerThis.updateConverterUI(modelData);

		// Runs after every edit, so the update button is enabled again whatever the new status is.
		outerThis.adjustUpdateButton();
	}

	private void onDialogShow() {
		loadConverters();
	}

	/**
	 * Masks the content and disables updating while the request runs. The mask is removed in a
	 * finally block, so it goes away even on the early returns for a missing store or a null list.
	 */
	private void loadConverters() {
		maskEx(uiConstants.converterManagerWindow_LoadingMessage());

		BaseAsyncCallback<List<OffsiteVCMConverterInfo>> callback = new BaseAsyncCallback<List<OffsiteVCMConverterInfo>>() {
			@Override
			public void onFailure(Throwable caught) {
				super.onFailure(caught);
			}

			@Override
			public void onSuccess(List<OffsiteVCMConverterInfo> converterList) {
				try {
					ListStore<ConverterListViewModelData> dataStore = outerThis.converterGrid.getStore();
					if (dataStore == null) {
						return;
					}

					dataStore.removeAll();

					if (converterList == null) {
						return;
					}

					// Save the original info list.
					outerThis.originalInfoList = converterList;
					// Collects the rows to preselect. The list is filled only when showAll is on
					// and specific ids were given.
					List<ConverterListViewModelData> toSelectList = new ArrayList<ConverterListViewModelData>();
					
					for (OffsiteVCMConverterInfo info : converterList) {
						ConverterListViewModelData modelData = new ConverterListViewModelData();
						modelData.setId(info.getId());
						modelData.setHostname(info.getHostname());
						modelData.setUsername(info.getUsername());
						modelData.setPassword(info.getPassword());
						modelData.setPort(info.getPort());
						modelData.setProtocol(info.getProtocol());
						// New rows start as NoChange. Only a null or blank username is flagged at
						// load, and the port is not checked until the user edits it.
						modelData.setStatus(OffsiteVCMConverterEditingStatus.NoChange);

						// Init status when load data
						if (info.getUsername() == null || info.getUsername().trim().length() == 0) {
							modelData.setStatus(OffsiteVCMConverterEditingStatus.NeedInformation);
						}

						dataStore.add(modelData);
						
						// In filtered mode the server already returns only the requested
						// converters, so the preselection applies only to the full list.
						if (specificConverters.size() > 0 && showAll) {
							if (specificConverters.contains(info.getId())) {
								toSelectList.add(modelData);
							}
						}
					}
					
					if (toSelectList.size() > 0) {
						converterGrid.getSelectionModel().select(toSelectList, false);
					}
				} finally {
					outerThis.unmaskEx();
				}
			}
		};

		// A null filter asks for every converter, and the specific id list asks for only those.
		nodeService.getOffsiteVCMConverters(showAll ? null : specificConverters, callback);
	}

	/**
	 * Sends every row that isConverterNeedToBeUpdated accepts. These rows become Updating until
	 * the reply arrives.
	 */
	private void doUpdate()
	{
		// Before updating
		beforeUpdating();

		// If building the list or sending the call throws, the catch runs postUpdating so the grid
		// is unmasked and the buttons work again.
		try {
			// Construct update list
			List<OffsiteVCMConverterInfo> infoList = new ArrayList<OffsiteVCMConverterInfo>();
			for (ConverterListViewModelData modelData : this.converterGrid.getStore().getModels()) {
				if (isConverterNeedToBeUpdated(modelData)) {
					// Add to updating list
					OffsiteVCMConverterInfo info = new OffsiteVCMConverterInfo();
					info.setId(modelData.getId());
					info.setHostname(modelData.getHostname());
					info.setPort(modelData.getPort());
					info.setProtocol(modelData.getProtocol());
					info.setUsername(modelData.getUsername());
					info.setPassword(modelData.getPassword());
					infoList.add(info);

					// Set status as "Updating"
					modelData.setStatus(OffsiteVCMConverterEditingStatus.Updating);
					// The status cell changes to Updating at once. onFailure uses this status to
					// find the rows of this request.
					updateConverterUI(modelData);
				}
			}

			// On failure, rows still marked Updating go back to Modified. On success, each
			// returned status is applied to its row. Both paths end in postUpdating.
			BaseAsyncCallback<List<OffsiteVCMConverterSavingStatus>> callback = new BaseAsyncCallback<List<OffsiteVCMConverterSavingStatus>>() {

				@Override
				public void onFailure(Throwable caught) {
					super.onFailure(caught);

					// Rows sent in this request keep their edits and are sent again next time.
					for (ConverterListViewModelData modelData : outerThis.converterGrid.getStore().getModels()) {
						if (modelData.getStatus() == OffsiteVCMConverterEditingStatus.Updating) {
							modelData.setStatus(OffsiteVCMConverterEditingStatus.Modified);
							outerThis.updateConverterUI(modelData);
						}
					}

					// After updating
					outerThis.postUpdating();
				}

				@Override
				public void onSuccess(List<OffsiteVCMConverterSavingStatus> statusList) {
					// Statuses are applied before the original data is updated. updateOriginalData
					// reads the row values only for UpdatedOK entries.
					try {
						// Update converter updating status in UI.
						outerThis.updateUpdatingStatus(statusList);

						// Update original data, according to the updating status.
						outerThis.updateOriginalData(statusList);
					} finally {
						// After updating
						outerThis.postUpdating();
					}
				}
			};

			nodeService.updateOffsiteVCMConverters(infoList, callback);
		} catch (Exception ex) {
			// After updating
			this.postUpdating();
		}
	}

	/**
	 * isUpdating must be set before the user can click again, so that the next click of the update
	 * button asks to cancel.
	 */
	private void beforeUpdating() {
		this.converterGrid.mask(this.uiConstants.converterManagerWindow_UpdatingMessage());
		this.updateButton.setText(this.uiConstants.converterManagerWindow_Button_Cancel());
		this.closeButton.disable();

		this.isUpdating = true;
	}

	/**
	 * Reverses beforeUpdating. It is called exactly once for each update, from the callback or
	 * from the catch in doUpdate.
	 */
	private void postUpdating() {
		this.isUpdating = false;
		this.converterGrid.unmask();
		this.updateButton.setText(this.uiConstants.converterManagerWindow_Button_Update());
		this.adjustUpdateButton();
		this.closeButton.enable();
	}

	/**
	 * Every converter id in the reply must match a row in the store, because the row looked up
	 * here is used without a null check.
	 */
	private void updateUpdatingStatus(List<OffsiteVCMConverterSavingStatus> statusList) {
		for (OffsiteVCMConverterSavingStatus status : statusList) {
			ConverterListViewModelData modelData = getConverterModelData(status.getConverterId());
			modelData.setStatus(status.getStatus());
			updateConverterUI(modelData);
		}
	}

	/**
	 * Copies the saved values into the baseline list for UpdatedOK rows only. Failed rows keep
	 * their old baseline, so they still compare as changed. The host name cannot be edited and is
	 * not copied.
	 */
	private void updateOriginalData(List<OffsiteVCMConverterSavingStatus> statusList) {
		for (OffsiteVCMConverterSavingStatus status : statusList) {
			if (status.getStatus() == OffsiteVCMConverterEditingStatus.UpdatedOK) {
				// Update original converter info
				OffsiteVCMConverterInfo originalInfo = getOriginalConverterInfo(status.getConverterId());
				ConverterListViewModelData modelData = getConverterModelData(status.getConverterId());

				originalInfo.setPort(modelData.getPort());
				originalInfo.setProtocol(modelData.getProtocol());
				originalInfo.setUsername(modelData.getUsername());
				originalInfo.setPassword(modelData.getPassword());
			}
		}
	}

	/**
	 * Enables the button whatever the row statuses are. needUpdate is checked only when the button
	 * is clicked.
	 */
	private void adjustUpdateButton() {
		// Enable update button
		this.updateButton.enable();
	}

	/**
	 * Asks the server to cancel the running update and blocks further clicks. The grid stays
	 * masked until the pending update callback calls postUpdating, and the cancel callback itself
	 * does nothing on success.
	 */
	private void cancelUpdating() {
		this.converterGrid.mask(this.uiConstants.converterManagerWindow_CancellingMessage());
		this.updateButton.disable();

		// Send cancellation request to server
		BaseAsyncCallback<Void> callback = new BaseAsyncCallback<Void>() {
			@Override
			public void onFailure(Throwable caught) {
				super.onFailure(caught);
			}

			@Override
			public void onSuccess(Void result) {
			}
		};

		this.nodeService.cancelUpdatingOffsiteVCMConverters(callback);
	}

	/**
	 * Covers the whole content area, the description included, and disables the update button
	 * while a load runs.
	 */
	private void maskEx(String message) {
		this.dialogContent.mask(message);
		this.updateButton.disable();
	}

	/**
	 * Re-enables the update button when the content is unmasked.
	 */
	private void unmaskEx() {
		this.dialogContent.unmask();
		this.adjustUpdateButton();
	}

	/**
	 * Maps a status to colored markup: grey for NoChange, bold red for problems, failures and
	 * Cancelled, bold black for Modified, and bold green for Updating and UpdatedOK.
	 */
	private String getStatusHtml(OffsiteVCMConverterEditingStatus status) {
		switch(status) {
			case NoChange:
				return "<font color=\"#cccccc\">" + this.uiConstants.converterManagerWindow_Status_NoChange() + "</font>";

			case NeedInformation:
				return "<font color=\"#cc0000\"><b>" + this.uiConstants.converterManagerWindow_Status_NeedInformation() + "</b></font>";
	
			case InvalidPort:
				return "<font color=\"#cc0000\"><b>" + this.uiConstants.converterManagerWindow_Status_InvalidPort() + "</b></font>";
	
			case Modified:
				return "<font color=\"#000000\"><b>" + this.uiConstants.converterManagerWindow_Status_Modified() + "</b></font>";
	
			case Updating:
				return "<font color=\"#009900\"><b>" + this.uiConstants.converterManagerWindow_Status_Updating() + "</b></font>";
	
			case UpdatedOK:
				return "<font color=\"#009900\"><b>" + this.uiConstants.converterManagerWindow_Status_UpdatedOK() + "</b></font>";
	
			case UpdatedFailed_Unreachable:
				return "<font color=\"#cc0000\"><b>" + this.uiConstants.converterManagerWindow_Status_UpdatedFailed_Unreachable() + "</b></font>";
	
			case UpdatedFailed_UnsatisfiedVersion:
				return "<font color=\"#cc0000\"><b>" + this.uiConstants.converterManagerWindow_Status_UpdatedFailed_UnsatisfiedVersion() + "</b></font>";
	
			case UpdatedFailed_LoginFailed:
				return "<font color=\"#cc0000\"><b>" + this.uiConstants.converterManagerWindow_Status_UpdatedFailed_LoginFailed() + "</b></font>";
	
			case Cancelled:
				return "<font color=\"#cc0000\"><b>" + this.uiConstants.converterManagerWindow_Status_Cancelled() + "</b></font>";
	
			// Any status without a case shows an empty cell.
			default:
				return "";
		}
	}
	
	/**
	 * Linear search of the last loaded list by id. It returns null if no record matches, and it
	 * needs a load to have succeeded first.
	 */
	private OffsiteVCMConverterInfo getOriginalConverterInfo(int id) {
		for (OffsiteVCMConverterInfo info : this.originalInfoList) {
			if (info.getId() == id) {
				return info;
			}
		}
		return null;
	}

	/**
	 * Works only for rows that have been rendered, because the Html widget is set by the status
	 * renderer.
	 */
	private void updateConverterUI(ConverterListViewModelData modelData) {
		modelData.getStatusHtml().setHtml(getStatusHtml(modelData.getStatus()));
	}

	/**
	 * Linear search of the grid store. The Integer id is unboxed for the comparison, and null is
	 * returned when nothing matches.
	 */
	private ConverterListViewModelData getConverterModelData(int converterId) {
		for (ConverterListViewModelData modelData : this.converterGrid.getStore().getModels()) {
			if (modelData.getId() == converterId) {
				return modelData;
			}
		}
		return null;
	}

	/**
	 * Selects the rows to send: Modified rows, plus rows that failed as unreachable, failed to log
	 * in or were cancelled, which are retried as they are. NoChange, UpdatedOK, Updating and
	 * UpdatedFailed_UnsatisfiedVersion rows are not sent.
	 */
	private boolean isConverterNeedToBeUpdated(ConverterListViewModelData modelData) {
		if ((modelData.getStatus() == OffsiteVCMConverterEditingStatus.Modified)
				|| (modelData.getStatus() == OffsiteVCMConverterEditingStatus.UpdatedFailed_Unreachable)
				|| (modelData.getStatus() == OffsiteVCMConverterEditingStatus.UpdatedFailed_LoginFailed)
				|| (modelData.getStatus() == OffsiteVCMConverterEditingStatus.Cancelled)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Checks only the port and the username. Password and protocol values never make a row
	 * incomplete.
	 */
	private boolean isConverterNeedInformation(ConverterListViewModelData modelData) {
		return (modelData.getPort() == null) || (modelData.getUsername() == null) || (modelData.getUsername().trim().length() == 0);
	}

	/**
	 * Compares the row's port, protocol, username and password with the baseline record of the
	 * same id. Any difference marks the row changed. Editing a value back to the original gives
	 * NoChange again.
	 */
	private boolean isConverterInfoChanged(ConverterListViewModelData modelData) {
		boolean isChanged = false;

		// Build original info
		OffsiteVCMConverterInfo originalInfo = getOriginalConverterInfo(modelData.getId());

		// Check changing status
		if (modelData.getPort() != originalInfo.getPort()) {
			isChanged = true;
		}
		if (modelData.getProtocol() != originalInfo.getProtocol()) {
			isChanged = true;
		}
		if (!modelData.getUsername().equals(originalInfo.getUsername())) {
			isChanged = true;
		}
		if (!modelData.getPassword().equals(originalInfo.getPassword())) {
			isChanged = true;
		}

		return isChanged;
	}

	/**
	 * True if any row would be sent by doUpdate. This decides whether Update proceeds and whether
	 * closing asks for confirmation.
	 */
	private boolean needUpdate() {
		for (ConverterListViewModelData modelData : outerThis.converterGrid.getStore().getModels()) {
			if (isConverterNeedToBeUpdated(modelData)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * True if any row is currently marked NeedInformation.
	 */
	private boolean needInformation() {
		for (ConverterListViewModelData modelData : outerThis.converterGrid.getStore().getModels()) {
			if (modelData.getStatus() == OffsiteVCMConverterEditingStatus.NeedInformation) {
				return true;
			}
		}
		return false;
	}

	/**
	 * True if any row is currently marked InvalidPort.
	 */
	private boolean hasInvalidPort() {
		for (ConverterListViewModelData modelData : outerThis.converterGrid.getStore().getModels()) {
			if (modelData.getStatus() == OffsiteVCMConverterEditingStatus.InvalidPort) {
				return true;
			}
		}
		return false;
	}
	public boolean isShowAll() {
		return showAll;
	}

	/**
	 * Takes effect at the next showing, because the flag is read when the dialog loads.
	 */
	public void setShowAll(boolean showAll) {
		this.showAll = showAll;
	}
}
