/*
 * A modal dialog edits proxy settings: the server name, the port, and an optional user name and
 * password. The constructor builds the widgets and then fills them from the model it was given.
 * The authentication checkbox switches the credential fields on and off. Save checks the fields
 * and, if they all pass, builds a new model from their values, marks the dialog as saved and hides
 * it. Cancel only hides it. Callers read isSaved and getProxySettingsModel, and the model changes
 * only on a successful save.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardwidget;

import com.ca.arcflash.ui.client.model.ProxySettingsModel;
import com.ca.mimenex.edge.app.base.ui.client.common.ApplianceUIUtils;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.ComponentConfiguration;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.ConfigWizardManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.impl.wizardframework.ExpConfigWizardBasePage;
import com.google.gwt.editor.client.Editor;
import com.google.gwt.editor.client.EditorError;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.Window;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.CheckBox;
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

public class ExpWindowProxySettings extends Window
{
  /**
   * Points at this window so the anonymous handlers below can hide it, because inside them `this`
   * means the handler.
   */
  private ExpWindowProxySettings thisWindow;
  /**
   * Pixel width shared by the server, user name and password fields.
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
   * Holds the model passed in, which may be null, until a successful save puts a new instance
   * here.
   */
  private ProxySettingsModel proxySettingsModel;
  /**
   * Set to true only through setSaved after validation passes, and nothing resets it.
   */
  private boolean bSaved = false;

  /**
   * initContent must run before initData, because initData writes into the widgets that
   * initContent creates.
   */
  public ExpWindowProxySettings(ProxySettingsModel proxySettingsModel)
  {
    this.proxySettingsModel = proxySettingsModel;
    thisWindow = this;
    thisWindow.setModal(true);
    thisWindow.setResizable(false);
    thisWindow.setWidth("500");
    thisWindow.setHeight("300");
    thisWindow.setHeadingHtml(ConfigWizardManagement.UISTRINGS.registrationProxySetting());

    initContent();
    initData();
  }

  private void initContent()
  {
    VBoxLayoutContainer mainContainer = new VBoxLayoutContainer();
    add(mainContainer, new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 10, 10)));

    Label descriptionLabel = new Label(ConfigWizardManagement.UISTRINGS.proxySettingsDescription());
    mainContainer.add(descriptionLabel, new BoxLayoutContainer.BoxLayoutData(new Margins(10, 0, 10, 10)));

    // Server
    txtServer = new TextField();
    txtServer.setAllowBlank(false);
    txtServer.setWidth(FieldWidth);
    txtServer.addValidator(new MaxLengthValidator(128));
    txtServer.setToolTip(ComponentConfiguration.getUIConstants().settingsProxyServerTooltip());
    // A null value passes here and is left to the not-blank rule set above. Otherwise
    // ApplianceUIUtils.ValidationInvalidChar returns a message when the text is rejected, or null
    // when it is accepted.
    txtServer.addValidator(new Validator<String>()
    {
      @Override
      public List<EditorError> validate(Editor<String> editor, String value)
      {
        if (value == null)
        {
          return null;
        }
        String validation = ApplianceUIUtils.ValidationInvalidChar(value);
        if (validation != null)
        {
          List<EditorError> errors = new ArrayList<EditorError>();
          // The returned message becomes the only error shown for the field.
          errors.add(new DefaultEditorError(editor, validation, ""));
          return errors;
        }
        return null;
      }
    });

    mainContainer.add(Gxt3Factory.createFormLayout3(ConfigWizardManagement.UISTRINGS.proxyServer(), txtServer), new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 10, 20)));

    // port
    proxyPort = new NumberField<Integer>(new NumberPropertyEditor.IntegerPropertyEditor());
    proxyPort.ensureDebugId("32ae7ee9-0891-45fc-801e-c9f8d643e1dc");
    proxyPort.setAllowBlank(false);
    proxyPort.setWidth(80);
    // Together with the maximum below, this keeps the port in the range 1 to 65535.
    proxyPort.addValidator(new MinNumberValidator(1));
    proxyPort.addValidator(new MaxNumberValidator(65535));
    proxyPort.setAllowNegative(false);
    // The field validates when it loses focus rather than on every change, and again when Save
    // calls validate.
    proxyPort.setAutoValidate(false);
    proxyPort.setValidateOnBlur(true);
    // This default of 1080 stays only when initData has no model to copy from.
    proxyPort.setValue(1080);
    // A null port, such as an empty field, gets the invalid-port message, and an integer passes
    // this check, so the range is left to the validators above.
    proxyPort.addValidator(new Validator<Integer>()
    {
      @Override
      public List<EditorError> validate(Editor<Integer> editor, Integer value)
      {
        if (value != null && !String.valueOf(value).contains("."))
        {
          return null;
        }
        List<EditorError> errors = new ArrayList<EditorError>();
        errors.add(new DefaultEditorError(editor, ComponentConfiguration.getUIConstants().settingsInvalidPortMsg(), ""));
        return errors;
      }
    });
    mainContainer.add(Gxt3Factory.createFormLayout3(ConfigWizardManagement.UISTRINGS.proxyPort(), proxyPort), new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 10, 20)));

    // Enable Proxy Authentication
    this.authCheckBox = new CheckBox();
    this.authCheckBox.setBoxLabel(ConfigWizardManagement.UISTRINGS.proxyAuthentication());
    // Keeps the credential container enabled only while the box is ticked, so the user name and
    // password can be edited only when authentication is on.
    this.authCheckBox.addValueChangeHandler(new ValueChangeHandler<Boolean>()
    {
      @Override
      public void onValueChange(ValueChangeEvent<Boolean> event)
      {
        proxyContainer.setEnabled(event.getValue());
      }
    });
    mainContainer.add(this.authCheckBox, new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 10, 20)));

    proxyContainer = new VBoxLayoutContainer();
    // Starts disabled to match the unticked checkbox.
    proxyContainer.disable();

    Label userNameLabel = new Label(ConfigWizardManagement.UISTRINGS.proxyUserName());
    userNameLabel.setWidth(LabelWidth);
    this.txtUserName = new TextField();
    txtUserName.setWidth(FieldWidth);
    txtUserName.setAllowBlank(false);
    proxyContainer.add(Gxt3Factory.createFormLayout3(userNameLabel, this.txtUserName), new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 10, 0)));

    Label passwordLabel = new Label(ConfigWizardManagement.UISTRINGS.proxyPassword());
    passwordLabel.setWidth(LabelWidth);
    this.txtPassword = Gxt3Factory.createPasswordField();
    txtPassword.setAllowBlank(false);
    txtPassword.setWidth(FieldWidth);
    proxyContainer.add(Gxt3Factory.createFormLayout3(passwordLabel, this.txtPassword), new BoxLayoutContainer.BoxLayoutData(new Margins(0, 0, 10, 0)));

    mainContainer.add(proxyContainer, new BoxLayoutContainer.BoxLayoutData(new Margins(10, 0, 0, 50)));

    defineProxySettingsButtons();
  }

  /**
   * When the model is null, the widgets keep the defaults from initContent, for example port 1080
   * and authentication off.
   */
  private void initData()
  {
    if (this.proxySettingsModel != null)
    {
      txtServer.setValue(this.proxySettingsModel.getProxyServerName(), true);
      proxyPort.setValue(this.proxySettingsModel.getProxyPort(), true);
      this.authCheckBox.setValue(this.proxySettingsModel.getProxyRequiresAuth());
      // Credentials are copied only when the model requires authentication, so the fields stay
      // empty otherwise.
      if (this.authCheckBox.getValue())
      {
        txtUserName.setValue(this.proxySettingsModel.getProxyUserName(), true);
        txtPassword.setValue(this.proxySettingsModel.getProxyPassword(), true);
      }
      // setValue on the checkbox above fires no value-change event, so its handler does not run
      // and the container state has to be set here.
      this.proxyContainer.setEnabled(this.authCheckBox.getValue());
    }
  }

  /**
   * Save hides the window only when validation passes, so on an error the window stays open with
   * the field errors shown. Cancel hides it without touching the model or the saved flag.
   */
  private void defineProxySettingsButtons()
  {
    btnSave = new TextButton();
    btnSave.ensureDebugId("a47067a7-eea3-4d96-ba87-eb1e730d1723");
    btnSave.setMinWidth(ExpConfigWizardBasePage.ButtonWidth);
    btnSave.setText(ConfigWizardManagement.UISTRINGS.save());
    btnSave.addSelectHandler(new SelectEvent.SelectHandler()
    {
      public void onSelect(SelectEvent event)
      {
        if (ValidateAndSaveProxyServerDetails())
        {
          thisWindow.hide();
        }
      }
    });
    this.addButton(btnSave);

    btnCancel = new TextButton();
    btnCancel.setMinWidth(ExpConfigWizardBasePage.ButtonWidth);
    btnCancel.addStyleName("ca-tertiaryText");
    btnCancel.ensureDebugId("66a22678-f092-43a9-963f-9d7bf5ce7760");
    btnCancel.setText(ConfigWizardManagement.UISTRINGS.cancel());
    btnCancel.addSelectHandler(new SelectEvent.SelectHandler()
    {
      public void onSelect(SelectEvent event)
      {
        thisWindow.hide();
      }
    });
    this.addButton(btnCancel);
  }

  private void setSaved()
  {
    bSaved = true;
  }

  public boolean isSaved()
  {
    return this.bSaved;
  }

  /**
   * The checks stop at the first failure. The user name and password are validated only while the
   * checkbox is ticked, because they disallow blanks and would otherwise block saving without
   * authentication.
   */
  private boolean ValidateAndSaveProxyServerDetails()
  {
    if ((!txtServer.validate()) || (!proxyPort.validate())
        || (authCheckBox.getValue() && (!txtUserName.validate() || !txtPassword.validate())))
    {
      return false;
    }

    // A new instance replaces the model, so the model passed to the constructor is never changed.
    // Without authentication, the user name and password are left unset on the new model.
    this.proxySettingsModel = new ProxySettingsModel();

    this.proxySettingsModel.setProxyServerName(txtServer.getValue());
    this.proxySettingsModel.setProxyPort(proxyPort.getValue());
    this.proxySettingsModel.setProxyRequiresAuth(authCheckBox.getValue());
    if (this.proxySettingsModel.getProxyRequiresAuth())
    {
      this.proxySettingsModel.setProxyUserName(txtUserName.getValue());
      this.proxySettingsModel.setProxyPassword(txtPassword.getValue());
    }

    this.setSaved();
    return true;
  }

  /**
   * Returns the constructor's model until a successful save, and the newly built model after it.
   */
  public ProxySettingsModel getProxySettingsModel()
  {
    return this.proxySettingsModel;
  }

}
