/*
 * Builds a form for entering one Linux node by name or IP, with root, SSH-key or non-root
 * credentials, and sends it to the node service for validation before passing it to the parent
 * window's node list. Key-up and blur events on the input fields call validate, which enables the
 * add button only while the required fields are filled. Pressing the button runs
 * validateCredential, which packs the credentials into a NodeRegistrationInfoForLinux, masks the
 * panel and calls validateLinuxNode asynchronously. The callback reads the result to add the node,
 * ask for confirmation, warn or show an error, and clears part of the form on the paths that add
 * directly. The parent window must be set before the button is pressed, because validateCredential
 * reads its selected nodes and adds to its list.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.CommonUtils;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.PasswordTextField;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeUtils;
import com.ca.mimenex.edge.app.base.ui.client.exception.BusinessLogicException;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayId;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfoForLinux;
import com.ca.mimenex.edge.app.base.webservice.contract.node.ProtectionType;
import com.ca.mimenex.edge.app.base.webservice.contract.node.RegistrationNodeResult;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.ui.FlexTable;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.core.client.util.Util;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.BlurEvent;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.toolbar.LabelToolItem;

import java.util.Collection;

/**
 * Reuses the site label and site name built by the base class, placing them in row 0 of the form
 * table.
 */
public class AddLinuxNodesSubComponetByName extends AddNodeBaseSubComponet {

    protected TextField nodeNameField;
    protected CheckBox useSSHKey;
    protected TextField userNameField;
    protected PasswordField passwordField;
    protected TextField descriptionField;
    private TextButton btAddtoList;
    /**
     * Attached to every input field except the description, so each keystroke re-evaluates whether
     * the add button is enabled.
     */
    private KeyUpHandler keyUpHandler;
    private CheckBox useNonRoot;
    private TextField nonRootUserNameField;
    private PasswordTextField nonRootPasswordField;
    private LabelToolItem labelNonRootUserName;
    private LabelToolItem labelNonRootPassword;
    private LabelToolItem labelUserName;
    /**
     * Also reruns validate; only the node name, user name and password fields get it, while the
     * two non-root fields rely on key-up alone.
     */
    private BlurEvent.BlurHandler blueHandler;
    private LabelToolItem labelPassword;
    /**
     * Copied into each node info for the server-side check; only the int constructor sets it, so
     * it stays 0 otherwise.
     */
    private int linuxBackupServerIdUsedForValidation;

    /**
     * Stores the parent window through the base constructor, then builds the form.
     */
    public AddLinuxNodesSubComponetByName(IAddNodesService parentWindow) {
        super(parentWindow);
        initContent();

    }

    /**
     * Leaves parentWindow unset, so setParentWindow must be called before the add button is used.
     */
    public AddLinuxNodesSubComponetByName() {
        initContent();
    }

    /**
     * Assigning the id after initContent is harmless because nothing in the form setup reads it;
     * only validateCredential does.
     */
    public AddLinuxNodesSubComponetByName(int linuxBackupServerIdUsedForValidation) {
        initContent();
        this.linuxBackupServerIdUsedForValidation = linuxBackupServerIdUsedForValidation;
    }

    /**
     * Lays out a grid in which column 1 holds labels and column 2 the inputs, rows 0 to 8 running
     * site, node name, SSH key, user name, password, non-root checkbox, non-root user, non-root
     * password and description.
     */
    public void initContent() {
        VerticalLayoutContainer c = new VerticalLayoutContainer();
        c.setStyleName("blueBackground");
        setWidget(c);
        keyUpHandler = new KeyUpHandler() {
            @Override
            public void onKeyUp(KeyUpEvent event) {
                validate();
            }

        };

        blueHandler = new BlurEvent.BlurHandler() {
            @Override
            public void onBlur(BlurEvent event) {
                validate();
            }
        };

        VBoxLayoutContainer cPanel = new VBoxLayoutContainer();
        cPanel.setVBoxLayoutAlign(VBoxLayoutContainer.VBoxLayoutAlign.CENTER);
        cPanel.setPack(BoxLayoutContainer.BoxLayoutPack.CENTER);

        FlexTable bottomTable = new FlexTable();
        bottomTable.setCellSpacing(10);
        bottomTable.ensureDebugId("80b4ee15-2e93-4025-b8a4-203ac63357a5");

        bottomTable.setWidget(0, 1, sitelabel);
        bottomTable.setWidget(0, 2, siteName);

        LabelToolItem label = new LabelToolItem();
        label.ensureDebugId("80cd563e-38eb-4228-86a9-b3e350b3d380");
        label.setLabel(ComponentNode.getUIConsts().newAddNodeEnterIp());
        bottomTable.setWidget(1, 1, label);
        nodeNameField = new TextField();
        nodeNameField.ensureDebugId("7e1418c7-3a1a-498f-82bd-13356c711b67");
        nodeNameField.setWidth(160);
        // Gives the field its own blank marking; whether the add button is enabled is decided
        // separately by validate.
        nodeNameField.setAllowBlank(false);
        nodeNameField.addKeyUpHandler(keyUpHandler);
        nodeNameField.addBlurHandler(blueHandler);
        bottomTable.setWidget(1, 2, nodeNameField);

        useSSHKey = new CheckBox();
        useSSHKey.setBoxLabel(ComponentNode.getUIConsts().useSshKey());
        // Checking the key disables the password and turns non-root credentials off; unchecking
        // re-enables the password and the non-root checkbox.
        useSSHKey.addValueChangeHandler(new ValueChangeHandler<Boolean>() {

            @Override
            public void onValueChange(ValueChangeEvent<Boolean> event) {
                labelPassword.setEnabled(!useSSHKey.getValue());
                passwordField.setEnabled(!useSSHKey.getValue());

                // The non-root inputs are disabled directly here; after unchecking the key they
                // stay disabled, since useNonRoot has just been cleared and only its own handler
                // enables them.
                if (useSSHKey.getValue()) {
                    labelNonRootUserName.setEnabled(false);
                    nonRootUserNameField.setEnabled(false);
                    labelNonRootPassword.setEnabled(false);
                    nonRootPasswordField.setEnabled(false);

                }

                if (useSSHKey.getValue()) {
                    useNonRoot.setValue(false);
                    useNonRoot.setEnabled(false);
                } else {
                    useNonRoot.setEnabled(true);
                }

                // Reruns validate because the key setting decides whether the user name is
                // required.
                validate();
            }
        });

        bottomTable.setWidget(2, 1, useSSHKey);

        labelUserName = new LabelToolItem();
        labelUserName.ensureDebugId("a0641449-f628-451c-aa89-fe74a240c86a");
        labelUserName.setLabel(ComponentNode.getUIConsts().userName());
        bottomTable.setWidget(3, 1, labelUserName);
        userNameField = new TextField();
        userNameField.ensureDebugId("e1b34188-b5aa-4985-8a87-5995495fb1ff");
        userNameField.setWidth(160);
        userNameField.addKeyUpHandler(keyUpHandler);
        userNameField.addBlurHandler(blueHandler);
        bottomTable.setWidget(3, 2, userNameField);

        labelPassword = new LabelToolItem();
        labelPassword.ensureDebugId("6a3a056e-eae5-42d3-bbdb-42b1a3d4d87a");
        labelPassword.setLabel(ComponentNode.getUIConsts().converterManagerWindow_Column_Password());
        bottomTable.setWidget(4, 1, labelPassword);

        passwordField = Gxt3Factory.createPasswordField();
        passwordField.ensureDebugId("98b39a7c-e6d5-49fb-85ab-52cff6f9566d");
        passwordField.setWidth(160);
        passwordField.addKeyUpHandler(keyUpHandler);
        passwordField.addBlurHandler(blueHandler);
        bottomTable.setWidget(4, 2, passwordField);

        // add non root user & password
        useNonRoot = new CheckBox();
        useNonRoot.setBoxLabel(ComponentNode.getUIConsts().newNonRootCredential());
        // Sets all four non-root widgets to the checkbox value, then revalidates since the
        // non-root user name becomes required while enabled.
        useNonRoot.addValueChangeHandler(new ValueChangeHandler<Boolean>() {

            @Override
            public void onValueChange(ValueChangeEvent<Boolean> event) {
                labelNonRootUserName.setEnabled(useNonRoot.getValue());
                nonRootUserNameField.setEnabled(useNonRoot.getValue());
                labelNonRootPassword.setEnabled(useNonRoot.getValue());
                nonRootPasswordField.setEnabled(useNonRoot.getValue());
                validate();
            }
        });
        bottomTable.setWidget(5, 1, useNonRoot);

        labelNonRootUserName = new LabelToolItem(ComponentNode.getUIConsts().newNonRootUserName());
        labelNonRootUserName.ensureDebugId("a0641449-f628-451c-aa89-fe74a240c877");
        // Non-root widgets start disabled to match the unchecked box.
        labelNonRootUserName.setEnabled(false);
        bottomTable.setWidget(6, 1, labelNonRootUserName);
        nonRootUserNameField = new TextField();
        nonRootUserNameField.ensureDebugId("e1b34188-b5aa-4985-8a87-5995495fb188");
        nonRootUserNameField.setWidth(160);
        nonRootUserNameField.addKeyUpHandler(keyUpHandler);
        nonRootUserNameField.setEnabled(false);
        bottomTable.setWidget(6, 2, nonRootUserNameField);

        labelNonRootPassword = new LabelToolItem(ComponentNode.getUIConsts().converterManagerWindow_Column_Password());
        labelNonRootPassword.ensureDebugId("6a3a056e-eae5-42d3-bbdb-42b1a3d4d878");
        labelNonRootPassword.setEnabled(false);
        bottomTable.setWidget(7, 1, labelNonRootPassword);

        nonRootPasswordField = new PasswordTextField();
        nonRootPasswordField.ensureDebugId("98b39a7c-e6d5-49fb-85ab-52cff6f9566a");
        nonRootPasswordField.setWidth(160);
        nonRootPasswordField.addKeyUpHandler(keyUpHandler);
        nonRootPasswordField.setEnabled(false);
        bottomTable.setWidget(7, 2, nonRootPasswordField);

        LabelToolItem labelDescription = new LabelToolItem();
        labelDescription.ensureDebugId("c7157168-0dd3-4ae5-ac3f-ad3b26f17f17");
        labelDescription.setLabel(ComponentNode.getUIConsts().newAddDescription());
        bottomTable.setWidget(8, 1, labelDescription);
        // Has no key-up or blur handler and is not checked in validate, so it can stay empty.
        descriptionField = new TextField();
        descriptionField.ensureDebugId("c830acc6-b31d-4ed3-a2a9-16ffb32d0fce");
        descriptionField.setWidth(160);

        bottomTable.setWidget(8, 2, descriptionField);

        cPanel.add(bottomTable);

        btAddtoList = new TextButton(ComponentNode.getUIConsts().addToList());
        btAddtoList.ensureDebugId("61a32fa9-5e3d-46ac-b572-9c42280f6d8e");
        // Stays disabled until validate finds the required fields filled.
        btAddtoList.setEnabled(false);
        btAddtoList.addSelectHandler(new SelectEvent.SelectHandler() {

            @Override
            public void onSelect(SelectEvent event) {

                // Node name and user name are trimmed; the password is passed exactly as typed.
                validateCredential(CommonUtils.trim(nodeNameField.getValue()),CommonUtils.trim(userNameField.getValue()),passwordField.getValue());
            }
        });

        HBoxLayoutContainer addToListContainer = new HBoxLayoutContainer();
        addToListContainer.ensureDebugId("8da69617-29ca-44ce-a1f0-894abe879836");
        addToListContainer.setPack(BoxLayoutContainer.BoxLayoutPack.END);
        addToListContainer.setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.MIDDLE);
        addToListContainer.add(btAddtoList, new BoxLayoutContainer.BoxLayoutData(new Margins(5, 0, 0, 0)));

        addToListContainer.setStyleName("blueBackground");

        c.add(cPanel, new VerticalLayoutContainer.VerticalLayoutData(1, 1, new Margins(10, 10, 0, 10)));
        c.add(addToListContainer, new VerticalLayoutContainer.VerticalLayoutData(1, -1, new Margins(0, 10, 10, 0)));

    }

    /**
     * Builds a Linux node info from the form and the given values, then asks the server to
     * validate it; the node list only grows from the callback.
     */
    protected void validateCredential(String nodeName, String userName, String password) {
        // Localhost is rejected before any service call, leaving the form unchanged.
        if (NodeUtils.isLocalhost(nodeName)) {
            Gxt3Factory.showErrorMessageBox(ComponentNode.getUIConsts().localhostNotAllowForLinuxNode());
            return;
        }
        // Any LINUX_D2D_SERVER already among the parent's selected nodes is sent along with the
        // new node, or null when there is none.
        NodeRegistrationInfo d2dServer = getD2DServer(getParentWindow().getSelectedNodes());
        final NodeRegistrationInfoForLinux nodeInfo = new NodeRegistrationInfoForLinux();
        nodeInfo.setNodeName(nodeName);

        // With an SSH key the password is sent as an empty string while the typed user name is
        // still kept.
        if (useSSHKey.getValue()) {
            nodeInfo.setPassword("");
        } else {
            // Non-root credentials are packed ahead of the root ones: user "bob" with root user
            // "root" gives "bob\troot", and passwords "p1" and "p2" give "p1\np2", a null password
            // becoming an empty string.
            if (useNonRoot.getValue()) {
                userName = nonRootUserNameField.getValue() + "\t" + userName;
                password = (nonRootPasswordField.getValue() == null ? "" : nonRootPasswordField.getValue()) + "\n" + (password == null ? "" : password);
            }
            nodeInfo.setPassword(password);
        }
        nodeInfo.setUsername(userName);
        nodeInfo.setNodeDescription(descriptionField.getValue());
        nodeInfo.setLinux(true);
        nodeInfo.setPhysicsMachine(false);
        // The current gateway id is stamped on both the new node and any D2D server passed with
        // it.
        GatewayId gatewayid = AddNodesWindow.getCurGatewayEntity().getId();
        if (d2dServer != null) {
            d2dServer.setGatewayId(gatewayid);
        }
        nodeInfo.setGatewayId(gatewayid);
        nodeInfo.setLinuxBackupServerIdUsedForValidation(linuxBackupServerIdUsedForValidation);
        // The panel stays masked while the call runs; both callbacks unmask first.
        mask(ComponentNode.getUIConsts().validatingAndSaving());
        NodeManager.getInstance().getNodeService().validateLinuxNode(d2dServer, nodeInfo, new BaseAsyncCallback<RegistrationNodeResult>() {
            @Override
            public void onFailure(Throwable caught) {
                unmask();
                // A BusinessLogicException with this one error code is treated as the node already
                // being known, so it is still added and the form cleared; all other failures get
                // the base callback's handling.
                if (isNodeExistsException(caught)) {
                    parentWindow.addToNodeList(nodeInfo);
                    clean();
                } else {
                    super.onFailure(caught);
                }
            }

            // Clears the node name, both passwords and the description, but keeps the user names
            // and checkbox states.
            private void clean() {
                nodeNameField.clear();
                passwordField.clear();
                nonRootPasswordField.clear();
                descriptionField.clear();
            }

            private boolean isNodeExistsException(Throwable caught) {
                if (caught instanceof BusinessLogicException) {
                    BusinessLogicException exception = (BusinessLogicException) caught;
                    if ("12884901894".equals(exception.getErrorCode()))
                        return true;
                }
                return false;
            }

            @Override
            public void onSuccess(RegistrationNodeResult registrationResult) {
                unmask();
                // A null first error code means no error; any other value goes through NodeUtils
                // to choose the message and its type.
                String[] result = registrationResult.getErrorCodes();
                // The UUID is set before branching, so a node added on any path carries it.
                nodeInfo.setNodeUUID(registrationResult.getNodeUUID());
                if (result[0] == null) {
                    parentWindow.addToNodeList(nodeInfo);
                } else {
                    int messageType = NodeUtils.getMessageType(registrationResult);
                    // The message names the node by the field's current trimmed text, read again
                    // rather than taken from the nodeName argument.
                    String message = NodeUtils.getMessage(registrationResult, (CommonUtils.trim(nodeNameField.getValue())));
                    // Type 3 asks for confirmation and type 1 shows an error, both returning
                    // before clean so the fields remain; any other type warns, adds the node and
                    // falls through to clean.
                    if (messageType == 3) {
                        showForceManaged(nodeInfo, message);
                        return;
                    } else if (messageType == 1) {
                        Gxt3Factory.showErrorMessageBox(message);
                        return;
                    } else {
                        Gxt3Factory.showWarningMessageBox(message);
                        parentWindow.addToNodeList(nodeInfo);
                    }
                }
                clean();
            }
        });
    }

    /**
     * Returns the first node whose protection type is LINUX_D2D_SERVER, or null for an empty
     * collection or when none matches.
     */
    private NodeRegistrationInfo getD2DServer(Collection<NodeRegistrationInfo> nodes) {
        if (nodes.size() == 0)
            return null;
        NodeRegistrationInfo d2dServer = null;
        for (NodeRegistrationInfo node : nodes) {
            if (node.getProtectionType() == ProtectionType.LINUX_D2D_SERVER) {
                d2dServer = node;
                break;
            }
        }
        return d2dServer;
    }

    /**
     * Adds the node only when the dialog closes with YES; any other button leaves the list
     * unchanged, and the form is not cleared either way.
     */
    private void showForceManaged(final NodeRegistrationInfo nodeInfo, String message) {
        Gxt3Factory.showConfirmMessageBox(message, new DialogHideEvent.DialogHideHandler() {

            @Override
            public void onDialogHide(DialogHideEvent event) {
                if (event.getHideButton() == Dialog.PredefinedButton.YES) {
                    parentWindow.addToNodeList(nodeInfo);
                }
            }
        });
    }

    /**
     * Because && binds tighter than ||, the button is disabled if any one holds: an enabled node
     * name field is empty, the user name is empty without an SSH key, or the enabled non-root user
     * name is empty. For example, with the SSH key checked, a node name and nothing else enables
     * it; passwords are never checked.
     */
    private void validate() {

        if (nodeNameField.isEnabled() && Util.isEmptyString(nodeNameField.getCurrentValue()) || !useSSHKey.getValue() && Util.isEmptyString(userNameField.getCurrentValue())
                || nonRootUserNameField.isEnabled() && Util.isEmptyString(nonRootUserNameField.getCurrentValue())) {
            btAddtoList.setEnabled(false);
        } else {
            btAddtoList.setEnabled(true);
        }
    }

    /**
     * Puts the cursor in the node name field when this panel is selected.
     */
    @Override
    public void onSelected() {
        nodeNameField.focus();
    }

    /**
     * Supplies this panel's display name from the UI constants.
     */
    @Override
    public String getName() {
        return ComponentNode.getUIConsts().addLinuxNodeByIPName();
    }

}
