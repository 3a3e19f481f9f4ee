/*
 * Builds a centred form that collects a node's host name, credentials and description, plus an
 * agent-installed checkbox with port and protocol inputs that start hidden, and turns what was
 * entered into a NodeRegistrationInfo. Callers fill it from an existing NodeDetail with initPanel,
 * may reveal the agent rows with setVisibleForProtocolAndPort, and read the result with
 * getNodeRegistrationInfoFromField. Ticking or unticking the checkbox switches the port and
 * protocol inputs on or off and re-runs the required-field check.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.instantvm.wizard.impl.window;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.mimenex.edge.app.base.ui.client.common.CommonUtils;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ABFuncAuthMode;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.Protocol;
import com.ca.mimenex.edge.app.base.webservice.contract.common.StringUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeDetail;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HTML;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.data.shared.StringLabelProvider;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.form.IntegerField;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.form.SimpleComboBox;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.toolbar.LabelToolItem;

public class NodeInfoPanelForIVM extends Composite {

	private TextField nodeNameField;
	private PasswordField passwordField;
	private TextField userNameField;
	private TextField descriptionField;

	private LabelToolItem agentInstallLbl;
	private CheckBox agentCheckBox;
	private LabelToolItem lblPort;
	private IntegerField portField;
	private LabelToolItem lblProtocol;
	private SimpleComboBox<String> cboProtocol;

	/**
	 * Only read when the registration info is built: true picks the WINDOWS auth mode and false
	 * picks AR_CSERVE; it starts as true.
	 */
	private boolean windowsAuthenticationFlag = true;
	/**
	 * Shared width for every input field in the form.
	 */
	private int filedWidth = 180;

	public NodeInfoPanelForIVM() {

		VBoxLayoutContainer cPanel = new VBoxLayoutContainer();
		cPanel.setVBoxLayoutAlign(VBoxLayoutContainer.VBoxLayoutAlign.CENTER);
		cPanel.setPack(BoxLayoutContainer.BoxLayoutPack.CENTER);
		cPanel.ensureDebugId("883afa18-83be-4cb6-9080-e06305aa573f");

		FlexTable bottomTable = new FlexTable();
		bottomTable.setCellSpacing(10);
		bottomTable.ensureDebugId("8e4f4e87-bcf5-4689-b8cc-1c3789372fa6");
		// Row cursor advanced after each label and field pair, so each pair lands on its own table
		// row in the order it is added.
		int row = 0;

		HTML loginHtml = new HTML(ComponentNode.getUIConsts().loginUsernameExample());
		// The example text spans both the label column and the field column of the first row.
		bottomTable.getFlexCellFormatter().setColSpan(0, 0, 2);
		bottomTable.setWidget(row, 0, loginHtml);
		row++;

		LabelToolItem label = new LabelToolItem();
		label.ensureDebugId("be7831b1-fd5d-4fce-9c71-65c39a17cd90");
		label.setLabel(ComponentNode.getUIConsts().newAddNodeEnterIp());
		bottomTable.setWidget(row, 0, label);
		nodeNameField = new TextField();
		nodeNameField.ensureDebugId("cccf815a-33a1-41a3-b1db-d44efdc03f68");
		nodeNameField.ensureDebugId("C1C54199-7BDB-40d9-94C3-A51966275C13");
		nodeNameField.setWidth(filedWidth);
		nodeNameField.setAllowBlank(false);
		// Read-only, so the host name can be set only through initPanel, not by typing.
		nodeNameField.setReadOnly(true);
		bottomTable.setWidget(row, 1, nodeNameField);
		row++;

		LabelToolItem labelUserName = new LabelToolItem();
		labelUserName.ensureDebugId("a0641449-f628-451c-aa89-fe74a240c86a");
		labelUserName.setLabel(ComponentNode.getUIConsts().newUserName());
		bottomTable.setWidget(row, 0, labelUserName);
		userNameField = new TextField();
		userNameField.ensureDebugId("a8f514b9-5589-4585-b51f-4e9e459854bb");
		userNameField.ensureDebugId("C1C54199-7BDB-40d9-94C3-A51963275C13");
		userNameField.setWidth(filedWidth);
		userNameField.setAllowBlank(false);
		// Prefilled with the global default user; initPanel replaces it only when the node carries
		// a non-empty user name.
		userNameField.setValue(UIContext.getGlobalDefaultUser());
		bottomTable.setWidget(row, 1, userNameField);
		row++;

		LabelToolItem labelPassword = new LabelToolItem();
		labelPassword.ensureDebugId("deeb0ad3-19ad-48e7-83ee-cf4bac82308f");
		labelPassword.setLabel(ComponentNode.getUIConsts().converterManagerWindow_Column_Password());
		bottomTable.setWidget(row, 0, labelPassword);
		passwordField = Gxt3Factory.createPasswordField();
		passwordField.ensureDebugId("bd5e7bc2-b74a-4e23-8936-0e62480cf052");
		passwordField.ensureDebugId("C1C54199-7BDB-40d9-94C3-A51963276513");
		passwordField.setWidth(filedWidth);
		passwordField.setAllowBlank(false);
		bottomTable.setWidget(row, 1, passwordField);
		row++;

		LabelToolItem labelDescription = new LabelToolItem();
		labelDescription.ensureDebugId("14913fad-7a46-47d4-9c09-ab402675a09e");
		labelDescription.setLabel(ComponentNode.getUIConsts().newAddDescription());
		bottomTable.setWidget(row, 0, labelDescription);
		descriptionField = new TextField();
		descriptionField.ensureDebugId("55e336f6-421d-4232-8359-31b78bdc4563");
		descriptionField.ensureDebugId("C1C54199-7BDB-40d9-94C3-A51783275C13");
		descriptionField.setWidth(filedWidth);
		bottomTable.setWidget(row, 1, descriptionField);
		row++;

		agentInstallLbl = new LabelToolItem(ComponentNode.getUIConsts().manageD2D());
		agentInstallLbl.ensureDebugId("469f5ece-35f5-425f-b94f-52bdcd0e9043");
		agentInstallLbl.setVisible(false);
		bottomTable.setWidget(row, 0, agentInstallLbl);
		agentCheckBox = new CheckBox();
		agentCheckBox.ensureDebugId("78c6d4b8-20da-42d5-9cdb-2f214c958795");
		agentCheckBox.setBoxLabel(ComponentNode.getUIConsts().installed());
		// The checkbox drives enabling: port and protocol are editable only while it is ticked,
		// and unticking also clears their error marks so a disabled field does not keep showing a
		// stale validation error.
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
		// Stays hidden, like the port and protocol rows, until setVisibleForProtocolAndPort(true)
		// is called.
		agentCheckBox.setVisible(false);
		bottomTable.setWidget(row, 1, agentCheckBox);
		row++;

		lblPort = new LabelToolItem();
		lblPort.ensureDebugId("07e01fb7-4c88-4a7a-a606-1c2685f7cdf5");
		lblPort.setLabel(ComponentNode.getUIConsts().port());
		bottomTable.setWidget(row, 0, lblPort);
		lblPort.setVisible(false);
		portField = new IntegerField();
		portField.ensureDebugId("C1C54199-7BDB-40d9-94C3-A51966275C13");
		portField.setWidth(filedWidth);
		portField.setAllowBlank(false);
		// Default port shown until initPanel supplies the node's own port.
		portField.setValue(8014);
		bottomTable.setWidget(row, 1, portField);
		portField.setVisible(false);
		row++;

		lblProtocol = new LabelToolItem();
		lblProtocol.ensureDebugId("714c5356-e58d-4100-a34d-b2dc54f2dc8e");
		lblProtocol.setLabel(ComponentNode.getUIConsts().fieldLabelImportFromRHAWindowProtocol());
		bottomTable.setWidget(row, 0, lblProtocol);
		lblProtocol.setVisible(false);
		cboProtocol = new SimpleComboBox<String>(new StringLabelProvider<String>());
		cboProtocol.setEditable(false);
		cboProtocol.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
		// HTTP must stay at store index 0 and HTTPS at index 1, because initPanel selects the
		// protocol by these indexes.
		cboProtocol.add(ComponentNode.getUIConsts().fieldLabelImportFromRHAWindowHttp());
		cboProtocol.add(ComponentNode.getUIConsts().fieldLabelImportFromRHAWindowHttps());
		cboProtocol.setValue(cboProtocol.getStore().get(0));
		cboProtocol.setWidth(filedWidth);
		bottomTable.setWidget(row, 1, cboProtocol);
		cboProtocol.setVisible(false);

		cPanel.add(bottomTable);
		initWidget(cPanel);
	}

	/**
	 * Returns true only when the host name, user name and password current values are all non-null
	 * and non-empty. validateBackup is never set to false here, and the port check that runs while
	 * the checkbox is ticked only marks the field; it does not change the result.
	 */
	private boolean validateInput() {
		boolean validateBackup = true;

		if (agentCheckBox != null && agentCheckBox.getValue()) {
			portField.validate();
		}

		boolean validateD2d;
		if (nodeNameField.getCurrentValue() == null || "".equals(nodeNameField.getCurrentValue()) || userNameField.getCurrentValue() == null || "".equals(userNameField.getCurrentValue())
				|| passwordField.getCurrentValue() == null || "".equals(passwordField.getCurrentValue())) {
			validateD2d = false;
		} else {
			validateD2d = true;
		}
		return validateBackup && validateD2d;
	}

	/**
	 * Copies each non-empty node value into its field and keeps the existing value, such as the
	 * default user or port, when the node's value is null or empty. The port string goes through
	 * Integer.parseInt, so a non-numeric port throws NumberFormatException. The protocol is chosen
	 * by comparing the node's number with Protocol.Https.ordinal(): a match selects the HTTPS
	 * entry, and anything else selects HTTP.
	 */
	public void initPanel(NodeDetail node) {

		if (!StringUtil.isEmptyOrNull(node.getHostname()))
			nodeNameField.setValue(node.getHostname());

		if (!StringUtil.isEmptyOrNull(node.getUsername()))
			userNameField.setValue(node.getUsername());

		if (!StringUtil.isEmptyOrNull(node.getPassword()))
			passwordField.setValue(node.getPassword());

		if (!StringUtil.isEmptyOrNull(node.getNodeDescription()))
			descriptionField.setValue(node.getNodeDescription());

		if (!StringUtil.isEmptyOrNull(node.getD2dPort()))
			portField.setValue(Integer.parseInt(node.getD2dPort()));

		if (Protocol.Https.ordinal() == node.getD2dProtocol()) {
			cboProtocol.setValue(cboProtocol.getStore().get(1));
		} else {
			cboProtocol.setValue(cboProtocol.getStore().get(0));
		}
	}

	/**
	 * Builds a new registration object from the current field values. Host name, user name and
	 * description are trimmed, but the password is kept exactly as typed. RegisterD2D takes the
	 * checkbox state even while the checkbox is hidden.
	 */
	public NodeRegistrationInfo getNodeRegistrationInfoFromField()
	{
		NodeRegistrationInfo nodeRegistrationInfo = new NodeRegistrationInfo();

		nodeRegistrationInfo.setNodeName(CommonUtils.trim(nodeNameField.getValue()));
		nodeRegistrationInfo.setUsername(CommonUtils.trim(userNameField.getValue()));
		nodeRegistrationInfo.setPassword(passwordField.getValue());
		nodeRegistrationInfo.setNodeDescription(CommonUtils.trim(descriptionField.getValue()));
		nodeRegistrationInfo.setD2dProtocol(Protocol.parse(cboProtocol.getValue()));
		nodeRegistrationInfo.setD2dPort(portField.getValue());

		nodeRegistrationInfo.setRegisterD2D(agentCheckBox.getValue());
		
		if (this.windowsAuthenticationFlag) {
			nodeRegistrationInfo.setAbAuthMode(ABFuncAuthMode.WINDOWS);
		}
		else {
			nodeRegistrationInfo.setAbAuthMode(ABFuncAuthMode.AR_CSERVE);
		}

		return nodeRegistrationInfo;
	}

	/**
	 * True only when both the port and the protocol inputs are visible; the checkbox and the
	 * labels are not checked.
	 */
	public boolean isVisibleForProtocolAndPort() {
		return portField.isVisible() && cboProtocol.isVisible();
	}

	/**
	 * Shows or hides all six agent-related widgets together: the checkbox with its label, and the
	 * port and protocol inputs with theirs.
	 */
	public void setVisibleForProtocolAndPort(boolean isVisible) {
		agentInstallLbl.setVisible(isVisible);
		agentCheckBox.setVisible(isVisible);
		lblProtocol.setVisible(isVisible);
		cboProtocol.setVisible(isVisible);
		lblPort.setVisible(isVisible);
		portField.setVisible(isVisible);
	}

	public void cleanPassword(){
		passwordField.clear();
	}
	
	public void passwordFocus(){
		passwordField.focus();
	}
	
	/**
	 * Uses the field's current value, so typed text that has not yet been committed counts.
	 */
	public boolean isPasswordFieldEmpty(){
		return StringUtil.isEmptyOrNull(passwordField.getCurrentValue());
	}

	public TextField getNodeNameField() {
		return nodeNameField;
	}
	
	/**
	 * Reports the checkbox state whether or not the checkbox is visible.
	 */
	public boolean isD2DInstalled() {
		return agentCheckBox.getValue();
	}
}
