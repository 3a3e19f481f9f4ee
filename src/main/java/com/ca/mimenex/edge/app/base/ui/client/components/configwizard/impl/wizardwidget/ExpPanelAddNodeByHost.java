/*
 * Builds a wizard panel where a user enters a host name or IP, credentials and an optional
 * description, then adds that machine to the protected-nodes panel. The Add button is enabled only
 * while host, user name, password and port are filled, and Enter in any field presses it. Pressing
 * it first validates the admin account through the default gateway. A business error other than
 * two credential codes falls back to tryConnectD2D with the selected protocol, then with the other
 * one. Each successful path builds a NodeRegistrationInfo, hands it to the protected-nodes panel
 * and resets the form; if both connection attempts fail, the first error is shown and the hidden
 * port and protocol fields appear.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardwidget;

import com.ca.mimenex.edge.app.base.ui.client.common.ApplianceUIUtils;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.ConfigWizardManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardframework.ExpConfigWizardBasePage;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardframework.IExpConfigWizardFrame;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.AddWindowsNodeModel;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.ExpConfigWizardModel;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeService;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.exception.BusinessLogicException;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.Protocol;
import com.ca.mimenex.edge.app.base.webservice.contract.common.StringUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.node.AdminAccountValidationResult;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.RemoteNodeInfo;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.dom.client.KeyPressEvent;
import com.google.gwt.event.dom.client.KeyPressHandler;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.data.shared.StringLabelProvider;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.IntegerField;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.form.SimpleComboBox;
import com.sencha.gxt.widget.core.client.form.TextField;

/**
 * The select handler and both fallback methods read the same field widgets, and firstException
 * carries the validation error across the chain of asynchronous calls.
 */
public class ExpPanelAddNodeByHost extends ExpPanelAddNodeBase
{

    // server connection service
    private final NodeServiceAsync NodeService = (NodeServiceAsync)GWT.create(NodeService.class);

    public ExpPanelAddNodeByHost(final IExpConfigWizardFrame<ExpConfigWizardModel> wizardFrame, final ExpPanelNodesProtected nodesProtectedPanel)
    {
        super(wizardFrame, nodesProtectedPanel);

        txtHostName = new TextField();
        txtHostName.setWidth(FieldWidth);
        txtHostName.setAllowBlank(true);
        // Each key-up re-checks the field and recomputes the button state, so the Add button
        // follows every keystroke.
        txtHostName.addKeyUpHandler(new KeyUpHandler()
        {
            @Override
            public void onKeyUp(KeyUpEvent event)
            {
                txtHostName.isCurrentValid();
                buttonEnable();
            }
        });

        // The shared Enter handler lets the user submit from any field.
        txtHostName.addKeyPressHandler(setupKeyPressHandler());

        // This first row has its own layout data with a top margin of 10; the rows below share
        // layoutData, which has a top margin of 0 and fills the width.
        add(addWidget(ConfigWizardManagement.UISTRINGS.planAddNodesByHostHostNameIP(), txtHostName), new VerticalLayoutContainer.VerticalLayoutData(-1, -1, new Margins(10, 20, 10, 20)));

        VerticalLayoutContainer.VerticalLayoutData layoutData = new VerticalLayoutContainer.VerticalLayoutData(1, -1, new Margins(0, 20, 10, 20));

        txtUsername = new TextField();
        txtUsername.setWidth(FieldWidth);
        txtUsername.setAllowBlank(true);
        txtUsername.addKeyUpHandler(new KeyUpHandler()
        {
            @Override
            public void onKeyUp(KeyUpEvent event)
            {
                txtUsername.isCurrentValid();
                buttonEnable();
            }
        });
        
        txtUsername.addKeyPressHandler(setupKeyPressHandler());

        add(addWidget(ConfigWizardManagement.UISTRINGS.userName(), txtUsername), layoutData);

        txtPassword = Gxt3Factory.createPasswordField();
        txtPassword.setWidth(FieldWidth);
        txtPassword.setAllowBlank(true);
        txtPassword.addKeyUpHandler(new KeyUpHandler()
        {
            @Override
            public void onKeyUp(KeyUpEvent event)
            {
            	txtPassword.isCurrentValid();
                buttonEnable();
            }
        });

        txtPassword.addKeyPressHandler(setupKeyPressHandler());

        add(addWidget(ConfigWizardManagement.UISTRINGS.password(), txtPassword), layoutData);

        txtDescription = new TextField();
        txtDescription.setWidth(FieldWidth);
        txtDescription.addKeyPressHandler(setupKeyPressHandler());

        add(addWidget(ConfigWizardManagement.UISTRINGS.planAddNodesByHostDescription(), txtDescription), layoutData);

        // The port and protocol widgets start hidden and are shown only after both connection
        // attempts fail.
        lblPort = new Label(ConfigWizardManagement.UISTRINGS.proxyPort());
        lblPort.ensureDebugId("07e01fb7-4c88-4a7a-a606-1c2685f7cdf5");
        lblPort.setVisible(false);

        portField = new IntegerField();
        portField.ensureDebugId("C1C54199-7BDB-40d9-94C3-A51966275C13");

        portField.setWidth(FieldWidth);
        portField.setAllowBlank(true);
        portField.addKeyUpHandler(new KeyUpHandler()
        {

            @Override
            public void onKeyUp(KeyUpEvent event)
            {
            	portField.isCurrentValid();
                buttonEnable();
            }

        });

        portField.addKeyPressHandler(setupKeyPressHandler());
        // A default of 8014 meets buttonEnable's non-null port rule before the user types
        // anything; doClean restores the same value.
        portField.setValue(8014);

        // Grouping the port and protocol rows lets a single setVisible on this container hide
        // them; doClean hides only this container.
        protocalPanel = new VerticalLayoutContainer();
        protocalPanel.add(addWidget(lblPort, portField), layoutData);
        portField.setVisible(false);

        lblProtocol = new Label(ConfigWizardManagement.UISTRINGS.planAddNodesByVCenterProtocol());
        lblProtocol.ensureDebugId("714c5356-e58d-4100-a34d-b2dc54f2dc8e");
        lblProtocol.setVisible(false);

        cboProtocol = new SimpleComboBox<String>(new StringLabelProvider<String>());
        cboProtocol.setEditable(false);
        // TriggerAction.ALL lists every entry when the trigger is clicked instead of filtering by
        // the current text.
        cboProtocol.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
        cboProtocol.add(ComponentNode.getUIConsts().fieldLabelImportFromRHAWindowHttp());
        cboProtocol.add(ComponentNode.getUIConsts().fieldLabelImportFromRHAWindowHttps());
        // Selects the first entry added, the HTTP label; doClean restores this choice after each
        // added node.
        cboProtocol.setValue(cboProtocol.getStore().get(0));
        
        cboProtocol.setWidth(FieldWidth);
        cboProtocol.setVisible(false);

        protocalPanel.add(addWidget(lblProtocol, cboProtocol), layoutData);

        protocalPanel.setVisible(false);
        add(protocalPanel);

        btnAddtoList = new TextButton(ConfigWizardManagement.UISTRINGS.planAddNodesByHostAddtoList());
        btnAddtoList.setMinWidth(ExpConfigWizardBasePage.ButtonWidth);
        btnAddtoList.setEnabled(false);
        btnAddtoList.addSelectHandler(new SelectEvent.SelectHandler()
        {

            @Override
            public void onSelect(SelectEvent event)
            {
                // The panel stays masked across the whole asynchronous chain: each branch that
                // ends here unmasks it, and the fallback branch leaves unmasking to the callbacks
                // in tryConnectWebService and tryConnectWebService2.
                maskPanel(ConfigWizardManagement.UISTRINGS.validating());

                // The gateway is read once, so the registration below uses the id of the gateway
                // the account was validated through.
                final GatewayEntity gateway = wizardFrame.getWizardModel().getDefaultGateway();
                NodeService.validateAdminAccount(gateway, txtHostName.getCurrentValue(), txtUsername.getCurrentValue(), txtPassword.getCurrentValue(), new BaseAsyncCallback<AdminAccountValidationResult>() {

                    @Override
                    public void onFailure(Throwable caught) {
                        if (caught instanceof BusinessLogicException) {
                            BusinessLogicException exception = (BusinessLogicException) caught;
                            // Only these two error codes stop the chain: the password is cleared
                            // and refocused and the error is reported, with no protocol fallback.
                            if ("8589934594".equals(exception.getErrorCode()) || "8589934593".equals(exception.getErrorCode())) {
                                txtPassword.clear();
                                txtPassword.focus();
                                super.onFailure(caught);
                                unmaskPanel();
                            } else {
                                // for https->http or http->https
                                firstException = caught;
                                // firstException is saved before the fallback so that, if both
                                // connection attempts fail, tryConnectWebService2 reports this
                                // error rather than the last one.
                                tryConnectWebService();
                            }
                        } else {
                            // Errors that are not BusinessLogicException are reported at once,
                            // with no fallback attempt.
                            super.onFailure(caught);
                            unmaskPanel();
                        }
                    }

                    @Override
                    public void onSuccess(AdminAccountValidationResult result) {
                        // Only a Succeed result registers the node; for any other result this
                        // callback only unmasks the panel.
                        if (result == AdminAccountValidationResult.Succeed) {
                            NodeRegistrationInfo nodeInfo = new NodeRegistrationInfo();
                            nodeInfo.setNodeName(txtHostName.getValue());
                            nodeInfo.setUsername(txtUsername.getValue());
                            nodeInfo.setPassword(txtPassword.getValue());
                            nodeInfo.setNodeDescription(txtDescription.getValue());
                            // The port is sent even while its field is hidden, so 8014 is used
                            // unless the user changed it.
                            nodeInfo.setD2dPort(portField.getValue());
                            nodeInfo.setGatewayId(gateway.getId());
                            // Any selected text other than "HTTP", ignoring case, is recorded as
                            // Https.
                            if ("HTTP".equalsIgnoreCase(cboProtocol.getSelectedText())) {
                                nodeInfo.setD2dProtocol(Protocol.Http);
                            } else {
                                nodeInfo.setD2dProtocol(Protocol.Https);
                            }

                            nodeInfo.setPhysicsMachine(true);

                            nodesProtectedPanel.addNode(nodeInfo);

                            // doClean clears the form and disables the button, so the next host
                            // starts empty and must pass buttonEnable again.
                            doClean();
                            unmaskPanel();
                        } else {
                            unmaskPanel();
                        }
                    }

                });
            }

        });

        HBoxLayoutContainer hContainer = new HBoxLayoutContainer();
        hContainer.setPixelSize(FieldWidth, 40);
        hContainer.setPack(BoxLayoutContainer.BoxLayoutPack.END);
        hContainer.add(btnAddtoList);
        this.add(addWidget("", hContainer), layoutData);

    }

    private KeyPressHandler setupKeyPressHandler()
    {
        return new KeyPressHandler()
        {

            @Override
            public void onKeyPress(KeyPressEvent event)
            {
                // The enabled check keeps Enter from submitting a form that buttonEnable has not
                // accepted; focus moves to the button before the same select event fires.
                if (event.getNativeEvent().getKeyCode() == KeyCodes.KEY_ENTER && btnAddtoList.isEnabled())
                {
                    btnAddtoList.focus();
                    btnAddtoList.fireEvent(new SelectEvent());
                }
            }
        };
    }

    /**
     * First fallback: connects with the protocol currently selected in the combo box and, on
     * success, registers the node exactly as the validation path does.
     */
    protected void tryConnectWebService() {
        final GatewayEntity gateway = wizardFrame.getWizardModel().getDefaultGateway();
        NodeService.tryConnectD2D(gateway, cboProtocol.getSelectedText(), txtHostName.getValue(), portField.getValue(), txtUsername.getValue(), txtPassword.getValue(), new BaseAsyncCallback<RemoteNodeInfo>() {

            @Override
            public void onSuccess(RemoteNodeInfo result) {
                NodeRegistrationInfo nodeInfo = new NodeRegistrationInfo();
                nodeInfo.setNodeName(txtHostName.getValue());
                nodeInfo.setUsername(txtUsername.getValue());
                nodeInfo.setPassword(txtPassword.getValue());
                nodeInfo.setNodeDescription(txtDescription.getValue());
                nodeInfo.setD2dPort(portField.getValue());
                nodeInfo.setGatewayId(gateway.getId());
                if ("HTTP".equalsIgnoreCase(cboProtocol.getSelectedText())) {
                    nodeInfo.setD2dProtocol(Protocol.Http);
                } else {
                    nodeInfo.setD2dProtocol(Protocol.Https);
                }

                nodeInfo.setPhysicsMachine(true);

                nodesProtectedPanel.addNode(nodeInfo);

                doClean();
                unmaskPanel();
            }

            @Override
            public void onFailure(Throwable caught) {
                // The error from this attempt is dropped; the second attempt with the other
                // protocol decides what the user sees.
                tryConnectWebService2();
            }

        });
    }

    protected void tryConnectWebService2() {
        // Flips the protocol for the retry: "http" in any case becomes "https", and any other text
        // becomes "http", so a selected "HTTPS" is retried as "http".
        String protocol = cboProtocol.getSelectedText();
        if (protocol.equalsIgnoreCase("http")) {
            protocol = "https";
        } else {
            protocol = "http";
        }
        final GatewayEntity gateway = wizardFrame.getWizardModel().getDefaultGateway();
        NodeService.tryConnectD2D(gateway, protocol, txtHostName.getValue(), portField.getValue(), txtUsername.getValue(), txtPassword.getValue(), new BaseAsyncCallback<RemoteNodeInfo>() {

            @Override
            public void onSuccess(RemoteNodeInfo result) {
                NodeRegistrationInfo nodeInfo = new NodeRegistrationInfo();
                nodeInfo.setNodeName(txtHostName.getValue());
                nodeInfo.setUsername(txtUsername.getValue());
                nodeInfo.setPassword(txtPassword.getValue());
                nodeInfo.setNodeDescription(txtDescription.getValue());
                nodeInfo.setD2dPort(portField.getValue());
                nodeInfo.setGatewayId(gateway.getId());
                // The mapping is inverted on purpose, so the node is registered with the flipped
                // protocol this call connected with, not the one shown in the combo box.
                if ("HTTP".equalsIgnoreCase(cboProtocol.getSelectedText())) {
                    nodeInfo.setD2dProtocol(Protocol.Https);
                } else {
                    nodeInfo.setD2dProtocol(Protocol.Http);
                }

                nodeInfo.setPhysicsMachine(true);

                nodesProtectedPanel.addNode(nodeInfo);

                doClean();
                unmaskPanel();
            }

            @Override
            public void onFailure(Throwable caught) {
                // Reports the error saved from the validation call, not the error from this last
                // attempt.
                super.onFailure(firstException);
                // The container and each widget inside it are made visible, because the
                // constructor hid each of them separately.
                protocalPanel.setVisible(true);
                lblPort.setVisible(true);
                portField.setVisible(true);
                lblProtocol.setVisible(true);
                cboProtocol.setVisible(true);
                txtPassword.clear();
                txtPassword.focus();
                // Forces a new layout so the newly shown port and protocol rows take up space in
                // the panel.
                ExpPanelAddNodeByHost.this.forceLayout();
                unmaskPanel();
            }

        });
    }

    /**
     * Returns the form to its starting state after a node is added. Only the container is hidden
     * again, so after a failed attempt its inner widgets stay visible and show at once the next
     * time the container appears.
     */
    @Override
    protected void doClean()
    {
        txtHostName.clear();
        txtUsername.clear();
        txtPassword.clear();
        txtDescription.clear();
        btnAddtoList.setEnabled(false);
        portField.setValue(8014);
        protocalPanel.setVisible(false);
        cboProtocol.setValue(cboProtocol.getStore().get(0));
        txtHostName.focus();
    }

    /**
     * Every trimmed text must be non-empty and the port non-null; for example a host of "   "
     * trims to empty and disables the button. The description is optional and not checked.
     */
    private void buttonEnable()
    {
        if (StringUtil.isEmptyOrNull(ApplianceUIUtils.trimString(txtHostName.getCurrentValue())) || StringUtil.isEmptyOrNull(ApplianceUIUtils.trimString(txtUsername.getCurrentValue()))
                || StringUtil.isEmptyOrNull(ApplianceUIUtils.trimString(txtPassword.getCurrentValue())) || portField.getCurrentValue() == null)
        {
            btnAddtoList.setEnabled(false);
        }
        else
        {
            btnAddtoList.setEnabled(true);
        }
    }

    /**
     * Saves the current inputs, including the port and the selected protocol text, into the
     * current plan's AddWindowsNodeModel so that applyValue can restore them later.
     */
    @Override
    public void buildValue(ExpConfigWizardModel value)
    {
        AddWindowsNodeModel addNodeModel = value.getCurPlanModel().getAddWindowsNodeModel();
        addNodeModel.setName(txtHostName.getValue());
        addNodeModel.setUsername(txtUsername.getValue());
        addNodeModel.setPassword(txtPassword.getValue());
        addNodeModel.setDescription(txtDescription.getValue());
        addNodeModel.setPort(portField.getValue());
        addNodeModel.setProtocol(cboProtocol.getValue());
    }

    @Override
    public void applyValue(ExpConfigWizardModel value)
    {
        AddWindowsNodeModel addNodeModel = value.getCurPlanModel().getAddWindowsNodeModel();
        // Text first: doClean left the field focused, and the blur of setValue's redraw commits the input's text.
        txtHostName.setText(addNodeModel.getName());
        txtHostName.setValue(addNodeModel.getName(), true);
        txtUsername.setValue(addNodeModel.getUsername(), true);
        txtPassword.setValue(addNodeModel.getPassword(), true);
        txtDescription.setValue(addNodeModel.getDescription(), true);
        // A plan's model holds no port or protocol until this page is left once: the defaults
        // that doClean set stay until then.
        if (addNodeModel.getPort() != null)
        {
            portField.setValue(addNodeModel.getPort(), true);
            cboProtocol.setValue(addNodeModel.getProtocol(), true);
        }
        // Recomputes the button state from the restored values, because setValue does not go
        // through the key-up handlers.
        buttonEnable();
    }
    
    /**
     * Always reports success at once, so leaving this page never waits on a check; hosts are
     * checked only when the Add button is pressed.
     */
    @Override
    public void validate(AsyncCallback<Void> callback)
    {
    	callback.onSuccess(null);
    }

    private TextField txtHostName;

    private TextField txtUsername;

    private PasswordField txtPassword;

    private TextField txtDescription;

    private TextButton btnAddtoList;

    private IntegerField portField;

    private SimpleComboBox<String> cboProtocol;

    private Label lblPort;

    private Label lblProtocol;

    /**
     * Holds the error from validateAdminAccount while the two protocol fallbacks run.
     */
    private Throwable firstException;

    private VerticalLayoutContainer protocalPanel;
}
