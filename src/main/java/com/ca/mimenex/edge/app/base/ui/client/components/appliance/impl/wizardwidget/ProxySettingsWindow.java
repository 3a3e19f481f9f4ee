/*
 * Shows a fixed-size dialog for a proxy server's host, port and optional credentials. The
 * constructor builds the widgets and then copies any model it was given into them. Save runs the
 * field validators, and only if they all pass does it build a fresh ProxySettingsModel from the
 * fields and set the saved flag before hiding. Cancel just hides. A caller listening for the hide
 * can tell the two apart with isSaved and then read getProxySettingsModel.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.wizardwidget;

import com.ca.mimenex.edge.app.base.ui.client.common.ApplianceUIUtils;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.model.ProxySettingsModel;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.ComponentConfiguration;
import com.google.gwt.core.client.GWT;
import com.google.gwt.editor.client.Editor;
import com.google.gwt.editor.client.EditorError;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.ui.CheckBox;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.Window;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.NumberField;
import com.sencha.gxt.widget.core.client.form.NumberPropertyEditor;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.form.Validator;
import com.sencha.gxt.widget.core.client.form.error.DefaultEditorError;
import com.sencha.gxt.widget.core.client.form.validator.MaxLengthValidator;
import com.sencha.gxt.widget.core.client.form.validator.MaxNumberValidator;
import com.sencha.gxt.widget.core.client.form.validator.MinNumberValidator;

import java.util.ArrayList;
import java.util.List;

public class ProxySettingsWindow extends Window {

    /**
     * Lets the anonymous button handlers hide this window.
     */
    private ProxySettingsWindow thisWindow;
    private static UIConstants constants = GWT.create(UIConstants.class);
    /**
     * Pixel width shared by the server, user name and password fields; LabelWidth gives the
     * credential labels one width so the fields line up.
     */
    private static int FieldWidth = 220;
    private static String LabelWidth = "170px";

    private TextField txtServer;
    private NumberField<Integer> proxyPort;

    private CheckBox authCheckBox;
    private TextField txtUserName;
    private PasswordField txtPassword;

    private TextButton btnSave;
    private TextButton btnCancel;

    private VBoxLayoutContainer proxyContainer;
    /**
     * Holds the constructor's model until a Save succeeds, then the new model built from the
     * fields; getProxySettingsModel returns whichever is current.
     */
    private ProxySettingsModel proxySettingsModel;
    
    /**
     * Only a successful Save sets this, and nothing clears it, so a window that was cancelled or
     * closed reports false.
     */
    private boolean bSaved=false;

    /**
     * The model may be null, and then the fields keep their defaults: port 1080 and authentication
     * off.
     */
    public ProxySettingsWindow(final ProxySettingsModel proxySettingsModel) {

        this.proxySettingsModel = proxySettingsModel;

        thisWindow = this;
        thisWindow.setResizable(false);
        thisWindow.setWidth("500");
        thisWindow.setHeight("350");
        
        thisWindow.setHeadingHtml(constants.registrationProxySetting());

        // initContent must run first, because initData writes into the widgets that it creates.
        initContent();
        initData();
    }

    private void initContent() {

        VBoxLayoutContainer mainContainer = new VBoxLayoutContainer();
        // Margins are given as top, right, bottom, left.
        add(mainContainer, new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 10, 10)));

        Label desLabel = new Label(constants.proxySettingsDescription());
        mainContainer.add(desLabel, new BoxLayoutContainer.BoxLayoutData(new Margins(10, 0, 15, 10)));

        txtServer = new TextField();
        txtServer.addStyleName("wizard-textfield");
        txtServer.setAllowBlank(false);
        txtServer.setWidth(FieldWidth);
        txtServer.addValidator(new MaxLengthValidator(128));
        txtServer.setToolTip(ComponentConfiguration.getUIConstants().settingsProxyServerTooltip());

        // A non-null result from ValidationInvalidChar is the error text and becomes the single
        // error. A null value passes here because setAllowBlank(false) already rejects a blank
        // server.
        txtServer.addValidator(new Validator<String>() {

            @Override
            public List<EditorError> validate(Editor<String> editor, String value) {

                if (value == null)
                    return null;

                String validation = ApplianceUIUtils.ValidationInvalidChar(value);

                if (validation != null) {
                    List<EditorError> result = new ArrayList<EditorError>();
                    result.add(new DefaultEditorError(editor, validation, ""));
                    return result;
                }

                return null;
            }

        });

        mainContainer.add(Gxt3Factory.createFormLayout3(constants.proxyServer(), txtServer),
                new BoxLayoutContainer.BoxLayoutData(new Margins(10, 0, 0, 20)));

        proxyPort = new NumberField<Integer>(new NumberPropertyEditor.IntegerPropertyEditor());
        proxyPort.addStyleName("wizard-textfield");
        proxyPort.ensureDebugId("32ae7ee9-0891-45fc-801e-c9f8d643e1dc");
        proxyPort.setAllowBlank(false);
        proxyPort.setWidth(80);
        // The two bound validators keep the port in 1..65535, so 0 and 70000 are both rejected.
        proxyPort.addValidator(new MinNumberValidator(1));
        proxyPort.addValidator(new MaxNumberValidator(65535));
        proxyPort.setAllowNegative(false);
        // The port is checked when the field loses focus and again explicitly on Save, not on
        // every keystroke.
        proxyPort.setAutoValidate(false);
        proxyPort.setValidateOnBlur(true);
        // Shown when no model is supplied; initData overwrites it otherwise.
        proxyPort.setValue(1080);

        // The decimal form of an Integer never contains a dot, so in practice this fails only for
        // a null value, which then gets the port-specific message.
        proxyPort.addValidator(new Validator<Integer>() {

            @Override
            public List<EditorError> validate(Editor<Integer> editor, Integer value) {

                if (value != null && !(String.valueOf(value)).contains("."))
                    return null;

                List<EditorError> result = new ArrayList<EditorError>();
                result.add(new DefaultEditorError(editor,
                        ComponentConfiguration.getUIConstants().settingsInvalidPortMsg(),
                        ""));
                return result;
            }

        });

        mainContainer.add(Gxt3Factory.createFormLayout3(constants.proxyPort(), proxyPort),
                new BoxLayoutContainer.BoxLayoutData(new Margins(10, 0, 0, 20)));

        authCheckBox = new CheckBox(constants.proxyAuthentication());
        authCheckBox.addStyleName("wizard-checkbox");
        // Checking the box enables the user name and password fields as one group; unchecking
        // disables them again.
        authCheckBox.addValueChangeHandler(new ValueChangeHandler<Boolean>() {

            @Override
            public void onValueChange(ValueChangeEvent<Boolean> event) {

                proxyContainer.setEnabled(event.getValue());
            }
        });

        mainContainer.add(authCheckBox, new BoxLayoutContainer.BoxLayoutData(new Margins(10, 0, 0, 20)));

        proxyContainer = new VBoxLayoutContainer();
        // Starts disabled to match the unchecked box; initData sets the real state.
        proxyContainer.disable();

        Label userNameLabel = new Label(constants.proxyUserName());
        userNameLabel.setWidth(LabelWidth);

        txtUserName = new TextField();
        txtUserName.addStyleName("wizard-textfield");
        txtUserName.setWidth(FieldWidth);
        // A blank user name or password is rejected, but Save validates these fields only while
        // authentication is checked.
        txtUserName.setAllowBlank(false);

        proxyContainer.add(Gxt3Factory.createFormLayout3(userNameLabel, txtUserName),
                new BoxLayoutContainer.BoxLayoutData(new Margins(10, 0, 0, 0)));

        Label txtPassword_Label = new Label(constants.proxyPassword());
        txtPassword_Label.setWidth(LabelWidth);

        txtPassword = Gxt3Factory.createPasswordField();
        txtPassword.addStyleName("wizard-textfield");
        txtPassword.setAllowBlank(false);
        txtPassword.setWidth(FieldWidth);

        proxyContainer.add(Gxt3Factory.createFormLayout3(txtPassword_Label, txtPassword),
                new BoxLayoutContainer.BoxLayoutData(new Margins(10, 0, 0, 0)));

        mainContainer.add(proxyContainer, new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 0, 50)));
        
        defineProxySettingsButtons();
        
    }

    /**
     * Passing true to setValue fires value-change events, as if the user had typed the values.
     * Credentials are loaded only when the model requires authentication.
     */
    private void initData() {

        if(proxySettingsModel==null)
            return;
        
        txtServer.setValue(proxySettingsModel.getProxyServer(), true);
        proxyPort.setValue(proxySettingsModel.getProxyPort(), true);

        // This setValue does not fire the box's change handler, so the group state is set directly
        // below.
        authCheckBox.setValue(proxySettingsModel.getIsRequireAuth());
        if (authCheckBox.getValue()) {
            txtUserName.setValue(proxySettingsModel.getProxyUserName(), true);
            txtPassword.setValue(proxySettingsModel.getProxyPassword(), true);
        }
        proxyContainer.setEnabled(authCheckBox.getValue());
    }
    
    private void defineProxySettingsButtons() {

        btnSave = new TextButton();
        btnSave.ensureDebugId("a47067a7-eea3-4d96-ba87-eb1e730d1723");
        btnSave.addStyleName("wizard-blue");
        btnSave.setText(constants.save());
        // The window hides only when validation and saving succeed; on failure it stays open with
        // the field errors shown.
        btnSave.addSelectHandler(new SelectEvent.SelectHandler() {

            @Override
            public void onSelect(SelectEvent event) {

                if(ValidateAndSaveProxyServerDetails())
                    thisWindow.hide();
            }
        });

        addButton(btnSave);

        btnCancel = new TextButton();
        btnCancel.addStyleName("wizard-white");
        btnCancel.ensureDebugId("66a22678-f092-43a9-963f-9d7bf5ce7760");
        btnCancel.setText(constants.cancel());
        btnCancel.addSelectHandler(new SelectEvent.SelectHandler() {

            @Override
            public void onSelect(SelectEvent event) {

                // Hiding without setSaved leaves isSaved false, so the caller keeps its own model.
                thisWindow.hide();
            }
        });

        addButton(btnCancel);

    }
    
    private void setSaved()
    {
        bSaved=true;
    }
    
    public boolean isSaved()
    {
        return bSaved;
    }
    
    /**
     * Checks server and port first, then the credentials only when authentication is checked. The
     * first failure returns false and leaves the model and the flag unchanged. On success it
     * replaces the held model with a new one instead of changing the caller's object; with
     * authentication off, that new model's user name and password are never set.
     */
    private boolean ValidateAndSaveProxyServerDetails() {

        if (!txtServer.validate() || !proxyPort.validate())
            return false;

        if (authCheckBox.getValue()) {
            if (!txtUserName.validate() || !txtPassword.validate())
                return false;
        }

        proxySettingsModel=new ProxySettingsModel();
        proxySettingsModel.setProxyServer(txtServer.getValue());
        proxySettingsModel.setProxyPort(proxyPort.getValue());
        proxySettingsModel.setIsRequireAuth(authCheckBox.getValue());
        
        if (proxySettingsModel.getIsRequireAuth()) 
        {
            proxySettingsModel.setProxyUserName(txtUserName.getValue());
            proxySettingsModel.setProxyPassword(txtPassword.getValue());
        }
        
        setSaved();

        return true;
    }
    
    public ProxySettingsModel getProxySettingsModel()
    {
        return proxySettingsModel;
    }
}
