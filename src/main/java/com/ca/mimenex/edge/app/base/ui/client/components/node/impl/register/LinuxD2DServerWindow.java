/*
 * A dialog for adding or updating a Linux backup server node. The constructor builds the form
 * (name, port, protocol, username, password, description) and the buttons. It then calls init,
 * which in update mode loads the stored values into those fields, so the fields must exist before
 * init runs. Pressing OK or Enter checks the form, builds a NodeRegistrationInfo and sends it to
 * registerLinuxD2DServer. Two specific business error codes open a confirmation that retries with
 * force flags. After the dialog hides, callers read isSuccessfully, getRegistrationNode and
 * getHostID.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.OnLineHelpTopics;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.exception.BusinessLogicException;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.Protocol;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeDetail;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.RegistrationNodeResult;
import com.google.gwt.event.dom.client.KeyDownEvent;
import com.google.gwt.event.dom.client.KeyDownHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.core.client.util.ToggleGroup;
import com.sencha.gxt.widget.core.client.Component;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.Window;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.FormPanel;
import com.sencha.gxt.widget.core.client.form.IntegerField;
import com.sencha.gxt.widget.core.client.form.NumberField;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.form.Radio;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.toolbar.FillToolItem;

import java.util.List;

/**
 * Node registration window
 *
 *
 */
public class LinuxD2DServerWindow extends Dialog {
    /**
     * Taken once from the NodeManager singleton and used for registration; init asks NodeManager
     * for the service again on its own.
     */
    private NodeServiceAsync nodeService = NodeManager.getInstance().getNodeService();

    /**
     * Chooses the heading, whether the intro text is shown, whether init loads existing data, the
     * mask text, the success message and the help topic.
     */
    protected boolean isUpdate = false;

    /**
     * When true, a successful registration skips the global node refresh and instead stores the
     * host ID the server returned.
     */
    private boolean isForPlan = false;
    /**
     * Zero means add mode or, in update mode, loading through the group query; a nonzero value
     * loads that node's detail. It is sent as the registration id and may be replaced after a
     * successful registration in plan mode.
     */
    private int hostID = 0;
    private TextField nodeNameField;
    private TextField usernameField;
    private PasswordField passwordField;
    private NumberField<Integer> portField;
    private Radio httpRadio;
    private Radio httpsRadio;
    private ToggleGroup httpGroup;
    private TextField nodeDescriptionField;

    protected TextButton okButton;
    private TextButton cancelButton;
    private TextButton helpButton;
    /**
     * Set to true only when a registration returns no error code, and never reset afterwards.
     */
    private boolean isSuccessfully = false;

    /**
     * Registered on the dialog's DOM in the constructor, so key presses in any child field reach
     * it.
     */
    private DefaultKeyHandler defaultKeyHandler = new DefaultKeyHandler();

    class DefaultKeyHandler implements KeyDownHandler {
        @Override
        public void onKeyDown(KeyDownEvent event) {
            // Key code 13 is Enter; firing a SelectEvent on OK sends it through the same
            // validation and submission path as a mouse click.
            if (event.getNativeKeyCode() == 13) {
                okButton.fireEvent(new SelectEvent());
            }
        }
    }

    private FormPanel formPanel;
    /**
     * Rebuilt on every OK attempt, including forced retries; it stays null until OK passes
     * validation once.
     */
    private NodeRegistrationInfo registrationNode;

    public LinuxD2DServerWindow() {
        // Add mode with no host, so init loads nothing.
        this(false, 0);
    }

    public LinuxD2DServerWindow(boolean isUpdate, int hostID) {
        this.isUpdate = isUpdate;
        this.hostID = hostID;
        setHeadingHtml(isUpdate ? ComponentNode.getUIConsts().updatenode() : ComponentNode.getUIConsts()
                .addLinuxD2DServerByIPName());

        // Fields are created before the buttons and before init, because init's callbacks write
        // into the fields and the Enter handler uses okButton.
        setPixelSize(500, 350);
        createServerInfoPanel(this);
        addButtons();
        addDomHandler(defaultKeyHandler, KeyDownEvent.getType());

        init();
    }

    public LinuxD2DServerWindow(boolean isForPlan) {
        this(false, 0);
        // Set after the delegated constructor has run; this is still in time because the flag is
        // read only in the success callback.
        this.isForPlan = isForPlan;
    }

    protected void init() {
        // Only update mode loads data; in add mode the fields keep their defaults (username root,
        // port 8014, HTTPS).
        if (isUpdate) {
            if (hostID == 0) {
                // With no host ID, the nodes are fetched by the current gateway's group record ID,
                // and the first one fills the form.
                NodeManager
                        .getInstance()
                        .getNodeService()
                        .getNodesByGroup(LibraryContext.getCurrent().getGatewayConstant().getId().getRecordId(), 0,
                                -31, new AsyncCallback<List<Node>>() {
                            @Override
                            public void onSuccess(List<Node> result) {
                                // Only the first node in the returned list is used.
                                populateNode(result.get(0));

                            }

                            // A failure here is ignored, so the form keeps its default values.
                            @Override
                            public void onFailure(Throwable caught) {
                            }
                        });
            } else {
                NodeManager.getInstance().getNodeService()
                        .getNodeDetailInformation(hostID, new BaseAsyncCallback<NodeDetail>() {

                            @Override
                            public void onFailure(Throwable caught) {
                                // The base callback handles the error first, then the dialog
                                // closes because there is nothing to edit.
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
    }

    private void populateNodeDetail(NodeDetail nodeDetailResult) {
        nodeNameField.setValue(nodeDetailResult.getHostname());
        // Username, password, port and protocol are overwritten only when connection info is
        // present; otherwise the defaults stay.
        if (nodeDetailResult.getD2dConnectInfo() != null) {
            usernameField.setValue(nodeDetailResult.getD2dConnectInfo().getUsername());
            passwordField.setValue(nodeDetailResult.getD2dConnectInfo().getPassword());
            portField.setValue(nodeDetailResult.getD2dConnectInfo().getPort());
            // Only a protocol equal to Https selects the HTTPS radio; any other value takes the
            // else branch.
            if (nodeDetailResult.getD2dConnectInfo().getProtocol() == Protocol.Https) {
                httpGroup.setValue(httpsRadio, true);
            } else {
                httpGroup.setValue(httpRadio, false);
            }
        }
        nodeDescriptionField.setValue(nodeDetailResult.getNodeDescription());
    }

    private void populateNode(Node node) {
        nodeNameField.setValue(node.getHostname());
        usernameField.setValue(node.getUsername());
        passwordField.setValue(node.getPassword());
        // The stored port is converted with Integer.valueOf to fill the IntegerField.
        portField.setValue(Integer.valueOf(node.getD2dPort()));
        // The stored protocol value is parsed into a Protocol before it is compared with Https.
        if (Protocol.parse(node.getD2dProtocol()) == Protocol.Https) {
            httpGroup.setValue(httpsRadio, true);
        } else {
            httpGroup.setValue(httpRadio, false);
        }
        nodeDescriptionField.setValue(node.getNodeDescription());
    }

    private void createServerInfoPanel(Window parent) {
        // Must run first, because it assigns the formPanel field that setLabelWidth uses below.
        VerticalLayoutContainer panel = getFormPanel();

        // The intro text appears only when adding a node.
        if (!isUpdate) {
            panel.add(Gxt3Factory.createText(ComponentNode.getUIConsts().addLinuxBackupServerDesc()),
                    new VerticalLayoutContainer.VerticalLayoutData(-2, -1, new Margins(10, 0, 0, 10)));
        }

        // One layout object is shared by every field below the name field; the name field gets its
        // own with an extra top margin of 10.
        VerticalLayoutContainer.VerticalLayoutData layoutData = new VerticalLayoutContainer.VerticalLayoutData(-1, -1,
                new Margins(0, 0, 10, 20));

        // The order of the adds sets the top-to-bottom order: name, port, protocol, username,
        // password, description.
        panel.add(getNodeNameField(), new VerticalLayoutContainer.VerticalLayoutData(-1, -1, new Margins(10, 0, 10, 20)));

        panel.add(addPortField(), layoutData);
        panel.add(addProtocolField(), layoutData);

        panel.add(addUsernameField(), layoutData);
        panel.add(addPasswordField(), layoutData);
        panel.add(getNodeDescriptionField(), layoutData);

        formPanel.setLabelWidth(150);

        parent.add(panel);
    }

    /**
     * Each call makes a new FormPanel, replaces the formPanel field and returns the inner vertical
     * container that the fields are added to.
     */
    protected VerticalLayoutContainer getFormPanel() {
        formPanel = new FormPanel();
        formPanel.ensureDebugId("083758c7-d716-405c-9ff1-d6c82df604eb");
        formPanel.ensureDebugId("149c2bb5-58d4-43e1-b5e1-490899937eb0");
        formPanel.setBorders(false);
        VerticalLayoutContainer c = new VerticalLayoutContainer();
        formPanel.setWidget(c);
        return c;
    }

    protected Component getNodeNameField() {
        nodeNameField = new TextField();
        nodeNameField.ensureDebugId("005270eb-2c08-49bf-848c-403a978ca9ee");
        nodeNameField.setAllowBlank(false);
        // With blur validation off, the required-field error appears only when validate is called
        // from OK.
        nodeNameField.setValidateOnBlur(false);
        nodeNameField.setWidth(Gxt3Factory.FieldWidth);
        return Gxt3Factory.createFormLayout3(ComponentNode.getUIConsts().ipNodeName(), nodeNameField);
    }

    protected Component getNodeDescriptionField() {
        nodeDescriptionField = new TextField();
        nodeDescriptionField.ensureDebugId("7c5261cd-ed38-4f6b-80ce-a00537b4f7a5");
        nodeDescriptionField.setWidth(Gxt3Factory.FieldWidth);
        return Gxt3Factory.createFormLayout3(ComponentNode.getUIConsts().nodeDescription(), nodeDescriptionField);
    }

    protected Component addUsernameField() {
        usernameField = new TextField();
        usernameField.ensureDebugId("06968f06-55f9-4f06-81f2-561077e7c779");
        // Preset to root and required, so a cleared value blocks submission.
        usernameField.setValue("root");
        usernameField.setAllowBlank(false);
        usernameField.setWidth(Gxt3Factory.FieldWidth);
        return Gxt3Factory.createFormLayout3(ComponentNode.getCommonConstants().username(), usernameField);
    }

    /**
     * The password is not checked by validate, so a blank password is sent as it is.
     */
    protected Component addPasswordField() {
        passwordField = Gxt3Factory.createPasswordField();
        passwordField.ensureDebugId("117564f8-b3ca-44fd-81f8-6f31186264c0");
        passwordField.setWidth(Gxt3Factory.FieldWidth);
        return Gxt3Factory.createFormLayout3(ComponentNode.getCommonConstants().password(), passwordField);
    }

    protected Component addPortField() {
        portField = new IntegerField();
        portField.ensureDebugId("20378508-81c4-4dda-b446-e4681fd7917f");
        // IntegerField accepts only whole numbers; the default port 8014 is also the value kept
        // when update data has no connection info.
        portField.setValue(8014);
        portField.setWidth(Gxt3Factory.FieldWidth);
        return Gxt3Factory.createFormLayout3(ComponentNode.getCommonConstants().port(), portField);
    }

    /**
     * The two radios share a ToggleGroup, and each value-change handler also clears the other
     * radio when its own turns on. The submission reads only httpsRadio, so any state other than
     * HTTPS checked is sent as Http.
     */
    protected Component addProtocolField() {
        HBoxLayoutContainer protocolGroup = new HBoxLayoutContainer();
        protocolGroup.ensureDebugId("beb864ac-90b0-4146-8de2-ae4d113a8413");
        httpGroup = new ToggleGroup();

        httpsRadio = new Radio();
        httpsRadio.ensureDebugId("8633cd78-6811-49db-88df-0fbf2eaffdcb");
        httpsRadio.ensureDebugId("8a4b7613-b784-4506-937b-9b79c1f2e0fa");
        httpsRadio.setBoxLabel(ComponentNode.getUIConsts().protocolHTTPS());
        httpsRadio.addValueChangeHandler(new ValueChangeHandler<Boolean>() {
            @Override
            public void onValueChange(ValueChangeEvent<Boolean> event) {
                if (httpsRadio.getValue()) {
                    httpRadio.setValue(false);
                }
            }
        });
        httpGroup.add(httpsRadio);
        protocolGroup.add(httpsRadio);

        httpRadio = new Radio();
        httpRadio.ensureDebugId("f798422a-4c7e-4b44-9417-70f01a878041");
        httpRadio.ensureDebugId("1049eadf-4cfb-4349-afe3-0fa85ddb97c6");
        httpRadio.setBoxLabel(ComponentNode.getUIConsts().protocolHTTP());
        protocolGroup.add(httpRadio);
        httpRadio.addValueChangeHandler(new ValueChangeHandler<Boolean>() {

            @Override
            public void onValueChange(ValueChangeEvent<Boolean> event) {
                if (httpRadio.getValue()) {
                    httpsRadio.setValue(false);
                }
            }
        });
        httpGroup.add(httpRadio);

        // HTTPS is selected by default.
        httpGroup.setValue(httpsRadio, true);
        return Gxt3Factory.createFormLayout3(ComponentNode.getUIConsts().protocol(), protocolGroup);
    }

    private void addButtons() {
        // OK and Cancel are predefined dialog buttons; addOKButton and addCancelButton below fetch
        // them and attach handlers.
        setPredefinedButtons(PredefinedButton.OK, PredefinedButton.CANCEL);
        setButtonAlign(BoxLayoutContainer.BoxLayoutPack.START);

        // Putting the help button at index 0 and a fill item at index 1 pushes OK and Cancel to
        // the far end of the start-aligned bar.
        getButtonBar().insert(addHelpButton(), 0);
        getButtonBar().insert(new FillToolItem(), 1);

        addOKButton();
        addCancelButton();
        addHelpButton();

    }

    /**
     * A plain OK click always starts without force and without clearing existing data; only the
     * confirmation path sets those flags.
     */
    protected void addOKButton() {
        okButton = getButton(PredefinedButton.OK);
        okButton.ensureDebugId("fc372544-0de4-41e9-8174-e4f7e68352d5");
        okButton.addSelectHandler(new SelectEvent.SelectHandler() {
            public void onSelect(SelectEvent event) {
                onOkClick(false, false);
            };

        });
    }

    public NodeRegistrationInfo getRegistrationNode() {
        return registrationNode;
    }

    /**
     * A forced retry runs this whole method again, including validation and a fresh
     * NodeRegistrationInfo built from the current field values.
     */
    private void onOkClick(boolean isForce, boolean isClearExistingData) {
        if (!validate()) {
            return;
        }

        registrationNode = new NodeRegistrationInfo();
        registrationNode.setNodeName(nodeNameField.getValue());
        registrationNode.setNodeDescription(nodeDescriptionField.getValue());
        registrationNode.setUsername(usernameField.getValue());
        registrationNode.setPassword(passwordField.getValue());
        registrationNode.setD2dProtocol(httpsRadio.getValue() ? Protocol.Https : Protocol.Http);
        registrationNode.setD2dPort(portField.getValue());

        registrationNode.setId(hostID);
        // The gateway ID comes from the current gateway entity held by AddNodesWindow, not from
        // this dialog.
        registrationNode.setGatewayId(AddNodesWindow.getCurGatewayEntity().getId());
        // The mask stays until one of the callbacks below calls unmask.
        mask(isUpdate ? ComponentNode.getUIConsts().updatingNode() : ComponentNode.getUIConsts().addingNode());
        nodeService.registerLinuxD2DServer(registrationNode, isForce, isClearExistingData,
                new BaseAsyncCallback<RegistrationNodeResult>() {

                    @Override
                    public void onFailure(Throwable caught) {
                        unmask();
                        // Two error codes become confirmations instead of errors. The first
                        // retries with force and clear both true; the second retries with force
                        // false and clear true. Any other failure falls through to the base
                        // handler.
                        if (caught instanceof BusinessLogicException) {
                            BusinessLogicException exception = (BusinessLogicException) caught;
                            if ("55834574849".equals(exception.getErrorCode())) {
                                showForceManaged(true, true,
                                        ComponentNode.getUimessages().forceManageLinuxD2D());
                                return;
                            } else if ("55834574855".equals(exception.getErrorCode())) {
                                showForceManaged(false, true,
                                        ComponentNode.getUIConsts().oldDataExistOnLinuxD2DServer());
                                return;
                            }
                        }
                        super.onFailure(caught);
                    }

                    @Override
                    public void onSuccess(RegistrationNodeResult registrationResult) {
                        unmask();
                        // A successful call can still carry an error: a null first entry in
                        // getErrorCodes means success.
                        String[] result = registrationResult.getErrorCodes();
                        if (result[0] == null) {
                            String message = isUpdate ? ComponentNode.getUIConsts().updateNodeSucc() : ComponentNode
                                    .getUIConsts().addNodeSucc();
                            Gxt3Factory.showInfoMessageBox(ComponentNode.getCommonConstants().information(),
                                    message);
                            isSuccessfully = true;

                            //refresh
                            if (!isForPlan) {
                                NodeManager.getInstance().fireRequireNodesRefreshEvent();
                            } else {
                                // In plan mode, the new host ID is stored on the dialog and on the
                                // registration info, so getHostID and getRegistrationNode both
                                // return it.
                                hostID = registrationResult.getHostID();
                                registrationNode.setId(hostID);
                            }

                            // Closes through the handleHide hook, passing the OK button so
                            // subclasses can tell which button closed the dialog.
                            handleHide(okButton);
                        } else {
                            // The message comes from the first entry of getErrorCodes and the code
                            // from the first entry of getErrorCodes2. They are wrapped in a
                            // BusinessLogicException for the base error display, and the node list
                            // is refreshed anyway.
                            BusinessLogicException exceptions = new BusinessLogicException();
                            exceptions.setDisplayMessage(result[0]);
                            exceptions.setErrorCode(registrationResult.getErrorCodes2()[0]);
                            super.onFailure(exceptions);
                            NodeManager.getInstance().fireRequireNodesRefreshEvent();
                        }
                    }
                });
    }

    /**
     * Validate form.
     *
     */
    private boolean validate() {
        // The checks short-circuit: if the name fails, username and port are not checked or
        // marked. The description is never checked.
        return nodeNameField.validate() && usernameField.validate() && portField.validate();
    }

    /**
     * show force message box
     *
     * @param message
     */
    private void showForceManaged(final boolean isForce, final boolean isClearExistingData, String message) {
        // Only a YES answer retries; the dialog is masked and onOkClick runs again with the flags
        // chosen by the failure handler.
        Gxt3Factory.showConfirmMessageBox(ComponentNode.getCommonConstants().warning(), message,
                new DialogHideEvent.DialogHideHandler() {
                    @Override
                    public void onDialogHide(DialogHideEvent event) {
                        if (event.getHideButton() == PredefinedButton.YES) {
                            mask();
                            onOkClick(isForce, isClearExistingData);
                        }
                    }
                });
    }

    protected void addCancelButton() {
        cancelButton = getButton(PredefinedButton.CANCEL);
        cancelButton.ensureDebugId("066f3a21-9c7a-4e6b-889b-fe4cf56a2bc7");
        cancelButton.addSelectHandler(new SelectEvent.SelectHandler() {
            public void onSelect(SelectEvent event) {
                handleHide(cancelButton);
            };
        });
    }

    /**
     * The clicked button is ignored here; subclasses that override this hook can use it.
     */
    protected void handleHide(TextButton clickedButton) {
        hide();
    }

    /**
     * Each call makes a new button and replaces the helpButton field; selecting that button opens
     * the help topic from onHelp.
     */
    protected TextButton addHelpButton() {
        helpButton = new TextButton();
        helpButton.ensureDebugId("34e8f98a-3307-4230-96af-0423f2171ffd");
        helpButton.addStyleName("ca-tertiaryText");
        helpButton.setText(LibraryContext.getCurrent().getConstants().helpTooltip());
        helpButton.addSelectHandler(new SelectEvent.SelectHandler() {
            public void onSelect(SelectEvent event) {
                onHelp();
            }
        });
        return helpButton;
    }

    /**
     * Meant to be read after the dialog hides, to find out whether a registration succeeded.
     */
    public boolean isSuccessfully() {
        return isSuccessfully;
    }

    public String getServerName() {
        // Returns what the name field holds now, which may differ from the last value submitted.
        return nodeNameField.getValue();
    }

    /**
     * @return the hostID
     */
    public int getHostID() {
        return hostID;
    }

    /**
     * Go to help system
     */
    protected void onHelp() {
        // The update help topic is shown in update mode and the add-node topic otherwise.
        if (isUpdate) {
            OnLineHelpTopics.showHelpURL(LibraryContext.getCurrent().getExtenerLinks().getUpdateNodeHelp());
        } else {
            OnLineHelpTopics.showHelpURL(LibraryContext.getCurrent().getExtenerLinks().getAutoManagedNodeWindowHelp());
        }
    }
}
