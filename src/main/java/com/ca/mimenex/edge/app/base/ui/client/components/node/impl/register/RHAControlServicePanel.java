/*
 * Builds a form for entering a control service's server name, port, protocol, user name and
 * password, and turns the entries into an RHAControlService. Rendering builds the layout, which
 * also starts an asynchronous fetch that fills the combo box store with known control services.
 * Picking one of them copies its port, protocol and credentials into the other fields. The
 * noControlServiceOnServer flag, set by that fetch, makes the combo cancel selection while only
 * the placeholder entry exists. The fields only exist after rendering, so validate and
 * getControlService must be called after that.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register;

import com.ca.arcflash.ui.client.common.PasswordTextField;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.model.RHAControlServiceModel;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.Protocol;
import com.ca.mimenex.edge.app.base.webservice.contract.node.RHAControlService;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.data.ListLoadResult;
import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.FieldEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.SelectionChangedEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedListener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.util.Margins;
import com.extjs.gxt.ui.client.widget.Component;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.form.ComboBox;
import com.extjs.gxt.ui.client.widget.form.LabelField;
import com.extjs.gxt.ui.client.widget.form.NumberField;
import com.extjs.gxt.ui.client.widget.form.Radio;
import com.extjs.gxt.ui.client.widget.form.RadioGroup;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.extjs.gxt.ui.client.widget.layout.HBoxLayout;
import com.extjs.gxt.ui.client.widget.layout.HBoxLayoutData;
import com.extjs.gxt.ui.client.widget.layout.TableData;
import com.extjs.gxt.ui.client.widget.layout.TableLayout;
import com.google.gwt.user.client.Element;

import java.util.List;

/**
 * While you want to manage the control service, you'll need to populate a RHAControlService object, binding with the UI is helpful.
 */
public class RHAControlServicePanel extends LayoutContainer {

	/** Constants indicating the default port if using Https */
	private static final int DEFAULT_HTTPS_PORT = 443;

	/** Constants indicating the default port if using Http */
	private static final int DEFAULT_HTTP_PORT = 8088;

	/** Id of the placeholder entry shown when no control service is found on the server. */
	private static final int EMPTY_CONTROLSERVICE_ID = -1;

	/** For communication with server to get the control services */
	private NodeServiceAsync nodeService = NodeManager.getInstance().getNodeService();

	/** Combo box for input the server name. */
	private ComboBox<ModelData> serverNameField;

	/** Textfield for input the port of the control service. */
	private NumberField portField;

	/** Radio button for choosing Http protocol. */
	private Radio httpRadio;

	/** Radio button for choosing Https protocol. */
	private Radio httpsRadio;

	/** Store for the server name combo box. */
	private ListStore<ModelData> store = new ListStore<ModelData>();

	/** Textfield for input/output the RHA control service user name. */
	private TextField<String> userNameField;

	/** Textfield for input/output the RHA control service password. */
	private PasswordTextField passwordField;

	/** Place holder for customized button or widget. */
	private Component placeHolder;

	/** Used to get UI constants. */
	private NodeUIConstants uiConstants;

	/** An indicator if no control service is found on the server. */
	private boolean noControlServiceOnServer = true;

	/**
	 * Construct method.
	 * 
	 * @param comp the widget to put beside the fields of the RHAControlService panel.
	 */
	public RHAControlServicePanel(Component comp) {
		// The component may be null, in which case initializeComponent adds no extra column for
		// it.
		placeHolder = comp;
		uiConstants = ComponentNode.getUIConsts();
	}

	@Override
	protected void onRender(Element parent, int pos) {
		super.onRender(parent, pos);

		// The fields are created here rather than in the constructor, so calling validate or
		// getControlService before rendering would dereference null fields.
		initializeComponent();
	}

	private void initializeComponent() {
		LayoutContainer mainContainer = new LayoutContainer();
		mainContainer.ensureDebugId("215cb4c4-e5ad-4caa-ab15-24cf55e854f4");

		HBoxLayout boxLayout = new HBoxLayout();
		boxLayout.setHBoxLayoutAlign(HBoxLayout.HBoxLayoutAlign.BOTTOM);
		mainContainer.setLayout(boxLayout);

		LayoutContainer formContainer = new LayoutContainer();
		formContainer.ensureDebugId("46439271-a376-4275-91a6-69a5c5dce97e");
		TableLayout layout = new TableLayout(4);
		layout.setCellSpacing(6);
		layout.setWidth("100%");
		formContainer.setLayout(layout);

		LabelField serverNameLabel = new LabelField(uiConstants.fieldLabelImportFromRHAWindowHostName());
		serverNameLabel.ensureDebugId("4d05dabe-8dd7-4980-a37a-ca1b1851218d");
		serverNameLabel.ensureDebugId("0014b55a-63e1-4b9c-ba7c-68116422b811");
		formContainer.add(serverNameLabel);

		// The fetch is started before the combo exists, which works because the callback only
		// writes to the shared store field, created at construction; entries appear in the list
		// whenever the response arrives.
		loadRHAControlService();
		serverNameField = new ComboBox<ModelData>();
		serverNameField.addSelectionChangedListener(getSelectionChangedListener());
		// The combo shows each entry's "server" property, so the placeholder's "&nbsp;" renders as
		// a blank row.
		serverNameField.setDisplayField("server");
		serverNameField.setStore(store);
		serverNameField.setAllowBlank(false);
		// Blur validation is off; blank input is caught only when validate is called explicitly.
		serverNameField.setValidateOnBlur(false);
		serverNameField.setWidth(320);
		// QUERY makes the trigger run a query with the current text, so the list is filtered by
		// what the user has typed.
		serverNameField.setTriggerAction(ComboBox.TriggerAction.QUERY);
		serverNameField.addListener(Events.BeforeSelect, getBeforeSelectEventListener());

		TableData serverNameTableData = new TableData();
		// Spanning three cells makes the combo fill the rest of the four-column row, so the port
		// and protocol pairs start the next row.
		serverNameTableData.setColspan(3);
		serverNameTableData.setHorizontalAlign(Style.HorizontalAlignment.LEFT);
		formContainer.add(serverNameField, serverNameTableData);

		LabelField portLabel = new LabelField(uiConstants.fieldLabelImportFromRHAWindowPort());
		portLabel.ensureDebugId("9018fe44-1f07-4305-abfa-e5a0604c7607");
		portLabel.ensureDebugId("cfd59703-720c-4444-8cdb-0462d05dd390");
		formContainer.add(portLabel);

		portField = new NumberField();
		portField.ensureDebugId("4ac52a73-3694-4779-953c-85ac69fff141");
		portField.setAllowBlank(false);
		portField.setAllowDecimals(false);
		portField.setAllowNegative(false);
		// With an Integer editor the field yields integer values, which getControlService reads
		// with intValue.
		portField.setPropertyEditorType(Integer.class);
		// 8088 matches the HTTP radio, which is selected by default below.
		portField.setValue(DEFAULT_HTTP_PORT);
		portField.setWidth(120);
		formContainer.add(portField);

		LabelField protocolLabel = new LabelField(uiConstants.fieldLabelImportFromRHAWindowProtocol());
		protocolLabel.ensureDebugId("4eee2c36-d7cd-4a8f-aca9-063f1688dc63");
		protocolLabel.ensureDebugId("64e7d3df-b00d-4721-8f54-036f91558ebd");
		protocolLabel.setStyleAttribute("padding-left", "20px");
		formContainer.add(protocolLabel);

		final RadioGroup protocolGroup = new RadioGroup();
		protocolGroup.ensureDebugId("82bb2bf0-4b00-4b25-9799-f4d684a367b6");
		protocolGroup.ensureDebugId("9cc7fbba-6a28-4fbf-95a6-3a3df0d95b34");

		httpRadio = new Radio();
		httpRadio.ensureDebugId("5535253d-a979-41ec-b5f4-55af50f62492");
		httpRadio.ensureDebugId("0bdcf780-51bd-4f94-8b15-9182692478c6");
		httpRadio.setValue(true);
		httpRadio.setBoxLabel(uiConstants.fieldLabelImportFromRHAWindowHttp());
		protocolGroup.add(httpRadio);

		httpsRadio = new Radio();
		httpsRadio.ensureDebugId("7cf32531-a84f-4c25-87a3-f56418729eca");
		httpsRadio.ensureDebugId("e8395061-8d4b-4340-be62-64f62f7db4d8");
		httpsRadio.setBoxLabel(uiConstants.fieldLabelImportFromRHAWindowHttps());
		protocolGroup.add(httpsRadio);

		// Switch the port to the other protocol's default if it still holds the current default.
		protocolGroup.addListener(Events.Change, new Listener<FieldEvent>() {
			// Only a port still equal to a default is swapped. For example, 8088 becomes 443 when
			// HTTPS is picked and 443 becomes 8088 when HTTP is picked back, while a custom port
			// such as 9000 is kept in both cases.
			public void handleEvent(FieldEvent be) {
				// A cleared port field gives null here, and it is left empty.
				if (portField.getValue() == null) {
					return;
				}
				int portValue = portField.getValue().intValue();
				// getValue returns the checked Radio, so an identity comparison against httpRadio
				// is enough to tell the protocols apart.
				if (protocolGroup.getValue() == httpRadio) {
					if (portValue == DEFAULT_HTTPS_PORT)
						portValue = DEFAULT_HTTP_PORT;
				} else {
					if (portValue == DEFAULT_HTTP_PORT)
						portValue = DEFAULT_HTTPS_PORT;
				}
				// The value is written back even when no swap happened; in that case it is the
				// same number.
				portField.setValue(portValue);

			}
		});

		formContainer.add(protocolGroup);

		LabelField userNameLabel = new LabelField(uiConstants.fieldLabelImportFromRHAWindowUserName());
		userNameLabel.ensureDebugId("613acaf9-a453-48c7-90c5-bd24f489155d");
		userNameLabel.ensureDebugId("040700c7-e438-498e-a5ae-5ef8089a3327");
		formContainer.add(userNameLabel);

		userNameField = new TextField<String>();
		userNameField.ensureDebugId("4aba0f49-cfc3-4759-8d9d-996569ce7847");
		userNameField.ensureDebugId("26f728b2-3a43-4d3e-8286-9956c31339c9");
		userNameField.setAllowBlank(false);
		userNameField.setWidth(120);

		formContainer.add(userNameField);

		LabelField passwordLabel = new LabelField(uiConstants.fieldLabelImportFromRHAWindowPassword());
		passwordLabel.ensureDebugId("51762193-0da2-4860-ae65-5ffdb0c7eef8");
		passwordLabel.ensureDebugId("5bdb3d20-56ba-4af7-b01d-7d8ce1bdaeb3");
		passwordLabel.setStyleAttribute("padding-left", "20px");
		formContainer.add(passwordLabel);

		passwordField = new PasswordTextField();
		passwordField.ensureDebugId("e91b75dd-9fd2-4b9a-80ca-ae91990ecd2c");
		passwordField.setPassword(true);
		passwordField.setAllowBlank(false);
		passwordField.setWidth(120);
		formContainer.add(passwordField);

		mainContainer.add(formContainer);

		HBoxLayoutData flex = new HBoxLayoutData(new Margins(0, 5, 0, 0));
		flex.setFlex(1);

		// The empty Text with flex 1 takes all spare width, pushing the placeholder column to the
		// right edge.
		mainContainer.add(new Text(), flex);

		// Add the place holder part.
		if (placeHolder != null) {
			LayoutContainer placeHolderContainer = new LayoutContainer();
			placeHolderContainer.ensureDebugId("ebc29fcd-dffb-496d-bda8-08313928a18a");
			TableLayout placeHolderLayout = new TableLayout(1);
			placeHolderLayout.setCellSpacing(6);
			placeHolderLayout.setWidth("100%");
			placeHolderContainer.setLayout(placeHolderLayout);

			// The empty Text fills the first cell of the one-column table, so the placeholder
			// lands in the row below it.
			placeHolderContainer.add(new Text());
			placeHolderContainer.add(placeHolder);
			HBoxLayoutData placeHolderLayoutData = new HBoxLayoutData(new Margins(0, 10, 0, 0));
			mainContainer.add(placeHolderContainer, placeHolderLayoutData);
		}

		serverNameField.focus();
		add(mainContainer);
	}

	private SelectionChangedListener<ModelData> getSelectionChangedListener() {
		return new SelectionChangedListener<ModelData>() {

			@Override
			public void selectionChanged(SelectionChangedEvent<ModelData> se) {
				// Only RHAControlServiceModel entries fill the fields; other model types and a
				// cleared selection leave them untouched.
				ModelData modelData = se.getSelectedItem();
				if (modelData != null && modelData instanceof RHAControlServiceModel) {
					RHAControlServiceModel controlServiceModel = (RHAControlServiceModel) modelData;
					// The placeholder entry added when the server list is empty carries this id
					// and must not overwrite the fields.
					if (controlServiceModel.getId() == EMPTY_CONTROLSERVICE_ID) {
						return;
					}
					portField.setValue(controlServiceModel.getPort());
					// The protocol is stored as an enum ordinal, so any value other than Http's
					// ordinal selects HTTPS. Both radios are set explicitly so exactly one stays
					// checked.
					if (Protocol.Http.ordinal() == controlServiceModel.getProtocol()) {
						httpRadio.setValue(true);
						httpsRadio.setValue(false);
					} else {
						httpsRadio.setValue(true);
						httpRadio.setValue(false);
					}

					userNameField.setValue(controlServiceModel.getUserName());
					passwordField.setValue(controlServiceModel.getPassword());
				}
			}
		};
	}

	private Listener<FieldEvent> getBeforeSelectEventListener() {
		return new Listener<FieldEvent>() {

			@Override
			public void handleEvent(FieldEvent be) {
				// The flag starts as true, so selection is also cancelled until the fetch succeeds
				// with a non-empty list. Collapsing hides the list that would otherwise show only
				// the blank placeholder.
				be.setCancelled(noControlServiceOnServer);
				if (noControlServiceOnServer) {
					serverNameField.collapse();
				}
			}

		};
	}

	/**
	 * Validate the information in the fields on the RHAControlService panel.
	 * 
	 * @return <code>true</code> if all information passed the validation. Otherwise return <code>false</code> to indicates
	 * error occurred.
	 */
	public boolean validate() {

		// Fields are checked from top to bottom; the first one that fails gets focus and the rest
		// are not checked, so at most one field is flagged per call.
		if (!serverNameField.validate()) {

			serverNameField.focus();
			return false;
		}

		// The raw text is trimmed here, so a name made only of spaces, such as "   ", is rejected.
		if (serverNameField.getRawValue().trim().length() == 0) {
			serverNameField.focus();
			return false;
		}

		if (!portField.validate()) {
			portField.focus();
			return false;
		}

		if (!userNameField.validate()) {
			userNameField.focus();
			return false;
		}

		if (!passwordField.validate()) {
			passwordField.focus();
			return false;
		}

		return true;
	}

	/**
	 * Get the RHAControlService based on the user typed.
	 * 
	 * @return the RHAControlService got from UI, or <code>null</code> if the validation failed.
	 */
	public RHAControlService getControlService() {
		// The server comes from the combo's raw text, so a typed name that is not in the list is
		// accepted as well. Validation has already ensured the port is non-blank, so intValue does
		// not hit a null.
		if (validate()) {
			RHAControlService controlService = new RHAControlService();
			controlService.setServer(serverNameField.getRawValue().trim());
			controlService.setPort(portField.getValue().intValue());
			// The protocol is written back as an ordinal, matching how the selection listener
			// reads it: HTTP when httpRadio is checked, otherwise HTTPS.
			controlService.setProtocol(httpRadio.getValue() ? Protocol.Http.ordinal() : Protocol.Https.ordinal());
			controlService.setUserName(userNameField.getValue());
			controlService.setPassword(passwordField.getValue());
			return controlService;
		} else {
			// Callers must handle null; the invalid field has already been focused by validate.
			return null;
		}
	}

	/**
	 * Load the control service list from the server.
	 */
	private void loadRHAControlService() {
		// Any failure is handled by BaseAsyncCallback and does not reach onSuccess, so the flag
		// keeps its initial true and selection stays blocked.
		nodeService.getControlServiceList(null, new BaseAsyncCallback<ListLoadResult<ModelData>>() {
			@Override
			public void onSuccess(ListLoadResult<ModelData> result) {
				List<ModelData> data = result.getData();
				// The flag is cleared first and set again only for an empty result. For example,
				// three entries leave it false, while zero entries add one placeholder and leave
				// it true.
				noControlServiceOnServer = false;
				if (data.size() == 0) {
					RHAControlServiceModel emptyNode = new RHAControlServiceModel();
					emptyNode.setServer("&nbsp;");
					emptyNode.setId(EMPTY_CONTROLSERVICE_ID);
					// The placeholder is appended to the returned list itself, so the store
					// receives exactly one entry in the empty case.
					data.add(emptyNode);
					noControlServiceOnServer = true;
				}
				store.add(data);

			}
		});
	}
}
