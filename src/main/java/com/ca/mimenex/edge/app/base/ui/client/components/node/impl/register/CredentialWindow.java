/*
 * A modal dialog that asks for an account on one fixed host, checks it through the node service
 * against the current gateway, and keeps the accepted values for the caller to read after it
 * closes. The constructor stores the starting values and adds the buttons, but the form fields
 * exist only once onRender has run. OK, or Enter, checks the fields, masks the window and sends an
 * async validation. On success the window records the result, copies the typed credentials, clears
 * the cancel flag and hides. Cancel only hides, so callers read isCancel after the window closes
 * to learn the outcome.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register;

import com.ca.arcflash.ui.client.common.PasswordTextField;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.OnLineHelpTopics;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.node.AdminAccountValidationResult;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.event.WindowEvent;
import com.extjs.gxt.ui.client.widget.Label;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.Window;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.extjs.gxt.ui.client.widget.layout.FitData;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.extjs.gxt.ui.client.widget.layout.TableLayout;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.user.client.Element;

public class CredentialWindow extends Window {
    /**
     * Created once through GWT deferred binding and shared by every instance for the heading,
     * labels and button captions.
     */
    private final static UIConstants COMMON_CONSTANTS =
        (UIConstants)GWT.create(UIConstants.class);

    private TextField<String> hostField;
    private TextField<String> usernameField;
    private PasswordTextField passwordField;
    /**
     * Starting values for the form; username and password are replaced by the typed values only
     * after a successful validation, so after Cancel they still hold what the constructor got.
     */
    private String hostname;
    private String username;
    private String password;
    /**
     * Starts true and only the success callback sets it false, so closing the window any other way
     * reports a cancel.
     */
    private boolean cancel;
    /**
     * Stays null until a validation succeeds.
     */
    private AdminAccountValidationResult validationResult;

    public CredentialWindow(String hostname,
                            String username,
                            String password)
    {
        // Runs only when assertions are enabled; otherwise a null or empty host is accepted and
        // later sent to validation as is.
        assert hostname != null && !hostname.isEmpty() : "host name is null or empty.";

        this.hostname = hostname;
        this.username = username;
        this.password = password;
        this.cancel = true;

        // Buttons are added at construction, while the form panel waits for onRender.
        addButtons();
    }
    
    @Override
    protected void onRender(Element target, int index) {
        // The superclass call comes first so the window element exists before its layout and
        // content are set.
        super.onRender(target, index);

        setLayout(new FitLayout());
        setHeadingHtml(COMMON_CONSTANTS.windowTitleValidateCredential());
        setModal(true);
        setResizable(false);
        setSize(300, 200);

        LayoutContainer credentialPanel = createCredentialPanel();
        // FitData(10) makes the panel fill the window with a 10-pixel margin on each side.
        add(credentialPanel, new FitData(10));
    }

    private LayoutContainer createCredentialPanel() {
        final LayoutContainer container = new LayoutContainer();
        container.ensureDebugId("d87fa042-eeb6-45cd-a071-7f99242fff57"); //$NON-NLS-1$
        container.ensureDebugId("c37d106e-308e-4de3-8e33-b1fa550b71b2");//$NON-NLS-1$
        // Two columns, so cells fill row by row in add order and each label sits beside its field.
        TableLayout layout = new TableLayout(2);
        layout.setCellPadding(6);
        container.setLayout(layout);

        Label hostLabel = new Label(COMMON_CONSTANTS.hostname());
        hostLabel.ensureDebugId("4c7077d4-950d-4545-86b0-5f3a8656c50e");//$NON-NLS-1$
        hostLabel.ensureDebugId("d3b74b9e-53bc-4109-88c6-dd057f42c80a");//$NON-NLS-1$
        container.add(hostLabel);

        hostField = new TextField<String>();
        hostField.ensureDebugId("e69166cb-fc08-43d8-ba6e-4cbaf69eadd2");//$NON-NLS-1$
        hostField.ensureDebugId("bb0c79b2-29cb-4a72-92ea-e90212234f61");//$NON-NLS-1$
        hostField.setValue(hostname);
        // Disabled so the host can be seen but not edited; onOk sends the stored hostname, not
        // this field's value.
        hostField.disable();
        container.add(hostField);

        Label usernameLabel = new Label(COMMON_CONSTANTS.username());
        usernameLabel.ensureDebugId("c7e3eaff-e474-40a7-9041-8c4c139f888a");//$NON-NLS-1$
        usernameLabel.ensureDebugId("24bc4c8b-d526-4759-a769-3826aed34be3");//$NON-NLS-1$
        container.add(usernameLabel);

        usernameField = new TextField<String>();
        usernameField.ensureDebugId("a9f41867-2ec8-42d8-9432-f72571b43fea");//$NON-NLS-1$
        usernameField.ensureDebugId("84dc0e4d-863c-45e8-b827-dbfece164052");//$NON-NLS-1$
        // A blank username makes validate() fail in onOk, which stops before any request is sent.
        usernameField.setAllowBlank(false);
        usernameField.setValue(username);
        container.add(usernameField);

        Label passwordLabel = new Label(COMMON_CONSTANTS.password());
        passwordLabel.ensureDebugId("882dc20c-68e3-44c0-8608-ad0ef39822e8");//$NON-NLS-1$
        passwordLabel.ensureDebugId("31a21837-dc40-425d-be7d-a3dc407d52dd");//$NON-NLS-1$
        container.add(passwordLabel);

        passwordField = new PasswordTextField();
        passwordField.ensureDebugId("daf31696-9dce-4313-a25f-81038bc84b5a");//$NON-NLS-1$
        passwordField.ensureDebugId("1f143447-321d-4e67-921c-9ec013c1e30e");//$NON-NLS-1$
        passwordField.setPassword(true);
        passwordField.setValue(password);
        container.add(passwordField);

        return container;
    }

    private void addButtons() {
        // Gives the three buttons a common minimum width of 80 pixels with 6 pixels between them.
        getButtonBar().setMinButtonWidth(80);
        getButtonBar().setSpacing(6);

        Button okButton = new Button(COMMON_CONSTANTS.ok());
        okButton.ensureDebugId("a897213f-9baf-4c33-b3b6-3d36e036c120");//$NON-NLS-1$
        okButton.ensureDebugId("4ad7c1f9-0ef4-4f89-b24f-66071094f6d8");//$NON-NLS-1$
        addButton(okButton);
        okButton.addSelectionListener(new SelectionListener<ButtonEvent>() {
            @Override
            public void componentSelected(ButtonEvent ce) {
                onOk();
            }
        });

        Button cancelButton = new Button(COMMON_CONSTANTS.cancel());
        cancelButton.ensureDebugId("71b20869-16e3-4e74-bf8b-45ab9ae23b61");//$NON-NLS-1$
        cancelButton.ensureDebugId("83837db5-364b-41b3-89eb-a48f0f7bf4e8");//$NON-NLS-1$
        addButton(cancelButton);
        cancelButton.addSelectionListener(new SelectionListener<ButtonEvent>() {
            @Override
            public void componentSelected(ButtonEvent ce) {
                onCancel();
            }
        });

        // Added after OK and Cancel, so the help button comes last in the bar.
        addHelpButton();
    }

    private void addHelpButton(){
        Button helpButton = new Button(LibraryContext.getCurrent().getConstants().helpTooltip());
        helpButton.ensureDebugId("fee15998-4807-46d0-93ed-ee883afd1f9f");//$NON-NLS-1$
        helpButton.ensureDebugId("0fd603a1-bfcb-4e3f-8ecc-853b6de49487");//$NON-NLS-1$
        addButton(helpButton);

        helpButton.addSelectionListener(new SelectionListener<ButtonEvent>() {
            @Override
            public void componentSelected(ButtonEvent ce) {
                showHelpURL();
            }
            });    	
    }
    
    protected void showHelpURL()
    {
        String ssl = LibraryContext.getCurrent().getExtenerLinks().getCredentialWindowHelp();
        OnLineHelpTopics.showHelpURL(ssl);
    }
    
    protected void onOk() {
        // Either field failing its check returns before the mask is applied, so the window stays
        // usable and no request goes out.
        if (!usernameField.validate())
            return;
        if (!passwordField.validate())
            return;

        // The mask blocks input while the request runs; both callbacks remove it.
        mask(ComponentNode.getUIConsts().validateUsernamePassword());
        // The gateway comes from the add-nodes window's current selection, not from this window.
        GatewayEntity gateway = AddNodesWindow.getCurGatewayEntity();
        NodeManager.getInstance().getNodeService().validateAdminAccount(
            gateway,
            hostname,
            usernameField.getValue(),
            passwordField.getValue(),
            new BaseAsyncCallback<AdminAccountValidationResult>() {
                @Override
                public void onFailure(Throwable caught) {
                    // Cancel and the stored values are left untouched and the window stays open,
                    // so the user can correct the input and try again.
                    super.onFailure(caught);
                    unmask();
                }

                @Override
                public void onSuccess(AdminAccountValidationResult result) {
                    super.onSuccess(result);

                    // State is set before hide() so code that reacts to the window hiding already
                    // sees the result and the accepted credentials.
                    cancel = false;
                    validationResult = result;
                    // The typed values are copied only now, once the service has accepted them.
                    username = usernameField.getValue();
                    password = passwordField.getValue();
                    unmask();
                    hide();
                }});
    }

    protected void onCancel() {
        // Closes without touching cancel, which is still true.
        hide();
    }

    public String getHostname() {
        return hostname;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    /**
     * True unless a validation succeeded before the window closed.
     */
    public boolean isCancel() {
        return cancel;
    }

    public AdminAccountValidationResult getValidationResult() {
        return validationResult;
    }

    @Override
    protected void onKeyPress(WindowEvent we) {
        super.onKeyPress(we);

        // Enter takes the same path as the OK button, including the field checks.
        if (KeyCodes.KEY_ENTER == we.getKeyCode()) {
            onOk();
        }
    }
}
