/*
 * Builds a wizard panel with an advanced-settings button above a notification area, and keeps one
 * email configuration model that policy values are read from and written to. On construction it
 * fetches the server's email server setting and then the template setting, in a chain of async
 * calls. The chained result becomes a default model, which is kept only if no model exists yet.
 * The button opens a modal settings dialog on that same model and saves into it when the dialog
 * closes with OK. applyValue fills the model from a stored policy, buildValue copies it back out,
 * and validate reports a missing or invalid model through the notification area.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.common;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.model.EmailAlertsModel;
import com.ca.arcflash.ui.client.model.EmailConfigModel;
import com.ca.arcflash.ui.client.model.EmailServerType;
import com.ca.arcflash.ui.client.model.IEmailConfigModel;
import com.ca.arcflash.webservice.data.backup.EmailAlertBaseSettings;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.ConfigurationService;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.ConfigurationServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.model.EdgeEmailTemplateModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.HasValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup.NotificationSet;
import com.ca.mimenex.edge.app.base.webservice.contract.node.EmailServerSetting;
import com.ca.mimenex.edge.app.base.webservice.contract.node.EmailTemplateSetting;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.TaskType;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.sencha.gxt.widget.core.client.Component;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.event.HideEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent;

import java.util.ArrayList;
import java.util.List;

public class EmailAlertBasicSettingPanel extends MyVerticalLayoutContainer implements HasValidateValue<EmailAlertBaseSettings>
{
    private TextButton settingsButton;
    private ConfigurationServiceAsync configurationService;
    /**
     * Built anew on each button click and null until the first click; validate consults only the
     * most recent dialog.
     */
    protected PreferencesEmailSettingsWindow settingsDlg;
    /**
     * Shared model that the dialog edits, applyValue or the server defaults fill, and buildValue
     * reads; null means nothing is configured yet, which makes validate fail.
     */
    protected IEmailConfigModel edgeEmailSettingsModel = null;
    /**
     * These two hold the server results between the chained async calls; each stays null if its
     * call fails.
     */
    private EmailServerSetting emailServerSetting = null;
    private EmailTemplateSetting emailTemplateSetting = null;
    protected NotificationSet notificationSet;
    /**
     * Handed to each new dialog; it stays BackUP unless setTaskType is called before the button is
     * pressed.
     */
    private TaskType taskType = TaskType.BackUP;
    
    /**
     * The async load starts before the widgets are built, and its results arrive later through
     * callbacks, so the model can still be null right after construction.
     */
    public EmailAlertBasicSettingPanel(){
        configurationService = GWT.create(ConfigurationService.class);
        loadEmailSettings_LoadEmailServerSetting();
        notificationSet = new NotificationSet();  
        add(createBasicPanel());
        add(notificationSet);
    }
    
    private Component createBasicPanel(){
        MyVerticalLayoutContainer childContainer = new MyVerticalLayoutContainer();
        childContainer.ensureDebugId("e639935e-8816-4da2-80dc-cd88bbc9a9e1");
        settingsButton = new TextButton();
        settingsButton.setText(UIContext.Constants.advancedButtonSettings());
        settingsButton.ensureDebugId("c6c9ea0a-991e-4e54-bc9f-a6176bf4cf87");
        settingsButton.getElement().getStyle().setWhiteSpace(Style.WhiteSpace.NOWRAP);
        settingsButton.setTitle(UIContext.Constants.advancedButtonSettingsTooltip());
        settingsButton.addSelectHandler(new SelectEvent.SelectHandler() {
            @Override
            public void onSelect(SelectEvent event) {
                // A fresh dialog is created on every click and given the current model.
                settingsDlg = new PreferencesEmailSettingsWindow();
                settingsDlg.ensureDebugId("f07a318a-40ab-4df7-8041-d006b46a655b");
                // When neither the server defaults nor applyValue have produced a model, an empty
                // EmailAlertsModel is edited instead and becomes the panel's model from then on.
                if(edgeEmailSettingsModel == null){
                    edgeEmailSettingsModel = new EmailAlertsModel();
                }
                settingsDlg.setTaskType(taskType);
                settingsDlg.setSettings(edgeEmailSettingsModel);
                settingsDlg.setModal(true);
                settingsDlg.addHideHandler(new HideEvent.HideHandler() {
                    
                    @Override
                    public void onHide(HideEvent event) {
                        // Only an OK close writes back; the dialog saves into the same model
                        // object, and the must-configure error is removed because a model now
                        // exists.
                        if(settingsDlg.isOkClicked()){
                            settingsDlg.saveSettings(edgeEmailSettingsModel);
                            
                            notificationSet.removeError(UIContext.Constants.mustConfigEmailSettins());
                            notificationSet.updateNotificationPanel();
                        }
                    }
                });
                settingsDlg.show();
            }
        });
        childContainer.add(settingsButton);
        return childContainer;
    }

    public void setTaskType(TaskType taskType) {
      this.taskType = taskType;
    } 
    
    @Override
    public void setEnabled(boolean enabled) {
        // Disabling drops the must-configure error, in line with buildValue, which writes nothing
        // for a disabled panel.
        super.setEnabled(enabled);
        if (!enabled) 
        {
            notificationSet.removeError(UIContext.Constants.mustConfigEmailSettins());
        }
    }
    
    private void setEmailServerSetting(EmailServerSetting emailServerSetting) {
        this.emailServerSetting = emailServerSetting;
    }

    private void setEmailTemplateSetting(EmailTemplateSetting emailTemplateSetting) {
        this.emailTemplateSetting = emailTemplateSetting;
    }

    private void loadEmailSettings_LoadEmailServerSetting() 
    {
        // After the base callback's failure handling, the chain still moves on to the template
        // load, so a failed server fetch leaves emailServerSetting null instead of stopping the
        // load.
        BaseAsyncCallback<EmailServerSetting> callback = new BaseAsyncCallback<EmailServerSetting>() {

            @Override
            public void onFailure(Throwable caught) {
                super.onFailure(caught);
                loadEmailSettings_LoadEmailTemplateSetting();
            }

            @Override
            public void onSuccess(
                    EmailServerSetting emailServerSetting) {
                setEmailServerSetting(emailServerSetting);
                loadEmailSettings_LoadEmailTemplateSetting();
                
            }
        };
        configurationService.getEmailServerSetting(callback);     
    }
    
    private void loadEmailSettings_LoadEmailTemplateSetting() 
    {
        // Either outcome ends in loadEmailSettings_Complete, so completion runs whether or not the
        // template fetch succeeds.
        BaseAsyncCallback<EmailTemplateSetting> callback = new BaseAsyncCallback<EmailTemplateSetting>() {

            @Override
            public void onFailure(Throwable caught) {
                super.onFailure(caught);
                loadEmailSettings_Complete();
            }

            @Override
            public void onSuccess(EmailTemplateSetting emailTemplateSetting) {
                setEmailTemplateSetting(emailTemplateSetting);
                loadEmailSettings_Complete();
            }
        };
        configurationService.getEmailTemplateSetting(3, callback);     
    }

    /**
     * Turns the fetched settings into a model; without a server setting the result is null and any
     * fetched template is not used.
     */
    private void loadEmailSettings_Complete() 
    {
        IEmailConfigModel emailConfigModel = null;
        if (this.emailServerSetting != null) {
            emailConfigModel = new EmailConfigModel();
            int mailServerType = this.EmailServiceToD2DEmailServiceValue(this.emailServerSetting.getMail_server());
            emailConfigModel.setMailService(mailServerType);
            emailConfigModel.setSMTP(this.emailServerSetting.getSmtp());
            emailConfigModel.setSmtpPort(this.emailServerSetting.getPort());
            // The integer flags count as enabled only when equal to 1; for example, an auth flag
            // of 0 or 2 leaves authentication off.
            emailConfigModel.setEnableMailAuth(this.emailServerSetting.getAuth_flag() == 1);
            emailConfigModel.setMailUser(this.emailServerSetting.getUser_name());
            emailConfigModel.setMailPwd(this.emailServerSetting.getUser_password());
            emailConfigModel.setEnableSsl(this.emailServerSetting.getSsl_flag() == 1);
            emailConfigModel.setEnableTls(this.emailServerSetting.getTls_flag() == 1);
            emailConfigModel.setEnableProxy(this.emailServerSetting.getProxy_flag() == 1);
            emailConfigModel.setProxyAddress(this.emailServerSetting.getProxy_server());
            emailConfigModel.setProxyPort(this.emailServerSetting.getProxy_port());
            emailConfigModel.setEnableProxyAuth(this.emailServerSetting.getProxy_auth_flag() == 1);
            emailConfigModel.setProxyUsername(this.emailServerSetting.getProxy_user_name());
            emailConfigModel.setProxyPassword(this.emailServerSetting.getProxy_user_password());
            if (this.emailTemplateSetting != null) {
                emailConfigModel.setSubject(this.emailTemplateSetting.getSubject());
                emailConfigModel.setFromAddress(this.emailTemplateSetting.getFrom_addrs());
                // The template keeps recipients as one string, which EdgeEmailTemplateModel splits
                // into the list the model holds.
                emailConfigModel.setRecipients(EdgeEmailTemplateModel.recipientsStringToList(this.emailTemplateSetting.getRecipients()));
                emailConfigModel.setEnableHTMLFormat(this.emailTemplateSetting.getHtml_flag() == 1);
            } else {
                // If none email template settings from the server. Set the default
                // value to true as default value.
                emailConfigModel.setEnableHTMLFormat(true);
            }
        }
        // Passing null here changes nothing, because setDefaultEmail assigns only while no model
        // exists.
        setDefaultEmail(emailConfigModel);
    
    }
    
    /**
     * Maps the server's email service enum to the type number from EmailServerType; Other and any
     * unlisted value both give Other's type.
     */
    private int EmailServiceToD2DEmailServiceValue(EmailServerSetting.EmailService emailService) {
        switch (emailService) {
        case GoogleMail:
            return EmailServerType.Google.getType();
        case YahooMail:
            return EmailServerType.Yahoo.getType();
        case LiveMail:
            return EmailServerType.Live.getType();
        case Other:
            return EmailServerType.Other.getType();
        default:
            return EmailServerType.Other.getType();
        }
    }

    /**
     * Keeps only the first model: once the dialog, applyValue or an earlier call has set one,
     * later defaults such as a late async load are dropped.
     */
    public void setDefaultEmail(IEmailConfigModel emailConfigModel){
        if(edgeEmailSettingsModel==null){
             edgeEmailSettingsModel = emailConfigModel;
        }
    }

    /**
     * Writes the model into the caller's value; nothing is written when the panel is disabled, the
     * model is null or value is null.
     */
    @Override
    public void buildValue(EmailAlertBaseSettings value) {
        if(!isEnabled()){
            return;
        }
        if(edgeEmailSettingsModel != null){
            if(value != null){
                value.setEnableHTMLFormat(edgeEmailSettingsModel.getEnableHTMLFormat());
                value.setMailAuth(edgeEmailSettingsModel.isEnableMailAuth());
                value.setEnableProxy(edgeEmailSettingsModel.isEnableProxy());
                value.setProxyAuth(edgeEmailSettingsModel.isEnableProxyAuth());
                value.setEnableSsl(edgeEmailSettingsModel.isEnableSsl());
                value.setEnableTls(edgeEmailSettingsModel.isEnableTls());
                value.setFromAddress(edgeEmailSettingsModel.getFromAddress());
                value.setMailPassword(edgeEmailSettingsModel.getMailPwd());
                value.setMailServiceName(edgeEmailSettingsModel.getMailService());
                value.setMailUser(edgeEmailSettingsModel.getMailUser());
                
                // The proxy address and port are copied only with the proxy enabled, and the proxy
                // credentials only when proxy authentication is also on; otherwise the value keeps
                // whatever it held before.
                if(edgeEmailSettingsModel.isEnableProxy()){
                    value.setProxyPort(edgeEmailSettingsModel.getProxyPort());
                    value.setProxyAddress(edgeEmailSettingsModel.getProxyAddress());
                    if(edgeEmailSettingsModel.isEnableProxyAuth()){
                        value.setProxyUsername(edgeEmailSettingsModel.getProxyUsername());
                        value.setProxyPassword(edgeEmailSettingsModel.getProxyPassword());
                    }
                }
                value.setSmtp(edgeEmailSettingsModel.getSMTP());
                value.setSmtpPort(edgeEmailSettingsModel.getSmtpPort());
                value.setSubject(edgeEmailSettingsModel.getSubject());
                // A null recipient list becomes an empty list, so value never gets null recipients
                // from here.
                if(edgeEmailSettingsModel.getRecipients() != null){
                    String[] rec = new String[edgeEmailSettingsModel.getRecipients().size()];
                    for(int i = 0; i < edgeEmailSettingsModel.getRecipients().size(); i++){
                        rec[i] = edgeEmailSettingsModel.getRecipients().get(i);
                    }
                    value.setRecipients(edgeEmailSettingsModel.getRecipients());
                }else{
                    value.setRecipients(new ArrayList<String>());
                }
            }
        }
    }

    @Override
    public void applyValue(EmailAlertBaseSettings value) {
        // Only a value with settings enabled is applied; otherwise the current model, possibly the
        // loaded defaults, is left untouched.
        if(value.isEnableSettings()){
           // Creating the model here means that a later async load of defaults is ignored by
           // setDefaultEmail.
           if(edgeEmailSettingsModel == null){
               edgeEmailSettingsModel = new EmailConfigModel();
           }
           edgeEmailSettingsModel.setEnableHTMLFormat(value.isEnableHTMLFormat());
           edgeEmailSettingsModel.setEnableMailAuth(value.isMailAuth());
           edgeEmailSettingsModel.setEnableProxy(value.isEnableProxy());
           edgeEmailSettingsModel.setEnableProxyAuth(value.isProxyAuth());
           edgeEmailSettingsModel.setEnableSsl(value.isEnableSsl());
           edgeEmailSettingsModel.setEnableTls(value.isEnableTls());
           edgeEmailSettingsModel.setFromAddress(value.getFromAddress());
           edgeEmailSettingsModel.setMailPwd(value.getMailPassword());
           edgeEmailSettingsModel.setMailService(value.getMailServiceName());
           edgeEmailSettingsModel.setMailUser(value.getMailUser());
           edgeEmailSettingsModel.setProxyAddress(value.getProxyAddress());
           edgeEmailSettingsModel.setProxyPassword(value.getProxyPassword());
           edgeEmailSettingsModel.setProxyPort(value.getProxyPort());
           edgeEmailSettingsModel.setProxyUsername(value.getProxyUsername());
           List<String> edgeRecipients = value.getRecipients();
           // A null or empty recipient list doesn't overwrite the model's recipients, so
           // recipients already held, such as loaded defaults, survive.
           if (edgeRecipients != null && edgeRecipients.size() > 0) {
               edgeEmailSettingsModel.setRecipients((ArrayList<String>) value
                       .getRecipients());
           }
           edgeEmailSettingsModel.setSMTP(value.getSmtp());
           edgeEmailSettingsModel.setSmtpPort(value.getSmtpPort());
           edgeEmailSettingsModel.setSubject(value.getSubject());
        }
    }

    @Override
    public boolean validate() {
        // Fails when no model exists or when the latest dialog's validate returns nonzero; for
        // example, before the load finishes and with no dialog or applyValue, the model is null
        // and validate returns false.
        if(edgeEmailSettingsModel == null 
                || (settingsDlg != null && settingsDlg.validate() != 0)){
            notificationSet.addError(UIContext.Constants.mustConfigEmailSettins());
            notificationSet.updateNotificationPanel();
            return false;
        }else{
            // Success also clears an error left by an earlier failed validate and redraws the
            // notification panel.
            notificationSet.removeError(UIContext.Constants.mustConfigEmailSettins());
            notificationSet.updateNotificationPanel();
            return true;
        }
    }

}
