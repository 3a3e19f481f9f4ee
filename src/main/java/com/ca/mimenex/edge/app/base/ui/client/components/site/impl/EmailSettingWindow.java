/*
 * Modal dialog that edits the mail server, authentication, proxy and alert-mail template settings
 * and sends them to the configuration service. The constructor builds every widget, then the
 * button bar, then starts an asynchronous load whose result fills the form through setSetting, or
 * through setDefaultSetting when nothing is stored. Choosing a preset in the service combo copies
 * its server, port and SSL/STARTTLS flags into the form. OK and the test button both run validate,
 * then collectUIData copies the widgets into the shared emailSetting, and a clone of it goes to
 * the server. Proxy values come from proxySettingsModel, which the separate proxy window replaces
 * only when it is saved.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.site.impl;

import com.ca.mimenex.edge.app.base.ui.client.common.ApplianceUIUtils;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.OnLineHelpTopics;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.wizardwidget.ProxySettingsWindow;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.model.MailServiceInfo;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.model.ProxySettingsModel;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.ComponentConfiguration;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.ConfigurationService;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.ConfigurationServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIConstants;
import com.ca.mimenex.edge.app.base.webservice.contract.node.EmailServerSetting;
import com.ca.mimenex.edge.app.base.webservice.contract.node.EmailServerSetting.EmailService;
import com.ca.mimenex.edge.app.base.webservice.contract.node.EmailTemplateSetting;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style.Unit;
import com.google.gwt.editor.client.Editor;
import com.google.gwt.editor.client.Editor.Path;
import com.google.gwt.editor.client.EditorError;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell.TriggerAction;
import com.sencha.gxt.core.client.dom.ScrollSupport.ScrollMode;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.core.client.util.Padding;
import com.sencha.gxt.data.shared.LabelProvider;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;
import com.sencha.gxt.widget.core.client.Component;
import com.sencha.gxt.widget.core.client.Window;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer.BoxLayoutData;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer.HBoxLayoutAlign;
import com.sencha.gxt.widget.core.client.container.VBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VBoxLayoutContainer.VBoxLayoutAlign;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer.VerticalLayoutData;
import com.sencha.gxt.widget.core.client.event.CollapseEvent;
import com.sencha.gxt.widget.core.client.event.CollapseEvent.CollapseHandler;
import com.sencha.gxt.widget.core.client.event.HideEvent;
import com.sencha.gxt.widget.core.client.event.HideEvent.HideHandler;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent.SelectHandler;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.form.ComboBox;
import com.sencha.gxt.widget.core.client.form.IntegerField;
import com.sencha.gxt.widget.core.client.form.PasswordField;
import com.sencha.gxt.widget.core.client.form.TextArea;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.form.Validator;
import com.sencha.gxt.widget.core.client.form.error.DefaultEditorError;
import com.sencha.gxt.widget.core.client.form.validator.MaxLengthValidator;
import com.sencha.gxt.widget.core.client.form.validator.MaxNumberValidator;
import com.sencha.gxt.widget.core.client.toolbar.FillToolItem;

import java.util.ArrayList;
import java.util.List;

public class EmailSettingWindow extends Window 
{
	private static final String DEFAULT_WIDTH = "700px";	
	private static final String DEFAULT_HEIGHT = "560px";
	/**
	 * Pixel width shared by the server, port, account and password inputs and by the option panel,
	 * so that their right edges line up.
	 */
	private static final int FieldWidth = 250;
	public static final int ButtonWidth = 120;	
	private static  final int DEFAULT_MIN_BUTTON_WIDTH = 80;

	private TextButton helpButton;
	private TextButton settingsButton;
	private TextButton cancelButton;
	private TextButton testButton;
	
	private ConfigurationServiceAsync configService = GWT.create(ConfigurationService.class);
	private static UIConstants constants = GWT.create(UIConstants.class);
	private static NodeUIConstants uiConstants = GWT.create(NodeUIConstants.class);
	/**
	 * Label column width for top-level rows and for the proxy checkbox; account rows use
	 * LABELMINWIDTH instead because they carry an extra 20px left margin.
	 */
	private static String LABELWIDTH="230px";
	private static String LABELMINWIDTH="210px";
	
	//content container
	private VBoxLayoutContainer contentPanel;
	
	// mail service location
	private ComboBox<MailServiceInfo> serviceCombo;

	// mail server
	private TextField txtEmailServer ;

	// mail port
	private IntegerField txtPort;
	
	// require authentication
	private CheckBox isAuthentication;

	// account name and password panel
	private VBoxLayoutContainer accountPanel;
	// account name text
	private TextField txtAccountName;
	// password text
	private PasswordField txtPassword;

	///////////////////////////////////////////////////////////////
	// connect using proxy server
	private CheckBox proxyCheckBox;
	
	private TextButton btnProxySetting;
	
	private ProxySettingsWindow proxySettingsWindow;
	
	/**
	 * Stays null until setSetting builds one from loaded data or the proxy window is saved;
	 * validate rejects a null model while the proxy box is checked, before collectUIData reads it.
	 */
	private ProxySettingsModel proxySettingsModel = null;
	
	///////////////////////////////////////////////////////////////
	
	// default subject 
	private TextField txtSubject;

	// default from email address
	private TextField txtFrom;
	
	// recipients
	private TextArea txtRecipients;
	
	///////////////////////////////////////////////////////////////
	private VBoxLayoutContainer optionPanel;
	
	// use ssl
	private CheckBox isUseSSL;
	
	// send starttls
	private CheckBox isSendSTARTTLS;
	
	// use html
	private CheckBox isUseHTML;

	// Google mail
	private MailServiceInfo google_info;

	// Yahoo mail
	private MailServiceInfo yahoo_info;

	// Live mail
	private MailServiceInfo live_info;

	// other mail
	private MailServiceInfo other_info;

	// emailsetting data item
	private EmailServerSetting  emailSetting;
	
	/**
	 * Builds the four presets and, as a side effect, reassigns the four preset fields. Calling it
	 * again after the combo store exists would leave the fields pointing at objects the combo does
	 * not hold, so the reference checks would stop matching. Other has an empty server, port 25
	 * and both flags off, so selecting it clears the server field.
	 */
	public List<MailServiceInfo> getPredefinedMailServices()
	{
		List<MailServiceInfo> serviceList = new ArrayList<MailServiceInfo>();

		// google mail
		google_info = new MailServiceInfo();
		google_info.setName(ComponentConfiguration.getUIConstants().googleMail());
		google_info.setMailServer(ComponentConfiguration.getUIConstants().googleMailServer());
		// Google preset: port 587 with STARTTLS on and SSL off; the Yahoo and Live presets use
		// port 25 and differ only in the STARTTLS flag.
		google_info.setSmtpport(587);
		google_info.setSsl(false);
		google_info.setTls(true);
		google_info.setMailServerValue(EmailService.GoogleMail);
		serviceList.add(google_info);

		// yahoo mail
		yahoo_info = new MailServiceInfo();
		yahoo_info.setName(ComponentConfiguration.getUIConstants().yahooMail());
		yahoo_info.setMailServer(ComponentConfiguration.getUIConstants().yahooMailServer());
		yahoo_info.setSmtpport(25);
		yahoo_info.setSsl(false);
		yahoo_info.setTls(false);
		yahoo_info.setMailServerValue(EmailService.YahooMail);
		serviceList.add(yahoo_info);

		// live mail
		live_info = new MailServiceInfo();
		live_info.setName(ComponentConfiguration.getUIConstants().liveMail());
		live_info.setMailServer(ComponentConfiguration.getUIConstants().liveMailServer());
		live_info.setSmtpport(25);
		live_info.setSsl(false);
		live_info.setTls(true);
		live_info.setMailServerValue(EmailService.LiveMail);
		serviceList.add(live_info);

		// other mail
		other_info = new MailServiceInfo();
		other_info.setName(ComponentConfiguration.getUIConstants().otherMail());
		other_info.setMailServer("");
		other_info.setSmtpport(25);
		other_info.setSsl(false);
		other_info.setTls(false);
		other_info.setMailServerValue(EmailService.Other);
		serviceList.add(other_info);

		return serviceList;
	}

	/**
	 * Property access for the combo: id() keys store entries by the "name" path, so each localized
	 * preset name must be unique, and name() supplies the text shown in the list.
	 */
	interface MailServiceInfoProperties extends PropertyAccess<MailServiceInfo>
	{
		/**
		 * Key provider based on the name.
		 *
		 * @return a key provider
		 */
		@Path("name")
		ModelKeyProvider<MailServiceInfo> id();

		LabelProvider<MailServiceInfo> name();
	}

	MailServiceInfoProperties props = GWT.create(MailServiceInfoProperties.class);
	
	
	/**
	 * Init must run before loadSetting, because the asynchronous callback writes into the widgets
	 * Init creates and forces layout on contentPanel.
	 */
	public EmailSettingWindow()
	{
		this.setHeadingHtml(uiConstants.emailAndAlertConfiguration());
		this.setResizable(false);
		this.setModal(true);
		this.setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
		Init();
		
		addButtons();
		
		loadSetting();
	}
	
	private void Init()
	{
		// The outer panel has a fixed 400px height. The inner container gets flex 1, so it takes
		// whatever height the description label leaves and scrolls vertically when the rows
		// overflow.
		contentPanel = new VBoxLayoutContainer();
		contentPanel.addStyleName("addSiteWizardPanelStyle");
		contentPanel.setPadding(new Padding(0, 0, 0, 20));
		contentPanel.setHeight(400);
		
		final VerticalLayoutContainer inner = new VerticalLayoutContainer();
		inner.setScrollMode(ScrollMode.AUTOY);
		
		contentPanel.setVBoxLayoutAlign(VBoxLayoutAlign.STRETCH);
		
		Label descriptionLabel = new Label(uiConstants.siteRegistrationKeyDescription(), true);
		descriptionLabel.getElement().getStyle().setLineHeight(24, Unit.PX);
		contentPanel.add(descriptionLabel, new BoxLayoutData(new Margins(10, 0, 5, 0)));
		
		BoxLayoutData flex1 = new BoxLayoutData(new Margins(0,0,0,20));
		flex1.setFlex(1);
		contentPanel.add(inner, flex1);
		
		// mail service
		serviceCombo = new ComboBox<MailServiceInfo>(CreateMailServiceInfo(), props.name());
		serviceCombo.addStyleName("wizard-triggerfield"); //$NON-NLS-1$
		serviceCombo.addStyleName("wizard-textfield"); //$NON-NLS-1$
		serviceCombo.setWidth(FieldWidth);
		serviceCombo.ensureDebugId("87a9cd5e-fb28-4870-8e9d-0225b11f2481");
		serviceCombo.setEditable(false);
		serviceCombo.setForceSelection(true);
		serviceCombo.setTriggerAction(TriggerAction.ALL);
		serviceCombo.setValue(other_info);
		serviceCombo.setEmptyText(uiConstants.enterOrSelectAServer());

		// Reads txtEmailServer, txtPort and the option checkboxes, which are assigned further down
		// in Init, so no value-change event may fire before Init finishes. For a preset, the
		// server field is disabled; for Other, it is enabled and cleared. The port, SSL and
		// STARTTLS values are then overwritten from the chosen entry: picking Google gives 587
		// with STARTTLS on, while switching back to Other leaves port 25 and an empty server,
		// which then fails the not-blank rule on validate.
		serviceCombo.addValueChangeHandler(new ValueChangeHandler<MailServiceInfo>()
		{
			public void onValueChange(ValueChangeEvent<MailServiceInfo> event)
			{
				if(serviceCombo.getValue() != other_info)
				{
					txtEmailServer.setEnabled(false);
					txtEmailServer.validate();
				}
				else
				{
					txtEmailServer.setEnabled(true);
					txtEmailServer.setValue("");
				}

				txtEmailServer.setValue(serviceCombo.getValue().getMailServer());
				txtPort.setValue(serviceCombo.getValue().getSmtpport());
				isUseSSL.setValue(serviceCombo.getValue().isSsl());
				isSendSTARTTLS.setValue(serviceCombo.getValue().isTls());
			}
		});

		// When the drop-down closes, the highlighted entry is committed with events enabled (the
		// true argument), so the value change handler above fills the dependent fields.
		serviceCombo.addCollapseHandler(new CollapseHandler() {

			@Override
			public void onCollapse(CollapseEvent event) {
				if(serviceCombo.getCurrentValue() != null){
					serviceCombo.setValue(serviceCombo.getCurrentValue(), true);
				}
			}
		});
	
		Component row = Gxt3Factory.createFormLayout3(constants.emailService(),serviceCombo,HBoxLayoutAlign.TOP,LABELWIDTH);
		row.getElement().getStyle().setPaddingBottom(10, Unit.PX);
		inner.add(row,new VerticalLayoutData(1,-1));

		// mail server setting
		txtEmailServer = Gxt3Factory.createTextField();
		txtEmailServer.addStyleName("wizard-textfield");
		txtEmailServer.setWidth(FieldWidth);
		txtEmailServer.setAllowBlank(false);
		txtEmailServer.setValue("");
		txtEmailServer.addValidator(new MaxLengthValidator(128));
		txtEmailServer.setToolTip(ComponentConfiguration.getUIConstants().settingsMailServerTooltip());
		// A null value passes here because emptiness is already handled by setAllowBlank(false); a
		// non-null string from ValidationInvalidChar becomes the single error message.
		txtEmailServer.addValidator(new Validator<String>() 
		{						
			@Override
			public List<EditorError> validate(Editor<String> editor, String value) {
				if(value == null){
					return null;
				}
							
				String validation = ApplianceUIUtils.ValidationInvalidChar(value);
				if (validation != null)
				{
					List<EditorError> errors = new ArrayList<EditorError>();
					errors.add( new DefaultEditorError(editor, validation, ""));
					return errors;
				}
				
				return null;
			}
		});
		// email server row
		row = Gxt3Factory.createFormLayout3(constants.emailServer(),txtEmailServer,HBoxLayoutAlign.TOP,LABELWIDTH);
		row.getElement().getStyle().setPaddingBottom(10, Unit.PX);
		inner.add(row,new VerticalLayoutData(1,-1));

		// The port defaults to 25, may not be blank, and is capped at 65535 by the validator.
		txtPort = new IntegerField();
		txtPort.setWidth(FieldWidth);
		txtPort.setValue(25);
		txtPort.addValidator(new MaxNumberValidator(65535));
		txtPort.setAllowBlank(false);
		// port row
		row = Gxt3Factory.createFormLayout3(constants.emailPort(),txtPort,HBoxLayoutAlign.TOP,LABELWIDTH);
		row.getElement().getStyle().setPaddingBottom(10, Unit.PX);
		inner.add(row,new VerticalLayoutData(1,-1));
		
		// use authentication for transport message
		isAuthentication = new CheckBox();
		isAuthentication.addStyleName("topAlignCheckbobox");
		isAuthentication.setBoxLabel(constants.authenticationsetting());
		isAuthentication.getElement().getStyle().setPaddingBottom(10, Unit.PX);
		// Starts checked, so the account rows are visible until loaded or default data changes the
		// box; setDefaultSetting unchecks it.
		isAuthentication.setValue(true);

		inner.add(isAuthentication,new VerticalLayoutData(1,-1));
		
		
		// use userName and password
		accountPanel = new VBoxLayoutContainer();
		// Fixed 90px height holding the two account rows.
		accountPanel.setHeight(90);
		
		// user name
		txtAccountName = Gxt3Factory.createTextField();
		txtAccountName.addStyleName("wizard-textfield");
		txtAccountName.setWidth(FieldWidth);
		txtAccountName.addValidator(new MaxLengthValidator(64));
		// Reports an error only when authentication is checked and the value is null or empty, so
		// an empty name is accepted while authentication is off.
		txtAccountName.addValidator(new Validator<String>() 
		{						
			@Override
			public List<EditorError> validate(Editor<String> editor, String value) {
				if( isAuthentication.getValue() && (value == null || "".equals(value)))
				{
					List<EditorError> errors = new ArrayList<EditorError>();
					errors.add( new DefaultEditorError(editor, ComponentConfiguration.getUIConstants().settingsMailUserTooltip(), ""));
					return errors;
				}
				
				return null;
			}
		});
		// The row's label is 210px and its left margin is 20px, so 210 + 20 = 230, matching
		// LABELWIDTH; the account inputs line up with the rows above and below.
		accountPanel.add(Gxt3Factory.createFormLayout3(constants.accountName(),txtAccountName,HBoxLayoutAlign.TOP,LABELMINWIDTH),
				new BoxLayoutData(new Margins(5, 0, 5, 20)));
		
		txtPassword = Gxt3Factory.createPasswordField();
		txtPassword.addStyleName("wizard-textfield");
		txtPassword.setWidth(FieldWidth);
		txtPassword.setToolTip(ComponentConfiguration.getUIConstants().settingsMailPasswdTooltip());
		
		// Same rule as the account name: an empty password is an error only while authentication
		// is checked.
		txtPassword.addValidator(new Validator<String>() 
		{						
			@Override
			public List<EditorError> validate(Editor<String> editor, String value) {
				if( isAuthentication.getValue() && (value == null || "".equals(value)))
				{
					List<EditorError> errors = new ArrayList<EditorError>();
					errors.add( new DefaultEditorError(editor, ComponentConfiguration.getUIConstants().settingsMailUserTooltip(), ""));
					return errors;
				}
				
				return null;
			}
		});
		accountPanel.add(Gxt3Factory.createFormLayout3(constants.password(),txtPassword,HBoxLayoutAlign.TOP,LABELMINWIDTH),
				new BoxLayoutData(new Margins(5, 0, 15, 20)));
		
		accountPanel.getElement().getStyle().setPaddingBottom(10, Unit.PX);
		inner.add(accountPanel,new VerticalLayoutData(1,-1));
		
		
		// Showing or hiding the account panel changes the height of the rows above the proxy
		// controls, so contentPanel is relaid out to move them.
		isAuthentication.addValueChangeHandler(new ValueChangeHandler<Boolean>()
		{
			public void onValueChange(ValueChangeEvent<Boolean> event)
			{
				accountPanel.setVisible(event.getValue());
				contentPanel.forceLayout();
			}
		});

		// use proxy server checkbox
		proxyCheckBox = new CheckBox();
		proxyCheckBox.addStyleName("topAlignCheckbobox");
		proxyCheckBox.setBoxLabel(constants.emailAndAlertsConnectUsingProxy());
		proxyCheckBox.getElement().getStyle().setPaddingBottom(10, Unit.PX);
		// The proxy settings button is usable only while this box is checked; the handler refers
		// to btnProxySetting, which is created just below and is only needed on later clicks.
		proxyCheckBox.addValueChangeHandler(new ValueChangeHandler<Boolean>(){

			@Override
			public void onValueChange(ValueChangeEvent<Boolean> event) {
				btnProxySetting.setEnabled(proxyCheckBox.getValue());			
			}
		});
		// proxy setting button
		btnProxySetting = new TextButton(constants.emailAndAlertsProxySetting());
		// Disabled at start because the proxy checkbox starts unchecked.
		btnProxySetting.disable();
		btnProxySetting.setMinWidth(ButtonWidth);
		btnProxySetting.addStyleName("wizard-blue");
		HBoxLayoutContainer proxyRow = new HBoxLayoutContainer();
		proxyRow.setHBoxLayoutAlign(HBoxLayoutAlign.TOP);
		proxyCheckBox.setWidth(LABELWIDTH);
		proxyRow.add(proxyCheckBox);
		proxyRow.add(btnProxySetting);
		proxyRow.getElement().getStyle().setPaddingBottom(10, Unit.PX);
		
		
		inner.add(proxyRow,new VerticalLayoutData(1,-1));
		btnProxySetting.addSelectHandler(new SelectHandler() {		
			@Override
			public void onSelect(SelectEvent event) {
				showProxySettings();
			}
		});
		
		
		
		// default subject
		txtSubject = Gxt3Factory.createTextField();
		txtSubject.addStyleName("wizard-textfield");
		txtSubject.setWidth(300);
		// collectUIData copies this value into the template only while the template subject is
		// empty.
		txtSubject.setValue(constants.defaultSubjectDescription());
		txtSubject.addValidator(new MaxLengthValidator(128));
		txtSubject.setToolTip(ComponentConfiguration.getUIConstants().settingsSubjectTooltip());
		
		txtFrom = Gxt3Factory.createTextField();
		txtFrom.addStyleName("wizard-textfield");
		txtFrom.setWidth(300);
		txtFrom.setValue("");
		txtFrom.setEmptyText(uiConstants.enterAnEmailAddress());
		txtFrom.addValidator(new MaxLengthValidator(128));
		txtFrom.setToolTip(ComponentConfiguration.getUIConstants().settingsFromTooltip());
		// ValidationEmailFromFieldFormat returns an error message or null; a message becomes the
		// single error shown on the sender field.
		txtFrom.addValidator(new Validator<String>() 
		{						
			@Override
			public List<EditorError> validate(Editor<String> editor, String value) {
				String validation = ApplianceUIUtils.ValidationEmailFromFieldFormat(value);
				if (validation != null)
				{
					List<EditorError> errors = new ArrayList<EditorError>();
					errors.add( new DefaultEditorError(editor, validation, ""));
					return errors;
				}
				
				return null;
			}
		});
		row = Gxt3Factory.createFormLayout3(uiConstants.sengderAddress(),txtFrom,HBoxLayoutAlign.TOP,LABELWIDTH);
		row.getElement().getStyle().setPaddingBottom(10, Unit.PX);
		inner.add(row,new VerticalLayoutData(1,-1));
		
		
		txtRecipients = new TextArea();
		txtRecipients.setAllowBlank(false);
		txtRecipients.setWidth(450);
		txtRecipients.setHeight(50);
		txtRecipients.setValue("");
		txtRecipients.setEmptyText(constants.recipientsDescription());
		txtRecipients.addValidator(new MaxLengthValidator(128));
		txtRecipients.setToolTip(ComponentConfiguration.getUIConstants().settingsRecipientsTooltip());
		txtRecipients.addValidator(new Validator<String>() 
		{						
			@Override
			public List<EditorError> validate(Editor<String> editor, String value) {
				
				// ValidationEmailFormat returns an error message or null, which is used the same
				// way as for the sender field.
				String validation = ApplianceUIUtils.ValidationEmailFormat(value);
				if (validation != null)
				{
					List<EditorError> errors = new ArrayList<EditorError>();
					errors.add( new DefaultEditorError(editor, validation, ""));
					return errors;
				}
				
				return null;
			}
		});
		
		
		// email server option pane
		optionPanel = new VBoxLayoutContainer();
		optionPanel.setWidth(FieldWidth);
		
		// use ssl
		isUseSSL = new CheckBox();
		isUseSSL.addStyleName("topAlignCheckbobox");
		isUseSSL.setBoxLabel(constants.useSSL());
		optionPanel.add(isUseSSL,new BoxLayoutData(new Margins(5, 0, 0, 0)));
		
		// use send_starttls
		isSendSTARTTLS = new CheckBox();
		isSendSTARTTLS.addStyleName("topAlignCheckbobox");
		isSendSTARTTLS.setBoxLabel(constants.sendSTARTTLS());
		optionPanel.add(isSendSTARTTLS,new BoxLayoutData(new Margins(5, 0, 0, 0)));
		
		// use html content
		isUseHTML = new CheckBox();
		isUseHTML.addStyleName("topAlignCheckbobox");
		isUseHTML.setBoxLabel(constants.useHTML());
		isUseHTML.setValue(true);
		optionPanel.add(isUseHTML,new BoxLayoutData(new Margins(5, 0, 0, 0)));
		
		row = Gxt3Factory.createFormLayout3(constants.options(),optionPanel,HBoxLayoutAlign.TOP,LABELWIDTH);
		row.getElement().getStyle().setPaddingBottom(10, Unit.PX);
		inner.add(row,new VerticalLayoutData(1,-1));
		
		// send test mail
		testButton = new TextButton(constants.sendEmailTest());
		testButton.setMinWidth(ButtonWidth);
		testButton.addStyleName("wizard-blue");
		testButton.addSelectHandler(new SelectHandler() {				
			@Override
			public void onSelect(SelectEvent event) {
				
				// The test mail needs the same complete form as OK. collectUIData fills
				// emailSetting, and a clone carries the test subject, content and recipient, so
				// those values stay out of the object that OK later saves. The recipient is the
				// sender address as currently typed, so the test mail goes to the sender.
				if(!validate())
				{
					return;
				}
				mask(constants.testingEmail());
				collectUIData();
				EmailServerSetting setting2 = emailSetting.clone();
				
				setting2.getTemplateSetting().setSubject(ComponentConfiguration.getUIMessages().settingsTestMailSubject(LibraryContext.getCurrent().getProductName()));
				setting2.getTemplateSetting().setContent(ComponentConfiguration.getUIMessages().settingsTestMailContent(LibraryContext.getCurrent().getProductName()));
				setting2.getTemplateSetting().setRecipients(txtFrom.getCurrentValue());
				
				configService.testEmailServerTemplateSetting(setting2, new BaseAsyncCallback<Boolean>()
				{
					// Both outcomes remove the mask set above; on failure, the base callback's
					// handling runs first.
					@Override
					public void onFailure(Throwable caught)
					{
						super.onFailure(caught);
						unmask();
					}

					@Override
					public void onSuccess(Boolean result)
					{
						unmask();
						Gxt3Factory.showInfoMessageBox(ComponentConfiguration.getUIConstants().settingsSendTestMailSuccess());
					}
				});
				
			}
		});
		testButton.getElement().getStyle().setPaddingBottom(10, Unit.PX);
		inner.add(testButton,new VerticalLayoutData(-1,-1));
			
		this.setWidget(contentPanel);
	}

	/**
	 * Store keyed by props.id(), filled from getPredefinedMailServices, which also assigns the
	 * four preset fields that the rest of the class compares against.
	 */
	private ListStore<MailServiceInfo> CreateMailServiceInfo()
	{
		ListStore<MailServiceInfo> mailListStore = new ListStore<MailServiceInfo>(props.id());

		for (MailServiceInfo serviceInfo : getPredefinedMailServices())
		{
			mailListStore.add(serviceInfo);
		}

		return mailListStore;
	}
	
	
	/**
	 * A new proxy window is created on every click, seeded with the current model, which can be
	 * null when nothing was loaded. The hide handler adopts the window's model only if it was
	 * saved, so cancelling keeps the previous proxy values.
	 */
	private void showProxySettings(){
		proxySettingsWindow = new ProxySettingsWindow(proxySettingsModel);
		proxySettingsWindow.addHideHandler(new HideHandler(){

			@Override
			public void onHide(HideEvent event) {
					if(proxySettingsWindow.isSaved()){
						proxySettingsModel = proxySettingsWindow.getProxySettingsModel();
					}
			}
			
		});
		proxySettingsWindow.show();
	}

	/**
	 * Clears the default button bar, then packs from the start: Help sits on the left, and the
	 * FillToolItem pushes OK and Cancel to the right edge. Buttons are at least 80px wide with 5px
	 * spacing.
	 */
	private void addButtons()
	{
	    this.getButtonBar().setMinButtonWidth(DEFAULT_MIN_BUTTON_WIDTH);
	    this.getButtonBar().setSpacing(5);
		
		settingsButton = new TextButton();
		settingsButton.ensureDebugId("486e2f11-608e-4233-b53a-b3bbb353456f");
		settingsButton.setText(ComponentNode.getCommonConstants().ok());
		settingsButton.addSelectHandler(new SelectHandler() {
			
			@Override
			public void onSelect(SelectEvent event) {
				okButtonClicked();
				
			}
		});
		
		cancelButton = new TextButton();
		cancelButton.ensureDebugId("79a904e2-ad59-487b-8683-8c53ba447920");
		cancelButton.setText(ComponentNode.getCommonConstants().cancel());
		cancelButton.addSelectHandler(new SelectHandler() {
			
			@Override
			public void onSelect(SelectEvent event) {
				hide();
				
			}
		});
		
		helpButton = new TextButton();
		helpButton.ensureDebugId("2011e373-1234-4eb8-b037-fa5fa5b2d3eb");
		helpButton.setText(LibraryContext.getCurrent().getConstants().helpTooltip());
		helpButton.addSelectHandler(new SelectHandler() 
		{
			@Override
			public void onSelect(SelectEvent event) 
			{
				onHelp();
			}
		});
		
		helpButton.addStyleName("ca-tertiaryText");
		cancelButton.addStyleName("ca-tertiaryText");
        
		this.getButtonBar().clear();

		this.getButtonBar().setPack(HBoxLayoutContainer.BoxLayoutPack.START);
	    this.addButton(helpButton);
	    this.getButtonBar().add(new FillToolItem());
	    this.addButton(settingsButton);
	    this.addButton(cancelButton);
	}


	
	/**
	 * Copies the widgets into emailSetting, creating it on first use. The user name and password
	 * are written only when authentication is checked, and the proxy values only when the proxy
	 * box is checked; otherwise those members keep whatever an earlier call stored. Boolean boxes
	 * are stored as short 1 or 0. Returns true on every path.
	 */
	private boolean collectUIData()
	{
		if(emailSetting == null)
		{
			emailSetting = new EmailServerSetting();
		}
		
		emailSetting.setMail_server(serviceCombo.getValue().getMailServerValue());
		emailSetting.setSmtp(txtEmailServer.getValue());
		emailSetting.setPort(txtPort.getValue());
		
		emailSetting.setAuth_flag((short)(isAuthentication.getValue()?1:0));
		if(isAuthentication.getValue())
		{			
			emailSetting.setUser_name(txtAccountName.getValue());
			emailSetting.setUser_password(txtPassword.getValue());			
		}
		emailSetting.setProxy_flag((short)(proxyCheckBox.getValue()?1:0));
		// proxySettingsModel is dereferenced here, so callers must run validate first; it rejects
		// a null model or an empty proxy server while this box is checked.
		if(proxyCheckBox.getValue()){
			emailSetting.setProxy_server(proxySettingsModel.getProxyServer());
			emailSetting.setProxy_port(proxySettingsModel.getProxyPort());
			emailSetting.setProxy_auth_flag((short)(proxySettingsModel.getIsRequireAuth() ? 1 : 0));
			if(proxySettingsModel.getIsRequireAuth()){
				emailSetting.setProxy_user_name(proxySettingsModel.getProxyUserName());
				emailSetting.setProxy_user_password(proxySettingsModel.getProxyPassword());
			}
		}
		
		emailSetting.setSsl_flag((short)(isUseSSL.getValue()?1:0));
		emailSetting.setTls_flag((short)(isSendSTARTTLS.getValue()?1:0));
		EmailTemplateSetting templateSetting = emailSetting.getTemplateSetting();
		if(templateSetting == null)
		{
			templateSetting = new EmailTemplateSetting();
			emailSetting.setTemplateSetting(templateSetting);
		}
		
		// An unset id (zero or negative) becomes 3, the same id loadSetting requests, so the saved
		// template is the one read back on the next open.
		if(templateSetting.getFeature_Id() <= 0)
		{
			templateSetting.setFeature_Id(3);
		}
		
		// Subject is filled only while the template holds none. Once set, it keeps the first
		// collected value for as long as this window reuses `emailSetting`. Recipients always
		// follow the form.
		if(templateSetting.getSubject() == null || "".equals(templateSetting.getSubject()))
		{
			templateSetting.setSubject(txtSubject.getValue());
		}
		
		templateSetting.setRecipients(txtRecipients.getValue());
		
		// Content is replaced with the fixed test-content constant on every collect; the test
		// button then overrides it on its clone.
		templateSetting.setContent(constants.testEmailContent());
		templateSetting.setFrom_addrs(txtFrom.getValue());
		templateSetting.setHtml_flag((short)(isUseHTML.getValue()?1:0));
		
		return true;
	}
	
	/**
	 * Requests the template setting with id 3. On failure, only the base callback's handling runs
	 * and the form keeps its Init defaults (Other, port 25, authentication checked). A null result
	 * means nothing is stored, so the defaults are applied instead.
	 */
	private void loadSetting()
	{
        configService.getEmailServerTemplateSetting(3, new BaseAsyncCallback<EmailServerSetting>() 
        {
            @Override
            public void onFailure(Throwable caught) 
            {
                super.onFailure(caught);
                // just ignore;
            }

            @Override
            public void onSuccess(EmailServerSetting result) 
            {
            	if(result != null)
            	{
            		setSetting(result);
            		// setSetting shows the account panel when authentication is on, so layout is
            		// forced to give it space.
            		if (result.getAuth_flag() == 1){
            			contentPanel.forceLayout();
            		}
            	}
            	else
            	{
            		setDefaultSetting();
            	}
            }
        });
	}

	/**
	 * The parameter hides the field of the same name, so the loaded object is not kept. When the
	 * stored mail service is null, only the combo is reset to Other and every other widget keeps
	 * its current value; otherwise all widgets are filled from the stored values.
	 */
	private void setSetting(EmailServerSetting emailSetting)
	{
		// mail server
		EmailService mailService = emailSetting.getMail_server();
		if (mailService == null) {
			serviceCombo.setValue(other_info);
		} else {
			// Maps the stored enum to the matching preset instance; any other value, including
			// Other, selects other_info.
			switch (mailService) {
			case GoogleMail: {
				serviceCombo.setValue(google_info);
			}
				break;
			case YahooMail: {
				serviceCombo.setValue(yahoo_info);
			}
				break;
			case LiveMail: {
				serviceCombo.setValue(live_info);
			}
				break;
			default: // other_info
				serviceCombo.setValue(other_info);
				break;
			}
			// The stored server, port and flags are applied after the combo value, so they take
			// precedence over the preset defaults.
			txtEmailServer.setValue(emailSetting.getSmtp());
			txtPassword.setValue(emailSetting.getUser_password());
			isUseSSL.setValue(emailSetting.getSsl_flag() == 1);
			// The account name is filled only when authentication was on and a name is stored, and
			// is cleared otherwise; the password is copied either way.
			if (emailSetting.getAuth_flag() == 1
					&& emailSetting.getUser_name() != null) {
				txtAccountName.setValue(emailSetting.getUser_name());
			} else {
				txtAccountName.setValue("");
			}

			isSendSTARTTLS.setValue(emailSetting.getTls_flag() == 1);
			isAuthentication.setValue(emailSetting.getAuth_flag() == 1);

			// A stored port of 0 counts as unset and keeps the current field value, which is 25
			// from Init.
			if (emailSetting.getPort() != 0) {
				txtPort.setValue(emailSetting.getPort());
			}

			proxyCheckBox.setValue(emailSetting.getProxy_flag() == 1);
			// The proxy model is rebuilt from the stored values even when the proxy flag is off,
			// so the proxy window opens prefilled. A stored proxy port of 0 becomes 1080.
			proxySettingsModel = new ProxySettingsModel();
			proxySettingsModel.setProxyServer(emailSetting.getProxy_server());
			proxySettingsModel.setProxyPort(emailSetting.getProxy_port() == 0 ? 1080
					: emailSetting.getProxy_port());
			proxySettingsModel.setIsRequireAuth(emailSetting
					.getProxy_auth_flag() == 1);
			proxySettingsModel
					.setProxyUserName(emailSetting.getProxy_user_name());
			proxySettingsModel.setProxyPassword(emailSetting
					.getProxy_user_password());

			// Subject fallback order: the stored subject if non-empty; otherwise the runtime
			// product name P, giving "P" plus a space plus the default subject text; otherwise the
			// product name constant in the same pattern.
			if (emailSetting.getTemplateSetting().getSubject() != null
					&& !emailSetting.getTemplateSetting().getSubject().isEmpty( )) {
				txtSubject.setValue(emailSetting.getTemplateSetting()
						.getSubject());
			} else if (LibraryContext.getCurrent().getProductName() != null
					&& !LibraryContext.getCurrent().getProductName() .isEmpty() ) {
				txtSubject.setValue(LibraryContext.getCurrent().getProductName() + ' '
						+ ComponentConfiguration.getUIConstants().advancedDefaultEmailSubject());
			} else {
				txtSubject.setValue(LibraryContext.getCurrent().getConstants().productName() + ' '
						+ ComponentConfiguration.getUIConstants().advancedDefaultEmailSubject());
			}
			txtFrom.setValue(emailSetting.getTemplateSetting().getFrom_addrs());
			txtRecipients.setValue(emailSetting.getTemplateSetting()
					.getRecipients());
			isUseHTML.setValue(emailSetting.getTemplateSetting().getHtml_flag() == 1);
			// The server text is editable only for Other, and the account panel visibility is set
			// to the loaded authentication flag.
			txtEmailServer.setEnabled(serviceCombo.getValue() == other_info);
			accountPanel.setVisible(isAuthentication.getValue());
		}
	}
	
	private void onHelp()
	{
        OnLineHelpTopics.showHelpURL(LibraryContext.getCurrent().getExtenerLinks().getSiteUpdateUrlEmailSettingHelp());
	}

	/**
	 * Runs validate, collect and save in that order. The window closes only in saveSetting's
	 * success callback, so any failure leaves the dialog open for correction.
	 */
	private void okButtonClicked() 
	{
		if(!validate()){
			return;
		}
		
		if(!collectUIData())
		{
			return;
		}
		saveSetting();
	}
	
	/**
	 * Applied when no stored setting exists: Other with an empty server, port 25, authentication,
	 * SSL, STARTTLS and proxy off, HTML on, and the default subject text.
	 */
	private void setDefaultSetting()
	{
		serviceCombo.setValue(other_info);
		txtEmailServer.setValue("");
		txtPort.setValue(25);
		isAuthentication.setValue(false);
		txtSubject.setValue(constants.defaultSubjectDescription());
		txtFrom.setValue("");
		txtRecipients.setValue("");
		isUseSSL.setValue(false);
		isSendSTARTTLS.setValue(false);
		isUseHTML.setValue(true);
		proxyCheckBox.setValue(false);
	}
	
	/**
	 * The || chain stops at the first failing widget, so later fields show no error marker until
	 * the earlier ones pass. The account fields are checked only while authentication is on.
	 */
	private boolean validate()
	{
		if(!serviceCombo.validate()||
			!txtEmailServer.validate()||
			!txtPort.validate()||
			!txtFrom.validate())
		{
			return false;
		}
		
		if(isAuthentication.getValue())
		{
			if(!txtAccountName.validate()||!txtPassword.validate())
			{
				return false;
			}
		}		
		if(proxyCheckBox.getValue())
        {
        	// Covers a proxy model that was never loaded or saved, as well as a null or empty
        	// proxy server; an error box is shown and false is returned, so collectUIData never
        	// reads a missing model.
        	if(proxySettingsModel==null||proxySettingsModel.getProxyServer()==null||"".equals(proxySettingsModel.getProxyServer())){
        		Gxt3Factory.showErrorMessageBox(ComponentConfiguration.getUIConstants().messageBoxTitleError(), ComponentConfiguration.getUIConstants().proxyServerEmptyError());
        		return false;
        	}
        }
		return true;
	}
	
	
	/**
	 * Expects collectUIData to have filled emailSetting, which okButtonClicked guarantees. The
	 * clone receives a subject built from the product name plus the default subject, leaving
	 * emailSetting's own subject unchanged. On success the window hides; on failure only the base
	 * callback's handling runs and the window stays open.
	 */
	public void saveSetting()
	{		
		if(emailSetting == null)
		{
			System.out.println("ERROR NULL");
		}
		EmailServerSetting emailSetting2 = emailSetting.clone();
		
		if (LibraryContext.getCurrent().getProductName() != null
				&& !LibraryContext.getCurrent().getProductName().isEmpty())
		{
			emailSetting2.getTemplateSetting().setSubject(
					LibraryContext.getCurrent().getProductName() 
						+ " " + ComponentConfiguration.getUIConstants().advancedDefaultEmailSubject());
		} else
		{

			emailSetting2.getTemplateSetting().setSubject(
					LibraryContext.getCurrent().getConstants().productName()
							+ ' '
							+ ComponentConfiguration.getUIConstants().advancedDefaultEmailSubject());
		 
		}
		
		configService.saveEmailServerTemplateSetting(emailSetting2, new BaseAsyncCallback<Void>()
		{
			@Override
			public void onFailure(Throwable caught)
			{
				super.onFailure(caught);
			}

			@Override
			public void onSuccess(Void result)
			{
				System.out.println("result OK return");
				hide();
			}
		});		
	}
}
