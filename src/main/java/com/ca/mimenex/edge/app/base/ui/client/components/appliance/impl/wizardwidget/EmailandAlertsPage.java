/*
 * A wizard page that collects outgoing mail server settings, message template fields and job alert
 * choices, tests them, and saves them through the configuration RPC service. The constructor
 * builds every widget in initContent, which fills the service combo from
 * getPredefinedMailServices, and only then reads the shared EmailAndAlertsInfoModel from the
 * wizard model. refreshData starts loadSetting, whose asynchronous reply fills the widgets through
 * setSetting, or through setDefaultSetting when nothing is stored. When moving forward with mail
 * enabled, validate gates collectUIData, which copies widget values into the model's
 * EmailServerSetting, and saveSetting sends that setting and answers the wizard callback. The test
 * button follows the same validate and collectUIData path but calls the test RPC instead of
 * saving.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.wizardwidget;

import com.ca.mimenex.edge.app.base.ui.client.common.ApplianceUIUtils;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.wizardframework.BaseWizardPage;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.wizardframework.IWizardFrame;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.model.ApplianceWizardModel;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.model.EmailAndAlertsInfoModel;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.model.MailServiceInfo;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.model.ProxySettingsModel;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.ComponentConfiguration;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.ConfigurationService;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.ConfigurationServiceAsync;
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
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell.TriggerAction;
import com.sencha.gxt.core.client.dom.ScrollSupport.ScrollMode;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.core.client.util.Padding;
import com.sencha.gxt.data.shared.LabelProvider;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;
import com.sencha.gxt.widget.core.client.Component;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer.BoxLayoutData;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer.HBoxLayoutAlign;
import com.sencha.gxt.widget.core.client.container.VBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VBoxLayoutContainer.VBoxLayoutAlign;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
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

import java.util.ArrayList;
import java.util.List;

public class EmailandAlertsPage extends BaseWizardPage<ApplianceWizardModel>
{
	/**
	 * RPC proxy shared by loadSetting, the test button and saveSetting; every call on it is
	 * asynchronous, so results arrive in callbacks.
	 */
	private ConfigurationServiceAsync configService = GWT.create(ConfigurationService.class);
	private static UIConstants constants = GWT.create(UIConstants.class);
	private VBoxLayoutContainer contentPanel;
	private CheckBox cbEnableMail;
	/**
	 * Its items are the four MailServiceInfo objects made by getPredefinedMailServices, and code
	 * elsewhere compares the selection to other_info by reference, not by content.
	 */
	private ComboBox<MailServiceInfo> serviceCombo;
	private TextField txtEmailServer;
	private IntegerField txtPort;
	private CheckBox isAuthentication;
	private VBoxLayoutContainer accountPanel;
	private TextField txtAccountName;
	private PasswordField txtPassword;
	private TextField txtSubject;
	private TextField txtFrom;
	private TextArea txtRecipients;
	private VBoxLayoutContainer optionPanel;
	private CheckBox isUseSSL;
	private CheckBox isSendSTARTTLS;
	private CheckBox isUseHTML;
	private CheckBox proxyCheckBox;
	private TextButton btnProxySetting;
	private ProxySettingsWindow proxySettingsWindow;
	/**
	 * Stays null until setSetting builds one from a loaded setting or the proxy window is closed
	 * after a save. validate checks for null before collectUIData reads it.
	 */
	private ProxySettingsModel proxySettingsModel = null;
	private TextButton sendTestEmail;
	private CheckBox isAlertForSuccessfulJobs;
	private CheckBox isAlertForFaildJobs;
	/**
	 * Assigned in the constructor after initContent, and again in saveSetting. The widget handlers
	 * read it only when an event fires, so the late assignment is in place before any handler
	 * needs it.
	 */
	private EmailAndAlertsInfoModel emailandAlertsModel;
	/**
	 * google_info, yahoo_info, live_info and other_info are the exact objects held in the combo's
	 * store. setSetting and the combo handler match on these references, so a second call to
	 * getPredefinedMailServices would leave these fields pointing at objects the store does not
	 * contain.
	 */
	private MailServiceInfo google_info;
	private MailServiceInfo yahoo_info;
	private MailServiceInfo live_info;
	private MailServiceInfo other_info;
	/**
	 * Holds the last reply from loadSetting, which may be null. It is read only inside that reply
	 * handler.
	 */
	private EmailServerSetting oldSetting;
	
	/**
	 * Builds the preset list in display order. As a side effect it assigns the four *_info fields,
	 * which initContent relies on before it calls serviceCombo.setValue(other_info).
	 */
	public List<MailServiceInfo> getPredefinedMailServices()
	{
		List<MailServiceInfo> serviceList = new ArrayList<MailServiceInfo>();
		
		// Google
		google_info = new MailServiceInfo();
		google_info.setName(ComponentConfiguration.getUIConstants().googleMail());
		google_info.setMailServer(ComponentConfiguration.getUIConstants().googleMailServer());
		// This preset turns on STARTTLS with port 587. Picking it in the combo copies server, port
		// and both security flags into the form.
		google_info.setSmtpport(587);
		google_info.setSsl(false);
		google_info.setTls(true);
		google_info.setMailServerValue(EmailService.GoogleMail);
		
		serviceList.add(google_info);
		
		// Yahoo
		yahoo_info = new MailServiceInfo();
		yahoo_info.setName(ComponentConfiguration.getUIConstants().yahooMail());
		yahoo_info.setMailServer(ComponentConfiguration.getUIConstants().yahooMailServer());
		yahoo_info.setSmtpport(25);
		yahoo_info.setSsl(false);
		yahoo_info.setTls(false);
		yahoo_info.setMailServerValue(EmailService.YahooMail);
		serviceList.add(yahoo_info);
		
		// Windows Live
		live_info = new MailServiceInfo();
		live_info.setName(ComponentConfiguration.getUIConstants().liveMail());
		live_info.setMailServer(ComponentConfiguration.getUIConstants().liveMailServer());
		live_info.setSmtpport(25);
		live_info.setSsl(false);
		live_info.setTls(true);
		live_info.setMailServerValue(EmailService.LiveMail);
		serviceList.add(live_info);
		
		// Other
		other_info = new MailServiceInfo();
		other_info.setName(ComponentConfiguration.getUIConstants().otherMail());
		// The Other entry has an empty server, so picking it clears txtEmailServer. Because that
		// field rejects blanks, the user must then type a server.
		other_info.setMailServer("");
		other_info.setSmtpport(25);
		other_info.setSsl(false);
		other_info.setTls(false);
		other_info.setMailServerValue(EmailService.Other);
		serviceList.add(other_info);
		
		return serviceList;
	}
	interface MailServiceInfoProperties extends PropertyAccess<MailServiceInfo>
	{
		@Path("name")
		ModelKeyProvider<MailServiceInfo> id();

		LabelProvider<MailServiceInfo> name();
	}
	MailServiceInfoProperties props = GWT.create(MailServiceInfoProperties.class);
	/**
	 * initContent runs before the model is read, because it needs the base class content panel and
	 * must create all widgets before any later refresh.
	 */
	public EmailandAlertsPage(IWizardFrame<ApplianceWizardModel> wizardFrame)
	{
		super(wizardFrame);
		initContent();
		emailandAlertsModel = wizardFrame.getWizardModel().getEmailAndAlertsInfo();
	}
	
	private void initContent()
	{
		final VerticalLayoutContainer inner;
		
		// The container comes from BaseWizardPage. The enable checkbox sits directly in it, and
		// every other field goes into inner.
		contentPanel = getContentPanel();
		
		contentPanel.setPadding(new Padding(0, 0, 0, 20));

		inner = new VerticalLayoutContainer();
		// inner scrolls vertically and holds every field below the enable checkbox, so one
		// setVisible call on it shows or hides the whole form.
		inner.setScrollMode(ScrollMode.AUTOY);
		
		contentPanel.setVBoxLayoutAlign(VBoxLayoutAlign.STRETCH);
		{
			BoxLayoutData flex = new BoxLayoutData(new Margins(0, 0, 0, 0));
			
			VerticalLayoutContainer outer = new VerticalLayoutContainer();
			cbEnableMail = new CheckBox();
			cbEnableMail.addStyleName("wizard-checkbox");
			// Mail starts enabled, which matches inner being visible when first added.
			cbEnableMail.setValue(true);
			cbEnableMail.setBoxLabel(constants.emailEnabled());
			cbEnableMail.addValueChangeHandler(new ValueChangeHandler<Boolean>()
			{
				@Override
				public void onValueChange(ValueChangeEvent<Boolean> event)
				{
					// Hiding the form keeps all values. onBeforeMovingForward reads cbEnableMail
					// to decide whether to validate and save at all.
					inner.setVisible(event.getValue());
				}
				
			});
			outer.setHeight(30);
			outer.setBorders(false);
			outer.add(cbEnableMail);
			contentPanel.add(outer, flex);
			
			// A flex of 1 lets inner take all the height left under the checkbox row, so its AUTOY
			// scrolling engages when the form is taller than the page.
			BoxLayoutData flex1 = new BoxLayoutData(new Margins(0, 0, 0, 20));
	        flex1.setFlex(1);
			contentPanel.add(inner, flex1);
		}
        
		// Building the store here also assigns the *_info fields that the next lines use.
		serviceCombo = new ComboBox<MailServiceInfo>(CreateMailServiceInfo(), props.name());
		serviceCombo.addStyleName("wizard-triggerfield");
		serviceCombo.addStyleName("wizard-textfield");
		serviceCombo.setWidth(FieldWidth);
		serviceCombo.ensureDebugId("87a9cd5e-fb28-4870-8e9d-0225b11f2481");
		serviceCombo.setEditable(false);
		serviceCombo.setForceSelection(true);
		serviceCombo.setTriggerAction(TriggerAction.ALL);
		// setValue without the fire flag raises no change event, so the handler below does not
		// run. The server and port fields keep their own initial values, blank and 25.
		serviceCombo.setValue(other_info);
		// For a preset, this disables the server field and copies the preset's values. For
		// example, picking google_info sets the server from its constant, port 587, SSL off and
		// STARTTLS on. Picking other_info re-enables the field and sets it blank with port 25.
		serviceCombo.addValueChangeHandler(new ValueChangeHandler<MailServiceInfo >()
		{
			@Override
			public void onValueChange(ValueChangeEvent<MailServiceInfo> event)
			{
				if (serviceCombo.getValue() != other_info)
				{
					txtEmailServer.setEnabled(false);
					txtEmailServer.validate();
				}
				else
				{
					txtEmailServer.setEnabled(true);
				}
				
				// The handler reads txtEmailServer, txtPort, isUseSSL and isSendSTARTTLS, which
				// are created later in initContent. It can only run after user input, when all of
				// them exist.
				txtEmailServer.setValue(serviceCombo.getValue().getMailServer());
				txtPort.setValue(serviceCombo.getValue().getSmtpport());
				isUseSSL.setValue(serviceCombo.getValue().isSsl());
				isSendSTARTTLS.setValue(serviceCombo.getValue().isTls());
			}
		});
		
		// Closing the drop-down re-sets the current value with events fired. This makes the value
		// change handler above run for the choice just made.
		serviceCombo.addCollapseHandler(new CollapseHandler()
		{
			@Override
			public void onCollapse(
					CollapseEvent event)
			{
				// getCurrentValue is null when nothing was chosen, and then the selection is left
				// as it is.
				if (serviceCombo.getCurrentValue() != null)
				{					
					serviceCombo
							.setValue(serviceCombo.getCurrentValue(), true);
				}
			}	
		});

		Component c1 = Gxt3Factory.createFormLayout3(constants.emailService(), serviceCombo, HBoxLayoutAlign.TOP);
		c1.getElement().getStyle().setPaddingBottom(10, Unit.PX);
		inner.add(c1, new VerticalLayoutContainer.VerticalLayoutData(1, -1));
		
		txtEmailServer = Gxt3Factory.createTextField();
		txtEmailServer.addStyleName("wizard-textfield");
		txtEmailServer.setWidth(FieldWidth);
		txtEmailServer.setAllowBlank(false);
		txtEmailServer.setValue("");
		// The 128-character limit, the invalid-character check below and setAllowBlank(false)
		// together decide validity. The custom validator passes null through, leaving the blank
		// case to allowBlank.
		txtEmailServer.addValidator(new MaxLengthValidator(128));
		txtEmailServer.setToolTip(ComponentConfiguration.getUIConstants().settingsMailServerTooltip());
		
		txtEmailServer.addValidator(new Validator<String>()
		{
			@Override
			public List<EditorError> validate(Editor<String> editor,
					String value)
			{
				if (value == null)
				{
					return null;
				}
				// The helper returns an error message or null. A message becomes the field's
				// single error, and null means the value is accepted.
				String validation = ApplianceUIUtils
						.ValidationInvalidChar(value);
				if (validation != null)
				{
					List<EditorError> errors = new ArrayList<EditorError>();
					errors.add(new DefaultEditorError(editor, validation,""));
					return errors;
				}
				return null;
			}
		});
		c1 = Gxt3Factory.createFormLayout3(constants.emailServer(), txtEmailServer, HBoxLayoutAlign.TOP);
		c1.getElement().getStyle().setPaddingBottom(10, Unit.PX);
		inner.add(c1, new VerticalLayoutContainer.VerticalLayoutData(1, -1));
		
		txtPort = new IntegerField();
		txtPort.setWidth(FieldWidth);
		// The port starts at 25, is required, and is capped at 65535 by MaxNumberValidator. No
		// lower bound is set here.
		txtPort.setValue(25);
		txtPort.addValidator(new MaxNumberValidator(65535));
		txtPort.setAllowBlank(false);
		c1 = Gxt3Factory.createFormLayout3(constants.emailPort(), txtPort, HBoxLayoutAlign.TOP);
		c1.getElement().getStyle().setPaddingBottom(10, Unit.PX);
		inner.add(c1, new VerticalLayoutContainer.VerticalLayoutData(1, -1));

		isAuthentication = new CheckBox();
		isAuthentication.addStyleName("wizard-checkbox");
		isAuthentication.setBoxLabel(constants.authenticationsetting());
		isAuthentication.getElement().getStyle().setPaddingBottom(10, Unit.PX);
		inner.add(isAuthentication, new VerticalLayoutContainer.VerticalLayoutData(1, -1));
		

		// The account rows sit in a fixed 90px panel that starts hidden. Only the isAuthentication
		// handler and setSetting make it visible.
		accountPanel = new  VBoxLayoutContainer();
		accountPanel.setHeight(90);
		accountPanel.hide();

		txtAccountName = Gxt3Factory.createTextField();
		txtAccountName.addStyleName("wizard-textfield");
		txtAccountName.setWidth(FieldWidth);
		txtAccountName.addValidator(new MaxLengthValidator(64));
		// The name is required only while authentication is checked. The checkbox is read at
		// validation time, so toggling it changes the rule without re-adding validators.
		txtAccountName.addValidator(new Validator<String>()
		{
			@Override
			public List<EditorError> validate(Editor<String> editor,
					String value)
			{
				if (isAuthentication.getValue() && (value == null || "".equals(value)))
				{
					List<EditorError> errors = new ArrayList<EditorError>();
					errors.add(new DefaultEditorError(editor, ComponentConfiguration.getUIConstants().settingsMailUserTooltip(),""));
					return errors;
				}
				return null;
			}
		});
		accountPanel.add(Gxt3Factory.createFormLayout3(constants.accountName(), txtAccountName, HBoxLayoutAlign.TOP),new BoxLayoutData(new Margins(5,0,5,25)));

		txtPassword = Gxt3Factory.createPasswordField();
		txtPassword.addStyleName("wizard-textfield");
		txtPassword.setWidth(FieldWidth); 
		txtPassword.setToolTip(ComponentConfiguration.getUIConstants().settingsMailPasswdTooltip());
		// Same rule as the account name: an empty or null password fails only when authentication
		// is checked.
		txtPassword.addValidator(new Validator<String>()
		{
			@Override
			public List<EditorError> validate(Editor<String> editor,
					String value)
			{
				if (isAuthentication.getValue() && (value == null || "".equals(value)))
				{
					List<EditorError> errors = new ArrayList<EditorError>();
					errors.add(new DefaultEditorError(editor, ComponentConfiguration.getUIConstants().settingsMailUserTooltip(),""));
					return errors;
				}
				return null;
			}
		});
		accountPanel.add(Gxt3Factory.createFormLayout3(constants.password(), txtPassword, HBoxLayoutAlign.TOP),new BoxLayoutData(new Margins(5,0,15,25)));
		
		accountPanel.getElement().getStyle().setPaddingBottom(10, Unit.PX);
		inner.add(accountPanel, new VerticalLayoutContainer.VerticalLayoutData(1, -1));

		// Showing or hiding the fixed-height account panel changes the form's height, so
		// forceLayout moves the rows below it.
		isAuthentication.addValueChangeHandler(new ValueChangeHandler<Boolean>()
		{

			@Override
			public void onValueChange(
					ValueChangeEvent<Boolean> event)
			{
				accountPanel.setVisible(event.getValue());
				contentPanel.forceLayout();	
			}
			
		});
		
		txtSubject = Gxt3Factory.createTextField();
		txtSubject.addStyleName("wizard-textfield");
		// The subject starts with the default description text, which setDefaultSetting restores.
		// setSetting may replace it with a stored or product-based subject.
		txtSubject.setWidth(FieldWidth + 50);
		txtSubject.setValue(constants.defaultSubjectDescription());
		txtSubject.addValidator(new MaxLengthValidator(128));
		txtSubject.setToolTip(ComponentConfiguration.getUIConstants().settingsSubjectTooltip());
		c1 = Gxt3Factory.createFormLayout3(constants.subject(), txtSubject, HBoxLayoutAlign.TOP);
		c1.getElement().getStyle().setPaddingBottom(10, Unit.PX);
		inner.add(c1, new VerticalLayoutContainer.VerticalLayoutData(1, -1));
		
		txtFrom = Gxt3Factory.createTextField();
		txtFrom.addStyleName("wizard-textfield");
		txtFrom.setWidth(FieldWidth + 50);
		txtFrom.setValue("");
		txtFrom.addValidator(new MaxLengthValidator(128));
		txtFrom.setToolTip(ComponentConfiguration.getUIConstants().settingsFromTooltip());
		// No setAllowBlank(false) is set here, so whether a blank sender is accepted is left to
		// ValidationEmailFromFieldFormat.
		txtFrom.addValidator(new Validator<String>()
		{
			@Override
			public List<EditorError> validate(Editor<String> editor,
					String value)
			{
				String validation = ApplianceUIUtils
						.ValidationEmailFromFieldFormat(value);
				if (validation != null)
				{
					List<EditorError> errors = new ArrayList<EditorError>();
					errors.add(new DefaultEditorError(editor, validation,""));
					return errors;
				}
				return null;
			}
		});
		
		c1 = Gxt3Factory.createFormLayout3(constants.from(), txtFrom, HBoxLayoutAlign.TOP);
		c1.getElement().getStyle().setPaddingBottom(10, Unit.PX);
		inner.add(c1, new VerticalLayoutContainer.VerticalLayoutData(1, -1));
		
		// Recipients are required, limited to 128 characters in total, and checked by
		// ValidationEmailFormat. The empty text hint shows while the field is blank.
		txtRecipients = new TextArea();
		txtRecipients.setAllowBlank(false);
		txtRecipients.setWidth(FieldWidth + 200);
		txtRecipients.setHeight(50);
		txtRecipients.setValue("");
		txtRecipients.setEmptyText(constants.recipientsDescription());
		txtRecipients.addValidator(new MaxLengthValidator(128));
		txtRecipients.setToolTip(ComponentConfiguration.getUIConstants().settingsRecipientsTooltip());
		txtRecipients.addValidator(new Validator<String>()
		{
			@Override
			public List<EditorError> validate(Editor<String> editor,
					String value)
			{
				
				String validation = ApplianceUIUtils
						.ValidationEmailFormat(value);
				if (validation != null)
				{
					List<EditorError> errors = new ArrayList<EditorError>();
					errors.add(new DefaultEditorError(editor, validation,""));
					return errors;
				}
				return null;
			}
		});
		c1 = Gxt3Factory.createFormLayout3(constants.recipients(), txtRecipients, HBoxLayoutAlign.TOP);
		c1.getElement().getStyle().setPaddingBottom(10, Unit.PX);
		inner.add(c1, new VerticalLayoutContainer.VerticalLayoutData(1, -1));
		
		
		optionPanel = new VBoxLayoutContainer();
		optionPanel.setWidth(FieldWidth);
		isUseSSL = new CheckBox();
		isUseSSL.addStyleName("wizard-checkbox");
		isUseSSL.setBoxLabel(constants.useSSL());
		optionPanel.add(isUseSSL,new BoxLayoutData(new Margins(5,0,0,0)));
		
		isSendSTARTTLS = new CheckBox();
		isSendSTARTTLS.setBoxLabel(constants.sendSTARTTLS());
		optionPanel.add(isSendSTARTTLS,new BoxLayoutData(new Margins(5,0,0,0)));
		
		isUseHTML = new CheckBox();
		isUseHTML.addStyleName("wizard-checkbox");
		isUseHTML.setBoxLabel(constants.useHTML());
		// HTML starts on, and setDefaultSetting turns it on again.
		isUseHTML.setValue(true);
		optionPanel.add(isUseHTML,new BoxLayoutData(new Margins(5,0,0,0)));

		c1 = Gxt3Factory.createFormLayout3(constants.options(), optionPanel, HBoxLayoutAlign.TOP);
		c1.getElement().getStyle().setPaddingBottom(10, Unit.PX);
		inner.add(c1, new VerticalLayoutContainer.VerticalLayoutData(1, -1));
		
		proxyCheckBox = new CheckBox();
		proxyCheckBox.addStyleName("wizard-checkbox");
		proxyCheckBox.setBoxLabel(constants.emailAndAlertsConnectUsingProxy());
		proxyCheckBox.getElement().getStyle().setPaddingBottom(10, Unit.PX);

		inner.add(proxyCheckBox, new VerticalLayoutContainer.VerticalLayoutData(1, -1));
		
		// The proxy button is enabled only while this box is checked. btnProxySetting is assigned
		// below, before any user click can fire this handler.
		proxyCheckBox.addValueChangeHandler(new ValueChangeHandler<Boolean>()
		{
			
			@Override
			public void onValueChange(ValueChangeEvent<Boolean> event)
			{
				btnProxySetting.setEnabled(proxyCheckBox.getValue());
			}
		});
		
		btnProxySetting = new TextButton(constants.emailAndAlertsProxySetting());
		// Starts disabled to match the unchecked proxy box.
		btnProxySetting.disable();
		btnProxySetting.setMinWidth(ButtonWidth);
		btnProxySetting.addStyleName("wizard-blue");		
		
		c1 = Gxt3Factory.createFormLayout3( "", btnProxySetting, HBoxLayoutAlign.TOP);
		c1.getElement().getStyle().setPaddingBottom(10, Unit.PX);
		inner.add(c1, new VerticalLayoutContainer.VerticalLayoutData(1, -1));
		
		btnProxySetting.addSelectHandler(new SelectHandler(){

			@Override
			public void onSelect(SelectEvent event)
			{
				showProxySettings();
			}
			
		});
		
		
		sendTestEmail = new TextButton(constants.sendEmailTest());
		sendTestEmail.setMinWidth(ButtonWidth);
		sendTestEmail.addStyleName("wizard-blue");
		// The test runs only on a valid form. collectUIData writes into the shared model's setting
		// even for a test, so the same setting is already filled before any later save.
		sendTestEmail.addSelectHandler(new SelectHandler()
		{
			@Override
			public void onSelect(SelectEvent event)
			{
				if (!validate())
				{
					return;
				}
				
				// The mask blocks input until the test reply arrives. Both reply paths remove it.
				getWizardFrame().mask(constants.testingEmail());
				collectUIData();
				EmailServerSetting setting = emailandAlertsModel.getEmailSetting();
				configService.testEmailServerTemplateSetting(setting, new BaseAsyncCallback<Boolean>()
				{
					@Override
					public void onFailure(Throwable caught)
					{
						// The base class's failure handling runs first, then the mask is removed.
						super.onFailure(caught);
						getWizardFrame().unmask();
					}

					@Override
					public void onSuccess(Boolean result)
					{
						getWizardFrame().unmask();
						// The success message is shown without inspecting the Boolean result.
						Gxt3Factory.showInfoMessageBox(ComponentConfiguration.getUIConstants().settingsSendTestMailSuccess());
							
					}
				});
			}
		});
		sendTestEmail.getElement().getStyle().setPaddingBottom(10, Unit.PX);
		// -1 for width and height keeps the button at its natural size instead of stretching it
		// across the form.
		inner.add(sendTestEmail, new VerticalLayoutContainer.VerticalLayoutData(-1, -1));

		// Both alert boxes start checked. collectUIData stores them on the model itself, not in
		// the EmailServerSetting sent to the service.
		VBoxLayoutContainer alertsPanel = new VBoxLayoutContainer();
		alertsPanel.setWidth(FieldWidth);
		
		isAlertForSuccessfulJobs = new CheckBox();
		isAlertForSuccessfulJobs.addStyleName("wizard-checkbox");
		isAlertForSuccessfulJobs.setBoxLabel(constants.successfulJobs());
		isAlertForSuccessfulJobs.setValue(true);
		alertsPanel.add( isAlertForSuccessfulJobs, new BoxLayoutData(new Margins(5,0,0,0)));
		
		isAlertForFaildJobs = new CheckBox();
		isAlertForFaildJobs.addStyleName("wizard-checkbox");
		isAlertForFaildJobs.setBoxLabel(constants.failedJobs());
		isAlertForFaildJobs.setValue(true);
		alertsPanel.add( isAlertForFaildJobs, new BoxLayoutData(new Margins(5,0,0,0)));
		
		c1 = Gxt3Factory.createFormLayout3(constants.sendAlerts(), alertsPanel, HBoxLayoutAlign.TOP);
		c1.getElement().getStyle().setPaddingBottom(10, Unit.PX);
		inner.add(c1, new VerticalLayoutContainer.VerticalLayoutData(1, -1));

	}

	/**
	 * Items are keyed by name through props.id() and added in the order that
	 * getPredefinedMailServices returns them.
	 */
	private ListStore<MailServiceInfo> CreateMailServiceInfo()
	{
		ListStore<MailServiceInfo> mailListStore = new ListStore<MailServiceInfo>(props
				.id());
		List<MailServiceInfo> mailServers = getPredefinedMailServices();
		for (MailServiceInfo serviceInfo : mailServers)
		{
			mailListStore.add(serviceInfo);
		}
	    return mailListStore;
	}
	
	/**
	 * Each click opens a new window seeded with the current proxy model, which may be null. The
	 * model is replaced only if the window reports a save, so cancelling keeps the earlier values.
	 */
	private void showProxySettings()
	{
		proxySettingsWindow = new ProxySettingsWindow(proxySettingsModel);
		proxySettingsWindow.addHideHandler(new HideHandler()
		{

			@Override
			public void onHide(HideEvent event)
			{
				if (proxySettingsWindow.isSaved())
				{
					proxySettingsModel = proxySettingsWindow.getProxySettingsModel();
				}
			}
			
		});
		proxySettingsWindow.show();
	}
	
	/**
	 * Reuses the model's setting, or creates and attaches one when absent. Credentials and proxy
	 * details are written only when their boxes are checked, so a reused setting keeps older
	 * values in those fields otherwise. This method returns true on every path.
	 */
	private boolean collectUIData() {
		EmailServerSetting setting = emailandAlertsModel.getEmailSetting();
		if (setting == null)
		{
			setting = new EmailServerSetting();
			emailandAlertsModel.setEmailSetting(setting);
		}
		
		// getValue is not null here: initContent sets other_info, and forceSelection with a
		// non-editable combo keeps a list item selected.
		setting.setMail_server( serviceCombo.getValue().getMailServerValue());
		setting.setSmtp(txtEmailServer.getValue());
		setting.setPort(txtPort.getValue());
		// Boolean widgets are stored as short flags, 1 for checked and 0 for unchecked.
		setting.setAuth_flag((short) (isAuthentication.getValue() ? 1 : 0));
		
		if (isAuthentication.getValue())
		{
			setting.setUser_name(txtAccountName.getValue());
			setting.setUser_password(txtPassword.getValue());
		}
		
		setting.setProxy_flag((short) (proxyCheckBox.getValue() ? 1 : 0));
		if (proxyCheckBox.getValue())
		{
			// proxySettingsModel is dereferenced directly, so this method depends on validate
			// having rejected a checked proxy box with no model or an empty server.
			setting.setProxy_server(proxySettingsModel.getProxyServer());
			setting.setProxy_port(proxySettingsModel.getProxyPort());
			setting.setProxy_auth_flag((short) (proxySettingsModel.getIsRequireAuth() ? 1 : 0));
			if (proxySettingsModel.getIsRequireAuth())
			{
				setting.setProxy_user_name(proxySettingsModel.getProxyUserName());
				setting.setProxy_user_password(proxySettingsModel.getProxyPassword());
			}
		}
		setting.setSsl_flag((short)(isUseSSL.getValue() ? 1 : 0));
		setting.setTls_flag((short)(isSendSTARTTLS.getValue() ? 1 : 0));
		
		emailandAlertsModel.setEnableSetting(cbEnableMail.getValue());
		EmailTemplateSetting templateSetting = new EmailTemplateSetting();
		// Feature id 3 is the same id that loadSetting requests, so the template saved here is the
		// one read back later.
		templateSetting.setFeature_Id(3);
		templateSetting.setSubject(txtSubject.getValue());
		// The body is fixed text from the constants, not a widget value.
		templateSetting.setContent(constants.testEmailContent());
		templateSetting.setFrom_addrs(txtFrom.getValue());
		templateSetting.setHtml_flag((short)(isUseHTML.getValue() ? 1 : 0));
		templateSetting.setRecipients(txtRecipients.getValue());
		
		setting.setTemplateSetting(templateSetting);
		emailandAlertsModel.setAlertForFailedJob(isAlertForFaildJobs.getValue());
		emailandAlertsModel.setAlertForSuccessfulJob(isAlertForSuccessfulJobs.getValue());

		return true;
	}
	
	/**
	 * The reply arrives after refreshData returns. A null reply resets the form through
	 * setDefaultSetting. Otherwise setSetting fills it, and when the auth flag is 1 the layout is
	 * refreshed because the account panel has just been shown.
	 */
	private void loadSetting()
	{
		configService.getEmailServerTemplateSetting(3,new BaseAsyncCallback<EmailServerSetting>()
		{
			@Override
			public void onFailure(Throwable caught)
			{
				super.onFailure(caught);
			}

			@Override
			public void onSuccess(EmailServerSetting result)
			{
				oldSetting = result;
				if (result != null)
				{
					setSetting(result);
					
					if (oldSetting.getAuth_flag() ==1)
					{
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
	 * Maps the stored service enum to the matching preset object so the combo selects an item
	 * already in its store. With a null service only the combo is set to other_info, and every
	 * other field keeps its current value.
	 */
	private void setSetting(EmailServerSetting emailSetting)
	{
		EmailService mailService = emailSetting.getMail_server();
		
		if(mailService == null){
			serviceCombo.setValue(other_info);
		}
		else{
			switch(mailService){
			case YahooMail:
				serviceCombo.setValue(yahoo_info);
				break;
				
			case LiveMail:
				serviceCombo.setValue(live_info);			
				break;
				
			case GoogleMail:
				serviceCombo.setValue(google_info);
				break;
				
			default:
				serviceCombo.setValue(other_info);
				break;
			 }
			
			txtEmailServer.setValue(emailSetting.getSmtp());
			txtPassword.setValue(emailSetting.getUser_password());
			// A flag counts as on only when it equals 1, so any other stored number unchecks the
			// box.
			isUseSSL.setValue(emailSetting.getSsl_flag() == 1 ? true : false);
			// The account name is loaded only when the auth flag is 1 and a name is stored.
			// Otherwise it is cleared, while the password is copied whatever the flag.
			if (emailSetting.getAuth_flag()== 1 && emailSetting.getUser_name() != null)
			{
				txtAccountName.setValue(emailSetting.getUser_name());						
			}
			else
			{
				txtAccountName.setValue("");	
			}
			
			isSendSTARTTLS.setValue(emailSetting.getTls_flag() == 1 ? true : false);
			isAuthentication.setValue(emailSetting.getAuth_flag() == 1 ? true : false);
			
			// A stored port of 0 leaves the current port in place.
			if (emailSetting.getPort() != 0)
			{
				txtPort.setValue(emailSetting.getPort());	
			}
			
			proxyCheckBox.setValue(emailSetting.getProxy_flag() == 1 ? true : false );
			// A fresh proxy model is built on every load, even when the proxy flag is off. This
			// lets the proxy window open pre-filled.
			proxySettingsModel = new ProxySettingsModel();
			proxySettingsModel.setProxyServer(emailSetting.getProxy_server());
			// A stored proxy port of 0 falls back to 1080.
			proxySettingsModel.setProxyPort(emailSetting.getProxy_port() == 0 ? 1080 : emailSetting.getProxy_port());	
			proxySettingsModel.setIsRequireAuth(emailSetting.getProxy_auth_flag() == 1 ? true : false);
			proxySettingsModel.setProxyUserName(emailSetting.getProxy_user_name());
			proxySettingsModel.setProxyPassword(emailSetting.getProxy_user_password());
			
			// getTemplateSetting is dereferenced directly, so a loaded setting must carry a
			// template. The subject is taken from the first available source: the stored subject,
			// then the library context's product name plus the default suffix, then the constants'
			// product name plus the suffix. For example, an empty stored subject with product name
			// P gives "P " followed by the suffix.
			if (null != emailSetting.getTemplateSetting().getSubject()
					&& !emailSetting.getTemplateSetting().getSubject().isEmpty())
			{
				txtSubject
						.setValue(emailSetting.getTemplateSetting().getSubject());
			}
			else if (null != LibraryContext.getCurrent().getProductName()
					&& !LibraryContext.getCurrent().getProductName().isEmpty())
			{
				txtSubject.setValue(LibraryContext.getCurrent()
						.getProductName()
						+ " "
						+ ComponentConfiguration.getUIConstants()
								.advancedDefaultEmailSubject());
			}
			else
			{
				txtSubject.setValue(LibraryContext.getCurrent().getConstants().productName()
						+ " "
						+ ComponentConfiguration.getUIConstants()
								.advancedDefaultEmailSubject());
			}
			
			txtFrom.setValue(emailSetting.getTemplateSetting().getFrom_addrs());
			txtRecipients.setValue(emailSetting.getTemplateSetting().getRecipients());
			isUseHTML.setValue(emailSetting.getTemplateSetting().getHtml_flag() == 1 ? true : false);
			// The server field is editable only for Other, matching what the combo handler does on
			// a user choice.
			txtEmailServer.setEnabled(serviceCombo.getValue() == other_info);
			accountPanel.setVisible(isAuthentication.getValue());
		}
	}
	
	
	@Override
	public String getPageTitle()
	{
		return constants.emailAndAlertsPageTitle();
	}

	@Override
	public String getPageDescription()
	{
		return constants.emailAndAlertsPageDescription();
	}

	/**
	 * Going back is always allowed and saves nothing.
	 */
	@Override
	public void onBeforeMovingBack(final AsyncCallback<Boolean> callback)
	{
		callback.onSuccess(true);
	}

	/**
	 * With mail enabled, an invalid form marks the model invalid and returns without calling the
	 * callback. A valid form is collected and saved, and saveSetting answers the callback. With
	 * mail disabled the model is marked invalid, nothing is saved, and the wizard moves on.
	 */
	@Override
	public void onBeforeMovingForward(final AsyncCallback<Boolean> callback)
	{
		if (cbEnableMail.getValue())
		{
			if (!validate())
			{
				emailandAlertsModel.setEmailIsValid(false);
				return;
			}
			
			if (collectUIData())
			{
				emailandAlertsModel.setEmailIsValid(true);
				saveSetting(callback);
			}
			else
			{
				emailandAlertsModel.setEmailIsValid(false);
				callback.onFailure(null);
			}
		}
		else
		{
			emailandAlertsModel.setEmailIsValid(false);
			callback.onSuccess(true);
		}
	}
	
	/**
	 * Restores the initial form values. These setValue calls fire no change events, so the combo
	 * handler does not run, and the account name, password, proxy model and enable box are left as
	 * they are.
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
		isAlertForSuccessfulJobs.setValue(true);
		isAlertForFaildJobs.setValue(true);
	}
	
	/**
	 * Checks the always-required fields in order and stops at the first failure, so later fields
	 * show no error marker until that one passes. The account fields are checked only with
	 * authentication on. A checked proxy box needs a model with a non-empty server, or an error
	 * box is shown after the frame is unmasked.
	 */
	private boolean validate()
	{
		if (txtEmailServer.validate() &&
			 txtPort.validate() &&		
				 txtSubject.validate() &&
					 txtFrom.validate() &&
						 txtRecipients.validate())
		{
			if (isAuthentication.getValue())
			{
				 if (!txtAccountName.validate() || !txtPassword.validate())
					 return false;
			}

			if(proxyCheckBox.getValue()){
				if(null==proxySettingsModel||null==proxySettingsModel.getProxyServer()||"".equals(proxySettingsModel.getProxyServer()))
				{
					getWizardFrame().unmask();
					Gxt3Factory.showErrorMessageBox(ComponentConfiguration.getUIConstants().messageBoxTitleError(),ComponentConfiguration.getUIConstants().proxyServerEmptyError());
					return false;
				}				
			}			
		}
		else
		{
			return false;
		}
		return true;
	}

	@Override
	public void refreshData()
	{
        // loadSetting only starts the request, and the widgets are filled when its reply arrives.
        loadSetting();
        // The page was laid out while hidden: it is laid out again now that it shows.
        getContentPanel().forceLayout();
	}
	
	/**
	 * Re-reads the model from the wizard frame and sends its current setting as it stands, so
	 * collectUIData must have filled it first. A failure runs the base handling, then calls
	 * callback.onFailure with null. A success answers true.
	 */
	public void saveSetting(final AsyncCallback<Boolean> callback)
	{
		ApplianceWizardModel wizardModel = getWizardFrame().getWizardModel();
		emailandAlertsModel = wizardModel.getEmailAndAlertsInfo();
		EmailServerSetting setting = emailandAlertsModel.getEmailSetting();

		configService.saveEmailServerTemplateSetting(setting, new BaseAsyncCallback<Void>()
		{
			@Override
			public void onFailure(Throwable caught)
			{
				super.onFailure(caught);
				callback.onFailure(null);
			}

			@Override
			public void onSuccess(Void result)
			{
				callback.onSuccess(true);
			}
		});
	}
	
}
