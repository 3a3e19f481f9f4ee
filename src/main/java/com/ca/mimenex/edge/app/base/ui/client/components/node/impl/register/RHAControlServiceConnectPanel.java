/*
 * Builds a form panel for entering a connection to a control service: server, user name, password,
 * port and an HTTP/HTTPS choice. The widgets are created at render time, and an asynchronous call
 * fills the server combo box with known control services; choosing one copies its port, protocol
 * and credentials into the form. Each key press or selection re-runs validation without moving
 * focus and enables or disables a connect button supplied from outside, so setConnectButton has to
 * be called before the user types. getControlService validates with focus and returns a filled
 * RHAControlService, or null when a field is invalid.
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
import com.extjs.gxt.ui.client.data.ListLoadResult;
import com.extjs.gxt.ui.client.data.ModelData;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.FieldEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.SelectionChangedEvent;
import com.extjs.gxt.ui.client.event.SelectionChangedListener;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.util.Padding;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.ComboBox;
import com.extjs.gxt.ui.client.widget.form.LabelField;
import com.extjs.gxt.ui.client.widget.form.NumberField;
import com.extjs.gxt.ui.client.widget.form.Radio;
import com.extjs.gxt.ui.client.widget.form.RadioGroup;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.extjs.gxt.ui.client.widget.layout.BoxLayout;
import com.extjs.gxt.ui.client.widget.layout.TableData;
import com.extjs.gxt.ui.client.widget.layout.TableLayout;
import com.extjs.gxt.ui.client.widget.layout.VBoxLayout;
import com.google.gwt.user.client.Element;

import java.util.List;

public class RHAControlServiceConnectPanel extends LayoutContainer
{
	/**
	 * The two default ports are the values the protocol switch swaps between; a port the user
	 * typed by hand is left alone.
	 */
	private static final int DEFAULT_HTTP_PORT = 8088;
	private static final int DEFAULT_HTTPS_PORT = 443;
	/**
	 * Id given to the placeholder row added when the server reports no control services, so
	 * selection code can recognise and ignore it.
	 */
	private static final int EMPTY_CONTROLSERVICE_ID = -1;
	private NodeServiceAsync nodeService = NodeManager.getInstance().getNodeService();
	private Button connectButton;
	private ComboBox<ModelData> serverNameField;
	private ListStore<ModelData> store = new ListStore<ModelData>();
	private NumberField portField;
	private NodeUIConstants uiConstants;
	private TextField<String> userNameField;
	private PasswordTextField passwordField;
	/**
	 * Starts true, so selection stays blocked while the list is still loading; it becomes false
	 * only once a non-empty list arrives.
	 */
	private boolean noControlServiceOnServer = true;
	/**
	 * Built once and cached so all four fields share one listener instance.
	 */
	private Listener<FieldEvent> keyUpListener;
	private Radio httpRadio;
	private Radio httpsRadio;
	
	public RHAControlServiceConnectPanel(){
		uiConstants = ComponentNode.getUIConsts();
	}
	
	@Override
	protected void onRender(Element parent, int index)
	{
		super.onRender(parent, index);
		// The widgets exist only after the first render, so validate, getControlService and
		// focusDefaultField rely on the panel having been rendered.
		initializeComponent();
	}
	
	private void initializeComponent(){
		LayoutContainer formContainer = new LayoutContainer();
        formContainer.ensureDebugId("0168e814-e15f-46a2-8e35-8b67a268aed7");//$NON-NLS-1$
        TableLayout tlayout = new TableLayout(2);
        tlayout.setCellSpacing(6);
        formContainer.setLayout(tlayout);
        TableData labelData = new TableData();
        labelData.setWidth("50%");
        LabelField serverNameLabel = new LabelField(uiConstants.fieldLabelImportFromRHAWindowHostName());
        serverNameLabel.ensureDebugId("0014b55a-63e1-4b9c-ba7c-68116422b811");//$NON-NLS-1$
        formContainer.add(serverNameLabel, labelData);
        // The load runs asynchronously into the shared store field, which is bound to the combo
        // box a few lines later, so rows that arrive after binding still appear in the list.
        loadRHAControlService();
        serverNameField = new ComboBox<ModelData>();
        serverNameField.addSelectionChangedListener(getSelectionChangedListener());
        serverNameField.setDisplayField("server");
        serverNameField.setStore(store);
        serverNameField.setAllowBlank(false);
        serverNameField.setValidateOnBlur(false);
        serverNameField.setWidth(162);
        serverNameField.setTriggerAction(ComboBox.TriggerAction.QUERY);
        serverNameField.addListener(Events.BeforeSelect, getBeforeSelectEventListener());
        serverNameField.addListener(Events.KeyUp, getKeyUpListener());
        formContainer.add(serverNameField);
        
        LabelField userNameLabel = new LabelField(uiConstants.fieldLabelImportFromRHAWindowUserName());
        userNameLabel.ensureDebugId("040700c7-e438-498e-a5ae-5ef8089a3327");//$NON-NLS-1$
        formContainer.add(userNameLabel, labelData);
        userNameField = new TextField<String>();
        userNameField.ensureDebugId("26f728b2-3a43-4d3e-8286-9956c31339c9");//$NON-NLS-1$
        userNameField.setAllowBlank(false);
        userNameField.setWidth(160);
        userNameField.addListener(Events.KeyUp, getKeyUpListener());
        formContainer.add(userNameField);
        
        LabelField passwordLabel = new LabelField(uiConstants.fieldLabelImportFromRHAWindowPassword());
        passwordLabel.ensureDebugId("5bdb3d20-56ba-4af7-b01d-7d8ce1bdaeb3");//$NON-NLS-1$
        formContainer.add(passwordLabel, labelData);
        passwordField = new PasswordTextField();
        passwordField.ensureDebugId("7f3c5460-5de2-46c2-a17b-d3606d67d4e3");//$NON-NLS-1$
        passwordField.setPassword(true);
        passwordField.setAllowBlank(false);
        passwordField.setWidth(160);
        passwordField.addListener(Events.KeyUp, getKeyUpListener());
        formContainer.add(passwordField);
        
        LabelField portLabel = new LabelField(uiConstants.fieldLabelImportFromRHAWindowPort());
        portLabel.ensureDebugId("cfd59703-720c-4444-8cdb-0462d05dd390");//$NON-NLS-1$
        formContainer.add(portLabel, labelData);
        portField = new NumberField();
        portField.ensureDebugId("4ac52a73-3694-4779-953c-85ac69fff141");//$NON-NLS-1$
        portField.setAllowBlank(false);
        portField.setAllowDecimals(false);
        portField.setAllowNegative(false);
        portField.setPropertyEditorType(Integer.class);
        portField.setValue(DEFAULT_HTTP_PORT);
        portField.setWidth(160);
        portField.addListener(Events.KeyUp, getKeyUpListener());
        formContainer.add(portField);
        
        LabelField protocolLabel = new LabelField(uiConstants.fieldLabelImportFromRHAWindowProtocol());
        protocolLabel.ensureDebugId("64e7d3df-b00d-4721-8f54-036f91558ebd");//$NON-NLS-1$
        formContainer.add(protocolLabel, labelData);
        final RadioGroup protocolGroup = new RadioGroup();
        protocolGroup.ensureDebugId("9cc7fbba-6a28-4fbf-95a6-3a3df0d95b34");//$NON-NLS-1$
        httpRadio = new Radio();
        httpRadio.ensureDebugId("0bdcf780-51bd-4f94-8b15-9182692478c6");//$NON-NLS-1$
        httpRadio.setValue(true);
        httpRadio.setBoxLabel(uiConstants.fieldLabelImportFromRHAWindowHttp());
        protocolGroup.add(httpRadio);
        httpsRadio = new Radio();
        httpsRadio.ensureDebugId("e8395061-8d4b-4340-be62-64f62f7db4d8");//$NON-NLS-1$
        httpsRadio.setBoxLabel(uiConstants.fieldLabelImportFromRHAWindowHttps());
        protocolGroup.add(httpsRadio);
        // Keeps the port in step with the protocol only while it holds the other protocol's
        // default: 8088 switched to HTTPS becomes 443, 443 switched back becomes 8088, and a
        // custom 9000 stays 9000.
        protocolGroup.addListener(Events.Change, new Listener<FieldEvent>(){
			public void handleEvent(FieldEvent be) {
				Integer portValue = portField.getValue().intValue();
				if(protocolGroup.getValue() == httpRadio){
					if(DEFAULT_HTTPS_PORT == portValue){
						portValue = DEFAULT_HTTP_PORT;
					}
				}else{
					if(DEFAULT_HTTP_PORT == portValue){
						portValue = DEFAULT_HTTPS_PORT;
					}
				}
				portField.setValue(portValue);
			}
		});
        formContainer.add(protocolGroup);
        
        
        serverNameField.focus();
        
        VBoxLayout boxLayout = new VBoxLayout();
        boxLayout.setPadding(new Padding(5));
        boxLayout.setVBoxLayoutAlign(VBoxLayout.VBoxLayoutAlign.CENTER);
        boxLayout.setPack(BoxLayout.BoxLayoutPack.CENTER);
        this.setLayout(boxLayout);

        add(formContainer);
	}
	
	/**
	 * Fills the form from a chosen control service and then refreshes the connect button, since a
	 * selection fires no key-up event.
	 */
	private SelectionChangedListener<ModelData> getSelectionChangedListener(){
		return new SelectionChangedListener<ModelData>(){
			@Override
			public void selectionChanged( SelectionChangedEvent<ModelData> se ){
				ModelData modelData = se.getSelectedItem();
				// Items that are not RHAControlServiceModel carry no port or credentials to copy,
				// so they are skipped.
				if(modelData == null || !(modelData instanceof RHAControlServiceModel)){
					return;
				}
				RHAControlServiceModel controlServiceModel = (RHAControlServiceModel)modelData;
				//select empty item, nothing to do
				if(controlServiceModel.getId() == EMPTY_CONTROLSERVICE_ID){
					return;
				}
				portField.setValue(controlServiceModel.getPort());
				// Only an exact match with the Http ordinal selects HTTP; any other stored value
				// selects HTTPS.
				if(Protocol.Http.ordinal() == controlServiceModel.getProtocol()){
					httpRadio.setValue(true);
					httpsRadio.setValue(false);
				}else{
					httpRadio.setValue(false);
					httpsRadio.setValue(true);
				}
				userNameField.setValue(controlServiceModel.getUserName());
				passwordField.setValue(controlServiceModel.getPassword());
				refreshBtnStatus();
			}
		};
	}
	
	/**
	 * Cancels every selection and closes the drop-down while the server has no control services,
	 * so the placeholder row can never be chosen and the user must type a server name.
	 */
	private Listener<FieldEvent> getBeforeSelectEventListener(){
		return new Listener<FieldEvent>(){
			@Override
			public void handleEvent( FieldEvent be ){
				be.setCancelled(noControlServiceOnServer);
				if(noControlServiceOnServer){
					serverNameField.collapse();
				}
			}
		};
	}
	
	/**
	 * Asks the node service for the control-service list with a null argument and adds every
	 * returned model to the combo box store.
	 */
	private void loadRHAControlService()
	{
		nodeService.getControlServiceList(null, new BaseAsyncCallback<ListLoadResult<ModelData>>()
		{
			@Override
			public void onSuccess( ListLoadResult<ModelData> result )
			{
				List<ModelData> data = result.getData();
				noControlServiceOnServer = false;
				// An empty result still gets one row, whose server text is a non-breaking-space
				// entity, so the drop-down has something to show; the flag is set back to true to
				// block selecting it.
				if ( data.size() == 0 ){
					RHAControlServiceModel emptyNode = new RHAControlServiceModel();
					emptyNode.setServer("&nbsp;");
					emptyNode.setId(EMPTY_CONTROLSERVICE_ID);
					data.add(emptyNode);
					noControlServiceOnServer = true;
				}
				store.add(data);
			}
		});
	}
	
	/**
	 * Checks the fields in screen order and stops at the first failure, focusing that field only
	 * when needFocus is true; refreshBtnStatus passes false so typing never moves the cursor.
	 */
	public boolean validate( boolean needFocus )
	{
		if (!serverNameField.validate())
		{
			if (needFocus)
				serverNameField.focus();
			return false;
		}
		
		// The combo box's own check can pass on whitespace-only text, so the trimmed raw text is
		// tested too; "   " fails here.
		if (serverNameField.getRawValue().trim().length() == 0)
		{
			if (needFocus)
				serverNameField.focus();
			return false;
		}
		
		if (!portField.validate())
		{
			if (needFocus)
				portField.focus();
			return false;
		}
		
		if (!userNameField.validate())
		{
			if (needFocus)
				userNameField.focus();
			return false;
		}
		
		if (!passwordField.validate())
		{
			if (needFocus)
				passwordField.focus();
			return false;
		}
		
		return true;
	}
	
	
	/**
	 * Returns null when validation fails, having already focused the first invalid field; the
	 * server comes from the raw combo text, so a name typed by hand works as well as a chosen one.
	 */
	public RHAControlService getControlService()
	{
		if (validate(true))
		{
			RHAControlService controlService = new RHAControlService();
			controlService.setServer(serverNameField.getRawValue().trim());
			controlService.setPort(portField.getValue().intValue());
			// The protocol is sent as the enum ordinal, the same encoding the selection listener
			// reads back from stored models.
			controlService.setProtocol(httpRadio.getValue() ? Protocol.Http.ordinal() : Protocol.Https.ordinal());
			controlService.setUserName(userNameField.getValue());
			controlService.setPassword(passwordField.getValue());
			return controlService;
		}
		
		return null;
	}

	public Button getConnectButton()
	{
		return connectButton;
	}

	public void setConnectButton( Button connectButton )
	{
		this.connectButton = connectButton;
	}
	
	/**
	 * Enabled state equals the outcome of a focus-free validation, so the button turns on only
	 * when every field is filled and valid.
	 */
	private void refreshBtnStatus()
	{
		connectButton.setEnabled(validate(false));
	}

	private Listener<FieldEvent> getKeyUpListener(){
		if(keyUpListener == null){
			keyUpListener = new Listener<FieldEvent>(){
				@Override
				public void handleEvent(FieldEvent be) {
					refreshBtnStatus();
				}
			};
		}
		return keyUpListener;
	}
	
	/**
	 * Lets the dialog hosting this panel put the cursor in the server field, for example when it
	 * opens.
	 */
	public void focusDefaultField()
	{
		serverNameField.focus();
	}
}
