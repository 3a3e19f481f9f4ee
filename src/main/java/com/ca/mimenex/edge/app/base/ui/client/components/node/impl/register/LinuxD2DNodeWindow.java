/*
 * Shows a dialog that adds a Linux node by host name or IP, or edits an existing one, and sends
 * its details and SSH credentials to the node service. The constructor builds a two-column form
 * and the OK, Cancel and Help buttons; in update mode, onRender then fetches the stored node and
 * fills the form. OK validates the form, rejects localhost and packs the form into a
 * NodeRegistrationInfo for registerLinuxNode. The result then closes the window, shows an error,
 * or asks whether to force the registration and resubmit. An optional non-root credential travels
 * inside the username and password strings, joined by tab and newline separators that
 * populateNodeDetail splits back apart.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register;

import com.ca.arcflash.ui.client.common.PasswordTextField;
import com.ca.arcflash.ui.client.common.Utils;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.CommonUtils;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.OnLineHelpTopics;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeUtils;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeDetail;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.RegistrationNodeResult;
import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.FieldEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.Window;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.CheckBox;
import com.extjs.gxt.ui.client.widget.form.LabelField;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.extjs.gxt.ui.client.widget.layout.TableData;
import com.extjs.gxt.ui.client.widget.layout.TableLayout;
import com.google.gwt.event.dom.client.KeyDownEvent;
import com.google.gwt.event.dom.client.KeyDownHandler;
import com.google.gwt.user.client.Element;
import com.google.gwt.user.client.ui.Widget;

public class LinuxD2DNodeWindow extends Window {

	private NodeServiceAsync nodeService = NodeManager.getInstance()
			.getNodeService();
	/**
	 * Chooses the heading, the mask text, the success message and the help topic, and decides
	 * whether onRender loads existing details.
	 */
	protected boolean isUpdate = false;
	/**
	 * Stays 0 when the no-arg constructor is used; it is sent as the registration id and is used
	 * to fetch the stored node in update mode.
	 */
	private int hostID = 0;
	private TextField<String> nodeNameField;
	private CheckBox useSSHKey;
	private TextField<String> usernameField;
	private PasswordTextField passwordField;
	private TextField<String> nodeDescriptionField;
	private CheckBox useNonRoot;
	private TextField<String> nonRootUserNameField;
	private PasswordTextField nonRootPasswordField;
	private LabelField labelNonRootUserName;
	private LabelField labelNonRootPassword;
	private LabelField labelUserName;
	private LabelField labelPassword;
	protected Button okButton;
	private Button cancelButton;
	private Button helpButton;
	
	/**
	 * Treats Enter (native key code 13) as OK by firing Select on okButton, so the same selection
	 * listener and validation run as for a mouse click.
	 */
	class DefaultKeyHandler implements KeyDownHandler {		
		@Override
		public void onKeyDown(KeyDownEvent event) {
			if(event.getNativeKeyCode() == 13){
				okButton.fireEvent(Events.Select);
			}			
		}
	}

	private DefaultKeyHandler defaultKeyHandler = new DefaultKeyHandler();	

	public LinuxD2DNodeWindow() {
		this(false, 0);
	}

	public LinuxD2DNodeWindow(boolean isUpdate, int hostID) {
		this.isUpdate = isUpdate;
		this.hostID = hostID;
		this.setHeadingHtml(isUpdate ? ComponentNode.getUIConsts()
				.updatenode() : ComponentNode.getUIConsts()
				.addLinuxNodeByIPName());
		this.setWidth(380);
		this.setAutoHeight(true);
		createNodeInfoPanel(this);
		addButtons(this);
		// The handler sits on the window's DOM, so key presses in any child field bubble up to it.
		addDomHandler(defaultKeyHandler, KeyDownEvent.getType());
	}

	@Override
	protected void onRender(Element target, int index) {
		super.onRender(target, index);

		// The fields already exist from the constructor and are filled when the call returns; on
		// failure the base callback reports the error and the window closes instead of staying
		// open with blank fields.
		if (this.isUpdate) {
			NodeManager.getInstance().getNodeService()
					.getNodeDetailInformation(hostID, new BaseAsyncCallback<NodeDetail>() {

						@Override
						public void onFailure(Throwable caught) {
							super.onFailure(caught);
							hide();
						}

						@Override
						public void onSuccess(NodeDetail nodeDetailResult) {
							populateNodeDetail(nodeDetailResult);
						}

					});
		}
	}

	/**
	 * Reverses the encoding in onOkClick. A username "svc\troot" with password "p1\np2" gives
	 * non-root user "svc", password "p1", and main user "root", password "p2", and ticks the
	 * non-root box.
	 */
	private void populateNodeDetail(NodeDetail nodeDetailResult) {
		nodeNameField.setValue(nodeDetailResult.getHostname());
		if (nodeDetailResult.getD2dConnectInfo() != null) {
			String username = nodeDetailResult.getD2dConnectInfo()
					.getUsername();
			String password = nodeDetailResult.getD2dConnectInfo()
					.getPassword();
			String nonRootUsername = "";
			String nonRootPassword = "";
			if(username != null && username.indexOf("\t") != -1){
				int index = username.indexOf("\t");
				nonRootUsername = username.substring(0, index);
				username = username.substring(index + 1);
				// If the password has no newline, the non-root password stays empty and the whole
				// string is kept as the main password.
				int indexPassword = password.indexOf("\n");
				if(indexPassword != -1) {
					nonRootPassword = password.substring(0, indexPassword);
					password = password.substring(indexPassword + 1);
				}
				useNonRoot.setValue(true);
				nonRootUserNameField.setValue(nonRootUsername);
				nonRootPasswordField.setValue(nonRootPassword);				
			}
			// An empty password is how an SSH-key node is sent (see onOkClick), so the SSH key box
			// is ticked instead of filling the password field.
			if ("".equals(password)) {
				usernameField.setValue(username);
				useSSHKey.setValue(true);
			} else {
				usernameField.setValue(username);
				passwordField.setValue(password);
			}

		}
		nodeDescriptionField.setValue(nodeDetailResult.getNodeDescription());
	}

	private void createNodeInfoPanel(ContentPanel parent) {
		LayoutContainer panel = getFormPanel();
		addNodeNameField(panel);
		addSSHKeyField(panel);
		addUsernameField(panel);
		addPasswordField(panel);
		addNonRootCredentialFields(panel);
		addNodeDescriptionField(panel);
		parent.add((Widget) panel);
	}

	/**
	 * Labels go in the first column at 40% width and inputs in the second; the checkboxes span
	 * both columns.
	 */
	protected LayoutContainer getFormPanel() {
		LayoutContainer panel = new LayoutContainer();
		TableLayout layout = new TableLayout(2);
		layout.setCellPadding(5);
		panel.setLayout(layout);
		panel.setStyleAttribute("margin-left", "15px");
		panel.ensureDebugId("3214b5f5-7070-44b9-bc52-6702a0ed08d6");
		return panel;
	}

	protected void addNodeNameField(LayoutContainer container) {
		LabelField label = new LabelField(ComponentNode.getUIConsts()
				.ipNodeName());
		TableData td = new TableData();
		td.setWidth("40%");
		container.add(label, td);

		nodeNameField = new TextField<String>();
		nodeNameField.ensureDebugId("85f1e9f6-260d-417b-a227-d804ad2915fc");
		nodeNameField.ensureDebugId("3e3633fc-4474-48cf-b731-4f3d7c0da14b");
		// With blur validation off, the blank-name error appears only when validate() runs, on OK
		// or on a checkbox change.
		nodeNameField.setAllowBlank(false);
		nodeNameField.setWidth(160);
		nodeNameField.setValidateOnBlur(false);

		container.add(nodeNameField);
	}

	protected void addSSHKeyField(LayoutContainer container) {

		TableData td = new TableData();
		td.setColspan(2);

		useSSHKey = new CheckBox();
		useSSHKey.setBoxLabel(ComponentNode.getUIConsts().useSshKey());
		// Ticking SSH key disables the password and also clears and disables the non-root option,
		// because the non-root encoding is applied only when a password is sent. Unticking
		// re-enables the option but leaves it unticked. validate() runs again because the
		// blank-username rule depends on this box.
		useSSHKey.addListener(Events.Change, new Listener<FieldEvent>() {
			@Override
			public void handleEvent(FieldEvent be) {
				labelPassword.setEnabled(!useSSHKey.getValue());
				passwordField.setEnabled(!useSSHKey.getValue());
				if(useSSHKey.getValue()){
					useNonRoot.setValue(false);
					useNonRoot.setEnabled(false);
				} else {
					useNonRoot.setEnabled(true);
				}
				validate();
			}
		});

		container.add(useSSHKey, td);
	}

	private void addNonRootCredentialFields(LayoutContainer container) {
		TableData td = new TableData();
		td.setWidth("40%");

		TableData td2 = new TableData();
		td2.setColspan(2);
		
		useNonRoot = new CheckBox();
		useNonRoot.setBoxLabel(ComponentNode.getUIConsts().newNonRootCredential());
		// Enables or disables all four non-root widgets together with the box; they start
		// disabled.
		useNonRoot.addListener(Events.Change, new Listener<FieldEvent>() {
			@Override
			public void handleEvent(FieldEvent be) {
				labelNonRootUserName.setEnabled(useNonRoot.getValue());
				nonRootUserNameField.setEnabled(useNonRoot.getValue());
				labelNonRootPassword.setEnabled(useNonRoot.getValue());
				nonRootPasswordField.setEnabled(useNonRoot.getValue());		
				validate();
			}
		});

		container.add(useNonRoot, td2);
		
		labelNonRootUserName = new LabelField();
		labelNonRootUserName.ensureDebugId("a0641449-f628-451c-aa89-fe74a240c877");

		labelNonRootUserName
				.setValue(ComponentNode.getUIConsts().newNonRootUserName());
		labelNonRootUserName.setEnabled(false);
		container.add(labelNonRootUserName, td);

		nonRootUserNameField = new TextField<String>();
		nonRootUserNameField.ensureDebugId("e1b34188-b5aa-4985-8a87-5995495fb188");
		nonRootUserNameField.setWidth(160);
		nonRootUserNameField.setEnabled(false);
		container.add(nonRootUserNameField);

		labelNonRootPassword = new LabelField();
		labelNonRootPassword.ensureDebugId("6a3a056e-eae5-42d3-bbdb-42b1a3d4d878");
		
		labelNonRootPassword
				.setValue(ComponentNode.getUIConsts().converterManagerWindow_Column_Password());
		labelNonRootPassword.setEnabled(false);
		container.add(labelNonRootPassword, td);

		nonRootPasswordField = new PasswordTextField();
		nonRootPasswordField.ensureDebugId("98b39a7c-e6d5-49fb-85ab-52cff6f9566a");
		nonRootPasswordField.setWidth(160);
		nonRootPasswordField.setPassword(true);
		nonRootPasswordField.setEnabled(false);
		container.add(nonRootPasswordField);
	}

	protected void addNodeDescriptionField(LayoutContainer container) {

		LabelField label = new LabelField(ComponentNode.getUIConsts()
				.nodeDescription());
		TableData td = new TableData();
		td.setWidth("40%");
		container.add(label, td);

		nodeDescriptionField = new TextField<String>();
		nodeDescriptionField.ensureDebugId("8b380559-b2ef-43f9-a0a9-b09383ee4f49");
		nodeDescriptionField.ensureDebugId("680658c0-7ced-46ca-8603-c917bdafa1f7");
		nodeDescriptionField.setWidth(160);

		container.add(nodeDescriptionField);
	}

	protected void addUsernameField(LayoutContainer container) {
		labelUserName = new LabelField(ComponentNode.getCommonConstants().username());
		TableData td = new TableData();
		td.setWidth("40%");
		container.add(labelUserName,td);

		usernameField = new TextField<String>();
		usernameField.ensureDebugId("47062158-6f4b-4d69-9880-0529009fcf9a");
		usernameField.ensureDebugId("2635ee47-e36c-43ce-9323-b5d8aff4b796");
		usernameField.setWidth(160);
		// validate() resets this flag from the SSH key box before every check.
		usernameField.setAllowBlank(false);

		container.add(usernameField);
	}

	protected void addPasswordField(LayoutContainer container) {

		labelPassword = new LabelField(ComponentNode.getCommonConstants()
				.password());
		TableData td = new TableData();
		td.setWidth("40%");
		container.add(labelPassword,td);

		passwordField = new PasswordTextField();
		passwordField.ensureDebugId("b94efd66-eef9-4a10-9036-43f05ade69b7");
		passwordField.ensureDebugId("adaa63e8-d587-4fe5-8bb3-e8ee78b52bb4");
		passwordField.setWidth(160);
		passwordField.setPassword(true);

		container.add(passwordField);
	}

	private void addButtons(ContentPanel parent) {
		parent.setButtonAlign(Style.HorizontalAlignment.RIGHT);
		parent.addButton(addOKButton());
		parent.addButton(addCancelButton());
		parent.addButton(addHelpButton());
	}

	/**
	 * Assigns okButton, which DefaultKeyHandler reads; the constructor calls addButtons before the
	 * key handler is added.
	 */
	protected Button addOKButton() {
		okButton = new Button();
		okButton.ensureDebugId("c341a254-0c6a-442f-a132-161e0fb80864");
		okButton.addSelectionListener(new SelectionListener<ButtonEvent>() {
			@Override
			public void componentSelected(ButtonEvent ce) {
				onOkClick(false);
			}
		});
		okButton.ensureDebugId("ddba04cd-f4a2-4ab7-90df-529cb49c3fe5");
		okButton.setText(ComponentNode.getCommonConstants().ok());
		return okButton;
	}

	/**
	 * isForce is false from the OK button and from Enter, and true only when the user confirms in
	 * showForceManaged.
	 */
	private void onOkClick(boolean isForce) {
		if (!validate()) {
			return;
		}

		// Runs only after the form is valid, so a blank name never reaches the localhost check.
		if (NodeUtils.isLocalhost(nodeNameField.getValue())) {
			showMessageBox(ComponentNode.getUIConsts().error(),
					ComponentNode.getUIConsts().localhostNotAllowForLinuxNode(), MessageBox.ERROR);
			return;
		}

		final NodeRegistrationInfo registreationNode = new NodeRegistrationInfo();

		registreationNode.setGatewayId(LibraryContext.getCurrent()
				.getGatewayConstant().getId());
		registreationNode.setNodeName(nodeNameField.getValue());
		registreationNode.setNodeDescription(nodeDescriptionField.getValue());
		
		// The username is trimmed, but both passwords are sent exactly as typed.
		String userName = CommonUtils.trim(usernameField.getValue());
		
		// With an SSH key the password is "" and the username is sent without any non-root prefix.
		if (useSSHKey.getValue()) {
			registreationNode.setPassword("");
		} else {
			String password = passwordField.getValue();
			
			// Null fields become "". For example, non-root "svc"/"p1" with main "root"/"p2" sends
			// username "svc\troot" and password "p1\np2".
			if(useNonRoot.getValue()){
				String nonRootUserName = nonRootUserNameField.getValue() == null ? "" : nonRootUserNameField.getValue();
				String nonRootPassword = nonRootPasswordField.getValue() == null ? "" : nonRootPasswordField.getValue();
				userName = nonRootUserName + "\t" + userName;
				password = nonRootPassword + "\n" + (password == null ? "" : password);
			}
			
			registreationNode.setPassword(password);
		}
		
		registreationNode.setUsername(userName);
		registreationNode.setId(hostID);
		
		// The mask covers the window until a callback branch calls unmask.
		mask(isUpdate ? ComponentNode.getUIConsts().updatingNode() : ComponentNode.getUIConsts().addingNode());
		
		nodeService
				.registerLinuxNode(
						registreationNode,
						isForce,
						new BaseAsyncCallback<RegistrationNodeResult>() {
							@Override
							public void onFailure(Throwable caught) {
								unmask();
								super.onFailure(caught);
							}

							@Override
							public void onSuccess(RegistrationNodeResult registrationResult) {
								unmask();
								// A null first error code means success; the code reads element 0
								// directly, so the result must carry at least one entry.
								String[] result = registrationResult.getErrorCodes();
								if (result[0] == null) {
									String message = isUpdate ? 
											ComponentNode.getUIConsts().updateNodeSucc()
											: ComponentNode.getUIConsts().addNodeSucc();
									MessageBox.info(ComponentNode.getCommonConstants().information(), message, null);
									NodeManager.getInstance().fireRequireNodesRefreshEvent();									
									hide();
								} else {
									// NodeUtils classifies the failure. Type 3 asks whether to
									// force, type 1 shows an error and keeps the window open for
									// edits, and any other type shows a warning, then refreshes
									// the list and closes as on success.
									int messageType = NodeUtils.getMessageType(registrationResult);
									String message = NodeUtils.getMessage(registrationResult, nodeNameField.getValue());
									if(messageType == 3){
										showForceManaged(message);
									} else if (messageType == 1){
										showMessageBox(ComponentNode.getCommonConstants().error(), message, MessageBox.ERROR);
									} else{
										showMessageBox(ComponentNode.getCommonConstants().warning(), message, MessageBox.WARNING);
										NodeManager.getInstance().fireRequireNodesRefreshEvent();
										hide();
									}
								}
							}
						});
	}	

	/**
	 * The username may be blank only when an SSH key is used; passwords and non-root fields are
	 * not checked. Because && short-circuits, an invalid node name leaves the username unvalidated
	 * and unmarked.
	 */
	private boolean validate() {
		
		if(useSSHKey.getValue()){
			usernameField.setAllowBlank(true);
		}else{
			usernameField.setAllowBlank(false);
		}	
		return nodeNameField.validate() && usernameField.validate();
	}

	private void showMessageBox(String title, String message, String iconStyle) {

		MessageBox messageBox = new MessageBox();
		messageBox.setTitleHtml(title);
		messageBox.setMessage(message);
		messageBox.setIcon(iconStyle);
		messageBox.setModal(true);
		messageBox.setMinWidth(400);
		Utils.setMessageBoxDebugId(messageBox);
		messageBox.show();
	}
	
	/**
	 * Yes masks the window and resubmits the same form with isForce true; any other button only
	 * unmasks. The id "yes" comes from the "yesno" button set below.
	 */
	private void showForceManaged(String message) {
		
		MessageBox messageBox = new MessageBox();
		  
		messageBox.addCallback(new Listener<MessageBoxEvent>() {  
		      public void handleEvent(MessageBoxEvent be) {  
				if (be.getButtonClicked().getItemId().equals("yes")) {
					// onOkClick masks again with its own adding or updating text once validation
					// passes.
					mask();
					onOkClick(true);
				} else {
					unmask();
				}
		      }  
		});
		messageBox.setMinWidth(350);
		messageBox.setButtons("yesno");
		messageBox.setTitleHtml(ComponentNode.getCommonConstants().warning());
		messageBox.setMessage(message);
		messageBox.setIcon(MessageBox.WARNING);
		messageBox.setModal(true);
		messageBox.setType(MessageBox.MessageBoxType.CONFIRM);
		Utils.setMessageBoxDebugId(messageBox);
		messageBox.show();
	}

	protected Button addCancelButton() {
		cancelButton = new Button();
		cancelButton.ensureDebugId("d2d7c36d-52f1-4499-82c5-f406ba2f40d8");
		cancelButton.ensureDebugId("33d4be75-5645-482f-94a7-ecca666aea49");
		cancelButton.setText(ComponentNode.getCommonConstants().cancel());
		cancelButton.addSelectionListener(new SelectionListener<ButtonEvent>() {
			@Override
			public void componentSelected(ButtonEvent ce) {
				hide();
			}
		});
		
		return cancelButton;
	}
	
	protected Button addHelpButton() {
		
		helpButton = new Button();
		helpButton.ensureDebugId("dce14c65-4b52-40a6-afad-a051cb1beb1f");
		helpButton.ensureDebugId("9a958cc1-81a2-48e0-9573-418ed8faf097");
		helpButton.setText(LibraryContext.getCurrent().getConstants().helpTooltip());
		helpButton.addSelectionListener(new SelectionListener<ButtonEvent>() {
			@Override
			public void componentSelected(ButtonEvent ce) {
				onHelp();
			}
		});
		return helpButton;
	}
	
	/**
	 * Opens the update-node help topic in update mode and the add-node topic otherwise.
	 */
	protected void onHelp() {

		if (this.isUpdate) {
			OnLineHelpTopics.showHelpURL(LibraryContext.getCurrent().getExtenerLinks().getUpdateNodeHelp());
		} else {
			OnLineHelpTopics.showHelpURL(LibraryContext.getCurrent().getExtenerLinks().getAutoManagedNodeWindowHelp());
		}
	}	
}
