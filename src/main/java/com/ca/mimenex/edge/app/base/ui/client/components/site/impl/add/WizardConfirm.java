/*
 * Builds the last, read-only page of the add-site wizard and carries out the finish and cancel
 * actions. refreshData reads the wizard model into value labels and rebuilds the row list, so the
 * email recipient and subject rows show only when email sending is enabled. Moving forward calls
 * flagWizardFinished, which saves the site. It then may store the console URL as a global setting
 * and may send a registration email before it closes the wizard window. flagWizardCanceled deletes
 * a site that already has a record id. The page keeps the template subject read in refreshData and
 * uses it again when sendEmail runs.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.site.impl.add;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.wizardframework.BaseWizardPage;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.wizardframework.IWizardFrame;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.model.EmailAndAlertsInfoModel;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.ConfigurationService;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.ConfigurationServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIMessages;
import com.ca.mimenex.edge.app.base.ui.client.components.site.RemoteSiteSubComponent;
import com.ca.mimenex.edge.app.base.ui.client.components.site.SiteService;
import com.ca.mimenex.edge.app.base.ui.client.components.site.SiteServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.site.model.AddSiteWizardModel;
import com.ca.mimenex.edge.app.base.webservice.contract.common.ConfigurationParam;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.SiteInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.EmailServerSetting;
import com.ca.mimenex.edge.app.base.webservice.contract.node.EmailTemplateSetting;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.core.client.util.Padding;
import com.sencha.gxt.widget.core.client.Component;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer.BoxLayoutData;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent.DialogHideHandler;

public class WizardConfirm extends BaseWizardPage<AddSiteWizardModel> {

    /**
     * The page's vertical container, taken from the base page. Each summary row is added to it in
     * display order.
     */
    private VBoxLayoutContainer contentPanel;

    private static NodeUIConstants uiConstants = (NodeUIConstants) GWT.create(NodeUIConstants.class);

    private static NodeUIMessages uiMessages = GWT.create(NodeUIMessages.class);

    /**
     * A single shared RPC proxy used by flagWizardFinished and sendEmail. flagWizardCanceled
     * creates its own proxy instead.
     */
    private static SiteServiceAsync siteService = (SiteServiceAsync) GWT.create(SiteService.class);

    /**
     * These value labels start empty in initContent and get their text in each refreshData call.
     */
    private Label labelSiteName;

    private Label labelHearbeat;

    private Label labelConsoleURL;

    private Label labelEnableEmail;

    private Label labelRecipient;

    private Label labelSubject;

    /**
     * These row components wrap a caption and one of the value labels. The same instances are
     * removed and added again on every refresh, so their label contents carry over.
     */
    private Component componentSitename;

    private Component componentHeartbeat;

    private Component componentConsoleURL;

    private Component componentEnableEmail;

    private Component componentRecipient;

    private Component componentSubject;

    private Component componentFinishText;

    /**
     * The same frame passed to the constructor, cast so the page can call hideWindow when an
     * action completes.
     */
    private AddSiteWizard wizard;

    /**
     * Builds one horizontal row, vertically centred, with a fixed-width caption on the left and
     * the given value label on the right. The caller keeps the value label so it can change its
     * text later.
     */
    public Component createFormLayout3(String labelName, String labelwidth, Label labelValue, String valueWidth) {
        HBoxLayoutContainer p = new HBoxLayoutContainer();
        p.setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.MIDDLE);
        p.setStyleName("addSiteWizardPanelStyle");
        Label lf = createText(labelName);
        lf.setWidth(labelwidth);
        labelValue.setWidth(valueWidth);
        p.add(lf);
        p.add(labelValue);
        return p;
    }

    public static Label createText(String text) {
        return new Label(text);
    }

    public WizardConfirm(IWizardFrame<AddSiteWizardModel> wizardFrame) {
        super(wizardFrame);
        // The cast fails with ClassCastException unless the frame really is an AddSiteWizard.
        wizard = (AddSiteWizard) wizardFrame;
        initContent();
    }

    /**
     * Adds each row once in its fixed order so the page has content before the first refresh.
     * Recipient and subject use a 60px left margin against 40px for the others, which indents them
     * under the email row.
     */
    private void initContent() {
        contentPanel = getContentPanel();
        contentPanel.setPadding(new Padding(0, 0, 0, 20));
        contentPanel.setVBoxLayoutAlign(VBoxLayoutContainer.VBoxLayoutAlign.STRETCH);
        labelSiteName = createText("");
        labelHearbeat = createText("");
        labelConsoleURL = createText("");
        labelEnableEmail = createText("");
        labelRecipient = createText("");
        labelSubject = createText("");
        componentSitename = createFormLayout3(uiConstants.siteName(), "360px", labelSiteName, "340px");
        componentHeartbeat = createFormLayout3(uiConstants.siteHeartbeatInterval(), "360px", labelHearbeat, "340px");
        componentConsoleURL = createFormLayout3(uiConstants.externalConsoleURL(), "360px", labelConsoleURL, "340px");
        componentEnableEmail = createFormLayout3(uiConstants.sendEmailUsingUDPmail(), "360px", labelEnableEmail, "340px");
        componentRecipient = createFormLayout3(uiConstants.sendRegRecipient(), "340px", labelRecipient, "340px");
        componentSubject = createFormLayout3(uiConstants.sendRegSubject(), "340px", labelSubject, "340px");
        // The closing message row uses an empty 10px value label, so the 690px caption takes up
        // nearly all of the row.
        componentFinishText = createFormLayout3(uiConstants.finsishAddSiteWizard(), "690px", new Label(""), "10px");
        contentPanel.add(componentSitename, new BoxLayoutData(new Margins(0, 0, 12, 40)));
        contentPanel.add(componentHeartbeat, new BoxLayoutData(new Margins(0, 0, 12, 40)));
        contentPanel.add(componentConsoleURL, new BoxLayoutData(new Margins(0, 0, 12, 40)));
        contentPanel.add(componentEnableEmail, new BoxLayoutData(new Margins(0, 0, 12, 40)));
        contentPanel.add(componentRecipient, new BoxLayoutData(new Margins(0, 0, 12, 60)));
        contentPanel.add(componentSubject, new BoxLayoutData(new Margins(0, 0, 12, 60)));
        contentPanel.add(componentFinishText, new BoxLayoutData(new Margins(12, 0, 0, 0)));
    }

    @Override
    public String getPageTitle() {
        return uiConstants.confirmation();
    }

    @Override
    public String getPageDescription() {
        return uiConstants.confirmationDescription();
    }

    @Override
    public void onBeforeMovingBack(final AsyncCallback<Boolean> callback) {
        // Always allows going back without any server call.
        callback.onSuccess(true);
    }

    @Override
    public void onBeforeMovingForward(AsyncCallback<Boolean> callback) {
        // The callback is not completed here. Progress depends on the async chain in
        // flagWizardFinished, which ends by hiding the wizard window.
        flagWizardFinished();
    }

    /**
     * Holds the email template subject, with null replaced by an empty string, as read in the
     * latest refreshData. sendEmail writes this value back to the template, so it is still null if
     * refreshData has not run.
     */
    private String subject;

    @Override
    public void refreshData() {
        final SiteInfo info = getWizardFrame().getWizardModel().getSiteInfo();
        String subjectString = getWizardFrame().getWizardModel().getSubject();
        EmailAndAlertsInfoModel email = getWizardFrame().getWizardModel().getEmailInfo();
        // This chain assumes the model already holds email info and a template setting. A missing
        // one gives a NullPointerException.
        EmailTemplateSetting tPsetting = email.getEmailSetting().getTemplateSetting();
        subject = tPsetting.getSubject();
        if (subject == null) {
            subject = "";
        }
        StringBuilder url = new StringBuilder();
        if (info.getConsoleProtocol() == 2) {
        	url.append("https://");
        } else {
        	url.append("http://");
		}
        url.append(info.getConsoleHostName());
        url.append(":");
        url.append(info.getConsoleProt() + "");
        // Integer division by 60 drops the remainder, so an interval of 150 shows as "2 minutes".
        int hearbeat = info.getHeartbeatInterval() / 60;
        String heartBeatString = hearbeat + " " + uiConstants.minutes();
        labelSiteName.setText(info.getName());
        labelHearbeat.setText(heartBeatString);
        labelConsoleURL.setText(url.toString());
        labelEnableEmail.setText(uiConstants.yes());
        labelRecipient.setText(info.getEmail());
        // The subject shown here comes from the model's own subject. The template subject captured
        // above is the value sent later with the email.
        labelSubject.setText(subjectString);
        // Every row is taken out if present (index -1 means absent) and then added back. This lets
        // the recipient and subject rows be left out, and the rows always come out in the same
        // order whatever the last refresh showed.
        if (contentPanel.getWidgetIndex(componentSitename) != -1) {
            contentPanel.remove(componentSitename);
        }
        if (contentPanel.getWidgetIndex(componentHeartbeat) != -1) {
            contentPanel.remove(componentHeartbeat);
        }
        if (contentPanel.getWidgetIndex(componentConsoleURL) != -1) {
            contentPanel.remove(componentConsoleURL);
        }
        if (contentPanel.getWidgetIndex(componentEnableEmail) != -1) {
            contentPanel.remove(componentEnableEmail);
        }
        if (contentPanel.getWidgetIndex(componentRecipient) != -1) {
            contentPanel.remove(componentRecipient);
        }
        if (contentPanel.getWidgetIndex(componentSubject) != -1) {
            contentPanel.remove(componentSubject);
        }
        if (contentPanel.getWidgetIndex(componentFinishText) != -1) {
            contentPanel.remove(componentFinishText);
        }
        contentPanel.add(componentSitename, new BoxLayoutData(new Margins(0, 0, 12, 40)));
        contentPanel.add(componentHeartbeat, new BoxLayoutData(new Margins(0, 0, 12, 40)));
        contentPanel.add(componentConsoleURL, new BoxLayoutData(new Margins(0, 0, 12, 40)));
        contentPanel.add(componentEnableEmail, new BoxLayoutData(new Margins(0, 0, 12, 40)));
        // The recipient and subject rows appear only when email sending is enabled. Either way,
        // the closing message row goes last.
        if (email.isEnableSetting()) {
            labelEnableEmail.setText(uiConstants.yes());
            contentPanel.add(componentRecipient, new BoxLayoutData(new Margins(0, 0, 12, 60)));
            contentPanel.add(componentSubject, new BoxLayoutData(new Margins(0, 0, 12, 60)));
            contentPanel.add(componentFinishText, new BoxLayoutData(new Margins(12, 0, 0, 0)));
        } else {
            labelEnableEmail.setText(uiConstants.no());
            contentPanel.add(componentEnableEmail, new BoxLayoutData(new Margins(0, 0, 12, 40)));
            contentPanel.add(componentFinishText, new BoxLayoutData(new Margins(12, 0, 0, 0)));
        }
        // Forces the container to lay out again, because rows were removed and added after it was
        // already rendered.
        contentPanel.forceLayout();
    }

    /**
     * Does nothing unless the site already has a non-zero record id. In that case the saved site
     * is deleted on the server. On success the shared site list is refreshed and the window is
     * hidden. On failure the base callback handles the error and the wizard stays open.
     */
    public void flagWizardCanceled() {
        SiteInfo siteInfo = getWizardFrame().getWizardModel().getSiteInfo();
        if (siteInfo.getId().getRecordId() != 0) {
            SiteServiceAsync siteService = (SiteServiceAsync) GWT.create(SiteService.class);
            siteService.deleteSite(siteInfo, new BaseAsyncCallback<Void>() {

                @Override
                public void onSuccess(Void result) {

                    // Update the site list
                    RemoteSiteSubComponent.getInstance().refreshData();
                    // hide the wizard
                    if (wizard != null) {
                        wizard.hideWindow();
                    }
                }

                public void onFailure(Throwable caught) {
                    super.onFailure(caught);
                }
            });
        }
    }

    /**
     * Masks the page while the site in the model is saved through modifySite. Both the success and
     * failure callbacks unmask before doing anything else.
     */
    public void flagWizardFinished() {
        mask();
        final SiteInfo siteInfo = getWizardFrame().getWizardModel().getSiteInfo();
        siteService.modifySite(siteInfo, new BaseAsyncCallback<Void>() {

            @Override
            public void onSuccess(Void result) {
                unmask();
                // The global console URL is saved only when both the key-change flag and the
                // save-URL flag are set. The call is started without waiting for its result, so
                // sending the email or hiding the window can happen before it finishes.
                if (getWizardFrame().getWizardModel().isKeyChange() && getWizardFrame().getWizardModel().isSaveConsoelURL()) {
                    saveGlobalConsoleUrl();
                }
                // With email enabled the window stays open until the email dialogs are dismissed.
                // Otherwise it is hidden straight away.
                if (getWizardFrame().getWizardModel().getEmailInfo().isEnableSetting()) {
                    // add or pair success,send email now...
                    sendEmail();
                } else {
                    // hide the wizard
                    if (wizard != null) {
                        wizard.hideWindow();
                    }
                }

            }

            @Override
            public void onFailure(Throwable caught) {
                unmask();
                // The wizard stays open after a failed save so the user can retry or cancel.
                super.onFailure(caught);
            }
        });
    }

    /**
     * Rebuilds the console URL the same way refreshData does and stores it as a configuration
     * parameter. The key and the name both come from the External_Console_URL enum constant.
     */
    private void saveGlobalConsoleUrl() {
        ConfigurationServiceAsync conService = (ConfigurationServiceAsync) GWT.create(ConfigurationService.class);
        SiteInfo siteInfo = getWizardFrame().getWizardModel().getSiteInfo();
        StringBuilder url = new StringBuilder();
        if (siteInfo.getConsoleProtocol() == 2) {
        	url.append("https://");
        } else {
        	url.append("http://");
		}
        url.append(siteInfo.getConsoleHostName());
        url.append(":");
        url.append(siteInfo.getConsoleProt() + "");
        conService.inserOrUpdateConfigurationParam(ConfigurationParam.External_Console_URL.getValue(), ConfigurationParam.External_Console_URL.name(), url.toString(), new BaseAsyncCallback<Void>() {

            @Override
            public void onSuccess(Void result) {
                System.out.println("");
            }

            @Override
            public void onFailure(Throwable caught) {
                super.onFailure(caught);
            }
        });
    }

    /**
     * Fills the email template with a subject and body text, then asks the server to send the
     * registration email for the site.
     */
    private void sendEmail() {
    	AddSiteWizardModel model=getWizardFrame().getWizardModel();
        SiteInfo siteInfo = getWizardFrame().getWizardModel().getSiteInfo();
        EmailServerSetting emailServerSetting = getWizardFrame().getWizardModel().getEmailInfo().getEmailSetting();
        EmailTemplateSetting templateServerSetting = emailServerSetting.getTemplateSetting();
        // A null registration text becomes an empty string, so the body never contains the word
        // "null".
        String registration=siteInfo.getRegistrationText()==null ? "" : siteInfo.getRegistrationText();
        String protocol = siteInfo.getConsoleProtocol() == 2 ? "https":"http";
		// The download link is built from the same protocol, host and port as the console URL,
		// through a localized message pattern.
		String downloadLink = uiMessages.gatewayDownloadLink(protocol, siteInfo.getConsoleHostName(), siteInfo.getConsoleProt());
        StringBuilder url = new StringBuilder();
        if (siteInfo.getConsoleProtocol() == 2) {
        	url.append("https://");
        } else {
        	url.append("http://");
		}
        url.append(siteInfo.getConsoleHostName());
        url.append(":");
        url.append(siteInfo.getConsoleProt() + "");
        // Overwrites the template subject with the value captured in the last refreshData.
        templateServerSetting.setSubject(subject);
		// An edit that changed the key gets the re-register steps, which end with the registration
		// text. Every other case gets the install steps, which include the download link, the
		// console URL and the authorization code.
		if (model.isEdit() && getWizardFrame().getWizardModel().isKeyChange()) {
			String contectStr2= uiConstants.registrationStepRegisterTitle()+ "\n\n"+ uiConstants.registrationChangeStep1()+"\n\n"
				+uiConstants.registrationChangeStep2()+"\n\t"+uiConstants.site_registrationAction1()+"\n\t"+uiConstants.site_registrationAction2()+
				"\n\t"+uiConstants.site_registrationAction3()+"\n\t"+uiConstants.site_registrationAction4()+
				"\n\t\t"+registration;
			templateServerSetting.setContent(contectStr2);
		}else {
			String contectStr1=	uiConstants.registrationStepInstallTitle()+"\n\n"+uiConstants.registrationStep1()+"\n\n\t"+
			uiConstants.downLoadLink()+" "+downloadLink+"\n\n"+uiConstants.registrationStep2()+
			"\n\n\t"+uiConstants.udpConsoleConnectionURL()+" "+url.toString()+
			"\n\n\t"+uiConstants.gatewayAuthorizationCode()+" "+registration;
			templateServerSetting.setContent(contectStr1);
		}        
        // Masks the page with a sending message until the RPC completes.
        mask(uiConstants.SendMailMask());
        // The email is sent with the template filled in above. Success and failure each show a
        // message box, and the wizard window is hidden only after that box is dismissed.
        siteService.sendRegistrationEmail(siteInfo, emailServerSetting, new BaseAsyncCallback<Boolean>() {
            @Override
            public void onFailure(Throwable caught) {
                unmask();
                Gxt3Factory.showErrorMessageBox(uiConstants.SendMailFail(), new DialogHideHandler() {
                    public void onDialogHide(DialogHideEvent event) {
                        // hide the wizard
                        wizard.hideWindow();
                    }
                });
            }

            public void onSuccess(Boolean result) {
                unmask();
                Gxt3Factory.showInfoMessageBox(uiConstants.siteShareRegistration(), uiConstants.SendMailSuccess(), new DialogHideHandler() {
                    public void onDialogHide(DialogHideEvent event) {
                        // hide the wizard
                        wizard.hideWindow();
                    }
                });
            }

        });
    }

}
