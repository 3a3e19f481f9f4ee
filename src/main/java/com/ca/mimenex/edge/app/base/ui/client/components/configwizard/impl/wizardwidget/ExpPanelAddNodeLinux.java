/*
 * A GXT wizard panel collects a Linux host name, root or non-root credentials or an SSH-key
 * choice, and a description, then asks the node service to validate the host before adding it to
 * the protected-nodes panel. The SSH and non-root checkboxes switch credential rows on and off,
 * and every key-up in a text field re-runs buttonEnable so "Add to list" is only enabled when the
 * required values are present. Pressing Enter in a field, or clicking the button, calls
 * validateCredential, which builds registration info for the backup server and the node and sends
 * both off for validation asynchronously. buildValue and applyValue copy the form to and from the
 * plan's AddLinuxNodeModel, so the entries survive moving between wizard pages.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardwidget;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.CommonUtils;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.ConfigWizardManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardframework.ExpConfigWizardBasePage;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardframework.IExpConfigWizardFrame;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.AddLinuxNodeModel;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.ExpConfigModelConvertUtilities;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.ExpConfigWizardModel;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeUtils;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.HasAsyncValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.exception.BusinessLogicException;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.Protocol;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayId;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.RegistrationNodeResult;
import com.google.gwt.event.dom.client.KeyPressEvent;
import com.google.gwt.event.dom.client.KeyPressHandler;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.core.client.util.Util;
import com.sencha.gxt.widget.core.client.Component;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.form.TextField;

/**
 * Its validate always succeeds, so the wizard can leave this panel whatever the form holds. Nodes
 * are added only through the button flow.
 */
public class ExpPanelAddNodeLinux extends ExpPanelAddNodeBase implements HasAsyncValidateValue<ExpConfigWizardModel> {
    private TextField txtHostName;
    private TextField txtUsername;
    private PasswordField txtPassword;
    private TextField txtDescription;
    private TextButton btnAddtoList;
    private CheckBox useSSHKey;
    private CheckBox useNonRoot;
    /**
     * These four hold the labelled wrappers, not the inputs, so enabling or disabling one greys
     * out its label and field together.
     */
    private Component rootUserNamePanel;
    private Component rootPasswordPanel;
    private Component nonRootUserNamePanel;
    private Component nonRootPasswordPanel;
    private TextField txtNonRootUsername;
    private PasswordField txtNonRootPassword;

    public ExpPanelAddNodeLinux(IExpConfigWizardFrame<ExpConfigWizardModel> wizardFrame,
            ExpPanelNodesProtected nodesProtectedPanel) {
        super(wizardFrame, nodesProtectedPanel);
        // The width comes from the add-node page's left column and the height from the
        // protected-nodes panel, so the two panels line up side by side.
        setPixelSize(ExpConfigAddNodePage.LeftPanelWidth, ExpPanelNodesProtected.PanelHeight);
        this.txtHostName = new TextField();
        // Only the host row gets a top margin of 10. The rows below share layoutData, whose top
        // margin is 0.
        add(createTextFieldComponent(ConfigWizardManagement.UISTRINGS.planAddNodesByHostHostNameIP(), txtHostName),
                new VerticalLayoutContainer.VerticalLayoutData(1, -1, new Margins(10, 20, 10, 20)));
        VerticalLayoutContainer.VerticalLayoutData layoutData =
                new VerticalLayoutContainer.VerticalLayoutData(1, -1, new Margins(0, 20, 10, 20));

        this.useSSHKey = new CheckBox();
        useSSHKey.setBoxLabel(ComponentNode.getUIConsts().useSshKey());
        // This handler refers to rootPasswordPanel, the non-root panels and useNonRoot, which are
        // assigned further down. That works because it only runs after construction, when the
        // checkbox changes.
        useSSHKey.addValueChangeHandler(new ValueChangeHandler<Boolean>() {
            @Override
            public void onValueChange(ValueChangeEvent<Boolean> event) {
                // Checking SSH disables only the password row. The user name row stays enabled,
                // while buttonEnable stops requiring a user name.
                rootPasswordPanel.setEnabled(!useSSHKey.getValue());
                if (useSSHKey.getValue()) {
                    nonRootUserNamePanel.setEnabled(false);
                    nonRootPasswordPanel.setEnabled(false);
                }
                // An SSH key excludes the non-root credential option
                if (useSSHKey.getValue()) {
                    useNonRoot.setValue(false);
                    useNonRoot.setEnabled(false);
                } else {
                    useNonRoot.setEnabled(true);
                }
                buttonEnable();
            }
        });
        add(useSSHKey, layoutData);

        this.txtUsername = new TextField();
        rootUserNamePanel =
                createTextFieldComponent(ConfigWizardManagement.UISTRINGS.userName(), txtUsername);
        add(rootUserNamePanel, layoutData);

        this.txtPassword = Gxt3Factory.createPasswordField();
        txtPassword.setWidth(FieldWidth);
        txtPassword.setAllowBlank(true);
        // Password fields are built by hand here instead of through createTextFieldComponent,
        // which takes a TextField. They get the same key-up re-check and Enter handling.
        txtPassword.addKeyUpHandler(new KeyUpHandler() {
            @Override
            public void onKeyUp(KeyUpEvent event) {
                txtPassword.isCurrentValid();
                buttonEnable();
            }
        });
        txtPassword.addKeyPressHandler(setupKeyPressHandler());
        rootPasswordPanel = ExpPanelAddNodeBase
                .addWidget(ConfigWizardManagement.UISTRINGS.password(), txtPassword);
        add(rootPasswordPanel, layoutData);

        this.useNonRoot = new CheckBox();
        useNonRoot.setBoxLabel(ComponentNode.getUIConsts().newNonRootCredential());
        useNonRoot.addValueChangeHandler(new ValueChangeHandler<Boolean>() {

            @Override
            public void onValueChange(ValueChangeEvent<Boolean> event) {
                nonRootUserNamePanel.setEnabled(useNonRoot.getValue());
                nonRootPasswordPanel.setEnabled(useNonRoot.getValue());
                buttonEnable();
            }
        });
        add(useNonRoot, layoutData);

        this.txtNonRootUsername = new TextField();
        nonRootUserNamePanel = createTextFieldComponent(
                ComponentNode.getUIConsts().newNonRootUserName(), txtNonRootUsername);
        // The non-root rows start disabled and are only enabled while useNonRoot is checked.
        // buttonEnable reads that enabled state to decide whether a non-root user name is
        // required.
        nonRootUserNamePanel.disable();
        add(nonRootUserNamePanel, layoutData);

        this.txtNonRootPassword = Gxt3Factory.createPasswordField();
        txtNonRootPassword.setWidth(FieldWidth);
        txtNonRootPassword.setAllowBlank(true);
        txtNonRootPassword.addKeyUpHandler(new KeyUpHandler() {

            @Override
            public void onKeyUp(KeyUpEvent event) {
                txtNonRootPassword.isCurrentValid();
                buttonEnable();
            }
        });
        txtNonRootPassword.addKeyPressHandler(setupKeyPressHandler());
        nonRootPasswordPanel = ExpPanelAddNodeBase
                .addWidget(ConfigWizardManagement.UISTRINGS.password(), txtNonRootPassword);
        nonRootPasswordPanel.disable();
        add(nonRootPasswordPanel, layoutData);

        this.txtDescription = new TextField();
        txtDescription.setWidth(FieldWidth);
        txtDescription.setAllowBlank(true);
        txtDescription.addKeyPressHandler(setupKeyPressHandler());
        add(ExpPanelAddNodeBase.addWidget(ConfigWizardManagement.UISTRINGS
                .planAddNodesByHostDescription(), txtDescription), layoutData);

        this.btnAddtoList =
                new TextButton(ConfigWizardManagement.UISTRINGS.planAddNodesByHostAddtoList());
        btnAddtoList.setMinWidth(ExpConfigWizardBasePage.ButtonWidth);
        // The button starts disabled and is only turned on by buttonEnable once the host name and
        // the needed user names are filled in.
        btnAddtoList.setEnabled(false);
        btnAddtoList.addSelectHandler(new SelectEvent.SelectHandler() {
            @Override
            public void onSelect(SelectEvent event) {
                // The host name and root user name are trimmed before validation. The password is
                // passed exactly as typed.
                validateCredential(CommonUtils.trim(txtHostName.getValue()),
                        CommonUtils.trim(txtUsername.getValue()), txtPassword.getValue());
            }
        });
        HBoxLayoutContainer hContainer = new HBoxLayoutContainer();
        hContainer.setPixelSize(FieldWidth, 50);
        hContainer.setPack(BoxLayoutContainer.BoxLayoutPack.END);
        hContainer.add(btnAddtoList);
        // The button is wrapped with an empty label, the same way the field rows are, and packed
        // to the right end of a box as wide as a field.
        add(ExpPanelAddNodeBase.addWidget("", hContainer), layoutData);
    }

    /**
     * Rejects localhost at once. Otherwise it builds registration info for the plan's backup
     * server and for the new node, puts the panel under a mask, and asks the node service to
     * validate the node. On success, or on the one error code checked below, the node goes to the
     * protected list and the form is cleared. Any other outcome shows a message.
     */
    protected void validateCredential(final String nodeName, String userName, String password) {
        if (NodeUtils.isLocalhost(nodeName)) {
            Gxt3Factory.showErrorMessageBox(ComponentNode.getUIConsts().localhostNotAllowForLinuxNode());
            return;
        }

        Node node =
                wizardFrame.getWizardModel().getCurPlanModel().getBackupServer();
        // Integer.parseInt throws NumberFormatException if the backup server's port is not
        // numeric, and that happens before any mask is shown.
        final NodeRegistrationInfo d2dServer =
                ExpConfigModelConvertUtilities.getNodeRegistrationInfo(node.getHostname(),
                        node.getUsername(), node.getPassword(),
                        Protocol.parse(node.getD2dProtocol()),
                        Integer.parseInt(node.getD2dPort()), node.getGatewayId());

        final NodeRegistrationInfo nodeInfo = new NodeRegistrationInfo();
        nodeInfo.setNodeName(nodeName);

        // With an SSH key, both credentials are sent as empty strings, whatever the text fields
        // hold.
        if (useSSHKey.getValue()) {
            nodeInfo.setUsername("");
            nodeInfo.setPassword("");
        } else {
            if (useNonRoot.getValue()) {
                // Non-root credentials are packed ahead of the root ones: user name "bob" with
                // root user "root" becomes "bob\troot". Non-root password "p1" with a null root
                // password becomes "p1\n", because null passwords turn into empty strings.
                userName = txtNonRootUsername.getValue() + "\t" + userName;
                password = (txtNonRootPassword.getValue() == null ? "" : txtNonRootPassword.getValue()) + "\n" + (password == null ? "" : password);
            }

            nodeInfo.setUsername(userName);
            nodeInfo.setPassword(password);
        }

        nodeInfo.setNodeDescription(txtDescription.getValue());
        nodeInfo.setLinux(true);
        nodeInfo.setPhysicsMachine(false);

        // The wizard's default gateway replaces the backup server's own gateway id, and the node
        // is given the same gateway.
        GatewayId gatewayid =
                wizardFrame.getWizardModel().getDefaultGateway().getId();

        if (null != d2dServer) {
            d2dServer.setGatewayId(gatewayid);
        }
        nodeInfo.setGatewayId(gatewayid);

        mask(ComponentNode.getUIConsts().validate());
        NodeManager.getInstance().getNodeService().validateLinuxNode(d2dServer, nodeInfo,
                new BaseAsyncCallback<RegistrationNodeResult>() {
                    @Override
                    public void onFailure(Throwable caught) {
                        // Every path out of the callback unmasks first, so the panel becomes
                        // usable again even when only an error is shown.
                        unmask();
                        // A BusinessLogicException with this specific error code is treated like
                        // success: the node is added and the form cleared. All other failures go
                        // to the base callback's handling.
                        if (isNodeExistsException(caught)) {
                            nodesProtectedPanel.addNode(nodeInfo);
                            doClean();
                        } else {
                            super.onFailure(caught);
                        }
                    }

                    private boolean isNodeExistsException(Throwable caught) {
                        if (caught instanceof BusinessLogicException) {
                            BusinessLogicException exception = (BusinessLogicException) caught;
                            if ("12884901894".equals(exception
                                    .getErrorCode())) {
                                return true;
                            }
                        }
                        return false;
                    }

                    @Override
                    public void onSuccess(RegistrationNodeResult registrationResult) {
                        unmask();
                        String[] result = registrationResult.getErrorCodes();
                        // Only the first entry of the error-code array is checked. If it is null,
                        // the node counts as validated.
                        if (result[0] == null) {
                            nodesProtectedPanel.addNode(nodeInfo);
                            doClean();
                        } else {
                            int messageType = NodeUtils.getMessageType(registrationResult);
                            String message =
                                    NodeUtils.getMessage(registrationResult,
                                            CommonUtils.trim(txtHostName.getValue()));
                            // When NodeUtils reports message type 3, the user is asked to confirm
                            // instead of just seeing an error. In that case the form is left
                            // filled in, and doClean is not called.
                            if (messageType == 3) {
                                showForceManaged(nodeInfo, message);
                            } else {
                                Gxt3Factory.showErrorMessageBox(message);
                            }
                        }
                    }
                });
    }

    /**
     * Resetting the checkboxes with events enabled runs their change handlers. Unchecking SSH
     * re-enables the password row and the non-root checkbox, and unchecking non-root disables its
     * rows again. Focus then returns to the host name field, ready for the next node.
     */
    @Override
    protected void doClean() {
        txtHostName.clear();
        txtUsername.clear();
        txtPassword.clear();
        txtDescription.clear();
        txtNonRootUsername.clear();
        txtNonRootPassword.clear();
        txtDescription.clear();
        btnAddtoList.disable();
        useSSHKey.setValue(false, true);
        useNonRoot.setValue(false, true);
        txtHostName.focus();
    }

    /**
     * Only the YES button adds the node. Any other way of closing the dialog discards it without
     * comment.
     */
    private void showForceManaged(final NodeRegistrationInfo nodeInfo, String message) {
        Gxt3Factory.showConfirmMessageBox(message, new DialogHideEvent.DialogHideHandler() {
            @Override
            public void onDialogHide(DialogHideEvent event) {
                if (event.getHideButton() == Dialog.PredefinedButton.YES) {
                    nodesProtectedPanel.addNode(nodeInfo);
                }
            }
        });
    }

    /**
     * Gives a text field the shared width, allows it to be blank, makes each key-up re-evaluate
     * the button, and adds Enter-to-submit. It returns the labelled wrapper, which callers keep
     * when they need to enable or disable the whole row.
     */
    private Component createTextFieldComponent(String label, final TextField field) {
        field.setWidth(FieldWidth);
        field.setAllowBlank(true);
        field.addKeyUpHandler(new KeyUpHandler() {
            @Override
            public void onKeyUp(KeyUpEvent event) {
                field.isCurrentValid();
                buttonEnable();
            }
        });
        field.addKeyPressHandler(setupKeyPressHandler());

        return ExpPanelAddNodeBase.addWidget(label, field);
    }

    /**
     * The button is enabled when three things hold: the host name is non-empty, SSH is checked or
     * a root user name is given, and the non-root row is disabled or holds a user name. For
     * example, host "h1" with SSH checked, an empty user name and non-root off enables it.
     * Checking non-root with an empty non-root name disables it again. Passwords are never
     * required.
     */
    public void buttonEnable() {
        // getCurrentValue reads the text currently typed in the input, so the check keeps up with
        // every keystroke.
        if (!Util.isEmptyString(txtHostName.getCurrentValue())
                && (useSSHKey.getValue() || !Util.isEmptyString(txtUsername.getCurrentValue()))
                && (!txtNonRootUsername.isEnabled() || !Util.isEmptyString(txtNonRootUsername
                        .getCurrentValue()))) {
            btnAddtoList.setEnabled(true);
        } else {
            btnAddtoList.setEnabled(false);
        }
    }

    /**
     * Each field gets its own handler instance. Key code 13 is Enter; when the button is enabled,
     * Enter fires the same SelectEvent as a click, which goes on to validateCredential.
     */
    private KeyPressHandler setupKeyPressHandler() {
        return new KeyPressHandler() {

            @Override
            public void onKeyPress(KeyPressEvent event) {
                if (event.getNativeEvent().getKeyCode() == 13 && btnAddtoList.isEnabled()) {
                    btnAddtoList.focus();
                    btnAddtoList.fireEvent(new SelectEvent());
                }
            }

        };
    }

    /**
     * Saves the raw field values, untrimmed, and both checkbox states into the current plan's
     * AddLinuxNodeModel, so applyValue can restore the form later.
     */
    @Override
    public void buildValue(ExpConfigWizardModel value) {
        AddLinuxNodeModel addNodeModel = value.getCurPlanModel().getAddLinuxNodeModel();
        addNodeModel.setName(txtHostName.getValue());
        addNodeModel.setUsername(txtUsername.getValue());
        addNodeModel.setPassword(txtPassword.getValue());
        addNodeModel.setDescription(txtDescription.getValue());
        addNodeModel.setNonRootUserName(txtNonRootUsername.getValue());
        addNodeModel.setNonRootPassword(txtNonRootPassword.getValue());
        addNodeModel.setSsh(useSSHKey.getValue());
        addNodeModel.setNonRoot(useNonRoot.getValue());
    }

    @Override
    public void applyValue(ExpConfigWizardModel value) {
        AddLinuxNodeModel addNodeModel = value.getCurPlanModel().getAddLinuxNodeModel();
        // Text first: doClean left the field focused, and the blur of setValue's redraw commits the input's text.
        txtHostName.setText(addNodeModel.getName());
        txtHostName.setValue(addNodeModel.getName(), true);
        txtUsername.setValue(addNodeModel.getUsername(), true);
        txtPassword.setValue(addNodeModel.getPassword(), true);
        txtDescription.setValue(addNodeModel.getDescription(), true);
        txtNonRootUsername.setValue(addNodeModel.getNonRootUserName(), true);
        txtNonRootPassword.setValue(addNodeModel.getNonRootPassword(), true);
        // Checkbox values are set with events, so the change handlers bring the enabled state of
        // the credential rows back in line with the restored choices.
        useSSHKey.setValue(addNodeModel.isSsh(), true);
        useNonRoot.setValue(addNodeModel.isNonRoot(), true);

        // Setting values by code fires no key-up events, so the button state has to be recomputed
        // here from the restored fields.
        buttonEnable();
    }

    /**
     * Calls back at once with no checks, so moving past this panel never waits on the fields or
     * the server.
     */
    @Override
    public void validate(AsyncCallback<Void> callback) {
        callback.onSuccess(null);
    }
}
