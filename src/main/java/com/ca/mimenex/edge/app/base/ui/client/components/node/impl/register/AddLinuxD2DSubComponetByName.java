/*
 * Provides a form for registering a Linux backup server by name or IP, with user, password, port,
 * protocol and description, plus download links. Two shared handlers run on key-up and blur; each
 * enables "add to list" only when name, user, password and port all have a non-empty current
 * value. Selecting the button runs validateNode, which builds a NodeRegistrationInfoForLinux,
 * masks the panel and asks the node service to validate it. A clean result, or a confirmed
 * force-manage prompt, hands the info to parentWindow.addToNodeList; other errors clear the
 * password and report through the base callback.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.CommonUtils;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.exception.BusinessLogicException;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.Protocol;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfoForLinux;
import com.ca.mimenex.edge.app.base.webservice.contract.node.ProtectionType;
import com.ca.mimenex.edge.app.base.webservice.contract.node.RegistrationNodeResultForLinux;
import com.extjs.gxt.ui.client.widget.form.LabelField;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.FlexTable;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.core.client.util.ToggleGroup;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.BlurEvent;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.IntegerField;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.form.Radio;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.toolbar.LabelToolItem;

public class AddLinuxD2DSubComponetByName extends AddNodeBaseSubComponet {
    private TextField nodeNameField;

    private TextField userNameField;

    private PasswordField passwordField;

    private IntegerField portField;

    private Radio httpRadio;

    private Radio httpsRadio;

    private TextField descriptionField;

    private TextButton btAddtoList;

    /**
     * Shared by all four required fields so typing updates the button state at once.
     */
    private KeyUpHandler keyUpHandler;

    /**
     * Rechecks the same condition on focus loss, which catches changes made without key-up events,
     * such as pasting with the mouse.
     */
    private BlurEvent.BlurHandler blueHandler;

    /**
     * The parent service receives validated nodes through addToNodeList.
     */
    public AddLinuxD2DSubComponetByName(IAddNodesService parentWindow) {
        super(parentWindow);
        initContent();
    }

    /**
     * No parent window is passed here, so the add-to-list path depends on whatever parentWindow
     * the superclass holds.
     */
    public AddLinuxD2DSubComponetByName() {
        initContent();
    }

    /**
     * Builds the whole form into a FlexTable: rows 0–6 hold the site and the inputs, and rows 9–11
     * hold the download links; column 1 is labels and column 2 is inputs.
     */
    public void initContent() {

        VerticalLayoutContainer c = new VerticalLayoutContainer();
        c.setStyleName("blueBackground");
        this.setWidget(c);

        keyUpHandler = new KeyUpHandler() {

            @Override
            public void onKeyUp(KeyUpEvent event) {
                // getCurrentValue reads what is typed, not only the committed value, so the button
                // follows each keystroke.
                if (null != nodeNameField.getCurrentValue() && !"".equals(nodeNameField.getCurrentValue())
                        && null != userNameField.getCurrentValue() && !"".equals(userNameField.getCurrentValue())
                        && null != passwordField.getCurrentValue() && !"".equals(passwordField.getCurrentValue())
                        && null != portField.getCurrentValue() && !"".equals(portField.getCurrentValue())) {

                    btAddtoList.setEnabled(true);
                } else {
                    btAddtoList.setEnabled(false);
                }
            }

        };

        blueHandler = new BlurEvent.BlurHandler() {

            @Override
            public void onBlur(BlurEvent event) {
                if (null != nodeNameField.getCurrentValue() && !"".equals(nodeNameField.getCurrentValue())
                        && null != userNameField.getCurrentValue() && !"".equals(userNameField.getCurrentValue())
                        && null != passwordField.getCurrentValue() && !"".equals(passwordField.getCurrentValue())
                        && null != portField.getCurrentValue() && !"".equals(portField.getCurrentValue())) {
                    btAddtoList.setEnabled(true);
                } else {
                    btAddtoList.setEnabled(false);
                }
            }
        };

        VBoxLayoutContainer cPanel = new VBoxLayoutContainer();
        cPanel.setVBoxLayoutAlign(VBoxLayoutContainer.VBoxLayoutAlign.CENTER);
        cPanel.setPack(BoxLayoutContainer.BoxLayoutPack.CENTER);

        FlexTable bottomTable = new FlexTable();
        // Lets the download text in row 9 span columns 1 and 2 instead of being squeezed into the
        // label column.
        bottomTable.getFlexCellFormatter().setColSpan(9, 1, 2);
        bottomTable.setCellSpacing(10);
        // sitelabel and siteName come from the superclass.
        bottomTable.setWidget(0, 1, sitelabel);
        bottomTable.setWidget(0, 2, siteName);
        LabelToolItem label = new LabelToolItem();
        label.ensureDebugId("b7a00b47-d376-45b1-8bf5-57b47772c5f3");
        label.setLabel(ComponentNode.getUIConsts().newAddNodeEnterIp());
        bottomTable.setWidget(1, 1, label);
        nodeNameField = new TextField();
        nodeNameField.ensureDebugId("19ebbd06-e421-48e2-8489-79094da4ac2a");
        nodeNameField.ensureDebugId("174078c1-dfb1-45c8-a4be-ac0ca9091c57");
        nodeNameField.setWidth(160);
        nodeNameField.setAllowBlank(false);
        nodeNameField.addKeyUpHandler(keyUpHandler);
        nodeNameField.addBlurHandler(blueHandler);
        bottomTable.setWidget(1, 2, nodeNameField);

        LabelToolItem labelUserName = new LabelToolItem();
        labelUserName.ensureDebugId("20a525f0-e48b-4d24-83fe-e500363eed0d");
        labelUserName.setLabel(ComponentNode.getUIConsts().newUserName());
        bottomTable.setWidget(2, 1, labelUserName);

        userNameField = new TextField();
        userNameField.ensureDebugId("ac6d4d41-a1ba-4535-9f16-d98e798955bb");
        userNameField.ensureDebugId("a36774ce-b3f2-4c06-a88c-870f4e76f88a");
        userNameField.setWidth(160);
        userNameField.setAllowBlank(false);
        // The user name defaults to "root", so a new form needs only a name and password before
        // the button can enable.
        userNameField.setValue("root");
        userNameField.addKeyUpHandler(keyUpHandler);
        userNameField.addBlurHandler(blueHandler);
        bottomTable.setWidget(2, 2, userNameField);

        LabelToolItem labelPassword = new LabelToolItem();
        labelPassword.ensureDebugId("2977f4e0-3ebf-4d0c-ac3c-80292474ce35");
        labelPassword.setLabel(ComponentNode.getUIConsts().converterManagerWindow_Column_Password());
        bottomTable.setWidget(3, 1, labelPassword);

        passwordField = Gxt3Factory.createPasswordField();
        passwordField.ensureDebugId("3ad54e65-e27f-48df-9c75-f02c7fa418f3");
        passwordField.ensureDebugId("5a06f5da-a836-495e-b8ff-30c5344ad706");
        passwordField.setWidth(160);
        passwordField.setAllowBlank(false);
        passwordField.addKeyUpHandler(keyUpHandler);
        passwordField.addBlurHandler(blueHandler);
        bottomTable.setWidget(3, 2, passwordField);

        LabelToolItem labelPort = new LabelToolItem();
        labelPort.ensureDebugId("d941f3ae-7468-4439-a8c2-92e66f481177");
        labelPort.setLabel(ComponentNode.getCommonConstants().port());
        bottomTable.setWidget(4, 1, labelPort);

        portField = new IntegerField();
        portField.ensureDebugId("dc2a5884-6335-44ed-9bd4-af83b2fb0de6");
        portField.setWidth(80);
        // The default port is 8014; clearing it disables the button through the shared handlers.
        portField.setValue(8014);
        portField.addKeyUpHandler(keyUpHandler);
        portField.addBlurHandler(blueHandler);
        bottomTable.setWidget(4, 2, portField);

        LabelToolItem labelProtocol = new LabelToolItem();
        labelProtocol.ensureDebugId("a661c87a-e270-4173-bdad-d5c2cc58cf80");
        labelProtocol.setLabel(ComponentNode.getUIConsts().converterManagerWindow_Column_Protocol());
        bottomTable.setWidget(5, 1, labelProtocol);

        // The ToggleGroup makes the two radios mutually exclusive, and HTTPS is selected by
        // default.
        final ToggleGroup protocolGroup = new ToggleGroup();
        httpRadio = new Radio();
        httpRadio.ensureDebugId("e9c9c3d2-8302-437b-a099-9b4b42c54e76");
        httpRadio.ensureDebugId("649da7dd-5d65-485a-bcb0-5ce63fb866e9");
        httpRadio.setBoxLabel(ComponentNode.getUIConsts().fieldLabelImportFromRHAWindowHttp());
        protocolGroup.add(httpRadio);
        httpsRadio = new Radio();
        httpsRadio.ensureDebugId("68cad503-6072-460f-920d-25c0853f392f");
        httpsRadio.ensureDebugId("d2c46a84-c1d4-4f43-9dcf-5d40b68d46ec");
        httpsRadio.setValue(true);
        httpsRadio.setBoxLabel(ComponentNode.getUIConsts().fieldLabelImportFromRHAWindowHttps());
        protocolGroup.add(httpsRadio);

        HBoxLayoutContainer horizontalPanel = new HBoxLayoutContainer();
        horizontalPanel.add(httpRadio);
        horizontalPanel.add(httpsRadio);
        bottomTable.setWidget(5, 2, horizontalPanel);

        LabelToolItem labelDescription = new LabelToolItem();
        labelDescription.ensureDebugId("8b31ba27-d7b8-496f-bc10-d9e1a839f6ce");
        labelDescription.setLabel(ComponentNode.getUIConsts().newAddDescription());
        bottomTable.setWidget(6, 1, labelDescription);

        descriptionField = new TextField();
        descriptionField.ensureDebugId("3073bed2-bf18-4b73-9b8f-6e929b503e5c");
        descriptionField.ensureDebugId("89f3c990-e261-4391-ad3c-5748d68cc94f");
        descriptionField.setWidth(160);
        bottomTable.setWidget(6, 2, descriptionField);

        LabelField downLoadLinkLable = new LabelField();
        downLoadLinkLable.setValue(ComponentNode.getUIConsts().linuxDownLoadLabel());
        bottomTable.setWidget(9, 1, downLoadLinkLable);

        Anchor downLoad1 = new Anchor();
        downLoad1.setText(ComponentNode.getUIConsts().linuUdpAgentLabel());
        downLoad1.setHref(ComponentNode.getUIConsts().linuUdpAgentUrl());
        downLoad1.getElement().getStyle().setCursor(Style.Cursor.POINTER);
        downLoad1.getElement().getStyle().setTextDecoration(Style.TextDecoration.UNDERLINE);
        downLoad1.getElement().getStyle().setColor("Blue");
        bottomTable.setWidget(10, 1, downLoad1);

        Anchor downLoad2 = new Anchor();
        downLoad2.setText(ComponentNode.getUIConsts().linuxRestoreUtilityLabel());
        downLoad2.setHref(ComponentNode.getUIConsts().linuxRestoreUtilityUrl());
        downLoad2.getElement().getStyle().setCursor(Style.Cursor.POINTER);
        downLoad2.getElement().getStyle().setTextDecoration(Style.TextDecoration.UNDERLINE);
        downLoad2.getElement().getStyle().setColor("Blue");
        bottomTable.setWidget(11, 1, downLoad2);

        btAddtoList = new TextButton(ComponentNode.getUIConsts().addToList());
        btAddtoList.ensureDebugId("af52b6d2-ff3a-4956-82e7-2df21350c738");
        btAddtoList.ensureDebugId("51e51fad-b003-4236-94f8-43425a334c4d");
        // The button starts disabled even though user and port are prefilled, because the name and
        // password are still empty.
        btAddtoList.setEnabled(false);
        btAddtoList.addSelectHandler(new SelectEvent.SelectHandler() {
            @Override
            public void onSelect(SelectEvent event) {
                validateNode();
            }
        });

        HBoxLayoutContainer addToListContainer = new HBoxLayoutContainer();
        addToListContainer.ensureDebugId("8da69617-29ca-44ce-a1f0-894abe879836");

        addToListContainer.setPack(BoxLayoutContainer.BoxLayoutPack.END);
        addToListContainer.setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.MIDDLE);
        addToListContainer.add(btAddtoList, new BoxLayoutContainer.BoxLayoutData(new Margins(5, 0, 0, 0)));

        addToListContainer.setStyleName("blueBackground");

        cPanel.add(bottomTable);
        c.add(cPanel, new VerticalLayoutContainer.VerticalLayoutData(1, 1, new Margins(10, 10, 0, 10)));
        c.add(addToListContainer, new VerticalLayoutContainer.VerticalLayoutData(1, -1, new Margins(0, 10, 10, 0)));

    }

    /**
     * Name and user are trimmed, but the password and description are sent as typed. The node is
     * marked non-physical with LINUX_D2D_SERVER protection. The panel is masked before the call,
     * and every callback branch unmasks it.
     */
    private void validateNode() {
        final NodeRegistrationInfoForLinux nodeInfo = new NodeRegistrationInfoForLinux();
        nodeInfo.setNodeName(CommonUtils.trim(nodeNameField.getValue()));
        nodeInfo.setUsername(CommonUtils.trim(userNameField.getValue()));
        nodeInfo.setPassword(passwordField.getValue());
        // HTTPS is used whenever its radio is checked; otherwise HTTP.
        nodeInfo.setD2dProtocol(httpsRadio.getValue() ? Protocol.Https : Protocol.Http);
        nodeInfo.setD2dPort(this.portField.getValue());
        nodeInfo.setNodeDescription(descriptionField.getValue());
        nodeInfo.setPhysicsMachine(false);
        nodeInfo.setProtectionType(ProtectionType.LINUX_D2D_SERVER);
        mask(ComponentNode.getUIConsts().validatingAndSaving());
        // The current gateway's id is attached so the server validates through that gateway.
        nodeInfo.setGatewayId(AddNodesWindow.getCurGatewayEntity().getId());
        NodeManager.getInstance().getNodeService()
                .validateLinuxD2DServer(nodeInfo, new BaseAsyncCallback<RegistrationNodeResultForLinux>() {
                    @Override
                    public void onFailure(Throwable caught) {
                        unmask();
                        // Two specific error codes do not fail the request. Instead they ask the
                        // user whether to force management, with different messages; the second
                        // message gets a line break after each period. The early return skips the
                        // password reset below.
                        if (caught instanceof BusinessLogicException) {
                            BusinessLogicException exception = (BusinessLogicException) caught;
                            if ("55834574849".equals(exception.getErrorCode())) {
                                showForceManaged(nodeInfo, ComponentNode.getUimessages().forceManageLinuxD2D());
                                return;
                            } else if ("55834574855".equals(exception.getErrorCode())) {
                                showForceManaged(nodeInfo, ComponentNode.getUIConsts().oldDataExistOnLinuxD2DServer()
                                        .replace(".", ".<br/>"));
                                return;
                            }
                        }
                        // On any other failure the password is cleared and focused so the user
                        // re-enters it, then the base callback shows the error.
                        passwordField.clear();
                        passwordField.focus();
                        super.onFailure(caught);
                    }

                    @Override
                    public void onSuccess(RegistrationNodeResultForLinux registrationResult) {
                        unmask();
                        String[] result = registrationResult.getErrorCodes();
                        // A null first error code means success, and the server's flag for an
                        // existing Linux backup server is copied onto the node before it is
                        // listed.
                        if (result[0] == null) {
                            nodeInfo.setExistLinuxBackupServer(registrationResult.isExistLinuxBackupServer());
                            parentWindow.addToNodeList(nodeInfo);
                        } else {
                            // Only the first error is turned into an exception, using the display
                            // message from getErrorCodes and the code from getErrorCodes2 at the
                            // same index. It is shown through the base failure handling after the
                            // password is reset.
                            BusinessLogicException[] exceptions = new BusinessLogicException[2];
                            if (result[0] != null) {
                                exceptions[0] = new BusinessLogicException();
                                exceptions[0].setDisplayMessage(result[0]);
                                exceptions[0].setErrorCode(registrationResult.getErrorCodes2()[0]);
                            }
                            passwordField.clear();
                            passwordField.focus();
                            super.onFailure(exceptions[0]);
                        }
                    }
                });

    }

    /**
     * Shows a YES/NO confirmation. Only YES adds the node to the list unchanged, and any other way
     * of closing the dialog drops it. Unmasking here is repeated after the callback's own unmask.
     */
    private void showForceManaged(final NodeRegistrationInfo nodeInfo, String message) {
        Gxt3Factory.showConfirmMessageBox(message, new DialogHideEvent.DialogHideHandler() {
            @Override
            public void onDialogHide(DialogHideEvent event) {
                unmask();
                if (event.getHideButton() == Dialog.PredefinedButton.YES) {
                    parentWindow.addToNodeList(nodeInfo);
                }
            }
        });
    }

    /**
     * Called when this tab is chosen; focuses the name field, which is usually the only empty
     * required field.
     */
    @Override
    public void onSelected() {
        nodeNameField.focus();
    }

    @Override
    public String getName() {
        return ComponentNode.getUIConsts().addLinuxD2DServerByIPName();
    }
}
