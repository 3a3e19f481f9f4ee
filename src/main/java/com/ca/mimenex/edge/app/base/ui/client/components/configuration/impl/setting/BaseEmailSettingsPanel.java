/*
 * Builds and runs a GWT/GXT form for one feature id that configures an SMTP mail server, an
 * optional proxy, a notification template (subject, sender, recipients, HTML flag) and an
 * auto-discovery option. asWidget must run first because it creates every widget. loadSettingData
 * then fetches the stored settings asynchronously, fills the form through setSettings and
 * snapshots the form into orgSettingModel. resetUIData restores from that snapshot,
 * isSettingChanged compares against it and deleteData checks it. Checkbox handlers copy checkbox
 * states into boolean fields, and validate and saveSettings read those fields. Testing, saving and
 * deleting each run field validators and then rule checks, build an EmailServerSetting with its
 * EmailTemplateSetting from the form, and call the remote service while the parent window is
 * masked.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configuration.impl.setting;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.MessageBoxUtil;
import com.ca.mimenex.edge.app.base.ui.client.common.OnLineHelpTopics;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.ComponentConfiguration;
import com.ca.mimenex.edge.app.base.ui.client.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.webservice.contract.node.EmailServerSetting;
import com.ca.mimenex.edge.app.base.webservice.contract.node.EmailTemplateSetting;
import com.google.gwt.core.client.GWT;
import com.google.gwt.editor.client.Editor;
import com.google.gwt.editor.client.EditorError;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.data.client.loader.RpcProxy;
import com.sencha.gxt.data.shared.LabelProvider;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;
import com.sencha.gxt.data.shared.loader.BeforeLoadEvent;
import com.sencha.gxt.data.shared.loader.LoadEvent;
import com.sencha.gxt.data.shared.loader.LoadExceptionEvent;
import com.sencha.gxt.data.shared.loader.Loader;
import com.sencha.gxt.data.shared.loader.LoaderHandler;
import com.sencha.gxt.data.shared.loader.PagingLoadConfig;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.Window;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.CollapseEvent;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.form.ComboBox;
import com.sencha.gxt.widget.core.client.form.FieldSet;
import com.sencha.gxt.widget.core.client.form.NumberField;
import com.sencha.gxt.widget.core.client.form.NumberPropertyEditor;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.form.Validator;
import com.sencha.gxt.widget.core.client.form.error.DefaultEditorError;
import com.sencha.gxt.widget.core.client.form.validator.MaxLengthValidator;
import com.sencha.gxt.widget.core.client.form.validator.MaxNumberValidator;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Widget fields stay null until asWidget builds the view, and most methods dereference them
 * without checks. One instance serves one feature id and one parent window.
 */
public class BaseEmailSettingsPanel implements IsWidget {

    
    /**
     * featured becomes featureId, which is used for loading, deleting and the template's feature
     * id. parent is the window masked during remote calls and hidden after a successful save.
     */
    public BaseEmailSettingsPanel(int featured, Window parent)
    {
        super();
        this.featureId = featured;
        // thisPanel is this same object, so a call through it behaves exactly like a direct call,
        // subclass overrides included.
        thisPanel = this;
        this.parent = parent;
    }

    /**
     * The constructor always overwrites this default.
     */
    private int featureId = -1;
    private BaseEmailSettingsPanel thisPanel;
    Label addressLabel;
    Label portLabel;
    Label usernameLabel;
    Label passwordLabel;
    /**
     * Supplies the titles of the generic information and confirm boxes; all other text comes from
     * ComponentConfiguration.getUIConstants().
     */
    private final static UIConstants commonConstants = GWT.create(UIConstants.class);
    private Window parent = null;
    private TextField addressTF;
    private NumberField<Integer> portTF;
    private TextField usernameTF;
    private PasswordField passwordTF;
    private TextField mailserverTF;
    /**
     * The mail host and proxy address fields use MIN_FIELD_WIDTH - 103 = 197 pixels. Each shares a
     * HorizontalPanel with its port label and a 60-pixel port field.
     */
    public final int MIN_FIELD_WIDTH = 300;
    // fix the width of mail user and password text field to 528 px, the same
    // value as other edit field
    public final int FIX_TEXT_FIELD_WIDTH_1 = 528;
    /**
     * Result codes of validate and validateEmail: 0 means no error, and each negative value
     * selects one message in validateBusinessLogic or validateTemplateBusinessLogic.
     */
    public final static int ERR_FROM_INVALID = -2;
    public final static int ERR_RECIPIENTS_INVALID = -3;
    public final static int ERR_MAILSERVER_INVALID = -1;
    public final static int ERR_MAILUSERNAME_INVALID = -4;
    public final static int ERR_PROXYUSERNAME_INVALID = -5;
    public final static int ERR_PROXYSERVER_INVALID = -6;
    /**
     * Snapshot of the form as last loaded or successfully saved. It stays null until the first
     * load or save completes.
     */
    private EmailServerSetting orgSettingModel;
    /**
     * Copies of checkbox states, updated by the checkbox change handlers. setSettings re-reads all
     * of them from the checkboxes after filling the form. validate and saveSettings read these
     * fields rather than the checkboxes.
     */
    private boolean UseProxy = false;
    private boolean useSsl_b = false;
    private boolean starttls_b = false;
    private boolean mailAuth_b = false;
    private boolean proxyAuth_b = false;
    private boolean autoDiscovery_b = false;
    /**
     * Reset to false at the start of saveSettingData and set to true only in its success callback.
     */
    private boolean saveSuccess = false;

    public boolean isProxyAuth_b()
    {
        return proxyAuth_b;
    }

    /**
     * Changes only the flag; the proxy credential fields keep their enabled state until
     * proxyAuthEnable or setSettings runs.
     */
    public void setProxyAuth_b(boolean proxyAuthB)
    {
        proxyAuth_b = proxyAuthB;
    }

    public boolean isUseSsl_b()
    {
        return useSsl_b;
    }

    public boolean isStarttls_b()
    {
        return starttls_b;
    }

    public boolean isAutoDiscovery_b()
    {
        return autoDiscovery_b;
    }

    public void setStarttls_b(boolean starttlsB)
    {
        starttls_b = starttlsB;
    }

    /**
     * Changes only the flag, not the checkbox. saveSettings writes this flag, so it can differ
     * from what the form shows.
     */
    public void setUseSsl_b(boolean useSslB)
    {
        useSsl_b = useSslB;
    }

    /**
     * Checks the rules in a fixed order and returns the first failure. A blank mail host gives -1.
     * With mail auth on, a blank mail user gives -4. With the proxy on, a blank proxy address
     * gives -6, or with proxy auth on a blank proxy user gives -5. Otherwise it returns 0, and
     * whitespace-only text counts as blank. Example: mail auth off, proxy on and an address of "
     * " returns -6 without looking at the proxy user.
     */
    protected int validate()
    {
        int ret = 0;
        String host = mailserverTF != null ? mailserverTF.getValue() : null;
        if (host == null || host.trim().length() == 0) {
            ret = ERR_MAILSERVER_INVALID;
            return ret;
        }
        
        // mailUserTF is dereferenced without a null check, so the email section must be built
        // before validate runs with mail auth on.
        if (mailAuth_b)
        {
            if(mailUserTF.getValue() == null || mailUserTF.getValue().trim().isEmpty())
            {
                ret = ERR_MAILUSERNAME_INVALID;
                return ret;
            }
        }

        if (UseProxy)
        {
            if(addressTF.getValue() == null || addressTF.getValue().trim().isEmpty())
            {
                ret = ERR_PROXYSERVER_INVALID;
                return ret;
            }
            else if (proxyAuth_b)
            {
                if(usernameTF.getValue() == null || usernameTF.getValue().trim().isEmpty())
                {
                    ret = ERR_PROXYUSERNAME_INVALID;
                    return ret;
                }
            }
        }


        return ret;
    }

    /**
     * Property accessors obtained through GWT.create: id() keys the service store and name()
     * supplies the combo's display text.
     */
    MailServiceInfoProperties props = GWT.create(MailServiceInfoProperties.class);

    interface MailServiceInfoProperties extends PropertyAccess<MailServiceInfo>
    {
        /**
         * The key provider reads the name property, so the store keys each entry by its display
         * name, and the predefined services need distinct names to get distinct keys.
         */
        @Editor.Path("name")
        ModelKeyProvider<MailServiceInfo> id();

        LabelProvider<MailServiceInfo> name();
    }

    ComboBox<MailServiceInfo> serviceCombo;
    PasswordField pwdTF;
    private NumberField<Integer> mailserverPortTF;
    private TextField mailUserTF;
    private CheckBox mailAuth;
    private CheckBox proxyAuth;
    private Label mailUserLabel;
    private Label mailPwdLabel;
    private FieldSet proxyFieldSet;
    private FieldSet mailFieldSet;
    private FieldSet notificationFieldSet;
    private CheckBox autoDiscovery;
    private Button testBtn;
    private TextField subjectTF;
    private TextField fromTF;
    private TextField recipientsTF;
    private CheckBox useSsl;
    private CheckBox starttls;
    private CheckBox useHTMLFormat;
    /**
     * The service combo handler and setSettings compare the selection with these fields by
     * identity. The comparison with other_info decides whether the host field is editable.
     */
    MailServiceInfo google_info;
    MailServiceInfo yahoo_info;
    MailServiceInfo live_info;
    MailServiceInfo other_info;

    /**
     * Builds four new entries in the order Google, Yahoo, Live, Other, each with a preset host,
     * port and SSL/STARTTLS flags, and reassigns the four fields to them. A second call replaces
     * the fields with objects that an earlier store does not hold, so identity checks against that
     * combo's values would stop matching.
     */
    private List<MailServiceInfo> getPredefinedMailServices()
    {
        List<MailServiceInfo> serviceList = new LinkedList<MailServiceInfo>();

        google_info = new MailServiceInfo();
        google_info.setName(ComponentConfiguration.getUIConstants().googleMail());
        google_info.setMailServer(ComponentConfiguration.getUIConstants().googleMailServer());
        // Google uses port 587 with STARTTLS on and SSL off. Yahoo uses port 25 with both off,
        // Live uses port 25 with STARTTLS on, and Other uses port 25 with both off.
        google_info.setSmtpport(587);
        google_info.setSsl(false);
        google_info.setTls(true);
        google_info.setMailServerValue(EmailServerSetting.EmailService.GoogleMail);
        serviceList.add(google_info);

        yahoo_info = new MailServiceInfo();
        yahoo_info.setName(ComponentConfiguration.getUIConstants().yahooMail());
        yahoo_info.setMailServer(ComponentConfiguration.getUIConstants().yahooMailServer());
        yahoo_info.setSmtpport(25);
        yahoo_info.setSsl(false);
        yahoo_info.setTls(false);
        yahoo_info.setMailServerValue(EmailServerSetting.EmailService.YahooMail);
        serviceList.add(yahoo_info);

        live_info = new MailServiceInfo();
        live_info.setName(ComponentConfiguration.getUIConstants().liveMail());
        live_info.setMailServer(ComponentConfiguration.getUIConstants().liveMailServer());
        live_info.setSmtpport(25);
        live_info.setSsl(false);
        live_info.setTls(true);
        live_info.setMailServerValue(EmailServerSetting.EmailService.LiveMail);
        serviceList.add(live_info);

        other_info = new MailServiceInfo();
        other_info.setName(ComponentConfiguration.getUIConstants().otherMail());
        // Other has an empty host, so selecting it clears the host field and leaves it for the
        // user to type.
        other_info.setMailServer("");
        other_info.setSmtpport(25);
        other_info.setSsl(false);
        other_info.setTls(false);
        other_info.setMailServerValue(EmailServerSetting.EmailService.Other);
        serviceList.add(other_info);
        return serviceList;
    }

    /**
     * Holds one preset service; the combo handler copies its host, port and flags into the form.
     * It is an inner class, so instances belong to a panel instance.
     */
    class MailServiceInfo
    {
        private String name;
        private String mailServer;
        private boolean ssl;
        private boolean tls;
        private int smtpport;
        private EmailServerSetting.EmailService mailServerValue;

        public String getName()
        {
            return name;
        }

        public void setName(String name)
        {
            this.name = name;
        }

        public String getMailServer()
        {
            return mailServer;
        }

        public void setMailServer(String mailServer)
        {
            this.mailServer = mailServer;
        }

        public boolean isSsl()
        {
            return ssl;
        }

        public void setSsl(boolean ssl)
        {
            this.ssl = ssl;
        }

        public boolean isTls()
        {
            return tls;
        }

        public void setTls(boolean tls)
        {
            this.tls = tls;
        }
        
        public int getSmtpport()
        {
            return smtpport;
        }

        public void setSmtpport(int smtpport)
        {
            this.smtpport = smtpport;
        }

        public EmailServerSetting.EmailService getMailServerValue()
        {
            return mailServerValue;
        }

        public void setMailServerValue(EmailServerSetting.EmailService mailServerValue)
        {
            this.mailServerValue = mailServerValue;
        }

    }

    /**
     * Each call rebuilds the presets through getPredefinedMailServices, so it should run once per
     * built form, which addEmailSection does.
     */
    public ListStore<MailServiceInfo> CreateMailServiceInfo()
    {
        ListStore<MailServiceInfo> mailListStore = new ListStore<MailServiceInfo>(props.id());
        for (MailServiceInfo serviceInfo : getPredefinedMailServices())
        {
            mailListStore.add(serviceInfo);
        }

        return mailListStore;
    }

    /**
     * Starts true, but setSettings sets it from the loaded template; saveTemplateSettings writes
     * it as html_flag 1 or 0.
     */
    private boolean HTMLFormat = true;
    /**
     * Created in createCommonSettingView rather than in a section builder. setSettings and the
     * enable-proxy handler depend on it, so that method must have run.
     */
    private CheckBox enableProxy;

    /**
     * Only creates and configures the button; createCommonSettingView adds it to the layout. A
     * click validates the form, builds settings exactly as saving does but with a fixed test
     * subject and content, and asks the service to send a test mail.
     */
    public void addTestButton()
    {
        // Copied into a final local so the anonymous handlers can reach it.
        final Window parentWindow = parent;
        testBtn = new Button(ComponentConfiguration.getUIConstants().settingsTestMailText(), new ClickHandler()
        {

            @Override
            public void onClick(ClickEvent event)
            {
            	//check field first
            	if(!validateFields() || !thisPanel.validateEmailFields())
            	{
            		// Reached when a field validator fails. The || short-circuits, so the subject,
            		// sender and recipient fields are validated only after the server and proxy
            		// fields pass. Unlike saveSettingData, this path never runs
            		// validateTemplateBusinessLogic.
            		return;
            	}
            	
            	//then check business rule
                if(!validateBusinessLogic() || !thisPanel.validateBusinessLogic())
                {
                	// Reached when validate reports an error, after its message box has been
                	// shown.
                	return;
                }
                
                EmailServerSetting emailServerSetting = new EmailServerSetting();
                saveSettings(emailServerSetting);


                EmailTemplateSetting templateServerSetting = new EmailTemplateSetting();
                saveTemplateSettings(templateServerSetting);

                // The template is attached before its subject and content are replaced. The
                // replacement still reaches the request because the request holds the same
                // template object.
                emailServerSetting.setTemplateSetting(templateServerSetting);
                // The localized test subject and content, both including the product name,
                // overwrite the subject field value and the empty content written by
                // saveTemplateSettings.
                templateServerSetting.setSubject(ComponentConfiguration.getUIMessages().settingsTestMailSubject(LibraryContext.getCurrent().getProductName()));
                templateServerSetting.setContent(ComponentConfiguration.getUIMessages().settingsTestMailContent(LibraryContext.getCurrent().getProductName()));

                // The mask blocks the parent window until one of the two callbacks removes it.
                parentWindow.mask(ComponentConfiguration.getUIConstants().settingsSendMailMask());

                ComponentConfiguration.getService().testEmailServerTemplateSetting(emailServerSetting, new BaseAsyncCallback<Boolean>()
                {

                    @Override
                    public void onFailure(Throwable caught)
                    {
                        // Unmasking comes before the base callback so the window is usable again
                        // once the error is reported.
                        parentWindow.unmask();
                        super.onFailure(caught);
                    }

                    @Override
                    public void onSuccess(Boolean result)
                    {
                        // The Boolean result is not inspected; any successful return shows the
                        // success message.
                        parentWindow.unmask();
                        Gxt3Factory.showInfoMessageBox(commonConstants.information(), ComponentConfiguration.getUIConstants().settingsSendTestMailSuccess());
                    }

                });
            }

        });

        testBtn.ensureDebugId("dedd5a45-ef48-4a90-8edf-c9c10714f71a");
        testBtn.setTitle(ComponentConfiguration.getUIConstants().settingsTestMailTooltip());

    }

    /**
     * Builds the mail field set as a two-column FlexTable. Row 0 holds the service combo, row 1
     * the host with its port, and row 2 the auth checkbox across both columns. Rows 3 and 4 hold
     * the user and password, rows 5 to 7 the subject, sender and recipients, and row 8 the SSL,
     * STARTTLS and HTML options. It assigns every mail widget field that later methods
     * dereference.
     */
    public void addEmailSection(VerticalLayoutContainer mailCon)
    {
        mailFieldSet = new FieldSet();
        mailFieldSet.ensureDebugId("6d26216f-2930-42ee-a5c1-69c60d2cb64f");

        mailFieldSet.setHeadingHtml(ComponentConfiguration.getUIConstants().settingsEmailSettings());

        FlexTable table = new FlexTable();
        table.setCellPadding(10);
        table.setCellSpacing(10);

        int row = 0;
        Label label = Gxt3Factory.createText(ComponentConfiguration.getUIConstants().mailService());
        label.ensureDebugId("d5029153-4442-4610-b8ed-1a4028ab1119");
        table.setWidget(row, 0, label);

        serviceCombo = new ComboBox<MailServiceInfo>(CreateMailServiceInfo(), props.name());
        serviceCombo.ensureDebugId("87a9cd5e-fb28-4870-8e9d-0225b11f2481");
        // Not editable and forced to match, so the user can only pick one of the stored presets.
        serviceCombo.setEditable(false);
        serviceCombo.setForceSelection(true);
        serviceCombo.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
        serviceCombo.addValueChangeHandler(new ValueChangeHandler<MailServiceInfo>()
        {

            @Override
            public void onValueChange(ValueChangeEvent<MailServiceInfo> event)
            {
                // Identity comparison: only the Other preset leaves the host editable, and every
                // other preset fills in its host and locks the field.
                if(serviceCombo.getValue() != other_info)
                {
                    mailserverTF.setEnabled(false);
                }
                else
                {
                    mailserverTF.setEnabled(true);
                }
                // Copies the selected preset into the form. Picking Google, for example, sets the
                // host from googleMailServer(), port 587, SSL off and STARTTLS on. The value is
                // dereferenced without a null check, so this handler expects a selection.
                mailserverTF.setValue(serviceCombo.getValue().getMailServer());
                mailserverPortTF.setValue(serviceCombo.getValue().getSmtpport());
                useSsl.setValue(serviceCombo.getValue().isSsl());
                starttls.setValue(serviceCombo.getValue().isTls());
            }
        });
        
        serviceCombo.addCollapseHandler(new CollapseEvent.CollapseHandler(){

            @Override
            public void onCollapse(CollapseEvent event)
            {
                // re-set the current value with events so the displayed value is updated
                serviceCombo.setValue(serviceCombo.getCurrentValue(), true);
                
            }
            
        });

        table.setWidget(row, 1, serviceCombo);
        row++;

        label = Gxt3Factory.createText(ComponentConfiguration.getUIConstants().settingsMailServer());
        label.ensureDebugId("ce67c1f6-1d5d-41cb-96f0-cfc9fa6fe592");
        table.setWidget(row, 0, label);

        HorizontalPanel hp = new HorizontalPanel();
        mailserverTF = new TextField();
        mailserverTF.ensureDebugId("7fe7695c-22c5-4875-8b02-0fe19ecc157b");
        mailserverTF.setWidth(MIN_FIELD_WIDTH - 103);
        // The host is limited to 128 characters. The next validator also rejects the characters
        // listed in ValidationInvalidChar, so a host typed as "smtp:25" fails on the ':'.
        mailserverTF.addValidator(new MaxLengthValidator(128));
        mailserverTF.setToolTip(ComponentConfiguration.getUIConstants().settingsMailServerTooltip());
        mailserverTF.addValidator(new Validator<String>(){

            @Override
            public List<EditorError> validate(Editor<String> editor, String value)
            {
                // A null result means the value is valid; otherwise the message becomes the
                // field's single error.
                String validation = ValidationInvalidChar(value);
                if(validation != null)
                {
                    List<EditorError> errors = new ArrayList<EditorError>();
                    errors.add(new DefaultEditorError(editor, validation, ""));
                    return errors;
                }
                return null;
            }
            
        });
        hp.add(mailserverTF);

        label = Gxt3Factory.createText(ComponentConfiguration.getUIConstants().settingsMailServerPort());
        label.ensureDebugId("31215be7-e3eb-4b93-b21a-c5c3ddf4a754");
        hp.add(label);

        mailserverPortTF = new NumberField<Integer>(new NumberPropertyEditor.IntegerPropertyEditor());
        mailserverPortTF.ensureDebugId("fc642400-c743-489f-b2d9-30ddefc4b8f7");
        // The field shows port 25 until setSettings loads a non-zero port.
        mailserverPortTF.setValue(25);
        // 65535 is the largest TCP port number; setAllowBlank(false) below also rejects an empty
        // field.
        mailserverPortTF.addValidator(new MaxNumberValidator(65535));
        mailserverPortTF.setWidth(60);
        mailserverPortTF.setAllowBlank(false);
        mailserverPortTF.addValidator(new Validator<Integer>(){

            @Override
            public List<EditorError> validate(Editor<Integer> editor, Integer value)
            {
                // check port number
                if(value != null && (value.toString()).contains("."))
                {
                    List<EditorError> errors = new ArrayList<EditorError>();
                    errors.add(new DefaultEditorError(editor, ComponentConfiguration.getUIConstants().settingsInvalidPortMsg(), ""));
                    return errors;
                }
                
                return null;
            }
            
        });
        hp.add(mailserverPortTF);

        table.setWidget(row, 1, hp);
        row++;

        mailAuth = new CheckBox();
        mailAuth.ensureDebugId("cb295956-04d3-4189-8934-e913ac6ec479");
        mailAuth.setBoxLabel(ComponentConfiguration.getUIConstants().requiresAuth());
        mailAuth.addValueChangeHandler(new ValueChangeHandler<Boolean>()
        {

            @Override
            public void onValueChange(ValueChangeEvent<Boolean> event)
            {
                // The flag is updated before mailAuthEnable, which reads it to enable or disable
                // the user and password fields.
                mailAuth_b = mailAuth.getValue();
                mailAuthEnable();

            }
        });
        // The cell spans both columns so the checkbox sits under the label and field columns
        // together.
        table.getFlexCellFormatter().setColSpan(row, 0, 2);
        table.setWidget(row, 0, mailAuth);
        row++;
        // mail server user name
        mailUserLabel = Gxt3Factory.createText(ComponentConfiguration.getUIConstants().mailUser());
        mailUserLabel.ensureDebugId("612b1937-efac-4fdf-9899-bfa1f103dd93");
        table.setWidget(row, 0, mailUserLabel);
        mailUserTF = new TextField();
        mailUserTF.ensureDebugId("46078141-7cca-4f24-80e3-666dde0f1815");
        // The mail user is limited to 64 characters and, unlike the proxy user, has no character
        // check.
        mailUserTF.addValidator(new MaxLengthValidator(64));
        mailUserTF.setToolTip(ComponentConfiguration.getUIConstants().settingsMailUserTooltip());
        mailUserTF.setWidth(FIX_TEXT_FIELD_WIDTH_1);
        table.setWidget(row, 1, mailUserTF);
        row++;
        // password
        mailPwdLabel = Gxt3Factory.createText(ComponentConfiguration.getUIConstants().mailPassword());
        mailPwdLabel.ensureDebugId("01357ab7-f539-4c73-ab51-db04c6598828");
        table.setWidget(row, 0, mailPwdLabel);
        // No length or character validator is added to the mail password.
        pwdTF = Gxt3Factory.createPasswordField();
        pwdTF.ensureDebugId("04808b37-7ea6-4670-8cc1-318303d91a0b");
        pwdTF.setToolTip(ComponentConfiguration.getUIConstants().settingsMailPasswdTooltip());
        pwdTF.setWidth(FIX_TEXT_FIELD_WIDTH_1);
        table.setWidget(row, 1, pwdTF);
        row++;

        label = Gxt3Factory.createText(ComponentConfiguration.getUIConstants().settingsSubject());
        label.ensureDebugId("4161e37d-ba5d-408f-83e0-a0e8dfdf81e0");
        table.setWidget(row, 0, label);
        subjectTF = new TextField();
        subjectTF.ensureDebugId("60f06a2a-1e6c-42b8-ab5b-8c3d2d6ceff3");
        subjectTF.addValidator(new MaxLengthValidator(128));
        subjectTF.setToolTip(ComponentConfiguration.getUIConstants().settingsSubjectTooltip());
        subjectTF.setWidth(FIX_TEXT_FIELD_WIDTH_1);
        table.setWidget(row, 1, subjectTF);
        row++;

        label = Gxt3Factory.createText(ComponentConfiguration.getUIConstants().settingsFrom());
        label.ensureDebugId("31b18975-e7b7-4910-85c7-4d965dfd1372");
        table.setWidget(row, 0, label);
        fromTF = new TextField();
        fromTF.ensureDebugId("85c6f639-cc7c-4c14-a2f9-7f45cad43c39");
        fromTF.addValidator(new MaxLengthValidator(128));
        fromTF.setToolTip(ComponentConfiguration.getUIConstants().settingsFromTooltip());
        fromTF.setWidth(FIX_TEXT_FIELD_WIDTH_1);
        // The sender must be a single address, optionally with a display name, as
        // ValidationEmailFromFieldFormat defines.
        fromTF.addValidator(new Validator<String>()
        {

            @Override
            public List<EditorError> validate(Editor<String> editor, String value)
            {
                String validation = ValidationEmailFromFieldFormat(value);
                if(validation != null)
                {
                    List<EditorError> errors = new ArrayList<EditorError>();
                    errors.add(new DefaultEditorError(editor, validation, ""));
                    return errors;
                }
                return null;
            }
            
        });
        table.setWidget(row, 1, fromTF);
        row++;

        label = Gxt3Factory.createText(ComponentConfiguration.getUIConstants().settingsRecipients());
        label.ensureDebugId("f2cc928b-4f53-4bab-8896-c1ad539d6439");
        table.setWidget(row, 0, label);
        recipientsTF = new TextField();
        recipientsTF.ensureDebugId("ffda7129-d75b-44bd-b3d1-9ec16433e8ef");
        recipientsTF.setWidth(FIX_TEXT_FIELD_WIDTH_1);
        recipientsTF.addValidator(new MaxLengthValidator(128));
        recipientsTF.setToolTip(ComponentConfiguration.getUIConstants().settingsRecipientsTooltip());
        // Recipients may be a semicolon-separated list; ValidationEmailFormat checks each part.
        recipientsTF.addValidator(new Validator<String>()
        {

            @Override
            public List<EditorError> validate(Editor<String> editor, String value)
            {
                String validation = ValidationEmailFormat(value);
                if(validation != null)
                {
                    List<EditorError> errors = new ArrayList<EditorError>();
                    errors.add(new DefaultEditorError(editor, validation, ""));
                    return errors;
                }
                return null;
            }
            
        });
        useSsl = new CheckBox();
        table.setWidget(row, 1, recipientsTF);
        row++;

        // The options sit in a single row with the column index advanced per checkbox: 0 for SSL,
        // 1 for STARTTLS and 2 for HTML.
        FlexTable optionsTable = new FlexTable();
        optionsTable.ensureDebugId("35301f49-16fd-41c9-b0a5-412d92807e88");
        optionsTable.setWidth("98%");
        int column = 0;

        useSsl.ensureDebugId("3d1b8fe6-6f94-4f8f-8423-c80f33be12d0");
        useSsl.setBoxLabel(ComponentConfiguration.getUIConstants().useSsl());
        useSsl.setToolTip(ComponentConfiguration.getUIConstants().useSslToolTip());
        useSsl.addValueChangeHandler(new ValueChangeHandler<Boolean>()
        {

            @Override
            public void onValueChange(ValueChangeEvent<Boolean> event)
            {
                // SSL and STARTTLS are independent: nothing clears one when the other is checked,
                // and saveSettings writes both flags as given.
                useSsl_b = useSsl.getValue();
            }
        });
        optionsTable.setWidget(0, column, useSsl);

        column++;
        starttls = new CheckBox();
        starttls.ensureDebugId("630701f8-8b6a-486e-b4c4-8b21cbb8f4f8");
        starttls.setBoxLabel(ComponentConfiguration.getUIConstants().starttls());
        starttls.setToolTip(ComponentConfiguration.getUIConstants().starttllsToolTip());
        starttls.addValueChangeHandler(new ValueChangeHandler<Boolean>()
        {

            @Override
            public void onValueChange(ValueChangeEvent<Boolean> event)
            {
                starttls_b = starttls.getValue();
            }
        });
        optionsTable.setWidget(0, column, starttls);
        column++;
        useHTMLFormat = new CheckBox();
        useHTMLFormat.ensureDebugId("1ebdb5a9-a711-429b-a768-eefcfa061d85");
        useHTMLFormat.setBoxLabel(ComponentConfiguration.getUIConstants().advancedUseHTMLFormat());
        useHTMLFormat.setToolTip(ComponentConfiguration.getUIConstants().useHTMLFormatToolTip());
        useHTMLFormat.addValueChangeHandler(new ValueChangeHandler<Boolean>()
        {

            @Override
            public void onValueChange(ValueChangeEvent<Boolean> event)
            {
                // Only saveTemplateSettings reads this flag.
                HTMLFormat = useHTMLFormat.getValue();
            }
        });
        optionsTable.setWidget(0, column, useHTMLFormat);

        table.getFlexCellFormatter().setColSpan(row, 0, 2);
        table.setWidget(row, 0, optionsTable);

        mailFieldSet.add(table);

        // In GXT VerticalLayoutData, -1 for width and height means the child keeps its own
        // computed size.
        mailCon.add(mailFieldSet, new VerticalLayoutContainer.VerticalLayoutData(-1, -1));
    }

    /**
     * Returns an error message if the value contains any of 14 characters: @ ? + , = : ; * [ ] < >
     * " or |. Otherwise it returns null, and null or empty input passes. The mail host, proxy
     * address and proxy user fields all use it, and each shows the proxy user-name format message.
     */
    public String ValidationInvalidChar(String value)
    {
        if(value == null)
        {
            return null;
        }
        if(value.indexOf('@') >= 0 ||
                value.indexOf('?') >= 0 ||
                value.indexOf('+') >= 0 ||
                value.indexOf(',') >= 0 ||
                value.indexOf('=') >= 0 ||
                value.indexOf(':') >= 0 ||
                value.indexOf(';') >= 0 ||
                value.indexOf('*') >= 0 ||
                value.indexOf('[') >= 0 ||
                value.indexOf(']') >= 0 ||
                value.indexOf('<') >= 0 ||
                value.indexOf('>') >= 0 ||
                value.indexOf('\"') >= 0 ||
                value.indexOf('|') >= 0
        )
        {
            return ComponentConfiguration.getUIConstants().settingsProxyUsernameFormatErrorMsg();
        }
        return null;
    }
    
    /**
     * Builds the proxy field set. Row 0 holds the address with its port, row 1 the auth checkbox
     * across both columns, row 2 the user name and row 3 the password. Its visibility and
     * enablement are driven later by setSettings and the enable-proxy checkbox.
     */
    public void addProxySection(VerticalLayoutContainer mailCon)
    {

        proxyFieldSet = new FieldSet();
        proxyFieldSet.ensureDebugId("fc7eeb9a-1b30-4bcf-98a6-3d7b8c35e5be");
        proxyFieldSet.setHeadingHtml(ComponentConfiguration.getUIConstants().settingsEnableProxy());

        FlexTable table = new FlexTable();
        table.setCellPadding(10);
        table.setCellSpacing(10);

        addressLabel = Gxt3Factory.createText(ComponentConfiguration.getUIConstants().settingsProxyServer());
        addressLabel.ensureDebugId("35948a0f-349d-4f99-a61e-a9a22af35504");
        table.setWidget(0, 0, addressLabel);

        HorizontalPanel hp = new HorizontalPanel();
        addressTF = new TextField();
        addressTF.ensureDebugId("b26c7b63-8190-43c9-a8d0-c0cd90619835");
        addressTF.addValidator(new MaxLengthValidator(128));
        addressTF.setToolTip(ComponentConfiguration.getUIConstants().settingsProxyServerTooltip());
        addressTF.addValidator(new Validator<String>()
        {

            @Override
            public List<EditorError> validate(Editor<String> editor, String value)
            {
                String validation = ValidationInvalidChar(value);
                if(validation != null)
                {
                    List<EditorError> errors = new ArrayList<EditorError>();
                    errors.add(new DefaultEditorError(editor, validation, ""));
                    return errors;
                }
                return null;
            }
        });
        addressTF.setWidth(MIN_FIELD_WIDTH - 103);
        hp.add(addressTF);

        portLabel = Gxt3Factory.createText(ComponentConfiguration.getUIConstants().settingsProxyPort());
        portLabel.ensureDebugId("108e123d-1d12-4e74-b28e-99b0f2eb9e42");
        hp.add(portLabel);

        portTF = new NumberField<Integer>(new NumberPropertyEditor.IntegerPropertyEditor());
        portTF.ensureDebugId("4439245a-b2c0-447f-aa83-4e20972e4531");
        // Shows 1080 until setSettings overwrites it with the stored proxy port.
        portTF.setValue(1080);
        portTF.addValidator(new MaxNumberValidator(65535));
        portTF.setWidth(60);
        portTF.setAllowBlank(false);
        portTF.addValidator(new Validator<Integer>(){

            @Override
            public List<EditorError> validate(Editor<Integer> editor, Integer value)
            {
                // Unlike the mail port validator, this one also reports a null value with the
                // invalid-port message.
                if(value == null || (value.toString()).contains("."))
                {
                    List<EditorError> errors = new ArrayList<EditorError>();
                    errors.add(new DefaultEditorError(editor, ComponentConfiguration.getUIConstants().settingsInvalidPortMsg(), ""));
                    return errors;
                }
                return null;
            }
            
        });
        hp.add(portTF);

        table.setWidget(0, 1, hp);

        proxyAuth = new CheckBox();
        proxyAuth.ensureDebugId("960bda38-8d8d-4b8a-b806-07c5938797ce");
        proxyAuth.setBoxLabel(ComponentConfiguration.getUIConstants().requiresAuth());
        proxyAuth.addValueChangeHandler(new ValueChangeHandler<Boolean>()
        {

            @Override
            public void onValueChange(ValueChangeEvent<Boolean> event)
            {
                // Same pattern as mail auth: the flag is updated first, then proxyAuthEnable
                // enables or disables the credentials from it.
                proxyAuth_b = proxyAuth.getValue();
                proxyAuthEnable();

            }
        });
        table.getFlexCellFormatter().setColSpan(1, 0, 2);
        table.setWidget(1, 0, proxyAuth);

        usernameLabel = Gxt3Factory.createText(ComponentConfiguration.getUIConstants().settingsProxyUsername());
        usernameLabel.ensureDebugId("5fda3651-6289-47de-9581-11e0714a59b7");
        table.setWidget(2, 0, usernameLabel);

        usernameTF = new TextField();
        usernameTF.ensureDebugId("ca6ac135-2572-4e57-94b2-16f5ab667f14");
        usernameTF.addValidator(new MaxLengthValidator(64));
        usernameTF.setToolTip(ComponentConfiguration.getUIConstants().settingsProxyUserTooltip());
        // The proxy user shares the host character check, so a name such as "user@domain" is
        // rejected because of the '@'.
        usernameTF.addValidator(new Validator<String>()
        {

            @Override
            public List<EditorError> validate(Editor<String> editor, String value)
            {
                String validation = ValidationInvalidChar(value);
                if(validation != null)
                {
                    List<EditorError> errors = new ArrayList<EditorError>();
                    errors.add(new DefaultEditorError(editor, validation, ""));
                    return errors;
                }
                return null;
            }
        });
        usernameTF.setWidth(FIX_TEXT_FIELD_WIDTH_1);

        table.setWidget(2, 1, usernameTF);

        passwordLabel = Gxt3Factory.createText(ComponentConfiguration.getUIConstants().settingsProxyPassword());
        passwordLabel.ensureDebugId("0b52a344-50cf-47a4-89cb-b7a22dd745af");
        passwordTF = Gxt3Factory.createPasswordField();
        passwordTF.ensureDebugId("5fdbe1b4-e13d-4996-9316-d07e65ec2682");
        passwordTF.setToolTip(ComponentConfiguration.getUIConstants().settingsProxyPasswordTooltip());
        passwordTF.setWidth(FIX_TEXT_FIELD_WIDTH_1);

        table.setWidget(3, 0, passwordLabel);
        table.setWidget(3, 1, passwordTF);

        proxyFieldSet.add(table);
        mailCon.add(proxyFieldSet);
    }


    /**
     * A VerticalLayoutData width of 1 gives this field set the full container width, unlike the -1
     * used for the mail section.
     */
    public void addNotification(VerticalLayoutContainer mailCon)
    {
        notificationFieldSet = new FieldSet();
        notificationFieldSet.ensureDebugId("bcf0eae7-4a6e-4b15-b4a4-30b99a9159d6");
        notificationFieldSet.setHeadingHtml(ComponentConfiguration.getUIConstants().settingsEmailNotification());
        autoDiscovery = new CheckBox();
        autoDiscovery.ensureDebugId("14f17d94-ca85-4d8d-bb71-6faa354591ed");
        autoDiscovery.setBoxLabel(ComponentConfiguration.getUIConstants().enableAutoDiscovery());
        autoDiscovery.setToolTip(ComponentConfiguration.getUIMessages().enableAutoDiscoveryToolTip(LibraryContext.getCurrent().getProductName()));
        ValueChangeHandler<Boolean> changeHandler = new ValueChangeHandler<Boolean>()
        {

            @Override
            public void onValueChange(ValueChangeEvent<Boolean> event)
            {
                // saveSettings writes this flag as auto_discovery_flag.
                autoDiscovery_b = autoDiscovery.getValue();
            }
        };
        autoDiscovery.addValueChangeHandler(changeHandler);
        notificationFieldSet.add(autoDiscovery);
        mailCon.add(notificationFieldSet, new VerticalLayoutContainer.VerticalLayoutData(1, -1));
    }
    

    /**
     * Sets UseProxy and enables or disables the address, port and auth checkbox together. When
     * enabling, the credentials are enabled only if proxy auth is checked; otherwise they keep
     * their current state. When disabling, the credentials are always disabled. Example: turning
     * the proxy on with auth unchecked leaves the user and password disabled, as proxyAuthEnable
     * left them.
     */
    private void setProxyFieldsEnabled(boolean enabled)
    {
        setUseProxy(enabled);
        addressTF.setEnabled(enabled);
        portTF.setEnabled(enabled);
        proxyAuth.setEnabled(enabled);
        if (enabled)
        {
            Boolean authFlag = proxyAuth.getValue();
            if(authFlag)
            {
                usernameTF.setEnabled(enabled);
                passwordTF.setEnabled(enabled);
            }
        }
        else
        {
            usernameTF.setEnabled(enabled);
            passwordTF.setEnabled(enabled);
        }
    }

    /**
     * Fills every widget from the model. A null model only clears the proxy, mail auth, proxy auth
     * and auto-discovery checkboxes and hides the proxy set. Both branches then re-derive host
     * editability, the boolean flags and field enablement from the widgets. The view must be built
     * first, and a non-null model must have a non-null template setting.
     */
    public void setSettings(EmailServerSetting model)
    {
    
        if (model!=null)
        {

            // A null or unlisted service maps to Other, which keeps the host editable for settings
            // that match no preset.
            EmailServerSetting.EmailService mailService = model.getMail_server();
            if (mailService==null)
            {
                serviceCombo.setValue(other_info);
            }
            else
            {
                switch (mailService) {
                case Other:
                    serviceCombo.setValue(other_info);
                    break;
                case YahooMail:
                    serviceCombo.setValue(yahoo_info);
                    break;
                case GoogleMail:
                    serviceCombo.setValue(google_info);
                    break;
                case LiveMail:
                    serviceCombo.setValue(live_info);
                    break;
                default:
                    serviceCombo.setValue(other_info);
                    break;
                }
            }

            // The stored host and port are set after the combo value, so they are what the fields
            // end up showing.
            pwdTF.setValue(model.getUser_password());
            mailserverTF.setValue(model.getSmtp());

            // Flags are stored as shorts where 1 means on; any other value, including 0, reads as
            // off.
            useSsl.setValue(model.getSsl_flag()==1);

            // The user name is shown only when the auth flag is 1, and otherwise the field is
            // cleared. The password is shown regardless of the flag.
            if(model.getAuth_flag() == 1 && model.getUser_name() != null)
                mailUserTF.setValue(model.getUser_name());
            else
                mailUserTF.setValue("");

            starttls.setValue(model.getTls_flag()==1);

            mailAuth.setValue(model.getAuth_flag()==1);
            // A port of 0 leaves the field unchanged (25 on a freshly built form), so 0 is treated
            // as unset.
            if (model.getPort()!=0)
            {
                mailserverPortTF.setValue(model.getPort());
            }
            enableProxy.setValue(model.getProxy_flag()==1);
            // The proxy section is shown only when the stored proxy flag is 1.
            proxyFieldSet.setVisible(model.getProxy_flag()==1);

            addressTF.setValue(model.getProxy_server());

            passwordTF.setValue(model.getProxy_user_password());
            
            // Unlike the mail port, the proxy port is set unconditionally, so a stored 0 appears
            // as 0.
            portTF.setValue(model.getProxy_port());
            
            usernameTF.setValue(model.getProxy_user_name());
            proxyAuth.setValue(model.getProxy_auth_flag()==1);

            autoDiscovery.setValue(model.getAuto_discovery_flag()==1);

            // Subject choice: the stored subject if it is non-empty. Otherwise the current product
            // name plus the default subject text is used, falling back to the product name from
            // the library constants when the current name is null or empty. Example: an empty
            // stored subject with product name P gives "P " followed by the default subject.
            if(model.getTemplateSetting().getSubject()!=null && !model.getTemplateSetting().getSubject().isEmpty()){
                subjectTF.setValue(model.getTemplateSetting().getSubject());
            }
            else if(LibraryContext.getCurrent().getProductName()!=null && !LibraryContext.getCurrent().getProductName().isEmpty())
            {
                subjectTF.setValue(LibraryContext.getCurrent().getProductName() + " " + ComponentConfiguration.getUIConstants().advancedDefaultEmailSubject());
            }
            else
            {
                subjectTF.setValue(LibraryContext.getCurrent().getConstants().productName() + " " + ComponentConfiguration.getUIConstants().advancedDefaultEmailSubject());
            }



            fromTF.setValue(model.getTemplateSetting().getFrom_addrs());
            recipientsTF.setValue(model.getTemplateSetting().getRecipients());

            useHTMLFormat.setValue(model.getTemplateSetting().getHtml_flag()==1);
            // Synced directly from the checkbox so the template flag matches what the form shows.
            HTMLFormat = useHTMLFormat.getValue();


        }
        else
        {
            enableProxy.setValue(false);
            proxyFieldSet.setVisible(false);
            mailAuth.setValue(false);
            proxyAuth.setValue(false);
            autoDiscovery.setValue(false);
        }
        
        
        // Runs for both branches: the host is editable only while Other is selected. With a null
        // model the combo keeps its previous value, and on a new form that value is null, so the
        // host is disabled.
        mailserverTF.setEnabled(serviceCombo.getValue() == other_info);
        // All flags are re-read from the checkboxes. The order matters: proxyAuthEnable sets the
        // credentials from the auth flag, then setProxyFieldsEnabled disables everything
        // proxy-related when the proxy is off.
        mailAuth_b = mailAuth.getValue();
        mailAuthEnable();
        useSsl_b = useSsl.getValue();
        starttls_b = starttls.getValue();
        UseProxy = enableProxy.getValue();
        proxyAuth_b = proxyAuth.getValue();
        autoDiscovery_b = autoDiscovery.getValue();
        proxyAuthEnable();

        setProxyFieldsEnabled(UseProxy);

    }

    /**
     * Enables the credentials from proxyAuth_b alone, whether or not the proxy itself is enabled.
     */
    private void proxyAuthEnable()
    {
        usernameTF.setEnabled(proxyAuth_b);
        passwordTF.setEnabled(proxyAuth_b);
    }

    /**
     * Writes the form into setting, taking checkbox states from the boolean flags. Mail
     * credentials are written only with mail auth on. The proxy server, port, auth flag and
     * credentials are written only with the proxy on. Anything not written keeps what setting
     * already held. Example: proxy off writes proxy_flag 0 and leaves proxy_server as it was.
     */
    public void saveSettings(EmailServerSetting setting)
    {

        // A combo with no selection gives no mail server.
        setting.setMail_server(serviceCombo.getValue() == null ? null : serviceCombo.getValue().getMailServerValue());
        setting.setSmtp(mailserverTF.getValue());
        setting.setPort(mailserverPortTF.getValue());
        setting.setAuth_flag((short)(mailAuth_b ? 1 : 0));
        
        if (mailAuth_b)
        {
            setting.setUser_name(mailUserTF.getValue());
            setting.setUser_password(pwdTF.getValue());
        }
        setting.setProxy_flag((short)(UseProxy ? 1 : 0));
        
        if (UseProxy) 
        {
            setting.setProxy_server(addressTF.getValue());
            
            setting.setProxy_port(portTF.getValue());
            
            setting.setProxy_auth_flag((short)(proxyAuth_b ? 1 : 0));
            if (proxyAuth_b)
            {
                setting.setProxy_user_name(usernameTF.getValue());
                setting.setProxy_user_password(passwordTF.getValue());
            }

        }

        // SSL, STARTTLS and auto-discovery flags are written whatever the auth and proxy choices.
        setting.setSsl_flag((short)(useSsl_b ? 1 : 0));
        setting.setTls_flag((short)(starttls_b ? 1 : 0));
        setting.setAuto_discovery_flag((short)(autoDiscovery_b ? 1 : 0));

    }

    /**
     * Copies the feature id, subject, sender, recipients and HTML flag into model; content is
     * always set to the empty string here.
     */
    public void saveTemplateSettings(EmailTemplateSetting model)
    {

        model.setFeature_Id(featureId);
        model.setSubject(subjectTF.getValue());
        model.setContent("");
        model.setFrom_addrs(fromTF.getValue());
        model.setHtml_flag((short)(HTMLFormat ? 1 : 0));
        model.setRecipients(recipientsTF.getValue());
    }

    /**
     * Changes only the flag, not the checkbox or field enablement; setProxyFieldsEnabled calls it
     * when it updates the fields.
     */
    public void setUseProxy(boolean useProxy)
    {
        UseProxy = useProxy;
    }

    public boolean isUseProxy()
    {
        return UseProxy;
    }

    /**
     * Enables or disables the mail user and password together from mailAuth_b.
     */
    private void mailAuthEnable()
    {
        mailUserTF.setEnabled(mailAuth_b);
        pwdTF.setEnabled(mailAuth_b);
    }

    /**
     * Adds, top to bottom, the email section, the enable-proxy checkbox, the proxy section, the
     * test button and the notification section. Each call creates new widgets and reassigns the
     * widget fields. It must run before setSettings, saving or validation.
     */
    protected Widget createCommonSettingView()
    {

        VerticalLayoutContainer mailCon = new VerticalLayoutContainer();
        mailCon.ensureDebugId("7949c670-21b2-4051-8118-68b8aee902ef");

        addEmailSection(mailCon);

        enableProxy = new CheckBox();
        enableProxy.setBoxLabel(ComponentConfiguration.getUIConstants().settingsEnableProxy());
        // The handler runs only on a later value change, when addProxySection has already assigned
        // proxyFieldSet.
        enableProxy.addValueChangeHandler(new ValueChangeHandler<Boolean>()
        {

            @Override
            public void onValueChange(ValueChangeEvent<Boolean> event)
            {
                proxyFieldSet.setVisible(event.getValue());
                // Visibility and enablement both follow the checkbox, and setProxyFieldsEnabled
                // also updates UseProxy.
                setProxyFieldsEnabled(event.getValue());
            }
        });

        // GXT Margins are given as top, right, bottom, left, so the checkbox gets 10 pixels on all
        // sides but the left.
        mailCon.add(enableProxy, new VerticalLayoutContainer.VerticalLayoutData(-1, -1, new Margins(10, 10, 10, 0)));

        addProxySection(mailCon);
        
        addTestButton();
        
        mailCon.add(testBtn);

        addNotification(mailCon);


        return mailCon;

    }


    /**
     * Loads asynchronously through a GXT Loader whose RpcProxy ignores the load config and
     * requests the settings for featureId. The method returns before the data arrives. A result
     * fills the form and snapshot through loadSettingToModel, and a failure is passed to
     * MessageBoxUtil.
     */
    public void loadSettingData()
    {

        RpcProxy<PagingLoadConfig, EmailServerSetting> proxy = new RpcProxy<PagingLoadConfig, EmailServerSetting>()
        {

            @Override
            public void load(PagingLoadConfig loadConfig, AsyncCallback<EmailServerSetting> callback)
            {
                ComponentConfiguration.getService().getEmailServerTemplateSetting(featureId, callback);
            }

        };

        Loader<PagingLoadConfig, EmailServerSetting> loader = new Loader<PagingLoadConfig, EmailServerSetting>(proxy);
        loader.addLoaderHandler(new LoaderHandler<PagingLoadConfig, EmailServerSetting>()
        {

            // Nothing needs to happen before the request is sent.
            @Override
            public void onBeforeLoad(BeforeLoadEvent<PagingLoadConfig> event)
            {

            }

            @Override
            public void onLoadException(LoadExceptionEvent<PagingLoadConfig> event)
            {
                MessageBoxUtil.handleFailure(event.getException());
            }

            @Override
            public void onLoad(LoadEvent<PagingLoadConfig, EmailServerSetting> event)
            {
                loadSettingToModel(event.getLoadResult());
            }

        });

        loader.load();
    }

    /**
     * Shows setting, then snapshots the form rather than the raw setting. The server part is
     * rebuilt through saveSettings, so the snapshot holds what the form would save; for example,
     * the proxy server is omitted when the proxy is off. The loaded template is overwritten with
     * the form's values and attached, so isSettingChanged compares like with like.
     */
    private void loadSettingToModel(EmailServerSetting setting)
    {
        setSettings(setting);

        orgSettingModel = new EmailServerSetting();
        saveSettings(orgSettingModel);

        this.saveTemplateSettings(setting.getTemplateSetting());
        orgSettingModel.setTemplateSetting(setting.getTemplateSetting());
    }

    public void resetUIData()
    {
        // Before the first load or save there is no snapshot, and the form is left as it is.
        if (orgSettingModel != null)
            setSettings(orgSettingModel);
    }

    /**
     * Runs the validators of the mail host, mail port, proxy address, proxy port, proxy user and
     * proxy password in that order. && stops at the first failure, so later fields are not
     * validated in that call. The proxy fields are validated whether or not the proxy is enabled.
     */
    protected boolean validateFields()
    {
        return mailserverTF.validate() && mailserverPortTF.validate() 
                && addressTF.validate() && portTF.validate() 
                && usernameTF.validate() && passwordTF.validate();
    }

    /**
     * Runs validate and maps its code to a message. For a known error it shows an error box and
     * returns false; for 0 or an unmapped code it returns true.
     */
    protected boolean validateBusinessLogic()
    {
        int ret = validate();
        String message = "";
        
        switch(ret)
        {
            case ERR_PROXYSERVER_INVALID:
                message = ComponentConfiguration.getUIConstants().proxyServerEmptyError();
                break;
            case ERR_PROXYUSERNAME_INVALID:
                message = ComponentConfiguration.getUIConstants().proxyUserNameEmptyError();
                break;
            case ERR_MAILUSERNAME_INVALID:
                message = ComponentConfiguration.getUIConstants().mailUserNameEmptyError();
                break;
            case ERR_MAILSERVER_INVALID:
                message = ComponentConfiguration.getUIConstants().settingsMailServerError();
                break;
            default:
                break;
        }
        
        if (message.length()>0){
        	// The hide handler does nothing, and the method returns false at once without waiting
        	// for the dialog to close.
        	Gxt3Factory.showErrorMessageBox(ComponentConfiguration.getUIConstants().messageBoxTitleError(), message, new DialogHideEvent.DialogHideHandler()
			{

				public void onDialogHide(DialogHideEvent event)
				{

				}
			});	

        	return false;
        }
        return true;
    }
    /**
     * Same pattern as validateBusinessLogic, using validateEmail: a blank sender (-2) is reported
     * before blank recipients (-3).
     */
    protected boolean validateTemplateBusinessLogic()
    {
        int ret = validateEmail();
        String message = "";
        switch(ret)
        {
            case ERR_RECIPIENTS_INVALID:
                message = ComponentConfiguration.getUIConstants().settingsRecipientsError();
                break;
            case ERR_FROM_INVALID:
                message = ComponentConfiguration.getUIConstants().settingsFromFieldError();
                break;
            default:
                break;
        }
        
        if (message.length()>0){
            Gxt3Factory.showErrorMessageBox(ComponentConfiguration.getUIConstants().messageBoxTitleError(), message, new DialogHideEvent.DialogHideHandler()
            {

                public void onDialogHide(DialogHideEvent event)
                {

                }
            }); 

            return false;
        }
        return true;
    }
    /**
     * Clears saveSuccess, runs the field validators and then the rule checks, builds the settings,
     * masks the window and calls the service. On success the sent object becomes the snapshot,
     * saveSuccess turns true and the window is hidden. On failure the base callback reports the
     * error and the window is unmasked but stays open.
     */
    public void saveSettingData()
    {
        saveSuccess = false;
        //check field first
        if(!validateFields() || !thisPanel.validateEmailFields())
        {
            return;
        }
        
        //then check business rule
        
        final Window parentWindow = parent;
        
        // The template check runs validateEmail, so a blank sender or recipient list is reported.
        if(!validateBusinessLogic() || !thisPanel.validateTemplateBusinessLogic())
        {
            return;
        }
        
        final EmailServerSetting emailServerSetting = new EmailServerSetting();
        saveSettings(emailServerSetting);

        EmailTemplateSetting templateServerSetting = new EmailTemplateSetting();
        saveTemplateSettings(templateServerSetting);
        emailServerSetting.setTemplateSetting(templateServerSetting);
        
        // Reuses the send-mail mask text while the save is in progress.
        parentWindow.mask(ComponentConfiguration.getUIConstants().settingsSendMailMask());

        ComponentConfiguration.getService().saveEmailServerTemplateSetting(emailServerSetting, new BaseAsyncCallback<Void>()
        {

            @Override
            public void onFailure(Throwable caught)
            {
                super.onFailure(caught);
                parentWindow.unmask();
            }

            @Override
            public void onSuccess(Void result)
            {
                // The snapshot becomes the exact object sent, template included, so
                // isSettingChanged reports false until the form is edited again.
                orgSettingModel = emailServerSetting;
                saveSuccess = true;
                parentWindow.unmask();
                parentWindow.hide();
            }

        });
    }

    /**
     * Reflects the last saveSettingData call; it reads false while that call is still pending,
     * because only the success callback sets it.
     */
    public boolean isSuccess()
    {
        return saveSuccess;
    }

    /**
     * No snapshot, or a snapshot with a blank SMTP host, counts as nothing configured and only
     * shows an information box. Otherwise the user is asked to confirm, and only the YES button
     * starts deletion.
     */
    public  void deleteData()
    {
        if (orgSettingModel == null || orgSettingModel.getSmtp()==null || orgSettingModel.getSmtp().trim().isEmpty()) {
            Gxt3Factory.showInfoMessageBox(
                    ComponentConfiguration.getUIConstants().messageBoxTitleInformation(),
                    ComponentConfiguration.getUIConstants().settingNoEmailConfiguration());
            return;
        }
        
        Gxt3Factory.showConfirmMessageBox(commonConstants.confirm(), 
                ComponentConfiguration.getUIConstants().confirmDeleteEmailSettingMessage(),new DialogHideEvent.DialogHideHandler()
		{

			public void onDialogHide(DialogHideEvent event)
			{
				if (event.getHideButton() == Dialog.PredefinedButton.YES) {
					deleteEmailSetting();
				}
			}
		});
    }

    /**
     * Deletes the stored settings for featureId. On success it reloads the form and snapshot from
     * a new EmailServerSetting through the same path as a load; failures go to the base callback
     * only.
     */
    private void deleteEmailSetting()
    {
    	ComponentConfiguration.getService().deleteEmailServerTemplateSetting(featureId, new BaseAsyncCallback<Void>()
    			{
    				@Override
    				public void onFailure(Throwable caught)
    				{
    					super.onFailure(caught);
    				}

    	    	    @Override
    	    	    public void onSuccess(Void result)
    	    	    {
    	    	        loadSettingToModel(new EmailServerSetting());
    	    	    }
    	    	});
    }


    /**
     * Builds the current state with the same two methods that built the snapshot and compares the
     * result with equals, so the answer depends on EmailServerSetting.equals. With no snapshot,
     * equals(null) is false under the usual contract, and the method reports a change.
     */
    public boolean isSettingChanged() {
        boolean ret = false;
        EmailServerSetting soredsetting = new EmailServerSetting();
        saveSettings(soredsetting);

        EmailTemplateSetting templateServerSetting = new EmailTemplateSetting();
        saveTemplateSettings(templateServerSetting);

        soredsetting.setTemplateSetting(templateServerSetting);
        
        ret = (!soredsetting.equals(orgSettingModel));
        
        return ret;
    }
    
    /**
     * Opens the configured help page for email server settings.
     */
    public void help() {
        OnLineHelpTopics.showHelpURL(LibraryContext.getCurrent().
                getExtenerLinks().getConfigurationEmailServerSettingsHelp());
    }


    public String ValidationEmailFromFieldFormat(String value)
    {
        // if contain semicolon, display warning
        int pos = value.indexOf(";");
        // A ';' at index 0 is not caught here; such a value goes on to the pattern checks.
        if(pos >0 )
        {
            return ComponentConfiguration.getUIConstants().settingsInvalidEmailFormatErrorMsg();
        }
        
        // not contains semicolon, should only have the following three cases
        // 1. First Last<aaa@bbb.com>
        // 2. aaa@bbb.com
        // 3. aaa@bbb
        String regex1 = "[A-Z0-9!#$%^&*?`~._%+-\\\\$]+@[A-Z0-9!#$%^&*()+-.{}`~]+\\.[A-Z0-9!#$%^&*()+-.`~{}]{2,}";
        String regex2 = "[\\w]{1,}[\\s][\\w]{1,}[<]{1}" + regex1 + "[>]{1}";
        // Like the first pattern but with no dot required in the domain, only at least two
        // characters, so "a@bb" is accepted.
        String regex3 = "[A-Z0-9!#$%^&*?`~._%+-\\\\$]+@[A-Z0-9!#$%^&*()+-.{}`~]{2,}";
        // matches() needs the whole string to match, so trailing text after a valid address fails.
        if (!value.toUpperCase().matches(regex1) && !value.toUpperCase().matches(regex2) && !value.toUpperCase().matches(regex3)){
            return ComponentConfiguration.getUIConstants().settingsInvalidEmailFormatErrorMsg();
        }
        
        return null;
        
    }
    
    public String ValidationEmailFormat(String value){

        String emailStr = value;
        String subStr = "";
        String retStr = "";
         
        // split at the first ';' and validate both parts recursively;
        // an empty part before or after a ';' is rejected

        int pos = emailStr.indexOf(";");
        
        if(pos == -1)
        {
            // no ';', so just check that value is a valid email
            if (!value.toUpperCase().matches("[A-Z0-9._%+-\\\\$]+@[A-Z0-9.-]+\\.[A-Z]{2,}"))
                return ComponentConfiguration.getUIConstants().settingsInvalidEmailFormatErrorMsg();
        }
        else if (pos == 0){
            // A leading ';' means an empty first address.
            return ComponentConfiguration.getUIConstants().settingsInvalidEmailFormatErrorMsg();
        }
        else if (pos > 0)
        {
            subStr = emailStr.substring(0, pos);
            retStr = ValidationEmailFormat(subStr.trim());
            if (retStr != null){
                return retStr;
            }
            
            // Each further ';' splits again in the recursive call; a trailing ';' leaves an empty
            // part, and the empty part fails the pattern.
            subStr = emailStr.substring(pos+1);
            retStr = ValidationEmailFormat(subStr.trim());
            if (retStr != null){
                return retStr;
            }
        }
        else{
            return ComponentConfiguration.getUIConstants().settingsInvalidEmailFormatErrorMsg();
        }
        return null;

    }

    
    /**
     * Validates the subject, sender and recipient fields in that order, stopping at the first
     * failure.
     */
    protected boolean validateEmailFields()
    {
            return subjectTF.validate() && fromTF.validate() && recipientsTF.validate();
    }


    /**
     * Maps only the recipient (-3) and sender (-2) codes of validate() to messages; any other code
     * leaves the message empty and returns true.
     */
    protected boolean validateEmailBusinessLogic() {
    	int ret = validate();
    	String message = "";
    	
    	switch(ret)
    	{
    		case ERR_RECIPIENTS_INVALID:
    			message = ComponentConfiguration.getUIConstants().settingsRecipientsError();
    			break;
    		case ERR_FROM_INVALID:
    			message = ComponentConfiguration.getUIConstants().settingsFromFieldError();
    			break;
    		default:
    			break;
    	}
    	
    	if (message.length()>0){
        	Gxt3Factory.showErrorMessageBox(ComponentConfiguration.getUIConstants().messageBoxTitleError(), message, new DialogHideEvent.DialogHideHandler()
			{

				public void onDialogHide(DialogHideEvent event)
				{

				}
			});	
        	
            return false;
    	}
    	return true;
    }
    
    /**
     * The sender is checked before the recipients, and only the first blank field is reported. A
     * null widget or whitespace-only text counts as blank.
     */
    protected int validateEmail() {
    	int ret = 0;
    	
    	String fromAddr = fromTF != null ? fromTF.getValue() : null;
    	if (fromAddr == null || fromAddr.trim().length()==0){
    		ret = ERR_FROM_INVALID;
    		return ret;
    	}
    	    	
    	String recipient = recipientsTF != null ? recipientsTF.getValue() : null;
    	if (recipient == null || recipient.trim().length()==0){
    		ret = ERR_RECIPIENTS_INVALID;
    		return ret;
    	}
    	return ret;
        
    }
    
    /**
     * Each call builds a new view and reassigns every widget field, so a hosting container should
     * call it once per panel.
     */
    @Override
    public Widget asWidget()
    {
        return createCommonSettingView();
    }
}
