/*
 * A GXT dialog that collects a vSphere proxy's host name, credentials and, when needed, its
 * protocol and port, then registers that host as a node through a chain of asynchronous
 * NodeService calls. Pressing OK (or Enter) validates the fields, copies them into the shared
 * VSphereProxy, and either probes the host with the typed protocol and port or lets the server
 * discover them. A successful probe may check and override which console manages the agent, adds
 * the node when it has no host ID, binds the Windows proxy role, then hides. Every path that ends,
 * in success or failure, calls the registered save handler, so listeners must read isSaved() to
 * tell the outcomes apart.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.webservice.data.vsphere.VSphereProxy;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.CommonUtils;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.OnLineHelpTopics;
import com.ca.mimenex.edge.app.base.ui.client.common.validator.UserNameValidator;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeService;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.event.SaveEvent;
import com.ca.mimenex.edge.app.base.ui.client.exception.BusinessLogicException;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.Protocol;
import com.ca.mimenex.edge.app.base.webservice.contract.common.D2DRole;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.node.AddNodeResult;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeManageResult;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.RemoteNodeInfo;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.dom.client.KeyDownEvent;
import com.google.gwt.event.dom.client.KeyDownHandler;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.IsWidget;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.core.client.util.Util;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.Window;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.BeforeShowEvent;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.FormPanel;
import com.sencha.gxt.widget.core.client.form.IntegerField;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.form.SimpleComboBox;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.toolbar.FillToolItem;
import com.sencha.gxt.widget.core.client.toolbar.LabelToolItem;

import java.util.ArrayList;
import java.util.List;

public class VMServerWindow extends Dialog {
	private TextField vSphereProxyName;
	private TextField vSphereProxyUsername;
	private PasswordField vSphereProxyPassword;
	private SimpleComboBox<String> vSpherecboProtocol;
	private IntegerField vspherePortField;
	private FormPanel formPanel;
	
	protected TextButton okButton;
	private TextButton cancelButton;
	private TextButton helpButton;
	
	private IsWidget portLabel;
	private IsWidget protocolLabel;
	private IsWidget portField;
	private IsWidget protocolField;

	/**
	 * Must be supplied through setProxyInfo before OK is pressed, because onOkClick writes into it
	 * without a null check; it leaves the dialog carrying the node ID set by addProxyToDB.
	 */
	private VSphereProxy proxyInfo;
	/**
	 * Cleared at the start of every OK attempt and filled from the remote node info only after a
	 * successful probe, so it stays null after a failed attempt.
	 */
	private String agentUUIDInProxy;
	private boolean agentInstalledInProxy = true;
	
	/**
	 * Set true only in onVerifySuccess; reset to false before each show and in fireOkClick, so it
	 * reports the outcome of the latest attempt.
	 */
	private boolean saved = false;
	/**
	 * Mirrors the visibility of the protocol and port rows and decides which probe onOkClick uses.
	 */
	private boolean isVisible = false;
	
	private NodeServiceAsync nodeService = (NodeServiceAsync) GWT.create(NodeService.class);
	/**
	 * Single listener; a later setSaveHandler call replaces it.
	 */
	private SaveEvent.SaveHandler saveHandler;

	private DefaultKeyHandler defaultKeyHandler = new DefaultKeyHandler();

	/**
	 * Registered as a DOM key-down handler on the whole dialog, so Enter in any field acts like
	 * the OK button.
	 */
	class DefaultKeyHandler implements KeyDownHandler {
		@Override
		public void onKeyDown(KeyDownEvent event) {
			if(event.getNativeKeyCode() == KeyCodes.KEY_ENTER) {
				// Firing a SelectEvent on the button runs the same handler a mouse click would,
				// including validation.
				okButton.fireEvent(new SelectEvent());
			}
		}
	}
	
	public VSphereProxy getProxyInfo() {
		return proxyInfo;
	}
	
	public boolean isAgentInstalledInProxy() {
		return agentInstalledInProxy;
	}
	
	public String getAgentUUIDInProxy() {
		return agentUUIDInProxy;
	}
	
	public void setAgentUUIDInProxy(String agentUUIDInProxy) {
		this.agentUUIDInProxy = agentUUIDInProxy;
	}
	
	/**
	 * Also pushes the values into the form fields, so the fields must already exist; the
	 * constructor creates them.
	 */
	public void setProxyInfo(VSphereProxy proxyInfo) {
		this.proxyInfo = proxyInfo;
		initEditProxyPanelDetails(proxyInfo);
	}
	
	public boolean isSaved() {
		return saved;
	}
	
	/**
	 * Empty values fall back to defaults: the global default user and password, the first protocol
	 * entry and port 8014. A null proxy leaves the fields unchanged.
	 */
	public void initEditProxyPanelDetails(VSphereProxy proxyInfo){
		if(proxyInfo != null) {
			vSphereProxyName.setValue(proxyInfo.getVSphereProxyName());
			if (!Util.isEmptyString(proxyInfo.getVSphereProxyUsername())) {
				vSphereProxyUsername.setValue(proxyInfo.getVSphereProxyUsername());
			} else {
				vSphereProxyUsername.setValue(UIContext.getGlobalDefaultUser());
			}
			
			if (!Util.isEmptyString(proxyInfo.getVSphereProxyPassword())) {
				vSphereProxyPassword.setValue(proxyInfo.getVSphereProxyPassword());
			} else {
				vSphereProxyPassword.setValue(UIContext.getGlobalDefaultPassword());
			}
			
			if (!Util.isEmptyString(proxyInfo.getVSphereProxyProtocol())) {
				// Only the text "http", in any case, selects entry 0; any other non-empty text,
				// such as "HTTPS", selects entry 1.
				if (proxyInfo.getVSphereProxyProtocol().equalsIgnoreCase("http")) {
					vSpherecboProtocol.setValue(vSpherecboProtocol.getStore().get(0));
				} else {
					vSpherecboProtocol.setValue(vSpherecboProtocol.getStore().get(1));
				}
			} else {
				vSpherecboProtocol.setValue(vSpherecboProtocol.getStore().get(0));
			}
			
			// A port of 0 is treated as unset, for example a fresh VSphereProxy, and is replaced
			// by the default 8014.
			if (proxyInfo.getVSphereProxyPort() != 0) {
				vspherePortField.setValue(proxyInfo.getVSphereProxyPort());
			} else {
				vspherePortField.setValue(8014);
			}
		}
	}
	
	public VMServerWindow() {
		setHeadingHtml(ComponentNode.getUIConsts().addHBBUProxyServerByIPName());

		this.setPixelSize(500, 300);

		this.addBeforeShowHandler(new BeforeShowEvent.BeforeShowHandler(){
			@Override
			public void onBeforeShow(BeforeShowEvent event) {
				// Clears the result of any earlier attempt each time the dialog is shown again.
				saved = false;
			}
		});

		createServerInfoPanel(this);

		// Starts with the protocol and port rows hidden, so the first OK lets the server discover
		// them through queryRemoteNodeInfo.
		setProtocolAndPortVisible(false);

		addButtons();

		// Added as a DOM handler so key presses bubbling up from any child field reach it.
		addDomHandler(defaultKeyHandler, KeyDownEvent.getType());
	}
	
	private void createServerInfoPanel(Window parent) {
		VerticalLayoutContainer panel = this.getFormPanel();
		FlexTable bottomTable = new FlexTable();
		bottomTable.setCellSpacing(6);
		// Rows start at 1 and labels go in column 1, leaving row 0 and column 0 empty; the five
		// rows are name, username, password, port and protocol.
		int row = 1;
		bottomTable.setWidget(row, 1, getMyLabel("9425f65a-12e9-4a2b-a9b5-0394d57ea08b", ComponentPolicyManagement.UISTRINGS.planVMBackupVSphereProxyName()));
		bottomTable.setWidget(row, 2, getNodeNameWidget());
		
		row++;
		bottomTable.setWidget(row, 1, getMyLabel("f4e56433-9899-4125-8fbb-9f6e3a10e628", ComponentPolicyManagement.UISTRINGS.planVMBackupVSphereProxyUsername()));
		bottomTable.setWidget(row, 2, getUsernameWidget());
		
		row++;
		bottomTable.setWidget(row, 1, getMyLabel("95195ebd-66fb-451e-b89b-1ed7a781a8b0", ComponentPolicyManagement.UISTRINGS.planVMBackupVSphereProxyPassword()));
		bottomTable.setWidget(row, 2, getPasswordWidget());
		
		row++;
		// The port and protocol label and field widgets are kept in fields so
		// setProtocolAndPortVisible can hide or show both rows later.
		portLabel = getMyLabel("2ebce089-d388-4a28-97fe-768cfa2f6315", ComponentNode.getUIConsts().converterManagerWindow_Column_Port());
		bottomTable.setWidget(row, 1, portLabel);
		portField = getPortWidget();
		bottomTable.setWidget(row, 2, portField);
		
		row++;
		protocolLabel = getMyLabel("bd0ad089-3780-41cf-b6fd-c10b241d1a75", ComponentNode.getUIConsts().converterManagerWindow_Column_Protocol());
		bottomTable.setWidget(row, 1, protocolLabel);
		protocolField = getProtocolWidget();
		bottomTable.setWidget(row, 2, protocolField);
		
		row++;
		
		panel.add(bottomTable, new VerticalLayoutContainer.VerticalLayoutData(-1, -1, new Margins(10, 10, 0, 20)));
		
		parent.add(panel);
	}

	/**
	 * Gives each label a fixed 150 pixel width so the field column lines up across rows.
	 */
	private IsWidget getMyLabel(String debugId, String name) {
		LabelToolItem label = new LabelToolItem();
		label.ensureDebugId(debugId);
		label.setLabel(name);
		label.setWidth(150);
		
		return label;
	}

	private IsWidget getNodeNameWidget() {
		vSphereProxyName = new TextField();
		vSphereProxyName.ensureDebugId("91cb0c2f-e843-400b-ba16-1417fd981f53");
		// Blank names are rejected, but only when validate() runs from OK, because blur validation
		// is turned off.
		vSphereProxyName.setAllowBlank(false);
		vSphereProxyName.setValidateOnBlur(false);
		vSphereProxyName.setWidth(Gxt3Factory.FieldWidth);
		vSphereProxyName.setToolTip(ComponentPolicyManagement.UISTRINGS.planVMBackupVSphereProxyNameAlert());
		return vSphereProxyName;
	}
	
	private IsWidget getUsernameWidget() {
		
		vSphereProxyUsername = new TextField();
		vSphereProxyUsername.ensureDebugId("817a56fc-ae7e-4a35-abe7-2ba5f6ee13df");
		vSphereProxyUsername.setAllowBlank(false);
		vSphereProxyUsername.setWidth(Gxt3Factory.FieldWidth);
		vSphereProxyUsername.setToolTip(ComponentPolicyManagement.UISTRINGS.planVMBackupVSphereProxyUsernameAlert());
		// Besides being non-blank, the username must pass UserNameValidator, which reports the
		// login username error message.
		vSphereProxyUsername.addValidator(new UserNameValidator(UIContext.Constants.loginUsernameErrorMessage()));
		
		return vSphereProxyUsername;
	}
	
	private IsWidget getPasswordWidget() {
		
		vSphereProxyPassword = Gxt3Factory.createPasswordField();
		vSphereProxyPassword.ensureDebugId("f8bf5826-fc29-4958-96e0-3fa9b60234b3");
		vSphereProxyPassword.setWidth(Gxt3Factory.FieldWidth);
		vSphereProxyPassword.setToolTip(ComponentPolicyManagement.UISTRINGS.planVMBackupVSphereProxyPasswordAlert());
		return vSphereProxyPassword;
	}
	
	private IsWidget getPortWidget() {
		vspherePortField = new IntegerField();
		vspherePortField.ensureDebugId("513254d0-8c88-49e7-bc6a-ff6aa696a0df");
		vspherePortField.setWidth(Gxt3Factory.FieldWidth);
		// Preset to the same 8014 default that initEditProxyPanelDetails uses.
		vspherePortField.setValue(8014);
		vspherePortField.setAllowBlank(false);
		
		return vspherePortField;
	}

	private IsWidget getProtocolWidget() {
		vSpherecboProtocol = Gxt3Factory.createSimpleComboBox();
		vSpherecboProtocol.add(ComponentNode.getUIConsts().fieldLabelImportFromRHAWindowHttp());
		vSpherecboProtocol.add(ComponentNode.getUIConsts().fieldLabelImportFromRHAWindowHttps());
		// Store entry 0 is the HTTP label and entry 1 the HTTPS label; onOkClick and
		// initEditProxyPanelDetails rely on that order.
		vSpherecboProtocol.setValue(vSpherecboProtocol.getStore().get(0));
		vSpherecboProtocol.setWidth(Gxt3Factory.FieldWidth);
		
		return vSpherecboProtocol;
	}
	
	/**
	 * Creates and remembers the FormPanel used later by forceLayout, but returns the inner
	 * container that rows are added to.
	 */
	protected VerticalLayoutContainer getFormPanel() {
		formPanel = new FormPanel();
		formPanel.ensureDebugId("91259e98-4413-4a32-9dba-7b1c4d473332");
		formPanel.setBorders(false);
		VerticalLayoutContainer c =  new VerticalLayoutContainer();
		formPanel.setWidget(c);
		return c;
	}
	
	private void addButtons() {
		this.setPredefinedButtons(new PredefinedButton[] { PredefinedButton.OK, PredefinedButton.CANCEL});
		// START packing plus the FillToolItem inserted after the help button keeps help at the
		// left and pushes the predefined OK and Cancel buttons to the right.
		this.setButtonAlign(BoxLayoutContainer.BoxLayoutPack.START);

		// add help button
		this.getButtonBar().insert(addHelpButton(), 0);
		this.getButtonBar().insert(new FillToolItem(), 1);

		this.addOKButton();
		this.addCancelButton();
		this.addHelpButton();
	}

	protected void addOKButton() {
		this.okButton = this.getButton(Dialog.PredefinedButton.OK);
		this.okButton.ensureDebugId("2a770fbd-edf4-4c9b-a665-dac051d83c88");
		this.okButton.addSelectHandler(new SelectEvent.SelectHandler(){
			@Override
			public void onSelect(SelectEvent event) {
				onOkClick();
			}
		});
	}

	protected void addCancelButton() {
		this.cancelButton = this.getButton(Dialog.PredefinedButton.CANCEL);
		this.cancelButton.ensureDebugId("c199aacd-657b-4f27-a0c2-a4c6c0564053");
		this.cancelButton.addSelectHandler(new SelectEvent.SelectHandler(){
			@Override
			public void onSelect(SelectEvent event) {
				handleHide(cancelButton);
			}
		});
	}
	
	/**
	 * Hook for subclasses; by default Cancel only hides, without firing the save handler.
	 */
	protected void handleHide(TextButton clickedButton) {
		hide();
	}

	/**
	 * Valid input starts the asynchronous chain, masking the dialog until a callback unmasks it;
	 * invalid input only notifies the save handler, leaving saved false.
	 */
	private void onOkClick() {
		if (validaUI()) {
			agentUUIDInProxy = null;
			mask(ComponentNode.getUIConsts().validatingAndSaving());
			// Host ID -1 means no node exists yet, so the later checks for IDs of 0 or less route
			// to addProxyToDB.
			proxyInfo.setVSphereProxyHostID(-1);
			proxyInfo.setVSphereProxyName(this.vSphereProxyName.getValue());
			proxyInfo.setVSphereProxyUsername(this.vSphereProxyUsername.getValue());
			proxyInfo.setVSphereProxyPassword(this.vSphereProxyPassword.getValue());
			if (vSpherecboProtocol != null) {
				// Only the combo index is used: index 0 stores "http", any other index stores
				// "https".
				proxyInfo.setVSphereProxyProtocol(vSpherecboProtocol.getSelectedIndex() == 0 ? "http" : "https");
				proxyInfo.setVSphereProxyPort(vspherePortField.getValue());
			}
			
			// The rows are visible only after discovery failed with one of the codes handled
			// below, so the next OK probes the typed protocol and port directly.
			if (isProtocolAndPortVisible()) {
				tryConnectProxy();  // test connection
			} else {
				queryRemoteNodeInfo();
			}
		} else {
			fireSaveHandler();
		}
	}

	public boolean validaUI(){
		return vSphereProxyName.validate() && vSphereProxyUsername.validate() 
			&& vSphereProxyPassword.validate() && (vSpherecboProtocol == null || vSpherecboProtocol.validate())
			&& (vspherePortField == null || vspherePortField.validate());
	}
	
	/**
	 * Probes the agent on the host through the current gateway using the protocol and port in
	 * proxyInfo, with the host name trimmed before sending.
	 */
	private void tryConnectProxy() {
		
		GatewayEntity gateway = LibraryContext.getCurrent().getGatewayConstant();
				
		nodeService.tryConnectD2D(gateway,
				proxyInfo.getVSphereProxyProtocol(), 
				CommonUtils.trim(proxyInfo.getVSphereProxyName()), 
				proxyInfo.getVSphereProxyPort(), 
				proxyInfo.getVSphereProxyUsername(), 
				proxyInfo.getVSphereProxyPassword(),
				new BaseAsyncCallback<RemoteNodeInfo>() {
					@Override
					public void onSuccess(RemoteNodeInfo result) {
						agentUUIDInProxy = result.getD2DUUID();
						onGetRemoteInfoSuccess(result);
					}
					@Override
					public void onFailure(Throwable caught) {
						// The base callback reports the error first; then the mask is removed so
						// the user can edit and retry.
						super.onFailure(caught);
						unmask();
						fireSaveHandler();
					}
		});
	}

	/**
	 * Sends the host ID, name, credentials and stored protocol and port, and lets the server
	 * return the agent's actual protocol and port in RemoteNodeInfo.
	 */
	private void queryRemoteNodeInfo() {

		GatewayEntity gateway = LibraryContext.getCurrent().getGatewayConstant();
		
		nodeService.queryRemoteNodeInfo(gateway, proxyInfo.getVSphereProxyHostID(),
				proxyInfo.getVSphereProxyName(), 
				proxyInfo.getVSphereProxyUsername(), 
				proxyInfo.getVSphereProxyPassword(), 
				proxyInfo.getVSphereProxyProtocol(),
				proxyInfo.getVSphereProxyPort(),
				new BaseAsyncCallback<RemoteNodeInfo>(){
					@Override
					public void onFailure(Throwable caught) {
						// The save handler is notified before the error is sorted, so listeners
						// see saved false on every failure here.
						fireSaveHandler();
						if(caught instanceof BusinessLogicException)
						{
							BusinessLogicException exception = (BusinessLogicException)caught;
							// These two codes, like any unmatched code or non-business exception,
							// show the standard error through the base callback.
							if("8589934594".equals(exception.getErrorCode()) 
									|| "8589934593".equals(exception.getErrorCode()))
							{
								super.onFailure(caught);
								unmask();
							}
							else if("12884902003".equals(exception.getErrorCode())
									|| "12884902004".equals(exception.getErrorCode()))
							{
								// let the user enter protocol and port manually
								setProtocolAndPortVisible(true);
								// No error message is shown for these two codes; the revealed
								// fields make the next OK use tryConnectProxy.
								unmask();
							}
							else
							{
								super.onFailure(caught);
								unmask();
							}
						}
						else
						{
							super.onFailure(caught);
							unmask();
						}
					}

					@Override
					public void onSuccess(RemoteNodeInfo result) {
						agentUUIDInProxy = result.getD2DUUID();
						onGetRemoteInfoSuccess(result);
					}
		});
	}
	
	/**
	 * Shared success step for both probes: it syncs the form and proxyInfo with the agent's
	 * reported protocol and port, then continues to the management check or straight to
	 * registration.
	 */
	private void onGetRemoteInfoSuccess(final RemoteNodeInfo nodeInfo){
		// Any OS type text containing "32" is rejected; the handler runs once the error box
		// closes, and clears the name and password so the user must re-enter them.
		if(nodeInfo.getOsType().contains("32"))
		{
			Gxt3Factory.showErrorMessageBox(ComponentPolicyManagement.UIMESSAGES.proxyNotUse32Bit(proxyInfo.getVSphereProxyName()), new DialogHideEvent.DialogHideHandler(){
				@Override
				public void onDialogHide(DialogHideEvent event) {
					fireSaveHandler();
					unmask();

					vSphereProxyName.clear();
					vSphereProxyPassword.clear();
				}
			});
			return;
		}

		// Any protocol other than Protocol.Http is shown and stored as "https".
		if (nodeInfo.getD2DProtocol() == Protocol.Http) {
			vSpherecboProtocol.setValue("http");
			proxyInfo.setVSphereProxyProtocol("http");
		} else {
			vSpherecboProtocol.setValue("https");
			proxyInfo.setVSphereProxyProtocol("https");
		} 

		// The reported port overrides the one the user typed, so the stored record matches the
		// agent.
		vspherePortField.setValue(nodeInfo.getD2DPortNumber());
		proxyInfo.setVSphereProxyPort(nodeInfo.getD2DPortNumber());
		
		// the managed status is only queried when the agent is installed
		if(nodeInfo.isD2DInstalled())
		{
			queryProxyManagedStatus(nodeInfo);
		}
		else
		{
			addProxyToDB(nodeInfo);
		}
	}
	
	/**
	 * Claims management of the agent for this console; overrideConsole is true only after the user
	 * agreed, in a confirm box, to take it from another console.
	 */
	private void markProxyAsManaged(final RemoteNodeInfo nodeInfo, boolean overrideConsole)
	{
		NodeRegistrationInfo nodeRegistrationInfo = getNodeRegistrationInfo(nodeInfo);
		
		nodeService.markNodeAsManaged(nodeRegistrationInfo, overrideConsole, new BaseAsyncCallback<Void>(){
			@Override
			public void onSuccess(Void result) {
				// On success the flow joins registration: a new node (ID 0 or less) is added,
				// otherwise the role is bound right away.
				if(proxyInfo.getVSphereProxyHostID() <= 0){
					addProxyToDB(nodeInfo);
				} else {
					onVerifySuccess();
				}		
			}

			@Override
			public void onFailure(Throwable caught) {
				fireSaveHandler();
				if(caught instanceof BusinessLogicException)
				{
					BusinessLogicException exception = (BusinessLogicException)caught;
					// For this code the exception's extra info supplies the other console's name,
					// and the user may retry with override, which calls this method again.
					if("12884901905".equals(exception.getErrorCode()))
					{
						String addtioninfo = exception.getAddtionInfo();
						
						// managed by another console
						String message = ComponentNode.getUimessages().forceManageIt(addtioninfo);
						Gxt3Factory.showConfirmMessageBox(message, new DialogHideEvent.DialogHideHandler(){
							@Override
							public void onDialogHide(DialogHideEvent event) {
								// Any button other than YES ends the attempt with only the mask
								// removed; the save handler already fired above.
								if(event.getHideButton() == PredefinedButton.YES)
								{
									markProxyAsManaged(nodeInfo, true);
								}
								else
								{
									unmask();
								}
							}
						});
					} 
					else {
						unmask();
						super.onFailure(caught);
					}
				} 
				else {
					unmask();
					super.onFailure(caught);
				}
			}
		});
	}
	
	/**
	 * Asks which console manages the agent, using the NodeManager's service; a null result or
	 * status is treated as free to register.
	 */
	private void queryProxyManagedStatus(final RemoteNodeInfo nodeInfo) {
		NodeRegistrationInfo nodeRegistrationInfo = getNodeRegistrationInfo(nodeInfo);

		NodeManager.getInstance().getNodeService()
				.queryNodeManagedStatus(nodeRegistrationInfo, new BaseAsyncCallback<NodeManageResult>() {
					@Override
					public void onSuccess(NodeManageResult result) {
						if (result == null || result.getManagedStatus() == null) {
							if (proxyInfo.getVSphereProxyHostID() <= 0) {
								addProxyToDB(nodeInfo);
							} else {
								onVerifySuccess();
							}

							return;
						}

						// Only ManagedByAnotherConsole needs the user's consent; every other
						// status goes on to registration as if unmanaged.
						if (NodeManageResult.NodeManagedStatusByConsole.ManagedByAnotherConsole == result.getManagedStatus()) {
							// managed by another console
							String message = ComponentNode.getUimessages().forceManageIt(result.getMnanagedConsoleName());
							Gxt3Factory.showConfirmMessageBox(message, new DialogHideEvent.DialogHideHandler() {
								@Override
								public void onDialogHide(DialogHideEvent event) {
									// YES retries with override through markProxyAsManaged;
									// declining unmasks and notifies the listener with saved still
									// false.
									if (event.getHideButton() == PredefinedButton.YES) {
										markProxyAsManaged(nodeInfo, true);
									} else {
										unmask();
										fireSaveHandler();
									}
								}
							});
						} else {
							if (proxyInfo.getVSphereProxyHostID() <= 0) {
								addProxyToDB(nodeInfo);
							} else {
								onVerifySuccess();
							}
						}
					}

					@Override
					public void onFailure(Throwable caught) {
						unmask();
						super.onFailure(caught);
						fireSaveHandler();
					}
				});
	}
	
	/**
	 * Registers the proxy as a one-element node list and stores the new node ID back into
	 * proxyInfo before binding its role.
	 */
	private void addProxyToDB(RemoteNodeInfo nodeInfo) {
		NodeRegistrationInfo node = getNodeRegistrationInfo(nodeInfo);
		List<NodeRegistrationInfo> nodeList = new ArrayList<NodeRegistrationInfo>();
		nodeList.add(node);
		nodeService.addNodes(nodeList, new BaseAsyncCallback<AddNodeResult>(){
			@Override
			public void onSuccess(AddNodeResult result) {
				// Reads the first node ID of the first result entry, matching the single node
				// sent.
				int nodeid = result.getNodeIdList().get(0).getNodeIds().get(0);
				proxyInfo.setVSphereProxyHostID(nodeid);
				onVerifySuccess();
			}

			@Override
			public void onFailure(Throwable caught) {
				unmask();
				super.onFailure(caught);
				fireSaveHandler();
			}
		});		
	}
	
	/**
	 * Final step: the save counts as done as soon as it is reached, so saved is set before the
	 * role binding runs.
	 */
	private void onVerifySuccess(){
		unmask();
		saved = true;
		// The dialog hides and notifies the listener whether or not the binding succeeds; a
		// binding failure is only reported by the base callback.
		nodeService.bindPolicyD2DRole(0, proxyInfo.getVSphereProxyHostID(), D2DRole.WindowsProxy, new BaseAsyncCallback<Void>(){
			@Override
			public void onSuccess(Void result) {
				hide();
				fireSaveHandler();
			}
			@Override
			public void onFailure(Throwable caught)
			{
				super.onFailure(caught);
				hide();
				fireSaveHandler();
			}
		});
	}
	
	/**
	 * Builds the registration from proxyInfo for the name and credentials, and from the agent's
	 * reported info for the port, protocol and install state.
	 */
	private NodeRegistrationInfo getNodeRegistrationInfo(RemoteNodeInfo nodeInfo){
		NodeRegistrationInfo nodeRegistrationInfo = new NodeRegistrationInfo();
		nodeRegistrationInfo.setNodeName(proxyInfo.getVSphereProxyName());
		nodeRegistrationInfo.setUsername(proxyInfo.getVSphereProxyUsername());
		nodeRegistrationInfo.setPassword(proxyInfo.getVSphereProxyPassword());
		nodeRegistrationInfo.setD2dPort(nodeInfo.getD2DPortNumber());
		nodeRegistrationInfo.setD2dProtocol(nodeInfo.getD2DProtocol());
		// Registers the host as a physical machine, and as an agent only when one is installed.
		nodeRegistrationInfo.setPhysicsMachine(true);
		nodeRegistrationInfo.setRegisterD2D(nodeInfo.isD2DInstalled());
		nodeRegistrationInfo.setNodeInfo(nodeInfo);
		// The gateway ID comes from AddNodesWindow's current gateway, not from the LibraryContext
		// gateway used for the probes.
		nodeRegistrationInfo.setGatewayId(AddNodesWindow.getCurGatewayEntity().getId());
		return nodeRegistrationInfo;
		
	}
	
	protected TextButton addHelpButton() {
		helpButton = new TextButton();
		helpButton.ensureDebugId("4950ef9d-6e6b-4481-b7c2-359ed4309dc9");
		helpButton.addStyleName("ca-tertiaryText");
		helpButton.setText(LibraryContext.getCurrent().getConstants().helpTooltip());
		helpButton.addSelectHandler(new SelectEvent.SelectHandler(){
			@Override
			public void onSelect(SelectEvent event) {
				onHelp();
			}
		});
		
		return helpButton;
	}

	protected void onHelp() {
		OnLineHelpTopics.showHelpURL(LibraryContext.getCurrent().getExtenerLinks().getPlanVsphereBackupTaskSelectSourceNodeHelp());
	}
	
	/**
	 * Toggles both the label and field widgets of both rows, records the state for onOkClick, then
	 * forces a layout so the dialog resizes.
	 */
	public void setProtocolAndPortVisible(boolean isVisible){
		portLabel.asWidget().setVisible(isVisible);
		protocolLabel.asWidget().setVisible(isVisible);
		portField.asWidget().setVisible(isVisible);
		protocolField.asWidget().setVisible(isVisible);
		this.isVisible = isVisible;
		formPanel.forceLayout();
	}
	
	public boolean isProtocolAndPortVisible(){
		return isVisible;
	}
	
	/**
	 * Programmatic OK: clears saved first so it reflects only this attempt, even if the dialog is
	 * not shown again.
	 */
	public void fireOkClick(){
		saved = false;
		onOkClick();
	}
	
	public void setSaveHandler(SaveEvent.SaveHandler saveHandler) {
		this.saveHandler = saveHandler;
	}
	
	/**
	 * Passes a null event, so handlers must ask this dialog for isSaved() and getProxyInfo()
	 * rather than read the event.
	 */
	public void fireSaveHandler() {
		if (saveHandler != null) {
			saveHandler.onSave(null);
		}
	}
}
