/*
 * Builds a form for adding one node by name, checks its input, and hands a finished
 * NodeRegistrationInfo to the parent window's node list. Key, blur and polling events all call
 * validateInput, which is what enables the add button. A click on the button runs a fixed chain of
 * calls: checkNodeExist, then tryConnectNode (only when the backup box is checked), then
 * connectAgent. connectAgent either queries the remote node or connects to its agent web service.
 * Every path that succeeds ends in onQueryRemoteNodeInfoSucceed, which can ask for confirmation
 * before adding the node and calling clean. The backupConnected and windowsAuthenticationFlag
 * fields carry state between these asynchronous steps, and portField's visibility decides which
 * route connectAgent takes.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.CommonUtils;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.validator.UserNameValidator;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.exception.BusinessLogicException;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ABFuncAuthMode;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.Protocol;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeManageResult;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.RemoteNodeInfo;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.core.client.Scheduler.RepeatingCommand;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.ui.FlexTable;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.data.shared.StringLabelProvider;
import com.sencha.gxt.widget.core.client.Dialog.PredefinedButton;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer.BoxLayoutData;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer.BoxLayoutPack;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer.HBoxLayoutAlign;
import com.sencha.gxt.widget.core.client.container.VBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VBoxLayoutContainer.VBoxLayoutAlign;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer.VerticalLayoutData;
import com.sencha.gxt.widget.core.client.event.BlurEvent;
import com.sencha.gxt.widget.core.client.event.BlurEvent.BlurHandler;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent.DialogHideHandler;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent.SelectHandler;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.form.IntegerField;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.form.SimpleComboBox;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.toolbar.LabelToolItem;

/**
 * Relies on inherited members, namely parentWindow, sitelabel, siteName, setWidget, mask, unmask
 * and forceLayout, to place the form and report results.
 */
public class AddNodesSubComponetByName extends AddNodeBaseSubComponet {

	/**
	 * Passes the parent window to the superclass before initContent builds the widgets, because
	 * the success paths later call parentWindow.addToNodeList.
	 */
	public AddNodesSubComponetByName(IAddNodesService parentWindow) {
		super(parentWindow);
		initContent();
	}

	/**
	 * Builds the same form but passes no parent window to the superclass.
	 */
	public AddNodesSubComponetByName() {
		initContent();
	}

	protected TextField nodeNameField;
	protected TextField userNameField;
	protected PasswordField passwordField;
	protected TextField descriptionField;
	protected CheckBox mimenexCheckBox;
	protected TextField mimenexUsernameField;
	protected PasswordField mimenexPasswordField;
	protected LabelToolItem mimenexUserNameLabel;
	protected LabelToolItem mimenexPasswordLabel;
	protected LabelToolItem mimenexPortLabel;

	/**
	 * Decides the backup authentication mode: true maps to ABFuncAuthMode.WINDOWS and false to
	 * AR_CSERVE, both in tryConnectNode and in getNodeRegistrationInfo. Only the auth combo's
	 * selection handler changes it.
	 */
	protected boolean windowsAuthenticationFlag = true;
	protected IntegerField mimenexPortField;
	protected SimpleComboBox<String> authTypeComboForAB;

	/**
	 * The agent label, checkbox, port and protocol widgets start hidden. connectAgent treats
	 * portField's visibility as the signal that the plain query already failed with an
	 * agent-related code.
	 */
	private LabelToolItem agentInstallLbl;
	protected CheckBox agentCheckBox;
	private IntegerField portField;
	private SimpleComboBox<String> cboProtocol;
	private LabelToolItem lblPort;
	private LabelToolItem lblProtocol;
	private TextButton btAddtoList;
	/**
	 * When non-empty, these take precedence over the global defaults as the initial backup
	 * credentials in initContent.
	 */
	private String lastCARootUsername;
	private String lastCARootPassword;
	/**
	 * tryConnectNode resets this at the start of each attempt, and it becomes true only after
	 * tryConnectMimenexBack succeeds. getNodeRegistrationInfo copies the backup settings only
	 * while it is true.
	 */
	private boolean backupConnected = false;
	private KeyUpHandler keyUpHandler;
	private BlurHandler blueHandler;

	/**
	 * Lays out a FlexTable with labels in column 1 and fields in column 2, using row as a running
	 * counter. Every field is created here, so no handler below can run before this method
	 * finishes.
	 */
	public void initContent() {

		// Both shared handlers only re-run validateInput, so typing or leaving any field they are
		// attached to refreshes the add button's state.
		keyUpHandler = new KeyUpHandler() {

			@Override
			public void onKeyUp(KeyUpEvent event) {
				validateInput();
			}
		};

		blueHandler = new BlurHandler() {

			@Override
			public void onBlur(BlurEvent event) {
				validateInput();
			}
		};

		VerticalLayoutContainer c = new VerticalLayoutContainer();

		c.setStyleName("blueBackground");// NOI18N

		setWidget(c);
		VBoxLayoutContainer cPanel = new VBoxLayoutContainer();
		cPanel.setVBoxLayoutAlign(VBoxLayoutAlign.CENTER);
		cPanel.setPack(BoxLayoutPack.CENTER);
		cPanel.ensureDebugId("3052bd98-3c69-45d3-bfa7-0cb006543029");

		FlexTable bottomTable = new FlexTable();
		bottomTable.setCellSpacing(6);
		bottomTable.ensureDebugId("dfcea6ec-fe95-4cfc-b8de-646915b4e759");

		int row = 0;
		// Row 0 shows the inherited site label and site name widgets above the node fields.
		bottomTable.setWidget(row, 1, sitelabel);
		bottomTable.setWidget(row, 2, siteName);

		row++;

		LabelToolItem label = new LabelToolItem();
		label.ensureDebugId("d2e73439-fbdb-4845-b2c9-2bec47e77b47");
		label.setLabel(ComponentNode.getUIConsts().newAddNodeEnterIp());
		bottomTable.setWidget(row, 1, label);
		nodeNameField = new TextField();
		nodeNameField.ensureDebugId("cccf815a-33a1-41a3-b1db-d44efdc03f68");
		nodeNameField.ensureDebugId("C1C54199-7BDB-40d9-94C3-A51966275C13");
		nodeNameField.setWidth(160);
		nodeNameField.setAllowBlank(false);
		nodeNameField.addKeyUpHandler(keyUpHandler);
		nodeNameField.addBlurHandler(blueHandler);
		bottomTable.setWidget(row, 2, nodeNameField);
		row++;

		LabelToolItem labelUserName = new LabelToolItem();
		labelUserName.ensureDebugId("a0641449-f628-451c-aa89-fe74a240c86a");
		labelUserName.setLabel(ComponentNode.getUIConsts().newUserName());
		bottomTable.setWidget(row, 1, labelUserName);
		userNameField = new TextField();
		userNameField.ensureDebugId("a8f514b9-5589-4585-b51f-4e9e459854bb");
		userNameField.ensureDebugId("C1C54199-7BDB-40d9-94C3-A51963275C13");
		userNameField.setWidth(160);
		userNameField.setAllowBlank(false);
		// Prefilled with the global default user, so the usual case only needs a node name and a
		// password.
		userNameField.setValue(UIContext.getGlobalDefaultUser());
		userNameField.addKeyUpHandler(keyUpHandler);
		userNameField.addBlurHandler(blueHandler);
		userNameField.addValidator(new UserNameValidator(UIContext.Constants.loginUsernameErrorMessage()));

		bottomTable.setWidget(row, 2, userNameField);
		row++;

		LabelToolItem labelPassword = new LabelToolItem();
		labelPassword.ensureDebugId("deeb0ad3-19ad-48e7-83ee-cf4bac82308f");
		labelPassword.setLabel(ComponentNode.getUIConsts().converterManagerWindow_Column_Password());
		bottomTable.setWidget(row, 1, labelPassword);
		passwordField = Gxt3Factory.createPasswordField();
		passwordField.ensureDebugId("bd5e7bc2-b74a-4e23-8936-0e62480cf052");
		passwordField.ensureDebugId("C1C54199-7BDB-40d9-94C3-A51963276513");
		passwordField.setWidth(160);
		passwordField.setAllowBlank(false);
		passwordField.addKeyUpHandler(keyUpHandler);
		passwordField.addBlurHandler(blueHandler);
		// If globalDefaultPassword,then display as the default.
		setDefaultPass(passwordField);
		bottomTable.setWidget(row, 2, passwordField);

		row++;
		LabelToolItem labelDescription = new LabelToolItem();
		labelDescription.ensureDebugId("14913fad-7a46-47d4-9c09-ab402675a09e");
		labelDescription.setLabel(ComponentNode.getUIConsts().newAddDescription());
		bottomTable.setWidget(row, 1, labelDescription);

		descriptionField = new TextField();
		descriptionField.ensureDebugId("55e336f6-421d-4232-8359-31b78bdc4563");
		descriptionField.ensureDebugId("C1C54199-7BDB-40d9-94C3-A51783275C13");
		descriptionField.setWidth(160);

		bottomTable.setWidget(row, 2, descriptionField);
		row++;
		// The agent rows start hidden. Only the failure branch in queryRemoteNodeInfo shows them,
		// and clean hides them again.
		agentInstallLbl = new LabelToolItem(ComponentNode.getUIConsts().manageD2D());
		agentInstallLbl.ensureDebugId("469f5ece-35f5-425f-b94f-52bdcd0e9043");
		agentInstallLbl.setVisible(false);
		bottomTable.setWidget(row, 1, agentInstallLbl);
		agentCheckBox = new CheckBox();
		agentCheckBox.ensureDebugId("78c6d4b8-20da-42d5-9cdb-2f214c958795");
		agentCheckBox.setBoxLabel(ComponentNode.getUIConsts().installed());
		// Port and protocol are enabled only while the agent box is checked. Unchecking also
		// clears their error marks so disabled fields show no stale errors, and then the button
		// state is re-evaluated.
		agentCheckBox.addValueChangeHandler(new ValueChangeHandler<Boolean>() {

			@Override
			public void onValueChange(ValueChangeEvent<Boolean> event) {
				portField.setEnabled(event.getValue());
				cboProtocol.setEnabled(event.getValue());

				if (!event.getValue()) {
					portField.clearInvalid();
					cboProtocol.clearInvalid();
				}
				validateInput();
			}
		});

		agentCheckBox.setVisible(false);
		bottomTable.setWidget(row, 2, agentCheckBox);

		row++;
		lblPort = new LabelToolItem();
		lblPort.ensureDebugId("07e01fb7-4c88-4a7a-a606-1c2685f7cdf5");
		lblPort.setLabel(ComponentNode.getUIConsts().port());
		bottomTable.setWidget(row, 1, lblPort);
		lblPort.setVisible(false);
		portField = new IntegerField();
		portField.ensureDebugId("C1C54199-7BDB-40d9-94C3-A51966275C13");
		portField.setWidth(160);
		portField.setAllowBlank(false);
		portField.addKeyUpHandler(keyUpHandler);
		portField.addBlurHandler(blueHandler);
		// The default agent port; clean restores the same value after each successful add.
		portField.setValue(8014);
		bottomTable.setWidget(row, 2, portField);
		portField.setVisible(false);
		row++;
		lblProtocol = new LabelToolItem();
		lblProtocol.ensureDebugId("714c5356-e58d-4100-a34d-b2dc54f2dc8e");
		lblProtocol.setLabel(ComponentNode.getUIConsts().fieldLabelImportFromRHAWindowProtocol());
		bottomTable.setWidget(row, 1, lblProtocol);
		lblProtocol.setVisible(false);
		cboProtocol = new SimpleComboBox<String>(new StringLabelProvider<String>());
		cboProtocol.setEditable(false);
		cboProtocol.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
		cboProtocol.add(ComponentNode.getUIConsts().fieldLabelImportFromRHAWindowHttp());
		cboProtocol.add(ComponentNode.getUIConsts().fieldLabelImportFromRHAWindowHttps());
		// Selects the first store entry, the HTTP label added just above; clean resets to this
		// same entry.
		cboProtocol.setValue(cboProtocol.getStore().get(0));
		cboProtocol.setWidth(162);
		bottomTable.setWidget(row, 2, cboProtocol);
		cboProtocol.setVisible(false);
		row++;

		mimenexCheckBox = new CheckBox();
		mimenexCheckBox.ensureDebugId("fc57f709-3369-4ed9-839e-2b262b94be38");
		mimenexCheckBox.setBoxLabel(ComponentNode.getUIConsts().mimenexBackupNote());
		mimenexCheckBox.setWidth(420);
		mimenexCheckBox.addStyleName("multiLineLabelCheckbox");
		// Enables or disables the three backup fields and the auth combo together. The null check
		// covers the auth combo, which is created later in this method than this handler.
		mimenexCheckBox.addValueChangeHandler(new ValueChangeHandler<Boolean>() {

			@Override
			public void onValueChange(ValueChangeEvent<Boolean> event) {
				mimenexUsernameField.setEnabled(event.getValue());
				mimenexPasswordField.setEnabled(event.getValue());
				mimenexPortField.setEnabled(event.getValue());

				if (!event.getValue()) {
					mimenexUsernameField.clearInvalid();
					mimenexPasswordField.clearInvalid();
					mimenexPortField.clearInvalid();
				}

				if (authTypeComboForAB != null) {
					authTypeComboForAB.setEnabled(event.getValue());
				}
				validateInput();
			}
		});
		// The backup option starts unchecked, so the backup fields created below read false from
		// getValue() and start disabled.
		mimenexCheckBox.setValue(false);
		// The checkbox spans columns 1 and 2 so its multi-line label has room.
		bottomTable.getFlexCellFormatter().setColSpan(row, 1, 2);
		bottomTable.setWidget(row, 1, mimenexCheckBox);
		row++;
		LabelToolItem arcserverBackupAuthTypeLabel = new LabelToolItem(ComponentNode.getUIConsts().authTypeForAB());
		arcserverBackupAuthTypeLabel.ensureDebugId("2568cb0f-fddd-4288-8389-7f09d11b6729");
		bottomTable.setWidget(row, 1, arcserverBackupAuthTypeLabel);
		authTypeComboForAB = new SimpleComboBox<String>(new StringLabelProvider<String>());
		authTypeComboForAB.setEditable(false);
		authTypeComboForAB.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
		authTypeComboForAB.clear();
		authTypeComboForAB.add(ComponentNode.getUIConsts().windowsAuthForAB());
		authTypeComboForAB.add(ComponentNode.getUIConsts().caABAuthForAB());
		authTypeComboForAB.setTypeAhead(true);
		authTypeComboForAB.setMinListWidth(250);
		authTypeComboForAB.setWidth(162);
		authTypeComboForAB.setEnabled(false);
		// Choosing the Windows option resets the username to the global default and the password
		// to the global default password, if one exists. The other option presets a fixed username
		// and clears the password. Either way the flag read later by tryConnectNode is updated.
		authTypeComboForAB.addSelectionHandler(new SelectionHandler<String>() {

			@Override
			public void onSelection(SelectionEvent<String> event) {
				String authTypeForAB = authTypeComboForAB.getCurrentValue();
				if (authTypeForAB.equals(ComponentNode.getUIConsts().windowsAuthForAB())) {
					mimenexUsernameField.setValue(UIContext.getGlobalDefaultUser());
					mimenexPasswordField.setValue("");
					setDefaultPass(mimenexPasswordField);
					windowsAuthenticationFlag = true;
				} else {
					mimenexUsernameField.setValue("caroot"); //$NON-NLS-1$
					mimenexPasswordField.setValue("");
					windowsAuthenticationFlag = false;
				}
			}
		});
		// The flag is still true here, so the combo always starts on the Windows option.
		if (windowsAuthenticationFlag) {
			authTypeComboForAB.setValue(ComponentNode.getUIConsts().windowsAuthForAB());
		} else {
			authTypeComboForAB.setValue(ComponentNode.getUIConsts().caABAuthForAB());
		}
		bottomTable.setWidget(row, 2, authTypeComboForAB);

		row++;
		mimenexUserNameLabel = new LabelToolItem(ComponentNode.getCommonConstants().username());
		bottomTable.setWidget(row, 1, mimenexUserNameLabel);
		mimenexPasswordLabel = new LabelToolItem(ComponentNode.getCommonConstants().password());
		mimenexUsernameField = new TextField();
		mimenexUsernameField.ensureDebugId("cdbd76e6-a5b8-4c96-9d15-c86102c004d2");
		mimenexUsernameField.addKeyUpHandler(keyUpHandler);
		mimenexUsernameField.addBlurHandler(blueHandler);
		mimenexUsernameField.setAllowBlank(false);
		// A saved backup username wins over the global default user.
		if ((lastCARootUsername != null) && (!lastCARootUsername.isEmpty())) {
			mimenexUsernameField.setValue(lastCARootUsername);
		} else {
			mimenexUsernameField.setValue(UIContext.getGlobalDefaultUser());
		}
		mimenexUsernameField.ensureDebugId("ee850f26-4305-496a-be7b-ed5a3de346f7");
		mimenexUsernameField.setAllowBlank(false);
		mimenexUsernameField.setEnabled(mimenexCheckBox.getValue());
		mimenexUsernameField.setWidth(160);
		mimenexUsernameField.addValidator(new UserNameValidator(UIContext.Constants.loginUsernameErrorMessage()));
		bottomTable.setWidget(row, 2, mimenexUsernameField);
		row++;
		bottomTable.setWidget(row, 1, mimenexPasswordLabel);
		mimenexPasswordField = Gxt3Factory.createPasswordField();
		mimenexPasswordField.ensureDebugId("cd5e7f17-1662-4266-94a7-0700f3efe2ba");
		mimenexPasswordField.setAllowBlank(false);
		mimenexPasswordField.addKeyUpHandler(keyUpHandler);
		mimenexPasswordField.addBlurHandler(blueHandler);

		// Order matters: the global default password is applied first, and a non-empty saved
		// backup password then overwrites it.
		if (UIContext.hasGlobalDefaultPassword()) {
			mimenexPasswordField.setValue(UIContext.getGlobalDefaultPassword());
		}

		if ((lastCARootPassword != null) && (!lastCARootPassword.isEmpty())) {
			mimenexPasswordField.setValue(lastCARootPassword);
		}

		mimenexPasswordField.setEnabled(mimenexCheckBox.getValue());
		mimenexPasswordField.setWidth(160);
		bottomTable.setWidget(row, 2, mimenexPasswordField);

		row++;
		mimenexPortLabel = new LabelToolItem(ComponentNode.getUIConsts().port());
		bottomTable.setWidget(row, 1, mimenexPortLabel);
		mimenexPortField = new IntegerField();
		mimenexPortField.ensureDebugId("9127819c-1d68-4532-a66c-570e7cd5135f");
		mimenexPortField.setAllowBlank(false);
		// Default Backup port sent to tryConnectMimenexBack.
		mimenexPortField.setValue(6054);
		mimenexPortField.setVisible(true);
		mimenexPortField.setWidth(160);
		mimenexPortField.addKeyUpHandler(keyUpHandler);
		mimenexPortField.addBlurHandler(blueHandler);
		mimenexPortField.setEnabled(mimenexCheckBox.getValue());
		bottomTable.setWidget(row, 2, mimenexPortField);
		// Starts disabled. validateInput is the only place that enables it, and clean disables it
		// again.
		btAddtoList = new TextButton(ComponentNode.getUIConsts().addToList());
		btAddtoList.ensureDebugId("f7380e85-b547-4a45-8436-ef823a68a444");
		btAddtoList.setEnabled(false);
		btAddtoList.addSelectHandler(new SelectHandler() {

			@Override
			public void onSelect(SelectEvent event) {

				// Masks the panel first so no second click can start a parallel chain. Each
				// failure and each final step of the chain calls unmaskPanel.
				maskPanel();
				// Sends the current gateway's record id and the trimmed node name. A positive
				// count means the node already exists, so the chain stops with an error box. A
				// null or zero result moves on to tryConnectNode.
				NodeManager.getInstance().getNodeService()
						.checkNodeExist(AddNodesWindow.getCurGatewayEntity().getId().getRecordId(),
								CommonUtils.trim(nodeNameField.getValue()), new BaseAsyncCallback<Integer>() {

									@Override
									public void onSuccess(Integer result) {
										if (result != null && result.intValue() > 0) {
											unmaskPanel();
											Gxt3Factory.showErrorMessageBox(
													ComponentNode.getUIConsts().nodeAlreadyExist());
										} else {
											tryConnectNode();
										}
									}

									@Override
									public void onFailure(Throwable caught) {
										// Unmasks before the default failure handling so the form
										// is usable again once the error shows.
										unmaskPanel();
										super.onFailure(caught);
									}
								});

			}
		});

		HBoxLayoutContainer addToListContainer = new HBoxLayoutContainer();
		addToListContainer.ensureDebugId("8da69617-29ca-44ce-a1f0-894abe879836");
		// Right-aligns the add button below the form.
		addToListContainer.setPack(BoxLayoutPack.END);
		addToListContainer.setHBoxLayoutAlign(HBoxLayoutAlign.MIDDLE);
		addToListContainer.add(btAddtoList, new BoxLayoutData(new Margins(5, 0, 0, 0)));
		addToListContainer.setStyleName("blueBackground");// NOI18N

		cPanel.add(bottomTable);

		c.add(cPanel, new VerticalLayoutData(1, 1, new Margins(10, 10, 6, 10)));
		c.add(addToListContainer, new VerticalLayoutData(1, -1, new Margins(0, 10, 10, 0)));

		// Poll the credential fields so that changes not raising key or blur events (e.g. autofill) are validated.
		Scheduler.get().scheduleFixedDelay(new RepeatingCommand() {
			// Snapshots the starting values, mapping null to "" so the equals calls below cannot
			// hit a null receiver.
			private String previousValue1 = nodeNameField.getValue() == null ? "" : nodeNameField.getValue();
			private String previousValue2 = userNameField.getValue() == null ? "" : userNameField.getValue();
			private String previousValue3 = passwordField.getValue() == null ? "" : passwordField.getValue();

			public boolean execute() {
				String newValue1 = nodeNameField.getValue();
				String newValue2 = userNameField.getValue();
				String newValue3 = passwordField.getValue();

				// Only a change to a non-empty value triggers validation. The finally block
				// records the new value even if validateInput throws, so the same value does not
				// re-trigger on every tick.
				if (newValue1 != null && !"".equals(newValue1) && !previousValue1.equals(newValue1)) { //$NON-NLS-1$
					try {
						this.valueChanged();
					} finally {
						previousValue1 = newValue1;
					}
				}

				if (newValue2 != null && !"".equals(newValue2) && !previousValue2.equals(newValue2)) { //$NON-NLS-1$
					try {
						this.valueChanged();
					} finally {
						previousValue2 = newValue2;
					}
				}

				if (newValue3 != null && !"".equals(newValue3) && !previousValue3.equals(newValue3)) { //$NON-NLS-1$
					try {
						this.valueChanged();
					} finally {
						previousValue3 = newValue3;
					}
				}

				return true;
			}

			private void valueChanged() {
				validateInput();
			}
		}, 100);

		// Lays out once after every widget is added, because the hidden rows would otherwise leave
		// the table sized wrongly.
		forceLayout();
	}

	/**
	 * Sends the trimmed node and user names with the raw, untrimmed password. The protocol and
	 * port come from the agent fields even while they are hidden, so the first attempt uses their
	 * defaults of 8014 and the first protocol entry.
	 */
	protected void queryRemoteNodeInfo() {

		GatewayEntity gateway = AddNodesWindow.getCurGatewayEntity();
		NodeManager.getInstance().getNodeService().queryRemoteNodeInfo(gateway, 0,
				CommonUtils.trim(nodeNameField.getValue()), CommonUtils.trim(userNameField.getValue()),
				passwordField.getValue(), cboProtocol.getValue(), portField.getValue(),
				new BaseAsyncCallback<RemoteNodeInfo>() {

					@Override
					public void onFailure(Throwable caught) {
						// Two error codes clear and focus the password field and show the default
						// error. Two other codes show the agent rows and check the agent box
						// without an error message, and the mask is removed. The next click then
						// goes through connectAgent's visible-port branch. Any other failure gets
						// the default handling.
						if (caught instanceof BusinessLogicException) {
							BusinessLogicException exception = (BusinessLogicException) caught;
							if ("8589934594".equals(exception.getErrorCode())
									|| "8589934593".equals(exception.getErrorCode())) {
								passwordField.clear();
								passwordField.focus();
								super.onFailure(caught);
								unmaskPanel();
							} else if ("12884902003".equals(exception.getErrorCode())
									|| "12884902004".equals(exception.getErrorCode())) {
								agentInstallLbl.setVisible(true);
								agentCheckBox.setVisible(true);
								lblPort.setVisible(true);
								portField.setVisible(true);
								lblProtocol.setVisible(true);
								cboProtocol.setVisible(true);
								agentCheckBox.setValue(true);
								unmaskPanel();
								forceLayout();
							} else {
								super.onFailure(caught);
								unmaskPanel();
							}
						} else {
							super.onFailure(caught);
							unmaskPanel();
						}

					}

					@Override
					public void onSuccess(RemoteNodeInfo result) {

						onQueryRemoteNodeInfoSucceed(result);
					}
				});
	}

	/**
	 * Reached only when the agent rows are visible and the agent box is checked. It sends the
	 * user's port and protocol, and success follows the same path as queryRemoteNodeInfo.
	 */
	protected void tryConnectWebService() {
		GatewayEntity gateway = AddNodesWindow.getCurGatewayEntity();
		NodeManager.getInstance().getNodeService().tryConnectD2D(gateway, cboProtocol.getValue(),
				CommonUtils.trim(nodeNameField.getValue()), portField.getValue(),
				CommonUtils.trim(userNameField.getValue()), passwordField.getValue(),
				new BaseAsyncCallback<RemoteNodeInfo>() {

					@Override
					public void onSuccess(RemoteNodeInfo result) {
						onQueryRemoteNodeInfoSucceed(result);
					}

					@Override
					public void onFailure(Throwable caught) {
						super.onFailure(caught);
						unmaskPanel();
					}
				});
	}

	/**
	 * Combines form values with the remote result. The agent port and protocol come from nodeInfo,
	 * not from the form fields, and the console settings are copied from nodeInfo as well.
	 */
	private NodeRegistrationInfo getNodeRegistrationInfo(RemoteNodeInfo nodeInfo) {
		NodeRegistrationInfo nodeRegistrationInfo = new NodeRegistrationInfo();
		nodeRegistrationInfo.setNodeName(CommonUtils.trim(nodeNameField.getValue()));
		nodeRegistrationInfo.setUsername(CommonUtils.trim(userNameField.getValue()));
		nodeRegistrationInfo.setPassword(passwordField.getValue());
		nodeRegistrationInfo.setNodeDescription(descriptionField.getValue());
		nodeRegistrationInfo.setD2dPort(nodeInfo.getD2DPortNumber());
		nodeRegistrationInfo.setD2dProtocol(nodeInfo.getD2DProtocol());
		// Set to true on every registration built here.
		nodeRegistrationInfo.setPhysicsMachine(true);
		nodeRegistrationInfo.setRegisterD2D(nodeInfo.isD2DInstalled());
		nodeRegistrationInfo.setNodeInfo(nodeInfo);
		nodeRegistrationInfo.setGatewayId(AddNodesWindow.getCurGatewayEntity().getId());

		// Backup settings are added only after a successful backup connection in this attempt. If
		// the backup box is unchecked, backupConnected stays false and no backup fields are set.
		if (backupConnected) {
			nodeRegistrationInfo.setRegisterMimeNexBackup(true);
			if (windowsAuthenticationFlag) {
				nodeRegistrationInfo.setAbAuthMode(ABFuncAuthMode.WINDOWS);
			} else {
				nodeRegistrationInfo.setAbAuthMode(ABFuncAuthMode.AR_CSERVE);
			}
			nodeRegistrationInfo.setCarootUsername(mimenexUsernameField.getValue());
			nodeRegistrationInfo.setCarootPassword(mimenexPasswordField.getValue());
			nodeRegistrationInfo.setMimenexPort(mimenexPortField.getValue());
			// The backup protocol is always Http, matching the value passed to
			// tryConnectMimenexBack.
			nodeRegistrationInfo.setMimenexProtocol(Protocol.Http);
		}

		nodeRegistrationInfo.setConsoleInstalled(nodeInfo.isConsoleInstalled());
		nodeRegistrationInfo.setConsolePort(nodeInfo.getConsolePortNumber());
		nodeRegistrationInfo.setConsoleProtocol(nodeInfo.getConsoleProtocol());

		return nodeRegistrationInfo;
	}

	/**
	 * Finishes the chain. A node without the agent installed is added at once. A node with the
	 * agent installed first has its managed status checked, and the panel is unmasked on every
	 * branch.
	 */
	private void onQueryRemoteNodeInfoSucceed(RemoteNodeInfo nodeInfo) {
		final NodeRegistrationInfo nodeRegistrationInfo = getNodeRegistrationInfo(nodeInfo);
		// The match ignores case: if the global default user is "Administrator" and the user typed
		// "administrator", the typed password becomes the global default, which setDefaultPass and
		// clean use for later entries.
		if (UIContext.getGlobalDefaultUser().equalsIgnoreCase(nodeRegistrationInfo.getUsername())) {
			UIContext.setGlobalDefaultPassword(nodeRegistrationInfo.getPassword());
		}

		// The synthetic RemoteNodeInfo built by connectAgent for an unchecked agent box always
		// takes this branch, adding the node without any status query.
		if (!nodeInfo.isD2DInstalled()) {
			parentWindow.addToNodeList(nodeRegistrationInfo);
			clean();
			unmaskPanel();
		} else {
			NodeManager.getInstance().getNodeService().queryNodeManagedStatus(nodeRegistrationInfo,
					new BaseAsyncCallback<NodeManageResult>() {
						@Override
						public void onSuccess(NodeManageResult result) {
							// Only ManagedByAnotherConsole needs confirmation. A null result or
							// null status is treated as free and the node is added directly.
							if (result != null && result.getManagedStatus() != null
									&& result.getManagedStatus() == NodeManageResult.NodeManagedStatusByConsole.ManagedByAnotherConsole) {
								String message = ComponentNode.getUimessages()
										.forceManageIt(result.getMnanagedConsoleName());
								Gxt3Factory.showConfirmMessageBox(message, new DialogHideHandler() {

									@Override
									public void onDialogHide(DialogHideEvent event) {
										// On YES the node is added and the form reset. Any other
										// button only unmasks, leaving the input in place so the
										// user can edit it and retry.
										if (event.getHideButton() == PredefinedButton.YES) {
											parentWindow.addToNodeList(nodeRegistrationInfo);
											clean();
											unmaskPanel();
										} else {
											unmaskPanel();
										}
									}

								});

							} else {
								parentWindow.addToNodeList(nodeRegistrationInfo);
								clean();
								unmaskPanel();
							}
						}

						@Override
						public void onFailure(Throwable caught) {
							super.onFailure(caught);
							unmaskPanel();
						}
					});
		}
	}

	/**
	 * Recomputes whether the add button is enabled. The backup part counts only while the backup
	 * box is checked; otherwise validateBackup stays true.
	 */
	private void validateInput() {
		boolean validateBackup = true;
		if (mimenexCheckBox != null && (mimenexCheckBox.getValue())) {
			// Example: backup box checked with a valid username, an empty password and port 6054
			// gives false, so the button stays disabled even when the node fields are complete.
			validateBackup = (mimenexUsernameField.getCurrentValue() != null)
					&& !("".equals(mimenexUsernameField.getCurrentValue())) && mimenexUsernameField.validate()
					&& (mimenexPasswordField.getCurrentValue() != null)
					&& (!"".equals(mimenexPasswordField.getCurrentValue())) && //$NON-NLS-1$
					(mimenexPortField.getCurrentValue() != null);
		}
		// Refreshes the agent port field's error mark while the agent box is checked.
		if (agentCheckBox != null && agentCheckBox.getValue()) {
			portField.validate();
		}

		// Node name, user name and password must be non-null and non-empty, and the user name must
		// also pass its UserNameValidator. The description is optional.
		boolean validateD2d = (nodeNameField.getCurrentValue() != null) && (!"".equals(nodeNameField.getCurrentValue()))
				&& (userNameField.getCurrentValue() != null) && userNameField.validate()
				&& (!"".equals(userNameField.getCurrentValue())) && //$NON-NLS-1$
				(passwordField.getCurrentValue() != null) && (!"".equals(passwordField.getCurrentValue())); //$NON-NLS-1$

		btAddtoList.setEnabled(validateBackup && validateD2d);
	}

	/**
	 * Leaves the field unchanged when no global default password exists.
	 */
	private void setDefaultPass(PasswordField field) {
		if (UIContext.hasGlobalDefaultPassword()) {
			field.setValue(UIContext.getGlobalDefaultPassword());
		}
	}

	/**
	 * After successfully add the node in the list,do clean work of previous
	 * add.
	 */
	private void clean() {
		// Hides the agent rows again, so the next node starts with queryRemoteNodeInfo. The auth
		// combo, windowsAuthenticationFlag and the backup port are not touched and keep their
		// values across entries.
		mimenexCheckBox.setValue(false);
		nodeNameField.setValue("");

		userNameField.setValue(UIContext.getGlobalDefaultUser());
		// If globalDefaultPassword,then display as the default.
		setDefaultPass(passwordField);
		mimenexUsernameField.setValue(UIContext.getGlobalDefaultUser());
		setDefaultPass(mimenexPasswordField);

		descriptionField.setValue("");
		btAddtoList.setEnabled(false);

		agentInstallLbl.setVisible(false);
		agentCheckBox.setVisible(false);
		lblPort.setVisible(false);
		portField.setVisible(false);
		portField.setValue(8014);
		lblProtocol.setVisible(false);
		cboProtocol.setVisible(false);
		cboProtocol.setValue(cboProtocol.getStore().get(0));

		nodeNameField.clearInvalid();
		passwordField.clearInvalid();
		mimenexUsernameField.clearInvalid();
		mimenexPasswordField.clearInvalid();
		nodeNameField.clearInvalid();

		forceLayout();
	}

	private void maskPanel() {
		// The mask shows the validating-and-saving message for the whole asynchronous chain.
		mask(ComponentNode.getUIConsts().validatingAndSaving());
	}

	private void unmaskPanel() {
		unmask();
	}

	/**
	 * Verifies the backup connection before the agent connection. The node is added only if the
	 * backup check passes; when the backup box is unchecked, the chain goes straight to
	 * connectAgent.
	 */
	private void tryConnectNode() {

		// Cleared first so a backup success from an earlier attempt cannot add backup settings to
		// this one.
		backupConnected = false;
		if (mimenexCheckBox.getValue()) {
			// Converts the mode to its ordinal and back through values(), which gives the same
			// constant: true gives WINDOWS, false gives AR_CSERVE.
			int model = 0;
			if (windowsAuthenticationFlag)
				model = ABFuncAuthMode.WINDOWS.ordinal();
			else {
				model = ABFuncAuthMode.AR_CSERVE.ordinal();
			}
			GatewayEntity gateway = AddNodesWindow.getCurGatewayEntity();

			ABFuncAuthMode mimenexAuthMode = ABFuncAuthMode.values()[model];

			NodeManager.getInstance().getNodeService().tryConnectMimenexBack(gateway,
					CommonUtils.trim(nodeNameField.getValue()), CommonUtils.trim(mimenexUsernameField.getValue()),
					mimenexPasswordField.getValue(), mimenexAuthMode, mimenexPortField.getValue(), Protocol.Http,
					new BaseAsyncCallback<Void>() {
						@Override
						public void onSuccess(Void result) {
							// Set before connectAgent so that getNodeRegistrationInfo, reached
							// later in the chain, includes the backup credentials.
							backupConnected = true;
							connectAgent();
						}

						@Override
						public void onFailure(Throwable caught) {
							// A failed backup connection ends the chain here; no agent query is
							// made and nothing is added.
							unmaskPanel();
							super.onFailure(caught);

						}
					});

		} else {
			connectAgent();
		}

	}

	/**
	 * Chooses among three routes. If the port field is hidden, as on a first attempt, it calls
	 * queryRemoteNodeInfo. If the port field is visible and the agent box is checked, it calls
	 * tryConnectWebService with the user's port. If the port field is visible and the box is
	 * unchecked, it builds a RemoteNodeInfo marked as not installed and adds the node directly.
	 */
	private void connectAgent() {
		if (portField.isVisible()) {
			if (agentCheckBox.getValue()) {
				tryConnectWebService();
			} else {
				RemoteNodeInfo nodeInfo = new RemoteNodeInfo();
				nodeInfo.setD2DInstalled(false);
				onQueryRemoteNodeInfoSucceed(nodeInfo);
			}
		} else {
			queryRemoteNodeInfo();
		}
	}

	/**
	 * Returns the localized label used as this sub-component's name.
	 */
	@Override
	public String getName() {
		return ComponentNode.getUIConsts().addTypeNodeName();
	}

	/**
	 * Nothing needs refreshing when this sub-component is selected, because all state is set in
	 * initContent and by its handlers.
	 */
	@Override
	public void onSelected() {
	}

}
