/*
 * A dialog used by the instant VM wizard to add or edit a Linux backup server, collecting its
 * name, port, protocol, credentials and description. The constructor records the mode, host ID,
 * wizard model and callback, then init() fills the form from the server in update mode. On OK the
 * form values become a NodeRegistrationInfo sent to registerLinuxD2DServer. On success that object
 * is stored on the wizard model and callback.onSuccess is called. Cancel, or failing to load the
 * node detail, reports callback.onFailure(null) instead, so the wizard always learns how the
 * dialog ended.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.instantvm.wizard.impl.window;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.model.InstantVMWizardModel;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register.AddNodesWindow;
import com.ca.mimenex.edge.app.base.ui.client.exception.BusinessLogicException;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.Protocol;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeDetail;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.RegistrationNodeResult;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.HasValue;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.core.client.util.ToggleGroup;
import com.sencha.gxt.widget.core.client.Component;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.form.FormPanel;
import com.sencha.gxt.widget.core.client.form.IntegerField;
import com.sencha.gxt.widget.core.client.form.NumberField;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.form.Radio;
import com.sencha.gxt.widget.core.client.form.TextField;

import java.util.List;

/**
 * Form fields are created in the factory methods called from initInnerContainer, and the handlers
 * read them back through these fields.
 */
public class LinuxD2DServerWindowForIVM extends BaseInstantVMWindow {

    private NodeServiceAsync nodeService = NodeManager.getInstance().getNodeService();
    protected boolean isUpdate = false;
    /**
     * When true, a successful registration copies the server-assigned host ID into hostID and
     * registrationNode instead of firing a node-list refresh.
     */
    private boolean isForPlan = false;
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
    /**
     * Set only after the server reports no error, so callers can tell a completed registration
     * from a cancelled or failed one.
     */
    private boolean isSuccessfully = false;
    private FormPanel formPanel;
    /**
     * Rebuilt on every OK click; it is the object handed to the wizard model on success.
     */
    private NodeRegistrationInfo registrationNode;
    private InstantVMWizardModel model;
    /**
     * Receives onSuccess(null) after a successful registration and onFailure(null) on cancel or
     * when loading node detail fails.
     */
    private AsyncCallback<Void> callback;

    /**
     * isUpdate chooses both the window title and whether init() loads existing data; hostID 0 in
     * update mode means "look up the node through the gateway group" rather than by ID.
     */
    public LinuxD2DServerWindowForIVM(boolean isUpdate, int hostID, InstantVMWizardModel model,  AsyncCallback<Void> callback) {
        super(isUpdate ? ComponentNode.getUIConsts().updatenode(): ComponentNode.getUIConsts().addLinuxD2DServerByIPName());
        this.isUpdate = isUpdate;
        this.hostID = hostID;
        this.model = model;
        this.callback = callback;
        this.setPixelSize(500, 370);
        this.init();
    }



    /**
     * In add mode nothing is loaded, so the fields keep their defaults: user root, HTTPS and the
     * preset port.
     */
    protected void init() {
        nodeNameField.setReadOnly(isUpdate);
        if (isUpdate) {
            // With no host ID, the node is found by querying the current gateway's group, and the
            // first entry of the returned list fills the form.
            if (hostID==0) {
                NodeManager.getInstance().getNodeService().getNodesByGroup(LibraryContext.getCurrent().getGatewayConstant().getId().getRecordId(), 0, -31,
                        new AsyncCallback<List<Node>>() {

                            @Override
                            public void onSuccess(List<Node> result) {
                                populateNode(result.get(0));
                            }

                            // A failed group lookup leaves the form with its default values and
                            // does not notify the callback.
                            @Override
                            public void onFailure(Throwable caught) {
                            }
                        });
            } else {
                NodeManager.getInstance().getNodeService().getNodeDetailInformation(hostID, new BaseAsyncCallback<NodeDetail>() {

                    public void onFailure(Throwable caught) {
                        super.onFailure(caught);
                        // Loading the node detail failed, so the wizard is told the dialog ended
                        // without a server and the window closes.
                        callback.onFailure(null);
                        hide();
                    }
                    public void onSuccess(NodeDetail nodeDetailResult) {
                        populateNodeDetail(nodeDetailResult);
                    }
                });
            }

        }
    }

    /**
     * Connection fields are only overwritten when the detail carries D2D connect info; otherwise
     * they keep their defaults, while the name and description are always set.
     */
    private void populateNodeDetail(NodeDetail nodeDetailResult) {
        nodeNameField.setValue(nodeDetailResult.getHostname());
        if (nodeDetailResult.getD2dConnectInfo() != null) {
            usernameField.setValue(nodeDetailResult.getD2dConnectInfo().getUsername());
            passwordField.setValue(nodeDetailResult.getD2dConnectInfo().getPassword());
            portField.setValue(nodeDetailResult.getD2dConnectInfo().getPort());
            // Any protocol other than Https, including null, selects the HTTP radio.
            if (nodeDetailResult.getD2dConnectInfo().getProtocol() == Protocol.Https) {
                httpsRadio.setValue(true);
            } else {
                httpRadio.setValue(true);
            }
        }
        nodeDescriptionField.setValue(nodeDetailResult.getNodeDescription());
    }

    /**
     * Same job as populateNodeDetail, but reads the flat Node record, whose protocol value is
     * converted with Protocol.parse before comparing.
     */
    private void populateNode(Node node) {
        nodeNameField.setValue(node.getHostname());
        usernameField.setValue(node.getUsername());
        passwordField.setValue(node.getPassword());
        portField.setValue(Integer.valueOf(node.getD2dPort()));
        if (Protocol.parse(node.getD2dProtocol()) == Protocol.Https) {
            httpsRadio.setValue(true);
        } else {
            httpRadio.setValue(true);
        }
        nodeDescriptionField.setValue(node.getNodeDescription());
    }

    /**
     * Keeps the FormPanel in a field so initInnerContainer can set its label width after the rows
     * are added.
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
        nodeNameField.setValidateOnBlur(false);
        // The node name starts read-only; init() makes it editable in add mode, so in update mode
        // it only changes when the node data is populated.
        nodeNameField.setReadOnly(true);
        nodeNameField.setWidth(Gxt3Factory.FieldWidth);
        return Gxt3Factory.createFormLayout3(ComponentNode.getUIConsts().ipNodeName(), nodeNameField);
    }

    protected Component getNodeDescriptionField() {
        nodeDescriptionField = new TextField();
        nodeDescriptionField.ensureDebugId("7c5261cd-ed38-4f6b-80ce-a00537b4f7a5");
        nodeDescriptionField.setWidth(Gxt3Factory.FieldWidth);
        return Gxt3Factory.createFormLayout3(ComponentNode.getUIConsts().nodeDescription(), nodeDescriptionField);
    }

    /**
     * Starts with the value root, so a new server needs only a password when root is the account
     * used.
     */
    protected Component addUsernameField() {
        usernameField = new TextField();
        usernameField.ensureDebugId("06968f06-55f9-4f06-81f2-561077e7c779");
        usernameField.setValue("root");
        usernameField.setAllowBlank(false);
        usernameField.setWidth(Gxt3Factory.FieldWidth);
        return Gxt3Factory.createFormLayout3(ComponentNode.getCommonConstants().username(), usernameField);
    }

    protected Component addPasswordField() {
        passwordField = Gxt3Factory.createPasswordField();
        passwordField.ensureDebugId("117564f8-b3ca-44fd-81f8-6f31186264c0");
        passwordField.setWidth(Gxt3Factory.FieldWidth);
        return Gxt3Factory.createFormLayout3(ComponentNode.getCommonConstants().password(), passwordField);
    }

    /**
     * An IntegerField preset to 8014; validate() checks it, but any integer the field accepts is
     * passed on unchanged.
     */
    protected Component addPortField() {
        portField = new IntegerField();
        portField.ensureDebugId("20378508-81c4-4dda-b446-e4681fd7917f");
        portField.setValue(8014);
        portField.setWidth(Gxt3Factory.FieldWidth);
        return Gxt3Factory.createFormLayout3(ComponentNode.getCommonConstants().port(), portField);
    }

    /**
     * The two radios sit in one ToggleGroup, and each value-change handler also clears the other
     * radio when it turns on, keeping exactly one protocol selected.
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
        // HTTPS is the initial choice; onClickOK maps "HTTPS not selected" to HTTP.
        httpGroup.setValue(httpsRadio, true);
        return Gxt3Factory.createFormLayout3(ComponentNode.getUIConsts().protocol(), protocolGroup);
    }

    public NodeRegistrationInfo getRegistrationNode() {
        return registrationNode;
    }

    public boolean isSuccessfully() {
        return isSuccessfully;
    }

    /**
     * Reads the field live, so after populate it returns the loaded host name rather than what was
     * first typed.
     */
    public String getServerName() {
        return nodeNameField.getValue();
    }

    public int getHostID() {
        return hostID;
    }

    /**
     * Builds the rows in display order; the add-mode intro text is the only row that depends on
     * isUpdate.
     */
    @Override
    protected VerticalLayoutContainer initInnerContainer() {
        VerticalLayoutContainer panel = getFormPanel();
        if (!isUpdate) {
            panel.add(Gxt3Factory.createText(ComponentNode.getUIConsts().addLinuxBackupServerDesc()),
                    new VerticalLayoutContainer.VerticalLayoutData(-1, -1, new Margins(10, 0, 0, 10)));
        }
        VerticalLayoutContainer.VerticalLayoutData layoutData = new VerticalLayoutContainer.VerticalLayoutData(-1, -1, new Margins(0, 0, 10, 20));
        // The name row gets a top margin of 10 that the shared layoutData lacks, setting it apart
        // from the description or the window top.
        panel.add(getNodeNameField(), new VerticalLayoutContainer.VerticalLayoutData(-1, -1, new Margins(10, 0, 10, 20)));
        panel.add(addPortField(), layoutData);
        panel.add(addProtocolField(), layoutData);
        panel.add(addUsernameField(), layoutData);
        panel.add(addPasswordField(), layoutData);
        panel.add(getNodeDescriptionField(), layoutData);
        formPanel.setLabelWidth(150);
        return panel;
    }

    /**
     * Cancel is reported as a failure with a null cause so the wizard can tell it apart from a
     * server error, which goes through BaseAsyncCallback instead.
     */
    @Override
    protected void onClickCancel() {
        callback.onFailure(null);
        hide();
    }

    @Override
    protected void onClickOK() {
        // Both flags are always true, so every request asks the server to register by force and
        // clear existing data.
        boolean isForce = true;
        boolean isClearExistingData = true;

        registrationNode = new NodeRegistrationInfo();
        registrationNode.setNodeName(nodeNameField.getValue());
        registrationNode.setNodeDescription(nodeDescriptionField.getValue());
        registrationNode.setUsername(usernameField.getValue());
        registrationNode.setPassword(passwordField.getValue());
        registrationNode.setD2dProtocol(httpsRadio.getValue() ? Protocol.Https : Protocol.Http);
        registrationNode.setD2dPort(portField.getValue());
        registrationNode.setId(hostID);
        // The gateway comes from the shared current gateway kept by AddNodesWindow, not from the
        // wizard model.
        registrationNode.setGatewayId(AddNodesWindow.getCurGatewayEntity().getId());
        // The window stays masked until the reply arrives; both callback branches unmask before
        // doing anything else.
        mask(isUpdate ? ComponentNode.getUIConsts().updatingNode() : ComponentNode.getUIConsts().addingNode());
        nodeService.registerLinuxD2DServer(registrationNode, isForce, isClearExistingData,
                new BaseAsyncCallback<RegistrationNodeResult>() {

                    public void onFailure(Throwable caught) {
                        unmask();
                        super.onFailure(caught);
                    }

                    public void onSuccess(RegistrationNodeResult registrationResult) {
                        unmask();
                        String[] result = registrationResult.getErrorCodes();
                        // A null first error code means success; otherwise the first entries of
                        // getErrorCodes and getErrorCodes2 become the displayed message and error
                        // code.
                        if (result[0] == null) {
                            String message = isUpdate == true ? ComponentNode.getUIConsts().updateNodeSucc() : ComponentNode.getUIConsts()
                                    .addNodeSucc();
                            Gxt3Factory.showInfoMessageBox(ComponentNode.getCommonConstants().information(), message);
                              isSuccessfully = true;
                              if (!isForPlan)
                                  NodeManager.getInstance().fireRequireNodesRefreshEvent();
                              else {
                                  hostID = registrationResult.getHostID();
                                  registrationNode.setId(hostID);
                              }
                              // registrationNode holds the form values plus, when isForPlan is
                              // set, the new host ID, and is what later wizard steps see as the
                              // recovery server.
                              model.setRecoveryServer(registrationNode);
                              callback.onSuccess(null);
                             hide();
                        } else {
                            BusinessLogicException exceptions = new BusinessLogicException();
                            exceptions.setDisplayMessage(result[0]);
                            exceptions.setErrorCode(registrationResult.getErrorCodes2()[0]);

                            // The error is shown through the base callback's failure handling
                            // while the window stays open, so the user can correct the fields and
                            // press OK again.
                            super.onFailure(exceptions);
                            // The node list is refreshed even after a rejected registration.
                            NodeManager.getInstance().fireRequireNodesRefreshEvent();
                        }
                    }

                });
    }

    /**
     * Only name, user name and port are checked; password and description may be left empty.
     */
    @Override
    protected boolean validate() {
        return nodeNameField.validate() && usernameField.validate() && portField.validate();
    }

    @Override
    protected String getHelpUrl() {
        if (LibraryContext.getCurrent().getExtenerLinks() != null) {
            if (isUpdate)
                return LibraryContext.getCurrent().getExtenerLinks().getUpdateNodeHelp();
            else
                return LibraryContext.getCurrent().getExtenerLinks().getAutoManagedNodeWindowHelp();
        }
        // With no external links configured the help URL is an empty string rather than null.
        return "";
    }
}
