/*
 * Builds a settings form for an outgoing mail server, an optional proxy, the alert mail template
 * and an auto-discovery flag, then loads, saves, tests and deletes those values through
 * ComponentConfiguration.getService(). createCommonSettingView creates every widget; setSettings
 * copies an EmailServerSetting into them, and saveSettings plus saveTemplateSettings read them
 * back into new objects. Boolean mirror fields such as mailAuth_b, UseProxy and HTMLFormat are
 * kept in step by checkbox handlers and by the end of setSettings, and saveSettings and validate
 * read these mirrors, not the checkboxes. After each load and each successful save,
 * orgSettingModel holds a baseline that resetUIData, isSettingChanged and deleteData work from.
 * setSettings, saveSettings and the validators dereference widgets that only
 * createCommonSettingView creates, so it must have run before any of them.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configuration.impl.setting;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.MessageBoxUtil;
import com.ca.mimenex.edge.app.base.ui.client.common.OnLineHelpTopics;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.ComponentConfiguration;
import com.ca.mimenex.edge.app.base.ui.client.exception.BusinessLogicException;
import com.ca.mimenex.edge.app.base.ui.client.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.webservice.contract.node.EmailServerSetting;
import com.ca.mimenex.edge.app.base.webservice.contract.node.EmailTemplateSetting;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.editor.client.Editor;
import com.google.gwt.editor.client.EditorError;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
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
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.CollapseEvent;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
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

public class EmailServerSettingsPanel extends SettingPanelBase {

    /**
     * Does not set thisPanel or call init(); only the featureID constructor does both, and the
     * test and save handlers dereference thisPanel.
     */
    public EmailServerSettingsPanel() {
        super(-1);
    }

    /**
     * featureId and thisPanel are assigned before init() runs, so anything init() leads to already
     * sees them; the field initializer for featureId has run during this(), so the assignment here
     * is what sticks.
     */
    public EmailServerSettingsPanel(final int featureID) {
        this();
        this.featureId = featureID;
        thisPanel = this;
        init();
    }

    /**
     * Sent as the key to the get and delete service calls and written into every template by
     * saveTemplateSettings.
     */
    private int featureId = 0;
    private EmailServerSettingsPanel thisPanel;
    Label addressLabel;
    Label portLabel;
    Label usernameLabel;
    Label passwordLabel;

    private static final UIConstants commonConstants = GWT.create(UIConstants.class);
    private TextField addressTF; //PROXY_SERVER
    private NumberField<Integer> portTF;//PROXY_PORT
    private TextField usernameTF;//PROXY_USER_NAME
    private PasswordField passwordTF;//PROXY_USER_PASSWORD
    /**
     * Editable only while the Other entry is chosen in serviceCombo; the other entries fill it
     * from their preset.
     */
    private TextField mailserverTF;//MAIL_SERVER

    public final int MIN_FIELD_WIDTH = 300;
    public final int FIX_TEXT_FIELD_WIDTH_1 = 528;

    /**
     * validate returns -1, -4, -5 or -6 and validateEmail returns -2 or -3; 0 from either means no
     * problem, and the validate*BusinessLogic methods turn the codes into message texts.
     */
    public static final int ERR_FROM_INVALID = -2;
    public static final int ERR_RECIPIENTS_INVALID = -3;
    public static final int ERR_MAILSERVER_INVALID = -1;
    public static final int ERR_MAILUSERNAME_INVALID = -4;
    public static final int ERR_PROXYUSERNAME_INVALID = -5;
    public static final int ERR_PROXYSERVER_INVALID = -6;
    /**
     * Baseline snapshot built by loadSettingToModel or taken from the object sent by a successful
     * save; it stays null until the first load finishes.
     */
    private EmailServerSetting orgSettingModel;
    /**
     * These mirrors are what saveSettings and validate read, so any code that changes a checkbox
     * without its change handler running must copy the value here too, as setSettings does at its
     * end.
     */
    private boolean UseProxy = false;
    private boolean useSsl_b = false;
    private boolean starttls_b = false;
    private boolean mailAuth_b = false;
    private boolean proxyAuth_b = false;
    private boolean autoDiscovery_b = false;
    /**
     * Reassigned on every call to getPredefinedMailServices; setSettings and the combo handler
     * compare against them by identity, so they must be the same objects held in the combo's
     * store.
     */
    MailServiceInfo google_info;
    MailServiceInfo yahoo_info;
    MailServiceInfo live_info;
    MailServiceInfo other_info;

    public boolean isProxyAuth_b() {
        return proxyAuth_b;
    }

    public void setProxyAuth_b(final boolean proxyAuthB) {
        proxyAuth_b = proxyAuthB;
    }

    public boolean isUseSsl_b() {
        return useSsl_b;
    }

    public boolean isStarttls_b() {
        return starttls_b;
    }

    public boolean isAutoDiscovery_b() {
        return autoDiscovery_b;
    }

    public void setStarttls_b(final boolean starttlsB) {
        starttls_b = starttlsB;
    }

    public void setUseSsl_b(final boolean useSslB) {
        useSsl_b = useSslB;
    }

    /**
     * Checks run in a fixed order and only the first failure is returned; for example a blank mail
     * server with the proxy on and its address empty yields -1 and the proxy problem is not
     * reported. Values are trimmed, so a field holding only spaces counts as empty, and a null
     * mailserverTF also yields -1.
     */
    protected int validate() {
        int ret = 0;

        if ((mailserverTF == null) || (mailserverTF.getValue() == null) || (mailserverTF.getValue().trim().length() == 0)) {
            ret = ERR_MAILSERVER_INVALID;
        } else if (mailAuth_b && ((mailUserTF.getValue() == null) || mailUserTF.getValue().trim().isEmpty())) {
            ret = ERR_MAILUSERNAME_INVALID;
        } else if (UseProxy && ((addressTF.getValue() == null) || addressTF.getValue().trim().isEmpty())) {
            ret = ERR_PROXYSERVER_INVALID;
        } else if (UseProxy && proxyAuth_b && ((usernameTF.getValue() == null) || usernameTF.getValue().trim().isEmpty())) {
            ret = ERR_PROXYUSERNAME_INVALID;

        }

        return ret;
    }

    /**
     * Generated by GWT.create; id() and name() both read the name property of MailServiceInfo.
     */
    MailServiceInfoProperties props = GWT.create(MailServiceInfoProperties.class);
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
    private TextButton testBtn;
    private TextField subjectTF;
    private TextField fromTF;
    private TextField recipientsTF;
    private CheckBox useSsl;
    private CheckBox starttls;
    private CheckBox useHTMLFormat;

    /**
     * Builds four entries in combo order: three predefined services and Other, each with server
     * text, SMTP port, SSL and TLS flags and the EmailService value saved for it. The first entry
     * has port 587 with TLS on; the next two use port 25, and only the third of these has TLS on.
     */
    private List<MailServiceInfo> getPredefinedMailServices() {
        List<MailServiceInfo> serviceList = new LinkedList<MailServiceInfo>();

        google_info = new MailServiceInfo();
        google_info.setName(ComponentConfiguration.getUIConstants().googleMail());
        google_info.setMailServer(ComponentConfiguration.getUIConstants().googleMailServer());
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

        // Other carries an empty server, so choosing it clears the mail server field and enables
        // it for typing; it presets port 25 with SSL and TLS off.
        other_info = new MailServiceInfo();
        other_info.setName(ComponentConfiguration.getUIConstants().otherMail());
        other_info.setMailServer("");
        other_info.setSmtpport(25);
        other_info.setSsl(false);
        other_info.setTls(false);
        other_info.setMailServerValue(EmailServerSetting.EmailService.Other);
        serviceList.add(other_info);
        return serviceList;
    }

    /**
     * The store is keyed by props.id(), which is the entry's name, so two entries with the same
     * name would share a key.
     */
    public ListStore<MailServiceInfo> CreateMailServiceInfo() {
        ListStore<MailServiceInfo> mailListStore = new ListStore<MailServiceInfo>(props.id());
        for (MailServiceInfo serviceInfo : getPredefinedMailServices()) {
            mailListStore.add(serviceInfo);
        }

        return mailListStore;
    }

    /**
     * GXT property access for MailServiceInfo, used for the store key and the combo's display
     * text.
     */
    interface MailServiceInfoProperties extends PropertyAccess<MailServiceInfo> {

        /**
         * The key comes from the name path rather than a separate id property.
         */
        @Editor.Path("name")
        ModelKeyProvider<MailServiceInfo> id();

        LabelProvider<MailServiceInfo> name();
    }

    /**
     * One choice in the mail service combo: the preset values the change handler copies into the
     * form and the EmailService value saveSettings stores.
     */
    class MailServiceInfo {

        private String name;

        private String mailServer;
        private boolean ssl;
        private boolean tls;
        private int smtpport;
        private EmailServerSetting.EmailService mailServerValue;

        public String getName() {
            return name;
        }

        public void setName(final String name) {
            this.name = name;
        }

        public String getMailServer() {
            return mailServer;
        }

        public void setMailServer(final String mailServer) {
            this.mailServer = mailServer;
        }

        public boolean isSsl() {
            return ssl;
        }

        public void setSsl(final boolean ssl) {
            this.ssl = ssl;
        }

        public boolean isTls() {
            return tls;
        }

        public void setTls(final boolean tls) {
            this.tls = tls;
        }

        public int getSmtpport() {
            return smtpport;
        }

        public void setSmtpport(final int smtpport) {
            this.smtpport = smtpport;
        }

        public EmailServerSetting.EmailService getMailServerValue() {
            return mailServerValue;
        }

        public void setMailServerValue(final EmailServerSetting.EmailService mailServerValue) {
            this.mailServerValue = mailServerValue;
        }
    }

    /**
     * Mirror of useHTMLFormat; saveTemplateSettings turns it into html_flag 1 or 0, and
     * setSettings overwrites it from the checkbox.
     */
    private boolean HTMLFormat = true; // used to indicate whether end user will treat email content as interpreted HTML
    private CheckBox enableProxy;

    /**
     * Creates testBtn only; the caller adds it to the layout. A click validates the form, builds
     * an EmailServerSetting with its template from the current widgets and asks the server to send
     * a test mail with it.
     */
    public void addTestButton() {
        testBtn = new TextButton(ComponentConfiguration.getUIConstants().settingsTestMailText());
        testBtn.ensureDebugId("2943D7D3-C824-4b09-9675-BE1F3E6EA319");
        testBtn.setToolTip(UIContext.Constants.settingsTestMailDesp());
        testBtn.addSelectHandler(new SelectEvent.SelectHandler() {
            @Override
            public void onSelect(final SelectEvent event) {
                // Registered first because validateFields and the business checks report their
                // outcome through getObserver().
                thisPanel.registerObserver(getObserver());

                // The || short-circuits, so when validateFields fails validateEmailFields does not
                // run; unlike saveSettingData this path does not call
                // validateTemplateBusinessLogic, so empty From or Recipients values are not
                // checked by validateEmail here.
                if (!validateFields() || !thisPanel.validateEmailFields()) {
                    return;
                }

                if (validateBusinessLogic() && thisPanel.validateBusinessLogic()) {
                    final EmailServerSetting emailServerSetting = new EmailServerSetting();
                    // saveSettings writes proxy and credential values only when their mirrors are
                    // on, so the test uses exactly what a save would send.
                    saveSettings(emailServerSetting);

                    final EmailTemplateSetting templateServerSetting = new EmailTemplateSetting();
                    saveTemplateSettings(templateServerSetting);

                    emailServerSetting.setTemplateSetting(templateServerSetting);

                    // Subject and content are replaced after saveTemplateSettings, so the test
                    // mail carries fixed text with the product name instead of the subject typed
                    // in the form and the empty content set there.
                    templateServerSetting.setSubject(ComponentConfiguration.getUIMessages().settingsTestMailSubject(LibraryContext.getCurrent().
                            getProductName()));
                    templateServerSetting.setContent(ComponentConfiguration.getUIMessages().settingsTestMailContent(LibraryContext.getCurrent().
                            getProductName()));

                    // Shows a busy mask; both callbacks clear it with asyncOperationFinished
                    // before anything else.
                    getObserver().asyncOperationLaunched(ComponentConfiguration.getUIConstants().settingsSendMailMask());
                    ComponentConfiguration.getService().testEmailServerTemplateSetting(emailServerSetting, new BaseAsyncCallback<Boolean>() {
                        @Override
                        public void onFailure(final Throwable caught) {
                            getObserver().asyncOperationFinished();
                            // The base handler runs after the mask is cleared, so any failure
                            // message shows without the mask.
                            super.onFailure(caught);
                        }

                        @Override
                        public void onSuccess(final Boolean result) {
                            getObserver().asyncOperationFinished();
                            // Shown only when the call completes; the Boolean result is not
                            // inspected.
                            Gxt3Factory.showInfoMessageBox(commonConstants.information(),
                                    ComponentConfiguration.getUIConstants().settingsSendTestMailSuccess());
                        }
                    });
                }
            }
        });
    }

    /**
     * Lays the mail fields out in a FlexTable: row 0 service, 1 server and port, 2 authentication
     * checkbox, 3 and 4 credentials, 5 subject, 6 From, 7 Recipients, 8 the options row.
     */
    public void addEmailSection(final VerticalLayoutContainer mailCon) {
        mailFieldSet = new FieldSet();
        mailFieldSet.ensureDebugId("d5417f8f-9846-402b-950f-ea6633cfdaa5");
        mailFieldSet.setHeadingHtml(ComponentConfiguration.getUIConstants().settingsEmailSettings());

        FlexTable table = new FlexTable();
        table.setCellPadding(10);
        table.setCellSpacing(10);
        // Column 0 holds the labels; fixing its width keeps the input column aligned across rows.
        table.getCellFormatter().setWidth(0, 0, "270px");

        Label label = Gxt3Factory.createText(ComponentConfiguration.getUIConstants().mailService());
        label.ensureDebugId("cfbea8fd-68fd-4bd5-a815-c7ff1691355a");
        table.setWidget(0, 0, label);

        serviceCombo = new ComboBox<MailServiceInfo>(CreateMailServiceInfo(), props.name());
        serviceCombo.ensureDebugId("87a9cd5e-fb28-4870-8e9d-0225b11f2481");
        serviceCombo.setEditable(false);
        // Not editable with forced selection, so the value is always one of the four store entries
        // or null; TriggerAction.ALL lists every entry when the trigger opens.
        serviceCombo.setForceSelection(true);
        serviceCombo.setTriggerAction(ComboBoxCell.TriggerAction.ALL);

        // Copies the chosen preset into server, port, SSL and TLS; for example picking the first
        // entry sets the port to 587, turns TLS on and SSL off and disables the server field.
        // Authentication and credentials are left as they were.
        serviceCombo.addValueChangeHandler(new ValueChangeHandler<MailServiceInfo>() {
            @Override
            public void onValueChange(final ValueChangeEvent<MailServiceInfo> event) {
                // Identity comparison against other_info, which works because the store holds the
                // same objects.
                if (serviceCombo.getValue() != other_info) {
                    mailserverTF.setEnabled(false);
                } else {
                    mailserverTF.setEnabled(true);
                }

                mailserverTF.setValue(serviceCombo.getValue().getMailServer());
                mailserverPortTF.setValue(serviceCombo.getValue().getSmtpport());
                useSsl.setValue(serviceCombo.getValue().isSsl());
                // The mirror is copied right after setValue so it matches the checkbox even when
                // setValue fires no change event of its own.
                useSsl_b = useSsl.getValue();
                starttls.setValue(serviceCombo.getValue().isTls());
                starttls_b = starttls.getValue();
            }

        });

        // Sets the current value again with events on, so a pick from the dropdown reaches the
        // value change handler above.
        serviceCombo.addCollapseHandler(new CollapseEvent.CollapseHandler() {

            @Override
            public void onCollapse(final CollapseEvent event) {
                serviceCombo.setValue(serviceCombo.getCurrentValue(), true);
            }
        });

        table.setWidget(0, 1, serviceCombo);

        label = Gxt3Factory.createText(ComponentConfiguration.getUIConstants().settingsMailServer());
        label.ensureDebugId("fae3dc9d-dc8b-4b8f-b33b-8f3f0967d944");
        table.setWidget(1, 0, label);
        HorizontalPanel hp = new HorizontalPanel();
        mailserverTF = new TextField();
        mailserverTF.ensureDebugId("fbcd37e7-bd4d-4a2d-a7eb-e76e1f974100");

        mailserverTF.setWidth(197);
        // At most 128 characters, and none of the characters ValidationInvalidChar rejects.
        mailserverTF.addValidator(new MaxLengthValidator(128));
        mailserverTF.setToolTip(ComponentConfiguration.getUIConstants().settingsMailServerTooltip());
        mailserverTF.addValidator(new Validator<String>() {
            @Override
            public List<EditorError> validate(final Editor<String> editor, final String value) {
                // A null result from ValidationInvalidChar means the value passes; any text
                // becomes the field's single error.
                final String validation = ValidationInvalidChar(value);
                if (validation != null) {
                    final List<EditorError> errors = new ArrayList<EditorError>();
                    errors.add(new DefaultEditorError(editor, validation, ""));
                    return errors;
                } else {
                    return null;
                }
            }
        });

        hp.add(mailserverTF);
        label = Gxt3Factory.createText(ComponentConfiguration.getUIConstants().settingsMailServerPort());
        label.ensureDebugId("5ac9704f-e7d6-4742-a2ca-dcf29f88aa1e");
        label.getElement().getStyle().setMarginLeft(60, Style.Unit.PX);
        label.getElement().getStyle().setMarginTop(4, Style.Unit.PX);
        hp.add(label);
        mailserverPortTF = new NumberField<Integer>(new NumberPropertyEditor.IntegerPropertyEditor());
        mailserverPortTF.ensureDebugId("83da203c-2639-446c-85a7-7250768de797");
        // Starts at 25 until a preset or a loaded non-zero port replaces it.
        mailserverPortTF.setValue(25);
        // Upper bound 65535 with a value required; no lower bound is set here.
        mailserverPortTF.addValidator(new MaxNumberValidator(65535));
        mailserverPortTF.setWidth(60);
        mailserverPortTF.setAllowBlank(false);
        mailserverPortTF.getElement().getStyle().setMarginLeft(10, Style.Unit.PX);
        mailserverPortTF.addValidator(new Validator<Integer>() {
            @Override
            public List<EditorError> validate(final Editor<Integer> editor, final Integer value) {
                if ((value != null) && String.valueOf(value).contains(".")) {
                    final List<EditorError> errors = new ArrayList<EditorError>();
                    errors.add(new DefaultEditorError(editor, ComponentConfiguration.getUIConstants().settingsInvalidPortMsg(), ""));
                    return errors;
                } else {
                    return null;
                }
            }
        });
        hp.add(mailserverPortTF);
        table.setWidget(1, 1, hp);

        mailAuth = new CheckBox();
        mailAuth.ensureDebugId("32871bfc-ff2e-45a0-b866-84aa4deb41b4");
        mailAuth.setBoxLabel(ComponentConfiguration.getUIConstants().requiresAuth());
        // Updates the mirror before mailAuthEnable, which reads mailAuth_b and not the checkbox.
        mailAuth.addValueChangeHandler(new ValueChangeHandler<Boolean>() {
            @Override
            public void onValueChange(final ValueChangeEvent<Boolean> event) {

                mailAuth_b = mailAuth.getValue();
                mailAuthEnable();
            }
        });
        // Spans both columns so the checkbox sits under the labels and the fields.
        table.getFlexCellFormatter().setColSpan(2, 0, 2);
        table.setWidget(2, 0, mailAuth);

        mailUserLabel = Gxt3Factory.createText(ComponentConfiguration.getUIConstants().mailUser());// UserName
        mailUserLabel.ensureDebugId("8480eb02-8337-443c-ace6-0e1cf08e242a");
        // The indent sets the credential labels under the checkbox that enables them.
        mailUserLabel.getElement().getStyle().setPaddingLeft(20, Style.Unit.PX);
        table.setWidget(3, 0, mailUserLabel);
        mailUserTF = new TextField();
        mailUserTF.ensureDebugId("6f090149-db6f-4077-b7ee-f4e33808e7c0");
        mailUserTF.addValidator(new MaxLengthValidator(64));
        mailUserTF.setToolTip(ComponentConfiguration.getUIConstants().settingsMailUserTooltip());

        mailUserTF.setWidth(FIX_TEXT_FIELD_WIDTH_1);
        table.setWidget(3, 1, mailUserTF);

        mailPwdLabel = Gxt3Factory.createText(ComponentConfiguration.getUIConstants().mailPassword());
        mailPwdLabel.ensureDebugId("ef4a728a-0b16-4335-922c-2827cecd064d");
        mailPwdLabel.getElement().getStyle().setPaddingLeft(20, Style.Unit.PX);
        table.setWidget(4, 0, mailPwdLabel);
        pwdTF = Gxt3Factory.createPasswordField();
        pwdTF.ensureDebugId("5b9cc912-f6e2-4a9e-b1f0-f26d58c0bc36");
        pwdTF.setToolTip(ComponentConfiguration.getUIConstants().settingsMailPasswdTooltip());
        pwdTF.setWidth(FIX_TEXT_FIELD_WIDTH_1);
        table.setWidget(4, 1, pwdTF);

        label = Gxt3Factory.createText(ComponentConfiguration.getUIConstants().settingsSubject());
        label.ensureDebugId("5d7f8a0e-5729-469d-b5f9-8863f613b6ea");
        table.setWidget(5, 0, label);
        subjectTF = new TextField();
        subjectTF.ensureDebugId("d505eab8-e8fe-46cd-8f2a-682693e282a9");
        subjectTF.addValidator(new MaxLengthValidator(128));
        subjectTF.setToolTip(ComponentConfiguration.getUIConstants().settingsSubjectTooltip());
        subjectTF.setWidth(FIX_TEXT_FIELD_WIDTH_1);
        table.setWidget(5, 1, subjectTF);

        label = Gxt3Factory.createText(ComponentConfiguration.getUIConstants().settingsFrom());
        label.ensureDebugId("7099cd3c-8c88-470e-82ac-62aa2d4b31cf");
        table.setWidget(6, 0, label);
        fromTF = new TextField();
        fromTF.ensureDebugId("766f3160-6636-4585-b385-c5c7ec73b16b");
        fromTF.addValidator(new MaxLengthValidator(128));
        fromTF.setToolTip(ComponentConfiguration.getUIConstants().settingsFromTooltip());
        fromTF.setWidth(FIX_TEXT_FIELD_WIDTH_1);
        // From accepts one address, optionally as a two-word name with the address in angle
        // brackets; see ValidationEmailFromFieldFormat.
        fromTF.addValidator(new Validator<String>() {
            @Override
            public List<EditorError> validate(final Editor<String> editor, final String value) {
                final String validation = ValidationEmailFromFieldFormat(value);
                if (validation != null) {
                    final List<EditorError> errors = new ArrayList<EditorError>();
                    errors.add(new DefaultEditorError(editor, validation, ""));
                    return errors;
                } else {
                    return null;
                }
            }
        });
        table.setWidget(6, 1, fromTF);

        label = Gxt3Factory.createText(ComponentConfiguration.getUIConstants().settingsRecipients());
        label.ensureDebugId("6b9434c3-40a7-4f4c-a170-323dd9869d3a");
        table.setWidget(7, 0, label);
        recipientsTF = new TextField();
        recipientsTF.ensureDebugId("6dce965f-b57b-41be-86c2-f163eb33b73f");
        recipientsTF.setWidth(FIX_TEXT_FIELD_WIDTH_1);
        recipientsTF.addValidator(new MaxLengthValidator(128));
        recipientsTF.setToolTip(ComponentConfiguration.getUIConstants().settingsRecipientsTooltip());
        // Recipients may hold several addresses separated by semicolons; see
        // ValidationEmailFormat.
        recipientsTF.addValidator(new Validator<String>() {
            @Override
            public List<EditorError> validate(final Editor<String> editor, final String value) {
                final String validation = ValidationEmailFormat(value);
                if (validation != null) {
                    final List<EditorError> errors = new ArrayList<EditorError>();
                    errors.add(new DefaultEditorError(editor, validation, ""));
                    return errors;
                } else {
                    return null;
                }
            }
        });
        table.setWidget(7, 1, recipientsTF);

        // Three fixed 280px columns hold SSL, STARTTLS and HTML format side by side.
        FlexTable optionsTable = new FlexTable();
        optionsTable.ensureDebugId("fd990628-bb60-4ed9-ac26-01ab19c1c33c");
        optionsTable.setWidth("98%");
        optionsTable.getCellFormatter().setWidth(0, 0, "280px");
        optionsTable.getCellFormatter().setWidth(0, 1, "280px");
        optionsTable.getCellFormatter().setWidth(0, 2, "280px");

        useSsl = new CheckBox();
        useSsl.ensureDebugId("e919ba58-97fd-463c-af77-dfb2356d6ada");
        useSsl.setBoxLabel(ComponentConfiguration.getUIConstants().useSsl());
        useSsl.setToolTip(ComponentConfiguration.getUIConstants().useSslToolTip());
        useSsl.addValueChangeHandler(new ValueChangeHandler<Boolean>() {
            @Override
            public void onValueChange(final ValueChangeEvent<Boolean> event) {
                // Kept in step because saveSettings writes ssl_flag from useSsl_b.
                useSsl_b = useSsl.getValue();
            }
        });
        optionsTable.setWidget(0, 0, useSsl);

        starttls = new CheckBox();
        starttls.ensureDebugId("5dc9a99a-8eb2-4b88-8848-f33befbd3829");
        starttls.setBoxLabel(ComponentConfiguration.getUIConstants().starttls());
        starttls.setToolTip(ComponentConfiguration.getUIConstants().starttllsToolTip());
        starttls.addValueChangeHandler(new ValueChangeHandler<Boolean>() {
            @Override
            public void onValueChange(final ValueChangeEvent<Boolean> event) {
                starttls_b = starttls.getValue();
            }
        });
        optionsTable.setWidget(0, 1, starttls);

        useHTMLFormat = new CheckBox();
        useHTMLFormat.ensureDebugId("68ae0722-c218-40ad-8977-839862f99011");
        useHTMLFormat.setBoxLabel(ComponentConfiguration.getUIConstants().advancedUseHTMLFormat());
        useHTMLFormat.setToolTip(ComponentConfiguration.getUIConstants().useHTMLFormatToolTip());
        useHTMLFormat.addValueChangeHandler(new ValueChangeHandler<Boolean>() {
            @Override
            public void onValueChange(final ValueChangeEvent<Boolean> event) {
                // saveTemplateSettings writes html_flag from this mirror.
                HTMLFormat = useHTMLFormat.getValue();
            }
        });
        optionsTable.setWidget(0, 2, useHTMLFormat);

        // Spans both columns so the options table uses the full width of the field set.
        table.getFlexCellFormatter().setColSpan(8, 0, 2);
        table.setWidget(8, 0, optionsTable);

        mailFieldSet.add(table);
        mailCon.add(mailFieldSet);
    }

    /**
     * Returns null when the value contains none of the characters @ ? + , = : ; * [ ] < > " |, and
     * otherwise the proxy user name format message, which the mail server, proxy server and proxy
     * user name fields all share; for example a dotted host name passes while any value with an @
     * or a colon fails.
     */
    public String ValidationInvalidChar(final String value) {
        if ((value.indexOf('@') < 0) && (value.indexOf('?') < 0) && (value.indexOf('+') < 0) && (value.indexOf(',') < 0) && (value.indexOf('=') < 0) && (value
                .indexOf(':') < 0) && (value.indexOf(';') < 0) && (value.indexOf('*') < 0) && (value.indexOf('[') < 0) && (value.indexOf(']') < 0) && (value
                .indexOf('<') < 0) && (value.indexOf('>') < 0) && (value.indexOf('\"') < 0) && (value.indexOf('|') < 0)) {
            return null;
        } else {
            return ComponentConfiguration.getUIConstants().settingsProxyUsernameFormatErrorMsg();
        }
    }

    /**
     * Lays out the proxy fields: row 0 server and port, 1 authentication checkbox, 2 user name, 3
     * password; the whole field set is shown or hidden by enableProxy.
     */
    public void addProxySection(final VerticalLayoutContainer mailCon) {
        proxyFieldSet = new FieldSet();
        proxyFieldSet.ensureDebugId("d93abff6-f3c2-4f35-bd4d-9dd9754cadb2");
        proxyFieldSet.setHeadingHtml(ComponentConfiguration.getUIConstants().settingsEnableProxy());
        proxyFieldSet.getElement().getStyle().setMarginTop(5, Style.Unit.PX);

        FlexTable table = new FlexTable();
        table.setCellPadding(10);
        table.setCellSpacing(10);
        table.getCellFormatter().setWidth(0, 0, "270px");

        addressLabel = Gxt3Factory.createText(ComponentConfiguration.getUIConstants().settingsProxyServer());
        addressLabel.ensureDebugId("7171af85-f1a6-4963-b5c8-d48a7388c6f3");
        table.setWidget(0, 0, addressLabel);
        HorizontalPanel hp = new HorizontalPanel();
        addressTF = new TextField();
        addressTF.ensureDebugId("b029f565-9e78-4d71-b1b8-aa58480d5a03");
        addressTF.addValidator(new MaxLengthValidator(128));
        addressTF.setToolTip(ComponentConfiguration.getUIConstants().settingsProxyServerTooltip());
        addressTF.addValidator(new Validator<String>() {
            @Override
            public List<EditorError> validate(final Editor<String> editor, final String value) {
                final String validation = ValidationInvalidChar(value);
                if (validation != null) {
                    final List<EditorError> errors = new ArrayList<EditorError>();
                    errors.add(new DefaultEditorError(editor, validation, ""));
                    return errors;
                } else {
                    return null;
                }
            }
        });

        addressTF.setWidth(197);
        hp.add(addressTF);

        portLabel = Gxt3Factory.createText(ComponentConfiguration.getUIConstants().settingsProxyPort());
        portLabel.ensureDebugId("a6e26d1b-e4eb-47bd-9552-dd51862f4e3d");
        portLabel.getElement().getStyle().setMarginLeft(60, Style.Unit.PX);
        portLabel.getElement().getStyle().setMarginTop(4, Style.Unit.PX);
        hp.add(portLabel);
        portTF = new NumberField<Integer>(new NumberPropertyEditor.IntegerPropertyEditor());
        portTF.ensureDebugId("95d84b25-7857-4186-88e6-50c5f676700d");
        // Starts at 1080; setSettings replaces it with the model's proxy port whenever a model is
        // given.
        portTF.setValue(1080);
        portTF.addValidator(new MaxNumberValidator(65535));
        portTF.setWidth(60);
        portTF.setAllowBlank(false);
        portTF.getElement().getStyle().setMarginLeft(10, Style.Unit.PX);
        // Returns an error for an empty value, so a blank proxy port fails with the port message.
        portTF.addValidator(new Validator<Integer>() {
            @Override
            public List<EditorError> validate(final Editor<Integer> editor, final Integer value) {

                if ((value != null) && !String.valueOf(value).contains(".")) {
                    return null;
                }

                final List<EditorError> errors = new ArrayList<EditorError>();
                errors.add(new DefaultEditorError(editor, ComponentConfiguration.getUIConstants().settingsInvalidPortMsg(), ""));
                return errors;

            }
        });
        hp.add(portTF);
        table.setWidget(0, 1, hp);

        proxyAuth = new CheckBox();
        proxyAuth.ensureDebugId("a70a6619-b2f5-4f82-8301-6cfb06a29f89");
        proxyAuth.setBoxLabel(ComponentConfiguration.getUIConstants().requiresAuth());
        // Updates the mirror first because proxyAuthEnable reads proxyAuth_b.
        proxyAuth.addValueChangeHandler(new ValueChangeHandler<Boolean>() {
            @Override
            public void onValueChange(final ValueChangeEvent<Boolean> event) {

                proxyAuth_b = proxyAuth.getValue();
                proxyAuthEnable();
            }
        });
        table.getFlexCellFormatter().setColSpan(1, 0, 2);
        table.setWidget(1, 0, proxyAuth);

        usernameLabel = Gxt3Factory.createText(ComponentConfiguration.getUIConstants().settingsProxyUsername());
        usernameLabel.ensureDebugId("a852f45c-aed5-4cc9-b363-2aa500e979ce");
        table.setWidget(2, 0, usernameLabel);
        usernameTF = new TextField();
        usernameTF.ensureDebugId("a9fa58f7-28a0-4a80-b720-5721f76f3cd5");
        usernameTF.addValidator(new MaxLengthValidator(64));
        usernameTF.setToolTip(ComponentConfiguration.getUIConstants().settingsProxyUserTooltip());
        usernameTF.addValidator(new Validator<String>() {
            @Override
            public List<EditorError> validate(final Editor<String> editor, final String value) {
                final String validation = ValidationInvalidChar(value);
                if (validation != null) {
                    final List<EditorError> errors = new ArrayList<EditorError>();
                    errors.add(new DefaultEditorError(editor, validation, ""));
                    return errors;
                } else {
                    return null;
                }
            }
        });

        usernameTF.setWidth(FIX_TEXT_FIELD_WIDTH_1);
        table.setWidget(2, 1, usernameTF);

        passwordLabel = Gxt3Factory.createText(ComponentConfiguration.getUIConstants().settingsProxyPassword());
        passwordLabel.ensureDebugId("2c516b36-b54b-48c2-96ba-a11a2f3e18d2");
        passwordTF = Gxt3Factory.createPasswordField();
        passwordTF.ensureDebugId("8beef636-bac5-4298-903c-80aed7fc3425");
        passwordTF.setToolTip(ComponentConfiguration.getUIConstants().settingsProxyPasswordTooltip());
        passwordTF.setWidth(FIX_TEXT_FIELD_WIDTH_1);

        table.setWidget(3, 0, passwordLabel);
        table.setWidget(3, 1, passwordTF);

        proxyFieldSet.add(table);

        mailCon.add(proxyFieldSet);
    }

    /**
     * Adds the field set holding the auto-discovery checkbox; its state reaches the server through
     * autoDiscovery_b and auto_discovery_flag.
     */
    public void addNotification(final VerticalLayoutContainer mailCon) {
        notificationFieldSet = new FieldSet();
        notificationFieldSet.ensureDebugId("06258FFE-5E5B-4587-87B7-2FB00D0F6968");
        notificationFieldSet.setHeadingHtml(ComponentConfiguration.getUIConstants().settingsEmailNotification());
        notificationFieldSet.getElement().getStyle().setMarginTop(10, Style.Unit.PX);

        autoDiscovery = new CheckBox();
        autoDiscovery.ensureDebugId("57CE2CD8-5348-41ad-BA49-5E754160B38D");
        autoDiscovery.setBoxLabel(ComponentConfiguration.getUIConstants().enableAutoDiscovery());
        // The tooltip is formatted with the current product name.
        autoDiscovery.setToolTip(ComponentConfiguration.getUIMessages().enableAutoDiscoveryToolTip(LibraryContext.getCurrent().getProductName()));

        final ValueChangeHandler<Boolean> changeHandler = new ValueChangeHandler<Boolean>() {
            @Override
            public void onValueChange(final ValueChangeEvent<Boolean> event) {
                autoDiscovery_b = autoDiscovery.getValue();
            }
        };

        autoDiscovery.addValueChangeHandler(changeHandler);
        notificationFieldSet.add(autoDiscovery);
        mailCon.add(notificationFieldSet);
    }

    /**
     * Also sets UseProxy, so this keeps the mirror and the widgets together. Enabling turns on the
     * credentials only when proxy authentication is checked; if it is not, they keep their current
     * state, which proxyAuthEnable has already set to disabled. Disabling turns everything off.
     */
    private void setProxyFieldsEnabled(final boolean enabled) {
        setUseProxy(enabled);
        addressTF.setEnabled(enabled);
        portTF.setEnabled(enabled);
        proxyAuth.setEnabled(enabled);

        if (enabled) {
            if (proxyAuth.getValue()) {
                usernameTF.setEnabled(enabled);
                passwordTF.setEnabled(enabled);
            }
        } else {
            usernameTF.setEnabled(enabled);
            passwordTF.setEnabled(enabled);
        }
    }

    /**
     * Fills the form from a model, or for null resets only the checkboxes and proxy visibility and
     * leaves texts and combo as they were. The final block then syncs every mirror and enabled
     * state from the widgets, so both branches leave the form consistent.
     */
    public void setSettings(final EmailServerSetting model) {
        if (model != null) {
            EmailServerSetting.EmailService mailService = model.getMail_server();

            // A null or unknown mail service shows as Other, which makes the server field editable
            // below.
            if (mailService == null) {
                serviceCombo.setValue(other_info);
            } else {
                switch (mailService) {
                    case YahooMail:
                        serviceCombo.setValue(yahoo_info);
                        break;

                    case LiveMail:
                        serviceCombo.setValue(live_info);
                        break;
                    case GoogleMail:
                        serviceCombo.setValue(google_info);
                        break;

                    case Other:
                        serviceCombo.setValue(other_info);
                        break;
                    default:
                        serviceCombo.setValue(other_info);
                        break;
                }
            }

            // The combo was set above, but the server, port and flags come from the model here and
            // not from the preset.
            pwdTF.setValue(model.getUser_password());
            mailserverTF.setValue(model.getSmtp());
            useSsl.setValue((model.getSsl_flag() == 1));
            // The user name is shown only when the auth flag is 1; the password is filled
            // regardless.
            if ((model.getAuth_flag() == 1) && (model.getUser_name() != null)) {
                mailUserTF.setValue(model.getUser_name());
            } else {
                mailUserTF.setValue("");
            }

            // Flags are compared with 1, so any other stored value shows as unchecked.
            starttls.setValue((model.getTls_flag() == 1));
            mailAuth.setValue((model.getAuth_flag() == 1));
            // A port of 0 counts as unset and keeps the value already in the field, such as the
            // default 25.
            if (model.getPort() != 0) {
                mailserverPortTF.setValue(model.getPort());
            }

            enableProxy.setValue(model.getProxy_flag() == 1);
            // The proxy field set is visible only for proxy_flag 1, matching the enableProxy
            // checkbox.
            proxyFieldSet.setVisible(model.getProxy_flag() == 1);
            addressTF.setValue(model.getProxy_server());
            passwordTF.setValue(model.getProxy_user_password());
            portTF.setValue(model.getProxy_port());
            usernameTF.setValue(model.getProxy_user_name());
            proxyAuth.setValue((model.getProxy_auth_flag() == 1));
            autoDiscovery.setValue((model.getAuto_discovery_flag() == 1));

            // An empty or null subject is replaced by a product name plus the default subject
            // text: the current product name when it is non-empty, otherwise the product name
            // constant; for example with product name P the field shows P followed by a space and
            // the default text.
            if ((model.getTemplateSetting().getSubject() == null) || model.getTemplateSetting().getSubject().isEmpty()) {
                if ((LibraryContext.getCurrent().getProductName() != null) && !LibraryContext.getCurrent().getProductName().isEmpty()) {
                    subjectTF.setValue(LibraryContext.getCurrent().getProductName() + " "
                            + ComponentConfiguration.getUIConstants().advancedDefaultEmailSubject());
                } else {
                    subjectTF.setValue(LibraryContext.getCurrent().getConstants().productName() + " "
                            + ComponentConfiguration.getUIConstants().advancedDefaultEmailSubject());
                }
            } else {
                subjectTF.setValue(model.getTemplateSetting().getSubject());
            }

            fromTF.setValue(model.getTemplateSetting().getFrom_addrs());
            recipientsTF.setValue(model.getTemplateSetting().getRecipients());
            useHTMLFormat.setValue(model.getTemplateSetting().getHtml_flag() == 1);

        } else {
            enableProxy.setValue(false);
            proxyFieldSet.setVisible(false);

            mailAuth.setValue(false);
            proxyAuth.setValue(false);
            autoDiscovery.setValue(false);
        }

        // Editable only for Other; after a null model on a fresh form the combo has no value, so
        // the field stays disabled.
        mailserverTF.setEnabled(serviceCombo.getValue() == other_info);

        mailAuth_b = mailAuth.getValue();
        mailAuthEnable();
        useSsl_b = useSsl.getValue();
        starttls_b = starttls.getValue();
        UseProxy = enableProxy.getValue();
        // Every mirror is read from its widget here because setValue calls above may not have run
        // the change handlers.
        proxyAuth_b = proxyAuth.getValue();
        autoDiscovery_b = autoDiscovery.getValue();
        HTMLFormat = useHTMLFormat.getValue();
        // proxyAuthEnable runs before setProxyFieldsEnabled so that with the proxy off both proxy
        // credentials end up disabled even when proxy authentication is checked.
        proxyAuthEnable();
        setProxyFieldsEnabled(UseProxy);
    }

    /**
     * Enables proxy credentials from the mirror alone, without looking at UseProxy.
     */
    private void proxyAuthEnable() {
        usernameTF.setEnabled(proxyAuth_b);// proxy
        passwordTF.setEnabled(proxyAuth_b);
    }

    /**
     * Fills a fresh EmailServerSetting from the form and the mirrors. Mail credentials are written
     * only with authentication on, and all proxy values only with the proxy on, so text left in
     * disabled fields is not sent and does not count in isSettingChanged. A null combo value
     * stores a null mail service.
     */
    public void saveSettings(final EmailServerSetting setting) {
        setting.setMail_server(serviceCombo.getValue() == null ? null : serviceCombo.getValue().getMailServerValue());
        setting.setSmtp(mailserverTF.getValue());
        setting.setPort(mailserverPortTF.getValue());
        // The conditional expression has type short, since the constant 0 fits in a short.
        setting.setAuth_flag(mailAuth_b ? (short) 1 : 0);// checkbox for mail smtp
        if (mailAuth_b) {
            setting.setUser_name(mailUserTF.getValue());
            setting.setUser_password(pwdTF.getValue());
        }
        setting.setProxy_flag(UseProxy ? (short) 1 : 0);// checkbox for enable proxy
        if (UseProxy) {
            setting.setProxy_server(addressTF.getValue());// proxy
            setting.setProxy_port(portTF.getValue());// proxy
            setting.setProxy_auth_flag(proxyAuth_b ? (short) 1 : 0);// proxy checkbox
            if (proxyAuth_b) {
                setting.setProxy_user_name(usernameTF.getValue());// proxy
                setting.setProxy_user_password(passwordTF.getValue());// proxy
            }
        }
        // SSL, TLS and auto-discovery are always written, whatever the proxy and authentication
        // state.
        setting.setSsl_flag(useSsl_b ? (short) 1 : 0);
        setting.setTls_flag(starttls_b ? (short) 1 : 0);
        setting.setAuto_discovery_flag(autoDiscovery_b ? (short) 1 : 0);
    }

    /**
     * Content is always written as an empty string; only testEmailServerTemplateSetting gets
     * content filled in, by the test handler.
     */
    public void saveTemplateSettings(final EmailTemplateSetting model) {
        model.setFeature_Id(featureId);
        model.setSubject(subjectTF.getValue());
        model.setContent("");
        model.setFrom_addrs(fromTF.getValue());
        model.setHtml_flag(HTMLFormat ? (short) 1 : 0);
        model.setRecipients(recipientsTF.getValue());
    }

    /**
     * Changes only the mirror, not the checkbox or the field states; setProxyFieldsEnabled calls
     * it alongside those.
     */
    public void setUseProxy(final boolean useProxy) {
        UseProxy = useProxy;
    }

    public boolean isUseProxy() {
        return UseProxy;
    }

    /**
     * Enables the mail credentials from the mirror, not from the checkbox.
     */
    private void mailAuthEnable() {
        mailUserTF.setEnabled(mailAuth_b);
        pwdTF.setEnabled(mailAuth_b);
    }

    /**
     * Builds the view top to bottom: mail section, enable-proxy checkbox, proxy section, test
     * button, notification section. enableProxy and testBtn are created here, so nothing may call
     * setSettings before this has run.
     */
    @Override
    protected Widget createCommonSettingView() {
        VerticalLayoutContainer mailCon = new VerticalLayoutContainer();
        mailCon.ensureDebugId("73c16c8b-36fa-4532-9f71-5e1d58a40e8e");

        addEmailSection(mailCon);

        enableProxy = new CheckBox();
        enableProxy.setBoxLabel(ComponentConfiguration.getUIConstants().settingsEnableProxy());
        enableProxy.getElement().getStyle().setMarginTop(10, Style.Unit.PX);

        // Shows or hides the proxy fields and, through setProxyFieldsEnabled, updates UseProxy as
        // well.
        enableProxy.addValueChangeHandler(new ValueChangeHandler<Boolean>() {
            @Override
            public void onValueChange(final ValueChangeEvent<Boolean> event) {
                proxyFieldSet.setVisible(event.getValue());
                setProxyFieldsEnabled(event.getValue());
            }
        });
        mailCon.add(enableProxy);
        addProxySection(mailCon);

        // addTestButton must run first because it creates testBtn, which the next line styles.
        addTestButton();
        testBtn.getElement().getStyle().setMarginTop(10, Style.Unit.PX);

        mailCon.add(testBtn);
        addNotification(mailCon);
        return mailCon;
    }

    @Override
    protected Widget createScheduleView() {
        // Returns no schedule view.
        return null;
    }

    @Override
    protected boolean canBeDisabled() {
        // Reports that the setting cannot be disabled.
        return false;
    }

    @Override
    protected boolean isSettingEnabled() {
        // Reports the setting as always enabled.
        return true;
    }

    @Override
    public String getDescription() {
        return ComponentConfiguration.getUIConstants().emailSetting();
    }

    @Override
    public String getName() {
        return ComponentConfiguration.getUIConstants().emailAlertSetting();
    }

    @Override
    public Widget getPanel() {
        return this;
    }

    /**
     * Disables delete and marks loading, then fetches through a GXT Loader wrapping an RpcProxy,
     * so the result arrives in the LoaderHandler callbacks below instead of a plain AsyncCallback.
     */
    @Override
    public void loadSettingData() {
        getObserver().setDeleteEnabled(false);
        getObserver().loadingData();

        RpcProxy<PagingLoadConfig, EmailServerSetting> proxy = new RpcProxy<PagingLoadConfig, EmailServerSetting>() {

            @Override
            public void load(final PagingLoadConfig loadConfig, final AsyncCallback<EmailServerSetting> callback) {
                // The paging config is ignored; only featureId selects what is fetched.
                ComponentConfiguration.getService().getEmailServerTemplateSetting(featureId, callback);
            }
        };

        Loader<PagingLoadConfig, EmailServerSetting> loader = new Loader<PagingLoadConfig, EmailServerSetting>(proxy);
        loader.addLoaderHandler(new LoaderHandler<PagingLoadConfig, EmailServerSetting>() {

            @Override
            public void onBeforeLoad(final BeforeLoadEvent<PagingLoadConfig> event) {
            }

            @Override
            public void onLoadException(final LoadExceptionEvent<PagingLoadConfig> event) {
                // On failure loading ends and the error is shown, while the form and
                // orgSettingModel keep their earlier state.
                getObserver().dataLoadFinished();
                MessageBoxUtil.handleFailure(event.getException());
            }

            @Override
            public void onLoad(final LoadEvent<PagingLoadConfig, EmailServerSetting> event) {
                // loadSettingToModel runs before delete is enabled and loading ends, so the form
                // and baseline are in place first.
                loadSettingToModel(event.getLoadResult());
                // Delete is offered only when a setting came back and its SMTP server text is
                // non-empty.
                getObserver().setDeleteEnabled((event.getLoadResult() != null) && !event.getLoadResult().getSmtp().isEmpty());
                getObserver().dataLoadFinished();
            }
        });

        loader.load();
    }

    /**
     * The baseline is read back from the widgets rather than kept from the server object, so it
     * has the same shape as the snapshot isSettingChanged builds: hidden credentials left out and
     * template content empty.
     */
    private void loadSettingToModel(final EmailServerSetting serverSetting) {
        setSettings(serverSetting);
        orgSettingModel = new EmailServerSetting();
        saveSettings(orgSettingModel);

        EmailTemplateSetting templateServerSetting = new EmailTemplateSetting();
        saveTemplateSettings(templateServerSetting);

        orgSettingModel.setTemplateSetting(templateServerSetting);
    }

    @Override
    public void resetUIData() {
        // Before the first load finishes there is no baseline and nothing is reset.
        if (orgSettingModel != null) {
            setSettings(orgSettingModel);
        }
    }

    /**
     * Runs the GXT field validators on the mail server, port and every proxy field, whatever the
     * proxy checkbox holds. The || stops at the first failure, and a BusinessLogicException with
     * no message ends the observer's save state while the field markers show the problem.
     */
    protected boolean validateFields() {
        if (!mailserverTF.validate()
                || !mailserverPortTF.validate()
                || !addressTF.validate() //proxy partial
                || !portTF.validate() || !usernameTF.validate() || !passwordTF.validate()) {
            getObserver().dataSaveFinished(new BusinessLogicException(null, null));
            return false;
        }
        return true;
    }

    /**
     * Maps the code from validate to a message and shows an error box; it returns false at once,
     * while dataSaveFinished is called only after the box is hidden.
     */
    protected boolean validateBusinessLogic() {
        int ret = validate();
        String message = "";
        switch (ret) {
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

        if (message.length() > 0) {
            final String text = message;
            Gxt3Factory.showErrorMessageBox(ComponentConfiguration.getUIConstants().messageBoxTitleError(), message, new DialogHideEvent.DialogHideHandler() {

                @Override
                public void onDialogHide(final DialogHideEvent event) {
                    getObserver().dataSaveFinished(new BusinessLogicException(null, text));
                }
            });
            return false;
        }
        return true;
    }

    /**
     * Same pattern as validateBusinessLogic but for the From and Recipients codes from
     * validateEmail; any other code leaves the message empty and returns true.
     */
    protected boolean validateTemplateBusinessLogic() {
        int ret = validateEmail();
        String message = "";

        switch (ret) {
            case ERR_FROM_INVALID:
                message = ComponentConfiguration.getUIConstants().settingsFromFieldError();
                break;
            case ERR_RECIPIENTS_INVALID:
                message = ComponentConfiguration.getUIConstants().settingsRecipientsError();
                break;
        }

        if (message.length() > 0) {
            final String text = message;
            Gxt3Factory.showErrorMessageBox(ComponentConfiguration.getUIConstants().messageBoxTitleError(), message, new DialogHideEvent.DialogHideHandler() {

                @Override
                public void onDialogHide(final DialogHideEvent event) {
                    getObserver().dataSaveFinished(new BusinessLogicException(null, text));
                }
            });
            return false;
        }
        return true;
    }

    /**
     * Order matters: the observer is registered, field validators run, then the server rules and
     * the template rules, and only then are the objects built and sent.
     */
    @Override
    public void saveSettingData() {
        thisPanel.registerObserver(getObserver());
        if (!validateFields() || !validateEmailFields()) {
            return;
        }

        // The template rules run only when the server rules pass, so at most one error box is
        // shown.
        if (!validateBusinessLogic() || !validateTemplateBusinessLogic()) {
            return;
        }

        final EmailServerSetting emailServerSetting = new EmailServerSetting();
        saveSettings(emailServerSetting);

        final EmailTemplateSetting templateServerSetting = new EmailTemplateSetting();
        saveTemplateSettings(templateServerSetting);
        emailServerSetting.setTemplateSetting(templateServerSetting);
        getObserver().savingData();

        ComponentConfiguration.getService().saveEmailServerTemplateSetting(emailServerSetting, new BaseAsyncCallback<Void>() {

            @Override
            public void onFailure(final Throwable caught) {
                // The base handler runs first, then the observer learns the save failed; the
                // baseline is unchanged.
                super.onFailure(caught);
                getObserver().dataSaveFinished(caught);
            }

            @Override
            public void onSuccess(final Void result) {
                getObserver().setDeleteEnabled(true);
                getObserver().dataSaveFinished(null);
                // The sent object becomes the baseline, so isSettingChanged reports false until
                // the form is edited again.
                orgSettingModel = emailServerSetting;
            }
        });
    }

    /**
     * Whether anything can be deleted is decided from the baseline, not the current form: only a
     * non-blank saved SMTP server leads to the confirm box, and otherwise an info box says there
     * is no configuration.
     */
    @Override
    public void deleteData() {

        if ((orgSettingModel != null) && (orgSettingModel.getSmtp() != null) && !orgSettingModel.getSmtp().trim().isEmpty()) {
            Gxt3Factory.showConfirmMessageBox(commonConstants.confirm(), ComponentConfiguration.getUIConstants()
                    .confirmDeleteEmailSettingMessage(), new DialogHideEvent.DialogHideHandler() {

                @Override
                public void onDialogHide(final DialogHideEvent event) {
                    // Only the YES button deletes; any other way of closing the box does nothing.
                    if (event.getHideButton() == Dialog.PredefinedButton.YES) {
                        deleteEmailSetting();
                    }
                }
            });
        } else {
            Gxt3Factory.showInfoMessageBox(ComponentConfiguration.getUIConstants().messageBoxTitleInformation(),
                    ComponentConfiguration.getUIConstants().settingNoEmailConfiguration());
        }
    }

    /**
     * On success the delete button is disabled and the form is loaded again. On
     * failure the base handler runs first, then the observer gets the error.
     */
    private void deleteEmailSetting() {
        // Marks deleting before the call so the observer can reflect it while the request runs.
        getObserver().deletingData();
        ComponentConfiguration.getService().deleteEmailServerTemplateSetting(featureId, new BaseAsyncCallback<Void>() {
            @Override
            public void onFailure(final Throwable caught) {
                super.onFailure(caught);
                getObserver().dataDeleteFinished(caught);
            }

            @Override
            public void onSuccess(final Void result) {
                getObserver().setDeleteEnabled(false);
                getObserver().dataDeleteFinished(null);
                // After a delete the form shows, as its new baseline, what the server holds now:
                // the settings of a mail server never set.
                loadSettingData();
            }
        });
    }

    @Override
    public String verifySettingData() {
        // No extra check is reported here.
        return null;
    }

    @Override
    public boolean hasRunNow() {
        return false;
    }

    @Override
    public void runNow() {
    }

    /**
     * Builds the same snapshot a save would send and compares it with the baseline through
     * EmailServerSetting.equals, so edits to fields saveSettings skips are not counted.
     */
    @Override
    public boolean isSettingChanged() {
        EmailServerSetting emailServerSetting = new EmailServerSetting();
        saveSettings(emailServerSetting);
        EmailTemplateSetting templateServerSetting = new EmailTemplateSetting();
        saveTemplateSettings(templateServerSetting);
        emailServerSetting.setTemplateSetting(templateServerSetting);

        return !emailServerSetting.equals(orgSettingModel);
    }

    @Override
    public void help() {
        // online help
        OnLineHelpTopics.showHelpURL(LibraryContext.getCurrent().getExtenerLinks().getConfigurationEmailServerSettingsHelp());
    }

    /**
     * A semicolon after the first character is rejected at once, so only one address is allowed.
     * The upper-cased value is otherwise accepted when it matches one of three patterns: an
     * address with a dotted domain, two words separated by one space followed directly by such an
     * address in angle brackets, or an address whose domain has at least two characters with no
     * dot required, so something@host passes.
     */
    public String ValidationEmailFromFieldFormat(final String value) {
        int pos = value.indexOf(";");
        if (pos > 0) {
            return ComponentConfiguration.getUIConstants().settingsInvalidEmailFormatErrorMsg();
        }

        String regex1 = "[A-Z0-9!#$%^&*?`~._%+-\\\\$]+@[A-Z0-9!#$%^&*()+-.{}`~]+\\.[A-Z0-9!#$%^&*()+-.`~{}]{2,}";
        String regex2 = "[\\w]{1,}[\\s][\\w]{1,}[<]{1}" + regex1 + "[>]{1}";
        String regex3 = "[A-Z0-9!#$%^&*?`~._%+-\\\\$]+@[A-Z0-9!#$%^&*()+-.{}`~]{2,}";
        if (value.toUpperCase().matches(regex1) || value.toUpperCase().matches(regex2) || value.toUpperCase().matches(regex3)) {
            return null;
        } else {
            return ComponentConfiguration.getUIConstants().settingsInvalidEmailFormatErrorMsg();
        }

    }

    /**
     * A value with no semicolon must match one address whose domain ends in a dot and two or more
     * letters. Otherwise it splits at the first semicolon, checks the trimmed head as a single
     * address and recurses on the trimmed rest; for example two addresses joined by a semicolon
     * and a space pass, while a leading semicolon fails and a trailing one leaves an empty rest
     * that fails the pattern.
     */
    public String ValidationEmailFormat(final String value) {
        String emailStr = value;
        String subStr = "";
        String retStr = "";

        int pos = emailStr.indexOf(";");
        if (pos == -1) {
            if (value.toUpperCase().matches("[A-Z0-9._%+-\\\\$]+@[A-Z0-9.-]+\\.[A-Z]{2,}")) {
                return null;
            } else {
                return ComponentConfiguration.getUIConstants().settingsInvalidEmailFormatErrorMsg();
            }
        } else if (pos == 0) {
            return ComponentConfiguration.getUIConstants().settingsInvalidEmailFormatErrorMsg();
        } else if (pos > 0) {
            subStr = emailStr.substring(0, pos);
            retStr = ValidationEmailFormat(subStr.trim());
            if (retStr != null) {
                return retStr;
            }
            subStr = emailStr.substring(pos + 1);
            retStr = ValidationEmailFormat(subStr.trim());
            if (retStr != null) {
                return retStr;
            }
        } else {
            return ComponentConfiguration.getUIConstants().settingsInvalidEmailFormatErrorMsg();
        }
        return null;
    }

    /**
     * Runs the subject, From and Recipients validators; the || stops at the first failing field.
     */
    protected boolean validateEmailFields() {
        if (!subjectTF.validate() || !fromTF.validate() || !recipientsTF.validate()) {
            getObserver().dataSaveFinished(new BusinessLogicException(null, null));
            return false;
        }
        return true;
    }

    protected boolean validateEmailBusinessLogic() {
        int ret = validate();
        String message = "";

        switch (ret) {
            case ERR_FROM_INVALID:
                message = ComponentConfiguration.getUIConstants().settingsFromFieldError();
                break;
            case ERR_RECIPIENTS_INVALID:
                message = ComponentConfiguration.getUIConstants().settingsRecipientsError();
                break;
        }

        if (message.length() > 0) {
            final String text = message;
            Gxt3Factory.showErrorMessageBox(ComponentConfiguration.getUIConstants().messageBoxTitleError(), message, new DialogHideEvent.DialogHideHandler() {

                @Override
                public void onDialogHide(final DialogHideEvent event) {
                    getObserver().dataSaveFinished(new BusinessLogicException(null, text));
                }
            });
            return false;
        }
        return true;
    }

    /**
     * Checks only for empty values, From before Recipients; address format is left to the field
     * validators.
     */
    protected int validateEmail() {
        int ret = 0;

        if ((fromTF == null) || (fromTF.getValue() == null) || (fromTF.getValue().trim().length() == 0)) {
            ret = ERR_FROM_INVALID;
        } else if ((recipientsTF == null) || (recipientsTF.getValue() == null) || (recipientsTF.getValue().trim().length() == 0)) {
            ret = ERR_RECIPIENTS_INVALID;
        }
        return ret;
    }
}
