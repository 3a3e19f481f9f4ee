/*
 * Edits the encryption part of a file copy plan. A checkbox turns encryption on, and only then are
 * the password and confirmation fields built inside a nested container. buildValue writes the
 * checkbox state and password into an ArchiveConfiguration. applyValue loads them back through the
 * checkbox change handler, so the fields exist before their values are set. validate checks the
 * password pair while encryption is on, and the checkbox is locked when the wizard's current file
 * copy event already has a destination configured.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.filecopy;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.webservice.data.archive.ArchiveConfiguration;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.HasValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.EventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PlanFilecopyTaskModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.UnifiedPolicyModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.ca.mimenex.edge.app.base.ui.client.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.TaskType;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.editor.client.Editor;
import com.google.gwt.editor.client.EditorError;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.box.AlertMessageBox;
import com.sencha.gxt.widget.core.client.event.BlurEvent;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.form.Validator;
import com.sencha.gxt.widget.core.client.form.validator.MaxLengthValidator;

import java.util.List;

public class FileCopyEncryptionPanel extends MyVerticalLayoutContainer implements HasValidateValue<ArchiveConfiguration>
{
  /**
   * Supplies only the title of the error dialog in validate; it is static, so every panel shares
   * it.
   */
  private static final UIConstants commonConstants = ((UIConstants)GWT.create(UIConstants.class));
  private CheckBox cbEnableEncryption;
  private PasswordField encryptionPassword;
  private PasswordField confirmPassword;
  /**
   * Gives access to the wizard model and to the current task index that isExistingPlan reads.
   */
  private FileCopyContext context;
  /**
   * Holds the two password rows and is emptied and re-added on every checkbox change, so the
   * password fields stay null until encryption has been turned on at least once.
   */
  private MyVerticalLayoutContainer passwordContainer;
  /**
   * Shows whether the confirmation matches; the confirmation validator sets it, and validate also
   * sets it on a mismatch.
   */
  private Label lblMatched;
	
  public FileCopyEncryptionPanel(FileCopyContext context)
  {
    this.context = context;
    this.passwordContainer = new MyVerticalLayoutContainer();

    this.cbEnableEncryption = new CheckBox();
    this.cbEnableEncryption.ensureDebugId("BAC38E17-0DC3-48b1-A13B-CD589635BFB7");
    this.cbEnableEncryption.setStyleName("x-form-field");
    this.cbEnableEncryption.setBoxLabel(UIContext.Constants.ArchiveEnableEncryptionDescription());
    // Each change rebuilds the rows from new fields, so values typed before the box was turned off
    // and on again are gone.
    this.cbEnableEncryption.addValueChangeHandler(new ValueChangeHandler<Boolean>()
    {
      public void onValueChange(ValueChangeEvent<Boolean> event) {
        FileCopyEncryptionPanel.this.passwordContainer.clear();

        if (FileCopyEncryptionPanel.this.cbEnableEncryption.getValue().booleanValue()) {
          FileCopyEncryptionPanel.this.createPasswordField();
        }

        // The container is re-added below the checkbox after every change, even when it is now
        // empty, indented 17 px to sit under the checkbox label.
        FileCopyEncryptionPanel.this.add(FileCopyEncryptionPanel.this.passwordContainer, MyVerticalLayoutContainer.getLayoutData(new Margins(5, 0, 0, 17)));
      }

    });
    add(this.cbEnableEncryption);

    // Once the plan's destination is set, encryption can no longer be switched, so the checkbox
    // and the password rows are both disabled.
    if (isExistingPlan()) {
      this.cbEnableEncryption.setEnabled(false);
      this.passwordContainer.setEnabled(false);
    }
  }

  /**
   * Called from the checkbox handler each time encryption turns on; it replaces the previous
   * fields and the matched label with new ones.
   */
  private void createPasswordField()
  {
    this.encryptionPassword = Gxt3Factory.createPasswordField();
    this.encryptionPassword.ensureDebugId("479BC4FA-6DCA-4c93-89FB-1C14F39FE3A0");
    this.encryptionPassword.setWidth(250);
    this.encryptionPassword.setAllowBlank(false);

    // A password over 23 characters fails this field's own validation, which validate() runs as
    // its last check.
    this.encryptionPassword.addValidator(new MaxLengthValidator(23));
    this.encryptionPassword.setToolTip(UIContext.Constants.ProvidePasswordforEncryption());
    this.encryptionPassword.addBlurHandler(new BlurEvent.BlurHandler()
    {
      // The confirmation field is enabled only while the first password has text; a null value
      // leaves its state unchanged.
      public void onBlur(BlurEvent event) {
        if (FileCopyEncryptionPanel.this.encryptionPassword.getValue() != null)
          FileCopyEncryptionPanel.this.confirmPassword.setEnabled(FileCopyEncryptionPanel.this.encryptionPassword.getValue().length() > 0);
      }
    });
    this.passwordContainer.add(FileCopyUtils.createFormLayout2(UIContext.Constants.encryptionPassword(), this.encryptionPassword, 183), PlanGuiUtil.createLineLayoutData3());

    this.confirmPassword = Gxt3Factory.createPasswordField();
    this.confirmPassword.ensureDebugId("A32CEA7F-FB39-469c-B422-42DD2C2919CD");
    this.confirmPassword.setWidth(250);
    this.confirmPassword.setAllowBlank(false);
    this.confirmPassword.setValidateOnBlur(true);
    // Only paints the matched label: green when the value equals the first password, red
    // otherwise, including for null. It always returns null, so it raises no field error, and
    // validate() is what rejects a mismatch.
    this.confirmPassword.addValidator(new Validator<String>()
    {
      public List<EditorError> validate(Editor<String> editor, String value) {
        if ((value != null) && (value.equals(FileCopyEncryptionPanel.this.encryptionPassword.getValue()))) {
          FileCopyEncryptionPanel.this.lblMatched.setText(UIContext.Constants.matched());
          FileCopyEncryptionPanel.this.lblMatched.getElement().getStyle().setColor("green");
        }
        else {
          FileCopyEncryptionPanel.this.lblMatched.setText(UIContext.Constants.notMatched());
          FileCopyEncryptionPanel.this.lblMatched.getElement().getStyle().setColor("red");
        }

        return null;
      }

    });
    this.confirmPassword.addValidator(new MaxLengthValidator(23));
    this.confirmPassword.setToolTip(UIContext.Constants.ReenterPassowrdforValidate());

    // Puts the confirmation field and its matched label side by side in one row.
    HorizontalPanel lcPasswordContainer = new HorizontalPanel();
    lcPasswordContainer.add(this.confirmPassword);

    this.lblMatched = Gxt3Factory.createText("");
    this.lblMatched.getElement().getStyle().setMarginLeft(5.0D, Style.Unit.PX);
    this.lblMatched.ensureDebugId("6338e038-51b3-4373-80ce-367707951800");
    this.lblMatched.setWidth("120px");
    
    lcPasswordContainer.add(this.lblMatched);
    this.passwordContainer.add(FileCopyUtils.createFormLayout2(UIContext.Constants.confirmEncryptionPassword(), lcPasswordContainer, 183), PlanGuiUtil.createLineLayoutData3());
  }

  /**
   * With encryption off, only the flag is written and any password already in the configuration
   * stays as it was. With it on, encryptionPassword exists because checking the box built it.
   */
  public void buildValue(ArchiveConfiguration value)
  {
    value.setbEncryption(this.cbEnableEncryption.getValue().booleanValue());
    if (this.cbEnableEncryption.getValue().booleanValue())
      value.setEncryptionPassword(this.encryptionPassword.getValue());
  }

  /**
   * The checkbox is set with events fired before the passwords are copied, because its handler is
   * what creates the two fields that then receive the stored password.
   */
  public void applyValue(ArchiveConfiguration value)
  {
    if (value.isbEncryption()) {
      this.cbEnableEncryption.setValue(Boolean.valueOf(value.isbEncryption()), true);

      this.encryptionPassword.setValue(value.getEncryptionPassword());
      this.confirmPassword.setValue(value.getEncryptionPassword());
    }
    else {
      this.cbEnableEncryption.setValue(Boolean.valueOf(false), true);
    }
  }

  /**
   * Returns true without any check when encryption is off. Otherwise it reports only the first
   * problem, in a modal alert, in this order: empty or null password, null confirmation,
   * confirmation not equal to the password, then the password field's own validators. For example,
   * "abc" against "abd" fails at the third check, which also turns the matched label red.
   */
  public boolean validate()
  {
    boolean bValidated = true;

    AlertMessageBox msgError = new AlertMessageBox(this.commonConstants.error(), "");
    msgError.setModal(true);
    msgError.setMinWidth(400);
    if (this.cbEnableEncryption.getValue().booleanValue()) {
      String encryptKey = this.encryptionPassword.getValue();

      encryptKey = encryptKey != null ? encryptKey : "";

      if (encryptKey.length() == 0) {
        msgError.setMessage(UIContext.Messages.EnterEncryptionPasswordMessage());
        msgError.show();
        bValidated = false;
      }
      else if (this.confirmPassword.getValue() == null) {
        msgError.setMessage(UIContext.Messages.EnterConfirmEncryptionPasswordMessage());
        msgError.show();
        bValidated = false;
      }
      else if (encryptKey.compareTo(this.confirmPassword.getValue()) != 0) {
        msgError.setMessage(UIContext.Messages.EncryptionPasswordNotverifiedMessage());
        this.lblMatched.setText(UIContext.Constants.notMatched());
        this.lblMatched.getElement().getStyle().setColor("red");
        msgError.show();
        bValidated = false;
      }
      else if (!this.encryptionPassword.validate()) {
        bValidated = false;
      }

    }

    return bValidated;
  }

  /**
   * Reads the event at the wizard's current index, and an event whose model is not a file copy
   * task counts as new. FileCopy events use the file copy configuration and other types use the
   * file archive configuration. Apart from the rule in the comment below, a configuration with
   * both a cloud config and a nonempty drive path, or with neither, gives false.
   */
  public boolean isExistingPlan() {
    boolean isExistingPlan = false;

    UnifiedPolicyModel model = (UnifiedPolicyModel)this.context.getPlanTaskComp().getWizardFrame().getWizardModel();
    int index = this.context.getPlanTaskComp().getCurrentIndex();
    EventModel fileCopyEvent = model.getEvents().get(index);
    PlanFilecopyTaskModel fileCopyTaskModel = (fileCopyEvent.getEventModel() instanceof PlanFilecopyTaskModel) ? fileCopyEvent.getPlanFilecopyModle() : null;
    if (fileCopyTaskModel != null)
    {
      ArchiveConfiguration archiveConfiguration = fileCopyEvent.getEventType() == TaskType.FileCopy ? fileCopyTaskModel.getFileCopyConfiguration() : fileCopyTaskModel.getFileArchiveConfiguration();
      // a plan counts as existing once it has either a drive path or a cloud destination configured
      if ((archiveConfiguration != null) && (((archiveConfiguration.getCloudConfig() == null) && (archiveConfiguration.getStrArchiveToDrivePath() != null) && (!archiveConfiguration.getStrArchiveToDrivePath().isEmpty())) || ((archiveConfiguration.getCloudConfig() != null) && ((archiveConfiguration.getStrArchiveToDrivePath() == null) || (((archiveConfiguration.getStrArchiveToDrivePath() != null) && (archiveConfiguration.getStrArchiveToDrivePath().isEmpty())))))))
      {
        isExistingPlan = true;
      }

    }

    return isExistingPlan;
  }

  /**
   * Passing false disables both controls and checks the box, which fires the handler and builds
   * the password rows. Passing true enables them and unchecks the box, which clears the rows.
   */
  public void refreshFileCopyDestSettings(boolean enabled)
  {
    this.cbEnableEncryption.setEnabled(enabled);
    this.passwordContainer.setEnabled(enabled);

    this.cbEnableEncryption.setValue(Boolean.valueOf(!enabled), true);
  }
}
