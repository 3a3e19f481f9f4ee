/*
 * Shows a wizard page with steps for installing or registering a site, and optionally collects an
 * email recipient and subject for sending those steps. The constructor builds three stacked
 * sections: the step labels, a warning row and a checkbox container that holds the mail fields,
 * which start hidden. refreshData reads the wizard model's SiteInfo, picks either the installation
 * text or the key-change registration text, rebuilds the step labels and re-adds the three
 * sections in fixed order. It also sets the checkbox, using isLoad and isSend so the user's choice
 * survives going back and forth. onBeforeMovingForward validates the fields only when sending is
 * enabled, then writes the recipient, subject and template settings into the wizard model.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.site.impl.add;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.images.ImageBundles;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.wizardframework.BaseWizardPage;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.wizardframework.IWizardFrame;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.model.EmailAndAlertsInfoModel;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIMessages;
import com.ca.mimenex.edge.app.base.ui.client.components.site.model.AddSiteWizardModel;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.SiteInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.EmailServerSetting;
import com.ca.mimenex.edge.app.base.webservice.contract.node.EmailTemplateSetting;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.sencha.gxt.core.client.dom.ScrollSupport.ScrollMode;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer.BoxLayoutData;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer.HBoxLayoutAlign;
import com.sencha.gxt.widget.core.client.container.VBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer.VerticalLayoutData;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.form.TextField;
import com.sencha.gxt.widget.core.client.form.validator.MaxLengthValidator;
import com.sencha.gxt.widget.core.client.form.validator.RegExValidator;

public class WizardShareRegistration extends BaseWizardPage<AddSiteWizardModel> {

	private NodeUIConstants uiConstants = ComponentNode.getUIConsts();
	private NodeUIMessages uiMessages = ComponentNode.getUimessages();
	private final ImageBundles images = GWT.create(ImageBundles.class);

	/**
	 * Shared layout sizes: TextFieldWidth is in pixels for both text fields, TextLabelWidth is the
	 * label column passed to createFormLayout3, and ContentWidth sizes stepPanel and container.
	 */
	protected static int TextFieldWidth = 360;
	protected static String TextLabelWidth = "240px";
	protected static String ContentWidth = "650px";
	private CheckBox cbEnableSend;
	private TextField recipientField;
	private TextField subjectField;
	private Label labelStepTitle;
	private Label labelStep1;
	private Label labelDownloadLink;
	private Label labelStep2;
	private Label labelConsoleURL;
	private Label labelRegistration;
	private Label labelActions1;
	private Label labelActions2;
	private Label labelActions3;
	private Label labelActions4;
	private Label labelRegText;
	private VerticalPanel stepPanel;
	private VBoxLayoutContainer mailContainer;
	private HorizontalPanel warningContainer;
	private VBoxLayoutContainer contentPanel;
	private VerticalLayoutContainer container;
	/**
	 * Kept as a field so refreshData can re-add container with the same flex-1 layout data,
	 * letting it take the page's remaining height.
	 */
	private BoxLayoutData flex1;

	/**
	 * Becomes true after the first refreshData that runs while email is configured; later
	 * refreshes then restore isSend instead of reloading defaults from the model.
	 */
	private boolean isLoad;
	/**
	 * Mirrors the checkbox; the change handler and the first load set it, and refreshData restores
	 * the checkbox from it on later visits.
	 */
	private boolean isSend;

	public WizardShareRegistration(IWizardFrame<AddSiteWizardModel> wizardFrame) {
		super(wizardFrame);

		isLoad = false;
		isSend = false;

		// Page body from the base class; the fixed 420px height bounds the flex layout, so only
		// container scrolls.
		contentPanel = getContentPanel();
		contentPanel.setHeight(420);

		stepPanel = new VerticalPanel();
		stepPanel.setStyleName("addSiteShareRegistrationPanelStyle");
		stepPanel.setSpacing(5);
		stepPanel.setWidth(ContentWidth);

		labelStepTitle = new Label(uiConstants.registrationStepInstallTitle());
		labelStep1 = new Label(uiConstants.registrationStep1());
		// These labels start empty; refreshData fills them from SiteInfo.
		labelDownloadLink = new Label("");
		labelStep2 = new Label(uiConstants.registrationStep2());
		labelConsoleURL = new Label("");
		labelRegistration = new Label("");
		labelActions1 = new Label("");
		labelActions2 = new Label("");
		labelActions3 = new Label("");
		labelActions4 = new Label("");
		labelRegText = new Label("");

		labelStep1.setWidth("720px");

		labelDownloadLink.setWidth("680px");
		labelStep2.setWidth("720px");
		labelConsoleURL.setWidth("680px");
		labelRegistration.setWidth("680px");
		labelActions1.setWidth("680px");
		labelActions2.setWidth("680px");
		labelActions3.setWidth("680px");
		labelActions4.setWidth("680px");
		labelRegText.setWidth("640px");

		labelStepTitle.addStyleName("addSiteShareRegistrationPanelTitleStyle");

		// Detail lines are indented 40px under their step heading; labelRegText is indented a
		// further 40px, to 80px.
		labelDownloadLink.getElement().getStyle().setPaddingLeft(40, Style.Unit.PX);
		labelConsoleURL.getElement().getStyle().setPaddingLeft(40, Style.Unit.PX);
		labelRegistration.getElement().getStyle().setPaddingLeft(40, Style.Unit.PX);
		labelActions1.getElement().getStyle().setPaddingLeft(40, Style.Unit.PX);
		labelActions2.getElement().getStyle().setPaddingLeft(40, Style.Unit.PX);
		labelActions3.getElement().getStyle().setPaddingLeft(40, Style.Unit.PX);
		labelActions4.getElement().getStyle().setPaddingLeft(40, Style.Unit.PX);
		labelRegText.getElement().getStyle().setPaddingLeft(80, Style.Unit.PX);

		labelDownloadLink.addStyleName("longWord");
		labelConsoleURL.addStyleName("longWord");
		labelRegistration.addStyleName("longWord");
		labelRegText.addStyleName("longWord");

		// This initial order matches the installation branch of refreshData, which rebuilds the
		// panel on every refresh.
		stepPanel.add(labelStepTitle);
		stepPanel.add(labelStep1);
		stepPanel.add(labelDownloadLink);
		stepPanel.add(labelStep2);
		stepPanel.add(labelConsoleURL);
		stepPanel.add(labelRegistration);

		contentPanel.add(stepPanel, new BoxLayoutData(new Margins(0, 0, 12, 20)));

		warningContainer = new HorizontalPanel();
		warningContainer.setStyleName("addSitewarningPanelStyle");
		warningContainer.setSpacing(5);
		warningContainer.setWidth("740px");
		Image warningImage = new Image(images.warning());
		warningImage.setPixelSize(16, 16);
		warningContainer.add(warningImage);
		Label warningLabel = new Label(uiConstants.siteNoConfigEmailWarning());
		warningLabel.setStyleName("addSitewarningTextStyle");
		warningContainer.add(warningLabel);
		contentPanel.add(warningContainer, new BoxLayoutData(new Margins(0, 0, 6, 20)));

		cbEnableSend = new CheckBox();
		cbEnableSend.addStyleName("topAlignCheckbobox");
		cbEnableSend.setBoxLabel(uiConstants.shareRegistrationSendEnable());
		// Toggling shows or hides the mail fields and records the choice in isSend for later
		// refreshes.
		cbEnableSend.addValueChangeHandler(new ValueChangeHandler<Boolean>() {

			@Override
			public void onValueChange(ValueChangeEvent<Boolean> event) {
				doValueChange(event.getValue());
				isSend = event.getValue();
			}
		});

		container = new VerticalLayoutContainer();
		container.setStyleName("addSiteWizardPanelStyle");
		container.setWidth(ContentWidth);
		container.setScrollMode(ScrollMode.AUTOY);

		// Width fraction 1 stretches the checkbox row to full width, and -1 keeps its own height.
		container.add(cbEnableSend, new VerticalLayoutData(1, -1));
		flex1 = new BoxLayoutData(new Margins(0, 0, 0, 20));
		flex1.setFlex(1.0);
		contentPanel.add(container, flex1);

		mailContainer = new VBoxLayoutContainer();
		// Hidden until sending is enabled, through doValueChange.
		mailContainer.hide();

		recipientField = Gxt3Factory.createTextField();
		recipientField.addStyleName("wizard-textfield");
		recipientField.setAllowBlank(false);
		recipientField.setWidth(TextFieldWidth);
		recipientField.addValidator(new MaxLengthValidator(50));
		recipientField
				.addValidator(new RegExValidator(
						"^[a-zA-Z0-9._+-]+@[a-z0-9A-Z_-]+?(\\.[a-z0-9A-Z-]+)+$", uiConstants.siteEmailValidateError()));
		mailContainer.add(
				Gxt3Factory.createFormLayout3(uiConstants.sendRegRecipient(), recipientField,
						HBoxLayoutAlign.MIDDLE, TextLabelWidth), new BoxLayoutData(new Margins(12, 0, 0, 20)));

		subjectField = Gxt3Factory.createTextField();
		subjectField.addStyleName("wizard-textfield");
		subjectField.setAllowBlank(false);
		subjectField.setWidth(TextFieldWidth);
		// Subject is limited to 100 characters and is prefilled with the default subject text.
		subjectField.addValidator(new MaxLengthValidator(100));
		subjectField.setValue(uiConstants.shareRegistrationSubject());
		mailContainer.add(
				Gxt3Factory.createFormLayout3(uiConstants.sendRegSubject(), subjectField, HBoxLayoutAlign.MIDDLE,
						TextLabelWidth), new BoxLayoutData(new Margins(12, 0, 0, 20)));

		container.add(mailContainer, new VerticalLayoutData(1, -1));
	}

	@Override
	public String getPageTitle() {
		// The registration title is used only when editing with a changed key; every other case
		// shows the installation title.
		AddSiteWizardModel model = this.getWizardFrame().getWizardModel();
		if (model.isEdit() && getWizardFrame().getWizardModel().isKeyChange()) {
			return uiConstants.shareRegistrationRegistation();
		} else {
			return uiConstants.shareRegistrationInstallation();
		}
	}

	@Override
	public String getPageDescription() {
		return uiConstants.shareRegistrationDescription();
	}

	@Override
	public void onBeforeMovingBack(AsyncCallback<Boolean> callback) {
		// Moving back needs no checks.
		callback.onSuccess(true);
	}

	@Override
	public void onBeforeMovingForward(AsyncCallback<Boolean> callback) {
		// A validation failure blocks the move by passing null to onFailure; the fields show their
		// own errors.
		if (!collectUIData()) {
			callback.onFailure(null);
			return;
		}

		SiteInfo siteInfo = getWizardFrame().getWizardModel().getSiteInfo();
		EmailAndAlertsInfoModel emailAndAlert = getWizardFrame().getWizardModel().getEmailInfo();
		// The enable flag is stored whether or not the box is checked.
		emailAndAlert.setEnableSetting(cbEnableSend.getValue());

		// Creates the email setting when it is absent, so the template can be attached below.
		EmailServerSetting setting = emailAndAlert.getEmailSetting();
		if (setting == null) {
			setting = new EmailServerSetting();
			emailAndAlert.setEmailSetting(setting);
		}

		// When sending is enabled, the recipient and subject go to both SiteInfo or the model and
		// the template, with the feature id set to 3. Otherwise only SiteInfo and the model get
		// them, unvalidated, and the template is left unchanged.
		if (cbEnableSend.getValue()) {
			siteInfo.setEmail(recipientField.getCurrentValue());
			EmailTemplateSetting templateSetting = setting.getTemplateSetting();
			if (templateSetting == null) {
				templateSetting = new EmailTemplateSetting();
				setting.setTemplateSetting(templateSetting);
			}
			templateSetting.setFeature_Id(3);
			templateSetting.setSubject(subjectField.getCurrentValue());
			getWizardFrame().getWizardModel().setSubject(subjectField.getCurrentValue());
			templateSetting.setRecipients(recipientField.getCurrentValue());
		} else {
			siteInfo.setEmail(recipientField.getCurrentValue());
			getWizardFrame().getWizardModel().setSubject(subjectField.getCurrentValue());
		}

		callback.onSuccess(true);

	}

	@Override
	public void refreshData() {

		// Rebuilds the page from the model each time it is called; the checks at the end decide
		// whether to reuse the user's earlier checkbox choice.
		SiteInfo siteInfo = getWizardFrame().getWizardModel().getSiteInfo();
		EmailAndAlertsInfoModel emailAndAlert = getWizardFrame().getWizardModel().getEmailInfo();

		// Ensures that both the email setting and its template exist, creating them when absent,
		// as onBeforeMovingForward does.
		EmailServerSetting setting = emailAndAlert.getEmailSetting();
		if (setting == null) {
			setting = new EmailServerSetting();
			emailAndAlert.setEmailSetting(setting);
		}
		EmailTemplateSetting templateSetting = setting.getTemplateSetting();
		if (templateSetting == null) {
			templateSetting = new EmailTemplateSetting();
			setting.setTemplateSetting(templateSetting);
		}

		// A null registration text becomes "", so the labels never show "null".
		String registration = (siteInfo.getRegistrationText() == null) ? "" : siteInfo.getRegistrationText();
		String protocol = (siteInfo.getConsoleProtocol() == 2) ? "https" : "http";
		String downloadLink = uiMessages.gatewayDownloadLink(protocol, siteInfo.getConsoleHostName(),
				siteInfo.getConsoleProt());
		StringBuilder url = new StringBuilder();

		if (siteInfo.getConsoleProtocol() == 2) {
			url.append("https://");
		} else {
			url.append("http://");
		}
		url.append(siteInfo.getConsoleHostName());
		url.append(":");
		url.append(siteInfo.getConsoleProt() + "");
		// The panel is cleared and refilled, because the two branches show different labels: the
		// key-change branch shows the four actions and the raw registration text, and the
		// installation branch shows the download link, console URL and authorization code.
		stepPanel.clear();
		if (getWizardFrame().getWizardModel().isEdit()
				&& getWizardFrame().getWizardModel().isKeyChange()) {
			labelStepTitle.setText(uiConstants.registrationStepRegisterTitle());
			labelStep1.setText(uiConstants.registrationChangeStep1());
			labelStep2.setText(uiConstants.registrationChangeStep2());

			labelActions1.setText(uiConstants.site_registrationAction1());
			labelActions2.setText(uiConstants.site_registrationAction2());
			labelActions3.setText(uiConstants.site_registrationAction3());
			labelActions4.setText(uiConstants.site_registrationAction4());

			labelRegText.setText(registration);

			stepPanel.add(labelStepTitle);
			stepPanel.add(labelStep1);
			stepPanel.add(labelStep2);
			stepPanel.add(labelActions1);
			stepPanel.add(labelActions2);
			stepPanel.add(labelActions3);
			stepPanel.add(labelActions4);
			stepPanel.add(labelRegText);
		} else {
			labelStepTitle.setText(uiConstants.registrationStepInstallTitle());
			labelStep1.setText(uiConstants.registrationStep1());
			labelStep2.setText(uiConstants.registrationStep2());

			labelDownloadLink.setText(uiConstants.downLoadLink() + " " + downloadLink);
			labelConsoleURL.setText(uiConstants.udpConsoleConnectionURL() + " " + url.toString());
			labelRegistration.setText(uiConstants.gatewayAuthorizationCode() + " " + registration);
			stepPanel.add(labelStepTitle);
			stepPanel.add(labelStep1);
			stepPanel.add(labelDownloadLink);
			stepPanel.add(labelStep2);
			stepPanel.add(labelConsoleURL);
			stepPanel.add(labelRegistration);
		}

		// All three sections are removed and re-added, so the order always ends as steps, then
		// warning, then container, whatever the panel held before.
		if (contentPanel.getWidgetIndex(stepPanel) != -1) {
			contentPanel.remove(stepPanel);
		}
		if (contentPanel.getWidgetIndex(warningContainer) != -1) {
			contentPanel.remove(warningContainer);
		}
		if (contentPanel.getWidgetIndex(container) != -1) {
			contentPanel.remove(container);
		}

		contentPanel.add(stepPanel, new BoxLayoutData(new Margins(0, 0, 12, 20)));
		contentPanel.add(warningContainer, new BoxLayoutData(new Margins(0, 0, 6, 20)));
		contentPanel.add(container, flex1);

		// A config-email value of 0 shows the warning and disables the checkbox; any other value
		// hides the warning and enables the checkbox.
		boolean needShow = (getWizardFrame().getWizardModel().getHasConfigEmail() == 0);
		warningContainer.setVisible(needShow);
		cbEnableSend.setEnabled(!needShow);
		if (!needShow) {
			// On the first load the checkbox defaults to the key-change flag and the recipient
			// comes from SiteInfo; on later loads the stored isSend is restored.
			if (!isLoad) {
				cbEnableSend.setValue(getWizardFrame().getWizardModel().isKeyChange());
				recipientField.setValue(siteInfo.getEmail());
				isSend = getWizardFrame().getWizardModel().isKeyChange();
				doValueChange(getWizardFrame().getWizardModel().isKeyChange());
			} else {
				cbEnableSend.setValue(isSend);
				doValueChange(isSend);
			}
			isLoad = true;
		} else {
			// isLoad is never set in this branch, so the recipient is reloaded from SiteInfo on
			// each refresh while email is unconfigured; the checkbox value is left as it is.
			if (!isLoad) {
				recipientField.setValue(siteInfo.getEmail());
			}
			// Relays out the page so the newly shown warning row takes its space.
			contentPanel.forceLayout();
		}

	}

	/**
	 * Validates only when sending is enabled. Because of the short circuit, the recipient is not
	 * validated, and shows no error, while the subject is invalid.
	 */
	private boolean collectUIData() {
		if (cbEnableSend.getValue()) {
			if (!(subjectField.validate() && recipientField.validate())) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Shows or hides the mail fields, then forces a layout so the VBox recomputes its children's
	 * positions.
	 */
	private void doValueChange(boolean isEnable) {
		mailContainer.setVisible(isEnable);
		getContentPanel().forceLayout();
	}

}
